/*
 * Binds seven views of the FeedBackActivity layout to its fields and releases them. The
 * constructor looks up the toolbar, both input fields and the four contact text views in source.
 * unbind nulls the same seven fields and the stored activity. The send icon is not among them,
 * since the activity builds it itself.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what turns a second unbind into an IllegalStateException.
   */
  private FeedBackActivity target;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has a different class, so the layout
    // must contain all seven ids with matching view types.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
    target.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mEtContact'", EditText.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
    target.mTvContactEmail = Utils.findRequiredViewAsType(source, R.id.tv_contact_email, "field 'mTvContactEmail'", TextView.class);
    target.mTvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'mTvServiceName'", TextView.class);
    target.mTvSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'mTvSubscribe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEtInput = null;
    target.mEtContact = null;
    target.mTvEmail = null;
    target.mTvContactEmail = null;
    target.mTvServiceName = null;
    target.mTvSubscribe = null;
  }
}
