/*
 * Events for a screen ad; WebAdActivity calls onBack from its back label.
 */
package promo.advertising.system.listener;

/**
 * 闪屏回调
 */

public interface SpreadAdCallback {
    void onWebError(String msg);

    void onBack();

    void onShow();

    void onDismiss();


}
