/*
 * Shows the comments of one short video in a bottom sheet, listed in two phases: first the list
 * requested with sort type 1, paged until a page comes back empty, then the list requested with
 * sort type 0, reached by tapping the footer card or directly when the first phase has nothing.
 * setVideo must be called before the sheet resumes. onResume then loads starred ids from the local
 * database into starMap, and loadComments fetches pages, drops comments already shown and marks
 * each one starred or not. Liking, submitting a comment and pull-to-refresh all work through
 * starMap and the shared paging fields page, sortType and isRefresh.
 */
package com.prisarel.LandKing.dialog;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.adapter.ArticleCommentAdapter;
import com.prisarel.LandKing.base.BaseDialogFragment;
import com.prisarel.LandKing.entity.ArticleCommentEntity;
import com.prisarel.LandKing.entity.ShortVideoEntity;
import com.prisarel.LandKing.event.CommentEvent;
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
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.GeneralPurposeEntity;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 评论弹出
 */
public class CommentSheetDialogFragment extends BaseDialogFragment implements ItemClickCallback {

    /**
     * Bound to the tv_username view but used as the sheet title, showing the total comment count.
     */
    @BindView(R.id.tv_username)
    TextView mTvTitle;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.easyRecyclerView)
    EasyRecyclerView mRecyclerView;
    @BindView(R.id.layout_comment)
    LinearLayout mLayoutComment;

    private ArticleCommentAdapter adapter;
    private ShortVideoEntity.RowsBean video;
    /**
     * True until onResume has loaded the current video; setVideo sets it again so a new video
     * loads on the next resume.
     */
    private boolean needsReload = true;
    /**
     * When true, each loading onResume clicks the comment box, which opens the input dialog for a
     * logged-in user or the login dialog otherwise.
     */
    private boolean openComments = false;

    // data
    private int page = 0;
    /**
     * 1 while the first phase is listed (isRefresh true), 0 in the second; only resetPaging and
     * setRefresh change it.
     */
    private int sortType = 1;
    /**
     * Selects the branch showComments takes: true for first-phase comments marked as top, false
     * for the rest.
     */
    private boolean isRefresh = true;

    /**
     * Maps comment id to starred flag; filled from the local database, extended with false for
     * every loaded comment missing from it, and flipped by onLikeResult.
     */
    private HashMap<Integer, Boolean> starMap;

    /**
     * Card inside the no-more footer showing how many comments lie outside the top list; tapping
     * the footer starts the second phase.
     */
    private ViewGroup statusCardView;
    private TextView commentNumView;
    private View noMoreView;

    @Override
    public int getStyleRes() {
        return R.style.fragment_dialogstyle;
    }

    /**
     * Adapter callback; the object is cast to ArticleCommentEntity, so any other type throws here.
     */
    @Override
    public void onClickLisntenCallBack(View view, int position, Object o) {
        onItemChildClick(view,position,(ArticleCommentEntity) o);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_comment_sheet;
    }

    @Override
    protected void initView() {
        // The adapter gets this fragment as its ItemClickCallback, so child clicks inside rows
        // reach onItemChildClick.
        adapter = new ArticleCommentAdapter(getContext(),this);
        mRecyclerView.setAdapterWithProgress(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        bindEvents();
    }

    private void bindEvents() {
        // Empties the list and restores first-phase paging before any stream is attached.
        resetPaging();
        // Inflated without attaching so the adapter can own it as the footer shown once loading
        // stops.
        noMoreView = getLayoutInflater().inflate(R.layout.view_nomore7, mRecyclerView.getRecyclerView(), false);
        statusCardView = noMoreView.findViewById(R.id.status_cardview);
        commentNumView = noMoreView.findViewById(R.id.tv_comment_num);
        adapter.setNoMore(noMoreView, new NoMoreListenerAdapter() {
            @Override
            public void onNoMoreClick() {
                // Switches to sort type 0 from page 0 and loads the first page of the remaining
                // comments.
                setRefresh(false);
                loadComments();
            }
        });

        // Each click stream lives until the view is destroyed and is throttled so a quick double
        // tap acts once.
        RxView.clicks(mLayoutComment).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .compose(ThrottleTransformer.<Object> create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        if(!AppState.isLoginValid()){
                            showLoginDialog();
                            return;
                        }
                        DialogHelper.showComment(getChildFragmentManager());
                    }
                });

        RxView.clicks(mIvClear).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .compose(ThrottleTransformer.<Object> create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        dismiss();
                    }
                });
        // Pull-to-refresh reloads the starred ids, which resets paging and then reloads the first
        // page through setStarMap.
        RxViews.refreshEvents(mRecyclerView,R.color.main_color,R.color.colorPrimary)
                .compose(RxViews.<Boolean> constantSelector(true))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object value) {
                        onRefresh((Boolean) value);
                    }

                    public void onRefresh(Boolean isFromUser) {
                        loadStarData();
                    }
                });

        // Load-more advances the page within whichever phase is current; page 0 was already loaded
        // by the refresh or the phase switch.
        RxViews.loadMoreEvents(adapter, R.layout.view_loadmore)
                .compose(RxViews.<Boolean> constantSelector(false))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object value) {
                        onLoadMore((Boolean) value);
                    }

                    public void onLoadMore(Boolean isFromUser) {
                        page++;
                        loadComments();
                    }
                });


        RxViews.errorClickEvents(adapter, R.layout.view_error_loadmore)
                .compose(RxViews.<Boolean> constantSelector(false))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object value) {
                        onErrorRetry((Boolean) value);
                    }

                    // Retries the current page only when the emitted flag is true.
                    public void onErrorRetry(Boolean isFromUser) {
                        if (isFromUser) {
                            loadComments();
                        }
                    }
                });

        // Taken only while this sheet is resumed, under the comment box that sent it; throttled and
        // reduced to the latest event under backpressure, so a burst of CommentEvents does not post
        // several comments at once.
        EventBus.getInstance().observe(CommentEvent.class)
                .filter(event -> isResumed())
                .compose(ThrottleTransformer.<CommentEvent> create())
                .toFlowable(BackpressureStrategy.LATEST)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<CommentEvent>() {
                    @Override
                    public void accept(CommentEvent event) throws Exception {
                        submitComment(event);
                    }
                }, new ErrorConsumer());
    }

    @Override
    protected void configureDialog(Dialog dialog) {
        super.configureDialog(dialog);
        final Window window = dialog.getWindow();
        if (window != null) {
            // Remove default dialog padding in order to arrange its children
            window.getDecorView().setPadding(0, 0, 0, 0);
            // Width fills the screen and height is three fifths of the screen height with integer
            // division, e.g. 1920 px gives 1152 px.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    CommonUtils.getScreenHeight(getContext()) * 3 / 5);
            window.setWindowAnimations(R.style.DefaultCityPickerAnimation);
        }

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Anchored to the bottom edge so the sheet sits at the lower part of the screen.
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    /**
     * Posts the text carried by the event as a comment on the current video, with a loading dialog
     * shown until the request succeeds or fails.
     */
    private void submitComment(CommentEvent event) {
        DialogHelper.showLoading(getChildFragmentManager(), false,"正在提交，请稍等...");
        ApiClient.getInstance().getService().addComment(
                video.getId(),event.getComment(),5,false
        ).subscribeOn(Schedulers.io())
                .compose(EntityTransformer.<Object> create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        onCommentSubmitted(object);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // On failure the loading dialog is dismissed here, because
                        // onCommentSubmitted is not reached.
                        showToast("评论失败");
                        DialogHelper.dismissLoading();
                    }
                });
    }

    /**
     * A null response only closes the loading dialog; a non-null one counts the new comment
     * locally and reloads from the first phase, keeping starMap so existing starred flags still
     * apply.
     */
    private void onCommentSubmitted(Object object) throws Exception {
        DialogHelper.dismissLoading();
        if(object != null) {
            showToast("评论成功");
            // The count feeds the remaining-count card, so it is raised here rather than
            // refetched; the title text is only rewritten by the size check at the end of
            // showComments.
            this.video.setCommentCount(this.video.getCommentCount() + 1);
            //进行评论列表刷新
            resetPaging();
            loadComments();
        }
    }

    /**
     * Empties the list and returns to page 0 of the first phase, with isRefresh true and sort type
     * 1.
     */
    private void resetPaging() {
        if(adapter != null) {
            adapter.clear();
        }

        page = 0;
        isRefresh = true;
        sortType = 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing loads until setVideo has supplied a video.
        if(this.video == null) {
            return;
        }

        // Loads once per video, so coming back to the sheet from another screen keeps the current
        // list.
        if(!needsReload) {
            return;
        }

        mTvTitle.setText(String.format("共%d条评论",video.getCommentCount()));

        needsReload = false;

        // performClick goes through the throttled click stream bound in bindEvents, including its
        // login check.
        if(openComments) {
            mLayoutComment.performClick();
        }

        loadStarData();
    }

    /**
     * Reads the starred records stored for biz code 5 on an io thread and turns their typeId
     * values into starMap keys, which loadComments matches against comment ids; if the read fails,
     * starMap starts empty and comments still load.
     */
    private void loadStarData() {
        resetPaging();
        DbService.shareInstance().getCommentStarDataByBiz(5)
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(new Function<List<GeneralPurposeEntity>, HashMap>() {
                    @Override
                    public HashMap apply(List<GeneralPurposeEntity> list) throws Exception {
                        // Each typeId maps to true; a repeated typeId just overwrites the same
                        // key.
                        HashMap result = new HashMap();
                        for(int i = 0; i < list.size(); ++i) {
                            GeneralPurposeEntity entity = list.get(i);
                            result.put(entity.getTypeId(), true);
                        }
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HashMap>() {
                    @Override
                    public void accept(HashMap hashMap) throws Exception {
                        setStarMap(hashMap);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        starMap = new HashMap<>();
                        loadComments();
                    }
                });
    }


    private void setStarMap(HashMap starMap) throws Exception {
        this.starMap = starMap;
        loadComments();
    }

    /**
     * Requests the current page of the current sort type for this video and hands the filtered
     * result to showComments; nothing happens without a video.
     */
    private void loadComments() {
        if(this.video == null) {
            return;
        }

        // On the first page of the first phase the list switches back to its content view before
        // the request.
        if(isFirstPage() && isRefresh){
            showRecyclerContent(mRecyclerView);
        }

        ApiClient.getInstance().getService().listNewComments(video.getId(),page,5,sortType)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.<ArticleCommentEntity> create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<ArticleCommentEntity>, List<ArticleCommentEntity>>() {
                    @Override
                    public List<ArticleCommentEntity> apply(List<ArticleCommentEntity> list) throws Exception {
                        // 过滤掉已经显示的评论
                        List<ArticleCommentEntity> thumbs = new ArrayList<>();
                        List<ArticleCommentEntity> dataList = adapter.getAllData();
                        // Keeps only comments whose id is not already listed, e.g. with ids 4 and
                        // 7 shown and a page of 7 and 9, only 9 passes; the flag named exists is
                        // true when no match was found.
                        for(ArticleCommentEntity entity : list) {
                            boolean exists = true;
                            for(ArticleCommentEntity exist : dataList) {
                                if(entity.getId() == exist.getId()) {
                                    exists = false;
                                }
                            }

                            if(exists) {
                                thumbs.add(entity);
                            }
                        }
                        return thumbs;
                    }
                })
                .map(new Function<List<ArticleCommentEntity>, List<ArticleCommentEntity>>() {
                    @Override
                    public List<ArticleCommentEntity> apply(List<ArticleCommentEntity> list) throws Exception {
                        for(ArticleCommentEntity entity : list) {
                            // Ids seen for the first time are recorded as not starred, so starMap
                            // has an entry for each comment loaded here, which syncLikeState
                            // reads.
                            if(!starMap.containsKey(entity.getId())) {
                                starMap.put(entity.getId(), false);
                            }

                            entity.setStar(starMap.get(entity.getId()));
                        }
                        return list;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ArticleCommentEntity>>() {
                    @Override
                    public void accept(List<ArticleCommentEntity> list) throws Exception {
                        onCommentsLoaded(list);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Only a failed first page replaces the list with the error view; a failed
                        // later page leaves the shown rows in place.
                        if(isFirstPage()) {
                            showRecyclerError(mRecyclerView);
                        }
                    }
                });
    }

    private void onCommentsLoaded(List<ArticleCommentEntity> comments) throws Exception {
        showComments(comments);
    }

    /**
     * Applies the phase rules to a filtered page: first-phase comments are marked top and counted
     * on the first row's header, second-phase comments are marked not top, and the remaining-count
     * card and title are updated around them.
     */
    private void showComments(List<ArticleCommentEntity> thumbs) {

        // A fresh first page of the first phase replaces whatever the list held, e.g. after
        // pull-to-refresh.
        if(isFirstPage() && isRefresh){
            adapter.clear();
            showRecyclerContent(mRecyclerView);
        }

        if(isRefresh){
            // An empty first-phase page ends that phase: with nothing listed it moves straight to
            // the second phase, otherwise it shows the card with the count outside the top list,
            // e.g. 12 comments with 3 top gives 9.
            if (thumbs.isEmpty()) {
                if (adapter.getAllData().isEmpty()) {
                    setRefresh(false);
                    loadComments();
                }else {
                    adapter.addAll(thumbs);
                    if (video.getCommentCount() - adapter.getTopCount() > 0) {
                        statusCardView.setVisibility(View.VISIBLE);
                        commentNumView.setText(String.format("其他评论\t\t%s",CommonUtils.formatCompactCount(video.getCommentCount() - adapter.getTopCount())));
                    }else {
                        statusCardView.setVisibility(View.GONE);
                    }
                }
                return;
            }else {
                // Only index 0 carries header data: on the first page it shows the top header with
                // the page size, on later pages the existing first row's count grows instead, e.g.
                // 5 then 3 gives 8, and the new row shows no header.
                for (int i = 0; i < thumbs.size(); i++) {
                    if (i == 0) {
                        if (adapter.getAllData().isEmpty()) {
                            thumbs.get(i).setShowTop(true);
                            thumbs.get(i).setTopNum(thumbs.size());
                        }else {
                            adapter.getItem(i).setTopNum(adapter.getItem(i).getTopNum()+thumbs.size());
                            adapter.notifyItemChanged(i);
                            thumbs.get(i).setShowTop(false);
                        }
                    }
                    thumbs.get(i).setTop(true);
                }
            }
        }else {
            // With nothing listed and nothing new in the second phase, the list shows its empty
            // view.
            if (adapter.getAllData().isEmpty() && thumbs.isEmpty()) {
                showRecyclerEmpty(mRecyclerView);
                return;
            }else {
                for (int i = 0; i < thumbs.size(); i++) {
                    if (i == 0) {
                        // When a top header row exists, the first new row shows none; otherwise it
                        // shows a header only if rows are already listed, carrying the count of
                        // comments outside the top list.
                        if (adapter.hasShowTopItem()) {
                            thumbs.get(i).setShowTop(false);
                            thumbs.get(i).setTopNum(thumbs.size());
                        }else {
                            if (adapter.getAllData().isEmpty()) {
                                thumbs.get(i).setShowTop(false);
                            }else {
                                thumbs.get(i).setShowTop(true);
                            }
                            thumbs.get(i).setTopNum(video.getCommentCount() - adapter.getTopCount());
                        }
                    }
                    thumbs.get(i).setTop(false);
                }
                // An empty second-phase page hides the remaining-count card.
                if (thumbs.isEmpty()) {
                    statusCardView.setVisibility(View.GONE);
                }
            }
        }
        adapter.addAll(thumbs);
        // If more rows are listed than the video's comment count, the title shows the listed
        // number instead, e.g. 11 rows against a count of 10 gives 11.
        if (adapter.getAllData().size() > video.getCommentCount()) {
            mTvTitle.setText(String.format("共%d条评论",adapter.getAllData().size()));
        }
    }


    /**
     * Starts the given phase from page 0: sort type 1 for the first phase, 0 for the second.
     */
    private void setRefresh(boolean isRefresh) {
        if(isRefresh){
            sortType = 1;
        }else{
            sortType = 0;
        }
        this.page = 0;
        this.isRefresh = isRefresh;
    }

    private boolean isFirstPage() {
        return this.page == 0;
    }

    /**
     * Dispatches row child clicks: the like area needs a valid login, tv_span flips the row's pan
     * flag and redraws that row, and the avatar opens the author's personal center, passing
     * whether the author is the logged-in user.
     */
    public void onItemChildClick(View view,int position,ArticleCommentEntity item) {
        switch (view.getId()){
            case R.id.layout_like:
                if (!AppState.isLoginValid()) {
                    showLoginDialog();
                    return;
                }
                toggleLike(item);
                break;
            case R.id.tv_span:
                adapter.getItem(position).setPan(!adapter.getItem(position).isPan());
                adapter.notifyItemChanged(position);
                break;
            case R.id.img_header:
                DialogHelper.openPersonalCenter(getContext(),String.valueOf(item.getUserId()),AppState.getUserId().equals(String.valueOf(item.getUserId())),10,2);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the comment's current starred state with the video id and comment id; the item is left
     * unchanged until a non-null result arrives, and a failure only shows a toast chosen by that
     * state.
     */
    private void toggleLike(ArticleCommentEntity item) {

        ApiClient.getInstance().getService().toggleLike(
                item.isStar(),5,
                video.getId(),
                String.valueOf(item.getId())
        ).subscribeOn(Schedulers.io())
                .compose(EntityTransformer.<Object> create())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object ret) throws Exception {
                        onLikeResult(item, ret);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (item.isStar()) {
                            showToast("取消失败");
                        } else {
                            showToast("点赞失败");
                        }
                    }
                });
    }

    /**
     * On a non-null result the comment's starMap entry is flipped from the item's still unchanged
     * star flag, then syncLikeState carries the change onto the listed rows.
     */
    private void onLikeResult(ArticleCommentEntity item, Object ret) throws Exception {

        if(ret != null) {
            if(!item.isStar()) {
                starMap.put(item.getId(), true);
                showToast("点赞成功");
            } else {
                starMap.put(item.getId(), false);
                showToast("取消成功");
            }
            syncStarred(5,2);
            syncLikeState();
        }
    }

    /**
     * Brings each listed row in line with starMap: a row whose flag differs takes the map's value
     * and its like count moves by one, e.g. 4 becomes 5 after a like or 3 after an unlike;
     * matching rows stay as they are, then the whole list is redrawn.
     */
    private void syncLikeState() {
        List<ArticleCommentEntity> dataList = adapter.getAllData();
        for (int i = 0; i < dataList.size(); i++) {
            if (starMap.get(dataList.get(i).getId()) != dataList.get(i).isStar()) {
                dataList.get(i).setStar(starMap.get(dataList.get(i).getId()));
                if (starMap.get(dataList.get(i).getId())) {
                    dataList.get(i).setLikeNum(dataList.get(i).getLikeNum()+1);
                }else {
                    dataList.get(i).setLikeNum(dataList.get(i).getLikeNum()-1);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Sets the video shown and marks it for loading on the next onResume.
     */
    public void setVideo(ShortVideoEntity.RowsBean video) {
        this.video = video;
        needsReload = true;
    }

    /**
     * Read only in onResume, so it takes effect when set before the sheet resumes with a video to
     * load.
     */
    public void setOpenComments(boolean openComments) {
        this.openComments = openComments;
    }
}
