/*
 * Lists either the user's submitted questions or error reports, page by page from the API with ten
 * items per request. The mode comes from the host of the intent's data URI and is stored as the
 * toolbar title, which initData then compares to pick the request. Refresh and error-view retry
 * restart at page 1, load-more advances the page, and a new intent re-reads the mode and reloads.
 * Both display methods clear the adapter on page 1 and show an empty view when that first page has
 * no items.
 */
package com.prisarel.LandKing.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.adapter.MyInquireAdapter;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.RxViews;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyInquireActivity extends BaseActivity {

    @BindView(R.id.mRecyclerView) EasyRecyclerView mRecyclerView;
    private MyInquireAdapter inquireAdapter;
    @BindView(R.id.mToolbar) Toolbar mToolbar;

    /**
     * pageSize is sent unchanged with every request; only page moves.
     */
    private int page = 1, pageSize = 10;
    private String title;

    @Override
    public int getLayout() {
        return R.layout.activity_propertycollection;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the mode before reloading, so one running activity can switch between questions
        // and reports.
        applyTitleFromIntent(intent);
        page = 1;
        initData();
    }

    private void applyTitleFromIntent(Intent intent) {
        Uri uri = intent.getData();
        // Without a data URI the title keeps its previous value. On first launch that is null,
        // which makes initData load reports.
        if (uri != null) {
            String host = uri.getHost();
            if ("myQuestions".equals(host)) {
                title = "出题查询";
            } else {
                title = "报错查询";
            }
        }
        setToolBar(mToolbar, title,false);
    }

    @Override
    public void initView() {
        applyTitleFromIntent(getIntent());
        // The adapter receives the title, so applyTitleFromIntent must run before it is created.
        inquireAdapter = new MyInquireAdapter(this, title);
        mRecyclerView.setAdapterWithProgress(inquireAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        inquireAdapter.setNoMore(R.layout.view_nomore);
        bindEvents();
    }

    //数据变更监听
    private void bindEvents(){
        //刷新
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.constantSelector(true))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefresh, new ErrorConsumer());

        //FootView 加载更多
        RxViews.loadMoreEvents(inquireAdapter, R.layout.view_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadMore, new ErrorConsumer());

        //错误处理
        RxViews.errorClickEvents(inquireAdapter, R.layout.view_error_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadMoreRetry, new ErrorConsumer());

        RxViews.errorViewClicks(mRecyclerView, R.id.tv_button_retry)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRetryClick, new ErrorConsumer());

    }

    private void onRefresh(Boolean refresh) throws Exception {
        // Page 1 makes the display method clear the adapter before adding the new batch.
        page = 1;
        initData();
    }

    private void onLoadMore(Boolean loadMore) throws Exception {
        page++;
        initData();
    }

    private void onLoadMoreRetry(Boolean retry) throws Exception {

        if (retry) {
            initData();
        }
    }

    private void onRetryClick(Object object) throws Exception {
        // Unlike onLoadMoreRetry, this restarts from the first page.
        page = 1;
        initData();
    }

    @Override
    public void initData() {
        // The mode is found by comparing against the exact title text set in applyTitleFromIntent,
        // so the two strings must stay identical.
        if("出题查询".equals(title)){
            loadQuestions();
        }else {
            loadReports();
        }

    }

    //获取用户出题
    private void loadQuestions() {
        // The request runs on the IO scheduler, and the list reaches showQuestions on the main
        // thread until the activity is destroyed.
        ApiClient.getInstance()
                .getService()
                .listUserQuestions(page,pageSize)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> showQuestions(list), new ErrorConsumer(){
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        toast("获取用户出题失败");
                    }
                });
    }

    //显示出题列表
    private void showQuestions(List lists) throws Exception {
        // Only the first page can show the empty view. An empty later page adds nothing and leaves
        // the current rows in place.
        if (page == 1) {
            inquireAdapter.clear();
            if(lists.isEmpty()){
                showEmptyView(mRecyclerView);
                return;
            }else {
                showRecyclerView(mRecyclerView);
            }
        }
        inquireAdapter.addAll(lists);
    }

    //查询报错
    private void loadReports() {
        // Same pipeline as loadQuestions, but it requests the user's error reports.
        ApiClient.getInstance()
                .getService()
                .listUserErrors(page,pageSize)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> showReports(list), new ErrorConsumer(){
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        toast("获取用户出题失败");
                    }
                });
    }

    //显示报错
    private void showReports(List lists) throws Exception {
        // Follows the same first-page rules as showQuestions: clear, then either the empty view or
        // the list.
        if (page == 1) {
            inquireAdapter.clear();
            if(lists.isEmpty()){
                showEmptyView(mRecyclerView);
                return;
            }else {
                showRecyclerView(mRecyclerView);
            }
        }
        inquireAdapter.addAll(lists);
    }



}
