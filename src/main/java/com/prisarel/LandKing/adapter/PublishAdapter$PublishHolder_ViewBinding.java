/*
 * Binds the publish grid holder's image and label fields to views found by id in the row, and
 * clears both on unbind. A missing id or a view of another widget type fails during construction.
 * Unbind may run only once per instance.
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

public class PublishAdapter$PublishHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a later unbind sees null and throws.
     */
    private PublishAdapter.PublishHolder target;

    @UiThread
    public PublishAdapter$PublishHolder_ViewBinding(PublishAdapter.PublishHolder target, View source) {
        this.target = target;

        // The quoted field name only labels the error raised when the lookup fails.
        target.mImgContent = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'mImgContent'", ImageView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishAdapter.PublishHolder target = this.target;
        // A repeat unbind is rejected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases both view references so the holder no longer holds the row's views.
        target.mImgContent = null;
        target.mTvContent = null;
    }
}
