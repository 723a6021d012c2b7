/*
 * Shows a list through PredefinedTextAdapter, styled with the text color, size and font passed in
 * the starting Intent, over a background chosen by the "background_index" extra. Each exit it
 * triggers reports RESULT_OK to the caller, whether from the error path, the back button or a
 * closed interstitial. As the ad listener it toggles a native ad row in the adapter and hides the
 * banner once that row exists; as the biometric listener it may ask for biometrics when the user
 * returns after time away.
 */
package com.valrebex.app.Customization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrebex.app.Adapters.PredefinedTextAdapter;
import com.valrebex.app.Ads.WebelinxAdManager;
import com.valrebex.app.DiaryActivity;
import com.valrebex.app.GlidePackage.GlideApp;
import com.valrebex.app.Helpers.Constants;
import com.valrebex.app.Helpers.LocaleHelper;
import com.valrebex.app.R;
import com.valrebex.app.biometric.BiometricCheck;

public class PredefinedTextActivity extends DiaryActivity implements WebelinxAdManager.AdManagerListener, BiometricCheck.BiometricCheckListener {
    private RecyclerView.LayoutManager mLayoutManager;
    private PredefinedTextAdapter mAdapter;
    private RecyclerView mRecyclerView;
    RelativeLayout BannerHolder;

    private boolean nativeClicked = false;
    /**
     * Becomes true with the first native ad and then keeps a later banner load from showing the
     * banner.
     */
    private boolean nativeLoaded = false;

    BiometricCheck biometricCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            LocaleHelper.setAppLocale(this);
            setContentView(R.layout.activity_predefined_text);
        } catch (Exception | OutOfMemoryError ex) {
            Toast.makeText(this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
            // The result is set before finishing so the caller gets RESULT_OK even when the layout
            // fails to load.
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }
        // The biometric check is created before any ad callback or onResume can use it.
        biometricCheck =new BiometricCheck(this);
        biometricCheck.setBiometricCheckListener(this);

        BannerHolder = findViewById(R.id.bannerHolder);
        // Constructing the manager comes before getInstance; registering as listener routes ad
        // callbacks here.
        new WebelinxAdManager(this, false);

        if(WebelinxAdManager.getInstance() != null)
            WebelinxAdManager.getInstance().setAdManagerListener(this);

        loadBG();
        initPredefinedRV();
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void loadBG(){
        ImageView background = findViewById(R.id.bg_image);
        // The drawable name comes from the "background_index" extra, giving "bg_0" when it is
        // missing; load failures are only logged, and nothing loads without the image view.
        int res = getResources().getIdentifier("bg_"+getIntent().getIntExtra("background_index", 0), "drawable", getPackageName());
        if(background != null){
            try {
                GlideApp.with(this).load(res).into(background);
            } catch (Exception | OutOfMemoryError ex) { Log.v("TAG","OOM happened"); }
        }
    }

    private void initPredefinedRV(){
        mRecyclerView = findViewById(R.id.predefined_recyclerView);

        // use a linear layout manager
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(PredefinedTextActivity.this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Missing extras fall back to color 0, size 0 and font 1.
        mAdapter = new PredefinedTextAdapter(PredefinedTextActivity.this, getIntent().getIntExtra("textColor",0), getIntent().getFloatExtra("textSize",0),getIntent().getIntExtra("textFont",1));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void attachBaseContext(Context base) {
        SharedPreferences prefs = base.getSharedPreferences("Locale", Context.MODE_PRIVATE);
        String lang = prefs.getString("Language", "en");
        // The context is wrapped with the stored language before the activity is built, so its
        // strings follow the saved choice.
        super.attachBaseContext(LocaleHelper.wrap(base, lang));
    }

    @Override
    public void onInterstitialLoaded(String message) {}

    @Override
    public void onInterstitialShow(String message){
        // Disarming the lock keeps the onResume after the ad closes from asking for biometrics;
        // that onResume re-arms it.
        biometricCheck.setLockRequest(false);
    }

    @Override
    public void onRewardedVideoEnds(String message, boolean isVideoRewarded) {

    }

    @Override
    public void onInterstitialClose(String message) {
        // The result was already set in onBackPressed, so closing here still returns RESULT_OK.
        finish();
    }

    @Override
    public void onNativeLoaded() {
        // No selected index needs shifting here; the native row simply replaces the banner, which
        // is hidden now and stays hidden because onBannerLoaded checks nativeLoaded.
        mAdapter.nativeAd = true;
        mAdapter.notifyDataSetChanged();
        nativeLoaded = true;
        if (BannerHolder != null)
            BannerHolder.setVisibility(View.GONE);
    }

    @Override
    public void onBannerLoaded() { if(BannerHolder != null && !nativeLoaded) BannerHolder.setVisibility(View.VISIBLE); }

    @Override
    public void onBannerFailedToLoad() { if(BannerHolder != null) BannerHolder.setVisibility(View.GONE); }

    @Override
    public void onBackPressed() {
        // Setting the result before showAd makes it hold whether the finish happens now or in
        // onInterstitialClose.
        setResult(Activity.RESULT_OK);
        if (WebelinxAdManager.getInstance() == null || !WebelinxAdManager.getInstance().showAd(this, getString(R.string.Ad))) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pause time is what onResume compares against with isAwayTimePassed.
        Constants.awayFromAppTimeStart = System.currentTimeMillis();
        WebelinxAdManager.inApp = false;
    }

    @Override
    protected void onResume(){
        super.onResume();
        WebelinxAdManager.inApp = true;

        // Prompts only when the lock is armed, no dialog is up, a pause was recorded and enough
        // time passed; otherwise the lock is re-armed.
        if (biometricCheck.isLockRequest() && !biometricCheck.isShowing() && Constants.awayFromAppTimeStart>0 && Constants.isAwayTimePassed())
            biometricCheck.showBiometricDialog();
        else {
            biometricCheck.setLockRequest(true);
            biometricCheck.setShowing(false);
        }
        restartAd();
    }

    private void restartAd(){
        SharedPreferences prefs = getSharedPreferences(getPackageName() + ".InApp", MODE_PRIVATE);
        // A purchased no-ads flag hides the banner and drops the native row instead of requesting
        // a new ad.
        if(prefs.getBoolean(getResources().getString(R.string.no_ads_id), false)){
            if(BannerHolder != null && BannerHolder.getChildCount() > 0 &&  WebelinxAdManager.getInstance() != null)
                BannerHolder.setVisibility(View.GONE);
            if(mAdapter.nativeAd) {
                mAdapter.nativeAd = false;
                mAdapter.notifyDataSetChanged();
            }
        } else {
            if(WebelinxAdManager.getInstance() != null)
                WebelinxAdManager.getInstance().setAdManagerListener(this);

            if(WebelinxAdManager.getInstance() != null && !nativeClicked)
                WebelinxAdManager.getInstance().getNativeAd(PredefinedTextActivity.this);
            else if(nativeClicked)
                nativeClicked = false;

            // A missing manager is recreated so a later resume has one to request ads from.
            if(WebelinxAdManager.getInstance() == null)
                new WebelinxAdManager(this, false);
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing Glide's memory cache frees the background bitmap.
        GlideApp.get(this).clearMemory();
        super.onDestroy();
    }

    @Override
    public void biometricSucceeded() {
        //do something after biometric is succeeded
        biometricCheck.setShowing(false);
        // The lock is disarmed so the onResume that follows the dialog does not prompt again.
        biometricCheck.setLockRequest(false);

    }

    @Override
    public void biometricFailed() {
        biometricCheck.setShowing(false);
        // On failure the user is sent to the home screen while this activity stays open behind it.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
