/*
 * Encrypts and decrypts strings with AES/ECB/PKCS5Padding and uses Base64 without line breaks as
 * the text form. The key is the 16-byte MD5 digest of the package name, so it is the same on every
 * run of the same app. Both directions return null for null input and turn every exception into
 * null, so a caller can't tell a wrong key from corrupt input.
 */
package com.torsano.lib.ext.utils;

import android.content.Context;
import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of the locally cached texts, keyed by the app's package name; Base64 text in and out. A text
 * that can't be decrypted comes back as null.
 */
public class AES {

    private static SecretKeySpec key(Context context) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(context.getPackageName().getBytes("UTF-8"));
        return new SecretKeySpec(digest, "AES");
    }

    public static String encrypt(Context context, String plain) {
        if (plain == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(context));
            // UTF-8 is used on both sides so that non-ASCII text survives the round trip.
            return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt(Context context, String encrypted) {
        if (encrypted == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key(context));
            // A Base64 decode error, a padding failure or a wrong key all end in the catch below
            // and give null.
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
