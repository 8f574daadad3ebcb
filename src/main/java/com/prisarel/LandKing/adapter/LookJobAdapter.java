/*
 * Shows a list of MyPositionEntity job posts in one of four row layouts. The layout is chosen once
 * per adapter from the viewType given at construction: 1, 2 and 3 select the LookJob1, LookJob2
 * and LookJob3 holders, and any other value selects LookJobViewHolder. Every holder turns
 * education, experience years, salary and location into display text by the same rules. Each
 * holder also forwards taps to the shared ItemClickCallback, passing a view, the current data
 * position and the entity. In the calls made here, the view argument is the only thing that tells
 * one kind of tap from another.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.MyPositionEntity;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.ImageLoader;

/**
 * All rows of one adapter share a single layout, because the view type is a per-adapter field and
 * not a per-item value.
 */
public class LookJobAdapter extends BaseEntityAdapter<MyPositionEntity> {

    /**
     * 0 means the default LookJobViewHolder. Only the three-argument constructor writes this
     * field.
     */
    private int viewType = 0;
    /**
     * Handed unchanged to every holder this adapter creates. The holders check their listener for
     * null before each call, so a null callback just turns taps into no-ops.
     */
    private ItemClickCallback<MyPositionEntity> listener4;

    public LookJobAdapter(Context context, int viewType, ItemClickCallback<MyPositionEntity> listener) {
        super(context);
        this.viewType = viewType;
        listener4=listener;
    }

    /**
     * Leaves viewType at 0, so every row uses the LookJobViewHolder layout.
     */
    public LookJobAdapter(Context context, ItemClickCallback<MyPositionEntity> listener) {
        super(context);
        listener4=listener;
    }

    @Override
    public int getViewType(int position) {
        return viewType;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Switches on the field, not on the viewType parameter; because getViewType returns the
        // field, the two always agree. Example: viewType 2 gives a LookJob2ViewHolder on
        // item_look_job2, while 0 or 7 fall through to LookJobViewHolder.
        if (this.viewType == 1) {
            return new LookJob1ViewHolder(parent, listener4);
        } else if (this.viewType == 2) {
            return new LookJob2ViewHolder(parent, listener4);
        } else if (this.viewType == 3) {
            return new LookJob3ViewHolder(parent, listener4);
        } else {
            return new LookJobViewHolder(parent, listener4);
        }

    }

    /**
     * Row on item_look_job with the switch, status, refresh, edit and delete views, and six click
     * targets.
     */
    static class LookJobViewHolder extends BindingViewHolder<MyPositionEntity> {

        /**
         * These field names and ids must stay in step with the matching _ViewBinding class, which
         * finds the same ids and assigns these fields by name.
         */
        @BindView(R.id.switch_nimin)
        Switch mSwitchNimin;
        @BindView(R.id.tv_location)
        TextView mTvLocation;
        @BindView(R.id.tv_view)
        TextView mTvView;
        @BindView(R.id.img_fresh)
        ImageView mImgFresh;
        @BindView(R.id.tv_years)
        TextView mTvYears;
        @BindView(R.id.tv_education)
        TextView mTvEducation;
        @BindView(R.id.tv_segment)
        TextView mTvSegment;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_post_tools)
        TextView mTvPostTools;
        @BindView(R.id.view_point)
        ImageView mViewPoint;
        @BindView(R.id.tv_delete)
        TextView mTvDelete;
        @BindView(R.id.tv_fresh)
        TextView mTvFresh;
        @BindView(R.id.tv_salary)
        TextView mTvSalary;
        @BindView(R.id.layout_switch)
        FrameLayout mLayoutSwitch;
        @BindView(R.id.tv_post_edit)
        TextView mTvPostEdit;
        @BindView(R.id.tv_status)
        TextView mTvStatus;

        public LookJobViewHolder(ViewGroup container, ItemClickCallback<MyPositionEntity> listener) {
            super(container, R.layout.item_look_job, listener);
            this.listener = listener;
        }

        @Override
        public void setData(MyPositionEntity entity) {
            bindEntity(entity);
        }

        public void bindEntity(MyPositionEntity entity) {
            // The entity reaches the base class before the null check. So a null entity is still
            // recorded there, and only the view updates are skipped, leaving the views showing the
            // previous entity.
            super.setData(entity);
            if (entity == null)
                return;

            // The marker alternates by data position: 0, 2, 4 get icon_circle and 1, 3, 5 get
            // icon_circle1.
            if (getDataPosition() % 2 == 0) {
                mViewPoint.setImageResource(R.mipmap.icon_circle);
            } else {
                mViewPoint.setImageResource(R.mipmap.icon_circle1);
            }

            mTvName.setText(entity.getTitle());
            // The score is shortened by CommonUtils.formatCompactCount and followed by the literal
            // 热度 label.
            mTvView.setText(String.format("%s 热度", CommonUtils.formatCompactCount(entity.getScore())));
            // Only state 0 checks the switch and picks 开始寻找. Any other state, not just 1, leaves
            // the switch unchecked and shows 暂停寻找.
            mSwitchNimin.setChecked(entity.getState() == 0);
            mTvStatus.setText(entity.getState() == 0 ? "开始寻找" : "暂停寻找");
            // Province name is shown when it contains "市", otherwise the city name
            String location1 = "未知";
            // With no province the city is used, and with neither the 未知 default stays. A province
            // without 市 falls back to the city even when the city is empty. Example: province 北京市
            // shows 北京市, while province 广东省 with city 深圳市 shows 深圳市.
            if (TextUtils.isEmpty(entity.getProvinceCn())) {
                if (TextUtils.isEmpty(entity.getCityCn())) {
                    location1 = "未知";
                } else {
                    location1 = entity.getCityCn();
                }
            } else {
                if (entity.getProvinceCn().contains("市")) {
                    location1 = entity.getProvinceCn();
                } else {
                    location1 = entity.getCityCn();
                }
            }
            // isRefresh drives the icon, label and colour together, so the three always agree for
            // one entity.
            mImgFresh.setImageResource(entity.isRefresh() ? R.mipmap.ic_refresh : R.mipmap.ic_norefresh);
            mTvFresh.setText(entity.isRefresh() ? "刷新发布" : "不可刷新");
            mTvFresh.setTextColor(entity.isRefresh() ? getContext().getResources().getColor(R.color.main_color) : getContext().getResources().getColor(R.color.text_color18));
            mTvLocation.setText(location1);
            // Codes 1 to 5 map to a degree label. 0, negative values and anything above 5 all show
            // 学历不限.
            switch (entity.getEducation()) {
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
            // VISIBLE is set explicitly because a reused row may have been hidden by an earlier
            // entity that had no level.
            if (TextUtils.isEmpty(entity.getLevelCn())) {
                mTvSegment.setVisibility(View.GONE);
            } else {
                mTvSegment.setVisibility(View.VISIBLE);
                mTvSegment.setText(entity.getLevelCn());
            }
            // Branch order matters: the equal-bound cases come first. Traces: min 0 max 0 gives
            // 经验不限, -1/-1 gives 应届生, 0/1 gives 1年以内, 10/0 gives 10年以上, and 3/5 falls through to
            // 3-5年.
            if (entity.getSeniorityMax() == entity.getSeniorityMin() && entity.getSeniorityMin() == 0) {
                mTvYears.setText("经验不限");
            } else if (entity.getSeniorityMax() == entity.getSeniorityMin() && entity.getSeniorityMin() == -1) {
                mTvYears.setText("应届生");
            } else if (entity.getSeniorityMin() == 0 && entity.getSeniorityMax() == 1) {
                mTvYears.setText("1年以内");
            } else if (entity.getSeniorityMin() == 10 && entity.getSeniorityMax() == 0) {
                mTvYears.setText("10年以上");
            } else {
                mTvYears.setText(String.format("%d-%d年", entity.getSeniorityMin(), entity.getSeniorityMax()));
            }
            // Only both bounds at 0 gives 面议. Otherwise both bounds are printed with a K suffix,
            // e.g. 8 and 12 give 8-12K, and 0 and 10 give 0-10K.
            if (entity.getSalaryMin() == entity.getSalaryMax() && entity.getSalaryMax() == 0) {
                mTvSalary.setText("面议");
            } else {
                mTvSalary.setText(String.format("%d-%dK", entity.getSalaryMin(), entity.getSalaryMax()));
            }
            // Listeners are set again on every bind because holders are reused. Each lambda
            // captures this bind's entity, while getDataPosition is read only when the tap
            // happens.
            mTvPostTools.setOnClickListener(v -> onPostToolsClick(entity, v));
            mImgFresh.setOnClickListener(v -> onRefreshClick(entity, v));
            mTvFresh.setOnClickListener(v -> onFreshTextClick(entity, v));
            mTvPostEdit.setOnClickListener(v -> onPostEditClick(entity, v));
            mLayoutSwitch.setOnClickListener(v -> onSwitchClick(entity, v));
            mTvDelete.setOnClickListener(v -> onDeleteClick(entity, v));

        }

        /**
         * Each handler passes a holder view field as the first callback argument, not the clicked
         * v, which goes unused.
         */
        private void onPostToolsClick(MyPositionEntity entity, View v) {
            if (listener != null)
                listener.onClickLisntenCallBack(mTvPostTools, getDataPosition(), entity);
        }

        private void onRefreshClick(MyPositionEntity entity, View v) {
            if (listener != null)
                listener.onClickLisntenCallBack(mImgFresh, getDataPosition(), entity);
        }

        /**
         * The label tap reports mImgFresh, not mTvFresh, so the callback receives the same view
         * for an icon tap and a label tap.
         */
        private void onFreshTextClick(MyPositionEntity entity, View v) {
            if (listener != null)
                listener.onClickLisntenCallBack(mImgFresh, getDataPosition(), entity);
        }

        private void onPostEditClick(MyPositionEntity entity, View v) {
            if (listener != null)
                listener.onClickLisntenCallBack(mTvPostEdit, getDataPosition(), entity);
        }

        /**
         * Reports the container mLayoutSwitch. mSwitchNimin gets no listener here, and this code
         * sets its checked state only from the entity's state on bind.
         */
        private void onSwitchClick(MyPositionEntity entity, View v) {
            if (listener != null)
                listener.onClickLisntenCallBack(mLayoutSwitch, getDataPosition(), entity);
        }

        private void onDeleteClick(MyPositionEntity entity, View v) {
            if (listener != null)
                listener.onClickLisntenCallBack(mTvDelete, getDataPosition(), entity);
        }
    }

    /**
     * Row on item_look_job1 with the score text, a report action and a comment icon, but no
     * company name.
     */
    static class LookJob1ViewHolder extends BindingViewHolder<MyPositionEntity> {

        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_view)
        TextView mTvView;
        @BindView(R.id.tv_salary)
        TextView mTvSalary;
        @BindView(R.id.tv_post_tools)
        TextView mTvPostTools;
        @BindView(R.id.tv_location)
        TextView mTvLocation;
        @BindView(R.id.tv_years)
        TextView mTvYears;
        @BindView(R.id.tv_education)
        TextView mTvEducation;
        @BindView(R.id.tv_segment)
        TextView mTvSegment;
        @BindView(R.id.view_point)
        ImageView mViewPoint;
        @BindView(R.id.tv_report)
        TextView mTvReport;
        @BindView(R.id.img_comment)
        ImageView mImgComment;

        public LookJob1ViewHolder(ViewGroup container, ItemClickCallback<MyPositionEntity> listener) {
            super(container, R.layout.item_look_job1, listener);
        }

        @Override
        public void setData(MyPositionEntity entity) {
            bindEntity(entity);
        }

        public void bindEntity(MyPositionEntity entity) {
            // Same null rule as LookJobViewHolder: the base class gets the entity first, and for
            // null the views are left as they were.
            super.setData(entity);
            if (entity == null)
                return;

            if (getDataPosition() % 2 == 0) {
                mViewPoint.setImageResource(R.mipmap.icon_circle);
            } else {
                mViewPoint.setImageResource(R.mipmap.icon_circle1);
            }
            mTvName.setText(entity.getTitle());
            mTvView.setText(String.format("%s 热度", CommonUtils.formatCompactCount(entity.getScore())));
            // Province name is shown when it contains "市", otherwise the city name
            String location1 = "未知";
            if (TextUtils.isEmpty(entity.getProvinceCn())) {
                if (TextUtils.isEmpty(entity.getCityCn())) {
                    location1 = "未知";
                } else {
                    location1 = entity.getCityCn();
                }
            } else {
                if (entity.getProvinceCn().contains("市")) {
                    location1 = entity.getProvinceCn();
                } else {
                    location1 = entity.getCityCn();
                }
            }
            // Hides the comment icon when the app's user id equals the item's hr value as text
            // (e.g. hr 1024 matches user id "1024"), or when the shadow accounts are equal.
            // INVISIBLE keeps the icon's space, so the row does not shift.
            if (AppState.getUserId().equals(String.valueOf(entity.getHr())) || AppState.getShadowAccount().equals(entity.getShadowAccount())) {
                mImgComment.setVisibility(View.INVISIBLE);
            } else {
                mImgComment.setVisibility(View.VISIBLE);
            }
            mTvLocation.setText(location1);
            // Same mapping as LookJobViewHolder. A new education code must be added to all four
            // switch blocks.
            switch (entity.getEducation()) {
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
            if (TextUtils.isEmpty(entity.getLevelCn())) {
                mTvSegment.setVisibility(View.GONE);
            } else {
                mTvSegment.setVisibility(View.VISIBLE);
                mTvSegment.setText(entity.getLevelCn());
            }
            // Same branch order and traces as in LookJobViewHolder. This logic is repeated in
            // every holder, so a change has to be made four times.
            if (entity.getSeniorityMax() == entity.getSeniorityMin() && entity.getSeniorityMin() == 0) {
                mTvYears.setText("经验不限");
            } else if (entity.getSeniorityMax() == entity.getSeniorityMin() && entity.getSeniorityMin() == -1) {
                mTvYears.setText("应届生");
            } else if (entity.getSeniorityMin() == 0 && entity.getSeniorityMax() == 1) {
                mTvYears.setText("1年以内");
            } else if (entity.getSeniorityMin() == 10 && entity.getSeniorityMax() == 0) {
                mTvYears.setText("10年以上");
            } else {
                mTvYears.setText(String.format("%d-%d年", entity.getSeniorityMin(), entity.getSeniorityMax()));
            }
            if (entity.getSalaryMin() == entity.getSalaryMax() && entity.getSalaryMax() == 0) {
                mTvSalary.setText("面议");
            } else {
                mTvSalary.setText(String.format("%d-%dK", entity.getSalaryMin(), entity.getSalaryMax()));
            }
            // Three click targets; getDataPosition is evaluated on tap, so it follows moves in the
            // list that happen after this bind.
            mTvPostTools.setOnClickListener(v -> onPostToolsClick(entity, v));
            mTvReport.setOnClickListener(v -> onReportClick(entity, v));
            mImgComment.setOnClickListener(v -> onCommentClick(entity, v));

        }

        private void onPostToolsClick(MyPositionEntity entity, View v) {
            if (listener != null)
                listener.onClickLisntenCallBack(mTvPostTools, getDataPosition(), entity);
        }

        private void onReportClick(MyPositionEntity entity, View v) {
            if (listener != null)
                listener.onClickLisntenCallBack(mTvReport, getDataPosition(), entity);
        }

        private void onCommentClick(MyPositionEntity entity, View v) {
            if (listener != null)
                listener.onClickLisntenCallBack(mImgComment, getDataPosition(), entity);
        }
    }

    /**
     * Same as LookJob1ViewHolder plus mTvCompany, filled from the hr company name.
     */
    static class LookJob2ViewHolder extends BindingViewHolder<MyPositionEntity> {
        @BindView(R.id.tv_company)
        TextView mTvCompany;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_view)
        TextView mTvView;
        @BindView(R.id.tv_salary)
        TextView mTvSalary;
        @BindView(R.id.tv_post_tools)
        TextView mTvPostTools;
        @BindView(R.id.tv_location)
        TextView mTvLocation;
        @BindView(R.id.tv_years)
        TextView mTvYears;
        @BindView(R.id.tv_education)
        TextView mTvEducation;
        @BindView(R.id.tv_segment)
        TextView mTvSegment;
        @BindView(R.id.view_point)
        ImageView mViewPoint;
        @BindView(R.id.tv_report)
        TextView mTvReport;
        @BindView(R.id.img_comment)
        ImageView mImgComment;

        public LookJob2ViewHolder(ViewGroup container, ItemClickCallback<MyPositionEntity> listener) {
            super(container, R.layout.item_look_job2, listener);
        }

        @Override
        public void setData(MyPositionEntity entity) {
            bindEntity(entity);
        }

        public void bindEntity(MyPositionEntity entity) {
            super.setData(entity);
            if (entity == null)
                return;

            if (getDataPosition() % 2 == 0) {
                mViewPoint.setImageResource(R.mipmap.icon_circle);
            } else {
                mViewPoint.setImageResource(R.mipmap.icon_circle1);
            }

            // The raw value goes to setText, and TextView shows null as empty. LookJob3's nickname
            // instead guards null explicitly, because String.format would print the word null.
            mTvCompany.setText(entity.getHrCompany());
            mTvName.setText(entity.getTitle());
            mTvView.setText(String.format("%s 热度", CommonUtils.formatCompactCount(entity.getScore())));
            // Province name is shown when it contains "市", otherwise the city name
            String location1 = "未知";
            if (TextUtils.isEmpty(entity.getProvinceCn())) {
                if (TextUtils.isEmpty(entity.getCityCn())) {
                    location1 = "未知";
                } else {
                    location1 = entity.getCityCn();
                }
            } else {
                if (entity.getProvinceCn().contains("市")) {
                    location1 = entity.getProvinceCn();
                } else {
                    location1 = entity.getCityCn();
                }
            }
            // Same check as LookJob1ViewHolder: a user id match or a shadow-account match hides
            // the comment icon but keeps its space.
            if (AppState.getUserId().equals(String.valueOf(entity.getHr())) || AppState.getShadowAccount().equals(entity.getShadowAccount())) {
                mImgComment.setVisibility(View.INVISIBLE);
            } else {
                mImgComment.setVisibility(View.VISIBLE);
            }
            mTvLocation.setText(location1);
            switch (entity.getEducation()) {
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
            if (TextUtils.isEmpty(entity.getLevelCn())) {
                mTvSegment.setVisibility(View.GONE);
            } else {
                mTvSegment.setVisibility(View.VISIBLE);
                mTvSegment.setText(entity.getLevelCn());
            }
            if (entity.getSeniorityMax() == entity.getSeniorityMin() && entity.getSeniorityMin() == 0) {
                mTvYears.setText("经验不限");
            } else if (entity.getSeniorityMax() == entity.getSeniorityMin() && entity.getSeniorityMin() == -1) {
                mTvYears.setText("应届生");
            } else if (entity.getSeniorityMin() == 0 && entity.getSeniorityMax() == 1) {
                mTvYears.setText("1年以内");
            } else if (entity.getSeniorityMin() == 10 && entity.getSeniorityMax() == 0) {
                mTvYears.setText("10年以上");
            } else {
                mTvYears.setText(String.format("%d-%d年", entity.getSeniorityMin(), entity.getSeniorityMax()));
            }
            if (entity.getSalaryMin() == entity.getSalaryMax() && entity.getSalaryMax() == 0) {
                mTvSalary.setText("面议");
            } else {
                mTvSalary.setText(String.format("%d-%dK", entity.getSalaryMin(), entity.getSalaryMax()));
            }
            // Listeners are rebound on each bind, so the captured entity is always the one just
            // displayed.
            mTvPostTools.setOnClickListener(v -> onPostToolsClick(entity, v));
            mTvReport.setOnClickListener(v -> onReportClick(entity, v));
            mImgComment.setOnClickListener(v -> onCommentClick(entity, v));

        }

        private void onPostToolsClick(MyPositionEntity entity, View v) {
            if (listener != null)
                listener.onClickLisntenCallBack(mTvPostTools, getDataPosition(), entity);
        }

        private void onReportClick(MyPositionEntity entity, View v) {
            if (listener != null)
                listener.onClickLisntenCallBack(mTvReport, getDataPosition(), entity);
        }

        private void onCommentClick(MyPositionEntity entity, View v) {
            if (listener != null)
                listener.onClickLisntenCallBack(mImgComment, getDataPosition(), entity);
        }
    }

    /**
     * Row on item_look_job3 with the poster's avatar, nickname and vip badge. It has five tap
     * targets but only three distinct reported views.
     */
    static class LookJob3ViewHolder extends BindingViewHolder<MyPositionEntity> {

        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_salary)
        TextView mTvSalary;
        @BindView(R.id.tv_location)
        TextView mTvLocation;
        @BindView(R.id.tv_years)
        TextView mTvYears;
        @BindView(R.id.tv_education)
        TextView mTvEducation;
        @BindView(R.id.tv_segment)
        TextView mTvSegment;
        @BindView(R.id.img_header)
        ImageView mImgHeader;
        @BindView(R.id.tv_nickname)
        TextView mTvNickname;
        @BindView(R.id.img_vip)
        ImageView mImgVip;
        @BindView(R.id.view_point)
        ImageView mViewPoint;
        @BindView(R.id.img_comment)
        ImageView mImgComment;
        @BindView(R.id.layout_type)
        LinearLayout mLayoutType;
        @BindView(R.id.tv_post_tools)
        TextView mTvPostTools;

        public LookJob3ViewHolder(ViewGroup container, ItemClickCallback<MyPositionEntity> listener) {
            super(container, R.layout.item_look_job3, listener);

        }

        @Override
        public void setData(MyPositionEntity entity) {
            bindEntity(entity);
        }

        public void bindEntity(MyPositionEntity entity) {
            super.setData(entity);
            if (entity == null)
                return;

            // The avatar is loaded on every bind, so a reused row replaces the previous poster's
            // image with this one.
            ImageLoader.loadGif(getContext(), mImgHeader, entity.getHrAvatar());
            // vipLevel 2 takes precedence and shows ic_experiance whatever certVipLevel is.
            // Otherwise certVipLevel 0 hides the badge with GONE, freeing its space, and any other
            // value shows ic_tagv. Examples: vip 1 with cert 3 shows ic_tagv, and vip 2 with cert
            // 0 shows ic_experiance.
            if (entity.getVipLevel() == 2) {
                mImgVip.setVisibility(View.VISIBLE);
                mImgVip.setImageResource(R.mipmap.ic_experiance);
            } else {
                if (entity.getCertVipLevel() == 0) {
                    mImgVip.setVisibility(View.GONE);
                } else {
                    mImgVip.setVisibility(View.VISIBLE);
                    mImgVip.setImageResource(R.mipmap.ic_tagv);
                }
            }

            if (getDataPosition() % 2 == 0) {
                mViewPoint.setImageResource(R.mipmap.icon_circle);
            } else {
                mViewPoint.setImageResource(R.mipmap.icon_circle1);
            }
            // String.format writes a null part as the text "null", so a missing part is passed as
            // an empty string.
            mTvNickname.setText(String.format("%s·%s", entity.getHrCompany() == null ? "" : entity.getHrCompany(),
                    entity.getHrPosition() == null ? "" : entity.getHrPosition()));
            mTvName.setText(entity.getTitle());
            // Province name is shown when it contains "市", otherwise the city name
            String location1 = "未知";
            if (TextUtils.isEmpty(entity.getProvinceCn())) {
                if (TextUtils.isEmpty(entity.getCityCn())) {
                    location1 = "未知";
                } else {
                    location1 = entity.getCityCn();
                }
            } else {
                if (entity.getProvinceCn().contains("市")) {
                    location1 = entity.getProvinceCn();
                } else {
                    location1 = entity.getCityCn();
                }
            }
            // The same user id or shadow-account match hides the comment icon here too.
            if (AppState.getUserId().equals(String.valueOf(entity.getHr())) || AppState.getShadowAccount().equals(entity.getShadowAccount())) {
                mImgComment.setVisibility(View.INVISIBLE);
            } else {
                mImgComment.setVisibility(View.VISIBLE);
            }
            mTvLocation.setText(location1);
            switch (entity.getEducation()) {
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
            if (TextUtils.isEmpty(entity.getLevelCn())) {
                mTvSegment.setVisibility(View.GONE);
            } else {
                mTvSegment.setVisibility(View.VISIBLE);
                mTvSegment.setText(entity.getLevelCn());
            }
            if (entity.getSeniorityMax() == entity.getSeniorityMin() && entity.getSeniorityMin() == 0) {
                mTvYears.setText("经验不限");
            } else if (entity.getSeniorityMax() == entity.getSeniorityMin() && entity.getSeniorityMin() == -1) {
                mTvYears.setText("应届生");
            } else if (entity.getSeniorityMin() == 0 && entity.getSeniorityMax() == 1) {
                mTvYears.setText("1年以内");
            } else if (entity.getSeniorityMin() == 10 && entity.getSeniorityMax() == 0) {
                mTvYears.setText("10年以上");
            } else {
                mTvYears.setText(String.format("%d-%d年", entity.getSeniorityMin(), entity.getSeniorityMax()));
            }
            if (entity.getSalaryMin() == entity.getSalaryMax() && entity.getSalaryMax() == 0) {
                mTvSalary.setText("面议");
            } else {
                mTvSalary.setText(String.format("%d-%dK", entity.getSalaryMin(), entity.getSalaryMax()));
            }
            // Five listeners, each capturing this bind's entity. The position is read at tap time.
            mImgComment.setOnClickListener(v -> onCommentClick(entity, v));
            mTvPostTools.setOnClickListener(v -> onPostToolsClick(entity, v));
            mImgHeader.setOnClickListener(v -> onHeaderClick(entity, v));
            mTvName.setOnClickListener(v -> onNameClick(entity, v));
            mImgVip.setOnClickListener(v -> onVipClick(entity, v));

        }

        private void onCommentClick(MyPositionEntity entity, View v) {
            if (listener != null)
                listener.onClickLisntenCallBack(mImgComment, getDataPosition(), entity);
        }

        private void onPostToolsClick(MyPositionEntity entity, View v) {
            if (listener != null)
                listener.onClickLisntenCallBack(mTvPostTools, getDataPosition(), entity);
        }

        private void onHeaderClick(MyPositionEntity entity, View v) {
            if (listener != null)
                listener.onClickLisntenCallBack(mImgHeader, getDataPosition(), entity);
        }

        /**
         * Name taps and badge taps (below) both report mImgHeader, so the callback gets the same
         * view for name, badge and avatar taps.
         */
        private void onNameClick(MyPositionEntity entity, View v) {
            if (listener != null)
                listener.onClickLisntenCallBack(mImgHeader, getDataPosition(), entity);
        }

        private void onVipClick(MyPositionEntity entity, View v) {
            if (listener != null)
                listener.onClickLisntenCallBack(mImgHeader, getDataPosition(), entity);
        }
    }

}
