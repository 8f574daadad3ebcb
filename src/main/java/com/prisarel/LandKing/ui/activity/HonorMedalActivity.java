/*
 * Shows a user's honor medals in three grids under a header with avatar, name, VIP badge and medal
 * count. The user id comes from the launch or new intent's URI query and falls back to the
 * signed-in user. Once the profile loads, showUserInfo starts a zipped pair of requests: all medal
 * groups and the user's own medals. mergeMineHonors flags the medals the user owns, and showHonors
 * routes each group into one of the three adapters by its name. Separately, scrolling past the
 * header height switches the transparent toolbar to a white one.
 */
package com.prisarel.LandKing.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.HonorMedalAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.dialog.DialogHelper;
import com.prisarel.LandKing.entity.HonorEntity;
import com.prisarel.LandKing.entity.OtherUserInfoEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.utils.DensityUtils;
import com.prisarel.LandKing.utils.TextSpans;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HonorMedalActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.img_header)
    ImageView mImgHeader;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title1)
    TextView mTvTitle1;
    @BindView(R.id.recyclerView1)
    RecyclerView mRecyclerView1;
    @BindView(R.id.tv_title2)
    TextView mTvTitle2;
    @BindView(R.id.recyclerView2)
    RecyclerView mRecyclerView2;
    @BindView(R.id.layout_header)
    LinearLayout mLayoutHeader;
    @BindView(R.id.layout_scroll)
    NestedScrollView mLayoutScroll;
    @BindView(R.id.img_vip)
    ImageView mImgVip;
    /**
     * Last profile passed to showUserInfo.
     */
    private OtherUserInfoEntity userInfo;

    /**
     * Recreated on every showUserInfo call, so a reload replaces the grids' adapters rather than
     * adding to them.
     */
    private HonorMedalAdapter adapterHonor, adapterQuiz, adapterSegment;
    private String userId;
    /**
     * Height of the header taken from its layout params; it is the scroll offset at which the
     * toolbar changes style.
     */
    private int headerHeight;
    /**
     * Holds the current toolbar style so colours and icon are reset only when the threshold is
     * crossed, not on every scroll event.
     */
    boolean toolbarSolid = false;
    /**
     * Number of medals the user owns, set from the size of the user's medal list in
     * mergeMineHonors and printed by showHonors.
     */
    private int honorCount = 0;
    /**
     * Created once and shared by all three lists; the null check in showUserInfo keeps later
     * reloads from adding the spacing a second time.
     */
    private SpaceDecoration itemDecoration;

    @Override
    public int getLayout() {
        return R.layout.activity_honormedal;
    }

    @Override
    public void initView() {
        setToolBar(mToolbar, "荣誉勋章", false, R.drawable.ic_arrow_back_white);
        // The header's layout-param height is the threshold that updateToolbarOnScroll compares
        // against.
        headerHeight = mLayoutHeader.getLayoutParams().height;
        mLayoutScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, i, i1, i2, i3) -> updateToolbarOnScroll(view, i, i1, i2, i3));
    }

    private void updateToolbarOnScroll(NestedScrollView view, int i, int scrollY, int i2, int i3) {
        // At or above the header's bottom edge the toolbar is transparent with a white title and
        // icon. With a 600px header, scrollY 600 keeps it transparent and 601 turns it white with
        // black text.
        if (scrollY <= headerHeight) {
            if (toolbarSolid) {
                toolbarSolid = false;
                mToolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                mToolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
                mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
            }
        } else {
            if (!toolbarSolid) {
                toolbarSolid = true;
                mToolbar.setBackgroundColor(getResources().getColor(android.R.color.white));
                mToolbar.setTitleTextColor(getResources().getColor(android.R.color.black));
                mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            }
        }
    }

    @Override
    protected void onNewIntent( @NonNull Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the user id from the new intent and reloads everything, so this activity
        // instance can show another user.
        handleIntent(intent);
    }

    private void handleIntent(@NonNull Intent intent) {
        // When the intent has no data URI, userId keeps its previous value; an absent or empty id
        // query parameter falls back to the signed-in user.
        if (intent.getData() != null) {
            userId = intent.getData().getQueryParameter("id");
            if (TextUtils.isEmpty(userId))
                userId = AppState.getUserId();
        }
        loadUserInfo();
    }

    private void loadUserInfo() {
        // Fetches the profile on the io thread and delivers it on the main thread. The
        // subscription is disposed when the activity is destroyed, and errors go to ErrorConsumer.
        ApiClient.getInstance().getService()
                .getUserInfo(userId)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> onUserInfoLoaded(entity), new ErrorConsumer());
    }

    private void onUserInfoLoaded( OtherUserInfoEntity entity) throws Exception {
        // A null profile is dropped silently here.
        if (entity != null)
            showUserInfo(entity);
    }

    private void showUserInfo( OtherUserInfoEntity userInfo) {
        this.userInfo = userInfo;
        if (null == this.userInfo) {
            toast("暂无用户数据");
            onBackPressed();
            return;
        }
        // VIP level 2 takes priority; otherwise the badge shows only when the certified level is
        // non-zero.
        if (this.userInfo.getVipLevel() == 2) {
            mImgVip.setVisibility(View.VISIBLE);
            mImgVip.setImageResource(R.mipmap.ic_experiance);
        } else {
            if (this.userInfo.getCertVipLevel() == 0)
                mImgVip.setVisibility(View.GONE);
            else {
                mImgVip.setVisibility(View.VISIBLE);
                mImgVip.setImageResource(R.mipmap.ic_tagv);
            }
        }
        ImageLoader.loadGif(HonorMedalActivity.this, mImgHeader, this.userInfo.getAvatar());
        mTvName.setText(this.userInfo.getNickName());
        // Fresh adapters on each call mean a reload through onNewIntent starts from empty grids.
        adapterHonor = new HonorMedalAdapter(HonorMedalActivity.this);
        adapterQuiz = new HonorMedalAdapter(HonorMedalActivity.this);
        adapterSegment = new HonorMedalAdapter(HonorMedalActivity.this);
        mRecyclerView.setAdapter(adapterHonor);
        mRecyclerView1.setAdapter(adapterQuiz);
        mRecyclerView2.setAdapter(adapterSegment);
        if (itemDecoration == null) {
            // 10dp of spacing converted to pixels, with padding on the edges and at the start of
            // each list.
            itemDecoration = new SpaceDecoration(DensityUtils.dp2px(this, 10f));
            itemDecoration.setPaddingEdgeSide(true);
            itemDecoration.setPaddingStart(true);
            mRecyclerView.addItemDecoration(itemDecoration);
            mRecyclerView1.addItemDecoration(itemDecoration);
            mRecyclerView2.addItemDecoration(itemDecoration);
        }
        // Each grid opens the detail dialog for the tapped item of its own adapter.
        adapterHonor.setOnItemClickListener(position -> showMedalDetail(position));
        adapterQuiz.setOnItemClickListener(position -> showQuizDetail(position));
        adapterSegment.setOnItemClickListener(position -> showSegmentDetail(position));
        // zip waits for both lists and pairs them, so mergeMineHonors sees the full group list and
        // the user's medals together. If either request fails, nothing is shown and the error goes
        // to ErrorConsumer.
        Observable.zip(
                ApiClient.getInstance().getService().listAllHonors().subscribeOn(Schedulers.io()).compose(ListTransformer.create()),
                ApiClient.getInstance().getService().listHonors(userId).subscribeOn(Schedulers.io()).compose(ListTransformer.create()),
                (groups, mineHonors) -> mergeMineHonors(groups, mineHonors))
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(groups -> showHonors(groups), new ErrorConsumer());
    }

    private void showMedalDetail(int position) {
        new DialogHelper(this).showHonorDetail(adapterHonor.getItem(position));
    }

    private void showQuizDetail(int position) {
        new DialogHelper(this).showHonorDetail(adapterQuiz.getItem(position));
    }

    private void showSegmentDetail(int position) {
        new DialogHelper(this).showHonorDetail(adapterSegment.getItem(position));
    }

    /**
     * Marks every medal in every group whose type equals the honorType of any owned medal. An
     * owned medal matching no type is still counted in honorCount, and duplicates only set the
     * flag again. The groups list is changed in place and returned.
     */
    private List mergeMineHonors( List groups,  List mineHonors) throws Exception {
        honorCount = mineHonors.size();
        for ( HonorEntity group : (List<HonorEntity>) groups) {
            for ( HonorEntity.HonorsBean mine : (List<HonorEntity.HonorsBean>) mineHonors)
                for ( HonorEntity.HonorsBean honor : group.getHonors()) {
                    if (mine.getHonorType() == honor.getType())
                        honor.setMine(true);
                }
        }
        return groups;
    }

    private void showHonors( List list) throws Exception {
        // Clearing first makes a repeated result replace the grids' contents instead of extending
        // them.
        adapterHonor.clear();
        adapterQuiz.clear();
        adapterSegment.clear();
        // Groups are routed by a substring of their name, checked in this order. A group matching
        // none of the three keywords is skipped. If two groups match the same keyword, the title
        // is overwritten and both groups' medals are appended.
        for ( HonorEntity entity : (List<HonorEntity>) list) {
            if (entity.getGroupName().contains("上墙勋章")) {
                mTvTitle.setText(TextSpans.honorText(this, "上墙勋章", entity));
                adapterHonor.addAll(entity.getHonors());
                continue;
            }
            if (entity.getGroupName().contains("段位勋章")) {
                mTvTitle2.setText(TextSpans.honorText(this, "段位勋章", entity));
                adapterSegment.addAll(entity.getHonors());
                continue;
            }
            if (entity.getGroupName().contains("问答勋章")) {
                mTvTitle1.setText(TextSpans.honorText(this, "问答勋章", entity));
                adapterQuiz.addAll(entity.getHonors());
                continue;
            }
        }
        //最后显示已获勋章
        SpannableString string = new SpannableString(String.format("【已获得 %s 枚勋章】", honorCount));
        // 数字从下标5开始，长度随位数变化
        int countEnd = 5 + String.valueOf(honorCount).length();
        // The whole text is bold; the next two spans enlarge and recolour only the digits. For
        // example, honorCount 12 gives countEnd 7, so the spans cover characters 5 and 6.
        string.setSpan(new StyleSpan(Typeface.BOLD), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new RelativeSizeSpan(1.3f), 5, countEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.text_color_3)), 5, countEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvLevel.setText(string);
    }

    @Override
    public void initData() {
        // The first load uses the launching intent; onNewIntent takes the same path later.
        handleIntent(getIntent());
    }

}
