/*
 * Plays a course's video sections, with a section list, a slide banner, sharing and progress
 * reporting. The intent supplies the course id, the start index and the async flag. initData asks
 * for the course info, and its result starts loadPage(true). loadPage pages through the sections
 * until the start index is loaded, and filterPurchased marks each section's purchase state.
 * loadResource then fetches the selected section, and onResourceLoaded updates the slides, reports
 * the visit and starts the player. The fields position, page, courseInfo, resourceEntity and
 * canPlay are shared by these steps. When a video ends, the player callbacks advance to the next
 * section, and each stop reports the seconds watched.
 */
package com.prisarel.LandKing.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.ms.banner.Banner;
import com.ms.banner.transformer.ScaleRightTransformer;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.AudiosualAdapter;
import com.prisarel.LandKing.adapter.BannerHolder;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.entity.AudioVisiualEntity;
import com.prisarel.LandKing.entity.CourseInfoEntity;
import com.prisarel.LandKing.entity.CourseResourceEntity;
import com.prisarel.LandKing.event.ImageEvent;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.ActivityListTransformer;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.RxViews;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.service.ProgressService;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DensityUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.ToastUtil;
import com.prisarel.LandKing.view.GSYExo2PlayerView;
import com.prisarel.LandKing.widget.exoplayer.ExoVideoManager;
import com.prisarel.glidemodel.base.AppState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The CheckResult suppression covers the subscribe calls below whose returned Disposable is not
 * kept.
 */
@SuppressLint("CheckResult") public class CourseVideoActivity extends BaseCourseVideoDetailActivity<GSYExo2PlayerView> {

  /**
   * Index into the adapter of the selected section; set from the intent, changed by item taps and
   * auto-advance, and reset to 0 by loadResource when out of range.
   */
  private int position = 0;
  /**
   * Last requested section page; parseIntent resets it to 0, loadPage and refreshFloatWindow both
   * increment it.
   */
  private int page = 0;
  /**
   * Used as the play URL when a resource has no video of its own.
   */
  private String videoUrl = "";
  /**
   * Passed to listCourseSections; read from the URI's async parameter with default true, and kept
   * unchanged when the intent has no URI.
   */
  private boolean async = true;
  @BindView(R.id.banner) Banner mBanner;
  @BindView(R.id.layout_ppt) LinearLayout mLayoutPpt;
  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.tv_more) TextView mTvMore;
  private AudiosualAdapter adapter;
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
  private int courseId;
  private CourseInfoEntity courseInfo;
  private CourseResourceEntity resourceEntity;
  @BindView(R.id.tv_title) TextView mTvTitle;
  @BindView(R.id.tv_document) TextView mTvDocument;
  /**
   * Whether the current resource's slides may be opened; set by updateSlides and checked by
   * openPptBrowse.
   */
  private boolean canPlay;
  @BindView(R.id.videoplayer) GSYExo2PlayerView mVideoplayer;

  /**
   * The launch intent is parsed here, so courseId, position and async hold the intent's values
   * from this call on.
   */
  @Override public int getLayout() {
    setShowFloatWindow(false);
    parseIntent(getIntent());
    return R.layout.activity_coursevideo;
  }

  /**
   * The player is set up without auto-rotation and with its title and back button hidden. This
   * activity receives the player's callbacks, which drive auto-advance and progress reporting.
   */
  @Override public void initView() {
    initList();
    initVideo();
    mVideoplayer.setExoCache(true);
    hideTitleAndBack();
    mVideoplayer.setIsTouchWiget(true);
    mVideoplayer.setRotateViewAuto(false);
    mVideoplayer.setLockLand(false);
    mVideoplayer.setShowFullAnimation(false);
    mVideoplayer.setNeedLockFull(true);
    mVideoplayer.setVideoAllCallBack(this);
    mVideoplayer.setLockClickListener(this::onLockClick);
  }

  /**
   * While the player is locked, orientation tracking is turned off so the screen cannot rotate;
   * unlocking turns it back on.
   */
  private void onLockClick(View view, boolean lock) {
    if (orientationUtils != null) {
      orientationUtils.setEnable(!lock);
    }
  }

  private void initList() {
    adapter = new AudiosualAdapter(this, true);
    adapter.setNoMore(null);
    adapter.setNoMore(R.layout.view_nomore1);
    mRecyclerView.setAdapter(adapter);
    // Spacing of 10 dp, converted to pixels, goes between items and at the start, but not at the
    // outer edges or around headers and footers.
    SpaceDecoration itemDecoration = new SpaceDecoration(DensityUtils.dp2px(this, 10.0F));
    itemDecoration.setPaddingEdgeSide(false);
    itemDecoration.setPaddingStart(true);
    itemDecoration.setPaddingHeaderFooter(false);
    mRecyclerView.addItemDecoration(itemDecoration);

    // Slides are paged by hand with no looping, and tapping one opens the full-screen browser at
    // that slide.
    mBanner.setAutoPlay(false).setBannerStyle(0).setPageTransformer(false, new ScaleRightTransformer()).setLoop(false);
    mBanner.setOnBannerClickListener(this::openPptBrowse);
    // Each load-more event from the list footer ends in onLoadMore, which appends the next page.
    RxViews.loadMoreEvents(adapter, R.layout.view_loadmore1)
        .compose(RxViews.constantSelector(false))
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onLoadMore, new ErrorConsumer());

    // Repeated taps are throttled, and the resource list opens only once course info has loaded.
    RxView.clicks(mTvMore).compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
        .compose(ThrottleTransformer.<Object>create())
        .subscribe(new SimpleObserver<Object>() {
          @Override public void onNext(Object o) {
            if (courseInfo == null)
              return;
            Intent intent = new Intent(CourseVideoActivity.this, ResourceListActivity.class);
            intent.putExtra("data", courseInfo);
            intent.putExtra("status", true);
            startActivity(intent);
          }
        });
    // Tapping an item goes through the same selection checks as auto-advance.
    adapter.setOnItemClickListener(this::onSystemUiChanged);
  }

  /**
   * Does nothing before a resource is loaded and shows a purchase prompt when canPlay is false.
   * Otherwise it collects the slide URLs in order, so position 2 opens the third slide.
   */
  private void openPptBrowse(int position) {
    try {
      if (resourceEntity == null)
        return;
      if (!canPlay) {
        ToastUtil.showText("请购买此课程");
        return;
      }
      ArrayList<String> urls = new ArrayList<>();
      for (CourseResourceEntity.SlideEntity slideEntity : resourceEntity.getResSlide()) {
        urls.add(slideEntity.getUrl());
      }
      ImageBrowseActivity.lanuchImageBrowse(this,
          ImageEvent.builder().imageList(urls).position(position).title("课程PPT").build());
    } catch (Exception e) {
      com.orhanobut.logger.Logger.e(e.getMessage());
    }
  }

  private void onLoadMore(Boolean value) throws Exception {
    refreshFloatWindow();
  }

  /**
   * An index at or past the end means the list is finished. A section whose trial flag is off gets
   * a purchase prompt. So does a trial section while course info is missing, or one the adapter
   * reports through isNotTrial. Choosing the current index again is ignored; any other choice
   * updates position, moves the list and loads the resource. Example: with 5 items, auto-advance
   * from index 4 calls this with 5 and only shows the finished toast.
   */
  private void onSystemUiChanged(int position) {
    if (position >= adapter.getAllData().size()) {
      toast("列表已经播放完毕");
      return;
    }
    if (adapter.getItem(position).isIsTrial()) {
      if (courseInfo == null) {
        toast("请购买后使用");
        return;
      }
      if (adapter.isNotTrial(adapter.getItem(position))) {
        toast("请购买后使用");
        return;
      }
      if (this.position == position) {
        return;
      }
      this.position = position;
      adapter.onRecyclerScrolled(mRecyclerView, position);
      loadResource();
    } else {
      toast("请购买后使用");
    }
  }

  /**
   * The page counter is incremented before the request, so after the first load of page 0 this
   * asks for page 1. The marked results are appended without clearing the list.
   */
  private void refreshFloatWindow() {
    ApiClient.getInstance()
        .getService()
        .listCourseSections(courseId, "2", async, ++page, "2")
        .compose(ActivityListTransformer.create(this))
        .map(this::filterPurchased)
        .subscribe(new SimpleObserver<List<AudioVisiualEntity>>() {
          @Override public void onNext(List<AudioVisiualEntity> audioVisiualEntities) {
            appendPage(audioVisiualEntities);
          }

          public void appendPage(List<AudioVisiualEntity> data) {
            adapter.addAll(data);
          }
        });
  }

  /**
   * Sections load only after the course info request succeeds.
   */
  @Override public void initData() {
    loadCourseInfo();
  }

  /**
   * A new intent replaces the id and position and resets page before everything is reloaded.
   */
  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    parseIntent(intent);
    initData();
  }

  /**
   * With a URI, id and position come from its query, and if either fails to parse both fall back
   * to -1 and 0. Example: ?id=12&position=3 gives 12 and 3, but ?id=12 alone gives -1 and 0,
   * because parsing the missing position throws.
   */
  private void parseIntent(Intent intent) {
    Uri uri = intent.getData();
    resetPage();
    if (uri != null) {
      String id = uri.getQueryParameter("id");
      String pos = uri.getQueryParameter("position");
      async = uri.getBooleanQueryParameter("async", true);
      try {
        courseId = Integer.parseInt(id);
        position = Integer.parseInt(pos);
      } catch (Exception e) {
        courseId = -1;
        position = 0;
      }
    } else {
      courseId = intent.getIntExtra("id", -1);
      // Without a URI, plain extras are used, and position defaults to 0.
      position = intent.getIntExtra("position", 0);
    }
  }

  /**
   * When init is true the request starts at page 0, and the list is cleared once data arrives;
   * otherwise the next page is requested. Pages are fetched again and again until position is
   * inside the loaded list. Example: with 10 items per page, position 25 fetches pages 0, 1 and 2
   * before playing.
   */
  private void loadPage(boolean init) {
    if (init) {
      page = 0;
    } else {
      page++;
    }
    ApiClient.getInstance()
        .getService()
        .listCourseSections(courseId, "2", async, page, "2")
        .compose(ActivityListTransformer.create(this))
        .map(this::filterPurchased)
        .subscribe(new SimpleObserver<List<AudioVisiualEntity>>() {
          @Override public void onNext(List<AudioVisiualEntity> audioVisiualEntities) {
            appendPage(audioVisiualEntities);
          }

          @Override public void onError(Throwable throwable) {
            super.onError(throwable);
            DialogHelper.dismissLoading();
          }

          public void appendPage(List<AudioVisiualEntity> data) {
            // An empty page ends the chain even if position was never reached; only the loading
            // dialog is closed, and nothing plays.
            if (data.isEmpty()) {
              //初始加载数据无数据,关闭Loading
              DialogHelper.dismissLoading();
              return;
            }
            // The old list is cleared only after a non-empty first page arrives, so a reload that
            // returns nothing leaves it visible.
            if (init) {
              adapter.clear();
            }
            adapter.addAll(data);

            try {
              // Position still lies past the loaded items, so the next page is requested and this
              // page stops here.
              if (position >= adapter.getAllData().size()) {
                loadPage(false);
                return;
              }
              mRecyclerView.scrollToPosition(position);
              //初始加载数据,关闭Loading
              DialogHelper.dismissLoading();
              adapter.onRecyclerScrolled(mRecyclerView, position);
              loadResource();
            } catch (Exception e) {
              com.orhanobut.logger.Logger.e(e.getMessage());
            }
          }
        });
  }

  /**
   * A section is marked bought and trial-enabled when any of these holds: the course is owned; a
   * VIP gets it with a VIP discount ratio and VIP price both at or below 0; an active discount
   * price is at or below 0; the price is exactly 0. Otherwise only bought is set to false, and the
   * server's trial flag is kept. Before course info loads, the list passes through unchanged.
   */
  private List<AudioVisiualEntity> filterPurchased(List<AudioVisiualEntity> data) {
    if (courseInfo == null)
      return data;
    for (AudioVisiualEntity entity : data) {
      if (courseInfo.isBought()) {
        entity.setBought(true);
        entity.setIsTrial(true);
        continue;
      }
      if (AppState.isVip2()) {
        if (courseInfo.getVipDiscountRatio() <= 0) {
          if (courseInfo.getVipPrice() <= 0) {
            entity.setBought(true);
            entity.setIsTrial(true);
            continue;
          }
        }
      }
      if (courseInfo.isIsUsingDiscount()) {
        if (courseInfo.getDiscountPrice() <= 0) {
          entity.setBought(true);
          entity.setIsTrial(true);
          continue;
        }
      }
      if (courseInfo.getPrice() == 0) {
        entity.setBought(true);
        entity.setIsTrial(true);
        continue;
      }
      entity.setBought(false);
    }

    return data;
  }

  /**
   * An empty list makes no request; an out-of-range position is reset to 0, and nothing is loaded.
   */
  private void loadResource() {
    if (adapter.getAllData().isEmpty()) {
      return;
    }
    if (adapter.getAllData().size() <= position) {
      position = 0;
      return;
    }
    // Fetches the selected section's resource on the IO thread and handles the result on the main
    // thread. A failure shows a purchase message and closes the loading dialog.
    ApiClient.getInstance()
        .getService()
        .getCourseResource(adapter.getItem(position + 0).getId(), "2", "2")
        .subscribeOn(Schedulers.io())
        .compose(EntityTransformer.<CourseResourceEntity>create())
        .compose(this.<CourseResourceEntity>bindUntilEvent(ActivityEvent.DESTROY))
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onResourceLoaded, new ErrorConsumer() {
          @Override public void onError(Throwable e) {
            super.onError(e);
            toast("该课程数据需要购买");
            DialogHelper.dismissLoading();
          }
        });
  }

  /**
   * The steps run in order: slides and canPlay first, then the study report, then the player. The
   * player gets a one-entry model list and starts through a simulated tap on its start button.
   */
  private void onResourceLoaded(CourseResourceEntity resourceEntity) {

    this.resourceEntity = resourceEntity;
    if (this.resourceEntity == null)
      return;
    updateSlides();

    reportStudy();

    String videoUrl;

    if (TextUtils.isEmpty(this.resourceEntity.getResVideo())) {
      videoUrl = this.videoUrl;
    } else {
      videoUrl = this.resourceEntity.getResVideo();
    }
    // Creates the video cache folder under the app's cache dir if it does not exist yet.
    File file = new File(getCacheDir().getAbsolutePath()
        + File.separator
        + "LandKing"
        + File.separator
        + "VideoCache"
        + File.separator);
    if (!file.exists()) {
      CommonUtils.ensureDirectory(file.getAbsolutePath());
    }

    mVideoplayer.getFullscreenButton().setOnClickListener(this::onFullscreenClick);
    com.orhanobut.logger.Logger.e(videoUrl);
    mVideoplayer.loadCoverImage(this.resourceEntity.getPlayingImg(), R.mipmap.ic_default_horizontal);

    //设置播放URL
    List<GSYVideoModel> urls = new ArrayList<>();
    urls.add(new GSYVideoModel(videoUrl, ""));
    mVideoplayer.setVideoModels(urls, 0);
    mVideoplayer.getStartButton().performClick();
  }

  /**
   * canPlay is true for an owned course; otherwise it takes the selected section's trial flag, or
   * false if that lookup throws. Every slide is tagged with it, and the slide area is hidden when
   * there are no slides.
   */
  private void updateSlides() {
    if (courseInfo == null || resourceEntity == null)
      return;
    // A null slide list leaves the earlier banner and canPlay unchanged.
    if (resourceEntity.getResSlide() == null)
      return;
    canPlay = false;
    if (!courseInfo.isBought()) {
      try {
        canPlay = adapter.getItem(position).isIsTrial();
      } catch (Exception e) {
        canPlay = false;
      }
    } else {
      canPlay = true;
    }
    for (CourseResourceEntity.SlideEntity slideEntity : resourceEntity.getResSlide()) {
      slideEntity.setBuy(canPlay);
    }
    if (resourceEntity.getResSlide() == null || resourceEntity.getResSlide().isEmpty()) {
      mLayoutPpt.setVisibility(View.GONE);
      mBanner.setVisibility(View.GONE);
    } else {
      mLayoutPpt.setVisibility(View.VISIBLE);
      mBanner.setVisibility(View.VISIBLE);
      mBanner.setPages(resourceEntity.getResSlide(), this::createBannerHolder).start();
    }
  }

  /**
   * Each holder gets the current number of slides.
   */
  private com.ms.banner.holder.BannerViewHolder createBannerHolder() {
    return new BannerHolder(resourceEntity.getResSlide().size());
  }

  /**
   * Changes the screen orientation first, then opens the player in its window fullscreen mode.
   */
  private void onFullscreenClick(View view) {
    orientationUtils.resolveByClick();
    mVideoplayer.startWindowFullscreen(this, true, true);
  }

  /**
   * The loading dialog stays up until the first section is shown or a request fails.
   */
  private void loadCourseInfo() {
    DialogHelper.showLoading(getSupportFragmentManager(), "正在加载...");
    ApiClient.getInstance()
        .getService()
        .getCourseDetails("2", courseId)
        .subscribeOn(Schedulers.io())
        .compose(EntityTransformer.<CourseInfoEntity>create())
        .compose(this.<CourseInfoEntity>bindUntilEvent(ActivityEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onCourseInfoLoaded, new ErrorConsumer() {
          @Override public void onError(Throwable e) {
            super.onError(e);
            DialogHelper.dismissLoading();
          }
        });
  }

  /**
   * A null result closes the screen. Otherwise the toolbar shows the title and the first page
   * loads, with purchase marks applied now that courseInfo is set.
   */
  private void onCourseInfoLoaded(CourseInfoEntity courseInfo) {
    this.courseInfo = courseInfo;
    if (this.courseInfo == null) {
      DialogHelper.dismissLoading();
      toast("获取课程数据失败 ");
      onBackPressed();
      return;
    }
    setToolBar(mToolbar, this.courseInfo.getTitle(), false);
    loadPage(true);
  }

  /**
   * Success handler for reportStudy, whose response needs no handling.
   */
  private static void ignore(Object o) throws Exception {
    /*no-op*/
  }

  /**
   * Skipped without a loaded resource or without login; records a visit for the resource's course
   * and section ids.
   */
  private void reportStudy() {
    if (resourceEntity == null)
      return;
    if (!AppState.hasLoginCredentials())
      return;
    int clickType = 100102;
    ApiClient.getInstance()
        .getService()
        .storeProgress(clickType, resourceEntity.getCourseId(), resourceEntity.getSectionId())
        .subscribeOn(Schedulers.io())
        .compose(EntityTransformer.create())
        .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(CourseVideoActivity::ignore, new ErrorConsumer() {
          @Override public void onError(Throwable e) {
            super.onError(e);
          }
        });
  }

  /**
   * Queues post, the position or duration to record, as background progress work for the current
   * resource; skipped when not logged in.
   */
  private void reportProgress(int post) {
    if (!AppState.hasLoginCredentials())
      return;
    int clickType = 100102;
    ProgressService.enqueueProgressWork(clickType, post, resourceEntity.getCourseId(),
        resourceEntity.getSectionId());
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.share, menu);
    return true;
  }

  /**
   * When there is no share URL, a toast is shown in place of the share dialog.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_share) {
      if (courseInfo == null || TextUtils.isEmpty(courseInfo.getShareUrl())) {
        toast("暂无分享链接哦~");
        return super.onOptionsItemSelected(item);
      }
      DialogHelper.showShare(getSupportFragmentManager(), courseInfo.getTitle(),
          courseInfo.getDesc(), courseInfo.getPosterImg(), courseInfo.getShareUrl(), getClass());
    }
    return super.onOptionsItemSelected(item);
  }

  protected void resetPage() {
    page = 0;
  }

  @Override public GSYExo2PlayerView getGSYVideoPlayer() {
    return mVideoplayer;
  }

  @Override public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
    return null;
  }

  /**
   * objects[1] is cast to the fullscreen player so its back button can be hidden.
   */
  @Override public void onEnterFullscreen(String url, Object... objects) {
    super.onEnterFullscreen(url, objects);
    ((GSYVideoPlayer) objects[1]).getBackButton().setVisibility(View.GONE);
  }

  private void hideTitleAndBack() {
    mVideoplayer.getTitleTextView().setVisibility(View.GONE);
    mVideoplayer.getBackButton().setVisibility(View.GONE);
  }

  @Override public void clickForFullScreen() {
  }

  @Override public boolean getDetailOrientationRotateAuto() {
    return true;
  }

  /**
   * Portrait orientation is restored first. If the manager uses the back press to leave
   * fullscreen, the activity stays open.
   */
  @Override public void onBackPressed() {
    if (orientationUtils != null) {
      orientationUtils.backToProtVideo();
    }
    if (ExoVideoManager.handleBackFullscreen(this)) {
      return;
    }
    super.onBackPressed();
  }

  /**
   * After checking for a missing adapter or an out-of-range position, reports the finished
   * section's duration and moves on to the next index.
   */
  @Override public void onAutoComplete(String url, Object... objects) {
    super.onAutoComplete(url, objects);
    if (adapter == null)
      return;
    if (adapter.getCount() <= position)
      return;
    if (position < 0)
      return;
    if (adapter.getItem(position) == null)
      return;
    reportProgress(adapter.getItem(position).getDuration1());
    onSystemUiChanged(position + 1);
  }

  /**
   * The player position is in milliseconds, so 95400 is reported as 95.
   */
  @Override public void onClickStop(String url, Object... objects) {
    super.onClickStop(url, objects);
    try {
      int du = (int) (mVideoplayer.getGSYVideoManager().getCurrentPosition() / 1000); //直接以秒为单位
      reportProgress(du);
    } catch (Exception e) {
      com.orhanobut.logger.Logger.e(e.getMessage());
    }
  }

  @Override public void onClickStopFullscreen(String url, Object... objects) {
    super.onClickStopFullscreen(url, objects);
    try {
      int du = (int) (mVideoplayer.getGSYVideoManager().getCurrentPosition() / 1000); //直接以秒为单位
      reportProgress(du);
    } catch (Exception e) {
      com.orhanobut.logger.Logger.e(e.getMessage());
    }
  }
}
