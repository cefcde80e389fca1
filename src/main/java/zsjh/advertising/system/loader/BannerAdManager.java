package zsjh.advertising.system.loader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.g.a.c_2;
import com.bumptech.glide.g.b.n;
import com.bumptech.glide.l;
import com.bumptech.glide.load.resource.b.b_2;

import java.util.Random;

import zsjh.advertising.system.R;
import zsjh.advertising.system.callback.AdCallback;
import zsjh.advertising.system.model.AdData;

public class BannerAdManager extends BaseAdManager {

    private Context context;
    private AdData ad;
    private AdCallback bannerCallback;
    private RelativeLayout container;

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

        if (platform == 1) {
            adView = LayoutInflater.from(context).inflate(R.layout.gdt_item_banner, container, false);
            logoView = (ImageView) adView.findViewById(R.id.gdt_banner_logo);
            titleView = (TextView) adView.findViewById(R.id.gdt_banner_title);
            introView = (TextView) adView.findViewById(R.id.gdt_banner_intro);

            if (gdtAds.size() >= 1) {
                Random random = new Random();
                index = random.nextInt(gdtAds.size());
                ad = gdtAds.get(index);
                bannerCallback.onAdReady(adView);

                ad.getNativeAd().onExposured(adView);

                l.c(context).a(ad.getLandingUrl())
                        .b(new n<View, b_2>(logoView) {
                            @Override
                            public void a(b_2 drawable, c_2<? super b_2> animation) {
                                b.setBackground(drawable.getCurrent());
                                b.setBackground(drawable);

                                setListener(null);
                            }
                        });

                titleView.setText(ad.getClickUrl());
                introView.setText(ad.getShowUrl());
                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ad.getNativeAd().onClicked(adView);
                    }
                });
            } else {
                bannerCallback.onAdFailed("GDT Error！");
            }
        } else {


            if (bannerAds.size() > 1) {
                index = pickWeightedIndex(bannerAds);
            } else if (bannerAds.size() == 1) {
                index = 0;
            } else {
                bannerCallback.onAdFailed("没有获取到Banner数据！");
                return this;
            }

            ad = bannerAds.get(index);

            l.c(context.getApplicationContext()).a(ad.getDownloadUrl())
                    .e()
                    .b(new n<View, b_2>(container) {
                @Override
                public void a(b_2 drawable, c_2<? super b_2> animation) {
                    b.setBackground(drawable.getCurrent());

                    reportAdEvent(2, ad.getType());
                    bannerCallback.onAdReady((View) null);
                }
            });

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ad.getCount() == 11) {
                        openWebAd(ad.getDesc());
                    } else {
                        openAdAction(ad.getIconUrl(), ad.getDesc());
                    }

                    reportAdEvent(1, ad.getType());
                    bannerCallback.onAdClicked();
                }
            });
        }
        return this;
    }

}
