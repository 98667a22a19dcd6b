/*
 * Task, run through TaskExecutor by WelcomeRequestCallback, that parses the raw
 * start-advertisement body into a WelcomeResponInfo and passes it to
 * WelcomeActivity.handleWelcomeInfo.
 */
package com.calmebex.market.start.activity;

import com.torsano.lib.core.cache.EncryptedPrefs;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.ResponseParser;
import com.calmebex.market.request.ApiResponse;
import com.calmebex.market.start.model.WelcomeResponInfo;

class ResponseParseTask implements Runnable {

    private final WelcomeRequestCallback owner;
    private final String responseBody;

    ResponseParseTask(WelcomeRequestCallback owner, String responseBody) {
        this.owner = owner;
        this.responseBody = responseBody;
    }

    @Override
    public void run() {
        ApiResponse response;
        WelcomeResponInfo info = null;
        try {
            response = (ApiResponse) new ResponseParser<>(WelcomeResponInfo.class).parseResponse(this.responseBody);
            // A non-zero error code stores ad level 0, so buildNextIntent falls back to
            // MainActivity, and info stays null.
            if (response.getErrorCode() == 0) {
                info = (WelcomeResponInfo) response.getBody();
            } else {
                EncryptedPrefs.getInstance(FNApplication.getContext()).putInt("adShowLevel", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on success, on server error and on a parse exception alike. With null,
        // handleWelcomeInfo returns at once.
        this.owner.welcomeActivity.handleWelcomeInfo(info);
    }
}
