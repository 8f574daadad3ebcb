/*
 * Lists evaluation models fetched from the server in a pull-to-refresh list. Tapping one stamps it
 * with the current user id, stores it in the local SQLite database through StorIO and, on success,
 * opens the page routed as "rankGameVC". The "status" flag received at launch is passed on to that
 * page. Refresh, the error view's retry button and the load-more error view all lead back to
 * initData, and isFirstPage decides whether the loading, empty or error view is shown.
 */
package com.prisarel.LandKing.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.pushtorefresh.storio3.sqlite.operations.put.PutResult;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.KingBattlefieldAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.ModelsEntity;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class KingBattlefieldActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(2131296791)
    EasyRecyclerView mRecyclerView;

    /**
     * Read from the "status" extra in getLayout, with false when absent. This class only forwards
     * it to the next page.
     */
    private boolean status;
    /**
     * The model most recently tapped. It is set in onItemClick just before saveSelectedModel reads
     * it.
     */
    private ModelsEntity selectedModel;
    private int pageIndex;

    private KingBattlefieldAdapter adapter;

    @Override
    public int getLayout() {
        status = getIntent().getBooleanExtra("status",false);
        return R.layout.activity_kingbattlefield;
    }

    @Override
    public void initView() {
        mToolbar.setTitleTextAppearance(this, R.style.toolbar_style1);
        setToolBar(mToolbar, "专业测评", false, R.drawable.ic_arrow_back_white);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        adapter = new KingBattlefieldAdapter(this);
        // Shows the list's progress view until showModels or the error handler replaces it.
        mRecyclerView.setAdapterWithProgress(adapter);
        adapter.setNoMore(R.layout.view_nomore);
        adapter.setOnItemClickListener(this);
        bindEvents();
    }

    /**
     * pageIndex is only ever set to 0 in this class, so isFirstPage returns true and every
     * load is treated as a first load.
     */
    private void resetPage() {
        pageIndex = 0;
    }

    private boolean isFirstPage() {
        return pageIndex == 0;
    }

    @Override
    public void initData() {
        if (isFirstPage()) {
            showLoadingView(mRecyclerView);
        }

        ApiClient.getInstance().getService()
                .listModels()
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List>() {
                    @Override
                    public void accept(List list) throws Exception {
                        showModels(list);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // The full error view is shown only for a first-page load, which replaces
                        // the list with the error screen.
                        if (isFirstPage()) {
                            showErrorView(mRecyclerView);
                        }
                    }
                });
    }

    /**
     * On the first page, an empty result shows the empty view and returns without touching the
     * adapter. A non-empty result clears the old items before adding, so a refresh replaces rather
     * than appends. For example, 8 items shown and a refresh returning 5 leaves 5.
     */
    private void showModels(List list) throws Exception {
        if (isFirstPage()) {
            if (list.isEmpty()) {
                showEmptyView(mRecyclerView);
                return;
            } else {
                showRecyclerView(mRecyclerView);
                adapter.clear();
            }

        }
        adapter.addAll(list);
    }


    private void bindEvents() {
        // Each pull-to-refresh resets the page and reloads the list through onRefresh.
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.constantSelector(true))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean refresh) throws Exception {
                        onRefresh(refresh);
                    }
                }, new ErrorConsumer());

        // load more if error
        RxViews.errorClickEvents(adapter, R.layout.view_error_loadmore)
                .compose(RxViews.constantSelector(true))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean retry) throws Exception {
                        onLoadMoreRetry(retry);
                    }
                }, new ErrorConsumer());

        // The retry button inside the error view starts again from the first page.
        RxViews.errorViewClicks(mRecyclerView, R.id.tv_button_retry)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object retry) throws Exception {
                        reloadFromStart(retry);
                    }
                }, new ErrorConsumer());
    }

    private void onRefresh(Boolean refresh) throws Exception {
        resetPage();
        initData();
    }

    private void onLoadMoreRetry(Boolean retry) throws Exception {
        // Reloads only when the emitted flag is true. A false value is ignored.
        if (retry) {
            initData();
        }
    }

    private void reloadFromStart(Object retry) throws Exception {
        resetPage();
        initData();
    }

    @Override
    public void onItemClick(int position) {
        selectedModel  = adapter.getItem(position);
        saveSelectedModel();
    }

    /**
     * The user id must be set before the put, because it is part of the stored object. The StorIO
     * put runs on the io scheduler and inserts or updates the row. The loading dialog is closed on
     * both success and error.
     */
    private void saveSelectedModel() {
        selectedModel.setUserId(AppState.getUserId());
        DialogHelper.showLoading(getSupportFragmentManager(),false);

        DbService.shareInstance().getStorIOSQLite()
                .put()
                .object(selectedModel)
                .prepare().asRxSingle()
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PutResult>() {
                    @Override
                    public void accept(PutResult result) throws Exception {
                        onSelectResult(result);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        DialogHelper.dismissLoading();
                        toast("选择失败");
                    }
                });

    }

    private void onSelectResult(PutResult result) throws Exception {
        DialogHelper.dismissLoading();
        // Either an insert or an update counts as success and opens the ranking page with status
        // attached. Any other result shows the PutResult's text.
        if (result.wasInserted() || result.wasUpdated()) {
            toast("选择成功");
            CommonUtils.startIntentInApp(KingBattlefieldActivity.this, new Intent(Intent.ACTION_VIEW
                    , Uri.parse(UrlRouter.getUrl("rankGameVC"))).putExtra("status",status));
        } else {
            toast(result.toString());
        }
    }
}
