/*
 * Binds the activity_backup_v2 layout to typed references for its root and twenty-one required
 * child views. inflate builds the view tree from the layout resource and always passes it to bind.
 * bind looks up each ID in a fixed order and hands the views to the private constructor, which
 * stores them in final public fields. The first ID that cannot be found stops the process with a
 * NullPointerException carrying that ID's resource name. Which holder is visible is up to the code
 * using the binding; here every listed view must simply exist in the tree.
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
import com.valrebex.app.R;
import com.google.android.gms.common.SignInButton;

public final class ActivityBackupV2Binding implements ViewBinding {
  /**
   * Root of the tree. bind casts it to ConstraintLayout, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout backButtonHolder;

  /**
   * Filled from the view with ID backUpHolder, spelled with a capital U, unlike backupButton. A
   * rename in the layout must keep the exact case.
   */
  @NonNull
  public final ConstraintLayout backUpHolder;

  @NonNull
  public final ImageView background;

  @NonNull
  public final CardView backupButton;

  /**
   * Typed as RelativeLayout; a view of another class at ID bannerHolder makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout bannerHolder;

  @NonNull
  public final LinearLayout bottomBar;

  /**
   * Filled from the view with ID google_button, which must be a SignInButton from the Google Play
   * services library.
   */
  @NonNull
  public final SignInButton googleButton;

  /**
   * Filled from the view with ID google_drive.
   */
  @NonNull
  public final ImageView googleDrive;

  @NonNull
  public final FontTextView homeText;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final CardView restoreButton;

  @NonNull
  public final ImageView saveButton;

  @NonNull
  public final ConstraintLayout saveButtonHolder;

  @NonNull
  public final FontTextView saveText;

  /**
   * Filled from the view with ID signInHolder, spelled with a capital I. It must be a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout signInHolder;

  @NonNull
  public final FontTextView textView7;

  @NonNull
  public final FontTextView textView8;

  @NonNull
  public final FontTextView textView9;

  /**
   * Private, so an instance exists only once bind has found every view. No field can be null,
   * which matches the NonNull annotations.
   */
  private ActivityBackupV2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull ConstraintLayout backButtonHolder, @NonNull ConstraintLayout backUpHolder,
      @NonNull ImageView background, @NonNull CardView backupButton,
      @NonNull RelativeLayout bannerHolder, @NonNull LinearLayout bottomBar,
      @NonNull SignInButton googleButton, @NonNull ImageView googleDrive,
      @NonNull FontTextView homeText, @NonNull ImageView imageView7, @NonNull ImageView imageView8,
      @NonNull ImageView logo, @NonNull CardView restoreButton, @NonNull ImageView saveButton,
      @NonNull ConstraintLayout saveButtonHolder, @NonNull FontTextView saveText,
      @NonNull ConstraintLayout signInHolder, @NonNull FontTextView textView7,
      @NonNull FontTextView textView8, @NonNull FontTextView textView9) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonHolder = backButtonHolder;
    this.backUpHolder = backUpHolder;
    this.background = background;
    this.backupButton = backupButton;
    this.bannerHolder = bannerHolder;
    this.bottomBar = bottomBar;
    this.googleButton = googleButton;
    this.googleDrive = googleDrive;
    this.homeText = homeText;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.logo = logo;
    this.restoreButton = restoreButton;
    this.saveButton = saveButton;
    this.saveButtonHolder = saveButtonHolder;
    this.saveText = saveText;
    this.signInHolder = signInHolder;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackupV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching; the caller is responsible for placing getRoot in a window
    // or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackupV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left out here so the returned view is the layout root, which bind
    // requires to be a ConstraintLayout. The parent is passed only so layout parameters can be
    // generated.
    View root = inflater.inflate(R.layout.activity_backup_v2, parent, false);
    if (attachToParent) {
      // Runs only when the caller asked to attach, and then needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackupV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first null. Views later in the order are not searched, so the exception
    // reports at most one missing ID per call.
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

      id = R.id.backUpHolder;
      ConstraintLayout backUpHolder = rootView.findViewById(id);
      if (backUpHolder == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.backupButton;
      CardView backupButton = rootView.findViewById(id);
      if (backupButton == null) {
        break missingId;
      }

      id = R.id.bannerHolder;
      RelativeLayout bannerHolder = rootView.findViewById(id);
      if (bannerHolder == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      LinearLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.google_button;
      // A non-SignInButton view at google_button fails the assignment with ClassCastException
      // before the null check.
      SignInButton googleButton = rootView.findViewById(id);
      if (googleButton == null) {
        break missingId;
      }

      id = R.id.google_drive;
      ImageView googleDrive = rootView.findViewById(id);
      if (googleDrive == null) {
        break missingId;
      }

      id = R.id.homeText;
      FontTextView homeText = rootView.findViewById(id);
      if (homeText == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = rootView.findViewById(id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = rootView.findViewById(id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.restoreButton;
      CardView restoreButton = rootView.findViewById(id);
      if (restoreButton == null) {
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

      id = R.id.signInHolder;
      ConstraintLayout signInHolder = rootView.findViewById(id);
      if (signInHolder == null) {
        break missingId;
      }

      id = R.id.textView7;
      FontTextView textView7 = rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      FontTextView textView8 = rootView.findViewById(id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      FontTextView textView9 = rootView.findViewById(id);
      if (textView9 == null) {
        break missingId;
      }

      // The order of arguments must match the constructor's parameters. The three FontTextView
      // arguments at the end share a type, so a swap would compile but bind the wrong views.
      return new ActivityBackupV2Binding((ConstraintLayout) rootView, backButton,
          backButtonHolder, backUpHolder, background, backupButton, bannerHolder, bottomBar,
          googleButton, googleDrive, homeText, imageView7, imageView8, logo, restoreButton,
          saveButton, saveButtonHolder, saveText, signInHolder, textView7, textView8, textView9);
    }
    // Example: if signInHolder were absent and every earlier ID found, id equals R.id.signInHolder
    // here. The message then ends with a name of the form package:id/signInHolder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
