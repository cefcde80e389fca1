package hx.novel.mfxs.book.contract;

import hx.novel.mfxs.model.bean.TaskCenterBean;
import hx.novel.mfxs.ui.base.MvpContract;

import java.util.List;

/**
 * Task centre with task completion and the new user's reward.
 */
public interface TaskCenterContract {
    interface Presenter extends MvpContract.Presenter<TaskCenterContract.View2> {
        void loadTasks();
        /**
         * Claims the mission's reward; the view is shown the title and the book coins.
         */
        void completeTask(int missionId, String title, int bookCoin);
        void claimNewUserReward();
    }

    interface View2 extends MvpContract.ViewCallbacks {
        void showTasks(List<TaskCenterBean> tasks);
        void showTaskReward(String message, int reward);
        void showError();
        void onShow();
        void onHide();
    }
}
