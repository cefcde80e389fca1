package com.qq.e.ads.nativ;

import android.view.View;

/**
 * Stand-in for one Tencent GDT native ad (not served by any registry).
 */
public interface NativeADDataRef {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    void onExposured(View view);

    void onClicked(View view);
}
