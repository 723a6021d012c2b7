/*
 * Gives typed, non-null access to the views of the activity_customize layout, so an activity can
 * use them without its own findViewById calls. A caller either inflates the layout through one of
 * the inflate overloads, which both end in bind, or passes an already inflated root to bind
 * directly. bind looks up every required view by id in a fixed order and stops at the first lookup
 * that returns null, throwing with that id's resource name. It builds an instance only once all of
 * them are found. The root is stored twice: as the private rootView returned by getRoot, and as
 * the public container field.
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

import com.ads.admanager.AdManagerBanner;
import com.valrebex.app.Helpers.FontTextView;
import com.valrebex.app.R;

/**
 * Every public field is final and assigned once by the private constructor, so a binding always
 * points at the views of a single inflated tree. Inflating again yields a new binding rather than
 * updating this one.
 */
public final class ActivityCustomizeBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. It is private, so callers reach it through the
   * ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final CardView backgroundCard;

  @NonNull
  public final AdManagerBanner bannerHolder;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final CardView cardBackgroundCard;

  @NonNull
  public final ImageView comingSoonButton;

  @NonNull
  public final ConstraintLayout comingSoonHolder;

  @NonNull
  public final FontTextView comingSoonText;

  /**
   * Same object as rootView. bind casts the root into this field instead of searching for a child,
   * so changes to container's layout params or listeners act on the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView customizeButton;

  @NonNull
  public final ConstraintLayout customizeHolder;

  @NonNull
  public final FontTextView customizeText;

  @NonNull
  public final ImageView homeButton;

  @NonNull
  public final ConstraintLayout homeButtonHolder;

  @NonNull
  public final FontTextView homeText;

  @NonNull
  public final ImageView imageViewBackground;

  @NonNull
  public final ImageView imageViewButtonsColors;

  @NonNull
  public final ImageView imageViewLotery;

  @NonNull
  public final ImageView imageViewUnlockables;

  @NonNull
  public final CardView loteryCard;

  @NonNull
  public final RelativeLayout nativeHolder;

  @NonNull
  public final ImageView settingsButton;

  @NonNull
  public final ConstraintLayout settingsButtonHolder;

  @NonNull
  public final FontTextView settingsText;

  @NonNull
  public final FontTextView textViewBackground;

  @NonNull
  public final FontTextView textViewBackgroundDesc;

  @NonNull
  public final FontTextView textViewButtonsColors;

  @NonNull
  public final FontTextView textViewButtonsColorsDesc;

  @NonNull
  public final FontTextView textViewLotery;

  @NonNull
  public final FontTextView textViewLoteryDesc;

  @NonNull
  public final FontTextView textViewUnlockables;

  @NonNull
  public final FontTextView textViewUnlockablesDesc;

  @NonNull
  public final CardView unlockablesCard;

  @NonNull
  public final ConstraintLayout viewPager;

  private ActivityCustomizeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView background,
      @NonNull CardView backgroundCard, @NonNull AdManagerBanner bannerHolder,
      @NonNull LinearLayout bottomBar, @NonNull CardView cardBackgroundCard,
      @NonNull ImageView comingSoonButton, @NonNull ConstraintLayout comingSoonHolder,
      @NonNull FontTextView comingSoonText, @NonNull ConstraintLayout container,
      @NonNull ImageView customizeButton, @NonNull ConstraintLayout customizeHolder,
      @NonNull FontTextView customizeText, @NonNull ImageView homeButton,
      @NonNull ConstraintLayout homeButtonHolder, @NonNull FontTextView homeText,
      @NonNull ImageView imageViewBackground, @NonNull ImageView imageViewButtonsColors,
      @NonNull ImageView imageViewLotery, @NonNull ImageView imageViewUnlockables,
      @NonNull CardView loteryCard, @NonNull RelativeLayout nativeHolder,
      @NonNull ImageView settingsButton, @NonNull ConstraintLayout settingsButtonHolder,
      @NonNull FontTextView settingsText, @NonNull FontTextView textViewBackground,
      @NonNull FontTextView textViewBackgroundDesc, @NonNull FontTextView textViewButtonsColors,
      @NonNull FontTextView textViewButtonsColorsDesc, @NonNull FontTextView textViewLotery,
      @NonNull FontTextView textViewLoteryDesc, @NonNull FontTextView textViewUnlockables,
      @NonNull FontTextView textViewUnlockablesDesc, @NonNull CardView unlockablesCard,
      @NonNull ConstraintLayout viewPager) {
    // Plain assignments in parameter order. The arguments passed by bind line up with these
    // positions, so adding a view means changing the parameter list, these assignments and the
    // call in bind together.
    this.rootView = rootView;
    this.background = background;
    this.backgroundCard = backgroundCard;
    this.bannerHolder = bannerHolder;
    this.bottomBar = bottomBar;
    this.cardBackgroundCard = cardBackgroundCard;
    this.comingSoonButton = comingSoonButton;
    this.comingSoonHolder = comingSoonHolder;
    this.comingSoonText = comingSoonText;
    this.container = container;
    this.customizeButton = customizeButton;
    this.customizeHolder = customizeHolder;
    this.customizeText = customizeText;
    this.homeButton = homeButton;
    this.homeButtonHolder = homeButtonHolder;
    this.homeText = homeText;
    this.imageViewBackground = imageViewBackground;
    this.imageViewButtonsColors = imageViewButtonsColors;
    this.imageViewLotery = imageViewLotery;
    this.imageViewUnlockables = imageViewUnlockables;
    this.loteryCard = loteryCard;
    this.nativeHolder = nativeHolder;
    this.settingsButton = settingsButton;
    this.settingsButtonHolder = settingsButtonHolder;
    this.settingsText = settingsText;
    this.textViewBackground = textViewBackground;
    this.textViewBackgroundDesc = textViewBackgroundDesc;
    this.textViewButtonsColors = textViewButtonsColors;
    this.textViewButtonsColorsDesc = textViewButtonsColorsDesc;
    this.textViewLotery = textViewLotery;
    this.textViewLoteryDesc = textViewLoteryDesc;
    this.textViewUnlockables = textViewUnlockables;
    this.textViewUnlockablesDesc = textViewUnlockablesDesc;
    this.unlockablesCard = unlockablesCard;
    this.viewPager = viewPager;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, which holds because bind casts the
   * root to that type before construction.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater has no parent to build layout params from. The root's own
   * layout attributes from the XML are therefore dropped until something adds it to a parent.
   */
  @NonNull
  public static ActivityCustomizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root.
    // Attaching is done by hand below, with attachToRoot false, so that inflate returns the
    // layout's root rather than the parent.
    View root = inflater.inflate(R.layout.activity_customize, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a lookup failure throws with the root already added to the
    // parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the required ids, whether it came from inflate or
   * elsewhere. The root must itself be a ConstraintLayout, since it is cast without a check.
   * Otherwise a ClassCastException is thrown at the container step, once the eight lookups before
   * it have succeeded.
   */
  @NonNull
  public static ActivityCustomizeBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it still names the view that was not
    // found, which the code after the block turns into a message.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping construction and falling
    // through to the throw. Reaching the return means every required view was found.
    missingId: {
      // Lookups run in this fixed order and the first null wins. If both background_card and
      // viewPager are absent, the error names background_card only.
      id = R.id.background;
      ImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.background_card;
      CardView backgroundCard = rootView.findViewById(id);
      if (backgroundCard == null) {
        break missingId;
      }

      id = R.id.bannerHolder;
      AdManagerBanner bannerHolder = rootView.findViewById(id);
      if (bannerHolder == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      LinearLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.card_background_card;
      CardView cardBackgroundCard = rootView.findViewById(id);
      if (cardBackgroundCard == null) {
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

      // The root is not looked up by id; it is cast and reused as container, which is why
      // container needs no null check here.
      ConstraintLayout container = (ConstraintLayout) rootView;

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

      id = R.id.imageViewBackground;
      ImageView imageViewBackground = rootView.findViewById(id);
      if (imageViewBackground == null) {
        break missingId;
      }

      id = R.id.imageViewButtonsColors;
      ImageView imageViewButtonsColors = rootView.findViewById(id);
      if (imageViewButtonsColors == null) {
        break missingId;
      }

      id = R.id.imageViewLotery;
      ImageView imageViewLotery = rootView.findViewById(id);
      if (imageViewLotery == null) {
        break missingId;
      }

      id = R.id.imageViewUnlockables;
      ImageView imageViewUnlockables = rootView.findViewById(id);
      if (imageViewUnlockables == null) {
        break missingId;
      }

      id = R.id.lotery_card;
      CardView loteryCard = rootView.findViewById(id);
      if (loteryCard == null) {
        break missingId;
      }

      id = R.id.nativeHolder;
      RelativeLayout nativeHolder = rootView.findViewById(id);
      if (nativeHolder == null) {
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

      id = R.id.textViewBackground;
      FontTextView textViewBackground = rootView.findViewById(id);
      if (textViewBackground == null) {
        break missingId;
      }

      id = R.id.textViewBackgroundDesc;
      FontTextView textViewBackgroundDesc = rootView.findViewById(id);
      if (textViewBackgroundDesc == null) {
        break missingId;
      }

      id = R.id.textViewButtonsColors;
      FontTextView textViewButtonsColors = rootView.findViewById(id);
      if (textViewButtonsColors == null) {
        break missingId;
      }

      id = R.id.textViewButtonsColorsDesc;
      FontTextView textViewButtonsColorsDesc = rootView.findViewById(id);
      if (textViewButtonsColorsDesc == null) {
        break missingId;
      }

      id = R.id.textViewLotery;
      FontTextView textViewLotery = rootView.findViewById(id);
      if (textViewLotery == null) {
        break missingId;
      }

      id = R.id.textViewLoteryDesc;
      FontTextView textViewLoteryDesc = rootView.findViewById(id);
      if (textViewLoteryDesc == null) {
        break missingId;
      }

      id = R.id.textViewUnlockables;
      FontTextView textViewUnlockables = rootView.findViewById(id);
      if (textViewUnlockables == null) {
        break missingId;
      }

      id = R.id.textViewUnlockablesDesc;
      FontTextView textViewUnlockablesDesc = rootView.findViewById(id);
      if (textViewUnlockablesDesc == null) {
        break missingId;
      }

      id = R.id.unlockables_card;
      CardView unlockablesCard = rootView.findViewById(id);
      if (unlockablesCard == null) {
        break missingId;
      }

      // Last lookup. findViewById searches the root and all its descendants, so any of these ids
      // may sit at any depth under the root.
      id = R.id.viewPager;
      ConstraintLayout viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast again here for the private rootView field, so rootView and container
      // refer to the same object.
      return new ActivityCustomizeBinding((ConstraintLayout) rootView, background, backgroundCard,
          bannerHolder, bottomBar, cardBackgroundCard, comingSoonButton, comingSoonHolder,
          comingSoonText, container, customizeButton, customizeHolder, customizeText, homeButton,
          homeButtonHolder, homeText, imageViewBackground, imageViewButtonsColors, imageViewLotery,
          imageViewUnlockables, loteryCard, nativeHolder, settingsButton, settingsButtonHolder,
          settingsText, textViewBackground, textViewBackgroundDesc, textViewButtonsColors,
          textViewButtonsColorsDesc, textViewLotery, textViewLoteryDesc, textViewUnlockables,
          textViewUnlockablesDesc, unlockablesCard, viewPager);
    }
    // getResourceName gives the full package:type/entry form of the id. An absent viewPager
    // therefore reports a name ending in id/viewPager rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a layout that lacks a required view as a NullPointerException at bind time, instead
    // of leaving a null field to fail later on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
