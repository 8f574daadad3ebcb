package com.prisarel.LandKing.community;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.prisarel.LandKing.AppHost;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.ui.activity.MainActivity;
import com.prisarel.LandKing.ui.activity.SearchActivity;
import com.prisarel.LandKing.ui.fragment.EstateCircleFragment;
import com.prisarel.LandKing.ui.fragment.EstateNewsFragment;
import com.prisarel.LandKing.view.LayoutSearchItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs H3 (商圈 search), L1, L2 (fast news tab and its vote). */
// A tall screen, so that whole lists are laid out and shown.
@Config(qualifiers = "w411dp-h2400dp")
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

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString().trim());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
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
        View left = pageView(main, EstateNewsFragment.class).findViewById(R.id.img_optionleft);
        left.performClick();
        host.settle();
        assertTrue(dialogTexts().contains("您还没有登录，是否前往登录？"));
    }
}
