/*
 * Shows job postings in a recycler list, one row per MyPositionEntity, and sends taps on five row
 * widgets back to one ItemClickCallback. The adapter passes that callback to each new view holder.
 * The holder's bindEntity turns entity codes into display text: the badge, the education level,
 * the experience span and the salary span. It also rebinds click listeners, so each tap reports
 * the entity and the data position the row shows at that moment. The holder keeps its own callback
 * and calls the two-argument parent constructor with only the row layout.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.MyPositionEntity;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.ImageLoader;
import com.prisarel.LandKing.utils.CommonUtils;

/**
 * @Description: 企业招聘
 */
public class PropertyRecruitmentAdapter extends BaseEntityAdapter<MyPositionEntity> {
    /**
     * May be null; the holder checks for null before each callback, so taps then do nothing.
     */
    private ItemClickCallback<MyPositionEntity> itemClickCallback;

    public PropertyRecruitmentAdapter(Context context,
                                      ItemClickCallback<MyPositionEntity> listener) {
        super(context);
        itemClickCallback = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is ignored: every row uses the same holder and layout.
        return new PropertyRecruitmentViewHolder(parent, itemClickCallback);
    }

    static class PropertyRecruitmentViewHolder extends BindingViewHolder {
        /**
         * Same callback as the adapter's, stored per holder because the parent constructor here is
         * not given it.
         */
        private ItemClickCallback<MyPositionEntity> itemClickCallback;

        public PropertyRecruitmentViewHolder(ViewGroup parent,
                                             ItemClickCallback<MyPositionEntity> listener) {
            super(parent, R.layout.item_property_recruitment);
            itemClickCallback = listener;

        }

        @BindView(R.id.tv_name)
        TextView mTvName;

        @BindView(R.id.tv_company)
        TextView mTvCompany;

        @BindView(R.id.img_comment)
        ImageView mImgComment;//沟通

        @BindView(R.id.tv_location)
        TextView mTvLocation;//地址

        @BindView(R.id.tv_years)
        TextView mTvYears;//经验年限

        @BindView(R.id.tv_education)
        TextView mTvEducation;//教育

        @BindView(R.id.tv_segment)
        TextView mTvSegment;//段位

        @BindView(R.id.tv_report)
        TextView mTvReport;//举报

        @BindView(R.id.tv_post_tools)
        TextView mTvPostTools;//岗位工具

        @BindView(R.id.img_header)
        ImageView mImgHeader;//头像

        @BindView(R.id.tv_nickname)
        TextView mTvNickname;//昵称

        @BindView(R.id.tv_view)
        TextView mTvView;//热度

        @BindView(R.id.tv_salary)
        TextView mTvSalary;//薪资范围

        @BindView(R.id.view_point)
        ImageView mViewPoint;

        @BindView(R.id.img_vip)
        ImageView mImgVip;

        /**
         * Entry point from the list library; casts the untyped item and delegates, so a
         * non-MyPositionEntity item throws ClassCastException.
         */
        @Override
        public void setData(Object data) {
            bindEntity((MyPositionEntity) data);
        }

        public void bindEntity(MyPositionEntity item) {
            // The parent receives the item before the null check. A null item then leaves every
            // widget showing whatever the recycled row last displayed.
            super.setData(item);
            if (item == null) return;

            //2体验招聘
            if (item.getVipLevel() == 2) {
                mImgVip.setVisibility(View.VISIBLE);
                mImgVip.setImageResource(R.mipmap.ic_experiance);
            } else {
                if (item.getCertVipLevel() == 0) {
                    mImgVip.setVisibility(View.GONE);
                } else {
                    mImgVip.setVisibility(View.VISIBLE);
                    mImgVip.setImageResource(R.mipmap.ic_tagv);
                }
            }


            // Alternates the bullet icon by data position: rows 0, 2, 4 get icon_circle and rows
            // 1, 3 get icon_circle1.
            if (getDataPosition() % 2 == 0) {
                mViewPoint.setImageResource(R.mipmap.icon_circle);
            } else {
                mViewPoint.setImageResource(R.mipmap.icon_circle1);
            }

            // The chat button is hidden while keeping its space (INVISIBLE, not GONE) when the
            // post's HR id, compared as a string, matches the logged-in user id or the post's
            // shadow account matches the user's phone number.
            if (AppState.getUserId().equals(String.valueOf(item.getHr()))
                    || AppState.getPhoneNumber().equals(item.getShadowAccount())) {
                mImgComment.setVisibility(View.INVISIBLE);
            } else {
                mImgComment.setVisibility(View.VISIBLE);
            }


            ImageLoader.loadGif(getContext(), mImgHeader, item.getHrAvatar());
            mTvCompany.setText(item.getHrCompany());
            //省份名含“市”时显示省份，否则显示城市
            String cityName = TextUtils.isEmpty(item.getProvinceCn()) ?
                    TextUtils.isEmpty(item.getCityCn()) ? "未知" : item.getCityCn()
                    : item.getProvinceCn().contains("市") ? item.getProvinceCn() : item.getCityCn();
            mTvLocation.setText(cityName);
            // A null HR position becomes an empty string, so the text reads "name·" instead of
            // "name·null".
            mTvNickname.setText(String.format("%s·%s", item.getHrName(),
                    item.getHrPosition() == null ? "" : item.getHrPosition()));
            mTvName.setText(item.getTitle());

            // The score is shortened by CommonUtils.formatCompactCount before the 热度 suffix is
            // added.
            mTvView.setText(String.format("%s 热度", CommonUtils.formatCompactCount(item.getScore())));

            // Codes 1 to 5 map to high school up to doctorate. Any other value, 0 or negative
            // included, shows no requirement.
            switch (item.getEducation()) {
                case 1:
                    mTvEducation.setText("高中学历");
                    break;
                case 2:
                    mTvEducation.setText("大专学历");
                    break;
                case 3:
                    mTvEducation.setText("本科学历");
                    break;
                case 4:
                    mTvEducation.setText("硕士学历");
                    break;
                case 5:
                    mTvEducation.setText("博士学历");
                    break;
                default:
                    mTvEducation.setText("学历不限");
                    break;
            }

            // Hidden when the level text is null or empty and shown again otherwise, so a recycled
            // row does not keep a stale visibility.
            if (TextUtils.isEmpty(item.getLevelCn())) {
                mTvSegment.setVisibility(View.GONE);
            } else {
                mTvSegment.setVisibility(View.VISIBLE);
                mTvSegment.setText(item.getLevelCn());
            }

            //年限处理
            if (item.getSeniorityMax() == item.getSeniorityMin()
                    && item.getSeniorityMin() == 0) {
                // Both bounds 0 means no experience requirement.
                mTvYears.setText("经验不限");
            } else if (item.getSeniorityMax() == item.getSeniorityMin()
                    && item.getSeniorityMin() == -1) {
                // Both bounds -1 marks a fresh-graduate post.
                mTvYears.setText("应届生");
            } else if (item.getSeniorityMin() == 0 && item.getSeniorityMax() == 1) {
                mTvYears.setText("1年以内");
            } else if (item.getSeniorityMin() == 10 && item.getSeniorityMax() == 0) {
                // A max of 0 with min 10 encodes "10 years or more"; without this branch it would
                // print 10-0年.
                mTvYears.setText("10年以上");
            } else {
                // All other spans print literally, e.g. min 3 and max 5 give 3-5年.
                mTvYears.setText(String.format("%d-%d年",
                        item.getSeniorityMin(), item.getSeniorityMax()));
            }

            //薪资处理
            if (item.getSalaryMin() == item.getSalaryMax() && item.getSalaryMax() == 0) {
                mTvSalary.setText("面议");
            } else {
                mTvSalary.setText(String.format("%d-%dK", item.getSalaryMin(), item.getSalaryMax()));
            }
            // Listeners are replaced on every bind so each lambda captures the current item. A
            // recycled row therefore never reports the entity it showed before.
            mImgComment.setOnClickListener(v -> onCommentClick(item, v));
            mTvReport.setOnClickListener(v -> onReportClick(item, v));
            mTvPostTools.setOnClickListener(v -> onPostToolsClick(item, v));
            mImgHeader.setOnClickListener(v -> onHeaderClick(item, v));
            mTvNickname.setOnClickListener(v -> onNicknameClick(item, v));
        }

        /**
         * Each click handler passes the holder's own field view, not the clicked v, and reads
         * getDataPosition at click time, so the callback tells widgets apart by identity.
         */
        private void onCommentClick(MyPositionEntity item, View v) {
            if (itemClickCallback != null) {
                itemClickCallback.onClickLisntenCallBack(mImgComment, getDataPosition(), item);
            }
        }

        private void onReportClick(MyPositionEntity item, View v) {
            if (itemClickCallback != null) {
                itemClickCallback.onClickLisntenCallBack(mTvReport, getDataPosition(), item);
            }
        }

        private void onPostToolsClick(MyPositionEntity item, View v) {
            if (itemClickCallback != null) {
                itemClickCallback.onClickLisntenCallBack(mTvPostTools, getDataPosition(), item);
            }
        }

        private void onHeaderClick(MyPositionEntity item, View v) {
            if (itemClickCallback != null) {
                itemClickCallback.onClickLisntenCallBack(mImgHeader, getDataPosition(), item);
            }
        }

        private void onNicknameClick(MyPositionEntity item, View v) {
            if (itemClickCallback != null) {
                itemClickCallback.onClickLisntenCallBack(mTvNickname, getDataPosition(), item);
            }
        }

    }
}
