/*
 * Creates and versions the local SQLite file holding a shopping cart table and a receive address
 * table; SQLiteOpenHelper calls onCreate when the file is new and onUpgrade when DATABASE_VERSION
 * rises above the stored version.
 */
package com.mivaza.zizuozishou.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {
    // 数据库名称
 private static final String DATABASE_NAME = "ZiZuoZiCe.db";
 // 数据库版本号
 private static final int DATABASE_VERSION = 1;
 public DBHelper(Context c){
     // 第三个参数CursorFactory指定在执行查询时获取一个游标实例的工厂类,设置为null,代表使用系统默认的工厂类
     super(c, DATABASE_NAME, null, DATABASE_VERSION);
 }
 
 //数据库第一次被创建时onCreate会被调用
 @Override
 public void onCreate(SQLiteDatabase db) {
     // All 38 columns are VARCHAR with no key, and DBManager inserts by position, so the column
     // order here must match its 38 placeholders.
     db.execSQL("CREATE TABLE IF NOT EXISTS SHOPPING_CAR_PRODUCE (iSortCol_0 VARCHAR, isSale VARCHAR, desc VARCHAR, stickerId VARCHAR," +
     		" reason VARCHAR, sSearch VARCHAR, state VARCHAR, headurl VARCHAR, iEcho VARCHAR, id VARCHAR, desinerId VARCHAR, pictureUrlBack_s VARCHAR," +
     		" userId VARCHAR, sColumns VARCHAR, iColumns VARCHAR, gender VARCHAR, pictureUrlBack VARCHAR, salecount VARCHAR, pictureUrlLeft_s VARCHAR," +
     		" moldId VARCHAR, pictureUrlRight_s VARCHAR, isView VARCHAR, pictureUrlRight VARCHAR, pictureUrl_s VARCHAR, ispraise VARCHAR," +
     		" createTime VARCHAR, size VARCHAR, flag VARCHAR, price VARCHAR, sSortDir_0 VARCHAR, pictureUrl VARCHAR, nick VARCHAR," +
     		" color VARCHAR, iDisplayStart VARCHAR, praisecount VARCHAR, iDisplayLength VARCHAR, pictureUrlLeft VARCHAR, corftype VARCHAR" +
     		")");
     // The autoincrement id is what DBManager updates and deletes addresses by; rows inserted
     // without an id get the next value.
     db.execSQL("CREATE TABLE IF NOT EXISTS RECEIVE_ADDRESS (" +
     		"id INTEGER primary key asc autoincrement, receivePerson VARCHAR, addressStr VARCHAR, " +
     		"detailAddressStr VARCHAR, mailCode VARCHAR, telephone VARCHAR" +
     		")");
}

 //版本号升高时删除旧表并重建
 @Override
 public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
     if (newVersion > oldVersion) {
         Log.w("MyAppTag", "Updating database from version " + oldVersion + " to " +
         newVersion + " .Existing data will be lost."); 
         db.execSQL("DROP TABLE IF EXISTS SHOPPING_CAR_PRODUCE");
         db.execSQL("DROP TABLE IF EXISTS RECEIVE_ADDRESS");
         // Reusing onCreate makes the rebuilt schema identical to a fresh install's, but both
         // tables come back empty.
         onCreate(db);
    }  
}
}
