/*
 * Attaches the tag and position TextViews of AudiosualAdapter.AudiosualViewHolder2 by resource id
 * on construction and detaches them in unbind, holding the target only between the two.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class AudiosualAdapter$AudiosualViewHolder2_ViewBinding implements Unbinder {
    private AudiosualAdapter.AudiosualViewHolder2 target;

    @UiThread
    public AudiosualAdapter$AudiosualViewHolder2_ViewBinding(AudiosualAdapter.AudiosualViewHolder2 target, View source) {
        this.target = target;

        // Both views must exist in source as TextViews, or the lookup throws with a message naming
        // the field.
        target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
        target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTvPosition'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AudiosualAdapter.AudiosualViewHolder2 target = this.target;
        // Clearing target first makes any later unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTag = null;
        target.mTvPosition = null;
    }
}
