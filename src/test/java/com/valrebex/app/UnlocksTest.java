/*
 * Robolectric tests that run the app from its launcher screen through the customise, backgrounds,
 * emotions, lottery and shop screens. They check how items get unlocked: free items, reward
 * videos, the daily reward, lottery tickets and in-app purchases. Unlock state lives in the LOCK
 * SharedPreferences as one boolean per item name such as bg_11, read with default true so a
 * missing key counts as locked, plus the set of still-locked names under the forUnlock key. Each
 * screen is reached by taking the Intent the app started from the shadow Application and building
 * that Activity by hand, then idling the main looper so timers, dialogs and ad callbacks run.
 * Purchases are delivered through InAppManager's billing listener, reached by reflection.
 */
package com.valrebex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.admanager.AdManager;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.valrebex.app.Ads.WebelinxAdManager;
import com.valrebex.app.Customization.BackgroundsActivity;
import com.valrebex.app.Customization.ColorPickerActivity;
import com.valrebex.app.Customization.EmotionsActivity;
import com.valrebex.app.Customization.LotteryActivity;
import com.valrebex.app.inapp.InAppManager;
import com.valrebex.app.inapp.ShopActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class UnlocksTest {
    /**
     * One hour in milliseconds: 3,600,000.
     */
    private static final long HOUR = 3600_000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences lock;

    @Before
    public void freshAds() throws Exception {
        // process-wide singletons outlive a test's Application: start each test as a new process would
        WebelinxAdManager.instance = null;
        InAppManager.instance = null;
        // adNetworks is a private static list in AdManager; get(null) works because the field is
        // static, and clearing the list drops networks that an earlier test registered.
        Field networks = AdManager.class.getDeclaredField("adNetworks");
        networks.setAccessible(true);
        ((List<?>) networks.get(null)).clear();
        // The LOCK preferences are fetched after the resets, for use by every test and helper.
        lock = app.getSharedPreferences("LOCK", Context.MODE_PRIVATE);
    }

    // ---- jobs ----

    @Test
    public void appBackgroundAndButtonColourShowOnEveryScreen() throws Exception {
        // Picks background 3 and a wheel colour from the customise screen, then checks that both
        // the resumed customise screen and the lottery screen show them.
        MainActivity main = startApp();
        main.findViewById(R.id.customizeButton).performClick();
        ActivityController<CustomizeActivity> customize = next(CustomizeActivity.class);
        customize.get().findViewById(R.id.background_card).performClick();
        BackgroundsActivity backgrounds = next(BackgroundsActivity.class).get();
        // Adapter position 3 is expected to be stored as app_bg 3.
        item(backgrounds.findViewById(R.id.bg_recyclerView), 3).findViewById(R.id.card_view).performClick();
        backgrounds.findViewById(R.id.saveButton).performClick();
        // A second of looper time lets the follow-up work of the save run.
        idle(1000);
        assertEquals(3, app.getSharedPreferences("THEME", 0).getInt("app_bg", -1));

        // Pause then resume, as on coming back from the backgrounds screen; the check below
        // expects the resumed screen to show the new background.
        customize.pause().resume();
        // glideModel gives what Glide was asked to load, here a drawable resource id.
        assertEquals(R.drawable.bg_3, glideModel(customize.get().findViewById(R.id.background)));

        customize.get().findViewById(R.id.card_background_card).performClick();
        ColorPickerActivity picker = next(ColorPickerActivity.class).get();
        View wheel = picker.findViewById(R.id.color_picker_view);
        // The touch lands on the right edge of the wheel, halfway down.
        touch(wheel, wheel.getWidth(), wheel.getHeight() / 2f);
        com.flask.colorpicker.ColorPickerView view = (com.flask.colorpicker.ColorPickerView) wheel;
        int colour = view.getSelectedColor();
        assertNotEquals(0x80000000, colour); // not the default the picker opened with
        picker.findViewById(R.id.saveButton).performClick();
        assertEquals(colour, app.getSharedPreferences("THEME", 0).getInt("app_button_color", 0));
        customize.pause().resume();
        // The card background is a ColorStateList; its default colour is compared.
        assertEquals(colour, ((CardView) customize.get().findViewById(R.id.background_card)).getCardBackgroundColor().getDefaultColor());

        customize.get().findViewById(R.id.lotery_card).performClick();
        LotteryActivity lottery = next(LotteryActivity.class).get();
        assertEquals(R.drawable.bg_3, glideModel(lottery.findViewById(R.id.background)));
        assertEquals(colour, ((CardView) lottery.findViewById(R.id.startButton)).getCardBackgroundColor().getDefaultColor());
        close(lottery);
    }

    /**
     * Finds a locked background, checks that it is dimmed to half alpha with a lock icon, and taps
     * it. After agreeing to the reward video, the item must be unlocked in both the boolean and
     * the forUnlock set, and its cell redrawn at full alpha with the lock hidden.
     */
    @Test
    public void rewardVideoUnlocksLockedBackground() throws Exception {
        startApp().findViewById(R.id.customizeButton).performClick();
        next(CustomizeActivity.class).get().findViewById(R.id.background_card).performClick();
        BackgroundsActivity backgrounds = next(BackgroundsActivity.class).get();
        RecyclerView list = backgrounds.findViewById(R.id.bg_recyclerView);
        int index = 11; // the daily reward on opening may have unlocked a random locked item: take a locked one
        while (!lock.getBoolean("bg_" + index, true)) index++;
        // The adapter position can be one past the data index when a native ad row comes first.
        int position = adapterPosition(list, index);
        View locked = item(list, position);
        assertEquals(0.5f, locked.findViewById(R.id.bg_image).getAlpha(), 0f);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.lock_image).getVisibility());

        locked.findViewById(R.id.card_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick(); // reward_dialog: watch the video
        // A second of looper time lets the reward flow reach its unlock.
        idle(1000);
        assertFalse(lock.getBoolean("bg_" + index, true));
        assertFalse(forUnlock().contains("bg_" + index));
        // The row is fetched again because it was rebound after the unlock.
        View unlocked = item(list, position);
        assertEquals(1f, unlocked.findViewById(R.id.bg_image).getAlpha(), 0f);
        assertEquals(View.INVISIBLE, unlocked.findViewById(R.id.lock_image).getVisibility());
    }

    /**
     * Starting the app shows the daily reward dialog with one item newly unlocked. Watching the
     * video from it opens a second dialog that unlocks one more item and hides its own watch
     * button.
     */
    @Test
    public void dailyRewardUnlocksOneItemAndVideoBonusAnother() {
        Set<String> before = forUnlock();
        startApp();
        Dialog daily = ShadowDialog.getLatestDialog();
        // difference(before, after) holds the items that left the locked set: from before {a,b,c}
        // and after {a,c}, it gives {b}.
        Set<String> won = difference(before, forUnlock());
        assertEquals(1, won.size());
        String item = won.iterator().next();
        assertFalse(lock.getBoolean(item, true));
        assertEquals(View.VISIBLE, daily.findViewById(R.id.watchRV_Button).getVisibility());

        daily.findViewById(R.id.watchRV_Button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        idle(1000);
        Dialog bonus = ShadowDialog.getLatestDialog();
        // The bonus is a new Dialog object, not the daily one reused.
        assertNotSame(daily, bonus);
        assertEquals(2, difference(before, forUnlock()).size());
        assertEquals(View.GONE, bonus.findViewById(R.id.watchRV_Button).getVisibility());
        for (String unlocked : difference(before, forUnlock())) assertFalse(lock.getBoolean(unlocked, true));
    }

    /**
     * The first spin must win one item. Four spins in all use up the tickets, start a 24-hour wait
     * with an alarm at its end, and a reward video then moves both the start and the alarm 8 hours
     * earlier.
     */
    @Test
    public void lotteryFirstSpinWinsAndEmptyTicketsStartTheWait() throws Exception {
        startApp().findViewById(R.id.customizeButton).performClick();
        next(CustomizeActivity.class).get().findViewById(R.id.lotery_card).performClick();
        LotteryActivity lottery = next(LotteryActivity.class).get();
        Set<String> before = forUnlock();
        lottery.findViewById(R.id.startButton).performClick();
        // Three seconds of looper time let the spin finish before its result is read.
        idle(3000);
        Set<String> won = difference(before, forUnlock());
        assertEquals(1, won.size());
        assertFalse(lock.getBoolean(won.iterator().next(), true));
        assertTrue(((TextView) lottery.findViewById(R.id.lotteryInfoText)).getText().toString().startsWith("You won"));

        // Three more spins follow the first; the check below expects no tickets left after four
        // spins.
        for (int spin = 2; spin <= 4; spin++) {
            lottery.findViewById(R.id.startButton).performClick();
            idle(3000);
        }
        assertEquals(0, lock.getInt(app.getString(R.string.numberOfTickets), -1));
        long start = lock.getLong(app.getString(R.string.lotteryTime), 0);
        // The wait is stamped with the current time, within one minute.
        assertEquals(System.currentTimeMillis(), start, 60_000);
        // An alarm for the lottery notification must be set 24 hours after the start.
        assertTrue(alarmAt(start + 24 * HOUR, DiaryApplication.lotteryNotificationId));

        lottery.findViewById(R.id.rewardButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        idle(1000);
        // A start S becomes S minus 8 hours, so the 24-hour wait now ends 16 hours after S, where
        // the alarm has moved.
        assertEquals(start - 8 * HOUR, lock.getLong(app.getString(R.string.lotteryTime), 0));
        assertTrue(alarmAt(start + 16 * HOUR, DiaryApplication.lotteryNotificationId));
        close(lottery);
    }

    /**
     * Checks that each shop row shows the title, description and icon at its index. Tapping the
     * premium bundle at index 2 with no billing only shows a toast; delivering its SKU then
     * unlocks every locked item, sets no_ads and stops the ads.
     */
    @Test
    public void shopListsItemsAndOnlyADeliveredPurchaseUnlocks() throws Exception {
        startApp().findViewById(R.id.shopHolder).performClick();
        ShopActivity shop = next(ShopActivity.class).get();
        RecyclerView list = shop.findViewById(R.id.shopRV);
        String[] ids = app.getResources().getStringArray(R.array.in_app_ids);
        String[] titles = app.getResources().getStringArray(R.array.inApp_titles);
        String[] descs = app.getResources().getStringArray(R.array.inApp_desc);
        assertEquals(ids.length, list.getAdapter().getItemCount());
        for (int i = 0; i < ids.length; i++) {
            View row = item(list, i);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.inAppTitle)).getText().toString());
            assertEquals(descs[i], ((TextView) row.findViewById(R.id.inAppDesc)).getText().toString());
            // The icon is looked up by the name inapp_icon_ plus the row index; getIdentifier
            // gives 0 when no such drawable exists.
            assertEquals(app.getResources().getIdentifier("inapp_icon_" + i, "drawable", app.getPackageName()),
                    glideModel(row.findViewById(R.id.iconImg)));
        }
        Set<String> locked = forUnlock();
        item(list, 2).findViewById(R.id.priceHolder).performClick(); // premium bundle: billing is unavailable here
        assertEquals(app.getString(R.string.inapp_connection_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(locked, forUnlock());
        assertTrue(inApp().getAll().isEmpty());

        // deliver passes the purchase straight to the billing listener, without the store.
        deliver(ids[2]);
        assertTrue(forUnlock().isEmpty());
        for (String item : locked) assertFalse(lock.getBoolean(item, true));
        assertTrue(inApp().getBoolean(app.getString(R.string.no_ads_id), false));
        assertFalse(WebelinxAdManager.getInstance().showAd(shop, app.getString(R.string.Ad))); // no-ads stops the ads
    }

    /**
     * Tapping the note icon opens the promotion dialog; tapping row 1 must start an ACTION_VIEW
     * intent for the link at index 1.
     */
    @Test
    public void crossPromotionOpensTheStoreLink() {
        MainActivity main = startApp();
        main.findViewById(R.id.noteIcon).performClick();
        Dialog promotion = ShadowDialog.getLatestDialog();
        RecyclerView list = promotion.findViewById(R.id.promotionRV);
        item(list, 1).findViewById(R.id.rootItem).performClick();
        // getNextStartedActivity returns the oldest started intent and removes it from the queue.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(app.getResources().getStringArray(R.array.promotion_link_array)[1]), store.getData());
    }

    // ---- rules ----

    @Test
    public void freeItemsAreUnlockedAndLockedOnesNeedAVideo() throws Exception {
        // For each prefix, indices 0 to 9 are free and 10 to 13 are locked, except bg_10; that is
        // 42 names, each checked in both the set and the boolean.
        for (String prefix : Arrays.asList("bg_", "card_", "emotion_")) {
            for (int i = 0; i < 14; i++) {
                boolean free = i < 10 || (prefix + i).equals("bg_10"); // bg_10 is in instantUnlock
                // The item name is the failure message, so a failure shows which item broke the
                // rule.
                assertEquals(prefix + i, !free, forUnlock().contains(prefix + i));
                assertEquals(prefix + i, !free, lock.getBoolean(prefix + i, true));
            }
        }
        assertTrue(lock.getBoolean("bg_10_present", false));

        // no reward video ready (only the app-open ad has loaded): a locked emotion stays locked
        Intent intent = new Intent(app, EmotionsActivity.class);
        // The screen is built directly rather than through the launcher, so no reward video has
        // loaded.
        EmotionsActivity emotions = Robolectric.buildActivity(EmotionsActivity.class, intent).setup().visible().get();
        idle(1000);
        RecyclerView list = emotions.findViewById(R.id.emotions_recyclerView);
        View locked = item(list, adapterPosition(list, 12));
        assertEquals(View.VISIBLE, locked.findViewById(R.id.lock_image).getVisibility());
        locked.findViewById(R.id.card_view).performClick();
        idle(1000);
        assertEquals(app.getString(R.string.rewardVideoNotAvailable), ShadowToast.getTextOfLatestToast());
        assertTrue(lock.getBoolean("emotion_12", true));
        assertTrue(forUnlock().contains("emotion_12"));
        View free = item(list, 1);
        assertEquals(View.INVISIBLE, free.findViewById(R.id.lock_image).getVisibility());
    }

    /**
     * With emotion_index 5 as an extra, only emotion 5 shows the chosen marker; emotion 4 does
     * not.
     */
    @Test
    public void chosenEmotionIsMarkedPastTheNativeAd() throws Exception {
        Intent intent = new Intent(app, EmotionsActivity.class).putExtra("emotion_index", 5);
        RecyclerView list = Robolectric.buildActivity(EmotionsActivity.class, intent).setup().visible().get().findViewById(R.id.emotions_recyclerView);
        idle(1000);
        // With nativeAd true and NATIVE_POSITION at most 5, data index 5 maps to adapter position
        // 6.
        assertEquals(6, adapterPosition(list, 5)); // a native ad row comes before it
        assertEquals(View.VISIBLE, item(list, adapterPosition(list, 5)).findViewById(R.id.chosen_image).getVisibility());
        assertEquals(View.INVISIBLE, item(list, adapterPosition(list, 4)).findViewById(R.id.chosen_image).getVisibility());
    }

    /**
     * After the daily reward, the next allowed date is stored as tomorrow. A second MainActivity
     * on the same day gives nothing and no new dialog, and setting the stored date to today makes
     * the next resume give one more item.
     */
    @Test
    public void dailyRewardOncePerDay() {
        startApp();
        // The preferences are named by the package name followed by the daily_sp_name string.
        SharedPreferences daily = app.getSharedPreferences(app.getPackageName() + app.getString(R.string.daily_sp_name), 0);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(date(tomorrow), daily.getString(app.getString(R.string.daily_date_key), null));
        Set<String> after = forUnlock();
        Dialog shown = ShadowDialog.getLatestDialog();

        // A second MainActivity is built on the same day without going through the launcher.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup().visible();
        assertEquals(after, forUnlock()); // same day: nothing more
        assertSame(shown, ShadowDialog.getLatestDialog());

        daily.edit().putString(app.getString(R.string.daily_date_key), date(Calendar.getInstance())).commit(); // the next day has come
        // Pause then resume is where the test expects the date to be checked again.
        again.pause().resume();
        assertEquals(1, difference(after, forUnlock()).size());
        assertNotSame(shown, ShadowDialog.getLatestDialog());
    }

    /**
     * Sets up a normal round whose wait is over and checks the four tickets and the rewards
     * actually won. It then checks that within 24 hours nothing can be won, and that a video with
     * under 8 hours left restarts the lottery with four tickets.
     */
    @Test
    public void lotteryTicketsWinsAndWaitingTime() {
        startApp(); // ads as the launcher leaves them: a reward video is ready
        // a normal round (the first three rounds are the special first uses)
        lock.edit().putInt(app.getString(R.string.firstUseLottery), 0).putInt(app.getString(R.string.numberOfTickets), 0)
                .putLong(app.getString(R.string.lotteryTime), System.currentTimeMillis() - 24 * HOUR - 60_000).commit();
        // Opening it with the wait over refills four tickets and sets 2 or 3 rewards for the
        // round; the four spins below must unlock exactly that many items.
        LotteryActivity lottery = lottery();
        assertEquals(4, lock.getInt(app.getString(R.string.numberOfTickets), 0));
        int rewards = lock.getInt(app.getString(R.string.numberOfRewards), 0);
        assertTrue(rewards == 2 || rewards == 3);
        Set<String> before = forUnlock();
        for (int spin = 1; spin <= 4; spin++) {
            lottery.findViewById(R.id.startButton).performClick();
            idle(3000);
        }
        assertEquals(rewards, difference(before, forUnlock()).size());
        close(lottery);

        // within 24 h: no tickets, the wait goes on
        lock.edit().putLong(app.getString(R.string.lotteryTime), System.currentTimeMillis() - 23 * HOUR).commit();
        // A start 23 hours ago leaves 1 hour of waiting, so the comeBackText shows.
        lottery = lottery();
        assertEquals(app.getString(R.string.comeBackText), ((TextView) lottery.findViewById(R.id.lotteryInfoText)).getText().toString());
        Set<String> waiting = forUnlock();
        lottery.findViewById(R.id.startButton).performClick();
        idle(3000);
        assertEquals(waiting, forUnlock());
        assertEquals(0, lock.getInt(app.getString(R.string.numberOfTickets), -1));

        // with less than 8 h left a reward video ends the wait: the lottery starts again with 4 tickets
        long start = System.currentTimeMillis() - 20 * HOUR;
        // A start 20 hours ago leaves 4 hours, under the 8 that a video takes off.
        lock.edit().putLong(app.getString(R.string.lotteryTime), start).commit();
        close(lottery);
        lottery = lottery();
        lottery.findViewById(R.id.rewardButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        idle(1000);
        // Moving the start 8 hours earlier makes it 28 hours ago, past the 24-hour wait.
        assertEquals(start - 8 * HOUR, lock.getLong(app.getString(R.string.lotteryTime), 0));
        // The app restarts the lottery screen; building it from that intent should refill the
        // tickets.
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(LotteryActivity.class.getName(), again.getComponent().getClassName());
        Robolectric.buildActivity(LotteryActivity.class, again).setup();
        assertEquals(4, lock.getInt(app.getString(R.string.numberOfTickets), 0));
    }

    /**
     * Delivers four SKUs in turn, checking after each which groups are left in the locked set.
     */
    @Test
    public void checkStuffUnlocksWhatEachSkuGives() throws Exception {
        MainActivity main = startApp();
        String[] ids = app.getResources().getStringArray(R.array.in_app_ids);

        deliver(ids[0]); // all emotions
        // No name starting with emotion_ may stay locked, while backgrounds still do.
        assertEquals(Collections.emptySet(), only(forUnlock(), "emotion_"));
        assertFalse(only(forUnlock(), "bg_").isEmpty());
        assertFalse(lock.getBoolean("emotion_13", true));

        deliver(ids[4]); // all backgrounds
        assertEquals(Collections.emptySet(), only(forUnlock(), "bg_"));
        assertFalse(only(forUnlock(), "card_").isEmpty());

        deliver(ids[3]); // no ads: unlocks nothing, stops the ads
        assertFalse(only(forUnlock(), "card_").isEmpty());
        assertTrue(inApp().getBoolean(app.getString(R.string.no_ads_id), false));
        assertFalse(WebelinxAdManager.getInstance().showAd(main, app.getString(R.string.Ad)));

        deliver(ids[1]); // everything
        assertTrue(forUnlock().isEmpty());
        assertFalse(lock.getBoolean("card_13", true));
    }

    // ---- helpers ----

    /** LauncherActivity as the launcher intent starts it, on a later run (welcome pager seen), up to MainActivity. */
    private MainActivity startApp() {
        // Setting the welcome flag to false skips the welcome pager, as on any run after the
        // first.
        app.getSharedPreferences(app.getPackageName() + app.getString(R.string.welcomeScreenSP), 0).edit()
                .putBoolean(app.getString(R.string.welcomeScreenFlagKey), false).commit();
        Robolectric.buildActivity(LauncherActivity.class).setup().visible();
        Intent intent = null;
        // Waits up to 120 steps of 250 ms, 30 seconds of looper time, for the launcher to start
        // the next screen.
        for (int i = 0; i < 120 && intent == null; i++) {
            idle(250);
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        // Half a second lets the main screen's opening dialogs, such as the daily reward, show.
        idle(500);
        return main;
    }

    /**
     * Takes the intent that the last click started, checks that it targets the given class, and
     * builds that Activity visible.
     */
    private <T extends Activity> ActivityController<T> next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().visible();
        idle(500);
        return controller;
    }

    private LotteryActivity lottery() {
        LotteryActivity lottery = Robolectric.buildActivity(LotteryActivity.class, new Intent(app, LotteryActivity.class)).setup().visible().get();
        idle(100);
        return lottery;
    }

    /** Back out of the lottery: its countdown timer (a java.util.Timer thread) stops with it. */
    private static void close(LotteryActivity lottery) {
        // Pressing back is how the screen is left here; the idle below runs what follows.
        lottery.onBackPressed();
        idle(1000); // an interstitial may show first; its close finishes the screen
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Scrolls to the row, then measures and lays out the list at its own size so the row is bound
     * before its holder is looked up.
     */
    private static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(100);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The adapter position of data item index (a native ad row may come before it). */
    private static int adapterPosition(RecyclerView list, int index) throws Exception {
        Object adapter = list.getAdapter();
        // getField sees only public fields, so the adapter must declare nativeAd and
        // NATIVE_POSITION as public.
        boolean nativeAd = adapter.getClass().getField("nativeAd").getBoolean(adapter);
        int nativePosition = adapter.getClass().getField("NATIVE_POSITION").getInt(adapter);
        // With NATIVE_POSITION 3 and an ad shown, index 5 gives 6 and index 2 stays 2.
        return nativeAd && index >= nativePosition ? index + 1 : index;
    }

    private static Object glideModel(ImageView view) throws Exception {
        // A new target on the view reads the request Glide attached to it; the request's private
        // model field holds what was passed to load().
        Object request = new DrawableImageViewTarget(view).getRequest();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    /**
     * A down then an up at the same point and time, so the view sees a full tap.
     */
    private static void touch(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    private Set<String> forUnlock() {
        // A copy, so snapshots taken at different times can be compared; a missing key gives an
        // empty set.
        return new HashSet<>(lock.getStringSet(app.getString(R.string.forUnlock), new HashSet<>()));
    }

    private SharedPreferences inApp() {
        // The purchase flags live under the package name plus ".InApp".
        return app.getSharedPreferences(app.getPackageName() + ".InApp", Context.MODE_PRIVATE);
    }

    /**
     * The elements of a that are not in b; neither input is changed.
     */
    private static Set<String> difference(Set<String> a, Set<String> b) {
        Set<String> d = new HashSet<>(a);
        d.removeAll(b);
        return d;
    }

    /**
     * The items of the set that start with prefix, in a new set.
     */
    private static Set<String> only(Set<String> items, String prefix) {
        Set<String> d = new HashSet<>();
        for (String item : items) if (item.startsWith(prefix)) d.add(item);
        return d;
    }

    private static String date(Calendar c) {
        // Day, zero-based Calendar.MONTH and year, each at least two digits and joined with dots,
        // in the same form the daily key is stored.
        return String.format(Locale.getDefault(), "%02d.%02d.%02d", c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH), c.get(Calendar.YEAR));
    }

    /**
     * True if any scheduled alarm's saved intent carries id as idNotification and fires within one
     * minute of time.
     */
    private boolean alarmAt(long time, int id) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getIntExtra("idNotification", -1) == id && Math.abs(alarm.getTriggerAtMs() - time) < 60_000) return true;
        }
        return false;
    }

    /** A purchase as the store would deliver it, handed to the PurchasesUpdatedListener that InAppManager registered. */
    private void deliver(String sku) throws Exception {
        // purchaseState 0 with acknowledged false is a fresh purchase, which Purchase parses from
        // this JSON.
        String json = "{\"orderId\":\"GPA.0000-" + sku + "\",\"packageName\":\"" + app.getPackageName() + "\",\"productId\":\"" + sku
                + "\",\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"token-" + sku + "\",\"acknowledged\":false}";
        Purchase purchase = new Purchase(json, "signature");
        Field client = InAppManager.class.getDeclaredField("billingClient");
        client.setAccessible(true);
        // The listener may sit a few objects deep inside the billing client, so the search goes
        // down three levels.
        PurchasesUpdatedListener listener = find(client.get(InAppManager.getInstance()), 3);
        listener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(purchase));
        idle(100);
    }

    /**
     * Walks the holder's class chain, skipping primitive and static fields, and returns the first
     * field value that is a PurchasesUpdatedListener. It goes down only into billing library
     * objects, one level less each time, and returns null when none is found.
     */
    private static PurchasesUpdatedListener find(Object holder, int depth) throws Exception {
        for (Class<?> c = holder.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType().isPrimitive() || java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                Object value = f.get(holder);
                if (value instanceof PurchasesUpdatedListener) return (PurchasesUpdatedListener) value;
                if (value != null && depth > 0 && value.getClass().getName().startsWith("com.android.billingclient")) {
                    PurchasesUpdatedListener found = find(value, depth - 1);
                    if (found != null) return found;
                }
            }
        }
        return null;
    }
}
