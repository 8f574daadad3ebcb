/*
 * Shows a paged list of industry documents, each marked as collected and its file name prefixed
 * with its type title. Refresh, load-more, load-more retry and error-view retry events all lead to
 * loadData through the shared page counter. That counter decides whether a result replaces or
 * extends the adapter, and it is rolled back when a later page fails. Row taps and the download
 * button pass through login and VIP checks before reaching the download, share or article-fetch
 * helpers. The collect button calls the toggle service and flips the row's flag on success, and a
 * lazily built dialog sends non-VIP users to the recharge page.
 */
package com.prisarel.LandKing.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.IndustryDataAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.base.IntStore;
import com.prisarel.LandKing.entity.IndustryDataEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.DocumentDownloadUtils;
import com.prisarel.LandKing.utils.TextSpans;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.AppState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 我的收藏资料列表
 */
@SuppressLint("CheckResult")
public class IndustryCollectActivity extends BaseActivity implements ItemClickCallback<IndustryDataEntity> {

    /**
     * Zero-based page index passed to listMaterials. At 0, results replace the list; load-more
     * increments it; a failed later page decrements it again, so a failed page 2 leaves it at 1.
     */
    private int page = 0;
    private IndustryDataAdapter adapter;
    /**
     * Built once on the first showToast and reused for every later prompt.
     */
    private MaterialDialog dialog;
    /**
     * Null until initDialog inflates it; showToast uses that null check to inflate the layout only
     * once.
     */
    private View dialogView;
    /**
     * Views inside dialogView, set in initDialog. onNavigationClick reads tvTitle's text to pick
     * its action.
     */
    private TextView tvTitle, tvCancel, tvMessage, tvOpenVerification;
    /**
     * Holds the "token" query parameter of the last intent that carried a data URI, and is left
     * unchanged otherwise.
     */
    private String token;

    /**
     * Both views are assigned by IndustryCollectActivity_ViewBinding before they are used.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.easy_recycler)
    EasyRecyclerView mRecyclerView;

    @Override
    public void initData() {
        // initData, the refresh handler and the retry handlers all request the page currently held
        // in page.
        loadData();
    }

    @Override
    public int getLayout() {
        // Reads deep-link data from the launch intent as a side effect of supplying the layout id.
        handleIntent(getIntent());
        return R.layout.activity_propertycollection;
    }

    @Override
    public void initView() {
        setToolBar(mToolbar, "我的收藏资料", false);
        // The activity is passed as the ItemClickCallback, so row button clicks reach
        // onClickLisntenCallBack.
        adapter = new IndustryDataAdapter(this, this);
        mRecyclerView.setAdapterWithProgress(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // Once set, the adapter shows view_nomore after the last page.
        adapter.setNoMore(R.layout.view_nomore);
        bindEvents();

    }

    /**
     * Does nothing when the intent has no data URI. Otherwise it stores the value 2 in IntStore
     * and keeps the token query parameter.
     */
    private void handleIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            IntStore.getInstance().setValue(2);
            token = uri.getQueryParameter("token");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent updates the token and reloads the current page without resetting page.
        handleIntent(intent);
        initData();
    }

    private void bindEvents() {
        // A plain row tap goes to onItemClicked, while button taps inside a row go to
        // onClickLisntenCallBack.
        adapter.setOnItemClickListener(this::onItemClicked);

        // All four subscriptions end on DESTROY and handle results on the main thread, so the
        // handlers below can touch views.
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.constantSelector(true))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefreshSuccess, new ErrorConsumer());

        // Load-more scrolling advances page in onLoadMore.
        RxViews.loadMoreEvents(adapter, R.layout.view_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadMore, new ErrorConsumer());

        // Tapping the load-more error footer retries the load without changing page.
        RxViews.errorClickEvents(adapter, R.layout.view_error_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadMoreRetry, new ErrorConsumer());

        // The retry button on the full-screen error view restarts from page 0.
        RxViews.errorViewClicks(mRecyclerView, R.id.tv_button_retry)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRetryClick, new ErrorConsumer());
    }

    private void onItemClicked(int position) {
        // Without login credentials, the login dialog is shown and no download starts.
        if (!AppState.hasLoginCredentials()) {
            showLoginDialog();
            return;
        }
        downloadDocument(position);
    }

    private void onRefreshSuccess(Boolean o) throws Exception {
        // Resets to page 0 first so that showList clears the adapter instead of appending
        // duplicates.
        resetPage();
        loadData();
    }

    private void onLoadMore(Boolean o) throws Exception {
        page++;
        initData();
    }

    private void onLoadMoreRetry(Boolean o) throws Exception {
        // Reloads only when the emitted flag is true.
        if (o) {
            initData();
        }
    }

    private void onRetryClick(Object o) throws Exception {
        resetPage();
        initData();
    }

    /**
     * Fetches one page, rewrites each entity through markCollected and hands the list to showList.
     * On failure, the first page swaps in the error view. A later page pauses the load-more footer
     * and steps page back, so the next load-more asks for the same page again.
     */
    private void loadData() {
        ApiClient.getInstance().getService()
                .listMaterials(true, page, "", "","")
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .map(IndustryCollectActivity::markCollected)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showList, new ErrorConsumer() {
                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        if (isFirstPage()) {
                            showErrorView(mRecyclerView);
                        } else {
                            adapter.pauseMore();
                            page--;
                        }
                    }
                });
    }

    /**
     * Changes each entity in place. For a type title "A" and a file name "b.pdf", the displayed
     * name becomes "【A】b.pdf". Setting collect to true makes the first toggle request start from
     * the collected state.
     */
    private static List markCollected(List list) throws Exception {
        for (IndustryDataEntity entity : (List<IndustryDataEntity>) list) {
            entity.setFileName("【" + entity.getTypeTitle() + "】" + entity.getFileName());
            entity.setCollect(true);
        }
        return list;
    }

    /**
     * On page 0 the adapter is cleared first. An empty first page shows the empty view and adds
     * nothing, while an empty later page just appends nothing.
     */
    private void showList(List list) throws Exception {
        if (isFirstPage()) {
            adapter.clear();
            if (list.isEmpty()) {
                showEmptyView(mRecyclerView);
                return;
            }
            showRecyclerView(mRecyclerView);
        }
        adapter.addAll(list);
    }

    private boolean isFirstPage() {
        return page == 0;
    }

    private void resetPage() {
        page = 0;
    }


    /**
     * Only the download button and the collect layout are handled; clicks on any other view id are
     * ignored.
     */
    @Override
    public void onClickLisntenCallBack(View view, int i, IndustryDataEntity o) {
        switch (view.getId()) {
            case R.id.btn_download:
                if (!AppState.hasLoginCredentials()) {
                    showLoginDialog();
                    return;
                }
                // Featured documents require VIP2. Non-VIP users get the open-VIP dialog, and VIP
                // users get the article fetch instead of the share sheet.
                if (o.isIsFeatured()) {
                    if (!AppState.isVip2()) {
                        new com.prisarel.LandKing.dialog.DialogHelper(this).showCommentDialogRightAway(getString(R.string.str_notopen), getString(R.string.str_viewdocument_function), TextSpans.vipOpenHint(this));
                        return;
                    } else {
                        onSystemUiChanged(i);
                        return;
                    }
                }
                // A non-featured item with no file URL also falls back to fetching by id, because
                // the share sheet needs that URL.
                if (TextUtils.isEmpty(o.getFileUrl())) {
                    onSystemUiChanged(i);
                    return;
                }
                DialogHelper.showShare(getSupportFragmentManager(), o.getFileName(), "地产资料下载，上地产王者APP", o.getTypePoster(), o.getFileUrl(), o.getFileRealName(), getClass(), false, true);
                break;
            case R.id.layout_collect:
                toggleCollect(i, o);
                break;
        }
    }

    /**
     * Looks the entity up again in the adapter by position and does nothing when that slot is not
     * an IndustryDataEntity.
     */
    private void onSystemUiChanged(int i) {
        Object o = adapter.getItem(i);
        if (!(o instanceof IndustryDataEntity)) {
            return;
        }
        DocumentDownloadUtils.fetchArticleUrl(String.valueOf(((IndustryDataEntity) o).getId()), getSupportFragmentManager(), IndustryCollectActivity.this);
    }

    /**
     * Takes the same lookup path as onSystemUiChanged, but starts a file download and passes the
     * permission helper.
     */
    private void downloadDocument(int position) {
        Object object = adapter.getItem(position);
        if (!(object instanceof IndustryDataEntity)) {
            return;
        }
        DocumentDownloadUtils.downloadFileForActivity(String.valueOf(((IndustryDataEntity) object).getId()), getSupportFragmentManager(), IndustryCollectActivity.this, getRxPermission());
    }

    /**
     * The title is shown as given and later decides the target of the confirm button. The message
     * is 21 characters long with "V" at index 5. The first span colors 0–5, the next two make
     * "VIP会员" (5–10) bold in the main color, and the last span colors 10–21.
     */
    private void showToast(String title) {
        if (dialogView == null) {
            initDialog();
        }
        tvTitle.setText(title);
        tvCancel.setText(getString(R.string.str_notopen));
        tvOpenVerification.setText(getString(R.string.str_rightaway));
        String str = "该功能仅对VIP会员开放，\n是否开通会员？";
        SpannableString spannableString = new SpannableString(str);
        int indexAtV = str.indexOf("V");
        spannableString.setSpan(new ForegroundColorSpan(getResources().
                getColor(R.color.text_color21)), 0, indexAtV, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), indexAtV, indexAtV + 5,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().
                getColor(R.color.main_color)), indexAtV, indexAtV + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().
                getColor(R.color.text_color21)), indexAtV + 5, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMessage.setText(spannableString);
        // The dialog wraps the same dialogView each time, so only the texts change between
        // prompts.
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(this).customView(dialogView, false).build();
        }
        dialog.show();
    }

    private void initDialog() {
        // Inflated with no parent because MaterialDialog hosts it as a custom view.
        dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_property_comment, null);
        View ivClear = dialogView.findViewById(R.id.iv_clear);
        tvTitle = dialogView.findViewById(R.id.tv_title);
        tvCancel = dialogView.findViewById(R.id.tv_cancel);
        tvMessage = dialogView.findViewById(R.id.tv_message);
        tvOpenVerification = dialogView.findViewById(R.id.tv_open_verification);
        // The close icon and the cancel text both only dismiss the dialog.
        ivClear.setOnClickListener(view -> onCancelDialog(view));
        tvCancel.setOnClickListener(view -> onCloseDialog(view));
        tvOpenVerification.setOnClickListener(view -> onNavigationClick(view));
    }

    private void onCancelDialog(View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void onCloseDialog(View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    /**
     * Dismisses the dialog first, then checks login. Each of the three known titles opens the VIP
     * recharge URL formatted with the user id, and any other title does nothing after the
     * dismissal.
     */
    private void onNavigationClick(View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (!AppState.hasLoginCredentials()) {
            showLoginDialog();
            return;
        }
        if (getString(R.string.str_collect_function).equals(tvTitle.getText().toString())) {
            CommonUtils.openUri(this, Uri.parse(String.format(UrlRouter.getUrl("vipRecharge"), AppState.getUserId())));
        } else if (getString(R.string.str_query_online).equals(tvTitle.getText().toString())) {
            CommonUtils.openUri(this, Uri.parse(String.format(UrlRouter.getUrl("vipRecharge"), AppState.getUserId())));
        } else if (getString(R.string.str_viewdocument_function).equals(tvTitle.getText().toString())) {
            CommonUtils.openUri(this, Uri.parse(String.format(UrlRouter.getUrl("vipRecharge"), AppState.getUserId())));
        }
    }

    /**
     * Requires login and then VIP2. Non-VIP users get the prompt titled str_collect_function,
     * which onNavigationClick maps to the recharge page.
     */
    private void toggleCollect(int i, IndustryDataEntity o) {
        if (!AppState.hasLoginCredentials()) {
            showLoginDialog();
            return;
        }
        if (!AppState.isVip2()) {
            showToast(getString(R.string.str_collect_function));
            return;
        }
        // Sends the entity's current collect flag together with its id and the value 3. The row is
        // only updated in onCollectResult, after success.
        ApiClient
                .getInstance().getService().toggleCollect(o.isCollect(), o.getId(), 3)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o1 -> onCollectResult(i, o1), new ErrorConsumer() {
                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                    }
                });
    }

    /**
     * A null result leaves the row unchanged. Otherwise syncCollect(3) runs, and the adapter's
     * item at i has its collect flag inverted and its row redrawn, while the row itself stays in
     * the list.
     */
    private void onCollectResult(int i, Object o) throws Exception {
        if (o == null) {
            return;
        }
        syncCollect(3);
        Object object = adapter.getItem(i);
        if (!(object instanceof IndustryDataEntity)) {
            return;
        }
        ((IndustryDataEntity) object).setCollect(!((IndustryDataEntity) object).isCollect());
        adapter.notifyItemChanged(i);
    }
}
