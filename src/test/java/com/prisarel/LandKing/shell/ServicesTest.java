/*
 * Robolectric tests that run the app's background services through their static enqueue methods
 * against a stub server seeded from a JSON file. Each test then reads the result back, either from
 * the server through ApiClient or from the local DbService tables. host.settle() is what lets the
 * queued work run, so every check follows a settle. login() copies a saved login into AppState;
 * the last test shows that a sync enqueued before that step stores nothing. Each test gets a fresh
 * AppHost, which is shut down afterwards.
 */
package com.prisarel.LandKing.shell;

import android.content.Intent;

import com.prisarel.LandKing.AppHost;
import com.prisarel.LandKing.entity.UserInfoEntity;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.service.ProgressService;
import com.prisarel.LandKing.service.SynchronizeUserDataService;
import com.prisarel.LandKing.service.ViewCountService;
import com.prisarel.LandKing.entity.LoginEntity;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.base.BaseApplication;
import com.prisarel.LandKing.broadcast.MyBroadCastReceiver;
import com.prisarel.LandKing.event.FmEvent;
import com.prisarel.LandKing.rx.EventBus;
import io.reactivex.disposables.Disposable;
import com.prisarel.glidemodel.db.DbService;
import com.prisarel.glidemodel.db.entities.GeneralPurposeEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The background services, each handed the work its callers enqueue. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private AppHost host;

    @Before
    public void setUp() {
        // The relative path is resolved against the test's working directory, so the tests must
        // run from the module root.
        host = new AppHost(new File("stubs/server/seed.json"));
    }

    @After
    public void tearDown() {
        // Shutting the host down after each test means the next test starts again from the seed.
        host.shutdown();
    }

    /** User 2 signed in, as BaseActivity.saveLoginInfo leaves AppState after a login. */
    private void login() {
        // saveLogin returns the entity carrying the token and id that a real login would have
        // handed to BaseActivity.
        LoginEntity login = host.saveLogin("13800000002", "123456");
        AppState.setToken(login.getToken());
        AppState.setUserId(String.valueOf(login.getId()));
    }

    @Test
    public void viewCountServiceCountsAJobPostView() throws Exception {
        login();
        // The "id" extra is the job post to count; the seeded count plus this view reads back as
        // 13 once settle has run the work.
        ViewCountService.enqueueViewCountWork(new Intent().putExtra("id", 1301));
        host.settle();
        assertEquals(13, ApiClient.getInstance().getService().getHrPost("1301").blockingFirst().getData().getViewNum());
        // Without an id nothing is counted.
        ViewCountService.enqueueViewCountWork(new Intent());
        // Settling again and still reading 13 shows that an intent without "id" leaves the count
        // unchanged.
        host.settle();
        assertEquals(13, ApiClient.getInstance().getService().getHrPost("1301").blockingFirst().getData().getViewNum());
    }

    @Test
    public void progressServiceStoresListenedSecondsButNotZero() throws Exception {
        login();
        // As AudioDetailActivity enqueues it: type 100101, seconds, course id, section id.
        ProgressService.enqueueProgressWork(100101, 95, 101, 7);
        host.settle();
        // Progress is read back by type and section id (7), not by course id.
        assertEquals(95, ApiClient.getInstance().getService().restoreProgress(100101, 7).blockingFirst().getData().getProgress());
        // A zero-second report leaves the stored 95 in place.
        ProgressService.enqueueProgressWork(100101, 0, 101, 7);
        host.settle();
        assertEquals(95, ApiClient.getInstance().getService().restoreProgress(100101, 7).blockingFirst().getData().getProgress());
    }

    @Test
    public void synchronizeUserDataStoresTheUsersCollectsLocally() throws Exception {
        login();
        // As BaseActivity.syncCollect(2) enqueues it.
        SynchronizeUserDataService.enqueueWork(new Intent().putExtra("collect", true).putExtra("biz", "2"));
        host.settle();
        // The intent carries biz as the String "2", while the local query takes the int 2.
        List<GeneralPurposeEntity> rows = DbService.shareInstance().getCollectDataByBiz(2).blockingGet();
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).getTypeId());
        // Only the biz named in the intent is stored; biz 3 stays empty.
        assertTrue(DbService.shareInstance().getCollectDataByBiz(3).blockingGet().isEmpty());
    }

    /** A collect synced for articles (biz 2), as after a collect, leaves the liked article 801 stored. */
    @Test
    public void aCollectSyncKeepsTheLikesOfItsBiz() throws Exception {
        login();
        // The like is made on the server first, so only a sync can bring it into the local star
        // table.
        ApiClient.getInstance().getService().toggleLikeSimple(false, 2, 801).blockingFirst();
        SynchronizeUserDataService.enqueueWork(new Intent().putExtra("star", true).putExtra("sub", 1));
        host.settle();
        assertEquals(1, DbService.shareInstance().getStarDataByBiz(2).blockingGet().size());
        SynchronizeUserDataService.enqueueWork(new Intent().putExtra("collect", true).putExtra("biz", "2"));
        host.settle();
        // The star row survives the later collect sync, so a collect sync does not clear likes.
        assertEquals(1, DbService.shareInstance().getStarDataByBiz(2).blockingGet().size());
        assertEquals(1, DbService.shareInstance().getCollectDataByBiz(2).blockingGet().size());
    }

    @Test
    public void loginSyncStoresMyFollowsAndCollectsOnlyWhenSignedIn() throws Exception {
        // As BaseActivity.saveLoginInfo enqueues it after a login by hand.
        Intent afterLogin = new Intent().putExtra("follow", true).putExtra("ballot", true)
                .putExtra("collect", true).putExtra("star", true);
        SynchronizeUserDataService.enqueueWork(afterLogin);
        host.settle();
        login();
        // The sync enqueued before login stored no follow row.
        assertEquals(null, DbService.shareInstance().getFollowDataByUserIdAsBlocking(1));
        SynchronizeUserDataService.enqueueWork(afterLogin);
        host.settle();
        assertEquals(1, DbService.shareInstance().getFollowDataByUserIdAsBlocking(1).getTypeId());
        // A user the signed-in user does not follow gets no row.
        assertEquals(null, DbService.shareInstance().getFollowDataByUserIdAsBlocking(4));
        assertEquals(1, DbService.shareInstance().getCollectDataByBiz(2).blockingGet().size());
    }

    @Test
    public void notificationNextAndPreviousMoveTheFmPlayer() {
        // Launching registers the player event listener that the broadcast receiver relies on.
        host.launch();
        assertTrue(BaseApplication.getInstance().getPlayerEventListener() != null);
        AppState.setCourseType("3");
        AppState.setPlayPosition(4);
        List<Integer> asked = new ArrayList<>();
        // Every FmEvent's position is collected; the subscription is disposed before the assertion
        // so later events cannot add to the list.
        Disposable fm = EventBus.getInstance().observe(FmEvent.class).subscribe(e -> asked.add(e.getPosition()));
        // As the player notification's buttons send them (BaseApplication.createBroadcastIntent).
        AppHost.app().sendBroadcast(new Intent("com.prisarel.LandKing.next").setClass(AppHost.app(), MyBroadCastReceiver.class));
        AppHost.app().sendBroadcast(new Intent("com.prisarel.LandKing.previous").setClass(AppHost.app(), MyBroadCastReceiver.class));
        host.settle();
        fm.dispose();
        // Both requests are one step from the stored position 4: next asks for 5 and previous for
        // 3.
        assertEquals(Arrays.asList(5, 3), asked);
    }
}
