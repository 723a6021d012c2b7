/*
 * Lets the user choose a card background for a screen made of a background image, an emotion image
 * and the card, with the cards offered in a three-column grid built from the shared card list. The
 * save button returns the chosen card index as the result code, while back returns RESULT_OK. Ad
 * callbacks drive the rest: a banner, a native ad inserted into the grid that shifts the adapter's
 * selected position, an interstitial shown on leaving, and a reward video that unlocks a locked
 * card stored in the "LOCK" preferences. watchRewardVideo must record the card and grid positions
 * before the reward ends, because unlockCard reads them afterwards. A biometric prompt guards
 * resuming after time away.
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
import com.valrebex.app.Adapters.CardsAdapter;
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

public class CardsActivity extends DiaryActivity implements WebelinxAdManager.AdManagerListener, BiometricCheck.BiometricCheckListener {


    /**
     * Starts from the "card_index" extra, is replaced by setCardBackground on each pick, and is
     * returned by the save button as the result code.
     */
    private int chosenCard;
    private CardsAdapter mAdapter;
    private RecyclerView mRecyclerView;
    RelativeLayout BannerHolder;
    /**
     * Both are set by watchRewardVideo before the reward ad plays and read by unlockCard after it
     * ends: resPosition names the card, adapterPosition is the grid item to refresh.
     */
    int resPosition, adapterPosition;
    /**
     * nativeLoaded stops onNativeLoaded from shifting currentChosen again on later loads and keeps
     * the banner hidden once a native ad is shown; when nativeClicked is true, restartAd skips one
     * native request and clears the flag.
     */
    private boolean nativeClicked = false, nativeLoaded = false;
   ImageView imgShop;
    BiometricCheck biometricCheck;
    private GridLayoutManager mLayoutManager;
    NikiAnalytics nikiAnalytics;
    /**
     * Two purchase flags from the in-app preferences; checkInAppState rereads them and refreshes
     * the grid when one turns true.
     */
    boolean[] flagInapp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default result, so leaving without saving reports RESULT_OK; only the save button
        // replaces it.
        setResult(RESULT_OK);
        // Inflating the layout can fail on low memory; the activity then shows a toast and closes
        // before any view lookups run.
        try {
            LocaleHelper.setAppLocale(this);
            setContentView(R.layout.activity_cards);
        } catch (Exception | OutOfMemoryError e) {
            Toast.makeText(this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        biometricCheck = new BiometricCheck(this);
        biometricCheck.setBiometricCheckListener(this);
        nikiAnalytics = new NikiAnalytics();
        BannerHolder = findViewById(R.id.bannerHolder);
        // Creates the ad manager, then registers this activity for ad callbacks when an instance
        // is available.
        new WebelinxAdManager(this, false);
        if (WebelinxAdManager.getInstance() != null) {
            WebelinxAdManager.getInstance().setAdManagerListener(this);
        }
     setFlags();

        // Each missing extra falls back to index 0.
        chosenCard = getIntent().getIntExtra("card_index", 0);
        int emotion_index = getIntent().getIntExtra("emotion_index", 0), background_index =
                getIntent().getIntExtra("background_index", 0);

        ImageView imageView = findViewById(R.id.bg_image);
        // Drawables are looked up by name, e.g. background_index 3 gives "bg_3"; getIdentifier
        // returns 0 when no such drawable exists.
        final int backgroundId = getResources().getIdentifier("bg_" + background_index, "drawable",
                getPackageName());
        ImageView mainImageView = findViewById(R.id.main_image);
        final int emotionId = getResources().getIdentifier("emotion_" + emotion_index,
                "drawable", getPackageName());
        loadImg(imageView, backgroundId);
       // Also stores the starting card in chosenCard and loads "card_N".
       setCardBackground(chosenCard);

       loadImg(mainImageView, emotionId);


        mRecyclerView = findViewById(R.id.cards_recyclerView);
        mRecyclerView.setHasFixedSize(true);

        // Three columns; setSpanSizeLookup later lets the native ad item take the whole row.
        mLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new CardsAdapter(this,
                Constants.getInstance().cards, chosenCard);
        mRecyclerView.setAdapter(mAdapter);

        initListeners();
        animateShopBtn();
    }

    /**
     * A null view is skipped, and load failures, OutOfMemoryError included, are logged rather than
     * thrown, leaving the view unchanged.
     */
    private void loadImg(ImageView imageView, int id)
    {
        if(imageView != null) {
            try {
                Glide.with(this).load(id).into(imageView);
            } catch (Exception | OutOfMemoryError e) {
                Log.v("TAG", "OOM happened");
            }
        }
    }
    /**
     * Wires the shop button and starts its frame animation, falling back to a static image if the
     * animation cannot be set up.
     */
    private void animateShopBtn() {

         imgShop = findViewById(R.id.iconImg);
        findViewById(R.id.shopHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CardsActivity.this, ShopActivity.class);
                // Clears the lock request so that returning from the shop does not trigger the
                // biometric prompt in onResume.
                biometricCheck.setLockRequest(false);
                startActivity(intent);
            }
        });
        try {
            imgShop.setBackgroundResource(R.drawable.shop_anim);
            AnimationDrawable frameAnimation = (AnimationDrawable) imgShop.getBackground();
            frameAnimation.start();
        }catch (Exception | OutOfMemoryError e) {
            if(imgShop != null) {
                try {
                    Glide.with(this).load(R.drawable.loading_1).into(imgShop);
                } catch (OutOfMemoryError outOfMemoryError) {}
            }
                }
    }
    /**
     * Called from onNativeLoaded, so the full-row span only applies once a native ad is in the
     * adapter.
     */
    private void setSpanSizeLookup() {
        if(mLayoutManager != null)
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // native ad items take the full row
                return (mAdapter.getItemViewType(position) ==
                        mAdapter.NATIVE_AD_TAG) ? mLayoutManager.getSpanCount() : 1;
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The language is read from the "Locale" preferences (default "en") before the context is
        // attached, so resources load in that language.
        SharedPreferences settings = base.getSharedPreferences("Locale", Context.MODE_PRIVATE);
        String language = settings.getString("Language", "en");
        super.attachBaseContext(LocaleHelper.wrap(base, language));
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
                // The card index itself becomes the result code, e.g. card 4 returns 4.
                setResult(chosenCard);
                onBackPressed();
            }
        });
    }

    public void setCardBackground(final int position) {
        chosenCard = position;
        ImageView imageView = findViewById(R.id.card_background);
        final int cardId = getResources().getIdentifier("card_" + chosenCard, "drawable",
                getPackageName());
        if(imageView != null) {

            try {
                Glide.with(this).load(cardId).into(imageView);
            } catch (Exception | OutOfMemoryError e) {
                Log.v("TAG", "OOM happened");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When showAd returns true, an interstitial is on screen and finishing waits for
        // onInterstitialClose; otherwise the activity closes at once.
        if (WebelinxAdManager.getInstance() != null && WebelinxAdManager.getInstance().showAd(this, getString(R.string.Ad))) {

        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pause time is saved so onResume can decide whether enough time away has passed to
        // ask for biometrics.
        Constants.awayFromAppTimeStart = System.currentTimeMillis();
        WebelinxAdManager.inApp = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        WebelinxAdManager.inApp = true;
        // The prompt appears only when a lock is requested, no prompt is already showing, a pause
        // was recorded and the away time has passed; in every other case the lock is re-armed for
        // the next resume.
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
     * With the no-ads purchase, hides the banner and removes the native ad, moving currentChosen
     * back one step if it was past the ad; otherwise it reattaches the listener, requests a native
     * ad and recreates the manager if needed.
     */
    private void restartAd() {
        SharedPreferences pref = getSharedPreferences(
                getPackageName()+".InApp", MODE_PRIVATE);
        if (pref.getBoolean(getResources().getString(R.string.no_ads_id), false)) {
            if (BannerHolder != null && BannerHolder.getChildCount() > 0) {
                if (WebelinxAdManager.getInstance() != null) {
                    BannerHolder.setVisibility(View.GONE);
                }
            }
            if(mAdapter.nativeAd) {
                mAdapter.nativeAd = false;
                // E.g. with NATIVE_POSITION 6 and currentChosen 8, the choice becomes 7 once the
                // ad item is gone.
                if(mAdapter.currentChosen > mAdapter.NATIVE_POSITION)
                    mAdapter.currentChosen--;
                mAdapter.notifyDataSetChanged();
            }
        } else {
            if (WebelinxAdManager.getInstance() != null) {
                WebelinxAdManager.getInstance().setAdManagerListener(this);
            }
            if (WebelinxAdManager.getInstance() != null && !nativeClicked){
                WebelinxAdManager.getInstance().getNativeAd(this);
            }
            else {
                if(nativeClicked)
                nativeClicked = false;
            }
            if(WebelinxAdManager.getInstance() == null)
            {
                new WebelinxAdManager(this , false);
            }
        }
        checkInAppState();
    }

    /**
     * Rereads the flags only while both are false; if a purchase has appeared since, the grid is
     * redrawn.
     */
    private void checkInAppState() {
        if(!flagInapp[0] && !flagInapp[1]) {
           setFlags();
            if (flagInapp[0] || flagInapp[1]) {
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    private void setFlags() {
        SharedPreferences pref = getSharedPreferences(
                getPackageName()+".InApp", MODE_PRIVATE);
        String[] inAppIds = getResources().getStringArray(R.array.in_app_ids);
        flagInapp = new boolean[2];
        // Reads entries 1 and 2 of the in-app id array; entry 0 is not used here.
        flagInapp[0] =
                pref.getBoolean(inAppIds[1], false);
        flagInapp[1] =
                pref.getBoolean(inAppIds[2], false);
    }

    @Override
    public void onInterstitialLoaded(String key) {

    }

    @Override
    public void onInterstitialShow(String key) {
        // Stops the biometric prompt from showing when the activity resumes after the
        // interstitial.
        biometricCheck.setLockRequest(false);
    }

    /**
     * Closing the interstitial completes the back navigation that showed it.
     */
    @Override
    public void onInterstitialClose(String key) {
        finish();
    }

    /**
     * Installs the full-row span and adds the ad item; the first load moves a selection at or
     * after the ad slot down one, e.g. NATIVE_POSITION 6 and currentChosen 6 become 7.
     */
    @Override
    public void onNativeLoaded() {
        setSpanSizeLookup();
        mAdapter.nativeAd = true;
        if(mAdapter.currentChosen >= mAdapter.NATIVE_POSITION && !nativeLoaded)
            mAdapter.currentChosen++;
        mAdapter.notifyDataSetChanged();
        nativeLoaded = true;
    }

    @Override
    public void onBannerLoaded() {
        // The banner is shown only while no native ad has loaded.
        if (BannerHolder != null && !nativeLoaded)
            BannerHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBannerFailedToLoad() {
        if (BannerHolder != null)
            BannerHolder.setVisibility(View.GONE);
    }

    @Override
    public void onRewardedVideoEnds(String key, boolean watchedAll) {
        // Only a fully watched video with the reward key unlocks the card, after a 300 ms timer;
        // any other end shows a toast.
        if(key.equalsIgnoreCase(getString(R.string.RewardVideo)) && watchedAll ) {

            CountDownTimer countDownTimer = new CountDownTimer( 300,300) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    unlockCard();
                }
            };
            countDownTimer.start();
        } else
        {
            Toast.makeText(this, getString(R.string.watchRewardVideoUntilTheEnd), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Takes "card_N" out of the locked set and marks it unlocked and present. It edits a copy
     * because the set returned by getStringSet must not be modified.
     */
    private void unlockCard() {
        String spref = "LOCK";
        SharedPreferences prefs = getSharedPreferences(spref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Set<String> lockedIds = new HashSet<>(prefs.getStringSet(getString(R.string.forUnlock),
                new HashSet<String>()
        ));
        String forUnlock = "card_" + resPosition;
        lockedIds.remove(forUnlock);
        editor.putBoolean(forUnlock, false);
        editor.putBoolean(forUnlock + "_present", true);
        editor.putStringSet(getString(R.string.forUnlock), lockedIds);
        editor.apply();
        // Posted to the view's queue so the grid refresh runs after any layout pass already in
        // progress.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyItemChanged(adapterPosition);
            }
        });

        // Logs the unlock with the card index, its name, the item type and the unlock source.
        ContentItemModel contentItemModel = new ContentItemModel(resPosition, forUnlock, "card",
                "reward_video");
        nikiAnalytics.logEventUnlockedItem(contentItemModel);
    }

    public boolean checkRewardVideo() {
        return WebelinxAdManager.getInstance() != null && WebelinxAdManager.getInstance().
                checkIfRewardIsReady();
    }

    /**
     * The positions are stored only when a reward video is ready; otherwise a toast is shown and
     * the previous positions stay.
     */
    public void watchRewardVideo(int rPosition, int aPosition) {

        if (checkRewardVideo()) {
            resPosition = rPosition;
            adapterPosition = aPosition;
            if (WebelinxAdManager.getInstance() != null) {
                WebelinxAdManager.getInstance().showRewardVideoAd(this);
            }
        } else {
            Toast.makeText(this, getString(R.string.rewardVideoNotAvailable), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears Glide's memory cache, releasing the large images this screen loaded.
        Glide.get(this).clearMemory();
        super.onDestroy();
    }

    @Override
    public void biometricSucceeded() {
        biometricCheck.setShowing(false);
        biometricCheck.setLockRequest(false);
    }

    /**
     * Sends the user to the home screen; this activity is not finished.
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
