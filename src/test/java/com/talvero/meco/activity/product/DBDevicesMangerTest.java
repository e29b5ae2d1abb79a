/*
 * Tests the local browsing history kept by DBDevicesManger. It checks that the newest record comes
 * first, that a product viewed again moves to the front, that at most forty records are kept, and
 * that records survive a close and reopen until they are deleted. Each test opens the database
 * before it runs and closes it afterwards if it is still open. view() adds one record and ids()
 * reads the stored order.
 */
package com.talvero.meco.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talvero.meco.bean.HistorySaveBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBDevicesMangerTest {

    private DBDevicesManger db;

    @Before
    public void open() {
        db = new DBDevicesManger(RuntimeEnvironment.getApplication());
        db.openDB();
    }

    @After
    public void close() {
        if (db.isDbOpen())
            db.closeDB();
    }

    /**
     * Adds one history record; its name and picture are built from productID and its price and
     * type are fixed, so the first test can check them when read back.
     */
    private void view(String productID) {
        HistorySaveBean bean = new HistorySaveBean();
        bean.productID = productID;
        bean.name = "商品" + productID;
        bean.picture = "upload/" + productID + ".png";
        bean.price = 59.9;
        bean.type = 1;
        db.AddHistory(bean);
    }

    private List<String> ids() {
        List<String> ids = new ArrayList<>();
        for (HistorySaveBean bean : db.GetAllRecords())
            ids.add(bean.productID);
        return ids;
    }

    @Test
    public void newestFirstAndAViewedAgainProductMovesToTheFront() {
        view("1");
        view("2");
        view("3");
        view("1");
        // Viewing 1 again moves it ahead of 3 and 2 instead of adding a second record.
        assertEquals(Arrays.asList("1", "3", "2"), ids());

        HistorySaveBean first = db.GetAllRecords().get(0);
        assertEquals("商品1", first.name);
        assertEquals("upload/1.png", first.picture);
        assertEquals(59.9, first.price, 0);
        assertEquals(1, first.type);
    }

    @Test
    public void keepsTheNewestForty() {
        // Forty-one distinct views exceed the cap by one, so the oldest, 1, is dropped and 2
        // becomes the last.
        for (int i = 1; i <= 41; i++)
            view(String.valueOf(i));
        List<String> ids = ids();
        assertEquals(40, ids.size());
        assertEquals("41", ids.get(0));
        assertEquals("2", ids.get(39));

        // At the cap, a product already there only moves: the oldest stays.
        view("2");
        ids = ids();
        assertEquals(40, ids.size());
        assertEquals("2", ids.get(0));
        assertEquals("3", ids.get(39));
    }

    @Test
    public void recordsOutliveReopeningUntilCleared() {
        view("1");
        view("2");
        db.closeDB();
        db.openDB();
        // Records are read back in the same newest-first order after reopening.
        assertEquals(Arrays.asList("2", "1"), ids());

        // After deleting everything, new views are stored again from an empty history.
        db.DeleteAllHistory();
        assertTrue(db.GetAllRecords().isEmpty());
        view("3");
        assertEquals(Arrays.asList("3"), ids());
    }
}
