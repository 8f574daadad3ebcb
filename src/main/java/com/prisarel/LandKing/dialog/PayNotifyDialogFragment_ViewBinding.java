/*
 * Binds the views of a pay-notice dialog to its fragment. The constructor looks up each view by id
 * in the given root, casts it and stores it in the matching field of the target. unbind() later
 * releases those references. The target must expose these eight fields, and the root view must
 * contain every listed id.
 */
package com.prisarel.LandKing.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

/**
 * Holds the fragment between binding and unbind(); null once the bindings are cleared.
 */
public class PayNotifyDialogFragment_ViewBinding implements Unbinder {
    private PayNotifyDialogFragment target;

    @UiThread
    public PayNotifyDialogFragment_ViewBinding(PayNotifyDialogFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception that names the field if the id is missing
        // or the view has another type, so a layout change shows up here and not later as a null
        // field.
        target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
        target.mIvClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mTvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mTvNotify'", TextView.class);
        target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
        target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        target.mLayloutBottom = Utils.findRequiredViewAsType(source, R.id.laylout_bottom, "field 'mLayloutBottom'", LinearLayout.class);
        target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind() throws because target is already null. Otherwise every view field is
        // nulled so the fragment no longer holds the old view tree.
        PayNotifyDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvImg = null;
        target.mIvClear = null;
        target.mTvContent = null;
        target.mTvNotify = null;
        target.mBtnCancel = null;
        target.mBtnConfirm = null;
        target.mLayloutBottom = null;
        target.mLayoutContent = null;
    }
}
