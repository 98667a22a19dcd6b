/*
 * Walks the search screen from the home page's search bar through hot words, the empty-box toast,
 * live suggestions, the search itself, the kept history word and the clear. The steps depend on
 * each other: the history is emptied before the screen opens, the search writes the word, and a
 * second SearchActivity opened from the result list shows and clears it. The other two tests start
 * SearchActivity directly, one for a word that suggests a service row and one for a normal search
 * made after a campaign word has opened its web page.
 */
package com.calmebex.market.search;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calmebex.market.R;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.home.model.HomeInfo;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.search.activity.SearchActivity;
import com.calmebex.market.search.activity.SearchListActivity;
import com.calmebex.market.storage.SearchHistoryStorage;
import com.calmebex.market.testing.AppStarter;
import com.calmebex.market.view.VoiceEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The search screen: opened from the home page's search bar, it shows the server's hot
 * words, asks for a word when the box is empty, suggests as the user types, searches, keeps the
 * word in the history and clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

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
    public void hotWordsSuggestionsAndHistoryKeptAndCleared() {
        MainActivity main = (MainActivity) starter.start(new Intent(starter.app(), MainActivity.class));
        // Waits until the home data has arrived, so that the hot search words are loaded before
        // the search screen opens.
        starter.stepUntil(() -> HomeInfo.oneInstance().getHotSearchKey() != null, 6000);
        // The history is emptied here, before the search screen reads it, so the only word it can
        // show later is the one searched below.
        SearchHistoryStorage.getInstance().delete();
        main.findViewById(R.id.search_edit).performClick();
        SearchActivity search = starter.runUntil(SearchActivity.class, 2000);
        assertNotNull("the search bar opens the search screen", search);
        List<String> texts = AppStarter.visibleTexts(search);
        // tea and green come from the server's hot words; the message lists the screen's texts
        // when either is missing.
        assertTrue("hot words of the server: " + texts, texts.contains("tea") && texts.contains("green"));

        // an empty box with the default hint only asks for a word
        search.findViewById(R.id.action).performClick();
        // With an empty box, the action only shows the search_tips toast; the next line checks
        // that the search screen is still on top, so nothing was opened.
        assertEquals(search.getString(R.string.search_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(starter.top() == search);

        ((VoiceEditText) search.findViewById(R.id.search_view)).setText("juice");
        // Suggestions arrive asynchronously, so the test steps until the adapter holds any row,
        // then steps once more so the rows lay out.
        ListView suggestions = (ListView) search.findViewById(R.id.search_list);
        starter.stepUntil(() -> suggestions.getAdapter().getCount() > 0, 5000);
        starter.step();
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertTrue("the goods named like the typed word: " + AppStarter.visibleTexts(suggestions),
                AppStarter.visibleTexts(suggestions).contains("Apple juice 1L"));

        // The same action button now searches, because the box holds a word.
        search.findViewById(R.id.action).performClick();
        SearchListActivity list = starter.runUntil(SearchListActivity.class, 3000);
        assertNotNull("the search opens the result list", list);
        assertEquals("juice", list.getIntent().getStringExtra(SearchListActivity.KEY_KEYWORDS));
        // Gives the history write time to finish before the storage is read; the newest entry
        // comes first.
        starter.run(1000);
        assertEquals("the word is kept", "juice",
                SearchHistoryStorage.getInstance().getAllSortedByCreateTime().get(0).getKey());

        // back to the search screen from the list's keyword bar: the history shows the word
        list.findViewById(R.id.tv_keyword).performClick();
        // The keyword bar starts a new SearchActivity, so the test waits until the top is no
        // longer the first instance and then uses that new one.
        starter.stepUntil(() -> starter.top() != search, 2000);
        SearchActivity again = (SearchActivity) starter.top();
        LinearLayout history = (LinearLayout) again.findViewById(R.id.latest_search_cate_content);
        assertTrue(AppStarter.visibleTexts(history).contains("juice"));
        again.findViewById(R.id.btn_clear).performClick();
        // Lets the clear run; the storage must be empty and the history block hidden with GONE.
        starter.run(1000);
        assertTrue("the history is cleared", SearchHistoryStorage.getInstance().getAllSortedByCreateTime().isEmpty());
        assertEquals(View.GONE, history.getVisibility());
    }

    @Test
    public void aWordOfTheCustomerServiceSuggestsItsPhoneRow() {
        // Started directly, without the home page, since only suggestions are checked.
        SearchActivity search = (SearchActivity) starter.start(new Intent(starter.app(), SearchActivity.class));
        ((VoiceEditText) search.findViewById(R.id.search_view)).setText("service");
        ListView suggestions = (ListView) search.findViewById(R.id.search_list);
        // Waits until the typed word shows among the suggestions' texts; the assert repeats the
        // check so a timeout fails with the texts listed.
        starter.stepUntil(() -> AppStarter.visibleTexts(suggestions).contains("service"), 5000);
        assertTrue("the service row of the typed word: " + AppStarter.visibleTexts(suggestions),
                AppStarter.visibleTexts(suggestions).contains("service"));
    }

    @Test
    public void aWordSearchedAfterACampaignWordOpensTheResultList() {
        SearchActivity search = (SearchActivity) starter.start(new Intent(starter.app(), SearchActivity.class));
        VoiceEditText box = (VoiceEditText) search.findViewById(R.id.search_view);
        // the campaign word opens its page; the user comes back to the search screen
        box.setText("spring");
        // The campaign word's search starts AppWebActivity, and the test waits until it has
        // started.
        search.findViewById(R.id.action).performClick();
        starter.stepUntil(() -> starter.startedClasses().contains(AppWebActivity.class.getName()), 5000);
        // Finishes whatever sits on top, one step at a time so each finish is processed, until the
        // original search screen is on top again for the second search.
        while (starter.top() != search) {
            starter.top().finish();
            starter.step();
        }
        box.setText("juice");
        // The normal word must still open the result list with its own keyword, after the campaign
        // word has been handled.
        search.findViewById(R.id.action).performClick();
        SearchListActivity list = starter.runUntil(SearchListActivity.class, 3000);
        assertNotNull("the word opens the result list: " + starter.startedClasses(), list);
        assertEquals("juice", list.getIntent().getStringExtra(SearchListActivity.KEY_KEYWORDS));
    }
}
