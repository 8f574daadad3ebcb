/*
 * Connects the exam screen's views to the fields of an ExamFragment. The constructor looks up each
 * view by id in the given root view and assigns it, cast to the field's type; a missing view or
 * wrong type makes the lookup throw. unbind clears the same fields and may be called once, since a
 * second call throws.
 */
package com.prisarel.LandKing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class ExamFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind call is detected.
   */
  private ExamFragment target;

  /**
   * The annotation marks this for the UI thread, where views are created and read.
   */
  @UiThread
  public ExamFragment_ViewBinding(ExamFragment target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent from source, or the view is not of the given
    // class, construction fails and names the field in the message.
    target.mRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.mRecyclerView2, "field 'mRecyclerView2'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    target.mBtnConfirm1 = Utils.findRequiredViewAsType(source, R.id.btn_confirm1, "field 'mBtnConfirm1'", Button.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvA = Utils.findRequiredViewAsType(source, R.id.tv_a, "field 'mTvA'", TextView.class);
    target.mTvContentA = Utils.findRequiredViewAsType(source, R.id.tv_content_a, "field 'mTvContentA'", TextView.class);
    target.mTvB = Utils.findRequiredViewAsType(source, R.id.tv_b, "field 'mTvB'", TextView.class);
    target.mTvContentB = Utils.findRequiredViewAsType(source, R.id.tv_content_b, "field 'mTvContentB'", TextView.class);
    target.mTvC = Utils.findRequiredViewAsType(source, R.id.tv_c, "field 'mTvC'", TextView.class);
    target.mTvContentC = Utils.findRequiredViewAsType(source, R.id.tv_content_c, "field 'mTvContentC'", TextView.class);
    target.mTvD = Utils.findRequiredViewAsType(source, R.id.tv_d, "field 'mTvD'", TextView.class);
    target.mTvContentD = Utils.findRequiredViewAsType(source, R.id.tv_content_d, "field 'mTvContentD'", TextView.class);
    target.mTvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mTvNotify'", TextView.class);
    target.mTvAnsorA = Utils.findRequiredViewAsType(source, R.id.tv_ansor_a, "field 'mTvAnsorA'", TextView.class);
    target.mTvAnsorB = Utils.findRequiredViewAsType(source, R.id.tv_ansor_b, "field 'mTvAnsorB'", TextView.class);
    target.mTvAnsorC = Utils.findRequiredViewAsType(source, R.id.tv_ansor_c, "field 'mTvAnsorC'", TextView.class);
    target.mTvAnsorD = Utils.findRequiredViewAsType(source, R.id.tv_ansor_d, "field 'mTvAnsorD'", TextView.class);
    target.mTvAnalysis = Utils.findRequiredViewAsType(source, R.id.tv_analysis, "field 'mTvAnalysis'", TextView.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
    // The content container must be a ConstraintLayout, matching the field type in ExamFragment.
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", ConstraintLayout.class);
    target.mTvNotify2 = Utils.findRequiredViewAsType(source, R.id.tv_notify2, "field 'mTvNotify2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is kept so the fields can still be cleared after this.target is set to null.
    ExamFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the fragment's references to views that belong to a destroyed
    // layout.
    target.mRecyclerView2 = null;
    target.mRecyclerView = null;
    target.mTvCount = null;
    target.mBtnConfirm = null;
    target.mBtnConfirm1 = null;
    target.mTvTitle = null;
    target.mTvType = null;
    target.mTvA = null;
    target.mTvContentA = null;
    target.mTvB = null;
    target.mTvContentB = null;
    target.mTvC = null;
    target.mTvContentC = null;
    target.mTvD = null;
    target.mTvContentD = null;
    target.mTvNotify = null;
    target.mTvAnsorA = null;
    target.mTvAnsorB = null;
    target.mTvAnsorC = null;
    target.mTvAnsorD = null;
    target.mTvAnalysis = null;
    target.mBtnCancel = null;
    target.mLayoutContent = null;
    target.mTvNotify2 = null;
  }
}
