/*
 * Binds the image, title and content views of a battlefield row to its holder's fields and clears
 * them again. The constructor looks up each view by id in the given root and stores it with the
 * expected type; unbind nulls the fields and may run only once.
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

public class KingBattlefieldAdapter$KingBattlefieldViewHolder_ViewBinding implements Unbinder {
  private KingBattlefieldAdapter.KingBattlefieldViewHolder target;

  @UiThread
  public KingBattlefieldAdapter$KingBattlefieldViewHolder_ViewBinding(
      KingBattlefieldAdapter.KingBattlefieldViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this throw, with the quoted field name in the
    // message.
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KingBattlefieldAdapter.KingBattlefieldViewHolder target = this.target;
    // Because the target is dropped right after this check, a second unbind throws rather than
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImg = null;
    target.mTvTitle = null;
    target.mTvContent = null;
  }
}
