/*
 * Runs the app as one seeded user while a second MIMCUser in the same process plays the other
 * user, so messages cross the MIMC relay in both directions. startAs saves the first user's login
 * and launches the app. It then logs the second user in through the API and on the relay, and can
 * wait until both users are online; the second user's packets land in peerInbox through Inbox. The
 * tests send from chat screens and check the payload the second user received, the local message
 * store and the screens, or send raw JSON notices from that user and check the message centre,
 * dialogs and unread counts. tearDown logs the second user out before shutting the host down.
 */
package com.prisarel.LandKing.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.prisarel.LandKing.AppHost;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.base.UserManager;
import com.prisarel.LandKing.entity.LoginEntity;
import com.prisarel.LandKing.entity.MsgEntity;
import com.prisarel.LandKing.ui.activity.ChatMessageActivity;
import com.prisarel.LandKing.ui.activity.MessageActivity;
import com.prisarel.LandKing.ui.activity.MessageInfoActivity;
import com.prisarel.LandKing.ui.activity.PrivateMessageActivity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.UrlRouter;
import com.afollestad.materialdialogs.MaterialDialog;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.MessageEntity;
import com.xiaomi.mimc.MIMCGroupMessage;
import com.xiaomi.mimc.MIMCMessage;
import com.xiaomi.mimc.MIMCMessageHandler;
import com.xiaomi.mimc.MIMCServerAck;
import com.xiaomi.mimc.MIMCUser;
import com.xiaomi.mimc.common.MIMCConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat through the MIMC relay with a second user of this process, the message centre, notices and the BigV certification notice. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /** The two users' MIMC accounts (their shadow accounts), as the server gives them at login. */
    private String me;
    private String peerAccount;
    private AppHost host;
    private Activity main;
    /** User 2 on another device: a MIMC user of the same relay, with the token the server gave it. */
    private MIMCUser peer;
    /**
     * Filled by the relay's message callback and read by the test, hence a CopyOnWriteArrayList;
     * only direct messages are added.
     */
    private final List<MIMCMessage> peerInbox = new CopyOnWriteArrayList<>();
    /**
     * Written by the second user's status listener; volatile so the test's wait loop sees the
     * latest value.
     */
    private volatile boolean peerOnline;

    @Before
    public void setUp() {
        host = new AppHost(new File("stubs/server/seed.json"));
        // Marks the guide as seen so that host.follow after launch reaches the main screen
        // directly.
        DbService.shareInstance().updateGuide();
    }

    /**
     * Starts the app logged in as that user, with user 2 online on the relay. Each MIMC test uses its own
     * user: UserManager keeps one MIMC user per process, and a user of an earlier test would still wait out
     * its token fetcher's retry delay.
     */
    private void startAs(String phone, boolean waitOnline) {
        startAs(phone, "13800000002", waitOnline);
    }

    private void startAs(String phone, String peerPhone, boolean waitOnline) {
        // The saved login's shadow account is the relay account that messages to this user are
        // addressed to.
        me = host.saveLogin(phone, "123456").getShadowAccount();
        host.launch();
        main = host.follow();
        LoginEntity two = ApiClient.getInstance().getService()
                .loginApp(peerPhone, "123456", "", "1", peerPhone, "", "2").blockingFirst().getData();
        peerAccount = two.getShadowAccount();
        peer = MIMCUser.newInstance(peerAccount, main.getCacheDir().getPath());
        // The token fetcher hands the relay the token the server gave the second user at login.
        peer.registerTokenFetcher(two::getToken);
        peer.registerMessageHandler(new Inbox());
        peer.registerOnlineStatusListener((status, type, reason, desc) -> peerOnline = status == MIMCConstant.OnlineStatus.ONLINE);
        peer.login();
        // With waitOnline, the host is settled up to five times and the loop stops early once both
        // the second user and this app's MIMC user are online; without it the loop does not run
        // and nothing is checked.
        for (int i = 0; waitOnline && i < 5 && (!peerOnline || UserManager.getInstance().getStatus() != MIMCConstant.OnlineStatus.ONLINE); i++) {
            host.settle();
        }
        if (waitOnline) assertEquals(MIMCConstant.OnlineStatus.ONLINE, UserManager.getInstance().getStatus());
    }

    @After
    public void tearDown() {
        // peer stays null if a test failed before startAs set it; otherwise it is logged out of
        // the relay before the host shuts down.
        if (peer != null) peer.logout();
        host.shutdown();
    }

    @Test
    public void textSentInChatReachesTheOtherUserIsAcknowledgedAndTheAnswerShows() throws InterruptedException {
        startAs("13800000003", true);
        ChatMessageActivity.chatMessage(main, peerAccount, null, "销售经理");
        Activity chat = host.follow();
        assertTrue(chat instanceof ChatMessageActivity);
        // The send button is disabled while the input is empty.
        assertFalse(chat.findViewById(R.id.img_send).isEnabled());

        ((EditText) chat.findViewById(R.id.et_input)).setText("你好，还招人吗");
        host.click(chat, "img_send");

        assertEquals(1, peerInbox.size());
        // The payload is MsgEntity JSON whose content and title are base64 text, decoded here to
        // compare with what was typed.
        MsgEntity got = UserManager.getInstance().getGson().fromJson(new String(peerInbox.get(0).getPayload()), MsgEntity.class);
        assertEquals("你好，还招人吗", CommonUtils.base64Decode(got.getContent()));
        assertEquals("销售经理", CommonUtils.base64Decode(got.getIMTitle()));
        List<MessageEntity> stored = DbService.shareInstance().getChatMessage(me, peerAccount, 10000).blockingGet();
        assertEquals(1, stored.size());
        // The stored copy of the sent text carries a success status and status message.
        assertTrue(stored.get(0).isStatus());
        assertEquals("发送成功", stored.get(0).getStatusMessage());
        assertTrue(AppHost.texts(chat).contains("你好，还招人吗"));

        peer.sendMessage(me, text("还招，明天来面试").getBytes());
        host.settle();
        assertTrue(AppHost.texts(chat).contains("还招，明天来面试"));
        // Queried with the two accounts in the other order, the store returns both the sent and
        // the received message.
        assertEquals(2, DbService.shareInstance().getChatMessage(peerAccount, me, 10000).blockingGet().size());

        // The account signs in on another device: this one goes offline and the chat shows the banner.
        assertFalse(chat.findViewById(R.id.tv_notify).isShown());
        LoginEntity again = ApiClient.getInstance().getService()
                .loginApp("13800000003", "123456", "", "1", "13800000003", "", "2").blockingFirst().getData();
        // A second MIMC user on this same account logs in, which takes the app's own user offline
        // and brings up the banner.
        MIMCUser elsewhere = MIMCUser.newInstance(me, main.getCacheDir().getPath());
        elsewhere.registerTokenFetcher(again::getToken);
        elsewhere.login();
        host.settle();
        android.widget.TextView banner = chat.findViewById(R.id.tv_notify);
        assertTrue(banner.isShown());
        assertTrue(banner.getText().toString(), banner.getText().toString().contains("网络连接已断开"));
        // A text sent while offline fails; back online, its status icon sends it again.
        ((EditText) chat.findViewById(R.id.et_input)).setText("在吗");
        host.click(chat, "img_send");
        // The failed message's status icon is found now, while it is shown, and tapped once the
        // app is back online.
        android.view.View failed = shown(chat.findViewById(R.id.recyclerview), R.id.msg_status);
        elsewhere.logout();
        UserManager.getInstance().getUser().login();
        // the token fetcher lets a new fetch through some seconds after the last one
        for (int i = 0; i < 40 && UserManager.getInstance().getStatus() != MIMCConstant.OnlineStatus.ONLINE; i++) {
            host.settle();
            // Forty rounds of half a second give the app's user up to twenty seconds to come back
            // online.
            Thread.sleep(500);
        }
        host.scrollTo(failed);
        host.tap(failed);
        // The newest packet in the second user's inbox must be the resent text.
        MsgEntity resent = UserManager.getInstance().getGson().fromJson(new String(peerInbox.get(peerInbox.size() - 1).getPayload()), MsgEntity.class);
        assertEquals("在吗", CommonUtils.base64Decode(resent.getContent()));

        // The conversation is listed with the partner under "我的需求", and deleted after confirming.
        Activity demands = host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("king://industrialChain")));
        List<String> shown = AppHost.texts(demands);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("周小舟", "在吗")));
        ((android.support.v4.view.ViewPager) demands.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        host.settle();
        for (android.support.v4.app.Fragment f : ((android.support.v7.app.AppCompatActivity) demands).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.prisarel.LandKing.ui.fragment.CommentFragment) host.tap(shown(f.getView(), R.id.tv_delete));
        }
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        host.tap(confirm.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE));
        assertFalse(AppHost.texts(demands).contains("在吗"));
    }

    @Test
    public void chatIsRefusedWithoutAccountOrWithOneself() {
        startAs("13800000001", false);
        // Drains every intent started so far, so the final assertion sees only what the two chat
        // calls start.
        while (shadowOf(AppHost.app()).getNextStartedActivity() != null) {
            // the main screen's own requests (permissions)
        }
        // An empty account and the user's own account are both refused with a toast, and no screen
        // starts.
        ChatMessageActivity.chatMessage(main, "", null, "");
        assertEquals("该账号不存在", ShadowToast.getTextOfLatestToast());
        ChatMessageActivity.chatMessage(main, me, null, "");
        assertEquals("不能和自己聊天", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());
    }

    @Test
    public void followNoticeShowsInTheMessageCentreIsReadOnOpeningAndFollowsBack() {
        startAs("13800000004", true);
        // A raw type-60 notice as the second user's device sends it, with the sender name
        // base64-encoded like message text.
        peer.sendMessage(me, ("{\"type\":60,\"ts\":" + System.currentTimeMillis() + ",\"src\":2,\"srcName\":\""
                + CommonUtils.base64Encode("周小舟") + "\",\"followed\":false}").getBytes());
        host.settle();
        // The follow column's unread count reads 1 after the notice and drops to 0 once its row in
        // the message centre is opened.
        assertEquals("1", DbService.shareInstance().getUnReadColomn("follow", 60).getString("follow"));

        Activity centre = host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("king://myMessageCenter")));
        assertTrue(centre instanceof MessageActivity);
        assertTrue(AppHost.texts(centre).contains("周小舟  关注了你"));
        EasyRecyclerView list = centre.findViewById(R.id.recyclerView);
        list.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("0", DbService.shareInstance().getUnReadColomn("follow", 60).getString("follow"));

        Activity notices = host.follow();
        assertTrue(notices instanceof MessageInfoActivity);
        assertTrue(AppHost.texts(notices).containsAll(java.util.Arrays.asList("关注", "周小舟", "关注了你")));
        host.click(notices, "img_follow");
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // The follow reached the server: id 2 is now in the followed list.
        assertTrue(ApiClient.getInstance().getService().listFollowedIds().blockingFirst().getData().contains(2));

        // an honour notice shows the honour, whose button leads to my levels
        peer.sendMessage(me, ("{\"type\":90,\"ts\":" + System.currentTimeMillis() + ",\"group\":1,\"honorName\":\""
                + CommonUtils.base64Encode("初窥门径") + "\"}").getBytes());
        host.settle();
        android.app.Dialog honor = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(honor.getWindow().getDecorView()).contains("【初窥门径】"));
        host.tap(honor.findViewById(R.id.img_step));
        assertTrue(host.follow() instanceof com.prisarel.LandKing.ui.activity.HonorMedalActivity);
    }

    @Test
    public void noteSentFromAFollowedUsersPageIsStoredByTheServerAndAcknowledged() {
        startAs("13800000001", false);
        Activity page = host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("king://userInfo?id=4")));
        host.tap(page.findViewById(R.id.img_message));
        Activity note = host.follow();
        assertTrue(note instanceof PrivateMessageActivity);
        assertTrue(AppHost.texts(note).contains("许知远方"));

        ((EditText) note.findViewById(R.id.et_input)).setText("周末一起看盘？");
        // The server's request count must grow with the send, which shows the note was posted to
        // it.
        int before = host.server.requestCount();
        host.click(note, "img_send");
        assertTrue(host.server.requestCount() > before);
        // The note is also kept locally under the followed user's account, with a success status
        // message.
        List<MessageEntity> stored = DbService.shareInstance().getChatMessage(me, "LK000004", 40).blockingGet();
        assertEquals(1, stored.size());
        assertEquals("发送成功", stored.get(0).getStatusMessage());
        assertTrue(AppHost.texts(note).contains("周末一起看盘？"));
    }

    @Test
    public void bigVNoticeListsMyQualificationsAndAnUnmetOneLeadsToIt() {
        // User 2 signed in; user 3's device stands in for the server that sends the type-100 notice.
        startAs("13800000002", "13800000003", true);
        while (shadowOf(AppHost.app()).getNextStartedActivity() != null) {
            // the main screen's own requests (permissions)
        }
        // A type-100 notice with empty content opens the certification dialog.
        peer.sendMessage(me, ("{\"type\":100,\"ts\":" + System.currentTimeMillis() + ",\"content\":\"\"}").getBytes());
        host.settle();
        MaterialDialog bigV = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(bigV.isShowing());
        android.support.v7.widget.RecyclerView rows = bigV.getCustomView().findViewById(R.id.rv);
        // Row 1 is the fans count (渔粉数), unmet for user 2: it opens my fans.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertFalse(bigV.isShowing());
        // The click closes the dialog and starts the fans-list link, formatted with user id 2 and
        // 10.
        assertEquals(String.format(UrlRouter.getUrl("myFansList"), "2", 10), shadowOf(AppHost.app()).getNextStartedActivity().getDataString());
    }

    /** The first view of that id that is shown. */
    private static android.view.View shown(android.view.View view, int id) {
        // Searches depth-first in child order; a view matches only if its id matches and it is
        // shown, and null comes back when nothing matches.
        if (view.getId() == id && view.isShown()) return view;
        if (!(view instanceof android.view.ViewGroup)) return null;
        for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = shown(((android.view.ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Builds a chat text in the form the app's own messages take, with the content and an empty
     * title base64-encoded, serialised with the app's Gson.
     */
    private static String text(String content) {
        MsgEntity msg = new MsgEntity();
        msg.setMsgType(1);
        msg.setType(10000);
        msg.setTs(System.currentTimeMillis());
        msg.setIMTitle(CommonUtils.base64Encode(""));
        msg.setContent(CommonUtils.base64Encode(content));
        return UserManager.getInstance().getGson().toJson(msg);
    }

    /**
     * Only direct messages are kept; group messages, server acks and timeouts are ignored.
     */
    private class Inbox implements MIMCMessageHandler {
        @Override
        public void handleMessage(List<MIMCMessage> packets) {
            peerInbox.addAll(packets);
        }

        @Override
        public void handleGroupMessage(List<MIMCGroupMessage> packets) {
        }

        @Override
        public void handleServerAck(MIMCServerAck serverAck) {
        }

        @Override
        public void handleSendMessageTimeout(MIMCMessage message) {
        }

        @Override
        public void handleSendGroupMessageTimeout(MIMCGroupMessage groupMessage) {
        }

        @Override
        public void handleUnlimitedGroupMessage(List<MIMCGroupMessage> packets) {
        }

        @Override
        public void handleSendUnlimitedGroupMessageTimeout(MIMCGroupMessage packet) {
        }
    }
}
