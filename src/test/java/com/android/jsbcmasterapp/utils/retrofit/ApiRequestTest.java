/*
 * Drives ApiRequest.getCall against a stub server that serves one channel and checks two recovery
 * paths. In the first, an expired token is renewed and the call repeated. In the second, a signed
 * call whose timestamp is off from the server clock is sent again, and the offset is kept in
 * ApiRequest.timeStampExtra. channels() turns the listener callbacks into an Outcome and waits on
 * it. resetClocks clears the server offset and the static timeStampExtra after each test, so one
 * test's skew cannot leak into the other.
 */
package com.android.jsbcmasterapp.utils.retrofit;

import android.content.Context;

import com.android.jsbcmasterapp.utils.Urls;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.retrofit.token.TokenUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ServerFixture;
import stubserver.ServerFixture.Outcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static stubserver.ServerFixture.await;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    private static ServerFixture fixture;

    @BeforeClass
    public static void startServer() throws Exception {
        fixture = new ServerFixture().write("channels", "[{\"id\":7,\"nodeName\":\"本地\"}]").start();
    }

    @AfterClass
    public static void stopServer() {
        fixture.server.stop();
    }

    @After
    public void resetClocks() {
        fixture.endpoints.setClockOffset(0);
        ApiRequest.timeStampExtra = 0;
    }

    /** Gets the channel list (signed when isSecret) and returns what the listener was given. */
    private static Outcome<String> channels(boolean isSecret) {
        // onFailure records the error type and message, and onSuccess the errno and body. The
        // filled Outcome comes back through await.
        Outcome<String> outcome = new Outcome<>();
        ApiRequest.getInstace().getCall(context(), Urls.NAVS, isSecret, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int errorType, String error) {
                outcome.set(errorType, error, null);
            }

            @Override
            public void onSuccess(int errno, String body) {
                outcome.set(errno, null, body);
            }
        });
        return await(outcome);
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void expiredTokenIsRenewedAndTheCallRepeated() {
        assertEquals(0, channels(false).code);
        // The token stored after the first call is kept, so renewal can be shown by a changed
        // value.
        String first = Utils.obtainData(context(), TokenUtils.KEY_TOKEN, null);
        fixture.endpoints.expireTokens();
        Outcome<String> again = channels(false);
        assertEquals(0, again.code);
        assertTrue(again.data, again.data.contains("本地"));
        assertNotEquals(first, Utils.obtainData(context(), TokenUtils.KEY_TOKEN, null));
    }

    @Test
    public void timeStampIsCorrectedAndTheCallSentAgain() {
        // Shifts the server's clock by 3600. The call is signed (isSecret true), so its timestamp
        // is checked.
        fixture.endpoints.setClockOffset(3600);
        Outcome<String> outcome = channels(true);
        assertEquals(0, outcome.code);
        assertTrue(outcome.data, outcome.data.contains("本地"));
        // The learned offset must land within 5 of 3600, so 3597 or 3604 pass. The message shows
        // the actual value on failure.
        assertTrue(String.valueOf(ApiRequest.timeStampExtra), Math.abs(ApiRequest.timeStampExtra - 3600) <= 5);
    }
}
