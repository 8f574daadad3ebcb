/*
 * Looks up seven views in an inflated layout and writes them into a ShortVideoActivity's fields: a
 * toolbar, a list, an empty-state label, two radio buttons with their group, and an image. Unbind
 * nulls them again. Construction belongs on the UI thread once the layout is inflated. Unbind is
 * one-shot: it clears the stored target before the fields, so a repeated call throws
 * IllegalStateException.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.prisarel.LandKing.R;

public class ShortVideoActivity_ViewBinding implements Unbinder {
  private ShortVideoActivity target;

  @UiThread
  public ShortVideoActivity_ViewBinding(ShortVideoActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", EasyRecyclerView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mRbOne = Utils.findRequiredViewAsType(source, R.id.rb_one, "field 'mRbOne'", RadioButton.class);
    target.mRbTwo = Utils.findRequiredViewAsType(source, R.id.rb_two, "field 'mRbTwo'", RadioButton.class);
    target.mRgHome = Utils.findRequiredViewAsType(source, R.id.rg_home, "field 'mRgHome'", RadioGroup.class);
    target.mImgTakephoto = Utils.findRequiredViewAsType(source, R.id.img_takephoto, "field 'mImgTakephoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views, so code in the activity
    // must not touch them after unbind.
    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mTvEmpty = null;
    target.mRbOne = null;
    target.mRbTwo = null;
    target.mRgHome = null;
    target.mImgTakephoto = null;
  }
}
