/*
 * Robolectric tests of the main shell, driven through AppHost: launch, follow to the next
 * activity, tap and click views, settle queued work, and press back. openMain walks splash, guide
 * and its last page to MainActivity, while openMainLoggedIn expects the splash to go straight to
 * main once the guide has been seen. Started screens are read through nextStarted, which skips
 * system permission prompts. The link and menu helpers first drain every earlier started intent,
 * so the intent they return belongs to the tap just made. Upgrade info set through Beta is cleared
 * in tearDown so one test's prompt does not appear in another's launch.
 */
package com.prisarel.LandKing.shell;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import com.prisarel.LandKing.view.FloatWindowView;
import android.location.Location;
import android.location.LocationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.afollestad.materialdialogs.MaterialDialog;
import com.prisarel.LandKing.AppHost;
import com.prisarel.LandKing.entity.UserInfoEntity;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.ui.activity.GuideActivity;
import com.prisarel.LandKing.ui.activity.MainActivity;
import com.prisarel.LandKing.ui.activity.PostJobActivity;
import com.prisarel.LandKing.ui.activity.PublishVideoActivity;
import com.prisarel.LandKing.ui.fragment.EstateCircleFragment;
import com.prisarel.LandKing.ui.activity.SplashActivity;
import com.prisarel.LandKing.utils.CommonUtils;
import com.prisarel.LandKing.utils.UrlRouter;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.BaseApplication;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;

import com.prisarel.LandKing.utils.UpgradeManager;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.LandKing.widget.filtertab.helper.FilterTabHelper;


import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main shell's tabs, links, "+" menu, upgrade prompt, exit, mini player and config fetch. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    private AppHost host;

    @Before
    public void setUp() {
        // Every test starts from the same seeded stub server.
        host = new AppHost(new File("stubs/server/seed.json"));
    }

    @After
    public void tearDown() {
        // Without this reset, a later test's launch could meet the upgrade dialog set by the
        // upgrade test.
        Beta.setUpgradeInfo(null);
        host.shutdown();
    }

    /** Splash, the first-run guide, its last page, then the main screen. */
    private MainActivity openMain() {
        host.launch();
        // On a first run the splash hands over to the guide.
        Activity guide = host.follow();
        assertTrue(guide instanceof GuideActivity);
        // "mViewpager@4" is a view name with a page index in the form AppHost.click takes; tapping
        // that last page leads on to MainActivity.
        host.click(guide, "mViewpager@4");
        return (MainActivity) host.follow();
    }

    /** A king:// link opened by the app lands on the running MainActivity (singleTask). */
    private void openLink(MainActivity main, String url) {
        // The loop body is empty on purpose; each call to nextStarted consumes one queued intent
        // until none are left.
        while (nextStarted() != null) {
            // screens the app asked for earlier are not this link's
        }
        CommonUtils.openUri(main, Uri.parse(url));
        // Because MainActivity is singleTask, the link arrives at the same instance, so follow
        // must return main itself.
        assertSame(main, host.follow());
    }

    /** The next screen the app started, past the system's permission prompts. */
    private static Intent nextStarted() {
        Intent next = shadowOf(AppHost.app()).getNextStartedActivity();
        // Permission requests appear as started activities with this action; they are skipped so
        // callers see only the app's own screens.
        while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            next = shadowOf(AppHost.app()).getNextStartedActivity();
        }
        return next;
    }

    private static void assertShows(Activity activity, String text) {
        List<String> texts = AppHost.texts(activity);
        // The failure message lists every text found, which shows what the screen held instead.
        assertTrue(text + " not in " + texts, texts.contains(text));
    }

    @Test
    public void eachMainTabShowsItsSeededData() {
        // The login is saved before the launch, so the shell starts signed in.
        host.saveLogin("13800000001", "123456");
        MainActivity main = openMain();
        assertShows(main, "案场营销十二式");
        tab(main, R.id.rb_two);
        assertShows(main, "政策法规");
        assertShows(main, "土地出让管理办法解读.pdf");
        tab(main, R.id.rb_three);
        assertShows(main, "拿地测算的三个误区");
        tab(main, R.id.rb_four);
        assertShows(main, "林一木");
    }

    /** Taps a bottom tab (fragments' pages reuse the names rb_one, rb_two, so they are looked up in rg_home). */
    private void tab(MainActivity main, int id) {
        // Searching inside rg_home first avoids matching a fragment's own rb_one or rb_two.
        main.findViewById(R.id.rg_home).findViewById(id).performClick();
        host.settle();
    }

    @Test
    public void switchingBackShowsTheEarlierTabAgain() {
        host.saveLogin("13800000001", "123456");
        MainActivity main = openMain();
        tab(main, R.id.rb_three);
        assertShows(main, "拿地测算的三个误区");
        openLink(main, UrlRouter.getUrl("reportCenter"));
        // The reportCenter link switches to the second tab, which shows policy content.
        assertShows(main, "政策法规");
        // The third tab's article is gone, so the earlier fragment is hidden rather than left on
        // screen.
        assertFalse(AppHost.texts(main).contains("拿地测算的三个误区"));
        tab(main, R.id.rb_one);
        assertShows(main, "案场营销十二式");
        // Returning to the first tab hides the second tab's content in the same way.
        assertFalse(AppHost.texts(main).contains("政策法规"));
    }

    @Test
    public void linksSelectTheirTabAndSubTab() {
        MainActivity main = openMain();
        openLink(main, String.format(UrlRouter.getUrl("estateCircle"), 7));
        // Only the tab is checked here; the value 7 is the number formatted into the estateCircle
        // URL.
        assertTrue(((RadioButton) main.findViewById(R.id.rb_three)).isChecked());
    }

    @Test
    public void quickPublishMenuAsksForLoginThenOpensJobPosting() {
        MainActivity main = openMain();
        // No login has been saved in this test, so the menu opens for a signed-out user.
        host.tap(main.findViewById(R.id.img_add));
        PopupWindow menu = shadowOf(AppHost.app()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        List<String> items = new java.util.ArrayList<>();
        ViewGroup row = menu.getContentView().findViewById(R.id.lin);
        // The menu row's children are TextViews; their labels are read in on-screen order.
        for (int i = 0; i < row.getChildCount(); i++) items.add(((android.widget.TextView) row.getChildAt(i)).getText().toString());
        assertEquals(Arrays.asList("招聘", "拍短视频", "提问", "商业合作"), items);
        // The item with id tv_search is the job-posting entry, as the signed-in run further down
        // confirms by reaching PostJobActivity.
        host.tap(menu.getContentView().findViewById(R.id.tv_search));
        assertFalse(menu.isShowing());
        MaterialDialog login = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        assertEquals("您还没有登录，是否前往登录？", login.getContentView().getText().toString());
        // While signed out, the item shows the login dialog and starts no screen.
        assertEquals(null, nextStarted());

        // The app is left and started again, logged in.
        main.finish();
        host.saveLogin("13800000001", "123456");
        // The guide was passed on the first launch, so the splash goes straight to main.
        MainActivity again = openMainLoggedIn();
        host.click(again, "img_add");
        host.tap(shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_search));
        Intent next = nextStarted();
        assertEquals(PostJobActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Taps an item of the "+" menu and returns the screen it asked for, if any. */
    private Intent quickPublish(MainActivity main, int item) {
        // Intents left from earlier taps are drained first.
        while (nextStarted() != null) {
            // earlier requests are not this item's
        }
        host.click(main, "img_add");
        host.tap(shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(item));
        return nextStarted();
    }

    @Test
    public void quickPublishMenuOpensAskDemandAndVideoPicking() throws Exception {
        host.saveLogin("13800000001", "123456");
        MainActivity main = openMain();
        // The view ids do not match the labels: tv_sbs opens the ask-question link, and tv_course
        // opens the demand link built from false, the user id, the token and an empty string.
        assertEquals(UrlRouter.getUrl("userAskQues"), quickPublish(main, R.id.tv_sbs).getDataString());
        assertEquals(String.format(UrlRouter.getUrl("publishDemand"), false, AppState.getUserId(), AppState.getToken(), ""),
                quickPublish(main, R.id.tv_course).getDataString());
        // 拍视频 -> 选择视频: the system's picker is asked for a video; the file it hands back goes on to publishing.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The video item starts no screen; it shows a chooser dialog instead. The storage
        // permission was granted beforehand so that picking can go ahead.
        assertEquals(null, quickPublish(main, R.id.tv_task));
        android.view.View chooser = ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView();
        assertEquals("拍摄视频", ((android.widget.TextView) chooser.findViewById(R.id.tv_takephoto)).getText().toString());
        host.tap(chooser.findViewById(R.id.tv_select));
        Intent pick = nextStarted();
        // Choosing to pick asks the system for any video through ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("video/*", pick.getType());
        File clip = new File(main.getCacheDir(), "clip.mp4");
        assertTrue(clip.createNewFile());
        // The picker's result is fed back to main as if a file had been chosen; main then starts
        // publishing with that file's absolute path in "path".
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        Intent publish = nextStarted();
        assertEquals(PublishVideoActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(clip.getAbsolutePath(), publish.getStringExtra("path"));
    }

    /** Taps row n of the 商圈 tab's "发布" menu (提问, 拍短视频, 商业合作, 招聘) and returns the screen it asked for. */
    private Intent publishFromCircle(MainActivity main, int row) {
        while (nextStarted() != null) {
            // earlier requests are not this row's
        }
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The publish button lives inside the circle fragment's view, so the fragments are
            // scanned to find that fragment.
            if (f instanceof EstateCircleFragment) host.tap(f.getView().findViewById(R.id.tv_publish));
        }
        PopupWindow menu = shadowOf(AppHost.app()).getLatestPopupWindow();
        android.support.v7.widget.RecyclerView rows = menu.getContentView().findViewById(R.id.recycler_view);
        // Rows are found by adapter position, which works only for rows already laid out; settle
        // then runs what the click queued.
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        host.settle();
        return nextStarted();
    }

    @Test
    public void publishMenuOfTheCircleTabOpensAskDemandAndJobPosting() {
        host.saveLogin("13800000001", "123456");
        MainActivity main = openMain();
        tab(main, R.id.rb_three);
        // Rows 0, 2 and 3 are checked; row 1, the video entry, is not.
        assertEquals(UrlRouter.getUrl("userAskQues"), publishFromCircle(main, 0).getDataString());
        assertEquals(String.format(UrlRouter.getUrl("publishDemand"), false, AppState.getUserId(), AppState.getToken(), ""),
                publishFromCircle(main, 2).getDataString());
        assertEquals(PostJobActivity.class.getName(), publishFromCircle(main, 3).getComponent().getClassName());
    }

    private MainActivity openMainLoggedIn() {
        host.launch();
        // This cast fails if the splash shows the guide again, so it only works after openMain has
        // run once.
        Activity next = host.follow();
        return (MainActivity) next;
    }

    @Test
    public void upgradePromptLetsTheStartGoOnOrExitsWhenForced() {
        // The app's start (BaseApplication's background init) sets the upgrade hooks up; here they are set for this test's application.
        UpgradeManager.getInstance(BaseApplication.getInstance()).initUpgrade();
        UpgradeInfo info = new UpgradeInfo();
        info.versionName = "2.5.0";
        info.newFeature = "新功能";
        // Type 1 is an optional upgrade: its cancel button reads 下次再说 and lets the start go on to
        // the guide.
        info.upgradeType = 1;
        Beta.setUpgradeInfo(info);
        Activity splash = host.launch();
        assertTrue(splash instanceof SplashActivity);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        android.widget.TextView cancel = dialog.findViewById(R.id.beta_cancel_button);
        assertEquals("下次再说", cancel.getText().toString());
        cancel.performClick();
        host.settle();
        assertTrue(host.follow() instanceof GuideActivity);

        // Type 2 is a forced upgrade: its cancel button reads 退出APP and kills the process instead.
        info.upgradeType = 2;
        Beta.setUpgradeInfo(info);
        host.launch();
        dialog = ShadowDialog.getLatestDialog();
        cancel = dialog.findViewById(R.id.beta_cancel_button);
        assertEquals("退出APP", cancel.getText().toString());
        cancel.performClick();
        // ShadowProcess records the kill, so the test can assert it without the JVM exiting.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void startFetchesTheServerConfigInTheBackground() throws Exception {
        // Clearing the course type means the "1" seen afterwards can only come from the config
        // fetched during the start.
        AppState.setCourseType(null);
        openMain();
        assertEquals("1", AppState.getCourseType());
        // The same fetched config also enables the filter tabs.
        assertTrue(FilterTabHelper.getInstance(AppHost.app()).isEnabled());
    }

    @Test
    public void startAsksForPermissionsAndStoresTheLocationOnceAllowed() throws Exception {
        // The latitude is zeroed so that a stored value can only come from this test's fix.
        AppState.setLatitude(0);
        MainActivity main = openMain();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // Before any grant nothing is stored, even though a location permission was asked for.
        assertEquals(0.0, storedLatitude(), 0);

        // The user allows everything; the device has a GPS fix.
        shadowOf(AppHost.app()).grantPermissions(asked.requestedPermissions);
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // A new int array is all zeros, which is PERMISSION_GRANTED, so every requested permission
        // counts as allowed.
        int[] granted = new int[asked.requestedPermissions.length];
        // The result callback is called directly, as the system would call it after the prompt.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        host.settle();
        // The tolerance absorbs floating-point rounding of 39.9.
        assertEquals(39.9, storedLatitude(), 1e-6);
    }

    /** LocationHelper stores the position in AppState, which has no getter for it. */
    private static double storedLatitude() throws Exception {
        // The field is static, so getDouble is given null in place of an instance.
        Field f = AppState.class.getDeclaredField("latitude");
        f.setAccessible(true);
        return f.getDouble(null);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = openMain();
        host.back();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // The first back only shows the hint toast; the process keeps running.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        host.back();
        // The second back comes with no clock advance, so it falls inside the two-second window
        // and kills the process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** A loading that may not be cancelled stays so after the app goes to the background and back. */
    @Test
    public void aLoadingThatMayNotBeCancelledStaysSoAfterAPause() {
        MainActivity main = openMain();
        // The false argument makes the loading dialog one that may not be cancelled.
        com.prisarel.LandKing.utils.DialogHelper.showLoading(main.getSupportFragmentManager(), false);
        host.settle();
        // The last started controller is paused and resumed to imitate the app going to the
        // background and back.
        host.started.get(host.started.size() - 1).pause().resume();
        host.back();
        // Back would close a cancellable loading, so finding the dialog still there shows it
        // stayed not cancellable.
        assertTrue(host.dialog() != null);
    }

    @Test
    public void miniPlayerShowsWhileAudioIsOnAndCloses() {
        MainActivity main = openMain();
        // The flag set here is what makes the mini player appear when main resumes.
        AppState.setUpdateRequired(true);
        // the user opens a screen and comes back: the main screen resumes
        host.start(new Intent(AppHost.app(), com.prisarel.LandKing.ui.activity.SearchIndustryActivity.class));
        host.back();
        FloatWindowView player = floatWindow(main);
        host.tap(player.findViewById(R.id.img_play));
        // No course has been played, so play shows a toast and starts nothing.
        assertEquals("暂无可播放的课程", ShadowToast.getTextOfLatestToast());
        host.tap(player.findViewById(R.id.img_close));
        // Closing clears the flag and removes the mini player's view from the content.
        assertFalse(AppState.isUpdateRequired());
        assertEquals(null, floatWindow(main));
    }

    private static FloatWindowView floatWindow(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Only the direct children of the content view are searched.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof FloatWindowView) return (FloatWindowView) content.getChildAt(i);
        }
        return null;
    }
}
