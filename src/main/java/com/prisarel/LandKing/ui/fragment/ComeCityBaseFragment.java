/*
 * Shows a searchable, paged list of city entries with a strip of industry types above it, and
 * leaves the actual page request to subclasses through loadData. initViews builds both adapters
 * and the search box, then bindEvents subscribes to clicks, pull-to-refresh, load-more, error
 * retries and app-wide bus events, all ended at DESTROY_VIEW. Every full reload goes through
 * refreshData: it resets paging, reads the starred-id map from the local database, and only then
 * calls loadData, while industry types reload separately. The filters, pageIndex and starMap are
 * shared state that subclasses can read, and clickedPosition links a row tap to later share and
 * play-count calls.
 */
package com.prisarel.LandKing.ui.fragment;

import android.annotation.SuppressLint;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.orhanobut.logger.Logger;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.BaseEntityAdapter;
import com.prisarel.LandKing.adapter.CityInterpretateAdapter;
import com.prisarel.LandKing.adapter.IndustryTypeAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseFragment;
import com.prisarel.LandKing.entity.CityInterpretateEntity;
import com.prisarel.LandKing.event.AddressEvent;
import com.prisarel.LandKing.event.ComeCityEvent;
import com.prisarel.LandKing.event.EventBase;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.LifecycleEntityTransformer;
import com.prisarel.LandKing.rx.LifecycleListTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.utils.DensityUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.view.LayoutSearchItem;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.db.DbService;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;

@SuppressLint("CheckResult")
public abstract class ComeCityBaseFragment extends BaseFragment implements ItemClickCallback {
    @BindView(R.id.tc_city)
    TextView mTcCity;
    @BindView(R.id.sv_search)
    LayoutSearchItem mSearchView;
    @BindView(R.id.recycler_view)
    EasyRecyclerView mRecyclerView;
    @BindView(R.id.recycler_view1)
    RecyclerView mRecyclerView1;
    @BindView(R.id.appbar)
    AppBarLayout mAppBar;
    @BindView(R.id.btn_top)
    View mBtnTop;
    @BindView(R.id.layout_top)
    ViewGroup mLayoutTop;

    /**
     * Zero-based page counter; refreshData sets it back to 0 and loadNextPage adds one before each
     * load-more request.
     */
    protected int pageIndex = 0;
    /**
     * Province and city codes are set from address events and cleared by pull-to-refresh; keyword
     * comes from the search box.
     */
    protected String provinceCode = "";
    protected String cityCode = "";
    protected String keyword = "";
    /**
     * Compared with each ComeCityEvent title and passed to onEventTracked, so only events carrying
     * this exact title reach this list.
     */
    private String titleFilter = "ComeCity";
    /**
     * Cleared on every refreshData.
     */
    protected String requestKey = "";
    protected CityInterpretateAdapter cityAdapter;
    protected IndustryTypeAdapter industryAdapter;
    /**
     * Maps item id to starred flag; it is null until loadStarMap's first success or error, and
     * like results update it in place.
     */
    protected HashMap<Integer, Boolean> starMap;
    /**
     * Set at the start of every row click; shareCurrentItem and recordPlayCount read it later, so
     * a newer click changes which row they act on.
     */
    private int clickedPosition;
    protected LinearLayoutManager layoutManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cityinterpretate;
    }

    @Override
    public void initViews() {
        mBtnTop.setVisibility(View.GONE);

        mTcCity.setText(AppState.getCity());

        // Puts the list into its empty state before any data is loaded.
        showRecyclerEmpty(mRecyclerView);

        cityAdapter = new CityInterpretateAdapter(activity, this);
        industryAdapter = new IndustryTypeAdapter(activity, 8);


        mRecyclerView1.setAdapter(industryAdapter);
        mRecyclerView1.addItemDecoration(new SpaceDecoration(DensityUtils.dp2px(activity, 10.0F)));

        mRecyclerView.setAdapterWithProgress(cityAdapter);
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        // Shows the no-more footer once the adapter reports that paging has ended.
        cityAdapter.setNoMore(R.layout.view_nomore);

        // Submitting a search sets the keyword and reloads; text changes reload only when the box
        // becomes empty, so typing alone sends no requests.
        mSearchView.setSearchListener(new LayoutSearchItem.SearchListener() {
            @Override
            public void onSearch(String str) {
                keyword = str;
                refreshData();
            }

            @Override
            public void onTextChanged(String str) {
                if (TextUtils.isEmpty(str)) {
                    keyword = "";
                    refreshData();
                }
            }
        });

        // Must run after the adapters and layoutManager exist, because the load-more, error-footer
        // and scroll subscriptions use them.
        bindEvents();
    }

    protected void loadStarMap() {
        // Reads starred rows for business type 4 on an IO thread and turns them into an id-to-true
        // map, e.g. rows with type ids 3 and 7 give {3=true, 7=true}.
        DbService.shareInstance().getStarDataByBiz(4)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(list -> {
                    HashMap<Integer, Boolean> starMap = new HashMap<>();
                    for (int i = 0; i < list.size(); i++) {
                        starMap.put(list.get(i).getTypeId(), true);
                    }
                    return starMap;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(map -> {
                    // loadData is called only after starMap is set, so code run after the load can
                    // look rows up in it.
                    starMap = map;
                    Logger.e(starMap.toString());
                    loadData();
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);

                        // On a database error an empty map is used instead, so loadData still runs
                        // and every row counts as not starred.
                        starMap = new HashMap<>();
                        Logger.e(starMap.toString());
                        loadData();
                    }
                });
    }

    /**
     * Called after the star map is ready, on load-more, and on error-view retries; it should read
     * pageIndex and the filter fields.
     */
    protected abstract void loadData();

    protected void bindEvents() {
        // Throttled taps on the top button scroll to the first row, and do nothing while the list
        // is empty.
        com.jakewharton.rxbinding2.view.RxView.clicks(mBtnTop).compose(ThrottleTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new SimpleObserver<Object>() {
            @Override
            public void onNext(Object o) {
                if (cityAdapter.getAllData().isEmpty()) {
                    return;
                }
                mRecyclerView.scrollToPosition(0);
            }
        });

        com.jakewharton.rxbinding2.view.RxView.clicks(mTcCity).compose(ThrottleTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new SimpleObserver<Object>() {
            @Override
            public void onNext(Object o) {
                openCityPicker();
            }
        });

        // Pull-to-refresh emits the constant true and always clears all filters before reloading,
        // unlike search and address changes, which keep the others.
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.constantSelector(true))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            resetFilter(aBoolean);
        }, new ErrorConsumer());

        // Each load-more trigger is mapped to false and goes to loadNextPage, which ignores the
        // flag.
        RxViews.loadMoreEvents(cityAdapter, R.layout.view_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::loadNextPage, new ErrorConsumer());

        // Taps on the load-more error footer are mapped to a constant flag and passed to
        // onRefreshRequested.
        RxViews.errorClickEvents(cityAdapter, R.layout.view_error_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onRefreshRequested, new ErrorConsumer());
        // The retry button in the list's error view runs loadData again with the current page and
        // filters, and only logs the message on failure.
        RxViews.errorViewClicks(mRecyclerView, R.id.tv_button_retry)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRetryClick, ComeCityBaseFragment::logError);

        // Bus events are throttled, and with LATEST backpressure only the newest one is kept if
        // the main thread falls behind.
        EventBus.getInstance().observe(AddressEvent.class)
                .compose(ThrottleTransformer.create())
                .toFlowable(BackpressureStrategy.LATEST)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAddressChanged, new ErrorConsumer());
        EventBus.getInstance().observe(ComeCityEvent.class)
                .compose(ThrottleTransformer.create())
                .toFlowable(BackpressureStrategy.LATEST)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCityEvent, new ErrorConsumer());

        EventBus.getInstance().observe(EventBase.class)
                .compose(ThrottleTransformer.create())
                .toFlowable(BackpressureStrategy.LATEST)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFragmentEvent, new ErrorConsumer());
        // When the tracked play position for BaseEntityAdapter.PLAY_TAG falls outside the visible
        // range, and GSYVideoManager.backFromWindowFull(activity) is false, GSYVideoManager.releaseAllVideos() is called and every row is redrawn.
        mRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisible  ;
            int firstVisible ;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
                 // Visible positions are read again on every scroll, e.g. with rows 3 to 6 visible
                 // and a player tracked at row 8, the check below applies.
                 firstVisible = layoutManager.findFirstVisibleItemPosition();
                 lastVisible = layoutManager.findLastVisibleItemPosition();

                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前是否有可以播放的视频
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals(BaseEntityAdapter.ADAPTER_TAG)
                            && (position < firstVisible || position > lastVisible)) {
                        if (!GSYVideoManager.backFromWindowFull(activity)) {
                            GSYVideoManager.releaseAllVideos();
                            cityAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    /**
     * The refresh flag is ignored; province, city and keyword are all cleared before refreshData.
     */
    private void resetFilter(Boolean aBoolean) throws Exception {
        cityCode = "";
        provinceCode = "";
        keyword = "";
        refreshData();
    }

    /**
     * The page number is raised before loadData so the subclass requests the next page, e.g. 0
     * becomes 1.
     */
    private void loadNextPage(Boolean aBoolean) throws Exception {
        pageIndex++;
        loadData();
    }

    /**
     * Reloads the current page only when the flag is true.
     */
    private void onRefreshRequested(Boolean refresh) throws Exception {
        if (refresh) {
            loadData();
        }
    }

    private static void logError(Throwable throwable) throws Exception {
        Logger.e(throwable.getMessage());
    }

    private void onRetryClick(Object o) throws Exception {
        loadData();
    }

    private void onAddressChanged(AddressEvent e) throws Exception {
        // Only LOCATION1 events are handled, and only when the event's class is this fragment's
        // runtime class or one of its supertypes.
        if (!"LOCATION1".equals(e.getType())) {
            return;
        }
        if (!e.getaClass().isAssignableFrom(getClass())) {
            return;
        }
        // Chooses the label: with no province, the city or the placeholder; if the province
        // contains 市 it is shown itself; otherwise the city or the placeholder.
        if (TextUtils.isEmpty(e.getProvince())) {
            if (TextUtils.isEmpty(e.getCity())) {
                mTcCity.setText("市");
                cityCode = "";
            } else {
                mTcCity.setText(e.getCity());
                cityCode = e.getCityCode();
            }
        } else {
            if (e.getProvince().contains("市")) {
                mTcCity.setText(e.getProvince());
                cityCode = "";
            } else {
                if (TextUtils.isEmpty(e.getCity())) {
                    mTcCity.setText("市");
                    cityCode = "";
                } else {
                    mTcCity.setText(e.getCity());
                    cityCode = e.getCityCode();
                }
            }
        }
        // Both codes are taken straight from the event after the label is chosen, so the cityCode
        // values set in the branches above are replaced here.
        provinceCode = e.getProvinceCode();
        cityCode = e.getCityCode();
        refreshData();
    }

    private void onCityEvent(ComeCityEvent e) throws Exception {
        if (e == null) {
            return;
        }
        // Only events whose title matches titleFilter pause the video at the event's position.
        if (!e.getTitle().equals(titleFilter)) {
            return;
        }
        cityAdapter.pauseVideoAt(mRecyclerView.getRecyclerView(), e.getPosition(), true);
    }

    private void onFragmentEvent(EventBase e) throws Exception {
        // Shares only when the class from DialogHelper.getShareTargetClass() is this fragment's
        // class or a subclass of it.
        if (getClass().isAssignableFrom(DialogHelper.getShareTargetClass())) {
            shareCurrentItem();
        }
    }

    /**
     * Resets paging before loadStarMap, so the loadData it triggers starts from page 0; industry
     * types load in parallel.
     */
    public void refreshData() {
        pageIndex = 0;
        requestKey = "";
        loadStarMap();
        loadIndustryTypes();
    }

    private void openCityPicker() {
        // Passes this fragment's runtime class, which onAddressChanged later compares with the
        // event's class.
        DialogHelper.showAddressSelect(getChildFragmentManager(), getClass());
    }

    protected void shareCurrentItem() {
        // Shares the row at clickedPosition under business type 4; on success its share count goes
        // up by one locally, e.g. 5 becomes 6, and only that row is redrawn.
        ApiClient.getInstance().getService().shareContent(4, cityAdapter.getItem(clickedPosition).getId(), false)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    cityAdapter.getItem(clickedPosition).setShareNum(cityAdapter.getItem(clickedPosition).getShareNum() + 1);
                    cityAdapter.notifyItemChanged(clickedPosition);
                }, new ErrorConsumer());
    }

    /**
     * Reports that the clicked row's video was viewed; the response is only logged.
     */
    private void recordPlayCount() {
        ApiClient.getInstance()
                .getService()
                .markCityViewed(cityAdapter.getItem(clickedPosition).getId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ComeCityBaseFragment::logResponse, new ErrorConsumer());
    }

    @Override
    public void onClickLisntenCallBack(View view, int i, Object o) {
        // The callback payload is cast to CityInterpretateEntity, so the adapter must pass its row
        // entity here.
        onItemClick(view, i, (CityInterpretateEntity) o);
    }

    public void onItemClick(View view, int position, CityInterpretateEntity item) {
        clickedPosition = position;
        switch (view.getId()) {
            case R.id.layout_like:
                // Likes need a valid login; without one a login dialog is shown and no request is
                // sent.
                if (!AppState.isLoginValid()) {
                    showLoginDialog();
                    return;
                }
                toggleLike(item);
                break;
            case R.id.iv_share:
            case R.id.layout_share:
                // Opens the share dialog for this row, tagged with this fragment's class; the
                // actual share call runs later in shareCurrentItem.
                DialogHelper.showShare(getChildFragmentManager(), item.getTitle(), item.getDescription(), item.getCover(), item.getShareUrl(), getClass());
                break;
            case R.id.videoplayer:
                recordPlayCount();
                break;
            case R.id.tv_title:
            case R.id.layout_comment:
            case R.id.layout_footer:
            case R.id.iv_image:
            // Title, comment, footer, image and any other view id all go to onEventTracked with
            // this list's title filter.
            default:
                cityAdapter.onEventTracked(titleFilter, activity, mRecyclerView.getRecyclerView(), position, false);
                break;
        }

    }

    private static void logResponse(Object o) throws Exception {
        Logger.e(o.toString());
    }

    /**
     * Compares each row's star flag with starMap, treating a missing id as false; on a mismatch it
     * sets the flag and moves the like count, e.g. id 12 mapped true on an unstarred row with 9
     * likes gives starred with 10.
     */
    private void syncStarState() {
        List<CityInterpretateEntity> list = cityAdapter.getAllData();
        for (int i = 0; i < list.size(); i++) {
            boolean starred = Boolean.TRUE.equals(starMap.get(list.get(i).getId()));
            if (starred != list.get(i).isStar()) {
                list.get(i).setStar(starred);
                if (starred) {
                    list.get(i).setLikeNum(list.get(i).getLikeNum() + 1);
                } else {
                    list.get(i).setLikeNum(list.get(i).getLikeNum() - 1);
                }
                cityAdapter.onRecyclerScrolled(mRecyclerView.getRecyclerView(), i);
            }
        }
    }

    private void toggleLike(CityInterpretateEntity entity) {
        // Sends the row's current star state so the request can tell a like from an unlike; the
        // failure toast also depends on that state.
        ApiClient.getInstance().getService().toggleLikeSimple(entity.isStar(), 4, entity.getId())
                .compose(LifecycleEntityTransformer.create(this))
                .subscribe(o -> onLikeResult(entity, o), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (entity.isStar()) {
                            showToast("取消失败");
                        } else {
                            showToast("点赞失败");
                        }
                    }
                });
    }

    /**
     * A null result is ignored; isStar still holds the state from before the request, so an
     * unstarred row is stored as true and a starred one as false.
     */
    private void onLikeResult(CityInterpretateEntity entity, Object o) throws Exception {
        if (o != null) {
            syncStar(4);
            if (!entity.isStar()) {
                starMap.put(entity.getId(), true);
                showToast("点赞成功");
            } else {
                starMap.put(entity.getId(), false);
                showToast("取消成功");
            }
            // Applies the new map entry to the row's flag and like count and redraws each changed
            // row.
            syncStarState();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void loadIndustryTypes() {
        ApiClient.getInstance().getService()
                .listCityTypes()
                .compose(LifecycleListTransformer.create(this))
                .subscribe(this::updateIndustryTypes, new ErrorConsumer());
    }

    /**
     * Replaces the whole industry list on each load instead of appending to it.
     */
    private void updateIndustryTypes(List list) throws Exception {
        industryAdapter.clear();
        industryAdapter.addAll(list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // GSYVideoManager.releaseAllVideos() runs after the superclass teardown on every destroy.
        GSYVideoManager.releaseAllVideos();
    }
}
