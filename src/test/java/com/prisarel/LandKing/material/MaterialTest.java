/*
 * Robolectric tests drive the materials tab, its search, upload, packs and share sheet through
 * AppHost, which starts activities from intents or a simulated launch, lets pending work settle,
 * and answers requests from a stub server seeded from seed.json. setUp builds a fresh host and
 * tearDown shuts it, so collections, paid orders and uploads made in one test do not reach the
 * next. The helpers open the tab either logged out through a deep link or logged in through a
 * restored saved login. They then find lists, rows and dialogs by their text, tap them, and assert
 * on what is shown. Some checks skip the UI and ask the server directly, through ApiClient's
 * service or a raw OkHttp call.
 */
package com.prisarel.LandKing.material;

import android.app.Activity;
import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.prisarel.LandKing.AppHost;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.ui.activity.MainActivity;
import com.prisarel.LandKing.ui.activity.SearchIndustryActivity;
import com.prisarel.LandKing.ui.fragment.IndustrynforFragment;
import com.prisarel.LandKing.view.LayoutSearchItem;
import com.prisarel.glidemodel.base.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The industry materials tab ("产业资料"), its login gate, document preview, share sheet, search (with the list's empty and error views) and packs. */
@RunWith(RobolectricTestRunner.class)
public class MaterialTest {

    /**
     * Owns the stub server and the activities of one test; a new one is built before each test.
     */
    private AppHost host;

    @Before
    public void setUp() {
        // Every test starts from the same seed, so the file names, sizes, prices and counts
        // asserted below all come from it.
        host = new AppHost(new File("stubs/server/seed.json"));
    }

    @After
    public void tearDown() {
        // Pairs with setUp so each test works against its own host and server state.
        host.shutdown();
    }

    /**
     * Logged-out path: the deep link opens the main screen directly, with no splash and no
     * restored login, so anything that needs a login prompts instead.
     */
    private Activity materialsTab() {
        Activity main = host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("king://chargeCenter")));
        assertTrue(main instanceof MainActivity);
        // The bottom bar's own button: fragments below hold other views with the id rb_two.
        main.findViewById(R.id.rg_home).findViewById(R.id.rb_two).performClick();
        // Lets the tab's fragment load its first page of rows before callers read the list.
        host.settle();
        return main;
    }

    /** Logged in through the start (splash restores the saved login), then the materials tab. */
    private Activity materialsTab(String phone) {
        // Saved before launch so the splash finds and restores it; saving after launch would leave
        // the session logged out.
        host.saveLogin(phone, "123456");
        host.launch();
        Activity main = host.follow();
        // If the first followed screen is not the main screen, clicking "mViewpager@4" moves past
        // it and the next started activity is followed.
        if (!(main instanceof MainActivity)) {
            host.click(main, "mViewpager@4");
            main = host.follow();
        }
        main.findViewById(R.id.rg_home).findViewById(R.id.rb_two).performClick();
        host.settle();
        return main;
    }

    /**
     * Returns the first attached support fragment of the given type, in the manager's order; it
     * throws instead of returning null so a missing fragment fails at the lookup itself.
     */
    private static <T> T fragment(Activity activity, Class<T> type) {
        for (Fragment f : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new IllegalStateException("no " + type.getSimpleName());
    }

    /**
     * EasyRecyclerView wraps its rows in an inner RecyclerView, so this unwraps it and callers can
     * treat both kinds of list the same way.
     */
    private static RecyclerView list(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof EasyRecyclerView ? ((EasyRecyclerView) view).getRecyclerView() : (RecyclerView) view;
    }

    /**
     * childId 0 taps the whole row; any other id taps that child, such as the collect heart or the
     * download button. The row is found by text and scrolled into view before the tap.
     */
    private void tapRow(RecyclerView list, String text, int childId) {
        View row = AppHost.listRow(list, text);
        if (row == null) throw new IllegalStateException("no row " + text);
        View target = childId == 0 ? row : row.findViewById(childId);
        host.scrollTo(target);
        host.tap(target);
    }

    /**
     * Depth-first, in child order, adds the text of every TextView (including EditText and Button)
     * with no visibility check, so hidden texts are collected too.
     */
    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Fails here unless the action left a dialog that is still showing; it then returns every text
     * in that dialog's window.
     */
    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        List<String> out = new ArrayList<>();
        collectTexts(dialog.getWindow().getDecorView(), out);
        return out;
    }

    @Test
    public void materialsTabListsFilesAndGatesPreviewOnLogin() {
        Activity main = materialsTab();
        // Row texts of the main list as the tab first shows it, before any filter.
        List<String> shown = AppHost.rows(list(main, R.id.layout_recycle));
        // Rows show the file name without the type prefix, with the size and the type.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("土地出让管理办法解读.pdf", "1.20M", "控规调整流程.docx", "320.00K")));

        // Logged out, tapping a file asks to log in and opens nothing.
        tapRow(list(main, R.id.layout_recycle), "控规调整流程.docx", 0);
        // The logged-out tap must bring up the login prompt.
        assertTrue(dialogTexts().contains("您还没有登录，是否前往登录？"));
        // Drains every activity started since launch; none may target the fileDisplay route, so
        // the prompt is the only effect of the tap.
        for (Intent next; (next = shadowOf(AppHost.app()).getNextStartedActivity()) != null; ) {
            assertFalse(next.getData() != null && "fileDisplay".equals(next.getData().getHost()));
        }
    }

    /** A type chip tapped while the list's next page loads: that page of the old filter, answering last, is left out. */
    @Test
    public void aTypeChipClearedWhileTheNextPageLoadsListsEveryFile() {
        Activity main = materialsTab();
        // First tap selects the 政策法规 type filter.
        tapRow(list(main, R.id.recyclerType), "政策法规", 0);
        // Holds the server's reply to any list request with pageNum "1" (the second page, since
        // pages count from "0") until after later replies, so the old filter's page arrives last.
        host.server.answerLate((path, fields) -> path.equals("api/material/list") && "1".equals(fields.get("pageNum")));
        // swiped to the end, where the footer asks for the next page, which answers after the cleared filter's list
        assertTrue(AppHost.rows(list(main, R.id.layout_recycle)).contains("正在加载…"));
        // Clearing the filter reloads the full list while the held page is still pending.
        tapRow(list(main, R.id.recyclerType), "政策法规", 0); // tapping the chosen chip again clears the filter
        // All five seeded files must be present, so the late page from the old filter did not
        // replace the unfiltered rows.
        List<String> shown = AppHost.rows(list(main, R.id.layout_recycle));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("土地出让管理办法解读.pdf", "控规调整流程.docx",
                "十一月市场月报.pdf", "城市更新政策汇编.pdf", "城市更新案例集.pptx")));
    }

    @Test
    public void searchShowsTheEmptyViewThenTheErrorViewWhoseRetryLoads() throws IOException {
        Activity main = materialsTab();
        // Search opens from the materials fragment's own search icon into a separate activity.
        host.tap(fragment(main, IndustrynforFragment.class).getView().findViewById(R.id.img_search));
        Activity search = host.follow();
        assertTrue(search instanceof SearchIndustryActivity);
        EasyRecyclerView list = search.findViewById(R.id.mRecyclerView1);
        LayoutSearchItem box = search.findViewById(R.id.layout_search);

        // No file matches: the empty view.
        box.setText("无此资料");
        // Runs the search request that the text change triggers.
        host.settle();
        assertTrue(list.getEmptyView().isShown());

        // The server fails: the error view, and its retry loads the rows once the server answers again.
        MockWebServer failing = new MockWebServer();
        // Queues five 500 replies so that this search, and any repeated requests made before the
        // URL is restored, all fail.
        for (int i = 0; i < 5; i++) failing.enqueue(new MockResponse().setResponseCode(500));
        failing.start();
        try {
            // Repoints the shared client at the failing server. The finally block restores the
            // stub server's URL even when an assertion throws, so the retry below and later tests
            // reach the seed data.
            ApiClient.getInstance().setBaseUrl(failing.url("/").toString());
            box.setText("控规");
            host.settle();
            assertTrue(list.getErrorView().isShown());
            assertFalse(AppHost.texts(search).contains("控规调整流程.docx"));
        } finally {
            ApiClient.getInstance().setBaseUrl(host.server.baseUrl());
            failing.shutdown();
        }
        // The retry is pressed only after the restore, so it reaches the stub server and loads the
        // matching rows.
        list.getErrorView().findViewById(R.id.tv_button_retry).performClick();
        host.settle();
        assertTrue(list.getRecyclerView().isShown());
        assertTrue(AppHost.texts(search).toString(), AppHost.texts(search).contains("控规调整流程.docx"));
    }

    @Test
    public void grantedStoragePermissionOpensTheDocumentWithoutAsking() {
        // Granted before launch so the app's storage check passes and opening a file needs no
        // prompt.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = materialsTab("13800000003");
        while (shadowOf(AppHost.app()).getNextStartedActivity() != null) ;
        // Whatever was requested last at startup; a new request during the tap would replace it
        // and make assertSame fail.
        Object asked = shadowOf(main).getLastRequestedPermission();
        tapRow(list(main, R.id.layout_recycle), "土地出让管理办法解读.pdf", 0);
        // Asked for nothing more than what the main screen asked at its start.
        assertSame(asked, shadowOf(main).getLastRequestedPermission());
        Intent next = shadowOf(AppHost.app()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("fileDisplay", next.getData().getHost());
    }

    /** The first shown view of that id in the list's rows. */
    private static View shown(RecyclerView list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        throw new IllegalStateException("no shown view " + id);
    }

    @Test
    public void aContributedDocumentIsPublishedUnderTheChosenCategory() throws IOException {
        // Read access granted so the picked file can be read for upload.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity main = materialsTab("13800000003");
        while (shadowOf(AppHost.app()).getNextStartedActivity() != null) ;
        // The contribute button sits inside a list row, so it is found among the rows' shown
        // views.
        TextView contribute = (TextView) shown(list(main, R.id.layout_recycle), R.id.tv_ghtj);
        assertEquals("干货推荐", contribute.getText().toString());
        host.scrollTo(contribute);
        host.tap(contribute);
        Intent pick = shadowOf(AppHost.app()).getNextStartedActivity();
        // Contributing starts the system content picker.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File doc = new File(main.getCacheDir(), "商业街区调研.pdf");
        java.nio.file.Files.write(doc.toPath(), new byte[]{1, 2, 3});
        // Writes a three-byte file to the cache and returns its file URI as the picker's result,
        // as if it had been chosen.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        host.settle();
        // The picker result starts the upload screen, which the host brings up.
        Activity upload = host.start(shadowOf(AppHost.app()).getNextStartedActivity());

        RecyclerView categories = upload.findViewById(R.id.recyclerView);
        // Taps every category row that shows 市场报告; only those rows are tapped.
        for (int i = 0; i < categories.getChildCount(); i++) {
            List<String> shown = new ArrayList<>();
            collectTexts(categories.getChildAt(i), shown);
            if (shown.contains("市场报告")) host.tap(categories.getChildAt(i));
        }
        host.tap(upload.findViewById(R.id.btn_send));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Asks the server directly for materials whose name matches, without the extension, under
        // type "2"; exactly one match shows the upload was stored under the chosen category.
        assertEquals(1, ApiClient.getInstance().getService().listMaterials(false, 0, "商业街区调研", "2", "")
                .blockingFirst().getData().size());
        // 产业资料 search lists it with the chosen type's name
        View searchIcon = fragment(main, IndustrynforFragment.class).getView().findViewById(R.id.img_search);
        host.scrollTo(searchIcon);
        host.tap(searchIcon);
        Activity search = host.follow();
        ((LayoutSearchItem) search.findViewById(R.id.layout_search)).setText("商业街区调研");
        host.settle();
        // The search result row must show the category chosen at upload, not a default type.
        View row = AppHost.listRow(search.findViewById(R.id.mRecyclerView1), "商业街区调研.pdf");
        assertEquals("市场报告", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
    }

    @Test
    public void packsGridOpensAPacksDetail() {
        // The packs grid opens by deep link; it needs no login.
        Activity packs = host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("king://infoPack")));
        // Two-column cards: price and VIP discount (the cover carries the title).
        assertTrue(AppHost.texts(packs).toString(), AppHost.texts(packs).containsAll(Arrays.asList("¥59", "¥29", "会员 6.6 折")));
        while (shadowOf(AppHost.app()).getNextStartedActivity() != null) ;
        // The card is found by its price text and tapped on its layout_root child.
        tapRow(list(packs, R.id.recyclerView), "¥59", R.id.layout_root);
        // Follows the activity that the card tap started.
        List<String> detail = AppHost.texts(host.follow());
        assertTrue(detail.toString(), detail.containsAll(Arrays.asList("城市更新资料包", "VIP独享：¥39")));
    }

    /** The logged-in user redeems another user's invite code in the app's VIP page, then opens the main screen again. */
    private Activity materialsTabAsVip() {
        // Uses the current user id from AppState, so a login must come first.
        Activity vip = host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("king://vipRecharge?userid=" + AppState.getUserId())));
        ((EditText) vip.findViewById(R.id.et_share_code)).setText("INV000001");
        vip.findViewById(R.id.tv_add_share_code).performClick();
        host.settle();
        assertEquals("会员兑换成功,快去体验吧", ShadowToast.getTextOfLatestToast());
        // Clearing the cached info makes the main screen fetch the user again and see the new VIP
        // status.
        AppState.setUserInfo(null); // the main screen fetches the user's info again
        AppHost.userPause();
        // Reopens through the logged-out deep link path; the login kept in AppState still applies.
        return materialsTab();
    }

    private static List<?> collected() {
        // The current user's collected materials: true selects collections, then page 0 and empty
        // filters.
        return ApiClient.getInstance().getService().listMaterials(true, 0, "", "", "").blockingFirst().getData();
    }

    @Test
    public void aVipCollectsAMaterialFindsItInCollectionsAndUncollectsIt() {
        Activity main = materialsTab("13800000003");
        // Not VIP: the heart brings only the VIP prompt.
        tapRow(list(main, R.id.layout_recycle), "控规调整流程.docx", R.id.layout_collect);
        // A non-VIP user's heart tap only prompts, and the server records nothing.
        assertTrue(dialogTexts().contains("该功能仅对VIP会员开放，\n是否开通会员？"));
        assertTrue(collected().isEmpty());

        main = materialsTabAsVip();
        tapRow(list(main, R.id.layout_recycle), "控规调整流程.docx", R.id.layout_collect);
        // Exactly one, so the tap collected once and did not toggle twice.
        assertEquals(1, collected().size());
        // This row link opens the user's collections page.
        tapRow(list(main, R.id.layout_recycle), "控规调整流程.docx", R.id.tv_vip_collect);
        Activity mine = host.follow();
        List<String> shown = AppHost.texts(mine);
        // The collections page lists only the collected file, marked as collected.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("控规调整流程.docx", "已收藏")) && !shown.contains("土地出让管理办法解读.pdf"));
        // Uncollecting from the collections page clears it on the server and removes the marker
        // from the page.
        tapRow(list(mine, R.id.easy_recycler), "控规调整流程.docx", R.id.layout_collect);
        assertTrue(collected().isEmpty());
        assertFalse(AppHost.texts(mine).contains("已收藏"));
    }

    @Test
    public void aBoughtPacksDetailListsItsFiles() throws IOException {
        // Only logs in and starts the app; the returned activity is not needed.
        materialsTab("13800000003");
        // The app pays through the WeChat client (not here): the server marks the order paid.
        host.server.markOrderPaid(ApiClient.getInstance().getService().createOrder("501", "5", "3", "2").blockingFirst().getData().getPrepayid());
        Activity detail = host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("king://infoPackDetail?id=501")));
        List<String> shown = AppHost.rows(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("城市更新政策汇编.pdf", "城市更新案例集.pptx")));
        // A file shared to WeChat is reported as a material share with the pack's id; the server counts it on the pack.
        host.tap(AppHost.listRow(detail.getWindow().getDecorView(), "城市更新政策汇编.pdf").findViewById(R.id.btn_download));
        tapRow(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.recyclerView), "微信", 0);
        assertEquals(1, packShares(501));
    }

    /** How often the server has counted a share of the pack (the app's pack entity carries no count). */
    private int packShares(int pack) throws IOException {
        String body = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(host.server.baseUrl() + "api/material/colls")
                .post(new okhttp3.FormBody.Builder().add("pageNum", "0").build()).build()).execute().body().string();
        for (com.google.gson.JsonElement e : new com.google.gson.JsonParser().parse(body).getAsJsonObject().getAsJsonArray("data")) {
            com.google.gson.JsonObject p = e.getAsJsonObject();
            if (p.get("id").getAsInt() == pack) return p.has("shareNum") ? p.get("shareNum").getAsInt() : 0;
        }
        throw new IllegalStateException("no pack " + pack);
    }

    @Test
    public void shareSheetCopiesAMaterialsDownloadLink() {
        Activity main = materialsTab("13800000003");
        // The download button opens the share sheet with its copy and save entries.
        tapRow(list(main, R.id.layout_recycle), "控规调整流程.docx", R.id.btn_download);
        List<String> sheet = dialogTexts();
        assertTrue(sheet.toString(), sheet.containsAll(Arrays.asList("复制下载链接", "保存到本地")));
        View sheetView = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView items = sheetView.findViewById(R.id.recyclerView);
        tapRow(items, "复制下载链接", 0);
        assertEquals("已复制到剪切板", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) AppHost.app().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The clipboard must hold the material's download link after the copy.
        assertEquals("https://files.sample-app.example/602.docx", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
