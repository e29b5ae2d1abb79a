/*
 * Exercises the screen of a member's roles and the screen for adding roles, with the member
 * record's roleIds in State as a comma-terminated list of ids. names and item build cells through
 * the adapter's getView, so they read the adapter's data without relying on laid-out children.
 * badge searches the window's views depth first for a shown BadgeView. The first test deletes one
 * role, adds two, and checks roleIds and the badge count. The second covers a member with no
 * roles, a delete the server refuses, and a removed member sent to login.
 */
package com.talvero.meco.activity.MeActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.readystatesoftware.viewbadger.BadgeView;
import com.talvero.meco.R;
import com.talvero.meco.TestMember;
import com.talvero.meco.TestServer;
import com.talvero.meco.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyMecoGeneActivityTest {

    static {
        TestServer.server();
    }

    /** The names that the grid shows. */
    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        // The null check ends the loop before the adapter is set, giving an empty list.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++)
            names.add(((TextView) item(grid, i).findViewById(R.id.item_text)).getText().toString());
        return names;
    }

    private static View item(GridView grid, int position) {
        // A null convertView asks the adapter for a new view rather than one already on screen.
        return grid.getAdapter().getView(position, null, grid);
    }

    /**
     * Returns the first shown BadgeView in depth-first order, or null when there is none.
     */
    private static BadgeView badge(View view) {
        if (view instanceof BadgeView && view.isShown())
            return (BadgeView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BadgeView found = badge(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Picks the role at position of the choices, and lets its flight to the badge end. */
    private static void pick(AddMyGeneActivity add, GridView grid, int position) {
        item(grid, position).findViewById(R.id.item_image).performClick();
        // Moves the main looper's clock one second so the flight animation and its end handling
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void rolesAreShownRemovedAndAddedWithTheBadgeCounting() {
        // The login seed gives this member roles 1 and 3.
        JSONObject member = TestMember.login("2", "1,3,");
        MyMecoGeneActivity genes = Robolectric.buildActivity(MyMecoGeneActivity.class).setup().get();
        GridView grid = genes.findViewById(R.id.dragGridView);
        TestServer.waitFor(() -> grid.getAdapter() != null);
        assertEquals(List.of("金木研", "三笠"), names(grid));

        // Calls the long-click listener directly to switch the grid into delete mode, then builds
        // a new cell that shows the delete icon.
        grid.getOnItemLongClickListener().onItemLongClick(grid, item(grid, 0), 0, 0);
        View first = item(grid, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.del_img).getVisibility());
        first.findViewById(R.id.del_img).performClick();
        // The delete goes to the server; roleIds loses 1 and becomes 3,.
        TestServer.waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals("3,", member.getString("roleIds"));
        assertEquals(List.of("三笠"), names(grid));

        genes.findViewById(R.id.more_gene).performClick();
        assertEquals(AddMyGeneActivity.class.getName(), shadowOf(genes).getNextStartedActivity().getComponent().getClassName());
        // Built from a plain intent, since a started activity is only recorded, not run.
        AddMyGeneActivity add = Robolectric.buildActivity(AddMyGeneActivity.class).setup().get();
        GridView choices = add.findViewById(R.id.gridview);
        TestServer.waitFor(() -> choices.getAdapter() != null);
        // The roles of her sex.
        assertEquals(List.of("雾岛董香", "三笠"), names(choices));
        pick(add, choices, 0);
        // Picking role 2 appends it, so 3, becomes 3,2,, and the picked role leaves the choices.
        TestServer.waitFor(() -> member.getString("roleIds").equals("3,2,"));
        assertEquals(List.of("三笠"), names(choices));
        assertEquals("1", badge(add.getWindow().getDecorView()).getText().toString());
        // Position 0 is now role 3; the badge counts 2 and roleIds becomes 2,3,.
        pick(add, choices, 0);
        assertEquals("2", badge(add.getWindow().getDecorView()).getText().toString());
        TestServer.waitFor(() -> member.getString("roleIds").equals("2,3,"));
    }

    @Test
    public void noRolesShowTheHintARefusedDeleteKeepsTheRoleAndAnUnknownMemberLogsIn() {
        // With empty roleIds the screen shows the no-roles hint.
        TestMember.login("1", "");
        MyMecoGeneActivity none = Robolectric.buildActivity(MyMecoGeneActivity.class).setup().get();
        View hint = none.findViewById(R.id.no_msg_layout);
        TestServer.waitFor(() -> hint.getVisibility() == View.VISIBLE);

        // Logs in again with role 4 only, keeping the record to remove below.
        JSONObject member = TestMember.login("1", "4,");
        MyMecoGeneActivity genes = Robolectric.buildActivity(MyMecoGeneActivity.class).setup().get();
        GridView grid = genes.findViewById(R.id.dragGridView);
        TestServer.waitFor(() -> grid.getAdapter() != null);
        // With the member removed, the server refuses the delete that follows.
        TestServer.server().state().list("members").remove(member);
        // Turns on delete mode through the adapter instead of a long click.
        genes.mDragAdapter.isVisiable(true);
        item(grid, 0).findViewById(R.id.del_img).performClick();
        // The refusal changes nothing that shows: give it a second to come.
        long end = System.currentTimeMillis() + 1000;
        TestServer.waitFor(() -> System.currentTimeMillis() > end);
        // The role is still listed after the refusal.
        assertEquals(List.of("利威尔"), names(grid));

        // A new screen for the removed member ends up starting the login activity.
        MyMecoGeneActivity gone = Robolectric.buildActivity(MyMecoGeneActivity.class).setup().get();
        TestServer.waitFor(() -> shadowOf(gone).peekNextStartedActivity() != null);
        assertEquals(WXEntryActivity.class.getName(), shadowOf(gone).getNextStartedActivity().getComponent().getClassName());
    }
}
