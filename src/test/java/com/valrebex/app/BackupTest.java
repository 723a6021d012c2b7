/*
 * Robolectric tests that take BackupV2Activity through sign-in, backup and restore against a
 * DriveServer started for each test on a temporary folder. Every test signs in through the
 * screen's button, runs the started sign-in activity itself and hands its result back, then
 * presses a button, confirms its dialog and polls for the resulting toast while draining the main
 * looper. Helpers build a second Drive client for the same account so a test can list or read
 * files on the server directly.
 */
package com.valrebex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.FileList;
import com.valrebex.app.Database.DiaryEntry;
import com.valrebex.app.Security.BackupV2Activity;
import com.valrebex.app.Security.DriveServiceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import drive.DriveServer;

/** Backup and restore through the sign-in stand-in and the replacement Drive server: BackupV2Activity as the
 * user reaches it (the app's Drive root URL comes from -Ddrive.root.url). */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private DriveServer server;

    @Before
    public void startServer() throws Exception {
        // The server keeps its files in the per-test folder; its root URL goes into drive.root.url
        // before any screen is built.
        server = new DriveServer(folder.getRoot(), 0);
        System.setProperty("drive.root.url", server.rootUrl());
    }

    @After
    public void stopServer() {
        // Clearing the property keeps this test's server URL from leaking into the next test.
        server.stop();
        System.clearProperty("drive.root.url");
    }

    @Test
    public void signInFromTheBackupScreen() throws Exception {
        BackupV2Activity screen = signedInBackupScreen();
        assertEquals(View.GONE, screen.findViewById(R.id.signInHolder).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.backUpHolder).getVisibility());
        assertEquals(screen.getString(R.string.signedInSuccess), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backupDeleteRestoreBringsEntriesPictureAndUnlocksBack() throws Exception {
        BackupV2Activity screen = signedInBackupScreen();
        // A 6x4 PNG is written into a folder named after the package inside filesDir, and its
        // bytes are kept to compare after restore.
        java.io.File pictures = new java.io.File(screen.getFilesDir(), screen.getPackageName());
        pictures.mkdirs();
        java.io.File picture = new java.io.File(pictures, "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        byte[] pictureBytes = Files.readAllBytes(picture.toPath());
        // One entry refers to the picture and one has none, so the restore must bring back both
        // kinds.
        DiaryApplication.db.diaryEntryDao().insertAll(entry("with a picture", picture.getPath()), entry("just text", null));
        SharedPreferences lock = screen.getSharedPreferences("LOCK", Activity.MODE_PRIVATE);
        Set<String> locked = new HashSet<>(lock.getStringSet(screen.getString(R.string.forUnlock), new HashSet<>()));
        // Any one member of the forUnlock set is taken out, marking it unlocked before the backup
        // is made.
        String unlocked = locked.iterator().next();
        locked.remove(unlocked);
        lock.edit().putStringSet(screen.getString(R.string.forUnlock), locked).commit();

        confirm(screen, R.id.backupButton);
        waitFor(() -> screen.getString(R.string.backupSuccessText).equals(ShadowToast.getTextOfLatestToast()));
        // A separate Drive client for the same account must see exactly one file, the backup,
        // stored as text/plain.
        FileList files = done(new DriveServiceHelper(drive(credential(signIn()))).queryFiles());
        assertEquals(1, files.getFiles().size());
        assertEquals("text/plain", files.getFiles().get(0).getMimeType());

        // the entries are gone from the app and the unlock is lost
        DiaryApplication.db.diaryEntryDao().deleteAll();
        picture.delete();
        // Putting the member back locks it again, so only the restore can take it out.
        locked.add(unlocked);
        lock.edit().putStringSet(screen.getString(R.string.forUnlock), locked).commit();

        confirm(screen, R.id.restoreButton);
        // Polls until both entries are back, then checks the completion toast and their contents.
        waitFor(() -> DiaryApplication.db.diaryEntryDao().getAll().size() == 2);
        assertEquals(screen.getString(R.string.restoreCompletedSuccess), ShadowToast.getTextOfLatestToast());
        List<DiaryEntry> entries = DiaryApplication.db.diaryEntryDao().getAll();
        // Restore order isn't assumed: the entry with a picture is picked by its non-null image
        // path.
        DiaryEntry withPicture = entries.get(0).getMainImageUrl() != null ? entries.get(0) : entries.get(1);
        assertEquals("with a picture", withPicture.getDescription());
        assertEquals(new Date(1_600_020_000_000L), withPicture.getDate());
        // The picture is read from whatever path the restored entry holds, and its bytes must
        // equal the original PNG.
        assertArrayEquals(pictureBytes, Files.readAllBytes(new java.io.File(withPicture.getMainImageUrl()).toPath()));
        assertTrue(MainActivity.CHANGED_ENTRY);
        // After restore the member is out of forUnlock again and its own boolean reads false
        // rather than the default true.
        assertFalse(lock.getStringSet(screen.getString(R.string.forUnlock), null).contains(unlocked));
        assertFalse(lock.getBoolean(unlocked, true));
    }

    @Test
    public void failedBackupShowsTheFailureMessage() throws Exception {
        BackupV2Activity screen = signedInBackupScreen();
        // With the server stopped before the button is pressed, the backup must end in the failure
        // toast.
        server.stop();
        confirm(screen, R.id.backupButton);
        waitFor(() -> screen.getString(R.string.backupFailedText).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void backupAfterAFailedUploadSucceeds() throws Exception {
        BackupV2Activity screen = signedInBackupScreen();
        // The port is kept so a new server can come up at the same root URL the app already uses.
        int port = URI.create(server.rootUrl()).getPort();
        ShadowPausedAsyncTask.overrideExecutor(task -> { // the server goes away after the file list, before the upload
            server.stop();
            // After the stop, each task still runs on the real thread pool, so the failure comes
            // from the missing server, not from a task that never ran.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
        });
        confirm(screen, R.id.backupButton);
        waitFor(() -> screen.getString(R.string.backupFailedText).equals(ShadowToast.getTextOfLatestToast()));
        // Removing the override and restarting on the saved port must let a second backup succeed
        // after the failed one.
        ShadowPausedAsyncTask.overrideExecutor(null);
        server = new DriveServer(folder.getRoot(), port);
        confirm(screen, R.id.backupButton);
        waitFor(() -> screen.getString(R.string.backupSuccessText).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void restoreWithoutAReadableBackupClosesTheProgress() throws Exception {
        BackupV2Activity screen = signedInBackupScreen();
        confirm(screen, R.id.restoreButton);
        // With nothing on the server, restore must show the no-backup toast and close its progress
        // dialog.
        waitFor(() -> screen.getString(R.string.noBackupFileText).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // a backup is listed but its content can't be downloaded
        Files.write(folder.newFile("lost.json").toPath(), "{\"name\":\"Cute Diary_Backup\",\"mimeType\":\"text/plain\"}".getBytes());
        // The metadata file written into the server's folder makes a backup appear in the listing,
        // so restore gets as far as the download and must fail there.
        confirm(screen, R.id.restoreButton);
        waitFor(() -> screen.getString(R.string.restoreFailedText).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void readFileKeepsTheLines() throws Exception {
        DriveServiceHelper helper = new DriveServiceHelper(drive(credential(signIn())));
        // A save and read round trip must keep both newlines, the trailing one included.
        assertEquals("one\ntwo\n", done(helper.readFile(done(helper.saveFile("notes", "one\ntwo\n")))));
    }

    private BackupV2Activity signedInBackupScreen() throws Exception {
        BackupV2Activity screen = Robolectric.buildActivity(BackupV2Activity.class).setup().get();
        // The click starts sign-in for a result; the sign-in activity is built from that intent,
        // and its result code and data are fed back as the system would.
        screen.findViewById(R.id.google_button).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
        Activity hub = Robolectric.buildActivity(SignInHubActivity.class, signIn.intent).setup().get();
        shadowOf(screen).receiveResult(signIn.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        // The screen counts as ready once the backup holder is visible.
        waitFor(() -> screen.findViewById(R.id.backUpHolder).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static void confirm(Activity screen, int button) {
        screen.findViewById(button).performClick();
        // The button only opens a confirmation dialog; the action starts from its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Entries with and without a picture get different fixed dates, so the restored picture
     * entry's date can be checked exactly.
     */
    private static DiaryEntry entry(String text, String picture) {
        DiaryEntry entry = new DiaryEntry();
        entry.setDescription(text);
        entry.setDate(new Date(picture != null ? 1_600_020_000_000L : 1_600_050_000_000L)); // afternoon times (UTC)
        entry.setMainImageUrl(picture);
        entry.setExtraImageUrl(new ArrayList<>());
        return entry;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 3000 rounds of draining the main looper and sleeping 10 ms, about 30 seconds, then
        // the condition is asserted once more.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private GoogleSignInAccount signIn() throws Exception {
        // Requests email and the DRIVE_FILE scope, runs the sign-in activity directly with that
        // intent and must get RESULT_OK.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().requestScopes(new Scope(DriveScopes.DRIVE_FILE)).build();
        Intent intent = GoogleSignIn.getClient(RuntimeEnvironment.getApplication(), options).getSignInIntent();
        Activity screen = Robolectric.buildActivity(SignInHubActivity.class, intent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return done(GoogleSignIn.getSignedInAccountFromIntent(shadowOf(screen).getResultIntent()));
    }

    private GoogleAccountCredential credential(GoogleSignInAccount account) {
        // The credential carries only the DRIVE_FILE scope and the account from the sign-in
        // result.
        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(
                RuntimeEnvironment.getApplication(), Collections.singleton(DriveScopes.DRIVE_FILE));
        credential.setSelectedAccount(account.getAccount());
        return credential;
    }

    private Drive drive(GoogleAccountCredential credential) {
        // Aims the client at the test server's root URL instead of the default endpoint.
        return new Drive.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential)
                .setRootUrl(server.rootUrl()).setApplicationName("Cute Diary").build();
    }

    private static <T> T done(Task<T> task) throws Exception {
        // Sleeps in 10 ms steps up to 3000 times without draining the looper, then rethrows the
        // task's own exception if it didn't succeed.
        for (int i = 0; i < 3000 && !task.isComplete(); i++) {
            Thread.sleep(10);
        }
        if (!task.isSuccessful()) {
            throw task.getException();
        }
        return task.getResult();
    }
}
