/*
 * Stores and reads TBCity rows in Realm via a lazily created singleton. Inserts and deletes are
 * passed to RealmManager; getAll runs an unfiltered query on RealmManager's realm.
 */
package com.calmebex.market.storage;

import com.torsano.lib.core.storage.RealmManager;
import com.calmebex.market.storage.bean.TBCity;

import java.util.List;

public class CityStorage {

    private static CityStorage instance;
    public static final String TAG = CityStorage.class.getName();
    public static CityStorage getInstance() {
        if (instance == null) {
            instance = new CityStorage();
        }
        return instance;
    }

    public void add(TBCity TBCity) {
        RealmManager.getInstance().insert(TBCity);
    }

    /**
     * Each city is inserted individually via add; an empty list inserts nothing.
     */
    public void addAll(List<TBCity> TBCityList) {
        for (TBCity tbcity : TBCityList) {
            add(tbcity);
        }
    }

    public void remove(TBCity TBCity) {
        RealmManager.getInstance().delete(TBCity);
    }

    /**
     * Wipes the entire TBCity table rather than one row.
     */
    public void delete() {
        RealmManager.getInstance().clearTable(TBCity.class);
    }

    /**
     * The list returned is Realm query results bound to this realm.
     */
    public List<TBCity> getAll() {
        io.realm.Realm realm = RealmManager.getInstance().getRealm();
        return realm.where(TBCity.class).findAll();
    }

}
