/*
 * Feeds chat messages into a recycler view and picks one of two row layouts by sender: messages
 * whose source equals the signed-in phone number use MyViewHolder, all others use OtherViewHolder.
 * The adapter holds the other party's profile, which OtherViewHolder reads back from its owner
 * adapter on each bind. Send results arrive by packet id through updateMessageStatus or
 * markMessageFailed, which update matching items, redraw their rows and save each one through
 * DbService. MyViewHolder then shows or hides its progress and failure icons from those status
 * fields.
 */
package com.prisarel.LandKing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.entity.OtherUserInfoEntity;
import com.prisarel.LandKing.listener.ItemClickCallback;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.DateUtils;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.ImageLoader;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.MessageEntity;

public class ChatAdapter extends BaseEntityAdapter<MessageEntity> {

    /**
     * Null until setOtherUserInfo is called; while null, other-party rows show an empty avatar
     * path and, for type 10000, an empty level.
     */
    private OtherUserInfoEntity otherUserInfo;

    public ChatAdapter(Context context, ItemClickCallback listener) {
        super(context, listener);
    }

    @Override
    public int getViewType(int position) {
        // For example, a src equal to AppState.getPhoneNumber() gives type 1, the own-message
        // layout, while any other src, including null, gives 2.
        String src = getItem(position).getSrc();
        if (AppState.getPhoneNumber().equals(src)) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Redraws the rows, and each OtherViewHolder takes the new info when it is bound again.
     */
    public void setOtherUserInfo(OtherUserInfoEntity otherUserInfo) {
        this.otherUserInfo = otherUserInfo;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same 1/2 codes as getViewType; the otherUserInfo passed here is only a starting
        // value, since bindMessage replaces it from the adapter.
        if (viewType == 1) {
            return new MyViewHolder(parent, listener);
        } else {
            return new OtherViewHolder(parent, listener, otherUserInfo);
        }
    }


    public void updateMessageStatus(String packetId, boolean success) {
        // Scans every item, so each one whose packet id equals packetId is changed, redrawn and
        // saved, not just the first match.
        for (int i = 0; i < getAllData().size(); i++) {
            MessageEntity item = getItem(i);
            if (item != null && !TextUtils.isEmpty(item.getPacketId())) {
                if (item.getPacketId().equals(packetId)) {
                    item.setStatus(success);
                    // The label written here is the value MyViewHolder.bindMessage switches on
                    // when the status flag is false, so the failure literal must match its case
                    // label exactly.
                    if (success) {
                        item.setStatusMessage("发送成功");
                    } else {
                        item.setStatusMessage("发送失败");
                    }
                    notifyItemChanged(i);
                    DbService.shareInstance().insertMessage(item);
                }
            }

            if (item != null && TextUtils.isEmpty(item.getPacketId())) {
                item.setPacketId(packetId);
                item.setStatus(success);
                if (success) {
                    item.setStatusMessage("发送成功");
                } else {
                    item.setStatusMessage("发送失败");
                }
                notifyItemChanged(i);
                DbService.shareInstance().insertMessage(item);
            }

        }
    }

    /**
     * Matches on the given item's packet id rather than by reference, and sets only the flag,
     * leaving the status label as it was, before redrawing and saving each match.
     */
    public void markMessageFailed(MessageEntity item) {
        for (int i = 0; i < getAllData().size(); i++) {
            if (getItem(i).getPacketId().equals(item.getPacketId())) {
                getItem(i).setStatus(false);
                notifyItemChanged(i);
                DbService.shareInstance().insertMessage(getItem(i));
            }
        }
    }

    /**
     * Row for the current user's own messages, with a progress bar and a tappable status icon.
     */
    static class MyViewHolder extends BindingViewHolder<MessageEntity> {
        @BindView(R.id.timestamp)
        TextView mTimestamp;
        @BindView(R.id.iv_userhead)
        ImageView mIvUserhead;
        @BindView(R.id.tv_chatcontent)
        TextView mTvChatcontent;
        @BindView(R.id.progress_bar)
        ProgressBar mProgressBar;
        @BindView(R.id.msg_status)
        ImageView mMsgStatus;
        @BindView(R.id.tv_level)
        TextView mTvLevel;

        @Override
        public void setData(MessageEntity data) {
            bindMessage(data);
        }

        public MyViewHolder(ViewGroup parent, ItemClickCallback<MessageEntity> listener) {
            super(parent, R.layout.item_chat_my, listener);
        }

        public void bindMessage(MessageEntity data) {
            // Calls the superclass version explicitly, since calling setData here would re-enter
            // this class's override and recurse without end.
            super.setData(data);
            if (data == null) {
                return;
            }
            // A true flag hides both indicators; otherwise the label decides: the failure literal
            // shows the status icon, the other listed literal shows the progress bar, and any
            // other label hides both.
            if (data.isStatus()) {
                mMsgStatus.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
            } else {
                switch (data.getStatusMessage()) {
                    case "发送失败":
                        mProgressBar.setVisibility(View.GONE);
                        mMsgStatus.setVisibility(View.VISIBLE);
                        break;
                    case "发送中":
                        mProgressBar.setVisibility(View.VISIBLE);
                        mMsgStatus.setVisibility(View.GONE);
                        break;
                    default:
                        mProgressBar.setVisibility(View.GONE);
                        mMsgStatus.setVisibility(View.GONE);
                        break;
                }
            }
            //time
            mTimestamp.setVisibility(View.GONE);
            // Level and avatar come from the signed-in user's info rather than the message,
            // falling back to an empty string when that info is null.
            mTvLevel.setText(AppState.getUserInfo()==null ? "" : AppState.getUserInfo().getLevelCn());
            DateUtils.durationMillis(data.getTs(), System.currentTimeMillis());
            ImageLoader.loadGif(getContext(), mIvUserhead, AppState.getUserInfo()==null ? "":AppState.getUserInfo().getAvatar());
            // Type 10000 takes its text from the message entity, any other type from the
            // private-comment entity, and both pass through CommonUtils.base64Decode before
            // display.
            if (data.getType() == 10000) {
                mTvChatcontent.setText(CommonUtils.base64Decode(data.getMsgEntity().getContent()));
            } else {
                Logger.e(data.getMsgPrivateCommentEntity().toString());
                mTvChatcontent.setText(CommonUtils.base64Decode(data.getMsgPrivateCommentEntity().getContent()));
            }
            // Reset on every bind so a recycled holder reports the message it shows now, with the
            // position looked up only when tapped.
            mMsgStatus.setOnClickListener(v -> onStatusClick(data, v));
        }

        private void onStatusClick(MessageEntity data, View v) {
            if (listener != null) {
                listener.onClickLisntenCallBack(mMsgStatus, getDataPosition(), data);
            }
        }
    }

    /**
     * Row for the other party's messages; it has no status views.
     */
    static class OtherViewHolder extends BindingViewHolder<MessageEntity> {
        @BindView(R.id.timestamp)
        TextView mTimestamp;
        @BindView(R.id.iv_userhead)
        ImageView mIvUserhead;
        @BindView(R.id.tv_chatcontent)
        TextView mTvChatcontent;
        @BindView(R.id.tv_level)
        TextView mTvLevel;

        @Override
        public void setData(MessageEntity data) {
            bindMessage(data);
        }

        private OtherUserInfoEntity otherUserInfo;

        public OtherViewHolder(ViewGroup parent, ItemClickCallback<MessageEntity> listener, OtherUserInfoEntity otherUserInfo) {
            super(parent, R.layout.item_chat_other, listener);
            this.otherUserInfo = otherUserInfo;
        }

        public void bindMessage(MessageEntity data) {
            super.setData(data);
            if (data == null) {
                return;
            }
            mTimestamp.setVisibility(View.GONE);
            // Read again on each bind so rows pick up info set after the holder was created, which
            // is what setOtherUserInfo depends on.
            otherUserInfo = this.<ChatAdapter>getOwnerAdapter().otherUserInfo;

            ImageLoader.loadGif(getContext(), mIvUserhead, otherUserInfo == null ? "" : otherUserInfo.getAvatar());
            // Only type 10000 takes its level from otherUserInfo; other types take it from the
            // private-comment entity, while the avatar uses otherUserInfo in both cases.
            if (data.getType() == 10000) {
                mTvLevel.setText(otherUserInfo == null ? "" : otherUserInfo.getLevelCn());
                mTvChatcontent.setText(CommonUtils.base64Decode(data.getMsgEntity().getContent()));
            } else {
                Logger.e(data.getMsgPrivateCommentEntity().toString());
                mTvLevel.setText(data.getMsgPrivateCommentEntity().getLevelCN());
                mTvChatcontent.setText(CommonUtils.base64Decode(data.getMsgPrivateCommentEntity().getContent()));
            }
        }
    }
}
