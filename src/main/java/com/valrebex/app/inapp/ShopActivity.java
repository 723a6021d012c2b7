/*
 * Shows the shop screen: a list of in-app products, an animated button and a themed background,
 * with a back press that may show an interstitial ad before closing. If no billing manager exists,
 * one is created here, before the list adapter that reads its details list and registers for its
 * callbacks. Resume and pause track time away so that a biometric prompt can appear on return, and
 * ad callbacks suppress that prompt after an ad.
 */
package com.valrebex.app.inapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrebex.app.Ads.WebelinxAdManager;
import com.valrebex.app.DiaryActivity;
import com.valrebex.app.Helpers.Constants;
import com.valrebex.app.Helpers.LocaleHelper;
import com.valrebex.app.R;
import com.valrebex.app.biometric.BiometricCheck;

import java.util.Calendar;

public class ShopActivity extends DiaryActivity implements WebelinxAdManager.AdManagerListener, BiometricCheck.BiometricCheckListener {
    ImageView bgImage;
    ImageView imgShop;
    private RecyclerView mRecyclerView;
    private InAppAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    BiometricCheck biometricCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.setAppLocale(this);
        setContentView(R.layout.activity_shop);
        // Must run before initLayout, because the adapter constructor reads the manager's product
        // details; this activity serves as both the context and the billing activity.
        if(InAppManager.getInstance() == null){
            new InAppManager(this,this);
        }
        initLayout();
        setBG();
        if (WebelinxAdManager.getInstance() == null) {
            new WebelinxAdManager(this, false);
        }
        if (WebelinxAdManager.getInstance() != null) {
            WebelinxAdManager.getInstance().setAdManagerListener(this);
        }
        animateShopBtn();
        biometricCheck = new BiometricCheck(this);
        biometricCheck.setBiometricCheckListener(this);
    }
    private void animateShopBtn() {
        imgShop = findViewById(R.id.comingSoonButton);
        try {
            // A frame animation from the background drawable. If setting or starting it throws or
            // runs out of memory, a static image is loaded instead, and a second memory error is
            // ignored.
            imgShop.setBackgroundResource(R.drawable.shop_anim);
            AnimationDrawable frameAnimation = (AnimationDrawable) imgShop.getBackground();
            frameAnimation.start();
        } catch (Exception | OutOfMemoryError e) {
            if (imgShop != null) {
                try {
                    Glide.with(this).load(R.drawable.loading_1).into(imgShop);
                } catch (OutOfMemoryError er) {
                }
            }
        }
    }
    private void initLayout() {
        mRecyclerView = findViewById(R.id.shopRV);
// use this setting to improve performance if you know that changes
// in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);
// use a linear layout manager
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
// specify an adapter
        mAdapter = new InAppAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    @Override
    public void onDestroy() {
        try {
            // Frees Glide's memory cache as the screen goes away; any error there is ignored.
            Glide.get(this).clearMemory();
        } catch (Exception | OutOfMemoryError e) {
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When an ad is shown, closing waits for onInterstitialClose; with no ad manager or no ad
        // shown, the activity finishes at once.
        if (WebelinxAdManager.getInstance() == null || !WebelinxAdManager.getInstance().showAd(this, getString(R.string.Ad))) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A static flag on the ad manager that is true while this screen is in front and cleared
        // in onPause.
        WebelinxAdManager.inApp = true;
        // The prompt needs a pending lock request, no dialog already showing, a recorded leave
        // time, and Constants reporting that the away time has passed. Otherwise the flags are
        // reset so that the next resume can prompt.
        if (biometricCheck.isLockRequest() && !biometricCheck.isShowing() && Constants.awayFromAppTimeStart > 0 && Constants.isAwayTimePassed()) {
            biometricCheck.showBiometricDialog();
        } else {
            biometricCheck.setLockRequest(true);
            biometricCheck.setShowing(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The leave time in milliseconds, which the next resume checks before prompting.
        Constants.awayFromAppTimeStart = Calendar.getInstance().getTimeInMillis();
        WebelinxAdManager.inApp = false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences sharedPreferences = newBase.getSharedPreferences("Locale", Context.MODE_PRIVATE);
        // The language stored in the "Locale" file, defaulting to "en", wraps the base context
        // before the activity uses it.
        String language = sharedPreferences.getString("Language", "en");
        Context localeContext = LocaleHelper.wrap(newBase, language);
        super.attachBaseContext(localeContext);
    }

    private void setBG() {
        bgImage = findViewById(R.id.background);
        ImageView background = findViewById(R.id.background);
        // The background drawable is named "bg_" plus the chosen background value. A load failure
        // shows an error toast and closes the screen.
        int id = getResources().
                getIdentifier("bg_" + Constants.getInstance().appBackground, "drawable", this.getPackageName());
        if (background != null) {
            try {
                Glide.with(this)
                        .load(id)
                        .into(background);
            } catch (Exception | OutOfMemoryError e) {
                Toast.makeText(this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    @Override
    public void onRewardedVideoEnds(String adType, boolean isWatched) {

    }

    @Override
    public void onInterstitialClose(String adType) {
        // Closing the ad finishes the activity, completing the back press that showed it.
        finish();
    }

    @Override
    public void onInterstitialShow(String adType) {
        // Clears the lock request so that returning from the ad does not ask for biometrics.
        biometricCheck.setLockRequest(false);
    }

    @Override
    public void onBannerLoaded() {

    }

    @Override
    public void onBannerFailedToLoad() {

    }

    @Override
    public void onInterstitialLoaded(String adType) {
    }

    @Override
    public void onNativeLoaded() {

    }

    @Override
    public void biometricSucceeded() {
        biometricCheck.setShowing(false);
        biometricCheck.setLockRequest(false);
    }

    @Override
    public void biometricFailed() {
        biometricCheck.setShowing(false);
        // On failure the home screen is brought to the front; this activity is not finished, and
        // the lock request is left as it was.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
