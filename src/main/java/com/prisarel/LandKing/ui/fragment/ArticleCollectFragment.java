/*
 * Shows the user's collected articles as a paged list and lets the user remove an article from it.
 * Loading starts in initViews and again on each pull-to-refresh. Each load requests a page of
 * articles, marks every returned entity as collected and hands the list to onDataLoaded, which
 * replaces the adapter contents on the first page and appends on later pages. Tapping a row opens
 * the article route, tapping the avatar opens a personal-center dialog, and tapping the collect
 * area sends a toggle request whose success resets paging, posts an event on EventBus and reloads.
 * Every subscription is bound to DESTROY_VIEW, so its callbacks stop once the view is destroyed.
 */
package com.prisarel.LandKing.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.BaseEntityAdapter;
import com.prisarel.LandKing.adapter.FishCollsAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.entity.AuthorArticleEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.ui.activity.LoginPassActivity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.AppState;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 文章收藏
 */
public class ArticleCollectFragment extends BaseCircleFragment<AuthorArticleEntity> implements ItemClickCallback {


    /**
     * Receives clicks on a row's child views from FishCollsAdapter; info is cast to
     * AuthorArticleEntity, so the adapter must pass that type.
     */
    @Override
    public void onClickLisntenCallBack(View view, int position, Object info) {
        onItemChildClick(view, position, (AuthorArticleEntity) info);
    }

    @Override
    protected BaseEntityAdapter createAdapter() {
        return new FishCollsAdapter(activity, this);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The empty view's text is set before the first load, so an empty first result already
        // shows the message that matches the login state.
        updateEmptyView();
        showRecyclerProgress(mRecyclerView);
        loadData(type);
    }

    /**
     * 更新空视图
     */
    private void updateEmptyView() {
        // Returns without a change when the list, its empty view or either of the two child views
        // is missing.
        if (mRecyclerView == null || mRecyclerView.getEmptyView() == null)
            return;
        TextView tvEmpty = mRecyclerView.getEmptyView().findViewById(R.id.tv_empty_content);
        ImageView imgEmpty = mRecyclerView.getEmptyView().findViewById(R.id.img_empty_content);

        if (tvEmpty == null || imgEmpty == null)
            return;

        // This message uses isLoginValid, while the click handlers check hasLoginCredentials; the
        // image is made visible in both branches and only its resource differs.
        if (!AppState.isLoginValid()) {
            tvEmpty.setText("您都不登录，怎么收藏呢~");
            imgEmpty.setVisibility(View.VISIBLE);
            imgEmpty.setImageResource(R.mipmap.ic_login_notify);
        } else {
            tvEmpty.setText("暂无收藏的文章哦");
            imgEmpty.setVisibility(View.VISIBLE);
            imgEmpty.setImageResource(R.mipmap.ic_question_view);
        }
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        //点击空内容页面
        RxViews.emptyViewClicks(mRecyclerView, R.id.img_empty_content)
                .compose(this.<Object>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .compose(ThrottleTransformer.create())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object unused) {
                        // A throttled tap on the empty-view image leads to openCircle, which sends
                        // a user without credentials to the login screen instead.
                        openCircle();
                    }
                });

        // Each pull-to-refresh arrives as a Boolean that onLoadMoreError ignores before it
        // restarts the list.
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.<Boolean>constantSelector(true))
                .compose(this.<Boolean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean b) throws Exception {
                        onLoadMoreError(b);
                    }
                }, new ErrorConsumer());
    }


    /**
     * Runs on refresh: paging is reset before loadData is called, so the request is built for the
     * reset page and not the last one loaded.
     */
    private void onLoadMoreError(Boolean p1) throws Exception {
        resetPage();
        loadData(type);
    }

    @Override
    protected void onItemClick2(int position) {
        // Formats the articleDetail route template with the tapped item's id and opens the
        // resulting Uri.
        CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("articleDetail"), adapter.getItem(position).getId())));
    }


    private void openCircle() {
        // Without credentials the login activity is started and the circle route is not opened.
        if (!AppState.hasLoginCredentials()) {
            startActivity(new Intent(activity, LoginPassActivity.class));
            return;
        }
        CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("estateCircle"), 6)));
    }

    @Override
    protected void loadData(int pageNum) {
        // The base class runs first; the request reads the page field, not the pageNum argument,
        // and the progress view is shown only for a first-page load.
        super.loadData(pageNum);
        if (isFirstPage())
            showRecyclerProgress(mRecyclerView);
        ApiClient.getInstance().getService().listUserArticles(4, "", "", page)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.<AuthorArticleEntity>create())
                .compose(this.<List<AuthorArticleEntity>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(new Function<List<AuthorArticleEntity>, List<AuthorArticleEntity>>() {
                    @Override
                    public List<AuthorArticleEntity> apply(List<AuthorArticleEntity> 问答Entities) throws Exception {
                        // Every returned entity is marked as collected before it reaches the
                        // adapter.
                        for (AuthorArticleEntity questionEntity : 问答Entities) {
                            questionEntity.setCollect(true);
                        }
                        return 问答Entities;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AuthorArticleEntity>>() {
                    @Override
                    public void accept(List<AuthorArticleEntity> entities) throws Exception {
                        onDataLoaded(entities);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A failed later page leaves the rows already shown and only goes through
                        // ErrorConsumer; only a failed first page swaps in the error view.
                        if (isFirstPage()) {
                            showRecyclerError(mRecyclerView);
                        }
                    }
                });
    }

    /**
     * 加载数据完成，填充数据
     *
     * @param p1
     * @throws Exception
     */
    private void onDataLoaded(List<AuthorArticleEntity> p1) throws Exception {
        // On the first page the adapter is cleared; for example, 0 items on the first page show
        // the empty view and add nothing, while 0 items on a later page just append nothing to the
        // existing rows.
        if (isFirstPage()) {
            adapter.clear();
            if (p1.isEmpty()) {
                showRecyclerEmpty(mRecyclerView);
                return;
            } else
                showRecyclerContent(mRecyclerView);
        }
        adapter.addAll(p1);
    }


    /**
     * 处理列表子控件的点击
     */
    public void onItemChildClick(View view, int position, AuthorArticleEntity entity) {
        // Dispatches on the tapped child's id: the avatar opens the author's personal center with
        // getAuthor passed as a string, the collect area starts removal, and any other id is
        // ignored.
        int id = view.getId();
        if (id == R.id.author_img) {
            DialogHelper.openPersonalCenter(activity, String.valueOf(entity.getAuthor()), false, 2);
        } else if (id == R.id.layout_collect) {
            collectArticle(entity);
        }
    }

    /**
     * 点击收藏按钮后取消收藏
     *
     * @param answer 文章实体
     */
    private void collectArticle(AuthorArticleEntity answer) {
        // Unlike openCircle, missing credentials show the login dialog rather than starting the
        // login activity, and no request is sent.
        if (!AppState.hasLoginCredentials()) {
            showLoginDialog();
            return;
        }
        // Sends toggleCollect with true, the article id and 2; on failure only a toast is shown
        // and the list is left as it is.
        ApiClient.getInstance().getService().toggleCollect(true, answer.getId(), 2)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(this.<Object>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onRetry(o);
                    }
                }, new ErrorConsumer() {

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        showToast("取消失败");
                    }
                });
    }

    private void onRetry(Object o) throws Exception {
        // A null result changes nothing; otherwise paging is reset, the Integer 2 is posted on the
        // shared EventBus for its subscribers, and the list is reloaded from the server.
        if (o != null) {
            resetPage();
            EventBus.getInstance().post(new Integer(2));
            loadData(type);
        }
    }

    @Override
    public int getLayoutId() {
        // All three collection fragments use this same layout.
        return R.layout.fragment_listendaily;
    }
}
// END OF FILE [ArticleCollectFragment] ==================================
