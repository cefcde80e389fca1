/*
 * Shows one star of a rating row and selects the star icon when the bound Boolean is true.
 */
package hx.novel.mfxs.ui.holder;

import android.widget.ImageView;

import hx.novel.mfxs.R;
import hx.novel.mfxs.ui.adapter.BaseViewHolder;

public class DetailStarItemHolder extends BaseViewHolder<Boolean> {
    private ImageView starIcon;

    @Override
    public void initViews() {
        starIcon = (ImageView) findById(R.id.item_detial_star);
    }

    @Override
    public void bindData(Boolean isSelected, int position) {
        // The Boolean is unboxed, so it must not be null; false leaves the icon's selected state
        // as it was.
        if (isSelected) {
            starIcon.setSelected(true);
        }
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_detial_star;
    }
}
