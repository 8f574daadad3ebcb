/*
 * Robolectric tests drive the mine tab and the pages it opens: header data, the icon menu,
 * purchase records, favourites, profile editing, feedback, fans, the user's content, questions and
 * the top wall. A fresh AppHost, seeded from seed.json, is built before each test and shut after
 * it. mineTab launches the app cold, clicks past the guide when it appears, and picks the fourth
 * bottom tab. myMineTab first saves user 1's login so the launch restores it. next() follows the
 * app's started activities while skipping permission prompts. Some tests prepare server state
 * through ApiClient's service or the local message database before opening pages, then assert on
 * their texts, toasts, clipboard and started intents.
 */
package com.prisarel.LandKing.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.prisarel.LandKing.AppHost;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.dialog.ShareDialog;
import com.prisarel.LandKing.ui.activity.AboutFollowActivity;
import com.prisarel.LandKing.ui.activity.CardCouponActivity;
import com.prisarel.LandKing.ui.activity.FeedBackActivity;
import com.prisarel.LandKing.ui.activity.GuideActivity;
import com.prisarel.LandKing.ui.activity.HonorMedalActivity;
import com.prisarel.LandKing.ui.activity.MainActivity;
import com.prisarel.LandKing.ui.activity.MyProfileActivity;
import com.prisarel.LandKing.ui.activity.MyInquireActivity;
import com.prisarel.LandKing.ui.activity.UpperWallActivity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.MessageEntity;
import com.prisarel.LandKing.ui.fragment.MineFragment;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.LandKing.R;
import com.prisarel.glidemodel.base.AppState;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab, its header, its menus and the pages they open. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Replaced for every test so server and activity state never carries over.
     */
    private AppHost host;

    @Before
    public void setUp() {
        // Counts such as fans, medals and posts asserted below come from this seed.
        host = new AppHost(new File("stubs/server/seed.json"));
    }

    @After
    public void tearDown() {
        // Pairs with setUp so each test gets its own host.
        host.shutdown();
    }

    /** The app started (past the guide) with its mine tab shown. */
    private Activity mineTab() {
        // Cold start; the guide is clicked past only when it is the first screen.
        host.launch();
        Activity main = next();
        if (main instanceof GuideActivity) {
            host.click(main, "mViewpager@4");
            main = next();
        }
        // Selects the fourth bottom tab, the mine tab.
        host.click(main, "rb_four");
        return main;
    }

    /** Signed in as user 1 (林一木) the way a saved login is restored, on the mine tab. */
    private Activity myMineTab() {
        // Must run before mineTab's launch so the restored login is user 1's.
        host.saveLogin("13800000001", "123456");
        return mineTab();
    }

    /** Taps a row of the mine tab's icon menu (安利好友, 热心吐槽, 为你打Call, 关于我们, 设置), which shows images only. */
    private void clickIconMenu(Activity main, String label) {
        // The menu shows no text, so rows are chosen by position in this fixed order; a label not
        // in the list gives -1.
        int position = java.util.Arrays.asList("安利好友", "热心吐槽", "为你打Call", "关于我们", "设置").indexOf(label);
        host.click(main, "recyclerView3@" + position);
    }

    /** Taps the shown row whose text is that label. */
    private void clickText(Activity activity, String label) {
        // Climbs from the matching text view to the nearest ancestor with a click listener,
        // because labels usually sit inside a clickable row; it then settles so the started work
        // runs.
        View v = AppHost.byText(activity.getWindow().getDecorView(), label);
        if (v == null) throw new IllegalStateException("no row " + label);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        host.settle();
    }

    private static void assertShown(List<String> shown, String text) {
        assertTrue(text + " not in " + shown, shown.contains(text));
    }

    /** The next activity the app started, past the system's permission prompts. */
    private Activity next() {
        // Robolectric records permission requests as started activities; these are skipped.
        // Returns null when nothing is left, otherwise starts and returns the next activity.
        Intent intent;
        do {
            intent = shadowOf(AppHost.app()).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent == null ? null : host.start(intent);
    }

    private static <T extends View> T first(View v, Class<T> type) {
        // Depth-first, v itself first; returns null when no view of that type is found.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View view(Activity a, String idName) {
        // Looks the id up by name at runtime, for views whose ids are not referenced through R
        // here.
        return a.findViewById(a.getResources().getIdentifier(idName, "id", a.getPackageName()));
    }

    // ---------------------------------------------------------------- dashboard and menus

    @Test
    public void dashboardShowsMyData() {
        List<String> shown = AppHost.texts(myMineTab());
        assertShown(shown, "林一木");
        assertShown(shown, "做地产，先做人");
        assertShown(shown, "全知宗师");
        assertShown(shown, "7/9");
        assertShown(shown, "2");              // fans: users 2 and 3
        assertShown(shown, "我的账户");
        // The level bar beside 7/9 is a bar, not a spinner.
        android.widget.ProgressBar level = null;
        // The MineFragment's progress bar, found through the top activity's fragments.
        for (android.support.v4.app.Fragment f : ((MainActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) level = f.getView().findViewById(R.id.progress);
        }
        // 7/9 must be a determinate bar at progress 7 of max 9.
        assertFalse(level.isIndeterminate());
        assertEquals(9, level.getMax());
        assertEquals(7, level.getProgress());
    }

    @Test
    public void signedOutMineTabAsksForLoginOnAccountEntries() {
        Activity main = mineTab();
        assertShown(AppHost.texts(main), "请登录");
        clickText(main, "收藏夹");
        // The login prompt is a MaterialDialog; next() returning null shows that nothing was
        // started.
        assertTrue(((MaterialDialog) ShadowDialog.getLatestDialog()).isShowing());
        assertEquals(null, next());
        // 热心吐槽 needs no login.
        clickIconMenu(main, "热心吐槽");
        assertTrue(next() instanceof FeedBackActivity);
    }

    @Test
    public void menuOpensCardCouponsAndHonours() {
        Activity main = myMineTab();
        clickText(main, "卡券中心");
        Activity coupons = next();
        assertTrue(coupons instanceof CardCouponActivity);
        // The seeded user has no coupons, so the empty text shows.
        assertShown(AppHost.texts(coupons), "暂未获得卡券哦");

        clickText(main, "荣誉勋章");
        assertTrue(next() instanceof HonorMedalActivity);
    }

    /** The header's medal opens my levels, its invite icon the invite poster. */
    @Test
    public void headerMedalAndInviteIconsOpenLevelsAndInvitePoster() {
        Activity main = myMineTab();
        // Scrolled into view before each tap, since the header icons may be off screen.
        host.scrollTo(main.findViewById(R.id.img_medal));
        host.tap(main.findViewById(R.id.img_medal));
        assertTrue(next() instanceof HonorMedalActivity);
        host.scrollTo(main.findViewById(R.id.img_invite_vip));
        host.tap(main.findViewById(R.id.img_invite_vip));
        assertShown(AppHost.texts(next()), "邀请好友");
    }

    @Test
    public void honourMedalsCountTheOwnersHonours() {
        myMineTab();
        // 林一木 owns two of the three level medals, 周小舟 one.
        Activity mine = host.start(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("king://myLevel?id=1")));
        assertShown(AppHost.texts(mine), "段位勋章 2 / 3");
        assertShown(AppHost.texts(mine), "【已获得 2 枚勋章】");
        Activity theirs = host.start(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("king://myLevel?id=2")));
        assertShown(AppHost.texts(theirs), "段位勋章 1 / 3");
    }

    @Test
    public void inviteFriendsPosterShowsMe() {
        Activity main = myMineTab();
        clickIconMenu(main, "安利好友");
        Activity invite = next();
        assertShown(AppHost.texts(invite), "邀请好友");
        assertShown(AppHost.texts(invite), "林一木");
    }

    /** 安利好友: 分享 captures the poster into the share sheet, whose 微信 hands it to ShareSDK and 保存 keeps it. */
    @Test
    public void inviteFriendsPosterSharesToWechatAndSaves() throws Exception {
        Activity main = myMineTab();
        clickIconMenu(main, "安利好友");
        Activity invite = next();
        // Granted before sharing so the save target can write the poster to storage.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The share action is the tv_cancel view; it adds the ShareDialog fragment under its class
        // name tag.
        host.tap(invite.findViewById(R.id.tv_cancel));
        ShareDialog sheet = (ShareDialog) ((AppCompatActivity) invite).getSupportFragmentManager().findFragmentByTag(ShareDialog.class.getName());
        RecyclerView targets = sheet.getView().findViewById(R.id.recyclerView);
        // Position 0 is 微信; choosing it dismisses the sheet.
        host.tap(targets.findViewHolderForAdapterPosition(0).itemView);
        assertFalse(sheet.isAdded());
        // 微信 was handed the sheet's share listener.
        Field sheetListener = ShareDialog.class.getDeclaredField("platformListener");
        Field platformListener = Platform.class.getDeclaredField("listener");
        sheetListener.setAccessible(true);
        platformListener.setAccessible(true);
        assertSame(sheetListener.get(sheet), platformListener.get(ShareSDK.getPlatform(Wechat.NAME)));
        host.tap(invite.findViewById(R.id.tv_cancel));
        // The sheet was shown again, so its list is looked up afresh.
        targets = sheet.getView().findViewById(R.id.recyclerView);
        // Position 4 saves the poster.
        host.tap(targets.findViewHolderForAdapterPosition(4).itemView);
        assertEquals("已经保存", ShadowToast.getTextOfLatestToast());
        // The last broadcast must be the media scan of the saved file, which must not be empty.
        List<Intent> scans = shadowOf(AppHost.app()).getBroadcastIntents();
        Intent saved = scans.get(scans.size() - 1);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", saved.getAction());
        assertTrue(new File(saved.getData().getPath()).length() > 0);
    }

    // ---------------------------------------------------------------- purchase records, favourites and about us

    @Test
    public void purchaseRecordsListMyPaidOrders() {
        // The token is put in AppState so the direct service calls below act as user 1 before the
        // app launches.
        AppState.setToken(host.saveLogin("13800000001", "123456").getToken());
        String order = ApiClient.getInstance().getService().createOrder("101", "1", "3", "2")
                .blockingFirst().getData().getPrepayid();
        // Marked paid on the server so the record shows among paid orders.
        host.server.markOrderPaid(order);
        Activity main = mineTab();
        clickText(main, "购买记录");
        Activity records = next();
        assertShown(AppHost.texts(records), "购买记录");
        assertShown(AppHost.texts(records), "住宅项目开发全流程");
    }

    @Test
    public void favouritesShowMyCollectedArticle() {
        AppState.setToken(host.saveLogin("13800000001", "123456").getToken());
        // Collects item 801 through the service before launch, so favourites lists it on the first
        // load.
        ApiClient.getInstance().getService().toggleCollect(false, 801, 2).blockingFirst();
        Activity main = mineTab();
        clickText(main, "收藏夹");
        Activity favourites = next();
        List<String> shown = AppHost.texts(favourites);
        assertShown(shown, "文章 1");
        assertShown(shown, "拿地测算的三个误区");
    }

    @Test
    public void aboutUsFromTheMenuCopiesTheAddressAndDials() {
        Activity main = mineTab();
        clickIconMenu(main, "关于我们");
        Activity about = next();
        // Matched by simple name, since that class is not imported here.
        assertTrue(about.getClass().getSimpleName().equals("AboutUsActivity"));
        // Tapping the shown email copies it and toasts.
        host.tap(AppHost.byText(about.getWindow().getDecorView(), "service@official-site.example"));
        assertEquals("邮箱复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals("service@official-site.example", ((android.content.ClipboardManager) about.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        // Tapping the shown phone number starts a dial intent with a tel: URI.
        host.tap(AppHost.byText(about.getWindow().getDecorView(), "400-000-0000"));
        Intent dial = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    // ---------------------------------------------------------------- profile

    @Test
    public void editMyNickname() {
        Activity main = myMineTab();
        host.click(main, "layout_user");
        Activity profile = next();
        assertTrue(profile instanceof MyProfileActivity);
        // The nickname field is the first EditText inside the layout_nickname container.
        EditText nickname = first(view(profile, "layout_nickname"), EditText.class);
        assertEquals("林一木", nickname.getText().toString());
        nickname.setText("林二木");
        // Lets the text change reach the page before sending.
        host.settle();
        host.click(profile, "btn_send");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // A successful save finishes the profile page.
        assertTrue(profile.isFinishing());
        // The server itself now returns the new nickname for this token.
        assertEquals("林二木", ApiClient.getInstance().getService()
                .getMyInfoWithToken(AppState.getToken()).blockingFirst().getData().getNickName());
    }

    // ---------------------------------------------------------------- feedback, fans and my lists

    @Test
    public void sendFeedback() throws Exception {
        Activity main = myMineTab();
        clickIconMenu(main, "热心吐槽");
        Activity feedback = next();
        // The send button is read from a private field because it lives in the toolbar menu's
        // action view.
        View send = (View) field(feedback, "sendButton");
        // An empty first send only toasts a prompt and leaves the page open.
        send.performClick();
        host.settle();
        assertEquals("请输入意见反馈", ShadowToast.getTextOfLatestToast());
        ((EditText) view(feedback, "et_input")).setText("课程很好");
        send.performClick();
        host.settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void myFansList() {
        Activity main = myMineTab();
        host.click(main, "layout_fans");
        Activity fans = next();
        assertTrue(fans instanceof AboutFollowActivity);
        List<String> shown = AppHost.texts(fans);
        assertShown(shown, "我的渔粉");
        assertShown(shown, "陈默");                 // fans of user 1: users 2 and 3, newest first
        assertFalse(shown.contains("许知远方"));
    }

    @Test
    public void myContentPageCountsMyPostsAndOpensThem() {
        Activity main = myMineTab();
        for (android.support.v4.app.Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            // Moves MineFragment's pager to its second page with no animation.
            if (f instanceof MineFragment) ((android.support.v4.view.ViewPager) f.getView().findViewById(R.id.viewPager)).setCurrentItem(1, false);
        }
        host.settle();
        // Each shortcut shows its count over its label; user 1 has 2 answers, 1 video and 3 job posts.
        List<String> shown = AppHost.texts(main);
        // Each shortcut's text is the count and label joined by a newline.
        assertShown(shown, "2\n回答");
        assertShown(shown, "1\n作品");
        clickText(main, "3\n招聘");
        // The 招聘 shortcut starts the URL that UrlRouter gives for "hrd".
        assertEquals(UrlRouter.getUrl("hrd"), shadowOf(AppHost.app()).getNextStartedActivity().getDataString());
    }

    @Test
    public void myQuestionsListShowsWhatISubmitted() {
        Activity main = myMineTab();
        // A question submitted through the service must appear with its level, field and type
        // label.
        ApiClient.getInstance().getService().submitUserQuestion(1, "1", 1, "容积率怎么算？", "A|B", "A", "按总建筑面积计").blockingFirst();
        clickText(main, "我的出题");
        Activity mine = next();
        assertTrue(mine instanceof MyInquireActivity);
        List<String> shown = AppHost.texts(mine);
        assertShown(shown, "容积率怎么算？");
        assertShown(shown, "初级/开发/单选题");
    }

    @Test
    public void topWallListShowsMyPromotedCommentAndMarksItRead() {
        // The message row is stored under this account so the wall finds it as the user's.
        String me = host.saveLogin("13800000001", "123456").getShadowAccount();
        Activity main = mineTab();
        // A type-80 notice (my comment put on the wall), stored as UserManager.detailMessage stores one from the relay.
        String notice = "{\"type\":80,\"ts\":1,\"commentId\":9001,\"biz\":2,\"isTop\":2,\"content\":\""
                + CommonUtils.base64Encode("先算货值再算地价") + "\",\"resTitle\":\"" + CommonUtils.base64Encode("拿地测算的三个误区") + "\"}";
        // Stored like a relayed type-80 notice, with the content and title Base64-encoded as the
        // app expects.
        DbService.shareInstance().insertMessage(new MessageEntity("9001", 80, 1L, notice, false, true, "", "", me, "p9001", "发送成功"));
        host.settle(); // the app stores it on a worker thread
        // One unread top notice before the wall is opened.
        assertEquals("1", DbService.shareInstance().getUnReadColomn("top", 80).getString("top"));
        host.click(main, "layout_top");
        Activity wall = next();
        assertTrue(wall instanceof UpperWallActivity);
        List<String> shown = AppHost.texts(wall);
        assertShown(shown, "你的评论被选为热门评论 进入上墙榜");
        assertShown(shown, "先算货值再算地价");
        assertShown(shown, "《拿地测算的三个误区》");
        // Opening the wall marks the notice read, so the count drops to zero.
        assertEquals("0", DbService.shareInstance().getUnReadColomn("top", 80).getString("top"));
    }

    /** The send icon lives in the toolbar's menu action view, built in code. */
    private static Object field(Object target, String name) throws Exception {
        // Only fields declared on the runtime class itself are found, not inherited ones.
        java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }
}
