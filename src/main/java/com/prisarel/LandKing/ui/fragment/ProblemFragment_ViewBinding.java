/*
 * Binds ProblemFragment's view fields to the views of a layout and routes clicks on the confirm
 * button and the six radio buttons to onViewClicked. The constructor looks up each id in source
 * and casts the view to the field's type. unbind later nulls every field and removes the listeners
 * it set. The seven clickable views are kept in fields of their own, because unbind still needs
 * them after target's fields are cleared.
 */
package com.prisarel.LandKing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class ProblemFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind; a null value means the bindings are
     * already released.
     */
    private ProblemFragment target;

    /**
     * Views that were given a click listener, held so unbind can detach those listeners.
     */
    private View btnConfirmView;
    private View rbOneView;
    private View rbTwoView;
    private View rbThreeView;
    private View rbFourView;
    private View rbOne2View;
    private View rbTwo2View;

    @UiThread
    public ProblemFragment_ViewBinding(final ProblemFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
        target.mEtInput1 = Utils.findRequiredViewAsType(source, R.id.et_input1, "field 'mEtInput1'", EditText.class);
        target.mRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.mRecyclerView2, "field 'mRecyclerView2'", RecyclerView.class);
        target.mRecyclerView3 = Utils.findRequiredViewAsType(source, R.id.mRecyclerView3, "field 'mRecyclerView3'", RecyclerView.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
        // A clickable view is fetched once, cast into the field, stored for unbind and given a
        // listener; the description names both the field and the method for the error message.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
        target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        btnConfirmView = view;
        // ButterKnife's debouncing listener ignores further clicks until a re-enable task it posts
        // to the main thread has run. It then passes the view to onViewClicked, which branches on
        // its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_one, "field 'mRbOne' and method 'onViewClicked'");
        target.mRbOne = Utils.castView(view, R.id.rb_one, "field 'mRbOne'", RadioButton.class);
        rbOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Text fields and layouts have no listeners, so they need only a typed lookup.
        target.mEtA = Utils.findRequiredViewAsType(source, R.id.et_a, "field 'mEtA'", EditText.class);
        view = Utils.findRequiredView(source, R.id.rb_two, "field 'mRbTwo' and method 'onViewClicked'");
        target.mRbTwo = Utils.castView(view, R.id.rb_two, "field 'mRbTwo'", RadioButton.class);
        rbTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtB = Utils.findRequiredViewAsType(source, R.id.et_b, "field 'mEtB'", EditText.class);
        view = Utils.findRequiredView(source, R.id.rb_three, "field 'mRbThree' and method 'onViewClicked'");
        target.mRbThree = Utils.castView(view, R.id.rb_three, "field 'mRbThree'", RadioButton.class);
        rbThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtC = Utils.findRequiredViewAsType(source, R.id.et_c, "field 'mEtC'", EditText.class);
        view = Utils.findRequiredView(source, R.id.rb_four, "field 'mRbFour' and method 'onViewClicked'");
        target.mRbFour = Utils.castView(view, R.id.rb_four, "field 'mRbFour'", RadioButton.class);
        rbFourView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtD = Utils.findRequiredViewAsType(source, R.id.et_d, "field 'mEtD'", EditText.class);
        target.mLayoutOne = Utils.findRequiredViewAsType(source, R.id.layout_one, "field 'mLayoutOne'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.rb_one2, "field 'mRbOne2' and method 'onViewClicked'");
        target.mRbOne2 = Utils.castView(view, R.id.rb_one2, "field 'mRbOne2'", RadioButton.class);
        rbOne2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtA2 = Utils.findRequiredViewAsType(source, R.id.et_a2, "field 'mEtA2'", EditText.class);
        view = Utils.findRequiredView(source, R.id.rb_two2, "field 'mRbTwo2' and method 'onViewClicked'");
        target.mRbTwo2 = Utils.castView(view, R.id.rb_two2, "field 'mRbTwo2'", RadioButton.class);
        rbTwo2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtB2 = Utils.findRequiredViewAsType(source, R.id.et_b2, "field 'mEtB2'", EditText.class);
        target.mLayoutThree = Utils.findRequiredViewAsType(source, R.id.layout_three, "field 'mLayoutThree'", ConstraintLayout.class);
        // The CheckBoxes of layout_two get no listener; they toggle themselves, and submitQuestion
        // reads isChecked directly.
        target.mRbOne1 = Utils.findRequiredViewAsType(source, R.id.rb_one1, "field 'mRbOne1'", CheckBox.class);
        target.mEtA1 = Utils.findRequiredViewAsType(source, R.id.et_a1, "field 'mEtA1'", EditText.class);
        target.mRbTwo1 = Utils.findRequiredViewAsType(source, R.id.rb_two1, "field 'mRbTwo1'", CheckBox.class);
        target.mEtB1 = Utils.findRequiredViewAsType(source, R.id.et_b1, "field 'mEtB1'", EditText.class);
        target.mRbThree1 = Utils.findRequiredViewAsType(source, R.id.rb_three1, "field 'mRbThree1'", CheckBox.class);
        target.mEtC1 = Utils.findRequiredViewAsType(source, R.id.et_c1, "field 'mEtC1'", EditText.class);
        target.mRbFour1 = Utils.findRequiredViewAsType(source, R.id.rb_four1, "field 'mRbFour1'", CheckBox.class);
        target.mEtD1 = Utils.findRequiredViewAsType(source, R.id.et_d1, "field 'mEtD1'", EditText.class);
        target.mLayoutTwo = Utils.findRequiredViewAsType(source, R.id.layout_two, "field 'mLayoutTwo'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProblemFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment outlive its view without holding it; any use of
        // these fields after this point throws NullPointerException.
        target.mRecyclerView = null;
        target.mEtInput = null;
        target.mEtInput1 = null;
        target.mRecyclerView2 = null;
        target.mRecyclerView3 = null;
        target.mTvCount = null;
        target.mBtnConfirm = null;
        target.mRbOne = null;
        target.mEtA = null;
        target.mRbTwo = null;
        target.mEtB = null;
        target.mRbThree = null;
        target.mEtC = null;
        target.mRbFour = null;
        target.mEtD = null;
        target.mLayoutOne = null;
        target.mRbOne2 = null;
        target.mEtA2 = null;
        target.mRbTwo2 = null;
        target.mEtB2 = null;
        target.mLayoutThree = null;
        target.mRbOne1 = null;
        target.mEtA1 = null;
        target.mRbTwo1 = null;
        target.mEtB1 = null;
        target.mRbThree1 = null;
        target.mEtC1 = null;
        target.mRbFour1 = null;
        target.mEtD1 = null;
        target.mLayoutTwo = null;

        // Listeners are removed through the saved views, not through target's fields, which are
        // already null here.
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
        rbOneView.setOnClickListener(null);
        rbOneView = null;
        rbTwoView.setOnClickListener(null);
        rbTwoView = null;
        rbThreeView.setOnClickListener(null);
        rbThreeView = null;
        rbFourView.setOnClickListener(null);
        rbFourView = null;
        rbOne2View.setOnClickListener(null);
        rbOne2View = null;
        rbTwo2View.setOnClickListener(null);
        rbTwo2View = null;
    }
}
