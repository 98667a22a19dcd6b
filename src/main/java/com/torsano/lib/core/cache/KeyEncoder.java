/*
 * Maps any text to a fixed-length lowercase MD5 hex string for use as a key; encode and md5 give
 * the same result.
 */
package com.torsano.lib.core.cache;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns a text (URL, response) into its MD5 hex digest, used as cache key and signature.
 */
public class KeyEncoder {
    private static final KeyEncoder INSTANCE = new KeyEncoder();

    public static KeyEncoder getInstance() {
        return INSTANCE;
    }

    public String encode(String text) {
        return md5(text);
    }

    public String md5(String text) {
        if (text == null) {
            // Null is hashed as the empty string, so null and "" share one key.
            text = "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask gives 0 to 255 and %02x pads, so each of the 16 digest bytes becomes
                // exactly two characters, 32 in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // This fallback key is a decimal hashCode, a different format from the hex digest.
            return String.valueOf(text.hashCode());
        }
    }
}
