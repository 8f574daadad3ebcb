/*
 * Base for the app's list adapters built on the EasyRecyclerView array adapter. It holds an
 * optional item-click callback that subclasses can use, gives null items a fixed view type, and
 * replaces one item with a batch in place. It also provides an empty-state holder. Subclasses
 * create their own holders and may override the no-op scroll and tracking hooks.
 */
package com.prisarel.LandKing.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.prisarel.LandKing.R;

import java.util.List;

public abstract class BaseEntityAdapter<T> extends RecyclerArrayAdapter<T> {
    public static final String ADAPTER_TAG = "com.prisarel.LandKing.adapter.h";
    private final Object lock = new Object();

    public BaseEntityAdapter(Context context) {
        super(context);
    }
    
    public BaseEntityAdapter(Context context, com.prisarel.LandKing.listener.ItemClickCallback<T> listener) {
        super(context);
        this.listener = listener;
    }

    protected com.prisarel.LandKing.listener.ItemClickCallback<T> listener;

    /**
     * 数据项为空时返回占位视图类型
     *
     * @param position 当前指向的位置
     */
    @Override
    public int getViewType(int position) {
        // Null items get the fixed type 999999, and every other item keeps the library's type.
        T item = getItem(position);
        if (item == null) {
            return 999999;
        }
        return super.getViewType(position);
    }

    /**
     * 替换指定位置的项
     *
     * @param newItems 新项
     * @param position 要替换的位置
     */
    public void replaceItem(List<T> newItems, int position) {
        // Removal comes first so the batch lands at the same index. One item becomes
        // newItems.size() items, so replacing position 2 with three items pushes every later item
        // back by two.
        remove(position);
        insertAll(newItems, position);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        super.setOnItemClickListener(itemClickListener);
    }

    public void setListener(com.prisarel.LandKing.listener.ItemClickCallback<T> listener) {
        this.listener = listener;
    }

    // 默认不处理
    public void onRecyclerScrolled(RecyclerView recyclerView, int rowIndex) {
    }

    // 默认不处理
    public void onEventTracked(String itemId, Activity activity, RecyclerView recyclerView, int position, boolean partIsInView) {
    }

    public static class EmptyViewHolder extends BindingViewHolder {

        public EmptyViewHolder(ViewGroup parent,com.prisarel.LandKing.listener.ItemClickCallback listener) {
            super(parent, R.layout.view_empty,listener);
        }
        public EmptyViewHolder(ViewGroup parent) {
            super(parent, R.layout.view_empty);
        }
    }
}
