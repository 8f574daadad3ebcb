/*
 * Runs a single audio-course playback screen. The intent supplies course info, the list of section
 * rows and a start index. onSystemUiChanged checks that index, then either reuses the resource
 * cached in AppState or fetches it from the API and passes it to showResource, which fills the
 * header, the document text and the slide banner and can start playback. The control buttons act
 * on the MusicManager singleton. Player callbacks such as updateProgress, onPlayerStart and
 * onPlayCompletion keep the seek bar, the time labels and the play icon in step. The fields
 * position, resource and progressInitPending, together with the global AppState, are shared by all
 * of these paths.
 */
package com.prisarel.LandKing.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.lzx.musiclibrary.manager.MusicManager;
import com.ms.banner.Banner;
import com.ms.banner.transformer.ScaleRightTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.BannerHolder;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.entity.AudioVisiualEntity;
import com.prisarel.LandKing.entity.CourseInfoEntity;
import com.prisarel.LandKing.entity.CourseResourceEntity;
import com.prisarel.LandKing.event.AddressEvent;
import com.prisarel.LandKing.event.ImageEvent;
import com.prisarel.LandKing.listener.BaseSeekBarListener;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.service.ProgressService;
import com.prisarel.LandKing.utils.DateUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.MusicUtils;
import com.prisarel.LandKing.utils.ToastUtil;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.BaseApplication;
import com.prisarel.glidemodel.base.ImageLoader;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class AudioDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.img_bg)
    ImageView mImgBg;
    @BindView(R.id.img_content)
    ImageView mImgContent;
    @BindView(R.id.seek_progress)
    SeekBar mSeekProgress;
    @BindView(R.id.current)
    TextView mCurrent;
    @BindView(R.id.total)
    TextView mTotal;
    @BindView(R.id.img_next)
    ImageView mImgNext;
    @BindView(R.id.img_previous)
    ImageView mImgPrevious;
    @BindView(R.id.img_start)
    ImageView mImgStart;
    @BindView(R.id.tv_multiple)
    TextView mTvMultiple;
    @BindView(R.id.layout_multiple)
    LinearLayout mLayoutMultiple;
    @BindView(R.id.layout_list)
    LinearLayout mLayoutList;
    @BindView(R.id.img_advance)
    ImageView mImgAdvance;
    @BindView(R.id.img_recoil)
    ImageView mImgRecoil;
    @BindView(R.id.tv_document)
    TextView mTvDocument;
    @BindView(R.id.tv_span)
    TextView mTvSpan;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.layout_document)
    ViewGroup mLayoutDocument;
    @BindView(R.id.tv_doc_name)
    TextView mTvDocName;
    @BindView(R.id.layout_share)
    LinearLayout mLayoutShare;
    @BindView(R.id.layout_comm)
    LinearLayout mLayoutComm;
    @BindView(R.id.layout_ppt)
    LinearLayout mLayoutPpt;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.seek_progress_parent)
    ViewGroup mSeekProgressParent;

    /**
     * Read from the "courseinfo" extra. It provides the header title and teacher image until a
     * resource is loaded, the share title and poster, the argument to
     * MusicUtils.playCourseResource, and the bought flag that decides slide access.
     */
    private CourseInfoEntity courseInfo;
    /**
     * Section rows from the "rowdata" extra, indexed by position; onSystemUiChanged shows a toast
     * and leaves the screen when this list is empty.
     */
    private ArrayList<AudioVisiualEntity> rowData;
    private String title;
    /**
     * Index into rowData; it defaults to -1 when the extra is absent, which onSystemUiChanged
     * rejects with the first-section toast without fetching anything.
     */
    private int position;
    /**
     * Resource of the section last shown; null until showResource runs, and showCourseHeader,
     * showSlides and the start button branch on it.
     */
    private CourseResourceEntity resource;
    /**
     * True only between onResume and onPause; onSystemUiChanged shows the loading dialog only
     * while this is set.
     */
    private boolean isResumed;
    /**
     * Speed cycled by the multiple button, seeded from MusicManager in bindEvents; the
     * AddressEvent handler changes the player speed without touching this field, so the next tap
     * cycles from the value held here.
     */
    private float playbackSpeed;
    private boolean hasSlideAccess;
    /**
     * Starts true so the first updateProgress tick sets the seek bar max and total label; each
     * path that shows a section sets it again, and updateProgress clears it after one
     * initialisation.
     */
    private boolean progressInitPending = true;

    @Override
    public int getLayout() {
        // Turns the float-window flag off for this screen before handing back the layout id.
        setShowFloatWindow(false);
        return R.layout.activity_audiodetail;
    }

    @Override
    public void initView() {
        // The intent must be parsed first, because showCourseHeader reads title and courseInfo.
        parseIntent(getIntent());
        bindEvents();
        // Seeks only when the drag ends, so moving the thumb does not issue a seek on each step;
        // the bar's progress value is passed straight to the player as its position.
        mSeekProgress.setOnSeekBarChangeListener(new BaseSeekBarListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                super.onStopTrackingTouch(seekBar);
                MusicManager.get().seekTo(seekBar.getProgress());
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
        // The speed label is read back from the player here because a new intent does not run
        // bindEvents again.
        mTvMultiple.setText(String.format("%sx", MusicManager.get().getPlaybackSpeed()));
        showCourseHeader();
        // Loads the section at the newly parsed position through onSystemUiChanged.
        initData();
    }

    private void parseIntent(Intent intent) {
        courseInfo = (CourseInfoEntity) intent.getSerializableExtra("courseinfo");
        rowData = (ArrayList<AudioVisiualEntity>) intent.getSerializableExtra("rowdata");
        title = intent.getStringExtra("title");
        // With no "position" extra the index is -1, which onSystemUiChanged treats as before the
        // first section.
        position = intent.getIntExtra("position", -1);
        AppState.setCourseId(title);
    }

    private void bindEvents() {
        // Seeds the cycle from the player's current speed, so the screen reopens on the speed
        // already in use.
        playbackSpeed = MusicManager.get().getPlaybackSpeed();
        mTvMultiple.setText(String.format("%sx", playbackSpeed));
        showCourseHeader();
        // Every click stream below is throttled by ThrottleTransformer and disposed at DESTROY,
        // and programmatic performClick calls pass through the same throttle.
        RxView.clicks(mImgNext).compose(ThrottleTransformer.create())
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        // Progress is saved while position and the player still refer to the
                        // section being left; the switch runs 50 ms later on the main thread.
                        saveCurrentProgress();
                        mImgNext.postDelayed(() -> playNextTrack(), 50);
                    }
    
                    private void playNextTrack() {
                        // An index past the end is not checked here; onSystemUiChanged shows the
                        // no-next toast and keeps the current section.
                        onSystemUiChanged(position + 1);
                    }
                });
        RxView.clicks(mImgAdvance).compose(ThrottleTransformer.create())
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        // Example: progress 100000 with max 110000 gives 115000, which is capped
                        // to 110000; the value is in the same units as MusicManager progress.
                        int targetPosition = mSeekProgress.getProgress() + 15000;
                        int boundedPosition = targetPosition > mSeekProgress.getMax() ? mSeekProgress.getMax() : targetPosition;
                        MusicManager.get().seekTo(boundedPosition);
                        saveCurrentProgress();
                    }
                });
        RxView.clicks(mImgRecoil).compose(ThrottleTransformer.create())
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        // Example: progress 5000 gives -10000, which is clamped to 0.
                        int targetPosition = mSeekProgress.getProgress() - 15000;
                        int boundedPosition = targetPosition < 0 ? 0 : targetPosition;
                        MusicManager.get().seekTo(boundedPosition);
                        saveCurrentProgress();
                    }
                });
        RxView.clicks(mLayoutList).compose(ThrottleTransformer.create())
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        // Falls back to this screen's courseInfo when AppState holds none; if both
                        // are null the click does nothing.
                        if (AppState.getCourseInfo() == null) {
                            if (courseInfo == null) {
                                return;
                            }
                            AppState.setCourseInfo(courseInfo);
                        }
                        Intent intent = new Intent(AudioDetailActivity.this, ResourceListActivity.class);
                        intent.putExtra("data", AppState.getCourseInfo());
                        intent.putExtra("status", false);
                        startActivity(intent);
                    }
                });
        RxView.clicks(mLayoutMultiple).compose(ThrottleTransformer.create())
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        // Cycles 1 → 1.25 → 1.5 → 2 → 0.75 → 1. Exact float comparisons work
                        // because these values are exactly representable in binary, and any other
                        // value, such as one set by an AddressEvent, restarts at 1.
                        if (playbackSpeed == 1f) {
                            playbackSpeed = 1.25f;
                        } else if (playbackSpeed == 1.25f) {
                            playbackSpeed = 1.5f;
                        } else if (playbackSpeed == 1.5f) {
                            playbackSpeed = 2f;
                        } else if (playbackSpeed == 2f) {
                            playbackSpeed = 0.75f;
                        } else if (playbackSpeed == 0.75f) {
                            playbackSpeed = 1f;
                        } else {
                            playbackSpeed = 1f;
                        }
                        MusicManager.get().setPlaybackParameters(playbackSpeed, 1f);
                        mTvMultiple.setText(String.format("%sx", playbackSpeed));
                        // Progress is uploaded after each speed change, and only course type "1"
                        // actually sends it.
                        saveCurrentProgress();
                    }
                });
        RxView.clicks(mLayoutShare).compose(ThrottleTransformer.create())
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        // Sharing needs course info and a resource in AppState plus a non-empty
                        // share URL. The dialog text takes the current row's title and this
                        // screen's courseInfo title and poster.
                        if (AppState.getCourseInfo() == null || AppState.getCourseResource() == null || TextUtils.isEmpty(AppState.getCourseResource().getShareUrl())) {
                            toast("暂无分享链接哦~");
                            return;
                        }
                        DialogHelper.showShare(getSupportFragmentManager(),
                                rowData.get(position).getTitle(),
                                courseInfo.getTitle(),
                                courseInfo.getPosterImg(),
                                AppState.getCourseResource().getShareUrl(),
                                getClass(), false, false,true);
                    }
                });
        RxView.clicks(mLayoutComm).compose(ThrottleTransformer.create())
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        // The document screen receives the resource cached in AppState, not
                        // this.resource.
                        if (AppState.getCourseResource() == null) {
                            toast("暂没相关资料哦~");
                            return;
                        }
                        Intent intent = new Intent(AudioDetailActivity.this, ResourceDocumentActivity.class);
                        intent.putExtra("data", AppState.getCourseResource());
                        startActivity(intent);
                    }
                });
        RxView.clicks(mTvSpan).compose(ThrottleTransformer.create())
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        // Three lines is the collapsed state that updateDocumentExpand sets for
                        // long text; any other limit counts as collapsed-off and goes back to
                        // three.
                        if (mTvDocument.getMaxLines() == 3) {
                            mTvDocument.setMaxLines(Integer.MAX_VALUE);
                            mTvSpan.setText(" 收起 ");
                        } else {
                            mTvDocument.setMaxLines(3);
                            mTvSpan.setText(" 展开更多 ");
                        }
                    }
                });
        RxView.clicks(mImgPrevious).compose(ThrottleTransformer.create())
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        saveCurrentProgress();
                        // The callback is posted on mImgNext's handler, and the 50 ms delay
                        // matches the next button.
                        mImgNext.postDelayed(() -> playPreviousTrack(), 50);
                    }
    
                    private void playPreviousTrack() {
                        onSystemUiChanged(position - 1);
                    }
                });
        RxView.clicks(mImgStart).compose(ThrottleTransformer.create())
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        // For course type "1": when MusicManager.isIdea() is true, a tap acts like
                        // the next button, which saves progress and moves to position + 1;
                        // otherwise it toggles pause and resume. Other course types restart the
                        // loaded resource through MusicUtils and need both resource and
                        // courseInfo.
                        if ("1".equals(AppState.getCourseType())) {
                            if (MusicManager.isIdea()) {
                                mImgNext.performClick();
                            } else {
                                if (MusicManager.isPlaying()) {
                                    MusicManager.get().pauseMusic();
                                } else {
                                    MusicManager.get().resumeMusic();
                                }
                            }
                        } else {
                            if (resource == null || courseInfo == null) {
                                return;
                            }
                            MusicUtils.playCourseResource(resource, courseInfo);
                        }
                    }
                });
        // Slides change only when the user swipes; looping is off, so the pages stop at the first
        // and last slide.
        mBanner.setAutoPlay(false).setBannerStyle(0).setPageTransformer(false, new ScaleRightTransformer())
                .setLoop(false);

        // The clicked page index is used as the start index in the image browser.
        mBanner.setOnBannerClickListener(index -> showSlides(index));

        // Speed changes can also arrive on the app event bus. LATEST keeps only the newest event
        // when delivery lags, and events are observed on the main thread because the handler
        // updates a TextView.
        EventBus.getInstance().observe(AddressEvent.class).compose(ThrottleTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .toFlowable(BackpressureStrategy.LATEST)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onAddressEvent(event), new ErrorConsumer());

        // Touches on the wider parent are redirected to the seek bar, so the bar can be dragged
        // without hitting its thin track.
        mSeekProgressParent.setOnTouchListener((view, motionEvent) -> onSeekBarTouch(view, motionEvent));

    }

    /**
     * Opens the slides only when a resource is loaded and hasSlideAccess is set; otherwise it
     * shows a purchase toast.
     */
    private void showSlides(int position) {
        try {
            if (resource == null) {
                return;
            }
            if (!hasSlideAccess) {
                ToastUtil.showText("请购买此课程");
                return;
            }
            // Slide URLs are copied in banner order, so the clicked index addresses the same slide
            // in the browser.
            ArrayList<String> list = new ArrayList<>();
            for (CourseResourceEntity.SlideEntity entity : resource.getResSlide()) {
                list.add(entity.getUrl());
            }
            ImageBrowseActivity.lanuchImageBrowse(this, ImageEvent.builder().imageList(list).position(position).title("课程PPT").build());
        } catch (Exception e) {
            com.orhanobut.logger.Logger.e(e.getMessage());
        }
    }

    // Applies a playback speed delivered as an AddressEvent of type MULTIPLE
    private void onAddressEvent(AddressEvent event) throws Exception {
        // Only events whose type is "MULTIPLE" and whose target class is this activity or a
        // supertype of it are applied.
        if (!"MULTIPLE".equals(event.getType())) {
            return;
        }
        if (!event.getaClass().isAssignableFrom(getClass())) {
            return;
        }
        mTvMultiple.setText(event.getProvince());
        // The province code is parsed as the speed; a non-numeric code throws, and the exception
        // goes to the ErrorConsumer passed to subscribe.
        MusicManager.get().setPlaybackParameters(Float.valueOf(event.getProvinceCode()), 1f);
    }

    // Forwards touches near the seek bar to it, clamped to its bounds
    private boolean onSeekBarTouch(View view, MotionEvent motionEvent) {
        // The hit rect is in the parent's coordinates, the same space as the events delivered to
        // the parent's listener.
        Rect rect = new Rect();
        mSeekProgress.getHitRect(rect);
        // Touches more than 500 px above or below the bar are not consumed, so they reach the
        // parent's other handling.
        if (motionEvent.getY() < rect.top - 500 || motionEvent.getY() > rect.bottom + 500) {
            return false;
        }
        float y = rect.top + rect.height() / 2;
        // Moves x into the bar's own coordinates and clamps it to 0..width. Example: touch x 20
        // with bar left 40 gives -20, clamped to 0.
        float x = motionEvent.getX() - rect.left;
        if (x < 0) {
            x = 0;
        } else if (x > rect.width()) {
            x = rect.width();
        }
        // A copy of the event is built with the same times and action so the bar sees a full down,
        // move and up sequence at the adjusted point.
        MotionEvent event = MotionEvent.obtain(motionEvent.getDownTime(), motionEvent.getEventTime(), motionEvent.getAction(), x, y, motionEvent.getMetaState());
        return mSeekProgress.onTouchEvent(event);
    }

    private void showCourseHeader() {
        // Before any resource is loaded, the title and the teacher image come from courseInfo;
        // afterwards the resource's course title and playing image are used.
        if (resource == null) {
            setToolBar(mToolbar, title, false);
            ImageLoader.loadTransformed(this, mImgBg, courseInfo.getTeacherImg(), 1, 15);
            ImageLoader.loadPreview(this, mImgContent, courseInfo.getTeacherImg());
        } else {
            setToolBar(mToolbar, resource.getCourseTitle(), false);
            ImageLoader.loadTransformed(this, mImgBg, resource.getPlayingImg(), 1, 15);
            ImageLoader.loadPreview(this, mImgContent, resource.getPlayingImg());
        }
    }

    @Override
    public void initData() {
        // Starts with the index from the intent; the same entry point serves next, previous and
        // completion with other indexes.
        onSystemUiChanged(position);
    }

    private void onSystemUiChanged(final int position) {
        // The checks run in order: empty list, index below zero, index at or past the end, then a
        // row not marked as trial. Each one shows a toast, refreshes the controls and returns, and
        // only the empty list also leaves the screen. Example: with 5 rows, index 5 gives the
        // no-next toast and index 4 with a trial row goes on.
        if (rowData.isEmpty()) {
            toast("资源文件路径不对");
            updateStatus();
            onBackPressed();
            return;
        }
        if (position < 0) {
            toast("已经是第一节了哦~");
            updateStatus();
            return;
        }
        if (rowData.size() <= position) {
            toast("没有下一节了哦~");
            updateStatus();
            return;
        }
        if (!rowData.get(position).isIsTrial()) {
            toast("请购买过后再进行收听");
            updateStatus();
            return;
        }
        // The new index is committed only after every check passes, so a rejected move keeps the
        // current section.
        this.position = position;
        AppState.setPlayPosition(this.position);
        //判断是否播放过，没有播放过拿网络数据
        if (AppState.getCurrentAudio() != null) {
            // When the requested row is the audio AppState already tracks and either it is playing
            // without auto-next or the player's song matches AppState's song, the cached AppState
            // resource is shown without a fetch or restart.
            if (rowData.get(this.position).getId() == AppState.getCurrentAudio().getId()) {
                if (AppState.isPlaying() && !AppState.isAutoNext()) {
                    if (AppState.getCourseResource() != null) {
                        showResource(AppState.getCourseResource(), false);
                        updateStatus();
                        progressInitPending = true;
                        return;
                    }
                }
                if (MusicUtils.isSameSong(MusicManager.get().getCurrPlayingMusic(), AppState.getCurrentSong())) {
                    if (AppState.getCourseResource() != null) {
                        showResource(AppState.getCourseResource(), false);
                        updateStatus();
                        progressInitPending = true;
                        return;
                    }
                }
            } else {
                // Any other row replaces the audio list in AppState with this screen's rows before
                // the fetch.
                AppState.setAudioList(rowData);
            }
        } else {
            AppState.setAudioList(rowData);
        }
        // Stops the previous audio so it does not keep playing while the new resource loads.
        if (MusicManager.isPlaying()) {
            MusicManager.get().stopMusic();
        }

        if (isResumed) {
            DialogHelper.showLoading(getSupportFragmentManager());
        }
        // Fetches the section by the row's id. Success goes through loadResource to showResource
        // with playback on; failure shows a toast, hides the slide area and closes the loading
        // dialog.
        ApiClient.getInstance().getService()
                .getCourseResource(rowData.get(position).getId(), "2", "1")
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::loadResource, new ErrorConsumer() {
                    @Override
                    public void handleError(Throwable error) {
                        super.handleError(error);
                        toast("该课程数据需要购买");
                        mLayoutPpt.setVisibility(View.GONE);
                        mBanner.setVisibility(View.GONE);
                        DialogHelper.dismissLoading();
                    }
                });
    }

    /**
     * Method-reference adapter for the fetch; a fetched resource always starts playing.
     */
    private void loadResource(CourseResourceEntity resource) throws Exception {
        showResource(resource, true);
    }

    /**
     * Fills the section UI from a resource and, when play is true, starts it. The cached-resource
     * path in onSystemUiChanged passes false so the audio already playing is not restarted.
     */
    private void showResource(@NonNull CourseResourceEntity resource, boolean play) {
        showCourseHeader();
        this.resource = resource;
        if (this.resource == null) {
            DialogHelper.dismissLoading();
            toast("暂时没有这一节课的资源");
            return;
        }
        mTvContent.setText(resource.getSectionTitle());
        // The document block appears only for non-empty content. The expand check is posted 100 ms
        // later so the TextView has been laid out and getLineCount reflects the new text.
        if (TextUtils.isEmpty(this.resource.getContent())) {
            mLayoutDocument.setVisibility(View.GONE);
        } else {
            mLayoutDocument.setVisibility(View.VISIBLE);
            mTvDocument.setText(this.resource.getContent());
            mTvDocument.postDelayed(() -> updateDocumentExpand(), 100);
        }
        ImageLoader.loadTransformed(this, mImgBg, this.resource.getPlayingImg(), 1, 15);
        ImageLoader.loadPreview(this, mImgContent, this.resource.getPlayingImg());
        // Records the row now on screen so a later onSystemUiChanged can recognise it and reuse
        // the cached resource.
        AppState.setCurrentAudio(rowData.get(this.position));
        // Makes the next updateProgress tick set the seek bar max and total label for this
        // section.
        progressInitPending = true;
        if (play) {
            MusicUtils.playCourseResource(this.resource, courseInfo);
        }
        // Reports the section as opened using the AppState resource, after playback may have been
        // started.
        reportProgress();
        DialogHelper.dismissLoading();
        if (this.resource.getResSlide() == null || this.resource.getResSlide().isEmpty()) {
            mLayoutPpt.setVisibility(View.GONE);
            mBanner.setVisibility(View.GONE);

        } else {
            // Bought courses unlock every slide; otherwise access follows the current row's trial
            // flag, and any exception while reading it leaves access off.
            hasSlideAccess = false;
            //设置幻灯片
            //获取是否能看到所有ppt，true，false
            if (!courseInfo.isBought()) {
                try {
                    hasSlideAccess = rowData.get(position).isIsTrial();
                } catch (Exception e) {
                    hasSlideAccess = false;
                }
            } else {
                hasSlideAccess = true;
            }
            // Each slide carries the access flag, so the banner items can show the same state that
            // showSlides enforces.
            for (CourseResourceEntity.SlideEntity entity : this.resource.getResSlide()) {
                entity.setBuy(hasSlideAccess);
            }
            if (this.resource.getResSlide() == null || this.resource.getResSlide().isEmpty()) {
                mLayoutPpt.setVisibility(View.GONE);
                mBanner.setVisibility(View.GONE);
            } else {
                mLayoutPpt.setVisibility(View.VISIBLE);
                mBanner.setVisibility(View.VISIBLE);
                // The banner holder is created through createSlideAdapter, which sizes it from the
                // current resource's slide count.
                mBanner.setPages(this.resource.getResSlide(), this::createSlideAdapter).start();
            }
        }
    }

    private void updateDocumentExpand() {
        // Text longer than three lines collapses to three and shows the expand toggle. Shorter
        // text hides the toggle and gets a four-line limit, which the toggle's three-line check
        // does not treat as collapsed.
        if (mTvDocument.getLineCount() > 3) {
            mTvSpan.setVisibility(View.VISIBLE);
            mTvDocument.setMaxLines(3);
        } else {
            mTvSpan.setVisibility(View.GONE);
            mTvDocument.setMaxLines(4);
        }
    }

    private com.ms.banner.holder.BannerViewHolder createSlideAdapter() {
        // Reads this.resource, so it must only run after showResource has assigned the resource
        // being shown.
        return new BannerHolder(resource.getResSlide().size());
    }

    private void reportProgress() {
        // Needs login credentials and a resource in AppState; the request sends that resource's
        // course and section ids with a fixed code.
        if (!AppState.hasLoginCredentials()) {
            return;
        }
        if (AppState.getCourseResource() == null) {
            return;
        }
        ApiClient.getInstance().getService()
                .storeProgress(100101, AppState.getCourseResource().getCourseId(), AppState.getCourseResource().getSectionId())
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AudioDetailActivity::ignore, new ErrorConsumer() {
                    @Override
                    public void handleError(Throwable error) {
                        super.handleError(error);
                    }
                });
    }

    /**
     * No-op success consumer for requests whose result is not used.
     */
    private static void ignore(Object ignored) throws Exception {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets onSystemUiChanged show the loading dialog while the screen is in the foreground.
        isResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    public void onMusicSwitch(SongInfo music) {

    }

    public void updateProgress() {
        // While the duration reads below 10, the method returns and leaves every view unchanged.
        int duration = MusicManager.get().getDuration();
        if (duration < 10) {
            return;
        }

        long currentPosition = MusicManager.get().getProgress();
        long bufferedPosition = MusicManager.get().getBufferedPosition();

        // Runs once per section: it sets the icon and scheduling through onPlayerStart, then the
        // bar max and total label. Example: duration 185000 sets the max to 185000, and progress
        // 60000 then places the thumb about a third of the way along.
        if (progressInitPending) {
            onPlayerStart();
            mSeekProgress.setMax(duration);
            mTotal.setText(DateUtils.formatDuration(duration));
            progressInitPending = false;
        }
        mSeekProgress.setProgress((int) currentPosition);
        // The secondary track shows the buffered position from the player.
        mSeekProgress.setSecondaryProgress((int) bufferedPosition);
        mCurrent.setText(DateUtils.formatDuration(currentPosition));
        // The loading dialog is closed on every tick, so it disappears once the player reports a
        // usable duration.
        DialogHelper.dismissLoading();
    }

    public void onPlayerStart() {
        // For course type "1" it schedules the periodic seek-bar updates and picks the icon from
        // the player state. Other types show the row's duration text with a zero current time.
        if ("1".equals(AppState.getCourseType())) {
            BaseApplication.getInstance().getmTimerTaskManager().scheduleSeekBarUpdate();
            if (MusicManager.isIdea() || MusicManager.isPaused()) {
                mImgStart.setImageResource(R.mipmap.ic_audio_play);
            } else {
                mImgStart.setImageResource(R.mipmap.ic_audio_stop);
            }
        } else {
            mTotal.setText(rowData.get(position).getDuration());
            mCurrent.setText(DateUtils.formatDuration(0));
            mImgStart.setImageResource(R.mipmap.ic_audio_play);
        }
    }

    public void onPlayerPause() {
        if ("1".equals(AppState.getCourseType())) {
            // A last refresh before the timer stops leaves the bar and label at the paused
            // position.
            updateProgress();
            BaseApplication.getInstance().getmTimerTaskManager().stopSeekBarUpdate();
            mImgStart.setImageResource(R.mipmap.ic_audio_play);
        } else {
            mTotal.setText(rowData.get(position).getDuration());
            mCurrent.setText(DateUtils.formatDuration(0));
            mImgStart.setImageResource(R.mipmap.ic_audio_play);
        }
    }

    /**
     * Refreshes the controls without scheduling updates. It reads rowData at position for non-"1"
     * course types, so it is called after every rejected move in onSystemUiChanged.
     */
    public void updateStatus() {
        if ("1".equals(AppState.getCourseType())) {
            updateProgress();
            if (MusicManager.isIdea() || MusicManager.isPaused()) {
                mImgStart.setImageResource(R.mipmap.ic_audio_play);
            } else {
                mImgStart.setImageResource(R.mipmap.ic_audio_stop);
            }
        } else {
            mTotal.setText(rowData.get(position).getDuration());
            mCurrent.setText(DateUtils.formatDuration(0));
            mImgStart.setImageResource(R.mipmap.ic_audio_play);
        }
    }

    public void onPlayCompletion() {
        if ("1".equals(AppState.getCourseType())) {
            if (MusicManager.isPlaying()) {
                mImgStart.setImageResource(R.mipmap.ic_audio_stop);
            } else {
                mImgStart.setImageResource(R.mipmap.ic_audio_play);
            }
            mSeekProgress.setProgress(0);
            mCurrent.setText("00:00");
            // Advances to the next row when playback finishes; on the last row onSystemUiChanged
            // shows the no-next toast and stays.
            onSystemUiChanged(position + 1);
        } else {
            mTotal.setText(rowData.get(position).getDuration());
            mCurrent.setText(DateUtils.formatDuration(0));
            mImgStart.setImageResource(R.mipmap.ic_audio_play);
        }

    }

    public void onPlayerStop() {
        if ("1".equals(AppState.getCourseType())) {
            mImgStart.setImageResource(R.mipmap.ic_audio_play);
        }
    }

    public void onError(String errorMsg) {
        if ("1".equals(AppState.getCourseType())) {
            mImgStart.setImageResource(R.mipmap.ic_audio_play);
            // A playback error skips to the next section through the throttled next button, which
            // also saves progress.
            mImgNext.performClick();
        }
    }

    public void onAsyncLoading(boolean loading) {
        if ("1".equals(AppState.getCourseType())) {
            // The bar max is refreshed only when loading starts; the other case changes nothing.
            if (loading)
                mSeekProgress.setMax(MusicManager.get().getDuration());
        }
    }

    private void uploadProgress(int currentProgress, int courseId, int courseResourceId) {
        if (!AppState.hasLoginCredentials()) {
            return;
        }
        // Nothing is sent for a position of zero seconds or less, which includes a section that
        // has not started.
        if (currentProgress <= 0) {
            return;
        }
        // The upload is handed to ProgressService as queued background work, not sent inline.
        ProgressService.enqueueProgressWork(100101, currentProgress, courseId, courseResourceId);
    }

    /**
     * Goes through the button so the throttle and the progress save apply exactly as for a tap.
     */
    public void previous() {
        mImgPrevious.performClick();
    }

    public void next() {
        mImgNext.performClick();
    }

    @Override
    public void onBackPressed() {
        // Saves the position before the activity is finished.
        saveCurrentProgress();
        super.onBackPressed();
    }

    private void saveCurrentProgress() {
        if ("1".equals(AppState.getCourseType())) {
            if (AppState.getCourseResource() == null) {
                return;
            }
            // Converts player progress to whole seconds before uploading, e.g. 65432 becomes 65;
            // the ids come from the AppState resource.
            uploadProgress((int) (MusicManager.get().getProgress() / 1000), AppState.getCourseResource().getCourseId(), AppState.getCourseResource().getSectionId());
        }
    }

}
