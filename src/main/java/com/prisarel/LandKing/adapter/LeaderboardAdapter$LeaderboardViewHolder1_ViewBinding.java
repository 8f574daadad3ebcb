/*
 * Connects each view field of LeaderboardAdapter.LeaderboardViewHolder1 to the matching child of
 * an inflated row, and later clears those fields. The constructor fills nineteen fields from the
 * source view and keeps the holder as target. unbind drops that reference first and then nulls
 * every field, so a holder can be unbound only once, and only after it has been bound.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class LeaderboardAdapter$LeaderboardViewHolder1_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are written here. It becomes null once unbind has run, which is how a
   * second unbind call is detected.
   */
  private LeaderboardAdapter.LeaderboardViewHolder1 target;

  @UiThread
  public LeaderboardAdapter$LeaderboardViewHolder1_ViewBinding(LeaderboardAdapter.LeaderboardViewHolder1 target,
      View source) {
    // Each lookup below searches source for the id and casts the result to the given class. Butter
    // Knife's Utils throws if the id is absent or the view has another type, and the quoted field
    // name goes into that error. A layout missing any of these ids therefore fails here rather
    // than at first use.
    this.target = target;

    target.mIvGrade = Utils.findRequiredViewAsType(source, R.id.iv_grade, "field 'mIvGrade'", ImageView.class);
    target.mTvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mTvRank'", TextView.class);
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", ImageView.class);
    target.mIvCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mIvCircle'", ImageView.class);
    target.mIvCircle2 = Utils.findRequiredViewAsType(source, R.id.iv_circle2, "field 'mIvCircle2'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'mTvStar'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mStatusCardview = Utils.findRequiredViewAsType(source, R.id.status_cardview, "field 'mStatusCardview'", CardView.class);
    target.mImgStarEight = Utils.findRequiredViewAsType(source, R.id.img_star_eight, "field 'mImgStarEight'", ImageView.class);
    target.mImgStarSeven = Utils.findRequiredViewAsType(source, R.id.img_star_seven, "field 'mImgStarSeven'", ImageView.class);
    target.mImgStarSix = Utils.findRequiredViewAsType(source, R.id.img_star_six, "field 'mImgStarSix'", ImageView.class);
    target.mImgStarFive = Utils.findRequiredViewAsType(source, R.id.img_star_five, "field 'mImgStarFive'", ImageView.class);
    target.mImgStarFour = Utils.findRequiredViewAsType(source, R.id.img_star_four, "field 'mImgStarFour'", ImageView.class);
    target.mImgStarThree = Utils.findRequiredViewAsType(source, R.id.img_star_three, "field 'mImgStarThree'", ImageView.class);
    target.mImgStarTwo = Utils.findRequiredViewAsType(source, R.id.img_star_two, "field 'mImgStarTwo'", ImageView.class);
    target.mImgStarOne = Utils.findRequiredViewAsType(source, R.id.img_star_one, "field 'mImgStarOne'", ImageView.class);
    target.mLayoutStar = Utils.findRequiredViewAsType(source, R.id.layout_star, "field 'mLayoutStar'", LinearLayout.class);
    target.mImgStarNine = Utils.findRequiredViewAsType(source, R.id.img_star_nine, "field 'mImgStarNine'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaderboardAdapter.LeaderboardViewHolder1 target = this.target;
    // target is cleared before the fields, so a repeated call hits this check and throws instead
    // of running on a holder that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the holder no longer keeps the row's views reachable after
    // unbinding.
    target.mIvGrade = null;
    target.mTvRank = null;
    target.mIvHeader = null;
    target.mIvCircle = null;
    target.mIvCircle2 = null;
    target.mTvTitle = null;
    target.mTvStar = null;
    target.mTvName = null;
    target.mStatusCardview = null;
    target.mImgStarEight = null;
    target.mImgStarSeven = null;
    target.mImgStarSix = null;
    target.mImgStarFive = null;
    target.mImgStarFour = null;
    target.mImgStarThree = null;
    target.mImgStarTwo = null;
    target.mImgStarOne = null;
    target.mLayoutStar = null;
    target.mImgStarNine = null;
  }
}
