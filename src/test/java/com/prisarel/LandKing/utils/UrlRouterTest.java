package com.prisarel.LandKing.utils;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.prisarel.LandKing.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UrlRouterTest {

    @After
    public void tearDown() {
        AppHost.endProcess();
    }

    @Test
    public void templatesFillPositionallyAndUnknownNamesFallBackToChargeCenter() {
        assertEquals("king://courseVideo?id=7&position=2&async=true",
                String.format(UrlRouter.getUrl("courseVideo"), 7, 2, true));
        assertEquals("king://chargeCenter?position=%s", UrlRouter.getUrl("noSuchPage"));
        assertEquals("king://chargeCenter?position=%s", UrlRouter.getUrl(null));
    }

    @Test
    public void specialPagesAreRecognisedByTheirPageNotTheirParameters() {
        assertTrue(UrlRouter.isSpecialUrl(String.format(UrlRouter.getUrl("myLevel"), 3)));
        assertTrue(UrlRouter.isSpecialUrl("king://vipRecharge?userid=1"));
        assertFalse(UrlRouter.isSpecialUrl(String.format(UrlRouter.getUrl("courseDetail"), 3)));
        // A parameter value that equals a special page's name does not make the URL special; only
        // the page part counts.
        assertFalse(UrlRouter.isSpecialUrl(String.format(UrlRouter.getUrl("courseDetail"), 3) + "&title=myLevel"));
        // An empty string is not special either.
        assertFalse(UrlRouter.isSpecialUrl(""));
    }

    @Test
    public void routesOpenTheirScreensThroughTheManifest() {
        assertEquals("MainActivity", resolve(String.format(UrlRouter.getUrl("chargeCenter"), 0)));
        assertEquals("MainActivity", resolve("king://estateCircle?position=2"));
        assertEquals("CourseDetailActivity", resolve(String.format(UrlRouter.getUrl("courseDetail"), 5)));
        assertEquals("FragmentActivity", resolve(UrlRouter.getUrl("boughtCourse")));
        assertEquals("AboutFollowActivity", resolve(String.format(UrlRouter.getUrl("myFansList"), 1, 2)));
        assertEquals("LeaderboardActivity", resolve(UrlRouter.getUrl("seasonRank")));
        // quesDictionaries has a template, but no activity takes its URL, so resolve gives null.
        assertEquals(null, resolve(UrlRouter.getUrl("quesDictionaries")));
    }

    @Test
    public void openUriStartsTheAppsOwnScreenAndIgnoresLinksNoScreenTakes() {
        android.app.Activity app = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        CommonUtils.openUri(app, Uri.parse(String.format(UrlRouter.getUrl("courseDetail"), 5)));
        // openUri must start the activity that takes the route, with the URI as its data, so the
        // id query parameter reaches that screen.
        Intent started = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.prisarel.LandKing.ui.activity.CourseDetailActivity", started.getComponent().getClassName());
        assertEquals("5", started.getData().getQueryParameter("id"));
        CommonUtils.openUri(app, Uri.parse(UrlRouter.getUrl("quesDictionaries")));
        // A route that no activity takes starts nothing, and openUri returns without throwing.
        assertEquals(null, org.robolectric.Shadows.shadowOf(app).getNextStartedActivity());
    }

    private static String resolve(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        // With no match, null; with several, the first one the package manager lists wins.
        if (found.isEmpty()) return null;
        String name = found.get(0).activityInfo.name;
        // Keeps the part after the last dot; for example, a name ending in ".CourseDetailActivity"
        // gives "CourseDetailActivity", and a name with no dot is kept whole, since -1 + 1 is 0.
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
