/*
 * Base fragment for a paged list of IndustryChainListEntity items whose like (star) state is kept
 * in line with a local database and the server. bindEvents routes refresh, load-more,
 * load-more-retry and empty-view retry events to handlers that set page and then call the
 * subclass's loadData or reloadData. A refresh first rebuilds starMap from the database, and
 * loadData runs only once starMap is set, or set to empty if the query fails. Like and share
 * requests go to the server, and a non-null reply updates the matching item and redraws the list.
 */
package com.prisarel.LandKing.ui.fragment;

import android.view.View;

import butterknife.BindView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.BaseEntityAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseFragment;
import com.prisarel.LandKing.entity.IndustryChainListEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.GeneralPurposeEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * A is the item type passed to onClickLisntenCallBack, which is left empty here so subclasses can
 * override it.
 */
public abstract class BaseChainFragment<T, A> extends BaseFragment implements ItemClickCallback<A> {

    /**
     * Zero-based page index: 0 is the first page, load-more adds one, and a refresh sets it back
     * to 0.
     */
    protected int page = 0;

    protected BaseEntityAdapter<IndustryChainListEntity> adapter;
    /**
     * Maps an item id to whether the user liked it. It is null until loadStarData finishes, and
     * refreshStarStates reads it without a null check, so it must be set first.
     */
    protected HashMap<Integer, Boolean> starMap;
    /**
     * Index in the adapter of the item that requestShare sends and onShareSuccess updates. A
     * subclass sets it before calling requestShare.
     */
    protected int position;
    /**
     * Request values for subclasses. All start empty, and a refresh clears lastId together with
     * page.
     */
    protected String title = "",subtitle = "", lastId = "",sortKey = "",keyword = "";

    @BindView(R.id.recycler_view)
    EasyRecyclerView mRecyclerView;

    /**
     * Needs adapter and mRecyclerView to be set already. Every subscription ends at DESTROY_VIEW,
     * and results arrive on the main thread.
     */
    protected void bindEvents() {
        //刷新事件设置
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.constantSelector(true))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefresh, new ErrorConsumer());

        //加载更多事件设置
        RxViews.loadMoreEvents(adapter, R.layout.view_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadMore, new ErrorConsumer());

        //加载更多失败是进行重试
        RxViews.errorClickEvents(adapter, R.layout.view_error_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadMoreError, new ErrorConsumer());

        //空白时重试
        RxViews.errorViewClicks(mRecyclerView, R.id.tv_button_retry)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRetry, new ErrorConsumer());
    }

    //点击控件的动作监听：* 刷新
    private void onRefresh(Boolean b) throws Exception {
        //刷新重置索引
        resetPage();
        lastId = "";
        //重置点赞状态
        loadStarData();
        // This runs at once. The loadData started by loadStarData runs later, when the database
        // query returns on the main thread.
        reloadData();
    }

    //点击控件的动作监听：* 加载更多
    private void onLoadMore(Boolean b) throws Exception {
        //逐页加载
        page++;
        // Moves to the next page before loading, so the first load-more asks for page 1.
        loadData();
    }

    //点击控件的动作监听：加载更多出错
    private void onLoadMoreError(Boolean b) throws Exception {
        // Loads again only when true arrives. page is not changed, so the page that failed is
        // requested again.
        if (b) {
            loadData();
        }
    }

    private void onRetry(Object o) throws Exception {
        loadData();
    }

    /**
     * 获取已点赞的星标资料
     */
    protected void loadStarData() {
        // Reads the stored likes for biz value 7 on the io scheduler, turns them into a map off
        // the main thread, and hands the map over on the main thread.
        DbService.shareInstance()
                .getStarDataByBiz(7)
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map((Function<List, HashMap>) BaseChainFragment::buildStarMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyStarMap, new ErrorConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Sends errors that reach accept to the onError override below, so both
                        // paths share the same recovery.
                        onError((Throwable) o);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // With an empty map every item counts as not liked in starMap, and the
                        // list still loads instead of staying blank.
                        starMap = new HashMap<>();
                        loadData();
                    }
                });
    }


    /**
     * Each row's typeId is mapped to true. For example, rows with typeIds 3 and 5 give {3=true,
     * 5=true}. A repeated id keeps a single entry, and an empty list gives an empty map.
     */
    private static HashMap buildStarMap(List<GeneralPurposeEntity> list) throws Exception {
        HashMap<Integer, Boolean> map = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            map.put(list.get(i).getTypeId(), true);
        }
        return map;
    }

    /**
     * Sets the map before loadData runs, so refreshStarStates has it when the loaded items are
     * compared.
     */
    private void applyStarMap(HashMap<Integer, Boolean> stringBooleanHashMap) throws Exception {
        starMap = stringBooleanHashMap;
        loadData();
    }

    //重置当前页码
    protected void resetPage() {
        page = 0;
    }

    protected void requestShare() {
        // Sends the id of the item at position as a string. The reply goes through
        // EntityTransformer before it reaches the handlers.
        ApiClient.getInstance().getService()
                .shareIndustryChain(String.valueOf(adapter.getItem(position).getId()))
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onShareSuccess, new ErrorConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void onShareSuccess(Object obj) throws Exception {
        // A non-null reply adds one to the local share count, for example 4 becomes 5. A null
        // reply leaves the item as it is.
        if (obj != null) {
            adapter.getItem(position).setShareNum(adapter.getItem(position).getShareNum() + 1);
            adapter.onRecyclerScrolled(mRecyclerView.getRecyclerView(), position);
        }
    }

    /**
     * 重置收藏状态
     */
    protected void refreshStarStates() {
        // Changes only items whose id is in starMap and whose star flag differs from the map. For
        // example, an item with id 9, isStar false and likeNum 10, with starMap {9=true}, becomes
        // star true and likeNum 11. A second pass changes nothing because the flags now match.
        List<IndustryChainListEntity> allData = adapter.getAllData();
        for (int i = 0; i < allData.size(); i++) {
            Boolean starred = starMap.get(allData.get(i).getId());
            if (starred != null && starred != allData.get(i).isStar()) {
                allData.get(i).setStar(starMap.get(allData.get(i).getId()));
                if (starMap.get(allData.get(i).getId())) {
                    allData.get(i).setLikeNum(allData.get(i).getLikeNum() + 1);
                } else {
                    allData.get(i).setLikeNum(allData.get(i).getLikeNum() - 1);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Subclasses fetch the page named by the page field.
     */
    protected abstract void loadData();

    //下拉刷新数据
    protected abstract void reloadData();

    protected boolean isFirstPage() {
        return page == 0;
    }

    /**
     * 收藏/取消赞
     */
    protected void toggleLike(IndustryChainListEntity entity) {
        // Sends the entity's current star flag, the value 7 and the entity id. The error toast
        // also depends on that current flag: one message for a failed unlike, another for a failed
        // like.
        ApiClient.getInstance().getService()
                .toggleLikeSimple(entity.isStar(), 7,entity.getId())
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onLikeResult(entity, o), new ErrorConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (entity.isStar()){
                            showToast("取消失败");
                        }else {
                            showToast("点赞失败");
                        }

                    }
                });
    }

    /**
     * The entity's old star flag must be read here, before refreshStarStates flips it. Liking
     * writes true to starMap and unliking writes false, and refreshStarStates then changes the
     * flag and the like count by one.
     */
    private void onLikeResult(IndustryChainListEntity entity, Object o) throws Exception {
        if (o != null) {
            syncStar(7);
            if (!entity.isStar()) {
                starMap.put(entity.getId(), true);
                showToast("点赞成功");
            } else {
                starMap.put(entity.getId(), false);
                showToast("取消成功");
            }
            refreshStarStates();
            syncStar(7);
        } else {
            // A null reply counts as failure. The toast names the action that was tried, chosen
            // from the entity's unchanged flag.
            if (entity.isStar()) {
                showToast("取消失败");
            } else {
                showToast("点赞失败");
            }
        }

    }

    @Override
    public int getLayoutId() {
        // BaseLisDailyFragment uses the same layout.
        return R.layout.fragment_listendaily;
    }

    @Override
    public void onClickLisntenCallBack(View view, int position, A item) {

    }
}
