/*
 * Shows one reading-background swatch as a rounded view, with a check mark for the chosen one.
 * bindData always hides the check, so showChecked must be called after bindData for the selected
 * position.
 */
package hx.novel.mfxs.ui.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;

import hx.novel.mfxs.R;
import hx.novel.mfxs.ui.adapter.BaseViewHolder;

public class ReadBgItemHolder extends BaseViewHolder<Drawable> {
    private RoundedImageView bgView;
    private ImageView checkedIcon;

    @Override
    public void initViews() {
        bgView = (RoundedImageView) findById(R.id.read_bg_view);
        checkedIcon = (ImageView) findById(R.id.read_bg_iv_checked);
    }

    @Override
    public void bindData(Drawable drawable, int position) {
        // The drawable is set as the view's background, not as its image.
        bgView.setBackground(drawable);
        checkedIcon.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_read_bg;
    }

    public void showChecked() {
        checkedIcon.setVisibility(View.VISIBLE);
    }
}
