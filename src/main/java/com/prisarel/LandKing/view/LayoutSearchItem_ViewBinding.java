/*
 * Assigns the six @BindView fields of a LayoutSearchItem by ID from its inflated tree, and nulls
 * them on unbind. It follows the same pattern as LayoutMineItem_ViewBinding.
 */
package com.prisarel.LandKing.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

/**
 * LayoutSearchItem_ViewBinding
 *
 */
public class LayoutSearchItem_ViewBinding implements Unbinder {
    private LayoutSearchItem target;

    /**
     * Throws at construction if any ID is missing or of an unexpected type. For example,
     * imgh_clear must be an ImageView.
     */
    @UiThread
    public LayoutSearchItem_ViewBinding(LayoutSearchItem target, View source) {
        this.target = target;

        target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
        target.mTvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mTvNotify'", TextView.class);
        target.mLayoutNotify = Utils.findRequiredViewAsType(source, R.id.layout_notify, "field 'mLayoutNotify'", LinearLayout.class);
        target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
        target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
        target.mImgClear = Utils.findRequiredViewAsType(source, R.id.imgh_clear, "field 'mImgClear'", ImageView.class);

    }

    /**
     * A second call throws IllegalStateException. Afterwards the item's text watcher and setters
     * dereference null fields, so any later text change or setter call fails.
     */
    @Override
    @CallSuper
    public void unbind() {
        LayoutSearchItem target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mImgSearch = null;
        target.mTvNotify = null;
        target.mLayoutNotify = null;
        target.mEtInput = null;
        target.mTvSearch = null;
        target.mImgClear = null;
    }
}
