/*
 * Gives process-wide access to TBBitmap rows in Realm. Single-row inserts, deletes and the table
 * wipe go through RealmManager, while getAll queries the realm RealmManager returns.
 */
package com.calmebex.market.storage;

import com.torsano.lib.core.storage.RealmManager;
import com.calmebex.market.storage.bean.TBBitmap;

import java.util.List;

public class BitmapStorage {

    private static BitmapStorage instance;

    public static final String TAG = BitmapStorage.class.getName();
    /**
     * Lazily creates the one instance on first call.
     */
    public static BitmapStorage getInstance() {
        if (instance == null) {
            instance = new BitmapStorage();
        }
        return instance;
    }

    public void add(TBBitmap Bitmap) {
        RealmManager.getInstance().insert(Bitmap);
    }

    /**
     * Inserts one element at a time through add, so each row is a separate RealmManager.insert
     * call.
     */
    public void addAll(List<TBBitmap> BitmapList) {
        for (TBBitmap bitmap : BitmapList) {
            add(bitmap);
        }
    }

    public void remove(TBBitmap Bitmap) {
        RealmManager.getInstance().delete(Bitmap);
    }

    public void delete() {
        RealmManager.getInstance().clearTable(TBBitmap.class);
    }

    /**
     * Returns Realm query results tied to this realm; they stay usable only while it is open.
     */
    public List<TBBitmap> getAll() {
        io.realm.Realm realm = RealmManager.getInstance().getRealm();
        return realm.where(TBBitmap.class).findAll();
    }

}
