/*
 * Converts a MediaStore cursor into PhotosModel entries, using the column order from
 * PhotoPickerActivity.projections. In bucket mode it keeps one entry per folder with no file name;
 * otherwise it keeps one entry per distinct file path. The mode of the latest call is stored in
 * the static dir.
 */
package com.valrebex.app.gallery;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class PhotosData {

    public static boolean dir;


    public static List<PhotosModel> getData(boolean isBucket, Cursor cursorData) {
        PhotosData.dir = isBucket;
        List<PhotosModel> photosList = new ArrayList<>();
        List<String> bucketIdList = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        String[] projections = PhotoPickerActivity.projections;

        while (cursorData.moveToNext()) {
            String title = cursorData
                    .getString(cursorData.getColumnIndex(projections[4]));
            String folderName = cursorData
                    .getString(cursorData.getColumnIndex(projections[2]));
            String bucketId = cursorData
                    .getString(cursorData.getColumnIndex(projections[3]));
            String data = cursorData.getString(cursorData.getColumnIndex(projections[1]));
            long id = cursorData.getLong(cursorData.getColumnIndex(projections[0]));
            Uri contentUri = ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);

            // In bucket mode, the first row seen for each bucket stands for the whole folder.
            if (isBucket) {
                PhotosModel photos = new PhotosModel(bucketId, folderName, data, null, contentUri);
                if (!bucketIdList.contains(bucketId)) {
                    photosList.add(photos);
                    bucketIdList.add(bucketId);
                }
            } else {
                PhotosModel photos = new PhotosModel(bucketId, folderName, data, title, contentUri);
                // Rows with a file path already seen are skipped, so of two rows with the same
                // DATA only the first is kept.
                if (!paths.contains(data)) {
                    photosList.add(photos);
                    paths.add(data);
                }
            }
        }

        return photosList;
    }
}
