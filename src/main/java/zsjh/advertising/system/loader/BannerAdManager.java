/*
 * Shows one banner ad for the caller, built from the ad lists that BaseAdManager.loadAds fills in
 * the background. When platform is 1 it inflates a native layout and fills it from a random entry
 * of gdtAds. Otherwise it picks a server banner by weight and loads its image as the container's
 * background. load does not wait for the data, so show only sees what has already arrived. Results
 * reach the caller through AdCallback: onViewReady or onAdError, and onAdClosed after a server
 * banner is clicked.
 */
package zsjh.advertising.system.loader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

import java.util.Random;

import zsjh.advertising.system.R;
import promo.advertising.system.listener.AdCallback;
import zsjh.advertising.system.model.AdData;

public class BannerAdManager extends BaseAdManager {

    private Context context;
    private AdData ad;
    private AdCallback bannerCallback;
    private RelativeLayout container;

    /**
     * Position of the chosen ad within whichever list was used; reset by every show call.
     */
    private int index = 0;
    private final String tag = "AdBannerManager";
    private ImageView logoView;
    private TextView titleView;
    private TextView introView;
    private View adView;

    public BannerAdManager(Context context) {
        super(context);
        this.context = context;
    }

    public BannerAdManager load() {
        loadAds();

        return this;
    }

    public BannerAdManager show(AdCallback callback, RelativeLayout container) {
        bannerCallback = callback;
        this.container = container;

        // platform is a static field of BaseAdManager shared by every manager, and 1 selects the
        // native SDK path.
        if (platform == 1) {
            // attachToRoot is false, so the view is not added to the container here; the caller
            // gets it through onViewReady and places it.
            adView = LayoutInflater.from(context).inflate(R.layout.gdt_item_banner, container, false);
            logoView = (ImageView) adView.findViewById(R.id.gdt_banner_logo);
            titleView = (TextView) adView.findViewById(R.id.gdt_banner_title);
            introView = (TextView) adView.findViewById(R.id.gdt_banner_intro);

            if (gdtAds.size() >= 1) {
                Random random = new Random();
                // Uniform pick on this path, with no weights: for 3 ads, 0, 1 and 2 are equally
                // likely.
                index = random.nextInt(gdtAds.size());
                ad = gdtAds.get(index);
                bannerCallback.onViewReady(adView);

                // Exposure goes to the SDK as soon as the view is handed over, before the logo
                // image has loaded.
                ad.getNativeAd().onExposured(adView);

                Glide.with(context).load(ad.getLogoUrl())
                        .into(new ViewTarget<View, GlideDrawable>(logoView) {
                            @Override
                            public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> animation) {
                                view.setBackground(drawable.getCurrent());
                                view.setBackground(drawable);

                                // Clears the static listener in BaseAdManager, which every manager
                                // shares, so later loadAds results post no ready or fallback
                                // message.
                                setListener(null);
                            }
                        });

                titleView.setText(ad.getAppBrief());
                introView.setText(ad.getAppSummary());
                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ad.getNativeAd().onClicked(adView);
                    }
                });
            } else {
                bannerCallback.onAdError("GDT Error！");
            }
        } else {


            // More than one ad goes through the weighted pick and exactly one uses index 0. An
            // empty list reports an error and returns early, so bannerAds.get is never called on
            // an empty list.
            if (bannerAds.size() > 1) {
                index = pickWeightedIndex(bannerAds);
            } else if (bannerAds.size() == 1) {
                index = 0;
            } else {
                bannerCallback.onAdError("没有获取到Banner数据！");
                return this;
            }

            ad = bannerAds.get(index);

            // The image becomes the container's background. Only once it is ready is the exposure
            // (event 2) reported and onViewReady(null) called; null is passed because the
            // container itself shows the ad.
            Glide.with(context.getApplicationContext()).load(ad.getImageUrl())
                    .centerCrop()
                    .into(new ViewTarget<View, GlideDrawable>(container) {
                @Override
                public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> animation) {
                    view.setBackground(drawable.getCurrent());

                    reportAdEvent(2, ad.getAdId());
                    bannerCallback.onViewReady(null);
                }
            });

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 11 opens the URL in WebAdActivity, and any other type hands the app
                    // name and URL to DownloadUtils. Either way the click is reported as event 1
                    // and then onAdClosed fires.
                    if (ad.getAdType() == 11) {
                        openWebAd(ad.getDownloadUrl());
                    } else {
                        openAdAction(ad.getAppName(), ad.getDownloadUrl());
                    }

                    reportAdEvent(1, ad.getAdId());
                    bannerCallback.onAdClosed();
                }
            });
        }
        return this;
    }

}
