/*
 * Computes an HMAC-SHA256 of the string's default-charset bytes with a fixed key and returns it
 * Base64-encoded on one line. Any exception, including null content, is printed and yields null.
 */
package com.torsano.lib.ext.utils;

import android.util.Base64;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class ExCrypto {

	public static final String encrypt(final String content) {
		String encrypted = null;
		try {
			byte[] secret = "YOUR_HMAC_SECRET_KEY".getBytes();
			SecretKey signinKey = new SecretKeySpec(secret, "HmacSHA256");
			Mac mac = Mac.getInstance(signinKey.getAlgorithm());
			mac.init(signinKey);
			encrypted = Base64.encodeToString(mac.doFinal(content.getBytes()), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encrypted;
	}
}
