/*
 * Looks up the medal image, the type label and the root layout of a HonorMedalViewHolder by id,
 * and releases all three on unbind. A second unbind throws.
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

public class HonorMedalAdapter$HonorMedalViewHolder_ViewBinding implements Unbinder {
    private HonorMedalAdapter.HonorMedalViewHolder target;

    @UiThread
    public HonorMedalAdapter$HonorMedalViewHolder_ViewBinding(HonorMedalAdapter.HonorMedalViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent from the holder's layout or the view has a
        // different class.
        target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mImgHeader'", ImageView.class);
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HonorMedalAdapter.HonorMedalViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgHeader = null;
        target.mTvType = null;
        target.mLayoutRoot = null;
    }
}
