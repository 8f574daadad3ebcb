package com.prisarel.LandKing.community;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.prisarel.LandKing.AppHost;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.ui.activity.MainActivity;
import com.prisarel.LandKing.ui.activity.SearchActivity;
import com.prisarel.LandKing.ui.fragment.EstateCircleFragment;
import com.prisarel.LandKing.ui.fragment.EstateNewsFragment;
import com.prisarel.LandKing.ui.fragment.FollowFragment;
import com.prisarel.LandKing.ui.fragment.ListenDailyFragment2;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.LandKing.view.LayoutSearchItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static com.prisarel.LandKing.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The following feed, the recommendation feed, 商圈 search, the fast news tab and its vote. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost(new File("stubs/server/seed.json"));
    }

    @After
    public void tearDown() {
        host.shutdown();
    }

    private Activity circleTab() {
        Activity main = host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("king://chargeCenter")));
        assertTrue(main instanceof MainActivity);
        // The bottom bar's own button: fragments below hold other views with the same id.
        main.findViewById(R.id.rg_home).findViewById(R.id.rb_three).performClick();
        host.settle();
        return main;
    }

    /** Starts the app with a saved login of that phone and opens the estate circle tab at page. */
    private Activity circleAs(String phone, int page) {
        host.saveLogin(phone, "123456");
        DbService.shareInstance().updateGuide();
        host.launch();
        host.follow();
        return host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("king://estateCircle?position=" + page)));
    }

    private ViewPager pager(Activity main) {
        return (ViewPager) circle(main).findViewById(R.id.view_pager);
    }

    private void page(Activity main, int index) {
        pager(main).setCurrentItem(index, false);
        host.settle();
    }

    // The tab's own views: the courses tab holds views with the same ids.
    private static View circle(Activity main) {
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof EstateCircleFragment) return f.getView();
        }
        throw new IllegalStateException("no EstateCircleFragment");
    }

    private static View pageView(Activity main, Class<?> type) {
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof EstateCircleFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(child)) return child.getView();
                }
            }
        }
        throw new IllegalStateException("no " + type.getSimpleName());
    }

    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void searchBoxNeedsAWordThenOpensTheSearchTabs() {
        Activity main = circleTab();
        LayoutSearchItem box = circle(main).findViewById(R.id.layout_search);
        box.setText("城");
        host.tap(box.findViewById(R.id.imgh_clear));
        assertEquals("", ((EditText) box.findViewById(R.id.et_input)).getText().toString());
        box.setText("  ");
        box.getTvSearch().performClick();
        host.settle();
        assertEquals("请输入搜搜内容", ShadowToast.getTextOfLatestToast());

        box.setText("城市");
        box.getTvSearch().performClick();
        host.settle();
        Activity search = host.follow();
        assertTrue(search instanceof SearchActivity);
        assertEquals("城市", search.getIntent().getData().getQueryParameter("keyword"));
        assertTrue(AppHost.texts(search).containsAll(Arrays.asList("问答", "短视频", "产业链", "招聘", "快讯", "专栏", "宣传片")));
        host.tap(search.findViewById(R.id.img_back));
        assertTrue(search.isFinishing());
    }

    @Test
    public void fastNewsTabLoadsTheVoteAndVotingNeedsLogin() {
        Activity main = circleTab();
        // The list shows its progress view until the server has answered, then the news.
        pager(main).setCurrentItem(5, false);
        EasyRecyclerView list = pageView(main, EstateNewsFragment.class).findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, list.getChildAt(1).getVisibility());
        host.settle();
        assertEquals(View.GONE, list.getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, list.getRecyclerView().getVisibility());
        // The day's vote: question, both options and the count of voters.
        List<String> shown = texts(pageView(main, EstateNewsFragment.class));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("明年房价走势？", "稳中有升", "继续调整", "21 人已参与")));

        // Logged out, a vote asks to log in.
        host.tap(pageView(main, EstateNewsFragment.class).findViewById(R.id.img_optionleft));
        assertTrue(dialogTexts().contains("您还没有登录，是否前往登录？"));
        ShadowDialog.getLatestDialog().dismiss();
        host.tap(pageView(main, EstateNewsFragment.class).findViewById(R.id.img_right_star));
        assertTrue(dialogTexts().contains("您还没有登录，是否前往登录？"));
    }

    /** The page's list: its first RecyclerView that has an adapter. */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Scrolls the page's list to the first row holding a view of that id and clicks it. */
    private void clickInList(View page, int id) {
        inList(page, id).performClick();
        host.settle();
    }

    /** Scrolls the page's list to the first row holding a view of that id, and brings that view on screen. */
    private View inList(View page, int id) {
        RecyclerView list = list(page);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View found = list.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
            if (found != null) {
                found.requestRectangleOnScreen(new android.graphics.Rect(0, 0, found.getWidth(), found.getHeight()), true);
                return found;
            }
        }
        throw new IllegalStateException("no row with " + id);
    }

    @Test
    public void followingFeedNeedsLogin() {
        Activity main = circleTab();
        pager(main).setCurrentItem(0, false);
        host.settle();
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(1, pager(main).getCurrentItem());
    }

    @Test
    public void followingFeedShowsWhatFollowedUsersPosted() {
        // 陈默 follows 林一木 and 许知远方.
        Activity main = circleAs("13800000003", 0);
        // the pager's smooth move to the 关注 tab, which a device draws frame by frame
        AppHost.frame(pager(main));
        View page = pageView(main, FollowFragment.class);
        List<String> shown = AppHost.rows(page);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("林一木", "许知远方",
                "拿地测算的三个误区", "社区商业的招商节奏", "工地开放日实拍", "社区商业夜景",
                "一般两到三个月，看客储数量。", "[景观设计]寻找住宅项目景观设计单位", "投资拓展经理")));
        assertTrue(shown.toString(), !shown.contains("案场动线怎么设计"));
        // a followed user's demand is shared from its row: its poster opens
        View share = AppHost.listRow(page, "[景观设计]寻找住宅项目景观设计单位").findViewById(R.id.layout_share);
        // the system's permission prompt from the start is left unanswered
        while (shadowOf(AppHost.app()).getNextStartedActivity() != null) continue;
        host.scrollTo(share);
        host.tap(share);
        Activity poster = host.follow();
        assertTrue("no poster", poster != null);
        assertTrue(AppHost.texts(poster).toString(), AppHost.texts(poster).contains("寻找住宅项目景观设计单位"));
    }

    /** A vote on a ballot that is not the current one: its row shows the counts with this vote, 4 of 5. */
    @Test
    public void votingOnAnotherBallotOfTheFeedShowsItsNewCounts() {
        View feed = pageView(circleAs("13800000002", 1), ListenDailyFragment2.class);
        View left = AppHost.listRow(feed, "商业地产还值得投吗？").findViewById(R.id.img_optionleft);
        left.requestRectangleOnScreen(new android.graphics.Rect(0, 0, left.getWidth(), left.getHeight()), true);
        host.tap(left);
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        List<String> shown = texts(AppHost.listRow(feed, "商业地产还值得投吗？"));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("值得（已投）", "80%", "20%")));
    }

    @Test
    public void recommendationFeedMixesCardsLikesAndVotesOnce() {
        View feed = pageView(circleAs("13800000002", 1), ListenDailyFragment2.class);
        List<String> shown = AppHost.rows(feed);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("拿地测算的三个误区", "小地块值得拿吗？",
                "多地优化预售资金监管", "明年房价走势？", "工地开放日实拍")));
        // An answered question is tagged with its type's name.
        assertTrue(AppHost.texts(AppHost.listRow(feed, "小地块值得拿吗？")).contains("开发"));

        host.tap(inList(feed, R.id.img_optionleft));
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        // the row shows the server's new counts: 13 of 22
        shown = AppHost.rows(feed);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("稳中有升（已投）", "59%", "41%")));
        host.tap(inList(feed, R.id.img_right_star));
        assertEquals("您已经投过票啦", ShadowToast.getTextOfLatestToast());
        // The ballot's share opens its poster.
        host.tap(AppHost.listRow(feed, "明年房价走势？").findViewById(R.id.img_share));
        Activity poster = host.follow();
        assertTrue(AppHost.texts(poster).toString(), AppHost.texts(poster).contains("你怎么看明年的房价？"));
        // A case video's like.
        clickInList(feed, R.id.layout_like);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVoteInTheFeedShowsAsVotedOnFastNews() {
        Activity main = circleAs("13800000002", 1);
        host.tap(inList(pageView(main, ListenDailyFragment2.class), R.id.img_optionleft));
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        page(main, 5);
        View news = pageView(main, EstateNewsFragment.class);
        assertEquals(View.GONE, news.findViewById(R.id.layout_select).getVisibility());
        assertTrue(texts(news).toString(), texts(news).contains("稳中有升（已投）"));
    }
}
