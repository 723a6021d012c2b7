/*
 * Wraps the inflated R.layout.cardview_entry tree and keeps direct references to its twelve child
 * views plus its LinearLayout root, so callers can reach them without their own lookups. An
 * instance comes from inflate, which builds the tree and passes it to bind, or from bind called on
 * a tree that is already inflated. bind resolves every child by id before it constructs anything,
 * so a returned binding never holds a null field. The first absent id ends the lookup with a
 * NullPointerException.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valrebex.app.Helpers.FontTextView;
import com.valrebex.app.R;

public final class CardviewEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardBackground;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cardViewDescHolder;

  @NonNull
  public final ConstraintLayout dateButton;

  @NonNull
  public final ConstraintLayout dateButtonNoText;

  @NonNull
  public final ConstraintLayout dateHolder;

  @NonNull
  public final ConstraintLayout dateHolderNoText;

  @NonNull
  public final FontTextView dateViewText;

  @NonNull
  public final FontTextView dateViewTextNoText;

  @NonNull
  public final FontTextView descTextView;

  @NonNull
  public final ImageView emotionImage;

  @NonNull
  public final ImageView mainImage;

  /**
   * Private, so every instance passes through bind, which has already checked each view for null.
   */
  private CardviewEntryBinding(@NonNull LinearLayout rootView, @NonNull ImageView cardBackground,
      @NonNull CardView cardView, @NonNull CardView cardViewDescHolder,
      @NonNull ConstraintLayout dateButton, @NonNull ConstraintLayout dateButtonNoText,
      @NonNull ConstraintLayout dateHolder, @NonNull ConstraintLayout dateHolderNoText,
      @NonNull FontTextView dateViewText, @NonNull FontTextView dateViewTextNoText,
      @NonNull FontTextView descTextView, @NonNull ImageView emotionImage,
      @NonNull ImageView mainImage) {
    this.rootView = rootView;
    this.cardBackground = cardBackground;
    this.cardView = cardView;
    this.cardViewDescHolder = cardViewDescHolder;
    this.dateButton = dateButton;
    this.dateButtonNoText = dateButtonNoText;
    this.dateHolder = dateHolder;
    this.dateHolderNoText = dateHolderNoText;
    this.dateViewText = dateViewText;
    this.dateViewTextNoText = dateViewTextNoText;
    this.descTextView = descTextView;
    this.emotionImage = emotionImage;
    this.mainImage = mainImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root from its
    // layout_ attributes, and the tree comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. The root is added by hand below, so the view returned
    // is always the card's own LinearLayout and never the parent. The parent is still passed so
    // the root gets layout params of the parent's type.
    View root = inflater.inflate(R.layout.cardview_entry, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewEntryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    // The lookups run in a fixed order. If both card_background and main_image are absent, the
    // message names card_background, because it is checked first.
    missingId: {
      id = R.id.card_background;
      ImageView cardBackground = rootView.findViewById(id);
      if (cardBackground == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardViewDescHolder;
      CardView cardViewDescHolder = rootView.findViewById(id);
      if (cardViewDescHolder == null) {
        break missingId;
      }

      id = R.id.dateButton;
      ConstraintLayout dateButton = rootView.findViewById(id);
      if (dateButton == null) {
        break missingId;
      }

      id = R.id.dateButtonNoText;
      ConstraintLayout dateButtonNoText = rootView.findViewById(id);
      if (dateButtonNoText == null) {
        break missingId;
      }

      id = R.id.dateHolder;
      ConstraintLayout dateHolder = rootView.findViewById(id);
      if (dateHolder == null) {
        break missingId;
      }

      id = R.id.dateHolderNoText;
      ConstraintLayout dateHolderNoText = rootView.findViewById(id);
      if (dateHolderNoText == null) {
        break missingId;
      }

      id = R.id.dateViewText;
      FontTextView dateViewText = rootView.findViewById(id);
      if (dateViewText == null) {
        break missingId;
      }

      id = R.id.dateViewTextNoText;
      FontTextView dateViewTextNoText = rootView.findViewById(id);
      if (dateViewTextNoText == null) {
        break missingId;
      }

      id = R.id.descTextView;
      FontTextView descTextView = rootView.findViewById(id);
      if (descTextView == null) {
        break missingId;
      }

      id = R.id.emotion_image;
      ImageView emotionImage = rootView.findViewById(id);
      if (emotionImage == null) {
        break missingId;
      }

      id = R.id.main_image;
      ImageView mainImage = rootView.findViewById(id);
      if (mainImage == null) {
        break missingId;
      }

      // The cast runs only after all twelve lookups succeed. A root that is not a LinearLayout
      // throws ClassCastException here, not the missing-view exception.
      return new CardviewEntryBinding((LinearLayout) rootView, cardBackground, cardView,
          cardViewDescHolder, dateButton, dateButtonNoText, dateHolder, dateHolderNoText,
          dateViewText, dateViewTextNoText, descTextView, emotionImage, mainImage);
    }
    // This line is reached only through a break, so id still holds the id that failed.
    // getResourceName turns it into the package:type/name text used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
