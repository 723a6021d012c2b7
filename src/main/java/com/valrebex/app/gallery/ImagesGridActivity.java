/*
 * Shows the photos of one album in a three-column grid, and tapping a photo leads on to
 * CropActivity. onCreate inflates the layout and reads the album index from "POS" in initLayout.
 * It then builds the grid and fills the adapter from PhotoPickerActivity.userImagesList using
 * PhotoPickerActivity.bucketIds at that index. Pause and resume keep the same away-time and
 * biometric bookkeeping as CropActivity. Ad callbacks show or hide the banner and mark an
 * interstitial so that back presses are ignored while it is up. openImageList and openCrop clear
 * the lock request before starting the next screen.
 */
package com.valrebex.app.gallery;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrebex.app.Ads.WebelinxAdManager;
import com.valrebex.app.DiaryActivity;
import com.valrebex.app.Helpers.Constants;
import com.valrebex.app.Helpers.LocaleHelper;
import com.valrebex.app.R;
import com.valrebex.app.biometric.BiometricCheck;

import java.util.List;

public class ImagesGridActivity extends DiaryActivity implements WebelinxAdManager.AdManagerListener, BiometricCheck.BiometricCheckListener {
    /**
     * Static, so it is shared across instances; initLayout overwrites it from each new intent.
     */
    static int position;
    RecyclerView mRecyclerView;
    private GridLayoutManager gridLayoutManager;
    List<PhotosModel> galleryImages;
    ImagesGridActivity imagesGridActivity;
    GalleryGridAdapter galleryGridAdapter;
    boolean gotImages = false;
    /**
     * Once set by onInterstitialShow, onBackPressed ignores the back key, and onInterstitialClose
     * finishes the activity instead.
     */
    boolean adShow = false;
    RelativeLayout BannerHolder;
    Intent mIntent;
    ConstraintLayout backBtn;
    BiometricCheck biometricCheck;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            LocaleHelper.setAppLocale(this);
            setContentView(R.layout.activity_images_grid);
        } catch (Exception | java.lang.OutOfMemoryError e) {
            // A failed inflation finishes and returns at once, because every later step looks up
            // views in this layout.
            Toast.makeText(this, getString(R.string.errorTryAgainText), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mIntent = getIntent();
        Constants.getInstance().addActivity(this);

        // initLayout must run before initListener, which uses the backBtn it finds, and before the
        // setData call below, which needs the adapter it creates.
        initLayout();
        initListener();

        ImageView imageView = findViewById(R.id.background);
        String bgName = "bg_" + Constants.getInstance().appBackground;
        int resourceId = getResources().getIdentifier(bgName, "drawable", getPackageName());
        if (imageView != null) {
            try {
                Glide.with(this)
                        .load(resourceId)
                        .into(imageView);
            } catch (Exception | java.lang.OutOfMemoryError e) {
                Log.v("TAG", "OOM happened");
            }
        }

        // The ad manager is created only when none exists yet, so an instance already present is
        // reused.
        if (WebelinxAdManager.getInstance() == null) {
            new WebelinxAdManager(this, false);
        }
        if (WebelinxAdManager.getInstance() != null) {
            //implement ad manager listener
            WebelinxAdManager.getInstance().setAdManagerListener(this);
        }



        biometricCheck = new BiometricCheck(this);
        biometricCheck.setBiometricCheckListener(this);

        try {
            // Only an out-of-range position is caught, which shows a toast and finishes; a bucket
            // id missing from the map makes get return null, and setData turns that into an empty
            // grid.
            galleryGridAdapter.setData(PhotoPickerActivity.userImagesList.get(PhotoPickerActivity.bucketIds.get(position)));
        } catch (IndexOutOfBoundsException e){
            Toast.makeText(this, getString(R.string.errorTryAgainText), Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        WebelinxAdManager.inApp = true;
        // Runs on every resume, so a purchase made while away hides the banner, and otherwise this
        // screen registers again as the ad listener.
        restartAd();
        if (biometricCheck.isLockRequest() && !biometricCheck.isShowing()) {
            if (Constants.awayFromAppTimeStart > 0 && Constants.isAwayTimePassed()) {
                biometricCheck.showBiometricDialog();
            } else {
                biometricCheck.setLockRequest(true);
                biometricCheck.setShowing(false);
            }
        } else {
            biometricCheck.setLockRequest(true);
            biometricCheck.setShowing(false);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        SharedPreferences sharedPref = base.getSharedPreferences("Locale", MODE_PRIVATE);
        String lang = sharedPref.getString("Language", "en");
        if (lang != null) {
            super.attachBaseContext(LocaleHelper.wrap(base, lang));
        }
    }

    @Override
    public void applyOverrideConfiguration(Configuration override) {
        if (override != null) {
            // Keeps only the requested uiMode and takes every other field from the base context's
            // configuration, so the locale applied in attachBaseContext survives the override.
            int uiMode = override.uiMode;
            override.setTo(getBaseContext().getResources().getConfiguration());
            override.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(override);
    }

    private void restartAd() {
        //check if the user purchased the ad-free option first
        boolean subscribed = getSharedPreferences(getPackageName() + ".InApp", 0)
                .getBoolean(getResources().getString(R.string.no_ads_id), false);

        if (subscribed) {
            // The banner is hidden only if it already holds a child view and an ad manager exists.
            if (BannerHolder != null && BannerHolder.getChildCount() > 0 && WebelinxAdManager.getInstance() != null) {
                BannerHolder.setVisibility(View.GONE);
            }
        } else {
            //implement ad manager listener
            if (WebelinxAdManager.getInstance() != null) {
                WebelinxAdManager.getInstance().setAdManagerListener(this);
            }
            if (WebelinxAdManager.getInstance() == null) {
                new WebelinxAdManager(this, false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        //do nothing while an interstitial is showing
        if (!adShow) {
            //try to display an ad before finish()
            if (WebelinxAdManager.getInstance() != null &&
                    WebelinxAdManager.getInstance().showAd(this, getString(R.string.Ad)))
                finish();
            else
                finish();
        }
    }

    private void initListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the on-screen back button sets PhotosData.dir; the system back key goes
                // straight to onBackPressed without it.
                PhotosData.dir = true;
                onBackPressed();
            }
        });
    }


    private void initLayout() {
        backBtn = findViewById(R.id.backButtonHolder);
        BannerHolder = findViewById(R.id.bannerHolder);
        imagesGridActivity = this;
        position = getIntent().getIntExtra("POS", 0);

        mRecyclerView = findViewById(R.id.recycler_view);
        // Three columns per row.
        gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // The adapter is created and attached only once; a later initLayout call reuses it.
        if (galleryGridAdapter == null) {
            galleryGridAdapter = new GalleryGridAdapter(this);
            mRecyclerView.setAdapter(galleryGridAdapter);
        }


    }

    @Override
    public void onDestroy() {
        try {
            Glide.get(this).clearMemory();
        } catch (Exception | java.lang.OutOfMemoryError e) {
        }
        super.onDestroy();
        // Both calls only ask the runtime to collect garbage after the activity is torn down; it
        // may ignore them.
        System.gc();
        Runtime.getRuntime().gc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Constants.awayFromAppTimeStart = System.currentTimeMillis();
        WebelinxAdManager.inApp = false;

    }

    @Override
    public void onBannerLoaded() {
        if (BannerHolder != null) {
            // The banner holder stays hidden until an ad loads, and a failed load hides it again.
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
    public void onInterstitialShow(String provider) {
        adShow = true;
        // The ad pauses this screen, so the lock request is cleared to skip the biometric prompt
        // on the resume that follows.
        biometricCheck.setLockRequest(false);
    }

    @Override
    public void onInterstitialClose(String provider) {
        // Finishing here completes the back press that showed the ad.
        finish();
    }

    @Override
    public void onInterstitialLoaded(String provider) {

    }

    @Override
    public void onNativeLoaded() {

    }

    @Override
    public void onRewardedVideoEnds(String provider, boolean isCompleted) {

    }

    @Override
    public void biometricSucceeded() {
        biometricCheck.setShowing(false);
        biometricCheck.setLockRequest(false);

    }

    @Override
    public void biometricFailed() {
        biometricCheck.setShowing(false);
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);

    }

    /**
     * Starts a new grid for the album at the given index, clearing the lock request first so that
     * returning here does not prompt.
     */
    public void openImageList(int position){
        biometricCheck.setLockRequest(false);
        Intent intent = new Intent(this, ImagesGridActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("POS", position);
        startActivity(intent);
    }
    
    /**
     * Passes the URI string in the "url" extra CropActivity parses and sets "CamOrGallery" to
     * true, matching the launch in GalleryGridAdapter.
     */
    public void openCrop(String uri){
        biometricCheck.setLockRequest(false);
        Intent intent = new Intent(this, CropActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("CamOrGallery", true);
        intent.putExtra("url", uri);
        startActivity(intent);
    }
}
