/*
 * Builds the circle screen: a pager of nine child fragments with a title indicator, a search box
 * and a publish button. initViews creates the pages and binds the indicator. It also adds a page
 * listener that enforces the login rule for page 0, tracks currentPage, and calls onPageLeave on
 * the page being left. selectTab lets other code switch pages; it goes through the recommend page
 * first when that page's adapter has no data.
 */
package com.prisarel.LandKing.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.TabFragmentAdapter;
import com.prisarel.LandKing.base.BaseFragment;
import com.prisarel.LandKing.dialog.PublishPopupWindow;
import com.prisarel.LandKing.indicator.MagicIndicator;
import com.prisarel.LandKing.indicator.ViewPagerBinder;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.CommonNavigator;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.PagerIndicator;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.PagerTitleView;
import com.prisarel.LandKing.listener.BasePageChangeListener;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DensityUtils;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.LandKing.view.LayoutSearchItem;
import com.prisarel.glidemodel.base.AppState;

/**
 * 地产圈
 * <p>
 * 切换到关注页时需要判断是否登录
 */
public class EstateCircleFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_indicator)
    MagicIndicator mTabIndicator;
    @BindView(R.id.tv_publish)
    TextView mTvPublish;
    @BindView(R.id.layout_title)
    LinearLayout mLayoutTitle;
    @BindView(R.id.layout_search)
    LayoutSearchItem mLayoutSearch;
    private TabFragmentAdapter pagerAdapter;
    /**
     * Index of the selected page as the listener last saw it. It is the target of the jump back
     * when page 0 is refused, and it identifies the page to notify on leave.
     */
    private int currentPage;
    private ListenDailyFragment2 recommendFragment;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fish;
    }

    @Override
    public void initViews() {
        mTvPublish.setOnClickListener(this);
        mLayoutTitle.setVisibility(View.VISIBLE);
        pagerAdapter = new TabFragmentAdapter(getChildFragmentManager());

        recommendFragment = new ListenDailyFragment2();
        pagerAdapter.addFragment(new FollowFragment(), "关注");
        pagerAdapter.addFragment(recommendFragment, "推荐");
        pagerAdapter.addFragment(new QueAnsOneFragment(), "专业问答");
        pagerAdapter.addFragment(new PropertyClircleFragment(), "招聘");
        pagerAdapter.addFragment(new IndustryListFragment(), "商业合作");
        pagerAdapter.addFragment(new EstateNewsFragment(), "快讯");
        pagerAdapter.addFragment(new InterestFishFragment(), "专栏");
        pagerAdapter.addFragment(new ShortVideoListFragment(), "短视频");
        pagerAdapter.addFragment(new CityInterpretationFragment(), "案例视频");
        // The offscreen limit equals the page count, so all nine child fragments stay created
        // while the user swipes.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mViewPager.setAdapter(pagerAdapter);
        initIndicator();

        mViewPager.addOnPageChangeListener(new BasePageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                try {
                    // Page 0 needs stored login credentials; without them a toast is shown and the
                    // pager jumps back to currentPage.
                    if (position == 0 && !AppState.hasLoginCredentials()) {
                        showToast("请登录");
                        mViewPager.setCurrentItem(currentPage);
                        return;
                    }
                    // The jump back re-enters here with the page being returned to; nothing is left.
                    if (position == currentPage) {
                        return;
                    }
                    // The page being left gets onPageLeave before currentPage moves, provided it
                    // is a BaseFragment.
                    Fragment item = pagerAdapter.getItem(currentPage);
                    if (item instanceof BaseFragment) {
                        ((BaseFragment) item).onPageLeave();
                    }
                    currentPage = position;
                } catch (Exception e) {
                    com.orhanobut.logger.Logger.e(e.getMessage());
                }
            }
        });
        // Starts on page 1. This selection already goes through the listener, and currentPage is
        // then read back from the pager.
        mViewPager.setCurrentItem(1);
        currentPage = mViewPager.getCurrentItem();
        //搜索功能
        mLayoutSearch.setSearchListener(new LayoutSearchItem.SearchListener() {
            @Override
            public void onSearch(String word) {
                // Example: "  house " is trimmed to "house", while "   " trims to empty and only
                // shows a toast. A valid word is formatted into the searchCircle route and opened.
                if (!TextUtils.isEmpty(word)) {
                    word = word.trim();
                }
                if (TextUtils.isEmpty(word)) {
                    showToast("请输入搜搜内容");
                    return;
                }
                Uri uri = Uri.parse(String.format(UrlRouter.getUrl("searchCircle"), word));
                CommonUtils.openUri(activity, uri);
            }
        });
    }

    /**
     * Left and right margins of 15 and 10 dp are converted to pixels, and every title gets weight
     * 1.0. ViewPagerBinder then ties the indicator to mViewPager.
     */
    public void initIndicator() {
        mTabIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator navigator = new CommonNavigator(activity);
        navigator.setMargin(true);
        navigator.setMarginLeft(DensityUtils.dp2px(activity, 15));
        navigator.setMarginRight(DensityUtils.dp2px(activity, 10));
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return pagerAdapter.getCount();
            }

            @Override
            public PagerTitleView getTitleView(Context context, final int index) {
                return CommonUtils.createPrimaryTitleView(context,
                        pagerAdapter, mViewPager, index);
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
        mTabIndicator.setNavigator(navigator);
        ViewPagerBinder.bind(mTabIndicator, mViewPager);
    }

    /**
     * Returns false when detached; otherwise returns what GSYVideoManager.backFromWindowFull
     * reports for the activity.
     */
    public boolean isLoggedIn() {
        if (getActivity() == null) {
            return false;
        }
        return GSYVideoManager.backFromWindowFull((Context) getActivity());
    }

    @Override
    public void onClick(View v) {
        // Only the publish button is handled; it opens a popup anchored to that button.
        switch (v.getId()) {
            case R.id.tv_publish:
                showPublishMenu(v);
                break;
        }
    }

    private void showPublishMenu(View v) {
        PublishPopupWindow menu = new PublishPopupWindow(activity);
        menu.showAtAnchor(v);
    }

    /**
     * Ignores calls made before initViews or with an index outside 0 to count-1, which is 0 to 8
     * for the nine pages. If the recommend adapter has no rows, the pager goes to page 1 first and
     * reaches the target 50 ms later; otherwise it moves there at once. Page 0 still goes through
     * the listener's login rule.
     */
    public void selectTab(int position) {
        if (pagerAdapter == null || mViewPager == null) {
            return;
        }
        if (position < 0 || position >= pagerAdapter.getCount()) {
            return;
        }
        if (recommendFragment == null) {
            return;
        }
        recommendFragment.createAdapter();
        // 推荐页无数据时，先切到推荐页再延时切换
        if (recommendFragment.createAdapter().getAllData().isEmpty()) {
            mViewPager.setCurrentItem(1);
            mViewPager.postDelayed(() -> setPage(position), 50);
        } else {
            mViewPager.setCurrentItem(position);
        }
    }

    private void setPage(int position) {
        mViewPager.setCurrentItem(position);
    }
}
