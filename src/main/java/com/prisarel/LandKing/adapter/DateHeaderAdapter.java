package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.decoration.StickyHeaderDecoration;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.utils.DateUtils;

/**
 * Until setAdapter is called, header ids fall back to the current time and headers show today's
 * date.
 */
public class DateHeaderAdapter implements StickyHeaderDecoration.IStickyHeaderAdapter {
	private LayoutInflater inflater;
	
	private EstateNewsAdapter adapter;

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHeader((DateHeaderViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		return createHeader(parent);
	}
	
	public DateHeaderAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Returns the header id for the item at the given position.
	 *
	 * @param position the item position
	 * @return the header id
	 */
	@Override
	public long getHeaderId(int position) {
		try {
			String dateTime = adapter.getItem(position).getPublictimeLabel();
			// Relative labels become dates first, so "今天" and today's written date share one
			// header id. For example, "昨天" turns into yesterday's date in yyyy年MM月dd日 and is then
			// parsed to millis.
			if ("今天".equals(dateTime)){
				dateTime = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy年MM月dd日");
			}else if ("昨天".equals(dateTime)){
				dateTime = DateUtils.formatDateAfterDays(-1,"yyyy年MM月dd日");
			}else if ("前天".equals(dateTime)){
				dateTime = DateUtils.formatDateAfterDays(-2,"yyyy年MM月dd日");
			}
			return DateUtils.parseDateMillis(dateTime);

		} catch (Exception e) {
			return System.currentTimeMillis();
		}
	}
	
	/**
	 * Creates a new header ViewHolder.
	 *
	 * @param parent the header's parent view
	 * @return a view holder for the created view
	 */
	public DateHeaderViewHolder createHeader(ViewGroup parent) {
		View view = inflater.inflate(R.layout.item_estatenewsheader, parent, false);
		return new DateHeaderViewHolder(view);
	}
	
	/**
	 * Updates the header view to reflect the header data for the given position
	 *
	 * @param viewholder the header view holder
	 * @param position   the header's item position
	 */
	public void bindHeader(DateHeaderViewHolder viewholder, int position) {
		
		String dateTime = null;
		try {
			dateTime = adapter.getItem(position).getPublictimeLabel();
		} catch (Exception e) {
			com.orhanobut.logger.Logger.e(e.getMessage());
		}
		// A missing label is shown as today's date.
		if (TextUtils.isEmpty(dateTime)){
			dateTime = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy年MM月dd日");
		}
		
		// Labels matching one of the last three days become relative words. A label that already
		// reads "今天" reaches the else branch and is shown as is.
		if (DateUtils.formatMillis(System.currentTimeMillis(), "yyyy年MM月dd日").equals(dateTime.trim())) {
			viewholder.dateView.setText("今天");
		} else if (DateUtils.formatDateAfterDays(-1,"yyyy年MM月dd日").equals(dateTime.trim())) {
			viewholder.dateView.setText("昨天");
		} else if (DateUtils.formatDateAfterDays(-2,"yyyy年MM月dd日").equals(dateTime.trim())) {
			viewholder.dateView.setText("前天");
		}else{
			viewholder.dateView.setText(dateTime);
		}
	}
	
	class DateHeaderViewHolder extends RecyclerView.ViewHolder {
		public TextView dateView;
		
		public DateHeaderViewHolder(View itemView) {
			super(itemView);
			dateView = (TextView) itemView;
		}
	}
	
	public void setAdapter(EstateNewsAdapter adapter) {
		this.adapter = adapter;
	}
}
