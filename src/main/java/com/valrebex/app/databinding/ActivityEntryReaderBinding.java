/*
 * Wraps one inflated activity_entry_reader layout and exposes its root ConstraintLayout and 26
 * named child views as typed fields, so callers reach each view without repeated lookups. Control
 * runs inflate(inflater), then inflate(inflater, parent, attach), then bind(root), then the
 * private constructor. bind can also be called directly on a view already inflated from the same
 * layout. Every field is final and set once in the constructor. bind either finds all 26 views
 * non-null or throws, so an instance never holds a partial set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valrebex.app.Helpers.FontTextView;
import com.valrebex.app.R;

/**
 * Implementing ViewBinding lets code written against that interface reach the inflated tree
 * through getRoot() without knowing this concrete class.
 */
public final class ActivityEntryReaderBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(); its ConstraintLayout type comes from the cast
   * in bind, so the layout's root element must be a ConstraintLayout or a subclass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ConstraintLayout contentHolder;

  @NonNull
  public final ConstraintLayout counterHolder;

  @NonNull
  public final FontTextView counterText;

  /**
   * Despite the name, this is typed and cast as a ConstraintLayout, so the element with this id
   * must be a ConstraintLayout or a subclass, otherwise bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout dateButton;

  @NonNull
  public final ConstraintLayout dateHolder;

  @NonNull
  public final FontTextView dateViewText;

  @NonNull
  public final FontTextView descTextView;

  @NonNull
  public final ImageView editButton;

  @NonNull
  public final ConstraintLayout editHolder;

  @NonNull
  public final FontTextView editText;

  @NonNull
  public final ConstraintLayout emotionHolder;

  @NonNull
  public final ImageView emotionImage;

  @NonNull
  public final RelativeLayout extraImagesHolder;

  @NonNull
  public final ImageView homeButton;

  @NonNull
  public final ConstraintLayout homeButtonHolder;

  @NonNull
  public final FontTextView homeText;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ConstraintLayout nextHolder;

  @NonNull
  public final FontTextView nextText;

  @NonNull
  public final ImageView previousButton;

  @NonNull
  public final ConstraintLayout previousHolder;

  @NonNull
  public final FontTextView previousText;

  @NonNull
  public final ConstraintLayout topBar;

  /**
   * Private, so bind is the only way to create an instance, and only after every view has been
   * checked non-null. Arguments are positional and many share a type (eleven are
   * ConstraintLayout), so reordering this list or the call in bind would still compile but put
   * views in the wrong fields.
   */
  private ActivityEntryReaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull LinearLayout bottomBar,
      @NonNull ConstraintLayout contentHolder, @NonNull ConstraintLayout counterHolder,
      @NonNull FontTextView counterText, @NonNull ConstraintLayout dateButton,
      @NonNull ConstraintLayout dateHolder, @NonNull FontTextView dateViewText,
      @NonNull FontTextView descTextView, @NonNull ImageView editButton,
      @NonNull ConstraintLayout editHolder, @NonNull FontTextView editText,
      @NonNull ConstraintLayout emotionHolder, @NonNull ImageView emotionImage,
      @NonNull RelativeLayout extraImagesHolder, @NonNull ImageView homeButton,
      @NonNull ConstraintLayout homeButtonHolder, @NonNull FontTextView homeText,
      @NonNull ImageView imageView12, @NonNull ImageView nextButton,
      @NonNull ConstraintLayout nextHolder, @NonNull FontTextView nextText,
      @NonNull ImageView previousButton, @NonNull ConstraintLayout previousHolder,
      @NonNull FontTextView previousText, @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.background = background;
    this.bottomBar = bottomBar;
    this.contentHolder = contentHolder;
    this.counterHolder = counterHolder;
    this.counterText = counterText;
    this.dateButton = dateButton;
    this.dateHolder = dateHolder;
    this.dateViewText = dateViewText;
    this.descTextView = descTextView;
    this.editButton = editButton;
    this.editHolder = editHolder;
    this.editText = editText;
    this.emotionHolder = emotionHolder;
    this.emotionImage = emotionImage;
    this.extraImagesHolder = extraImagesHolder;
    this.homeButton = homeButton;
    this.homeButtonHolder = homeButtonHolder;
    this.homeText = homeText;
    this.imageView12 = imageView12;
    this.nextButton = nextButton;
    this.nextHolder = nextHolder;
    this.nextText = nextText;
    this.previousButton = previousButton;
    this.previousHolder = previousHolder;
    this.previousText = previousText;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root instance on every call, the view that bind received.
    return rootView;
  }

  @NonNull
  public static ActivityEntryReaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout's root LayoutParams are not resolved against any container
    // and the view is left unattached; the caller must place getRoot() into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEntryReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams from the parent
    // while returning the layout's own root, not the parent, which bind needs as its starting
    // view.
    View root = inflater.inflate(R.layout.activity_entry_reader, parent, false);
    // If attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment happens before bind, so if a required view is missing, the root is already in
    // parent when bind throws.
    return bind(root);
  }

  @NonNull
  public static ActivityEntryReaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any break leaves this block, skipping the return, and falls through to the throw with id
    // still holding the lookup that failed. The only normal exit is the return at the end.
    missingId: {
      id = R.id.background;
      ImageView background = (ImageView) rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      // Example: if the layout has background but lacks bottomBar, id becomes R.id.bottomBar, the
      // lookup returns null, and the break skips the remaining 24 lookups. The exception then
      // names bottomBar, the first view found missing.
      id = R.id.bottomBar;
      LinearLayout bottomBar = (LinearLayout) rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.contentHolder;
      ConstraintLayout contentHolder = (ConstraintLayout) rootView.findViewById(id);
      if (contentHolder == null) {
        break missingId;
      }

      id = R.id.counterHolder;
      ConstraintLayout counterHolder = (ConstraintLayout) rootView.findViewById(id);
      if (counterHolder == null) {
        break missingId;
      }

      id = R.id.counterText;
      FontTextView counterText = (FontTextView) rootView.findViewById(id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.dateButton;
      ConstraintLayout dateButton = (ConstraintLayout) rootView.findViewById(id);
      if (dateButton == null) {
        break missingId;
      }

      id = R.id.dateHolder;
      ConstraintLayout dateHolder = (ConstraintLayout) rootView.findViewById(id);
      if (dateHolder == null) {
        break missingId;
      }

      id = R.id.dateViewText;
      FontTextView dateViewText = (FontTextView) rootView.findViewById(id);
      if (dateViewText == null) {
        break missingId;
      }

      id = R.id.descTextView;
      FontTextView descTextView = (FontTextView) rootView.findViewById(id);
      if (descTextView == null) {
        break missingId;
      }

      id = R.id.editButton;
      ImageView editButton = (ImageView) rootView.findViewById(id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.editHolder;
      ConstraintLayout editHolder = (ConstraintLayout) rootView.findViewById(id);
      if (editHolder == null) {
        break missingId;
      }

      id = R.id.editText;
      FontTextView editText = (FontTextView) rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.emotionHolder;
      ConstraintLayout emotionHolder = (ConstraintLayout) rootView.findViewById(id);
      if (emotionHolder == null) {
        break missingId;
      }

      id = R.id.emotionImage;
      ImageView emotionImage = (ImageView) rootView.findViewById(id);
      if (emotionImage == null) {
        break missingId;
      }

      id = R.id.extraImagesHolder;
      RelativeLayout extraImagesHolder = (RelativeLayout) rootView.findViewById(id);
      if (extraImagesHolder == null) {
        break missingId;
      }

      id = R.id.homeButton;
      ImageView homeButton = (ImageView) rootView.findViewById(id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.homeButtonHolder;
      ConstraintLayout homeButtonHolder = (ConstraintLayout) rootView.findViewById(id);
      if (homeButtonHolder == null) {
        break missingId;
      }

      id = R.id.homeText;
      FontTextView homeText = (FontTextView) rootView.findViewById(id);
      if (homeText == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = (ImageView) rootView.findViewById(id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.nextButton;
      ImageView nextButton = (ImageView) rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.nextHolder;
      ConstraintLayout nextHolder = (ConstraintLayout) rootView.findViewById(id);
      if (nextHolder == null) {
        break missingId;
      }

      id = R.id.nextText;
      FontTextView nextText = (FontTextView) rootView.findViewById(id);
      if (nextText == null) {
        break missingId;
      }

      id = R.id.previousButton;
      ImageView previousButton = (ImageView) rootView.findViewById(id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.previousHolder;
      ConstraintLayout previousHolder = (ConstraintLayout) rootView.findViewById(id);
      if (previousHolder == null) {
        break missingId;
      }

      id = R.id.previousText;
      FontTextView previousText = (FontTextView) rootView.findViewById(id);
      if (previousText == null) {
        break missingId;
      }

      id = R.id.topBar;
      ConstraintLayout topBar = (ConstraintLayout) rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // The root is cast only after all 26 lookups succeed, so a root that is not a
      // ConstraintLayout fails here with ClassCastException rather than with the missing-view
      // message.
      return new ActivityEntryReaderBinding((ConstraintLayout) rootView, background, bottomBar,
          contentHolder, counterHolder, counterText, dateButton, dateHolder, dateViewText,
          descTextView, editButton, editHolder, editText, emotionHolder, emotionImage,
          extraImagesHolder, homeButton, homeButtonHolder, homeText, imageView12, nextButton,
          nextHolder, nextText, previousButton, previousHolder, previousText, topBar);
    }
    // getResourceName turns the int id into its "package:type/entry" name, so the message shows
    // which view was missing instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the exception type this method uses to report a missing view.
    // Callers that catch it can read the view name from the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
