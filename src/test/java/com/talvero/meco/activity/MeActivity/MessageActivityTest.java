/*
 * Checks the message screen's group rows and unread badges, and that the system message screen
 * marks messages read on the server as each page loads. Both tests start from a fresh server
 * logged in as member 10001 and read readStatus from the shared State, where 1 is unread and 2 is
 * read. The first test goes from the group list to the system screen, then pauses and resumes the
 * list to make it reload. The second adds twelve notices so the system messages span two pages,
 * and loads the second page by calling the load-more callback.
 */
package com.talvero.meco.activity.MeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.talvero.meco.R;
import com.talvero.meco.TestMember;
import com.talvero.meco.TestServer;
import com.talvero.meco.base.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import shopserver.State;

/** The message groups with their unread counts, and the system messages, read page by page. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    private State state;

    @Before
    public void freshServerAndLogin() {
        state = TestServer.fresh().state();
        TestMember.loginSeed("10001", null);
    }

    @Test
    public void readingTheSystemMessagesDropsTheirCount() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        ActivityController<MessageActivity> messages = Robolectric.buildActivity(MessageActivity.class).setup();
        MessageActivity groups = messages.get();
        // Both the group row and the application's unread flag are set only after loading, so the
        // test waits for both.
        TestServer.waitFor(() -> groups.sys_msg_layout.getVisibility() == View.VISIBLE && app.getNotReadMessage());
        // Two unread seeded system messages, and below two unread delivery messages, each with its
        // newest message text.
        assertEquals("2", groups.msg_badgeNum.getText().toString());
        assertEquals("新年cos服预售开始啦", groups.msg_txt.getText().toString());
        assertEquals("2", groups.express_badgeNum.getText().toString());
        assertEquals("您的订单已签收", groups.express_address.getText().toString());

        groups.sys_msg_layout.performClick();
        Intent intent = shadowOf(groups).getNextStartedActivity();
        // Seeded system messages use control id 1, so the system screen is opened with it.
        assertEquals("1", intent.getStringExtra("messageControlId"));
        SystemMessageActivity system = Robolectric.buildActivity(SystemMessageActivity.class, intent).setup().get();
        // Message 5 being read shows the system screen has marked its page; the three loaded
        // system messages are then counted and message 1 is read as well.
        TestServer.waitFor(() -> state.find("messages", "messageRecordId", "5").getIntValue("readStatus") == 2);
        assertEquals(3, rows(system));
        assertEquals(2, state.find("messages", "messageRecordId", "1").getIntValue("readStatus"));

        // Pause then resume makes the list fetch again; the system badge hides while the delivery
        // badge and the unread flag stay, since delivery messages are still unread.
        messages.pause().resume();
        TestServer.waitFor(() -> groups.msg_badgeNum.getVisibility() == View.GONE);
        assertEquals("2", groups.express_badgeNum.getText().toString());
        assertTrue(app.getNotReadMessage());
    }

    @Test
    public void pagesAreMarkedReadAsTheyArrive() {
        // Ids 10 to 21 get createTime above the seeded messages so they sort first; with the three
        // seeded system messages there are fifteen rows, more than one page of ten.
        for (int i = 10; i < 22; i++)
            state.list("messages").add(JSONObject.parseObject("{\"messageRecordId\":\"" + i + "\",\"messageControlId\":\"1\",\"memberId\":\"10001\","
                    + "\"messageTypeCode\":\"TYPE_NOTICE\",\"messageType\":\"1\",\"messageTitle\":\"通知" + i + "\",\"createTime\":" + (1452000000000L + i) + ",\"readStatus\":1}"));
        SystemMessageActivity system = Robolectric.buildActivity(SystemMessageActivity.class,
                new Intent().putExtra("messageControlId", "1")).setup().get();
        // The first page's fifth row shows at the screen's foot, so the list asks for the second
        // page itself; the second page's rows stay below.
        TestServer.waitFor(() -> state.find("messages", "messageRecordId", "12").getIntValue("readStatus") == 2);
        assertEquals(10, rows(system));
        assertEquals(1, state.find("messages", "messageRecordId", "11").getIntValue("readStatus")); // the newest ten only

        // Calls the load-more callback directly, as scrolling to the end would; the other five
        // rows arrive and message 1 is the last one awaited as read.
        system.onLoadMoreItems();
        TestServer.waitFor(() -> state.find("messages", "messageRecordId", "1").getIntValue("readStatus") == 2);
        assertEquals(15, rows(system));
        assertEquals(2, state.find("messages", "messageRecordId", "11").getIntValue("readStatus"));
        assertEquals(1, state.find("messages", "messageRecordId", "2").getIntValue("readStatus")); // a delivery message stays unread
    }

    private static int rows(SystemMessageActivity system) {
        // Counts adapter items, the loaded rows, not the laid-out views.
        return ((SuperRecyclerView) system.findViewById(R.id.superRecyclerView)).getAdapter().getItemCount();
    }
}
