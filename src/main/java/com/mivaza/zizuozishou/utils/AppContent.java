/*
 * Keeps the app's shared runtime state in static fields that any screen reads and writes, with
 * helpers built around that state. Up to three layer slots hold the parts of a garment being
 * designed. The give methods fill the first free slot, setNowMakingSurface clears the slots when
 * the side changes, and the slots are copied to and from a ShowClothView. A price table maps
 * garment type, side and version to a price. The share helpers draw a design onto a garment
 * template, write the result and a half-size copy to external storage, build a link, and pass it
 * to the QQ or WeChat SDK through M_TENCENT or M_WX_API, which must already be set.
 */
package com.mivaza.zizuozishou.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.auth.QQToken;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.mivaza.zizuozishou.beans.ReceiveAddress;
import com.mivaza.zizuozishou.net.ZiZuoZiCeHttpClient;
import com.mivaza.zizuozishou.net.beans.ContentBean;
import com.mivaza.zizuozishou.net.beans.MyAccountContentBean;
import com.mivaza.zizuozishou.net.beans.ProduceBean;
import com.mivaza.zizuozishou.net.beans.UserInfo;
import com.mivaza.zizuozishou.sql.DBManager;
import com.mivaza.zizuozishou.views.NewNavigationBar;
import com.mivaza.zizuozishou.views.special.ShowClothView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every member is static, so the state lasts as long as the process and any screen sees the last
 * value written, with no synchronization.
 */
public class AppContent {

	public static Context CUR_CONTEXT;
	
	public static ImageUtil IMG_UTIL;
	
	/**
	 * The share helpers below build their file paths from their own literals under
	 * /sdcard/ZiZuoZiShou and do not use this constant.
	 */
	public static final String SAVE_FILE_PATH = "/sdcard/ZiZuoZiCe/pics";
	
	public static ZiZuoZiCeHttpClient CLIENT;
	
	public static ArrayList<ContentBean> MODEL_LIST_CONTENT;
	
	public static ArrayList<ContentBean> SHADING_LIST_CONTENT;
	
	public static UserInfo LOGIN_USER_INFO;
	
	public static MyAccountContentBean LOGIN_USER_ACCOUNT;
	
	public static Bitmap THEME_MODEL_SOURCE_PIC_BIT;
	
	public static Bitmap USER_COVER_BIT;
	
	public static Bitmap USER_PHOTO_BIT;
	
	public static DBManager DB_MANAGER;
	
	public static Bitmap CUR_SELECTED_CLOTH_BG_BIT;
	
	public static Bitmap CUR_SELECTED_CLOTH_BG_BIT1;
	
	public static Bitmap SELF_MAKE_COMBINE_PIC_BIT;
	
	public static Bitmap SELF_MAKE_COMBINE_PIC_BIT_BACK;
	
	public static ReceiveAddress CUR_SELECTED_RECEIVE_ADDRESS;
	
	public static int CUR_CLOTH_OPER_WIDTH;
	
	public static int CUR_CLOTH_OPER_HEIGHT;
	
	public static Bitmap CUR_SELECTED_MODEL_BIT;
	
	public static Bitmap CUR_SELECTED_MODEL_REGION_BIT;
	
	public static Bitmap CUR_SELECTED_LAYER_BIT;
	
	public static Bitmap GEWALA_BITMAP;
	
	public static int CUR_SELECTED_CLOTH_ID;
	
	public static final String SHARE_MESSAGE_SHORT_MESSAGE = "\u8bbe\u8ba1\u6e90\u4e8e\u751f\u6d3b\uff0c\u4f5c\u4e3a\u670b\u53cb\uff0c\u8bda\u610f\u9080\u8bf7\u4f60\u52a0\u5165\u81ea\u505a\u81ea\u552e\uff01\u4e0b\u8f7d\u5730\u5740>>http://share.example/SSH/share3.jsp";
		
	public static ProduceBean INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN;
	
	
	/***********************start 表示需要通过制作图层来新建一件衣服********************************/
	/** 现在正在制作的时衣服正面还是反面（默认为正面） */
	private static String nowMakingSurface = AppContent.SUFACE_FRONT;
	
	/** 衣服的三层图层 */
	public static NewSelfMakeLayer  sFirstLayer = null,
							 		sSecondLayer = null,
						     		sThirdLayer = null; 
	
	public static boolean IS_SELECT = true;
	
	/** 返回当前对哪个面进行编辑 */
	public static String getNowMakingSurface() {
		// This starts as SUFACE_FRONT and changes only through setNowMakingSurface.
		return nowMakingSurface;
	}

	/**
	 * Only clear() is called on each slot, so the slot objects themselves stay in place after a
	 * change of side.
	 */
	public static void setNowMakingSurface(String setteredSurface) {
		// Only a real change of surface clears the layers; setting the current surface again keeps
		// them. Slots that are still null are skipped.
		if (!nowMakingSurface.equals(setteredSurface)) {
			nowMakingSurface = setteredSurface;
			// 换面之后清空图层内容
			if (sFirstLayer != null)
				sFirstLayer.clear();
			if (sSecondLayer != null)
				sSecondLayer.clear();
			if (sThirdLayer != null)
				sThirdLayer.clear();
		}
	}
	/** 给入新的图层(及名字)，自动分配 */
	public static void giveNewLayer(NewSelfMakeLayer newLayer) {
		// 将新建的图层按着一次填入
		if(sFirstLayer != null && sFirstLayer.getLayerBmp() != null) {
			if (sSecondLayer == null) 
				sSecondLayer = newLayer;
			else {
				if (sThirdLayer == null) 
					sThirdLayer = newLayer;
			}
		} else {
			if (sFirstLayer == null) 
				sFirstLayer = newLayer;
			else if (sFirstLayer.getLayerBmp() == null){
				// 首图尚无Bitmap时，用新图层的内容填入首图
				sFirstLayer.setLayerBmpNoEffect(newLayer.getLayerBmpNoEffect());
				sFirstLayer.setLayerBmpEffected(newLayer.getLayerBmpEffected());
			}
		}
	}
	
	/** 指定新的滤镜方法到特定图层  */
	public static void giveNewEffectMethod(String method) {
		// The method goes to the first slot without a bitmap, checked in the order first, second,
		// third. An empty NewSelfMakeLayer is created where a slot is null. Example: the first
		// slot has a bitmap and the second is null, so a new second layer is created that holds
		// only this method. When all three slots have bitmaps, the call does nothing. Unlike
		// giveNewLayer, a slot that exists but has no bitmap is reused.
		if(sFirstLayer != null && sFirstLayer.getLayerBmp() != null) {
			if (sSecondLayer == null || sSecondLayer.getLayerBmp() == null) {
				if (sSecondLayer == null) 
					sSecondLayer = new NewSelfMakeLayer();
				sSecondLayer.setLayerMethod(method);
			} else {
				if (sThirdLayer == null || sThirdLayer.getLayerBmp() == null) {
					if (sThirdLayer == null) 
						sThirdLayer = new NewSelfMakeLayer();
					sThirdLayer.setLayerMethod(method);
				}
			}
		} else {
			if (sFirstLayer == null) 
				sFirstLayer = new NewSelfMakeLayer();
			sFirstLayer.setLayerMethod(method);
		}
	}
	
	/** 指定新的滤镜图并到特定图层  */
	public static void giveNewEffectBmp(Bitmap bmp) {
		// The slot is chosen the same way as in giveNewEffectMethod, except that a slot counts as
		// taken only when it has an effected bitmap. A slot holding only an original bitmap is
		// still free here.
		if(sFirstLayer != null && sFirstLayer.getLayerBmpEffected() != null) {
			if (sSecondLayer == null || sSecondLayer.getLayerBmpEffected() == null) {
				if (sSecondLayer == null) 
					sSecondLayer = new NewSelfMakeLayer();
				sSecondLayer.setLayerBmpEffected(bmp);
			} else {
				if (sThirdLayer == null || sThirdLayer.getLayerBmpEffected() == null) {
					if (sThirdLayer == null) 
						sThirdLayer = new NewSelfMakeLayer();
					sThirdLayer.setLayerBmpEffected(bmp);
				}
			}
		} else {
			if (sFirstLayer == null) 
				sFirstLayer = new NewSelfMakeLayer();
			sFirstLayer.setLayerBmpEffected(bmp);
		}
	}
	
	/**
	 * 指定新的原图到特定特定图层<br>
	 * 原图只有一个，效果图会有多个，所以要校验内容 */
	public static void giveNewNoEffectBmp(Bitmap bmp) {
		// Like giveNewEffectMethod, this judges each slot by getLayerBmp. A call made right after
		// giveNewEffectMethod therefore lands in the slot that just received the method, as long
		// as that slot still reports no bitmap.
		if(sFirstLayer != null && sFirstLayer.getLayerBmp() != null) {
			if (sSecondLayer == null || sSecondLayer.getLayerBmp() == null) {
				if (sSecondLayer == null) 
					sSecondLayer = new NewSelfMakeLayer();
				sSecondLayer.setLayerBmpNoEffect(bmp);
			} else {
				if (sThirdLayer == null || sThirdLayer.getLayerBmp() == null) {
					if (sThirdLayer == null) 
						sThirdLayer = new NewSelfMakeLayer();
					sThirdLayer.setLayerBmpNoEffect(bmp);
				}
			}
		} else {
			if (sFirstLayer == null) 
				sFirstLayer = new NewSelfMakeLayer();
			sFirstLayer.setLayerBmpNoEffect(bmp);
		}
	}
	
	/** 从衣服里吸取三层图层情况 */
	public static void splitFromClothView(ShowClothView clothView) {
		// The slots take the objects returned by the view's getters directly, with no clone().
		// Later changes through the give methods act on whatever those getters returned. A null
		// view leaves the slots unchanged.
		if (clothView != null) {
			sFirstLayer = clothView.getLayer1();
			sSecondLayer = clothView.getLayer2();
			sThirdLayer = clothView.getLayer3();
		}
	}
	
	/** 将图层数据注入衣服 */
	public static void throw2clothView(ShowClothView clothView) {
		// The view receives clone() results rather than the slot objects, so the view and these
		// static slots do not share layer instances afterward. A null slot is passed through as
		// null.
		if (clothView != null) {
			clothView.setLayer1((sFirstLayer == null) ? sFirstLayer : sFirstLayer.clone());
			clothView.setLayer2((sSecondLayer == null) ? sSecondLayer : sSecondLayer.clone());
			clothView.setLayer3((sThirdLayer == null) ? sThirdLayer : sThirdLayer.clone());
		}
	}

	/***********************end 表示需要通过制作图层来新建一件衣服**********************************/
	
	/*************************start 计算衣服价格************************************************/
	public static final float CLASSIC_T_SHIRT_PRICE = 99;
	
	public static final float BASIC_T_SHIRT_PRICE = 59;
	
	public static final float CLASSIC_BEIXIN_PRICE = 89;
	
	public static final float CLASSIC_WEIYI_PRICE = 139;
	
	// 得到衣服的价格
	public static float getClothesPrice(String surface, String clothestype, String color, int version) {
		// Any surface other than "front" adds a surcharge of 20 for most types; maoshan and
		// kaishan use CLASSIC_WEIYI_PRICE plus 60 on the front or plus 80 otherwise. Unknown types
		// fall back to the classic T-shirt prices. The type and surface must be non-null, and so
		// must the color for txu, because equals is called on each of them.
		float price;
		if (clothestype.equals("beixin")) {
			if (surface.equals("front")) {
				price = CLASSIC_BEIXIN_PRICE;
			} else {
				price = CLASSIC_BEIXIN_PRICE + 20;
			}
		} else if (clothestype.equals("txu")) {
			// Version matters only for white, black and gray. Example: txu, gray, version 1, back
			// gives 59 + 20 = 79. Every other color prices as the classic T-shirt, so txu, red,
			// version 1, back gives 99 + 20 = 119.
			if (color.equals("white") || color.equals("black") || color.equals("gray")) {
				if (version == 1) {
					if (surface.equals("front")) {
						price = BASIC_T_SHIRT_PRICE;
					} else {
						price = BASIC_T_SHIRT_PRICE + 20;
					}
				} 
				else {
					if (surface.equals("front")) {
						price = CLASSIC_T_SHIRT_PRICE;
					} else {
						price = CLASSIC_T_SHIRT_PRICE + 20;
					}
				}
			} else {
				if (surface.equals("front")) {
					price = CLASSIC_T_SHIRT_PRICE;
				} else {
					price = CLASSIC_T_SHIRT_PRICE + 20;
				}
			}
		} else if (clothestype.equals("weiyi")) {
			if (surface.equals("front")) {
				price = CLASSIC_WEIYI_PRICE;
			} else {
				price = CLASSIC_WEIYI_PRICE + 20;
			}
		} else if (clothestype.equals("maoshan")) {
			if (surface.equals("front")) {
				// Example: maoshan on the front is 139 + 60 = 199 and on the back is 139 + 80 =
				// 219. The kaishan branch below gives the same figures.
				price = CLASSIC_WEIYI_PRICE + 60;
			} else {
				price = CLASSIC_WEIYI_PRICE + 80;
			}
		} else if (clothestype.equals("kaishan")) {
			if (surface.equals("front")) {
				price = CLASSIC_WEIYI_PRICE + 60;
			} else {
				price = CLASSIC_WEIYI_PRICE + 80;
			}
		} else {
			if (surface.equals("front")) {
				price = CLASSIC_T_SHIRT_PRICE;
			} else {
				price = CLASSIC_T_SHIRT_PRICE + 20;
			}
		}
		return price;
	}
	
	/*************************end 计算衣服价格**************************************************/
	
	/********************** start 分享相关 **************************/
	public static IWXAPI M_WX_API;
	
	public static final String LAYER_TYPE_TEXT = "TEXT";
	
	public static final String LAYER_TYPE_PICTURE = "PICTURE";
	
	public static final String LAYER_MAKE_METHOD_GLITCH = "METHOD_GLITCH";
	
	public static final String LAYER_MAKE_METHOD_PAINT = "METHOD_PAINT";
	
	public static final String LAYER_MAKE_METHOD_PIC = "METHOD_PIC";
	
	public static final String LAYER_MAKE_METHOD_TEXT = "METHOD_TEXT";
	
	public static final String LAYER_MAKE_METHOD_SPLASH = "METHOD_SPLASH";
	 
	public static final String	  CLOTH_TYPE_CLOTH = "CLOTH", 
			  					  CLOTH_TYPE_BEIXIN = "BEIXIN";
	
	/** 当前选中的衣服的类型  衣服、背心...*/
	public static String CUR_SELECTED_CLOTH_TYPE = CLOTH_TYPE_CLOTH;
	
	/** 当前选中的衣服  */
	public static NewNavigationBar.ClothInfo CUR_SELECTED_CLOTH_INFO = new NewNavigationBar.ClothInfo();
	
	/** 当前选中的衣服背景图  性别_颜色_类型 */
	public static String CUR_SELECTED_CLOTH_TYPE_NAME_STR;
	
	public static boolean tag = false;
	
	public static String PARTNER;
	
	public static String SELLER;
	
	public static String RSA_PRIVATE;
	
	public static String REVOKE;
	
	public static String SUCAI_TAG;
	
	public static int TAG;
	
	public static final int TAKE_PHOTO_WITH_DATA = 399;
	
	public static ArrayList<Activity> OPER_LAYER_NAME_ACTIVITY_LIST = new ArrayList<Activity>();
	
	public static ArrayList<Activity> PAY_ACTIVITY_LIST= new ArrayList<Activity>();

	/**
	 * CUR_SELECTED_CLOTH_TYPE_NAME_STR must be underscore-separated gender, color and type with at
	 * least four parts. Fewer parts throw ArrayIndexOutOfBoundsException and a null string throws
	 * NullPointerException. Example: "female_white_long_sleeve" splits into four parts, the third
	 * and fourth join to "long_sleeve", and the result is "4". "sleeve_less" gives "5" and
	 * anything else gives "3".
	 */
	public static String getCurSelectedClothUploadType() {
		String[] str_arr = CUR_SELECTED_CLOTH_TYPE_NAME_STR.split("_");
		String subTypeStr = str_arr[2]+"_"+str_arr[3];
		System.out.println("my cloth type str==>"+subTypeStr);
		if (subTypeStr.equals("sleeve_less")) {
			return "5";
		} else if (subTypeStr.equals("long_sleeve")) {
			return "4";
		}
		return "3";
	}
	
	public static String getCurSelectedClothUploadColor() {
		// The second part is the color, for example "white" from "female_white_long_sleeve".
		String[] str_arr = CUR_SELECTED_CLOTH_TYPE_NAME_STR.split("_");
		return str_arr[1];
	}

	public static String getCurSelectedClothUploadGender() {
		// Only "female" maps to "0"; any other first part maps to "1".
		String[] str_arr = CUR_SELECTED_CLOTH_TYPE_NAME_STR.split("_");
		return str_arr[0].equals("female") ?
				"0" : "1";
	}
	
	public static String getCurSelectedClothUploadTypeDescription() {
		// Unlike getCurSelectedClothUploadType, this accepts a three-part name. With
		// "male_black_short" the subtype is just "short", so the T恤 text is returned. At least
		// three parts are still required.
		String[] str_arr = CUR_SELECTED_CLOTH_TYPE_NAME_STR.split("_");
		String subTypeStr = str_arr.length > 3 ? str_arr[2] + "_" + str_arr[3] : str_arr[2];
		return (subTypeStr.equals("sleeve_less")) ?
				"背心" : (subTypeStr.equals("long_sleeve")) ?
						"卫衣" : "T恤";
	}

	public static String getCurSelectedClothUploadGenderDescription() {
		String[] str_arr = CUR_SELECTED_CLOTH_TYPE_NAME_STR.split("_");
		// Any first part other than "female" gets the 男装 text.
		return str_arr[0].equals("female") ? "女装" : "男装";
	}
	
	public static String getCurSelectedClothUploadColorDescription() {
		// Only white and gray have their own descriptions. Every other color, not only black, gets
		// the 黑色 text.
		String[] str_arr = CUR_SELECTED_CLOTH_TYPE_NAME_STR.split("_");
		String colorStr = str_arr[1];
		return colorStr.equals("white") ?
				"白色" : (colorStr.equals("gray")) ?
						"灰色" : "黑色";
	}
	
	/**
	 * This must be assigned before any doshareQQ method runs, because each one calls shareToQQ on
	 * it without a null check.
	 */
	public static Tencent M_TENCENT ;
	
	public static QQAuth M_QQ_AUTH;
	
	
    public static QQToken QQ_TOKEN;
    
    public static String QQ_OPEN_ID;
    
    public static final String MY_QQ_APP_ID = "YOUR_QQ_APP_ID";
	
	public static final String MY_WX_APP_ID = "YOUR_WX_APP_ID";
	/********************** end 分享相关 **************************/
	
	public static String FIRST_MAKE_GEWALA;
	
	public static int MAKETAG;
	public static int MODELTAG;
	public static int MATTINGTAG;
	
	public static Activity FIRST_CHOOSE_MAKE_METHOD_ACTIVITY;
	
	public static int shoppingTAG=0;
	
	public static boolean LATEST_TAG =false;
	public static String RANDK_TAG="recommend";

	
	public static List<View> pointList=new ArrayList<View>();
	
	public static ArrayList<Activity> activityList=new ArrayList<Activity>();
	
	/*********************start 字体相关*****************************/
	 /** 默认字体 ：(1)宋体样式的字体*/
	 public static final String[] TEXT_FONT_ARR_1 = new String[]{"宋体", 
		 "font/yuehei.ttf", 
		 "font/zao_zi_gong_fang_jin_hei.ttf", 
		 "font/ye_gen_you_dao_feng_hei_cao.ttf"};
	 
	 /**
	  * Every entry is a relative font file path, whereas the first entry of TEXT_FONT_ARR_1 is a
	  * font name rather than a path.
	  */
	 public static final String[] TEXT_FONT_ARR_2 =  new String[]{
		 "font/housebrokenrough.ttf", 
		 "font/Nebraska.otf", 
		 "font/Sonicxb.ttf", 
		 "font/impact.ttf", 
		 "font/ahronbd.ttf", 
		 "font/dungeon.ttf", 
		 "font/snagglepuss_rob.ttf", 
		 "font/penelope.ttf", 
		 "font/spaghettica.ttf", 
		 "font/segoesc.ttf", 
		 "font/chocolatecake.ttf", 
		 "font/lettrisme.ttf", 
		 "font/armywide.ttf", 
		 "font/street_college.ttf", 
		 "font/maravilloso.ttf"};
		 
	/*****************end 字体相关*****************************/
	  
	public static void createCurSelectModelBit(int background_model_pic_id, int background_model_pic_region_id, Resources r) {
		// The old bitmaps are recycled and cleared before decoding, so the previous pair's pixel
		// memory can be released before the new pair is allocated; System.gc() is only a hint. Any
		// code still holding the old Bitmap objects must stop drawing them, because recycle()
		// makes them unusable. decodeResource scales each image to the density of the given
		// Resources.
		if (CUR_SELECTED_MODEL_BIT != null) {
			CUR_SELECTED_MODEL_BIT.recycle();
			CUR_SELECTED_MODEL_BIT = null;
			System.gc();
		}
		if (CUR_SELECTED_MODEL_REGION_BIT != null) {
			CUR_SELECTED_MODEL_REGION_BIT.recycle();
			CUR_SELECTED_MODEL_REGION_BIT = null;
			System.gc();
		}
		if (CUR_SELECTED_MODEL_BIT == null)
			CUR_SELECTED_MODEL_BIT = BitmapFactory.decodeResource(r, background_model_pic_id);
		if (CUR_SELECTED_MODEL_REGION_BIT == null)
			CUR_SELECTED_MODEL_REGION_BIT = BitmapFactory.decodeResource(r, background_model_pic_region_id);
	}

	public static int SELF_MAKE_FIRST_LAYER_ACTIVITY_TAG = 1;
	
	public static int SELF_MAKE_SECOND_LAYER_ACTIVITY_TAG = 2;
	
	public static int SELF_MAKE_THIRD_LAYER_ACTIVITY_TAG = 3;
	
	public static HashMap<Integer, ArrayList<Activity>> SELF_MAKE_LAYER_ACTIVITY_MAP = new HashMap<Integer, ArrayList<Activity>>();
	
	public static ArrayList<Activity> CHOOSE_MAKE_METHOD_ACTIVITY_LIST = new ArrayList<Activity>();
	
	public static ArrayList<ContentBean> INDEX_PAGE_CUR_PRODUCE_LIST;
	
	public static ArrayList<ContentBean> USER_PRODUCE_PAGE_SELF_SALE_PRODUCE_LIST;
	public static ArrayList<ContentBean> USER_PRODUCE_PAGE_SELF_MAKE_PRODUCE_LIST;
	public static ArrayList<ContentBean> USER_PRODUCE_PAGE_COLLECTION_PRODUCE_LIST;
	public static ArrayList<Bitmap> CUR_SELECTED_PRODUCE_BITMAP_LIST;
	
	public static ArrayList<ProduceBean> CUR_SELECTED_PRODUCE_BEAN_LIST;
	
	/**
	 * These are compile-time constants, so nowMakingSurface can use SUFACE_FRONT in its
	 * initializer even though the constant is declared further down. getClothesPrice compares
	 * against the same "front" literal.
	 */
	public static final String SUFACE_FRONT="front";
	public static final String SUFACE_BACK="back";
	
	static {
		// This block runs once at class load, after the field initializers above it in source
		// order. These lists are therefore never null unless a caller reassigns the public fields.
		INDEX_PAGE_CUR_PRODUCE_LIST = new ArrayList<ContentBean>();
		USER_PRODUCE_PAGE_SELF_SALE_PRODUCE_LIST = new ArrayList<ContentBean>();
		USER_PRODUCE_PAGE_SELF_MAKE_PRODUCE_LIST = new ArrayList<ContentBean>();
		USER_PRODUCE_PAGE_COLLECTION_PRODUCE_LIST = new ArrayList<ContentBean>();
		CUR_SELECTED_PRODUCE_BITMAP_LIST = new ArrayList<Bitmap>();
		CUR_SELECTED_PRODUCE_BEAN_LIST = new ArrayList<ProduceBean>();
	}
	
	public static Bitmap FRONT_BITMAP = null;   // 正面
	public static Bitmap BACK_BITMAP = null;
	
	public static boolean COLLECTION_TAG =false;
	public static int Matting=0;
	
	public static int MAKE_PIC=0;
	public static int count=1;
	
	
	public static ArrayList<Integer> SAME_COLOR_AND_SEX_CLOTH_ID_LIST = new ArrayList<Integer>();
	
	/**
	 * Percent-encodes a query value as UTF-8, turning spaces into '+'. A null value returns null,
	 * and string concatenation in the share links writes it as the text "null". Every Java
	 * platform must support UTF-8, so the fallback of returning the raw value is not expected to
	 * run.
	 */
	private static String encodeParam(String value) {
		if (value == null)
			return null;
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return value;
		}
	}
	
	/**  qq空间分享 **/
	public static void doshareQQZishou(Activity activity,ProduceBean curSelectedProduce,IUiListener qqShareListener,String QQtag) {
		// Chooses the design image and side. Front is used when only pictureUrl is non-empty. Back
		// is used only when pictureUrl is exactly ".png" and pictureUrlBack is non-empty.
		// Otherwise front is used when both are non-empty. When no branch matches, urlpic and face
		// stay null. The name is cut at its first dot, so "abc.png" becomes "abc" and "a.b.png"
		// becomes "a".
		String urlpic = null;
		String face = null;
		if(!curSelectedProduce.pictureUrl.equals("") && curSelectedProduce.pictureUrlBack.equals("")) {
			urlpic = curSelectedProduce.pictureUrl;
			urlpic = urlpic.split("\\.")[0];
			face = SUFACE_FRONT;
		} else if(curSelectedProduce.pictureUrl.equals(".png") && !curSelectedProduce.pictureUrlBack.equals("")) {
			urlpic = curSelectedProduce.pictureUrlBack;
			urlpic = urlpic.split("\\.")[0];
			face = SUFACE_BACK;
		} else if(!curSelectedProduce.pictureUrl.equals("") && !curSelectedProduce.pictureUrlBack.equals("")) {
			urlpic = curSelectedProduce.pictureUrl;
			urlpic = urlpic.split("\\.")[0];
			face=SUFACE_FRONT;
		}
		
		String gender = "";
		// Gender "0" is female; any other value is male.
		if(curSelectedProduce.gender.equals("0")){
			gender="female";
		}else{
			gender="male";
		}
		String moldId="";
		// Codes 4, 3, 6, 7 and 8 map to template names. Every other code falls to beixin.
		if(curSelectedProduce.moldId.equals("4")){
			moldId="weiyi";
		}else if(curSelectedProduce.moldId.equals("3")){
			moldId="txu";
		}else if(curSelectedProduce.moldId.equals("6")){
			moldId="maoshan";
		}else if(curSelectedProduce.moldId.equals("7")){
			moldId="kaishan";
		}else if(curSelectedProduce.moldId.equals("8")){
			moldId="children";
		}else{
			moldId="beixin";
		}
		
 		// This name, for example "front_female_white_txu", goes into the share link as the
 		// template file with ".png" appended. The same four parts select the template bitmap on
 		// the next step.
 		String background = face+"_"+gender+"_"+curSelectedProduce.color+"_"+moldId;
		
		Bitmap backgroundBit = NewNavigationBar.getClothBmp(face,gender, curSelectedProduce.color, moldId);  
		
		String url = "/sdcard/ZiZuoZiShou/pics/self_sale/" +urlpic+".png";
		
		// The design is read from the self_sale folder under its shortened name plus ".png".
		// decodeFile returns null when that file is missing or cannot be decoded.
		Bitmap fisrtBit = BitmapFactory.decodeFile(url);
		
		Bitmap getBit = combineBitmap(backgroundBit, fisrtBit);
		
		try {
			// This save is required: if it throws, the method returns and nothing is shared. The
			// product id in the file name keeps files for different products separate.
			ImageUtil.savePNGFile(getBit, "/sdcard/ZiZuoZiShou/pics/", "getBitZishouQQ"+curSelectedProduce.id);
		} catch (IOException e1) {
			e1.printStackTrace();
			return;
		}
		
		String bitUrl = "/sdcard/ZiZuoZiShou/pics/getBitZishouQQ"+curSelectedProduce.id+".png";
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inSampleSize 2 decodes every other pixel in each direction, so a 600 by 800 composite
		// comes back as 300 by 400, a quarter of the pixels. This smaller copy is the local image
		// QQ receives.
		options.inSampleSize = 2;
		
		Bitmap getBit1 = BitmapFactory.decodeFile(bitUrl,options);
		
		// A failure here is only printed. The share still goes ahead and points QQ at whatever
		// file that path holds, which may be one left from an earlier call.
		try {
			ImageUtil.savePNGFile(getBit1, "/sdcard/ZiZuoZiShou/pics/", "getBitZishouYansuoQQ"+curSelectedProduce.id);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		Bundle params = new Bundle();
        params.putString(QQShare.SHARE_TO_QQ_TITLE, "邀请你加入自做自售 ");
        // nick and headurl come from INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN, not from
        // curSelectedProduce, so that field must be set first. desc and nick are URL-encoded
        // as in getURL. Keep the two links in step when changing either.
        String fxURL = "http://share.example/SSH/share.jsp?title="+encodeParam(curSelectedProduce.desc)+"&background="+background+".png&zuoUrl="+urlpic+"?w=150&nick="+encodeParam(INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.nick)+"&headurl="+INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.headurl+"?w=60";
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, fxURL);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "@自做自售 小伙伴们：我已经获得了自做自售官方的设计师认证，你也来完成儿时的梦想吧！");
        
        String imgurl = "/sdcard/ZiZuoZiShou/pics/getBitZishouYansuoQQ"+curSelectedProduce.id+".png";
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imgurl);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "自做自售");
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        // Only the exact tag "qqzone" adds the flag that opens the Qzone target automatically. Any
        // other tag shares to QQ with the default options.
        if(QQtag.equals("qqzone"))
        {
        	params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
        }
        
        // The result of the share is reported through qqShareListener, which the caller supplies.
        M_TENCENT.shareToQQ(activity, params, qqShareListener);
	}
	
	/**  发送消息到微信 **/
	public static void doshareWX2(ProduceBean selcetedProdece,int flag) {
		
		// nick and headurl for both the logs and the link come from
		// INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN, so that field must be set before this call, even
		// though the product itself arrives as a parameter.
		Log.i("fenxiang", "分享设计师名字=="+INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.nick+"头像=="+INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.headurl);
		Log.i("fenxiang", "pictureUrl=="+selcetedProdece.pictureUrl+"backurl=="+selcetedProdece.pictureUrlBack);
		
		WXWebpageObject webpage = new WXWebpageObject();

		String desc = selcetedProdece.desc;
		String color = selcetedProdece.color;
		String face = null;
		String zuoUrl = null;
		// The image and side are chosen the same way as in doshareQQZishou: back is used only when
		// pictureUrl is exactly ".png".
		if(!selcetedProdece.pictureUrl.equals("") && selcetedProdece.pictureUrlBack.equals("")) {
			zuoUrl = selcetedProdece.pictureUrl;
			zuoUrl = zuoUrl.split("\\.")[0];
			face =SUFACE_FRONT;
		} else if(selcetedProdece.pictureUrl.equals(".png") && !selcetedProdece.pictureUrlBack.equals("")) {
			zuoUrl = selcetedProdece.pictureUrlBack;
			zuoUrl = zuoUrl.split("\\.")[0];
			face = SUFACE_BACK;
		} else if(!selcetedProdece.pictureUrl.equals("") && !selcetedProdece.pictureUrlBack.equals("")) {
			zuoUrl = selcetedProdece.pictureUrl;
			zuoUrl = zuoUrl.split("\\.")[0];
			face =SUFACE_FRONT;
		}

		String gender = "";
		if(selcetedProdece.gender.equals("0")){
			gender="female";
		}else{
			gender="male";
		}
		String moldId="";
		if(selcetedProdece.moldId.equals("4")){
			moldId="weiyi";
		}else if(selcetedProdece.moldId.equals("3")){
			moldId="txu";
		}else if(selcetedProdece.moldId.equals("6")){
			moldId="maoshan";
		}else if(selcetedProdece.moldId.equals("7")){
			moldId="kaishan";
		}else if(selcetedProdece.moldId.equals("8")){
			moldId="children";
		}else{
			moldId="beixin";
		}
		
 		String background = face+"_"+gender+"_"+color+"_"+moldId;
		
		Bitmap	backgroundBit = NewNavigationBar.getClothBmp(face,gender, color, moldId); 
		
		String url = "/sdcard/ZiZuoZiShou/pics/self_sale/"+zuoUrl+".png";
		
		Bitmap fisrtBit = BitmapFactory.decodeFile(url);
		
		Log.i("fenxiang", "fisrtBit= "+fisrtBit+"路径："+url);
		
		Bitmap getBit = combineBitmap(backgroundBit, fisrtBit);
		
		try {
			// The file names are fixed, so each WeChat share of a sold design replaces the
			// previous composite and thumbnail. The QQ variant adds the product id to its file
			// names instead.
			ImageUtil.savePNGFile(getBit, "/sdcard/ZiZuoZiShou/pics/", "getBitZishou");
		} catch (IOException e1) {
			e1.printStackTrace();
			return;
		}
		
		String bitUrl = "/sdcard/ZiZuoZiShou/pics/getBitZishou.png";
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The half-size decode becomes the thumbnail set on the WeChat message below.
		options.inSampleSize = 2;
		options.outHeight=300;
		options.outWidth=300;
		
		Bitmap getBit1 = BitmapFactory.decodeFile(bitUrl,options);
		
		try {
			ImageUtil.savePNGFile(getBit1, "/sdcard/ZiZuoZiShou/pics/", "getBitZishouYansuo");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		Log.i("fenxiang", ".....=="+background);
		
		webpage.webpageUrl = "http://share.example/SSH/share.jsp?title="+encodeParam(desc)+"&background="+background+".png&zuoUrl="+zuoUrl+"?w=150&nick="+encodeParam(INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.nick)+"&headurl="+INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.headurl+"?w=60";
		Log.i("fenxiang", ".自售分享===" + webpage.webpageUrl);
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "自做自售";
		msg.description = "@自做自售 小伙伴们：我已经获得了自做自售官方的设计师认证，你也来完成儿时的梦想吧！";
		msg.setThumbImage(getBit1); 
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the transaction id, which matches the SDK's
		// later response to this request.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// flag 0 sends to a single chat session; any other value posts to the timeline.
		req.scene = flag==0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		M_WX_API.sendReq(req);
	}
	
	/**  发送消息到微信朋友圈和好友 */
	public static void doshareWX(String face,String clothcolor,String clothgender,String clothstyle,String picUrl,int flag) {
		
		// Shares a garment designed on the device rather than a listed product. The style picks a
		// description, and an unknown style leaves desc null. The design image is read from a file
		// named after the side, for example front.png, in the pics folder.
		WXWebpageObject webpage = new WXWebpageObject();
		
		String desc = null;
		if(clothstyle.equals("weiyi")){
			desc="卫衣";
		}else if(clothstyle.equals("beixin")){
			desc="背心";
		}else if(clothstyle.equals("maoshan")){
			desc="帽衫";
		}else if(clothstyle.equals("kaishan")){
			desc="开衫";
		}else if(clothstyle.equals("txu")){
			desc="体恤";
		}else if(clothstyle.equals("children")){
			desc="儿童装";
		}
		String color = clothcolor;
		String gender = clothgender;
		String moldId = clothstyle;
		String headurl = "";
		String nick = "";
		// Without a logged-in user headurl and nick stay empty.
		if(LOGIN_USER_INFO!=null){
			headurl = LOGIN_USER_INFO.headurl;
			nick = LOGIN_USER_INFO.nick;
		}
		
		String zuoUrl = picUrl;
		zuoUrl = zuoUrl.split("\\.")[0];
 		String background = face+"_"+gender+"_"+color+"_"+moldId;
 		Log.i("fenxiang", ".....=="+background);
		Bitmap backgroundBit = NewNavigationBar.getClothBmp(face,gender, color, moldId); 
		String url = "/sdcard/ZiZuoZiShou/pics/"+face+".png";
		BitmapFactory.Options options = new BitmapFactory.Options();
	    // inSampleSize 3 decodes the design at a third of its width and height before
	    // combineBitmap2 places it. combineBitmap2 sets it 20 pixels higher than combineBitmap
	    // does.
	    options.inSampleSize = 3;
	    
		Bitmap fisrtBit = BitmapFactory.decodeFile(url,options);
		Bitmap getBit = combineBitmap2(backgroundBit, fisrtBit);
		try {
			// The name is fixed, so each call replaces the previous composite, and the compressed
			// copy below is replaced the same way.
			ImageUtil.savePNGFile(getBit, "/sdcard/ZiZuoZiShou/pics/", "getBitZiZuo");
		} catch (IOException e1) {
			e1.printStackTrace();
			return;
		}
		
		String bitUrl = "/sdcard/ZiZuoZiShou/pics/getBitZiZuo.png";
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inSampleSize = 2;
		option.outHeight=300;
		option.outWidth=300;
		
		Bitmap getBit1 = BitmapFactory.decodeFile(bitUrl,option);

		try {
			ImageUtil.savePNGFile(getBit1, "/sdcard/ZiZuoZiShou/pics/", "getBitZiZuoYasuo");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		
		// The logged-in user's nick and headurl go into the link here. Both are empty strings when
		// LOGIN_USER_INFO is null.
		webpage.webpageUrl = "http://share.example/SSH/share.jsp?title="+encodeParam(desc)+"&background="+background+".png&zuoUrl="+zuoUrl+"?w=150&nick="+encodeParam(nick)+"&headurl="+headurl+"?w=60";
		Log.i("fenxiang", "..自做分享..===" + webpage.webpageUrl);
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "自做自售";
		msg.description = "@自做自售 小伙伴们：Just Me，没有什么能阻挡我的创作，我是设计师，我为自己代言！";
		msg.setThumbImage(getBit1); 

		 
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = flag==0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		M_WX_API.sendReq(req);
	}
	
	/**  发送消息到微信 **/
	public static void appDoShareWX(int flag) {
		// Shares a fixed link with no per-design image. The thumbnail is app_logo.png at the root
		// of external storage, and decodeFile returns null when that file is missing.
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl="http://share.example/SSH/share3.jsp";		
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "自做自售";
		msg.description = "@自做自售 小伙伴们：分享一个不错的APP软件给大家，“自做自售”：Just Me，没有什么能阻挡我的创作，摇一摇秒创T恤，有创意零压力赚取佣金！";		
		String imgurl = Environment.getExternalStorageDirectory().getAbsolutePath()+"/app_logo.png";
		Log.e("bbb", "imageUrl===="+imgurl);
		Bitmap bitmap = BitmapFactory.decodeFile(imgurl);
		msg.setThumbImage(bitmap);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = flag==0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		M_WX_API.sendReq(req);
	}
	
	/**  分享一张成图 背景图和T恤图合并成一张图  **/
	public static Bitmap combineBitmap(Bitmap background, Bitmap foreground) {   
		// The result has the background's size on a white fill. The background is drawn 30 pixels
		// down, so its bottom 30 rows fall outside and are cut off. The foreground is centered
		// horizontally at y 180: a 600-wide background with a 400-wide foreground puts it at x
		// 100, and a wider foreground gets a negative x and is clipped on both sides. A null
		// background returns null, and the foreground must be non-null.
		if (background == null) {   
		    return null;   
		}   
		int bgWidth = background.getWidth();   
		int bgHeight = background.getHeight();  
		int fgWidth = foreground.getWidth();
		//create the new blank bitmap 创建一个新的和背景图长度宽度一样的位图   
		Bitmap newmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);  
		
		Canvas canvas = new Canvas(newmap);   
		canvas.drawColor(Color.WHITE);  
		canvas.drawBitmap(background, 0, 30, null);
		canvas.drawBitmap(foreground, (bgWidth-fgWidth)/2, 180, null);  
		canvas.save(Canvas.ALL_SAVE_FLAG);   
		canvas.restore(); 
		
		return newmap;   
	}
	/**  分享一张成图 背景图和T恤图合并成一张图  **/
	public static Bitmap combineBitmap2(Bitmap background, Bitmap foreground) {   
		// Identical to combineBitmap except that the foreground sits at y 160.
		if (background == null) {   
		    return null;   
		}   
		int bgWidth = background.getWidth();   
		int bgHeight = background.getHeight();  
		int fgWidth = foreground.getWidth();
		//create the new blank bitmap 创建一个新的和背景图长度宽度一样的位图   
		Bitmap newmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);  
		
		Canvas canvas = new Canvas(newmap);   
		canvas.drawColor(Color.WHITE);  
		canvas.drawBitmap(background, 0, 30, null);
		canvas.drawBitmap(foreground, (bgWidth-fgWidth)/2, 160, null);  
		canvas.save(Canvas.ALL_SAVE_FLAG);   
		canvas.restore(); 
		
		return newmap;   
	}
	/**  分享一张成图 背景图和T恤图合并成一张图  **/
	public static Bitmap combineBitmap3(Bitmap background, Bitmap foreground) {   
		// Like combineBitmap2 but without the white fill. The 30-pixel strip above the background
		// and any other uncovered area stay fully transparent in the ARGB_8888 result.
		if (background == null) {   
		    return null;   
		}   
		int bgWidth = background.getWidth();   
		int bgHeight = background.getHeight();  
		int fgWidth = foreground.getWidth();
		//create the new blank bitmap 创建一个新的和背景图长度宽度一样的位图   
		Bitmap newmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);  
		
		Canvas canvas = new Canvas(newmap);    
		canvas.drawBitmap(background, 0, 30, null);   
		canvas.drawBitmap(foreground, (bgWidth-fgWidth)/2, 160, null);  
		canvas.save(Canvas.ALL_SAVE_FLAG);   
		canvas.restore(); 
		
		return newmap;   
	}
	/**  根据性别和款式，获得搭配的上衣颜色列表 */
	public static List<String> getClotesColorList(String sex,String clothestype,List<String> colorlist) {  
		
		// Filters the caller's colors by type and gender while keeping their order. For male txu
		// and for any unlisted type, "pink" is removed from the passed-in list itself as well as
		// left out of the result. i is stepped back after each removal so the element that shifts
		// into that index is still checked: ["white","pink","pink","black"] loses both pinks and
		// gives ["white","black"]. The other branches only copy allowed colors and leave the input
		// untouched.
		List<String> clothescolorlist =new ArrayList<String>();
		for(int i=0;i<colorlist.size();i++){
			if(clothestype.equals("txu")){
				if(sex.equals("male")){
					if(colorlist.get(i).equals("pink")){
						colorlist.remove(i);
						i--;
					}else{
						clothescolorlist.add(colorlist.get(i)); 
					}
				}else{
					clothescolorlist.add(colorlist.get(i)); 
				}
			}else if(clothestype.equals("weiyi")){
				// For weiyi, men get white, black, gray, yellow and blue, and women get white,
				// red, yellow, green, gray, blue and cyan. Black is therefore allowed only for
				// men.
				if(sex.equals("male")){
					if(colorlist.get(i).equals("white")||colorlist.get(i).equals("black")||
							colorlist.get(i).equals("gray")||colorlist.get(i).equals("yellow")||colorlist.get(i).equals("blue")){
						clothescolorlist.add(colorlist.get(i)); 
					}
				}else{
					if(colorlist.get(i).equals("white")||colorlist.get(i).equals("red")||
							colorlist.get(i).equals("yellow")||colorlist.get(i).equals("green")||
							colorlist.get(i).equals("gray")||colorlist.get(i).equals("blue")||colorlist.get(i).equals("cyan")){
						clothescolorlist.add(colorlist.get(i)); 
					}
				}
			}else if(clothestype.equals("kaishan")){
				// kaishan ignores gender and keeps only white and gray. The beixin branch below
				// likewise keeps the same white, black and gray set for both genders.
				if(colorlist.get(i).equals("white")||colorlist.get(i).equals("gray")){
					clothescolorlist.add(colorlist.get(i)); 
				}
				
			}else if(clothestype.equals("maoshan")){
				// For maoshan, black is allowed only for men; both genders get white and gray.
				if(sex.equals("male")){
					if(colorlist.get(i).equals("white")||colorlist.get(i).equals("black")||
							colorlist.get(i).equals("gray")){
						clothescolorlist.add(colorlist.get(i)); 
					}
				}else{
					if(colorlist.get(i).equals("white")||
							colorlist.get(i).equals("gray")){
						clothescolorlist.add(colorlist.get(i)); 
					}
				}
			}else if (clothestype.equals("beixin")) {
				if(colorlist.get(i).equals("white")||colorlist.get(i).equals("black")||colorlist.get(i).equals("gray")){
					clothescolorlist.add(colorlist.get(i)); 
				}
			}else {
				if(colorlist.get(i).equals("pink")){
					colorlist.remove(i);
					i--;
				}else{
					clothescolorlist.add(colorlist.get(i)); 
				}
			}
		}
		return clothescolorlist;
	}
	
	/** * 根据颜色判断是否有该种颜色的对应样式，在显示颜色列表中只显示有样式的款式* **/
	public static List<String> getClothModelColor(List<String> clothescolorlist,String clothestype,int clotheStyle) {  
		// Only txu produces any colors; for every other type the result is empty. With clotheStyle
		// 1, only white, black and gray are kept, so ["white","red","gray"] gives
		// ["white","gray"].
		List<String> modelcolorlist =new ArrayList<String>();
		for(int j=0;j<clothescolorlist.size();j++){
			if(clothestype.equals("txu")){
				if(clotheStyle==1){
					if(clothescolorlist.get(j).equals("white")||clothescolorlist.get(j).equals("black")||
							clothescolorlist.get(j).equals("gray")){
						modelcolorlist.add(clothescolorlist.get(j));
					}
				}else{
					if(!clothescolorlist.get(j).equals("white")||!clothescolorlist.get(j).equals("black")||
							!clothescolorlist.get(j).equals("gray")){
						modelcolorlist.add(clothescolorlist.get(j));
					}
				}
			}
			
		}
		
		return modelcolorlist;
	}
	/**  根据当前颜色列表，获得搭配的模板贴图集 * @return */
	public static List<Bitmap> getClothesBitmaps(String surface,String sex,List<String> colorlist,String clothestype) {
		// Fetches one template bitmap per color in the order of colorlist, so index i of the
		// result matches index i of the colors.
		List<Bitmap> bitmaplist =new ArrayList<Bitmap>();
		
		for(int i=0;i<colorlist.size();i++) {
			Bitmap bitmap =NewNavigationBar.getClothBmp(surface,sex, colorlist.get(i), clothestype);
			bitmaplist.add(bitmap);
		}
		return bitmaplist;
	}
	
	/**
	 * QQ空间分享自做
	 * @param activity
	 * @param face
	 * @param clothcolor
	 * @param clothgender
	 * @param clothstyle
	 * @param picUrl
	 * @param qqShareListener
	 * @param QQtag
	 * @param i
	 */
	public static void doshareQQZizuo(Activity activity,String face,String clothcolor,String clothgender,String clothstyle,String picUrl,IUiListener qqShareListener,String QQtag,int i) {
		// QQ counterpart of doshareWX. The design composite is built the same way with
		// combineBitmap2, but the file names carry the caller's index i, so shares with different
		// i keep separate files. The txu description here is T恤, while doshareWX uses 体恤.
		String desc = null;
		if(clothstyle.equals("weiyi")){
			desc="卫衣";
		}else if(clothstyle.equals("beixin")){
			desc="背心";
		}else if(clothstyle.equals("maoshan")){
			desc="帽衫";
		}else if(clothstyle.equals("kaishan")){
			desc="开衫";
		}else if(clothstyle.equals("txu")){
			desc="T恤";
		}else if(clothstyle.equals("children")){
			desc="儿童装";
		}
		
		String color = clothcolor;
		String gender = clothgender;
		String moldId = clothstyle;
		String headurl=""; 
		String nick = "";
		if(LOGIN_USER_INFO!=null){
			headurl =LOGIN_USER_INFO.headurl;
			nick = LOGIN_USER_INFO.nick;
		}
		
		
		String zuoUrl = picUrl;
		zuoUrl = zuoUrl.split("\\.")[0];
 		String background = face+"_"+gender+"_"+color+"_"+moldId;
		Bitmap backgroundBit = NewNavigationBar.getClothBmp(face,gender, color, moldId); 
		String url = "/sdcard/ZiZuoZiShou/pics/"+face+".png";
		
		BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inSampleSize = 3;
	    
	   
		Bitmap fisrtBit = BitmapFactory.decodeFile(url,options);
		Log.i("fxx", "fisrtBit = "+ fisrtBit);
		Bitmap getBit = combineBitmap2(backgroundBit, fisrtBit);
		try {
			// A failed save ends the method before anything is sent.
			ImageUtil.savePNGFile(getBit, "/sdcard/ZiZuoZiShou/pics/", "getBitZiZuoQQ"+i);
		} catch (IOException e1) {
			e1.printStackTrace();
			return;
		}
		
		String bitUrl = "/sdcard/ZiZuoZiShou/pics/getBitZiZuoQQ"+i+".png";
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inSampleSize = 2;
		
		// This half-size copy is the local image QQ uploads. A failure to save it is only printed,
		// and the share continues.
		Bitmap getBit1 = BitmapFactory.decodeFile(bitUrl,option);
		
		try {
			ImageUtil.savePNGFile(getBit1, "/sdcard/ZiZuoZiShou/pics/", "getBitZiZuoYasuoQQ"+i);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
        Bundle params = new Bundle();
        params.putString(QQShare.SHARE_TO_QQ_TITLE, "自做自售 ");
        String fxURL = "http://share.example/SSH/share.jsp?title="+encodeParam(desc)+"&background="+background+".png&zuoUrl="+zuoUrl+"?w=150&nick="+encodeParam(nick)+"&headurl="+headurl+"?w=60";
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, fxURL);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "@自做自售 小伙伴们：Just Me，没有什么能阻挡我的创作，我是设计师，我为自己代言！");
        
        String imgurl = "/sdcard/ZiZuoZiShou/pics/getBitZiZuoYasuoQQ"+i+".png";
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imgurl);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "自做自售");
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        if(QQtag.equals("qqzone"))
        {
        	params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
        }
        
        M_TENCENT.shareToQQ(activity, params, qqShareListener);
	}
	/**
	 * QQ分享APP
	 * @param activity
	 * @param qqShareListener
	 * @param QQtag
	 */
	public static void doshareQQAPP(Activity activity,IUiListener qqShareListener,String QQtag){
		
		// Shares the fixed app link with a logo from the pics folder. appDoShareWX reads its logo
		// from the root of external storage instead, so the two methods depend on different files.
		Bundle params = new Bundle();
        params.putString(QQShare.SHARE_TO_QQ_TITLE, "自做自售 ");
        String fxURL = "http://share.example/SSH/share3.jsp";
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, fxURL);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "@自做自售 小伙伴们：分享一个不错的APP软件给大家，“自做自售”：Just Me，没有什么能阻挡我的创作，摇一摇秒创T恤，有创意零压力赚取佣金！");
        
        String imgurl = "/sdcard/ZiZuoZiShou/pics/app_logo.png";
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imgurl);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "自做自售");
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        if(QQtag.equals("qqzone"))
        {
        	params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
        }
        
        M_TENCENT.shareToQQ(activity, params, qqShareListener);
	}
	/**
	 * 得到URL   自做
	 * @param face
	 * @param clothcolor
	 * @param clothgender
	 * @param clothstyle
	 * @param picUrl
	 * @return
	 */
	public static String getURLzizuo(String face,String clothcolor,String clothgender,String clothstyle,String picUrl){
		// Builds the same link as doshareWX and doshareQQZizuo without sharing or touching any
		// files. Example: "front", "white", "male", "txu", "abc.png" gives background
		// "front_male_white_txu" and zuoUrl "abc". LOGIN_USER_INFO must be set, because nick is
		// read from it directly. clothstyle must be one of the six known styles so that desc is
		// non-null before encoding.
		String desc = null;
		if(clothstyle.equals("weiyi")){
			desc="卫衣";
		}else if(clothstyle.equals("beixin")){
			desc="背心";
		}else if(clothstyle.equals("maoshan")){
			desc="帽衫";
		}else if(clothstyle.equals("kaishan")){
			desc="开衫";
		}else if(clothstyle.equals("txu")){
			desc="T恤";
		}else if(clothstyle.equals("children")){
			desc="儿童装";
		}
		String color = clothcolor;
		String gender = clothgender;
		String moldId = clothstyle;
		String headurl="";  
		if(LOGIN_USER_INFO!=null){
			headurl = LOGIN_USER_INFO.headurl;
		}
		
		String zuoUrl = picUrl;
		zuoUrl = zuoUrl.split("\\.")[0];
 		String background = face+"_"+gender+"_"+color+"_"+moldId;
 		String fxURL = null;
		try {
			fxURL = "http://share.example/SSH/share.jsp?title="+URLEncoder.encode(desc, "UTF-8")+"&background="+background+".png&zuoUrl="+zuoUrl+"?w=150&nick="+URLEncoder.encode(LOGIN_USER_INFO.nick, "UTF-8")+"&headurl="+headurl+"?w=60";
		} catch (UnsupportedEncodingException e) {
			// If encoding fails, the link stays null and null is returned.
			e.printStackTrace();
		}
        
		return fxURL;
	}
	
	/**
	 * 得到URL 自售
	 * @param curSelectedProduce
	 * @return
	 */
	public static String getURL(ProduceBean curSelectedProduce){
		 
		// Link-only counterpart of doshareQQZishou and doshareWX2, using the same side choice and
		// moldId mapping. INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN must be set, and both the product's
		// desc and that bean's nick must be non-null for URLEncoder.
		String urlpic = null;
		String face = null;
		if(!curSelectedProduce.pictureUrl.equals("") && curSelectedProduce.pictureUrlBack.equals("")) {
			urlpic = curSelectedProduce.pictureUrl;
			urlpic = urlpic.split("\\.")[0];
			face = SUFACE_FRONT;
		} else if(curSelectedProduce.pictureUrl.equals(".png") && !curSelectedProduce.pictureUrlBack.equals("")) {
			urlpic = curSelectedProduce.pictureUrlBack;
			urlpic = urlpic.split("\\.")[0];
			face = SUFACE_BACK;
		} else if(!curSelectedProduce.pictureUrl.equals("") && !curSelectedProduce.pictureUrlBack.equals("")) {
			urlpic = curSelectedProduce.pictureUrl;
			urlpic = urlpic.split("\\.")[0];
			face=SUFACE_FRONT;
		}
		
		String gender = "";
		// Gender "0" maps to female; every other value maps to male, the same as in the share
		// methods.
		if(curSelectedProduce.gender.equals("0")){
			gender="female";
		}else{
			gender="male";
		}
		String moldId="";
		if(curSelectedProduce.moldId.equals("4")){
			moldId="weiyi";
		}else if(curSelectedProduce.moldId.equals("3")){
			moldId="txu";
		}else if(curSelectedProduce.moldId.equals("6")){
			moldId="maoshan";
		}else if(curSelectedProduce.moldId.equals("7")){
			moldId="kaishan";
		}else if(curSelectedProduce.moldId.equals("8")){
			moldId="children";
		}else{
			moldId="beixin";
		}
		
 		String background = face+"_"+gender+"_"+curSelectedProduce.color+"_"+moldId;
 		String fxURL = null;
		try {
			fxURL = "http://share.example/SSH/share.jsp?title="+URLEncoder.encode(curSelectedProduce.desc, "UTF-8")+"&background="+background+".png&zuoUrl="+urlpic+"?w=150&nick="+URLEncoder.encode(INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.nick, "UTF-8")+"&headurl="+INDEX_PAGE_CUR_SELECTED_PRODUCE_BEAN.headurl+"?w=60";
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        
		return fxURL;
	}
 
}
