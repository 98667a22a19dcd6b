/*
 * Writes chat messages to the message table and reports the outcome through an optional callback,
 * called synchronously on the caller's thread after the write. Both save paths map a bean through
 * values() and insert with replace-on-conflict. Saving a message whose uuid is already stored
 * therefore overwrites that row instead of failing. markFailedIfSending is the only state change,
 * and its guard limits it to messages still sending.
 */
package com.calmebex.moumou.storage.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.calmebex.moumou.storage.bean.MMMessageBean;
import com.calmebex.moumou.storage.db.ChatDatabase;

import java.util.List;

/**
 * Stores chat messages (a message is kept once per uuid) and tells the caller when stored.
 */
public class MMMessageDao {

    /**
     * success is false when an insert reported an error (-1).
     */
    public interface SaveCallback {
        void onSaved(boolean success);
    }

    private static MMMessageDao instance;

    public static synchronized MMMessageDao getInstance() {
        if (instance == null) {
            instance = new MMMessageDao();
        }
        return instance;
    }

    /**
     * Maps each bean field to its column, so the bean, this map and the table schema must change
     * together.
     */
    private static ContentValues values(MMMessageBean m) {
        ContentValues v = new ContentValues();
        v.put("uuid", m.getUuid());
        v.put("userid", m.getUserid());
        v.put("fromid", m.getFromid());
        v.put("fromnickname", m.getFromnickname());
        v.put("merchant_id", m.getMerchantId());
        v.put("data", m.getData());
        v.put("send_time", m.getSend_time());
        v.put("datatype", m.getDatatype());
        v.put("state", m.getState());
        v.put("is_deleted", m.getIsDeleted());
        return v;
    }

    public void saveMessage(MMMessageBean message, SaveCallback callback) {
        // With CONFLICT_REPLACE, a repeated uuid replaces the old row, including its state.
        long row = ChatDatabase.getInstance().getWritableDatabase()
                .insertWithOnConflict(ChatDatabase.T_MESSAGE, null, values(message), SQLiteDatabase.CONFLICT_REPLACE);
        if (callback != null) {
            callback.onSaved(row != -1);
        }
    }

    public void saveMessages(List<MMMessageBean> messages, SaveCallback callback) {
        SQLiteDatabase db = ChatDatabase.getInstance().getWritableDatabase();
        // One transaction covers the whole list. The flag only records failures: the transaction
        // is committed even when some inserts failed, which keeps the rows that went in.
        boolean ok = true;
        db.beginTransaction();
        try {
            for (MMMessageBean m : messages) {
                ok &= db.insertWithOnConflict(ChatDatabase.T_MESSAGE, null, values(m), SQLiteDatabase.CONFLICT_REPLACE) != -1;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // An empty list commits nothing and still reports true.
        if (callback != null) {
            callback.onSaved(ok);
        }
    }

    /** A message still sending (state 1) becomes failed (state 3); true when it was still sending. */
    public boolean markFailedIfSending(String uuid) {
        ContentValues v = new ContentValues();
        v.put("state", 3);
        return ChatDatabase.getInstance().getWritableDatabase()
                .update(ChatDatabase.T_MESSAGE, v, "uuid = ? AND state = 1", new String[]{uuid}) > 0;
    }
}
