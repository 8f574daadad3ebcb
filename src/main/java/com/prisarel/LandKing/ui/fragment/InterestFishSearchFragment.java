/*
 * Shows a paged list of article search results for a keyword and lets the user open, share or
 * follow the author of each row. `initViews` reads the keyword, builds the adapter and subscribes
 * to refresh, load-more, retry and event-bus streams, all ended when the view is destroyed.
 * `pageIndex` is the state these paths share: `reload` sets it to 0 before `loadPage`, load-more
 * raises it first, and a failed later page lowers it again. A click records `selectedPosition`,
 * which the share request and its result handler read later, once a matching bus event arrives.
 */
package com.prisarel.LandKing.ui.fragment;

import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.FishCollsAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseFragment;
import com.prisarel.LandKing.entity.AuthorArticleEntity;
import com.prisarel.LandKing.event.EventBase;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.AppState;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class InterestFishSearchFragment extends BaseFragment implements ItemClickCallback {

    @BindView(R.id.myrecyclerview)
    EasyRecyclerView mRecyclerView;

    private FishCollsAdapter adapter;
    /**
     * Set on every row click and read by `shareArticle` and `onShared`, so it must still point at
     * the row whose share dialog was opened.
     */
    private int selectedPosition;
    /**
     * Zero-based page to request; 0 decides whether a load shows the full-screen progress, empty
     * and error views and whether old rows are cleared.
     */
    private int pageIndex = 0;
    /**
     * Empty unless arguments or `setKeyword` supply one; it is passed unchanged as the search
     * term.
     */
    private String keyword = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_listendaily;
    }

    @Override
    public void initViews() {
        // Arguments are optional here; without them the keyword stays empty.
        if(getArguments()!=null){
            keyword = getArguments().getString("keyword","");

        }
        adapter = new FishCollsAdapter(activity, this);
        mRecyclerView.setEmptyView(R.layout.view_empty1);
        mRecyclerView.setAdapterWithProgress(adapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // Row taps open the article detail, while taps on the header or share views arrive through
        // `onClickLisntenCallBack`.
        adapter.setOnItemClickListener((position)->{openArticle(position);});
        // Must run after the adapter and recycler view are set, because the refresh, load-more and
        // error streams are built from them.
        subscribeEvents();
    }

    /**
     * Opens the detail page only for article rows: the "articleDetail" URL template is filled with
     * the article id, and other item types are ignored.
     */
    private void openArticle(int position) {
        Object object = adapter.getItem(position);
        if (object instanceof AuthorArticleEntity) {
            AuthorArticleEntity articleEntity = (AuthorArticleEntity)adapter.getItem(position);
            CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("articleDetail"), articleEntity.getId())));
        }
    }

    /**
     * Changes only the term used by the next request; call `reload` to search again with it.
     */
    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when the view is bound and the list is empty, so returning to a tab that
        // already holds results does not fetch again; the null checks cover calls made before
        // `initViews`.
        if (isVisibleToUser && mRecyclerView != null && adapter != null && adapter.getAllData().isEmpty()) {
            reload();
        }
    }

    private void subscribeEvents() {
        // Pull-to-refresh always restarts from the first page.
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary).compose(RxViews.constantSelector(true))
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread())
                .subscribe((value)->{this.onRefreshed(value);}, new ErrorConsumer());
        RxViews.loadMoreEvents(adapter, R.layout.view_loadmore).compose(RxViews.constantSelector(false)).compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread()).subscribe((value)->{this.onLoadMore(value);}, new ErrorConsumer());
        RxViews.errorClickEvents(adapter, R.layout.view_error_loadmore).compose(RxViews.constantSelector(false)).compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread())
                .subscribe((value)->{this.onLoadMoreToggled(value);}, new ErrorConsumer());
        RxViews.errorViewClicks(mRecyclerView, R.id.tv_button_retry).compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRetry, new ErrorConsumer());
        // Integer signals are throttled and only the latest is kept under backpressure;
        // `scrollToTopOnSignal` acts on them.
        EventBus.getInstance().observe(Integer.class).compose(ThrottleTransformer.create()).toFlowable(BackpressureStrategy.LATEST).compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::scrollToTopOnSignal, new ErrorConsumer());
        // Any `EventBase` may trigger a share; `onEventRefresh` filters by the share target class.
        EventBus.getInstance().observe(EventBase.class).compose(ThrottleTransformer.create()).toFlowable(BackpressureStrategy.LATEST).compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread()).subscribe((value)->{this.onEventRefresh(value);}, new ErrorConsumer());
    }

    private void onRefreshed(Boolean value) throws Exception {
        this.reload();
    }

    private void onLoadMore(Boolean value) throws Exception {
        // Raised before loading so the request asks for the next page; `loadPage`'s error handler
        // lowers it again if that page fails.
        ++this.pageIndex;
        this.loadPage();
    }

    private void onLoadMoreToggled(Boolean value) throws Exception {
        // Reloads from the first page only when the emitted value is true.
        if (value) {
            reload();
        }
    }

    private void onRetry(Object ignore) throws Exception {
        reload();
    }

    private void scrollToTopOnSignal(Integer value) throws Exception {
        // Acts only on the value 2 and only while the login is valid, passing 0 to the adapter's
        // scroll handler.
        if (value == 2 && AppState.isLoginValid()) {
            adapter.onRecyclerScrolled(mRecyclerView.getRecyclerView(), 0);
        }
    }

    private void onEventRefresh(EventBase value) throws Exception {
        // True only when the share target class is this fragment's class or a subclass of it, so
        // share events from other screens' dialogs are ignored.
        if (getClass().isAssignableFrom(DialogHelper.getShareTargetClass())) {
            shareArticle();
        }
    }

    public void reload() {
        // The reset must come first because `loadPage` reads `pageIndex` to choose the progress
        // view and whether to clear old rows.
        this.resetPage();
        this.loadPage();
    }

    private void shareArticle() {
        // Uses the row from the most recent click; a row that is not an article does nothing.
        Object object = adapter.getItem(selectedPosition);
        if (!(object instanceof AuthorArticleEntity)) {
            return;
        }
        final AuthorArticleEntity article = (AuthorArticleEntity) object;
        // Reports the share with the article id; `onShared` updates the row once the result
        // arrives.
        ApiClient.getInstance().getService().shareContent(2, article.getId(), false)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((value)->{this.onShared(value);}, new ErrorConsumer());
    }

    private void onShared(Object value) throws Exception {
        // Adds 1 to the row's share count locally and redraws only that row, for example 4 becomes
        // 5; it re-reads `selectedPosition`, so a click made before the result arrives moves the
        // update to that row.
        if (value != null) {
            AuthorArticleEntity article = (AuthorArticleEntity) adapter.getItem(selectedPosition);
            article.setShareNum(article.getShareNum() + 1);
            adapter.notifyItemChanged(selectedPosition);
        }
    }
    private void resetPage() {
        pageIndex = 0;
    }

    private void loadPage() {
        // Only the first page uses the full-screen progress; later pages rely on the adapter's
        // load-more footer.
        if (isFirstPage()) {
            showRecyclerProgress(mRecyclerView);
        }
        ApiClient.getInstance().getService().searchArticles(1,pageIndex,keyword)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.create())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((list)->{this.showList(list);}, new ErrorConsumer() {
                    // Forwards the raw error to `onError` so the view handling below runs for
                    // every failure.
                    @Override
                    public void accept(Object throwable) throws Exception {
                        onError((Throwable) throwable);
                    }

                    @Override
                    public void onError(Throwable err) {
                        super.onError(err);
                        // A failed first page shows the error view; a failed later page pauses
                        // load-more and steps `pageIndex` back, so if page 3 fails the index
                        // returns to 2 and the next load-more asks for page 3 again.
                        if (isFirstPage()) {
                            showRecyclerError(mRecyclerView);
                        } else {
                            adapter.pauseMore();
                            --pageIndex;
                        }
                    }
                });

    }


    private void showList(List list) throws Exception {
        // The first page replaces old rows, and an empty first page shows the empty view and
        // stops; a later page is only appended, so an empty later page adds nothing.
        if (isFirstPage()) {
            adapter.clear();
            if (list.isEmpty()) {
                showRecyclerEmpty(mRecyclerView);
                return;
            }
            showRecyclerContent(mRecyclerView);
        }
        adapter.addAll(list);

    }

    private boolean isFirstPage() {
        return pageIndex == 0;
    }

    @Override
    public void onClickLisntenCallBack(View view, int postion, Object object) {
        // Stored before the switch so a share started from this row can find it again in
        // `shareArticle`.
        selectedPosition = postion;
        switch (view.getId()) {
            case R.id.img_header:
                if(object instanceof AuthorArticleEntity){
                    AuthorArticleEntity epubTopicEntity = (AuthorArticleEntity) object;
                    // Opens the author's personal center, passing the author id as a string.
                    DialogHelper.openPersonalCenter(activity, String.valueOf(epubTopicEntity.getAuthor()), false, 2);
                }
                break;
            case R.id.layout_share:
                if(object instanceof AuthorArticleEntity){
                    AuthorArticleEntity authorArticleEntity = (AuthorArticleEntity)object;
                    // Passing `getClass()` as the share target is what `onEventRefresh` later
                    // matches before it reports the share.
                    DialogHelper.showShare(getChildFragmentManager(),
                            authorArticleEntity==null?"":authorArticleEntity.getTitle(),
                            authorArticleEntity==null?"":authorArticleEntity.getDescription(),
                            authorArticleEntity.getAvatar(),authorArticleEntity.getUrl(),getClass());
                }
                break;
        }
    }
}
