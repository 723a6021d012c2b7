/*
 * Robolectric tests that drive single parts of the app, each apart from the normal screen flow:
 * the calendar controller bound to a bare Activity, the in-app billing manager when no billing
 * service answers, the colour picker screen and the crop screen. Each test builds its Activity
 * with Robolectric and works its views by click or synthetic touch. It then drains the main looper
 * so posted work runs, and checks views, the Activity's result code or SharedPreferences.
 */
package com.valrebex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrebex.app.Customization.ColorPickerActivity;
import com.valrebex.app.Helpers.Constants;
import com.valrebex.app.calendar.CalendarController;
import com.valrebex.app.databinding.CalendarViewBinding;
import com.valrebex.app.gallery.CropActivity;
import com.valrebex.app.inapp.InAppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

/**
 * Robolectric's simulated Android lets Activities, views, toasts and preferences run on the JVM
 * with no device.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyTest {

    /**
     * Binds one mood for today, then checks the month header and that only today's cell carries an
     * emotion image. It also checks that the shown page holds exactly the month's days, and that
     * swiping one page forward updates the header.
     */
    @Test
    public void calendarBindsDaysOfMonthWithEntryEmotion() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The calendar layout is inflated and set as the window content, so its views are laid out
        // with the Activity.
        CalendarViewBinding binding = CalendarViewBinding.inflate(activity.getLayoutInflater());
        activity.setContentView(binding.getRoot());
        CalendarController controller = new CalendarController(binding.getRoot(), activity);
        LocalDate today = LocalDate.now();
        HashMap<String, ArrayList<String>> moods = new HashMap<>();
        // The key is day, month value and year; day 7 of month 3 gives "07.03." then the
        // four-digit year, since %02d only pads and never truncates.
        moods.put(String.format(Locale.getDefault(), "%02d.%02d.%02d", today.getDayOfMonth(), today.getMonthValue(), today.getYear()),
                new ArrayList<>(Arrays.asList("emotion_3")));
        controller.updateCalendarEvents(moods);
        // Idling runs the calendar's posted binding before any cell is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The month names array is zero-based, so month value 1 reads index 0.
        String[] months = activity.getResources().getStringArray(R.array.calendar_months_array);
        assertEquals(months[today.getMonthValue() - 1] + " " + today.getYear(), binding.monthAndYearTextView.getText().toString());
        // Child 0 is the page on screen; its cells include the days of the months before and
        // after.
        ViewGroup page = (ViewGroup) binding.kiziCalendarView.getChildAt(0);
        int daysOfMonth = 0;
        for (int i = 0; i < page.getChildCount(); i++) {
            View cell = page.getChildAt(i);
            TextView day = cell.findViewById(R.id.calendarDayText);
            ImageView emotion = cell.findViewById(R.id.calendarEventImage);
            if (day.getAlpha() < 1f) continue; // a day of the previous or next month
            daysOfMonth++;
            if (day.getText().toString().equals(String.valueOf(today.getDayOfMonth()))) assertNotNull(emotion.getDrawable());
            else assertNull(emotion.getDrawable());
        }
        // A 30-day month must give exactly 30 full-alpha cells, so no day is missing or doubled.
        assertEquals(today.lengthOfMonth(), daysOfMonth);

        // Scrolling two months back and then one page width forward should land one month before
        // today: from March back to January, then forward to February.
        binding.kiziCalendarView.scrollToDate(today.minusMonths(2));
        shadowOf(Looper.getMainLooper()).idle();
        binding.kiziCalendarView.scrollBy(binding.kiziCalendarView.getWidth(), 0); // swipe to the next month
        LocalDate shown = today.minusMonths(1);
        assertEquals(months[shown.getMonthValue() - 1] + " " + shown.getYear(), binding.monthAndYearTextView.getText().toString());
    }

    /**
     * No billing service exists under Robolectric, so the manager reports a failed connection, a
     * purchase attempt only shows a toast, and neither the lock set nor the purchase flags change.
     */
    @Test
    public void billingUnavailableLeavesItemsLocked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        android.content.SharedPreferences lock = activity.getSharedPreferences("LOCK", Context.MODE_PRIVATE);
        // Two items are seeded as still locked so the test can see that they stay so.
        lock.edit().putStringSet(activity.getString(R.string.forUnlock), new HashSet<>(Arrays.asList("emotion_12", "bg_13"))).apply();
        // A one-slot array lets the lambda write the status; it stays null until the listener is
        // called, so the check tells "false" from "never called".
        final Boolean[] status = {null};
        InAppManager manager = new InAppManager(activity, activity);
        manager.setInAppConnectionListener(s -> status[0] = s);
        // Idling lets the connection attempt end and call the listener.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, status[0]); // LauncherActivity.connectionStatus(false) lets the app go on

        // The SKU list is empty (checked below), so index 0 has nothing to buy.
        manager.beginPurchase(0);
        assertEquals(activity.getString(R.string.inapp_connection_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, manager.getSkuDetailsArrayList().size());
        assertEquals(new HashSet<>(Arrays.asList("emotion_12", "bg_13")),
                lock.getStringSet(activity.getString(R.string.forUnlock), null));
        // No entry in the InApp preferences may be true, so no purchase is flagged as owned.
        assertFalse(activity.getSharedPreferences(activity.getPackageName() + ".InApp", Context.MODE_PRIVATE).getAll().containsValue(true));
    }

    /**
     * Sends a single event of the given action at view-local x and y, with down time and event
     * time both now and no meta state.
     */
    private static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * Saving without a touch returns the colour passed in the "Color" extra as the result code.
     * Touching the wheel's rim at hue 0 and the alpha slider at its left end returns red with its
     * alpha cleared.
     */
    @Test
    public void colorPickerReturnsColourSetOrTouched() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColorPickerActivity.class).putExtra("Color", Color.BLUE);
        ColorPickerActivity picker = Robolectric.buildActivity(ColorPickerActivity.class, intent).setup().get();
        picker.findViewById(R.id.saveButton).performClick();
        assertEquals(Color.BLUE, shadowOf(picker).getResultCode());

        // A second instance from the same intent starts from the blue default again.
        picker = Robolectric.buildActivity(ColorPickerActivity.class, intent).setup().get();
        // After idling, the views have been laid out, so the widths and heights used for the touch
        // points are real.
        shadowOf(Looper.getMainLooper()).idle();
        View wheel = picker.findViewById(R.id.color_picker_view);
        touch(wheel, MotionEvent.ACTION_DOWN, wheel.getWidth(), wheel.getHeight() / 2f); // hue 0 on the wheel's rim
        View alpha = picker.findViewById(R.id.v_alpha_slider);
        touch(alpha, MotionEvent.ACTION_DOWN, 0, alpha.getHeight() / 2f); // alpha slider dragged to 0
        picker.findViewById(R.id.saveButton).performClick();
        // 0xFFFF0000 & 0x00FFFFFF gives 0x00FF0000: red with a zero alpha byte.
        assertEquals(Color.RED & 0x00FFFFFF, shadowOf(picker).getResultCode());
    }

    /**
     * Writes a 300x200 PNG to the cache, opens the crop screen on it in new_add mode, rotates it
     * right and taps next. It then checks that the picture saved under that mode's key is 720
     * pixels wide.
     */
    @Test
    public void cropScreenSavesTheRotatedPictureAt720() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The content does not matter; the image is not square, so a rotation turns it from
            // landscape to portrait.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The key read back below is this same new_add string.
        Constants.IMAGE_MODE = app.getString(R.string.new_add);
        Intent intent = new Intent(app, CropActivity.class).putExtra("url", Uri.fromFile(picture).toString());
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        crop.findViewById(R.id.rotateRightButton).performClick();
        crop.findViewById(R.id.nextButton).performClick();
        // Idling lets the save started by next finish before the preference is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The preference holds a file path, which BitmapFactory.decodeFile then reads.
        String saved = app.getSharedPreferences("IMAGE", Context.MODE_PRIVATE).getString(app.getString(R.string.new_add), null);
        assertEquals(720, BitmapFactory.decodeFile(saved).getWidth()); // CropActivity stores the crop at 720x720
    }
}
