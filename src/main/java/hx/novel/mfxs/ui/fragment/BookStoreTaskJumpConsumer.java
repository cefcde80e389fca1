/*
 * Bridges an RxJava stream to BookStoreFragment: each emitted item is cast to TaskJumpBean and
 * handed, with the fragment held here, to the static handleTaskJump handler; other item types
 * throw ClassCastException.
 */
package hx.novel.mfxs.ui.fragment;

import hx.novel.mfxs.model.bean.TaskJumpBean;
import io.reactivex.functions.Consumer;

final class BookStoreTaskJumpConsumer implements Consumer {
  private final BookStoreFragment fragment;

  private BookStoreTaskJumpConsumer(BookStoreFragment fragment) {
    this.fragment = fragment;
  }

  public static Consumer create(BookStoreFragment fragment) {
    return new BookStoreTaskJumpConsumer(fragment);
  }

  @Override
  public void accept(Object argument) throws Exception {
    BookStoreFragment.handleTaskJump(fragment, (TaskJumpBean) argument);
  }
}
