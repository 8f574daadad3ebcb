/*
 * Connects the user-info activity's view fields to the views in its layout and disconnects them
 * again, implementing ButterKnife's Unbinder. The constructor looks up each view by id under the
 * given root and assigns it to the matching field. unbind clears the same fields so the activity
 * stops holding those views.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.prisarel.LandKing.R;

public class PropertyRecruitUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private PropertyRecruitUserInfoActivity target;

  @UiThread
  public PropertyRecruitUserInfoActivity_ViewBinding(PropertyRecruitUserInfoActivity target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field from the quoted description when the id is
    // missing under source or the view has a different type. A layout change without a matching
    // field change therefore fails at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mImgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'mImgStatus'", ImageView.class);
    target.mTvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'mTvSignature'", TextView.class);
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mImgHeader'", ImageView.class);
    target.mTvSegment = Utils.findRequiredViewAsType(source, R.id.tv_segment, "field 'mTvSegment'", TextView.class);
    target.mImgFindqlm = Utils.findRequiredViewAsType(source, R.id.img_findqlm, "field 'mImgFindqlm'", ImageView.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'mAppBar'", AppBarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
    target.mImgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'mImgVip'", ImageView.class);
    target.mLayoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'mLayoutHeader'", CardView.class);
    target.mLayoutLevel = Utils.findRequiredViewAsType(source, R.id.layout_level, "field 'mLayoutLevel'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyRecruitUserInfoActivity target = this.target;
    // A second unbind is rejected with an exception instead of being silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer refers to the activity.
    this.target = null;

    target.mToolbar = null;
    target.mTvName = null;
    target.mTvStatus = null;
    target.mImgStatus = null;
    target.mTvSignature = null;
    target.mTvCompany = null;
    target.mImgHeader = null;
    target.mTvSegment = null;
    target.mImgFindqlm = null;
    target.mAppBar = null;
    target.mRecyclerView = null;
    target.mImgVip = null;
    target.mLayoutHeader = null;
    target.mLayoutLevel = null;
  }
}
