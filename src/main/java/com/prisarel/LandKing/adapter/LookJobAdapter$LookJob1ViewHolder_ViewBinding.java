/*
 * Fills the view fields of a LookJob1ViewHolder from its item view and clears them again. The
 * constructor looks up eleven views by id under the given root and stores each on the holder.
 * unbind drops the holder reference and nulls the same eleven fields, so the holder stops pointing
 * at those views. Build it once per holder and unbind it at most once.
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

public class LookJobAdapter$LookJob1ViewHolder_ViewBinding implements Unbinder {
  private LookJobAdapter.LookJob1ViewHolder target;

  @UiThread
  public LookJobAdapter$LookJob1ViewHolder_ViewBinding(LookJobAdapter.LookJob1ViewHolder lookJob1 , View root) {
    this.target = lookJob1;
    // Each lookup throws if the id is missing under root or the view is not of the stated class,
    // and the quoted field name goes into the message. A layout change therefore breaks here, when
    // the holder is created, rather than later during a bind.
    lookJob1.mViewPoint = Utils.findRequiredViewAsType(root, R.id.view_point, "field 'mViewPoint'", ImageView.class);
    lookJob1.mTvName = Utils.findRequiredViewAsType(root, R.id.tv_name, "field 'mTvName'", TextView.class);
    lookJob1.mTvView = Utils.findRequiredViewAsType(root, R.id.tv_view, "field 'mTvView'", TextView.class);
    lookJob1.mTvSalary = Utils.findRequiredViewAsType(root, R.id.tv_salary, "field 'mTvSalary'", TextView.class);
    lookJob1.mTvPostTools = Utils.findRequiredViewAsType(root, R.id.tv_post_tools, "field 'mTvPostTools'", TextView.class);
    lookJob1.mTvLocation = Utils.findRequiredViewAsType(root, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    lookJob1.mTvYears = Utils.findRequiredViewAsType(root, R.id.tv_years, "field 'mTvYears'", TextView.class);
    lookJob1.mTvEducation = Utils.findRequiredViewAsType(root, R.id.tv_education, "field 'mTvEducation'", TextView.class);
    lookJob1.mTvSegment = Utils.findRequiredViewAsType(root, R.id.tv_segment, "field 'mTvSegment'", TextView.class);
    lookJob1.mTvReport = Utils.findRequiredViewAsType(root, R.id.tv_report, "field 'mTvReport'", TextView.class);
    lookJob1.mImgComment = Utils.findRequiredViewAsType(root, R.id.img_comment, "field 'mImgComment'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookJobAdapter.LookJob1ViewHolder lookJob1 = this.target;
    if (lookJob1 == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so a repeat call fails at the check above
    // instead of running over a holder that is already cleared.
    this.target = null;
    lookJob1.mViewPoint = null;
    lookJob1.mTvName = null;
    lookJob1.mTvView = null;
    lookJob1.mTvSalary = null;
    lookJob1.mTvPostTools = null;
    lookJob1.mTvLocation = null;
    lookJob1.mTvYears = null;
    lookJob1.mTvEducation = null;
    lookJob1.mTvSegment = null;
    lookJob1.mTvReport = null;
    lookJob1.mImgComment = null;
  }
}
