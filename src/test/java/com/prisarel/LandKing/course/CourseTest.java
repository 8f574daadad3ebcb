package com.prisarel.LandKing.course;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.lzx.musiclibrary.manager.MusicManager;
import com.prisarel.LandKing.AppHost;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.dialog.ShareDialog;
import com.prisarel.LandKing.entity.RecordInfoEntity;
import com.prisarel.LandKing.ui.activity.AudioDetailActivity;
import com.prisarel.LandKing.ui.activity.CourseDetailActivity;
import com.prisarel.LandKing.ui.activity.GuideActivity;
import com.prisarel.LandKing.ui.activity.ImageBrowseActivity;
import com.prisarel.LandKing.ui.activity.ResourceDocumentActivity;
import com.prisarel.LandKing.ui.activity.ResourceListActivity;
import com.prisarel.LandKing.ui.fragment.BoughtFragment;
import com.prisarel.LandKing.ui.fragment.CourseListFragment;
import com.prisarel.LandKing.view.FloatWindowView;
import com.prisarel.glidemodel.base.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The courses tab, course detail, audio and video lessons, search, bought items, the mini player. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    private AppHost host;

    @Before
    public void setUp() {
        // Reset before the host is built, so this test's screens start on a reset player.
        MusicManager.get().reset();
        // Every media source reports a duration of 600_000 ms (10 minutes) and no preparation
        // delay; the 10:00 label and the mid-bar seek to about 300_000 ms rest on this.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        host = new AppHost(new File("stubs/server/seed.json"));
        // Course, audio, resource, FM list and playing state are static and would otherwise carry
        // the previous test's lesson into this one.
        AppState.setCourseType(null);
        AppState.setCurrentAudio(null);
        AppState.setCourseResource(null);
        AppState.setCourseInfo(null);
        AppState.setFmList(null);
        AppState.setPlaying(false);
    }

    @After
    public void tearDown() {
        host.shutdown();
        // Run after the host shuts down so nothing from this test's screens stays on the player
        // singleton.
        tearDownApp();
    }

    /**
     * Statics live on between tests while each test has a new Application: the player set up
     * once per process (AppState.forceUpdate) must be set up again for the next one.
     */
    public static void tearDownApp() {
        MusicManager.get().reset();
        // Listeners registered by this test's screens would otherwise still be called during the
        // next test's playback.
        MusicManager.get().clearPlayerEventListener();
        AppState.forceUpdate = false;
    }

    /**
     * Starts whichever screen the deep link leads to; tests reach the detail, player, search and
     * bought screens this way.
     */
    private Activity open(String url) {
        return host.start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private Activity main() {
        return main(host);
    }

    private void login(String phone) {
        login(host, phone);
    }

    private void clickRow(Activity activity, String text) {
        clickRow(host, activity, text);
    }

    /** The main screen, through the guide on a first run. */
    public static Activity main(AppHost host) {
        // The launch starts the splash screen, and follow returns the screen it starts next.
        host.launch();
        Activity next = host.follow();
        // On a first run that screen is the guide; a click on its pager leads on, and the screen
        // started after it is returned instead.
        if (next instanceof GuideActivity) {
            host.click(next, "mViewpager@4");
            next = host.follow();
        }
        return next;
    }

    /** A saved login, restored by a start of the app as the app restores it. */
    public static void login(AppHost host, String phone) {
        // Stored before the launch so the app's start reads it and restores the session.
        host.saveLogin(phone, "123456");
        host.launch();
        // Empties the queue of started activity intents, so a test's next follow only sees screens
        // the test itself starts.
        while (shadowOf(AppHost.app()).getNextStartedActivity() != null) {
            // the splash screen's next screen is not wanted here
        }
    }

    /** Taps the list row that shows text, scrolled into view in the list on screen that holds it. */
    public static void clickRow(AppHost host, Activity activity, String text) {
        // The search starts at the decor view, so rows in any shown list of the window are found.
        View view = shownRow(activity.getWindow().getDecorView(), text);
        // The failure message carries every text on the screen, to show what was there instead.
        if (view == null) throw new IllegalStateException("no row " + text + " in " + AppHost.texts(activity));
        // Scrolling first puts the row on screen so the tap lands on it.
        host.scrollTo(view);
        host.tap(view);
    }

    /** The innermost row showing text of a shown list (on the pages the pagers show, not on one swiped away). */
    public static View shownRow(View view, String text) {
        // Hidden subtrees are pruned, so a row in a list on a gone or invisible layout is never
        // returned.
        if (!view.isShown()) return null;
        // Inside a list, AppHost.listRow looks for the row showing the text.
        View row = view instanceof RecyclerView ? AppHost.listRow(view, text) : null;
        if (row != null) {
            // A row that itself holds a list is searched again, so the innermost match wins; with
            // no inner match, the outer row is returned.
            View inner = row instanceof ViewGroup ? shownRow(row, text) : null;
            return inner != null ? inner : row;
        }
        // The loop runs only over plain view groups: a list was already searched above, and a leaf
        // has no children.
        for (int i = 0; !(view instanceof RecyclerView) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            // In a pager, only the page whose left edge equals the pager's scroll offset is on
            // screen; the other pages are skipped.
            View found = view instanceof ViewPager && child.getLeft() != view.getScrollX() ? null : shownRow(child, text);
            if (found != null) return found;
        }
        return null;
    }

    public static int restore(int biz, int id) {
        // Blocks on the API call for the saved progress record of that biz and id pair.
        RecordInfoEntity.DataBean record = ApiClient.getInstance().getService().restoreProgress(biz, id).blockingFirst().getData();
        // No record counts as 0, so checks like > 0 fail plainly when nothing was saved.
        return record == null ? 0 : record.getProgress();
    }

    @Test
    public void coursesTabShowsHomeFmAndCategoryTabs() {
        Activity main = main();
        List<String> texts = AppHost.texts(main);
        assertTrue(texts.contains("今日FM：接待的第一句话"));
        assertTrue(texts.contains("最近更新章节（8讲）"));
        assertTrue(texts.contains("公告:本周六直播：商业综合体运营"));
        assertTrue(texts.contains("案场营销十二式"));
        // a course row's subtitle and member discount (¥69 of ¥99)
        View course = shownRow(main.getWindow().getDecorView(), "从拿地到交付的二十个关键节点");
        // 69 of 99 is 0.697, which the row shows rounded as 7.0 折.
        assertTrue(texts.toString(), course != null && AppHost.texts(course).contains("会员 7.0 折"));
        // the category tab 营销策划 lists its courses, also those outside the recommendations
        host.click(main, "view_pager@3");
        // shownRow skips pages swiped away, so the row is found only if the 营销策划 page is the one
        // on screen.
        assertTrue(AppHost.texts(main).toString(), shownRow(main.getWindow().getDecorView(), "渠道拓客实战") != null);
    }

    @Test
    public void dailyFmPlaysSkipsToTheNextAndStopsAtTheEnd() {
        Activity main = main();
        // The play tap starts the day's first FM track.
        host.click(main, "img_play");
        assertTrue(MusicManager.isPlaying());
        assertEquals("https://media.sample-app.example/fm1.mp3", MusicManager.get().getCurrPlayingMusic().getSongUrl());
        host.click(main, "img_next");
        assertEquals("https://media.sample-app.example/fm2.mp3", MusicManager.get().getCurrPlayingMusic().getSongUrl());
        assertTrue(AppHost.texts(main).contains("今日FM：测算要点"));
        // A second next on the last track keeps it and only shows a toast.
        host.click(main, "img_next");
        assertEquals("后面没有了哦~", ShadowToast.getTextOfLatestToast());
        // tv_detail leads to a course detail screen, here that of 住宅项目开发全流程.
        host.click(main, "tv_detail");
        Activity detail = host.follow();
        assertTrue(detail instanceof CourseDetailActivity);
        assertTrue(AppHost.texts(detail).contains("住宅项目开发全流程"));
    }

    @Test
    public void courseDetailShowsPriceAndSubscribeNeedsLogin() {
        Activity detail = open("king://courseDetail?id=101");
        List<String> texts = AppHost.texts(detail);
        assertTrue(texts.contains("住宅项目开发全流程"));
        assertTrue(texts.contains("¥99"));
        assertTrue(texts.contains("VIP独享：¥69"));
        // Logged out, the subscribe tap only shows a dialog.
        host.tap(detail.findViewById(R.id.layout_subscribe));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // login starts the app again, so the detail screen is opened anew to show the logged-in
        // state.
        login("13800000002");
        detail = open("king://courseDetail?id=101");
        host.tap(detail.findViewById(R.id.layout_subscribe));
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.texts(detail).contains("已订阅"));
    }

    /** The course's section list turns to 倒序 and back; only the trial section is labelled 试听. */
    @Test
    public void sectionListSortsBothWays() {
        Activity detail = open("king://courseDetail?id=101");
        ((ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        host.settle();
        View list = null;
        for (Fragment f : ((AppCompatActivity) detail).getSupportFragmentManager().getFragments()) {
            // If several list fragments exist, the last one found is used.
            if (f instanceof CourseListFragment) list = f.getView();
        }
        // First tap: descending order, with 第三讲 above 第一讲.
        host.tap(list.findViewById(R.id.layout_sort));
        List<String> rows = AppHost.rows(list);
        assertTrue(AppHost.texts(detail).contains("倒序"));
        assertTrue(rows.toString(), rows.indexOf("第三讲 施工与交付") < rows.indexOf("第一讲 拿地前的测算"));
        // A second tap turns the list back to ascending.
        host.tap(list.findViewById(R.id.layout_sort));
        rows = AppHost.rows(list);
        assertTrue(rows.toString(), rows.indexOf("第一讲 拿地前的测算") < rows.indexOf("第三讲 施工与交付"));
        // the trial's label and its 试听 tag, nothing on the paid sections
        assertEquals(rows.toString(), 2, java.util.Collections.frequency(rows, "试听"));
    }

    @Test
    public void trialLessonPlaysSavesProgressAndPaidLessonsNeedBuying() {
        login("13800000003");
        Activity detail = open("king://courseDetail?id=101");
        // tv_free plays the course's trial section in the audio player.
        host.click(detail, "tv_free");
        Activity player = host.follow();
        assertTrue(player instanceof AudioDetailActivity);
        assertTrue(MusicManager.isPlaying());
        assertEquals("https://media.sample-app.example/1011.mp3", MusicManager.get().getCurrPlayingMusic().getSongUrl());
        assertTrue(AppHost.texts(player).contains("第一讲 拿地前的测算"));
        // the last section played is recorded for the course
        assertEquals(1011, restore(100101, 101));

        // On the first section, previous stays put and only shows a toast.
        host.tap(player.findViewById(R.id.img_previous));
        assertEquals("已经是第一节了哦~", ShadowToast.getTextOfLatestToast());
        // img_start toggles between pause and play.
        host.click(player, "img_start");
        assertTrue(MusicManager.isPaused());
        host.click(player, "img_start");
        assertTrue(MusicManager.isPlaying());
        // 15 seconds on, then back
        host.tap(player.findViewById(R.id.img_advance));
        // Progress is in milliseconds, so 15 seconds is 15_000.
        assertTrue(MusicManager.get().getProgress() >= 15_000);
        host.tap(player.findViewById(R.id.img_recoil));
        assertTrue(MusicManager.get().getProgress() < 15_000);
        // The next section is paid, so playing it is refused with a toast.
        host.click(player, "img_next");
        assertEquals("请购买过后再进行收听", ShadowToast.getTextOfLatestToast());
        // the seconds listened were saved on the way (ProgressService)
        assertTrue(restore(100101, 1011) > 0);
    }

    @Test
    public void playerOpensTheSectionListAndTheSectionText() {
        Activity detail = open("king://courseDetail?id=101");
        host.click(detail, "tv_free");
        Activity player = host.follow();
        // layout_comm opens the section's text on a document screen.
        host.click(player, "layout_comm");
        Activity doc = host.follow();
        assertTrue(doc instanceof ResourceDocumentActivity);
        assertTrue(AppHost.texts(doc).contains("测算的三张表"));

        // layout_list on the same player opens the list of the course's sections.
        host.click(player, "layout_list");
        Activity list = host.follow();
        assertTrue(list instanceof ResourceListActivity);
        assertTrue(AppHost.texts(list).contains("第二讲 规划报建"));
        // the sort toggle (正序 until tapped) lists the sections the other way round
        host.tap((View) list.findViewById(R.id.tv_sort).getParent());
        List<String> rows = AppHost.rows(list.getWindow().getDecorView());
        assertTrue(AppHost.texts(list).contains("倒序"));
        assertTrue(rows.toString(), rows.indexOf("第三讲 施工与交付") < rows.indexOf("第一讲 拿地前的测算"));
    }

    /** On the phone screen the player's 分享 (under the slides) opens the share sheet, and a touch on its seek bar seeks there. */
    @Test
    public void playerSharesTheLessonAndSeeksWhereItsBarIsTouched() {
        Activity detail = open("king://courseDetail?id=101");
        host.click(detail, "tv_free");
        Activity player = host.follow();
        // The share area lies below the visible part of the screen, so it is scrolled to before
        // the tap.
        View share = player.findViewById(R.id.layout_word);
        host.scrollTo(share);
        host.tap(share);
        // ShareDialog is added under its class name as its tag; being added means the sheet
        // opened.
        assertTrue(((AppCompatActivity) player).getSupportFragmentManager().findFragmentByTag(ShareDialog.class.getName()).isAdded());

        SeekBar bar = player.findViewById(R.id.seek_progress);
        host.scrollTo(bar);
        // Window coordinates of the bar, the space in which the decor view's touch events are
        // given.
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // a finger on the middle of the bar, as the window hands it on
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down then up at the bar's centre, sent through the decor view so the touch is routed
            // as a real one would be.
            player.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + bar.getWidth() / 2f, at[1] + bar.getHeight() / 2f, 0));
        }
        host.settle();
        // The centre of a 600_000 ms track is 300_000 ms; the check accepts anything within 30_000
        // ms, 5% of the track.
        assertTrue(String.valueOf(MusicManager.get().getProgress()), Math.abs(MusicManager.get().getProgress() - 300_000) < 30_000);
    }

    /** 倒序 tapped while the list's next page loads: that page of the old order, answering last, is left out. */
    @Test
    public void sectionListSortedWhileItsNextPageLoadsShowsTheNewOrder() {
        Activity detail = open("king://courseDetail?id=101");
        host.click(detail, "tv_free");
        host.click(host.follow(), "layout_list");
        Activity list = host.follow();
        // The answer to the ascending request for pageNum 1 is held back until after the requests
        // that follow it.
        host.server.answerLate((path, fields) -> path.equals("api/course/sections")
                && "1".equals(fields.get("pageNum")) && "true".equals(fields.get("isAsc")));
        // swiped to the end, where the footer asks for the next page, and back to the top
        assertTrue(AppHost.rows(list.getWindow().getDecorView()).contains("正在加载…"));
        AppHost.listRow(list.getWindow().getDecorView(), "第一讲 拿地前的测算");
        host.tap((View) list.findViewById(R.id.tv_sort).getParent());
        List<String> rows = AppHost.rows(list.getWindow().getDecorView());
        // Sorting must win: 第一讲 is still listed and comes after 第三讲, so the late ascending page
        // was not appended.
        assertTrue(rows.toString(), rows.contains("第一讲 拿地前的测算") && rows.indexOf("第三讲 施工与交付") < rows.indexOf("第一讲 拿地前的测算"));
    }

    @Test
    public void courseVideoShowsTheSectionStripAndGatesPaidSections() {
        Activity video = open("king://courseVideo?id=102&position=0&async=true");
        List<String> texts = AppHost.texts(video);
        assertTrue(texts.contains("报建审批实务"));
        assertTrue(texts.contains("试看"));
        // the second section of the strip is not a trial
        RecyclerView strip = video.findViewById(video.getResources().getIdentifier("recycler_view", "id", video.getPackageName()));
        // Scrolling first makes the holder for position 1 exist before its item is clicked.
        strip.scrollToPosition(1);
        host.settle();
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        host.settle();
        assertEquals("请购买后使用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchShowsHotTagsThenCoursesAndQuestionSets() {
        Activity search = open("king://searchCourse");
        assertTrue(AppHost.texts(search).contains("城市更新"));
        // A hot tag tap runs a search for that word.
        clickRow(search, "营销");
        List<String> texts = AppHost.texts(search);
        assertTrue(texts.contains("案场营销十二式"));
        assertFalse(texts.contains("住宅项目开发全流程"));
        // The results take the hot words' place.
        assertFalse(texts.contains("城市更新"));
        // The 测试题 tab shows question sets matching the same word.
        host.tap(AppHost.byText(search.getWindow().getDecorView(), "测试题"));
        assertTrue(AppHost.texts(search).contains("营销基础题库"));
        // a new search on the question sets tab: the courses tab loads it when chosen again
        com.prisarel.LandKing.view.LayoutSearchItem box = search.findViewById(R.id.layout_search);
        box.setText("报建");
        host.tap(box.getTvSearch());
        // Back on 课程, the list must show the 报建 results, not the earlier 营销 ones.
        host.tap(AppHost.byText(search.getWindow().getDecorView(), "课程"));
        texts = AppHost.texts(search);
        assertTrue(texts.toString(), texts.contains("报建审批实务") && !texts.contains("案场营销十二式"));
    }

    /** On 测试题 the tab's own first load, without the words, answers after the search for them. */
    @Test
    public void questionSetsTabShowsOnlyTheMatchesWhicheverAnswerComesLast() {
        Activity search = open("king://searchCourse");
        clickRow(search, "营销");
        // The tab's own load, the request with no searchKey field, is answered only after the
        // search's answer.
        host.server.answerLate((path, fields) -> path.equals("api/ques/search") && !fields.containsKey("searchKey"));
        host.tap(AppHost.byText(search.getWindow().getDecorView(), "测试题"));
        List<String> texts = AppHost.texts(search);
        // The later, unfiltered answer must not replace the filtered list.
        assertTrue(texts.toString(), texts.contains("营销基础题库") && !texts.contains("开发报建100题"));
    }

    @Test
    public void boughtTabListsPaidCourses() {
        login("13800000002");
        // Each order is created through the API and marked paid on the stub server by its prepay
        // id; the second argument is 1 for the course and 2 for the question sets in these calls.
        host.server.markOrderPaid(ApiClient.getInstance().getService().createOrder("101", "1", "3", "2").blockingFirst().getData().getPrepayid());
        host.server.markOrderPaid(ApiClient.getInstance().getService().createOrder("201", "2", "3", "2").blockingFirst().getData().getPrepayid());
        Activity main = main();
        List<String> texts = AppHost.texts(main);
        assertTrue(texts.contains("已订"));
        assertTrue(texts.contains("课程"));
        // A row opens its course, the 测试题 group's 更多 the list of bought question sets.
        while (shadowOf(AppHost.app()).getNextStartedActivity() != null) ;
        View bought = null;
        // The bought page is a child fragment of one of the main tabs, so the children of each tab
        // are searched.
        for (Fragment tab : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (!(page instanceof BoughtFragment)) continue;
                // the 已订 page, swiped to
                ((ViewPager) tab.getView().findViewById(R.id.view_pager)).setCurrentItem(0, false);
                host.settle();
                bought = page.getView();
            }
        }
        // The title text's parent is the row's clickable layout.
        View row = (View) AppHost.byText(bought, "住宅项目开发全流程").getParent();
        assertEquals(R.id.layout_content, row.getId());
        host.tap(row);
        assertTrue(host.follow() instanceof CourseDetailActivity);
        // scrolled to the question set
        ((RecyclerView) row.getParent().getParent()).scrollToPosition(1);
        host.settle();
        // tv_more is looked up inside the header of the 测试题 group.
        View more = ((View) AppHost.byText(bought, "测试题").getParent()).findViewById(R.id.tv_more);
        host.scrollTo(more);
        host.tap(more);
        assertTrue(AppHost.texts(host.follow()).contains("已购测试题"));
    }

    /** The whole list comes in one answer: the end of the list asks for no copy of it. */
    @Test
    public void boughtQuestionSetsShowOnceEach() {
        login("13800000002");
        host.server.markOrderPaid(ApiClient.getInstance().getService().createOrder("201", "2", "3", "2").blockingFirst().getData().getPrepayid());
        host.server.markOrderPaid(ApiClient.getInstance().getService().createOrder("202", "2", "3", "2").blockingFirst().getData().getPrepayid());
        // The boughtBd link opens the list of bought question sets.
        List<String> rows = AppHost.rows(open("king://boughtBd").getWindow().getDecorView());
        assertEquals(rows.toString(), 1, java.util.Collections.frequency(rows, "开发报建100题"));
        assertEquals(rows.toString(), 1, java.util.Collections.frequency(rows, "营销基础题库"));
    }

    @Test
    public void courseVideoPlaysReportsTheSecondsWatchedAndGoesOnAtTheEnd() {
        login("13800000003");
        Activity video = open("king://courseVideo?id=102&position=0&async=true");
        // off Wi-Fi the player asks before it plays
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        // The seek bar is found by resource name.
        SeekBar bar = video.findViewById(video.getResources().getIdentifier("progress", "id", video.getPackageName()));
        int progress = bar.getProgress();
        // Moving the main looper on by 60 seconds moves playback on in the media shadow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(bar.getProgress() > progress);
        // 10:00 is the 600_000 ms duration set in setUp.
        assertTrue(AppHost.texts(video).contains("10:00"));
        host.click(video, "start"); // a pause reports the seconds watched
        // At least the 60 seconds just played must be saved.
        assertTrue(restore(100102, 1021) >= 60);

        host.click(video, "start");
        // Ten more minutes runs past the end of the track.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        host.settle();
        // at its end the section's whole length is reported and the next, paid section refused
        assertEquals(300, restore(100102, 1021));
        assertEquals("请购买后使用", ShadowToast.getTextOfLatestToast());
        // full screen turns the player to landscape
        host.tap(video.findViewById(R.id.fullscreen));
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
    }

    @Test
    public void miniPlayerFollowsThePlayingCourseOnOtherScreens() {
        login("13800000003");
        Activity detail = open("king://courseDetail?id=101");
        host.click(detail, "tv_free");
        host.follow();
        // A second course's detail screen, opened while the first lesson plays.
        Activity other = open("king://courseDetail?id=102");
        View mini = floatWindow(other);
        // The mini player's play button toggles: the first click pauses, the second plays.
        mini.findViewById(R.id.img_play).performClick();
        host.settle();
        assertTrue(MusicManager.isPaused());
        mini.findViewById(R.id.img_play).performClick();
        host.settle();
        assertTrue(MusicManager.isPlaying());
        // Tapping the cover opens the audio player of the lesson that is playing.
        mini.findViewById(R.id.img_cover).performClick();
        host.settle();
        Activity player = host.follow();
        assertTrue(player instanceof AudioDetailActivity);
        assertTrue(AppHost.texts(player).contains("第一讲 拿地前的测算"));
    }

    @Test
    public void lessonSlidesOpenInTheImageViewer() {
        login("13800000003");
        Activity detail = open("king://courseDetail?id=101");
        host.click(detail, "tv_free");
        Activity player = host.follow();
        View slide = player.findViewById(R.id.banner);
        while (!slide.hasOnClickListeners()) slide = ((ViewGroup) slide).getChildAt(((ViewGroup) slide).getChildCount() - 1);
        slide.performClick();
        host.settle();
        Activity viewer = host.follow();
        assertTrue(viewer instanceof ImageBrowseActivity);
        // The viewer's first text is its title, which starts with 课程PPT.
        assertTrue(AppHost.texts(viewer).get(0).startsWith("课程PPT"));
    }

    private static FloatWindowView floatWindow(Activity activity) {
        // The mini player is looked for among the direct children of the content view; if it is
        // missing, the failure names the screen.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof FloatWindowView) return (FloatWindowView) content.getChildAt(i);
        }
        throw new IllegalStateException("no mini player on " + activity);
    }
}
