/*
 * Shows a list of IndustryChainListEntity items, each in one of three row layouts chosen by the
 * entity's isOfficial value. getViewType returns that value, and OnCreateViewHolder maps it to a
 * holder. Each holder's setData casts the item and forwards it to bindEntity. All three holders
 * fill their views from the same entity fields and share one rule for the location text. Every
 * click goes to the single ItemClickCallback given to the constructor, together with a view of the
 * row, the data position and the entity.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.IndustryChainListEntity;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DateUtils;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.ImageLoader;

public class IndustryChainAdapter extends BaseEntityAdapter<IndustryChainListEntity> {
    /**
     * Passed into every holder this adapter creates.
     */
    private ItemClickCallback<IndustryChainListEntity> clickListener;

    public IndustryChainAdapter(Context context, ItemClickCallback<IndustryChainListEntity> clickCallback) {
        super(context);
        this.clickListener = clickCallback;
    }

    @Override
    public int getViewType(int position) {
        // The entity's isOfficial value is used directly as the view type, so 0, 1 and 2 pick the
        // three layouts; for example, 2 yields a DemandFollowViewHolder. Any other value falls to
        // the default case below.
        return getItem(position).getIsOfficial();
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The cases use each holder's VIEW_TYPE constant; these must stay distinct constant values
        // for the switch to compile.
        switch (viewType) {
            case DemandViewHolder.VIEW_TYPE:
                return new DemandViewHolder(parent, clickListener);
            case IndustryChainViewHolder.VIEW_TYPE:
                return new IndustryChainViewHolder(parent, clickListener);
            case DemandFollowViewHolder.VIEW_TYPE:
                return new DemandFollowViewHolder(parent, clickListener);
            // Unknown types, such as 5, get the industry-chain layout rather than failing.
            default:
                return new IndustryChainViewHolder(parent, clickListener);
        }
    }

    @Override
    public void onRecyclerScrolled(final RecyclerView recyclerView, int oldPosition) {
        super.onRecyclerScrolled(recyclerView, oldPosition);
        if (recyclerView == null) {
            return;
        }
        //check holder position
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(oldPosition);
        if (null == viewHolder) {
            return;
        }
    }

    /**
     * Row for view type 1: title, avatar, heat, location, provider label and the joined content
     * lines, with phone and report actions.
     */
    static class IndustryChainViewHolder extends BindingViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_service_company)
        TextView mTvServiceCompany;
        @BindView(R.id.tv_location)
        TextView mTvLocation;
        @BindView(R.id.tv_heat)
        TextView mTvHeat;
        @BindView(R.id.img_phone)
        ImageView mImgPhone;
        @BindView(R.id.img_report)
        TextView mImgReport;
        @BindView(R.id.img_title)
        ImageView mImgTitle;
        @BindView(R.id.tv_provider)
        TextView mTvProvider;

        /**
         * Must equal the isOfficial value that should select this layout.
         */
        private static final int VIEW_TYPE = 1;

        @Override
        public void setData(Object data) {
            // The cast throws ClassCastException for any item that is not an
            // IndustryChainListEntity.
            IndustryChainListEntity entity = (IndustryChainListEntity) data;
            bindEntity(entity);
        }

        public IndustryChainViewHolder(ViewGroup parent, ItemClickCallback<IndustryChainListEntity> clickCallback) {
            super(parent, R.layout.item_industrychain2, clickCallback);
        }

        public void bindEntity(final IndustryChainListEntity entity) {
            // This calls the base setData rather than this class's override, which would loop back
            // into bindEntity. It runs before the null check, so a null entity still reaches the
            // base while this row's views keep whatever the previous binding set.
            super.setData(entity);
            if (entity == null) {
                return;
            }
            // The heat line is the score as formatted by CommonUtils.formatCompactCount, followed
            // by the fixed label.
            mTvHeat.setText(String.format("%s 热度", CommonUtils.formatCompactCount(entity.getScore())));
            ImageLoader.loadAnimated(getContext(), mImgTitle, entity.getAvatar());
            mTvTitle.setText(entity.getTitle());
            // Location rule, repeated in the other two holders. With no province, the city is
            // shown, or 未知 when both are empty. A province containing 市 is shown as it is;
            // otherwise the city is shown, even if it is empty. Example: province 上海市 gives 上海市,
            // while province 广东省 with city 广州市 gives 广州市.
            String str = "";
            if (TextUtils.isEmpty(entity.getProvinceCn())) {
                if (TextUtils.isEmpty(entity.getCityCn())) {
                    str = "未知";
                } else {
                    str = entity.getCityCn();
                }

            } else {
                if (entity.getProvinceCn().contains("市")) {
                    str = entity.getProvinceCn();
                } else {
                    str = entity.getCityCn();
                }
            }
            mTvLocation.setText(str);
            // Prefers the subtype name and falls back to the category name when the subtype is
            // null or empty.
            mTvProvider.setText(TextUtils.isEmpty(entity.getSubtypeCn()) ? entity.getCategoryCn() : entity.getSubtypeCn());
            // Joins the content values with a newline between them and none after the last, so
            // values a and b become a\nb; a null list leaves the text empty.
            StringBuffer mSb = new StringBuffer();
            if (entity.getContentArr() == null) {
                mSb.append("");
            } else {
                for (int i = 0; i < entity.getContentArr().size(); i++) {
                    if (i == entity.getContentArr().size() - 1) {
                        mSb.append(entity.getContentArr().get(i).getValue());
                    } else {
                        mSb.append(entity.getContentArr().get(i).getValue() + "\n");
                    }

                }
            }

            mTvServiceCompany.setText(mSb.toString());
            mImgPhone.setOnClickListener(v -> onImgPhoneClick(entity, v));
            mImgPhone.setOnClickListener(v -> onPhoneViewClick(entity, v));
            // Listeners are replaced on every bind, so each lambda holds the entity now shown,
            // while the position is read only when the tap happens.
            mImgReport.setOnClickListener(v -> onReportClick(entity, v));


        }

        private void onImgPhoneClick(IndustryChainListEntity entity, View v) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mImgPhone, getDataPosition(), entity);
            }
        }

        private void onPhoneViewClick(IndustryChainListEntity entity, View v) {
            if (listener != null) {
                listener.onClickLisntenCallBack(v, getDataPosition(), entity);
            }
        }

        /**
         * Reports mImgReport as the clicked view; the call is skipped when the inherited listener
         * is null.
         */
        private void onReportClick(IndustryChainListEntity entity, View v) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mImgReport, getDataPosition(), entity);
            }
        }
    }

    /**
     * Row for view type 0: a demand with the poster's nickname, avatar, VIP badge, heat, location,
     * category and title, plus comment and report actions.
     */
    static class DemandViewHolder extends BindingViewHolder {
        private static final int VIEW_TYPE = 0;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_location)
        TextView mTvLocation;
        @BindView(R.id.img_report)
        TextView mImgReport;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_comment)
        ImageView mTvComment;
        @BindView(R.id.img_header)
        ImageView mImgHeader;
        @BindView(R.id.tv_score)
        TextView mTvScore;
        @BindView(R.id.tv_nickname)
        TextView mTvNickname;
        @BindView(R.id.img_vip)
        ImageView mImgVip;
        @BindView(R.id.view_point)
        ImageView mViewPoint;

        @Override
        public void setData(Object data) {
            IndustryChainListEntity entity = (IndustryChainListEntity) data;
            bindEntity(entity);
        }

        public DemandViewHolder(ViewGroup parent, ItemClickCallback<IndustryChainListEntity> clickCallback) {
            super(parent, R.layout.item_demand1, clickCallback);
        }

        /**
         * The entity must not be null here, because the badge check below reads it right away.
         */
        public void bindEntity(final IndustryChainListEntity entity) {
            super.setData(entity);

            // VIP 标签
            if (entity.getVipLevel() == 2) {
                // Badge rule: vipLevel 2 shows the experience icon whatever certVipLevel is.
                // Otherwise, certVipLevel 0 hides the badge and any other value shows the tag
                // icon. Every branch sets visibility, so a recycled row does not keep the previous
                // item's badge.
                mImgVip.setVisibility(View.VISIBLE);
                mImgVip.setImageResource(R.mipmap.ic_experiance);
            } else if (entity.getCertVipLevel() == 0) {
                mImgVip.setVisibility(View.GONE);
            } else {
                mImgVip.setVisibility(View.VISIBLE);
                mImgVip.setImageResource(R.mipmap.ic_tagv);
            }
            // 设置点

            if (getDataPosition() % 2 == 0) {
                // Alternates the dot icon by data position: positions 0, 2 and 4 get icon_circle,
                // and 1, 3 and 5 get icon_circle1.
                mViewPoint.setImageResource(R.mipmap.icon_circle);
            } else {
                mViewPoint.setImageResource(R.mipmap.icon_circle1);
            }
            mTvNickname.setText(entity.getUserNickname());

            String str = "";
            if (TextUtils.isEmpty(entity.getProvinceCn())) {
                if (TextUtils.isEmpty(entity.getCityCn())) {
                    str = "未知";
                } else {
                    str = entity.getCityCn();
                }

            } else {
                if (entity.getProvinceCn().contains("市")) {
                    str = entity.getProvinceCn();
                } else {
                    str = entity.getCityCn();
                }
            }


            mTvScore.setText(String.format("%s 热度", CommonUtils.formatCompactCount(entity.getScore())));

            // Shows the comment action unless the entity's shadow account equals AppState's phone
            // number or its user id, as a string, equals AppState's user id. INVISIBLE keeps the
            // icon's space, so the row layout does not shift.
            if (!AppState.getPhoneNumber().equals(entity.getShadowAccount()) && !AppState.getUserId().equals(String.valueOf(entity.getUserId()))) {
                mTvComment.setVisibility(View.VISIBLE);
            } else {
                mTvComment.setVisibility(View.INVISIBLE);
            }


            mTvLocation.setText(str);
            mTvName.setText(TextUtils.isEmpty((entity.getSubtypeCn())) ? entity.getCategoryCn() : entity.getSubtypeCn());
            mTvContent.setText(entity.getTitle());

            ImageLoader.loadGif(getContext(), mImgHeader, entity.getAvatar());

            // Each bind replaces these listeners with lambdas that hold the current entity.
            mTvComment.setOnClickListener(v -> onCommentClick(entity, v));
            mImgHeader.setOnClickListener(v -> onHeaderClick(entity, v));
            mTvName.setOnClickListener(v -> onNameClick(entity, v));
            mImgReport.setOnClickListener(v -> onReportClick(entity, v));
        }

        private void onCommentClick(IndustryChainListEntity entity, View v) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mTvComment, getDataPosition(), entity);
            }
        }

        private void onHeaderClick(IndustryChainListEntity entity, View v) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mImgHeader, getDataPosition(), entity);
            }
        }

        private void onNameClick(IndustryChainListEntity entity, View v) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mImgHeader, getDataPosition(), entity);
            }
        }


        private void onReportClick(IndustryChainListEntity entity, View v) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mImgReport, getDataPosition(), entity);
            }
        }
    }


    /**
     * Row for view type 2: a followed demand with colored label and value lines for quantity,
     * title and expiry, plus share, comment, like and profile actions.
     */
    static class DemandFollowViewHolder extends BindingViewHolder {
        private static final int VIEW_TYPE = 2;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_quality)
        TextView mTvQuality;
        @BindView(R.id.tv_expiretime)
        TextView mTvExpiretime;
        @BindView(R.id.tv_location)
        TextView mTvLocation;
        @BindView(R.id.tv_comment)
        ImageView mTvComment;
        @BindView(R.id.img_share)
        ImageView mImgShare;
        @BindView(R.id.layout_share)
        LinearLayout mLayoutShare;
        @BindView(R.id.img_like)
        ImageView mImgLike;
        @BindView(R.id.layout_like)
        LinearLayout mLayoutLike;
        @BindView(R.id.img_header)
        ImageView mImgHeader;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.img_vip)
        ImageView mImgVip;

        @Override
        public void setData(Object data) {
            IndustryChainListEntity entity = (IndustryChainListEntity) data;
            bindEntity(entity);
        }

        public DemandFollowViewHolder(ViewGroup parent, ItemClickCallback<IndustryChainListEntity> clickCallback) {
            super(parent, R.layout.item_demand_follow, clickCallback);
        }

        public void bindEntity(final IndustryChainListEntity entity) {
            super.setData(entity);

            // VIP 标签
            if (entity.getVipLevel() == 2) {
                // Same badge rule as in DemandViewHolder.
                mImgVip.setVisibility(View.VISIBLE);
                mImgVip.setImageResource(R.mipmap.ic_experiance);
            } else if (entity.getCertVipLevel() == 0) {
                mImgVip.setVisibility(View.GONE);
            } else {
                mImgVip.setVisibility(View.VISIBLE);
                mImgVip.setImageResource(R.mipmap.ic_tagv);
            }


            mTvName.setText(entity.getUserNickname());

            String str = "";
            if (TextUtils.isEmpty(entity.getProvinceCn())) {
                if (TextUtils.isEmpty(entity.getCityCn())) {
                    str = "未知";
                } else {
                    str = entity.getCityCn();
                }

            } else {
                if (entity.getProvinceCn().contains("市")) {
                    str = entity.getProvinceCn();
                } else {
                    str = entity.getCityCn();
                }
            }


            // Same rule as in DemandViewHolder, written the other way round: hidden when either
            // identity matches, shown otherwise.
            if (AppState.getPhoneNumber().equals(entity.getShadowAccount()) || AppState.getUserId().equals(String.valueOf(entity.getUserId()))) {
                mTvComment.setVisibility(View.INVISIBLE);
            } else {
                mTvComment.setVisibility(View.VISIBLE);
            }

            // The like icon follows the entity's star flag and is set in both cases, so recycled
            // rows stay in step.
            if (entity.isStar()) {
                mImgLike.setImageResource(R.mipmap.ic_industrychain_star1);
            } else {
                mImgLike.setImageResource(R.mipmap.ic_industrychain_unstar1);
            }


            mTvLocation.setText(str);

            // Colors the label and its full-width colon with text_color21 and the value with
            // text_color18. For quantity 5 the text is 数量：5 and the colon sits at index 2, so 0 to
            // 3 gets the label color and 3 to the end gets the value color.
            String tempStr = String.format("数量：%s", entity.getQuantity());
            SpannableString span = new SpannableString(tempStr);
            // The colon comes from the format literal, so indexOf always finds it here.
            int flagPos = tempStr.indexOf("：");
            span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color21)), 0, flagPos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color18)), flagPos + 1, tempStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvQuality.setText(span);


            // Puts the subtype, or the category when the subtype is empty, in brackets before the
            // title and colors the bracketed part as a label. With category 农机 and title 收割 the
            // text is [农机]收割 and the first ] is at index 3, so 0 to 4 takes the label color. A
            // name that itself contains ] moves that split earlier.
            String tempStr2 = String.format("[%s]%s", (TextUtils.isEmpty((entity.getSubtypeCn())) ? entity.getCategoryCn() : entity.getSubtypeCn()), entity.getTitle());
            SpannableString span2 = new SpannableString(tempStr2);
            int flagPos2 = tempStr2.indexOf("]");
            span2.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color21)), 0, flagPos2 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span2.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color18)), flagPos2 + 1, tempStr2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvContent.setText(span2);
            // The expiry is passed to DateUtils.reformatDate with the source pattern yyyy-MM-dd
            // HH:mm:ss and the date-only pattern yyyy-MM-dd, then colored like the quantity line.
            String tempStr3 = String.format("截止时间：%s", DateUtils.reformatDate(entity.getExpireTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
            SpannableString span3 = new SpannableString(tempStr3);
            int flagPos3 = tempStr3.indexOf("：");
            span3.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color21)), 0, flagPos3 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span3.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_color18)), flagPos3 + 1, tempStr3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvExpiretime.setText(span3);

            ImageLoader.loadGif(getContext(), mImgHeader, entity.getAvatar());

            mLayoutShare.setOnClickListener(v -> onShareClick(entity, v));
            mTvComment.setOnClickListener(v -> onCommentClick(entity, v));
            mImgHeader.setOnClickListener(v -> onHeaderClick(entity, v));
            mTvName.setOnClickListener(v -> onNameClick(entity, v));
            mLayoutLike.setOnClickListener(v -> onLikeClick(entity, v));
        }

        /**
         * The view argument is a field of this row rather than v, and the call is skipped when the
         * inherited listener is null.
         */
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

        private void onHeaderClick(IndustryChainListEntity entity, View v) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mImgHeader, getDataPosition(), entity);
            }
        }

        private void onNameClick(IndustryChainListEntity entity, View v) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mImgHeader, getDataPosition(), entity);
            }
        }


        private void onLikeClick(IndustryChainListEntity entity, View v) {
            if (listener != null) {
                // getDataPosition is read at tap time, so it gives the row's position then, not
                // when bindEntity ran.
                listener.onClickLisntenCallBack(mLayoutLike, getDataPosition(), entity);
            }
        }
    }
}
