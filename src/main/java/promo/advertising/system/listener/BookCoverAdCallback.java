/*
 * Reports one loaded ad item, or a failure message, to the caller.
 */
package promo.advertising.system.listener;

import zsjh.advertising.system.model.AdData;

/**
 * 书封面回调
 */

public interface BookCoverAdCallback {
    void onAdLoaded(AdData ad);

    void onAdFailed(String msg);
}
