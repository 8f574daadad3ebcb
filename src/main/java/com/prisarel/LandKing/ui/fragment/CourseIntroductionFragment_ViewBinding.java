/*
 * Binds the nine view fields of CourseIntroductionFragment from the given root view by id and
 * clears them again on unbind. Each lookup uses findRequiredViewAsType, so a missing id or a view
 * of a different type fails at bind time instead of later inside the fragment.
 */
package com.prisarel.LandKing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.prisarel.LandKing.R;

public class CourseIntroductionFragment_ViewBinding implements Unbinder {
  private CourseIntroductionFragment target;

  @UiThread
  public CourseIntroductionFragment_ViewBinding(CourseIntroductionFragment target, View source) {
    // The target is kept so unbind can null the same fields; the annotation marks binding as a
    // UI-thread call.
    this.target = target;

    target.mTvCourseDescription = Utils.findRequiredViewAsType(source, R.id.tv_course_description, "field 'mTvCourseDescription'", TextView.class);
    target.mLayoutCourseHignlights = Utils.findRequiredViewAsType(source, R.id.layout_course_hignlights, "field 'mLayoutCourseHignlights'", LinearLayout.class);
    target.mTvCourseHignlights = Utils.findRequiredViewAsType(source, R.id.tv_course_hignlights, "field 'mTvCourseHignlights'", TextView.class);
    target.mLayoutCourseOutline = Utils.findRequiredViewAsType(source, R.id.layout_course_outline, "field 'mLayoutCourseOutline'", LinearLayout.class);
    target.mImgCourseOutline = Utils.findRequiredViewAsType(source, R.id.img_course_outline, "field 'mImgCourseOutline'", SubsamplingScaleImageView.class);
    target.mLayoutSuitableCrowd = Utils.findRequiredViewAsType(source, R.id.layout_suitable_crowd, "field 'mLayoutSuitableCrowd'", LinearLayout.class);
    target.mTvSuitableCrowd = Utils.findRequiredViewAsType(source, R.id.tv_suitable_crowd, "field 'mTvSuitableCrowd'", TextView.class);
    target.mLayoutPurchaseNotes = Utils.findRequiredViewAsType(source, R.id.layout_purchase_notes, "field 'mLayoutPurchaseNotes'", LinearLayout.class);
    target.mTvPurchaseNotes = Utils.findRequiredViewAsType(source, R.id.tv_purchase_notes, "field 'mTvPurchaseNotes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseIntroductionFragment target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With every field nulled, the fragment's updateViews returns early after unbinding instead of
    // touching detached views.
    target.mTvCourseDescription = null;
    target.mLayoutCourseHignlights = null;
    target.mTvCourseHignlights = null;
    target.mLayoutCourseOutline = null;
    target.mImgCourseOutline = null;
    target.mLayoutSuitableCrowd = null;
    target.mTvSuitableCrowd = null;
    target.mLayoutPurchaseNotes = null;
    target.mTvPurchaseNotes = null;
  }
}
