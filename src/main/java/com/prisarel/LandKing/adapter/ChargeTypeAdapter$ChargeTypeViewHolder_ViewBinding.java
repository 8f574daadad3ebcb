/*
 * Connects ChargeTypeAdapter's icon tile holder to its view. The constructor finds the img_icon
 * image view in source and assigns it to mImgHeader, and unbind nulls that field.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class ChargeTypeAdapter$ChargeTypeViewHolder_ViewBinding implements Unbinder {
    private ChargeTypeAdapter.ChargeTypeViewHolder target;

    @UiThread
    public ChargeTypeAdapter$ChargeTypeViewHolder_ViewBinding(ChargeTypeAdapter.ChargeTypeViewHolder target, View source) {
        this.target = target;

        target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgHeader'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChargeTypeAdapter.ChargeTypeViewHolder target = this.target;
        // Nulling target right after the check lets unbind succeed only once; any later call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgHeader = null;
    }
}
