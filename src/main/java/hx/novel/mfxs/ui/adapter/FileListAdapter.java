/*
 * Lists files and tracks which are selected in selectedMap, a map shared by reference with every
 * FileItemHolder so rows read the same flags. setItems resets every file to unselected and
 * removeItems drops their entries, keeping the map's keys in step with the items. A file is
 * selectable only when it is not a directory and BookDao has no book at its absolute path;
 * setSelected and getSelectableCount apply that test, while toggleSelected does not.
 */
package hx.novel.mfxs.ui.adapter;

import hx.novel.mfxs.model.local.BookDao;
import hx.novel.mfxs.ui.holder.FileItemHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The folders and TXT files of one folder; a file that is not on the shelf yet can be selected.
 */
public class FileListAdapter extends BaseRecyclerAdapter<File> {
    private final HashMap<File, Boolean> selectedMap = new HashMap<>();
    private boolean allSelected;

    @Override
    protected ItemBinder<File> createBinder(int viewType) {
        return new FileItemHolder(selectedMap);
    }

    @Override
    public void setItems(List<File> list) {
        selectedMap.clear();
        for (File file : list) {
            selectedMap.put(file, false);
        }
        super.setItems(list);
    }

    @Override
    public void removeItems(List<File> list) {
        for (File file : list) {
            selectedMap.remove(file);
        }
        super.removeItems(list);
    }

    private boolean isSelectable(File file) {
        return !file.isDirectory() && BookDao.getInstance().findByPath(file.getAbsolutePath()) == null;
    }

    public void toggleSelected(int position) {
        File file = getItem(position);
        // The file must already be a key in selectedMap, since its Boolean is unboxed; files set
        // through setItems are.
        selectedMap.put(file, !selectedMap.get(file));
        notifyItemChanged(position);
    }

    /** Selects every selectable file, or none. */
    public void setSelected(boolean selected) {
        for (File file : items) {
            // True selects only the selectable files and false clears them all; each call queries
            // BookDao once per file.
            selectedMap.put(file, selected && isSelectable(file));
        }
        notifyDataSetChanged();
    }

    public int getSelectableCount() {
        int count = 0;
        for (File file : items) {
            if (isSelectable(file)) {
                count++;
            }
        }
        return count;
    }

    public List<File> getSelectedItems() {
        List<File> selected = new ArrayList<>();
        for (File file : items) {
            if (selectedMap.get(file)) {
                selected.add(file);
            }
        }
        return selected;
    }

    public int getSelectedCount() {
        return getSelectedItems().size();
    }

    public boolean isAllSelected() {
        // A flag kept for callers; setSelected neither reads nor changes it.
        return allSelected;
    }

    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
    }
}
