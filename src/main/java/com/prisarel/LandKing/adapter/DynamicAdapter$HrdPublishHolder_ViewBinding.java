/*
 * Connects a HrdPublishHolder to the views of one inflated item and later releases them. The
 * constructor looks up thirteen views by resource id under the given source view and stores each
 * in the matching holder field. unbind reverses this by nulling the same fields. The stored target
 * is the only state: the constructor sets it and the first unbind clears it, so each binding can
 * be unbound once.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class DynamicAdapter$HrdPublishHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose view fields this binding fills and clears. It is null after unbind, and a
   * repeated unbind is detected by that null.
   */
  private DynamicAdapter.HrdPublishHolder target;

  @UiThread
  public DynamicAdapter$HrdPublishHolder_ViewBinding(DynamicAdapter.HrdPublishHolder target,
      View source) {
    this.target = target;

    // Each lookup searches only below source. If an id is absent, or the view found is not the
    // requested class, the library lookup throws IllegalStateException naming the quoted field. A
    // layout missing any of these thirteen ids therefore fails while binding, not at first use.
    target.mTvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mTvNotify'", TextView.class);
    // view_point is requested as an ImageView, so the layout must declare that id on an ImageView
    // or a subclass of it.
    target.mViewPoint = Utils.findRequiredViewAsType(source, R.id.view_point, "field 'mViewPoint'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvSalary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'mTvSalary'", TextView.class);
    target.mTvPostTools = Utils.findRequiredViewAsType(source, R.id.tv_post_tools, "field 'mTvPostTools'", TextView.class);
    target.mTvYears = Utils.findRequiredViewAsType(source, R.id.tv_years, "field 'mTvYears'", TextView.class);
    target.mTvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'mTvEducation'", TextView.class);
    target.mTvSegment = Utils.findRequiredViewAsType(source, R.id.tv_segment, "field 'mTvSegment'", TextView.class);
    target.mTvView = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'mTvView'", TextView.class);
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    target.mTvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'mTvReport'", TextView.class);
    target.mImgComment = Utils.findRequiredViewAsType(source, R.id.img_comment, "field 'mImgComment'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter.HrdPublishHolder target = this.target;
    // A second call throws instead of doing nothing, so a double release is reported.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target was copied into a local first, so clearing the shared reference here still leaves
    // the holder reachable for the nulling below.
    this.target = null;

    target.mTvNotify = null;
    target.mViewPoint = null;
    target.mTvName = null;
    target.mTvLocation = null;
    target.mTvSalary = null;
    target.mTvPostTools = null;
    target.mTvYears = null;
    target.mTvEducation = null;
    target.mTvSegment = null;
    target.mTvView = null;
    target.mTvCompany = null;
    target.mTvReport = null;
    target.mImgComment = null;
  }
}
