/*
 * Builds and holds one data-access object for each of sixteen entity types over a single database.
 * The constructor copies each DAO's config from the caller's map, gives the copy an identity
 * scope, builds the DAO from it and registers it by entity class with the base session. Configs
 * must be scoped before their DAOs are built, and DAOs built before they are registered. Callers
 * get the DAOs through the getters, and clearAllIdentityScopes empties the entity caches on the
 * same config copies the DAOs use.
 */
package hx.novel.mfxs.model.gen;

import hx.novel.mfxs.model.bean.AuthorBean;
import hx.novel.mfxs.model.bean.BookChapterBean;
import hx.novel.mfxs.model.bean.BookCommentBean;
import hx.novel.mfxs.model.bean.BookHelpfulBean;
import hx.novel.mfxs.model.bean.BookHelpsBean;
import hx.novel.mfxs.model.bean.BookRecordBean;
import hx.novel.mfxs.model.bean.BookShelfRecordBean;
import hx.novel.mfxs.model.bean.CollBookBean;
import hx.novel.mfxs.model.bean.CollectReportBean;
import hx.novel.mfxs.model.bean.DownloadTaskBean;
import hx.novel.mfxs.model.bean.ReadRecord;
import hx.novel.mfxs.model.bean.ReviewBookBean;
import hx.novel.mfxs.model.bean.SearchRecordBean;
import hx.novel.mfxs.model.bean.SynchroRecordBean;
import hx.novel.mfxs.model.bean.TxtBookmarkBean;
import hx.novel.mfxs.model.bean.UserInfoBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session over sixteen entity types, with one config field and one DAO field for each, all set
 * once in the constructor and never reassigned.
 */
public class NovelDaoSession extends AbstractDaoSession {

    /**
     * Config copies owned by this session, each carrying the identity scope its DAO uses and that
     * clearAllIdentityScopes empties.
     */
    private final DaoConfig bookShelfRecordConfig;
    private final DaoConfig downloadTaskConfig;
    private final DaoConfig authorConfig;
    private final DaoConfig readRecordConfig;
    private final DaoConfig txtBookmarkConfig;
    private final DaoConfig bookCommentConfig;
    private final DaoConfig collBookConfig;
    private final DaoConfig bookHelpsConfig;
    private final DaoConfig reviewBookConfig;
    private final DaoConfig bookRecordConfig;
    private final DaoConfig searchRecordConfig;
    private final DaoConfig userInfoConfig;
    private final DaoConfig bookHelpfulConfig;
    private final DaoConfig collectReportConfig;
    private final DaoConfig bookChapterConfig;
    private final DaoConfig synchroRecordConfig;

    /**
     * DAO instances created once in the constructor; the getters return these same objects for the
     * life of the session.
     */
    private final BookShelfRecordBeanDao bookShelfRecordDao;
    private final DownloadTaskBeanDao downloadTaskDao;
    private final AuthorBeanDao authorDao;
    private final ReadRecordDao readRecordDao;
    private final TxtBookmarkBeanDao txtBookmarkDao;
    private final BookCommentBeanDao bookCommentDao;
    private final CollBookBeanDao collBookDao;
    private final BookHelpsBeanDao bookHelpsDao;
    private final ReviewBookBeanDao reviewBookDao;
    private final BookRecordBeanDao bookRecordDao;
    private final SearchRecordBeanDao searchRecordDao;
    private final UserInfoBeanDao userInfoDao;
    private final BookHelpfulBeanDao bookHelpfulDao;
    private final CollectReportBeanDao collectReportDao;
    private final BookChapterBeanDao bookChapterDao;
    private final SynchroRecordBeanDao synchroRecordDao;

    /**
     * The map must hold an entry for every one of the sixteen DAO classes: a missing key makes get
     * return null and the following clone throws NullPointerException, so the session is never
     * built.
     */
    public NovelDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to the base session, which uses it for the generic entity operations
        // the registered DAOs serve.
        super(db);

        // Cloning gives this session its own config, so the scope set up next caches entities for
        // this session only and the map's shared config stays untouched for other sessions built
        // from it; each of the sixteen entries follows the same clone-then-scope pattern.
        bookShelfRecordConfig = daoConfigMap.get(BookShelfRecordBeanDao.class).clone();
        bookShelfRecordConfig.initIdentityScope(type);

        downloadTaskConfig = daoConfigMap.get(DownloadTaskBeanDao.class).clone();
        downloadTaskConfig.initIdentityScope(type);

        authorConfig = daoConfigMap.get(AuthorBeanDao.class).clone();
        authorConfig.initIdentityScope(type);

        readRecordConfig = daoConfigMap.get(ReadRecordDao.class).clone();
        readRecordConfig.initIdentityScope(type);

        txtBookmarkConfig = daoConfigMap.get(TxtBookmarkBeanDao.class).clone();
        txtBookmarkConfig.initIdentityScope(type);

        bookCommentConfig = daoConfigMap.get(BookCommentBeanDao.class).clone();
        bookCommentConfig.initIdentityScope(type);

        collBookConfig = daoConfigMap.get(CollBookBeanDao.class).clone();
        collBookConfig.initIdentityScope(type);

        bookHelpsConfig = daoConfigMap.get(BookHelpsBeanDao.class).clone();
        bookHelpsConfig.initIdentityScope(type);

        reviewBookConfig = daoConfigMap.get(ReviewBookBeanDao.class).clone();
        reviewBookConfig.initIdentityScope(type);

        bookRecordConfig = daoConfigMap.get(BookRecordBeanDao.class).clone();
        bookRecordConfig.initIdentityScope(type);

        searchRecordConfig = daoConfigMap.get(SearchRecordBeanDao.class).clone();
        searchRecordConfig.initIdentityScope(type);

        userInfoConfig = daoConfigMap.get(UserInfoBeanDao.class).clone();
        userInfoConfig.initIdentityScope(type);

        bookHelpfulConfig = daoConfigMap.get(BookHelpfulBeanDao.class).clone();
        bookHelpfulConfig.initIdentityScope(type);

        collectReportConfig = daoConfigMap.get(CollectReportBeanDao.class).clone();
        collectReportConfig.initIdentityScope(type);

        bookChapterConfig = daoConfigMap.get(BookChapterBeanDao.class).clone();
        bookChapterConfig.initIdentityScope(type);

        synchroRecordConfig = daoConfigMap.get(SynchroRecordBeanDao.class).clone();
        synchroRecordConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope, since each DAO picks up its
        // config's identity scope when constructed; passing this links each DAO back to its owning
        // session.
        bookShelfRecordDao = new BookShelfRecordBeanDao(bookShelfRecordConfig, this);
        downloadTaskDao = new DownloadTaskBeanDao(downloadTaskConfig, this);
        authorDao = new AuthorBeanDao(authorConfig, this);
        readRecordDao = new ReadRecordDao(readRecordConfig, this);
        txtBookmarkDao = new TxtBookmarkBeanDao(txtBookmarkConfig, this);
        bookCommentDao = new BookCommentBeanDao(bookCommentConfig, this);
        collBookDao = new CollBookBeanDao(collBookConfig, this);
        bookHelpsDao = new BookHelpsBeanDao(bookHelpsConfig, this);
        reviewBookDao = new ReviewBookBeanDao(reviewBookConfig, this);
        bookRecordDao = new BookRecordBeanDao(bookRecordConfig, this);
        searchRecordDao = new SearchRecordBeanDao(searchRecordConfig, this);
        userInfoDao = new UserInfoBeanDao(userInfoConfig, this);
        bookHelpfulDao = new BookHelpfulBeanDao(bookHelpfulConfig, this);
        collectReportDao = new CollectReportBeanDao(collectReportConfig, this);
        bookChapterDao = new BookChapterBeanDao(bookChapterConfig, this);
        synchroRecordDao = new SynchroRecordBeanDao(synchroRecordConfig, this);

        // Registering maps each entity class to its DAO, so the base session's entity-level calls
        // (insert, update, delete of an object) can find the right DAO by the object's class; an
        // entity class left out here cannot be handled that way.
        registerDao(BookShelfRecordBean.class, bookShelfRecordDao);
        registerDao(DownloadTaskBean.class, downloadTaskDao);
        registerDao(AuthorBean.class, authorDao);
        registerDao(ReadRecord.class, readRecordDao);
        registerDao(TxtBookmarkBean.class, txtBookmarkDao);
        registerDao(BookCommentBean.class, bookCommentDao);
        registerDao(CollBookBean.class, collBookDao);
        registerDao(BookHelpsBean.class, bookHelpsDao);
        registerDao(ReviewBookBean.class, reviewBookDao);
        registerDao(BookRecordBean.class, bookRecordDao);
        registerDao(SearchRecordBean.class, searchRecordDao);
        registerDao(UserInfoBean.class, userInfoDao);
        registerDao(BookHelpfulBean.class, bookHelpfulDao);
        registerDao(CollectReportBean.class, collectReportDao);
        registerDao(BookChapterBean.class, bookChapterDao);
        registerDao(SynchroRecordBean.class, synchroRecordDao);
    }

    /**
     * Empties the cached entities of all sixteen scopes, so later loads read rows from the
     * database again instead of returning objects cached earlier.
     */
    public void clearAllIdentityScopes() {
        bookShelfRecordConfig.clearIdentityScope();
        downloadTaskConfig.clearIdentityScope();
        authorConfig.clearIdentityScope();
        readRecordConfig.clearIdentityScope();
        txtBookmarkConfig.clearIdentityScope();
        bookCommentConfig.clearIdentityScope();
        collBookConfig.clearIdentityScope();
        bookHelpsConfig.clearIdentityScope();
        reviewBookConfig.clearIdentityScope();
        bookRecordConfig.clearIdentityScope();
        searchRecordConfig.clearIdentityScope();
        userInfoConfig.clearIdentityScope();
        bookHelpfulConfig.clearIdentityScope();
        collectReportConfig.clearIdentityScope();
        bookChapterConfig.clearIdentityScope();
        synchroRecordConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO built in the constructor; no new DAO is created per call.
     */
    public BookShelfRecordBeanDao getBookShelfRecordDao() {
        return bookShelfRecordDao;
    }

    public DownloadTaskBeanDao getDownloadTaskDao() {
        return downloadTaskDao;
    }

    public AuthorBeanDao getAuthorDao() {
        return authorDao;
    }

    public ReadRecordDao getReadRecordDao() {
        return readRecordDao;
    }

    public TxtBookmarkBeanDao getTxtBookmarkDao() {
        return txtBookmarkDao;
    }

    public BookCommentBeanDao getBookCommentDao() {
        return bookCommentDao;
    }

    public CollBookBeanDao getCollBookDao() {
        return collBookDao;
    }

    public BookHelpsBeanDao getBookHelpsDao() {
        return bookHelpsDao;
    }

    public ReviewBookBeanDao getReviewBookDao() {
        return reviewBookDao;
    }

    public BookRecordBeanDao getBookRecordDao() {
        return bookRecordDao;
    }

    public SearchRecordBeanDao getSearchRecordDao() {
        return searchRecordDao;
    }

    public UserInfoBeanDao getUserInfoDao() {
        return userInfoDao;
    }

    public BookHelpfulBeanDao getBookHelpfulDao() {
        return bookHelpfulDao;
    }

    public CollectReportBeanDao getCollectReportDao() {
        return collectReportDao;
    }

    public BookChapterBeanDao getBookChapterDao() {
        return bookChapterDao;
    }

    public SynchroRecordBeanDao getSynchroRecordDao() {
        return synchroRecordDao;
    }

}
