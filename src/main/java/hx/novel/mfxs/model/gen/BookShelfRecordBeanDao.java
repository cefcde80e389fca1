/*
 * Persists BookShelfRecordBean entities whose only column is an auto-incremented integer id.
 * AbstractDao calls bindValues when writing, readKey and readEntity when loading rows, and
 * updateKeyAfterInsert to copy the id chosen by SQLite back onto the entity once an insert
 * completes.
 */
package hx.novel.mfxs.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import hx.novel.mfxs.model.bean.BookShelfRecordBean;

/**
 * DAO for table "BOOK_SHELF_RECORD_BEAN", written as greenDAO 3.2.2 generates it.
 */
public class BookShelfRecordBeanDao extends AbstractDao<BookShelfRecordBean, Long> {

    public static final String TABLENAME = "BOOK_SHELF_RECORD_BEAN";

    /**
     * Properties of entity BookShelfRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Maps the id field to the _id column; ordinal 0 is its cursor offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public BookShelfRecordBeanDao(DaoConfig config, NovelDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids that are not reused, even after rows are
        // deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_SHELF_RECORD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_SHELF_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookShelfRecordBean entity) {
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, which SQLite treats as NULL, so an insert gets a
        // fresh id from the INTEGER PRIMARY KEY column.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookShelfRecordBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check keeps a NULL column as a null Long instead of the 0 that getLong would
        // return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BookShelfRecordBean readEntity(Cursor cursor, int offset) {
        BookShelfRecordBean entity = new BookShelfRecordBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookShelfRecordBean entity, int offset) {
        // Same null handling as readKey, applied to an existing instance.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(BookShelfRecordBean entity, long rowId) {
        // Stores the database-assigned row id on the entity so later updates and lookups use it;
        // for example, the first insert into a new table sets id to 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BookShelfRecordBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookShelfRecordBean entity) {
        // A null id marks an entity that has not been inserted yet; the entity itself must not be
        // null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
