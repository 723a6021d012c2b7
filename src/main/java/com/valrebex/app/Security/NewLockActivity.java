/*
 * Lets the user turn the diary lock on or off with a switch and stores the choice under a
 * string-resource key in the "PIN" shared preferences. The switch only stays on while the device
 * reports an existing biometric or device credential. Otherwise a click reverts it and opens a
 * dialog that leads to enrollment or security settings. On resume, the activity re-reads the
 * biometric state and updates the switch if the user went to settings from one of these dialogs.
 * The lock preference is written in onPause, and only when it differs from the stored value. It
 * shares the away-time and biometric-lock handling with the other diary screens.
 */
package com.valrebex.app.Security;

import static androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG;
import static androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.biometric.BiometricManager;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.valrebex.app.Ads.WebelinxAdManager;
import com.valrebex.app.DiaryActivity;
import com.valrebex.app.GlidePackage.GlideApp;
import com.valrebex.app.Helpers.Constants;
import com.valrebex.app.Helpers.LocaleHelper;
import com.valrebex.app.R;
import com.valrebex.app.analytics.NikiAnalytics;
import com.valrebex.app.biometric.BiometricCheck;
import com.valrebex.app.biometric.BiometricHelper;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * @brief Screen for enabling or disabling the diary lock
 */
public class NewLockActivity extends DiaryActivity implements WebelinxAdManager.AdManagerListener, BiometricCheck.BiometricCheckListener {

    public static final int REQUEST_AUTHORIZATION = 1001;

    CardView diaryLockCardHolder, fingerprintCard, deviceLockCard;
    String diarySecuredNowTextDesc,fingerprintNewTextDesc;
    /**
     * biometricLockState holds the last result of verifyingBioMetricExistence. It starts false, so
     * the first onResume on a device with a credential sets it to true. securitySettingsOpened
     * becomes true only when a dialog button sends the user to settings.
     */
    boolean biometricLockState,securitySettingsOpened;
    BiometricManager biometricManager;
    BiometricHelper biometricHelper;
    KeyguardManager mKeyguardManager;
    /**
     * A result code from verifyingFingerPrint, computed once in onCreate and never refreshed. The
     * code compares it against 1 and 4 to choose which card, dialog and intent to use.
     */
    int hasFingerprintAvailable;

    BiometricCheck biometricCheck;

    /**
     * Stores the lock flag under getString(R.string.pin_new_key_flag), defaulting to false when
     * unset.
     */
    SharedPreferences lockDiarySP;
    SwitchMaterial switchLock;

    /**
     * Method:                      onCreate
     * Description:                 Sets up the screen, the biometric helpers and the lock switch state
     * @param savedInstanceState    saved activity state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            LocaleHelper.setAppLocale(this);
            setContentView(R.layout.activity_new_pin);
        } catch (Exception | OutOfMemoryError e) {
            Toast.makeText(this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
            finish();
        }

        biometricCheck = new BiometricCheck(this);
        biometricCheck.setBiometricCheckListener(this);

        fingerprintNewTextDesc = getString(R.string.fingerprintNewTextDesc);
        diarySecuredNowTextDesc = getString(R.string.diarySecuredNowTextDesc);
        biometricManager = BiometricManager.from(this);
        biometricHelper = new BiometricHelper();
        mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // Because this is read only here, changes made in settings while the screen is open do not
        // change which card or dialog is chosen.
        hasFingerprintAvailable = biometricHelper.verifyingFingerPrint(biometricManager);

        securitySettingsOpened = false;
        biometricLockState = false;
        lockDiarySP = getSharedPreferences("PIN", MODE_PRIVATE);

        new WebelinxAdManager(this, false);
        if (WebelinxAdManager.getInstance() != null) {
            WebelinxAdManager.getInstance().setAdManagerListener(this);
        }

        ImageView bgImage = findViewById(R.id.background);
        // The drawable name is built from the current background setting, so a setting of 3 looks
        // up the drawable named bg_3 in this package.
        int bgImageId = getResources().getIdentifier("bg_" + Constants.getInstance().appBackground, "drawable", getPackageName());
        if(bgImage!=null){
            try {
                GlideApp.with(this).load(bgImageId).into(bgImage);
            } catch (Exception | OutOfMemoryError e) {
                Log.v("TAG", "OOM happened");
            }
        }
        try{
            initViews();
            initListeners();
            // Setting the stored state here fires the checked-change listener, but no click
            // listener. Restoring an enabled lock therefore does not trigger the revert-and-dialog
            // path.
            switchLock.setChecked(lockDiarySP.getBoolean(getString(R.string.pin_new_key_flag),false));
        }
        catch(Exception e){
            Toast.makeText(this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
            finish();
        }
        // Applies card visibility directly, because the checked-change listener only updates cards
        // when a lock exists or a card is already visible.
        viewVisibility(switchLock.isChecked());
    }

    @Override
    protected void attachBaseContext (Context newBase) {
        // Runs before onCreate. It reads the "Language" value from the "Locale" preferences,
        // defaulting to "en", and wraps the base context so resources resolve in that language.
        SharedPreferences localStorage = newBase.getSharedPreferences("Locale", MODE_PRIVATE);
        String lang = localStorage.getString("Language", "en");
        super.attachBaseContext(LocaleHelper.wrap(newBase, lang));
    }

    /**
     * Method:                      initViews
     * Description:                 Assigns classes to different elements in the UI
     */
    void initViews(){
        diaryLockCardHolder = findViewById(R.id.diaryLockCardHolder);
        fingerprintCard = findViewById(R.id.fingerprintCard);
        deviceLockCard = findViewById(R.id.deviceLockCard);
        switchLock = findViewById(R.id.diaryLockEnableSwitch);
    }

    /**
     * Method:                      initListeners
     * Description:                 Assigns listeners to the cards so their UI change visibility based on the state of the switch button
     */
    void initListeners(){
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        switchLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
                // This guard prevents a card from being shown when no lock exists and none is
                // visible yet, which is the case when a click briefly toggles the switch on before
                // being reverted.
                if(biometricLockState||fingerprintCard.getVisibility()==View.VISIBLE||deviceLockCard.getVisibility()==View.VISIBLE) {
                    viewVisibility(state);
                }
            }
        });
        switchLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click has already toggled the switch, so with no existing lock this sets it
                // back to false. If a lock exists, the toggle stands and onPause saves it.
                if(!biometricLockState) {
                    switchLock.setChecked(biometricLockState);
                    // On devices below Android R, code 4 leads to the security-settings dialog.
                    // Otherwise noBiometricLockDialog is used, which for code 4 opens biometric
                    // enrollment.
                    if (hasFingerprintAvailable==4 && Build.VERSION.SDK_INT < Build.VERSION_CODES.R){
                        fingerprintEnrollDialog();
                    }
                    else{
                        noBiometricLockDialog();
                    }
                }
            }
        });
    }

    /**
     * Method:                      viewVisibility
     * Description:                 Controls card visibility based on if the switch button is enabled/disabled
     * @param state                 whether the switch is checked
     */
    private void viewVisibility(boolean state) {
        // Only one card is ever toggled: the fingerprint card when the code is 1, otherwise the
        // device-lock card. The other card keeps its layout visibility.
        int visibilityState = (state)? View.VISIBLE:View.GONE;
        if(hasFingerprintAvailable==1) {
            fingerprintCard.setVisibility(visibilityState);
        }
        else {
            deviceLockCard.setVisibility(visibilityState);
        }

    }

    /**
     * Method:                      onPause
     * Description:                 Fills sp with whether switch state is enabled/disabled
     */
    @Override
    protected void onPause() {
        super.onPause();
        Constants.awayFromAppTimeStart = System.currentTimeMillis();
        WebelinxAdManager.inApp = false;
        // Writing and sending the analytics event only on a real change means that pausing and
        // resuming without touching the switch records nothing.
        if (switchLock.isChecked() != lockDiarySP.getBoolean(getString(R.string.pin_new_key_flag), false)) {
            lockDiarySP.edit().putBoolean(getString(R.string.pin_new_key_flag), switchLock.isChecked()).apply();
            new NikiAnalytics().diaryLockEvent(switchLock.isChecked() ? "locked" : "unlocked");
        }
    }

    /**
     * Method:                      onResume
     * Description:                 Shows the biometric dialog if needed, sets the cards color and updates the switch when the biometric state has changed
     */
    @Override
    public void onResume() {
        super.onResume();
        WebelinxAdManager.inApp = true;
        // The value above zero ensures that a pause has been recorded. The else branch re-arms the
        // request after a skipped prompt, such as one suppressed by onInterstitialShow.
        if (biometricCheck.isLockRequest() && !biometricCheck.isShowing() && Constants.awayFromAppTimeStart > 0 && Constants.isAwayTimePassed()) {
            biometricCheck.showBiometricDialog();
        } else {
            biometricCheck.setLockRequest(true);
            biometricCheck.setShowing(false);
        }
        // Integer.MIN_VALUE is treated as "no custom color", which leaves the cards with their
        // layout colors.
        if (Constants.getInstance().buttonsColor != Integer.MIN_VALUE) {
            diaryLockCardHolder.setCardBackgroundColor(Constants.getInstance().buttonsColor);
            fingerprintCard.setCardBackgroundColor(Constants.getInstance().buttonsColor);
            deviceLockCard.setCardBackgroundColor(Constants.getInstance().buttonsColor);
        }
        boolean currentStateOfBiometric = biometricHelper.verifyingBioMetricExistence(biometricManager,mKeyguardManager);
        if(currentStateOfBiometric!=biometricLockState){
            biometricLockState = currentStateOfBiometric;
            // The switch follows the new biometric state only after the user went to settings
            // through a dialog. Otherwise just the stored state changes, which affects the next
            // click.
            if(securitySettingsOpened){
                switchLock.setChecked(currentStateOfBiometric);
            }
        }
    }

    /**
     * Method:                      onBackPressed
     * Description:                 Displays an ad after the user backs out; if no ad is shown, finishes the activity
     */
    @Override
    public void onBackPressed() {
        // When showAd returns true, onInterstitialClose finishes the activity instead.
        if (WebelinxAdManager.getInstance() != null && WebelinxAdManager.getInstance().showAd(this, getString(R.string.Ad))) {
            return;
        }
        finish();
    }

    /**
     * Method:                      onInterstitialShow
     * Description:                 Skips the biometric lock request while an interstitial ad is shown
     * @param s                     name of the ad
     */
    @Override
    public void onInterstitialShow(String s) {
        biometricCheck.setLockRequest(false);
    }

    /**
     * Method:                      onInterstitialClose
     * Description:                 Finishes the activity
     * @param s                     name of the ad
     */
    @Override
    public void onInterstitialClose(String s) {
        finish();
    }

    @Override
    public void onRewardedVideoEnds(String s, boolean b) {

    }

    @Override
    public void onInterstitialLoaded(String s) {

    }

    @Override
    public void onBannerLoaded() {

    }

    @Override
    public void onNativeLoaded() {

    }

    @Override
    public void onBannerFailedToLoad() {

    }

    /**
     * Method:                      onDestroy
     * Description:                 Clears the memory
     */
    @Override
    protected void onDestroy() {
        // Glide's memory cache is cleared before the activity is torn down, freeing the background
        // bitmap loaded in onCreate.
        Glide.get(this).clearMemory();
        super.onDestroy();
    }

    /**
     * Method:                      noBiometricLockDialog
     * Description:                 Shows a dialog that opens biometric enrollment or the security settings
     */
    public void noBiometricLockDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.info_text));
        // Uses the same code-4 test as the button below, so the message matches the settings
        // screen the button opens.
        builder.setMessage(getString((hasFingerprintAvailable==4)?R.string.fingerprintNewTextDesc:R.string.biometric_info_text));
        builder.setPositiveButton(getString(R.string.open_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                securitySettingsOpened = true;
                // From the switch click, this branch is reached only on Android R and later, where
                // ACTION_BIOMETRIC_ENROLL exists. The extra allows either a strong biometric or a
                // device credential to be enrolled.
                if (hasFingerprintAvailable==4) {
                    Intent enrollIntent = new Intent(Settings.ACTION_BIOMETRIC_ENROLL);
                    enrollIntent.putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED, BIOMETRIC_STRONG | DEVICE_CREDENTIAL);
                    startActivity(enrollIntent);
                }
                else {
                    Intent securityActivity = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                    startActivity(securityActivity);
                }
            }
        });
        builder.show();
    }

    /**
     * Method:                      fingerprintEnrollDialog
     * Description:                 Shows a dialog that opens the security settings
     */
    public void fingerprintEnrollDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.info_text));
        builder.setMessage(getString(R.string.biometric_info_text));
        builder.setPositiveButton(getString(R.string.open_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The flag makes onResume copy the refreshed biometric state into the switch when
                // the user returns from settings.
                securitySettingsOpened = true;
                Intent securityActivity = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                startActivity(securityActivity);
            }
        });
        builder.show();
    }

    /**
     * Method:                      biometricSucceeded
     * Description:                 Marks the biometric dialog as closed and clears the lock request
     */
    @Override
    public void biometricSucceeded() {
        biometricCheck.setShowing(false);
        // Clearing the request sends the next onResume to the re-arm branch, so it does not prompt
        // again right away.
        biometricCheck.setLockRequest(false);
    }

    /**
     * Method:                      biometricFailed
     * Description:                 Marks the biometric dialog as closed and sends the user to the home screen
     */
    @Override
    public void biometricFailed() {
        biometricCheck.setShowing(false);

        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        // The activity is not finished. When the user returns, it resumes with the dialog marked
        // closed and the lock request unchanged.
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }
}
