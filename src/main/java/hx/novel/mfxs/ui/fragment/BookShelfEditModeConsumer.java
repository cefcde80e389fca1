/*
 * Bridges an RxJava stream to BookShelfFragment: each emitted item is cast to EditModeBean and
 * passed, with the fragment held here, to the static handleEditMode handler; other item types
 * throw ClassCastException.
 */
package hx.novel.mfxs.ui.fragment;

import hx.novel.mfxs.model.bean.EditModeBean;
import io.reactivex.functions.Consumer;

final class BookShelfEditModeConsumer implements Consumer {
  private final BookShelfFragment fragment;

  private BookShelfEditModeConsumer(BookShelfFragment fragment) {
    this.fragment = fragment;
  }

  public static Consumer create(BookShelfFragment fragment) {
    return new BookShelfEditModeConsumer(fragment);
  }

  @Override
  public void accept(Object argument) throws Exception {
    BookShelfFragment.handleEditMode(fragment, (EditModeBean) argument);
  }
}
