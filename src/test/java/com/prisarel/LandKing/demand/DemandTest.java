package com.prisarel.LandKing.demand;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.prisarel.LandKing.AppHost;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.event.AddressEvent;
import com.prisarel.LandKing.event.TimeEvent;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.ui.activity.PublishChainActivity;
import com.prisarel.glidemodel.base.AppState;

import org.joda.time.DateTime;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs K2-K7: business cooperation demands: list, detail, publish, my demands, user page, poster, followed. */
@RunWith(RobolectricTestRunner.class)
public class DemandTest {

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
        while (shadowOf(AppHost.app()).getNextStartedActivity() != null) ;
        return host.start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private void post(Object event) {
        EventBus.getInstance().post(event);
        host.settle();
    }

    @Test
    public void demandDetailShowsOfficialAndPersonalDemandsAndOfficialContacts() {
        main("13800000002");
        Activity detail = open("king://chainDetailOfficial?id=1401");
        List<String> official = AppHost.texts(detail);
        assertTrue(official.toString(), official.contains("寻找住宅项目景观设计单位") && official.contains("设计任务书.docx"));
        host.click(detail, "btn_contact");
        TextView email = ShadowDialog.getLatestDialog().findViewById(R.id.tv_email_num);
        TextView phone = ShadowDialog.getLatestDialog().findViewById(R.id.tv_phone_num);
        assertEquals("bd@qingshi.example", email.getText().toString());
        assertEquals("010-00000001", phone.getText().toString());
        List<String> personal = AppHost.texts(open("king://chainDetailPersonal?id=1402"));
        assertTrue(personal.toString(), personal.contains("基本需求：求精装分包合作") && personal.contains("需求数量：3"));
    }

    @Test
    public void publishingChecksEachFieldThenListsTheDemand() {
        main("13800000003");
        Activity form = open("king://publishDemand?type=false");
        assertTrue(form instanceof PublishChainActivity);
        host.click(form, "btn_send");
        assertEquals("请填写需求基本信息", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_info)).setText("求购物中心导视设计");
        host.click(form, "btn_send");
        assertEquals("请选择所在城市", ShadowToast.getTextOfLatestToast());
        post(AddressEvent.builder().province("广东省").city("深圳市").provinceCode("440000").cityCode("440300")
                .type("LOCATION1").aClass(PublishChainActivity.class).build());
        host.click(form, "btn_send");
        assertEquals("请选择截止时间", ShadowToast.getTextOfLatestToast());
        DateTime day = DateTime.now().plusDays(20).withTimeAtStartOfDay();
        post(TimeEvent.builder().year(day.toString("yyyy")).month(day.toString("M")).day(day.toString("d"))
                .format(day.toString("yyyy-MM-dd")).date(day.getMillis()).aClass(PublishChainActivity.class).build());
        host.click(form, "btn_send");
        assertEquals("请填写需求数量", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_input)).setText("2");
        host.click(form, "btn_send");
        assertEquals("请选择需求分类", ShadowToast.getTextOfLatestToast());
        RecyclerView categories = form.findViewById(R.id.recyclerView);
        categories.getChildAt(0).performClick();
        host.settle();
        host.click(form, "btn_send");
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        List<String> mine = AppHost.texts(open("king://industrialChain"));
        assertTrue(mine.toString(), mine.contains("求购物中心导视设计"));
    }

    @Test
    public void myDemandsListOwnDemands() {
        main("13800000001");
        List<String> texts = AppHost.texts(open("king://industrialChain"));
        assertTrue(texts.toString(), texts.contains("寻找住宅项目景观设计单位"));
    }

    @Test
    public void userDemandPageAndPosterShowTheDemand() {
        List<String> user = AppHost.texts(open("king://userDemand?id=2"));
        assertTrue(user.toString(), user.contains("TA发布的需求") && user.contains("求精装分包合作"));
        List<String> poster = AppHost.texts(open("king://shareDemand?id=1401"));
        assertTrue(poster.toString(), poster.contains("寻找住宅项目景观设计单位"));
    }

    @Test
    public void followedUsersDemandsAreListed() {
        main("13800000003");
        List<String> texts = AppHost.texts(open("king://cnFollowDemand"));
        assertTrue(texts.toString(), texts.contains("[景观设计]寻找住宅项目景观设计单位"));
    }
}
