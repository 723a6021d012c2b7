/*
 * Runs the diary's home screen. It has a calendar marked with each day's moods and an entry list
 * that shows one day, every entry, or search results, plus buttons that open the editor, photo
 * picker, shop, statistics, customization and settings screens. Database reads run in AsyncTask
 * subclasses that fill mDataset or allEntries off the main thread, then hand the result to the
 * adapter, to Constants.uids, or to the calendar controller. The fields sort, startDate/endDate
 * and isListBtnTapped together decide which query a refresh runs. onResume drives most of the
 * rest: it reloads after CHANGED_ENTRY, swaps the background, grants the daily reward, refreshes
 * the fingerprint card and decides on the biometric prompt, whose lockRequest flag the in-app
 * navigations clear before leaving. The class also starts the flexible update and in-app review
 * flows and sends back presses through an exit ad.
 */
package com.valrebex.app;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.biometric.BiometricManager;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.admanager.AdManager;
import com.ads.commonmanagers.listeners.IAdListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.valrebex.app.Adapters.EntryAdapter;
import com.valrebex.app.Adapters.PromotionAdapter;
import com.valrebex.app.Ads.WebelinxAdManager;
import com.valrebex.app.Database.DiaryEntry;
import com.valrebex.app.EntryEditor.EntryEditorActivity;
import com.valrebex.app.EntryEditor.EntryReaderActivity;
import com.valrebex.app.GlidePackage.GlideApp;
import com.valrebex.app.Helpers.Constants;
import com.valrebex.app.Helpers.CountDownTimer;
import com.valrebex.app.Helpers.LocaleHelper;
import com.valrebex.app.Security.NewLockActivity;
import com.valrebex.app.Statistics.StatisticsActivity;
import com.valrebex.app.analytics.ContentItemModel;
import com.valrebex.app.analytics.NikiAnalytics;
import com.valrebex.app.biometric.BiometricCheck;
import com.valrebex.app.biometric.BiometricHelper;
import com.valrebex.app.calendar.CalendarController;
import com.valrebex.app.gallery.PhotoPickerActivity;
import com.valrebex.app.inapp.InAppManager;
import com.valrebex.app.inapp.ShopActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.Task;
import com.kizitonwose.calendarview.CalendarView;
import com.kizitonwose.calendarview.model.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

/**
 * Gets ad events, calendar day taps and biometric results through its three interfaces. Both the
 * ad callbacks and the biometric callbacks write lockRequest, so an interstitial or a passed check
 * does not lead to a second prompt on the next resume.
 */
public class MainActivity extends DiaryActivity implements WebelinxAdManager.AdManagerListener,
        CalendarController.CalendarItemClick, BiometricCheck.BiometricCheckListener {

    /**
     * Request code that tags the flexible update flow launched in startUpdateFlow.
     */
    private static int APP_UPDATE_CODE = 3214;
    public final int REQUEST_EXTERNAL_STORAGE_CODE = 4741;
    /**
     * Sort order index. 0 means newest first (the Desc queries) and any other value means oldest
     * first. The same value is the checked row in the sort dialog, and it is saved in the SORT
     * preferences under R.string.Sort.
     */
    int sort;
    /**
     * Inclusive bounds of the day the list shows, from 00:00:00.000 to 23:59:59.999. onCreate sets
     * them to today, and openCalendarDay sets them to the tapped day.
     */
    Date startDate;
    Date endDate;
    String unlockedRes;
    /**
     * Saved in the SORT preferences under R.string.TextOn, default true. The letter button flips
     * it and then redraws the whole list.
     */
    boolean textOn;
    /**
     * When true, the next onResume runs checkForFingerPrint, which clears the flag again. It is
     * set at creation and when settings or the lock screen is opened, so the card is re-checked
     * only after those.
     */
    boolean lockActivityOpened;
    ImageView textOnImage;
    ImageView emptyImageView;
    View homeIndicator;
    View customizeIndicator;
    View specialsIndicator;
    View settingsIndicator;
    ImageView rewardBtn;
    TextView emotionName;
    TextView lotteryInfoText;
    ImageView rewardImageView;
    View bottomLine;
    ImageView imgShop;
    ImageView arrowImg;
    ConstraintLayout appPromoCard;
    ConstraintLayout fingerPrintCard;
    ConstraintLayout viewPager;
    private RecyclerView mRecyclerView;
    private EntryAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Rows the list currently shows. Whichever background task finished last (day, all entries, or
     * search) replaces the whole list, and the new list goes to the adapter through updateList.
     */
    protected List<DiaryEntry> mDataset;
    /**
     * Every entry, newest first, loaded by GetData. It is only used to build the calendar's mood
     * map.
     */
    protected List<DiaryEntry> allEntries;
    /**
     * Maps a dd.MM.yyyy key with a one-based month to the emotion_<n> names of that day's entries.
     * GetData rebuilds it from scratch on every run.
     */
    private HashMap<String, ArrayList<String>> moodsList;
    /**
     * Whether the camera and text buttons are expanded. animateFAB flips it and sets their
     * clickability to match.
     */
    private boolean fab_opened = false;

    private ConstraintLayout floatingActionButton;
    private ConstraintLayout cameraActionButton;
    private ConstraintLayout textActionButton;

    private Animation fab_open, fab_close, rotate_forward, rotate_backward;
    ImageView promoIcon;

    SearchView mSearchView;
    RelativeLayout searchViewHolder;
    ImageView searchButton;
    BiometricCheck biometricCheck;

    /**
     * Background index last loaded into the background view. onCreate sets it to -1 so the first
     * onResume always loads an image; later resumes reload only when Constants.appBackground has
     * changed.
     */
    private int currentBackground;

    NikiAnalytics nikiAnalytics;
    CalendarView calendarView;
    List<String> years;
    List<String> months;

    CalendarController calendarController;
    ConstraintLayout calendarHolder;

    /**
     * True while the list shows every entry instead of one day. Refreshes use it to pick
     * ShowAllEntries over GetSpecificDayData, and calendarVisibleListGone resets it to false.
     */
    boolean isListBtnTapped;

    /**
     * Static flag that other code can raise. When onResume finds it true, it reloads the list and
     * the calendar moods once, then clears it.
     */
    public static Boolean CHANGED_ENTRY = false;

    /**
     * Request code used when opening EntryReaderActivity through startActivityForResult.
     */
    public static int NEW_ENTRY_CODE = 6571;
    private ReviewManager reviewManager;
    /**
     * Review handle fetched in advance by requestReviewInfo. It is null when that request failed,
     * and then lunchReviewFlow returns without doing anything.
     */
    private ReviewInfo reviewInfo;

    private AppUpdateManager appUpdateManager;
    /**
     * Registered in initAppUpdateManager and unregistered in onDestroy. Only the DOWNLOADED state
     * acts, by offering the restart snackbar; the other listed states are only logged.
     */
    private final InstallStateUpdatedListener installStateUpdatedListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState state) {
            Log.i("UpdateApp", "installStateUpdatedListener");
            switch (state.installStatus()) {
                case InstallStatus.CANCELED:
                    Log.i("UpdateApp", "CANCELED");
                    break;
                case InstallStatus.DOWNLOADED:
                    Log.i("UpdateApp", "DOWNLOADED");
                    popupSnackbarForCompleteUpdate();
                    break;
                case InstallStatus.FAILED:
                    Log.i("UpdateApp", "FAILED");
                    break;
                case InstallStatus.INSTALLED:
                    Log.i("UpdateApp", "INSTALLED");
                    break;
                case InstallStatus.PENDING:
                    Log.i("UpdateApp", "PENDING");
                    break;
            }
        }
    };
    /**
     * Info from a successful update check that reported an allowed flexible update.
     * startUpdateFlow passes it to the update manager, so it must be set before that call.
     */
    private AppUpdateInfo appUpdateInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locale setup and layout inflation are guarded together. If either throws or runs out of
        // memory, the activity shows an error toast and finishes before any findViewById call,
        // since those would fail without the layout.
        try {
            LocaleHelper.setAppLocale(this);
            setContentView(R.layout.activity_main);
        } catch (Exception | OutOfMemoryError e) {
            Toast.makeText(this, this.getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // The biometric checker reports back through biometricSucceeded and biometricFailed on
        // this activity.
        biometricCheck = new BiometricCheck(this);
        biometricCheck.setBiometricCheckListener(this);
        currentBackground = -1;

        nikiAnalytics = new NikiAnalytics();
        // The ad manager is constructed here and then fetched through getInstance. That result is
        // null-checked before this activity is registered as its listener.
        new WebelinxAdManager(this, false);
        if (WebelinxAdManager.getInstance() != null)
            WebelinxAdManager.getInstance().setAdManagerListener(this);

        isListBtnTapped = false;
        // Registers this activity with the Constants singleton.
        Constants.getInstance().setMainActivity(this);
        arrowImg = findViewById(R.id.arrowImg);
        emptyImageView = findViewById(R.id.emptyListImage);
        appPromoCard = findViewById(R.id.appPromoCard);
        fingerPrintCard = findViewById(R.id.fingerPrintCard);
        viewPager = findViewById(R.id.viewPager);
        homeIndicator = findViewById(R.id.homeButtonHolder);
        customizeIndicator = findViewById(R.id.customizeHolder);
        specialsIndicator = findViewById(R.id.comingSoonHolder);
        settingsIndicator = findViewById(R.id.settingsButtonHolder);


        // The open, close and rotation animations are loaded once here and reused by animateFAB on
        // every toggle.
        fab_open = AnimationUtils.loadAnimation(this, R.anim.fab_open);
        fab_close = AnimationUtils.loadAnimation(this, R.anim.fab_close);
        rotate_forward = AnimationUtils.loadAnimation(this, R.anim.rotate_forward);
        rotate_backward = AnimationUtils.loadAnimation(this, R.anim.rotate_backward);
        floatingActionButton = findViewById(R.id.floatingActionButton);
        // Without the main action button the screen cannot work, so the activity shows the error
        // and finishes here, before any other listener is attached.
        if (floatingActionButton == null) {
            Toast.makeText(this, this.getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateFAB();
            }
        });
        cameraActionButton = findViewById(R.id.cameraActionButton);
        cameraActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If storage permission is missing, it is requested first, and the picker opens
                // from onRequestPermissionsResult once the user grants it. If permission is
                // already granted, the picker opens directly.
                if (ContextCompat.checkSelfPermission(MainActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MainActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_EXTERNAL_STORAGE_CODE);
                } else {
                    openPhotoPickedActivity();
                }
            }
        });

        textActionButton = findViewById(R.id.textActionButton);
        textActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing lockRequest before leaving makes the onResume on return skip the
                // biometric prompt and re-arm the flag instead. The other navigation buttons below
                // do the same.
                biometricCheck.setLockRequest(false);
                logNewEntryEvent(NikiAnalytics.defaultEntry);
                Intent intent = new Intent(MainActivity.this, EntryEditorActivity.class);
                intent.putExtra("MODE", 1);
                startActivity(intent);
                // Toggles the action menu after launching the editor.
                animateFAB();
            }
        });

        findViewById(R.id.homeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        findViewById(R.id.customizeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                biometricCheck.setLockRequest(false);
                Intent intent = new Intent(MainActivity.this, CustomizeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });
        findViewById(R.id.shopHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                biometricCheck.setLockRequest(false);
                Intent intent = new Intent(MainActivity.this, ShopActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.comingSoonButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                biometricCheck.setLockRequest(false);
                Intent intent = new Intent(MainActivity.this, StatisticsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });
        findViewById(R.id.settingsButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Also sets lockActivityOpened so the fingerprint card is re-evaluated when the
                // user comes back from settings.
                lockActivityOpened = true;
                biometricCheck.setLockRequest(false);
                Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });

        promoIcon = findViewById(R.id.noteIcon);
        promoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPromotion();
            }
        });

        // Highlights the home slot of the bottom bar. initHomeFragment then loads the data and
        // wires up the list controls.
        homeIndicator.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.bottomBarHighlighted, null));
        initHomeFragment();

        // A cross_promotion resource equal to "no" (in any case) hides the promotion icon.
        if (getString(R.string.cross_promotion).equalsIgnoreCase("no")) {
            if (promoIcon != null)
                promoIcon.setVisibility(View.GONE);
        }
        // Creates the in-app manager only when none exists, then checks every product id in
        // R.array.in_app_ids except the one at index 3.
        if (InAppManager.getInstance() == null)
            new InAppManager(this, this);
        if (InAppManager.getInstance() != null) {
            String[] in_app_ids = getResources().getStringArray(R.array.in_app_ids);
            for (int i = 0; i < in_app_ids.length; i++) {
                if (i != 3)
                    InAppManager.getInstance().checkStuff(in_app_ids[i]);
            }
        }
        // Starts the animated shop icon, with a static fallback if that fails.
        animateShopBtn();
        calendarHolder = findViewById(R.id.calendarHolder);
        calendarView = calendarHolder.findViewById(R.id.kiziCalendarView);
        calendarController = new CalendarController(calendarHolder, this);
        calendarController.setCalendarItemClick(this);
        // The initial bounds cover today, from midnight to one millisecond before the next
        // midnight, so GetSpecificDayData shows today's entries until a calendar day is tapped.
        Calendar sd = Calendar.getInstance();
        sd.set(Calendar.HOUR_OF_DAY, 0);
        sd.set(Calendar.MINUTE, 0);
        sd.set(Calendar.SECOND, 0);
        sd.set(Calendar.MILLISECOND, 0);
        startDate = sd.getTime();
        sd.set(Calendar.HOUR_OF_DAY, 23);
        sd.set(Calendar.MINUTE, 59);
        sd.set(Calendar.SECOND, 59);
        sd.set(Calendar.MILLISECOND, 999);
        endDate = sd.getTime();

        // Makes the first onResume run checkForFingerPrint.
        lockActivityOpened = true;

        // Both calls start asynchronous requests; their results arrive later through listeners.
        createReviewManager();

        initAppUpdateManager();
    }

    /**
     * Shows the fingerprint setup card in place of the promo card only when BiometricHelper
     * returns Constants.BIOMETRIC_SUCCESS and the PIN preferences hold no true pin_new_key_flag.
     * Otherwise it shows the promo card and removes the card's click listener. It clears
     * lockActivityOpened at the start, so onResume calls it again only after something sets that
     * flag.
     */
    private void checkForFingerPrint() {
        lockActivityOpened = false;
        int fingerPrintCheck = new BiometricHelper().verifyingFingerPrint(BiometricManager.from(this));

        SharedPreferences pin = getSharedPreferences("PIN", Context.MODE_PRIVATE);
        final boolean isPinActive = pin.getBoolean(getString(R.string.pin_new_key_flag), false);

        if (fingerPrintCheck == Constants.BIOMETRIC_SUCCESS && !isPinActive) {
            appPromoCard.setVisibility(View.GONE);
            fingerPrintCard.setVisibility(View.VISIBLE);
            fingerPrintCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lockActivityOpened = true;
                    biometricCheck.setLockRequest(false);
                    Intent intent = new Intent(MainActivity.this, NewLockActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            appPromoCard.setVisibility(View.VISIBLE);
            fingerPrintCard.setVisibility(View.GONE);
            fingerPrintCard.setOnClickListener(null);
        }
    }

    /**
     * Grants at most one reward per calendar day. Trace: a reward taken on day D stores D+1. Later
     * on day D, compareTwoDates finds today before D+1 and returns false. On D+1 it returns true,
     * and D+2 is stored.
     */
    private void isDailyAvailableAndShowDialog() {
        SharedPreferences sp = getSharedPreferences(getPackageName() + getString(R.string.daily_sp_name), MODE_PRIVATE);
        Calendar today = Calendar.getInstance();
        // When nothing is stored, the default is today's own string. compareTwoDates treats that
        // as available, so the very first check grants a reward.
        boolean isDailyRewardAvailable = compareTwoDates(today, sp.getString(getString(R.string.daily_date_key), createDateFormat(today)));
        if (isDailyRewardAvailable) {
            // next reward becomes available one day later
            today.add(Calendar.DAY_OF_MONTH, 1);
            // The next reward day is saved before the dialog decision, so the day is used up even
            // when nothing is locked and no dialog appears.
            sp.edit().putString(getString(R.string.daily_date_key), createDateFormat(today)).apply();
            SharedPreferences pref = getSharedPreferences("LOCK", Context.MODE_PRIVATE);
            // The stored set is copied into a new HashSet rather than used directly, because a set
            // returned by getStringSet must not be changed. Only its size is needed here.
            int lockedItems = new HashSet<>(pref.getStringSet(getString(R.string.forUnlock), new HashSet<>())).size();
            if (lockedItems > 0)
                showDialogDailyReward("");
        }
    }

    /**
     * Creates the update manager, registers the install listener, and asks for update info. A
     * flexible update that is available starts the update flow. An update already in progress
     * instead gets the snackbar that finishes it.
     */
    private void initAppUpdateManager() {
        Log.i("UpdateApp", "initAppUpdateManager");
        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.registerListener(installStateUpdatedListener);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(
                appUpdateInfo -> {

                    if (appUpdateInfo.updateAvailability()
                            == UpdateAvailability.UPDATE_AVAILABLE
                            && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {

                        // Stores the info first, because startUpdateFlow reads the field rather
                        // than taking a parameter.
                        this.appUpdateInfo = appUpdateInfo;
                        startUpdateFlow();
                    } else if (appUpdateInfo.updateAvailability()
                            == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                        // An update is already in progress, offer to complete it.
                        popupSnackbarForCompleteUpdate();
                    }
                });

        // The failure listener hangs on a second getAppUpdateInfo request and only logs the
        // message.
        appUpdateManager.getAppUpdateInfo().addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.i("UpdateApp", "addOnFailureListener: " + e.getMessage());
            }
        });
    }

    /**
     * Opens the flexible update dialog. A SendIntentException is only logged and the app keeps
     * running as it is. Download progress then comes back through installStateUpdatedListener.
     */
    private void startUpdateFlow() {
        try {
            Log.i("UpdateApp", "startUpdateFlow");
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, this, APP_UPDATE_CODE);
        } catch (IntentSender.SendIntentException e) {
            Log.i("UpdateApp", "startUpdateFlow " + e.getMessage());
        }
    }

    /**
     * The snackbar stays until the user taps RESTART, which calls completeUpdate to install the
     * downloaded update and restart the app. It needs a view with id container in the current
     * layout.
     */
    private void popupSnackbarForCompleteUpdate() {
        Log.i("UpdateApp", "popupSnackbarForCompleteUpdate");
        Snackbar snackbar =
                Snackbar.make(
                        findViewById(R.id.container),
                        "An update has just been downloaded.",
                        Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("RESTART", view -> appUpdateManager.completeUpdate());
        snackbar.setActionTextColor(getResources().getColor(R.color.snakeBarTextColor));
        snackbar.show();
    }

    /**
     * Parses a day.month.year string with a zero-based month, as written by
     * createDateFormat(Calendar). The parsed Calendar keeps the current time of day and is moved
     * back five minutes, and the method returns whether today is after it. The string must have
     * three numeric parts, or parsing throws.
     */
    private boolean compareTwoDates(Calendar today, String whichDateRewardWasGet) {
        Calendar dailyRewardDate = Calendar.getInstance();

        String[] tokens = whichDateRewardWasGet.split("\\.");
        dailyRewardDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(tokens[0]));
        dailyRewardDate.set(Calendar.MONTH, Integer.parseInt(tokens[1]));
        dailyRewardDate.set(Calendar.YEAR, Integer.parseInt(tokens[2]));

        // today was taken a moment before dailyRewardDate, so on the stored day itself it would
        // not be after it. Going back five minutes makes that day compare as true while every
        // earlier day still compares as false.
        dailyRewardDate.add(Calendar.MINUTE, -5);

        return today.after(dailyRewardDate);

    }

    /**
     * Writes day.month.year using Calendar's zero-based month, the form compareTwoDates reads
     * back. %02d only pads to at least two digits, so the year keeps all four.
     */
    private String createDateFormat(Calendar calendar) {
        return String.format(Locale.getDefault(), "%02d.%02d.%02d", calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
    }

    /**
     * Tries to run the frame animation in the shop_anim background. If loading or casting fails,
     * or memory runs out, it falls back to the static loading_1 image through Glide, and a second
     * OOM there is ignored.
     */
    private void animateShopBtn() {
        imgShop = findViewById(R.id.shopImg);
        try {
            imgShop.setBackgroundResource(R.drawable.shop_anim);
            AnimationDrawable frame = (AnimationDrawable) imgShop.getBackground();
            frame.start();
        } catch (Exception | OutOfMemoryError ex) {
            if (imgShop != null) {
                try {
                    Glide.with(this)
                            .load(R.drawable.loading_1)
                            .into(imgShop);
                } catch (OutOfMemoryError er) {

                }
            }
        }
    }

    /**
     * Reads the sort order and the text toggle from the SORT preferences, starts GetData for the
     * calendar moods, and wires up the list, sort, calendar/list switch and search controls. The
     * adapter is created with whatever mDataset holds at this point; the loaded rows arrive later
     * through updateList.
     */
    public void initHomeFragment() {

        SharedPreferences prefs = getSharedPreferences("SORT", Context.MODE_PRIVATE);
        sort = prefs.getInt(getString(R.string.Sort), 0);
        textOn = prefs.getBoolean(getString(R.string.TextOn), true);

        allEntries = new ArrayList<>();
        moodsList = new HashMap<>();
        new GetData().execute("");

        // Year labels 1990 through 2049 (60 values) and month labels 1 to 12.
        years = new ArrayList<>();
        for (int i = 0; i < 60; i++)
            years.add(String.valueOf(1990 + i));

        months = new ArrayList<>();
        for (int i = 1; i <= 12; i++)
            months.add(String.valueOf(i));

        textOnImage = findViewById(R.id.textButton);
        try {
            if (textOn)
                Glide.with(this).load(R.drawable.letter_a_checked).into(textOnImage);
            else
                Glide.with(this).load(R.drawable.letter_a_unchecked).into(textOnImage);
        } catch (OutOfMemoryError er) {
        }
        textOnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag and saves it, swaps the letter icon, and redraws every row
                // through notifyDataSetChanged.
                textOn = !textOn;
                SharedPreferences prefs = getSharedPreferences("SORT", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(getString(R.string.TextOn), textOn);
                editor.apply();
                try {
                    if (textOn)
                        GlideApp.with(MainActivity.this).load(R.drawable.letter_a_checked).into(textOnImage);
                    else
                        GlideApp.with(MainActivity.this).load(R.drawable.letter_a_unchecked).into(textOnImage);
                } catch (OutOfMemoryError er) {
                }
                mAdapter.notifyDataSetChanged();

            }
        });


        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new EntryAdapter(MainActivity.this, mDataset);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.scrollToPosition(0);

        findViewById(R.id.sortButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle(R.string.sortText);

                // The item order matches sort: index 0 is newest first and index 1 is oldest
                // first, so sort can be passed straight in as the checked row.
                String[] sortTypes = {MainActivity.this.getString(R.string.dateDescending), MainActivity.this.getString(R.string.dateAscending)};
                builder.setSingleChoiceItems(sortTypes, sort, null);

                builder.setPositiveButton(MainActivity.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The item listener is null, so the choice is read from the dialog's list
                        // view when OK is pressed. The new order is applied by reloading whichever
                        // list is active, then saved.
                        int checkedItem = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        if (sort != checkedItem) {
                            sort = checkedItem;
                        }

                        if (isListBtnTapped) new ShowAllEntries().execute(); else
                        new GetSpecificDayData().execute();
                        SharedPreferences prefs = getSharedPreferences("SORT", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt(MainActivity.this.getString(R.string.Sort), sort);
                        editor.apply();
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        findViewById(R.id.calendarBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only while the list is showing. Switching back to the calendar also resets
                // isListBtnTapped through calendarVisibleListGone.
                if (calendarHolder.getVisibility() == View.GONE) {
                    calendarVisibleListGone();
                }
            }
        });

        findViewById(R.id.listAllEntriesBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only from the calendar view. It sets isListBtnTapped before loading so
                // later refreshes keep showing every entry.
                if (calendarHolder.getVisibility() == View.VISIBLE) {
                    try {
                        isListBtnTapped = true;
                        calendarGoneListVisible();
                        new ShowAllEntries().execute();
                    } catch (Exception ex) {
                    }

                }
            }
        });

        searchViewHolder = findViewById(R.id.searchView);
        searchButton = findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchViewHolder.setVisibility(View.VISIBLE);
                searchButton.setVisibility(View.GONE);
                // setIconified(false) expands the SearchView and puts focus in its text field.
                mSearchView.setIconified(false);
            }
        });

        // The SearchView is built in code and added to searchViewHolder at the end of this method.
        // Its close button is found through the appcompat id search_close_btn.
        mSearchView = new SearchView(this);
        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return false;
            }
        });
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Runs only when the database is open. The query is wrapped in % on both sides
                // before it goes to findByTitleDesc. Returning false leaves the SearchView's
                // default submit handling in place.
                if (DiaryApplication.db != null)
                    new SearchByNameOrDescription().execute(new String[]{'%' + query + '%'});
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.v("SEARCH", newText);
                return false;
            }
        });

        ImageView closeButton = this.mSearchView.findViewById(R.id.search_close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the query and restores whichever list was showing before the search, one
                // day or all entries, because the search results replaced mDataset.
                searchViewHolder.setVisibility(View.GONE);
                searchButton.setVisibility(View.VISIBLE);
                mSearchView.setQuery("", false);
                if (isListBtnTapped) {
                    new ShowAllEntries().execute();
                } else {
                    new GetSpecificDayData().execute();
                }
                mSearchView.onActionViewCollapsed();
            }
        });

        searchViewHolder.addView(mSearchView);

    }

    /**
     * Replaces mDataset with the matches off the main thread and hands them to the adapter. Unlike
     * the other list loaders, it leaves Constants.uids unchanged and has no error toast.
     */
    private class SearchByNameOrDescription extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            mDataset = DiaryApplication.db.diaryEntryDao().findByTitleDesc(strings[0]);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // onPostExecute already runs on the main thread, so runOnUiThread runs this Runnable
            // right away.
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mAdapter != null) {
                        mAdapter.updateList(mDataset);
                    }
                }
            });
        }
    }

    /**
     * Loads the entries between startDate and endDate in the current sort order. It returns false
     * when the database or either bound is null, or when the query throws; then only an error
     * toast is shown and the list is left as it was.
     */
    private class GetSpecificDayData extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                if (DiaryApplication.db != null && startDate != null && endDate != null) {
                    if (sort == 0) {
                        mDataset = DiaryApplication.db.diaryEntryDao().getAllBetweenTwoDatesDesc(startDate, endDate);
                    } else {
                        mDataset = DiaryApplication.db.diaryEntryDao().getAllBetweenTwoDatesAsc(startDate, endDate);
                    }
                    return true;
                } else
                    return false;
            } catch (Exception ex) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean succ) {
            super.onPostExecute(succ);
            if (succ) {
                // Rebuilds Constants.uids to hold the uids of the shown entries in display order.
                Constants.getInstance().uids.clear();
                for (DiaryEntry entry : mDataset) {
                    Constants.getInstance().uids.add(entry.getUid());
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mAdapter != null) {
                            mAdapter.updateList(mDataset);
                        }
                    }
                });
                // A successful day load always switches the screen from the calendar to the list.
                calendarGoneListVisible();
            } else {
                Toast.makeText(MainActivity.this, getResources().getString(R.string.errorTryAgainText), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads every entry in the current sort order. There is no explicit database null check; a
     * null db throws inside the try, ends as false and shows the error toast. It does not change
     * visibility, because its callers have already switched to the list.
     */
    private class ShowAllEntries extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                if (sort == 0) {
                    mDataset = DiaryApplication.db.diaryEntryDao().getByDateDesc();
                } else {
                    mDataset = DiaryApplication.db.diaryEntryDao().getByDateAsc();
                }
                return true;
            } catch (Exception ex) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean succ) {
            super.onPostExecute(succ);
            if (succ) {
                Constants.getInstance().uids.clear();
                for (DiaryEntry entry : mDataset) {
                    Constants.getInstance().uids.add(entry.getUid());
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mAdapter != null) {
                            mAdapter.updateList(mDataset);
                        }
                    }
                });
            } else {
                Toast.makeText(MainActivity.this, getResources().getString(R.string.errorTryAgainText), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads every entry newest first into allEntries, then turns them into the per-day mood map
     * for the calendar. It returns false when the database is null or the query throws.
     */
    private class GetData extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                if (DiaryApplication.db == null)
                    return false;
                else {
                    allEntries = DiaryApplication.db.diaryEntryDao().getByDateDesc();
                }
                return true;
            } catch (Exception ex) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean succ) {
            super.onPostExecute(succ);
            if (succ) {

                // The map is cleared and rebuilt so removed or changed entries leave no old moods
                // behind. Example: two entries on the same day with emotions 2 and 5 give one key
                // mapped to [emotion_2, emotion_5], in newest-first order.
                moodsList.clear();
                for (DiaryEntry entry : allEntries) {

                    String dateFormatted = createDateFormat(entry.getDayEntry(), entry.getMonthEntry(), entry.getYearEntry());
                    if (moodsList.get(dateFormatted) != null) {
                        ArrayList<String> emotionList = moodsList.get(dateFormatted);
                        emotionList.add("emotion_" + entry.getEmotion());
                        moodsList.put(dateFormatted, emotionList);
                    } else {
                        ArrayList<String> emotionList = new ArrayList<>();
                        emotionList.add("emotion_" + entry.getEmotion());
                        moodsList.put(dateFormatted, emotionList);
                    }
                }
                // Passes the finished map to the calendar controller.
                calendarController.updateCalendarEvents(moodsList);
            } else {
                Toast.makeText(MainActivity.this, getResources().getString(R.string.errorTryAgainText), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Turns the tapped day into full-day bounds and loads it. The day's date has a one-based
     * month, so one is subtracted for Calendar.MONTH; a month value of 3 becomes Calendar index 2.
     * The hint toast may follow.
     */
    @Override
    public void openCalendarDay(CalendarDay day) {
        Calendar startDateC = Calendar.getInstance();
        startDateC.set(Calendar.YEAR, day.getDate().getYear());
        startDateC.set(Calendar.MONTH, day.getDate().getMonthValue() - 1);
        startDateC.set(Calendar.DAY_OF_MONTH, day.getDate().getDayOfMonth());
        startDateC.set(Calendar.HOUR_OF_DAY, 0);
        startDateC.set(Calendar.MINUTE, 0);
        startDateC.set(Calendar.SECOND, 0);
        startDateC.set(Calendar.MILLISECOND, 0);
        startDate = startDateC.getTime();
        startDateC.set(Calendar.HOUR_OF_DAY, 23);
        startDateC.set(Calendar.MINUTE, 59);
        startDateC.set(Calendar.SECOND, 59);
        startDateC.set(Calendar.MILLISECOND, 999);
        endDate = startDateC.getTime();

        new GetSpecificDayData().execute();
        showCalendarViewMsg();
    }

    /**
     * Shows the list and hides the calendar. It leaves isListBtnTapped untouched, so callers set
     * it as needed.
     */
    private void calendarGoneListVisible() {
        calendarHolder.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the calendar and resets isListBtnTapped, so the next list refresh loads a single day
     * again.
     */
    private void calendarVisibleListGone() {
        isListBtnTapped = false;
        calendarHolder.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
    }

    /**
     * Counts calendar day opens in the .MSG preferences and stops counting at 5. A toast shows
     * when the count before the increment is even, so opens 1, 3 and 5 (counts 0, 2, 4) show the
     * hint and later opens show nothing.
     */
    private void showCalendarViewMsg() {
        SharedPreferences prefsMsg = getSharedPreferences(getPackageName() + ".MSG", MODE_PRIVATE);
        SharedPreferences.Editor editMsg = prefsMsg.edit();
        int MsgCount = prefsMsg.getInt("CountCalendarViewShown", 0);
        if (MsgCount < 5) {
            if (MsgCount % 2 == 0) {
                Toast.makeText(this, getString(R.string.tap_back_calendar_text), Toast.LENGTH_LONG).show();
            }
            MsgCount = MsgCount + 1;
            editMsg.putInt("CountCalendarViewShown", MsgCount).apply();
        }
    }

    /**
     * Clearing lockRequest makes the following onResume skip the prompt and re-arm it.
     */
    @Override
    public void biometricSucceeded() {
        biometricCheck.setShowing(false);
        biometricCheck.setLockRequest(false);
    }

    /**
     * Marks the prompt as closed and opens the launcher's home screen with a new-task intent. The
     * activity itself is not finished.
     */
    @Override
    public void biometricFailed() {
        biometricCheck.setShowing(false);

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Overload used for entries. It adds one to the stored month, so its keys have one-based
     * months, unlike the Calendar overload. Example: day 7 with stored month 0 gives a key
     * starting 07.01.
     */
    private String createDateFormat(int dayP, int monthP, int yearP) {
        return String.format(Locale.getDefault(), "%02d.%02d.%02d", dayP, monthP + 1, yearP);
    }

    /**
     * Wraps the base context in the saved language before the activity uses it, defaulting to en.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences pref = newBase.getSharedPreferences("Locale", MODE_PRIVATE);
        String language = pref.getString("Language", "en");
        super.attachBaseContext(LocaleHelper.wrap(newBase, language));
    }

    /**
     * Records when the user left. onResume compares against this through
     * Constants.isAwayTimePassed to decide on the biometric prompt.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Constants.awayFromAppTimeStart = System.currentTimeMillis();
        WebelinxAdManager.inApp = false;
    }

    /**
     * Runs on every return to the screen. The steps are: promotion once, ad listener rebinding,
     * reloads after CHANGED_ENTRY, background swap, daily reward, fingerprint card, and finally
     * the biometric decision, which re-arms lockRequest whenever no prompt is shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The promotion dialog opens by itself only once, when cross_promotion is yes and no
        // PROMO_ALARM flag is saved yet.
        SharedPreferences promoPref = getSharedPreferences("PROMO_DIARY_MAIN", MODE_PRIVATE);
        boolean promoAlarmed = promoPref.getBoolean("PROMO_ALARM", false);
        if (!promoAlarmed && getString(R.string.cross_promotion).equalsIgnoreCase("yes")) {
            showPromotion();
            promoPref.edit().putBoolean("PROMO_ALARM", true).apply();
        }
        WebelinxAdManager.inApp = true;
        if (WebelinxAdManager.getInstance() != null)
            WebelinxAdManager.getInstance().setAdManagerListener(this);

        if (CHANGED_ENTRY) {
            // The list reloads only if it is the visible view, while the calendar mood map is
            // always rebuilt. The flag is then cleared so this runs once per change, and a review
            // may be offered.
            if (calendarHolder.getVisibility() != View.VISIBLE) {
                if (isListBtnTapped) {
                    new ShowAllEntries().execute();
                } else {
                    new GetSpecificDayData().execute();
                }
            }
            new GetData().execute("");
            CHANGED_ENTRY = false;
            checkIftToShowReview();
        }
        if (currentBackground != Constants.getInstance().appBackground) {
            currentBackground = Constants.getInstance().appBackground;
            ImageView backgroundImage = findViewById(R.id.background);
            // The background index maps to a drawable named bg_<n>; for example, 4 becomes bg_4.
            // getIdentifier returns 0 when no such drawable exists.
            int ID = this.getResources().getIdentifier("bg_" + currentBackground, "drawable", this.getPackageName());
            if (backgroundImage != null) {
                try {
                    GlideApp.with(this).load(ID).into(backgroundImage);
                } catch (Exception | OutOfMemoryError e) {
                    Log.v("TAG", "OOM happened");
                }
            }
        }
        // Runs the daily reward check on every resume.
        isDailyAvailableAndShowDialog();
        if (lockActivityOpened)
            checkForFingerPrint();

        // The prompt shows only when a lock was requested, no prompt is already up, the user has
        // left at least once (start time above 0), and enough time has passed. Any other resume
        // re-arms lockRequest, so a navigation that cleared it skips exactly one prompt.
        if (biometricCheck.isLockRequest() && !biometricCheck.isShowing() && Constants.awayFromAppTimeStart > 0 && Constants.isAwayTimePassed()) {
            biometricCheck.showBiometricDialog();
        } else {
            biometricCheck.setLockRequest(true);
            biometricCheck.setShowing(false);
        }
    }

    /**
     * Builds a full-screen dialog listing PromotionAdapter items with dividers, closes it from its
     * cancel button, and logs a cross-promotion event each time it opens.
     */
    public void showPromotion() throws ActivityNotFoundException {
        final Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);
        dialog.setContentView(R.layout.promotion_dialog);
        RecyclerView recyclerView = dialog.findViewById(R.id.promotionRV);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        PromotionAdapter promotionAdapter = new PromotionAdapter(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(promotionAdapter);
        View cancelButton = dialog.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
        nikiAnalytics.crossPromoEvenDialog();
    }

    /**
     * An empty resName means the daily lottery: a random locked item is taken from the set and
     * loaded through Glide. A given name means the bonus reward: that item is shown as a plain
     * background resource with no video button. Either way the item is stored by saveUnlockedRes
     * and logged to analytics.
     */
    public void showDialogDailyReward(String resName) {
        final Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);
        dialog.setContentView(R.layout.daily_reward_dialog);
        if (resName.equalsIgnoreCase(""))
            unlockedRes = getResToUnlock();
        else
            unlockedRes = resName;
        // saveUnlockedRes writes the item to the LOCK preferences before the dialog is built, so
        // the write does not depend on what the user does in the dialog.
        saveUnlockedRes(unlockedRes);
        rewardImageView = dialog.findViewById(R.id.rewardImage);
        emotionName = dialog.findViewById(R.id.emotionName);
        lotteryInfoText = dialog.findViewById(R.id.lotteryInfoText);
        boolean shouldBeGif = false;
        if (resName.equalsIgnoreCase(""))
            shouldBeGif = true;
        else
            shouldBeGif = false;
        setRewardImage(rewardImageView, unlockedRes, emotionName, lotteryInfoText, shouldBeGif);
        rewardBtn = dialog.findViewById(R.id.watchRV_Button);
        TextView rewardText = dialog.findViewById(R.id.watchRV_TextView);
        bottomLine = dialog.findViewById(R.id.bottomLine);

        // The name must have the form prefix_number. For example, emotion_3 gives category emotion
        // and id 3 for the analytics event; a name whose second part is not numeric throws here.
        String[] params = unlockedRes.split("_");
        ContentItemModel contentItemModel = new ContentItemModel(Integer.parseInt(params[1]), unlockedRes, params[0], NikiAnalytics.daily);
        nikiAnalytics.logEventUnlockedItem(contentItemModel);

        View cancelButton = dialog.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        SharedPreferences pref = getSharedPreferences("LOCK", Context.MODE_PRIVATE);
        Set<String> set = new HashSet<>(pref.getStringSet(getString(R.string.forUnlock), new HashSet<>()));

        // The watch-video button is offered only for the daily pick, and only when a rewarded ad
        // is ready and some items are still locked. Otherwise the button, its label and the line
        // above it are hidden.
        if (checkRewardVideo() && set.size() > 0 && resName.equalsIgnoreCase(""))
            rewardBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (WebelinxAdManager.getInstance() != null) {
                        WebelinxAdManager.getInstance().showRewardVideoAd(MainActivity.this);
                        dialog.dismiss();
                    } else {
                        Toast.makeText(MainActivity.this, getString(R.string.rewardVideoNotAvailable), Toast.LENGTH_LONG).show();
                    }
                }
            });
        else {
            rewardBtn.setVisibility(View.GONE);
            rewardText.setVisibility(View.GONE);
            bottomLine.setVisibility(View.INVISIBLE);
        }

        dialog.show();
    }

    /**
     * Reports whether a rewarded ad is ready; false when there is no ad manager instance.
     */
    public boolean checkRewardVideo() {
        if (WebelinxAdManager.getInstance() != null)
            return WebelinxAdManager.getInstance().checkIfRewardIsReady();
        else {
            return false;
        }
    }

    /**
     * Chooses the image aspect ratio and caption from the resource name. Names containing emotion
     * get 1:1, the emotion's label taken from R.array.emotionNames at the numeric index after the
     * underscore, and the emotion caption. Names containing card get 400:150. Anything else is
     * treated as a background at 450:800.
     */
    private void setRewardImage(ImageView imageView, String unlockedRes, TextView emotionName, TextView lotteryText, boolean shouldBeGIF) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        int drawableResourceId = this.getResources().getIdentifier(unlockedRes, "drawable", this.getPackageName());

        if (unlockedRes.contains("emotion")) {
            params.dimensionRatio = "W, 1:1";
            emotionName.setVisibility(View.VISIBLE);
            String[] tokens = unlockedRes.split("_");
            int emotionValue = Integer.parseInt(tokens[1]);
            String[] emotionTypes = getResources().getStringArray(R.array.emotionNames);
            emotionName.setText(emotionTypes[emotionValue]);
            lotteryText.setText(getString(R.string.wonEmotionText));
        } else if (unlockedRes.contains("card")) {
            params.dimensionRatio = "W, 400:150";
            lotteryText.setText(getString(R.string.wonCardText));
        } else {
            params.dimensionRatio = "W, 450:800";
            lotteryText.setText(getString(R.string.wonBgText));
        }

        imageView.setLayoutParams(params);
        loadImage(drawableResourceId, imageView, shouldBeGIF);
    }

    /**
     * A gif-style load goes through Glide with a fresh ObjectKey signature, which gives a cache
     * key that never matches an earlier load, so the image is decoded anew. A plain load only sets
     * the view's background resource. Exceptions and OOM are logged and the view is left
     * unchanged.
     */
    private void loadImage(final int resID, final ImageView gifImageView, boolean shouldBeGif) {
        try {
            if (shouldBeGif) {
                ObjectKey signatureObj = new ObjectKey(new Object());
                GlideApp.with(MainActivity.this)
                        .load(resID)
                        .signature(signatureObj)
                        .into(gifImageView);
            } else {
                gifImageView.setBackgroundResource(resID);
            }
        } catch (Exception | OutOfMemoryError e) {
            Log.v("TAG", "OOM happened");
        }
    }

    /**
     * Picks a uniformly random name from the locked set and saves the set without it, so the same
     * item cannot be drawn twice. nextInt needs a non-empty set; the daily path checks the set
     * size before the dialog.
     */
    private String getResToUnlock() {
        SharedPreferences pref = getSharedPreferences("LOCK", Context.MODE_PRIVATE);
        Set<String> set = new HashSet<>(pref.getStringSet(getString(R.string.forUnlock), new HashSet<>()));
        Random random = new Random();
        int randomNumber = random.nextInt(set.size());
        String toUnlock = (String) set.toArray()[randomNumber];
        if (set.contains(toUnlock))
            set.remove(toUnlock);
        SharedPreferences.Editor editor = pref.edit();
        editor.putStringSet(getString(R.string.forUnlock), set);
        editor.apply();
        return toUnlock;
    }

    /**
     * Stores two flags for the resource in LOCK, <name> as false and <name>_present as true, and
     * puts the locked set back unchanged in the same apply.
     */
    private void saveUnlockedRes(String res) {
        SharedPreferences pref = getSharedPreferences("LOCK", Context.MODE_PRIVATE);
        Set<String> set = new HashSet<>(pref.getStringSet(getString(R.string.forUnlock), new HashSet<>()));
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(res, false);
        editor.putBoolean(res + "_present", true);
        editor.putStringSet(getString(R.string.forUnlock), set);
        editor.apply();

    }

    /**
     * On the first back press from the list, it only returns to the calendar. A press from the
     * calendar, or any press once ExitAd is true, clears the app's activities and tries the exit
     * ad before finishing.
     */
    @Override
    public void onBackPressed() {
        SharedPreferences exitAdSp = getSharedPreferences(getPackageName() + ".Exit", MODE_PRIVATE);
        boolean hasAlreadyPlayedExitScreen = exitAdSp.getBoolean("ExitAd", false);
        if (hasAlreadyPlayedExitScreen) {
            Constants.getInstance().clearActivities();
        } else {
            if (calendarHolder.getVisibility() == View.GONE) {
                try {
                    calendarVisibleListGone();
                } catch (Exception ex) {
                }
                return;
            } else {
                Constants.getInstance().clearActivities();
            }
        }
        // showAd returns whether an exit ad was shown. If it was, finish waits for the ad to be
        // dismissed or to fail; otherwise the activity finishes at once.
        boolean isAdShowing = AdManager.INSTANCE.showAd("exit", this, new IAdListener() {
            @Override
            public void onAdShowed(@Nullable String placementId) {
            }

            @Override
            public void onAdFailedToShow(@Nullable String placementId) {
                MainActivity.this.finish();
            }

            @Override
            public void onAdDismissed(@Nullable String placementId) {
                MainActivity.this.finish();
            }
        });

        if (!isAdShowing) {
            finish();
        }
    }

    /**
     * Toggles the action menu: it rotates the main button and animates the camera and text buttons
     * in or out, with clickability following the open state.
     */
    public void animateFAB() {

        if (fab_opened) {
            floatingActionButton.startAnimation(rotate_backward);
            cameraActionButton.startAnimation(fab_close);
            textActionButton.startAnimation(fab_close);
            cameraActionButton.setClickable(false);
            textActionButton.setClickable(false);
            fab_opened = false;
        } else {

            floatingActionButton.startAnimation(rotate_forward);
            cameraActionButton.startAnimation(fab_open);
            textActionButton.startAnimation(fab_open);
            cameraActionButton.setClickable(true);
            textActionButton.setClickable(true);
            fab_opened = true;

        }
    }

    /**
     * Logs the photo entry event, sets Constants.IMAGE_MODE to the new_main string for the picker,
     * clears lockRequest, and collapses the action menu after launching.
     */
    private void openPhotoPickedActivity() {
        logNewEntryEvent(NikiAnalytics.photoPickEntry);
        Constants.IMAGE_MODE = getString(R.string.new_main);
        biometricCheck.setLockRequest(false);
        startActivity(new Intent(MainActivity.this, PhotoPickerActivity.class));
        animateFAB();
    }

    /**
     * Uses a fresh analytics instance rather than the nikiAnalytics field.
     */
    private void logNewEntryEvent(String id) {
        NikiAnalytics nikiAnalytics = new NikiAnalytics();
        nikiAnalytics.diaryEntryEvent(id);
    }

    /**
     * Only the first grant result is read, and only for the storage request code. A grant opens
     * the picker; a denial explains the need through one of two dialogs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if (requestCode == REQUEST_EXTERNAL_STORAGE_CODE) {
                    openPhotoPickedActivity();
                }

            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {

                if (requestCode == REQUEST_EXTERNAL_STORAGE_CODE) {

                    // shouldShowRequestPermissionRationale is true after an ordinary denial, so
                    // the user is offered the request again. It is false once the system will no
                    // longer show the prompt, so the dialog sends the user to the app's settings
                    // page instead.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                        builder.setTitle(getString(R.string.permission_denied));
                        builder.setMessage(getString(R.string.permission_storage_gallery));
                        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                ActivityCompat.requestPermissions(MainActivity.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        REQUEST_EXTERNAL_STORAGE_CODE);
                            }
                        });
                        builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.show();

                    } else {
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                        builder.setTitle(getString(R.string.permission_denied));
                        builder.setMessage(getString(R.string.permission_storage_gallery_settings));
                        builder.setPositiveButton(getString(R.string.goToSettings), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivityForResult(intent, REQUEST_EXTERNAL_STORAGE_CODE);
                            }
                        });
                        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.show();
                    }
                }

            }
        }
    }

    @Override
    public void onBannerLoaded() {
    }

    @Override
    public void onInterstitialLoaded(String type) {
    }

    /**
     * Clears lockRequest so returning from the interstitial does not trigger the biometric prompt.
     */
    @Override
    public void onInterstitialShow(String string) {
        biometricCheck.setLockRequest(false);
    }

    /**
     * Marks the exit ad as played and runs onBackPressed again, which now takes the direct path:
     * clear activities, try showAd, then finish.
     */
    @Override
    public void onInterstitialClose(String type) {
        getSharedPreferences(getPackageName() + ".Exit", MODE_PRIVATE).edit().putBoolean("ExitAd", true).apply();
        onBackPressed();
    }

    @Override
    public void onNativeLoaded() {

    }

    @Override
    public void onBannerFailedToLoad() {

    }

    /**
     * Clears Glide's memory cache, resets ExitAd so the next session starts with the normal back
     * behaviour, tells the ad and in-app managers to release, and unregisters the install listener
     * registered in initAppUpdateManager.
     */
    @Override
    protected void onDestroy() {
        GlideApp.get(this).clearMemory();
        super.onDestroy();
        getSharedPreferences(getPackageName() + ".Exit", MODE_PRIVATE).edit().putBoolean("ExitAd", false).apply();
        if (WebelinxAdManager.getInstance() != null)
            WebelinxAdManager.getInstance().exitApp();
        if (InAppManager.getInstance() != null)
            InAppManager.getInstance().destroy();

        if (appUpdateManager != null) {
            Log.i("UpdateApp", "onDestroy");
            appUpdateManager.unregisterListener(installStateUpdatedListener);
        }
    }

    @Override
    public void onRewardedVideoEnds(String type, boolean completedTheAd) {
        // Only a completed video of the RewardVideo type earns the bonus, which is unlocked when
        // the app's CountDownTimer, started with the same value for both arguments, reaches
        // onFinish. Any other ending shows a toast asking the user to watch to the end.
        if (type.equalsIgnoreCase(getString(R.string.RewardVideo)) && completedTheAd) {
            new CountDownTimer(Constants.countDownTimerRewardVideo, Constants.countDownTimerRewardVideo) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    unlockBonusDailyReward();
                }
            }.start();
        } else {
            Toast.makeText(MainActivity.this, getString(R.string.watchRewardVideoUntilTheEnd), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Passes a concrete name, so showDialogDailyReward shows that item without a second video
     * offer.
     */
    private void unlockBonusDailyReward() {
        showDialogDailyReward(getResToUnlock());
    }

    private void createReviewManager() {
        reviewManager = ReviewManagerFactory.create(this);
        requestReviewInfo();
    }

    /**
     * Asks the review manager for a ReviewInfo ahead of time and keeps it, or null on failure, for
     * lunchReviewFlow.
     */
    private void requestReviewInfo() {
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                reviewInfo = task.getResult();
            } else {
                reviewInfo = null;
            }
        });
    }

    /**
     * Launches the review flow only when both the manager and the prefetched info exist. Worked
     * example with showInAppReviewAfter set to 3: on the first completed launch the count is 0, 0
     * % 3 is 0, so the flag stays false and the count becomes 1. On the next launch 1 % 3 is 1,
     * the flag becomes true, and checkIftToShowReview stops launching while the flag stays true.
     */
    private void lunchReviewFlow() {
        if (reviewInfo == null) {
            return;
        }
        if (reviewManager == null) return;
        Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);
        flow.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                SharedPreferences inAppSP = getSharedPreferences(getPackageName() + getString(R.string.inAppReviewSP), MODE_PRIVATE);
                int currentCount = inAppSP.getInt(getString(R.string.inAppReviewCountKey), 0);
                if ((currentCount % getResources().getInteger(R.integer.showInAppReviewAfter)) == 0) {
                    inAppSP.edit().putBoolean(getString(R.string.inAppReviewShownKey), false).apply();
                } else {
                    inAppSP.edit().putBoolean(getString(R.string.inAppReviewShownKey), true).apply();
                }
                currentCount = currentCount + 1;
                inAppSP.edit().putInt(getString(R.string.inAppReviewCountKey), currentCount).apply();
            }
        });
    }

    /**
     * Launches a review only while the shown flag in the review preferences is false, its default.
     */
    private void checkIftToShowReview() {
        SharedPreferences inAppSP = getSharedPreferences(getPackageName() + getString(R.string.inAppReviewSP), MODE_PRIVATE);
        boolean showInAppReview = inAppSP.getBoolean(getString(R.string.inAppReviewShownKey), false);
        if (!showInAppReview) {
            lunchReviewFlow();
        }
    }

    /**
     * Sends MODE 1 only when mode is null; a non-null mode adds no MODE extra. The entry id always
     * goes along, and lockRequest is cleared so returning skips the biometric prompt.
     */
    public void openEntryReader(String mode, int id) {
        Intent intent = new Intent(this, EntryReaderActivity.class);
        if (mode == null)
            intent.putExtra("MODE", 1);
        intent.putExtra("id", id);
        biometricCheck.setLockRequest(false);
        startActivityForResult(intent, NEW_ENTRY_CODE);
    }

    /**
     * Shows or hides the empty-list image and its arrow together.
     */
    public void isListEmpty(boolean isEmpty) {
        if (isEmpty) {
            emptyImageView.setVisibility(View.VISIBLE);
            arrowImg.setVisibility(View.VISIBLE);
        } else {
            emptyImageView.setVisibility(View.GONE);
            arrowImg.setVisibility(View.GONE);
        }
    }
}
