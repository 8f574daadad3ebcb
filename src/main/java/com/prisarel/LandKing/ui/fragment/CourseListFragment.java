/*
 * Lists a course's audio or video sections page by page, with one tab per media kind and a button
 * that flips the sort order. The host passes a course to setCourseInfo. refreshSortView then
 * checks a tab, which fires onModelChanged; that sets requestType and calls loadRecords.
 * loadRecords restores saved progress when logged in and then calls loadList, whose replies pass
 * through markPurchased and markTypes before onListLoaded fills the adapter. Load-more events bump
 * page to append further pages, and a reply is dropped if the page, order or tab has changed since
 * its request was sent.
 */
package com.prisarel.LandKing.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.AudiosualAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseFragment;
import com.prisarel.LandKing.entity.AudioVisiualEntity;
import com.prisarel.LandKing.entity.CourseInfoEntity;
import com.prisarel.LandKing.entity.RecordInfoEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.ui.activity.AudioDetailActivity;
import com.prisarel.LandKing.ui.activity.CourseDetailActivity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.AppState;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Subscriptions here are not stored; each chain is ended by bindUntilEvent at DESTROY_VIEW
 * instead.
 */
@SuppressLint("CheckResult")
public class CourseListFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    EasyRecyclerView mRecyclerView;
    @BindView(R.id.rb_one)
    RadioButton mModelOne;
    @BindView(R.id.rb_two)
    RadioButton mModelTwo;
    @BindView(R.id.rg_type)
    RadioGroup mRgType;
    @BindView(R.id.img_sort)
    ImageView mImgSort;
    @BindView(R.id.layout_sort)
    ViewGroup mLayoutSort;
    @BindView(R.id.tv_sort)
    TextView mTvSort;
    @BindView(R.id.layput_sort)
    LinearLayout mLayputSort;
    /**
     * Sort order sent to the server and to the video route; it starts ascending and is flipped by
     * the sort button.
     */
    private boolean ascending = true;
    private AudiosualAdapter adapter;
    private Animation rotateForward;
    private Animation rotateReverse;
    /**
     * Id of the section to flag as the current record, taken from restored progress; it stays -1
     * until a restore returns a record, and a later failed restore keeps the old value.
     */
    private int progress = -1;
    /**
     * Zero-based page index; at 0 the next reply replaces the list instead of being appended.
     */
    private int page = 0;
    private CourseInfoEntity courseInfo;
    /**
     * Record kind passed to restoreProgress, set only by onModelChanged: 100101 for the first tab,
     * 100102 for the second.
     */
    private int requestType;
    /**
     * Time in milliseconds of the last accepted reloadCourse call; 0 lets the next call through.
     */
    private long lastRefreshTime;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_courselist;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public void initViews() {
        LinearInterpolator lin = new LinearInterpolator();
        LinearInterpolator lin2 = new LinearInterpolator();
        // Both rotations keep their end state through fillAfter, so the arrow stays turned after
        // each toggle until the other rotation runs.
        rotateForward = AnimationUtils.loadAnimation(getContext(), R.anim.roate_0_180);
        rotateReverse = AnimationUtils.loadAnimation(getContext(), R.anim.roate_180_360);
        rotateForward.setInterpolator(lin);
        rotateForward.setFillAfter(true);
        rotateReverse.setInterpolator(lin2);
        rotateReverse.setFillAfter(true);

        // The adapter must exist before bindEvents and refreshSortView, because both use it.
        adapter = new AudiosualAdapter(activity);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        showRecyclerEmpty(mRecyclerView);

        // Listeners are attached before refreshSortView, since a radio button checked there must
        // reach onModelChanged to start the first load.
        bindEvents();
        // A course handed over before the views were bound is shown now.
        refreshSortView();
    }

    private void bindEvents() {
        // Throttled clicks on the sort area flip the order, run the matching arrow rotation and
        // update the label.
        com.jakewharton.rxbinding2.view.RxView.clicks(mLayoutSort)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        ascending = !ascending;
                        if (ascending) {
                            if (rotateReverse != null) {
                                mImgSort.startAnimation(rotateReverse);
                            }
                            mTvSort.setText("正序");
                        } else {
                            if (rotateForward != null) {
                                mImgSort.startAnimation(rotateForward);
                            }
                            mTvSort.setText("倒序");
                        }
                        // The page goes back to 0 so that loadList shows progress and onListLoaded
                        // clears the rows sorted in the old order.
                        resetPage();
                        loadList();
                    }
                });

        adapter.setOnItemClickListener(position -> onItemClick(position));
        mRgType.setOnCheckedChangeListener((group, checkedId) -> onModelChanged(group, checkedId));
        // Each load-more event from the adapter's footer calls loadMore; errors go to
        // ErrorConsumer.
        RxViews.loadMoreEvents(adapter, R.layout.view_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> loadMore(value)
                        , new ErrorConsumer());
    }

    private void onItemClick(int position) {
        // An entry plays only when it carries the trial flag and a course is set; markPurchased
        // sets that flag for bought, free or fully discounted courses. The adapter's isNotTrial
        // check comes next and can still refuse the entry.
        if (!adapter.getItem(position).isIsTrial() || courseInfo == null) {
            showToast("请购买后使用");
            return;
        }
        if (adapter.isNotTrial(adapter.getItem(position))) {
            showToast("请购买后使用");
            return;
        }
        playItem(position);
    }

    /**
     * Tab switches are ignored until a course is set. Each case blanks the other button's label,
     * sets requestType, passes a label to the host, and reloads from page 0.
     */
    private void onModelChanged(RadioGroup group, int checkedId) {
        if (courseInfo == null) {
            return;
        }
        switch (checkedId) {
            case R.id.rb_one: {
                // 音频
                mModelTwo.setText("\t");
                mModelOne.setText("\t音频");
                requestType = 100101;
                // showToastNow resets the page, and loadRecords resets it again before loading.
                showToastNow("试听");
                loadRecords();
                break;
            }
            case R.id.rb_two: {
                //视频
                mModelTwo.setText("\t视频");
                mModelOne.setText("\t");
                requestType = 100102;
                showToastNow("试看");
                loadRecords();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Asks for the next page unless the adapter holds exactly one entry or a null first entry.
     * With only the id -1 placeholder from addEmptyPlaceholder the count is 1, so an empty list is
     * added instead of paging.
     */
    private void loadMore(Boolean isLoadMore) throws Exception {
        if (adapter.getCount() != 1 && adapter.getItem(0) != null) {
            page++;
            loadList();
        } else {
            adapter.addAll(new ArrayList<>());
        }
    }

    /**
     * Resets the page and passes the label to the host when it is a CourseDetailActivity; nothing
     * is shown otherwise.
     */
    private void showToastNow(String str) {
        resetPage();
        if (activity instanceof CourseDetailActivity) {
            ((CourseDetailActivity) activity).updateLabel(str);
        }
    }

    /**
     * Stores the course and redraws the tab row. Before the views are bound, refreshSortView
     * returns early, and initViews calls it again later.
     */
    public void setCourseInfo(CourseInfoEntity courseInfo) {
        this.courseInfo = courseInfo;
        // 刷新Radio
        refreshSortView();
    }

    /**
     * Does nothing unless hosted by CourseDetailActivity. When that activity's pay layout is gone
     * and no login is stored, a login dialog is shown instead. The video tab opens the courseVideo
     * route with the course id, position and sort order. The audio tab starts AudioDetailActivity
     * with a copy of all loaded rows, the course, its title and the position.
     */
    public void playItem(int position) {
        if (activity instanceof CourseDetailActivity) {
            if (((CourseDetailActivity) activity).getLayoutPay().getVisibility() == View.GONE && !AppState.hasLoginCredentials()) {
                showLoginDialog();
                return;
            }
            if (mRgType.getCheckedRadioButtonId() == R.id.rb_two) {
                Uri uri = Uri.parse(String.format(UrlRouter.getUrl("courseVideo"),
                        courseInfo.getId(), position, ascending));
                CommonUtils.openUri(activity, uri);
            } else {
                ArrayList<AudioVisiualEntity> data = new ArrayList<>();
                data.addAll(adapter.getAllData());
                Intent intent1 = new Intent(activity, AudioDetailActivity.class);
                intent1.putExtra("rowdata",data);
                intent1.putExtra("courseinfo",courseInfo);
                intent1.putExtra("title",courseInfo.getTitle());
                intent1.putExtra("position",position);
                startActivity(intent1);

            }
        }
    }

    /**
     * Hides the tab row when there is no course. If rows are already loaded it reloads the current
     * tab; otherwise it picks a tab from the counts. Example: audioNum 3 and videoNum 0 shows and
     * checks only the audio tab; both above 0 with dataType 2 checks video. RadioGroup fires
     * onModelChanged only when the checked id changes, so checking the tab that is already checked
     * loads nothing.
     */
    public void refreshSortView() {
        if (mLayputSort == null) {
            return;
        }
        if (courseInfo == null) {
            mLayputSort.setVisibility(View.GONE);
            return;
        }
        mLayputSort.setVisibility(View.VISIBLE);
        if (!adapter.getAllData().isEmpty()) {
            loadRecords();
        } else {
            if (courseInfo.getAudioNum() <= 0 && courseInfo.getVideoNum() <= 0) {
                mLayputSort.setVisibility(View.GONE);
            } else if (courseInfo.getAudioNum() > 0 && courseInfo.getVideoNum() <= 0) {
                // 仅音频有课程
                mModelOne.setVisibility(View.VISIBLE);
                mModelOne.setChecked(true);
                mModelTwo.setVisibility(View.GONE);
            } else if (courseInfo.getAudioNum() <= 0 && courseInfo.getVideoNum() > 0) {
                // 仅视频有课程
                mModelTwo.setVisibility(View.VISIBLE);
                mModelTwo.setChecked(true);
                mModelOne.setVisibility(View.GONE);
            } else {
                // 都有
                mModelOne.setVisibility(View.VISIBLE);
                mModelTwo.setVisibility(View.VISIBLE);
                if (courseInfo.getDataType() == 2) {
                    // 选中视频
                    mModelTwo.setChecked(true);
                } else {
                    // 选中音频
                    mModelOne.setChecked(true);
                }
            }
        }
    }

    /**
     * Resets to page 0. Without login it loads the list directly; with login it first fetches
     * saved progress for requestType and the course, then loads the list whether that fetch
     * succeeds or fails.
     */
    private void loadRecords() {
        // 课程不为空
        if (courseInfo == null) {
            return;
        }
        resetPage();
        if (!AppState.hasLoginCredentials()) {
            loadList();
            return;
        }
        ApiClient.getInstance().getService().restoreProgress(requestType, courseInfo.getId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBean -> onRecordLoaded(dataBean)
                        , new ErrorConsumer() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        loadList();
                    }
                });
    }

    /**
     * A null record leaves progress as it was; the list loads either way.
     */
    private void onRecordLoaded(@Nullable RecordInfoEntity.DataBean bean) throws Exception {
        if (bean != null) {
            this.progress = bean.getProgress();
        }
        loadList();
    }

    /**
     * Accepts at most one call per second, and only once the adapter and course exist. After a
     * call accepted at time T, a call at T+600 ms is dropped and one at T+1500 ms runs
     * loadRecords.
     */
    public void reloadCourse() {
        if (System.currentTimeMillis() - lastRefreshTime > 1000
                && adapter != null
                && courseInfo != null) {
            lastRefreshTime = System.currentTimeMillis();
            loadRecords();
        }
    }

    /**
     * Clearing the stamp makes the next reloadCourse call pass the one-second check.
     */
    public void resetRefreshTime() {
        lastRefreshTime = 0;
    }

    /**
     * Requests the current page in the current order for the checked tab, sending type "2" for the
     * second tab and "1" otherwise, plus a fixed "2" as the last argument. markPurchased and
     * markTypes run on each reply before it is delivered on the main thread.
     */
    private void loadList() {
        // Only a first-page load swaps the list for the progress view.
        if (isFirstPage()) {
            showRecyclerProgress(mRecyclerView);
        }
        // Page, order and tab are captured now and compared again when the reply arrives.
        final int requested = page;
        final boolean asc = ascending;
        final int tab = mRgType.getCheckedRadioButtonId();
        ApiClient.getInstance().getService().listCourseSections(courseInfo.getId(),
                mRgType.getCheckedRadioButtonId() == R.id.rb_two ? "2" : "1",
                ascending,
                page,
                "2")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(ListTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(list -> markPurchased(list))
                .map(list -> markTypes(list))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                            // An answer for a page, order or tab that is no longer the current one is left out.
                            if (requested == page && asc == ascending
                                    && tab == mRgType.getCheckedRadioButtonId()) onListLoaded(list);
                        }
                        , new ErrorConsumer() {
                    // On failure the loading dialog closes, and an empty list gets the
                    // placeholder, so loadMore then sees a single entry.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        DialogHelper.dismissLoading();
                        addEmptyPlaceholder();
                    }
                });
    }

    /**
     * Returns the list untouched when no course is set. Otherwise the first matching rule marks
     * every section as both bought and trial: the course is bought; AppState.isVip2() holds and
     * the VIP discount ratio and VIP price are both 0 or less; a discount is in use and its price
     * is 0 or less; or the price is 0. If no rule matches, only bought is cleared, and the trial
     * flag stays as the server sent it.
     */
    private List markPurchased(List<AudioVisiualEntity> list) throws Exception {
        if (courseInfo == null) {
            return list;
        }
        for (AudioVisiualEntity entity : list) {
            if (courseInfo.isBought()) {
                entity.setBought(true);
                entity.setIsTrial(true);
            } else if (AppState.isVip2()
                    && courseInfo.getVipDiscountRatio() <= 0
                    && courseInfo.getVipPrice() <= 0) {
                entity.setBought(true);
                entity.setIsTrial(true);
            } else if (courseInfo.isIsUsingDiscount()
                    && courseInfo.getDiscountPrice() <= 0) {
                entity.setBought(true);
                entity.setIsTrial(true);
            } else if (courseInfo.getPrice() == 0) {
                entity.setBought(true);
                entity.setIsTrial(true);
            } else {
                entity.setBought(false);
            }
            // 当前播放的那条
            if (entity.getId() == progress) {
                entity.setRecord(true);
            }
        }
        return list;
    }

    /**
     * Under the second tab every section is marked with setType(true). The tab is read when this
     * map runs, and loadList's own check drops the reply if the tab changed in between.
     */
    private List markTypes(List<AudioVisiualEntity> list) throws Exception {
        if (mRgType.getCheckedRadioButtonId() == R.id.rb_two) {
            for (AudioVisiualEntity entity : list) {
                entity.setType(true);
            }
        }
        return list;
    }

    /**
     * Page 0 replaces the rows and switches from the progress view to the content; later pages are
     * appended.
     */
    private void onListLoaded(List<AudioVisiualEntity> list) throws Exception {
        if (isFirstPage()) {
            showRecyclerContent(mRecyclerView);
            adapter.clear();
        }
        // 添加列表
        adapter.addAll(list);
        // 增加空元素
        DialogHelper.dismissLoading();
        addEmptyPlaceholder();
    }

    /**
     * An empty adapter gets one entry with id -1, so it is never left empty; loadMore treats that
     * single entry as the end.
     */
    private void addEmptyPlaceholder() {
        if (adapter.getAllData().isEmpty()) {
            AudioVisiualEntity entity = new AudioVisiualEntity();
            entity.setId(-1);
            adapter.addAll(Collections.singletonList(entity));
        }
    }

    /**
     * Both methods read the adapter's trial flags; without an adapter they return false and -1.
     */
    public boolean isPlayingAny() {
        return adapter != null && adapter.hasTrialItem();
    }

    public int getPlayingPosition() {
        return adapter != null ? adapter.findFirstTrialIndex() : -1;
    }

    protected void resetPage() {
        this.page = 0;
    }

    protected boolean isFirstPage() {
        return page == 0;
    }
}
