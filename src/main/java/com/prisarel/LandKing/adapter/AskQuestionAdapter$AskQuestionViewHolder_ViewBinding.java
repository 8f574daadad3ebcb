/*
 * Connects the three view fields of an AskQuestionViewHolder to the img_header, tv_type and
 * layout_root views in its row, and clears them again. The constructor has to run first, and
 * unbind nulls target before clearing the fields, so a second call throws.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class AskQuestionAdapter$AskQuestionViewHolder_ViewBinding implements Unbinder {
  private AskQuestionAdapter.AskQuestionViewHolder target;

  /**
   * Each lookup throws when its id is missing under source or the view has another type.
   */
  @UiThread
  public AskQuestionAdapter$AskQuestionViewHolder_ViewBinding(AskQuestionAdapter.AskQuestionViewHolder target,
      View source) {
    this.target = target;

    target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mImgHeader'", ImageView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", LinearLayout.class);
  }

  /**
   * Throws IllegalStateException if the bindings were already cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    AskQuestionAdapter.AskQuestionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgHeader = null;
    target.mTvType = null;
    target.mLayoutRoot = null;
  }
}
