/*
 * Connects a CollectionSearchViewHolder to its row: the constructor finds the image, title and
 * description views in the given root view and stores them in the holder's fields, and unbind
 * clears them again.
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

public class PropertyCollectionAdapter$CollectionSearchViewHolder_ViewBinding implements Unbinder {
  private PropertyCollectionAdapter.CollectionSearchViewHolder target;

  @UiThread
  public PropertyCollectionAdapter$CollectionSearchViewHolder_ViewBinding(
      PropertyCollectionAdapter.CollectionSearchViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view is not of the
    // requested class, so the row layout must keep these ids and types.
    target.mImgContent = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'mImgContent'", ImageView.class);
    target.mTvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'mTvTitle1'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyCollectionAdapter.CollectionSearchViewHolder target = this.target;
    // A second call throws, because the first call already nulled the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgContent = null;
    target.mTvTitle1 = null;
    target.mTvContent = null;
  }
}
