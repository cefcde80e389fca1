/*
 * Supplies a pager with a set of fragments and their tab titles, matched by index.
 */
package hx.novel.mfxs.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments with their titles.
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public FragmentListPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<? extends Fragment> fragments) {
        // Copies the list, so later changes to the caller's list don't change the pages.
        this.fragments = new ArrayList<>(fragments);
        notifyDataSetChanged();
    }

    public void setTitles(List<String> titles) {
        // Keeps the caller's list; the page count comes from the fragments alone.
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position with no title gets null: three fragments and two titles leave the third tab
        // untitled.
        return position < titles.size() ? titles.get(position) : null;
    }
}
