/*
 * Builds a screen that stacks a notice line with an image carousel, an audio player header, a
 * recent-updates strip, four shortcut entries and a paged list of courses grouped into
 * collections. initViews sizes the carousel, attaches adapters and starts four independent network
 * loads; each result handler fills its own section and hides or replaces it on empty or failed
 * data. The audio list and play position live in AppState and are read by playFm, togglePlay, the
 * next button and onFmEvent, while fmIndex tracks the entry shown in the header. Pull-to-refresh
 * reruns every load and resets paging, and bindEvents ties click and FmEvent subscriptions to the
 * view's lifetime.
 */
package com.prisarel.LandKing.ui.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.lzx.musiclibrary.manager.MusicManager;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.BannerHolder;
import com.prisarel.LandKing.adapter.ChargeTypeAdapter;
import com.prisarel.LandKing.adapter.FollowShortVideoAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.entity.BannerEntity;
import com.prisarel.LandKing.entity.CourseCollsEntity;
import com.prisarel.LandKing.entity.FmEntity;
import com.prisarel.LandKing.entity.HomeListEntity;
import com.prisarel.LandKing.event.FmEvent;
import com.prisarel.LandKing.listener.BasePageChangeListener;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.LifecycleListTransformer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.ui.activity.MainActivity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DensityUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.DocumentDownloadUtils;
import com.prisarel.LandKing.utils.MusicUtils;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.AppState;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * The Disposables returned by subscribe are never stored; each stream's lifetime is bounded by
 * LifecycleListTransformer or bindUntilEvent instead.
 */
@SuppressLint("CheckResult")
public class ChargeFragment extends BaseLisDailyFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Title of the audio entry in the header; its selected state is on while resumed and off after
     * pause or view destruction.
     */
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Its vertical offset decides whether pull-to-refresh is allowed.
     */
    @BindView(R.id.appbar)
    AppBarLayout mAppBar;

    @BindView(R.id.banner)
    Banner mBanner;
    /**
     * Holds one dot ImageView per banner, rebuilt by updateIndicators and recoloured on each page
     * change.
     */
    @BindView(R.id.indicator)
    LinearLayout mIndicator;
    @BindView(R.id.img_play)
    ImageView mImgPlay;
    @BindView(R.id.img_next)
    ImageView mImgNext;
    @BindView(R.id.tv_notice)
    TextView mTvNotice;
    /**
     * Shown in place of the notice layout when the notice request returns no entries.
     */
    @BindView(R.id.tv_notice_lines)
    TextView mTvNoticeLines;
    @BindView(R.id.layout_notices)
    ViewGroup mLayoutNotices;
    /**
     * Whole audio player section, hidden when the audio list is empty or fails to load.
     */
    @BindView(R.id.layout_fm)
    ViewGroup mLayoutFm;

    @BindView(R.id.recyclerView_update)
    RecyclerView mRecyclerViewUpdate;
    /**
     * Hidden when the latest-courses request fails or returns nothing.
     */
    @BindView(R.id.layout_recent_update)
    ViewGroup mLayoutRecentUpdate;
    @BindView(R.id.tv_recent_title)
    TextView mTvRecentTitle;
    @BindView(R.id.recyclerView1)
    RecyclerView mRecyclerView1;
    /**
     * Made invisible by playFm when the shown entry has no course id, since the detail link needs
     * one.
     */
    @BindView(R.id.view_detail)
    View mTvDetail;
    //最近更新列表的Adapter
    private FollowShortVideoAdapter updateAdapter;

    /**
     * Null until a banner load succeeds; onResume treats null as a reason to request banners
     * again.
     */
    private List<BannerEntity> bannerList;
    /**
     * Dot images for the selected and unselected banner pages.
     */
    private int indicatorSelectedRes = R.mipmap.ic_indecator_2;
    private int indicatorNormalRes = R.mipmap.ic_indecator_1;

    /**
     * Last non-empty audio list received; it is also pushed into AppState, and null makes onResume
     * load it again.
     */
    private List<FmEntity> fmList;
    /**
     * Index of the entry shown in the player header; playFm sets it only after its checks pass,
     * and a new list resets it to 0.
     */
    private int fmIndex = 0;


    @Override
    public void initViews() {
        // The banner height is changed on its existing layout params, and the local adapters are
        // attached before the base setup runs.
        adjustBannerHeight();
        initAdapters();
        super.initViews();

        //加载数据
        loadNoticesAndBanners();

        // These loads are independent, so their results can arrive and fill their sections in any
        // order.
        loadFmList();

        // type and page are inherited paging state; this request fetches the current page of
        // course collections.
        loadData(type);

        loadRecentUpdates();
    }

    private void loadRecentUpdates() {
        ApiClient.getInstance()
                .getService()
                .getLatestCourses()
                .compose(LifecycleListTransformer.create(this))
                .subscribe(this::showRecentUpdates, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // The null check guards against the bound view being gone when the error
                        // arrives late.
                        if (mLayoutRecentUpdate != null) {
                            mLayoutRecentUpdate.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Replaces the strip contents rather than appending; with 12 items the title shows the count
     * 12.
     */
    private void showRecentUpdates(List data) throws Exception {
        if (data.isEmpty()) {
            mLayoutRecentUpdate.setVisibility(View.GONE);
        } else {
            updateAdapter.clear();
            updateAdapter.addAll(data);
            mLayoutRecentUpdate.setVisibility(View.VISIBLE);
            mTvRecentTitle.setText(String.format("最近更新章节（%s讲）", data.size()));
        }
    }

    @Override
    protected void loadData(int type) {
        // Only the first page shows the full progress view; later pages load under the existing
        // list.
        if (isFirstPage()) {       //是第一页，显示加载进度
            showRecyclerProgress(mRecyclerView);
        }
        // The fixed "2" argument is passed together with the type and page number; results are
        // flattened, then cleaned of nulls, before showCourses.
        ApiClient.getInstance()
                .getService()
                .listCourseCollections("2", String.valueOf(type), page)
                .compose(LifecycleListTransformer.create(this))
                .map(ChargeFragment::flattenCourses)    // 展开成线性列表
                .map(ChargeFragment::removeNulls)    //处理掉可能存在的null
                .subscribe(this::showCourses, new ErrorConsumer() {

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // A failed first page becomes a single null item, the same marker
                        // showCourses uses for an empty first page; failures on later pages leave
                        // the list as it is.
                        if (isFirstPage()) {
                            List<HomeListEntity> data = new ArrayList<>();
                            data.add(null);
                            adapter.clear();
                            adapter.addAll(data);
                        }
                    }
                });
    }

    // 展开数据
    private static List<HomeListEntity> flattenCourses(List<CourseCollsEntity> colls) throws Exception {
        // Collections A=[x,y], B=[] and C with null courses give [x,y], with x marked as
        // recommended and titled with A's name.
        List<HomeListEntity> entities = new ArrayList<>();
        for (CourseCollsEntity coll : colls) {
            if (coll.getCourses() == null) {
                continue;
            }
            // Only the first course of a non-empty collection carries the collection heading, so
            // each group starts with one labelled item.
            if (coll.getCourses().size() != 0) {
                coll.getCourses().get(0).setRecommendTitle(coll.getName());
                coll.getCourses().get(0).setRecommend(1);
                coll.getCourses().get(0).setRecommend(true);
            }
            entities.addAll(coll.getCourses());
        }
        return entities;
    }

    //除去列表中的Null
    private static List<HomeListEntity> removeNulls(List<HomeListEntity> colls) throws Exception {
        // Removing through the iterator avoids a ConcurrentModificationException; it needs a
        // mutable list, which flattenCourses supplies as an ArrayList.
        for (Iterator<HomeListEntity> iterator = colls.iterator(); iterator.hasNext(); ) {
            if (iterator.next() == null) {
                iterator.remove();
            }
        }
        return colls;
    }

    private void showCourses(List<HomeListEntity> data) throws Exception {
        // The first page replaces the list, and an empty first page becomes one null marker item;
        // later pages append to the existing items.
        if (isFirstPage()) {
            showRecyclerContent(mRecyclerView);
            adapter.clear();
            if (data.isEmpty()) {
                List<HomeListEntity> list = new ArrayList<>();
                list.add(null);
                adapter.addAll(list);
                return;
            }
        }
        adapter.addAll(data);
    }

    @Override
    protected void bindEvents() {
        // Every subscription below ends at DESTROY_VIEW so none outlive the bound views.
        super.bindEvents();
        // Clicks on the load-more error view emit a Boolean to onLoadMoreError, which reloads only
        // when it is true.
        RxViews.errorClickEvents(adapter, R.layout.view_error_loadmore)       //点击加载更多
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadMoreError, new ErrorConsumer());

        // The retry button on the list error view reloads the current course page through
        // loadData.
        RxViews.errorViewClicks(mRecyclerView, R.id.tv_button_retry)       //加载失败时重新拉取数据
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::reloadFmList, new ErrorConsumer());

        mSwipeLayout.setOnRefreshListener(this);
        // The spinner scales in and travels from -20 px to 100 px from the top.
        mSwipeLayout.setProgressViewOffset(true, -20, 100);
        mSwipeLayout.setColorSchemeResources(R.color.main_color);

        // Refreshing stays enabled only while the app bar is fully expanded, so the swipe does not
        // compete with collapsing the bar.
        mAppBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, verticalOffset) -> onAppBarOffsetChanged(layout, verticalOffset));

        adapter.setOnItemClickListener(position -> onCourseItemClick(position));
        mBanner.setOnPageChangeListener(new BasePageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Nothing to highlight when no dots exist, and positions outside the dot range are
                // ignored.
                if (mIndicator == null || mIndicator.getChildCount() == 0) {
                    return;
                }
                if (position >= mIndicator.getChildCount() || position < 0) {
                    return;
                }
                // With three dots and position 1, dot 1 gets the selected image and dots 0 and 2
                // the normal one.
                for (int i = 0; i < mIndicator.getChildCount(); i++) {
                    View view = mIndicator.getChildAt(i);
                    if (view instanceof ImageView) {
                        ImageView imageView = (ImageView) view;
                        if (position == i) {
                            imageView.setImageResource(indicatorSelectedRes);
                        } else {
                            imageView.setImageResource(indicatorNormalRes);
                        }
                    }
                }
            }
        });

        // Throttled so rapid taps on play do not toggle playback several times.
        com.jakewharton.rxbinding2.view.RxView.clicks(mImgPlay)        //电台的播放
                .compose(ThrottleTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(this::onRetry, new ErrorConsumer());

        com.jakewharton.rxbinding2.view.RxView.clicks(mImgNext)
                .compose(ThrottleTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // With a list of 3 and fmIndex 1, index 2 plays and updateNextButton(3)
                        // shows the disabled icon; with fmIndex 2, index 3 hits the end and only a
                        // toast shows.
                        int index = fmIndex + 1;
                        if (index >= AppState.getFmList().size()) {
                            showToast("后面没有了哦~");
                            mImgNext.setImageResource(R.mipmap.icon_charge_next1);
                            return;
                        }
                        AppState.setPlayPosition(index);
                        updateNextButton(index + 1);

                        playFm(index, true);
                    }
                });
        com.jakewharton.rxbinding2.view.RxView.clicks(mTvDetail) //课程详情
                .compose(ThrottleTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Uses the fragment's own list and fmIndex, and opens the detail page only
                        // when fmIndex is inside that list.
                        if (fmList == null || fmList.isEmpty()) {
                            return;
                        }
                        if (fmList.size() > fmIndex) {
                            CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("courseDetail"), fmList.get(fmIndex).getCourseId())));
                        }
                    }
                });
        // FmEvents are throttled, and LATEST keeps only the newest event if the main thread falls
        // behind.
        EventBus.getInstance()
                .observe(FmEvent.class)
                .compose(ThrottleTransformer.create())
                .toFlowable(BackpressureStrategy.LATEST)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFmEvent, new ErrorConsumer());
    }

    private void onLoadMoreError(Boolean aBoolean) throws Exception {
        // Only a true value triggers another page load.
        if (aBoolean) {         //是否加载更多
            loadData(type);
        }
    }


    private void reloadFmList(Object s) throws Exception {
        // The argument is ignored; any retry click reloads the current course page.
        loadData(type);
    }

    private void onAppBarOffsetChanged(AppBarLayout layout, int verticalOffset) {
        // verticalOffset is 0 when the bar is fully expanded and negative while it collapses.
        if (verticalOffset >= 0) {          //拉动到顶部
            mSwipeLayout.setEnabled(true);      //下拉刷新
        } else {                                   //滑动上拉列表时
            mSwipeLayout.setEnabled(false);
        }
    }

    private void onCourseItemClick(int position) {
        Object data = adapter.getItem(position);    //获取点击列表项
        // Null marker items carry no data, so clicks on them do nothing.
        if (data == null) {
            return;
        }
        if (data instanceof HomeListEntity) {
            HomeListEntity entity = (HomeListEntity) data;
            // A "more" item is replaced in place by its hidden courses instead of opening a page.
            if (entity.isMore()) {
                adapter.replaceItem(entity.getMoreList(), position);    //进行列表的添加
                return;
            }
            // Any other course opens its detail page by formatting its id into the routed URL
            // template.
            CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("courseDetail"), entity.getId())));
        }
    }

    private void onRetry(Object o) throws Exception {
        togglePlay();
    }

    private void onFmEvent(FmEvent event) {
        // Only events of type "3" affect this player.
        if (!"3".equals(event.getType())) {
            return;
        }

        // A new position is stored, the next icon is updated for the entry after it, and that
        // entry starts playing.
        if (event.getPosition() != AppState.getPlayPosition()) {          //判断是否是同一个item
            if (event.getPosition() <= AppState.getFmList().size()) {   //列表是否结束
                AppState.setPlayPosition(event.getPosition());        //进入下一个item
                updateNextButton(AppState.getPlayPosition() + 1);     //更改按钮的图标
                playFm(event.getPosition(), true);
            }
        }

        // With 4 entries, an event at position 2 only updates the play icon from isStop, while
        // position 4 stops playback, clears the notification and dismisses the floating window.
        if (event.getPosition() >= AppState.getFmList().size()) {
            //列表到了最后一个
            mImgPlay.setImageResource(R.mipmap.icon_fm_stop);
            MusicManager.get().stopNotification();
            MusicManager.get().stopMusic();
            AppState.setPlaying(false);
            activity.dismissWindow();
        } else {
            updatePlayIcon(event.isStop());
        }
    }

    //播放键逻辑
    private void togglePlay() {
        // For course type "3" playback follows MusicManager's state; for any other type the header
        // entry at fmIndex becomes the play position and starts.
        if ("3".equals(AppState.getCourseType())) {
            // A stopped player restarts the entry at the stored play position.
            if (MusicManager.isStoped()) {
                playFm(AppState.getPlayPosition(), true);
            } else if (MusicManager.isPaused()) {
                updatePlayIcon(false);
                MusicManager.get().resumeMusic();
            } else if (MusicManager.isPlaying()) {
                updatePlayIcon(true);
                MusicManager.get().pauseMusic();
            } else if (MusicManager.isIdea()) {
                updatePlayIcon(true);
                MusicManager.get().pauseMusic();
            } else {
                // In any other state the current song id is compared with the URL of the entry at
                // the play position: the same entry toggles pause and resume, a different one
                // starts that entry.
                SongInfo songInfo = MusicManager.get().getCurrPlayingMusic();
                // Past the end of the list there is no entry to compare, so playback only toggles.
                if (AppState.getPlayPosition() >= AppState.getFmList().size()) {
                    updatePlayIcon(!MusicManager.isPlaying());
                    if (MusicManager.isPlaying()) {
                        MusicManager.get().pauseMusic();
                    } else {
                        MusicManager.get().resumeMusic();
                    }
                } else {
                    FmEntity fmEntity = AppState.getFmList().get(AppState.getPlayPosition());
                    if (songInfo.getSongId().equals(fmEntity.getUrl())) {
                        updatePlayIcon(!MusicManager.isPlaying());
                        if (MusicManager.isPlaying()) {
                            MusicManager.get().pauseMusic();
                        } else {
                            MusicManager.get().resumeMusic();
                        }
                    } else {
                        playFm(AppState.getPlayPosition(), true);
                    }
                }
            }
        } else {
            AppState.setPlayPosition(fmIndex);
            playFm(AppState.getPlayPosition(), true);
        }
    }

    private void updatePlayIcon(boolean isPlaying) {
        // true selects icon_charge_stop and false icon_charge_play; the activity's floating alert
        // is refreshed so it matches.
        mImgPlay.setImageResource(isPlaying ? R.mipmap.icon_charge_stop : R.mipmap.icon_charge_play);
        if (activity != null && activity.getFloatAlert() != null) {
            activity.getFloatAlert().refresh();
        }
    }

    private void loadFmList() {
        ApiClient.getInstance()
                .getService()
                .listFm()
                .compose(LifecycleListTransformer.create(this))
                .subscribe(this::applyFmList, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // A failed audio load hides the whole player section.
                        if (mLayoutFm != null) {
                            mLayoutFm.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void applyFmList(List<FmEntity> list) throws Exception {
        // A non-empty list resets the position to 0 in both places and fills the header via playFm
        // with auto false, so nothing starts playing.
        if (!list.isEmpty()) {
            fmIndex = 0;
            fmList = list;
            AppState.setFmList(fmList);
            AppState.setPlayPosition(fmIndex);
            playFm(AppState.getPlayPosition(), false);
            if (mLayoutFm != null) {
                mLayoutFm.setVisibility(View.VISIBLE);
            }
            // For a one-entry list, updateNextButton(1) equals the size and shows the disabled
            // next icon.
            updateNextButton(AppState.getPlayPosition() + 1);
        } else {
            if (mLayoutFm != null) {
                mLayoutFm.setVisibility(View.GONE);
            }
        }
    }

    /**
     * index is the entry after the current one; a negative value or one equal to the list size
     * shows the disabled icon, others the active one.
     */
    private void updateNextButton(int index) {
        if (index < 0) {
            mImgNext.setImageResource(R.mipmap.icon_charge_next1);
        } else {
            if (AppState.getFmList().size() == index) {
                mImgNext.setImageResource(R.mipmap.icon_charge_next1);
            } else {
                mImgNext.setImageResource(R.mipmap.icon_charge_next);
            }
        }
    }

    private void playFm(int index, boolean auto) {
        // An empty AppState list is refilled from the fragment's list; with neither available
        // there is nothing to play.
        if (AppState.getFmList() == null || AppState.getFmList().isEmpty()) {
            if (fmList == null || fmList.isEmpty()) {
                return;
            }
            AppState.setFmList(fmList);
        }

        // Stops when the header views are not bound, as after the view is destroyed.
        if (mImgNext == null || mTvDetail == null || mTvTitle == null || mTvName == null) {
            return;
        }
        if (AppState.getFmList().size() == 1) {
            mImgNext.setImageResource(R.mipmap.icon_charge_next1);
        }
        // An index past the end only shows a toast and the disabled next icon.
        if (index >= AppState.getFmList().size()) {
            showToast("后面没有了哦~");
            mImgNext.setImageResource(R.mipmap.icon_charge_next1);
            return;
        }

        // A negative index moves the stored play position forward by one and shows a toast without
        // playing.
        if (index < 0) {
            AppState.setPlayPosition(AppState.getPlayPosition() + 1);
            showToast("没有上一节了");
            return;
        }
        FmEntity entity = AppState.getFmList().get(index);
        if (entity == null) {
            showToast("数据不存在");
            return;
        }
        // Empty titles and course names are shown as two spaces, and the detail link hides when
        // there is no course id.
        if (TextUtils.isEmpty(entity.getCourseId())) {
            mTvDetail.setVisibility(View.INVISIBLE);
        } else {
            mTvDetail.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(entity.getTitle())) {
            mTvTitle.setText("  ");
        } else {
            mTvTitle.setText(entity.getTitle());
        }
        mTvTitle.setSelected(true);
        if (TextUtils.isEmpty(entity.getCourseName())) {
            mTvName.setText("  ");
        } else {
            mTvName.setText(entity.getCourseName());
        }

        // fmIndex changes only once the entry is found valid.
        fmIndex = index;
        updatePlayIcon(!auto);
        // Each call with auto true here passes the stored play position as index, so the entry
        // played from AppState matches the one just shown.
        if (auto) {
            // Sets both playback parameters to 1 before starting the entry and showing the
            // floating window.
            MusicManager.get().setPlaybackParameters(1.f, 1.f);
            MusicUtils.playFm(AppState.getFmList().get(AppState.getPlayPosition()));
            activity.setShowFloatWindow(true);
        }
    }

    //初始化适配器
    private void initAdapters() {
        //最近更新列表相关初始化
        updateAdapter = new FollowShortVideoAdapter(activity);
        mRecyclerViewUpdate.setAdapter(updateAdapter);

        // This local adapter for the shortcut row is separate from the inherited course adapter of
        // the same name.
        ChargeTypeAdapter adapter = new ChargeTypeAdapter(activity);
        mRecyclerView1.setAdapter(adapter);
        // Adds 15 dp of spacing, converted to pixels, between the shortcut items.
        mRecyclerView1.addItemDecoration(new SpaceDecoration(DensityUtils.dp2px(requireActivity(), 15f)));

        // The order of these labels must match the positions handled in onTypeClick.
        adapter.addAll(Arrays.asList("专业问答", "商业合作", "招聘", "VIP"));

        adapter.setOnItemClickListener(position -> onTypeClick(position));
    }

    //自动充电栏点击事件
    private void onTypeClick(int position) {
        // Positions 0 to 2 switch MainActivity to tab types 2, 4 and 3; position 3 needs a valid
        // login and opens the VIP recharge page for the current user id. Other positions do
        // nothing.
        switch (position) {
            case 0:
                openMainTab(2);
                break;                                      //专业问答
            case 1:
                openMainTab(4);
                break;                                      //商业合作
            case 2:
                openMainTab(3);
                break;                                      //招聘
            case 3:
                if (!AppState.isLoginValid()) {
                    gotoLogin();
                    return;
                }
                CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("vipRecharge"), AppState.getUserId())));
                break;
        }
    }

    private void openMainTab(int tabType) {
        // Only works when hosted by MainActivity; the first argument is fixed at 3 and the second
        // is the tab type.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).checkFragment(3, tabType);
        }
    }


    private void adjustBannerHeight() {
        float width = CommonUtils.getScreenWidth(activity);
        ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
        // Height is the screen width minus 4.5% of it, times 0.434782609; a 1080 px width gives
        // 1031.4 × 0.434782609 ≈ 448.4, truncated to 448 px.
        layoutParams.height = (int) ((width - width * 0.045f) * 0.434782609);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes any share dialog, then retries the banner and audio loads if either never
        // succeeded.
        DialogHelper.dismissShare();
        if (bannerList == null) {
            loadNoticesAndBanners();
        }

        if (fmList == null) {
            loadFmList();
        }
        // The null checks cover callbacks that run while the views are not bound.
        if (mTvTitle != null) {
            mTvTitle.setSelected(true);
        }
        if (mTvNotice != null){
            mTvNotice.setSelected(true);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mTvTitle != null) {
            mTvTitle.setSelected(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mTvTitle != null) {
            mTvTitle.setSelected(false);
        }
        if (mTvNotice != null){
            mTvNotice.setSelected(false);
        }

    }

    //轮播图
    private void loadNoticesAndBanners() {
        // Two requests run here: type "4" feeds the notice line and type "1" feeds the carousel.
        ApiClient.getInstance().getService().listBannersByType("4")
                .compose(LifecycleListTransformer.create(this))
                .subscribe(new SimpleObserver<List<BannerEntity>>() {
                    @Override
                    public void onNext(List<BannerEntity> data) {
                        showNotice(data);
                    }

                    public void showNotice(List<BannerEntity> data) {
                        // A non-empty result shows the first entry as "title:content" and hides
                        // the alternative view; an empty result does the opposite.
                        if (!data.isEmpty()) {
                            if (mTvNoticeLines != null) {
                                mTvNoticeLines.setVisibility(View.GONE);
                            }
                            if (mLayoutNotices != null) {
                                mLayoutNotices.setVisibility(View.VISIBLE);
                            }
                            mTvNotice.setText(String.format("%s:%s", data.get(0).getTitle(), data.get(0).getContent()));
                        } else {
                            if (mTvNoticeLines != null) {
                                mTvNoticeLines.setVisibility(View.VISIBLE);
                            }
                            if (mLayoutNotices != null) {
                                mLayoutNotices.setVisibility(View.GONE);
                            }
                        }

                    }
                });
        // A failed banner load is only logged, so bannerList stays null and onResume tries again.
        ApiClient.getInstance()
                .getService()
                .listBannersByType("1")
                .compose(LifecycleListTransformer.create(this))
                .map(ChargeFragment::filterPosters)       //仅有图片的数据
                .subscribe(this::setBanners, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        com.orhanobut.logger.Logger.e(throwable.getMessage());
                    }
                });
    }

    /**
     * Keeps only banners with a non-empty poster, preserving their order.
     */
    private static List<BannerEntity> filterPosters(List<BannerEntity> banners) throws Exception {
        List<BannerEntity> result = new ArrayList<>();
        for (BannerEntity banner : banners) {
            if (!TextUtils.isEmpty(banner.getPoster())) {
                result.add(banner);
            }
        }
        return result;
    }

    private void setBanners(List<BannerEntity> banners) throws Exception {
        // The offscreen limit equals the banner count so every page stays loaded; pages change
        // every 4000 ms.
        bannerList = banners;
        mBanner.setAutoPlay(true)
                .setBannerStyle(0)
                .setBannerAnimation(Transformer.ScaleRight)
                .setDelayTime(4000)
                .setOffscreenPageLimit(bannerList.size())
                .setPages(bannerList, () -> createBannerHolder())
                .start();
        // Dots are rebuilt only after bannerList is set, since their count is taken from it.
        updateIndicators();
    }

    //轮播图中的点击事件
    private com.ms.banner.holder.BannerViewHolder createBannerHolder() {
        // A banner click passes its data, cast to String, to the download helper together with the
        // child fragment manager and the inherited permissions.
        return new BannerHolder(new ItemClickCallback() {
            @Override
            public void onClickLisntenCallBack(View view, int position, Object data) {
                handleBannerClick(view, position, (String) data);
            }

            private void handleBannerClick(View view, int position, String data) {
                DocumentDownloadUtils.downloadFileWithPermission(data, getChildFragmentManager(), ChargeFragment.this, permissions);
            }
        });
    }

    //轮播图的标识圆点
    private void updateIndicators() {
        // Builds one dot per banner with 3 dp margins on each side, and only the first starts
        // selected.
        mIndicator.removeAllViews();
        for (int i = 0; i < bannerList.size(); i++) {
            ImageView imageView = new ImageView(activity);
            imageView.setAdjustViewBounds(true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = DensityUtils.dp2px(activity, 3f);
            params.leftMargin = DensityUtils.dp2px(activity, 3f);
            if (i == 0) {
                imageView.setImageResource(indicatorSelectedRes);
            } else {
                imageView.setImageResource(indicatorNormalRes);
            }
            mIndicator.addView(imageView, params);
        }

        // With fewer than two banners the pager is left alone; otherwise it scrolls smoothly back
        // to item 0.
        if (bannerList.size() < 2) {
            return;
        }
        mBanner.getViewPager()
                .setCurrentItem(0, true);
    }

    //刷新的动作
    @Override
    public void onRefresh() {
        // Reruns every section load; the spinner stops after a fixed 500 ms, not when the loads
        // finish.
        loadNoticesAndBanners();
        loadFmList();
        mSwipeLayout.postDelayed(this::stopRefreshing, 500L);
        // Paging is reset before loadData so the first page replaces the list instead of
        // appending.
        resetPage();
        loadData(type);
        loadRecentUpdates();
    }

    private void stopRefreshing() {
        mSwipeLayout.setRefreshing(false);          //停止刷新
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_charge;
    }

}
