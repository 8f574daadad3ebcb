/*
 * Shows a paged list of estate news rows matching a search keyword, with pull-to-refresh,
 * load-more, retry and item clicks. initViews reads the keyword argument, sets up the adapter,
 * divider and layout manager, and subscribes the streams built in bindEvents. The list then loads
 * when the fragment becomes visible with no data, or when one of those events fires. The page
 * field is shared state: refresh resets it to 0, load-more increments it before loading, and a
 * failed later page decrements it. isFirstPage decides whether a response replaces or extends the
 * list.
 */
package com.prisarel.LandKing.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.jude.easyrecyclerview.decoration.StickyHeaderDecoration;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.DateHeaderAdapter;
import com.prisarel.LandKing.adapter.EstateNewsAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseFragment;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.entity.EstateNewsEntity;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.ui.activity.EstatePostActivity;
import com.prisarel.LandKing.utils.DensityUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class EstateNewsSearchFragment extends BaseFragment implements ItemClickCallback {

    @BindView(R.id.recycler_view)
    EasyRecyclerView mRecyclerView;



    private EstateNewsAdapter adapter;
    private StickyHeaderDecoration headerDecoration;
    private DateHeaderAdapter wrapperAdapter;
    /**
     * Zero-based page index sent with every request; 0 marks the first page.
     */
    private int page = 0;
    /**
     * Stays empty until set from the arguments or through setKeyword, and is sent unchanged with
     * each request.
     */
    private String keyword="";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_listendaily;
    }

    @Override
    public void initViews() {
        if (getArguments() != null) {
            // A missing key falls back to an empty keyword rather than null.
            keyword = getArguments().getString("keyword", "");
        }
        adapter = new EstateNewsAdapter(activity, this);
        //用于添加头部
        wrapperAdapter = new DateHeaderAdapter(getActivity());
        wrapperAdapter.setAdapter(adapter);
        mRecyclerView.setAdapterWithProgress(adapter);
        // White divider 30dp high with zero horizontal padding, drawn between items but not after
        // the last one.
        DividerDecoration itemDecoration = new DividerDecoration(getResources().getColor(android.R.color.white), DensityUtils.dp2px(activity, 30.0f), 0, 0);
        itemDecoration.setDrawLastItem(false);
        mRecyclerView.addItemDecoration(itemDecoration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter.setNoMore(R.layout.view_nomore);
        bindEvents();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when shown with an empty list, so returning to a page that already has data
        // does not reload it. The null checks cover calls that arrive before initViews has run.
        if (isVisibleToUser && mRecyclerView != null && adapter != null && adapter.getAllData().isEmpty()) {
            loadData();
        }

    }

    /**
     * Each stream is disposed at DESTROY_VIEW so no handler touches a destroyed view, and every
     * handler runs on the main thread.
     */
    private void bindEvents() {
        //下拉刷新
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.constantSelector(true))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean flag) {
                        refresh();
                    }
                });
        //上拉加载
        RxViews.loadMoreEvents(adapter, R.layout.view_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean flag) {
                        // The page is advanced before the request; the error handler in loadData
                        // steps it back if that page fails.
                        page++;
                        loadData();
                    }
                });

        //再试一次
        RxViews.errorClickEvents(adapter, R.layout.view_error_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean flag) {
                        if (flag) loadData();
                    }
                });

        //重试
        RxViews.errorViewClicks(mRecyclerView, R.id.tv_button_retry)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Reloads the current page. The full error view carrying this button is
                        // shown by loadData only after a first-page failure.
                        loadData();
                    }
                });

    }

    /**
     * 刷新数据
     */
   public void refresh() {
        // Resetting to 0 makes showList clear the adapter before adding, so old rows are replaced
        // rather than extended.
        page = 0;
        loadData();
    }

    /**
     * 设置搜索关键词
     * @param keyword
     */
    public void setKeyword(String keyword){
        // Only stores the keyword; nothing is fetched until refresh or another load runs.
        this.keyword=keyword;
    }
    /**
     * 加载数据
     */
    private void loadData() {
        if (isFirstPage()) {
            // The full progress view is used only for the first page; later pages rely on the
            // adapter's load-more footer.
            showRecyclerProgress(mRecyclerView);
        }
            // The request runs on the IO scheduler and the response passes through the entity
            // transformer before its rows are extracted. Rows are delivered on the main thread,
            // and the stream stops at DESTROY_VIEW.
            ApiClient.getInstance().getService().listEstateNews(page,keyword)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .compose(EntityTransformer.<EstateNewsEntity>create())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .map(entity -> extractRows(entity))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> showList(list), new ErrorConsumer() {
                                @Override
                                public void accept(Throwable e) {
                                    super.accept(e);
                                    // On page 0 the error view replaces the list. On later pages
                                    // the footer pauses and the counter steps back, so the next
                                    // load-more asks for the same page: if page 3 fails, page
                                    // becomes 2, and the next load-more raises it to 3 again.
                                    if (isFirstPage()) {
                                        showRecyclerError(mRecyclerView);
                                    } else {
                                        adapter.pauseMore();
                                        page--;
                                    }
                                }
                            }
                    );
    }

    private static List extractRows(EstateNewsEntity entity) throws Exception {
        // A null entity or null rows becomes an empty list. On page 0 that shows the empty view;
        // on later pages it adds nothing.
        if (entity == null || entity.getRows() == null) {
            return new ArrayList();
        }
        return entity.getRows();
    }


    /**
     * 显示列表
     */
    private void showList(List list) throws Exception {
        // After a refresh, page is 0, so existing rows are cleared first. An empty response then
        // shows the empty view and returns without rebuilding the header decoration.
        if (isFirstPage()) {
            adapter.clear();
            if (list.isEmpty()) {
                showRecyclerEmpty(mRecyclerView);
                return;
            } else {
                showRecyclerContent(mRecyclerView);
            }
        }
            // Later pages append to the rows already shown. The header decoration is rebuilt after
            // every add so it covers the new items.
            adapter.addAll(list);
            refreshHeaderDecoration();
    }

    private boolean isFirstPage() {
        return page == 0;
    }


    @Override
    public void onClickLisntenCallBack(View itemview, int position, Object data) {
        // The cast relies on the adapter passing RowsBean items as data.
        onItemChildClick(itemview, position, (EstateNewsEntity.RowsBean) data);
    }


    private void refreshHeaderDecoration() {
        // Removing the previous decoration before adding the new one keeps a single sticky header
        // decoration attached.
        mRecyclerView.removeItemDecoration(headerDecoration);
        headerDecoration = new StickyHeaderDecoration(wrapperAdapter);
        headerDecoration.setIncludeHeader(false);
        mRecyclerView.addItemDecoration(headerDecoration);
    }

    public void onItemChildClick(View view, int position, EstateNewsEntity.RowsBean rowsBean) {

                switch (view.getId()) {
                    case R.id.layout_more:
                        openDetailPage(rowsBean.getOriginUrl(), rowsBean.getTitle());
                        break;
                    case 2131296741://打开帖子页，相对日期换成具体日期
                        // Relative labels for today, yesterday and the day before become absolute
                        // dates at offsets of 0, -1 and -2 days; any other label passes through
                        // unchanged. The row itself is modified, so the adapter's copy of it shows
                        // the new label too.
                        String publictimeLabel = rowsBean.getPublictimeLabel();
                        if("今天".equals(publictimeLabel)){
                            publictimeLabel = com.prisarel.LandKing.utils.DateUtils.formatMillis(System.currentTimeMillis(), "yyyy年MM月dd日");

                        }else if("昨天".equals(publictimeLabel)){
                            publictimeLabel = com.prisarel.LandKing.utils.DateUtils.formatDateAfterDays(-1, "yyyy年MM月dd日");

                        }else if("前天".equals(publictimeLabel)){
                            publictimeLabel = com.prisarel.LandKing.utils.DateUtils.formatDateAfterDays(-2, "yyyy年MM月dd日");

                        }
                        rowsBean.setPublictimeLabel(publictimeLabel);
                        // The row travels as the data extra, which requires RowsBean to be
                        // Serializable or Parcelable.
                        startActivity(new Intent(activity, EstatePostActivity.class).putExtra("data", rowsBean));
                        break;

                }


    }
}
