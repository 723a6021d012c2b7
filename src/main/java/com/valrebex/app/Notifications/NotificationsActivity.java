/*
 * Settings screen for the daily reminder time and the reminder and lottery notification switches.
 * Values stored in the "SETTINGS" preferences fill the views. The time picker and switches change
 * only the screen's state until Save writes it back and, with the reminder on, schedules the next
 * reminder through DiaryApplication. The screen also carries the shared behaviour: an ad banner,
 * an interstitial on leaving, a biometric lock that returns after more than a minute away (timed
 * through Constants), and the chosen card color and background.
 */
package com.valrebex.app.Notifications;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.valrebex.app.Ads.WebelinxAdManager;
import com.valrebex.app.DiaryActivity;
import com.valrebex.app.DiaryApplication;
import com.valrebex.app.Helpers.Constants;
import com.valrebex.app.Helpers.FontTextView;
import com.valrebex.app.Helpers.LocaleHelper;
import com.valrebex.app.R;
import com.valrebex.app.biometric.BiometricCheck;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.Calendar;
import java.util.Locale;

public class NotificationsActivity extends DiaryActivity implements WebelinxAdManager.AdManagerListener, BiometricCheck.BiometricCheckListener {
    RelativeLayout BannerHolder;
    FontTextView timeText;
    SwitchMaterial reminderSwitch;
    SwitchMaterial lotterySwitch;
    CardView reminderCard;
    CardView lotteryCard;
    /**
     * The picked time in 24-hour form, held here until Save stores it.
     */
    int selectedHour;
    int selectedMinute;
    boolean reminderOn;
    boolean lotteryOn;

    BiometricCheck biometricCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The locale is applied before inflating so the layout uses translated strings. A
            // failure shows an error toast and calls finish.
            LocaleHelper.setAppLocale(this);
            setContentView(R.layout.activity_notifications);
        }
        catch (Exception | OutOfMemoryError ex)
        {
            Toast.makeText(this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
            finish();
        }

        new WebelinxAdManager(this, false);
        if (WebelinxAdManager.getInstance() != null) {
            WebelinxAdManager.getInstance().setAdManagerListener(this);
        }

        findViews();

        //set background
        setBgImage();

        // When nothing has been saved, the defaults are 18:00 with both switches on, matching the
        // true defaults AlarmReceiver reads.
        SharedPreferences settings = getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        selectedHour = settings.getInt("reminder_hour", 18);
        selectedMinute = settings.getInt("reminder_minute", 0);
        reminderOn = settings.getBoolean("reminder_on", true);
        lotteryOn = settings.getBoolean("lottery_on", true);

        registerListeners();

        biometricCheck = new BiometricCheck(this);
        biometricCheck.setBiometricCheckListener(this);
    }

    private void setBgImage() {
        ImageView background = findViewById(R.id.background);
        // The drawable is found by the name "bg_" plus the index in Constants, so index 3 gives
        // bg_3. A failed load, including running out of memory, is only logged.
        int selectedBackground  = getResources().getIdentifier("bg_" + Constants.getInstance().appBackground , "drawable", this.getPackageName());
        if (background != null) {
            try {
                Glide.with(this).load(selectedBackground).into(background);
            } catch (Exception | OutOfMemoryError ooM) {
                Log.v("TAG", "OOM happened");
            }
        }
    }

    private void findViews() {
        BannerHolder = findViewById(R.id.bannerHolder);
        reminderCard = findViewById(R.id.reminderCardHolder);
        lotteryCard = findViewById(R.id.reminderLoterryCardHolder);
        timeText = findViewById(R.id.timeText);
        reminderSwitch = findViewById(R.id.toggleReminderButton);
        lotterySwitch = findViewById(R.id.toggleLotteryButton);
    }

    private void registerListeners() {
        // The English locale keeps plain digits: 9 and 5 give "09:05".
        String selectedTime = String.format(Locale.ENGLISH, "%02d:%02d", selectedHour, selectedMinute);
        try {
            timeText.setText(selectedTime);
            reminderSwitch.setChecked(reminderOn);
            lotterySwitch.setChecked(lotteryOn);

            findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            findViewById(R.id.saveButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These keys are the ones AlarmReceiver checks when a notification fires, so
                    // switching the reminder off here also silences one already scheduled.
                    SharedPreferences.Editor editor = getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit();
                    editor.putInt("reminder_hour", selectedHour);
                    editor.putInt("reminder_minute", selectedMinute);
                    editor.putBoolean("reminder_on", reminderSwitch.isChecked());
                    editor.putBoolean("lottery_on", lotterySwitch.isChecked());
                    editor.apply();

                    // Schedule the reminder notification if the reminder is on
                    if (reminderSwitch.isChecked()) {

                        // The delay is worked out in ms from local midnight. currentDayTime counts
                        // only whole hours and minutes, so the seconds already into this minute
                        // remain and the alarm lands within the chosen minute.
                        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                        int currentMinute = Calendar.getInstance().get(Calendar.MINUTE);
                        long currentTime = System.currentTimeMillis();
                        long currentDayTime = (long)(currentHour * 60 * 60 * 1000) + (currentMinute * 60 * 1000);
                        long time = currentTime  - currentDayTime;
                        long selectedTimeInMillis = time + (selectedHour * 60 * 60 * 1000) + (selectedMinute * 60 * 1000);
                        long delay;

                        // Example at 20:30 with 18:00 chosen: 64 800 000 is below 73 800 000, so
                        // the delay is 64 800 000 + 86 400 000 − 73 800 000 = 77 400 000 ms, which
                        // is 21.5 hours.
                        if (selectedTimeInMillis < System.currentTimeMillis()) {
                            //it happened today, so reset it for tomorrow
                            delay = (long)(selectedHour * 60 * 60 * 1000) + (selectedMinute * 60 * 1000) + ((1000 * 60 * 60 * 24) - currentDayTime);
                        }
                        else {
                            //it will happen today
                            delay = (long)(selectedHour * 60 * 60 * 1000) + (selectedMinute * 60 * 1000) - (currentDayTime);
                        }

                        // Only the reminder is scheduled here; the lottery switch is only saved.
                        DiaryApplication.sendNotification(getString(R.string.reminderText), delay, DiaryApplication.reminderNotificationId, false);
                    }

                    onBackPressed();
                }
            });

            findViewById(R.id.cardReminderView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens in 24-hour mode at the current selection. Picking a time updates only
                    // the fields and the label; nothing is stored until Save.
                    TimePickerDialog timePickerDialog = new TimePickerDialog(NotificationsActivity.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                            selectedHour = hour;
                            selectedMinute = minute;
                            String time = String.format(Locale.US, "%02d:%02d", selectedHour, selectedMinute);
                            timeText.setText(time);
                        }
                    }, selectedHour, selectedMinute, true);

                    timePickerDialog.show();
                }
            });
        }
        catch (Exception ex)
        {
            Toast.makeText(this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void attachBaseContext(Context contextBase) {
        // Wraps the base context in the language saved under "Language" in the "Locale"
        // preferences, or English when none is stored.
        super.attachBaseContext(LocaleHelper.wrap(contextBase, contextBase.getSharedPreferences("Locale", Context.MODE_PRIVATE).getString("Language", "en")));
    }

    @Override
    protected void onPause() {
        // Records the pause time that onResume compares with the one-minute lock threshold.
        super.onPause();
        //to show app is in background
        Constants.awayFromAppTimeStart = System.currentTimeMillis();
        WebelinxAdManager.inApp = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        WebelinxAdManager.inApp = true;

        //check if we should return to lock screen again, after leaving the activity
        if (biometricCheck.isLockRequest() && !biometricCheck.isShowing() && Constants.awayFromAppTimeStart > 0 && Constants.isAwayTimePassed())  {
            // Reached only when a lock is requested, no dialog is showing, a pause was recorded
            // and over a minute has passed. Testing for a non-zero start first stops
            // isAwayTimePassed from treating a missing pause as a long one.
            biometricCheck.showBiometricDialog();
        }
        else {
            biometricCheck.setLockRequest(true);
            biometricCheck.setShowing(false);
        }

        // Recolors both cards only when a color was chosen and it differs from the current one.
        if (Constants.getInstance().buttonsColor != Integer.MIN_VALUE && Constants.getInstance().buttonsColor != reminderCard.getCardBackgroundColor().getDefaultColor()) {
            reminderCard.setCardBackgroundColor(Constants.getInstance().buttonsColor);
            lotteryCard.setCardBackgroundColor(Constants.getInstance().buttonsColor);
        }

        WebelinxAdManager.inApp = true;
        restartAd();
    }

    private void restartAd() {
        // The no-ads purchase flag lives in the package-named ".InApp" preferences under the
        // no_ads_id string, and it hides the banner.
        boolean isBtnPressed = getSharedPreferences(getPackageName() + ".InApp", 0).getBoolean(getResources().getString(R.string.no_ads_id), false);
        if (isBtnPressed) {
            if( BannerHolder != null && BannerHolder.getChildCount() > 0 && WebelinxAdManager.getInstance() != null ) {
                BannerHolder.setVisibility(View.GONE);
            }
        }

        else  {
            if (WebelinxAdManager.getInstance() != null) {
                WebelinxAdManager.getInstance().setAdManagerListener(this);
            }
            if ( (BannerHolder == null	|| WebelinxAdManager.getInstance() == null) && WebelinxAdManager.getInstance() == null) {
                //revive the ad manager
                new WebelinxAdManager(this, false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When an interstitial shows, finishing waits for onInterstitialClose; otherwise the
        // screen closes at once.
        if (WebelinxAdManager.getInstance() == null || !WebelinxAdManager.getInstance().showAd(NotificationsActivity.this, getString(R.string.Ad))) {
            finish();
        }
    }

    @Override
    public void onInterstitialShow(String network) {
        // Opening the ad pauses this screen, so clearing the request stops the return from locking
        // it.
        biometricCheck.setLockRequest(false);
    }

    @Override
    public void onInterstitialLoaded(String network) {

    }

    @Override
    public void onInterstitialClose(String network) {
        finish();
    }

    @Override
    public void onBannerLoaded() {
        if (BannerHolder != null) {
            BannerHolder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBannerFailedToLoad() {
        if (BannerHolder != null) {
            BannerHolder.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRewardedVideoEnds(String network, boolean shouldAddPoints) {

    }

    @Override
    protected void onDestroy() {
        Glide.get(this).clearMemory();
        super.onDestroy();
    }

    @Override
    public void biometricSucceeded() {
        biometricCheck.setShowing(false);
        // A passed check clears the request so the resume right after the dialog does not ask
        // again.
        biometricCheck.setLockRequest(false);
    }

    @Override
    public void biometricFailed() {
        // A failed check sends the user to the home screen without finishing this screen.
        biometricCheck.setShowing(false);
        //quit to the home screen
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    @Override
    public void onNativeLoaded() {

    }

}
