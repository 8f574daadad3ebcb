/*
 * Shows one item's details, loaded by an id taken from the launching intent, and offers payment
 * and sharing for it. handleIntent sets courseId from a URI query parameter or an int extra.
 * initData then requests the details with goods type "2", and showCourse stores the result in
 * course and fills the views, with updatePayButtons choosing which price controls appear. Clicks
 * and event-bus events are wired in updateFloatWindow from initView, and each handler reads the
 * shared course field, which stays null until a load succeeds. A new intent repeats the parse and
 * the request for the new id.
 */
package com.prisarel.LandKing.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.base.IntStore;
import com.prisarel.LandKing.entity.CourseInfoEntity;
import com.prisarel.LandKing.event.EventBase;
import com.prisarel.LandKing.event.OrderEvent;
import com.prisarel.LandKing.event.PayEvent;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.utils.TextSpans;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.ImageLoader;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 测试题
 */

public class CollectionDetailActivity extends BaseActivity {


    /**
     * These views are assigned by CollectionDetailActivity_ViewBinding from the layout and set
     * back to null by its unbind.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_img)
    ImageView mIvImg;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_hot)
    TextView mTvHot;
    @BindView(R.id.tv_header)
    TextView mTvHeader;
    @BindView(R.id.tv_info)
    TextView mTvInfo;
    @BindView(R.id.tv_subscribe)
    TextView mTvSubscribe;
    @BindView(R.id.tv_vipprice)
    TextView mTvVipPrice;
    @BindView(R.id.layout_pay)
    LinearLayout mLayoutPay;
    @BindView(R.id.tv_line1)
    TextView mTvLine1;

    /**
     * Id sent with both the detail request and the share request; -1 when the intent gives no
     * usable id.
     */
    private int courseId;
    /**
     * Null until a detail response arrives, or again after a null response, so every click, event
     * and menu handler checks it first.
     */
    private CourseInfoEntity course;

    @Override
    public int getLayout() {
        return R.layout.activity_collection_detail;
    }

    @Override
    public void initView() {
        // Parses the id and sets a placeholder toolbar title before the subscriptions below are
        // made.
        handleIntent(getIntent());

        updateFloatWindow();
    }


    private void updateFloatWindow() {

        // Both price buttons launch the same payment URI; each click stream is throttled against
        // quick repeat taps and ends when the activity is destroyed.
        RxView.clicks(mTvVipPrice)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Without a valid login the tap only shows the login dialog.
                        if (!AppState.isLoginValid()) {
                            showLoginDialog();
                            return;
                        }
                        if (course != null) {
                            // Fills the "payPlatform" template with id, name, icon, the effective
                            // price, goods type "2" and VIP price; e.g. with the discount flag
                            // set, price 30 and discount price 20, the price argument is 20.
                            CommonUtils.openUri(CollectionDetailActivity.this, Uri.parse(String.format(UrlRouter.getUrl("payPlatform"), course.getId(), course.getName(), course.getIconImg(), course.isIsUsingDiscount() ? course.getDiscountPrice() : course.getPrice(),"2",course.getVipPrice())));
                        }
                    }
                });

        // Also triggered from code through performClick in handlePayEvent, so those calls pass the
        // same login check and throttle.
        RxView.clicks(mTvSubscribe)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if (!AppState.isLoginValid()) {
                            showLoginDialog();
                            return;
                        }
                        if (course != null) {
                            CommonUtils.openUri(CollectionDetailActivity.this, Uri.parse(String.format(UrlRouter.getUrl("payPlatform"), course.getId(), course.getName(), course.getIconImg(), course.isIsUsingDiscount() ? course.getDiscountPrice() : course.getPrice(),"2",course.getVipPrice())));
                        }
                    }
                });


        // Each bus subscription is throttled, keeps only the newest waiting event under LATEST
        // backpressure, ends on destroy and runs its handler on the main thread; errors go to
        // ErrorConsumer.
        EventBus.getInstance().observe(PayEvent.class)
                .compose(ThrottleTransformer.<PayEvent>create())
                .toFlowable(BackpressureStrategy.LATEST)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> handlePayEvent(event), new ErrorConsumer());

        EventBus.getInstance().observe(EventBase.class)
                .compose(ThrottleTransformer.<EventBase>create())
                .toFlowable(BackpressureStrategy.LATEST)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(base -> handleBaseEvent(base), new ErrorConsumer());

        EventBus.getInstance().observe(OrderEvent.class)
                .compose(ThrottleTransformer.<OrderEvent>create())
                .toFlowable(BackpressureStrategy.LATEST)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> handleOrderEvent(event), new ErrorConsumer());
    }

    /**
     * getClass().isAssignableFrom(receiver) holds when the receiver is this activity's class or a
     * subclass of it; only then is the subscribe tap replayed.
     */
    private void handlePayEvent(PayEvent event) throws Exception {
        if (event == null) return;
        if (getClass().isAssignableFrom(event.getReceiver())) {
            mTvSubscribe.performClick();
        }
    }

    /**
     * The event's contents are not read; purchase is checked only when DialogHelper's share target
     * class is this activity's class or a subclass of it.
     */
    private void handleBaseEvent(EventBase event) throws Exception {
        if (getClass().isAssignableFrom(DialogHelper.getShareTargetClass())) {
            checkPurchase();
        }
    }

    private void handleOrderEvent(OrderEvent event) throws Exception {
        // "2" is the same goods type used in the payment URI and the detail request.
        if ("2".equals(event.getGoodsType())) {
            createFloatWindow();
        }
    }

    private void createFloatWindow() {
        // Without loaded details it starts a reload and returns, so this event does not open the
        // next screen.
        if (course == null) {
            refreshFloatWindow();
            return;
        }
        // Opens QuestionCollectionActivity with the item's title and id, then leaves this screen
        // through onBackPressed.
        Intent intent = new Intent(this, QuestionCollectionActivity.class);
        intent.putExtra("title", course.getName());
        intent.putExtra("id", course.getId());
        startActivity(intent);
        onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The reused activity may now be asked for another id, so the id is parsed again before
        // reloading.
        handleIntent(intent);
        initData();
    }

    @Override
    public void initData() {
        refreshFloatWindow();
    }

    private void refreshFloatWindow() {
        // Requests details on the io scheduler, unwraps them with EntityTransformer, and drops the
        // response if the activity stops first, leaving course unchanged.
        ApiClient.getInstance().getService()
                .getDictionaryDetail("2",courseId)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.<CourseInfoEntity>create())
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> onCourseLoaded(entity), new ErrorConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The throwable is passed to onError, which hands it to ErrorConsumer's
                        // own handling.
                        onError((Throwable) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void onCourseLoaded(CourseInfoEntity entity) throws Exception {
        showCourse(entity);
    }

    private void handleIntent(Intent intent) {
        // detect intent data
        Uri uri = intent.getData();
        if (uri != null) {
            // The URI path stores 2 in IntStore before reading the "id" query parameter.
            IntStore.getInstance().setValue(2);
            String theId = uri.getQueryParameter("id");
            // A missing or non-numeric parameter makes parseInt throw, so "?id=42" gives 42 while
            // "?id=abc" or no id gives -1.
            try {
                courseId = Integer.parseInt(theId);
            } catch (Exception e) {
                courseId = -1;
            }
        } else {
            // -1 when the extra is absent.
            courseId = intent.getIntExtra("id", -1);
        }
        // Fixed title until showCourse replaces it with the item's name.
        setToolBar(mToolbar, "测试题详情",false);
    }

    private void showCourse(CourseInfoEntity course) {
        // Stored before the null check, so a null response clears the previous item and the
        // handlers then do nothing.
        this.course = course;
        if (this.course == null) {
            return;
        }
        setToolBar(mToolbar, course.getName(),false);
        updatePayButtons();
        // The score is formatted by CommonUtils.formatDecimal before the label text is added.
        mTvHot.setText(String.format("%s 热度", CommonUtils.formatDecimal(this.course.getScore())));
        ImageLoader.loadPlain(this, mIvImg, this.course.getIconImg());
        mTvTitle.setText(this.course.getName());
        mTvInfo.setText(this.course.getDetail());
        mTvContent.setText(this.course.getDesc());
    }

    /**
     * Hides the whole pay area when the item is bought or its price is exactly 0.0. Otherwise the
     * VIP label is hidden when the effective price already equals the VIP price, or when the VIP
     * price is 0 and AppState.isVip2() is true; it shows fixed text when the VIP price is 0 and
     * isVip2() is false, and the VIP price otherwise. For example, no discount, price 30 and VIP
     * price 20 reach the last branch, which right-aligns the subscribe text beside the label.
     */
    private void updatePayButtons() {

        //bought ?  | free ?
        if (course.isBought() || course.getPrice() == 0.0) {
            mLayoutPay.setVisibility(View.GONE);
        } else {
            mLayoutPay.setVisibility(View.VISIBLE);
            if (course.isIsUsingDiscount() && (course.getDiscountPrice() == course.getVipPrice())) {
                mTvVipPrice.setVisibility(View.GONE);
                mTvLine1.setVisibility(View.GONE);
                mTvSubscribe.setGravity(Gravity.CENTER);
            } else if(!course.isIsUsingDiscount() && (course.getPrice() == course.getVipPrice())) {
                mTvVipPrice.setVisibility(View.GONE);
                mTvLine1.setVisibility(View.GONE);
                mTvSubscribe.setGravity(Gravity.CENTER);
            }else if(!AppState.isVip2() && course.getVipPrice() == 0){
                mTvVipPrice.setVisibility(View.VISIBLE);
                mTvLine1.setVisibility(View.VISIBLE);
                mTvSubscribe.setGravity(Gravity.CENTER);
                mTvVipPrice.setText(TextSpans.vipExclusiveText("免费"));
            } else if(AppState.isVip2() && course.getVipPrice() == 0){
                mTvVipPrice.setVisibility(View.GONE);
                mTvLine1.setVisibility(View.GONE);
                mTvSubscribe.setGravity(Gravity.CENTER);
            } else {
                mTvVipPrice.setVisibility(View.VISIBLE);
                mTvLine1.setVisibility(View.VISIBLE);
                mTvSubscribe.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

                mTvVipPrice.setText(TextSpans.vipExclusiveText(course.getVipPriceCn()));
            }
            // In every visible case the subscribe text is the discount price string when the
            // discount flag is set, otherwise the normal price string.
            mTvSubscribe.setText(String.format("%s",course.isIsUsingDiscount() ? course.getDiscountPriceCn() : course.getPriceCn()));
        }
    }

    private void checkPurchase() {
        // Sends a share request with fixed arguments 9 and false for this id; the response is
        // discarded by ignore and only errors are reported. It is bound to destroy rather than
        // stop, so it may finish while the activity is in the background.
        ApiClient.getInstance().getService()
                .shareContent(9, courseId, false)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CollectionDetailActivity::ignore, new ErrorConsumer());
    }

    /**
     * Ignores the result.
     */
    private static void ignore(Object o) throws Exception {

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            // With no loaded item or an empty share URL only a toast is shown.
            if (course == null || TextUtils.isEmpty(course.getShareUrl())) {
                toast("暂无分享链接哦~");
                return super.onOptionsItemSelected(item);
            }
            // Passes this activity's class as the share target, the class that handleBaseEvent
            // later compares with DialogHelper.getShareTargetClass().
            DialogHelper.showShare(getSupportFragmentManager(),
                    course.getTitle(),
                    course.getDesc(),
                    course.getPosterImg(),
                    course.getShareUrl(), getClass());
        }

        // Every path ends here, so the base class still sees the menu item.
        return super.onOptionsItemSelected(item);
    }


}
