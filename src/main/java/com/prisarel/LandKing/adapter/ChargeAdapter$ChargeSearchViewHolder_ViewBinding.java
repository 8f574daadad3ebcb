/*
 * Connects a search-row holder of ChargeAdapter to its item view. The constructor finds the poster
 * image, title and content views by id in source and stores them in the holder's fields, and
 * unbind later clears those fields so the holder no longer points at them.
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

public class ChargeAdapter$ChargeSearchViewHolder_ViewBinding implements Unbinder {
    private ChargeAdapter.ChargeSearchViewHolder target;

    @UiThread
    public ChargeAdapter$ChargeSearchViewHolder_ViewBinding(ChargeAdapter.ChargeSearchViewHolder target, View source) {
        this.target = target;

        target.mImgContent = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'mImgContent'", ImageView.class);
        target.mTvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'mTvTitle1'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChargeAdapter.ChargeSearchViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgContent = null;
        target.mTvTitle1 = null;
        target.mTvContent = null;
    }
}
