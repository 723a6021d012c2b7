/*
 * Holds final references to the lottery screen's root ConstraintLayout and twenty-six child views,
 * so screen code reaches them without its own lookups. An instance comes only from bind, reached
 * either through the inflate overloads, which load R.layout.activity_lottery, or directly on an
 * existing view tree. bind resolves every child in a fixed order and stops at the first missing
 * one, so a returned instance has every field set. The fields never change afterwards, so the
 * instance stays tied to the one view tree it was bound to.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.valrebex.app.Helpers.FontTextView;
import com.valrebex.app.R;

public final class ActivityLotteryBinding implements ViewBinding {
  /**
   * getRoot returns this, which is the same view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout backButtonHolder;

  @NonNull
  public final ImageView background;

  @NonNull
  public final CardView bgHolder;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageView emotionImage;

  @NonNull
  public final FontTextView emotionName;

  @NonNull
  public final FontTextView homeText;

  @NonNull
  public final ImageView lotteryImage;

  @NonNull
  public final FontTextView lotteryInfoText;

  /**
   * pin0 through pin3 are looked up with the IDs pin_0 to pin_3; the underscore is dropped in the
   * field names, so a search for the layout IDs will not find these fields by name.
   */
  @NonNull
  public final ImageView pin0;

  @NonNull
  public final ImageView pin1;

  @NonNull
  public final ImageView pin2;

  @NonNull
  public final ImageView pin3;

  @NonNull
  public final LinearLayout pinHolder;

  /**
   * Though a layout helper rather than visible content, this Guideline is a required lookup, so
   * removing it from the layout makes bind fail like any other missing view.
   */
  @NonNull
  public final Guideline rewardBtnGuideLine;

  @NonNull
  public final CardView rewardButton;

  @NonNull
  public final FontTextView rewardDescText;

  @NonNull
  public final FontTextView rewardText;

  @NonNull
  public final ImageView saveButton;

  @NonNull
  public final ConstraintLayout saveButtonHolder;

  @NonNull
  public final FontTextView saveText;

  @NonNull
  public final CardView startButton;

  @NonNull
  public final FontTextView startText;

  @NonNull
  public final ConstraintLayout winHolder;

  /**
   * Private so that instances come only from bind, which checks every argument for null first.
   * Many parameters share a type, so the argument order in bind must match this list exactly;
   * swapping two ImageView or FontTextView arguments would still compile but bind the wrong views.
   */
  private ActivityLotteryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull ConstraintLayout backButtonHolder, @NonNull ImageView background,
      @NonNull CardView bgHolder, @NonNull ImageView bgImage, @NonNull LinearLayout bottomBar,
      @NonNull ImageView emotionImage, @NonNull FontTextView emotionName,
      @NonNull FontTextView homeText, @NonNull ImageView lotteryImage,
      @NonNull FontTextView lotteryInfoText, @NonNull ImageView pin0, @NonNull ImageView pin1,
      @NonNull ImageView pin2, @NonNull ImageView pin3, @NonNull LinearLayout pinHolder,
      @NonNull Guideline rewardBtnGuideLine, @NonNull CardView rewardButton,
      @NonNull FontTextView rewardDescText, @NonNull FontTextView rewardText,
      @NonNull ImageView saveButton, @NonNull ConstraintLayout saveButtonHolder,
      @NonNull FontTextView saveText, @NonNull CardView startButton,
      @NonNull FontTextView startText, @NonNull ConstraintLayout winHolder) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonHolder = backButtonHolder;
    this.background = background;
    this.bgHolder = bgHolder;
    this.bgImage = bgImage;
    this.bottomBar = bottomBar;
    this.emotionImage = emotionImage;
    this.emotionName = emotionName;
    this.homeText = homeText;
    this.lotteryImage = lotteryImage;
    this.lotteryInfoText = lotteryInfoText;
    this.pin0 = pin0;
    this.pin1 = pin1;
    this.pin2 = pin2;
    this.pin3 = pin3;
    this.pinHolder = pinHolder;
    this.rewardBtnGuideLine = rewardBtnGuideLine;
    this.rewardButton = rewardButton;
    this.rewardDescText = rewardDescText;
    this.rewardText = rewardText;
    this.saveButton = saveButton;
    this.saveButtonHolder = saveButtonHolder;
    this.saveText = saveText;
    this.startButton = startButton;
    this.startText = startText;
    this.winHolder = winHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLotteryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container until
    // something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLotteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false; passing false here lets the inflater
    // use parent for layout params while the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_lottery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLotteryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it holding the first ID not found, and views
    // found before that point are discarded. For example, if pin_2 is missing, the thirteen
    // lookups from backButton through pin_1 succeed, the pin_2 lookup fails, id equals R.id.pin_2
    // and nothing after it is searched.
    missingId: {
      id = R.id.backButton;
      // findViewById searches rootView and its descendants and returns a single view, so if
      // several views in the tree share an ID, only one of them is bound.
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backButtonHolder;
      ConstraintLayout backButtonHolder = rootView.findViewById(id);
      if (backButtonHolder == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bgHolder;
      // The result is cast to the assigned type, so a view with this ID that is not a CardView
      // causes a ClassCastException here rather than the missing-view error below.
      CardView bgHolder = rootView.findViewById(id);
      if (bgHolder == null) {
        break missingId;
      }

      id = R.id.bgImage;
      ImageView bgImage = rootView.findViewById(id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      LinearLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.emotionImage;
      ImageView emotionImage = rootView.findViewById(id);
      if (emotionImage == null) {
        break missingId;
      }

      id = R.id.emotionName;
      FontTextView emotionName = rootView.findViewById(id);
      if (emotionName == null) {
        break missingId;
      }

      id = R.id.homeText;
      FontTextView homeText = rootView.findViewById(id);
      if (homeText == null) {
        break missingId;
      }

      id = R.id.lotteryImage;
      ImageView lotteryImage = rootView.findViewById(id);
      if (lotteryImage == null) {
        break missingId;
      }

      id = R.id.lotteryInfoText;
      FontTextView lotteryInfoText = rootView.findViewById(id);
      if (lotteryInfoText == null) {
        break missingId;
      }

      id = R.id.pin_0;
      ImageView pin0 = rootView.findViewById(id);
      if (pin0 == null) {
        break missingId;
      }

      id = R.id.pin_1;
      ImageView pin1 = rootView.findViewById(id);
      if (pin1 == null) {
        break missingId;
      }

      id = R.id.pin_2;
      ImageView pin2 = rootView.findViewById(id);
      if (pin2 == null) {
        break missingId;
      }

      id = R.id.pin_3;
      ImageView pin3 = rootView.findViewById(id);
      if (pin3 == null) {
        break missingId;
      }

      id = R.id.pinHolder;
      LinearLayout pinHolder = rootView.findViewById(id);
      if (pinHolder == null) {
        break missingId;
      }

      id = R.id.rewardBtnGuideLine;
      Guideline rewardBtnGuideLine = rootView.findViewById(id);
      if (rewardBtnGuideLine == null) {
        break missingId;
      }

      id = R.id.rewardButton;
      CardView rewardButton = rootView.findViewById(id);
      if (rewardButton == null) {
        break missingId;
      }

      id = R.id.rewardDescText;
      FontTextView rewardDescText = rootView.findViewById(id);
      if (rewardDescText == null) {
        break missingId;
      }

      id = R.id.rewardText;
      FontTextView rewardText = rootView.findViewById(id);
      if (rewardText == null) {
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

      id = R.id.startButton;
      CardView startButton = rootView.findViewById(id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.startText;
      FontTextView startText = rootView.findViewById(id);
      if (startText == null) {
        break missingId;
      }

      id = R.id.winHolder;
      ConstraintLayout winHolder = rootView.findViewById(id);
      if (winHolder == null) {
        break missingId;
      }

      // The root of the bound tree must itself be a ConstraintLayout; any other root type throws
      // ClassCastException even when every child was found.
      return new ActivityLotteryBinding((ConstraintLayout) rootView, backButton, backButtonHolder,
          background, bgHolder, bgImage, bottomBar, emotionImage, emotionName, homeText,
          lotteryImage, lotteryInfoText, pin0, pin1, pin2, pin3, pinHolder, rewardBtnGuideLine,
          rewardButton, rewardDescText, rewardText, saveButton, saveButtonHolder, saveText,
          startButton, startText, winHolder);
    }
    // Only reached through a break, so id always holds a real ID that was not found.
    // getResourceName turns it into the package:type/entry name used in the message, and the
    // NullPointerException reports that the layout lacks a view this class requires.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
