/*
 * Connects a PopularRecommendationItemHolder to the views of its inflated item layout and later
 * releases them. The constructor looks up each view by id under the source view and stores it in
 * the matching holder field. unbind clears the same fields and the stored target, and it may run
 * only once.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class FollowShortVideoAdapter$PopularRecommendationItemHolder_ViewBinding implements Unbinder {
    /**
     * Holds the holder until unbind and is null afterwards, which is how a second unbind is
     * detected.
     */
    private FollowShortVideoAdapter.PopularRecommendationItemHolder target;

    @UiThread
    public FollowShortVideoAdapter$PopularRecommendationItemHolder_ViewBinding(FollowShortVideoAdapter.PopularRecommendationItemHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from the layout or the view is not of
        // the given class, and the quoted field name appears in that error.
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", ConstraintLayout.class);
        target.mImgUserheader = Utils.findRequiredViewAsType(source, R.id.img_userheader, "field 'mImgUserheader'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mImgStar = Utils.findRequiredViewAsType(source, R.id.img_star, "field 'mImgStar'", ImageView.class);
        target.mImgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'mImgShare'", ImageView.class);
        target.mImgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'mImgVip'", ImageView.class);
        target.mLayoutAlpha = Utils.findRequiredViewAsType(source, R.id.layout_alpha, "field 'mLayoutAlpha'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FollowShortVideoAdapter.PopularRecommendationItemHolder target = this.target;
        // A second unbind call throws here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutRoot = null;
        target.mImgUserheader = null;
        target.mTvName = null;
        target.mTvTitle = null;
        target.mTvContent = null;
        target.mImgStar = null;
        target.mImgShare = null;
        target.mImgVip = null;
        target.mLayoutAlpha = null;
    }
}
