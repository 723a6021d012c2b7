/*
 * Shows one saved diary entry read-only and lets the user step through all entries, edit the
 * current one, share an image, or leave. A background GetData task loads the entry by its id into
 * the shared entry field, and showSavedData then fills the date, text style, background, emotion
 * icon and image strip from it. Previous and next walk the id list held in Constants and wrap
 * around at both ends. A biometric check can run on resume after time away, while edit and
 * interstitial ads clear its lock request first. Back may show an interstitial ad, which then
 * closes the screen when it is dismissed.
 */
package com.valrebex.app.EntryEditor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.bumptech.glide.Glide;
import com.valrebex.app.Adapters.ReaderImagesAdapter;
import com.valrebex.app.Ads.WebelinxAdManager;
import com.valrebex.app.Database.DiaryEntry;
import com.valrebex.app.DiaryActivity;
import com.valrebex.app.DiaryApplication;
import com.valrebex.app.GlidePackage.GlideApp;
import com.valrebex.app.Helpers.Constants;
import com.valrebex.app.Helpers.FontTextView;
import com.valrebex.app.Helpers.LinearLayoutManagerWrapper;
import com.valrebex.app.Helpers.LocaleHelper;
import com.valrebex.app.MainActivity;
import com.valrebex.app.R;
import com.valrebex.app.analytics.NikiAnalytics;
import com.valrebex.app.biometric.BiometricCheck;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class EntryReaderActivity extends DiaryActivity implements WebelinxAdManager.AdManagerListener,BiometricCheck.BiometricCheckListener {
    BiometricCheck biometricCheck;
    /**
     * Written by GetData on a background thread and read by showSavedData on the main thread once
     * the load finishes.
     */
    DiaryEntry entry;
    /**
     * Read from the "MODE" intent extra, which defaults to 0.
     */
    public int MODE;

    /**
     * Main image first, then the extra images, rebuilt on each showSavedData call and shared with
     * the reader adapter.
     */
    ArrayList<String> extraImages;
    FontTextView dateText, desc,counterText;
    SimpleDateFormat simpleDateFormat;

    private RecyclerView.LayoutManager mLayoutManager;
    private ReaderImagesAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private ViewGroup mRecyclerViewHolder;
    /**
     * Request code for the share chooser, so onActivityResult can delete the temporary copy once
     * sharing returns.
     */
    public final int SHARE = 7472;
    /**
     * uid is the id of the shown entry, and -1 means the intent carried no id, so nothing is
     * loaded.
     */
    int year = -1, month = -1, day = -1,uid;
    Date chosenDate = null;
    String url = null;
    /**
     * Path of the temporary copy made by copyFile, which onActivityResult deletes after the share.
     */
    public String shareUrl;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
                    // The locale is applied before inflating the layout so that the views pick up
                    // the chosen language's strings.
                    LocaleHelper.setAppLocale(this);
                    setContentView(R.layout.activity_entry_reader);
                    // An ad manager is created only when none exists yet, and this screen then
                    // registers for its interstitial callbacks.
                    if (WebelinxAdManager.getInstance() == null)
                        new WebelinxAdManager(this, false);
            if (WebelinxAdManager.getInstance() != null)
                WebelinxAdManager.getInstance().setAdManagerListener(this);

                    biometricCheck = new BiometricCheck(this);
                    biometricCheck.setBiometricCheckListener(this);
                    extraImages = new ArrayList<>();
                    dateText = findViewById(R.id.dateViewText);
                    desc = findViewById(R.id.descTextView);
                    counterText=findViewById(R.id.counterText);
                    simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                    initRecyclerView();
                    MODE = getIntent().getIntExtra("MODE", 0);
                    uid = getIntent().getIntExtra("id", -1);
                    if (uid!=-1)
                        new GetData().execute(uid);
                    if(findViewById(R.id.previousButton)!=null)
                        findViewById(R.id.previousButton).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // With wrap-around, index 0 of a 5-id list goes to 4. An id
                                    // missing from the list gives -1, which becomes -2 and is
                                    // clamped back to 0.
                                    int index=Constants.getInstance().uids.indexOf(uid);
                                    if(index==0)
                                        index=Constants.getInstance().uids.size()-1;
                                    else
                                        index--;
                                    if(index<0)
                                        index=0;
                                    uid=Constants.getInstance().uids.get(index);
                                    new GetData().execute(uid);
                                }catch (Exception e){

                                }
                            }
                        });
                    else {
                        // Without a previous button the reader shows an error and finishes,
                        // although the next listener below is still attached.
                        Toast.makeText(this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
                        finish();
                    }
                    findViewById(R.id.nextButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // The last index wraps to 0. A missing id gives -1, which steps to
                                // 0, and the upper clamp keeps the index inside the list.
                                int index=Constants.getInstance().uids.indexOf(uid);
                                if(index==Constants.getInstance().uids.size()-1)
                                    index=0;
                                else
                                    index++;
                                if(index>Constants.getInstance().uids.size()-1)
                                    index=Constants.getInstance().uids.size()-1;
                                uid=Constants.getInstance().uids.get(index);
                                new GetData().execute(uid);
                            }catch (Exception e){

                            }
                        }
                    });
                    findViewById(R.id.homeButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    });
                    findViewById(R.id.editButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                new NikiAnalytics().diaryEntryEvent("open_edit_entry");
                                Intent editIntent = new Intent(EntryReaderActivity.this, EntryEditorActivity.class);
                                // An entry with no main image opens the editor with MODE 1.
                                // Otherwise no mode extra is sent.
                                if (entry.getMainImageUrl() == null)
                                    editIntent.putExtra("MODE", 1);
                                editIntent.putExtra("id", uid);
                                // The lock request is cleared so that coming back from the editor
                                // does not trigger the biometric prompt.
                                biometricCheck.setLockRequest(false);
                                startActivityForResult(editIntent, MainActivity.NEW_ENTRY_CODE);
                            } catch (Exception e) {
                                Toast.makeText(EntryReaderActivity.this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
                               finish();
                            }
                        }
                    });
        } catch (Exception | OutOfMemoryError e) {
            Toast.makeText(this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful edit reloads the same entry so that the changes show.
        if(requestCode==MainActivity.NEW_ENTRY_CODE&&resultCode==RESULT_OK)
            new GetData().execute(uid);
        // A result code of 666 from any request closes the reader.
        if(resultCode==666){
            finish();
        }
        if (requestCode == SHARE && shareUrl!=null) {
            File file = new File(shareUrl);
            // The temporary share copy is deleted only if it still exists, and only then is the
            // path reset to an empty string.
            if (file.exists()) {
                file.delete();
                shareUrl = "";
            }
        }
    }

    /**
     * Builds a new horizontal RecyclerView with its own adapter over extraImages. The pager snap
     * helper lets it scroll one image at a time. showSavedData calls this again after clearing the
     * holder, so each entry gets a fresh list view.
     */
    void initRecyclerView() {
        mRecyclerViewHolder = findViewById(R.id.extraImagesHolder);
        mRecyclerView = new RecyclerView(this);
        mLayoutManager = new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false);


        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new ReaderImagesAdapter(this, extraImages);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.scrollToPosition(0);
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);
        // Layouts without the holder still get the RecyclerView and adapter, but it is never
        // shown.
        if (mRecyclerViewHolder != null) {
            mRecyclerViewHolder.addView(mRecyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mRecyclerViewHolder.setVisibility(View.VISIBLE);
        }
    }



    @Override
    protected void attachBaseContext(Context newBase) {
        // Reads the saved language from the "Locale" preferences, falling back to "en", and wraps
        // the base context before the activity uses it.
        SharedPreferences prefs = newBase.getSharedPreferences("Locale", MODE_PRIVATE);
        String Language = prefs.getString("Language", "en");
        super.attachBaseContext(LocaleHelper.wrap(newBase, Language));
    }

    /**
     * These style fields start with defaults, and each load replaces them with the entry's stored
     * values.
     */
    int currentBackground = 0;

    int currentCard = 0;
    int currentEmotion = 0;

    int currentFont = 1;
    float currentSize = 18.0f;
    int currentColor = Color.BLACK;

    /**
     * Renders the loaded entry. Old Glide requests are cleared first so that the previous entry's
     * images do not linger or land late. The counter shows a 1-based position, so id index 2 of 10
     * gives "3/10" and an id absent from the list gives "0/10".
     */
    void showSavedData() {
        String count=Constants.getInstance().uids.indexOf(uid)+1+"/"+Constants.getInstance().uids.size();
        counterText.setText(count);
        ImageView background = findViewById(R.id.background);
        ImageView emotionView = findViewById(R.id.emotionImage);
        try {
            Glide.with(EntryReaderActivity.this).clear(background);
            Glide.with(EntryReaderActivity.this).clear(emotionView);
        } catch (Exception | OutOfMemoryError e) {
            Log.v("TAG", "OOM happened");

        }
        extraImages.clear();
        chosenDate = entry.getDate();
        // Each date part is formatted and parsed on its own. The month is made zero-based, so a
        // March entry gives 2.
        year = Integer.parseInt(new SimpleDateFormat("yyyy", Locale.ENGLISH).format(chosenDate));
        month = Integer.parseInt(new SimpleDateFormat("MM", Locale.ENGLISH).format(chosenDate)) - 1;
        day = Integer.parseInt(new SimpleDateFormat("dd", Locale.ENGLISH).format(chosenDate));
        dateText.setText(simpleDateFormat.format(chosenDate).toUpperCase());
        desc.setText(entry.getDescription());
        ArrayList<String> extraImagesUrls = entry.getExtraImageUrl();
        url = entry.getMainImageUrl();
        if (url != null)
            extraImages.add(url);
        if (extraImagesUrls.size() > 0)
            extraImages.addAll(extraImagesUrls);
        // With images the strip is rebuilt from scratch. Without them the holder is emptied and
        // hidden, so the previous entry's images disappear.
        if (extraImages.size() > 0) {
            mRecyclerViewHolder.removeAllViews();
            initRecyclerView();
            mAdapter.changeData(extraImages);
            mAdapter.notifyDataSetChanged();
        } else {
            mRecyclerViewHolder.removeAllViews();
            mRecyclerViewHolder.setVisibility(View.GONE);
        }

        currentBackground = entry.getBackground();
        // Backgrounds and emotions map to drawables named by number, so background 4 looks up
        // "bg_4". getIdentifier returns 0 when no such drawable exists.
        int id = getResources().getIdentifier("bg_" + currentBackground, "drawable", getPackageName());
        if (background != null) {
            try {
                Glide.with(EntryReaderActivity.this).load(id).into(background);
            } catch (Exception | OutOfMemoryError e) {
                Log.v("TAG", "OOM happened");
            }
        }
        currentCard = entry.getCardBackground();
        currentEmotion = entry.getEmotion();
        id = getResources().getIdentifier("emotion_" + currentEmotion, "drawable", getPackageName());
        if (emotionView != null) {
            try {
                GlideApp.with(EntryReaderActivity.this).load(id).into(emotionView);
            } catch (Exception | OutOfMemoryError e) {
                Log.v("TAG", "OOM happened");
            }
        }
        currentSize = entry.getSize();

        currentFont = entry.getFont();
        currentColor = entry.getColor();
        desc.setTextColor(currentColor);
        try {
            // Font 3 loads "font/font3.ttf" from the assets. If loading fails, the view keeps its
            // current typeface, while the colour and size are still applied.
            String fontNumber = "font" + currentFont + ".ttf";
            Typeface typeface = Typeface.createFromAsset(getAssets(), "font/" + fontNumber);
            desc.setTypeface(typeface);
        } catch (Exception e) {
        }
        desc.setTextSize(currentSize);
    }
    @Override
    protected void onResume() {
        super.onResume();
        WebelinxAdManager.inApp=true;
        if (WebelinxAdManager.getInstance() != null)
            WebelinxAdManager.getInstance().setAdManagerListener(this);
        // The prompt is skipped unless a lock is requested, none is already showing, an away start
        // time was recorded and Constants reports enough away time. Skipping re-arms the lock
        // request, so a later resume can prompt again.
        if(!biometricCheck.isLockRequest()||biometricCheck.isShowing()||Constants.awayFromAppTimeStart<=0||!Constants.isAwayTimePassed()){
            biometricCheck.setLockRequest(true);
            biometricCheck.setShowing(false);
            return;
        }
        biometricCheck.showBiometricDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records when the user left, which the next onResume checks through Constants.
        Constants.awayFromAppTimeStart=System.currentTimeMillis();
        WebelinxAdManager.inApp=false;
    }

    @Override
    public void biometricSucceeded() {
        biometricCheck.setShowing(false);
        biometricCheck.setLockRequest(false);
    }

    @Override
    public void biometricFailed() {
        biometricCheck.setShowing(false);
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    /**
     * Sends the image at sImagePath through a chooser as a content URI from the FileProvider whose
     * authority is the package name. The chooser runs under the SHARE request code so that the
     * temporary file is removed afterwards.
     */
    public void ShareToAll(String sImagePath, String text) {
        Log.v("Share", "Path: " + sImagePath);
        Log.v("Share", "Message: " + text);

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");

        Uri shareImageUri =
                FileProvider.getUriForFile(this, getPackageName(), new File(sImagePath));

        share.putExtra(Intent.EXTRA_STREAM, shareImageUri);
        share.putExtra(Intent.EXTRA_TEXT, text);
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivityForResult(Intent.createChooser(share, ""), SHARE);
    }
    /**
     * Copies inputPath into JPEG_TEMP.png inside outputPath, creating the folder first, then
     * shares that copy. Any failure shows the generic error toast, and the finally block closes
     * both streams whichever way the copy ends.
     */
    public void copyFile(String inputPath, String outputPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File folder = new File(outputPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            // The name is fixed, so each share overwrites the previous temporary copy.
            shareUrl = folder + "/JPEG_TEMP" + ".png";
            in = new FileInputStream(inputPath);
            out = new FileOutputStream(shareUrl);

            // The file is streamed in 1024-byte chunks until read returns -1.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();

            // write the output file (You have now copied the file)
            out.flush();
            out.close();

            ShareToAll(shareUrl, "");

        } catch (FileNotFoundException fnfe1) {
            Log.e("tag", fnfe1.toString());
            Toast.makeText(this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e("tag", e.toString());
            Toast.makeText(this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
            }
        }
    }
    @Override
    public void onBackPressed() {
        // The screen finishes here only when no ad manager exists or showAd returns false.
        // Otherwise onInterstitialClose finishes it once the ad is dismissed.
        if(WebelinxAdManager.getInstance()==null||!WebelinxAdManager.getInstance().showAd(this,getString(R.string.Ad)))
            finish();
    }
    @Override
    public void onRewardedVideoEnds(String AdID, boolean isRewarded){

    }
    @Override
    public void onBannerLoaded(){

    }
    @Override
    public void onNativeLoaded(){

    }
    @Override
    public void onInterstitialLoaded(String AdID){

    }
    @Override
    public void onInterstitialShow(String AdID){
        // The interstitial pauses this activity, so the lock request is cleared to stop a
        // biometric prompt when the ad returns.
        biometricCheck.setLockRequest(false);
    }
    @Override
    public void onInterstitialClose(String AdID){
        finish();
    }
    @Override
    public void onBannerFailedToLoad(){

    }

    /**
     * Loads the entry by id off the main thread, then renders it on the main thread. Any error
     * while rendering, including a null entry, shows the error toast and closes the reader.
     */
    private class GetData extends AsyncTask<Integer,Integer, Void> {

        @Override
        protected Void doInBackground(Integer... id) {
            entry= DiaryApplication.db.diaryEntryDao().loadById(id[0]);
            return null;
        }
        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            try {
                showSavedData();
            }catch (Exception e){
                Toast.makeText(EntryReaderActivity.this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }
    @Override
    protected void onDestroy() {
        // Glide's memory cache is cleared so that the entry images held for this screen are
        // released.
        Glide.get(this).clearMemory();
        super.onDestroy();
    }
}
