/*
 * Saves, clears and queries cached user records (TBUserOfFN) in Realm through the shared
 * RealmManager, in the same pattern as the alarm store; the query methods return results from a
 * Realm they leave open.
 */
package com.calmebex.market.storage;

import com.torsano.lib.core.storage.RealmManager;
import com.calmebex.market.storage.bean.TBUserOfFN;

import java.util.List;

import io.realm.Realm;

/**
 * realm数据库 用户信息 控制层
 */
public class UserOfFNStore {

    public static final String TAG = UserOfFNStore.class.getName();
    private static UserOfFNStore instance;

    public UserOfFNStore() {
    }

    public static UserOfFNStore getInstance() {
        if (instance == null) {
            instance = new UserOfFNStore();
        }
        return instance;
    }

    public void save(TBUserOfFN tbUserOfFN) {
        RealmManager.getInstance().insert(tbUserOfFN);
    }

    public void saveAll(List<TBUserOfFN> tbUserOfFNList) {
        for (TBUserOfFN tbUserOfFN : tbUserOfFNList) {
            save(tbUserOfFN);
        }
    }

    public void remove(TBUserOfFN tbUserOfFN) {
        RealmManager.getInstance().insertOrUpdate(tbUserOfFN);
    }

    public void delete() {
        RealmManager.getInstance().clearTable(TBUserOfFN.class);
    }

    public List<TBUserOfFN> queryAll() {
        Realm realm = RealmManager.getInstance().getRealm();
        return realm.where(TBUserOfFN.class).findAll();
    }

    /**
     * Matches on uid, the primary key of TBUserOfFN, so the list holds at most one row; an unknown
     * uid gives an empty list.
     */
    public List<TBUserOfFN> queryByUid(String uid) {
        Realm realm = RealmManager.getInstance().getRealm();
        return realm.where(TBUserOfFN.class).equalTo(TBUserOfFN.UID, uid).findAll();
    }



}
