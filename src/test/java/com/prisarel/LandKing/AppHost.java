package com.prisarel.LandKing;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisarel.LandKing.api.ApiClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as Android would do it under Robolectric: starts the stand-in server, points
 * the app at it, starts activities from intents resolved through the manifest, runs the main
 * looper while the app's background work answers, and reads what a screen shows.
 */
public class AppHost {

    public final StandInServer server;
    public final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    public AppHost(File seed) {
        server = StandInServer.start(seed);
        ApiClient.getInstance().setBaseUrl(server.baseUrl());
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's MAIN/LAUNCHER activity. */
    public Activity launch() {
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /** Starts the activity an intent resolves to, explicit or through the manifest's filters. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        String name;
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(intent, 0);
            if (found.isEmpty()) throw new IllegalStateException("no activity for " + intent);
            name = found.get(0).activityInfo.name;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            started.add(controller);
            settle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next activity the app asked for, started; null when it asked for none. */
    public Activity follow() {
        Intent next = shadowOf(app()).getNextStartedActivity();
        return next == null ? null : start(next);
    }

    /** Runs the main looper, in steps of 100 ms of the app's clock, until the server is quiet. */
    public void settle() {
        int quiet = 0;
        for (int step = 0; step < 200 && quiet < 15; step++) {
            int before = server.requestCount();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            quiet = server.requestCount() == before ? quiet + 1 : 0;
        }
    }

    /** Clicks the view of that id name on the activity, then lets the app answer. */
    public void click(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = activity.findViewById(id);
        if (view == null) throw new IllegalStateException("no view " + idName);
        view.performClick();
        settle();
    }

    /** The texts of the shown views, in order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    public void shutdown() {
        server.shutdown();
    }
}
