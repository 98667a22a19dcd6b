/*
 * Drives the card and coupon screens of a signed-in member under Robolectric, one screen flow per
 * test, against the server the tests reach through AppStarter. Each test opens a host or the
 * screen itself, then polls with stepUntil until the server's answer is on screen before it clicks
 * or asserts, because the pages load asynchronously. The private helpers find views by their shown
 * text: click searches the view tree for an exact label, and waitForDialog waits past the loading
 * dialog for a MaterialDialog with the given content. setUp signs in before every test, and
 * tearDown closes every activity opened, so no screen carries over to the next test.
 */
package com.calmebex.market.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.calmebex.market.account.activity.ApplicableMerListActivity;
import com.calmebex.market.account.activity.CardCouponsRechargeActivity;
import com.calmebex.market.account.activity.CouponActivity;
import com.calmebex.market.account.activity.CouponGiftActivity;
import com.calmebex.market.account.activity.CouponListActivity;
import com.calmebex.market.account.activity.CouponGiftRecordActivity;
import com.calmebex.market.account.activity.MoreAboutActivity;
import com.calmebex.market.account.activity.PointHistoryActivity;
import com.calmebex.market.account.activity.RechargeableCardActivity;
import com.calmebex.market.account.activity.RemainderActivity;
import com.calmebex.market.account.activity.RemainderDetailActivity;
import com.calmebex.market.account.bean.CouponRequestMutexData;
import com.calmebex.market.account.fragment.CouponCarListFragment;
import com.calmebex.market.account.fragment.CouponCodeFragment;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.order.bean.SubmitOrderBean;
import com.calmebex.market.shopcart.activity.CartActivity;
import com.calmebex.market.testing.AppStarter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The member's cards and coupons, each screen opened as its caller opens it: the
 * phone top-up (RechargeableCardActivity, the home page's recharge entry) lists the goods the
 * carrier of the member's number sells and prices the one chosen, and refuses a number the server
 * doesn't know; a coupon code (CardCouponsRechargeActivity's code tab) is added once and its
 * voucher listed; a gift coupon puts its goods in the cart and the gift record; a withdrawal of
 * the balance shows its steps (RemainderDetailActivity); a coupon's goods (ApplicableMerListActivity,
 * as the coupon's web page opens it) are listed, sorted and filtered; an order's vouchers
 * (CouponListActivity, as the submit page opens it) are listed under their shop's name and the
 * one chosen goes back; the account tab's cards entry (卡券) lists the member's cards, and a card
 * opens its history (PointHistoryActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    /**
     * Made anew for each test by setUp; every activity in the tests is started, run and closed
     * through it.
     */
    private AppStarter starter;

    @Before
    public void setUp() throws Exception {
        starter = AppStarter.signedIn("13800000001", "abc12345");
    }

    @After
    public void tearDown() {
        // Closes every activity started during the test, so no screen of one test is left for the
        // next.
        starter.closeAll();
    }

    /** The top-up page for the member's own number, as the home page's recharge entry opens it. */
    private RechargeableCardActivity openTopUp() {
        return openTopUp(starter);
    }

    /**
     * Opens the top-up from an ordinary host activity through launchCallCost, as an outside caller
     * would. It waits up to three seconds for the page, then up to eight for the 50元 label, which
     * shows only once the goods have come from the server.
     */
    static RechargeableCardActivity openTopUp(AppStarter starter) {
        Activity host = starter.start(new Intent(starter.app(), MoreAboutActivity.class));
        RechargeableCardActivity.launchCallCost(host, "");
        RechargeableCardActivity page = starter.runUntil(RechargeableCardActivity.class, 3000);
        starter.stepUntil(() -> AppStarter.visibleTexts(page).contains("50元"), 8000);
        return page;
    }

    @Test
    public void theTopUpListsTheCarriersGoodsAndPricesTheOneChosen() {
        RechargeableCardActivity page = openTopUp();
        // data packs of the number's carrier only (the data page loads beside the call page)
        starter.stepUntil(() -> AppStarter.visibleTexts(page).contains("移动500M"), 8000);
        // visibleTexts gathers the texts shown on the page; the number is shown grouped as 3, 4
        // and 4 digits.
        List<String> texts = AppStarter.visibleTexts(page);
        assertTrue(texts.toString(), texts.contains("138 0000 0001"));
        assertTrue(texts.toString(), texts.contains("中国移动"));
        // A data pack of another carrier must not be listed.
        assertFalse(texts.toString(), texts.contains("联通200M"));

        // click matches the whole label, so 50元 picks that item and not a longer text containing
        // it. The 50 yuan item is priced 49.8 to pay and enables the pay button.
        click(page.getWindow().getDecorView(), "50元");
        starter.run(200);
        TextView price = page.findViewById(R.id.tv_pay_value);
        assertTrue(price.getText().toString(), price.getText().toString().contains("49.8"));
        assertTrue(page.findViewById(R.id.tv_pay_now).isEnabled());
    }

    @Test
    public void aDataPackCountsOnlyOnTheDataTab() {
        RechargeableCardActivity page = openTopUp();
        TextView price = page.findViewById(R.id.tv_pay_value);
        // the data page is built beside the call page, but a pick there counts on its own tab only
        click(page.getWindow().getDecorView(), "移动500M");
        starter.run(200);
        // A pick on the data page while the call tab is in front leaves the pay price hidden.
        assertFalse(price.getText().toString(), price.isShown());

        // Switches to the data tab; after that the same pick shows the pack's pay price, 28.
        page.findViewById(R.id.rl_data_cost).performClick();
        starter.run(500);
        click(page.getWindow().getDecorView(), "移动500M");
        starter.run(200);
        assertTrue(price.getText().toString(), price.isShown() && price.getText().toString().contains("28"));
    }

    @Test
    public void aNumberTheServerDoesNotKnowGetsItsMessage() {
        RechargeableCardActivity page = openTopUp();
        EditText phone = null;
        // Both tabs hold an et_phone_no; only the shown one belongs to the call tab in front, so
        // the loop keeps that one.
        for (View v : page.getWindow().getDecorView().getTouchables()) {
            if (v.getId() == R.id.et_phone_no && v.isShown()) phone = (EditText) v;
        }
        phone.setText("12300000001");
        // A full number the server doesn't know makes the page ask for a correct number in a
        // toast; the test passes once that is the latest toast.
        starter.stepUntil(() -> "请输入正确的手机号码".equals(ShadowToast.getTextOfLatestToast()), 8000);
    }

    @Test
    public void aCouponCodeIsAddedOnceAndItsVoucherIsListed() {
        // The code is entered here in lower case and below in upper case.
        addCode("fn2026abcd");
        // The code's voucher comes back in a dialog with its name; confirming it opens the coupon
        // list.
        MaterialDialog added = waitForDialog("满200减20抵用券:新年卡券");
        added.getActionButton(DialogAction.POSITIVE).performClick();
        // a voucher (kind 1): the vouchers' list of CouponActivity
        CouponActivity coupons = starter.runUntil(CouponActivity.class, 3000);
        starter.stepUntil(() -> AppStarter.visibleTexts(coupons).contains("满200减20抵用券"), 8000);
        // Closes the coupon list and the code page, so the next addCode starts on a fresh page.
        starter.closeAll();

        // The same code in upper case is refused as used, so a code counts once whatever its case.
        addCode("FN2026ABCD");
        starter.stepUntil(() -> "该券码已被使用".equals(ShadowToast.getTextOfLatestToast()), 8000);
    }

    /** Adds a code on the code tab of CardCouponsRechargeActivity (the coupon query's add entry). */
    private void addCode(String text) {
        // Starts the page and gives it 300 ms to build its fragments. The code tab sits among the
        // child fragments of the fragment in R.id.container, not in the activity's own fragment
        // manager.
        Activity page = starter.start(new Intent(starter.app(), CardCouponsRechargeActivity.class));
        starter.run(300);
        View code = null;
        for (Fragment f : ((FragmentActivity) page).getSupportFragmentManager().findFragmentById(R.id.container)
                .getChildFragmentManager().getFragments()) {
            if (f instanceof CouponCodeFragment) code = f.getView();
        }
        ((EditText) code.findViewById(R.id.coupon_code)).setText(text);
        code.findViewById(R.id.coupon_add).performClick();
    }

    @Test
    public void aGiftCouponPutsItsGoodsInTheCartAndTheGiftRecord() {
        // With no gift taken yet, the record shows its empty text; its right title button opens
        // the gift page.
        CouponGiftRecordActivity record = (CouponGiftRecordActivity) starter.start(new Intent(starter.app(), CouponGiftRecordActivity.class));
        starter.stepUntil(() -> AppStarter.visibleTexts(record).contains(record.getString(R.string.coupon_gift_record_none)), 8000);
        record.findViewById(R.id.right).performClick();
        CouponGiftActivity gift = starter.runUntil(CouponGiftActivity.class, 2000);
        EditText code = gift.findViewById(R.id.coupon_code);
        code.setText("GF2026122500");
        // Twelve characters keep the add button disabled; the next code has thirteen.
        assertFalse("13 characters make a code", gift.findViewById(R.id.coupon_add).isEnabled());
        code.setText("GF20261225009");
        gift.findViewById(R.id.coupon_add).performClick();
        // A thirteen-character code unknown to the server is refused with a toast.
        starter.stepUntil(() -> "礼品券不存在，请核对后重新输入".equals(ShadowToast.getTextOfLatestToast()), 8000);

        code.setText("GF20261225001");
        gift.findViewById(R.id.coupon_add).performClick();
        // A known code asks in a dialog whether to put its goods in the cart; confirming opens the
        // cart, which lists the gift's goods.
        waitForDialog(gift.getString(R.string.coupon_gift_convert_add_dialog)).getActionButton(DialogAction.POSITIVE).performClick();
        CartActivity cart = starter.runUntil(CartActivity.class, 3000);
        starter.stepUntil(() -> AppStarter.visibleTexts(cart).contains("Orange juice 1L"), 8000);
        starter.closeAll();

        // Opened again, the record lists the gift's goods together with the 适合自营 label.
        Activity again = starter.start(new Intent(starter.app(), CouponGiftRecordActivity.class));
        starter.stepUntil(() -> AppStarter.visibleTexts(again).contains("Orange juice 1L"), 8000);
        assertTrue(AppStarter.visibleTexts(again).toString(), AppStarter.visibleTexts(again).contains("适合自营"));
    }

    @Test
    public void aWithdrawalOfTheBalanceShowsItsSteps() {
        Activity balance = starter.start(new Intent(starter.app(), RemainderActivity.class));
        String withdrawal = balance.getString(R.string.account_remainder_type_withdraw);
        starter.stepUntil(() -> AppStarter.visibleTexts(balance).contains(withdrawal), 8000);
        // Only rows the ListView has laid out are its children, so the withdrawal row must be
        // among those on screen. Rows without a click listener are skipped.
        ListView records = balance.findViewById(R.id.detail_list);
        for (int i = 0; i < records.getChildCount(); i++) {
            View row = records.getChildAt(i);
            if (row.hasOnClickListeners() && AppStarter.visibleTexts(row).contains(withdrawal)) row.performClick();
        }
        RemainderDetailActivity detail = starter.runUntil(RemainderDetailActivity.class, 3000);
        // The detail names the card by its last four digits, and shows the amount as a negative
        // with the currency sign.
        starter.stepUntil(() -> AppStarter.visibleTexts(detail).contains("尾号1234"), 8000);
        List<String> texts = AppStarter.visibleTexts(detail);
        assertTrue(texts.toString(), texts.contains("-\uffe520.00"));
        // paid out: the second step shows when
        assertTrue(texts.toString(), texts.contains("2026-12-03 15:00:00"));
    }

    @Test
    public void aCouponsGoodsAreListedSortedAndFiltered() {
        // as the coupon's web page opens it (WebInterface): the coupon, its threshold, category and brands
        Activity host = starter.start(new Intent(starter.app(), MoreAboutActivity.class));
        ApplicableMerListActivity.start(host, "P1001", "100", "C11", null);
        ApplicableMerListActivity page = starter.runUntil(ApplicableMerListActivity.class, 3000);
        starter.stepUntil(() -> AppStarter.visibleTexts(page).contains("Bananas 1kg"), 8000);
        List<String> texts = AppStarter.visibleTexts(page);
        // Tomatoes are outside the coupon's goods; in the first order, bananas come before
        // oranges.
        assertFalse(texts.toString(), texts.contains("Tomatoes 500g"));
        assertTrue(texts.toString(), texts.indexOf("Bananas 1kg") < texts.indexOf("Oranges 2kg"));

        // the price sort, asked a second time, turns to the dearest first
        click(page.findViewById(R.id.rv_sort), "价格");
        starter.run(500);
        // The first tap sorts by price with the cheapest first; the second reverses it, so oranges
        // now come before bananas.
        click(page.findViewById(R.id.rv_sort), "价格");
        starter.stepUntil(() -> {
            // Only rv_content is read, so the sort bar's own texts don't count.
            List<String> now = AppStarter.visibleTexts(page.findViewById(R.id.rv_content));
            return now.contains("Bananas 1kg") && now.indexOf("Oranges 2kg") < now.indexOf("Bananas 1kg");
        }, 8000);

        // the filter: in stock only
        click(page.findViewById(R.id.rv_sort), "筛选");
        starter.run(500);
        // The in-stock option and the confirm button are found inside R.id.filter. Oranges, out of
        // stock, then leave the list while bananas stay.
        click(page.findViewById(R.id.filter), "仅看有货");
        starter.run(200);
        click(page.findViewById(R.id.filter), "确定");
        starter.stepUntil(() -> !AppStarter.visibleTexts(page.findViewById(R.id.rv_content)).contains("Oranges 2kg"), 8000);
        assertTrue(AppStarter.visibleTexts(page).contains("Bananas 1kg"));
    }

    @Test
    public void anOrdersVouchersAreListedAndTheOneChosenGoesBack() {
        // as the submit page's coupon row opens it (SubmitOrderActionListener)
        CouponRequestMutexData chosen = new CouponRequestMutexData();
        // The selection passed in starts empty, as on a submit page with no voucher chosen yet;
        // the same extra carries the selection back.
        chosen.setmSelected(new ArrayList<>());
        CouponListActivity page = (CouponListActivity) starter.start(new Intent(starter.app(), CouponListActivity.class)
                .putExtra("isSeperate", 0).putExtra("submit_order_bean", new SubmitOrderBean())
                .putExtra("has_agent_bundle", false).putExtra(CouponListActivity.EXTRA_COUPON_SELECTED, chosen));
        starter.stepUntil(() -> AppStarter.visibleTexts(page).contains("满100减10抵用券"), 8000);
        List<String> texts = AppStarter.visibleTexts(page);
        // coupon_use and coupon_unuse are formatted with a count, so each tab reads one voucher:
        // the usable one and the expired one.
        assertTrue(texts.toString(), texts.contains(page.getString(R.string.coupon_use, "1")));
        // the expired one, among those that can't be used
        assertTrue(texts.toString(), texts.contains(page.getString(R.string.coupon_unuse, "1")));
        View usable = null;
        // The usable list is the CouponCarListFragment among the page's fragments; if there are
        // several, the loop keeps the last.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof CouponCarListFragment) usable = f.getView();
        }
        // the group of the usable vouchers is headed with its shop's name, drawn over the list
        List<String> drawn = new ArrayList<>();
        // The shop header is drawn by the list, not held in a view, so visibleTexts can't find it.
        // Instead the list draws onto a 320 by 480 bitmap through a Canvas that records every
        // drawText string.
        usable.findViewById(R.id.recycler_view).draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
                super.drawText(text, x, y, paint);
            }
        });
        assertTrue(drawn.toString(), drawn.contains("自营"));
        // Picks the voucher and then the use button. The page finishes, and its result intent
        // carries a selection of exactly that one voucher, P1001.
        click(usable, "满100减10抵用券");
        starter.run(500);
        usable.findViewById(R.id.tv_to_ues).performClick();
        assertTrue(page.isFinishing());
        CouponRequestMutexData back = (CouponRequestMutexData) Shadows.shadowOf(page).getResultIntent()
                .getSerializableExtra(CouponListActivity.EXTRA_COUPON_SELECTED);
        assertEquals(1, back.getmSelected().size());
        assertEquals("P1001", back.getmSelected().get(0).getVoucher_id());
    }

    @Test
    public void theAccountTabsCardsEntryListsTheCardsAndOpensACardsHistory() {
        // The account tab is the centre tab; its cards entry opens CouponActivity.
        MainActivity main = (MainActivity) starter.start(new Intent(starter.app(), MainActivity.class));
        starter.run(500);
        main.findViewById(R.id.main_tab_center).performClick();
        starter.run(500);
        main.findViewById(R.id.query_coupon_card).performClick();
        CouponActivity cards = starter.runUntil(CouponActivity.class, 3000);
        // Waits for a card's validity range, which shows once the cards have come from the server.
        starter.stepUntil(() -> AppStarter.visibleTexts(cards).contains("2026-12-01 ~ 2027-12-31"), 8000);
        // click returns false when no label matches, so the assertion proves the 飞券充值 card was
        // found and clicked; that opens the card's history.
        assertTrue(click(cards.findViewById(R.id.common_list), "飞券充值"));
        PointHistoryActivity history = starter.runUntil(PointHistoryActivity.class, 3000);
        starter.stepUntil(() -> AppStarter.visibleTexts(history).contains("订单抵扣"), 8000);
        List<String> texts = AppStarter.visibleTexts(history);
        // The history must hold both a -20 and a +50 entry.
        assertTrue(texts.toString(), texts.contains("-20") && texts.contains("+50"));
    }

    /** The MaterialDialog on top once its content (after the loading dialog) shows the text. */
    private MaterialDialog waitForDialog(String text) {
        // getLatestDialog gives the most recently created dialog. Polling goes on while that is
        // the loading dialog, or while its content is missing or lacks the text.
        starter.stepUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof MaterialDialog && d.isShowing() && ((MaterialDialog) d).getContentView() != null
                    && ((MaterialDialog) d).getContentView().getText().toString().contains(text);
        }, 8000);
        // Read again after the wait, so it is the dialog the condition accepted.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Clicks the nearest clickable view that holds the text. */
    private static boolean click(View v, String text) {
        // Matches a TextView whose whole text equals the label, then climbs its parents to the
        // first clickable one; the result of performClick is returned.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            // The climb stops at the root, where the parent is no longer a View.
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.isClickable()) return p.performClick();
            }
        }
        // Otherwise the children are searched depth first, in order, and the first successful
        // click ends the search. A match with no clickable parent falls through to the next child.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        // False when nothing under v both matches and can be clicked.
        return false;
    }
}
