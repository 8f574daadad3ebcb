/*
 * Shows one material pack: it loads the pack's detail by id, then either shows a purchase bar with
 * one content image or, when the pack is free, bought or free for the VIP user, reads local
 * collect records and pages in the pack's files. The id comes from a URI "id" query parameter or
 * an "id" int extra. It is parsed on creation and again in onNewIntent, which also resets paging
 * and reloads. initData and onRefresh call loadCourseInfo, whose result goes to updatePayView,
 * which chooses between the purchase bar and loadCollectMap followed by loadFiles. The click and
 * result handlers share pageIndex, courseInfo and collectStates; purchases go through a
 * pay-platform URI or, in getOrder, a server order passed to the WeChat SDK.
 */
package com.prisarel.LandKing.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.jakewharton.rxbinding2.view.RxView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.IndustryDataAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.base.IntStore;
import com.prisarel.LandKing.entity.CourseInfoEntity;
import com.prisarel.LandKing.entity.IndustryDataEntity;
import com.prisarel.LandKing.entity.PayEntity;
import com.prisarel.LandKing.event.EventBase;
import com.prisarel.LandKing.event.OrderEvent;
import com.prisarel.LandKing.event.PayEvent;
import com.prisarel.LandKing.listener.AppBarOffsetListener;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.ParamMap;
import com.prisarel.LandKing.utils.StatusBarUtils;
import com.prisarel.LandKing.utils.TextSpans;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.ImageLoader;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.GeneralPurposeEntity;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own pull-to-refresh listener and as the adapter's child-click callback, so a swipe
 * reaches onRefresh and taps on views inside a row reach onClickLisntenCallBack.
 */
@SuppressLint("CheckResult")
public class MaterialPackDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        ItemClickCallback<IndustryDataEntity> {

    @BindView(R.id.appbar) AppBarLayout mAppBar;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.swipe_layout) SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.recycler_view) EasyRecyclerView mRecyclerView;

    @BindView(R.id.img_bg) ImageView mImgBg;
    @BindView(R.id.tv_hot) TextView mTvHot;
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.tv_content) TextView mTvContent;
    @BindView(R.id.tv_header) TextView mTvHeader;

    @BindView(R.id.layout_pay) LinearLayout mLayoutPay;
    @BindView(R.id.tv_vip_price) TextView mTvVipPrice;
    @BindView(R.id.tv_line_1) TextView mTvLine1;
    @BindView(R.id.tv_subscribe) TextView mTvSubscribe;

    /**
     * Set from outside through setItem and null until then, so the app-bar state handler checks it
     * before swapping the share icon.
     */
    private MenuItem menuItem;
    /**
     * Zero means the first page. Load-more increments it before loadFiles, and resetPage sets it
     * back to zero for a refresh or a new intent.
     */
    private int pageIndex = 0;
    /**
     * Holds -1 when the intent carries no usable id; every request for this screen sends it.
     */
    private int entityId;
    /**
     * The last collapse fraction applied, from 0 when expanded to 1 when collapsed; it is kept so
     * the toolbar color is repainted only when the fraction changes.
     */
    private float scrollRatio = 0;
    /**
     * Null until the first detail response arrives, and reset to that response on each reload; the
     * click handlers check it before building a purchase URI.
     */
    private CourseInfoEntity courseInfo;

    private IWXAPI wxApi;
    private IndustryDataAdapter adapter;
    /**
     * Maps a file id to true when collected. loadCollectMap fills it before the first file page
     * loads, and onCollectResult updates it after each toggle.
     */
    private HashMap<Integer, Boolean> collectStates;

    @Override
    public int getLayout() {
        // The status bar is made transparent here as a side effect, before the layout id is
        // returned.
        StatusBarUtils.setStatusBarColor(this, R.color.transparent);
        return R.layout.activity_materialdetail;
    }

    @Override
    public void initView() {
        // Parsed first because the requests made later all read entityId.
        parseIntent(getIntent());
        // The heat label stays invisible; showCourseInfo only sets its text.
        mTvHot.setVisibility(View.INVISIBLE);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        adapter = new IndustryDataAdapter(this, this);
        mRecyclerView.setAdapterWithProgress(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        // Footer layout the adapter shows once it reports that no more data exists.
        adapter.setNoMore(R.layout.view_nomore);
        mSwipeLayout.setOnRefreshListener(this);
        // The refresh spinner starts at -20 px and settles 100 px from the top, with scaling on.
        mSwipeLayout.setProgressViewOffset(true, -20, 100);
        mSwipeLayout.setColorSchemeResources(R.color.main_color);

        // Both setups run here, so the listeners and streams exist before initData issues the
        // first request.
        updateFloatWindow();
        createFloatWindow();
    }

    private void updateFloatWindow() {
        mAppBar.addOnOffsetChangedListener(new AppBarOffsetListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offSet) {
                super.onOffsetChanged(appBarLayout, offSet);
                // Refresh is allowed only when the app bar sits fully expanded at offset 0, so
                // pulling down while the header is partly collapsed does not start a reload.
                if (offSet >= 0) {
                    mSwipeLayout.setEnabled(true);
                } else {
                    mSwipeLayout.setEnabled(false);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Example: an offset of -150 with a total scroll range of 300 gives a ratio of
                    // 0.5, so the alpha becomes (int)(0.5 * 255) = 127 and the toolbar turns
                    // half-opaque white.
                    float ratio = Math.abs(offSet) * 1.0F / mAppBar.getTotalScrollRange();
                    // Skips the repaint when a callback repeats the last fraction.
                    if (scrollRatio == ratio) return;
                    scrollRatio = ratio;
                    mToolbar.setBackgroundColor(Color.argb((int) (scrollRatio * 255), 255, 255, 255));
                }
            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                super.onStateChanged(appBarLayout, state);
                // When expanded, the toolbar shows no title and shows white back and share icons
                // over the header image. When collapsed, it shows the pack title and dark icons on
                // the now white bar.
                if (state == State.EXPANDED) {
                    mToolbar.setTitle("");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white));
                    }
                    if (menuItem != null) {
                        menuItem.setIcon(R.mipmap.icon_share_white);
                    }
                } else if (state == State.COLLAPSED) {
                    // Before the detail loads there is no title, so the fixed text "资料包详情" is used
                    // instead.
                    if (courseInfo == null) {
                        mToolbar.setTitle("资料包详情");
                    } else {
                        mToolbar.setTitle(courseInfo.getTitle());
                    }
                    if (menuItem != null) {
                        menuItem.setIcon(R.mipmap.icon_share_black);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back));
                    }
                }
            }
        });
        // Starts in the expanded state, which is the state in which refresh is enabled.
        mAppBar.setExpanded(true);
    }

    private void createFloatWindow() {
        // A tap on a whole row goes to onSystemUiChanged to open the file. Taps on views inside a
        // row arrive separately through onClickLisntenCallBack.
        adapter.setOnItemClickListener(position -> onSystemUiChanged(position));
        // Both price views are bound to DESTROY, so their subscriptions end with the activity.
        RxView.clicks(mTvVipPrice)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.<Object>create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // A user without login credentials gets the login dialog instead of the
                        // purchase page.
                        if (!AppState.hasLoginCredentials()) {
                            showLoginDialog();
                            return;
                        }
                        if (courseInfo != null) {
                            // Fills the "payPlatform" template in this order: id, title, cover
                            // image, the price to pay (the discount price while a discount is
                            // active), goods type "5", and the VIP price.
                            CommonUtils.openUri(MaterialPackDetailActivity.this,
                                    Uri.parse(String.format(UrlRouter.getUrl("payPlatform"),
                                            courseInfo.getId(), courseInfo.getTitle(),
                                            courseInfo.getCoverImg(),
                                            courseInfo.isIsUsingDiscount() ? courseInfo.getDiscountPrice() : courseInfo.getPrice(),
                                            "5",
                                            courseInfo.getVipPrice())));
                        }
                    }
                });
        // Uses the same route and arguments as the VIP price tap, so either price view starts the
        // same purchase.
        RxView.clicks(mTvSubscribe)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.<Object>create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if (!AppState.hasLoginCredentials()) {
                            showLoginDialog();
                            return;
                        }
                        if (courseInfo != null) {
                            CommonUtils.openUri(MaterialPackDetailActivity.this,
                                    Uri.parse(String.format(UrlRouter.getUrl("payPlatform"),
                                            courseInfo.getId(), courseInfo.getTitle(),
                                            courseInfo.getCoverImg(),
                                            courseInfo.isIsUsingDiscount() ? courseInfo.getDiscountPrice() : courseInfo.getPrice(),
                                            "5",
                                            courseInfo.getVipPrice())));
                        }
                    }
                });
        // Load-more events from the footer go to handlePermissionResult, which advances pageIndex
        // and either fetches the next page or ends paging.
        RxViews.loadMoreEvents(adapter, R.layout.view_loadmore)
                .compose(RxViews.<Boolean>constantSelector(false))
                .compose(this.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> handlePermissionResult(aBoolean),
                        new ErrorConsumer());
        // The LATEST strategy keeps only the newest pay event if the main thread falls behind. A
        // matching event replays the subscribe tap, which reopens the purchase page.
        EventBus.getInstance().observe(PayEvent.class)
                .compose(ThrottleTransformer.<PayEvent>create())
                .toFlowable(BackpressureStrategy.LATEST)
                .compose(this.<PayEvent>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(payEvent -> onPayEvent(payEvent), new ErrorConsumer());
        // Any EventBase triggers the share report, but only when the share dialog's target class
        // is this class; the event's own content is not read.
        EventBus.getInstance().observe(EventBase.class)
                .compose(ThrottleTransformer.<EventBase>create())
                .toFlowable(BackpressureStrategy.LATEST)
                .compose(this.<EventBase>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventBase -> onBaseEvent(eventBase), new ErrorConsumer());
        // Order events for goods type "5", the same type this screen orders with, reload the
        // detail so that a completed purchase unlocks the file list.
        EventBus.getInstance().observe(OrderEvent.class)
                .compose(ThrottleTransformer.<OrderEvent>create())
                .toFlowable(BackpressureStrategy.LATEST)
                .compose(this.<OrderEvent>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(orderEvent -> onOrderEvent(orderEvent), new ErrorConsumer());
    }

    private void onSystemUiChanged(int position) {
        if (!AppState.hasLoginCredentials()) {
            showLoginDialog();
            return;
        }
        // The row is looked up again by position. Rows that do not hold an IndustryDataEntity are
        // ignored; in the purchase layout the list holds only the content image.
        Object item = adapter.getItem(position);
        if (!(item instanceof IndustryDataEntity)) return;
        downloadFile(position, ((IndustryDataEntity) item).getFileUrl());
    }

    private void handlePermissionResult(Boolean aBoolean) throws Exception {
        // The page advances even when nothing is fetched.
        pageIndex++;
        // While the purchase bar is visible the file list is not fetched, so an empty page is
        // added instead of calling loadFiles.
        if (mLayoutPay.getVisibility() == View.VISIBLE) {
            adapter.addAll(Collections.<IndustryDataEntity>emptyList());
            return;
        }
        loadFiles();
    }

    private void onPayEvent(PayEvent payEvent) throws Exception {
        if (payEvent == null) return;
        // isAssignableFrom passes when the event's receiver is this class or a subclass of it.
        if (this.getClass().isAssignableFrom(payEvent.getReceiver())) {
            mTvSubscribe.performClick();
        }
    }

    private void onBaseEvent(EventBase eventBase) throws Exception {
        if (this.getClass().isAssignableFrom(DialogHelper.getShareTargetClass())) {
            refreshFloatWindow();
        }
    }

    private void onOrderEvent(OrderEvent orderEvent) throws Exception {
        if ("5".equals(orderEvent.getGoodsType())) {
            onRefresh();
        }
    }

    private void refreshFloatWindow() {
        // Reports a share of type 3 for this pack with false as the third argument. The response
        // is dropped through ignore, and errors go to ErrorConsumer.
        ApiClient.getInstance().getService().shareContent(3, entityId,
                false)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> ignore(o),
                        new ErrorConsumer());
    }

    /**
     * An empty body, so the share report's subscription has a success callback that does nothing.
     */
    private static void ignore(Object o) throws Exception {
    }

    /**
     * eventName carries the file URL. Storage write permission is requested first, and the dialog
     * result arrives on the main thread.
     */
    private void downloadFile(int position, String eventName) {
        getRxPermission().requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(this.<Permission>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object value) {
                        handlePermission((Permission) value);
                    }

                    public void handlePermission(Permission it) {
                        // On grant the row is read again at the same position, then its URL and
                        // display name are passed to the file viewer.
                        if (it.granted) {
                            Object item = adapter.getItem(position);
                            if (!(item instanceof IndustryDataEntity)) return;
                            IndustryDataEntity entity = (IndustryDataEntity) item;
                            CommonUtils.openFileDisplay(MaterialPackDetailActivity.this, eventName,
                                    entity.getFileName());
                        } else if (it.shouldShowRequestPermissionRationale) {
                            toast("权限被拒绝，请前往设置界面打开对应权限");
                        } else {
                            toast("权限被拒绝，请前往设置界面打开对应权限");
                        }
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
        resetPage();
        initData();
    }

    @Override
    public void initData() {
        loadCourseInfo();
    }

    private void loadCourseInfo() {
        // Requests the detail with type "2". It is bound to STOP, so a response that arrives after
        // the screen is hidden is dropped. doFinally stops the spinner on both success and error.
        ApiClient.getInstance().getService().getCollectionDetail("2",
                entityId)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(this.<CourseInfoEntity>bindUntilEvent(ActivityEvent.STOP))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
                        mSwipeLayout.setRefreshing(false);
                    }
                })
                .subscribe(courseInfoEntity -> showCourseInfo(courseInfoEntity),
                        new ErrorConsumer() {
                            @Override
                            public void handleError(Throwable throwable) {
                                super.handleError(throwable);
                            }
                        });
    }

    private void showCourseInfo(CourseInfoEntity entity) {
        // Stops the spinner here as well, since doFinally runs only after this callback returns.
        if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        }
        this.courseInfo = entity;
        // A null detail stops here and leaves the previous views in place, although courseInfo is
        // now null.
        if (courseInfo == null) return;
        setToolBar(mToolbar, "", false, R.drawable.ic_arrow_back_white);
        // The list is cleared before updatePayView, so every reload starts from an empty list
        // whichever branch runs next.
        adapter.clear();
        updatePayView();
        // Shows the formatted score followed by the word for heat, for example "12.5 热度".
        mTvHot.setText(String.format("%s 热度", CommonUtils.formatDecimal(courseInfo.getScore())));
        ImageLoader.loadPlain(this, mImgBg, courseInfo.getPosterImg());
        mTvTitle.setText(courseInfo.getTitle());
        if (TextUtils.isEmpty(courseInfo.getDesc())) {
            mTvContent.setVisibility(View.GONE);
        } else {
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(courseInfo.getDesc());
        }
    }

    @SuppressLint("RtlHardcoded")
    private void updatePayView() {
        // There are three outcomes: VIP user with no VIP discount and no VIP price, bought, or
        // price 0 each give the header and the file list; anything else gives the purchase bar.
        // Example: a non-VIP user, not bought, price 30, no discount, VIP price 0, fails the first
        // two tests and the two equal-price tests, then matches !isVip2 with VIP price 0, so the
        // VIP label reads "免费".
        if (AppState.isVip2() && courseInfo.getVipDiscountRatio() <= 0
                && courseInfo.getVipPrice() <= 0) {
            mTvHeader.setVisibility(View.VISIBLE);
            mLayoutPay.setVisibility(View.GONE);
            loadCollectMap();
        } else if (courseInfo.isBought() || courseInfo.getPrice() == 0) {
            mTvHeader.setVisibility(View.VISIBLE);
            mLayoutPay.setVisibility(View.GONE);
            loadCollectMap();
        } else {
            mTvHeader.setVisibility(View.GONE);
            mLayoutPay.setVisibility(View.VISIBLE);
            // The VIP label and its divider are hidden when the VIP price equals the price the
            // user pays, so the subscribe text sits centered alone.
            if (courseInfo.isIsUsingDiscount() && courseInfo.getDiscountPrice() == courseInfo.getVipPrice()) {
                mTvVipPrice.setVisibility(View.GONE);
                mTvLine1.setVisibility(View.GONE);
                mTvSubscribe.setGravity(Gravity.CENTER);
            } else if (!courseInfo.isIsUsingDiscount() && courseInfo.getPrice() == courseInfo.getVipPrice()) {
                mTvVipPrice.setVisibility(View.GONE);
                mTvLine1.setVisibility(View.GONE);
                mTvSubscribe.setGravity(Gravity.CENTER);
            } else if (!AppState.isVip2() && courseInfo.getVipPrice() == 0) {
                mTvVipPrice.setVisibility(View.VISIBLE);
                mTvLine1.setVisibility(View.VISIBLE);
                mTvSubscribe.setGravity(Gravity.CENTER);
                mTvVipPrice.setText(TextSpans.vipExclusiveText("免费"));
            } else if (AppState.isVip2() && courseInfo.getVipPrice() == 0) {
                mTvVipPrice.setVisibility(View.GONE);
                mTvLine1.setVisibility(View.GONE);
                mTvSubscribe.setGravity(Gravity.CENTER);
            } else {
                mTvVipPrice.setVisibility(View.VISIBLE);
                mTvLine1.setVisibility(View.VISIBLE);
                mTvSubscribe.setGravity(Gravity.CENTER | Gravity.RIGHT);
                mTvVipPrice.setText(TextSpans.vipExclusiveText(courseInfo.getVipPriceCn()));
            }
            // The subscribe text shows the display price: the discount text while a discount is
            // active, otherwise the normal price text.
            mTvSubscribe.setText(String.format("%s",
                    courseInfo.isIsUsingDiscount()
                            ? courseInfo.getDiscountPriceCn()
                            : courseInfo.getPriceCn()));
            // In purchase mode the list holds only the pack's content image, in place of the
            // files.
            adapter.clear();
            adapter.addAll(Collections.singletonList(this.courseInfo.getContentImg()));
        }
    }

    private void loadFiles() {
        // The loading view appears only for a first page with an empty list; on pull-to-refresh
        // the existing rows stay until the response arrives.
        if (isFirstPage() && adapter.getAllData().isEmpty())
            showLoadingView(mRecyclerView);
        ApiClient.getInstance().getService().listCollectionItems(pageIndex,
                String.valueOf(entityId),
                "2")
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.<IndustryDataEntity>create())
                .compose(this.<List<IndustryDataEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .map(list -> markPackageItems(list))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> showFiles(list),
                        new ErrorConsumer() {
                            @Override
                            public void handleError(Throwable throwable) {
                                super.handleError(throwable);
                                // Errors on later pages keep the rows already shown. Only a failed
                                // first page swaps in the error view.
                                if (isFirstPage()) {
                                    showErrorView(mRecyclerView);
                                }
                            }
                        });
    }

    /**
     * Changes each item in place and returns the same list: marks it bought and a package item,
     * and prefixes its name with its type title in corner brackets. Example: type "报告" and file
     * "A.pdf" become "【报告】A.pdf".
     */
    private static List markPackageItems(List list) throws Exception {
        for (int i = 0; i < list.size(); i++) {
            IndustryDataEntity entity = (IndustryDataEntity) list.get(i);
            entity.setBought(true);
            entity.setPackageX(true);
            entity.setFileName("【" + entity.getTypeTitle() + "】" + entity.getFileName());
        }
        return list;
    }

    private void showFiles(List list) throws Exception {
        // The first page replaces the contents, and an empty first page shows the empty view
        // instead of rows. Later pages are appended, and an empty later page adds nothing.
        if (isFirstPage()) {
            adapter.clear();
            if (list.isEmpty()) {
                showEmptyView(mRecyclerView);
                return;
            } else {
                showRecyclerView(mRecyclerView);
            }
        }
        adapter.addAll(list);
    }

    private void parseIntent(Intent intent) {
        // A URI sets IntStore to 2 and reads the "id" query parameter. A missing or non-numeric
        // value makes Integer.parseInt throw NumberFormatException, and the catch turns that into
        // -1.
        Uri uri = intent.getData();
        if (uri != null) {
            IntStore.getInstance().setValue(2);
            String param = uri.getQueryParameter("id");
            try {
                assert param != null;
                entityId = Integer.parseInt(param);
            } catch (Exception e) {
                entityId = -1;
            }
        } else {
            // Without a URI, the "id" int extra is used, with -1 when it is absent.
            entityId = intent.getIntExtra("id", -1);
        }
        // Skipped while the toolbar is not bound; otherwise it resets to the expanded-style
        // toolbar.
        if (mToolbar != null) setToolBar(mToolbar, "", false, R.drawable.ic_arrow_back_white);
    }

    /**
     * 获取订单
     */
    public void getOrder() {
        // Payment is handed to the WeChat client through sendReq, so the order is not created when
        // that client is missing.
        if (!wxApi.isWXAppInstalled()) {
            toast("没有安装微信客户端,请安装微信客户端");
            return;
        }

        // Records a stats attribute on the VIP price view that names the pack. It reads
        // courseInfo, so it needs the detail to be loaded.
        StatService.setAttributes(mTvVipPrice, new ParamMap<String>()
                .put("2", String.format("购买资料包，资料包名称为：%s", courseInfo.getTitle()))
                .getParams());

        DialogHelper.showLoading(getSupportFragmentManager(), true, "正在获取订单，请稍等...");

        // The pending order is stored in AppState with status false before the request goes out.
        // Its id, goods type "5", pay type "3" and platform "2" match the createOrder arguments.
        AppState.setOrderEvent(OrderEvent.builder().id(entityId).goodsType("5").payType("3").status(false).platform("2").build());

        ApiClient.getInstance().getService().createOrder(String.valueOf(entityId),
                "5", "3", "2")
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.<PayEntity>create())
                .compose(this.<PayEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PayEntity>() {
                    @Override
                    public void accept(PayEntity payEntity) throws Exception {
                        launchWxPay(payEntity);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        // The loading dialog is closed on both paths: here on error, and at the
                        // start of launchWxPay on success.
                        DialogHelper.dismissLoading();
                        toast("获取订单失败");
                    }
                });
    }

    private void launchWxPay(PayEntity entity) throws Exception {
        // Dismisses first so that a null order does not leave the loading dialog open.
        DialogHelper.dismissLoading();
        if (entity == null) {
            toast("获取订单失败");
            return;
        }
        com.orhanobut.logger.Logger.e(entity.toString());
        PayReq request = new PayReq();
        // Copies each field of the server response, signature included, into the SDK request
        // unchanged; no field is computed on the device.
        request.appId = entity.getAppid();
        request.partnerId = entity.getPartnerid();
        request.prepayId = entity.getPrepayid();
        request.nonceStr = entity.getNoncestr();
        request.timeStamp = entity.getTimestamp();
        request.packageValue = entity.getPackageX();
        request.sign = entity.getSign();
        wxApi.sendReq(request);
    }

    private boolean isFirstPage() {
        return pageIndex == 0;
    }

    private void resetPage() {
        this.pageIndex = 0;
    }

    @Override
    public void onClickLisntenCallBack(View view, int position, IndustryDataEntity item) {
        // Only the collect area and the download button are handled; taps on any other view id are
        // ignored.
        switch (view.getId()) {
            case R.id.layout_collect:
                onCollectClick(position, item);
                break;
            case R.id.btn_download:
                if (!AppState.hasLoginCredentials()) {
                    showLoginDialog();
                    return;
                }
                // Download needs login, then opens the share dialog with the file's name, poster,
                // URL and real name, with this class as the share target.
                DialogHelper.showShare(getSupportFragmentManager(), item.getFileName(),
                        "地产资料下载，上地产王者APP",
                        item.getTypePoster(),
                        item.getFileUrl(), item.getFileRealName(), MaterialPackDetailActivity.this.getClass(), false, true);
                break;
        }
    }

    private void onCollectClick(int position, IndustryDataEntity item) {
        if (!AppState.hasLoginCredentials()) {
            showLoginDialog();
            return;
        }
        // A non-VIP user who has not bought the pack gets a notice dialog with the VIP hint
        // instead of a collect request.
        if (!AppState.isVip2() && !courseInfo.isBought()) {
            com.prisarel.LandKing.dialog.DialogHelper commentDialog = new com.prisarel.LandKing.dialog.DialogHelper(this);
            commentDialog.showCommentDialogRightAway(getString(R.string.str_notopen),
                    getString(R.string.str_collect_function),
                    TextSpans.vipOpenHint(this));
            return;
        }
        // Sends the current collect flag so the server can toggle it, with biz type 3, the same
        // type loadCollectMap reads locally.
        ApiClient.getInstance().getService().toggleCollect(item.isCollect(),
                item.getId(), 3)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onCollectResult(item, position, o),
                        new ErrorConsumer() {
                            @Override
                            public void handleError(Throwable throwable) {
                                super.handleError(throwable);
                            }
                        });
    }

    private void onCollectResult(IndustryDataEntity item, int position, Object o) throws Exception {
        // A null response leaves both the map and the row unchanged.
        if (o == null) return;
        // Example: a collected item (true) is stored as false, and the row's flag then flips from
        // true to false.
        if (item.isCollect()) {
            collectStates.put(item.getId(), false);
        } else {
            collectStates.put(item.getId(), true);
        }
        // Reads the row again at the same position before flipping its flag and redrawing that one
        // row.
        Object current = adapter.getItem(position);
        if (!(current instanceof IndustryDataEntity)) return;
        IndustryDataEntity ii = (IndustryDataEntity) current;
        ii.setCollect(!ii.isCollect());
        adapter.notifyItemChanged(position);
    }

    private void loadCollectMap() {
        // Reads locally stored collect records of biz type 3. Both paths end in loadFiles; on
        // error the map is empty, so the files still load, all shown as not collected.
        DbService.shareInstance().getCollectDataByBiz(3)
                .compose(this.<List<GeneralPurposeEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Function<List<GeneralPurposeEntity>, HashMap>() {
                    @Override
                    public HashMap apply(List<GeneralPurposeEntity> generalPurposeEntities) throws Exception {
                        return buildCollectMap(generalPurposeEntities);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HashMap>() {
                    @Override
                    public void accept(HashMap map) throws Exception {
                        setCollectMap(map);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void handleError(Throwable throwable) {
                        super.handleError(throwable);
                        collectStates = new HashMap<>();
                        loadFiles();
                    }
                });
    }

    /**
     * Maps each record's type id to true; duplicate type ids collapse into one key. An empty list
     * gives an empty map.
     */
    private static HashMap buildCollectMap(List<GeneralPurposeEntity> list) throws Exception {
        HashMap<Integer, Boolean> map = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            map.put(list.get(i).getTypeId(), true);
        }
        return map;
    }

    private void setCollectMap(HashMap map) throws Exception {
        // The map is set before loadFiles, so it is in place when the first page arrives.
        this.collectStates = map;
        loadFiles();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            // Sharing needs a loaded detail with a non-empty share URL; otherwise a toast says no
            // share link exists yet.
            if (courseInfo == null || TextUtils.isEmpty(courseInfo.getShareUrl())) {
                toast("暂无分享链接哦~");
                return super.onOptionsItemSelected(item);
            }
            DialogHelper.showShare(getSupportFragmentManager(),
                    courseInfo.getTitle(),
                    courseInfo.getDesc(),
                    courseInfo.getPosterImg(),
                    courseInfo.getShareUrl(),
                    this.getClass());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        resetPage();
        initData();
    }

    /**
     * The app-bar state handler swaps this item's share icon, but only after it has been set here.
     */
    public void setItem(MenuItem item) {
        this.menuItem = item;
    }
}
