/*
 * Backs up the local diary database to Google Drive and restores it from there. After the user
 * signs in, handleSignInResult builds a Drive client wrapped in a DriveServiceHelper, and the
 * backup and restore buttons both go through query. A backup deletes the files the query returns
 * and runs GetDataAndBackup, while a restore reads the first returned file into mainContent and
 * runs RestoreData. RestoreData decodes the current format or falls back to oldRestoreData, and on
 * success InsertData replaces the database rows with the rebuilt entries. The tasks share the
 * entries list, the two error flags and one progress dialog, which is shown before a job starts
 * and hidden when it ends.
 */
package com.valrebex.app.Security;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.valrebex.app.Ads.WebelinxAdManager;
import com.valrebex.app.Database.DiaryEntry;
import com.valrebex.app.DiaryActivity;
import com.valrebex.app.DiaryApplication;
import com.valrebex.app.Helpers.Constants;
import com.valrebex.app.Helpers.LocaleHelper;
import com.valrebex.app.MainActivity;
import com.valrebex.app.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.File;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen also registers as the ad manager's listener, so an interstitial shown on back press
 * finishes the screen when it closes.
 */
public class BackupV2Activity extends DiaryActivity implements WebelinxAdManager.AdManagerListener {

    private static final String TAG = "BackupV2ActivityLog";
    /**
     * Request code for the sign-in intent; onActivityResult routes results by this value.
     */
    private static final int REQUEST_CODE_SIGN_IN = 4758;
    /**
     * Null until sign-in succeeds; every Drive operation here checks it first and does nothing
     * while it is null.
     */
    private DriveServiceHelper mDriveServiceHelper;
    /**
     * Holds the raw text read from the backup file; RestoreData replaces it in place with its
     * Base64-decoded form, and oldRestoreData parses whatever it holds at that point.
     */
    private String mainContent;
    /**
     * Set by the background tasks when a step fails, read in their onPostExecute to pick the
     * toast, then reset to false so the next run starts without a stale error.
     */
    boolean errorBackup = false, errorRestore = false;
    SignInButton googleSign;
    CardView backupButton, restoreButton;
    ConstraintLayout signInHolder, backUpHolder;
    /**
     * One name is used for creating and saving the backup; it is set in onCreate from the app
     * name.
     */
    private String backupFileName;

    /**
     * Shared by the tasks: GetDataAndBackup loads it from the database and sets it to null when
     * done, while RestoreData and oldRestoreData fill it for InsertData, which clears it after
     * writing.
     */
    List<DiaryEntry> entries;
    /**
     * Request code for the document picker started by openFilePicker; its result goes to
     * openFileFromFilePicker.
     */
    private static final int REQUEST_CODE_OPEN_DOCUMENT = 8652;
    /**
     * One dialog is reused for backup and restore; its horizontal bar is driven by updateProgress
     * as a percentage.
     */
    ProgressDialog mProgress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The locale is applied before the layout is inflated, so the layout's strings resolve in
        // the chosen language.
        LocaleHelper.setAppLocale(this);

        setContentView(R.layout.activity_backup_v2);

        backupFileName = getString(R.string.app_name) + "_Backup";

        mProgress = new ProgressDialog(this);
        // Not cancellable by the user, so a running job's dialog is closed only by the code, or by
        // onBackPressed, which cancels it.
        mProgress.setCancelable(false);
        mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        initViews();

        initListeners();

        // The ad manager is created only when none exists; this screen then becomes its listener
        // in either case.
        if (WebelinxAdManager.getInstance() == null) {
            new WebelinxAdManager(BackupV2Activity.this, false);
        }
        if (WebelinxAdManager.getInstance() != null) {
            WebelinxAdManager.getInstance().setAdManagerListener(this);
        }

        ImageView background = findViewById(R.id.background);
        // Looks up the drawable by a name built from the chosen background; getIdentifier returns
        // 0 when no such resource exists.
        int backgroundId = getResources().getIdentifier("bg_" + Constants.getInstance().appBackground, "drawable", getPackageName());
        if (background != null) {
            // A failed or out-of-memory image load only leaves the background empty; it is logged
            // and the screen carries on.
            try {
                Glide.with(BackupV2Activity.this).load(backgroundId).into(background);
            } catch (Exception | OutOfMemoryError e) {
                Log.v("TAG", "OOM happened");
            }
        }

    }

    void initViews() {
        googleSign = findViewById(R.id.google_button);
        backupButton = findViewById(R.id.backupButton);
        restoreButton = findViewById(R.id.restoreButton);
        signInHolder = findViewById(R.id.signInHolder);
        backUpHolder = findViewById(R.id.backUpHolder);
    }

    /**
     * Wires the four buttons; backup and restore each ask for confirmation first, and only the
     * positive button starts any work.
     */
    void initListeners() {

        googleSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestSignIn();
            }
        });

        backupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(BackupV2Activity.this).create();
                alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // The dialog is shown before query so it covers the whole chain,
                                // which ends by dismissing it in a failure listener or in a task's
                                // onPostExecute.
                                mProgress.setMessage(getString(R.string.backupCreate));
                                mProgress.show();
                                // true selects the backup branch of query: existing files are
                                // deleted and a new backup is written.
                                query(true);
                                dialog.dismiss();
                            }
                        });

                alertDialog.setButton(android.app.AlertDialog.BUTTON_NEGATIVE, getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.setTitle(getString(R.string.backupText));
                alertDialog.setIcon(R.drawable.alert_icon);
                alertDialog.show();
            }
        });

        restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(BackupV2Activity.this).create();
                alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                mProgress.setMessage(getString(R.string.restoreCreate));
                                mProgress.show();
                                // false selects the restore branch: the first file found is read
                                // and restored over the current entries.
                                query(false);
                                dialog.dismiss();
                            }
                        });

                alertDialog.setButton(android.app.AlertDialog.BUTTON_NEGATIVE, getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.setTitle(getString(R.string.restoreText));
                // The restore dialog also shows a message, since a successful restore replaces
                // every row of the diary table.
                alertDialog.setMessage(getString(R.string.restoreWarningText));
                alertDialog.setIcon(R.drawable.alert_icon);
                alertDialog.show();
            }
        });

        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Integer.MIN_VALUE marks that no custom button colour is set; both cards are recoloured
        // only when the stored colour differs from the colour the backup card already shows.
        if (Constants.getInstance().buttonsColor != Integer.MIN_VALUE) {
            if (Constants.getInstance().buttonsColor != backupButton.getCardBackgroundColor().getDefaultColor()) {
                backupButton.setCardBackgroundColor(Constants.getInstance().buttonsColor);
                restoreButton.setCardBackgroundColor(Constants.getInstance().buttonsColor);
            }
        }

        // Flag for the ad manager, paired with onPause, which sets it back to false.
        WebelinxAdManager.inApp = true;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // Cancelled or empty results are ignored for both request codes; the super call still runs
        // for every code.
        switch (requestCode) {
            case REQUEST_CODE_SIGN_IN:
                if (resultCode == Activity.RESULT_OK && resultData != null) {
                    handleSignInResult(resultData);
                }
                break;

            case REQUEST_CODE_OPEN_DOCUMENT:
                // A picked document is passed on only when the result carries a Uri.
                if (resultCode == Activity.RESULT_OK && resultData != null) {
                    Uri uri = resultData.getData();
                    if (uri != null) {
                        openFileFromFilePicker(uri);
                    }
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, resultData);
    }

    /**
     * Starts a sign-in activity using {@link #REQUEST_CODE_SIGN_IN}.
     */
    private void requestSignIn() {
        Log.d(TAG, "Requesting sign-in");

        // The DRIVE_FILE scope limits Drive access to files this app created or the user opened
        // with it.
        GoogleSignInOptions signInOptions =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestScopes(new Scope(DriveScopes.DRIVE_FILE))
                        .build();

        GoogleSignInClient client = GoogleSignIn.getClient(this, signInOptions);

        // The result of the sign-in Intent is handled in onActivityResult.
        startActivityForResult(client.getSignInIntent(), REQUEST_CODE_SIGN_IN);
    }

    /**
     * Handles the {@code result} of a completed sign-in activity initiated from {@link
     * #requestSignIn()}.
     */
    private void handleSignInResult(Intent result) {
        GoogleSignIn.getSignedInAccountFromIntent(result)
                .addOnSuccessListener(googleAccount -> {
                    // Runs only for a completed sign-in; the account returned here is the one the
                    // Drive client acts for.
                    Log.d(TAG, "Signed in as " + googleAccount.getEmail());

                    // Use the authenticated account to sign in to the Drive service.
                    GoogleAccountCredential credential =
                            GoogleAccountCredential.usingOAuth2(
                                    this, Collections.singleton(DriveScopes.DRIVE_FILE));
                    credential.setSelectedAccount(googleAccount.getAccount());
                    Drive googleDriveService =
                            new Drive.Builder(
                                    AndroidHttp.newCompatibleTransport(),
                                    new GsonFactory(),
                                    credential)
                                    .setRootUrl(System.getProperty("drive.root.url", Drive.DEFAULT_ROOT_URL))
                                    .setApplicationName(getString(R.string.app_name))
                                    .build();

                    // From here on mDriveServiceHelper is set, which enables query, readFile,
                    // saveFile and the picker methods.
                    mDriveServiceHelper = new DriveServiceHelper(googleDriveService);

                    // On success the sign-in area is hidden and the backup controls are shown;
                    // failure does the reverse.
                    signInHolder.setVisibility(View.GONE);
                    backUpHolder.setVisibility(View.VISIBLE);
                    Toast.makeText(BackupV2Activity.this, R.string.signedInSuccess, Toast.LENGTH_LONG).show();
                })
                .addOnFailureListener(exception -> {
                    Log.d(TAG, "Unable to sign in.", exception);
                    signInHolder.setVisibility(View.VISIBLE);
                    backUpHolder.setVisibility(View.GONE);
                    Toast.makeText(BackupV2Activity.this, R.string.signInFailed, Toast.LENGTH_LONG).show();
                });
    }

    /**
     * Creates a new file via the Drive REST API.
     */
    private void createFile(boolean shouldSave) {
        // Does nothing before sign-in. The created file's id is passed to readFile whatever
        // shouldSave is, and readFile then starts RestoreData with that file's content.
        if (mDriveServiceHelper != null) {
            Log.d(TAG, "Creating a file.");

            // Uses the same backupFileName that GetDataAndBackup saves under.
            mDriveServiceHelper.createFile(backupFileName)
                    .addOnSuccessListener(fileId -> {
                        if (shouldSave) {
                            readFile(fileId);
                        } else {
                            readFile(fileId);
                        }
                    })
                    .addOnFailureListener(exception ->
                            Log.d(TAG, "Couldn't create file.", exception));
        }
    }

    /**
     * Reads the content of the file identified by {@code fileId} and restores the backup from it.
     */
    private void readFile(String fileId) {
        // On success the content is stored in mainContent and RestoreData is started; failure
        // dismisses the progress dialog and reports a failed restore.
        if (mDriveServiceHelper != null) {

            mDriveServiceHelper.readFile(fileId)
                    .addOnSuccessListener(nameAndContent -> {
                        Log.d(TAG, "Read File ID = " + fileId);
                        mainContent = nameAndContent;
                        new RestoreData().execute();
                    })
                    .addOnFailureListener(exception -> {
                        Log.d(TAG, "Couldn't read file.", exception);
                        mProgress.dismiss();
                        Toast.makeText(BackupV2Activity.this, R.string.restoreFailedText, Toast.LENGTH_LONG).show();
                    });
        }
    }

    /**
     * Collects the diary entries and uploads them as a backup.
     */
    private void saveFile() {
        // Only starts the task; GetDataAndBackup itself builds the payload and uploads it under
        // backupFileName.
        if (mDriveServiceHelper != null) {
            new GetDataAndBackup().execute();
        }
    }

    /**
     * Queries the Drive REST API for files visible to this app, then either replaces them with a
     * new backup or restores from the first one.
     */
    private void query(boolean del) {
        if (mDriveServiceHelper != null) {
            Log.d(TAG, "Querying for files.");

            mDriveServiceHelper.queryFiles()
                    .addOnSuccessListener(fileList -> {

                        // Backup branch: a delete is started for each listed file, then saveFile
                        // is called straight away without waiting for those deletes to finish.
                        if (del) {

                            if (fileList != null) {
                                if (fileList.size() > 0) {
                                    for (File file : fileList.getFiles()) {
                                        mDriveServiceHelper.deleteFile(file.getId())
                                                .addOnSuccessListener(aVoid -> {
                                                    Log.d(TAG, "File delete success " + file.getId());
                                                })
                                                .addOnFailureListener(e -> {
                                                    Log.d(TAG, "File delete failed", e);
                                                });
                                    }
                                }
                            }
                            saveFile();

                        } else {
                            // Restore branch: only the first file in the list is used; an empty or
                            // null list ends the run with a no-backup toast.
                            if (fileList != null && fileList.getFiles().size() > 0) {
                                readFile(fileList.getFiles().get(0).getId());
                            } else {
                                mProgress.dismiss();
                                Toast.makeText(BackupV2Activity.this, R.string.noBackupFileText, Toast.LENGTH_LONG).show();
                            }
                        }

                    })
                    .addOnFailureListener(exception -> {
                        Log.d(TAG, "Unable to query files.", exception);
                        mProgress.dismiss();
                        // A failed query dismisses the dialog and shows the failure message for
                        // whichever action was requested.
                        Toast.makeText(BackupV2Activity.this, del ? R.string.backupFailedText : R.string.restoreFailedText, Toast.LENGTH_LONG).show();
                    });
        }
    }

    /**
     * Runs after a successful restore. deleteAll comes first, so the table ends up holding exactly
     * the restored entries, with the uids they had in the backup.
     */
    private class InsertData extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            DiaryApplication.db.diaryEntryDao().deleteAll();
            // The shared list is written in one insertAll call, so all restored rows go in
            // together after the table is emptied.
            DiaryApplication.db.diaryEntryDao().insertAll(entries.toArray(new DiaryEntry[entries.size()]));
            return null;
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);

            // Runs on the UI thread after the rows are written, so the shared list is emptied only
            // once the database no longer needs it.
            entries.clear();
        }
    }

    /**
     * Builds the backup payload on a worker thread: the entry count, DATA_SPLIT, a JSON object of
     * all entries with every image inlined as Base64, DATA_SPLIT, and a JSON object with lock
     * data. For two entries the text looks like
     * 2DATA_SPLIT{"uid_0":..,"uid_1":..}DATA_SPLIT{"Lottery":true,..}, and that whole string is
     * Base64-encoded before upload.
     */
    private class GetDataAndBackup extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {

            StringBuilder stringBuilder = new StringBuilder();
            try {
                entries = new ArrayList<>();
                // The list is replaced by whatever the DAO returns; a null result skips the
                // entries section.
                entries = DiaryApplication.db.diaryEntryDao().getAll();

                if (entries != null) {

                    // This count prefix is what RestoreData parses to learn how many indexed keys
                    // to read.
                    stringBuilder.append(entries.size()).append("DATA_SPLIT");

                    JSONObject jsonObject = new JSONObject();
                    for (int i = 0; i < entries.size(); i++) {
                        // A JSONException for one entry sets errorBackup, but the loop continues
                        // with the rest, so the toast reports failure even though the upload still
                        // runs.
                        try {
                            publishProgress(i + 1, entries.size());
                            // Every key ends in the entry index, so all entries share one flat
                            // object; restore rebuilds entry i from the keys ending in _i.
                            jsonObject.put("uid_" + i, entries.get(i).getUid());
                            if (entries.get(i).getMainImageUrl() != null) {
                                jsonObject.put("main_image_url_" + i, entries.get(i).getMainImageUrl());
                            } else {
                                // A null main image is stored as an empty string, which
                                // RestoreData and oldRestoreData turn back into null.
                                jsonObject.put("main_image_url_" + i, "");
                            }
                            jsonObject.put("background_" + i, entries.get(i).getBackground());
                            jsonObject.put("card_background_" + i, entries.get(i).getCardBackground());
                            jsonObject.put("emotion_" + i, entries.get(i).getEmotion());
                            jsonObject.put("font_" + i, entries.get(i).getFont());
                            jsonObject.put("size_" + i, entries.get(i).getSize());
                            jsonObject.put("color_" + i, entries.get(i).getColor());
                            // The description is Base64-encoded from its default-charset bytes;
                            // restore decodes it and rebuilds the string with new String in the
                            // same way.
                            String dAsBase64 =
                                    Base64.encodeToString(entries.get(i).getDescription().getBytes(), Base64.DEFAULT);
                            jsonObject.put("description_" + i, dAsBase64);
                            // The English locale keeps month abbreviations independent of the
                            // device language, so the same pattern can parse them back on restore.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MMM/yyyy HH:mm:ss", Locale.ENGLISH);
                            String date = dateFormat.format(entries.get(i).getDate());
                            jsonObject.put("date_" + i, date);
                            // The original paths are saved too; the current restore uses only this
                            // array's length to know how many extra images to read.
                            jsonObject.put("extra_images_urls_" + i, new JSONArray(entries.get(i).getExtraImageUrl()));
                            String main = "";
                            if (entries.get(i).getMainImageUrl() != null) {
                                java.io.File fi = new java.io.File(entries.get(i).getMainImageUrl());
                                // The buffer is sized from the file length; a missing file has
                                // length 0, so its data is stored as an empty Base64 string and
                                // the backup goes on.
                                int size = (int) fi.length();
                                byte[] byte_arr = new byte[size];
                                try (BufferedInputStream buf = new BufferedInputStream(new FileInputStream(fi))) {
                                    buf.read(byte_arr, 0, byte_arr.length);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                main =
                                        Base64.encodeToString(byte_arr, Base64.DEFAULT);
                            }
                            jsonObject.put("main_image_data_" + i, main);

                            // counter follows the order of getExtraImageUrl, so key
                            // extra_image_path_data_i_j lines up with element j of
                            // extra_images_urls_i.
                            int counter = 0;
                            for (String s : entries.get(i).getExtraImageUrl()) {
                                Log.d(TAG, "ExtraImage-> entryPos = " + i + " ImagePos = " + counter);
                                java.io.File fi = new java.io.File(s);
                                int size = (int) fi.length();
                                byte[] byte_arr = new byte[size];
                                Log.d(TAG, "ExtraImage started try");
                                try (BufferedInputStream buf = new BufferedInputStream(new FileInputStream(fi))) {
                                    buf.read(byte_arr, 0, byte_arr.length);
                                    Log.d(TAG, "ExtraImage ended try");
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    Log.d(TAG, "ExtraImage Failed", e);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Log.d(TAG, "ExtraImage Failed", e);
                                }

                                jsonObject.put("extra_image_path_data_" + i + "_" + counter,
                                        Base64.encodeToString(byte_arr, Base64.DEFAULT));
                                counter++;
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            errorBackup = true;
                        }
                    }

                    stringBuilder.append(jsonObject.toString());
                    // Clearing and then nulling drops the loaded entries before the large Base64
                    // step that follows.
                    entries.clear();
                }
                entries = null;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                errorBackup = true;
                return null;
            } catch (Exception e) {
                errorBackup = true;
                return null;
            }

            try {
                JSONObject lockedStuff = new JSONObject();
                SharedPreferences preferences = getSharedPreferences("LOCK", MODE_PRIVATE);
                // Copied into a new set so the stored preference set is only read here.
                Set<String> set = new HashSet<>(preferences.getStringSet(getString(R.string.forUnlock), new HashSet<String>()));
                JSONArray jsonArray = new JSONArray();
                for (String s : set) {
                    jsonArray.put(s);
                }
                // The Lottery key marks this object as lock data; oldRestoreData uses it to tell
                // lock objects from entry objects.
                lockedStuff.put("Lottery", true);
                lockedStuff.put("LockedStuff", jsonArray);
                // Counts of backgrounds, cards and emotions tell unlockSaveStuff how many item
                // keys to check on restore.
                lockedStuff.put("n_bg", Constants.getInstance().backgrounds.size());
                lockedStuff.put("n_cbg", Constants.getInstance().cards.size());
                lockedStuff.put("n_emo", Constants.getInstance().emotions.size());
                stringBuilder.append("DATA_SPLIT").append(lockedStuff.toString());
            } catch (Exception | OutOfMemoryError e) {
                try {
                    errorBackup = true;
                } catch (OutOfMemoryError ex) {
                    ex.printStackTrace();
                    errorBackup = true;
                    return null;
                } catch (Exception ex) {
                    errorBackup = true;
                    return null;
                }

            }

            try {
                // Encoding the whole text lets RestoreData tell this format apart: if decoding
                // throws, the content is treated as the old format.
                String stringToWrite = Base64.encodeToString(stringBuilder.toString().getBytes(), Base64.DEFAULT);
                // Tasks.await blocks this worker thread until the Drive save completes; if the
                // save fails, await throws and the catch below sets errorBackup, so onPostExecute
                // sees the outcome.
                Tasks.await(mDriveServiceHelper.saveFile(backupFileName, stringToWrite)
                        .addOnSuccessListener(id -> {
                            Log.d(TAG, "Backup Success id = " + id);
                        })
                        .addOnFailureListener(exception -> {
                            errorBackup = true;
                            Log.d(TAG, "Backup Failed", exception);
                        }));
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                errorBackup = true;
                return null;
            } catch (Exception e) {
                errorBackup = true;
                return null;
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // values holds the one-based entry index and the total, turned into a percentage by
            // updateProgress.
            updateProgress(values[0], values[1]);
            Log.v(TAG, "Backup progress  " + values[0] + "/" + values[1]);

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The flag is reset after reporting, so a later backup on the same screen starts
            // without a stale error.
            if (errorBackup) {
                Toast.makeText(BackupV2Activity.this, R.string.backupFailedText, Toast.LENGTH_LONG).show();
                errorBackup = false;
            } else {
                Toast.makeText(BackupV2Activity.this, R.string.backupSuccessText, Toast.LENGTH_LONG).show();
            }
            if (mProgress != null) {
                if (mProgress.isShowing()) {
                    mProgress.setProgress(0);
                    mProgress.dismiss();
                }
            }
        }
    }

    /**
     * Turns the text in mainContent back into DiaryEntry objects on a worker thread, writing each
     * image to a new file under the app's files directory. After a clean parse, onPostExecute
     * hands the entries to InsertData.
     */
    private class RestoreData extends AsyncTask<String, Integer, Void> {
        @Override
        protected Void doInBackground(String... params) {
            try {
                try {
                    // If decoding succeeds, the content is in the current format, and mainContent
                    // then holds the count, the entries JSON and the lock JSON joined by
                    // DATA_SPLIT.
                    byte[] dataE = Base64.decode(mainContent, Base64.DEFAULT);
                    mainContent = new String(dataE);
                } catch (IllegalArgumentException e) {
                    // Content is not Base64, so it is a backup in the old format
                    oldRestoreData();


                    Log.d(TAG, "Old Restore Way", e);
                    return null;
                }


                // SPLIT[0] is the entry count, SPLIT[1] the entries object and SPLIT[2] the lock
                // object; a missing part raises an exception that the outer catch or the lock
                // block handles.
                String[] SPLIT = mainContent.split("DATA_SPLIT");

                // A prefix that is not a number throws NumberFormatException, which ends in the
                // outer catch.
                int numberOfEntries = Integer.parseInt(SPLIT[0]);

                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                entries = new ArrayList<>();
                Log.v(TAG, "Data to restore: " + SPLIT[1]);
                jsonObject = new JSONObject(SPLIT[1]);
                // The loop is driven by the stored count, so every index below it must have all
                // its keys, or getInt or getString throws.
                for (int i = 0; i < numberOfEntries; i++) {
                    try {
                        // Published before the entry is parsed, so the bar shows the entry in
                        // progress; for 4 entries it steps 25, 50, 75, 100.
                        publishProgress(i + 1, numberOfEntries);
                        DiaryEntry entry = new DiaryEntry();
                        entry.setUid(jsonObject.getInt("uid_" + i));
                        entry.setBackground(jsonObject.getInt("background_" + i));
                        entry.setCardBackground(jsonObject.getInt("card_background_" + i));
                        entry.setEmotion(jsonObject.getInt("emotion_" + i));
                        entry.setFont((jsonObject.getInt("font_" + i)));
                        // The size comes back as a JSON number and is narrowed to float.
                        entry.setSize((float) (jsonObject.getDouble("size_" + i)));
                        entry.setColor(jsonObject.getInt("color_" + i));
                        String dAsBase64 = jsonObject.getString("description_" + i);
                        byte[] dataD = Base64.decode(dAsBase64, Base64.DEFAULT);
                        entry.setDescription(new String(dataD));
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MMM/yyyy HH:mm:ss", Locale.ENGLISH);
                        Date parsedDate = dateFormat.parse(jsonObject.getString("date_" + i));
                        entry.setDate(parsedDate);
                        // set necessary calendar fields
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(parsedDate);
                        entry.setDayEntry(cal.get(Calendar.DAY_OF_MONTH));
                        entry.setMonthEntry(cal.get(Calendar.MONTH));
                        entry.setYearEntry(cal.get(Calendar.YEAR));


                        // Image data is read before the URL check, so the key must exist even for
                        // entries without a main image, where it holds an empty string.
                        String main = jsonObject.getString("main_image_data_" + i);
                        byte[] mainData = Base64.decode(main, Base64.DEFAULT);
                        String url = jsonObject.getString("main_image_url_" + i);
                        if (url.equalsIgnoreCase("")) {
                            entry.setMainImageUrl(null);
                        } else {
                            entry.setMainImageUrl(url);
                        }

                        // The image goes to a fresh file from makeFileDir and the entry points to
                        // the new path; if that file already exists or can't be created, the entry
                        // keeps the path stored in the backup.
                        if (entry.getMainImageUrl() != null) {
                            java.io.File file = makeFileDir();
                            if (!file.exists() && file.createNewFile()) {
                                try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                                    bos.write(mainData);
                                    bos.flush();
                                }
                                entry.setMainImageUrl(file.getPath());
                            }
                        }


                        ArrayList<String> imageAddress = new ArrayList<>();
                        // Only the number of old paths matters here; a new path is generated for
                        // each image.
                        List<String> oldPaths = new ArrayList<>();
                        jsonArray = jsonObject.getJSONArray("extra_images_urls_" + i);
                        if (jsonArray != null) {
                            for (int f = 0; f < jsonArray.length(); f++) {
                                oldPaths.add(jsonArray.getString(f));
                            }
                        }


                        // j follows the order of the backup's counter, so
                        // extra_image_path_data_i_j holds the data for old path j.
                        for (int j = 0; j < oldPaths.size(); j++) {

                            String s = jsonObject.getString("extra_image_path_data_" + i + "_" + j);
                            byte[] dataS = Base64.decode(s, Base64.DEFAULT);
                            java.io.File file;

                            file = makeFileDir();
                            // An image whose new file already exists or can't be created is left
                            // out of the entry's extra images.
                            if (!file.exists()) {
                                if (file.createNewFile()) {
                                    try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                                        bos.write(dataS);
                                        bos.flush();
                                    }
                                    imageAddress.add(file.getPath());
                                }
                            } else {
                                Log.d(TAG, "Make dir failed");
                            }

                        }


                        entry.setExtraImageUrl(imageAddress);

                        // An entry is added only after all its images have been handled.
                        entries.add(entry);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.d(TAG, "Restore Failed 2", e);
                        errorRestore = true;
                        return null;
                    } catch (JSONException e) {
                        Log.d(TAG, "Restore Failed 2", e);
                        e.printStackTrace();
                        errorRestore = true;
                        return null;
                    } catch (ParseException e) {
                        Log.d(TAG, "Restore Failed 2", e);
                        e.printStackTrace();
                        errorRestore = true;
                        return null;
                    } catch (OutOfMemoryError e) {
                        Log.d(TAG, "Restore Failed 2", e);
                        e.printStackTrace();
                        errorRestore = true;
                        return null;
                    }
                }

                // The lock part is parsed after all entries; a failure here also sets
                // errorRestore, so onPostExecute then skips inserting the entries already parsed.
                try {
                    JSONObject lockedStuff = new JSONObject(SPLIT[2]);
                    int n_bg = lockedStuff.getInt("n_bg");
                    int n_cbg = lockedStuff.getInt("n_cbg");
                    int n_emo = lockedStuff.getInt("n_emo");
                    JSONArray arr = lockedStuff.getJSONArray("LockedStuff");
                    unlockSaveStuff(arr, n_bg, n_cbg, n_emo);
                } catch (Exception | OutOfMemoryError e) {
                    errorRestore = true;
                    Log.d(TAG, "Restore Failed 1", e);
                }

            } catch (Exception e) {
                Log.d(TAG, "Restore Failed 3", e);
                errorRestore = true;
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            updateProgress(values[0], values[1]);
            Log.v(TAG, "Restore progress  " + values[0] + "/" + values[1]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown again with the restore message; any exception from the dialog is ignored.
            try {
                mProgress.setMessage(getString(R.string.backupRestoreText));
                mProgress.show();
            } catch (Exception e) {

            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // Both the current path and oldRestoreData reach here with entries filled.
            // CHANGED_ENTRY is a static flag on MainActivity and is set before the rows are
            // replaced.
            if (!errorRestore) {
                Toast.makeText(BackupV2Activity.this, R.string.restoreCompletedSuccess, Toast.LENGTH_SHORT).show();
                MainActivity.CHANGED_ENTRY = true;
                Log.d(TAG, "Insert Data size = " + entries.size());

                new InsertData().execute();
            } else {
                Toast.makeText(BackupV2Activity.this, R.string.restoreFailedText, Toast.LENGTH_SHORT).show();
                errorRestore = false;
            }

            if (mProgress != null) {
                if (mProgress.isShowing()) {
                    mProgress.setProgress(0);
                    mProgress.dismiss();
                }
            }

            super.onPostExecute(aVoid);
        }
    }

    /**
     * Restores the old backup format, where mainContent is a run of separate JSON objects, one per
     * entry, plus one marked with Lottery that holds lock data. It scans the text a buffer at a
     * time, collects characters from a '{' through the next '}', and parses each collected run as
     * one object. Images are written back to their stored paths, but only inside the app's files
     * directory. Errors set errorRestore, and entries keeps whatever was parsed until then.
     */
    private void oldRestoreData() {
        byte[] buffer = new byte[8192];
        java.io.File directoryToSaveTo = getFilesDir();
        // The same directory that makeFileDir uses; paths outside it are refused by
        // isInsideDirectory below.
        java.io.File outFile = new java.io.File(directoryToSaveTo.getAbsolutePath() + java.io.File.separator + getPackageName());
        if (!outFile.exists()) {
            if (!outFile.mkdirs()) {
                Log.d(TAG, "Old Restore Way -No directory");
            }
        }
        try {
            // Each byte of this stream is cast to a char as it is scanned.
            InputStream is = new ByteArrayInputStream(mainContent.getBytes());
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            int c;
            int ending = '}';
            StringBuilder s = new StringBuilder();
            // reading true means the scan is outside an object; a '{' switches it off so
            // characters are collected until ending is seen.
            boolean reading = true;
            entries = new ArrayList<>();

            try {
                while ((c = is.read(buffer)) != -1) {
                    for (int i = 0; i < c; i++) {
                        if ((char) buffer[i] == '{') {
                            reading = false;
                        }

                        if (!reading) {
                            s.append((char) buffer[i]);
                        }

                        // An object is taken to end at the first '}' after its '{', so each object
                        // must be flat, with no braces inside it.
                        if ((char) buffer[i] == ending) {
                            jsonObject = new JSONObject(s.toString());
                            // Objects without Lottery are diary entries; their keys carry no index
                            // suffix.
                            if (!jsonObject.has("Lottery")) {
                                DiaryEntry entry = new DiaryEntry();
                                entry.setUid(jsonObject.getInt("uid"));
                                String url = jsonObject.getString("main_image_url");
                                if (url.equalsIgnoreCase("")) {
                                    entry.setMainImageUrl(null);
                                } else {
                                    entry.setMainImageUrl(url);
                                }
                                entry.setBackground(jsonObject.getInt("background"));
                                entry.setCardBackground(jsonObject.getInt("card_background"));
                                entry.setEmotion(jsonObject.getInt("emotion"));
                                entry.setFont((jsonObject.getInt("font")));
                                entry.setSize((float) (jsonObject.getDouble("size")));
                                entry.setColor(jsonObject.getInt("color"));
                                String dAsBase64 = jsonObject.getString("description");
                                byte[] dataD = Base64.decode(dAsBase64, Base64.DEFAULT);
                                entry.setDescription(new String(dataD));
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MMM/yyyy HH:mm:ss", Locale.ENGLISH);
                                Date parsedDate = dateFormat.parse(jsonObject.getString("date"));
                                entry.setDate(parsedDate);
                                // set necessary calendar fields
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(parsedDate);
                                entry.setDayEntry(cal.get(Calendar.DAY_OF_MONTH));
                                entry.setMonthEntry(cal.get(Calendar.MONTH));
                                entry.setYearEntry(cal.get(Calendar.YEAR));

                                ArrayList<String> imageAddress = new ArrayList<>();
                                // Extra image paths are kept as stored, whereas the current format
                                // writes every image to a new file.
                                jsonArray = jsonObject.getJSONArray("extra_images_urls");
                                if (jsonArray != null) {
                                    for (int f = 0; f < jsonArray.length(); f++) {
                                        imageAddress.add(jsonArray.getString(f));
                                    }
                                }
                                entry.setExtraImageUrl(imageAddress);

                                String main = jsonObject.getString("main_image_data");
                                byte[] mainData = Base64.decode(main, Base64.DEFAULT);
                                if (entry.getMainImageUrl() != null) {

                                    // The main image is written to its stored path only when that
                                    // path resolves inside outFile and no file is there yet; an
                                    // existing file is left as it is.
                                    java.io.File file = new java.io.File(entry.getMainImageUrl());
                                    if (isInsideDirectory(outFile, file) && !file.exists()) {
                                        if (file.createNewFile()) {
                                            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                                                bos.write(mainData);
                                                // Make sure data is actually written out
                                                bos.flush();
                                            }
                                        }
                                    }
                                }

                                for (int a = 0; a < imageAddress.size(); a++) {
                                    // Each extra image's data is stored under a key equal to its
                                    // own path.
                                    String main2 = jsonObject.getString(imageAddress.get(a));
                                    byte[] mainData2 = Base64.decode(main2, Base64.DEFAULT);
                                    java.io.File file = new java.io.File(imageAddress.get(a));
                                    if (isInsideDirectory(outFile, file) && !file.exists()) {
                                        if (file.createNewFile()) {
                                            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                                                bos.write(mainData2);
                                                // Make sure data is actually written out
                                                bos.flush();
                                            }
                                        }
                                    }
                                }

                                entries.add(entry);
                                // The collector is emptied after an entry object so the next
                                // object starts from nothing.
                                s.delete(0, s.length());
                                s = new StringBuilder();
                            } else {
                                // parse lock info
                                try {
                                    // Lock data here uses the same keys as the lock object of the
                                    // current format.
                                    int n_bg = jsonObject.getInt("n_bg");
                                    int n_cbg = jsonObject.getInt("n_cbg");
                                    int n_emo = jsonObject.getInt("n_emo");
                                    JSONArray arr = jsonObject.getJSONArray("LockedStuff");
                                    unlockSaveStuff(arr, n_bg, n_cbg, n_emo);
                                } catch (Exception | OutOfMemoryError e) {
                                    errorRestore = true;
                                    Log.d(TAG, "Old Restore Way -Locked", e);
                                }
                            }

                            // Back to scanning for the next '{'.
                            reading = true;

                        }
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
                Log.d(TAG, "Old Restore Way -IOException", e);
                errorRestore = true;
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d(TAG, "Old Restore Way -JSONException", e);
                errorRestore = true;
            } catch (ParseException e) {
                e.printStackTrace();
                Log.d(TAG, "Old Restore Way -ParseException", e);
                errorRestore = true;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                Log.d(TAG, "Old Restore Way -OutOfMemoryError", e);
                errorRestore = true;
            }
        } catch (Exception e) {
            errorRestore = true;
        }
    }

    /**
     * Compares canonical paths, which resolve ".." segments and symbolic links. The separator is
     * appended so a sibling with a longer name does not match: with base /a/pkg the prefix is
     * /a/pkg/, so /a/pkg/x.png passes, while /a/pkgX/x.png and /a/pkg/../x.png (canonical
     * /a/x.png) fail. Throws IOException if a path can't be resolved.
     */
    private static boolean isInsideDirectory(java.io.File base, java.io.File file) throws IOException {
        String basePath = base.getCanonicalPath() + java.io.File.separator;
        return file.getCanonicalPath().startsWith(basePath);
    }

    /**
     * Only ever locks items. For each index below a count, an item key missing from the restored
     * list is set to false in the LOCK preferences and dropped from the unlock set; items that are
     * in the list are left untouched and never added. With n_bg 3 and a list holding only bg_1,
     * bg_0 and bg_2 are locked and bg_1 keeps its current state.
     */
    public void unlockSaveStuff(JSONArray jsonArray, int n_bg, int n_cbg, int n_emo) throws
            JSONException {
        SharedPreferences preferences = getSharedPreferences("LOCK", MODE_PRIVATE);

        // Copied into a new set, since a set returned by getStringSet must not be modified in
        // place.
        Set<String> allStuff = new HashSet<String>(preferences.getStringSet(getString(R.string.forUnlock), new HashSet<String>()));
        List<String> stuffList = new ArrayList<>();

        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                stuffList.add(jsonArray.getString(i));
            }
        }


        SharedPreferences.Editor editor = preferences.edit();

        // Keys are the prefix plus an index, bg_0 up to bg_(n_bg-1); the same pattern follows for
        // card_ and emotion_.
        for (int counter = 0; counter < n_bg; counter++) {
            if (!stuffList.contains("bg_" + counter)) {
                editor.putBoolean("bg_" + counter, false);
                if (allStuff.contains("bg_" + counter)) {
                    allStuff.remove("bg_" + counter);
                }
            }

        }

        for (int counter = 0; counter < n_cbg; counter++) {
            if (!stuffList.contains("card_" + counter)) {
                editor.putBoolean("card_" + counter, false);
                if (allStuff.contains("card_" + counter)) {
                    allStuff.remove("card_" + counter);
                }
            }
        }

        for (int counter = 0; counter < n_emo; counter++) {
            if (!stuffList.contains("emotion_" + counter)) {
                editor.putBoolean("emotion_" + counter, false);
                if (allStuff.contains("emotion_" + counter)) {
                    allStuff.remove("emotion_" + counter);
                }
            }
        }

        // All lock flags and the updated set are saved together by a single apply, which writes in
        // the background.
        editor.putStringSet(getString(R.string.forUnlock), allStuff);
        editor.apply();
    }

    @Override
    public void onBackPressed() {
        // The progress dialog is cancelled first; if an interstitial is shown, finish happens
        // later in onInterstitialClose, otherwise at once.
        if (mProgress != null) {
            mProgress.cancel();
        }
        if (WebelinxAdManager.getInstance() == null ||
                !WebelinxAdManager.getInstance().showAd(BackupV2Activity.this, getString(R.string.Ad))) {
            finish();
        }
    }

    /**
     * Integer percentage: item 3 of 4 gives 300 / 4 = 75. It is called only from loops that run at
     * least once, so length is never 0 here.
     */
    private void updateProgress(int i, int length) {
        if (mProgress != null) {
            if (mProgress.isShowing()) {
                int progress_per = (i * 100) / length;
                mProgress.setProgress(progress_per);
            }
        }
    }

    @Override
    public void onInterstitialLoaded(String where) {

    }

    @Override
    public void onInterstitialShow(String where) {

    }

    @Override
    public void onInterstitialClose(String where) {
        // Closing the ad shown from onBackPressed completes the back navigation.
        finish();
    }

    @Override
    public void onBannerFailedToLoad() {

    }

    @Override
    public void onBannerLoaded() {

    }

    @Override
    public void onNativeLoaded() {

    }

    @Override
    public void onRewardedVideoEnds(String where, boolean rewarded) {

    }

    /**
     * Builds an 18-character string from 36 uppercase letters and digits; nextFloat is always
     * below 1, so the index stays within 0..35.
     */
    protected String getSaltString() {
        String SALTCHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "1234567890";
        StringBuilder salt = new StringBuilder();
        Random rnd = new Random();
        while (salt.length() < 18) { // length of the random string.
            int index = (int) (rnd.nextFloat() * SALTCHARS.length());
            salt.append(SALTCHARS.charAt(index));
        }
        return salt.toString();
    }

    /**
     * Returns a File for a new image name but does not create it; callers call createNewFile. The
     * name is the random string plus a counter from the CROP preferences, bumped on every call:
     * with a stored 7 the name ends in 7.png and 8 is saved for the next call.
     */
    private java.io.File makeFileDir() {
        java.io.File directoryToSaveTo = getFilesDir();
        java.io.File outFile = new java.io.File(directoryToSaveTo.getAbsolutePath() + java.io.File.separator + getPackageName());
        if (!outFile.exists()) {
            if (!outFile.mkdirs()) {
                Log.v(TAG, "ExtraImage Restore No directory");
            }
        }
        // The counter keeps names distinct even if two random strings repeat.
        SharedPreferences preferences = getSharedPreferences("CROP", MODE_PRIVATE);
        int uid = preferences.getInt("suffix", 0);
        String fileName = getSaltString() + uid + ".png";
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("suffix", uid + 1);
        editor.apply();
        java.io.File file = new java.io.File(outFile, fileName);
        return file;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records when the user left the screen; onResume sets inApp back to true.
        Constants.awayFromAppTimeStart = System.currentTimeMillis();
        WebelinxAdManager.inApp = false;
    }

    /**
     * Starts the Drive helper's picker; the chosen document comes back in onActivityResult under
     * REQUEST_CODE_OPEN_DOCUMENT.
     */
    private void openFilePicker() {
        if (mDriveServiceHelper != null) {
            Log.d(TAG, "Opening file picker.");

            Intent pickerIntent = mDriveServiceHelper.createFilePickerIntent();

            // The result of the SAF Intent is handled in onActivityResult.
            if (pickerIntent != null) {
                startActivityForResult(pickerIntent, REQUEST_CODE_OPEN_DOCUMENT);
            }
        }
    }

    private void openFileFromFilePicker(Uri uri) {
        if (mDriveServiceHelper != null) {
            Log.d(TAG, "Opening " + uri.getPath());

            // Opens the chosen document through the content resolver; on success its name and
            // content come back as the pair's first and second values.
            mDriveServiceHelper.openFileUsingStorageAccessFramework(getContentResolver(), uri)
                    .addOnSuccessListener(nameAndContent -> {
                        String name = nameAndContent.first;
                        String content = nameAndContent.second;
                    })
                    .addOnFailureListener(exception ->
                            Log.d(TAG, "Unable to open file from picker.", exception));
        }
    }

}
