/*
 * Builds and sends the cart and order requests. Each public request method refreshes the static
 * token and cityCode from the current account and calls a matching build*Body method to serialize
 * the parameters. It then posts the body through a new ApiRequest, with a ResponseParser and one
 * of this package's RequestCallback subclasses. Cart operations go to shopUrl and parse
 * ShopCartResponInfo; submitOrder goes to orderUrl and parses OrderResoponIfno. Static helpers
 * read check state and quantities from cart packages and group checked items by freight, and
 * payItem and payItemUnchecked hand one item to ShopcartAddApi.
 */
package com.calmebex.market.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.torsano.lib.core.cache.BooleanParser;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.bean.AddressItem;
import com.wellavia.datamodel.valuebean.bean.Coupon;
import com.calmebex.market.common.bean.newbean.DsList;
import com.wellavia.datamodel.valuebean.bean.OrderRequestBody;
import com.wellavia.datamodel.valuebean.bean.OrderResoponIfno;
import com.calmebex.market.common.bean.newbean.PackageListItem;
import com.calmebex.market.common.bean.newbean.ShopCartRequestBody;
import com.calmebex.market.common.bean.newbean.ShopCartResponInfo;
import com.calmebex.market.common.bean.newbean.ShopcartItem;
import com.calmebex.market.common.bean.newbean.ShopcartRow;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.request.ApiRequest;
import com.calmebex.market.request.ApiResponse;
import com.calmebex.market.request.RequestParams;
import com.calmebex.market.base.ResponseParser;
import com.calmebex.market.shopcart.bean.SeperatePaymentType;
import com.calmebex.market.shopcart.cart.CartFragment;
import com.calmebex.market.shopcart.request.ShopcartAddApi;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.ToggleCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

/**
 * One lazily created instance is shared. Its URL fields are fixed when it is built, while token
 * and cityCode are static and rewritten before every request.
 */
public class CartOrderUtil {
    private static CartOrderUtil instance;
    /**
     * Static, so every build method sees the value cached by the constructor or by the most recent
     * request method.
     */
    private static String token;
    /**
     * The build*Body methods read this field, so calling one directly uses whatever city was
     * cached last rather than the account's current one.
     */
    private static String cityCode;

    public static final int DELIVERY_TYPE_1 = 1;
    public static final int DELIVERY_TYPE_2 = 2;
    public static final int DELIVERY_TYPE_3 = 3;
    public static final int DELIVERY_TYPE_4 = 4;
    public static final int DELIVERY_TYPE_5 = 5;
    public static final int DELIVERY_TYPE_6 = 6;
    public static final int DELIVERY_TYPE_7 = 7;

    public static final int INVOICE_TYPE_1 = 1;
    public static final int INVOICE_TYPE_2 = 2;

    public final static int SHOP_CART_TYPE_NORMAL = 1;
    public final static int SHOP_CART_TYPE_FRESH = 2;
    /**
     * Copied into the order body only when non-empty.
     */
    private String order_flag;

    /**
     * Evaluated once when the singleton is constructed, so a later change to EnvConfig's net
     * config does not reach an existing instance. All cart calls post here, while submitOrder uses
     * orderUrl.
     */
    public String shopUrl = EnvConfig.getNetConfig().wirelessAPI.adminshopcart;
    public String orderUrl = EnvConfig.getNetConfig().wirelessAPI.adminorder;

    /**
     * The context is only passed on the first call, and the constructor does not read it. Every
     * call, first or not, dismisses any LoadingDialog currently showing.
     */
    public static synchronized CartOrderUtil getInstance(Context context) {
        if (instance == null) {
            instance = new CartOrderUtil(context);
        }
        LoadingDialog.dismiss();
        return instance;
    }

    /**
     * Request methods re-read both values anyway, so a login or city change after construction is
     * picked up on the next request.
     */
    private CartOrderUtil(Context context) {
        token = FNApplication.getInstance().getAccount().token;
        cityCode = FNApplication.getInstance().getAccount().cityCode;
    }

    /**
     * Sends every changed row in one action 2 request, tagged with shop_cart_type. A null context
     * returns silently and the callback is never called.
     */
    public void modifyCart(Context context, CartCallback callback, ArrayList<ShopcartRow> modifyItemList, int shop_cart_type) {
        if (context == null) {
            return;
        }
        ApiRequest apiRequest = new ApiRequest();

        // Must run before the body is built, because buildModifyBody takes the city from the
        // static field.
        token = FNApplication.getInstance().getAccount().token;
        cityCode = FNApplication.getInstance().getAccount().cityCode;

        String bodyString = buildModifyBody(context, shop_cart_type, modifyItemList);

        RequestParams requestParams = new RequestParams();
        requestParams.url = shopUrl;
        requestParams.parser = new ResponseParser<ShopCartResponInfo>(ShopCartResponInfo.class);
        requestParams.context = context;
        requestParams.paramString = bodyString;

        Log.v("CartOrderUtil", "------ " + requestParams.url + " -----modifyCart url");
        Log.v("CartOrderUtil", "------ " + requestParams.paramString + " -----modifyCart sender");

        apiRequest.request(context, false, requestParams, new ModifyCartCallback(this, context, callback));
    }


    /**
     * Removes the row named by rowid with an action 3 request. A null context returns without
     * notifying the callback.
     */
    public void deleteCart(Context context, String rowid, CartCallback callback, String tip_desc, int type) {
        if (context == null) {
            return;
        }
        ApiRequest apiRequest = new ApiRequest();

        token = FNApplication.getInstance().getAccount().token;
        cityCode = FNApplication.getInstance().getAccount().cityCode;

        String bodyString = buildDeleteBody(context, rowid, tip_desc, type);
        RequestParams requestParams = new RequestParams();
        requestParams.url = shopUrl;
        requestParams.parser = new ResponseParser<ShopCartResponInfo>(ShopCartResponInfo.class);
        requestParams.context = context;
        requestParams.paramString = bodyString;

        Log.v("CartOrderUtil", "------ " + requestParams.url + " -----deleteCart url");
        Log.v("CartOrderUtil", "------ " + requestParams.paramString + " -----deleteCart sender");

        apiRequest.request(context, false, requestParams, new DeleteCartCallback(this, context, callback));
    }


    /**
     * Sends an action 6 body holding only the city code. On error code 0, LoadCartCallback reports
     * a total of 0 to updateCartCount.
     */
    public void loadCart(Context context, CartCallback callback) {
        if (context == null) {
            return;
        }
        ApiRequest apiRequest = new ApiRequest();

        token = FNApplication.getInstance().getAccount().token;
        cityCode = FNApplication.getInstance().getAccount().cityCode;

        String bodyString = buildLoadBody(context);
        RequestParams requestParams = new RequestParams();
        requestParams.url = shopUrl;
        requestParams.parser = new ResponseParser<ShopCartResponInfo>(ShopCartResponInfo.class);
        requestParams.context = context;
        requestParams.paramString = bodyString;

        apiRequest.request(context, false, requestParams, new LoadCartCallback(this, context, callback));
    }


    /**
     * Same as queryCartFull with isFull false, so the body carries action 4.
     */
    public void queryCart(Context context, int isCouponUsed, Coupon coupon, int isCardUsed, int isSeperate,
            CartCallback callback, ToggleCallback toggleCallback) {
        queryCartFull(context, isCouponUsed, coupon, isCardUsed, isSeperate, callback, false, toggleCallback);
    }

    /**
     * Unlike the other cart calls, progress is shown through the caller's ToggleCallback rather
     * than LoadingDialog. A null toggleCallback means no indicator at all, and a null context
     * returns silently.
     */
    public void queryCartFull(Context context, int isCouponUsed, Coupon coupon, int isCardUsed,
            int isSeperate, CartCallback callback, boolean isFull, ToggleCallback toggleCallback) {
        if (context == null) {
            return;
        }
        ApiRequest apiRequest = new ApiRequest();
        token = FNApplication.getInstance().getAccount().token;
        cityCode = FNApplication.getInstance().getAccount().cityCode;
        String bodyString = buildQueryBody(context, isCouponUsed, coupon, isCardUsed, isSeperate, isFull);
        RequestParams requestParams = new RequestParams();
        requestParams.url = shopUrl;
        requestParams.parser = new ResponseParser<ShopCartResponInfo>(ShopCartResponInfo.class);
        requestParams.context = context;
        requestParams.paramString = bodyString;
        Log.v("CartOrderUtil", "------ " + requestParams.url + " -----queryCart url");
        Log.v("CartOrderUtil", "------ " + requestParams.paramString + " -----queryCart sender");
        boolean test = false;
        if (test) {
            try {
                ApiResponse apiResponse = (ApiResponse) requestParams.parser.parseResponse(null);
                ShopCartResponInfo testInfo = (ShopCartResponInfo) apiResponse.getBody();
                if (callback != null) {
                    callback.onSuccess(apiResponse);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // The toggle replaces the context here, so QueryCartCallback never touches
            // LoadingDialog.
            apiRequest.request(context, false, requestParams, new QueryCartCallback(this, toggleCallback, callback));
        }
    }

    /**
     * Posts an action 5 body. QueryCartSummaryCallback shows no progress and does not update the
     * cart count.
     */
    public void queryCartSummary(Context context, CartCallback callback) {
        if (context == null) {
            return;
        }
        ApiRequest apiRequest = new ApiRequest();
        token = FNApplication.getInstance().getAccount().token;
        cityCode = FNApplication.getInstance().getAccount().cityCode;
        String bodyString = buildSummaryBody(context);
        RequestParams requestParams = new RequestParams();
        requestParams.url = shopUrl;
        requestParams.parser = new ResponseParser<ShopCartResponInfo>(ShopCartResponInfo.class);
        requestParams.context = context;
        requestParams.paramString = bodyString;

        apiRequest.request(context, false, requestParams, new QueryCartSummaryCallback(this, callback));
    }


    /**
     * The order is built by buildOrderBody and posted to orderUrl. SubmitOrderCallback keeps a
     * LoadingDialog open for the whole call, and a null context returns without a callback.
     */
    public void submitOrder(Context context, AddressItem addressBean, int isSeperate, Coupon coupon, int isCardUsed, int invoiceType,
            String invoiceTitle, int pay_code, ArrayList<ShopcartItem> list, CartCallback callback, int Issensitive) {
        if (context == null) {
            return;
        }
        ApiRequest apiRequest = new ApiRequest();
        token = FNApplication.getInstance().getAccount().token;
        cityCode = FNApplication.getInstance().getAccount().cityCode;
        String bodyString = buildOrderBody(context, addressBean, isSeperate,
                coupon, isCardUsed, invoiceType, invoiceTitle,
                pay_code, list, Issensitive);
        RequestParams requestParams = new RequestParams();
        requestParams.url = orderUrl;
        requestParams.parser = new ResponseParser<OrderResoponIfno>(OrderResoponIfno.class);
        requestParams.context = context;
        requestParams.paramString = bodyString;

        apiRequest.request(context, false, requestParams, new SubmitOrderCallback(this, context, callback));
    }


    /**
     * @param context
     * @param addressBean     要配送的用户地址的对象
     * @param isSeperate      是否拆单
     * @param coupon          优惠券
     * @param isCardUsed      是否用卡
     * @param invoiceType     发票类型
     * @param invoiceTitle    发票抬头
     * @param pay_code        支付方式
     * @param list            要购买的商品数组
     * @param Issensitive     敏感信息标记
     * @return
     */
    public String buildOrderBody(Context context, AddressItem addressBean, int isSeperate, Coupon coupon, int isCardUsed,
            int invoiceType, String invoiceTitle, int pay_code, ArrayList<ShopcartItem> list, int Issensitive) {
        OrderRequestBody body = new OrderRequestBody();
        if (!StringFormatUtils.isEmpty(order_flag)) {
            body.setOrder_flag(order_flag);
        }
        body.setCityCode(cityCode);
        // Action 1 and osType 1 are fixed for every order body.
        body.setAction(1);
        body.setConsignee(addressBean);

        // The coupon's type decides which field receives getPointId: point sets pointId, voucher
        // sets ticket and bonus sets pcash. A null coupon or any other type sets none of them. For
        // example, a voucher coupon with id 88 sets ticket to 88 and nothing else. Unlike
        // buildQueryBody, there is no isCouponUsed check here.
        if (coupon != null) {
            if ("point".equals(coupon.getType())) {//积分
                body.setPointId(coupon.getPointId());
            } else if ("voucher".equals(coupon.getType())) {//优惠券
                body.setTicket(coupon.getPointId());
            } else if ("bonus".equals(coupon.getType())) {
                body.setPcash(coupon.getPointId());
            }
        }
        body.setIsCardUsed(isCardUsed);
        body.setInvoiceType(invoiceType);
        body.setInvoiceTitle(invoiceTitle);
        body.setOsType(1);
        body.setPay_code(pay_code);
        body.setIsSeperate(isSeperate);
        body.setIs_sensitive(Issensitive);

        // Version and model are best-effort. If the package lookup throws, the exception is
        // dropped, both fields stay unset and the body is still serialized.
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo info = packageManager.getPackageInfo(packageName, 0);
            body.setApp_version(info.versionName);
            body.setPhone_model(Build.MODEL);
        } catch (Exception e) {
        }

        // Every build method serializes its body the same way: getKVmap with the common params,
        // then BooleanParser.toParamString.
        HashMap<String, Object> kVmap = body.getKVmap();
        MiscRequestManager manager = MiscRequestManager.getInstance();
        String bodyString = BooleanParser.getInstance().toParamString(manager.wrapWithCommonParams(kVmap));
        return bodyString;

    }

    /**
     * @param context
     * @param rowsBean 商品项
     * @param isSeperate
     * @return
     */
    public String buildItemBody(Context context, ShopcartItem rowsBean, int isSeperate) {
        // Wraps one item and the split flag in an action 1 cart body.
        ShopCartRequestBody itemBody = new ShopCartRequestBody();
        itemBody.setAction(1);
        itemBody.setCityCode(cityCode);
        itemBody.setShopcartItem(rowsBean);
        itemBody.setIsSeperate(isSeperate);
        HashMap<String, Object> kVmap = itemBody.getKVmap();
        MiscRequestManager manager = MiscRequestManager.getInstance();
        String bodyString = BooleanParser.getInstance().toParamString(manager.wrapWithCommonParams(kVmap));
        return bodyString;
    }

    /**
     * 修改购物车信息
     *
     * @param context
     * @param shop_cart_type      购物车类型
     * @param modifyItemList
     */
    public String buildModifyBody(Context context, int shop_cart_type, ArrayList<ShopcartRow> modifyItemList) {
        ShopCartRequestBody itemBody = new ShopCartRequestBody();
        itemBody.setAction(2);
        itemBody.setCityCode(cityCode);
        itemBody.setType(shop_cart_type);
        // The whole list travels in one request, so several quantity or check changes cost a
        // single round trip.
        itemBody.setRow_list(modifyItemList);
        HashMap<String, Object> kVmap = itemBody.getKVmap();
        MiscRequestManager manager = MiscRequestManager.getInstance();
        String bodyString = BooleanParser.getInstance().toParamString(manager.wrapWithCommonParams(kVmap));
        return bodyString;
    }

    /**
     * 删除购物车商品
     *
     * @param context
     * @param rowid
     * @param tip_desc
     * @param type
     */
    public String buildDeleteBody(Context context, String rowid, String tip_desc, int type) {
        ShopCartRequestBody itemBody = new ShopCartRequestBody();
        itemBody.setAction(3);
        itemBody.setCityCode(cityCode);
        itemBody.setRowid(rowid);
        HashMap<String, Object> kVmap = itemBody.getKVmap();
        MiscRequestManager manager = MiscRequestManager.getInstance();
        String bodyString = BooleanParser.getInstance().toParamString(manager.wrapWithCommonParams(kVmap));
        return bodyString;
    }

    /**
     * 清空购物车的请求设置
     *
     * @param context
     */
    public String buildLoadBody(Context context) {
        ShopCartRequestBody itemBody = new ShopCartRequestBody();
        // No field other than the city code is set for action 6.
        itemBody.setAction(6);
        itemBody.setCityCode(cityCode);
        HashMap<String, Object> kVmap = itemBody.getKVmap();
        MiscRequestManager manager = MiscRequestManager.getInstance();
        String bodyString = BooleanParser.getInstance().toParamString(manager.wrapWithCommonParams(kVmap));
        return bodyString;
    }

    /**
     * @param context
     * @param isCouponUsed 是否使用优惠券
     * @param coupon
     * @param isCardUsed
     * @param isSeperate
     * @param isFull
     * @return
     */
    public String buildQueryBody(Context context, int isCouponUsed, Coupon coupon, int isCardUsed, int isSeperate, boolean isFull) {
        ShopCartRequestBody itemBody = new ShopCartRequestBody();
        // For example, isFull true sends 7 and false sends 4.
        int action = isFull ? 7 : 4;
        itemBody.setAction(action);
        itemBody.setCityCode(cityCode);
        itemBody.setIsCouponUsed(isCouponUsed);
        // The coupon applies only when isCouponUsed is exactly 1. With any other value a non-null
        // coupon is ignored, although isCouponUsed itself is still sent. The type-to-field mapping
        // matches buildOrderBody.
        if (coupon != null && isCouponUsed == 1) {
            if ("voucher".equals(coupon.getType())) {//优惠券
                itemBody.setTicket(coupon.getPointId());
            } else if ("point".equals(coupon.getType())) {//积分
                itemBody.setPointId(coupon.getPointId());
            } else if ("bonus".equals(coupon.getType())) {
                itemBody.setPcash(coupon.getPointId());
            }
        }

        itemBody.setIsCardUsed(isCardUsed);
        itemBody.setIsSeperate(isSeperate);
        HashMap<String, Object> kVmap = itemBody.getKVmap();
        MiscRequestManager manager = MiscRequestManager.getInstance();
        String bodyString = BooleanParser.getInstance().toParamString(manager.wrapWithCommonParams(kVmap));
        return bodyString;
    }

    /**
     * @param context
     * @return
     */
    public String buildSummaryBody(Context context) {
        ShopCartRequestBody itemBody = new ShopCartRequestBody();
        itemBody.setAction(5);
        itemBody.setCityCode(cityCode);
        // isGet is always 0 for the summary request.
        itemBody.setIsGet(0);
        HashMap<String, Object> kVmap = itemBody.getKVmap();
        MiscRequestManager manager = MiscRequestManager.getInstance();
        String bodyString = BooleanParser.getInstance().toParamString(manager.wrapWithCommonParams(kVmap));
        return bodyString;
    }

    /**
     * 购物车数量
     *
     * @return
     */
    public int getCartNumber() {
        // Read from the account's user info; updateCartCount leaves this value untouched.
        return FNApplication.getInstance().getAccount().fnUserInfo.cartNumber;
    }

    /**
     * ModifyCartCallback, DeleteCartCallback and QueryCartCallback pass the response's total_items
     * here, and LoadCartCallback passes 0.
     */
    public void updateCartCount(int total_items) {
        // 目前不做处理
    }


    /**
     * 显示城市提示对话框
     *
     * @param context
     */
    private void showCityDialog(Context context) {
        // The dialog body is only the account's city name. Its single positive button goes to
        // CityDialogListener, which closes it.
        String cityName = FNApplication.getInstance().getAccount().cityName;
        new MaterialDialog.Builder(context)
                .title("提示")
                .content(cityName)
                .positiveText("确定")
                .positiveColorRes(R.color.color_blue_009688)
                .callback(new CityDialogListener(this)).show();
    }


    /**
     * 购物车是否已经全选
     */
    public static boolean isAllChecked(List<PackageListItem> packs) {
        // Returns false at the first item that is unchecked (isCheck 0) but checkable (ableCheck
        // 1). Null items, items without main, packs without a list and unchecked items that cannot
        // be checked are ignored, so an empty packs list gives true. Example: items (isCheck 0,
        // ableCheck 0) and (1, 1) give true. packs itself must not be null or the loop throws.
        boolean isCheckAll = true;
        for (PackageListItem p : packs) {
            if (p.getShopcartList() != null) {
                for (int i = 0; i < p.getShopcartList().size(); i++) {
                    ShopcartItem bean = p.getShopcartList().get(i);
                    if (bean != null && bean.getMain() != null && bean.getMain().getIsCheck() == 0
                            && bean.getMain().getAbleCheck() == 1) {
                        isCheckAll = false;
                        return isCheckAll;
                    }
                }
            }

        }
        return isCheckAll;
    }


    /**
     * 被选中的总数
     */
    public static int countCheckedQty(List<PackageListItem> packs) {
        // Sums qty over items with isCheck 1 in every pack, whatever their ableCheck. For example,
        // checked quantities 2 and 3 plus an unchecked 5 give 5. Packs without a list add 0, and
        // packs must not be null.
        int countQty = 0;
        for (PackageListItem p : packs) {
            if (p.getShopcartList() != null) {
                for (int i = 0; i < p.getShopcartList().size(); i++) {
                    ShopcartItem bean = p.getShopcartList().get(i);
                    if (bean != null && bean.getMain() != null && bean.getMain().getIsCheck() == 1) {
                        countQty += bean.getMain().getQty();
                    }
                }
            }

        }
        return countQty;

    }

    /**
     * 根据运费分单
     *
     * @param commonData
     * @return
     */
    public static ArrayList<DsList> groupByFreight(ArrayList<ShopcartItem> commonData) {
        // Null or empty input returns null, but input with no checked item returns an empty list,
        // so callers must handle both results.
        if (commonData == null || commonData.size() == 0) {
            return null;
        }
        ArrayList<DsList> ds_data_list = new ArrayList<DsList>();
        // 根据map 生成一个数组， DS
        LinkedHashMap<String, DsList> mapdsList = new LinkedHashMap<String, DsList>();
        for (ShopcartItem item : commonData) {
            // Only checked items with a main part are grouped.
            if (item.getMain() == null || item.getMain().getIsCheck() == 0) {
                continue;
            }
            // Items sharing both freight number and fdl_seq get the same key and so the same
            // group.
            String key = StringFormatUtils.nullToEmpty(item.getMain().getFreight_number()
                            + StringFormatUtils.nullToEmpty(item.getMain().getFdl_seq())
            );// 根据运费编号和运费分单ID 分组

            // Items whose combined key is empty belong to no group and are dropped.
            if (StringFormatUtils.isEmpty(key)) {
                continue;
            }

            // The first item seen for a key supplies the group's header fields, with ref_etd_dt
            // becoming preord_msg and deliver_deadline becoming deliver_msg. Later items with that
            // key are only appended.
            if (!mapdsList.containsKey(key)) {
                DsList ds = new DsList();
                ds.setFreight_number(item.getMain().getFreight_number());
                ds.setFdl_seq(item.getMain().getFdl_seq());
                ds.setDs_name(item.getMain().getDs_name());
                ds.setDs_type(item.getMain().getDs_type());
                ds.setFreight_name(item.getMain().getFreight_name());
                ds.setDs_desc(item.getMain().getDs_desc());
                ds.setPreord_msg(item.getMain().getRef_etd_dt());
                ds.setDeliver_msg(item.getMain().getDeliver_deadline());

                ArrayList<ShopcartItem> mList = new ArrayList<ShopcartItem>();
                mList.add(item);
                ds.setmList(mList);
                mapdsList.put(key, ds);
            } else {
                mapdsList.get(key).getmList().add(item);
            }
        }
        // LinkedHashMap keeps groups in the order their first item appeared. For example, items
        // keyed A, B, A give group A with 2 items, then group B with 1, and ds_totalCount is that
        // item count.
        for (String key : mapdsList.keySet()) {
            DsList dsTemp = mapdsList.get(key);
            dsTemp.setDs_totalCount(dsTemp.getmList().size());
            ds_data_list.add(dsTemp);
        }
        return ds_data_list;
    }

    /**
     * 单品支付
     *
     * @param context
     * @param bean     要支付的商品
     * @param cb
     * @param seperate 是否拆单
     */
    public void payItem(Context context, ShopcartItem bean, CartCallback cb, int seperate, int type) {
        // Adds the item with selected set to true.
        requestPayment(context, bean, cb, seperate, type, true);
    }

    /**
     * 单品支付（不选中）
     *
     * @param context
     * @param bean     要支付的商品
     * @param cb
     * @param seperate 是否拆单
     */
    public void payItemUnchecked(Context context, ShopcartItem bean, CartCallback cb, int seperate, int type) {
        // Same request as payItem, but the item is added with selected set to false.
        requestPayment(context, bean, cb, seperate, type, false);
    }

    // 发起支付请求
    private void requestPayment(Context context, ShopcartItem bean, CartCallback cb, int seperate, int type, boolean selected) {
        // A null context does nothing. Type 0 shows a timed loading dialog and adds the item
        // through ShopcartAddApi, using the split mode from SeperatePaymentType.from(seperate),
        // CartFragment.fromType and the selected flag; the result reaches cb through
        // CartResponseListener. Any other type only shows the city dialog and sends no request.
        if (context != null) {
            if (type == 0) {
                LoadingDialog.showWithDefaultTimeout(context);
                ShopcartAddApi.getInstance().addToCart(SeperatePaymentType.from(seperate), bean, CartFragment.fromType, selected, new CartResponseListener(this, cb));
            } else {
                showCityDialog(context);
            }
        }
    }

    /**
     * The callbacks attached by modifyCart, deleteCart, loadCart, queryCartFull, queryCartSummary
     * and submitOrder pass every parsed response to onSuccess, including ones with a non-zero
     * error code, so implementers must check getErrorCode themselves.
     */
    public interface CartCallback {
        void onSuccess(ApiResponse response);

        void onFailure(RequestFailureReason error);
    }
}
