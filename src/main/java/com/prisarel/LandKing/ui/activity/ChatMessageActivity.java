/*
 * Runs a one-to-one chat screen on top of BaseChatActivity, using the account, position, input
 * field, adapter and list it provides. When user info is ready, stored messages for this account
 * and the logged-in phone number are read from the local database off the main thread. Their JSON
 * content is parsed into MsgEntity objects, and the list is shown scrolled to its end. Live
 * messages of type 10000 from either side are appended, and unread ones are written back as read.
 * chatMessage is the entry point and rejects an empty account or the user's own number before
 * starting the screen.
 */
package com.prisarel.LandKing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.base.UserManager;
import com.prisarel.LandKing.entity.MsgEntity;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.utils.ToastUtil;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.MessageEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

public class ChatMessageActivity extends BaseChatActivity {

    @Override
    public void initView() {
        super.initView();
        // ImageSpan draws within the drawable's bounds, so they are set to its intrinsic size. The
        // three characters of the "[1]" prefix are then replaced by the icon, aligned to the text
        // baseline.
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_error1);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        SpannableString span = new SpannableString("[1]" + mTvNotify.getText().toString());
        span.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 3, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvNotify.setText(span);
        mLayoutNotify1.setVisibility(View.VISIBLE);
    }

    @Override
    protected void sendInput() {
        // The input is cleared right after the call, whatever sendMsg does with it.
        UserManager.getInstance().sendMsg(account, mEtInput.getText().toString(), position, 1);
        mEtInput.setText("");
    }

    @Override
    protected void onUserInfoReady() {
        // The list is cleared before reloading so a repeated call does not duplicate messages.
        adapter.clear();
        showLoadingView(mRecyclerView);
        // Query and parsing run on the io scheduler and delivery on the main thread. A failure,
        // including malformed JSON in toMsgEntities, is logged and shows the error view.
        DbService.shareInstance().getChatMessage(account, AppState.getPhoneNumber(), 10000).subscribeOn(Schedulers.io())
                .map(ChatMessageActivity::toMsgEntities).compose(bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleUserInfoList, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        Logger.e(throwable.getMessage());
                        showErrorView(mRecyclerView);
                    }
                });

    }

    /**
     * Parses each message's JSON content with the shared Gson and returns the same list, now
     * carrying the parsed entities.
     */
    private static List toMsgEntities(List list) throws Exception {
        for (MessageEntity entity : ((List<MessageEntity>) list)) {
            entity.setMsgEntity(UserManager.getInstance().getGson().fromJson(entity.getContent(), MsgEntity.class));
        }
        return list;
    }

    private void handleUserInfoList(List list) throws Exception {
        showRecyclerView(mRecyclerView);
        adapter.addAll(list);
        mRecyclerView.scrollToPosition(adapter.getCount() - 1);
    }

    public static void chatMessage(Context context, String account, String nickName, String position) {
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showText("该账号不存在");
            return;
        }

        if (AppState.getPhoneNumber().equals(account)) {
            ToastUtil.showText("不能和自己聊天");
            return;
        }
        context.startActivity(new Intent(context, ChatMessageActivity.class)
                .putExtra("account", account).putExtra("userName", nickName).putExtra("position", position));

    }

    @Override
    public void onHandleMessage(MessageEntity entity) {
        switch (entity.getType()) {
            case 10000:
                // Only messages from the peer or from the user's own number are shown, which keeps
                // other conversations out of this screen.
                if (entity.getSrc().equals(account) || entity.getSrc().equals(AppState.getPhoneNumber())) {
                    showRecyclerView(mRecyclerView);
                    entity.setMsgEntity(UserManager.getInstance().getGson().fromJson(entity.getContent(), MsgEntity.class));
                    adapter.addAll(Arrays.asList(entity));
                    if (!entity.isRead()) {
                        entity.setRead(true);
                        DbService.shareInstance().insertMessage(entity);
                    }
                    mRecyclerView.scrollToPosition(adapter.getCount() - 1);
                }
                break;
        }
    }

    @Override
    public void onHandleTimeOutMessage(MessageEntity entity) {
        switch (entity.getType()) {
            case 10000:
                showRecyclerView(mRecyclerView);
                entity.setMsgEntity(UserManager.getInstance().getGson().fromJson(entity.getContent(), MsgEntity.class));
                adapter.add(entity);
                mRecyclerView.scrollToPosition(adapter.getCount() - 1);
                break;
        }
    }

    @Override
    public void onClickLisntenCallBack(View view, int position, MessageEntity entity) {
        switch (view.getId()) {
            case R.id.msg_status:
                // Resends the tapped message's already parsed content to the current peer account.
                UserManager.getInstance().sendMsg(account, entity.getMsgEntity());
                break;
        }
    }
}
