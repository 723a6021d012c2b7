/*
 * Lets the user preview and pick a background from a three-column grid, returning the chosen index
 * as the activity result or, when opened from app settings, saving it to preferences. Ads run
 * alongside the grid. A native ad inserted into the grid shifts the adapter's chosen position.
 * Back navigation may show an interstitial before finishing. A fully watched reward video unlocks
 * the background that was stored before the video started. On resume a biometric dialog can gate
 * the screen once the user has been away long enough.
 */
package com.valrebex.app.Customization;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrebex.app.Adapters.BackgroundsAdapter;
import com.valrebex.app.Ads.WebelinxAdManager;
import com.valrebex.app.DiaryActivity;
import com.valrebex.app.Helpers.Constants;
import com.valrebex.app.Helpers.CountDownTimer;
import com.valrebex.app.Helpers.LocaleHelper;
import com.valrebex.app.R;
import com.valrebex.app.analytics.ContentItemModel;
import com.valrebex.app.analytics.NikiAnalytics;
import com.valrebex.app.biometric.BiometricCheck;
import com.valrebex.app.inapp.ShopActivity;

import java.util.HashSet;
import java.util.Set;

public class BackgroundsActivity extends DiaryActivity implements WebelinxAdManager.AdManagerListener, BiometricCheck.BiometricCheckListener {

    RelativeLayout BannerHolder;

    ImageView imgShop;

    private BackgroundsAdapter mAdapter;
    private GridLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;

    /**
     * Background number used to build the drawable name "bg_<n>", and also sent back as the result
     * code on save.
     */
    int chosenBackground = 0;

    BiometricCheck biometricCheck;
    boolean app_settings = false;


    /**
     * nativeClicked makes the next restartAd skip one native request and clear itself;
     * nativeLoaded keeps currentChosen from being shifted again on later native loads.
     */
    private boolean nativeClicked = false, nativeLoaded = false;

    /**
     * Set by watchRewardVideo before the video and read by unlockBg afterwards: resPosition is the
     * background number, adapterPosition is the grid cell to refresh.
     */
    int adapterPosition, resPosition;

    NikiAnalytics nikiAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a default result first, so finishing early on the error path still reports
        // RESULT_OK.
        setResult(RESULT_OK);
        // Locale setup and layout inflation can throw or run out of memory; in that case the user
        // sees a toast and the screen closes before any field is set up.
        try {
            LocaleHelper.setAppLocale(this);
            setContentView(R.layout.activity_backgrounds);
        } catch (Exception | OutOfMemoryError e) {
            Toast.makeText(this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        biometricCheck = new BiometricCheck(this);
        biometricCheck.setBiometricCheckListener(this);

        BannerHolder = findViewById(R.id.bannerHolder);
        nikiAnalytics = new NikiAnalytics();


        // getInstance can still return null after construction, so every later use is
        // null-checked.
        new WebelinxAdManager(this, false);
        if (WebelinxAdManager.getInstance() != null)
            WebelinxAdManager.getInstance().setAdManagerListener(this);

        // Must run before onResume, because checkInAppState reads flagInapp and would fail if it
        // were still null.
        setFlags();

        app_settings = getIntent().getBooleanExtra("app_settings", false);
        chosenBackground = getIntent().getIntExtra("background_index", 0);
        setBackground(chosenBackground);
        initRV();

        initListeners();
        animateShopBtn();
    }

    private void initRV() {
        mRecyclerView = findViewById(R.id.bg_recyclerView);
        mRecyclerView.setHasFixedSize(true);
        // Three equal columns; setSpanSizeLookup later makes native ad rows take the full width.
        mLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new BackgroundsAdapter(BackgroundsActivity.this, Constants.getInstance().backgrounds, chosenBackground);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void animateShopBtn() {
        imgShop = findViewById(R.id.iconImg);
        findViewById(R.id.shopHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openShopIntent = new Intent(BackgroundsActivity.this, ShopActivity.class);
                // Returning from the shop then takes the onResume branch for a false lock request,
                // which re-arms the lock without showing the dialog.
                biometricCheck.setLockRequest(false);
                startActivity(openShopIntent);
            }
        });

        // If the frame animation cannot load, a static image is loaded with Glide instead; any
        // OutOfMemoryError from that load is ignored.
        try {
            imgShop.setBackgroundResource(R.drawable.shop_anim);
            AnimationDrawable shopAnim = (AnimationDrawable) imgShop.getBackground();
            shopAnim.start();
        } catch (Exception | OutOfMemoryError e) {
            if (imgShop != null)
                try {
                    Glide.with(this).load(R.drawable.loading_1).into(imgShop);
                } catch (OutOfMemoryError ignored) {

                }
        }

    }

    /**
     * Installed only from onNativeLoaded, so the grid uses uniform spans until an ad exists.
     */
    private void setSpanSizeLookup() {
        if (mLayoutManager != null) {
            mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // native ad rows take the full grid width
                    int spanCount = 1;
                    switch (mAdapter.getItemViewType(position)) {
                        case BackgroundsAdapter.NATIVE_AD_TAG:
                            spanCount = mLayoutManager.getSpanCount();
                            break;
                    }
                    return spanCount;
                }
            });
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Reads the saved language from the "Locale" preferences, defaulting to "en", and wraps
        // the base context before the activity uses it.
        SharedPreferences localeSharedPrefs = newBase.getSharedPreferences("Locale", Context.MODE_PRIVATE);
        String languageToLoad = localeSharedPrefs.getString("Language", "en");
        super.attachBaseContext(LocaleHelper.wrap(newBase, languageToLoad));

    }

    void initListeners() {
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                onBackPressed();
            }
        });

        findViewById(R.id.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result code is the background index itself, so choosing background 5 returns
                // 5 to the caller.
                setResult(chosenBackground);

                // Only a launch from app settings persists the choice, both in Constants and under
                // "app_bg" in THEME preferences.
                if (app_settings) {
                    Constants.getInstance().appBackground = chosenBackground;
                    SharedPreferences.Editor appThemeEditor = getSharedPreferences("THEME", MODE_PRIVATE).edit();
                    appThemeEditor.putInt("app_bg", chosenBackground);
                    appThemeEditor.apply();

                }

                // Goes through onBackPressed so an interstitial can show before the activity
                // closes.
                onBackPressed();
            }
        });


    }

    public void setBackground(int position) {
        chosenBackground = position;
        ImageView chosenImg = findViewById(R.id.bg_image);

        // Position 7 gives "bg_7", which is looked up as a drawable resource; getIdentifier
        // returns 0 when no such drawable exists.
        String resBg = "bg_" + chosenBackground;
        int resID = getResources().getIdentifier(resBg, "drawable", getPackageName());

        if (chosenImg != null) {
            try {
                Glide.with(this).load(resID).into(chosenImg);
            } catch (Exception | OutOfMemoryError e) {
                Log.v("TAG", "OOM happened");
            }
        }
    }

    @Override
    public void onBackPressed() {

        // When showAd returns true, the activity stays open until onInterstitialClose finishes it.
        if (WebelinxAdManager.getInstance() == null || !WebelinxAdManager.getInstance().showAd(this, getString(R.string.Ad)))
            finish();

    }

    @Override
    protected void onPause() {
        super.onPause();
        WebelinxAdManager.inApp = false;
        // This start time is what Constants.isAwayTimePassed checks in onResume.
        Constants.awayFromAppTimeStart = System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        WebelinxAdManager.inApp = true;
        // The dialog is shown only when a lock is requested, no dialog is already showing, an away
        // time was recorded and it has passed; otherwise the flags are reset for the next resume.
        if (!biometricCheck.isLockRequest() || biometricCheck.isShowing() || Constants.awayFromAppTimeStart <= 0 || !Constants.isAwayTimePassed()) {
            biometricCheck.setLockRequest(true);
            biometricCheck.setShowing(false);
        } else {
            biometricCheck.showBiometricDialog();
        }

        restartAd();

    }

    private void restartAd() {
        // The no-ads purchase flag decides between requesting ads and removing the ad views
        // already shown.
        boolean noAds = getSharedPreferences(getPackageName() + ".InApp", MODE_PRIVATE).getBoolean(getResources().getString(R.string.no_ads_id), false);

        if (!noAds) {
            if (WebelinxAdManager.getInstance() != null)
                WebelinxAdManager.getInstance().setAdManagerListener(this);

            if (WebelinxAdManager.getInstance() != null && !nativeClicked) {
                WebelinxAdManager.getInstance().getNativeAd(this);
            } else if (nativeClicked) {
                nativeClicked = false;

            }
            if (WebelinxAdManager.getInstance() == null) {
                new WebelinxAdManager(this, false);
            }
        } else {
            if (BannerHolder != null && BannerHolder.getChildCount() > 0 && WebelinxAdManager.getInstance() != null)
                BannerHolder.setVisibility(View.GONE);

            // Removing the native slot moves later items up one place, so a chosen position past
            // NATIVE_POSITION is decremented, for example NATIVE_POSITION+2 becomes
            // NATIVE_POSITION+1.
            if (mAdapter.nativeAd) {
                mAdapter.nativeAd = false;
                if (mAdapter.currentChosen > mAdapter.NATIVE_POSITION)
                    mAdapter.currentChosen--;
                mAdapter.notifyDataSetChanged();
            }
        }


        checkInAppState();

    }

    boolean[] flagInapp;

    /**
     * Once any flag is true this returns at once; otherwise it re-reads the flags and refreshes
     * the grid only if a purchase has appeared since the last read.
     */
    private void checkInAppState() {
        if (flagInapp[0] || flagInapp[1] || flagInapp[2])
            return;

        setFlags();
        if (flagInapp[0] || flagInapp[1] || flagInapp[2])
            mAdapter.notifyDataSetChanged();
    }

    private void setFlags() {
        SharedPreferences inAppPrefs = getSharedPreferences(getPackageName() + ".InApp", MODE_PRIVATE);
        String[] inApps = getResources().getStringArray(R.array.in_app_ids);
        // Each key missing from the InApp preferences counts as false.
        flagInapp = new boolean[3];
        flagInapp[0] = inAppPrefs.getBoolean(inApps[4], false);
        flagInapp[1] = inAppPrefs.getBoolean(inApps[1], false);
        flagInapp[2] = inAppPrefs.getBoolean(inApps[2], false);
    }

    @Override
    public void onInterstitialLoaded(String position) {

    }

    @Override
    public void onInterstitialShow(String position) {
        // Clearing the lock request keeps the biometric dialog from appearing when the activity
        // resumes after the interstitial.
        biometricCheck.setLockRequest(false);

    }

    @Override
    public void onInterstitialClose(String position) {
        // Finishes the back navigation that the interstitial interrupted.
        finish();

    }

    @Override
    public void onNativeLoaded() {
        setSpanSizeLookup();
        mAdapter.nativeAd = true;
        // The inserted ad pushes items at or after NATIVE_POSITION down one place; nativeLoaded
        // makes sure this shift happens only on the first load.
        if (mAdapter.currentChosen >= mAdapter.NATIVE_POSITION) {
            if (!nativeLoaded)
                mAdapter.currentChosen++;
        }

        mAdapter.notifyDataSetChanged();
        nativeLoaded = true;
    }

    @Override
    public void onBannerLoaded() {
        // The banner is shown only while no native ad has loaded.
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

    @Override
    public void onRewardedVideoEnds(String position, boolean wholeVideoWatched) {
        // Unlocks only for the reward placement and only after a full watch; the 300 ms timer
        // delays unlockBg by one tick.
        if (position.equalsIgnoreCase(getString(R.string.RewardVideo)) && wholeVideoWatched) {
            new CountDownTimer(300, 300) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    unlockBg();
                }
            }.start();
        } else {
            Toast.makeText(this, getString(R.string.watchRewardVideoUntilTheEnd), Toast.LENGTH_LONG).show();
        }
    }

    private void unlockBg() {
        SharedPreferences lockPrefs = getSharedPreferences("LOCK", MODE_PRIVATE);
        SharedPreferences.Editor lockPrefsEditor = lockPrefs.edit();
        // The set is copied because a set returned by SharedPreferences must not be changed in
        // place.
        Set<String> locks = new HashSet<>(lockPrefs.getStringSet(getString(R.string.forUnlock), new HashSet<String>()));

        String bg = "bg_" + resPosition;
        locks.remove(bg);

        // Marks the background as unlocked and present, and removes it from the stored set of
        // locked items.
        lockPrefsEditor.putBoolean(bg, false);
        lockPrefsEditor.putBoolean(bg + "_present", true);
        lockPrefsEditor.putStringSet(getString(R.string.forUnlock), locks);
        lockPrefsEditor.apply();

        // Posting to the RecyclerView makes the refresh run on its next loop pass, not inside the
        // current callback.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyItemChanged(adapterPosition);
            }
        });

        ContentItemModel bgItem = new ContentItemModel(resPosition, bg, "bg", "reward_video");
        nikiAnalytics.logEventUnlockedItem(bgItem);

    }

    public boolean checkRewardVideo() {
        return WebelinxAdManager.getInstance() != null && WebelinxAdManager.getInstance().checkIfRewardIsReady();
    }

    /**
     * Positions are stored only when a reward is ready, so unlockBg later uses the cell the user
     * tapped.
     */
    public void watchRewardVideo(int resPosition, int adapterPosition) {
        if (checkRewardVideo()) {
            this.resPosition = resPosition;
            this.adapterPosition = adapterPosition;
            if (WebelinxAdManager.getInstance() != null)
                WebelinxAdManager.getInstance().showRewardVideoAd(this);
        } else {
            Toast.makeText(this, getString(R.string.rewardVideoNotAvailable), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears Glide's memory cache of the large background images when the activity is
        // destroyed.
        Glide.get(this).clearMemory();
        super.onDestroy();
    }

    @Override
    public void biometricSucceeded() {
        biometricCheck.setShowing(false);
        // With the lock request cleared, the next onResume re-arms the lock without showing the
        // dialog again.
        biometricCheck.setLockRequest(false);
    }

    @Override
    public void biometricFailed() {
        biometricCheck.setShowing(false);
        // A failed check sends the user to the home screen; this activity is not finished.
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(homeIntent);
    }
}
