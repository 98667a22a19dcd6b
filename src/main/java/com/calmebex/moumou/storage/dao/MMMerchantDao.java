/*
 * Keeps the per-user merchant rows in the merchant table, keyed by the pair of user id and
 * merchant id. Every write first tries an update on that pair and inserts only when no row
 * matched. A conversation therefore never gets a second row, and a partial update keeps the other
 * columns. syncLastMessage builds on updateLastMessage, and getLastSendTime reads back what those
 * two write.
 */
package com.calmebex.moumou.storage.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calmebex.moumou.storage.bean.MMMerchantBean;
import com.calmebex.moumou.storage.db.ChatDatabase;

/**
 * Stores the merchants a chat user talked with and each one's last message.
 */
public class MMMerchantDao {
    /**
     * Created lazily by the synchronized getInstance. The DAO holds no other state; all data lives
     * in the database.
     */
    private static MMMerchantDao instance;

    public static synchronized MMMerchantDao getInstance() {
        if (instance == null) {
            instance = new MMMerchantDao();
        }
        return instance;
    }

    /**
     * Every call below binds userId first, then merchantId.
     */
    private static final String WHERE = "userid = ? AND merchant_id = ?";

    public void saveMerchant(MMMerchantBean m) {
        SQLiteDatabase db = ChatDatabase.getInstance().getWritableDatabase();
        ContentValues v = new ContentValues();
        v.put("name", m.getMerchantName());
        v.put("logo", m.getMerchantLogo());
        v.put("status", m.getMerchantStatus());
        v.put("unread", m.getUnreadCount());
        // An update leaves last_msg and the last-message time as they are; only a newly inserted
        // row takes last_msg from the bean.
        if (db.update(ChatDatabase.T_MERCHANT, v, WHERE, new String[]{m.getUserId(), m.getMerchantId()}) == 0) {
            // The key columns are added only for the insert, because the update already matched on
            // them.
            v.put("userid", m.getUserId());
            v.put("merchant_id", m.getMerchantId());
            v.put("last_msg", m.getLastMsg());
            db.insert(ChatDatabase.T_MERCHANT, null, v);
        }
    }

    /** Records the conversation's newest message, adding the merchant when it is new. */
    public void updateLastMessage(String userId, String merchantId, int datatype, long sendTime, String content) {
        SQLiteDatabase db = ChatDatabase.getInstance().getWritableDatabase();
        ContentValues v = new ContentValues();
        v.put("last_msg", content);
        v.put("last_datatype", datatype);
        v.put("last_send_time", sendTime);
        // For a new merchant this inserts only the key and last-message columns. name, logo and
        // status stay null until saveMerchant writes them.
        if (db.update(ChatDatabase.T_MERCHANT, v, WHERE, new String[]{userId, merchantId}) == 0) {
            v.put("userid", userId);
            v.put("merchant_id", merchantId);
            db.insert(ChatDatabase.T_MERCHANT, null, v);
        }
    }

    /** Like updateLastMessage, and remembers up to when the history was fetched. */
    public void syncLastMessage(String userId, String merchantId, int datatype, long sendTime, long syncTime, String content) {
        // Runs first so the row exists before the sync time is written by the second update.
        updateLastMessage(userId, merchantId, datatype, sendTime, content);
        ContentValues v = new ContentValues();
        v.put("last_sync_time", syncTime);
        ChatDatabase.getInstance().getWritableDatabase().update(ChatDatabase.T_MERCHANT, v, WHERE, new String[]{userId, merchantId});
    }

    /** The send time (ms) of the conversation's newest stored message; 0 when none. */
    public long getLastSendTime(String userId, String merchantId) {
        Cursor c = ChatDatabase.getInstance().getReadableDatabase().query(ChatDatabase.T_MERCHANT,
                new String[]{"last_send_time"}, WHERE, new String[]{userId, merchantId}, null, null, null);
        try {
            // No row yields 0, the same value the column default gives rows created without a
            // time.
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }
}
