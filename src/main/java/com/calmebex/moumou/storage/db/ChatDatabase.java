/*
 * Opens the single chat database at version 1 and creates its two tables on first use: messages
 * keyed by uuid, and merchant rows keyed by the user and merchant pair. The DAOs reach it through
 * getInstance and the table-name constants. Their replace and update-or-insert writes depend on
 * these keys.
 */
package com.calmebex.moumou.storage.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calmebex.moumou.global.MMGlobal;

/**
 * The chat's local store: messages and the merchants talked with, per chat user.
 */
public class ChatDatabase extends SQLiteOpenHelper {
    public static final String T_MESSAGE = "mm_message";
    public static final String T_MERCHANT = "mm_merchant";
    private static ChatDatabase instance;

    private ChatDatabase(Context context) {
        super(context, "moumou_chat.db", null, 1);
    }

    /**
     * Built from MMGlobal's application context, which must be available by the first call.
     */
    public static synchronized ChatDatabase getInstance() {
        if (instance == null) {
            instance = new ChatDatabase(MMGlobal.getAppContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + T_MESSAGE + " (uuid TEXT PRIMARY KEY, userid TEXT, fromid TEXT, fromnickname TEXT,"
                + " merchant_id TEXT, data TEXT, send_time INTEGER, datatype INTEGER, state INTEGER, is_deleted INTEGER)");
        // DEFAULT 0 on unread, last_send_time and last_sync_time makes partially inserted rows
        // read back as 0 rather than null.
        db.execSQL("CREATE TABLE " + T_MERCHANT + " (userid TEXT, merchant_id TEXT, name TEXT, logo TEXT, status INTEGER,"
                + " unread INTEGER DEFAULT 0, last_msg TEXT, last_datatype INTEGER, last_send_time INTEGER DEFAULT 0,"
                + " last_sync_time INTEGER DEFAULT 0, PRIMARY KEY (userid, merchant_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The merchant's messages count as read. */
    public void clearUnread(String merchantId, String userId) {
        ContentValues v = new ContentValues();
        v.put("unread", 0);
        getWritableDatabase().update(T_MERCHANT, v, "userid = ? AND merchant_id = ?", new String[]{userId, merchantId});
    }
}
