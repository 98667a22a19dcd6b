/*
 * Four receivers of the same ResponseData that differ only in the thread they run on; an
 * implementer must provide all four.
 */
package com.torsano.lib.core.ible;

import com.torsano.lib.core.model.ResponseData;

/**
 * Receivers of the Dispatcher bus: posting thread, main thread, background thread, async.
 */
public interface ExOnEventIble {

    void onEvent(ResponseData responseData);

    void onEventMainThread(ResponseData responseData);

    void onEventBackgroundThread(ResponseData responseData);

    void onEventAsync(ResponseData responseData);
}
