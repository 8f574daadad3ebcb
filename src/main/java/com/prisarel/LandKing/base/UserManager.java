/*
 * Keeps one process-wide session with the MIMC messaging SDK: it creates the MIMCUser for an
 * account, registers the callback handlers, sends text messages as JSON and turns incoming packets
 * into stored records. Incoming payloads are parsed into BaseMsgEntity and switched on its type
 * code. Each branch builds a MessageEntity with display text and shows a notification or dialog on
 * the current activity. Records from branches that break out of the switch are saved through
 * DbService and then passed to the single registered MIMCMessageListener. Outgoing text takes the
 * same store-then-notify path. newUser must run before sendMsg or pullP2PHistory, which
 * dereference mUser without a check.
 */
package com.prisarel.LandKing.base;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.xiaomi.mimc.MIMCGroupMessage;
import com.xiaomi.mimc.MIMCMessage;
import com.xiaomi.mimc.MIMCMessageHandler;
import com.xiaomi.mimc.MIMCOnlineStatusListener;
import com.xiaomi.mimc.MIMCRtsCallHandler;
import com.xiaomi.mimc.MIMCServerAck;
import com.xiaomi.mimc.MIMCTokenFetcher;
import com.xiaomi.mimc.MIMCUnlimitedGroupHandler;
import com.xiaomi.mimc.MIMCUser;
import com.xiaomi.mimc.common.MIMCConstant;
import com.xiaomi.mimc.data.LaunchedResponse;
import com.xiaomi.mimc.data.RtsChannelType;
import com.xiaomi.mimc.data.RtsDataType;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.dialog.DialogHelper;
import com.prisarel.LandKing.entity.BaseEntity;
import com.prisarel.LandKing.entity.BaseMsgEntity;
import com.prisarel.LandKing.entity.CloudTokenEntity;
import com.prisarel.LandKing.entity.MessageParseEntity;
import com.prisarel.LandKing.entity.MsgBigVEntity;
import com.prisarel.LandKing.entity.MsgCommentEntity;
import com.prisarel.LandKing.entity.MsgEntity;
import com.prisarel.LandKing.entity.MsgFollowEntity;
import com.prisarel.LandKing.entity.MsgHonorEntity;
import com.prisarel.LandKing.entity.MsgPrivateCommentEntity;
import com.prisarel.LandKing.entity.MsgStarEntity;
import com.prisarel.LandKing.entity.MsgTopWallEntity;
import com.prisarel.LandKing.entity.OtherUserInfoEntity;
import com.prisarel.LandKing.listener.CallStateListener;
import com.prisarel.LandKing.listener.ErrorConsumer;
import com.prisarel.LandKing.listener.MIMCMessageListener;
import com.prisarel.LandKing.rx.ListTransformer;
import com.prisarel.LandKing.rx.NotificationHelper;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.BaseApplication;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.MessageEntity;

import java.io.File;
import java.util.List;
import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserManager {
    /**
     * Eager singleton, built when the class loads, so getInstance never returns null.
     */
    private static final UserManager instance = new UserManager();

    /**
     * Starts as "" rather than null so the equals check in newUser needs no null guard. It changes
     * only when MIMCUser.newInstance succeeds.
     */
    private String appAccount = "";
    private MIMCUser mUser;
    /**
     * Last status pushed by OnlineStatusHandler; null until the SDK reports the first status
     * change.
     */
    private MIMCConstant.OnlineStatus mStatus;
    /**
     * Only one listener is held, so a new set replaces the previous one. Most callbacks skip it
     * when null, but UnlimitedGroupCallback calls it directly.
     */
    private MIMCMessageListener onHandleMIMCMsgListener;
    /**
     * Base URL passed to ApiClient.createService for the P2P history query in pullP2PHistory.
     */
    public static final String domain = "https://mimc.chat.xiaomi.net/";
    private Gson gson = new Gson();
    /**
     * Monitor that onLaunched waits on while an incoming call is pending.
     */
    private Object lock = new Object();
    /**
     * Receives call lifecycle and data events from RtsCallbackHandler, and only when it is
     * non-null.
     */
    private CallStateListener onCallStateListener;
    /**
     * Holds one of the AppState mode constants; onLaunched resets it before waiting and reads it
     * afterwards to choose the call response.
     */
    private int answer;


    /**
     * 单例模式
     */
    public static UserManager getInstance() {
        return instance;
    }

    //Gson单例
    public Gson getGson() {
        // Rebuilds the Gson instance if the field was ever cleared, so callers never get null.
        if (gson == null) gson = new Gson();
        return gson;
    }

    /**
     * 发送IM消息
     *
     * @param toAccount  目标账号
     * @param msgContent 消息内容
     */
    public void sendMsg(String toAccount, MsgEntity msgContent) {
        // Serializes the whole entity as given. Unlike the four-argument overload, it neither
        // stores a record nor notifies the listener. String.getBytes uses the platform default
        // charset.
        String msgJson = getGson().toJson(msgContent);
        Logger.e(msgJson);
        mUser.sendMessage(toAccount, msgJson.getBytes());
    }

    /**
     * 发送IM消息
     *
     * @param toAccount  目标账号
     * @param msgContent 消息内容
     * @param msgTitle   消息标题
     * @param msgType    消息类别，只处理1（文字消息）
     */
    public void sendMsg(String toAccount, String msgContent, String msgTitle, int msgType) {
        // Only msgType 1 produces a message. 101, 102 and any other value leave messageEntity
        // null, so nothing is sent or stored.
        MsgEntity msg = new MsgEntity();
        String packetId = "";
        MessageEntity messageEntity = null;
        switch (msgType) {
            case 101:
            case 102:
                break;
            case 1://文字消息

                msg.setVersion("2.4.0");
                msg.setMsgId(msg.getMsgId());
                msg.setMsgType(1);
                // Title and content travel Base64-encoded; detailMessage decodes the content of
                // type 10000 messages with CommonUtils.base64Decode.
                msg.setIMTitle(CommonUtils.base64Encode(msgTitle));
                msg.setTs(System.currentTimeMillis());
                msg.setContent(CommonUtils.base64Encode(msgContent));
                // 10000 is the type code that detailMessage and detailTimeOutMessage treat as a
                // text message.
                msg.setType(10000);
                String msgJson = getGson().toJson(msg);
                Logger.e(msgJson);
                // The packet id returned by the SDK is kept on the stored record next to a fresh
                // UUID.
                packetId = mUser.sendMessage(toAccount, msgJson.getBytes());
                // Outgoing records use the flag pair true,false and the status "发送中" (sending).
                // Incoming records in detailMessage use false,true and "发送成功".
                messageEntity = new MessageEntity(UUID.randomUUID().toString(), msg.getType(), msg.getTs(), msgJson, true, false,
                        mUser.getAppAccount(), toAccount, mUser.getAppAccount(), packetId, "发送中");
                break;

        }
        // The record is inserted before the listener sees it, and only when a message was actually
        // built.
        if (messageEntity != null) {
            DbService.shareInstance().insertMessage(messageEntity);
            addMsg(messageEntity);
        }
    }

    public MIMCConstant.OnlineStatus getStatus() {
        return mStatus;
    }

    /**
     * 通知监听者收到新消息
     */
    public void addMsg(final MessageEntity msg) {
        // With no listener the call is dropped silently; the message is already in the database by
        // then.
        if (onHandleMIMCMsgListener == null) return;
        onHandleMIMCMsgListener.onReceiveMessage(msg);
    }

    /**
     * 通知监听者消息发送超时
     */
    public void addTimeOutMsg(final MessageEntity msg) {
        // Timeout records reach only the listener; detailTimeOutMessage does not write them to
        // DbService.
        if (onHandleMIMCMsgListener == null) return;
        onHandleMIMCMsgListener.onMessageTimeout(msg);
    }

    public void setHandleMIMCMsgListener(MIMCMessageListener handleMIMCMsgListener) {
        this.onHandleMIMCMsgListener = handleMIMCMsgListener;
    }

    public MIMCMessageListener getOnHandleMIMCMsgListener() {
        return onHandleMIMCMsgListener;
    }

    public MIMCUser newUser(String appAccount) {

        // An empty or null account returns null and leaves the current user untouched.
        if (TextUtils.isEmpty(appAccount)) return null;
        // The same account returns the existing instance without creating a new one; this method
        // never calls login.
        if (this.appAccount.equals(appAccount)) {
            return getUser();
        }
        // A different account logs out the previous user before mUser is overwritten.
        if (getUser() != null) getUser().logout();
        Logger.e(appAccount);
        // SDK cache directory, for example <cacheDir>/LandKing/MI/, created on first use.
        File dir = new File(BaseApplication.getInstance().getCacheDir()
                + File.separator + "LandKing" + File.separator + "MI" + File.separator);

        if (!dir.exists()) dir.mkdirs();

        // If newInstance returns null, mUser becomes null while appAccount keeps the old value.
        mUser = MIMCUser.newInstance(appAccount, dir.getAbsolutePath()); // 创建mimc user实例
        if (null != mUser) {
            // CloudTokenFetcher builds its Handler with the no-argument constructor, so newUser
            // must run on a thread with a Looper, such as the main thread.
            mUser.registerTokenFetcher(new CloudTokenFetcher()); // 注册token Fetcher
            mUser.registerMessageHandler(new MessageCallbackHandler());
            mUser.registerOnlineStatusListener(new OnlineStatusHandler());
            mUser.registerRtsCallHandler(new RtsCallbackHandler());
            mUser.registerUnlimitedGroupHandler(new UnlimitedGroupCallback());
            // Recorded only after a successful create, so a failed attempt with the same account
            // can be retried later.
            this.appAccount = appAccount;
        }
        return mUser;
    }

    public MIMCUser getUser() {
        return mUser;
    }

    /**
     * Logs out but keeps mUser and appAccount, so a later newUser with the same account returns
     * this same instance.
     */
    public void loginOut() {
        if (getUser() != null) {
            Logger.e("登出");
            getUser().logout();
        }
    }

    /**
     * Posts the query as JSON with the user's token and delivers the result on the main thread.
     */
    public void pullP2PHistory(String fromAccount, String toAccount, String startTs, String endTs) {
        final MessageParseEntity m = new MessageParseEntity(fromAccount, toAccount, startTs, endTs);
        ApiClient.getInstance().createService(UserManager.domain)
                .queryP2pMessages(ApiClient.createRequestBody("application/json;charset=UTF-8", getGson().toJson(m)), "application/json;charset=UTF-8", mUser.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    // A non-successful HTTP response produces no callback at all. An exception
                    // thrown while reading the body inside this lambda is routed by RxJava to the
                    // error consumer below.
                    if (response.isSuccessful()) {
                        if (onHandleMIMCMsgListener == null) return;
                        // The raw response body is passed unparsed, with true marking success.
                        onHandleMIMCMsgListener.onPullHistory(response.body().string(), true);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Forwards to onError, so the listener gets the throwable's message with
                        // false.
                        onError((Throwable) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (onHandleMIMCMsgListener == null) return;
                        onHandleMIMCMsgListener.onPullHistory(e.getMessage(), false);
                    }

                });
    }

    /**
     * The SDK calls fetchToken to get credentials. It returns the whole BaseEntity response as
     * JSON, null when the code is not 200 or the request throws, and "" when a fetch is already
     * running.
     */
    class CloudTokenFetcher implements MIMCTokenFetcher {
        private Handler handler = new Handler();
        /**
         * Guards against overlapping requests; it is cleared before the blocking call and set
         * again in the finally block.
         */
        private boolean canFetch = true;
        private int retryDelay = 2000;

        @Override
        public String fetchToken() {
            // 上次请求未结束时，延迟后再允许请求
            if (!canFetch) {
                // Scheduled from a turned-away call while an earlier request is still running.
                handler.postDelayed(() -> enableFetch(), retryDelay);
                // A turned-away call gets an empty string instead of a token.
                return "";
            }
            try {
                // Cleared before the network call so a concurrent fetchToken takes the turned-away
                // branch.
                canFetch = false;
                // Doubled before the request, so the first turned-away call waits 4000 ms and the
                // next 8000 ms. A successful fetch resets it.
                retryDelay *= 2;

                // blockingFirst blocks the SDK's calling thread until the token request emits or
                // fails.
                BaseEntity<CloudTokenEntity> b = ApiClient.getInstance().getService().getMiToken().blockingFirst();

                // A non-200 code returns null and leaves retryDelay doubled; the finally block
                // still re-enables fetching.
                if (b.getCode() != 200) return null;
                String json = getGson().toJson(b);
                retryDelay = 2000;
                return json;

            } catch (Exception e) {
                Logger.e(e, "fetchToken failed");
            } finally {
                // Runs on every exit path, including the early return and the exception, so
                // canFetch never stays false after a request ends.
                enableFetch();
            }
            return null;
        }

        private void enableFetch() {
            canFetch = true;
        }
    }

    /**
     * Only single-chat messages are parsed. Group and unlimited-group message lists are ignored,
     * while server acks and send timeouts go to the listener.
     */
    class MessageCallbackHandler implements MIMCMessageHandler {
        @Override
        public void handleMessage(List<MIMCMessage> packets) {
            //处理接收的消息列表

            for (int i = 0; i < packets.size(); i++) {
                MIMCMessage p = packets.get(i);//收到类型为MIMCMessage的消息
                // Each packet is handled on its own; detailMessage catches its own exceptions, so
                // one bad payload does not stop the rest of the list.
                detailMessage(p);
            }

        }

        @Override
        public void handleGroupMessage(List<MIMCGroupMessage> packets) {
            //处理接收的消息列表
        }

        @Override
        public void handleServerAck(MIMCServerAck serverAck) {
            //处理发送的消息是否送达服务器的回调
            if (onHandleMIMCMsgListener == null) return;
            // Forwards the ack unchanged; matching it to a stored record is left to the listener.
            onHandleMIMCMsgListener.onServerAck(serverAck);
        }

        @Override
        public void handleSendMessageTimeout(MIMCMessage message) {
            //处理发送消息超时的回调
            detailTimeOutMessage(message);
        }

        @Override
        public void handleSendGroupMessageTimeout(MIMCGroupMessage groupMessage) {
            //处理发送群消息超时的回调
            if (onHandleMIMCMsgListener == null) return;
            onHandleMIMCMsgListener.onGroupMessageTimeout(groupMessage);
        }

        @Override
        public void handleUnlimitedGroupMessage(List<MIMCGroupMessage> packets) {
            //处理收到的超大群消息
        }

        @Override
        public void handleSendUnlimitedGroupMessageTimeout(MIMCGroupMessage packet) {
            //处理发送超大群消息超时的回调
            if (onHandleMIMCMsgListener == null) return;
            onHandleMIMCMsgListener.onGroupMessageTimeout(packet);
        }
    }

    /**
     * Only type 10000 payloads produce a record, with the flags false,false and the status "发送失败"
     * (failed). It gets a fresh UUID, so its first id never equals the one sendMsg stored.
     */
    private void detailTimeOutMessage(MIMCMessage message) {
        try {
            BaseMsgEntity bme = getGson().fromJson(new String(message.getPayload()), BaseMsgEntity.class);
            if (bme.getType() == 10000) {
                //文本消息
                MessageEntity messageEntity = new MessageEntity(UUID.randomUUID().toString(), bme.getType(), bme.getTs(), new String(message.getPayload()), false, false,
                        message.getFromAccount(), message.getToAccount(), mUser.getAppAccount(), message.getPacketId(), "发送失败");
                addTimeOutMsg(messageEntity);
            }
        } catch (Exception e) {
            // Parse failures, including a null type when the payload is not JSON, are only logged.
            Logger.e(e.getMessage());
        }

    }

    /**
     * 解析消息
     *
     * @param message
     */
    private void detailMessage(MIMCMessage message) {
        try {
            String jsonStr = new String(message.getPayload());
            Logger.e("TAGTAG%s", jsonStr);
            String packetId = message.getPacketId();
            BaseMsgEntity bme = getGson().fromJson(jsonStr, BaseMsgEntity.class);
            MessageEntity messageEntity = null;
            // Types 10, 50 and 70 only show a notification and build no record. Types 90 and 100
            // return early, so they are never stored or passed to the listener. Unknown types do
            // nothing.
            switch (bme.getType()) {
                case 10:
                    //系统消息
                    showNotifycation(BaseApplication.getInstance(), "系统消息", "");
                    break;
                case 20:
                    //点赞喜欢消息
                    messageEntity = new MessageEntity(UUID.randomUUID().toString(), bme.getType(), bme.getTs(), jsonStr, false, true,
                            "", "", getUser().getAppAccount(), packetId, "发送成功");

                    MsgStarEntity msgStarEntity = getGson().fromJson(jsonStr, MsgStarEntity.class);
                    // biz 8 reads as a liked answer. biz 5 with commentId 0 is a liked short
                    // video, and any other commentId a liked comment. Every other biz value falls
                    // back to a liked comment.
                    switch (msgStarEntity.getBiz()) {
                        case 8:
                            //回答
                            messageEntity.setContentStr(String.format("%s  赞了你的回答", CommonUtils.base64Decode(msgStarEntity.getSrcName())));
                            break;
                        case 5:
                            //短视频
                            if (msgStarEntity.getCommentId() == 0) {
                                messageEntity.setContentStr(String.format("%s  喜欢了你的短视频", CommonUtils.base64Decode(msgStarEntity.getSrcName())));
                            } else {
                                messageEntity.setContentStr(String.format("%s  赞了你的评论", CommonUtils.base64Decode(msgStarEntity.getSrcName())));
                            }
                            break;
                        default:
                            messageEntity.setContentStr(String.format("%s  赞了你的评论", CommonUtils.base64Decode(msgStarEntity.getSrcName())));
                    }
                    showNotifycation(BaseApplication.getInstance(), "点赞和喜欢", messageEntity.getContentStr());
                    break;
                case 30:
                    //评论消息
                    messageEntity = new MessageEntity(UUID.randomUUID().toString(), bme.getType(), bme.getTs(), jsonStr, false, true,
                            "", "", getUser().getAppAccount(), packetId, "发送成功");
                    // Parses the entity's stored content into the comment payload and keeps it on
                    // the record; the display text decodes srcName and msgBizCn from it.
                    messageEntity.setMsgCommentEntity(getGson().fromJson(messageEntity.getContent(), MsgCommentEntity.class));
                    MsgCommentEntity msgCommentEntity = messageEntity.getMsgCommentEntity();
                    messageEntity.setContentStr(String.format("%s  评论了你的%s", CommonUtils.base64Decode(msgCommentEntity.getSrcName()), CommonUtils.base64Decode(msgCommentEntity.getMsgBizCn())));
                    showNotifycation(BaseApplication.getInstance(), "评论", messageEntity.getContentStr());
                    break;
                case 40:
                    //私信
                    MsgPrivateCommentEntity msgPrivateCommentEntity = getGson().fromJson(jsonStr, MsgPrivateCommentEntity.class);
                    // Private notes replace the SDK packet id with one fresh UUID, used both as
                    // the record id and as its packet id.
                    packetId = UUID.randomUUID().toString();
                    messageEntity = new MessageEntity(packetId, msgPrivateCommentEntity.getType(), msgPrivateCommentEntity.getTs(), jsonStr, false, true,
                            CommonUtils.base64Decode(msgPrivateCommentEntity.getShadow()), getUser().getAppAccount(), getUser().getAppAccount(), packetId, "发送成功");
                    messageEntity.setContentStr(String.format("%s  给你发来了信息", CommonUtils.base64Decode(msgPrivateCommentEntity.getSrcName())));
                    showNotifycation(BaseApplication.getInstance(), "纸条", messageEntity.getContentStr());
                    break;
                case 50:
                    //分享收藏消息
                    showNotifycation(BaseApplication.getInstance(), "分享和收藏", "");
                    break;
                case 60:
                    //关注消息
                    messageEntity = new MessageEntity(UUID.randomUUID().toString(), bme.getType(), bme.getTs(), jsonStr, false, true,
                            "", "", getUser().getAppAccount(), packetId, "发送成功");
                    MsgFollowEntity msgFollowEntity = getGson().fromJson(jsonStr, MsgFollowEntity.class);
                    messageEntity.setContentStr(String.format("%s  关注了你", CommonUtils.base64Decode(msgFollowEntity.getSrcName())));
                    showNotifycation(BaseApplication.getInstance(), "关注", messageEntity.getContentStr());
                    break;
                case 70:
                    //朋友动态
                    showNotifycation(BaseApplication.getInstance(), "好友动态", "");
                    break;
                case 80:
                    //上墙消息
                    MsgTopWallEntity msgTopWallEntity = getGson().fromJson(jsonStr, MsgTopWallEntity.class);
                    // The record id is the comment id as text; a commentId of 123 gives "123", so
                    // repeats for the same comment share an id.
                    messageEntity = new MessageEntity(String.valueOf(msgTopWallEntity.getCommentId()), bme.getType(), bme.getTs(), jsonStr, false, true,
                            "", "", getUser().getAppAccount(), packetId, "发送成功");
                    messageEntity.setContentStr(String.format("你的评论：%s 已上墙", CommonUtils.base64Decode(msgTopWallEntity.getResTitle())));
                    showNotifycation(BaseApplication.getInstance(), "上墙消息", messageEntity.getContentStr());
                    break;
                case 90:
                    //荣誉勋章，不存库
                    messageEntity = new MessageEntity(UUID.randomUUID().toString(), bme.getType(), bme.getTs(), jsonStr, false, true,
                            "", "", getUser().getAppAccount(), packetId, "发送成功");
                    MsgHonorEntity msgHonorEntity = getGson().fromJson(jsonStr, MsgHonorEntity.class);
                    messageEntity.setContentStr(String.format("恭喜您获得【%s】荣誉勋章", CommonUtils.base64Decode(msgHonorEntity.getHonorName())));
                    showNotifycation(BaseApplication.getInstance(), "荣誉勋章", messageEntity.getContentStr());
                    // Group 9 gets only the notification; every other group also gets the
                    // honor-level dialog.
                    if (msgHonorEntity.getGroup() != 9) {
                        showHonorDialog(BaseApplication.getInstance(), "荣誉勋章", CommonUtils.base64Decode(msgHonorEntity.getHonorName()), msgHonorEntity.getGroup());
                    }

                    return;
                //获取到大V，不存库
                case 100:
                    messageEntity = new MessageEntity(UUID.randomUUID().toString(), bme.getType(), bme.getTs(), jsonStr, false, true,
                            "", "", getUser().getAppAccount(), packetId, "发送成功");
                    MsgBigVEntity msgBigVEntity = getGson().fromJson(jsonStr, MsgBigVEntity.class);
                    messageEntity.setContentStr(String.format("恭喜您获得大V勋章", CommonUtils.base64Decode(msgBigVEntity.getContent())));
                    showNotifycation(BaseApplication.getInstance(), "系统消息", messageEntity.getContentStr());
                    // Fetches the VIP progress and shows the big-V dialog when it arrives.
                    getCertVipProgress();
                    return;
                case 10000:
                    //文本消息
                    messageEntity = new MessageEntity(UUID.randomUUID().toString(), bme.getType(), message.getTimestamp(), jsonStr, false, true, message.getFromAccount(),
                            message.getToAccount(), getUser().getAppAccount(), packetId, "发送成功");
                    MsgEntity msgEntity = getGson().fromJson(jsonStr, MsgEntity.class);
                    // Looks up the sender in the AppState cache; a cached nickname personalizes
                    // the notification title, otherwise a generic title is used.
                    OtherUserInfoEntity oui = (OtherUserInfoEntity) AppState.getOtherUsers().get(messageEntity.getSrc());
                    if (oui != null) {
                        showNotifycation(BaseApplication.getInstance(), String.format("%s给你发送了一条消息", oui.getNickName()), CommonUtils.base64Decode(msgEntity.getContent()));
                    } else {
                        showNotifycation(BaseApplication.getInstance(), String.format("你收到一条消息"), CommonUtils.base64Decode(msgEntity.getContent()));
                    }

                    break;
            }
            // Only branches that set messageEntity and break reach this point.
            if (messageEntity != null) {
                DbService.shareInstance().insertMessage(messageEntity);
                addMsg(messageEntity);
            }

        } catch (Exception e) {
            // Any parse or lookup failure drops the packet after logging; nothing is stored or
            // forwarded.
            Logger.e(e.getMessage());
        }
    }

    private void getCertVipProgress() {
        // Tied to the current activity's lifecycle, so the subscription is disposed when that
        // activity reaches DESTROY.
        ApiClient.getInstance().getService().getVipProgress()
                .subscribeOn(Schedulers.io())
                .compose(ListTransformer.create())
                .compose((((BaseActivity) BaseApplication.getInstance().getCurrentActivity().get())).bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    // The dialog is built on whichever activity is current when the response
                    // arrives.
                    DialogHelper d = new DialogHelper((Context) BaseApplication.getInstance().getCurrentActivity().get());
                    d.showBigVDialog(response, null);
                }, new ErrorConsumer());
    }

    /**
     * Returns without effect when there is no current activity. Otherwise the dialog is built
     * inside runOnUiThread, so it is created on the main thread whatever thread delivered the SDK
     * callback.
     */
    private void showHonorDialog(BaseApplication baseApplication, String title, String detail, int group) {
        if (baseApplication == null) return;
        if (baseApplication.getCurrentActivity() == null) return;
        if (baseApplication.getCurrentActivity().get() == null)
            return;
        ((BaseActivity) baseApplication.getCurrentActivity().get()).runOnUiThread(() -> {
            DialogHelper dh = new DialogHelper((Context) baseApplication.getCurrentActivity().get());
            dh.showHonorLevelDialog(title, detail, group);
        });
    }

    /**
     * Same guards as showHonorDialog; with no live activity the notification is skipped, and
     * otherwise NotificationHelper is constructed on the UI thread.
     */
    private void showNotifycation(BaseApplication baseApplication, String title, String detail) {
        if (baseApplication == null) return;
        if (baseApplication.getCurrentActivity() == null) return;
        if (baseApplication.getCurrentActivity().get() == null)
            return;
        ((BaseActivity) baseApplication.getCurrentActivity().get()).runOnUiThread(() -> {
            new NotificationHelper(baseApplication, title, detail);
        });
    }

    class OnlineStatusHandler implements MIMCOnlineStatusListener {
        @Override
        public void statusChange(MIMCConstant.OnlineStatus status, String type, String reason, String desc) {
            // Stored before the listener is told, so getStatus already returns the new value
            // inside onStatusChanged.
            mStatus = status;
            if (onHandleMIMCMsgListener != null) {
                onHandleMIMCMsgListener.onStatusChanged(status);
            }

        }
    }

    class RtsCallbackHandler implements MIMCRtsCallHandler {

        @Override
        public LaunchedResponse onLaunched(String fromAccount, String toAccount, long callId, byte[] appContent) {
            // wait releases the monitor, so code that sets answer and calls notify on lock can end
            // the wait early; otherwise it ends after AppState.timeoutMillis.
            synchronized (lock) {
                Logger.i(String.format("-----------新会话请求来了 chatId:%d", callId));
                //解析呼叫通道类型
                String strAppContent = new String(appContent);
                if (strAppContent.equalsIgnoreCase("AUDIO")) {
                } else if (strAppContent.equalsIgnoreCase("VIDEO")) {
                }
                try {
                    //等待用户主动接听或者拒绝
                    answer = AppState.modeSequential;
                    // Object.wait with 0 waits with no time limit, so a timeoutMillis of 0 blocks
                    // until notified or interrupted.
                    lock.wait(AppState.timeoutMillis);
                } catch (InterruptedException e) {
                    Logger.v("Call lock exception:", e);
                    // An interrupt takes the interrupted branch below.
                    answer = AppState.modeShuffle;
                }
                // Any answer value outside the four modes keeps agreeFlag false and info "timeout"
                // without calling onClosed.
                boolean agreeFlag = false;
                String info = "timeout";//默认超时
                if (answer == AppState.modeSequential) {
                    //超时
                    if (onCallStateListener != null) {
                        onCallStateListener.onClosed(callId, "timeout");
                    }
                } else if (answer == AppState.modeSingle) {
                    //同意
                    agreeFlag = true;
                    info = "agreed";
                } else if (answer == AppState.modeLoop) {
                    //拒绝
                    info = "rejected";
                    if (onCallStateListener != null) {
                        onCallStateListener.onClosed(callId, "rejected");
                    }
                } else if (answer == AppState.modeShuffle) {
                    //等待被中断
                    info = "interrupted";
                    if (onCallStateListener != null) {
                        onCallStateListener.onClosed(callId, "interrupted");
                    }
                }
                // Returned to the SDK; the call is accepted only when answer equals
                // AppState.modeSingle.
                return new LaunchedResponse(agreeFlag, info);//agreeFlag是否同意通话
            }
        }

        @Override
        public void onAnswered(long callId, boolean accepted, String errMsg) {
            Logger.i("-------------会话接通 chatId:" + callId + " accepted:" + accepted + " errMsg:" + errMsg);
            if (onCallStateListener != null) {
                onCallStateListener.onAnswered(callId, accepted, errMsg);
            }
        }

        @Override
        public void onClosed(long callId, String reason) {
            Logger.i("-------------会话关闭 chatId:" + callId + " errMsg:" + reason);
            if (onCallStateListener != null) {
                onCallStateListener.onClosed(callId, reason);
            }
        }

        @Override
        public void handleData(long callId, byte[] data, RtsDataType dataType, RtsChannelType channelType) {
            Logger.i("-------------处理数据 chatId:" + callId + " dataType:" + dataType + " channelType:" + channelType + " data.length:" + data.length);
            if (onCallStateListener != null) {
                // Raw call data is forwarded with its type; the channel type is only logged.
                onCallStateListener.onData(callId, dataType, data);
            }
        }

        @Override
        public void handleSendDataSuccess(long callId, int msgId, Object ctx) {
        }

        @Override
        public void handleSendDataFail(long callId, int msgId, Object ctx) {
        }
    }

    /**
     * Create results are only logged. Join, quit and dismiss are forwarded without a null check,
     * so a listener must be set before these callbacks arrive.
     */
    class UnlimitedGroupCallback implements MIMCUnlimitedGroupHandler {

        @Override
        public void handleCreateUnlimitedGroup(long topicId, String topicName, boolean success, String errMsg, Object context) {
            Logger.e(String.format("handleCreateUnlimitedGroup topicId:%d topicName:%s success:%b errMsg:%s", topicId, topicName, success, errMsg));
        }

        @Override
        public void handleJoinUnlimitedGroup(long topicId, int code, String errMsg, Object context) {
            onHandleMIMCMsgListener.onJoinUnlimitedGroup(topicId, code, errMsg);

        }

        @Override
        public void handleQuitUnlimitedGroup(long topicId, int code, String errMsg, Object context) {
            onHandleMIMCMsgListener.onQuitUnlimitedGroup(topicId, code, errMsg);
        }

        @Override
        public void handleDismissUnlimitedGroup(long topicId, int code, String errMsg, Object context) {
            // Only errMsg is forwarded, with false; topicId and code are not passed on.
            onHandleMIMCMsgListener.onDismissUnlimitedGroup(errMsg, false);
        }
    }

}
