/*
 * Maps ReviewBookBean to a table whose only column is an auto-incrementing _id, through greenDAO's
 * AbstractDao. The base class calls bindValues to fill insert and update statements and the
 * readEntity and readKey methods to turn cursor rows back into beans. After a bean is inserted
 * without an id, it calls updateKeyAfterInsert to copy the row id SQLite assigned into that bean.
 */
package hx.novel.mfxs.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import hx.novel.mfxs.model.bean.ReviewBookBean;

/**
 * DAO for table "REVIEW_BOOK_BEAN", written as greenDAO 3.2.2 generates it.
 */
public class ReviewBookBeanDao extends AbstractDao<ReviewBookBean, Long> {

    public static final String TABLENAME = "REVIEW_BOOK_BEAN";

    /**
     * Properties of entity ReviewBookBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the cursor offset the read methods use. Ordinal plus one is the statement
         * parameter index in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public ReviewBookBeanDao(DaoConfig config, NovelDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on a database that already has the table.
        db.execSQL("CREATE TABLE " + constraint + "\"REVIEW_BOOK_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REVIEW_BOOK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReviewBookBean entity) {
        // Clearing first leaves parameter 1 as NULL when the id is null, so SQLite picks the next
        // id instead of reusing a value bound for an earlier bean.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /**
     * Binds the same way as the overload above, for Android's own statement type; the two must
     * stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ReviewBookBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row. A NULL _id reads as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ReviewBookBean readEntity(Cursor cursor, int offset) {
        ReviewBookBean entity = new ReviewBookBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReviewBookBean entity, int offset) {
        // Fills an existing bean from the row rather than making a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(ReviewBookBean entity, long rowId) {
        // Example: a bean saved with a null id that SQLite stores as row 12 gets id 12 here, and
        // 12 becomes its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ReviewBookBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReviewBookBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
