/*
 * Drives a paged list on an EasyRecyclerView. Subclasses supply the adapter in initAdapter() and
 * fetch rows in loadData(). This class turns pull-to-refresh, load-more, retry and empty-view
 * clicks into changes of the page counter, each followed by loadData(). Every event subscription
 * ends when the fragment's view is destroyed. The user id, self flag and type are state for
 * subclasses to read while loading.
 */
package com.prisarel.LandKing.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.BaseEntityAdapter;
import com.prisarel.LandKing.base.BaseFragment;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.glidemodel.base.AppState;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Base for paged lists. The page counter starts at 0, which is the first page, again whenever the
 * views are built (a rebuilt tab loads from its first page), and subclasses read it in loadData().
 */
public abstract class MyProfessionalBaseFragment<T> extends BaseFragment {

    /**
     * Created by the subclass in initAdapter(). bindEvents() dereferences it, so it must be set
     * before bindEvents() runs.
     */
    protected BaseEntityAdapter<T> adapter;
    protected int page = 0;
    @BindView(R.id.mRecyclerView)
    EasyRecyclerView mRecyclerView;
    protected String userId;
    protected boolean isSelf;
    protected int type;

    @Override
    public int getLayoutId() {
        // Reads the list type from the fragment arguments as a side effect of asking for the
        // layout, and falls back to 1 when the key is absent.
        type = getArguments().getInt("type", 1);
        return R.layout.fragment_listendaily;
    }

    @Override
    public void initViews() {
        resetPage();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setEmptyView(R.layout.view_empty1);
        // Runs after the layout manager and empty view are set and before showRecyclerEmpty(), so
        // the subclass attaches its adapter to an already configured list.
        initAdapter();
        showRecyclerEmpty(mRecyclerView);
    }

    /**
     * Each stream is bound until DESTROY_VIEW, so no handler fires into a destroyed view.
     */
    protected void bindEvents() {
        adapter.setNoMore(R.layout.view_nomore);

        RxViews.emptyViewClicks(mRecyclerView, R.id.img_empty_content)
                .compose(this.<Object>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .compose(ThrottleTransformer.create())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        onEmptyClick();
                    }
                });

        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.<Boolean>constantSelector(true))
                .compose(this.<Boolean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefresh, new ErrorConsumer());

        RxViews.loadMoreEvents(adapter, R.layout.view_loadmore)
                .compose(RxViews.<Boolean>constantSelector(false))
                .compose(this.<Boolean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadMore, new ErrorConsumer());

        RxViews.errorClickEvents(adapter, R.layout.view_error_loadmore)
                .compose(RxViews.<Boolean>constantSelector(false))
                .compose(this.<Boolean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadMoreRetry, new ErrorConsumer());

        RxViews.errorViewClicks(mRecyclerView, R.id.tv_button_retry)
                .compose(this.<Object>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRetryClick, new ErrorConsumer());

        adapter.setOnItemClickListener(this::handleItemClick);
    }

    private void onRefresh(Boolean refreshed) throws Exception {
        resetPage();
        loadData();
    }

    /**
     * Advances the counter before loading, so from page 0 the next loadData() sees page 1. The
     * counter is not rolled back on failure, so a retry requests that same page.
     */
    private void onLoadMore(Boolean refreshed) throws Exception {
        page++;
        loadData();
    }

    /**
     * Reloads without touching page, repeating the request that failed. It does nothing when the
     * emitted value is false.
     */
    private void onLoadMoreRetry(Boolean retried) throws Exception {
        if (retried) {
            loadData();
        }
    }

    /**
     * Reloads the current page as it stands, without resetting to the first page.
     */
    private void onRetryClick(Object value) throws Exception {
        loadData();
    }

    private void handleItemClick(int position) {
        onItemClick(position);
    }

    protected void resetPage() {
        page = 0;
    }

    /**
     * True only while page is 0, that is, after a reset and before any load-more.
     */
    protected boolean isFirstPage() {
        return page == 0;
    }

    protected abstract void loadData();

    /*列表为空是点击*/
    protected abstract void onEmptyClick();

    protected abstract void initAdapter();

    protected void onItemClick(int position) {
    }

    /**
     * Calling this after setUserId() overrides the flag that setUserId() derived.
     */
    public void setIsSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    // Remembers the shown user and whether it is the current user
    public void setUserId(String userId) {
        this.userId = userId;
        // Compares with the current app user's id. A null userId makes equals() false, so isSelf
        // becomes false.
        if (AppState.getUserId().equals(userId)) {
            isSelf = true;
        } else {
            isSelf = false;
        }
    }
}
