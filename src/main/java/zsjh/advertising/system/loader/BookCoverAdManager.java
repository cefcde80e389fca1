/*
 * Singleton that picks one book-cover ad and hands its AdData to the caller, who draws it. The
 * pick is random from gdtAds when platform is 1, and weighted from bookCoverAds otherwise. show
 * remembers the choice in index and ad so that handleClick acts on the same entry. reportExposure
 * instead takes the index or id from the caller.
 */
package zsjh.advertising.system.loader;

import android.content.Context;
import android.view.View;

import java.util.Random;

import promo.advertising.system.listener.BookCoverAdCallback;
import zsjh.advertising.system.model.AdData;

/**
 * 单例模式
 */
public class BookCoverAdManager extends BaseAdManager {

    private AdData ad;
    private BookCoverAdCallback bookCoverCallback;

    private int index = 0;
    private Context context;
    private final String tag = "AdBookCoverManager";
    /**
     * Created by the first getInstance call; the context passed to any later call is ignored.
     */
    private static BookCoverAdManager instance;

    private BookCoverAdManager(Context context) {
        super(context);
        this.context = context;
    }

    public static BookCoverAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new BookCoverAdManager(context);
        }

        return instance;
    }

    public BookCoverAdManager load() {
        loadAds();

        return this;
    }

    public BookCoverAdManager show(BookCoverAdCallback callback) {
        bookCoverCallback = callback;

        if (platform == 1) {
            if (gdtAds.size() >= 1) {
                Random random = new Random();
                // Stored so that handleClick later calls onClicked on this same gdtAds entry.
                index = random.nextInt(gdtAds.size());
                bookCoverCallback.onAdLoaded(gdtAds.get(index));
            } else {
                bookCoverCallback.onAdFailed("GDT 没有足够数量的广告");
            }
        } else {
            // Same three-way choice as the banner: weighted for several ads, 0 for one, and
            // onAdFailed with an early return for none.
            if (bookCoverAds.size() > 1) {
                index = pickWeightedIndex(bookCoverAds);
            } else if (bookCoverAds.size() == 1) {
                index = 0;
            } else {
                bookCoverCallback.onAdFailed("没有获取到广告相关数据");
                return this;
            }

            ad = bookCoverAds.get(index);
            bookCoverCallback.onAdLoaded(ad);
        }

        return this;
    }

    /**
     * Acts on the ad picked by the most recent show, so show must have succeeded first.
     */
    public void handleClick(View view) {
        if (platform == 1) {
            gdtAds.get(index).getNativeAd().onClicked(view);
        } else {
            // Type 13 opens the URL in WebAdActivity and other types start a download; the click
            // is then reported with the ad's own id.
            if (ad.getAdType() == 13) {
                openWebAd(ad.getDownloadUrl());
            } else {
                openAdAction(ad.getAppName(), ad.getDownloadUrl());
            }

            reportAdEvent(1, ad.getAdId());
        }
    }

    /**
     * On the SDK path, index is a position in gdtAds. On the server path it is sent as the ad id
     * of the exposure event.
     */
    public void reportExposure(int index, View view) {
        if (platform == 1) {
            gdtAds.get(index).getNativeAd().onExposured(view);
        } else {
            reportAdEvent(2, index);
        }
    }

}
