/*
 * Lets the user sign in to or out of a Google account, confirm backup and restore actions, and
 * keeps an app lock and an ad banner in step with the activity lifecycle. onCreate sets the locale
 * and layout, wires the buttons through initViews, builds the sign-in client and picks the visible
 * holder (sign-in or logged-in) from the last signed-in account; onActivityResult passes request
 * 2901 to handleSignInResult, which switches the same two holders. GetData turns diary rows into
 * JSON objects with Base64 text and image data plus a trailing unlock object, and RestoreData
 * parses a byte stream of such objects back into DiaryEntry rows and image files before starting
 * InsertData to replace the table. The tasks share the entries list, the progress dialog and the
 * errorBackup/errorRestore flags with the activity; GetData and RestoreData report a set flag in
 * onPostExecute and then reset it.
 */
package com.valrebex.app.Security;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.valrebex.app.Ads.WebelinxAdManager;
import com.valrebex.app.Database.DiaryEntry;
import com.valrebex.app.DiaryActivity;
import com.valrebex.app.DiaryApplication;
import com.valrebex.app.Helpers.Constants;
import com.valrebex.app.Helpers.LocaleHelper;
import com.valrebex.app.MainActivity;
import com.valrebex.app.R;
import com.valrebex.app.biometric.BiometricCheck;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives ad events, which show or hide the banner and close the screen after an interstitial,
 * and biometric results, which either clear the pending lock request or send the user to the home
 * screen.
 */
public class BackupActivity extends DiaryActivity implements WebelinxAdManager.AdManagerListener, BiometricCheck.BiometricCheckListener {
    /**
     * Owns the lock prompt; its lockRequest and showing flags are set by onResume, by the
     * biometric callbacks and by onInterstitialShow.
     */
    BiometricCheck biometricCheck;
    /**
     * Made visible when a banner loads and hidden when it fails or when the no-ads purchase flag
     * is set.
     */
    RelativeLayout BannerHolder;

    /**
     * Reset at the start of GetData; RestoreData declares a local of the same name that hides this
     * field.
     */
    JSONArray jsonArray;
    /**
     * Shared by all three tasks: GetData fills it with one batch of rows at a time, RestoreData
     * collects parsed entries in it, and InsertData inserts them and clears it on the main thread,
     * with no locking.
     */
    List<DiaryEntry> entries;

    CardView backupButton, restoreButton;
    /**
     * Created non-cancelable in onCreate, shown before background work and hidden or dismissed
     * when that work ends; onBackPressed cancels it explicitly.
     */
    ProgressDialog mProgress;

    CardView googleSignOut;
    SignInButton googleSign;
    GoogleSignInClient mGoogleSignInClient;

    /**
     * Set from doInBackground threads and read in onPostExecute on the main thread; errorRestore
     * also decides whether InsertData is started.
     */
    boolean errorRestore = false, errorBackup = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the locale or the layout fails to load, the user gets a retry message and the
        // activity is closed.
        try {
            LocaleHelper.setAppLocale(this);
            setContentView(R.layout.activity_backup);

        } catch (Exception | OutOfMemoryError e) {
            Toast.makeText(this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
            finish();
        }

        BannerHolder = findViewById(R.id.bannerHolder);
        // Registers this activity so biometricSucceeded and biometricFailed receive the outcome of
        // the lock prompt.
        biometricCheck = new BiometricCheck(this);
        biometricCheck.setBiometricCheckListener(this);

        // The new manager is not kept here; it is fetched through getInstance, which is checked
        // for null before the listener is attached.
        new WebelinxAdManager(this, false);
        if (WebelinxAdManager.getInstance() != null)
            WebelinxAdManager.getInstance().setAdManagerListener(this);

        ImageView background = findViewById(R.id.background);
        // The drawable is found by name, so an appBackground of 3 resolves "bg_3"; getIdentifier
        // returns 0 when no drawable has that name.
        int drawable = getResources().getIdentifier("bg_" + Constants.getInstance().appBackground, "drawable", getPackageName());
        if (background != null) {
            // Image loading is wrapped so that an exception or OutOfMemoryError while decoding the
            // background is only logged and does not end the activity.
            try {
                Glide.with(this).load(drawable).into(background);
            } catch (Exception | OutOfMemoryError er) {
                Log.v("TAG", "OOM happened");
            }
        }
        // The same logo drawable goes into two separate image views.
        loadRes(findViewById(R.id.logo));
        loadRes(findViewById(R.id.logo_2));

        initViews();


        // A non-null cached account means the user is already signed in, so the logged-in holder
        // is shown without a new sign-in.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);

        mGoogleSignInClient = buildGoogleSignInClient();

        if (account != null) {
            // INVISIBLE rather than GONE keeps each holder's space in the layout, so swapping them
            // does not shift the views around them.
            findViewById(R.id.signinHolder).setVisibility(View.INVISIBLE);
            findViewById(R.id.loggedInHolder).setVisibility(View.VISIBLE);

        } else {
            findViewById(R.id.signinHolder).setVisibility(View.VISIBLE);
            findViewById(R.id.loggedInHolder).setVisibility(View.INVISIBLE);
        }

        mProgress = new ProgressDialog(this);
        // Non-cancelable so taps outside the dialog or the back key cannot close it while work
        // runs; onBackPressed cancels it on its own.
        mProgress.setCancelable(false);

    }

    /**
     * Loads the app logo into the given view and only logs a failure, including an
     * OutOfMemoryError.
     */
    private void loadRes(ImageView img) {
        try {
            Glide.with(this).load(R.drawable.logo).into(img);
        } catch (Exception | OutOfMemoryError er) {
            Log.v("TAG", "OOM happened");
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the language saved under "Language" in the "Locale"
        // preferences, defaulting to "en", so resources resolve in that language from the first
        // lookup.
        super.attachBaseContext(LocaleHelper.wrap(newBase, newBase.getSharedPreferences("Locale", MODE_PRIVATE).getString("Language", "en")));
    }

    /**
     * Must run after setContentView because every lookup here needs the inflated layout;
     * mGoogleSignInClient is assigned later in onCreate but is only read when the button is
     * clicked.
     */
    void initViews() {
        googleSign = findViewById(R.id.google_button);
        googleSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                // Request code 2901 is the only code onActivityResult handles.
                startActivityForResult(signInIntent, 2901);
            }
        });

        // An empty click listener makes the holder clickable, so it takes touches that would
        // otherwise reach the views beneath it.
        findViewById(R.id.signinHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        backupButton = findViewById(R.id.backupButton);
        backupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Backup runs only after the user confirms in a yes/no dialog with an empty title.
                AlertDialog alertDialog = new AlertDialog.Builder(BackupActivity.this).create();

                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The progress message is shown on the main thread before
                                // CreateFile is called, so it is already visible while the backup
                                // step runs.
                                mProgress.setMessage(getString(R.string.backupCreate));
                                mProgress.show();
                                CreateFile();
                                dialog.dismiss();
                            }
                        });

                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.setTitle("");
                alertDialog.setMessage(getString(R.string.backupText));
                alertDialog.show();
            }
        });

        restoreButton = findViewById(R.id.restoreButton);
        restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(BackupActivity.this).create();

                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Unlike backup, no progress is shown here;
                                // RestoreData.onPreExecute shows the restore message itself.
                                ReadFile();
                                dialog.dismiss();
                            }
                        });

                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                alertDialog.setTitle("");
                alertDialog.setMessage(getString(R.string.restoreText));
                alertDialog.show();
            }
        });

        googleSignOut = findViewById(R.id.signoutButton);
        googleSignOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOut();
            }
        });

        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    @Override
    protected void onPause() {
        super.onPause();

        // The time the user left is recorded for onResume, which compares it through
        // Constants.isAwayTimePassed to decide whether to prompt.
        Constants.awayFromAppTimeStart = System.currentTimeMillis();
        WebelinxAdManager.inApp = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        WebelinxAdManager.inApp = true;

        // The prompt appears only when a lock is requested, no prompt is already showing, a leave
        // time was recorded and the away time has passed; otherwise the flags are reset to
        // lockRequest true and showing false so a later resume can still prompt.
        if ((biometricCheck.isLockRequest() && !biometricCheck.isShowing())) {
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

        // Integer.MIN_VALUE marks "no custom color"; the three buttons are painted together, so
        // comparing only the sign-out card's current color is enough to skip repainting when
        // nothing changed.
        if (Constants.getInstance().buttonsColor != Integer.MIN_VALUE && Constants.getInstance().buttonsColor != googleSignOut.getCardBackgroundColor().getDefaultColor()) {
            googleSignOut.setCardBackgroundColor(Constants.getInstance().buttonsColor);
            backupButton.setCardBackgroundColor(Constants.getInstance().buttonsColor);
            restoreButton.setCardBackgroundColor(Constants.getInstance().buttonsColor);
        }

        WebelinxAdManager.inApp = true;
        restartAd();

    }

    /**
     * The no-ads purchase flag is read from the "<package>.InApp" preferences under the no_ads_id
     * string; when it is set the banner is hidden, otherwise this activity is re-registered as
     * listener or a manager is created if none exists.
     */
    private void restartAd() {
        if (getSharedPreferences(getPackageName()
                + ".InApp", MODE_PRIVATE).getBoolean(
                getResources().getString(R.string.no_ads_id), false)) {
            // The banner is hidden only when it already holds a child view and a manager exists.
            if (BannerHolder != null && BannerHolder.getChildCount() > 0 && WebelinxAdManager.getInstance() != null) {
                BannerHolder.setVisibility(View.GONE);
            }
        } else {
            if (WebelinxAdManager.getInstance() != null)
                WebelinxAdManager.getInstance().setAdManagerListener(this);

            if (WebelinxAdManager.getInstance() == null) {
                new WebelinxAdManager(this, false);
            }
        }

    }


    /**
     * The completion listener runs whether or not sign-out succeeded, and it is bound to this
     * activity so it is not called after the activity stops.
     */
    private void signOut() {
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // After sign-out the sign-in holder is shown again, matching the state
                        // onCreate uses when there is no cached account.
                        Toast.makeText(BackupActivity.this, R.string.signOutCompleted, Toast.LENGTH_LONG).show();
                        findViewById(R.id.signinHolder).setVisibility(View.VISIBLE);
                        findViewById(R.id.loggedInHolder).setVisibility(View.INVISIBLE);
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked; whether sign-in worked is decided by the success or
        // failure of the task in handleSignInResult.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 2901:
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleSignInResult(task);
                break;
        }
    }


    /**
     * Build a Google SignIn client.
     */
    private GoogleSignInClient buildGoogleSignInClient() {
        // The default sign-in options plus the user's email address.
        GoogleSignInOptions signInOptions =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .build();
        return GoogleSignIn.getClient(this, signInOptions);
    }

    /**
     * Called after the user has signed in.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        Log.i("DRIVE", "Update view with sign in account task");

        // Add callbacks on sign in success or failure
        completedTask.addOnSuccessListener(
                new OnSuccessListener<GoogleSignInAccount>() {
                    @Override
                    public void onSuccess(GoogleSignInAccount googleSignInAccount) {
                        Log.i("DRIVE", "Sign in success");
                        // Success switches to the logged-in holder, the reverse of what signOut
                        // does.
                        findViewById(R.id.signinHolder).setVisibility(View.INVISIBLE);
                        findViewById(R.id.loggedInHolder).setVisibility(View.VISIBLE);
                        Toast.makeText(BackupActivity.this, R.string.signedInSuccess, Toast.LENGTH_LONG).show();
                    }
                })
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                Log.w("DRIVE", "Sign in failed", e);
                                // On failure the holders are left as they are and only a message
                                // is shown.
                                Toast.makeText(BackupActivity.this, R.string.signInFailed, Toast.LENGTH_LONG).show();
                            }
                        });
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


    void CreateFile() {
    }

    void ReadFile() {
    }

    void deleteOldBackups() {
    }


    /**
     * Resets unlockable items that the backup does not list: for each index below the given
     * counts, a key missing from unlocks is written false and removed from the saved set, and
     * listed keys are left untouched. With bg_count 3 and unlocks ["bg_1"], bg_0 and bg_2 are set
     * false and removed, while bg_1 is unchanged. With null unlocks every key in range is reset,
     * and zero counts skip that category.
     */
    public void unlockSaveStuff(JSONArray unlocks, int bg_count, int cbg_count, int emo_count) throws JSONException {
        SharedPreferences prefs = getSharedPreferences("LOCK", MODE_PRIVATE);

        // SharedPreferences must not have the set it returns modified, so a copy is edited and
        // written back whole.
        Set<String> saved = new HashSet<>(prefs.getStringSet(getString(R.string.forUnlock), new HashSet<String>()));

        List<String> all = new ArrayList<>();
        if (unlocks != null) {
            for (int i = 0; i < unlocks.length(); i++) {
                all.add(unlocks.getString(i));
            }
        }

        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < bg_count; i++) {
            if (!all.contains("bg_" + i)) {
                editor.putBoolean("bg_" + i, false);
                if (saved.contains("bg_" + i)) {
                    saved.remove("bg_" + i);
                }
            }
        }

        for (int i = 0; i < cbg_count; i++) {
            if (!all.contains("card_" + i)) {
                editor.putBoolean("card_" + i, false);
                if (saved.contains("card_" + i)) {
                    saved.remove("card_" + i);
                }
            }
        }
        for (int i = 0; i < emo_count; i++) {
            if (!all.contains("emotion_" + i)) {
                editor.putBoolean("emotion_" + i, false);
                if (saved.contains("emotion_" + i)) {
                    saved.remove("emotion_" + i);
                }
            }
        }
        // Writing a new set object makes the change to the string set take effect; apply saves the
        // edits asynchronously.
        editor.putStringSet(getString(R.string.forUnlock), saved);
        editor.apply();
    }

    @Override
    public void onBackPressed() {
        // The progress dialog is cancelled first so it cannot outlive the activity when it
        // finishes.
        if (mProgress != null)
            mProgress.cancel();

        // When an interstitial is shown, finishing waits for onInterstitialClose; otherwise the
        // activity finishes right away.
        if (WebelinxAdManager.getInstance() != null &&
                WebelinxAdManager.getInstance().showAd(this, getString(R.string.Ad))) {
        } else {
            finish();
        }
    }


    /**
     * Replaces the whole diary table with the restored entries, then clears the list and hides the
     * progress dialog on the main thread; it is started from RestoreData's finally block only when
     * no restore error was flagged.
     */
    private class InsertData extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            // The table is emptied first, so rows that were not in the backup do not survive the
            // restore.
            DiaryApplication.db.diaryEntryDao().deleteAll();
            DiaryApplication.db.diaryEntryDao().insertAll(entries.toArray(new DiaryEntry[entries.size()]));

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            entries.clear();
            mProgress.hide();
        }
    }


    /**
     * Turns every diary row into a JSON object (uid, style fields, Base64 description, formatted
     * date, image paths and the Base64 bytes of each image), and then builds a final object
     * holding the saved unlock set and the item counts. Any JSON, I/O or memory failure sets
     * errorBackup, which onPostExecute reports.
     */
    private class GetData extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            try {

                File file = null;
                jsonArray = new JSONArray();

                // The loop below runs up to and including this highest uid.
                int max = DiaryApplication.db.diaryEntryDao().getMaxUid();
                entries = new ArrayList<>();

                // j always runs one ahead of i, so the windows are (0,1), (1,2), (2,3) and so on;
                // with max 2 there are three queries. Fetching one small window at a time keeps
                // only a few rows, with their image data, in memory at once.
                for (int i = 0, j = 1; i <= max; i = j, j++) {
                    entries = DiaryApplication.db.diaryEntryDao().getAllBetween(i, j);

                    if (entries != null) {
                        for (int k = 0; k < entries.size(); k++) {

                            JSONObject object = new JSONObject();

                            try {
                                object.put("uid", entries.get(k).getUid());
                                // A missing main image is stored as an empty string, which
                                // RestoreData turns back into null.
                                if (entries.get(k).getMainImageUrl() != null)
                                    object.put("main_image_url", entries.get(k).getMainImageUrl());
                                else
                                    object.put("main_image_url", "");
                                object.put("background", entries.get(k).getBackground());
                                object.put("card_background", entries.get(k).getCardBackground());
                                object.put("emotion", entries.get(k).getEmotion());
                                object.put("font", entries.get(k).getFont());
                                object.put("size", entries.get(k).getSize());
                                object.put("color", entries.get(k).getColor());
                                // Base64 keeps any characters of the text intact inside the JSON;
                                // the bytes use the platform default charset, which RestoreData
                                // also uses when it decodes.
                                object.put("description", Base64.encodeToString(entries.get(k).getDescription().getBytes(), Base64.DEFAULT));
                                // An English locale keeps the month abbreviations the same on
                                // every device, so RestoreData can parse them with the same
                                // pattern.
                                object.put("date",
                                        new SimpleDateFormat(
                                                "dd/MMM/yyyy HH:mm:ss", Locale.ENGLISH)
                                                .format(entries.get(k).getDate()));

                                // Each path in this array is also used below as the key for that
                                // image's data.
                                object.put("extra_images_urls", new JSONArray(entries.get(k).getExtraImageUrl()));

                                byte[] buffer = null;
                                String mainImageData = "";

                                if (entries.get(k).getMainImageUrl() != null) {
                                    file = new File(entries.get(k).getMainImageUrl());
                                    // The buffer is sized from the file length; File.length is 0
                                    // for a missing file, so a missing image gives an empty buffer
                                    // and an empty Base64 string, and the open error is only
                                    // printed.
                                    buffer = new byte[(int) file.length()];

                                    try (BufferedInputStream reader = new BufferedInputStream(new FileInputStream(file))) {
                                        reader.read(buffer, 0, buffer.length);

                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    mainImageData = Base64.encodeToString(buffer, Base64.DEFAULT);
                                }

                                object.put("main_image_data", mainImageData);

                                for (String s : entries.get(k).getExtraImageUrl()) {
                                    file = new File(s);
                                    buffer = new byte[(int) file.length()];

                                    try (BufferedInputStream reader = new BufferedInputStream(new FileInputStream(file))) {
                                        reader.read(buffer, 0, buffer.length);

                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    // The image data is keyed by its own file path, which is how
                                    // RestoreData finds it with obj.getString(url).
                                    object.put(s, Base64.encodeToString(buffer, Base64.DEFAULT));

                                }

                                try {
                                    // Holds one entry's JSON at a time in the app's private files
                                    // directory.
                                    File tempFile = new File(getFilesDir().getAbsolutePath() + "/TempJson.json");
                                    if (!tempFile.exists()) {
                                        tempFile.createNewFile();
                                    }
                                    try (Writer output = new BufferedWriter(new FileWriter(tempFile))) {
                                        output.write(object.toString());
                                        output.flush();
                                    }


                                    OutputStream out = null;
                                    InputStream in = null;
                                    try {
                                        in = new FileInputStream(tempFile);
                                        byte[] buff = new byte[4096];


                                        int len;

                                        while ((len = in.read(buff)) != -1) {
                                            out.write(buff, 0, len);
                                        }
                                    } catch (FileNotFoundException e) {
                                    } catch (IOException e) {
                                    } finally {
                                        try {
                                            if (in != null)
                                                in.close();

                                            // The temp file is deleted after each entry, so at
                                            // most one entry's JSON stays on disk.
                                            if(tempFile.exists())
                                                tempFile.delete();
                                        } catch (IOException e) {
                                        }

                                    }

                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (Exception err) {
                                }

                            } catch (JSONException e) {
                                // A JSON error on one entry flags the backup as failed, but the
                                // loop goes on with the remaining entries.
                                e.printStackTrace();
                                errorBackup = true;
                            }


                        }

                        // The batch is cleared and dropped before the next window is fetched, so
                        // earlier rows can be garbage collected.
                        entries.clear();
                    }
                    entries = null;
                }

                // Toasts must be posted with runOnUiThread because doInBackground runs off the
                // main thread.
                runOnUiThread(() -> Toast.makeText(BackupActivity.this, "Get Data Middle", Toast.LENGTH_SHORT).show());

                OutputStream out = null;
                try {
                    // The final object is recognised on restore by its "Lottery" key; its
                    // LockedStuff list and the background, card and emotion counts are passed to
                    // unlockSaveStuff there.
                    JSONObject object = new JSONObject();

                    SharedPreferences prefs = getSharedPreferences("LOCK", MODE_PRIVATE);
                    Set<String> saved = new HashSet<>(prefs.getStringSet(getString(R.string.forUnlock), new HashSet<String>()));
                    JSONArray array = new JSONArray();
                    for (String s : saved) {
                        array.put(s);
                    }
                    object.put("Lottery", true);
                    object.put("LockedStuff", array);
                    object.put("n_bg", Constants.getInstance().backgrounds.size());
                    object.put("n_cbg", Constants.getInstance().cards.size());
                    object.put("n_emo", Constants.getInstance().emotions.size());

                    out.write(object.toString().getBytes());

                    runOnUiThread(() -> Toast.makeText(BackupActivity.this, "Get Data Ended", Toast.LENGTH_SHORT).show());
                } catch (Exception | OutOfMemoryError err) {
                    errorBackup = true;
                }

                out.close();
                File t = new File("./TempJson.json");
                if (t.exists()) {
                    t.delete();
                }
            } catch (OutOfMemoryError err) {
                err.printStackTrace();
                errorBackup = true;
            } catch (Exception e) {
                Log.e("DRIVE", e.getMessage());
                errorBackup = true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (errorBackup) {
                Toast.makeText(BackupActivity.this, R.string.backupFailedText, Toast.LENGTH_LONG).show();
                errorBackup = false;
            }

            mProgress.hide();

        }
    }

    @Override
    public void onInterstitialLoaded(String msg) {

    }

    @Override
    public void onInterstitialShow(String msg) {
        biometricCheck.setLockRequest(false);
    }

    @Override
    public void onInterstitialClose(String msg) {
        finish();
    }

    @Override
    public void onBannerLoaded() {
        if (BannerHolder != null)
            BannerHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBannerFailedToLoad() {
        if (BannerHolder != null)
            BannerHolder.setVisibility(View.GONE);
    }

    @Override
    public void onNativeLoaded() {

    }

    @Override
    public void onRewardedVideoEnds(String adName, boolean rewarded) {

    }

    @Override
    protected void onDestroy() {
        // Frees Glide's memory cache of the background and logo bitmaps this screen loaded.
        Glide.get(this).clearMemory();
        super.onDestroy();
    }

    /**
     * Scans a byte stream for JSON objects: bytes before a '{' are skipped, each byte from '{' to
     * the next '}' is added to a builder as one char, and each finished object becomes a
     * DiaryEntry with its image files, or, if it has a "Lottery" key, is passed to
     * unlockSaveStuff. A failure sets errorRestore, which stops InsertData from running and makes
     * onPostExecute report the failure.
     */
    private class RestoreData extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... strings) {

            byte[] buffer = new byte[8192];

            InputStream ins = null;

            // A directory named after the package is created under the files directory if it is
            // missing; a failure to create it is only logged.
            File parent = getFilesDir();
            File file = new File(parent.getAbsolutePath()
                    + File.separator + getPackageName());
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    Log.v("TEST", "No directory");
                }
            }

            try {
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                List<String> paths = new ArrayList<>();
                entries = new ArrayList<>();

                StringBuilder builder = new StringBuilder();
                int bytesRead;
                // wrong is true while outside an object, so for input like xx{"a":1}{"b":2} the
                // two x bytes are skipped and two objects are parsed.
                boolean wrong = true;
                while ((bytesRead = ins.read(buffer)) !=
                        -1) {
                    for (int i = 0; i < bytesRead; i++) {
                        if ((char) buffer[i] == '{') {
                            wrong = false;
                        }

                        if (!wrong) {
                            builder.append((char) buffer[i]);
                        }

                        // An object is taken to end at its first '}', so this format depends on
                        // objects holding no nested objects and no '}' inside string values;
                        // Base64 text never contains that character.
                        if ((char) buffer[i] == '}') {
                            JSONObject obj = new JSONObject(
                                    builder.toString());

                            // Objects without the "Lottery" key are diary entries; the one object
                            // that has it carries the unlock data.
                            if (!obj.has("Lottery")) {

                                DiaryEntry entry = new DiaryEntry();


                                entry.setUid(obj.getInt("uid"));
                                String image = obj.getString("main_image_url");
                                // The empty string written by GetData for a missing main image
                                // becomes null again.
                                if (image.equalsIgnoreCase("")) {
                                    entry.setMainImageUrl(null);
                                } else {
                                    entry.setMainImageUrl(image);
                                }
                                entry.setBackground(obj.getInt("background"));
                                entry.setCardBackground(obj.getInt("card_background"));
                                entry.setEmotion(obj.getInt("emotion"));
                                entry.setFont(obj.getInt("font"));
                                entry.setSize((float) obj.getDouble("size"));
                                entry.setColor(obj.getInt("color"));
                                String text = obj.getString("description");

                                // Reverses the Base64 encoding from backup and decodes the bytes
                                // with the platform default charset.
                                entry.setDescription(new String(Base64.decode(text, Base64.DEFAULT)));
                                Date date = new SimpleDateFormat(
                                        "dd/MMM/yyyy HH:mm:ss", Locale.ENGLISH)
                                        .parse(obj.getString("date"));
                                entry.setDate(date);

                                // Day, month and year are taken from the parsed date in the
                                // device's default time zone, and Calendar.MONTH counts from 0, so
                                // January is stored as 0.
                                Calendar c = Calendar.getInstance();
                                c.setTime(date);
                                entry.setDayEntry(c.get(Calendar.DAY_OF_MONTH));
                                entry.setMonthEntry(c.get(Calendar.MONTH));
                                entry.setYearEntry(c.get(Calendar.YEAR));


                                ArrayList<String> urls = new ArrayList<>();
                                JSONArray arr = obj.getJSONArray("extra_images_urls");
                                if (arr != null) {
                                    for (int j = 0; j < arr.length(); j++) {
                                        urls.add(arr.getString(j));
                                    }
                                }

                                entry.setExtraImageUrl(urls);


                                // With no main image the stored data is an empty string, which
                                // decodes to zero bytes and is not written anywhere.
                                byte[] main = Base64.decode(obj.getString("main_image_data"), Base64.DEFAULT);

                                // An image is written only when no file exists at its path, so a
                                // restore never overwrites an image already on disk.
                                if (entry.getMainImageUrl() != null) {

                                    file = new File(entry.getMainImageUrl());
                                    if (!file.exists()) {
                                        if (file.createNewFile()) {
                                            try (OutputStream out = new BufferedOutputStream(
                                                    new FileOutputStream(file))) {

                                                out.write(main);
                                                out.flush();
                                            }
                                        }
                                    }
                                }

                                for (int j = 0; j < urls.size(); j++) {
                                    // Each extra image's data is found under its own path; a
                                    // missing key throws JSONException, which ends the scan and
                                    // marks the restore as failed.
                                    byte[] image1 = Base64.decode(obj.getString(urls.get(j)), Base64.DEFAULT);

                                    file = new File(urls.get(j));
                                    if (!file.exists()) {
                                        if (file.createNewFile()) {
                                            try (OutputStream out = new BufferedOutputStream(
                                                    new FileOutputStream(file))) {

                                                out.write(image1);
                                                out.flush();
                                            }
                                        }
                                    }
                                }

                                // Parsed entries accumulate here until InsertData writes them all
                                // at once.
                                entries.add(entry);

                                builder.delete(0, builder.length());
                                builder = new StringBuilder();
                            } else {
                                try {
                                    int bgCount = obj.getInt("n_bg");
                                    int cardCount = obj.getInt("n_cbg");
                                    int emotionCount = obj.getInt("n_emo");

                                    JSONArray arr = obj.getJSONArray("LockedStuff");

                                    // A bad unlock object only sets errorRestore; scanning
                                    // continues, but InsertData will then not run.
                                    unlockSaveStuff(arr, bgCount, cardCount, emotionCount);

                                } catch (Exception | OutOfMemoryError e) {
                                    errorRestore = true;
                                }

                            }

                            // Resets the scan so bytes are skipped until the next '{'.
                            wrong = true;
                        }

                    }
                }


            } catch (IOException e) {
                e.printStackTrace();
                errorRestore = true;
            } catch (JSONException e) {
                e.printStackTrace();
                errorRestore = true;
            } catch (ParseException e) {
                e.printStackTrace();
                errorRestore = true;
            } catch (OutOfMemoryError err) {
                err.printStackTrace();
                errorRestore = true;
            } catch (Exception e) {
                errorRestore = true;

            } finally {
                // Whatever happened above, the table is replaced only when no error was flagged,
                // so a failed restore leaves the existing diary rows as they were.
                if (!errorRestore)
                    (new InsertData()).execute();

            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                mProgress.setMessage(getString(R.string.backupRestoreText));
                mProgress.show();
            } catch (Exception e) {

            }
        }

        @Override
        protected void onPostExecute(Void s) {
            // On success the progress dialog stays open until InsertData hides it, and
            // CHANGED_ENTRY is set for MainActivity; on failure the dialog is dismissed here and
            // the flag is reset for the next attempt.
            if (!errorRestore) {
                Toast.makeText(BackupActivity.this, R.string.restoreCompletedSuccess, Toast.LENGTH_SHORT).show();
                MainActivity.CHANGED_ENTRY = true;
            } else {

                try {
                    mProgress.dismiss();
                } catch (Exception e) {
                }
                Toast.makeText(BackupActivity.this, R.string.restoreFailedText, Toast.LENGTH_SHORT).show();
                errorRestore = false;
            }
            super.onPostExecute(s);
        }
    }
}
