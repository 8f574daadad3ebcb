/*
 * Runs the home screen, where four radio buttons switch among fragments that all share one
 * container. initBundle creates the fragments or restores them from saved state, and initView adds
 * and hides them. From then on, onCheckedChanged shows one fragment, records currentTab (1 to 4),
 * and sets the status bar color and which tab label is bold. initData starts the startup work
 * (permissions, config check, wage insert, activity list) and subscribes to event-bus streams for
 * downloads, schedule refreshes and orders; each subscription is disposed at DESTROY. URI intents
 * and checkFragment pick a tab by checking a radio button, so every switch goes through the same
 * listener.
 */
package com.prisarel.LandKing.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.lzx.musiclibrary.manager.MusicLibrary;
import com.lzx.musiclibrary.manager.MusicManager;
import com.orhanobut.logger.Logger;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.dialog.MorePopupWindow;
import com.prisarel.LandKing.entity.ActivityEntity;
import com.prisarel.LandKing.entity.UserInfoEntity;
import com.prisarel.LandKing.event.OrderEvent;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.ActivityEntityTransformer;
import com.prisarel.LandKing.rx.ActivityListTransformer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.service.ConfigService;
import com.prisarel.LandKing.ui.fragment.CircleVipFragment;
import com.prisarel.LandKing.ui.fragment.EstateCircleFragment;
import com.prisarel.LandKing.ui.fragment.IndustrynforFragment;
import com.prisarel.LandKing.ui.fragment.MineFragment;
import com.prisarel.LandKing.ui.fragment.ScheduleFragment;
import com.prisarel.LandKing.utils.DensityUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.FileUtils;
import com.prisarel.LandKing.utils.StatusBarUtils;
import com.prisarel.LandKing.view.BadgeView;
import com.prisarel.LandKing.widget.filtertab.helper.FilterTabHelper;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.BaseApplication;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.WageEntity;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 主页
 */

@SuppressLint("CheckResult")
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private ScheduleFragment scheduleFragment;                //充值
    private IndustrynforFragment industryFragment;                  //海钓
    private EstateCircleFragment estateCircleFragment;                   //商圈
    private MineFragment mineFragment;                      //我的
    private com.prisarel.LandKing.ui.fragment.CircleVipFragment vipCircleFragment;
    private FragmentManager fragmentManager;
    /**
     * Created in initBundle's absence by initView, or on demand by setBadgeCount, and always
     * attached to mPointFour.
     */
    private BadgeView badgeView;
    @BindView(R.id.rg_home)
    RadioGroup mRgHome;
    @BindView(R.id.point_one)
    TextView mPointOne;
    @BindView(R.id.point_two)
    TextView mPointTwo;
    @BindView(R.id.point_three)
    TextView mPointThree;
    @BindView(R.id.point_four)
    TextView mPointFour;
    @BindView(R.id.rb_one)
    RadioButton mRbOne;
    @BindView(R.id.rb_two)
    RadioButton mRbTwo;
    @BindView(R.id.rb_three)
    RadioButton mRbThree;
    @BindView(R.id.rb_four)
    RadioButton mRbFour;
    @BindView(R.id.img_add)
    ImageView mImgAdd;

    /**
     * Built on the first tap of mImgAdd and reused after that, so init() runs only once.
     */
    private MorePopupWindow addPopup;
    /**
     * Set while the estate circle is showing; the next tab change calls GSYVideoManager.releaseAllVideos() once and clears
     * it.
     */
    private boolean needReleaseVideo = false;
    /**
     * Starts at 0, so the first onResume always passes the 1000 ms gate.
     */
    private long lastResumeTime;

    /**
     * Stays -1 until the first tab change, then holds 1 to 4 for rb_one to rb_four.
     * refreshSchedule, onOrderEvent and handleIntent read it to know which tab is showing.
     */
    private int currentTab = -1;

    /**
     * Holds the last "position" query value parsed by handleIntent. It keeps its old value when
     * the parameter is missing or empty, and becomes -1 when the value does not parse as an int.
     */
    private int position;

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public boolean getSwipeBackEnable() {
        return false;
    }

    @Override
    public void initView() {
        // addFragmentIfNeeded and the hide transaction below use fragmentManager and the fragment
        // fields, which initBundle must already have set.
        initBadgeView();
        addFragmentIfNeeded(scheduleFragment, getResources().getString(R.string.title_charge));
        addFragmentIfNeeded(industryFragment, getResources().getString(R.string.title_finsh));
        addFragmentIfNeeded(estateCircleFragment, getResources().getString(R.string.title_comecity));
        addFragmentIfNeeded(vipCircleFragment, getResources().getString(R.string.title_comecity));
        addFragmentIfNeeded(mineFragment, getResources().getString(R.string.title_mine));
        // Hides every fragment right after adding them, so nothing shows until a tab check picks
        // one. After a restore, fragments the manager re-added are skipped by addFragmentIfNeeded
        // but still hidden here.
        fragmentManager.beginTransaction()
                .hide(scheduleFragment).hide(industryFragment)
                .hide(estateCircleFragment).hide(vipCircleFragment)
                .hide(mineFragment).commit();
        // The listener is registered before rb_one is checked, so that check goes through
        // onCheckedChanged whenever it changes the checked state.
        mRgHome.setOnCheckedChangeListener(this);
        mRbOne.setChecked(true);
    }

    private void initBadgeView() {
        badgeView = new BadgeView(this);
        badgeView.setTargetView(mPointFour);
        // Gives the badge a right margin of 10 dp, converted to pixels for this device.
        badgeView.setMargins(0, 0, DensityUtils.dp2px(this, 10.0F), 0);
        badgeView.setBackground(getResources().getDrawable(R.drawable.shape_red));
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
    }

    private void addFragmentIfNeeded(@NonNull Fragment fragment, String key) {
        // A fragment restored by the manager is already in frame_content, so adding it again is
        // skipped to avoid a second copy.
        if (!fragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.frame_content, fragment, key).commit();
        }
    }

    @Override
    protected void initBundle(@Nullable Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);
        // Fragments present in savedInstanceState are looked up by the same keys
        // onSaveInstanceState writes. This lets the fields point at the instances the manager
        // recreated, not new ones.
        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            scheduleFragment = (ScheduleFragment) getSupportFragmentManager().getFragment(savedInstanceState, "CHARGE");
            industryFragment = (IndustrynforFragment) getSupportFragmentManager().getFragment(savedInstanceState, "FISH");
            estateCircleFragment = (EstateCircleFragment) getSupportFragmentManager().getFragment(savedInstanceState, "COMECITY");
            mineFragment = (MineFragment) getSupportFragmentManager().getFragment(savedInstanceState, "MINE");
            vipCircleFragment = (CircleVipFragment) getSupportFragmentManager().getFragment(savedInstanceState, "VIP_CIRCLE");
        } else {
            scheduleFragment = new ScheduleFragment();
            industryFragment = new IndustrynforFragment();
            estateCircleFragment = new EstateCircleFragment();
            mineFragment = new MineFragment();
            vipCircleFragment = new CircleVipFragment();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Each fragment is stored only when its field is non-null, under a key that initBundle
        // reads back. Renaming a key here or there alone breaks the restore.
        if (scheduleFragment != null) {
            getSupportFragmentManager().putFragment(outState, "CHARGE", scheduleFragment);
        }
        if (industryFragment != null) {
            getSupportFragmentManager().putFragment(outState, "FISH", industryFragment);
        }
        if (estateCircleFragment != null) {
            getSupportFragmentManager().putFragment(outState, "COMECITY", estateCircleFragment);
        }
        if (mineFragment != null) {
            getSupportFragmentManager().putFragment(outState, "MINE", mineFragment);
        }
        if (vipCircleFragment != null) {
            getSupportFragmentManager().putFragment(outState, "VIP_CIRCLE", vipCircleFragment);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initData() {
        requestAppPermissions();
        checkConfig();
        insertWageData();
        loadActivities();

        // For each stream, throttleFirst lets the first event through and drops the rest for 5
        // seconds, and LATEST backpressure keeps only the newest pending item. bindUntilEvent ends
        // the subscription when the activity is destroyed.
        EventBus.getInstance().observe(Pair.class)
                .toFlowable(BackpressureStrategy.LATEST)
                .throttleFirst(5L, TimeUnit.SECONDS)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDownloadResult);

        EventBus.getInstance().observe(Boolean.class)
                .toFlowable(BackpressureStrategy.LATEST)
                .throttleFirst(5L, TimeUnit.SECONDS)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::refreshSchedule, new ErrorConsumer());

        // Here the throttling comes from ThrottleTransformer, applied before the stream becomes a
        // Flowable, instead of throttleFirst.
        EventBus.getInstance().observe(OrderEvent.class)
                .compose(ThrottleTransformer.create())
                .toFlowable(BackpressureStrategy.LATEST)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOrderEvent, new ErrorConsumer());

        mImgAdd.setOnClickListener(this::onAddClick);
    }

    private void onDownloadResult(Pair value) throws Exception {
        // Acts only on a Pair whose first element is a Uri and second a Boolean; any other Pair on
        // the bus is ignored. The Boolean's value is not checked.
        if (value.first instanceof Uri && value.second instanceof Boolean) {
            DialogHelper.dismissLoading();
            toast("下载成功");
        }
    }

    private void refreshSchedule(Boolean event) throws Exception {
        // Refreshes only when tab one is both checked and recorded as current, so Boolean events
        // on other tabs do nothing.
        if (mRbOne.isChecked() && scheduleFragment != null && currentTab == 1)
            scheduleFragment.refreshTabs();
    }

    private void onOrderEvent(OrderEvent event) throws Exception {

        // Acts only when the estate circle tab is already current and the goods type is "4". It
        // then reapplies that tab's status bar color, arms the video release again and re-shows
        // the estate circle fragment.
        if (currentTab == 3 && "4".equals(event.getGoodsType())) {
            StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
            needReleaseVideo = true;
            fragmentManager.beginTransaction()
                    .hide(scheduleFragment)
                    .hide(industryFragment)
                    .hide(mineFragment)
                    .hide(vipCircleFragment)
                    .show(estateCircleFragment)
                    .commit();
        } else {
            Logger.e("1111111");
        }
    }

    private void onAddClick(View view) {
        showAddPopup();
    }

    private void loadActivities() {
        ApiClient.getInstance()
                .getService()
                .listActivities(1)
                .compose(ActivityListTransformer.create(this))
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object value) {
                        this.onActivityList((List<ActivityEntity>) value);
                    }

                    public void onActivityList(List<ActivityEntity> list) {
                        // Enables auto login only for a non-null, non-empty list; null or an empty
                        // list sets it to false.
                        AppState.setAutoLogin((list != null && !list.isEmpty()) ? true : false);
                    }
                });
    }

    private void checkConfig() {
        // The single item makes map call isConfigSaved exactly once on an io thread; the result is
        // then handled on the main thread.
        Observable.just("")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .map(this::isConfigSaved)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MainActivity::requestConfigIfMissing, new ErrorConsumer() {
                    @Override
                    public void accept(Object value) throws Exception {
                        // Sends every error passed to accept into the overridden handleError.
                        this.handleError((Throwable) value);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        // A failed check also queues config work, so an error ends the same way as
                        // a missing config.
                        ConfigService.enqueueConfigWork(new Intent());
                    }
                });
    }

    private Boolean isConfigSaved(String value) throws Exception {
        // The argument is ignored; the answer comes only from FilterTabHelper's enabled state.
        return FilterTabHelper.getInstance(this).isEnabled();
    }

    private static void requestConfigIfMissing(Boolean value) throws Exception {
        // Queues config work only when isConfigSaved returned false.
        if (!value) ConfigService.enqueueConfigWork(new Intent());
    }

    private void insertWageData() {
        DbService.shareInstance().insertWageEntity()
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object value) {
                        this.onWageInserted((com.pushtorefresh.storio3.sqlite.operations.put.PutResults<WageEntity>) value);
                    }

                    public void onWageInserted(com.pushtorefresh.storio3.sqlite.operations.put.PutResults<WageEntity> value) {

                    }
                });
    }

    private void showAddPopup() {
        if (addPopup == null) {
            addPopup = new MorePopupWindow(this);
            addPopup.init();
        }
        addPopup.show(mImgAdd);
    }

    private void refreshUserInfo() {
        // Makes the network call only when credentials exist and no user info is cached yet.
        if (AppState.hasLoginCredentials()) {
            if (AppState.getUserInfo() != null) {
                return;
            }
            ApiClient.getInstance()
                    .getService()
                    .getMyInfoWithToken(AppState.getToken())
                    .compose(ActivityEntityTransformer.create(MainActivity.this))
                    .subscribe(MainActivity::saveUserInfo, new ErrorConsumer());
        }
    }

    private static void saveUserInfo(UserInfoEntity entity) throws Exception {
        // A null result leaves the cached user info untouched.
        if (entity != null)
            AppState.setUserInfo(entity);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Releases videos before the switch, so leaving the estate circle stops its playback. Only
        // tab three and onOrderEvent set the flag again.
        if (needReleaseVideo) {
            GSYVideoManager.releaseAllVideos();
            needReleaseVideo = false;
        }
        switch (checkedId) {
            case R.id.rb_one:
                StatusBarUtils.setStatusBarColor(this, R.color.white);
                setTabTypefaces(Typeface.BOLD, Typeface.NORMAL, Typeface.NORMAL, Typeface.NORMAL);
                fragmentManager.beginTransaction()
                        .hide(industryFragment)
                        .hide(estateCircleFragment)
                        .hide(mineFragment).hide(vipCircleFragment)
                        .show(scheduleFragment)
                        .commit();
                // Tab one reloads its tabs every time it is shown.
                scheduleFragment.refreshTabs();
                mineFragment.stopCountdown();
                currentTab = 1;
                break;
            case R.id.rb_two:
                StatusBarUtils.setStatusBarColor(this, R.color.white);
                setTabTypefaces(Typeface.NORMAL, Typeface.BOLD, Typeface.NORMAL, Typeface.NORMAL);
                fragmentManager.beginTransaction()
                        .hide(scheduleFragment)
                        .hide(estateCircleFragment)
                        .hide(mineFragment)
                        .hide(vipCircleFragment)
                        .show(industryFragment)
                        .commit();
                // Marks the industry fragment visible by hand, because hide/show transactions do
                // not change that hint.
                industryFragment.setUserVisibleHint(true);
                mineFragment.stopCountdown();
                currentTab = 2;
                break;
            case R.id.rb_three:
                setTabTypefaces(Typeface.NORMAL, Typeface.NORMAL, Typeface.BOLD, Typeface.NORMAL);
                StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
                needReleaseVideo = true;
                fragmentManager.beginTransaction()
                        .hide(scheduleFragment)
                        .hide(industryFragment)
                        .hide(mineFragment)
                        .hide(vipCircleFragment)
                        .show(estateCircleFragment)
                        .commit();
                // Each branch except tab four stops the countdown in mineFragment.
                mineFragment.stopCountdown();
                currentTab = 3;
                break;
            case R.id.rb_four:
                StatusBarUtils.setStatusBarColor(this, R.color.white);
                setTabTypefaces(Typeface.NORMAL, Typeface.NORMAL, Typeface.NORMAL, Typeface.BOLD);
                fragmentManager.beginTransaction()
                        .hide(scheduleFragment)
                        .hide(industryFragment)
                        .hide(estateCircleFragment)
                        .hide(vipCircleFragment)
                        .show(mineFragment)
                        .commit();
                // Tab four refreshes user data and is the only branch that leaves the countdown
                // running.
                mineFragment.refreshUserData();
                currentTab = 4;
                break;
            default:
                // Any other id acts like tab one, except that refreshTabs is not called.
                StatusBarUtils.setStatusBarColor(this, R.color.white);
                setTabTypefaces(Typeface.BOLD, Typeface.NORMAL, Typeface.NORMAL, Typeface.NORMAL);
                fragmentManager.beginTransaction()
                        .show(scheduleFragment)
                        .hide(industryFragment)
                        .hide(estateCircleFragment)
                        .hide(vipCircleFragment)
                        .hide(mineFragment)
                        .commit();
                mineFragment.stopCountdown();
                currentTab = 1;
                break;
        }
    }

    private void setTabTypefaces(int one, int two, int three, int four) {
        // Typeface.defaultFromStyle turns each style constant (BOLD, NORMAL) into the matching
        // default typeface.
        mRbOne.setTypeface(Typeface.defaultFromStyle(one));
        mRbTwo.setTypeface(Typeface.defaultFromStyle(two));
        mRbThree.setTypeface(Typeface.defaultFromStyle(three));
        mRbFour.setTypeface(Typeface.defaultFromStyle(four));
    }

    @Override
    public void onBackPressed() {
        // While estateCircleFragment reports isLoggedIn, back presses are swallowed and
        // handleBackPress is never reached.
        if (estateCircleFragment != null && estateCircleFragment.isLoggedIn()) {
            return;
        }
        handleBackPress(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback is released after super.onDestroy, whatever the state of needReleaseVideo.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the refresh work at most once per second. For example, a resume 600 ms after the
        // last counted one skips everything, including dismissing the share dialog.
        if (System.currentTimeMillis() - lastResumeTime > 1000) {
            lastResumeTime = System.currentTimeMillis();
            updatePoint();
            refreshUserInfo();
            // When tab four is not checked, the countdown is stopped instead of refreshing user
            // data.
            if (mRbFour.isChecked() && mineFragment != null) {
                mineFragment.refreshUserData();
            } else {
                if (mineFragment != null) {
                    mineFragment.stopCountdown();
                }
            }
            DialogHelper.dismissShare();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        // Defaults to 6 when the extra is missing; only 9 leads anywhere, restarting through
        // SplashActivity.
        int action = intent.getIntExtra("key_home_action", 6);
        switch (action) {
            case 9:
                gotoMain();
                break;
            default:
                break;
        }
    }

    private void handleIntent(@NonNull Intent intent) {
        Uri uri = intent.getData();
        // Refreshes tab one on every new intent if it is the current tab, even when the intent has
        // no URI.
        if (mRbOne != null && mRbOne.isChecked() && scheduleFragment != null && currentTab == 1)
            scheduleFragment.refreshTabs();
        if (uri != null) {
            String p = uri.getQueryParameter("position");
            try {
                // An empty value keeps the previous position, and a value such as "abc" becomes
                // -1.
                if (!TextUtils.isEmpty(p)) position = Integer.parseInt(p);
            } catch (Exception e) {
                position = -1;
            }
            if ("estateCircle".equals(uri.getHost())) {
                // The estate circle is selected only with a usable position; for example,
                // position=2 checks rb_three and then selects tab 2.
                if (estateCircleFragment != null && position != -1) {
                    mRbThree.setChecked(true);
                    estateCircleFragment.selectTab(position);
                }
            } else if ("chargeCenter".equals(uri.getHost())) {
                mRbOne.setChecked(true);
                // The position goes through unchecked here, so it can be -1 or a value left over
                // from an earlier URI.
                scheduleFragment.selectTab(position);
            } else if ("reportCenter".equals(uri.getHost())) {
                mRbTwo.setChecked(true);
            }
        }
    }

    public void setBadgeCount(int count) {
        // Creates the badge on demand if it does not exist yet.
        if (badgeView == null) initBadgeView();
        badgeView.setBadgeCount(count);
    }

    @Override
    protected void gotoMain() {
        // Starts SplashActivity and finishes this activity, so the home screen is rebuilt from the
        // start.
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
        finish();
    }

    public void updatePoint() {
        if (mineFragment != null) {
            mineFragment.loadUnreadCount();
        }
    }

    @Override
    protected void exitApp() {
        // Each music shutdown step is inside the try, so a failure is logged and super.exitApp
        // still runs.
        try {
            MusicManager.get().stopMusic();
            MusicManager.get().clearPlayerEventListener();
            MusicManager.get().clearTimerTaskEventListener();
            MusicManager.get().reset();
            MusicLibrary musicLibrary = BaseApplication.getInstance().getMusicLibrary();
            if (musicLibrary != null) {
                musicLibrary.stopService();
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        super.exitApp();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1:
                // Request 1 expects the recorded video in AppState's cache file and sends its
                // absolute path to PublishVideoActivity.
                if (AppState.getCacheFile() == null || !AppState.getCacheFile().exists()) {
                    toast("拍摄的视频不存在");
                    return;
                }
                Intent intent = new Intent(this, PublishVideoActivity.class);
                intent.putExtra("path", AppState.getCacheFile().getAbsolutePath());
                startActivity(intent);
                break;
            case 2:
                // Request 2 turns the picked content URI into a file path and publishes it only if
                // that file exists.
                String path = FileUtils.getPathFromUri(this, data.getData());
                if (new File(path).exists()) {
                    Intent videoIntent = new Intent(this, PublishVideoActivity.class);
                    videoIntent.putExtra("path", path);
                    startActivity(videoIntent);
                } else {
                    toast("选择的视频不存在");
                }
                break;
            default:
                break;
        }
    }

    /**
     * index 1 to 4 checks the matching tab, and other values do nothing; postion is used only for
     * tab 3, where it selects the estate circle sub-tab.
     */
    public void checkFragment(int index, int postion) {
        switch (index) {
            case 1:
                mRbOne.setChecked(true);
                break;
            case 2:
                mRbTwo.setChecked(true);
                break;
            case 3:
                mRbThree.setChecked(true);
                estateCircleFragment.selectTab(postion);
                break;
            case 4:
                mRbFour.setChecked(true);
                break;
        }
    }


}
