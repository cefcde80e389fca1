package hx.novel.mfxs.model.local;

import hx.novel.mfxs.AppApplication;
import hx.novel.mfxs.model.gen.NovelDaoSession;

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
     * On logout: drops the user's info and the shelf's sync records, so the next login starts its
     * sync afresh. The books stay on the shelf.
     */
    public void clearUserData() {
        session.getUserInfoDao().deleteAll();
        session.getSynchroRecordDao().deleteAll();
    }
}
