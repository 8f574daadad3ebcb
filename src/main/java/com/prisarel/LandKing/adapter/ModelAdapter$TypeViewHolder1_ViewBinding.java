package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class ModelAdapter$TypeViewHolder1_ViewBinding implements Unbinder {
  private ModelAdapter.TypeViewHolder1 target;

  @UiThread
  public ModelAdapter$TypeViewHolder1_ViewBinding(ModelAdapter.TypeViewHolder1 target, View source) {
    this.target = target;

    // Throws at bind time if the holder's layout has no rb_one or it is not a CheckBox. Keep the
    // field type in step with the layout.
    target.mRbOne = Utils.findRequiredViewAsType(source, R.id.rb_one, "field 'mRbOne'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModelAdapter.TypeViewHolder1 target = this.target;
    // A second unbind throws. Clearing target before nulling mRbOne is what makes that check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRbOne = null;
  }
}
