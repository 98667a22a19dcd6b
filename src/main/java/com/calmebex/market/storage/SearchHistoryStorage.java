package com.calmebex.market.storage;

import com.calmebex.market.storage.bean.TBSearchHistory;
import com.torsano.lib.core.storage.RealmManager;

import io.realm.m;

import java.util.List;

/**
 * Lazily created singleton for search history rows, which are looked up by key and by create_time.
 */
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
     * Inserts in list order; a null list throws NullPointerException.
     */
    public void addAll(List<TBSearchHistory> searchHistoryList) {
        for (TBSearchHistory searchHistory : searchHistoryList) {
            add(searchHistory);
        }
    }

    public void remove(TBSearchHistory searchHistory) {
        RealmManager.getInstance().insertOrUpdate(searchHistory);
    }

    public void delete() {
        RealmManager.getInstance().clearTable(TBSearchHistory.class);
    }

    /**
     * Clears every row whose key equals the argument, inside one transaction. On any exception the
     * trace is printed and realm.axM() is called. The realm is closed whether or not the delete
     * succeeds.
     */
    public void deleteByKey(String key) {
        io.realm.b realm = RealmManager.getInstance().getRealm();
        try {
            realm.beginTransaction();
            m searchHistories = realm.V(TBSearchHistory.class)
                    .aZ("key", key).aym();
            searchHistories.clear();
            realm.axL();
        } catch (Exception e) {
            e.printStackTrace();
            realm.axM();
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
        // Same transaction and close pattern as deleteByKey. Only rows whose create_time equals
        // the argument exactly are removed.
        io.realm.b realm = RealmManager.getInstance().getRealm();
        try {
            realm.beginTransaction();
            m searchHistories = realm.V(TBSearchHistory.class)
                    .o("create_time", createTime).aym();
            searchHistories.clear();
            realm.axL();
        } catch (Exception e) {
            e.printStackTrace();
            realm.axM();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Returns all rows in stored order.
     */
    public List<TBSearchHistory> getAll() {
        io.realm.b realm = RealmManager.getInstance().getRealm();
        return realm.V(TBSearchHistory.class).aym();
    }

    /**
     * Fetches all rows, then applies a create_time sort with false as the order flag, and returns
     * the same results object.
     */
    public List<TBSearchHistory> getAllSortedByCreateTime() {
        io.realm.b realm = RealmManager.getInstance().getRealm();
        m searchHistories = realm.V(TBSearchHistory.class).aym();
        searchHistories.C("create_time", false);
        return searchHistories;
    }

}
