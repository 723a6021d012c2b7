/*
 * Binds the inapp_small_item layout to typed final fields: ImageViews, InAppTextViews, nested
 * ConstraintLayout holders and Guideline helpers. Either inflate overload produces a root and
 * passes it to bind. bind resolves eighteen children in field order and throws a
 * NullPointerException naming the first one it cannot find. The fields are InappBestItemBinding's
 * without topG4 and topSellerHolder, so a tree that bind accepts here can still fail
 * InappBestItemBinding.bind if those two ids are absent.
 */
package com.valrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.valrebex.app.Helpers.InAppTextView;
import com.valrebex.app.R;

public final class InappSmallItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are invisible ConstraintLayout anchors. Each one is still required by bind, and
   * removing any from the layout makes bind throw.
   */
  @NonNull
  public final Guideline bottomG;

  @NonNull
  public final Guideline bottomG2;

  @NonNull
  public final Guideline bottomG3;

  /**
   * cardHolder and priceHolder are nested ConstraintLayouts, separate from the private root that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout cardHolder;

  @NonNull
  public final Guideline endG2;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final InAppTextView inAppDesc;

  @NonNull
  public final InAppTextView inAppTitle;

  @NonNull
  public final Guideline leftG;

  @NonNull
  public final Guideline leftG2;

  @NonNull
  public final ImageView priceBtn;

  @NonNull
  public final ConstraintLayout priceHolder;

  @NonNull
  public final InAppTextView priceTextView;

  @NonNull
  public final Guideline rightG;

  @NonNull
  public final ImageView smallInAppCard;

  @NonNull
  public final Guideline topG;

  @NonNull
  public final Guideline topG2;

  /**
   * topG3 is the last guideline this holder keeps; there is no topG4 here.
   */
  @NonNull
  public final Guideline topG3;

  /**
   * Arguments arrive by position from bind in field declaration order. Reordering parameters of
   * the same type would compile but would assign views to the wrong fields.
   */
  private InappSmallItemBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline bottomG,
      @NonNull Guideline bottomG2, @NonNull Guideline bottomG3,
      @NonNull ConstraintLayout cardHolder, @NonNull Guideline endG2, @NonNull ImageView iconImg,
      @NonNull InAppTextView inAppDesc, @NonNull InAppTextView inAppTitle, @NonNull Guideline leftG,
      @NonNull Guideline leftG2, @NonNull ImageView priceBtn,
      @NonNull ConstraintLayout priceHolder, @NonNull InAppTextView priceTextView,
      @NonNull Guideline rightG, @NonNull ImageView smallInAppCard, @NonNull Guideline topG,
      @NonNull Guideline topG2, @NonNull Guideline topG3) {
    this.rootView = rootView;
    this.bottomG = bottomG;
    this.bottomG2 = bottomG2;
    this.bottomG3 = bottomG3;
    this.cardHolder = cardHolder;
    this.endG2 = endG2;
    this.iconImg = iconImg;
    this.inAppDesc = inAppDesc;
    this.inAppTitle = inAppTitle;
    this.leftG = leftG;
    this.leftG2 = leftG2;
    this.priceBtn = priceBtn;
    this.priceHolder = priceHolder;
    this.priceTextView = priceTextView;
    this.rightG = rightG;
    this.smallInAppCard = smallInAppCard;
    this.topG = topG;
    this.topG2 = topG2;
    this.topG3 = topG3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InappSmallItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates a detached root, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InappSmallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation, and any adding happens only through the addView below.
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.inapp_small_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InappSmallItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Lookups run from bottomG to topG_3. If iconImg and priceBtn were both absent, the message
    // would name iconImg, since it is looked up first.
    missingId: {
      id = R.id.bottomG;
      Guideline bottomG = rootView.findViewById(id);
      if (bottomG == null) {
        break missingId;
      }

      id = R.id.bottomG_2;
      Guideline bottomG2 = rootView.findViewById(id);
      if (bottomG2 == null) {
        break missingId;
      }

      id = R.id.bottomG_3;
      Guideline bottomG3 = rootView.findViewById(id);
      if (bottomG3 == null) {
        break missingId;
      }

      id = R.id.cardHolder;
      ConstraintLayout cardHolder = rootView.findViewById(id);
      if (cardHolder == null) {
        break missingId;
      }

      id = R.id.endG_2;
      Guideline endG2 = rootView.findViewById(id);
      if (endG2 == null) {
        break missingId;
      }

      id = R.id.iconImg;
      ImageView iconImg = rootView.findViewById(id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.inAppDesc;
      // The InAppTextView assignment casts the found view, so a different view class under this id
      // throws ClassCastException rather than reaching the missing-view path.
      InAppTextView inAppDesc = rootView.findViewById(id);
      if (inAppDesc == null) {
        break missingId;
      }

      id = R.id.inAppTitle;
      InAppTextView inAppTitle = rootView.findViewById(id);
      if (inAppTitle == null) {
        break missingId;
      }

      id = R.id.leftG;
      Guideline leftG = rootView.findViewById(id);
      if (leftG == null) {
        break missingId;
      }

      id = R.id.leftG_2;
      Guideline leftG2 = rootView.findViewById(id);
      if (leftG2 == null) {
        break missingId;
      }

      id = R.id.priceBtn;
      ImageView priceBtn = rootView.findViewById(id);
      if (priceBtn == null) {
        break missingId;
      }

      id = R.id.priceHolder;
      ConstraintLayout priceHolder = rootView.findViewById(id);
      if (priceHolder == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      InAppTextView priceTextView = rootView.findViewById(id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.rightG;
      Guideline rightG = rootView.findViewById(id);
      if (rightG == null) {
        break missingId;
      }

      id = R.id.smallInAppCard;
      // smallInAppCard must be an ImageView, and like every other lookup it is required, so its
      // absence ends bind with the exception below.
      ImageView smallInAppCard = rootView.findViewById(id);
      if (smallInAppCard == null) {
        break missingId;
      }

      id = R.id.topG;
      Guideline topG = rootView.findViewById(id);
      if (topG == null) {
        break missingId;
      }

      id = R.id.topG_2;
      Guideline topG2 = rootView.findViewById(id);
      if (topG2 == null) {
        break missingId;
      }

      id = R.id.topG_3;
      Guideline topG3 = rootView.findViewById(id);
      if (topG3 == null) {
        break missingId;
      }

      // All eighteen children were found by this point. The cast still requires the layout's root
      // element to be a ConstraintLayout.
      return new InappSmallItemBinding((ConstraintLayout) rootView, bottomG, bottomG2, bottomG3,
          cardHolder, endG2, iconImg, inAppDesc, inAppTitle, leftG, leftG2, priceBtn, priceHolder,
          priceTextView, rightG, smallInAppCard, topG, topG2, topG3);
    }
    // Only a break reaches this line, so id is the failed lookup. Its full resource name is
    // appended to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
