/*
 * Runs the launch screen. It sets the language and layout, turns a stored old PIN into the lock
 * flag, and either stores a first sample diary entry or rewrites day, month and year on existing
 * entries. It then plays a loading animation and runs a countdown, and may show a start ad while
 * at least 3000 ms remain. When the countdown ends, or an ad closes or fails, startNewActivity
 * either opens the biometric dialog (when locked) or opens the welcome showcase or the main
 * screen. The timers, showAppStart, resumeCounter and remainingLoadingTime are shared by the
 * countdown callbacks, the ad callbacks and the pause and resume handlers.
 */
package com.valrebex.app;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.valrebex.app.Ads.WebelinxAdManager;
import com.valrebex.app.Database.DiaryEntry;
import com.valrebex.app.Helpers.Constants;
import com.valrebex.app.Helpers.CountDownTimer;
import com.valrebex.app.Helpers.LocaleHelper;
import com.valrebex.app.biometric.BiometricCheck;
import com.valrebex.app.inapp.InAppManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Listens to three sources: ad manager events decide when the countdown gives way to an ad, the
 * in-app connection result decides whether ads are created at all, and the biometric result
 * decides whether a locked app opens or closes.
 */
public class LauncherActivity extends AppCompatActivity implements WebelinxAdManager.AdManagerListener, InAppManager.InAppConnectionListener, BiometricCheck.BiometricCheckListener {
    ConstraintLayout loadingHolder;
    ImageView bgApp;
    CountDownTimer mCountDownTimer;
    /**
     * loadingTime is the full countdown length from resources; remainingLoadingTime is what a
     * restarted countdown will run for, and is never stored below 2000 ms.
     */
    long loadingTime, remainingLoadingTime;
    boolean lockFlag;
    String pinOld;
    boolean securitySettingsOpened;
    DiaryEntry entry;
    /**
     * True while the first countdown still controls the flow; onResume uses it to restart the
     * countdown instead of resuming it.
     */
    boolean showAppStart = true;
    CountDownTimer mCountDownTimerSecond = null;
    ImageView imgLoading;
    /**
     * Set only when the start ad's placement reports loaded; the countdown ticks check it before
     * showing that ad.
     */
    boolean startAdLoaded;
    /**
     * Set in onPause when the main timer was paused, so onResume knows there is a countdown to
     * continue.
     */
    boolean resumeCounter = false;
    BiometricCheck biometricCheck;
    AnimationDrawable frameAnimation;
    List<DiaryEntry> allEntries;
    /**
     * Guards startNewActivity so a timer finish and an ad callback cannot both launch the next
     * screen.
     */
    boolean startedActivity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If locale setup or layout inflation fails, even with an OutOfMemoryError, the activity
        // shows an error and closes before touching any view.
        try {
            LocaleHelper.setAppLocale(this);
            setContentView(R.layout.activity_launcher);
        } catch (Exception | OutOfMemoryError e) {
            Toast.makeText(this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
            finish();
            return;
        }


        securitySettingsOpened = false;
        startAdLoaded = false;
        showAppStart = true;

        loadingTime = getResources().getInteger(R.integer.loadingTime);
        remainingLoadingTime = loadingTime;
        loadingHolder = findViewById(R.id.loadingHolder);

        bgApp = findViewById(R.id.background);
        // Builds the drawable name from the chosen background setting; getIdentifier returns 0
        // when no such drawable exists.
        int imageId = getResources().getIdentifier("bg_" + Constants.getInstance().appBackground, "drawable", getPackageName());
        if (bgApp != null) {
            try {
                Glide.with(this).load(imageId).into(bgApp);
            } catch (Exception | OutOfMemoryError e) {
                Log.v("TAG", "OOM happened");
            }
        } else {
            Toast.makeText(this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
            finish();
        }
        addDummyEntry();
        // Migration: an old PIN value only sets the new lock flag and is then cleared, so on later
        // launches only the boolean flag decides locking.
        SharedPreferences prefs = getSharedPreferences("PIN", Context.MODE_PRIVATE);
        pinOld = prefs.getString(getString(R.string.pin_old_key_name), null);
        if (pinOld != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(getString(R.string.pin_old_key_name), null);
            editor.putBoolean(getString(R.string.pin_new_key_flag), true);
            editor.apply();
        }
        lockFlag = prefs.getBoolean(getString(R.string.pin_new_key_flag), false);

        imgLoading = findViewById(R.id.loading_animation);
        // The frame animation may fail to load or may run out of memory; in that case a single
        // static loading frame is drawn with Glide instead.
        try {
            imgLoading.setBackgroundResource(R.drawable.loading);
            frameAnimation = (AnimationDrawable) imgLoading.getBackground();
            frameAnimation.start();
        } catch (Exception | OutOfMemoryError e) {
            if (imgLoading != null) {
                try {
                    Glide.with(this).load(R.drawable.loading_1).into(imgLoading);
                } catch (OutOfMemoryError e2) {
                    Log.v("TAG", "OOM happened");
                }
            }
        }

        // The constructor's result is not kept; the listener is attached through getInstance only
        // when an instance is available.
        new InAppManager(this, this);
        if (InAppManager.getInstance() != null) {
            InAppManager.getInstance().setInAppConnectionListener(this);

        }

        // The countdown starts while the background fades in from alpha 0 to 1 over the configured
        // fade time.
        initLoading();
        ObjectAnimator.ofFloat(bgApp, "alpha", 0f, 1f).setDuration(getResources().getInteger(R.integer.fade_in_time)).start();

        biometricCheck = new BiometricCheck(this);
        biometricCheck.setBiometricCheckListener(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Reads the saved language, default "en", and wraps the base context before any resources
        // are loaded, so getString in onCreate already uses that locale.
        SharedPreferences preferences = newBase.getSharedPreferences("Locale", MODE_PRIVATE);
        String lang = preferences.getString("Language", "en");
        super.attachBaseContext(LocaleHelper.wrap(newBase, lang));
    }

    /**
     * Cancels and nulls both countdowns; nulling matters because onPause and onResume decide what
     * to do by checking for null.
     */
    private void clearTimers() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (mCountDownTimerSecond != null) {
            mCountDownTimerSecond.cancel();
            mCountDownTimerSecond = null;
        }
    }


    /**
     * showAds is true when called from an ad callback. In that case the biometric dialog opens
     * only after a 300 ms timer finishes, not at once.
     */
    public void startNewActivity(boolean showAds) {
        if (startedActivity)
            return;

        clearTimers();

        showAppStart = false;
        resumeCounter = false;
        // The lock flag was read in onCreate, so a lock set now changes routing only on the next
        // launch.
        if (lockFlag) {
            try {
                if (frameAnimation != null)
                    frameAnimation.stop();
                if (showAds) {
                    CountDownTimer countDownTimer = new CountDownTimer(300, 300) {
                        @Override
                        public void onTick(long l) {

                        }

                        @Override
                        public void onFinish() {
                            showBiometrics();
                        }
                    };
                    countDownTimer.start();
                }
                else
                    showBiometrics();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            startNextActivity();
        }

    }

    /**
     * Marks the check as a lock request before showing the dialog; biometricSucceeded or
     * biometricFailed then continues the flow.
     */
    private void showBiometrics() {
        biometricCheck.setLockRequest(true);
        biometricCheck.showBiometricDialog();
    }

    private void startNextActivity() {
        Intent intent;
        // The welcome flag defaults to true, so the first launch opens the showcase with
        // isFromLoading set. The flag is written false before starting it, so every later launch
        // opens MainActivity.
        SharedPreferences sp = getSharedPreferences(getPackageName() + getString(R.string.welcomeScreenSP), MODE_PRIVATE);
        boolean welcomeActivity = sp.getBoolean(getString(R.string.welcomeScreenFlagKey), true);
        if (welcomeActivity) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(getString(R.string.welcomeScreenFlagKey), false);
            editor.apply();

            intent = new Intent(LauncherActivity.this, DiaryShowcaseActivity.class);
            intent.putExtra("isFromLoading", true);
        } else {
            intent = new Intent(LauncherActivity.this, MainActivity.class);
        }

        startActivity(intent);

        // Setting the guard and finishing keeps the launcher out of the back stack and blocks a
        // second launch from a late callback.
        startedActivity = true;
        finish();
    }

    /**
     * Either seeds one entry on the very first run, or, on an existing install, runs the
     * date-field backfill once. The backfill flag is set true before the work runs, and the
     * background tasks reset it to false on failure so it runs again next launch.
     */
    void addDummyEntry() {
        SharedPreferences prefs = getSharedPreferences("LOCK", Context.MODE_PRIVATE);
        boolean flag = prefs.getBoolean(getString(R.string.firstTimeLock), true);
        boolean v2Migration = prefs.getBoolean(getString(R.string.migration_1_2), false);
        if (flag) {
            entry = new DiaryEntry();
            entry.setMainImageUrl(null);
            entry.setExtraImageUrl(new ArrayList<>());
            // All visual settings and the text index for the seed entry come from integer
            // resources; the description is the string at that index in predefinedSentences.
            entry.setBackground(getResources().getInteger(R.integer.firstEntryBackgroundIndex));
            entry.setCardBackground(getResources().getInteger(R.integer.firstEntryCardBackgroundIndex));
            entry.setEmotion(getResources().getInteger(R.integer.firstEntryEmotionIndex));
            entry.setFont(getResources().getInteger(R.integer.firstEntryFontIndex));
            entry.setSize(getResources().getInteger(R.integer.firstEntrySize));
            entry.setColor(getResources().getColor(R.color.colorPrimaryDark));
            Calendar c = Calendar.getInstance();
            entry.setDayEntry(c.get(Calendar.DAY_OF_MONTH));
            // Calendar.MONTH is zero-based, so an entry made in March stores 2.
            entry.setMonthEntry(c.get(Calendar.MONTH));
            entry.setYearEntry(c.get(Calendar.YEAR));
            entry.setDate(c.getTime());
            String[] dummyTexts = getResources().getStringArray(R.array.predefinedSentences);
            entry.setDescription(dummyTexts[getResources().getInteger(R.integer.firstEntryPredefinedTextIndex)]);
            // The insert runs in the background, and firstTimeLock is written false right after it
            // is queued, not after the insert completes.
            new LauncherActivity.InsertData().execute();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(getString(R.string.firstTimeLock), false);
            editor.apply();
        } else if (!v2Migration) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(getString(R.string.migration_1_2), true);
            editor.apply();

            new GetAllData().execute();
        }
    }

    @Override
    public void biometricSucceeded() {
        biometricCheck.setShowing(false);
        startNextActivity();
    }

    @Override
    public void biometricFailed() {
        // A failed biometric check closes the launcher without opening any other screen.
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void connectionStatus(boolean status) {
        // Ads are created only when the no-ads purchase flag in the ".InApp" preferences is false.
        // The connection-failed toast is shown separately, after that choice.
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName() + ".InApp", MODE_PRIVATE);
        if (!sharedPreferences.getBoolean(getResources().getString(R.string.no_ads_id), false)) {
            new WebelinxAdManager(this, true);
            if (WebelinxAdManager.getInstance() != null)
                WebelinxAdManager.getInstance().setAdManagerListener(this);
        }
        if (!status)
            Toast.makeText(this, getResources().getString(R.string.inapp_connection_failed), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBannerFailedToLoad() {

    }

    @Override
    public void onBannerLoaded() {

    }

    @Override
    public void onInterstitialLoaded(String placementId) {
        // The match is case-insensitive and only the StartAd placement counts; other interstitials
        // leave startAdLoaded unchanged.
        if (placementId.equalsIgnoreCase(getString(R.string.StartAd))) {
            startAdLoaded = true;
        }
    }

    /**
     * Cancels both countdowns and clears showAppStart and resumeCounter before showing the ad, so
     * no timer can launch the next screen behind it. Flow then continues from onInterstitialClose
     * or onInterstitialFailed.
     */
    private void showStartAd() {
        if (WebelinxAdManager.getInstance() != null) {
            clearTimers();
            showAppStart = false;
            resumeCounter = false;
            WebelinxAdManager.getInstance().showStartOrExitAd(this);
        }
    }

    @Override
    public void onInterstitialClose(String type) {
        // Passes true so a locked app waits 300 ms after the ad before showing the biometric
        // dialog.
        startNewActivity(true);
    }

    @Override
    public void onInterstitialFailed(String placementId) {
        startNewActivity(true);
        if (!lockFlag)
            finish();
    }

    @Override
    public void onRewardedVideoEnds(String placementId, boolean status) {

    }

    @Override
    public void onInterstitialShow(String placementId) {

    }

    @Override
    public void onNativeLoaded() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tells the ad manager the app is in the background; onResume sets it back to true.
        WebelinxAdManager.inApp = false;
        if (mCountDownTimer != null) {
            // The main countdown is paused rather than cancelled, so remainingLoadingTime stays at
            // its last recorded value.
            mCountDownTimer.pause();
            resumeCounter = true;
        }
        if (mCountDownTimerSecond != null)
            mCountDownTimerSecond.cancel();
    }

    @Override
    public void onResume() {

        try {
            super.onResume();

            WebelinxAdManager.inApp = true;

            // Still in the loading phase after a pause: the old timer is dropped and a new one
            // runs for remainingLoadingTime. Example: paused with 1200 ms left, the stored value
            // is 2000, so the restarted countdown lasts 2000 ms.
            if (showAppStart && resumeCounter) {
                mCountDownTimer.cancel();
                startSecondTimer();
            } else if (mCountDownTimer != null && resumeCounter) {
                mCountDownTimer.resume();
            } else if (securitySettingsOpened) {
                startNewActivity(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ticks every 200 ms. The condition reduces to millisUntilFinished >= 3000, so with a 2000 ms
     * restart the ticks never show the ad. Only onFinish can show it.
     */
    private void startSecondTimer() {
        mCountDownTimerSecond = new CountDownTimer(remainingLoadingTime, 200) {
            @Override
            public void onTick(long millisUntilFinished) {
                if ((loadingTime - millisUntilFinished <= loadingTime - 3000) && startAdLoaded) {
                    showStartAd();
                }
            }

            @Override
            public void onFinish() {
                // If showStartOrExitAd reports that an ad is showing, nothing happens here and the
                // ad callbacks continue the flow; otherwise the next screen opens directly.
                if (WebelinxAdManager.getInstance() != null && WebelinxAdManager.getInstance().showStartOrExitAd(LauncherActivity.this)) {

                } else {
                    showAppStart = false;
                    mCountDownTimerSecond = null;
                    startNewActivity(false);
                }
            }
        }.start();
    }

    private void initLoading() {
        showAppStart = true;

        // Ticks every 250 ms. The start ad can appear on any tick while at least 3000 ms remain,
        // once startAdLoaded is true.
        mCountDownTimer = new CountDownTimer(loadingTime, 250) {
            public void onTick(long millisUntilFinished) {
                // The raw remaining time is recorded first, then clamped up to 2000.
                remainingLoadingTime = millisUntilFinished;
                if ((loadingTime - millisUntilFinished <= loadingTime - 3000) && startAdLoaded) {
                    showStartAd();
                }
                // keep at least two seconds for a resumed countdown
                if (remainingLoadingTime < 2000) {
                    remainingLoadingTime = 2000;
                }

            }

            public void onFinish() {
                Log.v("APP_START", "start_done");
                if (WebelinxAdManager.getInstance() != null && WebelinxAdManager.getInstance().showStartOrExitAd(LauncherActivity.this)) {

                } else {
                    showAppStart = false;
                    mCountDownTimer = null;
                    startNewActivity(false);
                }

            }
        }.start();
    }

    /**
     * Inserts the entry field prepared by addDummyEntry; a failure is only printed, and
     * firstTimeLock stays false.
     */
    private class InsertData extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            try {
                DiaryApplication.db.diaryEntryDao().insert(entry);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

    private class UpdateData extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {

            try {
                // Writes back the entries that GetAllData already changed. On failure the
                // migration flag goes back to false so the backfill repeats next launch.
                DiaryApplication.db.diaryEntryDao().updateAll(allEntries);
            } catch (Exception e) {
                e.printStackTrace();
                getSharedPreferences("LOCK", Context.MODE_PRIVATE).edit().putBoolean(getString(R.string.migration_1_2), false).apply();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

    private class GetAllData extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {

            try {
                // A missing database or a failed query returns false, and onPostExecute then takes
                // the failure path.
                if (DiaryApplication.db == null)
                    return false;
                allEntries = DiaryApplication.db.diaryEntryDao().getByDateDesc();
                return true;
            } catch (Exception e) {

                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean s) {
            super.onPostExecute(s);
            // Runs on the main thread. Each entry's day, month (zero-based) and year are
            // recomputed from its stored date before the batch update.
            if (s) {
                for (DiaryEntry diaryEntryInner : allEntries) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(diaryEntryInner.getDate());
                    diaryEntryInner.setDayEntry(calendar.get(Calendar.DAY_OF_MONTH));
                    diaryEntryInner.setMonthEntry(calendar.get(Calendar.MONTH));
                    diaryEntryInner.setYearEntry(calendar.get(Calendar.YEAR));
                }
                new UpdateData().execute();
            } else {
                // Shows an error and resets the migration flag so the next launch tries again.
                Toast.makeText(LauncherActivity.this, getResources().getString(R.string.errorTryAgainText), Toast.LENGTH_SHORT).show();
                getSharedPreferences("LOCK", Context.MODE_PRIVATE).edit().putBoolean(getString(R.string.migration_1_2), false).apply();
            }
        }
    }
}
