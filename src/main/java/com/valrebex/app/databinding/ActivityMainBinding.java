/*
 * Binds the views of the activity_main layout to typed, non-null fields so callers can reach each
 * one without their own lookups. Callers start with inflate, which builds the view tree and passes
 * its root to bind, or call bind directly on a root view they already have. bind finds each
 * required view by id, stopping at the first one that is absent, then hands all of them to the
 * private constructor. The result keeps the root plus one reference per view, and getRoot returns
 * the root to be used as the screen's content.
 */
package com.valrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valrebex.app.Helpers.FontTextView;
import com.valrebex.app.R;

/**
 * Each public field is final and is set once by the constructor from a view that bind has already
 * checked is present. After construction, no field of an instance is null, and all of them point
 * into the tree under rootView.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The root passed to bind, kept private and exposed only through getRoot. It must be a
   * ConstraintLayout, because bind casts it to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout appPromoCard;

  @NonNull
  public final FontTextView appPromoText;

  @NonNull
  public final ImageView arrowImg;

  @NonNull
  public final ImageView background;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageView calendarBtn;

  @NonNull
  public final ConstraintLayout calendarHolder;

  @NonNull
  public final ConstraintLayout cameraActionButton;

  @NonNull
  public final ImageView comingSoonButton;

  @NonNull
  public final ConstraintLayout comingSoonHolder;

  @NonNull
  public final FontTextView comingSoonText;

  /**
   * Unlike the other fields, this is not found by id: bind casts the root itself and stores it
   * here, so container and getRoot() return the same object.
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
  public final FrameLayout delimiter;

  @NonNull
  public final ImageView emptyListImage;

  @NonNull
  public final ConstraintLayout fingerPrintCard;

  @NonNull
  public final ImageView fingerPrintIcon;

  @NonNull
  public final FontTextView fingerPrintText;

  @NonNull
  public final ConstraintLayout floatingActionButton;

  @NonNull
  public final ImageView homeButton;

  @NonNull
  public final ConstraintLayout homeButtonHolder;

  @NonNull
  public final FontTextView homeText;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView imageView22;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final ImageView listAllEntriesBtn;

  @NonNull
  public final ConstraintLayout listControls;

  /**
   * A Guideline is a ConstraintLayout helper view that positions its siblings and draws nothing.
   * It is bound and checked like any other view, so the layout must still declare it.
   */
  @NonNull
  public final Guideline middleG;

  @NonNull
  public final ImageView noteIcon;

  /**
   * Filled from the id recycler_view, not an id matching the field name. The layout's id and this
   * field therefore have to be renamed separately.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final RelativeLayout searchView;

  @NonNull
  public final ImageView settingsButton;

  @NonNull
  public final ConstraintLayout settingsButtonHolder;

  @NonNull
  public final FontTextView settingsText;

  @NonNull
  public final ConstraintLayout shopHolder;

  @NonNull
  public final ImageView shopImg;

  @NonNull
  public final FontTextView shopText;

  @NonNull
  public final ImageView sortButton;

  @NonNull
  public final ConstraintLayout textActionButton;

  @NonNull
  public final ImageView textButton;

  @NonNull
  public final ConstraintLayout viewPager;

  /**
   * Private, so bind is the only way to get an instance, and bind passes every argument already
   * checked as non-null. Arguments are matched by position, not by name. Adding or removing a view
   * means changing this signature, the assignments below and the call in bind in the same order,
   * or references land in the wrong fields or fail to compile.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout appPromoCard, @NonNull FontTextView appPromoText,
      @NonNull ImageView arrowImg, @NonNull ImageView background, @NonNull LinearLayout bottomBar,
      @NonNull ImageView calendarBtn, @NonNull ConstraintLayout calendarHolder,
      @NonNull ConstraintLayout cameraActionButton, @NonNull ImageView comingSoonButton,
      @NonNull ConstraintLayout comingSoonHolder, @NonNull FontTextView comingSoonText,
      @NonNull ConstraintLayout container, @NonNull ImageView customizeButton,
      @NonNull ConstraintLayout customizeHolder, @NonNull FontTextView customizeText,
      @NonNull FrameLayout delimiter, @NonNull ImageView emptyListImage,
      @NonNull ConstraintLayout fingerPrintCard, @NonNull ImageView fingerPrintIcon,
      @NonNull FontTextView fingerPrintText, @NonNull ConstraintLayout floatingActionButton,
      @NonNull ImageView homeButton, @NonNull ConstraintLayout homeButtonHolder,
      @NonNull FontTextView homeText, @NonNull ImageView imageView10, @NonNull ImageView imageView11,
      @NonNull ImageView imageView22, @NonNull ImageView imageView7, @NonNull ImageView imageView9,
      @NonNull ImageView listAllEntriesBtn, @NonNull ConstraintLayout listControls,
      @NonNull Guideline middleG, @NonNull ImageView noteIcon, @NonNull RecyclerView recyclerView,
      @NonNull ImageView searchButton, @NonNull RelativeLayout searchView,
      @NonNull ImageView settingsButton, @NonNull ConstraintLayout settingsButtonHolder,
      @NonNull FontTextView settingsText, @NonNull ConstraintLayout shopHolder,
      @NonNull ImageView shopImg, @NonNull FontTextView shopText, @NonNull ImageView sortButton,
      @NonNull ConstraintLayout textActionButton, @NonNull ImageView textButton,
      @NonNull ConstraintLayout viewPager) {
    this.rootView = rootView;
    this.appPromoCard = appPromoCard;
    this.appPromoText = appPromoText;
    this.arrowImg = arrowImg;
    this.background = background;
    this.bottomBar = bottomBar;
    this.calendarBtn = calendarBtn;
    this.calendarHolder = calendarHolder;
    this.cameraActionButton = cameraActionButton;
    this.comingSoonButton = comingSoonButton;
    this.comingSoonHolder = comingSoonHolder;
    this.comingSoonText = comingSoonText;
    this.container = container;
    this.customizeButton = customizeButton;
    this.customizeHolder = customizeHolder;
    this.customizeText = customizeText;
    this.delimiter = delimiter;
    this.emptyListImage = emptyListImage;
    this.fingerPrintCard = fingerPrintCard;
    this.fingerPrintIcon = fingerPrintIcon;
    this.fingerPrintText = fingerPrintText;
    this.floatingActionButton = floatingActionButton;
    this.homeButton = homeButton;
    this.homeButtonHolder = homeButtonHolder;
    this.homeText = homeText;
    this.imageView10 = imageView10;
    this.imageView11 = imageView11;
    this.imageView22 = imageView22;
    this.imageView7 = imageView7;
    this.imageView9 = imageView9;
    this.listAllEntriesBtn = listAllEntriesBtn;
    this.listControls = listControls;
    this.middleG = middleG;
    this.noteIcon = noteIcon;
    this.recyclerView = recyclerView;
    this.searchButton = searchButton;
    this.searchView = searchView;
    this.settingsButton = settingsButton;
    this.settingsButtonHolder = settingsButtonHolder;
    this.settingsText = settingsText;
    this.shopHolder = shopHolder;
    this.shopImg = shopImg;
    this.shopText = shopText;
    this.sortButton = sortButton;
    this.textActionButton = textActionButton;
    this.textButton = textButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with no parent and attachToParent false. The root is
   * built without a parent's layout parameters and is attached to nothing, so the caller must add
   * it to the screen, for example with setContentView(getRoot()).
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, the inflater uses it to build layout parameters for the new root even
   * though it does not attach it here. attachToParent then decides only whether the root is added
   * to parent. parent must be non-null whenever attachToParent is true, because addView is called
   * on it.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater never attaches the root itself.
    // Attaching happens in the next step, which leaves bind to run on the same root in both cases.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // addView runs before bind. If a required view is missing, bind throws after the root has
    // already been added to parent, and that added view is not removed here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id with findViewById, which searches rootView and its descendants and
   * returns the first match. The lookups go in a fixed order, and bind reports only the first id
   * that is missing, not all of them. rootView must be a ConstraintLayout or the casts fail with
   * ClassCastException.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    // The labeled block lets any null check jump straight to the reporting code after it. Only the
    // final return leaves the block normally, so reaching the code after it always means a lookup
    // failed and id holds the failing id.
    missingId: {
      // id is set before each lookup so that, after a break, it names the view that was just found
      // missing. For example, if appPromoText is absent, id ends at R.id.appPromoText and the
      // later lookups never run.
      id = R.id.appPromoCard;
      ConstraintLayout appPromoCard = rootView.findViewById(id);
      if (appPromoCard == null) {
        break missingId;
      }

      id = R.id.appPromoText;
      FontTextView appPromoText = rootView.findViewById(id);
      if (appPromoText == null) {
        break missingId;
      }

      id = R.id.arrowImg;
      ImageView arrowImg = rootView.findViewById(id);
      if (arrowImg == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      LinearLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.calendarBtn;
      ImageView calendarBtn = rootView.findViewById(id);
      if (calendarBtn == null) {
        break missingId;
      }

      id = R.id.calendarHolder;
      ConstraintLayout calendarHolder = rootView.findViewById(id);
      if (calendarHolder == null) {
        break missingId;
      }

      id = R.id.cameraActionButton;
      ConstraintLayout cameraActionButton = rootView.findViewById(id);
      if (cameraActionButton == null) {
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

      // No lookup and no null check here: the root itself fills this parameter. The cast happens
      // only after the first eleven views are found, so a root of the wrong type whose earlier
      // view is missing is reported as a missing id instead of a failed cast.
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

      id = R.id.delimiter;
      FrameLayout delimiter = rootView.findViewById(id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.emptyListImage;
      ImageView emptyListImage = rootView.findViewById(id);
      if (emptyListImage == null) {
        break missingId;
      }

      id = R.id.fingerPrintCard;
      ConstraintLayout fingerPrintCard = rootView.findViewById(id);
      if (fingerPrintCard == null) {
        break missingId;
      }

      id = R.id.fingerPrintIcon;
      ImageView fingerPrintIcon = rootView.findViewById(id);
      if (fingerPrintIcon == null) {
        break missingId;
      }

      id = R.id.fingerPrintText;
      FontTextView fingerPrintText = rootView.findViewById(id);
      if (fingerPrintText == null) {
        break missingId;
      }

      id = R.id.floatingActionButton;
      ConstraintLayout floatingActionButton = rootView.findViewById(id);
      if (floatingActionButton == null) {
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

      id = R.id.imageView10;
      ImageView imageView10 = rootView.findViewById(id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.imageView11;
      ImageView imageView11 = rootView.findViewById(id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.imageView22;
      ImageView imageView22 = rootView.findViewById(id);
      if (imageView22 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = rootView.findViewById(id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = rootView.findViewById(id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.listAllEntriesBtn;
      ImageView listAllEntriesBtn = rootView.findViewById(id);
      if (listAllEntriesBtn == null) {
        break missingId;
      }

      id = R.id.listControls;
      ConstraintLayout listControls = rootView.findViewById(id);
      if (listControls == null) {
        break missingId;
      }

      id = R.id.middleG;
      Guideline middleG = rootView.findViewById(id);
      if (middleG == null) {
        break missingId;
      }

      id = R.id.noteIcon;
      ImageView noteIcon = rootView.findViewById(id);
      if (noteIcon == null) {
        break missingId;
      }

      // The resource id is recycler_view while the local and field are recyclerView. If this view
      // is missing, the reported name is the recycler_view resource, not the field name.
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchButton;
      ImageView searchButton = rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.searchView;
      RelativeLayout searchView = rootView.findViewById(id);
      if (searchView == null) {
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

      id = R.id.shopHolder;
      ConstraintLayout shopHolder = rootView.findViewById(id);
      if (shopHolder == null) {
        break missingId;
      }

      id = R.id.shopImg;
      ImageView shopImg = rootView.findViewById(id);
      if (shopImg == null) {
        break missingId;
      }

      id = R.id.shopText;
      FontTextView shopText = rootView.findViewById(id);
      if (shopText == null) {
        break missingId;
      }

      id = R.id.sortButton;
      ImageView sortButton = rootView.findViewById(id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.textActionButton;
      ConstraintLayout textActionButton = rootView.findViewById(id);
      if (textActionButton == null) {
        break missingId;
      }

      id = R.id.textButton;
      ImageView textButton = rootView.findViewById(id);
      if (textButton == null) {
        break missingId;
      }

      // The last check. When it passes, all the views that needed a lookup have been found, and
      // control reaches the only normal exit from the block.
      id = R.id.viewPager;
      ConstraintLayout viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Casts rootView again for the private root field, so the same object fills both rootView
      // and container. The argument order mirrors the constructor's parameter list exactly.
      return new ActivityMainBinding((ConstraintLayout) rootView, appPromoCard, appPromoText,
          arrowImg, background, bottomBar, calendarBtn, calendarHolder, cameraActionButton,
          comingSoonButton, comingSoonHolder, comingSoonText, container, customizeButton,
          customizeHolder, customizeText, delimiter, emptyListImage, fingerPrintCard,
          fingerPrintIcon, fingerPrintText, floatingActionButton, homeButton, homeButtonHolder,
          homeText, imageView10, imageView11, imageView22, imageView7, imageView9, listAllEntriesBtn,
          listControls, middleG, noteIcon, recyclerView, searchButton, searchView, settingsButton,
          settingsButtonHolder, settingsText, shopHolder, shopImg, shopText, sortButton,
          textActionButton, textButton, viewPager);
    }
    // Turns the numeric id kept from the failed lookup into its resource name, in the
    // package:type/entry form, so the message names the view instead of showing a raw integer. If
    // the resource system cannot resolve the id, this call throws instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The only failure path for a missing view. It throws NullPointerException and does not return
    // a partial binding, so callers never see an instance whose fields are unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
