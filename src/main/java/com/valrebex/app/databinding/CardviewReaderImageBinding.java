/*
 * Binds the ConstraintLayout root of R.layout.cardview_reader_image to two ImageView children,
 * imageView and shareButton. bind resolves them in that order from the given root and builds the
 * object only when both are found. Both public fields are therefore non-null for the life of the
 * binding. inflate is a shortcut that inflates the layout first and then calls bind.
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

public final class CardviewReaderImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView shareButton;

  private CardviewReaderImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull ImageView shareButton) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewReaderImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree comes back detached and with no parent-derived layout params
    // on its root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewReaderImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cardview_reader_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewReaderImageBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    // If imageView is missing, shareButton is never looked up, and the message names imageView.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageView shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      return new CardviewReaderImageBinding((ConstraintLayout) rootView, imageView, shareButton);
    }
    // The int id is turned back into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
