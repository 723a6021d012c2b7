/*
 * Shows the privacy policy text with clickable links and connects the screen to the ad manager and
 * the biometric lock. Pausing records the time in Constants.awayFromAppTimeStart and clears
 * WebelinxAdManager.inApp. Resuming sets inApp again and, if a lock is requested and enough away
 * time has passed, shows the biometric dialog. An interstitial shown on back press suppresses the
 * next lock prompt, and closing it finishes the screen.
 */
package com.valrebex.app.Promotion;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.valrebex.app.Ads.WebelinxAdManager;
import com.valrebex.app.DiaryActivity;
import com.valrebex.app.Helpers.Constants;
import com.valrebex.app.Helpers.LocaleHelper;
import com.valrebex.app.R;
import com.valrebex.app.biometric.BiometricCheck;

public class PrivacyPolicyActivity extends DiaryActivity implements WebelinxAdManager.AdManagerListener, BiometricCheck.BiometricCheckListener {


    /**
     * Holds the lock-request and showing flags that onResume, the ad callbacks and the biometric
     * callbacks read and reset.
     */
    BiometricCheck biometricCheck;

    /**
     * Method: onCreate
     * Description: Sets up the screen and makes the links in the privacy policy texts clickable
     *
     * @param savedInstanceState saved activity state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LocaleHelper.setAppLocale(this);
        setContentView(R.layout.activity_privacy_policy);

        biometricCheck = new BiometricCheck(this);
        biometricCheck.setBiometricCheckListener(this);

        // The constructed manager is not kept here; the code reaches it through getInstance(),
        // which can return null, so every use is guarded.
        new WebelinxAdManager(this, false);
        if (WebelinxAdManager.getInstance() != null) {
            WebelinxAdManager.getInstance().setAdManagerListener(this);
        }

        TextView privacyPolicyBody = findViewById(R.id.txtPrivacyPolicyBody);
        // Without LinkMovementMethod, links in the TextView render but do not respond to taps.
        privacyPolicyBody.setMovementMethod(LinkMovementMethod.getInstance());

        TextView privacyPolicyLink = findViewById(R.id.txtPrivacyPolicyLink);
        privacyPolicyLink.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Method: onBackPressed
     * Description: Shows an ad if one is available, otherwise finishes the activity
     */
    @Override
    public void onBackPressed() {
        // When showAd returns true, finishing is deferred to onInterstitialClose, so the screen
        // stays open behind the ad.
        if (WebelinxAdManager.getInstance() != null && WebelinxAdManager.getInstance().showAd(this, getString(R.string.Ad))) {
            return;
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume compares against this timestamp, and its check for a value above zero ensures
        // the dialog only appears once a pause has been recorded.
        Constants.awayFromAppTimeStart = System.currentTimeMillis();
        WebelinxAdManager.inApp = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        WebelinxAdManager.inApp = true;
        if (biometricCheck.isLockRequest() && !biometricCheck.isShowing() && Constants.awayFromAppTimeStart > 0 && Constants.isAwayTimePassed()) {
            biometricCheck.showBiometricDialog();
        } else {
            // Re-arms the lock after a resume that skipped the dialog, for example after
            // onInterstitialShow cleared the request, so the next return from the background can
            // prompt again.
            biometricCheck.setLockRequest(true);
            biometricCheck.setShowing(false);
        }
    }


    /**
     * Method: onInterstitialShow
     * Description: Skips the biometric lock request while an interstitial ad is shown
     *
     * @param adName name of the ad
     */
    @Override
    public void onInterstitialShow(String adName) {
        biometricCheck.setLockRequest(false);
    }

    /**
     * Method: onInterstitialClose
     * Description: Finishes the activity
     *
     * @param adName name of the ad
     */
    @Override
    public void onInterstitialClose(String adName) {
        finish();
    }

    @Override
    public void onNativeLoaded() {

    }

    @Override
    public void onRewardedVideoEnds(String adName, boolean rewardedAllCoins) {

    }

    @Override
    public void onInterstitialLoaded(String adName) {

    }

    @Override
    public void onBannerLoaded() {

    }

    @Override
    public void onBannerFailedToLoad() {

    }

    @Override
    public void biometricSucceeded() {
        // Clearing the lock request makes the following onResume take the re-arm branch instead of
        // prompting again immediately.
        biometricCheck.setShowing(false);
        biometricCheck.setLockRequest(false);
    }

    @Override
    public void biometricFailed() {
        biometricCheck.setShowing(false);

        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK is needed to launch the launcher's home activity. This activity is not
        // finished, so the screen stays underneath.
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }
}
