/*
 * Connects a DemandViewHolder to the ten views of its row. The constructor finds each view by id
 * under the given root and assigns it to the matching holder field, and unbind drops all those
 * references. Both lists must name the same fields, or a field keeps its view after unbind.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class IndustryChainAdapter$DemandViewHolder_ViewBinding implements Unbinder {
    private IndustryChainAdapter.DemandViewHolder target;

    @UiThread
    public IndustryChainAdapter$DemandViewHolder_ViewBinding(IndustryChainAdapter.DemandViewHolder target, View source) {
        this.target = target;

        // A missing id or a view of another class makes the lookup throw IllegalStateException
        // naming the quoted field, so the holder is never built with a null field.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
        // The class passed here must match the holder's declared field type, which is TextView for
        // mImgReport.
        target.mImgReport = Utils.findRequiredViewAsType(source, R.id.img_report, "field 'mImgReport'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", ImageView.class);
        target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mImgHeader'", ImageView.class);
        target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        target.mImgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'mImgVip'", ImageView.class);
        target.mViewPoint = Utils.findRequiredViewAsType(source, R.id.view_point, "field 'mViewPoint'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndustryChainAdapter.DemandViewHolder target = this.target;
        // Calling unbind twice throws here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvName = null;
        target.mTvLocation = null;
        target.mImgReport = null;
        target.mTvContent = null;
        target.mTvComment = null;
        target.mImgHeader = null;
        target.mTvScore = null;
        target.mTvNickname = null;
        target.mImgVip = null;
        target.mViewPoint = null;
    }
}
