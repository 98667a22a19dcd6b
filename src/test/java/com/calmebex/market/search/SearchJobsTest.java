package com.calmebex.market.search;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calmebex.market.R;
import com.calmebex.market.common.codeScan.activity.CodeScanActivity;
import com.calmebex.market.common.voice.activity.VoiceRecognitionActivity;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.search.activity.SearchListActivity;
import com.calmebex.market.search.bean.SortParam;
import com.calmebex.market.search.model.SearchList;
import com.calmebex.market.testing.AppStarter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.gardario.asr.SpeechRecognizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 10 to 12: the category tab's levels, the result list of a keyword with its sort, voice
 * search handing its text to the result list, and a typed code opening the goods it names.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    private AppStarter starter;

    @Before
    public void setUp() throws Exception {
        starter = new AppStarter();
    }

    @After
    public void tearDown() {
        SpeechRecognizer.setUtterance(null);
        starter.closeAll();
    }

    @Test
    public void categoryTabListsTheFirstLevelFromTheServer() {
        MainActivity main = (MainActivity) starter.start(new Intent(starter.app(), MainActivity.class));
        main.findViewById(R.id.main_tab_category).performClick();
        ListView first = null;
        for (long t = 0; t < 6000; t += 100) {
            first = (ListView) main.findViewById(R.id.rv_first_category);
            if (first != null && first.getAdapter() != null && first.getAdapter().getCount() >= 2) break;
            starter.step();
        }
        assertNotNull(first);
        ListAdapter rows = first.getAdapter();
        // the three first levels of the common catalogue, then the two of the search data
        assertEquals(5, rows.getCount());
        assertTrue(AppStarter.visibleTexts(main).contains("Fresh food"));
    }

    @Test
    public void aKeywordListsItsGoodsAndThePriceSortOrdersThem() {
        Intent intent = new Intent(starter.app(), SearchListActivity.class)
                .putExtra(SearchListActivity.KEY_KEYWORDS, "juice");
        starter.start(intent);
        waitForResults();
        // Orange juice 1L (9.90) and Apple juice 1L (8.90)
        assertEquals(2, SearchList.oneInstance().getTotal());
        SortParam byPrice = new SortParam(2, "价格", SortParam.SortOrder.ASC.getValue(), null);
        SearchList.oneInstance().asyncSortAndFilter(byPrice, 0, null);
        for (long t = 0; t < 5000 && !"G2202".equals(first()); t += 100) {
            starter.step();
        }
        assertEquals("the cheaper goods first", "G2202", first());
    }

    @Test
    public void anEmptyResultAsksForRecommendations() {
        starter.start(new Intent(starter.app(), SearchListActivity.class)
                .putExtra(SearchListActivity.KEY_KEYWORDS, "nothing-like-this"));
        waitForResults();
        assertEquals(0, SearchList.oneInstance().getTotal());
        assertTrue(starter.server.log.toString().toLowerCase().contains("reckeywordsearch"));
    }

    @Test
    public void voiceSearchOpensTheResultListWithTheHeardText() {
        SpeechRecognizer.setUtterance("tea");
        starter.start(new Intent(starter.app(), VoiceRecognitionActivity.class));
        SearchListActivity list = starter.runUntil(SearchListActivity.class, 8000);
        assertNotNull("the heard text opens the result list", list);
        assertEquals("tea", list.getIntent().getStringExtra("keywords"));
    }

    @Test
    public void aTypedItemNumberOpensItsGoods() {
        CodeScanActivity scan = (CodeScanActivity) starter.start(new Intent(starter.app(), CodeScanActivity.class));
        scan.handleInputResult(false, "1001");
        MerDetailActivity detail = starter.runUntil(MerDetailActivity.class, 6000);
        assertNotNull("one goods with that item number opens its detail", detail);
    }

    private void waitForResults() {
        for (long t = 0; t < 6000 && SearchList.oneInstance().getMerchandiseList() == null; t += 100) {
            starter.step();
        }
        assertNotNull("the result list arrives", SearchList.oneInstance().getMerchandiseList());
    }

    private static String first() {
        return SearchList.oneInstance().getMerchandiseList() == null
                || SearchList.oneInstance().getMerchandiseList().isEmpty()
                ? null : SearchList.oneInstance().getMerchandiseList().get(0).getSm_seq();
    }
}
