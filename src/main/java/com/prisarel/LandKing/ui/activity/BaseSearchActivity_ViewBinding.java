/*
 * Butter Knife binding for BaseSearchActivity. The constructor looks up the search box, confirm
 * button, tag list and hot-words container by id and assigns them to the activity's fields,
 * failing on a missing id or wrong type. unbind nulls those four fields and the target, and throws
 * if called a second time.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;
import com.prisarel.LandKing.view.LayoutSearchItem;

public class BaseSearchActivity_ViewBinding implements Unbinder {
  private BaseSearchActivity target;

  @UiThread
  public BaseSearchActivity_ViewBinding(BaseSearchActivity target, View source) {
    this.target = target;

    target.mLayoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'mLayoutSearch'", LayoutSearchItem.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    // The RecyclerView field is bound from the beauty_photo_list id, so the layout must declare
    // that id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.beauty_photo_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutHotwords = Utils.findRequiredViewAsType(source, R.id.layout_hotwords, "field 'mLayoutHotwords'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutSearch = null;
    target.mTvConfirm = null;
    target.mRecyclerView = null;
    target.mLayoutHotwords = null;
  }
}
