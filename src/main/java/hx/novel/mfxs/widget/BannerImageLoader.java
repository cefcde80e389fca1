package hx.novel.mfxs.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

import hx.novel.mfxs.R;
import hx.novel.mfxs.model.bean.BookListBean;

/**
 * Shows a book store banner: each banner item is a book of the store's focus list, its picture in
 * the cover field.
 */
public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(((BookListBean) path).getCover())
                .placeholder(R.drawable.bg_book_cover)
                .centerCrop()
                .into(imageView);
    }
}
