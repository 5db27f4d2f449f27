/*
 * Reads and writes the cart and address tables created by DBHelper through one writable
 * SQLiteDatabase opened in the constructor and shared by every method until closeDB. Cart rows
 * carry no key, so a product is identified by a set of column values: methods build a WHERE clause
 * from a map of column name to value, appending one placeholder and one bound argument per key in
 * the same loop so they stay aligned. All values are bound as text, and toArgs turns a null field
 * into the text "null", which is also what the matching code binds for a null field. Batch add and
 * batch delete each run in one transaction, so a failure rolls back the whole batch.
 */
package com.mivaza.zizuozishou.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.mivaza.zizuozishou.beans.ReceiveAddress;
import com.mivaza.zizuozishou.net.beans.ProduceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * SHOPPING_CAR_PRODUCE columns:
 * iSortCol_0,isSale,desc,stickerId,reason,sSearch,state,headurl,iEcho,id
 * ,desinerId,pictureUrlBack_s,userId,sColumns,iColumns,gender,pictureUrlBack
 * ,salecount,pictureUrlLeft_s,moldId,pictureUrlRight_s,isView,pictureUrlRight
 * ,pictureUrl_s,ispraise,createTime,size,flag,price,sSortDir_0,pictureUrl
 * ,nick,color,iDisplayStart,praisecount,iDisplayLength,pictureUrlLeft,corftype
 */
public class DBManager {
    private DBHelper helper;
    /**
     * Opened writable once in the constructor; every method uses it, so none may run after
     * closeDB.
     */
    private SQLiteDatabase db;
 
    public DBManager(Context context) {
        helper = new DBHelper(context);
        db = helper.getWritableDatabase();
    }
    
    // 绑定参数时按字符串拼接的写法转换, null 仍保存为 "null"
    private static String[] toArgs(Object... values) {
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }
    
    /**
     * 添加商品到购物车中
     */
    public void addShoppingCarProduceList(ArrayList<ProduceBean> produceList){
    	db.beginTransaction();  //开始事务
        try {
        	// queryShoppingCarProduce runs inside this transaction on the same connection and sees
        	// rows inserted earlier in the batch: a list holding the same product twice, with no
        	// salecount, inserts it with count 1 and then updates it to 2.
        	for(ProduceBean produce : produceList){
        		// A cart line is identified by these five columns; products differing only in
        		// other fields share one row.
        		HashMap<String , String > paramsMap = new HashMap<String, String>();
        		paramsMap.put("id", produce.id);
                paramsMap.put("corftype", produce.corftype);
        		paramsMap.put("size", produce.size);
        		paramsMap.put("moldId", produce.moldId);
        		paramsMap.put("color", produce.color);
        		ArrayList<ProduceBean> pbs = queryShoppingCarProduce(paramsMap);

        		String sql ;
        		Object[] args;
        		int queryCount = pbs.size();
        		if(queryCount>0){ //update product into db
        		    Log.e("shop", "aaaaaaaaaaaaaaaaaa款=="+produce.corftype);
        			//修改数量+1
        			int count = 0;
        			// The stored count is parsed as an int; null or non-numeric text throws, is
        			// caught and counts as 0, so "2" becomes 3 while "abc" becomes 1.
        			try{
        				count = Integer.valueOf(pbs.get(0).salecount).intValue();
        			}catch(Exception e){
        				
        			}
        			// The new count is the first matching row's count plus one, whatever salecount
        			// the incoming product carries, and the WHERE clause updates every row
        			// matching all five keys.
        			sql="UPDATE SHOPPING_CAR_PRODUCE "
        					+ "set salecount='"+(count+1)+"' where ";
        			Set<String> keys = paramsMap.keySet();
        			ArrayList<String> whereArgs = new ArrayList<String>();
        			int i = 0;
        			// HashMap iteration order is unspecified, but each key adds its placeholder
        			// and its argument in the same pass, so they stay paired; the last key ends
        			// with ';' instead of ' and '.
        			for(String key : keys){
                        sql += key + "=?";
                        whereArgs.add(String.valueOf(paramsMap.get(key)));
                        if(i<paramsMap.size()-1){
                        	sql +=" and ";
                        }else{
                        	sql +=";";
                        }
                        i++;
        			}
        			args = whereArgs.toArray();
        		}else{ //add into db
        		    Log.e("shop", "2222222222222222222222222222222");


        		    // A new row takes the product's own salecount, or "1" when it is null or
        		    // empty.
        		    String buyCount = produce.salecount;
        			if(produce.salecount==null || produce.salecount.equals("")){
        				buyCount="1";
        			}

        		    Log.e("shop", "4444444444444444444444444444444数量==="+produce.salecount+"款="+produce.corftype);
        			sql="INSERT INTO SHOPPING_CAR_PRODUCE VALUES("
        					+"?,?,?,?,?,?,?,?,?,?,"
        					+"?,?,?,?,?,?,?,?,?,?,"
        					+"?,?,?,?,?,?,?,?,?,?,"
        					+"?,?,?,?,?,?,?,?)";
        			// The 38 arguments follow DBHelper's column order exactly, with buyCount in
        			// the salecount slot; since every column is text, reordering either side
        			// misplaces data without any error.
        			args = toArgs(produce.iSortCol_0,
        					produce.isSale,
        					produce.desc,
        					produce.stickerId,
        					produce.reason,
        					produce.sSearch,
        					produce.state,
        					produce.headurl,
        					produce.iEcho,
        					produce.id,
        					produce.desinerId,
        					produce.pictureUrlBack_s,
        					produce.userId,
        					produce.sColumns,
        					produce.iColumns,
        					produce.gender,
        					produce.pictureUrlBack,
        					buyCount,
        					produce.pictureUrlLeft_s,
        					produce.moldId,
        					produce.pictureUrlRight_s,
        					produce.isView,
        					produce.pictureUrlRight,
        					produce.pictureUrl_s,
        					produce.ispraise,
        					produce.createTime,
        					produce.size,
        					produce.flag,
        					produce.price,
        					produce.sSortDir_0,
        					produce.pictureUrl,
        					produce.nick,
        					produce.color,
        					produce.iDisplayStart,
        					produce.praisecount,
        					produce.iDisplayLength,
        					produce.pictureUrlLeft,
        					produce.corftype);
            		
        		}
        		Log.e("shop", "555555555555555555555555555555555555");
              // An exception here skips setTransactionSuccessful, so endTransaction rolls back
              // every product already written in this batch.
              db.execSQL(sql, args);
              System.out.println("show_sql   "+sql);
        	}
            db.setTransactionSuccessful();  //设置事务标志为成功
        } finally {
            db.endTransaction(); //结束事务
        }
        
    }
    
    
    
    /**
     * 从购物车删除商品
     */
    public void deleteShoppingCarList(ArrayList<ProduceBean> produceList){
    	
    	db.beginTransaction();  //开始事务
        try {
        	for(ProduceBean produce : produceList){
        		// Unlike adding, corftype is not part of the match, so one entry removes rows for
        		// this id, size, moldId and color across every corftype.
        		HashMap<String , String > paramsMap = new HashMap<String, String>();
        		paramsMap.put("id", produce.id);
        		paramsMap.put("size", produce.size);
        		paramsMap.put("moldId", produce.moldId);
        		paramsMap.put("color", produce.color);
        		String sql="DELETE from SHOPPING_CAR_PRODUCE  where ";
        		Set<String> keys = paramsMap.keySet();
        		ArrayList<String> whereArgs = new ArrayList<String>();
    			int i = 0;
    			for(String key : keys){
                    sql += key + "=?";
                    whereArgs.add(String.valueOf(paramsMap.get(key)));
                    if(i<paramsMap.size()-1){
                    	sql +=" and ";
                    }else{
                    	sql +=";";
                    }
                    i++;
    			}
    			db.execSQL(sql, whereArgs.toArray());
        	}
            db.setTransactionSuccessful();  //设置事务标志为成功
        } catch (SQLException e) {
			// The exception is printed and rethrown; success was never marked, so the finally
			// block rolls back every deletion in the batch.
			e.printStackTrace();
			throw e;
		}finally {
            db.endTransaction(); //结束事务
        }
    }
    
    
    
    /**
     * query shopping car produce
     */
    public ArrayList<ProduceBean> queryShoppingCarProduce(HashMap<String , String > paramsMap) {
        ArrayList<ProduceBean> produceBeanList = new ArrayList<ProduceBean>();
        String sql = "select * from SHOPPING_CAR_PRODUCE";
        ArrayList<String> whereArgs = new ArrayList<String>();
        // A null map returns every cart row; a non-null map needs at least one entry, since the
        // WHERE clause is only completed inside the loop. Keys go into the SQL as column names,
        // while values are bound.
        if(paramsMap!=null){
        	sql+=" where ";
			Set<String> keys = paramsMap.keySet();
			int i = 0;
			for(String key : keys){
                sql += key + "=?";
                // A null value is bound as the text "null", which matches fields that toArgs
                // stored the same way.
                whereArgs.add(String.valueOf(paramsMap.get(key)));
                if(i<paramsMap.size()-1){
                	sql +=" and ";
                }else{
                	sql +=";";
                }
                i++;
			}
        }else{
        	sql+=";";
        }
        System.out.println("show_sql   "+sql);
        // With a null map the argument array is empty, matching the unfiltered query.
        Cursor c = db.rawQuery(sql, whereArgs.toArray(new String[whereArgs.size()]));
        while (c.moveToNext()) {
        	ProduceBean produceBean = new ProduceBean();
        	// Columns are looked up by name, so this mapping does not depend on column order,
        	// unlike the INSERT.
        	produceBean.iSortCol_0 = c.getString(c.getColumnIndex("iSortCol_0"));
			produceBean.isSale = c.getString(c.getColumnIndex("isSale"));
			produceBean.desc = c.getString(c.getColumnIndex("desc"));
			produceBean.stickerId = c.getString(c.getColumnIndex("stickerId"));
			produceBean.reason = c.getString(c.getColumnIndex("reason"));
			produceBean.sSearch = c.getString(c.getColumnIndex("sSearch"));
			produceBean.state = c.getString(c.getColumnIndex("state"));
			produceBean.headurl = c.getString(c.getColumnIndex("headurl"));
			produceBean.iEcho = c.getString(c.getColumnIndex("iEcho"));
			produceBean.id = c.getString(c.getColumnIndex("id"));
			produceBean.desinerId = c.getString(c.getColumnIndex("desinerId"));
			produceBean.pictureUrlBack_s = c.getString(c.getColumnIndex("pictureUrlBack_s"));
			produceBean.userId = c.getString(c.getColumnIndex("userId"));
			produceBean.sColumns = c.getString(c.getColumnIndex("sColumns"));
			produceBean.iColumns = c.getString(c.getColumnIndex("iColumns"));
			produceBean.gender = c.getString(c.getColumnIndex("gender"));
			produceBean.pictureUrlBack = c.getString(c.getColumnIndex("pictureUrlBack"));
			produceBean.salecount = c.getString(c.getColumnIndex("salecount"));
			produceBean.pictureUrlLeft_s = c.getString(c.getColumnIndex("pictureUrlLeft_s"));
			produceBean.moldId = c.getString(c.getColumnIndex("moldId"));
			produceBean.pictureUrlRight_s = c.getString(c.getColumnIndex("pictureUrlRight_s"));
			produceBean.isView = c.getString(c.getColumnIndex("isView"));
			produceBean.pictureUrlRight = c.getString(c.getColumnIndex("pictureUrlRight"));
			produceBean.pictureUrl_s = c.getString(c.getColumnIndex("pictureUrl_s"));
			produceBean.ispraise = c.getString(c.getColumnIndex("ispraise"));
			produceBean.createTime = c.getString(c.getColumnIndex("createTime"));
			produceBean.size = c.getString(c.getColumnIndex("size"));
			produceBean.flag = c.getString(c.getColumnIndex("flag"));
			produceBean.price = c.getString(c.getColumnIndex("price"));
			produceBean.sSortDir_0 = c.getString(c.getColumnIndex("sSortDir_0"));
			produceBean.pictureUrl = c.getString(c.getColumnIndex("pictureUrl"));
			produceBean.nick = c.getString(c.getColumnIndex("nick"));
			produceBean.color = c.getString(c.getColumnIndex("color"));
			produceBean.iDisplayStart = c.getString(c.getColumnIndex("iDisplayStart"));
			produceBean.praisecount = c.getString(c.getColumnIndex("praisecount"));
			produceBean.iDisplayLength = c.getString(c.getColumnIndex("iDisplayLength"));
			produceBean.pictureUrlLeft = c.getString(c.getColumnIndex("pictureUrlLeft"));
			produceBean.corftype = c.getString(c.getColumnIndex("corftype"));
			produceBeanList.add(produceBean);
         }
        c.close();
        return produceBeanList;
    }
    
    /**
     * add or update receive address
     */
    public void addReceiveAddress(ReceiveAddress receiveAddress){
    	db.beginTransaction();  //开始事务
        try {
        	String sql;
        	// An id of -1 marks an address that was never saved, which is always inserted.
        	if(receiveAddress.id==-1){
        		sql="INSERT INTO RECEIVE_ADDRESS (receivePerson,addressStr,detailAddressStr,mailCode,telephone) VALUES(?,?,?,?,?)";
        	}else{
        		// The lookup only decides between update and insert for an id that may already
        		// have been deleted.
        		sql="SELECT * FROM RECEIVE_ADDRESS WHERE id="+receiveAddress.id;
        		System.out.println("SFDSFSF:"+sql);
                Cursor c = db.rawQuery(sql, null);  
                boolean exists = c.getCount()>0;
                c.close();
                if (exists){
                	sql="UPDATE RECEIVE_ADDRESS set " +
                			"receivePerson=?," +
                			"addressStr=?," +
                			"detailAddressStr=?," +
                			"mailCode=?," +
                			"telephone=? "
                			+ "where id="+receiveAddress.id;
                	
                	System.out.println("update sql --->"+sql);
                }else{
                	// A missing id is inserted as a new row; because the column list omits id, the
                	// row gets a fresh autoincrement id rather than receiveAddress.id.
                	sql="INSERT INTO RECEIVE_ADDRESS (receivePerson,addressStr,detailAddressStr,mailCode,telephone) " +
                			"VALUES(?,?,?,?,?)";
                }
        	}
    		
            // All three statements take the same five placeholders in this order, so one argument
            // list serves every branch; the caller's object is not given any new id.
            db.execSQL(sql, toArgs(receiveAddress.receivePerson,
            		receiveAddress.addressStr,
            		receiveAddress.detailAddressStr,
            		receiveAddress.mailCode,
            		receiveAddress.telephone));
            db.setTransactionSuccessful();  //设置事务标志为成功
        } finally {
            db.endTransaction(); //结束事务
        }
        
    }
    
    
    /**
     * remove receive address
     */
    public void deleteReceiveAddress(int id){
    	// Runs outside any transaction; an id with no row deletes nothing and raises no error.
    	String whereClause="id="+id;
    	db.delete("RECEIVE_ADDRESS", whereClause, null);
    }
    
    
    /**
     * query all receive addresses and store them to a ArrayList
     */
    public ArrayList<ReceiveAddress> queryReceiveAddressList() {
        ArrayList<ReceiveAddress> receiveAddressList = new ArrayList<ReceiveAddress>();
        String sql = "select * from RECEIVE_ADDRESS";
        // No ORDER BY is given, so the list order is whatever SQLite returns.
        Cursor c = db.rawQuery(sql, null);
        while (c.moveToNext()) {
        	ReceiveAddress receiveAddress = new ReceiveAddress();
        	// id is read as an int so it can be passed back to addReceiveAddress and
        	// deleteReceiveAddress.
        	receiveAddress.id = c.getInt(c.getColumnIndex("id"));
        	receiveAddress.receivePerson = c.getString(c.getColumnIndex("receivePerson"));
			receiveAddress.addressStr = c.getString(c.getColumnIndex("addressStr"));
			receiveAddress.detailAddressStr = c.getString(c.getColumnIndex("detailAddressStr"));
			receiveAddress.mailCode = c.getString(c.getColumnIndex("mailCode"));
			receiveAddress.telephone = c.getString(c.getColumnIndex("telephone"));
			
			receiveAddressList.add(receiveAddress);
        }
        c.close();
        return receiveAddressList;
    }
    

    
    
    
    /**
     * query all persons, return cursor
     * 
     * @return Cursor
     */
    public Cursor queryTheCursor() {
        // The returned cursor is open; the caller owns it and must close it.
        return db.rawQuery("SELECT * FROM person", null);
    }
   
    /**
     * close database
     */
    public void closeDB() {
        // Closes the shared connection; every other method of this instance fails afterwards, so a
        // new DBManager is needed to continue.
        db.close();
    }
    
}
