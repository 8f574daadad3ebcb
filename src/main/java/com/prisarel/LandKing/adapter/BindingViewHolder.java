/*
 * View holder base that inflates a layout into its parent without attaching it, binds annotated
 * view fields through ButterKnife, and can keep an item-click callback for subclasses.
 */
package com.prisarel.LandKing.adapter;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class BindingViewHolder<T> extends BaseViewHolder<T> {
	protected com.prisarel.LandKing.listener.ItemClickCallback<T> listener;
	
	public BindingViewHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}
	
	public BindingViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
		this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
	}
	
	public BindingViewHolder(ViewGroup parent, @LayoutRes int layoutId,com.prisarel.LandKing.listener.ItemClickCallback<T> listener) {
		this(parent, layoutId);
		// The callback is set after binding, so it is still null while the delegated constructors
		// run.
		this.listener = listener;
	}
}
