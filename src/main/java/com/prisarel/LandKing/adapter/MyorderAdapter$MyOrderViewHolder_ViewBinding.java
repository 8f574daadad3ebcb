/*
 * Binds the five view fields of an order row holder to the views with matching ids in the row, and
 * sets them back to null on unbind. Every id must exist with the expected view type, or the
 * constructor throws. A repeated unbind throws.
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

public class MyorderAdapter$MyOrderViewHolder_ViewBinding implements Unbinder {
  private MyorderAdapter.MyOrderViewHolder target;

  @UiThread
  public MyorderAdapter$MyOrderViewHolder_ViewBinding(MyorderAdapter.MyOrderViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // message names the field.
    target.mImgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mImgLeft'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvOldmoney = Utils.findRequiredViewAsType(source, R.id.tv_oldmoney, "field 'mTvOldmoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyorderAdapter.MyOrderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a second unbind fails at the check above rather than clearing again.
    this.target = null;

    target.mImgLeft = null;
    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvMoney = null;
    target.mTvOldmoney = null;
  }
}
