/*
 * Receives either a list of ad data to display or a hide message.
 */
package promo.advertising.system.listener;

import java.util.List;

import zsjh.advertising.system.model.AdData;

/**
 * 书架详情回调
 */

public interface AdListener {
    void showAds(List<AdData> datas);

    void hideAds(String msg);
}
