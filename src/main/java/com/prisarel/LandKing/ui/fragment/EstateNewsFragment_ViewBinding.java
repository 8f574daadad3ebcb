/*
 * Binds the views of an EstateNewsFragment layout to the fragment's fields and releases them
 * again. The constructor looks up 24 views by resource id in the given root view, checks each
 * one's type, and assigns it to the matching fragment field. unbind sets those same fields back to
 * null and drops the reference to the fragment. The constructor must run on the UI thread after
 * the layout is inflated, and unbind may succeed only once per binding instance.
 */
package com.prisarel.LandKing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.prisarel.LandKing.R;

public class EstateNewsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled by the constructor. It is set to null by unbind, which is how
   * a repeated unbind call is detected.
   */
  private EstateNewsFragment fragment;

  @UiThread
  public EstateNewsFragment_ViewBinding(EstateNewsFragment fragment, View source) {
    this.fragment = fragment;

    // Each lookup throws if source has no view with the id or the view is not of the requested
    // class. The quoted field description names the culprit in that error, so a layout missing any
    // one of these ids cannot be bound at all.
    fragment.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", EasyRecyclerView.class);
    fragment.mTvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    fragment.mImgDetail = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_detail, "field 'mImgDetail'", ImageView.class);
    fragment.mTvTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    fragment.mImgShare = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_share, "field 'mImgShare'", ImageView.class);
    fragment.mTvContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    fragment.mImgLeftStar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_left_star, "field 'mImgLeftStar'", ImageView.class);
    fragment.mProgress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    fragment.mImgRightStar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_right_star, "field 'mImgRightStar'", ImageView.class);
    fragment.mTvLeftTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'mTvLeftTitle'", TextView.class);
    fragment.mTvRightTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'mTvRightTitle'", TextView.class);
    fragment.mTvLeftData = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_left_data, "field 'mTvLeftData'", TextView.class);
    fragment.mTvRightData = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_right_data, "field 'mTvRightData'", TextView.class);
    // The collapsing toolbar, app bar, and root, select and result layouts are bound as container
    // types. Their ids must therefore resolve to instances of these widget classes in the layout,
    // not just to any view.
    fragment.mToolbarLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
    fragment.mLayoutRoot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", ConstraintLayout.class);
    fragment.mAppBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    fragment.mBtnTop = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_top, "field 'mBtnTop'", FloatingActionButton.class);
    fragment.mTvTitleLeft = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'mTvTitleLeft'", TextView.class);
    fragment.mTvTitleRight = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
    fragment.mTvPerson = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'mTvPerson'", TextView.class);
    fragment.mLayoutSelect = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_select, "field 'mLayoutSelect'", ConstraintLayout.class);
    fragment.mLayoutResult = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'mLayoutResult'", ConstraintLayout.class);
    fragment.mImgOptionleft = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_optionleft, "field 'mImgOptionleft'", ImageView.class);
    fragment.mImgOptionright = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_optionright, "field 'mImgOptionright'", ImageView.class);
  }

  /**
   * CallSuper requires any overriding subclass to still call this method, so the fields below are
   * always cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    EstateNewsFragment target = this.fragment;
    // A second call finds the reference already nulled and fails loudly instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the fragment reference first means the binding holds nothing after this call, even
    // though the local target is still used below.
    this.fragment = null;

    // Nulling each bound field lets the detached view hierarchy be collected while the fragment
    // instance lives on. This list must mirror the constructor's assignments, or a stale view
    // reference stays behind.
    target.mRecyclerView = null;
    target.mTvTitle = null;
    target.mImgDetail = null;
    target.mTvTime = null;
    target.mImgShare = null;
    target.mTvContent = null;
    target.mImgLeftStar = null;
    target.mProgress = null;
    target.mImgRightStar = null;
    target.mTvLeftTitle = null;
    target.mTvRightTitle = null;
    target.mTvLeftData = null;
    target.mTvRightData = null;
    target.mToolbarLayout = null;
    target.mLayoutRoot = null;
    target.mAppBar = null;
    target.mBtnTop = null;
    target.mTvTitleLeft = null;
    target.mTvTitleRight = null;
    target.mTvPerson = null;
    target.mLayoutSelect = null;
    target.mLayoutResult = null;
    target.mImgOptionleft = null;
    target.mImgOptionright = null;
  }
}
