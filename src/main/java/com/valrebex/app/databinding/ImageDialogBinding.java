/*
 * Exposes the views of the image_dialog layout as typed final fields: the dialog image, four image
 * buttons, and the top and bottom bars. Both inflate overloads end in bind, which resolves the
 * seven children one after another and throws on the first one missing. A caller therefore gets
 * either a fully filled holder or an exception, never a partly filled one. The root is kept apart
 * from the seven children and is returned by getRoot.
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

public final class ImageDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bottomBar and topBar are typed as ConstraintLayout, so their ids must sit on ConstraintLayout
   * elements or bind fails with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final ImageView changeButton;

  @NonNull
  public final ImageView dialogImage;

  @NonNull
  public final ImageView discardButton;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final ConstraintLayout topBar;

  private ImageDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomBar, @NonNull ImageView cancelButton,
      @NonNull ImageView changeButton, @NonNull ImageView dialogImage,
      @NonNull ImageView discardButton, @NonNull ImageView shareButton,
      @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.cancelButton = cancelButton;
    this.changeButton = changeButton;
    this.dialogImage = dialogImage;
    this.discardButton = discardButton;
    this.shareButton = shareButton;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates a detached root, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching and is added below only on request.
    // Passing true for attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.image_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The seven lookups run in this order, bottom_bar first and top_bar last. For example, if only
    // shareButton and top_bar were missing, the exception would name shareButton, because the
    // block exits at the first null.
    missingId: {
      id = R.id.bottom_bar;
      ConstraintLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      ImageView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.changeButton;
      ImageView changeButton = rootView.findViewById(id);
      if (changeButton == null) {
        break missingId;
      }

      id = R.id.dialogImage;
      ImageView dialogImage = rootView.findViewById(id);
      if (dialogImage == null) {
        break missingId;
      }

      id = R.id.discardButton;
      ImageView discardButton = rootView.findViewById(id);
      if (discardButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageView shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point, so all seven fields are non-null. The root cast
      // still needs a ConstraintLayout at the top of the layout.
      return new ImageDialogBinding((ConstraintLayout) rootView, bottomBar, cancelButton,
          changeButton, dialogImage, discardButton, shareButton, topBar);
    }
    // getResourceName turns the failed id into its full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
