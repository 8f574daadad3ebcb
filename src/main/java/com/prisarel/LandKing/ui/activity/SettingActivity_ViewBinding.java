/*
 * Looks up five views in an inflated settings layout, stores them in the matching fields of a
 * SettingActivity, and clears those fields again on unbind. The constructor has to run on the UI
 * thread after the layout exists. Unbind can run only once: it nulls the stored target first, so a
 * second call finds it null and throws.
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

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type; the quoted text only names the
    // field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLayoutBindAccount = Utils.findRequiredViewAsType(source, R.id.layout_bind_account, "field 'mLayoutBindAccount'", LayoutMineItem.class);
    target.mLayoutExistAccount = Utils.findRequiredViewAsType(source, R.id.layout_exist_account, "field 'mLayoutExistAccount'", LayoutMineItem.class);
    target.mLayoutEnvironment = Utils.findRequiredViewAsType(source, R.id.layout_environment, "field 'mLayoutEnvironment'", LayoutMineItem.class);
    target.mTvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_versions, "field 'mTvCurrentVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mLayoutBindAccount = null;
    target.mLayoutExistAccount = null;
    target.mLayoutEnvironment = null;
    target.mTvCurrentVersion = null;
  }
}
