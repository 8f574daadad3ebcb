/*
 * Wires the author-article row of RecommendAdapter to its layout. The constructor looks up fifteen
 * views under the given source view and stores each in the matching field of the holder, and
 * unbind later sets those fields back to null. The holder reference is the only state here: it is
 * set once in the constructor and cleared by the first unbind. Construction must therefore come
 * before unbind, and unbind works at most once per binding.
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

import com.prisarel.LandKing.R;

public class RecommendAdapter$AuthorArticleViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled; it becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  private RecommendAdapter.AuthorArticleViewHolder target;

  @UiThread
  public RecommendAdapter$AuthorArticleViewHolder_ViewBinding(
      RecommendAdapter.AuthorArticleViewHolder target, View source) {
    this.target = target;

    // Each lookup uses ButterKnife's findRequiredViewAsType, which throws if the id is absent
    // under source or the view is not of the requested class; the quoted field name only feeds
    // that error message. The id and the class here must match the @BindView field in
    // AuthorArticleViewHolder.
    target.mViewPoint = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_point, "field 'mViewPoint'", ImageView.class);
    target.mTvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mImgHeader = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mImgHeader'", ImageView.class);
    target.mTvName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvBrowse = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'mTvBrowse'", TextView.class);
    target.mTvCollectNum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'mTvCollectNum'", TextView.class);
    target.mImgCollect = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'mImgCollect'", ImageView.class);
    target.mLayoutCollect = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_collect, "field 'mLayoutCollect'", LinearLayout.class);
    target.mTvShareNum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_share_num, "field 'mTvShareNum'", TextView.class);
    target.mLayoutShare = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'mLayoutShare'", LinearLayout.class);
    target.mLayoutRoot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", ConstraintLayout.class);
    target.mImgVip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'mImgVip'", ImageView.class);
    target.mImgBrowse = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_browse, "field 'mImgBrowse'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAdapter.AuthorArticleViewHolder target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the holder no longer counts as bound while its views are
    // released below.
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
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
    target.mImgBrowse = null;
  }
}
