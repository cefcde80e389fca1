package promo.advertising.system.listener;

import java.util.List;

import zsjh.advertising.system.model.AdData;

/**
 * 书架详情回调
 */

public interface AdListener {
    void onListLoaded(List<AdData> datas);

    void onListFailed(String msg);
}
