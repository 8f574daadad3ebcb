/*
 * Lists the device's videos from the MediaStore in a four-column grid, lets the user pick one, and
 * sends its path to PublishVideoActivity from a toolbar "next" button. initView builds the grid
 * and wires the listeners, and initData runs loadVideos, which queries, filters and logs on the io
 * scheduler and then shows the result on the main thread. One MediaMetadataRetriever is shared by
 * the adapter and by the duration and frame reads in queryVideos. queryVideos and the onDestroy
 * cleanup both lock the activity, so the cursor and retriever are released only after a running
 * query is done with them. A VideoInfoEntity posted on the EventBus closes the screen.
 */
package com.prisarel.LandKing.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.VideoSelectAdapter;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.entity.VideoInfoEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DensityUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoSelectActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;

    private VideoSelectAdapter videoAdapter;
    /**
     * Built in code rather than inflated; onCreateOptionsMenu places it in the send item's action
     * view, and its text color shows whether a video is selected.
     */
    private TextView nextButton;

    private MediaMetadataRetriever metadataRetriever;

    /**
     * Null until a grid item is selected; the next button opens PublishVideoActivity only while it
     * is set.
     */
    private VideoInfoEntity selectedVideo;

    /**
     * Kept in a field so a new query and onDestroy can close it; both touch it while holding the
     * activity's lock.
     */
    private Cursor videoCursor;


    @Override
    public int getLayout() {
        return R.layout.activity_propertycollection;
    }

    @Override
    public void initView() {
        metadataRetriever = new MediaMetadataRetriever();
        nextButton = new TextView(this);
        nextButton.setGravity(Gravity.CENTER_VERTICAL);
        nextButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        nextButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        nextButton.setTextColor(getResources().getColor(R.color.text_color18));
        nextButton.setText("下一步");
        setToolBar(mToolbar,"视频选择" ,false);
        videoAdapter = new VideoSelectAdapter(this, metadataRetriever);
        SpaceDecoration itemDecoration = new SpaceDecoration(DensityUtils.dp2px(this, 5.0F));
        itemDecoration.setPaddingEdgeSide(false);
        itemDecoration.setPaddingHeaderFooter(false);
        itemDecoration.setPaddingStart(true);
        mRecyclerView.addItemDecoration(itemDecoration);
        // Four columns: the lookup below gives each header and footer all four spans so it fills a
        // row, and gives each video one span.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (videoAdapter.getHeaderCount() != 0 && position < videoAdapter.getHeaderCount()) {//头部
                    return 4;
                } else {
                    // Positions at or past headers plus items are footers: with 1 header and 10
                    // videos, position 11 gives 11 - 1 - 10 = 0 and spans 4, while positions 1 to
                    // 10 span 1.
                    if (videoAdapter.getFooterCount() != 0 && position - videoAdapter.getHeaderCount() - videoAdapter.getCount() >= 0) {//底部
                        return 4;
                    } else {//内容
                        return 1;
                    }
                }
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(videoAdapter);
        // Runs last, because the click stream on nextButton and the adapter's item listener need
        // both of them to exist already.
        initListener();
    }



    /**
     * Pull-to-refresh and error retry reload the list, the next button and grid clicks handle
     * selection, and a VideoInfoEntity event closes the page; each stream stops at
     * ActivityEvent.DESTROY.
     */
    private void initListener() {
        // 收到视频事件时关闭页面
        EventBus.getInstance()
                .observe(VideoInfoEntity.class)
                .compose(ThrottleTransformer.create())
                .toFlowable(BackpressureStrategy.LATEST)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::finishOnEntity, new ErrorConsumer());

        // A refresh reloads the whole list through initData, whatever value arrives.
        RxViews.refreshEvents(mRecyclerView, R.color.main_color, R.color.colorPrimary)
                .compose(RxViews.constantSelector(true))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleRefresh((Boolean) o);
                    }
                    public void handleRefresh(Boolean value) {
                        // 刷新数据
                        initData();
                    }
                });

        //出错后点击重试
        RxViews.errorClickEvents(videoAdapter, R.layout.view_error_loadmore)
                .compose(RxViews.constantSelector(false))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleRetry((Boolean) o);
                    }
                    public void handleRetry(Boolean value) {
                        // Reloads only when the emitted value is true.
                        if (value) {
                            initData();
                        }
                    }
                });

        RxView.clicks(nextButton)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if (selectedVideo != null) {
                            Intent intent = new Intent(VideoSelectActivity.this, PublishVideoActivity.class).putExtra("path", selectedVideo.getPath());
                            startActivity(intent);
                        } else {
                            toast("请选择视频");
                        }
                    }
                });
        videoAdapter.setOnItemClickListener(this::handleItemClick);
    }

    /**
     * Closes the screen without reading the entity.
     */
    private void finishOnEntity(VideoInfoEntity entity) throws Exception {
        finish();
    }

    /**
     * The adapter decides the selection and it is read back, so selectedVideo and the button color
     * follow whatever selectItem leaves selected, including nothing.
     */
    private void handleItemClick(int position) {
        videoAdapter.selectItem(position);
        selectedVideo = videoAdapter.getSelectedItem();
        if (selectedVideo != null) {
            nextButton.setTextColor(getResources().getColor(R.color.main_color));
        } else {
            nextButton.setTextColor(getResources().getColor(R.color.text_color18));
        }
    }

    @Override
    public void initData() {
        loadVideos();
    }

    private void loadVideos() {
        // The loading view shows first; showVideos swaps in the list and the error path swaps in
        // the empty view.
        showLoadingView(mRecyclerView);
        // The empty string only starts the chain and queryVideos ignores it; query, filter and log
        // run on the io scheduler, and the adapter is touched only after observeOn returns to the
        // main thread.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .map(this::queryVideos)
                .map(VideoSelectActivity::filterVideos)
                .map(VideoSelectActivity::logVideos)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showVideos, new ErrorConsumer(){

                    @Override
                    public void accept(Object o)throws Exception {
                        handleError((Throwable) o);
                    }

                    @Override
                    public void handleError(Throwable v) {
                        // Keeps the base error handling, then replaces the loading view with the
                        // empty view.
                        super.handleError(v);
                        showEmptyView(mRecyclerView);
                    }
                });
    }



    /**
     * 获取视频列表
     */
    private synchronized List queryVideos(String input) throws Exception {
        // Returns an empty list once onDestroy has released the retriever, because the duration
        // and frame reads need it.
        List<VideoInfoEntity> result = new ArrayList<>();
        if (metadataRetriever == null) {
            return result;
        }

        String[] thumbColumns = new String[]{
                MediaStore.Video.Thumbnails.DATA,
                MediaStore.Video.Thumbnails.VIDEO_ID
        };
        String[] mediaColumns = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DISPLAY_NAME
        };
        // Closes the cursor from an earlier load before replacing it, so a refresh does not leave
        // it open.
        if (videoCursor != null && !videoCursor.isClosed()) {
            videoCursor.close();
        }
        // Newest-modified first, so recent videos appear at the top of the grid.
        videoCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns, null, null, MediaStore.Video.Media.DATE_MODIFIED+" desc");
        if (videoCursor != null) {
            if (videoCursor.moveToFirst()) {
                // A continue inside this do-while jumps to the moveToNext condition, so a skipped
                // video still advances the cursor.
                do {
                    VideoInfoEntity entity = new VideoInfoEntity();
                    int videoId = videoCursor.getInt(videoCursor.getColumnIndex(MediaStore.Video.Media._ID));
                    entity.setPath(videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                    entity.setTitle(videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)));
                    entity.setDisplayName(videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)));
                    entity.setMimeType(videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE)));
                    // This reads the file through the shared retriever. A video whose duration
                    // cannot be read gets 0 and is skipped.
                    entity.setDuration(loadDuration(entity.getPath()));
                    if (entity.getDuration() == 0) {
                        continue;
                    }
                    // Looks up a stored thumbnail by this video's id and reads only its file path.
                    Cursor cursorThumbnail = getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                            thumbColumns, MediaStore.Video.Thumbnails.VIDEO_ID + "=" + videoId, null, null);
                    if (cursorThumbnail.moveToFirst()) {
                        entity.setThumbPath(cursorThumbnail.getString(cursorThumbnail.getColumnIndex(MediaStore.Video.Thumbnails.DATA)));
                    }
                    // Without a stored thumbnail path, a frame is decoded from the video itself
                    // and kept as a Bitmap.
                    if (TextUtils.isEmpty(entity.getThumbPath())) {
                        entity.setThumbBitmap(extractFrame(entity.getPath()));
                    }
                    result.add(entity);
                    cursorThumbnail.close();
                }
                while (videoCursor.moveToNext());
            }
        }
        return result;
    }

    /**
     * Keeps a video when its duration is at least 500 ms; if CommonUtils.isFileLargerThan reports
     * it over 7 << 20 (7,340,032) bytes, its duration must also be at most 60,000 ms. A 10 MB
     * video of 90 s is dropped, a 3 MB one of 90 s is kept, and any clip under 500 ms is dropped.
     */
    private static List filterVideos(List list) throws Exception {
        List<VideoInfoEntity> result = new ArrayList<>();
        for (VideoInfoEntity entity : (List<VideoInfoEntity>) list) {
            if (CommonUtils.isFileLargerThan(new File(entity.getPath()), 7 << 20) || entity.getDuration() < 500) {
                if (entity.getDuration() <= 60000 && entity.getDuration() >= 500) {
                    result.add(entity);
                }
            } else {
                result.add(entity);
            }
        }
        return result;
    }

    private static List logVideos(List list) throws Exception {
        for (VideoInfoEntity entity : (List<VideoInfoEntity>) list) {
            Logger.e(entity.toString());
        }
        return list;
    }

    /**
     * Clears before adding, so a refresh or retry replaces the grid instead of appending to it.
     */
    private void showVideos(List list) throws Exception {
        videoAdapter.clear();
        showRecyclerView(mRecyclerView);
        videoAdapter.addAll(list);
    }

    /**
     * Points the shared retriever at the file and returns a representative frame. Unlike
     * loadDuration it catches nothing, so a failure here ends the whole load through the error
     * handler in loadVideos.
     */
    private Bitmap extractFrame(String  url) {
        metadataRetriever.setDataSource(url);
        return metadataRetriever.getFrameAtTime();
    }

    /**
     * 获得视频时长
     *
     * @param path 视频路径
     * @return 视频时长(毫秒)
     */
    private int loadDuration(String path) {
        // A path the retriever rejects and a missing duration (parseInt of null) both throw
        // RuntimeExceptions, and these become 0.
        try {
            metadataRetriever.setDataSource(path);
            String b = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return Integer.parseInt(b);
        } catch (RuntimeException e) {
            return 0;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.send, menu);
        FrameLayout frameLayout = (FrameLayout) menu.findItem(R.id.action_send).getActionView();
        // Adding a view that already has a parent throws IllegalStateException, so nextButton is
        // added only while it is detached; the margin leaves 10 dp at its right edge.
        if (nextButton != null && nextButton.getParent() == null) {
            frameLayout.addView(nextButton);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) nextButton.getLayoutParams();
            layoutParams.setMargins(0, 0, DensityUtils.dp2px(this, 10.0F), 0);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // The cleanup is scheduled on the io scheduler so the main thread never waits on the lock
        // that queryVideos holds.
        super.onDestroy();
        // Runs once any query still in progress has finished with the cursor and retriever.
        Schedulers.io().scheduleDirect(() -> {
            synchronized (VideoSelectActivity.this) {
                if (videoCursor != null) {
                    if (!videoCursor.isClosed()) {
                        videoCursor.close();
                        videoCursor = null;
                    }
                }
                if (metadataRetriever != null) {
                    try {
                        metadataRetriever.release();
                    } catch (IOException e) {
                        // Declared from API 29 on; nothing is left to free when it fails.
                    }
                    // With the fields nulled, a queryVideos that starts later returns an empty
                    // list instead of using released objects.
                    metadataRetriever = null;
                }
            }
        });
    }
}
