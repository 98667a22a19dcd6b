/*
 * Runs the goods detail page and the screens it opens under Robolectric against the server that
 * AppStarter starts. Each test checks what the screens show, and also what reached the server's
 * state or its call log. Every test starts from a new AppStarter, a reset account and a cleared
 * cached screen width. Tests that need an account call signIn(), which closes the login's pages
 * before the detail page is opened. open() starts the page with the search list's extras and waits
 * for its pager, and the static helpers read texts or the cart badge, or walk the view tree for a
 * visible TextView. When a child screen finishes with a result, the test hands that result back
 * through the page's shadow. The area test resets the app-wide city in a finally block.
 */
package com.calmebex.market.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.calmebex.market.account.auth.activity.LoginActivity;
import com.calmebex.market.account.activity.MyBookActivity;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.model.CityManager;
import com.calmebex.market.detail.activity.ArrivalNoticeActivity;
import com.calmebex.market.detail.activity.BigImageScanActivity;
import com.calmebex.market.detail.activity.CouponCardsActivity;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.detail.activity.MerFootprintActivity;
import com.calmebex.market.detail.activity.MerServicePromiseActivity;
import com.calmebex.market.detail.activity.PriceNoticeActivity;
import com.calmebex.market.detail.activity.SpecificationActivity;
import com.calmebex.market.detail.common.cityselect.CitySelectActivity;
import com.calmebex.market.testing.AppStarter;
import com.calmebex.market.utils.Utils;
import com.calmebex.stub.GoodsHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Goods detail (MerDetailActivity as the search list opens it: merchandiseId, saleType,
 * remarks): the goods of the stand-in server with its price and pictures (BigImageScanActivity); a
 * spec chosen in SpecificationActivity; add to cart (the cart count comes back from the server);
 * collect; a coupon taken (CouponCardsActivity); footprint (MerFootprintActivity); the comments tab
 * by type, with a praise; price and arrival notices, with the code's message for a wrong phone;
 * booking goods on sale soon (kept among my bookings, MyBookActivity); the service promises that
 * don't fit on the strip open the promise page (MerServicePromiseActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /**
     * One starter per test. Tests read server.state for stored records and server.log for the
     * requests made.
     */
    private AppStarter starter;

    @Before
    public void setUp() throws Exception {
        starter = new AppStarter();
        // A sign-in from an earlier test would otherwise carry over, because the account comes
        // from the application instance.
        FNApplication.getInstance().getAccount().reset();
        // each test is a new start of the app, which reads its screen's width afresh
        Utils.cachedScreenWidth = 0;
    }

    @After
    public void tearDown() {
        starter.closeAll();
    }

    @Test
    public void goodsOpenedFromTheSearchListShowsItsNamePriceRangeAndPictures() {
        // G1001 is the goods with several specs, a price range and two pictures in the server's
        // data.
        MerDetailActivity page = open("G1001");
        List<String> texts = AppStarter.visibleTexts(page);
        assertTrue(texts.toString(), texts.contains("Red apples 1kg"));
        String price = ((TextView) page.findViewById(R.id.price)).getText().toString();
        // Both ends of the range must appear. Their order and the separator between them are not
        // checked.
        assertTrue(price, price.contains("12.8") && price.contains("23.9"));
        ViewPager pictures = (ViewPager) page.findViewById(R.id.viewPager);
        assertEquals(2, pictures.getAdapter().getCount());
        // The reference label string and the amount must form one TextView text, with no space
        // between them.
        assertTrue(texts.toString(), texts.contains(starter.app().getString(R.string.mer_reference_price_no_symbol) + "￥15.8"));

        // a tap on the second picture opens the picture viewer on it, with every picture of the goods
        pictures.setCurrentItem(1);
        starter.run(200);
        pictures.getChildAt(1).performClick();
        // The viewer opens holding both pictures and positioned on index 1, the picture that was
        // tapped.
        BigImageScanActivity viewer = starter.runUntil(BigImageScanActivity.class, 3000);
        assertNotNull(viewer);
        starter.run(500);
        ViewPager big = (ViewPager) viewer.findViewById(R.id.viewPager);
        assertEquals(2, big.getAdapter().getCount());
        assertEquals(1, big.getCurrentItem());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void thePriceIsSetInItsOwnSizeOnAHighDensityScreen() {
        MerDetailActivity page = open("G1001");
        TextView price = (TextView) page.findViewById(R.id.price);
        // 18sp: 54 pixels on this screen, three pixels to a point
        assertEquals(18 * page.getResources().getDisplayMetrics().scaledDensity, price.getTextSize(), 0.5f);
    }

    @Test
    public void aSpecChosenOnTheSpecScreenShowsItsPriceAndGoesIntoTheCart() {
        signIn();
        MerDetailActivity page = open("G1001");
        // The badge count before adding. cartCount returns 0 while the badge is hidden, so a first
        // item takes it to 1.
        int inCart = cartCount(page);
        page.findViewById(R.id.tv_add_shopcart).performClick();
        SpecificationActivity spec = starter.runUntil(SpecificationActivity.class, 3000);
        assertNotNull("several specs: the spec screen opens", spec);
        starter.run(500);
        // The 2kg label is found anywhere in the spec screen's tree. Its parent is the spec item,
        // so the click goes to the parent.
        View twoKilos = findText(spec.getWindow().getDecorView(), "2kg");
        assertNotNull(AppStarter.visibleTexts(spec).toString(), twoKilos);
        ((View) twoKilos.getParent()).performClick();
        // Once 2kg is picked, the screen shows 23.9, the upper end of the detail's price range.
        starter.stepUntil(() -> AppStarter.visibleTexts(spec).toString().contains("23.9"), 3000);
        // This button confirms the spec and finishes the screen.
        spec.findViewById(R.id.btn_bottom).performClick();
        // the spec screen closes with its result, which goes back to the detail page as Android would hand it
        starter.stepUntil(spec::isFinishing, 5000);
        // Robolectric does not deliver results by itself. The request the detail page made is
        // taken from its shadow, and the spec screen's result code and data are passed to it.
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(request.intent, shadowOf(spec).getResultCode(), shadowOf(spec).getResultIntent());
        // The count must rise by exactly one after the result reaches the page.
        starter.stepUntil(() -> cartCount(page) == inCart + 1, 5000);
    }

    @Test
    public void aDeliveryAreaTheGoodsIsNotSentToOffersAnArrivalNotice() {
        MerDetailActivity page = open("G1001");
        // Before the area changes, the bottom button adds to the cart.
        assertEquals("加入购物车", text(page, R.id.tv_add_shopcart));
        page.findViewById(R.id.city).performClick();
        CitySelectActivity areas = starter.runUntil(CitySelectActivity.class, 3000);
        assertNotNull(areas);
        try {
            // Province, city and district are picked in turn. Each step waits for its row, because
            // a level appears only after the one above it is picked.
            for (String region : new String[]{"江苏", "苏州市", "姑苏区"}) {
                starter.stepUntil(() -> findLastText(areas.getWindow().getDecorView(), region) != null, 3000);
                // the picker keeps a hidden base page that takes no clicks: the shown page is the last one
                View row = findLastText(areas.getWindow().getDecorView(), region);
                while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
                // The row is climbed up to the direct child of its AdapterView. That way
                // getPositionForView finds it, and performItemClick gets a real position and id.
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                // A short run lets the next level load before its row is searched for.
                starter.run(300);
            }
            // Picking the district finishes the picker. Its result is then handed to the page the
            // same way as the spec result.
            starter.stepUntil(areas::isFinishing, 3000);
            ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
            shadowOf(page).receiveResult(request.intent, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
            // the goods is delivered to Shanghai only: in Suzhou it waits for stock
            starter.stepUntil(() -> "到货通知".equals(text(page, R.id.tv_add_shopcart)), 3000);
            assertTrue(AppStarter.visibleTexts(page).contains("该地区暂不支持配送"));
        } finally {
            // the chosen area is kept app-wide: back to the default one for the tests after this
            CityManager.getInstance().updateCity("上海", "CS000016", "CS000016-0-0-0", true);
        }
    }

    @Test
    public void theDeliveryAreaPickerKeepsTakingItsWidthFromTheScreen() {
        MerDetailActivity page = open("G1001");
        page.findViewById(R.id.city).performClick();
        CitySelectActivity areas = starter.runUntil(CitySelectActivity.class, 3000);
        // Waits for the first level of the picker to show, so the layout is read after the picker
        // has real content.
        starter.stepUntil(() -> findLastText(areas.getWindow().getDecorView(), "江苏") != null, 3000);
        starter.run(300);
        // once laid out, its pages' container still takes its width from the screen, not a fixed number
        View pages = areas.findViewById(R.id.cpcontainer);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, pages.getLayoutParams().width);
    }

    @Test
    public void aOneSpecGoodsGoesStraightIntoTheCartAndTheBadgeCountsIt() {
        // G1002 has a single spec, so the tap adds to the cart directly and no spec screen opens.
        MerDetailActivity page = open("G1002");
        int inCart = cartCount(page);
        page.findViewById(R.id.tv_add_shopcart).performClick();
        starter.stepUntil(() -> cartCount(page) == inCart + 1, 5000);
        // At least one request in the log mentions shopcart.
        assertTrue(starter.server.log.toString().contains("shopcart"));
    }

    @Test
    public void collectAndUncollectAreKeptByTheServer() {
        signIn();
        // The signed-in token keys this user's collect, coupon and notice records in the server
        // state.
        String token = FNApplication.getInstance().getAccount().token;
        MerDetailActivity page = open("G1002");
        page.findViewById(R.id.tv_collect_text).performClick();
        // The test waits on the server state rather than the label, so the check passes only once
        // the request was stored.
        starter.stepUntil(() -> GoodsHandler.collected(starter.server.state, token, "G1002"), 3000);
        starter.stepUntil(() -> starter.app().getString(R.string.mer_collect_success).equals(ShadowToast.getTextOfLatestToast()), 3000);
        assertEquals(starter.app().getString(R.string.mer_collected_label), text(page, R.id.tv_collect_text));

        // A second tap on the same view uncollects, and the server record clears.
        page.findViewById(R.id.tv_collect_text).performClick();
        starter.stepUntil(() -> !GoodsHandler.collected(starter.server.state, token, "G1002"), 3000);
        assertEquals(starter.app().getString(R.string.mer_collect_label), text(page, R.id.tv_collect_text));
    }

    @Test
    public void aCouponOfTheGoodsIsTakenOnTheCouponScreen() {
        signIn();
        String token = FNApplication.getInstance().getAccount().token;
        MerDetailActivity page = open("G1001");
        // The coupon summary already shows on the detail page before the coupon screen opens.
        assertTrue(AppStarter.visibleTexts(page).toString(), AppStarter.visibleTexts(page).contains("满39.00减5"));
        page.findViewById(R.id.coupon_more).performClick();
        CouponCardsActivity coupons = starter.runUntil(CouponCardsActivity.class, 3000);
        assertNotNull(coupons);
        starter.run(500);
        assertTrue(AppStarter.visibleTexts(coupons).toString(), AppStarter.visibleTexts(coupons).contains("满39.00元可用"));
        // Of the views with this id, findViewById takes the first in the tree. V10 is the coupon
        // id the server must record as taken.
        coupons.findViewById(R.id.coupon_get).performClick();
        starter.stepUntil(() -> GoodsHandler.couponTaken(starter.server.state, token, "V10"), 3000);
        // Once taken, the take label is gone from every visible text.
        starter.stepUntil(() -> !AppStarter.visibleTexts(coupons).contains("领取"), 3000);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCouponScreenShowsEachCouponsRangeAndTimeAfterItsExtrasCrossedAParcel() {
        MerDetailActivity page = open("G1001");
        page.findViewById(R.id.coupon_more).performClick();
        // Android hands the extras over through a parcel
        Intent sent = shadowOf(starter.app()).getNextStartedActivity();
        assertNotNull(sent);
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // Reading must start from position 0 after the write.
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The loader is used when the extras are unparcelled, so classes the app defines can be
        // found.
        received.setExtrasClassLoader(CouponCardsActivity.class.getClassLoader());
        CouponCardsActivity coupons = (CouponCardsActivity) starter.start(received);
        starter.run(500);
        List<String> texts = AppStarter.visibleTexts(coupons);
        // Both the threshold text and the validity text must survive the round trip.
        assertTrue(texts.toString(), texts.contains("满39.00元可用") && texts.contains("领取后30天内有效"));
    }

    @Test
    public void theFootprintMenuListsTheGoodsSeenLastFirst() {
        signIn();
        // G1001 is opened first and G1002 second, so G1002 is the goods seen last.
        open("G1001");
        MerDetailActivity page = open("G1002");
        // The footprint item is fired through the toolbar menu as if it had been picked.
        page.getToolbar().getMenu().performIdentifierAction(R.id.footprint, 0);
        MerFootprintActivity footprint = starter.runUntil(MerFootprintActivity.class, 3000);
        assertNotNull(footprint);
        // The list is loaded once the older goods shows.
        starter.stepUntil(() -> AppStarter.visibleTexts(footprint).contains("Red apples 1kg"), 3000);
        List<String> texts = AppStarter.visibleTexts(footprint);
        // indexOf follows tree order over the visible texts. Bananas must be present and must come
        // above Red apples.
        assertTrue(texts.toString(), texts.indexOf("Bananas 1kg") >= 0 && texts.indexOf("Bananas 1kg") < texts.indexOf("Red apples 1kg"));
    }

    @Test
    public void theCommentsTabListsCommentsByTypeAndTakesAPraise() {
        signIn();
        MerDetailActivity page = open("G1001");
        // Page 2 of the detail pager is the comments tab.
        page.setCurrentPage(2);
        // The tab labels carry the per-type counts. They appear once the comments have loaded.
        starter.stepUntil(() -> AppStarter.visibleTexts(page).contains("全部 3"), 3000);
        List<String> texts = AppStarter.visibleTexts(page);
        assertTrue(texts.toString(), texts.contains("全部 3") && texts.contains("差评 1") && texts.contains("追评 1"));
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_content);
        assertEquals("two header rows and the three comments", 5, list.getAdapter().getItemCount());

        assertTrue(AppStarter.visibleTexts(list).contains("Crisp and sweet"));
        // a follow-up comment under its label, further down the list
        list.scrollToPosition(4);
        starter.stepUntil(() -> AppStarter.visibleTexts(list).contains("追加评价：Still fresh a week later"), 3000);
        list.scrollToPosition(0);
        starter.stepUntil(() -> AppStarter.visibleTexts(list).contains("Crisp and sweet"), 3000);

        // a praise of the first comment is counted by the server and shown
        View first = findText(list, "Crisp and sweet");
        // The praise control is looked up within the comment text's parent, so it belongs to that
        // same row.
        View praise = ((View) first.getParent()).findViewById(R.id.check_praise_container);
        praise.performClick();
        // The count reads 1 and the label changes only after the praise was accepted.
        starter.stepUntil(() -> "1".equals(praiseOf(list, "Crisp and sweet", R.id.praise_number)), 3000);
        assertEquals("已赞", praiseOf(list, "Crisp and sweet", R.id.praise_text));

        // The bad-comment tab is picked by its label, searching the whole page.
        findText(page.getWindow().getDecorView(), "差评 1").performClick();
        starter.stepUntil(() -> AppStarter.visibleTexts(list).contains("Two were bruised"), 3000);
        assertFalse(AppStarter.visibleTexts(list).contains("Crisp and sweet"));
        // Two header rows plus the one bad comment make 3.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void aCommentListThatCouldNotLoadShowsTheNetworkErrorAndItsRetry() {
        MerDetailActivity page = open("G1001");
        page.setCurrentPage(2);
        starter.stepUntil(() -> AppStarter.visibleTexts(page).contains("全部 3"), 3000);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_content);
        ConnectivityManager cm = (ConnectivityManager) starter.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved for later. With null set as the active network, the app sees
        // no connection.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Switching type now fails, and the list shows its reload row instead of comments.
        findText(page.getWindow().getDecorView(), "差评 1").performClick();
        starter.stepUntil(() -> AppStarter.visibleTexts(list).contains("重新加载"), 3000);
        // back online, the retry loads that type's comments
        shadowOf(cm).setActiveNetworkInfo(network);
        findText(list, "重新加载").performClick();
        starter.stepUntil(() -> AppStarter.visibleTexts(list).contains("Two were bruised"), 3000);
    }

    @Test
    public void priceNoticeRefusesAWrongPhoneThenTheServerKeepsIt() {
        signIn();
        String token = FNApplication.getInstance().getAccount().token;
        MerDetailActivity page = open("G1002");
        page.findViewById(R.id.price_notice).performClick();
        PriceNoticeActivity notice = starter.runUntil(PriceNoticeActivity.class, 3000);
        assertNotNull(notice);
        starter.run(300);
        assertEquals("确定", ((TextView) notice.findViewById(R.id.tv_commit)).getText().toString());
        assertEquals("期望价格（元）", ((EditText) notice.findViewById(R.id.et_pre_price)).getHint().toString());
        ((EditText) notice.findViewById(R.id.et_pre_price)).setText("6");
        ((EditText) notice.findViewById(R.id.cet_cellphone)).setText("1391234");
        // The phone has 7 digits and is refused on the screen: the toast comes after a fixed run,
        // and no notice is stored.
        notice.findViewById(R.id.tv_commit).performClick();
        starter.run(300);
        assertEquals("手机格式错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(GoodsHandler.noticeOf(starter.server.state, token, "G1002", "decline"));

        ((EditText) notice.findViewById(R.id.cet_cellphone)).setText("13912345678");
        // With 11 digits the request goes through, and the stored expectPrice is the text as it
        // was typed.
        notice.findViewById(R.id.tv_commit).performClick();
        starter.stepUntil(() -> GoodsHandler.noticeOf(starter.server.state, token, "G1002", "decline") != null, 3000);
        assertEquals("6", GoodsHandler.noticeOf(starter.server.state, token, "G1002", "decline").getString("expectPrice"));
    }

    @Test
    public void soldOutGoodsOffersAnArrivalNoticeAndAWrongPhoneGetsTheServersMessage() {
        signIn();
        String token = FNApplication.getInstance().getAccount().token;
        // G1003 is sold out, so the bottom button offers the arrival notice instead of the cart.
        MerDetailActivity page = open("G1003");
        assertEquals("到货通知", text(page, R.id.tv_add_shopcart));
        page.findViewById(R.id.tv_add_shopcart).performClick();
        ArrivalNoticeActivity notice = starter.runUntil(ArrivalNoticeActivity.class, 3000);
        assertNotNull(notice);
        starter.run(300);
        TextView confirm = notice.findViewById(R.id.tv_confirm);
        // isShown together with a nonzero height checks that the button was laid out, not only
        // that it exists.
        assertTrue("the confirm button shows", confirm.isShown() && confirm.getHeight() > 0);
        assertEquals("确定", confirm.getText().toString());
        assertEquals("请输入手机号码", ((EditText) notice.findViewById(R.id.cet_cellphone)).getHint().toString());
        ((EditText) notice.findViewById(R.id.cet_cellphone)).setText("12345");
        notice.findViewById(R.id.tv_confirm).performClick();
        // Unlike the price notice, this toast is waited for with stepUntil rather than read after
        // a fixed run.
        starter.stepUntil(() -> "请输入正确的手机号码".equals(ShadowToast.getTextOfLatestToast()), 3000);
        assertNull(GoodsHandler.noticeOf(starter.server.state, token, "G1003", "arrival"));

        ((EditText) notice.findViewById(R.id.cet_cellphone)).setText("13912345678");
        notice.findViewById(R.id.tv_confirm).performClick();
        starter.stepUntil(() -> GoodsHandler.noticeOf(starter.server.state, token, "G1003", "arrival") != null, 3000);
    }

    @Test
    public void aSignedOutTapOnTheArrivalNoticeOnlyAsksForTheLogin() {
        MerDetailActivity page = open("G1003");
        assertEquals("到货通知", text(page, R.id.tv_add_shopcart));
        // The log size before the tap. Only the calls made after it are checked.
        int calls = starter.server.log.size();
        page.findViewById(R.id.tv_add_shopcart).performClick();
        assertNotNull("the login opens", starter.runUntil(LoginActivity.class, 3000));
        // The run gives any request queued behind the login time to reach the log.
        starter.run(1000);
        // the sold out goods is not put into the cart behind the login
        List<String> after;
        // subList is only a view of the log, so the slice is copied while the log's lock is held
        // and read as one whole.
        synchronized (starter.server.log) {
            after = new java.util.ArrayList<>(starter.server.log.subList(calls, starter.server.log.size()));
        }
        // The match ignores case, so any spelling of shopcart in a call fails the test.
        for (String call : after) assertFalse(call, call.toLowerCase().contains("shopcart"));
    }

    @Test
    public void bookingGoodsOnSaleSoonKeepsTheBookingThatMyBookingsList() {
        // A different account from signIn()'s, with its login pages closed before the detail page
        // opens.
        starter.signIn("13900000003", "secret33");
        starter.closeAll();
        MerDetailActivity page = open("G1102");
        page.findViewById(R.id.tv_add_shopcart).performClick();
        // Waits for a showing MaterialDialog whose content is the booking success text.
        starter.stepUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && "预约成功，开抢时会提醒您".equals(String.valueOf(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText())), 5000);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The dialog's positive button leads to my bookings.
        MyBookActivity bookings = starter.runUntil(MyBookActivity.class, 3000);
        assertNotNull("my bookings open", bookings);
        // The booked goods must show in that list under its name.
        starter.stepUntil(() -> AppStarter.visibleTexts(bookings).contains("Broccoli"), 5000);
    }

    @Test
    @Config(qualifiers = "w100dp")
    public void servicePromisesThatDoNotFitOpenThePromisePage() {
        // a narrow screen: not all five promises fit on the strip
        MerDetailActivity page = open("G1002");
        // Waits for the more arrow, which appears at the w100dp width because the strip cannot
        // hold every promise.
        starter.stepUntil(() -> page.findViewById(R.id.iv_promise_more).getVisibility() == View.VISIBLE, 3000);
        // The whole strip is the click target, not the arrow alone.
        page.findViewById(R.id.ll_service_promise).performClick();
        MerServicePromiseActivity promises = starter.runUntil(MerServicePromiseActivity.class, 3000);
        assertNotNull("the promise page opens", promises);
        assertTrue(AppStarter.visibleTexts(promises).toString(), AppStarter.visibleTexts(promises).contains("售后无忧"));
    }

    // ---- helpers ----

    /** The detail page as the search list opens it. */
    private MerDetailActivity open(String smSeq) {
        // Same extras as the rules test's open(), but with a different remarks value.
        Intent intent = new Intent(starter.app(), MerDetailActivity.class)
                .putExtra("merchandiseId", smSeq).putExtra("saleType", 0).putExtra("remarks", "apple");
        MerDetailActivity page = (MerDetailActivity) starter.start(intent);
        // The pager becomes visible only once the detail has loaded. The short run afterwards lets
        // posted work settle.
        starter.stepUntil(() -> page.findViewById(R.id.pager).getVisibility() == View.VISIBLE, 5000);
        starter.run(300);
        return page;
    }

    private void signIn() {
        // Signs in with the default account, then closes the login's pages so later lookups find
        // only the detail page.
        starter.signIn("13800000001", "abc12345");
        starter.closeAll();
    }

    /** A text of the comment row showing this comment (the list rebinds rows when a count changes). */
    private static String praiseOf(View list, String comment, int id) {
        View row = findText(list, comment);
        // Returns null when no visible row shows this comment, because findText skips hidden
        // views.
        return row == null ? null : ((TextView) ((View) row.getParent()).findViewById(id)).getText().toString();
    }

    /** The count on the cart badge of the detail page's bottom bar (0 while it is hidden). */
    private static int cartCount(Activity page) {
        TextView badge = (TextView) page.findViewById(R.id.tv_badge_shopcart);
        // parseInt throws if a visible badge holds anything other than digits.
        return badge.getVisibility() == View.VISIBLE ? Integer.parseInt(badge.getText().toString()) : 0;
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Walks the tree depth first over visible views only. A later match replaces an earlier one,
     * so the result is the last match in child order, or null if there is none.
     */
    private static View findLastText(View v, String text) {
        View found = null;
        // A view that is INVISIBLE or GONE is skipped together with everything under it.
        if (v.getVisibility() != View.VISIBLE) return null;
        // Text is trimmed, then it must equal the given text exactly.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) found = v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View last = findLastText(((ViewGroup) v).getChildAt(i), text);
                if (last != null) found = last;
            }
        }
        return found;
    }

    /**
     * Same walk as findLastText, but it returns the first match in child order and stops there.
     */
    private static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
