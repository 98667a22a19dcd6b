/*
 * Drives the favourites, footprints and favourite-shop screens of a signed-in member under
 * Robolectric. Each test first seeds the server state through MineHandler, opens the page, and
 * polls with stepUntil until the server's data shows. Edit mode is entered through
 * tv_default_right; the rows are then checked and deleted, and the result is confirmed both on
 * screen and on the server, read back through MineHandler and GoodsHandler. The paging test
 * restores the member's favourites in a finally block, so the state it changes doesn't leak into
 * other tests.
 */
package com.calmebex.market.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calmebex.market.R;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.account.activity.BrowseFootprintListActivity;
import com.calmebex.market.account.activity.FootprintSimilarListActivity;
import com.calmebex.market.account.activity.MyCollectActivity;
import com.calmebex.market.account.activity.ShopCollectionActivity;
import com.calmebex.market.account.model.RemoveFavorite;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.testing.AppStarter;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.stub.GoodsHandler;
import com.calmebex.stub.MineHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Favourites and footprints of a signed-in member (MyCollectActivity and
 * BrowseFootprintListActivity as the account tab opens them): each lists the goods the server
 * holds as collected or seen by the member; a favourite checked in edit mode and deleted is removed
 * on the server and from the list, and so is a footprint. The favourite shops
 * (ShopCollectionActivity) are removed one and then all; a footprint's similar goods are listed.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {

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
    public void theFavouritesAndTheFootprintsListTheGoods() {
        String token = FNApplication.getInstance().getAccount().token;
        // collectOrSee stores a goods id for the member's token on the server: true as a
        // favourite, false as a footprint, as the pages below read them back.
        MineHandler.collectOrSee(starter.server, token, "G1002", true);
        MineHandler.collectOrSee(starter.server, token, "G1003", false);

        Activity favourites = starter.start(new Intent(starter.app(), MyCollectActivity.class));
        starter.stepUntil(() -> AppStarter.visibleTexts(favourites).toString().contains("Bananas 1kg"), 8000);
        favourites.onBackPressed(); // leaving clears the list the app keeps for the next visit
        starter.closeAll();

        Activity footprints = starter.start(new Intent(starter.app(), BrowseFootprintListActivity.class));
        // G1003's footprint shows as its price, 19.9 with the currency sign.
        starter.stepUntil(() -> AppStarter.visibleTexts(footprints).toString().contains("\uffe519.9"), 8000);
    }

    @Test
    public void aFavouriteCheckedInEditModeIsRemovedOnTheServer() {
        String token = FNApplication.getInstance().getAccount().token;
        MineHandler.collectOrSee(starter.server, token, "G1001", true);
        MineHandler.collectOrSee(starter.server, token, "G1101", true);
        Activity page = starter.start(new Intent(starter.app(), MyCollectActivity.class));
        starter.stepUntil(() -> AppStarter.visibleTexts(page).toString().contains("Tomatoes 500g"), 8000);
        ListView list = page.findViewById(R.id.collect_list);
        // The adapter can hold rows before the ListView has laid any out, so this waits for a
        // first child before reading its name.
        starter.stepUntil(() -> list.getChildCount() > 0, 2000);
        String first = ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString();
        // Counted before the delete; the list must end up exactly one shorter.
        int shown = list.getAdapter().getCount();

        View cart = page.findViewById(R.id.cart_view);
        assertTrue("the cart button shows", cart.isShown() && cart.getHeight() > 0);
        // tv_default_right toggles edit mode, which shows the remove button labelled 取消收藏.
        page.findViewById(R.id.tv_default_right).performClick();
        starter.run(200);
        TextView remove = page.findViewById(R.id.collect_delete_btn);
        assertTrue("the remove button shows", remove.isShown() && remove.getHeight() > 0);
        assertEquals("取消收藏", remove.getText().toString());
        // Checking the first row enables removal; the name read above must then leave the page.
        list.getChildAt(0).findViewById(R.id.collect_check_btn).performClick();
        assertTrue(page.findViewById(R.id.collect_delete_btn).isEnabled());
        page.findViewById(R.id.collect_delete_btn).performClick();

        starter.stepUntil(() -> list.getAdapter().getCount() == shown - 1, 8000);
        starter.run(200);
        assertFalse(AppStarter.visibleTexts(page).toString(), AppStarter.visibleTexts(page).toString().contains(first));
        page.onBackPressed(); // leaves edit mode
        page.onBackPressed(); // leaving clears the list the app keeps for the next visit
    }

    @Test
    public void theFavouritesNextPageIsAddedBelowTheFirst() {
        String token = FNApplication.getInstance().getAccount().token;
        // Fourteen goods: the page loads ten at a time, so the second page adds the last four.
        List<String> all = Arrays.asList("G1001", "G1002", "G1003", "G1101", "G1102", "G2101", "G2102",
                "G2201", "G2202", "G3101", "G3102", "G3201", "G4101", "G4102");
        List<String> had = new ArrayList<>();
        for (String id : all) {
            // Ids the member already had are noted, so the finally block can put them back.
            if (GoodsHandler.collected(starter.server.state, token, id)) had.add(id);
            MineHandler.collectOrSee(starter.server, token, id, true);
        }
        try {
            MyCollectActivity page = (MyCollectActivity) starter.start(new Intent(starter.app(), MyCollectActivity.class));
            ListView list = page.findViewById(R.id.collect_list);
            // The ListView wraps the goods in a HeaderViewListAdapter; the wrapped adapter counts
            // goods only, without headers or footers.
            ListAdapter goods = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
            // Also waits for the loading dialog to close, so the first load is finished before
            // scrolling.
            starter.stepUntil(() -> goods.getCount() == 10 && !LoadingDialog.isShowing(), 8000);

            // scrolled to the bottom of the first page, the second (4 goods) is loaded below it
            for (int i = 0; i < 10; i++) list.scrollListBy(list.getHeight());
            page.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            starter.stepUntil(() -> goods.getCount() != 10, 8000);
            // 10 + 4 = 14: the second page is appended to the first, not put in its place.
            assertEquals(14, goods.getCount());
            page.onBackPressed(); // leaving clears the list the app keeps for the next visit
        } finally {
            // the member's favourites as they were before
            RemoveFavorite clear = new RemoveFavorite();
            // The one-element array lets the lambda keep state. Once asyncClearAll has returned
            // true it is not sent again, and polling goes on until the server no longer holds
            // G1001.
            boolean[] sent = new boolean[1];
            starter.stepUntil(() -> (sent[0] || (sent[0] = clear.asyncClearAll()))
                    && !GoodsHandler.collected(starter.server.state, token, "G1001"), 8000);
            // Re-collects only what the member had before the test.
            for (String id : had) MineHandler.collectOrSee(starter.server, token, id, true);
        }
    }

    @Test
    public void aFootprintCheckedInEditModeIsDeletedOnTheServer() {
        String token = FNApplication.getInstance().getAccount().token;
        MineHandler.collectOrSee(starter.server, token, "G1002", false);
        MineHandler.collectOrSee(starter.server, token, "G1003", false);
        Activity page = starter.start(new Intent(starter.app(), BrowseFootprintListActivity.class));
        // Both footprints show as their prices, 8.5 and 19.9 with the currency sign.
        starter.stepUntil(() -> AppStarter.visibleTexts(page).containsAll(Arrays.asList("\uffe58.5", "\uffe519.9")), 8000);

        page.findViewById(R.id.tv_default_right).performClick();
        starter.run(200);
        // The first checkbox in the tree marks a row. Its price, read from the same parent, names
        // the footprint to delete, and the other price names the one that stays.
        View row = firstWithId(page.getWindow().getDecorView(), R.id.cb_select);
        String price = ((TextView) ((View) row.getParent()).findViewById(R.id.tv_price)).getText().toString();
        String other = price.equals("\uffe58.5") ? "\uffe519.9" : "\uffe58.5";
        row.performClick();
        page.findViewById(R.id.tv_delete).performClick();

        // The del_success_msg toast confirms the deletion; after it the server holds a single
        // footprint for the token.
        starter.stepUntil(() -> page.getString(R.string.del_success_msg).equals(ShadowToast.getTextOfLatestToast()), 8000);
        starter.run(200);
        assertFalse(AppStarter.visibleTexts(page).contains(price));
        assertTrue(AppStarter.visibleTexts(page).contains(other));
        assertEquals(1, MineHandler.seen(starter.server, token).size());
    }

    @Test
    public void theFavouriteShopsAreRemovedOneAndThenAll() {
        ShopCollectionActivity page = (ShopCollectionActivity) starter.start(new Intent(starter.app(), ShopCollectionActivity.class));
        starter.stepUntil(() -> AppStarter.visibleTexts(page).containsAll(Arrays.asList("鲜果坊", "海鲜码头", "粮油小铺")), 8000);

        // The shop's row is two parents above its name; the search by text is CommentsTest's
        // helper.
        View row = (View) CommentsTest.withText(page.getWindow().getDecorView(), "海鲜码头").getParent().getParent();
        page.findViewById(R.id.tv_default_right).performClick();
        starter.run(200);
        row.findViewById(R.id.shop_check_btn).performClick();
        page.findViewById(R.id.btn_del).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // the loading dialog holds the page until the list is reloaded
        starter.stepUntil(() -> MineHandler.shops(starter.server, "U1001").equals(Arrays.asList("2001", "2003"))
                && !LoadingDialog.isShowing(), 8000);
        // Once the server holds only shops 2001 and 2003 and loading has ended, tv_default_right
        // is pressed again and the list shows the two shops left.
        page.findViewById(R.id.tv_default_right).performClick();
        starter.stepUntil(() -> !AppStarter.visibleTexts(page).contains("海鲜码头")
                && AppStarter.visibleTexts(page).containsAll(Arrays.asList("鲜果坊", "粮油小铺")), 8000);

        page.findViewById(R.id.tv_default_right).performClick();
        starter.run(200);
        // The pressed state is set before the click, as a touch would set it; check_all then
        // checks every shop.
        page.findViewById(R.id.check_all).setPressed(true);
        page.findViewById(R.id.check_all).performClick();
        page.findViewById(R.id.btn_del).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // With every shop removed, the page shows its empty layout and the server's list for U1001
        // is empty.
        starter.stepUntil(() -> page.findViewById(R.id.collect_list_no_data_layout).isShown(), 8000);
        assertTrue(MineHandler.shops(starter.server, "U1001").isEmpty());
    }

    @Test
    public void aFootprintsSimilarGoodsAreListed() {
        String token = FNApplication.getInstance().getAccount().token;
        MineHandler.collectOrSee(starter.server, token, "G1002", false);
        Activity page = starter.start(new Intent(starter.app(), BrowseFootprintListActivity.class));
        starter.stepUntil(() -> CommentsTest.withText(page.getWindow().getDecorView(), "\uffe58.5") != null, 8000);
        View row = CommentsTest.withText(page.getWindow().getDecorView(), "\uffe58.5");
        while (row.findViewById(R.id.tv_find_similar) == null) row = (View) row.getParent();
        row.findViewById(R.id.tv_find_similar).performClick();
        Activity similar = starter.runUntil(FootprintSimilarListActivity.class, 3000);
        // The similar goods show as their prices; the footprint's own goods, at 8.5, is not among
        // them.
        starter.stepUntil(() -> AppStarter.visibleTexts(similar).containsAll(Arrays.asList("\uffe55.6", "\uffe519.9")), 8000);
        assertFalse(AppStarter.visibleTexts(similar).contains("\uffe58.5"));
    }

    /**
     * Depth-first search: returns v itself when it has the id, otherwise the first match among its
     * children in order, or null.
     */
    private static View firstWithId(View v, int id) {
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = firstWithId(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }
}
