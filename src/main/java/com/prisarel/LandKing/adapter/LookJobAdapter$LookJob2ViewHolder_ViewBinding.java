/*
 * Links a LookJob2ViewHolder to the twelve views of its item layout and later releases them. The
 * constructor finds each view by id under root and writes it into the matching holder field.
 * unbind forgets the holder and sets those twelve fields back to null. It differs from the
 * LookJob1 binding only in also binding mTvCompany.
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

public class LookJobAdapter$LookJob2ViewHolder_ViewBinding implements Unbinder {
  private LookJobAdapter.LookJob2ViewHolder target;

  @UiThread
  public LookJobAdapter$LookJob2ViewHolder_ViewBinding(LookJobAdapter.LookJob2ViewHolder lookJob2 , View root) {
    this.target = lookJob2;
    // Lookups fail fast: a missing id, or a view of another class, throws with the quoted field
    // name, so the holder never starts with a null or mistyped field.
    lookJob2.mViewPoint = Utils.findRequiredViewAsType(root, R.id.view_point, "field 'mViewPoint'", ImageView.class);
    lookJob2.mTvName = Utils.findRequiredViewAsType(root, R.id.tv_name, "field 'mTvName'", TextView.class);
    lookJob2.mTvView = Utils.findRequiredViewAsType(root, R.id.tv_view, "field 'mTvView'", TextView.class);
    lookJob2.mTvSalary = Utils.findRequiredViewAsType(root, R.id.tv_salary, "field 'mTvSalary'", TextView.class);
    lookJob2.mTvPostTools = Utils.findRequiredViewAsType(root, R.id.tv_post_tools, "field 'mTvPostTools'", TextView.class);
    lookJob2.mTvLocation = Utils.findRequiredViewAsType(root, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    lookJob2.mTvYears = Utils.findRequiredViewAsType(root, R.id.tv_years, "field 'mTvYears'", TextView.class);
    lookJob2.mTvEducation = Utils.findRequiredViewAsType(root, R.id.tv_education, "field 'mTvEducation'", TextView.class);
    lookJob2.mTvSegment = Utils.findRequiredViewAsType(root, R.id.tv_segment, "field 'mTvSegment'", TextView.class);
    lookJob2.mTvReport = Utils.findRequiredViewAsType(root, R.id.tv_report, "field 'mTvReport'", TextView.class);
    lookJob2.mImgComment = Utils.findRequiredViewAsType(root, R.id.img_comment, "field 'mImgComment'", ImageView.class);
    lookJob2.mTvCompany = Utils.findRequiredViewAsType(root, R.id.tv_company, "field 'mTvCompany'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookJobAdapter.LookJob2ViewHolder lookJob2 = this.target;
    // A null target means unbind already ran, so a second call throws IllegalStateException rather
    // than doing nothing.
    if (lookJob2 == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so the check above catches any later call.
    this.target = null;
    lookJob2.mViewPoint = null;
    lookJob2.mTvName = null;
    lookJob2.mTvView = null;
    lookJob2.mTvSalary = null;
    lookJob2.mTvPostTools = null;
    lookJob2.mTvLocation = null;
    lookJob2.mTvYears = null;
    lookJob2.mTvEducation = null;
    lookJob2.mTvSegment = null;
    lookJob2.mTvReport = null;
    lookJob2.mImgComment = null;
    lookJob2.mTvCompany = null;
  }
}
