/*
 * Sets up the whole database schema, version 1, for sixteen entity DAOs: static helpers create or
 * drop every table, the constructor registers each DAO class so its configuration lands in
 * daoConfigMap, and newSession builds a NovelDaoSession over the shared database and that config
 * map. The nested OpenHelper creates all tables when the database file is first created, while
 * DevOpenHelper handles a version change by dropping every table and recreating it, which discards
 * all stored rows.
 */
package hx.novel.mfxs.model.gen;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs. Written as greenDAO 3.2.2 generates it.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the base master and the open helper; raising it makes the platform call
     * onUpgrade on databases created with an older value.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, a table that already exists makes its CREATE fail and throw, and
        // the tables after it in this list are not created.
        BookShelfRecordBeanDao.createTable(db, ifNotExists);
        DownloadTaskBeanDao.createTable(db, ifNotExists);
        AuthorBeanDao.createTable(db, ifNotExists);
        ReadRecordDao.createTable(db, ifNotExists);
        TxtBookmarkBeanDao.createTable(db, ifNotExists);
        BookCommentBeanDao.createTable(db, ifNotExists);
        CollBookBeanDao.createTable(db, ifNotExists);
        BookHelpsBeanDao.createTable(db, ifNotExists);
        ReviewBookBeanDao.createTable(db, ifNotExists);
        BookRecordBeanDao.createTable(db, ifNotExists);
        SearchRecordBeanDao.createTable(db, ifNotExists);
        UserInfoBeanDao.createTable(db, ifNotExists);
        BookHelpfulBeanDao.createTable(db, ifNotExists);
        CollectReportBeanDao.createTable(db, ifNotExists);
        BookChapterBeanDao.createTable(db, ifNotExists);
        SynchroRecordBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, tables that are already missing are skipped instead of raising an
        // error, which is how DevOpenHelper calls it.
        BookShelfRecordBeanDao.dropTable(db, ifExists);
        DownloadTaskBeanDao.dropTable(db, ifExists);
        AuthorBeanDao.dropTable(db, ifExists);
        ReadRecordDao.dropTable(db, ifExists);
        TxtBookmarkBeanDao.dropTable(db, ifExists);
        BookCommentBeanDao.dropTable(db, ifExists);
        CollBookBeanDao.dropTable(db, ifExists);
        BookHelpsBeanDao.dropTable(db, ifExists);
        ReviewBookBeanDao.dropTable(db, ifExists);
        BookRecordBeanDao.dropTable(db, ifExists);
        SearchRecordBeanDao.dropTable(db, ifExists);
        UserInfoBeanDao.dropTable(db, ifExists);
        BookHelpfulBeanDao.dropTable(db, ifExists);
        CollectReportBeanDao.dropTable(db, ifExists);
        BookChapterBeanDao.dropTable(db, ifExists);
        SynchroRecordBeanDao.dropTable(db, ifExists);
    }

    /**
     * Every DAO that sessions will use must be registered here, because newSession passes on only
     * the configs collected by these calls.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(BookShelfRecordBeanDao.class);
        registerDaoClass(DownloadTaskBeanDao.class);
        registerDaoClass(AuthorBeanDao.class);
        registerDaoClass(ReadRecordDao.class);
        registerDaoClass(TxtBookmarkBeanDao.class);
        registerDaoClass(BookCommentBeanDao.class);
        registerDaoClass(CollBookBeanDao.class);
        registerDaoClass(BookHelpsBeanDao.class);
        registerDaoClass(ReviewBookBeanDao.class);
        registerDaoClass(BookRecordBeanDao.class);
        registerDaoClass(SearchRecordBeanDao.class);
        registerDaoClass(UserInfoBeanDao.class);
        registerDaoClass(BookHelpfulBeanDao.class);
        registerDaoClass(CollectReportBeanDao.class);
        registerDaoClass(BookChapterBeanDao.class);
        registerDaoClass(SynchroRecordBeanDao.class);
    }

    public NovelDaoSession newSession() {
        // The Session identity scope keeps one object per key within a session, so repeated loads
        // of the same row return the same instance.
        return new NovelDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public NovelDaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the identity scope, for example IdentityScopeType.None to turn
        // off that per-session caching.
        return new NovelDaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // SCHEMA_VERSION is the value the platform compares with the version stored in the
            // database file.
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false, because a newly created database has no tables yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every row in these tables is lost; onCreate then rebuilds the empty schema.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
