/*
 * Bridges an RxJava stream to BookRecomFragment: each emitted item is cast to TaskJumpBean and
 * handed, with the fragment held here, to the static handleTaskJump handler; any other item type
 * throws ClassCastException.
 */
package hx.novel.mfxs.ui.fragment;

import hx.novel.mfxs.model.bean.TaskJumpBean;
import io.reactivex.functions.Consumer;

final class BookRecomTaskJumpConsumer implements Consumer {
  private final BookRecomFragment fragment;

  private BookRecomTaskJumpConsumer(BookRecomFragment fragment) {
    this.fragment = fragment;
  }

  public static Consumer create(BookRecomFragment fragment) {
    return new BookRecomTaskJumpConsumer(fragment);
  }

  @Override
  public void accept(Object argument) throws Exception {
    BookRecomFragment.handleTaskJump(fragment, (TaskJumpBean) argument);
  }
}
