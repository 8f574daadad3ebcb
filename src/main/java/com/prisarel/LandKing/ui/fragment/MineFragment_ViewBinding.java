/*
 * Binds views from a layout into a MineFragment's fields and clears them again. The constructor
 * looks up each id under the given root view and assigns the result to the matching field, and
 * unbind() sets those same fields back to null. Between the two calls the fragment holds
 * references to its views, and afterwards it holds none. The constructor needs the inflated layout
 * and the UI thread, and unbind() can succeed only once per instance.
 */
package com.prisarel.LandKing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;
import com.prisarel.LandKing.indicator.MagicIndicator;

/**
 * Implements ButterKnife's Unbinder, so the owner can release every bound view with a single
 * unbind() call.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled. It becomes null once unbind() has run, which is how a repeated
   * unbind() is detected.
   */
  private MineFragment target;

  /**
   * Each lookup searches source for the id and casts the view to the field's widget class. A
   * missing id, or a view of another class, throws IllegalStateException with a message naming the
   * field from the quoted text. A layout change therefore fails here at bind time rather than
   * later, when the field is first used.
   */
  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'mTvSignature'", TextView.class);
    target.mTvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'mTvFansNum'", TextView.class);
    target.mTvFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'mTvFollowNum'", TextView.class);
    target.mTvFansName = Utils.findRequiredViewAsType(source, R.id.tv_fans_name, "field 'mTvFansName'", TextView.class);
    target.mTvFollowName = Utils.findRequiredViewAsType(source, R.id.tv_follow_name, "field 'mTvFollowName'", TextView.class);
    target.mTvTopNum = Utils.findRequiredViewAsType(source, R.id.tv_top_num, "field 'mTvTopNum'", TextView.class);
    target.mTvNotifyNum = Utils.findRequiredViewAsType(source, R.id.tv_notify_num, "field 'mTvNotifyNum'", TextView.class);
    target.mTvTopName = Utils.findRequiredViewAsType(source, R.id.tv_top_name, "field 'mTvTopName'", TextView.class);
    target.mTvNotifyName = Utils.findRequiredViewAsType(source, R.id.tv_notify_name, "field 'mTvNotifyName'", TextView.class);
    target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mImgHeader'", ImageView.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
    target.mTvProportion = Utils.findRequiredViewAsType(source, R.id.tv_proportion, "field 'mTvProportion'", TextView.class);
    target.mTvTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_time_title, "field 'mTvTimeTitle'", TextView.class);
    target.mIvTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'mIvTime'", ImageView.class);
    target.mIvDay = Utils.findRequiredViewAsType(source, R.id.iv_day, "field 'mIvDay'", ImageView.class);
    target.mIvDay1 = Utils.findRequiredViewAsType(source, R.id.iv_day1, "field 'mIvDay1'", ImageView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    // Ids and field names do not always match word for word: layout_follow feeds mLayoutFollows.
    // Renaming either side means editing this line and its pair in unbind().
    target.mLayoutUser = Utils.findRequiredViewAsType(source, R.id.layout_user, "field 'mLayoutUser'", ConstraintLayout.class);
    target.mImgPointFans = Utils.findRequiredViewAsType(source, R.id.img_point_fans, "field 'mImgPointFans'", ImageView.class);
    target.mLayoutFans = Utils.findRequiredViewAsType(source, R.id.layout_fans, "field 'mLayoutFans'", ConstraintLayout.class);
    target.mImgPointFollow = Utils.findRequiredViewAsType(source, R.id.img_point_follow, "field 'mImgPointFollow'", ImageView.class);
    target.mLayoutFollows = Utils.findRequiredViewAsType(source, R.id.layout_follow, "field 'mLayoutFollows'", ConstraintLayout.class);
    target.mImgPointTop = Utils.findRequiredViewAsType(source, R.id.img_point_top, "field 'mImgPointTop'", ImageView.class);
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'mLayoutTop'", ConstraintLayout.class);
    target.mImgPointNotify = Utils.findRequiredViewAsType(source, R.id.img_point_notify, "field 'mImgPointNotify'", ImageView.class);
    target.mLayoutNotify = Utils.findRequiredViewAsType(source, R.id.layout_notify, "field 'mLayoutNotify'", ConstraintLayout.class);
    target.mTabIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mTabIndicator'", MagicIndicator.class);
    // Looked up without a class argument, so no cast check is made and the view is kept as a plain
    // View. The same holds for layout_vip below.
    target.mLayoutNovip = Utils.findRequiredView(source, R.id.layout_novip, "field 'mLayoutNovip'");
    target.mTvVipTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'mTvVipTime'", TextView.class);
    target.mLayoutVip = Utils.findRequiredView(source, R.id.layout_vip, "field 'mLayoutVip'");
    target.mImgMedal = Utils.findRequiredViewAsType(source, R.id.img_medal, "field 'mImgMedal'", ImageView.class);
    target.mTvMedal = Utils.findRequiredViewAsType(source, R.id.tv_medal, "field 'mTvMedal'", TextView.class);
    target.mImgBigv = Utils.findRequiredViewAsType(source, R.id.img_bigv, "field 'mImgBigv'", ImageView.class);
    target.mTvBigv = Utils.findRequiredViewAsType(source, R.id.tv_bigv, "field 'mTvBigv'", TextView.class);
    target.mImgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'mImgVip'", ImageView.class);
    target.mImgUpdate = Utils.findRequiredViewAsType(source, R.id.img_update, "field 'mImgUpdate'", ImageView.class);
    target.mImgInviteVip = Utils.findRequiredViewAsType(source, R.id.img_invite_vip, "field 'mImgInviteVip'", ImageView.class);
  }

  @Override @CallSuper public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field set by the constructor, one for one. A field added there without a matching
    // line here keeps its view alive after the view hierarchy is gone.
    target.mTvName = null;
    target.mTvSignature = null;
    target.mTvFansNum = null;
    target.mTvFollowNum = null;
    target.mTvFansName = null;
    target.mTvFollowName = null;
    target.mTvTopNum = null;
    target.mTvNotifyNum = null;
    target.mTvTopName = null;
    target.mTvNotifyName = null;
    target.mImgHeader = null;
    target.mTvLevel = null;
    target.mTvProportion = null;
    target.mTvTimeTitle = null;
    target.mIvTime = null;
    target.mIvDay = null;
    target.mIvDay1 = null;
    target.mProgress = null;
    target.mViewPager = null;
    target.mLayoutUser = null;
    target.mImgPointFans = null;
    target.mLayoutFans = null;
    target.mImgPointFollow = null;
    target.mLayoutFollows = null;
    target.mImgPointTop = null;
    target.mLayoutTop = null;
    target.mImgPointNotify = null;
    target.mLayoutNotify = null;
    target.mTabIndicator = null;
    target.mLayoutNovip = null;
    target.mTvVipTime = null;
    target.mLayoutVip = null;
    target.mImgMedal = null;
    target.mTvMedal = null;
    target.mImgBigv = null;
    target.mTvBigv = null;
    target.mImgVip = null;
    target.mImgUpdate = null;
    target.mImgInviteVip = null;
  }
}
