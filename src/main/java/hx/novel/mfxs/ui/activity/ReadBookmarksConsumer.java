/*
 * Forwards a two-argument callback to ReadActivity.onBookmarksLoaded, casting the first argument
 * to a List and the second to a Throwable. A non-null value of another type throws
 * ClassCastException.
 */
package hx.novel.mfxs.ui.activity;

import io.reactivex.functions.BiConsumer;

import java.util.List;

final class ReadBookmarksConsumer implements BiConsumer<Object, Object> {
  private final ReadActivity activity;

  private ReadBookmarksConsumer(ReadActivity activity) {
    this.activity = activity;
  }

  public static BiConsumer<Object, Object> create(ReadActivity activity) {
    return new ReadBookmarksConsumer(activity);
  }

  @Override
  public void accept(Object result, Object error) throws Exception {
    ReadActivity.onBookmarksLoaded(activity, (List) result, (Throwable) error);
  }
}
