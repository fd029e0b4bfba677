/*
 * Checks ApiClient's requests end to end against the in-process server: registration with an SMS
 * code, sign-in, and getUserInfo with a valid, unknown or superseded token. Every call goes
 * through the call helper. It subscribes with a ResponseSubscriber, runs the main looper until
 * onSuccess fires, and asserts that the answer arrived on the main thread.
 */
package com.prisavo.prisavo.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prisavo.prisavo.TestServer;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.ResponseSubscriber;
import com.prisavo.prisavo.bean.UserData;
import com.prisavo.server.Server;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private static final String PHONE = "13912345678";
    private static final String PASSWORD = "secret12";

    private Server server;

    @Before
    public void startServer() throws Exception {
        // A fresh server per test, so the fixed PHONE can be registered again in each one.
        server = TestServer.start();
    }

    /** Runs the call through ApiClient and waits on the main looper for its answer. */
    private ApiResponse call(Observable observable) throws Exception {
        // One-element arrays let the anonymous subscriber hand back the answer and its thread.
        // Only onSuccess fills them, so an answer routed elsewhere ends in the "no answer"
        // assertion after 10 s.
        final ApiResponse[] answer = new ApiResponse[1];
        final boolean[] onMain = new boolean[1];
        ApiClient.request(observable, new ResponseSubscriber<ApiResponse>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(ApiResponse response) {
                onMain[0] = Looper.myLooper() == Looper.getMainLooper();
                answer[0] = response;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (answer[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer", answer[0]);
        assertTrue("answer not delivered on the main thread", onMain[0]);
        return answer[0];
    }

    private void register() throws Exception {
        assertEquals(200, call(ApiClient.getApi().getSMS(PHONE, "1")).getState());
        // The code is read from the server's record of the last SMS sent to this phone with the
        // same second argument that getSMS was given.
        String code = server.sms.last(PHONE, "1");
        assertEquals(200, call(ApiClient.getApi().register(PHONE, code, PASSWORD)).getState());
    }

    private ApiResponse login(String password) throws Exception {
        return call(ApiClient.getApi().login(PHONE, password, "robolectric", "15", "1.0"));
    }

    @Test
    public void registeredUserSignsInWithATokenThatGetUserInfoAccepts() throws Exception {
        register();
        ApiResponse<UserData> signedIn = login(PASSWORD);
        assertEquals(200, signedIn.getState());
        String token = signedIn.getData().getToken();
        assertNotNull(token);

        ApiResponse<UserData> info = call(ApiClient.getApi().getUserInfo(token));
        assertEquals(200, info.getState());
        assertEquals(PHONE, info.getData().getMobile());
        assertEquals(token, info.getData().getToken());
    }

    @Test
    public void wrongPasswordIsRefusedWithAMessage() throws Exception {
        register();
        ApiResponse refused = login("wrong-password");
        assertEquals(400, refused.getState());
        // The refusal message is compared exactly, as the server sends it.
        assertEquals("密码错误", refused.getMsg());
        assertNull(refused.getData());
    }

    @Test
    public void unknownOrReplacedTokenAsksToSignInAgain() throws Exception {
        // State 210 answers an unknown token. After the second login below, the first token also
        // gets 210.
        assertEquals(210, call(ApiClient.getApi().getUserInfo("no-such-token")).getState());

        register();
        String first = ((UserData) login(PASSWORD).getData()).getToken();
        login(PASSWORD);
        assertEquals(210, call(ApiClient.getApi().getUserInfo(first)).getState());
    }
}
