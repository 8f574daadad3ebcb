/*
 * Shows a paged three-column grid of one user's short videos and lets the user publish a new clip
 * or take a row off the list. The "type" argument picks the list: 1 is published works, any other
 * value is the liked list. Pages come from listUserVideos, keyed by userId, pageIndex and
 * videoType. Refresh resets pageIndex to 0, load-more increments it, and appendData replaces the
 * grid for page 0 or appends to it otherwise. Publishing runs from the select dialog through a
 * combined permission request and a camera or gallery intent, then via onActivityResult to
 * PublishVideoActivity. The recording target is kept in videoFile, which survives instance state
 * saves.
 */
package com.prisarel.LandKing.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.Permission;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.ShortVideoMyAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseFragment;
import com.prisarel.LandKing.entity.ShortVideoEntity;
import com.prisarel.LandKing.event.ShortTransfoCountEvent;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.ui.activity.PublishVideoActivity;
import com.prisarel.LandKing.ui.activity.ShortVideoViewActivity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.FileUtils;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.AppState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的视频
 */
public class ShortVideoFragment extends BaseFragment implements ItemClickCallback<ShortVideoEntity.RowsBean> {
    /**
     * Assigned by ShortVideoFragment_ViewBinding from the inflated layout and set back to null on
     * unbind.
     */
    @BindView(R.id.mRecyclerView)
    EasyRecyclerView mRecyclerView;
    /**
     * Zero-based page of the last request. It goes back to 0 on refresh and up by one on
     * load-more. A failed later page steps it back down, so the next load-more asks for the same
     * page again.
     */
    private int pageIndex = 0;
    private ShortVideoMyAdapter adapter;
    /**
     * Read only when the adapter is built in initViews, so setMine must come before that to have
     * any effect.
     */
    private boolean mine;
    private String userId;
    /**
     * Output file for the camera intent. It is set before the camera starts and checked in
     * onActivityResult under request code 1.
     */
    private File videoFile;
    /**
     * Built lazily on the first publish tap from selectDialogView, then reused.
     */
    private MaterialDialog selectDialog;
    private View selectDialogView;


    /**
     * Reads videoType from the arguments here, with 1 as the default; getArguments() must not be
     * null. Every later branch on videoType depends on this value.
     */
    @Override
    public int getLayoutId() {
        videoType = getArguments().getInt("type", 1);
        return R.layout.fragment_listendaily;
    }

    /**
     * 1 means own works (delete, plus publish through camera or gallery); any other value means
     * liked videos (unlike, plus open the "estateCircle" route).
     */
    private int videoType;
    private MaterialDialog deleteDialog;
    /**
     * Index of the row last acted on in onItemAction.
     */
    private int position;

    /**
     * Loads lazily: a fetch starts only when the page becomes visible and the adapter holds no
     * rows. The null checks cover calls made before initViews has created the view and the
     * adapter.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //可见且adapter中没有数据时立即刷新
        if (isVisibleToUser && mRecyclerView != null && adapter != null) {
            if (adapter.getAllData().isEmpty()) {
                loadData();
            }
        }
    }

    @Override
    public void initViews() {
        // The adapter takes the mine flag once, at construction.
        adapter = new ShortVideoMyAdapter(activity, mine);
        adapter.setListener(this);
        mRecyclerView.setAdapterWithProgress(adapter);
        final GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        // The lookup gets the column count, so headers and footers span the whole row.
        layoutManager.setSpanSizeLookup(adapter.obtainGridSpanSizeLookUp(3));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setEmptyView(R.layout.view_empty1);
        // The same empty layout serves both list types, so its text and image are chosen by
        // videoType.
        if (mRecyclerView.getEmptyView() != null) {
            TextView tvContent = (TextView) mRecyclerView.getEmptyView().findViewById(R.id.tv_empty_content);
            ImageView imgContent = (ImageView) mRecyclerView.getEmptyView().findViewById(R.id.img_empty_content);
            if (videoType == 1) {
                tvContent.setText("还没有发布过视频哦");
                imgContent.setImageResource(R.mipmap.ic_publish);
            } else {
                tvContent.setText("还没有喜欢过其它视频哦");
                imgContent.setImageResource(R.mipmap.ic_question_view);
            }
            imgContent.setVisibility(View.VISIBLE);
        }
        showRecyclerEmpty(mRecyclerView);
        initSelectDialog();
        bindEvents();
        // Only type 1 fetches at once, by faking visibility. Other types wait until
        // setUserVisibleHint(true) arrives while the adapter is empty.
        if (videoType == 1) {
            setUserVisibleHint(true);
        }
    }

    /**
     * Every stream here is bound to DESTROY_VIEW, so nothing reaches the fragment after its views
     * are gone.
     */
    private void bindEvents() {
        // Tapping the empty-state image starts the same publish flow as a publish button.
        RxViews.emptyViewClicks(mRecyclerView, R.id.img_empty_content)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .compose(ThrottleTransformer.create())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object object) {
                        onPublishClick();
                    }
                });

        // refresh
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.<Boolean>constantSelector(true))
                .compose(this.<Boolean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefresh, new ErrorConsumer());

        // loadmore
        RxViews.loadMoreEvents(adapter, R.layout.view_loadmore)
                .compose(RxViews.<Boolean>constantSelector(false))
                .compose(this.<Boolean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadMore, new ErrorConsumer());

        //retry
        RxViews.errorClickEvents(adapter, R.layout.view_error_loadmore)
                .compose(RxViews.<Boolean>constantSelector(false))
                .compose(this.<Boolean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRetry, new ErrorConsumer());

        // The index passed here is the adapter position used to open the detail screen.
        adapter.setOnItemClickListener(position -> {
            openVideoDetail(position);
        });
    }

    /**
     * Resetting to page 0 makes appendData clear the old rows before adding the new ones.
     */
    private void onRefresh(Boolean refresh) throws Exception {
        pageIndex = 0;
        loadData();
    }

    /**
     * Increments before the request; the error handler in loadData undoes this when the request
     * fails.
     */
    private void onLoadMore(Boolean refresh) throws Exception {
        pageIndex++;
        loadData();
    }

    private void onRetry(Boolean retry) throws Exception {
        if (retry) {
            loadData();
        }
    }


    /**
     * Copies the adapter rows into an ArrayList so putExtra takes the Serializable overload. The
     * detail screen receives the whole list plus the tapped index.
     */
    private void openVideoDetail(int position) {
        Intent intent = new Intent(activity, ShortVideoViewActivity.class);
        List<ShortVideoEntity.RowsBean> datas = adapter.getAllData();
        ArrayList<ShortVideoEntity.RowsBean> list = new ArrayList<>(datas);
        intent.putExtra("data", list);
        intent.putExtra("position", position);
        startActivity(intent);
    }


    /**
     * Fetches one page for userId, pageIndex and videoType on the io scheduler, maps the response
     * to its rows, and delivers them on the main thread. Success goes to onDataLoaded.
     */
    private void loadData() {
        ApiClient.getInstance().getService()
                .listUserVideos(userId, pageIndex, videoType, "")
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(ShortVideoFragment::extractRows)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDataLoaded, new ErrorConsumer() {
                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        // A failed first page replaces the list with the error view. A failed
                        // later page pauses load-more and restores pageIndex, e.g. a failure on
                        // page 3 leaves pageIndex at 2.
                        if (pageIndex == 0) {
                            showRecyclerError(mRecyclerView);
                        } else {
                            adapter.pauseMore();
                            pageIndex--;
                        }
                    }
                });
    }

    /**
     * Null-safe: a null entity or null rows become an empty list, so appendData never sees null.
     */
    private static List<ShortVideoEntity.RowsBean> extractRows(ShortVideoEntity data) throws Exception {
        if (data != null && data.getRows() != null) {
            return data.getRows();
        }
        return new ArrayList<>();
    }

    private void onDataLoaded(List<ShortVideoEntity.RowsBean> chapterBeen) throws Exception {
        appendData(chapterBeen);
    }

    /**
     * Page 0 with no rows shows the empty view. Page 0 with rows clears the adapter, marks the
     * first row as playing, then adds the rows. Later pages only append, e.g. a refresh with 12
     * rows leaves 12 rows with row 0 playing.
     */
    private void appendData(List<ShortVideoEntity.RowsBean> dailyEntity) {
        if (pageIndex == 0 && dailyEntity.isEmpty()) {
            showRecyclerEmpty(mRecyclerView);
        } else {
            if (pageIndex == 0) {
                adapter.clear();
                // get(0) cannot fail here, because an empty page 0 was handled by the branch
                // above.
                dailyEntity.get(0).setPlaying(true);
            }
            adapter.addAll(dailyEntity);
        }
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    /**
     * Used by every loadData call, so it must be set before the first fetch.
     */
    public void setUserId(String userId) {

        this.userId = userId;
    }

    /**
     * Needs a valid login; otherwise the login dialog is shown and nothing else happens. Type 1
     * opens the camera or gallery chooser, and other types open the routed URL with 7 formatted
     * into it.
     */
    private void onPublishClick() {
        if (!AppState.isLoginValid()) {
            showLoginDialog();
            return;
        }
        if (videoType == 1) {
            if (selectDialog == null) {
                selectDialog = new MaterialDialog.Builder(activity).customView(selectDialogView, false).build();
            }
            selectDialog.show();
        } else {
            CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("estateCircle"), 7)));
        }
    }

    /**
     * Inflated once per view creation. The three views are wired to gallery, camera and cancel.
     */
    private void initSelectDialog() {
        selectDialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_video_select, null);
        View btnCameraSelect = selectDialogView.findViewById(R.id.tv_select);
        View btnTakePhoto = selectDialogView.findViewById(R.id.tv_takephoto);
        View btnCancel = selectDialogView.findViewById(R.id.iv_clear);
        btnCameraSelect.setOnClickListener(this::requestGalleryPermission);
        btnTakePhoto.setOnClickListener(this::requestCameraPermission);
        btnCancel.setOnClickListener(this::onCancelSelectClick);
    }

    /**
     * requestEachCombined yields one combined Permission, so granted is true only when storage,
     * camera and audio are all granted. The chooser is dismissed right after the request is made,
     * without waiting for the answer.
     */
    private void requestGalleryPermission(View v) {
        permissions.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO)
                .compose(this.<Permission>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Permission>() {
                    @Override
                    public void onNext(Permission permission) {
                        onPermissionResult(permission);
                    }

                    public void onPermissionResult(Permission permission) {
                        if (permission.granted) {
                            openGallery();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            showToast("权限被拒绝，请前往设置界面打开对应权限");
                        } else {
                            showToast("权限被拒绝，请前往设置界面打开对应权限");
                        }
                    }
                });
        if (selectDialog != null && selectDialog.isShowing()) {
            selectDialog.dismiss();
        }
    }

    /**
     * Same combined request as the gallery path, but a grant opens the camera instead.
     */
    private void requestCameraPermission(View v) {
        permissions.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO)
                .compose(this.<Permission>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Permission>() {
                    @Override
                    public void onNext(Permission permission) {
                        onPermissionResult(permission);
                    }

                    public void onPermissionResult(Permission permission) {
                        if (permission.granted) {
                            openCamera();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            showToast("权限被拒绝，请前往设置界面打开对应权限");
                        } else {
                            showToast("权限被拒绝，请前往设置界面打开对应权限");
                        }
                    }
                });
        if (selectDialog != null && selectDialog.isShowing()) {
            selectDialog.dismiss();
        }
    }

    private void onCancelSelectClick(View v) {
        if (selectDialog != null && selectDialog.isShowing()) {
            selectDialog.dismiss();
        }
    }

    /**
     * Request code 2 is matched in onActivityResult, which turns the returned content Uri into a
     * file path.
     */
    private void openGallery() {
        try {
            Intent intent = new Intent();
            intent.setType("video/*"); //选择视频
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, 2);
        } catch (Exception e) {
            if (e.getMessage().contains("permission")) {
                showToast("相关权限被拒，请打开对应的权限");
            }
            Logger.e(e.getMessage());
        }
    }

    /**
     * Stores videoFile before launching, so the result handler can find the clip. The FileProvider
     * authority string must match a provider declared for the app. Recording is capped at 15
     * seconds, and request code 1 is matched in onActivityResult.
     */
    public void openCamera() {
        try {
            File fp = createVideoFile();
            if (fp == null) {
                return;
            }
            videoFile = fp;
            //申请具备读写能力的uri头指针
            Uri videoUri = FileProvider.getUriForFile(activity, "com.prisarel.LandKing.fileprovider", fp);
            //调用系统摄像头
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            //指定视频的输出uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
            //录像片段长度,单位秒
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
            intent.putExtra(MediaStore.EXTRA_FULL_SCREEN, true);
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            if (e.getMessage().contains("permission")) {
                showToast("相关权限被拒，请打开对应的权限");
            }
            Logger.e(e.getMessage());
        }
    }

    /**
     * Returns null when external storage is not mounted, and openCamera then stops. Otherwise it
     * returns a not-yet-created .mp4 path under DCIM/LandKingCameraApp, named with the local time
     * to the second.
     */
    private File createVideoFile() {
        //判断SD卡是否存在
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            showToast("请检查SDCard！");
            return null;
        }
        //视频文件存放路径
        File dirm = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "LandKingCameraApp");
        if (!dirm.exists()) {
            dirm.mkdirs();
        }
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String fileName = "VID_" + sf.format(new Date()) + ".mp4";
        String fullUrl = dirm.getPath() + File.separator + fileName;
        return new File(fullUrl);
    }

    /**
     * Restores the recording target if the fragment is recreated while the camera activity is in
     * front.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("videoFile") != null) {
            videoFile = new File(savedInstanceState.getString("videoFile"));
        }
    }

    /**
     * Saves the path as a string under "videoFile", the key that onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (videoFile != null) {
            outState.putString("videoFile", videoFile.getAbsolutePath());
        }
    }

    /**
     * Results other than RESULT_OK are ignored. Code 1 checks the file prepared before recording;
     * code 2 resolves the picked Uri through FileUtils. Both hand an absolute path to
     * PublishVideoActivity under "path".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Intent intent;
        switch (requestCode) {
            // 录像
            case 1:
                if (videoFile.exists()) {
                    intent = new Intent(activity, PublishVideoActivity.class);
                    intent.putExtra("path", videoFile.getAbsolutePath());
                    startActivity(intent);
                } else {
                    showToast("拍摄的视频不存在");
                }
                break;
            case 2:
                String fullPath = FileUtils.getPathFromUri(activity, data.getData());
                File file = new File(fullPath);
                if (file.exists()) {
                    intent = new Intent(activity, PublishVideoActivity.class);
                    intent.putExtra("path", fullPath);
                    startActivity(intent);
                } else {
                    showToast("选择的视频不存在");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called by the adapter through the listener set in initViews.
     */
    @Override
    public void onClickLisntenCallBack(View view, int position, ShortVideoEntity.RowsBean item) {
        onItemAction(view, position, item);
    }

    /**
     * Only taps on img_delete are handled, and each needs a valid login. A new confirm dialog is
     * built on every tap so its positive action captures the tapped row. Type 1 deletes the work;
     * other types remove the like.
     */
    public void onItemAction(View view, int position, ShortVideoEntity.RowsBean rowsBean) {
        // Recorded before the dialog opens. The request callbacks look the row up again when
        // they succeed.
        this.position = position;
        switch (view.getId()) {
            case R.id.img_delete://取消收藏or删除作品
                if (!AppState.isLoginValid()) {
                    showLoginDialog();
                    return;
                }
                if (videoType == 1) {
                    deleteDialog = new MaterialDialog.Builder(activity)
                            .title(R.string.notify)
                            .content(R.string.string_delete_work)
                            .negativeText(R.string.no)
                            .onPositive((dialog, which) -> {
                                requestDeleteWork(rowsBean);
                            })
                            .positiveText(R.string.yes)
                            .build();
                } else {
                    deleteDialog = new MaterialDialog.Builder(activity)
                            .title(R.string.notify)
                            .content(R.string.string_cancel_work)
                            .negativeText(R.string.no)
                            .onPositive((dialog, which) -> {
                                requestCancelWork(rowsBean);
                            })
                            .positiveText(R.string.yes)
                            .build();
                }
                deleteDialog.show();
                break;
        }
    }

    /**
     * 取消收藏
     */
    private void requestCancelWork(ShortVideoEntity.RowsBean rowsBean) {
        // Sends the row id with the flag true and category 5. The same 5 is passed to syncStar
        // after success.
        ApiClient.getInstance().getService()
                .toggleLikeSimple(true, 5, rowsBean.getId())
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onCancelSuccess(rowsBean, o), new ErrorConsumer() {
                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        showToast("取消失败");
                    }
                });
    }

    /**
     * A null response is ignored. Otherwise the star count is synced and the row is removed from
     * the adapter by object, not by index.
     */
    private void onCancelSuccess(ShortVideoEntity.RowsBean rowsBean, Object o) throws Exception {
        if (o != null) {
            syncStar(5);
            showToast("取消成功");
            // The row is removed locally without refetching; pageIndex is kept as it is.
            adapter.remove(rowsBean);
        }
    }

    /**
     * The delete call takes the id converted to a string.
     */
    private void requestDeleteWork(ShortVideoEntity.RowsBean rowsBean) {
        ApiClient.getInstance().getService()
                .deleteShortVideo(String.valueOf(rowsBean.getId()))
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onDeleteSuccess(rowsBean, o), new ErrorConsumer() {
                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        showToast("删除失败");
                    }
                });
    }

    private void onDeleteSuccess(ShortVideoEntity.RowsBean rowsBean, Object o) throws Exception {
        if (o != null) {
            showToast("删除成功");
            // The row is removed locally without refetching; pageIndex is kept as it is.
            adapter.remove(rowsBean);
        }
    }

    /**
     * Scans every loaded row and updates each one whose id matches the event. It then passes that
     * index to onRecyclerScrolled so the change can be shown.
     */
    public void onPlayCountChanged(ShortTransfoCountEvent event) {
        for (int i = 0; i < adapter.getAllData().size(); i++) {
            if (adapter.getItem(i).getId() == event.getId()) {
                adapter.getItem(i).setPlayedNum(event.getPlayedCount());
                adapter.onRecyclerScrolled(mRecyclerView.getRecyclerView(), i);
            }
        }
    }
}
