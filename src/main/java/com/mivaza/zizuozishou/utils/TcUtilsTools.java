package com.mivaza.zizuozishou.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class TcUtilsTools {
	public static int dip2px(Context context, int dpValue) {
		return DensityUtil.dip2px(dpValue);
	}

	/**
	 * True when the screen shows on-screen navigation keys: the real display is taller than the
	 * part the app may use.
	 */
	public static boolean IsScreenContionFunctionKey(Activity activity) {
		DisplayMetrics real = new DisplayMetrics();
		DisplayMetrics usable = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
		activity.getWindowManager().getDefaultDisplay().getMetrics(usable);
		return real.heightPixels > usable.heightPixels;
	}
}
