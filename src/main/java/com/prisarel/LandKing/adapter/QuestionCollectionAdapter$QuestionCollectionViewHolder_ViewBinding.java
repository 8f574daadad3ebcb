/*
 * Connects the twelve view fields of the question-collection item holder to views found by id in
 * the item view, and clears them again on unbind. The constructor fills every field from the
 * source view. unbind drops the holder reference first and then nulls each field, so each binding
 * can be released only once.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class QuestionCollectionAdapter$QuestionCollectionViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private QuestionCollectionAdapter.QuestionCollectionViewHolder target;

  @UiThread
  public QuestionCollectionAdapter$QuestionCollectionViewHolder_ViewBinding(
      QuestionCollectionAdapter.QuestionCollectionViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent from the source view or
    // the view found is not of the requested class, so the inflated item layout must contain all
    // twelve ids with matching widget types.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'mTvTitle1'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mBtnOne = Utils.findRequiredViewAsType(source, R.id.btn_one, "field 'mBtnOne'", Button.class);
    target.mBtnTwo = Utils.findRequiredViewAsType(source, R.id.btn_two, "field 'mBtnTwo'", Button.class);
    target.mBtnThree = Utils.findRequiredViewAsType(source, R.id.btn_three, "field 'mBtnThree'", Button.class);
    target.mBtnFour = Utils.findRequiredViewAsType(source, R.id.btn_four, "field 'mBtnFour'", Button.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mTvAnalysis = Utils.findRequiredViewAsType(source, R.id.tv_analysis, "field 'mTvAnalysis'", TextView.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    target.mTvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mTvNotify'", TextView.class);
    target.mImgNotify = Utils.findRequiredViewAsType(source, R.id.img_notify, "field 'mImgNotify'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionCollectionAdapter.QuestionCollectionViewHolder target = this.target;
    // A second unbind finds the reference already cleared and throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views from the holder so they are not kept alive through it
    // after unbind.
    target.mTvTitle = null;
    target.mTvTitle1 = null;
    target.mTvContent = null;
    target.mBtnOne = null;
    target.mBtnTwo = null;
    target.mBtnThree = null;
    target.mBtnFour = null;
    target.mTvRight = null;
    target.mTvAnalysis = null;
    target.mLayoutBottom = null;
    target.mTvNotify = null;
    target.mImgNotify = null;
  }
}
