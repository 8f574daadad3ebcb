/*
 * Builds an invite card from the logged-in user's avatar, nickname and signature over one of four
 * fixed background styles chosen from a list. initData fills the four styles, and onResume
 * re-applies the saved selection through onItemClick, which marks the chosen row and refreshes the
 * card. Tapping the cancel text, after the storage-permission request, captures mLayoutContent as
 * an image off the main thread and opens a share dialog for the saved file. A loading dialog
 * covers the capture and is dismissed on both success and error.
 */
package com.prisarel.LandKing.ui.activity;

import android.Manifest;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jakewharton.rxbinding2.view.RxView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.IndustryTypeAdapter;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.entity.IndustryTypeEntity;
import com.prisarel.LandKing.entity.UserInfoEntity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好友
 */
public class InviteActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {
    private IndustryTypeAdapter adapter;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.img_top)
    ImageView mImgTop;
    @BindView(R.id.img_header1)
    ImageView mImgHeader1;
    @BindView(R.id.tv_name1)
    TextView mTvName1;
    @BindView(R.id.tv_signature1)
    TextView mTvSignature1;
    @BindView(R.id.layout_two)
    LinearLayout mLayoutTwo;
    @BindView(R.id.img_header)
    ImageView mImgHeader;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_signature)
    TextView mTvSignature;
    @BindView(R.id.layout_one)
    ConstraintLayout mLayoutOne;
    @BindView(R.id.layout_content)
    ViewGroup mLayoutContent;
    @BindView(R.id.layout_scroll)
    NestedScrollView mLayoutScroll;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    /**
     * Stays true until position 0 is shown for the first time, so that first display keeps the
     * layout's own top-image margins.
     */
    private boolean isFirstLaunch = true;
    /**
     * Remembered so that onResume restores the same card; it starts at 0.
     */
    private int mSelectedPosition = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_invite;
    }

    @Override
    public void initView() {
        setToolBar(mToolbar, "邀请好友", false);
        adapter = new IndustryTypeAdapter(this, 3);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Each click passes through the WRITE_EXTERNAL_STORAGE permission request, ends on DESTROY
        // and is throttled before captureAndShare runs.
        RxView.clicks(mTvCancel)
                .compose(getRxPermission().ensureEach(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object object) {
                        captureAndShare();
                    }
                });
    }

    private void captureAndShare() {
        DialogHelper.showLoading(getSupportFragmentManager(), false, "正在截取图片，请稍等...");
        // Invalidation runs on the main thread because of subscribeOn. The save then runs on an io
        // thread, and the result returns to the main thread to touch dialogs.
        Observable.just(mLayoutContent)
                .map(InviteActivity::invalidateGroup)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(this::saveScreenshot)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onScreenshotSaved, this::onSaveError);
    }

    private static ViewGroup invalidateGroup(ViewGroup viewGroup) throws Exception {
        viewGroup.invalidate();
        return viewGroup;
    }

    /**
     * The current time in milliseconds becomes the file name passed to saveViewAsImage.
     */
    private String saveScreenshot(ViewGroup mLayoutContent) throws Exception {
        return CommonUtils.saveViewAsImage(getClass(), mLayoutContent, System.currentTimeMillis() + "");
    }

    private void onScreenshotSaved(String path) throws Exception {
        DialogHelper.dismissLoading();
        // saveViewAsImage can return the formatted permission-denied text instead of a path. When
        // it does, that text is shown as a toast and nothing is shared.
        if (String.format(getString(R.string.permissiondined), "文件读写").equals(path)) {
            toast(String.format(getString(R.string.permissiondined), "文件读写"));
            return;
        }
        File mediaFile = new File(path);
        // Opens the share dialog only if a file actually exists at the returned path.
        if (mediaFile.exists()) {
            DialogHelper.showShare(getSupportFragmentManager(), path, getClass());
        } else {
            toast("图片地址获取失败");
        }
    }


    private void onSaveError(Throwable throwable) throws Exception {
        DialogHelper.dismissLoading();
        com.orhanobut.logger.Logger.e(throwable.getMessage());
        toast("图片地址获取失败");
    }

    /**
     * Returns without changes when no user info is stored. Any position other than 0 zeroes the
     * top image margins, and so does position 0 on every display after the first. Position 3, the
     * last style, shows layout_two, and 0–2 show layout_one.
     */
    private void showInviteCard(int position) {
        UserInfoEntity entity = AppState.getUserInfo();
        if (entity == null) {
            return;
        }
        IndustryTypeEntity itemEntity = adapter.getItem(position);
        ImageLoader.loadWithOptions(this, mImgTop, itemEntity.getIconBg(), DiskCacheStrategy.DATA);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mImgTop.getLayoutParams();
        if (position == 0) {
            if (!isFirstLaunch) {
                marginLayoutParams.setMargins(0, 0, 0, 0);
            } else {
                isFirstLaunch = false;
            }
        } else {
            marginLayoutParams.setMargins(0, 0, 0, 0);
        }


        ImageLoader.loadGif(this, mImgHeader1, entity.getAvatar());
        mTvName1.setText(entity.getNickName());
        mTvSignature1.setText(entity.getSignature());
        ImageLoader.loadGif(this, mImgHeader, entity.getAvatar());
        mTvName.setText(entity.getNickName());
        mTvSignature.setText(entity.getSignature());
        if (position == 3) {
            mLayoutTwo.setVisibility(View.VISIBLE);
            mLayoutOne.setVisibility(View.GONE);
        } else {
            mLayoutOne.setVisibility(View.VISIBLE);
            mLayoutTwo.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // Creates four entries; index 3 takes the default branch, so position 3 in showInviteCard
        // refers to the fourth style.
        List<IndustryTypeEntity> list = new ArrayList<>();
        IndustryTypeEntity typeEntity = null;
        for (int i = 0; i < 4; i++) {
            typeEntity = new IndustryTypeEntity();
            switch (i) {
                case 0:
                    typeEntity.setIconResource(R.mipmap.icon_invite_one);
                    typeEntity.setIconResource1(R.mipmap.icon_invite_one1);
                    typeEntity.setIconBg(R.mipmap.icon_invite_header_one);
                    break;
                case 1:
                    typeEntity.setIconResource(R.mipmap.icon_invite_two);
                    typeEntity.setIconResource1(R.mipmap.icon_invite_two1);
                    typeEntity.setIconBg(R.mipmap.icon_invite_header_two);
                    break;
                case 2:
                    typeEntity.setIconResource(R.mipmap.icon_invite_three);
                    typeEntity.setIconResource1(R.mipmap.icon_invite_three1);
                    typeEntity.setIconBg(R.mipmap.icon_invite_header_three);
                    break;
                default:
                    typeEntity.setIconResource(R.mipmap.icon_invite_four);
                    typeEntity.setIconResource1(R.mipmap.icon_invite_four1);
                    typeEntity.setIconBg(R.mipmap.icon_invite_header_four);
                    break;
            }
            list.add(typeEntity);
        }
        adapter.addAll(list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-selects the saved position, which also refreshes the card with the current user info.
        onItemClick(mSelectedPosition);
    }

    @Override
    public void onItemClick(int position) {
        mSelectedPosition = position;
        // Scrolls back to the top whenever a style is picked.
        mLayoutScroll.scrollTo(0, 0);
        for (int i = 0; i < adapter.getAllData().size(); i++) {
            // Exactly one entry, the one at position, ends up checked.
            if (position == i) {
                adapter.getItem(i).setCheck(true);
            } else {
                adapter.getItem(i).setCheck(false);
            }
            showInviteCard(position);
        }
        // Redraws every row so that the new check state is shown.
        adapter.notifyDataSetChanged();
    }
}
