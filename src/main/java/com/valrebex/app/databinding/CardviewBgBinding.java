/*
 * Holds typed references to the cardview_bg layout, whose LinearLayout root holds a card and four
 * image views, so callers need no repeated searches. inflate builds the layout and calls bind.
 * bind looks up bg_image, card_view, chosen_image, lock_image and present_image in that order and
 * throws a NullPointerException naming the first ID that is missing.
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

public final class CardviewBgBinding implements ViewBinding {
  /**
   * The root is a LinearLayout here, so getRoot returns that type and bind casts to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView chosenImage;

  @NonNull
  public final ImageView lockImage;

  @NonNull
  public final ImageView presentImage;

  private CardviewBgBinding(@NonNull LinearLayout rootView, @NonNull ImageView bgImage,
      @NonNull CardView cardView, @NonNull ImageView chosenImage, @NonNull ImageView lockImage,
      @NonNull ImageView presentImage) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.cardView = cardView;
    this.chosenImage = chosenImage;
    this.lockImage = lockImage;
    this.presentImage = presentImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent with a null parent throws a NullPointerException at addView;
   * inflation itself never attaches.
   */
  @NonNull
  public static CardviewBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cardview_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewBgBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // The IDs use underscores while the fields use camel case, so the field chosenImage comes from
    // R.id.chosen_image, and an error message reports the underscore form, such as
    // package:id/chosen_image.
    missingId: {
      id = R.id.bg_image;
      ImageView bgImage = rootView.findViewById(id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.chosen_image;
      ImageView chosenImage = rootView.findViewById(id);
      if (chosenImage == null) {
        break missingId;
      }

      id = R.id.lock_image;
      ImageView lockImage = rootView.findViewById(id);
      if (lockImage == null) {
        break missingId;
      }

      id = R.id.present_image;
      ImageView presentImage = rootView.findViewById(id);
      if (presentImage == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, and only after
      // all five lookups have succeeded.
      return new CardviewBgBinding((LinearLayout) rootView, bgImage, cardView, chosenImage,
          lockImage, presentImage);
    }
    // id still holds the ID whose lookup returned null, since each break happens right after that
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
