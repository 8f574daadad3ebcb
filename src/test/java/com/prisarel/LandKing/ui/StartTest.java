/*
 * Checks the app's start-up against the seeded stub server. On a first run the splash leads to the
 * guide, finishing the guide leads to the main screen, and a second launch skips the guide. A
 * saved login's token is put back into AppState at launch. setUp only builds the host, so neither
 * test starts with a login or a guide flag stored.
 */
package com.prisarel.LandKing.ui;

import android.app.Activity;

import com.prisarel.LandKing.AppHost;
import com.prisarel.LandKing.ui.activity.GuideActivity;
import com.prisarel.LandKing.ui.activity.MainActivity;
import com.prisarel.LandKing.ui.activity.SplashActivity;
import com.prisarel.glidemodel.base.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The program's start, the first-run guide and the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private AppHost host;

    @Before
    public void setUp() {
        // No login is saved here, unlike the other test classes, so the first launch sees a first
        // run.
        host = new AppHost(new File("stubs/server/seed.json"));
    }

    @After
    public void tearDown() {
        host.shutdown();
    }

    @Test
    public void firstRunShowsTheGuideThenTheCoursesTabAndRemembersIt() {
        Activity splash = host.launch();
        assertTrue(splash instanceof SplashActivity);
        Activity guide = host.follow();
        assertTrue(guide instanceof GuideActivity);
        host.click(guide, "mViewpager@4");
        Activity main = host.follow();
        assertTrue(main instanceof MainActivity);
        assertTrue(AppHost.texts(main).contains("案场营销十二式"));

        // With the guide flag stored, the next start goes straight to the main screen.
        host.launch();
        assertTrue(host.follow() instanceof MainActivity);
    }

    @Test
    public void savedLoginIsRestoredAtStart() {
        String token = host.saveLogin("13800000001", "123456").getToken();
        // The token is cleared after saving, so only the launch restoring it can make the
        // assertion pass.
        AppState.setToken(null);
        host.launch();
        assertEquals(token, AppState.getToken());
    }
}
