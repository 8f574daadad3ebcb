/*
 * Connects the activity's annotated view fields and its click handler to a layout: the constructor
 * looks each view up by id and assigns it into the activity, and unbind undoes that. The next,
 * previous and go buttons all call the activity's onViewClicked(View) through
 * DebouncingOnClickListener, which drops further clicks until a re-enable posted to the main
 * thread has run. The constructor is marked for the UI thread, and unbind may be called only once.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.prisarel.LandKing.R;

public class QuestionCollectionActivity_ViewBinding implements Unbinder {
  private QuestionCollectionActivity target;

  /**
   * Button views are kept here so unbind can remove their listeners; previous and go have no
   * activity field of their own.
   */
  private View viewBtnNext;

  private View viewBtnPrevious;

  private View viewBtnGo;

  @UiThread
  public QuestionCollectionActivity_ViewBinding(final QuestionCollectionActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails with an exception that names the field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRgHome = Utils.findRequiredViewAsType(source, R.id.rg_home, "field 'mRgHome'", RadioGroup.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mLayoutEmpty'", FrameLayout.class);
    // The next button is both a field and a click source, so lookup and cast are done as separate
    // steps.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRbOne = Utils.findRequiredViewAsType(source, R.id.rb_one, "field 'mRbOne'", RadioButton.class);
    target.mRbTwo = Utils.findRequiredViewAsType(source, R.id.rb_two, "field 'mRbTwo'", RadioButton.class);
    target.mRbThree = Utils.findRequiredViewAsType(source, R.id.rb_three, "field 'mRbThree'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btn_previous, "method 'onViewClicked'");
    viewBtnPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go, "method 'onViewClicked'");
    viewBtnGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionCollectionActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRgHome = null;
    target.mRecyclerView = null;
    target.mEtInput = null;
    target.mTvCount = null;
    target.mLayoutEmpty = null;
    target.mBtnNext = null;
    target.mRbOne = null;
    target.mRbTwo = null;
    target.mRbThree = null;

    // Removing the listeners stops button clicks from reaching the released activity.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewBtnPrevious.setOnClickListener(null);
    viewBtnPrevious = null;
    viewBtnGo.setOnClickListener(null);
    viewBtnGo = null;
  }
}
