/*
 * Fills the five view fields of a PublishVideoActivity from the given root view by id through
 * findRequiredViewAsType, which requires each view to exist with the expected type; unbind sets
 * the same fields back to null.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class PublishVideoActivity_ViewBinding implements Unbinder {
    private PublishVideoActivity target;

    @UiThread
    public PublishVideoActivity_ViewBinding(PublishVideoActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
        target.mTvNotifyNum = Utils.findRequiredViewAsType(source, R.id.tv_notify_num, "field 'mTvNotifyNum'", TextView.class);
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", VideoView.class);
        target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'mBtnSend'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishVideoActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped first and the fields below are nulled through the local copy.
        this.target = null;

        target.mToolbar = null;
        target.mEtInput = null;
        target.mTvNotifyNum = null;
        target.mVideoView = null;
        target.mBtnSend = null;
    }
}
