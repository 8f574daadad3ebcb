/*
 * Shows a full-screen onboarding pager of five fixed images: initView fills the image list and
 * initData gives it to the pager adapter. The window-fitting, float-window and swipe-back settings
 * are turned off or on for this screen only.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.GuidePagerAdapter;
import com.prisarel.LandKing.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 引导界面
 */

public class GuideActivity extends BaseActivity {
    @BindView(R.id.mViewpager)
    ViewPager mViewpager;
    private List<Integer> guideImages = new ArrayList<>();
    private GuidePagerAdapter pagerAdapter;

    @Override
    public int getLayout() {
        // Set inside getLayout so the settings are in place together with the layout id.
        fitSystem(true);
        setShowFloatWindow(false);
        return R.layout.activity_guide;
    }

    @Override
    public void initView() {
        // Clearing first keeps exactly five images even if initView runs more than once.
        guideImages.clear();
        guideImages.add(R.mipmap.ic_guide_one);
        guideImages.add(R.mipmap.ic_guide_two);
        guideImages.add(R.mipmap.ic_guide_three);
        guideImages.add(R.mipmap.ic_guide_four);
        guideImages.add(R.mipmap.ic_guide_five);
    }

    @Override
    public void initData() {
        // Depends on initView having filled guideImages already.
        pagerAdapter = new GuidePagerAdapter(guideImages, this);
        mViewpager.setAdapter(pagerAdapter);
    }

    @Override
    public boolean getSwipeBackEnable() {
        // Swipe-back is turned off for this screen.
        return false;
    }
}
