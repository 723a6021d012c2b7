/*
 * Holds direct references to the launcher screen's views so callers skip repeated lookups. Both
 * inflate overloads load R.layout.activity_launcher and pass the result to bind. bind can also be
 * called directly on a view tree inflated elsewhere. It finds each required child by ID and builds
 * the instance only when all are present.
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

public final class ActivityLauncherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView loadingAnimation;

  @NonNull
  public final ConstraintLayout loadingHolder;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final FontTextView textView4;

  private ActivityLauncherBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull ImageView loadingAnimation,
      @NonNull ConstraintLayout loadingHolder, @NonNull ImageView logo,
      @NonNull FontTextView textView4) {
    this.rootView = rootView;
    this.background = background;
    this.loadingAnimation = loadingAnimation;
    this.loadingHolder = loadingHolder;
    this.logo = logo;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater derive layout params from it,
    // while attaching happens separately below; when attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it holding the first ID not found. For
    // example, if loading_animation is absent, background is found but dropped, and id equals
    // R.id.loading_animation.
    missingId: {
      id = R.id.background;
      ImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.loading_animation;
      ImageView loadingAnimation = rootView.findViewById(id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.loadingHolder;
      ConstraintLayout loadingHolder = rootView.findViewById(id);
      if (loadingHolder == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.textView4;
      FontTextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      // The cast requires the bound root itself to be a ConstraintLayout, otherwise a
      // ClassCastException is thrown here.
      return new ActivityLauncherBinding((ConstraintLayout) rootView, background,
          loadingAnimation, loadingHolder, logo, textView4);
    }
    // getResourceName gives the ID's full package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
