/*
 * ButterKnife binding that fills the view fields of ChaptersPurchaseDialog from a source view: a
 * title row, selected-count and balance labels, four purchase options (current, fifty, hundred,
 * all chapters) each with a LinearLayout and its TextView, an auto-buy CheckBox, a rebate row,
 * cost and return labels and a confirm layout. unbind sets every one of those fields back to null
 * and releases the target.
 */
package hx.novel.mfxs.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hx.novel.mfxs.R;

public class ChaptersPurchaseDialog_ViewBinding implements Unbinder {
  private ChaptersPurchaseDialog target;

  @UiThread
  public ChaptersPurchaseDialog_ViewBinding(ChaptersPurchaseDialog target) {
    // Looks views up under the window's decor view, so the dialog's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChaptersPurchaseDialog_ViewBinding(ChaptersPurchaseDialog target, View source) {
    // Each lookup below fails with an exception naming the field when the id is absent from
    // source, or, for the typed lookups, when the view is not of the given class.
    this.target = target;

    target.buyChapterLayout = Utils.findRequiredViewAsType(source, R.id.buy_chapter_layout, "field 'buyChapterLayout'", LinearLayout.class);
    // The three separator lines are bound as plain View through findRequiredView, with no cast.
    target.leftTitleLine = Utils.findRequiredView(source, R.id.buychapter_title_leftline, "field 'leftTitleLine'");
    target.titleText = Utils.findRequiredViewAsType(source, R.id.buychapter_title_text, "field 'titleText'", TextView.class);
    target.rightTitleLine = Utils.findRequiredView(source, R.id.buychapter_title_rightline, "field 'rightTitleLine'");
    target.selectedText = Utils.findRequiredViewAsType(source, R.id.buychapter_selected_text, "field 'selectedText'", TextView.class);
    target.selectedCount = Utils.findRequiredViewAsType(source, R.id.read_chapter_count, "field 'selectedCount'", TextView.class);
    target.mymoneyText = Utils.findRequiredViewAsType(source, R.id.buychapter_mymoney_text, "field 'mymoneyText'", TextView.class);
    target.mymoneyCount = Utils.findRequiredViewAsType(source, R.id.read_chapter_mymoney, "field 'mymoneyCount'", TextView.class);
    // Each option field ending in Rb is a LinearLayout, bound just before the TextView of the same
    // option.
    target.currentRb = Utils.findRequiredViewAsType(source, R.id.buychapter_current_rb, "field 'currentRb'", LinearLayout.class);
    target.currentText = Utils.findRequiredViewAsType(source, R.id.buychapter_current_text, "field 'currentText'", TextView.class);
    target.fiftyRb = Utils.findRequiredViewAsType(source, R.id.buychapter_fifty_rb, "field 'fiftyRb'", LinearLayout.class);
    target.fiftyText = Utils.findRequiredViewAsType(source, R.id.buychapter_fifty_text, "field 'fiftyText'", TextView.class);
    target.hundredRb = Utils.findRequiredViewAsType(source, R.id.buychapter_hundred_rb, "field 'hundredRb'", LinearLayout.class);
    target.hundredText = Utils.findRequiredViewAsType(source, R.id.buychapter_hundred_text, "field 'hundredText'", TextView.class);
    target.allChapterRb = Utils.findRequiredViewAsType(source, R.id.buychapter_allchapter_rb, "field 'allChapterRb'", LinearLayout.class);
    target.allchapterText = Utils.findRequiredViewAsType(source, R.id.buychapter_allchapter_text, "field 'allchapterText'", TextView.class);
    // autoBuy is the only CheckBox; its checked state is left untouched here.
    target.autoBuy = Utils.findRequiredViewAsType(source, R.id.read_chapter_autobuy, "field 'autoBuy'", CheckBox.class);
    target.segmentingLine = Utils.findRequiredView(source, R.id.buychapter_segmentingline, "field 'segmentingLine'");
    target.rebateLayout = Utils.findRequiredViewAsType(source, R.id.buychapter_rebate_layout, "field 'rebateLayout'", LinearLayout.class);
    target.rebateText = Utils.findRequiredViewAsType(source, R.id.buychapter_rebate_text, "field 'rebateText'", TextView.class);
    target.chapterCost = Utils.findRequiredViewAsType(source, R.id.buychapter_cost, "field 'chapterCost'", TextView.class);
    target.returnMoney = Utils.findRequiredViewAsType(source, R.id.buychapter_return_money, "field 'returnMoney'", TextView.class);
    target.buyConfirm = Utils.findRequiredViewAsType(source, R.id.buychapter_confirm, "field 'buyConfirm'", LinearLayout.class);
    target.confirmText = Utils.findRequiredViewAsType(source, R.id.buychapter_confirm_text, "field 'confirmText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared before the fields are nulled; a second call sees
    // null and throws.
    ChaptersPurchaseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the dialog drop its views; this list must match the constructor's,
    // or a field would keep its view after unbind.
    target.buyChapterLayout = null;
    target.leftTitleLine = null;
    target.titleText = null;
    target.rightTitleLine = null;
    target.selectedText = null;
    target.selectedCount = null;
    target.mymoneyText = null;
    target.mymoneyCount = null;
    target.currentRb = null;
    target.currentText = null;
    target.fiftyRb = null;
    target.fiftyText = null;
    target.hundredRb = null;
    target.hundredText = null;
    target.allChapterRb = null;
    target.allchapterText = null;
    target.autoBuy = null;
    target.segmentingLine = null;
    target.rebateLayout = null;
    target.rebateText = null;
    target.chapterCost = null;
    target.returnMoney = null;
    target.buyConfirm = null;
    target.confirmText = null;
  }
}
