/*
 * Computes MD5 digests and writes byte arrays as upper-case hexadecimal text, two characters per
 * byte.
 */
package com.calmebex.payment.bestpay;

import java.security.MessageDigest;

public class Md5Util {
	private final static String[] STR_DIGITS = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "A", "B", "C", "D", "E", "F" };

	public static String bytesToHex(byte[] mBytes) {
		StringBuffer mBuffer = new StringBuffer();
		for (int i = 0; i < mBytes.length; ++i) {
			mBuffer.append(byteToHex(mBytes[i]));
		}
		return (new String(mBuffer));
	}

	// Two upper-case hex digits for one byte.
	private static String byteToHex(byte mByte) {
		int m = mByte;
		// This maps a signed byte into 0..255. For example, byte -1 becomes 255, so d1 is 15, d2
		// is 15 and the output is "FF".
		if (m < 0)
			m += 256;
		int d1 = m / 16;
		int d2 = m % 16;
		return (STR_DIGITS[d1] + STR_DIGITS[d2]);
	}

	public static byte[] md5Bytes(byte[] mBytes) throws Exception {
		MessageDigest mDigest = MessageDigest.getInstance("MD5");
		return (mDigest.digest(mBytes));
	}

	public static String md5Hex(String mString) throws Exception {
		// getBytes uses the platform's default charset, so a non-ASCII string hashes according to
		// that charset.
		return (bytesToHex(md5Bytes(mString.getBytes())));
	}
}
