/*
 * Callback contract for an ad list result, an error message, a ready view, and close and start
 * events.
 */
package promo.advertising.system.listener;

import android.view.View;

import java.util.ArrayList;

/**
 * 列表回调
 */

public interface AdCallback {
    void onAdListLoaded(ArrayList arrayList);
    void onAdError(String msg);

    void onViewReady(View adView);
    void onAdClosed();
    void onAdStart();
}
