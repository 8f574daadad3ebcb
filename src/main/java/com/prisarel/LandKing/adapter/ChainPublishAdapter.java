/*
 * Supplies list rows for industry chain entries in one of two layouts chosen once per adapter by
 * detailMode: a read-only detail row, or a management row with status, refresh, edit and delete
 * controls; a third holder shows a single send button. getViewType picks the type,
 * OnCreateViewHolder builds the matching holder, and each holder's setData casts the item and
 * fills its views. Every clickable control forwards to the shared ItemClickCallback with the
 * control itself, the data position and the item, so the listener tells actions apart by the view
 * it receives.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.IndustryChainListEntity;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DateUtils;
import com.prisarel.LandKing.utils.ToastUtil;
import com.prisarel.glidemodel.base.AppState;

/**
 * Row types are fixed per adapter instance; the list's items themselves do not influence which
 * holder is built.
 */
public class ChainPublishAdapter extends BaseEntityAdapter {

    /**
     * Selects detail rows (type 2) when true and management rows (type 1) when false; not changed
     * after construction.
     */
    private boolean detailMode = false;

    /**
     * Leaves detailMode at its default false, so every row of this adapter is a management row.
     */
    public ChainPublishAdapter(Context context, ItemClickCallback itemlistener) {
        super(context, itemlistener);
        detailMode = detailMode;

    }

    /**
     * Lets the caller choose detail rows with true or management rows with false.
     */
    public ChainPublishAdapter(Context context,boolean detailMode, ItemClickCallback itemlistener) {
        super(context, itemlistener);
        this.detailMode = detailMode;
    }

    /**
     * Ignores position: every row of one adapter gets the same type, for example 2 for all rows
     * when detailMode is true.
     */
    @Override
    public int getViewType(int position) {
        if (detailMode) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Maps 0 to the publish holder and 2 to the detail holder; any other value, including the 1
     * from getViewType, yields the management holder.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new PublishViewHolder(parent, listener);
        } else if (viewType == 2) {
            return new DetailViewHolder(parent, listener);
        } else {
            return new ManagementViewHolder(parent, listener);
        }
    }

    /**
     * Read-only row showing an entry's location, category, quantity, expiry, heat and counts, with
     * report, share, comment and like controls.
     */
    static class DetailViewHolder extends BindingViewHolder {
        @BindView(R.id.view_point)
        ImageView mViewPoint;
        @BindView(R.id.tv_location)
        TextView mTvLocation;
        @BindView(R.id.img_report)
        TextView mImgReport;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_share_count)
        TextView mTvShareCount;
        @BindView(R.id.layout_share)
        LinearLayout mLayoutShare;
        @BindView(R.id.tv_like_count)
        TextView mTvLikeCount;
        @BindView(R.id.layout_like)
        LinearLayout mLayoutLike;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_quality)
        TextView mTvQuality;
        @BindView(R.id.tv_expiretime)
        TextView mTvExpiretime;
        @BindView(R.id.tv_comment)
        ImageView mTvComment;
        @BindView(R.id.tv_heat)
        TextView mTvHeat;
        @BindView(R.id.img_like)
        ImageView mImgLike;

        /**
         * Casts the item to IndustryChainListEntity; an item of another class throws
         * ClassCastException here.
         */
        @Override
        public void setData(Object data) {
            bind((IndustryChainListEntity) data);
        }

        public DetailViewHolder(ViewGroup parent, ItemClickCallback itemlistener) {
            super(parent, R.layout.item_detail, itemlistener);
        }

        /**
         * Calls super.setData first so the base holder records the item before the views are
         * filled, then refills every view and rebinds every listener because the holder is reused
         * for other rows.
         */
        public void bind(final IndustryChainListEntity entity) {
            super.setData(entity);
            String area;
            // Area text rule: with no province, use the city or a fixed placeholder if that is
            // also empty; with a province containing the character 市, show the province itself;
            // otherwise show the city. For example a province of 北京市 is shown as is, while 广东省
            // shows the city name.
            if (TextUtils.isEmpty(entity.getProvinceCn())) {
                if (TextUtils.isEmpty(entity.getCityCn())) {
                    area = "未知";
                } else {
                    area = entity.getCityCn();
                }
            } else {
                if (entity.getProvinceCn().contains("市")) {
                    area = entity.getProvinceCn();
                } else {
                    area = entity.getCityCn();
                }
            }
            // Hides the comment icon for the current user's own entries, matched either by shadow
            // account or by user id; the numeric id is turned into a string first, so userId 42
            // matches "42". INVISIBLE keeps the icon's space so the row layout does not shift.
            if (AppState.getShadowAccount().equals(entity.getShadowAccount()) || AppState.getUserId().equals(String.valueOf(entity.getUserId()))) {
                mTvComment.setVisibility(View.INVISIBLE);
            } else {
                mTvComment.setVisibility(View.VISIBLE);
            }
            mTvLocation.setText(area);
            // Alternates the dot image by data position: even positions get icon_circle, odd ones
            // icon_circle1.
            if (getDataPosition() % 2 == 0) {
                mViewPoint.setImageResource(R.mipmap.icon_circle);
            } else {
                mViewPoint.setImageResource(R.mipmap.icon_circle1);
            }
            if (entity.isStar()) {
                mImgLike.setImageResource(R.mipmap.ic_industrychain_star1);
            } else {
                mImgLike.setImageResource(R.mipmap.ic_industrychain_unstar1);
            }

            // Heat is the score after CommonUtils.formatDecimal followed by a fixed suffix.
            mTvHeat.setText(String.format("%s 热度", CommonUtils.formatDecimal(entity.getScore())));
            mTvName.setText(entity.getCategoryCn());

            // The label ends with a full-width colon, which the span split below relies on.
            String temp = String.format("数量：%s", entity.getQuantity());
            SpannableString span = new SpannableString(temp);
            // Split point just after the colon: for 数量：5 the colon is at 2, so index is 3, the
            // label [0,3) gets text_color21 and the value [3,4) gets text_color18.
            int index = temp.indexOf("：") + 1;
            span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color21)), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color18)), index, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvQuality.setText(span);
            mTvContent.setTextColor(getContext().getResources().getColor( R.color.text_color18));
            mTvContent.setText(entity.getTitle());
            // Reparses the expiry from yyyy-MM-dd HH:mm:ss and keeps only the date part, then
            // colours label and value with the same colon split as the quantity line.
            temp = String.format("截止时间：%s", DateUtils.reformatDate(entity.getExpireTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
            span = new SpannableString(temp);
            index = temp.indexOf("：") + 1;
            span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor( R.color.text_color21)), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor( R.color.text_color18)), index, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvExpiretime.setText(span);
            // The like slot shows the view count, not a like count, in compact form.
            mTvLikeCount.setText(CommonUtils.formatCompactCount(entity.getViewNum()));
            mTvShareCount.setText(CommonUtils.formatCompactCount(entity.getShareNum()));

            // Listeners are replaced on each bind so the lambdas capture the entity now shown, not
            // one from an earlier use of this holder.
            mImgReport.setOnClickListener((v) -> onReportClick(entity, v));
            mLayoutShare.setOnClickListener((v) -> onShareClick(entity, v));
            mTvComment.setOnClickListener((v) -> onCommentClick(entity, v));
            mLayoutLike.setOnClickListener((v) -> onLikeClick(entity, v));
        }

        /**
         * The clicked view v is not used; the holder's own field is passed so the listener can
         * compare it against the control it expects. With no listener the click does nothing.
         */
        private void onReportClick(IndustryChainListEntity entity, View v) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mImgReport, getDataPosition(), entity);
            }
        }
        private void onShareClick(IndustryChainListEntity entity, View v) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mLayoutShare, getDataPosition(), entity);
            }
        }
        private void onCommentClick(IndustryChainListEntity entity, View v) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mTvComment, getDataPosition(), entity);
            }
        }
        private void onLikeClick(IndustryChainListEntity entity, View v) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mLayoutLike, getDataPosition(), entity);
            }
        }
    }

    /**
     * Owner's row with the same item fields as the detail row plus a status switch, refresh, edit
     * and delete controls; expired entries route their controls to toasts instead of the callback.
     */
    static class ManagementViewHolder extends BindingViewHolder {
        @BindView(R.id.view_point)
        ImageView mViewPoint;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_share_count)
        TextView mTvShareCount;
        @BindView(R.id.layout_share)
        LinearLayout mLayoutShare;
        @BindView(R.id.tv_like_count)
        TextView mTvLikeCount;
        @BindView(R.id.layout_like)
        LinearLayout mLayoutLike;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_quality)
        TextView mTvQuality;
        @BindView(R.id.tv_expiretime)
        TextView mTvExpiretime;
        @BindView(R.id.switch_nimin)
        Switch mSwitchNimin;
        @BindView(R.id.tv_status)
        TextView mTvStatus;
        @BindView(R.id.tv_post_edit)
        TextView mTvPostEdit;
        @BindView(R.id.tv_delete)
        TextView mTvDelete;
        @BindView(R.id.img_fresh)
        ImageView mImgFresh;
        @BindView(R.id.tv_fresh)
        TextView mTvFresh;
        @BindView(R.id.layout_switch)
        FrameLayout mLayoutSwitch;
        @BindView(R.id.tv_heat)
        TextView mTvHeat;
        @BindView(R.id.img_like)
        ImageView mImgLike;

        @Override
        public void setData(Object data) {
            // Same cast as the detail row: the item must be an IndustryChainListEntity.
            bind((IndustryChainListEntity) data);
        }

        public ManagementViewHolder(ViewGroup parent, ItemClickCallback itemlistener) {
            super(parent, R.layout.item_management, itemlistener);
        }

        public void bind(final IndustryChainListEntity entity) {
            super.setData(entity);

            // Parity is the reverse of the detail row: odd positions get icon_circle, even ones
            // icon_circle1.
            if (getDataPosition() % 2 != 0) {
                mViewPoint.setImageResource(R.mipmap.icon_circle);
            } else {
                mViewPoint.setImageResource(R.mipmap.icon_circle1);
            }
            if (entity.isStar()) {
                mImgLike.setImageResource(R.mipmap.ic_industrychain_star1);
            } else {
                mImgLike.setImageResource(R.mipmap.ic_industrychain_unstar1);
            }

            mTvHeat.setText(String.format("%s 热度", CommonUtils.formatDecimal(entity.getScore())));

            mTvName.setText(entity.getCategoryCn());

            String temp = String.format("数量：%s", entity.getQuantity());
            SpannableString span = new SpannableString(temp);
            int index = temp.indexOf("：") + 1;
            span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor( R.color.text_color21)), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor( R.color.text_color18)), index, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvQuality.setText(span);
            mTvContent.setTextColor(getContext().getResources().getColor( R.color.text_color18));
            mTvContent.setText(entity.getTitle());
            temp = String.format("截止时间：%s", DateUtils.reformatDate(entity.getExpireTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
            span = new SpannableString(temp);
            index = temp.indexOf("：") + 1;
            span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor( R.color.text_color21)), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor( R.color.text_color18)), index, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvExpiretime.setText(span);
            mTvLikeCount.setText(CommonUtils.formatCompactCount(entity.getViewNum()));
            // The share slot shows a fixed label instead of the share count.
            mTvShareCount.setText("分享");

            // State 0 checks the switch and selects the first status text; any other state
            // unchecks it and selects the second.
            mSwitchNimin.setChecked(entity.getState() == 0);
            mTvStatus.setText(entity.getState() == 0 ? "开始寻找" : "暂停寻找");
            // The expiry is parsed with the full date-time pattern and compared with the current
            // clock in milliseconds.
            long endTime = DateUtils.parseDateMillis(entity.getExpireTime(), "yyyy-MM-dd HH:mm:ss");
            if (endTime < System.currentTimeMillis()) {
                // Clears the entity's refresh flag so an expired entry stays non-refreshable; this
                // writes to the item itself, so the change persists for later binds of the same
                // entry.
                entity.setRefresh(false);
                mImgFresh.setOnClickListener((v) -> showRefreshExpired(v));
                mTvFresh.setOnClickListener((v) -> showEditExpired(v));
                // For expired entries these three controls only show toasts, so the listener never
                // receives refresh or status actions for them.
                mLayoutSwitch.setOnClickListener((v) -> showSwitchExpired(v));
            } else {
                mImgFresh.setOnClickListener((v) -> onRefreshClick(entity, v));
                mTvFresh.setOnClickListener((v) -> onRefreshTextClick(entity, v));
                mLayoutSwitch.setOnClickListener((v) -> onSwitchClick(entity, v));
            }
            // Reads isRefresh after the expiry check above, so an expired entry always shows the
            // non-refreshable icon, text and colour; moving these lines earlier would show a stale
            // flag.
            mImgFresh.setImageResource(entity.isRefresh() ? R.mipmap.ic_refresh : R.mipmap.ic_norefresh);
            mTvFresh.setText(entity.isRefresh() ? "刷新发布" : "不可刷新");
            mTvFresh.setTextColor(entity.isRefresh() ? getContext().getResources().getColor( R.color.main_color) : getContext().getResources().getColor( R.color.text_color18));
            // Share, delete, edit and like stay active whether or not the entry has expired.
            mLayoutShare.setOnClickListener((v) -> onShareClick(entity, v));
            mTvDelete.setOnClickListener((v) -> onDeleteClick(entity, v));
            mTvPostEdit.setOnClickListener((v) -> onEditClick(entity, v));
            mLayoutLike.setOnClickListener((v) -> onLikeClick(entity, v));
        }

        /**
         * Shown when the refresh icon of an expired entry is tapped; the view argument exists only
         * to fit the click listener lambda.
         */
        private static void showRefreshExpired(View v) {
            ToastUtil.showText("截止时间已过期，请编辑后再刷新");
        }

        private static void showEditExpired(View v) {
            ToastUtil.showText("截止时间已过期，请编辑后再刷新");
        }

        private static void showSwitchExpired(View v) {
            // Separate message for the status switch of an expired entry.
            ToastUtil.showText("截止时间已过期，请编辑后再切换状态");
        }

        /**
         * Passes mImgFresh as the identifying view; the refresh text handler below passes the same
         * view, so the listener cannot tell the icon and text taps apart.
         */
        private void onRefreshClick(IndustryChainListEntity entity, View v) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mImgFresh, getDataPosition(), entity);
            }
        }

        private void onRefreshTextClick(IndustryChainListEntity entity, View v) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mImgFresh, getDataPosition(), entity);
            }
        }

        /**
         * Reports the switch container, not the Switch, so the listener decides the new state; the
         * switch itself is only redrawn on the next bind from entity.getState().
         */
        private void onSwitchClick(IndustryChainListEntity entity, View v) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mLayoutSwitch, getDataPosition(), entity);
            }
        }

        private void onShareClick(IndustryChainListEntity entity, View v) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mLayoutShare, getDataPosition(), entity);
            }
        }

        private void onDeleteClick(IndustryChainListEntity entity, View v) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mTvDelete, getDataPosition(), entity);
            }
        }

        private void onEditClick(IndustryChainListEntity entity, View v) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mTvPostEdit, getDataPosition(), entity);
            }
        }

        private void onLikeClick(IndustryChainListEntity entity, View v) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mLayoutLike, getDataPosition(), entity);
            }
        }
    }

    /**
     * Row with a send button whose item is passed to the listener untouched, without any cast.
     */
    static class PublishViewHolder extends BindingViewHolder {
        @BindView(R.id.btn_send)
        Button mBtnSend;

        public PublishViewHolder(ViewGroup parent, ItemClickCallback itemlistener) {
            super(parent, R.layout.item_publish, itemlistener);
        }

        /**
         * Stores the item in the base holder before wiring the button so getDataPosition and the
         * stored data match the current row.
         */
        @Override
        public void setData(Object data) {
            super.setData(data);
            // Rebound on each setData so the lambda carries the current item rather than one from
            // an earlier row.
            mBtnSend.setOnClickListener((v) -> onSendClick(data, v));
        }

        private void onSendClick(Object data, View v) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mBtnSend, getDataPosition(), data);
            }
        }
    }

}
