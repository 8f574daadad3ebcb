/*
 * Shows the card-coupon screen by reusing a list layout and restyling that list's empty view.
 * initView sets the toolbar title, swaps in a coupon icon and a short message, then shows the
 * empty view. initData does nothing, so the list stays on its empty view.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.utils.DensityUtils;

public class CardCouponActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title_root)
    AppBarLayout mTitleRoot;
    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;

    @Override
    public void initView() {
        setToolBar(mToolbar, "卡券中心", false);
        // The empty view is optional, and either child lookup can return null when that view lacks
        // the id, so each one is checked separately.
        if (mRecyclerView.getEmptyView() != null){
            TextView emptyText = (TextView) mRecyclerView.getEmptyView().findViewById(R.id.tv_empty_content);
            ImageView emptyIcon = (ImageView) mRecyclerView.getEmptyView().findViewById(R.id.img_empty_content1);
            if (emptyIcon != null){
                // The cast needs the icon's parent to supply margin layout params. Width 100dp and
                // a bottom margin of 20dp are converted to pixels for the screen density.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) emptyIcon.getLayoutParams();
                layoutParams.width = DensityUtils.dp2px(this,100);
                layoutParams.setMargins(0,0,0,DensityUtils.dp2px(this,20));
                emptyIcon.setVisibility(View.VISIBLE);
                emptyIcon.setImageResource(R.mipmap.icon_card_notify);
            }
            if (emptyText != null){
                // The DIP unit sizes the text by screen density only, not by the user's font
                // scale.
                emptyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                emptyText.setText("暂未获得卡券哦");
            }
        }
        showEmptyView(mRecyclerView);

    }

    @Override
    public int getLayout() {
        // This layout must contain the toolbar, title_root and recyclerView ids, since the binding
        // requires all three.
        return R.layout.activity_propertycollection;
    }

    @Override
    public void initData() {

    }
}
