/*
 * Shows a user's question-and-answer lists as tabbed pages. parseIntent reads the user id,
 * starting tab and an own-profile flag from either a link URI or intent extras. initView uses them
 * to build three tabs for the user's own profile or two for anyone else, each backed by a fragment
 * given the same id and flag. initData fetches the user's info, after which showUserInfo rewrites
 * the tab titles with counts, rebuilds the indicator and selects the starting tab. onNewIntent
 * re-parses and refetches, but keeps the tab set built in initView.
 */
package com.prisarel.LandKing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import butterknife.BindView;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.TabFragmentAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.entity.OtherUserInfoEntity;
import com.prisarel.LandKing.indicator.MagicIndicator;
import com.prisarel.LandKing.indicator.ViewPagerBinder;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.CommonNavigator;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.PagerIndicator;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.PagerTitleView;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.ui.fragment.AnswerListFragment;
import com.prisarel.LandKing.ui.fragment.CollectListFragment;
import com.prisarel.LandKing.ui.fragment.MyQuestionListFragment;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.glidemodel.base.AppState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ProfessionalUserInfoActivity extends BaseActivity {

    /**
     * Holds either three or two pages; showUserInfo tells the two cases apart by its count.
     */
    private TabFragmentAdapter tabAdapter;
    private MyQuestionListFragment questionFragment;
    private AnswerListFragment answerFragment;
    private CollectListFragment collectFragment;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.tab_indicator)
    MagicIndicator mTabIndicator;
    private String userId;
    private boolean isOwnProfile;
    private OtherUserInfoEntity userInfo;
    /**
     * The requested starting tab; showUserInfo ignores it when it falls outside the tab range.
     */
    private int currentPosition;

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent updates id, flag and position and reloads the info. The fragments keep the
        // values they were given in initView.
        super.onNewIntent(intent);
        parseIntent(intent);
        initData();
    }

    private void parseIntent(Intent intent) {
        String position;
        Uri uri = intent.getData();
        if (uri != null) {
            // The link form uses query parameters userId, position and status, with status false
            // when absent.
            userId = uri.getQueryParameter("userId");
            position = uri.getQueryParameter("position");
            isOwnProfile = uri.getBooleanQueryParameter("status", false);
            // An empty or non-numeric position falls back to the first tab. For example,
            // position=abc throws NumberFormatException and gives 0.
            try {
                if (TextUtils.isEmpty(position)) {
                    currentPosition = 0;
                } else {
                    currentPosition = Integer.parseInt(position);
                }
            } catch (Exception e) {
                currentPosition = 0;
            }
        } else {
            // The extras form uses the keys status, id and position, each with its own default.
            isOwnProfile = intent.getBooleanExtra("status", false);
            userId = intent.getStringExtra("id");
            currentPosition = intent.getIntExtra("position", 0);
        }

        // The toolbar title takes the own-profile or other-user prefix before the shared suffix.
        String text = isOwnProfile ? "我的" : "TA的";
        setToolBar(mToolbar, String.format("%s%s", text, "问答"), false);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_professional_userinfo;
    }

    @Override
    public void initView() {
        // Parsing must come first because the fragments and the tab set depend on userId and
        // isOwnProfile.
        parseIntent(getIntent());
        questionFragment = new MyQuestionListFragment();
        questionFragment.setIsSelf(isOwnProfile);
        questionFragment.setUserId(userId);
        answerFragment = new AnswerListFragment();
        answerFragment.setIsSelf(isOwnProfile);
        answerFragment.setUserId(userId);
        collectFragment = new CollectListFragment();
        collectFragment.setIsSelf(isOwnProfile);
        collectFragment.setUserId(userId);
        tabAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        // Another user's profile leaves out the question tab. Answer and collect then sit at
        // indexes 0 and 1 while keeping types 2 and 3.
        if (isOwnProfile) {
            tabAdapter.addFragmentWithType(questionFragment, "提问", 1);
            tabAdapter.addFragmentWithType(answerFragment, "回答", 2);
            tabAdapter.addFragmentWithType(collectFragment, "收藏", 3);
        } else {
            tabAdapter.addFragmentWithType(answerFragment, "TA的回答", 2);
            tabAdapter.addFragmentWithType(collectFragment, "TA的收藏", 3);
        }
        // A limit equal to the page count keeps every tab's fragment alive while switching.
        mViewpager.setOffscreenPageLimit(tabAdapter.getCount());
        mViewpager.setAdapter(tabAdapter);
        setIndicator();
    }

    public void setIndicator() {
        mTabIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode with a weight of 1 per title spreads the tabs evenly across the indicator.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Read live from tabAdapter, so rebuilding the navigator picks up changed titles.
                return tabAdapter.getCount();
            }

            @Override
            public PagerTitleView getTitleView(Context context, int index) {
                return CommonUtils.createPrimaryTitleView(context, tabAdapter, mViewpager, index);
            }

            @Override
            public PagerIndicator getIndicator(Context context) {
                return CommonUtils.createThickIndicator(context);
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1;
            }
        });
        mTabIndicator.setNavigator(commonNavigator);
        // Binding keeps the indicator and the pager's selected page in step.
        ViewPagerBinder.bind(mTabIndicator, mViewpager);
    }

    private void loadUserInfo() {
        // Results arrive on the main thread and stop on DESTROY; failures go to the default
        // ErrorConsumer.
        ApiClient.getInstance().getService().getUserInfo(userId)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.<OtherUserInfoEntity>create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleUserInfo, new ErrorConsumer());

    }

    private void handleUserInfo(OtherUserInfoEntity entity) throws Exception {
        // A null entity leaves the tabs with their initial titles.
        if (entity != null) {
            showUserInfo(entity);
        }
    }

    @Override
    public void initData() {
        loadUserInfo();
    }

    private void showUserInfo(OtherUserInfoEntity entity) {
        userInfo = entity;
        if (userInfo == null) {
            onBackPressed();
            return;
        }
        // Three tabs means the own-profile layout. Its question count comes from the signed-in
        // user in AppState, or 0 when there is none. The answer and collect counts come from the
        // fetched entity.
        if (tabAdapter.getCount() == 3) {
            tabAdapter.setTitle(0, String.format("提问 %s", CommonUtils.
                    formatCompactCount(AppState.getUserInfo() == null ? 0 : AppState.getUserInfo().getAfAskNum())));
            tabAdapter.setTitle(1, String.format("回答 %s", CommonUtils.formatCompactCount(userInfo.getAfAnswerNum())));
            tabAdapter.setTitle(2, String.format("收藏 %s", CommonUtils.formatCompactCount(userInfo.getAfCollectNum())));
        } else {
            tabAdapter.setTitle(0, String.format("TA的回答 %s", CommonUtils.formatCompactCount(userInfo.getAfAnswerNum())));
            tabAdapter.setTitle(1, String.format("TA的收藏 %s", CommonUtils.formatCompactCount(userInfo.getAfCollectNum())));
        }
        // Rebuilt so the indicator shows the new titles.
        setIndicator();

        // For example, position 2 on a two-tab profile fails this check and the pager stays where
        // it is.
        if (currentPosition >= 0 && currentPosition < tabAdapter.getCount()) {
            // A direct jump works unless both the pager and the target are already on tab 0; only
            // that case takes the detour below.
            if (mViewpager.getCurrentItem() != currentPosition || currentPosition != 0) {
                mViewpager.setCurrentItem(currentPosition);
            } else {
                // Switch away first so re-selecting the first tab takes effect
                mViewpager.setCurrentItem(1);
                mViewpager.postDelayed(this::restoreCurrentItem, 10);
            }
        }
    }

    /**
     * Runs 10 ms later to return from tab 1 to currentPosition, which is 0 on this path.
     */
    private void restoreCurrentItem() {
        mViewpager.setCurrentItem(currentPosition);
    }
}
