package com.mivaza.zizuozishou.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class BitmapCache {
	public BitmapCache() {
	}

	/**
	 * The view drawn into a bitmap of its laid-out size, or null when it has no size (a face that
	 * is gone). Drawn directly: the drawing cache holds nothing larger than the screen, and the
	 * design pages lay their pictures out larger than the screen and scale them down.
	 */
	public static Bitmap createViewBitmap(View v) {
		if (v.getWidth() == 0 || v.getHeight() == 0) return null;
		Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bitmap));
		return bitmap;
	}
}
