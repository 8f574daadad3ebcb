/*
 * Shows one course's detail screen: a collapsing header, two tabs (introduction and lesson list),
 * and a bottom pay bar. The course id comes from the launching intent, and the course is fetched
 * from the API. The result is pushed into both tab fragments, the header, the pay bar and the
 * subscribe button. The subscribe state is read from the local database and flipped through the
 * API. Click streams and app-wide pay, share and order events are all bound to the DESTROY event.
 * They share the courseInfo, courseId and subscribed fields, so most actions do nothing until a
 * course has loaded.
 */
package com.prisarel.LandKing.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.TabFragmentAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.base.IntStore;
import com.prisarel.LandKing.entity.CourseInfoEntity;
import com.prisarel.LandKing.event.EventBase;
import com.prisarel.LandKing.event.OrderEvent;
import com.prisarel.LandKing.event.PayEvent;
import com.prisarel.LandKing.indicator.MagicIndicator;
import com.prisarel.LandKing.indicator.ViewPagerBinder;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.CommonNavigator;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.PagerIndicator;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.abs.PagerTitleView;
import com.prisarel.LandKing.indicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.prisarel.LandKing.listener.AppBarOffsetListener;
import com.prisarel.LandKing.listener.BasePageChangeListener;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.ui.fragment.CourseIntroductionFragment;
import com.prisarel.LandKing.ui.fragment.CourseListFragment;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DensityUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.StatusBarUtils;
import com.prisarel.LandKing.utils.TextSpans;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.ImageLoader;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.GeneralPurposeEntity;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * CheckResult is suppressed because every Rx subscription here drops its Disposable and relies on
 * bindUntilEvent(DESTROY) to end it.
 */
@SuppressLint("CheckResult")
public class CourseDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

   @BindView(R.id.mToolbar)
   Toolbar mToolbar;
   @BindView(R.id.tv_vipPrice)
   TextView mTvVipPrice;
   @BindView(R.id.img_subscribe)
   ImageView mImgSubscribe;
   @BindView(R.id.tv_subscribe1)
   TextView mTvSubscribe1;
   @BindView(R.id.layout_subscribe)
   LinearLayout mLayoutSubscribe;
   @BindView(R.id.layout_pay)
   LinearLayout mLayoutPay;
   @BindView(R.id.layout_bottom)
   ViewGroup mLayoutBottom;
   @BindView(R.id.tv_hot)
   TextView mTvHot;
   @BindView(R.id.tv_free)
   TextView mTvFree;
   @BindView(R.id.tv_title)
   TextView mTvTitle;
   @BindView(R.id.img_bg)
   ImageView mImgBg;
   @BindView(R.id.app_bar)
   AppBarLayout mAppBar;
   @BindView(R.id.tv_Subscribe)
   TextView mTvSubscribe;
   @BindView(R.id.tv_line1)
   TextView mTvLine1;
   @BindView(R.id.swipe_layout)
   SwipeRefreshLayout mSwipeLayout;
   @BindView(R.id.tab_indicator)
   MagicIndicator mTabIndicator;
   @BindView(R.id.viewPager)
   ViewPager mViewPager;

   /**
    * Holds the introduction fragment at index 0 and the list fragment at index 1; updatePayLayout
    * switches tabs by these indexes.
    */
   private TabFragmentAdapter fragmentAdapter;
   private CourseIntroductionFragment introFragment;
   private CourseListFragment listFragment;
   /**
    * Both stay null until onCreateOptionsMenu runs, so every toolbar and subscribe update checks
    * them first.
    */
   private MenuItem shareItem, collectItem;
   /**
    * Null until the first successful load, and set back to null if a load delivers null; click
    * handlers and the menu check it before use.
    */
   private CourseInfoEntity courseInfo;
   /**
    * Mirrors the subscribe state last drawn by updateSubscribeView, and is sent to toggleCollect
    * as the current state.
    */
   private boolean subscribed;
   /**
    * Set by handleIntent; it is -1 when the intent has no id extra or the "id" query parameter
    * cannot be parsed.
    */
   private int courseId;
   /**
    * Caches the last toolbar alpha so identical offsets skip setBackgroundColor.
    */
   private float toolbarAlpha = 0;

   @Override
   public int getLayout() {
      // Sets the status bar to transparent as a side effect, before the layout id is returned, so
      // the header image can draw under it.
      StatusBarUtils.setStatusBarColor(this,R.color.transparent);
      return R.layout.activity_coursedetail;
   }

   @Override
   protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      handleIntent(intent);
      initData();
   }

   @Override
   public void initView() {
      onSubscribe();
      handleIntent(getIntent());
      setupSwipeAndAppBar();
      refreshFloatWindow();
   }

   /**
    * Binds four clickable views and three EventBus streams, each passed through
    * ThrottleTransformer and ended on DESTROY.
    */
   private void onSubscribe() {
      //收藏按钮
      RxView.clicks(mLayoutSubscribe)
              .compose(bindUntilEvent(ActivityEvent.DESTROY))
              .compose(ThrottleTransformer.create())
              .subscribe(o -> toggleSubscribe(), new ErrorConsumer());
      //VIP价格
      RxView.clicks(mTvVipPrice)
              .compose(bindUntilEvent(ActivityEvent.DESTROY))
              .compose(ThrottleTransformer.create())
              .subscribe(new SimpleObserver<Object>() {
                 @Override
                 public void onNext(Object value) {
                    // A logged-out user gets the login dialog, and nothing is opened.
                    if (!AppState.hasLoginCredentials()) {
                       showLoginDialog();
                    } else {
                       if (courseInfo != null) {
                          // The payPlatform template is filled with six arguments in this order:
                          // id, title, poster, effective price, the literal "1", and VIP price.
                          // The template's placeholders must match that order. For example, with
                          // discount on, the discount price goes in the fourth slot; with it off,
                          // the plain price does.
                          CommonUtils.openUri(CourseDetailActivity.this,Uri.parse
                                  (String.format
                                          (UrlRouter.getUrl("payPlatform"),
                                                  courseInfo.getId(),
                                                  courseInfo.getTitle(),
                                                  courseInfo.getPosterImg(),
                                                  courseInfo.isIsUsingDiscount() ? courseInfo.getDiscountPrice() : courseInfo.getPrice(),
                                                  "1",
                                                  courseInfo.getVipPrice())));
                       }
                    }
                 }
              });
      //订阅
      RxView.clicks(mTvSubscribe)
              .compose(bindUntilEvent(ActivityEvent.DESTROY))
              .compose(ThrottleTransformer.create())
              .subscribe(new SimpleObserver<Object>() {
                 @Override
                 public void onNext(Object value) {
                    // Same login check and pay URL as the VIP price handler, so both views open
                    // the pay platform with identical arguments.
                    if (!AppState.hasLoginCredentials()) {
                       showLoginDialog();
                    } else {
                       if (courseInfo != null) {
                          CommonUtils.openUri(CourseDetailActivity.this,Uri.parse
                                  (String.format
                                          (UrlRouter.getUrl("payPlatform"),
                                                  courseInfo.getId(),
                                                  courseInfo.getTitle(),
                                                  courseInfo.getPosterImg(),
                                                  courseInfo.isIsUsingDiscount() ? courseInfo.getDiscountPrice() : courseInfo.getPrice(),
                                                  "1",
                                                  courseInfo.getVipPrice())));
                       }
                    }
                 }
              });
      //试看按钮
      RxView.clicks(mTvFree)
              .compose(bindUntilEvent(ActivityEvent.DESTROY))
              .compose(ThrottleTransformer.create())
              .subscribe(new SimpleObserver<Object>() {
                 @Override
                 public void onNext(Object value) {
                    // The toast shows when no list fragment exists, nothing is playing, or the
                    // course is not loaded. It also shows when the playing position is negative.
                    if (listFragment != null && listFragment.isPlayingAny()
                            && courseInfo != null) {
                       int position = listFragment.getPlayingPosition();
                       if (position < 0) {
                          toast("该课程没有免费的内容");
                          return;
                       }
                       // Replays the list item at the position reported as playing.
                       onSystemUiChanged(position);
                    } else {
                       toast("该课程没有免费的内容");
                    }
                 }
              });
      //支付事件
      EventBus.getInstance().observe(PayEvent.class)
              .compose(ThrottleTransformer.create())
              .toFlowable(BackpressureStrategy.LATEST)
              .compose(bindUntilEvent(ActivityEvent.DESTROY))
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(this::onPayEvent, new ErrorConsumer());

      EventBus.getInstance().observe(EventBase.class)
              .compose(ThrottleTransformer.create())
              .toFlowable(BackpressureStrategy.LATEST)
              .compose(bindUntilEvent(ActivityEvent.DESTROY))
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(this::onEventBase, new ErrorConsumer());
      //订单事件，刷新页面
      EventBus.getInstance().observe(OrderEvent.class)
              .compose(ThrottleTransformer.create())
              .toFlowable(BackpressureStrategy.LATEST)
              .compose(bindUntilEvent(ActivityEvent.DESTROY))
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(this::onOrderEvent, new ErrorConsumer());
   }

   /**
    * isAssignableFrom is true when the event's receiver class is this class or a subclass of it.
    * performClick then runs the mTvSubscribe click stream, which repeats the login check and opens
    * the pay URL.
    */
   private void onPayEvent(PayEvent event) throws Exception {
      if (event != null
              && this.getClass().isAssignableFrom(event.getReceiver())) {
         mTvSubscribe.performClick();
      }
   }

   private void onEventBase(EventBase base) throws Exception {
      // The event's content is not read. The share request runs only when the class registered by
      // DialogHelper as the share target is this class or a subclass.
      if (this.getClass().isAssignableFrom(DialogHelper.getShareTargetClass())) {
         createFloatWindow();
      }
   }

   private void onOrderEvent(OrderEvent event) throws Exception {
      // Only goods type "1" triggers the collect sync and a full reload; other order events are
      // ignored.
      if ("1".equals(event.getGoodsType())) {
         syncCollect(1);
         onRefresh();
      }
   }

   /**
    * Posts shareContent for the current courseId and discards the reply. Errors go to
    * ErrorConsumer, and nothing changes on screen.
    */
   private void createFloatWindow() {
      ApiClient.getInstance().getService()
              .shareContent(1, courseId, false)
              .subscribeOn(Schedulers.io())
              .compose(EntityTransformer.create())
              .compose(bindUntilEvent(ActivityEvent.DESTROY))
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(CourseDetailActivity::ignoreResult, new ErrorConsumer());
   }

   /**
    * Used as the onNext method reference so the share request has a subscriber that takes no
    * action on success.
    */
   private static void ignoreResult(Object result) throws Exception {
      //do nothing.
   }

   private void onSystemUiChanged(int position) {
      if (listFragment != null) {
         listFragment.playItem(position);
      }
   }

   private void handleIntent(Intent intent) {
      // A deep link supplies the id as a query parameter, and a plain launch supplies it as an int
      // extra.
      Uri data = intent.getData();
      if (data != null) {
         IntStore.getInstance().setValue(2);
         String param = data.getQueryParameter("id");
         try {
            // If param is null and assertions are off, Integer.parseInt(null) throws
            // NumberFormatException. That is caught below and courseId becomes -1, as for "abc".
            assert param != null;
            courseId = Integer.parseInt(param);
         } catch (Exception e) {
            courseId = -1;
         }
      } else {
         Intent parent = intent;
         courseId = parent.getIntExtra("id", -1);
      }
      // Starts with an empty title and the white back arrow, matching the expanded header.
      setToolBar(mToolbar, "", false, R.drawable.ic_arrow_back_white);
   }

   private void refreshFloatWindow() {
      // Builds the two tab fragments and binds them to the pager, despite the method name. The
      // fragment fields set here are what onCourseInfoLoaded, the free button and onResume/onPause
      // use.
      fragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager());
      introFragment = new CourseIntroductionFragment();
      listFragment = new CourseListFragment();
      fragmentAdapter.addFragment(introFragment, getString(R.string.str_courseintroduction));
      fragmentAdapter.addFragment(listFragment, getString(R.string.str_courselist));
      mViewPager.setAdapter(fragmentAdapter);
      // A limit of 2 keeps both pages alive, so setCourseInfo reaches fragments that keep their
      // views while the user switches tabs.
      mViewPager.setOffscreenPageLimit(2);
      setIndicator();
   }

   private void setupSwipeAndAppBar() {
      // Spinner starts 20 px above the top and stops 100 px down, with scaling enabled.
      mSwipeLayout.setOnRefreshListener(this);
      mSwipeLayout.setProgressViewOffset(true, -20, 100);
      mSwipeLayout.setColorSchemeResources(R.color.main_color);
      mAppBar.addOnOffsetChangedListener(new AppBarOffsetListener() {
         @Override
         public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            super.onOffsetChanged(appBarLayout, verticalOffset);
            // Pull-to-refresh is allowed only when the header is fully expanded (offset 0).
            // Otherwise the swipe gesture would compete with collapsing the header.
            if (verticalOffset >= 0) {
               mSwipeLayout.setEnabled(true);
            } else {
               mSwipeLayout.setEnabled(false);
            }
            if (Build.VERSION.SDK_INT >= 21) {
               // Alpha is the fraction of the header scrolled away. For example, offset -150 with
               // a scroll range of 300 gives 0.5, so the toolbar becomes white with alpha 127.
               float alpha = Math.abs(verticalOffset) * 1f / mAppBar
                       .getTotalScrollRange();
               if (toolbarAlpha == alpha) {
                  return;
               }
               toolbarAlpha = alpha;
               mToolbar.setBackgroundColor(
                       Color.argb((int) (toolbarAlpha * 255), 255, 255, 255));
            }
         }

         @Override
         public void onStateChanged(AppBarLayout appBarLayout, State state) {
            super.onStateChanged(appBarLayout, state);
            // The expanded header uses white icons over the image and hides the collect item. The
            // collapsed toolbar switches to dark icons, shows the course title or a fallback, and
            // shows the collect item with the current subscribe icon.
            if (state == State.EXPANDED) {
               mToolbar.setTitle("");
               if (Build.VERSION.SDK_INT >= 21) {
                  mToolbar.setNavigationIcon(
                          getResources().getDrawable(R.drawable.ic_arrow_back_white));
               }
               if (shareItem != null) {
                  shareItem.setIcon(R.mipmap.icon_share_white);
               }
               if (collectItem != null) {
                  collectItem.setVisible(false);
               }
            } else if (state == State.COLLAPSED) {
               if (courseInfo == null) {
                  mToolbar.setTitle("课程详情");
               } else {
                  mToolbar.setTitle(courseInfo.getTitle());
               }
               if (shareItem != null) {
                  shareItem.setIcon(R.mipmap.icon_share_black);
               }
               if (collectItem != null) {
                  collectItem.setIcon(subscribed ? R.mipmap.ic_course_subscribed
                          : R.mipmap.ic_course_subscribe);
                  collectItem.setVisible(true);
               }
               if (Build.VERSION.SDK_INT >= 21) {
                  mToolbar.setNavigationIcon(
                          getResources().getDrawable(R.drawable.ic_arrow_back));
               }
            }
         }
      });
      // Forces the expanded state at start, so the first onStateChanged applies the white-icon
      // look.
      mAppBar.setExpanded(true);
   }

   public void setIndicator() {
      mTabIndicator.setBackgroundColor(Color.WHITE);
      CommonNavigator commonNavigator = new CommonNavigator(this);
      // Adjust mode makes the tab titles share the indicator width evenly instead of scrolling.
      commonNavigator.setAdjustMode(true);
      commonNavigator.setAdapter(new CommonNavigatorAdapter() {
         @Override
         public int getCount() {
            // Tab count follows the adapter, so the indicator shows exactly the fragments added in
            // refreshFloatWindow.
            return fragmentAdapter.getCount();
         }

         @Override
         public PagerTitleView getTitleView(Context context, int index) {
            return CommonUtils
                    .createSecondaryTitleView(context, fragmentAdapter, mViewPager, index);
         }

         @Override
         public PagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = CommonUtils.createThickIndicator(context);
            indicator.setMode(2);
            // Fixes the underline at 40 dp, converted to pixels for the current screen density.
            indicator.setLineWidth(DensityUtils.dp2px(context, 40));
            return indicator;
         }
      });
      mTabIndicator.setNavigator(commonNavigator);
      // Links indicator and pager, so swiping pages moves the underline and tapping a title
      // changes the page.
      ViewPagerBinder.bind(mTabIndicator, mViewPager);
      mViewPager.addOnPageChangeListener(new BasePageChangeListener() {
         @Override
         public void onPageSelected(int position) {
         }
      });
   }

   @Override
   public void initData() {
      // Used by refresh, onNewIntent and order events alike; each call repeats the full course
      // request.
      loadCourseInfo();
   }

   /**
    * Reads the locally stored collected items for biz type 1 and checks whether courseId is among
    * them. Any error, including a bad element type, draws the not-subscribed state.
    */
   private void loadSubscribeStatus() {
      DbService.shareInstance()
              .getCollectDataByBiz(1)
              .compose(bindUntilEvent(ActivityEvent.DESTROY))
              .map(this::isSubscribedIn)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(this::updateSubscribeView, new ErrorConsumer() {
                 @Override
                 public void onError(Throwable e) {
                    super.onError(e);
                    updateSubscribeView(false);
                 }
              });
   }

   /**
    * Linear scan over the list; an empty list returns false. An element that is not a
    * GeneralPurposeEntity throws ClassCastException, which ends in the error path above.
    */
   private Boolean isSubscribedIn(List list) throws Exception {
      for (Object aList : list) {
         GeneralPurposeEntity each = (GeneralPurposeEntity) aList;
         if (each.getTypeId() == courseId) {
            return true;
         }
      }
      return false;
   }

   private void updateSubscribeView(boolean isSubscribed) {
      // The field is written before the views, so toggleSubscribe and the collapsed-toolbar icon
      // read the state just drawn.
      this.subscribed = isSubscribed;
      if (isSubscribed) {
         mLayoutSubscribe.setBackground(getResources().getDrawable(R.drawable
                 .shape_gray35));
         mImgSubscribe.setImageResource(R.mipmap.ic_course_subscribed);
         mTvSubscribe1.setText("已订阅");
         mTvSubscribe1.setTextColor(getResources().getColor(R.color.main_color));
      } else {
         mLayoutSubscribe.setBackground(getResources().getDrawable(R.drawable
                 .shape_gray34));
         mImgSubscribe.setImageResource(R.mipmap.ic_course_subscribe);
         mTvSubscribe1.setText("订阅");
         mTvSubscribe1.setTextColor(getResources().getColor(R.color.color_eda800));
      }
      // The toolbar collect icon is kept in step only if the menu already exists; otherwise
      // onStateChanged sets it later from the subscribed field.
      if (collectItem != null) {
         collectItem.setIcon(
                 !isSubscribed ? R.mipmap.ic_course_subscribe : R.mipmap
                         .ic_course_subscribed);
      }
   }

   private void loadCourseInfo() {
      // This request is bound to DESTROY, so a load started while the activity is stopped is
      // still delivered.
      ApiClient.getInstance().getService()
              .getCourseDetails("2", courseId)
              .subscribeOn(Schedulers.io())
              .compose(EntityTransformer.create())
              .compose(bindUntilEvent(ActivityEvent.DESTROY))
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(this::onCourseInfoLoaded, new ErrorConsumer() {
                 @Override
                 public void onError(Throwable e) {
                    super.onError(e);
                    // Stops the spinner on failure, so a failed pull-to-refresh does not spin
                    // forever.
                    if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
                       mSwipeLayout.setRefreshing(false);
                    }
                 }
              });
   }

   private void onCourseInfoLoaded(CourseInfoEntity courseInfo) {
      // The spinner is cleared before the null check, so even a null result ends the refresh.
      if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
         mSwipeLayout.setRefreshing(false);
      }
      this.courseInfo = courseInfo;
      if (this.courseInfo == null) {
         return;
      }
      // Subscribe state is checked only after a non-null course arrives, because the collect
      // toggle needs courseInfo.
      loadSubscribeStatus();
      // Audio lessons win: audioNum 2 gives "试听". With audioNum 0 and videoNum 3 the label is
      // "试看"; the last branch is reached only when videoNum is negative.
      updateLabel(courseInfo.getAudioNum() > 0 ? "试听"
              : courseInfo.getVideoNum() >= 0 ? "试看" : "试听");
      setToolBar(mToolbar, "", false, R.drawable.ic_arrow_back_white);
      if (introFragment != null) {
         introFragment.setCourseInfo(courseInfo);
      }
      if (listFragment != null) {
         listFragment.setCourseInfo(courseInfo);
      }
      updatePayLayout();
      ImageLoader.loadCropped(this, mImgBg, this.courseInfo.getTeacherImg());
      mTvTitle.setText(this.courseInfo.getTitle());
      mTvHot.setText(String.format("%s 热度", CommonUtils
              .formatDecimal(this.courseInfo.getScore())));
      mTvTitle.setText(this.courseInfo.getTitle());
   }

   /**
    * Guards against the bound view being gone, for example if this runs after the views are
    * released.
    */
   public void updateLabel(String value) {
      if (mTvFree == null) {
         return;
      }
      mTvFree.setText(value);
   }

   @SuppressLint("RtlHardcoded")
   private void updatePayLayout() {
      if (!AppState.isVip2() || !(courseInfo.getVipDiscountRatio() <= 0)
              || !(courseInfo.getVipPrice() <= 0)) {
         // A bought or zero-priced course needs no pay bar. The pager opens on the lesson list
         // (index 1), and the bottom padding is removed.
         if (courseInfo.isBought() || courseInfo.getPrice() == 0) {
            mLayoutBottom.setPadding(0, 0, 0, 0);
            mLayoutPay.setVisibility(View.GONE);
            mViewPager.setCurrentItem(1);
         } else {
            // The 50 dp bottom padding leaves room for the visible pay bar under the pager
            // content.
            mLayoutBottom.setPadding(0, 0, 0, DensityUtils.dp2px(this, 50));
            mLayoutPay.setVisibility(View.VISIBLE);
            // When the effective price already equals the VIP price, the VIP label and divider are
            // hidden and the buy button is centred.
            if (courseInfo.isIsUsingDiscount() && courseInfo.getDiscountPrice() == courseInfo.getVipPrice()) {
               mTvVipPrice.setVisibility(View.GONE);
               mTvLine1.setVisibility(View.GONE);
               mTvSubscribe.setGravity(Gravity.CENTER);
            } else if (!courseInfo.isIsUsingDiscount() && courseInfo.getPrice() == courseInfo
                    .getVipPrice()) {
               mTvVipPrice.setVisibility(View.GONE);
               mTvLine1.setVisibility(View.GONE);
               mTvSubscribe.setGravity(Gravity.CENTER);
            } else if (!AppState.isVip2() && courseInfo.getVipPrice() == 0) {
               mTvVipPrice.setVisibility(View.VISIBLE);
               mTvLine1.setVisibility(View.VISIBLE);
               mTvSubscribe.setGravity(Gravity.CENTER);
               mTvVipPrice.setText(TextSpans.vipExclusiveText("免费"));
            } else if (AppState.isVip2() && courseInfo.getVipPrice() == 0) {
               mTvVipPrice.setVisibility(View.GONE);
               mTvLine1.setVisibility(View.GONE);
               mTvSubscribe.setGravity(Gravity.CENTER);
            } else {
               mTvVipPrice.setVisibility(View.VISIBLE);
               mTvLine1.setVisibility(View.VISIBLE);
               mTvSubscribe.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
               mTvVipPrice.setText(TextSpans.vipExclusiveText(courseInfo.getVipPriceCn()));
            }
            // The buy button shows the discounted price text when a discount is active, else the
            // normal price text.
            mTvSubscribe.setText(String.format("%s"
                    , courseInfo.isIsUsingDiscount() ? courseInfo
                    .getDiscountPriceCn() : courseInfo.getPriceCn()));
            // Unpaid courses open on the introduction tab (index 0).
            mViewPager.setCurrentItem(0);
         }
      } else {
         mLayoutBottom.setPadding(0, 0, 0, 0);
         mLayoutPay.setVisibility(View.GONE);
         mViewPager.setCurrentItem(1);
      }
   }

   /**
    * Exposes the pay bar view to other code.
    */
   public LinearLayout getLayoutPay() {
      return mLayoutPay;
   }

   @Override
   public void onRefresh() {
      initData();
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      // Initial icons match the expanded header: white share icon, collect item hidden until the
      // header collapses.
      getMenuInflater().inflate(R.menu.share, menu);
      shareItem = menu.findItem(R.id.action_share);
      collectItem = menu.findItem(R.id.action_collect);
      if (shareItem != null) {
         shareItem.setIcon(R.mipmap.icon_share_white);
      }
      if (collectItem != null) {
         collectItem.setVisible(false);
      }
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      int id = item.getItemId();
      if (id == R.id.action_collect) {
         toggleSubscribe();
      } else if (id == R.id.action_share) {
         // Sharing needs a loaded course with a non-empty share URL; otherwise a toast is shown.
         // Both item ids still fall through to super.
         if (courseInfo != null
                 && !TextUtils.isEmpty(courseInfo.getShareUrl())) {
            DialogHelper.showShare(getSupportFragmentManager(), this.courseInfo
                    .getTitle(), this.courseInfo.getDesc(),
                    this.courseInfo.getPosterImg(), this.courseInfo.getShareUrl(),
                    this.getClass(), false, false, true);
         } else {
            toast("暂无分享链接哦~");
         }
      }
      return super.onOptionsItemSelected(item);
   }

   /**
    * Login is checked before courseInfo, so a logged-out user always sees the login dialog, even
    * while the course is loading.
    */
   private void toggleSubscribe() {
      if (!AppState.hasLoginCredentials()) {
         showLoginDialog();
         return;
      }
      if (courseInfo == null) {
         return;
      }
      ApiClient.getInstance().getService()
              .toggleCollect(subscribed, courseId, 1)
              .subscribeOn(Schedulers.io())
              .compose(EntityTransformer.create())
              .compose(bindUntilEvent(ActivityEvent.DESTROY))
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(this::onToggleResult, new ErrorConsumer() {
                 @Override
                 public void onError(Throwable e) {
                    super.onError(e);
                    toast("订阅出错");
                 }
              });
   }

   private void onToggleResult(Object result) throws Exception {
      if (result != null) {
         // The toast text is picked from the state before flipping: if it was subscribed, the
         // toast reports a cancel. Then the view flips and the collect sync runs with 1.
         toast(subscribed ? "取消成功" : "订阅成功");
         updateSubscribeView(!subscribed);
         syncCollect(1);
      }
   }

   @Override
   protected void onResume() {
      super.onResume();
      // The list fragment reloads its course each time the screen comes back to the foreground.
      if (listFragment != null) {
         listFragment.reloadCourse();
      }
   }

   @Override
   protected void onPause() {
      super.onPause();
      // Resets the list fragment's refresh time whenever the screen leaves the foreground.
      if (listFragment != null) {
         listFragment.resetRefreshTime();
      }
   }
}
