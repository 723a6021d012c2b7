/*
 * Wraps the ConstraintLayout root of R.layout.cardview_gallery_image together with its one
 * ImageView, found under R.id.image. Every instance comes from bind; inflate calls it after
 * building the tree. If that id is not in the tree, bind throws a NullPointerException carrying
 * the id's resource name.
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

import com.valrebex.app.R;

public final class CardviewGalleryImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  private CardviewGalleryImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewGalleryImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewGalleryImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params during inflation. Attaching happens
    // afterwards through addView, so the root returned is this card's view and not the parent.
    View root = inflater.inflate(R.layout.cardview_gallery_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewGalleryImageBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      return new CardviewGalleryImageBinding((ConstraintLayout) rootView, image);
    }
    // getResourceName returns the package:type/entry form, so for this layout the message ends in
    // id/image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
