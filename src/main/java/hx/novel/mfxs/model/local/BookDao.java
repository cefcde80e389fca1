package hx.novel.mfxs.model.local;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import hx.novel.mfxs.AppApplication;
import hx.novel.mfxs.model.bean.BookChapterBean;
import hx.novel.mfxs.model.bean.BookRecordBean;
import hx.novel.mfxs.model.bean.ChapterInfoBean;
import hx.novel.mfxs.model.bean.CollBookBean;
import hx.novel.mfxs.model.bean.DownloadTaskBean;
import hx.novel.mfxs.model.bean.SearchRecordBean;
import hx.novel.mfxs.model.bean.SynchroRecordBean;
import hx.novel.mfxs.model.bean.TxtBookmarkBean;
import hx.novel.mfxs.model.gen.BookChapterBeanDao;
import hx.novel.mfxs.model.gen.CollBookBeanDao;
import hx.novel.mfxs.model.gen.DownloadTaskBeanDao;
import hx.novel.mfxs.model.gen.NovelDaoSession;
import hx.novel.mfxs.model.gen.SearchRecordBeanDao;
import hx.novel.mfxs.model.gen.TxtBookmarkBeanDao;
import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.AppConfig;
import hx.novel.mfxs.util.BookManager;
import hx.novel.mfxs.util.BookShelfSync;
import hx.novel.mfxs.util.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.List;

import org.json.JSONObject;

/**
 * The books on the shelf with their chapters, reading records and bookmarks, the chapter cache, search
 * history, download tasks and the shelf's sync records, over the app's one database session.
 */
public class BookDao {

    private static volatile BookDao instance;

    private NovelDaoSession session;

    private BookDao() {
        session = AppApplication.getDaoSession();
    }

    public static BookDao getInstance() {
        if (instance == null) {
            synchronized (BookDao.class) {
                if (instance == null) {
                    instance = new BookDao();
                }
            }
        }
        return instance;
    }

    /*================================books on the shelf================================*/

    public void saveCollBook(CollBookBean bean) {
        session.getCollBookDao().insertOrReplace(bean);
    }

    /**
     * Stores the book and, when it carries chapters, puts them in place of those stored for it.
     */
    public void saveBook(final CollBookBean bean) {
        session.runInTx(new Runnable() {
            @Override
            public void run() {
                List<BookChapterBean> chapters = bean.getBookChapters();
                if (chapters != null) {
                    deleteChapters(bean.get_id());
                    session.getBookChapterDao().insertOrReplaceInTx(chapters);
                }
                session.getCollBookDao().insertOrReplace(bean);
            }
        });
    }

    public void saveBooks(final List<CollBookBean> beans) {
        session.runInTx(new Runnable() {
            @Override
            public void run() {
                for (CollBookBean bean : beans) {
                    saveBook(bean);
                }
            }
        });
    }

    public CollBookBean getCollBook(String bookId) {
        return session.getCollBookDao().load(bookId);
    }

    /** A local book's id is its file's path. */
    public CollBookBean findByPath(String path) {
        return getCollBook(path);
    }

    public List<CollBookBean> getCollBooks() {
        return session.getCollBookDao().loadAll();
    }

    /** The shelf: the book read last comes first. */
    public List<CollBookBean> getAllCollBooks() {
        return session.getCollBookDao().queryBuilder()
                .orderDesc(CollBookBeanDao.Properties.LastRead)
                .list();
    }

    /** Takes the book off the shelf, and so off what is synchronised with the server. */
    public void deleteCollBook(CollBookBean bean) {
        session.getCollBookDao().delete(bean);
        removeShelfBook(bean.get_id());
    }

    /**
     * Deletes what was downloaded of the book: its folder of the chapter cache. The shelf, the
     * reading record and the bookmarks keep the book.
     */
    public void deleteBookCache(String bookId) {
        File folder = new File(AppConfig.SDCARD_PATH + bookId);
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        folder.delete();
    }

    /*================================reading records================================*/

    public BookRecordBean getBookRecord(String bookId) {
        return session.getBookRecordDao().load(bookId);
    }

    public void saveBookRecord(BookRecordBean bean) {
        session.getBookRecordDao().insertOrReplace(bean);
    }

    public void deleteBookRecord(String bookId) {
        session.getBookRecordDao().deleteByKey(bookId);
    }

    public void saveBookmark(TxtBookmarkBean bean) {
        session.getTxtBookmarkDao().insert(bean);
    }

    /** The book's bookmarks, the newest first. */
    public List<TxtBookmarkBean> getBookmarks(String bookId) {
        return session.getTxtBookmarkDao().queryBuilder().where(TxtBookmarkBeanDao.Properties.BookId.eq(bookId))
                .orderDesc(TxtBookmarkBeanDao.Properties.Id).list();
    }

    /*================================chapters and their cache================================*/

    public void deleteChapters(String bookId) {
        BookChapterBeanDao dao = session.getBookChapterDao();
        dao.deleteInTx(dao.queryBuilder().where(BookChapterBeanDao.Properties.BookId.eq(bookId)).list());
    }

    /** Caches a chapter as the server sent it (chapterUrl's data), its fields encrypted. */
    public void saveChapter(String bookId, String chapterTitle, JSONObject data) throws Exception {
        ChapterInfoBean chapterInfo = new ChapterInfoBean();
        chapterInfo.setBookId(AesUtils.encrypt(data.optString("BookId")));
        chapterInfo.setChapterId(AesUtils.encrypt(data.optString("ID")));
        chapterInfo.setDetails(AesUtils.encrypt(data.optString("Details")));
        chapterInfo.setPrice(AesUtils.encrypt(data.optString("Price")));
        chapterInfo.setIsVip(AesUtils.encrypt(data.optString("IsVip")));
        chapterInfo.setWordCount(AesUtils.encrypt(data.optString("WordCount")));
        saveChapterInfo(bookId, chapterTitle, chapterInfo);
    }

    /**
     * Writes the chapter, serialized, to its file of the chapter cache (see BookManager).
     */
    public void saveChapterInfo(String bookId, String chapterTitle, ChapterInfoBean bean) {
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(BookManager.getBookFile(bookId, chapterTitle)));
            out.writeObject(bean);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                IoUtils.close(out);
            }
        }
    }

    /*================================search history================================*/

    /** One record per word: searching a word again only renews its time. */
    public void insertRecord(SearchRecordBean bean) {
        session.getSearchRecordDao().insertOrReplace(bean);
    }

    /** The latest search first. */
    public List<SearchRecordBean> getRecords() {
        return session.getSearchRecordDao().queryBuilder()
                .orderDesc(SearchRecordBeanDao.Properties.Time)
                .list();
    }

    public void clearRecords() {
        session.getSearchRecordDao().deleteAll();
    }

    /*================================download tasks================================*/

    public List<DownloadTaskBean> getDownloadTaskList() {
        return session.getDownloadTaskDao().loadAll();
    }

    public DownloadTaskBean getDownloadTask(String taskName) {
        return session.getDownloadTaskDao().load(taskName);
    }

    /** A new task takes the place of a stored one of the same name, at the end of the list. */
    public void saveDownloadTask(DownloadTaskBean bean) {
        session.getDownloadTaskDao().insertOrReplace(bean);
    }

    public void updateDownloadTask(DownloadTaskBean bean) {
        session.getDownloadTaskDao().update(bean);
    }

    public void deleteDownloadTask(String bookId) {
        DownloadTaskBeanDao dao = session.getDownloadTaskDao();
        dao.deleteInTx(dao.queryBuilder().where(DownloadTaskBeanDao.Properties.BookId.eq(bookId)).list());
    }

    /*================================shelf sync================================*/

    public void saveSynchroRecord(SynchroRecordBean bean) {
        session.getSynchroRecordDao().insertOrReplace(bean);
    }

    /** Takes the book off the shelf that is synchronised with the server. */
    public void removeShelfBook(String bookId) {
        session.getSynchroRecordDao().deleteByKey(bookId);
    }

    /** The shelf as the server takes it: one entry per book with its last read chapter. */
    public JsonElement getBookShelves() {
        return new Gson().toJsonTree(session.getSynchroRecordDao().loadAll());
    }

    /**
     * Sends the shelf to the logged-in user's shelf on the server, once the phone has taken that
     * shelf (BookShelfSync).
     */
    public void syncCollBooks() {
        BookShelfSync.getInstance().syncBookShelves();
    }
}
