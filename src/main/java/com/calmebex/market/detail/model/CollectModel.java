/*
 * Checks, adds and removes a product favorite through three endpoints. The URL and body are chosen
 * from the action id given to postRequest, and that same id is passed back to observers. The item
 * id, type and cross-border flag are kept in fields, so each body reflects the most recent async
 * call.
 */
package com.calmebex.market.detail.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.detail.bean.collect.Collect;
import com.calmebex.market.utils.Utils;

public class CollectModel extends BaseData< Collect > {
    private static final int COLLECT_ADD = 1;
    private static final int COLLECT_DEL = 2;

    public static final int COLLECT_HAS = 0;
    /**
     * COLLECT_HAS and COLLECT_SQL use the same URL and the same body. They differ only in the
     * action id that observers receive.
     */
    public final static int COLLECT_SQL = 4;

    private String sm_seq = "";
    private int type;
    private int isCrossborder;
    /**
     * A delete sends only this value, under the key favorite_ids.
     */
    private String favorite_id = "";

    @Override
    protected String prepareRequestUrl( int action ) {

        String url = "";
        switch (action) {
            case COLLECT_HAS:
            case COLLECT_SQL:
                url = AppConfig.EnvConfig.getNetConfig().wirelessAPI.favoriteHavecollect;
                break;
            case COLLECT_ADD:
                url = AppConfig.EnvConfig.getNetConfig().wirelessAPI.favoriteAdd;
                break;
            case COLLECT_DEL:
                url = AppConfig.EnvConfig.getNetConfig().wirelessAPI.favoriteRemove;
                break;
        }

        // Any other action id returns an empty string.
        return url;
    }

    @Override
    protected ArrayMap< String, Object > prepareRequestBody( int action ) {
        ArrayMap< String, Object > map = new ArrayMap<>();

        switch (action) {
            case COLLECT_HAS:
            case COLLECT_ADD:
            case COLLECT_SQL:
                map.put("sm_seq", sm_seq);
                // Type 2 is sent as 0 and every other value is sent unchanged; for example, type 1
                // sends 1 and type 2 sends 0.
                map.put("type", (2 == type) ? 0 : type);
                // asyncIsCollect never sets isCrossborder. A check therefore sends 0, or the flag
                // left by the last add.
                map.put("is_crossborder", isCrossborder);
                break;
            case COLLECT_DEL:
                map.put("favorite_ids", favorite_id);
                break;
        }

        return map;
    }

    /**
     * An empty sm_seq returns false without posting. The action is passed through unchanged, so
     * the caller chooses COLLECT_HAS or COLLECT_SQL.
     */
    public boolean asyncIsCollect( int action, String sm_seq, int type ) {
        boolean isSuccess = false;
        if (!Utils.isEmpty(sm_seq)) {
            this.sm_seq = sm_seq;
            this.type = type;
            isSuccess = postRequest(action, false, false);
        }
        return isSuccess;
    }

    public boolean asyncAddCollect( String sm_seq, int type, boolean crossborder ) {
        boolean isSuccess = false;

        if (!Utils.isEmpty(sm_seq)) {
            this.sm_seq = sm_seq;
            this.type = type;
            isCrossborder = crossborder ? 1 : 0;
            isSuccess = postRequest(COLLECT_ADD, false, false);
        }

        return isSuccess;
    }

    public boolean asyncDelCollect( String favorite_id ) {
        boolean isSuccess = false;
        if (!Utils.isEmpty(favorite_id)) {
            this.favorite_id = favorite_id;
            isSuccess = postRequest(COLLECT_DEL, false, false);
        }
        return isSuccess;
    }

    public Collect getCollect() {
        return body;
    }

    @Override
    protected void notifyDataChanged( int actionId ) {
        // Passing actionId lets one observer tell a check from an add or a delete.
        notifyObservers(actionId);
    }

}
