/*
 * Feedback screen: the user types a comment and an optional contact, and a send icon in the
 * toolbar menu submits both to the server. Four text views show contact labels whose values are
 * coloured and copied to the clipboard on tap. initData creates the send icon and only then calls
 * initListeners, which subscribes to it, while onCreateOptionsMenu attaches that same view to the
 * menu. Every subscription is tied to the activity's DESTROY event, and submission shows a loading
 * dialog that both the success and error paths dismiss.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.TextViewRx;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.TextInputLimiter;
import com.prisarel.LandKing.utils.DensityUtils;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.glidemodel.base.AppState;
import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar       mToolbar;
    @BindView(R.id.et_input)
    EditText      mEtInput;
    @BindView(R.id.et_contact)
    EditText      mEtContact;
    @BindView(R.id.tv_email)
    TextView      mTvEmail;
    @BindView(R.id.tv_contact_email)
    TextView      mTvContactEmail;
    @BindView(R.id.tv_service_name)
    TextView      mTvServiceName;
    @BindView(R.id.tv_subscribe)
    TextView      mTvSubscribe;
    /**
     * Built in code rather than bound from the layout. It stays null until initData runs and is
     * placed into the menu's action view by onCreateOptionsMenu.
     */
    private ImageView sendButton;

    @Override
    public int getLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        setToolBar(mToolbar,"热心吐槽",false);


        // The span begins at index 5 because the label is five characters up to and including the
        // full-width colon, so only the value after it is coloured; the other three views use 6, 6
        // and 7 for their labels.
        SpannableString s1 = new SpannableString("联系邮箱：contact@company.example");
        s1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), 5, s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvContactEmail.setText(s1);

        SpannableString s2 = new SpannableString("微信服务号：demo-service");
        s2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), 6, s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvServiceName.setText(s2);

        SpannableString s3 = new SpannableString("微信订阅号：demo-news");
        s3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), 6, s3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvSubscribe.setText(s3);

        SpannableString s4 = new SpannableString("产品经理邮箱：manager@company.example");
        s4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), 7, s4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvEmail.setText(s4);


    }



    /**
     * Must run after sendButton exists, since RxView.clicks(sendButton) and updateSendIcon both
     * use it.
     */
    private void initListeners() {
        // Text changes of the input pass through TextInputLimiter with a limit of 150 and then
        // switch the send icon: ic_send for empty text, ic_send1 otherwise.
        TextViewRx.textChanges(mEtInput)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(TextInputLimiter.withMaxLength(150))
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object o) {
                        updateSendIcon((String) o);
                    }
                    public void updateSendIcon(String text) {
                        if (TextUtils.isEmpty(text)) {
                            sendButton.setImageResource(R.drawable.ic_send);
                        } else {
                            sendButton.setImageResource(R.drawable.ic_send1);
                        }
                    }
                });
                // Each of the four contact views copies the plain value, without its label, to the
                // clipboard and confirms with a toast; clicks go through ThrottleTransformer
                // first.
                RxView.clicks(mTvEmail)
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .compose(ThrottleTransformer.create())
                        .subscribe(new SimpleObserver<Object>() {
                            @Override
                            public void onNext(Object o) {
                                CommonUtils.copyToClipboard(FeedBackActivity.this,"manager@company.example");
                                toast("已复制");
                            }
                        });
        RxView.clicks(mTvContactEmail)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        CommonUtils.copyToClipboard(FeedBackActivity.this,"contact@company.example");
                        toast("已复制");
                    }
                });
        RxView.clicks(mTvServiceName)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        CommonUtils.copyToClipboard(FeedBackActivity.this,"demo-service");
                        toast("已复制");
                    }
                });
        RxView.clicks(mTvSubscribe)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        CommonUtils.copyToClipboard(FeedBackActivity.this,"demo-news");
                        toast("已复制");
                    }
                });


        //提交
        RxView.clicks(sendButton)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        //判断是否登陆
                if(AppState.hasLoginCredentials()) {
                    // Only an empty string is refused here; text made only of spaces passes
                    // TextUtils.isEmpty and is submitted.
                    String content = mEtInput.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        toast("请输入意见反馈");
                        return;
                    }
                    submitFeedback(content);
                }else {
                    //弹出登陆框
                    showLoginDialog();
                }
            }
        });

    }

    /**
     * Sends the feedback text together with the current contact field. The loading dialog shown
     * first stays up until onSubmitResult or the error handler dismisses it.
     */
    private void submitFeedback(String content) {
        DialogHelper.showLoading(getSupportFragmentManager(), true, "正在提交，请稍等...");
        ApiClient.getInstance()
                .getService()
                .submitSuggestion(content,mEtContact.getText().toString())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSubmitResult,new ErrorConsumer(){
                    // accept forwards to onError, so the override below runs for every failure. It
                    // keeps the base handling via super.onError, then dismisses the dialog and
                    // shows a failure toast.
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DialogHelper.dismissLoading();
                        toast("提交失败");
            }
        });
    }

    /**
     * Dismisses the loading dialog in every case. Only a non-null result shows the success toast
     * and closes the screen; a null result leaves the user on the form.
     */
    private void onSubmitResult(Object data) throws Exception{
        DialogHelper.dismissLoading();
        if(data!=null){
            toast("提交成功");
            finish();
        }
    }

    @Override
    public void initData() {

        // Created before initListeners, which subscribes to its clicks; it starts with the
        // ic_send1 image.
        sendButton = new ImageView(this);
        sendButton.setImageResource(R.drawable.ic_send1);
        initListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.send, menu);
        FrameLayout frameLayout = (FrameLayout) menu.findItem(R.id.action_send).getActionView();
        // The null check skips attaching when initData has not yet created the button. The parent
        // check stops a re-inflated menu from adding a view that already has a parent, which
        // addView rejects.
        if (sendButton != null && sendButton.getParent() == null) {
            frameLayout.addView(sendButton);
            // After addView into a FrameLayout the button carries FrameLayout.LayoutParams, so the
            // cast holds; the 10 dp right margin is converted to pixels for this screen.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sendButton.getLayoutParams();
            params.setMargins(0, 0, DensityUtils.dp2px(this, 10.0F), 0);
        }
        return true;
    }

}
