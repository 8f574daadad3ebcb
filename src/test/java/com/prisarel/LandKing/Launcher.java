package com.prisarel.LandKing;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README, "Start"), not a test: Robolectric is the host. Starts the stand-in
 * server with a seed file, starts the launcher activity under the real Application, follows each
 * activity the app starts, and prints what each screen shows. Options (system properties): seed,
 * screens (how many screens to follow), clicks (view id names to tap on the last screen, in order).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        AppHost host = new AppHost(new File(System.getProperty("seed", "stubs/server/seed.json")));
        int screens = Integer.getInteger("screens", 4);
        Activity activity = host.launch();
        print(activity);
        for (int i = 1; i < screens; i++) {
            Activity next = follow(host);
            if (next == null) break;
            activity = next;
            print(activity);
        }
        String clicks = System.getProperty("clicks", "");
        for (String id : clicks.split(",")) {
            if (id.trim().isEmpty()) continue;
            if (id.contains("@")) {
                host.click(activity, id.trim());
            } else {
                // a user's tap: swiped into view, and refused when it shows nothing or is off screen
                View view = AppHost.byId(activity.getWindow().getDecorView(), id.trim());
                if (view == null) throw new IllegalStateException("no view " + id.trim());
                host.scrollTo(view);
                host.tap(view);
            }
            System.out.println("-- tap " + id.trim());
            Activity next = follow(host);
            if (next != null) activity = next;
            print(activity);
        }
        host.shutdown();
    }

    /** The next screen of the app; a system permission prompt is printed and left unanswered. */
    private static Activity follow(AppHost host) {
        Intent next;
        while ((next = shadowOf(AppHost.app()).peekNextStartedActivity()) != null
                && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            shadowOf(AppHost.app()).getNextStartedActivity();
            System.out.println("-- system permission prompt (left unanswered): "
                    + Arrays.toString(next.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
        }
        return host.follow();
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : AppHost.texts(activity)) {
            System.out.println("   " + text.replace('\n', ' '));
        }
    }
}
