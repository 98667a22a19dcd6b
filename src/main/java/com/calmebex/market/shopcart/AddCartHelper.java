/*
 * Finds the cached item behind an add-to-cart request and classifies it, so the add-to-cart dialog
 * knows what to do next. merchandiseOf uses a source code to pick one of several singleton lists,
 * then looks the item up by key. cartAction reads the item's class, its sensitive and limit flags,
 * its spec flag, is_pop, sale type and the account's login state, and turns them into an integer
 * action code. saleTypeOf, buyQtyOf and reduceTip read fields from the same object types and fall
 * back to a fixed value for any other object.
 */
package com.calmebex.market.shopcart;

import com.calmebex.market.R;
import com.calmebex.market.account.model.AccountFreeCardData;
import com.calmebex.market.account.model.ApplicableMerList;
import com.calmebex.market.account.model.FavoriteList;
import com.calmebex.market.account.model.GetVoucherItem;
import com.calmebex.market.account.model.RebuyList;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.wellavia.datamodel.valuebean.bean.MerchandiseMain;
import com.calmebex.market.common.shake.request.ShakeRequest;
import com.calmebex.market.detail.bean.detail.MerchandiseDetail;
import com.calmebex.market.detail.model.MerDetailModel;
import com.calmebex.market.search.model.CartSimilarItems;
import com.calmebex.market.search.model.EmptySearchList;
import com.calmebex.market.search.model.SearchList;
import com.calmebex.market.shopcart.bean.RespLimit;
import com.calmebex.market.shopcart.model.LimitModel;
import com.calmebex.market.shopcart.model.ShopcartRecommendModel;

/**
 * 加入购物车时使用的辅助方法
 */
public class AddCartHelper {
    /**
     * Source codes given to merchandiseOf; 1 to 8 equal MODEL_SOURCE_1 to MODEL_SOURCE_8 in
     * AddShopcartDialog, and codes 9, 11 and 13 appear below as bare numbers.
     */
    public static final int SOURCE_SEARCH = 1;              // 搜索页
    public static final int SOURCE_DETAIL_SPEC = 2;         // 详情页规格
    public static final int SOURCE_EMPTY_SEARCH = 3;        // 空搜索页
    public static final int SOURCE_FAVORITE = 4;            // 收藏列表
    public static final int SOURCE_REBUY = 5;               // 重买列表
    public static final int SOURCE_CART_SIMILAR = 6;        // 类似商品列表
    public static final int SOURCE_VOUCHER = 7;             // 领取代金券的可购买商品列表
    public static final int SOURCE_SHAKE = 8;               // 摇一摇商品详情

    /**
     * All members are static, so the private constructor stops instances being made.
     */
    private AddCartHelper() {
    }

    /**
     * The detail merchandise keeps its sale type in its product detail. Any other object, null
     * included, fails both instanceof tests and yields 0.
     */
    public static int saleTypeOf(Object object) {
        if (object instanceof Merchandise) {
            return ((Merchandise) object).getSaleType();
        } else if (object instanceof com.calmebex.market.detail.bean.detail.Merchandise) {
            return ((com.calmebex.market.detail.bean.detail.Merchandise) object).getProductDetail().getSaleType();
        } else {
            return 0;
        }
    }

    /**
     * Only the detail merchandise carries a purchase quantity. Every other object, null included,
     * counts as 1, and the dialog compares this value against the limit the server returns.
     */
    public static int buyQtyOf(Object object) {
        if (object instanceof com.calmebex.market.detail.bean.detail.Merchandise) {
            return ((com.calmebex.market.detail.bean.detail.Merchandise) object).getProductDetail().getBuyQty();
        } else {
            return 1;
        }
    }

    /**
     * Most sources look the item up in a singleton list keyed by sm_seqMain. SOURCE_DETAIL_SPEC
     * builds a new MerDetailModel on each call, and SOURCE_SHAKE and code 9 ignore the key and
     * return the one item or body they hold. An unknown code returns null, and cartAction turns
     * null into action 1.
     */
    public static Object merchandiseOf(int sourceMode, String sm_seqMain) {
        Object object;
        switch (sourceMode) {
            case SOURCE_SEARCH:
                object = SearchList.oneInstance().getMerchandise(sm_seqMain);
                break;
            case SOURCE_DETAIL_SPEC:
                object = (new MerDetailModel()).getMerchandiseSpec(sm_seqMain);
                break;
            case SOURCE_EMPTY_SEARCH:
                object = EmptySearchList.oneInstance().getMerchandise(sm_seqMain);
                break;
            case SOURCE_FAVORITE:
                object = FavoriteList.oneInstance().getMerchandise(sm_seqMain);
                break;
            case SOURCE_REBUY:
                object = RebuyList.oneInstance().getMerchandise(sm_seqMain);
                break;
            case SOURCE_CART_SIMILAR:
                object = CartSimilarItems.oneInstance().getMerchandise(sm_seqMain);
                break;
            case SOURCE_VOUCHER:
                object = GetVoucherItem.oneInstance().getMerchandise(sm_seqMain);
                break;
            case SOURCE_SHAKE:
                object = ShakeRequest.getInstance().getMerchandise();
                break;
            case 9:
                object = AccountFreeCardData.oneInstance().getBody();
                break;
            case 11:
                object = ShopcartRecommendModel.oneInstance().getMerchandise(sm_seqMain);
                break;
            case 13:
                object = ApplicableMerList.oneInstance().getMerchandise(sm_seqMain);
                break;
            default:
                object = null;
        }
        return object;
    }

    /**
     * Only the search source gives "8"; every other code, unknown ones included, gives "9". The
     * dialog sends this value to the order submission screen.
     */
    public static String fromTypeOf(int sourceMode){
        String fromType ;
        switch (sourceMode){
            case SOURCE_SEARCH:
                fromType = "8";
                break;
            default:
                fromType = "9";
                break;
        }
        return fromType;
    }

    /**
     * Maps an item to the action code AddShopcartDialog switches on: 2 logs in first, 3 and 5
     * query the limit, 4 fetches spec options, 6 opens the detail screen, 7 opens the spec screen,
     * 8 shows the reduction tip and then adds, and 1 or any other value adds at once. The checks
     * run in order, so a sensitive or limited item never reaches the spec, is_pop or sale-type
     * checks. For example, a list item with sale type 2 and none of those flags gives 3 when
     * logged in and 2 when not.
     */
    public static int cartAction(Object goodItem) {
        if (goodItem instanceof Merchandise) {
            if (((Merchandise) goodItem).isSensitive() || ((Merchandise) goodItem).isLimit()) {
                if (!FNApplication.getInstance().getAccount().isLogin()) {
                    return 2;
                } else {
                    // When the user is logged in and the item is sensitive or limited, a spec item
                    // gives 7 whatever its sale type; otherwise sale type 3 gives 5 and any other
                    // type gives 3.
                    return ((Merchandise) goodItem).isSpec() ? 7 : ((Merchandise) goodItem).getSaleType() == 3 ? 5 : 3;
                }
            }
            if (((Merchandise) goodItem).isSpec()) {
                return 7;
            }
            // An is_pop value of 2 sends the user to the detail screen before the sale type is
            // looked at.
            if (((Merchandise) goodItem).getIs_pop() == 2) {
                return 6;
            }
            switch (((Merchandise) goodItem).getSaleType()) {
                case 1:
                    return FNApplication.getInstance().getAccount().isLogin() ? 6 : 2;
                case 2:
                    return FNApplication.getInstance().getAccount().isLogin() ? 3 : 2;
                case 3:
                    return 4;
                case 9:
                    return 6;
                case 11:
                    return 6;
                default:
                    return 1;
            }
        } else if (goodItem instanceof com.calmebex.market.detail.bean.detail.Merchandise) {
            // The detail merchandise tests is_sensitive == 1 and the limit flag on its product
            // detail. It has no spec or is_pop check.
            if (((com.calmebex.market.detail.bean.detail.Merchandise) goodItem).getProductDetail().getIs_sensitive() == 1
                    || ((com.calmebex.market.detail.bean.detail.Merchandise) goodItem).getProductDetail().isLimit()) {
                if (!FNApplication.getInstance().getAccount().isLogin()) {
                    return 2;
                } else {
                    return ((com.calmebex.market.detail.bean.detail.Merchandise) goodItem).getProductDetail().getSaleType() == 3 ? 5 : 3;
                }
            }
            switch (((com.calmebex.market.detail.bean.detail.Merchandise) goodItem).getProductDetail().getSaleType()) {
                case 1:
                    // Sale type 1 gives 1 here when logged in, where the list class gives 6.
                    return FNApplication.getInstance().getAccount().isLogin() ? 1 : 2;
                case 3:
                    return 8;
                default:
                    return 1;
            }
        } else if (goodItem instanceof MerchandiseMain) {
            // A logged-out user gets 2. Otherwise a positive limit quantity gives 3, and zero or
            // less gives 1.
            return FNApplication.getInstance().getAccount().isLogin() ? (((MerchandiseMain) goodItem).getSsm_limit_qty() > 0 ? 3 : 1) : 2;
        }
        // Any other object, null included, is added at once.
        return 1;
    }

    /**
     * For a LimitModel the server message is used only when its is_pop is non-zero. The detail
     * model and the detail merchandise both fill the reduce_tip string resource with the discount.
     * Every other case returns an empty string, never null, so callers can trim the result without
     * a null check.
     */
    public static String reduceTip(Object goodItem) {
        if (goodItem instanceof LimitModel) {
            RespLimit respLimit = ((LimitModel) goodItem).getBody();
            if (respLimit.getIs_pop() != 0) {
                return respLimit.getMsg();
            }
        } else if (goodItem instanceof MerDetailModel) {
            MerchandiseDetail merchandiseDetail = ((MerDetailModel) goodItem).getBody().getProductDetail();
            return String.format(FNApplication.getContext().getResources().getString(R.string.reduce_tip), merchandiseDetail.getSsm_discount());
        } else if (goodItem instanceof com.calmebex.market.detail.bean.detail.Merchandise) {
            MerchandiseDetail merchandiseDetail = ((com.calmebex.market.detail.bean.detail.Merchandise) goodItem).getProductDetail();
            return String.format(FNApplication.getContext().getResources().getString(R.string.reduce_tip), merchandiseDetail.getSsm_discount());
        }
        return "";
    }
}
