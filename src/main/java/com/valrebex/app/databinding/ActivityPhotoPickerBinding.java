/*
 * Gives typed access to the views of the activity_photo_picker layout. The inflate methods inflate
 * the layout and forward its root to bind, which finds eleven child views by id in order and
 * builds the instance through the private constructor. A missing view makes bind throw with that
 * view's id, so an instance exists only when every view was found. getRoot returns the
 * ConstraintLayout root.
 */
package com.valrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ads.admanager.AdManagerBanner;
import com.valrebex.app.Helpers.FontTextView;
import com.valrebex.app.R;

public final class ActivityPhotoPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Final fields, each filled once from a view that bind found under rootView; none can be null.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout backButtonHolder;

  @NonNull
  public final ImageView background;

  @NonNull
  public final AdManagerBanner bannerHolder;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageView cameraButton;

  @NonNull
  public final ConstraintLayout cameraButtonHolder;

  @NonNull
  public final FontTextView cameraText;

  @NonNull
  public final ConstraintLayout holderGallery;

  @NonNull
  public final FontTextView homeText;

  @NonNull
  public final RecyclerView recyclerViewGallery;

  /**
   * Private, so only bind creates instances, and only after all lookups succeed.
   */
  private ActivityPhotoPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ConstraintLayout backButtonHolder,
      @NonNull ImageView background, @NonNull AdManagerBanner bannerHolder,
      @NonNull LinearLayout bottomBar, @NonNull ImageView cameraButton,
      @NonNull ConstraintLayout cameraButtonHolder, @NonNull FontTextView cameraText,
      @NonNull ConstraintLayout holderGallery, @NonNull FontTextView homeText,
      @NonNull RecyclerView recyclerViewGallery) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonHolder = backButtonHolder;
    this.background = background;
    this.bannerHolder = bannerHolder;
    this.bottomBar = bottomBar;
    this.cameraButton = cameraButton;
    this.cameraButtonHolder = cameraButtonHolder;
    this.cameraText = cameraText;
    this.holderGallery = holderGallery;
    this.homeText = homeText;
    this.recyclerViewGallery = recyclerViewGallery;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root is returned detached and takes no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. A given parent only supplies layout parameters, and the add is
    // done by hand.
    View root = inflater.inflate(R.layout.activity_photo_picker, parent, false);
    // true needs a non-null parent, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoPickerBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a failed lookup it names the view that was missing.
    int id;
    // Failed lookups break out to the throw below, and success returns from inside, so the throw
    // runs only when a view is missing.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backButtonHolder;
      ConstraintLayout backButtonHolder = rootView.findViewById(id);
      if (backButtonHolder == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bannerHolder;
      AdManagerBanner bannerHolder = rootView.findViewById(id);
      if (bannerHolder == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      LinearLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.cameraButton;
      ImageView cameraButton = rootView.findViewById(id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.cameraButtonHolder;
      ConstraintLayout cameraButtonHolder = rootView.findViewById(id);
      if (cameraButtonHolder == null) {
        break missingId;
      }

      id = R.id.cameraText;
      FontTextView cameraText = rootView.findViewById(id);
      if (cameraText == null) {
        break missingId;
      }

      id = R.id.holderGallery;
      ConstraintLayout holderGallery = rootView.findViewById(id);
      if (holderGallery == null) {
        break missingId;
      }

      id = R.id.homeText;
      FontTextView homeText = rootView.findViewById(id);
      if (homeText == null) {
        break missingId;
      }

      id = R.id.recyclerViewGallery;
      // A view with this id that is not a RecyclerView fails the assignment with
      // ClassCastException. This is the last lookup, so passing it means all eleven children
      // exist.
      RecyclerView recyclerViewGallery = rootView.findViewById(id);
      if (recyclerViewGallery == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws even though every child
      // was found.
      return new ActivityPhotoPickerBinding((ConstraintLayout) rootView, backButton,
          backButtonHolder, background, bannerHolder, bottomBar, cameraButton, cameraButtonHolder,
          cameraText, holderGallery, homeText, recyclerViewGallery);
    }
    // Converts the failed id into its package:type/entry name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
