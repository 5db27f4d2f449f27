/*
 * Computes the screen-dependent sizes and rectangles the app lays views out with, stores them in
 * static fields, and offers helpers that apply them. init reads the display metrics and derives
 * several things from them: the centred crop regions, the cloth rectangles, the ratios against a
 * 1080x1920 base screen, and a full-width cloth scaled from the 640x734 base cloth. Each
 * initClothSize method rescales the base cloth and its two operation rectangles for one page, from
 * a given height or width. The layout helpers multiply design-space values by the two screen
 * ratios, so they produce zero sizes until init has run. getVersion compares the stored version
 * name with the installed one and records the result.
 */
package com.mivaza.zizuozishou.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;

import java.util.HashMap;

public class AppParams {
	public static final int PLAYING_PAGE = 1;
	public static final int INDEX_PAGE = 0;
	public static final int CARD_COLLECTION_PAGE = 2;

	/**
	 * Design-space reference sizes: values passed to the scaling helpers are pixels of this
	 * 1080x1920 screen, and the cloth values are pixels of the 640x734 base cloth image.
	 */
	public static final int BASE_SCREEN_WIDTH = 1080;
	public static final int BASE_SCREEN_HEIGHT = 1920;
	public static final int BASE_CLOTH_WIDTH = 640;
	public static final int BASE_CLOTH_HEIGHT = 734;
	public static final int BASE_CLOTH_OPER_REGION_WIDTH = 286;
	public static final int BASE_CLOTH_OPER_REGION_HEIGHT = 404;
	/**
	 * Operation region inside the base cloth, in base-cloth pixels, 286 wide and 404 tall to match
	 * the two constants above; every page-specific rectangle below is this one multiplied by a
	 * ratio and truncated.
	 */
	public static final Rect BASE_CLOTH_OPER_REGION_RECT = new Rect(177, 146,
			463, 550);
	/**
	 * Holds the same coordinates as the cloth region, so both scaled rectangles come out identical
	 * on every page.
	 */
	public static final Rect BASE_BEIXIN_OPER_REGION_RECT = new Rect(177, 146,
			463, 550);
	public static final int BASE_MODEL_HEIGHT = 1191;
	public static final int BASE_MODEL_WIDTH = 842;

	public final static float SMALL_REGION_WIDTH_RATIO = 0.5f;// 小区域是屏幕宽度的0.5
	public final static float BIG_REGION_WIDTH_RATIO = 0.8f;// 大区域是屏幕宽度的0.8
	public final static float SMALL_CLOTH_ZOOM_LEVEL = 1f;// 小区域放大比例
	public final static float BIG_CLOTH_ZOOM_LEVEL = 1.5f;// 大区域放大比例

	/**
	 * Filled by getVersion from the package info; empty until then.
	 */
	public static String curAppVersion = "";
	public static int curAppVersionCode;

	/**
	 * Set to true by getVersion when the stored version name differs from the installed one;
	 * nothing in this class resets it to false.
	 */
	public static boolean isFistInstall = false;
	/**
	 * 裁剪区域的左上角x,y和宽高 屏幕中心x,y
	 */
	public static int SMALL_REGION_START_X = 0, SMALL_REGION_START_Y = 0,
			SMALL_REGION_WIDTH = 0, SMALL_REGION_HEIGHT = 0,
			BIG_REGION_START_X = 0, BIG_REGION_START_Y = 0,
			BIG_REGION_WIDTH = 0, BIG_REGION_HEIGHT = 0, SCREEN_WIDTH,
			SCREEN_HEIGHT, SCREEN_CENTER_X, SCREEN_CENTER_Y;

	// 游戏画布的宽高 起始位置
	public static int GAME_SCREEN_HEIGHT = 0, GAME_SCREEN_WIDTH = 0,
			GAME_START_X = 0, GAME_START_Y = 0, GAME_SCREEN_CENTER_X = 0,
			GAME_SCREEN_CENTER_Y = 0;
	// 游戏页面同时适配基准宽高的比例
	public static float SCREEN_HORIZONTAL_RATIO,
			SCREEN_VERTICAL_RATIO, FULL_SCREEN_WIDTH_CLOTH_RATIO;
	/**
	 * Full-width cloth: its width equals the screen width and its height keeps the 640:734 aspect;
	 * set by init.
	 */
	public static int FULL_SCREEN_WIDTH_CLOTH_HEIGHT,
			FULL_SCREEN_WIDTH_CLOTH_WIDTH;
	public static Rect FULL_SCREEN_WIDTH_CLOTH_OPER_RETION_RECT,
			FULL_SCREEN_WIDTH_BEIXIN_OPER_REGION_RECT;
	/**
	 * Width of the full-width operation rectangle divided by the base model width of 842.
	 */
	public static float FULL_SCREEN_MODEL_RATIO;

	// 屏幕密度
	public static float SCREEN_DENSITY;

	/**
	 * Cloth rectangles centred on the screen, each twice the size of its small or big region; set
	 * by init.
	 */
	public static Rect SMALL_CLOTH_RECT, BIG_CLOTH_RECT;

	public static final float CLOTH_AND_REGION_RATIO = 2.0f;

	public static int CLOTH_HEIGHT_IN_INDEX_PAGE, CLOTH_WIDTH_IN_INDEX_PAGE,
			CLOTH_WIDTH_IN_SELF_MAKE_PAGE, CLOTH_HEIGHT_IN_SELF_MAKE_PAGE,
			CLOTH_HEIGHT_IN_FINISH_PAGE, CLOTH_WIDTH_IN_FINISH_PAGE;

	/**
	 * Per-page operation rectangles are relative to the cloth's own top-left corner, not the
	 * screen, and stay null until the matching initClothSize method runs.
	 */
	public static Rect CLOTH_OPER_REGION_RECT_IN_INDEX_PAGE,
			CLOTH_OPER_REGION_RECT_IN_SELF_MAKE_PAGE,
			CLOTH_OPER_REGION_RECT_IN_FINISH_PAGE,
			BEIXIN_OPER_REGION_RECT_IN_INDEX_PAGE,
			BEIXIN_OPER_REGION_RECT_IN_SELF_MAKE_PAGE,
			BEIXIN_OPER_REGION_RECT_IN_FINISH_PAGE;

	/**
	 * Scales from a target height: ratio = clothHeight / 734, and width = ratio * 640, truncated.
	 * Example: 367 gives ratio 0.5, width 320 and rectangle (88, 73, 231, 275), after truncating
	 * 88.5 and 231.5.
	 */
	public static void initClothSizeInSelfMakePage(int clothHeight) {
		float curRatio = clothHeight / ((float) BASE_CLOTH_HEIGHT * 1f);
		System.out.println("CUR RATIO : " + curRatio);
		AppParams.CLOTH_HEIGHT_IN_SELF_MAKE_PAGE = clothHeight;
		AppParams.CLOTH_WIDTH_IN_SELF_MAKE_PAGE = (int) (curRatio * BASE_CLOTH_WIDTH);
		AppParams.CLOTH_OPER_REGION_RECT_IN_SELF_MAKE_PAGE = new Rect(
				(int) (BASE_CLOTH_OPER_REGION_RECT.left * curRatio),
				(int) (BASE_CLOTH_OPER_REGION_RECT.top * curRatio),
				(int) (BASE_CLOTH_OPER_REGION_RECT.right * curRatio),
				(int) (BASE_CLOTH_OPER_REGION_RECT.bottom * curRatio));
		AppParams.BEIXIN_OPER_REGION_RECT_IN_SELF_MAKE_PAGE = new Rect(
				(int) (BASE_BEIXIN_OPER_REGION_RECT.left * curRatio),
				(int) (BASE_BEIXIN_OPER_REGION_RECT.top * curRatio),
				(int) (BASE_BEIXIN_OPER_REGION_RECT.right * curRatio),
				(int) (BASE_BEIXIN_OPER_REGION_RECT.bottom * curRatio));

	}

	/**
	 * Uses the same scaling as the self-make page, but when ClothesUtil.changeSize or
	 * ClothesUtil.changeSizePic equals 1, the stored height and width each grow by
	 * DensityUtil.dip2px(3). The operation rectangles are still scaled from the unpadded ratio, so
	 * they do not shift with that padding.
	 */
	public static void initClothSizeInFinishPage(int clothHeight) {
		float curRatio = clothHeight / ((float) BASE_CLOTH_HEIGHT * 1f);
		
		if(ClothesUtil.changeSize==1){
			Log.i("wanzi", "changeSize == 1");
			AppParams.CLOTH_HEIGHT_IN_FINISH_PAGE = clothHeight + DensityUtil.dip2px(3);
			AppParams.CLOTH_WIDTH_IN_FINISH_PAGE = (int) (curRatio * BASE_CLOTH_WIDTH) + DensityUtil.dip2px(3);
		}else if(ClothesUtil.changeSizePic == 1){
			AppParams.CLOTH_HEIGHT_IN_FINISH_PAGE = clothHeight + DensityUtil.dip2px(3);
			AppParams.CLOTH_WIDTH_IN_FINISH_PAGE = (int) (curRatio * BASE_CLOTH_WIDTH) + DensityUtil.dip2px(3);
		}else{
			AppParams.CLOTH_HEIGHT_IN_FINISH_PAGE = clothHeight;
			AppParams.CLOTH_WIDTH_IN_FINISH_PAGE = (int) (curRatio * BASE_CLOTH_WIDTH);
		}		
		AppParams.CLOTH_OPER_REGION_RECT_IN_FINISH_PAGE = new Rect(
				(int) (BASE_CLOTH_OPER_REGION_RECT.left * curRatio),
				(int) (BASE_CLOTH_OPER_REGION_RECT.top * curRatio),
				(int) (BASE_CLOTH_OPER_REGION_RECT.right * curRatio),
				(int) (BASE_CLOTH_OPER_REGION_RECT.bottom * curRatio));
		AppParams.BEIXIN_OPER_REGION_RECT_IN_FINISH_PAGE = new Rect(
				(int) (BASE_BEIXIN_OPER_REGION_RECT.left * curRatio),
				(int) (BASE_BEIXIN_OPER_REGION_RECT.top * curRatio),
				(int) (BASE_BEIXIN_OPER_REGION_RECT.right * curRatio),
				(int) (BASE_BEIXIN_OPER_REGION_RECT.bottom * curRatio));
	}
	
	/**
	 * Writes the same finish-page fields as initClothSizeInFinishPage, so whichever runs last
	 * wins. The cloth shrinks by fixed pixel amounts while the rectangles use the unshrunk ratio;
	 * with 734 the ratio is 1, the size 510 by 584, and the rectangles equal the base ones.
	 */
	public static void initClothSizeInFinishPage2(int clothHeight) {
		float curRatio = clothHeight / ((float) BASE_CLOTH_HEIGHT * 1f);
		
		AppParams.CLOTH_HEIGHT_IN_FINISH_PAGE = clothHeight-150;
		AppParams.CLOTH_WIDTH_IN_FINISH_PAGE = (int) (curRatio * BASE_CLOTH_WIDTH)-130;		
		
		AppParams.CLOTH_OPER_REGION_RECT_IN_FINISH_PAGE = new Rect(
				(int) (BASE_CLOTH_OPER_REGION_RECT.left * curRatio),
				(int) (BASE_CLOTH_OPER_REGION_RECT.top * curRatio),
				(int) (BASE_CLOTH_OPER_REGION_RECT.right * curRatio),
				(int) (BASE_CLOTH_OPER_REGION_RECT.bottom * curRatio));
		AppParams.BEIXIN_OPER_REGION_RECT_IN_FINISH_PAGE = new Rect(
				(int) (BASE_BEIXIN_OPER_REGION_RECT.left * curRatio),
				(int) (BASE_BEIXIN_OPER_REGION_RECT.top * curRatio),
				(int) (BASE_BEIXIN_OPER_REGION_RECT.right * curRatio),
				(int) (BASE_BEIXIN_OPER_REGION_RECT.bottom * curRatio));
	}

	/**
	 * Scales from a target width instead of a height: ratio = clothWidth / 640. Example: 320 gives
	 * ratio 0.5 and height 367 (0.5 * 734), with rectangles matching the self-make example.
	 */
	public static void initClothSizeInIndexPage(int clothWidth) {
		float curRatio = clothWidth / ((float) BASE_CLOTH_WIDTH * 1f);
		AppParams.CLOTH_WIDTH_IN_INDEX_PAGE = clothWidth;
		AppParams.CLOTH_HEIGHT_IN_INDEX_PAGE = (int) (curRatio * BASE_CLOTH_HEIGHT);
		AppParams.CLOTH_OPER_REGION_RECT_IN_INDEX_PAGE = new Rect(
				(int) (BASE_CLOTH_OPER_REGION_RECT.left * curRatio),
				(int) (BASE_CLOTH_OPER_REGION_RECT.top * curRatio),
				(int) (BASE_CLOTH_OPER_REGION_RECT.right * curRatio),
				(int) (BASE_CLOTH_OPER_REGION_RECT.bottom * curRatio));

		AppParams.BEIXIN_OPER_REGION_RECT_IN_INDEX_PAGE = new Rect(
				(int) (BASE_BEIXIN_OPER_REGION_RECT.left * curRatio),
				(int) (BASE_BEIXIN_OPER_REGION_RECT.top * curRatio),
				(int) (BASE_BEIXIN_OPER_REGION_RECT.right * curRatio),
				(int) (BASE_BEIXIN_OPER_REGION_RECT.bottom * curRatio));
		System.out.println("HHHHHHHHHHH");
		System.out.println(AppParams.CLOTH_WIDTH_IN_INDEX_PAGE);
		System.out.println(AppParams.CLOTH_HEIGHT_IN_INDEX_PAGE);
		System.out.println("HHHHHHHHHHH");

	}

	/**
	 * 根据屏幕尺寸计算适配参数
	 * 
	 * @param wm
	 * @param act
	 */
	public static void init(WindowManager wm, Activity act) {
		/* 计算出所有要初始化的坐标，如裁剪区域的坐标 */
		DisplayMetrics dm = new DisplayMetrics();
		// getMetrics fills dm in place, and every field below derives from its pixel counts and
		// density, so init must run before any scaling helper or setRlAdaptScreen.
		wm.getDefaultDisplay().getMetrics(dm);

		SCREEN_WIDTH = dm.widthPixels;
		SCREEN_HEIGHT = dm.heightPixels;

		SCREEN_DENSITY = dm.density;
		System.out.println("DENSITY:" + SCREEN_DENSITY);

		SCREEN_CENTER_X = SCREEN_WIDTH / 2;
		SCREEN_CENTER_Y = SCREEN_HEIGHT / 2;

		// Both regions are squares centred on the screen; on 1080x1920 the small one is 540 wide
		// starting at (270, 690), and the big one is 864 wide starting at (108, 528).
		SMALL_REGION_WIDTH = (int) (SMALL_REGION_WIDTH_RATIO * SCREEN_WIDTH);
		SMALL_REGION_HEIGHT = (SMALL_REGION_WIDTH / 1);
		// 小区域起始坐标
		SMALL_REGION_START_X = (SCREEN_WIDTH - SMALL_REGION_WIDTH) / 2;
		SMALL_REGION_START_Y = (SCREEN_HEIGHT - SMALL_REGION_HEIGHT) / 2;

		BIG_REGION_WIDTH = (int) (BIG_REGION_WIDTH_RATIO * SCREEN_WIDTH);
		BIG_REGION_HEIGHT = (BIG_REGION_WIDTH / 1);
		BIG_REGION_START_X = (SCREEN_WIDTH - BIG_REGION_WIDTH) / 2;
		BIG_REGION_START_Y = (SCREEN_HEIGHT - BIG_REGION_HEIGHT) / 2;

		// Integer halving happens before the 2.0 factor, so an odd region width loses a pixel. On
		// 1080x1920 this gives SMALL_CLOTH_RECT (0, 420, 1080, 1500) and BIG_CLOTH_RECT (-324, 96,
		// 1404, 1824), which extends past the screen edges.
		int halfWidth = (int) ((SMALL_REGION_WIDTH / 2) * CLOTH_AND_REGION_RATIO);
		int halfHeight = (int) ((SMALL_REGION_HEIGHT / 2) * CLOTH_AND_REGION_RATIO);

		SMALL_CLOTH_RECT = new Rect(SCREEN_CENTER_X - halfWidth,
				SCREEN_CENTER_Y - halfHeight, SCREEN_CENTER_X + halfWidth,
				SCREEN_CENTER_Y + halfHeight);

		halfWidth = (int) ((BIG_REGION_WIDTH / 2) * CLOTH_AND_REGION_RATIO);
		halfHeight = (int) ((BIG_REGION_HEIGHT / 2) * CLOTH_AND_REGION_RATIO);

		BIG_CLOTH_RECT = new Rect(SCREEN_CENTER_X - halfWidth,
				SCREEN_CENTER_Y - halfHeight, SCREEN_CENTER_X + halfWidth,
				SCREEN_CENTER_Y + halfHeight);

		// The game canvas is the whole screen, so GAME_START_X and GAME_START_Y always come out 0,
		// and both ratios are 1.0 on a 1080x1920 screen.
		GAME_SCREEN_HEIGHT = SCREEN_HEIGHT;
		GAME_SCREEN_WIDTH = SCREEN_WIDTH;

		// 相对基准宽高1080px*1920px的横向和纵向比例
		SCREEN_HORIZONTAL_RATIO = (float) GAME_SCREEN_WIDTH
				/ (float) BASE_SCREEN_WIDTH;
		SCREEN_VERTICAL_RATIO = (float) GAME_SCREEN_HEIGHT
				/ (float) BASE_SCREEN_HEIGHT;
		GAME_START_X = (SCREEN_WIDTH - GAME_SCREEN_WIDTH) / 2;
		GAME_START_Y = (SCREEN_HEIGHT - GAME_SCREEN_HEIGHT) / 2;

		GAME_SCREEN_CENTER_X = GAME_SCREEN_WIDTH / 2;
		GAME_SCREEN_CENTER_Y = GAME_SCREEN_HEIGHT / 2;

		// On a 1080-wide screen the ratio is 1.6875, the cloth height 1238, and the operation
		// rectangle (298, 246, 781, 928), each coordinate truncated after scaling.
		FULL_SCREEN_WIDTH_CLOTH_RATIO = (float) SCREEN_WIDTH
				/ (float) BASE_CLOTH_WIDTH;
		System.out.println("CUR RATIO : " + FULL_SCREEN_WIDTH_CLOTH_RATIO);

		FULL_SCREEN_WIDTH_CLOTH_WIDTH = SCREEN_WIDTH;
		FULL_SCREEN_WIDTH_CLOTH_HEIGHT = (int) (FULL_SCREEN_WIDTH_CLOTH_RATIO * BASE_CLOTH_HEIGHT);
		FULL_SCREEN_WIDTH_CLOTH_OPER_RETION_RECT = new Rect(
				(int) (BASE_CLOTH_OPER_REGION_RECT.left * FULL_SCREEN_WIDTH_CLOTH_RATIO),
				(int) (BASE_CLOTH_OPER_REGION_RECT.top * FULL_SCREEN_WIDTH_CLOTH_RATIO),
				(int) (BASE_CLOTH_OPER_REGION_RECT.right * FULL_SCREEN_WIDTH_CLOTH_RATIO),
				(int) (BASE_CLOTH_OPER_REGION_RECT.bottom * FULL_SCREEN_WIDTH_CLOTH_RATIO));
		FULL_SCREEN_WIDTH_BEIXIN_OPER_REGION_RECT = new Rect(
				(int) (BASE_BEIXIN_OPER_REGION_RECT.left * FULL_SCREEN_WIDTH_CLOTH_RATIO),
				(int) (BASE_BEIXIN_OPER_REGION_RECT.top * FULL_SCREEN_WIDTH_CLOTH_RATIO),
				(int) (BASE_BEIXIN_OPER_REGION_RECT.right * FULL_SCREEN_WIDTH_CLOTH_RATIO),
				(int) (BASE_BEIXIN_OPER_REGION_RECT.bottom * FULL_SCREEN_WIDTH_CLOTH_RATIO));
		// Continuing that example, (781 - 298) / 842 gives about 0.574.
		FULL_SCREEN_MODEL_RATIO = (float) (FULL_SCREEN_WIDTH_CLOTH_OPER_RETION_RECT.right - FULL_SCREEN_WIDTH_CLOTH_OPER_RETION_RECT.left)
				/ (float) (BASE_MODEL_WIDTH);

	}

	/**
	 * The stored value is read before the new one is saved; saving first would make the comparison
	 * always equal, so isFistInstall would never be set.
	 */
	public static void getVersion(Activity act) {
		try {
			String oldVersion = SharedUtil.getShareData(act, "cur_version");
			Log.e("hhh", "oldVersion==" + oldVersion);
			PackageManager pm = act.getPackageManager();
			// Any exception in this block is caught below and only printed; steps after the
			// failing one, including the save, are skipped.
			PackageInfo pi = pm.getPackageInfo(act.getPackageName(), 0);
			curAppVersion = pi.versionName;
			curAppVersionCode = pi.versionCode;
			Log.e("hhh", "当前版本号" + curAppVersionCode);

			// The comparison uses versionName, not versionCode, so a build that changes only the
			// code does not set isFistInstall.
			if (!oldVersion.equals(curAppVersion)) {
				isFistInstall = true;
			}
			System.out.println("CUR APP VERSION : " + curAppVersion);
			HashMap<String, String> saveMap = new HashMap<String, String>();
			saveMap.put("cur_version", curAppVersion);
			SharedUtil.saveSharedData(act, saveMap);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 根据当前比例尺来调整位置的宽高和xy
	 * 
	 * @param w
	 * @param h
	 * @param x
	 * @param y
	 * @return
	 */
	public static AbsoluteLayout.LayoutParams createAbParams(int w, int h,
			int x, int y) {
		// Design-space values are multiplied by the screen ratios and truncated; on a 540x960
		// screen both ratios are 0.5, so (300, 200, 100, 40) becomes (150, 100, 50, 20).
		int tw = (int) (w * SCREEN_HORIZONTAL_RATIO);
		int th = (int) (h * SCREEN_VERTICAL_RATIO);
		int tx = (int) (x * SCREEN_HORIZONTAL_RATIO);
		int ty = (int) (y * SCREEN_VERTICAL_RATIO);

		return new AbsoluteLayout.LayoutParams(tw, th, tx, ty);
	}

	/**
	 * Uses the values as real pixels, with no scaling.
	 */
	public static AbsoluteLayout.LayoutParams createOrigionAbParams(int w,
			int h, int x, int y) {
		return new AbsoluteLayout.LayoutParams(w, h, x, y);
	}

	/**
	 * Mutates and returns the passed params object; the caller must still apply it to a view for
	 * the layout to change.
	 */
	public static AbsoluteLayout.LayoutParams setAbParams(
			AbsoluteLayout.LayoutParams abParams, int w, int h, int x, int y) {
		int tw = (int) (w * SCREEN_HORIZONTAL_RATIO);
		int th = (int) (h * SCREEN_VERTICAL_RATIO);
		int tx = (int) (x * SCREEN_HORIZONTAL_RATIO);
		int ty = (int) (y * SCREEN_VERTICAL_RATIO);

		abParams.width = tw;
		abParams.height = th;
		abParams.x = tx;
		abParams.y = ty;

		return abParams;
	}

	/**
	 * Casts the view's current params, so the view must use AbsoluteLayout params or a
	 * ClassCastException is thrown; setLayoutParams reapplies the edited object so the view is
	 * laid out again.
	 */
	public static AbsoluteLayout.LayoutParams setAbParams(View v, int w, int h,
			int x, int y) {
		AbsoluteLayout.LayoutParams abParams = (android.widget.AbsoluteLayout.LayoutParams) v
				.getLayoutParams();
		int tw = (int) (w * SCREEN_HORIZONTAL_RATIO);
		int th = (int) (h * SCREEN_VERTICAL_RATIO);
		int tx = (int) (x * SCREEN_HORIZONTAL_RATIO);
		int ty = (int) (y * SCREEN_VERTICAL_RATIO);

		abParams.width = tw;
		abParams.height = th;
		abParams.x = tx;
		abParams.y = ty;
		v.setLayoutParams(abParams);
		return abParams;
	}
	
	/**
	 * Unscaled counterpart of setAbParams(View, ...): the values go in as real pixels.
	 */
	public static void setViewOrigionAbParams(View v, int w, int h,
			int x, int y) {
		AbsoluteLayout.LayoutParams abParams = (android.widget.AbsoluteLayout.LayoutParams) v
				.getLayoutParams();
		

		abParams.width = w;
		abParams.height = h;
		abParams.x = x;
		abParams.y = y;
		v.setLayoutParams(abParams);
	}

	/**
	 * Scales only the position; width and height are left as they are, and the params are not
	 * applied to any view.
	 */
	public static AbsoluteLayout.LayoutParams moveAbParams(
			AbsoluteLayout.LayoutParams abParams, int x, int y) {
		int tx = (int) (x * SCREEN_HORIZONTAL_RATIO);
		int ty = (int) (y * SCREEN_VERTICAL_RATIO);

		abParams.x = tx;
		abParams.y = ty;
		return abParams;
	}

	/**
	 * 设置rl为游戏画布大小
	 * 
	 * @param rl
	 */
	public static void setRlAdaptScreen(RelativeLayout rl) {
		// Requires RelativeLayout params on rl, and sizes it to the game canvas, which is 0 by 0
		// before init runs.
		RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) rl
				.getLayoutParams();
		rlParams.width = GAME_SCREEN_WIDTH;
		rlParams.height = GAME_SCREEN_HEIGHT;

		rl.setLayoutParams(rlParams);
	}

	/**
	 * 设置ab view的相对xy
	 * 
	 * @param v
	 */
	public static void setAbViewXY(View v, int x, int y) {
		// x and y are used as real pixels, unscaled, while the width and height stay unchanged.
		AbsoluteLayout.LayoutParams abParams = (android.widget.AbsoluteLayout.LayoutParams) v
				.getLayoutParams();
		abParams.x = x;
		abParams.y = y;
		v.setLayoutParams(abParams);
	}

	/**
	 * Scales each edge the way createAbParams does: left and right use the horizontal ratio, top
	 * and bottom the vertical one.
	 */
	public static Rect createNewRect(int left, int top, int right, int bottom) {
		return new Rect((int) (left * SCREEN_HORIZONTAL_RATIO),
				(int) (top * SCREEN_VERTICAL_RATIO),
				(int) (right * SCREEN_HORIZONTAL_RATIO),
				(int) (bottom * SCREEN_VERTICAL_RATIO));
	}

}
