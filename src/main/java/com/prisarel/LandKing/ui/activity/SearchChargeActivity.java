/*
 * Shows either a hot-words panel or a two-tab pager of search results, depending on whether the
 * trimmed keyword is empty. A keyword change switches the panels and, 500 ms later, searches
 * whichever tab is current. Switching tabs afterwards makes the newly selected tab search too,
 * unless it already holds the keyword. initView creates fragmentAdapter and initData fills it, so
 * initView has to run first; keyword is inherited state that both the listener and the delayed
 * search read at the moment they run.
 */
package com.prisarel.LandKing.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.TabFragmentAdapter;
import com.prisarel.LandKing.indicator.MagicIndicator;
import com.prisarel.LandKing.indicator.ViewPagerBinder;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.CommonNavigator;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.PagerIndicator;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.PagerTitleView;
import com.prisarel.LandKing.listener.BasePageChangeListener;
import com.prisarel.LandKing.ui.fragment.CourseCollectFragment;
import com.prisarel.LandKing.ui.fragment.PropertyCollectFragment;
import com.prisarel.LandKing.utils.CommonUtils;

/**
 * Keyword search split into two tabs: courseFragment at index 0 and examFragment at index 1. Only
 * the tab on screen gets the keyword and loads; the other gets it when it is selected.
 */
public class SearchChargeActivity extends BaseSearchActivity {

    @BindView(R.id.magic_indicator)
    MagicIndicator mTabIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.layout_tab)
    LinearLayout mLayoutTab;

    /**
     * Created in initView and filled in initData; the indicator's title count and the pager both
     * read it.
     */
    private TabFragmentAdapter fragmentAdapter;
    /**
     * Both fragments stay null until initData, which is why each search path checks them for null
     * first.
     */
    private CourseCollectFragment courseFragment;
    private PropertyCollectFragment examFragment;


    @Override
    public void initView() {
        super.initView();
        fragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        mViewPager.addOnPageChangeListener(new BasePageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With no keyword the selected fragment only gets setUserVisibleHint(true), and no
                // search runs.
                if (TextUtils.isEmpty(keyword)) {
                    fragmentAdapter.getItem(position).setUserVisibleHint(true);
                } else {

                    // At most one of the two blocks can match, since both read the same current
                    // item, so an early return never skips a search the other block would do.
                    if (courseFragment != null && mViewPager.getCurrentItem() == 0) {
                        // A tab that already holds this keyword has loaded it.
                        if (keyword.equals(courseFragment.getKeyWords()))
                            return;
                        courseFragment.setKeyWords(keyword);
                        // The load argument is the same number the tab was registered with in
                        // initData: 1 for this tab, 2 for the other.
                        courseFragment.loadData(1);
                    }

                    if (examFragment != null && mViewPager.getCurrentItem() == 1) {
                        if (keyword.equals(examFragment.getKeyWords()))
                            return;
                        examFragment.setKeyWords(keyword);
                        examFragment.loadData(2);
                    }
                }
            }
        });
        mViewPager.setAdapter(fragmentAdapter);
    }

    @Override
    protected void onKeywordChanged(String key) {
        // A null or empty key is left as is; only non-empty keys are trimmed.
        if (!TextUtils.isEmpty(key))
            key = key.trim();

        // Example: with keyword "abc", a change to " abc " trims to "abc" and returns here with no
        // reload. An empty key never returns early, so clearing the box always brings back the hot
        // words.
        if (!TextUtils.isEmpty(key) && key.equals(keyword))
            return;

        keyword = key;
        if (TextUtils.isEmpty(keyword)) {
            // Hot tags are fetched again only when the tag list is still empty.
            if (adapter.getTags().isEmpty())
                loadHotTags(1);
            mLayoutHotwords.setVisibility(View.VISIBLE);
            mLayoutTab.setVisibility(View.GONE);
        } else {
            mLayoutHotwords.setVisibility(View.GONE);
            mLayoutTab.setVisibility(View.VISIBLE);
            // The callback reads keyword when it fires, so if the text changes twice within 500 ms
            // both callbacks search the newer keyword.
            mViewPager.postDelayed(this::searchCurrentTab, 500);
        }
    }

    /**
     * Unlike the page listener, this has no early return: the tab on screen always loads.
     */
    private void searchCurrentTab() {
        if (courseFragment != null && mViewPager.getCurrentItem() == 0) {
            courseFragment.setKeyWords(keyword);
            courseFragment.loadData(1);
        }

        if (examFragment != null && mViewPager.getCurrentItem() == 1) {
            examFragment.setKeyWords(keyword);
            examFragment.loadData(2);
        }
    }

    @Override
    public void initData() {
        courseFragment = new CourseCollectFragment();
        examFragment = new PropertyCollectFragment();
        // The order of these calls fixes the indexes the page listener checks: the course tab is 0
        // and the exam tab is 1.
        fragmentAdapter.addFragmentWithType(courseFragment, "课程", 1);
        fragmentAdapter.addFragmentWithType(examFragment, "测试题", 2);
        fragmentAdapter.notifyDataSetChanged();

        mTabIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setMargin(true);
        commonNavigator.setMarginLeft(0);
        commonNavigator.setMarginRight(20);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Titles mirror the fragment adapter, so both tabs must be added before this
                // navigator is attached.
                return fragmentAdapter.getCount();
            }

            @Override
            public PagerTitleView getTitleView(Context context, int index) {
                return CommonUtils.createSecondaryTitleView(context,
                        fragmentAdapter, mViewPager, index);
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
                return CommonUtils.createThickIndicator(context);
            }
        });
        //绑定至indicator
        mTabIndicator.setNavigator(commonNavigator);
        //indicator关联viewPager
        ViewPagerBinder.bind(mTabIndicator, mViewPager);

        // select the second page first, then go back to the first one shortly after
        mViewPager.setCurrentItem(1);
        // Going from page 1 back to 0 fires onPageSelected(0), so the first tab passes through the
        // page listener once its fragment is in place.
        mViewPager.postDelayed(this::selectFirstTab, 10);
        // Uses hot-tag type 1, where the industry search screen asks for type 2.
        loadHotTags(1);
    }

    private void selectFirstTab() {
        mViewPager.setCurrentItem(0);
    }


    @Override
    public int getLayout() {
        return R.layout.activity_search_charge;
    }

}
