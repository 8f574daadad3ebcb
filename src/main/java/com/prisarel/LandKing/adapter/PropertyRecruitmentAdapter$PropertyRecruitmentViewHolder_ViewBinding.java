/*
 * Binds the fifteen widget fields of a recruitment list row holder to views found by id inside the
 * row's root view, and clears them again on unbind. The constructor does every lookup at once, so
 * a row layout that lacks any of these ids, or has one with another widget type, fails when the
 * holder is built rather than later during binding. The unbind method is the only other entry
 * point and may run once per instance.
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

public class PropertyRecruitmentAdapter$PropertyRecruitmentViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled; set to null by unbind, which is how a second unbind is
     * detected.
     */
    private PropertyRecruitmentAdapter.PropertyRecruitmentViewHolder target;

    @UiThread
    public PropertyRecruitmentAdapter$PropertyRecruitmentViewHolder_ViewBinding(PropertyRecruitmentAdapter.PropertyRecruitmentViewHolder target, View source) {
        // Kept before the lookups so unbind can reach the same holder later.
        this.target = target;

        // Each lookup searches the given root view by id and casts to the named class; the quoted
        // text only labels the error raised when the view is missing or of another type.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
        target.mImgComment = Utils.findRequiredViewAsType(source, R.id.img_comment, "field 'mImgComment'", ImageView.class);
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
        target.mTvYears = Utils.findRequiredViewAsType(source, R.id.tv_years, "field 'mTvYears'", TextView.class);
        target.mTvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'mTvEducation'", TextView.class);
        target.mTvSegment = Utils.findRequiredViewAsType(source, R.id.tv_segment, "field 'mTvSegment'", TextView.class);
        target.mTvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'mTvReport'", TextView.class);
        target.mTvPostTools = Utils.findRequiredViewAsType(source, R.id.tv_post_tools, "field 'mTvPostTools'", TextView.class);
        target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mImgHeader'", ImageView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        target.mTvView = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'mTvView'", TextView.class);
        target.mTvSalary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'mTvSalary'", TextView.class);
        target.mViewPoint = Utils.findRequiredViewAsType(source, R.id.view_point, "field 'mViewPoint'", ImageView.class);
        target.mImgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'mImgVip'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local first, so the field can be cleared before the views are released.
        PropertyRecruitmentAdapter.PropertyRecruitmentViewHolder target = this.target;
        // A second unbind call fails here, because the first one left the target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled so the holder stops referencing the row's views after
        // unbind.
        target.mTvName = null;
        target.mTvCompany = null;
        target.mImgComment = null;
        target.mTvLocation = null;
        target.mTvYears = null;
        target.mTvEducation = null;
        target.mTvSegment = null;
        target.mTvReport = null;
        target.mTvPostTools = null;
        target.mImgHeader = null;
        target.mTvNickname = null;
        target.mTvView = null;
        target.mTvSalary = null;
        target.mViewPoint = null;
        target.mImgVip = null;
    }
}
