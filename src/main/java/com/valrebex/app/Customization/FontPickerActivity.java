/*
 * Lists the fonts in a single column, scrolled near the current font, with the same ad, locale and
 * biometric-lock handling as the emotion picker. It reads the background index, text color and
 * current font number from the intent; fonts count from 1 while list positions count from 0.
 * Within this file the result is set only to Integer.MIN_VALUE, on a layout failure and on every
 * back press, before an interstitial may show. A native ad is inserted just after the scroll
 * position and hides the banner; rewarded video endings are ignored.
 */
package com.valrebex.app.Customization;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrebex.app.Adapters.FontAdapter;
import com.valrebex.app.Ads.WebelinxAdManager;
import com.valrebex.app.DiaryActivity;
import com.valrebex.app.Helpers.Constants;
import com.valrebex.app.Helpers.LocaleHelper;
import com.valrebex.app.R;
import com.valrebex.app.biometric.BiometricCheck;

public class FontPickerActivity extends DiaryActivity implements WebelinxAdManager.AdManagerListener, BiometricCheck.BiometricCheckListener {

    // Views
    //================================================================================================================
    RelativeLayout BannerHolder;

    // Others
    //================================================================================================================
    private FontAdapter mAdapter;
    /**
     * Number of fonts, read from an integer resource and passed to the adapter.
     */
    protected int fontCount;
    BiometricCheck biometricCheck;

    /**
     * Current font number from the intent, 1 by default, so the first font.
     */
    int chosenFont;
    private boolean nativeClicked = false;
    private boolean nativeLoaded = false;

    // onCreate, onResume, and onPause
    //================================================================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            LocaleHelper.setAppLocale(this);
            setContentView(R.layout.activity_font_picker);
        } catch (Exception | OutOfMemoryError e) {
            Toast.makeText(this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
            // Marks the failed start with Integer.MIN_VALUE instead of a font.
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
        setBackground();
        setUpRV();
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setBackground() {
        int bgIndex = getIntent().getIntExtra("background_index", 0);
        // A name that does not exist yields id 0, and Glide's failure on it is caught below.
        int bgImage = getResources().getIdentifier("bg_" +
                bgIndex, "drawable", getPackageName());

        try {
            Glide.with(this)
                    .load(bgImage)
                    .into((ImageView) findViewById(R.id.bg_image));
        } catch (Exception | OutOfMemoryError e) {
            Log.v("TAG", "OOM happened");
        }
    }

    private void setUpRV() {
        RecyclerView mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        int textColor = getIntent().getIntExtra("Color", Color.BLACK);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        fontCount = getResources().getInteger(R.integer.fontCount);
        chosenFont = getIntent().getIntExtra("font", 1);
        // Turns the 1-based font number into a list position and scrolls two rows above it,
        // clamped to 0: font 6 gives 3, font 3 gives 0.
        int scrollPosition = chosenFont - 1;
        if (scrollPosition - 2 > 0) {
            scrollPosition = scrollPosition - 2;
        } else {
            scrollPosition = 0;
        }

        mRecyclerView.scrollToPosition(scrollPosition);
        mAdapter = new FontAdapter(this, fontCount, chosenFont, textColor);
        // The native ad sits one row after the scroll position, so font 6 puts it at 4; a single
        // column needs no span lookup.
        mAdapter.NATIVE_POSITION = scrollPosition + 1;
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void attachBaseContext(Context context) {
        SharedPreferences sp = context.getSharedPreferences("Locale", MODE_PRIVATE);
        String language = sp.getString("Language", "en");
        super.attachBaseContext(LocaleHelper.wrap(context, language));
    }

    @Override
    public void onBackPressed() {
        // Set before the ad check, so the result is the same whether the screen finishes now or
        // when the interstitial closes.
        setResult(Integer.MIN_VALUE);
        if (WebelinxAdManager.getInstance() == null || !WebelinxAdManager.getInstance().showAd(this, getString(R.string.Ad))) {
            finish();
        }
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
        // Ads are refreshed before the lock check here; unlike the emotion picker, purchase flags
        // are not re-read.
        restartAd();
        if (biometricCheck.isLockRequest() && !biometricCheck.isShowing() && Constants.awayFromAppTimeStart > 0 && Constants.isAwayTimePassed()) {
            biometricCheck.showBiometricDialog();
        } else {
            biometricCheck.setLockRequest(true);
            biometricCheck.setShowing(false);
        }
    }

    private void restartAd() {
        SharedPreferences sp = getSharedPreferences(getPackageName() + ".InApp", Context.MODE_PRIVATE);
        boolean flag = sp.getBoolean(getResources().getString(R.string.no_ads_id), false);

        if (flag) {
            if (BannerHolder != null) {
                if (BannerHolder.getChildCount() > 0 && WebelinxAdManager.getInstance() != null) {
                    BannerHolder.setVisibility(View.GONE);
                }
            }
            // After a no-ads purchase, the native ad row is removed and the list redrawn, but only
            // if it was shown.
            if (mAdapter.nativeAd) {
                mAdapter.nativeAd = false;
                mAdapter.notifyDataSetChanged();
            }
        } else {
            if (WebelinxAdManager.getInstance() != null) {
                WebelinxAdManager.getInstance().setAdManagerListener(this);
            }
            if (WebelinxAdManager.getInstance() != null && !nativeClicked) {
                WebelinxAdManager.getInstance().getNativeAd(this);
            } else if (nativeClicked) {
                nativeClicked = false;
            }

            if (WebelinxAdManager.getInstance() == null) {
                new WebelinxAdManager(this, false);
            }
        }
    }

    @Override
    public void onInterstitialShow(String ads_name) {
        biometricCheck.setLockRequest(false);
    }

    @Override
    public void onInterstitialClose(String ads_name) {
        finish();
    }

    @Override
    public void onInterstitialLoaded(String ads_name) {

    }

    @Override
    public void onNativeLoaded() {
        // Turns on the adapter's ad row and hides the banner, and the nativeLoaded flag keeps a
        // later banner load from showing it again.
        mAdapter.nativeAd = true;
        mAdapter.notifyDataSetChanged();
        nativeLoaded = true;

        if (BannerHolder != null) {
            BannerHolder.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBannerLoaded() {
        if (BannerHolder != null && !nativeLoaded) {
            BannerHolder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBannerFailedToLoad() {
        if (BannerHolder != null) {
            BannerHolder.setVisibility(View.GONE);
        }
    }

    /**
     * This screen offers no rewards, so the callback does nothing.
     */
    @Override
    public void onRewardedVideoEnds(String ads_name, boolean reward) {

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
     * A failed check sends the user to the home screen and leaves this activity in place.
     */
    @Override
    public void biometricFailed() {
        biometricCheck.setShowing(false);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
