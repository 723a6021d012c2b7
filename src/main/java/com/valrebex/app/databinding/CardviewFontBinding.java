/*
 * Holds the LinearLayout root of R.layout.cardview_font and three children: a CardView, an
 * ImageView and a FontTextView. inflate builds the tree and passes it to bind. bind looks up
 * card_view, checkedImage and info_text in that order and constructs the binding only when all
 * three are found. The public final fields are set once, and callers read the views through them
 * directly.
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

public final class CardviewFontBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView checkedImage;

  @NonNull
  public final FontTextView infoText;

  private CardviewFontBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView checkedImage, @NonNull FontTextView infoText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.checkedImage = checkedImage;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewFontBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes get no parent layout params, and the view
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cardview_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewFontBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    // If both checkedImage and info_text are absent, only checkedImage is reported, because the
    // first failed lookup breaks out of the block.
    missingId: {
      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.checkedImage;
      ImageView checkedImage = rootView.findViewById(id);
      if (checkedImage == null) {
        break missingId;
      }

      id = R.id.info_text;
      FontTextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      return new CardviewFontBinding((LinearLayout) rootView, cardView, checkedImage, infoText);
    }
    // Every path into this line comes from a break, so id still holds the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
