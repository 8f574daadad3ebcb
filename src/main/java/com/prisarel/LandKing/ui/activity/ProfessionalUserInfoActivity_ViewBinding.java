/*
 * Binds the toolbar, pager and tab indicator of ProfessionalUserInfoActivity from the inflated
 * layout, and nulls them on unbind.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisarel.LandKing.R;
import com.prisarel.LandKing.indicator.MagicIndicator;

public class ProfessionalUserInfoActivity_ViewBinding implements Unbinder {
	private ProfessionalUserInfoActivity target;

	@UiThread
	public ProfessionalUserInfoActivity_ViewBinding(ProfessionalUserInfoActivity target, View source) {
		this.target = target;

		// A missing id or a mismatched view type fails here with an exception naming the field.
		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
		target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
		target.mTabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'mTabIndicator'", MagicIndicator.class);
	}

	/**
	 * Marked CallSuper, so subclass bindings must call it. A second call throws because target is
	 * already null.
	 */
	@Override
	@CallSuper
	public void unbind() {
		ProfessionalUserInfoActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mToolbar = null;
		target.mViewpager = null;
		target.mTabIndicator = null;
	}
}
