/*
 * Wires eight views from a CourseVideoActivity layout into the activity's fields and later clears
 * them. The constructor fills every field from the given root view. unbind nulls the same eight
 * fields and drops the stored activity, so a second unbind fails.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ms.banner.Banner;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.view.GSYExo2PlayerView;

public class CourseVideoActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind and null afterwards, which is how unbind detects a
   * repeated call.
   */
  private CourseVideoActivity target;

  @UiThread
  public CourseVideoActivity_ViewBinding(CourseVideoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted field name only labels that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mVideoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'mVideoplayer'", GSYExo2PlayerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvDocument = Utils.findRequiredViewAsType(source, R.id.tv_document, "field 'mTvDocument'", TextView.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvMore'", TextView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mLayoutPpt = Utils.findRequiredViewAsType(source, R.id.layout_ppt, "field 'mLayoutPpt'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first so the fields can still be nulled after this.target is reset.
    CourseVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mVideoplayer = null;
    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mTvDocument = null;
    target.mTvMore = null;
    target.mBanner = null;
    target.mLayoutPpt = null;
  }
}
