package com.prisarel.LandKing.social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.prisarel.LandKing.AppHost;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.ui.activity.AboutFollowActivity;
import com.prisarel.LandKing.ui.activity.UserInfoActivity;
import com.prisarel.LandKing.ui.fragment.AnswerListFragment;
import com.prisarel.LandKing.ui.fragment.ListenDailyFragment;
import com.prisarel.glidemodel.db.DbService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Another user's personal centre with its timeline and answers tab, following and unfollowing, the fans list. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    /**
     * Built anew in each setUp and shut down in tearDown, so no server data or activity stack
     * carries over between tests.
     */
    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost(new File("stubs/server/seed.json"));
        // Stored before launch, so the start-up restores it and every screen opened afterwards
        // acts as that logged-in user.
        host.saveLogin("13800000001", "123456");
        // Marks the guide as seen in the local database; without it the launch would route to the
        // guide, as StartTest's first-run test shows.
        DbService.shareInstance().updateGuide();
        host.launch();
        // Moves past the splash to the screen it starts, so later deep links open on top of that
        // screen.
        host.follow();
    }

    @After
    public void tearDown() {
        host.shutdown();
    }

    private Activity open(String uri) {
        // A VIEW intent lets the manifest's intent filters choose the screen, as a tapped link
        // would; the host returns the activity it started.
        return host.start(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    private List<Integer> followed() {
        // Reads the followed ids from the server, blocking on the first emission, so follow state
        // is checked where it is stored and not only in the UI.
        return ApiClient.getInstance().getService().listFollowedIds().blockingFirst().getData();
    }

    @Test
    public void userPageShowsTheUserAndFollowsAndUnfollows() {
        Activity page = open("king://userInfo?id=2");
        assertTrue(page instanceof UserInfoActivity);
        List<String> texts = AppHost.texts(page);
        assertTrue(texts.contains("周小舟"));
        assertTrue(texts.contains("营销是门手艺"));

        // The same im_follow view toggles, so the order matters: the first click must follow and
        // the second must unfollow, each checked by its toast and by the server's id list.
        host.click(page, "im_follow");
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(followed().contains(2));
        host.click(page, "im_follow");
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertFalse(followed().contains(2));
    }

    @Test
    public void userPageCountsTheirAnswersAndListsTheirFans() {
        Activity page = open("king://userInfo?id=4");
        List<String> shown = AppHost.texts(page);
        // The list itself is the failure message, so a failing run prints every text the page
        // showed.
        assertTrue(shown.toString(), shown.contains("回答 1"));

        host.click(page, "layout_fans");
        // The click on layout_fans starts the fans screen; follow() hands it back for the checks
        // below.
        Activity fans = host.follow();
        assertTrue(fans instanceof AboutFollowActivity);
        // The list shares its screen with others (one layout for several lists): read it row by row.
        EasyRecyclerView list = fans.findViewById(R.id.recyclerView);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to and settled before reading, so rows bound only when on
            // screen are read too; texts seen twice do no harm, since only contains is checked.
            list.getRecyclerView().scrollToPosition(i);
            host.settle();
            texts.addAll(AppHost.texts(fans));
        }
        assertTrue(texts.contains("陈默"));
        assertTrue(texts.contains("林一木"));
    }

    @Test
    public void anotherUsersCalendarShowsTheirNameAndTheDay() {
        // The calendar route takes the user as userid, not id as the profile route does.
        List<String> texts = AppHost.texts(open("king://calendar?userid=2"));
        assertTrue(texts.toString(), texts.contains("周小舟") && texts.contains("今日宜"));
    }

    @Test
    public void userPageWithoutIdSaysSo() {
        // With no id parameter the page reports an invalid id by toast; the activity itself is not
        // checked.
        open("king://userInfo");
        assertEquals("当前传入的id无效", ShadowToast.getTextOfLatestToast());
    }

    /** The rows of a tab of the user page, by the tab's fragment. */
    private static List<String> tab(Activity page, Class<?> type) {
        // Returns the rows of the first attached fragment of that class; if none is found it
        // throws with the class name, so a missing tab fails with a clear message.
        for (android.support.v4.app.Fragment f : ((android.support.v7.app.AppCompatActivity) page).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return AppHost.rows(f.getView());
        }
        throw new IllegalStateException("no " + type.getSimpleName());
    }

    @Test
    public void userPageShowsTheirTimelineAndAnswers() {
        // 许知远方 answered one question and posted one demand.
        List<String> timeline = tab(open("king://userInfo?id=4&position=0"), ListenDailyFragment.class);
        // position=0 opens the profile on the timeline tab, which is read from
        // ListenDailyFragment; all three texts, from an answer row and a demand row, must be
        // there.
        assertTrue(timeline.toString(), timeline.containsAll(java.util.Arrays.asList("配套一般就要看价格优势。", "商业街区总包招标", "工程施工")));

        // position=1 opens the answers tab, read from AnswerListFragment, here for user 1.
        List<String> answers = tab(open("king://userInfo?id=1&position=1"), AnswerListFragment.class);
        assertTrue(answers.toString(), answers.containsAll(java.util.Arrays.asList("小地块值得拿吗？", "开盘前蓄客多久合适？")));
    }

    /** A short-video comment of the timeline is liked as a comment, not as the video of the comment's id. */
    @Test
    public void likingAShortVideoCommentOfTheTimelineLikesTheComment() {
        // Adds the comment on video 1101 through the API first, so user 1's timeline holds a
        // short-video comment row to like.
        ApiClient.getInstance().getService().addComment(1101, "现场很震撼。", 5, false).blockingFirst();
        Activity page = open("king://userInfo?id=1&position=0");
        // the pager's smooth move to the timeline tab, which a device draws frame by frame
        AppHost.frame(page.findViewById(R.id.viewpager));
        // The row stays null if no timeline fragment is attached, and the findViewById below then
        // throws.
        View row = null;
        for (android.support.v4.app.Fragment f : ((android.support.v7.app.AppCompatActivity) page).getSupportFragmentManager().getFragments()) {
            if (f instanceof ListenDailyFragment) row = AppHost.listRow(f.getView(), "现场很震撼。");
        }
        View like = row.findViewById(R.id.layout_like);
        // host.tap is a touch that needs the view on screen, so the like view is scrolled into
        // place first; performClick would skip that check.
        host.scrollTo(like);
        host.tap(like);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.texts(row).toString(), AppHost.texts(row).contains("已赞"));
    }

    /** On the timeline, a demand's share opens the demand poster, an answer's share the answer poster. */
    @Test
    public void sharingADemandAndAnAnswerOfTheTimelineOpensTheirPosters() {
        Activity page = open("king://userInfo?id=4&position=0");
        // the pager's smooth move to the timeline tab, which a device draws frame by frame
        AppHost.frame(page.findViewById(R.id.viewpager));
        View timeline = null;
        for (android.support.v4.app.Fragment f : ((android.support.v7.app.AppCompatActivity) page).getSupportFragmentManager().getFragments()) {
            if (f instanceof ListenDailyFragment) timeline = f.getView();
        }
        // The demand row's share view is layout_share; the answer row below uses img_share, so
        // each lookup needs its own id.
        View share = AppHost.listRow(timeline, "商业街区总包招标").findViewById(R.id.layout_share);
        host.scrollTo(share);
        host.tap(share);
        // The screen the share starts must show the demand's title.
        assertTrue(AppHost.texts(host.follow()).contains("商业街区总包招标"));
        share = AppHost.listRow(timeline, "配套一般就要看价格优势。").findViewById(R.id.img_share);
        host.scrollTo(share);
        host.tap(share);
        List<String> poster = AppHost.texts(host.follow());
        // The answer poster must show the question, the writer's name and the recommendation line
        // together.
        assertTrue(poster.toString(), poster.contains("小地块值得拿吗？") && poster.contains("许知远方") && poster.contains("向你推荐了 [开发] 精彩问答"));
    }

    @Test
    public void chattingOnADemandOfTheTimelineCountsTheDemandViewed() {
        Activity page = open("king://userInfo?id=4&position=0");
        // the pager's smooth move to the timeline tab, which a device draws frame by frame
        AppHost.frame(page.findViewById(R.id.viewpager));
        android.support.v7.widget.RecyclerView list = null;
        for (android.support.v4.app.Fragment f : ((android.support.v7.app.AppCompatActivity) page).getSupportFragmentManager().getFragments()) {
            // Takes the inner RecyclerView of the timeline's EasyRecyclerView, so positions can be
            // scrolled to and their holders read.
            if (f instanceof ListenDailyFragment) list = ((EasyRecyclerView) f.getView().findViewById(R.id.recycler_view)).getRecyclerView();
        }
        android.view.View chat = null;
        // Scans positions until a row has tv_expiretime, the view that marks the demand row here,
        // and takes that row's tv_comment as the chat button.
        for (int i = 0; chat == null; i++) {
            list.scrollToPosition(i);
            host.settle();
            if (list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_expiretime) != null) chat = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_comment);
        }
        host.scrollTo(chat);
        host.tap(chat);
        assertTrue(host.follow() instanceof com.prisarel.LandKing.ui.activity.ChatMessageActivity);
        // Opening the chat must leave demand 1403's view count at 4 on the server; the count is
        // read back through the API.
        assertEquals(4, ApiClient.getInstance().getService().getIndustryChain("1403").blockingFirst().getData().getViewNum());
    }
}
