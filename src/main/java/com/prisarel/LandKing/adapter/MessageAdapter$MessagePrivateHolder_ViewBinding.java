/*
 * Attaches the ten row views used by a MessageAdapter.MessagePrivateHolder and detaches them on
 * unbind. Construction happens on the UI thread and looks up each view by id under the row root.
 * unbind clears the holder reference and then the same ten fields; a repeated call throws because
 * the reference is already null.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class MessageAdapter$MessagePrivateHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; later calls to unbind rely on it being null
   * to fail.
   */
  private MessageAdapter.MessagePrivateHolder target;

  @UiThread
  public MessageAdapter$MessagePrivateHolder_ViewBinding(MessageAdapter.MessagePrivateHolder target,
      View source) {
    this.target = target;

    // The lookup throws, with the field named in its message, if source has no view with this id
    // or the view is not a TextView. The same applies to each line below with its own class.
    target.mTvTitle = Utils.findRequiredViewAsType(source, 2131297226, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, 2131297054, "field 'mTvContent'", TextView.class);
    target.mImgHeader = Utils.findRequiredViewAsType(source, 2131296537, "field 'mImgHeader'", ImageView.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, 2131297118, "field 'mTvLevel'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, 2131297222, "field 'mTvTime'", TextView.class);
    target.mImgNext = Utils.findRequiredViewAsType(source, R.id.img_next, "field 'mImgNext'", ImageView.class);
    target.mTvTitleNotify = Utils.findRequiredViewAsType(source, R.id.tv_title_notify, "field 'mTvTitleNotify'", TextView.class);
    target.mTvContentNotify = Utils.findRequiredViewAsType(source, R.id.tv_content_notify, "field 'mTvContentNotify'", TextView.class);
    target.mImgFollow = Utils.findRequiredViewAsType(source, R.id.img_follow, "field 'mImgFollow'", ImageView.class);
    target.mImgPoint = Utils.findRequiredViewAsType(source, R.id.img_point, "field 'mImgPoint'", ImageView.class);
  }

  /**
   * Must be called by any override so that the ten fields are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter.MessagePrivateHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second unbind fails at the check rather than
    // running again.
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mImgHeader = null;
    target.mTvLevel = null;
    target.mTvTime = null;
    target.mImgNext = null;
    target.mTvTitleNotify = null;
    target.mTvContentNotify = null;
    target.mImgFollow = null;
    target.mImgPoint = null;
  }
}
