package com.valrebex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.valrebex.app.Helpers.CountDownTimer;
import com.valrebex.app.Helpers.LocaleHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void countDownTimerPauseResumeKeepsRemainingTime() {
        final List<Long> ticks = new ArrayList<>();
        final boolean[] finished = {false};
        CountDownTimer timer = new CountDownTimer(1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                ticks.add(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                finished[0] = true;
            }
        }.start();
        idle(300);
        timer.pause();
        ticks.clear();
        idle(5000);
        assertTrue(ticks.isEmpty());
        assertFalse(finished[0]);

        timer.resume();
        idle(0);
        assertEquals(700L, (long) ticks.get(0));
        idle(699);
        assertFalse(finished[0]);
        idle(1);
        assertTrue(finished[0]);
    }

    @Test
    public void localeHelperSwitchesStrings() {
        Context app = RuntimeEnvironment.getApplication();
        Context de = LocaleHelper.wrap(app, "de");
        assertEquals("de", de.getResources().getConfiguration().getLocales().get(0).getLanguage());
        String english = LocaleHelper.wrap(app, "en").getString(android.R.string.cancel);
        assertNotEquals(english, de.getString(android.R.string.cancel));

        app.getSharedPreferences("Locale", Context.MODE_PRIVATE).edit().putString("Language", "de").commit();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        LocaleHelper.setAppLocale(activity);
        assertEquals(de.getString(android.R.string.cancel), activity.getString(android.R.string.cancel));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
