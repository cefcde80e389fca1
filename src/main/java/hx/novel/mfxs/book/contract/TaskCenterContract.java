package hx.novel.mfxs.book.contract;

import hx.novel.mfxs.model.bean.TaskCenterBean;
import hx.novel.mfxs.ui.base.MvpContract;

import java.util.List;

/**
 * Task centre with task completion and sign-in rewards.
 */
public interface TaskCenterContract {
    interface Presenter extends MvpContract.Presenter<TaskCenterContract.View2> {
        void loadTasks();
        /**
         * A task is tied to a book and chapter number.
         */
        void completeTask(int taskId, String bookId, int chapterNo);
        void signIn();
    }

    interface View2 extends MvpContract.ViewCallbacks {
        void showTasks(List<TaskCenterBean> tasks);
        void showTaskReward(String message, int reward);
        void showError();
        void onShow();
        void onHide();
    }
}
