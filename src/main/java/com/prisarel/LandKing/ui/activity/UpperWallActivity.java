/*
 * Shows a paged list of type-80 messages read from the local database and, when page 1 loads,
 * marks every unread message of that type as read. page is the only pagination state: refresh
 * resets it to 1, load-more increments it, and a failed later-page load decrements it. initData is
 * the one load path for the first load, refresh, load-more and both retry actions. Whether page
 * equals 1 decides between the full-screen loading and error views and the adapter's footer
 * states.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.orhanobut.logger.Logger;
import com.pushtorefresh.storio3.sqlite.queries.RawQuery;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.UpperWallAdapter;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.glidemodel.db.DbService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * 上墙榜
 */

public class UpperWallActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title_root)
    AppBarLayout mTitleRoot;
    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;

    private UpperWallAdapter adapter;

    /**
     * messageType selects the database query and page starts at 1.
     */
    private int messageType = 80;
    private int page = 1;

    @Override
    public int getLayout() {
        return R.layout.activity_propertycollection;
    }

    @Override
    public void initView() {
        setToolBar(mToolbar, "上墙榜", false);
        adapter = new UpperWallAdapter(this);
        mRecyclerView.setAdapterWithProgress(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // setNoMore registers the footer layout shown once the adapter has no further items.
        adapter.setNoMore(R.layout.view_nomore);

        // bindEvents runs after the adapter exists because the load-more and error-click streams
        // attach to it.
        bindEvents();
    }

    @Override
    public void initData() {
        // The full loading view is used only for page 1; later pages rely on the adapter's
        // load-more footer.
        if (isFirstPage()) {
            showLoadingView(mRecyclerView);
        }

        // markMessagesRead sits before observeOn, so its blocking update runs on whatever thread
        // the query emits on, before the list reaches the main thread.
        DbService.shareInstance()
                .getOtherTypeFirstMessage(messageType, page)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .map((Function<List, List>) this::markMessagesRead)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showMessages, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        // Example: a failed load-more on page 3 pauses the footer and sets page
                        // back to 2, so the next load-more asks for page 3 again.
                        if (isFirstPage()) {
                            showErrorView(mRecyclerView);
                        } else {
                            adapter.pauseMore();
                            page--;
                        }
                    }
                });
    }

    private List markMessagesRead(List messages) throws Exception {
        // Only page 1 triggers the update, so the first load and each refresh mark messages read
        // but paging further does not.
        if (page != 1) {
            return messages;
        }

        // The statement sets read to 1 on every message_entity row with read 0 and type 80,
        // whatever page was fetched; the literal 80 matches messageType's initial value.
        String sql = String.format("UPDATE %s SET %s = %s WHERE %s = %s AND %s = %s",
                "message_entity",
                "read", 1,
                "read", 0,
                "type", 80);

        // executeAsBlocking waits for the update to finish before the list is passed on.
        DbService.shareInstance().getStorIOSQLite()
                .executeSQL()
                .withQuery(RawQuery.builder()
                        .query(sql)
                        .build())
                .prepare()
                .executeAsBlocking();

        return messages;
    }

    private void showMessages(List messages) throws Exception {
        // Page 1 replaces the list so a refresh drops old rows; later pages append.
        if (isFirstPage()) {
            showRecyclerView(mRecyclerView);
            adapter.clear();
        }

        adapter.addAll(messages);
    }

    private void bindEvents() {

        // If the empty view or its TextView cannot be found, the error is only logged and the
        // screen still loads.
        try {
            TextView emptyContent = (TextView) mRecyclerView.getEmptyView().findViewById(R.id.tv_empty_content);
            emptyContent.setText("暂无新上墙内容");
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }

        // Pull-to-refresh reloads from page 1 using the given refresh colours.
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.constantSelector(true))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefresh, new ErrorConsumer());

        // Reaching the load-more footer advances page before loading.
        RxViews.loadMoreEvents(adapter, R.layout.view_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadMore, new ErrorConsumer());

        // Tapping the load-more error footer retries, but onLoadMoreRetry reloads only when the
        // emitted flag is true.
        RxViews.errorClickEvents(adapter, R.layout.view_error_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadMoreRetry, new ErrorConsumer());

        // The full error view's retry button reloads the current page, which is page 1 since that
        // view appears only after a failed first page.
        RxViews.errorViewClicks(mRecyclerView, R.id.tv_button_retry)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRetry, new ErrorConsumer());
    }

    private void onRefresh(Boolean isFirstPage) throws Exception {
        resetPage();
        initData();
    }

    private void onLoadMore(Boolean isFirstPage) throws Exception {
        // Incremented before the load; initData's error path undoes it if this page fails.
        page++;
        initData();
    }

    private void onLoadMoreRetry(Boolean retry) throws Exception {
        if (retry) {
            initData();
        }
    }

    private void onRetry(Object object) throws Exception {
        initData();
    }

    private boolean isFirstPage() {
        return page == 1;
    }

    private void resetPage() {
        page = 1;
    }
}
