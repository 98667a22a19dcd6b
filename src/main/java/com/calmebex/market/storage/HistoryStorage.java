/*
 * Keeps the scan history in Realm through RealmManager: add first deletes rows with the same
 * content in one transaction, then inserts a new row stamped with the current time, and getAll
 * reads the rows back ordered by that stamp.
 */
package com.calmebex.market.storage;

import com.calmebex.market.storage.bean.TBScanHistory;
import com.torsano.lib.core.storage.RealmManager;

import java.util.List;

/**
 * Lazily created singleton for the code-scan history: type 1 rows are web addresses, type 2 rows
 * are goods (their code, name and picture). A code scanned again replaces its older row.
 */
public class HistoryStorage {

    public static final int TYPE_URL = 1;
    public static final int TYPE_GOODS = 2;

    private static HistoryStorage instance;

    /**
     * Made on first call; it holds no data itself, and every call goes to RealmManager.
     */
    public static HistoryStorage getInstance() {
        if (instance == null) {
            instance = new HistoryStorage();
        }
        return instance;
    }

    public void addUrlHistory(String url) {
        add(url, TYPE_URL, null, null);
    }

    public void addGoodsHistory(String code, String name, String pic) {
        add(code, TYPE_GOODS, name, pic);
    }

    private void add(String content, int type, String name, String pic) {
        // A null code is ignored, so this class never stores a row with null content.
        if (content == null) {
            return;
        }
        // Removing older rows first keeps one row per content, and the fresh create_time lifts a
        // rescanned code back to the top.
        deleteByContent(content);
        TBScanHistory history = new TBScanHistory();
        history.setContent(content);
        history.setType(type);
        history.setName(name);
        history.setPic(pic);
        history.setCreate_time(System.currentTimeMillis());
        RealmManager.getInstance().insert(history);
    }

    private void deleteByContent(String content) {
        io.realm.Realm realm = RealmManager.getInstance().getRealm();
        try {
            realm.beginTransaction();
            realm.where(TBScanHistory.class).equalTo("content", content).findAll().clear();
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed delete is rolled back; add still goes on to insert.
            realm.cancelTransaction();
        }
    }

    /** Newest first. */
    public List<TBScanHistory> getAll() {
        io.realm.Realm realm = RealmManager.getInstance().getRealm();
        return realm.where(TBScanHistory.class).findAllSorted("create_time", false);
    }

    public void delete() {
        RealmManager.getInstance().clearTable(TBScanHistory.class);
    }
}
