/*
 * Abstract base for the app's screens, built on the swipe-back activity. onCreate runs a fixed
 * setup sequence that subclasses fill in through getLayout, initBundle, initView and initData,
 * with ButterKnife bound in between and unbound in onDestroy. A floating alert window is created
 * lazily while AppState reports that an update is required, refreshed on every onResume and
 * dismissed on every onPause, all gated by the showFloatWindow flag. The remaining members are
 * shared helpers: toolbar setup, double-press exit, immersive mode, permission requests, login and
 * logout state kept in AppState, list-state switching for EasyRecyclerView, and queuing sync work
 * to SynchronizeUserDataService.
 */
package com.prisarel.LandKing.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.BounceInterpolator;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xiaomi.mimc.MIMCUser;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.LoginEntity;
import com.prisarel.LandKing.entity.UserInfoEntity;
import com.prisarel.LandKing.event.AlertEvent;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.service.SynchronizeUserDataService;
import com.prisarel.LandKing.ui.activity.LoginPassActivity;
import com.prisarel.LandKing.ui.activity.MainActivity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.LocationHelper;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.LandKing.utils.ToastUtil;
import com.prisarel.LandKing.view.FloatWindowView;
import com.prisarel.LandKing.widget.FloatAlert;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.BaseApplication;
import com.prisarel.glidemodel.db.entities.ShadowEntity;

import io.reactivex.Observable;

public abstract class BaseActivity extends SwipeBackActivity {

    /**
     * ButterKnife binding made in onCreate after setContentView and released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Created without an explicit Looper, so it is bound to the looper of the thread running
     * onCreate; every message it receives is forwarded to the overridable handleMessage hook.
     */
    protected Handler messageHandler;
    /**
     * Assigned in onCreate, so requestLocationPermission and requestAppPermissions must not run
     * before it; this is a different instance from the lazily built permissionHelper used by
     * requestPermission.
     */
    protected RxPermissions rxPermissions;
    /**
     * Static, so the two-second double-press window in handleBackPress is shared by every instance
     * of this class in the process rather than kept per screen.
     */
    private static long lastBackPressTime;
    /**
     * Cached by fitSystem and reused by onSystemUiChanged; it stays null until fitSystem(true)
     * runs on KitKat or later.
     */
    protected View decorView;


    private RxPermissions permissionHelper;
    /**
     * When false, onResume, onPause and onShow leave the float window alone, and
     * setShowFloatWindow re-evaluates the window as soon as the flag changes.
     */
    private boolean showFloatWindow = true;
    /**
     * Created once, on the first update while AppState.isUpdateRequired() is true, then reused for
     * show, update, setVisible and dismiss.
     */
    private FloatAlert floatAlert;
    /**
     * Built on the first showLoginDialog call and reused by later calls.
     */
    private MaterialDialog loginDialog;

    public FloatAlert getFloatAlert() {
        return floatAlert;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features have to be requested before any content is added, which is why this
        // precedes super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        // When IntStore holds -1 the main screen is started, but this activity still carries on
        // with the rest of its setup below.
        if (IntStore.getInstance().getValue() == -1) {
            gotoMain();
        }
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                BaseActivity.this.handleMessage(msg);
            }
        };
        // Content must be set before ButterKnife.bind so the annotated views can be found, and
        // initView and initData run only after binding so subclasses see bound fields.
        setContentView(getLayout());
        // Receives savedInstanceState, which is null on a fresh start, before any view or data
        // setup.
        initBundle(savedInstanceState);
        rxPermissions = new RxPermissions(this);
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateFloatWindow();
    }

    /**
     * Called from onResume and setShowFloatWindow. With no alert yet, one is created only if an
     * update is required; once an alert exists, refreshFloatWindow decides whether to show, update
     * or dismiss it.
     */
    private void updateFloatWindow() {
        if (!showFloatWindow) {
            return;
        }
        if (floatAlert == null) {
            if (!AppState.isUpdateRequired()) return;
            createFloatWindow();
        } else {
            refreshFloatWindow();
        }
    }

    /**
     * Builds the FloatWindowView and its alert only once, then shows and updates it; the only
     * caller has already checked that an update is required.
     */
    private void createFloatWindow() {
        if (!showFloatWindow) {
            return;
        }
        if (floatAlert == null) {
            FloatWindowView floatWindowView = new FloatWindowView(this);

            floatAlert = new FloatAlert(this);
            // Gravity anchors the view at the top-left; the values passed to the set* calls go
            // straight to AlertEvent and are interpreted there.
            floatAlert.setAlertEvent(AlertEvent.builder()
                    .width(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .view(floatWindowView)
                    .gravity(Gravity.TOP | Gravity.LEFT)
                    .build()
                    .setWidth(0, 0.32f)
                    .setHeight(0, 0.11f)
                    .setX(0, 0.02f)
                    .setY(1, 0.65f)
                    .setMoveType(3, -100, 100)
                    .setMoveStyle(500, new BounceInterpolator()));
        }
        floatAlert.show();
        floatAlert.update();
    }

    /**
     * Whether or not it is showing, the alert is dismissed once AppState no longer requires an
     * update. Otherwise a showing alert is updated, and a hidden one is shown again, as happens
     * after onPause dismissed it.
     */
    private void refreshFloatWindow() {
        if (floatAlert.isShowing()) {
            if (!AppState.isUpdateRequired()) {
                floatAlert.dismiss();
                return;
            }
            floatAlert.update();
        } else {
            if (!AppState.isUpdateRequired()) {
                floatAlert.dismiss();
                return;
            }

            floatAlert.show();
        }
    }

    /**
     * Does nothing before the alert has been created.
     */
    public void dismissWindow() {
        if (floatAlert != null) {
            floatAlert.dismiss();
        }
    }

    /**
     * Setting false only stops future updates. An alert already on screen stays until
     * dismissWindow is called, because onPause checks the same flag before dismissing.
     */
    public void setShowFloatWindow(boolean showFloatWindow) {
        this.showFloatWindow = showFloatWindow;
        updateFloatWindow();
    }

    /**
     * Lazily built helper used only by requestPermission.
     */
    public RxPermissions getRxPermission() {
        if (permissionHelper == null) {
            permissionHelper = new RxPermissions(this);
        }
        return permissionHelper;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (showFloatWindow) {
            dismissWindow();
        }
    }

    /**
     * Emits one Permission per requested name, so callers can react to each grant or denial
     * separately.
     */
    public Observable<Permission> requestPermission(String... permissions) {
        return getRxPermission().requestEach(permissions);
    }

    @LayoutRes
    public abstract int getLayout();

    public abstract void initView();

    public abstract void initData();

    /**
     * Empty hook called after setContentView and before ButterKnife binding; override it to read
     * saved state.
     */
    protected void initBundle(@Nullable Bundle savedInstanceState) {

    }

    /**
     * Uses the back arrow as the navigation icon.
     */
    public void setToolBar(Toolbar toolbar, String title, boolean elevation) {
        setToolBar(toolbar, title, elevation, R.drawable.ic_arrow_back);
    }

    /**
     * The title becomes empty for null or "". Passing elevation=true gives a flat bar (0) and
     * false gives 6, applied to the toolbar on Lollipop and later and to the support action bar.
     * Navigation clicks are routed to onBackPressed.
     */
    public void setToolBar(Toolbar toolbar, String title, boolean elevation, @DrawableRes int homeIcon) {
        if (!TextUtils.isEmpty(title)) {
            toolbar.setTitle(title + "");
        } else {
            toolbar.setTitle("");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (elevation) {
                toolbar.setElevation(0f);
            } else {
                toolbar.setElevation(6f);
            }
        }
        toolbar.setNavigationIcon(homeIcon);
        setSupportActionBar(toolbar);
        if (elevation) {
            getSupportActionBar().setElevation(0)
            ;
        } else {
            getSupportActionBar().setElevation(6);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
    }

    /**
     * Navigation clicks behave exactly like the system back key, including any subclass override
     * of onBackPressed.
     */
    private void onNavigationClick(View view) {
        onBackPressed();
    }

    /**
     * Same title and elevation handling as setToolBar, but without the navigation icon, the
     * home-as-up flags or the click listener.
     */
    public void setToolBarNoBack(Toolbar toolbar, String title, boolean elevation) {
        if (!TextUtils.isEmpty(title)) {
            toolbar.setTitle(title + "");
        } else {
            toolbar.setTitle("");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (elevation) {
                toolbar.setElevation(0f);
            } else {
                toolbar.setElevation(6f);
            }
        }
        setSupportActionBar(toolbar);
        if (elevation) {
            getSupportActionBar().setElevation(0)
            ;
        } else {
            getSupportActionBar().setElevation(6);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
    }

    /**
     * The browseDetail pattern from UrlRouter takes uri first and nodeId second as format
     * arguments; the resulting URL is opened through CommonUtils.
     */
    protected void openDetail(String nodeId, String uri) {
        String url = String.format(UrlRouter.getUrl("browseDetail"), uri, nodeId);
        CommonUtils.openUri(this, Uri.parse(url));
    }

    /**
     * The first press, or any press more than 2000 ms after the recorded one, only records the
     * time and shows a hint toast; a press inside the window exits. Example: presses at t=0 and
     * t=1500 ms exit, while presses at t=0 and t=2500 ms show the toast twice. exitAll chooses
     * between closing every activity and the default back action.
     */
    protected void handleBackPress(boolean exitAll) {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtil.showResText(R.string.one_more_click_exit_str);
        } else {
            if (exitAll) {
                exitApp();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Finishes every non-null activity tracked by BaseApplication, then kills the process, so no
     * code after this call runs.
     */
    protected void exitApp() {
        for (Activity activity : BaseApplication.getInstance().getActivityList()) {
            if (null != activity) {
                activity.finish();
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Does nothing unless fullScreen is true on KitKat or later. It hides the status and
     * navigation bars in sticky immersive mode and installs a listener that reapplies the flags
     * whenever the system UI visibility changes.
     */
    public void fitSystem(boolean fullScreen) {
        if (fullScreen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (decorView == null) {
                decorView = getWindow().getDecorView();
            }
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            decorView.setOnSystemUiVisibilityChangeListener(visibility -> onSystemUiChanged(visibility));
        }
    }

    /**
     * Reapplies the fitSystem flags plus SYSTEM_UI_FLAG_IMMERSIVE whatever visibility is reported;
     * decorView is non-null here because only fitSystem registers this listener.
     */
    private void onSystemUiChanged(int visibility) {
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /**
     * Shows the toast directly on the main thread and posts it there from any other thread, so
     * callers can toast from background work.
     */
    public void toast(String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast(msg);
        } else {
            runOnUiThread(() -> showToast(msg));
        }
    }

    private static void showToast(String msg) {
        ToastUtil.showText(msg);
    }

    /**
     * Empty hook that receives every message sent to messageHandler.
     */
    protected void handleMessage(Message msg) {}

    /**
     * RxPermissions emits true only if both permissions are granted, and only then does the
     * location lookup start; errors are passed to ErrorConsumer.
     */
    protected void requestLocationPermission() {
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE)
                .subscribe(granted -> handlePermissionResult(granted), new ErrorConsumer());
    }

    private void handlePermissionResult(Boolean granted) throws Exception {
        if (granted) {
            LocationHelper.getLocationString(this);
        }
    }

    /**
     * Changes only the alert's visibility, without showing or dismissing it; it is ignored when
     * the flag is off or no alert exists.
     */
    public void onShow(boolean status) {
        if (showFloatWindow) {
            if (floatAlert != null) {
                floatAlert.setVisible(status);
            }
        }
    }

    /**
     * Confirm opens the login screen and cancel dismisses the dialog.
     */
    public void showLoginDialog() {
        if (loginDialog == null) {
            loginDialog = new MaterialDialog.Builder(this)
                    .title(R.string.notify)
                    .content(R.string.login_notify)
                    .negativeText(getString(R.string.cancel))
                    .positiveText(R.string.comfirm)
                    .onPositive((dialog, which) -> onLoginConfirm(dialog, which))
                    .onNegative((dialog, which) -> onLoginCancel(dialog, which))
                    .build();
        }
        loginDialog.show();
    }

    private void onLoginConfirm(MaterialDialog dialog, DialogAction which) {
        gotoLogin();
    }

    private void onLoginCancel(MaterialDialog dialog, DialogAction which) {
        loginDialog.dismiss();
    }

    protected void gotoLogin() {
        Intent intent = new Intent(this, LoginPassActivity.class);
        startActivity(intent);
    }

    /**
     * Whatever Boolean is emitted, onNext goes on to requestLocationPermission, which asks
     * separately for fine location and phone state.
     */
    protected void requestAppPermissions() {
        rxPermissions.request(Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.SYSTEM_ALERT_WINDOW).subscribe(new SimpleObserver() {
            public void onPermissionGranted(Boolean granted) {
                requestLocationPermission();
            }

            @Override
            public void onNext(Object o) {
                onPermissionGranted((Boolean) o);
            }
        });
    }

    /**
     * Clears the token, user id, nickname, phone number and the cached user and shadow entities in
     * AppState, then logs out through UserManager.
     */
    public void logout() {
        AppState.setToken("");
        AppState.setUserId("");
        AppState.setNickName("");
        AppState.setPhoneNumber("");
        AppState.setUserInfo((UserInfoEntity) null);
        AppState.setShadowEntity((ShadowEntity) null);
        AppState.setUserInfo((UserInfoEntity) null);
        UserManager.getInstance().loginOut();
    }

    /**
     * shadowEntity and loginEntity each overwrite the same AppState fields, so when both are given
     * the loginEntity values win. The signed-in flag comes from shadowEntity.isMobile() or from
     * isSignIn respectively. If both are null, AppState keeps its previous values and the rest
     * still runs.
     */
    protected void saveLoginInfo(ShadowEntity shadowEntity, LoginEntity loginEntity, boolean login, boolean isAutoLogin, boolean isSignIn) {
        if (shadowEntity != null) {
            AppState.setSignedIn(shadowEntity.isMobile());
            AppState.setToken(shadowEntity.getToken());
            AppState.setUserId(String.valueOf(shadowEntity.getId()));
            AppState.setNickName(shadowEntity.getShadowPassword());
            AppState.setPhoneNumber(shadowEntity.getShadowAccount());
        }
        if (loginEntity != null) {
            AppState.setSignedIn(isSignIn);
            AppState.setToken(loginEntity.getToken());
            AppState.setUserId(String.valueOf(loginEntity.getId()));
            AppState.setNickName(loginEntity.getShadowPassword());
            AppState.setPhoneNumber(loginEntity.getShadowAccount());
        }

        // The user is keyed by the phone number just stored, so this must come after the AppState
        // writes above.
        MIMCUser mimcUser = UserManager.getInstance().newUser(AppState.getPhoneNumber());
        if (mimcUser != null) {
            mimcUser.login();
        }
        // Boolean true is broadcast to EventBus subscribers once the login state is stored.
        EventBus.getInstance().post(new Boolean(true));
        // For a login that is not automatic, a full sync of follow, ballot, collect and star data
        // is queued. Any login is then reported through this activity's own onActivityResult, with
        // RESULT_OK as both request and result code and status=true. When login is false the
        // activity simply finishes.
        if (login) {
            if (!isAutoLogin) {
                SynchronizeUserDataService.enqueueWork(new Intent().putExtra(
                        "follow", true)
                        .putExtra("ballot", true)
                        .putExtra("collect", true)
                        .putExtra("star", true));
            }

            Intent result = new Intent();
            result.putExtra("status", true);
            onActivityResult(RESULT_OK, RESULT_OK, result);
        } else {
            finish();
        }
    }

    /**
     * Starts MainActivity with key_home_action set to 9 for MainActivity to read.
     */
    protected void gotoMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("key_home_action", 9);
        startActivity(intent);
    }

    /**
     * Chooses the attention or fans list pattern from UrlRouter and fills in name and then nodeId.
     */
    protected void openUserList(boolean isAttention, String name, int nodeId) {
        if (isAttention) {
            String url = String.format(UrlRouter.getUrl("myAttentionList"), name, nodeId);
            CommonUtils.openUri(this, Uri.parse(url));
        } else {
            String url1 = String.format(UrlRouter.getUrl("myFansList"), name, nodeId);
            CommonUtils.openUri(this, Uri.parse(url1));
        }
    }

    /**
     * Each of these list-state helpers ignores a null view and logs, instead of throwing, any
     * exception from EasyRecyclerView.
     */
    protected void showErrorView(EasyRecyclerView recyclerView) {
        if (recyclerView == null) return;
        try {
            recyclerView.showError();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    protected void showLoadingView(EasyRecyclerView recyclerView) {
        if (recyclerView == null) return;
        try {
            recyclerView.showProgress();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    protected void showEmptyView(EasyRecyclerView recyclerView) {
        if (recyclerView == null) return;
        try {
            recyclerView.showEmpty();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    protected void showRecyclerView(EasyRecyclerView recyclerView) {
        if (recyclerView == null) return;
        try {
            recyclerView.showRecycler();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * These sync helpers only queue work to SynchronizeUserDataService: the flag extras select
     * what to sync, and biz carries the node id as text.
     */
    protected void syncCollect(int nodeId) {
        SynchronizeUserDataService.enqueueWork(new Intent().putExtra(
                "collect", true)
                .putExtra("biz", String.valueOf(nodeId)));
    }

    /**
     * Always sends sub=1; syncStarWithSub takes any other value.
     */
    protected void syncStar(int nodeId) {
        SynchronizeUserDataService.enqueueWork(new Intent().putExtra(
                "star", true)
                .putExtra("sub", 1)
                .putExtra("biz", String.valueOf(nodeId)));
    }

    protected void syncStarWithSub(int nodeId, int sub) {
        SynchronizeUserDataService.enqueueWork(new Intent().putExtra(
                "star", true)
                .putExtra("sub", sub)
                .putExtra("biz", String.valueOf(nodeId)));
    }

    /**
     * Queues only the follow sync, with no node id.
     */
    protected void syncFollow() {
        SynchronizeUserDataService.enqueueWork(new Intent().putExtra(
                "follow", true));
    }
}
