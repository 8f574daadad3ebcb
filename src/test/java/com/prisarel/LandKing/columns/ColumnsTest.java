package com.prisarel.LandKing.columns;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ms.banner.Banner;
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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Columns (专栏), their articles, authors, collections, subscriptions and search. */
@RunWith(RobolectricTestRunner.class)
public class ColumnsTest {

    /**
     * A new one for each test, so the share and comment counts the tests expect are counted from
     * the seed file.
     */
    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost(new File("stubs/server/seed.json"));
    }

    @After
    public void tearDown() {
        host.shutdown();
    }

    /** Starts the app with the saved login of that phone (陈默 follows 林一木 and 许知远方); returns the main screen. */
    private Activity main(String phone) {
        // The login is saved before launch so the app starts signed in; main always saves this
        // same password.
        host.saveLogin(phone, "123456");
        DbService.shareInstance().updateGuide();
        host.launch();
        // Returns whatever activity the launch went on to, which these tests use as the main
        // screen.
        return host.follow();
    }

    private Activity open(String uri) {
        return host.start(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    private List<Integer> followed() {
        // Reads the signed-in user's followed ids from the service, blocking on the first
        // emission, so assertions check server state rather than the screen.
        return ApiClient.getInstance().getService().listFollowedIds().blockingFirst().getData();
    }

    private static void assertShows(Activity a, String... texts) {
        assertShows(AppHost.texts(a), texts);
    }

    private static void assertShows(List<String> shown, String... texts) {
        // The shown list is the failure message, so a miss prints everything on screen; order and
        // extra texts do not matter.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(texts)));
    }

    /** A user's tap on the shown text: the nearest clickable view holding it. */
    private void tap(View root, String label) {
        View v = AppHost.byText(root, label);
        // A missing label fails here with its text, before the loop below reaches a null view.
        assertTrue(label + " not shown", v != null);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // The view found above is the nearest ancestor of the text, itself included, that has a
        // click listener, so a label inside a row taps the row's clickable container.
        host.scrollTo(v);
        host.tap(v);
    }

    /** The row of the article list showing that title, scrolled into view. */
    private static View row(View root, String title) {
        View row = AppHost.listRow(root, title);
        // A missing row fails here with the title in the message.
        assertTrue(title + " not listed", row != null);
        return row;
    }

    private static int shares(int article) {
        // The share count of the article with that id, read from the server; the id is sent as a
        // string.
        return ApiClient.getInstance().getService().getArticle(String.valueOf(article)).blockingFirst().getData().getShareNum();
    }

    /** Shares the article of that row to WeChat from the row's share control, as a user would. */
    private void shareRow(View root, String title) {
        // Taps the row's 分享, then 微信 in the latest dialog, so the share sheet must be the newest
        // dialog when the second tap runs.
        tap(row(root, title), "分享");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信");
    }

    /** The 专栏 tab of the main screen's 圈子 page, opened by its route. */
    private View columnsTab() {
        main("13800000003");
        // Position 6 in the route selects the 专栏 page of the circle pager, which the assertion
        // below checks.
        Activity main = open("king://estateCircle?position=6");
        View tab = null;
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (!(f instanceof EstateCircleFragment)) continue;
            // The pager is searched inside the circle fragment's own view, so a view_pager id
            // elsewhere on the main screen is not picked up.
            ViewPager pager = f.getView().findViewById(R.id.view_pager);
            assertEquals(6, pager.getCurrentItem());
            // Advances the pager's move to page 6 so the page's child fragment exists before it is
            // searched for.
            AppHost.frame(pager);
            // If several InterestFishFragment children exist the last one's view is kept; if none
            // does, tab stays null and the callers fail on it.
            for (Fragment child : f.getChildFragmentManager().getFragments()) if (child instanceof InterestFishFragment) tab = child.getView();
        }
        return tab;
    }

    @Test
    public void columnsTabShowsAuthorsCollectionsAndArticles() {
        View tab = columnsTab();
        // Authors are checked in the header list and collections with articles in the main list,
        // each list on its own, so a name in one list cannot stand in for a miss in the other.
        assertShows(AppHost.rows(tab.findViewById(R.id.header_recyclerView)), "林一木", "许知远方", "周小舟");
        assertShows(AppHost.rows(tab.findViewById(R.id.recyclerView)), "开发笔记", "拿地测算的三个误区", "案场动线怎么设计", "社区商业的招商节奏");
    }

    @Test
    public void columnsTabSharesAnArticleAndOpensItsAuthor() {
        View list = columnsTab().findViewById(R.id.recyclerView);
        // After this single share the server must report 1 for article 804, the article of that
        // row.
        shareRow(list, "社区商业的招商节奏");
        assertEquals(1, shares(804));
        // The avatar inside that row, not the first img_header on screen, opens that article's
        // author, 许知远方.
        View author = row(list, "社区商业的招商节奏").findViewById(R.id.img_header);
        host.scrollTo(author);
        host.tap(author);
        assertShows(host.follow(), "许知远方");
    }

    @Test
    public void tenAuthorsEndTheAuthorRowWithTheHotColumnsLink() {
        RecyclerView authors = columnsTab().findViewById(R.id.header_recyclerView);
        // The count includes a trailing footer, so ten authors put the footer at position 10 and
        // the authors at 0 to 9.
        int last = authors.getAdapter().getItemCount() - 1;
        assertEquals(10, last);
        // The footer starts off screen; scrolling and settling binds its view holder, otherwise
        // findViewHolderForAdapterPosition below returns null.
        authors.scrollToPosition(last);
        host.settle();
        // The footer item wraps its text view as first child, and that text view itself is the tap
        // target.
        View footer = ((ViewGroup) authors.findViewHolderForAdapterPosition(last).itemView).getChildAt(0);
        assertEquals("更多专栏", ((android.widget.TextView) footer).getText().toString());
        host.tap(footer);
        Activity hot = host.follow();
        assertTrue(hot instanceof HotAutherActivity);
        assertShows(hot, "热门专栏", "林一木");
    }

    @Test
    public void articleIsLikedCollectedSubscribedAndCommented() {
        main("13800000003");
        Activity article = open("king://articleDetail?id=803");
        assertShows(article, "案场动线怎么设计", "周小舟");

        // Each toast is checked right after its click, since only the latest toast can be read.
        host.click(article, "img_start");
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        host.click(article, "tv_follow");
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        // Subscribing follows the article's author, user 2, the same id the author page route uses
        // for 周小舟.
        assertTrue(followed().contains(2));
        host.click(article, "img_collect");
        // The server's collections for id 2 must be exactly the list [803].
        assertEquals(Arrays.asList(803), ApiClient.getInstance().getService().listCollections(2).blockingFirst().getData());

        tap(article.getWindow().getDecorView(), "写评论");
        View send = ShadowDialog.getLatestDialog().findViewById(R.id.img_send);
        // The send view found once is used for both taps, so the same comment box must stay open
        // after the refused empty send.
        host.tap(send);
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText("动线要少绕路。");
        host.tap(send);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The new comment shows in the article's comment list without reopening the screen.
        assertShows(AppHost.rows(article.findViewById(R.id.recycler_view)), "动线要少绕路。");
        // a comment row offers no 关注: the comment list sets up no follow
        assertFalse(AppHost.texts(row(article.findViewById(R.id.recycler_view), "动线要少绕路。")).contains("关注"));

        host.tap(article.findViewById(R.id.img_share));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信");
        // One share lifts article 803 to 3, as in authorPageListsTheirArticlesAndSubscribes, so
        // the seed holds 2 shares for it.
        assertEquals(3, shares(803));
    }

    /**
     * From an article's comment avatar to the writer's own video: a comment written there goes to
     * that video alone, and back on the article, its own comment box still posts to it.
     */
    @Test
    public void aCommentOnAVideoOpenedFromAnArticleSkipsTheArticle() {
        main("13800000003");
        Activity article = open("king://articleDetail?id=801");
        // The avatar is taken from the row of that comment, so it opens that commenter's page
        // rather than the article author's.
        View avatar = AppHost.byId(row(article.findViewById(R.id.recycler_view), "很实用，收藏了。"), "img_header");
        host.scrollTo(avatar);
        host.tap(avatar);
        Activity writer = host.follow();
        tap(writer.getWindow().getDecorView(), "短视频 1");
        // 短视频 1 switches the writer's page to its short videos; frame lets that switch draw before
        // the video title is searched for.
        AppHost.frame(writer.getWindow().getDecorView());
        tap(writer.getWindow().getDecorView(), "样板间讲解");
        Activity video = host.follow();
        tap(host.dialog().getWindow().getDecorView(), "暂停播放");
        tap(video.getWindow().getDecorView(), "评论");
        // Both counts are read before the video comment, so the asserts after it can tell where it
        // landed: the video's count goes up by one and article 801's stays the same.
        int comments = comments(801), videoComments = ApiClient.getInstance().getService().getShortVideo("1102").blockingFirst().getData().getCommentCount();
        comment(host.dialog().getWindow().getDecorView(), "样板间很亮。");
        assertEquals(videoComments + 1, ApiClient.getInstance().getService().getShortVideo("1102").blockingFirst().getData().getCommentCount());
        assertEquals(comments, comments(801));
        host.back(); // the sheet
        host.back(); // the video
        host.back(); // the writer's page
        // Back on the article, its own 写评论 posts to article 801 again, raising its count from the
        // saved value by one.
        comment(article.getWindow().getDecorView(), "测算讲得透。");
        assertEquals(comments + 1, comments(801));
    }

    private static int comments(int article) {
        // The comment count of the article with that id, read from the server.
        return ApiClient.getInstance().getService().getArticle(String.valueOf(article)).blockingFirst().getData().getCommentNum();
    }

    /** Writes that comment in the comment box that 写评论 in that view opens. */
    private void comment(View root, String text) {
        // Opens the box, fills it and sends; host.dialog must be the box this 写评论 just opened, and
        // the 评论成功 toast is required.
        tap(root, "写评论");
        ((EditText) host.dialog().findViewById(R.id.et_input)).setText(text);
        host.tap(host.dialog().findViewById(R.id.img_send));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void articleActionsAskToLogIn() {
        // No saveLogin or launch here, so the article opens signed out.
        Activity article = open("king://articleDetail?id=803");
        // All four actions must show the login prompt; each prompt is dismissed before the next
        // action so the next check reads a newly shown dialog.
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
        // Author 2's page lists that author's article 案场动线怎么设计 and not 林一木's 拿地测算的三个误区.
        Activity author = open("king://authorDetailInfo?id=2");
        assertShows(author, "周小舟", "案场动线怎么设计");
        assertFalse(AppHost.texts(author).contains("拿地测算的三个误区"));
        host.tap(author.findViewById(R.id.tv_subscribe));
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        assertTrue(followed().contains(2));
        shareRow(author.getWindow().getDecorView(), "案场动线怎么设计");
        // One share again takes article 803 from its seeded 2 to 3.
        assertEquals(3, shares(803));
    }

    @Test
    public void hotColumnsListAuthorsWithTheirSubscriptions() {
        main("13800000003");
        // Started by class with a title extra rather than by a route; the 热门专栏 checked below is
        // that extra.
        Activity hot = host.start(new Intent(AppHost.app(), HotAutherActivity.class).putExtra("title", "热门专栏"));
        assertShows(hot, "热门专栏", "林一木", "周小舟", "许知远方");
        // The most followed first: 林一木, whom 陈默 already follows; its button unsubscribes.
        host.click(hot, "tv_follow");
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // After the unsubscribe, author 1 is no longer among the followed ids.
        assertFalse(followed().contains(1));
    }

    @Test
    public void collectionListsItsArticles() {
        // Opened signed out, with collection 701 in the route and userId left empty.
        Activity list = open("king://articlesGather?title=开发笔记&id=701&userId=");
        assertShows(list, "开发笔记", "拿地测算的三个误区", "报建提速的经验");
        assertFalse(AppHost.texts(list).contains("案场动线怎么设计"));
        shareRow(list.getWindow().getDecorView(), "拿地测算的三个误区");
        // One share of article 801 gives 4, so the seed holds 3 shares for it.
        assertEquals(4, shares(801));
        // The row's avatar opens that article's author, 林一木.
        host.tap(row(list.getWindow().getDecorView(), "拿地测算的三个误区").findViewById(R.id.img_header));
        assertShows(host.follow(), "林一木");
    }

    /** The collection banner of the columns tab (专栏, swiped to): the way to a collection's articles. */
    @Test
    public void collectionBannerOpensItsArticles() {
        Activity main = main("13800000003");
        // The bottom bar's rb_three is looked up under rg_home because other views on the main
        // screen share that id.
        main.findViewById(R.id.rg_home).findViewById(R.id.rb_three).performClick();
        host.settle();
        View tab = null;
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (!(f instanceof EstateCircleFragment)) continue;
            ((ViewPager) f.getView().findViewById(R.id.view_pager)).setCurrentItem(6, false);
            host.settle();
            for (Fragment child : f.getChildFragmentManager().getFragments()) if (child instanceof InterestFishFragment) tab = child.getView();
        }
        ViewPager banner = ((Banner) tab.findViewById(R.id.banner)).getViewPager();
        View page = null;
        for (int i = 0; i < banner.getChildCount(); i++) {
            // The page on screen is the child whose left edge equals the pager's scroll offset;
            // the other children lie off screen.
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) page = banner.getChildAt(i);
        }
        while (shadowOf(AppHost.app()).getNextStartedActivity() != null) ;
        // The loop above empties the queue of started activities, so the next one taken from it
        // comes from this tap.
        host.tap(page.findViewById(R.id.layout_root));
        // the banner shows the collection 营销手记
        Activity list = host.follow();
        assertShows(list, "营销手记", "案场动线怎么设计");
        // Collection 营销手记 lists 案场动线怎么设计 only, not 拿地测算的三个误区.
        assertFalse(AppHost.texts(list).contains("拿地测算的三个误区"));
    }

    @Test
    public void subscribedColumnUpdatesListFollowedAuthorsArticles() {
        main("13800000003");
        Activity updates = open("king://ffFollowArticle");
        // Rows are collected under the content view, which covers the activity's whole layout.
        List<String> shown = AppHost.rows(updates.findViewById(android.R.id.content));
        // The articles of 林一木 and 许知远方 are listed, while 周小舟's 案场动线怎么设计 is not.
        assertShows(shown, "拿地测算的三个误区", "社区商业的招商节奏");
        assertFalse(shown.contains("案场动线怎么设计"));
    }

    @Test
    public void searchFindsArticlesByKeyword() {
        Activity search = open("king://searchCircle?keyword=社区");
        assertTrue(search instanceof SearchActivity);
        // Switches the search to the tab that lists articles before the results are checked.
        host.click(search, "viewpager@5");
        assertShows(search, "社区商业的招商节奏");
        assertFalse(AppHost.texts(search).contains("案场动线怎么设计"));
        shareRow(search.getWindow().getDecorView(), "社区商业的招商节奏");
        // One share of 804 gives 1, as in the columns tab test, since each test counts from the
        // seed.
        assertEquals(1, shares(804));
        host.tap(row(search.getWindow().getDecorView(), "社区商业的招商节奏").findViewById(R.id.img_header));
        assertShows(host.follow(), "许知远方");
    }
}
