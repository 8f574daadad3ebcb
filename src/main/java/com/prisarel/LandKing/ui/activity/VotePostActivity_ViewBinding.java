/*
 * Binds VotePostActivity's vote views on top of the bindings its parent class sets up, and clears
 * both sets on unbind. The constructor first lets the parent binding fill the shared fields and
 * then looks up each vote view by id. unbind works in reverse: it clears its own fields before
 * handing over to the parent.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class VotePostActivity_ViewBinding extends BasePostActivity_ViewBinding {
  /**
   * Kept only so unbind can reach the activity; null after the first unbind.
   */
  private VotePostActivity target7;

  @UiThread
  public VotePostActivity_ViewBinding(VotePostActivity target7, View source) {
    // Runs first so the parent's fields are bound before any of the views below.
    super(target7, source);

    this.target7 = target7;

    // Each lookup throws if its id is missing from the layout or the view is of another type, so a
    // layout without one of these ids fails here rather than later.
    target7.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target7.mImgDetail = Utils.findRequiredViewAsType(source, R.id.img_detail, "field 'mImgDetail'", ImageView.class);
    target7.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target7.mImgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'mImgShare'", ImageView.class);
    target7.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target7.mImgLeftStar = Utils.findRequiredViewAsType(source, R.id.img_left_star, "field 'mImgLeftStar'", ImageView.class);
    target7.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target7.mImgRightStar = Utils.findRequiredViewAsType(source, R.id.img_right_star, "field 'mImgRightStar'", ImageView.class);
    target7.mTvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'mTvLeftTitle'", TextView.class);
    target7.mTvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'mTvRightTitle'", TextView.class);
    target7.mTvLeftData = Utils.findRequiredViewAsType(source, R.id.tv_left_data, "field 'mTvLeftData'", TextView.class);
    target7.mTvRightData = Utils.findRequiredViewAsType(source, R.id.tv_right_data, "field 'mTvRightData'", TextView.class);
    target7.mTvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'mTvTitleLeft'", TextView.class);
    target7.mTvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
    target7.mTvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'mTvPerson'", TextView.class);
    target7.mLayoutSelect = Utils.findRequiredViewAsType(source, R.id.layout_select, "field 'mLayoutSelect'", ConstraintLayout.class);
    target7.mLayoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'mLayoutResult'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    VotePostActivity target7 = this.target7;
    // Calling unbind twice throws here, before any field is touched.
    if (target7 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target7 = null;

    // Each field is nulled so the activity no longer holds these views after unbind.
    target7.mTvTitle = null;
    target7.mImgDetail = null;
    target7.mTvTime = null;
    target7.mImgShare = null;
    target7.mTvContent = null;
    target7.mImgLeftStar = null;
    target7.mProgress = null;
    target7.mImgRightStar = null;
    target7.mTvLeftTitle = null;
    target7.mTvRightTitle = null;
    target7.mTvLeftData = null;
    target7.mTvRightData = null;
    target7.mTvTitleLeft = null;
    target7.mTvTitleRight = null;
    target7.mTvPerson = null;
    target7.mLayoutSelect = null;
    target7.mLayoutResult = null;

    // The parent bindings are released last, after this class's own fields.
    super.unbind();
  }
}
