/*
 * Covers three flows around the submit page: setting the pay password, choosing an invoice, and
 * viewing a return. Each test signs in with starter.signIn, then either prepares server state
 * directly through OrderHandler or opens a page by intent as its caller would. Waits are
 * time-limited stepUntil calls. Results of child pages are delivered back by hand with
 * receiveResult.
 */
package com.calmebex.market.order;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;

import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.order.activity.ReturnDetailActivity;
import com.calmebex.market.order.activity.ReturnListActivity;
import com.calmebex.market.order.activity.SetInvoiceActivity;
import com.calmebex.market.order.activity.SetPayPasswordActivity;
import com.calmebex.market.order.activity.SubmitOrderActivity;
import com.calmebex.market.testing.AppStarter;
import com.calmebex.stub.OrderHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pay password: the page the submit page opens when balance or cards are used and no pay
 * password is set (SetPayPasswordActivity) asks no phone of a member with a bound phone, refuses a
 * password that is not six digits with the code's message and a wrong SMS code with the server's,
 * and with the code sent sets the password on the server and closes. Invoice: the submit page's
 * invoice row opens SetInvoiceActivity with the server's kinds and contents; a company title left
 * empty gets the code's message, a typed one, checked by the server, shows on the submit page.
 * Returns: the return list (ReturnListActivity, as the account tab opens it) shows the
 * member's return with its state; its row opens the refund's detail with the returned goods.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class OrderMoreTest {

    /**
     * Made fresh for each test in setUp and closed in tearDown.
     */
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
    public void thePayPasswordIsSetWithTheSmsCodeAndABadOneIsRefused() {
        starter.signIn("13800000001", "abc12345");
        starter.closeAll();
        // String.valueOf turns a null password into "null", and the replace removes it. The
        // assertion therefore passes when the password is either null or empty.
        assertEquals("", String.valueOf(OrderHandler.payPassword(starter.server.state, "U1001")).replace("null", ""));

        // as SubmitOrderPayPasswordListener opens it
        SetPayPasswordActivity page = (SetPayPasswordActivity) starter.start(new Intent(starter.app(), SetPayPasswordActivity.class));
        EditText phone = (EditText) page.findViewById(R.id.et_set_pay_pwd_phone);
        EditText code = (EditText) page.findViewById(R.id.et_set_pay_pwd_code);
        EditText pwd = (EditText) page.findViewById(R.id.et_set_pay_pwd_password);
        View submit = page.findViewById(R.id.tv_set_pay_pwd_submit);
        // The phone field is hidden once the page learns that the member has a bound phone, so
        // that is awaited before typing.
        starter.stepUntil(() -> phone.getVisibility() == View.GONE, 8000);

        code.setText("1");
        pwd.setText("12ab");
        submit.performClick();
        // The toast is asserted right after the click with no stepping, so the six-digit check
        // runs in the click itself, before any server call.
        assertEquals(page.getString(R.string.set_pay_password_pwd_error), ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.tv_set_pay_pwd_get_code).performClick();
        // The server records the code it sent, so the test reads it instead of guessing.
        starter.stepUntil(() -> OrderHandler.payPasswordCode(starter.server.state, "U1001") != null, 8000);
        String sent = OrderHandler.payPasswordCode(starter.server.state, "U1001");
        // Changes only the sixth digit, adding one modulo ten, which keeps the code the same
        // length but wrong. For example, 482719 becomes 482710. This relies on the code's sixth
        // character being a digit.
        code.setText(sent.substring(0, 5) + (char) ('0' + (sent.charAt(5) - '0' + 1) % 10));
        pwd.setText("135790");
        submit.performClick();
        starter.stepUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 8000);
        // The refused attempt must leave the server with no password.
        assertEquals("", String.valueOf(OrderHandler.payPassword(starter.server.state, "U1001")).replace("null", ""));

        code.setText(sent);
        submit.performClick();
        starter.stepUntil(page::isFinishing, 8000);
        assertEquals(page.getString(R.string.set_pay_password_success), ShadowToast.getTextOfLatestToast());
        assertEquals("135790", OrderHandler.payPassword(starter.server.state, "U1001"));
        // After a successful set, the server no longer holds the code, so it cannot be used twice.
        assertNull(OrderHandler.payPasswordCode(starter.server.state, "U1001"));
    }

    @Test
    public void anInvoiceKindAndTitleChosenShowOnTheSubmitPage() {
        starter.signIn("13800000001", "abc12345");
        starter.closeAll();
        addDefaultAddress();

        SubmitOrderActivity page = CartToSubmit.submitPageWith(starter, "G1001-1", 1);
        // The submit page's default invoice line is an electronic invoice to a person, which also
        // shows that the page has loaded.
        starter.stepUntil(() -> AppStarter.visibleTexts(page).contains("电子发票：个人"), 8000);
        page.findViewById(R.id.ll_request_invoice).performClick();
        SetInvoiceActivity invoice = starter.runUntil(SetInvoiceActivity.class, 3000);
        assertNotNull(starter.startedClasses().toString(), invoice);
        RadioGroup contents = (RadioGroup) invoice.findViewById(R.id.rg_select_invoice_content);
        // Two content buttons mean the server's content list has arrived and been added to the
        // radio group.
        starter.stepUntil(() -> contents.getChildCount() == 2, 8000);
        assertTrue(AppStarter.visibleTexts(invoice).toString(), AppStarter.visibleTexts(invoice).contains("办公用品"));
        // The value-added-tax kind stays hidden for this member's invoice options.
        assertEquals(View.GONE, invoice.findViewById(R.id.rb_invoice_value_added_tax).getVisibility());

        invoice.findViewById(R.id.rb_invoice_title_company).performClick();
        invoice.findViewById(R.id.btn_set_invoice_ok).performClick();
        // As with the pay password, the empty-title check is synchronous and gives the page's own
        // message.
        assertEquals(invoice.getString(R.string.order_invoice_add_value_title_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) invoice.findViewById(R.id.et_invoice_title)).setText("北京云帆科技有限公司");
        invoice.findViewById(R.id.btn_set_invoice_ok).performClick();
        starter.stepUntil(invoice::isFinishing, 8000);
        // the framework hands the result back to the submit page
        shadowOf(page).receiveResult(invoice.getIntent(), shadowOf(invoice).getResultCode(), shadowOf(invoice).getResultIntent());
        starter.stepUntil(() -> AppStarter.visibleTexts(page).contains("电子发票：北京云帆科技有限公司"), 8000);
    }

    @Test
    public void aReturnIsListedAndItsRowOpensTheRefundDetail() {
        starter.signIn("13800000001", "abc12345");
        starter.closeAll();
        addDefaultAddress();
        // Both orders are placed directly in the server's state. Only the second is shipped,
        // received and returned, and the first must not appear in the return list.
        String kept = OrderHandler.placeOrder(starter.server.state, "U1001", "G1001-1", 1, 6);
        String returned = OrderHandler.placeOrder(starter.server.state, "U1001", "G1001-2", 1, 6);
        // The && means receive only runs if ship succeeded, and both must succeed before a return
        // can be requested.
        assertTrue(OrderHandler.ship(starter.server.state, returned) && OrderHandler.receive(starter.server.state, returned));
        String returnId = OrderHandler.requestReturn(starter.server.state, returned);
        assertNotNull(returnId);
        // The expected goods name is taken from the returned order's first line, as stored by the
        // server.
        String goods = OrderHandler.order(starter.server.state, returned).getJSONArray("lines").getJSONObject(0).getString("sm_name");

        ReturnListActivity list = (ReturnListActivity) starter.start(new Intent(starter.app(), ReturnListActivity.class));
        starter.stepUntil(() -> AppStarter.visibleTexts(list).contains(returnId), 8000);
        java.util.List<String> texts = AppStarter.visibleTexts(list);
        // The list shows a plain ¥ sign, while the detail page below uses the fullwidth ￥, so each
        // page is checked in its own form.
        assertTrue(texts.toString(), texts.contains("退货审核中") && texts.contains(returned) && texts.contains("¥33.90"));
        assertTrue(texts.toString(), !texts.contains(kept));

        com.calmebex.pulltorefresh.PullToRefreshAndLoadMoreListView lv = (com.calmebex.pulltorefresh.PullToRefreshAndLoadMoreListView) list.findViewById(R.id.listview);
        // The pull-to-refresh view wraps an inner ListView, and only that inner view's children
        // are rows. The loop keeps the last laid-out row showing the return id.
        android.widget.ListView rows = lv.getRefreshableView();
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppStarter.visibleTexts(rows.getChildAt(i)).contains(returnId)) row = rows.getChildAt(i);
        }
        assertNotNull(row);
        // The click goes to the row's ll_container, not the row itself, which is what opens the
        // refund detail.
        row.findViewById(R.id.ll_container).performClick();
        ReturnDetailActivity detail = starter.runUntil(ReturnDetailActivity.class, 3000);
        assertNotNull(starter.startedClasses().toString(), detail);
        starter.stepUntil(() -> AppStarter.visibleTexts(detail).contains(goods), 8000);
        assertTrue(AppStarter.visibleTexts(detail).toString(), AppStarter.visibleTexts(detail).contains("￥33.90"));
    }

    /** The member's default address, as the address page would have saved it. */
    private void addDefaultAddress() {
        JSONObject addr = new JSONObject();
        addr.put("name", "张小明");
        addr.put("cellPhone", "13812345678");
        addr.put("province", "北京");
        addr.put("city", "北京市");
        addr.put("area", "朝阳区");
        addr.put("areaCode", "CS000021-1-0-0");
        addr.put("addr", "建国路 100 号 5 楼");
        addr.put("is_default", 1);
        assertTrue(OrderHandler.addAddress(starter.server.state, "U1001", addr).startsWith("A"));
    }
}
