/*
 * Every cart request follows the same path. A public method builds a body map, and send() stamps
 * the action, parks the body in pendingBody and posts with an update code. prepareRequestBody
 * takes the parked body, clears the slot and adds the city and optional ticket. feedBody derives
 * the count, the list of product seqs and two flags from each successful answer. notifyDataChanged
 * passes the update code to observers, turning an empty query or modify result into UPDATE_CLEAR,
 * and getUpdateAction reads that Integer back. State is per instance, so the shared instance and
 * private ones do not affect each other.
 */
package com.calmebex.market.shopcart.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.wellavia.datamodel.valuebean.bean.MerchandiseMain;
import com.calmebex.market.common.bean.newbean.ShopcartRow;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.shopcart.AddCartHelper;
import com.calmebex.market.shopcart.bean.CartActionType;
import com.calmebex.market.shopcart.bean.EditInfo;
import com.calmebex.market.shopcart.bean.ListItem;
import com.calmebex.market.shopcart.bean.PackageListItem;
import com.calmebex.market.shopcart.bean.RequestDataCartCampGiftChoose;
import com.calmebex.market.shopcart.bean.ShopCartCampItem;
import com.calmebex.market.shopcart.bean.ShopCartResponInfo;
import com.calmebex.market.shopcart.bean.ShopcartItem;
import com.calmebex.market.shopcart.bean.ShopcartMerchandiseMain;
import com.calmebex.market.shopcart.bean.Request.CartCleanRequestData;
import com.calmebex.market.shopcart.bean.Request.CartDeleteRequestData;
import com.calmebex.market.shopcart.bean.Request.CartModifyRequestData;
import com.calmebex.market.shopcart.bean.Request.CartMove2FavRequestData;
import com.calmebex.market.shopcart.bean.Request.CartQueryRequestData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The cart that the shopcart server keeps for the user (AdminShopcart, one URL with an "action").
 * Observers are notified with the Integer code of what was done: {@link #UPDATE_ADD},
 * {@link #UPDATE_CLEAR}, {@link #UPDATE_QUERY}, {@link #UPDATE_COUNT}, {@link #UPDATE_MODIFY},
 * {@link #UPDATE_FEE_NEED}, {@link #UPDATE_REBUY}, {@link #UPDATE_CAMP_GIFT} (the gifts chosen: the gift screen closes); the error code and text are the model's.
 * One shared instance holds the user's cart; screens that need their own answer make their own.
 */
public class ShopcartModel extends BaseData<ShopCartResponInfo> {

    /**
     * These are the update codes handed to notifyObservers and read back by getUpdateAction. They
     * are not contiguous: 8, 9 and 11 to 13 are not defined here.
     */
    public static final int UPDATE_ADD = 1;
    public static final int UPDATE_BUY_NOW = 2;
    public static final int UPDATE_CLEAR = 3;
    public static final int UPDATE_QUERY = 4;
    public static final int UPDATE_COUNT = 5;
    public static final int UPDATE_MODIFY = 6;
    public static final int UPDATE_CAMP_GIFT = 7;
    public static final int UPDATE_FEE_NEED = 10;
    public static final int UPDATE_REBUY = 14;

    /**
     * Returned by oneInstance(). The public constructor still lets a screen create its own model.
     */
    private static final ShopcartModel INSTANCE = new ShopcartModel();

    /** Body of the request being prepared (action and its fields). */
    private ArrayMap<String, Object> pendingBody;
    /**
     * Cart count from the last successful answer; clear() resets it to 0.
     */
    private int count;
    /**
     * Starts as an empty array rather than null, and clear() keeps it that way; it is rebuilt from
     * each successful answer.
     */
    private String[] cartItemSeqList = {};
    /**
     * When set, it is sent as ticket_id with every request until clear() sets it back to null.
     */
    private String ticket_id;
    private int isSeperate;
    /**
     * Stays -1 until a successful answer supplies a value; clear() does not reset it, nor
     * isSeperate.
     */
    private int is_overseas = -1;

    public static ShopcartModel oneInstance() {
        return INSTANCE;
    }

    public ShopcartModel() {
    }

    @Override
    protected String prepareRequestUrl(int actionType) {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.adminshopcart;
    }

    @Override
    protected ArrayMap<String, Object> prepareRequestBody(int actionType) {
        // Takes the body parked by send() and empties the slot so the next request cannot reuse
        // it. Without a parked body a new map is used, carrying only the city and ticket.
        ArrayMap<String, Object> body = pendingBody != null ? pendingBody : new ArrayMap<String, Object>();
        pendingBody = null;
        // Added after the caller's fields, so it overwrites any cityCode key a caller put in.
        body.put("cityCode", FNApplication.getInstance().getAccount().cityCode);
        if (ticket_id != null) {
            body.put("ticket_id", ticket_id);
        }
        return body;
    }

    /**
     * The update code is passed to postRequest as the action and comes back in notifyDataChanged.
     * The body is parked before posting because prepareRequestBody reads it from pendingBody.
     */
    private boolean send(int update, CartActionType action, ArrayMap<String, Object> body) {
        body.put("action", action.getValue());
        synchronized (this) {
            pendingBody = body;
        }
        return postRequest(update, true, false);
    }

    @Override
    protected void feedBody(int actionType, ShopCartResponInfo responseBean) {
        // The base class handles the response first. The derived fields change only on ERROR_OK
        // with a non-null response, so a failed answer keeps the previous count and seq list.
        super.feedBody(actionType, responseBean);
        if (getErrorCode() == ERROR_OK && responseBean != null) {
            count = responseBean.getCount();
            // Walks package, part, campaign and product lists in order, skipping any null list or
            // null main. For example, two packages holding 2 and 1 products give three seqs, with
            // duplicates kept.
            List<String> seqs = new ArrayList<String>();
            if (responseBean.getPackage_list() != null) {
                for (PackageListItem pkg : responseBean.getPackage_list()) {
                    if (pkg.getList() == null) continue;
                    for (ListItem part : pkg.getList()) {
                        if (part.getShopcartList() == null) continue;
                        for (ShopCartCampItem camp : part.getShopcartList()) {
                            if (camp.getProduct_list() == null) continue;
                            for (ShopcartItem item : camp.getProduct_list()) {
                                if (item.getMain() != null) seqs.add(item.getMain().getSm_seq());
                            }
                        }
                    }
                }
            }
            // Replaced whole rather than merged, so it reflects only the latest answer.
            cartItemSeqList = seqs.toArray(new String[seqs.size()]);
            isSeperate = responseBean.getIs_seperate();
            is_overseas = responseBean.getIs_overseas();
        }
    }

    /**
     * Delete and move-to-favourites also post as UPDATE_QUERY, so removing the last row is
     * reported to observers as UPDATE_CLEAR. Error answers always keep their original code.
     */
    @Override
    protected void notifyDataChanged(int action) {
        int update = action;
        // an answer without rows after a query or a change is an empty cart
        if (getErrorCode() == ERROR_OK && (action == UPDATE_QUERY || action == UPDATE_MODIFY)
                && (body == null || body.getPackage_list() == null || body.getPackage_list().isEmpty())) {
            update = UPDATE_CLEAR;
        }
        notifyObservers(update);
    }

    @Override
    public int getUpdateAction(Object respBean) {
        return respBean instanceof Integer ? (Integer) respBean : super.getUpdateAction(respBean);
    }

    // ---- requests ----

    /** Queries the cart; from the model's last answer when the data asks for the cache. */
    public boolean asyncQuery(CartQueryRequestData data) {
        // The cache is used only when an earlier answer exists. It skips the network, marks the
        // model changed and notifies UPDATE_QUERY at once.
        if (data != null && data.isFromCache() && body != null) {
            setChanged();
            notifyObservers(UPDATE_QUERY);
            return true;
        }
        ArrayMap<String, Object> b = new ArrayMap<String, Object>();
        // A null data still queries the network, sending a null fromType.
        b.put("fromType", data == null ? null : data.getFromType());
        return send(UPDATE_QUERY, CartActionType.QUERY, b);
    }

    public boolean asyncCount() {
        return send(UPDATE_COUNT, CartActionType.COUNT, new ArrayMap<String, Object>());
    }

    /** Adds the goods of a list, a detail or a cart row. False (error -8) when it has no goods id. */
    public boolean asyncAdd(Object goodItem, String fromType, String campaign_seq) {
        String sm_seq = null;
        int type = 0;
        // Starts from the helper's quantity; only a cart row replaces it with its own qty.
        int qty = AddCartHelper.buyQtyOf(goodItem);
        // The detail-page Merchandise is written out in full because the common one is imported
        // under the same name. Its mall flag becomes type 1 or 0, while the other kinds pass
        // is_mall as given.
        if (goodItem instanceof com.calmebex.market.detail.bean.detail.Merchandise) {
            com.calmebex.market.detail.bean.detail.Merchandise m = (com.calmebex.market.detail.bean.detail.Merchandise) goodItem;
            sm_seq = m.getProductDetail() == null ? null : m.getProductDetail().getSm_seq();
            type = m.isMall() ? 1 : 0;
        } else if (goodItem instanceof Merchandise) {
            sm_seq = ((Merchandise) goodItem).getSm_seq();
            type = ((Merchandise) goodItem).getIs_mall();
        } else if (goodItem instanceof MerchandiseMain) {
            sm_seq = ((MerchandiseMain) goodItem).getSm_seq();
            type = ((MerchandiseMain) goodItem).getIs_mall();
        } else if (goodItem instanceof ShopcartMerchandiseMain) {
            sm_seq = ((ShopcartMerchandiseMain) goodItem).getSm_seq();
            type = ((ShopcartMerchandiseMain) goodItem).getIs_mall();
            // A cart row uses its own quantity, at least 1, so a qty of 0 becomes 1.
            qty = Math.max(1, ((ShopcartMerchandiseMain) goodItem).getQty());
        }
        // Nothing is sent and observers are not notified. A goodItem of any other type also ends
        // here, since sm_seq stays null.
        if (sm_seq == null || sm_seq.length() == 0) {
            setErrorCode(ERROR_NET_EXCEPTION);
            return false;
        }
        HashMap<String, Object> product = new HashMap<String, Object>();
        product.put("sm_seq", sm_seq);
        product.put("type", type);
        // The quantity is floored at 1 for every kind, so a helper result of 0 or -2 sends 1.
        product.put("qty", Math.max(1, qty));
        product.put("tag", 1);
        // Sent only when given; a null campaign_seq leaves the key out.
        if (campaign_seq != null) product.put("campaign_seq", campaign_seq);
        ArrayList<Object> list = new ArrayList<Object>();
        list.add(product);
        ArrayMap<String, Object> b = new ArrayMap<String, Object>();
        b.put("fromType", fromType);
        b.put("product_list", list);
        return send(UPDATE_ADD, CartActionType.ADD, b);
    }

    public boolean asyncAdd(ShopcartMerchandiseMain main) {
        return asyncAdd(main, null, null);
    }

    /**
     * Builds one entry per row keyed by rowid. The modify type picks the extra fields: qty for
     * MODIFY_NUMBER, check state and campaign for MODIFY_CAMPAIGN_SELECTION, and for any other
     * type the single data value under is_extended.
     */
    private boolean modify(CartModifyRequestData data) {
        ArrayList<Object> list = new ArrayList<Object>();
        for (ShopcartRow row : data.getRows()) {
            HashMap<String, Object> p = new HashMap<String, Object>();
            p.put("rowid", row.getRowid());
            switch (data.getType()) {
                case MODIFY_NUMBER:
                    p.put("qty", row.getQty());
                    break;
                case MODIFY_CAMPAIGN_SELECTION:
                    p.put("is_check", row.getIsCheck());
                    p.put("campaign_seq", row.getCampaign_seq());
                    break;
                default:
                    p.put("is_extended", data.getValue());
                    break;
            }
            list.add(p);
        }
        ArrayMap<String, Object> b = new ArrayMap<String, Object>();
        b.put("fromType", data.getFromType());
        b.put("modify_type", data.getType().getValue());
        b.put("not_get", data.getNot_get());
        b.put("product_list", list);
        return send(UPDATE_MODIFY, CartActionType.MODIFY, b);
    }

    /**
     * All four public variants call modify; the type inside data decides which fields are sent,
     * not the method that was called.
     */
    public boolean asyncModifyNumber(CartModifyRequestData data) {
        return modify(data);
    }

    public boolean asyncModifySelection(CartModifyRequestData data) {
        return modify(data);
    }

    public boolean asyncModifyCampaignSelection(CartModifyRequestData data) {
        return modify(data);
    }

    public boolean asyncModifyExtended(CartModifyRequestData data) {
        return modify(data);
    }

    /**
     * Each item gives one entry with rowid, sm_seq, qty and type. Delete and move-to-favourites
     * share this, and an empty list gives an empty product_list.
     */
    private static ArrayList<Object> products(List<EditInfo> items) {
        ArrayList<Object> list = new ArrayList<Object>();
        for (EditInfo info : items) {
            HashMap<String, Object> p = new HashMap<String, Object>();
            p.put("rowid", info.getRowid());
            p.put("sm_seq", info.getSm_seq());
            p.put("qty", info.getQty());
            p.put("type", info.getType());
            list.add(p);
        }
        return list;
    }

    public boolean asyncDelete(CartDeleteRequestData data) {
        ArrayMap<String, Object> b = new ArrayMap<String, Object>();
        b.put("fromType", data.getFromType());
        b.put("iconfirm", data.getIconfirm());
        b.put("product_list", products(data.getItems()));
        // Reported as UPDATE_QUERY, so observers get the refreshed cart, or UPDATE_CLEAR if it
        // comes back empty.
        return send(UPDATE_QUERY, CartActionType.DELETE, b);
    }

    public boolean asyncMove2Fav(CartMove2FavRequestData data) {
        ArrayMap<String, Object> b = new ArrayMap<String, Object>();
        b.put("fromType", data.getFromType());
        b.put("product_list", products(data.getItems()));
        // Like delete, this is reported as UPDATE_QUERY, so the empty-cart remap applies too.
        return send(UPDATE_QUERY, CartActionType.MOVE_TO_FAV, b);
    }

    public boolean asyncClear(CartCleanRequestData data) {
        ArrayMap<String, Object> b = new ArrayMap<String, Object>();
        b.put("fromType", data.getFromType());
        b.put("is_overseas", data.getIsOverseas());
        return send(UPDATE_CLEAR, CartActionType.CLEAR, b);
    }

    public boolean asyncCampGiftChoose(RequestDataCartCampGiftChoose data) {
        ArrayMap<String, Object> b = new ArrayMap<String, Object>();
        b.put("camp_seq", data.getCamp_seq());
        b.put("product_list", data.getProduct_list());
        return send(UPDATE_CAMP_GIFT, CartActionType.CAMP_GIFT_CHOOSE, b);
    }

    /** The cart with its totals, for the add-on (free shipping) screen. */
    public boolean asyncFeeNeed() {
        // Uses the same QUERY action as asyncQuery but sends no fromType. It is reported as
        // UPDATE_FEE_NEED, so its answer is told apart from a cart query and never remapped to
        // UPDATE_CLEAR.
        return send(UPDATE_FEE_NEED, CartActionType.QUERY, new ArrayMap<String, Object>());
    }

    /** Puts the goods of an order back into the cart. */
    public boolean asyncOrderRebuy(String orderId, Object type) {
        ArrayMap<String, Object> b = new ArrayMap<String, Object>();
        b.put("og_seq", orderId);
        b.put("type", type);
        // Uses the ADD action with order fields in place of product_list, and is reported as
        // UPDATE_REBUY.
        return send(UPDATE_REBUY, CartActionType.ADD, b);
    }

    // ---- state ----

    public ShopCartResponInfo getShopcartInfo() {
        // The latest response body; null after clear().
        return body;
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns the internal array itself, so a caller that changes it changes the model's copy.
     */
    public String[] getCartItemSeqList() {
        return cartItemSeqList;
    }

    public int getIsSeperate() {
        return isSeperate;
    }

    public int getIs_overseas() {
        return is_overseas;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    @Override
    public void clear() {
        // Resets body, count, the seq list and the ticket but keeps isSeperate and is_overseas. It
        // then notifies UPDATE_COUNT so observers showing the count see 0.
        super.clear();
        body = null;
        count = 0;
        cartItemSeqList = new String[0];
        ticket_id = null;
        setChanged();
        notifyObservers(UPDATE_COUNT);
    }
}
