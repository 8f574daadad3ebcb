/*
 * ButterKnife binding that runs the BaseChainFragment binding first, then looks up the required
 * mRecyclerView. Unbind clears that field before unbinding the base class.
 */
package com.prisarel.LandKing.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.prisarel.LandKing.R;

public class ChainPublishFragment_ViewBinding extends BaseChainFragment_ViewBinding {
    private ChainPublishFragment target;

    @UiThread
    public ChainPublishFragment_ViewBinding(ChainPublishFragment target, View source) {
        super(target, source);
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
    }

    @Override
    public void unbind() {
        ChainPublishFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;

        super.unbind();
    }
}
