/*
 * Keeps a capped, most-recent-first browsing history in the table built by DBDeviceHelper. openDB
 * must run before any other call, because it creates the helper, opens a writable database and
 * sets the table name that every query uses. AddHistory removes any existing row for the same
 * product and trims one row when 40 or more are stored. It then inserts the new entry serialized
 * to JSON with fastjson. GetAllRecords reads the rows back from the last one the cursor returns to
 * the first, and parses each JSON blob.
 */
package com.talvero.meco.activity.product;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.talvero.meco.bean.HistorySaveBean;

import java.util.ArrayList;
import java.util.List;

// 设备表添加删除保存
public class DBDevicesManger {

    private SQLiteDatabase db;
    private DBDeviceHelper helper;
    private final Context context;
    /**
     * Empty until openDB runs, so queries built before then name no table.
     */
    private String tableName = "";

    public DBDevicesManger(Context mcontext) {
        context = mcontext;

    }

    public void openDB() throws SQLException {
        helper = new DBDeviceHelper(context);
        db = helper.getWritableDatabase();
        tableName = DBDeviceHelper.Table_DeviceName;
    }

    public boolean isDbOpen() {
        return db != null && helper != null && db.isOpen();
    }

    /**
     * helper is null until openDB has run, so calling this first throws a NullPointerException.
     */
    public void closeDB() {
        helper.close();
        db.close();
    }

    /**
     * The insert runs in its own transaction. If the database is closed, the record is skipped
     * silently. A thrown SQLException leaves the transaction unmarked, so endTransaction rolls it
     * back.
     */
    private void AddAHistoryRecord(HistorySaveBean device) {
        if (db.isOpen()) {
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put(DBDeviceHelper.ProductID, device.productID);
                values.put(DBDeviceHelper.HistoryIfo, JSON.toJSONString(device));
                db.insert(tableName, null, values);
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Example: with 40 stored rows and a new product, the last element of GetAllRecords (the first
     * row the cursor returns) is deleted, so the table stays at 40 after the insert. Re-adding a
     * stored product deletes its old row first, which moves it to the front of GetAllRecords. Any
     * exception is only logged.
     */
    public void AddHistory(HistorySaveBean ifo){
        try{
            if(IsHaveTheRecord(ifo.productID)){
                deleteAHistoryRecord(ifo.productID);
            }
            List<HistorySaveBean> list = GetAllRecords();
            if(list.size()>=40){
                deleteAHistoryRecord(list.get(list.size() - 1).productID);
            }

            AddAHistoryRecord(ifo);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Errors are swallowed, so a caller gets no sign that the table was not cleared.
     */
    public void DeleteAllHistory(){
        try{
            db.delete(tableName,null,null);
        }catch (Exception e){

        }
    }

    private boolean deleteAHistoryRecord(String productID) {
        return db.delete(tableName, DBDeviceHelper.ProductID + "=?",
                new String[]{productID}) > 0;
    }

    /**
     * Walks the cursor backwards from moveToLast and counts down from the row count, so the loop
     * stops after exactly that many rows. An empty table returns an empty list. A parse failure
     * ends the walk and returns only the entries collected so far.
     */
    public List<HistorySaveBean> GetAllRecords() {
        List<HistorySaveBean> devices = new ArrayList<HistorySaveBean>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + tableName, null);
            int i = cursor.getCount();
            if (cursor.moveToLast()) {
                do {
                    HistorySaveBean ifo = JSON.parseObject(cursor.getString(cursor
                                    .getColumnIndex(DBDeviceHelper.HistoryIfo)),
                            HistorySaveBean.class);
                    devices.add(ifo);
                    cursor.moveToPrevious();
                } while (--i > 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return devices;
    }

    /**
     * Only the number of matching rows is used. A query error is logged and reported as not
     * present.
     */
    private boolean IsHaveTheRecord(String productID) {
        boolean isExist = false;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + tableName + " WHERE "
                            + DBDeviceHelper.ProductID + "=?",
                    new String[]{productID});
            int i = cursor.getCount();
            if (i > 0) {
                isExist = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isExist;
    }

}
