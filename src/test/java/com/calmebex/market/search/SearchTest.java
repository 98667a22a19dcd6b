/*
 * Drives the market app's search screens end to end under Robolectric. Each test starts an
 * activity through AppStarter and steps the main looper until a condition on the views, or on the
 * shared SearchList, holds. It then asserts on what the screens show or on which activities were
 * started afterwards. SearchList.oneInstance() is where the last search's results land, and both
 * waitForResults and first read from it. The voice tests set the recognizer's utterance before the
 * voice screen starts, and tearDown clears it and closes every activity so the next test begins
 * from nothing.
 */
package com.calmebex.market.search;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.annotation.Config;

import cn.gardario.asr.SpeechRecognizer;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The category tab's levels under its search bar (hint and voice button), the
 * result list of a keyword with its sort, voice search handing its text to the result list and
 * leaving nothing running once closed, and a typed code opening the goods it names.
 * ZBarView loads the scanner SDK's native library, which the host has not: instrumenting its
 * package lets Robolectric skip System.loadLibrary, as it does for the platform's classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.bravinia.zbar")
public class SearchTest {

    /**
     * A new one is made for each test in setUp; it holds the started activities, the server whose
     * call log the empty-result test reads, and the stepping helpers.
     */
    private AppStarter starter;

    @Before
    public void setUp() throws Exception {
        starter = new AppStarter();
    }

    @After
    public void tearDown() {
        // The utterance is static on SpeechRecognizer, so it must be reset here, or a later test's
        // voice screen would hear the word set by an earlier test.
        SpeechRecognizer.setUtterance(null);
        starter.closeAll();
    }

    @Test
    public void categoryTabListsTheLevelsFromTheServerAndOpensTheResultList() {
        MainActivity main = (MainActivity) starter.start(new Intent(starter.app(), MainActivity.class));
        // The click only sends the request. The list's adapter appears once the levels arrive, so
        // the wait checks the view, then its adapter, then at least two rows, each check guarding
        // the next against null.
        main.findViewById(R.id.main_tab_category).performClick();
        starter.stepUntil(() -> main.findViewById(R.id.rv_first_category) != null
                && ((ListView) main.findViewById(R.id.rv_first_category)).getAdapter() != null
                && ((ListView) main.findViewById(R.id.rv_first_category)).getAdapter().getCount() >= 2, 6000);
        ListAdapter rows = ((ListView) main.findViewById(R.id.rv_first_category)).getAdapter();
        // the three first levels of the common catalogue, then the two of the search data
        assertEquals(5, rows.getCount());
        assertTrue(AppStarter.visibleTexts(main).contains("Fresh food"));
        // the top bar: the search box says what it is for, the voice button shows its picture
        View tab = (View) main.findViewById(R.id.ll_category).getParent();
        assertEquals("寻找称心商品", ((TextView) tab.findViewById(R.id.search_edit)).getHint().toString());
        ImageView mic = (ImageView) tab.findViewById(R.id.img_mic);
        // A drawable alone is not enough: a zero width or height would mean the picture was never
        // laid out, so all three conditions must hold.
        assertTrue(mic.getDrawable() != null && mic.getWidth() > 0 && mic.getHeight() > 0);
        // the first level's children come with it; a child opens its result list
        starter.stepUntil(() -> AppStarter.visibleTexts(main).contains("Fruit"), 4000);
        // the first cell of the grid under the first level, Fruit
        RecyclerView second = (RecyclerView) main.findViewById(R.id.ll_sub_category).findViewById(R.id.rv_second);
        // Clicks every visible cell that has an ll_c_1 view with a listener attached; cells
        // without one are skipped, so only cells wired to open a result list act.
        for (int i = 0; i < second.getChildCount(); i++) {
            View cell = second.getChildAt(i).findViewById(R.id.ll_c_1);
            if (cell != null && cell.hasOnClickListeners()) cell.performClick();
        }
        // Returns the started result screen, or null if none starts within the bound; the next
        // assertion turns null into a named failure.
        SearchListActivity list = starter.runUntil(SearchListActivity.class, 2000);
        assertNotNull("the child opens the result list", list);
        // The clicked child reaches the result list as its key extra, here C11.
        assertEquals("C11", list.getIntent().getStringExtra(SearchListActivity.KEY_SI_SEQ));
        waitForResults();
        // the fruit of the catalogue (the search data files the red apples under tea)
        assertEquals(2, SearchList.oneInstance().getTotal());
        assertEquals("G1002", SearchList.oneInstance().getMerchandiseList().get(0).getSm_seq());
        assertEquals("G1003", SearchList.oneInstance().getMerchandiseList().get(1).getSm_seq());
    }

    @Test
    public void aKeywordListsItsGoodsAndThePriceSortOrdersThem() {
        Intent intent = new Intent(starter.app(), SearchListActivity.class)
                .putExtra(SearchListActivity.KEY_KEYWORDS, "juice");
        starter.start(intent);
        waitForResults();
        // Orange juice 1L (9.90) and Apple juice 1L (8.90)
        assertEquals(2, SearchList.oneInstance().getTotal());
        // A price sort in ascending order; with 9.90 and 8.90, the 8.90 goods, G2202, must move to
        // the front.
        SortParam byPrice = new SortParam(2, "价格", SortParam.SortOrder.ASC.getValue(), null);
        // The sort runs asynchronously and replaces the merchandise list when it lands, so the
        // test steps until the first entry changes rather than reading it at once.
        SearchList.oneInstance().asyncSortAndFilter(byPrice, 0, null);
        // first() gives null while the list is null or empty, so this condition stays false rather
        // than throwing until the sorted list arrives.
        starter.stepUntil(() -> "G2202".equals(first()), 5000);
        assertEquals("the cheaper goods first", "G2202", first());
    }

    @Test
    public void anEmptyResultAsksForRecommendations() {
        starter.start(new Intent(starter.app(), SearchListActivity.class)
                .putExtra(SearchListActivity.KEY_KEYWORDS, "nothing-like-this"));
        waitForResults();
        assertEquals(0, SearchList.oneInstance().getTotal());
        // An empty result must make the screen call the recommendation endpoint; the log is
        // lowercased so the match ignores the path's case.
        assertTrue(starter.server.log.toString().toLowerCase().contains("reckeywordsearch"));
    }

    @Test
    public void voiceSearchOpensTheResultListWithTheHeardText() {
        SpeechRecognizer.setUtterance("tea");
        View close = starter.start(new Intent(starter.app(), VoiceRecognitionActivity.class)).findViewById(R.id.image_back);
        // await returns a boolean instead of failing, so the message here names what did not show.
        assertTrue("the close button shows", starter.await(() -> close.isShown() && close.getHeight() > 0, 2000));
        SearchListActivity list = starter.runUntil(SearchListActivity.class, 8000);
        assertNotNull("the heard text opens the result list", list);
        // The heard text must reach the result list unchanged, as its keyword extra.
        assertEquals("tea", list.getIntent().getStringExtra("keywords"));
    }

    @Test
    public void aTypedItemNumberOpensItsGoods() {
        CodeScanActivity scan = (CodeScanActivity) starter.start(new Intent(starter.app(), CodeScanActivity.class));
        // The typed-input path is called directly with the item number, so no camera scan is
        // involved.
        scan.handleInputResult(false, "G1001");
        MerDetailActivity detail = starter.runUntil(MerDetailActivity.class, 6000);
        assertNotNull("one goods with that item number opens its detail", detail);
    }

    @Test
    public void closingTheVoiceScreenLeavesNothingRunning() {
        SpeechRecognizer.setUtterance("tea");
        VoiceRecognitionActivity voice = (VoiceRecognitionActivity) starter.start(new Intent(starter.app(), VoiceRecognitionActivity.class));
        View wave = voice.findViewById(R.id.vwv_voice);
        // Lets the listening state run before the wave's visibility is checked.
        starter.run(300);
        assertTrue("the wave moves while listening", wave.isShown());
        voice.findViewById(R.id.image_back).performClick();
        // One step lets the destroy triggered by the back click go through before isDestroyed is
        // read.
        starter.step();
        assertTrue(voice.isDestroyed());
        // Idling 20 seconds of looper time runs every task posted with a delay in that span. A
        // repeating frame callback would keep posting itself, so a next scheduled time of zero
        // means the queue was left empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("no frame of the wave or the icon is posted after the screen closed",
                Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void closingTheVoiceScreenOnItsResultOpensNoSearch() {
        SpeechRecognizer.setUtterance("tea");
        VoiceRecognitionActivity voice = (VoiceRecognitionActivity) starter.start(new Intent(starter.app(), VoiceRecognitionActivity.class));
        // The quoted text shows once the result is on screen, so the back click lands after the
        // result is shown and before any search could open.
        starter.stepUntil(() -> AppStarter.visibleTexts(voice).contains("“tea”"), 4000);
        voice.findViewById(R.id.image_back).performClick();
        // Gives any delayed start the result might have posted time to run before the started
        // screens are counted.
        starter.run(3000);
        assertTrue(voice.isDestroyed());
        // startedClasses lists the activities started during the test; only the voice screen
        // itself may be there.
        assertEquals("the result shown when the screen closed opens no result list",
                Collections.singletonList(VoiceRecognitionActivity.class.getName()), starter.startedClasses());
    }

    /**
     * Used by every test that opens a result list; the wait ends as soon as any merchandise list
     * is stored, whether empty or full.
     */
    private void waitForResults() {
        starter.stepUntil(() -> SearchList.oneInstance().getMerchandiseList() != null, 6000);
        assertNotNull("the result list arrives", SearchList.oneInstance().getMerchandiseList());
    }

    /**
     * Returns the first goods' item number, or null while there is none, so it can sit inside a
     * stepUntil condition without throwing.
     */
    private static String first() {
        return SearchList.oneInstance().getMerchandiseList() == null
                || SearchList.oneInstance().getMerchandiseList().isEmpty()
                ? null : SearchList.oneInstance().getMerchandiseList().get(0).getSm_seq();
    }
}
