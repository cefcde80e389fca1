/*
 * Stores and loads AuthorBean objects in the AUTHOR_BEAN table, whose only column is the
 * autoincrement _id key, by implementing the hooks that AbstractDao calls. The static createTable
 * and dropTable methods handle the schema, and bindValues fills statements from an entity. readKey
 * and readEntity build keys and entities from cursor rows, and updateKeyAfterInsert writes the new
 * row id back onto the entity.
 */
package hx.novel.mfxs.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import hx.novel.mfxs.model.bean.AuthorBean;

/**
 * DAO for table "AUTHOR_BEAN", written as greenDAO 3.2.2 generates it.
 */
public class AuthorBeanDao extends AbstractDao<AuthorBean, Long> {

    public static final String TABLENAME = "AUTHOR_BEAN";

    /**
     * Properties of entity AuthorBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public AuthorBeanDao(DaoConfig config, NovelDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table is a no-op rather than an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AUTHOR_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUTHOR_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AuthorBean entity) {
        // Statements are reused, so old bindings are cleared first; otherwise an entity with a
        // null id would insert the previous entity's id.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound and so is NULL, which makes SQLite assign the next row id to the
        // primary key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AuthorBean entity) {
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
    public AuthorBean readEntity(Cursor cursor, int offset) {
        AuthorBean entity = new AuthorBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AuthorBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(AuthorBean entity, long rowId) {
        // Copies the row id SQLite chose onto the entity; after inserting into an empty table, for
        // example, the object's id is 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AuthorBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AuthorBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
