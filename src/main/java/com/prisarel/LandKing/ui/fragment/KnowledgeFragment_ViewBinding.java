/*
 * Sets the fragment's recycler view field from the given root view by its numeric view id and
 * clears that field on `unbind`. Calling `unbind` twice throws, because the first call drops the
 * target.
 */
package com.prisarel.LandKing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class KnowledgeFragment_ViewBinding implements Unbinder {

    private KnowledgeFragment target;

    @UiThread
    public KnowledgeFragment_ViewBinding(KnowledgeFragment target, View source) {
        this.target = target;
        // Fails if no view with that id exists or if the view is not an `EasyRecyclerView`.
        target.mRecyclerView = Utils.findRequiredViewAsType(source,2131296791, "field \'mRecyclerView\'", EasyRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KnowledgeFragment target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first so that a repeated `unbind` reaches the exception above.
        this.target = null;

        target.mRecyclerView = null;
    }
}
