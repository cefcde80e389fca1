/*
 * Casts each emitted item to TaskJumpBean and passes it to BookShelfFragment.handleTaskJump; it
 * keeps no fragment reference, so the one shared instance serves every subscription.
 */
package hx.novel.mfxs.ui.fragment;

import hx.novel.mfxs.model.bean.TaskJumpBean;
import io.reactivex.functions.Consumer;

final class BookShelfTaskJumpConsumer implements Consumer {
  private static final BookShelfTaskJumpConsumer INSTANCE = new BookShelfTaskJumpConsumer();

  private BookShelfTaskJumpConsumer() {
  }

  public static Consumer getInstance() {
    return INSTANCE;
  }

  @Override
  public void accept(Object argument) throws Exception {
    BookShelfFragment.handleTaskJump((TaskJumpBean) argument);
  }
}
