/*
 * Binds the six view fields of an asked-question row holder to the views with matching ids in the
 * row, and clears them on unbind. The constructor must find all six ids in the source view. unbind
 * may run only once; a second call throws.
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

public class MyProfessionalQuestionAdapter$MyProfessionalQuestionViewHolder_ViewBinding
    implements Unbinder {
  private MyProfessionalQuestionAdapter.MyProfessionalQuestionViewHolder target;

  @UiThread
  public MyProfessionalQuestionAdapter$MyProfessionalQuestionViewHolder_ViewBinding(
      MyProfessionalQuestionAdapter.MyProfessionalQuestionViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type throws, with the field name in the message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    target.mTvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'mTvStar'", TextView.class);
    target.mImgCircle = Utils.findRequiredViewAsType(source, R.id.img_circle, "field 'mImgCircle'", ImageView.class);
    target.mTvFresh = Utils.findRequiredViewAsType(source, R.id.tv_fresh, "field 'mTvFresh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProfessionalQuestionAdapter.MyProfessionalQuestionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind stop at the check above.
    this.target = null;

    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvTag = null;
    target.mTvStar = null;
    target.mImgCircle = null;
    target.mTvFresh = null;
  }
}
