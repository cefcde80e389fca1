package hx.novel.mfxs.model.local;

import hx.novel.mfxs.AppApplication;
import hx.novel.mfxs.model.gen.NovelDaoSession;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.BookShelfSync;

/**
 * What the database holds for the logged-in user.
 */
public class LocalRepository {

    private static volatile LocalRepository instance;

    private NovelDaoSession session;

    private LocalRepository() {
        session = AppApplication.getDaoSession();
    }

    public static LocalRepository getInstance() {
        if (instance == null) {
            synchronized (LocalRepository.class) {
                if (instance == null) {
                    instance = new LocalRepository();
                }
            }
        }
        return instance;
    }

    /**
     * On logout: drops the user's info, the shelf's sync records and the mark that the phone holds
     * the user's server shelf, so the next login starts its sync afresh. The books stay on the shelf.
     */
    public void clearUserData() {
        session.getUserInfoDao().deleteAll();
        session.getSynchroRecordDao().deleteAll();
        AppPreferences.getInstance().remove(BookShelfSync.KEY_SHELF_USER);
    }
}
