/*
 * Shows short videos as a vertical list that snaps one page at a time, with the settled page
 * playing. The user can follow authors, like, comment, share, report, and record or pick a new
 * video to publish. The list comes from a serialized "data" extra or, when that extra is absent,
 * from a single video fetched by the id in the intent's data URI. Follow and like flags come from
 * the local database; loadStarStates builds starMap and refreshList copies it onto each bean
 * before filling the adapter. Clicks set currentBean, which the event-bus share handling and the
 * row actions work on, and capture or gallery results go through onActivityResult to
 * PublishVideoActivity.
 */
package com.prisarel.LandKing.ui.activity;

import android.Manifest;
import android.app.Activity;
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
import com.prisarel.LandKing.adapter.ShortVideoAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.entity.ShortVideoEntity;
import com.prisarel.LandKing.event.EventBase;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.FileUtils;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.GeneralPurposeEntity;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 短视频详情
 */
public class ShortVideoViewActivity extends BaseActivity implements ItemClickCallback<ShortVideoEntity.RowsBean> {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler_view)
    EasyRecyclerView mRecyclerView;
    @BindView(R.id.rg_home)
    RadioGroup mRgHome;
    @BindView(R.id.rb_one)
    RadioButton mRbOne;
    @BindView(R.id.rb_two)
    RadioButton mRbTwo;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.img_takephoto)
    ImageView mImgTakephoto;

    /**
     * Shared with updatePlayingPosition, which reads the last visible item from it each time a
     * scroll settles.
     */
    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;
    private ShortVideoAdapter adapter;
    private ArrayList<ShortVideoEntity.RowsBean> dataList;

    /**
     * Index that refreshList scrolls to and marks as playing when it fills the adapter; taken from
     * the "position" extra, 0 if absent.
     */
    private int initialPosition;
    /**
     * 列表中需要刷新的位置
     */
    private int clickedPosition;
    /**
     * Adapter index of the item flagged as playing; updatePlayingPosition clears this item's flag
     * before moving the flag to the new page.
     */
    private int playingPosition;

    /**
     * Maps video id to liked flag. buildStarMap builds it from local like records and onLikeResult
     * toggles entries. refreshList adds false for listed ids it lacks, so later lookups for listed
     * videos find a value.
     */
    private HashMap<Integer, Boolean> starMap;
    /**
     * Bean of the last clicked row; handleEvent and shareToPlatform return without acting while it
     * is null.
     */
    private ShortVideoEntity.RowsBean currentBean;
    /**
     * Kept across intents, so a new intent whose data URI is null reuses the previous id.
     */
    private String videoId;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The reloaded list starts over, so the old intent's position no longer applies.
        initialPosition = intent.getIntExtra("position", 0);
        loadFromIntent(intent);
    }

    /**
     * Fetches one video by id on the io thread. Still off the main thread, it stamps the video's
     * follow and like flags from two blocking database reads inside one transaction. The finally
     * block ends the transaction even when a read throws.
     */
    private void loadFromIntent(@NonNull Intent intent) {
        Uri uri = intent.getData();

        if (uri != null) {
            videoId = uri.getQueryParameter("id");
        }
        ApiClient.getInstance().getService()
                .getShortVideo(videoId)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.<ShortVideoEntity.RowsBean>create())
                .map(rowsBean -> {
                    DbService.shareInstance().getStorIOSQLite().lowLevel().beginTransaction();
                    try {
                    GeneralPurposeEntity follow = DbService.shareInstance().getFollowDataByUserIdAsBlocking(rowsBean.getAuthorId());
                    GeneralPurposeEntity star = DbService.shareInstance().getStarDataByBizAsBlocking(rowsBean.getId(), 5);
                    rowsBean.setFollow(follow == null ? false : follow.isFollow());
                    rowsBean.setStar(star != null && star.isStar());
                    DbService.shareInstance().getStorIOSQLite().lowLevel().setTransactionSuccessful();
                    } finally {
                        DbService.shareInstance().getStorIOSQLite().lowLevel().endTransaction();
                    }
                    return rowsBean;
                })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rowsBean -> {
                    // The single result becomes a one-item dataList. fillFollowStar runs again so
                    // a video by the current user is marked followed, and loadStarStates then
                    // loads like flags and fills the adapter.
                    if (rowsBean != null) {
                        List<ShortVideoEntity.RowsBean> rowsBeanList = Arrays.asList(rowsBean);
                        dataList = new ArrayList<>();
                        dataList.addAll(rowsBeanList);
                        fillFollowStar();
                        loadStarStates();
                    }
                }, new ErrorConsumer());
    }

    /**
     * 不显示悬浮窗
     */
    @Override
    public int getLayout() {
        // Besides returning the layout id, this seeds dataList from the "data" extra and sets
        // initialPosition, both of which initData and refreshList read.
        setShowFloatWindow(false);
        dataList = (ArrayList<ShortVideoEntity.RowsBean>) getIntent().getSerializableExtra("data");
        fillFollowStar();
        initialPosition = getIntent().getIntExtra("position", 0);
        return R.layout.activity_shortvideo;
    }

    /**
     * For a video whose author id equals the current user id, follow is forced true and both
     * lookups are skipped, leaving its like flag as it was. Every other bean gets follow and like
     * from the local records, false when a record is missing. One transaction wraps the whole loop
     * and is ended in finally.
     */
    private void fillFollowStar() {
        if (dataList != null && !dataList.isEmpty()) {
            DbService.shareInstance().getStorIOSQLite().lowLevel().beginTransaction();
            try {
            for (ShortVideoEntity.RowsBean bean : dataList) {
                // The author id is compared as a string against the stored user id, so author 42
                // matches user id "42".
                if (AppState.getUserId().equals(String.valueOf(bean.getAuthorId()))) {
                    bean.setFollow(true);
                    continue;
                }
                GeneralPurposeEntity follow = DbService.shareInstance().getFollowDataByUserIdAsBlocking(bean.getAuthorId());
                GeneralPurposeEntity star = DbService.shareInstance().getStarDataByBizAsBlocking(bean.getId(), 5);
                bean.setFollow(follow == null ? false : follow.isFollow());
                bean.setStar(star == null ? false : star.isStar());
            }
            DbService.shareInstance().getStorIOSQLite().lowLevel().setTransactionSuccessful();
            } finally {
                DbService.shareInstance().getStorIOSQLite().lowLevel().endTransaction();
            }
        }
    }

    @Override
    public void initView() {
        setToolBar(mToolbar, "短视频预览", false);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //recyclerview设置为竖向布局
        mRecyclerView.setLayoutManager(layoutManager);
        //recyclerview绑定snapHelper,实现整页滑动
        snapHelper = new PagerSnapHelper();
        // The snap helper is attached to the inner RecyclerView that EasyRecyclerView wraps, so
        // each fling settles on one page.
        snapHelper.attachToRecyclerView(mRecyclerView.getRecyclerView());

        adapter = new ShortVideoAdapter(this, this);
        mRecyclerView.setAdapter(adapter);
        // Shown while the list is fetched or read from the database.
        showLoadingView(mRecyclerView);
        mRecyclerView.getRecyclerView().setVerticalScrollBarEnabled(false);
        // Scroll settling decides which row plays; see updatePlayingPosition.
        mRecyclerView.getRecyclerView().addOnScrollListener(scrollListener);
        mRgHome.setVisibility(View.GONE);
        mImgTakephoto.setVisibility(View.VISIBLE);
        bindEvents();
    }

    private void bindEvents() {

        // Bus events are throttled, keep only the latest under backpressure, stop at destroy and
        // are handled on the main thread.
        EventBus.getInstance().observe(EventBase.class)
                .compose(ThrottleTransformer.create())
                .toFlowable(BackpressureStrategy.LATEST)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(base -> handleEvent(base), new ErrorConsumer());


        // Throttled like the bus events; each tap that passes opens the video source dialog.
        RxView.clicks(mImgTakephoto)
                .compose(ThrottleTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        showVideoSelectDialog();
                    }
                });
    }

    private void handleEvent(EventBase base) throws Exception {
        // Acts only on events whose receiver is this class or a subclass. The in-app forward
        // option first rejects the user's own video, then requires login and opens
        // PublishVideoActivity with the current bean. Any other option goes to shareToPlatform.
        if (base != null && ShortVideoViewActivity.class.isAssignableFrom(base.getReceiver())) {
            if (currentBean == null) {
                return;
            }
            //判断是否转发自己的视频
            if ("转发".equals(base.getArg2())
                    && AppState.getUserId().equals(String.valueOf(currentBean.getAuthorId()))) {
                toast("不能站内转发自己的视频");
                return;
            }
            //判断是否是站内转发
            if ("转发".equals(base.getArg2())) {
                if (!AppState.hasLoginCredentials()) {
                    showLoginDialog();
                    return;
                }
                Intent intent = new Intent(this, PublishVideoActivity.class);
                intent.putExtra("data", currentBean);
                startActivity(intent);
            } else {
                shareToPlatform(base);
            }
            return;
        }
    }

    private void shareToPlatform(@NonNull EventBase base) {
        // 1指APP中转发，2指发送到微信群，3指发送到朋友圈，6指发送到QQ,7指发送到QQ空间
        String shareType = "";
        // An unknown label leaves shareType empty, and the method returns before any request is
        // made.
        switch (base.getArg2()) {
            case "转发":
                shareType = "1";
                break;
            case "微信":
                shareType = "2";
                break;
            case "朋友圈":
                shareType = "3";
                break;
            case "QQ":
                shareType = "6";
                break;
            case "空间":
                shareType = "7";
                break;
        }
        if (TextUtils.isEmpty(shareType) || currentBean == null) {
            return;
        }
        // Captured before the asynchronous call, so a later click that changes currentBean cannot
        // move the count update to another video.
        ShortVideoEntity.RowsBean bean = currentBean;
        ApiClient.getInstance()
                .getService()
                .transferShortVideo(shareType, currentBean.getId(), currentBean.getTitle())
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> onShareSuccess(json, bean), new ErrorConsumer());
        // This request is independent of the transfer request above. It reports the share with the
        // same type code 5 as the like calls, and a failure here does not affect the transfer
        // count.
        ApiClient.getInstance()
                .getService()
                .shareContent(5, currentBean.getId(), false)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(obj -> {
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    private void onShareSuccess(Object json, ShortVideoEntity.RowsBean bean) throws Exception {
        // The count applies to the shared item itself, wherever it now sits in the list.
        bean.setTransferCount(bean.getTransferCount() + 1);
        int position = adapter.getAllData().indexOf(bean);
        if (position >= 0) adapter.updateItemState(mRecyclerView.getRecyclerView(), position);
    }

    @Override
    public void initData() {
        // With no list from the extra, the video is fetched by id. Otherwise only like flags are
        // loaded before the adapter is filled.
        if (dataList == null) {
            loadFromIntent(getIntent());
            return;
        } else {
            loadStarStates();
        }
    }

    @Override
    public void onClickLisntenCallBack(View v, int position, ShortVideoEntity.RowsBean rowsBean) {
        // Each click first records the row's bean and position, so share events that arrive later
        // through the bus apply to this row. Follow, comment input, like and report need login;
        // the author page, the comment list and the share sheet do not.
        this.currentBean = rowsBean;
        clickedPosition = position;
        switch (v.getId()) {
            case R.id.tv_follow:
                if (!AppState.hasLoginCredentials()) {
                    showLoginDialog();
                    return;
                }
                toggleFollow(rowsBean);
                break;
            case R.id.img_userheader:
                DialogHelper.openPersonalCenter(this, String.valueOf(rowsBean.getAuthorId())
                        , String.valueOf(rowsBean.getAuthorId()).equals(AppState.getUserId()), 10, 2);
                break;
            case R.id.tv_comment:
                if (!AppState.hasLoginCredentials()) {
                    showLoginDialog();
                    return;
                }
                DialogHelper.showCommentSheet(getSupportFragmentManager(), currentBean, true);
                break;
            case R.id.layout_like:
                if (!AppState.hasLoginCredentials()) {
                    showLoginDialog();
                    return;
                }
                toggleLike(currentBean);
                break;
            case R.id.layout_comment:
                DialogHelper.showCommentSheet(getSupportFragmentManager(), currentBean);
                break;
            case R.id.layout_share:
                DialogHelper.showShare(getSupportFragmentManager(), currentBean.getTitle(),
                        currentBean.getVideoDesc(),
                        currentBean.getImgSrc(), currentBean.getH5url(), getClass(),
                        true, false);
                break;
            case R.id.img_report:
                if (!AppState.hasLoginCredentials()) {
                    showLoginDialog();
                    return;
                }
                DialogHelper.showComplaint(getSupportFragmentManager(), String.valueOf(currentBean.getId()), 5);
                break;
        }
    }


    /**
     * Sends the bean's current follow flag with the author id; the bean is changed only in
     * onFollowResult.
     */
    private void toggleFollow(ShortVideoEntity.RowsBean rowsBean) {
        ApiClient.getInstance()
                .getService()
                .toggleFollow(rowsBean.isFollow(), rowsBean.getAuthorId())
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.<Object>create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onFollowResult(rowsBean, o), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        toast("关注出错");
                    }
                });
    }

    private void onFollowResult(ShortVideoEntity.RowsBean rowsBean, Object result) throws Exception {
        // A null result leaves the bean and row unchanged.
        if (result != null) {
            toast("关注成功");
            rowsBean.setFollow(true);
            // Passing the bean as a payload lets the adapter do a partial rebind of the followed
            // row, wherever it now sits.
            int position = adapter.getAllData().indexOf(rowsBean);
            if (position >= 0) adapter.notifyItemChanged(position, rowsBean);

            syncFollow();
        }
    }

    /**
     * Type code 5 must match the one used in fillFollowStar, loadFromIntent and toggleLike. On
     * a database error it falls back to an empty map, so the list still shows with every video
     * unliked.
     */
    private void loadStarStates() {
        // Reads every like record of type 5 on the io thread, turns the records into a map and
        // applies the map on the main thread.
        DbService.shareInstance()
                .getStarDataByBiz(5)//查询视频的点赞信息
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .map(list -> buildStarMap(list))//构造一个starId,starState的map
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> applyStarMap(result), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        starMap = new HashMap<>();
                        refreshList();
                    }
                });
    }

    /**
     * Each record becomes an entry keyed by its typeId with the value true, so only liked ids
     * appear in the map. An empty list gives an empty map, and refreshList then fills false for
     * each listed video. The keys are whatever getTypeId returns, and they must equal the boxed
     * RowsBean ids for lookups to match.
     */
    private static HashMap buildStarMap(List list) throws Exception {
        HashMap starMap = new HashMap();
        for (int i = 0; i < list.size(); i++) {
            starMap.put(((GeneralPurposeEntity) list.get(i)).getTypeId(), true);
        }
        return starMap;
    }

    private void applyStarMap(HashMap map) throws Exception {
        // Replaces starMap wholesale, dropping entries that onLikeResult set, and then rebuilds
        // the list.
        starMap = map;
        refreshList();
    }


    private void refreshList() {
        // With no list loaded yet, this falls back to fetching by the intent id, which comes back
        // here through loadStarStates. Otherwise the adapter is cleared and refilled, so every row
        // rebinds. It then scrolls to initialPosition and marks that row as playing. For example,
        // with three videos and position 2, the third video is shown and playingPosition becomes
        // 2.
        if (dataList == null) {
            loadFromIntent(getIntent());
            return;
        }
        for (ShortVideoEntity.RowsBean rowsBean : dataList) {
            //如果starMap不包含,则添加到starMap中,防止starMap没刷新的时候,获取当前id的点赞状态会为空
            if (!starMap.containsKey(rowsBean.getId())) {
                starMap.put(rowsBean.getId(), false);
            }
            rowsBean.setStar(starMap.get(rowsBean.getId()));
        }
        adapter.clear();
        adapter.addAll(dataList);
        mRecyclerView.scrollToPosition(initialPosition);
        adapter.setPlayingPosition(initialPosition);
        playingPosition = initialPosition;
    }


    /**
     * The request carries the bean's current like flag and type 5; starMap and the bean change
     * only in onLikeResult.
     */
    private void toggleLike(ShortVideoEntity.RowsBean rowsBean) {
        ApiClient.getInstance()
                .getService()
                .toggleLikeSimple(rowsBean.isStar(), 5, rowsBean.getId())
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.<Object>create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> onLikeResult(rowsBean, json), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    private void onLikeResult(ShortVideoEntity.RowsBean rowsBean, Object result) throws Exception {
        // Flips the map entry against the bean's current flag, then syncLikeState finds the
        // mismatch and applies it. For example, an unliked video with 12 likes gets the map value
        // true, and syncLikeState marks it liked with 13.
        if (result != null) {
            syncStar(5);
            if (!rowsBean.isStar()) {
                starMap.put(rowsBean.getId(), true);
            } else {
                starMap.put(rowsBean.getId(), false);
            }
            syncLikeState();
        }
    }

    private void syncLikeState() {
        // Checks every adapter item and changes only those whose flag differs from starMap. Each
        // change moves the like count by one in the matching direction and rebinds that row.
        List<ShortVideoEntity.RowsBean> list = adapter.getAllData();
        for (int i = 0; i < list.size(); i++) {
            if (starMap.get(list.get(i).getId()) != list.get(i).isStar()) {
                list.get(i).setStar(starMap.get(list.get(i).getId()));
                if (starMap.get(list.get(i).getId())) {
                    list.get(i).setLikeCount(list.get(i).getLikeCount() + 1);
                } else {
                    list.get(i).setLikeCount(list.get(i).getLikeCount() - 1);
                }
                adapter.updateItemState(mRecyclerView.getRecyclerView(), i);
            }
        }
    }

    private MaterialDialog selectDialog;
    private View selectDialogView;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only the idle state is handled, so the playing row changes once per settled swipe
            // rather than on every scroll frame.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    updatePlayingPosition();
                    break;
            }
        }
    };

    private void updatePlayingPosition() {
        // The last visible position is taken as the page now on screen. For example, if item 0 is
        // playing and the user swipes to page 1, then on idle item 0 is cleared and rebound and
        // item 1 is marked playing. A swipe that returns to the same page changes nothing.
        if (playingPosition == layoutManager.findLastVisibleItemPosition()) {
            return;
        }
        adapter.getItem(playingPosition).setPlaying(false);
        adapter.notifyItemChanged(playingPosition);

        playingPosition = layoutManager.findLastVisibleItemPosition();

        adapter.getItem(playingPosition).setPlaying(true);
        adapter.notifyItemChanged(playingPosition);
    }

    @Override
    public void onBackPressed() {
        // Returns early when this press took the player out of full screen. Back therefore exits
        // full screen first, and only a later press closes the activity.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses while the activity is not in front and resumes with it in onResume.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
    }

    /**
     * 弹出选择视频源的窗口
     */
    private void showVideoSelectDialog() {
        // Requires login. The dialog view and the dialog are built on first use and reused for
        // later taps.
        if (!AppState.hasLoginCredentials()) {
            showLoginDialog();
            return;
        }
        if (selectDialogView == null) {
            initSelectDialog();
        }
        if (selectDialog == null) {
            selectDialog = new MaterialDialog.Builder(this).customView(selectDialogView, false).build();
        }
        selectDialog.show();
    }

    private void initSelectDialog() {
        selectDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_video_select, null);
        selectDialogView.findViewById(R.id.tv_select).setOnClickListener(view -> onSelectVideoClick(view));
        selectDialogView.findViewById(R.id.tv_takephoto).setOnClickListener(view -> onTakePhotoClick(view));
        selectDialogView.findViewById(R.id.iv_clear).setOnClickListener(view -> onCloseClick(view));
    }

    /**
     * 从相册中选择视频
     */
    private void onSelectVideoClick(View view) {
        // The three permissions are requested together and reported as one combined result, which
        // counts as granted only when all three are granted. Both denial branches show the same
        // toast.
        rxPermissions.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO)    //申请多个权限
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object o) {
                        handlePermission((Permission) o);
                    }

                    private void handlePermission(Permission permission) {
                        if (permission.granted) {
                            // 用户已经同意该权限
                            pickVideoFromGallery();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            toast("权限被拒绝，请前往设置界面打开对应权限");
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            toast("权限被拒绝，请前往设置界面打开对应权限");
                        }
                    }
                });
        // The dialog is dismissed right away, without waiting for the permission result.
        if (selectDialog != null && selectDialog.isShowing()) {
            selectDialog.dismiss();
        }
    }


    /**
     * Target file of the current camera recording. It is saved in the instance state so
     * onActivityResult can still find it after the activity is recreated.
     */
    private File captureFile;

    /**
     * 直接拍视频
     */
    private void onTakePhotoClick(View view) {
        // Same combined request as onSelectVideoClick, but a grant starts camera recording instead
        // of the gallery picker.
        rxPermissions.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO)    //申请多个权限
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object o) {
                        handlePermission((Permission) o);
                    }

                    private void handlePermission(Permission permission) {
                        if (permission.granted) {
                            // 用户已经同意该权限
                            reconverIntent();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            toast("权限被拒绝，请前往设置界面打开对应权限");
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            toast("权限被拒绝，请前往设置界面打开对应权限");
                        }
                    }
                });
        if (selectDialog != null && selectDialog.isShowing()) {
            selectDialog.dismiss();
        }
    }

    /**
     * 关闭选择窗口
     *
     * @param view view
     */
    private void onCloseClick(View view) {
        if (selectDialog != null && selectDialog.isShowing()) {
            selectDialog.dismiss();
        }
    }

    /**
     * 从相册中选择视频
     */
    private void pickVideoFromGallery() {
        try {
            Intent i = new Intent();
            i.setType("video/*");
            i.setAction(Intent.ACTION_GET_CONTENT);
            // Request code 2 routes the picked video to the gallery branch of onActivityResult.
            startActivityForResult(i, 2);
        } catch (Exception e) {
            // Only errors whose message mentions permission get a toast; every caught error is
            // logged.
            if (e.getMessage().contains("permission")) {
                toast("相关权限被拒，请打开对应的权限");
            }
            Logger.e(e.getMessage());
        }
    }

    /**
     * 启动视频拍摄
     */
    public void reconverIntent() {
        try {
            // captureFile is updated only when a target file was planned, so unmounted storage
            // leaves the earlier value in place.
            File file = createCaptureFile();
            if (file == null) {
                return;
            }
            captureFile = file;
            // The camera app writes through a content URI from FileProvider; the authority string
            // must match the provider this app declares.
            Uri mediaUriPublic = FileProvider.getUriForFile(this, "com.prisarel.LandKing.fileprovider", file);

            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mediaUriPublic);// 设置视频输出路径
            // The limits are 15 seconds and 20 * 1024 * 1024 = 20,971,520 bytes, and quality 1
            // asks for high quality.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);// 设置视频录制的最长时间
            intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 20 * 1024 * 1024);// 设置视频最大允许的尺寸
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);// 设置视频录制的画质
            intent.putExtra("android.intent.extra.fullScreen", true);
            // Request code 1 pairs with the capture branch of onActivityResult.
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            if (e.getMessage().contains("permission")) {
                toast("相关权限被拒，请打开对应的权限");
            }
            Logger.e(e.getMessage());
        }
    }

    @Nullable
    private File createCaptureFile() {
        // Returns null with a toast when external storage is not mounted.
        String status = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(status)) {
            toast("请检查SDCard！");
            return null;
        }
        String fileName = "LandKingCameraApp";
        // The folder under the public DCIM directory is created if needed. The returned file is
        // only a path of the form VID_yyyyMMdd_HHmmss.mp4 and is not created here.
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File saveDir = new File(path, fileName);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timestamp = dateFormat.format(new Date());
        File photoFile = new File(saveDir.getPath() + File.separator + "VID_" + timestamp + ".mp4");
        return photoFile;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player's videos once the activity is destroyed.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("captureFile", captureFile);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the path written in onSaveInstanceState; it is null if no recording had been
        // planned.
        captureFile = (File) savedInstanceState.getSerializable("captureFile");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case 1:
                // The recorded file must exist before its path goes to PublishVideoActivity.
                if (captureFile.exists()) {
                    Intent intent = new Intent(this, PublishVideoActivity.class);
                    intent.putExtra("path", captureFile.getAbsolutePath());
                    startActivity(intent);
                } else {
                    toast("拍摄的视频不存在");
                }
                break;
            case 2:
                // 视频库选择
                String paths = FileUtils.getPathFromUri(this, data.getData());
                File file = new File(paths);
                if (file.exists()) {
                    Intent intent = new Intent(this, PublishVideoActivity.class);
                    intent.putExtra("path", paths);
                    startActivity(intent);
                } else {
                    toast("选择的视频不存在");
                }
                break;
        }
    }
}
