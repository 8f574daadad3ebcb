/*
 * Shows one article: an author bar, a header row whose WebView loads the article page, and a paged
 * comment list under it, plus like, collect, follow and share actions. An article id is read from
 * the intent, the article is fetched from the API with its follow flag filled from the local
 * database, and showArticle then builds the header and loads collect and like states. Comments
 * load only after the page finishes: onPageFinished posts a delayed message, and its handler
 * starts paging if the list is still empty. The paging fields page, pageSize and firstPage are
 * shared by loadComments, showComments, setFirstPage and resetPaging, and each Rx subscription is
 * bound to the DESTROY event.
 */
package com.prisarel.LandKing.ui.activity;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.ArticleCommentAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.entity.ArticleCommentEntity;
import com.prisarel.LandKing.entity.AuthorArticleEntity;
import com.prisarel.LandKing.event.CommentEvent;
import com.prisarel.LandKing.event.EventBase;
import com.prisarel.LandKing.listener.BaseItemView;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.listener.NoMoreListenerAdapter;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DateUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.widget.web.BaseWebChromeClient;
import com.prisarel.LandKing.widget.web.BaseWebViewClient;
import com.prisarel.LandKing.widget.web.JsBridge;
import com.prisarel.LandKing.widget.web.WebViewCallback;
import com.prisarel.LandKing.widget.web.X5ExtensionClient;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.ImageLoader;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.GeneralPurposeEntity;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements ItemClickCallback so the comment adapter reports taps on a row's like area, expand
 * toggle and avatar back to onClickLisntenCallBack.
 */
public class FishArticleDetailActivity extends BaseActivity implements ItemClickCallback<ArticleCommentEntity> {
    @BindView(R.id.img_header) ImageView mImgHeader;
    @BindView(R.id.tv_name) TextView mTvName;
    @BindView(R.id.img_vip) ImageView mImgVip;
    @BindView(R.id.tv_follow) TextView mTvFollow;
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.tv_content) TextView mTvContent;
    @BindView(R.id.img_start) ImageView mImgStart;
    @BindView(R.id.img_comment) ImageView mImgComment;
    @BindView(R.id.img_collect) ImageView mImgCollect;
    @BindView(R.id.tv_write_comment) TextView mTvWriteComment;
    @BindView(R.id.img_share) ImageView mImgShare;
    @BindView(R.id.recyclerView) EasyRecyclerView mRecyclerView;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.tv_time) TextView mTvTime;
    /**
     * Boxed flag that stays null until loadCollectState or a collect result assigns it through
     * applyCollectResult.
     */
    private Boolean collected;
    /**
     * Starts as AppState.faqUrl; showArticle replaces it with the article's URL before the header
     * row's setupWebView loads it.
     */
    private String url = AppState.faqUrl;
    /**
     * True during the first phase of paging, whose results showComments marks as top comments;
     * false once paging has moved on to the other comments.
     */
    private boolean firstPage = true;

    private AuthorArticleEntity article;
    /**
     * Created once by showEmptyFooter; the null check there keeps the footer from being added
     * twice.
     */
    private BaseItemView emptyHolder;

    private ArticleCommentAdapter commentAdapter;
    /**
     * Card inside nomoreView that shows how many comments are not top comments; showComments hides
     * or shows it.
     */
    private ViewGroup statusCard;
    private TextView commentNumView;
    /**
     * Inflated in bindListeners from view_nomore7 and installed by showArticle as the adapter's
     * no-more footer.
     */
    private View nomoreView;
    private WebViewCallback webCallback;
    private String articleId;
    /**
     * The next four fields are assigned only when the header row's onCreateView runs, so they are
     * null until then.
     */
    ViewGroup headerContainer;
    WebView webView;
    TextView viewCountView;
    ImageView starIcon;

    /**
     * Article id to liked flag, built from stored like rows; applyArticleStar adds false for an id
     * it lacks, so its get never yields null.
     */
    private HashMap<Integer, Boolean> articleStars;
    /**
     * Comment id to liked flag. loadStarStates fills it, applyCommentStars adds false for unseen
     * ids, and like results overwrite entries.
     */
    private HashMap<Integer, Boolean> commentStars;

    /**
     * Page index sent to listNewComments. Load-more raises it by one, and resetPaging and
     * setFirstPage put it back to 0.
     */
    private int page = 0;
    /**
     * Value sent as-is to listNewComments: 1 during the first phase and 0 after
     * setFirstPage(false).
     */
    private int pageSize = 1;

    @Override
    public int getLayout() {
        return R.layout.activity_fisharticle_detail1;
    }

    /**
     * The adapter is attached before bindListeners because the load-more and error streams hook
     * into it, and bindListeners inflates nomoreView before loadFromIntent's request can reach
     * showArticle, which installs that view.
     */
    @Override
    public void initView() {
        // Early copy of the article from the extras; initData reads it for the bottom star icon,
        // and onArticleLoaded later replaces it with the fetched one.
        article= (AuthorArticleEntity) getIntent().getSerializableExtra("data");
        setToolBar(mToolbar, "文章详情", false);
        commentAdapter = new ArticleCommentAdapter(this,this);
        mRecyclerView.setAdapter(commentAdapter);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager1);
        // Temporary no-more footer; showArticle swaps it for nomoreView with a click listener.
        commentAdapter.setNoMore(R.layout.view_nomore);
        mRecyclerView.getRecyclerView().setFocusable(false);
        mRecyclerView.getRecyclerView().setFocusableInTouchMode(false);
        mRecyclerView.getRecyclerView().setHasFixedSize(true);
        bindListeners();
        loadFromIntent(getIntent());
    }

    /**
     * A new intent sent to this instance fetches the article again; showArticle then rebuilds the
     * header row.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadFromIntent(intent);
    }

    /**
     * A URI's query id wins over the serialized extra. For example, a URI ending in ?id=42 gives
     * articleId "42". With neither present, articleId keeps its previous value and the request is
     * still made with it.
     */
    private void loadFromIntent(@NonNull Intent intent) {
        Uri data = intent.getData();
        if (data != null) {
            articleId = data.getQueryParameter("id");
        } else if (intent.getSerializableExtra("data") != null) {
            articleId = String.valueOf(((AuthorArticleEntity) intent.getSerializableExtra("data")).getId());
        }

        // fillFollowState does a blocking database read, so its map sits before observeOn and runs
        // on the io thread; only onArticleLoaded runs on the main thread.
        ApiClient.getInstance().getService().getArticle(articleId)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.<AuthorArticleEntity>create())
                .map(a -> fillFollowState(a))
                .compose(this.<AuthorArticleEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(a -> onArticleLoaded(a), new ErrorConsumer());
    }

    /**
     * A missing follow row counts as not followed; otherwise the row's own flag is copied onto the
     * article.
     */
    private static AuthorArticleEntity fillFollowState(AuthorArticleEntity article) throws Exception {
        GeneralPurposeEntity userFollow = DbService.shareInstance().getFollowDataByUserIdAsBlocking(article.getAuthor());
        article.setFollow(userFollow == null ? false : userFollow.isFollow());
        return article;
    }

    private void onArticleLoaded(AuthorArticleEntity article) throws Exception {
        this.article = article;
        showArticle();
    }

    /**
     * Returns early while nothing has loaded. Otherwise this sets the badge, follow button,
     * collect and like states, records the view and rebuilds the header row and the no-more
     * footer.
     */
    private void showArticle() {
        if (article == null) {
            return;
        }

        // Level 2 always gets the experience badge whatever the certification level. Other levels
        // show the tag badge unless the certification level is 0. For example, vipLevel 1 with
        // certVipLevel 3 shows the tag icon.
        if (article.getVipLevel() == 2) {
            mImgVip.setVisibility(View.VISIBLE);
            mImgVip.setImageResource(R.mipmap.ic_experiance);
        } else {
            if (article.getCertVipLevel() == 0) {
                mImgVip.setVisibility(View.GONE);
            } else {
                mImgVip.setVisibility(View.VISIBLE);
                mImgVip.setImageResource(R.mipmap.ic_tagv);
            }
        }
        url = article.getUrl();
        showFollowState(article.isFollow());
        // false means the collected state loaded from the database changes only the icon, not the
        // user's favourite count.
        loadCollectState(false);
        loadStarStates();
        recordView();
        // Tapping the no-more footer ends the first phase: setFirstPage(false) sets page 0 and
        // pageSize 0, then the other comments load.
        commentAdapter.setNoMore(nomoreView, new NoMoreListenerAdapter() {
            @Override
            public void onNoMoreClick() {
                setFirstPage(false);
                loadComments();
            }
        });
        // Clearing the headers first keeps a second showArticle call, for example from
        // onNewIntent, from stacking another header row.
        commentAdapter.removeAllHeader();
        commentAdapter.addHeader(new BaseItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View itemView = getLayoutInflater().inflate(R.layout.item_articleheader, mRecyclerView.getRecyclerView(), false);
                headerContainer = (ViewGroup) itemView.findViewById(R.id.layout_header);
                webView = (WebView) itemView.findViewById(R.id.webView);
                viewCountView = (TextView) itemView.findViewById(R.id.tv_view);
                starIcon = (ImageView) itemView.findViewById(R.id.star_icon);
                // The like states are applied to starIcon, so they are loaded once it is bound.
                loadArticleStars();
                // Forwards the header's share button to the bottom share button so both take the
                // same share path.
                itemView.findViewById(R.id.navigation).setOnClickListener((view) -> {
                    onShareClick(view);
                });

                // The header star shares onStarClick with the bottom star, and updateStarIcons
                // redraws both icons together.
                RxView.clicks(starIcon)
                        .compose(FishArticleDetailActivity.this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                        .compose(ThrottleTransformer.create())
                        .subscribe(new SimpleObserver<Object>() {

                            @Override
                            public void onNext(Object d) {
                                FishArticleDetailActivity.this.onStarClick();
                            }
                        });

                // Both calls use viewCountView and webView, which exist only once this header view
                // is inflated, so they must follow the findViewById calls.
                fillArticleInfo();
                setupWebView();
                return itemView;
            }

            private void onShareClick(View v) {
                mImgShare.performClick();
            }
        });
    }

    /**
     * Reports that the article was viewed. The response is handed to ignoreResult and discarded,
     * and errors go to ErrorConsumer.
     */
    private void recordView() {
        ApiClient.getInstance().getService().markArticleViewed(article.getId())
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.<Object>create())
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> ignoreResult(o), new ErrorConsumer());
    }

    private static void ignoreResult(Object o) throws Exception {
    }

    /**
     * Loads stored comment likes in the background. If the load fails, an empty map is set so
     * applyCommentStars still has a map to read.
     */
    private void loadStarStates() {
        DbService.shareInstance().getCommentStarDataByBiz(2)
                .subscribeOn(Schedulers.io())
                .compose(this.<List<GeneralPurposeEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .map((Function<List, HashMap>) list -> toCommentStarMap(list))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(map -> setCommentStars(map), new ErrorConsumer() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                        handleError((Throwable) throwable);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        commentStars = new HashMap<>();
                    }
                });
    }

    /**
     * Each stored row's typeId maps to true, so two rows with the same typeId leave one entry. An
     * empty list gives an empty map.
     */
    private static HashMap toCommentStarMap(List<GeneralPurposeEntity> list) throws Exception {
        HashMap map = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            map.put(list.get(i).getTypeId(), true);
        }
        return map;
    }

    private void setCommentStars(HashMap map) throws Exception {
        commentStars = map;
    }

    /**
     * Runs when the header is bound and again after a follow result. Success and failure both end
     * in applyArticleStar, which needs starIcon to be set.
     */
    private void loadArticleStars() {
        DbService.shareInstance().getStarDataByBiz(2)
                .subscribeOn(Schedulers.io())
                .compose(this.<List<GeneralPurposeEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .map((Function<List, HashMap>) list -> toArticleStarMap(list))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(map -> setArticleStars(map), new ErrorConsumer() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                        handleError((Throwable) throwable);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        articleStars = new HashMap<>();
                        applyArticleStar();
                    }
                });
    }

    /**
     * Same mapping as toCommentStarMap: every stored typeId maps to true.
     */
    private static HashMap toArticleStarMap(List<GeneralPurposeEntity> list) throws Exception {
        HashMap map = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            map.put(list.get(i).getTypeId(), true);
        }
        return map;
    }

    private void setArticleStars(HashMap map) throws Exception {
        articleStars = map;
        applyArticleStar();
    }

    /**
     * The client, callback and X5 extension are all attached before loadUrl, so onPageFinished
     * fires for this load. The extension is installed only when getX5WebViewExtension returns one.
     */
    private void setupWebView() {
        this.webCallback = new WebViewCallback(webView);
        webView.setWebViewCallbackClient(webCallback);
        webView.setWebViewClient(new BaseWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Loading comments waits for the page to finish, so the web content is in place
                // above them first.
                scheduleReload();
            }
        });
        webView.setOnLongClickListener((view) -> onWebViewLongClick(view));
        webView.setWebChromeClient(new BaseWebChromeClient());
        if (webView.getX5WebViewExtension() != null) {
            webView.getX5WebViewExtension().setWebViewClientExtension(new X5ExtensionClient(webCallback));
        }

        com.tencent.smtt.sdk.WebSettings wSet = webView.getSettings();
        wSet.setAllowFileAccess(true);
        wSet.setSupportZoom(false);
        wSet.setBuiltInZoomControls(false);
        wSet.setUseWideViewPort(true);
        wSet.setSupportMultipleWindows(false);
        wSet.setAppCacheEnabled(true);
        wSet.setDomStorageEnabled(true);
        wSet.setAllowFileAccess(true);
        wSet.setJavaScriptCanOpenWindowsAutomatically(true);
        wSet.setJavaScriptEnabled(true);
        wSet.setGeolocationEnabled(true);
        wSet.setCacheMode(1);
        wSet.setAppCacheMaxSize(Long.MAX_VALUE);
        wSet.setAppCachePath(getCacheDir().getAbsolutePath() + File.separator + "webViewCache");
        wSet.setDatabasePath(getCacheDir().getAbsolutePath() + File.separator + "databases");
        wSet.setGeolocationDatabasePath(getCacheDir().getAbsolutePath() + File.separator + "geolocation");
        wSet.setPluginState(WebSettings.PluginState.ON_DEMAND);
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);
        webView.setScrollContainer(false);
        // Cookies are synced before the page request is made.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
        // The user token, the user id and a fixed platform value are passed with the article URL.
        HashMap<String, String> header = new HashMap<>();
        header.put("_token", AppState.getToken());
        header.put("userId", AppState.getUserId());
        header.put("platform", "2");
        Logger.e(url);
        webView.loadUrl(url,header);
        // The bridge is exposed to page scripts under the name local_obj.
        webView.addJavascriptInterface(new JsBridge(), "local_obj");
    }

    /**
     * Returning false leaves the long press to the WebView's default handling.
     */
    private static boolean onWebViewLongClick(View view) {
        return false;
    }

    private void scheduleReload() {
        // Posts message 1 after 1000 ms. If the page finishes more than once, more messages are
        // posted, but handleMessage's empty-list check stops a repeat load once comments are
        // shown.
        messageHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Message 1 starts loading from the first phase, and only while the adapter holds no comments.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            if (commentAdapter.getAllData().isEmpty()) {
                resetPaging();
                loadComments();
            }
        }
    }

    /**
     * Returns paging to the first phase: clears the list, and sets page 0, firstPage true and
     * pageSize 1, matching setFirstPage(true).
     */
    private void resetPaging() {
        ArticleCommentAdapter articleCommentAdapter = this.commentAdapter;
        if (articleCommentAdapter != null) {
            articleCommentAdapter.clear();
        }
        page = 0;
        firstPage = true;
        pageSize = 1;
    }

    /**
     * Sets up the paging state and footer views, then binds each click and event stream. All
     * subscriptions end at DESTROY, and click streams pass through ThrottleTransformer.
     */
    private void bindListeners() {
        resetPaging();
        this.nomoreView = getLayoutInflater().inflate(R.layout.view_nomore7, mRecyclerView.getRecyclerView(), false);
        statusCard = (ViewGroup) nomoreView.findViewById(R.id.status_cardview);
        commentNumView = (TextView) nomoreView.findViewById(R.id.tv_comment_num);
        // Each load-more event advances page by one before fetching, so the request asks for the
        // next page.
        RxViews.loadMoreEvents(this.commentAdapter, R.layout.view_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {

                    @Override
                    public void onNext(Object o) {
                        onLoadMore((Boolean) o);
                    }

                    public void onLoadMore(Boolean d) {
                        page += 1;
                        loadComments();
                    }
                });
        // Tapping the load-more error view retries the current page, but only when the emitted
        // value is true.
        RxViews.errorClickEvents(this.commentAdapter, R.layout.view_error_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {

                    @Override
                    public void onNext(Object o) {
                        onErrorClick((Boolean) o);
                    }

                    public void onErrorClick(Boolean d) {
                        if (d) {
                            loadComments();
                        }
                    }
                });

        // Opens the author's personal center, passing whether the author is the logged-in user.
        // The name and VIP badge forward their clicks here.
        RxView.clicks(mImgHeader)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.<Object>create())
                .subscribe(new SimpleObserver<Object>() {

                    @Override
                    public void onNext(Object o) {
                        if (article == null) {
                            return;
                        }
                        DialogHelper.openPersonalCenter(FishArticleDetailActivity.this, String.valueOf(article.getAuthor()),
                                AppState.getUserId().equals(String.valueOf(article.getAuthor())), 2);
                    }
                });

        RxView.clicks(mTvName)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.<Object>create())
                .subscribe(new SimpleObserver<Object>() {

                    @Override
                    public void onNext(Object o) {
                        mImgHeader.performClick();
                    }
                });

        RxView.clicks(mImgVip)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.<Object>create())
                .subscribe(new SimpleObserver<Object>() {

                    @Override
                    public void onNext(Object o) {
                        mImgHeader.performClick();
                    }
                });

        // Posting needs login. The comment dialog returns the text as a CommentEvent, which the
        // stream below passes to postComment.
        RxView.clicks(this.mTvWriteComment)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.<Object>create())
                .subscribe(new SimpleObserver<Object>() {

                    @Override
                    public void onNext(Object o) {
                        if (!AppState.hasLoginCredentials()) {
                            showLoginDialog();
                            return;
                        }
                        DialogHelper.showComment(getSupportFragmentManager());
                    }
                });

        // Taken only while this screen is resumed, under the comment box that sent it.
        EventBus.getInstance()
                .observe(CommentEvent.class)
                .filter(event -> getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
                .compose(ThrottleTransformer.<CommentEvent>create())
                .toFlowable(BackpressureStrategy.LATEST)
                .compose(this.<CommentEvent>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(event -> onCommentEvent(event), new ErrorConsumer());

        // Bottom star; it shares onStarClick with the header star.
        RxView.clicks(this.mImgStart)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.<Object>create())
                .subscribe(new SimpleObserver<Object>() {

                    @Override
                    public void onNext(Object o) {
                        FishArticleDetailActivity.this.onStarClick();
                    }
                });

        RxView.clicks(this.mTvFollow)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.<Object>create())
                .subscribe(new SimpleObserver<Object>() {

                    @Override
                    public void onNext(Object o) {
                        toggleFollow();
                    }
                });

        RxView.clicks(this.mImgCollect)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.<Object>create())
                .subscribe(new SimpleObserver<Object>() {

                    @Override
                    public void onNext(Object o) {
                        toggleCollect();
                    }
                });

        // Scrolls the list down to the comments below the header.
        RxView.clicks(this.mImgComment)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.<Object>create())
                .subscribe(new SimpleObserver<Object>() {

                    @Override
                    public void onNext(Object o) {
                        scrollToComments();
                    }
                });

        RxView.clicks(this.mImgComment)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.<Object>create())
                .subscribe(new SimpleObserver<Object>() {

                    @Override
                    public void onNext(Object o) {
                        scrollToComments();
                    }
                });

        // Empty strings stand in for every field while the article has not loaded. The class is
        // passed along so onEventBase can tell whether a finished share came from this screen.
        RxView.clicks(this.mImgShare)
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.<Object>create())
                .subscribe(new SimpleObserver<Object>() {

                    @Override
                    public void onNext(Object o) {
                        DialogHelper.showShare(getSupportFragmentManager(),
                                FishArticleDetailActivity.this.article == null ? "" : article.getTitle(),
                                FishArticleDetailActivity.this.article == null ? "" : article.getDescription(),
                                FishArticleDetailActivity.this.article == null ? "" : article.getAvatar(),
                                FishArticleDetailActivity.this.article == null ? "" : article.getUrl(),
                                FishArticleDetailActivity.this.getClass());
                    }
                });

        // Any EventBase is throttled, kept latest-only under backpressure, and checked by
        // onEventBase.
        EventBus.getInstance()
                .observe(EventBase.class).compose(ThrottleTransformer.<EventBase>create())
                .toFlowable(BackpressureStrategy.LATEST)
                .compose(this.<EventBase>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(base -> onEventBase(base), new ErrorConsumer());
    }

    private void onCommentEvent(CommentEvent event) throws Exception {
        postComment(event);
    }

    /**
     * isAssignableFrom is true when the share target class is this activity's class or a subclass
     * of it. Only then is the share reported.
     */
    private void onEventBase(EventBase base) throws Exception {
        if (getClass()
                .isAssignableFrom(
                        DialogHelper.getShareTargetClass())) {
            shareArticle();
        }
    }

    /**
     * Targets the row after the header count; with one header that is adapter position 2.
     */
    private void scrollToComments() {
        mRecyclerView.getRecyclerView().smoothScrollToPosition(commentAdapter.getHeaderCount() + 1);
    }

    /**
     * Reports the share. On success onShareResult raises the local share count by one and redraws
     * the star icons.
     */
    private void shareArticle() {
        if (article == null) {
            return;
        }
        ApiClient.getInstance().getService()
                .shareContent(2, article.getId(), false)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.<Object>create())
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onShareResult(o), new ErrorConsumer());
    }

    private void onShareResult(Object o) throws Exception {
        article.setShareNum(article.getShareNum() + 1);
        updateStarIcons();
    }

    /**
     * Sends the current collected flag. onCollectResult flips it only when the service returns a
     * non-null result.
     */
    private void toggleCollect() {
        if (!AppState.hasLoginCredentials()) {
            showLoginDialog();
            return;
        }
        ApiClient.getInstance().getService()
                .toggleCollect(collected, article.getId(), 2)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.<Object>create())
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onCollectResult(o), new ErrorConsumer() {

                    @Override
                    public void accept(Object throwable) throws Exception {
                        handleError((Throwable) throwable);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        toast("收藏出错");
                    }
                });
    }

    /**
     * Passing true makes applyCollectResult also move the user's favourite count and post the
     * update event, and syncCollect(2) follows.
     */
    private void onCollectResult(Object o) throws Exception {
        if (o != null) {
            applyCollectResult(!collected, true);
            syncCollect(2);
        }
    }

    /**
     * Sends the current follow flag. The article's flag is flipped only in onFollowResult.
     */
    private void toggleFollow() {
        if (!AppState.hasLoginCredentials()) {
            showLoginDialog();
            return;
        }
        ApiClient.getInstance().getService()
                .toggleFollow(article.isFollow(), article.getAuthor())
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.<Object>create())
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onFollowResult(o), new ErrorConsumer() {

                    @Override
                    public void accept(Object throwable) throws Exception {
                        handleError((Throwable) throwable);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        toast("订阅出错");
                    }
                });
    }

    /**
     * The branch reads the flag before it is flipped: unfollowing lowers the subscription count by
     * one and following raises it. The flag is then flipped, redrawn, the article likes reloaded
     * and syncFollow called.
     */
    private void onFollowResult(Object o) throws Exception {
        if (o != null) {
            if (article.isFollow()) {
                toast("取消成功");
                AppState.getUserInfo().setFfSubNum(AppState.getUserInfo().getFfSubNum() - 1);
            } else {
                toast("订阅成功");
                AppState.getUserInfo().setFfSubNum(AppState.getUserInfo().getFfSubNum() + 1);
            }
            EventBus.getInstance().post(Integer.valueOf(2));
            article.setFollow(!article.isFollow());
            showFollowState(article.isFollow());
            loadArticleStars();
            syncFollow();
        }
    }

    /**
     * Needs article, articleStars and starIcon set. An id not in the map is added as false, then
     * copied onto the article and drawn.
     */
    private void applyArticleStar() {
        if (!articleStars.containsKey(article.getId())) {
            articleStars.put(article.getId(), false);
        }
        article.setStar(articleStars.get(article.getId()));
        updateStarIcons();
    }

    /**
     * Login is checked before any like request is sent.
     */
    private void onStarClick() {
        if (!AppState.hasLoginCredentials()) {
            showLoginDialog();
            return;
        }
        toggleStar();
    }

    /**
     * Sends the current like flag so the service can act on it. The flag flips only in
     * onStarResult.
     */
    private void toggleStar() {
        ApiClient.getInstance().getService()
                .toggleLikeSimple(article.isStar(), 2, article.getId())
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.<Object>create())
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onStarResult(result), new ErrorConsumer() {

                    @Override
                    public void accept(Object throwable) throws Exception {
                        handleError((Throwable) throwable);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        if (article.isStar()) {
                            toast("取消点赞失败");
                        } else {
                            toast("取消点赞失败");
                        }
                    }
                });
    }

    /**
     * The flag flips before the toast, so the success message follows the new state. A null result
     * leaves the state as it was and picks the failure message from the old state.
     */
    private void onStarResult(Object result) throws Exception {
        if (result != null) {
            article.setStar(!article.isStar());
            syncStar(2);
            if (article.isStar()) {
                toast("点赞成功");
            } else {
                toast("取消成功");
            }
            updateStarIcons();
        } else {
            if (article.isStar()) {
                toast("取消失败");
            } else {
                toast("点赞失败");
            }
        }
    }

    /**
     * A loading dialog is shown before the request. onCommentPosted dismisses it on success and
     * handleError on failure.
     */
    private void postComment(CommentEvent event) {
        DialogHelper.showLoading(getSupportFragmentManager());
        ApiClient.getInstance().getService()
                .addComment(article.getId(), event.getComment(), 2, false)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.<Object>create())
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onCommentPosted(o), new ErrorConsumer() {

                    @Override
                    public void accept(Object throwable) throws Exception {
                        handleError((Throwable) throwable);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        DialogHelper.dismissLoading();
                    }
                });
    }

    /**
     * Success restarts paging from the first phase so the list is rebuilt with the new comment in
     * it.
     */
    private void onCommentPosted(Object o) throws Exception {
        DialogHelper.dismissLoading();
        if (o != null) {
            toast("评论成功");
            resetPaging();
            loadComments();
        }
    }

    /**
     * Fills the author bar and header texts, and needs viewCountView bound. The time is parsed
     * with a full date-time pattern and shown as date only. The loading dialog stays up until
     * onCommentsLoaded or a comment-load error dismisses it.
     */
    private void fillArticleInfo() {
        mTvTitle.setText(article.getTitle());
        mTvContent.setText(article.getDescription());
        mTvTime.setText(DateUtils.formatMillis(DateUtils.parseDateMillis(article.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"));
        ImageLoader.loadGif(this, mImgHeader, article.getAvatar());
        mTvName.setText(article.getNickName());
        viewCountView.setText(String.format("%s 热度", CommonUtils.formatCompactCount(article.getScore())));
        DialogHelper.showLoading(getSupportFragmentManager(), false, "正在加载...");
    }

    /**
     * Sets both the header star and the bottom star from the article's flag, so starIcon must
     * already be bound.
     */
    private void updateStarIcons() {
        if (article.isStar()) {
            starIcon.setImageResource(R.mipmap.icon_star);
            mImgStart.setImageResource(R.mipmap.icon_star);
        } else {
            starIcon.setImageResource(R.mipmap.icon_unstar);
            mImgStart.setImageResource(R.mipmap.icon_unstar);
        }
    }

    /**
     * Only the bottom star is set here, from the article passed in the extras. Nothing happens
     * when there is none.
     */
    @Override
    public void initData() {
        if (article == null) {
            return;
        }
        if (article.isStar()) {
            mImgStart.setImageResource(R.mipmap.icon_star);
        } else {
            mImgStart.setImageResource(R.mipmap.icon_unstar);
        }
    }

    /**
     * Reads the stored collect rows and marks the article collected if its id is among them. On
     * error it shows not collected without changing any counter.
     */
    private void loadCollectState(boolean animation) {
        DbService.shareInstance()
                .getCollectDataByBiz(2)
                .compose(this.<List<GeneralPurposeEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .map((Function<List, Boolean>) list -> containsArticle(list))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> setCollected(animation, b), new ErrorConsumer() {

                    @Override
                    public void accept(Object throwable) throws Exception {
                        handleError((Throwable) throwable);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        FishArticleDetailActivity.this.applyCollectResult(false, false);
                    }
                });
    }

    /**
     * Returns true on the first typeId equal to the article id. An empty list gives false.
     */
    private Boolean containsArticle(List<GeneralPurposeEntity> itemList) throws Exception {
        for (GeneralPurposeEntity item : itemList) {
            if (item.getTypeId() == article.getId()) {
                return true;
            }
        }
        return false;
    }

    private void setCollected(boolean animation, Boolean collected) throws Exception {
        applyCollectResult(collected, animation);
    }

    /**
     * Despite its name, animation decides whether counters change. When true, the user's favourite
     * count moves by one toward the new state and Integer 2 is posted on the event bus. Loads from
     * the database pass false, so they change only the icon.
     */
    private void applyCollectResult(Boolean collected, boolean animation) {
        this.collected = collected;
        if (this.collected) {
            mImgCollect.setImageResource(R.mipmap.ic_collected);
        } else {
            mImgCollect.setImageResource(R.mipmap.ic_uncollect2);
        }
        if (animation) {
            if (this.collected) {
                AppState.getUserInfo().setFfFavNum(AppState.getUserInfo().getFfFavNum() + 1);
            } else {
                AppState.getUserInfo().setFfFavNum(AppState.getUserInfo().getFfFavNum() - 1);
            }
            EventBus.getInstance().post(Integer.valueOf(2));
        }
    }

    /**
     * Does nothing until the article is known. filterNewComments runs before observeOn, while
     * applyCommentStars runs on the main thread after it and reads commentStars, which
     * loadStarStates fills.
     */
    private void loadComments() {
        if (article == null) {
            return;
        }
        ApiClient.getInstance().getService()
                .listNewComments(article.getId(), page, 2, pageSize)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.<ArticleCommentEntity>create())
                .compose(this.<List<ArticleCommentEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .map(list -> filterNewComments(list))
                .observeOn(AndroidSchedulers.mainThread())
                .map(list -> applyCommentStars(list))
                .subscribe(list -> onCommentsLoaded(list), new ErrorConsumer() {

                    @Override
                    public void accept(Object throwable) throws Exception {
                        handleError((Throwable) throwable);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        DialogHelper.dismissLoading();
                    }
                });
    }

    /**
     * Drops any comment whose id the adapter already holds. For example, if the adapter holds ids
     * 5 and 7 and the response has 5 and 8, only 8 is kept. The order of the response is
     * preserved.
     */
    private List filterNewComments(List<ArticleCommentEntity> list) throws Exception {
        List<ArticleCommentEntity> newList = new ArrayList<>();
        // skip comments the adapter already shows
        List<ArticleCommentEntity> temp = commentAdapter.getAllData();

        for (ArticleCommentEntity comment : list) {
            boolean equal = true;
            for (ArticleCommentEntity comment1 : temp) {
                if (comment.getId() == comment1.getId()) {
                    equal = false;
                }
            }
            if (equal) {
                newList.add(comment);
            }
        }
        return newList;
    }

    /**
     * Comments with no entry in commentStars are added as not liked, so each returned row has a
     * map entry that syncCommentLikes can read.
     */
    private List applyCommentStars(List<ArticleCommentEntity> list) throws Exception {
        for (ArticleCommentEntity item : list) {
            if (!commentStars.containsKey(item.getId())) {
                commentStars.put(item.getId(), false);
            }
            item.setStar(commentStars.get(item.getId()));
        }
        return list;
    }

    /**
     * Also dismisses the loading dialog opened by fillArticleInfo or postComment.
     */
    private void onCommentsLoaded(List<ArticleCommentEntity> list) throws Exception {
        showComments(list);
        DialogHelper.dismissLoading();
    }

    /**
     * Lays out the two phases. Top comments come from the first phase; the other comments come
     * later, and a count of them shows on the status card.
     */
    private void showComments(List<ArticleCommentEntity> list) {
        // Page 0 of the first phase replaces the list, so a reload starts again from the top.
        if (isFirstPage() && firstPage) {
            commentAdapter.clear();
            mRecyclerView.scrollToPosition(0);
        }

        if (firstPage) {
            // With no top comments and an empty list, this moves straight to the second phase.
            // With earlier rows, the card shows commentNum minus top count: for example, 10 minus
            // 3 shows 7.
            if (list.isEmpty()) {
                if (commentAdapter.getAllData().isEmpty()) {
                    setFirstPage(false);
                    loadComments();
                    return;
                }
                commentAdapter.appendNewComments(list);
                if (article.getCommentNum() - commentAdapter.getTopCount() > 0) {
                    statusCard.setVisibility(View.VISIBLE);
                    commentNumView.setText(String.format("其他评论\t\t%s", CommonUtils.formatCompactCount(article.getCommentNum() - commentAdapter.getTopCount())));
                } else {
                    statusCard.setVisibility(View.GONE);
                }
                return;
            }
            // Only the first new item is handled specially. With an empty list, it shows the top
            // header with topNum equal to the batch size. Otherwise the existing first row's
            // topNum grows by the batch size, for example from 2 to 5 for a batch of 3. Every item
            // in the batch is marked top.
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    if (commentAdapter.getAllData().isEmpty()) {
                        list.get(i).setShowTop(true);
                        list.get(i).setTopNum(list.size());
                    } else {
                        list.get(i).setShowTop(false);
                        ArticleCommentEntity t = commentAdapter.getItem(i);
                        t.setTopNum(t.getTopNum() + list.size());
                        commentAdapter.notifyItemChanged(i);
                    }
                }
                list.get(i).setTop(true);
            }
        } else {
            // With nothing shown and nothing returned, the empty-comment footer is shown instead
            // of any rows.
            if (commentAdapter.getAllData().isEmpty() && list.isEmpty()) {
                showEmptyFooter();
                return;
            }

            // If a row already shows the header, the first new item gets no header and topNum
            // equal to the batch size. Otherwise it shows the header only when rows exist, and
            // topNum is commentNum minus the top count. Items are marked not top.
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    if (commentAdapter.hasShowTopItem()) {
                        list.get(i).setShowTop(false);
                        list.get(i).setTopNum(list.size());
                    } else {
                        if (commentAdapter.getAllData().isEmpty()) {
                            list.get(i).setShowTop(false);
                        } else {
                            list.get(i).setShowTop(true);
                        }
                        list.get(i).setTopNum(article.getCommentNum() - commentAdapter.getTopCount());
                    }
                }
                list.get(i).setTop(false);
            }

            // An empty page in the second phase hides the other-comments card.
            if (list.isEmpty()) {
                statusCard.setVisibility(View.GONE);
            }
        }
        commentAdapter.appendNewComments(list);
    }

    /**
     * Both phases restart at page 0. Only pageSize and firstPage differ between them: 1 and true,
     * or 0 and false.
     */
    private void setFirstPage(boolean first) {
        if (first) {
            pageSize = 1;
        } else {
            pageSize = 0;
        }
        this.page = 0;
        this.firstPage = first;
    }

    /**
     * True only for page index 0, whatever phase firstPage says.
     */
    private boolean isFirstPage() {
        return page == 0;
    }

    /**
     * The footer shows a no-comments text. Its icon is hidden, so its click, which forwards to the
     * write-comment button, fires only if the icon is made visible.
     */
    private void showEmptyFooter() {
        if (emptyHolder == null) {
            emptyHolder = new BaseItemView() {

                @Override
                public View onCreateView(ViewGroup parent) {
                    View itemView = getLayoutInflater().inflate(R.layout.view_empty, mRecyclerView.getRecyclerView(), false);
                    TextView emptyContentView = (TextView) itemView.findViewById(R.id.tv_empty_content);
                    emptyContentView.setText("暂无评论");
                    ImageView emptyIcon = (ImageView) itemView.findViewById(R.id.img_empty_content);
                    emptyIcon.setImageResource(R.mipmap.ic_write_answer);
                    emptyIcon.setVisibility(View.GONE);
                    emptyContentView.setVisibility(View.VISIBLE);
                    RxView.clicks(emptyIcon)
                            .compose(FishArticleDetailActivity.this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                            .compose(ThrottleTransformer.<Object>create())
                            .subscribe(new SimpleObserver<Object>() {

                                @Override
                                public void onNext(Object d) {
                                    FishArticleDetailActivity.this.mTvWriteComment.performClick();
                                }
                            });
                    return itemView;
                }
            };
            commentAdapter.addFooter(emptyHolder);
        }
    }

    /**
     * The boxed flag is unboxed by the if check. Followed and not-followed each get their own
     * text, color and background.
     */
    private void showFollowState(Boolean  isFollow) {
        if (isFollow) {
            mTvFollow.setText("+已订阅");
            mTvFollow.setTextColor(getResources().getColor(R.color.text_color4));
            mTvFollow.setBackground(getResources().getDrawable(R.drawable.shape_gray1));
        } else {
            mTvFollow.setText("+订阅专栏");
            mTvFollow.setTextColor(getResources().getColor(R.color.main_color));
            mTvFollow.setBackground(getResources().getDrawable(R.drawable.shape_gray8));
        }
    }

    /**
     * Liking needs login. Tapping tv_span flips the row's expand flag and asks the adapter to
     * redraw that position. The avatar opens the commenter's personal center.
     */
    @Override
    public void onClickLisntenCallBack(View view, int position, ArticleCommentEntity data) {
        switch (view.getId()) {
            case R.id.layout_like:
                if (!AppState.hasLoginCredentials()) {
                    showLoginDialog();
                    return;
                }
                toggleCommentLike(data);
                break;
            case R.id.tv_span:
                commentAdapter.getItem(position).setPan(!commentAdapter.getItem(position).isPan());
                commentAdapter.onRecyclerScrolled(mRecyclerView.getRecyclerView(), position);
                break;
            case R.id.img_header:
                DialogHelper.openPersonalCenter(this, String.valueOf(data.getUserId()),
                        AppState.getUserId().equals(String.valueOf(data.getUserId())), 10);
                break;
        }
    }

    /**
     * Sends the row's current like flag, the article id and the comment id. The map and the row
     * change only in onCommentLikeResult.
     */
    private void toggleCommentLike(ArticleCommentEntity data) {
        ApiClient.getInstance().getService()
                .toggleLike(data.isStar(), 2, article.getId(), String.valueOf(data.getId()))
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.<Object>create())
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onCommentLikeResult(data, o), new ErrorConsumer() {

                    @Override
                    public void accept(Object throwable) throws Exception {
                        handleError((Throwable) throwable);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        if (data.isStar()) {
                            toast("取消点赞失败");
                        } else {
                            toast("取消点赞失败");
                        }
                    }
                });
    }

    /**
     * The row's old flag decides the new map value. syncCommentLikes then brings each row in line
     * with the map, so the tapped row's flag and count change there.
     */
    private void onCommentLikeResult(ArticleCommentEntity data, Object o) throws Exception {
        if (o != null) {
            if (!data.isStar()) {
                commentStars.put(data.getId(), true);
                toast("点赞成功");
            } else {
                commentStars.put(data.getId(), false);
                toast("取消成功");
            }
            syncStarWithSub(2, 2);
            syncCommentLikes();
        }
    }

    /**
     * Each row whose flag differs from its map entry takes the map value, and its like count moves
     * by one in that direction. For example, a not-liked row with 4 likes whose entry is true
     * becomes liked with 5. The row is then redrawn.
     */
    private void syncCommentLikes() {
        List<ArticleCommentEntity> itemList = commentAdapter.getAllData();
        for (int i = 0; i < itemList.size(); i++) {
            if (commentStars.get(itemList.get(i).getId()) != itemList.get(i).isStar()) {
                itemList.get(i).setStar(commentStars.get(itemList.get(i).getId()));
                if (commentStars.get(itemList.get(i).getId())) {
                    itemList.get(i).setLikeNum(itemList.get(i).getLikeNum() + 1);
                } else {
                    itemList.get(i).setLikeNum(itemList.get(i).getLikeNum() - 1);
                }
                commentAdapter.onRecyclerScrolled(mRecyclerView.getRecyclerView(), i);
            }
        }
    }
    /**
     * webView stays null if the header row was never created. Its teardown is wrapped so a failure
     * is only logged and super.onDestroy still runs.
     */
    @Override
    protected void onDestroy() {
        try {
            if (webView != null) {
                webView.getSettings().setBuiltInZoomControls(true);
                webView.setVisibility(View.GONE);
                if (webView != null) {
                    webView.removeAllViews();
                    webView.destroy();
                }
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        super.onDestroy();
    }
}
