/*
 * Calls ApiHelper.get against the test server and checks the ResultCode of each answer, including
 * NET_ERROR while the server is stopped. get() builds ApiParams from alternating keys and values,
 * clears result, and then await() polls until the callback has set it again.
 */
package com.talvero.meco.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.loopj.android.http.AsyncHttpClient;
import com.talvero.meco.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiHelperTest {

    static {
        TestServer.server();
    }

    private Result result;

    private Result await() {
        TestServer.waitFor(() -> result != null);
        return result;
    }

    private Result get(String path, Object... keysAndValues) {
        ApiParams params = new ApiParams();
        // keysAndValues must come in pairs; an odd count fails at keysAndValues[i + 1].
        for (int i = 0; i < keysAndValues.length; i += 2)
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        // Without this reset, await would return the previous call's result at once.
        result = null;
        ApiHelper.get(RuntimeEnvironment.getApplication(), "mecoo/member/" + path, params, r -> result = r);
        return await();
    }

    @Test
    public void refusalsComeAsCodes() {
        // memberId 999 is refused as NOT_LOGIN, while getValidateCode.htm called without
        // parameters gives RESULT_FAIL.
        assertEquals(ResultCode.NOT_LOGIN, get("getMemberInfo.htm", "memberId", "999").getCode());
        assertEquals(ResultCode.RESULT_FAIL, get("getValidateCode.htm").getCode());
    }

    @Test
    public void noServerGivesANetworkError() {
        TestServer.stop();
        // Without the client's retries (5, 1.5 s apart) the refusal comes at once.
        HttpUtil.getClient().setMaxRetriesAndTimeout(0, 0);
        try {
            Result r = get("getMemberInfo.htm", "memberId", "10001");
            assertFalse(r.isSuccess());
            assertEquals(ResultCode.NET_ERROR, r.getCode());
        } finally {
            // The client's settings and the server are shared with the tests that run after this
            // one, so both are restored in finally.
            HttpUtil.getClient().setMaxRetriesAndTimeout(AsyncHttpClient.DEFAULT_MAX_RETRIES, AsyncHttpClient.DEFAULT_RETRY_SLEEP_TIME_MILLIS);
            TestServer.server();
        }
    }
}
