/*
 * Connects the activity's view fields to the views in its layout and later clears them. The
 * constructor finds each of the nine ids in the given root view, checks its type, and assigns it
 * to the matching package-visible field. unbind sets those same fields to null and drops the
 * activity reference, so a second call throws.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;
import com.prisarel.LandKing.view.LayoutMineItem;

public class PropertyVerificationActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private PropertyVerificationActivity activity;

    @UiThread
    public PropertyVerificationActivity_ViewBinding(PropertyVerificationActivity activity, View view) {
        this.activity = activity;
        // Butter Knife's findRequiredViewAsType fails with the quoted field description when the
        // id is absent or the view has another type.
        activity.mToolbar = Utils.findRequiredViewAsType(view, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
        activity.mLayoutNickname = Utils.findRequiredViewAsType(view, R.id.layout_nickname, "field 'mLayoutNickname'", LayoutMineItem.class);
        activity.mLayoutPhoneNum = Utils.findRequiredViewAsType(view, R.id.layout_phone_num, "field 'mLayoutPhoneNum'", LayoutMineItem.class);
        activity.mLayoutCode = Utils.findRequiredViewAsType(view, R.id.layout_code, "field 'mLayoutCode'", LayoutMineItem.class);
        activity.mLayoutMyPosition = Utils.findRequiredViewAsType(view, R.id.layout_my_position, "field 'mLayoutMyPosition'", LayoutMineItem.class);
        activity.mLayoutCompany = Utils.findRequiredViewAsType(view, R.id.layout_company, "field 'mLayoutCompany'", LayoutMineItem.class);
        activity.mLayoutOutPhone = Utils.findRequiredViewAsType(view, R.id.layout_out_phone, "field 'mLayoutOutPhone'", LayoutMineItem.class);
        activity.mLayoutOutEmail = Utils.findRequiredViewAsType(view, R.id.layout_out_email, "field 'mLayoutOutEmail'", LayoutMineItem.class);
        activity.mBtnSend = Utils.findRequiredViewAsType(view, R.id.btn_send, "field 'mBtnSend'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared while the activity's views are still being
        // reset.
        PropertyVerificationActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            activity.mToolbar = null;
            activity.mLayoutNickname = null;
            activity.mLayoutPhoneNum = null;
            // Setting mLayoutCode to null here is what the countdown timer's null check in the
            // activity guards against.
            activity.mLayoutCode = null;
            activity.mLayoutMyPosition = null;
            activity.mLayoutCompany = null;
            activity.mLayoutOutPhone = null;
            activity.mLayoutOutEmail = null;
            activity.mBtnSend = null;
        }
    }
}
