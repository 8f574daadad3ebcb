/*
 * Shows a horizontal strip of recruitment posters for one job position and lets the user turn the
 * fully visible poster into an image file, either to keep it or to share it to WeChat, WeChat
 * Moments, QQ or QZone. The job id comes from the launching Intent's data URI in handleIntent.
 * initData fetches the position by that id, and showPosition and showPosters then build the
 * adapter with seven fixed poster images. A share or save click passes the storage permission
 * step, reports the share to the server, and renders the poster's scroll content to a file whose
 * path goes to a ShareSDK platform. The path is kept in tempFile so that shareListener can delete
 * the file and close the loading dialog once the platform answers.
 */
package com.prisarel.LandKing.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.orhanobut.logger.Logger;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.JobPostAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.base.IntStore;
import com.prisarel.LandKing.entity.MyPositionEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.widget.LoadMoreHelper;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The seven view fields below are assigned by JobPostActivity_ViewBinding from the inflated
 * layout.
 */
public class JobPostActivity extends BaseActivity {
    @BindView(2131296877)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_wechat)
    TextView mTvWechat;
    @BindView(R.id.tv_friend)
    TextView mTvFriend;
    @BindView(R.id.tv_qq)
    TextView mTvQq;
    @BindView(R.id.tv_qzone)
    TextView mTvQzone;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;

    private LinearLayoutManager layoutManager;
    private LoadMoreHelper loadMoreHelper;

    /**
     * First filled from the "data" extra in getLayout, then replaced by the server result in
     * showPosition. recordShare reads its id, and JobPostAdapter is built from it.
     */
    private MyPositionEntity positionEntity;
    private JobPostAdapter adapter;
    private String jobId;
    /**
     * Path of the image most recently handed to a platform. Each share method overwrites it, and
     * shareListener deletes whatever file it points to when any callback arrives.
     */
    private File tempFile;

    @Override
    public int getLayout() {
        // getLayout also reads the serialized position from the "data" extra before it returns the
        // layout id.
        positionEntity = (MyPositionEntity) getIntent().getSerializableExtra("data");
        return R.layout.activity_job_post;
    }

    @Override
    public void initView() {
        // Horizontal and not reversed. captureAndShare uses this manager's last completely visible
        // position to pick which poster to capture.
        layoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        mRecyclerView.setLayoutManager(layoutManager);
        handleIntent(getIntent());
        bindEvents();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the loading dialog opened in captureAndShare whenever the activity returns to the
        // foreground, whether or not a shareListener callback has run.
        DialogHelper.dismissLoading();
    }

    /**
     * Reports a share of the current position to the server with the literal arguments 6 and
     * false. The response is handed to ignoreResult, and failures go to ErrorConsumer, so the call
     * never affects the capture flow.
     */
    protected void recordShare() {
        ApiClient.getInstance().getService().shareContent(6,positionEntity.getId(),false)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        ignoreResult(result);
                    }
                }, new ErrorConsumer());
    }


    /**
     * Every share button and Save pass through the WRITE_EXTERNAL_STORAGE permission step first,
     * because the screenshot is written to storage; Cancel needs no permission. The label passed
     * to captureAndShare is the key matched by its switch, so the two must stay identical.
     */
    private void bindEvents() {
        com.jakewharton.rxbinding2.view.RxView.clicks(mTvWechat)
                .compose(getRxPermission().ensureEach(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        captureAndShare("微信");
                    }
                });
        // Cancel only leaves the screen, so it skips the permission step that the other buttons
        // need.
        com.jakewharton.rxbinding2.view.RxView.clicks(mTvCancel)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        onBackPressed();
                    }
                });
        com.jakewharton.rxbinding2.view.RxView.clicks(mTvSave)
                .compose(getRxPermission().ensureEach(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        captureAndShare("保存");
                    }
                });
        com.jakewharton.rxbinding2.view.RxView.clicks(mTvQzone)
                .compose(getRxPermission().ensureEach(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        captureAndShare("空间");
                    }
                });
        com.jakewharton.rxbinding2.view.RxView.clicks(mTvQq)
                .compose(getRxPermission().ensureEach(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        captureAndShare("QQ");
                    }
                });
        com.jakewharton.rxbinding2.view.RxView.clicks(mTvFriend)
                .compose(getRxPermission().ensureEach(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        captureAndShare("朋友圈");
                    }
                });
    }
    /**
     * The share is reported before anything is captured, so it is recorded even when capture or
     * sharing fails. If no item is completely visible, findLastCompletelyVisibleItemPosition
     * returns NO_POSITION (-1). findViewHolderForAdapterPosition then gives null, and the outer
     * else branch shows the toast.
     */
    private void captureAndShare(String str){
        recordShare();
        //最后的子视图
        int lastPos = layoutManager.findLastCompletelyVisibleItemPosition();
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(lastPos);
        JobPostAdapter.JobPostViewHolder viewHolder = null;
        if (holder != null && holder instanceof JobPostAdapter.JobPostViewHolder) {
            viewHolder = (JobPostAdapter.JobPostViewHolder) holder;

            if (viewHolder == null) {
                toast("获取截图不存在");
                return;
            }

            // The poster's NestedScrollView is what gets rendered, so the image holds that view's
            // whole layout rather than a screen grab.
            NestedScrollView scrollView = viewHolder.mLayoutContent;
            if (scrollView == null) {
                toast("获取截图不存在");
                return;
            }
            //弹出进度对话框
            DialogHelper.showLoading(getSupportFragmentManager(),false);

            //判断是否获取到截图
            View mainView = scrollView;
            if (mainView == null) {
                toast("获取截图不存在");
            } else {
                //存储单张图片获取本地存储图片地址
                String hone = CommonUtils.saveViewAsImage(getClass(), (android.view.ViewGroup) mainView, System.currentTimeMillis() + "");
                if (String.format(getString(R.string.permissiondined), "文件读写").equals(hone)) {
                    toast(String.format(getString(R.string.permissiondined), "文件读写"));
                    DialogHelper.dismissLoading();
                    return;
                }
                File temp = new File(hone);
                // A path that names no existing file is reported as a failure and shares nothing.
                if (temp.exists()) {
                    // The labels must equal the strings passed from bindEvents. A label that
                    // matches no case does nothing here.
                    switch (str){
                        case "微信":
                            shareToPlatform(hone, Wechat.NAME);
                            break;
                        case "朋友圈":
                            shareToPlatform(hone, WechatMoments.NAME);
                            break;
                        case "空间":
                            shareToQzone(hone);
                            break;
                        case "QQ":
                            shareToQq(hone);
                            break;
                        // Save does not set tempFile, so nothing deletes this image and it stays
                        // on storage.
                        case "保存":
                            toast("已经保存在本地存储");
                            DialogHelper.dismissLoading();
                            break;
                    }
                } else {
                    toast("图片地址获取失败");
                    DialogHelper.dismissLoading();
                }
            }
        } else {
            toast("获取截图不存在");
        }
    }

    //分享
    private void shareToQq(String path) {
        tempFile = new File(path);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(path); //本地图片路径
        Platform qq =  ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(shareListener);
        qq.share(sp); //执行图文分享
    }

    //分享
    private void shareToPlatform(String path, String NAME) {
        tempFile = new File(path);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImagePath(path); //本地图片路径
        Platform platform =  ShareSDK.getPlatform(NAME);
        platform.setPlatformActionListener(shareListener);
        platform.share(sp); //执行图文分享
    }

    //分享
    private void shareToQzone(String path) {
        tempFile = new File(path);
        final Platform.ShareParams sp = new Platform.ShareParams();
        String text = "房地产的集散地，专职于房地产的人才招聘神奇 ------" + "《地产王者》";
        sp.setText(text);
        sp.setTitle(text);
        String url = "https://share.example";
        sp.setTitleUrl(url);
        sp.setSite("地产王者");
        sp.setSiteUrl(url);
        sp.setImagePath(path);

        Platform Qzone =  ShareSDK.getPlatform(QZone.NAME);
        Qzone.setPlatformActionListener(shareListener);
        Qzone.share(sp);
    }

    /**
     * Acts only when the Intent carries a data URI. It then sets IntStore's value to 2 and takes
     * jobId from the URI's "id" query parameter. Without a URI, jobId keeps its previous value,
     * which is null on a first launch.
     */
    private void handleIntent(Intent intent) {
        Uri data = intent.getData();
        if (data != null) {
            IntStore.getInstance().setValue(2);
            jobId = data.getQueryParameter("id");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        initData();
    }

    @Override
    public void initData() {
        ApiClient.getInstance().getService().getHrPost(jobId)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MyPositionEntity>() {
                    @Override
                    public void accept(MyPositionEntity entity) throws Exception {
                        showPosition(entity);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DialogHelper.dismissLoading();
                        toast("获取数据失败");
                        finish();
                    }
                });
    }

    /**
     * A null entity closes the screen instead of building posters without data.
     */
    private void showPosition(MyPositionEntity entity) throws Exception {
        DialogHelper.dismissLoading();
        positionEntity = entity;
        if (positionEntity != null) {
            showPosters();
        } else {
            finish();
        }
    }


    /**
     * A new adapter is made on every load, so a reload through onNewIntent replaces the posters
     * instead of appending to them. The list order below is the display order, and
     * captureAndShare's adapter position indexes into it. For example, position 2 is the third
     * image.
     */
    private void showPosters() {
        adapter = new JobPostAdapter(this,positionEntity);
        mRecyclerView.setAdapter(adapter);
        adapter.setNoMore(R.layout.view_nomore3);
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.ic_post_one);
        list.add(R.mipmap.ic_post_two);
        list.add(R.mipmap.ic_post_three);
        list.add(R.mipmap.ic_post_four);
        list.add(R.mipmap.ic_post_five);
        list.add(R.mipmap.ic_post_six);
        list.add(R.mipmap.ic_post_seven);
        adapter.addAll(list);

        loadMoreHelper = new LoadMoreHelper();
        loadMoreHelper.setMode(2);
        loadMoreHelper.attachToRecyclerView(mRecyclerView);

    }

    // the share report result is not used
    private static void ignoreResult(Object result) throws Exception {
    }

    /**
     * Completion, error and cancel are handled the same way: the temporary image is deleted if it
     * still exists and the loading dialog is closed. Only onError also logs the message.
     */
    private PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            if (tempFile != null && tempFile.exists()) {
                tempFile.delete();
            }
            DialogHelper.dismissLoading();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Logger.e(throwable.getMessage());
            if (tempFile != null && tempFile.exists()) {
                tempFile.delete();
            }
            DialogHelper.dismissLoading();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            if (tempFile != null && tempFile.exists()) {
                tempFile.delete();
            }
            DialogHelper.dismissLoading();
        }
    };

}
