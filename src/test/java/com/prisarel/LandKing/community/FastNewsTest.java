/*
 * Robolectric tests drive the app's fast news page against the seeded stub server held by AppHost.
 * setUp builds a host and tearDown shuts it down. newsTab launches the app, with a saved login
 * when a phone is given. It walks from the main screen to the estate circle tab and its news page,
 * and returns that page's view. tapAndFollow first clears queued screen starts, so the screen it
 * returns is the one its tap opened. Results are read from view texts, toasts, started intents,
 * media-scan broadcasts and direct calls to the API client.
 */
package com.prisarel.LandKing.community;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.prisarel.LandKing.AppHost;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.entity.StringRecommendEntity;
import com.prisarel.LandKing.ui.activity.EstatePostActivity;
import com.prisarel.LandKing.ui.activity.SearchActivity;
import com.prisarel.LandKing.ui.activity.VotePostActivity;
import com.prisarel.LandKing.ui.fragment.EstateCircleFragment;
import com.prisarel.LandKing.ui.fragment.EstateNewsFragment;
import com.prisarel.LandKing.ui.fragment.EstateNewsSearchFragment;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.db.DbService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.prisarel.LandKing.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fast news tab (rows, the day's vote, posters) and the news search. */
@RunWith(RobolectricTestRunner.class)
public class FastNewsTest {

    private AppHost host;

    @Before
    public void setUp() {
        // Built before each test and shut down in tearDown, so every test starts with a host of
        // its own on the same seed file.
        host = new AppHost(new File("stubs/server/seed.json"));
    }

    @After
    public void tearDown() {
        host.shutdown();
    }

    /** The fast news page of the estate circle tab, at a start with a saved login of phone (or none). */
    private View newsTab(String phone) {
        // With no phone, nothing is saved and the page opens logged out; the password is the same
        // for every saved login here.
        if (phone != null) host.saveLogin(phone, "123456");
        // The followed screen is used as the main screen without checking for the guide, so the
        // guide state is updated before the launch.
        DbService.shareInstance().updateGuide();
        host.launch();
        Activity main = host.follow();
        // rb_three in the rg_home group switches the main screen to the estate circle tab.
        main.findViewById(R.id.rg_home).findViewById(R.id.rb_three).performClick();
        host.settle();
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (!(f instanceof EstateCircleFragment)) continue;
            ((ViewPager) f.getView().findViewById(R.id.view_pager)).setCurrentItem(5, false);
            host.settle();
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof EstateNewsFragment) return child.getView();
            }
        }
        // Reached only when no circle fragment holds a news fragment after the switch.
        throw new IllegalStateException("no EstateNewsFragment");
    }

    /**
     * Empties Robolectric's queue of started activity intents, so the next follow can only return
     * a screen started after this point.
     */
    private static void drain() {
        while (shadowOf(AppHost.app()).getNextStartedActivity() != null) ;
    }

    /**
     * The target may lie below the visible part of the list or page, so it is scrolled into view
     * before the tap.
     */
    private Activity tapAndFollow(View row, int id) {
        drain();
        host.scrollTo(row.findViewById(id));
        host.tap(row.findViewById(id));
        return host.follow();
    }

    @Test
    public void newsRowsShowAndOpenTheirSourceAndPosters() {
        View tab = newsTab(null);
        RecyclerView list = ((EasyRecyclerView) tab.findViewById(R.id.recycler_view)).getRecyclerView();
        // The three seeded titles all appear, and the first row shows the first of them.
        assertTrue(texts(list).containsAll(Arrays.asList("多地优化预售资金监管", "十一月重点城市成交回升", "城市更新试点扩容")));
        View row = list.getChildAt(0);
        assertTrue(texts(row).toString(), texts(row).contains("多地优化预售资金监管"));
        // layout_more opens the item's source, whose link arrives as the url query parameter of
        // the new screen's intent data.
        Activity source = tapAndFollow(row, R.id.layout_more);
        assertEquals("https://news.sample-app.example/1501", source.getIntent().getData().getQueryParameter("url"));
        Activity poster = tapAndFollow(row, R.id.layout_share);
        assertTrue(poster instanceof EstatePostActivity && AppHost.texts(poster).contains("多地优化预售资金监管"));
        // img_share on the tab itself, not on a row, opens the poster of the day's vote.
        Activity vote = tapAndFollow(tab, R.id.img_share);
        assertTrue(vote instanceof VotePostActivity && AppHost.texts(vote).contains("明年房价走势？"));
    }

    /** The news and vote posters: 微信 shares each through ShareSDK, whose listener closes it (a news share is counted); 保存 keeps the image. */
    @Test
    public void newsAndVotePostersShareToWechatAndSave() {
        View tab = newsTab("13800000002");
        // Saving a poster writes an image to storage, so the write permission is granted up front.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View row = ((EasyRecyclerView) tab.findViewById(R.id.recycler_view)).getRecyclerView().getChildAt(0);
        Activity news = tapAndFollow(row, R.id.layout_share);
        host.tap(news.findViewById(R.id.tv_wechat));
        assertTrue(news.isFinishing());
        int shares = 0;
        // Reads the logged-in user's flow straight from the API and counts records with A of 3 and
        // T of 12; exactly one means the WeChat tap on the news poster was recorded once.
        for (StringRecommendEntity e : ApiClient.getInstance().getService().listUserFlow(AppState.getUserId(), "").blockingFirst().getData()) {
            if ("3".equals(e.getA()) && "12".equals(e.getT())) shares++;
        }
        assertEquals(1, shares);
        // The first news poster finished after its share, so a second one is opened from the same
        // row to test saving.
        host.tap(tapAndFollow(row, R.id.layout_share).findViewById(R.id.tv_save));
        assertEquals("已经保存在本地存储", ShadowToast.getTextOfLatestToast());
        Activity vote = tapAndFollow(tab, R.id.img_share);
        host.tap(vote.findViewById(R.id.tv_wechat));
        assertTrue(vote.isFinishing());
        host.tap(tapAndFollow(tab, R.id.img_share).findViewById(R.id.tv_save));
        List<File> images = new ArrayList<>();
        for (Intent scan : shadowOf(AppHost.app()).getBroadcastIntents()) {
            if ("android.intent.action.MEDIA_SCANNER_SCAN_FILE".equals(scan.getAction())) images.add(new File(scan.getData().getPath()));
        }
        // One scan broadcast per poster image, in tap order: news share, news save, vote share,
        // vote save.
        assertEquals(4, images.size());
        // The shared images went to the share listener, which deletes them; the saved ones stay.
        assertTrue(!images.get(0).exists() && images.get(1).length() > 0 && !images.get(2).exists() && images.get(3).length() > 0);
    }

    @Test
    public void ballotHeaderShowsItsFirstAndLastDay() {
        List<String> shown = texts(newsTab(null));
        // The header joins the ballot's first and last day into one text, the first day before the
        // hyphen.
        assertTrue(shown.toString(), shown.contains("2026.12.01-2026.12.31"));
    }

    @Test
    public void loggedInUserVotesOnceAndSeesTheResults() {
        View tab = newsTab("13800000002");
        // Logged in, a tap on the left option casts the vote at once.
        host.tap(tab.findViewById(R.id.img_left_star));
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        // After the vote, the results block replaces the option picker.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.layout_result).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.layout_select).getVisibility());
        // The percentages follow the counts: 13 of 22 is 59.1% and the other 9 of 22 is 40.9%,
        // shown as 59% and 41%.
        assertTrue(texts(tab.findViewById(R.id.layout_result)).containsAll(Arrays.asList("稳中有升（已投）", "59%", "41%")));
        ProgressBar bar = tab.findViewById(R.id.progress); // 13 of 22 votes
        assertEquals(22, bar.getMax());
        assertEquals(13, bar.getProgress());
        // The right option is clicked directly and the looper settled; the second vote is refused
        // with a toast.
        tab.findViewById(R.id.img_optionright).performClick();
        host.settle();
        assertEquals("您已经投过票啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newsSearchListsMatchingNews() {
        // The searchCircle link carries the keyword, so the search screen opens with the search
        // already run.
        Activity search = host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("king://searchCircle?keyword=试点")));
        assertTrue(search instanceof SearchActivity);
        ((ViewPager) search.findViewById(R.id.viewpager)).setCurrentItem(4, false);
        host.settle();
        for (Fragment f : ((AppCompatActivity) search).getSupportFragmentManager().getFragments()) {
            if (!(f instanceof EstateNewsSearchFragment)) continue;
            List<String> shown = texts(f.getView());
            // Only the title containing the keyword is listed; the other seeded title is left out.
            assertTrue(shown.toString(), shown.contains("城市更新试点扩容") && !shown.contains("多地优化预售资金监管"));
            return;
        }
        throw new AssertionError("no news page");
    }
}
