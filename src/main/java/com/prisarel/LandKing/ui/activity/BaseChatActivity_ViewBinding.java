/*
 * Binds and releases BaseChatActivity's seven view fields. The constructor looks up each id in
 * source and casts it to the field's type, and unbind sets them all back to null. A second unbind
 * throws IllegalStateException, because target is cleared on the first call.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.prisarel.LandKing.R;

public class BaseChatActivity_ViewBinding implements Unbinder {
    private BaseChatActivity target;

    @UiThread
    public BaseChatActivity_ViewBinding(BaseChatActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has a different type. The
        // quoted field name labels the error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", EasyRecyclerView.class);
        target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
        target.mTvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mTvNotify'", TextView.class);
        target.mImgSend = Utils.findRequiredViewAsType(source, R.id.img_send, "field 'mImgSend'", ImageView.class);
        target.mLayoutNotify = Utils.findRequiredViewAsType(source, R.id.layout_notify, "field 'mLayoutNotify'", LinearLayout.class);
        target.mLayoutNotify1 = Utils.findRequiredViewAsType(source, R.id.layout_notify1, "field 'mLayoutNotify1'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseChatActivity target = this.target;
        // target is cleared before the fields are reset to null, which marks this binding as used
        // up.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
        target.mEtInput = null;
        target.mTvNotify = null;
        target.mImgSend = null;
        target.mLayoutNotify = null;
        target.mLayoutNotify1 = null;
    }
}
