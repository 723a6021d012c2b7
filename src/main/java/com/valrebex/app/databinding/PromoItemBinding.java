/*
 * Binds the promotion item layout R.layout.promo_item. It exposes the image, the text view and the
 * root ConstraintLayout, which is also returned by getRoot. inflate delegates to bind, which
 * checks the two child IDs in order and throws NullPointerException naming the first one that is
 * missing.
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

import com.valrebex.app.Helpers.FontWhiteTextView;
import com.valrebex.app.R;

public final class PromoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mainPromoImg;

  @NonNull
  public final ConstraintLayout rootItem;

  @NonNull
  public final FontWhiteTextView textView152;

  private PromoItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView mainPromoImg,
      @NonNull ConstraintLayout rootItem, @NonNull FontWhiteTextView textView152) {
    this.rootView = rootView;
    this.mainPromoImg = mainPromoImg;
    this.rootItem = rootItem;
    this.textView152 = textView152;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from parent. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.promo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main_promo_img;
      ImageView mainPromoImg = rootView.findViewById(id);
      if (mainPromoImg == null) {
        break missingId;
      }

      // rootItem is the root itself cast to ConstraintLayout, so rootItem and getRoot return the
      // same object.
      ConstraintLayout rootItem = (ConstraintLayout) rootView;

      // The resource ID is textView15_2, while the field is named textView152 without the
      // underscore.
      id = R.id.textView15_2;
      FontWhiteTextView textView152 = rootView.findViewById(id);
      if (textView152 == null) {
        break missingId;
      }

      return new PromoItemBinding((ConstraintLayout) rootView, mainPromoImg, rootItem, textView152);
    }
    // id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
