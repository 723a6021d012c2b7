/*
 * Binds the activity_shop layout in the same way: inflate builds the tree, and bind fetches each
 * required child by id, casts it and passes the set to a private constructor, so every public
 * field is non-null once a binding exists. Every field here is found by id, and the root is
 * exposed only through getRoot.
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

public final class ActivityShopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout backButtonHolder;

  @NonNull
  public final ImageView background;

  /**
   * Here bannerHolder is a RelativeLayout, so the activity_shop element with that id must be one,
   * whatever type the same id name has in other layouts.
   */
  @NonNull
  public final RelativeLayout bannerHolder;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final FontTextView homeText2;

  @NonNull
  public final RecyclerView shopRV;

  private ActivityShopBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull ConstraintLayout backButtonHolder, @NonNull ImageView background,
      @NonNull RelativeLayout bannerHolder, @NonNull LinearLayout bottomBar,
      @NonNull FontTextView homeText2, @NonNull RecyclerView shopRV) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonHolder = backButtonHolder;
    this.background = background;
    this.bannerHolder = bannerHolder;
    this.bottomBar = bottomBar;
    this.homeText2 = homeText2;
    this.shopRV = shopRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout's own root; when attachToParent is true
    // the root is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // Lookups run in field order and the first null stops them, leaving id on that view for the
    // error below; a view of the wrong class fails earlier, at its cast.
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

      id = R.id.homeText2;
      FontTextView homeText2 = (FontTextView) rootView.findViewById(id);
      if (homeText2 == null) {
        break missingId;
      }

      id = R.id.shopRV;
      RecyclerView shopRV = (RecyclerView) rootView.findViewById(id);
      if (shopRV == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root cast requires the top element of
      // activity_shop to be a ConstraintLayout.
      return new ActivityShopBinding((ConstraintLayout) rootView, backButton, backButtonHolder,
          background, bannerHolder, bottomBar, homeText2, shopRV);
    }
    // Converts the failing id to its resource name so the exception names the view, for example a
    // name ending in id/shopRV when the list view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
