/*
 * Shows a paged list of articles requested from the API service, either by an article id or by a
 * user id, both read from the launching Uri or from Intent extras. initView reads those parameters
 * and sets up the toolbar and adapter, then bindEvents connects pull-to-refresh, load-more, retry
 * and item clicks to loadArticles. pageNo is the shared state: refresh sets it to 0, load-more
 * increments it, and a failed later page rolls it back. showArticles clears the adapter and
 * chooses the empty view or the list view only when on page 0. A share-button click stores
 * clickedPosition; when an event-bus event arrives and the share target class matches, that item's
 * share is reported and its count is increased.
 */
package com.prisarel.LandKing.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.AutherArticleAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.entity.AuthorArticleEntity;
import com.prisarel.LandKing.entity.BaseListEntity;
import com.prisarel.LandKing.event.EventBase;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.UrlRouter;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * @describe 文章列表
 */

public class FishCollsArticleActivity extends BaseActivity implements ItemClickCallback<AuthorArticleEntity> {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mRecyclerView)
    EasyRecyclerView mRecyclerView;
    private AutherArticleAdapter adapter;
    //当前页码
    private int pageNo = 0;
    //点击的项下标
    private int clickedPosition;
    /**
     * -1 means no usable id. It chooses which listing request loadArticles sends: type 3 with this
     * id, or type 4 with userId.
     */
    private int articleId;
    //用户ID
    private String userId;

    @Override
    public int getLayout() {
        return R.layout.activity_propertycollection;
    }

    @Override
    public void initView() {
        //获取Uri
        String title = "";
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            try {
                // Integer.parseInt throws NumberFormatException when the "id" parameter is absent
                // (null) or not numeric, so the catch maps both cases to -1.
                articleId = Integer.parseInt(uri.getQueryParameter("id"));
            } catch (Exception e) {
                articleId = -1;
            }
            userId = uri.getQueryParameter("userId");
            title = uri.getQueryParameter("title");
        } else {
            // Without a Uri the values come from extras, and -1 is the default when "id" is
            // absent.
            articleId = intent.getIntExtra("id", -1);
            userId = intent.getStringExtra("userId");
            title = intent.getStringExtra("title");
        }

        // The fixed title is used when the title parameter is null or empty.
        setToolBar(mToolbar, TextUtils.isEmpty(title) ? "趣者授渔" : title, false);
        adapter = new AutherArticleAdapter(this, this);
        mRecyclerView.setAdapterWithProgress(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter.setNoMore(R.layout.view_nomore);

        // Must run after adapter and mRecyclerView are set up, because every stream it subscribes
        // to is built from them.
        bindEvents();
    }

    /**
     * EasyRecyclerView 点击事件
     */
    private void bindEvents() {
        //刷新
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.constantSelector(true))
                .compose(this.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::refreshArticles, new ErrorConsumer());
        //加载更多
        RxViews.loadMoreEvents(adapter, R.layout.view_loadmore)
                .compose(RxViews.<Boolean>constantSelector(false))
                .compose(this.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::loadMoreArticles, new ErrorConsumer());
        //错误点击事件
        RxViews.errorClickEvents(adapter, R.layout.view_error_loadmore)
                .compose(RxViews.<Boolean>constantSelector(false))
                .compose(this.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadMoreRetry, new ErrorConsumer());
        //错误视图重试按钮的点击事件。监听发射出的数据
        RxViews.errorViewClicks(mRecyclerView, R.id.tv_button_retry)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::retryLoad, new ErrorConsumer());
        //Item点击事件
        adapter.setOnItemClickListener(this::handleItemClick);

        // Bus events are throttled and keep only the latest under backpressure. Every EventBase
        // reaches onEventReceived, which decides whether it concerns this screen.
        EventBus.getInstance().observe(EventBase.class)
                .compose(ThrottleTransformer.create())
                .toFlowable(BackpressureStrategy.LATEST)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEventReceived, new ErrorConsumer());
    }

    /**
     * 刷新
     */
    private void refreshArticles(Boolean aBoolean) throws Exception {
        // Resetting first makes isFirstPage true, so showArticles replaces the old items instead
        // of appending.
        resetPage();
        loadArticles();
    }

    /**
     * 加载更多
     */
    private void loadMoreArticles(Boolean aBoolean) throws Exception {
        // Advances before the request. If the request fails, the error handler in loadArticles
        // decrements pageNo again because this is not the first page.
        pageNo++;
        loadArticles();
    }

    /**
     * 加载更多出错后点击重新加载
     */
    private void onLoadMoreRetry(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            loadArticles();
        }
    }

    /**
     * 重新加载
     */
    private void retryLoad(Object o) throws Exception {
        // Triggered from the full-screen error view, which is shown only after a first-page
        // failure, so pageNo is still 0 here.
        loadArticles();
    }

    /** Item点击事件 */
    private void handleItemClick(int position) {
        AuthorArticleEntity articleEntity = adapter.getItem(position);
        // The item's id is formatted into the "articleDetail" route template, and the resulting
        // Uri is opened.
        CommonUtils.openUri(this, Uri.parse(String.format(UrlRouter.getUrl("articleDetail"), articleEntity.getId())));
    }

    /**
     * 通知事件
     */
    private void onEventReceived(EventBase eventBase) throws Exception {
        // True only when the class recorded as the share target is this activity's class or a
        // subclass of it. onClickLisntenCallBack passes getClass() to the share dialog for this
        // purpose.
        if (getClass().isAssignableFrom(DialogHelper.getShareTargetClass())) {
            recordShare();
        }
    }

    /**
     * 分享成功，更新分享数
     */
    private void recordShare() {
        // clickedPosition holds the row from the last onClickLisntenCallBack. Type code 2 and that
        // item's id are sent.
        ApiClient.getInstance().getService().shareContent(2, adapter.getItem(clickedPosition).getId(), false)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.<Object>create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onShareSuccess, new ErrorConsumer());
    }

    private void onShareSuccess(Object object) throws Exception {
        // Increments the count locally instead of reloading the list, and redraws only that row.
        adapter.getItem(clickedPosition).setShareNum(adapter.getItem(clickedPosition).getShareNum() + 1);
        adapter.notifyItemChanged(clickedPosition);
    }

    @Override
    public void initData() {
        // The first load runs with pageNo 0, so the full loading view appears.
        loadArticles();
    }

    /**
     * 刷新文章列表
     */
    private void loadArticles() {
        // Only the first page replaces the screen with a loading view. Later pages rely on the
        // adapter's load-more footer.
        if (isFirstPage()) {
            showLoadingView(mRecyclerView);
        }
        Observable<BaseListEntity<AuthorArticleEntity>> observable;
        // Example: with articleId 12 the call is (3, "", "12", pageNo). With articleId -1 it is
        // (4, userId, "-1", pageNo).
        if (articleId != -1)
            observable = ApiClient.getInstance().getService().listUserArticles(3, "",
                    String.valueOf(articleId), pageNo);
        else observable = ApiClient.getInstance().getService().listUserArticles(4, userId,
                String.valueOf(articleId), pageNo);
        // The request runs on the IO thread and ListTransformer turns the response into a List.
        // The stream is dropped at DESTROY and delivers results on the main thread.
        observable.subscribeOn(Schedulers.io())
                .compose(ListTransformer.<AuthorArticleEntity>create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showArticles, new ErrorConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Routes every failure through onError below, so the page-specific
                        // handling always runs.
                        onError((Throwable) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        //第一页加载显示错误信息
                        if (isFirstPage()) {
                            // A first-page failure replaces the list with the error view, whose
                            // retry button leads to retryLoad.
                            showErrorView(mRecyclerView);
                        } else {
                            // A later-page failure pauses the load-more footer and undoes the
                            // increment made by loadMoreArticles.
                            adapter.pauseMore();
                            pageNo--;
                        }
                    }
                });
    }

    /**
     * 设置文章
     */
    private void showArticles(List<AuthorArticleEntity> result) throws Exception {
        if (isFirstPage()) {
            // On the first page, old items are removed. An empty result shows the empty view and
            // returns before anything is added.
            adapter.clear();
            if (result.isEmpty()) {
                showEmptyView(mRecyclerView);
                return;
            }
            showRecyclerView(mRecyclerView);
        }
        // Later pages are appended after the items already shown.
        adapter.addAll(result);
    }

    /**
     * 是否是第一页
     */
    private boolean isFirstPage() {
        return pageNo == 0 ? true : false;
    }

    /**
     * 重置页数
     */
    private void resetPage() {
        pageNo = 0;
    }

    @Override
    public void onClickLisntenCallBack(View view, int position, AuthorArticleEntity entity) {
        // Stored so that recordShare and onShareSuccess, which run after the share finishes, know
        // which row to update.
        clickedPosition = position;
        //点击View的Id
        int id = view.getId();
        switch (id) {
            case R.id.layout_share://点击分享按钮

                String title = entity == null ? "" : entity.getTitle();
                String content = entity == null ? "" : entity.getDescription();
                String url = entity.getAvatar();//图片
                String targetUrl = entity.getUrl();
                // getClass() is passed as the share target, which lets onEventReceived later
                // recognise an event meant for this screen.
                DialogHelper.showShare(getSupportFragmentManager(), title, content, url, targetUrl, getClass());

                break;
            case R.id.img_header://点击头像

                // The author id is passed as a string. With no break, the code falls into default,
                // which only breaks.
                DialogHelper.openPersonalCenter(this, String.valueOf(entity.getAuthor()), false ,2);
            default:
                break;
        }
    }
}
