/*
 * Binds the four views of a fish-collection row (cover image, title, header layout and root
 * layout) to FishCollsAdapter.FishCollsViewHolder and releases them on unbind. Each binding can be
 * unbound once, since the target reference is dropped before the fields are cleared.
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

public class FishCollsAdapter$FishCollsViewHolder_ViewBinding implements Unbinder {
    private FishCollsAdapter.FishCollsViewHolder target;

    @UiThread
    public FishCollsAdapter$FishCollsViewHolder_ViewBinding(FishCollsAdapter.FishCollsViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from source or resolves to a different view
        // class.
        target.mImgContent = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'mImgContent'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'mTvHeader'", LinearLayout.class);
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FishCollsAdapter.FishCollsViewHolder target = this.target;
        // Nulling target before the fields makes any repeated unbind reach this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgContent = null;
        target.mTvTitle = null;
        target.mTvHeader = null;
        target.mLayoutRoot = null;
    }
}
