/*
 * Robolectric tests of the photo features. They cover the storage permission, the album picker and
 * photo grid, cropping into a saved PNG, adding, replacing and removing pictures in the entry
 * editor, the reader's carousel, and sharing a picture. `FakeMediaStore` answers MediaStore
 * queries with rows naming PNG files that `setUp` writes. The content resolver serves those files'
 * bytes under `EXTERNAL_CONTENT_URI/<n>`, with n counting from 1. Helper chains follow the user's
 * path: `pickAndCrop` drives picker, grid and crop; `crop` detects the newly saved PNG;
 * `pickAndCropBack` wraps both around a paused editor. `waitFor` repeatedly idles the main looper
 * and sleeps, so work on other threads can finish before a condition is asserted.
 */
package com.valrebex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.valrebex.app.Ads.WebelinxAdManager;
import com.valrebex.app.Database.DiaryEntry;
import com.valrebex.app.EntryEditor.EntryEditorActivity;
import com.valrebex.app.EntryEditor.EntryReaderActivity;
import com.valrebex.app.Helpers.Constants;
import com.valrebex.app.gallery.CropActivity;
import com.valrebex.app.gallery.ImagesGridActivity;
import com.valrebex.app.gallery.PhotoPickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PhotosTest {
    /**
     * The single permission every photo flow here asks for, granted or denied per test.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Robolectric's application, used for files, preferences, permissions and the record of
     * started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The device's photos: MediaStore.Images rows (one album, "Camera", of id `bucket`) naming real picture files. */
    public static class FakeMediaStore extends ContentProvider {
        static File[] photos;
        static String bucket;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Ignores the URI, projection, selection and sort order: every query returns all
            // photos, in array order, with ids 1..n and the same album name and bucket id.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.DISPLAY_NAME});
            for (int i = 0; i < photos.length; i++) {
                cursor.addRow(new Object[]{i + 1, photos[i].getPath(), "Camera", bucket, photos[i].getName()});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as PNG, matching the files `picture` writes.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, while delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        WebelinxAdManager.instance = null;
        // Two gradient PNGs of different shapes, 200×300 and 400×200, are written into a DCIM
        // folder under the cache dir.
        File dcim = new File(app.getCacheDir(), "DCIM");
        dcim.mkdirs();
        FakeMediaStore.photos = new File[]{picture(new File(dcim, "beach.png"), 200, 300), picture(new File(dcim, "hills.png"), 400, 200)};
        // Every photo lies in bucket "101" until a test changes it.
        FakeMediaStore.bucket = "101";
        // Registers the fake under MediaStore's authority, so the app's MediaStore queries reach
        // it.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        for (int i = 0; i < FakeMediaStore.photos.length; i++) { // the photos' content (a provider's file descriptors fail to close on JDK 17 here)
            File photo = FakeMediaStore.photos[i];
            // Row id i+1 maps to file i. The lambda captures the loop's local `photo`, and each
            // read opens a new stream on that file.
            shadowOf(app.getContentResolver()).registerInputStreamSupplier(Uri.parse(contentUri(i)), () -> open(photo));
        }
        // As on a device, the public Pictures folder lies in external storage (Robolectric puts them apart), and
        // FileProvider's static cache of roots would keep the previous test's folders.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // `sCache` is a private static map inside FileProvider, so reflection is needed to clear
        // it.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void newPhotoEntryFromTheMainScreen() throws Exception {
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        // The floating button opens the action menu; the camera action then asks for the storage
        // permission.
        main.findViewById(R.id.floatingActionButton).performClick();
        main.findViewById(R.id.cameraActionButton).performClick();
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(ask.requestedPermissions));
        // Robolectric grants the permission but does not call back, so the result is delivered to
        // the activity by hand.
        shadowOf(app).grantPermissions(STORAGE);
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        // The main screen is paused while picker, grid and crop run on top of it.
        mainScreen.pause();
        // Picks beach.png (200×300) and rotates it once before saving.
        String saved = pickAndCrop(0, 1);
        Intent toEditor = shadowOf(app).getNextStartedActivity();
        assertEquals(EntryEditorActivity.class.getName(), toEditor.getComponent().getClassName());
        assertEquals(saved, toEditor.getStringExtra("url"));
        EntryEditorActivity editor = Robolectric.buildActivity(EntryEditorActivity.class, toEditor).setup().get();
        ((EditText) editor.findViewById(R.id.editDescText)).setText("At the beach");
        editor.findViewById(R.id.nextButton).performClick();
        // The save runs asynchronously, so the test waits until exactly one entry is stored.
        waitFor(() -> DiaryApplication.db.diaryEntryDao().getAll().size() == 1);

        DiaryEntry entry = DiaryApplication.db.diaryEntryDao().getAll().get(0);
        assertEquals(saved, entry.getMainImageUrl());
        // The crop is saved as a PNG directly inside `filesDir/<package name>`, the same folder
        // `crop` watches.
        assertEquals(new File(app.getFilesDir(), app.getPackageName()), new File(saved).getParentFile());
        assertTrue(saved.endsWith(".png"));
        BufferedImage png = ImageIO.read(new File(saved));
        // Whatever the source's size or rotation, the saved picture is 720×720.
        assertEquals(720, png.getWidth());
        assertEquals(720, png.getHeight());

        mainScreen.resume(); // the list's card shows the picture, and so does the reader
        main.findViewById(R.id.listAllEntriesBtn).performClick();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // The card counts only once its image has been decoded and set.
        waitFor(() -> list.getChildCount() == 1 && ((ImageView) list.getChildAt(0).findViewById(R.id.main_image)).getDrawable() != null);
        list.getChildAt(0).findViewById(R.id.card_view).performClick();
        // The reader is started for a result, so its Intent comes from the for-result record, not
        // the plain started-activity queue.
        EntryReaderActivity reader = Robolectric.buildActivity(EntryReaderActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        waitFor(() -> carousel(reader).getChildCount() == 1 && ((ImageView) carousel(reader).getChildAt(0).findViewById(R.id.imageView)).getDrawable() != null);
    }

    @Test
    public void cameraPictureFromThePickerGoesToCropAndTheEditor() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the permission already granted, the camera action opens the picker directly,
        // without the menu or a permission request.
        main.findViewById(R.id.cameraActionButton).performClick();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        picker.findViewById(R.id.cameraButton).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture target is a FileProvider URI whose authority is the package name.
        assertEquals(app.getPackageName(), output.getAuthority());
        // the camera app writes its picture where EXTRA_OUTPUT points (the app's external Pictures folder)
        File shot = picture(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()), 300, 200);
        // The resolver gets a stream for the output URI so the crop screen can read the captured
        // picture.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(output, () -> open(shot));
        // The result Intent is empty; the picker must fall back on the output URI it sent, which
        // the crop Intent's "url" then carries.
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());

        Intent toCrop = shadowOf(app).getNextStartedActivity();
        assertEquals(output.toString(), toCrop.getStringExtra("url"));
        String saved = crop(toCrop, 0);
        assertEquals(saved, shadowOf(app).getNextStartedActivity().getStringExtra("url")); // to the editor
        // The 300×200 shot, cropped without rotation, is also saved 720 pixels wide.
        assertEquals(720, ImageIO.read(new File(saved)).getWidth());
    }

    @Test
    public void pickerOpenedAgainAfterAnAlbumWasDeletedListsOnlyTheAlbumsLeft() throws Exception {
        RecyclerView albums = Robolectric.buildActivity(PhotoPickerActivity.class).setup().get().findViewById(R.id.recyclerViewGallery);
        // First opening: all photos in bucket "101" make one album.
        waitFor(() -> albums.getChildCount() == 1);
        FakeMediaStore.bucket = "102"; // the album is deleted; the photos left lie in another one
        RecyclerView again = Robolectric.buildActivity(PhotoPickerActivity.class).setup().get().findViewById(R.id.recyclerViewGallery);
        waitFor(() -> again.getChildCount() > 0);
        // Exactly one album is listed after the change, so the picker does not keep showing the
        // bucket that no longer has rows.
        assertEquals(1, again.getAdapter().getItemCount());
        again.getChildAt(0).performClick();
        ImagesGridActivity grid = Robolectric.buildActivity(ImagesGridActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView photos = grid.findViewById(R.id.recycler_view);
        // The remaining album's grid shows every photo.
        waitFor(() -> photos.getChildCount() == FakeMediaStore.photos.length);
    }

    @Test
    public void addReplaceAndRemovePhotosInTheEditor() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // A ready 720×720 PNG in the app's picture folder stands in for an earlier crop.
        String main = savedPicture("MAIN0.png");
        int uid = insertEntry(main);
        EntryReaderActivity reader = Robolectric.buildActivity(EntryReaderActivity.class, new Intent().putExtra("id", uid)).setup().get();
        waitFor(() -> carousel(reader).getAdapter() != null && carousel(reader).getAdapter().getItemCount() == 1);
        reader.findViewById(R.id.editButton).performClick();
        ActivityController<EntryEditorActivity> editing = Robolectric.buildActivity(EntryEditorActivity.class,
                shadowOf(reader).getNextStartedActivityForResult().intent).setup();
        EntryEditorActivity editor = editing.get();
        // The editor fills the description asynchronously; waiting for "text" ensures the entry is
        // loaded before pictures change.
        waitFor(() -> "text".contentEquals(((EditText) editor.findViewById(R.id.editDescText)).getText()));

        editor.findViewById(R.id.addImageButton).performClick(); // IMAGE_MODE new_add, twice
        // photo 0 and then photo 1 become two extra pictures; each helper call returns the PNG it
        // saved.
        String extra1 = pickAndCropBack(editing, 0);
        editor.findViewById(R.id.addImageButton).performClick();
        String extra2 = pickAndCropBack(editing, 1);
        RecyclerView extras = editor.findViewById(R.id.extraImagesHolder);
        assertEquals(2, extras.getAdapter().getItemCount());

        editor.findViewById(R.id.imageView).performClick(); // main picture's dialog: change (edit_main)
        ShadowDialog.getLatestDialog().findViewById(R.id.changeButton).performClick();
        // The replacement main picture is a crop of photo 1.
        String newMain = pickAndCropBack(editing, 1);

        extras.getChildAt(0).findViewById(R.id.image).performClick(); // first extra's dialog: discard
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.discardButton).performClick();
        // Discarding the first extra leaves only `extra2` in the holder.
        assertEquals(1, extras.getAdapter().getItemCount());

        editor.findViewById(R.id.nextButton).performClick();
        // Waits until saving has stored the new main picture, then checks that the extras list
        // holds only `extra2`.
        waitFor(() -> newMain.equals(DiaryApplication.db.diaryEntryDao().loadById(uid).getMainImageUrl()));
        assertEquals(Arrays.asList(extra2), DiaryApplication.db.diaryEntryDao().loadById(uid).getExtraImageUrl());
        // Removing a picture in the editor deletes its saved file once the entry is saved.
        assertFalse(new File(extra1).exists()); // the removed photo's file is gone

        EntryReaderActivity again = Robolectric.buildActivity(EntryReaderActivity.class, new Intent().putExtra("id", uid)).setup().get();
        // The reader's carousel shows the main picture plus the one remaining extra: two items.
        waitFor(() -> carousel(again).getAdapter() != null && carousel(again).getAdapter().getItemCount() == 2);
    }

    @Test
    public void shareAPictureFromTheEditorAndTheReader() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        String main = savedPicture("MAIN0.png");
        // The original bytes are read before any sharing, so the shared copy can be compared with
        // them.
        byte[] bytes = Files.readAllBytes(new File(main).toPath());
        int uid = insertEntry(main);

        EntryEditorActivity editor = Robolectric.buildActivity(EntryEditorActivity.class, new Intent().putExtra("id", uid)).setup().get();
        waitFor(() -> "text".contentEquals(((EditText) editor.findViewById(R.id.editDescText)).getText()));
        editor.findViewById(R.id.imageView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.shareButton).performClick();
        // Both the editor's picture dialog and the reader's carousel start a chooser for a result,
        // and both must share the same picture.
        assertSharedPicture(shadowOf(editor).getNextStartedActivityForResult().intent, bytes);

        EntryReaderActivity reader = Robolectric.buildActivity(EntryReaderActivity.class, new Intent().putExtra("id", uid)).setup().get();
        waitFor(() -> carousel(reader).getChildCount() == 1);
        carousel(reader).getChildAt(0).findViewById(R.id.shareButton).performClick();
        assertSharedPicture(shadowOf(reader).getNextStartedActivityForResult().intent, bytes);
    }

    @Test
    public void deniedStoragePermissionShowsTheDialogsAndOpensNothing() {
        shadowOf(app).denyPermissions(STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.cameraActionButton).performClick();
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        int[] denied = {PackageManager.PERMISSION_DENIED};

        // First denial with rationale requested: a dialog explains the need, and its positive
        // button asks again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, denied);
        AlertDialog rationale = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.permission_storage_gallery), shadowOf(rationale).getMessage().toString());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A new request object shows that the permission was requested a second time.
        assertNotSame(ask, shadowOf(main).getLastRequestedPermission()); // asked again

        // Second denial without rationale: the dialog points to settings instead.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, false);
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, denied);
        AlertDialog settings = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.permission_storage_gallery_settings), shadowOf(settings).getMessage().toString());
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // opens the app's settings
        shadowOf(Looper.getMainLooper()).idle();
        List<String> opened = new java.util.ArrayList<>();
        // Drains every recorded start, naming each by its component class or, for implicit
        // Intents, its action, so the settings screen can be found anywhere in the queue.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            opened.add(i.getComponent() != null ? i.getComponent().getClassName() : i.getAction());
        }
        assertTrue(opened.contains(Settings.ACTION_APPLICATION_DETAILS_SETTINGS));
        // With the permission still denied, the picker must never open.
        assertFalse(opened.contains(PhotoPickerActivity.class.getName()));
    }

    // The user picks the album, then photo number `photo`, and crops it (rotated `turns` times to the right).
    private String pickAndCrop(int photo, int turns) throws Exception {
        // The picker must be the next started screen. Its single album exists because every fake
        // photo shares one bucket.
        Intent toPicker = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), toPicker.getComponent().getClassName());
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, toPicker).setup().get();
        RecyclerView albums = picker.findViewById(R.id.recyclerViewGallery);
        waitFor(() -> albums.getChildCount() == 1);
        albums.getChildAt(0).performClick();

        ImagesGridActivity grid = Robolectric.buildActivity(ImagesGridActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView photos = grid.findViewById(R.id.recycler_view);
        waitFor(() -> photos.getChildCount() == FakeMediaStore.photos.length);
        photos.getChildAt(photo).performClick();

        Intent toCrop = shadowOf(app).getNextStartedActivity();
        // The crop Intent's "url" is the chosen photo's content URI; photo 0, for example, gives
        // `EXTERNAL_CONTENT_URI/1`.
        assertEquals(contentUri(photo), toCrop.getStringExtra("url"));
        return crop(toCrop, turns);
    }

    // CropActivity on the picture the Intent names: rotate, Done; returns the PNG it saved.
    private String crop(Intent toCrop, int turns) throws Exception {
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, toCrop).setup().get();
        // Idling lets the crop screen load the picture before the rotate buttons are pressed.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < turns; i++) crop.findViewById(R.id.rotateRightButton).performClick();
        File dir = new File(app.getFilesDir(), app.getPackageName());
        // Records which files already exist, waits until exactly one more appears, and returns
        // that new file. A missing folder counts as empty.
        List<String> before = dir.exists() ? Arrays.asList(dir.list()) : Arrays.asList();
        crop.findViewById(R.id.nextButton).performClick();
        waitFor(() -> dir.exists() && dir.list().length == before.size() + 1);
        for (File f : dir.listFiles()) if (!before.contains(f.getName())) return f.getPath();
        // Reached only if the folder grew but every name was already listed before.
        throw new AssertionError();
    }

    // From the editor: the gallery opens, the user picks and crops, and the editor comes back.
    private String pickAndCropBack(ActivityController<EntryEditorActivity> editing, int photo) throws Exception {
        // The editor pauses while the picker screens are in front and resumes afterwards; the idle
        // then lets it handle the resume before the test checks it.
        editing.pause();
        String saved = pickAndCrop(photo, 0);
        editing.resume();
        shadowOf(Looper.getMainLooper()).idle();
        return saved;
    }

    private static String contentUri(int photo) {
        // Maps a photo index to the id `FakeMediaStore` gives its row, index plus one, under the
        // external images URI.
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(String.valueOf(photo + 1)).build().toString();
    }

    /**
     * Checks the whole share chain. The chooser wraps an image SEND Intent whose stream is a
     * FileProvider URI under the package's authority. Querying that URI gives the copy's name and
     * a size equal to the original's. The copy in the public Pictures folder holds exactly the
     * original bytes.
     */
    private void assertSharedPicture(Intent chooser, byte[] bytes) throws Exception {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName(), stream.getAuthority());
        try (Cursor shared = app.getContentResolver().query(stream, null, null, null, null)) {
            shared.moveToFirst();
            assertEquals("JPEG_TEMP.png", shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(bytes.length, shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
        }
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "JPEG_TEMP.png");
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
    }

    /**
     * The reader adds its carousel as the first child of the holder once the entry loads. Until
     * then a new, empty RecyclerView with no adapter and no children is returned, so `waitFor`
     * conditions can poll without a null check.
     */
    private static RecyclerView carousel(EntryReaderActivity reader) {
        android.view.ViewGroup holder = reader.findViewById(R.id.extraImagesHolder);
        return holder.getChildCount() > 0 ? (RecyclerView) holder.getChildAt(0) : new RecyclerView(reader);
    }

    /**
     * Inserts a text-only entry with one main picture and no extras, at a fixed date, then reads
     * it back. This takes the first stored row, so it expects an empty table beforehand.
     * Constants' `uids` list is set to hold only this entry's id.
     */
    private int insertEntry(String mainPicture) throws Exception {
        DiaryEntry entry = new DiaryEntry();
        entry.setDescription("text");
        entry.setDate(new java.util.Date(1_600_020_000_000L));
        entry.setMainImageUrl(mainPicture);
        entry.setExtraImageUrl(new java.util.ArrayList<>());
        DiaryApplication.db.diaryEntryDao().insert(entry);
        List<DiaryEntry> all = DiaryApplication.db.diaryEntryDao().getAll();
        Constants.getInstance().uids = new java.util.ArrayList<>(Arrays.asList(all.get(0).getUid()));
        return all.get(0).getUid();
    }

    /**
     * Writes a 720×720 PNG into `filesDir/<package name>`, the folder and size the crop screen
     * produces.
     */
    private String savedPicture(String name) throws Exception {
        File dir = new File(app.getFilesDir(), app.getPackageName());
        dir.mkdirs();
        return picture(new File(dir, name), 720, 720).getPath();
    }

    private static File picture(File file, int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // Red grows with x and green with y; at x = 100 of 200, red is 100 * 255 / 200 = 127 after
        // integer division, so neighbouring pixels differ.
        for (int x = 0; x < width; x++) for (int y = 0; y < height; y++) image.setRGB(x, y, (x * 255 / width) << 16 | (y * 255 / height) << 8);
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * The stream supplier cannot throw a checked exception, so a missing file is rethrown
     * unchecked.
     */
    private static InputStream open(File file) {
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Gives up after 1000 rounds of one idle plus a 10 ms sleep (over 10 s). The final assert then
     * fails the test if the condition never became true.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
