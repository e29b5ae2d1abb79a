/*
 * Creates and upgrades the local SQLite database that holds one table of browsing-history rows,
 * each with an autoincrement _id, a product ID and a JSON text blob. An upgrade drops the table
 * and recreates it, so stored history is lost on any version change.
 */
package com.talvero.meco.activity.product;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBDeviceHelper extends SQLiteOpenHelper {
    private final static String DATABASENAME = "Meco";

    private static final String ProductID_type = " TEXT,";
    public static String Table_DeviceName = "History_table";
    public static final String ProductID = "productID"; // 商品ID
    public static final String HistoryIfo = "historyIfo"; // 存储历史浏览json数据数据
    private static final String HistoryIfo_type = " TEXT";


    public DBDeviceHelper(Context context) {
        super(context, DATABASENAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The type strings carry the separators: ProductID_type ends in a comma and
        // HistoryIfo_type has none, so reordering or adding columns means changing those strings
        // too.
        String Device_Table="CREATE TABLE IF NOT EXISTS " + Table_DeviceName
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + ProductID + ProductID_type
                + HistoryIfo + HistoryIfo_type
                +")";
        db.execSQL(Device_Table);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + Table_DeviceName);
        onCreate(db);
    }


}
