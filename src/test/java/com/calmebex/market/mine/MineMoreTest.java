package com.calmebex.market.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.account.activity.CardCouponsRechargeActivity;
import com.calmebex.market.account.activity.MyBookActivity;
import com.calmebex.market.account.activity.RebuyActivity;
import com.calmebex.market.account.activity.RelevantMerListActivity;
import com.calmebex.market.account.fragment.CouponCardFragment;
import com.calmebex.market.account.view.MyBookPullToRefreshRecyclerView;
import com.calmebex.market.testing.AppStarter;
import com.calmebex.stub.OrderHandler;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rest of the member's assets and lists, each screen opened with the intent
 * its caller gives it: the card coupons recharge refuses a card without a number with the code's
 * message and a wrong picture code with the server's; buy again (RebuyActivity, as the account
 * tab opens it) lists the goods of the member's orders and adds one to the cart; a voucher's goods
 * (RelevantMerListActivity) are those of the voucher's category; the bookings (MyBookActivity, as
 * the account tab opens it) list the member's booked goods with when their sale starts; a coupon's
 * point history lists its records. The recharge page shows its title bar and labelled tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MineMoreTest {

    private AppStarter starter;

    @Before
    public void setUp() throws Exception {
        starter = AppStarter.signedIn("13800000001", "abc12345");
    }

    @After
    public void tearDown() {
        starter.closeAll();
    }

    @Test
    public void aCardRechargeWithoutANumberOrWithAWrongCodeGetsItsMessage() {
        Activity page = starter.start(new Intent(starter.app(), CardCouponsRechargeActivity.class));
        starter.run(300);
        // its title bar and the two tabs, labelled; a tab tapped is the one chosen
        for (String label : new String[]{"返回", "添加", "查询", "券码", "购物卡"}) {
            assertTrue(label, AppStarter.visibleTexts(page).contains(label));
        }
        page.findViewById(R.id.rb_card).performClick();
        starter.run(300);
        assertTrue(((RadioButton) page.findViewById(R.id.rb_card)).isChecked());
        assertFalse(((RadioButton) page.findViewById(R.id.rb_coupon_money)).isChecked());
        View card = null;
        for (Fragment f : ((FragmentActivity) page).getSupportFragmentManager().findFragmentById(R.id.container)
                .getChildFragmentManager().getFragments()) {
            if (f instanceof CouponCardFragment) card = f.getView();
        }
        assertEquals("添加", ((TextView) card.findViewById(R.id.coupon_add)).getText().toString());
        card.findViewById(R.id.coupon_add).performClick();
        assertEquals(page.getString(R.string.input_card_num), ShadowToast.getTextOfLatestToast());

        ((EditText) card.findViewById(R.id.card_num)).setText("8800123456789012");
        ((EditText) card.findViewById(R.id.card_password)).setText("123456");
        ((EditText) card.findViewById(R.id.card_captcha)).setText("0000");
        card.findViewById(R.id.coupon_add).performClick();
        starter.stepUntil(() -> "图片验证码错误".equals(ShadowToast.getTextOfLatestToast()), 8000);
    }

    @Test
    public void aCouponsPointHistoryListsItsRecords() {
        Intent intent = new Intent(starter.app(), com.calmebex.market.account.activity.PointHistoryActivity.class)
                .putExtra("EXTRA_POINT_TYPE", 2).putExtra("EXTRA_POINT_ID", "P2001");
        Activity page = starter.start(intent);
        starter.stepUntil(() -> AppStarter.visibleTexts(page).contains("飞券充值"), 8000);
    }

    @Test
    public void buyAgainListsTheGoodsOfPastOrdersAndAddsOneToTheCart() {
        JSONObject addr = new JSONObject();
        addr.put("name", "王小明");
        addr.put("cellPhone", "13800000001");
        addr.put("province", "北京");
        addr.put("city", "北京市");
        addr.put("area", "朝阳区");
        addr.put("areaCode", "CS000021-1-0-0");
        addr.put("addr", "建国路 100 号 6 楼");
        addr.put("zip", "100020");
        OrderHandler.addAddress(starter.server.state, "U1001", addr);
        OrderHandler.placeOrder(starter.server.state, "U1001", "G1002", 1, 6);

        Activity page = starter.start(new Intent(starter.app(), RebuyActivity.class));
        starter.stepUntil(() -> AppStarter.visibleTexts(page).contains("Bananas 1kg"), 8000);
        View cart = page.findViewById(R.id.add_cart);
        assertTrue("the cart button shows", cart.isShown() && cart.getHeight() > 0);
        cart.performClick();
        // the server's cart took it: the add's own success message
        String added = page.getString(R.string.add_to_cart_success);
        starter.stepUntil(() -> added.equals(ShadowToast.getTextOfLatestToast()), 8000);
    }

    @Test
    public void aVouchersGoodsAreListed() {
        // as a voucher of the coupon list opens it (CouponAdapter)
        Intent intent = new Intent(starter.app(), RelevantMerListActivity.class)
                .putExtra("pointId", "P1001").putExtra("vtypeId", 1);
        Activity page = starter.start(intent);
        starter.stepUntil(() -> AppStarter.visibleTexts(page).contains("Bananas 1kg"), 8000);
        assertFalse(AppStarter.visibleTexts(page).toString(), AppStarter.visibleTexts(page).contains("Tomatoes 500g"));
    }

    @Test
    public void theBookingsAreListed() {
        Activity page = starter.start(new Intent(starter.app(), MyBookActivity.class)
                .putExtra(MyBookActivity.FLAG_KEY, "bundle_data"));
        starter.stepUntil(() -> AppStarter.visibleTexts(page).contains("Green tea 250g"), 8000);
        // the row shows when the booked sale starts (more than a day away: its date), not an empty countdown
        View row = page.findViewById(R.id.content_layout);
        assertTrue(row.getHeight() > 0);
        List<String> texts = AppStarter.textsOver(row);
        assertTrue(texts.toString(), texts.contains("预约时间") && texts.contains("已预约") && texts.contains("￥39.9"));
        String date = ((TextView) row.findViewById(R.id.tv_count_date)).getText().toString();
        assertTrue(date, texts.contains(date) && date.matches("\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertFalse(texts.toString(), texts.contains(":"));
    }

    @Test
    public void bookingsThatArriveWhileThePageIsAwayShowWhenItComesBack() {
        ActivityController<MyBookActivity> controller = Robolectric.buildActivity(MyBookActivity.class,
                new Intent(starter.app(), MyBookActivity.class).putExtra(MyBookActivity.FLAG_KEY, "bundle_data")).setup();
        try {
            MyBookActivity page = controller.get();
            starter.stepUntil(() -> AppStarter.visibleTexts(page).contains("Green tea 250g"), 8000);
            RecyclerView rows = ((MyBookPullToRefreshRecyclerView) page.findViewById(R.id.book_list)).getRefreshableView();
            RecyclerView.Adapter<?> shown = rows.getAdapter();
            // the member leaves and comes back (the page reloads its list), then leaves again before
            // the list arrives; it arrives while the page is away, so none of its rows is drawn
            controller.pause().stop().restart().resume();
            controller.pause().stop();
            windowStopped(page, true);
            starter.stepUntil(() -> rows.getAdapter() != shown, 8000);
            assertEquals(0, rows.getChildCount());
            // and comes back once more: the page reloads and shows its list
            windowStopped(page, false);
            controller.restart().resume();
            starter.stepUntil(() -> AppStarter.visibleTexts(page).contains("Green tea 250g"), 8000);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aRowTappedAsTheNextBookingsArriveCrashesNothing() {
        // ten more bookings ahead of the member's one: the list comes in two pages (ten a page)
        JSONArray mine = starter.server.state.load("mine").getJSONObject("bookings").getJSONArray("13800000001");
        List<Object> more = new java.util.ArrayList<>();
        for (String seq : new String[]{"G1001", "G1002", "G1003", "G1101", "G1102", "G2102", "G2201", "G2202", "G3101", "G3102"}) {
            more.add(JSONObject.parseObject("{\"sm_seq\": \"" + seq + "\", \"spec\": \"1kg\", \"saleType\": 0, "
                    + "\"saleTypeName\": \"预售\", \"start\": 1798761600, \"end\": 1799366400}"));
        }
        mine.addAll(0, more);
        try {
            Activity page = starter.start(new Intent(starter.app(), MyBookActivity.class)
                    .putExtra(MyBookActivity.FLAG_KEY, "bundle_data"));
            RecyclerView rows = ((MyBookPullToRefreshRecyclerView) page.findViewById(R.id.book_list)).getRefreshableView();
            starter.stepUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 11, 8000);
            // the member taps a row just as the next page arrives, before the list is laid out again
            rows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    View row = rows.getChildAt(0).findViewById(R.id.root);
                    rows.post(row::performClick);
                }
            });
            // scrolled to the end, the list asks for the next page
            rows.scrollToPosition(10);
            starter.stepUntil(() -> rows.getAdapter().getItemCount() == 12, 8000);
            starter.stepUntil(() -> AppStarter.visibleTexts(page).contains("Green tea 250g"), 8000);
        } finally {
            mine.removeAll(more);
        }
    }

    /** Stops or starts drawing the page's window, as Android does when the page stops or restarts (the host doesn't). */
    private static void windowStopped(Activity page, boolean stopped) {
        ReflectionHelpers.callInstanceMethod(page.getWindow().getDecorView().getViewRootImpl(), "setWindowStopped",
                ReflectionHelpers.ClassParameter.from(boolean.class, stopped));
    }
}
