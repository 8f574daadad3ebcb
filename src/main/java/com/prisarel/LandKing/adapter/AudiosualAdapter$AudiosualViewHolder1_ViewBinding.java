/*
 * Wires the fields of AudiosualAdapter.AudiosualViewHolder1 to widgets in its row view. The
 * constructor finds each widget by resource id and assigns it, and unbind sets the fields back to
 * null. The target reference is the only state, kept from construction until the first unbind.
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

public class AudiosualAdapter$AudiosualViewHolder1_ViewBinding implements Unbinder {
    private AudiosualAdapter.AudiosualViewHolder1 target;

    @UiThread
    public AudiosualAdapter$AudiosualViewHolder1_ViewBinding(AudiosualAdapter.AudiosualViewHolder1 target, View source) {
        this.target = target;

        // Every lookup is required. A missing id, or a widget of another class, makes
        // Utils.findRequiredViewAsType throw, and the quoted field text names the field in the
        // message, so the layout and these ids must stay in step.
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mTvFeature = Utils.findRequiredViewAsType(source, R.id.tv_feature, "field 'mTvFeature'", TextView.class);
        target.mTvTopnew = Utils.findRequiredViewAsType(source, R.id.tv_topnew, "field 'mTvTopnew'", TextView.class);
        target.mLayoutTag = Utils.findRequiredViewAsType(source, R.id.layout_tag, "field 'mLayoutTag'", LinearLayout.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
        target.mTvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'mTvUpdateTime'", TextView.class);
        target.mTvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'mTvLine1'", TextView.class);
        target.mTvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mTvImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AudiosualAdapter.AudiosualViewHolder1 target = this.target;
        // A second unbind finds target already null and throws, so each binding may be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvContent = null;
        target.mTvFeature = null;
        target.mTvTopnew = null;
        target.mLayoutTag = null;
        target.mTvTime = null;
        target.mTvProgress = null;
        target.mTvUpdateTime = null;
        target.mTvLine1 = null;
        target.mTvImg = null;
    }
}
