/*
 * Connects the activity's view fields to views found under a root view and clears them again. The
 * constructor looks up each view by id, requiring it to exist with the expected type, and unbind
 * sets all fields and the stored target to null, after which a second unbind fails.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class CollectionDetailActivity_ViewBinding implements Unbinder {

    /**
     * Null after unbind; that is how a repeated unbind is detected.
     */
    private CollectionDetailActivity target;

    @UiThread
    public CollectionDetailActivity_ViewBinding(CollectionDetailActivity target, View source) {

        this.target = target;
        // Each lookup passes the id, a field description for the failure message and the expected
        // class, so a missing or differently typed view stops binding with an error.
        target.mToolbar = Utils.findRequiredViewAsType(source, 2131296993, "field 'mToolbar'", Toolbar.class);
        target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, 2131297226, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, 2131297054, "field 'mTvContent'", TextView.class);
        target.mTvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'mTvHot'", TextView.class);
        target.mTvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'mTvHeader'", TextView.class);
        target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
        target.mTvSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'mTvSubscribe'", TextView.class);
        target.mTvVipPrice = Utils.findRequiredViewAsType(source, R.id.tv_vipprice, "field 'mTvVipPrice'", TextView.class);
        target.mLayoutPay = Utils.findRequiredViewAsType(source, R.id.layout_pay, "field 'mLayoutPay'", LinearLayout.class);
        target.mTvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'mTvLine1'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectionDetailActivity target = this.target;
        // A second call finds no target and throws instead of clearing again.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling the fields drops the activity's references to the views.
        target.mToolbar = null;
        target.mIvImg = null;
        target.mTvTitle = null;
        target.mTvContent = null;
        target.mTvHot = null;
        target.mTvHeader = null;
        target.mTvInfo = null;
        target.mTvSubscribe = null;
        target.mTvVipPrice = null;
        target.mLayoutPay = null;
        target.mTvLine1 = null;
    }
}
