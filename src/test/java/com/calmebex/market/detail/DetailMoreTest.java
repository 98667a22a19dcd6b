/*
 * Robolectric tests for the goods page (MerDetailActivity) and the screens it opens, each run
 * through an AppStarter harness. The harness starts a screen from an intent, and its stepUntil and
 * runUntil calls wait, up to the given milliseconds, for a condition or for a started activity of
 * a class. The harness also keeps a stub server whose stored goods data and request log tests read
 * or change. setUp resets the account and tearDown closes every screen, so each test begins signed
 * out with nothing open. The recursive helpers near the middle walk a window's view tree to find a
 * shown text, a web view or a screen position.
 */
package com.calmebex.market.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Html;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.detail.activity.DiyActivity;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.detail.activity.OperatorConfirmPhoneActivity;
import com.calmebex.market.detail.activity.OperatorConfirmUserInfoActivity;
import com.calmebex.market.detail.activity.OperatorSetActivity;
import com.calmebex.market.detail.activity.SetActivity;
import com.calmebex.market.detail.activity.SpecificationActivity;
import com.calmebex.market.order.activity.SubmitOrderActivity;
import com.calmebex.market.testing.AppStarter;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.view.NumControl;
import com.calmebex.stub.MemberHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The goods page's other screens: a package offer opens SetActivity (package price and
 * saving) and a DIY offer DiyActivity (a ticked add-on adds its price); a phone-contract goods' button
 * leads through the number's SMS code (OperatorConfirmPhoneActivity) and a plan of its carrier
 * (OperatorSetActivity) to the buyer's details (OperatorConfirmUserInfoActivity); those pages refuse
 * a short phone and a bad name or ID with the code's message, and right ones order the phone with its
 * SIM card (the goods' contract item) and open the submit order screen.
 * The goods page's bottom bar lays its entries beside the add-to-cart button, whose white text, like
 * the chosen spec's on the spec screen, stands out from its colour; the spec board counts one goods
 * and closes on a tap on the dimmed band above it.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailMoreTest {

    /**
     * Made fresh in setUp for each test, so no started screen or server state reference survives
     * from one test to the next.
     */
    private AppStarter starter;

    @Before
    public void setUp() throws Exception {
        starter = new AppStarter();
        // Only the contract test signs in; resetting here keeps a sign-in from an earlier test
        // from reaching the others.
        FNApplication.getInstance().getAccount().reset();
    }

    @After
    public void tearDown() {
        starter.closeAll();
    }

    @Test
    public void aPackageOfTheGoodsPageOpensTheSetScreenAndADiyGroupTheDiyScreenWithTheirGoodsAndPrices() {
        // openOffer also asserts the offer line's text, so a different first offer for this goods
        // fails here rather than at the screen check below.
        openOffer("G1001", "Apples and bananas");
        // runUntil gives the activity of that class once it has started, or null when the wait
        // ends, which the next assert reports with the classes started so far.
        SetActivity set = starter.runUntil(SetActivity.class, 1000);
        assertNotNull(starter.startedClasses().toString(), set);
        // Lets the set screen's request answer before its texts are read.
        starter.run(1000);
        List<String> texts = AppStarter.visibleTexts(set);
        assertTrue(texts.toString(), texts.contains("固定搭配"));
        assertTrue(texts.toString(), texts.contains("Red apples 1kg") && texts.contains("Bananas 1kg"));
        String total = ((TextView) set.findViewById(R.id.tv_price_total)).getText().toString();
        // contains keeps the check independent of symbols or trailing digits around the amount, so
        // a shown 19.90 matches.
        assertTrue("the package's price: " + total, total.contains("19.9"));
        String saved = ((TextView) set.findViewById(R.id.tv_price_discount)).getText().toString();
        // 12.80 + 8.50 = 21.30, less the package's 19.90, leaves 1.40, hence "1.4".
        assertTrue("12.80 + 8.50 less 19.90: " + saved, saved.contains("1.4"));
        assertEquals("已省", ((TextView) set.findViewById(R.id.tv_dis)).getText().toString());
        // Closing everything before the second goods page leaves it and its DIY screen as the only
        // open screens.
        starter.closeAll();

        openOffer("G2101", "Tea with juice");
        DiyActivity diy = starter.runUntil(DiyActivity.class, 1000);
        assertNotNull(starter.startedClasses().toString(), diy);
        starter.run(1000);
        texts = AppStarter.visibleTexts(diy);
        assertTrue(texts.toString(), texts.contains("Green tea 250g") && texts.contains("Orange juice 1L"));
        // ticking the juice adds its price to the main goods' one
        RecyclerView rows = (RecyclerView) diy.findViewById(R.id.rv_content);
        // Child 1 is the juice row; its width matching the list's shows the row is laid out full
        // width.
        assertEquals("the rows span the list", rows.getWidth(), rows.getChildAt(1).getWidth());
        assertEquals("全选", ((TextView) diy.findViewById(R.id.cb_all)).getText().toString());
        // The add-on's quantity control starts at 1, so ticking it adds one unit's price.
        assertEquals("1", ((NumControl) rows.getChildAt(1).findViewById(R.id.nc_qty)).getEditNum().getText().toString());
        rows.getChildAt(1).findViewById(R.id.cb_diy).performClick();
        // Gives the total time to update after the tick.
        starter.run(300);
        String sum = ((TextView) diy.findViewById(R.id.tv_price_total)).getText().toString();
        // Main goods 39.90 plus one juice at 9.90 gives 49.80.
        assertTrue("39.90 + 9.90: " + sum, sum.contains("49.8"));
    }

    /**
     * Native graphics give real text widths and colours for the contrast and position checks, and
     * the 800dp height gives the bar and spec board room on screen.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "h800dp")
    public void theBottomBarAndTheSpecScreenShowTheirButtonsSideBySideAndReadable() {
        MerDetailActivity page = (MerDetailActivity) starter.start(new Intent(starter.app(), MerDetailActivity.class)
                .putExtra("merchandiseId", "G1001").putExtra("saleType", 0).putExtra("remarks", "apple"));
        // The pager turns visible once the goods have loaded; before that the bar's texts may not
        // be final.
        starter.stepUntil(() -> page.findViewById(R.id.pager).getVisibility() == View.VISIBLE, 5000);
        starter.run(300);
        TextView add = (TextView) page.findViewById(R.id.tv_add_shopcart);
        assertEquals("加入购物车", add.getText().toString());
        // The harness's contrast of the button's text against its background must reach at least
        // 3.
        assertTrue("white on its button: " + AppStarter.contrast(add), AppStarter.contrast(add) >= 3);
        // the collect and cart entries sit in the bar's row, left of the button, each with its word
        for (int id : new int[]{R.id.tv_collect_text, R.id.tv_shopcart_text}) {
            TextView entry = (TextView) page.findViewById(id);
            // Horizontal rule: the entry's right edge (left x plus width) must be at or before the
            // button's left x.
            assertTrue(entry.getText().toString(), onScreen(entry)[0] + entry.getWidth() <= onScreen(add)[0]);
            // Vertical rule: the entry's top and bottom must lie within the button's top and
            // bottom, so both share one row.
            assertTrue(entry.getText().toString(), onScreen(entry)[1] >= onScreen(add)[1]
                    && onScreen(entry)[1] + entry.getHeight() <= onScreen(add)[1] + add.getHeight());
        }
        assertEquals("购物车", ((TextView) page.findViewById(R.id.tv_shopcart_text)).getText().toString());

        add.performClick();
        SpecificationActivity spec = starter.runUntil(SpecificationActivity.class, 3000);
        starter.run(500);
        // the chosen spec's label and the screen's button, white on their colour
        for (String label : new String[]{"1kg", "加入购物车"}) {
            TextView view = shown(spec.getWindow().getDecorView(), label);
            assertTrue(label + ": " + AppStarter.contrast(view), AppStarter.contrast(view) >= 3);
        }
        assertTrue(AppStarter.visibleTexts(spec).toString(), AppStarter.visibleTexts(spec).contains("已选1件"));
        // the board lies below the dimmed band, a tap on which closes it
        float band = spec.getResources().getDimension(R.dimen.specificationactivity_dp1);
        // The dimen is read in pixels; the close button's top must be at or below it, so the board
        // starts under the band.
        assertTrue(onScreen(spec.findViewById(R.id.btn_close))[1] >= band);
        // A single down event at y = band / 2 falls in the middle of the band; the screen must
        // start finishing at once, with no further looper step.
        spec.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, band / 2, 0));
        assertTrue(spec.isFinishing());
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given one and which
     * is shown; hidden matches are skipped.
     */
    private static TextView shown(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            TextView found = shown(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * getLocationOnScreen fills index 0 with x and index 1 with y.
     */
    private static int[] onScreen(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at;
    }

    /** Opens the goods page and taps its offer (set or DIY) of this name. */
    private void openOffer(String smSeq, String name) {
        MerDetailActivity page = (MerDetailActivity) starter.start(new Intent(starter.app(), MerDetailActivity.class)
                .putExtra("merchandiseId", smSeq).putExtra("saleType", 0).putExtra("remarks", "pan"));
        // The offer line exists only after the goods' offers have loaded, so it is waited for
        // before its text is read.
        starter.stepUntil(() -> page.findViewById(R.id.promotionMsg) != null, 5000);
        TextView offer = (TextView) page.findViewById(R.id.promotionMsg);
        // The clicked view is two parents up from the text, the offer's whole row.
        assertEquals(name, offer.getText().toString());
        ((View) offer.getParent().getParent()).performClick();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anOfferNamedByANumberWiderThanItsLineShowsTheWholeNumberFromItsFirstLine() {
        // the package's name: digits from its start on, wider than the offer's line
        JSONObject pack = starter.server.state.load("goods").getJSONObject("extras").getJSONObject("G1001")
                .getJSONArray("packages").getJSONObject(0);
        // Kept so the finally block can put the original name back for later tests.
        String name = pack.getString("name");
        // Sixty digits with no space, too wide for one line of the offer.
        String digits = "123456789012345678901234567890123456789012345678901234567890";
        pack.put("name", digits);
        try {
            MerDetailActivity page = (MerDetailActivity) starter.start(new Intent(starter.app(), MerDetailActivity.class)
                    .putExtra("merchandiseId", "G1001").putExtra("saleType", 0).putExtra("remarks", "pan"));
            starter.stepUntil(() -> page.findViewById(R.id.promotionMsg) != null, 5000);
            starter.run(300);
            TextView offer = (TextView) page.findViewById(R.id.promotionMsg);
            String shown = offer.getText().toString();
            // the number can't go whole to a line of its own: it is broken where the line ends
            assertTrue(shown, shown.indexOf('\n') > 0);
            // Dropping the breaks gives back every digit in order, so none were cut off or
            // replaced.
            assertEquals(digits, shown.replace("\n", ""));
            // The number of shown lines must equal the view's max lines.
            assertEquals(shown, shown.split("\n").length, offer.getMaxLines());
        } finally {
            pack.put("name", name);
        }
    }

    @Test
    public void theGoodsPageShowsItsDeliveryCommentsAndDescriptionTabsWithTheirWords() {
        MerDetailActivity page = (MerDetailActivity) starter.start(new Intent(starter.app(), MerDetailActivity.class)
                .putExtra("merchandiseId", "G1001").putExtra("saleType", 0).putExtra("remarks", "pan"));
        // The description's text appearing marks the page's tabs as loaded; the wait is longer
        // because several requests answer first.
        starter.stepUntil(() -> shown(page, "Crisp and sweet") != null, 8000);
        // Each word must be on a shown view with nonzero width and height, not just present in the
        // tree.
        for (String words : new String[]{"送至", "共3条评价", "好评", "amy", "商品详情", "包装清单", "售后服务"}) {
            View view = shown(page, words);
            assertTrue(words + " shows", view != null && view.getHeight() > 0 && view.getWidth() > 0);
        }
        // the page's toolbar fades its own white: the white of the pages opened next stays opaque
        Activity about = starter.start(new Intent(starter.app(), com.calmebex.market.account.activity.MoreAboutActivity.class));
        // An alpha of 255 on the about page's background means the white there is fully opaque.
        starter.run(200);
        assertEquals(255, ((android.graphics.drawable.ColorDrawable) about.findViewById(R.id.special).getBackground()).getAlpha());
    }

    @Test
    public void aLinkInTheDescriptionOpensItsPageOrItsOwnGoods() {
        MerDetailActivity page = (MerDetailActivity) starter.start(new Intent(starter.app(), MerDetailActivity.class)
                .putExtra("merchandiseId", "G1001").putExtra("saleType", 0).putExtra("remarks", "pan"));
        starter.stepUntil(() -> shown(page, "商品详情") != null, 8000);
        // Opening the description tab is what puts the web view into the page.
        page.findViewById(R.id.detailTab).performClick();
        starter.stepUntil(() -> webView(page.getWindow().getDecorView()) != null, 3000);
        android.webkit.WebView webView = webView(page.getWindow().getDecorView());
        // The shadow gives the WebViewClient the page installed, so links can be fed to it
        // directly.
        android.webkit.WebViewClient client = org.robolectric.Shadows.shadowOf(webView).getWebViewClient();
        // Each call removes and returns the next recorded start, so looping until null empties the
        // record.
        while (org.robolectric.Shadows.shadowOf(starter.app()).getNextStartedActivity() != null) {
            // only the starts of the links below count
        }
        // a page whose address has "tel" inside it loads in the page and dials nothing
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://h5.shopgo.example/page/hotel.html"));
        // No recorded start means the address was left to load in the page and nothing was
        // dialled.
        assertEquals(null, org.robolectric.Shadows.shadowOf(starter.app()).getNextStartedActivity());
        // a goods link opens that goods, whatever comes before its sm_seq
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://h5.shopgo.example/page/goods.html?from=desc&sm_seq=G1002"));
        // The goods link must have started exactly this intent as its next start.
        Intent goods = org.robolectric.Shadows.shadowOf(starter.app()).getNextStartedActivity();
        assertEquals(MerDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("G1002", goods.getStringExtra(MerDetailActivity.EXTRA_MERCHANDISE_ID));
    }

    /**
     * Depth-first search for the first WebView in the tree, or null.
     */
    private static android.webkit.WebView webView(View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            android.webkit.WebView found = webView(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The shown view with these words, or null. */
    private static View shown(Activity page, String words) {
        // Searches from the window's root view.
        return find(page.getWindow().getDecorView(), words);
    }

    /**
     * A subtree that is not shown is skipped whole; text is compared trimmed, and a match must
     * have nonzero height.
     */
    private static View find(View v, String words) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && words.equals(((TextView) v).getText().toString().trim()) && v.getHeight() > 0) return v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) v).getChildAt(i), words);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aCodeRequestThatCouldNotBeSentLetsTheBuyerAskAgain() {
        // a new process: no code asked for yet (the countdown's start is kept in a static)
        Utils.clearSharedLongCache();
        // The cache is cleared before the screen starts, so its countdown check finds no earlier
        // request.
        OperatorConfirmPhoneActivity phone = (OperatorConfirmPhoneActivity) starter.start(
                new Intent(starter.app(), OperatorConfirmPhoneActivity.class));
        starter.run(300);
        ((EditText) phone.findViewById(R.id.userphone)).setText("13912345678");
        View receive = phone.findViewById(R.id.tv_receive_confirmation_code);
        assertTrue(receive.isEnabled());
        ConnectivityManager cm = (ConnectivityManager) starter.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the code request cannot go out.
        shadowOf(cm).setActiveNetworkInfo(null);
        receive.performClick();
        starter.run(1000);
        // An enabled button shows no countdown began for the failed request.
        assertTrue("no code was sent: the button takes a new request", receive.isEnabled());
    }

    @Test
    public void aPhoneContractGoodsIsOrderedWithItsSimCardThroughTheNumbersCodeAPlanAndTheBuyersDetails() {
        // Ordering needs a signed-in account, so this test alone signs in.
        starter.signIn("13800000001", "abc12345");
        MerDetailActivity page = (MerDetailActivity) starter.start(new Intent(starter.app(), MerDetailActivity.class)
                .putExtra("merchandiseId", "G4101").putExtra("saleType", 0).putExtra("remarks", "pan"));
        // The contract label shows the page loaded as a contract goods, whose bottom button leads
        // to the phone check instead of the cart.
        starter.stepUntil(() -> AppStarter.visibleTexts(page).contains("合约购机"), 5000);
        page.findViewById(R.id.tv_add_shopcart).performClick();
        OperatorConfirmPhoneActivity phone = starter.runUntil(OperatorConfirmPhoneActivity.class, 2000);
        assertNotNull(starter.startedClasses().toString(), phone);
        ((EditText) phone.findViewById(R.id.userphone)).setText("1391234567");
        ((EditText) phone.findViewById(R.id.sms_code)).setText("123456");
        // Ten digits fall short of the 11 needed, so the confirm button stays disabled even with a
        // code typed.
        assertFalse("a 10-digit phone cannot be confirmed", phone.findViewById(R.id.tv_confirmed).isEnabled());
        ((EditText) phone.findViewById(R.id.userphone)).setText("13912345678");
        phone.findViewById(R.id.tv_receive_confirmation_code).performClick();
        // The stub server records the code it sent to each number; the test waits for it and types
        // it as a buyer would.
        starter.stepUntil(() -> MemberHandler.sentCode(starter.server, "13912345678") != null, 5000);
        ((EditText) phone.findViewById(R.id.sms_code)).setText(MemberHandler.sentCode(starter.server, "13912345678"));
        phone.findViewById(R.id.tv_confirmed).performClick();

        // the plans of the number's carrier: two durations, the first one's fees to choose from
        OperatorSetActivity set = starter.runUntil(OperatorSetActivity.class, 3000);
        assertNotNull(starter.startedClasses().toString(), set);
        starter.stepUntil(() -> AppStarter.visibleTexts(set).contains("中国移动"), 5000);
        List<String> texts = AppStarter.visibleTexts(set);
        // The first layout shows two durations and two fee options for the first duration.
        assertEquals(2, ((ViewGroup) set.findViewById(R.id.select_month)).getChildCount());
        assertEquals(2, ((ViewGroup) set.findViewById(R.id.select_minimum_consume)).getChildCount());
        assertTrue(texts.toString(), texts.contains("分12个月返还，每月29.00元"));
        ((ViewGroup) set.findViewById(R.id.select_month)).getChildAt(1).performClick();
        // Choosing the second duration rebuilds the fee options, now three.
        assertEquals(3, ((ViewGroup) set.findViewById(R.id.select_minimum_consume)).getChildCount());
        set.findViewById(R.id.btn_confirm).performClick();

        OperatorConfirmUserInfoActivity info = starter.runUntil(OperatorConfirmUserInfoActivity.class, 3000);
        assertNotNull(starter.startedClasses().toString(), info);
        texts = AppStarter.visibleTexts(info);
        assertTrue(texts.toString(), texts.contains("13912345678"));
        assertTrue(texts.toString(), texts.contains("中国移动一购机入网一存费购机"));
        // The expected line is built from the same string resource and HTML conversion the screen
        // uses, with the chosen plan, 24 months and monthly fee.
        String period = Html.fromHtml(info.getString(R.string.opt_contract_period, "4G套餐", "24", "58元/月")).toString();
        assertTrue("the 24 months chosen: " + texts, texts.contains(period));
        // a name not in Chinese characters and a missing ID are refused before anything is sent
        int calls = starter.server.log.size();
        ((EditText) info.findViewById(R.id.username)).setText("Zhang");
        ((EditText) info.findViewById(R.id.user_card)).setText("110101199001011234");
        info.findViewById(R.id.tv_go_accounting).performClick();
        // The name "Zhang" has no Chinese characters, so the name message comes first even though
        // the ID is valid.
        assertEquals(starter.app().getString(R.string.opt_write_right_name), ShadowToast.getTextOfLatestToast());
        ((EditText) info.findViewById(R.id.username)).setText("张三");
        ((EditText) info.findViewById(R.id.user_card)).setText("");
        info.findViewById(R.id.tv_go_accounting).performClick();
        // With the name now right, the empty ID gives the ID message.
        assertEquals(starter.app().getString(R.string.opt_write_right_card), ShadowToast.getTextOfLatestToast());
        starter.run(300);
        // Comparing the server's request log size shows neither refusal sent a request.
        assertEquals("nothing sent", calls, starter.server.log.size());

        // the phone and its SIM card (the goods' contract item) are ordered together
        ((EditText) info.findViewById(R.id.user_card)).setText("110101199001011234");
        info.findViewById(R.id.tv_go_accounting).performClick();
        SubmitOrderActivity submit = starter.runUntil(SubmitOrderActivity.class, 5000);
        assertNotNull(starter.startedClasses().toString(), submit);
        starter.stepUntil(() -> AppStarter.visibleTexts(submit).contains("￥2049.00"), 5000);
        // The phone's 1999.00 and the SIM card's 50.00 add to 2049.00, so both items are in the
        // order.
        assertTrue("1999.00 and 50.00: " + AppStarter.visibleTexts(submit), AppStarter.visibleTexts(submit).contains("￥2049.00"));
    }
}
