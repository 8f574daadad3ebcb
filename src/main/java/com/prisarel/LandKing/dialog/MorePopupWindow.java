/*
 * Shows a full-screen menu popup over the given activity. It opens with a circular reveal centred
 * near the bottom of the screen while its menu items slide up one after another, and it closes
 * with the reverse reveal before dismissing. init() must run before show(), because it measures
 * the screen, inflates the layout and looks up the close icon and reveal view that the animations
 * use. A tap on a menu item closes the popup and shows a login prompt when there is no valid
 * login. Otherwise it routes by item id to a property verification prompt, a job posting screen, a
 * video pick-or-record dialog, or a routed URL. The login, property and video dialogs are built on
 * first use and then reused.
 */
package com.prisarel.LandKing.dialog;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.ui.activity.LoginPassActivity;
import com.prisarel.LandKing.ui.activity.PostJobActivity;
import com.prisarel.LandKing.ui.activity.PropertyVerificationActivity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.ToastUtil;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.LandKing.widget.DistanceEvaluator;
import com.prisarel.glidemodel.base.AppState;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MorePopupWindow extends PopupWindow implements View.OnClickListener {

    private ImageView closeButton;
    private BaseActivity activity;
    private ConstraintLayout contentLayout;
    private View revealView;
    /**
     * A no-argument Handler runs its posted work on the thread that created this window, and every
     * animation here is started through it.
     */
    private Handler handler = new Handler();
    /**
     * Set by init() from the activity's display metrics, and both dimensions are later used to
     * place the centre of the reveal circle.
     */
    private int screenWidth;
    private int screenHeight;

    //视频选择
    private MaterialDialog videoDialog;
    /**
     * Inflated once by initVideoDialog and then kept as the video dialog's custom view, so its
     * click wiring is also done only once.
     */
    private View videoSelectView;

    private MaterialDialog propertyDialog;

    private MaterialDialog loginDialog;

    /**
     * Inflated once by initPropertyDialog and then kept as the property dialog's custom view.
     */
    private View propertyCommentView;

    public MorePopupWindow(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing else sets the views, the screen size or the window flags, so this must run once
     * before show() or the animations dereference null fields.
     */
    public void init() {
        // 获取屏幕的宽和高
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager()
                .getDefaultDisplay()
                .getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // 设置窗口的大小
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        contentLayout = (ConstraintLayout) LayoutInflater
                .from(activity)
                .inflate(R.layout.more_window, null);
        setContentView(contentLayout);

        closeButton = contentLayout.findViewById(R.id.iv_close);
        // The close icon gets its own handler, while the menu items get this class as their
        // listener later, in animateItemsIn.
        closeButton.setOnClickListener(this::onCloseClick);
        revealView = contentLayout.findViewById(R.id.rel);

        setOutsideTouchable(true);//设置为可点击 popupWindow 之外的地方消失
        // Because the window is focusable it takes key input, so the back key can close it, and
        // with outside-touchable set an outside tap closes it too.
        setFocusable(true);
        setClippingEnabled(false); //设置为允许超出 popupWindow 的范围把路径显示全
    }

    private void onCloseClick(View v) {
        if (isShowing()) {
            dismissWithAnimation();
        }
    }

    /**
     * Anchors at the top-left corner with no offset, and with the MATCH_PARENT size from init the
     * popup covers the whole screen.
     */
    public void show(View parent) {
        // 显示出现包括了动画相关设计
        showAtLocation(parent, Gravity.START | Gravity.TOP, 0, 0);
        // Posted rather than called directly, so the reveal is built on a later loop turn, after
        // showAtLocation has attached the content.
        handler.post(this::revealIn);
        // animate in controls
        animateItemsIn(contentLayout);
    }

    private void revealIn() {
        try {
            // Circular reveal exists only from Lollipop on, so on older versions the content
            // appears at once without it.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                // get the center for the clipping circle
                int cx = (int) (screenWidth / 2f);
                // The centre is at mid-width, 25dp above the bottom edge. For example, on a
                // 1080x1920 screen with density 3.0, cx = 540 and cy = 1920 - 75 = 1845.
                int cy = (int) (screenHeight - dpToPixels25());

                // get the final radius for the clipping circle
                float finalRadius = revealView.getHeight();

                // create the animator for this view (the start radius is zero)
                Animator anim = ViewAnimationUtils.createCircularReveal(revealView, cx, cy, 0, finalRadius);
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }
                });
                // The opening reveal and the closing reveal both last 300 ms.
                anim.setDuration(300);

                // start the animation
                anim.start();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Every child of the menu list is hidden and then shown with a staggered slide. Each child
     * also gets this popup as its click listener, which is how onClick receives their ids.
     */
    private void animateItemsIn(ViewGroup root) {
        try {
            LinearLayout itemsRoot = root.findViewById(R.id.lin);
            handler.post(this::rotateCloseIn);

            for (int i = 0; i < itemsRoot.getChildCount(); i++) {
                final View item = itemsRoot.getChildAt(i);
                item.setOnClickListener(this);
                // Hidden first so that no item shows at its final place before its own slide
                // starts.
                item.setVisibility(View.INVISIBLE);
                // The delay grows by 50 ms per item after a 100 ms base, so item 0 starts at 100
                // ms, item 1 at 150 ms and item 3 at 250 ms.
                handler.postDelayed(() -> slideUpItem(item), i * 50 + 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A ViewPropertyAnimator starts on its own, so no start() call is needed. The rotation is
     * absolute, so every open ends with the icon at 90 degrees.
     */
    private void rotateCloseIn() {
        // rotate the close icon whilst the items slide up
        closeButton.animate()
                .rotation(90)
                .setDuration(400);
    }

    /**
     * Moves the item from 600 px below its laid-out position up to it over 200 ms.
     */
    private static void slideUpItem(View item) {
        item.setVisibility(View.VISIBLE);

        final ValueAnimator valueAnimator = ObjectAnimator.ofFloat(item, "translationY", 600, 0);
        valueAnimator.setDuration(200);

        // The value mapping is done by DistanceEvaluator, which gets its own 150 ms setting while
        // the animator itself runs for 200 ms.
        DistanceEvaluator distanceEvaluator = new DistanceEvaluator();
        distanceEvaluator.setDuration(150);
        valueAnimator.setEvaluator(distanceEvaluator);
        valueAnimator.start();
    }


    /**
     * dismiss() is called when the shrinking reveal ends, or at once below Lollipop. If the animator
     * throws, only the close icon rotates here.
     */
    private void dismissWithAnimation() {
        handler.post(this::rotateCloseOut);

        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                int cx = (int) (screenWidth / 2f);
                // Uses the same centre as revealIn, so the circle shrinks back to the point it
                // grew from.
                int cy = (int) (screenHeight - dpToPixels25());

                // get the initial radius for the clipping circle
                float initialRadius = revealView.getHeight();

                // create the animation (the final radius is zero)
                Animator anim = ViewAnimationUtils.createCircularReveal(revealView, cx, cy, initialRadius, 0);
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The popup stays on screen until the shrinking circle reaches zero
                        // radius.
                        dismiss();
                    }
                });
                anim.setDuration(300);

                // start the animation
                anim.start();

            } else {
                dismiss();
            }
        } catch (Exception e) {
        }
    }

    private void rotateCloseOut() {
        // Turns the icon to -90 degrees, the reverse of the 90 degrees it reaches on open.
        closeButton.animate()
                .rotation(-90)
                .setDuration(400);
    }

    /**
     * Handles taps on the menu items wired in animateItemsIn. The popup is closed first, and the
     * login check then runs before any item action.
     */
    @Override
    public void onClick(View v) {
        if (isShowing()) {
            dismissWithAnimation();
        }
        dismiss();
        // With no valid login, no item action runs and the user sees only the login prompt.
        if (!AppState.isLoginValid()) {
            showLoginDialog();
            return;
        }
        switch (v.getId()) {
            case R.id.tv_search:
                // hrState picks the action: 0 and 3 show the property verification prompt, 1 opens
                // job posting, 2 shows a review-in-progress toast, and any other value does
                // nothing.
                int hrState = AppState.getUserInfo().getHrState();
                switch (hrState) {
                    case 0:
                    case 3:
                        showPropertyDialog();
                        break;
                    case 1:
                        activity.startActivity(new Intent(activity, PostJobActivity.class));
                        break;
                    case 2:
                        ToastUtil.showText("正在审核中...");
                        break;
                }
                break;
            case R.id.tv_task:
                showVideoDialog();
                break;
            case R.id.tv_sbs:
                CommonUtils.openUri(activity, Uri.parse(UrlRouter.getUrl("userAskQues")));
                break;
            // The publishDemand template is filled with false, the user id, the token and an empty
            // string, in that order, so its placeholders must match those four arguments.
            case R.id.tv_course:
                CommonUtils.openUri(activity, Uri.parse(String.format(UrlRouter.getUrl("publishDemand"),false,
                    AppState.getUserId(), AppState.getToken(),"")));
                break;
        }
    }

    /**
     * The view and the dialog are created on the first call only, and later calls show the same
     * instance again.
     */
    private void showVideoDialog() {
        if (videoSelectView == null) {
            initVideoDialog();
        }
        if (videoDialog == null) {
            videoDialog = new MaterialDialog.Builder(activity)
                    .customView(videoSelectView, false)
                    .build();
        }
        videoDialog.show();
    }

    /**
     * 登录提示弹窗
     */
    protected void showLoginDialog() {
        // Built once and reused, so the confirm and cancel callbacks are attached only on the
        // first call.
        if (loginDialog == null) {
            loginDialog = new MaterialDialog.Builder(activity)
                    .title(R.string.notify)
                    .content(R.string.login_notify)
                    .negativeText(activity.getString(R.string.cancel))
                    .positiveText(R.string.comfirm)
                    .onPositive(this::onLoginConfirm)
                    .onNegative(this::onLoginCancel)
                    .build();
        }
        loginDialog.show();
    }

    private void onLoginConfirm(MaterialDialog dialog, DialogAction action) {
        activity.startActivity(new Intent(activity, LoginPassActivity.class));
    }

    private void onLoginCancel(MaterialDialog dialog, DialogAction action) {
        loginDialog.dismiss();
    }

    /**
     * Converts 25dp to pixels with the system display density, so a density of 2.0 gives 50 px.
     */
    private float dpToPixels25() {
        return 25 * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * 显示物业审核弹窗
     */
    private void showPropertyDialog() {
        // Built lazily in the same way as the video dialog, once for each popup instance.
        if (propertyCommentView == null) {
            initPropertyDialog();
        }
        if (propertyDialog == null) {
            propertyDialog = new MaterialDialog.Builder(activity)
                    .customView(propertyCommentView, false)
                    .build();
        }
        propertyDialog.show();
    }


    /**
     * 物业审核弹窗数据初始化
     */
    private void initPropertyDialog() {
        propertyCommentView = LayoutInflater
                .from(activity)
                .inflate(R.layout.dialog_property_comment, null);
        View clearView = propertyCommentView.findViewById(R.id.iv_clear);
        View cancelView = propertyCommentView.findViewById(R.id.tv_cancel);
        View verificationView = propertyCommentView.findViewById(R.id.tv_open_verification);
        // The clear icon and the cancel button only close the prompt, while the verification
        // button also opens the verification screen.
        clearView.setOnClickListener(this::onPropertyClearClick);
        cancelView.setOnClickListener(this::onPropertyCancelClick);
        verificationView.setOnClickListener(this::onPropertyVerifyClick);
        ((TextView) propertyCommentView.findViewById(R.id.tv_content)).setText(R.string.str_hr_certification_notify);
    }

    private void onPropertyClearClick(View v) {
        if (propertyDialog != null && propertyDialog.isShowing()) {
            propertyDialog.dismiss();
        }
    }

    private void onPropertyCancelClick(View v) {
        if (propertyDialog != null && propertyDialog.isShowing()) {
            propertyDialog.dismiss();
        }
    }

    /**
     * Starts the verification screen first and then closes the prompt if it is showing.
     */
    private void onPropertyVerifyClick(View v) {
        activity.startActivity(new Intent(activity, PropertyVerificationActivity.class));
        if (propertyDialog != null && propertyDialog.isShowing()) {
            propertyDialog.dismiss();
        }
    }

    /**
     * 视频选择弹窗数据初始化
     */
    private void initVideoDialog() {
        videoSelectView = LayoutInflater
                .from(activity)
                .inflate(R.layout.dialog_video_select, null);
        videoSelectView.findViewById(R.id.tv_select).setOnClickListener(this::onSelectVideoClick);
        videoSelectView.findViewById(R.id.tv_takephoto).setOnClickListener(this::onTakePhotoClick);
        videoSelectView.findViewById(R.id.iv_clear).setOnClickListener(this::onVideoClearClick);
    }

    /**
     * Asks for storage read access and opens the picker only when access is granted. The video
     * dialog is closed right away, without waiting for the permission result.
     */
    private void onSelectVideoClick(View v) {
        // requestEachCombined emits one Permission that is granted only if every requested
        // permission is granted. The subscription ends when the activity is destroyed, and results
        // are handled on the main thread.
        activity
                .getRxPermission()
                .requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object object) {
                        Permission permission = (Permission) object;
                        handlePermission(permission);
                    }

                    public void handlePermission(Permission permission) {
                        if (permission.granted) {
                            pickVideo();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            ToastUtil.showText("权限被拒绝，请前往设置界面打开对应权限");
                        } else {
                            ToastUtil.showText("权限被拒绝，请前往设置界面打开对应权限");
                        }
                    }
                });
        if (videoDialog != null && videoDialog.isShowing()) {
            videoDialog.dismiss();
        }
    }

    /**
     * Follows the same flow as onSelectVideoClick, but recording starts only when both camera and
     * microphone access are granted, because the combined result needs both.
     */
    private void onTakePhotoClick(View v) {
        activity
                .getRxPermission()
                .requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object object) {
                        Permission permission = (Permission) object;
                        handlePermission(permission);
                    }

                    public void handlePermission(Permission permission) {
                        if (permission.granted) {
                            recordVideo();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            ToastUtil.showText("权限被拒绝，请前往设置界面打开对应权限");
                        } else {
                            ToastUtil.showText("权限被拒绝，请前往设置界面打开对应权限");
                        }
                    }
                });
        if (videoDialog != null && videoDialog.isShowing()) {
            videoDialog.dismiss();
        }
    }

    private void onVideoClearClick(View v) {
        if (videoDialog != null && videoDialog.isShowing()) {
            videoDialog.dismiss();
        }
    }

    /**
     * Lets the user choose any video through a content picker. The result returns to the activity
     * under request code 2, while recordVideo uses 1, so the two results can be told apart.
     */
    private void pickVideo() {
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(intent, 2);
    }

    /**
     * When createVideoFile returns null it has already shown a toast, so no capture is started.
     */
    private void recordVideo() {
        final File mediaStorageDir = createVideoFile();
        if (mediaStorageDir == null) {
            return;
        }
        AppState.setCacheFile(mediaStorageDir);

        // The authority must match the FileProvider declared for the app, and the file must be
        // under one of its configured paths, or getUriForFile throws IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(activity, "com.prisarel.LandKing.fileprovider", mediaStorageDir);
        Intent intentVideo = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intentVideo.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        // The duration limit is given in seconds, so recording is capped at 15 s. The size limit
        // 20971520 bytes is 20 x 1024 x 1024, which is 20 MiB.
        intentVideo.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);             //限制时长
        intentVideo.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 20971520L);                  //限制大小
        // Video quality 1 asks the capture app for high quality, while 0 would ask for low.
        intentVideo.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intentVideo.putExtra("android.intent.extra.fullScreen", true);
        activity.startActivityForResult(intentVideo, 1);
    }

    /**
     * Returns null after a toast when external storage is not mounted. Otherwise it makes sure the
     * DCIM subfolder exists and returns a file path that is not yet created, named VID_ plus a
     * yyyyMMdd_HHmmss timestamp plus .mp4.
     */
    @SuppressLint("SimpleDateFormat")
    private File createVideoFile() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            ToastUtil.showText("请检查SDCard！");
            return null;
        }
        String folderName = "LandKingCameraApp";
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folderName);
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");

    }


}
