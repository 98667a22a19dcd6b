/*
 * Calls BaseRequest directly and records every requestResult callback in a Recorder, so each test
 * can check how many results came, in what order, and with which request code and result code.
 * Network answers come back on the main looper, so await idles that looper in a loop. Results
 * reported at once, as for an empty URL or a missing network, are already in the list when request
 * returns. The codes seen are -3 for an empty URL, 1 then -2 for a cached answer with no network,
 * 0 for a server answer, and the HTTP status on an error.
 */
package com.calmebex.market.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.calmebex.stub.ApiServer;
import com.torsano.lib.core.BaseRequest;
import com.torsano.lib.core.callback.ExRequestCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The request engine every screen sends through (BaseRequest over Volley): the result codes it
 * reports and its cache, against the API stand-in server. A plain Application hosts it, as the
 * engine needs nothing of the app's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreRequestEngineTest {

    /** One requestResult call. */
    static final class Result {
        /**
         * The request code given to request, echoed back so a caller can tell its replies apart.
         */
        final int requestCode;
        final String response;
        /**
         * The result code: 0, 1, a negative value or an HTTP status, as the tests below show.
         */
        final int code;

        Result(int requestCode, String response, int code) {
            this.requestCode = requestCode;
            this.response = response;
            this.code = code;
        }
    }

    /**
     * Collects callbacks in arrival order; the tests read results.get(0) or the last entry.
     */
    static final class Recorder extends ExRequestCallback {
        final List<Result> results = new ArrayList<>();

        @Override
        public void requestResult(int requestCode, String response, int code) {
            results.add(new Result(requestCode, response, code));
        }

        /** Runs the main looper (where Volley delivers) until n results came or 10 s passed. */
        void await(int n) throws InterruptedException {
            // A 10 s wall-clock limit; the loop also ends as soon as n results are in.
            long deadline = System.currentTimeMillis() + 10000;
            while (results.size() < n && System.currentTimeMillis() < deadline) {
                // Volley posts its deliveries to the main looper, which Robolectric runs only when
                // it is idled; without this the callback would never fire.
                shadowOf(Looper.getMainLooper()).idle();
                // The pause leaves the network thread time to work between idles.
                Thread.sleep(20);
            }
            // On timeout the message gives the count reached, for example "got 0 of 1 results".
            assertTrue("got " + results.size() + " of " + n + " results", results.size() >= n);
        }
    }

    private Application app;
    private BaseRequest engine;

    @Before
    public void setUp() throws Exception {
        ApiServer.shared();
        app = RuntimeEnvironment.getApplication();
        engine = BaseRequest.create(app);
    }

    @Test
    public void emptyUrlReportsMinus3WithoutSending() {
        Recorder r = new Recorder();
        // This is the four-argument form. A null return means nothing was sent, and the callback
        // already fired with code -3 and the given request code 7.
        assertNull(engine.request(1, "", 7, r));
        assertEquals(1, r.results.size());
        assertEquals(7, r.results.get(0).requestCode);
        assertEquals(-3, r.results.get(0).code);
    }

    @Test
    public void offlineGivesTheCachedAnswerThenMinus2() {
        String url = "http://home.example.test/home/cached-offline";
        engine.putCache(url, "{\"errorCode\":0}");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the engine treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        Recorder r = new Recorder();
        // Offline, the callback first gets the cached value with code 1 and then -2, both before
        // request returns.
        assertNull(engine.request(1, url, null, null, null, 3, false, false, r));
        assertEquals(2, r.results.size());
        assertEquals(1, r.results.get(0).code);
        assertEquals("{\"errorCode\":0}", r.results.get(0).response);
        assertEquals(-2, r.results.get(1).code);
    }

    @Test
    public void serverAnswerArrivesWithCode0AndIsCached() throws Exception {
        String url = "http://home.example.test/home/getfastcitylist";
        // Cleared first, so the cache check at the end proves that this answer was written.
        engine.removeCache(url);
        Recorder r = new Recorder();
        // A non-null return means a request went out; the answer comes later through await.
        assertNotNull(engine.request(1, url, null, null, null, 5, false, false, r));
        r.await(1);
        Result result = r.results.get(r.results.size() - 1);
        assertEquals(0, result.code);
        assertEquals(5, result.requestCode);
        assertTrue(result.response, result.response.contains("\"errorCode\":0"));
        // with isUseCache false the fresh answer is written to the cache before the callback
        assertEquals(result.response, engine.getCachedValue(url));
    }

    @Test
    public void httpErrorReportsTheStatus() throws Exception {
        Recorder r = new Recorder();
        // The server answers 404 for this unknown path, and the engine passes that status through
        // as the code.
        engine.request(1, "http://nowhere.example.test/no-such-area/x", 9, r);
        r.await(1);
        assertEquals(9, r.results.get(0).requestCode);
        assertEquals(404, r.results.get(0).code);
    }
}
