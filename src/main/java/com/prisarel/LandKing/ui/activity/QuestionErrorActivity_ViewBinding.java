/*
 * Connects QuestionErrorActivity's view fields to the views inside a given root and releases them
 * again. The constructor looks up each view by id and type and assigns it to the matching field.
 * unbind clears the fields and may run only once.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class QuestionErrorActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields were filled; set to null by unbind to mark the bindings as cleared.
   */
  private QuestionErrorActivity target;

  @UiThread
  public QuestionErrorActivity_ViewBinding(QuestionErrorActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when a view with this id is
    // missing or has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mBtnOne = Utils.findRequiredViewAsType(source, R.id.btn_one, "field 'mBtnOne'", Button.class);
    target.mBtnTwo = Utils.findRequiredViewAsType(source, R.id.btn_two, "field 'mBtnTwo'", Button.class);
    target.mBtnThree = Utils.findRequiredViewAsType(source, R.id.btn_three, "field 'mBtnThree'", Button.class);
    target.mBtnFour = Utils.findRequiredViewAsType(source, R.id.btn_four, "field 'mBtnFour'", Button.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionErrorActivity target = this.target;
    // A second unbind is rejected with IllegalStateException instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to its views.
    target.mToolbar = null;
    target.mTvType = null;
    target.mTvContent = null;
    target.mBtnOne = null;
    target.mBtnTwo = null;
    target.mBtnThree = null;
    target.mBtnFour = null;
    target.mRecyclerView = null;
    target.mEtInput = null;
    target.mBtnConfirm = null;
  }
}
