/*
 * Shelf book that travels between screens as a Parcelable and is stored by the database session.
 * Its chapter list is either set directly or, once the DAO has attached a session through
 * __setDaoSession, fetched from BookChapterDao by getBookChapters on the first call and then kept.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order. The
 * session and the check mark are not parcelled.
 */
package hx.novel.mfxs.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import hx.novel.mfxs.model.gen.NovelDaoSession;

import java.util.List;

/**
 * A book on the shelf, or about to be put there. The id is the server's book id, or the file path
 * of a local TXT book. Its chapters are stored with it and read from the database on first use.
 */
public class CollBookBean implements Parcelable {
    /**
     * The server's book id or a local file path; getBookChapters also uses it as the key to query
     * chapters.
     */
    private String _id;
    private String title;
    private String author;
    private String shortIntro;
    private String cover;
    /**
     * updated and lastRead are strings; this class neither parses nor compares them.
     */
    private String updated;
    private String lastRead;
    private String lastChapter;
    /**
     * These three flags are set through setUpdate, setLocal and setIsLimitFree; the first two
     * setters drop the Is of their getters.
     */
    private boolean isUpdate;
    private boolean isLocal;
    private boolean isLimitFree;
    /** Selected in the shelf's edit mode; not stored. */
    private transient boolean isCheck;
    /**
     * Null until set or loaded; getBookChapters fills it from the database at most once per bean.
     */
    private List<BookChapterBean> bookChapters;
    /**
     * Transient and left out of the Parcel: a bean rebuilt from a Parcel has no session, so
     * getBookChapters cannot query and returns only the parcelled list.
     */
    private transient NovelDaoSession daoSession;

    public CollBookBean() {
    }

    /**
     * Constructor over the stored columns; it takes no chapters and no session, so the list stays
     * null until it is set or a session is attached.
     */
    public CollBookBean(String _id, String title, String author, String shortIntro, String cover,
            String updated, String lastRead, String lastChapter, boolean isUpdate, boolean isLocal,
            boolean isLimitFree) {
        this._id = _id;
        this.title = title;
        this.author = author;
        this.shortIntro = shortIntro;
        this.cover = cover;
        this.updated = updated;
        this.lastRead = lastRead;
        this.lastChapter = lastChapter;
        this.isUpdate = isUpdate;
        this.isLocal = isLocal;
        this.isLimitFree = isLimitFree;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getShortIntro() {
        return shortIntro;
    }

    public void setShortIntro(String shortIntro) {
        this.shortIntro = shortIntro;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getLastRead() {
        return lastRead;
    }

    public void setLastRead(String lastRead) {
        this.lastRead = lastRead;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public boolean getIsUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public boolean getIsLocal() {
        return isLocal;
    }

    public void setLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public boolean getIsLimitFree() {
        return isLimitFree;
    }

    public void setIsLimitFree(boolean isLimitFree) {
        this.isLimitFree = isLimitFree;
    }

    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    /**
     * The chapters set on this book or, for a book read from the database, its stored chapters;
     * null for a book that is neither.
     */
    public List<BookChapterBean> getBookChapters() {
        // The query runs outside the lock, so two threads may both query; the synchronized recheck
        // keeps the first list stored, and every caller then sees that one. A list set earlier
        // with setBookChapters, or an empty list from the query, is never replaced, since neither
        // is null.
        if (bookChapters == null && daoSession != null) {
            List<BookChapterBean> bookChaptersNew =
                    daoSession.getBookChapterDao()._queryCollBookBean_BookChapters(_id);
            synchronized (this) {
                if (bookChapters == null) {
                    bookChapters = bookChaptersNew;
                }
            }
        }
        return bookChapters;
    }

    /**
     * Replaces the list outright, even one already loaded from the database, and writes nothing to
     * the database.
     */
    public void setBookChapters(List<BookChapterBean> bookChapters) {
        this.bookChapters = bookChapters;
    }

    /** Called by the DAO when it reads or stores this book. */
    public void __setDaoSession(NovelDaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /**
     * Reads in exactly the order writeToParcel writes: eight strings, three bytes, then the
     * chapter list; each byte becomes true when it is nonzero.
     */
    protected CollBookBean(Parcel in) {
        _id = in.readString();
        title = in.readString();
        author = in.readString();
        shortIntro = in.readString();
        cover = in.readString();
        updated = in.readString();
        lastRead = in.readString();
        lastChapter = in.readString();
        isUpdate = in.readByte() != 0;
        isLocal = in.readByte() != 0;
        isLimitFree = in.readByte() != 0;
        // readArrayList gives null when a null list was written, so a book parcelled without
        // chapters arrives without any.
        bookChapters = in.readArrayList(BookChapterBean.class.getClassLoader());
    }

    /**
     * Required by Parcelable; Android calls it to rebuild beans from a Parcel and to make typed
     * arrays.
     */
    public static final Creator<CollBookBean> CREATOR = new Creator<CollBookBean>() {
        @Override
        public CollBookBean createFromParcel(Parcel in) {
            return new CollBookBean(in);
        }

        @Override
        public CollBookBean[] newArray(int size) {
            return new CollBookBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(shortIntro);
        dest.writeString(cover);
        dest.writeString(updated);
        dest.writeString(lastRead);
        dest.writeString(lastChapter);
        dest.writeByte((byte) (isUpdate ? 1 : 0));
        dest.writeByte((byte) (isLocal ? 1 : 0));
        dest.writeByte((byte) (isLimitFree ? 1 : 0));
        // Goes through getBookChapters rather than the field, so a bean with a session loads its
        // chapters from the database first and the receiver gets them.
        dest.writeList(getBookChapters());
    }
}
