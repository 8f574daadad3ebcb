/*
 * Connects the views of one message row to the fields of a MessageAdapter.MessageBaseHolder and
 * later disconnects them. The constructor must run first, on the UI thread, and stores each of ten
 * views found under the row's root into the holder. unbind then clears the same ten fields and
 * drops the holder, and a second unbind call fails.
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

public class MessageAdapter$MessageBaseHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; null once unbind has run, which is how a repeated unbind is detected.
   */
  private MessageAdapter.MessageBaseHolder target;

  @UiThread
  public MessageAdapter$MessageBaseHolder_ViewBinding(MessageAdapter.MessageBaseHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source for the given id and casts the view to the requested class. A
    // missing view or a view of another type ends in an exception whose text names the field, so
    // the row layout must contain all ten.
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
   * Subclasses that override this must call it, or the holder's fields stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter.MessageBaseHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields means any later call sees null and throws instead of
    // touching the holder again.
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
