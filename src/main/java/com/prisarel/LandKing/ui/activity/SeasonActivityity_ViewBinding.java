/*
 * Binds the five views that SeasonActivityity marks with BindView: the constructor looks each id
 * up in source and assigns it to the matching field, failing if a view is missing or has the wrong
 * type. unbind nulls those fields and the target reference.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class SeasonActivityity_ViewBinding implements Unbinder {
  private SeasonActivityity target;

  @UiThread
  public SeasonActivityity_ViewBinding(SeasonActivityity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source,
        R.id.toolbar, "field 'mToolbar'", Toolbar.class);

    target.mTvSeasonName = Utils.findRequiredViewAsType(source,
        R.id.tv_season_name, "field 'mTvSeasonName'", TextView.class);

    target.mTvTime = Utils.findRequiredViewAsType(source,
        R.id.tv_time, "field 'mTvTime'", TextView.class);

    target.mRecyclerView = Utils.findRequiredViewAsType(source,
        R.id.rv, "field 'mRecyclerView'", RecyclerView.class);

    target.mImgChange = Utils.findRequiredViewAsType(source,
        R.id.img_change, "field 'mImgChange'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeasonActivityity target = this.target;
    // The target is cleared on the first unbind, so any later call throws instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvSeasonName = null;
    target.mTvTime = null;
    target.mRecyclerView = null;
    target.mImgChange = null;
  }
}
