/*
 * Shows a vertical, page-snapping feed of short videos with two tabs, and lets the user record or
 * pick a video to publish. Each tab change either replays a row list passed in through the intent
 * or restarts paging from page 0. Scroll-idle events move the single "playing" flag to the last
 * visible row, and the next page loads when that row is the last one. Fields such as pageIndex,
 * currentPosition, noMoreData and loadingMore are shared by the scroll listener, loadVideos and
 * applyList, so any change to one path has to keep the others consistent. Item clicks record
 * currentVideo and clickedPosition, which the share, like and follow callbacks later read.
 */
package com.prisarel.LandKing.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.orhanobut.logger.Logger;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.tbruyelle.rxpermissions2.Permission;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.adapter.ShortVideoAdapter;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.entity.BaseEntity;
import com.prisarel.LandKing.entity.ShortVideoEntity;
import com.prisarel.LandKing.event.EventBase;
import com.prisarel.LandKing.event.ShortTransfoCountEvent;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.FileUtils;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.GeneralPurposeEntity;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Also acts as the tab listener and as the item-click callback handed to ShortVideoAdapter, so
 * both tab switches and row button taps come back into this activity.
 */
public class ShortVideoActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ItemClickCallback<ShortVideoEntity.RowsBean> {

    @BindView(R.id.rb_one)
    RadioButton mRbOne;
    @BindView(R.id.rb_two)
    RadioButton mRbTwo;
    @BindView(R.id.rg_home)
    RadioGroup mRgHome;
    @BindView(R.id.img_takephoto)
    ImageView mImgTakephoto;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;
    @BindView(R.id.rx_toolbar)
    Toolbar mToolbar;

    //autoplay
    private LinearLayoutManager layoutManager;
    /**
     * Attached to the inner RecyclerView so a fling stops on one row; updatePlayingPosition reads
     * the resulting row from layoutManager.findLastVisibleItemPosition.
     */
    private PagerSnapHelper snapHelper;

    private ShortVideoAdapter adapter;
    public static final int SHORTVIDEO_TYPE_ONE = 1;
    public static final int SHORTVIDEO_TYPE_TWO = 2;
    /**
     * The second tab uses this value, not SHORTVIDEO_TYPE_TWO; loadVideos only tests for
     * SHORTVIDEO_TYPE_ONE, so any other value selects the user-video request.
     */
    public static final int SHORTVIDEO_TYPE_THREE = 3;

    private View dialogView;
    private MaterialDialog selectDialog;
    /**
     * Adapter index of the row whose playing flag is set; it can be seeded from the
     * "currentPosition" extra and is reset to 0 by resetAndLoad.
     */
    private int currentPosition; //当前播放位置
    /**
     * Set on every item click and read later by onTransferSuccess to refresh the row whose
     * transfer count changed.
     */
    private int clickedPosition; //当前LIKE/COMMENT/FORWARD/FOLLOW位置
    /**
     * Target of the camera capture; it is set before the camera starts and kept across recreation
     * through the saved instance state, because onActivityResult needs it.
     */
    private File recordedFile;
    /**
     * Decides which request loadVideos sends; it is changed only in onCheckedChanged.
     */
    private int queryType = SHORTVIDEO_TYPE_ONE;
    /**
     * Zero-based page of the next or last request; isFirstPage compares it with 0, and applyList
     * clears the adapter only on that page.
     */
    private int pageIndex = 0; //分页请求
    private int videoPosition; //初始选中的标签
    /**
     * Lets the cached rows from the intent be used once; loadCachedOrRefresh clears it the first
     * time it uses the cache.
     */
    private boolean firstLoad = true;            //是否第一次加载
    private ShortVideoEntity.RowsBean currentVideo; //当前VIDEO
    /**
     * Id from a deep link, passed to both list requests; pull-to-refresh empties it so later pages
     * are no longer tied to that id.
     */
    private String videoId;

    //缓存
    private ArrayList<ShortVideoEntity.RowsBean> cachedRows;

    /**
     * 更新播放位置
     */
    private void updatePlayingPosition() {

        // Nothing to do if the snapped row is already the playing one, which avoids two needless
        // row rebinds.
        if (currentPosition == layoutManager.findLastVisibleItemPosition()) {
            return;
        }

        // Guards the stale index left after the adapter was cleared or shrank, e.g.
        // currentPosition 5 with only 3 rows loaded.
        if (adapter.getAllData().size() <= currentPosition)
            return;

        // The old row is cleared first so only one row carries the playing flag at a time.
        adapter.getItem(currentPosition).setPlaying(false);
        adapter.notifyItemChanged(currentPosition);

        // The last visible row is taken as the new playing row; with one row on screen after
        // snapping, that is the row the user stopped on.
        currentPosition = layoutManager.findLastVisibleItemPosition();
        adapter.getItem(currentPosition).setPlaying(true);
        adapter.notifyItemChanged(currentPosition);
    }

    /**
     * 滚动监听
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Only the idle state does work; dragging and settling are ignored so the playing flag
            // moves once per finished scroll.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    updatePlayingPosition();

                    // Paging starts only when the playing row is the last loaded one, e.g. with 10
                    // rows it needs currentPosition 9.
                    if (currentPosition + 1 != adapter.getCount()) {
                        return;
                    }

                    // noMoreData is set only by applyList, when a page after the first comes back
                    // empty. loadingMore stays set until the previous page request finishes.
                    if (noMoreData || loadingMore) return;

                    // The flag is set before the page is bumped; doFinally in loadVideos clears it
                    // whether the request ends, fails or is disposed.
                    loadingMore = true;
                    pageIndex++;
                    // The next page is loaded directly. loadingMore drops repeated idle events, so
                    // a burst of them does not send duplicate requests.
                    loadVideos(queryType);
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    break;
            }
        }
    };
    /**
     * Stops further paging once a later page comes back empty; resetAndLoad sets it back to false.
     */
    private boolean noMoreData = false;
    /**
     * True while a next-page request started by the scroll listener is in flight.
     */
    private boolean loadingMore = false;

    @Override
    public int getLayout() {
        // Called by the base class to get the layout; the floating window is turned off here for
        // this screen.
        setShowFloatWindow(false);
        return R.layout.activity_shortvideo;
    }

    @Override
    public void initView() {

        setToolBar(mToolbar, "地产短视频", false);

        //LinearLayoutManager
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Attached to the RecyclerView inside EasyRecyclerView, because the snap helper needs the
        // real list view and not the wrapper.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView.getRecyclerView());

        adapter = new ShortVideoAdapter(this, this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.getRecyclerView().setVerticalScrollBarEnabled(false);

        //滚动监听
        mRecyclerView.getRecyclerView().addOnScrollListener(scrollListener);

        // The dialog view is inflated once here. showSelectDialog reuses it.
        initSelectDialog();
        //处理SCHEME
        parseIntent(getIntent());
    }

    /**
     * 处理SCHEME
     */
    private void parseIntent(@NonNull Intent intent) {
        // A deep link carries the tab index and video id as query parameters; a plain launch
        // carries the position as an int extra and no video id.
        Uri data = intent.getData();
        if (data != null) {
            String pos = data.getQueryParameter("position");
            videoId = data.getQueryParameter("id");
            try {
                // A missing or non-numeric "position" parameter falls back to 0, the first tab.
                videoPosition = TextUtils.isEmpty(pos) ? 0 : Integer.parseInt(pos);
            }catch (Exception e){
                videoPosition = 0;
            }
        } else {
            videoId = "";
            videoPosition = getIntent().getIntExtra("position", 0);
        }

        // Rows handed over by the caller, used once by loadCachedOrRefresh; null when none were
        // passed, which makes the first tab check load from the network.
        cachedRows = (ArrayList<ShortVideoEntity.RowsBean>) intent.getSerializableExtra("data");
        currentPosition = getIntent().getIntExtra("currentPosition", 0);
        // The page the cached rows came from, so scrolling past them asks for the page after it
        // rather than page 0 again.
        pageIndex = getIntent().getIntExtra("pager", 0);
        firstLoad = true;
    }

    /**
     * 显示选择视频对话框
     */
    private void showSelectDialog() {

        // Recording or picking needs a logged-in user; without credentials the login dialog is
        // shown and no dialog is built.
        if (!AppState.hasLoginCredentials()) {
            showLoginDialog();
            return;
        }

        // The dialog is built on first use around the view inflated in initSelectDialog and then
        // kept, so later taps reuse it.
        if (selectDialog == null) {
            selectDialog = new MaterialDialog.Builder(this).customView(dialogView, false).build();
        }
        selectDialog.show();

    }

    /**
     * 初始化选择视频对话框
     */
    private void initSelectDialog() {
        // Inflated once with no parent; its three buttons route to the permission requests and to
        // closing the dialog.
        dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_video_select, null);

        dialogView.findViewById(R.id.tv_select).setOnClickListener(this::requestGalleryPermission);
        dialogView.findViewById(R.id.tv_takephoto).setOnClickListener(this::requestCameraPermission);
        dialogView.findViewById(R.id.iv_clear).setOnClickListener(this::onCloseClick);

    }

    /**
     * 请求相册权限
     */
    private void requestGalleryPermission(View view) {

        // requestEachCombined emits a single Permission for all three, granted only when every one
        // of them is granted.
        rxPermissions
                .requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {

                    @Override
                    public void onNext(Object o) {
                        handlePermission((Permission) o);
                    }

                    public void handlePermission(Permission permission) {
                        // Both denial branches show the same message, whether or not a rationale
                        // could be shown.
                        if (permission.granted) {
                            openGallery();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            toast("权限被拒绝，请前往设置界面打开对应权限");
                        } else {
                            toast("权限被拒绝，请前往设置界面打开对应权限");
                        }
                    }
                });

        // The dialog is dismissed right after the request is sent, without waiting for the
        // permission result.
        if (selectDialog != null && selectDialog.isShowing()) {
            selectDialog.dismiss();
        }
    }

    /**
     * 请求摄像头权限
     */
    private void requestCameraPermission(View view) {

        // Asks for the same three permissions as the gallery path, so either button leaves the app
        // with storage, camera and audio access.
        rxPermissions
                .requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {

                    @Override
                    public void onNext(Object o) {
                        handlePermission((Permission) o);
                    }

                    public void handlePermission(Permission permission) {
                        if (permission.granted) {
                            // The camera intent starts only after the combined permission is
                            // granted.
                            reconverIntent();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            toast("权限被拒绝，请前往设置界面打开对应权限");
                        } else {
                            toast("权限被拒绝，请前往设置界面打开对应权限");
                        }
                    }
                });

        if (selectDialog != null && selectDialog.isShowing()) {
            selectDialog.dismiss();
        }
    }

    /**
     * 关闭对话框
     */
    private void onCloseClick(View view) {
        if (selectDialog != null && selectDialog.isShowing()) {
            selectDialog.dismiss();
        }
    }

    /**
     * 打开相册
     */
    private void openGallery() {
        try {
            // Opens any app that returns a video; request code 2 sends the result to the gallery
            // branch of onActivityResult.
            Intent intent = new Intent();
            intent.setType("video/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, 2);
        } catch (Exception e) {
            if (e.getMessage().contains("permission")) {
                toast("相关权限被拒，请打开对应的权限");
            }
            Logger.e(e.getMessage());
        }
    }

    /**
     * 拍摄视频
     */
    public void reconverIntent() {
        try {
            // A null file means external storage is not mounted; createVideoFile has already shown
            // the message.
            File tempFile = createVideoFile();
            if (tempFile == null) return;

            // Stored before the camera starts so onActivityResult, which gets no file path back,
            // can find the recording.
            recordedFile = tempFile;

            // A content Uri from the FileProvider is handed to the camera app instead of a file
            // path; the authority string has to match the provider the app declares.
            Uri fileUri = FileProvider.getUriForFile(this, "com.prisarel.LandKing.fileprovider", tempFile);
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            // Capture is capped at 15 seconds and 20 * 1024 * 1024 = 20,971,520 bytes, with
            // quality 1, the high-quality setting of EXTRA_VIDEO_QUALITY.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
            intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 20 * 1024 * 1024);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            intent.putExtra(MediaStore.EXTRA_FULL_SCREEN, true);
            // Request code 1 routes the result to the recording branch of onActivityResult.
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            if (e.getMessage().contains("permission")) {
                toast("相关权限被拒，请打开对应的权限");
            }
            Logger.e(e.getMessage());
        }

    }

    /**
     * Wires the click, refresh, retry and event-bus streams, all bound to DESTROY, and then checks
     * a tab, which fires onCheckedChanged and starts the first load.
     */
    @Override
    public void initData() {

        //无数据点击
        RxView
                .clicks(mTvEmpty)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Retries with the current type and pageIndex, not from page 0, so after
                        // an error on the first page it asks for page 0 again.
                        loadVideos(queryType);
                    }
                });

        //拍摄/选择视频
        RxView
                .clicks(mImgTakephoto)
                .compose(ThrottleTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Clicks pass through ThrottleTransformer before the login check and
                        // dialog in showSelectDialog.
                        showSelectDialog();
                    }
                });

        //下拉刷新
        RxViews
                .refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.constantSelector(true))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::reloadFromStart, new ErrorConsumer());


        //加载更多出错点击
        RxViews
                .errorClickEvents(adapter, R.layout.view_error_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadMoreRetry, new ErrorConsumer());

        //EventBase发布订阅
        EventBus
                .getInstance()
                .observe(EventBase.class)
                .compose(ThrottleTransformer.create())
                .toFlowable(BackpressureStrategy.LATEST)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleShareEvent, new ErrorConsumer());

        //ShortTransfoCountEvent发布订阅
        EventBus
                .getInstance()
                .observe(ShortTransfoCountEvent.class)
                .compose(ThrottleTransformer.create())
                .toFlowable(BackpressureStrategy.LATEST)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(this::updatePlayedCount, new ErrorConsumer());

        // The listener has to be set before a button is checked below, or the initial check would
        // not trigger any load.
        mRgHome.setOnCheckedChangeListener(this);

        // Only a value of 1 opens the second tab; any other value, including bad deep-link input,
        // opens the first.
        if (videoPosition == 1) {
            mRbTwo.setChecked(true);
        } else {
            mRbOne.setChecked(true);
        }
    }

    /**
     * 下拉刷新回调
     */
    private void reloadFromStart(Boolean o) throws Exception {
        // Pull-to-refresh drops the deep-link id so the feed is no longer anchored to it.
        videoId = "";
        resetAndLoad();
    }

    /**
     * 加载更多出错点击回调
     */
    private void onLoadMoreRetry(Boolean aBoolean) throws Exception {
        // Acts only when the emitted value is true, and then restarts from page 0 instead of
        // retrying the failed page.
        if (aBoolean) {
            resetAndLoad();
        }
    }

    /**
     * EventBase发布订阅回调
     */
    private void handleShareEvent(EventBase eventBase) throws Exception {
        // Events go through ThrottleTransformer and BackpressureStrategy.LATEST upstream, so
        // bursts may arrive as a single event here.
        if (eventBase == null) return;
        // Events addressed to another screen are ignored, and nothing happens before an item click
        // has set currentVideo.
        if (getClass().isAssignableFrom(eventBase.getReceiver()) && currentVideo != null) {
            // Own videos cannot be forwarded in the app; this is checked before the login check,
            // so it applies even when not logged in.
            if ("转发".equals(eventBase.getArg2()) && AppState.getUserId().equals(String.valueOf(currentVideo.getAuthorId()))) {
                toast("不能站内转发自己的视频");
                return;
            }

            // Forwarding in the app opens the publish screen with the current video; any other
            // label goes to shareToPlatform.
            if ("转发".equals(eventBase.getArg2())) {
                if (!AppState.hasLoginCredentials()) {
                    showLoginDialog();
                    return;
                }

                Intent intent = new Intent(this, PublishVideoActivity.class);
                intent.putExtra("data", currentVideo);
                startActivity(intent);
            } else {
                shareToPlatform(eventBase);
            }
        }
    }

    /**
     * ShortTransfoCountEvent发布订阅回调
     */
    private void updatePlayedCount(ShortTransfoCountEvent shortTransfoCountEvent) throws Exception {
        // Every loaded row with a matching id gets the new count; only the row model changes here,
        // and no adapter notify is called.
        for (int i = 0; i < adapter.getAllData().size(); i++) {
            if (adapter.getItem(i).getId() == shortTransfoCountEvent.getId()) {
                adapter.getItem(i).setPlayedNum(shortTransfoCountEvent.getPlayedCount());
            }
        }
    }

    /**
     * 分享到第三方
     */
    private void shareToPlatform(@NonNull EventBase arg) {
        // The label in getArg2 is mapped to a type code string; an unknown label leaves it empty
        // and the method returns below.
        String type = "";
        switch (arg.getArg2()) {
            case "微信":
                type = "2";
                break;
            case "转发":
                type = "1";
                break;
            case "空间":
                type = "7";
                break;
            case "QQ":
                type = "6";
                break;
            case "朋友圈":
                type = "3";
                break;
        }

        // Skips both requests when the label was not matched or no row has been clicked yet.
        if (TextUtils.isEmpty(type) || currentVideo == null) return;

        // The transfer request and the shareContent request below run independently; only the
        // transfer success changes the visible count.
        ApiClient.getInstance().getService()
                .transferShortVideo(type, currentVideo.getId(), currentVideo.getTitle())
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // On the main thread, after observeOn, so the adapter can be updated directly.
                    onTransferSuccess(o);
                }, new ErrorConsumer());

        // Any result of this request is ignored; errors only go to the ErrorConsumer.
        ApiClient.getInstance().getService()
                .shareContent(5, currentVideo.getId(), false)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                    }
                });
    }

    /**
     * 分享成功，转发数加一
     */
    private void onTransferSuccess(Object o) throws Exception {
        // Works on the row last clicked; clickedPosition, set in the same click, tells the adapter
        // which row to redraw.
        currentVideo.setTransferCount(currentVideo.getTransferCount() + 1);
        adapter.updateItemState(mRecyclerView.getRecyclerView(), clickedPosition);
    }

    /**
     * 调用入口
     */
    private void resetAndLoad() {
        // Drops the cached rows so a later tab switch loads from the network, and restarts the
        // page, playing index and end-of-list state.
        cachedRows = null;
        pageIndex = 0;
        currentPosition = 0;
        noMoreData = false;
        // The list shows its first row, the one marked as playing.
        mRecyclerView.scrollToPosition(0);
        // Loads the current tab's type from page 0.
        loadVideos(queryType);
    }

    /**
     * 获取短视频列表 公共方法
     */
    private void loadVideos(int queryType) {
        Observable<BaseEntity<ShortVideoEntity>> single = null;
        // The first tab sends the page and the deep-link id with an empty second argument; every
        // other type sends the user-video request with the fixed values shown.
        if (queryType == SHORTVIDEO_TYPE_ONE) {
            single = ApiClient.getInstance().getService().listVideoFlow(pageIndex, "", videoId);
        } else {
            single = ApiClient.getInstance().getService().listUserVideos(String.valueOf(0), pageIndex, 3, videoId);
        }

        if (single != null) {
            // The request is disposed on STOP, unlike the other streams, which live until DESTROY;
            // the follow and like state is filled in the map stages before results are switched to
            // the main thread.
            single
                    .subscribeOn(Schedulers.io())
                    .compose(EntityTransformer.create())
                    .compose(bindUntilEvent(ActivityEvent.STOP))
                    .map(ShortVideoActivity::extractRows)
                    .map(ShortVideoActivity::fillFollowStar)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> loadingMore = false)
                    .subscribe((List<ShortVideoEntity.RowsBean> rowsBeans) -> {
                        onListLoaded(rowsBeans);
                    }, new ErrorConsumer() {
                        @Override
                        public void accept(Throwable throwable) {
                            super.accept(throwable);
                            // A failed first page shows the error view; a failed later page moves
                            // pageIndex back, e.g. 3 goes back to 2, so the next scroll to the end
                            // asks for page 3 again.
                            if (isFirstPage()) {
                                showErrorView(mRecyclerView);
                            } else {
                                pageIndex--;
                            }
                        }
                    });
        }

    }

    /**
     * 取出短视频列表，为空时返回空列表
     */
    @NonNull
    private static List<ShortVideoEntity.RowsBean> extractRows(ShortVideoEntity response) throws Exception {
        // A null response or null rows becomes an empty list, which applyList handles as an empty
        // page.
        List<ShortVideoEntity.RowsBean> rowsBeans = response != null && response.getRows() != null
                ? response.getRows()
                : new ArrayList<>();
        return rowsBeans;
    }

    /**
     * 同数据库同步关注/点赞状态
     */
    @NonNull
    private static List<ShortVideoEntity.RowsBean> fillFollowStar(List<ShortVideoEntity.RowsBean> shortVideos) throws Exception {

        // An empty page skips the database work entirely.
        if (shortVideos.isEmpty()) return shortVideos;

        // All lookups run inside one transaction, which endTransaction in finally always closes,
        // even if a lookup throws.
        DbService.shareInstance().getStorIOSQLite().lowLevel().beginTransaction();
        try {
        for (ShortVideoEntity.RowsBean rowsBean : shortVideos) {
            // The user's own videos are marked as followed without a lookup; their like flag is
            // left as the server sent it.
            if (AppState.getUserId().equals(String.valueOf(rowsBean.getAuthorId()))) {
                rowsBean.setFollow(true);
            } else {
                GeneralPurposeEntity followEntity = DbService.shareInstance().getFollowDataByUserIdAsBlocking(rowsBean.getAuthorId());
                GeneralPurposeEntity starData = DbService.shareInstance().getStarDataByBizAsBlocking(rowsBean.getId(), 5);


                // A missing local record counts as not followed or not liked.
                rowsBean.setFollow(followEntity == null ? false : followEntity.isFollow());
                rowsBean.setStar(starData == null ? false : starData.isStar());
            }
        }

        // Marked successful only after the loop finishes, so a thrown lookup ends the transaction
        // without success.
        DbService.shareInstance().getStorIOSQLite().lowLevel().setTransactionSuccessful();
        } finally {
            DbService.shareInstance().getStorIOSQLite().lowLevel().endTransaction();
        }

        return shortVideos;
    }

    /**
     * 获取短视频列表成功
     */
    private void onListLoaded(List<ShortVideoEntity.RowsBean> models) throws Exception {
        applyList(models, false);
    }

    /**
     * 显示短视频列表
     *
     * @param fromCache 是否来自缓存
     */
    private void applyList(List<ShortVideoEntity.RowsBean> data, boolean fromCache) {
        // An empty first page just clears the list; noMoreData is not set, so a later scroll or
        // retry can still request data.
        if (isFirstPage() && data.isEmpty()) {
            adapter.clear();
            return;
        }

        // 首页 则清空
        if (isFirstPage()) {
            // A new first page replaces whatever was shown, e.g. after a refresh or tab switch.
            adapter.clear();
            // On a fresh first page, the top row is the one marked as playing. A cached list
            // marks its own position below.
            if (!fromCache) data.get(0).setPlaying(true);
        }

        // Here an empty list can only be a later page, so it marks the end of paging.
        if ((data.isEmpty())) {
            noMoreData = true;
            return;
        }

        // Cached rows replace the list whatever page they came from, e.g. pager 1 skips the clear
        // above and is cleared here.
        if (fromCache) {
            adapter.clear();
            // Expects currentPosition to index into the cached rows, e.g. 20 rows with
            // currentPosition 7 marks row 7 as playing.
            data.get(currentPosition).setPlaying(true);
        }

        // Later pages are appended after the rows already shown.
        adapter.addAll(data);

        if (fromCache) {
            // Brings the cached playing row into view, so the user resumes where the previous
            // screen left off.
            mRecyclerView.scrollToPosition(currentPosition);
        }

    }

    /**
     * 是否第一页
     */
    private boolean isFirstPage() {
        // Page 0 is the first page; a cached list with a "pager" extra above 0 is not treated as
        // first.
        return pageIndex == 0;
    }

    /**
     * RadioGroup监听
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Playback is paused before the list is replaced for the new tab.
        GSYVideoManager.onPause();

        switch (checkedId) {
            case R.id.rb_one:
                queryType = SHORTVIDEO_TYPE_ONE;
                // The checked tab is drawn white at size 19 and the other one gray at size 17.
                mRbOne.setTextSize(19);
                mRbOne.setTextColor(getResources().getColor(android.R.color.white));
                mRbTwo.setTextColor(getResources().getColor(R.color.text_color5));
                mRbTwo.setTextSize(17);
                loadCachedOrRefresh();
                break;

            case R.id.rb_two:
                mRbTwo.setTextSize(19);
                mRbTwo.setTextColor(getResources().getColor(android.R.color.white));
                mRbOne.setTextColor(getResources().getColor(R.color.text_color5));
                mRbOne.setTextSize(17);
                // Without login, checking the first child re-enters this method for the first tab,
                // which restyles and loads it, and then the login dialog is shown.
                if (!AppState.hasLoginCredentials()) {
                    ((CompoundButton) group.getChildAt(0)).setChecked(true);
                    showLoginDialog();
                    return;
                }
                // The second tab queries with SHORTVIDEO_TYPE_THREE. loadVideos treats
                // every type except ONE as the follow list.
                queryType = SHORTVIDEO_TYPE_THREE;
                loadCachedOrRefresh();
                break;
        }
    }

    /**
     * 首次加载时优先使用传入的缓存，否则重新加载
     */
    private void loadCachedOrRefresh() {
        // The handed-over rows are used only on the first tab check; every later check, or a
        // launch with no cached rows, restarts from page 0.
        if (firstLoad && cachedRows != null) {
            firstLoad = false;
            // The local follow and like sync runs on an io thread, and only the result is applied
            // on the main thread.
            Observable.just(cachedRows)
                    .subscribeOn(Schedulers.io())
                    .map(ShortVideoActivity::fillFollowStarArray)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onCachedList, new ErrorConsumer() {
                        @Override
                        public void accept(Throwable throwable) {
                            super.accept(throwable);
                            // If the sync fails, the cached rows are still shown, with whatever
                            // follow and like values they came with.
                            applyList(cachedRows, true);
                        }
                    });
        } else {
            resetAndLoad();
        }
    }

    /**
     * 同数据库同步数据
     */
    @NonNull
    private static ArrayList fillFollowStarArray(ArrayList<ShortVideoEntity.RowsBean> shortVideos) throws Exception {

        // Same lookup and transaction steps as fillFollowStar, but it takes and returns an
        // ArrayList so it fits the cached rows stream.
        if (shortVideos.isEmpty()) return shortVideos;

        DbService.shareInstance().getStorIOSQLite().lowLevel().beginTransaction();
        try {
        for (ShortVideoEntity.RowsBean rowsBean : shortVideos) {

            if (AppState.getUserId().equals(String.valueOf(rowsBean.getAuthorId()))) {
                rowsBean.setFollow(true);
            } else {
                GeneralPurposeEntity followEntity = DbService.shareInstance().getFollowDataByUserIdAsBlocking(rowsBean.getAuthorId());
                GeneralPurposeEntity starData = DbService.shareInstance().getStarDataByBizAsBlocking(rowsBean.getId(), 5);

                rowsBean.setFollow(followEntity == null ? false : followEntity.isFollow());
                rowsBean.setStar(starData == null ? false : starData.isStar());
            }
        }

        DbService.shareInstance().getStorIOSQLite().lowLevel().setTransactionSuccessful();
        } finally {
            DbService.shareInstance().getStorIOSQLite().lowLevel().endTransaction();
        }

        return shortVideos;
    }

    private void onCachedList(ArrayList list) throws Exception {
        applyList(list, true);
    }

    @Nullable
    private File createVideoFile() {
        // Returns null and shows a message when external storage is not mounted, which
        // reconverIntent treats as a stop.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            toast("请检查SDCard！");
            return null;
        }

        // The folder is made on demand under the public DCIM directory; the result of mkdirs is
        // not checked.
        File pictureDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "LandKingCameraApp");
        if (!pictureDir.exists()) {
            pictureDir.mkdirs();
        }

        // The name comes from the current time to the second, so each capture gets a new .mp4 file
        // in the same folder.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName = "VID_" + timeStamp + ".mp4";
        File file = new File(pictureDir.getPath() + File.separator + fileName);
        return file;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the capture path in case the activity is destroyed while the camera app is in
        // front.
        if (recordedFile != null) outState.putString("recordedFile", recordedFile.getAbsolutePath());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String path = savedInstanceState.getString("recordedFile");
        // Restores the path only if one was saved, so a plain restart leaves recordedFile null.
        if (path != null) recordedFile = new File(path);
    }

    /**
     * ActivityResult 回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results do nothing for both request codes.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case 1:
                // The camera can return OK without writing the file, so it is checked before the
                // publish screen opens.
                if (!recordedFile.exists()) {
                    toast("拍摄的视频不存在");
                    return;
                }

                Intent intent = new Intent(this, PublishVideoActivity.class);
                intent.putExtra("path", recordedFile.getAbsolutePath());
                startActivity(intent);

                break;
            case 2:
                Uri uri = data.getData();
                // The picked content Uri is turned into a file path by FileUtils, and that path is
                // checked before publishing.
                String path = FileUtils.getPathFromUri(this, uri);
                if (!new File(path).exists()) {
                    toast("选择的视频不存在");
                    return;
                }

                Intent intent2 = new Intent(this, PublishVideoActivity.class);
                intent2.putExtra("path", path);
                startActivity(intent2);

                break;
        }
    }

    /**
     * ItemClickCallback 回调
     *
     * @param targetView   点击的View
     * @param itemPosition 点击的View的position
     * @param item         点击的View的JavaBean
     */
    @Override
    public void onClickLisntenCallBack(View targetView, int itemPosition, ShortVideoEntity.RowsBean item) {
        // Stored first so later callbacks, such as the share event and the transfer count update,
        // work on the row clicked last.
        currentVideo = item;
        clickedPosition = itemPosition;
        switch (targetView.getId()) {
            case R.id.img_userheader:
                // Opens the author's page and passes whether it is the current user's own page,
                // with the fixed values shown.
                DialogHelper.openPersonalCenter(this,
                        String.valueOf(item.getAuthorId()),
                        String.valueOf(item.getAuthorId()).equals(AppState.getUserId()),
                        10,
                        2);
                break;
            // Liking, the comment button, following and reporting need login; the comment layout
            // below opens the sheet without this check.
            case R.id.layout_like:
                if (!AppState.hasLoginCredentials()) {
                    showLoginDialog();
                    return;
                }

                toggleStar(currentVideo);
                break;
            case R.id.tv_comment:
                if (!AppState.hasLoginCredentials()) {
                    showLoginDialog();
                    return;
                }

                DialogHelper.showCommentSheet(getSupportFragmentManager(), currentVideo, true);
                break;

            // Opens the comment sheet without the extra true flag that the tv_comment case passes.
            case R.id.layout_comment:
                DialogHelper.showCommentSheet(getSupportFragmentManager(), currentVideo);
                break;

            case R.id.tv_follow:
                if (!AppState.hasLoginCredentials()) {
                    showLoginDialog();
                    return;
                }

                toggleFollow(item);
                break;

            case R.id.img_report:
                if (!AppState.hasLoginCredentials()) {
                    showLoginDialog();
                    return;
                }

                //举报
                DialogHelper.showComplaint(getSupportFragmentManager(), String.valueOf(currentVideo.getId()), 5);
                break;

            // Passes this activity's class, the class that handleShareEvent compares with the
            // event receiver; a blank description is sent as two spaces.
            case R.id.layout_share:
                //分享
                DialogHelper.showShare(
                        getSupportFragmentManager(),
                        item.getTitle(),
                        TextUtils.isEmpty(item.getVideoDesc()) ? "  " : item.getVideoDesc(),
                        item.getImgSrc(),
                        item.getH5url(),
                        getClass(),
                        true,
                        false);
                break;
        }
    }

    /**
     * 点赞动作
     */
    private void toggleStar(ShortVideoEntity.RowsBean item) {
        // Sends the current like state so the request can undo or add the like; the local flag
        // changes only after success.
        ApiClient.getInstance().getService()
                .toggleLikeSimple(item.isStar(), 5, item.getId())
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onStarResult(o, item), new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                    }
                });
    }

    /**
     * 点赞动作回调
     */
    private void onStarResult(Object o, ShortVideoEntity.RowsBean item) throws Exception {
        // A null result leaves the like state as it was.
        if (o == null) return;
        // The flip applies to the liked item itself, wherever it now sits in the list.
        item.setStar(!item.isStar());
        // indexOf finds the row's current index and gives -1 if a refresh removed it, in which
        // case no row is redrawn.
        int position = adapter.getAllData().indexOf(item);
        if (position >= 0) adapter.updateItemState(mRecyclerView.getRecyclerView(), position);
        // Runs after the local flip, with the same 5 passed to the like request.
        syncStar(5);
    }


    /**
     * 关注动作
     */
    private void toggleFollow(ShortVideoEntity.RowsBean item) {
        // Sends the current follow state and the author id; on error a message is shown and the
        // row is left unchanged.
        ApiClient.getInstance().getService()
                .toggleFollow(item.isFollow(), item.getAuthorId())
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onFollowResult(o, item), new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        toast("关注出错");
                    }
                });
    }

    /**
     * 关注动作回调
     */
    private void onFollowResult(Object o, ShortVideoEntity.RowsBean item) throws Exception {
        // A null result leaves the follow state as it was and shows no message.
        if (o == null) return;
        toast("关注成功");
        // Like onStarResult, the flip applies to the followed item itself, wherever it now sits in
        // the list.
        item.setFollow(!item.isFollow());
        int position = adapter.getAllData().indexOf(item);
        if (position >= 0) adapter.updateItemState(mRecyclerView.getRecyclerView(), position);
        syncFollow();
    }

    @Override
    public void onBackPressed() {
        // If the player is in full-screen mode, back only leaves full screen and the activity
        // stays open.
        if (GSYVideoManager.backFromWindowFull((Context) this))  {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared player whenever the screen leaves the foreground.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the shared player when the screen is shown again.
        GSYVideoManager.onResume(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player once the activity is destroyed.
        GSYVideoManager.releaseAllVideos();
    }

}
