/*
 * Looks up the five child views of a LayoutContentItem by id and stores them in its fields, and
 * unbind releases them again. The image child is fetched as a SubsamplingScaleImageView so
 * setPoster can use its scaling calls.
 */
package com.prisarel.LandKing.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.prisarel.LandKing.R;

public class LayoutContentItem_ViewBinding implements Unbinder {

    private LayoutContentItem target;

    @UiThread
    public LayoutContentItem_ViewBinding(LayoutContentItem target, View view) {
        this.target = target;

        // Each lookup throws at once if the id is absent or of another type, so a changed layout
        // fails at construction instead of at first use.
        target.mViewPoint = Utils.findRequiredViewAsType(view, R.id.view_point, "field 'mViewPoint'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvDetail = Utils.findRequiredViewAsType(view, R.id.tv_detail, "field 'mTvDetail'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mImgContent = Utils.findRequiredViewAsType(view, R.id.img_content, "field 'mImgContent'", SubsamplingScaleImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LayoutContentItem target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw; nulling the fields drops the item's
        // references to its children.
        this.target = null;

        target.mViewPoint = null;
        target.mTvTitle = null;
        target.mTvDetail = null;
        target.mTvContent = null;
        target.mImgContent = null;
    }
}
