/*
 * Attaches an AuthorArticle1ViewHolder to the views of its row and later detaches them. The
 * constructor finds each view by id under source and stores it in the holder field of the same
 * role. unbind clears those fields and the stored target, so it can succeed only once per binding.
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

public class AutherArticleAdapter$AuthorArticle1ViewHolder_ViewBinding implements Unbinder {
  private AutherArticleAdapter.AuthorArticle1ViewHolder target;

  @UiThread
  public AutherArticleAdapter$AuthorArticle1ViewHolder_ViewBinding(AutherArticleAdapter.AuthorArticle1ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field if the id is missing
    // under source or the view is not of the given class. The row layout must therefore contain
    // all nine ids.
    target.mViewPoint = Utils.findRequiredViewAsType(source, R.id.view_point, "field 'mViewPoint'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvBrowse = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'mTvBrowse'", TextView.class);
    target.mTvCollectNum = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'mTvCollectNum'", TextView.class);
    target.mLayoutCollect = Utils.findRequiredViewAsType(source, R.id.layout_collect, "field 'mLayoutCollect'", LinearLayout.class);
    target.mLayoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'mLayoutShare'", LinearLayout.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutherArticleAdapter.AuthorArticle1ViewHolder target  = this.target;
    // A second unbind finds target already null and fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first lets any later unbind call fail at the check above.
    this.target = null;

    // Nulling every field drops the holder's references to the old row views.
    target.mViewPoint = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvTime = null;
    target.mTvBrowse = null;
    target.mTvCollectNum = null;
    target.mLayoutCollect = null;
    target.mLayoutShare = null;
    target.mLayoutRoot = null;
  }
}
