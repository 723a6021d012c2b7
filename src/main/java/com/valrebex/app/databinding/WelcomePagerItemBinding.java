/*
 * Binds one page of the welcome pager from R.layout.welcome_pager_item. It resolves a background
 * image, a card with an image, title and body text views, three Guidelines and the root
 * ConstraintLayout. inflate delegates to bind, which checks each child ID in turn and throws
 * NullPointerException with the resource name of the first one missing. The root appears twice: in
 * the private rootView_ field returned by getRoot, and in the public rootView field. Both hold the
 * same object.
 */
package com.valrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.valrebex.app.Helpers.FontTextView;
import com.valrebex.app.R;

public final class WelcomePagerItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. The trailing underscore keeps it apart from the public rootView field
   * below, which holds the same view.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final Guideline endWelcomeGuideLine;

  /**
   * Set from the same cast root as rootView_, so code using this field and code using getRoot see
   * one view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline startWelcomeGuideLine;

  @NonNull
  public final Guideline topWelcomeGuideLine;

  @NonNull
  public final CardView welcomeCard;

  @NonNull
  public final ImageView welcomeImage;

  @NonNull
  public final FontTextView welcomeTextView;

  @NonNull
  public final FontTextView welcomeTitleTV;

  /**
   * Argument order matters: the first ConstraintLayout is the root for getRoot, and the fourth
   * fills the public rootView field. bind passes the same object for both.
   */
  private WelcomePagerItemBinding(@NonNull ConstraintLayout rootView_, @NonNull ImageView bgImage,
      @NonNull Guideline endWelcomeGuideLine, @NonNull ConstraintLayout rootView,
      @NonNull Guideline startWelcomeGuideLine, @NonNull Guideline topWelcomeGuideLine,
      @NonNull CardView welcomeCard, @NonNull ImageView welcomeImage,
      @NonNull FontTextView welcomeTextView, @NonNull FontTextView welcomeTitleTV) {
    this.rootView_ = rootView_;
    this.bgImage = bgImage;
    this.endWelcomeGuideLine = endWelcomeGuideLine;
    this.rootView = rootView;
    this.startWelcomeGuideLine = startWelcomeGuideLine;
    this.topWelcomeGuideLine = topWelcomeGuideLine;
    this.welcomeCard = welcomeCard;
    this.welcomeImage = welcomeImage;
    this.welcomeTextView = welcomeTextView;
    this.welcomeTitleTV = welcomeTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static WelcomePagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomePagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, provides layout params. Attaching happens only through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.welcome_pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomePagerItemBinding bind(@NonNull View rootView) {
    // Inside bind, rootView is the incoming View parameter, not the field of the same name.
    int id;
    // Checks run bg_image, endWelcomeGuideLine, startWelcomeGuideLine, topWelcomeGuideLine,
    // welcomeCard, welcomeImage, welcomeTextView, welcomeTitleTV. The first null stops the block.
    missingId: {
      id = R.id.bg_image;
      ImageView bgImage = rootView.findViewById(id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.endWelcomeGuideLine;
      Guideline endWelcomeGuideLine = rootView.findViewById(id);
      if (endWelcomeGuideLine == null) {
        break missingId;
      }

      // The cast happens before the later lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException before any of the remaining IDs are checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.startWelcomeGuideLine;
      Guideline startWelcomeGuideLine = rootView.findViewById(id);
      if (startWelcomeGuideLine == null) {
        break missingId;
      }

      id = R.id.topWelcomeGuideLine;
      Guideline topWelcomeGuideLine = rootView.findViewById(id);
      if (topWelcomeGuideLine == null) {
        break missingId;
      }

      id = R.id.welcomeCard;
      CardView welcomeCard = rootView.findViewById(id);
      if (welcomeCard == null) {
        break missingId;
      }

      id = R.id.welcomeImage;
      ImageView welcomeImage = rootView.findViewById(id);
      if (welcomeImage == null) {
        break missingId;
      }

      id = R.id.welcomeTextView;
      FontTextView welcomeTextView = rootView.findViewById(id);
      if (welcomeTextView == null) {
        break missingId;
      }

      id = R.id.welcomeTitleTV;
      FontTextView welcomeTitleTV = rootView.findViewById(id);
      if (welcomeTitleTV == null) {
        break missingId;
      }

      return new WelcomePagerItemBinding((ConstraintLayout) rootView, bgImage, endWelcomeGuideLine,
          rootLayout, startWelcomeGuideLine, topWelcomeGuideLine, welcomeCard, welcomeImage,
          welcomeTextView, welcomeTitleTV);
    }
    // id holds the last ID assigned before the break, which is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
