/*
 * Shows a feed of mixed recommendation items in a pull-to-refresh RecyclerView, paged by the
 * timestamp of the last loaded row, and handles taps on the views inside each row. bindEvents
 * wires the refresh, load-more, retry and scroll streams and then calls loadData. loadData
 * requests listFlow with lastTimestamp, converts the result with BaseRecommendEntity.getObjects
 * and hands it to handleListData. isFirstPage decides whether a load replaces or appends rows.
 * Row-view clicks are dispatched by entity type to share, like, vote and notice-dialog actions,
 * whose results are written back to the row recorded in clickPosition.
 */
package com.prisarel.LandKing.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.orhanobut.logger.Logger;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.BaseEntityAdapter;
import com.prisarel.LandKing.adapter.RecommendAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.entity.BaseRecommendEntity;
import com.prisarel.LandKing.entity.ColumnEntity;
import com.prisarel.LandKing.entity.ComeCityEntity;
import com.prisarel.LandKing.entity.EstateNewsEntity;
import com.prisarel.LandKing.entity.FastNewsEntity;
import com.prisarel.LandKing.entity.ShVideoListEntity;
import com.prisarel.LandKing.entity.VoteDataEntity;
import com.prisarel.LandKing.entity.VoteEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.ui.activity.EstatePostActivity;
import com.prisarel.LandKing.ui.activity.VotePostActivity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DateUtils;
import com.prisarel.LandKing.utils.DensityUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.AppState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import static com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW;

/**
 * 听日报
 */
@SuppressLint("CheckResult")
public class ListenDailyFragment2 extends BaseCircleFragment implements ItemClickCallback {
    /**
     * 时间戳
     */
    private String lastTimestamp = "";

    @Override
    protected BaseEntityAdapter createAdapter() {
        // Passes this fragment as the ItemClickCallback, so a click on a view inside a row reaches
        // onClickLisntenCallBack with the row position and its entity object.
        return new RecommendAdapter(activity, this);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Registers the layout used for the list's empty state, which handleListData switches to
        // when a first page comes back with no items.
        mRecyclerView.setEmptyView(R.layout.view_empty);
        DensityUtils.dp2px(activity, 7.0F);
    }

    /**
     * Every stream is bound to DESTROY_VIEW and observed on the main thread, so no handler runs
     * after the view is torn down and each may touch the adapter directly. The first loadData call
     * at the end runs only after the progress view is shown and all listeners are attached.
     */
    @Override
    protected void bindEvents() {
        // 开始loading
        showRecyclerProgress(mRecyclerView);

        // 加载更多
        RxViews.loadMoreEvents(adapter, R.layout.view_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(DESTROY_VIEW))//关联生命周期
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isRefresh) throws Exception {
                        loadMoreSuccess(isRefresh);
                    }
                }, new ErrorConsumer());
        // 加载更多失败后点击重试
        RxViews.errorClickEvents(adapter, R.layout.view_error_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isRefresh) throws Exception {
                        onLoadMore(isRefresh);
                    }
                }, new ErrorConsumer());
        // 错误重试
        RxViews.errorViewClicks(mRecyclerView, R.id.tv_button_retry)
                .compose(bindUntilEvent(DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onRetry2(o);
                    }
                }, new ErrorConsumer());
        // 列表item点击
        adapter.setOnItemClickListener(position -> handleItemClick(position));
        // 列表滑动监听
        mRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Refreshed on every scroll callback with the adapter positions of the first and last
            // rows that are at least partly on screen.
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Only a non-negative play position is checked further; with a negative one,
                // scrolling leaves playback alone.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    // Example: with rows 3 to 8 visible, playback at row 10 is outside the range
                    // and is released, while playback at row 5 keeps going.
                    int playPosition = GSYVideoManager.instance().getPlayPosition();
                    if (GSYVideoManager.instance().getPlayTag().equals(BaseEntityAdapter.ADAPTER_TAG)) {
                        // The player is released only when the playing position is outside the
                        // visible range, the play tag matches this adapter's playTag, and
                        // GSYVideoManager.backFromWindowFull(activity) returns false. The notifyDataSetChanged call rebinds the
                        // rows after the release.
                        if ((playPosition < firstVisibleItem || playPosition > lastVisibleItem)) {
                            // 正在播放的条目滑出可见区域时释放播放器
                            if (!GSYVideoManager
                                    .backFromWindowFull(activity)) {
                                GSYVideoManager.releaseAllVideos();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });
        // 下拉刷新
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.constantSelector(true))
                .compose(bindUntilEvent(DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isRefresh) throws Exception {
                        onLoadMoreError(isRefresh);
                    }
                }, new ErrorConsumer());
        // 加载数据
        loadData(type);
    }

    /**
     * Driven by the load-more footer. It advances page and takes the last row's ts as the paging
     * cursor before calling loadData, which re-reads the cursor from the same row. If the list
     * holds exactly one row, or the first row is null, it adds an empty list instead of sending a
     * request.
     */
    private void loadMoreSuccess(Boolean isRefresh) throws Exception {
        // 仅有一项或首项为空时不再加载下一页
        if (adapter.getCount() != 1 && adapter.getItem(0) != null) {
            page++;
            // The cast requires the last row to be a BaseRecommendEntity. Example: with 20 rows
            // loaded, the next request is keyed by the ts of the 20th row.
            lastTimestamp = ((BaseRecommendEntity) adapter.getItem(adapter.getAllData().size() - 1)).getTs();
            Logger.e(lastTimestamp);
            // 加载数据
            loadData(type);
        } else {
            adapter.addAll(new ArrayList());
        }
    }

    /**
     * Used by the retry tap on the failed load-more footer. Only a true flag clears the cursor and
     * reloads; with false, nothing is requested here.
     */
    private void onLoadMore(Boolean isRefresh) throws Exception {
        if (isRefresh) {
            lastTimestamp = "";
            loadData(type);
        }
    }


    /**
     * Retry button on the full-screen error view. page and lastTimestamp are left unchanged, so
     * after a first-page failure the same first page is requested again.
     */
    private void onRetry2(Object o) throws Exception {
        loadData(type);
    }

    private void handleItemClick(int position) {
        onItemClick2(position);
    }


    /**
     * Runs on each pull-to-refresh. Clearing the cursor and resetting page makes the next loadData
     * a first-page load, which shows the progress view and clears the adapter once results arrive.
     */
    private void onLoadMoreError(Boolean isRefresh) throws Exception {
        lastTimestamp = "";
        resetPage();
        // 加载数据
        loadData(type);
    }

    /**
     * Shared by the initial load, refresh, retry and load-more. A first page is requested with
     * whatever lastTimestamp holds, and the refresh path empties it beforehand. For later pages
     * the cursor comes from the last row. A blank ts there ends paging: an empty list is added and
     * no request is made.
     */
    @Override
    protected void loadData(int type) {
        super.loadData(type);
        if (isFirstPage()) {
            showRecyclerProgress(mRecyclerView);
        } else {
            // 取最后一项的时间戳
            lastTimestamp = ((BaseRecommendEntity) adapter.getItem(adapter.getCount() - 1)).getTs();
            if (TextUtils.isEmpty(lastTimestamp)) {
                adapter.addAll(Arrays.asList());
                return;
            }
        }
        // 加载数据
        ApiClient.getInstance().getService()
                .listFlow(lastTimestamp)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.create())
                .compose(bindUntilEvent(DESTROY_VIEW))
                // 将原始数据处理成 RecommendAdapter 可使用的数据
                .map(new Function<List, List>() {
                    @Override
                    public List apply(List entities) throws Exception {
                        // getObjects turns the raw response list into the entity objects
                        // RecommendAdapter binds. It runs before observeOn, so only the converted
                        // list is handed to the main thread.
                        return BaseRecommendEntity.getObjects(entities);
                    }
                })
                // 切换至主线程，更新 UI
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List>() {
                    @Override
                    public void accept(List recommendObjects) throws Exception {
                        handleListData(recommendObjects);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void handleError(Throwable throwable) {
                        super.handleError(throwable);
                        if (isFirstPage()) {
                            // A failed first page replaces the list with the error view, whose
                            // retry button leads to onRetry2.
                            showRecyclerError(mRecyclerView);
                        } else {
                            // 设置加载更多失败
                            adapter.pauseMore();
                            // Undoes the page++ from loadMoreSuccess, so the same page number is
                            // requested again when loading resumes from the paused footer.
                            page--;
                        }
                    }
                });
    }

    /**
     * On a first page the old rows are cleared only when a response arrives. An empty first page
     * switches to the empty view and adds nothing; a non-empty one switches to the content view.
     * Later pages are appended without changing which view is shown.
     */
    private void handleListData(List recommendObjects) throws Exception {
        // 若为加载第一页，则先清空 adapter 的数据
        if (isFirstPage()) {
            adapter.clear();
            if (recommendObjects.isEmpty()) {
                showRecyclerEmpty(mRecyclerView);
                return;
            } else {
                showRecyclerContent(mRecyclerView);
            }
        }
        // 填充数据
        adapter.addAll(recommendObjects);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_listendaily;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The same GSYVideoManager release call as in the scroll listener runs when the fragment is destroyed.
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Row position of the latest row-view click, set before dispatch. toggleStar and submitVote
     * copy it into a final local when they start, so a click on another row cannot redirect their
     * results.
     */
    private int clickPosition;


    /**
     * Dispatches first on the runtime type of the row entity, then on the clicked view id.
     * Short-video rows react only to the header, opening the URL built from the shortVideo route
     * with 0 and an empty string. Column rows react only to the share icon.
     */
    @Override
    public void onClickLisntenCallBack(View view, int position, Object object) {
        // clickPosition is read by the star and vote requests when they are sent. Each result is
        // written to the item at that position.
        clickPosition = position;
        if (object instanceof FastNewsEntity) {
            //快讯
            handleFastNewsClick(view, (FastNewsEntity) object);
        } else if (object instanceof VoteEntity) {
            //投票
            handleVoteClick(view, (VoteEntity) object);
        } else if (object instanceof ShVideoListEntity) {
            //短视频
            if (view.getId() == R.id.tv_header) {
                //查看短视频列表
                CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("shortVideo"), 0, "")));
            }
        } else if (object instanceof ColumnEntity) {
            //专栏分享
            ColumnEntity entity = (ColumnEntity) object;
            switch (view.getId()) {
                case R.id.img_share:
                    // Column shares use the author's avatar as the share image, while city-item
                    // shares below use the item cover and its share URL.
                    DialogHelper.showShare(getChildFragmentManager()
                            , object == null ? "" : entity.getD().getTitle()
                            , object == null ? "" : entity.getD().getDescription()
                            , entity.getD().getUser().getAvatar()
                            , entity.getD().getUrl(), getClass());
                    break;
            }
        } else if (object instanceof ComeCityEntity) {
            ComeCityEntity entity = ((ComeCityEntity) object);
            switch (view.getId()) {
                case R.id.videoplayer:
                    // Tapping the player requests the article for this item; the response is only
                    // logged and the row is not changed.
                    requestLikeStatus(entity);
                    break;
                case R.id.img_share:
                    //分享
                    DialogHelper.showShare(getChildFragmentManager()
                            , entity.getD().getTitle()
                            , entity.getD().getDescription()
                            , entity.getD().getCover(), entity.getD().getShareUrl(), getClass());
                    break;
                case R.id.layout_like:
                    //点赞/取消
                    if (!AppState.hasLoginCredentials()) {
                        // Without login credentials the login dialog is shown and no like request
                        // is sent.
                        showLoginDialog();
                        return;
                    }
                    toggleStar(entity);
                    break;
                default:
                    // Any other view in a city row is passed to the adapter's event tracking under
                    // the ComeCity label with the row position.
                    adapter.onEventTracked("ComeCity", activity, mRecyclerView.getRecyclerView(), position, false);
            }
        }
    }

    /**
     * The item id is sent as a string. The response goes to onRetry, and errors go to a plain
     * ErrorConsumer.
     */
    private void requestLikeStatus(ComeCityEntity entity) {
        ApiClient.getInstance().getService().getArticle(String.valueOf(entity.getD().getId()))
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object pair) throws Exception {
                        onRetry(pair);
                    }
                }, new ErrorConsumer());
    }

    /**
     * RxJava 2 never emits null values, so pair.toString() can always be called here.
     */
    private static void onRetry(Object pair) throws Exception {
        Logger.e(pair.toString());
    }

    /**
     * 点赞/取消点赞
     */
    private void toggleStar(final ComeCityEntity entity) {
        // Taken from clickPosition now, because the field changes on the next row click, which may
        // come before this response returns.
        final int position = clickPosition;
        // The current isStar flag is sent as it is, so the request carries the state from before
        // the toggle. The code 4 is the same value later passed to syncStar.
        ApiClient.getInstance().getService().toggleLikeSimple(entity.getD().isStar()
                , 4
                , entity.getD().getId())
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleStarResult(entity, position, o);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void handleError(Throwable throwable) {
                        super.handleError(throwable);

                        // The entity still holds its pre-toggle flag, so a starred item reports a
                        // failed unlike and an unstarred one a failed like.
                        if (entity.getD().isStar()) {
                            showToast("取消失败");
                        } else {
                            showToast("点赞失败");
                        }

                    }
                });
    }

    /**
     * The new state comes from the pre-toggle flag of the clicked entity. For example, isStar
     * false shows the liked toast and sets star true on the adapter row at position. That row is
     * then redrawn through onRecyclerScrolled.
     */
    private void handleStarResult(ComeCityEntity entity, int position, Object o) throws Exception {
        if (o != null) {
            // 同步点赞状态
            syncStar(4);

            if (!entity.getD().isStar()) {
                showToast("点赞成功");
                ((ComeCityEntity) adapter.getItem(position)).getD().setStar(true);

            } else {
                showToast("取消成功");
                ((ComeCityEntity) adapter.getItem(position)).getD().setStar(false);

            }
            // 刷新该条目
            adapter.onRecyclerScrolled(mRecyclerView.getRecyclerView(), position);
        }
    }


    /**
     * Share builds an EstateNewsEntity.RowsBean for EstatePostActivity from a day label and an
     * HH:mm time. createtime may hold one of three relative words (today, yesterday, the day
     * before), each mapped to a date counted back from now. Any other value is parsed as
     * yyyy-MM-dd HH:mm:ss and reformatted as year, month and day.
     */
    private void handleFastNewsClick(View view, FastNewsEntity entity) {
        switch (view.getId()) {
            case R.id.img_share:
                //分享
                EstateNewsEntity.RowsBean bean = new EstateNewsEntity.RowsBean();

                String createtime = entity.getD().getCreatetime();

                String timeStr;
                if ("今天".equals(createtime)) {
                    //今天
                    timeStr = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy年MM月dd日");

                } else if ("昨天".equals(createtime)) {
                    //昨天
                    timeStr = DateUtils.formatDateAfterDays(-1, "yyyy年MM月dd日");
                } else if ("前天".equals(createtime)) {
                    //前天
                    timeStr = DateUtils.formatDateAfterDays(-2, "yyyy年MM月dd日");

                } else {
                    timeStr = DateUtils.formatMillis("yyyy年MM月dd日", DateUtils.parseDateMillis(entity.getD().getCreatetime(), "yyyy-MM-dd HH:mm:ss"));
                }

                // The HH:mm label is parsed from createtime on its own, using the full date-time
                // pattern.
                bean.setPublictimeStr(DateUtils.formatMillis("HH:mm", DateUtils.parseDateMillis(entity.getD().getCreatetime(), "yyyy-MM-dd HH:mm:ss")));
                bean.setContent(entity.getD().getContent());
                bean.setTitle(entity.getD().getTitle());
                bean.setPublictimeLabel(timeStr);
                startActivity(new Intent(activity, EstatePostActivity.class).putExtra("data", bean));

                break;
            case R.id.layout_more:
                //进入详情
                openDetailPage(entity.getD().getOriginUrl(), entity.getD().getTitle());
                break;
        }
    }

    /**
     * The left and right stars both copy the row's vote fields into a new VoteDataEntity and call
     * submitVote, differing only in isRight. The detail icon inflates the notice view and builds
     * the dialog on first use, then reuses both. Share sends the same copied fields to
     * VotePostActivity.
     */
    private void handleVoteClick(View view, VoteEntity entity) {
        switch (view.getId()) {
            case R.id.img_left_star:
                VoteDataEntity voteDataEntity = new VoteDataEntity();
                voteDataEntity.setContent(entity.getD().getContent());
                voteDataEntity.setId(entity.getD().getId());
                voteDataEntity.setOptions(entity.getD().getItems());
                voteDataEntity.setStarttime(entity.getD().getStartTime());
                voteDataEntity.setStoptime(entity.getD().getStopTime());
                voteDataEntity.setSelectid(entity.getD().getSelectId());
                submitVote(false, voteDataEntity);
                break;
            case R.id.img_right_star:
                VoteDataEntity vEntity = new VoteDataEntity();
                vEntity.setContent(entity.getD().getContent());
                vEntity.setId(entity.getD().getId());
                vEntity.setOptions(entity.getD().getItems());
                vEntity.setStarttime(entity.getD().getStartTime());
                vEntity.setStoptime(entity.getD().getStopTime());
                vEntity.setSelectid(entity.getD().getSelectId());
                submitVote(true, vEntity);
                break;
            case R.id.img_detail:
                if (notifyView == null) {
                    showNoticeDialog();

                }
                if (noticeDialog == null) {
                    //提示
                    noticeDialog = new MaterialDialog.Builder(activity)
                            .customView(notifyView, false) // 设置你自定义的View.
                            .build();
                }
                noticeDialog.show();
                break;
            case R.id.img_share:
                VoteDataEntity vEntity1 = new VoteDataEntity();
                vEntity1.setContent(entity.getD().getContent());
                vEntity1.setId(entity.getD().getId());
                vEntity1.setOptions(entity.getD().getItems());
                vEntity1.setStarttime(entity.getD().getStartTime());
                vEntity1.setStoptime(entity.getD().getStopTime());
                vEntity1.setSelectid(entity.getD().getSelectId());
                startActivity(new Intent(activity, VotePostActivity.class).putExtra("data", vEntity1));
                break;
            default:
        }
    }

    /**
     * Requires login and at least two options. The left star picks index 0 (optionSuccess) and the
     * right star index 1 (optionError), and the request sends that option's getOptionId. Example:
     * option ids 11 and 12 with a selectid matching none of the four ids; a right tap sends 12.
     */
    private void submitVote(final boolean isRight, final VoteDataEntity entity) {
        if (!AppState.hasLoginCredentials()) {
            showLoginDialog();
            return;
        }

        final VoteDataEntity.OptionsBean optionSuccess = (VoteDataEntity.OptionsBean) entity.getOptions().get(0);
        final VoteDataEntity.OptionsBean optionError = (VoteDataEntity.OptionsBean) entity.getOptions().get(1);
        // The user counts as having voted already when selectid matches the getId or getOptionId
        // of either option. In that case no request is sent.
        if (entity.getSelectid() == optionSuccess.getId() || entity.getSelectid() == optionError.getId()
                || entity.getSelectid() == optionSuccess.getOptionId() || entity.getSelectid() == optionError.getOptionId()) {
            showToast("您已经投过票啦");
            return;
        }

        // Captured before the request, so the result updates the row tapped now even if another
        // row is clicked while the vote is in flight.
        final int position = clickPosition;
        // 显示加载对话框
        DialogHelper.showLoading(getChildFragmentManager(), false, "正在投票...");
        // 请求投票
        ApiClient.getInstance().getService()
                .selectBallot(AppState.getUserId()
                        , entity.getId()
                        , isRight ? optionError.getOptionId() : optionSuccess.getOptionId())
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleVoteResult(isRight, optionError, optionSuccess, position, o);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void handleError(Throwable throwable) {
                        super.handleError(throwable);
                        // 隐藏加载对话框
                        DialogHelper.dismissLoading();
                    }
                });
    }

    /**
     * Closes the loading dialog first. For a non-null response it sets the row's selectId to the
     * chosen getOptionId, so a later tap on either star hits the already-voted check in submitVote
     * and sends nothing.
     */
    private void handleVoteResult(boolean isRight
            , VoteDataEntity.OptionsBean optionError
            , VoteDataEntity.OptionsBean optionSuccess
            , int position
            , Object pairResponse) throws Exception {
        // 隐藏加载对话框
        DialogHelper.dismissLoading();
        if (pairResponse != null) {
            showToast("投票成功");
            // 更新选中项
            VoteEntity entity = (VoteEntity) adapter.getItem(position);
            if (isRight) {
                entity.getD().setSelectId(optionError.getOptionId());
                // The chosen option counts this vote, so the row shows the new counts.
                optionError.setNum(optionError.getNum() + 1);
            } else {
                entity.getD().setSelectId(optionSuccess.getOptionId());
                optionSuccess.setNum(optionSuccess.getNum() + 1);
            }

            // 刷新条目
            adapter.notifyItemChanged(position, entity);

            //通知 同步投票信息
            syncBallot();

        }
    }

    private View notifyView;
    private MaterialDialog noticeDialog;

    /**
     * Fills the inflated notice layout, which the dialog built in handleVoteClick then shows. The
     * highlight ranges are fixed lengths counted from markers in msgStr.
     */
    private void showNoticeDialog() {
        notifyView = LayoutInflater.from(activity).inflate(R.layout.dialog_chain_notify, null);
        TextView contentTextView = (TextView) notifyView.findViewById(R.id.tv_notify);
        contentTextView.setText("下期议题你来定");

        //前景色样式Span
        String msgStr = "让投票产生有价值的数据\n\n选题要求：\n1、行业相关的\n2、参与度高的\n3、有趣的\n\n参与投票选题发起：\n发送“地产投票+你的选题内容”到微信服务号【示例资讯】或订阅号【示例资讯App】，我们会选择有意义的选题发起投票。";
        SpannableString str = new SpannableString(msgStr);
        // start2 is the index just after the first full-width colon. The 22 highlighted characters
        // are exactly the three numbered requirement lines with their line breaks. If the marker
        // were missing, indexOf would give -1 and the span would start at 0.
        int start2 = msgStr.indexOf("：") + 1;

        // start3 is the index just after the opening quotation mark, and 11 characters cover the
        // suggested message up to the closing mark. Any edit to msgStr needs both lengths counted
        // again.
        int start3 = msgStr.indexOf("“") + 1;

        ForegroundColorSpan span = new ForegroundColorSpan(getContext().getResources().getColor(R.color.main_color));
        str.setSpan(span, start2, start2 + 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span2 = new ForegroundColorSpan(getContext().getResources().getColor(R.color.main_color));
        str.setSpan(span2, start3, start3 + 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        TextView toTextView = (TextView) notifyView.findViewById(R.id.tv_to);
        toTextView.setText(str);
        toTextView.setLineSpacing(1.0F, 1.5F);

        View copyBtn1 = notifyView.findViewById(R.id.tv_notify1);
        View copyBtn2 = notifyView.findViewById(R.id.tv_notify2);
        View copyBtnEmail = notifyView.findViewById(R.id.tv_email);
        // The layout's copy buttons are hidden; this notice uses only its text and the close icon.
        copyBtn1.setVisibility(View.GONE);
        copyBtn2.setVisibility(View.GONE);
        copyBtnEmail.setVisibility(View.GONE);
        //点击事件
        notifyView.findViewById(R.id.iv_clear).setOnClickListener(v -> dismissNoticeDialog(v));
    }


    /**
     * Close-icon handler. It dismisses only a dialog that exists and is showing, so a tap with no
     * dialog open does nothing.
     */
    private void dismissNoticeDialog(View v) {
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
        }
    }
}
