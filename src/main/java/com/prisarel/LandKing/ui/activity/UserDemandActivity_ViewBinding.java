/*
 * Fills `UserDemandActivity`'s bound view fields from a root view and clears them again. The
 * constructor looks up each id with `findRequiredViewAsType`, which needs the view to exist with
 * the stated type. `unbind` nulls every field the constructor set. A second `unbind` throws,
 * because the first call clears `target`.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.prisarel.LandKing.R;

public class UserDemandActivity_ViewBinding implements Unbinder {

    /**
     * The activity whose fields are filled. It is null after `unbind`, which is how a repeated
     * call is detected.
     */
    private UserDemandActivity target;

    @UiThread
    public UserDemandActivity_ViewBinding(UserDemandActivity target,View view) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvSignature = Utils.findRequiredViewAsType(view, R.id.tv_signature, "field 'mTvSignature'", TextView.class);
        target.mAvatar = Utils.findRequiredViewAsType(view, R.id.avatar, "field 'mAvatar'", ImageView.class);
        target.mTvSegment = Utils.findRequiredViewAsType(view, R.id.tv_segment, "field 'mTvSegment'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
        target.mImgVip = Utils.findRequiredViewAsType(view, R.id.img_vip, "field 'mImgVip'", ImageView.class);
        target.mLayoutHeader = Utils.findRequiredViewAsType(view, R.id.layout_header, "field 'mLayoutHeader'", CardView.class);
        target.mLayoutLevel = Utils.findRequiredViewAsType(view, R.id.layout_level, "field 'mLayoutLevel'", CardView.class);
        target.mAppBar = Utils.findRequiredViewAsType(view, R.id.appBarLayout, "field 'mAppBar'", AppBarLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        UserDemandActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so this binding holds no reference to the activity once
        // `unbind` returns.
        this.target = null;

        target.mToolbar = null;
        target.mTvName = null;
        target.mTvSignature = null;
        target.mAvatar = null;
        target.mTvSegment = null;
        target.mRecyclerView = null;
        target.mImgVip = null;
        target.mLayoutHeader = null;
        target.mLayoutLevel = null;
        target.mAppBar = null;
    }
}
