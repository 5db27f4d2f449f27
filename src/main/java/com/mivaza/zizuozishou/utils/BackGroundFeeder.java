/*
 * Holds app-wide static image resources for the customization screens as resource-id arrays and
 * lists of MyBitmap wrappers, which keep only an id and decode when asked. init must run with a
 * Context before the border, color-selector and small-template wrappers are read. The effect
 * animation frames have their own pair of calls: initChoosePicEffectMethodBtnGifPic fills the two
 * frame lists and recycleChoosePicEffectMethodBtnGifPic empties them so a later init loads them
 * again. recycleClothLayer works on bitmaps stored in AppContent rather than on this class's own
 * fields.
 */
package com.mivaza.zizuozishou.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.mivaza.zizuozishou.R;
import com.mivaza.zizuozishou.views.NewNavigationBar;

import java.util.ArrayList;
import java.util.HashMap;

public class BackGroundFeeder {
	/**
	 * 定制界面的单品展示背景bitmap
	 */
	public static HashMap<Integer, MyBitmap> CLOTH_BIT_HASHMAP = new HashMap<Integer, MyBitmap>();;
	
	/**
	 * 微商上传照片的边框bitmap
	 */
	public static MyBitmap SELF_SALE_USER_PHOTO_BORDER_BIT ;
	
	/**
	 * 定制化界面的颜色定位器背景bitmap
	 */
	public static MyBitmap SELF_MAKE_COLOR_BAR_VIEW_SELECTOR_BG ;
	
	/**
	 * 定制化界面模版图片ID数组
	 */
	public static int[] PIC_MODEL_ID_ARR = {R.drawable.self_make_pic_model_pic_21,
		R.drawable.self_make_pic_model_pic_7,
		R.drawable.self_make_pic_model_pic_12,
		R.drawable.self_make_pic_model_pic_22,
		R.drawable.self_make_pic_model_pic_23,
		R.drawable.self_make_pic_model_pic_24,
		R.drawable.self_make_pic_model_pic_25,
		R.drawable.self_make_pic_model_pic_3,
		R.drawable.self_make_pic_model_pic_4,
		R.drawable.self_make_pic_model_pic_5,
		R.drawable.self_make_pic_model_pic_6,
		R.drawable.self_make_pic_model_pic_1,
		R.drawable.self_make_pic_model_pic_8,
		R.drawable.self_make_pic_model_pic_9,
		R.drawable.self_make_pic_model_pic_10,
		R.drawable.self_make_pic_model_pic_11,
		R.drawable.self_make_pic_model_pic_2,
		R.drawable.self_make_pic_model_pic_13,
		R.drawable.self_make_pic_model_pic_14,
		R.drawable.self_make_pic_model_pic_15,
		R.drawable.self_make_pic_model_pic_16,
		R.drawable.self_make_pic_model_pic_17,
		R.drawable.self_make_pic_model_pic_18,
		R.drawable.self_make_pic_model_pic_19,
		R.drawable.self_make_pic_model_pic_20
	};
	
	/**
	 * Lists 25 ids with the same suffix order as PIC_MODEL_ID_ARR (21, 7, 12, 22 … 20), so one
	 * index selects matching entries in this array, PIC_MODEL_ID_ARR and PIC_MODEL_BORDER_ID_LIST.
	 */
	public static int[] PIC_MODEL_SMALL_ID_LIST = {R.drawable.self_make_pic_model_small_pic_21,
		R.drawable.self_make_pic_model_small_pic_7,
		R.drawable.self_make_pic_model_small_pic_12,
		R.drawable.self_make_pic_model_small_pic_22,
		R.drawable.self_make_pic_model_small_pic_23,
		R.drawable.self_make_pic_model_small_pic_24,
		R.drawable.self_make_pic_model_small_pic_25,
		R.drawable.self_make_pic_model_small_pic_3,
		R.drawable.self_make_pic_model_small_pic_4,
		R.drawable.self_make_pic_model_small_pic_5,
		R.drawable.self_make_pic_model_small_pic_6,
		R.drawable.self_make_pic_model_small_pic_1,
		R.drawable.self_make_pic_model_small_pic_8,
		R.drawable.self_make_pic_model_small_pic_9,
		R.drawable.self_make_pic_model_small_pic_10,
		R.drawable.self_make_pic_model_small_pic_11,
		R.drawable.self_make_pic_model_small_pic_2,
		R.drawable.self_make_pic_model_small_pic_13,
		R.drawable.self_make_pic_model_small_pic_14,
		R.drawable.self_make_pic_model_small_pic_15,
		R.drawable.self_make_pic_model_small_pic_16,
		R.drawable.self_make_pic_model_small_pic_17,
		R.drawable.self_make_pic_model_small_pic_18,
		R.drawable.self_make_pic_model_small_pic_19,
		R.drawable.self_make_pic_model_small_pic_20
	};
	
	public static int[] PIC_MODEL_BORDER_ID_LIST = {R.drawable.self_make_pic_model_border_pic_21,
		R.drawable.self_make_pic_model_border_pic_7,
		R.drawable.self_make_pic_model_border_pic_12,
		R.drawable.self_make_pic_model_border_pic_22,
		R.drawable.self_make_pic_model_border_pic_23,
		R.drawable.self_make_pic_model_border_pic_24,
		R.drawable.self_make_pic_model_border_pic_25,
		R.drawable.self_make_pic_model_border_pic_3,
		R.drawable.self_make_pic_model_border_pic_4,
		R.drawable.self_make_pic_model_border_pic_5,
		R.drawable.self_make_pic_model_border_pic_6,
		R.drawable.self_make_pic_model_border_pic_1,
		R.drawable.self_make_pic_model_border_pic_8,
		R.drawable.self_make_pic_model_border_pic_9,
		R.drawable.self_make_pic_model_border_pic_10,
		R.drawable.self_make_pic_model_border_pic_11,
		R.drawable.self_make_pic_model_border_pic_2,
		R.drawable.self_make_pic_model_border_pic_13,
		R.drawable.self_make_pic_model_border_pic_14,
		R.drawable.self_make_pic_model_border_pic_15,
		R.drawable.self_make_pic_model_border_pic_16,
		R.drawable.self_make_pic_model_border_pic_17,
		R.drawable.self_make_pic_model_border_pic_18,
		R.drawable.self_make_pic_model_border_pic_19,
		R.drawable.self_make_pic_model_border_pic_20};
	
	public static ArrayList<MyBitmap> MODEL_BIT_LIST = new ArrayList<MyBitmap>();
	/**
	 * Filled by initModelBits with one wrapper per entry of PIC_MODEL_SMALL_ID_LIST, in the same
	 * order, so list index k matches id index k.
	 */
	public static ArrayList<MyBitmap> MODEL_SMALL_BIT_LIST = new ArrayList<MyBitmap>();
	public static ArrayList<MyBitmap> MODEL_BORDER_BIT_LIST = new ArrayList<MyBitmap>();
	
	/**
	 * 图片效果信号
	 */
	public static int[] CHOOSE_PIC_EFFECT_GLICH_ID_LIST = {R.drawable.choose_pic_effect_glich_0,
		R.drawable.choose_pic_effect_glich_1,
		R.drawable.choose_pic_effect_glich_2
	};
	/**
	 * 图片效果水花
	 */
	public static int[] CHOOSE_PIC_EFFECT_SPLASH_ID_LIST = {R.drawable.choose_pic_effect_splash_0,
		R.drawable.choose_pic_effect_splash_1,
		R.drawable.choose_pic_effect_splash_2
	};
	
	/**
	 * Both frame lists start empty and are filled together by initChoosePicEffectMethodBtnGifPic,
	 * one wrapper per id in the matching id array.
	 */
	public static ArrayList<MyBitmap> CHOOSE_PIC_EFFECT_GLICH_BIT_ARR = new ArrayList<MyBitmap>();
	public static ArrayList<MyBitmap> CHOOSE_PIC_EFFECT_SPLASH_BIT_ARR = new ArrayList<MyBitmap>();
	
	
	/**
	 * Each step only assigns or appends wrappers and decodes nothing. A second call replaces the
	 * two single wrappers, but initModelBits has no size check, so MODEL_SMALL_BIT_LIST grows by
	 * another 25 entries.
	 */
	public static void init(Context context){
		initSelfSale(context);
		initSelfMake(context);
		initModelBits(context);
	}
	
	/**
	 * 通过服务器返回的值得到对应的衣服Bitmap，正面图片为空时取背面
	 */
	public static Bitmap getClothBgByServerNumbers(String genderValue, 
			String colorValue,
			String styleValue,
			String shouPic,
			String beixinPic){
		// The back is chosen when shouPic is empty, or when it is exactly ".png" and beixinPic is
		// non-empty. For example ("", any) gives back, (".png", "b.png") gives back, and (".png",
		// "") stays front. A null shouPic throws before any check.
		String faceValue = "front";
		if(shouPic.equals("") || (shouPic.equals(".png") && !beixinPic.equals(""))){
			faceValue = "back";
		}
		Log.i("zjs", "yifu==" + faceValue);
		// The bitmap comes entirely from NewNavigationBar.getClothBmp; this method only picks the
		// face string.
		return NewNavigationBar.getClothBmp(faceValue,genderValue,colorValue,styleValue);
	}
	
	public static void initSelfSale(Context context){
		SELF_SALE_USER_PHOTO_BORDER_BIT = new MyBitmap(context, R.drawable.user_photo_rect_border);
	}
	
	public static void initSelfMake(Context context){
		/**
		 * 可变色选择器的背景色
		 */
		SELF_MAKE_COLOR_BAR_VIEW_SELECTOR_BG = new MyBitmap(context, R.drawable.color_bar_view_selector);
	}
	
	public static void initModelBits(Context context){
		for(int i = 0; i < PIC_MODEL_SMALL_ID_LIST.length; i++){
			MODEL_SMALL_BIT_LIST.add(new MyBitmap(context, PIC_MODEL_SMALL_ID_LIST[i]));
		}
	}

	/**
	 * The three layer references are only dropped, not recycled. Each of the four AppContent
	 * bitmaps is recycled and then nulled, and the null checks let repeated calls pass without
	 * recycling a bitmap twice.
	 */
	public static void recycleClothLayer() {
		AppContent.sFirstLayer = null;
		AppContent.sSecondLayer = null;
		AppContent.sThirdLayer = null;
		
		if(AppContent.SELF_MAKE_COMBINE_PIC_BIT != null){
			AppContent.SELF_MAKE_COMBINE_PIC_BIT.recycle();
			AppContent.SELF_MAKE_COMBINE_PIC_BIT = null;
		}
		if(AppContent.CUR_SELECTED_MODEL_BIT != null){
			AppContent.CUR_SELECTED_MODEL_BIT.recycle();
			AppContent.CUR_SELECTED_MODEL_BIT = null;
		}
		if(AppContent.CUR_SELECTED_MODEL_REGION_BIT != null){
			AppContent.CUR_SELECTED_MODEL_REGION_BIT.recycle();
			AppContent.CUR_SELECTED_MODEL_REGION_BIT = null;
		}
		if(AppContent.THEME_MODEL_SOURCE_PIC_BIT != null){
			AppContent.THEME_MODEL_SOURCE_PIC_BIT.recycle();
			AppContent.THEME_MODEL_SOURCE_PIC_BIT = null;
		}
		//流清楚，方便释放内存
		System.gc();
		// gc and runFinalization only request collection, so memory is not guaranteed to be freed
		// when this returns.
		System.runFinalization();
	}

	/**
	 * 初始化信号和水花按钮的动画
	 * @param context
	 */
	public static void initChoosePicEffectMethodBtnGifPic(Context context) {
		// The empty-list check makes repeated calls load each frame list only once. A list with
		// leftover entries is not topped up.
		if(CHOOSE_PIC_EFFECT_GLICH_BIT_ARR.size() == 0){
			for(int i = 0; i < CHOOSE_PIC_EFFECT_GLICH_ID_LIST.length; i++){
				CHOOSE_PIC_EFFECT_GLICH_BIT_ARR.add(new MyBitmap(context, CHOOSE_PIC_EFFECT_GLICH_ID_LIST[i]));
			}
		}
		if(CHOOSE_PIC_EFFECT_SPLASH_BIT_ARR.size() == 0){
			for(int i = 0; i < CHOOSE_PIC_EFFECT_SPLASH_ID_LIST.length; i++){
				CHOOSE_PIC_EFFECT_SPLASH_BIT_ARR.add(new MyBitmap(context, CHOOSE_PIC_EFFECT_SPLASH_ID_LIST[i]));
			}
		}
	}
	
	/**
	 * 回收信号和水花的所有动画资源
	 */
	public static void recycleChoosePicEffectMethodBtnGifPic() {
		// 先回收资源
		for (int i = 0; i < CHOOSE_PIC_EFFECT_GLICH_ID_LIST.length && i < CHOOSE_PIC_EFFECT_GLICH_BIT_ARR.size(); i++) {
			CHOOSE_PIC_EFFECT_GLICH_BIT_ARR.get(i).release();
		}
		// The loop above stops at the smaller of the id count and the list size, so a partly
		// filled list does not throw. Clearing resets the size to 0, which lets the next init call
		// reload the frames.
		CHOOSE_PIC_EFFECT_GLICH_BIT_ARR.clear();
		for (int i = 0; i < CHOOSE_PIC_EFFECT_SPLASH_ID_LIST.length && i < CHOOSE_PIC_EFFECT_SPLASH_BIT_ARR.size(); i++) {
			CHOOSE_PIC_EFFECT_SPLASH_BIT_ARR.get(i).release();
		}
		CHOOSE_PIC_EFFECT_SPLASH_BIT_ARR.clear();
		// 流清楚，方便释放内存
		System.gc();
		System.runFinalization();
	}

	

}
