/*
 * Robolectric tests of the feedback screen. send fills the text box and taps submit, and the tests
 * check the server's feedback list, the character counter and the toasts. A suggestion from a
 * logged-in member is stored with that member's id and closes the screen. An empty one shows a
 * toast, stays open and stores nothing.
 */
package com.talvero.meco.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.TestMember;
import com.talvero.meco.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    /**
     * The server's feedback list, whose size is compared before and after each send.
     */
    private static final JSONArray FEEDBACK = TestServer.server().state().list("feedback");

    private static FeedBackActivity send(String text) {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.edt_operator_name)).setText(text);
        feedback.findViewById(R.id.submit_btn).performClick();
        return feedback;
    }

    @Test
    public void suggestionsAreKeptWithTheMember() {
        TestMember.loginSeed("10001", null);
        int before = FEEDBACK.size();
        // Texts with spaces and the symbols %, & and + must arrive unchanged, so content is
        // compared exactly.
        for (String text : new String[] {"希望多出 东京食尸鬼 周边", "100% 满意 & 好评+1"}) {
            FeedBackActivity feedback = send(text);
            // The counter shows the text's length over 200; a 10-character text gives 10/200.
            assertEquals(text.length() + "/200", ((TextView) feedback.findViewById(R.id.limit_txt)).getText().toString());
            TestServer.waitFor(feedback::isFinishing);
            // The newest suggestion is taken from the end of the list.
            JSONObject kept = FEEDBACK.getJSONObject(FEEDBACK.size() - 1);
            assertEquals(text, kept.getString("content"));
            assertEquals("10001", kept.getString("memberId"));
        }
        assertEquals(before + 2, FEEDBACK.size());
        assertEquals("提交成功，感谢你的参与！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyTextIsRefused() {
        // There is no login here; the empty text is refused without the list changing.
        int before = FEEDBACK.size();
        FeedBackActivity feedback = send("");
        assertEquals("亲，说点儿什么吧！", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        assertEquals(before, FEEDBACK.size());
    }
}
