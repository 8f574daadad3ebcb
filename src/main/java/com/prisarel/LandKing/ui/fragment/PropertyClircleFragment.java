/*
 * Shows a paged list of position entries fetched from the API, filtered by a sort id, a picked
 * location, a keyword and up to four requirement addresses. Clicks, pull-to-refresh, load-more,
 * retry taps and event-bus messages change a few shared fields (page, categoryId, the codes,
 * keyword and address fields) and then call loadData. loadData either replaces the adapter
 * contents (page 0) or appends to them. Every subscription is bound until DESTROY_VIEW. refresh
 * resets page to 0, load-more raises it, and a failed later page lowers it again.
 */
package com.prisarel.LandKing.ui.fragment;

import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.PropertyRecruitmentAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseFragment;
import com.prisarel.LandKing.dialog.DialogHelper;
import com.prisarel.LandKing.dialog.FilterPopupWindow;
import com.prisarel.LandKing.dialog.MultiSelectPopupWindow;
import com.prisarel.LandKing.entity.MyPositionEntity;
import com.prisarel.LandKing.entity.RequireEntity;
import com.prisarel.LandKing.entity.StringItem;
import com.prisarel.LandKing.event.AddressEvent;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.FilterCallback;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.ui.activity.ChatMessageActivity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.LandKing.widget.filtertab.base.FilterItem;
import com.prisarel.glidemodel.base.AppState;

import java.util.Arrays;
import java.util.List;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 地产圈
 */

public class PropertyClircleFragment extends BaseFragment implements ItemClickCallback, FilterCallback {
    /**
     * Views are assigned by PropertyClircleFragment_ViewBinding and set back to null on unbind,
     * which is why setUserVisibleHint checks mRecyclerView before loading.
     */
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.recycler_view)
    EasyRecyclerView mRecyclerView;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_claim)
    TextView mTvClaim;
    /**
     * Used only as the anchor view for both popup windows.
     */
    @BindView(R.id.line_bottom)
    View mLineBottom;
    /**
     * Created in initViews; null before that, which setUserVisibleHint also guards against.
     */
    private PropertyRecruitmentAdapter adapter;
    /**
     * Built lazily on the first claim-label click and reused afterwards, so later clicks only
     * toggle it.
     */
    private MultiSelectPopupWindow claimDialog;
    /**
     * Built lazily on the first sort-label click and reused; onPostInit dismisses it if it is
     * open.
     */
    private FilterPopupWindow sortDialog;
    /**
     * Sent as the first argument of listHrPosts and replaced by the selected filter item's id in
     * onFilterSelected. loadData captures it so replies for an older sort are dropped.
     */
    private String categoryId = "2";
    /**
     * Set from AddressEvent in updateAddress and cleared to empty by onRefresh, together with
     * cityCode.
     */
    private String provinceCode = "";
    private String cityCode = "";

    /**
     * Adapter click callback; the object must be a MyPositionEntity or the cast throws
     * ClassCastException.
     */
    @Override
    public void onClickLisntenCallBack(View view, int position, Object object) {
        onChildClick(view, position, (MyPositionEntity) object);
    }

    /**
     * Receives selections from sortDialog, which is given this fragment as its callback; the
     * object must be a FilterItem.
     */
    @Override
    public void onFilterToView(Object filterItem) {
        onFilterSelected((FilterItem) filterItem);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_property_circle;
    }

    /**
     * 当前页码，0 为第一页
     */
    protected int page = 0;
    /**
     * 搜索关键字
     */
    protected String keyword = "";
    /**
     * 1 开头地址
     */
    protected String city1 = "";
    /**
     * Paired with city1; both are filled from address slot 1 of a RequireEntity and cleared by
     * onRefresh.
     */
    protected String province1 = "";
    /**
     * 2地地址
     */
    protected String city2 = "";
    /**
     * Paired with city2; both are filled from address slot 2 of a RequireEntity.
     */
    protected String province2 = "";
    /**
     * 3地地址
     */
    protected String province3 = "";
    /**
     * 4地地址
     */
    protected String province4 = "";

    /**
     * The adapter must exist before bindEvents, because bindEvents attaches load-more, error and
     * item-click listeners to it.
     */
    @Override
    public void initViews() {

        // An absent "keyword" argument falls back to an empty keyword.
        if (getArguments() != null) {
            keyword = getArguments().getString("keyword", "");
        }
        mTvLocation.setText(AppState.getCity());
        // No request is made here; the first load comes from setUserVisibleHint or a refresh
        // event, so the empty view shows until then.
        showRecyclerEmpty(mRecyclerView);
        adapter = new PropertyRecruitmentAdapter(activity, this);
        mRecyclerView.setAdapterWithProgress(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        adapter.setNoMore(R.layout.view_nomore);

        bindEvents();
    }


    /**
     * Loads only when the tab becomes visible after the views and adapter exist and the list is
     * still empty, so returning to a filled tab does not reload it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mRecyclerView != null && adapter != null && adapter.getAllData().isEmpty()) {
            loadData();
        }
    }

    /**
     * Does not reload by itself; the value is used by the next loadData. onRefresh clears it back
     * to empty.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    private void bindEvents() {
        // Opens the address picker; its result comes back later as an AddressEvent handled in
        // updateAddress.
        RxView.clicks(mTvLocation)
                .compose(ThrottleTransformer.create())
                .compose(this.<Object>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        showReportDialog();
                    }
                });
        // The claim popup's selections reach the empty onFilterSelected declared inside this
        // observer, not the fragment's method, so picking there neither changes categoryId nor
        // reloads.
        RxView.clicks(mTvClaim)
                .compose(ThrottleTransformer.create())
                .compose(this.<Object>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        if (claimDialog == null) {
                            claimDialog = new MultiSelectPopupWindow(activity, new FilterCallback() {
                                @Override
                                public void onFilterToView(Object filterItem) {
                                    onFilterSelected((FilterItem) filterItem);
                                }

                            });
                        }
                        // A second click on an open popup closes it instead of showing it again.
                        if (claimDialog.isShowing()) {
                            claimDialog.dismiss();
                        } else {
                            claimDialog.show(mLineBottom);
                        }
                    }

                    // 要求筛选的选择结果不做处理
                    private void onFilterSelected(FilterItem filterItem) {
                    }
                });
        // The sort popup offers two items and gets the fragment as its callback, so a choice goes
        // through onFilterToView to onFilterSelected.
        RxView.clicks(mTvType)
                .compose(ThrottleTransformer.create())
                .compose(this.<Object>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        if (sortDialog == null) {
                            sortDialog = new FilterPopupWindow(activity,
                                    Arrays.asList(
                                            new StringItem("最新", 2, 1),
                                            new StringItem("最热", 1, 0)
                                    ),
                                    1, PropertyClircleFragment.this);
                        }
                        if (sortDialog.isShowing()) {
                            sortDialog.dismiss();
                        } else {
                            sortDialog.show(mLineBottom);
                        }
                    }
                });

        bindRefreshEvents();

        // Throttled; BackpressureStrategy.LATEST keeps only the newest event if the main thread
        // falls behind, and each handled event triggers a reload.
        EventBus.getInstance().observe(RequireEntity.class)
                .compose(ThrottleTransformer.create())
                .toFlowable(BackpressureStrategy.LATEST)
                .compose(this.<RequireEntity>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RequireEntity>() {
                    @Override
                    public void accept(RequireEntity requireEntity) throws Exception {
                        onRequireEvent(requireEntity); }
                }, new ErrorConsumer());
        // Same pipeline as the RequireEntity stream; updateAddress filters out events that are not
        // meant for this fragment.
        EventBus.getInstance().observe(AddressEvent.class)
                .compose(ThrottleTransformer.create())
                .toFlowable(BackpressureStrategy.LATEST)
                .compose(this.<AddressEvent>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddressEvent>() {
                    @Override
                    public void accept(AddressEvent addressEvent) throws Exception {
                        onAddressEvent(addressEvent);
                    }
                }, new ErrorConsumer());
        // A tap on a whole row records a view and opens the detail dialog; taps on child views go
        // through onChildClick instead.
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                PropertyClircleFragment.this.onItemClick(position);
            }
        });
    }

    /**
     * Each stream's Boolean is the constant given to constantSelector: true for pull-to-refresh,
     * false for load-more and for the load-more error view.
     */
    private void bindRefreshEvents() {
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.<Boolean>constantSelector(true))
                .compose(this.<Boolean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        onRefresh(aBoolean);
                    }
                }, new ErrorConsumer());
        RxViews.loadMoreEvents(adapter, R.layout.view_loadmore)
                .compose(RxViews.<Boolean>constantSelector(false))
                .compose(this.<Boolean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        onLoadMore(aBoolean);
                    }
                }, new ErrorConsumer());
        RxViews.errorClickEvents(adapter, R.layout.view_error_loadmore)
                .compose(RxViews.<Boolean>constantSelector(false))
                .compose(this.<Boolean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        onRetry(aBoolean); }
                }, new ErrorConsumer());
        // Taps on the retry button of the recycler's error view, which is shown only after a
        // failed first page.
        RxViews.errorViewClicks(mRecyclerView, R.id.tv_button_retry)
                .compose(this.<Object>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onRetryClick(o); }
                }, new ErrorConsumer());
    }

    /**
     * Resets the claim label and clears every location, keyword and requirement filter, but keeps
     * categoryId, so the chosen sort survives a pull-to-refresh. The location label text is left
     * unchanged.
     */
    private void onRefresh(Boolean needReset) throws Exception {
        mTvClaim.setText("要求");
        mTvClaim.setTextColor(getResources().getColor(R.color.text_color18));
        cityCode = "";
        provinceCode = "";
        keyword = "";
        city1 = "";
        province1 = "";
        city2 = "";
        province2 = "";
        province3 = "";
        province4 = "";
        refresh();
    }

    /**
     * page is raised before the request. If it fails, loadData's error handler lowers it again, so
     * the next attempt asks for the same page. Example: page 1 to 2 fails, back to 1, and the next
     * load-more asks for 2 again.
     */
    private void onLoadMore(Boolean needReset) throws Exception {
        page++;
        loadData();
    }

    private void onRetry(Boolean needReset) throws Exception {
        if (needReset) {
            loadData();
        }
    }

    /**
     * Reloads the current page, which is 0 when the error view is visible.
     */
    private void onRetryClick(Object needReset) throws Exception {
        loadData();
    }

    private void onRequireEvent(RequireEntity requireEntity) throws Exception {
        updateRequireAddress(requireEntity);
    }

    private void onAddressEvent(AddressEvent addressEvent) throws Exception {
        updateAddress(addressEvent);
    }

    private void onItemClick(int position) {
        showItemDialog(position);
    }

    /**
     * Resetting to page 0 first makes loadData show progress and replace the list rather than
     * append to it.
     */
    public void refresh() {
        resetPage();
        loadData();
    }

    /**
     * A slot is overwritten only when present in the event; absent slots keep their earlier values
     * until onRefresh clears them. Slots 3 and 4 carry only a province. Any non-null event reloads
     * from page 0.
     */
    private void updateRequireAddress(RequireEntity requireEntity) {
        if (requireEntity == null) {
            return;
        }
        if (requireEntity.getAddressEvent1() != null) {
            city1 = requireEntity.getAddressEvent1().getCity();
            province1 = requireEntity.getAddressEvent1().getProvince();
        }
        if (requireEntity.getAddressEvent2() != null) {
            city2 = requireEntity.getAddressEvent2().getCity();
            province2 = requireEntity.getAddressEvent2().getProvince();
        }
        if (requireEntity.getAddressEvent3() != null) {
            province3 = requireEntity.getAddressEvent3().getProvince();
        }
        if (requireEntity.getAddressEvent4() != null) {
            province4 = requireEntity.getAddressEvent4().getProvince();
        }
        refresh();
    }

    /**
     * Accepts only "LOCATION1" events whose aClass is this fragment's class or a supertype of it;
     * showReportDialog passes getClass(), so results from this fragment's own picker pass. Label:
     * an empty province shows the city or "市"; a province containing "市" shows the province
     * itself; otherwise it shows the city or "市".
     */
    private void updateAddress(AddressEvent addressEvent) {
        if (!"LOCATION1".equals(addressEvent.getType())) {
            return;
        }
        if (!addressEvent.getaClass().isAssignableFrom(getClass()))
            return;
        if (TextUtils.isEmpty(addressEvent.getProvince())) {
            if (TextUtils.isEmpty(addressEvent.getCity())) {
                mTvLocation.setText("市");
                cityCode = "";
            } else {

                mTvLocation.setText(addressEvent.getCity());
                cityCode = addressEvent.getCityCode();
            }
        } else {
            if (addressEvent.getProvince().contains("市")) {
                mTvLocation.setText(addressEvent.getProvince());
                cityCode = "";
            } else {

                if (TextUtils.isEmpty(addressEvent.getCity())) {
                    mTvLocation.setText("市");
                    cityCode = "";
                } else {

                    mTvLocation.setText(addressEvent.getCity());
                    cityCode = addressEvent.getCityCode();
                }
            }
        }
        // Whichever branch ran above, both codes end up as the event's province and city codes
        // before the reload.
        provinceCode = addressEvent.getProvinceCode();
        //区域编码
        cityCode = addressEvent.getCityCode();
        refresh();
    }

    /**
     * Index of the last row passed to recordItemView. The success callback reassigns it to the
     * entity's current index, because the list may change while the request runs.
     */
    private int position;

    /**
     * The view is recorded before the detail dialog opens; the dialog gets the entity at the
     * tapped position.
     */
    private void showItemDialog(int position) {

        recordItemView(position);
        MyPositionEntity entity = adapter.getItem(position);
        DialogHelper dialogHelper = new DialogHelper(activity);
        dialogHelper.showRecruitDetail(entity,false);
    }

    /**
     * Out-of-range positions are ignored. On success the entity is looked up again by getPosition,
     * so a reload that moved it still updates the right row, and a row that is gone (index below
     * 0) is skipped.
     */
    private void recordItemView(int position) {
        this.position = position;
        if (this.position >= adapter.getCount() || this.position < 0) {
            return;
        }
        final MyPositionEntity entity = adapter.getItem(this.position);
        ApiClient.getInstance().getService().markHrViewed(entity.getId())
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.<Object>create())
                .compose(this.<Object>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        PropertyClircleFragment.this.position = adapter.getPosition(entity);
                        if (PropertyClircleFragment.this.position >= 0) {
                            incrementViewNum(object);
                        }
                    }
                }, new ErrorConsumer());
    }

    /**
     * Raises the shown view count by one only for a non-null response and redraws only that row;
     * it relies on position being set by the caller.
     */
    private void incrementViewNum(Object object) throws Exception {
        if (object != null) {
            adapter.getItem(position).setViewNum((adapter.getItem(position).getViewNum() + 1));
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Passes this fragment's class so the resulting AddressEvent passes the aClass check in
     * updateAddress.
     */
    private void showReportDialog() {
        com.prisarel.LandKing.utils.DialogHelper.showAddressSelect(getChildFragmentManager(), getClass());
    }

    /**
     * item 点击事件
     *
     * @param view
     * @param position
     * @param entity
     */
    public void onChildClick(View view, final int position, final MyPositionEntity entity) {
        // Dispatches on the id of the child view tapped inside a row.
        switch (view.getId()) {
            case R.id.tv_comment:
            case R.id.img_comment: {
                //点击投递，打开生信
                if (!AppState.hasLoginCredentials()) {

                    showLoginDialog();
                } else {

                    // A user whose level is below the entry's level gets the vacancy dialog
                    // instead of a chat.
                    if (AppState.getUserInfo().getLevel() < entity.getLevel()) {

                        DialogHelper dialogHelper = new DialogHelper(activity);
                        dialogHelper.showVacancyDialog(entity);
                    } else {
                        // Compares the user id string with the entry's hr as a string; a match
                        // means the user's own post, so a toast is shown and no chat opens.
                        if (AppState.getUserId().equals(String.valueOf(entity.getHr()))) {
                            showToast("不能给自己聊天");
                            return;
                        }
                        // Opens a chat with the entry's shadow account, titled "hrName title", for
                        // example "Li Manager".
                        ChatMessageActivity.chatMessage(activity, entity.getShadowAccount(), String.format("%s %s", entity.getHrName(), entity.getTitle()), entity.getTitle());
                    }
                }
            }
            break;
            case R.id.tv_name:
            case R.id.img_head:
                // The router's "hrdUser" URL template is filled with the entry's hr value.
                CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("hrdUser"), entity.getHr())));
                break;
            case R.id.tv_report:
                // Reporting needs login; without it the method returns after showing the login
                // dialog.
                if (!AppState.hasLoginCredentials()) {
                    showLoginDialog();
                    return;
                }
                com.prisarel.LandKing.utils.DialogHelper.showComplaint(getChildFragmentManager(), String.valueOf(entity.getId()), 6);
                break;
            case R.id.tv_post_tools:
                // The router's "hrdPost" URL template is filled with the entry id.
                CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("hrdPost"), entity.getId())));
                break;
        }
    }


    /**
     * Only page 0 shows the progress view; later pages rely on the adapter's load-more footer.
     */
    private void loadData() {
        if (isFirstPage()) {
            showRecyclerProgress(mRecyclerView);
        }

        // page and categoryId are captured at request time so that a reply arriving after a
        // refresh or sort change can be told apart.
        final int requested = page;
        final String order = categoryId;
        // Sends every current filter plus a fixed empty string and the page number;
        // ListTransformer turns the response into a list of entries.
        ApiClient.getInstance().getService().listHrPosts(categoryId, provinceCode, cityCode, keyword, city1, province1, city2, province2, province3, province4, "", page)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.<MyPositionEntity>create())
                .compose(this.<List<MyPositionEntity>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MyPositionEntity>>() {
                    @Override
                    public void accept(List<MyPositionEntity> data) throws Exception {
                        // An answer for a page or sort that is no longer the current one is left out.
                        if (requested == page && order.equals(categoryId)) onDataLoaded(data);
                    }

                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);

                        // A failed first page shows the error view. A failed later page pauses
                        // load-more and lowers page so the same page is asked for again.
                        if (isFirstPage()) {

                            showRecyclerError(mRecyclerView);
                        } else {

                            adapter.pauseMore();
                            page--;
                        }
                    }
                });
    }

    /**
     * A non-empty first page clears old rows and shows the content. Later pages are appended. An
     * empty first page shows the empty view and returns before clear or addAll.
     */
    private void onDataLoaded(List<MyPositionEntity> data) throws Exception {
        if (isFirstPage()) {
            if (data.isEmpty()) {
                showRecyclerEmpty(mRecyclerView);
                return;
            } else {
                adapter.clear();

                showRecyclerContent(mRecyclerView);
            }
        }
        adapter.addAll(data);
    }

    /**
     * Page 0 is the first page; see the page field.
     */
    private boolean isFirstPage() {
        return page == 0;
    }

    private void resetPage() {
        page = 0;
    }

    /**
     * 选择类型
     *
     * @param filterItem
     */
    public void onFilterSelected(FilterItem filterItem) {
        categoryId = String.valueOf(filterItem.getId());

        mTvType.setText(filterItem.getItemName());
        refresh();
    }


    /**
     * Closes either popup if it is still open, after the base class runs its own step.
     */
    @Override
    public void onPostInit() {
        super.onPostInit();
        if (claimDialog != null && claimDialog.isShowing()) {
            claimDialog.dismiss();
        }
        if (sortDialog != null && sortDialog.isShowing()) {
            sortDialog.dismiss();
        }
    }
}
