/*
 * Shows a paged two-column grid of material packs loaded from the API service, with
 * pull-to-refresh, load-more and retry. initView builds the adapter, grid layout and decorations,
 * then bindEvents subscribes to four event streams. Each handler adjusts the shared page counter
 * and calls initData. loadData requests the current page, and showData either replaces the list
 * (page 0) or appends to it. On failure, page 0 shows the error view, while later pages pause
 * load-more and step the page back. Every subscription is bound to the DESTROY event, so none
 * outlives the activity.
 */
package com.prisarel.LandKing.ui.activity;

import android.annotation.SuppressLint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.PackMaterialAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.utils.DensityUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * 群组云盘资料包列表
 */
@SuppressLint("CheckResult")
public class MaterialPackActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;
    /**
     * Page number, starting at 0. Page 0 counts as the first page (see isFirstPage).
     * Load-more adds one, and a failed load-more takes it back.
     */
    private int page = 0;//页码
    /**
     * Created in initView before bindEvents, because the load-more and error streams attach to
     * this adapter.
     */
    private PackMaterialAdapter adapter;//RecyclerView适配器

    @Override
    public int getLayout() {
        // Reuses a shared list layout, which must contain views with ids toolbar and recyclerView
        // because the binding requires both.
        return R.layout.activity_propertycollection;
    }

    @Override
    public void initView() {
        setToolBar(mToolbar, "群组云盘", false);
        // Must exist before setAdapterWithProgress and bindEvents, since both use it.
        adapter = new PackMaterialAdapter(this, true);
        mRecyclerView.setAdapterWithProgress(adapter);
        // Two columns per row; the span lookup below gives headers and footers the full width.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example with 1 header, 10 items and a footer: position 0 gets span 2, positions
                // 1 to 10 get span 1, and position 11 gets span 2 because 11 - 1 - 10 = 0.
                if (adapter.getHeaderCount() != 0 && position < adapter.getHeaderCount())//Header
                    return 2;
                if (adapter.getFooterCount() != 0 && position - adapter.getHeaderCount() - adapter.getCount() >= 0)//Footer
                    return 2;
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        // 10dp of spacing, also applied at the start edge and around the header and footer rows.
        SpaceDecoration spaceDecoration = new SpaceDecoration(DensityUtils.dp2px(this, 10.0F));
        spaceDecoration.setPaddingStart(true);
        spaceDecoration.setPaddingHeaderFooter(true);
        // White 5dp divider with no side padding; setDrawLastItem(false) leaves the last item
        // without one.
        DividerDecoration itemDecoration = new DividerDecoration(getResources().getColor(android.R.color.white), DensityUtils.dp2px(this, 5.0F), 0, 0);
        itemDecoration.setDrawLastItem(false);
        mRecyclerView.addItemDecoration(spaceDecoration);
        mRecyclerView.addItemDecoration(itemDecoration);
        // Footer shown once the adapter is told there is nothing more to load.
        adapter.setNoMore(R.layout.view_nomore);
        bindEvents();
    }

    /**
     * 注册下拉刷新、加载更多、加载出错重试和重试按钮事件
     */
    private void bindEvents() {
        // Each stream below is observed on the main thread because every handler ends up touching
        // views.
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.<Boolean>constantSelector(true))
                .compose(this.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        value -> {
                            onRefreshSuccess(value);
                        },
                        new ErrorConsumer());

        // Load-more events advance the page counter before loading.
        RxViews.loadMoreEvents(adapter, R.layout.view_loadmore)
                .compose(RxViews.<Boolean>constantSelector(false))
                .compose(this.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        value -> {
                            onLoadMore(value);
                        },
                        new ErrorConsumer());

        // A tap on the load-more error footer reloads only when the event value is true, using
        // whatever page the counter holds at that moment.
        RxViews.errorClickEvents(adapter, R.layout.view_error_loadmore)
                .compose(RxViews.<Boolean>constantSelector(false))
                .compose(this.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        value -> {
                            onLoadMoreRetry(value);
                        },
                        new ErrorConsumer());

        // The retry button inside the full-screen error view restarts from page 0.
        RxViews.errorViewClicks(mRecyclerView, R.id.tv_button_retry)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        item -> {
                            onRetryButtonClick(item);
                        },
                        new ErrorConsumer());
    }

    /**
     * 下拉刷新，从第一页重新加载
     *
     * @param value 事件值
     */
    private void onRefreshSuccess(Boolean value) throws Exception {
        // Resetting first makes loadData and showData treat the response as page 0, so the old
        // list is cleared rather than appended to.
        resetPage();
        initData();
    }

    /**
     * 加载更多
     *
     * @param value 事件值
     */
    private void onLoadMore(Boolean value) throws Exception {
        // Incremented before the request; loadData's error handler undoes this if the request
        // fails.
        page++;
        initData();
    }


    /**
     * 加载更多出错后点击重试
     *
     * @param value 事件值
     */
    private void onLoadMoreRetry(Boolean value) throws Exception {
        if (value)
            initData();
    }

    /**
     * 重试按钮点击回调
     *
     * @param item 点击事件
     */
    private void onRetryButtonClick(Object item) throws Exception {
        resetPage();
        initData();
    }

    @Override
    public void initData() {
        loadData();
    }

    /**
     * 按当前页码加载资料列表
     */
    private void loadData() {
        // The spinner appears only on page 0 with no items, so a refresh over existing data keeps
        // the list visible.
        if (isFirstPage() && adapter.getAllData().isEmpty())
            showLoadingView(mRecyclerView);
        // Passes the current page and the constant "2", runs the request on the io scheduler, and
        // converts the response to a list with ListTransformer before delivering it on the main
        // thread.
        ApiClient.getInstance().getService()
                .listMaterialCollections(page, "2")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(ListTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        list -> {
                            showData(list);
                        },
                        new ErrorConsumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // Routes every error through the overridden onError, so the page
                                // rollback below always runs.
                                onError((Throwable) o);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                                // A failed first page replaces the list with the error view, whose
                                // retry button leads to onRetryButtonClick.
                                if (isFirstPage()) {
                                    showErrorView(mRecyclerView);
                                } else {
                                    // Shows the load-more error footer and steps the counter back.
                                    // For example, if page 2 fails, page becomes 1, and the next
                                    // load-more asks for page 2 again.
                                    adapter.pauseMore();
                                    page--;
                                }
                            }
                        });
    }

    /**
     * 显示数据
     *
     * @param list 数据列表
     */
    private void showData(List list) throws Exception {
        // On page 0 old items are cleared first, so a refresh replaces the list instead of
        // duplicating it.
        if (isFirstPage()) {
            adapter.clear();
            if (list.isEmpty()) {
                // An empty first page shows the empty view and adds nothing.
                showEmptyView(mRecyclerView);
                return;
            }
            showRecyclerView(mRecyclerView);
        }
        adapter.addAll(list);
    }

    /**
     * 是否为第一页
     *
     * @return 当前页码是否为0
     */
    private boolean isFirstPage() {
        // Page 0 drives the spinner, the clearing in showData, and the choice of error handling.
        return page == 0;
    }

    /**
     * 重置当前页码
     */
    private void resetPage() {
        page = 0;
    }
}
