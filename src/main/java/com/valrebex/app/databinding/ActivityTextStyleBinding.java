/*
 * Holds typed references to the twenty-one child views of the activity_text_style layout, so
 * callers can reach them without searching the tree again. Either inflate overload builds the
 * layout and hands its root to bind. bind looks up each child by ID in the order written and
 * throws a NullPointerException naming the first ID it cannot find. Once an instance exists, its
 * references never change: the root stays private behind getRoot, and every other view is a public
 * final field that is never looked up again.
 */
package com.valrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valrebex.app.Helpers.FontTextView;
import com.valrebex.app.R;

public final class ActivityTextStyleBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind fills it with the view it was given, cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is non-null once an instance exists, because bind throws before
   * construction if any lookup returns null.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout backButtonHolder;

  @NonNull
  public final RelativeLayout bannerHolder;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final CardView colorButton;

  @NonNull
  public final ImageView colorImage;

  @NonNull
  public final FontTextView colorText;

  @NonNull
  public final CardView fontButton;

  @NonNull
  public final ImageView fontImage;

  @NonNull
  public final FontTextView fontText;

  @NonNull
  public final FontTextView homeText;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView saveButton;

  @NonNull
  public final ConstraintLayout saveButtonHolder;

  @NonNull
  public final FontTextView saveText;

  @NonNull
  public final SeekBar seekBarTextSize;

  @NonNull
  public final FontTextView textPreview;

  @NonNull
  public final CardView textPreviewHolder;

  @NonNull
  public final CardView textSizeHolder;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor only stores them.
   */
  private ActivityTextStyleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull ConstraintLayout backButtonHolder, @NonNull RelativeLayout bannerHolder,
      @NonNull ImageView bgImage, @NonNull LinearLayout bottomBar, @NonNull CardView colorButton,
      @NonNull ImageView colorImage, @NonNull FontTextView colorText, @NonNull CardView fontButton,
      @NonNull ImageView fontImage, @NonNull FontTextView fontText, @NonNull FontTextView homeText,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView saveButton,
      @NonNull ConstraintLayout saveButtonHolder, @NonNull FontTextView saveText,
      @NonNull SeekBar seekBarTextSize, @NonNull FontTextView textPreview,
      @NonNull CardView textPreviewHolder, @NonNull CardView textSizeHolder) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonHolder = backButtonHolder;
    this.bannerHolder = bannerHolder;
    this.bgImage = bgImage;
    this.bottomBar = bottomBar;
    this.colorButton = colorButton;
    this.colorImage = colorImage;
    this.colorText = colorText;
    this.fontButton = fontButton;
    this.fontImage = fontImage;
    this.fontText = fontText;
    this.homeText = homeText;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.saveButton = saveButton;
    this.saveButtonHolder = saveButtonHolder;
    this.saveText = saveText;
    this.seekBarTextSize = seekBarTextSize;
    this.textPreview = textPreview;
    this.textPreviewHolder = textPreviewHolder;
    this.textSizeHolder = textSizeHolder;
  }

  /**
   * Returns the same root view that was inflated or passed to bind, not a copy, so changes made
   * through it affect the live hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must place the returned root, for
   * example with setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityTextStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to LayoutInflater only so the root gets layout params suited to it;
   * attachToRoot is always false, and attaching is done separately with addView. A true
   * attachToParent needs a non-null parent, or parent.addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityTextStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_text_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if an ID is missing the exception is thrown while the root
    // is already inside the parent.
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout; findViewById searches the root and all its
   * descendants, so views nested inside holders are still found.
   */
  @NonNull
  public static ActivityTextStyleBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // id is reassigned before each lookup, so on failure it still holds the ID that was missing;
    // if seekBarTextSize is absent, id equals R.id.seekBarTextSize when the block is left.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backButtonHolder;
      ConstraintLayout backButtonHolder = rootView.findViewById(id);
      if (backButtonHolder == null) {
        break missingId;
      }

      id = R.id.bannerHolder;
      RelativeLayout bannerHolder = rootView.findViewById(id);
      if (bannerHolder == null) {
        break missingId;
      }

      // The resource ID is bg_image while the field is bgImage, so searching the layout for
      // bgImage will not find this view.
      id = R.id.bg_image;
      ImageView bgImage = rootView.findViewById(id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      LinearLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.colorButton;
      CardView colorButton = rootView.findViewById(id);
      if (colorButton == null) {
        break missingId;
      }

      id = R.id.colorImage;
      ImageView colorImage = rootView.findViewById(id);
      if (colorImage == null) {
        break missingId;
      }

      id = R.id.colorText;
      FontTextView colorText = rootView.findViewById(id);
      if (colorText == null) {
        break missingId;
      }

      id = R.id.fontButton;
      CardView fontButton = rootView.findViewById(id);
      if (fontButton == null) {
        break missingId;
      }

      id = R.id.fontImage;
      ImageView fontImage = rootView.findViewById(id);
      if (fontImage == null) {
        break missingId;
      }

      id = R.id.fontText;
      FontTextView fontText = rootView.findViewById(id);
      if (fontText == null) {
        break missingId;
      }

      id = R.id.homeText;
      FontTextView homeText = rootView.findViewById(id);
      if (homeText == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.saveButton;
      ImageView saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.saveButtonHolder;
      ConstraintLayout saveButtonHolder = rootView.findViewById(id);
      if (saveButtonHolder == null) {
        break missingId;
      }

      id = R.id.saveText;
      FontTextView saveText = rootView.findViewById(id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.seekBarTextSize;
      SeekBar seekBarTextSize = rootView.findViewById(id);
      if (seekBarTextSize == null) {
        break missingId;
      }

      id = R.id.textPreview;
      FontTextView textPreview = rootView.findViewById(id);
      if (textPreview == null) {
        break missingId;
      }

      id = R.id.textPreviewHolder;
      CardView textPreviewHolder = rootView.findViewById(id);
      if (textPreviewHolder == null) {
        break missingId;
      }

      id = R.id.textSizeHolder;
      CardView textSizeHolder = rootView.findViewById(id);
      if (textSizeHolder == null) {
        break missingId;
      }

      // Reached only when all lookups succeed; the root cast runs last, so a root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-ID error.
      return new ActivityTextStyleBinding((ConstraintLayout) rootView, backButton, backButtonHolder,
          bannerHolder, bgImage, bottomBar, colorButton, colorImage, colorText, fontButton,
          fontImage, fontText, homeText, imageView2, imageView3, saveButton, saveButtonHolder,
          saveText, seekBarTextSize, textPreview, textPreviewHolder, textSizeHolder);
    }
    // getResourceName turns the integer ID back into a readable name of the form
    // package:id/seekBarTextSize; it runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
