/*
 * Binds the seven views of an inquiry list row to the fields of MyInquireAdapter.InquireViewHolder
 * when constructed, and clears them again on unbind. The constructor runs on the UI thread with
 * the row's inflated view as source, and unbind may run only once.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class MyInquireAdapter$InquireViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private MyInquireAdapter.InquireViewHolder holder;

  @UiThread
  public MyInquireAdapter$InquireViewHolder_ViewBinding(MyInquireAdapter.InquireViewHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup throws, quoting the field description, if the id is absent from the row layout
    // or the view found has another type.
    holder.mViewPoint = Utils.findRequiredViewAsType(source, R.id.view_point, "field 'mViewPoint'", ImageView.class);
    holder.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    holder.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    holder.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    holder.mLayoutTwo = Utils.findRequiredViewAsType(source, R.id.layout_two, "field 'mLayoutTwo'", LinearLayout.class);
    holder.mLayoutThree = Utils.findRequiredViewAsType(source, R.id.layout_three, "field 'mLayoutThree'", LinearLayout.class);
    holder.mLayoutFour = Utils.findRequiredViewAsType(source, R.id.layout_four, "field 'mLayoutFour'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInquireAdapter.InquireViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding forgets the holder before releasing the views, so any later unbind call fails at
    // the check above.
    this.holder = null;

    holder.mViewPoint = null;
    holder.mTvTitle = null;
    holder.mTvTime = null;
    holder.mTvContent = null;
    holder.mLayoutTwo = null;
    holder.mLayoutThree = null;
    holder.mLayoutFour = null;
  }
}
