/*
 * Holds the RelativeLayout root of R.layout.cardview_predefined_text and references to its
 * CardView and FontTextView children. inflate creates the tree and defers to bind. bind looks up
 * card_view, then info_text, and builds the binding only when both are present. Otherwise it
 * throws a NullPointerException naming the first absent id. Callers reach the card through getRoot
 * and the two children through the public fields.
 */
package com.valrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.valrebex.app.Helpers.FontTextView;
import com.valrebex.app.R;

public final class CardviewPredefinedTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FontTextView infoText;

  private CardviewPredefinedTextBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardView, @NonNull FontTextView infoText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewPredefinedTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewPredefinedTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. When it is true, parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.cardview_predefined_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewPredefinedTextBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.info_text;
      FontTextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Otherwise this cast throws ClassCastException after
      // both lookups have already passed.
      return new CardviewPredefinedTextBinding((RelativeLayout) rootView, cardView, infoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
