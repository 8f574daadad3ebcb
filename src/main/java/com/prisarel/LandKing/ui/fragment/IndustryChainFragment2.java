/*
 * Shows a paged list of industry-chain posts for the user id given in the arguments, with like,
 * comment, share and report actions on each row. Each page load first reads local star records for
 * biz 7 into starMap, then fetches the page and marks each row starred or not from that map before
 * adding it to the adapter. The list request is chained after the star query, because markStarred
 * reads starMap. A successful like toggle updates starMap first, and refreshLikeCounts then copies
 * any changed flag onto the matching rows and moves their like count by one.
 */
package com.prisarel.LandKing.ui.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.view.View;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.BaseEntityAdapter;
import com.prisarel.LandKing.adapter.ChainPublishAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.entity.IndustryChainListEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.ui.activity.ChatMessageActivity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.GeneralPurposeEntity;

import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Every Rx subscription in this class is bound to DESTROY_VIEW, so a reply that arrives after the
 * view is destroyed does not reach the adapter or starMap.
 */
@SuppressLint("CheckResult")
public class IndustryChainFragment2 extends BaseCircleFragment<IndustryChainListEntity> implements ItemClickCallback {

    /**
     * Last tapped position.
     */
    private int clickPosition;
    /**
     * Item id to starred flag. It is rebuilt from local star records on every first-page load; on a
     * later page the rows already shown keep their entries.
     */
    private HashMap<Integer, Boolean> starMap;
    /**
     * Owner whose chains are listed. It is read from the arguments in initViews and sent with
     * every page request.
     */
    private String userId;

    @Override
    protected BaseEntityAdapter createAdapter() {
        // Taps on views inside a row come back through onClickLisntenCallBack, because this
        // fragment is passed as the callback.
        return new ChainPublishAdapter(activity, true, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_listendaily;
    }

    @Override
    public void onClickLisntenCallBack(View view, int position, Object data) {
        // The cast is unchecked, so the adapter must pass an IndustryChainListEntity or null as
        // data.
        onItemAction(view, position, (IndustryChainListEntity) data);
    }

    @Override
    public void initViews() {
        // getArguments() must be non-null here, or this line throws before the base setup runs.
        userId = getArguments().getString("userId");
        super.initViews();
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        // Each pull-to-refresh event is mapped to true and restarts loading from the first page.
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.constantSelector(true))
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isRefresh -> onLoadMoreError(isRefresh), new ErrorConsumer());
        // A row tap opens the chainDetailOfficial route with the item id filled in.
        adapter.setOnItemClickListener(position -> handleItemClick(position));
    }

    private void onLoadMoreError(Boolean isRefresh) throws Exception {
        // resetPage runs first so that isFirstPage() is true for the whole load, which rebuilds
        // starMap from scratch and clears the adapter before the new rows go in.
        resetPage();
        loadData(type);
    }

    private void handleItemClick(int position) {
        CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("chainDetailOfficial"), adapter.getItem(position).getId())));
    }

    @Override
    protected void loadData(int pageNum) {
        super.loadData(pageNum);
        // The list request is not sent here. loadStarStates starts it once the star map is ready,
        // or after the star query fails.
        loadStarStates();
    }

    protected void loadStarStates() {
        DbService.shareInstance()
                //查询收藏分类
                .getStarDataByBiz(7)
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                //转换为HashMap
                .map(list -> toStarMap(list))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(map -> onStarMapLoaded(map), new ErrorConsumer() {
                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        // If the star query fails, the list still loads. Every row ends up
                        // unstarred because markStarred fills missing ids with false.
                        starMap = new HashMap<Integer, Boolean>();
                        loadList();
                    }
                });
    }

    /**
     * Maps each record's type id to true, and an empty record list gives an empty map. Duplicate
     * type ids collapse into one entry.
     */
    private static HashMap toStarMap(List list) throws Exception {
        HashMap starMap = new HashMap();
        for(int i = 0; i < list.size(); i++) {
            starMap.put(((GeneralPurposeEntity) (list.get(i))).getTypeId(), true);
        }
        return starMap;
    }

    private void onStarMapLoaded(HashMap starMap) throws Exception {
        // On a later page the old entries are copied over the fresh ones, so an old entry wins.
        // For example, if the database gives id 5 as true and the old map holds 5 as false, the
        // merged map keeps 5 as false.
        if(!isFirstPage()) {
            starMap.putAll(this.starMap);
        }
        this.starMap = starMap;
        loadList();
    }

    protected void loadList() {
        if(isFirstPage()) {
            // The progress view is shown only for the first page. Later pages append below the
            // rows already shown.
            showRecyclerProgress(mRecyclerView);
        }
        // The page number comes from the page field that the base loadData set, not from a
        // parameter.
        ApiClient.getInstance().getService().listIndustryChains(false, userId, page)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.<IndustryChainListEntity>create())
                .compose(this.<List<IndustryChainListEntity>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .map(list -> markStarred(list))
                .subscribe(list -> showList(list), new ErrorConsumer() {
                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        // A failure on a later page keeps the rows already shown and only reports
                        // the error.
                        if(isFirstPage()) {
                            showRecyclerError(mRecyclerView);
                        }
                    }
                });
    }

    private List markStarred(List list) throws Exception {
        for(IndustryChainListEntity entity : (List<IndustryChainListEntity>) list) {
            // Ids missing from starMap are added as false, so every listed row has an entry.
            // refreshLikeCounts needs this because it unboxes the looked-up value.
            if(!starMap.containsKey(entity.getId())) {
                starMap.put(entity.getId(), false);
            }
            entity.setStar(starMap.get(entity.getId()));
        }
        return list;
    }

    private void showList(List list) throws Exception {
        if(isFirstPage()) {
            // Clearing only on the first page makes a refresh replace the list while later pages
            // extend it.
            adapter.clear();
        }
        adapter.addAll(list);
    }

    public void onItemAction(View view, int position, IndustryChainListEntity data) {
        clickPosition = position;
        switch(view.getId()) {
            case R.id.layout_like:
                // Liking and commenting both need login credentials. Without them, only the login
                // dialog is shown.
                if(!AppState.hasLoginCredentials()) {
                    showLoginDialog();
                    return;
                }
                // The parameter already has this type, so this check only rejects a null item.
                if(data instanceof IndustryChainListEntity) {
                    toggleLike(data);
                }
                break;
            case R.id.tv_comment:
                if(!AppState.hasLoginCredentials()) {
                    showLoginDialog();
                    return;
                } else {
                    // The view count is recorded before the chat opens. Its reply updates the
                    // viewed item later.
                    recordView(data);
                    ChatMessageActivity.chatMessage(
                            activity,
                            data.getShadowAccount(),
                            String.format("%s %s", data.getUserNickname(), data.getCategoryCn()),
                            data.getCategoryCn());
                }
                break;
            // The share route is filled with the current user's id and the item id. No login check
            // is made for this action.
            case R.id.layout_share:
                //分享
                CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("shareDemand"), AppState.getUserId(), data.getId())));
                break;
            // The report dialog gets the item id as text and the same code 7 used for star records
            // and likes.
            case R.id.img_report:
                //举报
                DialogHelper.showComplaint(getChildFragmentManager(), String.valueOf(data.getId()), 7);
                break;
        }
    }

    /**
     * The call runs on the io scheduler and its reply is handled on the main thread. A null reply
     * leaves the row unchanged.
     */
    private void recordView(IndustryChainListEntity data) {
        ApiClient.getInstance().getService()
                .markChainViewed(String.valueOf(data.getId()))
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onViewRecorded(data, o), new ErrorConsumer());
    }

    private void onViewRecorded(IndustryChainListEntity data, Object o) throws Exception {
        if(null != o) {
            // The row is found again by indexOf, because the adapter may have changed since the
            // tap. If the item is gone, indexOf gives -1 and nothing is updated.
            int position = adapter.getAllData().indexOf(data);
            Object item = position >= 0 ? adapter.getItem(position) : null;
            if(!(item instanceof IndustryChainListEntity)) {
                return;
            }
            ((IndustryChainListEntity) item).setViewNum(data.getViewNum() + 1);
            // The new count is the tapped item's count plus one, for example 12 becomes 13. Only
            // that row is redrawn.
            adapter.notifyItemChanged(position);
        }
    }

    /*
           点赞事件
           */
    protected void toggleLike(IndustryChainListEntity item) {
        // The item's current star flag is sent with the request. The item itself is not changed
        // until onLikeToggled and refreshLikeCounts run.
        ApiClient.getInstance().getService().toggleLikeSimple(item.isStar(), 7, item.getId())
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.<Object>create())
                .compose(this.<Object>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onLikeToggled(item, result), new ErrorConsumer() {
                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        // The item still holds its old flag here, so true means an unlike failed
                        // and false means a like failed.
                        if(item.isStar()) {
                            showToast("取消失败");
                        } else {
                            showToast("点赞失败");
                        }
                    }
                });
    }

    private void onLikeToggled(IndustryChainListEntity item, Object result) throws Exception {
        // A null reply counts as a failure and shows the same toasts as the error path.
        if(null != result) {
            //同步收藏列表，修改收藏标识
            syncStar(7);
            // item.isStar() still holds the state from before the tap, so starMap gets the
            // opposite value. syncStar(7) is called before the map changes.
            if(!item.isStar()) {
                starMap.put(item.getId(), true);
                showToast("点赞成功");
            } else {
                starMap.put(item.getId(), false);
                showToast("取消成功");
            }
            // At this point only starMap has changed. refreshLikeCounts carries the new flag onto
            // the row and adjusts its count.
            refreshLikeCounts();
        } else {
            if(item.isStar()) {
                showToast("取消失败");
            } else {
                showToast("点赞失败");
            }
        }
    }

    /**
     * Walks every adapter item and fixes each one whose flag differs from starMap. The flag is
     * copied, and the like count goes up by one for a new like or down by one for an unlike. For
     * example, an unstarred row with 4 likes whose entry became true ends starred with 5. Rows
     * already in step are untouched, so a second call changes nothing.
     */
    protected void refreshLikeCounts() {
        List list = adapter.getAllData();

        for(int i = 0; i < list.size(); i++) {
            if(list.get(i) instanceof IndustryChainListEntity
                    && starMap.get(((IndustryChainListEntity) list.get(i)).getId()) != ((IndustryChainListEntity) list.get(i)).isStar()) {
                ((IndustryChainListEntity) list.get(i)).setStar(starMap.get(((IndustryChainListEntity) list.get(i)).getId()));
                if(starMap.get(((IndustryChainListEntity) list.get(i)).getId())) {
                    ((IndustryChainListEntity) list.get(i)).setLikeNum(((IndustryChainListEntity) list.get(i)).getLikeNum() + 1);
                } else {
                    ((IndustryChainListEntity) list.get(i)).setLikeNum(((IndustryChainListEntity) list.get(i)).getLikeNum() - 1);
                }
            }
        }
        // A full notify is used because any number of rows may have changed in the loop.
        adapter.notifyDataSetChanged();
    }
}
