/*
 * Connects the activity's view fields to views in a source layout by id, and clears them again.
 * The constructor looks up each of the nine ids with findRequiredViewAsType, which fails when a
 * view is missing or of the wrong type and names the field in its message. unbind may succeed only
 * once: it drops the target reference first, then nulls every field.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.view.CountDownView;

public class AnswoerQuestionActivity_ViewBinding implements Unbinder {
  private AnswoerQuestionActivity target;

  @UiThread
  public AnswoerQuestionActivity_ViewBinding(AnswoerQuestionActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mImgHeader'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mTvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'mTvTimes'", TextView.class);
    target.mViewCountdown = Utils.findRequiredViewAsType(source, R.id.view_countdown, "field 'mViewCountdown'", CountDownView.class);
    target.mLayoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'mLayoutHeader'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswoerQuestionActivity target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the activity.
    this.target = null;

    target.mToolbar = null;
    target.mImgHeader = null;
    target.mTvName = null;
    target.mTvValue = null;
    target.mProgress = null;
    target.mTvTimes = null;
    target.mViewCountdown = null;
    target.mLayoutHeader = null;
    target.mRecyclerView = null;
  }
}
