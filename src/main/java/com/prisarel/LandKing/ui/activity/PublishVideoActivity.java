/*
 * Lets the user either publish a freshly recorded video or repost an existing one, each with a
 * text description. The "path" intent extra picks the mode: with it, the send button checks the
 * file, compresses it through FfmpegHelper when it is over 7 MiB, uploads it and then publishes
 * the returned URL; without it, a serialized "data" entry is reposted through a single transfer
 * request. The fields compressed and uploadedFile carry progress from one send attempt to the
 * next, so a retry after a failed publish skips work already done. Every request runs on the io
 * scheduler, delivers its result on the main thread and is bound to end at DESTROY.
 */
package com.prisarel.LandKing.ui.activity;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.FfmpegListener;
import com.prisarel.LandKing.listener.LibraryLoadListener;
import com.prisarel.LandKing.entity.FileDataEntity;
import com.prisarel.LandKing.entity.PublishEntity;
import com.prisarel.LandKing.entity.ShortVideoEntity;
import com.prisarel.LandKing.entity.VideoInfoEntity;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.TextInputLimiter;
import com.prisarel.LandKing.rx.TextViewRx;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.FfmpegHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 发布页面
 */

public class PublishVideoActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.tv_notify_num)
    TextView mTvNotifyNum;
    @BindView(R.id.videoView)
    VideoView mVideoView;
    @BindView(R.id.btn_send)
    Button mBtnSend;

    /**
     * Non-empty only in publish mode; every later mode check tests this field, and it is assigned
     * only in getLayout.
     */
    private String videoPath; //拍摄视频路径
    private File videoFile;        //拍摄视频
    /**
     * Upload result kept so that pressing send again after a failed publish reuses it instead of
     * uploading again.
     */
    private FileDataEntity uploadedFile; //已上传的视频

    private FfmpegHelper ffmpeg;
    /**
     * Cache location ffmpeg writes the compressed copy to; set in initView from the source file.
     */
    private String outputPath = "";
    /**
     * Set once compression succeeds so a later send does not compress again.
     */
    private boolean compressed = false;
    private String durationText = "";
    private int videoWidth = 0;
    private int videoHeight = 0;
    private int rotation = 0;
    /**
     * Length in seconds, used by parseProgress as the denominator; stays 0 when the metadata could
     * not be read.
     */
    private Double durationSeconds = 0d;

    //转发的视频数据
    private ShortVideoEntity.RowsBean videoData;

    /**
     * Built on the first back press and reused afterwards.
     */
    private MaterialDialog dialog;

    @Override
    public int getLayout() {
        // initView reads videoPath and videoData, so these must be set before it runs; a path
        // means publish mode, otherwise the serialized repost entry is used.
        videoPath = getIntent().getStringExtra("path");
        if (TextUtils.isEmpty(videoPath)) {
            videoData = (ShortVideoEntity.RowsBean) getIntent().getSerializableExtra("data");
        }
        return R.layout.activity_publishvideo;
    }

    @Override
    public void initView() {
        // In repost mode videoData must be non-null here, because its URL is played directly.
        if (TextUtils.isEmpty(videoPath)) {
            setToolBar(mToolbar, "转发视频", false);
            mVideoView.setVideoPath(videoData.getTransOriginalUrl());
            mBtnSend.setText("马上转发");
        } else {
            setToolBar(mToolbar, "发布作品", false);
            videoFile = new File(videoPath);
            mVideoView.setVideoPath(videoPath);
            // Fills width, height, rotation and duration, which later choose the compression size
            // and scale the progress text.
            readVideoMetadata();
            outputPath = CommonUtils.getVideoCachePath(this, videoFile);
            mBtnSend.setText("马上发布");
        }

        // Restarting on completion makes the preview loop.
        mVideoView.setOnCompletionListener(player -> {
            replayVideo(player);
        });
    }

    private void replayVideo(MediaPlayer player) {
        mVideoView.start();
    }

    @Override
    public void initData() {
        initListeners();
        initFfmpeg();
    }

    private void initListeners() {
        // Each text change updates the send button state and the character counter; 50 is the
        // limit given to TextInputLimiter and shown in the counter.
        TextViewRx.textChanges(mEtInput)
                .compose(TextInputLimiter.withMaxLength(50))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object o) {
                        onTextChanged((String) o);
                    }

                    public void onTextChanged(String text) {
                        // Below 2 characters the button is greyed and disabled, so send cannot
                        // fire with a description of 0 or 1 characters.
                        if (text != null && text.length() >= 2) {
                            mBtnSend.setBackgroundColor(getResources().getColor(R.color.main_color));
                            mBtnSend.setEnabled(true);
                        } else {
                            mBtnSend.setBackgroundColor(getResources().getColor(R.color.color_gray1));
                            mBtnSend.setEnabled(false);
                        }
                        // For a 12-character text the label is "12/50" (length 5): the first span
                        // colors 0..2, the count, and the second colors 2..5, the "/50" suffix.
                        SpannableString spannableString = new SpannableString(String.format("%s/50", text.length()));
                        spannableString.setSpan(new ForegroundColorSpan(
                                        getResources().getColor(R.color.text_color11)),
                                0, spannableString.length() - 3,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                        spannableString.setSpan(new ForegroundColorSpan(
                                        getResources().getColor(R.color.main_color)),
                                spannableString.length() - 3, spannableString.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                        mTvNotifyNum.setText(spannableString);
                    }
                });

        // A click first requires a valid login, then picks publishing or reposting by whether a
        // video path was given.
        RxView.clicks(mBtnSend)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.<Object>create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if (!AppState.isLoginValid()) {
                            showLoginDialog();
                            return;
                        }

                        if (!TextUtils.isEmpty(videoPath)) {
                            publishVideo();
                        } else {
                            publishText();
                        }
                    }
                });
    }

    /**
     * The load result is only logged; a failed load is not reported to the user.
     */
    private void initFfmpeg() {
        ffmpeg = new FfmpegHelper(this);
        ffmpeg.loadLibrary(new LibraryLoadListener() {
            @Override
            public void onSuccess() {
                Logger.e("load library succeed");
            }

            @Override
            public void onFailure(String message) {
                Logger.e("load library fail:" + message);
            }
        });
    }

    /**
     * On success the compressed output replaces videoFile only if that file exists, otherwise the
     * original is uploaded; on failure the original is uploaded as is. Both paths end in
     * uploadVideo while the loading dialog stays open.
     */
    private void runCommand(String command) {
        Logger.e("cmd= " + command);
        ffmpeg.execute(command, new FfmpegListener() {
            @Override
            public void onSuccess(String message) {
                // Marked before uploading so that a retry after a failed upload goes straight to
                // the upload step.
                compressed = true;
                Logger.e("压缩成功   " + message);

                File fileMedia = new File(outputPath);
                if (fileMedia.exists()) {
                    videoFile = fileMedia;
                }

                uploadVideo();
            }

            @Override
            public void onFailure(String message) {
                Logger.e("压缩失败   " + message);
                uploadVideo();
                compressed = false;
            }

            @Override
            public void onProgress(String message) {
                Logger.e("压缩过程中  " + message);

                try {
                    // parseProgress returns per-mille, 0 meaning ignore, or 10000 when no time was
                    // found; 10000 shows the generic text and other values are divided by 10 into
                    // a percentage, e.g. 500 becomes "正在压缩 50%".
                    double progress = parseProgress(message);
                    if (progress == 0) {
                        return;
                    }

                    if (progress == 10000) {
                        DialogHelper.setLoadingText("正在压缩视频，请稍后...");
                    } else {
                        DialogHelper.setLoadingText(String.format("正在压缩 %s", (int) (parseProgress(message) / 10) + "%"));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 发布文字
     */
    private void publishText() {
        if (TextUtils.isEmpty(mEtInput.getText().toString())) {
            toast("请输入对转发作品的描述");
            return;
        }

        // The loading dialog is dismissed either in onTextPublished or in the error handler.
        DialogHelper.showLoading(getSupportFragmentManager(), false);

        // Sends the constant "1", the reposted entry's id and the description.
        ApiClient.getInstance().getService().transferShortVideo(
                "1",
                videoData.getId(),
                mEtInput.getText().toString()
        ).subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onTextPublished(o), new ErrorConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The raw error is cast and routed to the onError override, which closes
                        // the loading dialog after the base handling.
                        onError((Throwable) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DialogHelper.dismissLoading();
                    }
                });
    }

    private void onTextPublished(Object o) throws Exception {
        DialogHelper.dismissLoading();
        // A null result still closes the dialog but keeps the screen open.
        if (o != null) {
            toast("转发成功");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the preview when returning to the screen; onPause pauses it.
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    private void publishVideo() {
        //步骤：
        //1.判断描述信息
        //2.判断文件
        //3.压缩
        //4.上传
        //5.发布

        if (TextUtils.isEmpty(mEtInput.getText().toString())) {
            toast("请输入对作品的描述");
            return;
        }

        // videoFile is only set in publish mode, the only mode that reaches this method.
        if (!videoFile.exists()) {
            toast("视频文件不存在");
            return;
        }

        // A previous upload succeeded but publishing failed, so only the publish request is
        // repeated; show is true because no loading dialog is open yet.
        if (uploadedFile != null) {
            publishWork(uploadedFile, true);
            return;
        }

        // 7 * 1024 * 1024 = 7340032 bytes; smaller files, or a file already compressed, go
        // straight to upload.
        if (!compressed && CommonUtils.isFileLargerThan(videoFile, 7 * 1024 * 1024)) {
            DialogHelper.showLoading(getSupportFragmentManager(), false, "正在压缩视频，请稍后...");

            String cmd = "";
            try {
                // Rotation 90 or 270 means the stored frames are sideways, so the output is
                // 480x800 portrait; width greater than height gives 800x480 landscape; everything
                // else, including dimensions left at 0 when metadata failed, gives 480x800. All
                // variants use x264 at crf 24 and AAC 96k stereo at 44100 Hz, and -y overwrites
                // outputPath.
                if (rotation == 90 || rotation == 270) {
                    //拍摄视频不是正的了
                    cmd = "-y -i " + videoFile.getAbsolutePath() +
                            " -strict -2 -vcodec libx264 -preset ultrafast -crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k -s 480x800 -aspect 9:16 " +
                            outputPath;
                } else if (videoWidth > videoHeight) {
                    //横向拍摄的
                    cmd = "-y -i " + videoFile.getAbsolutePath() +
                            " -strict -2 -vcodec libx264 -preset ultrafast -crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k -s 800x480 -aspect 16:9 " +
                            outputPath;
                } else {
                    //正常的竖向拍摄的
                    cmd = "-y -i " + videoFile.getAbsolutePath() +
                            " -strict -2 -vcodec libx264 -preset ultrafast -crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k -s 480x800 -aspect 9:16 " +
                            outputPath;
                }

                runCommand(cmd);
            } catch (Exception e) {
                Logger.e("压缩失败   " + e.getMessage());
                // If building or starting the command throws, the original file is uploaded
                // instead.
                uploadVideo();
            }

            return;
        }

        DialogHelper.showLoading(getSupportFragmentManager(), false, "正在发布作品，请稍后...");
        uploadVideo();
    }

    private void uploadVideo() {
        Logger.e(videoFile.getAbsolutePath());

        // Also replaces the compression progress text when called from runCommand.
        DialogHelper.setLoadingText("正在发布作品，请稍后...");
        ApiClient.getInstance().getService().uploadVideo(ApiClient.createFilePart(videoFile))
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> onUploadSuccess(entity), new ErrorConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DialogHelper.dismissLoading();
                        // Every upload error shows the same size message, whatever its cause.
                        toast("视频过大上传失败");
                    }
                });
    }

    private void onUploadSuccess(FileDataEntity fileDataEntity) throws Exception {
        if (fileDataEntity != null) {
            // Stored before publishing so a failed publish can be retried without uploading again.
            uploadedFile = fileDataEntity;
            // show is false because the loading dialog opened by publishVideo is still showing.
            publishWork(uploadedFile, false);
        } else {
            DialogHelper.dismissLoading();
        }
    }

    private void publishWork(FileDataEntity fileDataEntity, boolean show) {
        Logger.e(fileDataEntity.toString());

        if (show) {
            DialogHelper.showLoading(getSupportFragmentManager(), false, "正在发布作品，请稍后...");
        }

        ApiClient.getInstance().getService().publishShortVideo(
                mEtInput.getText().toString(),
                fileDataEntity.getUrl()
        ).subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> onPublishSuccess(entity), new ErrorConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DialogHelper.dismissLoading();
                        toast("作品发布失败");
                    }
                });
    }

    private void onPublishSuccess(PublishEntity entity) throws Exception {
        DialogHelper.dismissLoading();

        // A non-null result posts an empty VideoInfoEntity on the EventBus so listeners refresh,
        // then closes the screen.
        if (entity != null) {
            toast("作品发布成功");

            //通知去刷新页面
            EventBus.getInstance().post(new VideoInfoEntity());

            finish();
        }
    }

    @Override
    public boolean getSwipeBackEnable() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Repost and publish modes get different confirmation texts; videoPath is not reassigned
        // after getLayout, so the cached dialog matches the mode. Both positive actions just
        // finish the activity.
        if (TextUtils.isEmpty(videoPath)) {
            if (dialog == null) {
                dialog = new MaterialDialog.Builder(this)
                        .title(R.string.notify)
                        .content(R.string.publish_notify_str)
                        .negativeText(getString(R.string.no))
                        .positiveText(R.string.yes)
                        .onPositive((dialog, which) -> onLoginConfirm(dialog, which))
                        .build();
            }
        } else {
            if (dialog == null) {
                dialog = new MaterialDialog.Builder(this)
                        .title(R.string.notify)
                        .content(R.string.reload_notify_str)
                        .negativeText(getString(R.string.no))
                        .positiveText(R.string.yes)
                        .onPositive((dialog, which) -> onExitConfirm(dialog, which))
                        .build();
            }
        }
        dialog.show();
    }

    private void onLoginConfirm(MaterialDialog dialog, DialogAction which) {
        finish();
    }

    private void onExitConfirm(MaterialDialog dialog, DialogAction which) {
        finish();
    }

    private void readVideoMetadata() {
        // Any missing or unparsable value throws and leaves it and the fields after it at their
        // defaults; the retriever is released in every case.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // In milliseconds; converted to seconds below, e.g. "90000" becomes 90.0.
            durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            videoWidth = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            rotation = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            durationSeconds = Double.parseDouble(durationText) / 1000;
        } catch (Exception e) {
            Logger.e(e.getMessage());
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }
    }

    /**
     * Turns an ffmpeg progress line into per-mille of the source duration.
     */
    private double parseProgress(String message) {
        // Messages containing "too large" return 0, which the caller ignores.
        if (message.contains("too large")) {
            return 0;
        }

        // Matches the first time stamp with hour 00, so only the first hour is tracked; "00:01:30"
        // gives t = 1*60 + 30 = 90, and with a 180 s video 90 / 180 * 1000 = 500.
        Pattern pattern = Pattern.compile("00:\\d{2}:\\d{2}");
        Matcher matcher = pattern.matcher(message);
        if (matcher.find()) {
            String arr[] = matcher.group(0).split(":");
            double t = Double.parseDouble(arr[1]) * 60 + Double.parseDouble(arr[2]);
            if (0 != durationSeconds) {
                return t / durationSeconds * 1000;
            } else {
                // With no known duration, a t of 0 returns 1000 and any other t returns the 10000
                // sentinel.
                return t == durationSeconds ? 1000 : 10000;
            }
        }
        // No time stamp found: returns 10000 so the caller shows the generic compression text.
        return 10000;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes null to AppState.setCacheFile and releases ffmpeg, which is still null if
        // initData never ran.
        AppState.setCacheFile(null);
        if (ffmpeg != null) {
            ffmpeg.release();
        }
    }
}
