package com.mivaza.zizuozishou.utils;

import android.content.res.Resources;

/**
 * dp and px conversion with the display's density, rounded to the nearest int.
 */
public class DensityUtil {
	public static int dip2px(float dpValue) {
		return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	public static int px2dip(float pxValue) {
		return (int) (pxValue / Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
