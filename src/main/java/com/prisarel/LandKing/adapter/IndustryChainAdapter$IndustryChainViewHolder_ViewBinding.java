/*
 * Connects an IndustryChainViewHolder to the eight views of its row: the constructor finds each
 * one by id under the root view and assigns it to the holder, and unbind nulls the same fields.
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

public class IndustryChainAdapter$IndustryChainViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind.
     */
    private IndustryChainAdapter.IndustryChainViewHolder target;

    @UiThread
    public IndustryChainAdapter$IndustryChainViewHolder_ViewBinding(IndustryChainAdapter.IndustryChainViewHolder target,
            View source) {
        this.target = target;

        // Lookups throw IllegalStateException naming the quoted field if the id is absent from the
        // row or the view has another class.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvServiceCompany = Utils.findRequiredViewAsType(source, R.id.tv_service_company, "field 'mTvServiceCompany'", TextView.class);
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
        target.mTvHeat = Utils.findRequiredViewAsType(source, R.id.tv_heat, "field 'mTvHeat'", TextView.class);
        target.mImgPhone = Utils.findRequiredViewAsType(source, R.id.img_phone, "field 'mImgPhone'", ImageView.class);
        // The cast class must match the holder's declared field type, which is TextView for
        // mImgReport.
        target.mImgReport = Utils.findRequiredViewAsType(source, R.id.img_report, "field 'mImgReport'", TextView.class);
        target.mImgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'mImgTitle'", ImageView.class);
        target.mTvProvider = Utils.findRequiredViewAsType(source, R.id.tv_provider, "field 'mTvProvider'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndustryChainAdapter.IndustryChainViewHolder target = this.target;
        // A repeated unbind fails here; target is cleared before the fields, so this check catches
        // every later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvServiceCompany = null;
        target.mTvLocation = null;
        target.mTvHeat = null;
        target.mImgPhone = null;
        target.mImgReport = null;
        target.mImgTitle = null;
        target.mTvProvider = null;
    }
}
