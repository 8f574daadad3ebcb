/*
 * Butter Knife binding that fills the six view fields of a ChatAdapter.MyViewHolder from its row
 * view and later clears them. The constructor does every lookup at once, and unbind may run only
 * once because it drops the target before clearing the fields.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class ChatAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.MyViewHolder target;

  @UiThread
  public ChatAdapter$MyViewHolder_ViewBinding(ChatAdapter.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from the row or its view is not of the
    // given class, so the item_chat_my layout must hold all six ids with these types.
    target.mTimestamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'mTimestamp'", TextView.class);
    target.mIvUserhead = Utils.findRequiredViewAsType(source, R.id.iv_userhead, "field 'mIvUserhead'", ImageView.class);
    target.mTvChatcontent = Utils.findRequiredViewAsType(source, R.id.tv_chatcontent, "field 'mTvChatcontent'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mMsgStatus = Utils.findRequiredViewAsType(source, R.id.msg_status, "field 'mMsgStatus'", ImageView.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimestamp = null;
    target.mIvUserhead = null;
    target.mTvChatcontent = null;
    target.mProgressBar = null;
    target.mMsgStatus = null;
    target.mTvLevel = null;
  }
}
