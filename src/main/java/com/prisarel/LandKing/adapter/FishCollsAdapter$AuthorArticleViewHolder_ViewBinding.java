/*
 * Looks up the eight views of an author-article row inside the item view and stores each in the
 * matching field of FishCollsAdapter.AuthorArticleViewHolder; unbind later sets those fields back
 * to null. The constructor fills every field in one pass. unbind works only once per binding
 * because it clears the held target before touching the fields.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class FishCollsAdapter$AuthorArticleViewHolder_ViewBinding implements Unbinder {
    private FishCollsAdapter.AuthorArticleViewHolder target;

    @UiThread
    public FishCollsAdapter$AuthorArticleViewHolder_ViewBinding(FishCollsAdapter.AuthorArticleViewHolder target, View source) {
        this.target = target;

        // The quoted text names the field in the error that Utils.findRequiredViewAsType raises
        // when the id is absent from source or the view has another type, so construction fails
        // rather than leaving a null field.
        target.mViewPoint = Utils.findRequiredViewAsType(source, R.id.view_point, "field 'mViewPoint'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mImgHeader'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mLayoutCollect = Utils.findRequiredViewAsType(source, R.id.layout_collect, "field 'mLayoutCollect'", LinearLayout.class);
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", ConstraintLayout.class);
        target.mImgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'mImgVip'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FishCollsAdapter.AuthorArticleViewHolder target = this.target;
        // A second unbind call finds target already null and throws here instead of nulling fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPoint = null;
        target.mTvTitle = null;
        target.mImgHeader = null;
        target.mTvName = null;
        target.mTvTime = null;
        target.mLayoutCollect = null;
        target.mLayoutRoot = null;
        target.mImgVip = null;
    }
}
