/*
 * Base fragment for a paged list of HomeListEntity items shown through a ChargeAdapter, with loads
 * keyed by a type value from the arguments. initViews sets up the adapter, a linear layout, a
 * no-more footer and an empty view, then calls bindEvents. bindEvents sends load-more,
 * load-more-retry and empty-view retry events to the subclass's loadData(type). Loading also
 * starts when the fragment becomes visible or is un-hidden while the adapter is empty.
 */
package com.prisarel.LandKing.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.BaseEntityAdapter;
import com.prisarel.LandKing.adapter.ChargeAdapter;
import com.prisarel.LandKing.base.BaseFragment;
import com.prisarel.LandKing.entity.HomeListEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.RxViews;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

public abstract class BaseLisDailyFragment extends BaseFragment implements ItemClickCallback<HomeListEntity> {

    @BindView(R.id.recycler_view)
    EasyRecyclerView mRecyclerView;

    protected BaseEntityAdapter adapter;

    protected int page = 0;

    protected int type;

    @Override
    public void initViews() {
        // Requires an arguments bundle. A missing key gives type 1.
        type = getArguments().getInt("type", 1);
        // Passes this fragment as the adapter's click callback, so clicks reach the
        // ItemClickCallback methods.
        adapter = new ChargeAdapter(getActivity(), this);
        mRecyclerView.setAdapterWithProgress(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter.setNoMore(R.layout.view_nomore);
        mRecyclerView.setEmptyView(R.layout.view_empty1);
        // Runs last, because the event streams need the adapter and the recycler view set above.
        bindEvents();
    }

    protected void bindEvents() {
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
    }

    //点击控件的动作监听：* 加载更多
    private void onLoadMore(Boolean b) throws Exception {
        // If the adapter holds a single item or its first item is null, it adds an empty list and
        // returns without moving page forward.
        if (adapter.getCount() == 1 || adapter.getItem(0) == null){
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
        if(b){
            loadData(type);
        }
    }

    private void onRetry(Object o) throws Exception {
        loadData(type);
    }

    protected void resetPage() {
        page = 0;
    }

    /**
     * Subclasses fetch the page named by page for the given type. isFirstPage tells them whether
     * page is 0.
     */
    protected abstract void loadData(int type);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Covers pager visibility. The null checks cover calls made before initViews, and the
            // empty check stops a filled list from loading again.
            if (mRecyclerView != null && adapter != null &&  adapter.getAllData().isEmpty()) {
                loadData(type);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
            if (!hidden) {
                // Covers show and hide transactions with the same empty-list check as
                // setUserVisibleHint.
                if (mRecyclerView != null && adapter != null &&  adapter.getAllData().isEmpty()) {
                    loadData(type);
                }
            }
    }

    protected boolean isFirstPage() {
        return page == 0;
    }

    @Override
    public int getLayoutId() {
        // BaseChainFragment uses the same layout.
        return R.layout.fragment_listendaily;
    }
}
