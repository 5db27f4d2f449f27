package com.mivaza.zizuozishou.ps.utils;

import android.graphics.Bitmap;

import com.mivaza.zizuozishou.utils.ImageUtil;

public class BitmapUtils {
	/**
	 * Writes the bitmap as a PNG to that exact path.
	 */
	public static void saveToSdCard(String path, Bitmap bitmap) {
		new ImageUtil().saveBitmap(path, bitmap);
	}
}
