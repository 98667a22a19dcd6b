/*
 * Turns a raw response string into the listener's success or error call. Status 0 and 1 are
 * successes, sent with isDone false and true; any other status is an error carrying the text. With
 * clz set, only success statuses are parsed by BooleanParser into clz, and error text stays raw.
 */
package com.calmebex.market.common.net;

import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.callback.ExRequestCallback;
import com.torsano.lib.core.ible.ExNetIble;

class ParsedCallback extends ExRequestCallback {
    final NetClient client;

    final Class clz;
    final ExNetIble ible;

    ParsedCallback(NetClient client, Class clz, ExNetIble ible) {
        this.client = client;
        this.clz = clz;
        this.ible = ible;
    }

    @Override
    public void requestResult(int what, String s, int e) {
        Object data = s;
        if (clz != null) {
            // Example: e = 1 with a parsable body gives notifySuccess with the object and isDone
            // true; e = 2 sends the raw string as the error message.
            if (e == 0 || e == 1) {
                data = BooleanParser.getInstance().parse(s,clz);
            }
        }

        if (data != null) {
            switch (e) {
                case 0:
                    client.notifySuccess(what, data, false, null, ible);
                    break;
                case 1:
                    client.notifySuccess(what, data, true, null, ible);
                    break;
                default:
                    client.notifyError(what, e, data.toString(), null, ible);
                    break;
            }

        } else {
            // With no data, a success is still reported with null, and an error gets an empty
            // message.
            switch (e) {
                case 0:
                    client.notifySuccess(what, null, false, null, ible);
                    break;
                case 1:
                    client.notifySuccess(what, null, true, null, ible);
                    break;
                default:
                    client.notifyError(what, e, "", null, ible);
                    break;
            }
        }
    }
}
