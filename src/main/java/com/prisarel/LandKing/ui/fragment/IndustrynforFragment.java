/*
 * Shows a paged list of industry documents, filtered by a row of types and an optional row of
 * subtypes, and marks each document as collected or not. When the fragment becomes visible with an
 * empty list, three loads run in a chain: stored collect records fill collectStates, then the
 * collections request sets materialColls, then loadIndustryData fetches page 0. Each step moves on
 * to the next even if it fails. Filter clicks, pull-to-refresh, load-more and retry change page
 * and the selected ids before reloading. Item clicks go through login and VIP checks to download,
 * share, document picking or a collect toggle.
 */
package com.prisarel.LandKing.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.IndustryDataAdapter;
import com.prisarel.LandKing.adapter.IndustryTypeAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseFragment;
import com.prisarel.LandKing.entity.IndustryDataEntity;
import com.prisarel.LandKing.entity.IndustryTypeEntity;
import com.prisarel.LandKing.entity.MaterialCollsEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.LifecycleEntityTransformer;
import com.prisarel.LandKing.rx.LifecycleListTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.ui.activity.RecommendGoodsActivity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DensityUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.DocumentDownloadUtils;
import com.prisarel.LandKing.utils.FileUtils;
import com.prisarel.LandKing.utils.TextSpans;
import com.prisarel.LandKing.utils.ToastUtil;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.GeneralPurposeEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 产业资料
 */
@SuppressLint({"CheckResult", "UseSparseArrays"})
public class IndustrynforFragment extends BaseFragment implements ItemClickCallback {

    // Paged document list. loadMaterialColls and loadIndustryData switch it between its progress,
    // empty, error and content states.
    @BindView(R.id.layout_recycle)
    EasyRecyclerView mRecyclerView;
    // Row of top-level types, filled by loadTypes and reset by onRefresh.
    @BindView(R.id.recyclerType)
    RecyclerView mRecyclerView1;
    // Subtype row, visible only while the selected type has subtypes.
    @BindView(R.id.recyclerType2)
    RecyclerView mRecyclerView2;
    @BindView(R.id.appbar)
    AppBarLayout mAppBar;
    @BindView(R.id.btn_top)
    FloatingActionButton mBtnTop;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_search)
    ImageView mImgSearch;

    private IndustryDataAdapter industryAdapter;
    private IndustryTypeAdapter typeAdapter;
    private IndustryTypeAdapter subtypeAdapter;
    // Maps a document id to its collected flag. loadCollectStates builds it from stored records
    // and toggleCollect updates it. loadIndustryData reads it for every item, so the collect chain
    // sets it before the first page load.
    protected HashMap<Integer, Boolean> collectStates;
    // Optional extra entry placed at the top of page 0. It is null when the collections request
    // returned an empty list.
    private MaterialCollsEntity materialColls;

    // Zero-based page index. At 0, an answer replaces the list and the progress view may show; at
    // higher values, rows are appended.
    private int page = 0;
    // An empty string means no type filter. The value is sent as is to listMaterials.
    private String selectedTypeId = "";
    // Starts null and becomes an empty string after any type selection or refresh. It is passed
    // unchanged to listMaterials.
    private String selectedSubtypeId;

    // Callback for taps on child views inside a row. The cast assumes every bean sent here is an
    // IndustryDataEntity; any other bean would throw ClassCastException.
    @Override
    public void onClickLisntenCallBack(View view, int pos, Object bean) {

        handleItemClick(view, pos, (IndustryDataEntity) bean);
    }

    // Creates all three adapters before bindEvents, which attaches listeners to each of them and
    // would fail on a null adapter. The list starts in its empty state until the first visible
    // load replaces it.
    @Override
    public void initViews() {

        industryAdapter = new IndustryDataAdapter(getActivity(), this);
        typeAdapter = new IndustryTypeAdapter(activity, 0);
        subtypeAdapter = new IndustryTypeAdapter(activity, 7);

        // 10 dp gaps on the edges and around the header and footer but not at the start. The
        // decoration is added to the subtype row only.
        SpaceDecoration spaceDecoration = new SpaceDecoration(DensityUtils.dp2px(activity, 10.0F));
        spaceDecoration.setPaddingEdgeSide(true);
        spaceDecoration.setPaddingStart(false);
        spaceDecoration.setPaddingHeaderFooter(true);

        mRecyclerView2.addItemDecoration(spaceDecoration);
        mRecyclerView2.setAdapter(subtypeAdapter);
        mRecyclerView.setAdapterWithProgress(industryAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // Footer layout shown once the adapter has no more pages.
        industryAdapter.setNoMore(R.layout.view_nomore);

        mRecyclerView1.setAdapter(typeAdapter);

        bindEvents();
        showRecyclerEmpty(mRecyclerView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_industryinfo;
    }

    // Lazy loading. Requests start only when the fragment is shown and its views and adapters
    // exist; a null mRecyclerView means the views are not created yet. Each load is skipped when
    // its adapter already holds data, so showing the fragment again does not reload.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mRecyclerView != null && industryAdapter != null && industryAdapter.getAllData().isEmpty()) {
            loadCollectStates();
        }
        if (isVisibleToUser && mRecyclerView1 != null && typeAdapter != null && typeAdapter.getAllData().isEmpty()) {
            loadTypes();
        }
    }

    // Builds collectStates from stored collect records, then continues with loadMaterialColls. On
    // error it uses an empty map, so the chain still reaches loadIndustryData and its lookups have
    // a map to read.
    private void loadCollectStates() {
        DbService.shareInstance().getCollectDataByBiz(3)
                .map(values -> {
                    HashMap<Integer, Boolean> map = new HashMap<>();
                    for (int i = 0; i < values.size(); i++) {
                        GeneralPurposeEntity collectEntity = values.get(i);
                        // Each stored record marks its type id as collected. A repeated id just
                        // writes true again.
                        map.put(collectEntity.getTypeId(), true);
                    }
                    return map;
                })
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(collectStates -> {
                    this.collectStates = collectStates;
                    loadMaterialColls();
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        collectStates = new HashMap<>();
                        loadMaterialColls();
                    }
                });
    }

    // Shows the progress view only when page 0 is loading into an empty list, so a refresh keeps
    // the current rows visible. Success or failure, it continues with loadIndustryData. On failure
    // materialColls keeps its previous value.
    private void loadMaterialColls() {
        if (isFirstPage() && industryAdapter.getAllData().isEmpty()) {
            showRecyclerProgress(mRecyclerView);
        }
        ApiClient.getInstance().getService().listMaterialCollections(0, "2")
                .compose(LifecycleListTransformer.create(this))
                .subscribe(entities -> {
                    if (!entities.isEmpty()) {
                        materialColls = new MaterialCollsEntity();
                        materialColls.setList(entities);
                    } else {
                        materialColls = null;
                    }
                    loadIndustryData();
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        loadIndustryData();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes any share dialog still open when the fragment comes back to the foreground.
        DialogHelper.dismissShare();
    }

    // Wires search, row taps, filter taps, scroll-to-top, refresh, load-more and both retry paths.
    // Each Rx stream is bound to DESTROY_VIEW, so it stops with the view.
    private void bindEvents() {
        // 搜索
        mImgSearch.setOnClickListener(v -> {
            onSearchClick(v);
        });
        industryAdapter.setOnItemClickListener(position -> {
            onDataItemClick(position);
        });
        typeAdapter.setOnItemClickListener(position -> {
            onTypeSelected(position);
        });
        subtypeAdapter.setOnItemClickListener(position -> {
            onSubtypeSelected(position);
        });
        // Throttled taps scroll the list back to the top. Nothing happens when the list is empty.
        com.jakewharton.rxbinding2.view.RxView.clicks(mBtnTop)
                .compose(ThrottleTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        if (industryAdapter.getAllData().isEmpty()) {
                            return;
                        }
                        mRecyclerView.getRecyclerView().smoothScrollToPosition(0);
                    }
                });
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.constantSelector(true))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    onRefresh(value);
                }, new ErrorConsumer());
        RxViews.loadMoreEvents(industryAdapter, R.layout.view_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    onLoadMore(value);
                }, new ErrorConsumer());
        // Taps on the error footer shown after a later page fails. onErrorRetry reloads only when
        // the emitted value is true.
        RxViews.errorClickEvents(industryAdapter, R.layout.view_error_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    onErrorRetry(value);
                }, new ErrorConsumer());
        // The retry button on the full-screen error view restarts loading from page 0 with the
        // current filters.
        RxViews.errorViewClicks(mRecyclerView, R.id.tv_button_retry)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    onRetryClick(value);
                }, new ErrorConsumer());
    }

    // A row tap opens the login dialog for a user who is not logged in; otherwise it starts the
    // download flow for that row.
    private void onDataItemClick(int position) {
        if (!AppState.hasLoginCredentials()) {
            showLoginDialog();
        } else {
            showItemDialog(position);
        }
    }

    private void onSearchClick(View v) {
        CommonUtils.openUrl(activity, "searchIndustry");
    }

    // Tapping the checked type clears the type filter, and tapping any other type selects it; the
    // subtype filter resets in both cases. Example: unchecked type 5 with two subtypes gives
    // selectedTypeId "5" and shows both subtypes unchecked. Tapping it again gives "" and hides
    // the row. The list then reloads from page 0.
    private void onTypeSelected(int position) {
        IndustryTypeEntity typeEntity = typeAdapter.getItem(position);
        selectedTypeId = typeEntity.isCheck() ? "" : String.valueOf(typeEntity.getId());
        selectedSubtypeId = "";
        if (!TextUtils.isEmpty(selectedTypeId) && typeEntity.getSubtypes() != null && !typeEntity.getSubtypes().isEmpty()) {
            mRecyclerView2.setVisibility(View.VISIBLE);
            typeAdapter.toggleItem(position, true);
            subtypeAdapter.clear();
            for (IndustryTypeEntity entity : typeEntity.getSubtypes()) {
                // The subtype entities live inside the type entity and are reused on every
                // selection, so their check flags are cleared first.
                entity.setCheck(false);
            }
            subtypeAdapter.addAll(typeEntity.getSubtypes());
        } else {
            mRecyclerView2.setVisibility(View.GONE);
            typeAdapter.toggleItem(position, false);
        }
        resetPage();
        loadIndustryData();
    }

    // Same toggle rule as for types. Tapping the checked subtype sets it to an empty string, which
    // leaves only the type filter.
    private void onSubtypeSelected(int position) {
        IndustryTypeEntity typeEntity = subtypeAdapter.getItem(position);
        selectedSubtypeId = typeEntity.isCheck() ? "" : String.valueOf(typeEntity.getId());
        subtypeAdapter.toggleSelection(position);
        resetPage();
        loadIndustryData();
    }

    // Full reset: clears both filters, hides the subtype row, reloads the types and reruns the
    // collect, collections and data chain from page 0.
    private void onRefresh(Boolean value) throws Exception {
        resetPage();
        selectedTypeId = "";
        selectedSubtypeId = "";
        mRecyclerView2.setVisibility(View.GONE);
        typeAdapter.clearSelection();
        loadTypes();
        loadCollectStates();
    }

    // Advances page before the request. If that page fails, the error handler in loadIndustryData
    // steps it back.
    private void onLoadMore(Boolean value) throws Exception {
        page++;
        loadIndustryData();
    }

    private void onErrorRetry(Boolean value) throws Exception {
        if (value) {
            loadIndustryData();
        }
    }

    private void onRetryClick(Object value) throws Exception {
        resetPage();
        loadIndustryData();
    }

    // Ignores rows that are not an IndustryDataEntity, such as the materialColls entry at the top.
    // It passes the document id as a string to the download helper that also checks permissions.
    private void showItemDialog(int clickItemPos) {
        Object clickObject = industryAdapter.getItem(clickItemPos);
        if (!(clickObject instanceof IndustryDataEntity)) {
            return;
        }
        DocumentDownloadUtils.downloadFileWithPermission(
                String.valueOf(((IndustryDataEntity) clickObject).getId()),
                getChildFragmentManager(),
                this,
                permissions);
    }

    // Same id lookup as showItemDialog, but it uses the callback variant, which takes no
    // permissions argument.
    private void showDownloadDialog(int clickItemPos) {
        Object clickObject = industryAdapter.getItem(clickItemPos);
        if (!(clickObject instanceof IndustryDataEntity)) {
            return;
        }
        DocumentDownloadUtils.downloadFileWithCallback(
                String.valueOf(((IndustryDataEntity) clickObject).getId()),
                getChildFragmentManager(),
                this);
    }

    // 权限
    private void requestStoragePermission() {
        // A one-item stream that only runs the read-storage permission check. Once that passes, a
        // logged-in user gets the document picker and a logged-out user gets the login dialog.
        Observable.just("")
                .compose(permissions.ensureEach(Manifest.permission.READ_EXTERNAL_STORAGE))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(permission -> {
                    if (!AppState.hasLoginCredentials()) {
                        showLoginDialog();
                        return;
                    }
                    CommonUtils.pickDocument(this);
                }, new ErrorConsumer());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                String path = FileUtils.getPathFromUri(activity, data.getData());
                File file = new File(path);
                if (file.exists()) {
                    Intent i = new Intent(activity, RecommendGoodsActivity.class);
                    i.putExtra("path", file.getAbsolutePath());
                    startActivity(i);
                } else {
                    ToastUtil.showText("文件不存在");
                }
                break;
        }
    }

    private void resetPage() {
        page = 0;
    }

    private boolean isFirstPage() {
        return page == 0;
    }

    // Clears the adapter before adding, so each call replaces the type list instead of adding
    // duplicates.
    private void loadTypes() {
        ApiClient.getInstance().getService().listMaterialTypes()
                .compose(LifecycleListTransformer.create(this))
                .subscribe(entities -> {
                    typeAdapter.clear();
                    typeAdapter.addAll(entities);
                }, new ErrorConsumer());
    }

    // Copies page and both filter ids before the request, so the answer can be checked against the
    // state when it arrives. Each item gets its type title put in front of its file name and its
    // collect flag taken from collectStates. A page-0 answer clears the list and puts
    // materialColls first when it exists. An empty page 0 without materialColls shows the empty
    // view instead.
    private void loadIndustryData() {
        if (isFirstPage() && industryAdapter.getAllData().isEmpty()) {
            showRecyclerProgress(mRecyclerView);
        }
        final int requested = page;
        final String typeId = selectedTypeId;
        final String subtypeId = selectedSubtypeId;
        ApiClient.getInstance().getService().listMaterials(false, page, "", selectedTypeId, selectedSubtypeId)
                .compose(LifecycleListTransformer.create(this))
                .map(entities -> {
                    for (IndustryDataEntity entity : entities) {
                        // Example: type title "Policy" and file name "Report.pdf" give
                        // "【Policy】Report.pdf".
                        entity.setFileName("【" + entity.getTypeTitle() + "】" + entity.getFileName());
                        if (collectStates.containsKey(entity.getId())) {
                            entity.setCollect(collectStates.get(entity.getId()));
                        } else {
                            // Ids that are missing from collectStates count as not collected.
                            entity.setCollect(false);
                        }
                    }
                    return entities;
                })
                .subscribe(entities -> {
                    // An answer for a page or filter (type, subtype) that is no longer the current one is left out.
                    if (requested != page || !TextUtils.equals(typeId, selectedTypeId) || !TextUtils.equals(subtypeId, selectedSubtypeId)) return;
                    if (isFirstPage()) {
                        industryAdapter.clear();
                        if (entities.isEmpty()) {
                            if (materialColls == null) {
                                showRecyclerEmpty(mRecyclerView);
                                return;
                            } else {
                                industryAdapter.add(materialColls);
                                showRecyclerContent(mRecyclerView);
                            }
                        } else {
                            if (materialColls != null) {
                                industryAdapter.add(materialColls);
                            }
                            // Only the first document of page 0 gets this tag.
                            entities.get(0).setTag("资料库");
                        }
                    }
                    // Later pages are appended after the existing rows.
                    industryAdapter.addAll(entities);
                }, new ErrorConsumer() {

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // A failed page 0 shows the error view. A failed later page pauses
                        // load-more, which shows the error footer, and steps page back to the last
                        // page that loaded. Example: page 2 fails, so page returns to 1.
                        if (isFirstPage()) {
                            showRecyclerError(mRecyclerView);
                        } else {
                            industryAdapter.pauseMore();
                            page--;
                        }
                    }
                });

    }


    // Dispatches on the id of the tapped child view. For download, the user must be logged in.
    // Featured documents also need isVip2, or a VIP hint dialog appears. Other documents with no
    // fileUrl go to the download dialog, and those with a fileUrl open the share dialog. Other
    // view ids pick a document, toggle collect or open the collection page; unknown ids do
    // nothing.
    public void handleItemClick(View v, int pos, IndustryDataEntity bean) {
        switch (v.getId()) {
            case R.id.btn_download:
                if (!AppState.hasLoginCredentials()) {
                    showLoginDialog();
                    return;
                }
                if (bean.isIsFeatured()) {
                    if (AppState.isVip2()) {
                        showDownloadDialog(pos);
                    } else {
                        new com.prisarel.LandKing.dialog.DialogHelper(activity).showCommentDialogRightAway(
                                getString(R.string.str_notopen),
                                getString(R.string.str_viewdocument_function),
                                TextSpans.vipOpenHint(activity)
                        );
                    }
                } else {
                    if (TextUtils.isEmpty(bean.getFileUrl())) {
                        showDownloadDialog(pos);
                    } else {
                        DialogHelper.showShare(
                                getChildFragmentManager(),
                                bean.getFileName(),
                                "地产资料下载，上地产王者APP",
                                bean.getTypePoster(),
                                bean.getFileUrl(),
                                bean.getFileRealName(),
                                getClass(),
                                false,
                                true);
                    }
                }
                return;
            case R.id.tv_ghtj:
                requestStoragePermission();
                return;
            case R.id.layout_collect:
                toggleCollect(pos, bean);
                return;
            case R.id.tv_vip_collect:
                if (!AppState.hasLoginCredentials()) {
                    showLoginDialog();
                    return;
                }
                if (AppState.isVip2()) {
                    // The routed URL is a format string, filled with the user id and then the
                    // token in that order.
                    String url = String.format(
                            UrlRouter.getUrl("industryDataCollect"),
                            AppState.getUserId(),
                            AppState.getToken());
                    CommonUtils.openUri(activity, Uri.parse(url));
                } else {
                    new com.prisarel.LandKing.dialog.DialogHelper(activity).showCommentDialogRightAway(
                            getString(R.string.str_notopen),
                            getString(R.string.str_collect_function),
                            TextSpans.vipOpenHint(activity)
                    );
                }
                return;
        }
    }

    // Needs login and VIP, and shows the matching dialog otherwise. The request sends the current
    // collect flag. A non-null answer stores the opposite flag in collectStates, so later page
    // loads show the new state.
    private void toggleCollect(int pos, IndustryDataEntity bean) {
        if (!AppState.hasLoginCredentials()) {
            showLoginDialog();
            return;
        }
        if (!AppState.isVip2()) {
            new com.prisarel.LandKing.dialog.DialogHelper(activity).showCommentDialogRightAway(
                    getString(R.string.str_notopen),
                    getString(R.string.str_collect_function),
                    TextSpans.vipOpenHint(activity)
            );
            return;
        }
        ApiClient.getInstance().getService().toggleCollect(bean.isCollect(), bean.getId(), 3)
                .compose(LifecycleEntityTransformer.create(this))
                .subscribe(o -> {
                    if (o != null) {
                        if (bean.isCollect()) {
                            collectStates.put(bean.getId(), false);
                        } else {
                            collectStates.put(bean.getId(), true);
                        }
                        // Reads the row at pos again, because the list may have been rebuilt while
                        // the request ran. The row is only changed if it still holds the same entity.
                        Object object = industryAdapter.getItem(pos);
                        if (object == bean) {
                            IndustryDataEntity item = (IndustryDataEntity) object;
                            item.setCollect(!item.isCollect());
                            industryAdapter.notifyItemChanged(pos);
                        }
                        // Uses the same value, 3, that the stored-record lookup and the toggle
                        // request use.
                        syncCollect(3);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

}
