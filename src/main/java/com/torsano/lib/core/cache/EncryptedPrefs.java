/*
 * Stores key-value data in one named Android SharedPreferences file, where strings pass through
 * AES encryption before writing and decryption on reading, while booleans, ints and longs are
 * stored as plain values. Objects are Java-serialized, Base64-encoded and then saved through the
 * same encrypted string path. Every accessor looks the file up again by the current prefsName, so
 * setPrefsName redirects all later reads and writes. Each write commits synchronously on the
 * calling thread.
 */
package com.torsano.lib.core.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.torsano.lib.ext.utils.AES;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class EncryptedPrefs {
    public static final String TAG = EncryptedPrefs.class.getName();
    private static EncryptedPrefs instance;
    private String prefsName = "EX_PRE_MAIN";
    private Context mContext;

    /**
     * 创建一个新的实例 EncryptedPrefs.
     */
    public EncryptedPrefs(Context context) {
        mContext = context;
        // The file name is the fixed prefix plus the uppercased package name from AppInfo, so
        // com.example.app gives EX_PRE_MAIN_COM.EXAMPLE.APP; this replaces the field's initial
        // value.
        prefsName = "EX_PRE_MAIN_" + AppInfo.getInstance().getPackageName(context).toUpperCase();
    }

    /**
     * The first call fixes the Context; contexts given to later calls are ignored.
     */
    public static EncryptedPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new EncryptedPrefs(context);
        }
        return instance;
    }

    /**
     * Affects every later call on this instance, including the shared one, because getPreferences
     * reads this field each time; data already in the old file stays there.
     */
    public void setPrefsName(String prefsName) {
        this.prefsName = prefsName;
    }

    /**
     * Returns an empty string when the preferences are unavailable or the key is missing or empty;
     * only a non-empty stored value is passed to AES.decrypt.
     */
    public String getString(String key) {

        String stored = "";
        SharedPreferences preferences = getPreferences();
        if (preferences == null)
            return stored;
        stored = preferences.getString(key, "");
        if (StringHelper.getInstance().isEmpty(stored)) {
            return "";
        }
        return AES.decrypt(mContext,stored);
    }

    /**
     * Returns defaultValue in place of the empty string, both when the preferences are unavailable
     * and when the entry is missing or empty.
     */
    public String getString(String key, String defaultValue) {
        SharedPreferences preferences = getPreferences();
        String stored = defaultValue;
        if (preferences == null)
            return stored;
        stored = preferences.getString(key, "");
        if (StringHelper.getInstance().isEmpty(stored)) {
            return defaultValue;
        }
        return AES.decrypt(mContext, stored);
    }

    public void putString(String key, String value) {
        SharedPreferences preferences = getPreferences();
        if (preferences == null)
            return;
        SharedPreferences.Editor editor = preferences.edit();
        // The stored text is the AES output, not the plain value, so a raw SharedPreferences read
        // of this key sees only the encrypted form.
        editor.putString(key, AES.encrypt(mContext, value));
        editor.commit();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * When the preferences are unavailable this returns false, not defaultValue; defaultValue
     * applies only to a missing key.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        boolean bool = false;
        SharedPreferences preferences = getPreferences();
        if (preferences == null)
            return bool;
        bool = preferences.getBoolean(key, defaultValue);
        return bool;
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences preferences = getPreferences();
        if (preferences == null)
            return;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * A missing key and unavailable preferences both read as 0, so a stored 0 cannot be told apart
     * from an absent entry.
     */
    public int getInt(String key) {
        int i = 0;
        SharedPreferences preferences = getPreferences();
        if (preferences == null)
            return i;
        i = preferences.getInt(key, 0);
        return i;
    }

    public void putInt(String key, int value) {
        SharedPreferences preferences = getPreferences();
        if (preferences == null)
            return;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public long getLong(String key) {
        long i = 0L;
        SharedPreferences preferences = getPreferences();
        if (preferences == null)
            return i;
        i = preferences.getLong(key, 0L);
        return i;
    }

    public void putLong(String key, long value) {
        SharedPreferences preferences = getPreferences();
        if (preferences == null)
            return;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Returns null when the preferences are unavailable, the decrypted string is empty, or
     * deserialization fails; failures are only printed, never thrown.
     */
    public Object getObject(String key) {
        Object obj = null;

        SharedPreferences preferences = getPreferences();
        if (preferences == null)
            return obj;
        String encoded = getString(key);
        if (!StringHelper.getInstance().isEmpty(encoded)) {
            ByteArrayInputStream byteArrayInputStream = null;
            ObjectInputStream objInputStream = null;
            try {
                // Reverses putObject: the string from getString is already decrypted, so only
                // Base64 decoding remains before the stream is read.
                byte[] base64 = Base64.decode(encoded, Base64.DEFAULT);
                byteArrayInputStream = new ByteArrayInputStream(base64);
                objInputStream = new ObjectInputStream(byteArrayInputStream);
                // 一直读到流末尾，保留最后读到的对象
                while (true) {
                    obj = objInputStream.readObject();
                }
            } catch (EOFException e) {
                // 已读到流末尾
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (objInputStream != null) objInputStream.close();
                    if (byteArrayInputStream != null) byteArrayInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return obj;
    }

    /**
     * A null object is skipped, leaving any earlier value under the key unchanged.
     */
    public void putObject(String key, Object object) {

        SharedPreferences preferences = getPreferences();
        if (preferences == null)
            return;
        if (object == null)
            return;

        ByteArrayOutputStream byteArrayOutputStream = null;
        ObjectOutputStream objOutStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objOutStream = new ObjectOutputStream(byteArrayOutputStream);

            objOutStream.writeObject(object);
            // Base64 turns the serialized bytes into text that putString can encrypt and store;
            // Base64.DEFAULT inserts line breaks, which Base64.decode in getObject accepts.
            byte[] base64 = Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
            putString(key, new String(base64));
        } catch (IOException e) {
            e.printStackTrace();
            // If serialization fails, for instance with a NotSerializableException for an object
            // that is not Serializable, the key is overwritten through putString with an empty
            // string rather than keeping its old value.
            putString(key, "");
        } finally {
            try {
                if (objOutStream != null) objOutStream.close();
                if (byteArrayOutputStream != null) byteArrayOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void removeKey(String key) {
        SharedPreferences preferences = getPreferences();
        if (preferences == null)
            return;
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.commit();
    }

    public void clear() {
        clearPreferences(prefsName);
    }

    /**
     * Can empty any preferences file of this app by name, not only the one this instance uses.
     */
    public void clearPreferences(String name) {
        SharedPreferences preferences = getPreferencesByName(name);
        if (preferences == null)
            return;
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Returns null only when no Context was given or prefsName was set to null; each accessor then
     * returns early without touching storage.
     */
    public SharedPreferences getPreferences() {
        if (mContext == null || prefsName == null)
            return null;
        // The file is looked up again on every call, so a
        // prefsName change takes effect immediately.
        return mContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferencesByName(String name) {
        if (mContext == null || name == null)
            return null;

        return mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
