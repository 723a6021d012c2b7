/*
 * Binds the views of the activity_emotions layout, including a RecyclerView and an
 * AdManagerBanner, to public final fields so callers need no lookups of their own. The inflate
 * overloads inflate the layout and hand its root to bind. bind looks up each required view in a
 * fixed order and throws a NullPointerException naming the first id it cannot find. Otherwise it
 * passes every view to the private constructor, and getRoot returns the root cast to
 * ConstraintLayout.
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

public final class ActivityEmotionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout backButtonHolder;

  @NonNull
  public final AdManagerBanner bannerHolder;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final RecyclerView emotionsRecyclerView;

  @NonNull
  public final FontTextView homeText;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final ImageView saveButton;

  @NonNull
  public final ConstraintLayout saveButtonHolder;

  @NonNull
  public final FontTextView saveText;

  @NonNull
  public final ConstraintLayout shopHolder;

  @NonNull
  public final FontTextView textBackShop;

  /**
   * Parameter order must match both the assignments and the argument list in bind. Several
   * neighbouring parameters share a type, so a swap would still compile.
   */
  private ActivityEmotionsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull ConstraintLayout backButtonHolder, @NonNull AdManagerBanner bannerHolder,
      @NonNull ImageView bgImage, @NonNull LinearLayout bottomBar,
      @NonNull RecyclerView emotionsRecyclerView, @NonNull FontTextView homeText,
      @NonNull ImageView iconImg, @NonNull ImageView saveButton,
      @NonNull ConstraintLayout saveButtonHolder, @NonNull FontTextView saveText,
      @NonNull ConstraintLayout shopHolder, @NonNull FontTextView textBackShop) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonHolder = backButtonHolder;
    this.bannerHolder = bannerHolder;
    this.bgImage = bgImage;
    this.bottomBar = bottomBar;
    this.emotionsRecyclerView = emotionsRecyclerView;
    this.homeText = homeText;
    this.iconImg = iconImg;
    this.saveButton = saveButton;
    this.saveButtonHolder = saveButtonHolder;
    this.saveText = saveText;
    this.shopHolder = shopHolder;
    this.textBackShop = textBackShop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmotionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not turned into layout params until the
    // view is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmotionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so inflate returns the root
    // itself. The parent must be non-null in that case, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_emotions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmotionsBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out of this block, and id keeps that view's id for the message
    // after it.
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

      id = R.id.bannerHolder;
      AdManagerBanner bannerHolder = rootView.findViewById(id);
      if (bannerHolder == null) {
        break missingId;
      }

      // Resource ids keep the layout's underscore spelling while fields are camelCase, so bg_image
      // feeds bgImage and emotions_recyclerView feeds emotionsRecyclerView.
      id = R.id.bg_image;
      ImageView bgImage = rootView.findViewById(id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      LinearLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.emotions_recyclerView;
      RecyclerView emotionsRecyclerView = rootView.findViewById(id);
      if (emotionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.homeText;
      FontTextView homeText = rootView.findViewById(id);
      if (homeText == null) {
        break missingId;
      }

      id = R.id.iconImg;
      ImageView iconImg = rootView.findViewById(id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.saveButton;
      ImageView saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.saveButtonHolder;
      ConstraintLayout saveButtonHolder = rootView.findViewById(id);
      if (saveButtonHolder == null) {
        break missingId;
      }

      id = R.id.saveText;
      FontTextView saveText = rootView.findViewById(id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.shopHolder;
      ConstraintLayout shopHolder = rootView.findViewById(id);
      if (shopHolder == null) {
        break missingId;
      }

      // Last required view. Getting past this check means all thirteen child lookups succeeded.
      id = R.id.textBackShop;
      FontTextView textBackShop = rootView.findViewById(id);
      if (textBackShop == null) {
        break missingId;
      }

      // The unchecked cast to ConstraintLayout is the only test of the root's type. A different
      // root throws ClassCastException here rather than the not-found error below.
      return new ActivityEmotionsBinding((ConstraintLayout) rootView, backButton, backButtonHolder,
          bannerHolder, bgImage, bottomBar, emotionsRecyclerView, homeText, iconImg, saveButton,
          saveButtonHolder, saveText, shopHolder, textBackShop);
    }
    // For example, if shopHolder is absent, the message ends with that id's resource name in
    // package:id/shopHolder form, and textBackShop is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
