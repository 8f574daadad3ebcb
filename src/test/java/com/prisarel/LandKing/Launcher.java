package com.prisarel.LandKing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README, "Start"), not a test: Robolectric is the host. Starts the stand-in
 * server with a seed file, starts the launcher activity under the real Application, follows each
 * activity the app starts, and prints what each screen shows. Options (system properties): seed,
 * screens (how many screens to follow), clicks (view id names to tap on the screen on top, in order;
 * back presses the system back key).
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
            // a user's pace: the main screen's resume refresh waits a second of the wall clock
            AppHost.userPause();
            android.widget.Toast toast = ShadowToast.getLatestToast();
            // the pop-up menu or dialog a user sees is the window a user taps and types in
            Dialog dialog = host.dialog();
            android.widget.PopupWindow popup = shadowOf(AppHost.app()).getLatestPopupWindow();
            View window = popup != null && popup.isShowing() ? popup.getContentView()
                    : dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
            View view = id.contains("@") || id.trim().equals("back") ? null : find(window, id.split("=", 2)[0].trim(), null);
            if (id.trim().equals("back")) {
                host.back();
            } else if (id.contains("@")) {
                host.click(activity, id.trim());
            } else if (view == null) {
                throw new IllegalStateException("no view " + id.trim());
            } else if (id.contains("=")) {
                // typing into a field: name=text
                host.scrollTo(view);
                ((TextView) view).setText(id.split("=", 2)[1]);
                host.settle();
            } else {
                // a user's tap: swiped into view, and refused when it shows nothing or is off screen;
                // a word that names no view is tapped where it shows (the view under it that takes taps)
                while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
                host.scrollTo(view);
                host.tap(view);
            }
            System.out.println("-- tap " + id.trim());
            if (ShadowToast.getLatestToast() != toast) System.out.println("-- toast " + ShadowToast.getTextOfLatestToast());
            // every screen the tap started, in order; then the one on top, which a closed screen leaves
            while (follow(host) != null) continue;
            activity = host.top();
            AppHost.frame(activity.getWindow().getDecorView());
            print(activity);
            dialog = host.dialog();
            if (dialog != null) {
                System.out.println("== dialog");
                for (String text : AppHost.texts(dialog.getWindow().getDecorView())) System.out.println("   " + text.replace('\n', ' '));
            }
        }
        host.shutdown();
    }

    /**
     * The view of that id name, or else showing that word, that a user sees on screen (the same id
     * may stand in a page swiped away); the first found when none is on screen.
     */
    private static View find(View view, String name, View first) {
        if (view.getVisibility() != View.VISIBLE) return first;
        boolean named = name.matches("\\w+") && view.getId() == view.getResources().getIdentifier(name, "id", view.getContext().getPackageName());
        if (named || view instanceof TextView && name.equals(((TextView) view).getText().toString().trim())) {
            if (view.getGlobalVisibleRect(new android.graphics.Rect())) return view;
            if (first == null) first = view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) view).getChildAt(i), name, first);
            if (found != null && found.getGlobalVisibleRect(new android.graphics.Rect())) return found;
            first = found;
        }
        return first;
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
