/*
 * Singleton splash-screen manager. show registers a listener with BaseAdManager, and the splash
 * appears when the server load reports back. On ready it shows a weighted-chosen spread ad as the
 * container's background. When there are no spread ads, or on fallback, it inflates a native
 * layout and requests one ad from the SDK, then fills the layout in onADLoaded. In both paths,
 * once the image loads, onShow fires, the skip view appears and a countdown thread calls onBack
 * after duration milliseconds, unless skip interrupts it and calls onBack itself. The listener is
 * read only when the server response arrives, so show must be registered before then.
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
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.util.List;

import zsjh.advertising.system.R;
import zsjh.advertising.system.activity.WebAdActivity;
import promo.advertising.system.listener.SpreadAdCallback;
import zsjh.advertising.system.model.AdData;

public class SpreadAdManager extends BaseAdManager implements NativeAD.NativeAdListener {

    private Context context;
    private AdData ad;
    private View spreadView;
    private ImageView spreadImage, spreadLogo;
    private TextView spreadTitle, spreadIntro;
    private SpreadAdCallback spreadCallback;
    private RelativeLayout container, skipView;
    private NativeADDataRef nativeAdData;
    private NativeAD spreadNativeAd;
    /**
     * duration is in milliseconds, and 0 means unset.
     */
    private int index = 0, duration = 0;
    /**
     * Shared by the server and SDK paths, so the skip handler can interrupt whichever countdown is
     * running.
     */
    private Thread countdownThread;

    private final String tag = "AdSpreadManager";
    private static SpreadAdManager instance;

    private SpreadAdManager(Context context) {
        super(context);
        this.context = context;
    }

    public static SpreadAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new SpreadAdManager(context);
        }

        return instance;
    }

    public SpreadAdManager load() {
        loadAds();

        return this;
    }

    /**
     * Returns this so the call can be chained before show; a value of 0 is later replaced by the
     * default.
     */
    public SpreadAdManager setDuration(int duration) {
        this.duration = duration;

        return this;
    }

    public SpreadAdManager show(SpreadAdCallback callback, RelativeLayout container, RelativeLayout skipView) {
        spreadCallback = callback;
        this.container = container;
        this.skipView = skipView;

        // Applies the 4000 ms default only when no duration was set.
        if (duration == 0) duration = 4000;

        // The listener is static in BaseAdManager, so this replaces any listener another manager
        // registered.
        setListener(new AdManagerListener() {
            @Override
            public void onReady() {
                if (spreadAds.size() > 1) {
                    index = pickWeightedIndex(spreadAds);
                } else if (spreadAds.size() == 1) {
                    index = 0;
                } else {
                    // The server succeeded but sent no spread ads, so this takes the SDK path,
                    // just as a fallback does.
                    createGdtView();
                    return;
                }

                ad = spreadAds.get(index);

                Glide.with(context.getApplicationContext()).load(ad.getImageUrl())
                        .centerCrop()
                        .into(new ViewTarget<View, GlideDrawable>(SpreadAdManager.this.container) {
                    @Override
                    public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> animation) {
                        view.setBackground(drawable.getCurrent());
                        view.setBackground(drawable);

                        // Clears the shared listener so that a later load does not trigger this
                        // splash again.
                        setListener(null);
                        reportAdEvent(2, ad.getAdId());

                        spreadCallback.onShow();
                        if (SpreadAdManager.this.skipView != null) {
                            SpreadAdManager.this.skipView.setVisibility(View.VISIBLE);
                        }

                        // Sleeps off the UI thread, so onBack runs on this thread. An interrupt
                        // lands in the catch, which skips onBack here.
                        countdownThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(duration);
                                    spreadCallback.onBack();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        countdownThread.start();
                    }
                });

                if (SpreadAdManager.this.skipView != null) {
                    SpreadAdManager.this.skipView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The interrupt stops the countdown, so onBack comes only from this
                            // click and not a second time from the thread.
                            if (countdownThread != null) {
                                countdownThread.interrupt();
                            }
                            spreadCallback.onBack();
                        }
                    });
                }

                SpreadAdManager.this.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 10 opens the URL in WebAdActivity with the callback and stops the
                        // countdown. Downloads leave the countdown running. Both report a click
                        // event and then call onDismiss.
                        if (ad.getAdType() == 10) {
                            WebAdActivity.openWithCallback(context, spreadCallback, ad.getDownloadUrl());
                            if (countdownThread != null) countdownThread.interrupt();
                        } else {
                            openAdAction(ad.getAppName(), ad.getDownloadUrl());
                        }

                        reportAdEvent(1, ad.getAdId());
                        spreadCallback.onDismiss();
                    }
                });
            }

            @Override
            public void onFallback() {
                createGdtView();
            }
        });


        return this;
    }

    private void createGdtView() {
        // The layout is not attached here; onADLoaded adds it to the container after
        // removeAllViews.
        spreadView = LayoutInflater.from(context).inflate(R.layout.gdt_item_spread, container, false);
        spreadImage = (ImageView) spreadView.findViewById(R.id.gdt_spread_img);
        spreadLogo = (ImageView) spreadView.findViewById(R.id.gdt_spread_logo);
        spreadTitle = (TextView) spreadView.findViewById(R.id.gdt_spread_title);
        spreadIntro = (TextView) spreadView.findViewById(R.id.gdt_spread_intro);

        // Same appId length rule as loadAds; a shorter id reports onWebError without any SDK
        // request.
        if (appId.length() > 8) {
            // This manager is the listener, so the result arrives in onADLoaded, onNoAD or
            // onADError; only one ad is requested.
            spreadNativeAd = new NativeAD(context, appId, posId, this);
            spreadNativeAd.loadAD(1);
        } else {
            if (spreadCallback != null) {
                spreadCallback.onWebError("GDT Error");
            }
        }
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        // Only the first ad is used. An empty list is reported the same way as onNoAD.
        if (list.size() > 0) {
            nativeAdData = list.get(0);
            container.removeAllViews();
            container.addView(spreadView);

            // Exposure is reported as soon as the view is added, before the main image has loaded.
            nativeAdData.onExposured(spreadView);

            Glide.with(context.getApplicationContext()).load(nativeAdData.getImgUrl())
                    .centerCrop()
                    .into(new ViewTarget<View, GlideDrawable>(spreadImage) {
                @Override
                public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> animation) {
                    view.setBackground(drawable.getCurrent());
                    view.setBackground(drawable);

                    setListener(null);

                    // onShow, the skip view and the countdown wait for the main image; the icon
                    // and texts below are set independently of it.
                    spreadCallback.onShow();
                    if (skipView != null) {
                        skipView.setVisibility(View.VISIBLE);
                    }

                    countdownThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(duration);
                                spreadCallback.onBack();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    countdownThread.start();
                }
            });

            Glide.with(context.getApplicationContext()).load(nativeAdData.getIconUrl())
                    .centerCrop()
                    .into(spreadLogo);

            spreadTitle.setText(nativeAdData.getTitle());
            spreadIntro.setText(nativeAdData.getDesc());

            // Clicks on this path only notify the SDK entry and do not stop the countdown.
            spreadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nativeAdData.onClicked(spreadView);
                }
            });

            if (skipView != null) {
                skipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (countdownThread != null) {
                            countdownThread.interrupt();
                        }
                        spreadCallback.onBack();
                    }
                });
            }
        } else {
            if (spreadCallback != null) {
                spreadCallback.onWebError("GDT Error");
            }
        }
    }

    /**
     * A callback registered by show is needed; without one, an SDK failure is silently dropped.
     */
    @Override
    public void onNoAD(AdError adError) {
        if (spreadCallback != null) {
            spreadCallback.onWebError("GDT Error");
        }
    }

    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

    }

    /**
     * Handled the same as onNoAD: the caller gets onWebError.
     */
    @Override
    public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
        if (spreadCallback != null) {
            spreadCallback.onWebError("GDT Error");
        }
    }
}
