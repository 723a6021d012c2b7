/*
 * Robolectric tests that drive the app's start-up path: the splash screen, then either the welcome
 * pager or the main screen, the start ad, and the fingerprint lock. Before each test, the fixture
 * clears static state that would otherwise leak between tests: the ad manager singleton,
 * AdManager's network list and the away-from-app time. It also runs AsyncTasks inline and makes
 * the device report that it can authenticate. Tests write preference flags first, which decide
 * which branch the splash takes. They then launch the splash and use `next()` to advance the main
 * looper until an activity start is recorded, building each following screen from the captured
 * Intent.
 */
package com.valrebex.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ads.admanager.AdManager;
import com.valrebex.app.Ads.WebelinxAdManager;
import com.valrebex.app.Database.DiaryEntry;
import com.valrebex.app.Helpers.Constants;
import com.valrebex.app.Notifications.AlarmReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Robolectric's application for this test; preferences, system services and the record of
     * started activities and toasts are all read through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshAdsAndDevice() throws Exception {
        WebelinxAdManager.instance = null; // the ad layer is a static singleton living across tests
        // AdManager keeps its registered networks in a private list on its INSTANCE, so reflection
        // is the only way to empty it; otherwise networks set up by an earlier test would still be
        // there when the splash sets up ads again.
        Field networks = AdManager.class.getDeclaredField("adNetworks");
        networks.setAccessible(true);
        ((List<?>) networks.get(AdManager.INSTANCE)).clear();
        // Zero means no earlier pause is on record; `comingBackAfterMoreThanAMinuteAsksAgain`
        // shifts this value to fake time spent away.
        Constants.awayFromAppTimeStart = 0;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the app's AsyncTasks (database) run in step with the looper
        // the device has a fingerprint enrolled
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
    }

    /**
     * Uses the package's own launch Intent, so the splash is started exactly as the home screen
     * would start it; `setup()` runs create, start, postCreate and resume, and `visible()`
     * attaches the window so clicks and animations work.
     */
    private LauncherActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(LauncherActivity.class, intent).setup().visible().get();
    }

    /** Lets the screen run its course (at most 10 s) until it starts another activity. */
    private Intent next() {
        // 40 rounds of 250 ms give at most 10 s of looper time. The first recorded activity start
        // is returned as soon as it appears, and null means nothing opened within 10 s, which the
        // lock tests assert.
        for (int i = 0; i < 40; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) return intent;
        }
        return null;
    }

    /**
     * The welcome flag lives in a preference file named from the package name plus a string
     * resource; storing false marks the pager as seen, so the splash goes to MainActivity.
     * `commit()` writes synchronously, before the splash reads it.
     */
    private void setWelcomeSeen() {
        app.getSharedPreferences(app.getPackageName() + app.getString(R.string.welcomeScreenSP), Context.MODE_PRIVATE)
                .edit().putBoolean(app.getString(R.string.welcomeScreenFlagKey), false).commit();
    }

    /**
     * A true flag in the "PIN" preferences turns the diary lock on, so the splash ends in a
     * biometric prompt instead of opening the main screen.
     */
    private void setLockOn() {
        app.getSharedPreferences("PIN", Context.MODE_PRIVATE).edit().putBoolean(app.getString(R.string.pin_new_key_flag), true).commit();
    }

    @Test
    public void firstRunGoesThroughTheWelcomePagerToTheSampleEntry() {
        // DiaryApplication.onCreate: database, locale, unlock pool (10 free of each family, bg_10 unlocked at once), reminder
        assertEquals("diary_database", DiaryApplication.database_name);
        // With no saved choice, application start-up stores English as the language.
        assertEquals("en", app.getSharedPreferences("Locale", Context.MODE_PRIVATE).getString("Language", null));
        Set<String> pool = app.getSharedPreferences("LOCK", Context.MODE_PRIVATE).getStringSet(app.getString(R.string.forUnlock), null);
        assertTrue(pool.contains("bg_11") && pool.contains("card_10") && pool.contains("emotion_13"));
        assertFalse(pool.contains("bg_9") || pool.contains("bg_10") || pool.contains("emotion_0"));
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // The next scheduled alarm's PendingIntent is unwrapped to the Intent it was built from,
        // which must target AlarmReceiver; the reminder is therefore set during application start,
        // before any activity runs.
        assertEquals(AlarmReceiver.class.getName(), shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation)
                .getSavedIntent().getComponent().getClassName());

        LauncherActivity launcher = launch();
        // The loading animation must already be running right after the splash is shown.
        assertTrue(((AnimationDrawable) ((ImageView) launcher.findViewById(R.id.loading_animation)).getBackground()).isRunning());
        Intent welcome = next();
        assertEquals(app.getString(R.string.inapp_connection_failed), ShadowToast.getTextOfLatestToast()); // billing unavailable
        // By the time the splash moves on, it has created the ad manager singleton and inserted
        // exactly one sample entry into the empty database.
        assertNotNull(WebelinxAdManager.getInstance());
        List<DiaryEntry> entries = DiaryApplication.db.diaryEntryDao().getByDateDesc();
        assertEquals(1, entries.size());
        assertEquals(DiaryShowcaseActivity.class.getName(), welcome.getComponent().getClassName());
        // The splash finishes itself after starting the pager, so Back does not return to it.
        assertTrue(launcher.isFinishing());

        // the welcome pager: swipe to the last page, where Skip turns into Finish, and tap it
        DiaryShowcaseActivity showcase = Robolectric.buildActivity(DiaryShowcaseActivity.class, welcome).setup().visible().get();
        ViewPager2 pager = showcase.findViewById(R.id.viewPager2);
        TextView skip = showcase.findViewById(R.id.skipTextView);
        assertEquals(app.getString(R.string.skipText), skip.getText().toString());
        // The pager opens on page 0, so the loop starts at 1. Each smooth swipe gets 1 s of looper
        // time to settle, and afterwards the skip label has turned into Finish.
        for (int page = 1; page < pager.getAdapter().getItemCount(); page++) {
            pager.setCurrentItem(page, true);
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(app.getString(R.string.finishText), skip.getText().toString());
        skip.performClick();
        // Finish starts MainActivity at once, without further idling.
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // the main screen: today's calendar day shows the sample entry's emotion, tapping it lists the entry
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().visible().get();
        // Lets the entry load and the calendar bind before its cells are searched.
        shadowOf(getMainLooper()).idle();
        // The calendar view's first child holds the month's day cells.
        ViewGroup month = (ViewGroup) ((ViewGroup) mainActivity.findViewById(R.id.kiziCalendarView)).getChildAt(0);
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        View todayCell = null;
        for (int i = 0; i < month.getChildCount(); i++) {
            TextView day = month.getChildAt(i).findViewById(R.id.calendarDayText);
            // Only cells at full alpha count, so a matching day number drawn at any other alpha is
            // skipped; if several cells match, the last one wins.
            if (day.getAlpha() == 1f && day.getText().toString().equals(today)) todayCell = month.getChildAt(i);
        }
        ImageView emotion = todayCell.findViewById(R.id.calendarEventImage);
        // The expected drawable is looked up by name: an entry with emotion 3 maps to `emotion_3`.
        // It is compared with the resource the cell's image was created from.
        assertEquals(app.getResources().getIdentifier("emotion_" + entries.get(0).getEmotion(), "drawable", app.getPackageName()),
                shadowOf(emotion.getDrawable()).getCreatedFromResId());
        // Tapping the day cell lists that day's entries: one card, showing the sample entry's
        // description.
        todayCell.findViewById(R.id.rootView).performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView list = mainActivity.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(entries.get(0).getDescription(),
                ((TextView) list.getChildAt(0).findViewById(R.id.descTextView)).getText().toString());
    }

    @Test
    public void laterRunGoesStraightToTheMainScreen() {
        setWelcomeSeen();
        launch();
        // With the pager already seen, the splash's only next step is MainActivity.
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void pausedSplashWaitsAndMovesOnAfterResume() {
        setWelcomeSeen();
        // "no ads" bought: no start ad cuts the splash short, its countdown alone moves on
        app.getSharedPreferences(app.getPackageName() + ".InApp", Context.MODE_PRIVATE).edit()
                .putBoolean(app.getString(R.string.no_ads_id), true).commit();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<LauncherActivity> splash = Robolectric.buildActivity(LauncherActivity.class, intent).setup().visible();
        // With the no-ads flag set, only the countdown can move the splash on. While stopped for
        // 30 s of looper time, nothing may be started.
        splash.pause().stop(); // the app sent to the background
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertNull(shadowOf(app).getNextStartedActivity());
        // After the second resume the countdown must still finish; `next()` allows at most 10 s
        // for MainActivity to open.
        splash.restart().start().resume();
        splash.pause().stop(); // and once more, while the resumed countdown runs
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertNull(shadowOf(app).getNextStartedActivity());
        splash.restart().start().resume();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void appOpenAdIsShownOnTheSplashThenTheAppMovesOn() {
        setWelcomeSeen();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Only `create()` runs at first, so the listener can be swapped before start and resume
        // trigger the ad.
        ActivityController<LauncherActivity> splash = Robolectric.buildActivity(LauncherActivity.class, intent).create();
        // billing answers (unavailable) and the splash sets up the ad manager from ads.json: from then on, record
        // what the ad manager reports to the splash
        for (int i = 0; i < 100 && WebelinxAdManager.getInstance() == null; i++) shadowOf(getMainLooper()).runOneTask();
        List<String> events = new ArrayList<>();
        // A dynamic proxy implements the listener interface. Each call is recorded as the method
        // name plus its first argument, then forwarded to the splash so its real handling still
        // runs; this assumes every reported call has at least one argument.
        WebelinxAdManager.getInstance().setAdManagerListener((WebelinxAdManager.AdManagerListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{WebelinxAdManager.AdManagerListener.class}, (proxy, method, args) -> {
                    events.add(method.getName() + " " + args[0]);
                    return method.invoke(splash.get(), args);
                }));
        splash.start().postCreate(null).resume().visible();
        Intent main = next();
        String start = app.getString(R.string.startText);
        // Expected order: the start ad loads under the StartAd name, is shown and closed under the
        // start label, and only after the close does the app open MainActivity.
        assertEquals(List.of("onInterstitialLoaded " + app.getString(R.string.StartAd), "onInterstitialShow " + start,
                "onInterstitialClose " + start), events);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void lockedDiaryOpensAfterAuthentication() {
        setWelcomeSeen();
        setLockOn();
        LauncherActivity launcher = launch();
        // Even after 10 s of looper time nothing opens: the splash waits on the prompt and stays
        // unfinished until authentication succeeds.
        assertNull(next()); // the splash ends in the prompt, nothing opens yet
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt());
        assertFalse(launcher.isFinishing());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(getMainLooper()).idle();
        // A successful fingerprint starts MainActivity, which is checked right after one idle.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lockedDiaryAsksEvenWhenTheStartAdFailsToShow() {
        setWelcomeSeen();
        setLockOn();
        LauncherActivity launcher = launch();
        // Calls the splash's listener method directly, in place of the ad manager, to report a
        // failed show.
        launcher.onInterstitialFailed("Ad failed to show"); // as the ad manager reports it
        assertNull(next());
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt());
        assertFalse(launcher.isFinishing());
    }

    @Test
    public void lockedDiaryClosesWhenAuthenticationFails() {
        setWelcomeSeen();
        setLockOn();
        LauncherActivity launcher = launch();
        assertNull(next());
        // A single failed attempt is enough: the app shows the failure toast, finishes the splash
        // and opens nothing.
        ShadowBiometricPrompt.failCurrentSessionOnce(); // a finger the device does not know
        shadowOf(getMainLooper()).idle();
        assertEquals(app.getString(R.string.authentication_failed_message), ShadowToast.getTextOfLatestToast());
        assertTrue(launcher.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void comingBackAfterMoreThanAMinuteAsksAgain() {
        setWelcomeSeen();
        setLockOn();
        // MainActivity is built without the splash, so only its own resume check can bring up the
        // prompt.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        // away for 30 s (the app reads the JVM's clock: the pause is moved back in time): no prompt
        main.pause().stop();
        // 30 s away is under the one-minute limit, so no prompt appears on resume.
        Constants.awayFromAppTimeStart -= 30_000;
        main.restart().start().resume();
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowBiometricPrompt.getCurrentPrompt());
        // away for more than a minute: the prompt; failing it sends the app to the home screen
        main.pause().stop();
        // This time the stored pause time lies at least 61 s in the past, which is over the limit.
        Constants.awayFromAppTimeStart -= 61_000;
        main.restart().start().resume();
        shadowOf(getMainLooper()).idle();
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt());
        // Cancelling the prompt sends the user to the home screen: the next started Intent carries
        // CATEGORY_HOME.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled");
        shadowOf(getMainLooper()).idle();
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
