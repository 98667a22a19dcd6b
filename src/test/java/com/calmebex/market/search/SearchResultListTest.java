/*
 * Drives SearchListActivity and SimilarListActivity against the test data through AppStarter. The
 * activity fills the SearchList.oneInstance() singleton, so each test waits on that singleton
 * before it touches any rows. The row and withText helpers only search views that are currently
 * attached, which is why tests scroll and step before looking for a row. withText is
 * package-visible and is also used by CodeScanTest.
 */
package com.calmebex.market.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.detail.activity.SpecificationActivity;
import com.calmebex.market.search.activity.SearchListActivity;
import com.calmebex.market.search.activity.SimilarListActivity;
import com.calmebex.market.search.model.SearchList;
import com.calmebex.market.testing.AppStarter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The result list: the next page as the list reaches its end, the sort bar's sales and
 * newest orders, a brand filter, adding to the cart from a row; and the similar list of a goods.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultListTest {

    /**
     * One starter per test, created in setUp and closed in tearDown.
     */
    private AppStarter starter;

    @Before
    public void setUp() throws Exception {
        starter = new AppStarter();
    }

    @After
    public void tearDown() {
        starter.closeAll();
    }

    @Test
    public void theListPagesAndAddsToTheCart() {
        SearchListActivity list = (SearchListActivity) starter.start(new Intent(starter.app(), SearchListActivity.class)
                .putExtra(SearchListActivity.KEY_KEYWORDS, "a"));
        // The result list is filled asynchronously, so the test steps until the singleton holds a
        // list, with 6000 as the bound.
        starter.stepUntil(() -> SearchList.oneInstance().getMerchandiseList() != null, 6000);
        // eleven goods name or are tagged with an "a": ten on the first page
        assertEquals(11, SearchList.oneInstance().getTotal());
        // A total of 11 with 10 loaded means one goods is left for the second page.
        assertEquals(10, SearchList.oneInstance().getMerchandiseList().size());
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_content);
        // Lets the first page's rows lay out, so the adapter count used below is up to date.
        starter.step();
        // Scrolling to the last row reaches the end of the list, which is what asks for the next
        // page; the loaded list grows from 10 to 11.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        starter.stepUntil(() -> SearchList.oneInstance().getMerchandiseList().size() == 11, 5000);
        assertEquals("the second page follows", 11, SearchList.oneInstance().getMerchandiseList().size());

        // row() only searches attached children, so the list is scrolled back to the top and laid
        // out before Bananas 1kg is looked for.
        rows.scrollToPosition(0);
        starter.step();
        View bananas = row(rows, "Bananas 1kg");
        assertNotNull(AppStarter.visibleTexts(rows).toString(), bananas);
        bananas.findViewById(R.id.img_shopcart).performClick();
        // Adding to the cart answers asynchronously, so the test waits for any toast and then
        // checks that its text is the success string.
        starter.stepUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals(list.getString(R.string.add_to_cart_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRowWhoseGoodsComeInSpecsOpensTheSpecChoice() {
        SearchListActivity list = (SearchListActivity) starter.start(new Intent(starter.app(), SearchListActivity.class)
                .putExtra(SearchListActivity.KEY_KEYWORDS, "juice"));
        // Waits until G2201 is among the loaded goods, since its model is changed on the next
        // line.
        starter.stepUntil(() -> SearchList.oneInstance().getMerchandise("G2201") != null, 6000);
        // the orange juice comes in 1L and 2L: its row says so with is_spec 1
        SearchList.oneInstance().getMerchandise("G2201").setIs_spec(1);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_content);
        // A step lays out the rows before they are searched.
        starter.step();
        View juice = row(rows, "Orange juice 1L");
        assertNotNull(AppStarter.visibleTexts(rows).toString(), juice);
        juice.findViewById(R.id.img_shopcart).performClick();
        // On failure, the message lists every activity started, which shows where the cart tap
        // went instead.
        assertNotNull("the spec choice opens: " + starter.startedClasses(), starter.runUntil(SpecificationActivity.class, 3000));
    }

    @Test
    public void salesAndNewestOfTheSortBarReorderTheList() {
        SearchListActivity list = (SearchListActivity) starter.start(new Intent(starter.app(), SearchListActivity.class)
                .putExtra(SearchListActivity.KEY_KEYWORDS, "a"));
        starter.stepUntil(() -> SearchList.oneInstance().getMerchandiseList() != null, 6000);
        // Before any sort is picked, the catalogue order holds and G1001 leads.
        assertEquals("综合: the catalogue's order", "G1001", SearchList.oneInstance().getMerchandiseList().get(0).getSm_seq());
        RecyclerView bar = (RecyclerView) list.findViewById(R.id.rv_sort);

        // The sort entry is tapped as a whole cell, then the test steps until the sales order puts
        // G3201 first.
        sortEntry(bar, "销量").performClick();
        starter.stepUntil(() -> "G3201".equals(SearchList.oneInstance().getMerchandiseList().get(0).getSm_seq()), 5000);
        // Lets the rest of the sales sort's work run before the next tap, so the newest order is
        // not mixed with it.
        starter.run(600);
        sortEntry(bar, "新品").performClick();
        // Newest puts G2202 first; that is the Apple juice 1L row checked next, the same goods the
        // scan tests use.
        starter.stepUntil(() -> "G2202".equals(SearchList.oneInstance().getMerchandiseList().get(0).getSm_seq()), 5000);
        starter.step();
        assertNotNull("the newest goods leads the rows", row((RecyclerView) list.findViewById(R.id.rv_content), "Apple juice 1L"));
    }

    /** The sort bar's entry showing this name. */
    private static View sortEntry(RecyclerView bar, String name) {
        // Looks at each direct child of the bar and returns the whole cell whose texts include the
        // name, not the text view inside it. When none matches, it throws with the bar's visible
        // texts, so the failure shows what was there.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (withText(bar.getChildAt(i), name) != null) return bar.getChildAt(i);
        }
        throw new AssertionError(name + " not in " + AppStarter.visibleTexts(bar));
    }

    @Test
    public void aBrandPickedInTheFilterPanelNarrowsTheList() {
        SearchListActivity list = (SearchListActivity) starter.start(new Intent(starter.app(), SearchListActivity.class)
                .putExtra(SearchListActivity.KEY_KEYWORDS, "tea"));
        starter.stepUntil(() -> SearchList.oneInstance().getMerchandiseList() != null, 6000);
        // tea matches three goods before any filter is applied.
        assertEquals(3, SearchList.oneInstance().getTotal());
        Toolbar bar = (Toolbar) list.findViewById(R.id.tb);
        // Calls the activity's menu handler directly with the toolbar's filter item, which opens
        // the filter panel without going through the menu UI.
        list.onMenuItemClick(bar.getMenu().findItem(R.id.mi_filter));
        starter.step();
        // Picks the brand in the panel and confirms; confirm is what applies the pick and reloads
        // the list.
        withText(list.findViewById(R.id.filter), "Hill Leaf").performClick();
        list.findViewById(R.id.filter_btn_confirm).performClick();
        // Waits for the filtered total, then runs 500 more so any later answer would show up
        // before the total is asserted again.
        starter.stepUntil(() -> SearchList.oneInstance().getTotal() == 1, 5000);
        starter.run(500);
        assertEquals("only the goods of the brand", 1, SearchList.oneInstance().getTotal());
        assertEquals("G1001", SearchList.oneInstance().getMerchandiseList().get(0).getSm_seq());
    }

    @Test
    public void theSimilarListShowsGoodsOfTheSameCategory() {
        // The similar list takes the goods id under the literal extra "sm_seq" and lists goods of
        // its category.
        SimilarListActivity similar = (SimilarListActivity) starter.start(new Intent(starter.app(), SimilarListActivity.class)
                .putExtra("sm_seq", "G2201"));
        RecyclerView rows = (RecyclerView) similar.findViewById(R.id.rv_content);
        // The rows become visible once the similar goods have arrived, which makes a usable wait
        // condition.
        starter.stepUntil(() -> rows.getVisibility() == View.VISIBLE, 5000);
        starter.step();
        assertTrue(AppStarter.visibleTexts(rows).toString(), row(rows, "Apple juice 1L") != null);
    }

    /**
     * Depth-first search from v that returns the first TextView, or subclass such as a Button,
     * whose text equals the given string. The instanceof test sits in the loop condition, so a
     * view that is not a group skips the loop and yields null, as does a tree with no match.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Checks only the attached children of the RecyclerView by their tv_name text and returns the
     * whole row, or null when no laid-out row has that name.
     */
    private static View row(RecyclerView rows, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView n = (TextView) rows.getChildAt(i).findViewById(R.id.tv_name);
            if (n != null && name.equals(n.getText().toString())) return rows.getChildAt(i);
        }
        return null;
    }
}
