/*
 * Shows the user's demand screen as two tabs, one for published demands and one for comments, each
 * label ending in a compact count. The comment count comes from the local contact list. That list
 * is read on the io scheduler and cut down to conversations whose other party appears in
 * AppState's other-user map, and the tabs are then built on the main thread. If the query fails
 * the tabs are still built, with a count of zero. setupTabs creates the pager adapter first and
 * setIndicator then reads it, so the indicator must always be set up after the adapter exists.
 */
package com.prisarel.LandKing.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.TabFragmentAdapter;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.entity.OtherUserInfoEntity;
import com.prisarel.LandKing.indicator.MagicIndicator;
import com.prisarel.LandKing.indicator.ViewPagerBinder;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.CommonNavigator;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.PagerIndicator;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.PagerTitleView;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.ui.fragment.ChainPublishFragment;
import com.prisarel.LandKing.ui.fragment.CommentFragment;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.MessageEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class IndustryChainsActivity extends BaseActivity {
    private ChainPublishFragment publishFragment;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tabindicator)
    MagicIndicator mTabIndicator;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * Shared by the pager and the navigator adapter; getCount and getTitleView read it, so it must
     * be assigned before setIndicator runs.
     */
    private TabFragmentAdapter pagerAdapter;

    @Override
    public void initView() {

        setToolBar(mToolbar, "我的需求", false);
    }

    private void loadContacts() {
        DbService.shareInstance().getContactList().subscribeOn(Schedulers.io()).map(messageEntities -> {
            // keep only conversations whose other party is known
            List<MessageEntity> results = new ArrayList<>();
            for (MessageEntity entity : messageEntities) {
                OtherUserInfoEntity otherUserInfo = null;
                // Phone numbers are compared case-insensitively. If the current user is the
                // source, the other party is the destination, and otherwise it is the source. For
                // example, with src equal to the user's number, des is looked up in the other-user
                // map.
                if (CommonUtils.toLowerCaseSafe(AppState.getPhoneNumber()).equals(CommonUtils.toLowerCaseSafe(entity.getSrc()))) {
                    otherUserInfo = AppState.getOtherUsers().get(CommonUtils.toLowerCaseSafe(entity.getDes()));
                } else {
                    otherUserInfo = AppState.getOtherUsers().get(CommonUtils.toLowerCaseSafe(entity.getSrc()));
                }
                if (otherUserInfo != null) {
                    results.add(entity);
                }
            }
            return results;
        }).compose(bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(messageEntities -> {
            onContactsLoaded(messageEntities);
        }, new ErrorConsumer() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Logger.e(e.getMessage());
                // On failure the tabs are still shown, with a comment count of 0, so the screen
                // never stays empty.
                IndustryChainsActivity.this.setupTabs(0);
            }
        });
    }

    private void onContactsLoaded(List<MessageEntity> data) {
        setupTabs(data.size());
    }

    private void setupTabs(int count) {
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        publishFragment = new ChainPublishFragment();
        CommentFragment commentFragment = new CommentFragment();
        // The publish count comes from the stored user info and not from the contact query, so
        // only the comment label depends on loadContacts.
        pagerAdapter.addFragment(publishFragment, String.format("%s %s", getString(R.string.str_chain_publish), CommonUtils.formatCompactCount(AppState.getUserInfo().getCnDemandNum())));
        pagerAdapter.addFragment(commentFragment, String.format("%s %s", getString(R.string.str_chain_comment), CommonUtils.formatCompactCount(count)));
        // The limit is set to the page count (2 here), which keeps both fragments alive when the
        // user switches tabs.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mViewPager.setAdapter(pagerAdapter);
        setIndicator();
    }

    public void setIndicator() {
        mTabIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode together with the equal weights of 1.0 returned below splits the indicator
        // width evenly between the tabs.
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
                return 1.0F;
            }
        });
        mTabIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager so that swipes and tab taps stay in step.
        ViewPagerBinder.bind(mTabIndicator, mViewPager);
    }

    @Override
    public void initData() {
        loadContacts();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_industrychains;
    }
}
