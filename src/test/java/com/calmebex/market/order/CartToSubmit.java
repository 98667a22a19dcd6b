/*
 * Puts goods in the signed-in member's cart and then opens the order submit page, which is the
 * shared set-up for the order tests. submitPageWith always calls addToCart first, so the goods are
 * already in the cart when the page starts.
 */
package com.calmebex.market.order;

import android.content.Intent;

import com.calmebex.market.order.activity.SubmitOrderActivity;
import com.calmebex.market.shopcart.bean.ShopcartMerchandiseMain;
import com.calmebex.market.shopcart.model.ShopcartModel;
import com.calmebex.market.testing.AppStarter;

/** The order tests' set-up: goods put in the signed-in member's cart, then the cart's submit page. */
final class CartToSubmit {

    private CartToSubmit() {
    }

    /** Adds goods through the app's cart model, as the goods page's add button does. */
    static void addToCart(AppStarter starter, String smSeq, int qty) {
        ShopcartMerchandiseMain goods = new ShopcartMerchandiseMain();
        goods.setSm_seq(smSeq);
        goods.setQty(qty);
        // The cart model takes one request at a time: wait until it takes this one.
        boolean[] sent = {false};
        // The flag is held in an array so the lambda can set it. Once asyncAdd has returned true,
        // the || skips any further call, so the goods are added only once however many more steps
        // the wait takes.
        starter.stepUntil(() -> sent[0] || (sent[0] = ShopcartModel.oneInstance().asyncAdd(goods)), 5000);
        starter.run(1000);
    }

    /** Adds the goods, then opens the submit page as the cart's settle button does (fromType 21). */
    static SubmitOrderActivity submitPageWith(AppStarter starter, String smSeq, int qty) {
        addToCart(starter, smSeq, qty);
        return (SubmitOrderActivity) starter.start(
                new Intent(starter.app(), SubmitOrderActivity.class).putExtra("fromType", "21"));
    }
}
