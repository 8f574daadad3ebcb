package com.prisarel.LandKing.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.prisarel.LandKing.AppHost;
import com.prisarel.LandKing.R;
import com.prisarel.LandKing.ui.activity.BrowserActivity;
import com.prisarel.LandKing.ui.activity.CalendarActivity;
import com.prisarel.LandKing.ui.activity.FileDisplayActivity;
import com.prisarel.LandKing.ui.activity.MessageActivity;
import com.prisarel.LandKing.ui.activity.VideoSelectActivity;
import com.prisarel.glidemodel.base.AppState;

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
import static org.robolectric.Shadows.shadowOf;

/** The in-app browser, file display, and the otherwise unreached screens that have a route of their own. */
@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost(new File("stubs/server/seed.json"));
    }

    @After
    public void tearDown() {
        host.shutdown();
    }

    private Activity open(String uri) {
        // setPackage limits the intent to this app, so the route is resolved by the app's own
        // activities.
        return host.start(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage("com.prisarel.LandKing"));
    }

    /** The images the app wrote and announced to the media scanner, in order. */
    private static List<File> scannedImages() {
        List<File> images = new ArrayList<>();
        // Keeps only the media scanner requests among the app's broadcasts, in the order they were
        // sent, so index 0 is the earliest image.
        for (Intent scan : shadowOf(AppHost.app()).getBroadcastIntents()) {
            if ("android.intent.action.MEDIA_SCANNER_SCAN_FILE".equals(scan.getAction())) images.add(new File(scan.getData().getPath()));
        }
        return images;
    }

    @Test
    public void browserShowsTheTitleAndLoadsThePageWithTheLogin() {
        host.saveLogin("13800000001", "123456");
        host.launch();
        Activity page = open("king://browseDetail?title=购买问题须知&url=https://www.vendor.example/share/funnyfish/242");
        assertTrue(page instanceof BrowserActivity);
        // The title shown comes from the route's title parameter.
        assertTrue(AppHost.texts(page).contains("购买问题须知"));
        // The WebView is the first child of the container whose id is looked up by the name
        // webView at runtime.
        android.webkit.WebView web = (android.webkit.WebView) ((android.view.ViewGroup) page.findViewById(
                page.getResources().getIdentifier("webView", "id", page.getPackageName()))).getChildAt(0);
        assertEquals("https://www.vendor.example/share/funnyfish/242", shadowOf(web).getLastLoadedUrl());
        // The page must have been requested with the signed-in token in a _token header.
        assertEquals(AppState.getToken(), shadowOf(web).getLastAdditionalHttpHeaders().get("_token"));

        // Without a title parameter the page shows 文章详情 instead.
        assertTrue(AppHost.texts(open("king://browseDetail?url=https://www.vendor.example/")).contains("文章详情"));
    }

    @Test
    public void fileDisplayShowsTheFileName() {
        Activity file = open("king://fileDisplay?fileName=拿地测算表.pdf&path=/sdcard/拿地测算表.pdf");
        assertTrue(file instanceof FileDisplayActivity);
        // The name shown comes from the fileName parameter.
        assertTrue(AppHost.texts(file).contains("拿地测算表.pdf"));
    }

    @Test
    public void unreachedScreensOpenFromTheirRoutes() {
        host.saveLogin("13800000001", "123456");
        host.launch();
        Activity calendar = open("king://calendar?type=1&userid=1&token=");
        assertTrue(calendar instanceof CalendarActivity);
        // Checked against the joined text, so 星期 also matches inside a longer label.
        assertTrue(AppHost.texts(calendar).toString().contains("星期"));
        assertTrue(open("king://videoSelect") instanceof VideoSelectActivity);
        Activity messages = open("king://myMessageCenter");
        assertTrue(messages instanceof MessageActivity);
        assertTrue(AppHost.texts(messages).contains("消息"));
    }

    /** A link's token takes no part in the session: the signed-in one stays. */
    @Test
    public void aLinkCannotReplaceTheSignedInSession() {
        host.saveLogin("13800000001", "123456");
        host.launch();
        // Captured after launch, so each check below compares against the signed-in session.
        String session = AppState.getToken();
        // Each of the three routes carries token=forged, and after each one the app still holds
        // the captured token.
        assertTrue(open("king://calendar?type=1&token=forged") instanceof CalendarActivity);
        assertEquals(session, AppState.getToken());
        open("king://industryDataCollect?userid=1&token=forged");
        assertEquals(session, AppState.getToken());
        open("king://publishDemand?type=false&userid=1&token=forged");
        assertEquals(session, AppState.getToken());
    }

    /** The calendar poster: 微信 shares it through ShareSDK, whose listener closes the poster; 保存 keeps the image. */
    @Test
    public void calendarPosterSharesToWechatAndSaves() {
        // Write permission is granted up front so the poster can write its images.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity calendar = open("king://calendar?type=1&userid=1&token=");
        host.tap(calendar.findViewById(R.id.tv_wechat));
        assertTrue(calendar.isFinishing());
        // A second calendar is opened for 保存 because the first one is finishing after the 微信
        // share.
        host.tap(open("king://calendar?type=1&userid=1&token=").findViewById(R.id.tv_save));
        assertEquals("已经保存在本地存储", ShadowToast.getTextOfLatestToast());
        List<File> images = scannedImages();
        // Two scans: the first, sent during the 微信 share, names a file that no longer exists, and
        // the second, from 保存, names a file with content.
        assertEquals(2, images.size());
        assertFalse(images.get(0).exists());
        assertTrue(images.get(1).length() > 0);
    }
}
