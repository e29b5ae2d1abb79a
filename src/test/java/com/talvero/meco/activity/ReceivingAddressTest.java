/*
 * Drives the receiving-address screens: the list, adding an address through the area pickers,
 * editing it, moving the default and deleting. Before each test the server state is reset and
 * member 10001 is logged in, so the list starts with one seeded address. The pick helper waits for
 * each area picker dialog and taps a row by its name. Later asserts read the added object again
 * and expect it to show the edits. The second test checks form validation and that the area
 * pickers only open in order.
 */
package com.talvero.meco.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.talvero.meco.R;
import com.talvero.meco.TestMember;
import com.talvero.meco.TestServer;
import com.talvero.meco.activity.MeActivity.EditAddressActivity;
import com.talvero.meco.bean.CityBean;
import com.talvero.meco.bean.ReceivingAddressBean;
import com.talvero.meco.view.dialog.CustomDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.State;

/** The address list, adding with the area pickers, editing, the default and deleting. */
@RunWith(RobolectricTestRunner.class)
public class ReceivingAddressTest {

    /**
     * Replaced before every test by freshServerAndLogin.
     */
    private State state;

    @Before
    public void freshServerAndLogin() {
        state = TestServer.fresh().state();
        TestMember.loginSeed("10001", "13800000000");
    }

    @Test
    public void addEditSetDefaultAndDelete() {
        ActivityController<ReceivingAddressActivity> list = Robolectric.buildActivity(ReceivingAddressActivity.class).setup();
        // The reset state holds one address for this member.
        TestServer.waitFor(() -> list.get().listview.getCount() == 1);

        list.get().add_address_btn.performClick();
        AddReceivingAddressActivity add = Robolectric.buildActivity(AddReceivingAddressActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        add.name_edit.setText("李 雷");
        add.mobile_edit.setText("13912345678");
        add.postcode_edit.setText("518000");
        add.detail_address_txt.setText("科技园1+1号");
        // The order matters: the city picker needs a province first, and the district picker needs
        // a city.
        pick(add.province_txt, "广东省");
        pick(add.city_txt, "深圳市");
        pick(add.quote_txt, "南山区");
        add.default_check.performClick();
        shadowOf(add).clickMenuItem(R.id.action_save);
        TestServer.waitFor(add::isFinishing);

        JSONObject added = state.find("addresses", "consigneePhone", "13912345678");
        assertEquals("李 雷", added.getString("consigneeName"));
        assertEquals("科技园1+1号", added.getString("consigneeAddr"));
        assertEquals("广东省深圳市南山区", added.getString("memberUrbanAreas") + added.getString("consigneeCity") + added.getString("consigneeCounty"));
        // The three picks stored their area, city and county ids, joined here with slashes for one
        // comparison.
        assertEquals("1/12/121", added.getString("areaId") + "/" + added.getString("cityId") + "/" + added.getString("countyId"));
        assertEquals("2", added.getString("defaultAddress")); // the new default replaces the old
        // Address 1, the seeded default, lost its default flag when the new address took it.
        assertEquals("0", state.find("addresses", "id", "1").getString("defaultAddress"));

        // Pausing and resuming the list makes it load again, so the new address appears as a
        // second row.
        list.pause().resume();
        TestServer.waitFor(() -> list.get().listview.getCount() == 2);
        // Item 1 is the new address; its bean is sent to the edit screen under "data".
        list.get().listview.performItemClick(null, 1, 1);
        Intent editIntent = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(added.getString("id"), ((ReceivingAddressBean) editIntent.getSerializableExtra("data")).getId());

        EditReceivingAddressActivity edit = Robolectric.buildActivity(EditReceivingAddressActivity.class, editIntent).setup().get();
        assertEquals("李 雷", edit.name_edit.getText().toString());
        assertTrue(edit.default_check.isChecked());
        pick(edit.quote_txt, "南山区"); // the stored ids let the district picker open at once
        edit.name_edit.setText("韩梅梅");
        // Unticks the default, so the server stores "0" for this address.
        edit.default_check.performClick();
        shadowOf(edit).clickMenuItem(R.id.action_save);
        TestServer.waitFor(edit::isFinishing);
        assertEquals("韩梅梅", added.getString("consigneeName"));
        assertEquals("0", added.getString("defaultAddress"));

        // A second edit screen is built from the same intent, this time to delete the address.
        EditReceivingAddressActivity delete = Robolectric.buildActivity(EditReceivingAddressActivity.class, editIntent).setup().get();
        delete.del_layout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        TestServer.waitFor(delete::isFinishing);
        // Only the seeded address is left.
        assertEquals(1, state.list("addresses").size());

        // The edit-address screen in MeActivity only has to open and show its window.
        assertTrue(Robolectric.buildActivity(EditAddressActivity.class).setup().get().getWindow().getDecorView().isShown());
    }

    @Test
    public void refusesAMissingNameAWrongPhoneAndAPickOutOfOrder() {
        AddReceivingAddressActivity add = Robolectric.buildActivity(AddReceivingAddressActivity.class).setup().get();
        add.mobile_edit.setText("13912345678");
        // The missing name is checked first; the phone check follows only once a name is present.
        shadowOf(add).clickMenuItem(R.id.action_save);
        assertEquals("请填写收货人姓名", ShadowToast.getTextOfLatestToast());
        add.name_edit.setText("李雷");
        add.mobile_edit.setText("1391234");
        shadowOf(add).clickMenuItem(R.id.action_save);
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());

        add.city_txt.performClick();
        // Opening the city picker before a province only shows a toast.
        assertEquals("请选择省份", ShadowToast.getTextOfLatestToast());
        pick(add.province_txt, "广东省");
        pick(add.city_txt, "广州市");
        pick(add.province_txt, "上海市");
        assertEquals("", add.city_txt.getText().toString()); // another province drops its city
        assertFalse(add.isFinishing());
        // Nothing was saved, so the state still holds the one seeded address.
        assertEquals(1, state.list("addresses").size());
    }

    /** Clicks an area label, waits for its picker and picks the named area. */
    private static void pick(View label, String name) {
        label.performClick();
        // The picker appears once its areas have loaded. The wait lasts until the latest dialog is
        // a showing CustomDialog.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // Linear search by area name. The test fails if no row offers the name, rather than
        // clicking a wrong row.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((CityBean) list.getAdapter().getItem(i)).getAreaName().equals(name)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        fail(name + " not offered");
    }
}
