/*
 * Shows one shared vote read from the intent: its title, period and text. It then shows either the
 * two choices with a participant count or, when selectid matches an option, each choice's share of
 * the votes. getLayout stores the "data" extra, initData binds it or leaves when it is missing,
 * and bindVote picks the layout by which option id matches selectid.
 */
package com.prisarel.LandKing.ui.activity;

import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.VoteDataEntity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DateUtils;

public class VotePostActivity extends BasePostActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_detail)
    ImageView mImgDetail;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.img_share)
    ImageView mImgShare;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.img_left_star)
    ImageView mImgLeftStar;
    @BindView(R.id.progress)
    ProgressBar mProgress;
    @BindView(R.id.img_right_star)
    ImageView mImgRightStar;
    @BindView(R.id.tv_left_title)
    TextView mTvLeftTitle;
    @BindView(R.id.tv_right_title)
    TextView mTvRightTitle;
    @BindView(R.id.tv_left_data)
    TextView mTvLeftData;
    @BindView(R.id.tv_right_data)
    TextView mTvRightData;
    @BindView(R.id.tv_title_left)
    TextView mTvTitleLeft;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;
    @BindView(R.id.tv_person)
    TextView mTvPerson;
    @BindView(R.id.layout_select)
    ConstraintLayout mLayoutSelect;
    @BindView(R.id.layout_result)
    ConstraintLayout mLayoutResult;
    /**
     * Set in getLayout from the serializable "data" extra; null when the extra is absent.
     */
    private VoteDataEntity voteData;

    @Override
    public int getLayout() {
        voteData = (VoteDataEntity) getIntent().getSerializableExtra("data");
        return R.layout.activity_vote_post;
    }

    @Override
    public void initData() {
        VoteDataEntity dataEntity = voteData;
        if (dataEntity != null) {
            bindVote(dataEntity);
        } else {
            toast("分享内容为空");
            // Leaves the screen at once, since every view that bindVote fills depends on a vote.
            onBackPressed();
        }
    }

    @Override
    public void initView() {
        // The detail and share icons are INVISIBLE rather than GONE, so they still keep their
        // space in the layout.
        bindEvents();
        mImgDetail.setVisibility(View.INVISIBLE);
        mImgShare.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void recordShare() {

    }

    /**
     * Needs at least two options and shows only the first two. With 30 and 10 votes, total is 40,
     * the bar shows 30 of 40, and formatPercent gets 75.0 and 25.0. When total is 0, both
     * divisions give NaN.
     */
    private void bindVote(VoteDataEntity entity) {
        mTvTitle.setText(entity.getTitle());
        mTvTime.setText(String.format("%s-%s", entity.getStarttime(), entity.getStoptime()));
        mTvContent.setText(entity.getContent());
        VoteDataEntity.OptionsBean o1 = entity.getOptions().get(0);
        VoteDataEntity.OptionsBean o2 = entity.getOptions().get(1);
        int total = o1.getNum() + o2.getNum();

        // A match with the first option hides the choice layout and marks the left title and icon
        // as voted.
        if (entity.getSelectid() == o1.getOptionId()) {
            mLayoutSelect.setVisibility(View.GONE);
            mLayoutResult.setVisibility(View.VISIBLE);
            SpannableString spannableString = new SpannableString(String.format("%s（已投）", o1.getValue()));
            // The span runs from the end of the option text to the end of the string, so only the
            // （已投） suffix is drawn at 0.9 size; for "Yes" it covers positions 3 to 7.
            spannableString.setSpan(new RelativeSizeSpan(0.9f), o1.getValue().length(),
                    spannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvLeftTitle.setText(spannableString);
            mTvRightTitle.setText(o2.getValue());
            mImgLeftStar.setImageResource(R.mipmap.icon_estate_hourglassed);
            mImgRightStar.setImageResource(R.mipmap.icon_estate_hourglass2);
            mProgress.setMax(total);
            mProgress.setProgress(o1.getNum());
            mTvLeftData.setText(String.format("%s", DateUtils.formatPercent(o1.getNum() * 100d / (double) total)));
            mTvRightData.setText(String.format("%s", DateUtils.formatPercent(o2.getNum() * 100d / (double) total)));
        } else if (entity.getSelectid() == o2.getOptionId()) {
            mLayoutSelect.setVisibility(View.GONE);
            mLayoutResult.setVisibility(View.VISIBLE);
            SpannableString spannableString = new SpannableString(String.format("%s（已投）", o2.getValue()));
            spannableString.setSpan(new RelativeSizeSpan(0.9f), o2.getValue().length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvRightTitle.setText(spannableString);
            mTvLeftTitle.setText(o1.getValue());
            mImgLeftStar.setImageResource(R.mipmap.icon_estate_hourglass);
            mImgRightStar.setImageResource(R.mipmap.icon_estate_hourglass2ed);
            mProgress.setMax(total);
            // Progress still measures the first option, so in both voted cases the bar shows the
            // left share.
            mProgress.setProgress(o1.getNum());
            mTvLeftData.setText(String.format("%s", DateUtils.formatPercent(o1.getNum() * 100d / (double) total)));
            mTvRightData.setText(String.format("%s", DateUtils.formatPercent(o2.getNum() * 100d / (double) total)));
        } else {
            // When selectid matches neither option, the choice layout with the participant count
            // is shown instead of the results.
            mTvTitleLeft.setText(o1.getValue());
            mTvTitleRight.setText(o2.getValue());
            mLayoutSelect.setVisibility(View.VISIBLE);
            mLayoutResult.setVisibility(View.GONE);
            mTvPerson.setText(String.format("%s人已参与", CommonUtils.formatChineseCountInt(total)));
        }
    }
}
