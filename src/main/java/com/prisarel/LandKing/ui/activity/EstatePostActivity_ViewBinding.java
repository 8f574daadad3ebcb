/*
 * Extends the base post binding with four text views of EstatePostActivity. The constructor lets
 * the base bind its own views first, then fills tv_day, tv_time, tv_title and tv_answer. unbind
 * clears these four before handing over to the base unbind.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class EstatePostActivity_ViewBinding extends BasePostActivity_ViewBinding {
  /**
   * Kept apart from the base binding's own reference; null after unbind, which makes a second call
   * throw.
   */
  private EstatePostActivity target;

  @UiThread
  public EstatePostActivity_ViewBinding(EstatePostActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDay'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'mTvAnswer'", TextView.class);
  }

  @Override
  public void unbind() {
    EstatePostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDay = null;
    target.mTvTime = null;
    target.mTvTitle = null;
    target.mTvAnswer = null;

    super.unbind();
  }
}
