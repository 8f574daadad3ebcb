/*
 * Binds the five view fields of a RecentUpdateCourseHolder from its item layout and clears them on
 * unbind, after which the binding cannot be reused.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class FollowShortVideoAdapter$RecentUpdateCourseHolder_ViewBinding implements Unbinder {
    private FollowShortVideoAdapter.RecentUpdateCourseHolder target;

    @UiThread
    public FollowShortVideoAdapter$RecentUpdateCourseHolder_ViewBinding(FollowShortVideoAdapter.RecentUpdateCourseHolder target, View source) {
        this.target = target;

        // The root is looked up as a plain ViewGroup, so any container with this id passes the
        // type check.
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", ViewGroup.class);
        target.mImgUserheader = Utils.findRequiredViewAsType(source, R.id.img_userheader, "field 'mImgUserheader'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FollowShortVideoAdapter.RecentUpdateCourseHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind fail at the null check above.
        this.target = null;

        target.mLayoutRoot = null;
        target.mImgUserheader = null;
        target.mTvName = null;
        target.mTvTitle = null;
        target.mTvTime = null;
    }
}
