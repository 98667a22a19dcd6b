/*
 * Manages TBRechargeableCard rows in Realm through one lazily created instance. Plain inserts and
 * deletes delegate to RealmManager. The phone-number delete runs its own transaction on
 * RealmManager's realm. The query methods return results filtered by phoneNo, optionally ordered
 * by createTime.
 */
package com.calmebex.market.storage;

import com.torsano.lib.core.storage.RealmManager;
import com.calmebex.market.storage.bean.TBRechargeableCard;

import io.realm.RealmResults;

import java.util.List;

public class RechargeableCardStorage {

    private static RechargeableCardStorage instance;
    public static final String TAG = RechargeableCardStorage.class.getName();

    public static RechargeableCardStorage getInstance() {
        if (instance == null) {
            instance = new RechargeableCardStorage();
        }
        return instance;
    }

    public void add(TBRechargeableCard recharge) {
        RealmManager.getInstance().insert(recharge);
    }

    /**
     * Adds each card via add, one RealmManager.insert per element.
     */
    public void addAll(List<TBRechargeableCard> rechargeList) {
        for (TBRechargeableCard recharge : rechargeList) {
            add(recharge);
        }
    }

    public void remove(TBRechargeableCard recharge) {
        RealmManager.getInstance().delete(recharge);
    }

    /**
     * Clears every card for every phone number; deleteByPhoneNo limits the wipe to one number.
     */
    public void delete() {
        RealmManager.getInstance().clearTable(TBRechargeableCard.class);
    }

    /**
     * Clears every card whose phoneNo equals the argument, inside one transaction. On any
     * exception the trace is printed and realm.cancelTransaction() is called. The realm is closed in every case,
     * so it must not be one still in use by the caller.
     */
    public void deleteByPhoneNo(String phoneNo) {
        // The same realm RealmManager hands to the query methods, so closing it below affects them
        // too.
        io.realm.Realm realm = RealmManager.getInstance().getRealm();
        try {
            realm.beginTransaction();
            RealmResults rechargeableCards = realm.where(TBRechargeableCard.class)
                    .equalTo("phoneNo", phoneNo).findAll();
            // Clearing the results removes each matched card from the realm; with no match it
            // removes nothing and the commit still runs.
            rechargeableCards.clear();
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
     * Returns all cards as Realm query results bound to this realm.
     */
    public List<TBRechargeableCard> getAll() {
        io.realm.Realm realm = RealmManager.getInstance().getRealm();
        return realm.where(TBRechargeableCard.class).findAll();
    }

    /**
     * Exact match on phoneNo; a number with no cards yields an empty result, not null.
     */
    public List<TBRechargeableCard> queryByPhoneNo(String phoneNo) {
        io.realm.Realm realm = RealmManager.getInstance().getRealm();
        return realm.where(TBRechargeableCard.class).equalTo("phoneNo", phoneNo).findAll();
    }

    public List<TBRechargeableCard> queryByPhoneNoSortedByCreateTime(String phoneNo) {
        io.realm.Realm realm = RealmManager.getInstance().getRealm();
        // Passing false sorts createTime in descending order, so the newest card comes first; for
        // example, times 100, 300 and 200 come back as 300, 200, 100.
        return realm.where(TBRechargeableCard.class).equalTo("phoneNo", phoneNo).findAllSorted("createTime", false);
    }

}
