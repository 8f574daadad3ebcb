/*
 * Connects the nine view fields of AudiosualAdapter.AudiosualViewHolder to the widgets in its row
 * view by resource id, and unbind sets all of them back to null. The binding holds its target from
 * construction until the first unbind, after which it cannot be reused.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class AudiosualAdapter$AudiosualViewHolder_ViewBinding implements Unbinder {
    private AudiosualAdapter.AudiosualViewHolder target;

    @UiThread
    public AudiosualAdapter$AudiosualViewHolder_ViewBinding(AudiosualAdapter.AudiosualViewHolder target, View source) {
        this.target = target;

        // iv_img must be a TextView here, while the AudiosualViewHolder1 binding expects an
        // ImageView under the same id. Each holder inflates its own layout, so each layout's
        // widget must match its binding or the lookup throws.
        target.mTvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mTvImg'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mTvFeature = Utils.findRequiredViewAsType(source, R.id.tv_feature, "field 'mTvFeature'", TextView.class);
        target.mTvTopnew = Utils.findRequiredViewAsType(source, R.id.tv_topnew, "field 'mTvTopnew'", TextView.class);
        target.mLayoutTag = Utils.findRequiredViewAsType(source, R.id.layout_tag, "field 'mLayoutTag'", LinearLayout.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
        target.mTvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'mTvUpdateTime'", TextView.class);
        target.mTvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'mTvLine1'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AudiosualAdapter.AudiosualViewHolder target = this.target;
        // Throws on a repeated unbind, since target is already null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvImg = null;
        target.mTvContent = null;
        target.mTvFeature = null;
        target.mTvTopnew = null;
        target.mLayoutTag = null;
        target.mTvTime = null;
        target.mTvProgress = null;
        target.mTvUpdateTime = null;
        target.mTvLine1 = null;
    }
}
