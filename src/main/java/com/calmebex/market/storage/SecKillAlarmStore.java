/*
 * Keeps flash-sale reminder alarms (TBSecKillAlarm rows) in Realm through the shared RealmManager.
 * Single inserts, removals and table clears go straight to RealmManager. The two key-based deletes
 * each open their own Realm, remove every matching row in one transaction and close it. Query
 * methods return results from a Realm they leave open, so the rows stay readable through that
 * instance.
 */
package com.calmebex.market.storage;

import com.torsano.lib.core.storage.RealmManager;
import com.calmebex.market.storage.bean.TBSecKillAlarm;

import java.util.List;

import io.realm.Realm;

/**
 * realm数据库 保存限时抢购提醒闹钟 控制层
 */
public class SecKillAlarmStore {

    public static final String TAG = SecKillAlarmStore.class.getName();
    private static SecKillAlarmStore instance;

    public SecKillAlarmStore() {
    }

    /**
     * Builds the shared instance on the first call and returns that same object afterwards.
     */
    public static SecKillAlarmStore getInstance() {
        if (instance == null) {
            instance = new SecKillAlarmStore();
        }
        return instance;
    }

    public void save(TBSecKillAlarm tbSecKillAlarm) {
        RealmManager.getInstance().insert(tbSecKillAlarm);
    }

    /**
     * Calls save once per element, so rows go in one at a time in list order; a null list throws
     * before anything is saved.
     */
    public void saveAll(List<TBSecKillAlarm> tbSecKillAlarmList) {
        for (TBSecKillAlarm tbSecKillAlarm : tbSecKillAlarmList) {
            save(tbSecKillAlarm);
        }
    }

    public void remove(TBSecKillAlarm tbSecKillAlarm) {
        RealmManager.getInstance().delete(tbSecKillAlarm);
    }

    public void delete() {
        RealmManager.getInstance().clearTable(TBSecKillAlarm.class);
    }

    public void deleteBySmSeq(String smSeq) {
        Realm realm = RealmManager.getInstance().getRealm();
        try {
            realm.beginTransaction();
            // findAll().clear() deletes every row whose sm_seq equals smSeq, so it has to sit
            // inside the write transaction opened above; when nothing matches, nothing is deleted.
            realm.where(TBSecKillAlarm.class).equalTo("sm_seq", smSeq).findAll().clear();
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            // Rolls back a partly done delete so the Realm is not closed while a write transaction
            // is still open.
            realm.cancelTransaction();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public void deleteByActSeq(String actSeq) {
        Realm realm = RealmManager.getInstance().getRealm();
        try {
            realm.beginTransaction();
            realm.where(TBSecKillAlarm.class).equalTo("act_seq", actSeq).findAll().clear();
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

    //所有的闹钟
    public List<TBSecKillAlarm> queryAll() {
        Realm realm = RealmManager.getInstance().getRealm();
        return realm.where(TBSecKillAlarm.class).findAll();
    }

    //查询所有该活动的闹钟提醒
    public List<TBSecKillAlarm> queryByActSeq(String actSeq) {
        Realm realm = RealmManager.getInstance().getRealm();
        return realm.where(TBSecKillAlarm.class).equalTo("act_seq", actSeq).findAll();
    }

    public List<TBSecKillAlarm> queryBySmSeq(String smSeq) {
        Realm realm = RealmManager.getInstance().getRealm();
        return realm.where(TBSecKillAlarm.class).equalTo("sm_seq", smSeq).findAll();
    }

}
