/*
 * Attaches the thirteen views of a LookJob3ViewHolder's item layout to its fields and detaches
 * them on unbind. Unlike the LookJob1 and LookJob2 bindings, it binds a LinearLayout (mLayoutType)
 * and the header, nickname and vip views, and it has no mTvView or mTvReport. Every id must be
 * found beneath the given root or the constructor throws. unbind nulls the target and then the
 * same thirteen fields.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class LookJobAdapter$LookJob3ViewHolder_ViewBinding implements Unbinder {
  private LookJobAdapter.LookJob3ViewHolder target;

  @UiThread
  public LookJobAdapter$LookJob3ViewHolder_ViewBinding(LookJobAdapter.LookJob3ViewHolder lookJob3 , View root) {
    this.target = lookJob3;
    // Each call throws if the id is absent under root or the found view is not the given class.
    // The field name string only feeds that error message.
    lookJob3.mViewPoint = Utils.findRequiredViewAsType(root, R.id.view_point, "field 'mViewPoint'", ImageView.class);
    lookJob3.mTvName = Utils.findRequiredViewAsType(root, R.id.tv_name, "field 'mTvName'", TextView.class);
    lookJob3.mTvLocation = Utils.findRequiredViewAsType(root, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    lookJob3.mTvSalary = Utils.findRequiredViewAsType(root, R.id.tv_salary, "field 'mTvSalary'", TextView.class);
    lookJob3.mTvYears = Utils.findRequiredViewAsType(root, R.id.tv_years, "field 'mTvYears'", TextView.class);
    lookJob3.mTvEducation = Utils.findRequiredViewAsType(root, R.id.tv_education, "field 'mTvEducation'", TextView.class);
    lookJob3.mTvSegment = Utils.findRequiredViewAsType(root, R.id.tv_segment, "field 'mTvSegment'", TextView.class);
    // layout_type is bound as a LinearLayout, so changing that view to another container class in
    // the layout makes this lookup throw.
    lookJob3.mLayoutType = Utils.findRequiredViewAsType(root, R.id.layout_type, "field 'mLayoutType'", LinearLayout.class);
    lookJob3.mImgHeader = Utils.findRequiredViewAsType(root, R.id.img_header, "field 'mImgHeader'", ImageView.class);
    lookJob3.mTvNickname = Utils.findRequiredViewAsType(root, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    lookJob3.mImgVip = Utils.findRequiredViewAsType(root, R.id.img_vip, "field 'mImgVip'", ImageView.class);
    lookJob3.mImgComment = Utils.findRequiredViewAsType(root, R.id.img_comment, "field 'mImgComment'", ImageView.class);
    lookJob3.mTvPostTools = Utils.findRequiredViewAsType(root, R.id.tv_post_tools, "field 'mTvPostTools'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookJobAdapter.LookJob3ViewHolder lookJob3 = this.target;
    if (lookJob3 == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is dropped before the fields are nulled, so any further unbind throws at the
    // check above.
    this.target = null;
    lookJob3.mViewPoint = null;
    lookJob3.mTvName = null;
    lookJob3.mTvLocation = null;
    lookJob3.mTvSalary = null;
    lookJob3.mTvYears = null;
    lookJob3.mTvEducation = null;
    lookJob3.mTvSegment = null;
    lookJob3.mLayoutType = null;
    lookJob3.mImgHeader = null;
    lookJob3.mTvNickname = null;
    lookJob3.mImgVip = null;
    lookJob3.mImgComment = null;
    lookJob3.mTvPostTools = null;
  }
}
