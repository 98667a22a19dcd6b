/*
 * Checks shared helpers and beans directly, without any screen: number and price formats, phone
 * and password checks, the countdown's use of a cached send time, DateUtil's countdown text, the
 * conversion of coupon objects to receive-coupon rows, order beans, and LocationCache's failure
 * path. Utils' shared long cache is state that crosses tests, so tearDown clears it. LocationCache
 * is a shared instance, and its test removes its observer and releases it in a finally block.
 */
package com.calmebex.market.shared;

import com.calmebex.market.common.bean.ReceiveCouponItem;
import com.calmebex.market.common.bean.newbean.Order;
import com.calmebex.market.common.bean.newbean.OrderDetail;
import com.calmebex.market.common.bean.newbean.DsList;
import com.calmebex.market.common.location.LocationCache;
import com.calmebex.market.detail.bean.coupon.Coupon;
import com.calmebex.market.utils.CountdownTimer;
import com.calmebex.market.utils.CouponListUtils;
import com.calmebex.market.utils.DateUtil;
import com.calmebex.market.utils.NumberFormatUtil;
import com.calmebex.market.utils.PriceUtils;
import com.calmebex.market.utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Rules of the shared utilities that the screens rest on: price and count formats, the checks of
 * phone numbers and passwords, countdowns, the rows of the receive-coupon screen, the order
 * beans' invoice state and package split, and the fast-delivery location state.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilityRulesTest {

    @After
    public void tearDown() {
        // The countdown test stores a send time here; clearing it lets a later first start find
        // none.
        Utils.clearSharedLongCache();
    }

    @Test
    public void pricesAndCountsAreFormattedAsTheScreensShowThem() {
        // Rounds to two decimals, so 3.005 becomes 3.01 and 2 becomes 2.00. Minus zero prints
        // without a sign.
        assertEquals("3.01", NumberFormatUtil.format(3.005));
        assertEquals("2.00", NumberFormatUtil.formatPrice(2));
        assertEquals("0.00", NumberFormatUtil.format(-0.0));
        // The first flag adds the prefix character and two decimals (12.5 becomes 12.50). The
        // second flag drops a trailing zero (12.50 becomes 12.5). Text that is not a number comes
        // back unchanged.
        assertEquals("\uffe512.50", Utils.formatPrice("12.5", true, false));
        assertEquals("12.5", Utils.formatPrice("12.50", false, true));
        assertEquals("abc", Utils.formatPrice("abc", true, false));
        // Counts above 99 show as 99+ and negative ones as 0. Unparseable text converts to 0.
        assertEquals("99+", NumberFormatUtil.formatCount(100));
        assertEquals("0", NumberFormatUtil.formatCount(-3));
        assertEquals(0d, NumberFormatUtil.toDouble("x1"), 0d);
        // An empty amount counts as zero; a negative one does not.
        assertTrue(PriceUtils.isZeroAmount("0.00"));
        assertTrue(PriceUtils.isZeroAmount(""));
        assertFalse(PriceUtils.isZeroAmount("-5.00"));
    }

    @Test
    public void phoneNumbersAndPasswordsAreCheckedBeforeAnyRequest() {
        // An 11-digit number starting 13 passes. A second digit of 2 fails, and so do ten digits.
        assertTrue(Utils.isPhoneNumber("13812345678"));
        assertFalse(Utils.isPhoneNumber("12812345678"));
        assertFalse(Utils.isPhoneNumber("1381234567"));
        // isValidPhone trims surrounding spaces before checking.
        assertTrue(NumberFormatUtil.isValidPhone(" 16612345678 "));
        assertFalse(NumberFormatUtil.isValidPhone("2661234567a"));
        assertTrue(Utils.isLengthAtLeast11("13812345678"));
        assertFalse(Utils.isLengthAtLeast11("1381234567"));
        // An 11-digit number has its middle four digits masked. A shorter one such as 10086 is
        // returned unchanged.
        assertEquals("138****5678", NumberFormatUtil.formatPhoneNumber("13812345678"));
        assertEquals("10086", NumberFormatUtil.formatPhoneNumber("10086"));
        // checkPassword gives 2 for the four-character text, 1 for eight digits only, and 0 for
        // eight letters and digits.
        assertEquals(2, NumberFormatUtil.checkPassword("a1b2"));
        assertEquals(1, NumberFormatUtil.checkPassword("12345678"));
        assertEquals(0, NumberFormatUtil.checkPassword("abc12345"));
        // The default area code is the given code with -0-0-0 appended.
        assertEquals("CS000016-0-0-0", Utils.getDefaultAreaCode("CS000016"));
    }

    @Test
    public void countdownsEndAtOnceWhenTheirTimeIsUsedUpAndTellTheTimeLeft() {
        final int[] finished = {0};
        // Only finishes are counted; ticks and stops are ignored.
        CountdownTimer.Callback callback = new CountdownTimer.Callback() {
            @Override
            public void onTick(int leftSeconds) {
            }

            @Override
            public void onFinish() {
                finished[0]++;
            }

            @Override
            public void onStop() {
            }
        };
        // With no cached send time, the countdown finishes during start.
        new CountdownTimer(59, callback).start();
        assertEquals("nothing sent yet: the button is free at once", 1, finished[0]);
        // The cached send time is now minus 100,000 ms (100 s), which is longer than the 59 s
        // wait.
        Utils.setSharedLongCache(System.currentTimeMillis() - 100000L);
        new CountdownTimer(59, callback).start();
        assertEquals("sent 100 s ago: the 59 s wait is over", 2, finished[0]);

        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
        DateUtil dateUtil = new DateUtil();
        // 90,061 s is 86,400 + 3,600 + 60 + 1, one day, one hour, one minute and one second. The 2
        // extra seconds keep the minute from dropping while the test runs, and only the start of
        // the text is compared.
        String inADay = f.format(new Date(System.currentTimeMillis() + (90061L + 2) * 1000L));
        assertTrue(dateUtil.countdownText(inADay).startsWith("1天1小时1分"));
        // A time 60 s in the past gives the expired text; an unparseable time gives an empty
        // string.
        assertEquals("已过期", dateUtil.countdownText(f.format(new Date(System.currentTimeMillis() - 60000L))));
        assertEquals("", dateUtil.countdownText("not a date"));
    }

    @Test
    public void couponRowsCarryTheIdsAndStatesTheTakeRequestNeeds() {
        Coupon taken = new Coupon();
        taken.setId("VA1");
        taken.setStatus(1);
        taken.setAmount("10");
        // A mixed list: only the Coupon turns into a row, and the string is dropped.
        List<Object> coupons = new ArrayList<Object>(Arrays.asList(taken, "not a coupon"));
        List<ReceiveCouponItem> rows = CouponListUtils.toReceiveCouponItems(CouponListUtils.SOURCE_DETAIL, coupons);
        assertEquals(1, rows.size());
        // The id becomes vaSeq, the int status 1 becomes "1", and SOURCE_DETAIL gives source "2".
        assertEquals("VA1", rows.get(0).vaSeq);
        assertEquals("1", rows.get(0).status);
        assertEquals("2", rows.get(0).source);
        assertTrue(CouponListUtils.toReceiveCouponItems(0, null).isEmpty());
        // Six hex digits get full alpha, giving 0xFF112233. null and "#zz" fall back to the same
        // colour.
        assertEquals(0xFF112233, CouponListUtils.parseColor("112233"));
        assertEquals(CouponListUtils.parseColor(null), CouponListUtils.parseColor("#zz"));
    }

    @Test
    public void orderBeansMapInvoiceStatesAndSplitIntoPackages() {
        // Invoice codes 3 and 5 map to ELECTRONIC and APPEND; null maps to UNKNOWN.
        assertEquals(OrderDetail.InvoiceStatus.ELECTRONIC, OrderDetail.convert("3"));
        assertEquals(OrderDetail.InvoiceStatus.APPEND, OrderDetail.convert("5"));
        assertEquals(OrderDetail.InvoiceStatus.UNKNOWN, OrderDetail.convert(null));

        Order order = new Order();
        order.setOrderId("OG1");
        order.setIsVirtual(1);
        ArrayList<DsList> packages = new ArrayList<DsList>();
        packages.add(new DsList());
        order.setDsList(packages);
        Order copy = new Order();
        // Copies the order id and the virtual flag but leaves the package list null.
        copy.copyOrderWithoutDsList(order);
        assertEquals("OG1", copy.getOrderId());
        assertEquals(1, copy.getIsVirtual());
        assertNull("packages are not copied", copy.getDsList());
    }

    @Test
    public void aFailedFixTellsTheObserversThatNoLocationIsKnown() {
        LocationCache cache = LocationCache.getInstance();
        // A one-slot array so the observer can record the last argument it was given.
        final Object[] heard = {null};
        Observer observer = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                heard[0] = arg;
            }
        };
        cache.addObserver(observer);
        try {
            // After idling the looper, the observer and getStatus both report STATUS_FAILED, and
            // the latitude reads -1.0.
            cache.startLocation(RuntimeEnvironment.getApplication(), 1);
            ShadowLooper.idleMainLooper();
            assertEquals(LocationCache.STATUS_FAILED, heard[0]);
            assertEquals(LocationCache.STATUS_FAILED, cache.getStatus());
            assertEquals(-1.0, cache.getLatitude(), 0d);
            // parseCoordinate trims the text. A non-number gives -1.0, the same value as the
            // latitude with no fix.
            assertEquals(31.2, cache.parseCoordinate(" 31.2 "), 1e-9);
            assertEquals(-1.0, cache.parseCoordinate("north"), 0d);
        } finally {
            // Cleanup runs in finally, so even a failed assertion leaves the shared cache without
            // this observer and released.
            cache.deleteObserver(observer);
            cache.release();
        }
    }
}
