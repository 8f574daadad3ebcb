/*
 * Wires and unwires the four child views of a LayoutBigvItem: the constructor looks each one up by
 * id in the given view and stores it in the target's field, and unbind clears them again.
 */
package com.prisarel.LandKing.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class LayoutBigvItem_ViewBinding implements Unbinder {

    private LayoutBigvItem target;

    @UiThread
    public LayoutBigvItem_ViewBinding(LayoutBigvItem target, View view) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the quoted field in the message.
        target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mImgBigv = Utils.findRequiredViewAsType(view, R.id.img_bigv, "field 'mImgBigv'", ImageView.class);
        target.mTvLines = Utils.findRequiredViewAsType(view, R.id.tv_lines, "field 'mTvLines'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LayoutBigvItem target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a second unbind fails with the exception above
        // instead of passing silently.
        this.target = null;

        target.mTvTitle = null;
        target.mTvContent = null;
        target.mImgBigv = null;
        target.mTvLines = null;
    }
}
