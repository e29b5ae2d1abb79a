package com.talvero.meco.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.talvero.meco.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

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
        for (int i = 0; i < keysAndValues.length; i += 2)
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        result = null;
        ApiHelper.get(RuntimeEnvironment.getApplication(), "mecoo/member/" + path, params, r -> result = r);
        return await();
    }

    private static JSONObject obj(Result r) {
        assertTrue(r.isSuccess());
        return JSON.parseObject(r.getObj());
    }

    @Test
    public void registeredMemberLogsIn() {
        String phone = "13911112222";
        assertTrue(get("getValidateCode.htm", "phone", phone).isSuccess());
        String code = TestServer.server().state().codes.get(phone);
        String id = obj(get("memberRegister.htm", "m.phone", phone, "m.password", "pw", "m.nickName", "新人", "code", code)).getString("memberId");

        ApiParams params = new ApiParams();
        params.put("m.phone", phone);
        params.put("m.password", "pw");
        result = null;
        ApiHelper.post(RuntimeEnvironment.getApplication(), "mecoo/member/memberLogin.htm", params, r -> result = r);
        JSONObject login = obj(await());
        assertEquals("0", login.getString("state"));
        assertEquals(id, login.getJSONObject("memberInfo").getString("memberId"));
        assertEquals("新人", login.getJSONObject("memberInfo").getString("nickName"));
    }

    @Test
    public void refusalsComeInTheObjOrAsCodes() {
        String phone = "13800000000";
        assertEquals("2", obj(get("memberLogin.htm", "m.phone", phone, "m.password", "wrong")).getString("state"));
        get("getValidateCode.htm", "phone", phone);
        String code = TestServer.server().state().codes.get(phone);
        assertEquals("0", obj(get("memberRegister.htm", "m.phone", phone, "m.password", "x", "code", code)).getString("memberId"));

        assertEquals(ResultCode.NOT_LOGIN, get("getMemberInfo.htm", "memberId", "999").getCode());
        assertEquals(ResultCode.RESULT_FAIL, get("getValidateCode.htm").getCode());
    }

    @Test
    public void uploadKeepsTheFileAndAnswersItsPath() throws Exception {
        File file = File.createTempFile("avatar", ".png");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        RequestParams params = new RequestParams();
        params.put("fileData", file);
        params.put("fileType", "png");
        result = null;
        ApiHelper.uploadFile(RuntimeEnvironment.getApplication(), "mecoo/file/uploadPicturesOfAvatar.htm", params, r -> result = r);
        String path = obj(await()).getString("filePath");
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(TestServer.server().uploads().resolve(path.substring("upload/".length()))));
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
            HttpUtil.getClient().setMaxRetriesAndTimeout(AsyncHttpClient.DEFAULT_MAX_RETRIES, AsyncHttpClient.DEFAULT_RETRY_SLEEP_TIME_MILLIS);
            TestServer.server();
        }
    }
}
