/*
 * Drives the goods detail page and two of its parts under Robolectric against the server that
 * AppStarter holds, and checks the presale, booking and price-notice rules set out in the class
 * comment. Each test gets a new AppStarter and a reset account in setUp. Detail pages are opened
 * through open(), which waits for the pager and then runs a little longer, and labels are read
 * through text(). One test edits the server's goods data in place and puts the old price back in a
 * finally block, so the edit ends with that test.
 */
package com.calmebex.market.detail;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.detail.activity.PriceNoticeActivity;
import com.calmebex.market.detail.bean.detail.PreSale;
import com.calmebex.market.detail.view.subsectionview.SubsectionView;
import com.calmebex.market.testing.AppStarter;
import com.calmebex.stub.GoodsHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Rules the goods detail rests on: the presale panel (PresaleModule) shows deposit, what the
 * deposit is worth and the balance for a deposit presale, and hides them for a one-time payment;
 * the booking panel (BookingModule) shows the booking count and the time to the sale while
 * booking is open, and only the time to the end once the sale started; the price is named after
 * the sale (presale, booking, rush); a price notice asks for a price no higher than the current one.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailRulesTest {

    /**
     * Starts the app and holds its server; later tests read server.state and server.log through
     * it.
     */
    private AppStarter starter;

    @Before
    public void setUp() throws Exception {
        starter = new AppStarter();
        // The account is reset so a sign-in left by an earlier test does not change what these
        // pages show.
        FNApplication.getInstance().getAccount().reset();
    }

    @After
    public void tearDown() {
        starter.closeAll();
    }

    @Test
    public void aDepositPresaleShowsDepositAndBalanceAndAOneTimePresaleHidesThem() {
        // G3102 is the deposit presale. contains() is used for the figures, so any text around
        // each number is allowed.
        MerDetailActivity deposit = open("G3102");
        assertEquals("预售价", text(deposit, R.id.bPrice));
        assertEquals(View.VISIBLE, deposit.findViewById(R.id.view_booking).getVisibility());
        assertTrue(text(deposit, R.id.price_booking), text(deposit, R.id.price_booking).contains("30"));
        assertTrue(text(deposit, R.id.price_discount), text(deposit, R.id.price_discount).contains("50"));
        assertEquals(View.VISIBLE, deposit.findViewById(R.id.view_final).getVisibility());
        assertTrue("price 129 less the deposit's 50: " + text(deposit, R.id.price_final), text(deposit, R.id.price_final).contains("79"));
        assertTrue(text(deposit, R.id.last_count), text(deposit, R.id.last_count).contains("8"));
        // The first page is closed before the second opens, so only one detail page runs at a
        // time.
        starter.closeAll();

        // G3101 pays in one go, so the deposit, balance and process rows are gone and the
        // explanation stands in their place.
        MerDetailActivity oneTime = open("G3101");
        assertEquals(View.GONE, oneTime.findViewById(R.id.view_booking).getVisibility());
        assertEquals(View.GONE, oneTime.findViewById(R.id.view_final).getVisibility());
        assertEquals(View.GONE, oneTime.findViewById(R.id.view_process).getVisibility());
        assertEquals("预售商品一次付清", text(oneTime, R.id.presale_explain));
    }

    @Test
    public void aTwoStepPresaleTimelineMarksItsCurrentStep() {
        // The timeline is built on its own from the app context, with no detail page around it, so
        // only its binding and highlighting are tested.
        SubsectionView timeline = new SubsectionView(starter.app());
        ArrayList<PreSale.StatusDetail> steps = new ArrayList<>();
        // Two steps are enough for a two-step timeline. Their prices and counts only have to
        // exist, because the checks look at title colours.
        for (String price : new String[]{"99.00", "89.00"}) {
            PreSale.StatusDetail step = new PreSale.StatusDetail();
            step.setPrice(price);
            step.setNumber(10);
            steps.add(step);
        }
        timeline.bindData(steps);
        // setCheckStatue takes a zero-based step index: 1 turns the second title black and leaves
        // the first another colour, and 0 reverses that.
        timeline.setCheckStatue(1);
        // Resources.getColor(int) gives the packed ARGB value that getCurrentTextColor is compared
        // with.
        int black = starter.app().getResources().getColor(R.color.color_black);
        assertEquals(black, ((TextView) timeline.findViewById(R.id.subsection_title2)).getCurrentTextColor());
        assertTrue(black != ((TextView) timeline.findViewById(R.id.subsection_title1)).getCurrentTextColor());
        // back to the first step: only its title stands out
        timeline.setCheckStatue(0);
        assertEquals(black, ((TextView) timeline.findViewById(R.id.subsection_title1)).getCurrentTextColor());
        assertTrue(black != ((TextView) timeline.findViewById(R.id.subsection_title2)).getCurrentTextColor());
    }

    @Test
    public void anOpenBookingShowsItsCountAndTheTimeToTheSaleAndAStartedSaleTheTimeToItsEnd() {
        // G1102 is still taking bookings, so the booking frame replaces the presale frame and the
        // countdown runs to the start of the sale.
        MerDetailActivity open = open("G1102");
        assertEquals(View.VISIBLE, open.findViewById(R.id.bookingFrame).getVisibility());
        assertEquals(View.GONE, open.findViewById(R.id.preSaleFrame).getVisibility());
        assertEquals("已有36人预约", text(open, R.id.booking_count));
        assertEquals(View.VISIBLE, open.findViewById(R.id.booking_count).getVisibility());
        assertEquals("距开抢", text(open, R.id.countdown_title));
        assertEquals("预约价", text(open, R.id.bPrice));
        starter.closeAll();

        // G2102's rush has begun, so the booking count is hidden and the countdown runs to the end
        // of the rush.
        MerDetailActivity started = open("G2102");
        assertEquals(View.GONE, started.findViewById(R.id.booking_count).getVisibility());
        assertEquals(View.VISIBLE, started.findViewById(R.id.count_down).getVisibility());
        assertEquals("距抢购结束", text(started, R.id.countdown_title));
        assertEquals("抢购价", text(started, R.id.bPrice));
    }

    @Test
    public void aBookingWhosePriceIsNotOutYetSaysSoBesideItsReferencePrice() {
        // the server names no sale price for the booked goods yet
        JSONObject spec = null;
        // The first spec of G1102 is looked up in the server's live JSON and edited before the
        // page is opened, so the page loads the edited data.
        for (Object goods : starter.server.state.data.getJSONArray("goods")) {
            if ("G1102".equals(((JSONObject) goods).getString("id"))) {
                spec = ((JSONObject) goods).getJSONArray("specs").getJSONObject(0);
            }
        }
        // The old price is saved so the finally block can restore it even when an assertion fails.
        String price = spec.getString("price");
        spec.put("price", "");
        try {
            MerDetailActivity page = open("G1102");
            assertEquals(page.getString(R.string.no_book_price), text(page, R.id.price));
            // With no sale price, the price slot shows the no_book_price string and the reference
            // price, 6.2 here, stays beside it.
            assertTrue(text(page, R.id.referencePrice), text(page, R.id.referencePrice).contains("6.2"));
        } finally {
            spec.put("price", price);
        }
    }

    @Test
    public void aPriceNoticeAboveTheCurrentPriceIsNotSent() {
        // The notice screen is started directly with the extras the detail page would pass. The
        // current price is 8.50.
        Intent intent = new Intent(starter.app(), PriceNoticeActivity.class).putExtra("goods_price", "8.50")
                .putExtra("goods_name", "Bananas 1kg").putExtra("sm_seq", "G1002").putExtra("color_size", "1kg");
        PriceNoticeActivity notice = (PriceNoticeActivity) starter.start(intent);
        starter.run(500);
        ((EditText) notice.findViewById(R.id.et_pre_price)).setText("9");
        ((EditText) notice.findViewById(R.id.cet_cellphone)).setText("13912345678");
        // This is the size of the call log before the tap. If it is unchanged afterwards, the
        // price of 9, which is above 8.50, was refused before any request was sent.
        int calls = starter.server.log.size();
        notice.findViewById(R.id.tv_commit).performClick();
        starter.run(500);
        assertEquals("nothing sent", calls, starter.server.log.size());
        // No decline notice is stored under this account's token either.
        assertNull(GoodsHandler.noticeOf(starter.server.state, FNApplication.getInstance().getAccount().token, "G1002", "decline"));
        // The screen stays open so the price can be corrected.
        assertFalse(notice.isFinishing());
    }

    /**
     * Opens a detail page with the same saleType and remarks on every call, so the goods id is the
     * only thing that varies.
     */
    private MerDetailActivity open(String smSeq) {
        Intent intent = new Intent(starter.app(), MerDetailActivity.class)
                .putExtra("merchandiseId", smSeq).putExtra("saleType", 0).putExtra("remarks", "pan");
        MerDetailActivity page = (MerDetailActivity) starter.start(intent);
        // The pager becomes visible only once the detail has loaded, with 5000 as the limit. The
        // extra run afterwards lets posted work settle.
        starter.stepUntil(() -> page.findViewById(R.id.pager).getVisibility() == View.VISIBLE, 5000);
        starter.run(300);
        return page;
    }

    /**
     * Reads a view's current text. A ClassCastException here means that id is not a TextView on
     * that page.
     */
    private static String text(MerDetailActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
