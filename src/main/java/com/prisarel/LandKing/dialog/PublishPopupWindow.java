/*
 * Offers a small dimmed popup menu of publish actions, each shown as a titled entry with an icon.
 * Tapping an entry first checks the login state. A logged-in tap closes the menu and then opens a
 * URI or an in-app flow. The hiring flow branches on the user's HR state. The video flow asks for
 * runtime permissions and then launches the gallery picker or the camera for a result. The login,
 * certification and video-choice dialogs are built lazily and reused. The host activity's window
 * alpha is lowered while the menu is set up and restored when it is dismissed.
 */
package com.prisarel.LandKing.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.tbruyelle.rxpermissions2.Permission;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.PublishAdapter;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.entity.PublishTypeEntity;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.ui.activity.LoginPassActivity;
import com.prisarel.LandKing.ui.activity.PostJobActivity;
import com.prisarel.LandKing.ui.activity.PropertyVerificationActivity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DensityUtils;
import com.prisarel.LandKing.utils.ToastUtil;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.LandKing.utils.StatusBarUtils;
import com.prisarel.glidemodel.base.AppState;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class PublishPopupWindow extends PopupWindow {
    private RecyclerView recyclerView;
    private PublishAdapter adapter;
    private BaseActivity activity;
    /**
     * The dialog fields and their custom views start null and are created on first use. Later taps
     * show the same instances again.
     */
    private MaterialDialog commentDialog;
    private View commentView;
    private View videoSelectView;
    private MaterialDialog videoSelectDialog;
    private MaterialDialog loginDialog;

    public PublishPopupWindow(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_publish, null);
        recyclerView = contentView.findViewById(R.id.recycler_view);
        // The 10dp gap is used as both the left and right inset of a 1-pixel divider. With
        // setDrawLastItem(false), no line is drawn under the final entry.
        int spaceSize = DensityUtils.dp2px(activity, 10.0f);
        DividerDecoration decoration = new DividerDecoration(activity.getResources().getColor(R.color.text_color20), 1, spaceSize, spaceSize);
        decoration.setDrawLastItem(false);
        recyclerView.addItemDecoration(decoration);

        setContentView(contentView);

        initPopupWindow();
        adapter = new PublishAdapter(activity);
        recyclerView.setAdapter(adapter);
        // The empty-scheme entries are handled in onItemClick by matching these exact titles, so a
        // title must be renamed in both places. The business entry's URL is rebuilt with the
        // current user id and token when it is tapped.
        adapter.addAll(Arrays.asList(
                new PublishTypeEntity("提问", R.mipmap.ic_publish_question, UrlRouter.getUrl("userAskQues")),
                new PublishTypeEntity("拍短视频", R.mipmap.ic_publish_shvideo, ""),
                new PublishTypeEntity("商业合作", R.mipmap.ic_publish_remand, String.format(UrlRouter.getUrl("publishDemand"), false, AppState.getUserId(), AppState.getToken(), "")),
                new PublishTypeEntity("招聘", R.mipmap.ic_publish_hrd, "")
        ));
        adapter.setOnItemClickListener(this::onItemClick);
    }


    private void onItemClick(int position) {
        // When the login is not valid, the popup stays open and only the login prompt appears, so
        // the user can return to the menu after cancelling.
        if (!AppState.isLoginValid()) {
            showLoginDialog();
            return;
        }

        // Dismissing here fires the dismiss listener, which restores the window alpha before any
        // dialog or activity opens.
        dismiss();

        PublishTypeEntity entity = adapter.getItem(position);
        // Entries without a scheme are in-app flows told apart only by title. A title matching
        // neither branch does nothing.
        if (TextUtils.isEmpty(entity.getScheme())) {
            //招聘
            if ("招聘".equals(entity.getTitle())) {
                int ltState = AppState.getUserInfo().getHrState();
                // States 0 and 3 show the certification notice, 1 opens the job-posting screen,
                // and 2 shows an under-review toast. Any other value falls through with no action.
                switch (ltState) {
                    case 0:
                    case 3:
                        showCommentDialog();
                        break;
                    case 1:
                        activity.startActivity(new Intent(activity, PostJobActivity.class));
                        break;
                    case 2:
                        //审核中
                        ToastUtil.showText("正在审核中...");
                        break;
                }
            } else if ("拍短视频".equals(entity.getTitle())) {
                showVideoSelectDialog();
            }
        } else {
            String scheme = entity.getScheme();
            if ("商业合作".equals(entity.getTitle())) {
                // The list may have been built before the user logged in, so the id and token
                // baked in at construction can be stale. Formatting again at tap time uses the
                // current values.
                scheme = String.format(UrlRouter.getUrl("publishDemand"), false, AppState.getUserId(), AppState.getToken(), "");
            }
            // Every other entry with a non-empty scheme is handed to CommonUtils as a parsed URI.
            CommonUtils.openUri(activity, Uri.parse(scheme));
        }
    }

    private void showCommentDialog() {
        // The view and the dialog are checked separately, but the view must exist before the
        // dialog is built because the dialog wraps it.
        if (commentView == null) {
            createCommentView();
        }

        if (commentDialog == null) {
            commentDialog = new MaterialDialog.Builder(activity)
                    .customView(commentView, false)
                    .build();
        }

        commentDialog.show();
    }

    private void initPopupWindow() {
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // A fully transparent drawable gives the popup a background, which PopupWindow needs for
        // outside touches to dismiss it, without drawing anything behind the content.
        ColorDrawable dw = new ColorDrawable(0x0000);
        this.setBackgroundDrawable(dw);

        // This runs from the constructor, so the host window is dimmed from construction onward.
        // The listener on the next line sets alpha back to 1.0 on dismissal.
        setWindowAlpha(activity, 0.8f);

        setOnDismissListener(() -> restoreWindowAlpha());
    }

    private void restoreWindowAlpha() {
        setWindowAlpha(activity, 1.0f);
    }

    /**
     * The alpha applies to the whole activity window. FLAG_DIM_BEHIND is added on every call,
     * including the restore, and is never cleared here.
     */
    private void setWindowAlpha(Activity context, float alpha) {
        Window window = context.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(layoutParams);
    }

    public void showAtAnchor(View anchor) {
        // The offsets are measured from the window's top-right corner. At a density of 3, x is
        // 30px and y is 150px plus the status bar height, so the menu sits just below the toolbar
        // area. The anchor only provides the window token.
        showAtLocation(anchor, Gravity.RIGHT | Gravity.TOP, DensityUtils.dp2px(activity, 10.0f), DensityUtils.dp2px(activity, 50.0f) + StatusBarUtils.getStatusBarHeight(activity));
    }

    protected void showLoginDialog() {
        // The positive button opens the password login screen but leaves the dialog for the
        // library's default auto-dismiss. The negative button dismisses it explicitly.
        if (loginDialog == null) this.loginDialog = new MaterialDialog.Builder(activity).title(R.string.notify)
                .content(R.string.login_notify)
                .negativeText(activity.getString(R.string.cancel))
                .positiveText(R.string.comfirm)
                .onPositive(((dialog, which) -> onLoginConfirm(dialog, which)))
                .onNegative(((dialog, which) -> onLoginCancel(dialog, which)))
                .build();
        loginDialog.show();
    }

    private void onLoginConfirm(MaterialDialog dialog, DialogAction which) {
        activity.startActivity(new Intent(activity, LoginPassActivity.class));
    }

    private void onLoginCancel(MaterialDialog dialog, DialogAction which) {
        loginDialog.dismiss();
    }

    private void createCommentView() {
        commentView = LayoutInflater.from(activity).inflate(R.layout.dialog_property_comment, null);
        // The clear icon and the cancel text both just close the dialog. Only the verification
        // button starts another screen.
        commentView.findViewById(R.id.iv_clear).setOnClickListener(this::onCommentClearClick);
        commentView.findViewById(R.id.tv_cancel).setOnClickListener(this::onCommentCancelClick);
        commentView.findViewById(R.id.tv_open_verification).setOnClickListener(this::onOpenVerificationClick);
        ((TextView) commentView.findViewById(R.id.tv_content)).setText(R.string.str_hr_certification_notify);
    }

    private void onCommentClearClick(View view) {
        if (commentDialog != null) if (commentDialog.isShowing()) {
            commentDialog.dismiss();
        }
    }

    private void onCommentCancelClick(View view) {
        if (commentDialog != null) if (commentDialog.isShowing()) {
            commentDialog.dismiss();
        }
    }

    private void onOpenVerificationClick(View view) {
        // The verification screen is started before the dialog closes, so the dialog is dismissed
        // even if the user returns quickly.
        activity.startActivity(new Intent(activity, PropertyVerificationActivity.class));

        if (commentDialog != null) if (commentDialog.isShowing()) {
            commentDialog.dismiss();
        }
    }

    private void showVideoSelectDialog() {
        if (videoSelectView == null) {
            createVideoSelectView();
        }

        if (videoSelectDialog == null) {
            videoSelectDialog = new MaterialDialog.Builder(activity)
                    .customView(videoSelectView, false)
                    .build();
        }
        videoSelectDialog.show();
    }

    private void createVideoSelectView() {
        videoSelectView = LayoutInflater.from(activity).inflate(R.layout.dialog_video_select, null);
        videoSelectView.findViewById(R.id.tv_select).setOnClickListener(this::onSelectVideoClick);
        videoSelectView.findViewById(R.id.tv_takephoto).setOnClickListener(this::onTakeVideoClick);
        videoSelectView.findViewById(R.id.iv_clear).setOnClickListener(this::onVideoSelectCloseClick);
    }

    private void onSelectVideoClick(View v) {
        // The permission result arrives asynchronously on the main thread. Binding to DESTROY
        // drops the subscription if the activity is destroyed first, so no picker is launched into
        // a dead activity.
        Observable<Permission> permissionObservable = activity.getRxPermission().requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread());
        permissionObservable.subscribe(new SimpleObserver() {
            @Override
            public void onNext(Object o) {
                onPermissionResult((Permission) o);
            }

            public void onPermissionResult(Permission permission) {
                // Both denial branches show the same settings hint. The rationale flag only
                // matters to RxPermissions' combined result.
                if (permission.granted) {
                    pickVideoFromGallery();
                } else if (permission.shouldShowRequestPermissionRationale) {
                    ToastUtil.showText("权限被拒绝，请前往设置界面打开对应权限");
                } else {
                    ToastUtil.showText("权限被拒绝，请前往设置界面打开对应权限");
                }
            }
        });

        // The choice dialog closes right after subscribing, without waiting for the permission
        // answer.
        if (videoSelectDialog != null) {
            if (videoSelectDialog.isShowing()) videoSelectDialog.dismiss();
        }
    }

    private void onTakeVideoClick(View v) {
        // With requestEachCombined, the single emitted Permission is granted only when both camera
        // and microphone are granted.
        Observable<Permission> permissionObservable = activity.getRxPermission().requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread());
        permissionObservable.subscribe(new SimpleObserver() {
            @Override
            public void onNext(Object o) {
                onPermissionResult((Permission) o);
            }

            public void onPermissionResult(Permission permission) {
                if (permission.granted) {
                    recordVideo();
                } else if (permission.shouldShowRequestPermissionRationale) {
                    ToastUtil.showText("权限被拒绝，请前往设置界面打开对应权限");
                } else {
                    ToastUtil.showText("权限被拒绝，请前往设置界面打开对应权限");
                }
            }
        });

        if (videoSelectDialog != null) {
            if (videoSelectDialog.isShowing()) videoSelectDialog.dismiss();
        }
    }

    private void onVideoSelectCloseClick(View v) {
        if (videoSelectDialog != null) {
            if (videoSelectDialog.isShowing()) videoSelectDialog.dismiss();
        }
    }

    private void pickVideoFromGallery() {
        Intent intent = new Intent();
        // 设置类型为视频
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 2 marks a gallery pick in the activity's onActivityResult, as opposed to 1
        // for a fresh recording.
        activity.startActivityForResult(intent, 2);
    }

    private void recordVideo() {
        File videoFile = createVideoFile();
        // A null file means external storage is not mounted. The user has already seen a toast, so
        // nothing is launched.
        if (videoFile == null) {
            return;
        }

        // The target file is stored in AppState before launching, because this popup has already
        // been dismissed and only the file path written to EXTRA_OUTPUT identifies the recording.
        AppState.setCacheFile(videoFile);

        // The authority string must match the FileProvider declared in the app manifest, or
        // getUriForFile throws.
        Uri videoUri = FileProvider.getUriForFile(activity, "com.prisarel.LandKing.fileprovider", videoFile);
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
        // The recording is limited to 15 seconds and 20 × 1024 × 1024 = 20,971,520 bytes. Quality
        // 1 asks for high quality, and the full-screen flag is a hint to the camera app.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 20 * 1024 * 1024);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_FULL_SCREEN, true);
        // Request code 1 tells the activity the result is a camera recording written to the cached
        // file.
        activity.startActivityForResult(intent, 1);
    }

    @SuppressLint("SimpleDateFormat")
    private File createVideoFile() {
        // 判断是否存在SDCard
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.showText("请检查SDCard！");
            return null;
        }

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "LandKingCameraApp");
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }

        // The name has second resolution, so two recordings started within the same second would
        // get the same path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        File file = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
        return file;
    }
}
