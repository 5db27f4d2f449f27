/*
 * Text helpers for display length and email format.
 */
package com.mivaza.zizuozishou.utils;

public class StringUtil {
	/**
	 * 字数：中文（双字节）字符算2，其余算1
	 */
	public static int getChineseLength(String str) {
		int length = 0;
		for (int i = 0; i < str.length(); i++) {
			// Any char above 0xff counts as 2, so "ab中" gives 4.
			length += str.charAt(i) > 0xff ? 2 : 1;
		}
		return length;
	}

	public static boolean isEmail(String email) {
		return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}
}
