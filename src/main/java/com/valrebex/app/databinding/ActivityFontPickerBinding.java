/*
 * Wraps one inflated activity_font_picker layout and exposes its root ConstraintLayout and 16
 * named child views, including a RecyclerView, as typed final fields. inflate(inflater) delegates
 * to inflate(inflater, parent, attach), which inflates the layout, optionally adds it to the
 * parent, and hands the root to bind. bind looks up each view in a fixed order and calls the
 * private constructor only when all 16 are present. Otherwise it throws, naming the first missing
 * one.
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

public final class ActivityFontPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout backButtonHolder;

  @NonNull
  public final FontTextView backText;

  /**
   * Here bannerHolder is a RelativeLayout, while the languages binding declares a field of the
   * same name as AdManagerBanner. Code that handles bannerHolder must use the type of the binding
   * it holds.
   */
  @NonNull
  public final RelativeLayout bannerHolder;

  /**
   * The field name differs from the layout id: bind looks this view up under R.id.bg_image, so
   * renaming the id in the layout means changing that lookup, not this field.
   */
  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final FontTextView comingSoonText;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ConstraintLayout nextButtonHolder;

  /**
   * Looked up under R.id.recycler_view, not an id matching the field name.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView rotateLeftButton;

  @NonNull
  public final ConstraintLayout rotateLeftHolder;

  @NonNull
  public final FontTextView rotateLeftText;

  @NonNull
  public final ImageView rotateRightButton;

  @NonNull
  public final ConstraintLayout rotateRightHolder;

  @NonNull
  public final FontTextView settingsText;

  /**
   * Private and positional, with 17 arguments in field order. Several share a type (ImageView,
   * ConstraintLayout, FontTextView), so a swap in the call from bind would still compile but bind
   * the wrong view.
   */
  private ActivityFontPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ConstraintLayout backButtonHolder,
      @NonNull FontTextView backText, @NonNull RelativeLayout bannerHolder,
      @NonNull ImageView bgImage, @NonNull LinearLayout bottomBar,
      @NonNull FontTextView comingSoonText, @NonNull ImageView nextButton,
      @NonNull ConstraintLayout nextButtonHolder, @NonNull RecyclerView recyclerView,
      @NonNull ImageView rotateLeftButton, @NonNull ConstraintLayout rotateLeftHolder,
      @NonNull FontTextView rotateLeftText, @NonNull ImageView rotateRightButton,
      @NonNull ConstraintLayout rotateRightHolder, @NonNull FontTextView settingsText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonHolder = backButtonHolder;
    this.backText = backText;
    this.bannerHolder = bannerHolder;
    this.bgImage = bgImage;
    this.bottomBar = bottomBar;
    this.comingSoonText = comingSoonText;
    this.nextButton = nextButton;
    this.nextButtonHolder = nextButtonHolder;
    this.recyclerView = recyclerView;
    this.rotateLeftButton = rotateLeftButton;
    this.rotateLeftHolder = rotateLeftHolder;
    this.rotateLeftText = rotateLeftText;
    this.rotateRightButton = rotateRightButton;
    this.rotateRightHolder = rotateRightHolder;
    this.settingsText = settingsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFontPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFontPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's LayoutParams. Attachment is
    // left to the next step, so the returned view is the layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_font_picker, parent, false);
    // A true flag with a null parent throws NullPointerException at addView. With a valid parent,
    // the root is attached before bind runs, so it stays attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFontPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run in field order and each failure breaks straight to the throw. Example: if
    // backText and settingsText were both absent, only backText is reported, because the search
    // stops at the first null.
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

      id = R.id.backText;
      FontTextView backText = (FontTextView) rootView.findViewById(id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.bannerHolder;
      RelativeLayout bannerHolder = (RelativeLayout) rootView.findViewById(id);
      if (bannerHolder == null) {
        break missingId;
      }

      // Uses the underscored id bg_image; the found view is stored in the camel-case bgImage
      // field.
      id = R.id.bg_image;
      ImageView bgImage = (ImageView) rootView.findViewById(id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      LinearLayout bottomBar = (LinearLayout) rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.comingSoonText;
      FontTextView comingSoonText = (FontTextView) rootView.findViewById(id);
      if (comingSoonText == null) {
        break missingId;
      }

      id = R.id.nextButton;
      ImageView nextButton = (ImageView) rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.nextButtonHolder;
      ConstraintLayout nextButtonHolder = (ConstraintLayout) rootView.findViewById(id);
      if (nextButtonHolder == null) {
        break missingId;
      }

      // The lookup id recycler_view differs in form from the recyclerView field it fills.
      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rotateLeftButton;
      ImageView rotateLeftButton = (ImageView) rootView.findViewById(id);
      if (rotateLeftButton == null) {
        break missingId;
      }

      id = R.id.rotateLeftHolder;
      ConstraintLayout rotateLeftHolder = (ConstraintLayout) rootView.findViewById(id);
      if (rotateLeftHolder == null) {
        break missingId;
      }

      id = R.id.rotateLeftText;
      FontTextView rotateLeftText = (FontTextView) rootView.findViewById(id);
      if (rotateLeftText == null) {
        break missingId;
      }

      id = R.id.rotateRightButton;
      ImageView rotateRightButton = (ImageView) rootView.findViewById(id);
      if (rotateRightButton == null) {
        break missingId;
      }

      id = R.id.rotateRightHolder;
      ConstraintLayout rotateRightHolder = (ConstraintLayout) rootView.findViewById(id);
      if (rotateRightHolder == null) {
        break missingId;
      }

      id = R.id.settingsText;
      FontTextView settingsText = (FontTextView) rootView.findViewById(id);
      if (settingsText == null) {
        break missingId;
      }

      // rootView is cast only after every lookup succeeds. A root of another type throws
      // ClassCastException here, not the missing-view error.
      return new ActivityFontPickerBinding((ConstraintLayout) rootView, backButton, backButtonHolder,
          backText, bannerHolder, bgImage, bottomBar, comingSoonText, nextButton, nextButtonHolder,
          recyclerView, rotateLeftButton, rotateLeftHolder, rotateLeftText, rotateRightButton,
          rotateRightHolder, settingsText);
    }
    // Converts the id recorded at the failing lookup into its "package:type/entry" resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
