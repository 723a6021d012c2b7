/*
 * Wraps one inflated activity_languages layout and exposes its root ConstraintLayout and 10 named
 * child views as typed final fields, among them a RecyclerView and an AdManagerBanner.
 * inflate(inflater) forwards to inflate(inflater, parent, attach), which inflates, optionally
 * attaches, then calls bind. bind looks up the ten ids in order and calls the private constructor
 * only when all are found. Otherwise it throws, naming the first missing id.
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

public final class ActivityLanguagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout backButtonHolder;

  @NonNull
  public final ImageView background;

  /**
   * Declared as AdManagerBanner, unlike the RelativeLayout bannerHolder in other bindings. bind
   * casts to this type, so the element with this id must be an AdManagerBanner or a subclass.
   */
  @NonNull
  public final AdManagerBanner bannerHolder;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final FontTextView homeText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView saveButton;

  @NonNull
  public final ConstraintLayout saveButtonHolder;

  @NonNull
  public final FontTextView saveText;

  /**
   * Private and positional, taking the root plus ten views in field order, and reached only from
   * bind once every view is non-null.
   */
  private ActivityLanguagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ConstraintLayout backButtonHolder,
      @NonNull ImageView background, @NonNull AdManagerBanner bannerHolder,
      @NonNull LinearLayout bottomBar, @NonNull FontTextView homeText,
      @NonNull RecyclerView recyclerView, @NonNull ImageView saveButton,
      @NonNull ConstraintLayout saveButtonHolder, @NonNull FontTextView saveText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonHolder = backButtonHolder;
    this.background = background;
    this.bannerHolder = bannerHolder;
    this.bottomBar = bottomBar;
    this.homeText = homeText;
    this.recyclerView = recyclerView;
    this.saveButton = saveButton;
    this.saveButtonHolder = saveButtonHolder;
    this.saveText = saveText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater size the root's LayoutParams for that
    // parent while still returning the root itself. If attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_languages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguagesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the throw, skipping later lookups. Example: a
    // missing saveButton leaves id at R.id.saveButton, so saveButtonHolder and saveText are never
    // checked.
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

      // The cast assumes the view with this id is an AdManagerBanner. A plain view placed there
      // would make bind throw ClassCastException rather than the missing-view exception.
      id = R.id.bannerHolder;
      AdManagerBanner bannerHolder = (AdManagerBanner) rootView.findViewById(id);
      if (bannerHolder == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      LinearLayout bottomBar = (LinearLayout) rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.homeText;
      FontTextView homeText = (FontTextView) rootView.findViewById(id);
      if (homeText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.saveButton;
      ImageView saveButton = (ImageView) rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.saveButtonHolder;
      ConstraintLayout saveButtonHolder = (ConstraintLayout) rootView.findViewById(id);
      if (saveButtonHolder == null) {
        break missingId;
      }

      id = R.id.saveText;
      FontTextView saveText = (FontTextView) rootView.findViewById(id);
      if (saveText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all ten lookups succeed, so a wrong root
      // type throws ClassCastException here.
      return new ActivityLanguagesBinding((ConstraintLayout) rootView, backButton, backButtonHolder,
          background, bannerHolder, bottomBar, homeText, recyclerView, saveButton, saveButtonHolder,
          saveText);
    }
    // Resolves the id of the failed lookup to its "package:type/entry" resource name so the
    // message identifies which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
