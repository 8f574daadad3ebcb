/*
 * Robolectric tests of the recruitment screens, using the same per-test AppHost, login and
 * deep-link pattern as the demand tests. Several helpers reach private members through reflection.
 * recruitFromPlus reads the main activity's addPopup, and popup reads a named PopupWindow field of
 * PropertyClircleFragment; a renamed field breaks them with NoSuchFieldException. circleList opens
 * the estate circle pager page that holds the jobs list. wheels, turn and confirm drive the
 * NumberPicker dialogs the way a finger would, and choose drives the claims popup. Several tests
 * check the stub server through blocking ApiClient calls as well as the UI.
 */
package com.prisarel.LandKing.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.support.v4.app.DialogFragment;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.prisarel.LandKing.AppHost;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.dialog.MultipleSelectDialog;
import com.prisarel.LandKing.dialog.SingleSelectDialog;
import com.prisarel.LandKing.entity.StringRecommendEntity;
import com.prisarel.LandKing.event.AddressEvent;
import com.prisarel.LandKing.rx.EventBus;
import com.prisarel.LandKing.ui.activity.ChatMessageActivity;
import com.prisarel.LandKing.ui.activity.PostJobActivity;
import com.prisarel.LandKing.ui.activity.PropertyVerificationActivity;
import com.prisarel.LandKing.ui.fragment.EstateCircleFragment;
import com.prisarel.LandKing.ui.fragment.PropertyClircleFragment;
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
import java.util.ArrayList;
import java.util.List;

import static com.prisarel.LandKing.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recruitment lists, contacting HR, HR pages, the HR verification gate, HR info, posting a job, its wheel pickers, the sort and claims popups (and the demands tab of a user centre). */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    private AppHost host;

    @Before
    public void setUp() {
        // A new host is built from the seed file before each test.
        host = new AppHost(new File("stubs/server/seed.json"));
    }

    @After
    public void tearDown() {
        host.shutdown();
    }

    /**
     * Same login-and-launch path as DemandTest.main: a null phone starts as a guest, and a
     * non-MainActivity first screen gets one "mViewpager@4" click.
     */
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
        // The queue is drained before starting the link, so later follow calls only see activities
        // started from here on.
        drain();
        return host.start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The unnumbered loop pops started-activity intents until the queue is empty.
     */
    private static void drain() {
        while (shadowOf(AppHost.app()).getNextStartedActivity() != null) ;
    }

    /** The "+" button of the main screen, then the 招聘 item of its popup. */
    private void recruitFromPlus(Activity main) throws Exception {
        // Draining first means the follow after the popup tap returns the activity that tap
        // started.
        drain();
        host.click(main, "img_add");
        // getDeclaredField looks only at the runtime class, so addPopup must be declared on the
        // main activity's own class. Its popup exists once img_add has been clicked.
        java.lang.reflect.Field f = main.getClass().getDeclaredField("addPopup");
        f.setAccessible(true);
        PopupWindow popup = (PopupWindow) f.get(main);
        host.tap(popup.getContentView().findViewById(R.id.tv_search));
    }

    /** The estate circle tab of main, at pager page index: the list of that page's fragment. */
    private RecyclerView circleList(Activity main, int index, Class<?> type) {
        // Selects the estate circle tab of the given main activity, jumps its pager to index
        // without animation, and returns the inner RecyclerView of the first child fragment of the
        // given type. It throws if there is none.
        main.findViewById(R.id.rg_home).findViewById(R.id.rb_three).performClick();
        host.settle();
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (!(f instanceof EstateCircleFragment)) continue;
            ((ViewPager) f.getView().findViewById(R.id.view_pager)).setCurrentItem(index, false);
            host.settle();
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) return ((EasyRecyclerView) child.getView().findViewById(R.id.recycler_view)).getRecyclerView();
            }
        }
        throw new IllegalStateException("no " + type.getSimpleName());
    }

    /**
     * Types into the edit text inside the LayoutMineItem with that id.
     */
    private static void fill(Activity a, int layout, String text) {
        ((LayoutMineItem) a.findViewById(layout)).getmEtContent().setText(text);
    }

    /**
     * Posts the event and settles so the form has applied it before the next step.
     */
    private void post(AddressEvent event) {
        EventBus.getInstance().post(event);
        host.settle();
    }

    @Test
    public void hrPageAndJobPosterShowThePosts() {
        // The HR page of user 1 and the poster of post 1301 are opened as a guest.
        List<String> user = AppHost.texts(open("king://hrdUser?id=1"));
        assertTrue(user.toString(), user.contains("TA发布的招聘") && user.contains("投资拓展经理"));
        List<String> poster = AppHost.texts(open("king://hrdPost?id=1301"));
        assertTrue(poster.toString(), poster.contains("负责华北区域土地拓展。"));
    }

    /** The job poster: 保存 keeps the poster image; 微信 shares one through ShareSDK, whose listener drops it; each reports a share. */
    @Test
    public void jobPosterSavesAndSharesToWechat() {
        main("13800000001");
        // Storage permission lets both buttons write an image file.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity poster = open("king://hrdPost?id=1301");
        // Save comes before WeChat here, so the saved image is the first scan and the shared one
        // the second.
        host.tap(poster.findViewById(R.id.tv_save));
        assertEquals("已经保存在本地存储", ShadowToast.getTextOfLatestToast());
        host.tap(poster.findViewById(R.id.tv_wechat));
        List<File> images = new ArrayList<>();
        for (Intent scan : shadowOf(AppHost.app()).getBroadcastIntents()) {
            if ("android.intent.action.MEDIA_SCANNER_SCAN_FILE".equals(scan.getAction())) images.add(new File(scan.getData().getPath()));
        }
        assertEquals(2, images.size());
        assertTrue(images.get(0).length() > 0);
        // 微信's image went to the share listener, which deletes it.
        assertFalse(images.get(1).exists());
        int shares = 0;
        // Counts flow records of the logged-in user whose a is "3" and t is "6". Two records are
        // expected, one for each action.
        for (StringRecommendEntity e : ApiClient.getInstance().getService().listUserFlow(AppState.getUserId(), "").blockingFirst().getData()) {
            if ("3".equals(e.getA()) && "6".equals(e.getT())) shares++;
        }
        assertEquals(2, shares);
    }

    @Test
    public void myRecruitmentListsOwnPostsClosedIncluded() {
        main("13800000001");
        // "伯乐 3" is the header count of the user's own posts.
        List<String> texts = AppHost.texts(open("king://hrd"));
        // Three own posts, the closed one included; the first is shown.
        assertTrue(texts.toString(), texts.contains("伯乐 3"));
        assertTrue(texts.toString(), texts.contains("投资拓展经理"));
    }

    @Test
    public void editingOwnPostSendsTheChangedForm() {
        main("13800000001");
        Activity hrd = open("king://hrd");
        // The first row of the hrd list is the post being edited.
        RecyclerView list = ((EasyRecyclerView) hrd.findViewById(R.id.recycler)).getRecyclerView();
        View edit = list.getChildAt(0).findViewById(R.id.tv_post_edit);
        host.scrollTo(edit); // the row is taller than the list
        host.tap(edit);
        // The edit button opens the form in edit mode, titled 修改职位.
        Activity form = host.follow();
        assertTrue(AppHost.texts(form).contains("修改职位"));
        fill(form, R.id.layout_type, "投资拓展总监");
        host.tap(form.findViewById(R.id.btn_send));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The poster of post 1301 shows the new title, so the change reached the server.
        assertTrue(AppHost.texts(open("king://hrdPost?id=1301")).contains("投资拓展总监"));
    }

    @Test
    public void aDeletedPostLeavesMyListsAndCount() {
        main("13800000001");
        Activity hrd = open("king://hrd");
        // findViewById on the activity returns the first tv_delete in its view tree.
        host.scrollTo(hrd.findViewById(R.id.tv_delete));
        host.tap(hrd.findViewById(R.id.tv_delete));
        // The delete is confirmed with the MaterialDialog's positive action button.
        host.tap(((com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(AppHost.texts(open("king://hrd")).contains("投资拓展经理"));
        assertFalse(AppHost.texts(open("king://hrdUser?id=1")).contains("投资拓展经理"));
        // The removed post is gone from both lists, and the user centre count drops to 2, down
        // from the 3 that userCentreShowsTheirJobsAndDemandsTabs sees.
        assertTrue(AppHost.texts(open("king://userInfo?id=1&position=4&status=false")).contains("招聘 2"));
    }

    /**
     * Exact text of the verification prompt. One test expects it, and the refresh test expects its
     * absence.
     */
    private static final String VERIFY_FIRST = "发布招聘需先通过认证：提交认证资料，审核通过后即可发布。是否去认证？";

    /** The second refresh of a post in a day offers VIP in the refresh dialog's own words, without the job-post prompt's. */
    @Test
    public void aSecondRefreshOfAPostOffersVipInItsOwnWords() {
        main("13800000001");
        RecyclerView list = ((EasyRecyclerView) open("king://hrd").findViewById(R.id.recycler)).getRecyclerView();
        // Row 0's refresh view is looked up again on each pass rather than kept from the first
        // one.
        for (int i = 0; i < 2; i++) {
            View fresh = list.getChildAt(0).findViewById(R.id.img_fresh);
            host.scrollTo(fresh);
            host.tap(fresh);
        }
        // The dialog's texts are collected from the root view of its tv_hint.
        List<String> shown = texts(ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint).getRootView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("刷新功能", "立即开通", "暂不开通")));
        assertFalse(shown.toString(), shown.contains(VERIFY_FIRST));
    }

    @Test
    public void followedUsersPostsAreListed() {
        main("13800000003");
        // Account 13800000003 follows the HR whose post is listed.
        List<String> texts = AppHost.texts(open("king://cnFollowHrd"));
        assertTrue(texts.toString(), texts.contains("投资拓展经理"));
    }

    @Test
    public void unverifiedUserIsSentToVerificationAndBecomesHr() throws Exception {
        Activity main = main("13800000002");
        recruitFromPlus(main);
        // Account 13800000002 is not yet an HR, so the recruit item shows the verification prompt
        // instead of the job form.
        View step = ShadowDialog.getLatestDialog().findViewById(R.id.tv_open_verification).getRootView();
        assertTrue(texts(step).toString(), texts(step).containsAll(java.util.Arrays.asList("提示", VERIFY_FIRST, "暂不认证", "去认证")));
        host.tap(step.findViewById(R.id.tv_open_verification));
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
        // btn_send becomes enabled only after settle, once all the required fields hold text.
        assertTrue(verify.findViewById(R.id.btn_send).isEnabled());
        host.click(verify, "btn_send");
        // After submitting, the cached user info has hr state 1.
        assertEquals(1, AppState.getUserInfo().getHrState());

        // Verified, the same item now opens the job form.
        drain();
        recruitFromPlus(main);
        assertTrue(host.follow() instanceof PostJobActivity);
    }

    @Test
    public void recruitItemAsksAGuestToLogIn() throws Exception {
        // Guest start. The popup is read the way recruitFromPlus reads it, but a null popup is
        // tolerated and the item click is then skipped.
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
        // A dialog must be showing and no activity started; the failure message prints the main
        // screen's texts.
        assertTrue(AppHost.texts(main).toString(), shadowOf(AppHost.app()).getNextStartedActivity() == null);
    }

    @Test
    public void postingAJobChecksEachFieldThenListsIt() throws Exception {
        Activity main = main("13800000001");
        recruitFromPlus(main);
        Activity form = host.follow();
        assertTrue(form instanceof PostJobActivity);

        // Each press of btn_send toasts the first missing field: category, location, salary, then
        // details.
        host.click(form, "btn_send");
        assertEquals("请输入千里马类别", ShadowToast.getTextOfLatestToast());
        fill(form, R.id.layout_type, "招商经理");
        host.click(form, "btn_send");
        assertEquals("请选择工作地点", ShadowToast.getTextOfLatestToast());
        // The location is an AddressEvent of type LOCATION addressed to PostJobActivity. The
        // salary, years, education and level events carry no target class.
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
        // The details field is the form's private mEtInput, reached by reflection.
        java.lang.reflect.Field input = form.getClass().getDeclaredField("mEtInput");
        input.setAccessible(true);
        ((android.widget.EditText) input.get(form)).setText("负责购物中心招商。");
        // the counter reads the length and the field's maximum, 9/300
        List<String> shown = AppHost.texts(form);
        // The maximum is the text that follows "9/" in the form's text list.
        assertEquals(shown.toString(), "300", shown.get(shown.indexOf("9/") + 1));
        host.click(form, "btn_send");
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The new post is expected on HR user 1's page.
        List<String> mine = AppHost.texts(open("king://hrdUser?id=1"));
        assertTrue(mine.toString(), mine.contains("招商经理"));
    }

    @Test
    public void userCentreShowsTheirJobsAndDemandsTabs() {
        main("13800000003");
        // User 1's centre, seen by account 13800000003, counts three jobs and one demand.
        List<String> texts = AppHost.texts(open("king://userInfo?id=1&position=4&status=false"));
        assertTrue(texts.toString(), texts.contains("招聘 3"));
        assertTrue(texts.toString(), texts.contains("需求 1"));
    }

    @Test
    public void jobsTabListsOpenPostsAndShowsOneInADialog() {
        // Page index 3 of the estate circle pager holds PropertyClircleFragment, the jobs list,
        // here seen by a guest.
        RecyclerView list = circleList(main(null), 3, PropertyClircleFragment.class);
        List<String> row = texts(list.getChildAt(0));
        assertTrue(row.toString(), row.contains("投资拓展经理") && row.contains("20-35K"));
        list.getChildAt(0).performClick();
        host.settle();
        String dialog = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
        // Clicking a row opens a dialog whose lines carry labels such as 千里马类别：.
        assertTrue(dialog, dialog.contains("千里马类别：投资拓展经理") && dialog.contains("负责华北区域土地拓展。"));
    }

    @Test
    public void contactingHrChecksTheLevelThenOpensTheChat() {
        // 陈默 (level 1) is below the post's level 3.
        RecyclerView list = circleList(main("13800000003"), 3, PropertyClircleFragment.class);
        host.tap(list.getChildAt(0).findViewById(R.id.img_comment));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("段位不够，无法联系"));
        // 许知远方 (level 5), at a new start, gets the chat with the post's HR.
        AppState.setUserInfo(null);
        AppHost.userPause();
        list = circleList(main("13800000004"), 3, PropertyClircleFragment.class);
        // Draining here lets follow return the chat started by the tap.
        drain();
        host.tap(list.getChildAt(0).findViewById(R.id.img_comment));
        Activity chat = host.follow();
        assertTrue(String.valueOf(chat), chat instanceof ChatMessageActivity);
        assertTrue(AppHost.texts(chat).contains("林一木 投资拓展经理"));
    }

    @Test
    public void hrUpdatesTheirInfoOnceTheRequiredFieldsAreFilled() throws Exception {
        Activity main = main("13800000001");
        Activity hrd = open("king://hrd");
        // certifyView is a private field of the hrd activity and is clicked directly.
        java.lang.reflect.Field f = hrd.getClass().getDeclaredField("certifyView");
        f.setAccessible(true);
        ((View) f.get(hrd)).performClick();
        host.settle();
        Activity update = host.follow();
        assertTrue(String.valueOf(update), update instanceof com.prisarel.LandKing.ui.activity.UpdatePropertyActivity);
        fill(update, R.id.layout_company, "");
        host.settle();
        // With the company emptied, btn_send is disabled.
        assertFalse(update.findViewById(R.id.btn_send).isEnabled());
        fill(update, R.id.layout_company, "青石置业集团");
        fill(update, R.id.layout_nickname, "林总");
        host.settle();
        host.click(update, "btn_send");
        // Changed info asks for a new review first; "重新验证 >>" submits.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_open_verification).performClick();
        host.settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The stored company is read back from the server with the current token.
        assertEquals("青石置业集团", ApiClient.getInstance().getService().getMyInfoWithToken(AppState.getToken()).blockingFirst().getData().getHrCompany());
        // back on the main screen, the typed name is the HR name on the job posts
        while (host.top() != main) host.back();
        List<String> row = texts(circleList(main, 3, PropertyClircleFragment.class).getChildAt(0));
        // The job row joins the typed name and the position with a middle dot.
        assertTrue(row.toString(), row.contains("林总·人事经理"));
    }

    /** Taps the jobs tab's view that opens a popup, then the popup the tab keeps in that field. */
    private PopupWindow popup(View tab, int opener, String field) throws Exception {
        host.tap(tab.findViewById(opener));
        PopupWindow popup = null;
        for (Fragment f : ((AppCompatActivity) tab.getContext()).getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (!(child instanceof PropertyClircleFragment)) continue;
                java.lang.reflect.Field found = PropertyClircleFragment.class.getDeclaredField(field);
                found.setAccessible(true);
                popup = (PopupWindow) found.get(child);
            }
        }
        return popup;
    }

    @Test
    public void sortPopupSetsTheJobsOrder() throws Exception {
        RecyclerView list = circleList(main(null), 3, PropertyClircleFragment.class);
        // The tab's view is the list's great-grandparent, which holds tv_type and tv_claim.
        View tab = (View) list.getParent().getParent().getParent();
        assertEquals("最新", ((android.widget.TextView) tab.findViewById(R.id.tv_type)).getText().toString());
        PopupWindow sort = popup(tab, R.id.tv_type, "sortDialog");
        assertTrue(sort.isShowing());
        RecyclerView items = sort.getContentView().findViewById(R.id.rv_content);
        // The second row of the sort popup is the 最热 choice.
        assertEquals(java.util.Arrays.asList("最热"), texts(items.getChildAt(1)));
        items.getChildAt(1).performClick();
        host.settle();
        // Choosing a row closes the popup and changes the tab's sort label.
        assertFalse(sort.isShowing());
        assertEquals("最热", ((android.widget.TextView) tab.findViewById(R.id.tv_type)).getText().toString());
        // 热度 counts views and shares: 营销策划专员 (5 views, 10 shares) before 投资拓展经理 (12 views).
        List<String> first = texts(list.getChildAt(0));
        assertTrue(first.toString(), first.contains("营销策划专员") && first.contains("15 热度"));
    }

    /** The wheels of the picker dialog that the form shows under that class's name. */
    private static List<NumberPicker> wheels(Activity form, Class<?> dialog) {
        // The dialog fragment is found by its tag, the dialog class's full name. Whichever of the
        // three picker ids exist are returned in that order, so the salary dialog gives two wheels
        // and the single dialog one.
        View root = ((DialogFragment) ((AppCompatActivity) form).getSupportFragmentManager().findFragmentByTag(dialog.getName())).getView();
        List<NumberPicker> out = new java.util.ArrayList<>();
        for (int id : new int[]{R.id.number_picker, R.id.number_picker_one, R.id.number_picker_two}) {
            if (root.findViewById(id) != null) out.add(root.findViewById(id));
        }
        return out;
    }

    /**
     * Turns the wheel to label as a finger would: the picker tells its listener. (Robolectric's
     * NumberPicker keeps displayed values to itself, so its text field shows the number.)
     */
    private static void turn(NumberPicker wheel, String label) {
        // to is the label's index in the displayed values. The assertion fails with the label when
        // it is missing.
        int from = wheel.getValue(), to = java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(label);
        assertTrue(label, to >= 0);
        wheel.setValue(to);
        // NumberPicker.setValue does not notify listeners, so the listener is called by hand with
        // the old and new values.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, from, to);
    }

    private void confirm(NumberPicker wheel) {
        // The confirm button sits in the wheel's parent view.
        host.tap(((View) wheel.getParent()).findViewById(R.id.img_true));
    }

    @Test
    public void wheelPickersFillTheJobForm() throws Exception {
        recruitFromPlus(main("13800000001"));
        Activity form = host.follow();
        host.click(form, "layout_alaiyse");
        List<NumberPicker> salary = wheels(form, MultipleSelectDialog.class);
        // The salary wheel starts on 面议.
        assertEquals("面议", salary.get(0).getDisplayedValues()[salary.get(0).getValue()]);
        turn(salary.get(0), "10K");
        // the upper bound follows the lower: 11K up to twice 10K
        assertEquals(java.util.Arrays.asList("11K", "12K", "13K", "14K", "15K", "16K", "17K", "18K", "19K", "20K"),
                java.util.Arrays.asList(salary.get(1).getDisplayedValues()));
        turn(salary.get(1), "15K");
        confirm(salary.get(0));
        // Confirming writes the two bounds into the salary item as "low - high".
        assertEquals("10K - 15K", ((LayoutMineItem) form.findViewById(R.id.layout_alaiyse)).getmTvNextVersion().getText().toString());

        host.click(form, "layout_level");
        NumberPicker level = wheels(form, SingleSelectDialog.class).get(0);
        // The level wheel is turned but then cancelled.
        turn(level, "伶俐黄金");
        // cancel leaves the field as it was
        String before = ((LayoutMineItem) form.findViewById(R.id.layout_level)).getmTvNextVersion().getText().toString();
        // img_error is the cancel button in the wheel's parent.
        host.tap(((View) level.getParent()).findViewById(R.id.img_error));
        assertEquals(before, ((LayoutMineItem) form.findViewById(R.id.layout_level)).getmTvNextVersion().getText().toString());
        host.click(form, "layout_level");
        // Reopening shows a new dialog, so the wheel is fetched again before it is turned and
        // confirmed.
        level = wheels(form, SingleSelectDialog.class).get(0);
        turn(level, "伶俐黄金");
        confirm(level);
        assertEquals("伶俐黄金", ((LayoutMineItem) form.findViewById(R.id.layout_level)).getmTvNextVersion().getText().toString());
    }

    /** Taps the popup's rows labelled so in the group's list, then the button. */
    private void choose(PopupWindow popup, int group, String label, int button) {
        // Every row whose texts include the label is clicked, then the popup's button is tapped.
        RecyclerView rows = popup.getContentView().findViewById(group);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(label)) rows.getChildAt(i).performClick();
        }
        host.tap(popup.getContentView().findViewById(button));
    }

    @Test
    public void claimsPopupFiltersTheJobsByEveryChosenGroupAndResets() throws Exception {
        RecyclerView list = circleList(main(null), 3, PropertyClircleFragment.class);
        View tab = (View) list.getParent().getParent().getParent();
        PopupWindow claims = popup(tab, R.id.tv_claim, "claimDialog");
        assertTrue(claims.isShowing());
        // Picking 大専 in the third group and confirming closes the popup and filters the list.
        choose(claims, R.id.recyclerView3, "大专", R.id.tv_confirm);
        assertFalse(claims.isShowing());
        // rows reads the list's row titles.
        List<String> rows = AppHost.rows(list);
        assertTrue(rows.toString(), rows.contains("营销策划专员") && !rows.contains("投资拓展经理"));
        // 大专 still holds: no 大专 post pays 20K-50K
        choose(popup(tab, R.id.tv_claim, "claimDialog"), R.id.recyclerView1, "20K-50K", R.id.tv_confirm);
        assertFalse(AppHost.rows(list).contains("营销策划专员"));
        // tv_reset clears every group, and both posts are listed again.
        choose(popup(tab, R.id.tv_claim, "claimDialog"), R.id.recyclerView1, "", R.id.tv_reset);
        rows = AppHost.rows(list);
        assertTrue(rows.toString(), rows.contains("营销策划专员") && rows.contains("投资拓展经理"));
    }
}
