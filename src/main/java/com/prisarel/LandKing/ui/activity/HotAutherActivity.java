/*
 * Lists media authors page by page. It shows either a popular list or, when the "mine" extra is
 * set, the signed-in user's follows, optionally limited to a category id. initData first loads the
 * ids the user follows into followStates. loadAuthors then fetches the current page, and
 * markFollowStates stamps each author's follow flag from that map before showAuthers adds them.
 * Pull-to-refresh resets page to 0 and repeats initData, load-more increments page, a failed later
 * page rolls it back, and tapping follow toggles the subscription and redraws that row.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.HotAutherAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.entity.AutherFollowEntity;
import com.prisarel.LandKing.entity.BaseListEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.glidemodel.base.AppState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class HotAutherActivity extends BaseActivity implements ItemClickCallback<AutherFollowEntity> {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Resource id written as a raw integer; the same integer appears in
     * HotAutherActivity_ViewBinding.
     */
    @BindView(2131296791)
    EasyRecyclerView mRecyclerView;
    /**
     * Zero-based page index; 0 counts as the first page throughout.
     */
    private int page = 0;
    private HotAutherAdapter adapter;
    private String title;
    private boolean isMine;
    /**
     * Maps author id to follow flag. It is filled with true from the followed-ids request and with
     * false for authors seen without a follow.
     */
    private HashMap<Integer, Boolean> followStates = new HashMap<>();//id ,isfollow

    @Override
    public int getLayout() {
        // Extras are read in getLayout; categoryId defaults to -1 when no id is passed.
        isMine = getIntent().getBooleanExtra("mine", false);
        title = getIntent().getStringExtra("title");
        categoryId = getIntent().getIntExtra("id", -1);
        return R.layout.activity_propertycollection;
    }

    @Override
    public void initView() {
        // A missing or empty title falls back to the default toolbar text.
        setToolBar(mToolbar, TextUtils.isEmpty(title) ? "热门专栏" : title, false);
        resetPage();
        adapter = new HotAutherAdapter(this, this);
        mRecyclerView.setAdapterWithProgress(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        //设置无更多视图
        adapter.setNoMore(R.layout.view_nomore);
        bindEvents();
    }

    @Override
    public void initData() {
        // Follow ids are loaded before authors so markFollowStates can mark them. On failure the
        // map is emptied and authors still load, all shown as unfollowed.
        ApiClient.getInstance().getService()
                .listFollowedIds()
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .map( list -> toFollowMap(list))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(map -> onFollowMapLoaded(map), new ErrorConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        followStates = new HashMap<>();
                        loadAuthors();
                    }
                });
    }

    /**
     * Every id in the list maps to true, and repeated ids collapse to one entry. An empty list
     * yields an empty map.
     */
    private static HashMap toFollowMap( List list) throws Exception {
        HashMap followMap = new HashMap<>();
        //关注列表
        for (int i = 0; i < list.size(); i++) {
            followMap.put(list.get(i), true);
        }
        return followMap;
    }

    private void onFollowMapLoaded( HashMap followMap) throws Exception {
        followStates = followMap;
        loadAuthors();
    }

    private void loadAuthors() {
        // The full-screen loading view is used only for the first page; later pages rely on the
        // adapter's load-more footer.
        if (isFirstPage())
            showLoadingView(mRecyclerView);
        Observable<BaseListEntity<AutherFollowEntity>> request;
        // Picks one of three sources: the user's follows by type when mine is set with no
        // category, the user's authors in a category, or the popular list.
        if (isMine) {
            //我关注的
            if (categoryId == -1)
                request = ApiClient.getInstance().getService().listUserFollowsByType(AppState.getUserId(), true, page, 1);
            else
                request = ApiClient.getInstance().getService().listUserAuthors(page, categoryId);
        } else//加载热门自媒体
            request = ApiClient.getInstance().getService().listAuthors(page);
        request.subscribeOn(Schedulers.io())
                .compose(ListTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .map( list -> markFollowStates(list))
                .subscribe(list -> showAuthers(list), new ErrorConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // On a later page, page-- undoes onLoadMore's increment so the next
                        // attempt asks for the same page. For example, a failure loading page 3
                        // leaves page at 2, and the next load-more requests 3 again.
                        if (isFirstPage())
                            showErrorView(mRecyclerView);
                        else {
                            adapter.pauseMore();
                            page--;
                        }
                    }
                });
    }

    private List markFollowStates( List list) throws Exception {
        // Authors not yet in the map are recorded as not followed, so the map grows with every
        // author seen.
        for ( AutherFollowEntity entity : (List<AutherFollowEntity>) list) {
            if (!followStates.containsKey(entity.getId()))
                followStates.put(entity.getId(), false);
            entity.setFollow(followStates.get(entity.getId()));
        }
        return list;
    }

    private void showAuthers( List list) throws Exception {
        // On the first page, an empty result shows the empty view; otherwise the adapter is
        // cleared first so a refresh replaces the old rows. Later pages only append.
        if (isFirstPage()) {
            if (list.isEmpty())
                showEmptyView(mRecyclerView);
            else {
                showRecyclerView(mRecyclerView);
                adapter.clear();
            }
        }
        adapter.addAll(list);
    }

    /**
     * 是否第一页
     */
    private boolean isFirstPage() {
        return page == 0;
    }

    private void bindEvents() {
        //下拉刷新
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.constantSelector(true))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(refresh -> onRefresh(refresh), new ErrorConsumer());
        //上拉刷新
        RxViews.loadMoreEvents(adapter, R.layout.view_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loadMore -> onLoadMore(loadMore), new ErrorConsumer());
        //加载出错重试
        RxViews.errorClickEvents(adapter, R.layout.view_error_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(retry -> onLoadMoreRetry(retry), new ErrorConsumer());
        //布局错误点击重试
        RxViews.errorViewClicks(mRecyclerView, R.id.tv_button_retry)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onRetryClick(o), new ErrorConsumer());
        adapter.setOnItemClickListener(position -> handleItemClick(position));
    }

    private void onRefresh(Boolean refresh) throws Exception {
        // Resetting page first makes the next showAuthers call count as the first page; initData
        // then reloads the follow map before the authors.
        resetPage();
        initData();
    }

    private void onLoadMore(Boolean loadMore) throws Exception {
        // Incremented before the request; loadAuthors' error path decrements it on failure.
        page++;
        loadAuthors();
    }

    private void onLoadMoreRetry(Boolean retry) throws Exception {
        // Reloads the current page only when the emitted value is true.
        if (retry)
            loadAuthors();
    }

    private void onRetryClick( Object o) throws Exception {
        // Retries the current page, which is page 0 when the first page failed.
        loadAuthors();
    }

    private void handleItemClick(int position) {
        // Opens the author's personal center, passing the author id as a string.
        DialogHelper.openPersonalCenter(this, String.valueOf(adapter.getItem(position).getId()), false, 2);
    }

    private void resetPage() {
        page = 0;
    }

    /**
     * -1 when no "id" extra was passed; only consulted when isMine is set.
     */
    private int categoryId;

    @Override
    public void onClickLisntenCallBack(View view, int position, AutherFollowEntity data) {
        // Only the follow button is handled, and users without login credentials get the login
        // dialog instead.
        if (null == data || null == view)
            return;
        switch (view.getId()) {
            case R.id.tv_follow:
                if (AppState.hasLoginCredentials())
                    toggleFollow(data, position);
                else
                    showLoginDialog();
                break;
        }
    }

    private void toggleFollow( final AutherFollowEntity entity, int position) {
        ApiClient.getInstance().getService()
                .toggleFollow(entity.isFollow(), entity.getId())
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> onFollowToggled(entity, position, json), new ErrorConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        HotAutherActivity.this.toast("订阅出错");
                    }
                });
    }

    private void onFollowToggled( AutherFollowEntity entity, int position,  Object json) throws Exception {
        // Only a non-null response updates state. The branch reads the old flag, so the shared
        // subscription count moves one step in the direction of the change before the flag flips.
        if (json != null) {
            if (entity.isFollow()) {
                toast("取消成功");
                AppState.getUserInfo().setFfSubNum(AppState.getUserInfo().getFfSubNum() - 1);
            } else {
                toast("订阅成功");
                AppState.getUserInfo().setFfSubNum(AppState.getUserInfo().getFfSubNum() + 1);
            }
            // Posts Integer 2 on the app event bus after each successful toggle.
            EventBus.getInstance().post(new Integer(2));
            entity.setFollow(!entity.isFollow());
            // Redraws only this row with the flipped flag.
            adapter.notifyItemChanged(position);
        }
    }
}
