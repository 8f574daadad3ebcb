/*
 * Fills the fragment's eight view fields from the inflated layout and clears them again. The
 * constructor looks up each view by id and expected type. unbind nulls every field and its own
 * reference, so each binding can be unbound only once.
 */
package com.prisarel.LandKing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.prisarel.LandKing.R;

public class CourseListFragment_ViewBinding implements Unbinder {
  private CourseListFragment fragment;

  @UiThread
  public CourseListFragment_ViewBinding(CourseListFragment fragment, View source) {
    this.fragment = fragment;

    // findRequiredViewAsType throws, naming the field, when a view is missing or has another type,
    // so the layout must hold all eight ids.
    fragment.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", EasyRecyclerView.class);
    fragment.mModelOne = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rb_one, "field 'mModelOne'", RadioButton.class);
    fragment.mModelTwo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rb_two, "field 'mModelTwo'", RadioButton.class);
    fragment.mRgType = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'mRgType'", RadioGroup.class);
    fragment.mImgSort = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_sort, "field 'mImgSort'", ImageView.class);
    fragment.mLayoutSort = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_sort, "field 'mLayoutSort'", ViewGroup.class);
    fragment.mTvSort = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'mTvSort'", TextView.class);
    fragment.mLayputSort = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layput_sort, "field 'mLayputSort'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseListFragment target = this.fragment;
    // A second unbind call throws, because the first call has already cleared the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // After this the fragment holds no views; refreshSortView relies on mLayputSort being null to
    // tell that the views are unbound.
    target.mRecyclerView = null;
    target.mModelOne = null;
    target.mModelTwo = null;
    target.mRgType = null;
    target.mImgSort = null;
    target.mLayoutSort = null;
    target.mTvSort = null;
    target.mLayputSort = null;
  }
}
