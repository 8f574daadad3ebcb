/*
 * Butter Knife view binding for ResourceDocumentActivity. The constructor fills the toolbar and
 * two text views through required lookups that fail with the field's name on a missing id or a
 * wrong class. unbind nulls them and throws IllegalStateException if called a second time.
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

public class ResourceDocumentActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; nulled by unbind to detect a repeated call.
   */
  private ResourceDocumentActivity target;

  @UiThread
  public ResourceDocumentActivity_ViewBinding(ResourceDocumentActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResourceDocumentActivity target = this.target;
    // A null target means unbind already ran, so the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so they no longer refer to the views.
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mTvContent = null;
  }
}
