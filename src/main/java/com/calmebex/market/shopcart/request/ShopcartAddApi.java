/*
 * Builds signed cart "add" requests for the cart endpoint served by ShopcartInfoRequest. addToCart
 * first checks canAddLocally: a plain main item with no combo and no forced server call is only
 * reported to MonitorHub, and no request is built. Otherwise buildAddToCartParams turns the item
 * into a product list, and ShopcartInfoRequest wraps the signed map. addMainWithWarranty takes a
 * parallel path through buildAddMainParams and buildWarrantyProducts for a main product plus its
 * extended warranties. Both builders nest a body under the default params from
 * RequestParamBuilder, serialize with BooleanParser and sign with buildSignedParams.
 */
package com.calmebex.market.shopcart.request;

import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.StringHelper;
import com.torsano.lib.ext.volley.Request;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.RequestParamBuilder;
import com.calmebex.market.common.bean.FNMobileTrack;
import com.wellavia.datamodel.valuebean.bean.MerchandiseDetail;
import com.wellavia.datamodel.valuebean.bean.ProductList;
import com.calmebex.market.common.bean.newbean.ShopcartItem;
import com.calmebex.market.common.monitor.MonitorHub;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.shopcart.bean.CartActionType;
import com.calmebex.market.shopcart.bean.ExtendedWarrantyList;
import com.calmebex.market.shopcart.bean.Product;
import com.calmebex.market.shopcart.bean.SeperatePaymentType;
import com.calmebex.market.shopcart.bean.ShopcartMerchandiseMain;
import com.calmebex.market.shopcart.request.api.ShopcartInfoRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 购物车添加接口
 */
public final class ShopcartAddApi extends RequestParamBuilder {
    /**
     * Lazy holder: INSTANCE is created when getInstance first touches this class, and JVM class
     * initialization makes that happen once even under concurrent calls.
     */
    private static class Holder {

        private static final ShopcartAddApi INSTANCE = new ShopcartAddApi();
    }

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private ShopcartAddApi() {

    }

    public static ShopcartAddApi getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 添加购物车
     *
     * @param type         分单类型
     * @param item         商品项
     * @param sm_seq       商品唯一ID
     * @param mustHitServer 必须访问服务端
     * @param dataCallback 回调
     * @return 请求对象
     */
    public Request addToCart(SeperatePaymentType type, ShopcartItem item, String sm_seq, boolean mustHitServer, ApiCallback dataCallback) {
        // Stays null on the local path, so callers must handle a null Request; dataCallback is not
        // invoked on that path either.
        Request request = null;
        if (canAddLocally(item, mustHitServer)) {
            MonitorHub.getInstance().notifyOpenDetail(sm_seq, item);// 本地添加时应当通知MONITOR
        } else {
            request = new ShopcartInfoRequest(buildAddToCartParams(type, item, sm_seq, mustHitServer),
                    dataCallback).newRequest();
        }
        return request;
    }

    /**
     * 添加主商品和保险请求
     * @param main 主商品信息
     * @param map 保险集合
     * @param dataCallback 回调
     * @return 请求对象
     */
    public Request addMainWithWarranty(ShopcartMerchandiseMain main,HashMap<String, ExtendedWarrantyList.ExtendedWarrantyTypeBean> map,ApiCallback dataCallback){
        return new ShopcartInfoRequest(buildAddMainParams(main,map),
                dataCallback).newRequest();
    }

    /**
     * 是否可在本地添加
     *
     * @param is 商品项
     * @param mustHitServer 必须访问服务端
     */
    private boolean canAddLocally(ShopcartItem is, boolean mustHitServer) {
        // True only when all of these hold: no forced server call, the item and its main are
        // non-null, is_orgi_item is 0, and the combo list is null or empty. Example: a main with
        // is_orgi_item 0 and one combo entry returns false and goes to the server.
        return !mustHitServer && is != null && is.getMain() != null && is.getMain().getIs_orgi_item() == 0 && (is.getProductCombo() == null || is.getProductCombo().size() == 0);
    }


    public Map<String, String> buildAddToCartParams(SeperatePaymentType type, ShopcartItem is, String sm_seq, boolean mustHitServer) {
        // The body is nested under the "body" key, and only then is the whole map serialized to
        // JSON and signed.
        Map params = buildDefaultParams();
        Map<String, Object> body = emptyBodyObject();
        body.put("cityCode", FNApplication.getInstance().getAccount().cityCode);
        body.put("action", CartActionType.ADD.getValue());
        // type must be non-null because its value is read here for is_seperate.
        body.put("is_seperate", type.getValue());
        body.put("product_list", buildProductList(is));
        // The track values are passed through as given, with sm_seq as the item identifier.
        body.put("track", new FNMobileTrack("4004", sm_seq, "2"));
        params.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().toJson(params));
    }

    public Map<String, String> buildAddMainParams(ShopcartMerchandiseMain main, HashMap<String, ExtendedWarrantyList.ExtendedWarrantyTypeBean> map){
        Map params = buildDefaultParams();
        Map<String, Object> body = emptyBodyObject();
        body.put("cityCode", FNApplication.getInstance().getAccount().cityCode);
        body.put("action", CartActionType.ADD.getValue());
        // Unlike buildAddToCartParams, is_seperate is fixed at 0 and add_source at 1. main must be
        // non-null because getIs_overseas is read here, before buildWarrantyProducts runs.
        body.put("is_seperate", 0);
        body.put("add_source",1);
        body.put("is_overseas",main.getIs_overseas());
        body.put("product_list", buildWarrantyProducts(main, map));
        params.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().toJson(params));
    }

    private ArrayList<Product> buildWarrantyProducts(ShopcartMerchandiseMain main,HashMap<String, ExtendedWarrantyList.ExtendedWarrantyTypeBean> map){
       ArrayList<Product> products = new ArrayList<>();
       if(main != null){
           Product product = new Product();
           product.setType(main.getIs_mall());
           product.setKind(main.getKind());
           // The main entry is sent with qty 0 and an empty parent_seq, while each warranty below
           // sets parent_seq to this entry's sm_seq.
           product.setQty(0);
           product.setParent_seq("");
           product.setSm_seq(main.getSm_seq());
           product.setOther_qty(main.getOther_qty());
           products.add(product);
       }
       // Warranties are added only when StringHelper reports neither the map nor its values as
       // empty. HashMap iteration order is unspecified, so the order of the warranty entries is
       // not fixed.
       if(!StringHelper.getInstance().isEmpty(map) && !StringHelper.getInstance().isCollectionEmpty(map.values())){
           for (ExtendedWarrantyList.ExtendedWarrantyTypeBean warrantyBean: map.values()) {
               if(warrantyBean != null){
                   Product product = new Product();
                   product.setType(main.getIs_mall());
                   product.setKind(WARRANTY_KIND);
                   // Quantity depends on is_extended. A value of 2 gives each warranty qty 1, and
                   // 1 copies the main quantity (main qty 3 gives each warranty qty 3). Any other
                   // value leaves setQty uncalled, so the Product default stays.
                   if(main.getIs_extended() == 2){
                       product.setQty(1);
                   }
                   if(main.getIs_extended() == 1){
                       product.setQty(main.getQty());
                   }
                   product.setPrice_snapshot(warrantyBean.getPrice());
                   product.setParent_seq(main.getSm_seq());
                   // The warranty's rowid becomes its sm_seq and its price is kept as a snapshot;
                   // parent_seq links it to the main.
                   product.setSm_seq(warrantyBean.getRowid());
                   product.setOther_qty(main.getOther_qty());
                   products.add(product);
               }
           }
       }
       return products;
    }

    private ArrayList<ProductList> buildProductList(ShopcartItem is) {
        ArrayList<ProductList> productLists = new ArrayList<>();
        if (is != null && is.getMain() != null) {
            String sm_seq = is.getMain().getSm_seq();
            // Only is_mall 1 maps to type 1; any other value, such as 2, becomes 0, and every
            // combo and suggested entry reuses this type.
            int type = is.getMain().getIs_mall() == 1 ? 1 : 0;
            int qty = is.getMain().getQty();
            // The result lists the main first, then combos, then suggested items, and each child
            // carries the main sm_seq as its parent. A main with two combos and one suggestion
            // yields four entries. A null item or main yields an empty list.
            ProductList productMain = new ProductList(sm_seq, type, qty, null, 1, null);
            productLists.add(productMain);
            if (is.getProductCombo() != null) {
                for (MerchandiseDetail productCombo : is.getProductCombo()) {
                    ProductList product = new ProductList(productCombo.getItno(), type, productCombo.getQty(), sm_seq, 6, null);
                    productLists.add(product);
                }
            }

            if (is.getSuggested() != null) {
                for (MerchandiseDetail suggestProduct : is.getSuggested()) {
                    ProductList product = new ProductList(suggestProduct.getItno(), type, suggestProduct.getQty(), sm_seq, 3, null);
                    productLists.add(product);
                }
            }
        }
        return productLists;
    }

    private static final int WARRANTY_KIND = 15;//延保商品的种类
}
