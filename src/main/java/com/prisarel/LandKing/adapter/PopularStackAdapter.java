/*
 * Supplies swipeable stacked cards of popular questions to StackCardsView. Items live in a lazily
 * created list that addItems fills and removeItem or clearItems trims, and each change notifies
 * the view. getView builds every card from a fresh layout, sends its clear and answer buttons to
 * the shared click callback and opens the question detail page from its body. The four layout
 * hooks return fixed field values.
 */
package com.prisarel.LandKing.adapter;

import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.PopularRecommendationEntity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.LandKing.widget.StackCardsView;

import java.util.ArrayList;
import java.util.List;

public class PopularStackAdapter extends StackCardsView.StackCardsAdapter {
	private com.prisarel.LandKing.listener.ItemClickCallback<PopularRecommendationEntity> listener;
	
	private List<PopularRecommendationEntity> items;

	/**
	 * These four values are returned for every position, so all cards share one offset, spacing
	 * and swipe setting.
	 */
	boolean enableSwipe = true;
	int firstTopOffset = 3;
	int secondTopOffset = 3;
	int stackSpacing = 2;

	public PopularStackAdapter(com.prisarel.LandKing.listener.ItemClickCallback<PopularRecommendationEntity> listener) {
		super();
		this.listener = listener;
	}

	public void addItems(List<PopularRecommendationEntity> items) {
		// A null or empty list returns before the list is created or the view is notified.
		int len = items == null ? 0 : items.size();
		if (len == 0) return;

		if (this.items == null) {
			this.items = new ArrayList<>(len);
		}

		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public void clearItems() {
		if (this.items == null) {
			// The list is created if absent, so a clear always leaves an empty, non-null list.
			this.items = new ArrayList<>(0);
		}

		this.items.clear();
		notifyDataSetChanged();
	}

	public void removeItem(int position) {
		// The list must exist and the position must be in range; only that card is reported as
		// removed.
		this.items.remove(position);
		notifyItemRemoved(position);
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public View getView(final int position, View contentView, final ViewGroup parent) {
		// contentView is ignored, so every call inflates a new card and no stale text carries over
		// from an earlier card.
		final View view = View.inflate(parent.getContext(), R.layout.item_popular_waitans, null);
		final ImageView img_clear = (ImageView) view.findViewById(R.id.img_clear);
		final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		final ImageView img_circle = (ImageView) view.findViewById(R.id.img_circle);
		final TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
		final TextView tv_ans = (TextView) view.findViewById(R.id.tv_ans);
		final TextView tv_star = (TextView) view.findViewById(R.id.tv_star);

		final ConstraintLayout layout_root = (ConstraintLayout) view.findViewById(R.id.layout_root);
		final PopularRecommendationEntity adapterItem = items.get(position);

		if (adapterItem == null) {
			return view;
		}
		// The dot alternates by position: 0 and 2 use icon_circle, while 1 and 3 use icon_circle1.
		if (position % 2 == 0){
			img_circle.setImageResource(R.mipmap.icon_circle);
		}else{
			img_circle.setImageResource(R.mipmap.icon_circle1);
		}

		// The score is shortened by the compact-count formatter and followed by the 热度 label.
		tv_star.setText(String.format("%s 热度",CommonUtils.formatCompactCount(adapterItem.getScore())));
		tv_title.setText(String.format("\t %s",adapterItem.getTitle()));
		if (!TextUtils.isEmpty(adapterItem.getType())){
			tv_tag.setText(adapterItem.getType());
		}

		// Both buttons go to the same callback with the clicked view, so the listener tells them
		// apart by that view.
		img_clear.setOnClickListener(v -> onClearClick(position, adapterItem, v));

		tv_ans.setOnClickListener(v -> onAnswerClick(position, adapterItem, v));
		
		// The detail page is opened with the parent's context rather than the clicked view's.
		layout_root.setOnClickListener(v -> openAskDetail(parent, adapterItem, v));

		return view;
	}

	private void onClearClick(int position, PopularRecommendationEntity adapterItem, View v) {
		if (listener == null){
			return;
		}
		listener.onClickLisntenCallBack(v,position,adapterItem);
	}

	private void onAnswerClick(int position, PopularRecommendationEntity adapterItem, View v) {
		if (listener == null){
			return;
		}
		listener.onClickLisntenCallBack(v,position,adapterItem);
	}

	/**
	 * 打开问答详情
	 */
	private static void openAskDetail(ViewGroup parent, PopularRecommendationEntity adapterItem, View v) {
		String format = String.format(UrlRouter.getUrl("askDetail"),adapterItem.getId());
		CommonUtils.openUri(parent.getContext(), Uri.parse(format));
	}

	@Override
	public int getFirstTopOffset(int position) {
		PopularRecommendationEntity item = items.get(position);
		return firstTopOffset;
	}

	@Override
	public int getSecondTopOffset(int position) {
		PopularRecommendationEntity item = items.get(position);
		return secondTopOffset;
	}

	@Override
	public boolean isSwipeEnabled(int position) {
		PopularRecommendationEntity item = items.get(position);
		return enableSwipe;
	}

	@Override
	public int getStackSpacing(int position) {
		PopularRecommendationEntity item = items.get(position);
		return stackSpacing;
	}
}
