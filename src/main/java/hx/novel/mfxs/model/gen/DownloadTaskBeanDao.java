/*
 * Maps DownloadTaskBean entities to a five-column table keyed by a text task name, holding a
 * nullable book id and three integers for the current chapter, the last chapter and a status code.
 * AbstractDao uses bindValues to write entities and readKey and readEntity to rebuild them, and
 * all three depend on the same column order as the Properties ordinals and createTable. The key is
 * supplied by the entity, so an insert does not replace it with the SQLite row id.
 */
package hx.novel.mfxs.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import hx.novel.mfxs.model.bean.DownloadTaskBean;

/**
 * DAO for table "DOWNLOAD_TASK_BEAN", written as greenDAO 3.2.2 generates it.
 */
public class DownloadTaskBeanDao extends AbstractDao<DownloadTaskBean, String> {

    public static final String TABLENAME = "DOWNLOAD_TASK_BEAN";

    /**
     * Properties of entity DownloadTaskBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 are the cursor offsets in readEntity; bindValues uses them plus one, so
         * Status at ordinal 4 is bound at index 5.
         */
        public final static Property TaskName = new Property(0, String.class, "taskName", true, "TASK_NAME");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
        public final static Property CurrentChapter = new Property(2, int.class, "currentChapter", false, "CURRENT_CHAPTER");
        public final static Property LastChapter = new Property(3, int.class, "lastChapter", false, "LAST_CHAPTER");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
    }

    public DownloadTaskBeanDao(DaoConfig config, NovelDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // BOOK_ID is the only column that accepts NULL; the key and the three integer columns are
        // NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_TASK_BEAN\" (" + //
                "\"TASK_NAME\" TEXT PRIMARY KEY NOT NULL ," + // 0: taskName
                "\"BOOK_ID\" TEXT," + // 1: bookId
                "\"CURRENT_CHAPTER\" INTEGER NOT NULL," + // 2: currentChapter
                "\"LAST_CHAPTER\" INTEGER NOT NULL," + // 3: lastChapter
                "\"STATUS\" INTEGER NOT NULL );"); // 4: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_TASK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadTaskBean entity) {
        // Clearing is required because a null book id skips its bind, and a reused statement must
        // not carry the previous task's value into slot 2.
        stmt.clearBindings();
        // The key is bound directly; it is the only text column that is not checked for null.
        stmt.bindString(1, entity.getTaskName());

        String bookId = entity.getBookId();
        // A null book id leaves parameter 2 unbound, which stores NULL.
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
        // The int fields are widened to long for bindLong.
        stmt.bindLong(3, entity.getCurrentChapter());
        stmt.bindLong(4, entity.getLastChapter());
        stmt.bindLong(5, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadTaskBean entity) {
        // Mirrors the DatabaseStatement overload for the platform SQLiteStatement type; keep both
        // overloads in step when columns change.
        stmt.clearBindings();
        stmt.bindString(1, entity.getTaskName());

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
        stmt.bindLong(3, entity.getCurrentChapter());
        stmt.bindLong(4, entity.getLastChapter());
        stmt.bindLong(5, entity.getStatus());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The task name is the first of this entity's columns, which begin at offset.
        return cursor.getString(offset + 0);
    }

    @Override
    public DownloadTaskBean readEntity(Cursor cursor, int offset) {
        // Only the book id needs an isNull check; the other columns are NOT NULL and are read
        // directly.
        DownloadTaskBean entity = new DownloadTaskBean( //
            cursor.getString(offset + 0), // taskName
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookId
            cursor.getInt(offset + 2), // currentChapter
            cursor.getInt(offset + 3), // lastChapter
            cursor.getInt(offset + 4) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadTaskBean entity, int offset) {
        // Refreshes an existing instance with the same offsets and null handling as the
        // constructor path.
        entity.setTaskName(cursor.getString(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCurrentChapter(cursor.getInt(offset + 2));
        entity.setLastChapter(cursor.getInt(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
    }

    @Override
    protected final String updateKeyAfterInsert(DownloadTaskBean entity, long rowId) {
        // rowId is ignored because the text task name is already the key.
        return entity.getTaskName();
    }

    @Override
    public String getKey(DownloadTaskBean entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getTaskName();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadTaskBean entity) {
        // The entity must not be null; a null task name means no key has been set.
        return entity.getTaskName() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing task rows to be updated, such as changing status or the
        // current chapter.
        return true;
    }

}
