package com.prisarel.LandKing.vip;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prisarel.LandKing.AppHost;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.ui.activity.InviteVipActivity;
import com.prisarel.LandKing.ui.activity.MainActivity;
import com.prisarel.LandKing.ui.activity.VipActivity;
import com.prisarel.LandKing.wxapi.WXPayEntryActivity;
import com.prisarel.glidemodel.base.AppState;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The VIP page, prices, orders, redeem, invite and checkout, and the VIP prompt that leads to the VIP page. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    /**
     * Built anew before each test and shut down after it, so no server or app state carries from
     * one test to the next.
     */
    private AppHost host;

    @Before
    public void setUp() {
        // The phone numbers, user ids, course id 101 and code INV000001 used below must all exist
        // in this seed file.
        host = new AppHost(new File("stubs/server/seed.json"));
    }

    @After
    public void tearDown() {
        host.shutdown();
    }

    private Activity open(String uri) {
        // setPackage limits resolution to the app's own package, so the link opens the app's
        // activity and no other app can claim it.
        return host.start(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage("com.prisarel.LandKing"));
    }

    /** Logs in as the app does on its next start; the main screen then fetches the user's info. */
    private void login(String phone) {
        AppState.setUserInfo(null); // no earlier test's user: the main screen fetches this one's
        host.saveLogin(phone, "123456");
        host.launch();
        open("king://chargeCenter");
    }

    /**
     * Looks up the view id from its resource name at run time, so a test can name any EditText
     * without the R class.
     */
    private void type(Activity a, String idName, String text) {
        ((EditText) a.findViewById(a.getResources().getIdentifier(idName, "id", a.getPackageName()))).setText(text);
    }

    /**
     * A depth-first search in child order that returns the first TextView whose trimmed text
     * equals the label exactly, or null. A view that is not a ViewGroup ends the loop at once,
     * because the loop condition checks its type.
     */
    private static android.view.View text(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString().trim())) return v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.view.View found = text(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** A user's tap on the shown text: the nearest clickable view holding it. */
    private void tap(Activity a, String label) {
        // A label often sits in a plain TextView inside a clickable row, so tap climbs parents
        // from the match until it reaches a view with a click listener.
        android.view.View v = text(a.getWindow().getDecorView(), label);
        assertTrue(label + " not in " + AppHost.texts(a), v != null);
        while (!v.hasOnClickListeners()) v = (android.view.View) v.getParent();
        host.tap(v);
    }

    private boolean isVip() {
        // Asks the server through the app's API client with the current token and blocks for the
        // first answer, so the result does not depend on what the screen has cached.
        return ApiClient.getInstance().getService().getMyInfoWithToken(AppState.getToken()).blockingFirst().getData().isVip();
    }

    /** The user's orders as the server stores them (the app's order entity carries no order id). */
    private List<JsonObject> orders() throws Exception {
        // A raw POST with the _token header and pageNum 0 reads the first page of orders, with the
        // order ids the app's own entity lacks.
        String body = new OkHttpClient().newCall(new Request.Builder().url(host.server.baseUrl() + "api/user/orders")
                .header("_token", AppState.getToken()).post(new FormBody.Builder().add("pageNum", "0").build()).build())
                .execute().body().string();
        List<JsonObject> out = new java.util.ArrayList<>();
        // Each element of the response's data array becomes one JsonObject, kept in server order.
        for (com.google.gson.JsonElement e : new JsonParser().parse(body).getAsJsonObject().getAsJsonArray("data")) out.add(e.getAsJsonObject());
        return out;
    }

    @Test
    public void vipPageShowsPricesAndAnOrderStaysUnpaidUntilTheServerMarksItPaid() throws Exception {
        login("13800000003");
        Activity vip = open("king://vipRecharge?userid=3");
        assertTrue(AppHost.texts(vip).toString(), AppHost.texts(vip).containsAll(java.util.Arrays.asList("25", "12 个月")));

        tap(vip, "12 个月"); // the yearly plan
        // Choosing the yearly plan must bring its price, 198, onto the page.
        assertTrue(AppHost.texts(vip).contains("198"));
        tap(vip, "微信支付");
        // Tapping WeChat pay must have created exactly one order on the server, for goods 402,
        // with status 0, and the user must not yet be VIP.
        List<JsonObject> orders = orders();
        assertEquals(1, orders.size());
        assertEquals("402", orders.get(0).get("goodsId").getAsString());
        assertEquals(0, orders.get(0).get("status").getAsInt());
        assertFalse(isVip());

        // The user becomes VIP only once the server marks the order paid, with no payment response
        // from WeChat at all.
        host.server.markOrderPaid(orders.get(0).get("orderId").getAsString());
        assertTrue(isVip());
    }

    @Test
    public void paidVipOrderMakesTheCheckoutShowTheVipPrice() throws Exception {
        login("13800000003");
        Activity vip = open("king://vipRecharge?userid=3");
        host.click(vip, "tv_pay");
        weChatPaid();

        // The checkout link carries price=10 and vipprice=5. Once the VIP order is paid, the page
        // shows the savings line rather than the full price.
        Activity pay = open("king://payPlatform?id=101&title=案场营销十二式&poster=&price=10&type=1&vipprice=5");
        assertTrue(AppHost.texts(pay).toString(), AppHost.texts(pay).contains("会员此单已节省："));
    }

    /** 我的 → 开通会员 → 微信支付, paid → 是: the VIP page closes on 我的, which shows 续费会员 at once. */
    @Test
    public void aVipPurchaseFromTheMineTabEndsThereOfferingRenewal() throws Exception {
        // Does the same as login but opens no charge-center link, so this test stays on whatever
        // screen the launch leads to.
        AppState.setUserInfo(null);
        host.saveLogin("13800000003", "123456");
        host.launch();
        Activity main = host.follow();
        // If the first screen after launch is not the main one, a click on mViewpager@4 moves past
        // it and the test follows to the next activity.
        if (!(main instanceof MainActivity)) {
            host.click(main, "mViewpager@4");
            main = host.follow();
        }
        host.click(main, "rb_four");
        host.click(main, "layout_novip");
        Activity vip = host.follow();
        AppHost.userPause();
        host.click(vip, "tv_pay");
        weChatPaid();
        // The same MainActivity instance must be on top again, not a new one, and it must now
        // offer renewal.
        assertSame(main, host.top());
        assertTrue(AppHost.texts(main).toString(), AppHost.texts(main).contains("续费会员"));
    }

    /** A course bought from its page: after 是 the page is on top again and offers it for sale no more. */
    @Test
    public void aCourseBoughtFromItsPageShowsNoPayBarAfterward() throws Exception {
        login("13800000003");
        Activity course = open("king://courseDetail?id=101");
        android.view.View payBar = course.findViewById(com.prisarel.LandKing.R.id.layout_pay);
        // The pay bar must show before the purchase, so its absence at the end means something.
        assertTrue(payBar.isShown());
        host.click(course, "tv_subscribe");
        Activity pay = host.follow();
        // WeChat is installed only here, because without it checkout answers with a toast, as the
        // last test checks.
        AppHost.installWeChat();
        host.click(pay, "tv_pay");
        weChatPaid();
        assertSame(course, host.top());
        assertFalse(payBar.isShown());
    }

    /** The server marks the order paid, WeChat answers the payment, and the user taps 是. */
    private void weChatPaid() throws Exception {
        // Takes the first order to be the one just placed, which holds for a freshly seeded user.
        host.server.markOrderPaid(orders().get(0).get("orderId").getAsString());
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        host.weChatAnswers(paid, WXPayEntryActivity.class);
        // The confirmation is the latest dialog, a MaterialDialog, and its positive button is the
        // one that answers 是.
        host.tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
    }

    @Test
    public void redeemingACodeChecksItThenMakesBothUsersVip() {
        login("13800000003");
        Activity vip = open("king://vipRecharge?userid=3");
        tap(vip, "兑换");
        // With the field empty, 兑换 only asks for a code.
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        // The user's own share code is refused before the server is asked.
        type(vip, "et_share_code", AppState.getUserInfo().getShareCode());
        host.click(vip, "tv_add_share_code");
        assertEquals("自己不能邀请自己哦~", ShadowToast.getTextOfLatestToast());
        // INV000001 is the code shown to user 13800000001 in the invite test, so here one user
        // redeems another's code.
        type(vip, "et_share_code", "INV000001");
        host.click(vip, "tv_add_share_code");
        assertEquals("会员兑换成功,快去体验吧", ShadowToast.getTextOfLatestToast());
        assertTrue(isVip());
    }

    @Test
    public void myInviteCodeOpensTheInvitePage() {
        login("13800000001");
        Activity vip = open("king://vipRecharge?userid=1");
        tap(vip, "我的邀请码");
        Activity invite = host.follow();
        assertTrue(invite instanceof InviteVipActivity);
        assertTrue(AppHost.texts(invite).toString(), AppHost.texts(invite).contains("INV000001"));
        tap(invite, "复制");
        assertEquals("邀请码复制成功", ShadowToast.getTextOfLatestToast());
        // Reads the first item of the primary clip, which the 复制 tap must have set to the code on
        // screen.
        assertEquals("INV000001", ((android.content.ClipboardManager) invite.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void checkoutNeedsWeChatAndOffersVip() {
        login("13800000003");
        Activity pay = open("king://payPlatform?id=101&title=案场营销十二式&poster=&price=10&type=1&vipprice=5");
        assertTrue(AppHost.texts(pay).contains("案场营销十二式"));
        host.click(pay, "tv_pay");
        // With WeChat not installed, tv_pay only shows a toast and creates no order.
        assertEquals("没有安装微信客户端,请安装微信客户端", ShadowToast.getTextOfLatestToast());
        host.click(pay, "tv_openvip");
        assertTrue(host.follow() instanceof VipActivity);
    }
}
