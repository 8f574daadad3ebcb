/*
 * Fills the @BindView fields of a LayoutMineItem from an inflated view tree and clears them again.
 * The constructor resolves each field by ID under source and assigns it directly into the target's
 * package-visible fields. unbind nulls the same fields and refuses a second call. The fields
 * listed here must match the annotated fields in LayoutMineItem, because ButterKnife.bind there
 * builds this class for that view.
 */
package com.prisarel.LandKing.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

/**
 * LayoutMineItem_ViewBinding
 */
public class LayoutMineItem_ViewBinding implements Unbinder {
    /**
     * Null after unbind, and that null is what marks the binding as already cleared.
     */
    private LayoutMineItem target;

    /**
     * Must run on the UI thread. findRequiredViewAsType throws if an ID is missing under source or
     * the view is not of the given class, and names the quoted field in the message. A layout
     * change that drops or retypes a view therefore fails at construction, not later.
     */
    @UiThread
    public LayoutMineItem_ViewBinding(LayoutMineItem target, View source) {
        this.target = target;

        target.mImgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mImgLeft'", ImageView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mTvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'mTvCurrentVersion'", TextView.class);
        target.mTvNextVersion = Utils.findRequiredViewAsType(source, R.id.tv_next_version, "field 'mTvNextVersion'", TextView.class);
        target.mImgRightNext = Utils.findRequiredViewAsType(source, R.id.img_right_next, "field 'mImgRightNext'", ImageView.class);
        target.mTvLines = Utils.findRequiredViewAsType(source, R.id.tv_lines, "field 'mTvLines'", TextView.class);
        target.mLaYoutOne = Utils.findRequiredViewAsType(source, R.id.laYout_one, "field 'mLaYoutOne'", ConstraintLayout.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
        target.mBtnVerification = Utils.findRequiredViewAsType(source, R.id.btn_verification, "field 'mBtnVerification'", Button.class);
        target.mLayoutTwo = Utils.findRequiredViewAsType(source, R.id.layout_two, "field 'mLayoutTwo'", LinearLayout.class);
        target.mTvThreeName = Utils.findRequiredViewAsType(source, R.id.tv_three_name, "field 'mTvThreeName'", TextView.class);
        // The et_three_content view is bound as TextView to match the field's type. An EditText
        // there also passes, since it extends TextView.
        target.mTvThreeContent = Utils.findRequiredViewAsType(source, R.id.et_three_content, "field 'mTvThreeContent'", TextView.class);

        target.mImgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mImgHeader'", ImageView.class);
        target.mLayoutThree = Utils.findRequiredViewAsType(source, R.id.layout_three, "field 'mLayoutThree'", LinearLayout.class);
        // img_left1 and img_left11 are bound as TextView, so the layout must declare a TextView or
        // subclass under these IDs.
        target.mImgLeft1 = Utils.findRequiredViewAsType(source, R.id.img_left1, "field 'mImgLeft1'", TextView.class);
        target.mImgLeft11 = Utils.findRequiredViewAsType(source, R.id.img_left11, "field 'mImgLeft11'", TextView.class);
        target.mTvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mTvNotify'", TextView.class);
        target.mTvNotify1 = Utils.findRequiredViewAsType(source, R.id.tv_notify1, "field 'mTvNotify1'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LayoutMineItem target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so the guard above trips on every later call.
        this.target = null;


        // After these assignments any LayoutMineItem setter or getter sees null fields. Setters
        // then throw NullPointerException and getters return null.
        target.mImgLeft = null;
        target.mTvContent = null;
        target.mTvCurrentVersion = null;
        target.mTvNextVersion = null;
        target.mImgRightNext = null;
        target.mTvLines = null;
        target.mLaYoutOne = null;
        target.mTvName = null;
        target.mEtContent = null;
        target.mBtnVerification = null;
        target.mLayoutTwo = null;
        target.mTvThreeName = null;
        target.mTvThreeContent = null;

        target.mImgHeader = null;
        target.mLayoutThree = null;
        target.mImgLeft1 = null;
        target.mImgLeft11 = null;
        target.mTvNotify = null;
        target.mTvNotify1 = null;
    }
}
