/*
 * Shows a two-column grid of one user's short videos, loaded page by page for the user id in the
 * arguments. Pull-to-refresh restarts from the first page. Each reply is unwrapped to its rows, a
 * missing reply or row list counting as an empty page, and the rows are appended, with a non-empty
 * first page replacing earlier items. Tapping a video opens ShortVideoViewActivity with a copy of
 * the loaded list and the tapped position.
 */
package com.prisarel.LandKing.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.BaseEntityAdapter;
import com.prisarel.LandKing.adapter.ShVideoListAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.entity.ShortVideoEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.ui.activity.ShortVideoViewActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserShortVideoFragment extends BaseCircleFragment<ShortVideoEntity.RowsBean> {

    private String userId;

    @Override
    protected BaseEntityAdapter createAdapter() {
        return new ShVideoListAdapter(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_listendaily;
    }

    @Override
    public void initViews() {
        // getArguments() must be non-null here, or this line throws.
        userId = getArguments().getString("userId");
        super.initViews();
        mRecyclerView.setEmptyView(R.layout.view_empty);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers and footers span both columns and items take one each. For example, with
                // 0 headers, 4 items and 1 footer, position 4 gives 4-0-4=0, so it gets 2.
                if(adapter.getHeaderCount() != 0 && position < adapter.getHeaderCount()) {
                    return 2;
                }
                if(adapter.getFooterCount() != 0 && (position - adapter.getHeaderCount() - adapter.getCount()) >= 0) {
                    return 2;
                }
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.constantSelector(true))
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isRefresh -> onLoadMoreError(isRefresh), new ErrorConsumer());
        adapter.setOnItemClickListener(position -> handleItemClick(position));
    }

    private void onLoadMoreError(Boolean isRefresh) throws Exception {
        // resetPage comes first so that isFirstPage() is true during the load and the first reply
        // replaces the adapter contents.
        resetPage();
        loadData(type);
    }

    private void handleItemClick(int position) {
        Intent intent = new Intent(activity, ShortVideoViewActivity.class);
        // The extra holds a new ArrayList copy of the adapter's items, and the tapped index goes
        // under the key "position".
        intent.putExtra("data", new ArrayList(adapter.getAllData()));
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    protected void loadData(int pageNum) {
        // No progress view is shown for the first page. The request starts right after the base
        // loadData.
        super.loadData(pageNum);
        // The last two arguments are fixed at 1 and an empty string for every page.
        ApiClient.getInstance().getService().listUserVideos(userId, page, 1, "")
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.<ShortVideoEntity>create())
                .compose(this.<ShortVideoEntity>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(shortVideoEntity -> parseRows(shortVideoEntity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> showList(list), new ErrorConsumer() {
                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        // A failure on a later page keeps the loaded items and only reports the
                        // error.
                        if(isFirstPage()) {
                            showRecyclerError(mRecyclerView);
                        }
                    }
                });
    }

    private static List parseRows(ShortVideoEntity shortVideoEntity) throws Exception {
        // A null reply or null rows becomes an empty list, so showList never receives null.
        if(null == shortVideoEntity || null == shortVideoEntity.getRows()) {
            return new ArrayList();
        }
        return shortVideoEntity.getRows();
    }

    private void showList(List list) throws Exception {
        if(isFirstPage()) {
            // An empty first page switches to the empty view and returns before anything is
            // cleared or added.
            if(list.isEmpty()) {
                showRecyclerEmpty(mRecyclerView);
                return;
            }
            // The content view is restored before the adapter is cleared and refilled, in case the
            // empty or error view was showing.
            showRecyclerContent(mRecyclerView);
            adapter.clear();
        }
        adapter.addAll(list);
    }
}
