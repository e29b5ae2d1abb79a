/*
 * Tests the coupon list against a fresh server for each test. Coupons are added straight to the
 * server state's coupons list, where rangeTime is the last day, or "-1" for no end, and status 0
 * marks a coupon still usable. The row helper builds each row through the adapter and joins its
 * price, term and condition texts with spaces. Two checkable titles switch the screen between
 * available and used coupons.
 */
package com.talvero.meco.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.TestMember;
import com.talvero.meco.TestServer;
import com.talvero.meco.util.SPUtil;
import com.talvero.meco.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

/** The member's coupons, available (running out first) and used. */
@RunWith(RobolectricTestRunner.class)
public class CouponsActivityTest {

    @Before
    public void freshServer() {
        TestServer.fresh();
    }

    @Test
    public void listsAvailableAndUsedCoupons() {
        TestMember.loginSeed("10001", null);
        // The last day is two days ahead of the run date, so the test never goes stale; ending
        // sooner than the seed coupons, it ranks first.
        JSONObject runningOut = JSONObject.parseObject("{\"id\":\"9\",\"memberId\":\"10001\",\"name\":\"限时减100\",\"discountData\":\"100\","
                + "\"ceremony_details\":\"无门槛\",\"status\":0,\"rangeTime\":\"" + LocalDate.now().plusDays(2) + "\"}");
        TestServer.server().state().list("coupons").add(runningOut);

        CouponsActivity activity = Robolectric.buildActivity(CouponsActivity.class).setup().get();
        TestServer.waitFor(() -> activity.listview.getCount() > 0);
        // The term shows the date as LocalDate.toString prints it, the same text written into
        // rangeTime.
        String runningOutRow = "100 使用期限:截止到" + LocalDate.now().plusDays(2) + " 使用条件:无门槛";
        assertEquals(runningOutRow, row(activity, 0)); // running out, it comes first
        assertEquals("20 使用期限:截止到2099-12-31 使用条件:订单满200元可用", row(activity, 1));
        assertEquals("10 使用期限:长期有效 使用条件:无门槛", row(activity, 2));
        assertEquals(3, activity.listview.getCount()); // the coupon past its last day is left out

        // Switches to used coupons; one seed coupon has been used.
        activity.logo_theme_check.performClick();
        assertEquals(1, activity.listview.getCount());
        assertEquals("50 使用期限:您于2016-01-10 12:00:00使用了该优惠券！ 使用条件:订单满300元可用", row(activity, 0));
        // With a used coupon to show, the empty state stays hidden.
        assertEquals(View.GONE, activity.no_msg_layout.getVisibility());

        // Switching back shows the available list again, asserted at once with no wait.
        activity.title_theme_check.performClick();
        assertEquals(runningOutRow, row(activity, 0));

        // Used at checkout meanwhile, it leaves the usable list at the next pull.
        runningOut.put("status", 1);
        // Pulls again; the list drops from three to two as the coupon now marked used leaves it.
        activity.onRefresh(0);
        TestServer.waitFor(() -> activity.listview.getCount() == 2);
        assertEquals("20 使用期限:截止到2099-12-31 使用条件:订单满200元可用", row(activity, 0));
    }

    @Test
    public void aCouponWorthAFractionIsListed() {
        TestMember.loginSeed("10001", null);
        // rangeTime "-1" shows as having no end, and the discount 9.5 is shown as written; it
        // lands after the two seed coupons, at index 2.
        TestServer.server().state().list("coupons").add(JSONObject.parseObject("{\"id\":\"10\",\"memberId\":\"10001\",\"name\":\"减9.5\","
                + "\"discountData\":\"9.5\",\"ceremony_details\":\"无门槛\",\"status\":0,\"rangeTime\":\"-1\"}"));
        CouponsActivity activity = Robolectric.buildActivity(CouponsActivity.class).setup().get();
        TestServer.waitFor(() -> activity.listview.getCount() == 3);
        assertEquals("9.5 使用期限:长期有效 使用条件:无门槛", row(activity, 2));
    }

    @Test
    public void aMemberWithoutCouponsSeesTheEmptyStateAndALoggedOutOneTheLogin() {
        // Member 10002 is logged in and then added to the server with no coupons, so the answer is
        // an empty list.
        TestMember.loginSeed("10002", null);
        TestServer.server().state().list("members").add(JSONObject.parseObject("{\"memberId\":\"10002\",\"phone\":\"13800000002\"}"));
        CouponsActivity empty = Robolectric.buildActivity(CouponsActivity.class).setup().get();
        TestServer.waitFor(() -> empty.no_msg_layout.getVisibility() == View.VISIBLE);
        assertEquals(0, empty.listview.getCount());

        // Clearing the user_info preferences logs the member out; the next screen then opens the
        // login screen.
        new SPUtil(RuntimeEnvironment.getApplication(), "user_info", Context.MODE_MULTI_PROCESS).clear();
        CouponsActivity loggedOut = Robolectric.buildActivity(CouponsActivity.class).setup().get();
        // peek waits without taking the intent, so the get below can still read it.
        TestServer.waitFor(() -> shadowOf(loggedOut).peekNextStartedActivity() != null);
        assertEquals(WXEntryActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
    }

    /** A row's discount, term and condition. */
    private static String row(CouponsActivity activity, int position) {
        // A null convertView makes the adapter build a new row on each call.
        View row = activity.listview.getAdapter().getView(position, null, activity.listview);
        return ((TextView) row.findViewById(R.id.coupons_price)).getText() + " " + ((TextView) row.findViewById(R.id.coupons_date)).getText()
                + " " + ((TextView) row.findViewById(R.id.coupons_type)).getText();
    }
}
