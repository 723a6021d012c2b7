/*
 * Binds the reward dialog layout R.layout.reward_dialog. It holds yes and no ImageViews, a
 * FontTextView for the reward text, and two plain Views used as lines. inflate delegates to bind,
 * which looks up the five children in order. bind throws NullPointerException naming the first
 * missing ID, or builds the instance with the root cast to ConstraintLayout.
 */
package com.valrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valrebex.app.Helpers.FontTextView;
import com.valrebex.app.R;

public final class RewardDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so whatever view type carries this ID in the layout satisfies the lookup.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView no;

  @NonNull
  public final FontTextView rewardText;

  @NonNull
  public final View topBorder;

  @NonNull
  public final ImageView yes;

  /**
   * Called only from bind after all five lookups succeed, so no field is ever null.
   */
  private RewardDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomLine,
      @NonNull ImageView no, @NonNull FontTextView rewardText, @NonNull View topBorder,
      @NonNull ImageView yes) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.no = no;
    this.rewardText = rewardText;
    this.topBorder = topBorder;
    this.yes = yes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView. Otherwise parent only
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.reward_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardDialogBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set just before each lookup, a break leaves it pointing at the view that was
    // not found.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.no;
      ImageView no = rootView.findViewById(id);
      if (no == null) {
        break missingId;
      }

      id = R.id.rewardText;
      FontTextView rewardText = rootView.findViewById(id);
      if (rewardText == null) {
        break missingId;
      }

      id = R.id.topBorder;
      View topBorder = rootView.findViewById(id);
      if (topBorder == null) {
        break missingId;
      }

      id = R.id.yes;
      ImageView yes = rootView.findViewById(id);
      if (yes == null) {
        break missingId;
      }

      // The root is cast only after every child lookup passes, so a missing child is reported
      // before any wrong root type would be.
      return new RewardDialogBinding((ConstraintLayout) rootView, bottomLine, no, rewardText,
          topBorder, yes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
