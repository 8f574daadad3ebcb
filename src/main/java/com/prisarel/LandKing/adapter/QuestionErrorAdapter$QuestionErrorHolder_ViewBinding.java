/*
 * Binds the single checkbox field of the error-type item holder to the view with id rb_one1 and
 * nulls it on unbind. A second unbind throws because the target reference is already cleared.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class QuestionErrorAdapter$QuestionErrorHolder_ViewBinding implements Unbinder {
  private QuestionErrorAdapter.QuestionErrorHolder target;

  @UiThread
  public QuestionErrorAdapter$QuestionErrorHolder_ViewBinding(QuestionErrorAdapter.QuestionErrorHolder target,
      View source) {
    this.target = target;

    // Fails with an error naming the field if the id is missing or the view is not a CheckBox.
    target.mRbOne1 = Utils.findRequiredViewAsType(source, R.id.rb_one1, "field 'mRbOne1'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionErrorAdapter.QuestionErrorHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRbOne1 = null;
  }
}
