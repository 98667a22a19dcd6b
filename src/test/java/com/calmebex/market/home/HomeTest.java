/*
 * Robolectric tests drive MainActivity through an AppStarter, which starts activities, steps the
 * looper until a condition holds or a time bound passes, and records the fake server's calls in
 * starter.server.log. Every test first calls openMain, which waits until the HomeInfo singleton
 * holds home content. The tests then find views with the HomeViews searches and the shown
 * fragment. Assertions read the shared HomeInfo and HomeRecModel singletons alongside the views.
 * setUp builds a new starter for each test, and tearDown closes what it started.
 */
package com.calmebex.market.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.calmebex.market.account.auth.activity.LoginActivity;
import com.calmebex.market.account.fragment.AccountCenterFragment;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.category.CategoryFragment;
import com.calmebex.market.common.marketing.activity.MarketingActivity;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.home.activity.TreasureBoxActivity;
import com.calmebex.market.home.bean.HomeBanner;
import com.calmebex.market.home.bean.HomeBlock;
import com.calmebex.market.home.fragment.HomeFragment;
import com.calmebex.market.home.model.HomeInfo;
import com.calmebex.market.home.model.HomeRecModel;
import com.calmebex.market.home.view.BannerViewPager;
import com.calmebex.market.home.view.HomeBannerAdapter;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.pulltorefresh.PullRecyclerView;
import com.calmebex.market.search.activity.SearchListActivity;
import com.calmebex.market.shopcart.cart.CartFragment;
import com.calmebex.market.testing.AppStarter;
import com.torsano.lib.core.cache.EncryptedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab with the blocks and hot words that the server computes, the four tabs
 * switching, the recommendation grid paging on to the server's last page, the promotional pop-up,
 * the treasure box opened from its home icon, and a marketing banner opening its campaign page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Built anew in setUp for each test; it owns the started activities and the fake server whose
     * call log homePageCalls reads.
     */
    private AppStarter starter;

    @Before
    public void setUp() throws Exception {
        starter = new AppStarter();
    }

    @After
    public void tearDown() {
        // Closing every activity after each test means the next test's openMain starts a new
        // MainActivity rather than reusing one.
        starter.closeAll();
    }

    /**
     * Starts MainActivity, then steps up to 6000 ms until HomeInfo holds non-empty content, so
     * callers can look for home blocks and entries right away.
     */
    private MainActivity openMain() {
        MainActivity main = (MainActivity) starter.start(new Intent(starter.app(), MainActivity.class));
        starter.stepUntil(() -> HomeInfo.oneInstance().getContent() != null
                && !HomeInfo.oneInstance().getContent().isEmpty(), 6000);
        return main;
    }

    @Test
    public void homeTabShowsTheServersBlocksAndHotWords() {
        MainActivity main = openMain();
        // before the first hot word the search box says what it is for; the mic and messages show their pictures
        assertEquals("寻找称心商品", ((android.widget.TextView) main.findViewById(R.id.search_edit)).getHint().toString());
        assertTrue(((android.widget.ImageView) main.findViewById(R.id.img_mic)).getDrawable() != null);
        assertTrue(((android.widget.FrameLayout) main.findViewById(R.id.fl_message_center)).getForeground() != null);
        // the search bar shows the hot words in turn, the first after 3 s
        starter.stepUntil(() -> AppStarter.visibleTexts(main).contains("tea"), 4000);
        assertTrue("the first news line", AppStarter.visibleTexts(main).contains("Free delivery from 99.00"));
        // OR-accumulates over all blocks, so one type 1 block with a non-empty banner list is
        // enough; a null list counts as no banners.
        boolean banners = false;
        for (HomeBlock block : HomeInfo.oneInstance().getContent()) {
            banners |= block.getType() == 1 && block.getBannerList() != null && !block.getBannerList().isEmpty();
        }
        assertTrue("a banner block with its banners", banners);
    }

    @Test
    public void theFourTabsSwitch() {
        MainActivity main = openMain();
        // shown returns the first added, non-hidden fragment, so each check assumes the tabs hide
        // the others rather than leaving several visible.
        assertTrue(shown(main) instanceof HomeFragment);
        main.findViewById(R.id.main_tab_category).performClick();
        // Lets the fragment transaction started by the click run before the shown fragment is
        // read.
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
    public void recommendationsTakeOneColumnEachAndPageOnUntilTheServersLastPage() {
        MainActivity main = openMain();
        // The first RecyclerView in a depth-first walk of the home fragment's views is taken to be
        // the recommendation list.
        RecyclerView list = HomeViews.find(shown(main).getView(), RecyclerView.class);
        String noMore = main.getString(R.string.home_footer_no_more);
        // the next page loads when the footer comes into view: scroll down to it, as a user does
        starter.stepUntil(() -> {
            // The last position is re-read on every step because each loaded page grows the item
            // count, so the scroll keeps reaching the new footer.
            int last = list.getAdapter().getItemCount() - 1;
            list.scrollToPosition(last);
            View footer = list.getLayoutManager().findViewByPosition(last);
            // The loop ends only when the footer is laid out and shows the no-more text, that is,
            // after the server's last page has been loaded.
            return footer != null && AppStarter.visibleTexts(footer).contains(noMore);
        }, 15000);
        List<Merchandise> goods = HomeRecModel.oneInstance().getRecommendList();
        assertTrue("more than the server's first page of 4: " + goods.size(), goods.size() > 4);
        Set<String> seqs = new HashSet<>();
        for (Merchandise m : goods) seqs.add(m.getSm_seq());
        // A set of sm_seq values the same size as the list means no goods were appended twice
        // across pages.
        assertEquals("each goods once", goods.size(), seqs.size());
        int count = list.getAdapter().getItemCount();
        // One header row and one footer row surround the goods; for example, 10 goods give 12
        // items.
        assertEquals("header, the goods, footer", goods.size() + 2, count);

        GridLayoutManager grid = (GridLayoutManager) list.getLayoutManager();
        assertEquals(2, grid.getSpanCount());
        // Header and footer span both columns while each goods item takes one; with 10 goods the
        // goods are positions 1 to 10 and the footer is 11.
        assertEquals("the home header", 2, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals("the first goods", 1, grid.getSpanSizeLookup().getSpanSize(1));
        assertEquals("the last goods", 1, grid.getSpanSizeLookup().getSpanSize(count - 2));
        assertEquals("the footer", 2, grid.getSpanSizeLookup().getSpanSize(count - 1));
    }

    @Test
    public void pullToRefreshReloadsThePageAndStartsTheRecommendationsOver() {
        MainActivity main = openMain();
        RecyclerView list = HomeViews.find(shown(main).getView(), RecyclerView.class);
        // Scrolling to the end on each step triggers loading until the first recommendations
        // arrive.
        starter.stepUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return HomeRecModel.oneInstance().getRecommendList() != null && !HomeRecModel.oneInstance().getRecommendList().isEmpty();
        }, 6000);
        List<String> firstPage = seqs(HomeRecModel.oneInstance().getRecommendList());
        // Baseline count of home-page requests, so the refresh can be shown to add exactly one.
        int pageCalls = homePageCalls();

        // Scrolls back to the top so the refresh starts from the list's top.
        list.scrollToPosition(0);
        starter.step();
        PullRecyclerView pull = HomeViews.find(shown(main).getView(), PullRecyclerView.class);
        pull.setRefreshing();
        // Steps until the pull view reports it has stopped refreshing, which happens only after
        // the reload's answer has been handled.
        starter.stepUntil(() -> !pull.isRefreshing(), 5000);
        assertEquals("the home page is asked again", pageCalls + 1, homePageCalls());
        starter.stepUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return HomeRecModel.oneInstance().getRecommendList() != null && !HomeRecModel.oneInstance().getRecommendList().isEmpty();
        }, 6000);
        // Compares ordered seq lists, so this holds only if the refresh replaced the
        // recommendations with page one instead of appending to them.
        assertEquals("the first page again", firstPage, seqs(HomeRecModel.oneInstance().getRecommendList()));
    }

    /**
     * Counts logged calls whose lowercased path ends with "homegethomepage", so letter case in the
     * call name does not matter.
     */
    private int homePageCalls() {
        int n = 0;
        // Locks the log itself while iterating, since the server side appends to the same list.
        synchronized (starter.server.log) {
            for (String call : starter.server.log) if (call.toLowerCase().endsWith("homegethomepage")) n++;
        }
        return n;
    }

    /**
     * Keeps order and duplicates, so equality of two results also checks that the goods came in
     * the same order.
     */
    private static List<String> seqs(List<Merchandise> goods) {
        List<String> out = new java.util.ArrayList<>();
        for (Merchandise m : goods) out.add(m.getSm_seq());
        return out;
    }

    @Test
    public void backToTopShowsOnceTheHeaderIsScrolledPastAndBringsTheListBack() {
        MainActivity main = openMain();
        RecyclerView list = HomeViews.find(shown(main).getView(), RecyclerView.class);
        View backTop = main.findViewById(R.id.backTopBtn);
        // Scrolling to the end on each step triggers loading until HomeRecModel has a body.
        starter.stepUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return HomeRecModel.oneInstance().getBody() != null;
        }, 6000);
        list.scrollToPosition(0);
        starter.step();
        // 40 px keeps the header on screen, so the back-to-top button must stay GONE.
        list.scrollBy(0, 40);
        starter.step();
        assertEquals("still in the header", View.GONE, backTop.getVisibility());
        // 4000 px scrolls well past the header, which makes the button visible.
        list.scrollBy(0, 4000);
        starter.step();
        assertEquals(View.VISIBLE, backTop.getVisibility());
        // The click must both scroll to position 0 and hide the button again.
        backTop.performClick();
        starter.step();
        assertEquals(View.GONE, backTop.getVisibility());
        assertEquals(0, ((GridLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void homeEntriesOpenTheScreenOfTheirKind() {
        MainActivity main = openMain();
        View decor = main.getWindow().getDecorView();
        // Waits until both a shown type 7 entry and a shown type 5 entry are wired to clicks.
        starter.stepUntil(() -> HomeViews.homeEntry(decor, 7) != null && HomeViews.homeEntry(decor, 5) != null, 3000);

        View category = HomeViews.homeEntry(decor, 7);
        category.performClick();
        Intent list = nextStarted();
        assertEquals(SearchListActivity.class.getName(), list.getComponent().getClassName());
        // A type 7 entry opens SearchListActivity, with the banner's content as the si_seq extra.
        assertEquals(((HomeBanner) category.getTag()).getContent(), list.getStringExtra("si_seq"));

        View goods = HomeViews.homeEntry(decor, 5);
        goods.performClick();
        Intent detail = nextStarted();
        assertEquals(MerDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A type 5 entry opens MerDetailActivity, with the banner's content as the merchandiseId
        // extra.
        assertEquals(((HomeBanner) goods.getTag()).getContent(), detail.getStringExtra("merchandiseId"));
    }

    @Test
    public void aMarketingBannerOpensItsCampaignPage() {
        MainActivity main = openMain();
        View decor = main.getWindow().getDecorView();
        // Waits until the banner pager is inflated into the window.
        starter.stepUntil(() -> HomeViews.find(decor, BannerViewPager.class) != null, 3000);
        BannerViewPager pager = HomeViews.find(decor, BannerViewPager.class);
        HomeBannerAdapter banners = (HomeBannerAdapter) pager.getAdapter();
        // swiped on to the marketing banner, which is tapped
        int at = pager.getCurrentItem();
        while (at < pager.getCurrentItem() + 10 && ((HomeBanner) banners.getItemView(banners.getRealPosition(at)).getTag()).getType() != 9) at++;
        pager.setCurrentItem(at, false);
        // The tap is sent as a down and then an up at (10, 10) 50 ms apart, so the pager's own
        // touch handling sees a tap rather than performClick.
        long now = android.os.SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        MarketingActivity page = starter.runUntil(MarketingActivity.class, 3000);
        assertNotNull("the campaign page opens", page);
        // The campaign page has opened only once its server-provided title shows.
        starter.stepUntil(() -> AppStarter.visibleTexts(page).contains("Fruit week"), 5000);
    }

    /** The screen the app starts next (the click is handled on the main looper), not built. */
    private Intent nextStarted() {
        // Runs the main looper's pending tasks so the click handler has started its activity
        // before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the intent off the queue, so a later call returns the next
        // start and not this one.
        Intent next = shadowOf(starter.app()).getNextStartedActivity();
        assertNotNull("a screen starts", next);
        return next;
    }

    @Test
    public void promotionalPopUpShowsOnceAndOpensItsPage() {
        // a device that has seen no pop-up yet (the stored time outlives earlier tests of this run)
        EncryptedPrefs.getInstance(starter.app()).putLong("AD_WINDOW_LASTTIME", 0L);
        openMain();
        starter.stepUntil(() -> popUp() != null, 3000);
        // The pop-up opens its page when its picture is clicked.
        popUp().getCustomView().findViewById(R.id.pic).performClick();
        AppWebActivity page = starter.runUntil(AppWebActivity.class, 2000);
        assertNotNull("the pop-up opens its page", page);
        assertEquals("http://h5.shopgo.example/page/welcome.html", page.getIntent().getStringExtra("content"));

        // the next start sends the time of the pop-up seen: the server has no new one
        starter.closeAll();
        ShadowDialog.reset();
        openMain();
        // Runs 1500 ms with no condition, which gives a second pop-up time to appear if the server
        // sent one.
        starter.run(1500);
        assertNull("no second pop-up", popUp());
    }

    @Test
    public void treasureBoxOpensFromItsHomeIconAndShowsTheServersEntries() {
        MainActivity main = openMain();
        // Type 27 is the treasure box entry on the home screen.
        starter.stepUntil(() -> HomeViews.homeEntry(main.getWindow().getDecorView(), 27) != null, 3000);
        HomeViews.homeEntry(main.getWindow().getDecorView(), 27).performClick();
        TreasureBoxActivity box = starter.runUntil(TreasureBoxActivity.class, 2000);
        assertNotNull(box);
        RecyclerView list = (RecyclerView) box.findViewById(R.id.rv_treasure_list);
        starter.stepUntil(() -> list.getChildCount() > 0, 6000);
        // The server's box has three entries; child views alone would count only the rows laid
        // out.
        assertEquals("the three entries of the box", 3, list.getAdapter().getItemCount());
        List<String> texts = AppStarter.visibleTexts(box);
        assertTrue(texts.toString(), texts.contains("Daily box") && texts.contains("My favourites"));

        // an entry for signed-in users asks a guest to sign in first
        View favourites = null;
        // If several rows held the text, the last one would be kept.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppStarter.visibleTexts(list.getChildAt(i)).contains("My favourites")) favourites = list.getChildAt(i);
        }
        assertNotNull(favourites);
        favourites.performClick();
        // The starter from setUp is not signed in, so the click must lead to LoginActivity.
        assertNotNull("sign in first", starter.runUntil(LoginActivity.class, 1000));
    }

    /**
     * Returns the first MaterialDialog still showing; dismissed dialogs remain in the shown list
     * but are skipped, and null means none is showing.
     */
    private static MaterialDialog popUp() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof MaterialDialog && d.isShowing()) return (MaterialDialog) d;
        }
        return null;
    }

    /**
     * Null entries are skipped, and the first added, non-hidden fragment wins; null is returned
     * when none is shown.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && !f.isHidden()) return f;
        }
        return null;
    }
}
