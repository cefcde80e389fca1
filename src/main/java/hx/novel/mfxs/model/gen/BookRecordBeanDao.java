/*
 * Maps BookRecordBean objects to rows of a three-column table keyed by a text book id, with a
 * chapter number and a page position stored as integers. AbstractDao drives the flow: it calls
 * bindValues to fill insert and update statements, readKey and readEntity to turn cursor rows back
 * into objects, and getKey and hasKey to find an entity's identity. The key comes from the entity
 * rather than from SQLite, so an insert never changes it.
 */
package hx.novel.mfxs.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import hx.novel.mfxs.model.bean.BookRecordBean;

/**
 * DAO for table "BOOK_RECORD_BEAN", written as greenDAO 3.2.2 generates it.
 */
public class BookRecordBeanDao extends AbstractDao<BookRecordBean, String> {

    public static final String TABLENAME = "BOOK_RECORD_BEAN";

    /**
     * Properties of entity BookRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 match both the column order in createTable and the cursor offsets used
         * by readEntity; BookId is the only property flagged as primary key.
         */
        public final static Property BookId = new Property(0, String.class, "bookId", true, "BOOK_ID");
        public final static Property Chapter = new Property(1, int.class, "chapter", false, "CHAPTER");
        public final static Property PagePos = new Property(2, int.class, "pagePos", false, "PAGE_POS");
    }

    public BookRecordBeanDao(DaoConfig config, NovelDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement gains IF NOT EXISTS, so running it on an existing
        // table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_RECORD_BEAN\" (" + //
                "\"BOOK_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: bookId
                "\"CHAPTER\" INTEGER NOT NULL," + // 1: chapter
                "\"PAGE_POS\" INTEGER NOT NULL );"); // 2: pagePos
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookRecordBean entity) {
        // Clears values left from an earlier use of a reused statement; parameter indexes 1 to 3
        // follow the column order of createTable.
        stmt.clearBindings();
        stmt.bindString(1, entity.getBookId());
        // The int chapter and page position are widened to long for bindLong.
        stmt.bindLong(2, entity.getChapter());
        stmt.bindLong(3, entity.getPagePos());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookRecordBean entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getBookId());
        stmt.bindLong(2, entity.getChapter());
        stmt.bindLong(3, entity.getPagePos());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the index where this entity's columns start in the cursor, and the key is its
        // first column.
        return cursor.getString(offset + 0);
    }

    @Override
    public BookRecordBean readEntity(Cursor cursor, int offset) {
        // All three columns are NOT NULL, so values are read directly in column order without
        // isNull checks.
        BookRecordBean entity = new BookRecordBean( //
            cursor.getString(offset + 0), // bookId
            cursor.getInt(offset + 1), // chapter
            cursor.getInt(offset + 2) // pagePos
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookRecordBean entity, int offset) {
        // Refreshes an existing instance in place instead of allocating a new one, using the same
        // offsets as the constructor path.
        entity.setBookId(cursor.getString(offset + 0));
        entity.setChapter(cursor.getInt(offset + 1));
        entity.setPagePos(cursor.getInt(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(BookRecordBean entity, long rowId) {
        // The SQLite rowId is ignored because the text key was already set on the entity before
        // the insert.
        return entity.getBookId();
    }

    @Override
    public String getKey(BookRecordBean entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getBookId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookRecordBean entity) {
        // Unlike getKey, this calls the entity directly, so the argument must not be null.
        return entity.getBookId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to update and refresh existing rows of this entity.
        return true;
    }

}
