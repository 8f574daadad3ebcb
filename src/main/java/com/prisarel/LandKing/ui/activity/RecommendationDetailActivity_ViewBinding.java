/*
 * Butter Knife view binding for RecommendationDetailActivity. The constructor looks up fourteen
 * views in the given view tree and writes them into the activity's fields, and unbind clears them
 * again. Each lookup goes through Utils.findRequiredViewAsType, so a missing id or a view of the
 * wrong class fails at bind time with the quoted field name in the message, not later as a null
 * field. The activity is held in target between the two calls, and unbind works only once.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.view.ExpandTextView;

public class RecommendationDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is set in the constructor and nulled by unbind, which is
   * how a second unbind is detected.
   */
  private RecommendationDetailActivity target;

  @UiThread
  public RecommendationDetailActivity_ViewBinding(RecommendationDetailActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // mTvContent is typed as the app's ExpandTextView, so the view with this id must be that class
    // or the lookup fails.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", ExpandTextView.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    // The field mTvSpan is bound to the view with id tv_star, so renaming either side must keep
    // this pairing.
    target.mTvSpan = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'mTvSpan'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
    target.mImgWriteAnswer = Utils.findRequiredViewAsType(source, R.id.img_write_answer, "field 'mImgWriteAnswer'", ImageView.class);
    target.mTvAnswerNum = Utils.findRequiredViewAsType(source, R.id.tv_answer_num, "field 'mTvAnswerNum'", TextView.class);
    target.mImgCollect = Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'mImgCollect'", ImageView.class);
    target.mTvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'mTvCollect'", TextView.class);
    target.mImgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'mImgArrow'", ImageView.class);
    target.mLayoutSpan = Utils.findRequiredViewAsType(source, R.id.layout_span, "field 'mLayoutSpan'", LinearLayout.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and clears the field before touching the views, so a repeated call
    // sees null and throws instead of unbinding twice.
    RecommendationDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views; any code reading these
    // fields after unbind gets null.
    target.mToolbar = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvTag = null;
    target.mTvSpan = null;
    target.mRecyclerView = null;
    target.mImgWriteAnswer = null;
    target.mTvAnswerNum = null;
    target.mImgCollect = null;
    target.mTvCollect = null;
    target.mImgArrow = null;
    target.mLayoutSpan = null;
    target.mSwipeLayout = null;
    target.mAppBar = null;
  }
}
