/*
 * Robolectric tests that click through the settings screen and the screens it opens, using follow
 * to build each next activity from the intent that was actually started. The tests check their
 * results in shared preferences, in the shadow alarm and notification managers, and in private
 * activity fields read by reflection. Each test clears the ad manager singleton first, and the
 * default time zone is restored afterwards because noonNow changes it. Reminders are fired by
 * handing the intent saved in an alarm's PendingIntent straight to AlarmReceiver, so no real time
 * has to pass.
 */
package com.valrebex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.valrebex.app.Ads.WebelinxAdManager;
import com.valrebex.app.Customization.LanguagesActivity;
import com.valrebex.app.Database.DiaryEntry;
import com.valrebex.app.Notifications.AlarmReceiver;
import com.valrebex.app.Notifications.NotificationsActivity;
import com.valrebex.app.Promotion.PrivacyPolicyActivity;
import com.valrebex.app.Security.NewLockActivity;
import com.valrebex.app.Statistics.StatisticsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/** Settings, diary lock, reminders, languages, statistics, privacy policy, welcome pager, rate/share/more apps. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application app;
    /**
     * Captured when the test instance is built, before any test changes the zone, so
     * restoreTimeZone can put the original back for later tests in the same JVM.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clears the static ad manager singleton so each test's screens create their own instead
        // of reusing one bound to an earlier test's application.
        WebelinxAdManager.instance = null;
    }

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(zone);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 1000 times, 10 ms apart (about ten seconds), and runs posted main-looper
        // tasks after each sleep so that results posted back to the main thread get applied.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        // Fails here if the loop ran out before the condition became true.
        assertTrue(condition.getAsBoolean());
    }

    /** Takes the next Activity the app started and builds it from that Intent, as Android would. */
    private <T extends Activity> ActivityController<T> follow(Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one started
        // activity and a second call sees the next one, or null.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        // Checking the component class first makes a wrong target fail with a clear message, not
        // later with a cast or a missing view.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building the activity from the captured intent means any extras the caller put in reach
        // the new screen, as on a device.
        return Robolectric.buildActivity(type, intent).setup().visible();
    }

    private SettingsActivity settings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().visible().get();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Inserts straight through the DAO with today's date and a fixed description. The varargs
     * become the extra image list, which is empty when none are given, while mainImage may be
     * null.
     */
    private static void entry(int emotion, int background, int card, int color, String mainImage, String... extras) {
        DiaryEntry entry = new DiaryEntry();
        entry.setDescription("day");
        entry.setDate(new Date());
        entry.setEmotion(emotion);
        entry.setBackground(background);
        entry.setCardBackground(card);
        entry.setColor(color);
        entry.setMainImageUrl(mainImage);
        entry.setExtraImageUrl(new ArrayList<>(Arrays.asList(extras)));
        DiaryApplication.db.diaryEntryDao().insert(entry);
    }

    // ---- diary lock ----

    private ShadowBiometricManager biometrics() {
        // Shadow.extract returns the Robolectric shadow of the real BiometricManager, so
        // setCanAuthenticate changes what the lock screen sees.
        return Shadow.extract(app.getSystemService(BiometricManager.class));
    }

    private boolean lockFlag() {
        // The lock state is read from the "PIN" preferences under a key taken from resources, and
        // it counts as off when absent.
        return app.getSharedPreferences("PIN", Context.MODE_PRIVATE).getBoolean(app.getString(R.string.pin_new_key_flag), false);
    }

    @Test
    public void diaryLockTurnsOnOnlyWithDeviceLock() {
        // no screen lock, no biometrics: the switch stays off and the dialog opens the device's security settings
        biometrics().setCanAuthenticate(false);
        settings().findViewById(R.id.securityCard).performClick();
        ActivityController<NewLockActivity> screen = follow(NewLockActivity.class);
        NewLockActivity lock = screen.get();
        SwitchMaterial lockSwitch = lock.findViewById(R.id.diaryLockEnableSwitch);
        lockSwitch.performClick();
        assertFalse(lockSwitch.isChecked());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(lock.getString(R.string.biometric_info_text), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // The flag is only checked after pause, since the test expects the screen to have written
        // its state by then.
        screen.pause();
        assertFalse(lockFlag());

        // the user sets a screen lock there and comes back: the lock is on
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        screen.resume();
        assertTrue(lockSwitch.isChecked());
        assertEquals(View.VISIBLE, lock.findViewById(R.id.deviceLockCard).getVisibility());
        screen.pause();
        assertTrue(lockFlag());
        screen.resume();
        lockSwitch.performClick(); // off again
        screen.pause();
        assertFalse(lockFlag());

        // biometrics enrolled: the switch turns on at once and the fingerprint card shows
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(false);
        biometrics().setCanAuthenticate(true);
        // A fresh screen is built so the switch starts from the saved state with only biometrics
        // available, the keyguard having been made insecure again.
        screen = Robolectric.buildActivity(NewLockActivity.class).setup().visible();
        lockSwitch = screen.get().findViewById(R.id.diaryLockEnableSwitch);
        lockSwitch.performClick();
        assertTrue(lockSwitch.isChecked());
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.fingerprintCard).getVisibility());
        screen.pause();
        assertTrue(lockFlag());
    }

    // ---- reminders ----

    private ActivityController<NotificationsActivity> openReminders() {
        settings().findViewById(R.id.notificationsCard).performClick();
        return follow(NotificationsActivity.class);
    }

    private static void pickTime(Activity screen, int hour, int minute) {
        screen.findViewById(R.id.cardReminderView).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime sets the picker's value, and the positive button hands it to the screen's
        // listener as a user's OK would.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The alarm goes off: its PendingIntent is delivered to AlarmReceiver, as Android would. */
    private void fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        // getSavedIntent recovers the intent wrapped in the PendingIntent, which is exactly what
        // the system would deliver to the receiver.
        new AlarmReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
    }

    @Test
    public void dailyReminderAtTheChosenTimePostsTheNotification() {
        noonNow();
        NotificationsActivity reminders = openReminders().get();
        pickTime(reminders, 21, 30);
        assertEquals("21:30", ((TextView) reminders.findViewById(R.id.timeText)).getText().toString());
        reminders.findViewById(R.id.saveButton).performClick();
        idle();
        // The reminder time is stored in the "SETTINGS" file as separate hour and minute ints, and
        // the -1 default makes a missing key fail the check.
        assertEquals(21, app.getSharedPreferences("SETTINGS", 0).getInt("reminder_hour", -1));
        assertEquals(30, app.getSharedPreferences("SETTINGS", 0).getInt("reminder_minute", -1));

        // A single alarm shows that saving replaced the alarm armed at start rather than adding a
        // second one.
        assertEquals(1, alarms().getScheduledAlarms().size()); // the alarm armed at start was moved to 21:30
        // Calendar.getInstance uses the default zone set by noonNow, so hour and minute are read
        // in the same zone the app used to schedule.
        Calendar due = Calendar.getInstance();
        due.setTimeInMillis(alarms().peekNextScheduledAlarm().triggerAtTime);
        assertEquals(21, due.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, due.get(Calendar.MINUTE));

        fire(alarms().getNextScheduledAlarm());
        Notification notification = shadowOf(notifications()).getNotification(DiaryApplication.reminderNotificationId);
        assertEquals(app.getString(R.string.reminderText), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertNotNull(notifications().getNotificationChannel(notification.getChannelId()));
        // Tapping the notification must open LauncherActivity, which is checked through its
        // content PendingIntent.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LauncherActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void switchedOffRemindersPostNothing() {
        // peekNextScheduledAlarm leaves the alarm scheduled, so the same object can be fired again
        // later in the test.
        ShadowAlarmManager.ScheduledAlarm daily = alarms().peekNextScheduledAlarm(); // armed at start
        ActivityController<NotificationsActivity> screen = openReminders();
        screen.get().findViewById(R.id.toggleReminderButton).performClick();
        screen.get().findViewById(R.id.toggleLotteryButton).performClick();
        screen.get().findViewById(R.id.saveButton).performClick();
        idle();
        assertFalse(app.getSharedPreferences("SETTINGS", 0).getBoolean("reminder_on", true));
        assertFalse(app.getSharedPreferences("SETTINGS", 0).getBoolean("lottery_on", true));

        fire(daily);
        // Schedules the lottery alarm directly, and the loop below picks it out among the
        // scheduled alarms by its idNotification extra.
        DiaryApplication.sendNotification("lottery", 1000, DiaryApplication.lotteryNotificationId, true);
        ShadowAlarmManager.ScheduledAlarm lottery = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            // If several alarms carry the lottery id, the last one found wins.
            if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("idNotification", -1) == DiaryApplication.lotteryNotificationId) lottery = alarm;
        }
        fire(lottery);
        // Both alarms fired while their switches were off, so no notification may exist.
        assertEquals(0, shadowOf(notifications()).size());

        // switched on again, the same alarms post their notifications
        screen = openReminders();
        screen.get().findViewById(R.id.toggleReminderButton).performClick();
        screen.get().findViewById(R.id.toggleLotteryButton).performClick();
        screen.get().findViewById(R.id.saveButton).performClick();
        // The same alarm objects are fired again, and the test expects AlarmReceiver to decide
        // from the saved switches at firing time, so each now posts once.
        fire(daily);
        fire(lottery);
        assertEquals(2, shadowOf(notifications()).size());
    }

    /** The clock: sets the default time zone (no daylight saving) so that it is now 12:00 there, to the minute. */
    private static long noonNow() {
        // Worked example: at 15:45:30 UTC, utcOfDay is 15:45 (56,700,000 ms); 12h minus that is
        // −3h45m, floorMod makes it 20h15m, and since that is over half a day it drops to −3h45m.
        // Local time is then 12:00:30.
        long now = System.currentTimeMillis(), day = 86_400_000L, minute = 60_000L;
        // Milliseconds since UTC midnight, truncated to whole minutes, so the seconds of now
        // survive into local time.
        long utcOfDay = Math.floorMod(now, day) / minute * minute;
        long offset = Math.floorMod(12 * 3_600_000L - utcOfDay, day);
        // Folds the offset into (−12h, +12h], which keeps it a plausible zone offset and well
        // inside int range.
        if (offset > day / 2) offset -= day;
        // A SimpleTimeZone built from a raw offset alone has no daylight-saving rules, so the
        // offset holds all day.
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "noon"));
        assertEquals(12, Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        // Returns the instant the zone was computed for, so callers measure the alarm delay from
        // the same now.
        return now;
    }

    private void assertDueIn(long from, long hours) {
        long trigger = alarms().peekNextScheduledAlarm().triggerAtTime;
        // The tolerance is under two minutes because noonNow keeps the seconds and scheduling
        // takes a moment; the message shows the actual delay in minutes.
        assertTrue("due in " + (trigger - from) / 60_000 + " min", Math.abs(trigger - from - hours * 3_600_000L) < 2 * 60_000L);
    }

    @Test
    public void reminderIsDueLaterTodayOrTomorrow() {
        // at start (DiaryApplication.onCreate)
        for (int[] hourAndDelay : new int[][]{{18, 6}, {9, 21}}) {
            // commit writes synchronously, so onCreate reads the new hour.
            app.getSharedPreferences("SETTINGS", 0).edit().putInt("reminder_hour", hourAndDelay[0]).putInt("reminder_minute", 0).commit();
            long now = noonNow();
            ((DiaryApplication) app).onCreate();
            assertDueIn(now, hourAndDelay[1]);
        }
        // saved in the reminder screen
        NotificationsActivity reminders = openReminders().get();
        for (int[] hourAndDelay : new int[][]{{18, 6}, {9, 21}}) {
            pickTime(reminders, hourAndDelay[0], 0);
            // The clock is set after picking the time, so the delay is measured from the moment of
            // saving.
            long now = noonNow();
            reminders.findViewById(R.id.saveButton).performClick();
            assertDueIn(now, hourAndDelay[1]);
        }
    }

    // ---- languages ----

    @Test
    public void choosingALanguageRestartsTheMainScreenInIt() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().visible();
        // The main screen starts in the default English locale.
        assertEquals("Home", ((TextView) main.get().findViewById(R.id.homeText)).getText().toString());
        main.get().findViewById(R.id.settingsButton).performClick();
        follow(SettingsActivity.class).get().findViewById(R.id.languagesCard).performClick();
        LanguagesActivity languages = follow(LanguagesActivity.class).get();
        idle();
        RecyclerView list = languages.findViewById(R.id.recycler_view);
        View deutsch = null;
        for (int position = 0; deutsch == null && position < list.getAdapter().getItemCount(); position++) {
            // RecyclerView binds only rows near the visible area, so each position is scrolled to
            // before its holder is looked up. A row without info_text, such as the ad, yields a
            // null name and is skipped.
            list.scrollToPosition(position); // the user scrolls the list (a native ad sits among the languages)
            idle();
            TextView name = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.info_text);
            if (name != null && name.getText().toString().equals("Deutsch")) deutsch = list.findViewHolderForAdapterPosition(position).itemView;
        }
        deutsch.findViewById(R.id.card_view).performClick();
        languages.findViewById(R.id.saveButton).performClick();
        idle();
        // The choice is stored in the "Locale" preferences under "Language".
        assertEquals("de", app.getSharedPreferences("Locale", 0).getString("Language", null));
        // The old main screen finishes and a new MainActivity is started, whose texts must come
        // out in German.
        assertTrue(main.get().isFinishing());
        MainActivity german = follow(MainActivity.class).get();
        assertEquals("Start", ((TextView) german.findViewById(R.id.homeText)).getText().toString());
        assertEquals("Einstellungen", ((TextView) german.findViewById(R.id.settingsText)).getText().toString());
    }

    // ---- statistics ----

    private static Object shown(Activity activity, String field) throws Exception {
        // getDeclaredField looks only at the activity's own class and finds private fields by
        // name, so renaming one of these fields breaks the test.
        java.lang.reflect.Field f = activity.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(activity);
    }

    @Test
    public void statisticsOfTheSavedEntries() throws Exception {
        // Worked numbers: images are a, b, c, d, e, so 5 pictures; emotions 5×3, 2×2, 7×1 give 5,
        // 2, 7; backgrounds 2×3 give 2; cards 3×4 give 3; red appears 4 times.
        entry(5, 2, 3, Color.RED, "a.png", "b.png", "c.png");
        entry(5, 2, 1, Color.RED, null);
        entry(5, 4, 3, Color.BLUE, "d.png");
        entry(2, 2, 3, Color.RED, null);
        entry(2, 4, 3, Color.GREEN, null, "e.png");
        entry(7, 1, 1, Color.RED, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.comingSoonButton).performClick();
        StatisticsActivity statistics = follow(StatisticsActivity.class).get();
        TextView entries = statistics.findViewById(R.id.numberOfEntriesText);
        // The count text is polled rather than read right away, since the test expects it to be
        // set only after setup returns.
        waitFor(() -> entries.getText().toString().equals("6"));
        assertEquals("5", ((TextView) statistics.findViewById(R.id.numberOfPicturesText)).getText().toString());
        assertEquals(Color.RED, ((ColorDrawable) statistics.findViewById(R.id.colorImageView).getBackground()).getColor());
        assertEquals(Arrays.asList(5, 2, 7), Arrays.asList(shown(statistics, "emo_1"), shown(statistics, "emo_2"), shown(statistics, "emo_3")));
        assertEquals(2, shown(statistics, "bg_1"));
        assertEquals(3, shown(statistics, "cbg_1"));
    }

    @Test
    public void statisticsOfAnEmptyOrSmallDiary() throws Exception {
        StatisticsActivity statistics = Robolectric.buildActivity(StatisticsActivity.class).setup().visible().get();
        waitFor(() -> "0".equals(((TextView) statistics.findViewById(R.id.numberOfEntriesText)).getText().toString()));
        // With no entries, no color drawable is set and the top emotion and background fields hold
        // −1.
        assertNull(statistics.findViewById(R.id.colorImageView).getBackground());
        assertEquals(-1, shown(statistics, "emo_1"));
        assertEquals(-1, shown(statistics, "bg_1"));

        entry(3, 0, 0, Color.BLACK, null);
        entry(8, 0, 0, Color.BLACK, null);
        entry(8, 0, 0, Color.BLACK, null);
        StatisticsActivity two = Robolectric.buildActivity(StatisticsActivity.class).setup().visible().get();
        waitFor(() -> "3".equals(((TextView) two.findViewById(R.id.numberOfEntriesText)).getText().toString()));
        assertEquals("0", ((TextView) two.findViewById(R.id.numberOfPicturesText)).getText().toString());
        // 8 occurs twice and 3 once, and with no third emotion its slot stays −1; no images were
        // given, so pictures is 0.
        assertEquals(Arrays.asList(8, 3, -1), Arrays.asList(shown(two, "emo_1"), shown(two, "emo_2"), shown(two, "emo_3")));
    }

    // ---- privacy policy, welcome pager, rate / share / more apps ----

    @Test
    public void privacyPolicyShowsThePolicyWithItsLink() {
        settings().findViewById(R.id.privacyCard).performClick();
        ActivityController<PrivacyPolicyActivity> screen = follow(PrivacyPolicyActivity.class);
        PrivacyPolicyActivity policy = screen.get();
        assertEquals(app.getString(R.string.privacyBody), ((TextView) policy.findViewById(R.id.txtPrivacyPolicyBody)).getText().toString());
        TextView link = policy.findViewById(R.id.txtPrivacyPolicyLink);
        // The link is a ClickableSpan inside the text, and clicking the first one must start an
        // ACTION_VIEW on an https address.
        ClickableSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class);
        spans[0].onClick(link);
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().startsWith("https://"));
        policy.onBackPressed();
        idle();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void welcomePagesShownAgainFromSettings() {
        settings().findViewById(R.id.welcomeCardView).performClick();
        DiaryShowcaseActivity welcome = follow(DiaryShowcaseActivity.class).get();
        // Opened from settings, the welcome pager keeps its skip text invisible.
        assertEquals(View.INVISIBLE, welcome.findViewById(R.id.skipTextView).getVisibility());
        ViewPager2 pager = welcome.findViewById(R.id.viewPager2);
        assertEquals(app.getResources().getStringArray(R.array.welcome_title_array).length, pager.getAdapter().getItemCount());
        int last = pager.getAdapter().getItemCount() - 1;
        // Passing false for smoothScroll sets the page at once, and child 0 of a ViewPager2 is its
        // internal RecyclerView, which holds the page views.
        pager.setCurrentItem(last, false); // swiped to the last page
        idle();
        View page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(last).itemView;
        assertEquals(app.getResources().getStringArray(R.array.welcome_title_array)[last],
                ((TextView) page.findViewById(R.id.welcomeTitleTV)).getText().toString());
        welcome.onBackPressed();
        idle();
        assertTrue(welcome.isFinishing());
        // A null result means back only finished the pager and started no activity.
        assertNull(shadowOf(app).getNextStartedActivity()); // back where it was opened, not a new main screen
    }

    @Test
    public void rateShareAndMoreAppsSendTheirIntents() {
        SettingsActivity settings = settings();
        settings.findViewById(R.id.rateCard).performClick();
        Intent rate = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(app.getString(R.string.rateLink), rate.getDataString());

        settings.findViewById(R.id.shareCard).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share intent in EXTRA_INTENT, which holds the rate link as
        // text and the app name as subject.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(app.getString(R.string.rateLink), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(app.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));

        settings.findViewById(R.id.moreAppsCard).performClick();
        Intent more = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(app.getString(R.string.moreAppsLink), more.getDataString());
    }
}
