/*
 * Connects a LookJobViewHolder to the sixteen views of its item layout and releases them on
 * unbind. This holder binds the most views of the four: a Switch and its FrameLayout container,
 * plus status, delete, edit and refresh views, alongside the job summary fields. The constructor
 * requires every id under root. unbind nulls the target and then each of the same sixteen fields,
 * and a second unbind throws.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class LookJobAdapter$LookJobViewHolder_ViewBinding implements Unbinder {
  private LookJobAdapter.LookJobViewHolder target;

  @UiThread
  public LookJobAdapter$LookJobViewHolder_ViewBinding(LookJobAdapter.LookJobViewHolder lookJob , View root) {
    this.target = lookJob;
    // Every lookup throws on a missing id or a wrong class, using the quoted field name in the
    // message.
    lookJob.mTvName = Utils.findRequiredViewAsType(root, R.id.tv_name, "field 'mTvName'", TextView.class);
    lookJob.mTvView = Utils.findRequiredViewAsType(root, R.id.tv_view, "field 'mTvView'", TextView.class);
    lookJob.mTvLocation = Utils.findRequiredViewAsType(root, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    lookJob.mTvYears = Utils.findRequiredViewAsType(root, R.id.tv_years, "field 'mTvYears'", TextView.class);
    lookJob.mTvEducation = Utils.findRequiredViewAsType(root, R.id.tv_education, "field 'mTvEducation'", TextView.class);
    lookJob.mTvSegment = Utils.findRequiredViewAsType(root, R.id.tv_segment, "field 'mTvSegment'", TextView.class);
    // switch_nimin must be a Switch and layout_switch below must be a FrameLayout, or these
    // lookups throw.
    lookJob.mSwitchNimin = Utils.findRequiredViewAsType(root, R.id.switch_nimin, "field 'mSwitchNimin'", Switch.class);
    lookJob.mTvStatus = Utils.findRequiredViewAsType(root, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    lookJob.mTvDelete = Utils.findRequiredViewAsType(root, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    lookJob.mTvPostTools = Utils.findRequiredViewAsType(root, R.id.tv_post_tools, "field 'mTvPostTools'", TextView.class);
    lookJob.mTvPostEdit = Utils.findRequiredViewAsType(root, R.id.tv_post_edit, "field 'mTvPostEdit'", TextView.class);
    lookJob.mTvSalary = Utils.findRequiredViewAsType(root, R.id.tv_salary, "field 'mTvSalary'", TextView.class);
    lookJob.mLayoutSwitch = Utils.findRequiredViewAsType(root, R.id.layout_switch, "field 'mLayoutSwitch'", FrameLayout.class);
    lookJob.mImgFresh = Utils.findRequiredViewAsType(root, R.id.img_fresh, "field 'mImgFresh'", ImageView.class);
    lookJob.mTvFresh = Utils.findRequiredViewAsType(root, R.id.tv_fresh, "field 'mTvFresh'", TextView.class);
    lookJob.mViewPoint = Utils.findRequiredViewAsType(root, R.id.view_point, "field 'mViewPoint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookJobAdapter.LookJobViewHolder lookJob = this.target;
    // Null here means the bindings were already released, and throwing makes a double unbind
    // visible instead of letting it pass silently.
    if (lookJob == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Setting target to null first is what makes the check above trip on the next call.
    this.target = null;
    lookJob.mTvName = null;
    lookJob.mTvView = null;
    lookJob.mTvLocation = null;
    lookJob.mTvYears = null;
    lookJob.mTvEducation = null;
    lookJob.mTvSegment = null;
    lookJob.mSwitchNimin = null;
    lookJob.mTvStatus = null;
    lookJob.mTvDelete = null;
    lookJob.mTvPostTools = null;
    lookJob.mTvPostEdit = null;
    lookJob.mTvSalary = null;
    lookJob.mLayoutSwitch = null;
    lookJob.mImgFresh = null;
    lookJob.mTvFresh = null;
    lookJob.mViewPoint = null;
  }
}
