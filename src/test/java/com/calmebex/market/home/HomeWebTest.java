/*
 * Robolectric tests open web pages and check what their WebView was asked to load, using
 * ShadowWebView to read the last loaded URL, the registered JS interface and the WebViewClient.
 * openNewsPage starts MainActivity, clicks the shown type 8 entry and returns the AppWebActivity
 * it opens. The entry's URL comes back through a one-element array. Robolectric's web view runs no
 * page script, so the tests read the script from the page fetched by fetch and call the bridge
 * methods themselves.
 */
package com.calmebex.market.home;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.calmebex.market.R;
import com.calmebex.market.account.activity.MoreAboutActivity;
import com.calmebex.market.account.activity.NormalWebActivity;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.home.bean.HomeBanner;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.html5.util.FNJSBridge;
import com.calmebex.market.testing.AppStarter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web page of a home entry (AppWebActivity with its JS bridge) loading the page that the
 * server serves, the app links of a page, a page that fails; a page of the config in NormalWebActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWebTest {

    /**
     * Built anew in setUp for each test and closed in tearDown.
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

    /** Opens the home tab and clicks its shown news line (a web page entry, type 8). */
    private AppWebActivity openNewsPage(String[] url) {
        // Starts MainActivity, then steps up to 6000 ms until a shown type 8 entry exists.
        MainActivity main = (MainActivity) starter.start(new Intent(starter.app(), MainActivity.class));
        starter.stepUntil(() -> HomeViews.homeEntry(main.getWindow().getDecorView(), 8) != null, 6000);
        View line = HomeViews.homeEntry(main.getWindow().getDecorView(), 8);
        // Writes the entry's content into url[0] so the caller can compare it with what the web
        // view loads.
        url[0] = ((HomeBanner) line.getTag()).getContent();
        line.performClick();
        AppWebActivity web = starter.runUntil(AppWebActivity.class, 3000);
        assertNotNull("the entry opens the web page", web);
        return web;
    }

    @Test
    public void newsPageLoadsTheServedPageAndItsScriptSetsTheTitleThroughTheBridge() throws Exception {
        // One-element array that openNewsPage fills with the entry's URL.
        String[] url = new String[1];
        AppWebActivity web = openNewsPage(url);
        WebView webView = HomeViews.find(web.getWindow().getDecorView(), WebView.class);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(url[0], shadow.getLastLoadedUrl());

        // the page as the web view gets it, and its script's call of the bridge
        String html = fetch(url[0]);
        // Captures the single-quoted argument of the page's first setTitle call; an argument
        // containing a quote would not match.
        Matcher call = Pattern.compile("FNJSBridge\\.setTitle\\('([^']*)'\\)").matcher(html);
        assertTrue(html, call.find());
        // The object the activity registered on the web view under the name FNJSBridge.
        FNJSBridge bridge = (FNJSBridge) shadow.getJavascriptInterface("FNJSBridge");
        assertTrue(bridge.setTitle(call.group(1)));
        starter.step();
        // The title bar shows the title only after a step, because the bridge's change runs on the
        // main looper.
        assertTrue(AppStarter.visibleTexts(web).contains(call.group(1)));

        // a call by name runs the named bridge method, then the page's callback
        String answer = bridge.callHandler("setTitle", "Delivery rules", "onTitleSet");
        starter.step();
        assertEquals("true", answer);
        assertTrue(AppStarter.visibleTexts(web).contains("Delivery rules"));
        // The callback is run by loading a javascript: URL that calls the named function.
        assertEquals("javascript: onTitleSet();", shadow.getLastLoadedUrl());

        // the page's own text button in the title bar loads the page it names
        String rules = "http://h5.shopgo.example/page/cups.html";
        // btn_type 1 with one item of item_type 7 makes a text button whose click loads
        // req_value.gotoUrl in the same web view.
        bridge.setNavigationBtn("{\"btn_type\":1,\"list\":[{\"name\":\"Rules\",\"item_type\":7,"
                + "\"req_value\":{\"gotoUrl\":\"" + rules + "\"}}]}");
        starter.step();
        View button = web.findViewById(R.id.sureBtn);
        assertEquals("Rules", ((android.widget.TextView) button).getText().toString());
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertEquals(rules, shadow.getLastLoadedUrl());
    }

    @Test
    public void appLinksOfAPageOpenTheAppsScreensAndAFailingPageShowsTheErrorPage() {
        AppWebActivity web = openNewsPage(new String[1]);
        WebView webView = HomeViews.find(web.getWindow().getDecorView(), WebView.class);
        android.webkit.WebViewClient client = shadowOf(webView).getWebViewClient();

        // A link in the app's own scheme returns true, because the app handles it: GetMerchandise
        // opens the detail screen with sm_seq as merchandiseId.
        assertTrue(client.shouldOverrideUrlLoading(webView, "www2fn://GetMerchandise?sm_seq=G1001"));
        Intent detail = shadowOf(starter.app()).getNextStartedActivity();
        assertEquals(MerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("G1001", detail.getStringExtra("merchandiseId"));
        assertFalse("a web link stays in the page",
                client.shouldOverrideUrlLoading(webView, "http://h5.shopgo.example/page/cups.html"));
        // The letters "tel" inside a web address ("hotel") must not turn it into a phone link.
        assertFalse("a web link whose address holds \"tel\" stays in the page",
                client.shouldOverrideUrlLoading(webView, "http://h5.shopgo.example/page/hotel.html"));

        // Error code -2 with a failing URL makes the activity show its error page in place of the
        // web content.
        client.onReceivedError(webView, -2, "unreachable", "http://h5.shopgo.example/page/none.html");
        starter.step();
        assertTrue(AppStarter.visibleTexts(web).contains("页面无法访问"));
        // The error page's button starts MainActivity.
        web.findViewById(R.id.btn_no_order).performClick();
        Intent home = shadowOf(starter.app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void aboutPageOfTheConfigOpensInTheNormalWebPage() throws Exception {
        // Opened directly with an Intent; no sign-in is needed.
        MoreAboutActivity about = (MoreAboutActivity) starter.start(new Intent(starter.app(), MoreAboutActivity.class));
        about.findViewById(R.id.rl_about_calmebex).performClick();
        NormalWebActivity page = starter.runUntil(NormalWebActivity.class, 2000);
        assertNotNull(page);
        assertTrue(AppStarter.visibleTexts(page).contains(page.getString(R.string.more_about_calmebex)));
        WebView webView = HomeViews.find(page.getWindow().getDecorView(), WebView.class);
        // The about page's address comes from the environment config, not from the server.
        assertEquals(AppConfig.EnvConfig.appAboutUrl, shadowOf(webView).getLastLoadedUrl());
        assertTrue(fetch(AppConfig.EnvConfig.appAboutUrl).contains("About us"));
    }

    /** Gets a page as the web view would (the server is the HTTP proxy); fails on an error status. */
    private static String fetch(String url) throws Exception {
        // openConnection goes through the fake server acting as the proxy; any status but 200
        // fails the test with the URL as its message.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies until read returns -1 at the end of the stream, then decodes all bytes at
            // once, so a UTF-8 character split across two buffers still decodes whole.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
