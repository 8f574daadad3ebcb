/*
 * Shows a paged list of city interpretation entries, filtered by industry type, province, city and
 * keyword, with inline video playback. bindEvents connects pull-to-refresh, load-more, the error
 * footer, the retry button and industry taps to small handlers. Each handler adjusts the shared
 * fields pageIndex, requestKey, provinceCode and cityCode before it reloads. loadData fetches one
 * page off the main thread and stamps each entry's star flag from starMap. On the main thread it
 * then either replaces the adapter contents (page 0) or appends the page. A scroll listener
 * releases the playing video once its row scrolls out of the visible range.
 */
package com.prisarel.LandKing.ui.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.BaseEntityAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.entity.CityInterpretateEntity;
import com.prisarel.LandKing.entity.IndustryTypeEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.RxViews;

import java.util.List;

/**
 * CheckResult is suppressed because the Disposables returned by subscribe are not kept; each chain
 * ends through bindUntilEvent at DESTROY_VIEW instead.
 */
@SuppressLint("CheckResult")
public class CityInterpretationFragment extends ComeCityBaseFragment {

    @Override
    public void initViews() {
        super.initViews();
        if (getArguments() != null) {
            // When the "keyword" argument is absent the keyword is the empty string, and that
            // value is what loadData sends.
            keyword = getArguments().getString("keyword", "");
        }
        mLayoutTop.setVisibility(View.GONE);
    }

    /**
     * Only stores the value; no request is made, so the new keyword takes effect on the next
     * loadData.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Loads only when the views and adapter exist and the list is still empty, so coming
            // back to the tab keeps the current rows and page.
            if (mRecyclerView != null && cityAdapter != null && cityAdapter.getAllData().isEmpty()) {
                refreshData();
            }
        }
    }

    @Override
    protected void bindEvents() {
        // Every subscription below stops at DESTROY_VIEW and delivers on the main thread, because
        // each handler touches the adapter or the RecyclerView.
        super.bindEvents();
        //下拉刷新
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.constantSelector(true))
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(bool -> resetFilter(bool), new ErrorConsumer());

        //上拉加载
        RxViews.loadMoreEvents(cityAdapter, R.layout.view_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(bool -> loadNextPage(bool), new ErrorConsumer());

        // Clicking the load-more error footer reloads the current pageIndex, which the failed
        // request already stepped back in onError.
        RxViews.errorClickEvents(cityAdapter, R.layout.view_error_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(bool -> onRefreshRequested(bool), new ErrorConsumer());

        // The retry button in the full-screen error view reloads with the current page and filters
        // unchanged.
        RxViews.errorViewClicks(mRecyclerView, R.id.tv_button_retry)
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(view -> onRetryClick(view), new ErrorConsumer());

        //RecyclerView滑动事件
        mRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {

            int firstVisible;
            int lastVisible;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // When the playing position is off screen and its tag is PLAY_TAG, GSYVideoManager.releaseAllVideos() runs
                // and every row is redrawn, unless GSYVideoManager.backFromWindowFull(activity) returns true.
                firstVisible = layoutManager.findFirstVisibleItemPosition();
                lastVisible = layoutManager.findLastVisibleItemPosition();
                // Example: a video plays at position 12 while rows 3 to 8 are visible; 12 > 8, so
                // the check below applies.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    if (GSYVideoManager.instance().getPlayTag().equals(BaseEntityAdapter.ADAPTER_TAG)) {

                        //对应的播放列表TAG
                        if ((position < firstVisible || position > lastVisible)) {
                            if (!GSYVideoManager.backFromWindowFull(activity)) {
                                GSYVideoManager.releaseAllVideos();
                                cityAdapter.notifyDataSetChanged();

                            }
                        }
                    }
                }
            }
        });

        // Industry rows change the type filter and restart from page 0.
        industryAdapter.setOnItemClickListener(position -> onIndustryItemClick(position));
    }

    /**
     * Clears only the province and city filters and the page; requestKey and keyword keep their
     * values for the reload done by refreshData.
     */
    private void resetFilter(Boolean bool) throws Exception {
        cityCode = "";
        provinceCode = "";
        pageIndex = 0;
        refreshData();
    }

    private void loadNextPage(Boolean bool) throws Exception {
        // The page is advanced before the request. If it fails, onError decrements it again: a
        // failed page 2 leaves pageIndex at 1, so the next load-more asks for page 2 again.
        pageIndex++;
        loadData();
    }

    private void onRefreshRequested(Boolean bool) throws Exception {
        // Loads with the current pageIndex only when the emitted flag is true.
        if (bool) {
            loadData();
        }
    }

    private void onRetryClick(Object view) throws Exception {
        loadData();
    }

    private void onIndustryItemClick(int position) {
        IndustryTypeEntity entity = industryAdapter.getItem(position);
        // A tapped item that is already checked clears the filter to ""; otherwise its id becomes
        // the filter. For example, tapping id 5 once sends "5", and tapping it again sends "".
        // toggleSelection then flips the check mark to match.
        requestKey = entity.isCheck() ? "" : String.valueOf(entity.getId());
        industryAdapter.toggleSelection(position);
        pageIndex = 0;
        loadData();
    }

    @Override
    protected void loadData() {
        // isFirstPage is true only for page 0. That page gets the spinner, replaces the adapter
        // contents and uses the full-screen error.
        if (isFirstPage()) {
            showRecyclerProgress(mRecyclerView);
        }
        // Page and type are captured at request time. The callback compares them with the fields
        // when the answer arrives: if page 0 was requested with key "5" but the user has since
        // picked another type, the result is dropped.
        final int page = pageIndex;
        final String key = requestKey;
        ApiClient.getInstance().getService()
                .listCityInterpretations(requestKey, provinceCode, cityCode, keyword, pageIndex)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(ListTransformer.create())
                .map(list -> buildStarMap(list))//更新收藏状态
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW))
                .subscribe(list -> {
                    // An answer for a page or type that is no longer the current one is left out.
                    if (page == pageIndex && key.equals(requestKey)) showInterpretations(list);
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable obj) {
                        super.onError(obj);
                        // Page 0 falls back to the full-screen error view. A later page instead
                        // pauses the load-more footer and undoes the increment made by
                        // loadNextPage.
                        if (isFirstPage()) {
                            showRecyclerError(mRecyclerView);
                        } else {
                            cityAdapter.pauseMore();
                            pageIndex--;
                        }
                    }
                });
    }

    /**
     * Runs on the io thread inside map. An id seen for the first time is recorded as not starred;
     * a known id keeps the flag stored earlier, so star state survives reloads and paging.
     */
    private List<CityInterpretateEntity> buildStarMap(List<CityInterpretateEntity> list) throws Exception {
        for (CityInterpretateEntity entity : list) {
            if (!starMap.containsKey(entity.getId())) {
                starMap.put(entity.getId(), false);
            }
            entity.setStar(starMap.get(entity.getId()));
        }
        return list;
    }

    private void showInterpretations(List<CityInterpretateEntity> list) throws Exception {
        // On page 0 the old rows are cleared before anything is shown. An empty first page shows
        // the empty view and adds nothing, while later pages just append.
        if (isFirstPage()) {
            cityAdapter.clear();
            if (list.isEmpty()) {
                showRecyclerEmpty(mRecyclerView);
                return;
            }
            showRecyclerContent(mRecyclerView);
        }
        cityAdapter.addAll(list);
    }

    private boolean isFirstPage() {
        return pageIndex == 0;
    }

}
