/*
 * Shows one industry-chain demand post that was opened from a URI whose query carries the post
 * "id" and the poster's "userid". handleIntent reads those ids in initView and again in
 * onNewIntent, and initData then starts two independent requests. One loads the poster's profile
 * into the header; the other loads the post itself and fills in the region, quantity and deadline
 * lines, coloring each label apart from its value. The loading dialog waits only on the post
 * request. A failed or empty post closes the screen, while a failed profile falls back to
 * anonymous placeholders. recordShare reports a share of this post and discards the response.
 */
package com.prisarel.LandKing.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.IntStore;
import com.prisarel.LandKing.entity.IndustryChainListEntity;
import com.prisarel.LandKing.entity.OtherUserInfoEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.rx.EntityTransformer;
import com.prisarel.LandKing.utils.DateUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.glidemodel.base.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class IndustryChainsPostActivity extends BasePostActivity {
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
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_quality)
    TextView mTvQuality;
    @BindView(R.id.tv_expiretime)
    TextView mTvExpiretime;
    /**
     * Kept after onPostLoaded; a null post ends the screen instead of being bound.
     */
    private IndustryChainListEntity post;
    private String postId;
    private String userId;

    @Override
    protected void recordShare() {
        // The response body is discarded through ignore, and failures get only ErrorConsumer's
        // default handling.
        ApiClient.getInstance().getService().shareContentById(7, postId, false).subscribeOn(Schedulers.io()).compose(EntityTransformer.create()).compose(bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            ignore(o);
        }, new ErrorConsumer() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void initView() {
        // postId and userId are set here, and the requests in initData and loadUserInfo
        // depend on them.
        handleIntent(getIntent());
        bindEvents();
    }

    private void handleIntent(Intent intent) {
        Uri uri = intent.getData();
        // Without a URI, postId and userId keep their earlier values, which are null on a first
        // launch.
        if (uri != null) {
            IntStore.getInstance().setValue(2);
            postId = uri.getQueryParameter("id");
            userId = uri.getQueryParameter("userid");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        // Reloads both the post and the profile for the ids carried by the new intent.
        initData();
    }

    @Override
    public void initData() {
        // Dismissed in onPostLoaded or in the error path below; the profile request never touches
        // it.
        DialogHelper.showLoading(getSupportFragmentManager(), false, "正在获取数据...");
        loadUserInfo();
        ApiClient.getInstance().getService().getIndustryChain(postId).subscribeOn(Schedulers.io()).compose(EntityTransformer.create()).compose(bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(entity -> {
            onPostLoaded(entity);
        }, new ErrorConsumer() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                DialogHelper.dismissLoading();
                IndustryChainsPostActivity.this.toast("获取修改数据失败");
                // A failed post request closes the screen after the toast.
                IndustryChainsPostActivity.this.finish();
            }
        });
    }

    private void onPostLoaded(IndustryChainListEntity post) {
        DialogHelper.dismissLoading();
        this.post = post;
        if (this.post != null) {
            bindPost(this.post);
        } else {
            this.finish();
        }
    }

    private void bindPost(@NonNull IndustryChainListEntity post) {
        // An empty province gives the city, or "未知" when the city is empty too. A province
        // containing "市" is used as is, and otherwise the city is used. Then "省" and "市" are
        // removed. Examples: "北京市" gives "北京", and province "广东省" with city "广州市" gives "广州".
        String district = (TextUtils.isEmpty(post.getProvinceCn()) ? (TextUtils.isEmpty(post.getCityCn()) ? "未知" : post.getCityCn()) : post.getProvinceCn().contains("市") ? post.getProvinceCn() : post.getCityCn()).replace("省", "").replace("市", "");
        mTvType.setText(String.format("向你推荐了在%s的[%s]", district, post.getCategoryCn()));
        String text = String.format("数量：%s", post.getQuantity());
        SpannableString quantitySpan = new SpannableString(text);
        // The value starts just after the full-width colon. For "数量：5" that colon sits at index 2,
        // so the label span covers [0,3) and the value span covers [3,4).
        int position = text.indexOf("：") + 1;
        quantitySpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color21)), 0, position, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        quantitySpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color18)), position, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvQuality.setText(quantitySpan);
        mTvContent.setTextColor(getResources().getColor(R.color.text_color18));
        mTvContent.setText(post.getTitle());
        // The deadline is reformatted from "yyyy-MM-dd HH:mm:ss" to its date part alone, and then
        // split into label and value spans in the same way as the quantity line.
        text = String.format("截止时间：%s", DateUtils.reformatDate(post.getExpireTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        SpannableString expiretimeSpan = new SpannableString(text);
        position = text.indexOf("：") + 1;
        expiretimeSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color21)), 0, position, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        expiretimeSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color18)), position, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvExpiretime.setText(expiretimeSpan);
        mTvNickname.setText(post.getUserNickname());
        ImageLoader.loadGif(this, mAvatar, post.getAvatar());
    }

    private void loadUserInfo() {
        // With no userId the placeholders are set directly and no request is made; the error
        // callback below sets the same placeholders.
        if (TextUtils.isEmpty(userId)) {
            mTvName.setText("匿名用户");
            ImageLoader.loadGifResource(this, mImgHeader, R.mipmap.ic_defaultheader);
            mTvZhuanlan.setText("暂无段位");
        } else {
            ApiClient.getInstance().getService().getUserInfo(userId).subscribeOn(Schedulers.io()).compose(EntityTransformer.create()).compose(bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(entity -> {
                bindUser(entity);
            }, new ErrorConsumer() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    mTvName.setText("匿名用户");
                    ImageLoader.loadGifResource(IndustryChainsPostActivity.this, mImgHeader, R.mipmap.ic_defaultheader);
                    mTvZhuanlan.setText("暂无段位");
                }
            });
        }
    }

    private void bindUser(OtherUserInfoEntity user) {
        // A null profile leaves the header exactly as it was.
        if (user != null) {
            mTvName.setText(user.getNickName());
            ImageLoader.loadGif(this, mImgHeader, user.getAvatar());
            mTvZhuanlan.setText(user.getLevelCn());
        }
    }

    private static void ignore(Object o) {
    }

    @Override
    public int getLayout() {
        return R.layout.activity_industrychains_post;
    }
}
