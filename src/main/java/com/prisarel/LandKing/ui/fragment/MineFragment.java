package com.prisarel.LandKing.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.TabFragmentAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseFragment;
import com.prisarel.LandKing.entity.UserInfoEntity;
import com.prisarel.LandKing.indicator.MagicIndicator;
import com.prisarel.LandKing.indicator.ViewPagerBinder;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.CommonNavigator;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.PagerIndicator;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.PagerTitleView;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.ui.activity.MainActivity;
import com.prisarel.LandKing.ui.activity.MyProfileActivity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.ImageLoader;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.DbModel;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的
 * <p>
 * 头部显示当前用户的资料和数量，下方两页为菜单（MyAccountFragment、MyAccountFragment2）。
 * 显示期间每隔一段时间刷新一次未读消息数，离开本页时停止。
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    private static final long COUNTDOWN_INTERVAL = 10 * 1000;

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_signature)
    TextView mTvSignature;
    @BindView(R.id.tv_fans_num)
    TextView mTvFansNum;
    @BindView(R.id.tv_follow_num)
    TextView mTvFollowNum;
    @BindView(R.id.tv_fans_name)
    TextView mTvFansName;
    @BindView(R.id.tv_follow_name)
    TextView mTvFollowName;
    @BindView(R.id.tv_top_num)
    TextView mTvTopNum;
    @BindView(R.id.tv_notify_num)
    TextView mTvNotifyNum;
    @BindView(R.id.tv_top_name)
    TextView mTvTopName;
    @BindView(R.id.tv_notify_name)
    TextView mTvNotifyName;
    @BindView(R.id.img_header)
    ImageView mImgHeader;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.tv_proportion)
    TextView mTvProportion;
    @BindView(R.id.tv_time_title)
    TextView mTvTimeTitle;
    @BindView(R.id.iv_time)
    ImageView mIvTime;
    @BindView(R.id.iv_day)
    ImageView mIvDay;
    @BindView(R.id.iv_day1)
    ImageView mIvDay1;
    @BindView(R.id.progress)
    ProgressBar mProgress;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.layout_user)
    ConstraintLayout mLayoutUser;
    @BindView(R.id.img_point_fans)
    ImageView mImgPointFans;
    @BindView(R.id.layout_fans)
    ConstraintLayout mLayoutFans;
    @BindView(R.id.img_point_follow)
    ImageView mImgPointFollow;
    @BindView(R.id.layout_follow)
    ConstraintLayout mLayoutFollows;
    @BindView(R.id.img_point_top)
    ImageView mImgPointTop;
    @BindView(R.id.layout_top)
    ConstraintLayout mLayoutTop;
    @BindView(R.id.img_point_notify)
    ImageView mImgPointNotify;
    @BindView(R.id.layout_notify)
    ConstraintLayout mLayoutNotify;
    @BindView(R.id.indicator)
    MagicIndicator mTabIndicator;
    @BindView(R.id.layout_novip)
    View mLayoutNovip;
    @BindView(R.id.tv_vip_time)
    TextView mTvVipTime;
    @BindView(R.id.layout_vip)
    View mLayoutVip;
    @BindView(R.id.img_medal)
    ImageView mImgMedal;
    @BindView(R.id.tv_medal)
    TextView mTvMedal;
    @BindView(R.id.img_bigv)
    ImageView mImgBigv;
    @BindView(R.id.tv_bigv)
    TextView mTvBigv;
    @BindView(R.id.img_vip)
    ImageView mImgVip;
    @BindView(R.id.img_update)
    ImageView mImgUpdate;
    @BindView(R.id.img_invite_vip)
    ImageView mImgInviteVip;

    private TabFragmentAdapter pagerAdapter;
    private MyAccountFragment2 contentFragment;
    private final Handler countdownHandler = new Handler(Looper.getMainLooper());
    private final Runnable countdownTask = this::onCountdown;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initViews() {
        pagerAdapter = new TabFragmentAdapter(getChildFragmentManager());
        contentFragment = new MyAccountFragment2();
        pagerAdapter.addFragment(new MyAccountFragment(), "我的账户");
        pagerAdapter.addFragment(contentFragment, "我的内容");
        mViewPager.setAdapter(pagerAdapter);
        initIndicator();

        mLayoutUser.setOnClickListener(this);
        mImgHeader.setOnClickListener(this);
        mLayoutFans.setOnClickListener(this);
        mLayoutFollows.setOnClickListener(this);
        mLayoutTop.setOnClickListener(this);
        mLayoutNotify.setOnClickListener(this);
        mImgMedal.setOnClickListener(this);
        mTvMedal.setOnClickListener(this);
        mLayoutNovip.setOnClickListener(this);
        mLayoutVip.setOnClickListener(this);
        mImgVip.setOnClickListener(this);
        mImgInviteVip.setOnClickListener(this);

        bindUserInfo(AppState.isLoginValid() ? AppState.getUserInfo() : null);
    }

    private void initIndicator() {
        CommonNavigator navigator = new CommonNavigator(activity);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return pagerAdapter.getCount();
            }

            @Override
            public PagerTitleView getTitleView(Context context, int index) {
                return CommonUtils.createPrimaryTitleView(context, pagerAdapter, mViewPager, index);
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
                return CommonUtils.createThickIndicator(context);
            }
        });
        mTabIndicator.setNavigator(navigator);
        ViewPagerBinder.bind(mTabIndicator, mViewPager);
    }

    /**
     * 切换到本页时调用：重新拉取用户资料和未读数，并开始定时刷新未读数
     */
    public void refreshUserData() {
        if (mTvName == null) {
            return;
        }
        // Right after a login the user info isn't loaded yet: the credentials are enough to fetch it.
        if (!AppState.hasLoginCredentials()) {
            stopCountdown();
            bindUserInfo(null);
            bindUnreadCount(null);
            return;
        }
        bindUserInfo(AppState.getUserInfo());
        ApiClient.getInstance().getService().getMyInfoWithToken(AppState.getToken())
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.<UserInfoEntity>create())
                .compose(this.<UserInfoEntity>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserInfoLoaded, new ErrorConsumer());
        loadUnreadCount();
        startCountdown();
    }

    private void onUserInfoLoaded(UserInfoEntity entity) throws Exception {
        if (entity != null) {
            AppState.setUserInfo(entity);
        }
        bindUserInfo(entity);
    }

    private void bindUserInfo(UserInfoEntity entity) {
        if (mTvName == null) {
            return;
        }
        if (entity == null) {
            mTvName.setText("请登录");
            mTvSignature.setText("");
            mTvLevel.setText("");
            mTvFansNum.setText("0");
            mTvFollowNum.setText("0");
            mImgHeader.setImageResource(R.mipmap.ic_launcher);
            mProgress.setProgress(0);
            mTvProportion.setText("");
            mImgVip.setVisibility(View.GONE);
            mLayoutVip.setVisibility(View.GONE);
            mLayoutNovip.setVisibility(View.VISIBLE);
            mImgBigv.setVisibility(View.GONE);
            mTvBigv.setVisibility(View.GONE);
        } else {
            mTvName.setText(entity.getNickName());
            mTvSignature.setText(entity.getSignature());
            mTvLevel.setText(entity.getLevelCn());
            mTvFansNum.setText(CommonUtils.formatCompactCount(entity.getFanNum()));
            mTvFollowNum.setText(CommonUtils.formatCompactCount(entity.getFollowNum()));
            if (!TextUtils.isEmpty(entity.getAvatar())) {
                ImageLoader.loadGif(activity, mImgHeader, entity.getAvatar());
            }
            // 段位共9级
            mProgress.setMax(9);
            mProgress.setProgress(entity.getLevel());
            mTvProportion.setText(String.format("%s/9", entity.getLevel()));
            mImgVip.setVisibility(entity.isVip() ? View.VISIBLE : View.GONE);
            mLayoutVip.setVisibility(entity.isVip() ? View.VISIBLE : View.GONE);
            mLayoutNovip.setVisibility(entity.isVip() ? View.GONE : View.VISIBLE);
            // 认证等级为0时不显示大V标识
            int bigV = entity.getCertVipLevel() == 0 ? View.GONE : View.VISIBLE;
            mImgBigv.setVisibility(bigV);
            mTvBigv.setVisibility(bigV);
        }
        if (contentFragment != null) {
            contentFragment.updateCounts();
        }
    }

    /**
     * 从本地消息表读取未读数，更新红点和底部Tab的角标
     */
    public void loadUnreadCount() {
        if (mTvName == null || !AppState.isLoginValid()) {
            return;
        }
        Observable.fromCallable(() -> DbService.shareInstance().getUnReadCoundMessage())
                .subscribeOn(Schedulers.io())
                .compose(this.<DbModel>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::bindUnreadCount, new ErrorConsumer());
    }

    private void bindUnreadCount(DbModel unRead) {
        if (mTvName == null) {
            return;
        }
        int read = unRead == null ? 0 : unRead.getInt("read");
        int top = unRead == null ? 0 : unRead.getInt("top");
        int follow = unRead == null ? 0 : unRead.getInt("follow");
        mTvNotifyNum.setText(CommonUtils.formatCompactCount(read));
        mTvTopNum.setText(CommonUtils.formatCompactCount(top));
        mImgPointNotify.setVisibility(read > 0 ? View.VISIBLE : View.GONE);
        mImgPointTop.setVisibility(top > 0 ? View.VISIBLE : View.GONE);
        mImgPointFans.setVisibility(follow > 0 ? View.VISIBLE : View.GONE);
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setBadgeCount(read);
        }
    }

    private void startCountdown() {
        countdownHandler.removeCallbacks(countdownTask);
        countdownHandler.postDelayed(countdownTask, COUNTDOWN_INTERVAL);
    }

    private void onCountdown() {
        loadUnreadCount();
        countdownHandler.postDelayed(countdownTask, COUNTDOWN_INTERVAL);
    }

    /**
     * 离开本页时调用，停止定时刷新
     */
    public void stopCountdown() {
        countdownHandler.removeCallbacks(countdownTask);
    }

    @Override
    public void onClick(View v) {
        if (!AppState.isLoginValid()) {
            showLoginDialog();
            return;
        }
        switch (v.getId()) {
            case R.id.layout_user:
            case R.id.img_header:
                startActivity(new Intent(activity, MyProfileActivity.class));
                break;
            case R.id.layout_fans:
                openUserList(false, AppState.getUserId(), 10);
                break;
            case R.id.layout_follow:
                openUserList(true, AppState.getUserId(), 10);
                break;
            case R.id.layout_top:
                CommonUtils.startIntentInApp(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(UrlRouter.getUrl("myTopCmt"))));
                break;
            case R.id.layout_notify:
                CommonUtils.startIntentInApp(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(UrlRouter.getUrl("myMessageCenter"))));
                break;
            case R.id.img_medal:
            case R.id.tv_medal:
                CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("myLevel"), AppState.getUserId())));
                break;
            case R.id.layout_novip:
            case R.id.layout_vip:
            case R.id.img_vip:
                CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("vipRecharge"), AppState.getUserId())));
                break;
            case R.id.img_invite_vip:
                CommonUtils.openUrl(activity, "invite");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        stopCountdown();
        super.onDestroyView();
    }
}
