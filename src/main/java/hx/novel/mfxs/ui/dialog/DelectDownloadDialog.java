/*
 * Centred, full-width confirmation dialog for deleting downloads: type 1 asks about one book's
 * downloaded content and, on confirm, reports the stored position through
 * OnDeleteListener.onDeleteOne, while any other type asks about every download task and calls
 * onDeleteAll. onSureClick and onCancelClick both dismiss it.
 */
package hx.novel.mfxs.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import hx.novel.mfxs.R;
import hx.novel.mfxs.ui.base.BaseDialog;

/**
 * 删除下载dialog
 */

public class DelectDownloadDialog extends BaseDialog{

    @BindView(R.id.delect_title)
    TextView title;
    @BindView(R.id.delect_content)
    TextView content;
    @BindView(R.id.delect_cancel)
    TextView cancel;
    @BindView(R.id.delect_sure)
    TextView delect;

    OnDeleteListener listener;

    /**
     * Indexed in parallel with titleTexts: index 0 holds the single-book wording, index 1 the
     * delete-all wording.
     */
    private String[] contentTexts = {"确认删除此书的所有下载内容？（书架、进度、书签等不受影响）","确定删除全部下载任务？"};
    private String[] titleTexts = {"删除下载内容","删除"};

    /**
     * Read by initData to choose the texts and by onSureClick to choose the callback; position
     * matters only for type 1.
     */
    int type = 1;//1 删除单本下载，其他值删除全部
    int position;

    public DelectDownloadDialog(@NonNull Context context) {
        super(context,R.style.DialogTheme);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_down_delect;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        configureWindow();//dialog 位置宽度高度
        // Example: setType(2) shows titleTexts[1] and contentTexts[1], the delete-all wording.
        if(type == 1){
            title.setText(titleTexts[0]);
            content.setText(contentTexts[0]);
        }else {
            title.setText(titleTexts[1]);
            content.setText(contentTexts[1]);
        }

    }



    //dialog 位置宽度高度
    private void configureWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;//居中
        window.setAttributes(lp);
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        cancel.setOnClickListener(DelectDownloadCancelClickListener.create(this));
        delect.setOnClickListener(DelectDownloadSureClickListener.create(this));
    }

    /**
     * listener must be set before the confirm action, since it is dereferenced without a null
     * check; the dialog closes only after the callback returns.
     */
    void onSureClick(View v) {
        if (type == 1) {
            listener.onDeleteOne(position);
            dismiss();
        } else {
            listener.onDeleteAll();
            dismiss();
        }
    }

    void onCancelClick(View v) {
        dismiss();
    }

    /**
     * The listener interface for receiving delete events,
     * registered with {@link DelectDownloadDialog#setOnDeleteListener(OnDeleteListener)}.
     */
    public interface OnDeleteListener{
        /**
         * On delete item.
         */
        void onDeleteOne(int position);

        /**
         * On delete all.
         */
        void onDeleteAll();
    }
}
