/*
 * Lets the user crop and rotate an image whose URI arrives in the "url" extra, then saves the
 * result as a 720x720 PNG in app-private storage and passes its path on. onCreate starts loading
 * the image into the cropper view, and setOnClick wires the buttons. The done button requests the
 * crop, and its completion listener scales the bitmap into croppedImage and then calls
 * setStoredImage. setStoredImage names the file from a random 18-character prefix plus a counter
 * kept in the "CROP" preferences. Depending on Constants.IMAGE_MODE, it then either opens
 * EntryEditorActivity with the path or stores the path in the "IMAGE" preferences and clears the
 * tracked activities. Pause and resume record time spent away from the app so onResume can decide
 * whether to demand a biometric check.
 */
package com.valrebex.app.gallery;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.valrebex.app.Ads.WebelinxAdManager;
import com.valrebex.app.DiaryActivity;
import com.valrebex.app.EntryEditor.EntryEditorActivity;
import com.valrebex.app.Helpers.Constants;
import com.valrebex.app.Helpers.LocaleHelper;
import com.valrebex.app.R;
import com.valrebex.app.biometric.BiometricCheck;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class CropActivity extends DiaryActivity implements WebelinxAdManager.AdManagerListener, BiometricCheck.BiometricCheckListener {

    CropImageView cropImageView;
    ImageView cropRotateLeftBtn, cropRotateRightBtn, cropDoneBtn;
    /**
     * Only the crop-complete listener sets this, always scaled to 720x720; setStoredImage does
     * nothing while it is still null.
     */
    Bitmap croppedImage;
    /**
     * Its lock request is cleared before this screen starts the editor or shows an interstitial,
     * so that returning from those does not trigger a biometric prompt.
     */
    BiometricCheck biometricCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            LocaleHelper.setAppLocale(this);
            setContentView(R.layout.activity_crop);
        } catch (Exception | java.lang.OutOfMemoryError e) {
            Toast.makeText(this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
            Constants.getInstance().removeActivity();
        }

        biometricCheck = new BiometricCheck(this);
        biometricCheck.setBiometricCheckListener(this);

        // Constructs a new ad manager on every create; the listener is registered only if
        // getInstance returns an instance afterwards.
        new WebelinxAdManager(this, false);
        if (WebelinxAdManager.getInstance() != null) {
            //implement ad manager listener
            WebelinxAdManager.getInstance().setAdManagerListener(this);
        }

        ImageView imageView = findViewById(R.id.background);
        String bgName = "bg_" + Constants.getInstance().appBackground;
        // The drawable name is "bg_" followed by the stored background setting; getIdentifier
        // yields 0 when no such drawable exists, and that value is passed to Glide unchanged.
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
        // Registers in the Constants activity list that removeActivity and clearActivities act on
        // later.
        Constants.getInstance().addActivity(this);
        cropImageView = findViewById(R.id.crop_image_view);
        try {
            // With no "url" extra, getStringExtra returns null and Uri.parse throws, so the catch
            // shows a toast and finishes before any click listeners are set.
            Uri uri = Uri.parse(getIntent().getStringExtra("url"));
            cropImageView.setImageUriAsync(uri);
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        setOnClick();
    }

    private void setOnClick() {
        // Fires when the getCroppedImageAsync call made by the done button completes.
        cropImageView.setOnCropImageCompleteListener(new CropImageView.OnCropImageCompleteListener() {
            @Override
            public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
                try {
                    // Scales to exactly 720x720 whatever the crop's shape, without filtering; for
                    // example, a 1080x540 crop is shrunk to 2/3 width and stretched to 4/3 height.
                    // Out-of-memory errors here or in saving end in a toast only.
                    croppedImage = Bitmap.createScaledBitmap(result.getBitmap(), 720, 720, false);
                    setStoredImage();
                } catch (Exception | java.lang.OutOfMemoryError e) {
                    Toast.makeText(CropActivity.this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
                }
            }

        });

        cropRotateLeftBtn = findViewById(R.id.rotateLeftButton);
        cropRotateLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rotates in 90-degree steps: a negative value turns counter-clockwise, and the
                // right button's positive value turns clockwise.
                cropImageView.rotateImage(-90);
            }
        });

        cropRotateRightBtn = findViewById(R.id.rotateRightButton);
        cropRotateRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.rotateImage(90);
            }
        });

        cropDoneBtn = findViewById(R.id.nextButton);
        cropDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns nothing; the cropped bitmap reaches the completion listener set above.
                cropImageView.getCroppedImageAsync();
            }
        });
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through onBackPressed so that an interstitial may be shown before
                // leaving.
                onBackPressed();
            }
        });
    }

    /**
     * Builds an 18-character file-name prefix from the 36 upper-case letters and digits. nextFloat
     * is in [0,1), so the index floor(f*36) stays within 0..35; for example, f=0.999 gives 35, the
     * last character.
     */
    protected String getSaltString() {
        String SALTCHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        StringBuilder salt = new StringBuilder();
        Random rnd = new Random();
        while (salt.length() < 18) { // length of the random string.
            int index = (int) (rnd.nextFloat() * SALTCHARS.length());
            salt.append(SALTCHARS.charAt(index));
        }
        return salt.toString();
    }

    @Override
    protected void attachBaseContext(Context base) {

        // Reads the saved language (default "en") and wraps the base context before attachment, so
        // resources resolve in that locale from the start.
        SharedPreferences sharedPref = base.getSharedPreferences("Locale", MODE_PRIVATE);
        String lang = sharedPref.getString("Language", "en");
        super.attachBaseContext(LocaleHelper.wrap(base, lang));
    }

    private void setStoredImage() {
        if (croppedImage != null) {

            File directory;
            File wallpaperDirectory;
            directory = getFilesDir();
            // Files go to a subdirectory named after the package inside internal storage. If it is
            // missing and mkdirs fails, only a log line is written, and opening the stream below
            // then throws into the catch.
            wallpaperDirectory = new File(directory.getAbsolutePath() + File.separator + getPackageName());

            if (!wallpaperDirectory.exists() && !wallpaperDirectory.mkdirs()) {
                Log.v("TEST", "No directory");
            }

            SharedPreferences lastSuffix = getSharedPreferences("CROP", MODE_PRIVATE);
            // The counter starts at 0, so the first name is prefix+"0.png" and the next
            // prefix+"1.png"; names differ even if two random prefixes match.
            int next = lastSuffix.getInt("suffix", 0);
            String pictureFile = getSaltString() + String.valueOf(next) + ".png";
            File imageFile = new File(wallpaperDirectory, pictureFile);

            SharedPreferences.Editor edit = lastSuffix.edit();
            // The counter advances before the write, so a failed save still uses up that number;
            // apply() stores it asynchronously.
            edit.putInt("suffix", ++next);
            edit.apply();

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(imageFile);

                // PNG is lossless, so the quality value 100 has no effect on the output.
                croppedImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                // Closed here on success; the finally block closes again and swallows any
                // exception from that second close.
                fos.close();
                Log.v("TEST", "location saved in editor!");
                // In new_main mode the editor opens directly with the file path; in other modes
                // the path is saved under a mode-specific key for an earlier screen to read.
                if (Constants.IMAGE_MODE.equalsIgnoreCase(getString(R.string.new_main))) {
                    Intent editorIntent = new Intent(this, EntryEditorActivity.class);
                    editorIntent.putExtra("url", imageFile.getPath());
                    biometricCheck.setLockRequest(false);
                    startActivity(editorIntent);
                } else {
                    SharedPreferences sharedPreferences = getSharedPreferences("IMAGE", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // new_add has its own key; every other mode falls back to the edit_main key.
                    if (Constants.IMAGE_MODE.equalsIgnoreCase(getString(R.string.new_add))) {
                        editor.putString(getString(R.string.new_add), imageFile.getPath());
                    } else {
                        editor.putString(getString(R.string.edit_main), imageFile.getPath());
                    }
                    editor.apply();
                    Constants.getInstance().clearActivities();
                }
            } catch (Exception e) {
                Log.e("CROP_TEST", e.toString());
                Toast.makeText(this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With no ad manager, or when showAd returns false, the activity is removed at once; when
        // an ad does show, removal waits for onInterstitialClose.
        if (WebelinxAdManager.getInstance() == null ||
                !WebelinxAdManager.getInstance().showAd(this, getString(R.string.Ad))) {
            Constants.getInstance().removeActivity();
        }

    }

    @Override
    public void onInterstitialLoaded(String provider) {

    }

    @Override
    public void onInterstitialShow(String provider) {
        // The interstitial pauses this screen, so the lock request is cleared to keep the resume
        // after the ad from prompting.
        biometricCheck.setLockRequest(false);
    }

    @Override
    public void onInterstitialClose(String provider) {
        Constants.getInstance().removeActivity();
    }


    @Override
    public void onBannerLoaded() {

    }

    @Override
    public void onBannerFailedToLoad() {

    }


    @Override
    public void onRewardedVideoEnds(String provider, boolean isCompleted) {

    }

    @Override
    public void onNativeLoaded() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks when the user left so that onResume can ask isAwayTimePassed whether to prompt.
        Constants.awayFromAppTimeStart = System.currentTimeMillis();
        WebelinxAdManager.inApp = false;

    }

    @Override
    protected void onResume() {
        super.onResume();

        WebelinxAdManager.inApp = true;
        // Prompts only if a lock was requested, no dialog is already showing, and the away time
        // has passed; every other path re-arms the lock request for the next pause.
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
    protected void onDestroy() {
        // Frees Glide's memory cache, which holds the background image loaded in onCreate.
        Glide.get(this).clearMemory();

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
        // On failed biometrics, sends the user to the home screen instead of revealing this one;
        // the activity itself is not finished.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);

    }
}
