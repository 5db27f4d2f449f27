/*
 * Reads and writes string values in the private preferences file named by SHARED_DATA_FILE_NAME.
 * It also holds small array-conversion helpers.
 */
package com.mivaza.zizuozishou.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class SharedUtil {
	/**
	 * 存放登录用户信息数据文件
	 */
	public static final String SHARED_DATA_FILE_NAME = "ZiZuoZiShou";
	
	/**
	 * 用户名的sharedData中的键
	 */
	public static final String SHARED_USERNAME_KEY = "username";
	
	/**
	 * 密码的sharedData中的键
	 */
	public static final String SHARED_PASSWORD_KEY = "password";
	
	/**
	 * 更新版本key
	 */
	public static final String CUR_VERSION_KEY = "cur_version";
	
	/**
	 * 主题风格数组of字符串键
	 */
	public static final String THEME_MODEL_STR_KEY = "theme_model_str";

	/**
	 * 通过字符串数组取得String的数组ArrayList
	 * @param arr
	 * @return 
	 */
	public static ArrayList<String> strElementArrToArrayList(String[] arr){
		ArrayList<String> arrList = new ArrayList<String>();
		for(String s : arr){
			arrList.add(s);
		}
		return arrList;
	}
	
	/**
	 * Splits a non-negative number into its decimal digits, so 305 gives [3, 0, 5] and 0 gives
	 * [0]. Any negative number gives a single-element array holding 0.
	 */
	public static int[] intToIntArr(int num){
		int[] n;
		if(num < 0){
			n = new int[1];
		}else{
			String s = String.valueOf(num);
			n = new int[s.length()];
			for(int i = 0; i < s.length(); i++){
				n[i] = Integer.parseInt(s.substring(i,i + 1));
			}
		}
		return n;
	}
	
	public static void saveSharedData(Context ctx, HashMap<String, String> saveMap){
		SharedPreferences sp = ctx.getSharedPreferences(SHARED_DATA_FILE_NAME, Context.MODE_PRIVATE);
		Set<String> keys = saveMap.keySet();
		for(String key : keys){
			// Each key gets its own editor and a synchronous commit, so keys written before a
			// failed write stay saved.
			sp.edit().putString(key, saveMap.get(key)).commit();
		}
	}
	
	public static String getShareData(Context ctx, String key){
		// A key that was never saved reads as "".
		return ctx.getSharedPreferences(SHARED_DATA_FILE_NAME, Context.MODE_PRIVATE).getString(key, "");
	}
}
