package com.prisarel.LandKing.jobs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import com.prisarel.LandKing.AppHost;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.event.AddressEvent;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.ui.activity.PostJobActivity;
import com.prisarel.LandKing.ui.activity.PropertyVerificationActivity;
import com.prisarel.LandKing.view.LayoutMineItem;
import com.prisarel.glidemodel.base.AppState;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J3-J5, J7-J10 (and K8, the demands tab of a user centre): recruitment lists, HR pages, the HR verification gate and posting a job. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    private AppHost host;

    @Before
    public void setUp() {
        // A fresh process: no login or user info left in the static app state by an earlier test.
        AppState.setUserInfo(null);
        AppState.setToken(null);
        AppState.setSignedIn(false);
        host = new AppHost(new File("stubs/server/seed.json"));
    }

    @After
    public void tearDown() {
        host.shutdown();
    }

    private Activity main(String phone) {
        if (phone != null) host.saveLogin(phone, "123456");
        host.launch();
        Activity next = host.follow();
        if (!next.getClass().getSimpleName().equals("MainActivity")) {
            host.click(next, "mViewpager@4");
            next = host.follow();
        }
        return next;
    }


    private Activity open(String url) {
        drain();
        return host.start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static void drain() {
        while (shadowOf(AppHost.app()).getNextStartedActivity() != null) ;
    }

    /** The "+" button of the main screen, then the 招聘 item of its popup. */
    private void recruitFromPlus(Activity main) throws Exception {
        drain();
        host.click(main, "img_add");
        java.lang.reflect.Field f = main.getClass().getDeclaredField("addPopup");
        f.setAccessible(true);
        PopupWindow popup = (PopupWindow) f.get(main);
        popup.getContentView().findViewById(R.id.tv_search).performClick();
        host.settle();
    }

    private static void fill(Activity a, int layout, String text) {
        ((LayoutMineItem) a.findViewById(layout)).getmEtContent().setText(text);
    }

    private void post(AddressEvent event) {
        EventBus.getInstance().post(event);
        host.settle();
    }

    @Test
    public void hrPageAndJobPosterShowThePosts() {
        List<String> user = AppHost.texts(open("king://hrdUser?id=1"));
        assertTrue(user.toString(), user.contains("TA发布的招聘") && user.contains("投资拓展经理"));
        List<String> poster = AppHost.texts(open("king://hrdPost?id=1301"));
        assertTrue(poster.toString(), poster.contains("负责华北区域土地拓展。"));
    }

    @Test
    public void myRecruitmentListsOwnPostsClosedIncluded() {
        main("13800000001");
        List<String> texts = AppHost.texts(open("king://hrd"));
        // Three own posts, the closed one included; the first is shown.
        assertTrue(texts.toString(), texts.contains("伯乐 3"));
        assertTrue(texts.toString(), texts.contains("投资拓展经理"));
    }

    @Test
    public void followedUsersPostsAreListed() {
        main("13800000003");
        List<String> texts = AppHost.texts(open("king://cnFollowHrd"));
        assertTrue(texts.toString(), texts.contains("投资拓展经理"));
    }

    @Test
    public void unverifiedUserIsSentToVerificationAndBecomesHr() throws Exception {
        Activity main = main("13800000002");
        recruitFromPlus(main);
        View open = ShadowDialog.getLatestDialog().findViewById(R.id.tv_open_verification);
        open.performClick();
        host.settle();
        Activity verify = host.follow();
        assertTrue(verify instanceof PropertyVerificationActivity);

        fill(verify, R.id.layout_nickname, "周小舟");
        fill(verify, R.id.layout_phone_num, "13800000002");
        ((LayoutMineItem) verify.findViewById(R.id.layout_code)).getmBtnVerification().performClick();
        host.settle();
        fill(verify, R.id.layout_code, host.server.lastSmsCode("13800000002"));
        fill(verify, R.id.layout_my_position, "招聘主管");
        fill(verify, R.id.layout_company, "小舟地产");
        host.settle();
        assertTrue(verify.findViewById(R.id.btn_send).isEnabled());
        host.click(verify, "btn_send");
        assertEquals(1, AppState.getUserInfo().getHrState());

        // Verified, the same item now opens the job form.
        drain();
        recruitFromPlus(main);
        assertTrue(host.follow() instanceof PostJobActivity);
    }

    @Test
    public void recruitItemAsksAGuestToLogIn() throws Exception {
        Activity main = main(null);
        drain();
        host.click(main, "img_add");
        java.lang.reflect.Field f = main.getClass().getDeclaredField("addPopup");
        f.setAccessible(true);
        PopupWindow popup = (PopupWindow) f.get(main);
        if (popup != null) {
            popup.getContentView().findViewById(R.id.tv_search).performClick();
            host.settle();
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppHost.texts(main).toString(), shadowOf(AppHost.app()).getNextStartedActivity() == null);
    }

    @Test
    public void postingAJobChecksEachFieldThenListsIt() throws Exception {
        Activity main = main("13800000001");
        recruitFromPlus(main);
        Activity form = host.follow();
        assertTrue(form instanceof PostJobActivity);

        host.click(form, "btn_send");
        assertEquals("请输入千里马类别", ShadowToast.getTextOfLatestToast());
        fill(form, R.id.layout_type, "招商经理");
        host.click(form, "btn_send");
        assertEquals("请选择工作地点", ShadowToast.getTextOfLatestToast());
        post(AddressEvent.builder().province("广东省").city("深圳市").provinceCode("440000").cityCode("440300")
                .type("LOCATION").aClass(PostJobActivity.class).build());
        host.click(form, "btn_send");
        assertEquals("请选择薪资待遇", ShadowToast.getTextOfLatestToast());
        post(AddressEvent.builder().province("10K").city("15K").provinceCode("10").cityCode("15").type("ALAYISSE").build());
        post(AddressEvent.builder().province("1年").city("3年").provinceCode("1").cityCode("3").type("WORKINGYEAR").build());
        post(AddressEvent.builder().province("本科").provinceCode("3").type("EDUCATION").build());
        post(AddressEvent.builder().province("略有小成").provinceCode("2").type("LEVEL").build());
        host.click(form, "btn_send");
        assertEquals("请输入详细信息", ShadowToast.getTextOfLatestToast());
        java.lang.reflect.Field input = form.getClass().getDeclaredField("mEtInput");
        input.setAccessible(true);
        ((android.widget.EditText) input.get(form)).setText("负责购物中心招商。");
        host.click(form, "btn_send");
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        List<String> mine = AppHost.texts(open("king://hrdUser?id=1"));
        assertTrue(mine.toString(), mine.contains("招商经理"));
    }

    @Test
    public void userCentreShowsTheirJobsAndDemandsTabs() {
        main("13800000003");
        List<String> texts = AppHost.texts(open("king://userInfo?id=1&position=4&status=false"));
        assertTrue(texts.toString(), texts.contains("招聘 3"));
        assertTrue(texts.toString(), texts.contains("需求 1"));
    }

}
