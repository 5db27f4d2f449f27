/*
 * Static brush settings and mode flags, shared by SettingsActivity, which writes them, and
 * ImageTouchView, which reads them at each stroke.
 */
package com.mivaza.zizuozishou.ps.utils;

public class PaintConstants {
	/**
	 * 抠图设置页（SettingsActivity）选的画笔颜色、画笔粗细、模糊方式、橡皮擦大小和透明度
	 */
	public static int PEN_COLOR = 0xFF000000;
	public static int PEN_SIZE = 10;
	public static int BLUR_TYPE = 0;
	public static int ERASE_SIZE = 20;
	/**
	 * Paint alpha from 0 to 255; 255 is opaque.
	 */
	public static int TRANSPARENT = 255;

	/**
	 * 抠图画笔的模式，ERASE和COLORING互斥
	 */
	public static class SELECTOR {
		public static boolean HAIR_RURN;
		public static boolean KEEP_SCALE;
		public static boolean COLORING;
		public static boolean ERASE;
		public static boolean KEEP_IMAGE;
	}
}
