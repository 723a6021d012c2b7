package com.valrebex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Not a test: the app's host here. Starts the app as the launcher intent would, lets each screen run its
 * course, follows every Activity the app itself starts, prints each screen's name and visible texts and saves
 * a PNG of it under target/screens/. Run: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        // At most 10 screens, so screens that keep starting one another still end the run.
        for (int screen = 1; intent != null && screen <= 10; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
            intent = null;
            // Up to 120 steps of 50 ms real time plus 250 ms looper time, about 30 s of screen
            // time. The loop runs past the first started intent until step 2, so the screen is
            // still captured.
            for (int i = 0; i < 120 && (intent == null || i <= 2); i++) { // a screen that moves on at once is still shown
                Thread.sleep(50); // background loads (Glide) take real time
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                // Only the first Activity a screen starts is followed; later ones are ignored.
                if (intent == null) intent = shadowOf(app).getNextStartedActivity();
                if (i == 2) show(activity, new File(dir, screen + "-" + type.getSimpleName() + ".png"));
                // The welcome pager waits for the user, so after eight idle steps Skip is tapped
                // to move on.
                if (i == 8 && intent == null && activity instanceof DiaryShowcaseActivity) {
                    activity.findViewById(R.id.skipTextView).performClick(); // what a new user taps
                }
            }
            if (intent == null) break;
        }
    }

    private static void show(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        printTexts(root);
        // The bitmap takes the decor view's size, which needs the layout done by visible().
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + png);
    }

    private static void printTexts(View view) {
        // Hidden subtrees are skipped, so only texts on screen are printed.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
