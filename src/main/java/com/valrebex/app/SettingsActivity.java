/*
 * Runs the diary app's settings screen. Taps on cards and bottom-bar buttons open other screens,
 * open external store links or start a share chooser. Each in-app navigation first clears the lock
 * request on `biometricCheck`. Because of that, the following `onResume` re-arms the request
 * instead of prompting. `onResume` shows the biometric dialog only when the request is still set
 * and the away time recorded in `onPause` has passed. It also reapplies the button colour and
 * background kept in the `Constants` singleton, and restarts ads unless a stored no-ads purchase
 * flag hides the ad holders.
 */
package com.valrebex.app;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import com.ads.admanager.AdManager;
import com.bumptech.glide.Glide;
import com.valrebex.app.Ads.WebelinxAdManager;
import com.valrebex.app.Customization.LanguagesActivity;
import com.valrebex.app.Helpers.Constants;
import com.valrebex.app.Helpers.LocaleHelper;
import com.valrebex.app.Notifications.NotificationsActivity;
import com.valrebex.app.Promotion.PrivacyPolicyActivity;
import com.valrebex.app.Security.BackupV2Activity;
import com.valrebex.app.Security.NewLockActivity;
import com.valrebex.app.Statistics.StatisticsActivity;
import com.valrebex.app.biometric.BiometricCheck;

/**
 * Registers itself as the ad manager's listener and as the biometric listener, so ad and unlock
 * results arrive through the callbacks below.
 */
public class SettingsActivity extends DiaryActivity implements WebelinxAdManager.AdManagerListener, BiometricCheck.BiometricCheckListener {
    /**
     * Cards are kept as fields so `onResume` can recolour all nine together.
     */
    CardView securityCard, backupCard, rateCard, shareCard, privacyCard, notificationsCard, moreAppsCard, languagesCard, welcomeCardView;
    RelativeLayout BannerHolder, NativeHolder;
    /**
     * When true, `restartAd` skips one native request and resets the flag.
     */
    private boolean nativeClicked = false;
    BiometricCheck biometricCheck;
    /**
     * Index of the background already drawn; -1 from `onCreate` makes the first `onResume` load
     * one, unless `appBackground` is itself -1.
     */
    private int currentBackground;
    /**
     * Once true, later banner loads stay hidden; nothing here resets it.
     */
    boolean nativeLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // If setting the locale or inflating fails, even with `OutOfMemoryError`, the user sees an
        // error toast. The `return` stops the rest of `onCreate` from looking up views that were
        // never inflated.
        try {
            LocaleHelper.setAppLocale(this);
            setContentView(R.layout.activity_settings);
        } catch (Exception | OutOfMemoryError e) {
            Toast.makeText(this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // Must exist before `onResume` and before any click handler, since all of them dereference
        // it.
        biometricCheck = new BiometricCheck(SettingsActivity.this);
        biometricCheck.setBiometricCheckListener(this);

        Constants.getInstance().addActivity(this);

        currentBackground = -1;

        findViews();

        footerClicks();

        settingsOptionsClicks();

        // Highlights the settings tab in the shared bottom bar.
        findViewById(R.id.settingsButtonHolder).setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.bottomBarHighlighted, null));

        // The second null check covers a constructor that did not register a global instance, so a
        // listener is set only on a real manager.
        if (WebelinxAdManager.getInstance() == null) {
            new WebelinxAdManager(this, false);
        }
        if (WebelinxAdManager.getInstance() != null) {
            WebelinxAdManager.getInstance().setAdManagerListener(this);
        }
    }

    private void findViews() {
        securityCard = findViewById(R.id.securityCard);
        backupCard = findViewById(R.id.backupCard);
        rateCard = findViewById(R.id.rateCard);
        shareCard = findViewById(R.id.shareCard);
        privacyCard = findViewById(R.id.privacyCard);
        notificationsCard = findViewById(R.id.notificationsCard);
        moreAppsCard = findViewById(R.id.moreAppsCard);
        languagesCard = findViewById(R.id.languagesCard);
        welcomeCardView = findViewById(R.id.welcomeCardView);

        BannerHolder = findViewById(R.id.bannerHolder);
        NativeHolder = findViewById(R.id.nativeHolder);
    }

    private void footerClicks() {
        findViewById(R.id.homeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the lock request makes the `onResume` after returning take the re-arm
                // branch rather than asking for biometrics.
                biometricCheck.setLockRequest(false);
                Intent i = new Intent(SettingsActivity.this, MainActivity.class);
                // `REORDER_TO_FRONT` brings an existing instance forward instead of stacking a new
                // one.
                i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(i);
            }
        });

        findViewById(R.id.customizeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                biometricCheck.setLockRequest(false);
                Intent i = new Intent(SettingsActivity.this, CustomizeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(i);
            }
        });

        findViewById(R.id.comingSoonButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                biometricCheck.setLockRequest(false);
                Intent i = new Intent(SettingsActivity.this, StatisticsActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(i);
            }
        });

        // Already on settings, so this tab does nothing.
        findViewById(R.id.settingsButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void settingsOptionsClicks() {
        findViewById(R.id.securityCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                biometricCheck.setLockRequest(false);
                startActivity(new Intent(SettingsActivity.this, NewLockActivity.class));
            }
        });

        findViewById(R.id.backupCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                biometricCheck.setLockRequest(false);
                startActivity(new Intent(SettingsActivity.this, BackupV2Activity.class));
            }
        });

        findViewById(R.id.notificationsCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                biometricCheck.setLockRequest(false);
                startActivity(new Intent(SettingsActivity.this, NotificationsActivity.class));
            }
        });

        findViewById(R.id.languagesCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                biometricCheck.setLockRequest(false);
                startActivity(new Intent(SettingsActivity.this, LanguagesActivity.class));
            }
        });

        // Rate, share and more-apps taps leave the lock request set, so returning from another app
        // after the away time can trigger the biometric dialog.
        findViewById(R.id.rateCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Throws `ActivityNotFoundException` when no installed app handles the link,
                    // which is shown as the error toast.
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rateLink)));
                    startActivity(rateIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SettingsActivity.this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
                }
            }
        });

        findViewById(R.id.shareCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the store rating link as the message body, with the app name as subject.
                ShareToAll(getString(R.string.app_name), getString(R.string.rateLink));
            }
        });

        findViewById(R.id.moreAppsCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.moreAppsLink)));
                    startActivity(rateIntent);

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SettingsActivity.this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
                }
            }
        });

        findViewById(R.id.privacyCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                biometricCheck.setLockRequest(false);
                startActivity(new Intent(SettingsActivity.this, PrivacyPolicyActivity.class));
            }
        });

        findViewById(R.id.welcomeCardView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                biometricCheck.setLockRequest(false);
                Intent i = new Intent(SettingsActivity.this, DiaryShowcaseActivity.class);
                // Passes `isFromLoading` as false to the showcase screen.
                i.putExtra("isFromLoading", false);
                startActivity(i);
            }
        });
    }

    /**
     * Sends plain text through a chooser titled from resources; `FLAG_ACTIVITY_NEW_DOCUMENT` lets
     * the target open as a separate task entry.
     */
    public void ShareToAll(String textTitle, String textUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.putExtra(Intent.EXTRA_SUBJECT, textTitle);
        intent.putExtra(Intent.EXTRA_TEXT, textUrl);
        startActivity(Intent.createChooser(intent, getString(R.string.shareLinkTexk)));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before `onCreate`. It reads the saved language code (default `en`) and wraps the
        // base context, so resources resolve in that language from the start.
        SharedPreferences pref = newBase.getSharedPreferences("Locale", MODE_PRIVATE);
        String app_lang_code = pref.getString("Language", "en");
        Context context = LocaleHelper.wrap(newBase, app_lang_code);
        super.attachBaseContext(context);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Prompts only if all four hold: request armed, dialog not already up, an away start
        // recorded by `onPause`, and `Constants.isAwayTimePassed()` true. Otherwise the request is
        // re-armed. Example: tap `securityCard` (flag false), come back (else branch, flag true);
        // a later long absence then prompts.
        if (biometricCheck.isLockRequest() && !biometricCheck.isShowing() && Constants.awayFromAppTimeStart > 0 && Constants.isAwayTimePassed()) {
            biometricCheck.showBiometricDialog();
        } else {
            biometricCheck.setLockRequest(true);
            biometricCheck.setShowing(false);
        }

        // `Integer.MIN_VALUE` means no custom colour. The security card's current colour stands in
        // for all cards, so every card is repainted only when the colour changed.
        if (Constants.getInstance().buttonsColor != Integer.MIN_VALUE && Constants.getInstance().buttonsColor != securityCard.getCardBackgroundColor().getDefaultColor()) {
            securityCard.setCardBackgroundColor(Constants.getInstance().buttonsColor);
            backupCard.setCardBackgroundColor(Constants.getInstance().buttonsColor);
            rateCard.setCardBackgroundColor(Constants.getInstance().buttonsColor);
            shareCard.setCardBackgroundColor(Constants.getInstance().buttonsColor);
            privacyCard.setCardBackgroundColor(Constants.getInstance().buttonsColor);
            notificationsCard.setCardBackgroundColor(Constants.getInstance().buttonsColor);
            moreAppsCard.setCardBackgroundColor(Constants.getInstance().buttonsColor);
            languagesCard.setCardBackgroundColor(Constants.getInstance().buttonsColor);
            welcomeCardView.setCardBackgroundColor(Constants.getInstance().buttonsColor);
        }

        // Reloads only when the index changed. The drawable is found by name, e.g. index 3 looks
        // up `bg_3`, and any exception or `OutOfMemoryError` while loading is only logged.
        if (currentBackground != Constants.getInstance().appBackground) {
            currentBackground = Constants.getInstance().appBackground;
            ImageView imageView = findViewById(R.id.background);
            int id = getResources().getIdentifier("bg_" + currentBackground, "drawable", getPackageName());
            if (imageView != null) {
                try {
                    Glide.with(this).load(id).into(imageView);
                } catch (Exception | OutOfMemoryError e) {
                    Log.v("TAG", "OOM happened");
                }
            }
        }

        // Marks the app foreground for the ad manager; `onPause` sets it back to false.
        WebelinxAdManager.inApp = true;
        restartAd();
    }

    private void restartAd() {
        // The no-ads purchase is a boolean in the `<package>.InApp` preferences, keyed by the
        // `no_ads_id` string resource.
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName() + ".InApp", MODE_PRIVATE);
        boolean noAdPurchased = sharedPreferences.getBoolean(getResources().getString(R.string.no_ads_id), false);
        if (!noAdPurchased) {
            if (WebelinxAdManager.getInstance() != null) {
                WebelinxAdManager.getInstance().setAdManagerListener(this);
            }
            // Requests a native ad on every resume unless `nativeClicked` is set. In that case the
            // flag is cleared, so only one resume is skipped.
            if (WebelinxAdManager.getInstance() != null && !nativeClicked) {
                WebelinxAdManager.getInstance().getNativeAd(this);
            } else if (nativeClicked) {
                nativeClicked = false;
            }
            // Creates the manager if none exists yet, so a later resume can request ads.
            if (WebelinxAdManager.getInstance() == null) {
                new WebelinxAdManager(this, false);
            }
        } else {
            // With ads purchased, the banner is hidden only if it already holds a child and a
            // manager exists; the native holder is always hidden.
            if (BannerHolder != null && BannerHolder.getChildCount() > 0) {
                if (WebelinxAdManager.getInstance() != null)
                    BannerHolder.setVisibility(View.GONE);
            }
            if (NativeHolder != null) {
                NativeHolder.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This timestamp is what `onResume` checks against the away threshold.
        Constants.awayFromAppTimeStart = System.currentTimeMillis();
        WebelinxAdManager.inApp = false;
    }

    @Override
    protected void onDestroy() {
        // Frees Glide's memory cache, which holds the large background image.
        Glide.get(this).clearMemory();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back returns to `MainActivity` instead of finishing, without triggering the lock on
        // arrival.
        biometricCheck.setLockRequest(false);
        Intent i = new Intent(SettingsActivity.this, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(i);
    }

    @Override
    public void onInterstitialLoaded(String PlacementName) {

    }

    @Override
    public void onInterstitialClose(String PlacementName) {

    }

    @Override
    public void onInterstitialShow(String PlacementName) {
        // Showing an interstitial clears the lock request, so returning from the ad does not ask
        // for biometrics.
        biometricCheck.setLockRequest(false);
    }

    @Override
    public void onRewardedVideoEnds(String PlacementName, boolean used) {

    }

    @Override
    public void onNativeLoaded() {
        // Marks native as loaded, which blocks banners from then on, and lets the ad library fill
        // the holder with the native layout.
        if (NativeHolder != null) {
            nativeLoaded = true;
            NativeHolder.setVisibility(View.VISIBLE);
            AdManager.INSTANCE.setNextNativeAd(SettingsActivity.this, "native", NativeHolder, R.layout.main_native_ad_new, -1);
        }
    }

    /**
     * Null gives an empty string. Text longer than `maxlength` is cut and gets `...`, e.g. "Diary
     * entry" with 5 gives "Diary...". Shorter text is returned as is.
     */
    private CharSequence reformatText(CharSequence tex, int maxlength) {
        CharSequence text = "";
        if (tex != null) {
            if (tex.length() > maxlength)
                text = tex.subSequence(0, maxlength) + "...";
            else
                text = tex;
        }
        return text;
    }

    @Override
    public void onBannerLoaded() {
        // Banner and native share the screen, so the banner appears only while no native ad has
        // loaded.
        if (BannerHolder != null && !nativeLoaded) {
            BannerHolder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBannerFailedToLoad() {
        // Hides the holder so a failed banner leaves no empty space.
        if (BannerHolder != null) {
            BannerHolder.setVisibility(View.GONE);
        }
    }

    @Override
    public void biometricSucceeded() {
        // Success clears both flags; the next `onResume` takes the re-arm branch.
        biometricCheck.setShowing(false);
        biometricCheck.setLockRequest(false);
    }

    @Override
    public void biometricFailed() {
        biometricCheck.setShowing(false);
        // Failure sends the user to the home screen without finishing this activity. The lock
        // request is not cleared here.
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }
}
