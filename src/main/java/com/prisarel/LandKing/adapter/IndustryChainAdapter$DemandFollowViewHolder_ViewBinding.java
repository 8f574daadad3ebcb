/*
 * Connects a DemandFollowViewHolder to the views of its row and later releases them. The
 * constructor finds each view by id under the given root and stores it in the matching holder
 * field. unbind sets every one of those fields back to null, so the holder no longer refers to the
 * row's views.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

/**
 * Holds the bound holder until unbind; a null target means the bindings are already cleared.
 */
public class IndustryChainAdapter$DemandFollowViewHolder_ViewBinding implements Unbinder {
    private IndustryChainAdapter.DemandFollowViewHolder target;

    @UiThread
    public IndustryChainAdapter$DemandFollowViewHolder_ViewBinding(IndustryChainAdapter.DemandFollowViewHolder target,
            View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field when the id is missing
        // from the layout or the view has another class, so a layout change fails as soon as the
        // holder is built.
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mTvQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality, "field 'mTvQuality'", TextView.class);
        target.mTvExpiretime = Utils.findRequiredViewAsType(source, R.id.tv_expiretime, "field 'mTvExpiretime'", TextView.class);
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
        target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", ImageView.class);
        target.mImgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'mImgShare'", ImageView.class);
        target.mLayoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'mLayoutShare'", LinearLayout.class);
        target.mImgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'mImgLike'", ImageView.class);
        target.mLayoutLike = Utils.findRequiredViewAsType(source, R.id.layout_like, "field 'mLayoutLike'", LinearLayout.class);
        target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mImgHeader'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mImgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'mImgVip'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndustryChainAdapter.DemandFollowViewHolder target = this.target;
        // A second call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so every later call hits the check above.
        this.target = null;

        target.mTvContent = null;
        target.mTvQuality = null;
        target.mTvExpiretime = null;
        target.mTvLocation = null;
        target.mTvComment = null;
        target.mImgShare = null;
        target.mLayoutShare = null;
        target.mImgLike = null;
        target.mLayoutLike = null;
        target.mImgHeader = null;
        target.mTvName = null;
        target.mImgVip = null;
    }
}
