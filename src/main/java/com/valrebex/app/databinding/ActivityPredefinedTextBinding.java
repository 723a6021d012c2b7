/*
 * Binds the sixteen required views of the activity_predefined_text layout to typed final fields.
 * These are ImageViews, ConstraintLayout holders, FontTextView labels, a RelativeLayout, a
 * LinearLayout and a RecyclerView. The inflate overloads inflate the layout and pass its root to
 * bind, which resolves each id in declaration order and constructs the binding only if all are
 * found. A missing id aborts with a NullPointerException naming it, so no field is ever null, and
 * getRoot returns the same root that bind received.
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

public final class ActivityPredefinedTextBinding implements ViewBinding {
  /**
   * getRoot returns this typed as ConstraintLayout. That holds only because bind casts the
   * incoming view, which throws ClassCastException when the layout's root is another type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * backButtonHolder, nextButtonHolder, rotateLeftHolder and rotateRightHolder are separate
   * ConstraintLayout fields found by their own ids. bind does not check that each holder contains
   * the matching button.
   */
  @NonNull
  public final ConstraintLayout backButtonHolder;

  @NonNull
  public final FontTextView backText;

  @NonNull
  public final RelativeLayout bannerHolder;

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
   * Bound from id predefined_recyclerView, whose name differs from the field. The field only
   * references the view; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView predefinedRecyclerView;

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
   * Called only from bind once every lookup has succeeded; it stores the arguments without further
   * checks.
   */
  private ActivityPredefinedTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ConstraintLayout backButtonHolder,
      @NonNull FontTextView backText, @NonNull RelativeLayout bannerHolder,
      @NonNull ImageView bgImage, @NonNull LinearLayout bottomBar,
      @NonNull FontTextView comingSoonText, @NonNull ImageView nextButton,
      @NonNull ConstraintLayout nextButtonHolder, @NonNull RecyclerView predefinedRecyclerView,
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
    this.predefinedRecyclerView = predefinedRecyclerView;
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
  public static ActivityPredefinedTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPredefinedTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than the parent. A
    // non-null parent still provides LayoutParams.
    View root = inflater.inflate(R.layout.activity_predefined_text, parent, false);
    // A true flag needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPredefinedTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each null result breaks out of this block with id set to the failed lookup; only a full pass
    // reaches the return.
    missingId: {
      id = R.id.backButton;
      // The generic findViewById result is cast to the declared type on assignment. A view of the
      // wrong class under this id therefore throws ClassCastException instead of being reported as
      // missing.
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backButtonHolder;
      ConstraintLayout backButtonHolder = rootView.findViewById(id);
      if (backButtonHolder == null) {
        break missingId;
      }

      id = R.id.backText;
      FontTextView backText = rootView.findViewById(id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.bannerHolder;
      RelativeLayout bannerHolder = rootView.findViewById(id);
      if (bannerHolder == null) {
        break missingId;
      }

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

      id = R.id.comingSoonText;
      FontTextView comingSoonText = rootView.findViewById(id);
      if (comingSoonText == null) {
        break missingId;
      }

      id = R.id.nextButton;
      ImageView nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.nextButtonHolder;
      ConstraintLayout nextButtonHolder = rootView.findViewById(id);
      if (nextButtonHolder == null) {
        break missingId;
      }

      id = R.id.predefined_recyclerView;
      RecyclerView predefinedRecyclerView = rootView.findViewById(id);
      if (predefinedRecyclerView == null) {
        break missingId;
      }

      id = R.id.rotateLeftButton;
      ImageView rotateLeftButton = rootView.findViewById(id);
      if (rotateLeftButton == null) {
        break missingId;
      }

      id = R.id.rotateLeftHolder;
      ConstraintLayout rotateLeftHolder = rootView.findViewById(id);
      if (rotateLeftHolder == null) {
        break missingId;
      }

      id = R.id.rotateLeftText;
      FontTextView rotateLeftText = rootView.findViewById(id);
      if (rotateLeftText == null) {
        break missingId;
      }

      id = R.id.rotateRightButton;
      ImageView rotateRightButton = rootView.findViewById(id);
      if (rotateRightButton == null) {
        break missingId;
      }

      id = R.id.rotateRightHolder;
      ConstraintLayout rotateRightHolder = rootView.findViewById(id);
      if (rotateRightHolder == null) {
        break missingId;
      }

      id = R.id.settingsText;
      FontTextView settingsText = rootView.findViewById(id);
      if (settingsText == null) {
        break missingId;
      }

      // All sixteen locals are non-null here, and they are passed in the constructor's parameter
      // order.
      return new ActivityPredefinedTextBinding((ConstraintLayout) rootView, backButton,
          backButtonHolder, backText, bannerHolder, bgImage, bottomBar, comingSoonText, nextButton,
          nextButtonHolder, predefinedRecyclerView, rotateLeftButton, rotateLeftHolder,
          rotateLeftText, rotateRightButton, rotateRightHolder, settingsText);
    }
    // Example: with bannerHolder and settingsText both absent, bind stops at bannerHolder, the
    // fourth lookup. It reports only that one, in getResourceName's package:id/entry form with
    // entry bannerHolder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
