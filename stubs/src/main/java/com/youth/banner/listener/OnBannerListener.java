package com.youth.banner.listener;

/**
 * Stand-in for the youth Banner's click listener (not served by any registry).
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
