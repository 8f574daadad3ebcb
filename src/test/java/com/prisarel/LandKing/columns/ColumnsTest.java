package com.prisarel.LandKing.columns;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.prisarel.LandKing.AppHost;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.ui.activity.HotAutherActivity;
import com.prisarel.LandKing.ui.activity.SearchActivity;
import com.prisarel.LandKing.ui.fragment.EstateCircleFragment;
import com.prisarel.LandKing.ui.fragment.InterestFishFragment;
import com.prisarel.glidemodel.db.DbService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs M1-M7: columns (专栏), their articles, authors, collections, subscriptions and search. */
// A tall screen, so that whole lists are laid out and shown.
@Config(qualifiers = "w411dp-h2400dp")
@RunWith(RobolectricTestRunner.class)
public class ColumnsTest {

    private AppHost host;

    @Rule
    public TestName test = new TestName();

    @Before
    public void setUp() throws Exception {
        File seed = new File("stubs/server/seed.json");
        if (test.getMethodName().startsWith("authorStripOfTen")) seed = withMoreAuthors(seed, 7);
        host = new AppHost(seed);
    }

    /** The seed with that many more column authors. */
    private static File withMoreAuthors(File seed, int count) throws Exception {
        com.google.gson.JsonObject data = new com.google.gson.JsonParser().parse(
                new String(java.nio.file.Files.readAllBytes(seed.toPath()), "UTF-8")).getAsJsonObject();
        for (int i = 0; i < count; i++) {
            com.google.gson.JsonObject author = data.getAsJsonArray("users").get(0).getAsJsonObject().deepCopy();
            author.addProperty("id", 90 + i);
            author.addProperty("mobile", "1390000000" + i);
            author.addProperty("token", "seed-token-author" + i);
            author.addProperty("nickName", "作者" + i);
            data.getAsJsonArray("users").add(author);
        }
        File out = File.createTempFile("seed", ".json");
        out.deleteOnExit();
        java.nio.file.Files.write(out.toPath(), data.toString().getBytes("UTF-8"));
        return out;
    }

    @After
    public void tearDown() {
        host.shutdown();
    }

    /** Starts the app with the saved login of that phone (陈默 follows 林一木 and 许知远方); returns the main screen. */
    private Activity main(String phone) {
        host.saveLogin(phone, "123456");
        DbService.shareInstance().updateGuide();
        host.launch();
        return host.follow();
    }

    private Activity open(String uri) {
        return host.start(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    private List<Integer> followed() {
        return ApiClient.getInstance().getService().listFollowedIds().blockingFirst().getData();
    }

    private static void assertShows(Activity a, String... texts) {
        assertShows(AppHost.texts(a), texts);
    }

    private static void assertShows(List<String> shown, String... texts) {
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(texts)));
    }

    @Test
    public void columnsTabShowsAuthorsCollectionsAndArticles() {
        Activity main = main("13800000003");
        for (ActivityController<? extends Activity> c : host.started) {
            if (c.get() == main) c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("king://estateCircle?position=6")));
        }
        host.settle();
        View tab = null;
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (!(f instanceof EstateCircleFragment)) continue;
            assertEquals(6, ((ViewPager) f.getView().findViewById(R.id.view_pager)).getCurrentItem());
            for (Fragment child : f.getChildFragmentManager().getFragments()) if (child instanceof InterestFishFragment) tab = child.getView();
        }
        assertShows(AppHost.rows(tab.findViewById(R.id.header_recyclerView)), "林一木", "许知远方", "周小舟");
        assertShows(AppHost.rows(tab.findViewById(R.id.recyclerView)), "开发笔记", "拿地测算的三个误区", "案场动线怎么设计", "社区商业的招商节奏");
    }

    @Test
    public void authorStripOfTenEndsWithTheLinkToTheHotColumns() {
        Activity main = main("13800000003");
        for (ActivityController<? extends Activity> c : host.started) {
            if (c.get() == main) c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("king://estateCircle?position=6")));
        }
        host.settle();
        android.support.v7.widget.RecyclerView strip = null;
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (!(f instanceof EstateCircleFragment)) continue;
            // The pager ends its scroll to that page when it is drawn, which Robolectric does not do.
            View pager = f.getView().findViewById(R.id.view_pager);
            pager.computeScroll();
            pager.computeScroll();
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof InterestFishFragment) strip = child.getView().findViewById(R.id.header_recyclerView);
            }
        }
        strip.scrollToPosition(strip.getAdapter().getItemCount() - 1);
        host.settle();
        // The list holds the footer in a frame of its own.
        View footer = ((android.view.ViewGroup) strip.getChildAt(strip.getChildCount() - 1)).getChildAt(0);
        assertEquals("更多专栏", ((android.widget.TextView) footer).getText().toString());
        host.tap(footer);
        Activity hot = host.follow();
        assertTrue(String.valueOf(hot), hot instanceof HotAutherActivity);
        assertShows(hot, "热门专栏", "作者6");
    }

    @Test
    public void articleIsLikedCollectedSubscribedAndCommented() {
        main("13800000003");
        Activity article = open("king://articleDetail?id=803");
        assertShows(article, "案场动线怎么设计", "周小舟");

        host.click(article, "img_start");
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        host.click(article, "tv_follow");
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        assertTrue(followed().contains(2));
        host.click(article, "img_collect");
        assertEquals(Arrays.asList(803), ApiClient.getInstance().getService().listCollections(2).blockingFirst().getData());

        host.click(article, "tv_write_comment");
        View send = ShadowDialog.getLatestDialog().findViewById(R.id.img_send);
        send.performClick();
        host.settle();
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText("动线要少绕路。");
        send.performClick();
        host.settle();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertShows(article, "动线要少绕路。");
    }

    @Test
    public void articleActionsAskToLogIn() {
        Activity article = open("king://articleDetail?id=803");
        for (String action : new String[]{"img_start", "tv_follow", "img_collect", "tv_write_comment"}) {
            host.click(article, action);
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertTrue(action, dialog.isShowing());
            assertEquals(action, "您还没有登录，是否前往登录？", dialog.getContentView().getText().toString());
            dialog.dismiss();
        }
    }

    @Test
    public void authorPageListsTheirArticlesAndSubscribes() {
        main("13800000003");
        Activity author = open("king://authorDetailInfo?id=2");
        assertShows(author, "周小舟", "案场动线怎么设计");
        assertFalse(AppHost.texts(author).contains("拿地测算的三个误区"));
        host.click(author, "tv_subscribe");
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        assertTrue(followed().contains(2));
    }

    @Test
    public void hotColumnsListAuthorsWithTheirSubscriptions() {
        main("13800000003");
        Activity hot = host.start(new Intent(AppHost.app(), HotAutherActivity.class).putExtra("title", "热门专栏"));
        assertShows(hot, "热门专栏", "林一木", "周小舟", "许知远方");
        // The most followed first: 林一木, whom 陈默 already follows; its button unsubscribes.
        host.click(hot, "tv_follow");
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertFalse(followed().contains(1));
    }

    @Test
    public void collectionListsItsArticles() {
        Activity list = open("king://articlesGather?title=开发笔记&id=701&userId=");
        assertShows(list, "开发笔记", "拿地测算的三个误区", "报建提速的经验");
        assertFalse(AppHost.texts(list).contains("案场动线怎么设计"));
    }

    @Test
    public void subscribedColumnUpdatesListFollowedAuthorsArticles() {
        main("13800000003");
        Activity updates = open("king://ffFollowArticle");
        List<String> shown = AppHost.rows(updates.findViewById(android.R.id.content));
        assertShows(shown, "拿地测算的三个误区", "社区商业的招商节奏");
        assertFalse(shown.contains("案场动线怎么设计"));
    }

    @Test
    public void searchFindsArticlesByKeyword() {
        Activity search = open("king://searchCircle?keyword=社区");
        assertTrue(search instanceof SearchActivity);
        host.click(search, "viewpager@5");
        assertShows(search, "社区商业的招商节奏");
        assertFalse(AppHost.texts(search).contains("案场动线怎么设计"));
    }
}
