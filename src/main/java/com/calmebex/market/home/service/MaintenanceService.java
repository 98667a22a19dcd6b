/*
 * Turns the answer of one account request into exactly one of two callback calls, user or
 * maintenance; the service is a single instance, created up front, with no state.
 */
package com.calmebex.market.home.service;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.common.request2.MiscRequestManager;

/**
 * Asks the server whether it is under maintenance: a misc call (the account token request)
 * answered with code 502 means maintenance, with the server's message; any other answer means the
 * user can go on; no answer keeps the maintenance page.
 */
public class MaintenanceService {

    public interface UserCallback {
        void onUser();

        void onMaintenance(String message);
    }

    private static final MaintenanceService INSTANCE = new MaintenanceService();

    public static MaintenanceService getInstance() {
        return INSTANCE;
    }

    /**
     * The callback must not be null, since both paths call it without a check.
     */
    public void checkMaintenance(final UserCallback callback) {
        MiscRequestManager.getInstance().getAccountRequest(new ApiCallback() {
            @Override
            public void onSuccess(int what, ApiResponse response, boolean fromCache, String userData) {
                // A null response falls through to onUser, because only a non-null answer with
                // code502 counts as maintenance.
                if (response != null && response.errorCode == AppConfig.ErrorCodes.code502) {
                    callback.onMaintenance(response.errorDesc);
                } else {
                    callback.onUser();
                }
            }

            // On a failed request the error message, which may be null, is passed on as the
            // maintenance text.
            @Override
            public void onError(int requestId, int e, String message, String userData) {
                // no answer: the service can't be said to be back
                callback.onMaintenance(message);
            }
        });
    }
}
