/*
 * Holds typed references to the views of the activity_new_pin layout, so callers need no lookups
 * of their own. Callers either use an inflate method, which inflates the layout and passes its
 * root to bind, or call bind on a root they already have. bind finds each of the twenty-one child
 * views by id in a fixed order and hands them to the private constructor. If any one is absent,
 * bind throws instead of returning, so a finished instance never holds a null field. getRoot
 * exposes the ConstraintLayout that contains them all.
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
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Implements ViewBinding so code that knows only the interface can still reach the root through
 * getRoot.
 */
public final class ActivityNewPinBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout. bind casts the root it is given to that type, so a root
   * of any other class fails with ClassCastException before this field is set.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is final and is set once in the constructor from a lookup that bind
   * has already checked for null. Each therefore points at a view inside the tree under rootView
   * for the whole life of the object.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout backButtonHolder;

  @NonNull
  public final ImageView background;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final CardView deviceLockCard;

  @NonNull
  public final CardView diaryLockCardHolder;

  @NonNull
  public final SwitchMaterial diaryLockEnableSwitch;

  @NonNull
  public final CardView fingerprintCard;

  @NonNull
  public final FontTextView homeText;

  @NonNull
  public final ImageView imageViewDeviceLock;

  @NonNull
  public final ImageView imageViewFingerprint;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final FontTextView remindText;

  @NonNull
  public final ImageView saveButton;

  @NonNull
  public final ConstraintLayout saveButtonHolder;

  @NonNull
  public final FontTextView saveText;

  @NonNull
  public final FontTextView textViewDeviceLock;

  @NonNull
  public final FontTextView textViewDeviceLockDesc;

  @NonNull
  public final FontTextView textViewFingerprint;

  @NonNull
  public final FontTextView textViewFingerprintDesc;

  @NonNull
  public final CardView toggleReminderHolder;

  /**
   * Private, so bind is the only way to get an instance; that is what guarantees every argument
   * has been checked for null.
   */
  private ActivityNewPinBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull ConstraintLayout backButtonHolder, @NonNull ImageView background,
      @NonNull LinearLayout bottomBar, @NonNull CardView deviceLockCard,
      @NonNull CardView diaryLockCardHolder, @NonNull SwitchMaterial diaryLockEnableSwitch,
      @NonNull CardView fingerprintCard, @NonNull FontTextView homeText,
      @NonNull ImageView imageViewDeviceLock, @NonNull ImageView imageViewFingerprint,
      @NonNull ImageView logoImage, @NonNull FontTextView remindText, @NonNull ImageView saveButton,
      @NonNull ConstraintLayout saveButtonHolder, @NonNull FontTextView saveText,
      @NonNull FontTextView textViewDeviceLock, @NonNull FontTextView textViewDeviceLockDesc,
      @NonNull FontTextView textViewFingerprint, @NonNull FontTextView textViewFingerprintDesc,
      @NonNull CardView toggleReminderHolder) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonHolder = backButtonHolder;
    this.background = background;
    this.bottomBar = bottomBar;
    this.deviceLockCard = deviceLockCard;
    this.diaryLockCardHolder = diaryLockCardHolder;
    this.diaryLockEnableSwitch = diaryLockEnableSwitch;
    this.fingerprintCard = fingerprintCard;
    this.homeText = homeText;
    this.imageViewDeviceLock = imageViewDeviceLock;
    this.imageViewFingerprint = imageViewFingerprint;
    this.logoImage = logoImage;
    this.remindText = remindText;
    this.saveButton = saveButton;
    this.saveButtonHolder = saveButtonHolder;
    this.saveText = saveText;
    this.textViewDeviceLock = textViewDeviceLock;
    this.textViewDeviceLockDesc = textViewDeviceLockDesc;
    this.textViewFingerprint = textViewFingerprint;
    this.textViewFingerprintDesc = textViewFingerprintDesc;
    this.toggleReminderHolder = toggleReminderHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root instance on every call, the one bind received.
    return rootView;
  }

  @NonNull
  public static ActivityNewPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root comes back detached and takes no
    // layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A given parent only supplies layout parameters
    // for the root, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_new_pin, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the exception is thrown while the root
    // is already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityNewPinBinding bind(@NonNull View rootView) {
    // id is written before each lookup. When a lookup fails and control leaves the block, it still
    // holds the id that was not found.
    int id;
    // Labeled block: a failed lookup breaks out to the throw below, and success returns from
    // inside it. The throw is therefore reached only when a view is missing.
    missingId: {
      id = R.id.backButton;
      // findViewById checks rootView itself and all its descendants. If the view with this id is
      // not an ImageView, the assignment fails with ClassCastException rather than giving null.
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so when several views are missing only the first is
      // reported. For example, if backButton is found but backButtonHolder is not, id ends as
      // R.id.backButtonHolder and the message names that id.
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

      id = R.id.bottomBar;
      LinearLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.deviceLockCard;
      CardView deviceLockCard = rootView.findViewById(id);
      if (deviceLockCard == null) {
        break missingId;
      }

      id = R.id.diaryLockCardHolder;
      CardView diaryLockCardHolder = rootView.findViewById(id);
      if (diaryLockCardHolder == null) {
        break missingId;
      }

      id = R.id.diaryLockEnableSwitch;
      // Fetched as the concrete SwitchMaterial type, so a view of another class under this id
      // fails the cast here.
      SwitchMaterial diaryLockEnableSwitch = rootView.findViewById(id);
      if (diaryLockEnableSwitch == null) {
        break missingId;
      }

      id = R.id.fingerprintCard;
      CardView fingerprintCard = rootView.findViewById(id);
      if (fingerprintCard == null) {
        break missingId;
      }

      id = R.id.homeText;
      FontTextView homeText = rootView.findViewById(id);
      if (homeText == null) {
        break missingId;
      }

      id = R.id.imageViewDeviceLock;
      ImageView imageViewDeviceLock = rootView.findViewById(id);
      if (imageViewDeviceLock == null) {
        break missingId;
      }

      id = R.id.imageViewFingerprint;
      ImageView imageViewFingerprint = rootView.findViewById(id);
      if (imageViewFingerprint == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.remindText;
      FontTextView remindText = rootView.findViewById(id);
      if (remindText == null) {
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

      id = R.id.textViewDeviceLock;
      FontTextView textViewDeviceLock = rootView.findViewById(id);
      if (textViewDeviceLock == null) {
        break missingId;
      }

      id = R.id.textViewDeviceLockDesc;
      FontTextView textViewDeviceLockDesc = rootView.findViewById(id);
      if (textViewDeviceLockDesc == null) {
        break missingId;
      }

      id = R.id.textViewFingerprint;
      FontTextView textViewFingerprint = rootView.findViewById(id);
      if (textViewFingerprint == null) {
        break missingId;
      }

      id = R.id.textViewFingerprintDesc;
      FontTextView textViewFingerprintDesc = rootView.findViewById(id);
      if (textViewFingerprintDesc == null) {
        break missingId;
      }

      // This is the last lookup; once it passes, all twenty-one children are known to be non-null.
      id = R.id.toggleReminderHolder;
      CardView toggleReminderHolder = rootView.findViewById(id);
      if (toggleReminderHolder == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is found, so a wrong root type
      // shows up only when the layout is otherwise complete.
      return new ActivityNewPinBinding((ConstraintLayout) rootView, backButton, backButtonHolder,
          background, bottomBar, deviceLockCard, diaryLockCardHolder, diaryLockEnableSwitch,
          fingerprintCard, homeText, imageViewDeviceLock, imageViewFingerprint, logoImage,
          remindText, saveButton, saveButtonHolder, saveText, textViewDeviceLock,
          textViewDeviceLockDesc, textViewFingerprint, textViewFingerprintDesc, toggleReminderHolder);
    }
    // getResourceName turns the failed numeric id into its full package:type/entry name, so the
    // message shows the name used in the layout rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a caller never receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
