/*
 * Checks the app's own ads under Robolectric against the test ad server: the splash ad on a later
 * start, the store banner, the list and detail feed ads, and the online switches that turn them on
 * and off. It also checks the reports sent when an ad is shown or tapped, and what a tap opens.
 * Each test resets the process, fixes the device id and sets the online settings before it starts
 * LaunchActivity, whose permission request is answered with denials. After each test all four
 * switches go back to null. Reports are counted by the server: a test reads the count, acts, then
 * waits until the count rises.
 */
package hx.novel.mfxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import hx.novel.mfxs.model.bean.BookListBean;
import hx.novel.mfxs.ui.activity.BookDetailActivity;
import hx.novel.mfxs.ui.activity.LaunchActivity;
import hx.novel.mfxs.ui.activity.MainActivity;
import hx.novel.mfxs.ui.activity.RecomListActivity;
import hx.novel.mfxs.ui.base.HeaderFooterAdapter;
import hx.novel.mfxs.util.AppPreferences;
import hx.novel.mfxs.util.RemoteConfig;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.UnaryOperator;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Okio;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import promo.advertising.system.listener.AdListener;
import zsjh.advertising.system.activity.WebAdActivity;
import zsjh.advertising.system.loader.BaseAdManager;
import zsjh.advertising.system.loader.FeedAdManager;
import zsjh.advertising.system.model.AdData;
import zsjh.advertising.system.network.DownloadUtils;

/**
 * The app's own ads against the stand-in ad server (J1, J29): the splash ad, the store's banner and
 * the lists' feed ads as the online settings switch them, their reports and what a tap opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Fragment of the report request; Servers.requests counts the requests matching it, so a rise
     * in the count shows that a view or tap report was sent.
     */
    private static final String REPORT = "PushAndroidAdDownloadAndView";

    @Before
    public void newProcess() throws Exception {
        AppReset.newProcess();
        // Gives Settings.Secure.ANDROID_ID a fixed value, the same in every test.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    }

    @After
    public void resetSettings() throws Exception {
        // Each switch is set to null, so a later test sees none of them unless it sets its own.
        Servers.settings("{\"开屏广告\": null, \"书城广告\": null, \"书单广告\": null, \"详情页广告\": null}");
    }

    /** A later start, with the settings the server gave to the start before. */
    private static LaunchActivity laterStart(String settings) throws Exception {
        // The settings are fetched before the launch so the start that follows already holds them;
        // clearing the first-launch flag makes this a later start.
        Servers.settings(settings);
        RemoteConfig.getInstance().fetchOnlineParams();
        AppPreferences.getInstance().putBoolean("isLaunchFrist", false);
        return launch();
    }

    private static LaunchActivity launch() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(launch).getLastRequestedPermission();
        // Both requested permissions are denied, and the launch must go on without them.
        launch.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Drops the activities started so far, so next() sees only those the test triggers later.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return launch;
    }

    private static int ads(String bucket) throws Exception {
        // The loaded ads are kept in static lists on BaseAdManager and read here by reflection;
        // bucket names the field, such as bannerAds or feedAds.
        Field field = BaseAdManager.class.getDeclaredField(bucket);
        field.setAccessible(true);
        return ((List<?>) field.get(null)).size();
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static RecyclerView rows(RecomListActivity list) {
        ViewGroup content = list.findViewById(R.id.recom_list_content);
        // Returns the first child of the content view that is a RecyclerView.
        for (int i = 0; ; i++) {
            if (content.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) content.getChildAt(i);
            }
        }
    }

    private static void click(View view) {
        view.performClick();
        // Idles the main looper so anything the click posted has run before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks what a tap on an ad opened: the ad's page in WebAdActivity (AdType 10-13), else its
     * app's APK downloaded into the app's files (0-3); returns the page's screen, if any.
     */
    private static WebAdActivity tapOpened(int pageAdId, String apk) throws Exception {
        Intent page = next();
        // When no activity started, the ad downloads its app instead, and the test waits for the
        // APK to have bytes under the package's folder in downloads.
        if (page == null) {
            File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                    "hx.novel.mfxs/" + apk);
            Servers.waitFor(() -> file.length() > 0);
            return null;
        }
        assertEquals(WebAdActivity.class.getName(), page.getComponent().getClassName());
        WebAdActivity web = Robolectric.buildActivity(WebAdActivity.class, page).setup().get();
        // An ad page screen loads a page whose file name is the ad id, such as 2.html for ad 2.
        assertEquals("http://api.adsystem.example/zsjh/h5/" + pageAdId + ".html",
                shadowOf((WebView) pagePart(web, 1)).getLastLoadedUrl());
        return web;
    }

    /** The bar with the back button (0) or the web view (1) of an ad page. */
    private static View pagePart(WebAdActivity page, int index) {
        // The content root's first child holds the bar at index 0 and the web view at index 1.
        return ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index);
    }

    @Test
    public void splashShowsTheServersAdWhoseTapIsReportedThenMain() throws Exception {
        int reports = Servers.requests(REPORT);
        LaunchActivity launch = laterStart("{\"开屏广告\": 1}");
        View splash = launch.findViewById(R.id.splash_container);
        // The splash has shown the ad once its background is set, and the view report follows.
        Servers.waitFor(() -> splash.getBackground() != null && Servers.requests(REPORT) > reports);
        assertEquals(View.VISIBLE, launch.findViewById(R.id.skip_view).getVisibility());

        int shown = Servers.requests(REPORT);
        click(splash);
        Servers.waitFor(() -> Servers.requests(REPORT) > shown);
        // Either outcome of the tap is accepted; an ad page is closed with its back button.
        WebAdActivity page = tapOpened(2, "turtle-run.apk");
        if (page != null) {
            click(((ViewGroup) pagePart(page, 0)).getChildAt(0));
            assertTrue(page.isFinishing());
        }
        // After the ad, the launch goes on and starts MainActivity.
        Servers.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void splashGoesOnToMainWhenTheAdServerCannotBeReached() throws Exception {
        // Every host lookup fails, as with no network at all.
        splashGoesOnToMainWith(builder -> builder.dns(host -> {
            throw new UnknownHostException(host);
        }));
    }

    @Test
    public void splashGoesOnToMainWhenTheAdServersAnswerCannotBeRead() throws Exception {
        // the ad list is answered with an ad's page, which does not decrypt
        splashGoesOnToMainWith(builder -> builder.addInterceptor(chain -> chain.proceed(
                chain.request().url().encodedPath().endsWith("getAndroidAdSystemAppAd")
                        ? chain.request().newBuilder().url("http://api.adsystem.example/zsjh/h5/2.html").build()
                        : chain.request())));
    }

    private static void splashGoesOnToMainWith(UnaryOperator<OkHttpClient.Builder> change) throws Exception {
        Servers.settings("{\"开屏广告\": 1}");
        RemoteConfig.getInstance().fetchOnlineParams();
        AppPreferences.getInstance().putBoolean("isLaunchFrist", false);
        // Servers.client applies the change to the HTTP client, so every request of this launch
        // goes through it.
        Servers.client(change);
        LaunchActivity launch = launch();
        Servers.waitFor(() -> {
            // Each poll moves the main looper clock on by 100 ms, so any delayed move to Main gets
            // to run.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        // No ad was shown, so the splash has no background.
        assertNull(launch.findViewById(R.id.splash_container).getBackground());
    }

    /**
     * On a 360×640 dp screen the first list page and its ad fill the view; native graphics mode
     * lets the ads' images be drawn.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void storeShowsABannerAdAndListAndDetailAFeedAdWhoseTapsAreReported() throws Exception {
        laterStart("{\"书城广告\": 1, \"书单广告\": 1, \"详情页广告\": 1}");
        // Waits until both ad lists are loaded before Main is built, so the store and the list
        // have ads to show.
        Servers.waitFor(() -> ads("bannerAds") > 0 && ads("feedAds") > 0);
        // Moves the main looper on 2.8 s so the launch screen's delayed start of Main happens
        // before next() reads it.
        shadowOf(Looper.getMainLooper()).idleFor(2800, TimeUnit.MILLISECONDS);
        int reports = Servers.requests(REPORT);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next()).setup().get();
        View banner = main.findViewById(R.id.book_store_ad);
        Servers.waitFor(() -> banner.getBackground() != null && Servers.requests(REPORT) > reports);

        int shown = Servers.requests(REPORT);
        click(banner);
        Servers.waitFor(() -> Servers.requests(REPORT) > shown);
        tapOpened(4, "weather-now.apk");

        int listed = Servers.requests(REPORT);
        // Counts the requests for the list's second page, to tell later whether it was asked for.
        int secondPages = Servers.requests("type=0&period=0&page=2");
        click(main.findViewById(R.id.bookstore_sell_well_channle));
        RecomListActivity list = Robolectric.buildActivity(RecomListActivity.class, next()).setup().get();
        RecyclerView rows = rows(list);
        HeaderFooterAdapter<?> adapter = (HeaderFooterAdapter<?>) rows.getAdapter();
        // The ad sits at index 3 of the adapter, after the first three books.
        Servers.waitFor(() -> adapter.getItemSize() > 3 && ((BookListBean) adapter.getItem(3)).isAd()
                && Servers.requests(REPORT) > listed);
        // page 1 and its ad fill the screen: the ad stays until a scroll to the end brings page 2
        for (int i = 0; i < 5; i++) {
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The waits did not ask for a second page: ScrollRefreshRecyclerView loads more only on a
        // scroll to the end, or after a page that leaves the last row in view.
        assertEquals(secondPages, Servers.requests("type=0&period=0&page=2"));
        // Six books plus one ad.
        assertEquals(7, adapter.getItemSize());
        assertEquals("广告", ((BookListBean) adapter.getItem(3)).getAuthor());
        rows.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        int seen = Servers.requests(REPORT);
        click(rows.findViewHolderForAdapterPosition(3).itemView);
        Servers.waitFor(() -> Servers.requests(REPORT) > seen);
        tapOpened(6, "photo-box.apk");
        // Scrolling far past the end asks for page 2.
        rows.scrollBy(0, 10000);
        Servers.waitFor(() -> Servers.requests("type=0&period=0&page=2") > secondPages);

        int detailed = Servers.requests(REPORT);
        rows.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        click(rows.findViewHolderForAdapterPosition(0).itemView);
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, next()).setup().get();
        Servers.waitFor(() -> Servers.requests(REPORT) > detailed);
        // The detail ad is one of the two weighted feed ads, so either title may show.
        assertTrue(Arrays.asList("相册盒子", "会员特惠").contains(
                ((TextView) detail.findViewById(R.id.bookdetail_ad_title)).getText().toString()));
        click(detail.findViewById(R.id.bookdetail_ad_layout));
        // Two reports are expected: the view when the detail showed and the tap.
        Servers.waitFor(() -> Servers.requests(REPORT) > detailed + 1);
        tapOpened(6, "photo-box.apk");
    }

    @Test
    public void withTheSwitchesOffNeitherStoreNorListsShowAds() throws Exception {
        laterStart("{}");
        Servers.waitFor(() -> ads("bannerAds") > 0);
        shadowOf(Looper.getMainLooper()).idleFor(2800, TimeUnit.MILLISECONDS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next()).setup().get();
        // With no switch in the settings, the store's ad area is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.book_store_ad_layout).getVisibility());
        // the settings turn the store's ad on: the store's pull shows it
        Servers.settings("{\"书城广告\": 1}");
        RemoteConfig.getInstance().fetchOnlineParams();
        // The pull reloads the store, which reads the switch again.
        BookStoreTest.pullToRefresh(main.findViewById(R.id.bookstore_swipe_refresh));
        assertEquals(View.VISIBLE, main.findViewById(R.id.book_store_ad_layout).getVisibility());
        Servers.settings("{\"书城广告\": null}");
        RemoteConfig.getInstance().fetchOnlineParams();
        click(main.findViewById(R.id.bookstore_sell_well_channle));
        RecomListActivity list = Robolectric.buildActivity(RecomListActivity.class, next()).setup().get();
        HeaderFooterAdapter<?> adapter = (HeaderFooterAdapter<?>) rows(list).getAdapter();
        // The list switch is off again before opening: six rows, none of them an ad.
        Servers.waitFor(() -> adapter.getItemSize() == 6);
        for (Object book : adapter.getItems()) {
            assertFalse(((BookListBean) book).isAd());
        }
    }

    @Test
    public void anApkDownloadCutOffLeavesNoFile() throws Exception {
        // Every response body passes its first read and fails on the second, as when a connection
        // drops mid-download.
        OkHttpClient cut = Servers.client(builder -> builder.addInterceptor(chain -> {
            Response answer = chain.proceed(chain.request());
            return answer.newBuilder().body(ResponseBody.create(answer.body().contentType(), -1,
                    Okio.buffer(new ForwardingSource(answer.body().source()) {
                        private int reads;

                        @Override
                        public long read(Buffer sink, long count) throws IOException {
                            if (reads++ > 0) {
                                throw new IOException("connection reset");
                            }
                            return super.read(sink, count);
                        }
                    }))).build();
        }));
        new DownloadUtils(RuntimeEnvironment.getApplication(), "hx.novel.mfxs")
                .download("photo-box.apk", "http://api.adsystem.example/zsjh/apk/photo-box.apk");
        // Waits until the client has no call running, so the download has ended before the file
        // check.
        Servers.waitFor(() -> cut.dispatcher().runningCallsCount() == 0);
        // A cut-off download must not leave a partial APK behind.
        assertFalse(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                "hx.novel.mfxs/photo-box.apk").exists());
    }

    @Test
    public void feedAdsArePickedByTheirWeightsAndHiddenWhenTooFew() throws Exception {
        laterStart("{}");
        // The feed list holds two ads, with ids 5 and 6.
        Servers.waitFor(() -> ads("feedAds") == 2);
        int[] picks = new int[10];
        String[] hidden = {null};
        AdListener lists = new AdListener() {
            @Override
            public void showAds(List<AdData> datas) {
                // Counts each show by the id of the first ad handed over.
                picks[datas.get(0).getAdId()]++;
            }

            @Override
            public void hideAds(String msg) {
                hidden[0] = msg;
            }
        };
        FeedAdManager feeds = new FeedAdManager(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 400; i++) {
            // Asks for one ad per show.
            feeds.show(lists, 1);
        }
        assertNull(hidden[0]);
        assertEquals(400, picks[5] + picks[6]);
        // Each ad must get more than 140 of the 400 picks, that is more than 35%, so both are
        // drawn often.
        assertTrue(picks[5] > 140 && picks[6] > 140);
        // Asking for three ads with only two loaded calls hideAds with the not-enough message.
        feeds.show(lists, 3);
        assertEquals("没有足够数量的广告", hidden[0]);
    }
}
