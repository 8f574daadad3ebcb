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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import android.app.job.JobScheduler;
import android.content.Context;
import android.support.v4.app.JobIntentService;

import com.prisarel.LandKing.service.ConfigService;
import com.prisarel.LandKing.utils.UpgradeManager;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.LandKing.widget.filtertab.helper.FilterTabHelper;

import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs A3-A9: the main shell's tabs, links, "+" menu, upgrade prompt, exit, mini player and config fetch. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost(new File("stubs/server/seed.json"));
    }

    @After
    public void tearDown() {
        Beta.setUpgradeInfo(null);
        host.shutdown();
    }

    /** Splash, the first-run guide, its last page, then the main screen. */
    private MainActivity openMain() {
        host.launch();
        Activity guide = host.follow();
        assertTrue(guide instanceof GuideActivity);
        host.click(guide, "mViewpager@4");
        return (MainActivity) host.follow();
    }

    /** A king:// link opened by the app lands on the running MainActivity (singleTask) as a new intent. */
    private void openLink(MainActivity main, String url) {
        while (nextStarted() != null) {
            // screens the app asked for earlier are not this link's
        }
        CommonUtils.openUri(main, Uri.parse(url));
        Intent next = nextStarted();
        assertEquals(url, next.getDataString());
        for (ActivityController<? extends Activity> c : host.started) {
            if (c.get() == main) c.newIntent(next);
        }
        host.settle();
    }

    /** The next screen the app started, past the system's permission prompts. */
    private static Intent nextStarted() {
        Intent next = shadowOf(AppHost.app()).getNextStartedActivity();
        while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            next = shadowOf(AppHost.app()).getNextStartedActivity();
        }
        return next;
    }

    private static void assertShows(Activity activity, String text) {
        List<String> texts = AppHost.texts(activity);
        assertTrue(text + " not in " + texts, texts.contains(text));
    }

    @Test
    public void eachMainTabShowsItsSeededData() {
        host.saveLogin("13800000001", "123456");
        MainActivity main = openMain();
        assertShows(main, "案场营销十二式");
        host.click(main, "rb_two");
        assertShows(main, "政策法规");
        host.click(main, "rb_three");
        assertShows(main, "拿地测算的三个误区");
        host.click(main, "rb_four");
        assertShows(main, "林一木");
    }

    @Test
    public void linksSelectTheirTabAndSubTab() {
        MainActivity main = openMain();
        openLink(main, String.format(UrlRouter.getUrl("estateCircle"), 7));
        assertTrue(((RadioButton) main.findViewById(R.id.rb_three)).isChecked());
    }

    @Test
    public void quickPublishMenuAsksForLoginThenOpensJobPosting() {
        MainActivity main = openMain();
        host.click(main, "img_add");
        PopupWindow menu = shadowOf(AppHost.app()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.tv_search).performClick();
        host.settle();
        assertFalse(menu.isShowing());
        MaterialDialog login = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        assertEquals("您还没有登录，是否前往登录？", login.getContentView().getText().toString());
        assertEquals(null, nextStarted());

        host.saveLogin("13800000001", "123456");
        MainActivity again = openMainLoggedIn();
        host.click(again, "img_add");
        shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_search).performClick();
        host.settle();
        Intent next = nextStarted();
        assertEquals(PostJobActivity.class.getName(), next.getComponent().getClassName());
    }

    private MainActivity openMainLoggedIn() {
        host.launch();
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

        info.upgradeType = 2;
        Beta.setUpgradeInfo(info);
        host.launch();
        dialog = ShadowDialog.getLatestDialog();
        cancel = dialog.findViewById(R.id.beta_cancel_button);
        assertEquals("退出APP", cancel.getText().toString());
        cancel.performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void startFetchesTheServerConfigInTheBackground() throws Exception {
        AppState.setCourseType(null);
        openMain();
        JobScheduler jobs = (JobScheduler) AppHost.app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(ConfigService.class.getName(), jobs.getPendingJob(10111).getService().getClassName());
        runJob(ConfigService.class, new Intent());
        assertEquals("1", AppState.getCourseType());
        assertTrue(FilterTabHelper.getInstance(AppHost.app()).isEnabled());
    }

    /** Runs one enqueued work item the way JobScheduler would hand it to the JobIntentService. */
    private static void runJob(Class<? extends JobIntentService> type, Intent work) throws Exception {
        JobIntentService service = Robolectric.buildService(type).create().get();
        Method handle = type.getDeclaredMethod("onHandleWork", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, work);
    }

    @Test
    public void startAsksForPermissionsAndStoresTheLocationOnceAllowed() throws Exception {
        AppState.setLatitude(0);
        MainActivity main = openMain();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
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
        int[] granted = new int[asked.requestedPermissions.length];
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        host.settle();
        assertEquals(39.9, storedLatitude(), 1e-6);
    }

    /** LocationHelper stores the position in AppState, which has no getter for it. */
    private static double storedLatitude() throws Exception {
        Field f = AppState.class.getDeclaredField("latitude");
        f.setAccessible(true);
        return f.getDouble(null);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = openMain();
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        main.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void miniPlayerShowsWhileAudioIsOnAndCloses() {
        MainActivity main = openMain();
        AppState.setUpdateRequired(true);
        for (ActivityController<? extends Activity> c : host.started) {
            if (c.get() == main) c.pause().resume();
        }
        FloatWindowView player = floatWindow(main);
        player.findViewById(R.id.img_play).performClick();
        assertEquals("暂无可播放的课程", ShadowToast.getTextOfLatestToast());
        player.findViewById(R.id.img_close).performClick();
        host.settle();
        assertFalse(AppState.isUpdateRequired());
        assertEquals(null, floatWindow(main));
    }

    private static FloatWindowView floatWindow(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof FloatWindowView) return (FloatWindowView) content.getChildAt(i);
        }
        return null;
    }
}
