/*
 * Holds the LinearLayout root of R.layout.cardview_theme, with its CardView under card_view and
 * its ImageView under themeIndicator. Both entry points end in bind: inflate passes it a fresh
 * tree, and a caller with an already inflated view can call bind directly. bind checks the two ids
 * in order and throws a NullPointerException with the missing id's resource name. A returned
 * binding therefore never has a null field.
 */
package com.valrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.valrebex.app.R;

public final class CardviewThemeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView themeIndicator;

  private CardviewThemeBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView themeIndicator) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.themeIndicator = themeIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned either way. When attachToParent is true, it is also added as the last
    // child of parent, which must then be non-null.
    View root = inflater.inflate(R.layout.cardview_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewThemeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.themeIndicator;
      ImageView themeIndicator = rootView.findViewById(id);
      if (themeIndicator == null) {
        break missingId;
      }

      // The root's type is not checked until this cast. A root that is not a LinearLayout gives
      // ClassCastException here.
      return new CardviewThemeBinding((LinearLayout) rootView, cardView, themeIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
