/*
 * Connects the single radio button of a type option row to its view and releases it. Construction
 * comes before unbind, which may run once.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;

import com.prisarel.LandKing.R;

public class TypesAdapter$TypeViewHolder_ViewBinding implements Unbinder {
    private TypesAdapter.TypeViewHolder target;

    @UiThread
    public TypesAdapter$TypeViewHolder_ViewBinding(TypesAdapter.TypeViewHolder target,
                                                             View source) {
        this.target = target;

        // Construction fails if the row layout has no rb_one view of type RadioButton.
        target.mRbOne = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rb_one, "field 'mRbOne'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TypesAdapter.TypeViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRbOne = null;
    }
}
