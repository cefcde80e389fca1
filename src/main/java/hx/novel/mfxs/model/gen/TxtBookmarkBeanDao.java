/*
 * Maps bookmarks to a table of six columns, through greenDAO's AbstractDao. The columns are an
 * auto-incrementing _id, three nullable texts (title, contentStart, bookId) and two int positions
 * (chapter, pagePos). bindValues writes the bean into parameters 1 to 6 and leaves any null field
 * unbound, so it is stored as NULL. The read methods rebuild beans from the same six columns and
 * turn NULL texts back into null. After an insert without an id, updateKeyAfterInsert puts
 * SQLite's new row id into the bean, and that id then serves as its key.
 */
package hx.novel.mfxs.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import hx.novel.mfxs.model.bean.TxtBookmarkBean;

/**
 * DAO for table "TXT_BOOKMARK_BEAN", written as greenDAO 3.2.2 generates it.
 */
public class TxtBookmarkBeanDao extends AbstractDao<TxtBookmarkBean, Long> {

    public static final String TABLENAME = "TXT_BOOKMARK_BEAN";

    /**
     * Properties of entity TxtBookmarkBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 give each column's cursor offset, and ordinal plus one gives its bind
         * index. bindValues and both readEntity methods rely on this order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property ContentStart = new Property(2, String.class, "contentStart", false, "CONTENT_START");
        public final static Property BookId = new Property(3, String.class, "bookId", false, "BOOK_ID");
        public final static Property Chapter = new Property(4, int.class, "chapter", false, "CHAPTER");
        public final static Property PagePos = new Property(5, int.class, "pagePos", false, "PAGE_POS");
    }

    public TxtBookmarkBeanDao(DaoConfig config, NovelDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only chapter and pagePos are NOT NULL. The three text columns may be NULL, which matches
        // the null checks in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"TXT_BOOKMARK_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"CONTENT_START\" TEXT," + // 2: contentStart
                "\"BOOK_ID\" TEXT," + // 3: bookId
                "\"CHAPTER\" INTEGER NOT NULL ," + // 4: chapter
                "\"PAGE_POS\" INTEGER NOT NULL );"); // 5: pagePos
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TXT_BOOKMARK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TxtBookmarkBean entity) {
        // Clearing first makes every skipped null field bind as NULL instead of keeping a value
        // from the previous bean.
        stmt.clearBindings();

        // Example: a new bookmark with id null, title "Ch 3", contentStart null, bookId "b1",
        // chapter 2 and pagePos 5 binds only parameters 2, 4, 5 and 6. SQLite then gives _id a new
        // value and stores CONTENT_START as NULL.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String contentStart = entity.getContentStart();
        if (contentStart != null) {
            stmt.bindString(3, contentStart);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(4, bookId);
        }
        // The int positions are always bound, so 0 is stored as 0, never as NULL.
        stmt.bindLong(5, entity.getChapter());
        stmt.bindLong(6, entity.getPagePos());
    }

    /**
     * Follows the same steps as the overload above, for Android's own statement type; both must
     * change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TxtBookmarkBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String contentStart = entity.getContentStart();
        if (contentStart != null) {
            stmt.bindString(3, contentStart);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(4, bookId);
        }
        stmt.bindLong(5, entity.getChapter());
        stmt.bindLong(6, entity.getPagePos());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TxtBookmarkBean readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked first, so the bean gets null for a NULL value. chapter
        // and pagePos are NOT NULL and are read directly.
        TxtBookmarkBean entity = new TxtBookmarkBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // contentStart
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bookId
            cursor.getInt(offset + 4), // chapter
            cursor.getInt(offset + 5) // pagePos
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TxtBookmarkBean entity, int offset) {
        // Refills a bean already in memory from the row, field by field, in the same column order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContentStart(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChapter(cursor.getInt(offset + 4));
        entity.setPagePos(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(TxtBookmarkBean entity, long rowId) {
        // The row id SQLite assigned becomes both the bean's id and its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TxtBookmarkBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TxtBookmarkBean entity) {
        // A bookmark not yet inserted has a null id and so has no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
