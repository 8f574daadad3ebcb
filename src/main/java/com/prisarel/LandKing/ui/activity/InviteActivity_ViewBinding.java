/*
 * Assigns each of InviteActivity's fourteen bound view fields from the source view by id. Butter
 * Knife's findRequiredViewAsType fails when a view is missing or has a different type, and the
 * field name is passed along for the error message. unbind drops the activity reference and nulls
 * every field so the views are no longer held after unbinding.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class InviteActivity_ViewBinding implements Unbinder {
  private InviteActivity target;

  /**
   * Must run on the UI thread, and only after the activity's layout has been set on source.
   */
  @UiThread
  public InviteActivity_ViewBinding(InviteActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImgTop = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'mImgTop'", ImageView.class);
    target.mImgHeader1 = Utils.findRequiredViewAsType(source, R.id.img_header1, "field 'mImgHeader1'", ImageView.class);
    target.mTvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'mTvName1'", TextView.class);
    target.mTvSignature1 = Utils.findRequiredViewAsType(source, R.id.tv_signature1, "field 'mTvSignature1'", TextView.class);
    target.mLayoutTwo = Utils.findRequiredViewAsType(source, R.id.layout_two, "field 'mLayoutTwo'", LinearLayout.class);
    target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mImgHeader'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'mTvSignature'", TextView.class);
    target.mLayoutOne = Utils.findRequiredViewAsType(source, R.id.layout_one, "field 'mLayoutOne'", ConstraintLayout.class);
    // Only the ViewGroup type is required here, which is enough for invalidate and the image
    // capture.
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", ViewGroup.class);
    target.mLayoutScroll = Utils.findRequiredViewAsType(source, R.id.layout_scroll, "field 'mLayoutScroll'", NestedScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
  }

  /**
   * Clears the reference to the activity before nulling the fields; a second call finds it null
   * and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    InviteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mImgTop = null;
    target.mImgHeader1 = null;
    target.mTvName1 = null;
    target.mTvSignature1 = null;
    target.mLayoutTwo = null;
    target.mImgHeader = null;
    target.mTvName = null;
    target.mTvSignature = null;
    target.mLayoutOne = null;
    target.mLayoutContent = null;
    target.mLayoutScroll = null;
    target.mRecyclerView = null;
    target.mTvCancel = null;
  }
}
