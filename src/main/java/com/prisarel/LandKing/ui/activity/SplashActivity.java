/*
 * Shows a launch screen for about 1.5 seconds while restoring a saved login from the local
 * database. It then opens either the guide screen or the screen routed for the chargeCenter key,
 * and finishes. Both the countdown timer and update events lead to navigateNext, whose navigating
 * flag lets only the first call start the guide lookup. skipTimer keeps onResume from restarting a
 * timer that initData has just started, and onPause clears it so that coming back after a pause
 * starts the countdown again. An update event can instead cancel the timer, exit the app or
 * navigate at once.
 */
package com.prisarel.LandKing.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.pushtorefresh.storio3.Optional;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.base.IntStore;
import com.prisarel.LandKing.event.UpdateEvent;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.BaseApplication;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.GuideEntity;
import com.prisarel.glidemodel.db.entities.ShadowEntity;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SplashActivity extends BaseActivity {

    /**
     * Set on the first navigateNext call and never reset, so later timer or event calls return
     * early.
     */
    private boolean navigating = false;
    private boolean skipTimer = false;
    /**
     * Runs 1500 ms in total with ticks every 500 ms; ticks are ignored and only onFinish matters.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(1500, 500) { // 显示1.5秒
        @Override
        public void onTick(long millisUnitFinished) {
            // do nothing
        }

        @Override
        public void onFinish() {
            navigateNext();
        }
    };

    private void navigateNext() {
        if (navigating) {
            return;
        }
        navigating = true;
        DbService.shareInstance()
                .getShowGuide()
                .subscribeOn(Schedulers.io())
                .map(result -> resolveStartIntent(result))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(intent -> startTarget(intent), new ErrorConsumer() {
                    // Any failure while reading the guide flag or building the intent opens the
                    // guide screen instead.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        Intent target = new Intent(SplashActivity.this, GuideActivity.class);
                        startActivity(target);
                        finish();
                    }
                });
    }

    /**
     * Returns the guide screen for a missing result, an empty result or a record whose isFirst()
     * is true. Otherwise it returns a VIEW intent on the URL that UrlRouter maps to chargeCenter.
     */
    private Intent resolveStartIntent(Optional<GuideEntity> result) throws Exception {
        if (result == null) {
            return new Intent(this, GuideActivity.class);
        }
        if (result.orNull() == null) {
            return new Intent(this, GuideActivity.class);
        }
        if (result.orNull().isFirst()) {
            return new Intent(this, GuideActivity.class);
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse(UrlRouter.getUrl("chargeCenter")));
    }

    private void startTarget(Intent target) throws Exception {
        // A null intent falls back to the guide screen.
        if (target == null) {
            target = new Intent(this, GuideActivity.class);
        }
        startActivity(target);
        finish();
    }

    @Override
    public int getLayout() {
        fitSystem(true);
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        String action;
        // When the app's task already exists and this screen was started from the launcher with
        // MAIN, finishing returns the user to that task instead of stacking a second splash.
        if (!this.isTaskRoot()) {
            Intent intent = this.getIntent();
            action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        IntStore.getInstance().setValue(2);

        observeUpdateEvents();
    }

    private void observeUpdateEvents() {
        EventBus.getInstance().observe(UpdateEvent.class)
                .compose(ThrottleTransformer.create())
                .toFlowable(BackpressureStrategy.LATEST)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updateEvent -> handleUpdateEvent(updateEvent), new ErrorConsumer());
    }

    private void handleUpdateEvent(UpdateEvent updateEvent) throws Exception {
        // A shown update cancels the countdown so navigation waits. A hidden update of upgrade
        // type calls existApp. Any other hidden update sets skipTimer and navigates now.
        if (updateEvent.isShow()) {
            countDownTimer.cancel();
        } else {
            if (updateEvent.isUpgradeType()) {
                BaseApplication.getInstance().existApp();
            } else {
                skipTimer = true;
                navigateNext();
            }
        }
    }

    @Override
    public void initData() {
        restoreLogin();
        // skipTimer is set after start so a following onResume does not start the timer again.
        countDownTimer.start();
        skipTimer = true;
    }

    /**
     * 从数据库读取保存的账户信息，存在时恢复登录状态。
     */
    private void restoreLogin() {
        DbService.shareInstance()
                .getShadowEntity()
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .map(result -> extractShadow(result))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shadowEntity -> onShadowLoaded(shadowEntity), new ErrorConsumer());
    }

    @Nullable
    private static ShadowEntity extractShadow(@Nullable Optional result) throws Exception {
        // A null or empty Optional maps to null.
        return null == result ? null : (ShadowEntity) result.orNull();
    }

    private void onShadowLoaded(@Nullable ShadowEntity shadow) throws Exception {
        if (shadow == null) {
            return;
        }
        Logger.e(shadow.toString());
        // Login is restored only when a saved record exists; the record's mobile flag is passed
        // through.
        saveLoginInfo(shadow, null, true, true, shadow.isMobile());
    }

    /**
     * The empty body means a gotoMain call does nothing on this screen; navigation goes only
     * through navigateNext.
     */
    @Override
    protected void gotoMain() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancelling stops onFinish from navigating after the user has backed out.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (skipTimer) {
            return;
        }
        countDownTimer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that the next onResume restarts the countdown from 1.5 s.
        skipTimer = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean getSwipeBackEnable() {
        return false;
    }
}
