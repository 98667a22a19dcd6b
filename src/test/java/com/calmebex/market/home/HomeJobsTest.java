package com.calmebex.market.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.calmebex.market.R;
import com.calmebex.market.account.fragment.AccountCenterFragment;
import com.calmebex.market.common.category.CategoryFragment;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.home.activity.TreasureBoxActivity;
import com.calmebex.market.home.bean.HomeBlock;
import com.calmebex.market.home.fragment.HomeFragment;
import com.calmebex.market.home.model.HomeInfo;
import com.calmebex.market.shopcart.cart.CartFragment;
import com.calmebex.market.testing.AppStarter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 6 and 7: the home tab with the blocks and hot words that the server computes, the four tabs
 * switching, the two column grid of the recommendation list, and the treasure box.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private AppStarter starter;

    @Before
    public void setUp() throws Exception {
        starter = new AppStarter();
    }

    @After
    public void tearDown() {
        starter.closeAll();
    }

    private MainActivity openMain() {
        MainActivity main = (MainActivity) starter.start(new Intent(starter.app(), MainActivity.class));
        for (long t = 0; t < 6000 && (HomeInfo.oneInstance().getContent() == null
                || HomeInfo.oneInstance().getContent().isEmpty()); t += 100) {
            starter.step();
        }
        return main;
    }

    @Test
    public void homeTabShowsTheServersBlocksAndHotWords() {
        openMain();
        assertNotNull("the home page arrives", HomeInfo.oneInstance().getContent());
        boolean banners = false;
        for (HomeBlock block : HomeInfo.oneInstance().getContent()) {
            banners |= block.getType() == 1 && block.getBannerList() != null && !block.getBannerList().isEmpty();
        }
        assertTrue("a banner block with its banners", banners);
        assertFalse("hot search words", HomeInfo.oneInstance().getHotSearchKey().isEmpty());
    }

    @Test
    public void theFourTabsSwitch() {
        MainActivity main = openMain();
        assertTrue(shown(main) instanceof HomeFragment);
        main.findViewById(R.id.main_tab_category).performClick();
        starter.step();
        assertTrue(shown(main) instanceof CategoryFragment);
        main.findViewById(R.id.main_tab_cart).performClick();
        starter.step();
        assertTrue(shown(main) instanceof CartFragment);
        main.findViewById(R.id.main_tab_center).performClick();
        starter.step();
        assertTrue(shown(main) instanceof AccountCenterFragment);
        main.findViewById(R.id.main_tab_home).performClick();
        starter.step();
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void recommendationsTakeOneColumnAndTheHeaderTheWholeRow() {
        MainActivity main = openMain();
        HomeFragment home = (HomeFragment) shown(main);
        RecyclerView list = null;
        for (long t = 0; t < 6000; t += 100) {
            list = findRecycler(home.getView());
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 2) break;
            starter.step();
        }
        assertNotNull(list);
        GridLayoutManager grid = (GridLayoutManager) list.getLayoutManager();
        assertEquals(2, grid.getSpanCount());
        assertEquals("the home header", 2, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals("a recommended goods", 1, grid.getSpanSizeLookup().getSpanSize(1));
    }

    @Test
    public void treasureBoxShowsItsEntries() {
        TreasureBoxActivity box = (TreasureBoxActivity) starter.start(new Intent(starter.app(), TreasureBoxActivity.class));
        RecyclerView list = (RecyclerView) box.findViewById(R.id.rv_treasure_list);
        for (long t = 0; t < 6000 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); t += 100) {
            starter.step();
        }
        assertEquals("the three entries of the box", 3, list.getAdapter().getItemCount());
    }

    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && !f.isHidden()) return f;
        }
        return null;
    }

    private static RecyclerView findRecycler(android.view.View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = findRecycler(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }
}
