/*
 * Stores search history as rows keyed by the search text itself, each with a long time, through
 * greenDAO's AbstractDao. bindValues writes the text and the time into parameters 1 and 2. The
 * read methods rebuild beans from cursor columns in the same order. Because the key is text, the
 * row id SQLite reports after an insert is not used as the key. With the text as primary key, an
 * insert-or-replace of the same text replaces the earlier row.
 */
package hx.novel.mfxs.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import hx.novel.mfxs.model.bean.SearchRecordBean;

/**
 * DAO for table "SEARCH_RECORD_BEAN", written as greenDAO 3.2.2 generates it.
 */
public class SearchRecordBeanDao extends AbstractDao<SearchRecordBean, String> {

    public static final String TABLENAME = "SEARCH_RECORD_BEAN";

    /**
     * Properties of entity SearchRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * true marks this column as the primary key. Ordinal 0 is its cursor offset, and ordinal
         * plus one is its bind index.
         */
        public final static Property SearchContent = new Property(0, String.class, "searchContent", true, "SEARCH_CONTENT");
        public final static Property Time = new Property(1, long.class, "time", false, "TIME");
    }

    public SearchRecordBeanDao(DaoConfig config, NovelDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both columns are NOT NULL, so every stored record has a text and a time.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_RECORD_BEAN\" (" + //
                "\"SEARCH_CONTENT\" TEXT PRIMARY KEY NOT NULL ," + // 0: searchContent
                "\"TIME\" INTEGER NOT NULL );"); // 1: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchRecordBean entity) {
        stmt.clearBindings();
        // There is no null check here: the bean must carry a search text before it is saved,
        // because the key column rejects NULL.
        stmt.bindString(1, entity.getSearchContent());
        // The primitive long time is always bound, 0 included.
        stmt.bindLong(2, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchRecordBean entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getSearchContent());
        stmt.bindLong(2, entity.getTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read without an isNull check, since the key column cannot hold NULL.
        return cursor.getString(offset + 0);
    }

    @Override
    public SearchRecordBean readEntity(Cursor cursor, int offset) {
        SearchRecordBean entity = new SearchRecordBean( //
            cursor.getString(offset + 0), // searchContent
            cursor.getLong(offset + 1) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchRecordBean entity, int offset) {
        entity.setSearchContent(cursor.getString(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(SearchRecordBean entity, long rowId) {
        // rowId is ignored, and the key is the text the bean already holds. For example, a record
        // for "abc" keeps "abc" whatever row id SQLite gave it.
        return entity.getSearchContent();
    }

    @Override
    public String getKey(SearchRecordBean entity) {
        if(entity != null) {
            return entity.getSearchContent();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchRecordBean entity) {
        // A record without search text has no key.
        return entity.getSearchContent() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
