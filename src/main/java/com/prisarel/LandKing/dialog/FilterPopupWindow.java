/*
 * Shows a filter list in a popup window, dismisses it when the area outside the list is tapped,
 * and hands the tapped item to the caller. The base class supplies the context, items, mode and
 * callback. The adapter is created in createContentView and given its listener in initViews, so
 * content creation must run first.
 */
package com.prisarel.LandKing.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.prisarel.LandKing.R;
import com.prisarel.LandKing.listener.FilterCallback;
import com.prisarel.LandKing.widget.filtertab.FilterSelection;
import com.prisarel.LandKing.widget.filtertab.adapter.FilterItemAdapter;
import com.prisarel.LandKing.widget.filtertab.base.FilterItem;

import java.util.List;

public class FilterPopupWindow extends BasePopupWindow<FilterItem> {
    private FilterItemAdapter adapter;
    private RecyclerView recyclerView;

    public FilterPopupWindow(Context context, List items, int mode, FilterCallback<FilterItem> callback) {
        super(context, items, mode, callback);
    }

    @Override
    public View createContentView() {
        // The inflated layout holds both the list and a separate outside view that covers the rest
        // of the popup, which is how outside taps are caught.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_single_select, null, false);
        recyclerView = view.findViewById(R.id.rv_content);
        adapter = new FilterItemAdapter(getContext(), getItems());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        View outsideView = view.findViewById(R.id.v_outside);
        outsideView.setOnClickListener(this::onOutsideClick);
        return view;
    }

    private void onOutsideClick(View v) {
        // The isShowing check makes a repeated tap after dismissal a no-op.
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void initViews() {
        // The adapter field is only assigned in createContentView, so this fails with a null
        // adapter if that method has not run yet.
        adapter.setListener(this::onItemSelected);
    }

    private void onItemSelected(int position) {
        // The position comes from the adapter, which was built from the same getItems() list, so
        // it indexes that list directly.
        int idValue = getItems().get(position).getId();
        String name = getItems().get(position).getItemName();
        FilterSelection tFilterSelection = new FilterSelection();
        tFilterSelection.setMode(getMode());
        tFilterSelection.setId(idValue);
        tFilterSelection.setName(name);
        // The callback gets the original list item rather than a copy, and the popup closes only
        // after the callback returns.
        getCallback().onFilterToView(getItems().get(position));
        dismiss();
    }

    @Override
    public void prepareData() {

    }
}
