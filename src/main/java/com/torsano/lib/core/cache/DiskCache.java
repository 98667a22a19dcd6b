package com.torsano.lib.core.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.torsano.lib.ext.io.DiskLruCache;
import com.torsano.lib.ext.utils.AES;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 磁盘缓存类 主要用于缓存数据到磁盘上,建议缓存Json数据
 */
public class DiskCache {

    public static final String   TAG = DiskCache.class.getName();
    private DiskLruCache         cache;
    // ----obj----
    private static DiskCache     instance;
    private Context              mContext;


    @SuppressWarnings("unused")
    private static class Entry {
        public String key;
        public String value;
        public long   time;
    }

    public static DiskCache getInstance(Context context) {
        // The context passed on the first call is kept for every later use of the instance.
        if (instance == null) {
            instance = new DiskCache(context);
        }
        return instance;
    }

    /**
     * Instantiates a new disk cache.
     *
     * @param context the context
     */
    public DiskCache(Context context) {
        this.mContext = context;
        // The cache is opened eagerly. If opening fails, it stays null until getCache() reopens
        // it.
        cache = openCache(mContext);
    }

    /**
     * Open cache.
     *
     * @param context the context
     * @return the disk lru cache
     */
    public synchronized DiskLruCache openCache(Context context) {
        DiskLruCache cache = null;
        try {
            File dataDir = StorageHelper.getInstance().getCacheDir(context);
            // The directory is created first because DiskLruCache.open needs somewhere to write
            // its journal.
            if (!dataDir.exists()) {
                dataDir.mkdirs();
            }
            int versionCode = AppInfo.getInstance().getVersionCode(context);
            // The app's version code is passed as the cache version, with one value per entry,
            // which is why every stream uses index 0. The size cap is 10 * 1024 * 1024 =
            // 10,485,760 bytes. On IOException this returns null.
            cache = DiskLruCache.open(dataDir, versionCode, 1, 10 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cache;
    }

    /**
     * Gets the cache.
     *
     * @return the cache
     */
    public DiskLruCache getCache() {
        // The cache is reopened whenever it is null or has been closed, so callers get a
        // freshly opened DiskLruCache rather than a stale one, or null if opening fails.
        if (null == cache || cache.isClosed()) {
            cache = openCache(mContext);
        }
        return cache;
    }

    /********************************************************************
     * Json
     ********************************************************************/
    /**
     * Put another json object.
     *
     * @param key        the key
     * @param jsonObject the another json object
     */
    public void putJSONObject(String key, JSONObject jsonObject) {
        put(key, jsonObject.toString());
    }

    /**
     * Gets the json object.
     *
     * @param key the key
     * @return the another json object
     */
    public JSONObject getJSONObject(String key) {
        String JSONString = getAsString(key);
        JSONObject obj = null;
        try {
            // A missing key yields an empty string, which fails to parse and returns null rather
            // than an empty object.
            obj = new JSONObject(JSONString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Put another jsonarray.
     *
     * @param key   the key
     * @param value the value
     */
    public void putJSONArray(String key, JSONArray value) {
        put(key, value.toString());
    }

    /**
     * Gets the jsonarray.
     *
     * @param key the key
     * @return the jsonarray
     */
    public JSONArray getJSONArray(String key) {
        String JSONString = getAsString(key);
        JSONArray obj = null;
        try {
            // As with getJSONObject, a missing or unparsable value gives null.
            obj = new JSONArray(JSONString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /********************************************************************
     * byte array
     ********************************************************************/
    /**
     * Put a byte array in.
     *
     * @param key   the key
     * @param value the value
     */
    public void put(String key, byte[] value) {
        DiskLruCache.Editor editor = null;
        OutputStream out = null;
        try {
            editor = getCache().edit(key);
            out = editor.newOutputStream(0);
            out.write(value);
            // The entry is committed and the journal flushed so the write is on disk before
            // returning. On any failure the edit is aborted so the key is not left locked in an
            // unfinished edit.
            editor.commit();
            getCache().flush();
        } catch (Exception e) {
            e.printStackTrace();
            if (editor != null) {
                try {
                    editor.abort();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Gets the input stream.
     *
     * @param key the key
     * @return the input stream
     */
    public InputStream getInputStream(String key) {
        DiskLruCache.Snapshot snapshot;
        InputStream is = null;
        try {
            // Returns null when the key is absent or reading fails. Otherwise the caller owns the
            // stream and must close it.
            snapshot = getCache().get(key);
            if (snapshot != null) {
                is = snapshot.getInputStream(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return is;
    }

    /**
     * Gets the bytes.
     *
     * @param key the key
     * @return the bytes
     */
    public byte[] getBytes(String key) {
        InputStream in = null;
        try {
            in = getInputStream(key);
            int length;
            length = in.available();
            byte[] bytes = new byte[length];
            in.read(bytes);
            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Put Index.
     *
     * @param key       the key
     * @param indexName the index name
     * @param indexKey  the index key
     */
    public void putIndexed(String key, String indexName, String indexKey) {
        // ----index----
        List<Entry> entries = getEntries(key);
        if (entries == null) {
            entries = new ArrayList<Entry>();
        }
        boolean isIndexed = false;
        int length = entries.size();
        for (int i = 0; i < length; i++) {
            Entry entry = entries.get(i);
            // Entries are matched by name, so each indexName appears at most once in the list; a
            // repeat call updates that entry's value and timestamp in place.
            if (entry.key.equals(indexName)) {
                entry.value = indexKey;
                entry.time = System.currentTimeMillis();
                isIndexed = true;
                break;
            } else {
                continue;
            }
        }
        if (!isIndexed) {
            Entry entry = new Entry();
            entry.key = indexName;
            entry.value = KeyEncoder.getInstance().encode(indexKey);
            entry.time = System.currentTimeMillis();
            entries.add(entry);
        }
        // The index list is written under key before the content is stored under indexName, so
        // remove(key) can later find and delete that content through the list.
        put(key, BooleanParser.getInstance().toJson(entries));
        // ----content----
        put(indexName, indexKey);
    }

    /********************************************************************
     * string
     ********************************************************************/
    /**
     * Puts a string, encrypted.
     *
     * @param key   the key
     * @param value the value
     */
    public void put(String key, String value) {
        DiskLruCache.Editor editor = null;
        BufferedWriter bw = null;
        try {
            editor = getCache().edit(key);
            bw = new BufferedWriter(new OutputStreamWriter(editor.newOutputStream(0)));
            // The value is encrypted with the context's AES settings, so it can only be read back
            // through getAsString().
            bw.write(AES.encrypt(mContext, value));
            bw.flush();
            editor.commit();
            getCache().flush();
        } catch (Exception e) {
            e.printStackTrace();
            if (editor != null) {
                try {
                    editor.abort();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Gets the caches the string.
     *
     * @param key the key
     * @return the caches the string
     */
    public String getAsString(String key) {
        String cacheData = "";
        BufferedReader br = null;
        DiskLruCache.Snapshot snapshot;
        try {
            snapshot = getCache().get(key);
            // A missing key skips decryption and returns the empty string, as does an IOException.
            // Line breaks are dropped because readLine() strips them before the lines are joined.
            if (snapshot != null) {
                br = new BufferedReader(new InputStreamReader(snapshot.getInputStream(0)));
                StringBuffer sb = new StringBuffer();
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                cacheData = sb.toString();
                cacheData = AES.decrypt(mContext, cacheData);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return cacheData;
    }

    /********************************************************************
     * Image
     ********************************************************************/
    /**
     * Put bitmap.
     *
     * @param key    the key
     * @param bitmap the bitmap
     */
    public void putBitmap(String key, Bitmap bitmap) {
        String dataBase64String = BooleanParser.getInstance().bitmapToString(bitmap);
        put(key, dataBase64String);
    }

    /**
     * Gets the bitmap.
     *
     * @param key the key
     * @return the bitmap
     */
    public Bitmap getBitmap(String key) {
        // putBitmap stores the image as Base64 text through put(String, String), so it is read
        // back decrypted through getAsString and decoded from Base64 before the image is made.
        String dataBase64String = getAsString(key);
        if (dataBase64String == null) {
            return null;
        }
        return BooleanParser.getInstance().bytesToBitmap(Base64.decode(dataBase64String, Base64.DEFAULT));
    }

    /**
     * Put drawable.
     *
     * @param key      the key
     * @param drawable the drawable
     */
    public void putDrawable(String key, Drawable drawable) {
        Bitmap bitmap = BooleanParser.getInstance().drawableToBitmap(drawable);
        putBitmap(key, bitmap);
    }

    /**
     * Gets the drawable.
     *
     * @param key the key
     * @return the drawable
     */
    public Drawable getDrawable(String key) {
        Bitmap bitmap = getBitmap(key);
        return BooleanParser.getInstance().bitmapToDrawable(bitmap);
    }

    /********************************************************************
     * Remove cache
     ********************************************************************/
    /**
     * Removes the encoded.
     *
     * @param key the key
     */
    public void removeEncoded(String key) {
        if (StringHelper.getInstance().isEmpty(key)) {
            return;
        }
        // The key is encoded with KeyEncoder first, so it matches a key that was stored in encoded
        // form.
        key = KeyEncoder.getInstance().encode(key);
        remove(key);
    }

    /**
     * Removes the index and every entry it lists.
     *
     * @param key the key
     */
    public void remove(String key) {
        // An empty key is ignored. Errors are printed and swallowed, so nothing is thrown.
        if (StringHelper.getInstance().isEmpty(key)) {
            return;
        }
        try {
            List<Entry> entries = getEntries(key);
            if (entries != null) {
                int length = entries.size();
                for (int i = 0; i < length; i++) {
                    Entry entry = entries.get(i);
                    // Each entry's name is itself a cache key, so the content stored by putIndexed
                    // is deleted first, then the index that listed it.
                    getCache().remove(entry.key);// remove index content
                }
            }
            getCache().remove(key);// remove index
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the indexed entries starting at the given entry.
     *
     * @param key the key
     * @param endEntryKey the key of the first entry to remove
     */
    public void removeFrom(String key, String endEntryKey) {
        // An empty endEntryKey, or a key with no index, leaves the cache untouched.
        if (StringHelper.getInstance().isEmpty(endEntryKey)) {
            return;
        }
        List<Entry> entries = getEntries(key);
        if (null == entries) {
            return;
        }
        int length = entries.size();
        int index = -1;
        
        for (int i = 0; i < length; i++) {
        	Entry entry = entries.get(i);
            if (entry.key.equals(endEntryKey)) {
                index = i;
                break;
            }
        }
        
        if (index != -1) {
        	List<Entry> tempList = new ArrayList<Entry>();
        	// Everything from the matching entry to the end of the list is removed; entries before
        	// it stay. Each goes through remove(), so a removed entry that is itself an index also
        	// loses its own listed entries.
        	for(int i = index;i<length;i++){
        		Entry entry = entries.get(i);
        		tempList.add(entry);
        		remove(entry.key);
        	}
        	entries.removeAll(tempList);
        	put(key, BooleanParser.getInstance().toJson(entries));
        }
    }

    /**
     * Gets the value.
     *
     * @param key       the key
     * @param indexName the index name
     * @return the value
     */
    public String getValue(String key, String indexName) {
        String indexValue = "";
        if (StringHelper.getInstance().isEmpty(key) || StringHelper.getInstance().isEmpty(indexName)) {
            return indexValue;
        }
        List<Entry> entries = getEntries(key);
        if (entries == null) {
            return indexValue;
        }
        int length = entries.size();
        Entry retEntry = null;
        for (int i = 0; i < length; i++) {
            Entry entry = entries.get(i);
            // The first entry named indexName wins. An empty argument, a missing index or no
            // matching entry gives the empty string.
            if (entry.key.equals(indexName)) {
                retEntry = entry;
                break;
            }
        }
        if (retEntry != null) {
            indexValue = retEntry.value;
        }
        return indexValue;
    }

    /**
     * Gets the time.
     *
     * @param key       the key
     * @param indexName the index name
     * @return the time
     */
    public long getTime(String key, String indexName) {
        long cacheTime = 0;
        if (StringHelper.getInstance().isEmpty(key) || StringHelper.getInstance().isEmpty(indexName)) {
            return cacheTime;
        }
        List<Entry> entries = getEntries(key);
        if (entries == null) {
            return cacheTime;
        }
        int length = entries.size();
        Entry retEntry = null;
        for (int i = 0; i < length; i++) {
            Entry entry = entries.get(i);
            // As in getValue, the first match is used. A missing entry gives 0.
            if (entry.key.equals(indexName)) {
                retEntry = entry;
                break;
            }
        }
        if (retEntry != null) {
            cacheTime = retEntry.time;
        }
        return cacheTime;
    }

    /**
     * Gets the entries.
     *
     * @param key the key
     * @return the entries
     */
    public List<Entry> getEntries(String key) {
        List<Entry> entries = null;
        if (StringHelper.getInstance().isEmpty(key)) {
            return null;
        }
        try {
            // The index is the decrypted text under key, parsed as a JSON list of Entry. An empty
            // key, or a value that fails to parse, gives null.
            String indexData = getAsString(key);
            entries = BooleanParser.getInstance().parseList(indexData, Entry.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entries;
    }

    /**
     * delete all file
     */
    public void delete() {
        try {
            getCache().delete();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * cache size
     */
    public long size() {
        return getCache().size();
    }
}
