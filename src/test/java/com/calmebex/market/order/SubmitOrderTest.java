/*
 * Drives the submit page from a settled cart through CartToSubmit.submitPageWith, with the
 * member's address and orders kept in the server state through OrderHandler. Tests read the page's
 * amounts, pick a pay mode by clicking its row in one of the two pay lists, follow the started
 * screens (order list and detail, or the success page) and read the created order back from the
 * server, taking the newest id as the one just made. The pay-type tests hand the choose list's
 * result back to the submit page by hand before submitting.
 */
package com.calmebex.market.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.order.activity.AdminOrderSuccessActivity;
import com.calmebex.market.order.activity.NewAddressActivity;
import com.calmebex.market.order.activity.OrderDetailActivity;
import com.calmebex.market.order.activity.OrderListActivity;
import com.calmebex.market.order.activity.PayListForSubmitChooseActivity;
import com.calmebex.market.order.activity.PayListForSubmitPayActivity;
import com.calmebex.market.order.activity.SubmitOrderActivity;
import com.calmebex.market.testing.AppStarter;
import com.calmebex.stub.OrderHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Submit order: SubmitOrderActivity as the cart's settle opens it shows the member's
 * default consignee and the amounts the server computes for the selected cart rows; submitting
 * without a pay mode opens the pay list; Alipay there creates the order, its stand-in answers
 * unpaid, and the order list opens the order's detail, waiting for pay. Without an address the
 * page offers the new-address page, which checks its fields with the code's messages. Cash on
 * delivery (free freight from 99.00) creates an order waiting to be sent and its success page.
 * A mode chosen from the pay-type row's list shows on the page and the order is made with it,
 * from the page or from that list opened again with the mode marked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SubmitOrderTest {

    private AppStarter starter;

    @Before
    public void setUp() throws Exception {
        starter = new AppStarter();
        // Clears the application's account so a sign-in from an earlier test does not carry over.
        FNApplication.getInstance().getAccount().reset();
    }

    @After
    public void tearDown() {
        starter.closeAll();
    }

    @Test
    public void theSettledCartIsSubmittedAndPaidThroughTheStandInWhichLeavesItUnpaid() {
        starter.signIn("13800000001", "abc12345");
        starter.closeAll();
        addDefaultAddress();
        // Order ids taken before submitting; the created order is the one added after them.
        List<String> before = OrderHandler.orderIds(starter.server.state, "U1001");

        // Two G1001-1 at 12.80 make 25.60; with 10.00 freight the page's total is 35.60.
        SubmitOrderActivity page = CartToSubmit.submitPageWith(starter, "G1001-1", 2);
        starter.stepUntil(() -> AppStarter.visibleTexts(page).contains("张小明"), 8000);
        List<String> texts = AppStarter.visibleTexts(page);
        // The consignee's phone shows with its middle digits masked.
        assertTrue(texts.toString(), texts.contains("138****5678"));
        assertTrue(texts.toString(), texts.contains("￥35.60"));
        assertTrue("goods and freight as the server computes them: " + texts, texts.contains("+¥25.60") && texts.contains("+¥10.00"));
        // the package's goods picture has a size in its strip
        View picture = ((ViewGroup) page.findViewById(R.id.submit_package_merch_holder)).getChildAt(0).findViewById(R.id.img);
        // Positive and equal width and height: the goods picture is laid out square.
        assertTrue(picture.getWidth() + "x" + picture.getHeight(), picture.getHeight() > 0 && picture.getWidth() == picture.getHeight());

        page.findViewById(R.id.pay).performClick();
        PayListForSubmitPayActivity pay = starter.runUntil(PayListForSubmitPayActivity.class, 5000);
        assertNotNull(starter.startedClasses().toString(), pay);
        starter.stepUntil(() -> AppStarter.visibleTexts(pay).contains("支付宝"), 5000);
        ListView modes = (ListView) pay.findViewById(R.id.pay_listview);
        // rowWithText picks the last matching row, since a section header above can carry the same
        // name.
        View alipay = rowWithText(modes, "支付宝");
        int position = modes.getPositionForView(alipay);
        modes.performItemClick(alipay, position, modes.getItemIdAtPosition(position));
        pay.findViewById(R.id.pay).performClick();

        // Unpaid, the pay result leads to the order list of the order, which opens the order's detail.
        OrderDetailActivity detail = starter.runUntil(OrderDetailActivity.class, 8000);
        assertNotNull(starter.startedClasses().toString(), detail);
        assertTrue(starter.startedClasses().contains(OrderListActivity.class.getName()));
        List<String> after = OrderHandler.orderIds(starter.server.state, "U1001");
        // Exactly one new order on the server; the newest is last in the list.
        assertEquals(before.size() + 1, after.size());
        JSONObject order = OrderHandler.order(starter.server.state, after.get(after.size() - 1));
        // Waits until the detail shows the new order's id before reading its amount line.
        starter.stepUntil(() -> AppStarter.visibleTexts(detail).contains(order.getString("orderId")), 5000);
        assertTrue(AppStarter.visibleTexts(detail).toString(), AppStarter.visibleTexts(detail).contains("待支付 ¥35.60"));
        assertEquals("the Alipay stand-in answers unpaid", OrderHandler.WAIT_PAY, order.getIntValue("status"));
        // 11 is the pay code the Alipay choice stores on the order.
        assertEquals(11, order.getIntValue("pay_code"));
        assertEquals("35.60", order.getString("total"));
    }

    @Test
    public void aTapOnAPackagesGoodsListsThemWithTheirNamePriceAndCount() {
        starter.signIn("13800000001", "abc12345");
        starter.closeAll();
        addDefaultAddress();
        SubmitOrderActivity page = CartToSubmit.submitPageWith(starter, "G1001-1", 2);
        starter.stepUntil(() -> page.findViewById(R.id.submit_package_merch_holder) != null, 8000);
        View goods = page.findViewById(R.id.submit_package_merch_holder);
        // A down then an up at the same point 50 ms apart make a tap as the holder's touch
        // handling sees it.
        goods.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        goods.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        // The tap opens DetailOfGoodInOrderActivity, listing the package's goods.
        android.app.Activity list = starter.runUntil(com.calmebex.market.order.activity.DetailOfGoodInOrderActivity.class, 3000);
        assertNotNull(starter.startedClasses().toString(), list);
        starter.run(300);
        // The goods name and its count of two must both be shown and laid out with a height.
        for (String words : new String[]{"Red apples 1kg", "x2"}) {
            View shown = withText(list.getWindow().getDecorView(), words);
            assertTrue(words + " shows: " + AppStarter.visibleTexts(list), shown != null && shown.getHeight() > 0);
        }
    }

    @Test
    public void aPackageWhoseComboGoodsHaveACartSuggestedAddOnListsThemAll() {
        // One cart row holding a main goods, one combo goods and one cart-suggested add-on, all in
        // a single package.
        com.calmebex.market.order.bean.ShopCartInfo item = new com.calmebex.market.order.bean.ShopCartInfo();
        item.setMain(goods("Red apples 1kg", "12.80"));
        item.setProductCombo(new java.util.ArrayList<>(java.util.Arrays.asList(goods("Fruit knife", "0.00"))));
        item.setCart_suggested(new java.util.ArrayList<>(java.util.Arrays.asList(goods("Fruit bowl", "9.90"))));
        com.calmebex.market.order.bean.PackageWithTimeInfo pkg = new com.calmebex.market.order.bean.PackageWithTimeInfo("F1", "1");
        pkg.setItems(java.util.Collections.singletonList(item));
        // as SubmitOrderActionListener.onPackageClick opens it for the first package
        android.app.Activity list = starter.start(new android.content.Intent(starter.app(), com.calmebex.market.order.activity.DetailOfGoodInOrderActivity.class)
                .putExtra("IS_COMPLETE_ORDER", false).putExtra("EXTRA_PACKAGE_NO", 1)
                .putExtra("EXTRA_PACKAGE_ICON", "http://img.shopgo.example/pkg.png").putExtra("EXTRA_PACKAGE_INFO", pkg));
        // The package travels in the intent, and the page is read after a fixed short run rather
        // than a poll.
        starter.run(300);
        // All three must show: the main goods, the combo goods and the add-on.
        for (String words : new String[]{"Red apples 1kg", "Fruit knife", "Fruit bowl"}) {
            View shown = withText(list.getWindow().getDecorView(), words);
            assertTrue(words + " shows: " + AppStarter.visibleTexts(list), shown != null && shown.getHeight() > 0);
        }
    }

    /**
     * Each goods gets one unit and a picture URL built from its name's hash code.
     */
    private static com.calmebex.market.order.bean.Commodity goods(String name, String price) {
        com.calmebex.market.order.bean.Commodity c = new com.calmebex.market.order.bean.Commodity();
        c.setSm_name(name);
        c.setSm_price(price);
        c.setSm_pic("http://img.shopgo.example/" + name.hashCode() + ".jpg");
        c.setQty(1);
        return c;
    }

    private static View withText(View v, String text) {
        // isShown also requires every ancestor to be visible, and contentEquals compares the
        // CharSequence's characters, including styled text, without a toString.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = withText(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void withoutAnAddressTheNewAddressPageOpensAndChecksItsFields() {
        // A different member, with no address added in this test, so the submit page finds none
        // and asks.
        starter.signIn("13900000003", "secret33");
        starter.closeAll();
        SubmitOrderActivity page = CartToSubmit.submitPageWith(starter, "G1001-2", 1);
        // the question, not the loading dialog that may show before it
        starter.stepUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView() != null, 8000);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The question about the missing address; accepting it opens the new-address page.
        assertEquals(page.getString(R.string.submit_order_hint_no_address), dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        NewAddressActivity address = starter.runUntil(NewAddressActivity.class, 3000);
        assertNotNull(starter.startedClasses().toString(), address);
        ((EditText) address.findViewById(R.id.receiver_phone_edit)).setText("13812345678");
        ((EditText) address.findViewById(R.id.detail_address)).setText("世纪大道 300 号");
        // Name left empty: the name check is the first to fail.
        address.findViewById(R.id.save).performClick();
        assertEquals(address.getString(R.string.input_receiver_name_toast), ShadowToast.getTextOfLatestToast());

        ((EditText) address.findViewById(R.id.receiver_name_edit)).setText("王小二");
        ((EditText) address.findViewById(R.id.receiver_phone_edit)).setText("1381234");
        // Name set, phone cut to seven digits: now the phone check fails.
        address.findViewById(R.id.save).performClick();
        assertEquals(address.getString(R.string.input_valid_phone_toast), ShadowToast.getTextOfLatestToast());

        ((EditText) address.findViewById(R.id.receiver_phone_edit)).setText("13812345678");
        // Name and phone valid but no area picked: the area check fails last.
        address.findViewById(R.id.save).performClick();
        assertEquals("no area chosen", address.getString(R.string.select_city_toast), ShadowToast.getTextOfLatestToast());
        // The half-second run gives a finish time to happen, so the page still open afterwards
        // shows the save was refused.
        starter.run(500);
        assertFalse(address.isFinishing());
    }

    @Test
    public void cashOnDeliveryCreatesAnOrderWaitingToBeSentAndShowsItsSuccessPage() {
        starter.signIn("13800000001", "abc12345");
        starter.closeAll();
        addDefaultAddress();
        List<String> before = OrderHandler.orderIds(starter.server.state, "U1001");
        // Five G1001-2 at 23.90 make 119.50, which is 99.00 or more, so the freight line shows
        // 0.00.
        SubmitOrderActivity page = CartToSubmit.submitPageWith(starter, "G1001-2", 5);
        starter.stepUntil(() -> AppStarter.visibleTexts(page).contains("+¥119.50"), 8000);
        assertTrue("no freight from 99.00: " + AppStarter.visibleTexts(page), AppStarter.visibleTexts(page).contains("+¥0.00"));
        page.findViewById(R.id.pay).performClick();
        PayListForSubmitPayActivity pay = starter.runUntil(PayListForSubmitPayActivity.class, 5000);
        starter.stepUntil(() -> AppStarter.visibleTexts(pay).contains("货到付款"), 5000);
        ListView modes = (ListView) pay.findViewById(R.id.pay_listview);
        View cod = rowWithText(modes, "货到付款");
        int position = modes.getPositionForView(cod);
        modes.performItemClick(cod, position, modes.getItemIdAtPosition(position));
        pay.findViewById(R.id.pay).performClick();

        // Cash on delivery needs no payment step and goes straight to the success page.
        AdminOrderSuccessActivity success = starter.runUntil(AdminOrderSuccessActivity.class, 8000);
        assertNotNull(starter.startedClasses().toString(), success);
        List<String> after = OrderHandler.orderIds(starter.server.state, "U1001");
        assertEquals(before.size() + 1, after.size());
        JSONObject order = OrderHandler.order(starter.server.state, after.get(after.size() - 1));
        List<String> shown = AppStarter.visibleTexts(success);
        // The success page shows the new order's id and the amount due of 119.50.
        assertTrue(shown.toString(), shown.contains(order.getString("orderId")) && shown.contains("应付金额 ¥119.50"));
        assertTrue("the two ways on show their words: " + shown, shown.contains("返回购物车") && shown.contains("查看订单"));
        // A cash-on-delivery order waits to be sent, not to be paid.
        assertEquals(OrderHandler.WAIT_SEND, order.getIntValue("status"));
    }

    @Test
    public void aPayModeChosenFromThePayTypeRowShowsOnThePageAndTheOrderIsCreatedWithIt() {
        // Taken before pageWithCashOnDeliveryChosen, which signs in and opens the page.
        List<String> before = OrderHandler.orderIds(starter.server.state, "U1001");
        SubmitOrderActivity page = pageWithCashOnDeliveryChosen();
        // With a mode already on the page, the pay button submits the order directly.
        page.findViewById(R.id.pay).performClick();
        assertCashOnDeliveryOrderCreated(before);
    }

    @Test
    public void thePayListOpenedAgainMarksTheChosenModeAndSubmitsTheOrderItself() {
        List<String> before = OrderHandler.orderIds(starter.server.state, "U1001");
        SubmitOrderActivity page = pageWithCashOnDeliveryChosen();
        // The pay-type row opens the choose list again, now with the chosen mode marked.
        page.findViewById(R.id.pay_type_frm).performClick();
        PayListForSubmitChooseActivity choose = starter.runUntil(PayListForSubmitChooseActivity.class, 5000);
        starter.stepUntil(() -> AppStarter.visibleTexts(choose).contains("货到付款"), 5000);
        TextView pay = (TextView) choose.findViewById(R.id.pay);
        assertTrue(pay.isShown());
        // With a mode marked, the list's pay button reads as submit and makes the order itself.
        assertEquals(choose.getString(R.string.submit_order_btn_text_submit), pay.getText().toString());
        pay.performClick();
        assertCashOnDeliveryOrderCreated(before);
    }

    /** The submit page after cash on delivery was chosen in the pay list its pay-type row opens. */
    private SubmitOrderActivity pageWithCashOnDeliveryChosen() {
        starter.signIn("13800000001", "abc12345");
        starter.closeAll();
        addDefaultAddress();
        SubmitOrderActivity page = CartToSubmit.submitPageWith(starter, "G1001-1", 1);
        // The default pay-type label shows once the page has loaded its amounts.
        starter.stepUntil(() -> AppStarter.visibleTexts(page).contains(page.getString(R.string.pay_type_default)), 8000);
        page.findViewById(R.id.pay_type_frm).performClick();

        PayListForSubmitChooseActivity choose = starter.runUntil(PayListForSubmitChooseActivity.class, 5000);
        assertNotNull(starter.startedClasses().toString(), choose);
        starter.stepUntil(() -> AppStarter.visibleTexts(choose).contains("货到付款"), 5000);
        ListView modes = (ListView) choose.findViewById(R.id.pay_listview);
        View cod = rowWithText(modes, "货到付款");
        int position = modes.getPositionForView(cod);
        // Picking the row ends the list with its result, as the next assert checks.
        modes.performItemClick(cod, position, modes.getItemIdAtPosition(position));

        // the choice comes back to the submit page (as Android hands it back), which asks the server again with it
        assertTrue(choose.isFinishing());
        // receiveResult delivers the list's result code and intent to the submit page's
        // onActivityResult.
        shadowOf(page).receiveResult(choose.getIntent(), shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        // Waits until the server's answer with the new mode puts its name in the pay-type row.
        starter.stepUntil(() -> "货到付款".equals(((TextView) page.findViewById(R.id.pay_type)).getText().toString()), 8000);
        return page;
    }

    private void assertCashOnDeliveryOrderCreated(List<String> before) {
        AdminOrderSuccessActivity success = starter.runUntil(AdminOrderSuccessActivity.class, 8000);
        assertNotNull(starter.startedClasses().toString(), success);
        // startedClasses covers the whole test, so this proves neither path opened the pay list.
        assertFalse("no pay list asked again", starter.startedClasses().contains(PayListForSubmitPayActivity.class.getName()));
        List<String> after = OrderHandler.orderIds(starter.server.state, "U1001");
        assertEquals(before.size() + 1, after.size());
        JSONObject order = OrderHandler.order(starter.server.state, after.get(after.size() - 1));
        // 6 is the pay code the cash-on-delivery choice stores on the order.
        assertEquals(6, order.getIntValue("pay_code"));
        assertEquals(OrderHandler.WAIT_SEND, order.getIntValue("status"));
    }

    private static View rowWithText(ListView list, String text) {
        // the last one: a section header above the rows may show a mode's name too
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            if (AppStarter.visibleTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // Fails when no laid-out row of the list shows the text.
        throw new AssertionError("no row shows " + text);
    }

    /** The member's default address, as the address page would have saved it. */
    private void addDefaultAddress() {
        // The consignee whose name the first test waits for on the submit page; is_default set to
        // 1 makes this the default address.
        JSONObject addr = new JSONObject();
        addr.put("name", "张小明");
        addr.put("cellPhone", "13812345678");
        addr.put("province", "上海");
        addr.put("city", "上海市");
        addr.put("area", "浦东新区");
        addr.put("areaCode", "CS000016-1-0-0");
        addr.put("addr", "世纪大道 200 号 3 楼");
        addr.put("zip", "200120");
        addr.put("is_default", 1);
        // addAddress returns the new address id, which starts with A when accepted.
        assertTrue(OrderHandler.addAddress(starter.server.state, "U1001", addr).startsWith("A"));
    }



}
