/*
 * Maps BookChapterBean objects to the BOOK_CHAPTER_BEAN table, which has columns for the key, book
 * id, title, link, isVip and unreadble. bindValues writes fields into statement parameters at
 * column position plus one, and readEntity reads them back at offset plus column index.
 * _queryCollBookBean_BookChapters loads one book's chapters in id order for the bookChapters list
 * of CollBookBean, building its query once and reusing it.
 */
package hx.novel.mfxs.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import java.util.List;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import hx.novel.mfxs.model.bean.BookChapterBean;

/**
 * DAO for table "BOOK_CHAPTER_BEAN", written as greenDAO 3.2.2 generates it.
 */
public class BookChapterBeanDao extends AbstractDao<BookChapterBean, Long> {

    public static final String TABLENAME = "BOOK_CHAPTER_BEAN";

    /**
     * Properties of entity BookChapterBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column index, which must match the column order in
         * createTable and the cursor offsets in readEntity; changing one means changing all three.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Link = new Property(3, String.class, "link", false, "LINK");
        public final static Property IsVip = new Property(4, int.class, "isVip", false, "IS_VIP");
        public final static Property Unreadble = new Property(5, boolean.class, "unreadble", false, "UNREADBLE");
    }

    /**
     * Built lazily on first use and shared by every thread; each call works on its own per-thread
     * copy.
     */
    private Query<BookChapterBean> collBookBean_BookChaptersQuery;

    public BookChapterBeanDao(DaoConfig config, NovelDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IS_VIP and UNREADBLE are NOT NULL because they come from primitive fields, while the
        // text columns may be NULL. A chapter with unreadble true, for example, is stored with 1
        // in UNREADBLE.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_CHAPTER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ID\" TEXT," + // 1: bookId
                "\"TITLE\" TEXT," + // 2: title
                "\"LINK\" TEXT," + // 3: link
                "\"IS_VIP\" INTEGER NOT NULL," + // 4: isVip
                "\"UNREADBLE\" INTEGER NOT NULL );"); // 5: unreadble
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_CHAPTER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookChapterBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // A null string is left unbound and stored as NULL, so readEntity gives it back as null.
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(4, link);
        }
        // The primitive columns are always bound because NOT NULL forbids leaving them empty; bind
        // positions start at 1, so parameter 5 is column index 4.
        stmt.bindLong(5, entity.getIsVip());
        // A boolean is stored as 1 or 0 because SQLite has no boolean type.
        stmt.bindLong(6, entity.getUnreadble() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookChapterBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(4, link);
        }
        stmt.bindLong(5, entity.getIsVip());
        stmt.bindLong(6, entity.getUnreadble() ? 1L: 0L);
    }

    /** Internal query to resolve the "bookChapters" to-many relationship of CollBookBean. */
    public List<BookChapterBean> _queryCollBookBean_BookChapters(String bookId) {
        // The lock keeps two threads from building the shared query at the same time; once it is
        // built, it is never rebuilt.
        synchronized (this) {
            if (collBookBean_BookChaptersQuery == null) {
                QueryBuilder<BookChapterBean> queryBuilder = queryBuilder();
                // The null is only a placeholder for parameter 0, which setParameter replaces with
                // the requested book id on each call.
                queryBuilder.where(Properties.BookId.eq(null));
                // Results come in ascending row id, which for autoincrement keys is the order the
                // chapters were inserted.
                queryBuilder.orderAsc(Properties.Id);
                collBookBean_BookChaptersQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by this thread, so setting the parameter here does
        // not disturb the same query running on another thread.
        Query<BookChapterBean> query = collBookBean_BookChaptersQuery.forCurrentThread();
        query.setParameter(0, bookId);
        return query.list();
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BookChapterBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order, and reading unreadble as a nonzero short turns the stored
        // 1 or 0 back into true or false.
        BookChapterBean entity = new BookChapterBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // link
            cursor.getInt(offset + 4), // isVip
            cursor.getShort(offset + 5) != 0 // unreadble
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookChapterBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLink(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsVip(cursor.getInt(offset + 4));
        // Uses the same mapping as the constructor form but overwrites every field of an existing
        // entity, so no old value survives.
        entity.setUnreadble(cursor.getShort(offset + 5) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(BookChapterBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BookChapterBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookChapterBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
