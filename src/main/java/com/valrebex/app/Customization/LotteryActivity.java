/*
 * Runs a daily lottery that unlocks one random item from the set of locked keys stored in the
 * "LOCK" preferences. onCreate gets the ticket count from getCurrentNumberOfTickets, which refills
 * four tickets and a random reward budget once a day has passed since the saved lottery time, or
 * else starts a one-second countdown. Each start press runs startLottery, which spends a ticket,
 * decides a win, saves any unlocked item, and after 2.5 seconds calls stopLottery to show the
 * result and, on the last ticket, save the time and start the countdown. A watched rewarded video
 * moves the saved time back eight hours, and when the countdown ends the activity relaunches
 * itself so onCreate refills the tickets.
 */
package com.valrebex.app.Customization;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.valrebex.app.Ads.WebelinxAdManager;
import com.valrebex.app.DiaryActivity;
import com.valrebex.app.DiaryApplication;
import com.valrebex.app.GlidePackage.GlideApp;
import com.valrebex.app.Helpers.Constants;
import com.valrebex.app.Helpers.CountDownTimer;
import com.valrebex.app.Helpers.FontTextView;
import com.valrebex.app.Helpers.LocaleHelper;
import com.valrebex.app.R;
import com.valrebex.app.analytics.ContentItemModel;
import com.valrebex.app.analytics.NikiAnalytics;
import com.valrebex.app.biometric.BiometricCheck;

import java.util.HashSet;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Also listens for ad events and biometric results, so ads can pause the countdown or close the
 * screen and a failed unlock can send the user to the home screen.
 */
public class LotteryActivity extends DiaryActivity implements WebelinxAdManager.AdManagerListener, BiometricCheck.BiometricCheckListener {
    //ONE_DAY_TO_MILI
    private final long TIME_TILL_NEXT_LOTTERY = 86400000;
    //eight_hours_to_ms
    private final long REWARD_TIME = 28800000;
    View backButton;
    CardView startButton;
    FontTextView startText, lotteryInfo, wonEmotionName, rewardDescTextView;
    View bgHolder;
    ImageView pin_0, pin_1, pin_2, pin_3, lotteryImage, emotionImage, bgImage;
    AnimationDrawable frameAnimation;
    BiometricCheck biometricCheck;
    /**
     * Set while a draw animates. It blocks a second start press and the back button until
     * stopLottery clears it.
     */
    boolean startedLottery = false;
    /**
     * Mirrors the stored ticket count. Values 1 to 4 fill that many pins and any other value shows
     * all pins empty.
     */
    int numberOfTickets = 1;
    /**
     * A cancelled java.util.Timer cannot schedule again, so each place that stops the countdown
     * creates a new Timer before calling startTimer.
     */
    Timer timer;
    private TimerTask timerTask;
    NikiAnalytics nikiAnalytics;
    SharedPreferences sharedPrefNotif;
    /**
     * timeLeft is the milliseconds until the next refill, lowered by each tick. timeTemp holds
     * timeLeft as it was when a rewarded video was started.
     */
    long timeLeft, timeTemp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locale and layout are set inside a try block; if either fails, a toast is shown and the
        // screen closes before any view is touched.
        try {
            LocaleHelper.setAppLocale(this);
            setContentView(R.layout.activity_lottery);
        } catch (Exception | OutOfMemoryError e) {
            Toast.makeText(this, getString(R.string.errorTryAgainText), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        //biometric
        biometricCheck = new BiometricCheck(this);
        biometricCheck.setBiometricCheckListener(this);
        nikiAnalytics = new NikiAnalytics();
        sharedPrefNotif = getSharedPreferences("NOTIFICATION", MODE_PRIVATE);
        // Runs before initAllViews because it looks up the reward button itself. It needs only the
        // layout that was just set.
        rewardVideoFunction();
        initAllViews();
        // The listener is attached only if the ad manager singleton exists after construction, so
        // ad callbacks may never arrive.
        new WebelinxAdManager(this, false);
        if (WebelinxAdManager.getInstance() != null) {
            WebelinxAdManager.getInstance().setAdManagerListener(this);
        }
        int appBackground = Constants.getInstance().appBackground;
        ImageView backgroundImage = findViewById(R.id.background);
        // The background is resolved by name from the stored index, so index 3 looks up drawable
        // "bg_3". A missing name gives id 0.
        int bg = getResources().getIdentifier("bg_" + appBackground, "drawable", getPackageName());

        if (backgroundImage != null) {
            try {
                Glide.with(this)
                        .load(bg)
                        .into(backgroundImage);
            } catch (Exception | OutOfMemoryError e) {
                Log.v("TAG", "OOM happened");
            }
        }
        // stopLottery looks up a won emotion's name in this array using the number parsed from the
        // unlocked key.
        emotionNames = getResources().getStringArray(R.array.emotionNames);
        // Must exist before getCurrentNumberOfTickets, because that call may start the countdown
        // on this timer.
        timer = new Timer();
        numberOfTickets = getCurrentNumberOfTickets();
        updateTickets();
        lotteryImage.setVisibility(View.VISIBLE);
        try {
            // The lottery drawable is expected to be a frame animation. If setting or casting it
            // fails, a single still frame is loaded instead and frameAnimation stays null.
            lotteryImage.setBackgroundResource(R.drawable.lotery);
            frameAnimation = (AnimationDrawable) lotteryImage.getBackground();
        } catch (Exception | OutOfMemoryError e) {
            if (lotteryImage != null) {
                try {
                    Glide.with(this)
                            .load(R.drawable.lotery_1)
                            .into(lotteryImage);
                } catch (OutOfMemoryError e1) {
                    Log.v("TAG", "OOM happened");
                }
            }

        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The start listener is attached only when tickets exist at creation. With zero tickets
        // the button stays inert until the activity is relaunched.
        if (numberOfTickets > 0) {
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!startedLottery) {
                        if (checkForTickets()) {
                            startedLottery = true;
                            startLottery();
                        }
                    }
                }
            });
        }
        // Runs last so that, when nothing is left to unlock, its message replaces any text set
        // above and the stored ticket count is set to four.
        checkAllUnlocked();
    }

    private void initAllViews() {
        startText = findViewById(R.id.startText);
        lotteryInfo = findViewById(R.id.lotteryInfoText);
        wonEmotionName = findViewById(R.id.emotionName);
        pin_0 = findViewById(R.id.pin_0);
        pin_1 = findViewById(R.id.pin_1);
        pin_2 = findViewById(R.id.pin_2);
        pin_3 = findViewById(R.id.pin_3);
        backButton = findViewById(R.id.backButton);
        startButton = findViewById(R.id.startButton);
        lotteryImage = findViewById(R.id.lotteryImage);
        emotionImage = findViewById(R.id.emotionImage);
        bgImage = findViewById(R.id.bgImage);
        bgHolder = findViewById(R.id.bgHolder);
        rewardDescTextView = findViewById(R.id.rewardDescText);
    }

    private void checkAllUnlocked() {
        //get list of items
        SharedPreferences sharedPrefl = getSharedPreferences("LOCK", MODE_PRIVATE);
        // The stored string set is copied, because a set returned by SharedPreferences must not be
        // modified.
        Set<String> forUnlock = new HashSet<>(sharedPrefl.getStringSet(getString(R.string.forUnlock), new HashSet<>()));
        //get items
        if (forUnlock.isEmpty()) {
            if (frameAnimation != null) {
                frameAnimation.stop();
            }
            lotteryInfo.setText(R.string.unlockedEverythingText);
            startedLottery = false;
            //when everything is unlocked we give user only pin full
            SharedPreferences.Editor e = sharedPrefl.edit();
            // Only the stored count changes here. The in-memory numberOfTickets and the pins keep
            // their current values.
            e.putInt(getString(R.string.numberOfTickets), 4).apply();
        }
    }
    //REMOVE ONE USE
    void useTicket() {
        // The count is lowered, saved, and then the pins are redrawn; for example, four tickets
        // become three and pin_3 turns empty.
        numberOfTickets--;
        SharedPreferences sharedPref = getSharedPreferences("LOCK", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(getString(R.string.numberOfTickets), numberOfTickets);
        editor.apply();
        updateTickets();
    }

    private void updateTickets() {
        try {
            // Pins fill from pin_0 upward, so a count of 3 fills pin_0 to pin_2 and leaves pin_3
            // empty.
            switch (numberOfTickets) {
                case 1: {
                    Glide.with(this).load(R.drawable.pin_empty).into(pin_3);
                    Glide.with(this).load(R.drawable.pin_empty).into(pin_2);
                    Glide.with(this).load(R.drawable.pin_empty).into(pin_1);
                    Glide.with(this).load(R.drawable.pin_full).into(pin_0);
                }
                break;
                case 2: {
                    Glide.with(this).load(R.drawable.pin_empty).into(pin_3);
                    Glide.with(this).load(R.drawable.pin_empty).into(pin_2);
                    Glide.with(this).load(R.drawable.pin_full).into(pin_1);
                    Glide.with(this).load(R.drawable.pin_full).into(pin_0);
                }
                break;
                case 3: {
                    GlideApp.with(this).load(R.drawable.pin_empty).into(pin_3);
                    GlideApp.with(this).load(R.drawable.pin_full).into(pin_2);
                    GlideApp.with(this).load(R.drawable.pin_full).into(pin_1);
                    GlideApp.with(this).load(R.drawable.pin_full).into(pin_0);
                }
                break;
                case 4: {
                    GlideApp.with(this).load(R.drawable.pin_full).into(pin_3);
                    GlideApp.with(this).load(R.drawable.pin_full).into(pin_2);
                    GlideApp.with(this).load(R.drawable.pin_full).into(pin_1);
                    GlideApp.with(this).load(R.drawable.pin_full).into(pin_0);
                }
                break;
                default:
                    GlideApp.with(this).load(R.drawable.pin_empty).into(pin_3);
                    GlideApp.with(this).load(R.drawable.pin_empty).into(pin_2);
                    GlideApp.with(this).load(R.drawable.pin_empty).into(pin_1);
                    GlideApp.with(this).load(R.drawable.pin_empty).into(pin_0);
                    break;
            }
        } catch (Exception | OutOfMemoryError e) {
            Log.v("TAG", "OOM happened");
        }
    }

    /**
     * Set by startLottery and read by stopLottery after the animation delay, so both must see the
     * same draw.
     */
    boolean giveReward = false;
    boolean startedRecreate = false;
    /**
     * Holds the key of the item just won. stopLottery splits it on "_" and parses the second part
     * as an integer, so keys need that form.
     */
    String unlocked;
    String[] emotionNames;

    void startLottery() {
        //change ui
        lotteryInfo.setText(R.string.pleaseWaitText);
        wonEmotionName.setVisibility(View.INVISIBLE);
        emotionImage.setVisibility(View.INVISIBLE);
        bgHolder.setVisibility(View.INVISIBLE);
        lotteryImage.setVisibility(View.VISIBLE);
        //start
        try {
            if (frameAnimation != null) {
                frameAnimation.start();
            }
        } catch (Exception | OutOfMemoryError e) {
            if (lotteryImage != null) {
                try {
                    GlideApp.with(this)
                            .load(R.drawable.lotery_2)
                            .into(lotteryImage);
                } catch (OutOfMemoryError e1) {
                    Log.v("TAG", "OOM happened");
                }
            }

        }

        //get list of items
        SharedPreferences sharedPrefLocks = getSharedPreferences("LOCK", MODE_PRIVATE);
        Set<String> forUnlock = new HashSet<>(sharedPrefLocks.getStringSet(getString(R.string.forUnlock), new HashSet<>()));

        // numberOfRewards is how many wins remain in the current set of tickets. usesLeft defaults
        // to 3, which marks a player's first round.
        int numberOfRewards = sharedPrefLocks.getInt(getString(R.string.numberOfRewards), 0);
        int usesLeft = sharedPrefLocks.getInt(getString(R.string.firstUseLottery), 3);
        SharedPreferences.Editor editorLock = sharedPrefLocks.edit();

        //pick reward
        if (!forUnlock.isEmpty()) {
            Random rand = new Random();
            int random;
            // numberOfUses is the number of draws left beyond the remaining rewards. With 4
            // tickets and 2 rewards it is 2, so the draw is random; with 2 tickets and 2 rewards
            // it is 0, so the win is forced and every reward is handed out before the tickets run
            // out.
            int numberOfUses = numberOfTickets - numberOfRewards;
            //pick random number 0-99
            if (numberOfRewards > 0) {
                //when there is no more uses but rewards still remain then we give 100% reward chance
                if (numberOfUses > 0) {
                    //check if lotery won
                    random = rand.nextInt(100);
                    // nextInt(100) yields 0 to 99, and the 45 values from 55 up win, giving a 45%
                    // chance.
                    giveReward = random >= 55;
                } else {
                    //100% win
                    giveReward = true;
                }

            } else {
                //100% loose.
                giveReward = false;
            }
            // The ticket is spent before the first-use rules below, so numberOfTickets already
            // shows the tickets left after this draw.
            useTicket();

            //special case for first use
            if (usesLeft > 0) {
                //if it's first use
                if (usesLeft == 3) {
                    //100% win
                    giveReward = true;
                } else {
                    //check if lotery won
                    giveReward = numberOfTickets > 0;
                }
            }
            //give reward
            if (giveReward) {
                numberOfRewards--;
                // A random index into the set's array form picks the item, so each remaining key
                // is equally likely.
                int randomIndex = rand.nextInt(forUnlock.size());
                //success
                unlocked = (String) forUnlock.toArray()[randomIndex];
                if (forUnlock.contains(unlocked))
                    forUnlock.remove(unlocked);
                // The item's lock flag is set to false and a "_present" flag is set. The shrunken
                // set and the new reward count go out in the same apply.
                editorLock.putBoolean(unlocked, false);
                editorLock.putBoolean(unlocked + "_present", true);
                editorLock.putStringSet(getString(R.string.forUnlock), forUnlock);
                editorLock.putInt(getString(R.string.numberOfRewards), numberOfRewards);
                editorLock.apply();
            }
            // usesLeft drops only when a round's last ticket is used, so the first-use rules last
            // for three full rounds of tickets.
            if (numberOfTickets == 0 && usesLeft > 0) {
                usesLeft--;
                editorLock.putInt(getString(R.string.firstUseLottery), usesLeft).apply();
            }
            // The helper countdown gives the animation 2500 ms before the result is shown.
            // Exceptions from stopLottery are swallowed, so a failed result screen leaves the
            // lottery state as it was.
            new CountDownTimer(2500, 500) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    try {
                        stopLottery();
                    } catch (Exception ignored) {
                    }
                }
            }.start();
        } else {
            // Nothing is left to unlock, so the draw ends at once. The stored ticket count is set
            // to four, and no ticket is spent.
            if (frameAnimation != null) {
                frameAnimation.stop();
            }
            lotteryInfo.setText(R.string.unlockedEverythingText);
            startedLottery = false;
            editorLock.putInt(getString(R.string.numberOfTickets), 4);
            editorLock.apply();
        }

    }

    void stopLottery() {

        // Cleared first so that the start button and back navigation work again whatever path
        // follows.
        startedLottery = false;
        if (frameAnimation != null) {
            frameAnimation.stop();
            // The animation is reset to its first frame so the next draw starts from the same
            // picture.
            frameAnimation.selectDrawable(0);
        }
        if (giveReward) {
            lotteryImage.setVisibility(View.INVISIBLE);
            // The drawable shares the unlocked key's name. The key's parts give the analytics
            // item: for "emotion_7", the type is "emotion" and the id is 7.
            int dr = getResources().getIdentifier(unlocked, "drawable", getPackageName());
            String[] array = unlocked.split("_");
            int emotionId = Integer.parseInt(array[1]);
            ContentItemModel model = new ContentItemModel(emotionId, unlocked, array[0], "lottery");
            nikiAnalytics.logEventUnlockedItem(model);
            //emotion won
            if (unlocked.contains("emotion")) {
                if (emotionImage != null) {
                    try {
                        GlideApp.with(this)
                                .load(dr)
                                .into(emotionImage);
                    } catch (Exception | OutOfMemoryError e) {
                        Log.v("TAG", "OOM happened");
                    }
                    emotionImage.setVisibility(View.VISIBLE);
                }
                // The id parsed from the key indexes the emotion names, so it must be within the
                // array's range.
                wonEmotionName.setText(emotionNames[emotionId]);
                wonEmotionName.setVisibility(View.VISIBLE);
                lotteryInfo.setText(R.string.wonEmotionText);
            } else {
                //background or card won
                if (bgImage != null) {
                    try {
                        GlideApp.with(this)
                                .load(dr)
                                .into(bgImage);
                    } catch (Exception | OutOfMemoryError e) {
                        Log.v("TAG", "OOM happened");
                    }
                }
                bgHolder.setVisibility(View.VISIBLE);
                // Any key without "emotion" shows in the background holder; the text then depends
                // on whether the key contains "card".
                if (unlocked.contains("card")) {
                    lotteryInfo.setText(R.string.wonCardText);
                } else {
                    lotteryInfo.setText(R.string.wonBgText);
                }
            }
        } else {
            lotteryInfo.setText(R.string.lostlotteryText);
        }
        //notification
        if (numberOfTickets == 0) {
            // save date and disable tickets
            SharedPreferences sharedPref = getSharedPreferences("LOCK", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            // The time of the last draw is saved. getCurrentNumberOfTickets adds one day to it to
            // decide when tickets refill.
            long currentTime = System.currentTimeMillis();
            editor.putLong(getString(R.string.lotteryTime), currentTime);
            editor.apply();
            // The countdown starts from a full day, matching the saved time.
            timeLeft = TIME_TILL_NEXT_LOTTERY;
            DiaryApplication.sendNotification(getString(R.string.reminderLotteryText), TIME_TILL_NEXT_LOTTERY, DiaryApplication.lotteryNotificationId, false);
            // Writes false to a flag in the "NOTIFICATION" preferences, keyed by the timer code.
            putBooleanLotteryOn();
            if (getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).getBoolean("lottery_on", true)) {
                DiaryApplication.sendNotification(getString(R.string.reminderLotteryText), TIME_TILL_NEXT_LOTTERY, DiaryApplication.lotteryNotificationId, false);
            }
            startTimer();
        }
    }

    /**
     * Called on every countdown tick, so the reward button appears or hides as soon as the ad
     * manager reports whether a reward ad is ready. Visibility is changed only when it differs.
     */
    private void checkRewardedVideo() {
        if (WebelinxAdManager.getInstance() != null &&
                WebelinxAdManager.getInstance().checkIfRewardIsReady()) {
            if (rewardHolder != null) {
                if (rewardHolder.getVisibility() != View.VISIBLE) {
                    rewardHolder.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (rewardHolder != null) {
                if (rewardHolder.getVisibility() == View.VISIBLE) {
                    rewardHolder.setVisibility(View.GONE);
                }
            }
        }
    }

    CardView rewardHolder;

    /**
     * Binds the reward button. The click resets the screen to the waiting state, stops the
     * countdown and opens the reward ad.
     */
    private void rewardVideoFunction() {
        rewardHolder = findViewById(R.id.rewardButton);
        rewardHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WebelinxAdManager.getInstance() != null) {
                    if (emotionImage != null) {
                        emotionImage.setVisibility(View.INVISIBLE);
                    }
                    if (bgHolder != null) {
                        bgHolder.setVisibility(View.INVISIBLE);
                    }
                    if (wonEmotionName != null) {
                        wonEmotionName.setVisibility(View.INVISIBLE);
                    }
                    if (lotteryImage != null) {
                        lotteryImage.setVisibility(View.VISIBLE);
                    }
                    if (lotteryInfo != null) {
                        lotteryInfo.setText(R.string.comeBackText);
                    }
                    if (timer != null) {
                        // The countdown is stopped while the ad plays. onRewardedVideoEnds creates
                        // a new Timer because a cancelled one cannot be reused.
                        timer.cancel();
                        timer.purge();
                    }
                    if (timerTask != null) {
                        timerTask.cancel();
                        timer.purge();
                    }
                    // reduceTime later subtracts timeLeft from this snapshot, so any time the
                    // countdown lost after the click is taken off the wait as well.
                    timeTemp = timeLeft;
                    WebelinxAdManager.getInstance().showRewardVideoAd(LotteryActivity.this);
                }
            }
        });
    }

    boolean checkForTickets() {
        return numberOfTickets > 0;
    }

    /**
     * Returns the stored ticket count and sets timeLeft. At zero tickets it either refills the
     * tickets or starts the countdown.
     */
    int getCurrentNumberOfTickets() {
        //get prefs
        SharedPreferences sharedPref = getSharedPreferences("LOCK", MODE_PRIVATE);

        //get current time
        long currentTime = System.currentTimeMillis();
        long savedTime = sharedPref.getLong(getString(R.string.lotteryTime), 0);
        // Example: with the lottery time saved at T and the current time T+20h, timeLeft is 4h.
        // With no saved time the default 0 makes timeLeft negative and the refill condition below
        // true.
        timeLeft = TIME_TILL_NEXT_LOTTERY - (currentTime - savedTime);
        int numberOfTickets = sharedPref.getInt(getString(R.string.numberOfTickets), 0);

        SharedPreferences.Editor editor = sharedPref.edit();
        if (numberOfTickets == 0) {
            // Tickets refill only once the count has reached zero and a full day has passed since
            // the saved time.
            if (currentTime > savedTime + TIME_TILL_NEXT_LOTTERY) {
                numberOfTickets = 4;
                editor.putInt(getString(R.string.numberOfTickets), 4);
                Random rand = new Random();
                // nextInt(3) gives 0, 1 or 2, and the first two get 2 added, so 0 becomes 2, 1
                // becomes 3 and 2 stays 2. The reward budget is therefore 2 or 3.
                int random = rand.nextInt(3);
                if (random < 2) {
                    random += 2;
                }
                editor.putInt(getString(R.string.numberOfRewards), random);
                editor.apply();
            } else {
                if (lotteryInfo != null) {
                    lotteryInfo.setText(R.string.comeBackText);
                }
                // Requires the timer field to be created already, which onCreate ensures.
                startTimer();
            }
        }

        return numberOfTickets;
    }

    void startTimer() {
        // The task runs on the timer's thread and only posts work to the UI thread, so timeLeft
        // and the views change on the main thread.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first run has no delay, so the display drops by one second as soon
                        // as the countdown starts.
                        timeLeft -= 1000;
                        // Once 500 ms or less remains, the countdown stops and the activity
                        // relaunches, which refills the tickets in onCreate.
                        if (timeLeft > 500) {
                            String timeLeftString = milliToTimeFormat(timeLeft);
                            startText.setText(timeLeftString);
                            checkRewardedVideo();
                            if (rewardHolder.getVisibility() == View.VISIBLE) {
                                //set reward time
                                long rewardLatestTime = timeLeft - REWARD_TIME;
                                if (rewardLatestTime < 0) {
                                    rewardLatestTime = 0;
                                }
                                String timeLeftReward = timeLeftString + "  ->  " + milliToTimeFormat(rewardLatestTime);
                                rewardDescTextView.setText(timeLeftReward);
                            }
                        } else {
                            timer.cancel();
                            //set tickets then start again
                            startLotteryAgain();
                        }
                    }
                });
            }
        };
        timer.schedule(timerTask, 0, 1000); //executes in every 1000 ms
    }

    /**
     * Hours are not wrapped, so a full day shows as 24:00:00. For example, 3,723,000 ms gives
     * 01:02:03. Locale.US keeps the digits ASCII.
     */
    private String milliToTimeFormat(long time) {
        return String.format(Locale.US, "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(time),
                TimeUnit.MILLISECONDS.toMinutes(time) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(time) % TimeUnit.MINUTES.toSeconds(1)
        );
    }

    private void startLotteryAgain() {
        // The flag makes sure only the first caller, whether the countdown or reduceTime, starts
        // the new instance.
        if (!startedRecreate) {
            startedRecreate = true;
            startActivity(new Intent(this, LotteryActivity.class));
            finish();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences prefs = newBase.getSharedPreferences("Locale",
                Context.MODE_PRIVATE);
        // The context is wrapped with the saved language, English by default, before any resources
        // are read.
        String language = prefs.getString("Language", "en");
        super.attachBaseContext(LocaleHelper.wrap(newBase, language));
    }

    @Override
    public void onResume() {
        super.onResume();
        WebelinxAdManager.inApp = true;

        // The lock dialog appears only if a lock is requested, none is showing, and the user has
        // been away long enough. Otherwise the lock is re-armed for the next resume.
        if (biometricCheck.isLockRequest() && !biometricCheck.isShowing() && Constants.awayFromAppTimeStart > 0
                && Constants.isAwayTimePassed()) {
            biometricCheck.showBiometricDialog();
        } else {
            biometricCheck.setLockRequest(true);
            biometricCheck.setShowing(false);
        }
        // Integer.MIN_VALUE means no custom button colour is set. The colour is applied only when
        // one is set and differs from the current one.
        if (Constants.getInstance().buttonsColor != Integer.MIN_VALUE && Constants.getInstance().buttonsColor != startButton.getCardBackgroundColor().getDefaultColor()) {
            startButton.setCardBackgroundColor(Constants.getInstance().buttonsColor);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does nothing during a draw.
        if (!startedLottery) {
            // If an interstitial is shown, closing waits for onInterstitialClose; otherwise the
            // countdown stops and the screen closes now.
            boolean ignore = WebelinxAdManager.getInstance() != null && WebelinxAdManager.getInstance().showAd(this, getString(R.string.Ad));
            if (!ignore) {
                if (timer != null) {
                    timer.cancel();
                }
                if (timerTask != null) {
                    timerTask.cancel();
                }
                finish();
            }
        }
    }

    @Override
    public void onBannerLoaded() {
    }

    @Override
    public void onBannerFailedToLoad() {
    }

    @Override
    public void onInterstitialLoaded(String adUnit) {
    }

    @Override
    public void onInterstitialShow(String adUnit) {
        // Stops the lock dialog from appearing when the user returns from the ad.
        biometricCheck.setLockRequest(false);
    }

    @Override
    public void onInterstitialClose(String adUnit) {
        // The countdown is stopped before closing so that no ticks run after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        finish();
    }

    @Override
    public void onRewardedVideoEnds(String adUnit, boolean rewardGained) {
        // A fresh Timer replaces the one cancelled when the ad started.
        timer = new Timer();
        // Time is cut only when the finished ad is the reward unit and the reward was earned.
        // Every other ending goes to resetTime after the same 300 ms delay.
        if (adUnit.equalsIgnoreCase(getResources().getString(R.string.RewardVideo)) && rewardGained) {
            //manage reward
            new CountDownTimer(300, 300) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    reduceTime();
                }
            }.start();
        } else {
            new CountDownTimer(300, 300) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    resetTime();
                }
            }.start();
        }
    }

    /**
     * Restarts the countdown from the unchanged timeLeft, logs the failed watch and tells the user
     * to watch the whole video.
     */
    private void resetTime() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        if (timerTask != null) {
            timerTask.cancel();
            timer.purge();
        }
        timer = new Timer();
        startTimer();
        nikiAnalytics.lotteryRewardVideoWatchedEvent("failed");
        Toast.makeText(this, getString(R.string.watchRewardVideoUntilTheEnd), Toast.LENGTH_LONG).show();
    }

    private void reduceTime() {
        // With less than eight hours left, a reward ends the wait: the saved time moves back and
        // the activity relaunches with fresh tickets.
        if (timeLeft < REWARD_TIME) {
            timeLeft = 0;
            nikiAnalytics.lotteryRewardVideoWatchedEvent("unlocked");
            updateSharedPref();
            startLotteryAgain();
        } else {
            // Example: if timeTemp was 10h and timeLeft is still 10h, timeTemp becomes 0 and
            // timeLeft drops to 10h - 8h = 2h.
            timeTemp -= timeLeft;
            timeLeft -= timeTemp + REWARD_TIME;
            updateSharedPref();
            // Time is still left, so the reminder is rescheduled for the new timeLeft and a fresh
            // countdown starts.
            if (timeLeft > 0) {
                DiaryApplication.sendNotification(getString(R.string.reminderLotteryText), timeLeft, DiaryApplication.lotteryNotificationId, true);
                putBooleanLotteryOn();
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                }
                if (timerTask != null) {
                    timerTask.cancel();
                    timer.purge();
                }
                timer = new Timer();
                nikiAnalytics.lotteryRewardVideoWatchedEvent("watched");
                startTimer();
            } else {
                nikiAnalytics.lotteryRewardVideoWatchedEvent("unlocked");
                startLotteryAgain();
            }
        }
    }

    /**
     * Marks the lottery timer flag as false in the notification preferences.
     */
    private void putBooleanLotteryOn() {
        SharedPreferences.Editor editor = sharedPrefNotif.edit();
        editor.putBoolean(String.valueOf(DiaryApplication.LOTTERY_TIMER_CODE), false);
        editor.apply();
    }

    private void updateSharedPref() {
        //get prefs
        SharedPreferences sharedPref = getSharedPreferences("LOCK", MODE_PRIVATE);
        //move the saved time back by the reward time
        SharedPreferences.Editor editor = sharedPref.edit();
        long savedTime = sharedPref.getLong(getString(R.string.lotteryTime), 0);
        // Because the refill check compares the current time with this value plus one day, the
        // next relaunch finds tickets eight hours sooner.
        editor.putLong(getString(R.string.lotteryTime), savedTime - REWARD_TIME);
        editor.apply();
    }

    @Override
    public void onNativeLoaded() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume compares against this timestamp to decide whether to show the lock dialog.
        Constants.awayFromAppTimeStart = System.currentTimeMillis();
        WebelinxAdManager.inApp = false;
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no task posts to a destroyed activity. Glide's memory cache is
        // then cleared.
        if (timer != null) {
            timer.cancel();
        }
        GlideApp.get(this).clearMemory();
        super.onDestroy();
    }

    // -----------------  TOUCH ID -----------------------------------
    @Override
    public void biometricSucceeded() {
        // Success clears the showing and lock flags, so the dialog does not return until onResume
        // re-arms it.
        biometricCheck.setShowing(false);
        biometricCheck.setLockRequest(false);
    }

    @Override
    public void biometricFailed() {
        biometricCheck.setShowing(false);
        // On failure, the user is sent to the home screen; this activity is left as it is.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }
}
