/*
 * Builds a tab of followed content in six sections: followed authors, recent articles, short
 * videos, answers, industry demand cards and job cards, each with its own adapter and
 * RecyclerView. When the fragment becomes visible, setUserVisibleHint loads any section whose
 * adapter is still empty, and pull-to-refresh reloads all six after a 100 ms delay. Each load
 * sends its request on the io scheduler, trims the list or marks local star state, then fills the
 * adapter on the main thread and calls refreshVisibility, which sets the has* flags and switches
 * between the content and empty layouts. Click callbacks open UrlRouter pages, start chats or
 * toggle stars, and many check login first. currentPosition and currentAnswer carry the tapped row
 * into the star and share-count replies, and every subscription ends at DESTROY_VIEW.
 */
package com.prisarel.LandKing.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.FishAutherAdapter;
import com.prisarel.LandKing.adapter.FishCollsAdapter;
import com.prisarel.LandKing.adapter.FollowShortVideoAdapter;
import com.prisarel.LandKing.adapter.IndustryChainAdapter;
import com.prisarel.LandKing.adapter.LookJobAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseFragment;
import com.prisarel.LandKing.entity.ArticleCommentEntity;
import com.prisarel.LandKing.entity.AutherFollowEntity;
import com.prisarel.LandKing.entity.AuthorArticleEntity;
import com.prisarel.LandKing.entity.IndustryChainListEntity;
import com.prisarel.LandKing.entity.MyPositionEntity;
import com.prisarel.LandKing.entity.PopularRecommendationEntity;
import com.prisarel.LandKing.entity.ShortVideoEntity;
import com.prisarel.LandKing.event.EventBase;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.listener.NoMoreListenerAdapter;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.ui.activity.ChatMessageActivity;
import com.prisarel.LandKing.ui.activity.ProQuestionPostActivity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DateUtils;
import com.prisarel.LandKing.utils.DensityUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.LandKing.widget.cardswipe.CardSwipeCallback;
import com.prisarel.LandKing.widget.cardswipe.OverLayCardLayoutManager;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.GeneralPurposeEntity;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 关注内容
 */
public class FollowFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ItemClickCallback {
    /**
     * Becomes visible only when the article list comes back with exactly three items (see
     * limitArticleList). A throttled tap opens the ffFollowArticle route.
     */
    @BindView(R.id.tv_subscribe_more)
    TextView mTvSubscribeMore;

    /**
     * The refreshing state is cleared by refreshVisibility after a successful show, or by any
     * load's error handler, whichever runs first.
     */
    @BindView(R.id.mSwipeLayout)
    SwipeRefreshLayout mSwipeLayout;

    /**
     * Horizontal list of followed authors backed by authorAdapter. Its wrapper is
     * mLayoutSubscribe.
     */
    @BindView(R.id.header_recyclerView)
    RecyclerView mHeaderRecyclerView;
    /**
     * Wrapper of the author list. It is hidden at start and set from hasAuthors in
     * refreshVisibility, and also hidden directly on an empty or failed author load.
     */
    @BindView(R.id.layout_subscribe)
    ViewGroup mLayoutSubscribe;
    /**
     * Wrapper of the article list (mRecyclerView2), switched by hasCollections.
     */
    @BindView(R.id.layout_recentupdate)
    ViewGroup mLayoutRecentupdate;
    /**
     * Wrapper of the short video list (mRecyclerView3), switched by hasVideos.
     */
    @BindView(R.id.layout_package_root)
    ViewGroup mLayoutPackageRoot;
    /**
     * Article list backed by collectionAdapter. It is only ever given at most three items.
     */
    @BindView(R.id.recyclerView2)
    RecyclerView mRecyclerView2;
    /**
     * Short video list backed by videoAdapter. It holds at most ten rows.
     */
    @BindView(R.id.recyclerView3)
    RecyclerView mRecyclerView3;
    /**
     * Answer list backed by answerAdapter. It shares its divider decoration with the video list.
     */
    @BindView(R.id.recyclerView4)
    RecyclerView mRecyclerView4;
    /**
     * Industry demand cards, stacked by OverLayCardLayoutManager and reordered by swipes.
     */
    @BindView(R.id.recyclerView5)
    RecyclerView mRecyclerView5;
    /**
     * Job cards, stacked and swiped the same way as the industry cards.
     */
    @BindView(R.id.recyclerView6)
    RecyclerView mRecyclerView6;
    /**
     * A throttled tap opens the cnFollowDemand route.
     */
    @BindView(R.id.tv_demand_more)
    TextView mTvDemandMore;
    /**
     * Not touched by refreshVisibility. Only showDemands and the loadDemands error handler show or
     * hide it, and only while demandPage is 0.
     */
    @BindView(R.id.layout_demand)
    LinearLayout mLayoutDemand;
    /**
     * Shown, and mLayoutContent hidden, only when refreshVisibility finds all six adapters empty.
     */
    @BindView(R.id.layout_empty)
    LinearLayout mLayoutEmpty;
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;
    /**
     * Wrapper of the answer list, switched by hasAnswers.
     */
    @BindView(R.id.layout_answer_root)
    ViewGroup mLayoutAnswerRoot;
    /**
     * Job section wrapper, handled like mLayoutDemand but keyed on hrPage.
     */
    @BindView(R.id.layout_hrd)
    LinearLayout mLayoutHrd;
    /**
     * A throttled tap opens the cnFollowHrd route.
     */
    @BindView(R.id.tv_hrd_more)
    TextView mTvHrdMore;
    /**
     * Also clicked from code when the last answer row is tapped, so that path goes through the
     * same throttled stream.
     */
    @BindView(R.id.tv_answer_more)
    TextView mTvAnswerMore;
    /**
     * Also clicked from code when the last video row is tapped. It opens the shortVideo route
     * formatted with 1 and an empty string.
     */
    @BindView(R.id.tv_shortvideo_more)
    TextView mTvShortvideoMore;

    /**
     * Its items are checked as AuthorArticleEntity before use. countArticleView indexes it with
     * currentPosition.
     */
    private FishCollsAdapter collectionAdapter;
    private FishAutherAdapter authorAdapter;
    /**
     * Both this adapter and answerAdapter use the fragment as their callback, so
     * onClickLisntenCallBack receives taps from video and answer rows alike.
     */
    private FollowShortVideoAdapter videoAdapter;
    private FollowShortVideoAdapter answerAdapter;
    private IndustryChainAdapter industryAdapter;
    private LookJobAdapter jobAdapter;

    /**
     * Inflated once in bindListeners and attached as the author list's no-more footer only when
     * more than ten follows arrive.
     */
    private View noMoreView;
    /**
     * Written by onArticleClick, the industry card callbacks and onClickLisntenCallBack (answer
     * and video rows), so it holds the position from whichever of them ran last. countArticleView
     * indexes its own adapter with it; the star and industry view replies get their position
     * passed in.
     */
    private int currentPosition;
    /**
     * The answer last opened, shared, starred or whose avatar was tapped. toggleArticleStar reads
     * its id when sending the request.
     */
    private PopularRecommendationEntity currentAnswer;

    /**
     * These six flags are recomputed on every refreshVisibility call and are read only there.
     */
    private boolean hasAuthors = false;
    private boolean hasCollections = false;
    private boolean hasVideos = false;
    private boolean hasAnswers = false;
    private boolean hasIndustry = false;
    private boolean hasJobs = false;

    /**
     * Page sent to listFollowedChains. At 0, showDemands replaces the cards and hides the section
     * on an empty result. Any other value appends and shows a toast on an empty page.
     */
    private int demandPage = 0;
    /**
     * Same paging role as demandPage, for listFollowedHrPosts and showHrs.
     */
    private int hrPage = 0;
    /**
     * Kept as fields. Each is attached through its own ItemTouchHelper in initCardLists.
     */
    private CardSwipeCallback industrySwipeHelper;
    private CardSwipeCallback jobSwipeHelper;

    @Override
    public int getLayoutId() {
        // Layout inflated by BaseFragment. The views bound above must exist in it.
        return R.layout.fragment_follow;
    }

    @Override
    public void initViews() {
        // The fragment is its own refresh listener; see onRefresh.
        mSwipeLayout.setOnRefreshListener(this);
        // The spinner scales in and travels from -20 px to 100 px, per
        // setProgressViewOffset(scale, start, end).
        mSwipeLayout.setProgressViewOffset(true, -20, 100);
        mSwipeLayout.setColorSchemeResources(R.color.main_color);
        // Content shows, and the empty view stays hidden, until the first refreshVisibility call
        // decides.
        mLayoutEmpty.setVisibility(View.GONE);
        mLayoutContent.setVisibility(View.VISIBLE);

        // All six section wrappers start hidden and are revealed only once their data has arrived.
        mLayoutSubscribe.setVisibility(View.GONE);
        mLayoutRecentupdate.setVisibility(View.GONE);
        mLayoutPackageRoot.setVisibility(View.GONE);
        mLayoutAnswerRoot.setVisibility(View.GONE);
        mLayoutDemand.setVisibility(View.GONE);
        mLayoutHrd.setVisibility(View.GONE);

        // Created here, before bindListeners, which sets its item click listener and no-more
        // footer.
        authorAdapter = new FishAutherAdapter(activity, true);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHeaderRecyclerView.setLayoutManager(manager);
        mHeaderRecyclerView.setAdapter(authorAdapter);

        // Handles only share and avatar taps on article rows. Other view ids fall through to the
        // no-op default.
        collectionAdapter = new FishCollsAdapter(activity, new ItemClickCallback() {
            @Override
            public void onClickLisntenCallBack(View view, int position, Object obj) {
                switch (view.getId()) {
                    case R.id.img_share:
                        if (obj instanceof AuthorArticleEntity) {
                            AuthorArticleEntity articleEntity = (AuthorArticleEntity) obj;
                            // Opens the share sheet with this fragment's class. onUserEvent later
                            // tests DialogHelper.getShareTargetClass() against this same class
                            // before counting a share.
                            DialogHelper.showShare(getChildFragmentManager(),
                                    articleEntity == null ? "" : articleEntity.getTitle(),
                                    articleEntity == null ? "" : articleEntity.getDescription(),
                                    articleEntity.getAvatar(),
                                    articleEntity.getUrl(),
                                    FollowFragment.this.getClass());
                        }
                        break;
                    case R.id.img_userheader:

                        if (obj instanceof AuthorArticleEntity) {
                            AuthorArticleEntity md = (AuthorArticleEntity) obj;
                            // Opens the article author's personal center with the self flag false
                            // and 2.
                            DialogHelper.openPersonalCenter(activity, String.valueOf(md.getAuthor()), false, 2);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        mRecyclerView2.setAdapter(collectionAdapter);

        // The fragment's onClickLisntenCallBack handles share, star and avatar taps for this list.
        videoAdapter = new FollowShortVideoAdapter(activity, this);
        // White divider of height 0 with 15 dp left and right padding, converted to pixels for
        // this screen's density.
        DividerDecoration itemDecoration = new DividerDecoration(getContext().getResources().getColor(android.R.color.white), 0, DensityUtils.dp2px(getContext(), 15.0F), DensityUtils.dp2px(getContext(), 15.0F));
        // No divider is drawn after the final row.
        itemDecoration.setDrawLastItem(false);
        mRecyclerView3.addItemDecoration(itemDecoration);
        mRecyclerView3.setAdapter(videoAdapter);

        answerAdapter = new FollowShortVideoAdapter(activity, this);
        // The same decoration object is reused, so both lists space their rows alike.
        mRecyclerView4.addItemDecoration(itemDecoration);
        mRecyclerView4.setAdapter(answerAdapter);

        // Runs before bindListeners so every adapter exists when the listeners and the footer view
        // are set.
        initCardLists();
        bindListeners();
    }

    private void initCardLists() {


        // Stacks the industry cards on top of each other rather than listing them.
        mRecyclerView5.setLayoutManager(new OverLayCardLayoutManager(activity));
        // The click object is cast without a check, so this adapter must only pass
        // IndustryChainListEntity items.
        industryAdapter = new IndustryChainAdapter(activity, new ItemClickCallback() {
            @Override
            public void onClickLisntenCallBack(View view, int position, Object obj) {
                IndustryChainListEntity data = (IndustryChainListEntity) obj;
                // Overwrites the shared currentPosition for every tapped id, including ids that
                // fall through to default.
                currentPosition = position;
                switch (view.getId()) {
                    case R.id.layout_like:
                        // Starring needs stored login credentials; without them the login dialog
                        // opens and nothing else happens.
                        if (!AppState.hasLoginCredentials()) {
                            showLoginDialog();
                            return;
                        } else {
                            // Sends the card's current star state, so the server flips it; the
                            // reply is handled in onIndustryStarResult.
                            toggleIndustryStar(data);
                        }
                        break;
                    case R.id.img_userheader:
                        // Opens the userDemand route for the card owner's user id.
                        CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("userDemand"), data.getUserId())));
                        break;
                    case R.id.layout_share:
                        if (!AppState.hasLoginCredentials()) {
                            showLoginDialog();
                            return;
                        } else {
                            // The shareDemand route takes the current user's id and the card id.
                            CommonUtils.openUri(getContext(), Uri.parse(String.format(UrlRouter.getUrl("shareDemand"), AppState.getUserId(), data.getId())));
                        }
                        break;
                    case R.id.tv_comment:
                        if (!AppState.hasLoginCredentials()) {
                            showLoginDialog();
                            return;
                        }
                        // The view-count request runs asynchronously, so the chat opens at once
                        // without waiting for it.
                        recordIndustryView(data);
                        // Chat with the card's shadow account, titled as nickname and category
                        // separated by a space.
                        ChatMessageActivity.chatMessage(activity, data.getShadowAccount(), String.format("%s %s", data.getUserNickname(), data.getCategoryCn()), data.getCategoryCn());
                        break;
                    default:
                        break;
                }
            }

        });
        // Tapping a card body opens the chainDetailOfficial page for the card at that adapter
        // position.
        industryAdapter.setOnItemClickListener(this::openIndustryDetail);

        mRecyclerView5.setAdapter(industryAdapter);
        // Swipes arrive as onSwiped(from, to); only from is used below.
        industrySwipeHelper = new CardSwipeCallback();
        industrySwipeHelper.setSwipeListener(new CardSwipeCallback.CardSwipeListener() {
            @Override
            public void onSwiped(int from, int to) {
                // the swiped card goes to the front, the others keep their order behind it
                for (int i = 0; i < industryAdapter.getAllData().size(); i++) {
                    // Worked example: with three cards and from = 1, positions become 1, 0 and 3
                    // for items 0, 1 and 2.
                    if (from == i) {
                        industryAdapter.getItem(i).setPosition(0);
                    } else {
                        industryAdapter.getItem(i).setPosition(i + 1);
                    }
                }
                // Sorts ascending by position, so the example order becomes item 1, item 0, item
                // 2.
                industryAdapter.sort((o1, o2) -> {
                    return o1.getPosition() - o2.getPosition();
                });
            }
        });
        // The touch helper feeds swipe gestures on the deck into industrySwipeHelper.
        new ItemTouchHelper(industrySwipeHelper).attachToRecyclerView(mRecyclerView5);

        mRecyclerView6.setLayoutManager(new OverLayCardLayoutManager(activity));

        // Job card callback. Report and chat taps need login, and chat also needs enough user
        // level.
        jobAdapter = new LookJobAdapter(activity, 3, new ItemClickCallback() {

            @Override
            public void onClickLisntenCallBack(View view, int position, Object obj) {
                // Cast without a check, so this adapter must only pass MyPositionEntity items.
                MyPositionEntity data = (MyPositionEntity) obj;
                switch (view.getId()) {

                    case R.id.tv_report:
                        if (!AppState.hasLoginCredentials()) {
                            showLoginDialog();
                            return;
                        }
                        // Opens the complaint dialog for this post id with 6.
                        DialogHelper.showComplaint(getChildFragmentManager(), String.valueOf(data.getId()), 6);
                        break;


                    case R.id.tv_post_tools:
                        // Opens the hrdPost route for the post id, without a login check.
                        CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("hrdPost"), data.getId())));
                        break;
                    case R.id.tv_comment:
                    case R.id.img_comment:
                        if (!AppState.hasLoginCredentials()) {
                            showLoginDialog();
                            return;
                        }
                        // Chat opens only when the user's level is at least the post's level. For
                        // example, level 1 against a post of level 2 shows the vacancy dialog
                        // instead.
                        if (AppState.getUserInfo().getLevel() < data.getLevel()) {
                            new com.prisarel.LandKing.dialog.DialogHelper(activity).showVacancyDialog(data);
                            return;
                        }
                        // Chat with the post's shadow account, titled as HR name and post title.
                        ChatMessageActivity.chatMessage(activity, data.getShadowAccount(), String.format("%s %s", data.getHrName(), data.getTitle()), data.getTitle());
                        break;
                    case R.id.img_userheader:
                        // Opens the hrdUser route for the post's hr value.
                        CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("hrdUser"), data.getHr())));
                        break;
                    default:
                        break;
                }
            }
        });
        // Tapping a card body shows the recruit detail dialog for that card.
        jobAdapter.setOnItemClickListener(this::showJobDialog);
        mRecyclerView6.setAdapter(jobAdapter);
        jobSwipeHelper = new CardSwipeCallback();
        jobSwipeHelper.setSwipeListener(new CardSwipeCallback.CardSwipeListener() {
            @Override
            public void onSwiped(int from, int to) {
                // the swiped card goes to the front, the others keep their order behind it
                for (int i = 0; i < jobAdapter.getAllData().size(); i++) {
                    // Same front-of-deck reordering as the industry deck, applied to the job
                    // cards.
                    if (from == i) {
                        jobAdapter.getItem(i).setPosition(0);
                    } else {
                        jobAdapter.getItem(i).setPosition(i + 1);
                    }
                }
                jobAdapter.sort((o1, o2) -> {
                    return o1.getPosition() - o2.getPosition();
                });
            }
        });
        // Without this attach, job cards could not be swiped.
        new ItemTouchHelper(jobSwipeHelper).attachToRecyclerView(mRecyclerView6);
    }

    private void openIndustryDetail(int position) {
        // The position comes from the adapter's item click, so it indexes industryAdapter's
        // current order after any swipe sort.
        CommonUtils.openUri(getContext(), Uri.parse(String.format(UrlRouter.getUrl("chainDetailOfficial"), industryAdapter.getItem(position).getId())));
    }


    private void showJobDialog(int position) {
        // Takes the card at the clicked position in the deck's current, possibly re-sorted, order.
        MyPositionEntity model = jobAdapter.getItem(position);
        new com.prisarel.LandKing.dialog.DialogHelper(activity).showRecruitDetail(model, true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Calls super first, so the base visibility handling runs before any loads start.
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only sections whose adapter is empty, so returning to the tab does not refetch
        // filled sections. The null checks cover calls that arrive before initViews has bound
        // views and built adapters.
        if (isVisibleToUser) {
            //load data
            if (authorAdapter != null && mHeaderRecyclerView != null && authorAdapter.getAllData().isEmpty()) {
                loadAuthors();
            }
            if (collectionAdapter != null && mRecyclerView2 != null && collectionAdapter.getAllData().isEmpty()) {
                loadArticles();
            }
            if (videoAdapter != null && mRecyclerView3 != null && videoAdapter.getAllData().isEmpty()) {
                loadShortVideos();
            }

            if (answerAdapter != null && mRecyclerView4 != null && answerAdapter.getAllData().isEmpty()) {
                loadAnswers();
            }


            // Loads demandPage, the same page used by refresh.
            if (industryAdapter != null && mRecyclerView5 != null && industryAdapter.getAllData().isEmpty()) {
                loadDemands();
            }
            if (jobAdapter != null && mRecyclerView6 != null && jobAdapter.getAllData().isEmpty()) {
                loadHrs();
            }
        }
    }

    private void bindListeners() {
        // Inflated with the author list as parent only for layout params; it is not attached here.
        noMoreView = getLayoutInflater().inflate(R.layout.view_nomore6, mHeaderRecyclerView, false);
        // Item taps go to the on*Click methods below, which read the row at the tapped position.
        authorAdapter.setOnItemClickListener(this::onAuthorClick);
        collectionAdapter.setOnItemClickListener(this::onArticleClick);
        answerAdapter.setOnItemClickListener(this::onAnswerClick);
        videoAdapter.setOnItemClickListener(this::onVideoClick);
        // Each more button emits through RxView, is throttled against repeated taps, and is
        // disposed at DESTROY_VIEW.
        RxView.clicks(mTvSubscribeMore)
                .compose(ThrottleTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // openUrl takes a route key rather than a parsed Uri.
                        CommonUtils.openUrl(activity, "ffFollowArticle");
                    }
                });
        RxView.clicks(mTvDemandMore)
                .compose(ThrottleTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        CommonUtils.openUrl(activity, "cnFollowDemand");
                    }
                });

        RxView.clicks(mTvHrdMore)
                .compose(ThrottleTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        CommonUtils.openUrl(activity, "cnFollowHrd");
                    }
                });
        RxView.clicks(mTvAnswerMore)
                .compose(ThrottleTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        CommonUtils.openUrl(activity, "afFollow");
                    }
                });
        RxView.clicks(mTvShortvideoMore)
                .compose(ThrottleTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Same route and arguments as the video intent built in onVideoClick.
                        CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("shortVideo"), 1, "")));
                    }
                });
        // Any EventBase is throttled. LATEST keeps only the newest event if the main thread lags,
        // and events are handled on the main thread.
        EventBus.getInstance()
                .observe(EventBase.class)
                .compose(ThrottleTransformer.create())
                .toFlowable(BackpressureStrategy.LATEST)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(evt -> onUserEvent(evt), new ErrorConsumer());
    }


    private void onAuthorClick(int position) {
        AutherFollowEntity entity = authorAdapter.getItem(position);
        // Author type 0 passes 10, and any other type passes 2. The self flag is true when the
        // author id matches the current user id.
        if (entity.getFfAuthorType() == 0) {
            DialogHelper.openPersonalCenter(activity, String.valueOf(entity.getId()), AppState.getUserId().equals(String.valueOf(entity.getId())), 10);
        } else {
            DialogHelper.openPersonalCenter(activity, String.valueOf(entity.getId()), AppState.getUserId().equals(String.valueOf(entity.getId())), 2);
        }
    }

    //mLayoutRecentupdate
    private void onArticleClick(int position) {
        // Stored so countArticleView can find this article if a share event follows.
        this.currentPosition = position;
        Object item = collectionAdapter.getItem(position);
        if (item instanceof AuthorArticleEntity) {
            AuthorArticleEntity entity = (AuthorArticleEntity) item;
            CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("articleDetail"), entity.getId())));
        }
    }

    //mLayoutAnswerRoot
    private void onAnswerClick(int position) {
        // The last answer row acts as a more link. For example, with four rows a tap on position 3
        // clicks mTvAnswerMore instead of opening a detail page.
        if (position == answerAdapter.getCount() - 1) {
            mTvAnswerMore.performClick();
            return;
        }
        Object o = answerAdapter.getItem(position);
        if (o instanceof PopularRecommendationEntity) {
            // Kept in currentAnswer before opening askDetail with the answer's id.
            this.currentAnswer = (PopularRecommendationEntity) o;
            CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("askDetail"), currentAnswer.getId())));
        }
    }

    //mLayoutPackageRoot
    private void onVideoClick(int position) {
        // As with answers, a tap on the final row clicks mTvShortvideoMore.
        if (position == videoAdapter.getCount() - 1) {
            mTvShortvideoMore.performClick();
            return;
        }
        Object o = videoAdapter.getItem(position);
        if (o instanceof ShortVideoEntity.RowsBean) {
            ShortVideoEntity.RowsBean model = (ShortVideoEntity.RowsBean) o;
            // Copies all video rows into an ArrayList extra, with the tapped index and pager 0, so
            // the player can start at that row.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(UrlRouter.getUrl("shortVideo"), 1, "")));
            intent.putExtra("data", new ArrayList(videoAdapter.getAllData()));
            intent.putExtra("currentPosition", position);
            intent.putExtra("pager", 0);
            // Started through CommonUtils.startIntentInApp rather than startActivity.
            CommonUtils.startIntentInApp(activity, intent);
        }
    }

    private void onUserEvent(EventBase evt) throws Exception {
        // True when the share target class is FollowFragment or a subclass of it. The event's own
        // content is not read.
        if (this.getClass().isAssignableFrom(DialogHelper.getShareTargetClass())) {
            countArticleView();
        }
    }

    private void countArticleView() {
        // Skips the count when the stored position no longer fits the article list, for example
        // after a reload shrank it.
        if (currentPosition >= collectionAdapter.getCount()) {
            return;
        }
        Object item = collectionAdapter.getItem(currentPosition);
        AuthorArticleEntity entity;
        if (item instanceof AuthorArticleEntity) {
            entity = (AuthorArticleEntity) item;
            // Reports the share with shareContent(2, id, false). The reply goes to ignoreResult,
            // and errors go to ErrorConsumer.
            ApiClient.getInstance().getService().shareContent(2, entity.getId(), false)
                    .subscribeOn(Schedulers.io())
                    .compose(EntityTransformer.create())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> ignoreResult(o), new ErrorConsumer());
        }
    }

    private void loadAuthors() {
        // Requests the current user's follows with true and 0.
        ApiClient.getInstance()
                .getService()
                .listUserFollows(AppState.getUserId(), true, 0)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.<AutherFollowEntity>create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> showAuthors(data), new ErrorConsumer() {

                    @Override
                    public void accept(Object throwable) throws Exception {
                        // Forwards to handleError so the override below runs for every error.
                        handleError((Throwable) throwable);
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        super.handleError(throwable);
                        // Stops the spinner and hides only this section; refreshVisibility is not
                        // called on this path.
                        mSwipeLayout.setRefreshing(false);
                        if (mLayoutSubscribe.getVisibility() == View.VISIBLE) {
                            mLayoutSubscribe.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void showAuthors(List<AutherFollowEntity> entities) throws Exception {
        // On an empty result, clears the list, drops the footer, hides the section and returns
        // without calling refreshVisibility.
        if (entities.isEmpty()) {
            authorAdapter.clear();
            removeAuthorFooters();
            mLayoutSubscribe.setVisibility(View.GONE);
            authorAdapter.addAll(Arrays.asList(new AutherFollowEntity[0]));
            return;
        }
        mLayoutSubscribe.setVisibility(View.VISIBLE);
        // Adds the no-more footer only above ten follows. For example, 12 follows get the footer
        // and 10 or fewer do not.
        if (entities.size() <= 10) {
            removeAuthorFooters();
        } else {
            setNoMoreView(noMoreView);
        }
        //remove current user
        List<AutherFollowEntity> shownEntities = new ArrayList<>();
        for (AutherFollowEntity entity : entities) {
            // Skips the current user and stops adding at ten. For example, 12 follows that include
            // the user give 10 shown authors.
            if (AppState.getUserId().equals(String.valueOf(entity.getId())) || shownEntities.size() >= 10) {
                continue;
            }
            shownEntities.add(entity);
        }

        // Replaces the list instead of appending, so a refresh never duplicates authors.
        authorAdapter.clear();
        authorAdapter.addAll(shownEntities);
        refreshVisibility();
    }

    private void setNoMoreView(View view) {
        // Tapping the footer opens the myAttentionList route with the user id and 10.
        authorAdapter.setNoMore(view, new NoMoreListenerAdapter() {
            @Override
            public void onNoMoreClick() {
                //加载更多
                CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("myAttentionList"), AppState.getUserId(), 10)));
            }
        });
    }

    private void removeAuthorFooters() {
        // Removes every footer, which includes the no-more view.
        authorAdapter.removeAllFooter();
    }

    private void loadArticles() {
        // Requests the first page of followed-article updates.
        ApiClient.getInstance()
                .getService()
                .listFollowedArticles(0)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.<AuthorArticleEntity>create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .map(entities -> limitArticleList(entities))
                .subscribe(data -> showArticles(data), new ErrorConsumer() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        handleError((Throwable) obj);
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        super.handleError(throwable);
                        mSwipeLayout.setRefreshing(false);
                        if (mLayoutRecentupdate.getVisibility() == View.VISIBLE) {
                            mLayoutRecentupdate.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private List<AuthorArticleEntity> limitArticleList(List<AuthorArticleEntity> entities) throws Exception {
        // For example, 3 items show the more button; 5 items hide it but are cut to 3; 2 items
        // hide it and are returned unchanged.
        if (entities.size() == 3) {
            mTvSubscribeMore.setVisibility(View.VISIBLE);
        } else {
            mTvSubscribeMore.setVisibility(View.INVISIBLE);
        }
        if (entities.size() >= 3) {
            // Keeps the first three as a fixed-size list view.
            return Arrays.asList(new AuthorArticleEntity[]{
                    entities.get(0), entities.get(1), entities.get(2)
            });
        }
        return entities;
    }

    private void showArticles(List<AuthorArticleEntity> data) throws Exception {
        collectionAdapter.clear();
        collectionAdapter.addAll(data);
        // Shows the section once it has rows. refreshVisibility below sets it again from
        // hasCollections.
        if (!collectionAdapter.getAllData().isEmpty() && mLayoutRecentupdate.getVisibility() == View.GONE) {
            mLayoutRecentupdate.setVisibility(View.VISIBLE);
        }
        refreshVisibility();
    }

    private void loadShortVideos() {
        ApiClient.getInstance()
                .getService()
                .listUserVideos(String.valueOf(0), 0, 3, "")
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.<ShortVideoEntity>create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(entity -> extractVideoRows(entity))
                .map(data -> limitVideosToTen(data))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> showVideos(data),
                        new ErrorConsumer() {
                            @Override
                            public void accept(Object obj) throws Exception {
                                handleError((Throwable) obj);
                            }

                            @Override
                            public void handleError(Throwable throwable) {
                                super.handleError(throwable);
                                mSwipeLayout.setRefreshing(false);
                                if (mLayoutPackageRoot.getVisibility() == View.VISIBLE) {
                                    mLayoutPackageRoot.setVisibility(View.GONE);
                                }

                            }
                        });
    }

    private static List<ShortVideoEntity.RowsBean> extractVideoRows(ShortVideoEntity entity) throws Exception {
        // A null entity or null rows becomes an empty list, so later steps never see null.
        if (entity != null && entity.getRows() != null) {
            return entity.getRows();
        }
        return new ArrayList<ShortVideoEntity.RowsBean>();
    }

    private static List<ShortVideoEntity.RowsBean> limitVideosToTen(List<ShortVideoEntity.RowsBean> data) throws Exception {
        // For example, 14 rows give the first 10, and 7 rows are returned as the same list.
        if (data.size() >= 10) {
            List<ShortVideoEntity.RowsBean> newest = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                newest.add(data.get(i));
            }
            return newest;
        }
        return data;
    }

    private void showVideos(List<ShortVideoEntity.RowsBean> data) throws Exception {
        // Replaces the rows, so a refresh shows exactly the latest result.
        videoAdapter.clear();
        videoAdapter.addAll(data);
        if (!videoAdapter.getAllData().isEmpty() && mLayoutPackageRoot.getVisibility() == View.GONE) {
            mLayoutPackageRoot.setVisibility(View.VISIBLE);
        }
        refreshVisibility();
    }

    private void loadAnswers() {

        ApiClient.getInstance()
                .getService()
                .listFollowedAskQuestions(DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"))
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.<PopularRecommendationEntity>create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(entities -> limitAnswersToTen(entities))
                .map(entities -> markAnswerStars(entities))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entities -> showAnswers(entities),
                        new ErrorConsumer() {
                            @Override
                            public void accept(Object obj) throws Exception {
                                handleError((Throwable) obj);
                            }

                            @Override
                            public void handleError(Throwable throwable) {
                                super.handleError(throwable);
                                mSwipeLayout.setRefreshing(false);
                                if (mLayoutAnswerRoot.getVisibility() == View.VISIBLE) {
                                    mLayoutAnswerRoot.setVisibility(View.GONE);
                                }
                            }
                        });
    }

    private static List<PopularRecommendationEntity> limitAnswersToTen(List<PopularRecommendationEntity> data) throws Exception {
        // Same first-ten cut as limitVideosToTen.
        if (data.size() >= 10) {
            List<PopularRecommendationEntity> newest = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                newest.add(data.get(i));
            }
            return newest;
        }
        return data;
    }

    private static List<PopularRecommendationEntity> markAnswerStars(List<PopularRecommendationEntity> entities) throws Exception {
        // An empty list returns at once and opens no transaction.
        if (entities.isEmpty()) {
            return entities;
        }
        // Wraps the per-answer blocking lookups in one transaction. This runs before observeOn,
        // off the main thread.
        DbService.shareInstance().getStorIOSQLite().lowLevel().beginTransaction();
        GeneralPurposeEntity truedata;
        boolean starstate = false;
        for (PopularRecommendationEntity entity : entities) {
            // Looks up by answer id and 8, the same 8 used by toggleLike and syncStar for answers.
            // A missing record counts as not starred.
            truedata = DbService.shareInstance().getCommentStarDataByBizAsBlocking(entity.getAnswerId(), 8);
            starstate = truedata == null ? false : truedata.isStar();
            entity.setAnswerStar(starstate);
        }
        // Marks the transaction successful and then ends it, which commits it.
        DbService.shareInstance().getStorIOSQLite().lowLevel().setTransactionSuccessful();
        DbService.shareInstance().getStorIOSQLite().lowLevel().endTransaction();
        return entities;
    }

    private void showAnswers(List<PopularRecommendationEntity> data) throws Exception {
        answerAdapter.clear();
        answerAdapter.addAll(data);
        // Reveals the answer section once it has rows, before refreshVisibility recomputes it.
        if (!answerAdapter.getAllData().isEmpty() && mLayoutAnswerRoot.getVisibility() == View.GONE) {
            mLayoutAnswerRoot.setVisibility(View.VISIBLE);
        }
        refreshVisibility();
    }

    private void refreshVisibility() {
        // Successful show* calls end here, so this stops the pull-to-refresh spinner after a
        // successful reload.
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        }
        // Each flag is true only when its adapter exists and holds data.
        if (authorAdapter != null && !authorAdapter.getAllData().isEmpty()) {
            hasAuthors = true;
        } else {
            hasAuthors = false;
        }

        if (collectionAdapter != null && !collectionAdapter.getAllData().isEmpty()) {
            hasCollections = true;
        } else {
            hasCollections = false;
        }

        if (videoAdapter != null && !videoAdapter.getAllData().isEmpty()) {
            hasVideos = true;
        } else {
            hasVideos = false;
        }

        if (answerAdapter != null && !answerAdapter.getAllData().isEmpty()) {
            hasAnswers = true;
        } else {
            hasAnswers = false;
        }

        if (industryAdapter != null && !industryAdapter.getAllData().isEmpty()) {
            hasIndustry = true;
        } else {
            hasIndustry = false;
        }

        if (jobAdapter != null && !jobAdapter.getAllData().isEmpty()) {
            hasJobs = true;
        } else {
            hasJobs = false;
        }
        // Only these four wrappers are set here; demand and job wrappers are left to showDemands
        // and showHrs.
        mLayoutSubscribe.setVisibility(hasAuthors ? View.VISIBLE : View.GONE);

        mLayoutRecentupdate.setVisibility(hasCollections ? View.VISIBLE : View.GONE);
        mLayoutAnswerRoot.setVisibility(hasAnswers ? View.VISIBLE : View.GONE);
        mLayoutPackageRoot.setVisibility(hasVideos ? View.VISIBLE : View.GONE);

        // The empty view appears only when all six flags are false. For example, a single job card
        // keeps the content visible while the other four sections hide.
        if (!hasAuthors && !hasCollections && !hasVideos && !hasAnswers && !hasIndustry && !hasJobs) {
            mLayoutContent.setVisibility(View.GONE);
            mLayoutEmpty.setVisibility(View.VISIBLE);
        } else {
            mLayoutContent.setVisibility(View.VISIBLE);
            mLayoutEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // Returns early when the bound swipe layout is absent.
        if (mSwipeLayout == null) {
            return;
        }
        // Waits 100 ms before reloading all sections.
        mSwipeLayout.postDelayed(() -> {
            reloadAll();
        }, 100);
    }

    private void reloadAll() {
        // Checked again because the view may be gone by the time the delayed call runs.
        if (mSwipeLayout == null) {
            return;
        }
        // Six requests run concurrently. The spinner stops as soon as the first one reaches
        // refreshVisibility or an error handler, not once all six finish.
        loadAuthors();
        loadArticles();
        loadShortVideos();
        loadAnswers();
        loadDemands();
        loadHrs();
    }


    @Override
    public void onClickLisntenCallBack(View view, int position, Object obj) {
        // Stores the row position for every tap, which toggleArticleStar later copies.
        currentPosition = position;
        switch (view.getId()) {
            case R.id.img_share:
                // Sharing checks isLoginValid, whereas starring checks hasLoginCredentials.
                if (!AppState.isLoginValid()) {
                    showLoginDialog();
                    return;
                }
                if (obj instanceof PopularRecommendationEntity) {
                    currentAnswer = (PopularRecommendationEntity) obj;
                    // Copies the answer into an ArticleCommentEntity, with anonymity as 1 or 0 and
                    // the answer id as its id.
                    ArticleCommentEntity entity = new ArticleCommentEntity();
                    entity.setIsAnonymous(currentAnswer.isIsAnonymous() ? 1 : 0);
                    entity.setContent(currentAnswer.getAnswerContent());
                    entity.setId(currentAnswer.getAnswerId());
                    entity.setStar(currentAnswer.isAnswerStar());
                    entity.setNickName(currentAnswer.getAnswerUser());
                    entity.setAvatar(currentAnswer.getAnsUserAvatar());
                    // Opens ProQuestionPostActivity with the answer's type, title and the copied
                    // entity.
                    Intent intent = new Intent(activity, ProQuestionPostActivity.class);
                    intent.putExtra("type", currentAnswer.getType());
                    intent.putExtra("title", currentAnswer.getTitle());
                    intent.putExtra("data", entity);
                    startActivity(intent);
                }
                break;
            case R.id.img_star:
                if (!AppState.hasLoginCredentials()) {
                    showLoginDialog();
                    return;
                }
                // Builds the same copy, including the current star flag, which toggleArticleStar
                // sends to the server.
                if (obj instanceof PopularRecommendationEntity) {
                    currentAnswer = (PopularRecommendationEntity) obj;
                    ArticleCommentEntity entity = new ArticleCommentEntity();
                    entity.setIsAnonymous(currentAnswer.isIsAnonymous() ? 1 : 0);
                    entity.setContent(currentAnswer.getAnswerContent());
                    entity.setId(currentAnswer.getAnswerId());
                    entity.setNickName(currentAnswer.getAnswerUser());
                    entity.setAvatar(currentAnswer.getAnsUserAvatar());
                    entity.setStar(currentAnswer.isAnswerStar());
                    toggleArticleStar(entity);
                }
                break;
            case R.id.img_userheader:
                if (obj instanceof PopularRecommendationEntity) {
                    currentAnswer = (PopularRecommendationEntity) obj;
                    // Answer author's personal center with 10 and 1. A video author below gets 10
                    // and 2.
                    DialogHelper.openPersonalCenter(activity, String.valueOf(currentAnswer.getAnswerUserId()), AppState.getUserId().equals(String.valueOf(currentAnswer.getAnswerUserId())), 10, 1);
                } else if (obj instanceof ShortVideoEntity.RowsBean) {
                    ShortVideoEntity.RowsBean md = (ShortVideoEntity.RowsBean) obj;
                    DialogHelper.openPersonalCenter(activity, String.valueOf(md.getAuthorId()), AppState.getUserId().equals(String.valueOf(md.getAuthorId())), 10, 2);
                }
                break;
            default:
                break;
        }
    }

    private void toggleArticleStar(ArticleCommentEntity entity) {
        // Copies the position now so a later tap that moves currentPosition cannot redirect the
        // reply to another row.
        int position = currentPosition;
        ApiClient.getInstance()
                .getService()
                .toggleLike(entity.isStar(), 8, currentAnswer.getId(), String.valueOf(entity.getId()))
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onArticleStarResult(entity, position, o), new ErrorConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        super.handleError(throwable);
                        // Picks the failure toast from the state before the request: cancel if it
                        // was starred, like otherwise.
                        if (entity.isStar()) {
                            showToast("取消失败");
                        } else {
                            showToast("点赞失败");
                        }
                    }
                });
    }

    /**
     * entity.isStar() is the state before the request: false means the answer was just starred.
     * The flag goes onto the answer at position, the tapped row.
     */
    private void onArticleStarResult(ArticleCommentEntity entity, int position, Object data) throws Exception {
        // Changes nothing unless the reply holds data.
        if (data != null) {
            if (!entity.isStar()) {
                showToast("点赞成功");
                ((PopularRecommendationEntity) answerAdapter.getItem(position)).setAnswerStar(true);
            } else {
                showToast("取消成功");
                ((PopularRecommendationEntity) answerAdapter.getItem(position)).setAnswerStar(false);
            }
            // Redraws the tapped row, then calls syncStar with the same 8 used for answers.
            answerAdapter.notifyItemChanged(position);
            syncStar(8);
        }
    }

    private void loadDemands() {
        // Loads the demandPage page of followed chains.
        ApiClient.getInstance()
                .getService()
                .listFollowedChains(demandPage)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.<IndustryChainListEntity>create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(entities -> markIndustryStars(entities))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entities -> showDemands(entities),
                        new ErrorConsumer() {
                            @Override
                            public void accept(Object obj) throws Exception {
                                handleError((Throwable) obj);
                            }

                            @Override
                            public void handleError(Throwable throwable) {
                                super.handleError(throwable);
                                mSwipeLayout.setRefreshing(false);
                                // Only a failure on the first page hides the section.
                                if (demandPage == 0) {
                                    mLayoutDemand.setVisibility(View.GONE);
                                }
                            }
                        });
    }


    private static List<IndustryChainListEntity> markIndustryStars(List<IndustryChainListEntity> entities) throws Exception {
        if (entities.isEmpty()) {
            return entities;
        }
        // Uses one transaction for all lookups, as markAnswerStars does.
        DbService.shareInstance().getStorIOSQLite().lowLevel().beginTransaction();
        GeneralPurposeEntity truedata;
        boolean starstate = false;
        for (IndustryChainListEntity entity : entities) {
            // Every card gets isOfficial set to 2.
            entity.setIsOfficial(2);
            // Looks up by card id and 7, matching toggleLikeSimple and syncStar(7). A missing
            // record counts as not starred.
            truedata = DbService.shareInstance().getStarDataByBizAsBlocking(entity.getId(), 7);
            starstate = truedata == null ? false : truedata.isStar();
            entity.setStar(starstate);
        }
        DbService.shareInstance().getStorIOSQLite().lowLevel().setTransactionSuccessful();
        DbService.shareInstance().getStorIOSQLite().lowLevel().endTransaction();
        return entities;
    }

    private void showDemands(List<IndustryChainListEntity> data) throws Exception {
        // On page 0, an empty result hides the section and returns before refreshVisibility;
        // otherwise the section is shown and the old cards are cleared.
        if (demandPage == 0) {
            if (data.isEmpty()) {
                mLayoutDemand.setVisibility(View.GONE);
                return;
            } else {
                mLayoutDemand.setVisibility(View.VISIBLE);
            }
            industryAdapter.clear();
        } else {
            if (data.isEmpty()) {
                // On later pages, an empty result only shows a toast, and the existing cards stay.
                showToast("暂无更多数据");
            }
        }
        // Replaces the cards on page 0 and appends them on later pages.
        industryAdapter.addAll(data);
        refreshVisibility();
    }

    private void recordIndustryView(IndustryChainListEntity data) {
        // Sends the card id as a string.
        ApiClient.getInstance()
                .getService()
                .markChainViewed(String.valueOf(data.getId()))
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onIndustryViewRecorded(data, o), new ErrorConsumer());
    }

    private void onIndustryViewRecorded(IndustryChainListEntity entity, Object data) throws Exception {
        if (data != null) {
            // Adds one to the local view count only on a non-null reply, without reloading.
            entity.setViewNum(entity.getViewNum() + 1);
            notifyIndustryChanged(entity);
        }
    }

    /** Redraws the card's row, if a refresh has not taken the card away meanwhile. */
    private void notifyIndustryChanged(IndustryChainListEntity entity) {
        // indexOf returns -1 for a card no longer in the adapter, and that case is skipped.
        int position = industryAdapter.getAllData().indexOf(entity);
        if (position >= 0) industryAdapter.notifyItemChanged(position);
    }

    protected void toggleIndustryStar(IndustryChainListEntity data) {
        // Sends the current star flag, 7 and the card id.
        ApiClient.getInstance()
                .getService()
                .toggleLikeSimple(data.isStar(), 7, data.getId())
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onIndustryStarResult(data, o), new ErrorConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        super.handleError(throwable);
                        // Reads the flag, which is not changed on failure, to choose the failure
                        // toast.
                        if (data.isStar()) {
                            showToast("取消失败");
                        } else {
                            showToast("点赞失败");
                        }
                    }
                });
    }

    /**
     * data.isStar() still holds the state from before the request, so false here means the card
     * was just starred. The new flag is written to the card itself, and its row is redrawn where
     * it now sits.
     */
    private void onIndustryStarResult(IndustryChainListEntity data, Object o) throws Exception {
        if (o != null) {
            // syncStar runs before the local flag flips.
            syncStar(7);
            if (!data.isStar()) {
                data.setStar(true);
                showToast("点赞成功");
            } else {
                data.setStar(false);
                showToast("取消成功");
            }
            notifyIndustryChanged(data);
        } else {
            // With no reply data the flag stays as it was, and the toast reflects the attempted
            // change.
            if (data.isStar()) {
                showToast("取消失败");
            } else {
                showToast("点赞失败");
            }
        }
    }

    private void loadHrs() {
        // Loads the hrPage page of followed HR posts.
        ApiClient.getInstance()
                .getService()
                .listFollowedHrPosts(hrPage)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.<MyPositionEntity>create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(entities -> filterHrs(entities))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entities -> showHrs(entities),
                        new ErrorConsumer() {
                            @Override
                            public void accept(Object obj) throws Exception {
                                handleError((Throwable) obj);
                            }

                            @Override
                            public void handleError(Throwable throwable) {
                                super.handleError(throwable);
                                mSwipeLayout.setRefreshing(false);
                                if (hrPage == 0) {
                                    mLayoutHrd.setVisibility(View.GONE);
                                }
                            }
                        });
    }

    private static List<MyPositionEntity> filterHrs(List<MyPositionEntity> entities) throws Exception {
        // Returns the input list as it is, empty or not.
        if (entities.isEmpty()) {
            return entities;
        }

        return entities;
    }

    private void showHrs(List<MyPositionEntity> data) throws Exception {
        // Mirrors showDemands: page 0 replaces or hides, later pages append or show a toast on an
        // empty result.
        if (hrPage == 0) {
            if (data.isEmpty()) {
                mLayoutHrd.setVisibility(View.GONE);
                return;
            } else {
                mLayoutHrd.setVisibility(View.VISIBLE);
            }
            jobAdapter.clear();
        } else {
            if (data.isEmpty()) {
                showToast("暂无更多数据");
            }
        }
        jobAdapter.addAll(data);
        refreshVisibility();
    }

    /**
     * Consumer for replies whose content is not needed, so those subscribe calls can pass a method
     * reference.
     */
    private static void ignoreResult(Object o) throws Exception {
    }
}
