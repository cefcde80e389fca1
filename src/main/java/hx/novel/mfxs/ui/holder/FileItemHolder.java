/*
 * Renders one File in a local file list. bindData branches on isDirectory: a folder shows a folder
 * icon and a child count, and a file shows its size and date. A file also shows either a
 * "collected" icon, when BookDao already has a book at that absolute path, or a checkbox whose
 * state comes from the selection map passed to the constructor. The caller keeps that map, and
 * this holder only reads it.
 */
package hx.novel.mfxs.ui.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hx.novel.mfxs.R;
import hx.novel.mfxs.model.local.BookDao;
import hx.novel.mfxs.ui.adapter.BaseViewHolder;
import hx.novel.mfxs.util.FileListChecker;
import hx.novel.mfxs.util.StringUtils;

import java.io.File;
import java.util.HashMap;

public class FileItemHolder extends BaseViewHolder<File> {
    private ImageView icon;
    private CheckBox selectBox;
    private TextView nameText;

    private LinearLayout briefLayout;
    // 子标签：.TXT .EPUB
    private TextView tagText;
    // 大小
    private TextView sizeText;
    // 更新时间
    private TextView dateText;

    // 子文件数
    private TextView subCountText;

    // 列表条目 选中状态
    private HashMap<File, Boolean> selectedMap;

    /**
     * Keeps the caller's own map rather than a copy, so changes the caller makes are seen on the
     * next bind.
     */
    public FileItemHolder(HashMap<File, Boolean> selectMap) {
        selectedMap = selectMap;
    }

    @Override
    public void initViews() {
        icon = (ImageView) findById(R.id.file_iv_icon);

        selectBox = (CheckBox) findById(R.id.file_cb_select);
        nameText = (TextView) findById(R.id.file_tv_name);
        briefLayout = (LinearLayout) findById(R.id.file_ll_brief);
        tagText = (TextView) findById(R.id.file_tv_tag);
        sizeText = (TextView) findById(R.id.file_tv_size);
        dateText = (TextView) findById(R.id.file_tv_date);
        subCountText = (TextView) findById(R.id.file_tv_sub_count);
    }

    @Override
    public void bindData(File file, int position) {
        if (file.isDirectory()) {
            bindDirectory(file);
        } else {
            bindFile(file);
        }
    }

    @Override
    public void onItemClick(int position) {

    }

    /**
     * 绑定小说文件
     *
     * @param file file
     */
    private void bindFile(File file) {
        // 判断如果小说已加入到书架，则显示收藏图标
        boolean isCollected = false;
        String filePath = file.getAbsolutePath();
        if (BookDao.getInstance().findByPath(filePath) != null) {
            isCollected = true;
        }

        // 判断该小说是否已被收藏
        if (isCollected) {
            icon.setImageResource(R.drawable.ic_file_loaded);
            icon.setVisibility(View.VISIBLE);
            selectBox.setVisibility(View.GONE);
        } else {
            // The Boolean is unboxed, so the map must hold an entry for every file that is not
            // already on the shelf.
            boolean isSelected = selectedMap.get(file);
            selectBox.setChecked(isSelected);

            icon.setVisibility(View.GONE);
            selectBox.setVisibility(View.VISIBLE);
        }

        // Both views are set in each branch because a recycled row may last have shown a folder.
        briefLayout.setVisibility(View.VISIBLE);
        subCountText.setVisibility(View.GONE);

        nameText.setText(file.getName());
        // The size text comes from FileListChecker.formatFileSize on the byte length, and the date
        // uses the yyyy-MM-dd pattern on the last-modified time in milliseconds.
        sizeText.setText(FileListChecker.formatFileSize(file.length()));
        dateText.setText(StringUtils.formatDate(file.lastModified(), "yyyy-MM-dd"));
    }

    /**
     * 绑定文件夹
     *
     * @param file file
     */
    public void bindDirectory(File file) {
        icon.setVisibility(View.VISIBLE);
        selectBox.setVisibility(View.GONE);

        icon.setImageResource(R.drawable.ic_dir);
        nameText.setText(file.getName());

        briefLayout.setVisibility(View.GONE);
        subCountText.setVisibility(View.VISIBLE);
        // 无法读取的文件夹 list() 返回 null
        String[] children = file.list();
        // An unreadable folder therefore shows a count of 0, the same as an empty one.
        subCountText.setText(getContext().getString(R.string.nb_file_sub_count,
                children == null ? 0 : children.length));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_file;
    }
}
