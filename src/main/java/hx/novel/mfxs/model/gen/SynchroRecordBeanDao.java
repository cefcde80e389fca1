/*
 * Keeps one row per book id with two int values, chapterId and chapterIndex, mapped through
 * greenDAO's AbstractDao. The book id is the text primary key, so an insert-or-replace for a book
 * that already has a row replaces that row, and each book keeps only its latest pair. bindValues
 * uses the order book id, chapter id, chapter index at parameters 1 to 3. The read methods use the
 * same order at cursor offsets 0 to 2. Inserts keep the bean's own book id as its key.
 */
package hx.novel.mfxs.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import hx.novel.mfxs.model.bean.SynchroRecordBean;

/**
 * DAO for table "SYNCHRO_RECORD_BEAN", written as greenDAO 3.2.2 generates it.
 */
public class SynchroRecordBeanDao extends AbstractDao<SynchroRecordBean, String> {

    public static final String TABLENAME = "SYNCHRO_RECORD_BEAN";

    /**
     * Properties of entity SynchroRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key. Ordinals 1 and 2 follow as cursor offsets 1 and 2 and as bind
         * indexes 2 and 3.
         */
        public final static Property BookId = new Property(0, String.class, "bookId", true, "BOOK_ID");
        public final static Property ChapterId = new Property(1, int.class, "chapterId", false, "CHAPTER_ID");
        public final static Property ChapterIndex = new Property(2, int.class, "chapterIndex", false, "CHAPTER_INDEX");
    }

    public SynchroRecordBeanDao(DaoConfig config, NovelDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All three columns are NOT NULL, which lets the read methods skip isNull checks.
        db.execSQL("CREATE TABLE " + constraint + "\"SYNCHRO_RECORD_BEAN\" (" + //
                "\"BOOK_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: bookId
                "\"CHAPTER_ID\" INTEGER NOT NULL," + // 1: chapterId
                "\"CHAPTER_INDEX\" INTEGER NOT NULL );"); // 2: chapterIndex
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYNCHRO_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SynchroRecordBean entity) {
        stmt.clearBindings();
        // The book id goes in without a null check, so a bean must have one before it is saved.
        stmt.bindString(1, entity.getBookId());
        // The int values widen to long for binding and are read back with getInt, so any int comes
        // back unchanged.
        stmt.bindLong(2, entity.getChapterId());
        stmt.bindLong(3, entity.getChapterIndex());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SynchroRecordBean entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getBookId());
        stmt.bindLong(2, entity.getChapterId());
        stmt.bindLong(3, entity.getChapterIndex());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }

    @Override
    public SynchroRecordBean readEntity(Cursor cursor, int offset) {
        // Values are read in column order. Example with offset 2: the book id comes from column 2,
        // the chapter id from 3 and the chapter index from 4.
        SynchroRecordBean entity = new SynchroRecordBean( //
            cursor.getString(offset + 0), // bookId
            cursor.getInt(offset + 1), // chapterId
            cursor.getInt(offset + 2) // chapterIndex
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SynchroRecordBean entity, int offset) {
        entity.setBookId(cursor.getString(offset + 0));
        entity.setChapterId(cursor.getInt(offset + 1));
        entity.setChapterIndex(cursor.getInt(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(SynchroRecordBean entity, long rowId) {
        // rowId is not the key here; the book id already in the bean is returned unchanged.
        return entity.getBookId();
    }

    @Override
    public String getKey(SynchroRecordBean entity) {
        if(entity != null) {
            return entity.getBookId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SynchroRecordBean entity) {
        // Only a bean with a book id counts as keyed.
        return entity.getBookId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
