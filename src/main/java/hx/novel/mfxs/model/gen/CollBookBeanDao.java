/*
 * Maps CollBookBean entities to an eleven-column table keyed by a text _id, holding seven nullable
 * text fields and three boolean flags stored as 0 or 1 integers. AbstractDao writes entities
 * through bindValues and rebuilds them from cursors through readEntity, whose offsets must line up
 * with the Properties ordinals and the column order in createTable. The DAO keeps the
 * NovelDaoSession it was built with and hands it to each entity it attaches, so loaded beans can
 * reach the session. The text key is supplied by the entity, so inserts leave it unchanged.
 */
package hx.novel.mfxs.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import hx.novel.mfxs.model.bean.CollBookBean;

/**
 * DAO for table "COLL_BOOK_BEAN", written as greenDAO 3.2.2 generates it.
 */
public class CollBookBeanDao extends AbstractDao<CollBookBean, String> {

    public static final String TABLENAME = "COLL_BOOK_BEAN";

    /**
     * Properties of entity CollBookBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 10 are the column offsets used by readEntity and, plus one, the parameter
         * indexes in bindValues; for example LastChapter, ordinal 7, is bound at index 8.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Author = new Property(2, String.class, "author", false, "AUTHOR");
        public final static Property ShortIntro = new Property(3, String.class, "shortIntro", false, "SHORT_INTRO");
        public final static Property Cover = new Property(4, String.class, "cover", false, "COVER");
        public final static Property Updated = new Property(5, String.class, "updated", false, "UPDATED");
        public final static Property LastRead = new Property(6, String.class, "lastRead", false, "LAST_READ");
        public final static Property LastChapter = new Property(7, String.class, "lastChapter", false, "LAST_CHAPTER");
        public final static Property IsUpdate = new Property(8, boolean.class, "isUpdate", false, "IS_UPDATE");
        public final static Property IsLocal = new Property(9, boolean.class, "isLocal", false, "IS_LOCAL");
        public final static Property IsLimitFree = new Property(10, boolean.class, "isLimitFree", false, "IS_LIMIT_FREE");
    }

    /**
     * Set once in the constructor and passed to every entity in attachEntity.
     */
    private NovelDaoSession daoSession;

    public CollBookBeanDao(DaoConfig config, NovelDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _ID and the three flag columns are NOT NULL; the text columns accept NULL, which
        // bindValues produces by leaving null fields unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"COLL_BOOK_BEAN\" (" + //
                "\"_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "\"TITLE\" TEXT," + // 1: title
                "\"AUTHOR\" TEXT," + // 2: author
                "\"SHORT_INTRO\" TEXT," + // 3: shortIntro
                "\"COVER\" TEXT," + // 4: cover
                "\"UPDATED\" TEXT," + // 5: updated
                "\"LAST_READ\" TEXT," + // 6: lastRead
                "\"LAST_CHAPTER\" TEXT," + // 7: lastChapter
                "\"IS_UPDATE\" INTEGER NOT NULL," + // 8: isUpdate
                "\"IS_LOCAL\" INTEGER NOT NULL," + // 9: isLocal
                "\"IS_LIMIT_FREE\" INTEGER NOT NULL );"); // 10: isLimitFree
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLL_BOOK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollBookBean entity) {
        // clearBindings is needed because null fields are skipped rather than bound, so without it
        // a reused statement would keep the previous entity's value in that slot.
        stmt.clearBindings();
        // The key is bound directly, while each optional text field below is bound only when
        // non-null and otherwise stays NULL.
        stmt.bindString(1, entity.get_id());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }

        String shortIntro = entity.getShortIntro();
        if (shortIntro != null) {
            stmt.bindString(4, shortIntro);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(5, cover);
        }

        String updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindString(6, updated);
        }

        String lastRead = entity.getLastRead();
        if (lastRead != null) {
            stmt.bindString(7, lastRead);
        }

        String lastChapter = entity.getLastChapter();
        if (lastChapter != null) {
            stmt.bindString(8, lastChapter);
        }
        // Booleans become 1 or 0 to fit the INTEGER NOT NULL flag columns; readEntity turns any
        // non-zero value back into true.
        stmt.bindLong(9, entity.getIsUpdate() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsLocal() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsLimitFree() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CollBookBean entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement type;
        // the two must be changed together to stay in step.
        stmt.clearBindings();
        stmt.bindString(1, entity.get_id());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }

        String shortIntro = entity.getShortIntro();
        if (shortIntro != null) {
            stmt.bindString(4, shortIntro);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(5, cover);
        }

        String updated = entity.getUpdated();
        if (updated != null) {
            stmt.bindString(6, updated);
        }

        String lastRead = entity.getLastRead();
        if (lastRead != null) {
            stmt.bindString(7, lastRead);
        }

        String lastChapter = entity.getLastChapter();
        if (lastChapter != null) {
            stmt.bindString(8, lastChapter);
        }
        stmt.bindLong(9, entity.getIsUpdate() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsLocal() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsLimitFree() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(CollBookBean entity) {
        // After the base class attaches the entity, the bean receives this DAO's session through
        // __setDaoSession.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }

    @Override
    public CollBookBean readEntity(Cursor cursor, int offset) {
        // Each nullable text column is checked with isNull so NULL becomes null; the flags are
        // read with getShort and any non-zero value counts as true, so 1 gives true and 0 gives
        // false.
        CollBookBean entity = new CollBookBean( //
            cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // author
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // shortIntro
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cover
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // updated
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // lastRead
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lastChapter
            cursor.getShort(offset + 8) != 0, // isUpdate
            cursor.getShort(offset + 9) != 0, // isLocal
            cursor.getShort(offset + 10) != 0 // isLimitFree
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CollBookBean entity, int offset) {
        // Uses the same offsets and null handling as readEntity(Cursor, int); a change to one must
        // be mirrored in the other.
        entity.set_id(cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShortIntro(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCover(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdated(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastRead(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLastChapter(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdate(cursor.getShort(offset + 8) != 0);
        entity.setLocal(cursor.getShort(offset + 9) != 0);
        entity.setIsLimitFree(cursor.getShort(offset + 10) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(CollBookBean entity, long rowId) {
        // rowId is ignored because the caller assigns the text key, not SQLite.
        return entity.get_id();
    }

    @Override
    public String getKey(CollBookBean entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollBookBean entity) {
        // The entity must not be null; a null _id means no key has been set yet.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows rows of this entity to be updated through this DAO.
        return true;
    }

}
