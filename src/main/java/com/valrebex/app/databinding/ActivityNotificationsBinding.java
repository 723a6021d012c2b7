/*
 * Gives typed access to the views of the activity_notifications layout. Both inflate methods
 * inflate the layout and pass its root to bind; bind can also be called directly on an existing
 * root. bind looks up twenty-two child views by id one after another and passes them all to the
 * private constructor. The first lookup that finds nothing stops the process with an exception
 * naming that id, so any instance that exists has every field filled. getRoot returns the
 * ConstraintLayout root holding those views.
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

import com.ads.admanager.AdManagerBanner;
import com.valrebex.app.Helpers.FontTextView;
import com.valrebex.app.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * As a ViewBinding, its root can be reached through getRoot by code that knows only the interface.
 */
public final class ActivityNotificationsBinding implements ViewBinding {
  /**
   * Reached only through getRoot. bind casts its argument to ConstraintLayout, so a root of
   * another class fails with ClassCastException at that point.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final, and the constructor fills it from a view that bind found under
   * rootView. The field cannot be null and keeps pointing at that same view.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout backButtonHolder;

  @NonNull
  public final ImageView background;

  @NonNull
  public final AdManagerBanner bannerHolder;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final CardView cardReminderView;

  @NonNull
  public final FontTextView homeText;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final FontTextView remindLotteryText;

  @NonNull
  public final FontTextView remindText;

  @NonNull
  public final CardView reminderCardHolder;

  @NonNull
  public final ConstraintLayout reminderHolder;

  @NonNull
  public final CardView reminderLoterryCardHolder;

  @NonNull
  public final ConstraintLayout reminderLoterryHolder;

  @NonNull
  public final ImageView saveButton;

  @NonNull
  public final ConstraintLayout saveButtonHolder;

  @NonNull
  public final FontTextView saveText;

  @NonNull
  public final FontTextView timeText;

  @NonNull
  public final SwitchMaterial toggleLotteryButton;

  @NonNull
  public final CardView toggleLotteryHolder;

  @NonNull
  public final SwitchMaterial toggleReminderButton;

  @NonNull
  public final CardView toggleReminderHolder;

  /**
   * Private, so bind is the only caller, and every argument has passed bind's null check before it
   * arrives here.
   */
  private ActivityNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ConstraintLayout backButtonHolder,
      @NonNull ImageView background, @NonNull AdManagerBanner bannerHolder,
      @NonNull LinearLayout bottomBar, @NonNull CardView cardReminderView,
      @NonNull FontTextView homeText, @NonNull ImageView logo,
      @NonNull FontTextView remindLotteryText, @NonNull FontTextView remindText,
      @NonNull CardView reminderCardHolder, @NonNull ConstraintLayout reminderHolder,
      @NonNull CardView reminderLoterryCardHolder, @NonNull ConstraintLayout reminderLoterryHolder,
      @NonNull ImageView saveButton, @NonNull ConstraintLayout saveButtonHolder,
      @NonNull FontTextView saveText, @NonNull FontTextView timeText,
      @NonNull SwitchMaterial toggleLotteryButton, @NonNull CardView toggleLotteryHolder,
      @NonNull SwitchMaterial toggleReminderButton, @NonNull CardView toggleReminderHolder) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonHolder = backButtonHolder;
    this.background = background;
    this.bannerHolder = bannerHolder;
    this.bottomBar = bottomBar;
    this.cardReminderView = cardReminderView;
    this.homeText = homeText;
    this.logo = logo;
    this.remindLotteryText = remindLotteryText;
    this.remindText = remindText;
    this.reminderCardHolder = reminderCardHolder;
    this.reminderHolder = reminderHolder;
    this.reminderLoterryCardHolder = reminderLoterryCardHolder;
    this.reminderLoterryHolder = reminderLoterryHolder;
    this.saveButton = saveButton;
    this.saveButtonHolder = saveButtonHolder;
    this.saveText = saveText;
    this.timeText = timeText;
    this.toggleLotteryButton = toggleLotteryButton;
    this.toggleLotteryHolder = toggleLotteryHolder;
    this.toggleReminderButton = toggleReminderButton;
    this.toggleReminderHolder = toggleReminderHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Always the root instance that bind was given.
    return rootView;
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root is returned unattached and without layout parameters
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. parent, when present, only gives the root its
    // layout parameters, and the add happens below.
    View root = inflater.inflate(R.layout.activity_notifications, parent, false);
    // addView is called on parent without a null check, so passing true requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add. If a view is missing, the exception leaves the root already
    // attached to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationsBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a failed lookup it holds exactly the id that was not
    // found.
    int id;
    // Labeled block: each failed lookup breaks to the throw below, and the return inside ends the
    // method when all views exist. The throw runs only on a missing view.
    missingId: {
      id = R.id.backButton;
      // findViewById searches rootView and its whole subtree. A view with this id but of another
      // class makes the assignment throw ClassCastException instead of yielding null.
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      // Order matters for the message. If backButton exists but backButtonHolder does not, id is
      // left as R.id.backButtonHolder, and only that name is reported even when later views are
      // missing too.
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

      id = R.id.bannerHolder;
      // Looked up like every other view: it must exist under this id and be an AdManagerBanner, or
      // bind stops here.
      AdManagerBanner bannerHolder = rootView.findViewById(id);
      if (bannerHolder == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      LinearLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.cardReminderView;
      CardView cardReminderView = rootView.findViewById(id);
      if (cardReminderView == null) {
        break missingId;
      }

      id = R.id.homeText;
      FontTextView homeText = rootView.findViewById(id);
      if (homeText == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.remindLotteryText;
      FontTextView remindLotteryText = rootView.findViewById(id);
      if (remindLotteryText == null) {
        break missingId;
      }

      id = R.id.remindText;
      FontTextView remindText = rootView.findViewById(id);
      if (remindText == null) {
        break missingId;
      }

      id = R.id.reminderCardHolder;
      CardView reminderCardHolder = rootView.findViewById(id);
      if (reminderCardHolder == null) {
        break missingId;
      }

      id = R.id.reminderHolder;
      ConstraintLayout reminderHolder = rootView.findViewById(id);
      if (reminderHolder == null) {
        break missingId;
      }

      id = R.id.reminderLoterryCardHolder;
      CardView reminderLoterryCardHolder = rootView.findViewById(id);
      if (reminderLoterryCardHolder == null) {
        break missingId;
      }

      id = R.id.reminderLoterryHolder;
      ConstraintLayout reminderLoterryHolder = rootView.findViewById(id);
      if (reminderLoterryHolder == null) {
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

      id = R.id.timeText;
      FontTextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      // Both switches are fetched by the concrete SwitchMaterial type, so a view of another class
      // under either id fails the cast.
      id = R.id.toggleLotteryButton;
      SwitchMaterial toggleLotteryButton = rootView.findViewById(id);
      if (toggleLotteryButton == null) {
        break missingId;
      }

      id = R.id.toggleLotteryHolder;
      CardView toggleLotteryHolder = rootView.findViewById(id);
      if (toggleLotteryHolder == null) {
        break missingId;
      }

      id = R.id.toggleReminderButton;
      SwitchMaterial toggleReminderButton = rootView.findViewById(id);
      if (toggleReminderButton == null) {
        break missingId;
      }

      // Final lookup; passing it means all twenty-two children are non-null.
      id = R.id.toggleReminderHolder;
      CardView toggleReminderHolder = rootView.findViewById(id);
      if (toggleReminderHolder == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root that is not a
      // ConstraintLayout is reported only when no child is missing.
      return new ActivityNotificationsBinding((ConstraintLayout) rootView, backButton,
          backButtonHolder, background, bannerHolder, bottomBar, cardReminderView, homeText, logo,
          remindLotteryText, remindText, reminderCardHolder, reminderHolder,
          reminderLoterryCardHolder, reminderLoterryHolder, saveButton, saveButtonHolder, saveText,
          timeText, toggleLotteryButton, toggleLotteryHolder, toggleReminderButton,
          toggleReminderHolder);
    }
    // Converts the failed numeric id into its package:type/entry resource name, so the message
    // shows the name from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so no caller ever holds a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
