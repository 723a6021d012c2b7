/*
 * Gives typed access to the image and title views of the gallery_folder_item layout. An inflate
 * overload builds that layout and passes its root to bind. bind looks up gv_image and then
 * gv_title and throws on the first that is absent; otherwise it keeps both views with the root in
 * final fields. It reads the same two ids as GalleryItemBinding but inflates a different layout.
 */
package com.valrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valrebex.app.Helpers.FontTextView;
import com.valrebex.app.R;

public final class GalleryFolderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView gvImage;

  @NonNull
  public final FontTextView gvTitle;

  private GalleryFolderItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView gvImage,
      @NonNull FontTextView gvTitle) {
    this.rootView = rootView;
    this.gvImage = gvImage;
    this.gvTitle = gvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryFolderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryFolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards lets the layout take params from parent,
    // while the attach decision stays with the caller. Passing true needs a non-null parent.
    View root = inflater.inflate(R.layout.gallery_folder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryFolderItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Lookups run in a fixed order, image then title, so when both are absent only gv_image is
    // reported.
    missingId: {
      id = R.id.gv_image;
      ImageView gvImage = rootView.findViewById(id);
      if (gvImage == null) {
        break missingId;
      }

      id = R.id.gv_title;
      FontTextView gvTitle = rootView.findViewById(id);
      if (gvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new GalleryFolderItemBinding((ConstraintLayout) rootView, gvImage, gvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
