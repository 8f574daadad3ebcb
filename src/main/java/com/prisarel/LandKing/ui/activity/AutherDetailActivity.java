/*
 * Shows one author's column: the author id comes from the launching intent's data URI, the header
 * is filled from one author request, and the author's articles are paged into an EasyRecyclerView
 * adapter. initData drives both loads. It is re-run by pull-to-refresh (page reset to 0),
 * load-more (page incremented), the retry views and a new intent. mPage is the shared state that
 * decides whether loading, empty and error views appear and whether the adapter is cleared. The
 * subscribe button toggles the follow state through the API using mSubscribed, and bus events can
 * trigger a share report for the last clicked article.
 */
package com.prisarel.LandKing.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.adapter.AutherArticleAdapter;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.entity.AutherFollowEntity;
import com.prisarel.LandKing.entity.AuthorArticleEntity;
import com.prisarel.LandKing.event.EventBase;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.ImageLoader;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.GeneralPurposeEntity;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;


/**
 * 专栏详情
 */
public class AutherDetailActivity extends BaseActivity implements ItemClickCallback<AuthorArticleEntity>{
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.mRecyclerView)
    EasyRecyclerView mRecyclerView;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_signature)
    TextView mTvSignature;
    @BindView(R.id.tv_subscribe)
    TextView mTvSubscribe;
    @BindView(R.id.img_follow)
    ImageView mImFollow;
    @BindView(R.id.img_message)
    ImageView mImgMessage;
    @BindView(R.id.layout_follow)
    LinearLayout mLayoutFollow;
    @BindView(R.id.tv_artivle_num)
    TextView mTvArtivleNum;
    @BindView(R.id.tv_fans_name)
    TextView mTvArtivleName;
    @BindView(R.id.tv_collect_num)
    TextView mTvCollectNum;
    @BindView(R.id.tv_follow_name)
    TextView mTvCollectName;
    @BindView(R.id.tv_share_num)
    TextView mTvShareNum;
    @BindView(R.id.tv_top_name)
    TextView mTvShareName;
    @BindView(R.id.tv_borwse_num)
    TextView mTVvBorwseNum;
    @BindView(R.id.tv_notify_name)
    TextView mTVvBorwseName;
    @BindView(R.id.tv_abut)
    TextView mTvAbut;
    @BindView(R.id.layout_about)
    FrameLayout mLayoutAbout;
    @BindView(R.id.img_header)
    ImageView mImgHeader;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.appBar)
    AppBarLayout mAppBar;
    @BindView(R.id.layout_fans)
    ConstraintLayout mLayoutFans;

    @BindView(R.id.layout_follows)
    ConstraintLayout mLayoutFollows;

    @BindView(R.id.layout_top)
    ConstraintLayout mLayoutTop;

    @BindView(R.id.layout_notify)
    ConstraintLayout mLayoutNotify;

    @BindView(R.id.tv_article_num)
    TextView mTvArticleNum;

    @BindView(R.id.tv_collected_num)
    TextView mTvCollectedNum;

    /**
     * Created in initView with this activity as both context and item-click callback; it must
     * exist before bindEvents runs, because the load-more and error-footer streams attach to it.
     */
    private AutherArticleAdapter mAdapter;

    /**
     * Read from the "id" query parameter of the intent URI and sent unchanged to both getAuthor
     * and listUserArticles; a URI-less intent leaves the previous value, which is null on first
     * launch.
     */
    private String mAuthorId;

    /**
     * Zero-based article page. At 0 a load clears the adapter and may show the loading, empty or
     * error views; higher pages only append.
     */
    private int mPage = 0;

    /**
     * Set only by bindAuthor after a successful author load; until then subscribeAuthor returns
     * early.
     */
    private AutherFollowEntity mAuthor;

    /**
     * Follow state shown on the button, passed to toggleFollow with the author id, and flipped
     * only after a non-null reply.
     */
    private Boolean mSubscribed = false;

    /**
     * Adapter position of the last item whose child view was clicked; subscribeAuthorIfNeeded
     * reads the article at this position when it runs.
     */
    private int mPosition;

    @BindView(R.id.layout_article)
    LinearLayout mLayoutArticle;

    @BindView(R.id.img_point_fans)
    ImageView mImgPointFans;
    @BindView(R.id.tv_line1)
    TextView mTvLine1;
    @BindView(R.id.img_point_follow)
    ImageView mImgPointFollow;
    @BindView(R.id.tv_line2)
    TextView mTvLine2;
    @BindView(R.id.img_point_top)
    ImageView mImgPointTop;
    @BindView(R.id.tv_line3)
    TextView mTvLine3;
    @BindView(R.id.img_point_notify)
    ImageView mImgPointNotify;




    /**
     * A null data URI leaves mAuthorId untouched, but the toolbar title is set either way.
     */
    private void handleIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            mAuthorId = uri.getQueryParameter("id");
        }
        setToolBar(mToolbar, "专栏详情", false);
    }

    /**
     * Reuses this instance for a new URI: the id is re-read from the passed intent and both header
     * and list reload from page 0.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        mPage = 0;
        initData();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_author_detail;
    }

    /**
     * Hides the fans, follows, top and notify blocks with their dots and separator lines, and
     * shows the article, about and subscribe areas. bindEvents is called last because its streams
     * need mAdapter and mRecyclerView ready.
     */
    @Override
    public void initView() {
        handleIntent(getIntent());

        mAdapter = new AutherArticleAdapter(this,this);
        mRecyclerView.setAdapterWithProgress(mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mAdapter.setNoMore(R.layout.view_nomore);
        mLayoutFans.setVisibility(View.GONE);
        mLayoutFollows.setVisibility(View.GONE);
        mLayoutTop.setVisibility(View.GONE);
        mLayoutNotify.setVisibility(View.GONE);
        mImgPointFans.setVisibility(View.GONE);
        mImgPointFollow.setVisibility(View.GONE);
        mImgPointTop.setVisibility(View.GONE);
        mImgPointNotify.setVisibility(View.GONE);
        mTvLine1.setVisibility(View.GONE);
        mTvLine2.setVisibility(View.GONE);
        mTvLine3.setVisibility(View.GONE);
        mLayoutArticle.setVisibility(View.VISIBLE);

        mLayoutAbout.setVisibility(View.VISIBLE);
        mLayoutFollow.setVisibility(View.VISIBLE);
        mTvSubscribe.setVisibility(View.VISIBLE);
        mImFollow.setVisibility(View.GONE);
        mImgMessage.setVisibility(View.GONE);
        bindEvents();
    }

    /**
     * Every stream is bound until DESTROY and observed on the main thread, so callbacks touch
     * views only while the activity lives.
     */
    private void bindEvents() {
        // Pull-to-refresh restarts paging at 0; initData also reloads the author header.
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.<Boolean>constantSelector(true))
                .compose(this.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        mPage = 0;
                        initData();
                    }
                });
        // mPage is incremented before loading. If that page fails, the error-footer handler below
        // calls initData again with the same mPage, retrying that page.
        RxViews.loadMoreEvents(mAdapter, R.layout.view_loadmore)
                .compose(RxViews.<Boolean>constantSelector(false))
                .compose(this.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        mPage++;
                        initData();
                    }
                });
        // Reloads without changing mPage, and only when the emitted flag is true.
        RxViews.errorClickEvents(mAdapter, R.layout.view_error_loadmore)
                .compose(RxViews.<Boolean>constantSelector(false))
                .compose(this.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            initData();
                        }
                    }
                });


        // The retry button in the full-page error view reloads with the current mPage, which is 0
        // whenever the page-0 error handler showed that view.
        RxViews.errorViewClicks(mRecyclerView, R.id.tv_button_retry)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        initData();
                    }
                });

        // Clicks pass through ThrottleTransformer before subscribeAuthor, which itself does
        // nothing until the author has loaded.
        RxView.clicks(mTvSubscribe)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.<Object>create())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        subscribeAuthor();
                    }
                });

        mAdapter.setOnItemClickListener(position -> handleItemClick(position));

        // EventBase instances from the app-wide bus go through ThrottleTransformer and become a
        // Flowable that keeps only the latest item under backpressure; errors go to ErrorConsumer.
        EventBus.getInstance().observe(EventBase.class)
                .compose(ThrottleTransformer.<EventBase>create())
                .toFlowable(BackpressureStrategy.LATEST)
                .compose(this.<EventBase>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEvent,
                        new ErrorConsumer());
    }

    /**
     * Builds the route by formatting the article id into the URL template UrlRouter returns for
     * "articleDetail".
     */
    private void handleItemClick(int position) {
        AuthorArticleEntity entity = mAdapter.getItem(position);
        CommonUtils.openUri(this,  Uri.parse(String.format(UrlRouter.getUrl("articleDetail"), entity.getId())));
    }
    /**
     * isAssignableFrom passes when the class recorded by DialogHelper is this class or a subclass
     * of it. Any EventBase then reports a share for the article at mPosition.
     */
    private void onEvent(EventBase event) throws Exception{

        // only react to share events that were started from this screen
        if (this.getClass().isAssignableFrom(DialogHelper.getShareTargetClass()))
            AutherDetailActivity.this.subscribeAuthorIfNeeded();
    }


    /**
     * Sends shareContent with type 2, the id of the adapter item at mPosition and false; the reply
     * is discarded, and errors go to ErrorConsumer.
     */
    private void subscribeAuthorIfNeeded() {
        ApiClient.getInstance().getService().shareContent(2, mAdapter.getItem(mPosition).getId(),false)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.<Object>create())
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> ignoreResult(value), new ErrorConsumer());
    }

    /**
     * Logged-in users send the toggle request at once; everyone else gets the login dialog and no
     * request.
     */
    private void subscribeAuthor() {
        if (mAuthor == null) return;
        final boolean logged = AppState.hasLoginCredentials();
        if (logged) {
            subscribeAuthorRequest();
        } else {
            showLoginDialog();
        }
    }

    /**
     * On failure ErrorConsumer runs first, then the subscribe-error toast, and mSubscribed and the
     * button stay as they were.
     */
    private void subscribeAuthorRequest() {
        ApiClient.getInstance().getService().toggleFollow(mSubscribed, mAuthor.getId())
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.<Object>create())
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSubscribeResult, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        toast("订阅出错");
                    }
                });
    }



    /**
     * A non-null reply branches on the old state. Example: count 5 with mSubscribed false becomes
     * 6 with a success toast, while true gives 4. It then posts Integer 2 on the bus and calls
     * syncFollow. setSubscribed runs last, so the branch above still sees the pre-toggle value.
     */
    private void onSubscribeResult(Object value) throws Exception{
        if (value != null) {
            if (mSubscribed) {
                toast("取消成功");
                AppState.getUserInfo().setFfSubNum(AppState.getUserInfo().getFfSubNum() - 1);
            } else {
                toast("订阅成功");
                AppState.getUserInfo().setFfSubNum(AppState.getUserInfo().getFfSubNum() + 1);
            }
            EventBus.getInstance().post(new Integer(2));
            syncFollow();
            setSubscribed(!mSubscribed);
        }
    }

    /**
     * Runs on every initData call, including load-more pages, so the header is bound again each
     * time.
     */
    private void loadAuthorInfo() {
        ApiClient.getInstance().getService().getAuthor(mAuthorId)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.<AutherFollowEntity>create())
                .compose(this.<AutherFollowEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> onAuthorLoaded(entity), new ErrorConsumer());
    }

    private void onAuthorLoaded(AutherFollowEntity entity) throws Exception{
        bindAuthor(entity);
    }

    /**
     * Must run before any follow check, since isFollowed and subscribeAuthor read mAuthor. A
     * logged-out user always sees the unsubscribed button; a logged-in user's state comes from the
     * local follow list.
     */
    private void bindAuthor(AutherFollowEntity entity) {
        mAuthor = entity;
        ImageLoader.loadGif(this, mImgHeader, mAuthor.getAvatar());
        mTvName.setText(mAuthor.getNickName());
        mTvSignature.setText(mAuthor.getSignature());
        if (!AppState.hasLoginCredentials()) {
            setSubscribed(false);
        } else {
            loadFollowStatus();
        }
        mTvArticleNum.setText(CommonUtils.formatCompactCount(mAuthor.getFfArticleNum()));
        mTvCollectedNum.setText(CommonUtils.formatCompactCount(mAuthor.getFfCollectNum()));
        // Uses a placeholder intro when the author's intro is null or empty. Both prefixes are 7
        // characters, one with an ASCII colon and one with a full-width colon, which the spans
        // below rely on.
        String info = TextUtils.isEmpty( mAuthor.getFfIntroduction())? String.format("【专栏简介】:"+"%s", "作者暂无简介哦"):String.format("【专栏简介】："+"%s", mAuthor.getFfIntroduction());
        SpannableString str = new SpannableString(info);

        // Indices 0 to 6, the bracketed label and its colon, get main_color; index 7 to the end
        // gets text_color18.
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)),

                0, 7,

                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color18)),

                7,
                str.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAbut.setText(str);

        // "暂无段位" or "个人专栏" selects the personal-column badge; any other value, including null,
        // selects the enterprise badge.
        if ("暂无段位".equals(entity.getLevel1())||"个人专栏".equals(entity.getLevel1())){
            mTvLevel.setTextColor(getResources().getColor(R.color.text_color_3));
            mTvLevel.setText("个人专栏");
            mTvLevel.setBackgroundColor(getResources().getColor(R.color.bg_color_4));
        }else {
            mTvLevel.setTextColor(getResources().getColor(R.color.main_color));
            mTvLevel.setText("企业专栏");
            mTvLevel.setBackgroundColor(getResources().getColor(R.color.bg_color_5));
        }
    }

    /**
     * Reads the locally stored follow list and maps it to a flag for this author. If that fails,
     * ErrorConsumer runs and then the button falls back to unsubscribed.
     */
    private void loadFollowStatus() {
        DbService.shareInstance()
                .getFollowDataAsBlocking()
                .compose(this.<List<GeneralPurposeEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .map(result -> isFollowed(result))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(flag -> onFollowStateChanged(flag), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        setSubscribed(false);
                    }
                });
    }

    /**
     * Returns true at the first entry whose type id matches the author id by ==; an empty list
     * gives false.
     */
    private Boolean isFollowed(List<GeneralPurposeEntity> data) throws Exception{
        for (GeneralPurposeEntity entity : data) {
            if (entity.getTypeId() == mAuthor.getId()) return true;
        }
        return false;
    }


    private void onFollowStateChanged(Boolean result) throws Exception{
        setSubscribed(result);
    }

    /**
     * The only code that changes the subscribe button's text and colors, so mSubscribed and the
     * button always change together.
     */
    private void setSubscribed(Boolean subscribed) {
        mSubscribed = subscribed;
        if (subscribed){
            mTvSubscribe.setText("已订阅");
            mTvSubscribe.setTextColor(getResources().getColor(R.color.text_color18));
            mTvSubscribe.setBackgroundColor(getResources().getColor(R.color.bg_color_3));
        }else {
            mTvSubscribe.setText("+ 订阅专栏");
            mTvSubscribe.setTextColor(getResources().getColor(android.R.color.white));
            mTvSubscribe.setBackgroundColor(getResources().getColor(R.color.main_color));
        }

    }

    /**
     * The header and the current page load in parallel, and the loading view appears only for page
     * 0. Articles are requested with type 2, an empty string, the author id and mPage. A failure
     * shows the full error view only on page 0; on later pages the list is left as it is.
     */
    @Override
    public void initData() {
        if (mPage == 0) showLoadingView(mRecyclerView);
        loadAuthorInfo();
        ApiClient.getInstance().getService().listUserArticles(2, "",mAuthorId,mPage)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.<AuthorArticleEntity>create())
                .compose(this.<List<AuthorArticleEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> onArticlesLoaded(list), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (mPage == 0) mRecyclerView.showError();
                    }
                });


    }

    /**
     * On page 0 a null or empty list shows the empty view and returns without touching the
     * adapter, while a non-empty list replaces the old items. Later pages append whatever arrives.
     */
    private void onArticlesLoaded(List<AuthorArticleEntity> list) throws Exception{
        if (mPage == 0) {
            if (list == null || list.isEmpty()) {
                showEmptyView(mRecyclerView);
                return;
            } else {
                mAdapter.clear();
                showRecyclerView(mRecyclerView);
            }
        }
        mAdapter.addAll(list);
    }

    /**
     * mPosition is stored before the view check, so a later share event targets this item. Only
     * layout_share opens the share dialog, passing this class as the share target that onEvent
     * compares against.
     */
    @Override
    public void onClickLisntenCallBack(View view, int position, AuthorArticleEntity entity) {
        mPosition = position;
        if (view.getId() == R.id.layout_share) {
            DialogHelper.showShare(getSupportFragmentManager(), entity == null ? "" : entity.getTitle(), entity == null ? "" : entity.getDescription(), entity.getAvatar(), entity.getUrl(), this.getClass());
        }
    }

    /**
     * No-op consumer that discards the share report's reply.
     */
    private static void ignoreResult(Object value) throws Exception {}
}
