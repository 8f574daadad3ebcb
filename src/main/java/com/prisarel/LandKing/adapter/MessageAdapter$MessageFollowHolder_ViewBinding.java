/*
 * Binds the twelve view fields of a MessageAdapter.MessageFollowHolder and releases them. The
 * constructor looks up each view under the row root on the UI thread and stores it in the holder.
 * Besides the shared row views, this includes a ConstraintLayout and the VIP badge. unbind nulls
 * the same twelve fields once and throws if it is called again.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class MessageAdapter$MessageFollowHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are written; it turns null after unbind, so that method can detect a
   * second call.
   */
  private MessageAdapter.MessageFollowHolder target;

  @UiThread
  public MessageAdapter$MessageFollowHolder_ViewBinding(MessageAdapter.MessageFollowHolder target,
      View source) {
    this.target = target;

    // Every lookup searches source by id and casts to the named class. A missing or mistyped view
    // raises an exception that names the field, so the layout has to supply all twelve.
    target.mTvTitle = Utils.findRequiredViewAsType(source, 2131297226, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, 2131297054, "field 'mTvContent'", TextView.class);
    // mLayoutOne is typed as ConstraintLayout, so the view under this id must be that class or one
    // derived from it.
    target.mLayoutOne = Utils.findRequiredViewAsType(source, R.id.layout_one, "field 'mLayoutOne'", ConstraintLayout.class);
    target.mImgHeader = Utils.findRequiredViewAsType(source, 2131296537, "field 'mImgHeader'", ImageView.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, 2131297118, "field 'mTvLevel'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, 2131297222, "field 'mTvTime'", TextView.class);
    target.mImgNext = Utils.findRequiredViewAsType(source, R.id.img_next, "field 'mImgNext'", ImageView.class);
    target.mTvTitleNotify = Utils.findRequiredViewAsType(source, R.id.tv_title_notify, "field 'mTvTitleNotify'", TextView.class);
    target.mTvContentNotify = Utils.findRequiredViewAsType(source, R.id.tv_content_notify, "field 'mTvContentNotify'", TextView.class);
    target.mImgFollow = Utils.findRequiredViewAsType(source, R.id.img_follow, "field 'mImgFollow'", ImageView.class);
    target.mImgPoint = Utils.findRequiredViewAsType(source, R.id.img_point, "field 'mImgPoint'", ImageView.class);
    target.mImgVip = Utils.findRequiredViewAsType(source, 2131296610, "field 'mImgVip'", ImageView.class);
  }

  /**
   * Overrides must call this version so that all twelve fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter.MessageFollowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored holder first makes the next call throw at the check above.
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mLayoutOne = null;
    target.mImgHeader = null;
    target.mTvLevel = null;
    target.mTvTime = null;
    target.mImgNext = null;
    target.mTvTitleNotify = null;
    target.mTvContentNotify = null;
    target.mImgFollow = null;
    target.mImgPoint = null;
    target.mImgVip = null;
  }
}
