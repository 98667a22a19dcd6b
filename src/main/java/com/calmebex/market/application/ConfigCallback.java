/*
 * Receives the remote config response that fetchConfig requests. It skips the body when the
 * Last-Modified header matches the stored config time, and otherwise reads the body and hands it
 * to applyConfig to install and cache.
 */
package com.calmebex.market.application;

import com.torsano.lib.core.callback.ExNetRequestCallback;
import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.EncryptedPrefs;
import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.StringHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

final class ConfigCallback extends ExNetRequestCallback {
    @Override
    public void onSuccess(HttpResponse response, HashMap<String, String> headers) {
        if (response == null) {
            Logger.getInstance().e("test ====> getConfig onSuccess response is null");
            return;
        }

        // The body is skipped only when a stored time exists and equals the first Last-Modified
        // header; a missing header or an empty stored time always leads to a read.
        Header[] tempHeaders = response.getHeaders("Last-Modified");
        String time = EncryptedPrefs.getInstance(FNApplication.getContext()).getString(AppConfig.PrefKeys.configTimeKey, "");
        if (tempHeaders != null && tempHeaders.length > 0 && !StringHelper.getInstance().isEmpty(time)) {
            Logger.getInstance().e("test ====> getConfig onSuccess response header = " + tempHeaders[0].getValue() + " / time = " + time);
            if (time.equals(tempHeaders[0].getValue())) {
                Logger.getInstance().e("test ====> getConfig onSuccess response header is not update");
                return;
            }
        }

        InputStream inputStream;
        try {
            // The body is read fully to a string and applied with saveToLocal true, which caches
            // it only if it parses as a successful response. An IOException while opening or
            // reading the stream is printed and leaves netConfig as it was. The stream is closed
            // only when reading completed.
            inputStream = response.getEntity().getContent();
            if (inputStream != null) {
                try {
                    String result = BooleanParser.getInstance().readStream(inputStream);
                    Logger.getInstance().e("test ====> getConfig onSuccess result = " + result);
                    AppConfig.EnvConfig.applyConfig(true, result);
                    inputStream.close();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int code, Exception error) {
        Logger.getInstance().e("test ====> getConfig onError statusCode = " + code + " / Exception = " + error.getMessage());
    }
}
