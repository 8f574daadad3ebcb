/*
 * Connects MainActivity's @BindView fields to views found by id in the given source view, and
 * clears those fields again on unbind.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity activity;

  @UiThread
  public MainActivity_ViewBinding(MainActivity activity, View source) {
    this.activity = activity;
    activity.mRgHome = Utils.findRequiredViewAsType(source, R.id.rg_home, "field 'mRgHome'", RadioGroup.class);
    activity.mPointOne = Utils.findRequiredViewAsType(source, R.id.point_one, "field 'mPointOne'", TextView.class);
    activity.mPointTwo = Utils.findRequiredViewAsType(source, R.id.point_two, "field 'mPointTwo'", TextView.class);
    activity.mPointThree = Utils.findRequiredViewAsType(source, R.id.point_three, "field 'mPointThree'", TextView.class);
    activity.mPointFour = Utils.findRequiredViewAsType(source, R.id.point_four, "field 'mPointFour'", TextView.class);
    activity.mRbOne = Utils.findRequiredViewAsType(source, R.id.rb_one, "field 'mRbOne'", RadioButton.class);
    activity.mRbTwo = Utils.findRequiredViewAsType(source, R.id.rb_two, "field 'mRbTwo'", RadioButton.class);
    activity.mRbThree = Utils.findRequiredViewAsType(source, R.id.rb_three, "field 'mRbThree'", RadioButton.class);
    activity.mRbFour = Utils.findRequiredViewAsType(source, R.id.rb_four, "field 'mRbFour'", RadioButton.class);
    activity.mImgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'mImgAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity activity = this.activity;
    // The activity reference is cleared first, so a second unbind call throws instead of nulling
    // the fields twice.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.mRgHome = null;
    activity.mPointOne = null;
    activity.mPointTwo = null;
    activity.mPointThree = null;
    activity.mPointFour = null;
    activity.mRbOne = null;
    activity.mRbTwo = null;
    activity.mRbThree = null;
    activity.mRbFour = null;
    activity.mImgAdd = null;
  }
}
