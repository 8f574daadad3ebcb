/*
 * Connects a StringViewHolder to its two image views by id in the constructor and drops both
 * references in unbind, which can run only once per binding instance.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class PropertyCollectionAdapter$StringViewHolder_ViewBinding implements Unbinder {
  private PropertyCollectionAdapter.StringViewHolder target;

  @UiThread
  public PropertyCollectionAdapter$StringViewHolder_ViewBinding(
      PropertyCollectionAdapter.StringViewHolder target, View source) {
    this.target = target;

    // Both views must exist in the source view as ImageViews, or construction fails with an
    // exception.
    target.mImgFirst = Utils.findRequiredViewAsType(source, R.id.img_first, "field 'mImgFirst'", ImageView.class);
    target.mImgSecond = Utils.findRequiredViewAsType(source, R.id.img_second, "field 'mImgSecond'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyCollectionAdapter.StringViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgFirst = null;
    target.mImgSecond = null;
  }
}
