/*
 * Binds ChargeFragment's view fields to views in its inflated layout, on top of the fields bound
 * by the parent binding class, and clears them again on unbind. The constructor lets the parent
 * bind first and then looks up each view by id, cast to the field's type. unbind nulls the same
 * fields before handing over to the parent's unbind, so an instance can be unbound only once.
 */
package com.prisarel.LandKing.ui.fragment;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ms.banner.Banner;
import com.prisarel.LandKing.R;

public class ChargeFragment_ViewBinding extends BaseLisDailyFragment_ViewBinding {
  /**
   * Holds the fragment only while bound; unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private ChargeFragment target;

  @UiThread
  public ChargeFragment_ViewBinding(ChargeFragment target, View source) {
    // Parent bindings are made first, so the fields it owns are already set when this class's
    // lookups run.
    super(target, source);
    this.target = target;

    // Every lookup here is required: Butter Knife's Utils throws if the id is not found under
    // source, and the quoted field name is used in that error message.
    target.mBanner=Utils.findRequiredViewAsType(source, R.id.banner,"field 'mBanner'",Banner.class);
    target.mRecyclerView1 =Utils.findRequiredViewAsType(source, 2131296877,"field 'mRecyclerView1'",RecyclerView.class);
    target.mIndicator=Utils.findRequiredViewAsType(source, R.id.indicator,"field 'mIndicator'",LinearLayout.class);

    target.mTvTitle =Utils.findRequiredViewAsType(source, 2131297226,"field 'mTvTitle'",TextView.class);
    target.mTvNotice =Utils.findRequiredViewAsType(source, 2131297143,"field 'mTvNotice'",TextView.class);
    target.mTvName =Utils.findRequiredViewAsType(source, 2131297137,"field 'mTvName'",TextView.class);
    target.mImgPlay =Utils.findRequiredViewAsType(source, R.id.img_play,"field 'mImgPlay'",ImageView.class);
    target.mImgNext =Utils.findRequiredViewAsType(source, R.id.img_next,"field 'mImgNext'",ImageView.class);
    // Bound with the untyped lookup, so this field receives the view without a cast.
    target.mTvDetail =Utils.findRequiredView(source, R.id.tv_detail,"field 'mTvDetail'");
    target.mLayoutFm =Utils.findRequiredViewAsType(source, R.id.layout_fm,"field 'mLayoutFm'",ViewGroup.class);
    target.mAppBar =Utils.findRequiredViewAsType(source, 2131296298,"field 'mAppBar'",AppBarLayout.class);
    target.mSwipeLayout =Utils.findRequiredViewAsType(source, 2131296964,"field 'mSwipeLayout'",SwipeRefreshLayout.class);
    target.mTvRecentTitle =Utils.findRequiredViewAsType(source, R.id.tv_recent_title,"field 'mTvRecentTitle'",TextView.class);
    target.mRecyclerViewUpdate =Utils.findRequiredViewAsType(source, R.id.recyclerViewUpdate,"field 'mRecyclerViewUpdate'",RecyclerView.class);
    target.mLayoutRecentUpdate=Utils.findRequiredViewAsType(source, R.id.layout_recentupdate,"field 'mLayoutRecentUpdate'",ViewGroup.class);
    target.mLayoutNotices=Utils.findRequiredViewAsType(source, R.id.layout_notices,"field 'mLayoutNotices'",ViewGroup.class);
    target.mTvNoticeLines =Utils.findRequiredViewAsType(source, R.id.tv_notice_lines,"field 'mTvNoticeLines'",TextView.class);

  }

  @Override
  public void unbind() {
    ChargeFragment target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mBanner = null;
    target.mRecyclerView1 = null;
    target.mIndicator = null;

    target.mTvTitle = null;
    target.mTvNotice = null;
    target.mTvName=null;
    target.mImgPlay=null;
    target.mImgNext=null;
    target.mTvDetail=null;
    target.mLayoutFm=null;
    target.mAppBar=null;
    target.mSwipeLayout=null;
    target.mTvRecentTitle=null;
    target.mRecyclerViewUpdate=null;
    target.mLayoutRecentUpdate=null;
    target.mLayoutNotices = null;
    target.mTvNoticeLines =null;

    // The parent is unbound last, the reverse of the constructor's order.
    super.unbind();
  }
}
