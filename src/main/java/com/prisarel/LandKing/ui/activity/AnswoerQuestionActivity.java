/*
 * Runs a timed quiz screen. It fetches the questions for the intent's model id and the chosen
 * row's level, then shows them one per page in a horizontal snapping list. The progress bar and
 * the "n/total" text follow the page in view. A tap on a wrong option opens the fail dialog. A
 * fully answered question moves on, and once every question is checked the level upgrade is
 * submitted. The countdown drives a time-up dialog through finishCallBack, whose confirm button
 * either spends a retry to revive or leaves through onBackPressed, which stops the timer and posts
 * the result.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.QuestionCollectionAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.dialog.LevelUpDialog;
import com.prisarel.LandKing.dialog.PayNotifyDialogFragment;
import com.prisarel.LandKing.entity.LeaderBoardEntity;
import com.prisarel.LandKing.entity.LevelEntity;
import com.prisarel.LandKing.entity.RecordNewsEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.view.CountDownView;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Listens for three callbacks: answer taps from the adapter, dialog button clicks and the
 * countdown's end. All of them share currentPosition, isRevive and payDialog.
 */
public class AnswoerQuestionActivity extends BaseActivity
        implements QuestionCollectionAdapter.OnViewClickListener
        , PayNotifyDialogFragment.ClickListener, CountDownView.CountDownListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.img_header)
    ImageView mImgHeader;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_value)
    TextView mTvValue;
    @BindView(R.id.progress)
    ProgressBar mProgress;
    @BindView(R.id.tv_times)
    TextView mTvTimes;
    @BindView(R.id.view_countdown)
    CountDownView mViewCountdown;
    @BindView(R.id.layout_header)
    LinearLayout mLayoutHeader;
    @BindView(R.id.recycler_view)
    EasyRecyclerView mRecyclerView;

    /**
     * Leaderboard row from the "data" extra. Its level picks the questions and is sent with every
     * upgrade request, and its nickname fills the header.
     */
    private LeaderBoardEntity.RowsBean rowBean;
    private QuestionCollectionAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Zero-based index of the question page in view, shown one-based, so index 0 reads as 1/total.
     */
    private int currentPosition;

    /**
     * Created on first use and reused for both the time-up and the wrong-answer messages.
     * showFailDialog relies on it already existing.
     */
    private PayNotifyDialogFragment payDialog;
    /**
     * Taken from the "modelId" extra, falling back to 0 when the extra is absent.
     */
    private int modelId;
    /**
     * True when the dialog was opened for a wrong answer and false for time-up. onClick reads it
     * to choose between reviving and leaving.
     */
    private boolean isRevive;

    /**
     * recyclerview滑动监听
     */
    private RecyclerView.OnScrollListener scrollListener =
            new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            // Only the idle state is handled, so the counter updates once per
                            // settled swipe, not during the drag. With one snapped page in view,
                            // the last visible position is that page.
                            currentPosition = layoutManager.findLastVisibleItemPosition();
                            updateProgress(adapter.getAllData().size());
                            break;
                    }
                }
            };

    @Override
    public int getLayout() {
        // Intent extras are read while the layout is returned, which fills modelId and rowBean.
        // rowBean is null if the "data" extra is missing.
        modelId = getIntent().getIntExtra("modelId", 0);
        rowBean = (LeaderBoardEntity.RowsBean) getIntent().getSerializableExtra("data");
        return R.layout.answer_question_activity;
    }

    @Override
    public void initView() {
        if (rowBean == null) onBackPressed();
        setToolBar(mToolbar, "专业测评", false, R.drawable.ic_arrow_back_white);
        layoutManager = new LinearLayoutManager(this);
        // Horizontal orientation plus the PagerSnapHelper below makes each question a full-width
        // page that settles centred after a fling.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        /**
         * RecyclerView滑动到Item正中间
         */
        final PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView.getRecyclerView());

        adapter = new QuestionCollectionAdapter(this);
        adapter.setClickListener(this);
        mRecyclerView.setAdapter(adapter);
        showLoadingView(mRecyclerView);
        /**
         * 设置不显示滚动条
         */
        mRecyclerView.getRecyclerView().setHorizontalScrollBarEnabled(false);
        // Lets settled swipes update the bar and the counter.
        mRecyclerView.getRecyclerView().addOnScrollListener(scrollListener);
        mViewCountdown.setOnLoadingFinishListener(this);
    }

    @Override
    public void initData() {
        // The header shows the signed-in user's avatar and nickname beside the leaderboard row's
        // nickname in brackets.
        ImageLoader.loadPlain(this, mImgHeader, AppState.getUserInfo().getAvatar());
        mTvName.setText(AppState.getUserInfo().getNickName());
        mTvValue.setText(String.format("（%s）", rowBean.getNickName()));
        loadQuestions();
    }

    /**
     * 获取测评对象
     */
    private void loadQuestions() {
        Logger.e("领域id ： " + modelId + "，等级 ：" + rowBean.getLevel());
        // Results arrive on the main thread, and the subscription ends on the activity's DESTROY
        // event, so a late response does not touch a destroyed screen.
        ApiClient.getInstance().getService()
                .listPracticeQuestions(String.valueOf(modelId), String.valueOf(rowBean.getLevel()))
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::showQuestions,
                        new ErrorConsumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                handleError((Throwable) o);
                            }

                            @Override
                            public void handleError(Throwable error) {
                                // After the shared error handling, leaving goes through
                                // onBackPressed. With no questions loaded, that goes straight to
                                // the rank page.
                                super.handleError(error);
                                //出错了，退出回到排行榜页面
                                onBackPressed();
                            }
                        }
                );
    }

    /**
     * Each entity is given the list total. The bar's maximum becomes the count, and the view
     * resets to the first page before the adapter is refilled; for 10 questions the counter reads
     * 1/10.
     */
    private void showQuestions(List list) throws Exception {
        StringBuffer dengyu = new StringBuffer();
        for (Object object : list) {
            ((RecordNewsEntity) object).setCount(list.size());
        }
        currentPosition = 0;
        mProgress.setMax(list.size());
        updateProgress(list.size());
        adapter.clear();
        adapter.addAll(list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mViewCountdown.start();
    }

    /**
     * Shows currentPosition one-based against count: with currentPosition 2 and count 10, the bar
     * sits at 3 and the text reads 3/10.
     */
    private void updateProgress(final int count) {
        mProgress.setProgress(currentPosition + 1);
        mTvTimes.setText(String.format("%d/%d", currentPosition + 1, count));
    }

    @Override
    public void onViewClicked(View view, RecordNewsEntity entity, int position) {
        // -1 stays when the tapped view is none of the four option buttons. Only 0 is treated as a
        // wrong option, so -1 falls through to the correct-answer path.
        int isright = -1;
        switch (view.getId()) {
            case R.id.btn_one:
                isright = entity.getOpts().get(0).getIsright();
                break;
            case R.id.btn_two:
                isright = entity.getOpts().get(1).getIsright();
                break;
            case R.id.btn_three:
                isright = entity.getOpts().get(2).getIsright();
                break;
            case R.id.btn_four:
                isright = entity.getOpts().get(3).getIsright();
                break;
        }
        boolean allChecked;
        // For the type whose name matches the dxt_str resource, a correct tap only marks that
        // option. The question counts as checked once every option with a nonzero isright is
        // selected, so two right options need two correct taps.
        if (getString(R.string.dxt_str).equals(entity.getTypeName())) {
            // A wrong option ends the attempt at once through the revive dialog, and earlier
            // selections stay as they were.
            if (isright == 0) {
                showResultDialog(true);
                return;
            }
            //是正确答案
            switch (view.getId()) {
                case R.id.btn_one:
                    entity.getOpts().get(0).setIsSelect(true);
                    break;
                case R.id.btn_two:
                    entity.getOpts().get(1).setIsSelect(true);
                    break;
                case R.id.btn_three:
                    entity.getOpts().get(2).setIsSelect(true);
                    break;
                case R.id.btn_four:
                    entity.getOpts().get(3).setIsSelect(true);
                    break;
            }
            allChecked = true;
            for (RecordNewsEntity.OptsBean optsBean : entity.getOpts()) {
                if (!optsBean.isIsSelect() && optsBean.getIsright() != 0) {
                    allChecked = false;
                }
            }
            //设置已经已经选中 多选全部选中
            if (allChecked) {
                entity.setChecked(true);
            }
        } else {
            // Any other type is checked by its first correct tap.
            if (isright == 0) {
                showResultDialog(true);
                return;
            }
            entity.setChecked(true);
            switch (view.getId()) {
                case R.id.btn_one:
                    entity.getOpts().get(0).setIsSelect(true);
                    break;
                case R.id.btn_two:
                    entity.getOpts().get(1).setIsSelect(true);
                    break;
                case R.id.btn_three:
                    entity.getOpts().get(2).setIsSelect(true);
                    break;
                case R.id.btn_four:
                    entity.getOpts().get(3).setIsSelect(true);
                    break;
            }
            allChecked = true;
        }
        //重新绘制当前的item
        adapter.notifyItemChanged(position);
        //刷新界面
        currentPosition = layoutManager.findLastVisibleItemPosition();
        // The counter follows the page actually in view before deciding whether to move on.
        updateProgress(adapter.getAllData().size());
        //多选题还没选全正确答案时停留在当前题
        if (!allChecked) {
            return;
        }
        // On the last page nothing scrolls. The result is submitted only if every question is
        // checked; otherwise the user stays to finish earlier pages.
        if (currentPosition == adapter.getAllData().size() - 1) {
            //跳转到显示星级的界面
            if (adapter.isAllChecked()) submitResult();
            return;
        }
        // On an earlier page, submission still happens once all questions are checked, which
        // covers pages answered out of order. Otherwise the list jumps to the next page.
        if (adapter.isAllChecked()) {
            submitResult();
        } else {
            mRecyclerView.scrollToPosition(position + 1);
            // a jump does not reach the idle-scroll listener: the bar and the count follow it here
            currentPosition = position + 1;
            updateProgress(adapter.getAllData().size());
        }
    }

    /**
     * Stops the countdown before posting a passing result for the row's level. Success shows the
     * level or honor dialog, and failure opens the rank page.
     */
    private void submitResult() {
        mViewCountdown.stop();
        ApiClient.getInstance().getService()
                .upgradeLevel(true, rowBean.getLevel())
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::handleSubmitResult,
                        new ErrorConsumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                handleError((Throwable) o);
                            }

                            @Override
                            public void handleError(Throwable error) {
                                super.handleError(error);
                                DialogHelper.dismissLoading();
                                //出错了，退出回到排行榜页面
                                openRankPage();
                            }
                        }
                );
    }

    /**
     * The local user's level, level name and stars are replaced only when the played level is at
     * least the user's current level, so replaying a lower level leaves them unchanged. An empty
     * levelCn keeps the old name.
     */
    private void handleSubmitResult(LevelEntity entity) throws Exception {
        DialogHelper.dismissLoading();
        if (entity == null) {
            return;
        }
        if (AppState.getUserInfo() != null
                && rowBean.getLevel() >= AppState.getUserInfo().getLevel()) {
            AppState.getUserInfo().setLevel(entity.getLevel());
            if (!TextUtils.isEmpty(entity.getLevelCn())) {
                AppState.getUserInfo().setLevelCn(entity.getLevelCn());
            }
            AppState.getUserInfo().setLevelStar(entity.getStarNum());
        }
        // A result without an honor shows the level-up dialog. One with an honor shows its active
        // image URL and name instead.
        if (entity.getHonor() == null) {
            new LevelUpDialog(this).showLevelDialog(rowBean,entity);
        } else {
            new com.prisarel.LandKing.dialog.DialogHelper(this).showHonorDialog(entity.getHonor().getUrlActive(),entity.getHonor().getName());
        }
    }

    /**
     * When the countdown ends, the time-up variant of the dialog opens.
     */
    @Override
    public void finishCallBack() {
        showResultDialog(false);
    }

    /**
     * Makes the dialog non-cancelable so only its buttons close it, and records isRevive for
     * onClick. True shows the wrong-answer text; false shows the time-up text.
     */
    private void showResultDialog(boolean isrevive) {
        if (payDialog == null) {
            payDialog = new PayNotifyDialogFragment();
            payDialog.setClickListener(this);
        }
        payDialog.setCancelable(false);
        isRevive = isrevive;
        if (isRevive) showFailDialog();
        else {
            payDialog.setContentText("时间到了哦~");
            payDialog.setContentColor(android.R.color.holo_red_light);
            payDialog.setShowCancel(false);
            payDialog.setConfirmText("重新挑战");
            payDialog.setContentGravity(Gravity.CENTER);
            // An already added dialog is dismissed first, so the single reused fragment is not
            // shown twice under the same tag.
            if (payDialog.isAdded() || payDialog.isVisible()) {
                payDialog.dismiss();
            }
            payDialog.show(getSupportFragmentManager(), PayNotifyDialogFragment.class.getName());
        }
    }

    /**
     * Blocks input with a loading dialog, resets the countdown and posts a revive request for the
     * row's level. On failure the wrong-answer dialog comes back.
     */
    private void revive() {
        DialogHelper.showLoading(getSupportFragmentManager(), false);
        mViewCountdown.reset();
        ApiClient.getInstance().getService()
                .upgradeLevelWithResource(false, rowBean.getLevel(), true)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        AnswoerQuestionActivity::onRevived,
                        new ErrorConsumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                handleError((Throwable) o);
                            }

                            @Override
                            public void handleError(Throwable error) {
                                super.handleError(error);
                                DialogHelper.dismissLoading();
                                showFailDialog();
                            }
                        }
                );
    }

    /**
     * Only closes the loading dialog. The page stays where it was, so answering resumes on the
     * same question.
     */
    private static void onRevived(LevelEntity entity) throws Exception {
        DialogHelper.dismissLoading();
    }

    private void showFailDialog() {
        // Remaining retries come from AppState. When none are left, the confirm label changes and
        // onClick leaves the screen instead of reviving.
        payDialog.setContentText(String.format("今天还可以复活%d次", AppState.getRetryCount()));
        payDialog.setContentColor(R.color.text_color12);
        payDialog.setShowCancel(false);
        payDialog.setShowNotify(true);
        payDialog.setNotifyText("答错了哦~");
        payDialog.setConfirmText((AppState.getRetryCount() <= 0) ? "重新答题" : "继续答题");
        payDialog.setContentGravity(Gravity.CENTER);
        if (payDialog.isAdded() || payDialog.isVisible()) {
            payDialog.dismiss();
        }
        payDialog.show(getSupportFragmentManager(), PayNotifyDialogFragment.class.getName());
    }

    /**
     * Close and cancel both leave through onBackPressed, which posts the current result.
     */
    @Override
    public void onClick(View view, DialogFragment dialogFragment) {
        switch (view.getId()) {
            case R.id.iv_clear:
            case R.id.btn_cancel:
                dialogFragment.dismiss();
                onBackPressed();
                break;
            case R.id.btn_confirm:
                dialogFragment.dismiss();
                //继续答题，
                currentPosition = layoutManager.findLastVisibleItemPosition();
                updateProgress(adapter.getAllData().size());
                // Leaves when the dialog was for time-up or no retries remain. Otherwise one retry
                // is spent before reviving, so 2 retries become 1.
                if ((isRevive && AppState.getRetryCount() <= 0) || !isRevive)
                    onBackPressed();
                else {
                    //复活之后
                    AppState.setRetryCount(AppState.getRetryCount() - 1);
                    revive();
                    mViewCountdown.restart();
                }
                break;
        }
    }

    /**
     * Opens the "rankGameVC" route through CommonUtils.openUrl. Every exit through submitAndExit
     * ends here, as does a failed submitResult.
     */
    private void openRankPage() {
        CommonUtils.openUrl(this, "rankGameVC");
    }

    @Override
    protected void onStop() {
        //页面进入后台，定时器暂停
        mViewCountdown.stop();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // The countdown is stopped only if its view is bound. The loading dialog shown here is
        // closed by the request's result or error callback.
        if (mViewCountdown != null) mViewCountdown.stop();
        DialogHelper.showLoading(getSupportFragmentManager(), false);
        submitAndExit();
    }

    private void submitAndExit() {
        // With no questions there is nothing to report, so the rank page opens without a request.
        if (adapter.getAllData().isEmpty()) {
            openRankPage();
            return;
        }
        // Reports pass or fail by whether every question is checked, so leaving midway posts false
        // for the row's level.
        boolean allChecked = adapter.isAllChecked();
        ApiClient.getInstance().getService()
                .upgradeLevel(allChecked, rowBean.getLevel())
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onExitResult,
                        new ErrorConsumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                handleError((Throwable) o);
                            }

                            @Override
                            public void handleError(Throwable error) {
                                super.handleError(error);
                                DialogHelper.dismissLoading();
                                //出错了，退出回到排行榜页面
                                openRankPage();
                            }
                        }
                );
    }

    /**
     * Applies the same level-update rule as handleSubmitResult, but the rank page opens afterwards
     * whether or not the entity is null.
     */
    private void onExitResult(LevelEntity entity) throws Exception {
        DialogHelper.dismissLoading();
        if (entity != null && AppState.getUserInfo() != null
                && rowBean.getLevel() >= AppState.getUserInfo().getLevel()) {
            AppState.getUserInfo().setLevel(entity.getLevel());
            if (!TextUtils.isEmpty(entity.getLevelCn())) {
                AppState.getUserInfo().setLevelCn(entity.getLevelCn());
            }
            AppState.getUserInfo().setLevelStar(entity.getStarNum());
        }
        openRankPage();
    }

    @Override
    public boolean getSwipeBackEnable() {
        // Returning false turns off swipe-back for this screen.
        return false;
    }
}
