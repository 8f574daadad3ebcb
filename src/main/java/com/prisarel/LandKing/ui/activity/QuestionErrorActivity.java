/*
 * Shows one question, passed in as the serializable "data" extra, and lets the user report what is
 * wrong with it. The question's answer options appear on up to four buttons, each coloured by
 * whether that option is correct. The user then ticks error categories in a list and submits them.
 * initView relies on getLayout having already stored the question in recordNews, and initData
 * creates the category adapter that submitError later reads. Pressing confirm runs submitError,
 * which checks the selection, shows a loading dialog and posts the question id with the chosen
 * types. onSubmitted or the error consumer then closes that dialog.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.adapter.QuestionErrorAdapter;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.BaseActivity;
import com.prisarel.LandKing.entity.RecordNewsEntity;
import com.prisarel.LandKing.event.QuestionErrorEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.SimpleObserver;
import com.prisarel.LandKing.rx.ThrottleTransformer;
import com.prisarel.LandKing.utils.DialogHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;

public class QuestionErrorActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.btn_one)
    Button mBtnOne;
    @BindView(R.id.btn_two)
    Button mBtnTwo;
    @BindView(R.id.btn_three)
    Button mBtnThree;
    @BindView(R.id.btn_four)
    Button mBtnFour;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    /**
     * Holds the four fixed error categories and their selected flags. It is created in initData,
     * so submitError works only after initData has run.
     */
    private QuestionErrorAdapter errorAdapter;//错误列表
/**
 * Question being reported; when it is null, initView leaves the screen before anything reads it.
 */
private RecordNewsEntity recordNews;

    @Override
    public int getLayout() {
         // Read while the layout id is requested so the question is already set when initView
         // fills the views.
         recordNews = (RecordNewsEntity) getIntent().getSerializableExtra("data");
        return R.layout.activity_question_error;
    }

    @Override
    public void initView() {
        setToolBar(mToolbar, "题目报错", false);

        // No question was passed: show a notice, navigate back, and return so no later line
        // dereferences the null entity.
        if (recordNews==null) {
            toast("暂无题目报错数据");
            onBackPressed();
            return;
        }
        mTvType.setText(recordNews.getTypeName());
        mTvContent.setText(recordNews.getTitle());
        // The option count picks how many of the four fixed buttons are filled and shown. For
        // example, size 3 fills buttons one to three and hides button four. A count outside 0 to 4
        // matches no case and leaves the buttons as the layout set them.
        switch (recordNews.getOpts().size()) {
            case 0:
                mBtnOne.setVisibility(View.GONE);
                mBtnTwo.setVisibility(View.GONE);
                mBtnThree.setVisibility(View.GONE);
                mBtnFour.setVisibility(View.GONE);
                break;
            case 1:
                setOptionStyle(recordNews.getOpts().get( 0), mBtnOne);
                mBtnOne.setText(recordNews.getOpts().get(0).getQues());
                mBtnOne.setVisibility(View.VISIBLE);
                mBtnTwo.setVisibility(View.GONE);
                mBtnThree.setVisibility(View.GONE);
                mBtnFour.setVisibility(View.GONE);
                break;
            case 2:
                setOptionStyle(recordNews.getOpts().get( 0), mBtnOne);
                setOptionStyle(recordNews.getOpts().get( 1), mBtnTwo);
                mBtnOne.setText(recordNews.getOpts().get(0).getQues());
                mBtnTwo.setText(recordNews.getOpts().get(1).getQues());
                mBtnOne.setVisibility(View.VISIBLE);
                mBtnTwo.setVisibility(View.VISIBLE);
                mBtnThree.setVisibility(View.GONE);
                mBtnFour.setVisibility(View.GONE);
                break;
            case 3:
                setOptionStyle(recordNews.getOpts().get( 0), mBtnOne);
                setOptionStyle(recordNews.getOpts().get( 1), mBtnTwo);
                setOptionStyle(recordNews.getOpts().get( 2), mBtnThree);
                mBtnOne.setText(recordNews.getOpts().get(0).getQues());
                mBtnTwo.setText(recordNews.getOpts().get(1).getQues());
                mBtnThree.setText(recordNews.getOpts().get(2).getQues());
                mBtnOne.setVisibility(View.VISIBLE);
                mBtnTwo.setVisibility(View.VISIBLE);
                mBtnThree.setVisibility(View.VISIBLE);
                mBtnFour.setVisibility(View.GONE);
                break;
            case 4:
                setOptionStyle(recordNews.getOpts().get( 0), mBtnOne);
                setOptionStyle(recordNews.getOpts().get( 1), mBtnTwo);
                setOptionStyle(recordNews.getOpts().get( 2), mBtnThree);
                setOptionStyle(recordNews.getOpts().get( 3), mBtnFour);
                mBtnOne.setText(recordNews.getOpts().get(0).getQues());
                mBtnTwo.setText(recordNews.getOpts().get(1).getQues());
                mBtnThree.setText(recordNews.getOpts().get(2).getQues());
                mBtnFour.setText(recordNews.getOpts().get(3).getQues());
                mBtnOne.setVisibility(View.VISIBLE);
                mBtnTwo.setVisibility(View.VISIBLE);
                mBtnThree.setVisibility(View.VISIBLE);
                mBtnFour.setVisibility(View.VISIBLE);
                break;
        }
        // The option buttons here only display the question, so taps on them are disabled.
        mBtnOne.setClickable(false);
        mBtnTwo.setClickable(false);
        mBtnThree.setClickable(false);
        mBtnFour.setClickable(false);

        // Confirm taps pass through ThrottleTransformer and are disposed at DESTROY, so rapid taps
        // do not send duplicate reports.
        RxView.clicks(mBtnConfirm)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThrottleTransformer.create())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        submitError();
                    }
                });

    }

    /**
     * 提交错误信息到服务器
     */
    private void submitError() {
        // At least one category must be ticked; otherwise the user gets a prompt and no request is
        // made.
        if (!errorAdapter.hasSelected()) {
            toast("请选择报错类型");
            return;
        }
        DialogHelper.showLoading(getSupportFragmentManager(), false, "正在提交，请稍后...");
        // The request runs on the io scheduler and EntityTransformer unwraps the response. The
        // result arrives on the main thread, bound to the activity lifetime. Success and error
        // both close the loading dialog opened above.
        ApiClient.getInstance()
                .        getService()
                .reportQuestionError(recordNews.getId(), errorAdapter.getSelectedTypes())
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSubmitted, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        DialogHelper.dismissLoading();
                        toast("提交失败");
                    }
                });
    }

    /**
     * The screen closes only for a non-null result; a null result just closes the dialog and keeps
     * the form open.
     */
    private void onSubmitted(Object result) throws Exception {
        DialogHelper.dismissLoading();
        if (result != null) {
            toast("提交成功");
            finish();
        }
    }

    /**
     * getIsright() == 1 marks the correct option and gets the select_bg_four2 background; any
     * other value gets select_bg_three.
     */
    private void setOptionStyle(RecordNewsEntity.OptsBean option, Button button) {
        if (option.getIsright() == 1) {
            button.setBackgroundResource(R.drawable.select_bg_four2);
        } else {
            button.setBackgroundResource(R.drawable.select_bg_three);
        }
    }

    @Override
    public void initData() {

        errorAdapter = new QuestionErrorAdapter(this);
        mRecyclerView.setAdapter(errorAdapter);

        // The etype values 1 to 4 are the category codes sent with the report; every category
        // starts unselected.
        errorAdapter.addAll(Arrays.asList(
                QuestionErrorEntity.builder().etype(1).select(false).title("题干错误").build(),
                QuestionErrorEntity.builder().etype(2).select(false).title("答案错误").build(),
                QuestionErrorEntity.builder().etype(3).select(false).title("解析错误").build(),
                QuestionErrorEntity.builder().etype(4).select(false).title("其他错误").build()));

        errorAdapter.setOnItemClickListener(this::toggleErrorType);

    }

    /**
     * Flips the tapped category's flag in place and redraws only that row; hasSelected and
     * getSelectedTypes read these flags at submit time.
     */
    private void toggleErrorType(int position) {
        QuestionErrorEntity errorType = errorAdapter.getItem(position);
        errorType.setSelect(!errorType.isSelect());
        errorAdapter.notifyItemChanged(position);
    }
}
