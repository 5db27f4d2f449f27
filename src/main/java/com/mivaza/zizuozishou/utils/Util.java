/*
 * Helpers for digit-only checks, random codes and reading assets.
 */
package com.mivaza.zizuozishou.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Random;

public class Util {
	public static boolean isNumeric(String str) {
		// Needs at least one digit, so an empty string or a signed value such as -1 gives false.
		return str != null && str.matches("[0-9]+");
	}

	/**
	 * 验证码：数字和大写字母
	 */
	public static String getRandomCode(int length) {
		// There are 36 characters, each picked uniformly, so a length of 6 allows 36^6 codes.
		String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		Random random = new Random();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append(chars.charAt(random.nextInt(chars.length())));
		}
		return sb.toString();
	}

	/**
	 * The whole asset as UTF-8 text.
	 */
	public static String readFromAsset(String fileName, Context context) throws Exception {
		InputStream is = context.getAssets().open(fileName);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = is.read(buffer)) != -1) {
			baos.write(buffer, 0, len);
		}
		is.close();
		// All bytes are gathered before decoding, so a multi-byte character split across buffers
		// still decodes correctly.
		return baos.toString("UTF-8");
	}
}
