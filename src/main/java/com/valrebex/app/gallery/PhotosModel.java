/*
 * Holds one image's bucket id, folder name (the constructor's imageBucket), file path, file name
 * and content uri. The fields are filled by the constructor and read through the getters;
 * PhotosData leaves the file name null for folder entries.
 */
package com.valrebex.app.gallery;

import android.net.Uri;

public class PhotosModel {
    String bucketId, bucketDisplayName, imagePath, imageName;
    Uri uri;

    public PhotosModel(String bucketId, String imageBucket, String imagePath, String imageName, Uri uri) {
        this.bucketId = bucketId;
        this.bucketDisplayName = imageBucket;
        this.imageName = imageName;
        this.imagePath = imagePath;
        this.uri = uri;
    }

    public String getBucketId() {
        return bucketId;
    }

    public String getBucketDisplayName() {
        return bucketDisplayName;
    }

    public String getImageName() {
        return imageName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public Uri getUri() {
        return uri;
    }
}
