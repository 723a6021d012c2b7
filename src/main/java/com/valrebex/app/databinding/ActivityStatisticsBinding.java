/*
 * Collects typed references to the child views of one inflated layout, so screen code can reach
 * them as fields instead of repeating id lookups. Both inflate overloads build the view tree and
 * pass its root to bind. bind can also be called directly on an existing tree. It searches that
 * root for each required id in a fixed order and calls the private constructor only after every
 * lookup succeeds, so each returned instance has all of its fields set. The first id not found
 * ends the search and raises a NullPointerException naming that id, and no instance is created.
 * The object holds nothing beyond these view references.
 */
package com.valrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valrebex.app.Helpers.FontTextView;
import com.valrebex.app.Helpers.FontWhiteTextView;
import com.valrebex.app.R;

/**
 * Implementing ViewBinding requires the class to expose its root through getRoot; every other view
 * is reached through the public final fields.
 */
public final class ActivityStatisticsBinding implements ViewBinding {
  /**
   * Private, and read only by getRoot; it holds the same View object that was given to bind,
   * narrowed by a cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field from here on is final and set exactly once by the constructor. bind reaches
   * that constructor only after a non-null lookup for every field, so code holding an instance can
   * use any field without a null check.
   */
  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ConstraintLayout banerHolder;

  @NonNull
  public final CardView bgImageHolder;

  /**
   * bottomBar is the only LinearLayout among the fields. Its declared type must match the class
   * the layout creates for this id; otherwise the assignment in bind fails with a
   * ClassCastException instead of taking the missing-view path.
   */
  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final CardView cardImageHolder;

  @NonNull
  public final ImageView circleOne;

  @NonNull
  public final ImageView circleThree;

  @NonNull
  public final ImageView circleTwo;

  @NonNull
  public final ConstraintLayout colorHolder;

  /**
   * colorImageView is typed as a RelativeLayout. Changing this type or the matching layout element
   * without changing the other breaks the assignment in bind.
   */
  @NonNull
  public final RelativeLayout colorImageView;

  @NonNull
  public final ImageView comingSoonButton;

  @NonNull
  public final ConstraintLayout comingSoonHolder;

  @NonNull
  public final FontTextView comingSoonText;

  @NonNull
  public final ImageView customizeButton;

  @NonNull
  public final ConstraintLayout customizeHolder;

  @NonNull
  public final FontTextView customizeText;

  @NonNull
  public final ConstraintLayout diariesEntriesHolder;

  @NonNull
  public final ImageView emoOne;

  @NonNull
  public final ImageView emoThree;

  @NonNull
  public final ImageView emoTwo;

  @NonNull
  public final ConstraintLayout favoritesHolder;

  @NonNull
  public final ConstraintLayout holderImage;

  @NonNull
  public final ImageView holderImageView;

  @NonNull
  public final ConstraintLayout holderPlaces;

  @NonNull
  public final ImageView homeButton;

  @NonNull
  public final ConstraintLayout homeButtonHolder;

  @NonNull
  public final FontTextView homeText;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final ImageView imageView17;

  @NonNull
  public final ImageView imageView20;

  @NonNull
  public final ImageView imageView21;

  @NonNull
  public final ImageView imageView23;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView6;

  /**
   * numberOfEntriesText and numberOfPicturesText are the only fields typed FontWhiteTextView;
   * every other text field is a FontTextView, and each declared type must agree with the view the
   * layout puts under that id.
   */
  @NonNull
  public final FontWhiteTextView numberOfEntriesText;

  @NonNull
  public final FontWhiteTextView numberOfPicturesText;

  @NonNull
  public final ConstraintLayout numberThree;

  @NonNull
  public final ConstraintLayout numberTwo;

  @NonNull
  public final CardView onePartOne;

  @NonNull
  public final ConstraintLayout picturesNumberHolder;

  @NonNull
  public final ConstraintLayout placeOne;

  @NonNull
  public final ConstraintLayout placeTwo;

  @NonNull
  public final ImageView settingsButton;

  @NonNull
  public final ConstraintLayout settingsButtonHolder;

  @NonNull
  public final FontTextView settingsText;

  @NonNull
  public final ConstraintLayout spaceMaker;

  @NonNull
  public final FontTextView textView11;

  @NonNull
  public final FontTextView textView12;

  @NonNull
  public final FontTextView textView13;

  @NonNull
  public final FontTextView textView14;

  @NonNull
  public final FontTextView textView17;

  @NonNull
  public final FontTextView textView2;

  @NonNull
  public final CardView threePartOne;

  @NonNull
  public final CardView threePartThree;

  @NonNull
  public final CardView threePartTwo;

  @NonNull
  public final CardView twoPartOne;

  @NonNull
  public final CardView twoPartTwo;

  /**
   * Only bind calls this constructor, passing its arguments in the same order as the parameters
   * and fields. Many neighbouring parameters share a type, so swapping two ImageView or CardView
   * arguments would still compile but wire each field to the wrong view.
   */
  private ActivityStatisticsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView background,
      @NonNull ImageView backgroundImage, @NonNull ConstraintLayout banerHolder,
      @NonNull CardView bgImageHolder, @NonNull LinearLayout bottomBar, @NonNull ImageView cardImage,
      @NonNull CardView cardImageHolder, @NonNull ImageView circleOne, @NonNull ImageView circleThree,
      @NonNull ImageView circleTwo, @NonNull ConstraintLayout colorHolder,
      @NonNull RelativeLayout colorImageView, @NonNull ImageView comingSoonButton,
      @NonNull ConstraintLayout comingSoonHolder, @NonNull FontTextView comingSoonText,
      @NonNull ImageView customizeButton, @NonNull ConstraintLayout customizeHolder,
      @NonNull FontTextView customizeText, @NonNull ConstraintLayout diariesEntriesHolder,
      @NonNull ImageView emoOne, @NonNull ImageView emoThree, @NonNull ImageView emoTwo,
      @NonNull ConstraintLayout favoritesHolder, @NonNull ConstraintLayout holderImage,
      @NonNull ImageView holderImageView, @NonNull ConstraintLayout holderPlaces,
      @NonNull ImageView homeButton, @NonNull ConstraintLayout homeButtonHolder,
      @NonNull FontTextView homeText, @NonNull ImageView imageView14, @NonNull ImageView imageView16,
      @NonNull ImageView imageView17, @NonNull ImageView imageView20, @NonNull ImageView imageView21,
      @NonNull ImageView imageView23, @NonNull ImageView imageView4, @NonNull ImageView imageView6,
      @NonNull FontWhiteTextView numberOfEntriesText, @NonNull FontWhiteTextView numberOfPicturesText,
      @NonNull ConstraintLayout numberThree, @NonNull ConstraintLayout numberTwo,
      @NonNull CardView onePartOne, @NonNull ConstraintLayout picturesNumberHolder,
      @NonNull ConstraintLayout placeOne, @NonNull ConstraintLayout placeTwo,
      @NonNull ImageView settingsButton, @NonNull ConstraintLayout settingsButtonHolder,
      @NonNull FontTextView settingsText, @NonNull ConstraintLayout spaceMaker,
      @NonNull FontTextView textView11, @NonNull FontTextView textView12,
      @NonNull FontTextView textView13, @NonNull FontTextView textView14,
      @NonNull FontTextView textView17, @NonNull FontTextView textView2,
      @NonNull CardView threePartOne, @NonNull CardView threePartThree,
      @NonNull CardView threePartTwo, @NonNull CardView twoPartOne, @NonNull CardView twoPartTwo) {
    // These assignments copy references only. The views stay part of the tree they were found in,
    // and this object keeps them reachable for as long as it lives.
    this.rootView = rootView;
    this.background = background;
    this.backgroundImage = backgroundImage;
    this.banerHolder = banerHolder;
    this.bgImageHolder = bgImageHolder;
    this.bottomBar = bottomBar;
    this.cardImage = cardImage;
    this.cardImageHolder = cardImageHolder;
    this.circleOne = circleOne;
    this.circleThree = circleThree;
    this.circleTwo = circleTwo;
    this.colorHolder = colorHolder;
    this.colorImageView = colorImageView;
    this.comingSoonButton = comingSoonButton;
    this.comingSoonHolder = comingSoonHolder;
    this.comingSoonText = comingSoonText;
    this.customizeButton = customizeButton;
    this.customizeHolder = customizeHolder;
    this.customizeText = customizeText;
    this.diariesEntriesHolder = diariesEntriesHolder;
    this.emoOne = emoOne;
    this.emoThree = emoThree;
    this.emoTwo = emoTwo;
    this.favoritesHolder = favoritesHolder;
    this.holderImage = holderImage;
    this.holderImageView = holderImageView;
    this.holderPlaces = holderPlaces;
    this.homeButton = homeButton;
    this.homeButtonHolder = homeButtonHolder;
    this.homeText = homeText;
    this.imageView14 = imageView14;
    this.imageView16 = imageView16;
    this.imageView17 = imageView17;
    this.imageView20 = imageView20;
    this.imageView21 = imageView21;
    this.imageView23 = imageView23;
    this.imageView4 = imageView4;
    this.imageView6 = imageView6;
    this.numberOfEntriesText = numberOfEntriesText;
    this.numberOfPicturesText = numberOfPicturesText;
    this.numberThree = numberThree;
    this.numberTwo = numberTwo;
    this.onePartOne = onePartOne;
    this.picturesNumberHolder = picturesNumberHolder;
    this.placeOne = placeOne;
    this.placeTwo = placeTwo;
    this.settingsButton = settingsButton;
    this.settingsButtonHolder = settingsButtonHolder;
    this.settingsText = settingsText;
    this.spaceMaker = spaceMaker;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView17 = textView17;
    this.textView2 = textView2;
    this.threePartOne = threePartOne;
    this.threePartThree = threePartThree;
    this.threePartTwo = threePartTwo;
    this.twoPartOne = twoPartOne;
    this.twoPartTwo = twoPartTwo;
  }

  /**
   * Returns the root captured by bind on every call rather than performing a new lookup; for a
   * tree built by inflate, it is the top element of that tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that passes a null parent and false, so the result is not attached anywhere
   * and its root gets no layout parameters from a container.
   */
  @NonNull
  public static ActivityStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it supplies the layout parameters for the new root; attachToParent
   * decides only whether the root is also added to that parent. Calling with true and a null
   * parent would call addView on null, so a true flag requires a non-null parent.
   */
  @NonNull
  public static ActivityStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attach set, it would return the parent
    // rather than the new layout root, and bind needs that root both to search from and to cast.
    View root = inflater.inflate(R.layout.activity_statistics, parent, false);
    // Adding the view here, after inflation, keeps root pointing at the new tree while still
    // placing it under parent as the caller asked.
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups happen in bind, so a tree missing a required id fails here, before the caller
    // receives a binding. If attachToParent was true, the new tree has already been added to
    // parent by this point.
    return bind(root);
  }

  /**
   * Works on any view tree, whether inflated here or elsewhere. rootView itself must be a
   * ConstraintLayout, because the final step casts it, and every id listed below must resolve
   * within it to a view of the matching class.
   */
  @NonNull
  public static ActivityStatisticsBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block and set before each lookup, so that after a break it
    // still holds the id that failed; the code after the block turns that id into a message.
    int id;
    // Every path through this block either returns a new binding or breaks out of it, so reaching
    // the line after the block always means some lookup returned null.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so only the first missing id
      // is reported. For example, with background and backgroundImage present but banerHolder
      // absent, id holds the banerHolder id at the break and no later view is searched.
      id = R.id.background;
      ImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.backgroundImage;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.banerHolder;
      ConstraintLayout banerHolder = rootView.findViewById(id);
      if (banerHolder == null) {
        break missingId;
      }

      id = R.id.bgImageHolder;
      CardView bgImageHolder = rootView.findViewById(id);
      if (bgImageHolder == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      LinearLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.cardImage;
      ImageView cardImage = rootView.findViewById(id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.cardImageHolder;
      CardView cardImageHolder = rootView.findViewById(id);
      if (cardImageHolder == null) {
        break missingId;
      }

      id = R.id.circleOne;
      ImageView circleOne = rootView.findViewById(id);
      if (circleOne == null) {
        break missingId;
      }

      id = R.id.circleThree;
      ImageView circleThree = rootView.findViewById(id);
      if (circleThree == null) {
        break missingId;
      }

      id = R.id.circleTwo;
      ImageView circleTwo = rootView.findViewById(id);
      if (circleTwo == null) {
        break missingId;
      }

      id = R.id.colorHolder;
      ConstraintLayout colorHolder = rootView.findViewById(id);
      if (colorHolder == null) {
        break missingId;
      }

      id = R.id.colorImageView;
      RelativeLayout colorImageView = rootView.findViewById(id);
      if (colorImageView == null) {
        break missingId;
      }

      id = R.id.comingSoonButton;
      ImageView comingSoonButton = rootView.findViewById(id);
      if (comingSoonButton == null) {
        break missingId;
      }

      id = R.id.comingSoonHolder;
      ConstraintLayout comingSoonHolder = rootView.findViewById(id);
      if (comingSoonHolder == null) {
        break missingId;
      }

      id = R.id.comingSoonText;
      FontTextView comingSoonText = rootView.findViewById(id);
      if (comingSoonText == null) {
        break missingId;
      }

      id = R.id.customizeButton;
      ImageView customizeButton = rootView.findViewById(id);
      if (customizeButton == null) {
        break missingId;
      }

      id = R.id.customizeHolder;
      ConstraintLayout customizeHolder = rootView.findViewById(id);
      if (customizeHolder == null) {
        break missingId;
      }

      id = R.id.customizeText;
      FontTextView customizeText = rootView.findViewById(id);
      if (customizeText == null) {
        break missingId;
      }

      id = R.id.diariesEntriesHolder;
      ConstraintLayout diariesEntriesHolder = rootView.findViewById(id);
      if (diariesEntriesHolder == null) {
        break missingId;
      }

      id = R.id.emoOne;
      ImageView emoOne = rootView.findViewById(id);
      if (emoOne == null) {
        break missingId;
      }

      id = R.id.emoThree;
      ImageView emoThree = rootView.findViewById(id);
      if (emoThree == null) {
        break missingId;
      }

      id = R.id.emoTwo;
      ImageView emoTwo = rootView.findViewById(id);
      if (emoTwo == null) {
        break missingId;
      }

      id = R.id.favoritesHolder;
      ConstraintLayout favoritesHolder = rootView.findViewById(id);
      if (favoritesHolder == null) {
        break missingId;
      }

      id = R.id.holderImage;
      ConstraintLayout holderImage = rootView.findViewById(id);
      if (holderImage == null) {
        break missingId;
      }

      id = R.id.holderImageView;
      ImageView holderImageView = rootView.findViewById(id);
      if (holderImageView == null) {
        break missingId;
      }

      id = R.id.holderPlaces;
      ConstraintLayout holderPlaces = rootView.findViewById(id);
      if (holderPlaces == null) {
        break missingId;
      }

      id = R.id.homeButton;
      ImageView homeButton = rootView.findViewById(id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.homeButtonHolder;
      ConstraintLayout homeButtonHolder = rootView.findViewById(id);
      if (homeButtonHolder == null) {
        break missingId;
      }

      id = R.id.homeText;
      FontTextView homeText = rootView.findViewById(id);
      if (homeText == null) {
        break missingId;
      }

      // The lookups are ordered by field name character by character, which is why imageView4 and
      // imageView6 come after imageView23. The order only decides which id is reported when
      // several views are missing at once.
      id = R.id.imageView14;
      ImageView imageView14 = rootView.findViewById(id);
      if (imageView14 == null) {
        break missingId;
      }

      id = R.id.imageView16;
      ImageView imageView16 = rootView.findViewById(id);
      if (imageView16 == null) {
        break missingId;
      }

      id = R.id.imageView17;
      ImageView imageView17 = rootView.findViewById(id);
      if (imageView17 == null) {
        break missingId;
      }

      id = R.id.imageView20;
      ImageView imageView20 = rootView.findViewById(id);
      if (imageView20 == null) {
        break missingId;
      }

      id = R.id.imageView21;
      ImageView imageView21 = rootView.findViewById(id);
      if (imageView21 == null) {
        break missingId;
      }

      id = R.id.imageView23;
      ImageView imageView23 = rootView.findViewById(id);
      if (imageView23 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = rootView.findViewById(id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = rootView.findViewById(id);
      if (imageView6 == null) {
        break missingId;
      }

      // A view of another class found under this id would pass the null check but fail at this
      // assignment with a ClassCastException, because the result is cast to the variable's
      // declared type.
      id = R.id.numberOfEntriesText;
      FontWhiteTextView numberOfEntriesText = rootView.findViewById(id);
      if (numberOfEntriesText == null) {
        break missingId;
      }

      id = R.id.numberOfPicturesText;
      FontWhiteTextView numberOfPicturesText = rootView.findViewById(id);
      if (numberOfPicturesText == null) {
        break missingId;
      }

      id = R.id.numberThree;
      ConstraintLayout numberThree = rootView.findViewById(id);
      if (numberThree == null) {
        break missingId;
      }

      id = R.id.numberTwo;
      ConstraintLayout numberTwo = rootView.findViewById(id);
      if (numberTwo == null) {
        break missingId;
      }

      // Adding a field means adding a lookup in this block and an argument at the matching
      // position in the constructor call; a lookup without an argument leaves the new field
      // unassigned, which does not compile for a final field.
      id = R.id.onePartOne;
      CardView onePartOne = rootView.findViewById(id);
      if (onePartOne == null) {
        break missingId;
      }

      id = R.id.picturesNumberHolder;
      ConstraintLayout picturesNumberHolder = rootView.findViewById(id);
      if (picturesNumberHolder == null) {
        break missingId;
      }

      id = R.id.placeOne;
      ConstraintLayout placeOne = rootView.findViewById(id);
      if (placeOne == null) {
        break missingId;
      }

      id = R.id.placeTwo;
      ConstraintLayout placeTwo = rootView.findViewById(id);
      if (placeTwo == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      ImageView settingsButton = rootView.findViewById(id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.settingsButtonHolder;
      ConstraintLayout settingsButtonHolder = rootView.findViewById(id);
      if (settingsButtonHolder == null) {
        break missingId;
      }

      id = R.id.settingsText;
      FontTextView settingsText = rootView.findViewById(id);
      if (settingsText == null) {
        break missingId;
      }

      id = R.id.spaceMaker;
      ConstraintLayout spaceMaker = rootView.findViewById(id);
      if (spaceMaker == null) {
        break missingId;
      }

      id = R.id.textView11;
      FontTextView textView11 = rootView.findViewById(id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      FontTextView textView12 = rootView.findViewById(id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView13;
      FontTextView textView13 = rootView.findViewById(id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      FontTextView textView14 = rootView.findViewById(id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView17;
      FontTextView textView17 = rootView.findViewById(id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView2;
      FontTextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.threePartOne;
      CardView threePartOne = rootView.findViewById(id);
      if (threePartOne == null) {
        break missingId;
      }

      id = R.id.threePartThree;
      CardView threePartThree = rootView.findViewById(id);
      if (threePartThree == null) {
        break missingId;
      }

      id = R.id.threePartTwo;
      CardView threePartTwo = rootView.findViewById(id);
      if (threePartTwo == null) {
        break missingId;
      }

      id = R.id.twoPartOne;
      CardView twoPartOne = rootView.findViewById(id);
      if (twoPartOne == null) {
        break missingId;
      }

      // twoPartTwo is the last lookup; a binding is built only after it succeeds.
      id = R.id.twoPartTwo;
      CardView twoPartTwo = rootView.findViewById(id);
      if (twoPartTwo == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups have succeeded. A root of another class
      // therefore passes every id check and then fails with a ClassCastException rather than the
      // missing-view error below. The arguments must follow the constructor's parameter order
      // exactly.
      return new ActivityStatisticsBinding((ConstraintLayout) rootView, background, backgroundImage,
          banerHolder, bgImageHolder, bottomBar, cardImage, cardImageHolder, circleOne, circleThree,
          circleTwo, colorHolder, colorImageView, comingSoonButton, comingSoonHolder,
          comingSoonText, customizeButton, customizeHolder, customizeText, diariesEntriesHolder,
          emoOne, emoThree, emoTwo, favoritesHolder, holderImage, holderImageView, holderPlaces,
          homeButton, homeButtonHolder, homeText, imageView14, imageView16, imageView17,
          imageView20, imageView21, imageView23, imageView4, imageView6, numberOfEntriesText,
          numberOfPicturesText, numberThree, numberTwo, onePartOne, picturesNumberHolder, placeOne,
          placeTwo, settingsButton, settingsButtonHolder, settingsText, spaceMaker, textView11,
          textView12, textView13, textView14, textView17, textView2, threePartOne, threePartThree,
          threePartTwo, twoPartOne, twoPartTwo);
    }
    // getResourceName returns the full resource name in the form package:type/entry, so the
    // message names the id as written rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller binding a tree that lacks any one of these
    // views stops here and never holds a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
