/*
 * Finds the seven views of IndustrynforFragment by id in the inflated layout, stores them in its
 * fields, and clears them again on unbind. findRequiredViewAsType throws, naming the field, when
 * an id is missing or its view has another type. unbind works only once, because it sets target to
 * null and a second call throws IllegalStateException.
 */
package com.prisarel.LandKing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.prisarel.LandKing.R;

public class IndustrynforFragment_ViewBinding implements Unbinder {
  private IndustrynforFragment target;

  @UiThread
  public IndustrynforFragment_ViewBinding(IndustrynforFragment target, View source) {
    this.target = target;

    target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_recycle, "field 'mRecyclerView'", EasyRecyclerView.class);
    target.mRecyclerView1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerType, "field 'mRecyclerView1'", RecyclerView.class);
    target.mRecyclerView2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerType2, "field 'mRecyclerView2'", RecyclerView.class);
    target.mAppBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBar'", AppBarLayout.class);
    target.mBtnTop = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_top, "field 'mBtnTop'", FloatingActionButton.class);
    target.mTvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgSearch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndustrynforFragment target = this.target;
    // Setting target to null first makes the one-time check hold. The fields are then cleared, so
    // the fragment no longer refers to views of a destroyed layout.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRecyclerView1 = null;
    target.mRecyclerView2 = null;
    target.mAppBar = null;
    target.mBtnTop = null;
    target.mTvTitle = null;
    target.mImgSearch = null;
  }
}
