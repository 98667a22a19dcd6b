/*
 * Exercises the search and scan history stores over Realm, which setUp initialises through
 * RealmManager. Both stores are emptied before and after each test, so rows from one test never
 * change the order or count another sees. Search rows get explicit create times and are read back
 * through getAllSortedByCreateTime. Scan rows are added through the store's address and goods
 * methods and read with getAll.
 */
package com.calmebex.market.shared;

import com.calmebex.market.storage.HistoryStorage;
import com.calmebex.market.storage.SearchHistoryStorage;
import com.calmebex.market.storage.bean.TBScanHistory;
import com.calmebex.market.storage.bean.TBSearchHistory;
import com.torsano.lib.core.storage.RealmManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Rules of the kept histories that the search and code-scan screens rest on: search words come
 * back newest first and go one by one or all at once; a code scanned again replaces its older
 * row, and each row keeps whether it was a web address or a goods.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageRulesTest {

    @Before
    public void setUp() {
        RealmManager.getInstance().init(RuntimeEnvironment.getApplication(), null, 1L, null);
        // Emptied right after init, so rows left from earlier runs are gone.
        SearchHistoryStorage.getInstance().delete();
        HistoryStorage.getInstance().delete();
    }

    @After
    public void tearDown() {
        SearchHistoryStorage.getInstance().delete();
        HistoryStorage.getInstance().delete();
    }

    private static void addSearch(String key, long time) {
        // The time is set explicitly, so the order of rows follows these values rather than
        // insertion order.
        TBSearchHistory h = new TBSearchHistory();
        h.setKey(key);
        h.setCreate_time(time);
        SearchHistoryStorage.getInstance().add(h);
    }

    private static List<String> searchKeys() {
        List<String> keys = new ArrayList<String>();
        for (TBSearchHistory h : SearchHistoryStorage.getInstance().getAllSortedByCreateTime()) {
            keys.add(h.getKey());
        }
        return keys;
    }

    @Test
    public void searchWordsComeBackNewestFirstAndAreRemovedByWordOrAll() {
        addSearch("milk", 1000L);
        addSearch("rice", 3000L);
        addSearch("tea", 2000L);
        // Added as milk 1000, rice 3000, tea 2000 and read back as rice, tea, milk, which is
        // newest create time first.
        assertEquals("[rice, tea, milk]", searchKeys().toString());

        SearchHistoryStorage.getInstance().deleteByKey("tea");
        assertEquals("[rice, milk]", searchKeys().toString());

        // Removes the row whose create time is 1000, which is milk.
        SearchHistoryStorage.getInstance().deleteByCreateTime(1000L);
        assertEquals("[rice]", searchKeys().toString());

        SearchHistoryStorage.getInstance().delete();
        assertTrue(searchKeys().isEmpty());
    }

    @Test
    public void aCodeScannedAgainReplacesItsRowAndKeepsItsKind() throws Exception {
        HistoryStorage.getInstance().addUrlHistory("http://m.shop.example/a.html");
        // The short sleeps separate the adds in time. The expected order puts the re-scanned
        // address first, ahead of the goods added between its two scans.
        Thread.sleep(5);
        HistoryStorage.getInstance().addGoodsHistory("6901234567890", "Milk 1L", "milk.jpg");
        Thread.sleep(5);
        HistoryStorage.getInstance().addUrlHistory("http://m.shop.example/a.html");

        List<TBScanHistory> rows = HistoryStorage.getInstance().getAll();
        // Two rows, not three, because the second scan of the same address replaces its earlier
        // row.
        assertEquals(2, rows.size());
        assertEquals("http://m.shop.example/a.html", rows.get(0).getContent());
        assertEquals(HistoryStorage.TYPE_URL, rows.get(0).getType());
        assertEquals("6901234567890", rows.get(1).getContent());
        assertEquals(HistoryStorage.TYPE_GOODS, rows.get(1).getType());
        assertEquals("Milk 1L", rows.get(1).getName());
    }
}
