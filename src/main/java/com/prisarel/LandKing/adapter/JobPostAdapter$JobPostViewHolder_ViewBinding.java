/*
 * Binds the thirteen views of a job-post card to the fields of its view holder and clears them
 * again. The constructor looks up each view by id inside the given root view and stores it, cast
 * to the expected widget type, straight into the holder's fields. unbind nulls those fields. The
 * constructor runs on the UI thread before the holder's views are read, and unbind may run only
 * once per binding.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class JobPostAdapter$JobPostViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder only between construction and unbind, and is set to null as soon as unbind
   * starts.
   */
  private JobPostAdapter.JobPostViewHolder target;

  @UiThread
  public JobPostAdapter$JobPostViewHolder_ViewBinding(JobPostAdapter.JobPostViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception whose message carries the quoted field name if the id is
    // missing from the root view or the view has another type, so the layout ids and these types
    // must stay in step with the holder's fields.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTvPosition'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mTvYear'", TextView.class);
    target.mTvExperience = Utils.findRequiredViewAsType(source, R.id.tv_experience, "field 'mTvExperience'", TextView.class);
    target.mTvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'mTvEducation'", TextView.class);
    target.mTvDuanwei = Utils.findRequiredViewAsType(source, R.id.tv_duanwei, "field 'mTvDuanwei'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'mTvContact'", TextView.class);
    target.mImgBottom = Utils.findRequiredViewAsType(source, R.id.img_bottom, "field 'mImgBottom'", ImageView.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", NestedScrollView.class);
    target.mLayoutContent1 = Utils.findRequiredViewAsType(source, R.id.layout_content1, "field 'mLayoutContent1'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobPostAdapter.JobPostViewHolder target = this.target;
    // A second call finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so any later unbind fails at the
    // check above.
    this.target = null;

    target.mImageView = null;
    target.mTvCompany = null;
    target.mTvPosition = null;
    target.mTvLocation = null;
    target.mTvYear = null;
    target.mTvExperience = null;
    target.mTvEducation = null;
    target.mTvDuanwei = null;
    target.mTvContent = null;
    target.mTvContact = null;
    target.mImgBottom = null;
    target.mLayoutContent = null;
    target.mLayoutContent1 = null;
  }
}
