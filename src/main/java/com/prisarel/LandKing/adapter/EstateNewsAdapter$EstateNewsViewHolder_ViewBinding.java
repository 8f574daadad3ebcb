/*
 * Connects each annotated view field of the news row holder to its view inside an inflated item
 * layout, and later clears those fields. The constructor resolves every field by resource id
 * beneath the given source view and checks its widget type. unbind() drops the stored holder
 * before nulling the fields, so it must run at most once per binding.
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

public class EstateNewsAdapter$EstateNewsViewHolder_ViewBinding implements Unbinder {

  /**
   * Holder whose fields are filled and cleared; null once unbind() has run, which is how a
   * repeated unbind is detected.
   */
  private EstateNewsAdapter.EstateNewsViewHolder target;

  @UiThread
  public EstateNewsAdapter$EstateNewsViewHolder_ViewBinding(EstateNewsAdapter.EstateNewsViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws if the id is missing under source or the view is
    // not the requested class, and the quoted field name appears in that error.
    target.mViewPoint = Utils.findRequiredViewAsType(source, R.id.view_point, "field 'mViewPoint'", ImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvMore'", TextView.class);
    target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    target.mLayoutMore = Utils.findRequiredViewAsType(source, R.id.layout_more, "field 'mLayoutMore'", LinearLayout.class);
    target.mLayoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'mLayoutShare'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EstateNewsAdapter.EstateNewsViewHolder target = this.target;
    // A second call finds the reference already null and fails loudly instead of silently doing
    // nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so the binding no longer points at the holder
    // even if a later step fails.
    this.target = null;

    target.mViewPoint = null;
    target.mTvTime = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvMore = null;
    target.mIvShare = null;
    target.mLayoutMore = null;
    target.mLayoutShare = null;
  }
}
