/*
 * Connects the fourteen views of PostJobActivity's form: a toolbar, seven LayoutMineItem rows, a
 * description EditText, four TextViews and a send Button. The constructor finds each one in source
 * by id and assigns it to the matching activity field, and unbind clears the same fourteen fields.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;
import com.prisarel.LandKing.view.LayoutMineItem;

public class PostJobActivity_ViewBinding implements Unbinder {
  private PostJobActivity target;

  @UiThread
  public PostJobActivity_ViewBinding(PostJobActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of the wrong class throws, and the quoted
    // text names the field involved.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    // The seven LayoutMineItem rows are bound to their field names exactly as spelled, such as
    // mLayoutAlaiyse for layout_alaiyse.
    target.mLayoutType = Utils.findRequiredViewAsType(source, R.id.layout_type, "field 'mLayoutType'", LayoutMineItem.class);
    target.mLayoutLocation = Utils.findRequiredViewAsType(source, R.id.layout_location, "field 'mLayoutLocation'", LayoutMineItem.class);
    target.mLayoutAlaiyse = Utils.findRequiredViewAsType(source, R.id.layout_alaiyse, "field 'mLayoutAlaiyse'", LayoutMineItem.class);
    target.mLayoutExperience = Utils.findRequiredViewAsType(source, R.id.layout_experience, "field 'mLayoutExperience'", LayoutMineItem.class);
    target.mLayoutEducation = Utils.findRequiredViewAsType(source, R.id.layout_education, "field 'mLayoutEducation'", LayoutMineItem.class);
    target.mLayoutLevel = Utils.findRequiredViewAsType(source, R.id.layout_level, "field 'mLayoutLevel'", LayoutMineItem.class);
    target.mLayoutOther = Utils.findRequiredViewAsType(source, R.id.layout_other, "field 'mLayoutOther'", LayoutMineItem.class);
    // The EditText field mEtInput is bound to the id et_input_descirption, exactly as spelled in
    // the layout resources.
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input_descirption, "field 'mEtInput'", EditText.class);
    target.mTvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mTvNotify'", TextView.class);
    target.mTvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'mTvTotalNum'", TextView.class);
    target.mTvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'mTvRule'", TextView.class);
    target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'mBtnSend'", Button.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the views can still be
    // nulled after the binding has let go of the activity.
    PostJobActivity target = this.target;
    // Calling unbind twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the activity drop its references to these views; any later use of
    // them finds null.
    target.mToolbar = null;
    target.mLayoutType = null;
    target.mLayoutLocation = null;
    target.mLayoutAlaiyse = null;
    target.mLayoutExperience = null;
    target.mLayoutEducation = null;
    target.mLayoutLevel = null;
    target.mLayoutOther = null;
    target.mEtInput = null;
    target.mTvNotify = null;
    target.mTvTotalNum = null;
    target.mTvRule = null;
    target.mBtnSend = null;
    target.mTvNum = null;
  }
}
