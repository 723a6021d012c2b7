package com.valrebex.app.Security;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.util.Pair;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.ByteArrayContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A utility for performing read/write operations on Drive files via the REST API and opening a
 * file picker UI via Storage Access Framework.
 */
public class DriveServiceHelper {
    /**
     * One thread runs every Drive call in turn, off the caller's thread, so calls issued back to
     * back complete in submission order.
     */
    private final Executor mExecutor = Executors.newSingleThreadExecutor();
    private final Drive mDriveService;
    private final String TYPE_TEXT = "text/plain";
    private final String TYPE_UNKNOWN = "application/vnd.google-apps.unknown";

    public DriveServiceHelper(Drive driveService) {
        mDriveService = driveService;
    }

    /**
     * Creates a text file in the user's My Drive folder and returns its file ID.
     */
    public Task<String> createFile(String fileName) {
        return Tasks.call(mExecutor, () -> {
            // "root" is the Drive alias for the user's My Drive folder.
            File metadata = new File()
                    .setParents(Collections.singletonList("root"))
                    .setMimeType(TYPE_TEXT)
                    .setName(fileName);

            File googleFile = mDriveService.files().create(metadata).execute();
            // An absent result fails the Task instead of yielding a null file ID.
            if (googleFile == null) {
                throw new IOException("Null result when requesting file creation.");
            }

            return googleFile.getId();
        });
    }

    /**
     * Opens the file identified by {@code fileId} and returns its contents.
     */
    public Task<String> readFile(String fileId) {
        return Tasks.call(mExecutor, () -> {
            File metadata = mDriveService.files().get(fileId).execute();
            String name = metadata.getName();

            String contents;
            // The whole file is read into memory one char at a time, decoded with the platform
            // default charset.
            try (InputStream is =  mDriveService.files().get(fileId).executeMediaAsInputStream();
                 BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
                StringBuilder stringBuilder = new StringBuilder();
                int c;

                while ((c = reader.read()) != -1) {
                    stringBuilder.append((char) c);
                }
                contents = stringBuilder.toString();
            }

            return contents;
        });
    }

    /**
     * Creates a new text file with the given {@code name} and {@code content} and returns its
     * file ID.
     */
    public Task<String> saveFile(String name, String content) {
        return Tasks.call(mExecutor, () -> {
            File metadata = new File()
                    .setParents(Collections.singletonList("root"))
                    .setMimeType(TYPE_TEXT)
                    .setName(name);

            // fromString encodes the content as UTF-8 and tags it text/plain.
            ByteArrayContent contentStream = ByteArrayContent.fromString(TYPE_TEXT, content);
            File googleFile = mDriveService.files().create(metadata, contentStream).execute();

            return googleFile.getId();
        });
    }

    /**
     * Returns a {@link FileList} of the files in the user's drive space.
     */
    public Task<FileList> queryFiles() {
        // The "drive" space limits the listing to the user's Drive files. Only the first result
        // page is fetched.
        return Tasks.call(mExecutor, () ->
                mDriveService.files().list().setSpaces("drive").execute());
    }

    public Task<Void> deleteFile(String fileID){
        // delete has no body, so the Task completes with null on success. Request errors fail the
        // Task.
        return Tasks.call(mExecutor, ()-> {
            return mDriveService.files().delete(fileID).execute();
        });
    }

    /**
     * Returns an {@link Intent} for opening the Storage Access Framework file picker.
     */
    public Intent createFilePickerIntent() {
        // The check is strictly greater than KitKat, so KitKat and older get null and callers must
        // handle it.
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.KITKAT){
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(TYPE_TEXT);
            return intent;
        }
        return null;
    }

    /**
     * Opens the file at the {@code uri} returned by a Storage Access Framework {@link Intent}
     * created by {@link #createFilePickerIntent()} using the given {@code contentResolver}.
     */
    public Task<Pair<String, String>> openFileUsingStorageAccessFramework(
            ContentResolver contentResolver, Uri uri) {
        return Tasks.call(mExecutor, () -> {
            // Retrieve the document's display name from its metadata.
            String name;
            // A null or empty cursor fails the Task with IOException rather than returning a null
            // name.
            try (Cursor cursor = contentResolver.query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    name = cursor.getString(nameIndex);
                } else {
                    throw new IOException("Empty cursor returned for file.");
                }
            }

            // Read the document's contents as a String.
            String content;
            // Read the same way as readFile: fully in memory, default charset.
            try (InputStream is = contentResolver.openInputStream(uri);
                 BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
                StringBuilder stringBuilder = new StringBuilder();
                int c;
                while ((c = reader.read()) != -1) {
                    stringBuilder.append((char) c);
                }
                content = stringBuilder.toString();
            }
            // first is the display name, second the text content.
            return Pair.create(name,content);
        });
    }
}
