/*
 * Butter Knife binding for BasePostActivity. The constructor finds seven views in the source view
 * by resource id and stores each in the matching activity field. unbind nulls the same fields and
 * drops the target reference. Because unbind clears the target and then throws once it is already
 * null, each binding can be unbound exactly once.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class BasePostActivity_ViewBinding implements Unbinder {
  private BasePostActivity target;

  @UiThread
  public BasePostActivity_ViewBinding(BasePostActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // requested class. The quoted field name is only used in that error message.
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", ViewGroup.class);
    target.mTvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'mTvWechat'", TextView.class);
    target.mTvFriend = Utils.findRequiredViewAsType(source, R.id.tv_friend, "field 'mTvFriend'", TextView.class);
    target.mTvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'mTvQq'", TextView.class);
    target.mTvQzone = Utils.findRequiredViewAsType(source, R.id.tv_qzone, "field 'mTvQzone'", TextView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call reaches the null check and
    // throws instead of running again.
    this.target = null;

    target.mLayoutContent = null;
    target.mTvWechat = null;
    target.mTvFriend = null;
    target.mTvQq = null;
    target.mTvQzone = null;
    target.mTvSave = null;
    target.mTvCancel = null;
  }
}
