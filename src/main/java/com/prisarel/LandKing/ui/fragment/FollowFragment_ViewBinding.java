/*
 * Connects the follow screen's views to the fields of a FollowFragment: several lists, the section
 * containers for them, the "more" labels, a pull-to-refresh layout, and the empty and content
 * containers. The constructor looks up each view by id in the root view and assigns it, cast to
 * the field's type, and fails if any view is missing or of the wrong type. unbind clears all of
 * these fields and may be called once.
 */
package com.prisarel.LandKing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class FollowFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind call is detected.
   */
  private FollowFragment target;

  /**
   * The annotation marks this for the UI thread, where the view tree is read.
   */
  @UiThread
  public FollowFragment_ViewBinding(FollowFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes construction fail,
    // with the field named in the message.
    target.mHeaderRecyclerView = Utils.findRequiredViewAsType(source, R.id.header_recyclerView, "field 'mHeaderRecyclerView'", RecyclerView.class);
    target.mRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'mRecyclerView2'", RecyclerView.class);
    // The section containers are cast only to ViewGroup, so any container type in the layout is
    // accepted for these fields.
    target.mLayoutSubscribe = Utils.findRequiredViewAsType(source, R.id.layout_subscribe, "field 'mLayoutSubscribe'", ViewGroup.class);
    target.mLayoutRecentupdate = Utils.findRequiredViewAsType(source, R.id.layout_recentupdate, "field 'mLayoutRecentupdate'", ViewGroup.class);
    target.mRecyclerView3 = Utils.findRequiredViewAsType(source, R.id.recyclerView3, "field 'mRecyclerView3'", RecyclerView.class);
    target.mLayoutPackageRoot = Utils.findRequiredViewAsType(source, R.id.layout_package_root, "field 'mLayoutPackageRoot'", ViewGroup.class);
    target.mRecyclerView4 = Utils.findRequiredViewAsType(source, R.id.recyclerView4, "field 'mRecyclerView4'", RecyclerView.class);
    target.mLayoutAnswerRoot = Utils.findRequiredViewAsType(source, R.id.layout_answer_root, "field 'mLayoutAnswerRoot'", ViewGroup.class);
    target.mTvSubscribeMore = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_more, "field 'mTvSubscribeMore'", TextView.class);
    target.mTvAnswerMore = Utils.findRequiredViewAsType(source, R.id.tv_answer_more, "field 'mTvAnswerMore'", TextView.class);
    target.mTvShortvideoMore = Utils.findRequiredViewAsType(source, R.id.tv_shortvideo_more, "field 'mTvShortvideoMore'", TextView.class);
    // The pull-to-refresh layout must be a SwipeRefreshLayout, matching the fragment's field type.
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mTvDemandMore = Utils.findRequiredViewAsType(source, R.id.tv_demand_more, "field 'mTvDemandMore'", TextView.class);
    target.mRecyclerView5 = Utils.findRequiredViewAsType(source, R.id.recyclerView5, "field 'mRecyclerView5'", RecyclerView.class);
    // The demand, hrd, empty and content containers must be LinearLayouts, a narrower cast than
    // the ViewGroup sections above.
    target.mLayoutDemand = Utils.findRequiredViewAsType(source, R.id.layout_demand, "field 'mLayoutDemand'", LinearLayout.class);
    target.mTvHrdMore = Utils.findRequiredViewAsType(source, R.id.tv_hrd_more, "field 'mTvHrdMore'", TextView.class);
    target.mRecyclerView6 = Utils.findRequiredViewAsType(source, R.id.recyclerView6, "field 'mRecyclerView6'", RecyclerView.class);
    target.mLayoutHrd = Utils.findRequiredViewAsType(source, R.id.layout_hrd, "field 'mLayoutHrd'", LinearLayout.class);
    target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mLayoutEmpty'", LinearLayout.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is kept so the fields can be cleared after this.target is set to null.
    FollowFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the fragment's references to views that belong to a destroyed
    // layout.
    target.mHeaderRecyclerView = null;
    target.mRecyclerView2 = null;
    target.mLayoutSubscribe = null;
    target.mLayoutRecentupdate = null;
    target.mRecyclerView3 = null;
    target.mLayoutPackageRoot = null;
    target.mRecyclerView4 = null;
    target.mLayoutAnswerRoot = null;
    target.mTvSubscribeMore = null;
    target.mTvAnswerMore = null;
    target.mTvShortvideoMore = null;
    target.mSwipeLayout = null;
    target.mTvDemandMore = null;
    target.mRecyclerView5 = null;
    target.mLayoutDemand = null;
    target.mTvHrdMore = null;
    target.mRecyclerView6 = null;
    target.mLayoutHrd = null;
    target.mLayoutEmpty = null;
    target.mLayoutContent = null;
  }
}
