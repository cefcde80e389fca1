/*
 * Shows a fixed list of prepared views as pager pages, using each view itself as the page's key.
 */
package hx.novel.mfxs.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The guide's pages, one view each.
 */
public class GuidePageAdapter extends PagerAdapter {
    private final List<View> pages;

    public GuidePageAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returning the view makes it the key that isViewFromObject later matches by identity.
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaching the view lets the same view be added again when the page comes back.
        container.removeView((View) object);
    }
}
