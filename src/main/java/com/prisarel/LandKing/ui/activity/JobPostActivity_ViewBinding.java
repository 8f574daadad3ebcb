/*
 * A ButterKnife binder for JobPostActivity. The constructor finds each required view in source by
 * id, casts it to the field's type, and writes it straight into the activity's package-visible
 * fields. unbind clears those fields and its own reference, so the activity no longer holds the
 * views.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class JobPostActivity_ViewBinding implements Unbinder {
  private JobPostActivity target;

  @UiThread
  public JobPostActivity_ViewBinding(JobPostActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131296877, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'mTvWechat'", TextView.class);
    target.mTvFriend = Utils.findRequiredViewAsType(source, R.id.tv_friend, "field 'mTvFriend'", TextView.class);
    target.mTvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'mTvQq'", TextView.class);
    target.mTvQzone = Utils.findRequiredViewAsType(source, R.id.tv_qzone, "field 'mTvQzone'", TextView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
  }

  /**
   * The stored target is cleared before the fields are nulled. A second call then finds it null
   * and throws IllegalStateException instead of clearing again.
   */
  @Override
  @CallSuper
  public void unbind() {
    JobPostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvWechat = null;
    target.mTvFriend = null;
    target.mTvQq = null;
    target.mTvQzone = null;
    target.mTvSave = null;
    target.mTvCancel = null;
  }
}
