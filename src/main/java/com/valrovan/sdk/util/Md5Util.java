/*
 * Hashes a string's default-charset bytes with MD5 into 32 lowercase hex characters. A fresh
 * MessageDigest per call means no shared state. Null input gives null, and failures are rethrown
 * unchecked.
 */
package com.valrovan.sdk.util;

import java.security.MessageDigest;

/**
 * md5加密字符串
 */

public class Md5Util {


	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	public static String md5(String src) {
		if (src == null) {
			return null;
		}
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(src.getBytes());
			return new String(toHexChars(digest.digest()));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	protected static char[] toHexChars(byte[] arr) {
		char[] result = new char[arr.length << 1];
		int j = 0;
		for (int i = 0; i < arr.length; i++) {
			// Masks the high and low nibbles separately, so 0xA7 gives 'a' then '7'.
			result[j++] = HEX_DIGITS[(arr[i] & 240) >>> 4];
			result[(j++)] = HEX_DIGITS[(arr[i] & 15)];
		}
		return result;
	}
}
