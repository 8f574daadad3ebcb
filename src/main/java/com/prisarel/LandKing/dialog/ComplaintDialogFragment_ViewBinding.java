/*
 * Connects ComplaintDialogFragment's five view fields to the views in its layout and releases them
 * again. The constructor looks up each view in source by id and casts it to the field's type,
 * failing with a message that names the field when a view is missing. unbind nulls all five fields
 * and clears target, so a second call throws.
 */
package com.prisarel.LandKing.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.prisarel.LandKing.R;

public class ComplaintDialogFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; clearing it is how a repeated unbind is
     * detected.
     */
    private ComplaintDialogFragment target;

    @UiThread
    public ComplaintDialogFragment_ViewBinding(ComplaintDialogFragment target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mIvClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.easy_recycler, "field 'mRecyclerView'", EasyRecyclerView.class);
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copies target to a local before clearing the field so the views can still be nulled on
        // it below.
        ComplaintDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mIvClear = null;
        target.mRecyclerView = null;
        target.mTvCancel = null;
        target.mTvConfirm = null;
    }
}
