/*
 * Turns a list of MessageEntity items into rows of a message list and picks a holder class from
 * each item's type code. getViewType reads the code, OnCreateViewHolder maps it to a holder, and
 * each holder's setData passes the item to its bind method. bind first hands the item to the base
 * holder, then sets the visibility and content of every row view for that kind of message. All
 * holders inflate the same item_message layout and differ only in which views they show and fill.
 * The adapter's click callback reaches only the follow rows and the property-comment rows.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.MsgCommentEntity;
import com.prisarel.LandKing.entity.MsgFollowEntity;
import com.prisarel.LandKing.entity.MsgPrivateCommentEntity;
import com.prisarel.LandKing.entity.MsgStarEntity;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DateUtils;
import com.prisarel.LandKing.utils.DialogHelper;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.ImageLoader;
import com.prisarel.glidemodel.db.entities.MessageEntity;

import java.util.Date;

/**
 * 消息
 */

public class MessageAdapter extends BaseEntityAdapter<MessageEntity> {
    /**
     * Stores the row click callback in the listener field inherited from the base adapter;
     * OnCreateViewHolder later hands it to the holders that take one.
     */
    public MessageAdapter(Context context, ItemClickCallback<MessageEntity> listener2) {
        super(context);
        this.listener = listener2;
    }

    /**
     * The item's own type code becomes the view type, so items with equal codes share recycled
     * holders. For example, an item whose getType returns 60 is drawn by MessageFollowHolder.
     */
    @Override
    public int getViewType(int position) {

        // A null item fails the instanceof test and falls back to the base adapter's view type.
        if (getItem(position) instanceof MessageEntity) {
            return getItem(position).getType();
        } else {
            return super.getViewType(position);
        }
    }

    /**
     * Type 10 gives MessageSystemeHolder, 20 MessageStarAndLikeHolder, 30
     * MessageCommentAndAnswerHolder and 40 MessagePrivateHolder. Both 50 and 70 give
     * MessageShareAndCollectHolder, 60 gives MessageFollowHolder, and 10000 gives the
     * property-comment holder. Any other code, such as 0, reaches the MessageBaseHolder fallback.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case 10:
                return new MessageSystemeHolder(parent);
            case 20:
                return new MessageStarAndLikeHolder(parent);
            case 30:
                return new MessageCommentAndAnswerHolder(parent);
            case 40:
                return new MessagePrivateHolder(parent);
            case 50:
                return new MessageShareAndCollectHolder(parent);
            case 60:
                // Only this holder and the property-comment holder receive the callback, so clicks
                // in other row types are not reported through it.
                return new MessageFollowHolder(parent, listener);
            case 70:
                return new MessageShareAndCollectHolder(parent);
            case 10000:
                return new PropertyCommentAdapter.PropertyCommentViewHolder(parent, listener);
        }
        return new MessageBaseHolder(parent);
    }

    static class MessageBaseHolder extends BindingViewHolder<MessageEntity> {

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.img_header)
        ImageView mImgHeader;
        @BindView(R.id.tv_level)
        TextView mTvLevel;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.img_next)
        ImageView mImgNext;
        @BindView(R.id.tv_title_notify)
        TextView mTvTitleNotify;
        @BindView(R.id.tv_content_notify)
        TextView mTvContentNotify;
        @BindView(R.id.img_follow)
        ImageView mImgFollow;
        @BindView(R.id.img_point)
        ImageView mImgPoint;

        public MessageBaseHolder(ViewGroup root) {
            super(root, R.layout.item_message);
        }

        @Override
        public void setData(MessageEntity entity) {
            // setData goes through bind, and bind calls super.setData rather than this.setData, so
            // the base holder still receives the item without a loop.
            bind(entity);
        }

        public void bind(MessageEntity entity) {
            super.setData(entity);
            // Every visibility is set on each bind because a holder is reused for other items of
            // the same type. A view that is left untouched keeps the state of the previous item.
            mTvLevel.setVisibility(View.GONE);
            mImgNext.setVisibility(View.VISIBLE);
            mTvTime.setVisibility(View.GONE);
            mTvTitleNotify.setVisibility(View.GONE);
            mTvContentNotify.setVisibility(View.GONE);
            mImgFollow.setVisibility(View.GONE);
            ImageLoader.loadResourceCropped(getContext(), mImgHeader, entity.getResource());
            mTvTitle.setText(entity.getTitle());
            mTvContent.setText(entity.getContentStr());

            // TextUtils.isEmpty covers both null and "", so the dot appears only for a non-empty
            // value other than "0". For example, "3" shows it and "0" hides it.
            if (TextUtils.isEmpty(entity.getUnRead()) || "0".equals(entity.getUnRead())) {
                mImgPoint.setVisibility(View.GONE);
            } else {
                mImgPoint.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * System rows show the time and the unread dot and hide the level, arrow and notify views.
     */
    static class MessageSystemeHolder extends BindingViewHolder<MessageEntity> {

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.img_header)
        ImageView mImgHeader;
        @BindView(R.id.tv_level)
        TextView mTvLevel;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.img_next)
        ImageView mImgNext;
        @BindView(R.id.tv_title_notify)
        TextView mTvTitleNotify;
        @BindView(R.id.tv_content_notify)
        TextView mTvContentNotify;
        @BindView(R.id.img_follow)
        ImageView mImgFollow;
        @BindView(R.id.img_point)
        ImageView mImgPoint;

        public MessageSystemeHolder(ViewGroup root) {
            super(root, R.layout.item_message);
        }

        @Override
        public void setData(MessageEntity entity) {
            bind(entity);
        }

        /**
         * This method only sets visibility; it writes no title, content, time or image.
         */
        public void bind(final MessageEntity entity) {
            super.setData(entity);
            mTvLevel.setVisibility(View.GONE);
            mImgNext.setVisibility(View.GONE);
            mTvTime.setVisibility(View.VISIBLE);
            mImgPoint.setVisibility(View.VISIBLE);
            //隐藏
            mTvTitleNotify.setVisibility(View.GONE);
            mTvContentNotify.setVisibility(View.GONE);
            mImgFollow.setVisibility(View.GONE);
        }
    }

    /**
     * Private-message rows show level and time, hide the arrow and notify views, and take sender
     * data from the private-comment payload.
     */
    static class MessagePrivateHolder extends BindingViewHolder<MessageEntity> {

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.img_header)
        ImageView mImgHeader;
        @BindView(R.id.tv_level)
        TextView mTvLevel;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.img_next)
        ImageView mImgNext;
        @BindView(R.id.tv_title_notify)
        TextView mTvTitleNotify;
        @BindView(R.id.tv_content_notify)
        TextView mTvContentNotify;
        @BindView(R.id.img_follow)
        ImageView mImgFollow;
        @BindView(R.id.img_point)
        ImageView mImgPoint;

        public MessagePrivateHolder(ViewGroup root) {
            super(root, R.layout.item_message);
        }

        @Override
        public void setData(MessageEntity entity) {
            bind(entity);
        }

        public void bind(MessageEntity entity) {
            super.setData(entity);
            mTvLevel.setVisibility(View.VISIBLE);
            mImgNext.setVisibility(View.GONE);
            mTvTime.setVisibility(View.VISIBLE);

            mTvTitleNotify.setVisibility(View.GONE);
            mTvContentNotify.setVisibility(View.GONE);
            mImgFollow.setVisibility(View.GONE);

            MsgPrivateCommentEntity src = entity.getMsgPrivateCommentEntity();
            // Without a payload the method returns after the visibility changes, so title,
            // content, level, avatar and unread dot are not updated for this item.
            if (src == null) return;
            mTvLevel.setText(src.getLevelCN());

            // Avatar, sender name and content each pass through CommonUtils.base64Decode before
            // use; the avatar is loaded with loadGif.
            ImageLoader.loadGif(getContext(), mImgHeader, CommonUtils.base64Decode(src.getAvatar()));

            mTvTitle.setText(CommonUtils.base64Decode(src.getSrcName()));
            mTvContent.setText(CommonUtils.base64Decode(src.getContent()));
            // Same unread rule as the fallback row: null, "" and "0" hide the dot.
            if (TextUtils.isEmpty(entity.getUnRead()) || "0".equals(entity.getUnRead())) {
                mImgPoint.setVisibility(View.GONE);
            } else {
                mImgPoint.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Star and like rows show the sender's avatar, name, level, VIP badge and relative time, plus
     * a notify line built from the message text.
     */
    static class MessageStarAndLikeHolder extends BindingViewHolder<MessageEntity> {

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.img_header)
        ImageView mImgHeader;
        @BindView(R.id.tv_level)
        TextView mTvLevel;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.img_next)
        ImageView mImgNext;
        @BindView(R.id.tv_title_notify)
        TextView mTvTitleNotify;
        @BindView(R.id.tv_content_notify)
        TextView mTvContentNotify;
        @BindView(R.id.img_follow)
        ImageView mImgFollow;
        @BindView(R.id.img_point)
        ImageView mImgPoint;
        @BindView(R.id.img_vip)
        ImageView mImgVip;

        public MessageStarAndLikeHolder(ViewGroup root) {
            super(root, R.layout.item_message);
        }

        @Override
        public void setData(MessageEntity entity) {
            bind(entity);
        }

        public void bind(MessageEntity entity) {
            super.setData(entity);

            mTvLevel.setVisibility(View.VISIBLE);
            mImgNext.setVisibility(View.GONE);
            mImgFollow.setVisibility(View.GONE);
            mTvTime.setVisibility(View.VISIBLE);
            mImgPoint.setVisibility(View.GONE);
            mTvTitleNotify.setVisibility(View.VISIBLE);
            mTvContentNotify.setVisibility(View.GONE);
            MsgStarEntity src = entity.getMsgStarEntity();
            // toString is called on the star payload straight away, so getMsgStarEntity must not
            // return null for type 20 items.
            Logger.e(src.toString());
            // The badge is chosen as follows. VIP level 2 shows the experience icon whatever the
            // cert level. Otherwise cert level 0 hides the badge, and any other cert level shows
            // the tag icon. For example, VIP 1 with cert 3 gives the tag icon, and VIP 2 with cert
            // 0 still gives the experience icon.
            if (src.getVipLevel() == 2) {
                mImgVip.setVisibility(View.VISIBLE);
                mImgVip.setImageResource(R.mipmap.ic_experiance);
            } else if (src.getCertVipLevel() == 0) {
                mImgVip.setVisibility(View.GONE);
            } else {
                mImgVip.setVisibility(View.VISIBLE);
                mImgVip.setImageResource(R.mipmap.ic_tagv);
            }
            // The notify line is getContentStr with every occurrence of the decoded sender name
            // removed, then every space removed. For example, content "abc liked your post" with
            // sender "abc" becomes "likedyourpost".
            mTvTitleNotify.setText(entity.getContentStr().replace(CommonUtils.base64Decode(src.getSrcName()), "").replace(" ", ""));
            ImageLoader.loadGif(getContext(), mImgHeader, CommonUtils.base64Decode(src.getAvatar()));

            mTvTitle.setText(CommonUtils.base64Decode(src.getSrcName()));
            mTvContent.setText(CommonUtils.base64Decode(src.getContent()));
            // getTs goes into the Date constructor, which reads it as milliseconds since the
            // epoch; DateUtils then formats that as relative time.
            mTvTime.setText(DateUtils.formatRelativeTime(new Date(src.getTs())));
            mTvLevel.setText(src.getLevelCN());
        }

    }

    /**
     * Comment and answer rows follow the same visibility, badge and notify-line rules as the star
     * rows, fed from the comment payload.
     */
    static class MessageCommentAndAnswerHolder extends BindingViewHolder<MessageEntity> {

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.img_header)
        ImageView mImgHeader;
        @BindView(R.id.tv_level)
        TextView mTvLevel;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.img_next)
        ImageView mImgNext;
        @BindView(R.id.tv_title_notify)
        TextView mTvTitleNotify;
        @BindView(R.id.tv_content_notify)
        TextView mTvContentNotify;
        @BindView(R.id.img_follow)
        ImageView mImgFollow;
        @BindView(R.id.img_point)
        ImageView mImgPoint;
        @BindView(R.id.img_vip)
        ImageView mImgVip;

        public MessageCommentAndAnswerHolder(ViewGroup root) {
            super(root, R.layout.item_message);
        }

        @Override
        public void setData(MessageEntity entity) {
            bind(entity);
        }

        public void bind(MessageEntity entity) {
            super.setData(entity);

            mTvLevel.setVisibility(View.VISIBLE);
            mImgNext.setVisibility(View.GONE);
            mImgFollow.setVisibility(View.GONE);
            mTvTime.setVisibility(View.VISIBLE);
            mImgPoint.setVisibility(View.GONE);
            mTvTitleNotify.setVisibility(View.VISIBLE);
            mTvContentNotify.setVisibility(View.GONE);
            MsgCommentEntity src = entity.getMsgCommentEntity();
            // The comment payload is dereferenced here without a check, so type 30 items must
            // carry one.
            Logger.e(src.toString());
            if (src.getVipLevel() == 2) {
                mImgVip.setVisibility(View.VISIBLE);
                mImgVip.setImageResource(R.mipmap.ic_experiance);
            } else if (src.getCertVipLevel() == 0) {
                mImgVip.setVisibility(View.GONE);
            } else {
                mImgVip.setVisibility(View.VISIBLE);
                mImgVip.setImageResource(R.mipmap.ic_tagv);
            }
            mTvTitleNotify.setText(entity.getContentStr().replace(CommonUtils.base64Decode(src.getSrcName()), "").replace(" ", ""));
            ImageLoader.loadGif(getContext(), mImgHeader, CommonUtils.base64Decode(src.getAvatar()));

            mTvTitle.setText(CommonUtils.base64Decode(src.getSrcName()));
            mTvContent.setText(CommonUtils.base64Decode(src.getContent()));
            mTvTime.setText(DateUtils.formatRelativeTime(new Date(src.getTs())));
            mTvLevel.setText(src.getLevelCN());
        }

    }

    /**
     * Serves view types 50 and 70. bind shows the level, time and notify line and hides the arrow,
     * follow icon, dot and second notify line; it writes no text or images.
     */
    static class MessageShareAndCollectHolder extends BindingViewHolder<MessageEntity> {

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.img_header)
        ImageView mImgHeader;
        @BindView(R.id.tv_level)
        TextView mTvLevel;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.img_next)
        ImageView mImgNext;
        @BindView(R.id.tv_title_notify)
        TextView mTvTitleNotify;
        @BindView(R.id.tv_content_notify)
        TextView mTvContentNotify;
        @BindView(R.id.img_follow)
        ImageView mImgFollow;
        @BindView(R.id.img_point)
        ImageView mImgPoint;

        public MessageShareAndCollectHolder(ViewGroup root) {
            super(root, R.layout.item_message);
        }

        @Override
        public void setData(MessageEntity entity) {
            bind(entity);
        }

        public void bind(MessageEntity entity) {
            super.setData(entity);
            mTvLevel.setVisibility(View.VISIBLE);
            mImgNext.setVisibility(View.GONE);
            mImgFollow.setVisibility(View.GONE);
            mTvTime.setVisibility(View.VISIBLE);
            mImgPoint.setVisibility(View.GONE);
            mTvTitleNotify.setVisibility(View.VISIBLE);
            mTvContentNotify.setVisibility(View.GONE);

        }

    }

    /**
     * Follow rows are the only message holder built with the click callback. They show the avatar,
     * name, badge, level and a follow toggle icon, and put the relative time in the content-notify
     * view instead of the time view.
     */
    static class MessageFollowHolder extends BindingViewHolder<MessageEntity> {

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.layout_one)
        ConstraintLayout mLayoutOne;
        @BindView(R.id.img_header)
        ImageView mImgHeader;
        @BindView(R.id.tv_level)
        TextView mTvLevel;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.img_next)
        ImageView mImgNext;
        @BindView(R.id.tv_title_notify)
        TextView mTvTitleNotify;
        @BindView(R.id.tv_content_notify)
        TextView mTvContentNotify;
        @BindView(R.id.img_follow)
        ImageView mImgFollow;
        @BindView(R.id.img_point)
        ImageView mImgPoint;
        @BindView(R.id.img_vip)
        ImageView mImgVip;

        public MessageFollowHolder(ViewGroup root, ItemClickCallback<MessageEntity> callback) {
            // The callback goes to the three-argument base constructor; the other message holders
            // use the two-argument form.
            super(root, R.layout.item_message, callback);
        }

        @Override
        public void setData(MessageEntity entity) {
            bind(entity);
        }

        public void bind(final MessageEntity entity) {
            super.setData(entity);
            mLayoutOne.setVisibility(View.VISIBLE);
            mTvLevel.setVisibility(View.VISIBLE);
            mImgNext.setVisibility(View.GONE);
            mImgFollow.setVisibility(View.VISIBLE);
            mImgPoint.setVisibility(View.GONE);
            mTvTitleNotify.setVisibility(View.GONE);
            mTvContentNotify.setVisibility(View.VISIBLE);
            mTvTime.setVisibility(View.GONE);
            mImgPoint.setVisibility(View.GONE);
            // The follow payload is used without a null check, so type 60 items must carry one.
            MsgFollowEntity src = entity.getMsgFollowEntity();
            if (src.getVipLevel() == 2) {
                mImgVip.setVisibility(View.VISIBLE);
                mImgVip.setImageResource(R.mipmap.ic_experiance);
            } else if (src.getCertVipLevel() == 0) {
                mImgVip.setVisibility(View.GONE);
            } else {
                mImgVip.setVisibility(View.VISIBLE);
                mImgVip.setImageResource(R.mipmap.ic_tagv);
            }

            mTvLevel.setText(src.getLevelCN());
            ImageLoader.loadGif(getContext(), mImgHeader, CommonUtils.base64Decode(src.getAvatar()));
            mTvTitle.setText(CommonUtils.base64Decode(src.getSrcName()));
            // The content line is a fixed string, not taken from the payload.
            mTvContent.setText(String.format("关注了你"));
            // isFollowed picks between the followed and not-followed icons, so the icon matches
            // the payload each time the row is bound.
            mImgFollow.setImageResource(src.isFollowed() ? R.mipmap.icon_message_followed : R.mipmap.icon_message_follow);
            mTvContentNotify.setText(DateUtils.formatRelativeTime(new Date(src.getTs())));
            // Both listeners are replaced on every bind so that they capture the current entity
            // and payload. A recycled row therefore never reports the item it showed before.
            mImgFollow.setOnClickListener(view -> onFollowClick(entity, view));
            itemView.setOnClickListener(view -> openProfile(src, view));
        }

        /**
         * Forwards a follow-icon click to the holder's inherited listener, together with the icon
         * view and the item's data position; with no listener the click is ignored. Being a static
         * nested class, the holder uses its own field here, not the adapter's.
         */
        private void onFollowClick(MessageEntity entity, View v) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mImgFollow, getDataPosition(), entity);
            }
        }

        //转到个人中心
        private void openProfile(MsgFollowEntity entity, View v) {
            // The own-profile flag compares ids as strings: it is true only when the decimal text
            // of getSrc equals AppState.getUserId(). Both the id text and the flag go to
            // openPersonalCenter along with the constant 10.
            DialogHelper.openPersonalCenter(getContext(), String.valueOf(entity.getSrc()), AppState.getUserId().equals(String.valueOf(entity.getSrc())), 10);
        }
    }
}
