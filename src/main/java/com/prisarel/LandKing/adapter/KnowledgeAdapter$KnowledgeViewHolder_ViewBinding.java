/*
 * Binds the image, card and overlay views of a knowledge item to its holder and clears them again.
 * Each view is looked up by id and stored with the expected type; unbind nulls them and throws if
 * it is called a second time.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class KnowledgeAdapter$KnowledgeViewHolder_ViewBinding implements Unbinder {
  private KnowledgeAdapter.KnowledgeViewHolder target;

  @UiThread
  public KnowledgeAdapter$KnowledgeViewHolder_ViewBinding(KnowledgeAdapter.KnowledgeViewHolder target,
      View source) {
    this.target = target;

    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    target.mStatusCardview = Utils.findRequiredViewAsType(source, R.id.status_cardview, "field 'mStatusCardview'", CardView.class);
    // This is the overlay that KnowledgeAdapter shows or hides for each item.
    target.mLayoutAlpha = Utils.findRequiredViewAsType(source, R.id.layout_alpha, "field 'mLayoutAlpha'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeAdapter.KnowledgeViewHolder target = this.target;
    // Once the target has been cleared, any later unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImg = null;
    target.mStatusCardview = null;
    target.mLayoutAlpha = null;
  }
}
