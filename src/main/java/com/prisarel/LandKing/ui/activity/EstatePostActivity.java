/*
 * Displays one estate news item handed over in the launching intent and reports a share of it to
 * the server. getLayout reads the item into news, and initData writes its label, time string,
 * title and content into four text views or leaves the screen. recordShare sends the item's id in
 * a share request whose result is ignored.
 */
package com.prisarel.LandKing.ui.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.prisarel.LandKing.R;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.entity.EstateNewsEntity;
import com.prisarel.LandKing.api.ApiClient;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class EstatePostActivity extends BasePostActivity {

    @BindView(R.id.tv_day)
    TextView mTvDay;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_answer)
    TextView mTvAnswer;

    private EstateNewsEntity.RowsBean news;

    @Override
    public int getLayout() {
        // news is null when the intent has no "data" extra. initData handles that case;
        // recordShare assumes news is set.
        news = (EstateNewsEntity.RowsBean) getIntent().getSerializableExtra("data");
        return R.layout.activity_estate_post;
    }

    @Override
    public void initView() {
        bindEvents();
    }

    @Override
    public void initData() {
        // With no item there is nothing to show, so the screen toasts, backs out and returns
        // before any setText call would dereference null.
        if(news==null){
            toast("分享内容为空");
            onBackPressed();
            return;
        }
        mTvDay.setText(news.getPublictimeLabel());
        mTvTime.setText(news.getPublictimeStr());
        mTvTitle.setText(news.getTitle());
        mTvAnswer.setText(news.getContent());
    }

    @Override
    protected void recordShare() {
        // The request runs on the io scheduler and is unwrapped by EntityTransformer. It is
        // dropped when the activity reaches DESTROY and delivers on the main thread, and failures
        // go to ErrorConsumer.
        ApiClient.getInstance()
                .getService()
                .shareContent(12,news.getId(),false)
                .subscribeOn(Schedulers.io())
                .compose(EntityTransformer.create())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EstatePostActivity::consume, new ErrorConsumer());
    }

    private static void consume(Object data) throws Exception {

    }
}
