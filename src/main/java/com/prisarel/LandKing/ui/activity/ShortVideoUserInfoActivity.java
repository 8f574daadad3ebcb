/*
 * Shows a user's short videos in two tabs, the user's works and the user's liked videos, and puts
 * the counts from the user's profile into the tab titles. handleIntent reads the target user, the
 * own-page flag and the start tab from a deep-link URI or from extras. addPages builds one
 * fragment per tab, and setIndicator draws the tab strip over the pager. A profile request then
 * renames the tabs and moves to the requested tab, while play-count events from the event bus go
 * to the fragment on screen. A new intent repeats parsing, page building and the profile request
 * on the same activity.
 */
package com.prisarel.LandKing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import butterknife.BindView;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.TabFragmentAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.entity.OtherUserInfoEntity;
import com.prisarel.LandKing.event.ShortTransfoCountEvent;
import com.prisarel.LandKing.indicator.MagicIndicator;
import com.prisarel.LandKing.indicator.ViewPagerBinder;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.CommonNavigator;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.PagerIndicator;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.PagerTitleView;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.ui.fragment.ShortVideoFragment;
import com.prisarel.LandKing.utils.CommonUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ShortVideoUserInfoActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.tab_indicator)
    MagicIndicator mTabIndicator;

    /**
     * Both fragments are replaced together in addPages; dispatchCountEvent expects works at page 0
     * and likes at page 1.
     */
    private ShortVideoFragment workFragment;
    private ShortVideoFragment likeFragment;
    private TabFragmentAdapter pagerAdapter;
    /**
     * Page index to open once the profile has loaded; 0 when absent or unparseable.
     */
    private int position;
    private boolean isSelf;
    private String userId;
    private OtherUserInfoEntity userInfo;

    @Override
    public int getLayout() {
        setShowFloatWindow(false);
        return R.layout.activity_shortvideouserinfo;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //解析新的参数
        handleIntent(intent);
        // New fragments load the new user's lists; the old ones have already loaded theirs.
        addPages();
        // The pager needs the new adapter; the tab strip's adapter reads the pagerAdapter field on
        // each call, so it sees the new pages when showUserInfo rebuilds the strip.
        mViewpager.setAdapter(pagerAdapter);
        //重新请求数据
        initData();
    }

    /**
     * Works get type 1 and likes type 2, added in that order so they sit at pages 0 and 1. Both
     * fragments share the same user id and own-page flag.
     */
    private void addPages() {
        workFragment = new ShortVideoFragment();
        likeFragment = new ShortVideoFragment();
        workFragment.setMine(isSelf);
        workFragment.setUserId(userId);
        likeFragment.setMine(isSelf);
        likeFragment.setUserId(userId);
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        pagerAdapter.addFragmentWithType(workFragment, getString(R.string.work_str), 1);
        pagerAdapter.addFragmentWithType(likeFragment, getString(R.string.like_str), 2);
    }

    /**
     * Reads userId, status and position from the URI query when there is a URI, otherwise from the
     * extras id, status and position, then titles the toolbar by the own-page flag.
     */
    private void handleIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            userId = uri.getQueryParameter("userId");
            String positionStr = uri.getQueryParameter("position");
            isSelf = uri.getBooleanQueryParameter("status", false);
            // Bad position text falls back to page 0: for position=abc parseInt throws and
            // position becomes 0, while position=1 opens the likes tab.
            try {
                if (TextUtils.isEmpty(positionStr)) {
                    position = 0;
                } else {
                    position = Integer.parseInt(positionStr);
                }
            } catch (Exception e) {
                position = 0;
            }
        } else {
            isSelf = intent.getBooleanExtra("status", false);
            userId = intent.getStringExtra("id");
            position = intent.getIntExtra("position", 0);
        }
        if (isSelf) {
            setToolBar(mToolbar, "我的短视频", false);
        } else {
            setToolBar(mToolbar, "TA的短视频", false);
        }

    }

    @Override
    public void initView() {
        //处理路由参数，自己的主页展示[我的短视频]标题，否则展示[TA的短视频]标题
        handleIntent(getIntent());

        addPages();

        // The limit equals the page count, 2 here, so neither fragment is destroyed while the
        // other tab shows and both can still receive count events.
        mViewpager.setOffscreenPageLimit(pagerAdapter.getCount());
        mViewpager.setAdapter(pagerAdapter);
        setIndicator();
        //监听计数变化事件，转发给当前页的Fragment
        observeCountEvents();
    }

    public void setIndicator() {
        mTabIndicator.setBackgroundColor(Color.WHITE);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode with a weight of 1.0 per title splits the strip width evenly between the
        // tabs.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return pagerAdapter.getCount();
            }

            @Override
            public PagerTitleView getTitleView(Context context, int index) {
                return CommonUtils.createPrimaryTitleView(context, pagerAdapter, mViewpager, index);
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
                return CommonUtils.createThickIndicator(context);
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });
        mTabIndicator.setNavigator(commonNavigator);
        ViewPagerBinder.bind(mTabIndicator, mViewpager);
    }

    //监听计数变化事件，转发给当前页的Fragment
    private void observeCountEvents() {
        // Bursts of count events are throttled, only the latest is kept under backpressure, and
        // the subscription ends when the activity is destroyed.
        EventBus.getInstance()
                .observe(ShortTransfoCountEvent.class)
                .compose(ThrottleTransformer.create())
                .toFlowable(BackpressureStrategy.LATEST)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(shortVideoTransferEvent -> dispatchCountEvent(shortVideoTransferEvent), new ErrorConsumer());
    }

    private void dispatchCountEvent(ShortTransfoCountEvent shortVideoTransferEvent) throws Exception {
        //将刷新事件转接绑定到Fragment上
        if (mViewpager == null || workFragment == null || likeFragment == null) {
            return;
        }
        // Only the visible page is told; any page other than 0 counts as the likes tab.
        if (mViewpager.getCurrentItem() == 0) {
            workFragment.onPlayCountChanged(shortVideoTransferEvent);
        } else {
            likeFragment.onPlayCountChanged(shortVideoTransferEvent);
        }
    }

    private void loadUserInfo() {
        // The profile is fetched on the IO scheduler and handled on the main thread, and the
        // request is disposed on destroy so showUserInfo does not run on a destroyed activity.
        ApiClient.getInstance()
                .getService()
                .getUserInfo(userId)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfoEntity -> onUserInfoLoaded(userInfoEntity), new ErrorConsumer() {
                });
    }

    private void onUserInfoLoaded(OtherUserInfoEntity otherUserInfoEntity) throws Exception {
        // A null profile is skipped here, so the tabs keep their plain titles.
        if (otherUserInfoEntity != null) {
            showUserInfo(otherUserInfoEntity);
        }
    }

    @Override
    public void initData() {
        loadUserInfo();
    }

    private void showUserInfo(OtherUserInfoEntity result) {
        userInfo = result;
        if (userInfo == null) {
            //如果无效返回上一级
            onBackPressed();
            return;
        }
        // Each title is the tab name, a space, then the count as CommonUtils.formatCompactCount
        // renders it.
        pagerAdapter.setTitle(0, String.format("%s %s", getString(R.string.work_str), CommonUtils.formatCompactCount(userInfo.getSvVideoNum())));
        pagerAdapter.setTitle(1, String.format("%s %s", getString(R.string.like_str), CommonUtils.formatCompactCount(userInfo.getSvLikeNum())));

        // The navigator is rebuilt so the renamed titles appear.
        setIndicator();
        // With two pages only positions 0 and 1 move the pager; 2 or -1, for example, leaves the
        // current tab showing.
        if (position < 0 || position >= pagerAdapter.getCount()) {
            return;
        }
        mViewpager.setCurrentItem(position);
    }
}
