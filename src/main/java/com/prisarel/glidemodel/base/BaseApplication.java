/*
 * On start-up, stores itself in a static field, registers activity lifecycle tracking, and then
 * runs the rest of its setup on a new background thread that has its own Looper. That thread loads
 * filter state into AppState, builds the encrypted StorIO store, sets up the StatService, QbSdk,
 * MobSDK, MIMC logging, upgrade, music player and Weex libraries, and then forces a Chinese
 * locale. The lifecycle callbacks keep lists of created and resumed activities, plus a weak
 * reference to the last resumed BaseActivity, which callers read through the getters. The music
 * player and Weex steps are skipped in any process whose name contains ":remote".
 */
package com.prisarel.glidemodel.base;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;

import com.baidu.mobstat.StatService;
import com.lzx.musiclibrary.cache.CacheConfig;
import com.lzx.musiclibrary.manager.MusicLibrary;
import com.lzx.musiclibrary.manager.MusicManager;
import com.lzx.musiclibrary.manager.TimerTaskManager;
import com.lzx.musiclibrary.notification.NotificationCreater;
import com.lzx.musiclibrary.utils.BaseUtil;
import com.mob.MobSDK;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.common.WXException;
import com.tencent.smtt.sdk.QbSdk;
import com.xiaomi.msg.logger.Logger;
import com.xiaomi.msg.logger.MIMCLog;
import com.prisarel.LandKing.adapter.weex.WxAccessibilityRoleAdapter;
import com.prisarel.LandKing.adapter.weex.WxApmGenerator;
import com.prisarel.LandKing.adapter.weex.WxHttpAdapter;
import com.prisarel.LandKing.adapter.weex.WxImageAdapter;
import com.prisarel.LandKing.adapter.weex.WxJsExceptionAdapter;
import com.prisarel.LandKing.adapter.weex.WxWebSocketAdapterFactory;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.base.UserManager;
import com.prisarel.LandKing.broadcast.MyBroadCastReceiver;
import com.prisarel.LandKing.listener.ActivityLifecycleAdapter;
import com.prisarel.LandKing.listener.AudioPlayerListener;
import com.prisarel.LandKing.listener.MimcMessageListener;
import com.prisarel.LandKing.listener.WebCoreInitCallback;
import com.prisarel.LandKing.analytics.WxAnalyzerImpl;
import com.prisarel.LandKing.utils.ToastUtil;
import com.prisarel.LandKing.utils.UpgradeManager;
import com.prisarel.LandKing.widget.filtertab.helper.FilterTabHelper;
import com.prisarel.glidemodel.db.DbModelSQLiteTypeMapping;
import com.prisarel.glidemodel.db.DbOpenHelper;
import com.prisarel.glidemodel.db.SQLCipherStorIOSQLite;
import com.prisarel.glidemodel.db.TableInfo;
import com.prisarel.glidemodel.db.entities.DbModel;
import com.prisarel.glidemodel.wxcomponent.CircleImageView;
import com.prisarel.glidemodel.wxcomponent.RichText;
import com.prisarel.glidemodel.wxcomponent.VideoComponent;
import com.prisarel.glidemodel.wxmodel.FloatWindowModule;
import com.prisarel.glidemodel.wxmodel.MyModule;
import com.prisarel.glidemodel.wxmodel.ToolsModule;
import com.prisarel.glidemodel.wxmodel.WXEventModule;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

public class BaseApplication extends Application {
    /**
     * Held weakly so this field does not stop a finished activity from being garbage collected. It
     * is null until the first BaseActivity resumes.
     */
    private WeakReference<BaseActivity> currentActivity;
    /**
     * Set only by initMusicPlayer, so this field and the two below stay null if that method
     * returned early.
     */
    private MusicLibrary musicLibrary;
    private AudioPlayerListener playerEventListener;
    private TimerTaskManager timerTaskManager;
    /**
     * Filled in onActivityCreated and emptied in onActivityDestroyed. existApp finishes each
     * activity in this list.
     */
    private List<Activity> activityList = new ArrayList<>();
    /**
     * Holds the activities that are between onActivityResumed and onActivityPaused.
     */
    private List<Activity> resumedActivities = new ArrayList<>();
    /**
     * The helper and the store are created lazily by getStorIOSQLite, under the lock on this
     * instance.
     */
    private DbOpenHelper dbOpenHelper;
    private StorIOSQLite storIOSQLite;

    /**
     * Assigned at the start of onCreate, so getInstance returns null before that point.
     */
    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The callbacks are registered synchronously, so they are in place before onCreate returns
        // and before any activity is created.
        registerLifecycleCallbacks();
        // The remaining setup runs off the main thread. This thread keeps running after setup
        // because initInBackground ends in Looper.loop().
        new Thread(this::initInBackground).start();
    }

    private void initInBackground() {
        // Gives this thread a Looper, so library code run here that creates a Handler without
        // naming a Looper can work. Looper.prepare throws if it is called twice on the same
        // thread.
        Looper.prepare();
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        AppState.setFilterData(FilterTabHelper.getInstance(this).getFilterData());
        AppState.setSelectedFilter(FilterTabHelper.getInstance(this).getSelectedFilter());
        // initSdks must come first: it creates dbOpenHelper.
        initSdks();
        MobSDK.init(this);
        initLogger();
        UpgradeManager.getInstance(this).initUpgrade();
        initMusicPlayer();
        initWeex();
        configureLocale();
        // Start the message loop.
        Looper.loop();
    }

    /**
     * Sets the JVM default locale to the language "zh" and the resource configuration locale to
     * Locale.CHINESE. It then pushes that configuration, together with the current display
     * metrics, so that later resource lookups use it.
     */
    private void configureLocale() {
        Locale locale = new Locale("zh");
        Locale.setDefault(locale);
        Configuration config = getResources().getConfiguration();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        config.locale = Locale.CHINESE;
        getResources().updateConfiguration(config, dm);
    }

    private void initWeex() {
        // Weex is set up only outside ":remote" processes. A process name such as "pkg:remote"
        // returns here before any engine setup.
        String processName = BaseUtil.getCurProcessName(this);
        if (processName.contains(":remote")) {
            return;
        }
        WXBridgeManager.updateGlobalConfig("wson_on");
        WXEnvironment.setOpenDebugLog(true);
        WXEnvironment.setApkDebugable(true);

        WXSDKEngine.addCustomOptions("appName", "WXSample1");
        WXSDKEngine.addCustomOptions("appGroup", "WXApp1");

        // The engine receives the image, drawable, web socket, JS exception, HTTP and APM adapters
        // before any module or component is registered.
        WXSDKEngine.initialize(this,
            new InitConfig.Builder().setImgAdapter(new WxImageAdapter())
                .setDrawableLoader(new GlideDrawableLoader(getApplicationContext()))
                .setWebSocketAdapterFactory(new WxWebSocketAdapterFactory())
                .setJSExceptionAdapter(new WxJsExceptionAdapter())
                .setHttpAdapter(new WxHttpAdapter())
                .setApmGenerater(new WxApmGenerator())
                .build());
        WXSDKManager.getInstance().addWXAnalyzer(new WxAnalyzerImpl());
        WXSDKManager.getInstance().setAccessibilityRoleAdapter(new WxAccessibilityRoleAdapter());

        // One catch covers all seven registrations. If one of them throws WXException, every
        // registration after it is skipped, and only the message is logged.
        try {
            WXSDKEngine.registerModule("event", WXEventModule.class);
            WXSDKEngine.registerModule("MyModule", MyModule.class);
            WXSDKEngine.registerModule("tools", ToolsModule.class);
            WXSDKEngine.registerModule("audioplayer", FloatWindowModule.class);
            WXSDKEngine.registerComponent("circleImageView", CircleImageView.class, false);
            WXSDKEngine.registerComponent("richTextView", RichText.class, false);
            WXSDKEngine.registerComponent("nativeVideo", VideoComponent.class, false);
        } catch (WXException e) {
            com.orhanobut.logger.Logger.e(e.getMessage());
        }
        // Glide and the Weex plugin loader are set up only after the engine and its registrations.
        GlideInitializer.init(this);
        com.alibaba.weex.plugin.loader.WeexPluginContainer.loadAll(this);
    }

    /**
     * Sends each MIMC log level, with or without a Throwable, to the matching android.util.Log
     * method, turns on MIMC file logging, and sets the print level to 1.
     */
    private void initLogger() {
        MIMCLog.setLogger(new Logger() {
            @Override
            public void d(String tag, String msg) {
                android.util.Log.d(tag, msg);
            }

            @Override
            public void d(String tag, String msg, Throwable tr) {
                android.util.Log.d(tag, msg, tr);
            }

            @Override
            public void i(String tag, String msg) {
                android.util.Log.i(tag, msg);
            }

            @Override
            public void i(String tag, String msg, Throwable tr) {
                android.util.Log.i(tag, msg, tr);
            }

            @Override
            public void w(String tag, String msg) {
                android.util.Log.w(tag, msg);
            }

            @Override
            public void w(String tag, String msg, Throwable tr) {
                android.util.Log.w(tag, msg, tr);
            }

            @Override
            public void e(String tag, String msg) {
                android.util.Log.e(tag, msg);
            }

            @Override
            public void e(String tag, String msg, Throwable tr) {
                android.util.Log.e(tag, msg, tr);
            }
        });
        MIMCLog.enableLog2File(true);
        MIMCLog.setLogPrintLevel(1);
        // The MIMC message listener is bound to this application and stored on the UserManager
        // singleton.
        UserManager.getInstance().setHandleMIMCMsgListener(new MimcMessageListener(this));
    }

    private void initSdks() {
        initStats();
        // The store is built eagerly here through getStorIOSQLite, which builds it only once.
        getStorIOSQLite();

        // Allows QbSdk downloads without Wi-Fi, then starts X5 environment setup, which reports
        // through WebCoreInitCallback. The settings map is applied after that call.
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initX5Environment(this, new WebCoreInitCallback(this));
        Map<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        ToastUtil.setAppContext(this);
        // Format for the orhanobut Logger: thread info is shown and the tag is LandKing.
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
            .showThreadInfo(true)
            .tag("LandKing")
            .build();
        // The adapter reports every message as not loggable, so nothing is printed.
        com.orhanobut.logger.Logger.addLogAdapter(new com.orhanobut.logger.AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });
    }

    /**
     * Switches off StatService debug output and starts its automatic tracing with the flags true
     * and false.
     */
    private void initStats() {
        StatService.setDebugOn(false);
        StatService.autoTrace(this, true, false);
    }

    /**
     * Runs at most once per process. AppState.forceUpdate is checked first and set to true only
     * after the process check passes, so a ":remote" process returns without setting it.
     */
    private void initMusicPlayer() {
        if (AppState.forceUpdate) {
            return;
        }
        String processName = BaseUtil.getCurProcessName(this);
        if (processName.contains(":remote")) {
            return;
        }
        AppState.forceUpdate = true;
        // Both PendingIntents use request code 0 and flags 0. They differ in action, so the system
        // keeps them as two separate intents rather than reusing one.
        PendingIntent nexIntent = createBroadcastIntent("com.prisarel.LandKing.next");
        PendingIntent preIntent = createBroadcastIntent("com.prisarel.LandKing.previous");
        // The notification targets MainActivity by class name, and its next and previous buttons
        // send the two broadcasts built above.
        NotificationCreater notificationCreater = new NotificationCreater.Builder()
            .setTargetClass("com.prisarel.LandKing.ui.activity.MainActivity")
            .setCreateSystemNotification(true)
            .setNextIntent(nexIntent)
            .setPreIntent(preIntent)
            .setSystemNotificationShowTime(false)
            .setNotificationCanClearBySystemBtn(false)
            .build();

        // Audio is cached while it plays, under "<cacheDir>/LandKing/AudioCache/", because the
        // cache directory's path is joined with the suffix.
        CacheConfig cacheConfig = new CacheConfig.Builder()
            .setOpenCacheWhenPlaying(true)
            .setCachePath(getCacheDir() + "/LandKing/AudioCache/")
            .build();
        // Automatic playing of the next track is off, and the music service is started as soon as
        // the library is built.
        musicLibrary = new MusicLibrary.Builder(this)
            .setNotificationCreater(notificationCreater)
            .setCacheConfig(cacheConfig)
            .setAutoPlayNext(false)
            .build();
        musicLibrary.startMusicService();
        // Kept in a field so updateProgress can reach it and onTerminate can remove it from
        // MusicManager.
        playerEventListener = new AudioPlayerListener(this);
        MusicManager.get().addPlayerEventListener(playerEventListener);
        timerTaskManager = new TimerTaskManager();
        // The timer's progress task calls updateProgress, which forwards to refreshProgress on the
        // listener. onTerminate removes this task.
        timerTaskManager.setUpdateProgressTask(this::updateProgress);
    }

    private void updateProgress() {
        // Skips the refresh while the listener is null, which is the case before initMusicPlayer
        // has run or after it returned early.
        if (playerEventListener != null) {
            playerEventListener.refreshProgress();
        }
    }


    /**
     * 退出APP
     */
    public void existApp() {
        // Finishes each tracked activity, then kills this process by its own pid, so nothing after
        // this call runs.
        for (Activity activity : getActivityList()) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded by the time onCreate runs.
        MultiDex.install(this);
    }

    public synchronized StorIOSQLite initSqlite(DbOpenHelper dbOpenHelper) {
        // Loads the SQLCipher native libraries, then builds a StorIO store over the given helper
        // with the DbModel type mapping, passing the builder through TableInfo.buildTypeMapping.
        // The result is stored in the field and returned, and each call builds a new store.
        SQLiteDatabase.loadLibs(this);
        storIOSQLite = TableInfo.buildTypeMapping(SQLCipherStorIOSQLite.builder()
            .sqliteOpenHelper(dbOpenHelper)
            .sqlClipherKey("YOUR_SQLCIPHER_KEY")
            .addTypeMapping(DbModel.class, new DbModelSQLiteTypeMapping()));
        return storIOSQLite;
    }

    public MusicLibrary getMusicLibrary() {
        return musicLibrary;
    }

    /**
     * On the first call, creates dbOpenHelper if needed and builds the store through initSqlite.
     * Later calls return the cached field. Both methods lock this instance, so concurrent first
     * calls build only one store.
     */
    public synchronized StorIOSQLite getStorIOSQLite() {
        if (storIOSQLite == null) {
            if (dbOpenHelper == null) {
                dbOpenHelper = new DbOpenHelper(this);
            }
            return initSqlite(dbOpenHelper);
        }
        return storIOSQLite;
    }

    /**
     * 监听Activity的生命周期
     */
    private void registerLifecycleCallbacks() {
        // Activity lifecycle callbacks exist only from API 14. Below that level nothing is
        // tracked, and both activity lists stay empty.
        if (Build.VERSION.SDK_INT >= 14) {
            registerActivityLifecycleCallbacks(
                new ActivityLifecycleAdapter() {
                    /**
                     * 创建
                     */
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        super.onActivityCreated(activity, savedInstanceState);
                        if (activityList == null) {
                            return;
                        }
                        activityList.add(activity);
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        // Only a BaseActivity updates currentActivity. Any other activity is still
                        // added to resumedActivities and passed to updateFloatAlert.
                        if (activity instanceof BaseActivity) {
                            BaseActivity baseActivity = (BaseActivity)activity;
                            currentActivity = new WeakReference<>(baseActivity);
                        }
                        // The float alert is refreshed both here and on pause, so it reflects
                        // AppState's current song at either transition.
                        updateFloatAlert(activity);
                        resumedActivities.add(activity);
                    }

                    /**
                     * 销毁
                     */
                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        super.onActivityDestroyed(activity);
                        if (activityList == null) {
                            return;
                        }
                        activityList.remove(activity);
                    }

                    /**
                     * 暂停
                     */
                    @Override
                    public void onActivityPaused(Activity activity) {
                        super.onActivityPaused(activity);
                        updateFloatAlert(activity);
                        // Removing an activity that is not in the list leaves the list unchanged.
                        resumedActivities.remove(activity);
                    }
                }
            );
        }
    }

    /**
     * Refreshes a BaseActivity's float alert and sets its song from AppState. Other activity types
     * and a null alert are ignored. Any exception is caught and only its message is logged, so the
     * lifecycle callbacks that call this method do not throw from here.
     */
    private void updateFloatAlert(Activity activity) {
        try {
            if (activity instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity)activity;
                if (baseActivity != null && baseActivity.getFloatAlert() != null) {
                    baseActivity.getFloatAlert().refresh();
                    baseActivity.getFloatAlert().setSong(AppState.getCurrentSong());
                }
            }
        } catch (Exception e) {
            com.orhanobut.logger.Logger.e(e.getMessage());
        }
    }

    public List<Activity> getActivityList() {
        // Returns the live list rather than a copy, so callers see later lifecycle changes. A
        // fresh empty list is returned only when the field is null.
        if (activityList == null) {
            return new ArrayList<>();
        }
        return activityList;
    }

    public List<Activity> getActivityList1() {
        // Returns the live list of resumed activities.
        return resumedActivities;
    }

    public WeakReference<BaseActivity> getCurrentActivity() {
        return currentActivity;
    }

    public AudioPlayerListener getPlayerEventListener() {
        return playerEventListener;
    }

    public TimerTaskManager getmTimerTaskManager() {
        return timerTaskManager;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        if (musicLibrary != null) {
            musicLibrary.stopService();
        }
        if (timerTaskManager != null) {
            timerTaskManager.onRemoveUpdateProgressTask();
        }
        MusicManager.get().removePlayerEventListener(playerEventListener);
        super.onTerminate();
    }

    private PendingIntent createBroadcastIntent(String action) {
        // An explicit broadcast to MyBroadCastReceiver that carries the given action.
        Intent intent = new Intent(action);
        intent.setClass(this, MyBroadCastReceiver.class);
        return PendingIntent.getBroadcast(this, 0, intent, 0);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // 低内存的时候执行
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // 程序在内存清理的时候执行
    }
}
