package com.calmebex.market.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.calmebex.market.R;
import com.calmebex.market.account.activity.CouponListActivity;
import com.calmebex.market.account.auth.activity.LoginActivity;
import com.calmebex.market.account.fragment.CouponCarListFragment;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.order.activity.OrderDetailActivity;
import com.calmebex.market.order.activity.PayListForSubmitPayActivity;
import com.calmebex.market.order.activity.SubmitOrderActivity;
import com.calmebex.market.order.activity.VVIPCardSelectionActivity;
import com.calmebex.market.testing.AppStarter;
import com.calmebex.stub.MemberHandler;
import com.calmebex.stub.OrderHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cards on the submit page: a VVIP member's page shows the VVIP card row with the server's
 * card; the row opens VVIPCardSelectionActivity, where an unknown number gets the server's message,
 * a known one is added and chosen, and the submit page then asks the server with it. Cards other
 * than the current one are deleted in edit mode. Ticking the shop card makes the server take its
 * balance off the amount to pay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class OrderCardsTest {

    private AppStarter starter;

    @Before
    public void setUp() throws Exception {
        starter = new AppStarter();
        FNApplication.getInstance().getAccount().reset();
    }

    @After
    public void tearDown() {
        starter.closeAll();
    }

    @Test
    public void aVvipCardIsAddedByItsNumberAndChosenForTheOrder() {
        SubmitOrderActivity page = submitPage();
        starter.stepUntil(() -> AppStarter.visibleTexts(page).contains("8800001"), 8000);

        page.findViewById(R.id.bottom_part).performClick();
        VVIPCardSelectionActivity cards = starter.runUntil(VVIPCardSelectionActivity.class, 3000);
        assertNotNull(starter.startedClasses().toString(), cards);
        starter.stepUntil(() -> AppStarter.visibleTexts(cards).contains("VVIP卡 8800001"), 8000);

        addCard(cards, "8899999");
        starter.stepUntil(() -> "VVIP卡号不存在".equals(ShadowToast.getTextOfLatestToast()), 5000);
        ShadowDialog.getLatestDialog().dismiss();
        addCard(cards, "8800002");
        starter.stepUntil(() -> AppStarter.visibleTexts(cards).contains("VVIP卡 8800002"), 5000);

        rowWith(cards, "VVIP卡 8800002").performClick();
        assertTrue(cards.isFinishing());
        shadowOf(page).receiveResult(cards.getIntent(), shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        // the page asks the server again with the chosen card, which the server answers as the order's
        starter.stepUntil(() -> AppStarter.visibleTexts(page).contains("8800002"), 8000);
        assertFalse(AppStarter.visibleTexts(page).contains("8800001"));
    }

    @Test
    public void aCardConfirmedWhileTheLastAddedOneStillSlidesInIsTheOneReturned() {
        // two more cards that the server knows and the member doesn't hold yet
        for (String no : new String[]{"8800004", "8800005"}) {
            starter.server.state.load("order").getJSONArray("vvipCards").add(JSONObject.parseObject(
                    "{\"user\": \"\", \"cardId\": \"V" + no + "\", \"cardNum\": \"" + no + "\", \"cellphone\": \"13800000002\"}"));
        }
        SubmitOrderActivity page = submitPage();
        starter.stepUntil(() -> AppStarter.visibleTexts(page).contains("8800001"), 8000);
        page.findViewById(R.id.bottom_part).performClick();
        VVIPCardSelectionActivity cards = starter.runUntil(VVIPCardSelectionActivity.class, 3000);
        starter.stepUntil(() -> AppStarter.visibleTexts(cards).contains("VVIP卡 8800001"), 8000);

        // frames come only as the test moves app time, so the spinners don't move it while the server answers
        ShadowChoreographer.setPaused(true);
        addCardAtOnce(cards, "8800004");
        // the next card comes while the first one's row still slides in (150 ms)
        addCardAtOnce(cards, "8800005");
        starter.stepUntil(cards::isFinishing, 3000);
        assertEquals("8800005", shadowOf(cards).getResultIntent().getStringExtra("card_no"));
    }

    @Test
    public void aCardIsDeletedInEditMode() {
        SubmitOrderActivity page = submitPage();
        starter.stepUntil(() -> AppStarter.visibleTexts(page).contains("8800001"), 8000);
        page.findViewById(R.id.bottom_part).performClick();
        VVIPCardSelectionActivity cards = starter.runUntil(VVIPCardSelectionActivity.class, 3000);
        starter.stepUntil(() -> AppStarter.visibleTexts(cards).contains("VVIP卡 8800003"), 8000);

        cards.getRightTextButton().performClick();
        starter.stepUntil(() -> cards.findViewById(R.id.rv_card_list) != null && rowWith(cards, "VVIP卡 8800003") != null, 3000);
        rowWith(cards, "VVIP卡 8800003").performClick();
        rowWith(cards, "删除").findViewById(R.id.tv_del).performClick();
        starter.stepUntil(() -> !AppStarter.visibleTexts(cards).contains("VVIP卡 8800003"), 5000);
        assertTrue(AppStarter.visibleTexts(cards).contains("VVIP卡 8800001"));

        // the server keeps the list without it
        starter.closeAll();
        VVIPCardSelectionActivity again = (VVIPCardSelectionActivity) starter.start(
                new Intent(starter.app(), VVIPCardSelectionActivity.class).putExtra("card_no", "8800001"));
        starter.stepUntil(() -> AppStarter.visibleTexts(again).contains("VVIP卡 8800001"), 8000);
        assertFalse(AppStarter.visibleTexts(again).contains("VVIP卡 8800003"));
    }

    @Test
    public void theTickedShopCardPaysPartOfTheOrder() {
        SubmitOrderActivity page = submitPage();
        // the member's shop card holds 20.00
        starter.stepUntil(() -> AppStarter.visibleTexts(page).contains("礼品卡合计 +¥20.00"), 8000);
        BigDecimal before = total(page);
        CheckBox card = (CheckBox) page.findViewById(R.id.card).findViewById(R.id.icon_right);
        assertTrue(card.isShown() && card.isEnabled());
        card.performClick();
        starter.stepUntil(() -> AppStarter.visibleTexts(page).contains("-¥20.00"), 8000);
        assertEquals(before.subtract(new BigDecimal("20.00")), total(page));
        assertTrue(card.isChecked());

        // paying asks the pay password; the order is created with the card's part paid
        List<String> orders = OrderHandler.orderIds(starter.server.state, "U1002");
        page.findViewById(R.id.pay).performClick();
        PayListForSubmitPayActivity pay = starter.runUntil(PayListForSubmitPayActivity.class, 5000);
        assertNotNull(starter.startedClasses().toString(), pay);
        starter.stepUntil(() -> AppStarter.visibleTexts(pay).contains("支付宝"), 5000);
        ListView modes = (ListView) pay.findViewById(R.id.pay_listview);
        View alipay = null;
        for (int i = modes.getChildCount() - 1; i >= 0 && alipay == null; i--) {
            if (AppStarter.visibleTexts(modes.getChildAt(i)).contains("支付宝")) alipay = modes.getChildAt(i);
        }
        modes.performItemClick(alipay, modes.getPositionForView(alipay), 0);
        pay.findViewById(R.id.pay).performClick();
        starter.stepUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView() != null
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.et_password) != null, 5000);
        starter.step();
        View dialog = ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView();
        ((EditText) dialog.findViewById(R.id.et_password)).setText("123456");
        dialog.findViewById(R.id.tv_confirm).performClick();
        starter.stepUntil(() -> OrderHandler.orderIds(starter.server.state, "U1002").size() > orders.size(), 8000);
        List<String> after = OrderHandler.orderIds(starter.server.state, "U1002");
        JSONObject order = OrderHandler.order(starter.server.state, after.get(after.size() - 1));
        assertEquals("20.00", order.getString("card_pay"));
        assertEquals(before.subtract(new BigDecimal("20.00")).toPlainString(), order.getString("total"));
        // unpaid (the Alipay stand-in), its detail shows what the card paid
        OrderDetailActivity detail = starter.runUntil(OrderDetailActivity.class, 8000);
        assertNotNull(starter.startedClasses().toString(), detail);
        starter.stepUntil(() -> AppStarter.visibleTexts(detail).contains("礼品卡"), 8000);
    }

    @Test
    public void aChosenVoucherComesOffTheAmountToPay() {
        starter.signIn("13800000001", "abc12345");
        starter.closeAll();
        address("U1001");
        SubmitOrderActivity page = CartToSubmit.submitPageWith(starter, "G1001-2", 5);
        // goods 119.50, free freight; the member's voucher takes 10 off from 100
        starter.stepUntil(() -> AppStarter.visibleTexts(page).contains("1张可用"), 8000);
        BigDecimal before = total(page);
        page.findViewById(R.id.coupon).performClick();
        CouponListActivity coupons = starter.runUntil(CouponListActivity.class, 3000);
        assertNotNull(starter.startedClasses().toString(), coupons);
        starter.stepUntil(() -> AppStarter.visibleTexts(coupons).contains("满100减10抵用券"), 8000);
        View usable = null;
        for (Fragment f : coupons.getSupportFragmentManager().getFragments()) {
            if (f instanceof CouponCarListFragment) usable = f.getView();
        }
        click(usable, "满100减10抵用券");
        starter.run(500);
        usable.findViewById(R.id.tv_to_ues).performClick();
        assertTrue(coupons.isFinishing());
        shadowOf(page).receiveResult(coupons.getIntent(), shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        starter.stepUntil(() -> AppStarter.visibleTexts(page).contains("已选1张，优惠 ¥10.00"), 8000);
        assertEquals(before.subtract(BigDecimal.TEN).setScale(2), total(page));
    }

    /** Clicks the nearest clickable view that holds the text. */
    private static boolean click(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.isClickable()) return p.performClick();
            }
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (click(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The amount to pay at the page's foot. */
    private static BigDecimal total(Activity page) {
        return new BigDecimal(((TextView) page.findViewById(R.id.ll_submit_order_bottom).findViewById(R.id.price)).getText().toString().replace("￥", ""));
    }

    /** Member 13800000002, a VVIP member with a pay password, on the submit page of one goods. */
    private SubmitOrderActivity submitPage() {
        // this member signs in with an SMS code as well
        Activity login = starter.start(new Intent(starter.app(), LoginActivity.class));
        starter.run(300);
        ((EditText) login.findViewById(R.id.username)).setText("13800000002");
        ((EditText) login.findViewById(R.id.password)).setText("pass2222");
        login.findViewById(R.id.login).performClick();
        starter.stepUntil(() -> login.findViewById(R.id.auth_sms_container).getVisibility() == View.VISIBLE, 8000);
        login.findViewById(R.id.tv_sms_send).performClick();
        starter.stepUntil(() -> MemberHandler.sentCode(starter.server, "13800000002") != null, 8000);
        ((EditText) login.findViewById(R.id.cet_sms_content)).setText(MemberHandler.sentCode(starter.server, "13800000002"));
        login.findViewById(R.id.login).performClick();
        starter.stepUntil(login::isFinishing, 8000);
        starter.closeAll();
        address("U1002");
        return CartToSubmit.submitPageWith(starter, "G1001-1", 1);
    }

    /** A default address of the member, as the address page would have saved it. */
    private void address(String userId) {
        JSONObject addr = new JSONObject();
        addr.put("name", "李小红");
        addr.put("cellPhone", "13800000002");
        addr.put("province", "上海");
        addr.put("city", "上海市");
        addr.put("area", "浦东新区");
        addr.put("areaCode", "CS000016-1-0-0");
        addr.put("addr", "世纪大道 8 号");
        addr.put("is_default", 1);
        OrderHandler.addAddress(starter.server.state, userId, addr);
    }

    private void addCard(Activity cards, String number) {
        rowWith(cards, "添加VVIP卡").performClick();
        starter.stepUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing(), 3000);
        starter.step();  // its show listener wires the input and the buttons
        View dialog = ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView();
        ((EditText) dialog.findViewById(R.id.et_card_no)).setText(number);
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    /** Adds a card as addCard does, but quickly: app time moves 1 ms at a time while the server answers. */
    private void addCardAtOnce(Activity cards, String number) {
        rowWith(cards, "添加VVIP卡").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));  // the dialog is drawn and wired
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getCustomView().findViewById(R.id.et_card_no)).setText(number);
        dialog.getCustomView().findViewById(R.id.tv_confirm).performClick();
        for (int i = 0; i < 100 && dialog.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            starter.await(() -> !dialog.isShowing(), 20);
        }
    }

    /** The list row (a direct child of the card list) that shows this text. */
    private static View rowWith(Activity a, String text) {
        android.support.v7.widget.RecyclerView list = a.findViewById(R.id.rv_card_list) != null
                ? (android.support.v7.widget.RecyclerView) a.findViewById(R.id.rv_card_list)
                : (android.support.v7.widget.RecyclerView) a.findViewById(R.id.recyclerView);
        if (list == null) return null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppStarter.visibleTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }
}
