/*
 * Lets the user pick a color with a picker wheel and lightness and alpha sliders, starting from
 * the "Color" extra (black by default). Save returns the selected ARGB value as the result code
 * and, when "app_settings" is set, also stores it as the app button color in the shared constants
 * and the "THEME" preferences. Back or system back returns Integer.MIN_VALUE instead. Leaving may
 * first show an interstitial, and the banner and biometric lock on resume work as on the other
 * customization screens.
 */
package com.valrebex.app.Customization;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.valrebex.app.Ads.WebelinxAdManager;
import com.valrebex.app.DiaryActivity;
import com.valrebex.app.Helpers.Constants;
import com.valrebex.app.Helpers.LocaleHelper;
import com.valrebex.app.R;
import com.valrebex.app.biometric.BiometricCheck;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

public class ColorPickerActivity extends DiaryActivity implements View.OnClickListener, WebelinxAdManager.AdManagerListener, BiometricCheck.BiometricCheckListener {

    RelativeLayout BannerHolder;

    BiometricCheck biometricCheck;
    private ColorPickerView colorPickerView;
    boolean app_settings = false;
    /**
     * True means leaving counts as cancel and onBackPressed sets Integer.MIN_VALUE; save clears it
     * first so the chosen color stays the result. It starts true so the system back button also
     * cancels.
     */
    private boolean hardwerBackFlag = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Requests 8 bits per channel for the window surface.
        window.setFormat(PixelFormat.RGBA_8888);


        try {
            LocaleHelper.setAppLocale(this);
            setContentView(R.layout.activity_color_picker);
        } catch (Exception | OutOfMemoryError e) {
            Toast.makeText(this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
            // Integer.MIN_VALUE tells the caller that no color was chosen.
            setResult(Integer.MIN_VALUE);
            finish();
            return;
        }
        biometricCheck = new BiometricCheck(this);
        biometricCheck.setBiometricCheckListener(this);
        BannerHolder = findViewById(R.id.bannerHolder);
        new WebelinxAdManager(this, false);
        if (WebelinxAdManager.getInstance() != null) {
            WebelinxAdManager.getInstance().setAdManagerListener(this);
        }

        app_settings = getIntent().getBooleanExtra("app_settings", false);
        // Uses the same "bg_N" drawable lookup as the cards screen, driven by the
        // "background_index" extra.
        loadBG(findViewById(R.id.bg_image));

        int color = getIntent().getIntExtra("Color", Color.BLACK);


        colorPickerView = findViewById(R.id.color_picker_view);
        ImageView saveButton= findViewById(R.id.saveButton);
        ImageView backButton= findViewById(R.id.backButton);
        LightnessSlider lightnessSlider = findViewById(R.id.v_lightness_slider);
        AlphaSlider alphaSlider = findViewById(R.id.v_alpha_slider);

        // The sliders are attached to the picker before the initial color is applied to both.
        colorPickerView.setAlphaSlider(alphaSlider);
        colorPickerView.setLightnessSlider(lightnessSlider);

        lightnessSlider.setColor(color);
        alphaSlider.setColor(color);

        colorPickerView.setColor(color, true);


        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

    }

    private void loadBG(ImageView imageView)
    {
        if(imageView != null) {
            try {
                int background_index = getIntent().getIntExtra("background_index", 0);
                Glide.with(this).load(getResources().getIdentifier("bg_" + background_index, "drawable",
                        getPackageName())).into(imageView);
            } catch (Exception | OutOfMemoryError e) {
                Log.v("TAG", "OOM happened");
            }
        }
    }
    @Override
    protected void attachBaseContext(Context base) {
        SharedPreferences settings = base.getSharedPreferences("Locale",Context.MODE_PRIVATE);
        String language = settings.getString("Language", "en");

        super.attachBaseContext(LocaleHelper.wrap(base, language));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.backButton:
                hardwerBackFlag = true;
                onBackPressed();
                break;
            case R.id.saveButton:
                // The result code carries the selected ARGB int.
                setResult(colorPickerView.getSelectedColor());
                if (app_settings) {
                    // Updates the in-memory button color and saves it under "app_button_color" so
                    // it is kept after a restart.
                    Constants.getInstance().buttonsColor = colorPickerView.getSelectedColor();
                    final SharedPreferences sharedPreferenced = getSharedPreferences("THEME", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferenced.edit();
                    editor.putInt("app_button_color", colorPickerView.getSelectedColor());
                    editor.apply();
                }
                // Must be cleared before onBackPressed, or the saved color would be overwritten
                // with the cancel code.
                hardwerBackFlag = false;
                onBackPressed();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        if(hardwerBackFlag) {
            setResult(Integer.MIN_VALUE);
        }
        // If an interstitial is shown, finishing waits for onInterstitialClose.
        if (WebelinxAdManager.getInstance() != null && WebelinxAdManager.getInstance().showAd(this,
                getString(R.string.Ad))) {

        } else
            finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Constants.awayFromAppTimeStart = System.currentTimeMillis();
        WebelinxAdManager.inApp = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        WebelinxAdManager.inApp = true;
        // Prompts only when a lock is requested, none is showing, a pause was recorded and the
        // away time has passed; otherwise it re-arms the lock.
        if(biometricCheck.isLockRequest() && !biometricCheck.isShowing() && Constants.awayFromAppTimeStart > 0 &&
                Constants.isAwayTimePassed())
        {
            biometricCheck.showBiometricDialog();
        }
        else {
            biometricCheck.setLockRequest(true);
            biometricCheck.setShowing(false);
        }
        restartAd();
    }

    /**
     * With the no-ads purchase, hides a filled banner; otherwise reattaches the listener and
     * recreates the ad manager if none exists. No native ad is handled here.
     */
    private void restartAd() {
        SharedPreferences pref = getSharedPreferences(
                getPackageName()+".InApp", MODE_PRIVATE);
        if (pref.getBoolean(getResources().getString(R.string.no_ads_id), false)) {
            if (BannerHolder != null && BannerHolder.getChildCount() > 0) {
                if(WebelinxAdManager.getInstance() != null) {
                    BannerHolder.setVisibility(View.GONE);
                }
            }
        } else {
            if (WebelinxAdManager.getInstance() != null) {
                WebelinxAdManager.getInstance().setAdManagerListener(this);
            }
            if (WebelinxAdManager.getInstance() == null) {
                new WebelinxAdManager(this, false);
            }
        }
    }

    @Override
    public void onInterstitialLoaded(String key) {

    }

    @Override
    public void onInterstitialShow(String key) {
        // Prevents a biometric prompt when resuming after the interstitial.
        biometricCheck.setLockRequest(false);
    }

    @Override
    public void onInterstitialClose(String key) {
        // Closing the interstitial ends the screen, keeping the result set before the ad.
        finish();
    }

    @Override
    public void onNativeLoaded() {

    }

    @Override
    public void onBannerLoaded() {
        if (BannerHolder != null)
            BannerHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBannerFailedToLoad() {
        if (BannerHolder != null)
            BannerHolder.setVisibility(View.GONE);
    }

    @Override
    public void onRewardedVideoEnds(String key, boolean watchedAll) {

    }

    @Override
    protected void onDestroy() {
        Glide.get(this).clearMemory();
        super.onDestroy();
    }

    @Override
    public void biometricSucceeded() {
        biometricCheck.setShowing(false);
        biometricCheck.setLockRequest(false);
    }

    /**
     * Sends the user to the home screen without finishing this activity.
     */
    @Override
    public void biometricFailed() {
        biometricCheck.setShowing(false);
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }
}
