/*
 * Unit tests of the search filter models without Android: they build groups of PropFilter,
 * CateFilter and PriceFilter, tap children with selectChild and check two flags, isSelectedOP for
 * what the panel currently shows and isSelected for what confirm applied, along with the hint
 * text. The last test runs clearAllSelected on both FilterInfoInOut classes, one from each
 * package.
 */
package com.calmebex.market.search;

import com.calmebex.market.search.model.BaseFilter;
import com.calmebex.market.search.model.CateFilter;
import com.calmebex.market.search.model.PriceFilter;
import com.calmebex.market.search.model.PropChildFilter;
import com.calmebex.market.search.model.PropFilter;
import com.wellavia.datamodel.valuebean.bean.FilterInfoInOut;
import com.wellavia.datamodel.valuebean.bean.FilterNodeInOut;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The rules of the search filter panel that the result list rests on: what a tap picks, what
 * confirm applies and cancel drops, and the hint text of a group.
 */
public class FilterRulesTest {

    /**
     * Children are indexed 0, 1, 2 by the tests: two brands, then an all entry with empty id and
     * hidden hint, picked and applied from the start.
     */
    private static PropFilter brands() {
        PropFilter group = new PropFilter("brand", "品牌");
        group.addChild(new PropChildFilter("B1", "Hill Leaf"));
        group.addChild(new PropChildFilter("B2", "Clearware"));
        PropChildFilter all = new PropChildFilter("", "全部");
        all.setHintShow(false);
        all.setSelected(true);
        all.setSelectedOP(true);
        group.addChild(all);
        return group;
    }

    @Test
    public void attributeValuesArePickedTogetherAndTheAllEntryClearsThem() {
        PropFilter group = brands();
        BaseFilter b1 = group.getChildren().get(0);
        BaseFilter b2 = group.getChildren().get(1);
        BaseFilter all = group.getChildren().get(2);
        group.selectChild(b1);
        group.selectChild(b2);
        assertTrue(b1.isSelectedOP() && b2.isSelectedOP());
        assertFalse("a real value drops the all entry", all.isSelectedOP());
        // The hint joins the picked names with a comma, in the order they were picked.
        assertEquals("Hill Leaf,Clearware", group.getHint());
        group.selectChild(all);
        assertFalse(b1.isSelectedOP() || b2.isSelectedOP());
        // Only the all entry is picked and its hint is hidden, so the hint is empty.
        assertEquals("", group.getHint());
    }

    @Test
    public void oneCategoryAtATime() {
        CateFilter group = new CateFilter("", "分类");
        CateFilter tea = new CateFilter("C11", "Green tea", "C11");
        CateFilter cups = new CateFilter("C21", "Cups", "C21");
        group.addChild(tea);
        group.addChild(cups);
        group.selectChild(tea);
        group.selectChild(cups);
        // Tapping the picked category again leaves it picked.
        group.selectChild(cups);
        assertFalse(tea.isSelectedOP());
        assertTrue("a single choice stays picked when tapped again", cups.isSelectedOP());
        assertSame(cups, group.getSelected());
    }

    @Test
    public void confirmAppliesThePanelAndRestoreGoesBack() {
        PropFilter root = new PropFilter("", "筛选");
        PropFilter group = brands();
        PriceFilter price = new PriceFilter("价格", true);
        root.addChild(group);
        root.addChild(price);
        group.selectChild(group.getChildren().get(0));
        price.setMin("10");
        price.setMax("50");
        // selectChild sets only the panel flag; the applied flag waits for confirm.
        assertFalse("nothing is applied before confirm", group.getChildren().get(0).isSelected());
        root.confirm();
        assertTrue(group.getChildren().get(0).isSelected());
        assertEquals("10", price.getAppliedMin());
        // Min and max, now applied, joined by an em dash.
        assertEquals("10—50", price.getHint());

        group.selectChild(group.getChildren().get(1));
        // Clearing max after confirm is undone by restore, which brings back the confirmed 50.
        price.setMax("");
        root.restore();
        assertFalse("cancel drops what was picked after the last confirm", group.getChildren().get(1).isSelectedOP());
        assertEquals("50", price.getMax());
    }

    @Test
    public void aSubPanelCancelsBackToWhereItOpened() {
        PropFilter group = brands();
        group.selectChild(group.getChildren().get(0));
        // confirmTmp saves a point that restoreTmp returns to, separate from the panel's last
        // confirm.
        group.confirmTmp();
        group.selectChild(group.getChildren().get(1));
        group.restoreTmp();
        assertTrue(group.getChildren().get(0).isSelectedOP());
        assertFalse(group.getChildren().get(1).isSelectedOP());
        group.clear();
        assertFalse("clear unpicks every value", group.getChildren().get(0).isSelectedOP());
        assertSame("and brings the all entry back", group.getChildren().get(2), group.getSelected());
    }

    @Test
    public void clearingAllSelectionsWithNoPriceSetResetsEveryGroup() {
        ArrayList<FilterNodeInOut> groups = new ArrayList<>();
        groups.add(new FilterNodeInOut("brand", "品牌", new ArrayList<>(Arrays.asList("Hill Leaf", "Clearware"))));
        // Picks index 1 (Clearware); clearAllSelected sets the index back to -1.
        groups.get(0).setSelected(1);
        FilterInfoInOut info = new FilterInfoInOut(groups);
        info.clearAllSelected();
        assertEquals(-1, groups.get(0).getSelectedIndex());
        assertFalse("no price is made up", info.hasPrice());

        // The other package's classes are checked for the same reset.
        ArrayList<com.calmebex.market.bean.FilterNodeInOut> twins = new ArrayList<>();
        twins.add(new com.calmebex.market.bean.FilterNodeInOut("brand", "品牌", new ArrayList<>(Arrays.asList("Hill Leaf", "Clearware"))));
        twins.get(0).setSelected(0);
        new com.calmebex.market.bean.FilterInfoInOut(twins).clearAllSelected();
        assertEquals(-1, twins.get(0).getSelectedIndex());
    }
}
