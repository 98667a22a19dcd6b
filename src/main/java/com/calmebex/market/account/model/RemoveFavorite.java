/*
 * Deletes favorites, either a chosen set or all of them, through two request ids that pick the
 * address. For a partial delete, callers hand over the checked positions and the merchandise list
 * they index into. The body turns these into a comma-joined string of favorite ids. Both lists are
 * caller objects held by reference, and replacing or clearing them here empties them in place.
 */
package com.calmebex.market.account.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.account.bean.RespRemoveFavorite;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.model.BaseData;

import java.util.ArrayList;
import java.util.List;

public class RemoveFavorite extends BaseData<RespRemoveFavorite> {

    /**
     * Request ids. CLEAR_ALL sends an empty body.
     */
    private static final int REMOVE_ONE = 0;
    private static final int CLEAR_ALL = 1;

    private List<Integer> plist;
    private boolean clearAll;
    private ArrayList<Merchandise> mersList;

    public RemoveFavorite() {
        plist = new ArrayList<Integer>();
        clearAll = false;
        mersList = null;
    }

    @Override
    protected String prepareRequestUrl(int requestId) {
        String url = "";

        // Any other id leaves the address empty.
        switch (requestId) {
            case REMOVE_ONE: {
                url = AppConfig.EnvConfig.getNetConfig().wirelessAPI.favoriteRemove;
                break;
            }

            case CLEAR_ALL: {
                url = AppConfig.EnvConfig.getNetConfig().wirelessAPI.favoriteEmptylist;
                break;
            }

            default: {
                break;
            }
        }

        return url;
    }

    @Override
    protected ArrayMap<String, Object> prepareRequestBody(int requestId) {
        ArrayMap<String, Object> body = new ArrayMap<String, Object>();

        switch (requestId) {
            case REMOVE_ONE: {
                body.put("favorite_ids", getDeleteFavoriteIds());

                break;
            }

            default: {
                break;
            }
        }

        return body;
    }

    public boolean asyncRemove(ArrayList<Merchandise> aMersList) {
        // The previous list is cleared in place before it is replaced, unless it is the list being
        // passed in, which also empties it for any other holder of that same list object.
        if (mersList != null && mersList != aMersList) {
            mersList.clear();
        }
        mersList = aMersList;

        return postRequest(REMOVE_ONE, false, false);
    }

    public boolean asyncClearAll() {
        return postRequest(CLEAR_ALL, false, false);
    }

    /**
     * Replaces the positions the same way asyncRemove replaces the merchandise list. These must be
     * set before the body for a REMOVE_ONE post is built.
     */
    public void setCheckedPositionList(List<Integer> pList) {
        if (plist != null && plist != pList) {
            plist.clear();
        }
        this.plist = pList;
    }

    public boolean getClearAll() {
        return clearAll;
    }

    public void setClearAll(boolean clearAll) {
        this.clearAll = clearAll;
    }

    /**
     * Each position indexes mersList, so it must be in range or get throws. For example, positions
     * [2, 0] over items with favorite ids a, b, c give "c,a". No positions or no items give "".
     */
    private String getDeleteFavoriteIds() {
        String ids = "";
        if (plist != null && plist.size() > 0) {
            if (mersList != null && mersList.size() > 0) {
                for (int i = 0; i < plist.size(); i++) {
                    if (i == 0) {
                        ids += mersList.get(plist.get(i)).getFavorite_id();
                    } else {
                        ids += "," + mersList.get(plist.get(i)).getFavorite_id();
                    }
                }
            }
        }
        return ids;
    }

    @Override
    public void clear() {
        // Both lists are emptied in place, which also empties them for the caller that passed them
        // in.
        if (plist != null) {
            plist.clear();
        }

        if (mersList != null) {
            mersList.clear();
        }
        clearAll = false;
        body = null;

        super.clear();
    }

    public String getFavorite_ids() {
        // Falls back to "" until a reply has been stored.
        return (body != null) ? body.getFavorite_ids() : "";
    }
}
