/*
 * Fills a list of author rows, each showing an avatar, a name, a signature, a badge, a tag styled
 * by author type, and a follow control. The flag given to the constructor picks one holder class
 * for every row, whatever the view type. Each holder's setData casts the item and calls
 * bindEntity. bindEntity fills the views and attaches a follow click handler. That handler reports
 * the control, the row's data position and the entity to the click callback passed into the
 * adapter.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.AutherFollowEntity;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.ImageLoader;

public class HotAutherAdapter extends BaseEntityAdapter<AutherFollowEntity> {
    /**
     * Stays false when the two-argument constructor is used, so every row then uses the
     * text-button holder.
     */
    private boolean useAltLayout;
    private ItemClickCallback<AutherFollowEntity> clickCallback;

    public HotAutherAdapter(Context context, ItemClickCallback<AutherFollowEntity> clickCallback) {
        super(context);
        this.clickCallback = clickCallback;
    }

    public HotAutherAdapter(Context context, boolean useAltLayout, ItemClickCallback<AutherFollowEntity> clickCallback) {
        super(context);
        this.useAltLayout = useAltLayout;
        this.clickCallback = clickCallback;
    }

    /**
     * Only delegates, and OnCreateViewHolder ignores the view type it is given.
     */
    @Override
    public int getViewType(int position) {
        return super.getViewType(position);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (useAltLayout) return new HotAutherViewHolder1(parent, clickCallback);
        return new HotAutherViewHolder(parent, clickCallback);
    }

    /**
     * Row holder for layout item_hotauther1, where the follow control is an image and the follower
     * count is always hidden.
     */
    static class HotAutherViewHolder1 extends BindingViewHolder {
        @BindView(R.id.img_header)
        ImageView mImgHeader;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tvContent)
        TextView mTvContent;
        @BindView(R.id.tv_follow)
        ImageView mTvFollow;
        @BindView(R.id.tv_follownum)
        TextView mTvFollownum;
        @BindView(R.id.tv_zhuanlan)
        TextView mTvZhuanlan;
        @BindView(R.id.img_vip)
        ImageView mImgVip;

        @Override
        public void setData(Object data) {
            // Any item that is not an AutherFollowEntity fails here with a ClassCastException.
            bindEntity((AutherFollowEntity) data);
        }

        public HotAutherViewHolder1(ViewGroup parent, ItemClickCallback<AutherFollowEntity> clickCallback) {
            super(parent, R.layout.item_hotauther1, clickCallback);
        }

        public void bindEntity(AutherFollowEntity entity) {
            // The base setData runs before the null check, so a null entity still reaches it but
            // leaves this row's views showing whatever they last held.
            super.setData(entity);
            if (entity == null) return;
            // A vip level of 2 always shows the experience icon, whatever the cert level.
            // Otherwise a cert level of 0 hides the badge and any other value shows the tag icon.
            // For example, vip 1 with cert 3 shows the tag icon.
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
            ImageLoader.loadGif(getContext(), mImgHeader, entity.getAvatar());
            mTvName.setText(entity.getNickName());
            // TextUtils.isEmpty treats both null and "" as empty, so either case shows the fixed
            // placeholder text.
            String content = TextUtils.isEmpty(entity.getSignature()) ? "作者暂无签名哦" : entity.getSignature();
            mTvContent.setText(content);
            // The current user id is compared as a string with the entity's id converted by
            // String.valueOf. For example, a user id of "42" matches an entity id of 42 and hides
            // the follow control on the user's own row.
            if (AppState.getUserId().equals(String.valueOf(entity.getId()))) {
                mTvFollow.setVisibility(View.GONE);
            } else {
                mTvFollow.setVisibility(View.VISIBLE);
                if (entity.isFollow()) {
                    mTvFollow.setImageResource(R.mipmap.icon_user_followed);
                } else {
                    mTvFollow.setImageResource(R.mipmap.icon_user_follow);
                }
            }
            // Author type 1 and type 2 each get their own text color and background, and every
            // other value falls through to a third style.
            if (entity.getFfAuthorType() == 1) {
                mTvZhuanlan.setTextColor(getContext().getResources().getColor(R.color.text_color_3));
                mTvZhuanlan.setBackground(getContext().getResources().getDrawable(R.drawable.shape_gray32));
            } else if (entity.getFfAuthorType() == 2) {
                mTvZhuanlan.setTextColor(getContext().getResources().getColor(R.color.main_color));
                mTvZhuanlan.setBackground(getContext().getResources().getDrawable(R.drawable.shape_gray31));
            } else {
                mTvZhuanlan.setTextColor(getContext().getResources().getColor(R.color.text_color18));
                mTvZhuanlan.setBackground(getContext().getResources().getDrawable(R.drawable.shape_gray11));
            }
            mTvFollownum.setVisibility(View.GONE);
            mTvZhuanlan.setText(entity.getLevel());
            // The listener is replaced on every bind, so a recycled row reports the entity it
            // currently shows rather than an earlier one.
            mTvFollow.setOnClickListener(view -> {
                onFollowClicked(entity, view);
            });

        }

        private void onFollowClicked(AutherFollowEntity entity, View v) {
            if (listener != null) {
                // The bound follow view is passed rather than the clicked view v, and the position
                // is read at click time, not at bind time.
                listener.onClickLisntenCallBack(mTvFollow, getDataPosition(), entity);
            }
        }
    }

    /**
     * Row holder for layout item_hotauther, where the follow control is a text label whose wording
     * and colors reflect the follow state.
     */
    static class HotAutherViewHolder extends BindingViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tvContent)
        TextView mTvContent;
        @BindView(R.id.tv_follow)
        TextView mTvFollow;
        @BindView(R.id.img_header)
        ImageView mImgHeader;
        @BindView(R.id.tv_zhuanlan)
        TextView mTvZhuanlan;
        @BindView(R.id.img_vip)
        ImageView mImgVip;

        @Override
        public void setData(Object data) {
            bindEntity((AutherFollowEntity) data);
        }

        public HotAutherViewHolder(ViewGroup parent, ItemClickCallback<AutherFollowEntity> clickCallback) {
            super(parent, R.layout.item_hotauther, clickCallback);
        }

        public void bindEntity(AutherFollowEntity entity) {
            super.setData(entity);
            if (entity == null) return;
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
            ImageLoader.loadGif(getContext(), mImgHeader, entity.getAvatar());
            mTvName.setText(entity.getNickName());
            String content = TextUtils.isEmpty(entity.getSignature()) ? "作者暂无签名哦" : entity.getSignature();
            mTvContent.setText(content);
            if (AppState.getUserId().equals(String.valueOf(entity.getId()))) {
                mTvFollow.setVisibility(View.GONE);
            } else {
                mTvFollow.setVisibility(View.VISIBLE);
                String text;
                if (entity.isFollow()) {
                    // Both labels are three characters long, so the span below covers the whole
                    // text. A shorter label would make setSpan throw, because its end is fixed at
                    // 3.
                    text = String.format("已订阅");
                    mTvFollow.setBackgroundColor(getContext().getResources().getColor(R.color.color_gray2));
                    mTvFollow.setTextColor(getContext().getResources().getColor(R.color.text_color18));
                } else {
                    text = String.format("+订阅");
                    mTvFollow.setBackgroundColor(getContext().getResources().getColor(R.color.main_color));
                    mTvFollow.setTextColor(getContext().getResources().getColor(android.R.color.white));
                }
                SpannableString spanText = new SpannableString(text);
                // Enlarges characters 0 to 2 to 1.3 times the view's text size.
                spanText.setSpan(new RelativeSizeSpan(1.3f), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvFollow.setText(spanText);
            }
            if (entity.getFfAuthorType() == 1) {
                mTvZhuanlan.setTextColor(getContext().getResources().getColor(R.color.text_color_3));
                mTvZhuanlan.setBackground(getContext().getResources().getDrawable(R.drawable.shape_gray32));
            } else if (entity.getFfAuthorType() == 2) {
                mTvZhuanlan.setTextColor(getContext().getResources().getColor(R.color.main_color));
                mTvZhuanlan.setBackground(getContext().getResources().getDrawable(R.drawable.shape_gray31));
            } else {
                mTvZhuanlan.setTextColor(getContext().getResources().getColor(R.color.text_color18));
                mTvZhuanlan.setBackground(getContext().getResources().getDrawable(R.drawable.shape_gray11));
            }
            mTvZhuanlan.setText(entity.getLevel());
            // The listener is set on each bind so the closure holds the entity now shown in this
            // recycled row.
            mTvFollow.setOnClickListener(view -> {
                onFollowClicked(entity, view);
            });
        }

        private void onFollowClicked(AutherFollowEntity entity, View v) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mTvFollow, getDataPosition(), entity);
            }
        }
    }

}
