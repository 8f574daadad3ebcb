/*
 * Lists author articles in two row styles chosen per item. getViewType reads each item's collect
 * flag, and OnCreateViewHolder maps the type to a compact or a full holder. Each holder's setData
 * casts the item and bindEntity fills the views. Clicks on collect, share, avatar or name go to
 * the one ItemClickCallback given to the constructor, along with the view that was clicked, the
 * current data position and the item.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.AuthorArticleEntity;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DateUtils;
import com.prisarel.glidemodel.base.ImageLoader;

public class AutherArticleAdapter extends BaseEntityAdapter<AuthorArticleEntity> {

    /**
     * Passed unchanged to every holder created here; it may be null, and the holders check for
     * that before each call.
     */
    private ItemClickCallback<AuthorArticleEntity> listener2;

    public AutherArticleAdapter(Context context, ItemClickCallback<AuthorArticleEntity> listener) {
        super(context);
        this.listener2=listener;
    }

    @Override
    public int getViewType(int position) {
        // Collected items get type 6 and all others type 4. The type is worked out again for each
        // position, so changing an item's flag and refreshing the list switches its layout.
        if(getItem(position).isCollect()){
            return 6;
        } else {
            return 4;
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 4, including 6, gets the compact holder. Only type 4 gets the full
        // one.
        if (viewType != 4) {
            return new AuthorArticle1ViewHolder(parent, listener2);
        }
        return new AuthorArticleViewHolder(parent, listener2);
    }


    /**
     * Compact row: it has no avatar, name, share count or badge views.
     */
    public static class AuthorArticle1ViewHolder extends BindingViewHolder {

        @BindView(R.id.view_point)
        ImageView mViewPoint;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_browse)
        TextView mTvBrowse;
        @BindView(R.id.tv_collect_num)
        TextView mTvCollectNum;
        @BindView(R.id.layout_collect)
        LinearLayout mLayoutCollect;
        @BindView(R.id.layout_share)
        LinearLayout mLayoutShare;
        @BindView(R.id.layout_root)
        ConstraintLayout mLayoutRoot;

        @Override
        public void setData(Object data) {
            bindEntity((AuthorArticleEntity) data);
        }

        public AuthorArticle1ViewHolder(ViewGroup parent, ItemClickCallback<AuthorArticleEntity> listener) {
            super(parent, R.layout.item_authorarticle2, listener);
        }

        public void bindEntity(AuthorArticleEntity item) {
            // The base setData is called before the null check, so it also sees null items. On
            // null this holder leaves its views untouched.
            super.setData(item);
            if (item == null) {
                return;
            }
            int dataPosition = getDataPosition();
            // The dot icon alternates with the parity of the data position. Positions 0 and 2 get
            // icon_circle, and 1 and 3 get icon_circle1.
            if (dataPosition % 2 == 0) {
                mViewPoint.setImageResource(R.mipmap.icon_circle);
            } else {
                mViewPoint.setImageResource(R.mipmap.icon_circle1);
            }
            // The title is indented with two tab characters.
            mTvTitle.setText(String.format("\t\t%s", item.getTitle()));
            // TextUtils.isEmpty is true for both null and "", so either case shows the fixed
            // placeholder text instead.
            mTvContent.setText(TextUtils.isEmpty(item.getDescription()) ? "暂无定位语" : item.getDescription());
            // The update time is parsed with the full date-time pattern into millis, then
            // formatted again with the day-only pattern. This drops the time of day.
            mTvTime.setText(DateUtils.formatMillis(DateUtils.parseDateMillis(item.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"));

            mTvBrowse.setTextColor(getContext().getResources().getColor(R.color.main_color));
            // The score is shown in compact form followed by a fixed label. The rating fills the
            // collect count.
            mTvBrowse.setText(String.format("%s 热度", CommonUtils.formatCompactCount(item.getScore())));
            mTvCollectNum.setText(CommonUtils.formatCompactCount(item.getRating()));

            // The listeners are set again on each bind so the lambdas capture the item this reused
            // holder now shows.
            mLayoutCollect.setOnClickListener(v -> onCollectClick(item, v));
            mLayoutShare.setOnClickListener(v -> onShareClick(item, v));
        }

        private void onCollectClick(AuthorArticleEntity item, View v) {
            // getDataPosition is read when the click happens, so the callback gets the position at
            // that moment. The view passed tells the callback which control was used.
            if (listener != null) {
                listener.onClickLisntenCallBack(mLayoutCollect, getDataPosition(), item);
            }
        }

        private void onShareClick(AuthorArticleEntity item, View v) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mLayoutShare, getDataPosition(), item);
            }
        }

    }

    /**
     * Full row: it adds the author avatar, the name, the share count and a badge to the compact
     * content.
     */
    public static class AuthorArticleViewHolder extends BindingViewHolder {

        @BindView(R.id.view_point)
        ImageView mViewPoint;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.img_header)
        ImageView mImgHeader;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_browse)
        TextView mTvBrowse;
        @BindView(R.id.tv_collect_num)
        TextView mTvCollectNum;
        @BindView(R.id.img_collect)
        ImageView mImgCollect;
        @BindView(R.id.layout_collect)
        LinearLayout mLayoutCollect;
        @BindView(R.id.tv_share_num)
        TextView mTvShareNum;
        @BindView(R.id.layout_share)
        LinearLayout mLayoutShare;
        @BindView(R.id.layout_root)
        ConstraintLayout mLayoutRoot;
        @BindView(R.id.img_vip)
        ImageView mImgVip;

        @Override
        public void setData(Object data) {
            bindEntity((AuthorArticleEntity) data);
        }

        public AuthorArticleViewHolder(ViewGroup parent, ItemClickCallback<AuthorArticleEntity> listener) {
            super(parent, R.layout.item_authorarticle, listener);
        }

        public void bindEntity(AuthorArticleEntity item) {
            super.setData(item);
            if (item == null) {
                // A null item hides the whole row. The row is made visible again further down for
                // any non-null item.
                mLayoutRoot.setVisibility(View.GONE);
                return;
            }
            // A vipLevel of 2 shows the experience icon whatever the cert level is. Otherwise a
            // cert level of 0 hides the badge and any other value shows the tag icon. Every branch
            // sets visibility, so a reused row never keeps an old badge.
            if(item.getVipLevel() == 2) {
                mImgVip.setVisibility(View.VISIBLE);
                mImgVip.setImageResource(R.mipmap.ic_experiance);
            } else {
                if(item.getCertVipLevel() == 0 ) {
                    mImgVip.setVisibility(View.GONE);
                } else {
                    mImgVip.setVisibility(View.VISIBLE);
                    mImgVip.setImageResource(R.mipmap.ic_tagv);
                }

            }
            int dataPosition = getDataPosition();
            if (dataPosition % 2 == 0) {
                mViewPoint.setImageResource(R.mipmap.icon_circle);
            } else {
                mViewPoint.setImageResource(R.mipmap.icon_circle1);
            }
            // This must be set on every non-null bind, because this reused row may have been
            // hidden by an earlier null item.
            mLayoutRoot.setVisibility(View.VISIBLE);
            mTvTitle.setText(String.format("\t\t%s", item.getTitle()));
            mTvContent.setText(TextUtils.isEmpty(item.getDescription()) ? "暂无定位语" : item.getDescription());
            mTvTime.setText(DateUtils.formatMillis(DateUtils.parseDateMillis(item.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"));

            // The avatar is loaded with the GIF loader into the header view.
            ImageLoader.loadGif(getContext(), mImgHeader, item.getAvatar());
            mTvName.setText(item.getNickName());
            mTvBrowse.setTextColor(getContext().getResources().getColor(R.color.main_color));
            mTvBrowse.setText(String.format("%s 热度", CommonUtils.formatCompactCount(item.getScore())));
            mTvCollectNum.setText(CommonUtils.formatCompactCount(item.getRating()));
            // Only this layout has a share count view.
            mTvShareNum.setText(CommonUtils.formatCompactCount(item.getShareNum()));

            mLayoutCollect.setOnClickListener(v -> onCollectClick(item, v));
            mLayoutShare.setOnClickListener(v -> onShareClick(item, v));
            // Both the avatar and the name get click handlers.
            mImgHeader.setOnClickListener(v -> onHeaderClick(item, v));
            mTvName.setOnClickListener(v -> onNameClick(item, v));
        }

        private void onCollectClick(AuthorArticleEntity item, View v) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mLayoutCollect, getDataPosition(), item);
            }
        }

        private void onShareClick(AuthorArticleEntity item, View v) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mLayoutShare, getDataPosition(), item);
            }
        }

        private void onHeaderClick(AuthorArticleEntity item, View v) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mImgHeader, getDataPosition(), item);
            }
        }
        
        // Reports the header view so name and avatar clicks are handled alike
        private void onNameClick(AuthorArticleEntity item, View v) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mImgHeader, getDataPosition(), item);
            }
        }

    }

}
