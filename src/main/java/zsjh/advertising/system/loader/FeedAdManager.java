/*
 * Supplies feed ads to an AdListener: one picked ad when count is 1, otherwise the first count
 * entries. The source is gdtAds when platform is 1 and feedAds otherwise, and hideAds is called
 * when there are fewer than count. The chosen items are kept in adList so that handleClick can
 * find the clicked one by its adId. Clicks and exposures are passed to the SDK entry or reported
 * to the server.
 */
package zsjh.advertising.system.loader;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import promo.advertising.system.listener.AdListener;
import zsjh.advertising.system.model.AdData;

public class FeedAdManager extends BaseAdManager {
    private Context context;
    private AdListener feedCallback;

    /**
     * The same list object is passed to showAds every time and cleared by the next show, so a
     * caller holding the reference sees it change.
     */
    private List<AdData> adList = new ArrayList<>();
    private int index = 0;
    private final String tag = "AdFeedManager";

    public FeedAdManager(Context context) {
        super(context);
        this.context = context;
    }

    public FeedAdManager load() {
        loadAds();

        return this;
    }

    public FeedAdManager show(AdListener callback, int count) {
        feedCallback = callback;

        if (platform == 1) {
            // count must not exceed the number available: asking for 3 when 2 are loaded calls
            // hideAds.
            if (count <= gdtAds.size()) {
                if (count == 1) {
                    Random random = new Random();
                    index = random.nextInt(gdtAds.size());
                    adList.clear();
                    // subList(index, index + 1) yields just the picked ad. For larger counts the
                    // entries are taken in list order, with no random pick or weighting.
                    adList.addAll(gdtAds.subList(index, index + 1));
                } else {
                    adList.clear();
                    adList.addAll(gdtAds.subList(0, count));
                }

                feedCallback.showAds(adList);
            } else {
                Log.e("1111","2222222");
                feedCallback.hideAds("GDT 没有足够数量的广告");
            }
        } else {
            if (count <= feedAds.size()) {
                if (count == 1) {
                    // Weighted pick, unlike the uniform pick on the SDK path; with a single feed
                    // ad it returns 0.
                    index = pickWeightedIndex(feedAds);
                    adList.clear();
                    adList.addAll(feedAds.subList(index, index + 1));
                } else {
                    adList.clear();
                    adList.addAll(feedAds.subList(0, count));
                }

                feedCallback.showAds(adList);
            } else {
                feedCallback.hideAds("没有足够数量的广告");
            }
        }

        return this;
    }

    /**
     * On the server path, position is treated as an adId and matched against adList; if nothing
     * matches, nothing opens, but the click is still reported. On the SDK path it indexes gdtAds
     * directly, where adId equals the index.
     */
    public void handleClick(int position, View view) {
        if (platform != 1) {
            for (int i = 0; i < adList.size(); i++) {
                AdData item = adList.get(i);
                int adId = item.getAdId();

                if (adId != position) continue;

                // Type 12 opens the URL in WebAdActivity and other types start a download through
                // DownloadUtils.
                if (item.getAdType() == 12) {
                    openWebAd(item.getDownloadUrl());
                } else {
                    openAdAction(item.getAppName(), item.getDownloadUrl());
                }

                break;
            }

            reportAdEvent(1, position);
        } else {
            gdtAds.get(position).getNativeAd().onClicked(view);
        }
    }

    /**
     * The server path sends position as the ad id; the SDK path uses it as an index into gdtAds.
     */
    public void reportExposure(int position, View view) {
        if (platform != 1) {
            reportAdEvent(2, position);
        } else {
            gdtAds.get(position).getNativeAd().onExposured(view);
        }
    }

}
