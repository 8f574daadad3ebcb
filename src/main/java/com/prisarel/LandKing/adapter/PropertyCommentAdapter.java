/*
 * Shows a list of conversation messages, one row each: the other party's avatar, level and name, a
 * decoded title and text, the relative time, an unread dot and a send-failure icon. The adapter
 * passes its click callback to each holder it creates. A tap on a row's delete view reports that
 * row's position and message through the callback. Rows whose other party is missing from
 * AppState's user map are hidden.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.MsgEntity;
import com.prisarel.LandKing.entity.OtherUserInfoEntity;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DateUtils;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.ImageLoader;
import com.prisarel.glidemodel.db.entities.MessageEntity;

import java.util.Date;

public class PropertyCommentAdapter extends BaseEntityAdapter<MessageEntity> {

    /**
     * The listener is kept on the adapter so OnCreateViewHolder can pass it to each new holder.
     */
    public PropertyCommentAdapter(Context context, ItemClickCallback<MessageEntity> listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PropertyCommentViewHolder(parent, listener);
    }


    public static class PropertyCommentViewHolder extends BindingViewHolder<MessageEntity> {
        @BindView(R.id.avatar)
        ImageView mAvatar;
        @BindView(R.id.avatar_container)
        FrameLayout mAvatarContainer;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_position)
        TextView mTvPosition;
        @BindView(R.id.tv_delete)
        TextView mTvDelete;
        @BindView(R.id.msg_state)
        ImageView mMsgState;
        @BindView(R.id.mentioned)
        TextView mMentioned;
        @BindView(R.id.tv_message)
        TextView mTvMessage;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.list_itease_layout)
        ConstraintLayout mListIteaseLayout;
        @BindView(R.id.tv_segment)
        TextView mTvSegment;
        @BindView(R.id.img_point)
        ImageView mImgPoint;

        public PropertyCommentViewHolder(ViewGroup parent, ItemClickCallback<MessageEntity> listener) {
            super(parent, R.layout.item_property_comment, listener);
        }


        @Override
        public void setData(MessageEntity item) {
            bindEntity(item);
        }

        /**
         * Rows are hidden, not removed: a null item or an unknown other party sets the row GONE,
         * and each later bind sets it VISIBLE again so a recycled row can reappear.
         */
        public void bindEntity(MessageEntity item) {
            super.setData(item);
            if (item == null) {
                itemView.setVisibility(View.GONE);
                return;
            } else {
                itemView.setVisibility(View.VISIBLE);
            }

            OtherUserInfoEntity otherInfo = null;
            // The lookup key is whichever side of the message is not the current user. If the
            // lowercased phone number equals the lowercased src, des is the key; otherwise src is.
            // Both keys are lowercased.
            if (CommonUtils.toLowerCaseSafe(AppState.getPhoneNumber()).equals(CommonUtils.toLowerCaseSafe(item.getSrc()))) {
                otherInfo = (OtherUserInfoEntity) (AppState.getOtherUsers().get(CommonUtils.toLowerCaseSafe(item.getDes())));
            } else {
                otherInfo = (OtherUserInfoEntity) (AppState.getOtherUsers().get(CommonUtils.toLowerCaseSafe(item.getSrc())));
            }


            if (otherInfo == null) {
                itemView.setVisibility(View.GONE);
                return;
            }
            itemView.setVisibility(View.VISIBLE);
            MsgEntity msgEntity = item.getMsgEntity();
            ImageLoader.loadGif(getContext(), mAvatar, otherInfo.getAvatar());
            mTvSegment.setText(otherInfo.getLevelCn());
            mTvName.setText(otherInfo.getNickName());
            // Title and content arrive Base64-encoded. The content is decoded with Base64.DEFAULT
            // and turned into a String in the platform default charset.
            mTvPosition.setText(CommonUtils.base64Decode(msgEntity.getIMTitle()));
            mTvMessage.setText(new String(Base64.decode(msgEntity.getContent(), Base64.DEFAULT)));
            // getTs is passed to Date, which takes milliseconds since the epoch.
            mTvTime.setText(DateUtils.formatRelativeTime(new Date(item.getTs())));
            // The unread dot shows for any value other than null, empty or "0".
            if (TextUtils.isEmpty(item.getUnRead()) || ("0").equals(item.getUnRead())) {
                mImgPoint.setVisibility(View.GONE);
            } else {
                mImgPoint.setVisibility(View.VISIBLE);
            }
            // A true status hides the state icon. Otherwise only the status text 发送失败 (send
            // failed) shows it; 发送中 (sending) and any other text hide it.
            if (item.isStatus()) {
                mMsgState.setVisibility(View.GONE);
            } else {
                switch (item.getStatusMessage()) {
                    case ("发送失败"):
                        mMsgState.setVisibility(View.VISIBLE);
                        break;
                    case ("发送中"):
                        mMsgState.setVisibility(View.GONE);
                        break;
                    default:
                        mMsgState.setVisibility(View.GONE);
                        break;

                }
            }


            mMentioned.setVisibility(View.GONE);

            // The lambda captures this bind's item, so a recycled row reports the message it
            // currently shows.
            mTvDelete.setOnClickListener(view -> {
                onDeleteClick(item, view);

            });


        }

        private void onDeleteClick(MessageEntity item, View view) {
            if (listener != null) {
                // The position is read when the tap happens, not when the row was bound.
                listener.onClickLisntenCallBack(mTvDelete, getDataPosition(), item);
            }
        }


    }

}
