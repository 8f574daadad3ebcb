/*
 * Drives a floating mini-player: the constructor wires the window's images to onClick, and the
 * PlayerControl callbacks refresh the play icon, close button, cover image and window width from
 * MusicManager's state. The window sits in the centre or collapses to the left or right edge,
 * tracked in position ("Center", "Left" or any other value from onErrorMessage). animateTo slides
 * the host's x with a single shared animator, whose end listener refreshes the cover through
 * onPlayStop. Widths and x targets are fractions of the width given at construction.
 */
package com.prisarel.LandKing.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.lzx.musiclibrary.manager.MusicManager;
import com.orhanobut.logger.Logger;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.AudioVisiualEntity;
import com.prisarel.LandKing.entity.FmEntity;
import com.prisarel.LandKing.listener.AudioPlayerListener;
import com.prisarel.LandKing.listener.PlayerControl;
import com.prisarel.LandKing.ui.activity.AudioDetailActivity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.ToastUtil;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.LandKing.view.FloatWindowView;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.BaseApplication;
import com.prisarel.glidemodel.base.ImageLoader;

import java.util.ArrayList;

/**
 * 描述：悬浮窗的widget
 */
public class FloatPlayerWidget implements View.OnClickListener, PlayerControl {

  /**
   * Receives every x and width update plus the dismiss call; getX seeds the left slide and
   * isDismissed stops updates after closing.
   */
  private FloatAlert host;

  private FloatWindowView floatWindow;
  private DecelerateInterpolator interpolator;

  private LinearLayout centerLayout;

  private ImageView coverImage;

  private ImageView leftImage, rightImage, playImage, closeImage;

  private ValueAnimator animator;

  private int width;

  /**
   * Current dock state; animateTo re-applies it after a play toggle or while loading.
   */
  private String position = "Center";

  /**
   * Last song shown, used to skip repeated onMusicChanged calls for the same song id.
   */
  private SongInfo songInfo;

  /**
   * Cover URL last loaded, so an unchanged cover is not reloaded.
   */
  private String coverUrl = "";


  public FloatPlayerWidget(View view, FloatAlert host, int width) {
    this.host = host;
    this.width = width;
    // For any other View the view fields stay null and no click listeners are attached.
    if (view instanceof FloatWindowView){
      floatWindow = (FloatWindowView)view;
      rightImage = floatWindow.findViewById(R.id.img_right);
      leftImage = floatWindow.findViewById(R.id.img_left);
      playImage = floatWindow.findViewById(R.id.img_play);
      closeImage = floatWindow.findViewById(R.id.img_close);
      centerLayout = floatWindow.findViewById(R.id.layout_center);
      coverImage = floatWindow.findViewById(R.id.img_cover);
      playImage.setOnClickListener(this);
      closeImage.setOnClickListener(this);
      rightImage.setOnClickListener(this);
      leftImage.setOnClickListener(this);
      coverImage.setOnClickListener(this);
    }
  }


  @Override
  public void onProgressChanged(int currentPosition, int duration) {
    Logger.d("onPositionUpdate: x=" + currentPosition + " y=" + duration);
  }

  @Override
  public void onPlayStart() {
    // only when the window is not collapsed to an edge
    if (leftImage.getVisibility()!=View.VISIBLE && rightImage.getVisibility()!=View.VISIBLE){
    // With width 1000, playing sets the window width to 250 and hides close; paused sets 325,
    // leaving room for the close button.
    if (MusicManager.isPlaying()){
      playImage.setImageResource(R.mipmap.ic_floatpause);
      closeImage.setVisibility(View.GONE);
      moveToRatio(0, 0.25f);
    }else{
      playImage.setImageResource(R.mipmap.ic_floatplay);
      closeImage.setVisibility(View.VISIBLE);
      moveToRatio(0, 0.325f);}}}

  private void moveToRatio(int dX, float xRatio) {
    // dX is not used; e.g. width 1000 and ratio 0.15 give 150.
    int destX = (int)((float)this.width * xRatio);
    this.host.updateWidth(destX);
  }

  @Override
  public void onPlayStop() {
    // Re-reads the current song from AppState so a cover change is picked up after each slide
    // ends.
    onMusicChanged(AppState.getCurrentSong());
  }

  @Override
  public void onTouch(View view, MotionEvent event) {
    // Touches on the close button leave the dock state alone; any other touch returns the window
    // to the centre.
    if (view.getId() == R.id.img_close) return;
      position = "Center";
    animateTo(position);
  }

  private void animateTo(String position1) {
    if (null != centerLayout) {
      centerLayout.setVisibility(View.VISIBLE);
    }

    int nowX = this.host.getX();

    // Slides from the current x to 1% of width, e.g. width 1000 gives 10. Cancelling first lets
    // only one animator drive the host.
    if (position1.equals("Left")) {
      int cacheX = (int)((float)this.width * 0.1F / 10.0F);
      if (this.animator != null) this.animator.cancel();
      this.animator = ObjectAnimator.ofInt(nowX, cacheX);
      this.animator.addUpdateListener(anim -> onLeftAnimUpdate(anim));
      this.startAnimation();
    }

    if (position1.equals("Right")) {
      int cacheX;
      int destX;
      // Unlike Left, this slide starts from a fixed x rather than the current one: width 1000
      // gives 730 to 740 when playing and 655 to 665 when paused, the paused window being wider.
      if (MusicManager.isPlaying()) {
        cacheX = (int)((float)this.width * 7.3F / 10.0F);
        destX = (int)((float)this.width * 7.4F / 10.0F);
      } else {
        cacheX = (int)((float)this.width * 6.55F / 10.0F);
        destX = (int)((float)this.width * 6.65F / 10.0F);
      }
      Logger.e("startX = " + cacheX + " ,,,, endX = " + destX);
      if (this.animator != null) this.animator.cancel();
      this.animator = ObjectAnimator.ofInt(cacheX, destX);
      this.animator.addUpdateListener(anim -> onRightAnimUpdate(anim));
      this.startAnimation();
    }

    // Runs for every position, including "Center", where no slide starts and only the handles,
    // icon and width are refreshed.
    if (null != this.leftImage) {
      this.leftImage.setVisibility(View.GONE);
    }
    if (null != this.rightImage) {
      this.rightImage.setVisibility(View.GONE);
    }

    if (MusicManager.isPlaying()){
      playImage.setImageResource(R.mipmap.ic_floatpause);
      closeImage.setVisibility(View.GONE);
      moveToRatio(0, 0.25f);
    }else{
      playImage.setImageResource(R.mipmap.ic_floatplay);
      closeImage.setVisibility(View.VISIBLE);
      moveToRatio(0, 0.325f);}
  }

  private void onLeftAnimUpdate(ValueAnimator animator) {
    int nowX = (Integer)animator.getAnimatedValue();
    // Updates arriving after the host was dismissed are dropped so a running slide cannot move a
    // closed window.
    if (this.host.isDismissed()){
      return;
    }
    this.host.updateX(nowX);
  }

  private void onRightAnimUpdate(ValueAnimator animator) {
    int nowX = (Integer)animator.getAnimatedValue();
    if (this.host.isDismissed()){
      return;
    }else {
      this.host.updateX(nowX);
    }
  }

  /**
   * 开始动画
   */
  public void startAnimation() {
    // One DecelerateInterpolator is created lazily and reused by every slide.
    if (interpolator == null) {
      interpolator = new DecelerateInterpolator();
    }
    if (animator == null) return;
    animator.setInterpolator(interpolator);
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        // An end event from an animator that is no longer the current one is ignored, so it cannot
        // clear a newer slide. Cancelling the current one before replacing it still runs this
        // cleanup.
        if (animator == null || animator != animation) return;
        animator.removeAllUpdateListeners();
        animator.removeAllListeners();
        animator = null;
        onPlayStop();
      }
    });
    // Each slide lasts 500 ms.
    animator.setDuration(500).start();
    onPlayPause();
  }

  @Override
  public void onErrorMessage(String msg) {
    if (null != centerLayout) {
      centerLayout.setVisibility(View.GONE);
    }
    // The message is taken as the edge name: "Left" shows the left handle, and any other value
    // shows the right handle and is stored as the position. The centre layout is hidden and the
    // width shrinks to 15%, e.g. 150 for width 1000.
    position = msg;
    switch (msg) {
      case "Left":
        if (null != leftImage) {
          leftImage.setVisibility(View.VISIBLE);
        }
        if (null != rightImage) {
          rightImage.setVisibility(View.GONE);
        }
        break;
      default:
        if (null != rightImage) {
          rightImage.setVisibility(View.VISIBLE);
        }
        if (null != leftImage) {
          leftImage.setVisibility(View.GONE);
        }
        break;
    }
    if (null != host) {
     moveToRatio(0, 0.15f);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.img_cover:
        // Course type "1" opens the audio detail screen with a copy of the audio list, the course
        // info and the play position. An empty or null list opens nothing.
        if ("1".equals(AppState.getCourseType())){
        ArrayList<AudioVisiualEntity> musicData = new ArrayList<>();
        if (AppState.getAudioList() == null || AppState.getAudioList().isEmpty()) return;
        musicData.addAll(AppState.getAudioList());

          Intent intent = new Intent(v.getContext(), AudioDetailActivity.class);
          intent.putExtra("rowdata", musicData);
          intent.putExtra("courseinfo",AppState.getCourseInfo());
          intent.putExtra("title",AppState.getCourseId());
          intent.putExtra("position",AppState.getPlayPosition());
          v.getContext().startActivity(intent);
      }else if ("3".equals(AppState.getCourseType())) {
          FmEntity fmInfo = null;
          // Any failure here, such as an out-of-range position or an entry that is not an
          // FmEntity, leaves fmInfo null so no page is opened.
          try {
            fmInfo = (FmEntity) AppState.getFmList().get(AppState.getPlayPosition());}catch (Exception e){
          }
          if (fmInfo != null){
            // The route template for "courseDetail" is filled with the course id through
            // String.format.
            Uri uri = Uri.parse(String.format(UrlRouter.getUrl("courseDetail"), fmInfo.getCourseId()));
            CommonUtils.openUri(v.getContext(), uri);
          }

      }
      break;

      case R.id.img_close:
        // Stops playback and clears the shared current audio, song and flags before dismissing, so
        // other screens see no active track.
        MusicManager.get().stopMusic();
        AppState.setCurrentAudio(null);
        AppState.setCurrentSong(null);
        AppState.setNotificationsEnabled(false);
        AppState.setUpdateRequired(false);
        host.dismiss();
        break;

      case R.id.img_play:
          if (null == MusicManager.get().getPlayList() || MusicManager.get().getPlayList().isEmpty()) {
           ToastUtil.showText("暂无可播放的课程");
           return;
           }
          // In this state the click asks the app-wide listener for the next track and returns
          // without toggling play/pause or moving the window.
          if (MusicManager.isIdea()){
          AudioPlayerListener playerEventListener = BaseApplication.getInstance().getPlayerEventListener();
          if (playerEventListener != null){
            playerEventListener.next();
          }
          return;
          }
            if (MusicManager.isPlaying()) {
            playImage.setImageResource(R.mipmap.ic_floatplay);
            closeImage.setVisibility(View.VISIBLE);
            moveToRatio(0, 0.325f);
            MusicManager.get().pauseMusic();
            } else {
            playImage.setImageResource(R.mipmap.ic_floatpause);
            closeImage.setVisibility(View.GONE);
            moveToRatio(0, 0.25f);
            MusicManager.get().resumeMusic();
            }
            // Re-applies the current dock position after the width change above.
            animateTo(position);
        break;
      case R.id.img_left:
        // Tapping an edge handle restores the centre layout and slides toward that edge.
        centerLayout.setVisibility(View.VISIBLE);
        leftImage.setVisibility(View.GONE);
        animateTo("Left");
        break;

      case R.id.img_right:
        centerLayout.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.GONE);
        animateTo("Right");
        break;
      default:
        break;
    }
  }

  @Override
  public void onMusicChanged(SongInfo song) {
    if (song == null) return;
    // Returns for a null song or the same song id as last time, so repeated callbacks do no work.
    if (this.songInfo != null && song.getSongId()
        .equals(this.songInfo.getSongId()))
      return;
    if (coverImage == null ||playImage == null ) return;
    if (MusicManager.isPlaying()) {
      playImage.setImageResource(R.mipmap.ic_floatpause);
    } else {
      playImage.setImageResource(R.mipmap.ic_floatplay);
    }
    // Stored before the cover checks, so a song with an empty or unchanged cover still counts as
    // shown.
    this.songInfo = song;
    // Play type "1" loads the song's own cover, skipping empty or already loaded URLs. Otherwise
    // course type "3" shows a bundled FM image.
    if ("1".equals(song.getPlayType())){
      if (TextUtils.isEmpty(song.getSongCover())) return;
      if ((coverUrl).equals(song.getSongCover())) return;
    coverUrl = song.getSongCover();
    ImageLoader.loadGif(BaseApplication.getInstance(), coverImage, coverUrl);}else
     if ("3".equals(AppState.getCourseType())) {
       ImageLoader.loadGifResource(BaseApplication.getInstance(), coverImage, R.mipmap.charge_fm); }

  }

  @Override
  public void onLoadingChanged(boolean isLoading) {
    // Refreshes the icon and width first; while loading, a docked window is slid back to its edge,
    // and a centred one is left in place.
    onPlayStart();
    if (isLoading) {
      if ("Center".equals(position)) return;
      animateTo(position);
    }
  }

  @Override
  public void onPlayPause() {
  }

}
