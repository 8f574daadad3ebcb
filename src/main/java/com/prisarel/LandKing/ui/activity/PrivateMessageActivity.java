/*
 * Runs a one-to-one chat screen. onUserInfoReady loads stored history for the inherited account
 * from DbService and parses each record's JSON content into a MsgPrivateCommentEntity for the
 * adapter. onHandleMessage appends live messages and onHandleTimeOutMessage marks them failed.
 * Sending builds a MsgPrivateCommentEntity with base64-encoded text fields and wraps its JSON in a
 * MessageEntity keyed by a random UUID. It then saves the message locally and posts it to the API
 * at the same time, and reports the outcome through UserManager's MIMC listener as a server ack or
 * a send failure. Tapping a message's status view resends it.
 */
package com.prisarel.LandKing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.xiaomi.mimc.MIMCServerAck;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.UserManager;
import com.prisarel.LandKing.entity.BaseEntity;
import com.prisarel.LandKing.entity.MsgPrivateCommentEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.ToastUtil;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.MessageEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class PrivateMessageActivity extends BaseChatActivity{

	@Override
	protected void sendInput() {
		// Without the peer's userInfo there is no destination id, so the typed text stays in the
		// box and nothing is sent.
		if (userInfo == null) {
			return;
		}
		// Status 1 is the only value sendMsg acts on. The box is cleared at once, before the send
		// finishes.
		sendMsg(userInfo.getId(), account, mEtInput.getText().toString(), 1);
		mEtInput.setText("");
	}

	@Override
	protected void onUserInfoReady() {
		// Clearing first means a second call replaces the list instead of appending the history
		// again.
		adapter.clear();
		showLoadingView(mRecyclerView);
		DbService.shareInstance()
				.getChatMessage(account, AppState.getPhoneNumber(), 40)
				.subscribeOn(Schedulers.io())
				.map((Function<List<MessageEntity>, List>) messageEntities -> {
					for (MessageEntity entity : messageEntities) {
						entity.setMsgPrivateCommentEntity(UserManager.getInstance().getGson().fromJson(entity.getContent(), MsgPrivateCommentEntity.class));
					}
					return messageEntities;
				})
				.compose(bindUntilEvent(ActivityEvent.DESTROY))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::handleUserInfoList, new ErrorConsumer(){
					@Override
					public void handleError(Throwable error) {
						super.handleError(error);
						Logger.e(error.getMessage());
						showErrorView(mRecyclerView);
					}
				});
	}

	private void handleUserInfoList(List<MessageEntity> messageEntities) throws Exception {
		showRecyclerView(mRecyclerView);
		adapter.addAll(messageEntities);
		// The last index is one less than the item count, so this lands on the newest message.
		mRecyclerView.scrollToPosition(adapter.getCount() - 1);
	}

	/**
	 * Opens a chat with account. An empty account, or the user's own phone number, only shows a
	 * toast and starts nothing.
	 */
	public static void chatMessage(Context mContext, String account, String userName) {
		if (TextUtils.isEmpty(account)) {
			ToastUtil.showText("该账号不存在");
			return;
		}
		if (AppState.getPhoneNumber().equals(account)) {
			ToastUtil.showText("不能和自己聊天");
			return;
		}
		mContext.startActivity(new Intent(mContext, PrivateMessageActivity.class)
				.putExtra("account", account)
				.putExtra("userName", userName)
				);
	}
	@Override
	public void onHandleMessage(MessageEntity msg) {
		// Only type 40 is handled, the same type sendMsg stamps on outgoing entities. The message
		// must also come from the open peer or from this user; anything else is ignored.
		if (msg.getType() == 40) {
			if (msg.getSrc().equals(account) || msg.getSrc().equals(AppState.getPhoneNumber())) {
				showRecyclerView(mRecyclerView);
				msg.setMsgPrivateCommentEntity(UserManager.getInstance().getGson().fromJson(msg.getContent(), MsgPrivateCommentEntity.class));
				adapter.addAll(Arrays.asList(msg));
				// Showing a message marks it read and writes it back through insertMessage.
				// Messages already read are not rewritten.
				if (!msg.isRead()) {
					msg.setRead(true);
					DbService.shareInstance().insertMessage(msg);
				}
				mRecyclerView.scrollToPosition(adapter.getCount() - 1);
			}
		}
	}

	@Override
	public void onHandleTimeOutMessage(MessageEntity msg) {
		// No sender check is made here, so every type-40 timeout is handed to markMessageFailed.
		if (msg.getType() == 40) {
			showRecyclerView(mRecyclerView);
			msg.setMsgPrivateCommentEntity(UserManager.getInstance().getGson().fromJson(msg.getContent(), MsgPrivateCommentEntity.class));
			adapter.markMessageFailed(msg);
			mRecyclerView.scrollToPosition(adapter.getCount() - 1);
		}
	}

	@Override
	public void onClickLisntenCallBack(View view, int position, MessageEntity msg) {
		switch(view.getId()){
			case R.id.msg_status:
				// A tap on the status view retries. The old row is removed first, then sendMsg
				// resends the same MessageEntity with its packet id unchanged.
				adapter.remove(position);
				sendMsg(msg);
				break;
		}
	}

	public void sendMsg(int des, String account, String content, int status) {
		MsgPrivateCommentEntity entity = new MsgPrivateCommentEntity();
		// Any status other than 1 builds nothing and returns.
		if (status == 1) {
			if (AppState.getUserInfo() == null) {
				return;
			}
			entity.setDes(des);
			entity.setMsgType(1);
			entity.setAddTime(System.currentTimeMillis());
			// Text fields go out base64-encoded. sendToServer decodes the content again before the
			// API call.
			entity.setAvatar(CommonUtils.base64Encode(AppState.getUserInfo().getAvatar()));
			entity.setContent(CommonUtils.base64Encode(content));
			entity.setLevel(AppState.getUserInfo().getLevel());
			entity.setLevelCN(CommonUtils.base64Encode(AppState.getUserInfo().getLevelCn()));
			entity.setLevel(AppState.getUserInfo().getLevel());
			entity.setSrc(AppState.getUserInfo().getId());
			entity.setSrcName(CommonUtils.base64Encode(AppState.getUserInfo().getNickName()));
			entity.setTs(System.currentTimeMillis());
			entity.setType(40);
			entity.setShadow(CommonUtils.base64Encode(AppState.getPhoneNumber()));
			String content2 = UserManager.getInstance().getGson().toJson(entity);
			String packetId = UUID.randomUUID().toString();
			// The UUID fills both id arguments. The stored content is the entity's JSON, which the
			// retry path parses back.
			MessageEntity m = new MessageEntity(packetId, entity.getType(), entity.getTs()
					, content2,
					true,
					false,
					UserManager.getInstance().getUser().getAppAccount(),
					account,
					UserManager.getInstance().getUser().getAppAccount(),
					packetId,
					"发送中");
			sendToServer(m, entity);
		}
	}

	/**
	 * Resets the message to the sending state and recovers des and content by parsing its stored
	 * JSON.
	 */
	public void sendMsg(MessageEntity m) {
		m.setStatusMessage("发送中");
		m.setStatus(false);
		sendToServer(m, UserManager.getInstance().getGson().fromJson(m.getContent(), MsgPrivateCommentEntity.class));
	}

	/**
	 * The API receives the destination id as a string and the decoded plain text. message is the
	 * same object that the error handler marks failed.
	 */
	private void sendToServer(MessageEntity message, MsgPrivateCommentEntity entity) {
		// zip needs both the local save and the API call to succeed; if either fails,
		// handleSendResult never runs, so the error handler reports the failure instead.
		Observable.zip(Observable.just(message).subscribeOn(Schedulers.io()).map(m1 -> saveMessage(m1)),
				ApiClient.getInstance().getService().sendSecretMessage(String.valueOf(entity.getDes()), CommonUtils.base64Decode(entity.getContent()))
						.subscribeOn(Schedulers.io()),
				(saved, result) -> handleSendResult(saved, result))
				.subscribeOn(Schedulers.io())
				.compose(bindUntilEvent(ActivityEvent.DESTROY))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(result -> this.ignoreResult(result), new ErrorConsumer(){
					@Override
					public void handleError(Throwable error) {
						super.handleError(error);
						// Marks the original object failed and notifies the listener only if one
						// is registered. No ack is sent on this path.
						message.setStatus(false);
						message.setStatusMessage("发送失败");
						if (UserManager.getInstance().getOnHandleMIMCMsgListener() != null) {
							UserManager.getInstance().getOnHandleMIMCMsgListener().onSendFailed(message);
						}
					}
				});
	}

	/**
	 * The message is stored in the database and handed to UserManager before the API result is
	 * known. An unsent message is therefore already persisted in the sending state.
	 */
	private static MessageEntity saveMessage(MessageEntity m1) throws Exception {
		if (m1 != null) {
			DbService.shareInstance().insertMessage(m1);
			UserManager.getInstance().addMsg(m1);
		}
		return m1;
	}

	private static Boolean handleSendResult(MessageEntity message, BaseEntity permissions) throws Exception {
		// With no listener registered, the API result is dropped and the message's status is left
		// unchanged.
		if (UserManager.getInstance().getOnHandleMIMCMsgListener() == null) {
			return true;
		}
		// Code 0 counts as success and is acknowledged with the message's packet id. Any other
		// code marks the message failed.
		if (permissions.getCode() == 0) {
			UserManager.getInstance().getOnHandleMIMCMsgListener().onHandleServerAck(
					new MIMCServerAck(
							message.getPacketId(),
							System.currentTimeMillis(),
							System.currentTimeMillis(),
							""
					));
		} else {
			message.setStatus(false);
			message.setStatusMessage("发送失败");
			UserManager.getInstance().getOnHandleMIMCMsgListener().onSendFailed(message);
		}
		return true;
	}

	/**
	 * Consumes the zip result, which is always true; all handling happens in handleSendResult.
	 */
	private static void ignoreResult(Boolean result) throws Exception {
	}
}
