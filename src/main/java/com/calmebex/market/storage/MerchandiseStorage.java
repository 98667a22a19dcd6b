/*
 * Provides one lazily created accessor for TBMerchandise rows in Realm. Insert, single delete and
 * table clear delegate to RealmManager; getAll queries every row on the realm RealmManager
 * supplies.
 */
package com.calmebex.market.storage;

import com.torsano.lib.core.storage.RealmManager;
import com.calmebex.market.storage.bean.TBMerchandise;

import java.util.List;

public class MerchandiseStorage {

    private static MerchandiseStorage instance;
    public static final String TAG = MerchandiseStorage.class.getName();

    public static MerchandiseStorage getInstance() {
        if (instance == null) {
            instance = new MerchandiseStorage();
        }
        return instance;
    }

    public void add(TBMerchandise Merchandise) {
        RealmManager.getInstance().insert(Merchandise);
    }

    /**
     * Inserts the list row by row through add, so each row is its own RealmManager.insert call.
     */
    public void addAll(List<TBMerchandise> MerchandiseList) {
        for (TBMerchandise Merchandise : MerchandiseList) {
            add(Merchandise);
        }
    }

    public void remove(TBMerchandise Merchandise) {
        RealmManager.getInstance().delete(Merchandise);
    }

    /**
     * Empties the TBMerchandise table, whatever rows it holds.
     */
    public void delete() {
        RealmManager.getInstance().clearTable(TBMerchandise.class);
    }

    /**
     * Returns Realm query results that remain bound to RealmManager's realm.
     */
    public List<TBMerchandise> getAll() {
        io.realm.Realm realm = RealmManager.getInstance().getRealm();
        return realm.where(TBMerchandise.class).findAll();
    }

}
