package com.calmebex.market.cart;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.calmebex.market.account.model.FavoriteList;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.order.activity.SubmitOrderActivity;
import com.calmebex.market.shopcart.activity.CartActivity;
import com.calmebex.market.shopcart.activity.ChooseCampGiftActivity;
import com.calmebex.market.shopcart.activity.FeeNeedActivity;
import com.calmebex.market.shopcart.activity.ProductListActivity;
import com.calmebex.market.shopcart.activity.SpecificationActivity;
import com.calmebex.market.shopcart.bean.Request.CartCleanRequestData;
import com.calmebex.market.shopcart.cart.CartFragment;
import com.calmebex.market.shopcart.model.ShopcartModel;
import com.calmebex.market.shopcart.view.CartNumControl;
import com.calmebex.market.shopcart.view.ShopcartNumControl;
import com.calmebex.market.shopcart.view.ShopcartPullToRefreshListView;
import com.calmebex.market.testing.AppStarter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cart: the cart tab of MainActivity lists the cart the shopcart server keeps (each
 * row's price beside its count control); a row's check box, its plus button, delete and move to
 * favourites in edit mode change it there and the totals follow the server's answer; settling from
 * CartActivity opens the submit order screen; goods the chosen city gets no more turn invalid and
 * are cleared; a package under the free freight limit opens its add-on goods; a reached campaign
 * offers its gifts, also when the goods came from the goods page (by goods number), and a gift of
 * several specs changes its spec; the package's shop tag opens the shop's goods (ProductListActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    private static final String APPLES = "Red apples 1kg";   // G1001-1, 12.80
    private static final String BANANAS = "Bananas 1kg";     // G1002-1, 8.50

    private AppStarter starter;

    @Before
    public void setUp() throws Exception {
        starter = new AppStarter();
        starter.signIn("13900000003", "secret33");
        starter.stepUntil(once(() -> ShopcartModel.oneInstance().asyncClear(new CartCleanRequestData("1"))), 5000);
        starter.stepUntil(() -> ShopcartModel.oneInstance().getCount() == 0, 5000);
        for (String seq : new String[]{"G1001-1", "G1002-1"}) {
            Merchandise goods = new Merchandise();
            goods.setSm_seq(seq);
            starter.stepUntil(once(() -> ShopcartModel.oneInstance().asyncAdd(goods, "1", null)), 5000);
            starter.stepUntil(() -> Arrays.asList(ShopcartModel.oneInstance().getCartItemSeqList()).contains(seq), 5000);
        }
    }

    @After
    public void tearDown() {
        starter.closeAll();
    }

    @Test
    public void cartTabListsTheServersCartAndChangesIt() {
        MainActivity main = (MainActivity) starter.start(new Intent(starter.app(), MainActivity.class));
        starter.run(500);
        main.findViewById(R.id.main_tab_cart).performClick();
        CartFragment cart = cartOf(main);
        View apples = row(cart, APPLES);
        assertNotNull(row(cart, BANANAS));
        // the row's price has room beside the count control
        TextView price = (TextView) apples.findViewById(R.id.txt_price);
        assertTrue(price.getText() + " in " + price.getWidth() + "px",
                android.text.Layout.getDesiredWidth(price.getText(), price.getPaint()) <= price.getWidth());
        // both selected: 12.80 + 8.50 and 10.00 freight under 99.00
        assertTrue(shows(cart, "￥31.3"));
        assertTrue(shows(cart, "结算(2)"));

        // unselect the bananas: the server drops them from the totals
        row(cart, BANANAS).findViewById(R.id.cb_check).performClick();
        starter.stepUntil(() -> shows(cart, "￥22.8"), 5000);
        assertTrue(shows(cart, "结算(1)"));

        // one more apple: 2 x 12.80 + 10.00
        ((ShopcartNumControl) apples.findViewById(R.id.snc_num)).getPlus().performClick();
        starter.stepUntil(() -> shows(cart, "￥35.6"), 5000);
        assertEquals("2", ((ShopcartNumControl) row(cart, APPLES).findViewById(R.id.snc_num)).getEditNum().getText().toString());

        // edit mode: the check boxes mark rows to delete or to move
        TextView edit = (TextView) cart.getView().findViewById(R.id.tv_default_right);
        assertEquals("编辑", edit.getText().toString());
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        starter.step();
        row(cart, BANANAS).findViewById(R.id.cb_check).performClick();
        cart.getView().findViewById(R.id.btn_edit_del).performClick();
        confirm("您决定要将这些商品移出购物车么？");
        starter.stepUntil(() -> !shows(cart, BANANAS), 5000);
        assertFalse(Arrays.asList(ShopcartModel.oneInstance().getCartItemSeqList()).contains("G1002-1"));
        assertTrue("the apples stay", shows(cart, APPLES));

        row(cart, APPLES).findViewById(R.id.cb_check).performClick();
        cart.getView().findViewById(R.id.btn_edit_move_to_fav).performClick();
        confirm("您决定要将这些商品移动到收藏夹么？");
        starter.stepUntil(() -> shows(cart, "您的购物车内还没任何商品"), 5000);
        assertEquals(0, ShopcartModel.oneInstance().getCartItemSeqList().length);

        // the server keeps the moved apples, not the deleted bananas, in the user's favourites
        FavoriteList favourites = FavoriteList.oneInstance();
        favourites.clear();
        starter.stepUntil(once(favourites::asyncGetFavoriteList), 3000);
        starter.stepUntil(() -> favourites.getGoodsList() != null, 5000);
        assertNotNull(favourites.getMerchandise("G1001-1"));
        assertNull(favourites.getMerchandise("G1002-1"));
    }

    @Test
    public void settlingFromTheCartOpensTheSubmitOrderScreen() {
        Activity activity = starter.start(new Intent(starter.app(), CartActivity.class));
        CartFragment cart = cartOf((FragmentActivity) activity);
        row(cart, APPLES);
        cart.getView().findViewById(R.id.pay_now_button).performClick();
        SubmitOrderActivity submit = starter.runUntil(SubmitOrderActivity.class, 5000);
        assertNotNull(submit);
        // the page's order has loaded, so no answer of it is left to arrive in the next case
        starter.stepUntil(() -> submit.findViewById(R.id.submit_package_merch_holder) != null, 8000);
    }

    @Test
    public void goodsNotDeliveredToTheCityTurnInvalidAndAreCleared() {
        String city = FNApplication.getInstance().getAccount().cityCode;
        FNApplication.getInstance().getAccount().cityCode = "CS000021";   // the apples are sold in CS000016 only
        try {
            CartFragment cart = cartOf((FragmentActivity) starter.start(new Intent(starter.app(), CartActivity.class)));
            View apples = row(cart, APPLES);
            assertEquals(View.VISIBLE, apples.findViewById(R.id.txt_check).getVisibility());
            assertEquals(View.GONE, apples.findViewById(R.id.cb_check).getVisibility());
            assertTrue("only the bananas are counted", shows(cart, "￥18.5"));
            assertTrue(shows(cart, "结算(1)"));

            clearButton(cart).performClick();
            confirm("确认清空所有失效商品吗？");
            starter.stepUntil(() -> !shows(cart, APPLES), 5000);
            assertTrue(shows(cart, BANANAS));
            assertEquals(Arrays.asList("G1002-1"), Arrays.asList(ShopcartModel.oneInstance().getCartItemSeqList()));
        } finally {
            FNApplication.getInstance().getAccount().cityCode = city;
        }
    }

    @Test
    public void aPackageUnderTheFreeFreightLimitOpensItsAddOnGoods() {
        CartFragment cart = cartOf((FragmentActivity) starter.start(new Intent(starter.app(), CartActivity.class)));
        row(cart, APPLES);
        // 99.00 less 12.80 and 8.50
        View addOn = named(cart.getView(), "还差77.70元免运费，去凑单");
        assertNotNull(AppStarter.visibleTexts(cart.getView()).toString(), addOn);
        // the package head's 去凑单 sits clear of its check box, on the right
        View join = named(cart.getView(), "去凑单");
        View check = ((View) join.getParent()).findViewById(R.id.cart_check_pkg);
        assertTrue(join.getX() + " after " + check.getRight(), join.getX() >= check.getRight());
        ((View) addOn.getParent()).performClick();
        FeeNeedActivity addOns = starter.runUntil(FeeNeedActivity.class, 3000);
        assertNotNull(addOns);
        starter.stepUntil(() -> AppStarter.visibleTexts(addOns).contains("Chef knife"), 5000);
        List<String> texts = AppStarter.visibleTexts(addOns);
        assertTrue(texts.toString(), texts.contains("还差77.70元免运费"));
        // the range holding 77.70 is shown: goods from 20.00, none of the package's
        assertTrue(texts.toString(), texts.contains("Black tea 200g"));
        assertFalse(texts.toString(), texts.contains("Tomatoes 500g"));
        assertFalse(texts.toString(), texts.contains(APPLES));
        assertTrue(texts.toString(), texts.contains("还差￥77.70免运费"));

        // one of them into the cart: the bottom bar shows the new totals
        View tea = named(addOns.getWindow().getDecorView(), "Black tea 200g");
        while (tea.getId() != R.id.root) tea = (View) tea.getParent();
        assertEquals("the row spans the list", ((View) tea.getParent()).getWidth(), tea.getWidth());
        tea.findViewById(R.id.img_shopcart).performClick();
        starter.stepUntil(() -> AppStarter.visibleTexts(addOns).contains("合计：￥76.30"), 5000);
        assertTrue(AppStarter.visibleTexts(addOns).contains("还差￥32.70免运费"));
    }

    @Test
    public void thePackagesShopTagOpensTheShopsGoods() {
        CartFragment cart = cartOf((FragmentActivity) starter.start(new Intent(starter.app(), CartActivity.class)));
        row(cart, APPLES);
        ((View) named(cart.getView(), "去逛逛").getParent().getParent()).performClick();
        ProductListActivity goods = starter.runUntil(ProductListActivity.class, 3000);
        assertNotNull(starter.startedClasses().toString(), goods);
        // the shop's goods in stock here, the sold-out oranges not
        starter.stepUntil(() -> AppStarter.visibleTexts(goods).contains(APPLES), 5000);
        List<String> texts = AppStarter.visibleTexts(goods);
        assertTrue(texts.toString(), texts.contains("自营") && texts.contains(BANANAS));
        assertFalse(texts.toString(), texts.contains("Oranges 2kg"));
    }

    @Test
    public void aReachedCampaignOffersGiftsToChoose() {
        CartFragment cart = cartOf((FragmentActivity) starter.start(new Intent(starter.app(), CartActivity.class)));
        row(cart, APPLES);
        // 12.80 + 8.50 of fruit reach the 20.00 of the campaign
        assertTrue(AppStarter.visibleTexts(cart.getView()).toString(), shows(cart, "水果满20.00元送赠品, 已满足"));
        named(cart.getView(), "领取赠品").performClick();
        ChooseCampGiftActivity gifts = starter.runUntil(ChooseCampGiftActivity.class, 3000);
        assertNotNull(gifts);
        starter.stepUntil(() -> named(gifts.getWindow().getDecorView(), "Apple juice 1L") != null, 3000);
        View gift = named(gifts.getWindow().getDecorView(), "Apple juice 1L");
        while (gift.findViewById(R.id.cart_check_row) == null) gift = (View) gift.getParent();
        assertFalse(gifts.findViewById(R.id.btn_choose_gift_ok).isEnabled());
        gift.findViewById(R.id.cart_check_row).performClick();
        gifts.findViewById(R.id.btn_choose_gift_ok).performClick();
        starter.stepUntil(gifts::isFinishing, 5000);

        // back in the cart (pulled down to refresh: the harness resumes no activity below a
        // closed one), the gift shows under the campaign, which now offers to change it
        ((ShopcartPullToRefreshListView) cart.getView().findViewById(R.id.cart_list)).setRefreshing();
        starter.stepUntil(() -> shows(cart, "修改赠品"), 5000);
        assertTrue(shows(cart, "[赠品]"));
        assertTrue(shows(cart, "Apple juice 1L"));
    }

    @Test
    public void goodsAddedOnTheGoodsPageReachTheCampaignWhoseGiftChangesItsSpec() {
        starter.stepUntil(once(() -> ShopcartModel.oneInstance().asyncClear(new CartCleanRequestData("1"))), 5000);
        starter.stepUntil(() -> ShopcartModel.oneInstance().getCount() == 0, 5000);
        // three bananas from their goods page (by goods number, 3 x 8.50), then its cart button
        MerDetailActivity page = (MerDetailActivity) starter.start(new Intent(starter.app(), MerDetailActivity.class)
                .putExtra("merchandiseId", "G1002").putExtra("saleType", 0));
        starter.stepUntil(() -> page.findViewById(R.id.pager).getVisibility() == View.VISIBLE, 5000);
        for (int n = 1; n <= 3; n++) {
            int count = n;
            page.findViewById(R.id.tv_add_shopcart).performClick();
            starter.stepUntil(() -> ShopcartModel.oneInstance().getCount() == count, 5000);
        }
        page.findViewById(R.id.rl_shopcart).performClick();
        CartFragment cart = cartOf(starter.runUntil(CartActivity.class, 3000));
        row(cart, BANANAS);
        assertTrue(AppStarter.visibleTexts(cart.getView()).toString(), shows(cart, "水果满20.00元送赠品, 已满足"));
        named(cart.getView(), "领取赠品").performClick();
        ChooseCampGiftActivity gifts = starter.runUntil(ChooseCampGiftActivity.class, 3000);
        starter.stepUntil(() -> named(gifts.getWindow().getDecorView(), "Orange juice 1L") != null, 3000);

        // the juice comes in 1L and 2L: its spec line opens the spec choice
        View juice = named(gifts.getWindow().getDecorView(), "Orange juice 1L");
        while (juice.findViewById(R.id.cart_check_row) == null) juice = (View) juice.getParent();
        juice.findViewById(R.id.cart_item_specificate).performClick();
        SpecificationActivity spec = starter.runUntil(SpecificationActivity.class, 3000);
        assertNotNull(starter.startedClasses().toString(), spec);
        starter.stepUntil(() -> named(spec.getWindow().getDecorView(), "2L") != null, 3000);
        ((View) named(spec.getWindow().getDecorView(), "2L").getParent()).performClick();
        spec.findViewById(R.id.btn_sure).performClick();
        starter.stepUntil(spec::isFinishing, 3000);
        // the framework hands the spec screen's result back to the gift choice
        shadowOf(gifts).receiveResult(spec.getIntent(), shadowOf(spec).getResultCode(), shadowOf(spec).getResultIntent());
        starter.step();
        View changed = named(gifts.getWindow().getDecorView(), "Orange juice 1L");
        while (changed.findViewById(R.id.cart_check_row) == null) changed = (View) changed.getParent();
        assertEquals("规格：“Orange juice 1L”，“2L”\t", ((TextView) changed.findViewById(R.id.cart_item_specificate)).getText().toString());
        changed.findViewById(R.id.cart_check_row).performClick();
        gifts.findViewById(R.id.btn_choose_gift_ok).performClick();
        starter.stepUntil(gifts::isFinishing, 5000);

        ((ShopcartPullToRefreshListView) cart.getView().findViewById(R.id.cart_list)).setRefreshing();
        starter.stepUntil(() -> shows(cart, "修改赠品"), 5000);
        assertTrue(shows(cart, "Orange juice 1L") && shows(cart, "2L"));
    }

    @Test
    public void plusPastTheStockIsRefusedWithTheCodesMessage() {
        Merchandise juice = new Merchandise();
        juice.setSm_seq("G2202-1");   // 3 in stock
        for (int i = 1; i <= 3; i++) {
            starter.stepUntil(once(() -> ShopcartModel.oneInstance().asyncAdd(juice, "1", null)), 5000);
            int count = i + 2;
            starter.stepUntil(() -> ShopcartModel.oneInstance().getCount() == count, 5000);
        }
        CartFragment cart = cartOf((FragmentActivity) starter.start(new Intent(starter.app(), CartActivity.class)));
        ShopcartNumControl count = (ShopcartNumControl) row(cart, "Apple juice 1L").findViewById(R.id.snc_num);
        assertEquals("3", count.getEditNum().getText().toString());
        count.getPlus().performClick();
        assertEquals("已达到最大购买数量", ShadowToast.getTextOfLatestToast());
        assertEquals("3", count.getEditNum().getText().toString());
        starter.run(1000);
        assertEquals("the server keeps 3", 5, ShopcartModel.oneInstance().getCount());
    }

    @Test
    public void theCountRetypedInTheQuantityDialogStepsUpFromThere() {
        CartFragment cart = cartOf((FragmentActivity) starter.start(new Intent(starter.app(), CartActivity.class)));
        ((ShopcartNumControl) row(cart, APPLES).findViewById(R.id.snc_num)).getPlus().performClick();
        starter.stepUntil(() -> ShopcartModel.oneInstance().getCount() == 3, 5000);
        // a count typed into the row opens the quantity dialog
        android.widget.EditText typed = ((ShopcartNumControl) row(cart, APPLES).findViewById(R.id.snc_num)).getEditNum();
        typed.setText("5");
        typed.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        CartNumControl count = (CartNumControl) dialog.getCustomView().findViewById(R.id.cnc);
        assertEquals("2", count.getEditNum().getText().toString());
        // cleared and typed again, then one more
        count.getEditNum().setText("");
        count.getEditNum().setText("2");
        count.getPlus().performClick();
        assertEquals("3", count.getEditNum().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        starter.stepUntil(() -> ShopcartModel.oneInstance().getCount() == 4, 5000);
    }

    // ---- helpers ----

    /** A request that the model sends only when it is free: true from the first time it was sent. */
    private static BooleanSupplier once(BooleanSupplier send) {
        boolean[] sent = new boolean[1];
        return () -> sent[0] || (sent[0] = send.getAsBoolean());
    }

    private CartFragment cartOf(FragmentActivity activity) {
        CartFragment[] found = new CartFragment[1];
        starter.stepUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof CartFragment && f.isVisible()) found[0] = (CartFragment) f;
            }
            return found[0] != null;
        }, 3000);
        return found[0];
    }

    private boolean shows(CartFragment cart, String text) {
        List<String> texts = AppStarter.visibleTexts(cart.getView());
        return texts.contains(text);
    }

    /** The list row of the goods with this name, once the list has laid it out (scrolling to it). */
    private View row(CartFragment cart, String name) {
        View[] found = new View[1];
        int[] scroll = new int[1];
        starter.stepUntil(() -> {
            ListView list = ((ShopcartPullToRefreshListView) cart.getView().findViewById(R.id.cart_list)).getRefreshableView();
            found[0] = null;
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView nameText = (TextView) list.getChildAt(i).findViewById(R.id.txt_name);
                if (nameText != null && nameText.getText().toString().equals(name)) found[0] = list.getChildAt(i);
            }
            if (found[0] == null && list.getCount() > 0) list.setSelection(scroll[0]++ % list.getCount());
            return found[0] != null;
        }, 5000);
        return found[0];
    }

    /** The clear button of the invalid goods' row, as the list's adapter makes it. */
    private View clearButton(CartFragment cart) {
        View[] found = new View[1];
        starter.stepUntil(() -> {
            ListView list = ((ShopcartPullToRefreshListView) cart.getView().findViewById(R.id.cart_list)).getRefreshableView();
            for (int i = 0; found[0] == null && i < list.getAdapter().getCount(); i++) {
                found[0] = list.getAdapter().getView(i, null, list).findViewById(R.id.btn_clear_lose_efficacy);
            }
            return found[0] != null;
        }, 5000);
        return found[0];
    }

    /** The text view showing this text in a view tree. */
    private static View named(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = named(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Answers yes to the question the dialog shown last asks. */
    private void confirm(String question) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(question, dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }
}
