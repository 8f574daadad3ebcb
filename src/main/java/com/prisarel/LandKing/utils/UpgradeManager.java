/*
 * Sets up Bugly's Beta upgrade module and then starts Bugly, through a lazily made singleton that
 * holds the application. initUpgrade assigns all of Beta's static settings before the closing
 * Bugly.init call: dialog button texts, notifications, download folder, auto-check, the activities
 * allowed to show the dialog and a custom layout. Its lifecycle listener fills that layout when
 * the upgrade dialog is created and reports visibility as UpdateEvent posts on the app's EventBus,
 * shown on resume and hidden on pause or cancel.
 */
package com.prisarel.LandKing.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.event.UpdateEvent;
import com.prisarel.LandKing.listener.BaseUpgradeLifecycleListener;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.ui.activity.SplashActivity;
import com.prisarel.glidemodel.base.BaseApplication;

public class UpgradeManager {
    private static UpgradeManager instance;
    private BaseApplication app;

    private UpgradeManager(BaseApplication app) {
        this.app = app;
    }

    /**
     * synchronized guards the lazy creation. Only the first call's app is kept; later arguments
     * are ignored.
     */
    public synchronized static UpgradeManager getInstance(BaseApplication app) {
        if (instance == null)
            instance = new UpgradeManager(app);
        return instance;

    }

    public void initUpgrade() {
        // Button labels for upgrade now, install now and continue download.
        Beta.strUpgradeDialogUpgradeBtn = "马上更新";
        Beta.strUpgradeDialogInstallBtn = "立即安装";
        Beta.strUpgradeDialogContinueBtn = "继续下载";
        // 设置是否显示消息通知
        Beta.enableNotification = true;
        // 设置wifi下自动下载
        Beta.autoDownloadOnWifi = false;
        // 初始化SDK
        Beta.autoInit = true;
        // 设置是否自动检查升级
        Beta.autoCheckUpgrade = true;
        // 设置初始化延迟
        Beta.initDelay = 1000L;
        // 设置大图标
        Beta.largeIconId = R.mipmap.ic_launcher;
        // 设置小图标
        Beta.smallIconId = R.mipmap.ic_launcher;
        // 设置更新弹窗默认展示的banner
        Beta.defaultBannerId = R.mipmap.ic_launcher;
        // 设置APK下载目录
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        Beta.showInterruptedStrategy = false;
        // 添加可显示弹窗的Activity
        Beta.canShowUpgradeActs.clear();
        // Only SplashActivity may show the upgrade dialog. Both lists are cleared first, so repeat
        // calls do not pile up entries.
        Beta.canShowUpgradeActs.add(SplashActivity.class);
        Beta.canNotShowUpgradeActs.clear();
        // 设置自定义升级对话框UI布局
        Beta.upgradeDialogLayoutId = R.layout.dialog_update;
        // Bugly passes the upgrade info as an Object, and each hook casts it to UpgradeInfo.
        Beta.upgradeDialogLifecycleListener = new BaseUpgradeLifecycleListener() {
            @Override
            public void onCreate(Context context, View view, Object object) {
                setupUpgradeView(context, view, (UpgradeInfo) object);
            }

            @Override
            public void onPause(Context context, View view, Object o) {
                onPauseUpgrade(context, view, (UpgradeInfo) o);
            }

            @Override
            public void onResume(Context context, View view, Object o) {
                onResumeUpgrade(context, view, (UpgradeInfo) o);
            }

            public void setupUpgradeView(Context context, View view, UpgradeInfo upgradeInfo) {
                // A null context, view or info skips setup.
                if (context == null || view == null || upgradeInfo == null)
                    return;
                TextView title = view.findViewById(R.id.beta_title);
                TextView cancelbtn = view.findViewById(R.id.beta_cancel_button);
                TextView version = view.findViewById(R.id.beta_version);
                TextView feature = view.findViewById(R.id.beta_upgrade_feature);
                title.setText("发现新版本");
                version.setText(upgradeInfo.versionName);
                feature.setText(upgradeInfo.newFeature);
                // Type 2 labels the cancel button "退出APP" (quit app), and types 1 and 3 label it
                // "下次再说" (later); any other type keeps the layout's text.
                switch (upgradeInfo.upgradeType) {
                    case 1:
                        cancelbtn.setText("下次再说");
                        break;
                    case 2:
                        cancelbtn.setText("退出APP");
                        break;
                    case 3:
                        cancelbtn.setText("下次再说");
                        break;
                }
                cancelbtn.setOnClickListener(v -> {
                    onCancelClick(upgradeInfo, view, v);
                });

            }

            private void onCancelClick(UpgradeInfo upgradeInfo, View view, View v) {
                // For every type except 2, this clicks the view tagged beta_cancel_button and
                // posts a hidden UpdateEvent; type 2 quits through app.existApp().
                if (upgradeInfo.upgradeType != 2) {
                    Log.e("TAGTAG", "send");
                    view.findViewWithTag("beta_cancel_button").performClick();
                    EventBus.getInstance().post(UpdateEvent.builder()
                            .show(false)
                            .upgradeType(false)
                            .build());

                } else {
                    app.existApp();
                }

            }


            @Override
            public void onResumeUpgrade(Context context, View view, UpgradeInfo upgradeInfo) {
                // super runs before the null check, so the parent hook fires even when arguments
                // are missing; the shown UpdateEvent is posted only when all three are present.
                super.onResumeUpgrade(context, view, upgradeInfo);
                if (context == null || view == null || upgradeInfo == null)
                    return;
                EventBus.getInstance().post(UpdateEvent.builder()
                        .show(true)
                        .build());
            }


            @Override
            public void onPauseUpgrade(Context context, View view, UpgradeInfo upgradeInfo) {
                super.onStopUpgrade(context, view, upgradeInfo);

                if (context == null || view == null || upgradeInfo == null)
                    return;
                // Every case falls into one body, so pausing always cancels the dialog and posts a
                // hidden UpdateEvent, whatever the upgrade type.
                switch (upgradeInfo.upgradeType) {
                    case 1:
                    case 2:
                    default:
                        Log.e("TAGTAG", "send");
                        view.findViewWithTag("beta_cancel_button").performClick();
                        EventBus.getInstance().post(UpdateEvent.builder()
                                .show(false)
                                .upgradeType(false)
                                .build());
                        break;
                }
            }
        };
        // A fixed app channel goes into the strategy, then Bugly.init gets the application, the
        // app id, debug false and this strategy.
        BuglyStrategy strategy = new BuglyStrategy();
        strategy.setAppChannel("vivo");
        Bugly.init(app, "YOUR_BUGLY_APP_ID", false, strategy);
    }
}
