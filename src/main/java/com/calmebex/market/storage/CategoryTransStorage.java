/*
 * Wraps storage of TBCategoryTrans rows in Realm behind one lazily created instance. Inserts,
 * single deletes and clearing the whole table delegate to RealmManager; getAll queries the realm
 * RealmManager provides.
 */
package com.calmebex.market.storage;

import com.torsano.lib.core.storage.RealmManager;
import com.calmebex.market.storage.bean.TBCategoryTrans;

import java.util.List;

public class CategoryTransStorage {

    private static CategoryTransStorage instance;
    public static final String TAG = CategoryTransStorage.class.getName();

    public static CategoryTransStorage getInstance() {
        if (instance == null) {
            instance = new CategoryTransStorage();
        }
        return instance;
    }

    public void add(TBCategoryTrans categoryTrans) {
        RealmManager.getInstance().insert(categoryTrans);
    }

    /**
     * Each entry goes through add separately, so an empty list changes nothing.
     */
    public void addAll(List<TBCategoryTrans> categoryTransList) {
        for (TBCategoryTrans categoryTrans : categoryTransList) {
            add(categoryTrans);
        }
    }

    public void remove(TBCategoryTrans categoryTrans) {
        RealmManager.getInstance().delete(categoryTrans);
    }

    /**
     * Removes every TBCategoryTrans row, unlike remove, which takes a single object.
     */
    public void delete() {
        RealmManager.getInstance().clearTable(TBCategoryTrans.class);
    }

    /**
     * Returns Realm query results bound to this realm instance.
     */
    public List<TBCategoryTrans> getAll() {
        io.realm.Realm realm = RealmManager.getInstance().getRealm();
        return realm.where(TBCategoryTrans.class).findAll();
    }

}
