/*
 * Drives the order screens end to end under Robolectric: each test seeds the server state through
 * OrderHandler (address, orders, shipping, receipt), starts an activity through AppStarter, then
 * steps the app until the expected texts show and clicks through rows, dialogs and the activities
 * they open. The static helpers find an order tab's fragment, a list row by a text it shows, or a
 * TextView by its exact text, so the tests pick orders by their visible totals rather than by list
 * position. setUp resets the account before each test and tearDown closes the activities the
 * starter opened.
 */
package com.calmebex.market.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.bean.newbean.ShipDetail;
import com.calmebex.market.common.monitor.MonitorHub;
import com.calmebex.market.detail.activity.OperatorConfirmUserInfoActivity;
import com.calmebex.market.detail.bean.detail.ChildComb;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.order.activity.InvoiceListActivity;
import com.calmebex.market.order.activity.OrderDetailActivity;
import com.calmebex.market.order.activity.OrderDetailOfMealLookActivity;
import com.calmebex.market.order.activity.OrderListActivity;
import com.calmebex.market.order.activity.OrderListFragment;
import com.calmebex.market.order.activity.PackageDeliveryActivity;
import com.calmebex.market.order.activity.PayListForSubmitPayActivity;
import com.calmebex.market.order.activity.StoredistrictlistActivity;
import com.calmebex.market.order.activity.SubmitOrderActivity;
import com.calmebex.market.order.activity.TakeByselfDetailActivity;
import com.calmebex.market.order.adapter.orderdetail.item.ShipListItem;
import com.calmebex.market.order.adapter.orderdetail.item2.DeliveryProgressAdapter;
import com.calmebex.market.order.type.OrderType;
import com.calmebex.market.testing.AppStarter;
import com.calmebex.pulltorefresh.PullToRefreshAndLoadMoreListView;
import com.calmebex.stub.OrderHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Orders: OrderListActivity as the account tab opens it lists the member's orders under
 * the tab of their state; an order waiting to be received is confirmed from its row, the server
 * completes it and the tab's list reloads without it; the completed order, opened from the list,
 * is deleted from its detail. A tab pages its orders by ten. A shipped order's row opens its
 * delivery steps (PackageDeliveryActivity). A phone-contract order's detail shows its meal row, which
 * opens OrderDetailOfMealLookActivity with the contract's holder and number. An order with an
 * electronic invoice shows its invoice bar, which opens the invoice list (InvoiceListActivity).
 * A package's delivery progress row draws its steps when one of them has no description. A cleared
 * cart (a payment) closes the list on its next resume, once a member is signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class OrdersTest {

    /**
     * A new instance is made for every test in setUp; the tests read and change server data
     * through its server.state.
     */
    private AppStarter starter;

    @Before
    public void setUp() throws Exception {
        starter = new AppStarter();
        // Signs out whoever an earlier test left signed in;
        // aClearedCartClosesTheOrderListOnItsNextResumeOnlyOnceSignedIn relies on starting with no
        // member.
        FNApplication.getInstance().getAccount().reset();
    }

    @After
    public void tearDown() {
        // Closes every screen the test opened, so none of them is still running when the next test
        // starts.
        starter.closeAll();
    }

    @Test
    public void ordersAreListedByStateAndAReceivedOrderIsConfirmedThenDeleted() {
        // Signing in opens screens of its own; closing them lets the order list below start as the
        // only screen.
        starter.signIn("13800000001", "abc12345");
        starter.closeAll();
        addDefaultAddress();
        // Prices follow from the freight rule below: G1001-1 costs 12.80 a unit (1 × 12.80 + 10.00
        // = 22.80, 3 × 12.80 + 10.00 = 48.40) and G1001-2 costs 23.90 (23.90 + 10.00 = 33.90).
        String unpaid = OrderHandler.placeOrder(starter.server.state, "U1001", "G1001-1", 1, 11);
        String toSend = OrderHandler.placeOrder(starter.server.state, "U1001", "G1001-2", 1, 6);
        String toTake = OrderHandler.placeOrder(starter.server.state, "U1001", "G1001-1", 3, 6);
        // Only toTake is shipped; the other two keep the state placeOrder gave them, which files
        // them under other tabs.
        assertTrue(OrderHandler.ship(starter.server.state, toTake));
        // Rows show each order's total (goods + 10.00 freight): 22.80 unpaid, 33.90 to send, 48.40 to take.
        String unpaidTotal = "22.80", toSendTotal = "33.90", toTakeTotal = "48.40";

        OrderListActivity page = (OrderListActivity) starter.start(new Intent(starter.app(), OrderListActivity.class));
        OrderListFragment all = tab(page, OrderType.ALL);
        // The unpaid order is found by its id and the other two by their totals, since shows
        // matches any visible text that contains the string.
        starter.stepUntil(() -> shows(all, unpaid) && shows(all, toSendTotal) && shows(all, toTakeTotal), 8000);

        page.findViewById(R.id.tab_order_wait_for_take).performClick();
        OrderListFragment take = tab(page, OrderType.WAIT_FOR_TAKE);
        starter.stepUntil(() -> shows(take, toTakeTotal), 8000);
        // The tab's texts are the failure message, so a failing run shows what the tab actually
        // listed.
        assertFalse(texts(take), shows(take, unpaidTotal) || shows(take, toSendTotal));

        // viewWithText returns null when no visible TextView has exactly this text, which the
        // assertNotNull turns into a failure that lists the tab's texts.
        TextView confirm = viewWithText(rowWith(take, toTakeTotal), "确认收货");
        assertNotNull(texts(take), confirm);
        confirm.performClick();
        // Lets the click post its dialog before the latest dialog is read.
        starter.run(300);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.my_order_confirm_received_dialog_content), dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        // The row disappears only after the server has completed the order and the tab has
        // reloaded its list.
        starter.stepUntil(() -> !shows(take, toTakeTotal), 8000);
        assertEquals(page.getString(R.string.my_order_confirm_received_success), ShadowToast.getTextOfLatestToast());
        // Checks the server side too, not just that the list changed.
        assertEquals(OrderHandler.COMPLETED, OrderHandler.order(starter.server.state, toTake).getIntValue("status"));

        // The completed order, opened from the list, may be deleted.
        page.findViewById(R.id.tab_order_all).performClick();
        // Gives the all tab time to show the order again after the tab switch.
        starter.run(300);
        // Each order takes three list rows (header, goods, footer), so the header sits two rows
        // above the row that shows the total.
        View header = headerOfRowWith(all, toTakeTotal);
        header.findViewById(R.id.convertView).performClick();
        // runUntil can come back empty; the assertNotNull message then lists the classes that did
        // start.
        OrderDetailActivity detail = starter.runUntil(OrderDetailActivity.class, 3000);
        assertNotNull(starter.startedClasses().toString(), detail);
        // The delete button exists and shows only once the detail has loaded the completed order.
        starter.stepUntil(() -> detail.findViewById(R.id.btn_delete) != null && detail.findViewById(R.id.btn_delete).isShown(), 8000);
        // A height above zero checks that the delivery row is laid out and not just marked
        // visible.
        View track = detail.findViewById(R.id.row);
        assertTrue("the package's delivery news shows and opens its track", track.isShown() && track.getHeight() > 0);
        assertEquals("删除订单", ((TextView) detail.findViewById(R.id.btn_delete)).getText().toString());
        detail.findViewById(R.id.btn_delete).performClick();
        MaterialDialog delete = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.my_order_delete_dialog_content), delete.getContentView().getText().toString());
        assertEquals("确定", delete.getActionButton(DialogAction.POSITIVE).getText().toString());
        delete.getActionButton(DialogAction.POSITIVE).performClick();
        // The detail page closes itself once the server confirms the delete.
        starter.stepUntil(detail::isFinishing, 8000);
        assertEquals(page.getString(R.string.my_order_delete_success), ShadowToast.getTextOfLatestToast());
        // The order is gone from the server state as well as from the screen.
        assertEquals(null, OrderHandler.order(starter.server.state, toTake));
    }

    @Test
    public void aClearedCartClosesTheOrderListOnItsNextResumeOnlyOnceSignedIn() {
        OrderListActivity page = (OrderListActivity) starter.start(new Intent(starter.app(), OrderListActivity.class));
        // Lets the list screen settle before the cart event is sent.
        starter.run(300);
        // as a payment that clears the cart does
        MonitorHub.getInstance().notifyCartClear();
        starter.run(100);
        // Calls onResume directly, without a pause first, to simulate coming back to the list.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(page);
        assertFalse("no one is signed in: the list stays", page.isFinishing());
        starter.signIn("13800000001", "abc12345");
        // The same cart-clear, sent while no one was signed in, still closes the list on the first
        // resume after sign-in.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(page);
        assertTrue("signed in, the list closes", page.isFinishing());
    }

    @Test
    public void aTabShowsTenOrdersAPageAndLoadsTheNextPageOnDemand() {
        starter.signIn("13800000001", "abc12345");
        starter.closeAll();
        addDefaultAddress();
        // Eleven orders is one more than a page, so a second page has to exist.
        for (int i = 0; i < 11; i++) OrderHandler.placeOrder(starter.server.state, "U1001", "G1001-2", 1, 6);
        // Counts orders in status 2 instead of assuming 11, so the expected second page follows
        // the server's real state.
        int waiting = 0;
        for (String id : OrderHandler.orderIds(starter.server.state, "U1001")) {
            if (OrderHandler.order(starter.server.state, id).getIntValue("status") == 2) waiting++;
        }

        // as the account tab's "to be sent" entry opens it
        OrderListActivity page = (OrderListActivity) starter.start(new Intent(starter.app(), OrderListActivity.class)
                .putExtra(OrderListActivity.INIT_TYPE, OrderListActivity.TYPE_WAIT_SEND));
        OrderListFragment send = tab(page, OrderType.WAIT_FOR_SEND);
        starter.stepUntil(() -> rows(send) > 0, 8000);
        // Lets the first page finish filling in before its row count is taken.
        starter.run(500);
        int firstPage = rows(send);
        // Calls onLoadMore directly instead of scrolling the list to its end.
        send.onLoadMore((PullToRefreshAndLoadMoreListView) send.getView().findViewById(R.id.order_list));
        starter.stepUntil(() -> rows(send) > firstPage, 8000);
        // three rows an order (header, goods, footer): the second page holds the orders past ten
        assertEquals(3 * Math.min(10, waiting - 10), rows(send) - firstPage);
    }

    @Test
    public void aShippedOrdersDeliveryStepsOpenFromItsRow() {
        starter.signIn("13800000001", "abc12345");
        starter.closeAll();
        addDefaultAddress();
        String shipped = OrderHandler.placeOrder(starter.server.state, "U1001", "G1001-2", 2, 6);
        assertTrue(OrderHandler.ship(starter.server.state, shipped));

        OrderListActivity page = (OrderListActivity) starter.start(new Intent(starter.app(), OrderListActivity.class)
                .putExtra(OrderListActivity.INIT_TYPE, OrderListActivity.TYPE_WAIT_TAKE));
        OrderListFragment take = tab(page, OrderType.WAIT_FOR_TAKE);
        // 57.80 is 2 × 23.90 for G1001-2 plus 10.00 freight.
        starter.stepUntil(() -> shows(take, "57.80"), 8000);
        View row = rowWith(take, "57.80");
        viewWithText(row, "查看物流").performClick();
        PackageDeliveryActivity delivery = starter.runUntil(PackageDeliveryActivity.class, 3000);
        assertNotNull(starter.startedClasses().toString(), delivery);
        // Waits for the last step's text, then checks that the first step shows too.
        starter.stepUntil(() -> AppStarter.visibleTexts(delivery).contains("商品已出库"), 8000);
        assertTrue(AppStarter.visibleTexts(delivery).toString(), AppStarter.visibleTexts(delivery).contains("订单已提交"));
    }

    @Test
    public void aCompletedOrdersGoodsGoBackIntoTheCartByBuyAgain() {
        starter.signIn("13800000001", "abc12345");
        starter.closeAll();
        addDefaultAddress();
        String done = OrderHandler.placeOrder(starter.server.state, "U1001", "G1001-2", 3, 6);
        // && runs receive only if ship succeeded, so the order goes through shipped before it is
        // completed.
        assertTrue(OrderHandler.ship(starter.server.state, done) && OrderHandler.receive(starter.server.state, done));
        // The goods' name is read from the server order, so the cart check does not depend on how
        // the goods were seeded.
        String name = OrderHandler.order(starter.server.state, done).getJSONArray("lines").getJSONObject(0).getString("sm_name");

        OrderListActivity page = (OrderListActivity) starter.start(new Intent(starter.app(), OrderListActivity.class));
        OrderListFragment all = tab(page, OrderType.ALL);
        // 81.70 is 3 × 23.90 for G1001-2 plus 10.00 freight.
        starter.stepUntil(() -> shows(all, "81.70"), 8000);
        viewWithText(rowWith(all, "81.70"), "再次购买").performClick();
        MainActivity main = starter.runUntil(MainActivity.class, 5000);
        assertNotNull(starter.startedClasses().toString(), main);
        // launchCart's flag (the running main screen shows its cart tab); its cart tab lists the order's goods
        assertEquals(MainActivity.FLAG_HOME, main.getIntent().getIntExtra("flag", 0));
        main.findViewById(R.id.main_tab_cart).performClick();
        starter.stepUntil(() -> AppStarter.visibleTexts(main).contains(name), 8000);
        assertTrue(AppStarter.visibleTexts(main).toString(), AppStarter.visibleTexts(main).contains(name));
    }

    @Test
    public void aPickUpStoresDetailShowsItsAddressHoursAndPhone() {
        starter.signIn("13800000001", "abc12345");
        starter.closeAll();
        // as the address book opens the store list for a Pudong address
        StoredistrictlistActivity stores = (StoredistrictlistActivity) starter.start(new Intent(starter.app(), StoredistrictlistActivity.class)
                .putExtra("areaCode", "CS000016-1-0-0").putExtra("lat", "31.2304").putExtra("lng", "121.5050"));
        starter.stepUntil(() -> AppStarter.visibleTexts(stores).contains("自提点 浦东门店"), 8000);
        // Climbs from the matching label to its ancestor with id R.id.root, so the click goes to
        // the store row and not to the label.
        View name = viewWithText(stores.getWindow().getDecorView(), "自提点 浦东门店");
        while (name.getId() != R.id.root) name = (View) name.getParent();
        name.performClick();
        TakeByselfDetailActivity detail = starter.runUntil(TakeByselfDetailActivity.class, 3000);
        assertNotNull(starter.startedClasses().toString(), detail);
        List<String> texts = AppStarter.visibleTexts(detail);
        assertTrue(texts.toString(), texts.contains("浦东门店") && texts.contains("世纪大道 100 号")
                && texts.contains("09:00-21:00") && texts.contains("021-50000001"));
    }

    @Test
    public void aPhoneContractOrdersDetailShowsItsMealRowWhichOpensTheContractsHolderAndNumber() {
        // signIn returns the activity it ended on, which serves as the context that starts the
        // contract page.
        android.app.Activity login = starter.signIn("13800000001", "abc12345");
        addDefaultAddress();
        // Two ChildComb entries with sequence number, item number and price, passed to the
        // contract page together.
        ChildComb comb = new ChildComb();
        comb.setSm_seq("G1001");
        comb.setItno("G1001");
        comb.setSm_price("12.80");
        ChildComb child = new ChildComb();
        child.setSm_seq("G1002");
        child.setItno("G1002");
        child.setSm_price("8.50");
        // as the contract set-up page opens it; its order goes through the cart to the submit page
        OperatorConfirmUserInfoActivity.start(login, "", "5", "51", "13912345678", "Mobile", "contract", "Plan 58",
                "2", "", 0, 1, "28", comb, child, "24", "58");
        // Waits at most 1000 for the contract page, since start opens it directly.
        OperatorConfirmUserInfoActivity info = starter.runUntil(OperatorConfirmUserInfoActivity.class, 1000);
        ((EditText) info.findViewById(R.id.username)).setText("张三");
        ((EditText) info.findViewById(R.id.user_card)).setText("110101199001011234");
        // Holder name and ID card number are typed before continuing, and the meal page later
        // shows both.
        info.findViewById(R.id.tv_go_accounting).performClick();
        SubmitOrderActivity submit = starter.runUntil(SubmitOrderActivity.class, 5000);
        assertNotNull(starter.startedClasses().toString(), submit);
        // The default address added above shows its recipient name once the submit page has
        // loaded.
        starter.stepUntil(() -> AppStarter.visibleTexts(submit).contains("蔡小云"), 8000);
        OrderDetailActivity detail = payByAlipay(submit);
        assertNotNull(starter.startedClasses().toString(), detail);
        starter.stepUntil(() -> detail.findViewById(R.id.rl_meal_info_content) != null && detail.findViewById(R.id.rl_meal_info_content).isShown(), 8000);
        detail.findViewById(R.id.rl_meal_info_content).performClick();
        OrderDetailOfMealLookActivity meal = starter.runUntil(OrderDetailOfMealLookActivity.class, 3000);
        assertNotNull(starter.startedClasses().toString(), meal);
        List<String> texts = AppStarter.visibleTexts(meal);
        // The phone number comes from the start arguments, and the holder and card number come
        // from the fields filled in above.
        assertTrue(texts.toString(), texts.contains("张三") && texts.contains("13912345678") && texts.contains("110101199001011234"));
    }

    @Test
    public void anOrderWithAnElectronicInvoiceOpensItsInvoiceListFromItsDetail() {
        starter.signIn("13800000001", "abc12345");
        starter.closeAll();
        addDefaultAddress();
        // the submit page's electronic invoice for a person goes with the order
        SubmitOrderActivity submit = CartToSubmit.submitPageWith(starter, "G1001-1", 1);
        // Waits until the submit page shows the personal electronic invoice before paying.
        starter.stepUntil(() -> AppStarter.visibleTexts(submit).contains("电子发票：个人"), 8000);
        OrderDetailActivity detail = payByAlipay(submit);
        assertNotNull(starter.startedClasses().toString(), detail);
        starter.stepUntil(() -> detail.findViewById(R.id.invoice_info) != null && detail.findViewById(R.id.invoice_info).isShown(), 8000);
        List<String> bar = AppStarter.visibleTexts(detail.findViewById(R.id.invoice_info));
        assertTrue(bar.toString(), bar.contains("电子发票") && bar.contains("个人"));
        // the warehouse sends the order: its invoice is issued
        List<String> ids = OrderHandler.orderIds(starter.server.state, "U1001");
        // The last id in orderIds is taken to be the order just submitted.
        String id = ids.get(ids.size() - 1);
        // && runs ship only if markPaid succeeded; the invoice list is opened only after both.
        assertTrue(OrderHandler.markPaid(starter.server.state, id) && OrderHandler.ship(starter.server.state, id));
        detail.findViewById(R.id.invoice_info).performClick();
        InvoiceListActivity invoices = starter.runUntil(InvoiceListActivity.class, 3000);
        assertNotNull(starter.startedClasses().toString(), invoices);
        // The invoice number shown is "INV" followed by the order id.
        starter.stepUntil(() -> AppStarter.visibleTexts(invoices).contains("发票号码  INV" + id), 5000);
    }

    @Test
    public void aDeliveryStepWithNoDescriptionStillLetsThePackagesProgressBeDrawn() {
        // a package's steps as the order detail gets them, the middle one sent with no description
        List<ShipDetail> ships = new ArrayList<>();
        // States 1, 1, 0, with a null description on the middle step.
        ships.add(shipStep("订单已提交", 1));
        ships.add(shipStep(null, 1));
        ships.add(shipStep("商品已出库", 0));
        View row = new DeliveryProgressAdapter(starter.app(), new ShipListItem(ships, null, 0)).createView(null, 0, starter.app());
        // Exactly 720 wide and an unspecified height, so the row takes the height its content
        // needs.
        row.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Layout sets getWidth and getHeight to the measured size; before layout both are zero.
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        // Bitmap.createBitmap throws on a zero width or height, so the height is checked before
        // drawing.
        assertTrue(row.getMeasuredHeight() > 0);
        // each step draws in its own column, the one without a description with no text under it
        row.draw(new Canvas(Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Submits the order, pays it by Alipay (its stand-in answers unpaid) and returns the order's detail page. */
    private OrderDetailActivity payByAlipay(SubmitOrderActivity submit) {
        // Submitting opens the pay-mode list; the Alipay row is picked and paid from there.
        submit.findViewById(R.id.pay).performClick();
        PayListForSubmitPayActivity pay = starter.runUntil(PayListForSubmitPayActivity.class, 5000);
        starter.stepUntil(() -> AppStarter.visibleTexts(pay).contains("支付宝"), 5000);
        ListView modes = (ListView) pay.findViewById(R.id.pay_listview);
        View alipay = viewWithText(modes, "支付宝");
        while (alipay.getParent() != modes) alipay = (View) alipay.getParent();
        modes.performItemClick(alipay, modes.getPositionForView(alipay), 0);
        pay.findViewById(R.id.pay).performClick();
        // Returns null if the detail page does not start in time; callers assert on it.
        return starter.runUntil(OrderDetailActivity.class, 8000);
    }

    /**
     * Builds one delivery step with a fixed time; desc may be null, as
     * aDeliveryStepWithNoDescriptionStillLetsThePackagesProgressBeDrawn needs.
     */
    private static ShipDetail shipStep(String desc, int state) {
        ShipDetail step = new ShipDetail();
        step.setShipDesc(desc);
        step.setShipTime("2026-12-01 10:30:00");
        step.setShipState(state);
        return step;
    }

    private static View rowWith(Fragment f, String text) {
        ListView list = ((PullToRefreshAndLoadMoreListView) f.getView().findViewById(R.id.order_list)).getRefreshableView();
        // Scans only the list's attached children, so the row must be on screen, and returns the
        // first row with a visible text containing the string.
        for (int i = 0; i < list.getChildCount(); i++) {
            for (String t : AppStarter.visibleTexts(list.getChildAt(i))) {
                if (t.contains(text)) return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + ": " + texts(f));
    }

    private static int rows(OrderListFragment f) {
        ListView list = ((PullToRefreshAndLoadMoreListView) f.getView().findViewById(R.id.order_list)).getRefreshableView();
        // Counts the wrapped adapter's items, leaving out header and footer views, and gives 0
        // until the list has an adapter.
        return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** The member's default address, as the address page would have saved it. */
    private void addDefaultAddress() {
        JSONObject addr = new JSONObject();
        addr.put("name", "蔡小云");
        addr.put("cellPhone", "13900000003");
        addr.put("province", "北京");
        addr.put("city", "北京市");
        addr.put("area", "朝阳区");
        addr.put("areaCode", "CS000021-1-0-0");
        addr.put("addr", "建国路 100 号 5 楼");
        addr.put("zip", "100020");
        addr.put("is_default", 1);
        // The test only goes on if the server hands back an address id starting with "A".
        assertTrue(OrderHandler.addAddress(starter.server.state, "U1001", addr).startsWith("A"));
    }

    private OrderListFragment tab(OrderListActivity page, OrderType type) {
        // Tab fragments and their views may appear later than the activity, so the fragment list
        // is checked again for up to 30 steps before failing.
        for (int t = 0; t < 30; t++) {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                // A fragment without a view is skipped, since the callers look up views in it
                // right away.
                if (f instanceof OrderListFragment && ((OrderListFragment) f).getOrderType() == type && f.getView() != null) {
                    return (OrderListFragment) f;
                }
            }
            starter.step();
        }
        throw new AssertionError("no tab of " + type);
    }

    /** The header row (order id or seller, state) of the order whose footer shows this total. */
    private static View headerOfRowWith(Fragment f, String total) {
        ListView list = ((PullToRefreshAndLoadMoreListView) f.getView().findViewById(R.id.order_list)).getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            for (String t : AppStarter.visibleTexts(list.getChildAt(i))) {
                // The row holding the total is the footer, and the header is two rows above it.
                if (t.contains(total)) return list.getChildAt(i - 2);
            }
        }
        throw new AssertionError("no order of " + total + ": " + texts(f));
    }

    private static boolean shows(Fragment f, String orderId) {
        // Matches substrings of any visible text, so callers pass order ids as well as totals.
        for (String t : AppStarter.visibleTexts(f.getView())) if (t.contains(orderId)) return true;
        return false;
    }

    private static String texts(Fragment f) {
        return AppStarter.visibleTexts(f.getView()).toString();
    }

    private static TextView viewWithText(View v, String text) {
        // Skips a view that is not VISIBLE along with its whole subtree, so hidden buttons with
        // the same text are never returned.
        if (v.getVisibility() != View.VISIBLE) return null;
        // The whole text must match, not just part of it; the search goes depth first and returns
        // the first match in child order.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = viewWithText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }


}
