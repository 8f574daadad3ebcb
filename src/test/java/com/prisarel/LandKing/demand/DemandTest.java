package com.prisarel.LandKing.demand;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prisarel.LandKing.AppHost;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.event.AddressEvent;
import com.prisarel.LandKing.event.TimeEvent;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.ui.activity.PublishChainActivity;
import com.prisarel.LandKing.ui.fragment.EstateCircleFragment;
import com.prisarel.LandKing.ui.fragment.IndustryChainFragment2;
import com.prisarel.LandKing.ui.fragment.IndustryListFragment;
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
import java.util.ArrayList;
import java.util.List;

import static com.prisarel.LandKing.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Business cooperation demands: list, detail, publish, my demands, user page, poster, followed; city and deadline pickers. */
@RunWith(RobolectricTestRunner.class)
public class DemandTest {

    /**
     * The host used by every helper and test; it is replaced before each test and shut down after
     * it.
     */
    private AppHost host;

    @Before
    public void setUp() {
        // The host is rebuilt before every test from the same seed file, so each test starts from
        // the seeded accounts and records.
        host = new AppHost(new File("stubs/server/seed.json"));
    }

    @After
    public void tearDown() {
        host.shutdown();
    }

    /**
     * Reaches the main screen. With a non-null phone it first saves that login with the shared
     * password, so the app starts logged in. With null it starts as a guest. It then launches the
     * app and follows the first activity started. If that activity is not MainActivity, it clicks
     * the "mViewpager@4" target and follows once more, so the returned activity is the one after
     * that step.
     */
    private Activity main(String phone) {
        if (phone != null) host.saveLogin(phone, "123456");
        host.launch();
        Activity next = host.follow();
        // The comparison uses the class's simple name, because no MainActivity type is imported
        // here.
        if (!next.getClass().getSimpleName().equals("MainActivity")) {
            host.click(next, "mViewpager@4");
            next = host.follow();
        }
        return next;
    }

    /**
     * The unnumbered loop pops every queued started-activity intent from the shadow application
     * until none is left. Intents queued by earlier steps are dropped, and only activities started
     * from this link onward stay queued for later follow calls.
     */
    private Activity open(String url) {
        while (shadowOf(AppHost.app()).getNextStartedActivity() != null) ;
        return host.start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** The images the app wrote and announced to the media scanner, in order. */
    private static List<File> scannedImages() {
        // Only media-scanner broadcasts are kept, in the order they were sent. The file is taken
        // from each intent's data path, and the list is empty when nothing was scanned.
        List<File> images = new ArrayList<>();
        for (Intent scan : shadowOf(AppHost.app()).getBroadcastIntents()) {
            if ("android.intent.action.MEDIA_SCANNER_SCAN_FILE".equals(scan.getAction())) images.add(new File(scan.getData().getPath()));
        }
        return images;
    }

    /** The estate circle tab of a cold start, at pager page index; that page's own views. */
    private View circlePage(int index, Class<?> type) {
        // The chargeCenter link opens an activity holding the home radio group. Clicking rb_three
        // then selects the estate circle tab.
        Activity main = host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("king://chargeCenter")));
        main.findViewById(R.id.rg_home).findViewById(R.id.rb_three).performClick();
        host.settle();
        // Only EstateCircleFragment instances are searched. The first child fragment of the
        // requested type found after the page switch supplies the returned view.
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (!(f instanceof EstateCircleFragment)) continue;
            ((ViewPager) f.getView().findViewById(R.id.view_pager)).setCurrentItem(index, false);
            host.settle();
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) return child.getView();
            }
        }
        // The method reaches this line only when no matching child fragment exists, and the
        // message names the requested type.
        throw new IllegalStateException("no " + type.getSimpleName());
    }

    /**
     * Delivers the event through the EventBus singleton, then settles so the subscribing screen
     * has handled it before the next click or assertion.
     */
    private void post(Object event) {
        EventBus.getInstance().post(event);
        host.settle();
    }

    /** The dialog on screen last, as the user sees it. */
    private static View shownDialog() {
        // Every dialog ever shown is walked, and the last one still showing wins. The result is
        // its decor view, or null when none is showing.
        View dialog = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) dialog = d.getWindow().getDecorView();
        return dialog;
    }

    @Test
    public void demandDetailShowsOfficialAndPersonalDemandsAndOfficialContacts() {
        main("13800000002");
        // Demand 1401 is opened through the official detail link and 1402 through the personal
        // one. The official page is expected to list its attachment name.
        Activity detail = open("king://chainDetailOfficial?id=1401");
        List<String> official = AppHost.texts(detail);
        assertTrue(official.toString(), official.contains("寻找住宅项目景观设计单位") && official.contains("设计任务书.docx"));
        host.click(detail, "btn_contact");
        // btn_contact shows a dialog, and both contact fields are read from that latest dialog.
        TextView email = ShadowDialog.getLatestDialog().findViewById(R.id.tv_email_num);
        TextView phone = ShadowDialog.getLatestDialog().findViewById(R.id.tv_phone_num);
        assertEquals("bd@qingshi.example", email.getText().toString());
        assertEquals("010-00000001", phone.getText().toString());
        List<String> personal = AppHost.texts(open("king://chainDetailPersonal?id=1402"));
        // The personal detail shows its fields with their label prefixes, for example the quantity
        // as "需求数量：3".
        assertTrue(personal.toString(), personal.contains("基本需求：求精装分包合作") && personal.contains("需求数量：3"));
    }

    @Test
    public void demandDetailReportsAndOpensThePoster() {
        main("13800000002");
        Activity official = open("king://chainDetailOfficial?id=1401");
        // The report icon is scrolled into view before the tap.
        host.scrollTo(official.findViewById(R.id.img_report));
        host.tap(official.findViewById(R.id.img_report));
        View dialog = shownDialog();
        assertTrue(texts(dialog).toString(), texts(dialog).contains("举报投诉"));
        Activity personal = open("king://chainDetailPersonal?id=1402");
        host.tap(personal.findViewById(R.id.img_share1));
        // The share icon on the personal detail starts the poster activity, and follow returns it.
        List<String> poster = AppHost.texts(host.follow());
        assertTrue(poster.toString(), poster.contains("求精装分包合作"));
    }

    @Test
    public void publishingChecksEachFieldThenListsTheDemand() {
        main("13800000003");
        Activity form = open("king://publishDemand?type=false");
        assertTrue(form instanceof PublishChainActivity);
        host.click(form, "btn_send");
        // Each press of btn_send shows a toast for the first missing field. The order is info,
        // city, deadline, quantity and finally category, and the test fills them in that order.
        assertEquals("请填写需求基本信息", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_info)).setText("求购物中心导视设计");
        host.click(form, "btn_send");
        assertEquals("请选择所在城市", ShadowToast.getTextOfLatestToast());
        // The city arrives as an AddressEvent of type LOCATION1 addressed to PublishChainActivity.
        post(AddressEvent.builder().province("广东省").city("深圳市").provinceCode("440000").cityCode("440300")
                .type("LOCATION1").aClass(PublishChainActivity.class).build());
        host.click(form, "btn_send");
        assertEquals("请选择截止时间", ShadowToast.getTextOfLatestToast());
        // The deadline is twenty days ahead at midnight. Year, unpadded month, unpadded day, the
        // yyyy-MM-dd text and the millis all come from that one DateTime, so the event fields
        // agree with each other.
        DateTime day = DateTime.now().plusDays(20).withTimeAtStartOfDay();
        post(TimeEvent.builder().year(day.toString("yyyy")).month(day.toString("M")).day(day.toString("d"))
                .format(day.toString("yyyy-MM-dd")).date(day.getMillis()).aClass(PublishChainActivity.class).build());
        host.click(form, "btn_send");
        assertEquals("请填写需求数量", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_input)).setText("2");
        host.click(form, "btn_send");
        assertEquals("请选择需求分类", ShadowToast.getTextOfLatestToast());
        RecyclerView categories = form.findViewById(R.id.recyclerView);
        // The category is chosen by clicking the first row of the category list, followed by
        // settle.
        categories.getChildAt(0).performClick();
        host.settle();
        host.click(form, "btn_send");
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The new demand is expected on the logged-in user's own list.
        List<String> mine = AppHost.texts(open("king://industrialChain"));
        assertTrue(mine.toString(), mine.contains("求购物中心导视设计"));
    }

    @Test
    public void myDemandsListOwnDemands() {
        main("13800000001");
        // Account 13800000001 owns demand 1401, whose title is checked here.
        List<String> texts = AppHost.texts(open("king://industrialChain"));
        assertTrue(texts.toString(), texts.contains("寻找住宅项目景观设计单位"));
    }

    @Test
    public void myDemandKeepsItsStateWhenTheSwitchIsRefusedAndGoesWhenDeleted() {
        main("13800000003");
        // The EasyRecyclerView wraps a plain RecyclerView, and rows are read from that inner view.
        RecyclerView list = ((com.jude.easyrecyclerview.EasyRecyclerView) open("king://industrialChain").findViewById(R.id.mRecyclerView)).getRecyclerView();
        // 1404 expired: the server refuses the switch
        host.tap(list.getChildAt(0).findViewById(R.id.layout_switch));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("截止时间已过期"));
        // After the refused switch, the row still offers the start action, so its state is
        // unchanged.
        assertTrue(texts(list).toString(), texts(list).contains("开始寻找"));
        View delete = list.getChildAt(0).findViewById(R.id.tv_delete);
        host.scrollTo(delete);
        host.tap(delete);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After deleting the first row, its title is gone from the list's texts.
        assertTrue(texts(list).toString(), !texts(list).contains("求售楼处软装设计"));
    }

    @Test
    public void reportingADemandFromTheListOpensTheComplaint() {
        main("13800000002");
        // Page index 4 of the estate circle pager holds the IndustryListFragment demand list.
        View tab = circlePage(4, IndustryListFragment.class);
        RecyclerView list = ((com.jude.easyrecyclerview.EasyRecyclerView) tab.findViewById(R.id.recycler_view)).getRecyclerView();
        host.tap(list.getChildAt(0).findViewById(R.id.img_report));
        View dialog = shownDialog();
        // The report dialog must show its title and both complaint reasons.
        assertTrue(texts(dialog).toString(), texts(dialog).containsAll(java.util.Arrays.asList("举报投诉", "虚假信息", "广告骚扰")));
    }

    @Test
    public void phoningADemandFromTheListShowsItsContactsUntilClosed() {
        main("13800000002");
        View tab = circlePage(4, IndustryListFragment.class);
        // rb_one switches the tab to the official demands, which is where the checked title is
        // found.
        host.tap(tab.findViewById(R.id.rb_one));
        RecyclerView list = ((com.jude.easyrecyclerview.EasyRecyclerView) tab.findViewById(R.id.recycler_view)).getRecyclerView();
        // listRow finds the row by its title text, not by its position.
        host.tap(AppHost.listRow(list, "寻找住宅项目景观设计单位").findViewById(R.id.img_phone));
        android.app.Dialog contact = ShadowDialog.getLatestDialog();
        assertEquals("010-00000001", ((TextView) contact.findViewById(R.id.tv_phone_num)).getText().toString());
        // iv_clear closes the contact dialog without anything else being tapped.
        host.tap(contact.findViewById(R.id.iv_clear));
        assertFalse(contact.isShowing());
    }

    @Test
    public void userDemandPageAndPosterShowTheDemand() {
        // No login: the user demand page and the poster are both opened as a guest.
        List<String> user = AppHost.texts(open("king://userDemand?id=2"));
        assertTrue(user.toString(), user.contains("TA发布的需求") && user.contains("求精装分包合作"));
        List<String> poster = AppHost.texts(open("king://shareDemand?id=1401"));
        assertTrue(poster.toString(), poster.contains("寻找住宅项目景观设计单位"));
    }

    @Test
    public void sharingADemandFromTheUserDemandPageOpensItsPoster() {
        Activity page = open("king://userDemand?id=2");
        View row = AppHost.listRow(page.findViewById(R.id.recyclerView), "求精装分包合作");
        // 分享 shows the share icon beside its count
        android.graphics.drawable.Drawable icon = ((TextView) row.findViewById(R.id.tv_share_count)).getCompoundDrawables()[0];
        // Index 0 of getCompoundDrawables is the left drawable. Its resource id is compared with
        // the expected share icon.
        assertTrue("分享 shows no icon", icon != null && shadowOf(icon).getCreatedFromResId() == R.mipmap.icon_share_black);
        host.tap(row.findViewById(R.id.layout_share));
        List<String> poster = AppHost.texts(host.follow());
        assertTrue(poster.toString(), poster.contains("求精装分包合作"));
    }

    /** The user page's 需求 tab: 举报 opens the complaint, 分享 the demand's poster. */
    @Test
    public void reportingAndSharingADemandFromTheUserPagesDemandTab() {
        // The userInfo link opens user 2's page with position=3.
        Activity page = open("king://userInfo?id=2&position=3");
        // the pager's smooth move to the demand tab, which a device draws frame by frame
        AppHost.frame(page.findViewById(R.id.viewpager));
        View row = null;
        // If more than one IndustryChainFragment2 is present, the last one found supplies the row.
        for (Fragment f : ((AppCompatActivity) page).getSupportFragmentManager().getFragments()) {
            if (f instanceof IndustryChainFragment2) row = AppHost.listRow(f.getView(), "求精装分包合作");
        }
        host.scrollTo(row.findViewById(R.id.img_report));
        host.tap(row.findViewById(R.id.img_report));
        View dialog = shownDialog();
        assertTrue(texts(dialog).toString(), texts(dialog).contains("举报投诉"));
        // The report dialog is closed before the share button is scrolled to and tapped.
        host.tap(dialog.findViewById(R.id.iv_clear));
        host.scrollTo(row.findViewById(R.id.layout_share));
        host.tap(row.findViewById(R.id.layout_share));
        List<String> poster = AppHost.texts(host.follow());
        assertTrue(poster.toString(), poster.contains("求精装分包合作"));
    }

    /** The user page's 需求 tab scrolled to its end (the next page loaded): a like on a row shown before still counts and shows. */
    @Test
    public void likingADemandOfTheUserPagesDemandTabAfterItsEnd() {
        // A logged-in user is needed for the like to count.
        main("13800000003");
        Activity page = open("king://userInfo?id=2&position=3");
        AppHost.frame(page.findViewById(R.id.viewpager));
        RecyclerView list = null;
        for (Fragment f : ((AppCompatActivity) page).getSupportFragmentManager().getFragments()) {
            if (f instanceof IndustryChainFragment2) list = ((com.jude.easyrecyclerview.EasyRecyclerView) f.getView().findViewById(R.id.recycler_view)).getRecyclerView();
        }
        // Scrolling to the adapter's last item and then settling lets the next page load. The row
        // is looked up only after that.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.settle();
        View row = AppHost.listRow(list, "求精装分包合作");
        host.scrollTo(row.findViewById(R.id.layout_like));
        host.tap(row.findViewById(R.id.layout_like));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // A successful like swaps the row's like image to the star1 drawable, checked by resource
        // id.
        assertEquals(R.mipmap.ic_industrychain_star1, shadowOf(((android.widget.ImageView) row.findViewById(R.id.img_like)).getDrawable()).getCreatedFromResId());
    }

    /** The demand poster: 微信 shares it through ShareSDK, whose listener closes the poster, and counts the share; 保存 keeps the image. */
    @Test
    public void demandPosterSharesToWechatAndSaves() {
        // Storage permission is granted first so the poster can write its image file.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The share count is read straight from the stub server before the share. This makes the
        // later check relative to the seed value.
        int shares = ApiClient.getInstance().getService().getIndustryChain("1401").blockingFirst().getData().getShareNum();
        Activity poster = open("king://shareDemand?id=1401");
        host.tap(poster.findViewById(R.id.tv_wechat));
        // The share listener closes the poster, so the activity is finishing right after the tap.
        assertTrue(poster.isFinishing());
        assertEquals(shares + 1, ApiClient.getInstance().getService().getIndustryChain("1401").blockingFirst().getData().getShareNum());
        // A second poster is opened for the save, because the first one has finished.
        host.tap(open("king://shareDemand?id=1401").findViewById(R.id.tv_save));
        assertEquals("已经保存在本地存储", ShadowToast.getTextOfLatestToast());
        List<File> images = scannedImages();
        // Two scans are expected here, WeChat first and then the save. The WeChat image has been
        // deleted by then, and the saved one has content.
        assertEquals(2, images.size());
        assertFalse(images.get(0).exists());
        assertTrue(images.get(1).length() > 0);
    }

    @Test
    public void followedUsersDemandsAreListed() {
        main("13800000003");
        List<String> texts = AppHost.texts(open("king://cnFollowDemand"));
        // Followed demands show their category in brackets before the title.
        assertTrue(texts.toString(), texts.contains("[景观设计]寻找住宅项目景观设计单位"));
    }

    @Test
    public void demandsTabListsPersonalThenOfficialDemandsAndOpensOne() {
        // Without a login, the tab opens on the personal demands: rb_two is checked, and the rows
        // show category and heat.
        View tab = circlePage(4, IndustryListFragment.class);
        List<String> personal = texts(tab);
        assertTrue(personal.toString(), personal.contains("求精装分包合作") && personal.contains("设计服务") && personal.contains("9 热度"));
        assertTrue(((android.widget.RadioButton) tab.findViewById(R.id.rb_two)).isChecked());
        TextView official = tab.findViewById(R.id.rb_one);
        assertEquals("官方", official.getText().toString());
        host.tap(official);
        List<String> officials = texts(tab);
        // After switching to the official tab, the list must drop the personal demand and show the
        // official one.
        assertTrue(officials.toString(), officials.contains("寻找住宅项目景观设计单位") && !officials.contains("求精装分包合作"));
        while (shadowOf(AppHost.app()).getNextStartedActivity() != null) ;
        ((com.jude.easyrecyclerview.EasyRecyclerView) tab.findViewById(R.id.recycler_view)).getRecyclerView().getChildAt(0).performClick();
        // The queue was emptied just before the row click, so follow returns the detail activity
        // that the click started.
        host.settle();
        List<String> detail = AppHost.texts(host.follow());
        assertTrue(detail.toString(), detail.contains("设计任务书.docx"));
    }

    @Test
    public void cityPickerFiltersTheDemandsAndResetShowsAllAgain() {
        View tab = circlePage(4, IndustryListFragment.class);
        com.jude.easyrecyclerview.EasyRecyclerView list = tab.findViewById(R.id.recycler_view);
        // The picker's wheels start at the first province and city: 北京市 has no personal demand.
        tab.findViewById(R.id.tv_location).performClick();
        host.settle();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Confirming without turning a wheel keeps the first province and city.
        picker.findViewById(R.id.tv_confirm).performClick();
        host.settle();
        assertEquals("北京市", ((TextView) tab.findViewById(R.id.tv_location)).getText().toString());
        // No personal demand matches that city, so the list shows its empty view.
        assertTrue(list.getEmptyView().isShown());
        tab.findViewById(R.id.tv_location).performClick();
        host.settle();
        // tv_reset in a newly opened picker clears the filter, and the list shows the personal
        // demand again.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.tv_reset).performClick();
        host.settle();
        assertTrue(texts(tab).toString(), texts(tab).contains("求精装分包合作"));
    }

    /**
     * Sets the year wheel straight to yearIndex and confirms. It returns the latest toast, so a
     * confirm that shows no toast returns whatever toast came before it.
     */
    private String confirmAt(View picker, int yearIndex) {
        ((android.widget.NumberPicker) picker.findViewById(R.id.number_picker_one)).setValue(yearIndex);
        host.tap(picker.findViewById(R.id.img_true));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void deadlinePickerTakesOnlyDatesWithinThreeMonths() {
        main("13800000003");
        Activity form = open("king://publishDemand?type=false");
        // layout_endtime opens the deadline picker as a dialog.
        form.findViewById(R.id.layout_endtime).performClick();
        host.settle();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        android.widget.NumberPicker year = picker.findViewById(R.id.number_picker_one);
        // The wheels start at tomorrow; a year earlier or later is refused.
        int thisYear = year.getValue();
        // One year below the starting year is refused with the too-early toast, and one year above
        // with the past-limit toast.
        assertEquals("选择的时间不能小于当前时间", confirmAt(picker, thisYear - 1));
        assertEquals("选择的时间不能大于限制时间", confirmAt(picker, thisYear + 1));
        // Back at the starting year, the other wheels still sit on tomorrow, so the form field
        // reads tomorrow's date.
        confirmAt(picker, thisYear);
        assertEquals(DateTime.now().plusDays(1).toString("yyyy-MM-dd"), ((TextView) form.findViewById(R.id.tv_endtime)).getText().toString());
    }
}
