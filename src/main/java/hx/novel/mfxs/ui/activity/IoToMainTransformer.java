/*
 * Stateless singleton whose apply method hands the given source to RxUtil.ioToMainSingle and returns
 * the result.
 */
package hx.novel.mfxs.ui.activity;

import hx.novel.mfxs.util.RxUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

final class IoToMainTransformer implements ObservableTransformer {
  private static final IoToMainTransformer INSTANCE = new IoToMainTransformer();

  private IoToMainTransformer() { }

  public static ObservableTransformer instance() {
    return INSTANCE;
  }

  @Override
  public ObservableSource apply(Observable source) {
    return RxUtil.ioToMainSingle(source);
  }
}
