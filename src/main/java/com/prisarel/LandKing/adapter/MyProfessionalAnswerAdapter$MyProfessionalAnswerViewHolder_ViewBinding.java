/*
 * Attaches the seven views of a professional-answer row to
 * MyProfessionalAnswerAdapter.MyProfessionalAnswerViewHolder on construction and releases them on
 * unbind, which may run only once.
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

public class MyProfessionalAnswerAdapter$MyProfessionalAnswerViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private MyProfessionalAnswerAdapter.MyProfessionalAnswerViewHolder holder;

  @UiThread
  public MyProfessionalAnswerAdapter$MyProfessionalAnswerViewHolder_ViewBinding(
      MyProfessionalAnswerAdapter.MyProfessionalAnswerViewHolder holder, View source) {
    this.holder = holder;

    // Required lookups throw, quoting the field description, when the row layout lacks an id or
    // holds a view of another class there.
    holder.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    holder.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    holder.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    holder.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    holder.mTvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'mTvStar'", TextView.class);
    // iv_re_edit is bound as a TextView, so the layout must declare a TextView or a subclass at
    // that id.
    holder.mIvReEdit = Utils.findRequiredViewAsType(source, R.id.iv_re_edit, "field 'mIvReEdit'", TextView.class);
    holder.mImgCircle = Utils.findRequiredViewAsType(source, R.id.img_circle, "field 'mImgCircle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProfessionalAnswerAdapter.MyProfessionalAnswerViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released, so any later unbind fails at the check above.
    this.holder = null;

    holder.mTvTitle = null;
    holder.mTvContent = null;
    holder.mTvTime = null;
    holder.mTvTag = null;
    holder.mTvStar = null;
    holder.mIvReEdit = null;
    holder.mImgCircle = null;
  }
}
