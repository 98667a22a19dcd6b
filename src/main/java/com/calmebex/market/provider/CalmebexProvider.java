/*
 * Exposes one SQLite database through content URIs under a single authority, mapping each path to
 * a table, and each "/#" path to one row of that table by _id. onCreate opens a readable and a
 * writable handle once. query reads through the readable handle, while insert, update, delete and
 * applyBatch write through the writable one. delete and update resolve table and WHERE text
 * through fillQueryParams into the shared static queryParams, locking it for the whole
 * fill-and-use step. Changes are announced through the ContentResolver so registered cursors can
 * reload.
 */
package com.calmebex.market.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class CalmebexProvider extends ContentProvider {

    /**
     * Every pattern in uriMatcher is registered under this authority, so a URI with any other
     * authority matches nothing.
     */
    public static final String AUTHORITY = "com.rt.market.db";

    //查询匹配
    private static final int MERCHANDISE = 1;
    /**
     * Match codes from uriMatcher; each _ID code addresses the same table as its collection code,
     * narrowed to the row whose _id is the numeric last segment.
     */
    private static final int MERCHANDISE_ID = 2;
    private static final int BITMAP = 3;
    private static final int BITMAP_ID = 4;
    private static final int CATEGORY = 5;
    private static final int CATEGORY_ID = 6;
    private static final int SEARCH_HISTORY = 7;
    private static final int CITY = 8;
    private static final int CITY_ID = 9;
    private static final int CITY_AREA = 10;
    private static final int SEC_KILL_ALARM = 11;

    /**
     * Bare authority URI with no path; it matches none of the registered patterns.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);
    /**
     * Set only in onCreate; they stay null if opening the database threw there.
     */
    private DatabaseHelper dbHelper;
    private SQLiteDatabase readableDb = null;
    private SQLiteDatabase writableDb = null;
    //查询匹配
    private static final UriMatcher uriMatcher;
    //查询参数
    static final QueryParams queryParams = new QueryParams();

    static {
        // NO_MATCH makes unregistered paths return -1, which every method either rejects with an
        // exception or ignores. "#" matches digits only, so "merchandise/abc" matches nothing.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        //商品
        uriMatcher.addURI(AUTHORITY, "merchandise", MERCHANDISE);
        uriMatcher.addURI(AUTHORITY, "merchandise/#", MERCHANDISE_ID);
        //图片
        uriMatcher.addURI(AUTHORITY, "bitmap", BITMAP);
        uriMatcher.addURI(AUTHORITY, "bitmap/#", BITMAP_ID);
        //category
        uriMatcher.addURI(AUTHORITY, "category", CATEGORY);
        uriMatcher.addURI(AUTHORITY, "category/#", CATEGORY_ID);

        uriMatcher.addURI(AUTHORITY, "city", CITY);
        uriMatcher.addURI(AUTHORITY, "city/#", CITY_ID);

        uriMatcher.addURI(AUTHORITY, "search_history", SEARCH_HISTORY);

        uriMatcher.addURI(AUTHORITY, "city_area", CITY_AREA);
        
        // sec_kill_alarm has only a collection path, so its rows can't be addressed by _id.
        uriMatcher.addURI(AUTHORITY, "sec_kill_alarm", SEC_KILL_ALARM);
    }

    /**
     * 批量操作，在同一事务中执行，结束后通知变更
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        ContentProviderResult[] results = null;
        SQLiteDatabase db;
        db = this.writableDb;
        // The default applyBatch calls this provider's insert, update and delete, which use the
        // same writableDb, so every operation joins this one transaction.
        db.beginTransaction();
        Uri lastnotifi = null;
        try {
            results = super.applyBatch(operations);
            // Reached only if no operation threw; otherwise endTransaction rolls back the whole
            // batch.
            db.setTransactionSuccessful();
        } finally {
            // This runs in finally, so observers are notified whether the batch committed or
            // rolled back.
            db.endTransaction();
            Iterator<ContentProviderOperation> batch = operations.iterator();
            while (batch.hasNext()) {
                ContentProviderOperation operation = batch.next();
                // Only consecutive repeats are skipped: operations on URIs A, A, B, A give three
                // notifications (A, B, A).
                if (!operation.getUri().equals(lastnotifi)) {
                    lastnotifi = operation.getUri();
                    getContext().getContentResolver().notifyChange(operation.getUri(), null);
                }
            }
        }
        return results;
    }

    //删除
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int rowsAffected;
        int match = uriMatcher.match(uri);
        // fillQueryParams writes the shared static queryParams and the delete reads it right
        // after. Without the lock, a concurrent update could swap the table or selection in
        // between.
        synchronized (queryParams) {
            // An unmatched URI throws UnsupportedOperationException here, before anything is
            // deleted.
            fillQueryParams(uri, match, selection, queryParams);
            rowsAffected = writableDb.delete(queryParams.table, queryParams.selection, selectionArgs);
            // Notifies even when no row was deleted, and also inside a batch transaction, unlike
            // update.
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowsAffected;
    }

    //获取内容描述
    @Override
    public String getType(Uri uri) {
        String url;
        // Collection paths give "dir" types and "/#" paths give "item" types. Any other match code
        // throws.
        switch (uriMatcher.match(uri)) {
            case MERCHANDISE:
                url = "vnd.android.cursor.dir/xdevice";
                break;
            case MERCHANDISE_ID:
                url = "vnd.android.cursor.item/xdevice";
                break;
            case BITMAP:
                url = "vnd.android.cursor.dir/list_item";
                break;
            case BITMAP_ID:
                url = "vnd.android.cursor.item/list_item";
                break;
            case CATEGORY:
                url = "vnd.android.cursor.dir/list_item";
                break;
            case CATEGORY_ID:
                url = "vnd.android.cursor.item/list_item";
                break;
            case SEARCH_HISTORY:
                url = "vnd.android.cursor.dir/list_item";
                break;
            case CITY:
                url = "vnd.android.cursor.dir/city";
                break;
            case CITY_ID:
                url = "vnd.android.cursor.item/city";
                break;
            case CITY_AREA:
                url = "vnd.android.cursor.dir/list_item";
                break;
            default:
                throw new IllegalArgumentException("Unknown URL");
        }
        return url;
    }

    //插入
    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        // Each branch overwrites this. SQLiteDatabase.insert returns -1 on failure, so objUri
        // stays null, nothing is notified and null is returned.
        long rowId = 1L;
        if (contentValues == null) {
            contentValues = new ContentValues();
        }
        Uri objUri = null;
        // Only collection paths are accepted; a "/#" URI falls to default and throws.
        switch (uriMatcher.match(uri)) {
            case MERCHANDISE:
                rowId = writableDb.insert("merchandise", null, contentValues);
                if (rowId > 0) {
                    // The result is the contract's CONTENT_URI with the new row id appended, for
                    // example row 42 gives ".../42".
                    objUri = MerchandiseContract.CONTENT_URI;
                    objUri = ContentUris.withAppendedId(objUri, rowId);
                }
                break;
            case BITMAP:
                rowId = writableDb.insert("bitmap", null, contentValues);
                if (rowId > 0) {
                    objUri = BitmapContract.CONTENT_URI;
                    objUri = ContentUris.withAppendedId(objUri, rowId);
                }
                break;
            case CATEGORY:
                rowId = writableDb.insert("category", null, contentValues);
                if (rowId > 0) {
                    objUri = CategoryContract.CONTENT_URI;
                    objUri = ContentUris.withAppendedId(objUri, rowId);
                }
                break;
            case SEARCH_HISTORY:
                rowId = writableDb.insert("search_history", null, contentValues);
                if (rowId > 0) {
                    objUri = SearchHistoryContract.CONTENT_URI;
                    objUri = ContentUris.withAppendedId(objUri, rowId);
                }
                break;
            case CITY:
                rowId = writableDb.insert("city", null, contentValues);
                if (rowId > 0) {
                    objUri = CityContract.CONTENT_URI;
                    objUri = ContentUris.withAppendedId(objUri, rowId);
                }
                break;
            case CITY_AREA:
                rowId = writableDb.insert("city_area", null, contentValues);
                if (rowId > 0) {
                    objUri = CityAreaContract.CONTENT_URI;
                    objUri = ContentUris.withAppendedId(objUri, rowId);
                }
                break;
            case SEC_KILL_ALARM:
                rowId = writableDb.insert("sec_kill_alarm", null, contentValues);
                if (rowId > 0) {
                    objUri = AlarmContract.CONTENT_URI;
                    objUri = ContentUris.withAppendedId(objUri, rowId);
                }
                break;
            default:
                throw new IllegalArgumentException("Cannot insert from URL: " + uri);
        }

        // 通知监听器，数据已经改变
        if (objUri != null) {
            // The notification targets the new row's URI, not the URI the caller passed in.
            getContext().getContentResolver().notifyChange(objUri, null);
        }
        return objUri;
    }

    @Override
    public boolean onCreate() {
        // Both handles are opened eagerly. Any failure is logged and reported as false, which
        // leaves them null for every later call.
        try {
            dbHelper = new DatabaseHelper(getContext());
            readableDb = dbHelper.getReadableDatabase();
            writableDb = dbHelper.getWritableDatabase();
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    //--查询 query
    @Override
    public Cursor query(Uri uri, String[] projectionl, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder sqlQueryBuilder = new SQLiteQueryBuilder();
        Cursor cursorResult;
        switch (uriMatcher.match(uri)) {
            case MERCHANDISE:
                sqlQueryBuilder.setTables("merchandise");
                break;
            case MERCHANDISE_ID:
                sqlQueryBuilder.setTables("merchandise");
                // For "/#" URIs the path's second segment becomes an _id condition.
                // SQLiteQueryBuilder joins it with the caller's selection using AND.
                sqlQueryBuilder.appendWhere("_id = " + uri.getPathSegments().get(1));
                break;
            case BITMAP:
                sqlQueryBuilder.setTables("bitmap");
                break;
            case BITMAP_ID:
                sqlQueryBuilder.setTables("bitmap");
                sqlQueryBuilder.appendWhere("_id = " + uri.getPathSegments().get(1));
                break;
            case CATEGORY:
                sqlQueryBuilder.setTables("category");
                break;
            case CATEGORY_ID:
                sqlQueryBuilder.setTables("category");
                sqlQueryBuilder.appendWhere("_id = " + uri.getPathSegments().get(1));
                break;
            case SEARCH_HISTORY:
                sqlQueryBuilder.setTables("search_history");
                break;
            case CITY:
                sqlQueryBuilder.setTables("city");
                break;
            case CITY_ID:
                sqlQueryBuilder.setTables("city");
                sqlQueryBuilder.appendWhere("_id = " + uri.getPathSegments().get(1));
                break;
            case CITY_AREA:
                sqlQueryBuilder.setTables("city_area");
                break;
            case SEC_KILL_ALARM:
                 sqlQueryBuilder.setTables("sec_kill_alarm");
                 break;
            default:
                throw new IllegalArgumentException("Unknown URL " + uri);
        }
        // There is no grouping or HAVING; only projection, selection, arguments and sort order
        // pass through.
        cursorResult = sqlQueryBuilder.query(this.readableDb, projectionl, selection, selectionArgs, null, null, sortOrder);
        if (cursorResult != null) {
            // The cursor watches the requested URI, so a notifyChange on that URI, or on a row
            // below it, lets the cursor's observers reload.
            cursorResult.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursorResult;
    }

    //更新
    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        int rowsAffected = 0;
        int match = uriMatcher.match(uri);
        synchronized (queryParams) {
            // An unmatched URI throws here, so the switch below only sees registered codes.
            fillQueryParams(uri, match, selection, queryParams);
            switch (match) {
                case MERCHANDISE:
                case MERCHANDISE_ID:
                case BITMAP:
                case BITMAP_ID:
                case CATEGORY:
                case CATEGORY_ID:
                case SEARCH_HISTORY:
                case CITY:
                case CITY_ID:
                case CITY_AREA:
                case SEC_KILL_ALARM:
                    rowsAffected = writableDb.update(queryParams.table, contentValues, queryParams.selection, selectionArgs);
                    break;
                default:
                    break;
            }
        }
        // Inside applyBatch the transaction is still open, so notification is left to applyBatch's
        // own loop instead of firing once per row.
        if (rowsAffected > 0 && !writableDb.inTransaction()) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowsAffected;
    }

    /**
     * Resolves the table for a match code and builds the final WHERE text. The id condition, if
     * any, comes first, and the caller's selection is appended.
     */
    private void fillQueryParams(Uri uri, int match, String selection, QueryParams params) {
        String selectionClause = null;
        switch (match) {
            case MERCHANDISE:
                params.table = "merchandise";
                break;
            case MERCHANDISE_ID:
                params.table = "merchandise";
                selectionClause = "_id = " + uri.getPathSegments().get(1);
                break;
            case BITMAP:
                params.table = "bitmap";
                break;
            case BITMAP_ID:
                params.table = "bitmap";
                selectionClause = "_id = " + uri.getPathSegments().get(1);
                break;
            case CATEGORY:
                params.table = "category";
                break;
            case CATEGORY_ID:
                params.table = "category";
                selectionClause = "_id = " + uri.getPathSegments().get(1);
                break;
            case SEARCH_HISTORY:
                params.table = "search_history";
                break;
            case CITY:
                params.table = "city";
                break;
            case CITY_ID:
                params.table = "city";
                selectionClause = "_id = " + uri.getPathSegments().get(1);
                break;
            case CITY_AREA:
                params.table = "city_area";
                break;
            case SEC_KILL_ALARM:
                params.table = "sec_kill_alarm";
                break;
            default:
                throw new UnsupportedOperationException("Unknown or unsupported URL: " + uri.toString());
        }
        // With no caller selection the id condition stands alone. For a collection path it is
        // null, which makes SQLite's update or delete touch every row.
        params.selection = selectionClause;
        if (!TextUtils.isEmpty(selection)) {
            if (!TextUtils.isEmpty(selectionClause)) {
                // The capacity is the id clause, plus 7 for " AND (" and ")", plus the selection.
                // For "_id = 7" with "name = ?" that is 7 + 7 + 8 = 22 characters.
                StringBuilder sb = new StringBuilder(selectionClause.length() + 7 + selection.length());
                // The parentheses keep an OR in the caller's text inside the id restriction: "a OR
                // b" becomes "_id = 7 AND (a OR b)".
                sb.append(selectionClause).append(" AND (");
                sb.append(selection);
                sb.append(')');
                params.selection = sb.toString();
            } else {
                // For a collection path the caller's selection is used unchanged.
                params.selection = selection;
            }
        }
    }
}
