// Stand-in for Tencent Bugly upgrade SDK (com.tencent.bugly:crashreport_upgrade, not served): the upgrade settings. There is no upgrade server:
// an upgrade is offered only after setUpgradeInfo (the stand-in's own setter) and then shown once, on the next
// resumed activity allowed to show it, as upgradeDialogLayoutId in a dialog driving upgradeDialogLifecycleListener.
// Views tagged beta_cancel_button / beta_confirm_button close it; nothing is downloaded.
package com.tencent.bugly.beta;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tencent.bugly.beta.ui.UILifecycleListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class Beta {
    /**
     * strUpgradeDialogInstallBtn, strUpgradeDialogContinueBtn, enableNotification,
     * autoDownloadOnWifi, autoCheckUpgrade, initDelay, the icon and banner ids, storageDir and
     * showInterruptedStrategy are never read in this stub, so setting them changes nothing. In
     * Bugly, autoCheckUpgrade makes the SDK check its server for an upgrade at start, and
     * initDelay postpones that start by the given milliseconds.
     */
    public static String strUpgradeDialogUpgradeBtn = "立即更新";
    public static String strUpgradeDialogInstallBtn = "立即安装";
    public static String strUpgradeDialogContinueBtn = "继续";
    public static boolean enableNotification = true;
    public static boolean autoDownloadOnWifi = false;
    public static boolean autoInit = true;
    public static boolean autoCheckUpgrade = true;
    public static long initDelay = 3000L;
    public static int largeIconId;
    public static int smallIconId;
    public static int defaultBannerId;
    public static File storageDir;
    public static boolean showInterruptedStrategy = true;
    public static List<Class<? extends Activity>> canShowUpgradeActs = new ArrayList<>();
    public static List<Class<? extends Activity>> canNotShowUpgradeActs = new ArrayList<>();
    public static int upgradeDialogLayoutId;
    public static UILifecycleListener<UpgradeInfo> upgradeDialogLifecycleListener;

    private static Application application;
    private static UpgradeInfo upgradeInfo;
    private static boolean offered;
    private static WeakReference<Activity> resumedActivity;
    private static Dialog dialog;

    public static synchronized void init(Context context, boolean isDebug) {
        if (application == context.getApplicationContext()) {
            return;
        }
        application = (Application) context.getApplicationContext();
        dialog = null;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                resumedActivity = new WeakReference<>(activity);
                showIfAllowed();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (resumedActivity != null && resumedActivity.get() == activity) {
                    resumedActivity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Stand-in only: the upgrade to offer (null offers none). */
    public static void setUpgradeInfo(UpgradeInfo info) {
        synchronized (Beta.class) {
            upgradeInfo = info;
            offered = false;
        }
        new Handler(Looper.getMainLooper()).post(Beta::showIfAllowed);
    }

    /**
     * Returns only what setUpgradeInfo last stored, null until then, whereas Bugly fills it from
     * its upgrade server.
     */
    public static synchronized UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    private static boolean canShow(Class<?> activityClass) {
        if (canNotShowUpgradeActs.contains(activityClass)) {
            return false;
        }
        return canShowUpgradeActs.isEmpty() || canShowUpgradeActs.contains(activityClass);
    }

    private static void showIfAllowed() {
        final UpgradeInfo info;
        final Activity activity;
        synchronized (Beta.class) {
            activity = resumedActivity == null ? null : resumedActivity.get();
            if (application == null || upgradeInfo == null || offered || dialog != null || activity == null
                || activity.isFinishing() || upgradeDialogLayoutId == 0 || !canShow(activity.getClass())) {
                return;
            }
            info = upgradeInfo;
            offered = true;
        }
        final View view = LayoutInflater.from(activity).inflate(upgradeDialogLayoutId, null);
        setTaggedText(view, "beta_title", info.title);
        setTaggedText(view, "beta_upgrade_feature", info.newFeature);
        setTaggedText(view, "beta_confirm_button", strUpgradeDialogUpgradeBtn);
        final Dialog upgradeDialog = new Dialog(activity);
        upgradeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        upgradeDialog.setContentView(view);
        upgradeDialog.setCancelable(info.upgradeType != 2);
        View.OnClickListener close = v -> upgradeDialog.dismiss();
        View cancel = view.findViewWithTag("beta_cancel_button");
        if (cancel != null) {
            cancel.setOnClickListener(close);
        }
        View confirm = view.findViewWithTag("beta_confirm_button");
        if (confirm != null) {
            confirm.setOnClickListener(close);
        }
        dialog = upgradeDialog;
        final UILifecycleListener<UpgradeInfo> listener = upgradeDialogLifecycleListener;
        if (listener != null) {
            listener.onCreate(activity, view, info);
        }
        upgradeDialog.setOnDismissListener(d -> {
            if (dialog != upgradeDialog) {
                return;
            }
            dialog = null;
            if (listener != null) {
                listener.onPause(activity, view, info);
                listener.onStop(activity, view, info);
                listener.onDestroy(activity, view, info);
            }
        });
        upgradeDialog.show();
        if (listener != null) {
            listener.onStart(activity, view, info);
            listener.onResume(activity, view, info);
        }
    }

    private static void setTaggedText(View root, String tag, String text) {
        View view = root.findViewWithTag(tag);
        if (view instanceof TextView && text != null) {
            ((TextView) view).setText(text);
        }
    }
}
