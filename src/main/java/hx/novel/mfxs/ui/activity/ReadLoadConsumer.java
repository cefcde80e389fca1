/*
 * Forwards a two-argument callback to ReadActivity.onReadLoaded, casting the first argument to a
 * List and the second to a Throwable. A non-null value of another type throws ClassCastException.
 */
package hx.novel.mfxs.ui.activity;

import java.util.List;

final class ReadLoadConsumer implements a.a.f.b_2 {
  private final ReadActivity activity;

  private ReadLoadConsumer(ReadActivity activity) {
    this.activity = activity;
  }

  public static a.a.f.b_2 create(ReadActivity activity) {
    return new ReadLoadConsumer(activity);
  }

  @Override
  public void a(Object result, Object error) throws Exception {
    ReadActivity.onReadLoaded(activity, (List) result, (Throwable) error);
  }
}
