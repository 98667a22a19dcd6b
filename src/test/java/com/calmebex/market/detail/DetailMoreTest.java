package com.calmebex.market.detail;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.EditText;

import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.detail.activity.DiyActivity;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.detail.activity.OperatorConfirmPhoneActivity;
import com.calmebex.market.detail.activity.OperatorConfirmUserInfoActivity;
import com.calmebex.market.detail.activity.SetActivity;
import com.calmebex.market.detail.bean.detail.ChildComb;
import com.calmebex.market.order.activity.SubmitOrderActivity;
import com.calmebex.market.testing.AppStarter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 13 and 15, the goods page's other screens: a package offer opens SetActivity (package price and
 * saving) and a DIY offer DiyActivity (a ticked add-on adds its price); phone-contract goods
 * (OperatorConfirmPhoneActivity, OperatorConfirmUserInfoActivity) refuse a short phone and a bad name
 * or ID with the code's message, and right ones order the goods (buy now) and open the submit order screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailMoreTest {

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
    public void aPackageOfTheGoodsPageOpensTheSetScreenAndADiyGroupTheDiyScreenWithTheirGoodsAndPrices() {
        openOffer("G1001", "Apples and bananas");
        SetActivity set = starter.runUntil(SetActivity.class, 1000);
        assertNotNull(starter.startedClasses().toString(), set);
        starter.run(1000);
        List<String> texts = AppStarter.visibleTexts(set);
        assertTrue(texts.toString(), texts.contains("Red apples 1kg") && texts.contains("Bananas 1kg"));
        String total = ((TextView) set.findViewById(R.id.tv_price_total)).getText().toString();
        assertTrue("the package's price: " + total, total.contains("19.9"));
        String saved = ((TextView) set.findViewById(R.id.tv_price_discount)).getText().toString();
        assertTrue("12.80 + 8.50 less 19.90: " + saved, saved.contains("1.4"));
        assertEquals("已省", ((TextView) set.findViewById(R.id.tv_dis)).getText().toString());
        starter.closeAll();

        openOffer("G2101", "Tea with juice");
        DiyActivity diy = starter.runUntil(DiyActivity.class, 1000);
        assertNotNull(starter.startedClasses().toString(), diy);
        starter.run(1000);
        texts = AppStarter.visibleTexts(diy);
        assertTrue(texts.toString(), texts.contains("Green tea 250g") && texts.contains("Orange juice 1L"));
        // ticking the juice adds its price to the main goods' one
        RecyclerView rows = (RecyclerView) diy.findViewById(R.id.rv_content);
        assertEquals("the rows span the list", rows.getWidth(), rows.getChildAt(1).getWidth());
        assertEquals("全选", ((TextView) diy.findViewById(R.id.cb_all)).getText().toString());
        rows.getChildAt(1).findViewById(R.id.cb_diy).performClick();
        starter.run(300);
        String sum = ((TextView) diy.findViewById(R.id.tv_price_total)).getText().toString();
        assertTrue("39.90 + 9.90: " + sum, sum.contains("49.8"));
    }

    /** Opens the goods page and taps its offer (set or DIY) of this name. */
    private void openOffer(String smSeq, String name) {
        MerDetailActivity page = (MerDetailActivity) starter.start(new Intent(starter.app(), MerDetailActivity.class)
                .putExtra("merchandiseId", smSeq).putExtra("saleType", 0).putExtra("remarks", "pan"));
        starter.stepUntil(() -> page.findViewById(R.id.promotionMsg) != null, 5000);
        TextView offer = (TextView) page.findViewById(R.id.promotionMsg);
        assertEquals(name, offer.getText().toString());
        ((View) offer.getParent().getParent()).performClick();
    }

    @Test
    public void theGoodsPageShowsItsDeliveryCommentsAndDescriptionTabsWithTheirWords() {
        MerDetailActivity page = (MerDetailActivity) starter.start(new Intent(starter.app(), MerDetailActivity.class)
                .putExtra("merchandiseId", "G1001").putExtra("saleType", 0).putExtra("remarks", "pan"));
        starter.stepUntil(() -> shown(page, "Crisp and sweet") != null, 8000);
        for (String words : new String[]{"送至", "共3条评价", "好评", "amy", "商品详情", "包装清单", "售后服务"}) {
            View view = shown(page, words);
            assertTrue(words + " shows", view != null && view.getHeight() > 0 && view.getWidth() > 0);
        }
        // the page's toolbar fades its own white: the white of the pages opened next stays opaque
        Activity about = starter.start(new Intent(starter.app(), com.calmebex.market.account.activity.MoreAboutActivity.class));
        starter.run(200);
        assertEquals(255, ((android.graphics.drawable.ColorDrawable) about.findViewById(R.id.special).getBackground()).getAlpha());
    }

    /** The shown view with these words, or null. */
    private static View shown(Activity page, String words) {
        return find(page.getWindow().getDecorView(), words);
    }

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
    public void aPhoneContractRefusesAShortPhoneAndABadNameOrIdAndARightOneGoesToTheSubmitOrderScreen() {
        Activity login = starter.signIn("13800000001", "abc12345");
        // the goods page's comb of a saleType 12 goods (AddCartClickListener)
        ChildComb comb = new ChildComb();
        comb.setSm_seq("G1001");
        comb.setItno("G1001");
        comb.setIt_name("Red apples 1kg");
        comb.setSm_price("12.80");
        comb.setIt_mprice("15.80");
        comb.setIt_saleqty(10);
        // and its contract's child comb (merchandise.getChildComb())
        ChildComb child = new ChildComb();
        child.setSm_seq("G1002");
        child.setItno("G1002");
        child.setSm_price("8.50");
        OperatorConfirmPhoneActivity.start(login, 1, "28", 0, comb, child);
        OperatorConfirmPhoneActivity phone = starter.runUntil(OperatorConfirmPhoneActivity.class, 1000);
        ((EditText) phone.findViewById(R.id.userphone)).setText("1391234567");
        ((EditText) phone.findViewById(R.id.sms_code)).setText("123456");
        assertFalse("a 10-digit phone cannot be confirmed", phone.findViewById(R.id.tv_confirmed).isEnabled());
        ((EditText) phone.findViewById(R.id.userphone)).setText("13912345678");
        assertTrue(phone.findViewById(R.id.tv_confirmed).isEnabled());

        // the user info page as the contract set-up page opens it
        OperatorConfirmUserInfoActivity.start(phone, "", "5", "51", "13912345678", "Mobile", "contract", "Plan 58",
                "2", "", 0, 1, "28", comb, child, "24", "58");
        OperatorConfirmUserInfoActivity info = starter.runUntil(OperatorConfirmUserInfoActivity.class, 1000);
        int calls = starter.server.log.size();
        ((EditText) info.findViewById(R.id.username)).setText("Zhang");
        ((EditText) info.findViewById(R.id.user_card)).setText("110101199001011234");
        info.findViewById(R.id.tv_go_accounting).performClick();
        assertEquals(starter.app().getString(R.string.opt_write_right_name), ShadowToast.getTextOfLatestToast());
        ((EditText) info.findViewById(R.id.username)).setText("张三");
        ((EditText) info.findViewById(R.id.user_card)).setText("");
        info.findViewById(R.id.tv_go_accounting).performClick();
        assertEquals(starter.app().getString(R.string.opt_write_right_card), ShadowToast.getTextOfLatestToast());
        starter.run(300);
        assertEquals("nothing sent", calls, starter.server.log.size());

        ((EditText) info.findViewById(R.id.user_card)).setText("110101199001011234");
        info.findViewById(R.id.tv_go_accounting).performClick();
        assertNotNull(starter.startedClasses().toString(), starter.runUntil(SubmitOrderActivity.class, 5000));
    }
}
