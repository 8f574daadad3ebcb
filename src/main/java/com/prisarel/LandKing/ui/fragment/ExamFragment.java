/*
 * Shows review questions one at a time, filtered by the models and difficulty levels the user
 * picks, and reports each question as reviewed or rejected. setReviewData fills the two selection
 * lists and the daily counter. Once both lists have a selection, loadQuestions fetches a batch
 * into reviewQuesEntity and showCurrentQuestion renders the row at currentIndex into currentRow.
 * The three buttons move on by removing currentRow from the batch's rows list and rendering again,
 * and two of them also report the question through submitReview. initViews must run before
 * setReviewData, because the adapters that setReviewData clears and refills are created there.
 */
package com.prisarel.LandKing.ui.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.LevelAdapter;
import com.prisarel.LandKing.adapter.ModelAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseFragment;
import com.prisarel.LandKing.entity.QuesDgMdTpEntity;
import com.prisarel.LandKing.entity.ReviewDialyEntity;
import com.prisarel.LandKing.entity.ReviewQuesEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.utils.DialogHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ExamFragment extends BaseFragment {
    @BindView(R.id.mRecyclerView2)
    RecyclerView mRecyclerView2;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.btn_confirm1)
    Button mBtnConfirm1;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_a)
    TextView mTvA;
    @BindView(R.id.tv_content_a)
    TextView mTvContentA;
    @BindView(R.id.tv_b)
    TextView mTvB;
    @BindView(R.id.tv_content_b)
    TextView mTvContentB;
    @BindView(R.id.tv_c)
    TextView mTvC;
    @BindView(R.id.tv_content_c)
    TextView mTvContentC;
    @BindView(R.id.tv_d)
    TextView mTvD;
    @BindView(R.id.tv_content_d)
    TextView mTvContentD;
    @BindView(R.id.tv_notify)
    TextView mTvNotify;
    @BindView(R.id.tv_ansor_a)
    TextView mTvAnsorA;
    @BindView(R.id.tv_ansor_b)
    TextView mTvAnsorB;
    @BindView(R.id.tv_ansor_c)
    TextView mTvAnsorC;
    @BindView(R.id.tv_ansor_d)
    TextView mTvAnsorD;
    @BindView(R.id.tv_analysis)
    TextView mTvAnalysis;
    @BindView(R.id.btn_cancel)
    Button mBtnCancel;
    @BindView(R.id.layout_content)
    ConstraintLayout mLayoutContent;
    @BindView(R.id.tv_notify2)
    TextView mTvNotify2;

    /**
     * Holds the model choices; its selected ids, read as a string, are one of the two filters sent
     * by loadQuestions.
     */
    private ModelAdapter modelAdapter;
    /**
     * Holds the difficulty-level choices; its selected ids are the other filter sent by
     * loadQuestions.
     */
    private LevelAdapter levelAdapter;
    /**
     * Index into the loaded rows of the question on screen. loadQuestions resets it to 0 and
     * nothing else changes it, so the shown question is always the first remaining row, and moving
     * on works by removing rows.
     */
    private int currentIndex = 0;
    private int position = 0;
    /**
     * Set by setReviewData; the counter text reads the total from it, so it must be set before any
     * review response arrives.
     */
    private QuesDgMdTpEntity quesDgMdTpEntity;
    /**
     * The most recently loaded batch; its rows list is changed in place as questions are skipped
     * or reviewed.
     */
    private ReviewQuesEntity reviewQuesEntity;
    /**
     * The row currently rendered, or null before the first render; submitReview reports this row's
     * question id.
     */
    private ReviewQuesEntity.RowsBean currentRow;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_exam;
    }

    @Override
    public void initViews() {
        // Content stays hidden and the notice shows until a question has been loaded and rendered.
        mLayoutContent.setVisibility(View.GONE);
        mTvNotify2.setVisibility(View.VISIBLE);
        modelAdapter = new ModelAdapter(activity, true);
        mRecyclerView.setAdapter(modelAdapter);
        levelAdapter = new LevelAdapter(activity, true);
        mRecyclerView2.setAdapter(levelAdapter);
        // The lambda parameter hides the position field, so the adapter's clicked index is what
        // gets passed on.
        modelAdapter.setOnItemClickListener(position -> onModelClick(position));
        levelAdapter.setOnItemClickListener(position -> onLevelClick(position));
        // Skips the current question without submitting a review
        RxView.clicks(mBtnConfirm1).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new SimpleObserver<Object>() {
            @Override
            public void onNext(Object value) {
                reviewQuesEntity.getRows().remove(currentRow);
                showCurrentQuestion();
            }
        });
        // throttleFirst drops repeat taps within 500 ms so one tap cannot submit twice, and
        // bindUntilEvent ends the subscription when the view is destroyed. Cancel reports with
        // flag 0 and drops the row right away without waiting for the response; the question id is
        // read when the request is built, so removing the row next does not change which question
        // is reported.
        RxView.clicks(mBtnCancel).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new SimpleObserver<Object>() {
            @Override
            public void onNext(Object value) {
                submitReview(false);
                reviewQuesEntity.getRows().remove(currentRow);
                showCurrentQuestion();
            }
        });
        // Confirm reports with flag 1 but does not remove the row here; the row is dropped only
        // when a non-null response reaches onReviewDaily, so a failed request leaves the question
        // on screen.
        RxView.clicks(mBtnConfirm).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new SimpleObserver<Object>() {
            @Override
            public void onNext(Object value) {
                submitReview(true);
            }
        });
    }

    /**
     * Toggles one model, then reloads only if both lists have at least one selection; each further
     * toggle while both are non-empty starts a fresh load.
     */
    private void onModelClick(int position) {
        modelAdapter.toggleSelect(position);
        if (!TextUtils.isEmpty(levelAdapter.getSelectedIds()) && !TextUtils.isEmpty(modelAdapter.getSelectedIds())) {
            loadQuestions();
        }
    }

    /**
     * Same rule as onModelClick, applied to the level list.
     */
    private void onLevelClick(int position) {
        levelAdapter.toggleSelect(position);
        if (!TextUtils.isEmpty(modelAdapter.getSelectedIds()) && !TextUtils.isEmpty(levelAdapter.getSelectedIds())) {
            loadQuestions();
        }
    }

    /**
     * Sends the current question id with 1 when isResearch is true and 0 otherwise. With no
     * rendered row, a toast is shown and no request is made.
     */
    private void submitReview(boolean isResearch) {
        if (currentRow == null) {
            showToast("暂无题目可审");
            return;
        }
        // The request runs on the io scheduler, is tied to the view's lifetime, passes through
        // EntityTransformer, and delivers its result on the main thread, where views can be
        // touched; failures go to ErrorConsumer.
        ApiClient.getInstance().getService().getUserReview(currentRow.getSysquestionid(), isResearch ? 1 : 0)
                .subscribeOn(Schedulers.io()).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).compose(EntityTransformer.create())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (isResearch) {
                        onReviewDaily(entity);
                    } else if (entity != null) {
                        // The cancel path has already dropped its row, so only the counter is updated.
                        mTvCount.setText("今日审题：" + entity.getReviewDailyNum() + " / " + quesDgMdTpEntity.getQuesReviewTotalNum());
                    }
                }, new ErrorConsumer());
    }

    /**
     * A null response changes nothing, so the same question stays on screen. Otherwise the
     * reviewed row is removed, the next one rendered, and the counter set to the daily number from
     * the server over the stored total.
     */
    private void onReviewDaily(ReviewDialyEntity entity) throws Exception {
        if (entity != null) {
            reviewQuesEntity.getRows().remove(currentRow);
            showCurrentQuestion();
            mTvCount.setText("今日审题：" + entity.getReviewDailyNum() + " / " + quesDgMdTpEntity.getQuesReviewTotalNum());
        }
    }

    /**
     * Restarts at the first row and shows a loading dialog. The dialog is dismissed in
     * onReviewQuesLoaded on success and in the overridden error consumer on failure, so both paths
     * close it.
     */
    private void loadQuestions() {
        this.currentIndex = 0;
        DialogHelper.showLoading(getChildFragmentManager());
        ApiClient.getInstance().getService().getReviewQuestions(levelAdapter.getSelectedIds(), modelAdapter.getSelectedIds())
                .subscribeOn(Schedulers.io()).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).compose(EntityTransformer.create())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(entity -> onReviewQuesLoaded(entity), new ErrorConsumer() {
                    @Override
                    public void accept(Throwable e) {
                        // Runs the base error handling first, then closes the dialog that
                        // loadQuestions opened.
                        super.accept(e);
                        DialogHelper.dismissLoading();
                    }
                });
    }

    /**
     * Replaces the whole batch; rows left over from the previous batch are discarded.
     */
    private void onReviewQuesLoaded(ReviewQuesEntity reviewQuesEntity) throws Exception {
        this.reviewQuesEntity = reviewQuesEntity;
        showCurrentQuestion();
        // Dismissed after rendering so the dialog covers the screen until the new question is
        // shown.
        DialogHelper.dismissLoading();
    }

    /**
     * A null or empty rows list shows the notice instead of content. If currentIndex equals the
     * row count, a new batch is requested; otherwise the row at currentIndex is rendered.
     */
    private void showCurrentQuestion() {
        if (reviewQuesEntity.getRows() == null || reviewQuesEntity.getRows().isEmpty()) {
            mLayoutContent.setVisibility(View.GONE);
            mTvNotify2.setVisibility(View.VISIBLE);
            return;
        }
        if (currentIndex == reviewQuesEntity.getRows().size()) {
            loadQuestions();
        } else {
            currentRow = reviewQuesEntity.getRows().get(currentIndex);
            if (currentRow == null) {
                mLayoutContent.setVisibility(View.GONE);
                mTvNotify2.setVisibility(View.VISIBLE);
            } else {
                mLayoutContent.setVisibility(View.VISIBLE);
                mTvNotify2.setVisibility(View.GONE);
                mTvType.setText(currentRow.getQuesTypeName());
                mTvTitle.setText(currentRow.getTitle());
                // The correct-answer string is checked for the letters A to D, and each letter
                // found shows its marker; for example "AC" shows the A and C markers and hides B
                // and D.
                String ansor = currentRow.getRightanswer();
                if (TextUtils.isEmpty(ansor)) {
                    // An empty or null answer becomes ";", which contains none of the letters, so
                    // every marker is hidden and contains() is never called on null.
                    ansor = ";";
                }
                if (ansor.contains("A")) {
                    mTvAnsorA.setVisibility(View.VISIBLE);
                } else {
                    mTvAnsorA.setVisibility(View.GONE);
                }
                if (ansor.contains("B")) {
                    mTvAnsorB.setVisibility(View.VISIBLE);
                } else {
                    mTvAnsorB.setVisibility(View.GONE);
                }
                if (ansor.contains("C")) {
                    mTvAnsorC.setVisibility(View.VISIBLE);
                } else {
                    mTvAnsorC.setVisibility(View.GONE);
                }
                if (ansor.contains("D")) {
                    mTvAnsorD.setVisibility(View.VISIBLE);
                } else {
                    mTvAnsorD.setVisibility(View.GONE);
                }
                mTvAnalysis.setText("解析：" + currentRow.getAnalysis());
                // Options are separated by ";" and the count picks how many option rows show.
                // String.split drops trailing empty parts, so "p;q;" gives 2 options and "p;q;r"
                // gives 3. A string made only of separators, such as ";;", gives 0, while "" gives
                // one empty option. Beyond four options, only the first four are shown.
                String[] sels = currentRow.getSelects().split(";");
                switch (sels.length) {
                    case 0:
                        mTvA.setVisibility(View.GONE);
                        mTvB.setVisibility(View.GONE);
                        mTvC.setVisibility(View.GONE);
                        mTvD.setVisibility(View.GONE);
                        mTvContentA.setVisibility(View.GONE);
                        mTvContentB.setVisibility(View.GONE);
                        mTvContentC.setVisibility(View.GONE);
                        mTvContentD.setVisibility(View.GONE);
                        break;
                    case 1:
                        mTvA.setVisibility(View.VISIBLE);
                        mTvContentA.setText(sels[0]);
                        mTvB.setVisibility(View.GONE);
                        mTvC.setVisibility(View.GONE);
                        mTvD.setVisibility(View.GONE);
                        mTvContentA.setVisibility(View.VISIBLE);
                        mTvContentB.setVisibility(View.GONE);
                        mTvContentC.setVisibility(View.GONE);
                        mTvContentD.setVisibility(View.GONE);
                        break;
                    case 2:
                        mTvA.setVisibility(View.VISIBLE);
                        mTvContentA.setText(sels[0]);
                        mTvB.setVisibility(View.VISIBLE);
                        mTvContentB.setText(sels[1]);
                        mTvC.setVisibility(View.GONE);
                        mTvD.setVisibility(View.GONE);
                        mTvContentA.setVisibility(View.VISIBLE);
                        mTvContentB.setVisibility(View.VISIBLE);
                        mTvContentC.setVisibility(View.GONE);
                        mTvContentD.setVisibility(View.GONE);
                        break;
                    case 3:
                        mTvA.setVisibility(View.VISIBLE);
                        mTvContentA.setText(sels[0]);
                        mTvB.setVisibility(View.VISIBLE);
                        mTvContentB.setText(sels[1]);
                        mTvC.setVisibility(View.VISIBLE);
                        mTvContentC.setText(sels[2]);
                        mTvD.setVisibility(View.GONE);
                        mTvContentA.setVisibility(View.VISIBLE);
                        mTvContentB.setVisibility(View.VISIBLE);
                        mTvContentC.setVisibility(View.VISIBLE);
                        mTvContentD.setVisibility(View.GONE);
                        break;
                    default:
                        mTvA.setVisibility(View.VISIBLE);
                        mTvContentA.setText(sels[0]);
                        mTvB.setVisibility(View.VISIBLE);
                        mTvContentB.setText(sels[1]);
                        mTvC.setVisibility(View.VISIBLE);
                        mTvContentC.setText(sels[2]);
                        mTvD.setVisibility(View.VISIBLE);
                        mTvContentD.setText(sels[3]);
                        mTvContentA.setVisibility(View.VISIBLE);
                        mTvContentB.setVisibility(View.VISIBLE);
                        mTvContentC.setVisibility(View.VISIBLE);
                        mTvContentD.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    /**
     * Null model, degree or type lists are replaced with empty ones so the loops and addAll below
     * cannot fail. Every selection flag is cleared, so nothing is selected and no load starts
     * until the user picks in both lists. The counter shows the review count over the total from
     * this entity.
     */
    public void setReviewData(QuesDgMdTpEntity quesDgMdTpEntity) {
        this.quesDgMdTpEntity = quesDgMdTpEntity;
        if (this.quesDgMdTpEntity.getModels() == null) {
            this.quesDgMdTpEntity.setModels(new ArrayList<>());
        }
        if (this.quesDgMdTpEntity.getDegrees() == null) {
            this.quesDgMdTpEntity.setDegrees(new ArrayList<>());
        }
        if (this.quesDgMdTpEntity.getTypes() == null) {
            this.quesDgMdTpEntity.setTypes(new ArrayList<>());
        }
        modelAdapter.clear();
        levelAdapter.clear();
        for (QuesDgMdTpEntity.ModelsBean b : this.quesDgMdTpEntity.getModels()) {
            b.setSelect(false);
        }
        for (QuesDgMdTpEntity.DegreesBean b : this.quesDgMdTpEntity.getDegrees()) {
            b.setSelect(false);
        }
        modelAdapter.addAll(this.quesDgMdTpEntity.getModels());
        levelAdapter.addAll(this.quesDgMdTpEntity.getDegrees());
        mTvCount.setText("今日审题：" + this.quesDgMdTpEntity.getQuesReviewNum() + " / " + this.quesDgMdTpEntity.getQuesReviewTotalNum());
    }
}
