/*
 * A single-choice list adapter over FilterItem objects, each row shown as a padded TextView built
 * in code. A click writes the selection status into every item of the shared list, redraws all
 * rows and then notifies the listener. The list itself therefore holds the selection state.
 */
package com.prisarel.LandKing.widget.filtertab.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisarel.LandKing.R;
import com.prisarel.LandKing.widget.filtertab.base.FilterItem;

import java.util.List;

/**
 * 单选筛选列表，点击一项后标记为选中并回调位置
 */
public class FilterItemAdapter<T extends FilterItem> extends RecyclerView.Adapter<FilterItemAdapter.ItemHolder> {

    private final Context context;
    private final List<T> items;
    private OnItemSelectedListener listener;

    public FilterItemAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        // Padding of 15 dp converted to pixels.
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(textView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        T item = items.get(position);
        holder.textView.setText(item.getItemName());
        // Status 1 uses the main color; any other value uses the regular text color.
        holder.textView.setTextColor(context.getResources().getColor(item.getSelecteStatus() == 1
                ? R.color.main_color : R.color.color_2e2e2e));
        // The position is read at click time, because the position bound earlier can be stale
        // after the list changes.
        holder.textView.setOnClickListener(v -> onItemClick(holder.getAdapterPosition()));
    }

    private void onItemClick(int position) {
        // NO_POSITION means the row is no longer tied to an item, so the click is dropped.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Exactly one item ends with status 1: clicking row 2 of four gives 0, 0, 1, 0, even when
        // row 2 was already selected, and the listener is still called.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelecteStatus(i == position ? 1 : 0);
        }
        // Every row is rebound, because the color of any row may change.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return items == null ? 0 : items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ItemHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
