/*
 * Shows one question with its comments: a header with title, tag, expandable content and a collect
 * toggle, and a paged comment list below it. initData fetches the question by the intent's id
 * query parameter when none is held. It then calls showQuestion, and loadStarData fills starMap
 * from locally starred ids before loadComments requests pages. Each page is de-duplicated against
 * the adapter, given follow and star flags, and placed by showComments. Paging state is shared in
 * pageIndex, loadMode and isRefreshMode: refresh pages are marked as top comments, and an empty
 * refresh result switches to history mode from page 0. Taps on comments store clickPosition first,
 * and the later share, follow and like results read it.
 */
package com.prisarel.LandKing.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.listener.NoMoreListenerAdapter;
import com.prisarel.LandKing.adapter.RecommendationDetailAdapter;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.entity.ArticleCommentEntity;
import com.prisarel.LandKing.entity.PopularRecommendationEntity;
import com.prisarel.LandKing.event.EventBase;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.view.ExpandTextView;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.GeneralPurposeEntity;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the swipe-refresh listener and as the adapter's item click callback, so taps inside
 * comment rows arrive in onClickLisntenCallBack.
 */
public class RecommendationDetailActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, ItemClickCallback<ArticleCommentEntity> {

    @BindView(R.id.appBar)
    AppBarLayout mAppBar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_tag)
    TextView mTvTag;
    @BindView(R.id.tv_span)
    TextView mTvSpan;
    @BindView(R.id.tv_content)
    ExpandTextView mTvContent;
    @BindView(R.id.layout_span)
    LinearLayout mLayoutSpan;
    @BindView(R.id.tv_answer_num)
    TextView mTvAnswerNum;
    @BindView(R.id.img_write_answer)
    ImageView mImgWriteAnswer;
    @BindView(R.id.img_collect)
    ImageView mImgCollect;
    @BindView(R.id.tv_collect)
    TextView mTvCollect;
    @BindView(R.id.img_arrow)
    ImageView mImgArrow;

    /**
     * Arrow rotations for the content toggle; initView sets both to keep their end frame, so the
     * arrow stays turned between taps.
     */
    private Animation rotateUpAnim;
    private Animation rotateDownAnim;
    private TextView commentNumText;
    private View noMoreView;
    private ViewGroup statusCardView;
    /**
     * Adapter position of the last tapped comment; asynchronous results read it when they return,
     * so they act on whatever row sits at that position then.
     */
    private int clickPosition;

    private PopularRecommendationEntity recommendation;
    private RecommendationDetailAdapter adapter;
    /**
     * Zero-based page sent to the server; isFirstPage tests it to decide clearing the list and
     * showing the full error view.
     */
    protected int pageIndex = 0;
    private int loadMode = 1;// 加载历史 0 刷新 1
    /**
     * True while fetching top comments with loadMode 1, false once paging has switched to history;
     * resetList and resetPaging set both together.
     */
    private boolean isRefreshMode = true;
    /**
     * Comment id to liked flag, seeded from the local star table; fillStarState adds false for
     * each loaded id not yet present, so every listed comment has an entry for refreshLikeNums.
     */
    private HashMap<Integer, Boolean> starMap;
    /**
     * Set from the intent data's id query parameter; an intent without data leaves the previous
     * value in place.
     */
    private String questionId;
    /**
     * Boxed and null until checkCollectState or a collect result assigns it.
     */
    private Boolean collected;

    /**
     * Fills the header from recommendation, or closes the screen when there is none. The collect
     * state is rechecked with syncState false, so the user's collect count is not touched.
     */
    private void showQuestion() {
        if (recommendation == null) {
            onBackPressed();
            return;
        }
        checkCollectState(false);
        mTvTitle.setText(recommendation.getTitle());

        if (TextUtils.isEmpty(recommendation.getContent())) {
            mTvContent.setVisibility(View.GONE);
        } else {
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(recommendation.getContent());
        }

        mTvContent.setText(recommendation.getContent());
        mTvTag.setText(recommendation.getType());
        mTvAnswerNum.setText(String.format("%s 回答", CommonUtils.formatCompactCount(recommendation.getAnswerNum())));
        // Expand state 1 means expanded, matching the toggle in bindEvents.
        if (mTvContent.getExpandState() == ExpandTextView.STATE_EXPANDED) {
            mTvSpan.setText("收起");
        } else {
            mTvSpan.setText("展开");
        }
        // Posted to the view's queue so isExpandable is read after this call has handed the new
        // text to the view.
        mTvContent.post(this::updateExpandView);
    }

    /**
     * The expand/collapse row shows only when the content view reports it can expand.
     */
    private void updateExpandView() {
        if (mTvContent.isExpandable()) {
            mLayoutSpan.setVisibility(View.VISIBLE);
        } else {
            mLayoutSpan.setVisibility(View.GONE);
        }
    }

    /**
     * Reads stored collect rows for code 8 and looks for this question's id. syncState is passed
     * through, so only a user action changes the counter. A read error shows the uncollected
     * state.
     */
    private void checkCollectState(boolean syncState) {
        DbService.shareInstance().getCollectDataByBiz(8)
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .map((Function<List, Boolean>) this::isCollected)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(collected -> onCollectStateChecked(syncState, collected),
                        new ErrorConsumer() {
                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                                updateCollectState(false, false);
                            }
                        });
    }

    /**
     * Returns true at the first row whose typeId equals the question id, and false for an empty
     * list.
     */
    private Boolean isCollected(List collectEntities) throws Exception {
        for (GeneralPurposeEntity collectEntity : (List<GeneralPurposeEntity>) collectEntities) {
            if (collectEntity.getTypeId() == recommendation.getId()) {
                return true;
            }
        }
        return false;
    }

    private void onCollectStateChecked(boolean syncState, Boolean result) throws Exception {
        updateCollectState(result, syncState);
    }

    /**
     * Sets the label and icon, null-checking each view. With syncState, the stored user's collect
     * count moves one step in the new direction, so 4 becomes 5 on collect, and Integer 8 is
     * posted on the event bus.
     */
    private void updateCollectState(Boolean collected, boolean syncState) {
        this.collected = collected;
        if (this.collected) {
            if (mTvCollect != null) {
                mTvCollect.setText("取消收藏");
            }
            if (mImgCollect != null) {
                mImgCollect.setImageResource(R.mipmap.ic_collected);

            }
        } else {
            if (mTvCollect != null) {
                mTvCollect.setText("收藏问题");
            }
            if (mImgCollect != null) {
                mImgCollect.setImageResource(R.mipmap.ic_uncollect2);
            }
        }
        if (syncState) {
            if (this.collected) {
                AppState.getUserInfo().setAfCollectNum(AppState.getUserInfo().getAfCollectNum() + 1);
            } else {
                AppState.getUserInfo().setAfCollectNum(AppState.getUserInfo().getAfCollectNum() - 1);
            }
            EventBus.getInstance().post(new Integer(8));
        }
    }

    /**
     * Wires every click and bus stream once, each bound until DESTROY so the subscriptions end
     * with the activity.
     */
    private void bindEvents() {
        // Writing an answer needs login; the throttle keeps rapid taps from opening several
        // editors.
        RxView.clicks(mImgWriteAnswer)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if (!AppState.hasLoginCredentials()) {
                            showLoginDialog();
                            return;
                        }
                        Intent intent = new Intent(RecommendationDetailActivity.this, AskAnswerActivity.class);
                        intent.putExtra("data", recommendation);
                        startActivity(intent);
                    }
                });

        // Picks the action from the state read before toggling, and keeps the label and arrow
        // rotation in step with it.
        RxView.clicks(mLayoutSpan)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Object>() {

                    @Override
                    public void onNext(Object o) {
                        if (mTvContent.getExpandState() == ExpandTextView.STATE_EXPANDED) {
                            // 折叠
                            mTvContent.collapse();
                            mTvSpan.setText("展开");

                            if (rotateDownAnim != null) {
                                mImgArrow.startAnimation(rotateDownAnim);
                            }
                        } else {
                            // 展开
                            mTvContent.expand();
                            mTvSpan.setText("收起");

                            if (rotateUpAnim != null) {
                                mImgArrow.startAnimation(rotateUpAnim);
                            }
                        }
                    }
                });

        // The collect label and the icon both run the same toggle.
        RxView.clicks(mTvCollect)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Object>() {

                    @Override
                    public void onNext(Object o) {
                        toggleCollect();
                    }
                });

        RxView.clicks(mImgCollect)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Object>() {

                    @Override
                    public void onNext(Object o) {
                        toggleCollect();
                    }
                });

        // Showing the load-more footer advances one page in the current mode.
        RxViews.loadMoreEvents(adapter, R.layout.view_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadMore, new ErrorConsumer());

        // Tapping the load-more error footer restarts through initData, but only when the emitted
        // value is true.
        RxViews.errorClickEvents(adapter, R.layout.view_error_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadMoreRetry, new ErrorConsumer());

        RxViews.errorViewClicks(mRecyclerView, R.id.tv_button_retry).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRetryClicked, new ErrorConsumer());

        // EventBase events are throttled and reduced to the latest under backpressure; one
        // addressed to this activity class records a share.
        EventBus.getInstance().observe(EventBase.class)
                .compose(ThrottleTransformer.create())
                .toFlowable(BackpressureStrategy.LATEST)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEventReceived, new ErrorConsumer());
    }

    /**
     * In history mode an empty adapter leaves nothing to page from, so the request is skipped;
     * otherwise pageIndex goes up by one before loading.
     */
    private void onLoadMore(Boolean value) throws Exception {
        if (!isRefreshMode && adapter.getAllData().isEmpty()) {
            return;
        }
        pageIndex++;
        loadComments();
    }

    private void onLoadMoreRetry(Boolean value) throws Exception {
        if (value) {
            initData();
        }
    }

    private void onRetryClicked(Object value) throws Exception {
        initData();
    }

    private void onEventReceived(EventBase event) throws Exception {
        // isAssignableFrom holds when the receiver is this runtime class or a subclass of it.
        if (getClass().isAssignableFrom(event.getReceiver())) {
            recordShare();
        }
    }

    /**
     * Reports a share of the comment at clickPosition, the row that was tapped when the share
     * screen was opened.
     */
    private void recordShare() {
        ApiClient.getInstance().getService().markCommentShared(adapter.getItem(clickPosition).getId())
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onShareResult, new ErrorConsumer());
    }

    /**
     * A non-null response adds one to that row's share count, and the adapter then refreshes that
     * position.
     */
    private void onShareResult(Object value) throws Exception {
        if (value != null) {
            adapter.getItem(clickPosition).setShareNum(adapter.getItem(clickPosition).getShareNum() + 1);
            adapter.onRecyclerScrolled(mRecyclerView.getRecyclerView(), clickPosition);
        }
    }

    /**
     * Returns to the initial state: empty list, page 0, and refresh mode with loadMode 1.
     */
    private void resetList() {
        if (adapter != null) {
            adapter.clear();
        }
        pageIndex = 0;
        isRefreshMode = true;
        loadMode = 1;
    }

    /**
     * Needs login. It sends the current collected flag so the server can toggle it, and on error
     * the message depends on whether a cancel or a collect failed.
     */
    private void toggleCollect() {
        if (!AppState.hasLoginCredentials()) {
            showLoginDialog();
            return;
        }
        ApiClient.getInstance().getService().toggleCollect(collected, recommendation.getId(), 8)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCollectResult, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (collected) {
                            toast("取消出错");
                        } else {
                            toast("收藏出错");
                        }
                    }
                });
    }

    /**
     * On success it syncs local collect data for code 8, then flips collected with syncState true,
     * so the counter change and bus post follow.
     */
    private void onCollectResult(Object value) throws Exception {
        if (value != null) {
            syncCollect(8);
            updateCollectState(!collected, true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadFromIntent(intent);
    }

    /**
     * Resolves questionId and fetches the question; success continues through onDetailLoaded just
     * as initData does with a question already held.
     */
    private void loadFromIntent(@NonNull Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            questionId = uri.getQueryParameter("id");
        }
        ApiClient.getInstance().getService().getAsk(questionId)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDetailLoaded, new ErrorConsumer());
    }

    private void onDetailLoaded(PopularRecommendationEntity detail) throws Exception {
        recommendation = detail;
        showQuestion();
        loadStarData();
    }

    /**
     * Builds the list with a progress state, the no-more footer, arrow animations and the swipe
     * layout. It must run before initData, because loading uses the adapter and the footer views.
     */
    @Override
    public void initView() {
        setToolBar(mToolbar, "全部回答", false);
        adapter = new RecommendationDetailAdapter(this, this);
        mRecyclerView.setAdapterWithProgress(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        showRecyclerView(mRecyclerView);

        // The footer is inflated without attaching it; showComments reuses its status card and
        // count text to show how many other comments remain.
        noMoreView = getLayoutInflater().inflate(R.layout.view_nomore7, mRecyclerView.getRecyclerView(), false);
        statusCardView = noMoreView.findViewById(R.id.status_cardview);
        commentNumText = noMoreView.findViewById(R.id.tv_comment_num);

        // Tapping the footer switches to history mode at page 0 and loads it.
        adapter.setNoMore(noMoreView, new NoMoreListenerAdapter() {

            @Override
            public void onNoMoreClick() {
                resetPaging(false);
                loadComments();
            }
        });

        LinearInterpolator rotateUpLin = new LinearInterpolator();
        rotateUpAnim = AnimationUtils.loadAnimation(this, R.anim.roate_0_180);
        rotateUpAnim.setInterpolator(rotateUpLin);
        rotateUpAnim.setFillAfter(true);

        LinearInterpolator rotateDownLin = new LinearInterpolator();
        rotateDownAnim = AnimationUtils.loadAnimation(this, R.anim.roate_180_360);
        rotateDownAnim.setInterpolator(rotateDownLin);
        rotateDownAnim.setFillAfter(true);

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setProgressViewOffset(true, -20, 100);
        mSwipeLayout.setColorSchemeResources(R.color.main_color);
        // Pull-to-refresh is allowed only while the app bar sits fully expanded at offset 0 or
        // more; any collapse disables it.
        mAppBar.addOnOffsetChangedListener((AppBarLayout appBarLayout, int i) -> {
            if (i >= 0) {
                mSwipeLayout.setEnabled(true);
            } else {
                mSwipeLayout.setEnabled(false);
            }
        });
        // Bound last, after the adapter, footer and animations exist, since the streams use them.
        bindEvents();
    }

    /**
     * With no question yet, it is fetched first and onDetailLoaded carries on; otherwise the
     * header is redrawn and stars, then comments, reload.
     */
    @Override
    public void initData() {
        if (recommendation == null) {
            loadFromIntent(getIntent());
            return;
        }
        showQuestion();
        loadStarData();
    }

    /**
     * The first comment request waits for the star map; a read error falls back to an empty map so
     * comments still load.
     */
    private void loadStarData() {
        DbService.shareInstance().getCommentStarDataByBiz(8)
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .map((Function<List, HashMap>) RecommendationDetailActivity::buildStarMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(map -> onStarMapLoaded(map), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        starMap = new HashMap<>();
                        loadComments();
                    }
                });
    }

    /**
     * Each stored star row becomes typeId mapped to true; an empty list yields an empty map.
     */
    private static HashMap buildStarMap(List starEntities) throws Exception {
        HashMap<Integer, Boolean> map = new HashMap<>();
        for (int i = 0; i < starEntities.size(); i++) {
            map.put(((GeneralPurposeEntity) starEntities.get(i)).getTypeId(), true);
        }
        return map;
    }

    private void onStarMapLoaded(HashMap starMap) throws Exception {
        this.starMap = starMap;
        loadComments();
    }

    /**
     * The pipeline drops ids already listed and sets follow flags. Then, after the switch to the
     * main thread, it sets star flags before showComments places the items. A failure on page 0
     * shows the error view, while later pages keep what is already shown.
     */
    private void loadComments() {
        if (isFirstPage() && isRefreshMode) {
            adapter.clear();
            showRecyclerView(mRecyclerView);
        }

        ApiClient.getInstance().getService().listNewComments(recommendation.getId(), pageIndex, 8, loadMode)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .map(this::filterNewComments)
                .map(RecommendationDetailActivity::fillFollowState)
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::fillStarState)
                .subscribe(this::onCommentsLoaded, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (isFirstPage()) {
                            showErrorView(mRecyclerView);
                        }
                    }
                });
    }

    /**
     * Compares each incoming id with everything in the adapter, keeping order: incoming 5, 6, 7
     * with 6 already listed returns 5 and 7.
     */
    private List filterNewComments(List items) throws Exception {
        List filterItems = new ArrayList<>();
        List<ArticleCommentEntity> oldItems = adapter.getAllData();
        for (ArticleCommentEntity item : (List<ArticleCommentEntity>) items) {
            boolean shouldAddNew = true;
            for (ArticleCommentEntity oldItem : oldItems) {
                if (item.getId() == oldItem.getId()) {
                    shouldAddNew = false;
                }
            }
            if (shouldAddNew) {
                filterItems.add(item);
            }
        }
        return filterItems;
    }

    /**
     * Runs the per-author follow lookups inside one database transaction, marked successful only
     * if the loop finishes and ended in finally either way. The current user's own comments and
     * anonymous ones are marked followed; others take the stored flag, or false when no row
     * exists.
     */
    private static List fillFollowState(List<ArticleCommentEntity> commentEntities) throws Exception {
        DbService.shareInstance().getStorIOSQLite().lowLevel().beginTransaction();
        try {
        for (ArticleCommentEntity answerItem : commentEntities) {
            if (AppState.getUserId().equals(String.valueOf(answerItem.getUserId()))) {
                answerItem.setFollow(true);
            } else if (answerItem.getIsAnonymous() == 1) {
                answerItem.setFollow(true);
            } else {
                GeneralPurposeEntity followEntity = DbService.shareInstance().getFollowDataByUserIdAsBlocking(answerItem.getUserId());
                answerItem.setFollow(followEntity == null ? false : followEntity.isFollow());
            }
        }
        DbService.shareInstance().getStorIOSQLite().lowLevel().setTransactionSuccessful();
        } finally {
            DbService.shareInstance().getStorIOSQLite().lowLevel().endTransaction();
        }
        return commentEntities;
    }

    /**
     * Runs on the main thread, where like results also change starMap. Unknown ids are recorded as
     * not liked, and every item's pan flag starts false.
     */
    private List fillStarState(List<ArticleCommentEntity> commentEntities) throws Exception {
        for (ArticleCommentEntity commentItem : commentEntities) {
            if (!starMap.containsKey(commentItem.getId())) {
                starMap.put(commentItem.getId(), false);
            }
            commentItem.setStar(starMap.get(commentItem.getId()));
            commentItem.setPan(false);
        }
        return commentEntities;
    }

    private void onCommentsLoaded(List commentEntities) throws Exception {
        showComments(commentEntities);
    }

    private void showComments(List<ArticleCommentEntity> items) {
        // Any arriving page ends the pull-to-refresh spinner.
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        }
        if (isFirstPage() && isRefreshMode) {
            adapter.clear();
            showRecyclerView(mRecyclerView);
        }
        if (isRefreshMode) {
            // An empty refresh page on an empty list drops to history mode at page 0. On a
            // non-empty list it ends the top section and shows the remaining count: answerNum 20
            // with 8 top comments shows 12, and 0 or less hides the card.
            if (items.isEmpty()) {
                if (adapter.getAllData().isEmpty()) {
                    resetPaging(false);
                    loadComments();
                } else {
                    adapter.addAll(items);
                    int otherAnswerNum = recommendation.getAnswerNum() - adapter.countTopComments();
                    if (otherAnswerNum > 0) {
                        statusCardView.setVisibility(View.VISIBLE);
                        commentNumText.setText(String.format("其他回答\t\t%s", CommonUtils.formatCompactCount(otherAnswerNum)));
                    } else {
                        statusCardView.setVisibility(View.GONE);
                    }

                }
                return;
            }
            // The first item of the first page carries the top label and the section size. Later
            // pages add their size to the count held by the list's first row, so 8 then 3 gives
            // 11, and that row is redrawn.
            for (int i = 0; i < items.size(); i++) {
                if (i == 0) {
                    if (adapter.getAllData().isEmpty()) {
                        items.get(i).setShowTop(true);
                        items.get(i).setTopNum(items.size());
                    } else {
                        items.get(i).setShowTop(false);
                        ArticleCommentEntity floatComment = adapter.getItem(i);
                        floatComment.setTopNum(floatComment.getTopNum() + items.size());
                        adapter.notifyItemChanged(i);
                    }
                }
                items.get(i).setTop(true);
            }
        } else {
            // History with nothing listed and nothing returned shows a single placeholder entity
            // flagged empty.
            if (adapter.getAllData().isEmpty() && items.isEmpty()) {
                ArticleCommentEntity empty = new ArticleCommentEntity();
                empty.setEmpty(true);
                adapter.addAll(Arrays.asList(new ArticleCommentEntity[]{
                        empty
                }));
                return;
            }
            // For the first item of a history page: if a top label is already shown, topNum is the
            // page size. Otherwise the label shows only when something is listed above it, and
            // topNum is answerNum minus the top comments.
            for (int i = 0; i < items.size(); i++) {
                if (i == 0) {
                    if (adapter.hasShowTopLabel()) {
                        items.get(i).setShowTop(false);
                        items.get(i).setTopNum(items.size());
                    } else {
                        if (adapter.getAllData().isEmpty()) {
                            items.get(i).setShowTop(false);
                        } else {
                            items.get(i).setShowTop(true);
                        }
                        items.get(i).setTopNum(recommendation.getAnswerNum() - adapter.countTopComments());
                    }
                }
                items.get(i).setTop(false);
            }
            // An empty history page hides the remaining-count card.
            if (items.isEmpty()) {
                statusCardView.setVisibility(View.GONE);
            }
        }
        adapter.addAll(items);
    }

    /**
     * loadMode follows the mode, 1 for refresh and 0 for history, and the page restarts at 0 in
     * both cases.
     */
    private void resetPaging(boolean isRefreshMode) {
        if (isRefreshMode) {
            loadMode = 1;
        } else {
            loadMode = 0;
        }
        pageIndex = 0;
        this.isRefreshMode = isRefreshMode;
    }

    private boolean isFirstPage() {
        return pageIndex == 0;
    }

    /**
     * clickPosition is saved for every click, because recordShare and onFollowResult use it
     * after their requests return.
     */
    @Override
    public void onClickLisntenCallBack(View v, int position, ArticleCommentEntity data) {
        clickPosition = position;
        // Dispatches on the tapped child's view id; any other id does nothing.
        switch (v.getId()) {
            case R.id.layout_like: {
                // 点赞或取消点赞
                if (!AppState.hasLoginCredentials()) {
                    showLoginDialog();
                    return;
                }
                toggleLike(data);
                break;
            }
            case R.id.layout_share: {
                Intent intent = new Intent(this, ProQuestionPostActivity.class);
                intent.putExtra("type", recommendation.getType());
                intent.putExtra("title", recommendation.getTitle());
                intent.putExtra("data", data);
                startActivity(intent);
                break;
            }
            // Flips the row's pan flag and has the adapter redraw that position.
            case R.id.tv_span: {
                adapter.getItem(position).setPan(!adapter.getItem(position).isPan());
                adapter.onRecyclerScrolled(mRecyclerView.getRecyclerView(), position);
                break;
            }
            case R.id.tv_follow: {
                // 关注用户
                if (!AppState.hasLoginCredentials()) {
                    showLoginDialog();
                    return;
                }
                toggleFollow(data);
                break;
            }
            // Anonymous authors open nothing; otherwise the profile opens with a flag telling
            // whether it belongs to the current user.
            case R.id.img_header: {
                if (data.getIsAnonymous() == 1) {
                    return;
                }
                String userId = String.valueOf(data.getUserId());
                boolean isThisMine = AppState.getUserId().equals(userId);
                DialogHelper.openPersonalCenter(this, userId, isThisMine, 10, 1);
                break;
            }
        }
    }

    /**
     * Sends the comment's current follow flag along with its author id.
     */
    private void toggleFollow(ArticleCommentEntity data) {
        ApiClient.getInstance().getService().toggleFollow(
                data.isFollow(),
                data.getUserId()
        ).subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(obj -> onFollowResult(data, obj), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        toast("关注出错");
                    }
                });
    }

    /**
     * A non-null result marks the comment followed, redraws the row at clickPosition with it as
     * payload, and syncs follow data.
     */
    private void onFollowResult(ArticleCommentEntity data, Object obj) throws Exception {
        if (obj != null) {
            toast("关注成功");
            data.setFollow(true);
            adapter.notifyItemChanged(clickPosition, data);

            syncFollow();
        }
    }

    /**
     * Sends the current star flag, code 8, the question id and the comment id as a string.
     */
    private void toggleLike(ArticleCommentEntity data) {
        ApiClient.getInstance().getService().toggleLike(
                data.isStar(),
                8,
                recommendation.getId(),
                String.valueOf(data.getId())
        ).subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(obj -> onLikeResult(data, obj), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (data.isStar()) {
                            toast("取消失败");
                        } else {
                            toast("点赞失败");
                        }
                    }
                });
    }

    /**
     * The new state is the opposite of the item's star flag and goes into starMap, not the item;
     * refreshLikeNums then applies it.
     */
    private void onLikeResult(ArticleCommentEntity data, Object obj) throws Exception {
        if (obj != null) {
            if (!data.isStar()) {
                starMap.put(data.getId(), true);
                toast("点赞成功");
            } else {
                starMap.put(data.getId(), false);
                toast("取消成功");
            }
            syncStar(8);
            refreshLikeNums();
        }
    }

    /**
     * Each listed comment whose star flag differs from starMap takes the map value and moves its
     * like count by one, so 5 likes going from unliked to liked becomes 6; only the changed rows
     * are redrawn.
     */
    private void refreshLikeNums() {
        List<ArticleCommentEntity> list = adapter.getAllData();
        for (int i = 0; i < list.size(); i++) {
            if (starMap.get(list.get(i).getId()) != list.get(i).isStar()) {
                list.get(i).setStar(starMap.get(list.get(i).getId()));
                if (starMap.get(list.get(i).getId())) {
                    list.get(i).setLikeNum(list.get(i).getLikeNum() + 1);
                } else {
                    list.get(i).setLikeNum(list.get(i).getLikeNum() - 1);
                }
                adapter.onRecyclerScrolled(mRecyclerView.getRecyclerView(), i);
            }
        }
    }

    /**
     * Resets paging, then reloads the question, stars and comments; showComments stops the spinner
     * when the first page arrives.
     */
    @Override
    public void onRefresh() {
        resetList();
        initData();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_recommendation_detail;
    }
}
