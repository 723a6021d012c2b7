/*
 * Robolectric tests of placement fire functions and of the ad manager run end to end. Placements
 * are parsed with the ad manager's Gson, so the fireFunction type string picks the subclass, and
 * fires invokes the network's shouldShowAd once per simulated request on one Placement object, so
 * counts and show times kept on it carry over between calls. Prefs is initialised before each test
 * because the count rule saves there; the last two tests drive AdManager from ads.json and an
 * adapter subclass.
 */
package com.ads;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ads.admanager.AdManager;
import com.ads.admanager.AdManagerAdapter;
import com.ads.admanager.AdManagerBanner;
import com.ads.admanager.CommonUtilsKt;
import com.ads.admobadmanager.AdMobAdNetwork;
import com.ads.common.placements.Placement;
import com.ads.commonmanagers.BaseAdNetwork;
import com.ads.commonmanagers.Prefs;
import com.ads.commonmanagers.listeners.IAppOpenLoadListener;
import com.ads.commonmanagers.listeners.IBannerListener;
import com.ads.commonmanagers.listeners.INativeListener;
import com.ads.commonmanagers.listeners.IRewardListener;
import com.google.android.gms.ads.nativead.NativeAdView;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FireFunctionTest {
    /**
     * JUnit builds a new test object, and with it a new network, for every test method.
     */
    private final BaseAdNetwork network = new AdMobAdNetwork(AdManager.INSTANCE);
    private final List<String> events = new ArrayList<>();

    // a placement as ads.json declares it, its fire function built by the ad manager's Gson
    private static Placement placement(String fireFunction) {
        // Embeds the given fireFunction JSON, or the literal null, in a placement with id p; the
        // count test reads and writes p in Prefs, so the id is also the saved-count key.
        return CommonUtilsKt.getGson().fromJson(
                "{\"id\": \"p\", \"type\": \"interstitial\", \"fireFunction\": " + fireFunction + "}", Placement.class);
    }

    private List<Boolean> fires(Placement placement, int times) throws Exception {
        // Looked up with getDeclaredMethod and opened with setAccessible so it can be called from
        // outside BaseAdNetwork; each boxed result is kept in call order.
        Method shouldShowAd = BaseAdNetwork.class.getDeclaredMethod("shouldShowAd", Placement.class);
        shouldShowAd.setAccessible(true);
        List<Boolean> shown = new ArrayList<>();
        for (int i = 0; i < times; i++) shown.add((Boolean) shouldShowAd.invoke(network, placement));
        return shown;
    }

    private List<String> idleAfter(Runnable step) {
        // Cleared first so the copy holds only this step's callbacks, including those posted to
        // the main looper and run by idle.
        events.clear();
        step.run();
        shadowOf(Looper.getMainLooper()).idle();
        return new ArrayList<>(events);
    }

    @Before
    public void setUp() {
        Prefs.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void noFireFunctionAlwaysShows() throws Exception {
        // A null fireFunction applies no rule, so every call shows.
        assertEquals(asList(true, true, true), fires(placement("null"), 3));
    }

    @Test
    public void countFiresAtTheListedCountsAndStartsOverPastTheLast() throws Exception {
        // With values [2, 4], calls 2 and 4 fire; past the last value the count starts over, so
        // calls 5 and 6 miss and call 7 fires again.
        assertEquals(asList(false, true, false, true, false, false, true),
                fires(placement("{\"type\": \"CountFireFunction\", \"values\": [2, 4], \"singleSession\": true}"), 7));
        // across sessions the count goes on from the one the last session saved
        Prefs.INSTANCE.setInt("p", 1);
        // Prefs holds 1 for p, so the first call counts 2 and fires and the second counts 3 and
        // doesn't; without singleSession that 3 is saved back.
        assertEquals(asList(true, false), fires(placement("{\"type\": \"CountFireFunction\", \"values\": [2]}"), 2));
        assertEquals(3, (int) Prefs.INSTANCE.getInt("p", 0));
    }

    @Test
    public void timeFiresOnceValueSecondsHavePassed() throws Exception {
        // Both modes fire on the first call, when nothing has been shown yet, and refuse the
        // second, which comes well under 60 seconds later.
        for (boolean singleSession : asList(true, false)) {
            assertEquals(asList(true, false), fires(placement(
                    "{\"type\": \"TimeFireFunction\", \"value\": 60, \"singleSession\": " + singleSession + "}"), 2));
        }
        // a new session keeps to the show time the last one saved
        assertEquals(asList(false), fires(placement("{\"type\": \"TimeFireFunction\", \"value\": 60}"), 1));
        // A lastShowTime 61 s in the past is beyond the 60 s value and fires; one 1 s in the past
        // is not and stays silent.
        long longAgo = System.currentTimeMillis() - 61_000, justNow = System.currentTimeMillis() - 1_000;
        assertEquals(asList(true, false), fires(placement(
                "{\"type\": \"TimeFireFunction\", \"value\": 60, \"singleSession\": true, \"lastShowTime\": " + longAgo + "}"), 2));
        assertEquals(asList(false), fires(placement(
                "{\"type\": \"TimeFireFunction\", \"value\": 60, \"singleSession\": true, \"lastShowTime\": " + justNow + "}"), 1));
    }

    @Test
    public void probabilityFiresWithValuePercentChance() throws Exception {
        // 100 must fire on all 50 calls and -1 on none, so both ends of the range behave as
        // certain.
        assertFalse(fires(placement("{\"type\": \"ProbabilityFireFunction\", \"value\": 100}"), 50).contains(false));
        assertFalse(fires(placement("{\"type\": \"ProbabilityFireFunction\", \"value\": -1}"), 50).contains(true));
        // Value 50 over 400 calls should give about 200 shows; the band 121 to 279 leaves 80
        // either side for randomness.
        int shown = 0;
        for (boolean fired : fires(placement("{\"type\": \"ProbabilityFireFunction\", \"value\": 50}"), 400)) if (fired) shown++;
        assertTrue(shown > 120 && shown < 280);
    }

    @Test
    public void adManagerRunsEachAdOfAdsJson() throws Exception {
        // A real activity gets a banner with placement banner as its content; AdManager is then
        // taken through every placement type from the assets' ads.json, comparing the callbacks
        // recorded after each step.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManagerBanner banner = new AdManagerBanner(activity);
        banner.setPlacementID("banner");
        FrameLayout screen = new FrameLayout(activity);
        screen.addView(banner);
        activity.setContentView(screen);
        Recorder listener = new Recorder();
        String json;
        try (InputStream in = activity.getAssets().open("ads.json")) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }

        // AdManager is a process-wide object: networks added by earlier tests report too
        assertTrue(idleAfter(() -> AdManager.INSTANCE.addNetwork(AdMobAdNetwork.class)
                .loadJson(json).init(activity, () -> events.add("initialized"), true)).contains("initialized"));
        // initOnlyAppOpen must report only the app-open load; showAppOpen then shows and dismisses
        // the placement named start.
        assertEquals(asList("app open loaded"), idleAfter(() -> AdManager.INSTANCE.initOnlyAppOpen(activity, listener)));
        assertEquals(asList("showed start", "dismissed start"), idleAfter(() -> AdManager.INSTANCE.showAppOpen(activity, listener)));
        assertEquals(asList("banner banner"), idleAfter(() -> AdManager.INSTANCE.loadBanner(activity, listener)));
        // Takeover ads are loaded with no listener and this step's events are ignored; the two
        // shows below come after it.
        idleAfter(() -> AdManager.INSTANCE.loadTakeoverAds(activity, null));
        for (String name : asList("interstital", "exit")) {
            assertEquals(asList("showed " + name, "dismissed " + name),
                    idleAfter(() -> assertTrue(AdManager.INSTANCE.showAd(name, activity, listener))));
        }
        // video is refused by showAd yet reported ready for a reward, unlike exit, and showReward
        // places the reward between show and dismiss.
        assertFalse(AdManager.INSTANCE.showAd("video", activity, listener));
        assertTrue(AdManager.INSTANCE.isVideoRewardReady("video"));
        assertFalse(AdManager.INSTANCE.isVideoRewardReady("exit"));
        assertEquals(asList("showed video", "reward", "dismissed video"),
                idleAfter(() -> AdManager.INSTANCE.showReward("video", activity, listener)));
        // Two native ads are prepared; setNextNativeAd then puts one into the holder as a
        // NativeAdView child.
        assertEquals(asList("native 2"), idleAfter(() -> AdManager.INSTANCE.prepareNativeAds(activity, "native", 2, listener)));
        RelativeLayout holder = new RelativeLayout(activity);
        AdManager.INSTANCE.setNextNativeAd(activity, "native", holder, -1, -1);
        assertTrue(holder.getChildAt(0) instanceof NativeAdView);
    }

    @Test
    public void adapterBindsRowsOfItsOwnViewTypes() {
        List<Integer> bound = new ArrayList<>();
        // Every position is given view type 3; creating and binding position 0 must reach the
        // subclass's bind with that position.
        AdManagerAdapter adapter = new AdManagerAdapter(asList("row"), -1) {
            public int customItemType(int position) { return 3; }
            public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {};
            }
            public void bind(RecyclerView.ViewHolder viewHolder, int position) { bound.add(position); }
        };
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        adapter.onBindViewHolder(adapter.onCreateViewHolder(parent, adapter.getItemViewType(0)), 0);
        assertEquals(asList(0), bound);
    }

    /**
     * One object serves as every listener kind the manager asks for, turning each callback into a
     * short string in events.
     */
    private class Recorder implements IRewardListener, IAppOpenLoadListener, IBannerListener, INativeListener {
        public void onAdShowed(String name) { events.add("showed " + name); }
        public void onEarnedReward() { events.add("reward"); }
        public void onAdDismissed(String name) { events.add("dismissed " + name); }
        public void onAdFailedToShow(String error) { events.add("failed " + error); }
        public void onAppOpenLoaded() { events.add("app open loaded"); }
        public void onAppOpenFailedToLoad(String error) { events.add("app open failed " + error); }
        public void bannerLoaded(String name) { events.add("banner " + name); }
        public void bannerError(String error) { events.add("banner error " + error); }
        public void onNativeReady(int numberOfAds) { events.add("native " + numberOfAds); }
        public void onNativeNotReady() { events.add("no native"); }
    }
}
