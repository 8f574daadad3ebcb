/*
 * Connects a PropertyCommentViewHolder to the twelve views of its message row. The constructor
 * finds each view by id in the source view, with a checked cast to the stated class. unbind
 * releases all twelve references. The avatar container and message layout are cast to FrameLayout
 * and ConstraintLayout, so the layout must use exactly those classes under those ids.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class PropertyCommentAdapter$PropertyCommentViewHolder_ViewBinding implements Unbinder {
  private PropertyCommentAdapter.PropertyCommentViewHolder target;

  @UiThread
  public PropertyCommentAdapter$PropertyCommentViewHolder_ViewBinding(
      PropertyCommentAdapter.PropertyCommentViewHolder target, View source) {
    // The target is kept only so unbind can find the fields to clear.
    this.target = target;

    // Any missing id makes construction throw, so a mismatch between the item layout and these
    // fields shows up as soon as the first row is created.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    target.mAvatarContainer = Utils.findRequiredViewAsType(source, R.id.avatar_container, "field 'mAvatarContainer'", FrameLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTvPosition'", TextView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mMsgState = Utils.findRequiredViewAsType(source, R.id.msg_state, "field 'mMsgState'", ImageView.class);
    target.mMentioned = Utils.findRequiredViewAsType(source, R.id.mentioned, "field 'mMentioned'", TextView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mListIteaseLayout = Utils.findRequiredViewAsType(source, R.id.list_itease_layout, "field 'mListIteaseLayout'", ConstraintLayout.class);
    target.mTvSegment = Utils.findRequiredViewAsType(source, R.id.tv_segment, "field 'mTvSegment'", TextView.class);
    target.mImgPoint = Utils.findRequiredViewAsType(source, R.id.img_point, "field 'mImgPoint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyCommentAdapter.PropertyCommentViewHolder target = this.target;
    // Each binding can be cleared once; a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The twelve fields nulled here are the same twelve set in the constructor.
    target.mAvatar = null;
    target.mAvatarContainer = null;
    target.mTvName = null;
    target.mTvPosition = null;
    target.mTvDelete = null;
    target.mMsgState = null;
    target.mMentioned = null;
    target.mTvMessage = null;
    target.mTvTime = null;
    target.mListIteaseLayout = null;
    target.mTvSegment = null;
    target.mImgPoint = null;
  }
}
