/*
 * Maps VoteHolder's twenty views onto its fields. These cover the question texts and the share and
 * detail icons, the two option images and titles used for voting, the participant count, and the
 * result area with its star icons, progress bar and percentage labels. The constructor performs
 * every lookup against source. Unbind nulls the holder reference before clearing all twenty
 * fields, so it can run only once per binding.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prisarel.LandKing.R;

public class RecommendAdapter$VoteHolder_ViewBinding implements Unbinder {
  private RecommendAdapter.VoteHolder target;

  @UiThread
  public RecommendAdapter$VoteHolder_ViewBinding(RecommendAdapter.VoteHolder target, View source) {
    this.target = target;

    // Each call throws when the id is missing below source or the found view cannot be cast to the
    // given class, with the quoted field name in the message.
    target.mTvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgDetail = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_detail, "field 'mImgDetail'", ImageView.class);
    target.mTvTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mImgShare = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_share, "field 'mImgShare'", ImageView.class);
    target.mTvContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mImgOptionleft = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_optionleft, "field 'mImgOptionleft'", ImageView.class);
    target.mImgOptionright = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_optionright, "field 'mImgOptionright'", ImageView.class);
    // tv_title_left and tv_title_right (option labels in the selection area) are separate views
    // from tv_left_title and tv_right_title (labels in the result area), despite the similar ids.
    // VoteHolder.bind writes one pair or the other depending on whether a vote was cast.
    target.mTvTitleLeft = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'mTvTitleLeft'", TextView.class);
    target.mTvTitleRight = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
    target.mTvPerson = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'mTvPerson'", TextView.class);
    // The selection and result containers are both ConstraintLayouts, and bind shows exactly one
    // of them.
    target.mLayoutSelect = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_select, "field 'mLayoutSelect'", ConstraintLayout.class);
    target.mImgLeftStar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_left_star, "field 'mImgLeftStar'", ImageView.class);
    // The only ProgressBar here; bind sets its maximum to the combined vote count of the two
    // options.
    target.mProgress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mImgRightStar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_right_star, "field 'mImgRightStar'", ImageView.class);
    target.mTvLeftTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'mTvLeftTitle'", TextView.class);
    target.mTvRightTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'mTvRightTitle'", TextView.class);
    target.mTvLeftData = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_left_data, "field 'mTvLeftData'", TextView.class);
    target.mTvRightData = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_right_data, "field 'mTvRightData'", TextView.class);
    target.mLayoutResult = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'mLayoutResult'", ConstraintLayout.class);
    target.mLayoutRoot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAdapter.VoteHolder target = this.target;
    // Detects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound above is cleared here, so adding a binding means adding its reset too.
    target.mTvTitle = null;
    target.mImgDetail = null;
    target.mTvTime = null;
    target.mImgShare = null;
    target.mTvContent = null;
    target.mImgOptionleft = null;
    target.mImgOptionright = null;
    target.mTvTitleLeft = null;
    target.mTvTitleRight = null;
    target.mTvPerson = null;
    target.mLayoutSelect = null;
    target.mImgLeftStar = null;
    target.mProgress = null;
    target.mImgRightStar = null;
    target.mTvLeftTitle = null;
    target.mTvRightTitle = null;
    target.mTvLeftData = null;
    target.mTvRightData = null;
    target.mLayoutResult = null;
    target.mLayoutRoot = null;
  }
}
