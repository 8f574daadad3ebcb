/*
 * Drives the short-video feed, video detail, the user's own video centre and case videos against
 * the seeded stub server, checking each action both on screen and through server counts read
 * before and after. There are two kinds of clicks. tap and click call performClick and settle,
 * while press and tapId scroll the view into place and send a touch through the host, so a view a
 * finger can't reach fails there. dialog and find search the fragment tree, with nested fragments,
 * for an added DialogFragment of a given type. login relaunches with a saved login and opens the
 * main screen, and feedAs then opens the feed at video 1101.
 */
package com.prisarel.LandKing.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.prisarel.LandKing.AppHost;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.course.CourseTest;
import com.prisarel.LandKing.dialog.AddressSelectDiaolog;
import com.prisarel.LandKing.dialog.CommentDialogFragment;
import com.prisarel.LandKing.dialog.CommentSheetDialogFragment;
import com.prisarel.LandKing.dialog.ComplaintDialogFragment;
import com.prisarel.LandKing.dialog.ShareDialog;
import com.prisarel.LandKing.entity.CityInterpretateEntity;
import com.prisarel.LandKing.entity.ShortVideoEntity;
import com.prisarel.LandKing.ui.activity.ComeCityDetailActivity;
import com.prisarel.LandKing.ui.activity.PublishVideoActivity;
import com.prisarel.LandKing.ui.activity.ShortVideoActivity;
import com.prisarel.LandKing.ui.activity.ShortVideoViewActivity;
import com.prisarel.LandKing.view.SampleCoverVideo;
import com.prisarel.glidemodel.base.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.List;

import static com.prisarel.LandKing.AppHost.byId;
import static com.prisarel.LandKing.AppHost.byText;
import static com.prisarel.LandKing.AppHost.listRow;
import static com.prisarel.LandKing.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Short video and case videos, with sharing and reporting as reached from the video feed. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /**
     * Built fresh per test and shut down after, so server state such as counts and comments starts
     * from the seed each time.
     */
    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost(new File("stubs/server/seed.json"));
    }

    @After
    public void tearDown() {
        // 不再提醒 on the player's mobile-data prompt lasts as long as the process, which ends here
        AppState.setAutoPlayEnabled(true);
        host.shutdown();
    }

    private Activity open(String uri) {
        // setPackage limits resolution to this app's own activities, so the route can only open
        // one of its screens.
        return host.start(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage("com.prisarel.LandKing"));
    }

    private ShortVideoEntity.RowsBean video(int id) {
        // Reads the video as the server now holds it; tests compare its counts before and after an
        // action.
        return ApiClient.getInstance().getService().getShortVideo(String.valueOf(id)).blockingFirst().getData();
    }

    /** Taps the shown text: the nearest clickable view holding it. */
    void tap(View root, String text) {
        View v = byText(root, text);
        assertNotNull("no text " + text + " in " + texts(root), v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        // performClick skips hit-testing, so this works even for views scrolled out of sight or
        // covered.
        v.performClick();
        host.settle();
    }

    /** A user's tap on the shown text: the nearest clickable view holding it, which a finger must be able to hit. */
    void press(View root, String text) {
        View v = byText(root, text);
        assertNotNull("no text " + text + " in " + texts(root), v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        // Unlike tap, the view is scrolled into place and touched, so a covered or unreachable
        // view makes the test fail.
        host.scrollTo(v);
        host.tap(v);
    }

    /** The shown row that holds that text and the view of that id name. */
    static View rowWith(View v, String text, String idName) {
        // A view that is not VISIBLE is skipped along with all of its children, so hidden copies
        // of a text never match.
        if (v.getVisibility() != View.VISIBLE) return null;
        // Matches the whole text after trimming its ends, not a substring.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            // Walks up from the matching text to the first ancestor that contains a view of
            // idName; that ancestor counts as the row.
            for (View row = v; row != null; row = row.getParent() instanceof View ? (View) row.getParent() : null) {
                if (byId(row, idName) != null) return row;
            }
        }
        // Depth-first, in child order; the first row found wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = rowWith(((ViewGroup) v).getChildAt(i), text, idName);
            if (found != null) return found;
        }
        return null;
    }

    /** A user's tap on the view of that id name. */
    void tapId(View root, String idName) {
        // The view is looked up again for the tap, so both calls act on the same view as long as
        // the tree doesn't change between them.
        host.scrollTo(byId(root, idName));
        host.tap(byId(root, idName));
    }

    void click(View root, String idName) {
        // No scrolling or hit-testing: the view is clicked even where a finger couldn't reach it.
        byId(root, idName).performClick();
        host.settle();
    }

    /** The shown dialog fragment of that type, in the activity or any of its fragments. */
    static <T extends DialogFragment> T dialog(Activity a, Class<T> type) {
        T found = find(((FragmentActivity) a).getSupportFragmentManager(), type);
        // Fails with the dialog type's name when nothing matches, instead of returning null.
        assertNotNull("no dialog " + type.getSimpleName(), found);
        return found;
    }

    @SuppressWarnings("unchecked")
    private static <T extends DialogFragment> T find(FragmentManager fm, Class<T> type) {
        // Depth-first through each added fragment and then its child fragments; fragments that are
        // not added are skipped with everything under them.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return (T) f;
            if (f.isAdded()) {
                T inner = find(f.getChildFragmentManager(), type);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    static View window(DialogFragment f) {
        // The dialog fragment's content view, used as the root for text and id searches inside the
        // dialog.
        return f.getView();
    }

    static String toast() {
        // Only the latest toast is read, so an action that shows no toast leaves an earlier test
        // step's toast in place.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in as the app does on its next start (SplashActivity restores the saved login). */
    private void login(String phone) {
        AppState.setUserInfo(null); // no earlier test's user: the main screen fetches this one's
        host.saveLogin(phone, "123456");
        // The launch restores the saved login, and the deep link below opens the main screen as
        // that user.
        host.launch();
        open("king://chargeCenter");
    }

    private Activity feedAs(String phone) {
        // A null phone keeps whatever login state the test set up, for example a token cleared
        // beforehand.
        if (phone != null) login(phone);
        return open("king://shortVideo?position=0&id=1101");
    }

    @Test
    public void feedShowsVideosAndLikesAndFollowsTheAuthor() {
        Activity feed = feedAs("13800000003");
        assertTrue(feed instanceof ShortVideoActivity);
        List<String> shown = AppHost.texts(feed);
        assertTrue(shown.toString(), shown.contains("工地开放日") && shown.contains("林一木"));

        int likes = video(1101).getLikeCount();
        tapId(feed.getWindow().getDecorView(), "layout_like");
        // Exactly one like is added on the server, and the icon switches to the ic_like2 resource.
        assertEquals(likes + 1, video(1101).getLikeCount());
        assertEquals(com.prisarel.LandKing.R.mipmap.ic_like2, shadowOf(((android.widget.ImageView) byId(feed.getWindow().getDecorView(), "img_like")).getDrawable()).getCreatedFromResId());

        tapId(feed.getWindow().getDecorView(), "tv_follow");
        assertEquals("关注成功", toast());
        // Once the author is followed, the follow button is hidden.
        assertEquals(View.GONE, byId(feed.getWindow().getDecorView(), "tv_follow").getVisibility());
    }

    /** 推荐 swiped on to its third video, then 关注 and 推荐 again: the feed shows its first video, the one that plays. */
    @Test
    public void backOnRecommendedTheFeedShowsTheVideoThatPlays() {
        Activity feed = feedAs("13800000003");
        View root = feed.getWindow().getDecorView();
        // off Wi-Fi the player asks first
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        host.settle();
        ((com.jude.easyrecyclerview.EasyRecyclerView) byId(root, "recycler_view")).getRecyclerView().smoothScrollToPosition(2);
        host.settle();
        // Switching to the other tab and back must bring the feed back to its first video.
        host.tap(byId(root, "rb_two"));
        host.tap(byId(root, "rb_one"));
        View row = rowWith(root, "工地开放日", "videoplayer");
        assertNotNull(texts(root).toString(), row);
        // the play button shows over the video only while it doesn't play
        assertEquals(View.INVISIBLE, ((com.prisarel.LandKing.view.ShortCoverVideo) byId(row, "videoplayer")).getStartButton().getVisibility());
    }

    @Test
    public void feedActionsAndTheFollowTabAskForLoginWhenLoggedOut() {
        // Clearing the token logs the user out; feedAs(null) then opens the feed without logging
        // in.
        AppState.setToken(null);
        Activity feed = feedAs(null);
        assertTrue(AppHost.texts(feed).contains("工地开放日"));
        int likes = video(1101).getLikeCount();
        click(feed.getWindow().getDecorView(), "layout_like");
        // A like while logged out shows a dialog, and the server's like count stays the same.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(likes, video(1101).getLikeCount());

        ShadowDialog.getLatestDialog().dismiss();
        click(feed.getWindow().getDecorView(), "rb_two");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // rb_one stays checked: while logged out, the switch to the follow tab is refused.
        assertTrue(((android.widget.RadioButton) byId(feed.getWindow().getDecorView(), "rb_one")).isChecked());
    }

    @Test
    public void sharingAVideoCountsTheShareAndForwardingOwnVideoIsRefused() {
        Activity feed = feedAs("13800000001");
        int shares = video(1101).getTransferCount();
        press(feed.getWindow().getDecorView(), "分享");
        press(window(dialog(feed, ShareDialog.class)), "微信");
        // the app sends a transfer and a share report: counted once
        assertEquals(shares + 1, video(1101).getTransferCount());

        // 1101 is user 1's own video
        press(feed.getWindow().getDecorView(), "分享");
        // Video 1101 belongs to the logged-in user 1, so forwarding is refused with a toast and no
        // screen opens.
        press(window(dialog(feed, ShareDialog.class)), "转发");
        assertEquals("不能站内转发自己的视频", toast());
    }

    @Test
    public void forwardingAnotherUsersVideoNeedsADescription() {
        Activity feed = feedAs("13800000002");
        press(feed.getWindow().getDecorView(), "分享");
        press(window(dialog(feed, ShareDialog.class)), "转发");
        // As user 2, forwarding opens the publish screen in its forward mode.
        Activity publish = host.follow();
        assertTrue(publish instanceof PublishVideoActivity);
        assertTrue(AppHost.texts(publish).contains("转发视频"));

        int shares = video(1101).getTransferCount();
        click(publish.getWindow().getDecorView(), "btn_send");
        // An empty description is refused by toast; the count checked below is unchanged until the
        // text is entered.
        assertEquals("请输入对转发作品的描述", toast());
        ((EditText) byId(publish.getWindow().getDecorView(), "et_input")).setText("值得一看");
        click(publish.getWindow().getDecorView(), "btn_send");
        assertEquals("转发成功", toast());
        // A successful forward closes the publish screen and adds exactly one transfer.
        assertTrue(publish.isFinishing());
        assertEquals(shares + 1, video(1101).getTransferCount());
    }

    @Test
    public void reportingAVideoNeedsAReasonThenIsSent() {
        Activity feed = feedAs("13800000002");
        // The report icon is tapped directly, without scrolling, to open the complaint dialog.
        host.tap(byId(feed.getWindow().getDecorView(), "img_report"));
        ComplaintDialogFragment complaint = dialog(feed, ComplaintDialogFragment.class);
        assertTrue(texts(window(complaint)).contains("广告骚扰"));
        click(window(complaint), "tv_confirm");
        // Confirming with no reason chosen is refused; tapping the reason's text selects it before
        // the second confirm.
        assertEquals("请选择对应的投诉类型", toast());
        tap(window(complaint), "广告骚扰");
        click(window(complaint), "tv_confirm");
        assertEquals("投诉成功", toast());
    }

    @Test
    public void commentingOnAVideoNeedsText() {
        Activity feed = feedAs("13800000002");
        press(feed.getWindow().getDecorView(), "评论");
        // Read after the sheet opens and before the comment is written, so the +1 below counts
        // only this comment.
        int comments = video(1101).getCommentCount();
        CommentSheetDialogFragment sheet = dialog(feed, CommentSheetDialogFragment.class);
        press(window(sheet), "写评论");
        CommentDialogFragment input = dialog(feed, CommentDialogFragment.class);
        tapId(window(input), "img_send");
        // Sending with an empty input is refused by toast.
        assertEquals("请输入评论", toast());
        ((EditText) byId(window(input), "et_input")).setText("拍得真清楚");
        tapId(window(input), "img_send");
        assertEquals("评论成功", toast());
        assertEquals(comments + 1, video(1101).getCommentCount());
        // The new comment appears in the still-open sheet's rows, not only in the server's count.
        assertTrue(AppHost.rows(window(sheet)).contains("拍得真清楚"));
    }

    @Test
    public void aCommentInTheSheetIsLiked() {
        Activity feed = feedAs("13800000002");
        press(feed.getWindow().getDecorView(), "评论");
        View sheet = window(dialog(feed, CommentSheetDialogFragment.class));
        View row = listRow(sheet, "拍得清楚！");
        assertEquals("1", ((TextView) byId(row, "tv_like_count")).getText().toString());
        tapId(row, "layout_like");
        // The row's count goes from 1 to 2 on screen, and the server stores 2 for that comment.
        assertEquals("2", ((TextView) byId(row, "tv_like_count")).getText().toString());
        assertEquals(2, commentLikes(5, 1101, "拍得清楚！"));
    }

    /** The likes of that comment as the server stores them. */
    private static int commentLikes(int biz, int res, String content) {
        for (com.prisarel.LandKing.entity.ArticleCommentEntity c : ApiClient.getInstance().getService()
                .listNewComments(res, 0, biz, 0).blockingFirst().getData()) {
            if (content.equals(c.getContent())) return c.getLikeNum();
        }
        // No comment with that content fails the test, rather than returning a count.
        throw new AssertionError("no comment " + content);
    }

    @Test
    public void aVideoPickedFromTheGalleryIsCompressedUploadedAndPublished() throws Exception {
        // Grants the storage, camera and audio permissions, so the pick flow can go on to the
        // gallery.
        shadowOf(AppHost.app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        Activity feed = feedAs("13800000002");
        host.tap(byId(feed.getWindow().getDecorView(), "img_takephoto"));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "tv_select");
        Intent pick = shadowOf(feed).getNextStartedActivityForResult().intent;
        // Choosing tv_select must ask for content with GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File clip = new File(AppHost.app().getCacheDir(), "clip.mp4");
        try (RandomAccessFile f = new RandomAccessFile(clip, "rw")) {
            // 8 * 1024 * 1024 is 8,388,608 bytes; setLength makes a file of that size, with no
            // video content, in the cache directory.
            f.setLength(8 * 1024 * 1024); // over the 7 MB limit: compressed first
        }
        // Hands the picked file back as the gallery would, as a file URI in the result intent.
        shadowOf(feed).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        Activity publish = host.follow();
        assertTrue(AppHost.texts(publish).contains("发布作品"));

        click(publish.getWindow().getDecorView(), "btn_send");
        // Publishing with no description is refused by toast.
        assertEquals("请输入对作品的描述", toast());
        ((EditText) byId(publish.getWindow().getDecorView(), "et_input")).setText("新盘开盘");
        click(publish.getWindow().getDecorView(), "btn_send");
        assertEquals("作品发布成功", toast());
        List<ShortVideoEntity.RowsBean> rows = ApiClient.getInstance().getService()
                .listVideoFlow(0, "新盘开盘", "").blockingFirst().getData().getRows();
        // A server search for the description finds exactly one video, the one just published.
        assertEquals(1, rows.size());
    }

    @Test
    public void ownVideoCentreListsWorksAndDeletesOne() {
        login("13800000002");
        // Opens user 2's own centre; the "作品 1" label shows one video.
        Activity centre = open("king://shortVideoPersonalCenter?status=1&userId=2&position=0");
        List<String> shown = AppHost.texts(centre);
        assertTrue(shown.toString(), shown.contains("作品 1"));
        host.tap(byId(centre.getWindow().getDecorView(), "img_delete"));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
        assertEquals("删除成功", toast());
        // After the delete is confirmed with "是", a search for that video's title returns no rows.
        assertTrue(ApiClient.getInstance().getService().listVideoFlow(0, "样板间讲解", "").blockingFirst().getData().getRows().isEmpty());
    }

    @Test
    public void ownLikesTabUnlikesAVideoAfterSayingSo() {
        login("13800000002");
        // Likes 1101 as user 2 through the API, so the likes tab has one entry, shown as "喜欢 1".
        ApiClient.getInstance().getService().toggleLikeSimple(false, 5, 1101).blockingFirst();
        int likes = video(1101).getLikeCount();
        Activity centre = open("king://shortVideoPersonalCenter?status=1&userId=2&position=0");
        press(centre.getWindow().getDecorView(), "喜欢 1");
        // Runs a drawn frame, so the pager's scroll to the likes page takes effect.
        AppHost.frame(centre.getWindow().getDecorView());
        // the 喜欢 page, the one the pager shows
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) byId(centre.getWindow().getDecorView(), "viewpager");
        View liked = null;
        // The page being shown is the child whose left edge equals the pager's scroll offset; for
        // example, with a pager width W the second page sits at left W, and scrollX is W once it
        // is shown.
        for (int i = 0; i < pager.getChildCount(); i++) if (pager.getChildAt(i).getLeft() == pager.getScrollX()) liked = pager.getChildAt(i);
        host.tap(byId(liked, "img_delete"));
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(confirm).toString(), texts(confirm).contains("确定要取消喜欢该作品吗？"));
        press(confirm, "是");
        assertEquals("取消成功", toast());
        // Confirming drops the video's server like count by exactly one.
        assertEquals(likes - 1, video(1101).getLikeCount());
    }

    @Test
    public void videoDetailOpensFromItsRouteAndLikesCommentsAndShares() {
        login("13800000003");
        // The shortVideoDetail route opens video 1102 directly, without the feed.
        Activity detail = open("king://shortVideoDetail?id=1102");
        View root = detail.getWindow().getDecorView();
        assertTrue(AppHost.texts(detail).contains("样板间讲解"));
        int likes = video(1102).getLikeCount();
        tapId(root, "layout_like");
        assertEquals(likes + 1, video(1102).getLikeCount());

        press(root, "写评论");
        CommentDialogFragment input = dialog(detail, CommentDialogFragment.class);
        ((EditText) byId(window(input), "et_input")).setText("样板间很亮堂");
        tapId(window(input), "img_send");
        assertEquals("评论成功", toast());
        // After sending, the comment sheet is open on the detail screen and lists the new comment.
        assertTrue(AppHost.rows(window(dialog(detail, CommentSheetDialogFragment.class))).contains("样板间很亮堂"));

        int shares = video(1102).getTransferCount();
        press(root, "分享");
        press(window(dialog(detail, ShareDialog.class)), "微信");
        // A share to the first target adds exactly one transfer to 1102.
        assertEquals(shares + 1, video(1102).getTransferCount());
    }

    /** The main screen's 圈子 tab, then one of its sub-tabs. */
    private Activity circleTab(String tab) {
        Activity main = open("king://chargeCenter");
        // rb_three selects the main screen's circle tab; the sub-tab is then chosen by its label.
        click(main.getWindow().getDecorView(), "rb_three");
        tap(main.getWindow().getDecorView(), tab);
        // The frame and settle let the sub-tab's pager reach its page before any reading.
        AppHost.frame(main.getWindow().getDecorView());
        host.settle();
        return main;
    }

    /** The pagers scroll to their chosen page as the screen draws its frames. */
    @Test
    public void videoGridInTheCircleTabOpensTheFeed() {
        Activity main = circleTab("短视频");
        assertTrue(AppHost.texts(main).toString(), AppHost.texts(main).contains("样板间讲解"));
        tap(main.getWindow().getDecorView(), "样板间讲解");
        Activity feed = host.follow();
        assertTrue(feed instanceof ShortVideoActivity);
        // Tapping a grid item opens the feed, showing that video.
        assertTrue(AppHost.texts(feed).contains("样板间讲解"));
    }

    @Test
    public void caseVideoDetailTakesAComment() {
        login("13800000002");
        Activity detail = open("king://comeCityDetail?id=1201");
        assertTrue(AppHost.texts(detail).contains("这个改造案例不错。"));
        // The case video's comment count is read before writing, for the +1 check at the end.
        int comments = ApiClient.getInstance().getService().getCityInterpretation("1201").blockingFirst().getData().getCommentNum();
        press(detail.getWindow().getDecorView(), "写评论");
        CommentDialogFragment input = dialog(detail, CommentDialogFragment.class);
        ((EditText) byId(window(input), "et_input")).setText("改造思路清楚");
        tapId(window(input), "img_send");
        assertEquals("评论成功", toast());
        // swiped to the end of the comments, where the other (not top) comments are offered
        android.support.v7.widget.RecyclerView list = ((com.jude.easyrecyclerview.EasyRecyclerView) byId(detail.getWindow().getDecorView(), "recyclerView")).getRecyclerView();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.settle();
        // Trimming only cuts the ends, so the label must match with its inner tabs and the count
        // of 1.
        press(detail.getWindow().getDecorView(), "其他评论\t\t1");
        assertTrue(AppHost.rows(detail.getWindow().getDecorView()).contains("改造思路清楚"));
        // The new comment is listed on the page and counted once on the server.
        assertEquals(comments + 1, ApiClient.getInstance().getService().getCityInterpretation("1201").blockingFirst().getData().getCommentNum());
    }

    @Test
    public void aCaseVideoCommentOnTheCommentersTimelineIsLiked() throws Exception {
        // 周小舟 (user 2) comments on a case video
        String token = ApiClient.getInstance().getService().loginApp("13800000002", "123456", "", "1", "13800000002", "", "2")
                .blockingFirst().getData().getToken();
        // Posts the comment straight to the stub server with that token in the _token header, so
        // it is stored as user 2's comment on case video 1201, under the same biz and res that
        // commentLikes reads below.
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(host.server.baseUrl() + "api/comment/add").header("_token", token)
                .post(new okhttp3.FormBody.Builder().add("res", "1201").add("biz", "4").add("content", "改造思路清楚").add("isAnon", "false").build())
                .build()).execute().close();
        // The app then logs in as user 3, who likes the comment on user 2's timeline.
        login("13800000003");
        Activity page = open("king://userInfo?id=2&position=0");
        View root = page.getWindow().getDecorView();
        AppHost.frame(root);
        View row = listRow(root, "改造思路清楚");
        press(row, "给TA赞个");
        assertEquals("点赞成功", toast());
        assertTrue(texts(row).contains("已赞"));
        assertEquals(1, commentLikes(4, 1201, "改造思路清楚"));
    }

    @Test
    public void aPlayedVideoIsCountedOnceItIsFarEnough() {
        // The count is read before the feed opens, so neither opening the feed nor accepting the
        // prompt can be counted without failing.
        int played = video(1101).getPlayedNum();
        Activity feed = feedAs("13800000002");
        // off Wi-Fi the player asks first
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        host.settle();
        assertEquals(played, video(1101).getPlayedNum());
        // Moves the main looper's clock 15 seconds forward; after that, the server must count
        // exactly one play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        host.settle();
        assertEquals(played + 1, video(1101).getPlayedNum());
    }

    private CityInterpretateEntity caseVideo(int id) {
        // Reads the case video as the server now holds it, for before-and-after count checks.
        return ApiClient.getInstance().getService().getCityInterpretation(String.valueOf(id)).blockingFirst().getData();
    }

    @Test
    public void caseVideosListLikesSharesPlaysAndOpensOne() {
        login("13800000002");
        Activity main = circleTab("案例视频");
        View root = main.getWindow().getDecorView();
        // tc_city's parent is taken as the case-video page, so rows are read from that page only.
        View page = (View) byId(root, "tc_city").getParent();
        List<String> shown = AppHost.rows(page);
        assertTrue(shown.toString(), shown.contains("老厂房改造成创意园") && shown.contains("滨江新城宣传片"));
        listRow(page, "老厂房改造成创意园");
        // The row must hold both the title and layout_share, so the title's own text view isn't
        // taken for the row.
        View row = rowWith(root, "老厂房改造成创意园", "layout_share");
        int likes = caseVideo(1201).getLikeNum();
        tapId(row, "layout_like");
        assertEquals(likes + 1, caseVideo(1201).getLikeNum());
        // The row's like label shows the new server count.
        assertEquals(String.valueOf(likes + 1), ((TextView) byId(row, "tv_like")).getText().toString());
        int shares = caseVideo(1201).getShareNum();
        press(row, "分享");
        press(window(dialog(main, ShareDialog.class)), "微信");
        assertEquals(shares + 1, caseVideo(1201).getShareNum());
        row = rowWith(root, "老厂房改造成创意园", "layout_share"); // the row is drawn anew
        assertEquals(String.valueOf(shares + 1), ((TextView) byId(row, "tv_share")).getText().toString());

        SampleCoverVideo player = (SampleCoverVideo) byId(row, "videoplayer");
        // The start button is scrolled into place and touched, like a finger tap.
        host.scrollTo(player.getStartButton());
        host.tap(player.getStartButton());
        // off Wi-Fi the player asks first
        host.tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // Once the prompt is accepted, the player must be playing.
        assertTrue(player.isInPlayingState());

        press(row, "老厂房改造成创意园");
        // Tapping the title opens the case video's detail screen.
        Activity detail = host.follow();
        assertTrue(detail instanceof ComeCityDetailActivity);
        assertTrue(AppHost.texts(detail).contains("这个改造案例不错。"));
    }

    /** On a case video, a comment's avatar opens its writer's page. */
    @Test
    public void aCaseVideoCommentsAvatarOpensItsWritersPage() {
        login("13800000003");
        Activity detail = open("king://comeCityDetail?id=1201");
        View row = AppHost.listRow(detail.getWindow().getDecorView(), "这个改造案例不错。");
        // The avatar is touched directly; the screen it starts must show the comment writer's
        // name.
        host.tap(byId(row, "img_header"));
        Activity writer = host.follow();
        assertTrue(AppHost.texts(writer).toString(), AppHost.texts(writer).contains("周小舟"));
    }

    /** In a short video's comment sheet, a comment's avatar opens its writer's page. */
    @Test
    public void aShortVideoCommentsAvatarOpensItsWritersPage() {
        Activity feed = feedAs("13800000002");
        press(feed.getWindow().getDecorView(), "评论");
        View row = listRow(window(dialog(feed, CommentSheetDialogFragment.class)), "拍得清楚！");
        // The avatar in the sheet's comment row opens that writer's page.
        host.tap(byId(row, "img_header"));
        Activity writer = host.follow();
        assertTrue(AppHost.texts(writer).toString(), AppHost.texts(writer).contains("陈默"));
    }

    /**
     * The writer's own video, opened from the first feed's comment sheet, gets a sheet of its own
     * comments, and a comment written there goes to that video alone; back on the first feed, its
     * sheet still holds the first video's.
     */
    @Test
    public void aWritersVideoOpenedFromACommentSheetShowsItsOwnComments() {
        // Logs in as user 4 to add both comments through the API, so that user is the writer whose
        // videos are opened; the feed is then opened as user 2.
        CourseTest.login(host, "13800000004");
        ApiClient.getInstance().getService().addComment(1101, "现场很震撼。", 5, false).blockingFirst();
        ApiClient.getInstance().getService().addComment(1103, "夜景很热闹。", 5, false).blockingFirst();
        Activity feed = feedAs("13800000002");
        press(feed.getWindow().getDecorView(), "评论");
        host.tap(byId(listRow(window(dialog(feed, CommentSheetDialogFragment.class)), "现场很震撼。"), "img_header"));
        // The helper opens the writer's video titled like 1103 and its comment sheet.
        Activity video = theirVideosComments(host.follow(), "社区商业夜景");
        List<String> sheet = texts(window(dialog(video, CommentSheetDialogFragment.class)));
        // The sheet shows 1103's comment and none of 1101's.
        assertTrue(sheet.toString(), sheet.contains("夜景很热闹。") && !sheet.contains("拍得清楚！"));
        int first = video(1101).getCommentCount(), second = video(1103).getCommentCount();
        writeComment(video, window(dialog(video, CommentSheetDialogFragment.class)), "灯光很亮。");
        assertEquals(second + 1, video(1103).getCommentCount());
        // Only 1103's count rises, and 1101's is unchanged.
        assertEquals(first, video(1101).getCommentCount());
        backFromTheirVideo();
        // After three backs, the first feed must be the top activity again.
        assertSame(feed, host.top());
        sheet = texts(window(dialog(feed, CommentSheetDialogFragment.class)));
        // The first feed's sheet still lists 1101's comments, not 1103's.
        assertTrue(sheet.toString(), sheet.contains("拍得清楚！") && !sheet.contains("夜景很热闹。"));
    }

    /**
     * From a case video's comment avatar to the writer's own video: a comment written there goes to
     * that video alone, and back on the case video, its own comment box still posts to it.
     */
    @Test
    public void aCommentOnAVideoOpenedFromACaseVideoSkipsTheCaseVideo() {
        login("13800000004");
        Activity detail = open("king://comeCityDetail?id=1201");
        // Opening the case video shows a dialog, answered here with "停止播放" before the avatar is
        // tapped.
        tap(host.dialog().getWindow().getDecorView(), "停止播放");
        host.tap(byId(listRow(detail.getWindow().getDecorView(), "这个改造案例不错。"), "img_header"));
        Activity video = theirVideosComments(host.follow(), "样板间讲解");
        int city = caseVideo(1201).getCommentNum(), second = video(1102).getCommentCount();
        writeComment(video, window(dialog(video, CommentSheetDialogFragment.class)), "样板间很亮。");
        assertEquals(second + 1, video(1102).getCommentCount());
        // A comment on the writer's video adds to 1102 only; the case video's count is unchanged.
        assertEquals(city, caseVideo(1201).getCommentNum());
        backFromTheirVideo();
        writeComment(detail, detail.getWindow().getDecorView(), "改造思路清楚");
        // Back on the case video, its own comment box still posts to 1201.
        assertEquals(city + 1, caseVideo(1201).getCommentNum());
    }

    /** On a writer's page: their video of that title, opened from 短视频, its play prompt answered and its comment sheet open. */
    private Activity theirVideosComments(Activity writer, String title) {
        // The "短视频 1" tab lists the writer's one video, which is opened by its title.
        press(writer.getWindow().getDecorView(), "短视频 1");
        tap(writer.getWindow().getDecorView(), title);
        Activity video = host.follow();
        // The opened video shows a prompt, answered with "暂停播放" before the comment sheet is
        // opened.
        tap(host.dialog().getWindow().getDecorView(), "暂停播放");
        press(video.getWindow().getDecorView(), "评论");
        return video;
    }

    /** Back from a writer's video, its comment sheet open, past the writer's page to the screen that opened it. */
    private void backFromTheirVideo() {
        host.back(); // the sheet
        host.back(); // the video
        host.back(); // the writer's page
    }

    /** Writes that comment in the comment box that 写评论 in that view opens on that screen. */
    private void writeComment(Activity screen, View root, String text) {
        press(root, "写评论");
        // The input dialog is looked up on the screen passed in, while 写评论 is pressed inside root,
        // which may be a sheet's window.
        CommentDialogFragment input = dialog(screen, CommentDialogFragment.class);
        ((EditText) byId(window(input), "et_input")).setText(text);
        tapId(window(input), "img_send");
    }

    @Test
    public void caseVideoRegionPickerFiltersTheList() {
        Activity main = circleTab("案例视频");
        View root = main.getWindow().getDecorView();
        tapId(root, "tc_city");
        press(dialog(main, AddressSelectDiaolog.class).getView(), "确定"); // the first region: 北京市
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.contains("滨江新城宣传片") && !shown.contains("老厂房改造成创意园"));
        // The region label shows the chosen region's name once the list is filtered.
        assertEquals("北京市", ((TextView) byId(root, "tc_city")).getText().toString());
    }

    /** A chip tapped while the list's next page loads: that page of the old type, answering last, is left out. */
    @Test
    public void caseVideoTypeChipFiltersTheList() {
        Activity main = circleTab("案例视频");
        View root = main.getWindow().getDecorView();
        // Requests for the list's page 1 get their answers late from the stub server, so that page
        // arrives after the list the chip loads.
        host.server.answerLate((path, fields) -> path.equals("api/comecity/list") && "1".equals(fields.get("pageNum")));
        // swiped to the end, where the footer asks for the next page, which answers after the chip's list, and back to the top
        View page = (View) byId(root, "tc_city").getParent();
        AppHost.rows(page);
        listRow(page, "老厂房改造成创意园");
        tap(root, "改造案例");
        List<String> shown = AppHost.rows(page);
        // With the chip selected, only the matching case video is listed, and the late page of the
        // old type is not added.
        assertTrue(shown.toString(), shown.contains("老厂房改造成创意园") && !shown.contains("滨江新城宣传片"));
        tap(root, "改造案例"); // tapping the chosen chip again clears the filter
        // A second tap on the same chip clears the filter, so the other case video is back.
        assertTrue(AppHost.rows(page).contains("滨江新城宣传片"));
    }

    @Test
    public void aUsersCentreVideosTabListsTheirVideosAndOpensOne() {
        login("13800000003");
        // position=2 opens user 1's profile on the videos tab.
        Activity centre = open("king://userInfo?id=1&position=2");
        List<String> shown = AppHost.texts(centre);
        assertTrue(shown.toString(), shown.contains("工地开放日实拍"));
        tap(centre.getWindow().getDecorView(), "工地开放日实拍");
        Activity detail = host.follow();
        // A video tapped in that tab opens ShortVideoViewActivity, not the feed.
        assertTrue(detail instanceof ShortVideoViewActivity);
        assertTrue(AppHost.texts(detail).contains("工地开放日"));
    }
}
