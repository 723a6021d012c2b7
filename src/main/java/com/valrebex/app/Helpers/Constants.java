/*
 * Lazily created singleton that shares UI state between screens: a stack of open activities,
 * drawable lists found by name prefix, and the chosen button color and background. The static
 * away-timer pair lets screens lock again after an absence: a screen stores the time on pause, and
 * isAwayTimePassed compares it with the one-minute threshold and then clears it.
 */
package com.valrebex.app.Helpers;

import android.app.Activity;
import android.content.Context;

import com.valrebex.app.MainActivity;
import com.valrebex.app.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Constants {

    private static Constants ourInstance;
    /**
     * Kept in the order added; the last element is treated as the top.
     */
    private List<Activity> activities;
    public MainActivity mainActivity;
    public ArrayList<Integer> emotions;
    public static final long awayFromAppTimeThreshold = TimeUnit.MINUTES.toMillis(1);
    public static long awayFromAppTimeStart = 0;
    public static final long countDownTimerRewardVideo = 300;
    public static final float lockedItemsAlpha = 0.5f;
    public static final int BIOMETRIC_SUCCESS = 1;
    public static final int BIOMETRIC_ERROR_NO_HARDWARE = 2;
    public static final int BIOMETRIC_ERROR_HW_UNAVAILABLE = 3;
    public static final int BIOMETRIC_ERROR_NONE_ENROLLED = 4;
    public static String IMAGE_MODE;


    public ArrayList<Integer> uids;
    public ArrayList<String> names;
    public ArrayList<Integer> backgrounds;
    public ArrayList<Integer> cards;
    /**
     * Integer.MIN_VALUE means no color was chosen, and screens then keep their own color.
     */
    public int buttonsColor = Integer.MIN_VALUE;
    public int appBackground;

    /**
     * Example: a pause 90 000 ms ago exceeds 60 000 and gives true. Clearing the start means each
     * pause is judged once. Callers test for a non-zero start first, since a start of zero would
     * make every call true.
     */
    public static boolean isAwayTimePassed() {
        boolean result = ((System.currentTimeMillis() - awayFromAppTimeStart) > awayFromAppTimeThreshold);
        awayFromAppTimeStart = 0;
        return result;
    }

    public static Constants getInstance() {
        if (Constants.ourInstance == null) {
            Constants.ourInstance = new Constants();
            Constants.ourInstance.activities = new ArrayList<>();
        }
        return Constants.ourInstance;
    }

    public void setMainActivity(MainActivity activity) {
        this.mainActivity = activity;
    }

    public void addActivity(Activity activity) {
        if (!ourInstance.activities.contains(activity)) {
            ourInstance.activities.add(activity);
        }
    }

    /**
     * Finishes and pops the newest activity; does nothing when the list is empty.
     */
    public void removeActivity() {

        if (ourInstance.activities.size() > 0) {
            if (ourInstance.activities.get(ourInstance.activities.size() - 1) != null) {
                ourInstance.activities.get(ourInstance.activities.size() - 1).finish();
            }
            ourInstance.activities.remove(ourInstance.activities.size() - 1);
        }
    }

    public void clearActivities() {
        try {
            for (Activity activity : ourInstance.activities) {
                if (activity != null) {
                    activity.finish();
                }
            }
            ourInstance.activities.clear();
        } catch (ConcurrentModificationException e) {
        }

    }

    /**
     * Keeps field names made of the prefix followed by a digit, so "bg_" matches "bg_12" but not
     * "bg_dark". Names go into a fresh list and ids go into drawables, both in field order.
     */
    public void listRaw(String name, Context context, ArrayList<Integer> drawables) {
        int drawableResourceId;
        Field[] ID_Fields = R.drawable.class.getFields();
        if (drawables != null) {
            drawables.clear();
        }
        if (names != null) {
            names.clear();
        }
        names = new ArrayList<>();

        for (Field id : ID_Fields) {
            if (id.getName().startsWith(name) && Character.isDigit(id.getName().charAt(name.length()))) {
                drawableResourceId = context.getResources().getIdentifier(id.getName(), "drawable", context.getPackageName());
                names.add(id.getName());
                if (drawables != null) {
                    drawables.add(drawableResourceId);
                }
            }
        }
    }

}
