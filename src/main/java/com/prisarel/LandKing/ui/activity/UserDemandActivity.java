/*
 * Shows one user's profile header above a paged list of industry chain items fetched for that
 * user, whose id comes from the `id` query parameter of the launching Intent's data Uri. Loading
 * runs as a chain: `initData` requests the profile, `bindUserInfo` then calls `loadStarMap`, which
 * reads the locally stored liked ids and then calls `loadIndustryChains` for the current
 * `pageNum`. The fields `pageNum` and `starMap` are shared by refresh, paging, retry and like
 * handling. A `pageNum` of 0 marks the first page, which replaces the list, while later pages
 * append. Row clicks arrive through `onClickLisntenCallBack`, which stores `clickPosition` for the
 * share and view-count callbacks that update that row later.
 */
package com.prisarel.LandKing.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.adapter.ChainPublishAdapter;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.base.IntStore;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.entity.IndustryChainListEntity;
import com.prisarel.LandKing.entity.OtherUserInfoEntity;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.ImageLoader;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.GeneralPurposeEntity;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Passes itself to `ChainPublishAdapter` as the item click callback, so every row button click
 * lands in `onClickLisntenCallBack`.
 */
public class UserDemandActivity extends BaseActivity implements ItemClickCallback<IndustryChainListEntity> {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;


    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_signature)
    TextView mTvSignature;
    @BindView(R.id.avatar)
    ImageView mAvatar;
    @BindView(R.id.tv_segment)
    TextView mTvSegment;

    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;

    @BindView(R.id.img_vip)
    ImageView mImgVip;
    @BindView(R.id.layout_header)
    CardView mLayoutHeader;

    /**
     * The four filter values `province`, `city`, `industry` and `tag` are sent with every list
     * request; no code in this class changes them from empty strings.
     */
    @SuppressWarnings("WeakerAccess")
    protected String province = "";

    @SuppressWarnings("WeakerAccess")
    protected String city = "";

    @SuppressWarnings("WeakerAccess")
    protected String industry = "";

    @SuppressWarnings("WeakerAccess")
    protected String tag = "";

    @BindView(R.id.layout_level)
    CardView mLayoutLevel;

    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBar;

    private ChainPublishAdapter adapter;

    /**
     * Maps item id to liked state. `buildStarMap` fills it from the local store, `markStarred`
     * adds false entries for unseen ids, and `onLikeToggled` flips entries. It is null until the
     * first `loadStarMap` finishes.
     */
    private HashMap<Integer, Boolean> starMap;

    private View emptyView;

    /**
     * Zero-based page index sent with the list request. At 0 the loading view is shown, old rows
     * are cleared and a failure shows the full error view; above 0 rows are appended.
     */
    private int pageNum = 0;

    /**
     * Taken from the Intent data Uri. It stays null when the Intent carries no Uri or no `id`
     * parameter.
     */
    private String userId;
    @Override
    public int getLayout() {
        // `userId` is read from the Intent here, as part of supplying the layout id.
        handleIntent(getIntent());
        return R.layout.activity_userdemand;
    }

    @Override
    public void initView() {
        setToolBar(mToolbar, "TA发布的需求",false);
        adapter = new ChainPublishAdapter(this,true,this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapterWithProgress(adapter);
        adapter.setNoMore(R.layout.view_nomore);
        // The empty view is inflated without attaching it, and its text is replaced by the no-data
        // string; the recycler view shows it when the first page has no rows.
        emptyView = getLayoutInflater().inflate(R.layout.view_nomore4, mRecyclerView.getRecyclerView(), false);
        ((TextView) emptyView.findViewById(R.id.tv_nomore)).setText(getString(R.string.str_industry_nodata));
        mRecyclerView.setEmptyView(emptyView);
        bindEvents();
    }

    @Override
    public void initData() {
        // The loading view covers the list from the profile request until the first page arrives
        // or fails.
        showLoadingView(mRecyclerView);

        loadUserInfo();
    }
    private void handleIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            // Only Uri launches set the shared `IntStore` value to 2.
            IntStore.getInstance().setValue(2);
            userId = uri.getQueryParameter("id");
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        // A reused instance goes back to page 0, so the chain reloads from the profile and
        // `onListLoaded` clears the previous user's rows.
        resetPage();
        initData();
    }
    private void loadUserInfo() {
        // The profile request runs on the io scheduler, its result is handled on the main thread,
        // and the subscription ends at DESTROY.
        ApiClient.getInstance().getService()
                .getUserInfo(userId)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.<OtherUserInfoEntity>create())
                .compose(this.<OtherUserInfoEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::bindUserInfo, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        toast("获取用户数据失败");
                        // When the profile fails to load, the screen closes and the list is never
                        // requested.
                        finish();
                    }
                });
    }
    /**
     * Badge rule: `vipLevel` 2 shows `ic_experiance`; otherwise `certVipLevel` 0 hides the badge
     * and any other value shows `ic_tagv`. For example, `vipLevel` 1 with `certVipLevel` 3 shows
     * `ic_tagv`.
     */
    private void bindUserInfo(OtherUserInfoEntity entity) throws Exception {
        if (entity != null) {
            mTvName.setText(entity.getNickName());
            ImageLoader.loadGif(this,mAvatar,entity.getAvatar());
            mTvSignature.setText(entity.getSignature());
            mTvSegment.setText(entity.getLevelCn());
            if (entity.getVipLevel() == 2) {
                mImgVip.setVisibility(View.VISIBLE);
                mImgVip.setImageResource(R.mipmap.ic_experiance);
            } else if (entity.getCertVipLevel() == 0) {
                mImgVip.setVisibility(View.GONE);
            } else {
                mImgVip.setVisibility(View.VISIBLE);
                mImgVip.setImageResource(R.mipmap.ic_tagv);
            }
            // The list load starts only after the profile is bound, through the star map, so rows
            // always get their like flags.
            loadStarMap();
        } else {
            // A null profile closes the screen, the same as a failed request.
            finish();
        }
    }
    @SuppressLint("CheckResult")
    private void bindEvents() {

        // Pull-to-refresh resets to page 0 and reruns the chain from the star map, without
        // reloading the profile.
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.<Boolean>constantSelector(true))
                .compose(this.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefresh, new ErrorConsumer());

        // Reaching the load-more footer requests the next page through `onLoadMore`.
        RxViews.loadMoreEvents(adapter, R.layout.view_loadmore).compose(RxViews.<Boolean>constantSelector(false))
                .compose(this.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadMore, new ErrorConsumer());

        RxViews.errorClickEvents(adapter, R.layout.view_error_loadmore)
                .compose(RxViews.<Boolean>constantSelector(false))
                .compose(this.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadMoreRetry, new ErrorConsumer());

        // The retry button in the full-screen error view reloads from the star map. That view only
        // appears after a first-page failure, so `pageNum` is 0 here.
        RxViews.errorViewClicks(mRecyclerView, R.id.tv_button_retry)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRetryClick, new ErrorConsumer());

        // Integer events from the shared bus are throttled, and under backpressure only the latest
        // is kept; `onShareEvent` reacts only to 7.
        EventBus.getInstance().observe(Integer.class)
                .compose(ThrottleTransformer.<Integer>create())
                .toFlowable(BackpressureStrategy.LATEST)
                .compose(this.<Integer>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onShareEvent, new ErrorConsumer());

        // Header, name and signature clicks each open the same personal-center dialog, with a flag
        // that is true when `userId` equals the signed-in user's id.
        RxView.clicks(mLayoutHeader)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        DialogHelper.openPersonalCenter(UserDemandActivity.this, userId,AppState.getUserId().equals(userId), 10,3);
                    }
                });
        RxView.clicks(mTvName)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        DialogHelper.openPersonalCenter(UserDemandActivity.this, userId, AppState.getUserId().equals(userId), 10,3);
                    }
                });

        RxView.clicks(mTvSignature)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        DialogHelper.openPersonalCenter(UserDemandActivity.this, userId, AppState.getUserId().equals(userId), 10,3);
                    }
                });

        // The level card forwards a click to the header, so it opens the same dialog through the
        // header's throttled stream.
        RxView.clicks(mLayoutLevel)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mLayoutHeader.performClick();
                    }
                });
    }

    private void onRefresh(Boolean aBoolean) throws Exception {

        // pageNum must be 0 before the reload, so that loadIndustryChains shows the loading view
        // and onListLoaded clears the old rows.
        resetPage();

        loadStarMap();
    }

    /**
     * Without login credentials, an empty page is added instead of a request; with the no-more
     * footer set in `initView`, that ends paging.
     */
    private void onLoadMore(Boolean aBoolean) throws Exception {
        if (!AppState.hasLoginCredentials()) {
            adapter.addAll(new ArrayList());
        } else {
            // Incremented before the request. loadIndustryChains's error path steps it back. This
            // path reuses the current starMap.
            pageNum++;
            loadIndustryChains();
        }
    }

    private void onLoadMoreRetry(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            loadIndustryChains();
        }
    }

    private void onRetryClick(Object target) throws Exception {
        loadStarMap();
    }

    /**
     * Shares the row at `clickPosition`, which is the row whose share button was last clicked.
     */
    private void onShareEvent(Integer type) throws Exception {
        if (type == 7) {
            shareItem();
        }
    }

    /**
     * On any failure an empty map is used, so the list still loads with every item unliked.
     * starMap is always set before loadIndustryChains runs from here.
     */
    protected void loadStarMap() {
        // Stored entries are queried with the value 7 on the io scheduler. The `map` step sits
        // before `observeOn`, so the map is also built on that thread.
        DbService.shareInstance()
                .getStarDataByBiz(7)
                .subscribeOn(Schedulers.io())
                .compose(this.<List<GeneralPurposeEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .map((Function<List, HashMap>) list -> buildStarMap(list))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onStarMapLoaded, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        starMap = new HashMap<>();
                        loadIndustryChains();
                    }
                });
    }

    /**
     * Each stored entry's `typeId` becomes a key mapped to true, and duplicate ids collapse into
     * one key. An empty list gives an empty map, so every row then starts unliked.
     */
    private static HashMap buildStarMap(List list) throws Exception {
        HashMap map = new HashMap();
        for (int i = 0; i < list.size(); i++) {
            map.put(((GeneralPurposeEntity) list.get(i)).getTypeId(), true);
        }
        return map;
    }

    /**
     * Replaces the whole map, so likes recorded only in memory are dropped and reread from the
     * store.
     */
    private void onStarMapLoaded(HashMap hashMap) throws Exception {
        starMap = hashMap;
        loadIndustryChains();
    }

    protected void loadIndustryChains() {
        // before loading, show progress
        if (isFirstPage()) {
            showLoadingView(mRecyclerView);
        }
        ApiClient.getInstance()
                .getService()
                .listIndustryChainsFiltered(false, false, userId,industry, "", province, city, tag,pageNum)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.<IndustryChainListEntity>create())
                .compose(this.<List<IndustryChainListEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .map(list -> markStarred(list))
                .subscribe(this::onListLoaded, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isFirstPage()) {
                            // When the first page fails, the list is replaced by the error view,
                            // whose retry button leads to `onRetryClick`.
                            showErrorView(mRecyclerView);
                        } else {
                            // When a later page fails, `pauseMore` shows the load-more error
                            // footer and `pageNum` returns to the last loaded page; for example, a
                            // failed page 3 leaves it at 2.
                            adapter.pauseMore();
                            pageNum--;
                        }
                    }
                });
    }

    /**
     * Runs after observeOn, so on the main thread. Ids not yet in starMap are recorded as
     * unliked, and every item's star flag is overwritten from the map.
     */
    private List markStarred(List<IndustryChainListEntity> list) throws Exception {
        for (IndustryChainListEntity floatWindowListEntity : list) {
            if (!starMap.containsKey(floatWindowListEntity.getId())) {
                starMap.put(floatWindowListEntity.getId(), false);
            }
            floatWindowListEntity.setStar(starMap.get(floatWindowListEntity.getId()));
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private void onListLoaded(List<IndustryChainListEntity> list) throws Exception {
        // The first page replaces the rows, so a refresh or a new Intent doesn't duplicate items;
        // later pages only append.
        if (isFirstPage()) {
            adapter.clear();
        }
        adapter.addAll(list);
    }

    protected void resetPage() {
        pageNum = 0;
    }

    protected boolean isFirstPage() {
        return pageNum == 0;
    }

    /**
     * Adapter position of the most recently clicked row, set on every click. `onViewRecorded` and
     * `shareItem` read it when they run, so they act on whichever row was clicked last at that
     * moment.
     */
    private int clickPosition;

    @SuppressLint("CheckResult")
    @Override
    public void onClickLisntenCallBack(View view, int pos, final IndustryChainListEntity info) {
        clickPosition = pos;
        switch (view.getId()) {
            case R.id.img_report:
                // The complaint dialog gets the item id as a string together with the type 7.
                DialogHelper.showComplaint(getSupportFragmentManager(), String.valueOf(info.getId()), 7);
                break;
            case R.id.layout_like:
                // Liking and commenting need login credentials; without them only the login dialog
                // opens.
                if (!AppState.hasLoginCredentials()) {
                    showLoginDialog();
                    return;
                }
                if (info instanceof IndustryChainListEntity) {
                    toggleLike(info);
                }
                break;
            case R.id.tv_comment:
                if (!AppState.hasLoginCredentials()) {
                    showLoginDialog();
                    return;
                }
                // The view is recorded before the chat opens. The chat title joins nickname and
                // category with a space, so nickname "A" with category "B" gives "A B".
                recordView(info);
                ChatMessageActivity.chatMessage(this, info.getShadowAccount(), String.format("%s %s", info.getUserNickname(), info.getCategoryCn()), info.getCategoryCn());
                break;
            case R.id.layout_share:
                // The share link is built by filling the `shareDemand` URL template with the
                // signed-in user's id and the item id.
                CommonUtils.openUri(this, Uri.parse(String.format(UrlRouter.getUrl("shareDemand"), AppState.getUserId(), info.getId())));
                break;
            default:
                break;
        }
    }

    private void recordView(final IndustryChainListEntity info) {
        ApiClient.getInstance()
                .getService()
                .markChainViewed(String.valueOf(info.getId()))
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onViewRecorded(info, o),new ErrorConsumer());
    }

    private void onViewRecorded(IndustryChainListEntity info, Object o) throws Exception {
        if (o != null) {
            // The row is looked up again by `clickPosition` when the response arrives, and
            // non-item rows are skipped. Its view count becomes the clicked item's count plus one,
            // for example 4 to 5.
            Object obj = adapter.getItem(clickPosition);
            if (!(obj instanceof IndustryChainListEntity)) {
                return;
            }
            ((IndustryChainListEntity) obj).setViewNum(info.getViewNum()+1);
            adapter.notifyItemChanged(clickPosition);
        }
    }

    /**
     * Reports a share for the row at `clickPosition` to the server; the row's count changes only
     * if the response body is non-null.
     */
    protected void shareItem() {
        Object obj = adapter.getItem(clickPosition);
        if (!(obj instanceof IndustryChainListEntity)) {
            return;
        }
        final IndustryChainListEntity info  = (IndustryChainListEntity) obj;
        ApiClient.getInstance()
                .getService()
                .shareIndustryChain(String.valueOf(info.getId()))
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onShareRecorded(obj, info, o), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void onShareRecorded(Object obj, IndustryChainListEntity info, Object o) throws Exception {
        if (o != null) {
            if (!(adapter.getItem(clickPosition) instanceof IndustryChainListEntity)) {
                return;
            }
            (( IndustryChainListEntity) obj).setShareNum(info.getShareNum() + 1);
            // The share count is set from `info`'s count plus one, for example 2 to 3, then the
            // adapter is handed the recycler view and `clickPosition`.
            adapter.onRecyclerScrolled(mRecyclerView.getRecyclerView(), clickPosition);
        }
    }

    protected void toggleLike(final IndustryChainListEntity info) {
        // The item's current star flag is sent with type 7 and its id, so the request carries the
        // state from before the toggle.
        ApiClient.getInstance()
                .getService()
                .toggleLikeSimple(info.isStar(), 7, info.getId())
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onLikeToggled(info, o),new ErrorConsumer() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // `isStar` is still the pre-toggle state here, so a liked item reports a
                        // failed unlike.
                        if (info.isStar()) {
                            toast("取消点赞失败");
                        } else {
                            toast("点赞失败");
                        }
                    }
                });
    }

    /**
     * `info.isStar()` still holds the pre-toggle state. False means the like succeeded, so the
     * `starMap` entry becomes true, and true means it was removed. `refreshStarItems` then applies
     * the change to the rows, and a null response body counts as failure.
     */
    private void onLikeToggled(IndustryChainListEntity info, Object o) throws Exception {
        if (o != null) {
            syncStar(7);
            if (!info.isStar()) {
                starMap.put(info.getId(), true);
                toast("点赞成功");
            } else {
                starMap.put(info.getId(), false);
                toast("取消成功");
            }
            refreshStarItems();
        } else {
            if (info.isStar()) {
                toast("取消失败");
            } else {
                toast("点赞失败");
            }
        }
    }

    /**
     * For each item row whose `starMap` entry differs from its flag, copies the entry and moves
     * `likeNum` by one: true adds 1 (for example 12 to 13), false subtracts 1. Rows with no entry
     * or a matching flag are untouched, so a second call doesn't change counts again.
     */
    protected void refreshStarItems() {
        List<Object> list = adapter.getAllData();
        for (int i = 0; i < list.size(); i++) {
            if (!(list.get(i) instanceof IndustryChainListEntity)) {
                continue;
            }
            IndustryChainListEntity entity = (IndustryChainListEntity) list.get(i);
            Boolean starred = starMap.get(entity.getId());
            if (starred != null && starred != entity.isStar()) {
                ((IndustryChainListEntity) list.get(i)).setStar(starMap.get(((IndustryChainListEntity) list.get(i)).getId()));
                if (starMap.get(((IndustryChainListEntity) list.get(i)).getId())) {
                    ((IndustryChainListEntity) list.get(i)).setLikeNum(((IndustryChainListEntity) list.get(i)).getLikeNum() + 1);
                } else {
                    ((IndustryChainListEntity) list.get(i)).setLikeNum(((IndustryChainListEntity) list.get(i)).getLikeNum() - 1);
                }
            }
        }
        // The whole list is redrawn once, after all flags and counts are updated.
        adapter.notifyDataSetChanged();
    }
}
