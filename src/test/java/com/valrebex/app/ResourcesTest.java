/*
 * Inflates every generated binding class in the app's databinding package, then builds every
 * activity listed in the manifest under Robolectric. It collects each failure together with its
 * innermost cause instead of stopping at the first one, so the single final assertion reports all
 * broken layouts and screens at once.
 */
package com.valrebex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.common.reflect.ClassPath;
import com.valrebex.app.Ads.WebelinxAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void everyLayoutBindsAndEveryActivityCreates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> failures = new ArrayList<>();
        // each *Binding class finds every id of its layout with the view type it declares
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme));
        int bound = 0;
        for (ClassPath.ClassInfo info : ClassPath.from(getClass().getClassLoader()).getTopLevelClasses("com.valrebex.app.databinding")) {
            try {
                Class.forName(info.getName()).getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                bound++;
            } catch (Exception e) {
                failures.add(info.getSimpleName() + ": " + rootCause(e));
            }
        }
        // The binding count is fixed at 55, and classes that threw are counted through failures,
        // so adding or removing a layout means updating this number.
        assertEquals(55, bound + failures.size());
        // each activity of the manifest creates and shows its layout (the screens catch a failed setContentView)
        WebelinxAdManager.instance = null; // a static singleton left by earlier tests
        for (ActivityInfo activity : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            try {
                // setup() drives the activity through create, start, postCreate, resume and
                // visible, so a crash anywhere in that lifecycle lands in the catch below.
                Activity screen = Robolectric.buildActivity(Class.forName(activity.name).asSubclass(Activity.class), new Intent()).setup().get();
                // Runs the tasks posted to the main looper during creation, so a failure in posted
                // work is caught for this activity and not for a later one.
                shadowOf(Looper.getMainLooper()).idle();
                // A screen that catches a failed setContentView still creates without throwing, so
                // an empty content frame is the only sign that its layout failed.
                if (((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount() == 0) failures.add(activity.name + ": no layout");
            } catch (Exception e) {
                failures.add(activity.name + ": " + rootCause(e));
            }
        }
        assertTrue(failures.toString(), failures.isEmpty());
    }

    /**
     * Walks getCause down to the innermost throwable, because reflection wraps the real error in
     * InvocationTargetException and the wrapper's message alone says little.
     */
    private static Throwable rootCause(Throwable t) {
        while (t.getCause() != null) t = t.getCause();
        return t;
    }
}
