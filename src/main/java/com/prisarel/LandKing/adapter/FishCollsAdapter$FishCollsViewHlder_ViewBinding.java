/*
 * Finds the header layout and the banner of the collection-banner row in the item view, assigns
 * them to FishCollsAdapter.FishCollsViewHlder, and nulls both again on unbind.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ms.banner.Banner;
import com.prisarel.LandKing.R;

public class FishCollsAdapter$FishCollsViewHlder_ViewBinding implements Unbinder {
    private FishCollsAdapter.FishCollsViewHlder target;

    @UiThread
    public FishCollsAdapter$FishCollsViewHlder_ViewBinding(FishCollsAdapter.FishCollsViewHlder target, View source) {
        this.target = target;

        target.mTvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'mTvHeader'", LinearLayout.class);
        // A missing or wrongly typed banner view makes construction throw.
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FishCollsAdapter.FishCollsViewHlder target = this.target;
        // Because target is cleared right after this check, only the first unbind succeeds and
        // later calls throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvHeader = null;
        target.mBanner = null;
    }
}
