/*
 * Connects the three widget fields of a personal video grid cell to views in its layout and later
 * releases them. The constructor must run first, and unbind may be called once.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prisarel.LandKing.R;

public class ShortVideoMyAdapter$MyVideoViewHolder_ViewBinding implements Unbinder {
    private ShortVideoMyAdapter.MyVideoViewHolder target;

    @UiThread
    public ShortVideoMyAdapter$MyVideoViewHolder_ViewBinding(ShortVideoMyAdapter.MyVideoViewHolder target,
                                                             View source) {
        this.target = target;

        // Each id must exist in the cell's layout with the named type, otherwise construction
        // fails with an error naming the field.
        target.mImgBg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", ImageView.class);
        target.mImgDelete = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'mImgDelete'", ImageView.class);
        target.mTvCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShortVideoMyAdapter.MyVideoViewHolder target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgBg = null;
        target.mImgDelete = null;
        target.mTvCount = null;
    }
}
