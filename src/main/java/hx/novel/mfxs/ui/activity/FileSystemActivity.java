/*
 * Lets the user browse external storage for non-empty .txt files and folders, select files, and
 * either save them as local books through BookDao or delete them from disk. loadDirectory fills
 * FileListAdapter with a filtered, sorted listing. Clicking a folder first pushes a snapshot of
 * the current listing onto pathHistory, and the back-last action pops that snapshot to restore the
 * path text, items and scroll offset. Each change to the listing or the selection is followed by
 * updateBottomBar, and listing changes also by updateSelectAllState, so the buttons and the
 * select-all box follow the adapter.
 */
package hx.novel.mfxs.ui.activity;

import android.content.DialogInterface;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import hx.novel.mfxs.R;
import hx.novel.mfxs.model.bean.CollBookBean;
import hx.novel.mfxs.model.local.BookDao;
import hx.novel.mfxs.ui.adapter.BaseRecyclerAdapter;
import hx.novel.mfxs.ui.adapter.FileListAdapter;
import hx.novel.mfxs.ui.base.BaseActivity;
import hx.novel.mfxs.util.StringUtils;
import hx.novel.mfxs.util.TaskStack;
import hx.novel.mfxs.util.ToastUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileSystemActivity extends BaseActivity {
    private TypedValue textColorValue;
    /**
     * Stack of earlier directory views; each entry holds the path label, a copy of the item list
     * and the vertical scroll offset from the moment a folder was opened.
     */
    TaskStack pathHistory;
    FileListAdapter fileAdapter;
    @BindView(R.id.file_system_back)
    LinearLayout mBack;
    @BindView(R.id.file_system_tv_path)
    TextView mTvPath;
    @BindView(R.id.file_system_tv_back_last)
    TextView mTvBackLast;
    @BindView(R.id.file_system_cb_selected_all)
    CheckBox mSelectAll;
    @BindView(R.id.file_system_btn_delete)
    Button mBtnDelect;
    @BindView(R.id.file_system_btn_add_book)
    Button mBtnAdd;
    @BindView(R.id.file_system_rv_content)
    RecyclerView mFileList;
    private boolean allSelected=false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_system;
    }

    @Override
    protected void initView() {
        super.initView();
        textColorValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.bookdetail_start_read_textcolor,textColorValue,true);
        pathHistory = new TaskStack();
        fileAdapter = new FileListAdapter();
        mFileList.setLayoutManager(new LinearLayoutManager(this));
        mFileList.setAdapter(fileAdapter);
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileSystemActivity.this.finish();
            }
        });
        // The back-last, select-all, add and delete listeners are built by forwarder factories
        // from this activity.
        mTvBackLast.setOnClickListener(FileSystemBackLastForwarder.create(this));
        fileAdapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(android.view.View view, int pos) {
                File file = fileAdapter.getItem(pos);
                // Opening a folder saves the current view first, so onBackLastClick can return to
                // it; the path text is read before loadDirectory overwrites it.
                if (file.isDirectory()) {
                    TaskStack.Task task = new TaskStack.Task();
                    task.name = mTvPath.getText().toString();
                    // The items are copied into a new list, so the snapshot is a separate list
                    // object from whatever the adapter holds next.
                    task.files = new ArrayList<File>(fileAdapter.getItems());
                    task.count = mFileList.computeVerticalScrollOffset();
                    pathHistory.push(task);
                    loadDirectory(file);
                } else {
                    // Only files that are not on the shelf yet react to a click
                    String path=fileAdapter.getItem(pos).getAbsolutePath();
                    CollBookBean collBook=BookDao.getInstance().findByPath(path);
                    // A file already found by path in BookDao stays as it is; otherwise the click
                    // selects or unselects it.
                    if(collBook==null){
                        fileAdapter.toggleSelected(pos);
                        updateBottomBar();
                    }
                }
            }
        });

        mSelectAll.setOnClickListener(FileSystemSelectAllForwarder.create(this));
        mBtnAdd.setOnClickListener(FileSystemAddToShelfForwarder.create(this));
        mBtnDelect.setOnClickListener(FileSystemDeleteForwarder.create(this));
    }

    // Go back to the previous directory and restore its scroll position
    void onBackLastClick(View view) {
        // When pop gives null, nothing on screen changes.
        TaskStack.Task task = pathHistory.pop();
        int currentOffset = mFileList.computeVerticalScrollOffset();
        if (task != null) {
            mTvPath.setText(task.name);
            fileAdapter.setItems(task.files);
            // scrollBy takes a delta, so the move is the saved offset minus the current one: saved
            // 600 px while now at 200 px scrolls down by 400.
            mFileList.scrollBy(0, task.count - currentOffset);
            // Selection is cleared on the restored listing, as loadDirectory does for a fresh one.
            fileAdapter.setSelected(false);
            updateBottomBar();
            updateSelectAllState();
        }
    }

    void onSelectAllClick(View view) {
        // A CheckBox toggles before its click listener runs, so this reads the new state and
        // applies it to every item.
        boolean checked = mSelectAll.isChecked();
        fileAdapter.setSelected(checked);
        updateBottomBar();
    }

    void onAddToShelfClick(View view) {
        // Only selected files that still exist become books, so the count in the toast can be
        // lower than the number selected.
        List<CollBookBean> collBooks = toCollBooks(getSelectedFiles());
        BookDao.getInstance().saveBooks(collBooks);
        // With the selection reset, updateBottomBar sees a count of zero and disables add and
        // delete.
        fileAdapter.setSelected(false);
        updateBottomBar();
        updateSelectAllState();
        ToastUtils.show(getResources().getString(R.string.nb_file_add_succeed, collBooks.size()));
    }

    void onDeleteClick(View view) {
        // Nothing is deleted unless the positive button is pressed; the negative button has no
        // listener and only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("删除文件")
                .setMessage("确定删除文件吗?")
                .setPositiveButton(getResources().getString(R.string.nb_common_sure),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteSelectedFiles();
                                ToastUtils.show("删除文件成功");
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.nb_common_cancel), null)
                .show();
    }

    public List<File> getSelectedFiles() {
        return fileAdapter != null ? fileAdapter.getSelectedItems() : null;
    }

    public void deleteSelectedFiles() {
        List<File> files = fileAdapter != null ? fileAdapter.getSelectedItems() : null;
        // Items are removed from the adapter first, then each one that still exists is deleted
        // from disk.
        fileAdapter.removeItems(files);
        for (File file : files) {
            if (file.exists())
                file.delete();
        }
    }

    private List<CollBookBean> toCollBooks(List<File> files) {
        // The list is sized to the selection, but missing files are skipped, so the result may be
        // shorter.
        List<CollBookBean> collBooks = new ArrayList<>(files.size());
        for (File file : files) {
            if (file.exists()) {
                CollBookBean collBook = new CollBookBean();
                // The absolute path serves as both the id and the cover value.
                collBook.set_id(file.getAbsolutePath());
                // replace removes every ".txt" in the name: "Novel.txt" becomes "Novel", and
                // "a.txt.txt" becomes "a".
                collBook.setTitle(file.getName().replace(".txt", ""));
                collBook.setAuthor("");
                collBook.setShortIntro("无");
                collBook.setCover(file.getAbsolutePath());
                collBook.setLocal(true);
                collBook.setLastChapter("开始阅读");
                // Updated comes from the file's modification time and last-read from the current
                // time, both formatted as yyyy-MM-dd'T'HH:mm:ss text.
                collBook.setUpdated(StringUtils.formatDate(file.lastModified(), "yyyy-MM-dd'T'HH:mm:ss"));
                collBook.setLastRead(StringUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss"));
                collBooks.add(collBook);
            }
        }
        return collBooks;
    }

    /**
     * With nothing selected, the add label reverts and a checked select-all box is unchecked. With
     * some selected, the label shows the count and the box is checked once the count reaches
     * getSelectableCount, for example 3 of 3. It is unchecked again when one item is dropped,
     * giving 2 of 3.
     */
    final void updateBottomBar() {
        if (fileAdapter.getSelectedCount() == 0) {
            mBtnAdd.setText(getString(R.string.nb_file_add_shelf));
            setBottomButtonsEnabled(false);
            if (mSelectAll.isChecked()) {
                fileAdapter.setAllSelected(false);
                mSelectAll.setChecked(fileAdapter.isAllSelected());
            }
        } else {
            mBtnAdd.setText(getResources().getString(R.string.nb_file_add_shelves,fileAdapter.getSelectedCount()));
            setBottomButtonsEnabled(true);
            if (fileAdapter.getSelectedCount() == fileAdapter.getSelectableCount()) {
                fileAdapter.setAllSelected(true);
                mSelectAll.setChecked(fileAdapter.isAllSelected());
            } else if (fileAdapter.isAllSelected()) {
                fileAdapter.setAllSelected(false);
                mSelectAll.setChecked(fileAdapter.isAllSelected());
            }
        }
        if(allSelected){
            mSelectAll.setText("取消");
        }else{
            mSelectAll.setText("全选");
        }
    }

    /**
     * Delete and add are always switched together, in both enabled state and clickability.
     */
    private void setBottomButtonsEnabled(boolean enabled) {
        mBtnDelect.setEnabled(enabled);
        mBtnDelect.setClickable(enabled);
        mBtnAdd.setEnabled(enabled);
        mBtnAdd.setClickable(enabled);
    }

    final void updateSelectAllState() {
        // The select-all box is usable only when the listing has at least one selectable item; a
        // listing with none leaves it disabled.
        if (fileAdapter.getSelectableCount() > 0) {
            mSelectAll.setClickable(true);
            mSelectAll.setEnabled(true);
        } else {
            mSelectAll.setClickable(false);
            mSelectAll.setEnabled(false);
        }
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Browsing starts at the external storage root; loadDirectory uses fileAdapter, so
        // initView must have created it before this runs.
        loadDirectory(Environment.getExternalStorageDirectory());
    }

    private void loadDirectory(File storageDirectory) {
        // This label text is what a later folder click stores as the snapshot name.
        mTvPath.setText(getString(R.string.nb_file_path, storageDirectory.getPath()));
        // Arrays.asList gives a fixed-size list over the array, which Collections.sort can still
        // reorder in place.
        List<File> files = Arrays.asList(storageDirectory.listFiles(new FileVisibilityFilter()));
        Collections.sort(files, new FileOrderComparator());
        fileAdapter.setItems(files);
        fileAdapter.setSelected(false);
        updateBottomBar();
        updateSelectAllState();
    }

    public class FileVisibilityFilter implements FileFilter {
        @Override
        public boolean accept(File file) {
            // Hides dot-names. Keeps folders only when list() is non-empty (an unreadable folder's
            // is null), and files only when non-empty and ending in ".txt".
            return !file.getName().startsWith(".") && (!file.isDirectory() || file.list() != null && file.list().length != 0) && (file.isDirectory() || file.length() != 0 && file.getName().endsWith(".txt"));
        }
    }

    /**
     * Sorts folders ahead of files, then orders by name ignoring case: folder "Zeta", "beta.txt"
     * and "Alpha.txt" sort to Zeta, Alpha.txt, beta.txt. As a raw Comparator, it casts both
     * arguments to File.
     */
    public class FileOrderComparator implements Comparator {
        @Override
        public int compare(Object object1, Object object2) {
            return compareFiles((File) object1, (File) object2);
        }

        public int compareFiles(File left, File right) {
            // When both are folders or both are files, neither branch matches, so the names
            // decide.
            if (left.isDirectory() && right.isFile()) {
                return -1;
            } else if (right.isDirectory() && left.isFile()) {
                return 1;
            } else {
                return left.getName().compareToIgnoreCase(right.getName());
            }
        }
    }
}
