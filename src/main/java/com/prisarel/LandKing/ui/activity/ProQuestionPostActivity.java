/*
 * Shows a share card for a recommended answer. The question title, type and answer come from the
 * launching intent, and the card header shows the signed-in user or placeholders. recordShare
 * notifies RecommendationDetailActivity through the EventBus and reports the share to the API,
 * ignoring the result.
 */
package com.prisarel.LandKing.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.event.EventBase;
import com.prisarel.LandKing.entity.ArticleCommentEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ProQuestionPostActivity extends BasePostActivity {
	/**
	 * These intent extras are filled in getLayout. articleComment must be non-null for initData
	 * and recordShare.
	 */
	private String title;
	private String questionType;
	private ArticleCommentEntity articleComment;
	@BindView(R.id.img_header)
    ImageView mImgHeader;
    @BindView(R.id.tv_zhuanlan)
    TextView mTvZhuanlan;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.layout_answer_name)
    LinearLayout mLayoutAnswerName;
    @BindView(R.id.avatar)
    ImageView mAvatar;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.layout_user)
    LinearLayout mLayoutUser;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_answer)
    TextView mTvAnswer;
    @Override
	public int getLayout() {
        // Extras are read here as a side effect of supplying the layout.
        title = getIntent().getStringExtra("title");
        questionType = getIntent().getStringExtra("type");
        articleComment = (ArticleCommentEntity) getIntent().getSerializableExtra("data");
		return R.layout.activity_proquestion_post;
	}

	@Override
	public void initView() {
		bindEvents();

	}

	@Override
	public void initData() {
		// Without the answer there is nothing to show, so the screen closes.
		if (articleComment == null) {
			onBackPressed();
			return;
		}
        // An anonymous flag of 0 shows the answerer's name and avatar. Any other value hides both
        // behind the anonymous label and the default header image.
        if (articleComment.getIsAnonymous() == 0) {
            mTvNickname.setText(articleComment.getNickName());
            ImageLoader.loadGif(this, mAvatar, articleComment.getAvatar());
        } else {
            mTvNickname.setText("匿名回答");
            ImageLoader.loadGifResource(this, mAvatar, R.mipmap.ic_defaultheader);
        }

        mTvType.setText(String.format("向你推荐了 [%s] 精彩问答", questionType));
		mTvTitle.setText(title);
        mTvAnswer.setText(articleComment.getContent());
        // The header describes the signed-in user. With no user it falls back to the default
        // avatar and placeholder texts.
        if (AppState.getUserInfo() != null) {
            ImageLoader.loadGif(this, mImgHeader, AppState.getUserInfo().getAvatar());
            mTvName.setText(AppState.getUserInfo().getNickName());
            mTvZhuanlan.setText(AppState.getUserInfo().getLevelCn());
        } else {
            ImageLoader.loadGifResource(this, mImgHeader, R.mipmap.ic_defaultheader);
            mTvName.setText("匿名用户");
            mTvZhuanlan.setText("暂无段位");
        }

	}

	@Override
	protected void recordShare() {
        // The event goes out before the API call, so RecommendationDetailActivity is notified even
        // if the share request fails.
        EventBus.getInstance().post(EventBase.builder().receiver(RecommendationDetailActivity.class).build());
        // Relies on articleComment being set; initData closes the screen when it is null.
        ApiClient.getInstance().getService().shareContent(
                8,
                articleComment.getId(),
                true
        )
        .subscribeOn(Schedulers.io())
        .compose(EntityTransformer.create())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(ProQuestionPostActivity::onRecommendSuccess, new ErrorConsumer() {
            @Override
            public void handleError(Throwable error) {
                super.handleError(error);
            }
        });
    }

    /**
     * Success needs no handling. Errors go through ErrorConsumer's default handling.
     */
    private static void onRecommendSuccess(Object answerEntityBaseEntity) throws Exception {
    }
}
