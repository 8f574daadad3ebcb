/*
 * Connects ChargeAdapter's regular course row holder to its item view. The constructor resolves
 * twelve views by id inside source, checking each against the expected widget type, and writes
 * them into the holder's fields; unbind nulls the same twelve fields. The holder's bindData reads
 * these fields directly, so this binding must be in place before any data is bound.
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

public class ChargeAdapter$ChargeViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled; unbind sets it to null, which marks the binding as spent.
     */
    private ChargeAdapter.ChargeViewHolder target;

    @UiThread
    public ChargeAdapter$ChargeViewHolder_ViewBinding(ChargeAdapter.ChargeViewHolder target, View source) {
        this.target = target;

        // Each lookup needs the id to exist in source with the given widget type; the quoted field
        // name only labels the error raised when it does not.
        target.mTvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'mTvHeader'", TextView.class);
        target.mTvFresh = Utils.findRequiredViewAsType(source, R.id.tv_fresh, "field 'mTvFresh'", TextView.class);
        target.mLayoutFresh = Utils.findRequiredViewAsType(source, R.id.layout_fresh, "field 'mLayoutFresh'", LinearLayout.class);
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", LinearLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mLayoutType = Utils.findRequiredViewAsType(source, R.id.layout_type, "field 'mLayoutType'", LinearLayout.class);
        target.mTvXsj = Utils.findRequiredViewAsType(source, R.id.tv_xsj, "field 'mTvXsj'", TextView.class);
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        target.mTvOldmoney = Utils.findRequiredViewAsType(source, R.id.tv_oldmoney, "field 'mTvOldmoney'", TextView.class);
        target.mTvDiscountRatio = Utils.findRequiredViewAsType(source, R.id.tv_discount_ratio, "field 'mTvDiscountRatio'", TextView.class);
        target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChargeAdapter.ChargeViewHolder target = this.target;
        // Copying target to a local and nulling this.target first means a repeated unbind throws
        // instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvHeader = null;
        target.mTvFresh = null;
        target.mLayoutFresh = null;
        target.mLayoutRoot = null;
        target.mTvTitle = null;
        target.mTvContent = null;
        target.mLayoutType = null;
        target.mTvXsj = null;
        target.mTvMoney = null;
        target.mTvOldmoney = null;
        target.mTvDiscountRatio = null;
        target.mIvImg = null;
    }
}
