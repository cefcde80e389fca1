/*
 * Forwards a two-argument callback to ReadActivity.onReadLoaded, casting the first argument to a
 * List and the second to a Throwable. A non-null value of another type throws ClassCastException.
 */
package hx.novel.mfxs.ui.activity;

import io.reactivex.functions.BiConsumer;

import java.util.List;

final class ReadLoadConsumer implements BiConsumer<Object, Object> {
  private final ReadActivity activity;

  private ReadLoadConsumer(ReadActivity activity) {
    this.activity = activity;
  }

  public static BiConsumer<Object, Object> create(ReadActivity activity) {
    return new ReadLoadConsumer(activity);
  }

  @Override
  public void accept(Object result, Object error) throws Exception {
    ReadActivity.onReadLoaded(activity, (List) result, (Throwable) error);
  }
}
