/*
 * Connects each @BindView field of PublishChainActivity to the view with the matching id inside
 * the given source, and sets them all back to null on unbind. findRequiredViewAsType fails when a
 * view is missing or has another type, and its error names the field.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;

public class PublishChainActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind, where it is set to null to mark the bindings as
     * cleared.
     */
    private PublishChainActivity target;

    @UiThread
    public PublishChainActivity_ViewBinding(PublishChainActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mEtInfo = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'mEtInfo'", EditText.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
        target.mLayoutLocation = Utils.findRequiredViewAsType(source, R.id.layout_location, "field 'mLayoutLocation'", LinearLayout.class);
        target.mTvEndtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'mTvEndtime'", TextView.class);
        target.mLayoutEndtime = Utils.findRequiredViewAsType(source, R.id.layout_endtime, "field 'mLayoutEndtime'", LinearLayout.class);
        target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
        target.mLayoutNum = Utils.findRequiredViewAsType(source, R.id.layout_num, "field 'mLayoutNum'", LinearLayout.class);
        target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'mBtnSend'", Button.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'mRecyclerView1'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishChainActivity target = this.target;
        // A second call throws, because target was set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mEtInfo = null;
        target.mTvCount = null;
        target.mTvLocation = null;
        target.mLayoutLocation = null;
        target.mTvEndtime = null;
        target.mLayoutEndtime = null;
        target.mEtInput = null;
        target.mLayoutNum = null;
        target.mBtnSend = null;
        target.mRecyclerView = null;
        target.mRecyclerView1 = null;
    }
}
