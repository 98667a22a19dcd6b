/*
 * Supplies the image pipeline with a network fetcher built on HttpURLConnection. fetch queues each
 * request on a fixed pool of three threads, where fetchSync opens the connection through
 * downloadFrom and hands the response stream to the pipeline callback; cancellation is wired
 * through the producer context. downloadFrom sorts each response code into success, redirect or
 * error and follows up to five redirects recursively. Every non-success path disconnects and
 * throws IOException, which fetchSync reports as a failure. Each opened connection gets 20-second
 * connect and read timeouts.
 */
package com.galnozo.util;

import android.net.Uri;
import android.util.Log;

import com.facebook.common.internal.VisibleForTesting;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.producers.ProducerContext;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class FNHttpUrlConnectionNetworkFetcher extends BaseNetworkFetcher<FetchState> {
    /**
     * 307 and 308 have no named constants in HttpURLConnection, so they are defined here for
     * isHttpRedirect.
     */
    public static final int HTTP_PERMANENT_REDIRECT = 308;
    public static final int HTTP_TEMPORARY_REDIRECT = 307;
    private static final int MAX_REDIRECTS = 5;
    private static final int NUM_NETWORK_THREADS = 3;
    private final ExecutorService mExecutorService;
    private static final int MAX_ = 2;
    public static final int HTTP_CONNECT_TIME_OUT = 20 * 1000;
    public static final int HTTP_READ_TIME_OUT = 20 * 1000;
    public FNHttpUrlConnectionNetworkFetcher() {
        this(Executors.newFixedThreadPool(NUM_NETWORK_THREADS));
    }

    @VisibleForTesting
    FNHttpUrlConnectionNetworkFetcher(ExecutorService executorService) {
        mExecutorService = executorService;
    }

    @Override
    public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext producerContext) {
        return new FetchState(consumer, producerContext);
    }

    @Override
    public void fetch(final FetchState fetchState, final NetworkFetcher.Callback callback) {
        final Future<?> future = mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                fetchSync(fetchState, callback);
            }
        });
        // future.cancel(false) succeeds only while the task is still queued, so onCancellation
        // fires only then. A download already running is not interrupted and finishes through
        // fetchSync.
        fetchState.getContext().addCallbacks(new BaseProducerContextCallbacks() {
            @Override
            public void onCancellationRequested() {
                if (future.cancel(false)) {
                    callback.onCancellation();
                }
            }
        });
    }

    @VisibleForTesting
    void fetchSync(FetchState fetchState, NetworkFetcher.Callback callback) {
        HttpURLConnection connection = null;
        InputStream is = null;
        try {
            connection = downloadFrom(fetchState.getUri(), MAX_REDIRECTS);
            if (connection != null) {
                is = connection.getInputStream();
            } else {
                throw new NullPointerException("connection is null");
            }
            // -1 is passed as the response length since none is read from the response. The stream
            // must be consumed inside onResponse, because the finally block disconnects as soon as
            // it returns.
            callback.onResponse(is, -1);
        } catch (IOException ioe) {
            Log.e("Fresco", "Fresco ====> fetchSync e = "+ioe);
            callback.onFailure(ioe);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Downloads the content at the given URL, following a redirect only when it leads to a different scheme.
     *
     * @throws IOException if there are any errors while downloading the content
     */
    private HttpURLConnection downloadFrom(final Uri uri, int maxRedirects) throws IOException {
        HttpURLConnection connection = openConnectionTo(uri);
        int responseCode = connection.getResponseCode();
        if (isHttpSuccess(responseCode)) {
            return connection;
        } else if (isHttpRedirect(responseCode)) {
            // Disconnecting before recursing means at most one connection is open along a redirect
            // chain.
            String nextUriString = connection.getHeaderField("Location");
            connection.disconnect();
            Uri nextUri = (nextUriString == null) ? null : Uri.parse(nextUriString);
            String originalScheme = uri.getScheme();
            // A redirect is followed only when a Location header exists and its scheme differs
            // from the current URI's, such as http to https; a same-scheme redirect is rejected.
            // Starting from MAX_REDIRECTS of 5, the sixth redirect in a chain arrives with a count
            // of 0 and fails.
            if (maxRedirects > 0 && nextUri != null && !nextUri.getScheme().equals(originalScheme)) {
                return downloadFrom(nextUri, maxRedirects - 1);
            } else {
                // A count of 0 selects the too-many-redirects message. Any other rejection, such
                // as a missing Location, reports the response code.
                String message = (maxRedirects == 0)
                        ? error("URL %s follows too many redirects", uri.toString())
                        : error("URL %s returned %d without a valid redirect", uri.toString(), responseCode);
                throw new IOException(message);
            }
        } else {
            connection.disconnect();
            throw new IOException(String.format("Image URL %s returned HTTP code %d", uri.toString(), responseCode));
        }
    }

    /**
     * Initialize connection
     */
    @VisibleForTesting
    static HttpURLConnection openConnectionTo(Uri uri) throws IOException {
        String urlStr = uri.toString();
        URL url = new URL(urlStr);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setReadTimeout(HTTP_READ_TIME_OUT);
        connection.setConnectTimeout(HTTP_CONNECT_TIME_OUT);
        return connection;
    }

    /**
     * Returns true if http response status code is successful (200-299)
     */
    private static boolean isHttpSuccess(int responseCode) {
        // HTTP_MULT_CHOICE is 300, so the upper bound is exclusive and 300 falls through to the
        // redirect check.
        return (responseCode >= HttpURLConnection.HTTP_OK && responseCode < HttpURLConnection.HTTP_MULT_CHOICE);
    }

    /**
     * Returns true if http response status code is a redirect (300-303, 307, 308)
     */
    private static boolean isHttpRedirect(int responseCode) {
        switch (responseCode) {
            case HttpURLConnection.HTTP_MULT_CHOICE:
            case HttpURLConnection.HTTP_MOVED_PERM:
            case HttpURLConnection.HTTP_MOVED_TEMP:
            case HttpURLConnection.HTTP_SEE_OTHER:
            case HTTP_TEMPORARY_REDIRECT:
            case HTTP_PERMANENT_REDIRECT:
                return true;
            default:
                return false;
        }
    }

    private static String error(String format, Object... args) {
        // Formats with the default locale, so numbers such as the response code follow its digit
        // conventions.
        return String.format(Locale.getDefault(), format, args);
    }
}
