/*
 * Persists BookHelpfulBean objects in the BOOK_HELPFUL_BEAN table, which holds just the
 * autoincrement _id key, through the hooks AbstractDao calls during inserts, updates and loads.
 * The statement hooks bind the id, the cursor hooks read it back as a key or an entity, and after
 * an insert the assigned row id is written onto the object. The static createTable and dropTable
 * methods manage the table itself.
 */
package hx.novel.mfxs.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import hx.novel.mfxs.model.bean.BookHelpfulBean;

/**
 * DAO for table "BOOK_HELPFUL_BEAN", written as greenDAO 3.2.2 generates it.
 */
public class BookHelpfulBeanDao extends AbstractDao<BookHelpfulBean, Long> {

    public static final String TABLENAME = "BOOK_HELPFUL_BEAN";

    /**
     * Properties of entity BookHelpfulBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public BookHelpfulBeanDao(DaoConfig config, NovelDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_HELPFUL_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is not there succeeds quietly instead
        // of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_HELPFUL_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookHelpfulBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        // Binding is skipped for a null id; after clearBindings the column is then NULL, and
        // SQLite fills the INTEGER PRIMARY KEY with a new row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookHelpfulBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BookHelpfulBean readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity from the row, whereas the three-argument readEntity below
        // overwrites an existing entity in place.
        BookHelpfulBean entity = new BookHelpfulBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookHelpfulBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(BookHelpfulBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BookHelpfulBean entity) {
        // A null entity gives a null key here, whereas hasKey dereferences its argument and so
        // needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookHelpfulBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
