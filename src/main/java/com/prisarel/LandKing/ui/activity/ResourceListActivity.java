/*
 * Shows the sections of one course as a paged list that can be sorted either way and opened for
 * playback. The course and a mode flag arrive as intent extras. initData first fetches the user's
 * saved record when logged in, then loadList fetches a page, applyPurchaseState marks each item's
 * access and the recorded item, and appendList puts the page in the adapter. pageIndex and
 * ascending are shared by the refresh, load-more, sort and new-intent paths, and each path sets
 * them before calling loadList. A page-0 answer replaces the list, and later pages append to it.
 */
package com.prisarel.LandKing.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.AudiosualAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.entity.AudioVisiualEntity;
import com.prisarel.LandKing.entity.CourseInfoEntity;
import com.prisarel.LandKing.entity.RecordInfoEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DensityUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.AppState;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class ResourceListActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler_view)
    EasyRecyclerView mRecyclerView;
    private CourseInfoEntity courseInfo;
    private AudiosualAdapter adapter;
    private View sortView;
    private Animation rotate0To180, rotate180To360;
    private TextView sortText;
    private ImageView sortIcon;
    /**
     * Sent to the server as the sort order and passed on in the video URL; starts true and flips
     * on each sort click.
     */
    private boolean ascending = true; //是否正序
    /**
     * Zero-based page to request; reset to 0 by refresh, sort change and a new intent, and raised
     * by one per load-more event.
     */
    private int pageIndex = 0;
    /**
     * Holds the progress value from the restored record; applyPurchaseState compares it with each
     * item's id to flag the recorded item, and it keeps its last value when no record comes back.
     */
    private int progress;//上次播放位置
    /**
     * Set from the "status" extra; it picks the record code, the list type "2" or "1", and whether
     * a click opens a URL or the audio detail screen.
     */
    private boolean recordMode;

    @Override
    public int getLayout() {
        // Extras are read while supplying the layout; courseInfo is null when the "data" extra is
        // absent, which initView and initData both guard against.
        courseInfo = (CourseInfoEntity) getIntent().getSerializableExtra("data");
        recordMode = getIntent().getBooleanExtra("status", false);
        return R.layout.activity_propertycollection;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent replaces the course and mode, and the reload starts at page 0 so that the
        // first answer clears the old items in appendList.
        courseInfo = (CourseInfoEntity) intent.getSerializableExtra("data");
        recordMode = intent.getBooleanExtra("status", false);
        resetPage();
        initData();
    }

    @Override
    public void initView() {
        sortView = getLayoutInflater().inflate(R.layout.item_short, null);
        sortText = (TextView) sortView.findViewById(R.id.tv_sort);
        sortIcon = (ImageView) sortView.findViewById(R.id.img_sort);
        LinearInterpolator lir = new LinearInterpolator();
        LinearInterpolator lin = new LinearInterpolator();
        rotate0To180 = AnimationUtils.loadAnimation(this, R.anim.roate_0_180);
        rotate180To360 = AnimationUtils.loadAnimation(this, R.anim.roate_180_360);
        rotate0To180.setInterpolator(lir); //设置变化速度
        // setFillAfter keeps the icon at its final angle, so the 0-180 turn leaves it flipped and
        // the 180-360 turn brings it back upright.
        rotate0To180.setFillAfter(true);

        rotate180To360.setInterpolator(lin); //设置变化速度
        rotate180To360.setFillAfter(true);
        // With no course the screen closes before the adapter exists and before any event is
        // bound, so none of the load paths can run.
        if (courseInfo == null) {
            toast("课程列表为空");
            onBackPressed();
            return;
        }
        setToolBar(mToolbar, "课程选集", false);
        adapter = new AudiosualAdapter(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setNoMore(R.layout.view_nomore);
        bindEvents();
    }

    private void bindEvents() {
        // Each stream below is disposed when the activity is destroyed and delivers on the main
        // thread, where the adapter and the page state are touched.
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.constantSelector(true))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onRefreshEvent(o), new ErrorConsumer());
        RxViews.loadMoreEvents(adapter, R.layout.view_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onLoadMore(o), new ErrorConsumer());
        RxViews.errorClickEvents(adapter, R.layout.view_error_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onLoadMoreRetry(o), new ErrorConsumer());
        com.jakewharton.rxbinding2.view.RxView.clicks(sortView)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Each click flips the order, turns the icon to match and reloads from
                        // page 0; the adapter keeps its old items until the page-0 answer clears
                        // them in appendList.
                        ascending = !ascending;
                        if (ascending) {
                            if (rotate180To360 != null)
                                sortIcon.startAnimation(rotate180To360);
                            sortText.setText("正序");
                        } else {
                            if (rotate0To180 != null)
                                sortIcon.startAnimation(rotate0To180);
                            sortText.setText("倒序");
                        }
                        resetPage();
                        loadList();
                    }
                });
        adapter.setOnItemClickListener(position -> handleItemClick(position));
    }

    private void onRefreshEvent(Boolean o) throws Exception {
        // Refresh empties the list at once, then goes back through initData so the saved record is
        // fetched again before page 0 loads.
        adapter.clear();
        resetPage();
        initData();
    }

    private void onLoadMore(Boolean o) throws Exception {
        pageIndex++;
        loadList();
    }

    private void onLoadMoreRetry(Boolean result) throws Exception {
        if (result) initData();
    }

    /**
     * An item opens only when isIsTrial is true and the adapter's isNotTrial check also passes;
     * applyPurchaseState sets isIsTrial for every item of a bought or free course. Otherwise the
     * user is told to buy first.
     */
    private void handleItemClick(int position) {
        if (adapter.getItem(position).isIsTrial()) {
            if (courseInfo == null || adapter.isNotTrial(adapter.getItem(position))) {
                toast("请购买后使用");
                return;
            }
            onSystemUiChanged(position);
        } else {
            toast("请购买后使用");
        }
    }

    private void onSystemUiChanged(int position) {
        if (!AppState.hasLoginCredentials()) {
            showLoginDialog();
            return;
        }
        if (recordMode) {
            // The route template gets the course id, the clicked adapter position and the current
            // order, so the position refers to the list as sorted on this screen.
            String detailUrl = String.format(UrlRouter.getUrl("courseVideo"), courseInfo.getId(), position, ascending);
            CommonUtils.openUri(this, Uri.parse(detailUrl));
        } else {
            // All loaded items are copied into an ArrayList, which is Serializable and so can go
            // in an extra, together with the clicked position in that list.
            ArrayList rowData = new ArrayList();
            rowData.addAll(adapter.getAllData());
            Intent intent = new Intent(this, AudioDetailActivity.class);
            intent.putExtra("rowdata", rowData);
            intent.putExtra("courseinfo", courseInfo);
            intent.putExtra("title", courseInfo.getTitle());
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }

    @Override
    public void initData() {
        if (courseInfo == null) return;
        requestResources();
    }

    private void requestResources() {
        if (!AppState.hasLoginCredentials()) {
            loadList();
            return;
        }
        // The record code depends on recordMode; success and failure both end in loadList, so a
        // failed record lookup still shows the list.
        ApiClient.getInstance().getService().restoreProgress(recordMode ? 100102 : 100101, courseInfo.getId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> onRecordLoaded(bean),
                        new ErrorConsumer() {
                            @Override
                            public void onError(Throwable error) {
                                super.onError(error);
                                loadList();
                            }
                        });
    }

    private void onRecordLoaded(RecordInfoEntity.DataBean data) throws Exception {
        if (data != null)
            progress = data.getProgress();
        loadList();
    }

    private void loadList() {
        final int page = pageIndex;
        final boolean asc = ascending;
        ApiClient.getInstance().getService().listCourseSections(courseInfo.getId(),
                recordMode ? "2" : "1",
                ascending,
                pageIndex,
                "2")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(ListTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .map(f -> applyPurchaseState(f))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(audioVisiualEntities -> {
                            // An answer for a page or order that is no longer the current one is left out.
                            if (page == pageIndex && asc == ascending) appendList(audioVisiualEntities);
                        },
                        new ErrorConsumer() {
                            @Override
                            public void onError(Throwable error) {
                                super.onError(error);
                                // On failure any loading dialog is closed and the recycler shows
                                // its error view.
                                DialogHelper.dismissLoading();
                                showErrorView(mRecyclerView);
                            }
                        });
    }

    /**
     * For each item, bought and trial are set true in four cases: the course is bought; the user
     * is VIP2 and both the VIP discount ratio and the VIP price are at most 0; a discount is in
     * use and the discount price is at most 0; or the price is exactly 0. Otherwise only bought is
     * set false, and trial keeps the server's value. Example: an unbought course with price 0 and
     * no discount gives every item bought=true and trial=true.
     */
    private List applyPurchaseState(final List audioVisiualEntities) throws Exception {
        if (courseInfo == null) {
            return audioVisiualEntities;
        }
        for (AudioVisiualEntity data : ((List<AudioVisiualEntity>) audioVisiualEntities)) {
            if (courseInfo.isBought()) {//已购买
                data.setBought(true);
                data.setIsTrial(true);
            } else if (AppState.isVip2() && courseInfo.getVipDiscountRatio() <= 0 && courseInfo.getVipPrice() <= 0) {//VIP免费
                data.setBought(true);
                data.setIsTrial(true);
            } else if (courseInfo.isIsUsingDiscount() && courseInfo.getDiscountPrice() <= 0) {//折扣价为0
                data.setBought(true);
                data.setIsTrial(true);
            } else if (courseInfo.getPrice() == 0) {//免费
                data.setBought(true);
                data.setIsTrial(true);
            } else {
                data.setBought(false);
            }
            // The item whose id equals progress is flagged as the record; the other items keep the
            // flag they came with.
            if (data.getId() == progress) {
                data.setRecord(true);
            }
        }
        return audioVisiualEntities;
    }

    private void appendList(List audioVisiualEntities) throws Exception {
        // A page-0 answer replaces what the adapter holds; any later page appends.
        if (isFirstPage()) adapter.clear();
        adapter.addAll(audioVisiualEntities);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.send, menu);
        final MenuItem item = menu.findItem(R.id.action_send);
        FrameLayout actionView = (FrameLayout) item.getActionView();
        // The parent check stops sortView from being added a second time when the menu is rebuilt,
        // because a view that already has a parent cannot be added again. After addView it carries
        // FrameLayout params, whose right margin is then set to 10 dp.
        if (sortView != null && sortView.getParent() == null) {
            actionView.addView(sortView);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) sortView.getLayoutParams();
            layoutParams.setMargins(0, 0, DensityUtils.dp2px(this, 10), 0);
        }
        return true;
    }

    protected void resetPage() {
        pageIndex = 0;
    }

    protected boolean isFirstPage() {
        return pageIndex == 0;
    }
}
