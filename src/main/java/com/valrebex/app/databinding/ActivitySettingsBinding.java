/*
 * Holds typed references to the views of the activity_settings layout, so callers reach them as
 * fields instead of repeating id lookups. Either inflate overload builds the view tree from
 * R.layout.activity_settings and passes its root to bind. bind looks up each required child by id,
 * casts it to its declared type and hands them all to the private constructor. A binding therefore
 * exists only when every lookup succeeded, which is what backs the @NonNull on each field. A
 * missing id ends bind with a NullPointerException naming that id, and a view of the wrong class
 * ends it with a ClassCastException from the cast.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ads.admanager.AdManagerBanner;
import com.valrebex.app.Helpers.FontTextView;
import com.valrebex.app.R;

/**
 * Final and implements ViewBinding, so code written against any ViewBinding can reach this
 * layout's root through getRoot without knowing this class.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot; bind casts the root
   * itself to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final CardView backupCard;

  /**
   * Typed as AdManagerBanner from the ads library, so the element with id bannerHolder in this
   * layout must be that class or a subclass for the cast in bind to succeed.
   */
  @NonNull
  public final AdManagerBanner bannerHolder;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageView comingSoonButton;

  @NonNull
  public final ConstraintLayout comingSoonHolder;

  @NonNull
  public final FontTextView comingSoonText;

  /**
   * Same object as rootView: bind assigns the cast root here rather than looking up an id, so
   * container and getRoot return one and the same view.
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
  public final ImageView homeButton;

  @NonNull
  public final ConstraintLayout homeButtonHolder;

  @NonNull
  public final FontTextView homeText;

  @NonNull
  public final ImageView imageViewBackup;

  @NonNull
  public final ImageView imageViewLanguages;

  @NonNull
  public final ImageView imageViewMoreApps;

  @NonNull
  public final ImageView imageViewNotifications;

  @NonNull
  public final ImageView imageViewPin;

  @NonNull
  public final ImageView imageViewPrivacy;

  @NonNull
  public final ImageView imageViewRate;

  @NonNull
  public final ImageView imageViewShare;

  @NonNull
  public final ImageView imageViewWelcome;

  @NonNull
  public final CardView languagesCard;

  @NonNull
  public final CardView moreAppsCard;

  @NonNull
  public final RelativeLayout nativeHolder;

  @NonNull
  public final CardView notificationsCard;

  @NonNull
  public final CardView privacyCard;

  @NonNull
  public final CardView rateCard;

  @NonNull
  public final CardView securityCard;

  @NonNull
  public final ImageView settingsButton;

  @NonNull
  public final ConstraintLayout settingsButtonHolder;

  @NonNull
  public final FontTextView settingsText;

  @NonNull
  public final CardView shareCard;

  @NonNull
  public final FontTextView textViewBackup;

  @NonNull
  public final FontTextView textViewBackupDesc;

  @NonNull
  public final FontTextView textViewLanguages;

  @NonNull
  public final FontTextView textViewLanguagesDesc;

  @NonNull
  public final FontTextView textViewMoreApps;

  @NonNull
  public final FontTextView textViewMoreAppsDesc;

  @NonNull
  public final FontTextView textViewNotifications;

  @NonNull
  public final FontTextView textViewNotificationsDesc;

  @NonNull
  public final FontTextView textViewPin;

  @NonNull
  public final FontTextView textViewPinDesc;

  @NonNull
  public final FontTextView textViewPrivacy;

  @NonNull
  public final FontTextView textViewPrivacyDesc;

  @NonNull
  public final FontTextView textViewRate;

  @NonNull
  public final FontTextView textViewRateDesc;

  @NonNull
  public final FontTextView textViewShare;

  @NonNull
  public final FontTextView textViewShareDesc;

  @NonNull
  public final FontTextView textViewWelcome;

  @NonNull
  public final FontTextView textViewWelcomeDesc;

  /**
   * Declared as ConstraintLayout, so the view with id viewPager must be a ConstraintLayout or a
   * subclass of it; bind casts to that type and throws ClassCastException for any other class.
   */
  @NonNull
  public final ConstraintLayout viewPager;

  @NonNull
  public final CardView welcomeCardView;

  /**
   * Private so instances come only from bind, which has already null-checked every argument; the
   * constructor itself does no checking, so any new caller would have to keep that guarantee.
   */
  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull CardView backupCard,
      @NonNull AdManagerBanner bannerHolder, @NonNull LinearLayout bottomBar,
      @NonNull ImageView comingSoonButton, @NonNull ConstraintLayout comingSoonHolder,
      @NonNull FontTextView comingSoonText, @NonNull ConstraintLayout container,
      @NonNull ImageView customizeButton, @NonNull ConstraintLayout customizeHolder,
      @NonNull FontTextView customizeText, @NonNull FrameLayout delimiter,
      @NonNull ImageView homeButton, @NonNull ConstraintLayout homeButtonHolder,
      @NonNull FontTextView homeText, @NonNull ImageView imageViewBackup,
      @NonNull ImageView imageViewLanguages, @NonNull ImageView imageViewMoreApps,
      @NonNull ImageView imageViewNotifications, @NonNull ImageView imageViewPin,
      @NonNull ImageView imageViewPrivacy, @NonNull ImageView imageViewRate,
      @NonNull ImageView imageViewShare, @NonNull ImageView imageViewWelcome,
      @NonNull CardView languagesCard, @NonNull CardView moreAppsCard,
      @NonNull RelativeLayout nativeHolder, @NonNull CardView notificationsCard,
      @NonNull CardView privacyCard, @NonNull CardView rateCard, @NonNull CardView securityCard,
      @NonNull ImageView settingsButton, @NonNull ConstraintLayout settingsButtonHolder,
      @NonNull FontTextView settingsText, @NonNull CardView shareCard,
      @NonNull FontTextView textViewBackup, @NonNull FontTextView textViewBackupDesc,
      @NonNull FontTextView textViewLanguages, @NonNull FontTextView textViewLanguagesDesc,
      @NonNull FontTextView textViewMoreApps, @NonNull FontTextView textViewMoreAppsDesc,
      @NonNull FontTextView textViewNotifications, @NonNull FontTextView textViewNotificationsDesc,
      @NonNull FontTextView textViewPin, @NonNull FontTextView textViewPinDesc,
      @NonNull FontTextView textViewPrivacy, @NonNull FontTextView textViewPrivacyDesc,
      @NonNull FontTextView textViewRate, @NonNull FontTextView textViewRateDesc,
      @NonNull FontTextView textViewShare, @NonNull FontTextView textViewShareDesc,
      @NonNull FontTextView textViewWelcome, @NonNull FontTextView textViewWelcomeDesc,
      @NonNull ConstraintLayout viewPager, @NonNull CardView welcomeCardView) {
    // Plain assignments in parameter order; the fields are final, so these views stay fixed for
    // the binding's lifetime and binding a changed tree needs a new call to bind.
    this.rootView = rootView;
    this.background = background;
    this.backupCard = backupCard;
    this.bannerHolder = bannerHolder;
    this.bottomBar = bottomBar;
    this.comingSoonButton = comingSoonButton;
    this.comingSoonHolder = comingSoonHolder;
    this.comingSoonText = comingSoonText;
    this.container = container;
    this.customizeButton = customizeButton;
    this.customizeHolder = customizeHolder;
    this.customizeText = customizeText;
    this.delimiter = delimiter;
    this.homeButton = homeButton;
    this.homeButtonHolder = homeButtonHolder;
    this.homeText = homeText;
    this.imageViewBackup = imageViewBackup;
    this.imageViewLanguages = imageViewLanguages;
    this.imageViewMoreApps = imageViewMoreApps;
    this.imageViewNotifications = imageViewNotifications;
    this.imageViewPin = imageViewPin;
    this.imageViewPrivacy = imageViewPrivacy;
    this.imageViewRate = imageViewRate;
    this.imageViewShare = imageViewShare;
    this.imageViewWelcome = imageViewWelcome;
    this.languagesCard = languagesCard;
    this.moreAppsCard = moreAppsCard;
    this.nativeHolder = nativeHolder;
    this.notificationsCard = notificationsCard;
    this.privacyCard = privacyCard;
    this.rateCard = rateCard;
    this.securityCard = securityCard;
    this.settingsButton = settingsButton;
    this.settingsButtonHolder = settingsButtonHolder;
    this.settingsText = settingsText;
    this.shareCard = shareCard;
    this.textViewBackup = textViewBackup;
    this.textViewBackupDesc = textViewBackupDesc;
    this.textViewLanguages = textViewLanguages;
    this.textViewLanguagesDesc = textViewLanguagesDesc;
    this.textViewMoreApps = textViewMoreApps;
    this.textViewMoreAppsDesc = textViewMoreAppsDesc;
    this.textViewNotifications = textViewNotifications;
    this.textViewNotificationsDesc = textViewNotificationsDesc;
    this.textViewPin = textViewPin;
    this.textViewPinDesc = textViewPinDesc;
    this.textViewPrivacy = textViewPrivacy;
    this.textViewPrivacyDesc = textViewPrivacyDesc;
    this.textViewRate = textViewRate;
    this.textViewRateDesc = textViewRateDesc;
    this.textViewShare = textViewShare;
    this.textViewShareDesc = textViewShareDesc;
    this.textViewWelcome = textViewWelcome;
    this.textViewWelcomeDesc = textViewWelcomeDesc;
    this.viewPager = viewPager;
    this.welcomeCardView = welcomeCardView;
  }

  /**
   * Returns the root view that bind received and cast, held in the field rather than rebuilt, so
   * changes made through it affect the live layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root gets no parent-derived
   * layout params and is left detached for the caller to attach, for example through
   * setContentView.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the root by hand afterwards, so the view
   * passed on to bind is always the layout's own root and not the parent that
   * LayoutInflater.inflate returns when it attaches. A non-null parent still lets the inflater
   * build layout params that suit that parent.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds to a tree that is already inflated without inflating again. findViewById searches
   * rootView and all its descendants, so ids may sit at any depth. Lookups run in field order and
   * the first absent one stops the search, so only that one id is reported even when several are
   * missing.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // Labeled block used as a single exit: each failed lookup breaks out with id still holding the
    // failing id, while full success returns from inside, so the code after the block runs only on
    // failure.
    missingId: {
      id = R.id.background;
      // The cast comes before the null check, so a view found under this id but of another class
      // fails right here with ClassCastException rather than with the missing-view error.
      ImageView background = (ImageView) rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.backupCard;
      CardView backupCard = (CardView) rootView.findViewById(id);
      if (backupCard == null) {
        break missingId;
      }

      id = R.id.bannerHolder;
      AdManagerBanner bannerHolder = (AdManagerBanner) rootView.findViewById(id);
      if (bannerHolder == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      LinearLayout bottomBar = (LinearLayout) rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.comingSoonButton;
      ImageView comingSoonButton = (ImageView) rootView.findViewById(id);
      if (comingSoonButton == null) {
        break missingId;
      }

      id = R.id.comingSoonHolder;
      ConstraintLayout comingSoonHolder = (ConstraintLayout) rootView.findViewById(id);
      if (comingSoonHolder == null) {
        break missingId;
      }

      id = R.id.comingSoonText;
      FontTextView comingSoonText = (FontTextView) rootView.findViewById(id);
      if (comingSoonText == null) {
        break missingId;
      }

      // No id lookup: the root itself is used, so this field can never be reported missing; a root
      // that is not a ConstraintLayout fails with ClassCastException at this cast.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.customizeButton;
      ImageView customizeButton = (ImageView) rootView.findViewById(id);
      if (customizeButton == null) {
        break missingId;
      }

      id = R.id.customizeHolder;
      ConstraintLayout customizeHolder = (ConstraintLayout) rootView.findViewById(id);
      if (customizeHolder == null) {
        break missingId;
      }

      id = R.id.customizeText;
      FontTextView customizeText = (FontTextView) rootView.findViewById(id);
      if (customizeText == null) {
        break missingId;
      }

      // Worked case: if every earlier lookup succeeds but no view carries R.id.delimiter,
      // findViewById returns null, the break leaves the block with id equal to R.id.delimiter, and
      // the error reads Missing required view with ID: followed by a name of the form
      // package:id/delimiter.
      id = R.id.delimiter;
      FrameLayout delimiter = (FrameLayout) rootView.findViewById(id);
      if (delimiter == null) {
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

      id = R.id.imageViewBackup;
      ImageView imageViewBackup = (ImageView) rootView.findViewById(id);
      if (imageViewBackup == null) {
        break missingId;
      }

      id = R.id.imageViewLanguages;
      ImageView imageViewLanguages = (ImageView) rootView.findViewById(id);
      if (imageViewLanguages == null) {
        break missingId;
      }

      id = R.id.imageViewMoreApps;
      ImageView imageViewMoreApps = (ImageView) rootView.findViewById(id);
      if (imageViewMoreApps == null) {
        break missingId;
      }

      id = R.id.imageViewNotifications;
      ImageView imageViewNotifications = (ImageView) rootView.findViewById(id);
      if (imageViewNotifications == null) {
        break missingId;
      }

      id = R.id.imageViewPin;
      ImageView imageViewPin = (ImageView) rootView.findViewById(id);
      if (imageViewPin == null) {
        break missingId;
      }

      id = R.id.imageViewPrivacy;
      ImageView imageViewPrivacy = (ImageView) rootView.findViewById(id);
      if (imageViewPrivacy == null) {
        break missingId;
      }

      id = R.id.imageViewRate;
      ImageView imageViewRate = (ImageView) rootView.findViewById(id);
      if (imageViewRate == null) {
        break missingId;
      }

      id = R.id.imageViewShare;
      ImageView imageViewShare = (ImageView) rootView.findViewById(id);
      if (imageViewShare == null) {
        break missingId;
      }

      id = R.id.imageViewWelcome;
      ImageView imageViewWelcome = (ImageView) rootView.findViewById(id);
      if (imageViewWelcome == null) {
        break missingId;
      }

      id = R.id.languagesCard;
      CardView languagesCard = (CardView) rootView.findViewById(id);
      if (languagesCard == null) {
        break missingId;
      }

      id = R.id.moreAppsCard;
      CardView moreAppsCard = (CardView) rootView.findViewById(id);
      if (moreAppsCard == null) {
        break missingId;
      }

      id = R.id.nativeHolder;
      RelativeLayout nativeHolder = (RelativeLayout) rootView.findViewById(id);
      if (nativeHolder == null) {
        break missingId;
      }

      id = R.id.notificationsCard;
      CardView notificationsCard = (CardView) rootView.findViewById(id);
      if (notificationsCard == null) {
        break missingId;
      }

      id = R.id.privacyCard;
      CardView privacyCard = (CardView) rootView.findViewById(id);
      if (privacyCard == null) {
        break missingId;
      }

      id = R.id.rateCard;
      CardView rateCard = (CardView) rootView.findViewById(id);
      if (rateCard == null) {
        break missingId;
      }

      id = R.id.securityCard;
      CardView securityCard = (CardView) rootView.findViewById(id);
      if (securityCard == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      ImageView settingsButton = (ImageView) rootView.findViewById(id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.settingsButtonHolder;
      ConstraintLayout settingsButtonHolder = (ConstraintLayout) rootView.findViewById(id);
      if (settingsButtonHolder == null) {
        break missingId;
      }

      id = R.id.settingsText;
      FontTextView settingsText = (FontTextView) rootView.findViewById(id);
      if (settingsText == null) {
        break missingId;
      }

      id = R.id.shareCard;
      CardView shareCard = (CardView) rootView.findViewById(id);
      if (shareCard == null) {
        break missingId;
      }

      id = R.id.textViewBackup;
      FontTextView textViewBackup = (FontTextView) rootView.findViewById(id);
      if (textViewBackup == null) {
        break missingId;
      }

      id = R.id.textViewBackupDesc;
      FontTextView textViewBackupDesc = (FontTextView) rootView.findViewById(id);
      if (textViewBackupDesc == null) {
        break missingId;
      }

      id = R.id.textViewLanguages;
      FontTextView textViewLanguages = (FontTextView) rootView.findViewById(id);
      if (textViewLanguages == null) {
        break missingId;
      }

      id = R.id.textViewLanguagesDesc;
      FontTextView textViewLanguagesDesc = (FontTextView) rootView.findViewById(id);
      if (textViewLanguagesDesc == null) {
        break missingId;
      }

      id = R.id.textViewMoreApps;
      FontTextView textViewMoreApps = (FontTextView) rootView.findViewById(id);
      if (textViewMoreApps == null) {
        break missingId;
      }

      id = R.id.textViewMoreAppsDesc;
      FontTextView textViewMoreAppsDesc = (FontTextView) rootView.findViewById(id);
      if (textViewMoreAppsDesc == null) {
        break missingId;
      }

      id = R.id.textViewNotifications;
      FontTextView textViewNotifications = (FontTextView) rootView.findViewById(id);
      if (textViewNotifications == null) {
        break missingId;
      }

      id = R.id.textViewNotificationsDesc;
      FontTextView textViewNotificationsDesc = (FontTextView) rootView.findViewById(id);
      if (textViewNotificationsDesc == null) {
        break missingId;
      }

      id = R.id.textViewPin;
      FontTextView textViewPin = (FontTextView) rootView.findViewById(id);
      if (textViewPin == null) {
        break missingId;
      }

      id = R.id.textViewPinDesc;
      FontTextView textViewPinDesc = (FontTextView) rootView.findViewById(id);
      if (textViewPinDesc == null) {
        break missingId;
      }

      id = R.id.textViewPrivacy;
      FontTextView textViewPrivacy = (FontTextView) rootView.findViewById(id);
      if (textViewPrivacy == null) {
        break missingId;
      }

      id = R.id.textViewPrivacyDesc;
      FontTextView textViewPrivacyDesc = (FontTextView) rootView.findViewById(id);
      if (textViewPrivacyDesc == null) {
        break missingId;
      }

      id = R.id.textViewRate;
      FontTextView textViewRate = (FontTextView) rootView.findViewById(id);
      if (textViewRate == null) {
        break missingId;
      }

      id = R.id.textViewRateDesc;
      FontTextView textViewRateDesc = (FontTextView) rootView.findViewById(id);
      if (textViewRateDesc == null) {
        break missingId;
      }

      id = R.id.textViewShare;
      FontTextView textViewShare = (FontTextView) rootView.findViewById(id);
      if (textViewShare == null) {
        break missingId;
      }

      id = R.id.textViewShareDesc;
      FontTextView textViewShareDesc = (FontTextView) rootView.findViewById(id);
      if (textViewShareDesc == null) {
        break missingId;
      }

      id = R.id.textViewWelcome;
      FontTextView textViewWelcome = (FontTextView) rootView.findViewById(id);
      if (textViewWelcome == null) {
        break missingId;
      }

      id = R.id.textViewWelcomeDesc;
      FontTextView textViewWelcomeDesc = (FontTextView) rootView.findViewById(id);
      if (textViewWelcomeDesc == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ConstraintLayout viewPager = (ConstraintLayout) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Last lookup; passing this check means every required view was found, so control falls
      // through to the constructor call.
      id = R.id.welcomeCardView;
      CardView welcomeCardView = (CardView) rootView.findViewById(id);
      if (welcomeCardView == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null; rootView is cast again for the root
      // field, so rootView and container hold the same object. Arguments must follow the
      // constructor's parameter order exactly, since many parameters share a type and a swap would
      // compile while binding the wrong views.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, background, backupCard,
          bannerHolder, bottomBar, comingSoonButton, comingSoonHolder, comingSoonText, container,
          customizeButton, customizeHolder, customizeText, delimiter, homeButton, homeButtonHolder,
          homeText, imageViewBackup, imageViewLanguages, imageViewMoreApps, imageViewNotifications,
          imageViewPin, imageViewPrivacy, imageViewRate, imageViewShare, imageViewWelcome,
          languagesCard, moreAppsCard, nativeHolder, notificationsCard, privacyCard, rateCard,
          securityCard, settingsButton, settingsButtonHolder, settingsText, shareCard,
          textViewBackup, textViewBackupDesc, textViewLanguages, textViewLanguagesDesc,
          textViewMoreApps, textViewMoreAppsDesc, textViewNotifications, textViewNotificationsDesc,
          textViewPin, textViewPinDesc, textViewPrivacy, textViewPrivacyDesc, textViewRate,
          textViewRateDesc, textViewShare, textViewShareDesc, textViewWelcome, textViewWelcomeDesc,
          viewPager, welcomeCardView);
    }
    // Turns the numeric id left by the failed lookup into its package:type/entry resource name, so
    // the message names the view instead of showing a raw integer. The local String reuses the
    // label's name, which Java allows because labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null: it either returns a complete binding or throws here, so callers
    // that want to recover must catch this exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
