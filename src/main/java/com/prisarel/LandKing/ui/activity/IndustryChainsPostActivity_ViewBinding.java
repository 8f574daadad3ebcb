/*
 * Extends the base post-screen binding with the header, poster, content, quantity and deadline
 * views of IndustryChainsPostActivity. The constructor lets the base binding attach its own views
 * before attaching these. unbind clears these fields before it hands over to the base unbind.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class IndustryChainsPostActivity_ViewBinding extends BasePostActivity_ViewBinding {
  /**
   * Kept apart from the base binding's own reference so that this class can clear its fields and
   * detect a repeated unbind.
   */
  private IndustryChainsPostActivity post;

  @UiThread
  public IndustryChainsPostActivity_ViewBinding(IndustryChainsPostActivity post, View source) {
    // The base binding runs first, so the inherited views are attached before the fields declared
    // in this subclass.
    super(post, source);
    this.post = post;
    post.mImgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mImgHeader'", ImageView.class);
    post.mTvZhuanlan = Utils.findRequiredViewAsType(source, R.id.tv_zhuanlan, "field 'mTvZhuanlan'", TextView.class);
    post.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    post.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    post.mLayoutAnswerName = Utils.findRequiredViewAsType(source, R.id.layout_answer_name, "field 'mLayoutAnswerName'", LinearLayout.class);
    post.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    post.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    post.mLayoutUser = Utils.findRequiredViewAsType(source, R.id.layout_user, "field 'mLayoutUser'", LinearLayout.class);
    post.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    post.mTvQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality, "field 'mTvQuality'", TextView.class);
    post.mTvExpiretime = Utils.findRequiredViewAsType(source, R.id.tv_expiretime, "field 'mTvExpiretime'", TextView.class);
  }

  @Override
  public void unbind() {
    IndustryChainsPostActivity target = this.post;
    // A repeated unbind throws here, before super.unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.post = null;
    target.mImgHeader = null;
    target.mTvZhuanlan = null;
    target.mTvName = null;
    target.mTvType = null;
    target.mLayoutAnswerName = null;
    target.mAvatar = null;
    target.mTvNickname = null;
    target.mLayoutUser = null;
    target.mTvContent = null;
    target.mTvQuality = null;
    target.mTvExpiretime = null;
    // Called last, so the base fields are released only after this subclass's fields have been
    // cleared.
    super.unbind();
  }
}
