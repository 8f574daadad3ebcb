/*
 * Test screen that shows, hides and rewords a placeholder held in a ViewStub. On creation it lists
 * the device's videos from MediaStore into sysVideoList with path, title, display name, MIME type,
 * thumbnail path and duration, then logs that list as JSON. The video scan runs synchronously in
 * onCreate, with one thumbnail query and one metadata read per video. Its cursor is closed in
 * onDestroy.
 */
package com.prisarel.LandKing.ui.activity;

import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.VideoInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends AppCompatActivity implements View.OnClickListener {

  private TextView tvVsContent;
  private ViewStub viewStubTest;

  /**
   * The managed video cursor is kept so onDestroy can close it.
   */
  private Cursor videoCursor;
  public List<VideoInfoEntity> sysVideoList = new ArrayList<>();

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_test);

    initViews();
  }

  private void initViews() {
    viewStubTest = findViewById(R.id.viewstub_test);
    Button btnVsShow = findViewById(R.id.btn_vs_showView);
    Button btnVsHide = findViewById(R.id.btn_vs_hideView);
    Button btnVsChangeHint = findViewById(R.id.btn_vs_changeHint);

    btnVsShow.setOnClickListener(this);
    btnVsHide.setOnClickListener(this);
    btnVsChangeHint.setOnClickListener(this);

    loadVideos();

    Log.e("TAGTAG", new Gson().toJson(sysVideoList));
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_vs_showView:
        try {
          // A ViewStub inflates only once. The second call throws because the stub has left its
          // parent, and the catch then shows the already inflated view by setting the stub's
          // visibility, which ViewStub forwards to it.
          View inflateView = viewStubTest.inflate();
          tvVsContent = inflateView.findViewById(R.id.tv_vsContent);
        } catch (Exception e) {
          // 有可能已经inflate，但想再次展示，viewStub不能复用，直接改变可见性
          viewStubTest.setVisibility(View.VISIBLE);
          tvVsContent = findViewById(R.id.tv_vsContent);
        } finally {
          // Uses the tvVsContent reference found after the content was inflated.
          tvVsContent.setText("没有相关数据，请刷新");
        }
        break;
      case R.id.btn_vs_hideView:
        // INVISIBLE hides the content but keeps its space in the layout.
        viewStubTest.setVisibility(View.INVISIBLE);
        break;
      case R.id.btn_vs_changeHint:
        // Null until the show button has run once, so this button does nothing before then.
        if (tvVsContent != null) {
          tvVsContent.setText("网络异常，无法刷新，请检查网络");
        }
        break;
    }
  }

  private void loadVideos() {
    String[] thumbColumns = new String[]{
            MediaStore.Video.Thumbnails.DATA,
            MediaStore.Video.Thumbnails.VIDEO_ID
    };

    String[] projections = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DISPLAY_NAME
    };

    // managedQuery ties the cursor to the activity lifecycle; a null result means the query
    // returned no cursor, and a toast is shown.
    videoCursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projections, null, null, null);

    if (videoCursor == null) {
      Toast.makeText(this, "没有找到可播放视频文件", Toast.LENGTH_LONG).show();
      return;
    }

    if (videoCursor.moveToFirst()) {
      do {
        VideoInfoEntity sysVideoEntity = new VideoInfoEntity();

        int videoId = videoCursor.getInt(videoCursor.getColumnIndex(MediaStore.Video.Media._ID));
        // The thumbnail lookup selects by VIDEO_ID, for example VIDEO_ID=42; when no row matches,
        // the thumbnail path stays unset.
        Cursor thumbCursor = managedQuery(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns, MediaStore.Video.Thumbnails.VIDEO_ID + "=" + videoId, null, null);
        if (thumbCursor.moveToFirst()) {
          sysVideoEntity.setThumbPath(thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA)));
        }
        sysVideoEntity.setPath(videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
        sysVideoEntity.setTitle(videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)));
        sysVideoEntity.setDisplayName(videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)));
        sysVideoEntity.setMimeType(videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE)));
        // Reading each file's metadata is blocking work done here on the UI thread.
        int videoDuration = getVideoDuration(sysVideoEntity.getPath());
        sysVideoEntity.setDuration(videoDuration);
        sysVideoList.add(sysVideoEntity);
      } while (videoCursor.moveToNext());
    }
  }

  /**
   * Returns the duration in milliseconds. Returns 0 when the path is unreadable or no duration
   * is reported.
   */
  private int getVideoDuration(String path) {
    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
    try {
      mediaMetadataRetriever.setDataSource(path);
      String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
      // A missing duration gives null, and parseInt(null) throws NumberFormatException, which the
      // catch turns into 0; "4200" gives 4200.
      return Integer.parseInt(duration);
    } catch (RuntimeException e) {
      return 0;
    } finally {
      try {
        // The retriever is released on every path, including the 0 returns.
        mediaMetadataRetriever.release();
      } catch (Exception e) {
        // Nothing more to free.
      }
    }
  }

  @Override
  protected void onDestroy() {
    // The cursor is closed before super.onDestroy and the field nulled so a repeat call skips it.
    if (videoCursor != null && !videoCursor.isClosed()) {
      videoCursor.close();
      videoCursor = null;
    }
    super.onDestroy();
  }
}
