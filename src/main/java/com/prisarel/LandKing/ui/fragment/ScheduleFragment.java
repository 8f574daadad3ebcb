/*
 * Builds a tabbed pager of child fragments with a scrollable title indicator, plus a search bar
 * that opens the searchCourse route. Tab data comes from listCourseTypes. buildTabList makes sure
 * a 测试题 entry exists, setupTabs turns the list into fragments and puts a bought tab first when
 * logged in, and setupNavigator rebuilds the indicator and picks the start page. While logged out,
 * a handler message fires every 2000 ms and reloads the tabs once a login appears, and
 * onDestroyView removes any pending message.
 */
package com.prisarel.LandKing.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.TabFragmentAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseFragment;
import com.prisarel.LandKing.entity.FishCollsEntity;
import com.prisarel.LandKing.indicator.MagicIndicator;
import com.prisarel.LandKing.indicator.ViewPagerBinder;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.CommonNavigator;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.PagerIndicator;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.PagerTitleView;
import com.prisarel.LandKing.listener.BasePageChangeListener;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.glidemodel.base.AppState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

@SuppressLint("CheckResult")
public class ScheduleFragment extends BaseFragment {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_indicator)
    MagicIndicator mTabIndicator;
    @BindView(R.id.img_search)
    ImageView mImgSearch;
    @BindView(R.id.layout_search)
    ViewGroup mLayoutSearch;

    /**
     * Shared by the pager, the navigator callbacks and the polling code; each tab rebuild clears
     * and refills this same adapter instead of replacing it.
     */
    private TabFragmentAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_schedule;
    }

    @Override
    public void initViews() {
        pagerAdapter = new TabFragmentAdapter(getChildFragmentManager());
        mViewPager.addOnPageChangeListener(new BasePageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Calls setUserVisibleHint(true) on the page just selected, in addition to
                // whatever the pager itself does.
                pagerAdapter.getItem(position).setUserVisibleHint(true);
            }
        });
        mViewPager.setAdapter(pagerAdapter);
        mLayoutSearch.setOnClickListener(this::onSearchClick);
        loadTabs();
    }

    private void onSearchClick(View view) {
        CommonUtils.openUrl(activity, "searchCourse");
    }

    private void loadTabs() {
        // The tab list is built in buildTabList on the io scheduler and applied on the main
        // thread.
        ApiClient
                .getInstance()
                .getService()
                .listCourseTypes("2")
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .compose(ListTransformer.create())
                .map(ScheduleFragment::buildTabList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setupTabs, new ErrorConsumer() {
                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        // On failure a fixed set is used: the bought tab when logged in, then 推荐
                        // with type 1 and 测试题 with type -1, the same defaults buildTabList makes
                        // for an empty response.
                        pagerAdapter.clearFragments();
                        if (AppState.isLoginValid()) {
                            pagerAdapter.addFragmentWithType(new BoughtFragment(), "已订", 0);
                        }
                        pagerAdapter.addFragmentWithType(new ChargeFragment(), "推荐", 1);
                        pagerAdapter.addFragmentWithType(new CollectionFragment(), "测试题", -1);
                        setupNavigator(true);
                    }
                });
    }

    /**
     * Changes and returns the same list, so it must be mutable. Empty input gets 推荐 (id 1) and 测试题
     * (id -1); otherwise 测试题 is inserted at index 1, e.g. [A, B] becomes [A, 测试题, B].
     */
    private static List<FishCollsEntity> buildTabList(List<FishCollsEntity> entities) throws Exception {
        if (entities.size() == 0) {
            for (int i = 0; i < 2; i++) {
                FishCollsEntity entity = new FishCollsEntity();
                if (i == 0) {
                    entity.setName("推荐");
                    entity.setId(1);
                } else {
                    entity.setName("测试题");
                    entity.setId(-1);
                }
                entities.add(entity);
            }
        } else {
            FishCollsEntity entity = new FishCollsEntity();
            entity.setName("测试题");
            entity.setId(-1);
            entities.add(1, entity);
        }
        return entities;
    }

    /**
     * The entry at index 0 always becomes a ChargeFragment. The name 测试题 picks a
     * CollectionFragment, and any other name a CourseListFragment2; each gets its category id as
     * type. When logged in, the bought tab comes first and shifts every page by one.
     */
    private void setupTabs(List<FishCollsEntity> entities) throws Exception {
        // Clearing first keeps a reload from adding tabs twice.
        pagerAdapter.clearFragments();
        if (AppState.isLoginValid()) {
            pagerAdapter.addFragmentWithType(new BoughtFragment(), "已订", 0);
        }
        for (int i = 0; i < entities.size(); i++) {
            if (i == 0) {
                pagerAdapter.addFragmentWithType(new ChargeFragment(), entities.get(i).getName(), entities.get(i).getId());
            } else {
                if ("测试题".equals(entities.get(i).getName())) {
                    pagerAdapter.addFragmentWithType(new CollectionFragment(), entities.get(i).getName(), entities.get(i).getId());
                } else {
                    pagerAdapter.addFragmentWithType(new CourseListFragment2(), entities.get(i).getName(), entities.get(i).getId());
                }
            }
        }
        setupNavigator(true);
    }

    /**
     * Creates a new navigator on each call, and its count and title callbacks read pagerAdapter
     * when they are asked. It is attached only while the indicator view still exists.
     */
    public void setupNavigator(boolean selectFirst) {
        pagerAdapter.notifyDataSetChanged();
        CommonNavigator navigator = new CommonNavigator(activity);
        navigator.setAdjustMode(false);//改变为不铺满parent
        navigator.setMargin(false);//设置为无间距
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return pagerAdapter.getCount();
            }

            @Override
            public PagerTitleView getTitleView(Context context, int position) {
                return CommonUtils.createSizedPrimaryTitleView(context, pagerAdapter, mViewPager, position, 35, 20);
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
                return CommonUtils.createThinIndicator(context);
            }
        });
        if (mTabIndicator != null) {
            mTabIndicator.setBackgroundColor(-1);
            mTabIndicator.setNavigator(navigator);
            ViewPagerBinder.bind(mTabIndicator, mViewPager);
        }
        // With no tabs, the page limit and the selection steps are skipped.
        if (pagerAdapter.getCount() == 0)
            return;
        // Keeps up to 10 pages on each side of the current one alive, so switching tabs does not
        // recreate nearby child views.
        mViewPager.setOffscreenPageLimit(10);
        if (selectFirst) {
            if (AppState.isLoginValid()) {
                // When logged in, index 1 is the first category tab after 已订, so it is selected
                // instead of the bought tab.
                navigator.preselect(1, pagerAdapter.getCount());
                mViewPager.setCurrentItem(1);
            } else {
                // keep checking until the user has logged in
                if (handler != null) {
                    // Sends message 1, which onMessage handles, after 2000 ms.
                    handler.sendEmptyMessageDelayed(1, 2000);
                }
                mViewPager.setCurrentItem(0);
            }
            pagerAdapter.notifyDataSetChanged();
        } else {
            mViewPager.setCurrentItem(1);
        }
        // Brings the indicator in line with whatever page ended up current.
        navigator.refresh();
        navigator.select(mViewPager.getCurrentItem());
    }

    /**
     * Reloads the tabs when there are none, or when logged in and the first tab is not the bought
     * one. It does nothing before the pager and adapter exist.
     */
    public void refreshTabs() {
        if (mViewPager != null && pagerAdapter != null) {
            if (pagerAdapter.getCount() == 0) {
                loadTabs();
            } else {
                if (AppState.isLoginValid()) {
                    if (!(pagerAdapter.getItem(0) instanceof BoughtFragment))
                        loadTabs();
                }
            }
        }
    }

    public void selectTab(int tabId) {
        if (pagerAdapter == null || mViewPager == null) return;
        // tabId is a pager position checked against the tab count; the pager moves to page 1 first
        // and then to tabId 50 ms later.
        if (tabId >= 0 && tabId < pagerAdapter.getCount()) {
            int position = 1;
            mViewPager.setCurrentItem(position);
            mViewPager.postDelayed(() -> ScheduleFragment.this.setCurrentPage(tabId), 50);
        }
    }

    private void setCurrentPage(int tabId) {
        mViewPager.setCurrentItem(tabId);
    }

    @Override
    protected void onMessage(Message msg) {
        super.onMessage(msg);
        // Only what == 1 is handled. Polling ends only when a logged-in user already has the
        // bought tab first. In any other case the message is sent again, and a logged-in user
        // without that tab also gets refreshTabs.
        if ((msg == null)) return;
        if (msg.what == 1) {
            if (pagerAdapter != null && pagerAdapter.getCount() > 0 && AppState.isLoginValid()) {
                // the bought tab is already shown, stop polling
                if (pagerAdapter.getItem(0) instanceof BoughtFragment) {
                    return;
                }
                refreshTabs();
            }
            if (handler != null) {
                handler.sendEmptyMessageDelayed(1, 2000);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Pending polls are removed before the views go, so no message fires after the view is
        // destroyed.
        if (handler != null && handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        super.onDestroyView();
    }
}
