/*
 * Base fragment for a paged list whose adapter comes from the subclass and whose loads are keyed
 * by a type value taken from the arguments. initViews builds and attaches the adapter, a linear
 * layout, a no-more footer and an empty view, then calls bindEvents. bindEvents sends load-more,
 * load-more-retry and empty-view retry events to loadData(type), and item clicks to onItemClick2.
 * When the fragment becomes visible with an empty adapter it also calls loadData. Here loadData
 * does nothing, so a subclass override does the loading.
 */
package com.prisarel.LandKing.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.BaseEntityAdapter;
import com.prisarel.LandKing.base.BaseFragment;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.listener.ErrorConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

public abstract class BaseCircleFragment<T> extends BaseFragment {

    @BindView(R.id.recycler_view)
    EasyRecyclerView mRecyclerView;
    protected LinearLayoutManager layoutManager;
    protected BaseEntityAdapter<T> adapter;
    protected int page = 0;
    protected String tag;
    protected int type;

    @Override
    public void initViews() {
        // Missing key gives type 1, while a missing bundle leaves type at 0.
        if (getArguments() != null)
            type = getArguments().getInt("type", 1);
        adapter = createAdapter();
        mRecyclerView.setAdapterWithProgress(adapter);
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter.setNoMore(R.layout.view_nomore);
        mRecyclerView.setEmptyView(R.layout.view_empty1);
        showRecyclerEmpty(mRecyclerView);
        // Runs last, because the event streams need the adapter and the recycler view set above.
        bindEvents();
    }

    protected void bindEvents() {
        //加载更多事件设置
        RxViews.loadMoreEvents(adapter, R.layout.view_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadMore,new ErrorConsumer());

        //加载更多失败是进行重试
        RxViews.errorClickEvents(adapter, R.layout.view_error_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadMoreError,new ErrorConsumer());

        //空白时重试
        RxViews.errorViewClicks(mRecyclerView, R.id.tv_button_retry)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRetry,new ErrorConsumer());

        //Item
        adapter.setOnItemClickListener(this::handleItemClick);

    }

    //点击控件的动作监听：* 加载更多
    private void onLoadMore(Boolean b) throws Exception {
        // If the adapter holds a single item or its first item is null, it adds an empty list and
        // returns without moving page forward.
        if (adapter.getCount() == 1 || adapter.getItem(0) == null) {
            adapter.addAll(new ArrayList<>());
            return;
        }
        //逐页加载
        page++;
        loadData(type);
    }

    //点击控件的动作监听：加载更多出错
    private void onLoadMoreError(Boolean b) throws Exception {
        // Loads only when true arrives, and the same page is requested again.
        if (b) {
            loadData(type);
        }
    }

    private void onRetry(Object o) throws Exception {
        loadData(type);
    }

    /**
     * Empty default that receives the clicked position. Subclasses override it.
     */
    protected void onItemClick2(int position) {

    }

    private void handleItemClick(final int position) {
        onItemClick2(position);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The null checks cover calls that arrive before initViews has run. Data is loaded
            // only when nothing is shown yet, so showing the fragment again does not reload a list
            // that is already filled.
            if (mRecyclerView != null && adapter != null && adapter.getAllData().isEmpty()) {
                loadData(type);
            }
        }
    }

    //重置当前页码
    protected void resetPage() {
        page = 0;
    }

    protected abstract BaseEntityAdapter createAdapter();

    protected boolean isFirstPage() {
        return page == 0;
    }

    protected void loadData(int type) {
    }
}
