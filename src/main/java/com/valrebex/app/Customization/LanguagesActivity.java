/*
 * Lets the user pick an app language from a list and, on save, stores its code under "Language" in
 * the "Locale" preferences, then relaunches MainActivity so the new locale takes effect. onCreate
 * reads the stored code, getLangPosition turns it into an index in the languagesProgrammer array,
 * and setUpRV hands that index to LanguageAdapter, while setLanguage changes the in-memory choice.
 * Both buttons leave through onBackPressed, which may show an interstitial first, so
 * restartMainActivity runs either at once or from onInterstitialClose. The activity also shifts
 * the adapter's selected index as a native ad row appears or disappears, and asks for biometrics
 * on return after time away.
 */
package com.valrebex.app.Customization;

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

import com.bumptech.glide.Glide;
import com.valrebex.app.Adapters.LanguageAdapter;
import com.valrebex.app.Ads.WebelinxAdManager;
import com.valrebex.app.DiaryActivity;
import com.valrebex.app.Helpers.Constants;
import com.valrebex.app.Helpers.LocaleHelper;
import com.valrebex.app.MainActivity;
import com.valrebex.app.R;
import com.valrebex.app.biometric.BiometricCheck;

public class LanguagesActivity extends DiaryActivity implements WebelinxAdManager.AdManagerListener, BiometricCheck.BiometricCheckListener {

    String[] languages;
    String currentLanguage;
    /**
     * Set only by the save button and cleared by the back button, so restartMainActivity
     * relaunches MainActivity only after a save.
     */
    boolean savedLanguage = false;

    private RecyclerView.LayoutManager mLayoutManager;
    private LanguageAdapter mAdapter;
    RelativeLayout BannerHolder;
    private RecyclerView mRecyclerView;

    private boolean nativeClicked = false;
    /**
     * Becomes true with the first native ad; it stops later loads from shifting the selected index
     * again and keeps the banner from being shown afterwards.
     */
    private boolean nativeLoaded = false;

    BiometricCheck biometricCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The locale is applied before inflating so the layout's strings use the stored
            // language; any failure here, including running out of memory, shows a toast and
            // closes the screen.
            LocaleHelper.setAppLocale(this);
            setContentView(R.layout.activity_languages);
        } catch (Exception | OutOfMemoryError ex) {
            Toast.makeText(this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        BannerHolder = findViewById(R.id.bannerHolder);
        new WebelinxAdManager(this, false);
        if(WebelinxAdManager.getInstance() != null)
            WebelinxAdManager.getInstance().setAdManagerListener(this);

        setBackground();

        // The array holds language codes matched against the stored preference, which defaults to
        // "en" when nothing was saved.
        languages = getResources().getStringArray(R.array.languagesProgrammer);
        SharedPreferences prefs = getSharedPreferences("Locale", Context.MODE_PRIVATE);
        currentLanguage = prefs.getString("Language", "en");

        setUpRV();
        initListeners();

        biometricCheck=new BiometricCheck(LanguagesActivity.this);
        biometricCheck.setBiometricCheckListener(this);
    }

    private void initListeners() {
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag means leaving through back only closes the screen, and a
                // choice made with setLanguage is not stored.
                savedLanguage = false;
                onBackPressed();
            }
        });

        findViewById(R.id.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = getSharedPreferences("Locale", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("Language", currentLanguage);
                editor.apply();
                // The flag is set after the write so that restartMainActivity, reached now or
                // after the interstitial closes, relaunches MainActivity under the new language.
                savedLanguage = true;
                onBackPressed();
            }
        });
    }

    private void setBackground(){
        // The drawable is looked up by a name built from the app's background setting; a load
        // failure is only logged and the list still works.
        int drawableId = getResources().getIdentifier("bg_"+ Constants.getInstance().appBackground, "drawable", getPackageName());
        try {
            Glide.with(this).load(drawableId).into((ImageView) findViewById(R.id.background));
        } catch (Exception | OutOfMemoryError ex) { Log.v("TAG","OOM happened"); }
    }

    private void setUpRV(){
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The list scrolls two rows above the current language so it is not pinned to the top; for
        // example index 5 scrolls to 3, while indexes 0 to 2 all scroll to 0.
        int scrollTo = getLangPosition();
        mAdapter=new LanguageAdapter(LanguagesActivity.this, getLangPosition());

        if (scrollTo - 2 > 0) scrollTo -= 2;
        else                  scrollTo = 0;
        mRecyclerView.scrollToPosition(scrollTo);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * A case-insensitive linear search where the first match wins; a stored code missing from the
     * array yields 0, the first entry.
     */
    private int getLangPosition(){
        int pos = 0;
        int x = 0;
        for (String str : languages) {
            if (str.equalsIgnoreCase(currentLanguage)){
                pos = x;
                break;
            }
            x++;
        }

        return pos;
    }

    @Override
    protected void attachBaseContext(Context base) {
        SharedPreferences prefs = base.getSharedPreferences("Locale", Context.MODE_PRIVATE);
        String lang = prefs.getString("Language", "en");
        // The context is wrapped with the stored language before the activity is built, which is
        // why a relaunch after saving shows the new language.
        super.attachBaseContext(LocaleHelper.wrap(base, lang));
    }

    /**
     * Changes only the in-memory choice until save is pressed; currentPosition must be a valid
     * index into languages or an ArrayIndexOutOfBoundsException is thrown.
     */
    public void setLanguage(int currentPosition) {
        currentLanguage = languages[currentPosition];
    }

    @Override
    public void onInterstitialLoaded(String message){}

    @Override
    public void onInterstitialShow(String message){
        // Disarming the lock before the ad covers the screen keeps the onResume that follows
        // closing it from asking for biometrics; that onResume then re-arms the lock.
        biometricCheck.setLockRequest(false);
    }

    @Override
    public void onRewardedVideoEnds(String message, boolean isVideoRewarded){}

    @Override
    public void onInterstitialClose(String message){
        // Completes the exit that onBackPressed put off while the ad was showing.
        restartMainActivity();
        finish();
    }

    @Override
    public void onNativeLoaded() {
        mAdapter.nativeAd = true;
        // The ad row pushes entries at and after NATIVE_POSITION down one row, so the selected
        // index is bumped to keep pointing at the same language; with NATIVE_POSITION 3, selection
        // 5 becomes 6.
        if (mAdapter.currentLanguage >= mAdapter.NATIVE_POSITION && !nativeLoaded)
            mAdapter.currentLanguage++;

        mAdapter.notifyDataSetChanged();
        nativeLoaded = true;
    }

    @Override
    public void onBannerLoaded() { if(BannerHolder != null && !nativeLoaded) BannerHolder.setVisibility(View.VISIBLE); }

    @Override
    public void onBannerFailedToLoad() { if(BannerHolder != null) BannerHolder.setVisibility(View.GONE); }

    @Override
    public void onBackPressed() {
        // When showAd shows an ad, the relaunch and finish wait for onInterstitialClose; otherwise
        // they happen here.
        if (WebelinxAdManager.getInstance() == null || !WebelinxAdManager.getInstance().showAd(this, getString(R.string.Ad))) {
            restartMainActivity();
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
        // time passed; otherwise the lock is re-armed for the next return.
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
        // A purchased no-ads flag hides the banner and removes the native row instead of
        // requesting a new ad.
        if(prefs.getBoolean(getResources().getString(R.string.no_ads_id), false)){
            if(BannerHolder != null && BannerHolder.getChildCount() > 0 &&  WebelinxAdManager.getInstance() != null)
                BannerHolder.setVisibility(View.GONE);
            if(mAdapter.nativeAd) {
                mAdapter.nativeAd = false;
                // Undoes the onNativeLoaded shift for entries after the ad row; with
                // NATIVE_POSITION 3, selection 6 goes back to 5.
                if(mAdapter.currentLanguage > mAdapter.NATIVE_POSITION)
                    mAdapter.currentLanguage--;
                mAdapter.notifyDataSetChanged();
            }
        } else {
            if(WebelinxAdManager.getInstance() != null)
                WebelinxAdManager.getInstance().setAdManagerListener(this);

            if(WebelinxAdManager.getInstance() != null && !nativeClicked)
                WebelinxAdManager.getInstance().getNativeAd(LanguagesActivity.this);
            else if(nativeClicked)
                nativeClicked = false;

            if(WebelinxAdManager.getInstance() == null)
                new WebelinxAdManager(this, false);
        }
    }

    void restartMainActivity() {
        // The old MainActivity is finished and a fresh one is started in a cleared task, so every
        // screen is rebuilt with the new locale; nothing happens without a save or a stored
        // MainActivity.
        if (savedLanguage && Constants.getInstance().mainActivity!=null) {
            Constants.getInstance().mainActivity.finish();
            Intent intent = new Intent(LanguagesActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing Glide's memory cache frees the background bitmap when the screen goes away.
        Glide.get(this).clearMemory();
        if(BannerHolder != null && BannerHolder.getChildCount() > 0 && WebelinxAdManager.getInstance() != null)
            BannerHolder.setVisibility(View.GONE);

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
        // On failure the user is sent to the home screen, leaving this activity in the background
        // rather than finishing it.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
