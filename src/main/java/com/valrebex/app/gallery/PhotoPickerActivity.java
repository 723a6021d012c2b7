/*
 * Shows the device's photo folders in a two-column grid and lets the user either open a folder or
 * take a new photo, passing the choice on to ImagesGridActivity or CropActivity. onCreate sets up
 * the layout, biometric lock, ads and background, registers the screen with Constants, and starts
 * GetGalleryBuckets. That task queries MediaStore off the main thread and groups images by bucket
 * id into the static userImagesList and bucketIds, then hands both to the adapter. The methods
 * that launch other screens (the camera and both crop routes, the image grid) clear the biometric
 * lock request so that coming back does not prompt; onResume re-arms it.
 */
package com.valrebex.app.gallery;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrebex.app.Ads.WebelinxAdManager;
import com.valrebex.app.DiaryActivity;
import com.valrebex.app.GlidePackage.GlideApp;
import com.valrebex.app.Helpers.Constants;
import com.valrebex.app.Helpers.LocaleHelper;
import com.valrebex.app.R;
import com.valrebex.app.biometric.BiometricCheck;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PhotoPickerActivity extends DiaryActivity implements WebelinxAdManager.AdManagerListener,
        BiometricCheck.BiometricCheckListener {

    /**
     * Set to this instance in onCreate and registered with the Constants activity registry, which
     * is also used to remove the screen.
     */
    @SuppressLint("StaticFieldLeak")
    PhotoPickerActivity photoPickerActivity;
    private RecyclerView mRecyclerViewGallery;
    RecyclerView.LayoutManager mLayoutManager;
    private GalleryPickerAdapter galleryPickerAdapter;

    BiometricCheck biometricCheck;
    RelativeLayout BannerHolder;
    Uri photoUri;

    /**
     * getData and PhotosData read columns by index into this array: 0 row id, 1 file path, 2
     * folder name, 3 bucket id, 4 file name. Reordering it changes what both of them read.
     */
    public static final String[] projections = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.DISPLAY_NAME};
    /**
     * Maps each bucket id to its photos in query order (newest DATE_TAKEN first). realFilePaths
     * replaces the whole map rather than merging into it.
     */
    public static HashMap<String, List<PhotosModel>> userImagesList = new HashMap<>();
    /**
     * Holds bucket ids in the order first seen, so folder order follows each folder's newest
     * image. This gives the adapter an ordering that the HashMap alone does not keep.
     */
    public static List<String> bucketIds = new ArrayList<>();

    /**
     * Set by the background task once realFilePaths has returned.
     */
    boolean gotImages = false;

    /**
     * Request code that onActivityResult matches to recognise the camera result.
     */
    public final int CAPTURE_IMAGE = 6857;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If inflation fails, including on OutOfMemoryError, a toast is shown and the screen is
        // removed through Constants, but onCreate still continues below.
        try {
            LocaleHelper.setAppLocale(this);
            setContentView(R.layout.activity_photo_picker);
        } catch (Exception | OutOfMemoryError e) {
            Toast.makeText(this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
            Constants.getInstance().removeActivity();
        }

        biometricCheck = new BiometricCheck(this);
        biometricCheck.setBiometricCheckListener(this);

        BannerHolder = findViewById(R.id.bannerHolder);

        // The instance is not stored here; the listener is attached through getInstance(), and
        // only if that returns one.
        new WebelinxAdManager(this, false);

        if (WebelinxAdManager.getInstance() != null) {
            WebelinxAdManager.getInstance().setAdManagerListener(this);
        }

        ImageView background = findViewById(R.id.background);
        // Looks up the drawable by name, "bg_" plus the configured background. getIdentifier
        // returns 0 when no such drawable exists.
        int resID = getResources().getIdentifier("bg_" + Constants.getInstance().appBackground,
                "drawable", getPackageName());

        if (background != null) {
            try {
                GlideApp.with(this).load(resID).into(background);
            } catch (Exception | OutOfMemoryError e) {
                Log.v("TAG", "OOM happened");
            }
        }

        photoPickerActivity = this;
        Constants.getInstance().addActivity(photoPickerActivity);
        initializeViews();

        // The media query runs on a background thread; the adapter receives the results in
        // onPostExecute.
        new GetGalleryBuckets().execute();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The stored language is applied before any resources load, with "en" used when none has
        // been saved.
        SharedPreferences prefs = newBase.getSharedPreferences("Locale", MODE_PRIVATE);
        String lang = prefs.getString("Language", "en");
        super.attachBaseContext(LocaleHelper.wrap(newBase, lang));
    }

    void initializeViews() {
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.cameraButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });

        mRecyclerViewGallery = findViewById(R.id.recyclerViewGallery);
        mLayoutManager = new GridLayoutManager(this, 2);
        galleryPickerAdapter = new GalleryPickerAdapter(this);
        mRecyclerViewGallery.setLayoutManager(mLayoutManager);
        mRecyclerViewGallery.setAdapter(galleryPickerAdapter);
    }

    void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            File photoFile = createImageFile();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoUri = FileProvider.getUriForFile(this,
                        getString(R.string.app_id_string),
                        photoFile);
            } else {
                photoUri = Uri.fromFile(photoFile);
            }
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            biometricCheck.setLockRequest(false);
            startActivityForResult(cameraIntent, CAPTURE_IMAGE);
        } catch (Exception e){
            Toast.makeText(this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
        }
    }

    @SuppressLint("SimpleDateFormat")
    private File createImageFile() throws IOException {
        // Names look like JPEG_yyyyMMdd_HHmmss.jpg, so two captures in the same second get the
        // same name. The English locale keeps the digits ASCII.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "." + "jpg";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return new File(storageDir, imageFileName);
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
     * Queries all external images, newest DATE_TAKEN first. A null cursor leaves the previous
     * static results in place, while an exception replaces the map with an empty one.
     */
    public void realFilePaths() {
        try {
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.DISPLAY_NAME};

            Cursor cur = null;
            if (uri != null)
                cur = getContentResolver().query(uri, projection, null, null,
                        MediaStore.Images.Media.DATE_TAKEN + " DESC");
            if (cur != null) {
                userImagesList = getData(cur);
                cur.close();
            }
        } catch (Exception e) {
            userImagesList = new HashMap<>();
        }
    }

    /**
     * For each row, builds a PhotosModel with a content uri and appends it to its bucket's list,
     * recording the bucket id the first time it is seen. For rows A(bucket 1), B(bucket 2),
     * C(bucket 1), the map becomes {1:[A,C], 2:[B]} and bucketIds becomes [1,2]. bucketIds is
     * reset first so it matches only this map.
     */
    private HashMap<String, List<PhotosModel>> getData(Cursor cursorData) {
        HashMap<String, List<PhotosModel>> photoData = new HashMap<>();
        bucketIds = new ArrayList<>();
        while (cursorData.moveToNext()) {
            String title = cursorData
                    .getString(cursorData.getColumnIndex(projections[4]));
            String folderName = cursorData
                    .getString(cursorData.getColumnIndex(projections[2]));
            String bucketId = cursorData
                    .getString(cursorData.getColumnIndex(projections[3]));
            String data = cursorData.getString(cursorData
                    .getColumnIndex(projections[1]));
            long id = cursorData.getLong(cursorData.getColumnIndex(projections[0]));
            // Appends the row id to the images collection uri; for example, id 42 gives that uri
            // followed by "/42".
            Uri contentUri = ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            PhotosModel photos = new PhotosModel(bucketId, folderName, data, title, contentUri);
            List<PhotosModel> photosList = photoData.get(bucketId);
            if (photosList == null) {
                photosList = new ArrayList<>();
            }
            photosList.add(photos);
            photoData.put(bucketId, photosList);
            if (!bucketIds.contains(bucketId)) {
                bucketIds.add(bucketId);
            }
        }
        return photoData;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to a successful capture for this request code. The camera has written to
        // photoUri, which goes to CropActivity as the "url" extra without the "CamOrGallery" flag
        // that openCrop sets.
        if (requestCode == CAPTURE_IMAGE && resultCode == RESULT_OK) {
            if (photoUri != null) {
                Intent i = new Intent(this, CropActivity.class);
                i.putExtra("url", photoUri.toString());
                biometricCheck.setLockRequest(false);
                startActivity(i);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records when the user left, for the away-time check in onResume.
        Constants.awayFromAppTimeStart = System.currentTimeMillis();
        WebelinxAdManager.inApp = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        WebelinxAdManager.inApp = true;
        // Prompts only when the lock is requested, no dialog is showing, a pause has been recorded
        // and the away time has passed. Otherwise the lock is re-armed, so a return from a screen
        // launched here skips the prompt once.
        if (biometricCheck.isLockRequest() && !biometricCheck.isShowing() && Constants.awayFromAppTimeStart > 0 && Constants.isAwayTimePassed()) {
            biometricCheck.showBiometricDialog();
        } else {
            biometricCheck.setLockRequest(true);
            biometricCheck.setShowing(false);
        }
        restartAd();
    }

    private void restartAd() {
        // Ad removal is stored as a boolean keyed by the no_ads_id string in the packageName +
        // ".InApp" preferences.
        SharedPreferences prefPurchased = getSharedPreferences(getPackageName() + ".InApp", Context.MODE_PRIVATE);
        boolean isRemoved = prefPurchased.getBoolean(getResources().getString(R.string.no_ads_id), false);
        if (!isRemoved) {
            if (WebelinxAdManager.getInstance() != null) {
                WebelinxAdManager.getInstance().setAdManagerListener(this);
            }

            // Creates an ad manager when none exists.
            if (WebelinxAdManager.getInstance() == null) {
                WebelinxAdManager adManager = new WebelinxAdManager(this, false);
            }
        } else {
            // With ads removed, the banner is hidden only if it already has children and an ad
            // manager exists.
            if (BannerHolder != null && BannerHolder.getChildCount() > 0 && WebelinxAdManager.getInstance() != null) {
                BannerHolder.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // If an interstitial is shown, the screen is removed in onInterstitialClose; otherwise it
        // is removed here at once.
        if (WebelinxAdManager.getInstance() == null || !WebelinxAdManager.getInstance().showAd(this, getString(R.string.Ad))) {
            Constants.getInstance().removeActivity();
        }
    }

    @Override
    public void onInterstitialShow(String placementId) {
        // Showing an interstitial counts as leaving the app's flow, so the lock request is cleared
        // to avoid a prompt when it closes.
        biometricCheck.setLockRequest(false);
    }

    @Override
    public void onInterstitialClose(String placementId) {
        Constants.getInstance().removeActivity();
    }

    @Override
    public void onInterstitialLoaded(String placementId) {
    }

    @Override
    public void onNativeLoaded() {
    }

    @Override
    public void onBannerLoaded() {
        if (BannerHolder != null) {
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
    public void onRewardedVideoEnds(String placementId, boolean request) {

    }

    @Override
    protected void onDestroy() {
        // Frees Glide's in-memory image cache held by the grid thumbnails.
        GlideApp.get(this).clearMemory();
        super.onDestroy();
    }

    public void openImageList(int pos) {
        biometricCheck.setLockRequest(false);
        Intent i = new Intent(this, ImagesGridActivity.class);
        // Passes the tapped folder's position to ImagesGridActivity as "POS".
        i.putExtra("POS", pos);
        startActivity(i);
    }

    public void openCrop(String url) {
        biometricCheck.setLockRequest(false);
        Intent i = new Intent(this, CropActivity.class);
        // Marks this as a gallery pick; the camera route in onActivityResult does not set this
        // extra.
        i.putExtra("CamOrGallery", true);
        i.putExtra("url", url);
        startActivity(i);
    }

    private class GetGalleryBuckets extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                realFilePaths();
                // Set even when realFilePaths caught its own exception and left an empty map.
                gotImages = true;
            } catch (Exception e) {
                return null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Boolean aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread, so the adapter receives the static map and id list only
            // after the query has finished.
            galleryPickerAdapter.setData(userImagesList, bucketIds);
        }
    }
}
