/*
 * Turns a byte array into its MD5 digest written as hex.
 */
package com.mivaza.zizuozishou.utils;

import java.security.MessageDigest;

public class MD5 {
	/**
	 * 32 lower-case hex digits, or null on error.
	 */
	public static String getMessageDigest(byte[] buffer) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(buffer)) {
				// & 0xff maps a negative byte such as -1 to 255, which prints as ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
