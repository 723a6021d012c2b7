/*
 * Lets the user restyle diary text (colour, size and font) on a preview drawn over the chosen
 * background, then returns the choices to the caller. onCreate reads the starting values from the
 * launching intent. The seek bar and the two picker activities then update the preview and the
 * size and font fields. The save button packs the preview's colour, newSize and newFont into a
 * RESULT_OK intent before leaving through onBackPressed, which may show an interstitial first and
 * leave finishing to onInterstitialClose. A biometric prompt appears on resume after time away,
 * and the activity turns it off whenever it opens a picker or an ad.
 */
package com.valrebex.app.Customization;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.valrebex.app.Ads.WebelinxAdManager;
import com.valrebex.app.DiaryActivity;
import com.valrebex.app.GlidePackage.GlideApp;
import com.valrebex.app.Helpers.Constants;
import com.valrebex.app.Helpers.LocaleHelper;
import com.valrebex.app.R;
import com.valrebex.app.analytics.NikiAnalytics;
import com.valrebex.app.biometric.BiometricCheck;

public class TextStyleActivity extends DiaryActivity implements WebelinxAdManager.AdManagerListener, BiometricCheck.BiometricCheckListener {
    CardView textColorButton;
    TextView textPreview;
    SeekBar seekBarTextSize;
    /**
     * Starting text colour taken from the intent; Integer.MIN_VALUE leaves the layout's colour in
     * place.
     */
    int newColor;
    int chosenBackground;
    int newFont;
    float defaultTextSize;
    /**
     * Current size in the units passed to TextView.setTextSize, kept in step with the seek bar and
     * returned by saveTheme.
     */
    float newSize;
    CardView fontButton;
    RelativeLayout BannerHolder;
    /**
     * Request codes that tell onActivityResult which picker answered.
     */
    private final int COLOR_PICKER = 6478;
    private final int FONT_PICKER = 3158;
    BiometricCheck biometricCheck;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            LocaleHelper.setAppLocale(this);
            setContentView(R.layout.activity_text_style);
        } catch (Exception | OutOfMemoryError e) {
            Toast.makeText(this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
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
        // initViews must run before setDefaultData, which writes to textPreview and
        // seekBarTextSize, and getExtras must run before loadBG and setDefaultData, which read the
        // fields it fills.
        initViews();
        getExtras();
        loadBG();
        setDefaultData();

    }

    private void setDefaultData() {
        defaultTextSize = getResources().getInteger(R.integer.defaultTextSize);

        if (newColor != Integer.MIN_VALUE) {
            textPreview.setTextColor(newColor);
        }
        // This is the inverse of setTextSize: with a default of 16 and a size of 24, progress is
        // (24 - 16) * 100 / 16 = 50. The listener is already attached, so a changed progress runs
        // setTextSize and rewrites newSize from the progress the SeekBar keeps after clamping to
        // its range, which is why defaultTextSize is read first.
        seekBarTextSize.setProgress((int) (((newSize - defaultTextSize) * 100) / (defaultTextSize)));

        try {
            // Fonts are assets named font/font<N>.ttf; a missing or unreadable file is ignored and
            // the preview keeps its current typeface.
            Typeface typeface = Typeface.createFromAsset(getAssets(), "font/font" + newFont + ".ttf");
            textPreview.setTypeface(typeface);
        } catch (RuntimeException ignore) {
        }


    }

    private void getExtras() {
        Intent intent = getIntent();
        // When an extra is absent, the defaults are background 0, colour 0, size 0 and font 1.
        chosenBackground = intent.getIntExtra("background_index", 0);
        newColor = intent.getIntExtra("textColor", 0);
        newSize = intent.getFloatExtra("textSize", 0);
        newFont = intent.getIntExtra("textFont", 1);
    }

    private void loadBG() {

        ImageView imageView = findViewById(R.id.bg_image);


        // Finds a drawable named bg_<index> by name at runtime; load failures, including running
        // out of memory, are only logged.
        int resID = getResources().getIdentifier("bg_" + chosenBackground, "drawable", getPackageName());

        if (imageView != null) {

            try {
                GlideApp.with(this)
                        .load(resID)
                        .into(imageView);
            } catch (Exception | OutOfMemoryError outOfMemoryError) {
                Log.v("TAG", "OOM happened");
            }
        }
    }

    void initViews() {
        findViewById(R.id.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before onBackPressed so it is already in place whether the
                // activity finishes at once or after an interstitial closes.
                saveTheme();
                onBackPressed();
            }
        });
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                onBackPressed();
            }
        });
        seekBarTextSize = findViewById(R.id.seekBarTextSize);
        seekBarTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                setTextSize(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        textPreview = findViewById(R.id.textPreview);
        textColorButton = findViewById(R.id.colorButton);
        textColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TextStyleActivity.this, ColorPickerActivity.class);
                intent.putExtra("background_index", chosenBackground);
                intent.putExtra("Color", textPreview.getCurrentTextColor());
                // Turns off the biometric prompt for the coming pause and resume, because going to
                // the picker does not count as leaving the app.
                biometricCheck.setLockRequest(false);

                startActivityForResult(intent, COLOR_PICKER);
            }
        });


        fontButton = findViewById(R.id.fontButton);
        fontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TextStyleActivity.this, FontPickerActivity.class);
                intent.putExtra("background_index", chosenBackground);
                intent.putExtra("Color", textPreview.getCurrentTextColor());
                intent.putExtra("font", newFont);
                biometricCheck.setLockRequest(false);
                startActivityForResult(intent, FONT_PICKER);
            }
        });
    }


    void setTextSize(int seekProgress) {
        // Progress is a percentage added on top of the default: a default of 16 at progress 50
        // gives 16 * 50 / 100 + 16 = 24, and progress 0 gives the default itself.
        newSize = (defaultTextSize * seekProgress) / 100 + defaultTextSize;
        textPreview.setTextSize(newSize);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Reads the saved language, or English if none is saved, and wraps the base context before
        // super so resources load in that locale.
        SharedPreferences prefs = newBase.getSharedPreferences("Locale", Context.MODE_PRIVATE);
        String language = prefs.getString("Language", "en");
        super.attachBaseContext(LocaleHelper.wrap(newBase, language));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        NikiAnalytics nikiAnalytics = new NikiAnalytics();
        // Both pickers report their choice in resultCode rather than in data, and
        // Integer.MIN_VALUE means nothing was chosen. The colour goes straight onto the preview,
        // and saveTheme later reads it back from there.
        if (requestCode == COLOR_PICKER && resultCode != Integer.MIN_VALUE) {

            nikiAnalytics.entryTextStyleLogEvent(false,
                    "text_style_color",
                    resultCode);
            textPreview.setTextColor(resultCode);

        }
        if (requestCode == FONT_PICKER && resultCode != Integer.MIN_VALUE) {

            // Stored so that saveTheme returns it and the font picker opens with it next time.
            newFont = resultCode;
            nikiAnalytics.entryTextStyleLogEvent(true,
                    "text_style_font",
                    resultCode);
            String font = "font" + newFont + ".ttf";
            try {

                Typeface typeface = Typeface.createFromAsset(getAssets(), "font/" + font);
                textPreview.setTypeface(typeface);
            } catch (RuntimeException ignore) {
            }
        }
    }

    void saveTheme() {
        Intent intent = new Intent();
        // The keys come from string resources, so the caller must read them with the same strings.
        intent.putExtra(getString(R.string.TextColorCustom), textPreview.getCurrentTextColor());
        intent.putExtra(getString(R.string.TextSizeCustom), newSize);
        intent.putExtra(getString(R.string.FontCustom), newFont);
        setResult(RESULT_OK, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Marks the start of time away, which Constants.isAwayTimePassed checks on the next
        // resume.
        Constants.awayFromAppTimeStart = System.currentTimeMillis();
        WebelinxAdManager.inApp = false;
    }

    @Override
    public void onResume() {
        super.onResume();


        // Prompts only if nothing in this activity turned the lock off, no prompt is already up,
        // and the recorded time away has passed. Otherwise the lock request is set again so that
        // the next return from outside can prompt.
        if (biometricCheck.isLockRequest() && !biometricCheck.isShowing() && Constants.awayFromAppTimeStart > 0 && Constants.isAwayTimePassed()) {
            biometricCheck.showBiometricDialog();
        } else {
            biometricCheck.setLockRequest(true);
            biometricCheck.setShowing(false);
        }


        // Applies the app-wide button colour to both cards when one is set and it differs from the
        // colour button's current colour.
        if (Constants.getInstance().buttonsColor != Integer.MIN_VALUE && Constants.getInstance().buttonsColor != textColorButton.getCardBackgroundColor().getDefaultColor()) {
            textColorButton.setCardBackgroundColor(Constants.getInstance().buttonsColor);
            fontButton.setCardBackgroundColor(Constants.getInstance().buttonsColor);


        }
        WebelinxAdManager.inApp = true;
        restartAd();


    }

    private void restartAd() {
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName() + ".InApp", MODE_PRIVATE);
        // The no-ads purchase flag lives in a separate preferences file named after the package.
        boolean noAds = sharedPreferences.getBoolean(getResources().getString(R.string.no_ads_id), false);
        if (noAds) {
            if (BannerHolder != null && BannerHolder.getChildCount() > 0) {
                if (WebelinxAdManager.getInstance() != null)
                    BannerHolder.setVisibility(View.GONE);
            }

        } else {

            // With ads allowed, this activity registers again for ad callbacks, or creates the
            // manager if none exists yet.
            if (WebelinxAdManager.getInstance() != null)
                WebelinxAdManager.getInstance().setAdManagerListener(this);
            if (WebelinxAdManager.getInstance() == null)
                new WebelinxAdManager(this, false);

        }
    }

    @Override
    public void onBackPressed() {
        // When an interstitial is shown the activity stays open, and onInterstitialClose finishes
        // it.
        if (WebelinxAdManager.getInstance() != null && WebelinxAdManager.getInstance().showAd(this, getString(R.string.Ad))) {

        } else {
            finish();
        }
    }

    @Override
    public void onInterstitialShow(String id) {
        // Keeps the return from the full-screen ad from triggering the biometric prompt.
        biometricCheck.setLockRequest(false);
    }

    @Override
    public void onInterstitialClose(String id) {
        finish();

    }

    @Override
    public void onInterstitialLoaded(String id) {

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
    public void onNativeLoaded() {

    }

    @Override
    public void onRewardedVideoEnds(String id, boolean watchedAll) {

    }


    @Override
    protected void onDestroy() {
        GlideApp.get(this).clearMemory();
        super.onDestroy();
    }


    @Override
    public void biometricSucceeded() {
        // Clears both flags so that the resume following the dialog does not prompt again.
        biometricCheck.setShowing(false);
        biometricCheck.setLockRequest(false);
    }

    @Override
    public void biometricFailed() {
        biometricCheck.setShowing(false);
        // A failed check sends the user to the home screen instead of showing this screen.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }
}
