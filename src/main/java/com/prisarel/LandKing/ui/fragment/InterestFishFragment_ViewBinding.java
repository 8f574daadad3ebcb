/*
 * Sets the five view fields of InterestFishFragment from an inflated view tree and nulls them
 * again on unbind, which the fragment's null checks depend on.
 */
package com.prisarel.LandKing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.prisarel.LandKing.R;

/**
 * Keeps the fragment only between construction and unbind; target is null afterwards.
 */
public class InterestFishFragment_ViewBinding implements Unbinder {
    private InterestFishFragment target;

    @UiThread
    public InterestFishFragment_ViewBinding(InterestFishFragment target, View source) {
        this.target = target;
        // Each lookup finds the id under source and casts it to the given type; the quoted field
        // name appears in the error thrown when the view is missing or of another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
        target.mHeaderRecyclerView = Utils.findRequiredViewAsType(source, R.id.header_recyclerView, "field 'mHeaderRecyclerView'", RecyclerView.class);
        target.mLayoutHeader = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'mLayoutHeader'", LinearLayout.class);
        target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.img_, "field 'mImgHeader'", ImageView.class);
        target.mImgDetail = Utils.findRequiredViewAsType(source, R.id.img_detail, "field 'mImgDetail'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InterestFishFragment target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // With the fields nulled, setUserVisibleHint's null checks skip loading after the view is
        // gone.
        target.mRecyclerView = null;
        target.mHeaderRecyclerView = null;
        target.mLayoutHeader = null;
        target.mImgHeader = null;
        target.mImgDetail = null;
    }
}
