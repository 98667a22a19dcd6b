/*
 * Keeps TBCityArea rows in Realm through one lazily created accessor. Writes and deletes pass
 * through RealmManager, and getAll reads every row from the realm RealmManager hands out.
 */
package com.calmebex.market.storage;

import com.torsano.lib.core.storage.RealmManager;
import com.calmebex.market.storage.bean.TBCityArea;

import java.util.List;

public class CityAreaStorage {

    private static CityAreaStorage instance;
    public static final String TAG = CityAreaStorage.class.getName();
    public static CityAreaStorage getInstance() {
        if (instance == null) {
            instance = new CityAreaStorage();
        }
        return instance;
    }

    public void add(TBCityArea CityArea) {
        RealmManager.getInstance().insert(CityArea);
    }

    /**
     * Calls add once per element, in list order.
     */
    public void addAll(List<TBCityArea> CityAreaList) {
        for (TBCityArea cityarea : CityAreaList) {
            add(cityarea);
        }
    }

    public void remove(TBCityArea CityArea) {
        RealmManager.getInstance().delete(CityArea);
    }

    /**
     * Clears the whole TBCityArea table in one RealmManager call.
     */
    public void delete() {
        RealmManager.getInstance().clearTable(TBCityArea.class);
    }

    /**
     * Results are read from RealmManager's realm and depend on it staying open.
     */
    public List<TBCityArea> getAll() {
        io.realm.Realm realm = RealmManager.getInstance().getRealm();
        return realm.where(TBCityArea.class).findAll();
    }

}
