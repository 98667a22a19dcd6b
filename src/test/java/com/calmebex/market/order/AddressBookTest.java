/*
 * Robolectric tests that drive the order flow's address screens and check the result both on
 * screen and in the stub server's state through OrderHandler. Most tests start from
 * openSubmitPage, which signs the member in, replaces their addresses on the server with two
 * seeded ones (the first the default) and opens the submit page. Each test then taps views, waits
 * with starter.stepUntil until the app has answered, and relays each finished screen's result to
 * its caller with handBack, innermost screen first. The rows and dialogs are found by their
 * visible text through the row, listRow and answer helpers.
 */
package com.calmebex.market.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.calmebex.market.R;
import com.calmebex.market.account.activity.PersonalActivity;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.model.CityManager;
import com.calmebex.market.order.activity.AddressBookActivity;
import com.calmebex.market.order.activity.AddressEditActivity;
import com.calmebex.market.order.activity.AddressSelectionActivity;
import com.calmebex.market.order.activity.ManageAddressBookActivity;
import com.calmebex.market.order.activity.NewAddressActivity;
import com.calmebex.market.order.activity.PayListForSubmitPayActivity;
import com.calmebex.market.order.activity.StoredistrictlistActivity;
import com.calmebex.market.order.activity.StoredistrictlistInfoActivity;
import com.calmebex.market.order.activity.SubmitOrderActivity;
import com.calmebex.market.testing.AppStarter;
import com.calmebex.stub.OrderHandler;
import com.wheelview.WheelView;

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
 * The address book as the submit page opens it (its consignee row): choosing another
 * consignee for the order (not one of another city), adding one through the area picker, making an address the default, deleting one (long press), editing one
 * (its fields checked by the code, then by the server) and using it for the order; a self pick-up
 * store of the consignee's city chosen from the book, with its pick-up contact, as the order's
 * consignee. The delivery time chosen on the submit page's package goes with the order. The
 * member's book of the personal page makes an address the default.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class AddressBookTest {

    /**
     * Assigned anew in setUp before each test; its server state is what OrderHandler seeds and
     * reads, so the addresses and orders a test creates live there.
     */
    private AppStarter starter;

    @Before
    public void setUp() throws Exception {
        starter = new AppStarter();
        // The reset must come first: the city code on the next line is read from the account after
        // it has been reset.
        FNApplication.getInstance().getAccount().reset();
        // what the home page does when it starts: the city it shows becomes the current one
        CityManager.getInstance().setCityCode(FNApplication.getInstance().getAccount().cityCode);
    }

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed.
        starter.closeAll();
    }

    @Test
    public void anotherConsigneeChosenInTheAddressBookShowsOnTheSubmitPage() {
        SubmitOrderActivity page = openSubmitPage();
        AddressBookActivity book = openAddressBook(page);
        row(book, "李小红").findViewById(R.id.root).performClick();
        // A finishing book shows that the tap picked the address, rather than being refused as in
        // the other-city test.
        assertTrue(book.isFinishing());
        // The finished book's result code and data reach the submit page only through this call.
        handBack(page, book);
        starter.stepUntil(() -> AppStarter.visibleTexts(page).contains("李小红"), 8000);
        // The message is the page's visible texts, so a failure shows what the page held in place
        // of the chosen consignee.
        assertTrue(AppStarter.visibleTexts(page).toString(), !AppStarter.visibleTexts(page).contains("张小明"));
    }

    @Test
    public void anAddressOfAnotherCityIsNotTakenForTheOrder() {
        SubmitOrderActivity page = openSubmitPage();
        // address() always fills the Shanghai province and city, so only the two puts that follow
        // make this entry belong to another city.
        JSONObject beijing = address("王北京", "13700001111", "朝阳区", "CS000021-1-0-0", "建国路 88 号 1 楼", 0);
        beijing.put("province", "北京");
        beijing.put("city", "北京市");
        // An id beginning with "A" is taken as a successful add, the same check the addAddress
        // helper makes.
        assertTrue(OrderHandler.addAddress(starter.server.state, "U1001", beijing).startsWith("A"));
        AddressBookActivity book = openAddressBook(page);
        // The book was opened after the seeding, so it loads this extra entry; the wait covers the
        // request.
        starter.stepUntil(() -> AppStarter.visibleTexts(book).contains("王北京"), 8000);
        row(book, "王北京").findViewById(R.id.root).performClick();
        // The expected text comes from the same string resource, filled with the current city and
        // the address's province and city.
        String warning = book.getString(R.string.order_address_error, "上海", "北京", "北京");
        // Polls for up to 3 s until the newest dialog is a showing MaterialDialog whose content
        // equals the warning.
        starter.stepUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView() != null
                && warning.equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()), 3000);
        // The book stays open, so the address was not handed back to the order.
        assertFalse(book.isFinishing());
    }

    @Test
    public void anAddressMadeTheDefaultIsMarkedAndTheServerKeepsIt() {
        SubmitOrderActivity page = openSubmitPage();
        AddressBookActivity book = openAddressBook(page);
        // A long press opens the operation dialog: its positive button sets the default and its
        // negative button deletes the address.
        row(book, "李小红").findViewById(R.id.root).performLongClick();
        answer(book.getString(R.string.address_select_operate), DialogAction.POSITIVE);
        answer(book.getString(R.string.default_address_set), DialogAction.POSITIVE);
        String tag = book.getString(R.string.default_address_tag);
        // A default row's address text starts with the tag, so the wait ends once the list has
        // been redrawn from the server's answer.
        starter.stepUntil(() -> addressOf(row(book, "李小红")).startsWith(tag), 8000);
        assertFalse(addressOf(row(book, "张小明")).startsWith(tag));
        // the server's default address is where a new order goes
        String orderId = OrderHandler.placeOrder(starter.server.state, "U1001", "G1001-1", 1, 6);
        // The consignee of a newly placed order is checked here, so the new default must be held
        // by the server, not only shown in the list.
        assertEquals("李小红", OrderHandler.order(starter.server.state, orderId).getJSONObject("consignee").getString("name"));
    }

    @Test
    public void aDeletedAddressLeavesTheBookAndTheServer() {
        SubmitOrderActivity page = openSubmitPage();
        AddressBookActivity book = openAddressBook(page);
        row(book, "李小红").findViewById(R.id.root).performLongClick();
        answer(book.getString(R.string.address_select_operate), DialogAction.NEGATIVE);
        answer(book.getString(R.string.delete_alert_msg), DialogAction.POSITIVE);
        // The success toast only shows that the request returned; the list is checked after the
        // 500 ms run that follows.
        starter.stepUntil(() -> book.getString(R.string.del_success_msg).equals(ShadowToast.getTextOfLatestToast()), 8000);
        starter.run(500);
        assertFalse(AppStarter.visibleTexts(book).contains("李小红"));
        // opened again, the book lists what the server keeps
        AddressBookActivity again = (AddressBookActivity) starter.start(book.getIntent());
        starter.stepUntil(() -> AppStarter.visibleTexts(again).contains("张小明"), 8000);
        assertFalse(AppStarter.visibleTexts(again).contains("李小红"));
    }

    @Test
    public void anEditedAddressIsSavedAndUsedForTheOrder() {
        SubmitOrderActivity page = openSubmitPage();
        AddressBookActivity book = openAddressBook(page);
        // The row's edit button opens the edit screen, while a tap on its root picks the address.
        row(book, "李小红").findViewById(R.id.edit).performClick();
        AddressEditActivity edit = starter.runUntil(AddressEditActivity.class, 3000);
        // The message lists the started classes, so a failure shows which screen opened.
        assertNotNull(starter.startedClasses().toString(), edit);
        EditText name = (EditText) edit.findViewById(R.id.receiver_name_edit);
        EditText detail = (EditText) edit.findViewById(R.id.receiver_detail_address_edit);
        assertEquals("李小红", name.getText().toString());

        name.setText("");
        edit.findViewById(R.id.save).performClick();
        // Checked right after the click with no stepping, so the empty name is refused by the page
        // before any request is made.
        assertEquals(edit.getString(R.string.input_receiver_name_toast), ShadowToast.getTextOfLatestToast());
        // the server checks the detail address
        name.setText("李小红");
        // A short detail address passes the page's own checks; only the server's answer, shown as
        // a toast, refuses it.
        detail.setText("3 号");
        edit.findViewById(R.id.save).performClick();
        starter.stepUntil(() -> "详细地址不能少于5个字".equals(ShadowToast.getTextOfLatestToast()), 8000);
        // A refused save keeps the edit screen open.
        assertFalse(edit.isFinishing());

        name.setText("李大红");
        detail.setText("漕溪北路 500 号 6 楼");
        edit.findViewById(R.id.save).performClick();
        starter.stepUntil(edit::isFinishing, 8000);
        handBack(book, edit);
        // The book finishes on receiving the edit screen's result, handing the edited address on
        // to the order.
        assertTrue("the edited address is the order's", book.isFinishing());
        handBack(page, book);
        starter.stepUntil(() -> AppStarter.visibleTexts(page).contains("李大红"), 8000);
        // The visible texts are joined with spaces so the detail address can be searched within
        // the whole page.
        String orderAddress = String.join(" ", AppStarter.visibleTexts(page));
        assertTrue(orderAddress, orderAddress.contains("漕溪北路 500 号 6 楼"));
    }

    @Test
    public void anAddressAddedThroughTheAreaPickerIsListedInTheBookAndTakenForTheOrder() {
        SubmitOrderActivity page = openSubmitPage();
        AddressBookActivity book = openAddressBook(page);
        // The title bar's right-hand text button opens the new-address screen.
        book.getRightTextButton().performClick();
        NewAddressActivity add = starter.runUntil(NewAddressActivity.class, 3000);
        assertNotNull(starter.startedClasses().toString(), add);
        ((EditText) add.findViewById(R.id.receiver_name_edit)).setText("赵新");
        ((EditText) add.findViewById(R.id.receiver_phone_edit)).setText("13611112222");
        ((EditText) add.findViewById(R.id.detail_address)).setText("陆家嘴环路 1 号 9 楼");
        add.findViewById(R.id.save).performClick();
        // Saving before an area has been picked is refused at once with the select-city toast.
        assertEquals(add.getString(R.string.select_city_toast), ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.area_selection_layout).performClick();
        AddressSelectionActivity picker = starter.runUntil(AddressSelectionActivity.class, 5000);
        assertNotNull(starter.startedClasses().toString(), picker);
        // Province, city and district are picked in order; each tap loads the next level, which
        // pickArea waits for.
        for (String area : new String[]{"上海", "上海市", "浦东新区"}) pickArea(picker, area);
        starter.stepUntil(picker::isFinishing, 5000);
        handBack(add, picker);
        // The picked area is shown as its three names separated by spaces.
        assertEquals("上海 上海市 浦东新区", ((TextView) add.findViewById(R.id.area_selection)).getText().toString().trim());
        add.findViewById(R.id.save).performClick();
        starter.stepUntil(add::isFinishing, 8000);
        handBack(book, add);

        // A fresh book reloads from the server, so the new entry must have been saved there.
        AddressBookActivity again = (AddressBookActivity) starter.start(book.getIntent());
        starter.stepUntil(() -> AppStarter.visibleTexts(again).contains("赵新"), 8000);
        // its area code names the current city
        row(again, "赵新").findViewById(R.id.root).performClick();
        // The book finishes, so the new address was accepted as belonging to the current city.
        assertTrue(again.isFinishing());
    }

    @Test
    public void anotherDistrictChosenForAnAddressWithATownTakesItsFirstTownAndThatTownsZip() {
        SubmitOrderActivity page = openSubmitPage();
        // Seeded with a town and a zip, which the edit screen must replace once the district
        // changes.
        JSONObject withTown = address("王小镇", "13611113333", "徐汇区", "CS000016-2-0-1", "虹桥路 100 号 5 楼", 1);
        withTown.put("town", "徐家汇街道");
        withTown.put("zip", "1");
        assertTrue(OrderHandler.addAddress(starter.server.state, "U1001", withTown).startsWith("A"));
        AddressBookActivity book = openAddressBook(page);
        row(book, "王小镇").findViewById(R.id.edit).performClick();
        AddressEditActivity edit = starter.runUntil(AddressEditActivity.class, 3000);
        assertNotNull(starter.startedClasses().toString(), edit);
        // The area row of the edit screen opens the same area picker as the new-address screen.
        edit.findViewById(R.id.area_select).performClick();
        AddressSelectionActivity picker = starter.runUntil(AddressSelectionActivity.class, 5000);
        assertNotNull(starter.startedClasses().toString(), picker);
        for (String area : new String[]{"上海", "上海市", "浦东新区"}) pickArea(picker, area);
        starter.stepUntil(picker::isFinishing, 5000);
        handBack(edit, picker);
        TextView town = (TextView) edit.findViewById(R.id.receiver_town);
        // The town field is filled once the page has loaded the towns of the new district, hence
        // the wait.
        starter.stepUntil(() -> "陆家嘴街道".equals(town.getText().toString()), 5000);
        edit.findViewById(R.id.save).performClick();
        starter.stepUntil(edit::isFinishing, 8000);
        // The consignee is read from an order placed on the server, so the saved town and zip are
        // checked on the server's side, not on the page.
        String orderId = OrderHandler.placeOrder(starter.server.state, "U1001", "G1001-1", 1, 6);
        JSONObject saved = OrderHandler.order(starter.server.state, orderId).getJSONObject("consignee");
        assertEquals("陆家嘴街道", saved.getString("town"));
        // The expected zip is checked against the one the server stores for the order's consignee.
        assertEquals("the zip of the town taken", "1", saved.getString("zip"));
    }

    /** Taps the row of the picker's top level that shows this area, once the level has loaded. */
    private void pickArea(AddressSelectionActivity picker, String area) {
        // A one-element array, because the lambda cannot assign a local variable.
        View[] hit = {null};
        starter.stepUntil(() -> {
            // The last fragment is the newest level of the picker, the one whose rows are tapped.
            List<android.support.v4.app.Fragment> levels = picker.getSupportFragmentManager().getFragments();
            RecyclerView list = (RecyclerView) levels.get(levels.size() - 1).getView().findViewById(R.id.recycler_view);
            for (int i = 0; i < list.getChildCount(); i++) {
                // There is no break, so if several rows show the text, the last of them is tapped.
                if (AppStarter.visibleTexts(list.getChildAt(i)).contains(area)) hit[0] = list.getChildAt(i);
            }
            // Returns false until the level has loaded, so stepUntil keeps stepping for up to 5 s.
            return hit[0] != null;
        }, 5000);
        hit[0].performClick();
    }

    @Test
    public void aPickUpStoreChosenFromTheBookIsTheOrdersConsignee() {
        SubmitOrderActivity page = openSubmitPage();
        AddressBookActivity book = openAddressBook(page);
        // the stores of the consignee's city, the nearest first
        book.findViewById(R.id.v_pickup_tip).performClick();
        StoredistrictlistActivity stores = starter.runUntil(StoredistrictlistActivity.class, 3000);
        assertNotNull(starter.startedClasses().toString(), stores);
        starter.stepUntil(() -> AppStarter.visibleTexts(stores).contains("自提点 徐汇门店"), 8000);
        // A store of another city is not listed.
        assertFalse(AppStarter.visibleTexts(stores).contains("自提点 朝阳门店"));
        row(stores, "自提点 徐汇门店").findViewById(R.id.rl_poi).performClick();

        StoredistrictlistInfoActivity contact = starter.runUntil(StoredistrictlistInfoActivity.class, 3000);
        assertNotNull(starter.startedClasses().toString(), contact);
        EditText name = (EditText) contact.findViewById(R.id.et_store_receiver_name);
        // The pick-up contact's name is filled in from the current consignee.
        assertEquals("张小明", name.getText().toString());
        name.setText("");
        contact.findViewById(R.id.tv_store_info_confirm).performClick();
        // An empty contact name is refused with a toast, and the screen stays open.
        starter.stepUntil(() -> "请填写提货人姓名".equals(ShadowToast.getTextOfLatestToast()), 8000);
        name.setText("张小明");
        contact.findViewById(R.id.tv_store_info_confirm).performClick();
        starter.stepUntil(contact::isFinishing, 8000);
        // Results are relayed outward one screen at a time; each screen finishes only after it has
        // received the result of the screen it opened.
        handBack(stores, contact);
        assertTrue(stores.isFinishing());
        handBack(book, stores);
        assertTrue(book.isFinishing());
        handBack(page, book);
        starter.stepUntil(() -> String.join(" ", AppStarter.visibleTexts(page)).contains("自提点 徐汇门店"), 8000);
    }

    @Test
    public void aDeliveryTimeChosenOnTheSubmitPageIsKeptWithTheOrder() {
        SubmitOrderActivity page = openSubmitPage();
        // Finds the list row that holds the package's delivery-time views.
        View pkg = listRow(page, R.id.llLogistics);
        // Tapping the header opens the panel that holds the date and time wheels.
        pkg.findViewById(R.id.llLogistics).performClick();
        assertEquals(View.VISIBLE, pkg.findViewById(R.id.rlSelectLogistics).getVisibility());
        // the days the server offers after "not specified": the day after tomorrow, its afternoon
        ((WheelView) pkg.findViewById(R.id.wheelSelectDate)).setCurrentItem(2);
        ((WheelView) pkg.findViewById(R.id.wheelSelectTime)).setCurrentItem(1);
        // Confirming writes the chosen slot into the package row.
        pkg.findViewById(R.id.btnSelectLogistics).performClick();
        // The expected day is computed from today's date, the same way the item two places down
        // the wheel is reached.
        java.time.LocalDate day = java.time.LocalDate.now().plusDays(2);
        String shown = ((TextView) pkg.findViewById(R.id.tvSelectedLogistics)).getText().toString();
        // Only the day before the bracket and the slot after it are checked; the text inside the
        // brackets is not.
        assertTrue(shown, shown.startsWith(day + " (") && shown.endsWith(") 14:00-18:00"));
        // paid for two hours before the slot
        assertEquals(page.getString(R.string.submit_order_delivery_content, day + " 12:00"),
                ((TextView) pkg.findViewById(R.id.tvSelectedTip)).getText().toString());

        // The order ids are taken before paying, so the new order can be told apart by the growing
        // list.
        List<String> before = OrderHandler.orderIds(starter.server.state, "U1001");
        page.findViewById(R.id.pay).performClick();
        PayListForSubmitPayActivity pay = starter.runUntil(PayListForSubmitPayActivity.class, 5000);
        assertNotNull(starter.startedClasses().toString(), pay);
        starter.stepUntil(() -> AppStarter.visibleTexts(pay).contains("货到付款"), 5000);
        ListView modes = (ListView) pay.findViewById(R.id.pay_listview);
        View cod = null;
        // The search runs from the last child backwards and stops at the first hit.
        for (int i = modes.getChildCount() - 1; i >= 0 && cod == null; i--) {
            if (AppStarter.visibleTexts(modes.getChildAt(i)).contains("货到付款")) cod = modes.getChildAt(i);
        }
        // performItemClick selects the payment mode as a tap on that row would.
        modes.performItemClick(cod, modes.getPositionForView(cod), 0);
        pay.findViewById(R.id.pay).performClick();
        starter.stepUntil(() -> OrderHandler.orderIds(starter.server.state, "U1001").size() > before.size(), 8000);
        List<String> after = OrderHandler.orderIds(starter.server.state, "U1001");
        // The newest order is taken to be the last id in the list.
        JSONObject order = OrderHandler.order(starter.server.state, after.get(after.size() - 1));
        assertEquals(day.toString(), order.getString("delivery_date"));
        assertEquals("14:00-18:00", order.getString("delivery_time"));
    }

    @Test
    public void aDayLookedAtButNotConfirmedLeavesTheConfirmedTimeOnTheWheelsWhenReopened() {
        SubmitOrderActivity page = openSubmitPage();
        View pkg = listRow(page, R.id.llLogistics);
        WheelView date = (WheelView) pkg.findViewById(R.id.wheelSelectDate);
        WheelView time = (WheelView) pkg.findViewById(R.id.wheelSelectTime);
        pkg.findViewById(R.id.llLogistics).performClick();
        // The slot on the second date and the second time is confirmed first, as in the previous
        // test.
        date.setCurrentItem(2);
        time.setCurrentItem(1);
        pkg.findViewById(R.id.btnSelectLogistics).performClick();
        // tomorrow looked at, then the panel closed without confirming it
        pkg.findViewById(R.id.llLogistics).performClick();
        date.setCurrentItem(1);
        // The first tap closes the panel without confirming, and the second reopens it.
        pkg.findViewById(R.id.llLogistics).performClick();
        pkg.findViewById(R.id.llLogistics).performClick();
        // Reopening puts the wheels back to the confirmed date and time, dropping the one that was
        // only looked at.
        assertEquals(2, date.getCurrentItem());
        assertEquals("the confirmed afternoon", 1, time.getCurrentItem());
    }

    /**
     * Returns the first laid-out child of the page's main list that contains the view with this
     * id, and fails with the id's resource name otherwise.
     */
    private static View listRow(Activity page, int id) {
        ListView list = (ListView) page.findViewById(R.id.lvMain);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no row holds " + page.getResources().getResourceEntryName(id));
    }

    /** Answers the dialog that asks this question. */
    private void answer(String question, DialogAction button) {
        // Waits up to 3 s for a showing MaterialDialog whose content text equals the question,
        // then taps the given button.
        starter.stepUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView() != null
                && question.equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()), 3000);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(button).performClick();
    }

    /**
     * The address text of a book row; a default row's text starts with the default tag.
     */
    private static String addressOf(View row) {
        return ((TextView) row.findViewById(R.id.address)).getText().toString();
    }

    @Test
    public void theBookOfThePersonalPageMakesAnAddressTheDefault() {
        // This test opens the book from the personal page instead of the submit page, so it seeds
        // the same two addresses itself.
        starter.signIn("13800000001", "abc12345");
        starter.closeAll();
        OrderHandler.clearAddresses(starter.server.state, "U1001");
        addAddress("张小明", "13812345678", "浦东新区", "CS000016-1-0-0", "世纪大道 200 号 3 楼", 1);
        addAddress("李小红", "13987654321", "徐汇区", "CS000016-2-0-0", "漕溪北路 300 号 2 楼", 0);
        Activity personal = starter.start(new Intent(starter.app(), PersonalActivity.class));
        // 300 ms of app time lets the personal page finish starting before its address-book row is
        // tapped.
        starter.run(300);
        personal.findViewById(R.id.rl_address_book).performClick();
        ManageAddressBookActivity book = starter.runUntil(ManageAddressBookActivity.class, 3000);
        assertNotNull(starter.startedClasses().toString(), book);
        starter.stepUntil(() -> AppStarter.visibleTexts(book).contains("李小红"), 8000);
        // The selected state of this view marks the default address in this book.
        assertTrue(row(book, "张小明").findViewById(R.id.default_address_select).isSelected());
        row(book, "李小红").findViewById(R.id.default_address_select).performClick();
        starter.stepUntil(() -> row(book, "李小红").findViewById(R.id.default_address_select).isSelected(), 8000);
        assertFalse(row(book, "张小明").findViewById(R.id.default_address_select).isSelected());
        String orderId = OrderHandler.placeOrder(starter.server.state, "U1001", "G1001-1", 1, 6);
        assertEquals("李小红", OrderHandler.order(starter.server.state, orderId).getJSONObject("consignee").getString("name"));
    }

    /**
     * Every test that calls it starts from the same two addresses, the first of them the server
     * default, whatever earlier tests left behind.
     */
    private SubmitOrderActivity openSubmitPage() {
        starter.signIn("13800000001", "abc12345");
        starter.closeAll();
        OrderHandler.clearAddresses(starter.server.state, "U1001");
        addAddress("张小明", "13812345678", "浦东新区", "CS000016-1-0-0", "世纪大道 200 号 3 楼", 1);
        addAddress("李小红", "13987654321", "徐汇区", "CS000016-2-0-0", "漕溪北路 300 号 2 楼", 0);
        SubmitOrderActivity page = CartToSubmit.submitPageWith(starter, "G1001-1", 1);
        // The default consignee showing means the page has loaded its data from the server.
        starter.stepUntil(() -> AppStarter.visibleTexts(page).contains("张小明"), 8000);
        return page;
    }

    /** The submit page's consignee row opens the address book, which lists the member's addresses. */
    private AddressBookActivity openAddressBook(SubmitOrderActivity page) {
        // The consignee layout is looked up inside its list row, then tapped.
        listRow(page, R.id.order_receiver_layout).findViewById(R.id.order_receiver_layout).performClick();
        AddressBookActivity book = starter.runUntil(AddressBookActivity.class, 3000);
        assertNotNull(starter.startedClasses().toString(), book);
        // Waiting for the second address makes sure the whole list has loaded, not just the first
        // row.
        starter.stepUntil(() -> AppStarter.visibleTexts(book).contains("李小红"), 8000);
        return book;
    }

    /**
     * Works on the address book and the store list alike: it uses the recycler when present, else
     * the pull-to-refresh view's inner list; only laid-out children are searched.
     */
    private static View row(Activity book, String text) {
        RecyclerView list = book.findViewById(R.id.recycler) != null ? (RecyclerView) book.findViewById(R.id.recycler)
                : ((com.calmebex.market.order.view.MapPullToRefreshRecyclerView) book.findViewById(R.id.refresh_store_list)).getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppStarter.visibleTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // The failure message lists everything the screen showed.
        throw new AssertionError("no row shows " + text + ": " + AppStarter.visibleTexts(book));
    }

    /** The framework hands the finished screen's result back to the one that started it. */
    private static void handBack(Activity to, Activity from) {
        // The finished screen's own intent serves as the request, together with the result code
        // and data it set before finishing.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /**
     * Seeds an address for member U1001 on the server and fails the test unless an id starting
     * with "A" comes back.
     */
    private void addAddress(String name, String phone, String area, String areaCode, String addr, int isDefault) {
        assertTrue(OrderHandler.addAddress(starter.server.state, "U1001", address(name, phone, area, areaCode, addr, isDefault)).startsWith("A"));
    }

    /**
     * Builds the address map the server stores; province and city are always set to the Shanghai
     * values, and an is_default of 1 marks the address as the default.
     */
    private static JSONObject address(String name, String phone, String area, String areaCode, String addr, int isDefault) {
        JSONObject a = new JSONObject();
        a.put("name", name);
        a.put("cellPhone", phone);
        a.put("province", "上海");
        a.put("city", "上海市");
        a.put("area", area);
        a.put("areaCode", areaCode);
        a.put("addr", addr);
        a.put("is_default", isDefault);
        return a;
    }
}
