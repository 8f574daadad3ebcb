/*
 * Wires the four view fields of CommentSheetDialogFragment from the inflated layout by id, each
 * required and of a fixed type, and clears them again on unbind. The constructor binds, and unbind
 * may run only once.
 */
package com.prisarel.LandKing.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.prisarel.LandKing.R;

public class CommentSheetDialogFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so its fields can be cleared; null afterwards.
   */
  private CommentSheetDialogFragment target;

  @UiThread
  public CommentSheetDialogFragment_ViewBinding(CommentSheetDialogFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing or the view has
    // another type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvTitle'", TextView.class);
    target.mIvClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.easyRecyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
    target.mLayoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'mLayoutComment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentSheetDialogFragment target = this.target;
    // A second unbind throws, since target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvClear = null;
    target.mRecyclerView = null;
    target.mLayoutComment = null;
  }
}
