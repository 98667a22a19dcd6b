/*
 * Acts as the launch screen: on creation it sends a welcome-page request and reports how the app
 * was opened, and each window focus change posts MSG_NAVIGATE to a WelcomeHandler and registers an
 * InitListener. startNextPage picks the next screen. First-run guide images bundled under
 * assets/guide go through SplashImageActivity for one image or SlideImageActivity for several,
 * with buildNextIntent's intent passed along as EXTRA_INTENT; otherwise that intent is started
 * directly. buildNextIntent chooses a remote splash, a slide set or MainActivity from
 * imageSrcType, splashImageUrl and slideImagePaths, which are package-visible. Page views are
 * tracked with the image paths joined by commas.
 */
package com.calmebex.market.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.common.event.EventBus;
import com.calmebex.market.utils.AppUtils;
import com.calmebex.market.utils.NumberFormatUtil;
import com.calmebex.market.utils.TrackingUtils;
import com.wellavia.datamodel.valuebean.bean.myself.MobileMySelf;
import com.wellavia.datamodel.valuebean.request.token.TokenRequest;
import com.wellavia.datamodel.valuebean.request.welcome.WelcomePageRequest;
import com.wellavia.net.NetworkClient;
import com.rt.market.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {

    /**
     * Asset folder scanned for guide images; listed names get it as a prefix, so a file a.png
     * becomes "guide/a.png".
     */
    public static final String GUIDE_DIR = "guide";

    public static final int MSG_NAVIGATE = 1;

    Context context;

    private ImageView splashView = null;

    /**
     * Selects the branch in buildNextIntent: 1 for a splash from splashImageUrl, 2 for slides from
     * slideImagePaths, and any other value, including the default 0, for MainActivity.
     */
    int imageSrcType = 0;

    ArrayList<String> slideImagePaths = null;

    String splashImageUrl = null;

    int pendingStep = 0;

    List<String> guideImagePaths = null;

    /**
     * Guards the lazy fill of guideImagePaths in startNextPage.
     */
    Object lock = new Object();

    boolean guideChecked = false;

    long startTime = 0;

    boolean navigated = false;

    /**
     * Returns asset paths relative to the assets root; if listing throws, the IOException is
     * printed and an empty list comes back, the same as for an empty listing.
     */
    final List<String> listGuideImages() {
        List<String> list = new ArrayList<String>();
        String assets[] = null;
        try {
            assets = this.getAssets().list(GUIDE_DIR);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (assets != null && assets.length > 0) {
            for (String ast : assets) {
                list.add(GUIDE_DIR + "/" + ast);
            }
        }

        return list;
    }

    /**
     * Bound to the main looper, so its messages are handled on the UI thread whichever thread
     * sends them.
     */
    final Handler handler = new WelcomeHandler(WelcomeActivity.this, Looper
            .getMainLooper());

    /**
     * 欢迎页不响应返回键
     */
    @Override
    public void onBackPressed() {
    }

    private void requestWelcomeData() {
        WelcomePageRequest getWelcomPageMessage = new WelcomePageRequest();
        NetworkClient.getInstance().send(getWelcomPageMessage,
                new WelcomeDataCallback(WelcomeActivity.this));
    }

    /**
     * Sets navigated, loads guideImagePaths on first use, then takes one of three routes. Not yet
     * guided with exactly one guide image goes to SplashImageActivity for 3000 ms. Not guided with
     * more images goes to SlideImageActivity. Anything else, meaning already guided or no guide
     * assets, starts buildNextIntent() directly. The guided flag is only read here, not set.
     * finish() at the end closes the welcome screen after whichever start ran.
     */
    final void startNextPage() {
        navigated = true;

        // The lock keeps concurrent callers from both loading the list; a list already assigned is
        // reused.
        synchronized (lock) {
            if (guideImagePaths == null) {
                guideImagePaths = listGuideImages();
            }
        }
        int guideCount = guideImagePaths.size();
        boolean isGuided = false;
        isGuided = NumberFormatUtil.getBoolean(WelcomeActivity.this,
                "SP_KEY_IS_GUIDED");
        if (!isGuided && guideCount == 1) {
            Intent startSplash = new Intent(context, SplashImageActivity.class);
            startSplash.putExtra("EXTRA_IMAGE_SRC_TYPE", 2);
            startSplash.putExtra("EXTRA_SPLASH_IMAGE_PATH",
                    guideImagePaths.get(0));
            startSplash.putExtra("EXTRA_SPLASH_TIME", 3000l);
            // buildNextIntent runs here, so its tracking calls fire now, before the guide is
            // shown.
            startSplash.putExtra("EXTRA_INTENT",
                    buildNextIntent());
            startSplash.putExtra("EXTRA_IS_GUIDE", true);
            startActivity(startSplash);
        } else if (!isGuided && guideCount > 1) {
            Intent slideIntent = new Intent(this, SlideImageActivity.class);
            slideIntent.putExtra("EXTRA_IMAGE_SRC_TYPE", 2);
            // listGuideImages builds an ArrayList, so the cast holds for a list filled there.
            slideIntent.putStringArrayListExtra(
                    "EXTRA_SLIDE_IMAGE_PATHS",
                    (ArrayList<String>) guideImagePaths);
            slideIntent.putExtra("EXTRA_INTENT",
                    buildNextIntent());
            slideIntent.putExtra("EXTRA_IS_GUIDE", true);
            startActivity(slideIntent);
        } else {
            startActivity(buildNextIntent());
        }

        // Joins the encoded guide paths with commas. URLEncoder turns '/' into %2F, so guide/a.png
        // and guide/b.png give "guide%2Fa.png,guide%2Fb.png". On an encoding error the loop stops
        // and keeps what was built. This runs on every route, so guide images are tracked even for
        // a user already guided.
        String pageidString = "";
        for (int i = 0; i < guideCount; i++) {
            try {
                if (i == guideCount - 1) {
                    pageidString += URLEncoder.encode(guideImagePaths.get(i),
                            "utf-8");
                } else {
                    pageidString += URLEncoder.encode(guideImagePaths.get(i),
                            "utf-8") + ",";
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                break;
            }
        }
        // Nothing is tracked when there are no guide assets.
        if (!TextUtils.isEmpty(pageidString)) {
            TrackingUtils.trackPageView(WelcomeActivity.this,
                    "1001", null, pageidString,
                    null, null, "1",
                    "http://app.market.example/general/GetWelcomePage", null);
        }

        finish();
    }

    /**
     * Each call also sends a page-view event for the splash URL or the slide paths, so every call
     * reports again.
     */
    private Intent buildNextIntent() {
        Intent nextIntent;
        if (imageSrcType == 1) {
            nextIntent = new Intent(context, SplashImageActivity.class);
            nextIntent.putExtra("EXTRA_SPLASH_IMAGE_URL",
                    splashImageUrl);
            TrackingUtils.trackPageView(WelcomeActivity.this,
                    "1001", null, splashImageUrl,
                    null, null, "1",
                    "http://app.market.example/general/GetWelcomePage", null);
        } else if (imageSrcType == 2) {
            nextIntent = new Intent(WelcomeActivity.this,
                    SlideImageActivity.class);
            nextIntent.putStringArrayListExtra(
                    "EXTRA_SLIDE_IMAGE_PATHS", slideImagePaths);
            String pageidString = "";
            // The try wraps the whole loop, so one encoding failure drops the remaining paths but
            // keeps the earlier ones, which may leave a trailing comma.
            try {
                for (int i = 0; i < slideImagePaths.size(); i++) {
                    if (i == slideImagePaths.size() - 1) {
                        pageidString += URLEncoder.encode(slideImagePaths
                                .get(i), "utf-8");
                    } else {
                        pageidString += URLEncoder.encode(slideImagePaths
                                .get(i), "utf-8") + ",";
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(pageidString)) {
                TrackingUtils.trackPageView(WelcomeActivity.this,
                        "1001", null,
                        pageidString, null, null, "1",
                        "http://app.market.example/general/GetWelcomePage", null);
            }
        } else {
            nextIntent = new Intent(this, MainActivity.class);
        }
        return nextIntent;
    }

    /**
     * 申请token
     */
    private void ensureToken() {
        // A token is requested only when none is held; the null callback means the response is not
        // handled here.
        if (MobileMySelf.get().getToken() == null) {
            TokenRequest getToken = new TokenRequest();

            NetworkClient.getInstance().send(getToken, null);
        }
    }

    /**
     * 归因跟踪
     */
    private void reportLaunch() {
        String channel;
        // A non-empty AAT_DEFAULT_OPEN_SOURCE wins. Otherwise a launch intent carrying a URI
        // scheme reports "3" and a plain launch reports "1".
        if (NumberFormatUtil
                .isEmpty((Object) TrackingUtils.AAT_DEFAULT_OPEN_SOURCE)) {
            Intent intent = getIntent();
            String scheme = intent.getScheme();
            if (!TextUtils.isEmpty(scheme)) {
                channel = "3";
            } else {
                channel = "1";
            }
        } else {
            channel = TrackingUtils.AAT_DEFAULT_OPEN_SOURCE;
        }
        TrackingUtils.reportOpenSource(this, channel, null);
    }

    private void registerPushListener() {
        // A new InitListener is registered on every call, and this runs on each focus change.
        EventBus.getDefaultInstance().register(new InitListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        // Cached once per process in a static field: a 1080 by 1920 display stores "1080x1920".
        if (AppUtils.screenResolution == null || AppUtils.screenResolution.length() == 0) {
            Display display = getWindowManager().getDefaultDisplay();
            AppUtils.screenResolution = display.getWidth() + "x" + display.getHeight();
        }
        startTime = System.currentTimeMillis();
        // Sent before super.onCreate and before the isRunning check, so the request goes out even
        // when this screen is skipped.
        requestWelcomeData();
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            // Kept in a static field so the URI outlives this activity.
            MainActivity.launchUri = uri.toString();

        }
        // When MainActivity is already running it is started and this activity finishes. finish()
        // does not return, so the rest of onCreate still runs.
        if (MainActivity.isRunning) {

            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which is why it sits between
        // super.onCreate and the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_welcome_main);
        reportLaunch();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only shows a toast, on every resume while offline; nothing here waits on the result.
        if (!isNetworkAvailable(this)) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.net_error),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Fires both when focus is gained and when it is lost, so MSG_NAVIGATE can be sent more
        // than once.
        Message msg = handler.obtainMessage(MSG_NAVIGATE);
        handler.sendMessage(msg);
        registerPushListener();
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise returns
     * whether the active network is available.
     */
    public boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }
}
