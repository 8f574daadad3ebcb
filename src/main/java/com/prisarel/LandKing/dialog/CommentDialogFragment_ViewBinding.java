/*
 * Binds the comment dialog's input field and send button by id and nulls both on unbind; a missing
 * view or one of the wrong type fails at bind time, and a second unbind throws.
 */
package com.prisarel.LandKing.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class CommentDialogFragment_ViewBinding implements Unbinder {
  private CommentDialogFragment target;

  @UiThread
  public CommentDialogFragment_ViewBinding(CommentDialogFragment target, View source) {
    this.target = target;

    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
    target.mImgSend = Utils.findRequiredViewAsType(source, R.id.img_send, "field 'mImgSend'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtInput = null;
    target.mImgSend = null;
  }
}
