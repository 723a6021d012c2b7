/*
 * Wraps the root ConstraintLayout of the list_native_ad layout, either by inflating that layout
 * and optionally adding it to a parent, or by binding a view that is already inflated; it holds no
 * child view references, only the root.
 */
package com.valrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valrebex.app.R;

public final class ListNativeAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ListNativeAdBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; addView does that, so the inflated view is
    // returned. The parent still supplies layout parameters, and it must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListNativeAdBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout fails here with a ClassCastException.
    return new ListNativeAdBinding((ConstraintLayout) rootView);
  }
}
