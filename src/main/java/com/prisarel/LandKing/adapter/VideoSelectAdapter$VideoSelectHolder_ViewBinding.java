/*
 * Binds the four views of a video-picker cell to its holder and releases them once. The
 * constructor stores each required view by id and throws if one is missing or has the wrong type.
 * unbind drops the holder reference and every field.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class VideoSelectAdapter$VideoSelectHolder_ViewBinding implements Unbinder {
  private VideoSelectAdapter.VideoSelectHolder holder;

  @UiThread
  public VideoSelectAdapter$VideoSelectHolder_ViewBinding(
      VideoSelectAdapter.VideoSelectHolder holder, View source) {
    this.holder = holder;

    holder.mImgContent = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'mImgContent'", ImageView.class);
    holder.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    holder.mCbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'mCbCheck'", CheckBox.class);
    holder.mLayoutCheck = Utils.findRequiredViewAsType(source, R.id.layout_check, "field 'mLayoutCheck'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSelectAdapter.VideoSelectHolder holder = this.holder;
    // Unbinding twice throws here, since the first call nulled the reference.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    // Clearing the fields stops the holder from keeping these views reachable.
    holder.mImgContent = null;
    holder.mTvTime = null;
    holder.mCbCheck = null;
    holder.mLayoutCheck = null;
  }
}
