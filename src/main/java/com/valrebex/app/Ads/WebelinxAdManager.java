/*
 * Manages the app's single ad controller. The first construction stores itself in the static
 * instance and opens a private in-app preference store. When the hasAds string is "yes" and the
 * no-ads flag is unset, it also configures the shared AdManager from the ads.json asset and loads
 * an app-open ad. showStartOrExitAd, showAd and getNativeAd repeat that same gate before passing a
 * request to AdManager. Results go to an optional AdManagerListener. interstitialIsShow stays true
 * while a full-screen ad is on screen, and exitApp clears the instance so the next construction
 * sets everything up again.
 */
package com.valrebex.app.Ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ads.admanager.AdManager;
import com.ads.admobadmanager.AdMobAdNetwork;
import com.ads.commonmanagers.listeners.IAdListener;
import com.ads.commonmanagers.listeners.IAppOpenLoadListener;
import com.ads.commonmanagers.listeners.INativeListener;
import com.ads.commonmanagers.listeners.IRewardListener;
import com.valrebex.app.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class WebelinxAdManager {

  /**
   * Set only by the first constructor call and cleared by exitApp; while it is non-null, any new
   * construction returns at once without setting its fields.
   */
  public static WebelinxAdManager instance;
  /**
   * Set to true on construction; showStartOrExitAd, showAd and showRewardVideoAd all require it to
   * be true.
   */
  public static boolean inApp;
  Activity activity;
  boolean interstitialIsShow = false;
  AdManagerListener adManagerListener;
  private SharedPreferences inAppSharedPreferences;
  /**
   * Cleared before each reward video and set only when the earned-reward callback fires; its value
   * goes to the listener when the video is dismissed.
   */
  boolean isRewardToGive;

  public WebelinxAdManager(Activity activity, boolean init) {
    if (instance != null) {
      return;
    }
    this.activity = activity;

    // The store is named after the package with an ".InApp" suffix, and its no_ads_id key switches
    // off every ad request that checks it.
    this.inAppSharedPreferences = activity
        .getSharedPreferences(this.activity.getPackageName() + ".InApp", Context.MODE_PRIVATE);
    instance = this;
    inApp = true;

    if (this.activity.getResources().getString(R.string.hasAds).equalsIgnoreCase("yes") &&
          !inAppSharedPreferences
              .getBoolean(this.activity.getResources().getString(R.string.no_ads_id), false)) {
      ArrayList<String> stringList = new ArrayList<>();
      stringList.add("AAD26DE3B4FBD47FE4CA0630E369E9EF");
      stringList.add("0602E8568CF1FEF31992A4251212C75B");
      stringList.add("49D1421924121F3100C97504F90E9569");
      stringList.add("083B0923C822A6F62332705AC949361F");
      stringList.add("F5D32E0F42627374EEA28159CE331F06");

      // The lambda passed to init loads the app-open ad once AdManager calls back.
      AdManager.INSTANCE.setAdsEnabled(activity)
          .addNetwork(AdMobAdNetwork.class)
          .loadJson(loadJSONFromAsset(activity))
          .addTestDevice(stringList)
          .init(activity, () -> loadAppOpen(activity), true);
    }
  }

  public void setAdManagerListener(AdManagerListener adManagerListener) {
    this.adManagerListener = adManagerListener;
  }

  public static WebelinxAdManager getInstance() {
    return instance;
  }

  /**
   * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8; an I/O
   * error makes it return null.
   */
  public String loadJSONFromAsset(Context context) {
    String json = null;
    try {
      InputStream is = context.getAssets().open("ads.json");
      int size = is.available();
      byte[] buffer = new byte[size];
      is.read(buffer);
      is.close();
      json = new String(buffer, "UTF-8");
    } catch (IOException ex) {
      ex.printStackTrace();
      return null;
    }
    return json;
  }

  /**
   * A loaded app-open ad is reported to the listener under the StartAd name; if loading fails, a
   * takeover ad is requested instead.
   */
  private void loadAppOpen(Activity activity) {
    AdManager.INSTANCE.initOnlyAppOpen(activity, new IAppOpenLoadListener() {
      @Override
      public void onAppOpenLoaded() {
        if (adManagerListener != null) {
          adManagerListener.onInterstitialLoaded(
              WebelinxAdManager.this.activity.getString(R.string.StartAd));
        }
      }

      @Override
      public void onAppOpenFailedToLoad(String error) {
        loadAMStartInterstitial(activity);
      }
    });
  }

  private void loadAMStartInterstitial(Activity activity) {
    if (this.activity.getResources().getString(R.string.hasAds).equalsIgnoreCase("yes")
        && !inAppSharedPreferences
        .getBoolean(this.activity.getResources().getString(R.string.no_ads_id), false)) {
      AdManager.INSTANCE.loadTakeoverAds(activity, null);
    }
  }

  /**
   * Returns AdManager's answer for showing the app-open ad, or false when ads are off, the no-ads
   * flag is set or inApp is false. Dismissal and failure both preload the next takeover ad through
   * loadAMStartInterstitial.
   */
  public boolean showStartOrExitAd(Activity activity) {
    if (this.activity.getResources().getString(R.string.hasAds).equalsIgnoreCase("yes")
        && !inAppSharedPreferences
        .getBoolean(this.activity.getResources().getString(R.string.no_ads_id), false) && inApp
        ) {
      return AdManager.INSTANCE.showAppOpen(activity, new IAdListener() {
        @Override
        public void onAdShowed(String name) {
          interstitialIsShow = true;
          if (adManagerListener != null) {
            adManagerListener
                .onInterstitialShow(WebelinxAdManager.this.activity.getString(R.string.startText));
          }
        }

        @Override
        public void onAdDismissed(String name) {
          loadAMStartInterstitial(activity);
          if (adManagerListener != null) {
            adManagerListener
                .onInterstitialClose(WebelinxAdManager.this.activity.getString(R.string.startText));
          }
          interstitialIsShow = false;
        }

        @Override
        public void onAdFailedToShow(String error) {
          interstitialIsShow = false;
          loadAMStartInterstitial(activity);
          adManagerListener.onInterstitialFailed(error);
        }
      });
    }
    return false;
  }

  /**
   * Returns false without making a request when ads are off, the no-ads flag is set, inApp is
   * false or another interstitial is already on screen.
   */
  public boolean showAd(Activity activity, String placement) {
    if (this.activity.getResources().getString(R.string.hasAds).equalsIgnoreCase("yes")
        && !inAppSharedPreferences
        .getBoolean(this.activity.getResources().getString(R.string.no_ads_id), false)
        && inApp && !interstitialIsShow) {
      return AdManager.INSTANCE.showAd("interstital", activity, new IAdListener() {
        @Override
        public void onAdShowed(String name) {
          interstitialIsShow = true;
          if (adManagerListener != null) {
            adManagerListener
                .onInterstitialShow(WebelinxAdManager.this.activity.getString(R.string.startText));
          }
        }

        @Override
        public void onAdDismissed(String name) {
          if (adManagerListener != null) {
            adManagerListener
                .onInterstitialClose(WebelinxAdManager.this.activity.getString(R.string.startText));
          }
          interstitialIsShow = false;
        }

        @Override
        public void onAdFailedToShow(String error) {
          // A failed show clears the flag so a later showAd call can try again.
          interstitialIsShow = false;
        }
      });
    }
    return false;
  }

  public void getNativeAd(Activity activity) {
    if (this.activity.getResources().getString(R.string.hasAds).equalsIgnoreCase("yes")
        && !inAppSharedPreferences
        .getBoolean(this.activity.getResources().getString(R.string.no_ads_id), false)) {
      createNativeAd(activity);
    }
  }

  private void createNativeAd(Activity activity) {
    // Asks for one native ad under the "native" key; the listener hears about it only if the
    // no-ads flag is still unset when the ad arrives.
    AdManager.INSTANCE.prepareNativeAds(activity, "native", 1, new INativeListener() {
      @Override
      public void onNativeReady(int adsCount) {
        if (!inAppSharedPreferences
            .getBoolean(WebelinxAdManager.this.activity.getResources().getString(R.string.no_ads_id),
                false)) {
          adManagerListener.onNativeLoaded();
        }
      }

      @Override
      public void onNativeNotReady() {

      }
    });
  }

  /**
   * Checks only the hasAds string, not the no-ads flag, before asking whether the "video" reward
   * is ready.
   */
  public boolean checkIfRewardIsReady() {

    if (activity.getResources().getString(R.string.hasAds).equalsIgnoreCase("yes")) {
      return AdManager.INSTANCE.isVideoRewardReady("video");
    } else {
      return false;
    }

  }

  /**
   * Opens a confirm dialog instead of the video itself; the video plays only if the user taps yes.
   */
  public void showRewardVideoAd(Activity activity) {
    if (this.activity.getResources().getString(R.string.hasAds).equalsIgnoreCase("yes")
        && inApp) {

      showDialogDailyReward(activity);
    }
  }

  public interface AdManagerListener {

    void onInterstitialLoaded(String name);

    void onBannerLoaded();

    void onBannerFailedToLoad();

    void onInterstitialClose(String name);

    void onRewardedVideoEnds(String name, boolean gotReward);

    void onInterstitialShow(String name);

    default void onInterstitialFailed(String error) {}

    void onNativeLoaded();
  }

  public void exitApp() {
    instance = null;
  }

  public void showDialogDailyReward(final Activity activity) {
    Dialog dialog = new Dialog(activity, R.style.CustomDialogTheme);
    dialog.setContentView(R.layout.reward_dialog);
    dialog.findViewById(R.id.no).setOnClickListener(view -> {
      if (dialog != null && dialog.isShowing()) {
        dialog.dismiss();
      }
    });
    dialog.findViewById(R.id.yes).setOnClickListener(view -> {
      // Reset before showing so a reward earned from an earlier video is not reported for this
      // one.
      isRewardToGive = false;
      AdManager.INSTANCE.showReward("video", activity, new IRewardListener() {
        @Override
        public void onEarnedReward() {
          Log.v("ADMOB_REWARD_AD", "The user earned the reward.");
          isRewardToGive = true;
        }

        @Override
        public void onAdDismissed(String name) {
          if (adManagerListener != null) {
            adManagerListener
                .onRewardedVideoEnds(WebelinxAdManager.this.activity.getResources().getString(R.string.RewardVideo),
                    isRewardToGive);
          }
        }

        @Override
        public void onAdFailedToShow(String error) {
          isRewardToGive = false;
        }

        @Override
        public void onAdShowed(String name) {

        }
      });

      // The dialog closes right after the show request is made, not after the video ends.
      if (dialog != null && dialog.isShowing()) {
        dialog.dismiss();
      }
    });
    dialog.show();
  }
}
