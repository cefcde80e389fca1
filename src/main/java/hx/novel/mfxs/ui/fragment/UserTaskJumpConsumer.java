/*
 * Casts each emitted item to TaskJumpBean and passes it, with the UserFragment captured at
 * creation, to the static UserFragment.handleTaskJump; other item types throw ClassCastException.
 */
package hx.novel.mfxs.ui.fragment;

import hx.novel.mfxs.model.bean.TaskJumpBean;
import io.reactivex.functions.Consumer;

final class UserTaskJumpConsumer implements Consumer {
  private final UserFragment fragment;

  private UserTaskJumpConsumer(UserFragment fragment) {
    this.fragment = fragment;
  }

  public static Consumer create(UserFragment fragment) {
    return new UserTaskJumpConsumer(fragment);
  }

  @Override
  public void accept(Object argument) throws Exception {
    UserFragment.handleTaskJump(fragment, (TaskJumpBean) argument);
  }
}
