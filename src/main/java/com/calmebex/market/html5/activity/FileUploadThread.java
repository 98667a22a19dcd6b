/*
 * Uploads a local image file on a background thread and passes the server's reply back to
 * AppWebActivity's message handler as message code 19. The upload URL is built from the configured
 * upload address plus the given parameters, and the user ID is read from the supplied JSON object.
 */
package com.calmebex.market.html5.activity;

import android.os.Message;

import com.torsano.lib.core.cache.UrlBuilder;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.html5.util.ImageUploader;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class FileUploadThread extends Thread {
    final String filePath;
    final Map params;
    final JSONObject jsonObject;
    final AppWebActivity activity;

    FileUploadThread(AppWebActivity activity, String filePath, Map params, JSONObject jsonObject) {
        this.activity = activity;
        this.filePath = filePath;
        this.params = params;
        this.jsonObject = jsonObject;
    }

    @Override
    public void run() {
        try {
            String result = ImageUploader.uploadImage(new File(this.filePath),
                    UrlBuilder.getInstance().buildUrl(AppConfig.ApiUrls.imUploadUrl, this.params), this.jsonObject
                            .getString("userID"));
            Message msg = new Message();
            msg.what = 19;
            msg.obj = result;
            activity.messageHandler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
