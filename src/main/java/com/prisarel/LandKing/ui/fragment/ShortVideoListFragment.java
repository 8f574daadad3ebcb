/*
 * Shows a two-column grid of short videos that match a search keyword, loaded page by page. The
 * keyword comes from the arguments or from setKeyword, and refresh() restarts from the first page
 * with whatever keyword is set. Each reply is unwrapped to its rows, a missing reply or row list
 * counting as an empty page, and the rows are added to the adapter; the first page replaces what
 * was there. Tapping a video passes the whole loaded list, the tapped position and the current
 * page to a view opened through the URL router.
 */
package com.prisarel.LandKing.ui.fragment;

import android.content.Intent;
import android.net.Uri;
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
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.UrlRouter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ShortVideoListFragment extends BaseCircleFragment<ShortVideoEntity.RowsBean> {

    private String userId;
    /**
     * It is empty when no keyword is given, and it is sent as it is with every request.
     */
    private String keyword = "";//搜索词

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
        // Arguments are optional here. Without them, keyword stays empty and userId stays null.
        if(null != getArguments()) {
            keyword = getArguments().getString("keyword", "");
            userId = getArguments().getString("userId");
        }
        super.initViews();
        mRecyclerView.setEmptyView(R.layout.view_empty);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers and footers span both columns and items take one each. For example, with
                // 1 header, 6 items and 1 footer, position 0 gives 2, positions 1 to 6 give 1, and
                // position 7 gives 7-1-6=0, so it gets 2.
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

    public void setKeyword(String keyword) {
        // This only stores the keyword. refresh() must be called to load results for it.
        this.keyword = keyword;
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        // Each pull-to-refresh event is mapped to true and calls refresh().
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.constantSelector(true))
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isRefresh -> onLoadMoreError(isRefresh), new ErrorConsumer());
        adapter.setOnItemClickListener(position -> handleItemClick(position));
    }

    private void onLoadMoreError(Boolean isRefresh) throws Exception {
        refresh();
    }

    private void handleItemClick(int position) {
        // The route is filled with 0 and an empty string. new ArrayList makes the extra a separate
        // list from the adapter's own.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(UrlRouter.getUrl("shortVideo"), 0, "")));
        intent.putExtra("data", new ArrayList<>(adapter.getAllData()));
        intent.putExtra("currentPosition", position);
        intent.putExtra("pager", page);
        CommonUtils.startIntentInApp(activity, intent);
    }

    public void refresh() {
        // resetPage comes first so that isFirstPage() is true during the load, which shows the
        // progress view and replaces the adapter contents.
        resetPage();
        loadData(type);
    }

    @Override
    protected void loadData(int pageNum) {
        super.loadData(pageNum);
        if(isFirstPage()) {
            showRecyclerProgress(mRecyclerView);
        }
        // The keyword is read when the request is built, so a keyword set during a load applies
        // from the next load.
        ApiClient.getInstance().getService().listVideoFlow(page, keyword, "")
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
        // The adapter is cleared whenever a first page arrives. An empty first page
        // shows the empty view and leaves the adapter empty.
        if(isFirstPage()) {
            if(list.isEmpty()) {
                adapter.clear();
                showRecyclerEmpty(mRecyclerView);
                return;
            }
            // The content view is restored before items are added, in case the empty or error view
            // was showing.
            showRecyclerContent(mRecyclerView);
            adapter.clear();
        }
        adapter.addAll(list);
    }
}
