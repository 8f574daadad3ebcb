/*
 * Attaches an AuthorArticleViewHolder to the fourteen views of its full row and later detaches
 * them. The constructor finds each view by id under source, checks its class and stores it in the
 * holder's matching field. unbind clears the same fields and then the target, so a binding can be
 * released only once and must be built before it is cleared.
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

public class AutherArticleAdapter$AuthorArticleViewHolder_ViewBinding implements Unbinder {
  private AutherArticleAdapter.AuthorArticleViewHolder target;

  @UiThread
  public AutherArticleAdapter$AuthorArticleViewHolder_ViewBinding(
      AutherArticleAdapter.AuthorArticleViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw an IllegalStateException that
    // names the quoted field, so the row layout must hold every id used below.
    target.mViewPoint = Utils.findRequiredViewAsType(source, R.id.view_point, "field 'mViewPoint'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mImgHeader'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvBrowse = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'mTvBrowse'", TextView.class);
    target.mTvCollectNum = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'mTvCollectNum'", TextView.class);
    target.mImgCollect = Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'mImgCollect'", ImageView.class);
    target.mLayoutCollect = Utils.findRequiredViewAsType(source, R.id.layout_collect, "field 'mLayoutCollect'", LinearLayout.class);
    target.mTvShareNum = Utils.findRequiredViewAsType(source, R.id.tv_share_num, "field 'mTvShareNum'", TextView.class);
    target.mLayoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'mLayoutShare'", LinearLayout.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", ConstraintLayout.class);
    // img_vip is required like the rest, so the layout must include it even for rows whose badge
    // is later hidden.
    target.mImgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'mImgVip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutherArticleAdapter.AuthorArticleViewHolder target  = this.target;
    // Calling unbind twice throws here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled in the same order they were found, so the holder keeps no old view
    // after unbind.
    target.mViewPoint = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvTime = null;
    target.mImgHeader = null;
    target.mTvName = null;
    target.mTvBrowse = null;
    target.mTvCollectNum = null;
    target.mImgCollect = null;
    target.mLayoutCollect = null;
    target.mTvShareNum = null;
    target.mLayoutShare = null;
    target.mLayoutRoot = null;
    target.mImgVip = null;
  }
}
