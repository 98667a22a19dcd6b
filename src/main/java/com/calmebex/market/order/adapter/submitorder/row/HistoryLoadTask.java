/*
 * Loads and updates a short input history off the main thread, kept in SharedPreferences as one
 * string of entries joined by "/". doInBackground calls updateHistory, which holds a lock on the
 * store's shared history buffer while it runs. It reads the saved string, puts a new non-empty
 * item at the front if absent, keeps at most three entries and commits the result. onPostExecute
 * then marks the store changed and notifies its observers with the resulting array unless it is
 * null.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import cn.trinea.android.common.util.StringUtils;

class HistoryLoadTask extends AsyncTask<Void, Void, String[]> {
    final SubmitOrderIdentityRow.InputHistory store;
    final String item;

    HistoryLoadTask(SubmitOrderIdentityRow.InputHistory store, String item) {
        this.store = store;
        this.item = item;
    }

    @Override
    protected String[] doInBackground(Void... params) {
        return updateHistory(params);
    }

    @Override
    protected void onPostExecute(String[] result) {
        publish(result);
    }

    /**
     * Runs on the main thread via onPostExecute; a null result means no history and publishes
     * nothing.
     */
    protected void publish(String[] result) {
        if (result != null) {
            store.setChanged();
            store.notifyObservers(result);
        }
    }

    private String[] readHistory() {
        SharedPreferences preferences = store.context.getSharedPreferences(store.getHistoryKey(), Context.MODE_PRIVATE);
        // Overwrites the shared buffer with the saved string, so later steps build on what is
        // stored rather than on leftover buffer contents.
        store.history.delete(0, store.history.length()).append(preferences.getString("history", ""));
        // Returns null for an empty history, which publish treats as nothing to report.
        return !store.isHistoryEmpty() ? store.history.toString().split("/") : null;
    }

    protected String[] updateHistory(Void... voids) {
        String[] result = null;
        // Locking the shared buffer keeps two tasks from interleaving their read, edit and save on
        // it.
        synchronized (store.history) {

            // An empty item only reloads the stored list and leaves it unchanged.
            if (!StringUtils.isEmpty(item)) {
                String[] histories = readHistory();
                // An item that is already present keeps its position; it is not moved to the
                // front.
                boolean exists = false;
                if (histories != null) {
                    for (String history : histories) {
                        if (item.equals(history)) {
                            exists = true;
                            break;
                        }
                    }
                }
                // not found
                if (!exists) {
                    // update history
                    if (store.isHistoryEmpty()) {
                        store.history.append(item);
                    } else {
                        // The newest entry goes first, e.g. adding "d" to "c/b/a" gives "d/c/b/a".
                        store.history.insert(0, item + "/");
                    }

                    // Drops only the last, oldest entry, e.g. "d/c/b/a" becomes "d/c/b"; since one
                    // item is added per call, one removal keeps the count at three.
                    if (store.history.toString().split("/").length > 3) {
                        int index = store.history.lastIndexOf("/");
                        store.history.delete(index, store.history.length());
                    }

                    String content = store.history.toString();
                    SharedPreferences preferences = store.context.getSharedPreferences(store.getHistoryKey(), Context.MODE_PRIVATE);
                    // commit blocks until written; when called from doInBackground this happens
                    // off the main thread.
                    preferences.edit().putString("history", content).commit();
                    result = content.split("/");
                } else {
                    // found
                    result = !store.isHistoryEmpty() ? store.history.toString().split("/") : null;
                }
            } else {
                // empty
                result = readHistory();
            }
        }
        return result;
    }
}
