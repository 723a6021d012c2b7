/*
 * Builds a statistics screen from every stored diary entry: a background task loads all entries
 * and reduces them to counts and most-frequent values, and the UI thread then draws those results.
 * The results are passed from the worker thread to the UI thread through instance fields:
 * numberOfAll, numberOfImages, emo_1 to emo_3, bg_1, cbg_1 and col_1. The task runs again on each
 * resume. Around this, the activity handles navigation buttons, interstitial ad callbacks and a
 * biometric lock that re-arms on resume unless an in-app navigation or an ad cleared the lock
 * request.
 */
package com.valrebex.app.Statistics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.valrebex.app.Ads.WebelinxAdManager;
import com.valrebex.app.CustomizeActivity;
import com.valrebex.app.Database.DiaryEntry;
import com.valrebex.app.DiaryActivity;
import com.valrebex.app.DiaryApplication;
import com.valrebex.app.GlidePackage.GlideApp;
import com.valrebex.app.Helpers.Constants;
import com.valrebex.app.Helpers.LocaleHelper;
import com.valrebex.app.MainActivity;
import com.valrebex.app.R;
import com.valrebex.app.SettingsActivity;
import com.valrebex.app.analytics.NikiAnalytics;
import com.valrebex.app.biometric.BiometricCheck;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class StatisticsActivity extends DiaryActivity implements WebelinxAdManager.AdManagerListener, BiometricCheck.BiometricCheckListener {
    /**
     * Filled by GetData on the worker thread from the database and read only by processStatistics.
     */
    protected List<DiaryEntry> mDataset;
    /**
     * Ids of the three most frequent emotions, in descending frequency; -1 means there were too
     * few distinct emotions to fill that rank.
     */
    int emo_1 = -1;
    int emo_2 = -1;
    int emo_3 = -1;
    int bg_1 = -1;
    int cbg_1 = -1;
    /**
     * The sentinel is MIN_VALUE rather than -1 because -1 is a valid colour (opaque white,
     * 0xFFFFFFFF), so any ordinary sentinel could be a real entry colour.
     */
    int col_1 = Integer.MIN_VALUE;
    BiometricCheck biometricCheck;
    /**
     * Starts at -1 in onCreate, so the first onResume always differs from the app background and
     * loads it.
     */
    private int currentBackground;
    /**
     * Positions in the emotion frequency list, written by findThreeBiggest; -1 means no position
     * was found for that rank.
     */
    int firstIndex;
    int secondIndex;
    int thirdIndex;
    ImageView emoOne;
    ImageView emoTwo;
    ImageView emoThree;
    ImageView backgroundImage;
    ImageView cardImage;
    View colorImageView;
    TextView allEntries;
    TextView picturesInEntries;
    boolean errorHappened = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            LocaleHelper.setAppLocale(this);
            setContentView(R.layout.activity_statistics);
        } catch (Exception | OutOfMemoryError e) {
            Toast.makeText(this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // The listener is registered before onResume runs, so the dialog callbacks reach this
        // activity.
        biometricCheck = new BiometricCheck(this);
        biometricCheck.setBiometricCheckListener(this);

        Constants.getInstance().addActivity(this);

        try {
            initializeViews();
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
            finish();
        }

        ConstraintLayout holder = findViewById(R.id.comingSoonHolder);
        if (holder != null) {
            holder.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.bottomBarHighlighted, null));
        } else {
            Toast.makeText(this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
            finish();
        }

        // Forces onResume to treat the background as changed on first show.
        currentBackground = -1;

        new WebelinxAdManager(StatisticsActivity.this, false);
        // The ad listener is attached only when the manager singleton exists; without it,
        // interstitial callbacks never reach this screen.
        if (WebelinxAdManager.getInstance() != null) {
            WebelinxAdManager.getInstance().setAdManagerListener(this);
        }

        // Loading and counting run off the UI thread. The UI is updated later in
        // GetData.onPostExecute.
        new GetData().execute();
        initClicks();

        new NikiAnalytics().activityOpenedEvent("StatisticsActivity");
    }

    private void initClicks() {
        findViewById(R.id.homeButton).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the lock request makes the next onResume take the else branch
                        // and skip the biometric prompt, because this is in-app navigation.
                        // REORDER_TO_FRONT reuses an existing MainActivity instead of stacking a
                        // new one.
                        biometricCheck.setLockRequest(false);
                        Intent start = new Intent(StatisticsActivity.this, MainActivity.class);
                        start.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(start);
                    }
                }
        );

        findViewById(R.id.customizeButton).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        biometricCheck.setLockRequest(false);
                        Intent start = new Intent(StatisticsActivity.this, CustomizeActivity.class);
                        start.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(start);
                    }
                }
        );

        findViewById(R.id.comingSoonButton).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }
        );

        findViewById(R.id.settingsButton).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        biometricCheck.setLockRequest(false);
                        Intent start = new Intent(StatisticsActivity.this, SettingsActivity.class);
                        start.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(start);
                    }
                }
        );
    }

    private void initializeViews() throws Exception {
        emoOne = findViewById(R.id.emoOne);
        emoTwo = findViewById(R.id.emoTwo);
        emoThree = findViewById(R.id.emoThree);
        backgroundImage = findViewById(R.id.backgroundImage);
        cardImage = findViewById(R.id.cardImage);
        colorImageView = findViewById(R.id.colorImageView);
        allEntries = findViewById(R.id.numberOfEntriesText);
        picturesInEntries = findViewById(R.id.numberOfPicturesText);
    }

    @Override
    public void onBackPressed() {
        // Overrides the default back behaviour: instead of finishing, this screen stays in the
        // task and MainActivity is brought forward.
        biometricCheck.setLockRequest(false);
        Intent start = new Intent(StatisticsActivity.this, MainActivity.class);
        start.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(start);
    }

    @Override
    public void onInterstitialLoaded(String source) {

    }

    @Override
    public void onInterstitialShow(String source) {
        // Returning from a full-screen ad should not count as leaving the app, so the lock request
        // is cleared before the ad covers this screen.
        biometricCheck.setLockRequest(false);
    }

    @Override
    public void onInterstitialClose(String source) {
        finish();
    }

    @Override
    public void onBannerLoaded() {

    }

    @Override
    public void onBannerFailedToLoad() {

    }

    @Override
    public void onNativeLoaded() {

    }

    @Override
    public void onRewardedVideoEnds(String source, boolean onProgress) {

    }

    @Override
    public void biometricSucceeded() {
        biometricCheck.setShowing(false);
        biometricCheck.setLockRequest(false);
    }

    @Override
    public void biometricFailed() {
        biometricCheck.setShowing(false);
        // On failure the user is sent to the device home screen. NEW_TASK is required to launch
        // the launcher as a separate task.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    int numberOfImages;
    int numberOfAll;

    /**
     * Runs on GetData's worker thread. Each attribute is reduced the same way: a HashSet gives the
     * distinct values, and a parallel list holds each value's count in the set's iteration order.
     * That order matches toArray() because the set is not modified in between. Example: emotions
     * [2,2,5,7,7,7] give distinct {2,5,7} and counts [2,1,3] in that iteration order, so emo_1=7,
     * emo_2=2 and emo_3=5.
     */
    public void processStatistics() throws Exception, OutOfMemoryError {
        numberOfImages = 0;
        numberOfAll = mDataset.size();
        resetIndexes();
        emo_1 = emo_2 = emo_3 = -1;

        List<Integer> allEmos = new ArrayList<Integer>();
        List<Integer> allBackgrounds = new ArrayList<Integer>();
        List<Integer> allCardBackgrounds = new ArrayList<Integer>();
        List<Integer> allColors = new ArrayList<Integer>();


        for (DiaryEntry entry : mDataset) {
            allEmos.add(entry.getEmotion());
            allBackgrounds.add(entry.getBackground());
            allCardBackgrounds.add(entry.getCardBackground());
            allColors.add(entry.getColor());
            // A non-null main image counts as one picture, and each item in the extra image list
            // counts as one more. An entry with a main image and 3 extras adds 4.
            numberOfImages = numberOfImages + (entry.getMainImageUrl() != null ? 1 : 0);
            numberOfImages = numberOfImages + (entry.getExtraImageUrl() != null ? entry.getExtraImageUrl().size() : 0);
        }

        Set<Integer> biggestEmos = new HashSet<Integer>(allEmos);
        ArrayList<Integer> emoFrequency = new ArrayList<>();
        for (Integer emo : biggestEmos) {
            emoFrequency.add(Collections.frequency(allEmos, emo));
        }
        // findThreeBiggest shifts the old index values down, so resetIndexes must run before it;
        // otherwise a rank with no candidate would keep an index from the previous run.
        findThreeBiggest(emoFrequency);
        Object[] emos = biggestEmos.toArray();

        // The size checks guard the ranks that findThreeBiggest could not fill. With two distinct
        // emotions, thirdIndex stays -1 and emo_3 stays -1.
        if (emoFrequency.size() > 0)
            emo_1 = (int) emos[firstIndex];
        if (emoFrequency.size() > 1)
            emo_2 = (int) emos[secondIndex];
        if (emoFrequency.size() > 2)
            emo_3 = (int) emos[thirdIndex];

        resetIndexes();

        Set<Integer> biggestBgs = new HashSet<Integer>(allBackgrounds);
        ArrayList<Integer> bgFrequency = new ArrayList<>();
        for (Integer emo : biggestBgs) {
            bgFrequency.add(Collections.frequency(allBackgrounds, emo));
        }
        emos = biggestBgs.toArray();
        if (!bgFrequency.isEmpty())
            bg_1 = (int) emos[bgFrequency.indexOf(Collections.max(bgFrequency))];

        Set<Integer> biggestCbg = new HashSet<Integer>(allCardBackgrounds);
        ArrayList<Integer> cbgFrequency = new ArrayList<>();
        for (Integer emo : biggestCbg) {
            cbgFrequency.add(Collections.frequency(allCardBackgrounds, emo));
        }
        emos = biggestCbg.toArray();
        if (!cbgFrequency.isEmpty())
            cbg_1 = (int) emos[cbgFrequency.indexOf(Collections.max(cbgFrequency))];

        Set<Integer> biggestCol = new HashSet<Integer>(allColors);
        ArrayList<Integer> colFrequency = new ArrayList<>();
        for (Integer emo : biggestCol) {
            colFrequency.add(Collections.frequency(allColors, emo));
        }
        emos = biggestCol.toArray();
        if (!colFrequency.isEmpty())
            col_1 = (int) emos[colFrequency.indexOf(Collections.max(colFrequency))];
    }

    private void resetIndexes() {
        firstIndex = -1;
        secondIndex = -1;
        thirdIndex = -1;
    }

    /**
     * Single pass that keeps the three largest values and their positions, shifting each rank down
     * when a larger value arrives. Comparisons are strict, so an equal count does not displace an
     * earlier one. Trace [2,1,3]: i=0 sets firstIndex=0; i=1 sets secondIndex=1; i=2 moves these
     * down to thirdIndex=1 and secondIndex=0, then sets firstIndex=2.
     */
    private void findThreeBiggest(ArrayList<Integer> nums) {
        int first = Integer.MIN_VALUE, second = Integer.MIN_VALUE, third = Integer.MIN_VALUE;
        for (int i = 0; i < nums.size(); i++) {
            if (nums.get(i) > first) {
                third = second;
                second = first;
                first = nums.get(i);
                thirdIndex = secondIndex;
                secondIndex = firstIndex;
                firstIndex = i;
            } else if (nums.get(i) > second) {
                third = second;
                second = nums.get(i);
                thirdIndex = secondIndex;
                secondIndex = i;
            } else if (nums.get(i) > third) {
                third = nums.get(i);
                thirdIndex = i;
            }
        }
    }

    /**
     * Counts decimal digits by dividing by 10 until zero, for example 1234 gives 4. Zero is
     * handled first because the loop would return 0 for it, and the sign is dropped so -45 gives
     * 2.
     */
    int numlength(int n) {
        if (n == 0) {
            return 1;
        }

        int l = 0;
        n = Math.abs(n);

        while (n > 0) {
            n /= 10;
            ++l;
        }

        return l;
    }

    private void showBestData() {
        //number of entries
        int numlenght = numlength(numberOfAll);
        // Shrinks the number as it gets longer so it fits its slot. One or two digits keep the
        // layout's size; 3, 4 and 5 digits use 34, 26 and 22; six or more use 18.
        // setTextSize(float) takes scaled-pixel units.
        switch (numlenght) {
            case 1:
            case 2:
                break;
            case 3:
                allEntries.setTextSize(34);
                break;
            case 4:
                allEntries.setTextSize(26);
                break;
            case 5:
                allEntries.setTextSize(22);
                break;
            default:
                allEntries.setTextSize(18);
                break;
        }
        allEntries.setText(String.valueOf(numberOfAll));

        //number of pictures
        numlenght = numlength(numberOfImages);
        switch (numlenght) {
            case 1:
            case 2:
                break;
            case 3:
                picturesInEntries.setTextSize(34);
                break;
            case 4:
                picturesInEntries.setTextSize(26);
                break;
            case 5:
                picturesInEntries.setTextSize(22);
                break;
            default:
                picturesInEntries.setTextSize(18);
                break;
        }
        picturesInEntries.setText(String.valueOf(numberOfImages));

        //most common color
        if (col_1 != Integer.MIN_VALUE)
            colorImageView.setBackgroundColor(col_1);

        //most common emotion
        if (emo_1 != -1) {
            // The drawable is looked up by a name built from the emotion id, for example
            // emotion_7. getIdentifier returns 0 when no drawable of that name exists.
            int resId = getResources().getIdentifier("emotion_" + emo_1, "drawable", getPackageName());
            loadImage(resId, emoOne);
        } else
            emoOne.setImageDrawable(null);
        if (emo_2 != -1) {
            int resId = getResources().getIdentifier("emotion_" + emo_2, "drawable", getPackageName());
            loadImage(resId, emoTwo);
        } else
            emoTwo.setImageDrawable(null);
        if (emo_3 != -1) {
            int resId = getResources().getIdentifier("emotion_" + emo_3, "drawable", getPackageName());
            loadImage(resId, emoThree);
        } else
            emoThree.setImageDrawable(null);

        // most common background
        if (bg_1 != -1) {
            int resId = getResources().getIdentifier("bg_" + bg_1, "drawable", getPackageName());
            // The multiplier makes Glide first show the same image at 20% of its size while the
            // full image loads.
            loadImageV2(resId, backgroundImage, 0.2f);
        }

        //cardbackground most common
        if (cbg_1 != -1) {
            int resId = getResources().getIdentifier("card_" + cbg_1, "drawable", getPackageName());
            loadImageV2(resId, cardImage, 0.5f);
        }
    }

    /**
     * Image failures, including OutOfMemoryError, are logged and swallowed, so one image that
     * cannot load does not stop the rest of the screen from drawing.
     */
    private void loadImage(int resource, ImageView imageView) {
        try {
            Glide.with(this)
                    .load(resource)
                    .into(imageView);
        } catch (Exception | OutOfMemoryError e) {
            Log.v("TAG", "OOM happened");
        }
    }

    private void loadImageV2(int resource, ImageView imageView, float thumbnail) {
        try {
            Glide.with(this)
                    .load(resource)
                    .thumbnail(thumbnail)
                    .into(imageView);
        } catch (Exception | OutOfMemoryError e) {
            Log.v("TAG", "OOM happened");
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The saved language ("en" if none is stored) is applied by wrapping the context before
        // super.attachBaseContext, so every resource this activity resolves uses that locale.
        SharedPreferences sp = newBase.getSharedPreferences("Locale", MODE_PRIVATE);
        String language = sp.getString("Language", "en");
        Context context = LocaleHelper.wrap(newBase, language);
        super.attachBaseContext(context);
    }

    private class GetData extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            // The flag is reset at the start of each run, so an error from an earlier run does not
            // block a later successful one.
            errorHappened = false;
            try {
                mDataset = DiaryApplication.db.diaryEntryDao().getAll();
                processStatistics();
            } catch (Exception | OutOfMemoryError e) {
                errorHappened = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the UI thread after doInBackground, so the views are touched only here.
            if (!errorHappened) {
                showBestData();
            } else {
                Toast.makeText(StatisticsActivity.this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // The prompt appears only if all of these hold: a lock was requested, no dialog is already
        // up, an away time was recorded, and enough time has passed. Otherwise the lock is
        // re-armed for the next time the app is left.
        if (biometricCheck.isLockRequest() && !biometricCheck.isShowing() && Constants.awayFromAppTimeStart > 0 && Constants.isAwayTimePassed()){
            biometricCheck.showBiometricDialog();
        }else{
            biometricCheck.setLockRequest(true);
            biometricCheck.setShowing(false);
        }

        // The screen background is reloaded only when the app-wide choice has changed since the
        // last resume.
        if (currentBackground != Constants.getInstance().appBackground) {
            currentBackground = Constants.getInstance().appBackground;
            ImageView backgroundView = findViewById(R.id.background);
            int resId = getResources().getIdentifier("bg_"+currentBackground, "drawable", getPackageName());
            if (backgroundView != null)
                try {
                    Glide.with(this)
                            .load(resId)
                            .into(backgroundView);
                } catch (Exception | OutOfMemoryError e) {
                    Log.v("TAG","OOM happened");
                }
        }

        // Statistics are recomputed on each resume, so entries changed on other screens are
        // reflected when the user returns.
        new GetData().execute();
    }

    @Override
    protected void onDestroy() {
        // Frees Glide's in-memory cache of the large background and card drawables this screen
        // loaded.
        GlideApp.get(this).clearMemory();
        super.onDestroy();
    }
}
