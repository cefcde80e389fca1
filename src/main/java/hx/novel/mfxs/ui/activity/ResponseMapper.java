/*
 * Stateless singleton whose a method hands the given source to RxUtil.ioToMainSingle and returns
 * the result.
 */
package hx.novel.mfxs.ui.activity;

import hx.novel.mfxs.util.RxUtil;

final class ResponseMapper implements a.a.al {
  private static final ResponseMapper INSTANCE = new ResponseMapper();

  private ResponseMapper() { }

  public static a.a.al instance() {
    return INSTANCE;
  }

  @Override
  public a.a.ak a(a.a.af source) {
    return RxUtil.ioToMainSingle(source);
  }
}
