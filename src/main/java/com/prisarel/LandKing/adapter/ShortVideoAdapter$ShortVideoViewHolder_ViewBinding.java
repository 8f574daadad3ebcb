/*
 * Connects each widget field of a short-video row holder to the matching view inside that row's
 * layout, and later releases them. The constructor runs first and looks up all sixteen fields by
 * resource id under the given root view. unbind then clears the same sixteen fields and forgets
 * the holder, so a holder is bound once and released once.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prisarel.LandKing.R;
import com.prisarel.LandKing.view.ShortCoverVideo;

public class ShortVideoAdapter$ShortVideoViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled here. It becomes null after unbind, which is how a repeated
     * unbind call is detected.
     */
    private ShortVideoAdapter.ShortVideoViewHolder target;

    /**
     * Must run on the UI thread. source is the root view of the row, and every lookup below
     * searches inside it.
     */
    @UiThread
    public ShortVideoAdapter$ShortVideoViewHolder_ViewBinding(ShortVideoAdapter.ShortVideoViewHolder target,
                                                              View source) {
        this.target = target;

        // Each lookup requires the id to be present and the view to be of the named class. The
        // quoted field name only appears in the error raised when that fails, so a layout missing
        // any of these ids fails here rather than at first use.
        target.mVideoplayer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'mVideoplayer'", ShortCoverVideo.class);
        target.mTvHot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'mTvHot'", TextView.class);
        target.mImgLike = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_like, "field 'mImgLike'", ImageView.class);
        target.mLayoutLike = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_like, "field 'mLayoutLike'", LinearLayout.class);
        target.mImgComment = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_comment, "field 'mImgComment'", ImageView.class);
        target.mLayoutComment = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'mLayoutComment'", LinearLayout.class);
        target.mImgShare = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_share, "field 'mImgShare'", ImageView.class);
        target.mLayoutShare = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'mLayoutShare'", LinearLayout.class);
        target.mImgReport = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_report, "field 'mImgReport'", ImageView.class);
        target.mTvContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        // The title field is bound to the tv_name id, so a change to either the layout id or this
        // field must keep the pairing.
        target.mTvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvTitle'", TextView.class);
        target.mImgUserheader = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_userheader, "field 'mImgUserheader'", ImageView.class);
        target.mTvReport = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'mTvReport'", TextView.class);
        target.mTvComment = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
        target.mImgVip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'mImgVip'", ImageView.class);
        target.mTvFollow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShortVideoAdapter.ShortVideoViewHolder target = this.target;
        // Guards against a second release: once target is cleared, repeating unbind throws instead
        // of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference lets the row's views be released even if the holder object
        // itself stays alive.
        target.mVideoplayer = null;
        target.mTvHot = null;
        target.mImgLike = null;
        target.mLayoutLike = null;
        target.mImgComment = null;
        target.mLayoutComment = null;
        target.mImgShare = null;
        target.mLayoutShare = null;
        target.mImgReport = null;
        target.mTvContent = null;
        target.mTvTitle = null;
        target.mImgUserheader = null;
        target.mTvReport = null;
        target.mTvComment = null;
        target.mImgVip = null;
        target.mTvFollow = null;
    }
}
