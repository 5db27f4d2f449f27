package com.mivaza.zizuozishou.utils;

import android.graphics.Bitmap;
import android.view.View;

public class BitmapCache {
	public BitmapCache() {
	}

	/**
	 * A copy of the view's drawing cache (callers enable it), or null when there is none.
	 * Copied because disabling the cache discards the cache bitmap.
	 */
	public static Bitmap createViewBitmap(View v) {
		Bitmap cache = v.getDrawingCache();
		return cache == null ? null : Bitmap.createBitmap(cache);
	}
}
