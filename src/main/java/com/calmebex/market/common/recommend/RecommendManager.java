/*
 * Loads product recommendations from several server endpoints and exposes the most recent result.
 * Each request method builds a JSON body and sends it through ApiRequest with a RecResponse parser
 * and its own callback class; that callback hands the parsed body to applyResponse, which stores
 * it and completes picture paths, and then notifies the caller's SearchCallback. Only one response
 * is held, so the getters describe whichever request completed last, and they return null or zero
 * until one has. Every request method does nothing, not even calling the callback, when the
 * context is null.
 */
package com.calmebex.market.common.recommend;

import android.content.Context;

import cn.trinea.android.common.util.StringUtils;

import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.ResponseParser;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.bean.newbean.RecResponse;
import com.calmebex.market.common.bean.newbean.RecommendInfo;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.request.ApiRequest;
import com.calmebex.market.request.RequestParams;
import com.calmebex.market.utils.Utils;

import java.util.HashMap;
import java.util.List;

public class RecommendManager extends RecommendBase implements RecommendApi {

    public static final String TYPE_FIRST = "1";
    public static final String TYPE_SECOND = "2";
    public static final String TYPE_THIRD = "3";

    /**
     * Used to build and send every request; a null context turns all request methods into no-ops.
     */
    private Context context;

    /**
     * The single shared result, replaced on each successful response and read by all getters.
     */
    private RecResponse recResponse;
    /**
     * Optional value sent with item recommendations only; set through setPm.
     */
    private String pm;

    public RecommendManager(Context context) {
        this.context = context;
    }

    private Context getContext() {
        return context;
    }

    /**
     * Called by the request callbacks before they report success, so listeners see prepared data.
     */
    void applyResponse(RecResponse recResponse) {
        this.recResponse = recResponse;
        assembleSm_pic();
    }

    /**
     * Prepends the response's picture base to each merchandise's small picture path: for base B/
     * and path p.jpg the stored path becomes B/p.jpg.
     */
    private void assembleSm_pic() {
        if (getRecommendList() != null) {
            for (RecommendInfo recommendInfo : getRecommendList()) {
                List<Merchandise> list = recommendInfo.getMerchandiseList();
                for (Merchandise merchandise : list) {
                    merchandise.setSm_pic(String.format("%s%s", recResponse.getPicUrlBase(), merchandise.getSm_pic()));
                }
            }
        }
    }

    private RecResponse getResponse() {
        return recResponse;
    }

    private List<RecommendInfo> getRecommendList() {
        // Null when no response has arrived, which the getters below turn into null or zero.
        return getResponse() != null ? getResponse().getRecommendList() : null;
    }

    @Override
    public String getPicUrlBase() {
        return getResponse() != null ? getResponse().getPicUrlBase() : null;
    }

    @Override
    public String getType() {
        return getResponse() != null ? getResponse().getType() : null;
    }

    @Override
    public int getRecommendCount() {
        return getRecommendList() != null ? getRecommendList().size() : 0;
    }

    @Override
    public String getKeyword(int index) throws IndexOutOfBoundsException {
        String keyword = null;
        if (getRecommendList() != null) {
            // With no response the keyword is null rather than an exception; with a response, an
            // index equal to or past the count throws. For three entries, index 3 throws while
            // index 2 returns the last keyword.
            if (index < getRecommendCount()) {
                keyword = getRecommendList().get(index).getKeyword();
            } else
                throw new IndexOutOfBoundsException();
        }
        return keyword;
    }

    @Override
    public List<Merchandise> getMerchandiseList(int index) throws IndexOutOfBoundsException {
        List<Merchandise> list = null;
        // An index at or past the count, or no response at all, gives null.
        if (getRecommendList() != null && index < getRecommendCount()) {
            if (index < getRecommendCount()) {
                list = getRecommendList().get(index).getMerchandiseList();
            } else
                throw new IndexOutOfBoundsException();
        }

        return list;
    }

    @Override
    public void fetchShopCartRecommend(String[] itemsId, SearchCallback callback) {
        if (getContext() != null) {
            final Context context = this.context;

            String predictType;
            StringBuffer items_idBuffer = new StringBuffer();
            // Joins ids with commas, appending one after each and dropping the last: for a and b
            // the buffer holds a,b, and becomes a,b. The removal stays inside this guard because
            // an empty buffer has no character to delete; null or empty input sends an empty
            // items_id.
            if (itemsId != null && itemsId.length > 0) {
                for (int i = 0, length = itemsId.length; i < length; i++) {
                    final String what = itemsId[i];
                    items_idBuffer.append(what);
                    items_idBuffer.append(",");
                }
                items_idBuffer.deleteCharAt(items_idBuffer.length() - 1);
            }
            predictType = items_idBuffer.toString();
            final HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("items_id", predictType);

            RequestParams request = new RequestParams(context, EnvConfig.getNetConfig().wirelessAPI.bigDataRecShopCart, MiscRequestManager.getInstance().buildJsonBody(params), new ResponseParser(RecResponse.class));
            new ApiRequest().request(context, false, request, new ShopCartRecCallback(this, callback));
        }
    }

    @Override
    public void loadRecommend(String url, SearchCallback callback) {
        if (getContext() != null) {
            final Context context = this.context;

            // Only the device id and user id are sent; the endpoint comes from the caller.
            final HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("uuid", Utils.getDeviceIdentifier());
            params.put("mem_guid", Utils.getUid());

            RequestParams request = new RequestParams(context, url, MiscRequestManager.getInstance().buildJsonBody(params), new ResponseParser(RecResponse.class));
            new ApiRequest().request(context, false, request, new UrlRecCallback(this, callback));
        }
    }

    @Override
    public void loadDefaultRecommend(SearchCallback callback) {
        if (getContext() != null) {
            final Context context = this.context;

            // The hot-sale address is fixed and the body is built from an empty map, so nothing
            // varies per call.
            RequestParams request = new RequestParams(context, EnvConfig.recHotSaleUrl, MiscRequestManager.getInstance().buildJsonBody(new HashMap<String, Object>()), new ResponseParser(RecResponse.class));
            new ApiRequest().request(context, false, request, new DefaultRecCallback(this, callback));
        }
    }

    @Override
    public void fetchBuyAgain(String itemsId, SearchCallback callback) {
        if (getContext() != null) {
            final Context context = this.context;

            final HashMap<String, Object> params = new HashMap<String, Object>();
            // itemsId is sent as given, unlike fetchShopCartRecommend which joins an array.
            params.put("items_id", itemsId);
            params.put("uuid", Utils.getDeviceIdentifier());
            params.put("mem_guid", Utils.getUid());

            RequestParams request = new RequestParams(context, EnvConfig.getNetConfig().wirelessAPI.bigDataRecbuyagain, MiscRequestManager.getInstance().buildJsonBody(params), new ResponseParser(RecResponse.class));
            new ApiRequest().request(context, false, request, new BuyAgainCallback(this, callback));
        }
    }


    @Override
    public void fetchRecommendByItem(String itemsId, String url, SearchCallback callback) {
        if (getContext() != null) {
            final Context context = this.context;

            final HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("items_id", itemsId);
            params.put("uuid", Utils.getDeviceIdentifier());
            params.put("mem_guid", Utils.getUid());
            // pm is added only when setPm has stored a non-empty value; otherwise it is left out
            // of the body entirely.
            if (!StringUtils.isEmpty(pm)) {
                params.put("pm", pm);
            }

            RequestParams request = new RequestParams(context, url, MiscRequestManager.getInstance().buildJsonBody(params), new ResponseParser(RecResponse.class));
            new ApiRequest().request(context, false, request, new ItemRecCallback(this, callback));
        }
    }

    @Override
    public void searchKeywordRecommend(HashMap<String, Object> params, SearchCallback callback) {
        if (getContext() != null) {
            final Context context = this.context;
            // The caller supplies the whole params map; no device or user fields are added here.
            RequestParams request = new RequestParams(context, EnvConfig.getNetConfig().wirelessAPI.generalReckeywordsearch, MiscRequestManager.getInstance().buildJsonBody(params), new ResponseParser(RecResponse.class));
            new ApiRequest().request(context, false, request, new KeywordRecCallback(this, callback));
        }
    }

	@Override
	public void clearPm(String pm) {

	}

    /**
     * Applies to later fetchRecommendByItem calls until changed.
     */
    public void setPm(String pm) {
      this.pm = pm;
    }


}
