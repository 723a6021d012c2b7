/*
 * Gives typed access to the views of the entry editor screen, so callers don't have to look each
 * one up by id. Either `inflate` overload builds the view tree from
 * `R.layout.activity_entry_editor` and hands its root to `bind`. `bind` looks up every child by
 * id, in a fixed order, and either builds a binding holding all of them or throws, naming the
 * first id it could not find. After construction the references never change, and the binding
 * holds them only as fields, without adding, removing or configuring any view.
 */
package com.valrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valrebex.app.Helpers.FontTextView;
import com.valrebex.app.R;

/**
 * Implements the `ViewBinding` contract. `getRoot` exposes the root view, and each public final
 * field points to one view found under that root. Instances exist only through `bind`, so no field
 * is ever null on a returned binding.
 */
public final class ActivityEntryEditorBinding implements ViewBinding {
  /**
   * Kept private and reached only through `getRoot`. Its static type is `ConstraintLayout` because
   * `bind` casts the view it receives to that type before calling the constructor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addImageButton;

  @NonNull
  public final ConstraintLayout addImageButtonHolder;

  @NonNull
  public final FontTextView addImageText;

  @NonNull
  public final ConstraintLayout addImagesHolder;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final FontTextView backgroundText;

  @NonNull
  public final CardView backgroundsButton;

  @NonNull
  public final LinearLayout bottomMenu;

  @NonNull
  public final ConstraintLayout buttonDelete;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final CardView cardsButton;

  @NonNull
  public final FontTextView cardsText;

  @NonNull
  public final ConstraintLayout contentHolder;

  @NonNull
  public final ConstraintLayout customizationHolder;

  @NonNull
  public final ConstraintLayout dateButton;

  @NonNull
  public final ConstraintLayout dateHolder;

  @NonNull
  public final FontTextView dateText;

  @NonNull
  public final FontTextView deleteText;

  /**
   * The only field typed as `EditText`. The binding neither reads nor writes its text, so any
   * input handling lives with the caller.
   */
  @NonNull
  public final EditText editDescText;

  @NonNull
  public final CardView emotionButton;

  @NonNull
  public final ImageView emotionImage;

  @NonNull
  public final FontTextView emotionText;

  /**
   * The binding only finds this `RecyclerView`. It sets no adapter or layout manager, so the list
   * shows nothing until the caller attaches one.
   */
  @NonNull
  public final RecyclerView extraImagesHolder;

  @NonNull
  public final CardView fontButton;

  @NonNull
  public final ImageView fontImage;

  @NonNull
  public final FontTextView fontText;

  @NonNull
  public final ImageView homeButton;

  @NonNull
  public final ConstraintLayout homeButtonHolder;

  @NonNull
  public final FontTextView homeText;

  @NonNull
  public final ImageView imageDelete;

  @NonNull
  public final RelativeLayout imageHolder;

  @NonNull
  public final ImageView imageView;

  /**
   * Bound from `R.id.imageView12`. The field name follows the layout id exactly, so renaming the
   * id in XML breaks the `R.id` reference in `bind` and the field keeps its old name until that
   * lookup is changed.
   */
  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final RelativeLayout nativeHolder;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ConstraintLayout nextButtonHolder;

  @NonNull
  public final ImageView predefinedImage;

  /**
   * Looked up by `R.id.predefined_text_card`. Unlike the other fields, this name differs from its
   * id, so searching the layout for the field name will not find the view.
   */
  @NonNull
  public final CardView predefinedTextCard;

  @NonNull
  public final ConstraintLayout predefinedTextHolder;

  @NonNull
  public final FontTextView saveText;

  /**
   * The scrolling container for the screen's content. Like every other field, it must exist in the
   * layout, or `bind` throws before any binding is created.
   */
  @NonNull
  public final NestedScrollView scrollHolder;

  @NonNull
  public final FontTextView textView;

  /**
   * Private, so the only path to an instance runs through `bind`, which passes a non-null view for
   * every parameter. Parameter order must match the argument order at the `return` in `bind`.
   * Views of the same type can be swapped there without any compile error, for example `dateText`
   * and `deleteText`, which are both `FontTextView`.
   */
  private ActivityEntryEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addImageButton, @NonNull ConstraintLayout addImageButtonHolder,
      @NonNull FontTextView addImageText, @NonNull ConstraintLayout addImagesHolder,
      @NonNull ImageView background, @NonNull ImageView backgroundImage,
      @NonNull FontTextView backgroundText, @NonNull CardView backgroundsButton,
      @NonNull LinearLayout bottomMenu, @NonNull ConstraintLayout buttonDelete,
      @NonNull ImageView cardImage, @NonNull CardView cardsButton, @NonNull FontTextView cardsText,
      @NonNull ConstraintLayout contentHolder, @NonNull ConstraintLayout customizationHolder,
      @NonNull ConstraintLayout dateButton, @NonNull ConstraintLayout dateHolder,
      @NonNull FontTextView dateText, @NonNull FontTextView deleteText, @NonNull EditText editDescText,
      @NonNull CardView emotionButton, @NonNull ImageView emotionImage,
      @NonNull FontTextView emotionText, @NonNull RecyclerView extraImagesHolder,
      @NonNull CardView fontButton, @NonNull ImageView fontImage, @NonNull FontTextView fontText,
      @NonNull ImageView homeButton, @NonNull ConstraintLayout homeButtonHolder,
      @NonNull FontTextView homeText, @NonNull ImageView imageDelete,
      @NonNull RelativeLayout imageHolder, @NonNull ImageView imageView,
      @NonNull ImageView imageView12, @NonNull RelativeLayout nativeHolder,
      @NonNull ImageView nextButton, @NonNull ConstraintLayout nextButtonHolder,
      @NonNull ImageView predefinedImage, @NonNull CardView predefinedTextCard,
      @NonNull ConstraintLayout predefinedTextHolder, @NonNull FontTextView saveText,
      @NonNull NestedScrollView scrollHolder, @NonNull FontTextView textView) {
    // Plain field assignments. Nothing is checked here, because `bind` has already rejected any
    // null view before the constructor runs.
    this.rootView = rootView;
    this.addImageButton = addImageButton;
    this.addImageButtonHolder = addImageButtonHolder;
    this.addImageText = addImageText;
    this.addImagesHolder = addImagesHolder;
    this.background = background;
    this.backgroundImage = backgroundImage;
    this.backgroundText = backgroundText;
    this.backgroundsButton = backgroundsButton;
    this.bottomMenu = bottomMenu;
    this.buttonDelete = buttonDelete;
    this.cardImage = cardImage;
    this.cardsButton = cardsButton;
    this.cardsText = cardsText;
    this.contentHolder = contentHolder;
    this.customizationHolder = customizationHolder;
    this.dateButton = dateButton;
    this.dateHolder = dateHolder;
    this.dateText = dateText;
    this.deleteText = deleteText;
    this.editDescText = editDescText;
    this.emotionButton = emotionButton;
    this.emotionImage = emotionImage;
    this.emotionText = emotionText;
    this.extraImagesHolder = extraImagesHolder;
    this.fontButton = fontButton;
    this.fontImage = fontImage;
    this.fontText = fontText;
    this.homeButton = homeButton;
    this.homeButtonHolder = homeButtonHolder;
    this.homeText = homeText;
    this.imageDelete = imageDelete;
    this.imageHolder = imageHolder;
    this.imageView = imageView;
    this.imageView12 = imageView12;
    this.nativeHolder = nativeHolder;
    this.nextButton = nextButton;
    this.nextButtonHolder = nextButtonHolder;
    this.predefinedImage = predefinedImage;
    this.predefinedTextCard = predefinedTextCard;
    this.predefinedTextHolder = predefinedTextHolder;
    this.saveText = saveText;
    this.scrollHolder = scrollHolder;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view that was passed to `bind`, now typed as `ConstraintLayout`. A caller
    // that inflated without a parent typically installs this view as the screen's content.
    return rootView;
  }

  @NonNull
  public static ActivityEntryEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching. `LayoutInflater` then has no parent to create
    // layout params from, so the root's `layout_` attributes in XML are not applied until some
    // container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEntryEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when the caller asked to attach. The parent,
    // when given, only supplies layout params for the root. The add happens below, so the root
    // passed to `bind` is always the inflated layout root and never the parent.
    View root = inflater.inflate(R.layout.activity_entry_editor, parent, false);
    // With `attachToParent` true and a null parent, `addView` is called on null and throws
    // `NullPointerException` before any lookup runs. Callers that pass true must also pass a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child view surfaces here as the exception thrown by `bind`. If the root was
    // attached to a parent just above, it stays attached even when `bind` throws.
    return bind(root);
  }

  @NonNull
  public static ActivityEntryEditorBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Labeled block used as a single exit for failures. Each `break missingId` skips the `return`
    // and falls to the error path with `id` still holding the id that failed. For example, if the
    // layout lacks `dateText`, the first nineteen lookups succeed, `id` is `R.id.dateText` when
    // the break runs, and the exception message names that id.
    missingId: {
      // Lookups run in the same order as the constructor parameters, and only the first missing
      // view is reported. If two views are absent, fixing the reported one exposes the next one on
      // the following run.
      id = R.id.addImageButton;
      // `findViewById` searches `rootView` and all of its descendants. If two views in the tree
      // share an id, only one of them is bound, and the binding cannot tell which.
      ImageView addImageButton = rootView.findViewById(id);
      if (addImageButton == null) {
        break missingId;
      }

      id = R.id.addImageButtonHolder;
      ConstraintLayout addImageButtonHolder = rootView.findViewById(id);
      if (addImageButtonHolder == null) {
        break missingId;
      }

      id = R.id.addImageText;
      FontTextView addImageText = rootView.findViewById(id);
      if (addImageText == null) {
        break missingId;
      }

      id = R.id.addImagesHolder;
      ConstraintLayout addImagesHolder = rootView.findViewById(id);
      if (addImagesHolder == null) {
        break missingId;
      }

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

      id = R.id.backgroundText;
      FontTextView backgroundText = rootView.findViewById(id);
      if (backgroundText == null) {
        break missingId;
      }

      id = R.id.backgroundsButton;
      CardView backgroundsButton = rootView.findViewById(id);
      if (backgroundsButton == null) {
        break missingId;
      }

      id = R.id.bottomMenu;
      LinearLayout bottomMenu = rootView.findViewById(id);
      if (bottomMenu == null) {
        break missingId;
      }

      id = R.id.buttonDelete;
      ConstraintLayout buttonDelete = rootView.findViewById(id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.cardImage;
      ImageView cardImage = rootView.findViewById(id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.cardsButton;
      CardView cardsButton = rootView.findViewById(id);
      if (cardsButton == null) {
        break missingId;
      }

      id = R.id.cardsText;
      FontTextView cardsText = rootView.findViewById(id);
      if (cardsText == null) {
        break missingId;
      }

      id = R.id.contentHolder;
      ConstraintLayout contentHolder = rootView.findViewById(id);
      if (contentHolder == null) {
        break missingId;
      }

      id = R.id.customizationHolder;
      ConstraintLayout customizationHolder = rootView.findViewById(id);
      if (customizationHolder == null) {
        break missingId;
      }

      id = R.id.dateButton;
      ConstraintLayout dateButton = rootView.findViewById(id);
      if (dateButton == null) {
        break missingId;
      }

      id = R.id.dateHolder;
      ConstraintLayout dateHolder = rootView.findViewById(id);
      if (dateHolder == null) {
        break missingId;
      }

      id = R.id.dateText;
      FontTextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.deleteText;
      FontTextView deleteText = rootView.findViewById(id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.editDescText;
      EditText editDescText = rootView.findViewById(id);
      if (editDescText == null) {
        break missingId;
      }

      id = R.id.emotionButton;
      CardView emotionButton = rootView.findViewById(id);
      if (emotionButton == null) {
        break missingId;
      }

      id = R.id.emotionImage;
      ImageView emotionImage = rootView.findViewById(id);
      if (emotionImage == null) {
        break missingId;
      }

      id = R.id.emotionText;
      FontTextView emotionText = rootView.findViewById(id);
      if (emotionText == null) {
        break missingId;
      }

      id = R.id.extraImagesHolder;
      RecyclerView extraImagesHolder = rootView.findViewById(id);
      if (extraImagesHolder == null) {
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

      id = R.id.imageDelete;
      ImageView imageDelete = rootView.findViewById(id);
      if (imageDelete == null) {
        break missingId;
      }

      id = R.id.imageHolder;
      RelativeLayout imageHolder = rootView.findViewById(id);
      if (imageHolder == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = rootView.findViewById(id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.nativeHolder;
      RelativeLayout nativeHolder = rootView.findViewById(id);
      if (nativeHolder == null) {
        break missingId;
      }

      id = R.id.nextButton;
      ImageView nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.nextButtonHolder;
      ConstraintLayout nextButtonHolder = rootView.findViewById(id);
      if (nextButtonHolder == null) {
        break missingId;
      }

      id = R.id.predefinedImage;
      ImageView predefinedImage = rootView.findViewById(id);
      if (predefinedImage == null) {
        break missingId;
      }

      // The id spelling here is the snake-case `predefined_text_card`, while every other lookup
      // uses an id that matches its field name. Keep both in step when renaming this id in the
      // layout.
      id = R.id.predefined_text_card;
      CardView predefinedTextCard = rootView.findViewById(id);
      if (predefinedTextCard == null) {
        break missingId;
      }

      id = R.id.predefinedTextHolder;
      ConstraintLayout predefinedTextHolder = rootView.findViewById(id);
      if (predefinedTextHolder == null) {
        break missingId;
      }

      id = R.id.saveText;
      FontTextView saveText = rootView.findViewById(id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.scrollHolder;
      NestedScrollView scrollHolder = rootView.findViewById(id);
      if (scrollHolder == null) {
        break missingId;
      }

      id = R.id.textView;
      FontTextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when all 43 child lookups returned non-null views. The cast requires the
      // layout root to be a `ConstraintLayout`. Any other root type throws `ClassCastException`
      // here, after every lookup has already passed, rather than the missing-view error below.
      return new ActivityEntryEditorBinding((ConstraintLayout) rootView, addImageButton,
          addImageButtonHolder, addImageText, addImagesHolder, background, backgroundImage,
          backgroundText, backgroundsButton, bottomMenu, buttonDelete, cardImage, cardsButton,
          cardsText, contentHolder, customizationHolder, dateButton, dateHolder, dateText,
          deleteText, editDescText, emotionButton, emotionImage, emotionText, extraImagesHolder,
          fontButton, fontImage, fontText, homeButton, homeButtonHolder, homeText, imageDelete,
          imageHolder, imageView, imageView12, nativeHolder, nextButton, nextButtonHolder,
          predefinedImage, predefinedTextCard, predefinedTextHolder, saveText, scrollHolder,
          textView);
    }
    // `getResourceName` turns the numeric id into its full name in package:type/entry form, so the
    // message shows a readable id name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a missing view with `NullPointerException` carrying the resolved id name. This is
    // the only exception `bind` throws for missing views, and `inflate` passes it on unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
