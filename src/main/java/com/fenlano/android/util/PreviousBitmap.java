package com.fenlano.android.util;

import android.graphics.Bitmap;

/**
 * Holds the effect page's source picture.
 */
public class PreviousBitmap {
	private static Bitmap sourceBmp;

	/**
	 * Resets the held source picture.
	 */
	public static void initSourceBmp() {
		sourceBmp = null;
	}
}
