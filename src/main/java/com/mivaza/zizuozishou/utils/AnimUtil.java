/*
 * Holds one static, no-argument method whose body is empty.
 */
package com.mivaza.zizuozishou.utils;

public class AnimUtil {

	public static void getTranslateAnim() {
	}
}
