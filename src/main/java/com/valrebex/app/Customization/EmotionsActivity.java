/*
 * Shows a two-column grid of emotions, returns the picked index as the activity result, and
 * combines that with ad handling and a biometric lock on resume. onCreate reads the current
 * emotion and background index from the intent, loads the background, builds the grid and wires
 * the back and shop buttons. The ad manager singleton calls back here: a loaded native ad switches
 * the adapter into ad mode and makes that cell span both columns, a banner is shown only while no
 * native ad has loaded, and a closed interstitial finishes the screen. Locked emotions are
 * unlocked by a rewarded video; watchRewardVideo stores the positions that unlockEmotion later
 * reads.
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
import com.valrebex.app.Adapters.EmotionsAdapter;
import com.valrebex.app.Ads.WebelinxAdManager;
import com.valrebex.app.DiaryActivity;
import com.valrebex.app.GlidePackage.GlideApp;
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

public class EmotionsActivity extends DiaryActivity implements WebelinxAdManager.AdManagerListener, BiometricCheck.BiometricCheckListener {

    // Views
    //================================================================================================================
    RelativeLayout BannerHolder;
    private RecyclerView mRecyclerView;
    private EmotionsAdapter mAdapter;
    private GridLayoutManager mLayoutManager;

    //================================================================================================================
    BiometricCheck biometricCheck;
    /**
     * Three purchase flags read by setFlags, one per entry of the in-app id array, in the same
     * order.
     */
    boolean[] flagInapp;
    private boolean nativeClicked = false;
    private boolean nativeLoaded = false;
    /**
     * Emotion index and grid position saved by watchRewardVideo so unlockEmotion, run after the
     * video ends, knows which item to unlock and which cell to redraw.
     */
    int resPosition;
    int adapterPosition;
    NikiAnalytics nikiAnalytics;
    private int chosenEmotion;
    ImageView imgShop;

    // onCreate, onResume, and onPause
    //================================================================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a default result up front, so leaving without a pick returns RESULT_OK rather than
        // an emotion index.
        setResult(RESULT_OK);
        try {
            LocaleHelper.setAppLocale(this);
            setContentView(R.layout.activity_emotions);
        } catch (Exception | OutOfMemoryError e) {
            Toast.makeText(this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        biometricCheck = new BiometricCheck(this);
        biometricCheck.setBiometricCheckListener(this);
        nikiAnalytics = new NikiAnalytics();
        BannerHolder = findViewById(R.id.bannerHolder);
        // The constructor result is discarded; the code reaches the manager only through
        // getInstance(), which may still be null, hence the check.
        new WebelinxAdManager(this, false);
        if (WebelinxAdManager.getInstance() != null) {
            WebelinxAdManager.getInstance().setAdManagerListener(this);
        }
        setFlags();
        // Both extras default to 0 when the caller does not pass them.
        chosenEmotion = getIntent().getIntExtra("emotion_index", 0);
        int bgIndex = getIntent().getIntExtra("background_index", 0);
        ImageView bgImage = findViewById(R.id.bg_image);

        if (null != bgImage) {
            try {
                // The background is looked up by name, so index 3 loads the drawable "bg_3"; a
                // missing name yields id 0 and Glide fails inside the catch.
                Glide.with(this).load(getResources().getIdentifier("bg_" + bgIndex
                        , "drawable", getPackageName())).into(bgImage);
            } catch (Exception | OutOfMemoryError e) {
                Log.v("TAG", "OOM happened");
            }
        }
        recyclerViewSetUp();
        initListeners();
        animateShopBtn();
    }

    private void recyclerViewSetUp() {
        mRecyclerView = findViewById(R.id.emotions_recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(this, 2);
        // Scrolls two items above the current emotion, clamped to 0: emotion 7 gives 5, while
        // emotion 2 gives 0 because 0 is not above 0.
        int pos = chosenEmotion;
        if (pos - 2 > 0) {
            pos -= 2;
        } else {
            pos = 0;
        }
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.scrollToPosition(pos);
        mAdapter = new EmotionsAdapter(this, Constants.getInstance().emotions, chosenEmotion);

        // Places the native ad on the next even index after the scroll position, the first cell of
        // a row while every earlier item takes one column: pos 5 gives 6, pos 4 gives 6, pos 0
        // gives 2.
        if (pos % 2 == 0) {
            mAdapter.NATIVE_POSITION = pos + 2;
        } else {
            mAdapter.NATIVE_POSITION = pos + 1;
        }
        mRecyclerView.setAdapter(mAdapter);
    }

    private void animateShopBtn() {
        imgShop = findViewById(R.id.iconImg);

        findViewById(R.id.shopHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EmotionsActivity.this, ShopActivity.class);
                // Turns off the lock for the next resume, so returning from the shop does not ask
                // for biometrics.
                biometricCheck.setLockRequest(false);
                startActivity(intent);
            }
        });
        try {
            // The shop icon plays a frame animation; if inflating it fails or runs out of memory,
            // a static image is loaded instead.
            imgShop.setBackgroundResource(R.drawable.shop_anim);
            AnimationDrawable frameAnimation = (AnimationDrawable) imgShop.getBackground();
            frameAnimation.start();

        } catch (Exception | OutOfMemoryError e) {
            if (null != imgShop) {
                try {
                    GlideApp.with(this).load(R.drawable.loading_1).into(imgShop);
                } catch (OutOfMemoryError es) {
                }
            }
        }

    }

    /**
     * Makes the native ad cell span the full row of two columns while every emotion takes one; it
     * is set only once a native ad has loaded.
     */
    private void setSpanSizeLookup() {
        if (mLayoutManager != null) {
            mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = mAdapter.getItemViewType(position);
                    if (viewType == mAdapter.NATIVE_AD_TAG) {
                        return mLayoutManager.getSpanCount();
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Wraps the base context in the saved language, "en" when none is stored, before the
        // activity's resources are used.
        SharedPreferences sp = context.getSharedPreferences("Locale", MODE_PRIVATE);
        String language = sp.getString("Language", "en");
        super.attachBaseContext(LocaleHelper.wrap(context, language));
    }

    void initListeners() {
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                onBackPressed();
            }
        });
    }

    /**
     * Called with the chosen emotion index, which becomes the result code; leaving goes through
     * onBackPressed, so an interstitial may show first.
     */
    public void setEmotion(int index) {
        chosenEmotion = index;
        setResult(index);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Finishes now only when there is no ad manager or it shows no ad; otherwise
        // onInterstitialClose does the finishing.
        if (WebelinxAdManager.getInstance() == null || !WebelinxAdManager.getInstance().showAd(this, getString(R.string.Ad))) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timestamp is the start of the away time that onResume checks before asking for
        // biometrics.
        Constants.awayFromAppTimeStart = System.currentTimeMillis();
        WebelinxAdManager.inApp = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        WebelinxAdManager.inApp = true;
        // Asks for biometrics only when a lock is requested, no dialog is up, and the away time
        // was recorded and has passed; otherwise it re-arms the request for the next resume.
        if (biometricCheck.isLockRequest() && !biometricCheck.isShowing() && Constants.awayFromAppTimeStart > 0 && Constants.isAwayTimePassed()) {
            biometricCheck.showBiometricDialog();
        } else {
            biometricCheck.setLockRequest(true);
            biometricCheck.setShowing(false);
        }

        restartAd();
    }

    private void restartAd() {
        // The no-ads purchase flag decides between removing ads and requesting them again.
        SharedPreferences sp = getSharedPreferences(getPackageName() + ".InApp", Context.MODE_PRIVATE);
        boolean flag = sp.getBoolean(getResources().getString(R.string.no_ads_id), false);

        if (flag) {
            if (BannerHolder != null) {
                if (BannerHolder.getChildCount() > 0 && WebelinxAdManager.getInstance() != null) {
                    BannerHolder.setVisibility(View.GONE);
                }
            }
            // Drops the native ad cell and redraws the grid only if one was present.
            if (mAdapter.nativeAd) {
                mAdapter.nativeAd = false;
                mAdapter.notifyDataSetChanged();
            }
        } else {
            if (WebelinxAdManager.getInstance() != null) {
                // Points the singleton's callbacks back at this activity on each resume.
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
        checkInAppState();
    }

    private void checkInAppState() {
        // Re-reads the purchase flags only while none is set, and redraws the grid only if a
        // purchase has appeared since, for example after a visit to the shop.
        if (!flagInapp[0] && !flagInapp[1] && !flagInapp[2]) {
            setFlags();
            if (flagInapp[0] || flagInapp[1] || flagInapp[2]) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void setFlags() {
        SharedPreferences sp = getSharedPreferences(getPackageName() + ".InApp", Context.MODE_PRIVATE);
        // The in-app id array needs at least three entries, or the reads below throw.
        String[] ids = getResources().getStringArray(R.array.in_app_ids);
        flagInapp = new boolean[3];
        flagInapp[0] = sp.getBoolean(ids[0], false);
        flagInapp[1] = sp.getBoolean(ids[1], false);
        flagInapp[2] = sp.getBoolean(ids[2], false);
    }

    @Override
    public void onInterstitialShow(String ads_name) {
        // An interstitial takes the app to the background, so the lock is turned off to avoid a
        // biometric prompt when it closes.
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
        setSpanSizeLookup();
        mAdapter.nativeAd = true;
        mAdapter.notifyDataSetChanged();
        nativeLoaded = true;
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

    @Override
    public void onRewardedVideoEnds(String ads_name, boolean reward) {
        // Unlocks only when the rewarded video's name matches and the reward was granted; any
        // other end shows a hint to watch to the end.
        if (ads_name.equalsIgnoreCase(getString(R.string.RewardVideo)) && reward) {
            // Single 300 ms timer, so the unlock happens a moment after the video callback rather
            // than inside it.
            new CountDownTimer(300L, 300L) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    unlockEmotion();
                }
            }.start();
        } else {
            Toast.makeText(this, getString(R.string.watchRewardVideoUntilTheEnd), Toast.LENGTH_LONG).show();
        }
    }

    private void unlockEmotion() {
        SharedPreferences sp = getSharedPreferences("LOCK", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Copies the stored set, since a set returned by getStringSet must not be changed in
        // place.
        Set<String> lockedItems = new HashSet<>(sp.getStringSet(getString(R.string.forUnlock), new HashSet<>()));
        // For resPosition 4 this removes "emotion_4" from the locked set, stores it as false and
        // sets "emotion_4_present" to true.
        String s = "emotion_" + resPosition;
        lockedItems.remove(s);
        editor.putBoolean(s, false);
        editor.putBoolean(s + "_present", true);
        editor.putStringSet(getString(R.string.forUnlock), lockedItems);
        editor.apply();

        ContentItemModel contentItemModel = new ContentItemModel(resPosition, s, "emotion", "reward_video");
        nikiAnalytics.logEventUnlockedItem(contentItemModel);

        // The cell is redrawn through a post on the grid's message queue, using the adapter
        // position saved earlier.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyItemChanged(adapterPosition);
            }
        });
    }

    public boolean checkRewardVideo() {
        return WebelinxAdManager.getInstance() != null && WebelinxAdManager.getInstance().checkIfRewardIsReady();
    }

    /**
     * res is the emotion index and adapterPos its cell, which can differ because of the native ad
     * cell; both are stored before the video starts.
     */
    public void watchRewardVideo(int res, int adapterPos) {
        if (checkRewardVideo()) {
            resPosition = res;
            adapterPosition = adapterPos;
            if (WebelinxAdManager.getInstance() != null) {
                WebelinxAdManager.getInstance().showRewardVideoAd(this);
            }
        } else {
            Toast.makeText(this, getString(R.string.rewardVideoNotAvailable), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees Glide's memory cache for the background and shop images before the activity goes
        // away.
        GlideApp.get(this).clearMemory();
        super.onDestroy();
    }

    @Override
    public void biometricSucceeded() {
        biometricCheck.setShowing(false);
        biometricCheck.setLockRequest(false);
    }

    @Override
    public void biometricFailed() {
        biometricCheck.setShowing(false);
        // On a failed check the user is sent to the home screen; this activity is not finished.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
