/*
 * Butter Knife binding for BindWeChatActivity. The constructor assigns the toolbar, the
 * change-password row, the WeChat binding row and the phone text view from the source view by id,
 * and fails if any is missing or mistyped. unbind nulls those four fields and the target, and a
 * second call throws.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;
import com.prisarel.LandKing.view.LayoutMineItem;

public class BindWeChatActivity_ViewBinding implements Unbinder {
  private BindWeChatActivity target;

  @UiThread
  public BindWeChatActivity_ViewBinding(BindWeChatActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLayoutUpdatePass = Utils.findRequiredViewAsType(source, R.id.layout_update_pass, "field 'mLayoutUpdatePass'", LayoutMineItem.class);
    target.mLayoutBindWechat = Utils.findRequiredViewAsType(source, R.id.layout_bind_wechat, "field 'mLayoutBindWechat'", LayoutMineItem.class);
    // mTvPhone is filled by initData, so this lookup must succeed before initData runs.
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindWeChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mLayoutUpdatePass = null;
    target.mLayoutBindWechat = null;
    target.mTvPhone = null;
  }
}
