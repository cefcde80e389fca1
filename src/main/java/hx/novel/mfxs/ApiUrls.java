package hx.novel.mfxs;

import hx.novel.mfxs.util.AesUtils;
import hx.novel.mfxs.util.AppPreferences;

/**
 * The app's request URLs on its hosts. Values marked enc are AesUtils-encrypted by the caller.
 */
public class ApiUrls {
    private static final String BOOK_SERVER = "http://api.bookserver.example/novel/";
    private static final String NOVEL_SERVICE = "http://api.novelservice.example/novel/";
    private static final String READER_BACKEND = "http://reader.backend.example/novel/";
    private static final String CORE_BACKEND = "http://core.backend.example/novel/";

    /** The app's channel id, sent with logins, purchases and the recharge page. */
    public static final String ACID = "1001";
    public static final String acid = ACID;

    /** POST userid, missionid, sign: claims a task's reward. */
    public static final String COMPLETE_MISSION = CORE_BACKEND + "completemission";

    public static String bookDetailUrl(String bookId) {
        return BOOK_SERVER + "bookdetail.html?bookid=" + bookId;
    }

    /** sort 1 hot, 0 by time. */
    public static String commentsUrl(String bookId, int page, int sort, int type) {
        return BOOK_SERVER + "bookcomments.html?bookid=" + bookId + "&page=" + page + "&sort=" + sort + "&type=" + type;
    }

    public static String chaptersUrl(String bookId) {
        return BOOK_SERVER + "bookchapters.html?bookid=" + bookId;
    }

    /** The chapter list with the chapters the logged-in user has bought. */
    public static String chapterListUrl(String bookId) {
        return NOVEL_SERVICE + "chapterlist?bookid=" + bookId + "&userid=" + encrypted(AppPreferences.getInstance().getInt("ID", 0) + "");
    }

    /** sex 2 male, 1 female; list 0 best-selling, 1 recommended, 2 collections, 3 clicks, 5 finished, 6 free; period 2 daily, 1 weekly, 0 monthly. */
    public static String bookListUrl(int sex, int list, int period, int page) {
        return BOOK_SERVER + "booklist.html?sex=" + sex + "&type=" + list + "&period=" + period + "&page=" + page;
    }

    /** sort 1 all, 2 finished, 3 serial, 4 free. */
    public static String pagedBookListUrl(int sex, int subCategoryId, int sort, int page) {
        return BOOK_SERVER + "categorybooks.html?sex=" + sex + "&subcategoryid=" + subCategoryId + "&sort=" + sort + "&page=" + page;
    }

    public static String limitFreeUrl(int sex) {
        return BOOK_SERVER + "limitfree.html?sex=" + sex;
    }

    /** The book store's home page of one sex. */
    public static String getHomeUrl(int sex) {
        return BOOK_SERVER + "bookstore.html?sex=" + sex;
    }

    public static String recommendUrl(int sex, int page) {
        return BOOK_SERVER + "recommend.html?sex=" + sex + "&page=" + page;
    }

    public static String groupShelfUrl(int userId) {
        return READER_BACKEND + "groupshelf?userid=" + userId;
    }

    public static String syncShelfUrl(String userId, String sign, String sex) {
        return READER_BACKEND + "bookshelf?userid=" + userId + "&sign=" + sign + "&sex=" + sex;
    }

    public static String guestShelfUrl(String sign, String sex) {
        return READER_BACKEND + "guestbookshelf?sign=" + sign + "&sex=" + sex;
    }

    public static String chapterStatusUrl(String userId, String bookId, String chapterId) {
        return NOVEL_SERVICE + "chapterstatus?userid=" + userId + "&bookid=" + bookId + "&chapterid=" + chapterId;
    }

    public static String chapterUrl(String bookId, String chapterId) {
        return NOVEL_SERVICE + "chaptercontent?bookid=" + bookId + "&chapterid=" + chapterId;
    }

    public static String buildTaskListUrl(String userId, String sign) {
        return CORE_BACKEND + "missionlist?userid=" + userId + "&sign=" + sign;
    }

    private static String encrypted(String value) {
        try {
            return AesUtils.encrypt(value);
        } catch (Exception e) {
            return value;
        }
    }
}
