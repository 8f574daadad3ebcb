/*
 * Searches several content tabs with one keyword. The keyword comes from the "keyword" query
 * parameter of the intent's data URI. The first intent builds seven tab fragments with it, while
 * later intents and the search button push the box's text into every built fragment and refresh
 * only the one on screen. Tab order in setupTabs is the index that onClick switches on, and
 * currentPage tracks that index through the pager listener. The shared video player is paused,
 * resumed and released with the activity, and it gets the first chance at the back key.
 */
package com.prisarel.LandKing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.TabFragmentAdapter;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.indicator.MagicIndicator;
import com.prisarel.LandKing.indicator.ViewPagerBinder;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.CommonNavigator;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.PagerIndicator;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.PagerTitleView;
import com.prisarel.LandKing.listener.BasePageChangeListener;
import com.prisarel.LandKing.ui.fragment.CityInterpretationFragment;
import com.prisarel.LandKing.ui.fragment.EstateNewsSearchFragment;
import com.prisarel.LandKing.ui.fragment.IndustryListFragment;
import com.prisarel.LandKing.ui.fragment.InterestFishSearchFragment;
import com.prisarel.LandKing.ui.fragment.PropertyClircleFragment;
import com.prisarel.LandKing.ui.fragment.QueAnsSearchFragment;
import com.prisarel.LandKing.ui.fragment.ShortVideoListFragment;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DensityUtils;
import com.prisarel.LandKing.utils.ParamMap;
import com.prisarel.LandKing.view.LayoutSearchItem;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.layout_search)
    LayoutSearchItem mLayoutSearch;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.layout_title)
    LinearLayout mLayoutTitle;
    @BindView(R.id.tab_indicator)
    MagicIndicator mTabIndicator;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.tv_confirm)
    TextView mTvSearch;
    private TabFragmentAdapter pagerAdapter;
    private String keyword;
    /**
     * Index of the tab on screen, kept by the page listener and set to 0 after the tabs are built.
     */
    private int currentPage;
    /**
     * These fragment fields stay null until setupTabs runs, which is why every use in onClick
     * checks for null.
     */
    private QueAnsSearchFragment qaFragment;
    private ShortVideoListFragment shortVideoFragment;
    private IndustryListFragment industryFragment;
    private PropertyClircleFragment recruitFragment;
    private EstateNewsSearchFragment newsFragment;
    private CityInterpretationFragment promoFragment;
    private InterestFishSearchFragment specialFragment;

    @Override
    public int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        // The adapter starts empty; applyIntent reads a count of 0 as tabs not yet built.
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        mViewpager.addOnPageChangeListener(new BasePageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }
        });
        mLayoutSearch.setSearchListener(new LayoutSearchItem.SearchListener() {
            @Override
            public void onSearch(String search) {
                // The trimmed text is only used to reject an empty or blank query; a real query
                // goes through the same path as tapping the search button.
                if (!TextUtils.isEmpty(search)) {
                    search = search.trim();
                }
                if (TextUtils.isEmpty(search)) {
                    return;
                }
                mTvSearch.performClick();
            }
        });
        mImgBack.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
    }

    /**
     * Adds the seven fragments in a fixed order, each with its title and the current keyword, so
     * the switch in onClick can map index 0 to qaFragment through index 6 to promoFragment.
     */
    private void setupTabs() {
        qaFragment = new QueAnsSearchFragment();
        pagerAdapter.addFragmentWithParams(qaFragment,
                new ParamMap()
                        .put("title", "问答")
                        .put("keyword", keyword)
                        .getParams());
        shortVideoFragment = new ShortVideoListFragment();
        pagerAdapter.addFragmentWithParams(shortVideoFragment,
                new ParamMap().put("title", "短视频")
                        .put("keyword", keyword)
                        .getParams());
        industryFragment = new IndustryListFragment();
        pagerAdapter.addFragmentWithParams(industryFragment,
                new ParamMap().put("title", "产业链")
                        .put("keyword", keyword)
                        .getParams());
        recruitFragment = new PropertyClircleFragment();
        pagerAdapter.addFragmentWithParams(recruitFragment,
                new ParamMap().put("title", "招聘")
                        .put("keyword", keyword)
                        .getParams());
        newsFragment = new EstateNewsSearchFragment();
        pagerAdapter.addFragmentWithParams(newsFragment,
                new ParamMap().put("title", "快讯")
                        .put("keyword", keyword)
                        .getParams());
        specialFragment = new InterestFishSearchFragment();
        pagerAdapter.addFragmentWithParams(specialFragment,
                new ParamMap().put("title", "专栏")
                        .put("keyword", keyword)
                        .getParams());
        promoFragment = new CityInterpretationFragment();
        pagerAdapter.addFragmentWithParams(promoFragment,
                new ParamMap().put("title", "宣传片")
                        .put("keyword", keyword)
                        .getParams());
        mViewpager.setAdapter(pagerAdapter);
        // An offscreen limit equal to the tab count keeps all seven fragments alive, instead of
        // tearing down distant ones when tabs change.
        mViewpager.setOffscreenPageLimit(pagerAdapter.getCount());
        setIndicator();
        mViewpager.setCurrentItem(0);
        currentPage = mViewpager.getCurrentItem();
    }

    @Override
    public void initData() {
        applyIntent(getIntent());
    }

    private void applyIntent(Intent intent) {
        final Uri data = intent.getData();
        // Without a data URI the keyword keeps its previous value, which is null on first launch.
        // The first call builds the tabs with it; later calls act like a search-button tap, so the
        // visible tab reloads with the new text.
        if (data != null) {
            keyword = data.getQueryParameter("keyword");
        }
        // The box is filled before either branch, because the search-button path reads its text
        // from the box.
        mLayoutSearch.setText(keyword);
        if (pagerAdapter.getCount() == 0) {
            setupTabs();
        } else {
            mTvSearch.performClick();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        applyIntent(intent);
    }

    /**
     * Builds the tab strip with a white background, 15 dp left and 10 dp right margins and titles
     * of equal weight, then binds it to the pager.
     */
    public void setIndicator() {
        mTabIndicator.setBackgroundColor(0xffffffff);//设置背景
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setMargin(true);
        commonNavigator.setMarginLeft(DensityUtils.dp2px(this, 15));
        commonNavigator.setMarginRight(DensityUtils.dp2px(this, 10));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The title count follows the pager adapter, so it matches the fragments added in
                // setupTabs.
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
        pagerAdapter.notifyDataSetChanged();
        // The pager moves to tab 1, and a post 10 ms later returns it to tab 0. setupTabs also
        // selects tab 0 right after this returns, so the delayed call is the last change.
        mViewpager.setCurrentItem(1);
        mViewpager.postDelayed(() -> selectFirstTab(), 10);
    }

    private void selectFirstTab() {
        mViewpager.setCurrentItem(0);
    }

    @Override
    public void onBackPressed() {
        //播放器已处理返回键时不再继续
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The video player follows the activity lifecycle: it is paused here, resumed in onResume,
        // and every video is released on destroy.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.tv_confirm://搜索
                // A search sends the box's current text to every built fragment, but only the tab
                // on screen is told to reload.
                if (qaFragment != null) {
                    qaFragment.setKeyword(mLayoutSearch.getText());
                }
                if (shortVideoFragment != null) {
                    shortVideoFragment.setKeyword(mLayoutSearch.getText());
                }
                if (industryFragment != null) {
                    industryFragment.setKeyword(mLayoutSearch.getText());
                }
                if (recruitFragment != null) {
                    recruitFragment.setKeyword(mLayoutSearch.getText());
                }
                if (newsFragment != null) {
                    newsFragment.setKeyword(mLayoutSearch.getText());
                }
                if (promoFragment != null) {
                    promoFragment.setKeyword(mLayoutSearch.getText());
                }
                if (specialFragment != null) {
                    specialFragment.setKeyword(mLayoutSearch.getText());
                }
                // Each tab uses its own refresh method name; indexes follow the add order in
                // setupTabs.
                switch (currentPage) {
                    // An index outside 0 to 6 matches no case and refreshes nothing.
                    case 0:
                        if (qaFragment != null) {
                            qaFragment.reload();
                        }
                        break;
                    case 1:
                        if (shortVideoFragment != null) {
                            shortVideoFragment.refresh();
                        }
                        break;
                    case 2:
                        if (industryFragment != null) {
                            industryFragment.refreshList();
                        }
                        break;
                    case 3:
                        if (recruitFragment != null) {
                            recruitFragment.refresh();
                        }
                        break;
                    case 4:
                        if (newsFragment != null) {
                            newsFragment.refresh();
                        }
                        break;
                    case 5:
                        if (specialFragment != null) {
                            specialFragment.reload();
                        }
                        break;
                    case 6:
                        if (promoFragment != null) {
                            promoFragment.refreshData();
                        }
                        break;
                }
                break;
        }
    }
}
