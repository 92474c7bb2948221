package com.alsavik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.BackendServer;

/**
 * The start command (README "Start"), not part of the test suite: with the backend stand-in
 * running, launches the manifest's launcher activity, follows each activity it hands over to,
 * prints it and saves a screenshot under target/screens/ (one per tab of the main screen).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            // Resolves the package's launcher activity the same way a device launcher would.
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            // Made explicit so that the loop can load the activity class by name.
            intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
            File dir = new File("target/screens");
            dir.mkdirs();
            // At most 10 activities are shown, which stops a chain of activities that keep handing
            // over to one another.
            for (int shown = 1; intent != null && shown <= 10; shown++) {
                Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
                // Runs the activity's posted and delayed work (animations, network replies) until
                // it starts another activity or 5 s of its time pass.
                Intent next = null;
                for (int step = 0; step < 50 && next == null; step++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    // Gives the backend and network threads real time to deliver replies between
                    // the simulated steps.
                    Thread.sleep(20);
                    // Each call takes the started intent off the queue, so it is read once per
                    // step.
                    next = shadowOf(activity).getNextStartedActivity();
                }
                String name = String.format("%02d-%s.png", shown, activity.getClass().getSimpleName());
                System.out.println("Shown: " + activity.getClass().getName() + " -> target/screens/" + name);
                screenshot(activity, new File(dir, name));
                // The main screen's further tabs, each tapped as a user does and given time to load.
                TabLayout tabs = activity.findViewById(R.id.tab_layout);
                // Screens without a tab layout skip this loop. Tab 0 is already in the first
                // screenshot.
                for (int tab = 1; tabs != null && tab < tabs.getTabCount(); tab++) {
                    ((ViewGroup) tabs.getChildAt(0)).getChildAt(tab).performClick();
                    for (int step = 0; step < 20; step++) {
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                        Thread.sleep(20);
                    }
                    name = String.format("%02d-%s-tab%d.png", shown, activity.getClass().getSimpleName(), tab + 1);
                    System.out.println("Shown: tab " + (tab + 1) + " -> target/screens/" + name);
                    screenshot(activity, new File(dir, name));
                }
                // Stops when nothing was started or when the intent names no component, because
                // there is then no class to build.
                intent = next == null || next.getComponent() == null ? null : next;
            }
        } finally {
            server.stop();
        }
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The display follows the configured qualifiers. For example, w360dp-h640dp at xhdpi (2×)
        // gives a 720×1280 px bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
