/*
 * Shows a paged list of estate news with sticky date headers, together with a two-option vote card
 * that switches between a choice panel and a result panel. News and the vote are fetched from the
 * API service on an IO thread, tied to the fragment's view lifecycle, and handled on the main
 * thread, where they update the adapter or the card. The mPage field is shared by the refresh,
 * load-more and error paths: zero means the next result replaces the list, and any higher value
 * means it is appended. Clicks on the vote images check the login, submit the chosen option and
 * reload the card. The share and detail buttons open a poster activity or an explanatory dialog.
 * initViews must run first, since it creates the adapters, the dialog view and every click
 * subscription.
 */
package com.prisarel.LandKing.ui.fragment;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.StickyHeaderDecoration;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.DateHeaderAdapter;
import com.prisarel.LandKing.adapter.EstateNewsAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseFragment;
import com.prisarel.LandKing.entity.EstateNewsEntity;
import com.prisarel.LandKing.entity.VoteDataEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.ui.activity.EstatePostActivity;
import com.prisarel.LandKing.ui.activity.VotePostActivity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DateUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.glidemodel.base.AppState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives item clicks from EstateNewsAdapter, which is built with this fragment as its callback.
 */
public class EstateNewsFragment extends BaseFragment implements ItemClickCallback<EstateNewsEntity.RowsBean> {

    @BindView(R.id.recycler_view)
    EasyRecyclerView mRecyclerView;
    @BindView(R.id.layout_root)
    ConstraintLayout mLayoutRoot;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.img_leftstar)
    ImageView mImgLeftStar;
    @BindView(R.id.tv_title_left)
    TextView mTvTitleLeft;
    @BindView(R.id.img_optionleft)
    ImageView mImgOptionleft;
    @BindView(R.id.img_rightstar)
    ImageView mImgRightStar;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;
    @BindView(R.id.img_optionright)
    ImageView mImgOptionright;
    @BindView(R.id.layout_select)
    ConstraintLayout mLayoutSelect;
    @BindView(R.id.img_share)
    ImageView mImgShare;
    @BindView(R.id.tv_person)
    TextView mTvPerson;
    @BindView(R.id.img_detail)
    ImageView mImgDetail;
    @BindView(R.id.tv_left_title)
    TextView mTvLeftTitle;
    @BindView(R.id.tv_right_title)
    TextView mTvRightTitle;
    @BindView(R.id.progress)
    ProgressBar mProgress;
    @BindView(R.id.tv_left_data)
    TextView mTvLeftData;
    @BindView(R.id.tv_right_data)
    TextView mTvRightData;
    @BindView(R.id.layout_result)
    ConstraintLayout mLayoutResult;
    @BindView(R.id.collapsingToolbar_layout)
    CollapsingToolbarLayout mToolbarLayout;
    @BindView(R.id.tab_layout)

    AppBarLayout mAppBar;
    @BindView(R.id.btn_top)
    FloatingActionButton mBtnTop;

    /**
     * Holds the news rows. When its data is empty, the first load is triggered and the back-to-top
     * button is ignored.
     */
    private EstateNewsAdapter mAdapter;
    /**
     * Custom content view for the explanatory dialog, inflated once in initNotifyDialog and reused
     * each time the dialog is shown.
     */
    private View mNotifyView;
    /**
     * Zero-based page index sent to listEstateNews. Refresh resets it to 0 and load-more
     * increments it. A failed later page decrements it again, so the same page is requested next
     * time.
     */
    private int mPage = 0;
    //头部适配器类
    private DateHeaderAdapter mHeaderAdapter;
    //粘性头部 ItemDecoration 类
    private StickyHeaderDecoration mStickyDecoration;
    /**
     * Created on the first detail click, then shown again on later clicks.
     */
    private MaterialDialog mNotifyDialog;
    /**
     * Last vote passed to renderVote. submitVote and the share button read it, so both depend on a
     * vote having loaded.
     */
    private VoteDataEntity mVoteData;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_estate;
    }

    @Override
    public void initViews() {
        // The vote card stays hidden until loadVote delivers a non-null vote.
        mLayoutRoot.setVisibility(View.GONE);
        mAdapter = new EstateNewsAdapter(activity, this);

        mHeaderAdapter = new DateHeaderAdapter(getActivity());
        // The header adapter reads the news adapter to place date headers, so the two are linked
        // before any data arrives.
        mHeaderAdapter.setAdapter(mAdapter);
        mRecyclerView.setAdapterWithProgress(mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        mAdapter.setNoMore(R.layout.view_nomore);
        // The dialog view must exist before bindEvents wires the detail button that shows it.
        initNotifyDialog();
        bindEvents();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Views and adapter are null if the hint arrives before initViews has run. The empty
            // check stops a page switch from reloading data that is already shown.
            if (mRecyclerView != null && mAdapter != null && mAdapter.getAllData().isEmpty()) {
                loadNews();
                loadVote();
            }
        }
    }


    /**
     * 查询当前投票信息
     */
    private void loadVote() {
        // Fetches the current ballot with the stored token. Any failure hides the vote card.
        ApiClient.getInstance().getService().getAllBallots(AppState.getToken())
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.<VoteDataEntity>create())
                .compose(this.<VoteDataEntity>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onVoteLoaded, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mLayoutRoot.setVisibility(View.GONE);
                    }
                });
    }

    private void onVoteLoaded(VoteDataEntity data) throws Exception {
        // A null result means there is no vote to show, so the card is hidden.
        if (data != null) {
            mLayoutRoot.setVisibility(View.VISIBLE);
            renderVote(data);
        } else {
            mLayoutRoot.setVisibility(View.GONE);
        }
    }

    private void renderVote(VoteDataEntity data) {
        mVoteData = data;
        mTvTitle.setText(mVoteData.getTitle());
        mTvTime.setText(String.format("%s-%s", mVoteData.getStarttime(), mVoteData.getStoptime()));
        mTvContent.setText(mVoteData.getContent());

        // Only the first two options are used, so the list must hold at least two or get throws.
        VoteDataEntity.OptionsBean leftOption = mVoteData.getOptions().get(0);
        VoteDataEntity.OptionsBean rightOption = mVoteData.getOptions().get(1);
        // The sum of both counts sets the progress maximum and the denominator of both
        // percentages. For example, 30 and 70 votes give a total of 100, so 100.0*30/100 = 30.0
        // goes to the left label and 70.0 to the right.
        int total = leftOption.getNum() + rightOption.getNum();
        // A selected id equal to the left option's id means the user voted left. The result panel
        // replaces the choice panel, and the left title gets the marker suffix and the highlighted
        // image.
        if (mVoteData.getSelectid() == leftOption.getId()) {
            mLayoutSelect.setVisibility(View.GONE);
            mLayoutResult.setVisibility(View.VISIBLE);
            SpannableString oldString = new SpannableString(String.format("%s（已投）", leftOption.getValue()));
            // The span runs from the end of the option value to the end of the string, so only the
            // appended bracketed suffix shrinks to 90%. For a 3-character value the string is 7
            // characters long and the span covers 3 to 7.
            oldString.setSpan(new RelativeSizeSpan(0.9f), leftOption.getValue().length(), oldString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvLeftTitle.setText(oldString);
            mTvRightTitle.setText(rightOption.getValue());
            mImgLeftStar.setImageResource(R.mipmap.icon_estate_hourglassed);
            mImgRightStar.setImageResource(R.mipmap.icon_estate_hourglass2);
            mProgress.setMax(total);
            // In both voted branches the bar is filled to the left option's count out of the
            // total.
            mProgress.setProgress(leftOption.getNum());
            mTvLeftData.setText(String.format("%s", DateUtils.formatPercent(100.0 * (double) leftOption.getNum() / (double) total)));
            mTvRightData.setText(String.format("%s", DateUtils.formatPercent(100.0 * (double) rightOption.getNum() / (double) total)));
        } else if (mVoteData.getSelectid() == rightOption.getId()) {
            mLayoutSelect.setVisibility(View.GONE);
            mLayoutResult.setVisibility(View.VISIBLE);
            SpannableString oldString = new SpannableString(String.format("%s（已投）", rightOption.getValue()));
            oldString.setSpan(new RelativeSizeSpan(0.9f), rightOption.getValue().length(), oldString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvRightTitle.setText(oldString);
            mTvLeftTitle.setText(leftOption.getValue());
            mImgLeftStar.setImageResource(R.mipmap.icon_estate_hourglass);
            mImgRightStar.setImageResource(R.mipmap.icon_estate_hourglass2ed);
            mProgress.setMax(total);
            mProgress.setProgress(leftOption.getNum());
            mTvLeftData.setText(String.format("%s", DateUtils.formatPercent(100.0 * (double) leftOption.getNum() / (double) total)));
            mTvRightData.setText(String.format("%s", DateUtils.formatPercent(100.0 * (double) rightOption.getNum() / (double) total)));
        } else {
            mTvTitleLeft.setText(leftOption.getValue());
            mTvTitleRight.setText(rightOption.getValue());
            mLayoutSelect.setVisibility(View.VISIBLE);
            mLayoutResult.setVisibility(View.GONE);
            mTvPerson.setText(String.format("%s人已参与", CommonUtils.formatChineseCountInt(total)));
        }
    }

    /**
     * Every click stream is throttled and is disposed when the view is destroyed.
     */
    private void bindEvents() {
        // The star images and the option images trigger the same vote: the left ones submit false
        // and the right ones submit true. A user without a valid login gets the login dialog
        // instead.
        RxView.clicks(mImgLeftStar)
                .compose(ThrottleTransformer.create())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if (!AppState.isLoginValid()) {
                            showLoginDialog();
                            return;
                        }
                        submitVote(false);
                    }
                });

        RxView.clicks(mImgRightStar)
                .compose(ThrottleTransformer.create())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if (!AppState.isLoginValid()) {
                            showLoginDialog();
                            return;
                        }
                        submitVote(true);
                    }
                });

        RxView.clicks(mImgOptionleft)
                .compose(ThrottleTransformer.create())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if (!AppState.isLoginValid()) {
                            showLoginDialog();
                            return;
                        }
                        submitVote(false);
                    }
                });

        RxView.clicks(mImgOptionright)
                .compose(ThrottleTransformer.create())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if (!AppState.isLoginValid()) {
                            showLoginDialog();
                            return;
                        }
                        submitVote(true);
                    }
                });

        RxView.clicks(mImgShare)
                .compose(ThrottleTransformer.create())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Hands the last loaded vote to the poster activity under the "data"
                        // extra.
                        startActivity(new Intent(activity, VotePostActivity.class).putExtra("data", mVoteData));
                    }
                });

        RxView.clicks(mImgDetail)
                .compose(ThrottleTransformer.create())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The dialog is built once around mNotifyView, and that same instance is
                        // shown on each later click.
                        if (mNotifyDialog == null) {
                            mNotifyDialog = new MaterialDialog.Builder(activity)
                                    .customView(mNotifyView, false)
                                    .build();
                        }
                        mNotifyDialog.show();
                    }
                });

        RxView.clicks(mBtnTop)
                .compose(ThrottleTransformer.create())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // There is nothing to scroll back to while the list is empty.
                        if (mAdapter.getAllData().isEmpty()) {
                            return;
                        }
                        mRecyclerView.getRecyclerView().smoothScrollToPosition(0);
                    }
                });

        // Pull-to-refresh restarts paging at page 0 and reloads both the news and the vote.
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.<Boolean>constantSelector(true))
                .compose(this.<Boolean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean isFirst) {
                        mPage = 0;
                        loadNews();
                        loadVote();
                    }
                });
        // Load-more advances the page before loading. If that request fails, the error handler in
        // loadNews pauses the footer and steps mPage back.
        RxViews.loadMoreEvents(mAdapter, R.layout.view_loadmore)
                .compose(RxViews.<Boolean>constantSelector(false))
                .compose(this.<Boolean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean isRetry) {
                        mPage++;
                        loadNews();
                    }
                });

        // Tapping the load-more error footer reloads without changing mPage, so the page that
        // failed is requested again when the emitted flag is true.
        RxViews.errorClickEvents(mAdapter, R.layout.view_error_loadmore)
                .compose(RxViews.<Boolean>constantSelector(false))
                .compose(this.<Boolean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean isRetry) {
                        if (isRetry) {
                            loadNews();
                        }
                    }
                });

        // Retry button on the full error view. That view only follows a first-page failure, so
        // mPage is still 0 and the first page is requested.
        RxViews.errorViewClicks(mRecyclerView, R.id.tv_button_retry)
                .compose(this.<Object>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        loadNews();
                    }
                });
    }

    /**
     * Turns away a repeat vote when the stored selection already matches either option. Otherwise
     * it sends the ballot id, the token and the option id chosen by the right flag.
     */
    private void submitVote(boolean right) {
        final VoteDataEntity.OptionsBean leftOption = mVoteData.getOptions().get(0);
        final VoteDataEntity.OptionsBean rightOption = mVoteData.getOptions().get(1);
        if (mVoteData.getSelectid() == leftOption.getId() || mVoteData.getSelectid() == rightOption.getId()) {
            showToast("您已经投过票啦");
            return;
        }
        // The loading dialog is dismissed by both the success handler and the error handler.
        DialogHelper.showLoading(getChildFragmentManager(), false, "正在投票...");
        ApiClient.getInstance().getService()
                .selectBallot(AppState.getToken(), mVoteData.getId(), right ? rightOption.getId() : leftOption.getId())
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(this.<Object>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onVoteSubmitted, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        DialogHelper.dismissLoading();
                    }
                });

    }

    private void onVoteSubmitted(Object obj) throws Exception {
        DialogHelper.dismissLoading();
        // For a null result only the loading dialog is dismissed. Otherwise the vote is reloaded,
        // and renderVote then switches the card to the result panel.
        if (obj != null) {
            showToast("投票成功");
            loadVote();
            syncBallot();
        }
    }


    private void loadNews() {
        // Only the first page shows the recycler's progress view; later pages use the adapter's
        // footer.
        if (isFirstPage()) {
            showRecyclerProgress(mRecyclerView);
        }
        ApiClient.getInstance()
                .getService()
                .listEstateNews(mPage, "")
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.<EstateNewsEntity>create())
                .compose(this.<EstateNewsEntity>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(new Function<EstateNewsEntity, List>() {
                    @Override
                    public List apply(EstateNewsEntity entity) throws Exception {
                        // A null entity or null rows become an empty list, so an empty first page
                        // reaches the empty view instead of an error.
                        if (entity == null || entity.getRows() == null) {
                            return new ArrayList();
                        }
                        return entity.getRows();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNewsLoaded, new ErrorConsumer() {

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // A first-page failure replaces the list with the error view. A later-page
                        // failure pauses the footer and undoes the load-more increment, so a
                        // failed page 3 leaves mPage at 2.
                        if (isFirstPage()) {
                            showRecyclerError(mRecyclerView);
                        } else {
                            mAdapter.pauseMore();
                            mPage--;
                        }
                    }
                });
    }

    private void onNewsLoaded(List list) throws Exception {
        // The first page clears old rows before adding, so a refresh replaces the list instead of
        // appending to it. An empty first page shows the empty view and stops there.
        if (isFirstPage()) {
            mAdapter.clear();
            if (list.isEmpty()) {
                showRecyclerEmpty(mRecyclerView);
                return;
            } else {
                showRecyclerContent(mRecyclerView);
            }
        }
        mAdapter.addAll(list);
        // The decoration is rebuilt after every add so the headers match the new rows.
        refreshDecoration();
    }

    private boolean isFirstPage() {
        return 0 == mPage;
    }

    private void refreshDecoration() {
        // The old decoration is removed before the new one is added, so headers are not drawn
        // twice.
        mRecyclerView.removeItemDecoration(mStickyDecoration);
        mStickyDecoration = new StickyHeaderDecoration(mHeaderAdapter);
        mStickyDecoration.setIncludeHeader(false);
        mRecyclerView.addItemDecoration(mStickyDecoration);
    }

    @Override
    public void onClickLisntenCallBack(View view, int position, EstateNewsEntity.RowsBean item) {
        // layout_more opens the item's origin url with its title; layout_share opens a poster for
        // the item.
        switch (view.getId()) {
            case R.id.layout_more:
                openDetailPage(item.getOriginUrl(), item.getTitle());
                break;
            case R.id.layout_share:
                // Relative labels for today, yesterday and the day before are turned into full
                // dates with day offsets 0, -1 and -2; any other label passes unchanged. The new
                // label is written into the item itself before it goes to the poster.
                String today = item.getPublictimeLabel();
                if ("今天".equals(today)) {
                    today = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy年MM月dd日");
                } else if ("昨天".equals(today)) {
                    today = DateUtils.formatDateAfterDays(-1, "yyyy年MM月dd日");
                } else if ("前天".equals(today)) {
                    today = DateUtils.formatDateAfterDays(-2, "yyyy年MM月dd日");
                }
                item.setPublictimeLabel(today);
                startActivity(new Intent(activity, EstatePostActivity.class).putExtra("data", item));
                break;
        }
    }

    private void initNotifyDialog() {
        // Inflated with no parent because it becomes the custom view of the dialog built on the
        // detail click.
        mNotifyView = LayoutInflater.from(activity).inflate(R.layout.dialog_chain_notify, null);
        ((TextView) mNotifyView.findViewById(R.id.tv_title)).setText("下期议题你来定");
        String text = "让投票产生有价值的数据\n\n" +
                "选题要求：\n" +
                "1、行业相关的\n" +
                "2、参与度高的\n" +
                "3、有趣的\n" +
                "\n" +
                "参与投票选题发起：\n" +
                "发送“地产投票+你的选题内容”到微信服务号【示例应用】或订阅号【示例应用App】，我们会选择有意义的选题发起投票。";
        SpannableString spanString = new SpannableString(text);
        // 高亮选题要求列表和投票关键词
        int pos1 = text.indexOf("：") + 1;
        int pos2 = text.indexOf("“") + 1;
        // pos1 sits just after the first full-width colon, and its 22 characters run through the
        // newlines and the three numbered requirements. pos2 sits just after the opening quote,
        // and its 11 characters cover the quoted keyword up to the closing quote. Both lengths are
        // fixed, so any edit to the text means recounting them.
        spanString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.main_color)), pos1, pos1 + 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.main_color)), pos2, pos2 + 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tvMessage = ((TextView) mNotifyView.findViewById(R.id.tv_message));
        tvMessage.setText(spanString);
        // Adds 1 pixel on top of 1.5 times the normal line height between lines.
        tvMessage.setLineSpacing(1, 1.5f);

        // Hides the notify and email fields of the dialog layout, which this dialog does not fill.
        mNotifyView.findViewById(R.id.tv_notify1).setVisibility(View.GONE);
        mNotifyView.findViewById(R.id.tv_notify2).setVisibility(View.GONE);
        mNotifyView.findViewById(R.id.tv_email).setVisibility(View.GONE);
        // The clear icon dismisses the dialog only when it exists and is showing.
        mNotifyView.findViewById(R.id.iv_clear).setOnClickListener(this::dismissNotifyDialog);
    }

    private void dismissNotifyDialog(View view) {
        if (mNotifyDialog != null && mNotifyDialog.isShowing()) {
            mNotifyDialog.dismiss();
        }
    }

}
