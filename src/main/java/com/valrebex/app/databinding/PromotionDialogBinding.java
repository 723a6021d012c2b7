/*
 * Binds the promotion dialog layout R.layout.promotion_dialog. The dialog has top and bottom bars,
 * a cancel ImageView, a FontTextView and a RecyclerView. inflate creates the tree and calls bind.
 * bind finds the five children in a fixed order, stopping at the first missing one with a
 * NullPointerException that gives its resource name. It then casts the root to ConstraintLayout
 * and passes everything to the private constructor.
 */
package com.valrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valrebex.app.Helpers.FontTextView;
import com.valrebex.app.R;

public final class PromotionDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final FontTextView fontTextView;

  @NonNull
  public final RecyclerView promotionRV;

  @NonNull
  public final ConstraintLayout topBar;

  /**
   * Only bind calls this, with every argument already checked to be non-null.
   */
  private PromotionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomBar, @NonNull ImageView cancelButton,
      @NonNull FontTextView fontTextView, @NonNull RecyclerView promotionRV,
      @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.cancelButton = cancelButton;
    this.fontTextView = fontTextView;
    this.promotionRV = promotionRV;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching is done by the explicit
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.promotion_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotionDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run bottom_bar, cancelButton, fontTextView, promotionRV, top_bar. If two are
    // missing, the exception names the earlier one in this order.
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

      id = R.id.fontTextView;
      FontTextView fontTextView = rootView.findViewById(id);
      if (fontTextView == null) {
        break missingId;
      }

      id = R.id.promotionRV;
      RecyclerView promotionRV = rootView.findViewById(id);
      if (promotionRV == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // If the layout root is not a ConstraintLayout, this cast throws ClassCastException even
      // though all five children were found.
      return new PromotionDialogBinding((ConstraintLayout) rootView, bottomBar, cancelButton,
          fontTextView, promotionRV, topBar);
    }
    // The int held in id is turned into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
