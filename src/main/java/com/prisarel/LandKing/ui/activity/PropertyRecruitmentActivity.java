/*
 * Runs the signed-in user's own recruitment screen: a toolbar action for certification and two
 * tabs, one for the user's HR posts and one for comments. The tabs are built only after contact
 * messages are read from the local database and filtered down to those whose other party is a
 * known user. That count labels the comment tab, and a failed read still builds the tabs with a
 * count of 0. The toolbar action's view is created in initView, placed into the menu in
 * onCreateOptionsMenu, and on tap routes by the user's HR state.
 */
package com.prisarel.LandKing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.jakewharton.rxbinding2.view.RxView;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.TabFragmentAdapter;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.entity.MyPositionEntity;
import com.prisarel.LandKing.entity.OtherUserInfoEntity;
import com.prisarel.LandKing.indicator.MagicIndicator;
import com.prisarel.LandKing.indicator.ViewPagerBinder;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.CommonNavigator;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.PagerIndicator;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.PagerTitleView;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.ui.fragment.CommentFragment;
import com.prisarel.LandKing.ui.fragment.HrFragment;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DensityUtils;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.MessageEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的招聘
 */
public class PropertyRecruitmentActivity extends BaseActivity implements ItemClickCallback<MyPositionEntity> {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tab_indicator)
    MagicIndicator mTabIndicator;
    private TabFragmentAdapter pagerAdapter;
    /**
     * Null until setupTabs runs, which is why refreshData checks it.
     */
    private CommentFragment commentFragment;

    @Override
    public int getLayout() {
        return R.layout.activity_property;
    }

    private TextView certifyView;

    @Override
    public void initView() {
        // Built in code here and only inserted into the toolbar menu later, in
        // onCreateOptionsMenu.
        certifyView = new TextView(this);
        certifyView.setGravity(Gravity.CENTER_VERTICAL);
        certifyView.setTextColor(getResources().getColor(R.color.main_color));
        certifyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        certifyView.setText("认证资料");
        setToolBar(mToolbar, "我的招聘", false);
    }

    /**
     * size is the number of filtered contact messages shown in the comment tab's title. The posts
     * tab shows the user's HR job count, and both counts pass through formatCompactCount.
     */
    private void setupTabs(int size) {
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        commentFragment = new CommentFragment();
        HrFragment hrFragment = new HrFragment();
        pagerAdapter.addFragment(hrFragment, String.format("%s %s", getString(R.string.bl_str), CommonUtils.formatCompactCount(AppState.getUserInfo().getHrJobsNum())));
        pagerAdapter.addFragment(commentFragment, String.format("%s %s", getString(R.string.comment_str), CommonUtils.formatCompactCount(size)));
        // Keeping as many offscreen pages as there are tabs keeps both fragments alive while the
        // user switches between them.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mViewPager.setAdapter(pagerAdapter);
        // Must come after the adapter is set up, because the indicator's count and titles read
        // pagerAdapter.
        setIndicator();
    }

    public void setIndicator() {
        mTabIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode with a weight of 1.0 per title splits the indicator width evenly across the
        // tabs.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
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

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });
        mTabIndicator.setNavigator(commonNavigator);
        ViewPagerBinder.bind(mTabIndicator, mViewPager);
    }

    @Override
    public void initData() {
        // The contact list is read on the IO scheduler and filtered before the result reaches the
        // main thread, where it sizes the comment tab.
        DbService.shareInstance().getContactList()
                .subscribeOn(Schedulers.io())
                .map(PropertyRecruitmentActivity::filterMessages)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onContactsLoaded, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Tabs are still built on failure, with a comment count of 0.
                        setupTabs(0);
                    }
                });
        RxView.clicks(certifyView)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        // An HR state of 0, or any value not listed, opens verification. A state
                        // of 1 opens the update screen, and 2 only reports that review is in
                        // progress.
                        switch (AppState.getUserInfo().getHrState()) {
                            case 0:
                            default:
                                startActivity(new Intent(PropertyRecruitmentActivity.this, PropertyVerificationActivity.class));
                                break;
                            case 1:
                                startActivity(new Intent(PropertyRecruitmentActivity.this, UpdatePropertyActivity.class));
                                break;
                            case 2:
                                toast("正在审核中...");
                                break;
                        }
                    }
                });
    }

    /**
     * Keeps only messages whose other party appears in the known-users map. When the message
     * source matches the signed-in phone number, ignoring case, the other party is the
     * destination; otherwise it is the source. For example, own number "AB12" with source "ab12"
     * and destination "Cd" looks up "cd".
     */
    private static List filterMessages(List<MessageEntity> messages) throws Exception {
        List<MessageEntity> filtered = new ArrayList<>();
        OtherUserInfoEntity userInfo;
        for (final MessageEntity message : messages) {
            if (CommonUtils.toLowerCaseSafe(AppState.getPhoneNumber()).equals(CommonUtils.toLowerCaseSafe(message.getSrc()))) {
                userInfo = AppState.getOtherUsers().get(CommonUtils.toLowerCaseSafe(message.getDes()));
            } else {
                userInfo = AppState.getOtherUsers().get(CommonUtils.toLowerCaseSafe(message.getSrc()));
            }

            if (userInfo != null) {
                filtered.add(message);
            }
        }
        return filtered;
    }

    private void onContactsLoaded(List<MessageEntity> messageList) throws Exception {
        setupTabs(messageList.size());
    }

    /**
     * Does nothing until setupTabs has created the comment fragment.
     */
    public void refreshData() {
        if (commentFragment != null) {
            commentFragment.refresh();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.send, menu);
        View cartLayout = menu.findItem(R.id.action_send).getActionView();
        FrameLayout cartFL = (FrameLayout) cartLayout;
        // A view that already has a parent cannot be added again, so when the menu is recreated
        // the view already placed is reused instead of being added twice.
        if (certifyView != null && certifyView.getParent() == null) {
            cartFL.addView(certifyView);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) certifyView.getLayoutParams();
            // Once added to the FrameLayout, the view carries FrameLayout params, which receive a
            // 10dp right margin here.
            layoutParams.setMargins(0, 0, DensityUtils.dp2px(this, 10), 0);
        }
        // The action stays hidden when there is no user info or the HR state is 0.
        if (AppState.getUserInfo() == null || AppState.getUserInfo().getHrState() == 0) {
            menu.findItem(R.id.action_send).setVisible(false);
        } else {
            menu.findItem(R.id.action_send).setVisible(true);
        }
        return true;
    }

    @Override
    public void onClickLisntenCallBack(View view, int id, MyPositionEntity data) {

    }

}
