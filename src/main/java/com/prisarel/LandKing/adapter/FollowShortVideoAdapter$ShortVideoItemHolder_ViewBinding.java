/*
 * Fills the eight view fields of a ShortVideoItemHolder by id from the given root view, and
 * empties them again on unbind. The order of lookups does not matter, but every id must exist in
 * the layout or construction fails.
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

public class FollowShortVideoAdapter$ShortVideoItemHolder_ViewBinding implements Unbinder {
    private FollowShortVideoAdapter.ShortVideoItemHolder target;

    @UiThread
    public FollowShortVideoAdapter$ShortVideoItemHolder_ViewBinding(FollowShortVideoAdapter.ShortVideoItemHolder target, View source) {
        this.target = target;

        target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", ImageView.class);
        target.mImgUserheader = Utils.findRequiredViewAsType(source, R.id.img_userheader, "field 'mImgUserheader'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", ConstraintLayout.class);
        target.mImgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'mImgVip'", ImageView.class);
        target.mLayoutAlpha = Utils.findRequiredViewAsType(source, R.id.layout_alpha, "field 'mLayoutAlpha'", LinearLayout.class);
        // Both alpha layouts are required, since the holder switches between them depending on
        // whether its item is last in the list.
        target.mLayoutAlpha1 = Utils.findRequiredViewAsType(source, R.id.layout_alpha1, "field 'mLayoutAlpha1'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FollowShortVideoAdapter.ShortVideoItemHolder target = this.target;
        // Unbinding twice throws IllegalStateException, and the fields are nulled only on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgBg = null;
        target.mImgUserheader = null;
        target.mTvName = null;
        target.mTvTitle = null;
        target.mLayoutRoot = null;
        target.mImgVip = null;
        target.mLayoutAlpha = null;
        target.mLayoutAlpha1 = null;
    }
}
