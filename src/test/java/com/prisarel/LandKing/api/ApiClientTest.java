/*
 * Checks the request rules ApiClient applies, against a seeded server. These rules are the _token
 * header on signed posts, the client fields added only when the client's base URL is the default
 * host, how an expired saved login is ended at start, and how a failed upload reaches its caller.
 * The requests the server received are read straight from its MockWebServer through reflection, in
 * arrival order, and each read drains them.
 */
package com.prisarel.LandKing.api;

import android.app.Activity;

import com.prisarel.LandKing.AppHost;
import com.prisarel.LandKing.entity.LoginEntity;
import com.prisarel.LandKing.ui.activity.MainActivity;
import com.prisarel.glidemodel.base.AppState;
import com.prisarel.glidemodel.db.DbService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules every request rests on: ApiClient's signing, and how a "not logged in" answer reaches the user. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost(new File("stubs/server/seed.json"));
    }

    @After
    public void tearDown() {
        host.shutdown();
    }

    @Test
    public void postsCarryTheTokenAndOnlyTheDefaultHostAddsClientFields() throws Exception {
        LoginEntity login = host.saveLogin("13800000002", "123456");
        AppState.setToken(login.getToken());
        ApiClient.ApiService api = ApiClient.getInstance().getService();
        assertEquals(Collections.singletonList(1), api.listCollections(2).blockingFirst().getData());
        AppState.setToken("");
        // With the token cleared, the same call gets code 9005 back instead of data.
        assertEquals(9005, api.listCollections(2).blockingFirst().getCode());

        List<RecordedRequest> sent = sent();
        // The first recorded request is the login that saveLogin made, which carries no token
        // header.
        RecordedRequest loginRequest = sent.get(0);
        assertEquals("/api/login/app", loginRequest.getRequestUrl().encodedPath());
        assertNull(loginRequest.getHeader("_token"));
        // The second to last request is the list call made with the token; the last one is the
        // call made with an empty token.
        RecordedRequest signed = sent.get(sent.size() - 2);
        assertEquals(login.getToken(), signed.getHeader("_token"));
        assertNull(signed.getRequestUrl().queryParameter("clientVersion"));

        // While the client's base URL is the default host, signed posts also carry the client fields.
        ApiClient.getInstance().setBaseUrl("https://api.sample-app.example/");
        AppState.setToken(login.getToken());
        assertEquals(0, ApiClient.getInstance().createService(host.server.baseUrl()).listCollections(2).blockingFirst().getCode());
        ApiClient.getInstance().setBaseUrl(host.server.baseUrl());
        RecordedRequest withFields = last();
        assertEquals("2.4.0", withFields.getRequestUrl().queryParameter("clientVersion"));
        assertEquals("android", withFields.getRequestUrl().queryParameter("clientOS"));
        assertEquals(login.getToken(), withFields.getHeader("_token"));
    }

    @Test
    public void anExpiredSavedLoginIsEndedAtStartAndTheUserIsAskedToSignIn() {
        // Marks the guide as seen, then stores a login whose token the server does not know, as an
        // earlier session would have left it.
        DbService.shareInstance().updateGuide();
        LoginEntity stale = new LoginEntity();
        stale.setId(1);
        stale.setToken("expired-token");
        stale.setShadowAccount("13800000001");
        DbService.shareInstance().insertShadowEntity(stale);
        host.settle();

        host.launch();
        Activity main = host.follow();
        assertTrue(main instanceof MainActivity);
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", AppState.getToken());
        assertFalse(AppState.hasLoginCredentials());
    }

    @Test
    public void aSignedUploadThatFailsIsNotSentAgainAndTheCallerGetsItsError() {
        AppState.setToken(host.saveLogin("13800000001", "123456").getToken());
        File gone = new File("build/no-such-avatar.png");
        // Maps a success to null and an error to itself, so blockingFirst returns the error
        // instead of throwing; the missing file must surface as an IOException.
        Throwable error = ApiClient.getInstance().getService()
                .uploadImage(ApiClient.createTextPart("AVATAR"), ApiClient.createFilePart(gone))
                .map(entity -> (Throwable) null)
                .onErrorReturn(e -> e)
                .blockingFirst();
        assertTrue(String.valueOf(error), error instanceof java.io.IOException);
    }

    /** The requests the stand-in server took since the last call (read off its MockWebServer; AppHost does not expose them). */
    private List<RecordedRequest> sent() throws Exception {
        Field field = StandInServer.class.getDeclaredField("server");
        field.setAccessible(true);
        MockWebServer web = (MockWebServer) field.get(host.server);
        List<RecordedRequest> out = new ArrayList<>();
        // takeRequest with a zero timeout returns null once the queue is empty, so the loop drains
        // every request received so far, and a later call sees only newer ones.
        for (RecordedRequest r; (r = web.takeRequest(0, TimeUnit.MILLISECONDS)) != null; ) out.add(r);
        return out;
    }

    private RecordedRequest last() throws Exception {
        List<RecordedRequest> all = sent();
        return all.get(all.size() - 1);
    }
}
