/*
 * Drives the app's account screens under Robolectric against a server seeded from a JSON file,
 * with one AppHost built before each test and shut down after it. The helpers walk the UI.
 * startApp gets past the guide, openLogin goes from the mine tab through the login prompt, and
 * next pulls the next started intent from the shadow application and starts it through the host.
 * Robolectric only records started intents, so every screen change has to be followed by a next()
 * call, in order. The tests cover password, SMS and WeChat login, registration, phone binding,
 * password change and logout. They assert on toasts, on AppState, on the saved shadow entity and,
 * through canLogIn, on which credentials the server itself accepts.
 */
package com.prisarel.LandKing.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.prisarel.LandKing.AppHost;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.entity.LoginEntity;
import com.prisarel.LandKing.ui.activity.BindPhoneActivity;
import com.prisarel.LandKing.ui.activity.BindWeChatActivity;
import com.prisarel.LandKing.ui.activity.GuideActivity;
import com.prisarel.LandKing.ui.activity.LoginPassActivity;
import com.prisarel.LandKing.ui.activity.LoginVerificationActivity;
import com.prisarel.LandKing.ui.activity.MainActivity;
import com.prisarel.LandKing.ui.activity.RegisterActivity;
import com.prisarel.LandKing.ui.activity.SettingActivity;
import com.prisarel.LandKing.wxapi.WXEntryActivity;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.db.DbService;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logins, register, binding, password change and logout, through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * A fresh host per test, so each test starts from the same seed data and none sees another's
     * saved login.
     */
    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost(new File("stubs/server/seed.json"));
    }

    @After
    public void tearDown() {
        // Runs after every test, failed ones included, since JUnit calls @After whatever the
        // test's outcome.
        host.shutdown();
    }

    // ---------------------------------------------------------------- helpers

    /** The app from its launcher to the main screen (past the guide on a first run). */
    private Activity startApp() {
        host.launch();
        Activity next = next();
        // On a first run the launcher leads to the guide. Clicking the pager's item at index 4
        // passes it, and the screen started after that is returned; otherwise the first started
        // screen is returned as is.
        if (next instanceof GuideActivity) {
            host.click(next, "mViewpager@4");
            next = next();
        }
        return next;
    }

    /** The mine tab of a signed-out app, its header tapped, the login prompt confirmed. */
    private Activity openLogin() {
        Activity main = startApp();
        host.click(main, "rb_four");
        host.click(main, "layout_user");
        // The prompt is read back as the latest dialog Robolectric saw, so it must be the one the
        // header click just opened; its positive button leads on to the login screen.
        MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
        prompt.getActionButton(DialogAction.POSITIVE).performClick();
        host.settle();
        AppHost.userPause();
        return next();
    }

    /**
     * The generic return type lets callers assign straight to Button or EditText, but a view of
     * another type fails with ClassCastException at that assignment. The id is resolved by name at
     * runtime in the activity's package.
     */
    private <T extends View> T view(Activity activity, String idName) {
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    private void type(Activity activity, String idName, String text) {
        EditText field = view(activity, idName);
        // setText fires the field's text watchers, and the tests read the login button's enabled
        // state right after typing, so the host is settled before returning.
        field.setText(text);
        host.settle();
    }

    /** Taps a row of the mine tab's icon menu (安利好友, 热心吐槽, 为你打Call, 关于我们, 设置), which shows images only. */
    private void clickIconMenu(Activity main, String label) {
        // The rows show images only, so a label is mapped to its index in this fixed order: for
        // example, 设置 gives 4 and the click targets recyclerView3@4.
        int position = java.util.Arrays.asList("安利好友", "热心吐槽", "为你打Call", "关于我们", "设置").indexOf(label);
        host.click(main, "recyclerView3@" + position);
    }

    /** Taps the shown row whose text is that label. */
    private void clickText(Activity activity, String label) {
        View v = AppHost.byText(activity.getWindow().getDecorView(), label);
        if (v == null) throw new IllegalStateException("no row " + label);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        host.settle();
    }

    private static void assertShown(List<String> shown, String text) {
        // The failure message includes the whole list of shown texts, which makes a missing label
        // easy to diagnose.
        assertTrue(text + " not in " + shown, shown.contains(text));
    }

    /** The next activity the app started, past the system's permission prompts. */
    private Activity next() {
        Intent intent;
        // Permission requests are also started as activities, so their intents are skipped and
        // only app screens are returned; null means nothing else was started.
        do {
            intent = shadowOf(AppHost.app()).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        // The intent is only recorded, so host.start is what actually creates the screen.
        return intent == null ? null : host.start(intent);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static boolean canLogIn(String phone, String password) {
        // Asks the server directly, without the UI, whether these credentials are accepted.
        // blockingFirst makes the call synchronous, and only answer code 0 counts as success.
        return ApiClient.getInstance().getService().loginApp("", password, "", "1", phone, "", "2")
                .blockingFirst().getCode() == 0;
    }

    // ---------------------------------------------------------------- logins

    @Test
    public void passwordLoginFromTheMineTabSignsInAndIsSaved() {
        Activity login = openLogin();
        assertTrue(login instanceof LoginPassActivity);
        type(login, "et_phone_num", "13800000001");
        type(login, "et_verification", "123456");
        host.click(login, "btn_login");

        Activity main = next();
        assertTrue(main instanceof MainActivity);
        assertTrue(AppState.isLoginValid());
        // The token held in AppState must equal the one in the saved shadow entity, which shows
        // the login was also persisted; if nothing was saved, orNull gives null and the line
        // fails.
        assertEquals(AppState.getToken(), DbService.shareInstance().getShadowEntity().blockingGet().orNull().getToken());
        host.click(main, "rb_four");
        assertShown(AppHost.texts(main), "林一木");
    }

    /** An article opened from a link asks for a login; the follows synced after it show on the article. */
    @Test
    public void aLoginFromALinkedArticleSyncsMySubscriptions() {
        // The article is opened by its deep link; while signed out, its follow button shows the
        // unsubscribed label.
        Activity article = host.start(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("king://articleDetail?id=804")));
        assertShown(AppHost.texts(article), "+订阅专栏");
        // Tapping follow while signed out asks for a login, and confirming opens the login screen.
        host.tap(view(article, "tv_follow"));
        host.tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        Activity login = next();
        type(login, "et_phone_num", "13800000001");
        type(login, "et_verification", "123456");
        host.tap(view(login, "btn_login"));
        // The main screen comes up and queues its config work while the sync is still queued.
        assertTrue(next() instanceof MainActivity);
        // The same article opened again after the login shows as subscribed, so the follows were
        // synced from the server.
        article = host.start(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("king://articleDetail?id=804")));
        assertShown(AppHost.texts(article), "+已订阅");
    }

    @Test
    public void loginInputChecksAndWrongPassword() {
        Activity login = openLogin();
        Button button = view(login, "btn_login");
        // 2380000000 starts with 2 and has ten digits, so the pattern check keeps the button off
        // even with a password typed.
        type(login, "et_phone_num", "2380000000");
        type(login, "et_verification", "123456");
        assertFalse(button.isEnabled());                       // not ^1\d{10}$
        type(login, "et_phone_num", "138000000012");
        // Twelve digits typed leave the first eleven: 138000000012 becomes 13800000001, which is
        // valid, so the button turns on.
        assertEquals("13800000001", ((EditText) view(login, "et_phone_num")).getText().toString()); // capped at 11
        assertTrue(button.isEnabled());
        type(login, "et_verification", "");
        assertFalse(button.isEnabled());                       // empty password

        // A well-formed but wrong password reaches the server. The server refuses it, the toast
        // carries the refusal, and no login state is kept.
        type(login, "et_verification", "654321");
        host.click(login, "btn_login");
        assertEquals("账号或密码错误", toast());
        assertFalse(AppState.isLoginValid());
    }

    @Test
    public void smsCodeLoginWithCountdown() {
        Activity pass = openLogin();
        host.click(pass, "tv_pass_login");
        Activity login = next();
        assertTrue(login instanceof LoginVerificationActivity);
        type(login, "et_phone_num", "13800000002");
        host.click(login, "btn_verification");
        assertEquals("获取成功", toast());
        Button send = view(login, "btn_verification");
        // After a successful request the send button counts down, with its label starting 已发送( and
        // the button disabled.
        assertTrue(send.getText().toString().startsWith("已发送("));
        assertFalse(send.isEnabled());

        // The code is read from the server's record of the last SMS sent to that number, which is
        // what a user would receive.
        type(login, "et_verification", host.server.lastSmsCode("13800000002"));
        host.click(login, "btn_login");
        assertTrue(next() instanceof MainActivity);
        assertTrue(AppState.isLoginValid());
    }

    @Test
    public void smsCodeErrors() {
        Activity pass = openLogin();
        host.click(pass, "tv_pass_login");
        Activity login = next();
        type(login, "et_phone_num", "13900000077");             // no such account
        host.click(login, "btn_verification");
        assertEquals("获取验证码失败", toast());

        type(login, "et_phone_num", "13800000002");
        host.click(login, "btn_verification");
        // Picks a code that surely differs from the one sent: if the server sent 000000 the test
        // types 111111, and otherwise it types 000000.
        type(login, "et_verification", "000000".equals(host.server.lastSmsCode("13800000002")) ? "111111" : "000000");
        host.click(login, "btn_login");
        assertEquals("验证码错误", toast());
        assertFalse(AppState.isLoginValid());
    }

    @Test
    public void wechatLoginNeedsTheWechatApp() {
        // The WeChat login itself needs the WeChat client's authorisation; here it is not installed.
        Activity login = openLogin();
        // With no WeChat client installed, the tap ends at a toast.
        host.tap(login.findViewById(R.id.img_wechat));
        assertEquals("暂未安装微信客户端", toast());
    }

    /** The WeChat login with WeChat installed, the server's answer late: the login ends on the one main screen, 我的 showing the WeChat user. */
    @Test
    public void wechatLoginAnsweredLateByTheServerEndsOnTheMineTab() {
        // Marks the WeChat client as installed so the tap goes on to the authorisation step.
        AppHost.installWeChat();
        Activity login = openLogin();
        // Only requests whose path is api/login/app are answered late.
        host.server.answerLate((path, fields) -> path.equals("api/login/app"));
        host.tap(view(login, "img_wechat"));
        // The authorisation WeChat would return, with a success code and an auth code, is
        // delivered to WXEntryActivity the way WeChat's callback would deliver it.
        SendAuth.Resp authorised = new SendAuth.Resp();
        authorised.errCode = BaseResp.ErrCode.ERR_OK;
        authorised.code = "auth-1";
        host.weChatAnswers(authorised, WXEntryActivity.class);

        Activity main = next();
        assertTrue(main instanceof MainActivity);
        // host.started holds a single entry, so the late answer did not open a second main screen.
        assertEquals(1, host.started.size());
        assertShown(AppHost.texts(main), "微信用户");
    }

    // ---------------------------------------------------------------- register

    @Test
    public void registerWithPhoneThenLogIn() {
        Activity login = openLogin();
        host.click(login, "tv_register");
        Activity register = next();
        assertTrue(register instanceof RegisterActivity);
        assertShown(AppHost.texts(register), "注册");
        type(register, "et_phone_num", "13900000009");
        host.click(register, "btn_verification");
        type(register, "et_verification", host.server.lastSmsCode("13900000009"));
        type(register, "et_password_num", "abcd1234");
        Button submit = view(register, "btn_register");
        assertFalse(submit.isEnabled());                        // second password still empty
        type(register, "et_password_num2", "abcd1234");
        host.click(register, "btn_register");

        // Registration closes the screen on success; if it does not, the latest toast becomes the
        // failure message.
        assertTrue(toast(), register.isFinishing());
        assertTrue(AppState.hasLoginCredentials());   // the user info loads once the main screen opens
        // The new credentials are accepted by the server itself.
        assertTrue(canLogIn("13900000009", "abcd1234"));
    }

    @Test
    public void registerChecks() {
        Activity login = openLogin();
        host.click(login, "tv_register");
        Activity register = next();
        type(register, "et_phone_num", "13800000001");          // already registered
        host.click(register, "btn_verification");
        assertEquals("获取验证码失败", toast());

        type(register, "et_verification", "123456");
        // abc123 has six characters, under the eight required, so the register is refused even
        // though both fields match.
        type(register, "et_password_num", "abc123");
        type(register, "et_password_num2", "abc123");
        host.click(register, "btn_register");
        assertEquals("输入的密码至少8位", toast());
        type(register, "et_password_num", "abcd1234");
        type(register, "et_password_num2", "abcd12345");
        host.click(register, "btn_register");
        assertEquals("请验证密码的一致性", toast());
        // Neither refusal closes the screen.
        assertFalse(register.isFinishing());
    }

    // ---------------------------------------------------------------- binding, password change and logout

    /** The app restarted with a saved WeChat-only login, its settings opened from the mine tab. */
    private Activity settingsOfWechatUser() {
        // Signs in through the API with a WeChat auth code and no phone, giving a WeChat-only
        // login.
        LoginEntity login = ApiClient.getInstance().getService()
                .loginApp("", "", "wx-auth-1", "10", "", "", "2").blockingFirst().getData();
        // Clears the signed-in flag and stores the login in the database, so the app started next
        // finds only the saved login, as after a restart.
        AppState.setSignedIn(false);
        DbService.shareInstance().insertShadowEntity(login);
        host.settle();
        Activity main = startApp();
        host.click(main, "rb_four");
        clickIconMenu(main, "设置");
        return next();
    }

    @Test
    public void wechatUserBindsAPhone() {
        Activity settings = settingsOfWechatUser();
        assertTrue(settings instanceof SettingActivity);
        host.click(settings, "layout_bind_account");
        Activity account = next();
        // For a user without a phone the account row leads to BindPhoneActivity; a phone user gets
        // BindWeChatActivity instead, as the password-change test checks.
        assertTrue(account instanceof BindPhoneActivity);
        host.click(account, "layout_bind_phone");
        Activity bind = next();
        assertShown(AppHost.texts(bind), "绑定手机号");
        type(bind, "et_phone_num", "13900000008");
        host.click(bind, "btn_verification");
        type(bind, "et_verification", host.server.lastSmsCode("13900000008"));
        type(bind, "et_password_num", "abcd1234");
        type(bind, "et_password_num2", "abcd1234");
        // The bind form reuses the register button's id.
        host.click(bind, "btn_register");
        assertEquals("绑定手机号成功", toast());
        assertTrue(bind.isFinishing());
        assertTrue(canLogIn("13900000008", "abcd1234"));
    }

    @Test
    public void phoneUserChangesPasswordFromTheAccountPage() {
        // Starts from a saved phone login instead of walking the login screens.
        host.saveLogin("13800000003", "123456");
        Activity main = startApp();
        host.click(main, "rb_four");
        clickIconMenu(main, "设置");
        Activity settings = next();
        host.click(settings, "layout_bind_account");
        Activity account = next();
        assertTrue(account instanceof BindWeChatActivity);
        // The account page shows the phone number with its middle four digits masked.
        assertShown(AppHost.texts(account), "138****0003");
        host.click(account, "layout_update_pass");
        Activity change = next();
        type(change, "et_phone_num", "13800000003");
        host.click(change, "btn_verification");
        type(change, "et_verification", host.server.lastSmsCode("13800000003"));
        type(change, "et_password_num", "newpass88");
        type(change, "et_password_num2", "newpass88");
        host.click(change, "btn_register");
        assertEquals("修改密码成功", toast());
        // The server now accepts the new password and refuses the old one.
        assertTrue(canLogIn("13800000003", "newpass88"));
        assertFalse(canLogIn("13800000003", "123456"));
    }

    @Test
    public void logoutFromSettingsForgetsTheSavedLogin() {
        host.saveLogin("13800000001", "123456");
        Activity main = startApp();
        host.click(main, "rb_four");
        clickIconMenu(main, "设置");
        Activity settings = next();
        assertShown(AppHost.texts(settings), "退出当前账号");
        // The version row's label and value are one text joined by a tab.
        assertShown(AppHost.texts(settings), "当前版本\t2.4.0");
        AppHost.userPause();
        // While signed in, this row logs out: the login state is dropped and the saved shadow
        // entity removed.
        host.click(settings, "layout_exist_account");
        assertFalse(AppState.isLoginValid());
        assertNull(DbService.shareInstance().getShadowEntity().blockingGet().orNull());
        // The settings close and 我的, shown again, no longer shows the user.
        assertSame(main, host.top());
        assertShown(AppHost.texts(main), "请登录");

        // Signed out, the same row offers the login screen.
        Activity again = host.start(new Intent(AppHost.app(), SettingActivity.class));
        assertShown(AppHost.texts(again), "请登录");
        host.click(again, "layout_exist_account");
        assertTrue(next() instanceof LoginPassActivity);
    }
}
