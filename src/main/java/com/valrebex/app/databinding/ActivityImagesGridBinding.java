/*
 * Wraps one inflated activity_images_grid layout and exposes its root ConstraintLayout and 8 named
 * child views, one of them a RecyclerView, as typed final fields. The inflate overloads inflate
 * the layout and may attach it, then pass the root to bind. bind checks each id in a fixed order
 * and builds the instance only when all 8 views exist. Otherwise it throws with the first missing
 * id's name.
 */
package com.valrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valrebex.app.Helpers.FontTextView;
import com.valrebex.app.R;

public final class ActivityImagesGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout backButtonHolder;

  @NonNull
  public final ImageView background;

  @NonNull
  public final RelativeLayout bannerHolder;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ConstraintLayout cameraButtonHolder;

  @NonNull
  public final FontTextView homeText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private and positional, with the nine arguments in field order. Only bind calls it, after
   * every view has been found non-null.
   */
  private ActivityImagesGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ConstraintLayout backButtonHolder,
      @NonNull ImageView background, @NonNull RelativeLayout bannerHolder,
      @NonNull LinearLayout bottomBar, @NonNull ConstraintLayout cameraButtonHolder,
      @NonNull FontTextView homeText, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonHolder = backButtonHolder;
    this.background = background;
    this.bannerHolder = bannerHolder;
    this.bottomBar = bottomBar;
    this.cameraButtonHolder = cameraButtonHolder;
    this.homeText = homeText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagesGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagesGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields LayoutParams from that parent while still
    // returning the layout's own root for bind. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_images_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagesGridBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each break jumps past the return to the throw below, carrying the id of the failing lookup.
    // Example: if only cameraButtonHolder were missing, the first five lookups succeed, id becomes
    // R.id.cameraButtonHolder, and homeText and recycler_view are never looked up.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = (ImageView) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backButtonHolder;
      ConstraintLayout backButtonHolder = (ConstraintLayout) rootView.findViewById(id);
      if (backButtonHolder == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = (ImageView) rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bannerHolder;
      RelativeLayout bannerHolder = (RelativeLayout) rootView.findViewById(id);
      if (bannerHolder == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      LinearLayout bottomBar = (LinearLayout) rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.cameraButtonHolder;
      ConstraintLayout cameraButtonHolder = (ConstraintLayout) rootView.findViewById(id);
      if (cameraButtonHolder == null) {
        break missingId;
      }

      id = R.id.homeText;
      FontTextView homeText = (FontTextView) rootView.findViewById(id);
      if (homeText == null) {
        break missingId;
      }

      // The id recycler_view differs from the field name recyclerView that receives the view.
      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast happens last, so a non-ConstraintLayout root throws ClassCastException only
      // after all eight lookups succeed.
      return new ActivityImagesGridBinding((ConstraintLayout) rootView, backButton,
          backButtonHolder, background, bannerHolder, bottomBar, cameraButtonHolder, homeText,
          recyclerView);
    }
    // Resolves the recorded int id to its "package:type/entry" name so the exception message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
