/*
 * Holds typed references to the cardview_emotion layout: a LinearLayout root with a card, four
 * image views and a text view. inflate builds it without attaching, adds it to the parent on
 * request, then calls bind. bind finds each view by ID and throws a NullPointerException naming
 * the first missing one. It uses the same card_view, chosen_image, lock_image and present_image
 * IDs as cardview_bg, so both layouts bind those views under the same field names.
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

import com.valrebex.app.Helpers.FontTextView;
import com.valrebex.app.R;

public final class CardviewEmotionBinding implements ViewBinding {
  /**
   * Kept private; callers reach the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView chosenImage;

  @NonNull
  public final ImageView emotionImage;

  @NonNull
  public final FontTextView emotionName;

  @NonNull
  public final ImageView lockImage;

  @NonNull
  public final ImageView presentImage;

  /**
   * Private, so only bind creates instances, after confirming that every view exists.
   */
  private CardviewEmotionBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView chosenImage, @NonNull ImageView emotionImage,
      @NonNull FontTextView emotionName, @NonNull ImageView lockImage,
      @NonNull ImageView presentImage) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.chosenImage = chosenImage;
    this.emotionImage = emotionImage;
    this.emotionName = emotionName;
    this.lockImage = lockImage;
    this.presentImage = presentImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewEmotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; attaching is done by addView and only when attachToParent is true,
   * which requires a non-null parent.
   */
  @NonNull
  public static CardviewEmotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cardview_emotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewEmotionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // IDs are looked up exactly as written, in two styles: emotionName is camel case while
    // emotion_image uses an underscore, so a missing name label reports package:id/emotionName.
    missingId: {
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

      id = R.id.emotion_image;
      ImageView emotionImage = rootView.findViewById(id);
      if (emotionImage == null) {
        break missingId;
      }

      id = R.id.emotionName;
      FontTextView emotionName = rootView.findViewById(id);
      if (emotionName == null) {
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

      // The root cast runs after all six lookups; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new CardviewEmotionBinding((LinearLayout) rootView, cardView, chosenImage, emotionImage,
          emotionName, lockImage, presentImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
