/*
 * Finds the icon and label views of one alternate-style share row and stores them into
 * ShareViewHolder1's fields. unbind nulls them again and throws on a second call.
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

public class ShareAdapter$ShareViewHolder1_ViewBinding implements Unbinder {
  private ShareAdapter.ShareViewHolder1 target;

  @UiThread
  public ShareAdapter$ShareViewHolder1_ViewBinding(ShareAdapter.ShareViewHolder1 target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws an exception naming the quoted field.
    target.mImgContent = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'mImgContent'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareAdapter.ShareViewHolder1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first lets the check above catch a repeated unbind.
    this.target = null;

    target.mImgContent = null;
    target.mTvContent = null;
  }
}
