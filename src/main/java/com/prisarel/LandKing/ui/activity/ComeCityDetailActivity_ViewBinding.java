/*
 * Connects ComeCityDetailActivity's toolbar, video player, recycler view and comment box fields to
 * views in a given root, and sets them back to null on unbind.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.view.SampleCoverVideo;

public class ComeCityDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards.
   */
  private ComeCityDetailActivity target;

  @UiThread
  public ComeCityDetailActivity_ViewBinding(ComeCityDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field name in the message if the view is missing or of another
    // type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mVideoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'mVideoplayer'", SampleCoverVideo.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
    target.mLayoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'mLayoutComment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComeCityDetailActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mVideoplayer = null;
    target.mRecyclerView = null;
    target.mLayoutComment = null;
  }
}
