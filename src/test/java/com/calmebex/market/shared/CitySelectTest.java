/*
 * Opens the city select page through AppStarter after setting the app's province and city names.
 * It waits until the sticky-header list has rows from the server, then lays the list out so its
 * rows exist as views. The tests check the row count, the texts on screen, and the title bar's
 * text size and padding. They also click a province row and check the account's city code and that
 * the page finishes.
 */
package com.calmebex.market.shared;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.activity.CitySelectActivity;
import com.calmebex.market.testing.AppStarter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * City select (CitySelectActivity as the home page opens it): the provinces of the city list
 * from the server, grouped by region, under its title and a first row with the located city; when
 * the location fails, the first row falls back to the app's province. Picking a province makes it
 * the account's city and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class CitySelectTest {

    /**
     * A fresh starter per test; tearDown closes all it started.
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
    public void listsTheServersProvincesUnderTheLocatedCity() {
        // Set before the page opens, so the first row has known names to show.
        FNApplication.getInstance().provinceName = "上海";
        FNApplication.getInstance().cityName = "上海市";
        CitySelectActivity page = open();
        ListAdapter rows = waitForRows(page);
        // one row for the located city, then the 12 provinces of the stand-in's 4 regions
        assertEquals(13, rows.getCount());
        assertTrue(AppStarter.visibleTexts(page).contains("上海"));
        assertTrue(AppStarter.visibleTexts(page).contains("北京"));
        // the title reads at a title's size
        TextView title = (TextView) page.findViewById(R.id.fn_navigation).findViewById(R.id.tv_title);
        assertEquals("选择城市", title.getText().toString());
        // 14 sp in pixels is 14 × scaledDensity, for example 21 px at 1.5. The failure message
        // prints the actual size.
        assertTrue(title.getTextSize() + "px", title.getTextSize() >= 14 * page.getResources().getDisplayMetrics().scaledDensity);
        // 返回 keeps a title bar's margin from the screen's edge
        TextView back = ((com.calmebex.market.view.FNNavigationBar) page.findViewById(R.id.fn_navigation)).getLeftView();
        assertEquals("返回", back.getText().toString());
        // 8 dp in pixels is 8 × density, for example 12 px at 1.5.
        assertTrue(back.getPaddingLeft() + "px", back.getPaddingLeft() >= 8 * page.getResources().getDisplayMetrics().density);
    }

    @Test
    public void anUnknownCityShowsTheAppsProvinceInTheFirstRow() {
        FNApplication.getInstance().provinceName = "无名省";
        FNApplication.getInstance().cityName = "无名城";
        CitySelectActivity page = open();
        // Still 13 rows: the unmatched names change only the first row, which then shows the app's
        // province.
        assertEquals(13, waitForRows(page).getCount());
        assertTrue(AppStarter.visibleTexts(page).contains("无名省"));
    }

    @Test
    public void pickingAProvinceMakesItTheAccountsCityAndClosesThePage() {
        FNApplication.getInstance().provinceName = "上海";
        FNApplication.getInstance().cityName = "上海市";
        CitySelectActivity page = open();
        ListAdapter rows = waitForRows(page);
        StickyListHeadersListView list = (StickyListHeadersListView) page.findViewById(R.id.list);
        int beijing = -1;
        // Starts at 1 so the first row, the located city, is never the one picked.
        for (int i = 1; i < rows.getCount(); i++) {
            if ("北京".equals(rows.getItem(i))) beijing = i;
        }
        android.widget.ListView rowsView = list.getWrappedList();
        // getChildAt takes an index among the laid-out children, so the adapter position is offset
        // by the first visible position. Both position and id are passed as the row's index.
        rowsView.performItemClick(rowsView.getChildAt(beijing - rowsView.getFirstVisiblePosition()), beijing, beijing);
        // Picking 北京 must set the account's cityCode to 110000 and finish the page.
        assertEquals("110000", FNApplication.getInstance().getAccount().cityCode);
        assertTrue(page.isFinishing());
    }

    private CitySelectActivity open() {
        return (CitySelectActivity) starter.start(new Intent(starter.app(), CitySelectActivity.class));
    }

    /**
     * Steps up to 50 times until the adapter has at least two rows (more than the first row alone)
     * and fails otherwise. It then measures and lays the list out at exactly 480 by 4000 pixels,
     * so that rows are created as child views for visibleTexts and the row click.
     */
    private ListAdapter waitForRows(CitySelectActivity page) {
        StickyListHeadersListView list = (StickyListHeadersListView) page.findViewById(R.id.list);
        for (long t = 0; t < 5000 && (list.getAdapter() == null || list.getAdapter().getCount() < 2); t += 100) {
            starter.step();
        }
        assertTrue("the city list arrives", list.getAdapter() != null && list.getAdapter().getCount() > 1);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getAdapter();
    }
}
