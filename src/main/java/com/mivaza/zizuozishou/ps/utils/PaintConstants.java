package com.mivaza.zizuozishou.ps.utils;

public class PaintConstants {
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
