package com.prisarel.LandKing.shell;

import android.content.Intent;
import android.support.v4.app.JobIntentService;

import com.prisarel.LandKing.AppHost;
import com.prisarel.LandKing.entity.UserInfoEntity;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.service.ProgressService;
import com.prisarel.LandKing.service.SynchronizeUserDataService;
import com.prisarel.LandKing.service.ViewCountService;
import com.prisarel.LandKing.entity.LoginEntity;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.GeneralPurposeEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs T4, T5, T7: the background services, each handed the work its callers enqueue. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost(new File("stubs/server/seed.json"));
    }

    @After
    public void tearDown() {
        host.shutdown();
    }

    /** User 2 signed in, as BaseActivity.saveLoginInfo leaves AppState after a login. */
    private void login() {
        LoginEntity login = host.saveLogin("13800000002", "123456");
        AppState.setToken(login.getToken());
        AppState.setUserId(String.valueOf(login.getId()));
    }

    /** Runs one enqueued work item the way JobScheduler would hand it to the JobIntentService. */
    private static void runJob(Class<? extends JobIntentService> type, Intent work) throws Exception {
        JobIntentService service = Robolectric.buildService(type).create().get();
        Method handle = type.getDeclaredMethod("onHandleWork", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, work);
    }

    @Test
    public void viewCountServiceCountsAJobPostView() throws Exception {
        login();
        runJob(ViewCountService.class, new Intent().putExtra("id", 1301));
        assertEquals(13, ApiClient.getInstance().getService().getHrPost("1301").blockingFirst().getData().getViewNum());
        // Without an id nothing is counted.
        runJob(ViewCountService.class, new Intent());
        assertEquals(13, ApiClient.getInstance().getService().getHrPost("1301").blockingFirst().getData().getViewNum());
    }

    @Test
    public void progressServiceStoresListenedSecondsButNotZero() throws Exception {
        login();
        // As AudioDetailActivity enqueues it: type 100101, seconds, course id, section id.
        runJob(ProgressService.class, new Intent().putExtra("type", 100101).putExtra("second", 95)
                .putExtra("courseId", 101).putExtra("sectionId", 7));
        assertEquals(95, ApiClient.getInstance().getService().restoreProgress(100101, 7).blockingFirst().getData().getProgress());
        runJob(ProgressService.class, new Intent().putExtra("type", 100101).putExtra("second", 0)
                .putExtra("courseId", 101).putExtra("sectionId", 7));
        assertEquals(95, ApiClient.getInstance().getService().restoreProgress(100101, 7).blockingFirst().getData().getProgress());
    }

    @Test
    public void synchronizeUserDataStoresTheUsersCollectsLocally() throws Exception {
        login();
        // As BaseActivity.syncCollect(2) enqueues it.
        runJob(SynchronizeUserDataService.class, new Intent().putExtra("collect", true).putExtra("biz", "2"));
        List<GeneralPurposeEntity> rows = DbService.shareInstance().getCollectDataByBiz(2).blockingGet();
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).getTypeId());
        assertTrue(DbService.shareInstance().getCollectDataByBiz(3).blockingGet().isEmpty());
    }
}
