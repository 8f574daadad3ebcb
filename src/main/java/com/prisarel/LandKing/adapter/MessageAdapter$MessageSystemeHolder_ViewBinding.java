/*
 * Supplies the ten row views of a MessageAdapter.MessageSystemeHolder and removes them on unbind.
 * The constructor must be called on the UI thread; it looks each view up by id under the row root
 * and writes it into the holder. unbind may run once; it clears the holder reference and the ten
 * fields, and a second call throws.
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

public class MessageAdapter$MessageSystemeHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it becomes null after unbind, which marks the binding as finished.
   */
  private MessageAdapter.MessageSystemeHolder target;

  @UiThread
  public MessageAdapter$MessageSystemeHolder_ViewBinding(MessageAdapter.MessageSystemeHolder target,
      View source) {
    this.target = target;

    // A failed lookup, either because the id is absent or because the view has the wrong class,
    // throws with the field name in its message. This holds for all ten lookups.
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
   * Overrides are required to call this so the ten fields are still nulled.
   */
  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter.MessageSystemeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before clearing the fields is what lets the check above reject a
    // repeated call.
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
