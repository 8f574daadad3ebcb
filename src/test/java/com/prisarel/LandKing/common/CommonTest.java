package com.prisarel.LandKing.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.prisarel.LandKing.AppHost;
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

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs R4 (in-app browser), file display, and the U screens that have a route of their own. */
@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost(new File("stubs/server/seed.json"));
    }

    @After
    public void tearDown() {
        // destroyed screens drop their event-bus subscriptions, as they would on a device
        for (org.robolectric.android.controller.ActivityController<?> c : host.started) {
            try {
                c.destroy();
            } catch (RuntimeException ignored) {
            }
        }
        host.shutdown();
    }

    private Activity open(String uri) {
        return host.start(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage("com.prisarel.LandKing"));
    }

    @Test
    public void browserShowsTheTitleAndLoadsThePageWithTheLogin() {
        host.saveLogin("13800000001", "123456");
        host.launch();
        Activity page = open("king://browseDetail?title=购买问题须知&url=https://www.vendor.example/share/funnyfish/242");
        assertTrue(page instanceof BrowserActivity);
        assertTrue(AppHost.texts(page).contains("购买问题须知"));
        android.webkit.WebView web = (android.webkit.WebView) ((android.view.ViewGroup) page.findViewById(
                page.getResources().getIdentifier("webView", "id", page.getPackageName()))).getChildAt(0);
        assertEquals("https://www.vendor.example/share/funnyfish/242", shadowOf(web).getLastLoadedUrl());
        assertEquals(AppState.getToken(), shadowOf(web).getLastAdditionalHttpHeaders().get("_token"));

        assertTrue(AppHost.texts(open("king://browseDetail?url=https://www.vendor.example/")).contains("文章详情"));
    }

    @Test
    public void fileDisplayShowsTheFileName() {
        Activity file = open("king://fileDisplay?fileName=拿地测算表.pdf&path=/sdcard/拿地测算表.pdf");
        assertTrue(file instanceof FileDisplayActivity);
        assertTrue(AppHost.texts(file).contains("拿地测算表.pdf"));
    }

    @Test
    public void unreachedScreensOpenFromTheirRoutes() {
        host.saveLogin("13800000001", "123456");
        host.launch();
        Activity calendar = open("king://calendar?type=1&userid=1&token=");
        assertTrue(calendar instanceof CalendarActivity);
        assertTrue(AppHost.texts(calendar).toString().contains("星期"));
        assertTrue(open("king://videoSelect") instanceof VideoSelectActivity);
        Activity messages = open("king://myMessageCenter");
        assertTrue(messages instanceof MessageActivity);
        assertTrue(AppHost.texts(messages).contains("消息"));
    }
}
