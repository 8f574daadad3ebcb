/*
 * Shows one city-interpretation article as a video player above a paged comment list, and lets the
 * user post comments and like them. The article id comes from the "id" query parameter of the
 * intent's data URI, both on start and on a new intent. Once the detail arrives, the list is reset
 * and the player is built. The player setup then reads locally stored starred-comment ids, and
 * that read triggers the first comment load. Comments load in two phases that share page,
 * isRefresh and loadMode: a refresh phase (loadMode 1) that fills "top" comments, then a
 * non-refresh phase (loadMode 0) that starts again at page 0. Most Rx chains are bound to the
 * DESTROY event.
 */
package com.prisarel.LandKing.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.arch.lifecycle.Lifecycle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.listener.NoMoreListenerAdapter;
import com.prisarel.LandKing.adapter.ArticleCommentAdapter;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.entity.ArticleCommentEntity;
import com.prisarel.LandKing.entity.CityInterpretateEntity;
import com.prisarel.LandKing.event.CommentEvent;
import com.prisarel.LandKing.event.EventBase;
import com.prisarel.LandKing.ui.fragment.ComeCityBaseFragment;
import com.prisarel.LandKing.utils.StatusBarUtils;
import com.prisarel.LandKing.utils.CoverVideoHolder;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.view.SampleCoverVideo;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.GeneralPurposeEntity;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.jakewharton.rxbinding2.view.RxView;

/**
 * Also acts as the comment adapter's click callback, so clicks on a row's avatar, like area and
 * expand text come back to onClickLisntenCallBack.
 */
public class ComeCityDetailActivity extends BaseActivity implements ItemClickCallback<ArticleCommentEntity> {

    /**
     * The four view fields are assigned from the layout by ComeCityDetailActivity_ViewBinding and
     * set back to null by its unbind.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.videoplayer)
    SampleCoverVideo mVideoplayer;
    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;
    @BindView(R.id.layout_comment)
    LinearLayout mLayoutComment;

    /**
     * Null until the detail request succeeds; loadComments, initVideoPlayer and the share menu all
     * check it and do nothing useful without it.
     */
    private CityInterpretateEntity detail;
    private ArticleCommentAdapter commentAdapter;
    private TextView commentCountText;

    /**
     * Maps a comment id to its starred flag. It is filled from local storage by loadStarStates,
     * and markStarred adds false for ids not yet seen. onLikeToggled updates it, and
     * refreshLikeState reads it for every listed comment.
     */
    private HashMap<Integer, Boolean> starredIds;
    private String articleId;
    /**
     * Zero-based page index sent to listNewComments. resetList and setRefreshMode set it to 0, and
     * only the load-more handler increases it.
     */
    private int page = 0;
    /**
     * Set after super in onPause and onResume; onConfigurationChanged forwards rotation only while
     * this is false.
     */
    private boolean paused;
    private boolean     videoPrepared;
    private OrientationUtils orientationUtils;
    private ViewGroup footerContainer;
    /**
     * 1 during the refresh phase and 0 after it; sent as the last argument of listNewComments.
     */
    private int loadMode = 1;
    private View footerView;
    /**
     * True during the refresh phase, in which showComments marks loaded items as top comments.
     */
    private boolean isRefresh = true;

    /**
     * The map starts empty so markStarred can work before the local star data has been read.
     */
    public ComeCityDetailActivity() {
        this.starredIds = new HashMap<>();
    }

    /**
     * Besides returning the layout, disables the floating window and paints the status bar black
     * before the layout is inflated.
     */
    @Override
    public int getLayout() {
        setShowFloatWindow(false);
        StatusBarUtils.setStatusBarColor(this, android.R.color.black);
        return R.layout.activity_comecitydetail;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadFromIntent(intent);
    }

    /**
     * If the intent carries no data URI, articleId keeps its previous value (null on first start),
     * and the request is still sent. The result reaches onDetailLoaded on the main thread;
     * failures go to ErrorConsumer.
     */
    private void loadFromIntent(@NonNull Intent in) {
        Uri uri = in.getData();
        if (uri != null) {
            this.articleId = uri.getQueryParameter("id");
        }

        ApiClient.getInstance()
                .getService()
                .getCityInterpretation(articleId)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> onDetailLoaded(s), new ErrorConsumer());
    }

    /**
     * Resets the list before building the player, because the player setup ends by reading star
     * states, which loads comments. Resetting first makes that load start at page 0 in refresh
     * mode.
     */
    private void onDetailLoaded(CityInterpretateEntity detail) throws Exception {
        this.detail = detail;
        this.resetList();
        initVideoPlayer();
    }

    @Override
    public void initView() {
        this.setToolBar(mToolbar, "", false, R.drawable.jz_click_back_selector);
        //--设置评论列表
        commentAdapter = new ArticleCommentAdapter(this, this);
        // Shows the progress view until the adapter receives data.
        mRecyclerView.setAdapterWithProgress(commentAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // This plain no-more view is replaced in bindEvents by a footer that shows the remaining
        // comment count and responds to clicks.
        commentAdapter.setNoMore(R.layout.view_nomore);
        loadFromIntent(getIntent());
    }

    /**
     * Runs for each loaded detail, including after onNewIntent, and returns early without one. It
     * builds the player options and shows the cover, then starts playback with a simulated start
     * click and finally loads star states.
     */
    private void initVideoPlayer() {

        if (detail == null) return;
        String url = "";
        if (!TextUtils.isEmpty(detail.getVideo()) && (detail.getVideo().contains("http://") ||detail.getVideo().contains("https://"))) {
            url = detail.getVideo();
        }
        mVideoplayer.getTitleTextView().setVisibility(View.GONE);
        mVideoplayer.getBackButton().setVisibility(View.GONE);
        //外部辅助的旋转，帮助全屏
        if (orientationUtils != null) {
            // A second detail load replaces the helper, so the old helper's orientation listener
            // is released first.
            orientationUtils.releaseListener();
        }
        orientationUtils = new OrientationUtils(this, mVideoplayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);

        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();

        // Playback cache lives under the app cache dir in LandKing/VideoCache and is created when
        // missing.
        final File gCacheDirectory = new File(getCacheDir().getAbsolutePath()+ File.separator+"LandKing"+File.separator+"VideoCache"+File.separator);
        if (!gCacheDirectory.exists()) {
            CommonUtils.ensureDirectory(gCacheDirectory.getAbsolutePath());
        }


        gsyVideoOption.setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setNeedShowWifiTip(AppState.isAutoPlayEnabled())
                .setCachePath(gCacheDirectory)
                .setPlayTag(url)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(url)
                .setCacheWithPlay(true)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        // Flags that playback is prepared; onConfigurationChanged only hands
                        // rotation to the player once this is true.
                        videoPrepared = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            // Leaving fullscreen returns the screen to portrait through the
                            // orientation helper.
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener((view, lock) -> {
                    onLockClick(view, lock);
                })
                .build(mVideoplayer);


        mVideoplayer.getFullscreenButton().setOnClickListener(view -> {
            onFullscreenClick(view);
        });

        //先显示封面
        mVideoplayer.loadCover(detail.getCover(), R.mipmap.ic_default_horizontal);
        mVideoplayer.getStartButton().performClick();
        // Called only after detail is set, so the first comment load that follows has an article
        // id to use.
        loadStarStates();
    }

    /**
     * Locking the player in fullscreen turns automatic rotation off, and unlocking turns it back
     * on.
     */
    private void onLockClick(View view, boolean lock) {
        if (orientationUtils != null) {
            //配合下方的onConfigurationChanged
            orientationUtils.setEnable(!lock);
        }
    }

    private void onFullscreenClick(View view) {
        //直接横屏
        orientationUtils.resolveByClick();
        //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
        mVideoplayer.startWindowFullscreen(this, true, true);
    }

    /**
     * Replaces the no-more view with a footer that shows the remaining comment count. It then
     * wires load-more, error-retry, comment-box and event-bus streams, each bound to DESTROY.
     */
    private void bindEvents() {

        this.resetList();
        // Inflated against the recycler view without attaching, so the footer gets matching layout
        // params while the adapter decides where it goes.
        footerView = this.getLayoutInflater().inflate(R.layout.view_nomore7, this.mRecyclerView.getRecyclerView(), false);
        footerContainer = footerView.findViewById(R.id.status_cardview);
        // footerContainer and commentCountText are kept so showComments can show or hide the
        // remaining-count text.
        commentCountText = footerView.findViewById(R.id.tv_comment_num);

        // Tapping the footer leaves the refresh phase: page goes back to 0, loadMode becomes 0,
        // and the rest of the comments load.
        commentAdapter.setNoMore(footerView, new NoMoreListenerAdapter() {
            @Override
            public void onNoMoreClick() {
                ComeCityDetailActivity.this.setRefreshMode(false);
                ComeCityDetailActivity.this.loadComments();
            }
        });

        RxViews.loadMoreEvents(commentAdapter, R.layout.view_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                               @Override
                               public void onNext(Object item) {
                                   onLoadMore((Boolean) item);
                               }

                               private void onLoadMore(Boolean item) {
                                   // In the non-refresh phase with nothing listed there is nothing
                                   // to page past, so no request is made. Otherwise the page
                                   // advances, for example from 0 to 1, before loading.
                                   if (!ComeCityDetailActivity.this.isRefresh && ComeCityDetailActivity.this.commentAdapter.getAllData().isEmpty()) {
                                       return;
                                   }
                                   page++;
                                   ComeCityDetailActivity.this.loadComments();
                               }
                           }
                );


        // A retry reloads the same page, since page is not changed here, and only when the emitted
        // value is true.
        RxViews.errorClickEvents(commentAdapter, R.layout.view_error_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object item) {
                        onLoadMore((Boolean) item);
                    }

                    private void onLoadMore(Boolean item) {
                        if (item) {
                            ComeCityDetailActivity.this.loadComments();
                        }
                    }
                });

        RxView.clicks(this.mLayoutComment)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.<Object>create())
                .subscribe(new SimpleObserver<Object>() {
                               @Override
                               public void onNext(Object item) {
                                   // Writing a comment requires a valid login; otherwise the login
                                   // dialog is shown and the comment dialog is not opened.
                                   if (!AppState.isLoginValid()) {
                                       ComeCityDetailActivity.this.showLoginDialog();
                                       return;
                                   }
                                   DialogHelper.showComment(ComeCityDetailActivity.this.getSupportFragmentManager());
                               }
                           }
                );

        // Taken only while this screen is resumed, under the comment box that sent it; throttled,
        // and under backpressure only the latest event is kept.
        EventBus.getInstance()
                .observe(CommentEvent.class)
                .filter(event -> getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
                .compose(ThrottleTransformer.<CommentEvent>create())
                .toFlowable(BackpressureStrategy.LATEST)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(event -> onCommentEvent(event), new ErrorConsumer());


        // Every EventBase on the bus reaches onEventReceived on the main thread, throttled, with
        // only the latest kept under backpressure.
        EventBus.getInstance()
                .observe(EventBase.class)
                .compose(ThrottleTransformer.<EventBase>create())
                .toFlowable(BackpressureStrategy.LATEST)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onEventReceived(event), new ErrorConsumer());
    }

    private void onCommentEvent(CommentEvent event) throws Exception {
        postComment(event);
    }

    /**
     * Star states are re-synced only when this activity class is assignable from the class
     * DialogHelper reports as the share target.
     */
    private void onEventReceived(EventBase event) throws Exception {
        if (this.getClass().isAssignableFrom(DialogHelper.getShareTargetClass())) {
            syncStarStates();
        }
    }

    /**
     * Requests the server like list for this article. The result is discarded through
     * ignoreResult, and errors get only ErrorConsumer's default handling. detail must be non-null
     * here.
     */
    private void syncStarStates() {
        ApiClient.getInstance()
                .getService()
                .listLikes(4, String.valueOf(detail.getId()), false)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.create())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        ignoreResult(obj);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        handleError((Throwable) obj);
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        super.handleError(throwable);
                    }
                });
    }

    private static void ignoreResult(Object result) throws Exception {
    }

    /**
     * Shows a loading dialog, then sends the comment text from the event for this article. Success
     * goes to onCommentPosted; failure shows a toast and dismisses the loading dialog.
     */
    private void postComment(CommentEvent event) {

        DialogHelper.showLoading(this.getSupportFragmentManager());

        ApiClient.getInstance()
                .getService()
                .addComment(detail.getId(), event.getComment(), 4, false)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        onCommentPosted(obj);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        handleError((Throwable) obj);
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        super.handleError(throwable);
                        ComeCityDetailActivity.this.toast("评论失败");
                        DialogHelper.dismissLoading();
                    }
                });
    }

    private void onCommentPosted(Object result) throws Exception {

        // The loading dialog is dismissed before the null check, so it closes even when the server
        // returns no result.
        DialogHelper.dismissLoading();
        if (result == null) {
            return;
        }
        this.toast("评论成功");
        // Raising the local count keeps the footer's remaining-count text in step with the new
        // comment before the list reloads from page 0 in refresh mode.
        detail.setCommentNum(detail.getCommentNum() + 1);
        this.resetList();
        this.loadComments();
    }

    /**
     * Tolerates a missing adapter. Apart from clearing, it puts the screen back at page 0 in
     * refresh mode with loadMode 1.
     */
    private void resetList() {
        if (commentAdapter != null) {
            commentAdapter.clear();
        }
        this.page = 0;
        this.isRefresh = true;
        this.loadMode = 1;
    }

    private boolean isFirstPage() {
        return this.page == 0;
    }

    @Override
    public void initData() {
        bindEvents();
    }

    /**
     * Reads locally stored star records on an io thread and turns them into an id-to-true map. On
     * success the map replaces starredIds; on failure starredIds becomes empty. Either way
     * comments load next, so the first page is requested in both cases.
     */
    private void loadStarStates() {
        DbService.shareInstance()
                .getCommentStarDataByBiz(4)
                .subscribeOn(Schedulers.io())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Function<List, HashMap>() {
                    @Override
                    public HashMap apply(List d) throws Exception {
                        return buildStarMap(d);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HashMap>() {
                    @Override
                    public void accept(HashMap s) throws Exception {
                        onStarStatesLoaded(s);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                        handleError((Throwable) throwable);
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        super.handleError(throwable);
                        ComeCityDetailActivity.this.starredIds = new HashMap<>();
                        ComeCityDetailActivity.this.loadComments();
                    }
                });
    }

    /**
     * Each record's typeId becomes a key with value true; duplicate typeIds collapse into one
     * entry.
     */
    private static HashMap buildStarMap(List starDataList) throws Exception {
        HashMap result = new HashMap();
        for (int i = 0; i < starDataList.size(); i++) {
            result.put(((GeneralPurposeEntity) starDataList.get(i)).getTypeId(), true);
        }
        return result;
    }

    private void onStarStatesLoaded(HashMap s) throws Exception {
        this.starredIds = s;
        this.loadComments();
    }

    /**
     * Does nothing until detail is set. A page goes from the server through filterNewComments,
     * which drops ids already listed, then markStarred on the main thread, then showComments.
     */
    private void loadComments() {
        if (detail == null) {
            return;
        }
        if (this.isFirstPage() && this.isRefresh) {
            commentAdapter.clear();
            this.showRecyclerView(mRecyclerView);
        }
        ApiClient.getInstance()
                .getService()
                .listNewComments(detail.getId(), this.page, 4, this.loadMode)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.create())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Function<List<ArticleCommentEntity>, List<ArticleCommentEntity>>() {
                    @Override
                    public List<ArticleCommentEntity> apply(List<ArticleCommentEntity> list) throws Exception {
                        return ComeCityDetailActivity.this.filterNewComments(list);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<ArticleCommentEntity>, List<ArticleCommentEntity>>() {
                    @Override
                    public List<ArticleCommentEntity> apply(List<ArticleCommentEntity> list) throws Exception {
                        return ComeCityDetailActivity.this.markStarred(list);
                    }
                })
                .subscribe(new Consumer<List<ArticleCommentEntity>>() {
                    @Override
                    public void accept(List<ArticleCommentEntity> entities) throws Exception {
                        onCommentsLoaded(entities);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                        handleError((Throwable) throwable);
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        super.handleError(throwable);
                        // Only a failed first page replaces the list with the error view; a failed
                        // later page leaves the listed comments in place.
                        if (ComeCityDetailActivity.this.isFirstPage()) {
                            ComeCityDetailActivity.this.showErrorView(mRecyclerView);
                        }
                    }
                });
    }

    /**
     * Keeps server order and drops comments whose id is already in the adapter. For example, with
     * ids 5 and 7 listed and 7, 9 returned, the result is [9]. Each returned comment is compared
     * against every listed one.
     */
    private List filterNewComments(List<ArticleCommentEntity> list) throws Exception {
        List<ArticleCommentEntity> result = new ArrayList<>();
        List<ArticleCommentEntity> existComments =  commentAdapter.getAllData();
        for (ArticleCommentEntity comment : list) {
            boolean isnew = true;
            for (ArticleCommentEntity exist : existComments) {
                if (comment.getId() == exist.getId()) {
                    isnew = false;
                }
            }
            if (isnew) {
                result.add(comment);
            }
        }
        return result;
    }

    /**
     * Gives every comment in the page an entry in starredIds, adding false for unseen ids, so
     * later lookups by refreshLikeState find a value. It changes the given list in place and
     * returns it.
     */
    private List markStarred(List<ArticleCommentEntity> list) throws Exception {
        for (ArticleCommentEntity comment : list) {
            if (!starredIds.containsKey(comment.getId())) {
                starredIds.put(comment.getId(), false);
            }
            comment.setStar(starredIds.get(comment.getId()));
        }
        return list;
    }

    private void onCommentsLoaded(List<ArticleCommentEntity> entities) throws Exception {
        showComments(entities);
    }

    /**
     * Places a filtered page into the list according to the current phase. In the refresh phase,
     * returned items become top comments, and the first item of the first batch carries the top
     * header. In the non-refresh phase, returned items are marked not top, and the first item's
     * header and count depend on what is already listed.
     */
    private void showComments(List<ArticleCommentEntity> list) {
        if (this.isFirstPage() && this.isRefresh) {
            commentAdapter.clear();
            this.showRecyclerView(mRecyclerView);
        }
        if (this.isRefresh) {
            if (list.isEmpty()) {
                // An empty refresh page with nothing listed means there are no top comments, so
                // loading switches to the non-refresh phase from page 0.
                if (commentAdapter.getAllData().isEmpty()) {
                    this.setRefreshMode(false);
                    this.loadComments();
                    return;
                }
                commentAdapter.addAll(list);
                // The footer shows comments beyond the top ones. For example, with 25 comments and
                // 5 top ones it shows 20; with 5 and 5 it is hidden.
                if (detail.getCommentNum() - commentAdapter.getTopCount() > 0) {
                    footerContainer.setVisibility(View.VISIBLE);
                    commentCountText.setText(String.format("其他评论\t\t%s", CommonUtils.formatCompactCount(detail.getCommentNum() - commentAdapter.getTopCount())));
                } else {
                    footerContainer.setVisibility(View.GONE);
                }
                return;
            }
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    // The first batch's first item gets the header and the batch size as its
                    // count. For a later batch, the count on the first listed item (adapter index
                    // 0, since i is 0) grows by the batch size; for example, 3 plus 2 gives 5.
                    if (commentAdapter.getAllData().isEmpty()) {
                        list.get(i).setShowTop(true);
                        list.get(i).setTopNum(list.size());
                    } else {
                        list.get(i).setShowTop(false);
                        commentAdapter.getItem(i).setTopNum(commentAdapter.getItem(i).getTopNum() + list.size());
                        commentAdapter.notifyItemChanged(i);
                    }
                }
                list.get(i).setTop(true);
            }
        } else {
            // Nothing listed and nothing returned in the non-refresh phase shows the empty view
            // instead of the list.
            if (commentAdapter.getAllData().isEmpty() && list.isEmpty()) {
                this.showEmptyView(mRecyclerView);
                return;
            }
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    // If a header item is already listed, this batch's first item gets no header
                    // and the batch size as its count. Otherwise it gets a header only when
                    // something is already listed, and the count is commentNum minus the top
                    // count.
                    if (commentAdapter.hasShowTopItem()) {
                        list.get(i).setShowTop(false);
                        list.get(i).setTopNum(list.size());
                    } else {
                        if (commentAdapter.getAllData().isEmpty()) {
                            list.get(i).setShowTop(false);
                        } else {
                            list.get(i).setShowTop(true);
                        }
                        list.get(i).setTopNum(detail.getCommentNum() - commentAdapter.getTopCount());
                    }
                }
                list.get(i).setTop(false);
            }
            // An empty non-refresh page means no more comments, so the remaining-count footer is
            // hidden.
            if (list.isEmpty()) {
                footerContainer.setVisibility(View.GONE);
            }
        }
        commentAdapter.addAll(list);
    }

    /**
     * Always restarts at page 0 and sets loadMode to 1 for refresh or 0 otherwise. It leaves the
     * adapter's items untouched.
     */
    private void setRefreshMode(boolean doRefresh) {
        if (doRefresh){
            loadMode = 1;
        } else {
            loadMode = 0;
        }
        page = 0;
        isRefresh = doRefresh;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.videodetail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Sharing needs the loaded detail; without it, and also after showing the share dialog,
        // the item falls through to the default handling.
        if (item.getItemId() == R.id.action_more) {
            if (detail == null) {
                return super.onOptionsItemSelected(item);
            }
            DialogHelper.showShare(getSupportFragmentManager(), detail.getTitle(), detail.getDescription(), detail.getCover(), detail.getShareUrl(), ComeCityBaseFragment.class);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClickLisntenCallBack(View view, int position, ArticleCommentEntity entity) {
        switch (view.getId()) {
            case R.id.img_header:
                // Opens the commenter's personal center and passes whether the commenter is the
                // logged-in user.
                DialogHelper.openPersonalCenter(this, String.valueOf(entity.getUserId()), AppState.getUserId().equals(String.valueOf(entity.getUserId())),10);
                break;
            case R.id.layout_like:
                // Liking requires login credentials; without them the login dialog is shown and no
                // request is sent.
                if (!AppState.hasLoginCredentials()) {
                    showLoginDialog();
                    break;
                }
                this.toggleLike(entity);
                break;
            case R.id.tv_span:
                // Flips the row's pan flag and redraws only that row.
                commentAdapter.getItem(position).setPan(!commentAdapter.getItem(position).isPan());
                commentAdapter.notifyItemChanged(position);
                break;
        }
    }

    /**
     * Sends the comment's current isStar value along with its id. The comment is not changed until
     * onLikeToggled runs, so the error toast is chosen from the unchanged state.
     */
    private void toggleLike(ArticleCommentEntity comment) {
        ApiClient.getInstance()
                .getService()
                .toggleLike(comment.isStar(), 4, detail.getId(), String.valueOf(comment.getId()))
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        onLikeToggled(comment, obj);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        handleError((Throwable) obj);
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        super.handleError(throwable);
                        if (comment.isStar()) {
                            ComeCityDetailActivity.this.toast("取消失败");
                        } else {
                            ComeCityDetailActivity.this.toast("点赞失败");
                        }
                    }
                });
    }

    private void onLikeToggled(ArticleCommentEntity comment, Object result) throws Exception {

        // A null result changes nothing. Otherwise the map entry becomes the opposite of the
        // comment's current isStar, and refreshLikeState then applies that to the row and its like
        // count.
        if (result == null) {
            return;
        }
        if (!comment.isStar()) {
            starredIds.put(comment.getId(), true);
            this.toast("点赞成功");
        } else {
            starredIds.put(comment.getId(), false);
            this.toast("取消成功");
        }
        syncStarWithSub(4, 2);
        refreshLikeState();
    }

    /**
     * For each listed comment whose isStar differs from its starredIds entry, copies the stored
     * value and moves likeNum by one. For example, false with 3 likes and a stored true becomes
     * true with 4. It then redraws the whole list and relies on markStarred having added every
     * listed id.
     */
    private void refreshLikeState() {
        List<ArticleCommentEntity> tempList = commentAdapter.getAllData();
        for (int i = 0; i < tempList.size(); i++) {
            boolean oldState =  tempList.get(i).isStar();
            boolean newState = starredIds.get(tempList.get(i).getId());
            if (oldState != newState ) {
                tempList.get(i).setStar(starredIds.get(tempList.get(i).getId()));
                if (starredIds.get(tempList.get(i).getId())) {
                    tempList.get(i).setLikeNum(tempList.get(i).getLikeNum() + 1);
                } else {
                    tempList.get(i).setLikeNum(tempList.get(i).getLikeNum() - 1);
                }
            }
        }
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // The orientation helper returns to portrait first. If the player was in window
        // fullscreen, backFromWindowFull consumes the press and the activity stays open.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        if (mVideoplayer != null && mVideoplayer.getCurrentPlayer() != null) {
            mVideoplayer.getCurrentPlayer().release();
        }
        GSYVideoManager.releaseAllVideos();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // The player is paused before super.onPause, and paused is set afterwards to stop rotation
        // handling.
        mVideoplayer.getCurrentPlayer().onVideoPause();
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        // Resumes the player with false before super.onResume and clears paused afterwards.
        mVideoplayer.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        paused = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared current-video holder, then releases the player in either prepared
        // state.
        CoverVideoHolder.clearCurrentVideo();
        if (videoPrepared) {
            if (mVideoplayer != null && mVideoplayer.getCurrentPlayer() != null) {
                mVideoplayer.getCurrentPlayer().release();
            }
        } else {
            if (mVideoplayer != null && mVideoplayer.getCurrentPlayer() != null) {
                mVideoplayer.getCurrentPlayer().release();
            }
        }
        if (mVideoplayer != null) {
            // Hands the video manager's listener back to its previous one and clears that previous
            // reference. All videos and the orientation listener are then released.
            mVideoplayer.getGSYVideoManager().setListener(mVideoplayer.getGSYVideoManager().lastListener());
            mVideoplayer.getGSYVideoManager().setLastListener(null);
        }
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //如果旋转了就全屏
        if (videoPrepared && !paused) {
            mVideoplayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }
}
