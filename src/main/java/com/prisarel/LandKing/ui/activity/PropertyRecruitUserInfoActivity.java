/*
 * Shows another user's profile header and a paged list of the recruitment posts that user
 * published, opened from a URI whose "id" query parameter names the user. The user id is parsed
 * from the launching intent and initData fetches the profile. Only once that profile is stored in
 * userInfo does loadJobPage start fetching posts, because the post request is keyed on the
 * profile's own id. Refresh, load-more and retry events from the list all lead to loadJobPage,
 * which uses pageIndex to decide between replacing the list and appending to it. Taps on the
 * header, name, company and level card open the personal center for the same user.
 */
package com.prisarel.LandKing.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.jakewharton.rxbinding2.view.RxView;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.LookJobAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.base.IntStore;
import com.prisarel.LandKing.dialog.DialogHelper;
import com.prisarel.LandKing.entity.MyPositionEntity;
import com.prisarel.LandKing.entity.OtherUserInfoEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.ImageLoader;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.CityEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 展示其他用户的资料及其发布的招聘
 */
public class PropertyRecruitUserInfoActivity extends BaseActivity implements ItemClickCallback<MyPositionEntity> {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.img_status)
    ImageView mImgStatus;
    @BindView(R.id.tv_signature)
    TextView mTvSignature;
    @BindView(R.id.tv_company)
    TextView mTvCompany;
    @BindView(R.id.avatar)
    ImageView mImgHeader;
    @BindView(R.id.tv_segment)
    TextView mTvSegment;
    @BindView(R.id.img_findqlm)
    ImageView mImgFindqlm;
    @BindView(R.id.appBar)
    AppBarLayout mAppBar;
    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;
    @BindView(R.id.img_vip)
    ImageView mImgVip;
    @BindView(R.id.layout_header)
    CardView mLayoutHeader;
    @BindView(R.id.layout_level)
    CardView mLayoutLevel;
    /**
     * Taken from the launching or new intent; stays null until an intent with a data URI arrives.
     */
    private String userId;
    private LookJobAdapter jobAdapter;
    /**
     * Zero-based page of posts last requested; 0 means the next result replaces the list, and
     * higher values mean it is appended.
     */
    private int pageIndex = 0;
    /**
     * Null until the profile request succeeds; loadJobPage does nothing while it is null.
     */
    private OtherUserInfoEntity userInfo;

    @Override
    public int getLayout() {
        // Parsing here fills userId as a side effect of the layout lookup, so initData can read it
        // afterwards.
        parseIntent(getIntent());
        return R.layout.activity_property_userinfo;
    }

    @Override
    public void initView() {
        // The adapter must exist before bindEvents subscribes to its load-more and
        // error-click events.
        initList();
        bindEvents();
    }

    /**
     * Only an intent carrying a data URI changes userId. A URI ending in ?id=42 makes userId "42",
     * and a URI without the parameter sets it to null. Intents without a URI leave the previous id
     * in place.
     */
    private void parseIntent(@NonNull Intent intent) {
        Uri data = intent.getData();
        if (data != null) {
            IntStore.getInstance().setValue(2);
            userId = data.getQueryParameter("id");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reparses and reloads so this already running instance switches to the user named in the
        // new intent.
        parseIntent(intent);
        initData();
    }

    // 加载用户信息
    @Override
    public void initData() {
        // The request runs on the IO scheduler and EntityTransformer unwraps the response. Binding
        // to DESTROY drops the result if the screen is gone before it arrives.
        ApiClient.getInstance().getService()
                .getUserInfo(userId)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserInfoLoaded, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the loading dialog is dismissed and the screen closes,
                        // because nothing on it can be shown without a profile.
                        com.prisarel.LandKing.utils.DialogHelper.dismissLoading();
                        toast("获取修改数据失败");
                        finish();
                    }
                });
    }

    private void onUserInfoLoaded(OtherUserInfoEntity otherUserInfoEntity) throws Exception {
        com.prisarel.LandKing.utils.DialogHelper.dismissLoading();
        // Stored before showUserInfo runs, because both it and loadJobPage read this field.
        userInfo = otherUserInfoEntity;
        if (userInfo != null) {
            showUserInfo();
        } else {
            finish();
        }
    }

    private void showUserInfo() {
        if (userInfo == null) {
            toast("数据为空");
            onBackPressed();
            return;
        }

        // Starts fetching posts as soon as the profile is known; with pageIndex at 0 the result
        // replaces the list.
        loadJobPage();

        setToolBar(mToolbar, "TA发布的招聘", false);
        mImgFindqlm.setVisibility(View.GONE);

        ImageLoader.loadGif(this, mImgHeader, userInfo.getAvatar());
        mTvSegment.setText(userInfo.getLevelCn());
        mTvSignature.setText(userInfo.getHrCompany());
        mTvCompany.setText(userInfo.getHrCompany());
        // Appends "·" and the position only when one exists: nickname "Li" with position "HR"
        // shows "Li·HR", and with an empty position it shows just "Li".
        mTvName.setText(String.format("%s%s", userInfo.getNickName(), TextUtils.isEmpty(userInfo.getHrPosition()) ? "" : "·" + userInfo.getHrPosition()));
        mTvStatus.setVisibility(View.GONE);
        mImgStatus.setVisibility(View.GONE);
        // A VIP level of 2 takes precedence over the certification level. Otherwise a
        // certification level of 0 hides the badge and any other value shows the tag icon.
        if (userInfo.getVipLevel() == 2) {
            mImgVip.setVisibility(View.VISIBLE);
            mImgVip.setImageResource(R.mipmap.ic_experiance);
        } else if (userInfo.getCertVipLevel() == 0) {
            mImgVip.setVisibility(View.GONE);
        } else {
            mImgVip.setVisibility(View.VISIBLE);
            mImgVip.setImageResource(R.mipmap.ic_tagv);
        }
    }

    private void initList() {
        // setAdapterWithProgress lets the recycler switch among the list, loading, empty and error
        // views that loadJobPage and onJobsLoaded select.
        jobAdapter = new LookJobAdapter(this, 1, this);
        this.mRecyclerView.setAdapterWithProgress(jobAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.mRecyclerView.setLayoutManager(layoutManager);
        this.jobAdapter.setNoMore(R.layout.view_nomore);
        this.jobAdapter.setOnItemClickListener(this::handleItemClick);
    }

    private void handleItemClick(int position) {
        // Opens the detail dialog for the post at the tapped adapter position.
        new DialogHelper(this).showRecruitDetail(jobAdapter.getItem(position),true);
    }

    private void bindEvents() {
        // Pull-to-refresh, load-more, taps on the load-more error footer and the error view's
        // retry button each lead to loadJobPage. Every stream is bound to DESTROY, so none fires
        // after the activity is destroyed.
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.constantSelector(true))
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefreshRequested, new ErrorConsumer());
        RxViews.loadMoreEvents(jobAdapter, R.layout.view_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadMoreRequested, new ErrorConsumer());
        RxViews.errorClickEvents(jobAdapter, R.layout.view_error_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadMoreRetry, new ErrorConsumer());
        RxViews.errorViewClicks(mRecyclerView, R.id.tv_button_retry)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRetryRequested, new ErrorConsumer());

        // Header, name and company taps each open the personal center for the shown user and pass
        // whether that user is the one signed in. ThrottleTransformer limits rapid repeated taps.
        RxView.clicks(mLayoutHeader)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        com.prisarel.LandKing.utils.DialogHelper.openPersonalCenter(PropertyRecruitUserInfoActivity.this, userId, AppState.getUserId().equals(userId), 10, 4);
                    }
                });

        RxView.clicks(mTvName)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        com.prisarel.LandKing.utils.DialogHelper.openPersonalCenter(PropertyRecruitUserInfoActivity.this, userId, AppState.getUserId().equals(userId), 10, 4);
                    }
                });

        RxView.clicks(mTvCompany)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        com.prisarel.LandKing.utils.DialogHelper.openPersonalCenter(PropertyRecruitUserInfoActivity.this, userId, AppState.getUserId().equals(userId), 10, 4);
                    }
                });
        RxView.clicks(mLayoutLevel)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Forwards to the header card's click, so a tap on the level card acts
                        // exactly like a tap on the header.
                        mLayoutHeader.performClick();
                    }
                });
    }

    private void onRefreshRequested(Boolean value) throws Exception {
        // Resets to page 0 so loadJobPage shows the loading view and onJobsLoaded clears the old
        // rows before adding new ones.
        resetPageIndex();
        loadJobPage();
    }

    private void onLoadMoreRequested(Boolean value) throws Exception {
        // Advances before the request is made; the error handler in loadJobPage steps the index
        // back if that page fails.
        ++pageIndex;
        loadJobPage();
    }

    private void onLoadMoreRetry(Boolean value) throws Exception {
        if (value) loadJobPage();
    }

    private void onRetryRequested(Object value) throws Exception {
        // The error view only appears after a first-page failure, so pageIndex is 0 here and the
        // first page is fetched again.
        loadJobPage();
    }

    private void resetPageIndex() {
        pageIndex = 0;
    }

    private void loadJobPage() {
        // Ignores refresh or paging events that arrive before the profile has loaded.
        if (userInfo == null) return;
        if (isFirstPage()) {
            showLoadingView(mRecyclerView);
        }

        // The three empty strings leave the other filters unset, so only the author's id and the
        // page number select the posts.
        ApiClient.getInstance().getService()
                .listMyHrPosts("","","",String.valueOf(userInfo.getId()),pageIndex)
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.create())
                .map(PropertyRecruitUserInfoActivity::attachCityNames)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onJobsLoaded, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed first page replaces the list with the error view. A failed
                        // later page pauses the load-more footer and undoes the increment, so
                        // pageIndex again names the last page that loaded.
                        if (isFirstPage()) {
                            showErrorView(mRecyclerView);
                        } else {
                            jobAdapter.pauseMore();
                            --pageIndex;
                        }
                    }
                });
    }

    /**
     * Fills in province and city names on each post in place from the local city table, looked up
     * by the post's city code. Posts with no matching row keep their names unchanged, and the same
     * list is returned.
     */
    private static List attachCityNames(List<MyPositionEntity> jobs) throws Exception {
        for (MyPositionEntity job : jobs) {
            CityEntity city = DbService.shareInstance().getPositionData(job.getCity());
            if (city != null) {
                job.setProvinceCn(city.getpName());
                job.setCityCn(city.getName());
            }
        }
        return jobs;
    }

    private void onJobsLoaded(List<MyPositionEntity> jobs) throws Exception {
        // Only page 0 clears earlier rows; if the first page is empty, the empty view is shown
        // instead of the list.
        if (isFirstPage()) {
            jobAdapter.clear();
            if (jobs.isEmpty()) {
                showEmptyView(mRecyclerView);
                return;
            }
        }
        // Later pages are appended after the rows already shown.
        jobAdapter.addAll(jobs);
    }

    private boolean isFirstPage() {
        return pageIndex == 0;
    }

    @Override
    public void onClickLisntenCallBack(View view, int id, MyPositionEntity data) {
        // Dispatches on the id of the view that was tapped inside a post row.
        switch (view.getId()) {
            case R.id.img_comment:
            case R.id.tv_comment:
                // Chatting with the poster needs a signed-in user whose level is at least the
                // post's level; a user with a lower level gets the vacancy dialog instead.
                if (!AppState.hasLoginCredentials()) {
                    showLoginDialog();
                    return;
                }

                if (AppState.getUserInfo().getLevel() < data.getLevel()) {
                    new DialogHelper(this).showVacancyDialog(data);
                    return;
                }

                // Opens a chat with the post's shadow account, titled with the HR name and the
                // post title separated by a space.
                ChatMessageActivity.chatMessage(this, data.getShadowAccount(), String.format("%s %s", data.getHrName(), data.getTitle()), data.getTitle());
                break;

            case R.id.tv_report:
                if (!AppState.hasLoginCredentials()) {
                    showLoginDialog();
                    return;
                }
                // Reporting also requires sign-in and files a complaint against this post's id.
                com.prisarel.LandKing.utils.DialogHelper.showComplaint(getSupportFragmentManager(), String.valueOf(data.getId()), 6);
                break;

            case R.id.tv_post_tools:
                // The "hrdPost" URL template is formatted with the post's id and opened as a URI.
                CommonUtils.openUri(this, Uri.parse(String.format(UrlRouter.getUrl("hrdPost"), data.getId())));
                break;

        }
    }
}
