/*
 * Binds the single-choice row holder's title and check-mark fields to views found by id, and
 * clears them on unbind. A missing id or a view of another widget type fails while the binding is
 * constructed. Unbind may run only once per instance.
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

public class PublishAdapter$SinglehHolder_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which lets a second call be detected.
     */
    private PublishAdapter.SinglehHolder target;

    @UiThread
    public PublishAdapter$SinglehHolder_ViewBinding(PublishAdapter.SinglehHolder target, View source) {
        this.target = target;

        // The quoted text names the field in the failure message.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mImgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'mImgSelect'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishAdapter.SinglehHolder target = this.target;
        // Throws if bindings were already cleared by an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the view references so the holder no longer keeps the row alive.
        target.mTvTitle = null;
        target.mImgSelect = null;
    }
}
