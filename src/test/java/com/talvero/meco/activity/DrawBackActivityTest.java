/*
 * Robolectric tests of the refund screen's photo grid. It starts with one add tile, grows as
 * photos are picked through OrderCommentActivityTest.pickPhotos, drops a photo when its delete
 * mark is tapped, and stops offering the add tile at four photos. A second test checks what the
 * picker is started with and that a cancelled pick keeps the grid as it was. It then checks the
 * text of the refund completion screen.
 */
package com.talvero.meco.activity;

import static com.talvero.meco.activity.MeActivity.AllOrderActivityTest.list;
import static com.talvero.meco.activity.MeActivity.AllOrderActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.talvero.meco.R;
import com.talvero.meco.TestMember;
import com.talvero.meco.TestServer;
import com.talvero.meco.activity.BuyActivity.CompleteDrawBackActivity;
import com.talvero.meco.activity.BuyActivity.OrderCommentActivityTest;
import com.talvero.meco.activity.MeActivity.AllOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

/** A paid order's refund, with up to four photos, and the refund's completion. */
@RunWith(RobolectricTestRunner.class)
public class DrawBackActivityTest {

    /**
     * Runs before each test, so both start from TestServer.fresh() with the seeded member 10001
     * logged in.
     */
    @Before
    public void freshServerAndLogin() {
        TestServer.fresh();
        TestMember.loginSeed("10001", null);
    }

    @Test
    public void picksUpToFourPhotos() throws IOException {
        AllOrderActivity orders = Robolectric.buildActivity(AllOrderActivity.class).setup().get();
        // list(orders, 4) and row are shared with AllOrderActivityTest.
        row(list(orders, 4), 1).findViewById(R.id.drawback_txt).performClick(); // the paid order

        DrawBackActivity d = Robolectric.buildActivity(DrawBackActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        GridView grid = d.findViewById(R.id.noScrollgridview);
        // The grid holds only the add tile before any photo is picked.
        assertEquals(1, grid.getAdapter().getCount());
        OrderCommentActivityTest.pickPhotos(d, grid, "a", "b");
        // Two photos plus the add tile make three children.
        TestServer.waitFor(() -> grid.getChildCount() == 3);
        grid.getChildAt(0).findViewById(R.id.del_img).performClick();
        // Deleting the first photo leaves one photo and the add tile.
        assertEquals(2, grid.getAdapter().getCount());

        OrderCommentActivityTest.pickPhotos(d, grid, "a", "b", "c", "d");
        // Four photos reach the limit, so the count is 4 with no add tile left. A click on
        // position 3 hits a photo and starts nothing.
        assertEquals(4, grid.getAdapter().getCount());
        grid.performItemClick(null, 3, 3); // the fourth photo: no add tile is left
        assertEquals(null, shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void thePickerKeepsTheChoiceAndACancelChangesNothing() throws IOException {
        DrawBackActivity d = Robolectric.buildActivity(DrawBackActivity.class).setup().get();
        GridView grid = d.findViewById(R.id.noScrollgridview);
        OrderCommentActivityTest.pickPhotos(d, grid, "a");
        // After one photo, position 1 is the add tile, and tapping it starts the picker.
        grid.performItemClick(null, 1, 1);
        Intent picker = shadowOf(d).getNextStartedActivity();
        // The picker gets the limit of 4 and, as default_list, the one photo already chosen.
        assertEquals(4, picker.getIntExtra("max_select_count", 0));
        assertEquals(1, ((List<?>) picker.getSerializableExtra("default_list")).size());
        // A cancelled result with no data leaves one photo plus the add tile.
        shadowOf(d).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals(2, grid.getAdapter().getCount());

        CompleteDrawBackActivity done = Robolectric.buildActivity(CompleteDrawBackActivity.class).setup().get();
        // The completion screen is built with no extras and shows a refund of 50.00.
        assertEquals("退款已成功，本次退款金额50.00元！", ((TextView) done.findViewById(R.id.drawback_money)).getText().toString());
    }
}
