package com.calmebex.market.storage;

import com.torsano.lib.core.storage.RealmManager;
import com.calmebex.market.storage.bean.TBRechargeableCard;

import io.realm.m;

import java.util.List;

/**
 * Lazily created singleton for recharge card rows, which carry a phoneNo field used for lookup and
 * deletion.
 */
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
     * Inserts in list order; a null list throws NullPointerException.
     */
    public void addAll(List<TBRechargeableCard> rechargeList) {
        for (TBRechargeableCard recharge : rechargeList) {
            add(recharge);
        }
    }

    public void remove(TBRechargeableCard recharge) {
        RealmManager.getInstance().insertOrUpdate(recharge);
    }

    public void delete() {
        RealmManager.getInstance().clearTable(TBRechargeableCard.class);
    }

    /**
     * Clears every card whose phoneNo equals the argument, inside one transaction. On any
     * exception the trace is printed and realm.axM() is called. The realm is closed in every case,
     * so it must not be one still in use by the caller.
     */
    public void deleteByPhoneNo(String phoneNo) {
        io.realm.b realm = RealmManager.getInstance().getRealm();
        try {
            realm.beginTransaction();
            m rechargeableCards = realm.V(TBRechargeableCard.class)
                    .aZ("phoneNo", phoneNo).aym();
            rechargeableCards.clear();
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

    public List<TBRechargeableCard> getAll() {
        io.realm.b realm = RealmManager.getInstance().getRealm();
        return realm.V(TBRechargeableCard.class).aym();
    }

    /**
     * Exact match on phoneNo; an unmatched number gives an empty list.
     */
    public List<TBRechargeableCard> queryByPhoneNo(String phoneNo) {
        io.realm.b realm = RealmManager.getInstance().getRealm();
        return realm.V(TBRechargeableCard.class).aZ("phoneNo", phoneNo).aym();
    }

    /**
     * Filters by phoneNo and sorts on createTime, passing false as the order flag.
     */
    public List<TBRechargeableCard> queryByPhoneNoSortedByCreateTime(String phoneNo) {
        io.realm.b realm = RealmManager.getInstance().getRealm();
        return realm.V(TBRechargeableCard.class).bc("phoneNo", phoneNo).B("createTime", false);
    }

}
