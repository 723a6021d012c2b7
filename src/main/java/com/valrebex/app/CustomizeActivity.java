/*
 * Shows a customization screen whose cards open background, color and lottery pickers, and whose
 * bottom bar moves to the main, statistics and settings screens. The chosen background index and
 * button color live in the shared Constants singleton. Each onResume compares them with the values
 * this screen last applied, then recolors the cards, reloads the background image and logs an
 * analytics event only for a real change after the first display. A BiometricCheck lock request is
 * cleared before every in-app navigation and re-armed in onResume, while onPause records when the
 * user left. Ads are requested through WebelinxAdManager unless a stored no-ads flag is set.
 */
package com.valrebex.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import com.ads.admanager.AdManager;
import com.valrebex.app.Ads.WebelinxAdManager;
import com.valrebex.app.Customization.BackgroundsActivity;
import com.valrebex.app.Customization.ColorPickerActivity;
import com.valrebex.app.Customization.LotteryActivity;
import com.valrebex.app.GlidePackage.GlideApp;
import com.valrebex.app.Helpers.Constants;
import com.valrebex.app.Helpers.LocaleHelper;
import com.valrebex.app.Statistics.StatisticsActivity;
import com.valrebex.app.analytics.NikiAnalytics;
import com.valrebex.app.biometric.BiometricCheck;

public class CustomizeActivity extends DiaryActivity implements WebelinxAdManager.AdManagerListener, BiometricCheck.BiometricCheckListener {
    RelativeLayout BannerHolder, NativeHolder;

    CardView backgroundCard, cardBackgroundCard, unlockablesCard, lotteryCard;

    /**
     * Background index last applied here; -1 means none yet, so the first onResume loads the image
     * without logging a change.
     */
    private int currentBackground;

    /**
     * Integer.MIN_VALUE marks that no custom color has been applied yet, the same sentinel
     * Constants.buttonsColor uses for the default color.
     */
    private int currentButtonColor;
    /**
     * When true, the next restartAd skips one native ad request and clears the flag.
     */
    private boolean nativeClicked = false;

    NikiAnalytics nikiAnalytics;
    BiometricCheck biometricCheck;


    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // A failure here, including OutOfMemoryError, shows an error toast and closes the screen,
        // returning before any view lookup that would otherwise work on a missing layout.
        try {
            LocaleHelper.setAppLocale(this);
            setContentView(R.layout.activity_customize);
        } catch (Exception | OutOfMemoryError e) {
            Toast.makeText(CustomizeActivity.this, getString(R.string.errorTryAgainText),
                    Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        biometricCheck = new BiometricCheck(this);
        biometricCheck.setBiometricCheckListener(this);

        Constants.getInstance().addActivity(this);

        BannerHolder = findViewById(R.id.bannerHolder);
        NativeHolder = findViewById(R.id.nativeHolder);

        // These sentinel start values make the first onResume apply the stored color and
        // background without counting them as user changes.
        currentBackground = -1;
        currentButtonColor = Integer.MIN_VALUE;
        nikiAnalytics = new NikiAnalytics();

        backgroundCard = findViewById(R.id.background_card);
        cardBackgroundCard = findViewById(R.id.card_background_card);
        unlockablesCard = findViewById(R.id.unlockables_card);
        lotteryCard = findViewById(R.id.lotery_card);

        initListeners();

        // Creates the shared ad manager when none exists, then registers this activity for ad
        // callbacks only if an instance is available.
        if (WebelinxAdManager.getInstance() == null) {
            new WebelinxAdManager(this, false);
        }

        if (WebelinxAdManager.getInstance() != null) {
            WebelinxAdManager.getInstance().setAdManagerListener(CustomizeActivity.this);
        }

    }


    /**
     * Every navigation handler clears the biometric lock request first, so the onResume that
     * follows a return from an in-app screen re-arms the lock instead of asking for
     * authentication.
     */
    private void initListeners() {

        findViewById(R.id.background_card).setOnClickListener(view -> {
            biometricCheck.setLockRequest(false);
            Intent intent = new Intent(CustomizeActivity.this, BackgroundsActivity.class);
            // The picker receives the app_settings flag and the current app background index.
            intent.putExtra("app_settings", true);
            intent.putExtra("background_index", Constants.getInstance().appBackground);
            startActivity(intent);
        });
        findViewById(R.id.card_background_card).setOnClickListener(view -> {
            biometricCheck.setLockRequest(false);
            Intent intent = new Intent(CustomizeActivity.this, ColorPickerActivity.class);
            intent.putExtra("app_settings", true);
            intent.putExtra("background_index",Constants.getInstance().appBackground);
            // Passes the stored custom color, or the resource default while buttonsColor still
            // holds the Integer.MIN_VALUE sentinel.
            if(Constants.getInstance().buttonsColor != Integer.MIN_VALUE)
                intent.putExtra("Color", Constants.getInstance().buttonsColor);
            else
                intent.putExtra("Color", getResources().getColor(R.color.buttonBackground));

            startActivity(intent);
        });
        findViewById(R.id.lotery_card).setOnClickListener(view -> {
            biometricCheck.setLockRequest(false);
            Intent intent = new Intent(CustomizeActivity.this, LotteryActivity.class);
            startActivity(intent);
        });
        findViewById(R.id.homeButton).setOnClickListener(view -> {
            biometricCheck.setLockRequest(false);
            Intent intent = new Intent(CustomizeActivity.this, MainActivity.class);
            // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of the target forward
            // instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        });
        // Already on this screen, so the button does nothing
        findViewById(R.id.customizeButton).setOnClickListener(view -> {

        });
        findViewById(R.id.comingSoonButton).setOnClickListener(view -> {
            biometricCheck.setLockRequest(false);
            Intent intent = new Intent(CustomizeActivity.this, StatisticsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);

        });
        findViewById(R.id.settingsButton).setOnClickListener(view -> {
            biometricCheck.setLockRequest(false);
            Intent intent = new Intent(CustomizeActivity.this, SettingsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        });

        // Highlights the customize tab in the bottom bar to mark the current screen.
        findViewById(R.id.customizeHolder).setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.bottomBarHighlighted, null));


    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context in the language saved under "Language" in the "Locale"
        // preferences, defaulting to "en", so resources resolve in that language from the start.
        SharedPreferences prefs = newBase.getSharedPreferences("Locale",
                Context.MODE_PRIVATE);
        String Language = prefs.getString("Language", "en");
        super.attachBaseContext(LocaleHelper.wrap(newBase, Language));
    }


    @Override
    public void onResume() {
        super.onResume();
        // The dialog appears only when the lock is armed, no dialog is already showing, onPause
        // has recorded a leave time and Constants reports enough time away; otherwise the lock is
        // re-armed for the next resume.
        if (biometricCheck.isLockRequest() && !biometricCheck.isShowing() && Constants.awayFromAppTimeStart > 0L && Constants.isAwayTimePassed())
            biometricCheck.showBiometricDialog();
        else {
            biometricCheck.setLockRequest(true);
            biometricCheck.setShowing(false);
        }


        // Example: on the first resume with a stored custom color, currentButtonColor is still the
        // sentinel, so the cards are recolored silently; a later change made in the color picker
        // differs from currentButtonColor and is logged.
        if (Constants.getInstance().buttonsColor != Integer.MIN_VALUE && Constants.getInstance().buttonsColor != currentButtonColor) {
            int color = Constants.getInstance().buttonsColor;
            if (currentButtonColor != Integer.MIN_VALUE)
                nikiAnalytics.appCustomizeLogEvent(false, NikiAnalytics.buttonColorCustomize, color);
            currentButtonColor = color;
            backgroundCard.setCardBackgroundColor(color);
            cardBackgroundCard.setCardBackgroundColor(color);
            unlockablesCard.setCardBackgroundColor(color);
            lotteryCard.setCardBackgroundColor(color);
        }
        if (currentBackground != Constants.getInstance().appBackground) {

            if (currentBackground != -1)
                nikiAnalytics.appCustomizeLogEvent(true, NikiAnalytics.bgCustomize, Constants.getInstance().appBackground);
            currentBackground = Constants.getInstance().appBackground;
            ImageView iv = findViewById(R.id.background);
            // The index maps to a drawable named "bg_" plus the index, so index 3 loads bg_3;
            // getIdentifier returns 0 when no drawable has that name.
            int drawableResourceId = this.getResources().getIdentifier("bg_" + currentBackground, "drawable", this.getPackageName());
            if (iv != null) {
                try {
                    // A failure while loading, including running out of memory, is only logged and
                    // leaves the previous image in place.
                    GlideApp.with(this).load(drawableResourceId).into(iv);
                } catch (Exception | OutOfMemoryError e) {
                    Log.v("TAG", "OOM happened");
                }
            }


        }
        // Marks the app as in the foreground for the ad manager; onPause clears this again.
        WebelinxAdManager.inApp = true;

            restartAd();

    }


    private void restartAd() {
        // The no-ads flag lives in a preferences file named after the package plus ".InApp", keyed
        // by the no_ads_id string, and defaults to false.
        SharedPreferences inAppPrefs = getSharedPreferences(getPackageName() + ".InApp", Context.MODE_PRIVATE);
        boolean ads_disabled = inAppPrefs.getBoolean(getResources().getString(R.string.no_ads_id), false);

        if (ads_disabled) {
            // The banner is hidden only if it already holds an ad view and the ad manager exists.
            if (BannerHolder != null && BannerHolder.getChildCount() > 0 && WebelinxAdManager.getInstance() != null) {
                BannerHolder.setVisibility(View.GONE);
            }
            if (NativeHolder != null)
                NativeHolder.setVisibility(View.GONE);

        } else {
            if (WebelinxAdManager.getInstance() != null) {
                WebelinxAdManager.getInstance().setAdManagerListener(CustomizeActivity.this);
            }

            if (WebelinxAdManager.getInstance() != null && !nativeClicked) {
                WebelinxAdManager.getInstance().getNativeAd(CustomizeActivity.this);
            } else if (nativeClicked) nativeClicked = false;

            // Recreates the shared ad manager if it no longer exists when ads are enabled.
            if (WebelinxAdManager.getInstance() == null) {
                new WebelinxAdManager(this, false);
            }
        }


    }


    @Override
    protected void onPause() {

        super.onPause();
        // The leave time stored here is what the away-time check in onResume measures from.
        Constants.awayFromAppTimeStart = System.currentTimeMillis();
        WebelinxAdManager.inApp = false;
    }


    @Override
    protected void onDestroy() {

        // Frees Glide's in-memory image cache before the activity is torn down.
        GlideApp.get(CustomizeActivity.this).clearMemory();
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        // Back returns to the main screen through an explicit navigation, clearing the lock
        // request so the return does not prompt for authentication.
        biometricCheck.setLockRequest(false);
        Intent intent = new Intent(CustomizeActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @Override
    public void onBannerLoaded() {
        if(BannerHolder != null) {
            // The banner is shown only while no native ad has loaded, so the two ad slots are not
            // visible together.
            if(!nativeLoaded)
                BannerHolder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBannerFailedToLoad() {
        if(BannerHolder != null)  BannerHolder.setVisibility(View.GONE);
    }

    @Override
    public void onInterstitialShow(String provider) {
        biometricCheck.setLockRequest(false);
    }

    @Override
    public void onInterstitialClose(String provider) {
    }

    @Override
    public void onInterstitialLoaded(String provider) {
    }
    /**
     * Set once a native ad loads and never reset in this class, so later banner loads stay hidden.
     */
    boolean nativeLoaded = false;

    @Override
    public void onNativeLoaded() {

        if(NativeHolder != null) {
            nativeLoaded = true;
           NativeHolder.setVisibility(View.VISIBLE);

            // Fills the native holder with the next ad for the "native" placement using the
            // main_native_ad_new layout.
            AdManager.INSTANCE.setNextNativeAd(this, "native", NativeHolder, R.layout.main_native_ad_new, -1);

        }
    }


    private CharSequence reformatText(CharSequence text, int maxLength) {
        if (text != null)
            return text.length() > maxLength ? text.subSequence(0, maxLength) + "..." : text;
        else return "";
    }




    @Override
    public void onRewardedVideoEnds(String extra, boolean clicked) {
    }


    @Override
    public void biometricSucceeded() {
        biometricCheck.setShowing(false);
        biometricCheck.setLockRequest(false);
    }

    /**
     * On failure the user is sent to the home screen in a new task, while the lock request keeps
     * its current value.
     */
    @Override
    public void biometricFailed() {
        biometricCheck.setShowing(false);
        // Send the user to the home screen when authentication fails
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);


    }

}
