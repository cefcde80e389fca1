/*
 * Adapts TagGroup tag clicks to SearchActivity, handing the clicked tag string unchanged to its
 * onTagClick.
 */
package hx.novel.mfxs.ui.activity;

import hx.novel.mfxs.widget.TagGroup;

final class SearchTagSelectForwarder implements TagGroup.OnTagClickListener {
    private final SearchActivity target;

    private SearchTagSelectForwarder(SearchActivity target) {
        this.target = target;
    }

    /**
     * Returns a new forwarder bound to the given activity.
     */
    public static TagGroup.OnTagClickListener create(SearchActivity target) {
        return new SearchTagSelectForwarder(target);
    }

    @Override
    public void onTagClick(String tag) {
        target.onTagClick(tag);
    }
}
