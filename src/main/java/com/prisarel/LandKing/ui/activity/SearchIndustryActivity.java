/*
 * Searches industry documents by keyword into a paged list with a collect flag on each row. A
 * keyword change switches the hot-words panel and, 500 ms later, refreshes. The first refresh
 * loads the saved collect ids from the local database into collectStates, and every refresh then
 * loads page 0 from the API. Each page is prefixed with its type title and marked collected from
 * that map before it is added, and answers for an outdated page or keyword are dropped.
 * Pull-to-refresh, load-more and the retry views drive pageNo, while the row buttons gate
 * download, share and collect on login and VIP state.
 */
package com.prisarel.LandKing.ui.activity;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.IndustryDataAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.dialog.DialogHelper;
import com.prisarel.LandKing.entity.IndustryDataEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.ActivityEntityTransformer;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.utils.DocumentDownloadUtils;
import com.prisarel.LandKing.utils.TextSpans;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.GeneralPurposeEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

@SuppressLint("CheckResult")
public class SearchIndustryActivity extends BaseSearchActivity implements ItemClickCallback<IndustryDataEntity> {

    @BindView(R.id.mRecyclerView1)
    EasyRecyclerView mRecyclerView1;
    @BindView(R.id.layout_tab)
    LinearLayout mLayoutTab;

    private IndustryDataAdapter industryAdapter;
    /**
     * Zero is the first page. onLoadMore raises it, a failed later page lowers it back, and
     * resetPage sets it to 0.
     */
    private int pageNo = 0;
    /**
     * Null until the first collect lookup finishes or fails. passThrough reads it, so the refresh
     * paths set it before they call loadMaterials.
     */
    private HashMap<Integer, Boolean> collectStates;


    @Override
    protected void onKeywordChanged(String key) {
        if (!TextUtils.isEmpty(key))
            key = key.trim();

        // Same trim and duplicate check as the charge search: an unchanged non-empty keyword does
        // nothing, while an empty one always shows the hot words again.
        if (!TextUtils.isEmpty(key) && key.equals(keyword))
            return;

        keyword = key;
        if (TextUtils.isEmpty(keyword)) {
            if (adapter.getTags().isEmpty())
                loadHotTags(2);
            mLayoutHotwords.setVisibility(View.VISIBLE);
            mLayoutTab.setVisibility(View.GONE);
        } else {
            mLayoutHotwords.setVisibility(View.GONE);
            mLayoutTab.setVisibility(View.VISIBLE);
            mRecyclerView1.postDelayed(this::refreshList, 500);
        }
    }

    private void refreshList() {
        // Only the first refresh reads the database; later keyword changes reuse the map and just
        // start over at page 0.
        if (collectStates == null) {
            loadCollectStates();
        } else {
            resetPage();
            loadMaterials();
        }
    }

    private void loadCollectStates() {
        resetPage();
        // The 3 here is the same value passed to toggleCollect and syncCollect.
        DbService.shareInstance().getCollectDataByBiz(3)
                .map(SearchIndustryActivity::buildCollectMap)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCollectStatesLoaded, new ErrorConsumer() {
                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        // On failure the list still loads, with an empty map that marks every row
                        // as not collected.
                        collectStates = new HashMap<>();
                        loadMaterials();
                    }
                });
    }

    /**
     * Keys are typeId values, each mapped to true, and repeated ids collapse into one entry.
     * Example: entries with typeId 7, 7 and 9 give {7=true, 9=true}.
     */
    private static HashMap buildCollectMap(List<GeneralPurposeEntity> list) throws Exception {
        HashMap<Integer, Boolean> map = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            GeneralPurposeEntity entity = list.get(i);
            map.put(entity.getTypeId(), true);
        }
        return map;
    }

    private void onCollectStatesLoaded(HashMap<Integer, Boolean> collectStates) throws Exception {
        this.collectStates = collectStates;
        loadMaterials();
    }

    private void loadMaterials() {
        // The page and keyword at request time are kept so that the answer can be matched against
        // the state when it arrives.
        final int page = pageNo;
        final String key = keyword;
        ApiClient.getInstance().getService()
                .listMaterials(false, pageNo, keyword, "", "")
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ListTransformer.create())
                .map(this::passThrough)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // An answer for a page or keyword that is no longer the current one is left out.
                    if (page == pageNo && TextUtils.equals(key, keyword)) showHotTags(list);
                }, new ErrorConsumer() {
                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        // A failure for a request that is no longer current changes nothing.
                        if (page != pageNo || !TextUtils.equals(key, keyword)) return;
                        // A failed first page shows the full error view. A failed later page
                        // pauses load-more and steps pageNo back, so the next load-more increment
                        // asks for that page again. Example: page 2 fails, pageNo goes from 2 to
                        // 1, and the next onLoadMore requests page 2 again.
                        if (isFirstPage()) {
                            showErrorView(mRecyclerView1);
                        } else {
                            industryAdapter.pauseMore();
                            pageNo--;
                        }
                    }
                });
    }

    /**
     * Rewrites each entity in place: typeTitle "A" and fileName "B" become fileName "【A】B". The
     * collect flag comes from collectStates by id, and ids not in the map are set to false.
     */
    private List passThrough(List<IndustryDataEntity> newList) throws Exception {
        for (IndustryDataEntity entity : newList) {
            String titleName = "【" + entity.getTypeTitle() + "】" + entity.getFileName();
            entity.setFileName(titleName);

            if (collectStates.containsKey(entity.getId())) {
                entity.setCollect(collectStates.get(entity.getId()));
            } else {
                entity.setCollect(false);
            }
        }
        return newList;
    }

    private void showHotTags(List<IndustryDataEntity> newList) throws Exception {
        // Only the first page clears the list, so a new search replaces the old rows while later
        // pages append. An empty first page shows the empty view; an empty later page adds
        // nothing.
        if (isFirstPage()) {
            industryAdapter.clear();
            if (newList.isEmpty()) {
                showEmptyView(mRecyclerView1);
                return;
            }
        }
        industryAdapter.addAll(newList);
    }


    @Override
    public void initView() {
        super.initView();
        industryAdapter = new IndustryDataAdapter(this, this);
        mRecyclerView1.setAdapterWithProgress(industryAdapter);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView1.setLayoutManager(mLinearLayoutManager);
        // The no-more footer is set before the event streams are subscribed.
        industryAdapter.setNoMore(R.layout.view_nomore);
        // Needs industryAdapter, which is created above, because the load-more and error-footer
        // streams are built on it.
        refreshEvents();
    }

    private void refreshEvents() {
        RxViews.refreshEvents(mRecyclerView1, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.constantSelector(true))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefresh, new ErrorConsumer());

        RxViews.loadMoreEvents(industryAdapter, R.layout.view_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadMore, new ErrorConsumer());

        RxViews.errorClickEvents(industryAdapter, R.layout.view_error_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadMoreRetry, new ErrorConsumer());

        RxViews.errorViewClicks(mRecyclerView1, R.id.tv_button_retry)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRetryClicked, new ErrorConsumer());
    }

    private void onRefresh(Boolean aBoolean) throws Exception {
        // Pull-to-refresh reloads the collect map as well, which also resets to page 0.
        loadCollectStates();
    }

    private void onLoadMore(Boolean aBoolean) throws Exception {
        // Raised before the request; loadMaterials rolls it back if this page fails.
        pageNo++;
        loadMaterials();
    }

    private void onLoadMoreRetry(Boolean aBoolean) throws Exception {
        // Nothing is reloaded unless the event value is true.
        if (aBoolean) {
            loadMaterials();
        }
    }

    private void onRetryClicked(Object aBoolean) throws Exception {
        // The error-view retry always starts again from page 0.
        resetPage();
        loadMaterials();
    }

    @Override
    public void initData() {
        // Relies on industryAdapter from initView, so initView must run first.
        industryAdapter.setOnItemClickListener(this::onItemClick);
        loadHotTags(2);
    }

    private void onItemClick(int position) {
        if (!AppState.isLoginValid()) {
            showLoginDialog();
            return;
        }

        downloadWithPermission(position);
    }

    private void downloadWithPermission(int pos) {
        // Any item that is not an IndustryDataEntity is ignored without a message.
        Object tmpEntity = industryAdapter.getItem(pos);
        if (!(tmpEntity instanceof IndustryDataEntity))
            return;

        String itemId = String.valueOf(((IndustryDataEntity) tmpEntity).getId());
        DocumentDownloadUtils.downloadFileForActivity(itemId, getSupportFragmentManager(), this, getRxPermission());
    }

    private boolean isFirstPage() {
        return pageNo == 0;
    }

    private void resetPage() {
        pageNo = 0;
    }


    @Override
    public void onClickLisntenCallBack(View view, int pos, IndustryDataEntity entity) {
        switch (view.getId()) {
            case R.id.layout_collect:
                toggleCollect(pos, entity);
                break;
            case R.id.btn_download:
                if (!AppState.isLoginValid()) {
                    showLoginDialog();
                    return;
                }

                // Featured documents need VIP level 2 and are fetched by id. Other documents with
                // a file URL open the share dialog, and those without one are fetched by id as
                // well.
                if (entity.isIsFeatured()) {
                    if (!AppState.isVip2()) {
                        new DialogHelper(this).showCommentDialogRightAway(getString(R.string.str_notopen),
                                getString(R.string.str_viewdocument_function),
                                TextSpans.vipOpenHint(this));
                        return;
                    }
                    downloadDocument(pos);
                } else {
                    if (!TextUtils.isEmpty(entity.getFileUrl())) {
                        // Fully qualified because a different DialogHelper class is imported
                        // above.
                        com.prisarel.LandKing.utils.DialogHelper.showShare(getSupportFragmentManager(),
                                entity.getFileName(),
                                "地产资料下载，上地产王者APP",
                                entity.getTypePoster(),
                                entity.getFileUrl(), getClass());
                    } else {
                        downloadDocument(pos);
                    }
                }
                break;
        }
    }


    private void downloadDocument(int pos) {
        Object tmpEntity = industryAdapter.getItem(pos);
        if (!(tmpEntity instanceof IndustryDataEntity))
            return;

        String itemId = String.valueOf(((IndustryDataEntity) tmpEntity).getId());
        DocumentDownloadUtils.fetchArticleUrl(itemId, getSupportFragmentManager(), this);
    }


    private void toggleCollect(int pos, IndustryDataEntity entity) {
        if (!AppState.isLoginValid()) {
            showLoginDialog();
            return;
        }

        // Collecting is gated on both login and VIP level 2, and either failure only shows a
        // dialog.
        if (!AppState.isVip2()) {
            new DialogHelper(this).showCommentDialogRightAway(getString(R.string.str_notopen),
                    getString(R.string.str_collect_function),
                    TextSpans.vipOpenHint(this));
            return;
        }

        ApiClient.getInstance()
                .getService()
                .toggleCollect(entity.isCollect(), entity.getId(), 3)
                .compose(ActivityEntityTransformer.create(this))
                .subscribe(o -> onCollectToggled(entity, pos, o),
                        new ErrorConsumer() {
                            @Override
                            public void handleError(Throwable e) {
                                super.handleError(e);
                            }
                        });
    }

    private void onCollectToggled(IndustryDataEntity entity, int pos, Object o) throws Exception {
        // A null answer leaves both the map and the row unchanged.
        if (o == null)
            return;

        // The map is written from entity's old flag before the row at pos is flipped, since entity
        // may be that same object; reversing the order would store the wrong state.
        if (entity.isCollect()) {
            collectStates.put(entity.getId(), false);
        } else {
            collectStates.put(entity.getId(), true);
        }

        Object tmpEntity = industryAdapter.getItem(pos);
        if (!(tmpEntity instanceof IndustryDataEntity))
            return;

        ((IndustryDataEntity) tmpEntity).setCollect(!((IndustryDataEntity) tmpEntity).isCollect());
        industryAdapter.notifyItemChanged(pos);
        // Uses the same 3 as the collect lookup and toggleCollect.
        syncCollect(3);
    }


    @Override
    public int getLayout() {
        return R.layout.activity_search_industry;
    }
}
