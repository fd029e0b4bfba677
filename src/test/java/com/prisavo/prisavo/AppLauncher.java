/*
 * Runs the app under Robolectric from its LAUNCHER activity until it rests, then reports the
 * resting screen. launch starts the in-process server, resolves the launcher through the package
 * manager and hands it to run. run keeps building whatever activity the earlier ones started while
 * the main looper advances. collect walks the resting window's views for visible text, and
 * screenshot draws the decor view into a PNG. StartTest also uses run, starting it at an activity
 * it chooses.
 */
package com.prisavo.prisavo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would: Robolectric builds the manifest's application, then this starts the
 * LAUNCHER activity, runs the main looper, and builds each activity that another one starts, until the app
 * rests. It prints the resting screen and writes target/launcher.png. The backend replacement runs in-process.
 * Run: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // The server is started before any activity so the app's requests reach it from the first
        // screen onward.
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[launcher] application: " + app.getClass().getName());

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        // A missing launcher, or a launcher class not in the build, ends the test with a message
        // rather than a failure.
        if (found.isEmpty()) {
            System.out.println("[launcher] the manifest declares no LAUNCHER activity");
            return;
        }
        // When several activities match, the first one listed is taken.
        String launcherName = found.get(0).activityInfo.name;
        Class<? extends Activity> launcher;
        try {
            launcher = Class.forName(launcherName).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("[launcher] could not start the launcher activity yet: " + launcherName + " is not in the build");
            return;
        }
        Activity resting = run(launcher, main.setClassName(app, launcherName));
        System.out.println("[launcher] resting activity: " + resting.getClass().getName());
        for (String text : visibleTexts(resting.getWindow().getDecorView())) {
            System.out.println("[launcher]   " + text);
        }
        File png = new File("target/launcher.png");
        screenshot(resting, png);
        System.out.println("[launcher] screenshot: " + png.getPath());
    }

    /** Builds the activity, then each activity it starts, until nothing new starts and the looper is idle. */
    static Activity run(Class<? extends Activity> first, Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Activity> stack = new ArrayList<>();
        stack.add(Robolectric.buildActivity(first, intent).setup().get());
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 30000;
        while (System.currentTimeMillis() < end) {
            // Runs main-looper tasks due within the next 500 ms of looper time, so delayed posts
            // such as a splash timer come due without being waited out in real time.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            // A start through the application context is recorded on the application's shadow, and
            // one from an activity on that activity's shadow; at most one start is taken per
            // round.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                for (Activity a : stack) {
                    Intent more = shadowOf(a).getNextStartedActivity();
                    if (more != null) {
                        next = more;
                        break;
                    }
                }
            }
            // A start with no component, an implicit intent, is consumed but not built.
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, next);
                stack.add(c.setup().get());
                // Each new activity restarts the 3 s quiet period; the loop ends after 3 s of real
                // time with nothing new started, or after 30 s in all.
                quietSince = System.currentTimeMillis();
                continue;
            }
            if (System.currentTimeMillis() - quietSince > 3000) {
                break;
            }
            // The pause gives background threads, such as network answers, time to post to the
            // main looper.
            Thread.sleep(100);
        }
        // The resting activity is the newest one that is not finishing; if every one is finishing,
        // the newest is returned anyway.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).isFinishing()) {
                return stack.get(i);
            }
        }
        return stack.get(stack.size() - 1);
    }

    static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // An INVISIBLE or GONE view hides its whole subtree; visibility is the only check, not
        // whether the view lies on screen.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Texts are trimmed and blank ones dropped, in tree order.
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A decor view that was never laid out is measured and laid out at 480 by 800 so draw has
        // a size; a laid-out one keeps its own size.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates the parent directory if it is missing; for the launcher's file that is target.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
