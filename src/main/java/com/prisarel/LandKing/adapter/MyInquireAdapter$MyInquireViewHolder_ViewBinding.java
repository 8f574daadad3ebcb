/*
 * Fills the seventeen view fields of MyInquireAdapter.MyInquireViewHolder from an expandable
 * inquiry card and releases them on unbind, which may run only once per binding. The views are a
 * title with an arrow and a clickable more area, two content texts, five step images with their
 * connecting lines, three label and time text pairs, and a detail panel.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class MyInquireAdapter$MyInquireViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings were already
   * cleared.
   */
  private MyInquireAdapter.MyInquireViewHolder holder;

  @UiThread
  public MyInquireAdapter$MyInquireViewHolder_ViewBinding(MyInquireAdapter.MyInquireViewHolder holder,
      View source) {
    this.holder = holder;

    // Every lookup is required: a missing id or a view of the wrong class throws with the quoted
    // field description, so after construction succeeds no bound field is null.
    holder.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    holder.mImgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'mImgArrow'", ImageView.class);
    holder.mLayoutMore = Utils.findRequiredViewAsType(source, R.id.layout_more, "field 'mLayoutMore'", LinearLayout.class);
    holder.mTvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content1, "field 'mTvContent1'", TextView.class);
    holder.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    holder.mImgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mImgLeft'", ImageView.class);
    holder.mImgLineLeft = Utils.findRequiredViewAsType(source, R.id.img_line_left, "field 'mImgLineLeft'", ImageView.class);
    holder.mImgMiddle = Utils.findRequiredViewAsType(source, R.id.img_middle, "field 'mImgMiddle'", ImageView.class);
    holder.mImgLineRight = Utils.findRequiredViewAsType(source, R.id.img_line_right, "field 'mImgLineRight'", ImageView.class);
    holder.mImgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mImgRight'", ImageView.class);
    holder.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    holder.mTvSubmitTime = Utils.findRequiredViewAsType(source, R.id.tv_submit_time, "field 'mTvSubmitTime'", TextView.class);
    holder.mTvReview = Utils.findRequiredViewAsType(source, R.id.tv_review, "field 'mTvReview'", TextView.class);
    holder.mTvReviewTime = Utils.findRequiredViewAsType(source, R.id.tv_review_time, "field 'mTvReviewTime'", TextView.class);
    holder.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    holder.mTvConfirmTime = Utils.findRequiredViewAsType(source, R.id.tv_confirm_time, "field 'mTvConfirmTime'", TextView.class);
    // The detail panel is typed as ConstraintLayout, so the layout_detail element in the layout
    // must be that class or a subclass.
    holder.mLayoutDetail = Utils.findRequiredViewAsType(source, R.id.layout_detail, "field 'mLayoutDetail'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInquireAdapter.MyInquireViewHolder holder = this.holder;
    // A second call throws here instead of repeating the clearing.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    // Dropping every view reference lets the row's view tree be released even while the holder
    // object lives on.
    holder.mTvTitle = null;
    holder.mImgArrow = null;
    holder.mLayoutMore = null;
    holder.mTvContent1 = null;
    holder.mTvContent = null;
    holder.mImgLeft = null;
    holder.mImgLineLeft = null;
    holder.mImgMiddle = null;
    holder.mImgLineRight = null;
    holder.mImgRight = null;
    holder.mTvSubmit = null;
    holder.mTvSubmitTime = null;
    holder.mTvReview = null;
    holder.mTvReviewTime = null;
    holder.mTvConfirm = null;
    holder.mTvConfirmTime = null;
    holder.mLayoutDetail = null;
  }
}
