/*
 * Connects the eleven view fields of LeaderboardAdapter.LeaderboardViewHolder to children of an
 * inflated row, and clears them again. The holder's fields stay null until this constructor has
 * run. unbind may be called only once; a second call throws IllegalStateException.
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

public class LeaderboardAdapter$LeaderboardViewHolder_ViewBinding implements Unbinder {
  private LeaderboardAdapter.LeaderboardViewHolder target;

  @UiThread
  public LeaderboardAdapter$LeaderboardViewHolder_ViewBinding(LeaderboardAdapter.LeaderboardViewHolder target,
      View source) {
    // Keeping target lets unbind reach the same holder later. A lookup that finds no such id, or
    // finds a view of another class, throws with the quoted field name in its message.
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
    target.mLayoutStar = Utils.findRequiredViewAsType(source, R.id.layout_star, "field 'mLayoutStar'", LinearLayout.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaderboardAdapter.LeaderboardViewHolder target = this.target;
    // Because target is nulled before the fields, this check turns a repeated unbind into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This holder has mTvContent but no numbered star images, so the set of cleared fields differs
    // from the star holder's binding.
    target.mIvGrade = null;
    target.mTvRank = null;
    target.mIvHeader = null;
    target.mIvCircle = null;
    target.mIvCircle2 = null;
    target.mTvTitle = null;
    target.mTvStar = null;
    target.mTvName = null;
    target.mStatusCardview = null;
    target.mLayoutStar = null;
    target.mTvContent = null;
  }
}
