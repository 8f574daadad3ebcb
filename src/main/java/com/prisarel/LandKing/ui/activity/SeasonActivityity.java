/*
 * Shows the current season and a ladder of level rows for the current user's local model. initData
 * and onNewIntent both call loadSeason, which fetches season info, loads the user's ModelsEntity
 * from SQLite in the same chain, and hands the result to bindSeason on the main thread; a null
 * season or any error shows a toast and goes back. bindSeason derives the user's level from level
 * and stars, fills the adapter with one row per level up to nine, and fills a reusable footer with
 * the next level and its star slots. When no local model exists it opens KingBattlefieldActivity
 * instead, and a row tap after a login check opens AnswoerQuestionActivity for that row.
 */
package com.prisarel.LandKing.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jakewharton.rxbinding2.view.RxView;
import com.pushtorefresh.storio3.sqlite.queries.Query;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.adapter.LeaderboardAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.entity.LeaderBoardEntity;
import com.prisarel.LandKing.entity.SeasonInfoEntity;
import com.prisarel.LandKing.entity.UserInfoEntity;
import com.prisarel.LandKing.utils.DensityUtils;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.ImageLoader;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.ModelsEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the adapter's item click listener in initView, so row taps arrive in onItemClick
 * with the adapter position.
 */
public class SeasonActivityity extends BaseActivity implements
    RecyclerArrayAdapter.OnItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_season_name)
    TextView mTvSeasonName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.img_change)
    TextView mImgChange;
    /**
     * Inflated once in initView and reused on every reload; bindFooter refills its views for the
     * next level each time.
     */
    private View footerView;
    private LeaderboardAdapter leaderboardAdapter;
    /**
     * Set by loadLocalModel inside the load chain and read later on the main thread; null when no
     * row matches the user id, which bindSeason treats as having no model yet.
     */
    private ModelsEntity userModel;
    /**
     * The season most recently bound; bindSeason stores it before reading its name.
     */
    private SeasonInfoEntity seasonInfo;
    /**
     * Built in initView and attached in onCreateOptionsMenu, so it must exist before the menu is
     * created.
     */
    private TextView rankLabel;

    /**
     * These footer views are cached by bindFooter on first use and are looked up inside
     * footerView, not in the activity layout.
     */
    ImageView gradeIcon;
    TextView rankText;
    ImageView headerImage;
    ImageView circleImage;
    ImageView circleImage2;
    TextView levelText;
    TextView starText;
    TextView nickNameText;
    CardView statusCard;

    @Override
    public int getLayout() {
        return R.layout.activity_season;
    }

    @Override
    public void initData() {
        loadSeason();
    }

    @Override
    public void initView() {
        // Built in code; onCreateOptionsMenu later places it inside the menu item's action view.
        rankLabel = new TextView(this);
        rankLabel.setGravity(Gravity.CENTER_VERTICAL);
        rankLabel.setTextColor(getResources().getColor(R.color.white));
        rankLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        rankLabel.setText("排行榜");
        Drawable phbDrawable =
            getResources().getDrawable(R.mipmap.ic_season_phb);
        if (null != phbDrawable) {
            // setCompoundDrawables draws nothing without bounds; 40 here is raw pixels, while the
            // padding below is converted from 5dp.
            phbDrawable.setBounds(0, 0, 40, 40);
            rankLabel.setCompoundDrawables(phbDrawable, null, null,
                null);
        }
        rankLabel.setCompoundDrawablePadding(
            DensityUtils.dp2px(this, 5f));

        setToolBar(mToolbar, "专业测评", false,
            R.drawable.ic_arrow_back_white);

        // Inflated against the RecyclerView with attachToRoot false, so it gets matching layout
        // params without being added; the adapter takes it only when bindSeason passes it to
        // setNoMore.
        footerView = getLayoutInflater().inflate(R.layout.view_nomore5,
            mRecyclerView, false);
        leaderboardAdapter = new LeaderboardAdapter(this, true);
        mRecyclerView.setAdapter(leaderboardAdapter);
        leaderboardAdapter.setOnItemClickListener(this);

        // Each click subscription is disposed on DESTROY; a tap here opens KingBattlefieldActivity
        // without the status extra that bindSeason adds.
        RxView.clicks(mImgChange)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .compose(ThrottleTransformer.create())
            .subscribe(new SimpleObserver<Object>() {
                @Override
                public void onNext(Object o) {
                    startActivity(
                        new Intent(SeasonActivityity.this,
                            KingBattlefieldActivity.class));
                }
            });

        // The label acts as the toolbar entry; its taps pass the seasonRank key to
        // CommonUtils.openUrl.
        RxView.clicks(rankLabel)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .compose(ThrottleTransformer.create())
            .subscribe(new SimpleObserver<Object>() {
                @Override
                public void onNext(Object o) {
                    CommonUtils.openUrl(SeasonActivityity.this,
                        "seasonRank");
                }
            });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Re-runs the whole load so the season, local model, list and footer are rebuilt for the
        // new intent.
        super.onNewIntent(intent);
        intent.getBooleanExtra("status", false);
        loadSeason();
    }

    private void loadSeason() {
        // map sits before observeOn, so the blocking query in loadLocalModel runs on the thread
        // that delivers the entity, and only onSeasonLoaded is moved to the main thread.
        ApiClient.getInstance()
            .getService()
            .getSeasonInfo()
            .subscribeOn(Schedulers.io())
            .compose(EntityTransformer.create())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .map(seasonInfoEntity -> loadLocalModel(seasonInfoEntity))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(seasonInfo -> this.onSeasonLoaded(seasonInfo),
                new ErrorConsumer() {
                    // A failure anywhere in the request, transformer or local query lands here and
                    // gets the same message and exit as an empty season.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        toast("当前没有赛季");
                        onBackPressed();
                    }
                });
    }

    private SeasonInfoEntity loadLocalModel(SeasonInfoEntity seasonInfo)
        throws Exception {
        // Blocking read of the row whose userId equals the current user's id; the field becomes
        // null when none matches, and the season passes through unchanged so the chain keeps
        // carrying it.
        userModel = DbService.shareInstance().getStorIOSQLite().get().object(
            ModelsEntity.class).withQuery(Query.builder()
            .table("model_entity")
            .where(String.format("%s = ?", "userId"))
            .whereArgs(new String[]{AppState.getUserId()})
            .build()).prepare().executeAsBlocking();
        return seasonInfo;
    }

    private void onSeasonLoaded(SeasonInfoEntity seasonInfo)
        throws Exception {
        // A null season gets the same toast and exit as the error path in loadSeason.
        if (null == seasonInfo) {
            toast("当前没有赛季");
            onBackPressed();
        } else {
            bindSeason(seasonInfo);
        }
    }

    private void bindSeason(SeasonInfoEntity seasonInfo) {
        this.seasonInfo = seasonInfo;
        // With no local model the list is left untouched and KingBattlefieldActivity opens with
        // status set to true.
        if (this.userModel == null) {
            startActivity(
                new Intent(this, KingBattlefieldActivity.class).putExtra(
                    "status", true));
        } else {
            // The level and star values for the ladder come from AppState's user info, not from
            // the season.
            UserInfoEntity userInfo = AppState.getUserInfo();
            mImgChange.setVisibility(View.VISIBLE);
            mTvSeasonName.setText(this.seasonInfo.getSeason());

            List<LeaderBoardEntity.RowsBean> list = new ArrayList<>();

            // Below level 9 the next level counts once the stars reach level * (level + 1) / 2
            int level =
                userInfo.getLevel() < 9 ?
                    (userInfo.getLevelStar() < (level = userInfo.getLevel())
                        * (level + 1) / 2 ?
                        userInfo.getLevel() : userInfo.getLevel()
                        + 1) : userInfo.getLevel();
            // A user whose derived level is at least 9 gets the plain no-more layout. Everyone
            // else gets footerView filled for the next level.
            if (level >= 9) {
                // At level 9 or more there is no next level to preview, since buildLevelBean has
                // nothing above 9.
                leaderboardAdapter.setNoMore(R.layout.view_nomore);
            } else {
                // Example: level 3 with 5 stars checks 5 < 3*4/2 = 6 and stays 3, so the footer
                // shows level 4; with 6 stars the level becomes 4 and the footer shows 5.
                leaderboardAdapter.setNoMore(footerView);
                bindFooter(level + 1);
            }
            // One row per level from 1 up to the derived level, capped at 9; a derived level below
            // 1 leaves the list empty. Level 4 gives rows 1 to 4 with star totals 1, 3, 6 and 10.
            for (int i = 1; i <= level && i <= 9; i++) {
                LeaderBoardEntity.RowsBean rowsBean = buildLevelBean(i);
                if (null != rowsBean) {
                    list.add(rowsBean);
                }
            }
            // Clearing first makes a reload from onNewIntent replace the rows instead of appending
            // to them.
            leaderboardAdapter.clear();
            leaderboardAdapter.addAll(list);

        }
    }

    /**
     * Fills footerView for one level; data comes from buildLevelBean, which gives null outside 1
     * to 9, so the level passed must lie in that range. Cached views are looked up once, star
     * images on every call.
     */
    private void bindFooter(int level) {

        LeaderBoardEntity.RowsBean data =
            buildLevelBean(level);

        if (null == gradeIcon) {
            gradeIcon = (ImageView) footerView.findViewById(
                R.id.iv_grade);
        }
        if (null == rankText) {
            rankText =
                (TextView) footerView.findViewById(
                    R.id.tv_rank);
        }
        if (null == headerImage) {
            headerImage = (ImageView) footerView.findViewById(
                R.id.iv_header);
        }
        if (null == circleImage) {
            circleImage = (ImageView) footerView.findViewById(
                R.id.iv_circle);
        }
        if (null == circleImage2) {
            circleImage2 = (ImageView) footerView.findViewById(
                R.id.iv_circle2);
        }
        if (null == levelText) {
            levelText = (TextView) footerView.findViewById(
                R.id.tv_level);
        }
        if (null == starText) {
            starText =
                (TextView) footerView.findViewById(
                    R.id.tv_star);
        }
        if (null == nickNameText) {
            nickNameText = (TextView) footerView.findViewById(
                R.id.tv_name);
        }
        if (null == statusCard) {
            statusCard = (CardView) footerView.findViewById(
                R.id.status_cardview);
        }
        ImageView imgStarEight = (ImageView) footerView.findViewById(
            R.id.img_star_eight);
        ImageView imgStarSeven = (ImageView) footerView.findViewById(
            R.id.img_star_seven);
        ImageView imgStarSix = (ImageView) footerView.findViewById(
            R.id.img_star_six);
        ImageView imgStarFive = (ImageView) footerView.findViewById(
            R.id.img_star_five);
        ImageView imgStarFour = (ImageView) footerView.findViewById(
            R.id.img_star_four);
        ImageView imgStarThree = (ImageView) footerView.findViewById(
            R.id.img_star_three);
        ImageView imgStarTwo = (ImageView) footerView.findViewById(
            R.id.img_star_two);
        ImageView imgStarOne = (ImageView) footerView.findViewById(
            R.id.img_star_one);
        LinearLayout layoutStar = (LinearLayout) footerView.findViewById(
            R.id.layout_star);
        ImageView imgStarNine = (ImageView) footerView.findViewById(
            R.id.img_star_nine);

        // Stars show as image slots in layoutStar, so starText stays hidden even though its
        // drawable and text are set below.
        starText.setVisibility(View.GONE);
        layoutStar.setVisibility(View.VISIBLE);
        Drawable drawable =
            getResources().getDrawable(R.mipmap.unstar1);
        drawable.setBounds(
            0, 0, 25, 25);

        starText.setCompoundDrawables(drawable,
            null, null, null);

        // In the footer the rank and grade icon are hidden; only the avatar, level name and
        // nickname show.
        rankText.setVisibility(View.GONE);
        gradeIcon.setVisibility(View.GONE);
        ImageLoader.loadGifResource(this,
            headerImage, data.getAvatarId());

        levelText.setText(data.getLevelCn());
        nickNameText.setText(data.getNickName());
        starText.setText(String.valueOf(level));

        statusCard.setCardBackgroundColor(
            getResources().getColor(R.color.background_color8));
        // Every slot is reset to unstar1 first, so the levels differ only in how many slots are
        // visible.
        imgStarNine.setImageResource(R.mipmap.unstar1);
        imgStarOne.setImageResource(R.mipmap.unstar1);
        imgStarTwo.setImageResource(R.mipmap.unstar1);
        imgStarThree.setImageResource(R.mipmap.unstar1);
        imgStarFour.setImageResource(R.mipmap.unstar1);
        imgStarFive.setImageResource(R.mipmap.unstar1);
        imgStarSix.setImageResource(R.mipmap.unstar1);
        imgStarSeven.setImageResource(R.mipmap.unstar1);
        imgStarEight.setImageResource(R.mipmap.unstar1);

        // Each case makes as many slots visible as the level: 1 shows star one, 5 shows one to
        // five by passing VISIBLE for the one–three and four–five groups, 9 shows all nine. The
        // default passes the slots shifted by one place, which leaves only star one visible.
        switch (level) {
            case 1:
                setStarsVisibilityTwo(imgStarEight, imgStarSeven,
                    imgStarSix, imgStarFive,
                    imgStarFour, imgStarThree, imgStarTwo, imgStarOne,
                    imgStarNine, View.GONE, View.GONE);
                break;
            case 2:
                setStarsVisibilityTwo(imgStarEight, imgStarSeven,
                    imgStarSix, imgStarFive,
                    imgStarFour, imgStarThree, imgStarTwo, imgStarOne,
                    imgStarNine, View.VISIBLE, View.GONE);
                break;
            case 3:
                setStarsVisibilityThree(imgStarEight, imgStarSeven,
                    imgStarSix, imgStarFive,
                    imgStarFour, imgStarThree, imgStarTwo, imgStarOne,
                    imgStarNine, View.GONE,
                    View.VISIBLE, View.GONE);
                break;
            case 4:
                showStarsLevelFour(imgStarEight, imgStarSeven,
                    imgStarSix, imgStarFive,
                    imgStarFour, imgStarThree, imgStarTwo, imgStarOne,
                    imgStarNine);
                break;
            case 5:
                setStarsVisibilityThree(imgStarEight, imgStarSeven,
                    imgStarSix, imgStarFive,
                    imgStarFour, imgStarThree, imgStarTwo, imgStarOne,
                    imgStarNine, View.GONE,
                    View.VISIBLE, View.VISIBLE);
                break;
            case 6:
                setStarsVisibilityTwo(imgStarEight, imgStarSeven,
                    imgStarSix, imgStarFive,
                    imgStarFour, imgStarThree, imgStarTwo, imgStarOne,
                    imgStarNine, View.VISIBLE, View.VISIBLE);
                break;
            case 7:
                setStarsVisibilityFull(imgStarEight, imgStarSeven,
                    imgStarSix, imgStarFive,
                    imgStarFour, imgStarThree, imgStarTwo, imgStarOne,
                    imgStarNine, View.GONE, View.GONE);
                break;
            case 8:
                setStarsVisibilityFull(imgStarEight, imgStarSeven,
                    imgStarSix, imgStarFive,
                    imgStarFour, imgStarThree, imgStarTwo, imgStarOne,
                    imgStarNine, View.GONE,
                    View.VISIBLE);
                break;
            case 9:
                setStarsVisibilityFull(imgStarEight, imgStarSeven,
                    imgStarSix, imgStarFive,
                    imgStarFour, imgStarThree, imgStarTwo, imgStarOne,
                    imgStarNine, View.VISIBLE,
                    View.VISIBLE);
                break;
            default:
                setStarsVisibilityThree(imgStarNine, imgStarEight,
                    imgStarSeven, imgStarSix,
                    imgStarFive, imgStarFour, imgStarThree, imgStarTwo,
                    imgStarOne, View.VISIBLE,
                    View.GONE, View.GONE);
                break;
        }

    }

    /**
     * Level 4 layout: stars one to four shown, every other slot hidden.
     */
    private void showStarsLevelFour(ImageView imgStarEight,
        ImageView imgStarSeven,
        ImageView imgStarSix,
        ImageView imgStarFive, ImageView imgStarFour,
        ImageView imgStarThree,
        ImageView imgStarTwo,
        ImageView imgStarOne, ImageView imgStarNine) {
        imgStarNine.setVisibility(View.GONE);
        imgStarOne.setVisibility(View.VISIBLE);
        imgStarTwo.setVisibility(View.VISIBLE);
        imgStarThree.setVisibility(View.VISIBLE);
        imgStarFour.setVisibility(View.VISIBLE);
        imgStarFive.setVisibility(View.GONE);
        imgStarSix.setVisibility(View.GONE);
        imgStarSeven.setVisibility(View.GONE);
        imgStarEight.setVisibility(View.GONE);
    }

    /**
     * Star nine follows visibility9, stars one to three follow visibility1, four and five follow
     * visibility2, and six to eight are always hidden.
     */
    private void setStarsVisibilityThree(ImageView imgStarEight,
        ImageView imgStarSeven,
        ImageView imgStarSix, ImageView imgStarFive, ImageView imgStarFour,
        ImageView imgStarThree,
        ImageView imgStarTwo, ImageView imgStarOne,
        ImageView imgStarNine, int visibility9,
        int visibility1, int visibility2) {
        imgStarNine.setVisibility(visibility9);
        imgStarOne.setVisibility(visibility1);
        imgStarTwo.setVisibility(visibility1);
        imgStarThree.setVisibility(visibility1);
        imgStarFour.setVisibility(visibility2);
        imgStarFive.setVisibility(visibility2);
        imgStarSix.setVisibility(View.GONE);
        imgStarSeven.setVisibility(View.GONE);
        imgStarEight.setVisibility(View.GONE);
    }

    /**
     * Star one is always shown and nine, seven and eight hidden; star two follows visibility and
     * three to six follow visibility2, which gives 1, 2 or 6 stars in the calls above.
     */
    private void setStarsVisibilityTwo(ImageView imgStarEight,
        ImageView imgStarSeven,
        ImageView imgStarSix, ImageView imgStarFive, ImageView imgStarFour,
        ImageView imgStarThree,
        ImageView imgStarTwo, ImageView imgStarOne, ImageView imgStarNine,
        int visibility,
        int visibility2) {
        imgStarNine.setVisibility(View.GONE);
        imgStarOne.setVisibility(View.VISIBLE);
        imgStarTwo.setVisibility(visibility);
        imgStarThree.setVisibility(visibility2);
        imgStarFour.setVisibility(visibility2);
        imgStarFive.setVisibility(visibility2);
        imgStarSix.setVisibility(visibility2);
        imgStarSeven.setVisibility(View.GONE);
        imgStarEight.setVisibility(View.GONE);
    }

    /**
     * Stars one to seven are always shown; nine follows visibility and eight follows visibility1,
     * giving 7, 8 or 9 stars in the calls above.
     */
    private void setStarsVisibilityFull(ImageView imgStarEight,
        ImageView imgStarSeven,
        ImageView imgStarSix,
        ImageView imgStarFive, ImageView imgStarFour,
        ImageView imgStarThree,
        ImageView imgStarTwo,
        ImageView imgStarOne, ImageView imgStarNine,
        int visibility,
        int visibility1) {
        imgStarNine.setVisibility(visibility);
        imgStarOne.setVisibility(View.VISIBLE);
        imgStarTwo.setVisibility(View.VISIBLE);
        imgStarThree.setVisibility(View.VISIBLE);
        imgStarFour.setVisibility(View.VISIBLE);
        imgStarFive.setVisibility(View.VISIBLE);
        imgStarSix.setVisibility(View.VISIBLE);
        imgStarSeven.setVisibility(View.VISIBLE);
        imgStarEight.setVisibility(visibility1);
    }

    /**
     * 初始化item
     */
    @Nullable
    private LeaderBoardEntity.RowsBean buildLevelBean(int i) {
        // Builds the row for level i with levelStar set to 1 + 2 + ... + i, the same i*(i+1)/2
        // figure bindSeason compares against (i = 4 gives 10). The nickname is read from
        // userModel, so the model must be loaded first; any i outside 1 to 9 returns null.
        LeaderBoardEntity.RowsBean mLeaderBoardEntity =
            new LeaderBoardEntity.RowsBean();
        int starSum = 0;
        for (int s = 1; s <= i; s++) {
            starSum += s;
        }
        mLeaderBoardEntity.setLevelStar(starSum);
        mLeaderBoardEntity.setNickName(userModel.getName());
        mLeaderBoardEntity.setLevel(
            i);

        switch (i) {
            case 1:
                mLeaderBoardEntity.setAvatarId(
                    R.mipmap.ic_level_one);
                mLeaderBoardEntity.setLevelCn("机灵青铜");
                break;
            case 2:
                mLeaderBoardEntity.setAvatarId(
                    R.mipmap.ic_level_two);
                mLeaderBoardEntity.setLevelCn("机智白银");
                break;
            case 3:
                mLeaderBoardEntity.setAvatarId(
                    R.mipmap.ic_level_three);
                mLeaderBoardEntity.setLevelCn("伶俐黄金");
                break;
            case 4:
                mLeaderBoardEntity.setAvatarId(
                    R.mipmap.ic_level_four);
                mLeaderBoardEntity.setLevelCn("聪慧铂金");
                break;
            case 5:
                mLeaderBoardEntity.setAvatarId(
                    R.mipmap.ic_level_five);
                mLeaderBoardEntity.setLevelCn("睿智钻石");
                break;
            case 6:
                mLeaderBoardEntity.setAvatarId(
                    R.mipmap.ic_level_six);
                mLeaderBoardEntity.setLevelCn("博学大师");
                break;
            case 7:
                mLeaderBoardEntity.setAvatarId(
                    R.mipmap.ic_level_seven);
                mLeaderBoardEntity.setLevelCn("全职宗师");
                break;
            case 8:
                mLeaderBoardEntity.setAvatarId(
                    R.mipmap.ic_level_eight);
                mLeaderBoardEntity.setLevelCn("地产传说");
                break;
            case 9:
                mLeaderBoardEntity.setAvatarId(
                    R.mipmap.ic_level_nine);
                mLeaderBoardEntity.setLevelCn("地产王者");
                break;
            default:
                return null;
        }
        return mLeaderBoardEntity;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.send, menu);
        // The action view of action_send is cast to FrameLayout, so the send menu must give that
        // item a FrameLayout action view.
        final MenuItem item = menu.findItem(R.id.action_send);
        FrameLayout view = (FrameLayout) item.getActionView();

        // The parent check stops a second addView when the menu is built again, since a View can
        // have only one parent; layout params exist only after addView, so the margins are set
        // afterwards.
        if (rankLabel != null && rankLabel.getParent() == null) {
            view.addView(rankLabel);
            FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) rankLabel.getLayoutParams();
            params.setMargins(DensityUtils.dp2px(this, 10f)
                , 0, DensityUtils.dp2px(this, 10f), 0);
        }
        return true;
    }

    @Override
    public void onItemClick(int position) {
        // Opening a row needs a valid login; without one only the login dialog shows.
        if (!AppState.isLoginValid()) {
            showLoginDialog();
            return;
        }
        Intent intent = new Intent(this, AnswoerQuestionActivity.class);
        // userModel is non-null here because rows are only added when bindSeason found a local
        // model.
        intent.putExtra("modelId",
            this.userModel.getId());
        intent.putExtra("data",
            leaderboardAdapter.getItem(position));
        startActivity(intent);
    }
}
