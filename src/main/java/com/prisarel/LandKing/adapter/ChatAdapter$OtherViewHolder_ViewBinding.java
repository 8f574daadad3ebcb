/*
 * Butter Knife binding for ChatAdapter.OtherViewHolder that looks up four views in the row when
 * constructed and nulls them on unbind, which works only once.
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

public class ChatAdapter$OtherViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.OtherViewHolder target;

  @UiThread
  public ChatAdapter$OtherViewHolder_ViewBinding(ChatAdapter.OtherViewHolder target, View source) {
    this.target = target;

    // Only these four ids are required here, with no progress bar or status icon looked up; a
    // missing or mistyped view among them throws during construction.
    target.mTimestamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'mTimestamp'", TextView.class);
    target.mIvUserhead = Utils.findRequiredViewAsType(source, R.id.iv_userhead, "field 'mIvUserhead'", ImageView.class);
    target.mTvChatcontent = Utils.findRequiredViewAsType(source, R.id.tv_chatcontent, "field 'mTvChatcontent'", TextView.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.OtherViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above and throw.
    this.target = null;

    target.mTimestamp = null;
    target.mIvUserhead = null;
    target.mTvChatcontent = null;
    target.mTvLevel = null;
  }
}
