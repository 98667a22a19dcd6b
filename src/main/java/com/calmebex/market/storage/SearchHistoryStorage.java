/*
 * Keeps TBSearchHistory rows in Realm behind one lazily created instance. Inserts, single deletes
 * and the table clear go through RealmManager. The key and create-time deletes each run their own
 * transaction on RealmManager's realm and close it. The reads return every row, optionally ordered
 * by create_time.
 */
package com.calmebex.market.storage;

import com.calmebex.market.storage.bean.TBSearchHistory;
import com.torsano.lib.core.storage.RealmManager;

import io.realm.RealmResults;

import java.util.List;

public class SearchHistoryStorage {

    private static SearchHistoryStorage instance;
    public static final String TAG = SearchHistoryStorage.class.getName();

    public static SearchHistoryStorage getInstance() {
        if (instance == null) {
            instance = new SearchHistoryStorage();
        }
        return instance;
    }

    public void add(TBSearchHistory searchHistory) {
        RealmManager.getInstance().insert(searchHistory);
    }

    /**
     * Inserts each entry separately through add.
     */
    public void addAll(List<TBSearchHistory> searchHistoryList) {
        for (TBSearchHistory searchHistory : searchHistoryList) {
            add(searchHistory);
        }
    }

    public void remove(TBSearchHistory searchHistory) {
        RealmManager.getInstance().delete(searchHistory);
    }

    /**
     * Removes every history row, unlike the key and time deletes, which remove only matching rows.
     */
    public void delete() {
        RealmManager.getInstance().clearTable(TBSearchHistory.class);
    }

    /**
     * Clears every row whose key equals the argument, inside one transaction. On any exception the
     * trace is printed and realm.cancelTransaction() is called. The realm is closed whether or not the delete
     * succeeds.
     */
    public void deleteByKey(String key) {
        // Obtained from RealmManager and closed in the finally block, so results that callers got
        // earlier from this realm are affected too.
        io.realm.Realm realm = RealmManager.getInstance().getRealm();
        try {
            realm.beginTransaction();
            RealmResults searchHistories = realm.where(TBSearchHistory.class)
                    .equalTo("key", key).findAll();
            // Deletes every matched row; several rows with the same key all go.
            searchHistories.clear();
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            realm.cancelTransaction();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * 根据创建时间删除记录
     */
    public void deleteByCreateTime(long createTime) {
        // Matches create_time exactly, so only rows with that exact value are removed; two rows
        // saved with the same time both go.
        io.realm.Realm realm = RealmManager.getInstance().getRealm();
        try {
            realm.beginTransaction();
            RealmResults searchHistories = realm.where(TBSearchHistory.class)
                    .equalTo("create_time", createTime).findAll();
            searchHistories.clear();
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            // Rolls back the open transaction so no partial delete is kept.
            realm.cancelTransaction();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Returns every row as Realm query results, in no set order.
     */
    public List<TBSearchHistory> getAll() {
        io.realm.Realm realm = RealmManager.getInstance().getRealm();
        return realm.where(TBSearchHistory.class).findAll();
    }

    /**
     * The column here is "create_time", unlike "createTime" for recharge cards. Passing false
     * sorts it in descending order, so the newest search comes first; for example, times 5, 9 and
     * 7 come back as 9, 7, 5.
     */
    public List<TBSearchHistory> getAllSortedByCreateTime() {
        io.realm.Realm realm = RealmManager.getInstance().getRealm();
        RealmResults searchHistories = realm.where(TBSearchHistory.class).findAllSorted("create_time", false);
        return searchHistories;
    }

}
