/*
 * Robolectric tests that drive DbService through its shared instance against an AppHost built from
 * a seed file, with AppState's token, user id and phone number marking the current user. Rows on
 * the server are made through the ApiClient service, then pulled into the local database by
 * queuing SynchronizeUserDataService work, and host.settle() is called before the local tables are
 * read. Changing AppState's user id between assertions checks which rows each user can see. Each
 * test builds its own host and tearDown shuts it down; DbService itself is fetched from its shared
 * instance.
 */
package com.prisarel.glidemodel.db;

import android.content.Intent;

import com.prisarel.LandKing.AppHost;
import com.prisarel.LandKing.api.ApiClient;
import com.prisarel.LandKing.entity.BaseRefresh;
import com.prisarel.LandKing.entity.PopularRecommendationEntity;
import com.prisarel.LandKing.entity.QuestionEntity;
import com.prisarel.LandKing.service.SynchronizeUserDataService;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.db.entities.DbModel;
import com.prisarel.glidemodel.db.entities.GeneralPurposeEntity;
import com.prisarel.glidemodel.db.entities.MessageEntity;
import com.prisarel.glidemodel.db.entities.WageEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** DbService's local rules as the app uses them: per-user follow/collect/like rows, unread counts, the daily refresh limit, wages. */
@RunWith(RobolectricTestRunner.class)
public class DbServiceTest {

    private AppHost host;
    private DbService db;

    @Before
    public void setUp() {
        host = new AppHost(new File("stubs/server/seed.json"));
        db = DbService.shareInstance();
    }

    @After
    public void tearDown() {
        host.shutdown();
    }

    /**
     * Logs the phone in on the host with a fixed password, then puts the returned token, the given
     * id and the phone into AppState before fetching the API service, so calls made through that
     * service act as this user.
     */
    private ApiClient.ApiService signIn(String phone, int id) {
        AppState.setToken(host.saveLogin(phone, "123456").getToken());
        AppState.setUserId(String.valueOf(id));
        AppState.setPhoneNumber(phone);
        return ApiClient.getInstance().getService();
    }

    @Test
    public void followCollectAndLikeRowsAreSyncedPerUserAndBiz() throws Exception {
        ApiClient.ApiService api = signIn("13800000002", 2);
        // A first argument of false adds the like or collect; the true call further down removes
        // the collect.
        api.toggleLikeSimple(false, 5, 1101).blockingFirst();
        api.toggleCollect(false, 801, 2).blockingFirst();
        // The sync a manual login queues.
        sync(new Intent().putExtra("follow", true).putExtra("ballot", true).putExtra("collect", true).putExtra("star", true));

        // This test adds no follow, so the follow of user 1 comes from the host's seed. Biz 2
        // holds two collect rows: the one just added and one with type id 1, which is the row left
        // after the removal below.
        assertNotNull(db.getFollowDataByUserIdAsBlocking(1));
        assertEquals(2, db.getCollectDataByBiz(2).blockingGet().size());
        assertNotNull(db.getCollectDataByBizAsBlocking(2, 801));
        // The star lookup takes the item id first and the type second, the reverse of the toggle's
        // order: 1101 under type 5 is found, while 1102 was never liked.
        assertNotNull(db.getStarDataByBizAsBlocking(1101, 5));
        assertNull(db.getStarDataByBizAsBlocking(1102, 5));

        // Un-collecting and re-syncing that biz removes the row.
        assertEquals(0, api.toggleCollect(true, 801, 2).blockingFirst().getCode());
        // The biz extra is passed as the string "2", though toggleCollect took the int 2.
        sync(new Intent().putExtra("collect", true).putExtra("biz", "2"));
        assertNull(db.getCollectDataByBizAsBlocking(2, 801));
        assertEquals(1, db.getCollectDataByBiz(2).blockingGet().get(0).getTypeId());

        // Another user sees none of these rows.
        AppState.setUserId("1");
        // Only the user id changes; the token and phone are still user 2's. These nulls therefore
        // show that the local lookups filter on AppState's user id.
        assertNull(db.getFollowDataByUserIdAsBlocking(1));
        assertNull(db.getStarDataByBizAsBlocking(1101, 5));
        assertTrue(db.getFollowDataAsBlocking().blockingGet().isEmpty());
    }

    @Test
    public void messagesCountAsUnreadUntilMarkedRead() {
        String me = "13800000001", other = "13800000002";
        AppState.setPhoneNumber(me);
        db.insertMessage(new MessageEntity("m1", 10000, 1L, "{}", false, true, other, me, me, "p1", "发送成功"));
        db.insertMessage(new MessageEntity("m2", 60, 2L, "{}", false, true, "", "", me, "p2", "发送成功"));
        db.insertMessage(new MessageEntity("m3", 80, 3L, "{}", false, true, "", "", me, "p3", "发送成功"));
        db.insertMessage(new MessageEntity("m4", 60, 4L, "{}", false, true, "", "", other, "p4", "发送成功"));
        host.settle();

        DbModel unread = db.getUnReadCoundMessage();
        assertEquals(Arrays.asList("2", "1", "1"), Arrays.asList(unread.getString("read"), unread.getString("top"), unread.getString("follow")));
        // m1 is the only type 10000 message between me and other, so this count is 1.
        assertEquals("1", db.getUnReadColomn("read", 10000, me, other).getString("read"));
        assertEquals("p1", db.getMessageByPacketId("p1").getPacketId());

        // The pair is given here as other, me, the reverse of the count query's me, other, and the
        // count still drops to 0.
        db.updateReadStatus(10000, other, me);
        assertEquals("0", db.getUnReadColomn("read", 10000, me, other).getString("read"));
        // The single-argument overload is given only a type. After it, read and follow are 0, and
        // top stays 1 because neither update touched it.
        db.updateReadStatus(60);
        unread = db.getUnReadCoundMessage();
        assertEquals(Arrays.asList("0", "1", "0"), Arrays.asList(unread.getString("read"), unread.getString("top"), unread.getString("follow")));
    }

    @Test
    public void aUsedDailyRefreshDisablesOnlyThatItemForThatUserAndModuleUntilCleared() {
        ApiClient.ApiService api = signIn("13800000003", 3);
        // A fresh answer is unused ("0"). Recording it with id 901 under module 8 uses up that
        // item's daily refresh.
        QuestionEntity answer = api.refreshAsk("901").blockingFirst().getData();
        assertEquals("0", answer.getUnused());
        db.updateQuestionRefresh(answer, "901", 8);
        host.settle();

        // In module 8, item 901 is no longer refreshable, while 902, which was never recorded,
        // still is. Module 6 and user 1 both still see 901 as refreshable, so the record belongs
        // to one user, module and item.
        assertEquals(Arrays.asList(false, true), refreshable(8, 901, 902));
        assertEquals(Arrays.asList(true), refreshable(6, 901));
        AppState.setUserId("1");
        assertEquals(Arrays.asList(true), refreshable(8, 901));
        AppState.setUserId("3");
        // The check after this is made as user 3 again, so it shows that user 3's module-8 record
        // is gone.
        db.deleteQuestionRefresh();
        host.settle();
        assertEquals(Arrays.asList(true), refreshable(8, 901));
    }

    @Test
    public void wagesAreTheSixtySixSalaryChoicesHoweverOftenInserted() {
        // After two inserts the table holds 66 rows, so repeating the insert does not add
        // duplicates.
        db.insertWageEntity().blockingFirst();
        db.insertWageEntity().blockingFirst();
        List<WageEntity> wages = db.getWageData().blockingGet();
        assertEquals(66, wages.size());
        assertTrue(wages.stream().anyMatch(w -> "面议".equals(w.getWage())));
        assertTrue(wages.stream().anyMatch(w -> "200K".equals(w.getWage())));
    }

    /**
     * Builds bare items that carry only an id and returns the isRefresh of each item
     * getQuestionStatus hands back, in that order. For example, (8, 901, 902) gives [false, true]
     * once the record above exists.
     */
    private List<Boolean> refreshable(int module, int... ids) {
        java.util.ArrayList<PopularRecommendationEntity> items = new java.util.ArrayList<>();
        for (int id : ids) {
            PopularRecommendationEntity item = new PopularRecommendationEntity();
            item.setId(id);
            items.add(item);
        }
        java.util.ArrayList<Boolean> out = new java.util.ArrayList<>();
        for (BaseRefresh item : db.getQuestionStatus(items, module)) out.add(item.isRefresh());
        return out;
    }

    /** Enqueues the sync work as the app does; the host runs it. */
    private void sync(Intent work) {
        SynchronizeUserDataService.enqueueWork(work);
        host.settle();
    }
}
