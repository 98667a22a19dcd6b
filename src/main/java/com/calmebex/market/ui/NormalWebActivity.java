/*
 * Shows one informational web page in a WebView. The page is picked by the intent's "Type" extra,
 * with the store or app variant chosen by NumberFormatUtil.isStoreApp and a matching title. While
 * it is alive, the activity is also the default uncaught-exception handler and forwards each
 * exception to the handler it replaced. onCreate installs it and onDestroy restores the earlier
 * handler, so several open instances neither chain into each other nor restore out of order.
 */
package com.calmebex.market.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.calmebex.market.utils.LayoutUtil;
import com.calmebex.market.utils.NumberFormatUtil;
import com.calmebex.market.utils.TrackingUtils;
import com.rt.market.R;

public class NormalWebActivity extends BaseActivity implements View.OnClickListener, Thread.UncaughtExceptionHandler
{
    private TextView backBtn;
    private TextView titleView;
    private WebView webView;
    /**
     * The default handler that was in place before any instance of this activity took over.
     */
    private Thread.UncaughtExceptionHandler previousHandler;
    private static final String APP_COMMON_PROBLEM_URL = "http://m.shop.example/app_about/common_problem.html";
    private static final String APP_ABOUT_URL = "http://m.shop.example/app_about/about_app.html";
    private static final String APP_SERVICE_ITEM_URL = "http://m.shop.example/app_about/service_item.html";
    private static final String APP_SPECIAL_ANNOUNCEMENT_URL = "http://m.shop.example/app_about/special_announcement.html";
    private static final String APP_VOUCHER_URL = "http://m.shop.example/app_about/voucher.html";
    private static final String APP_JIFEN_URL = "http://m.shop.example/app_about/jifen.html ";

    private static final String STORE_COMMON_PROBLEM_URL = "http://m.shop.example/store_about/common_problem.html";
    private static final String STORE_ABOUT_URL = "http://m.shop.example/store_about/about_store.html";
    private static final String STORE_SERVICE_ITEM_URL = "http://m.shop.example/store_about/service_item.html";
    private static final String STORE_SPECIAL_ANNOUNCEMENT_URL = "http://m.shop.example/store_about/special_announcement.html";
    private static final String STORE_VOUCHER_URL = "http://m.shop.example/store_about/voucher.html";
    private static final String STORE_JIFEN_URL = "http://m.shop.example/store_about/jifen.html ";
    
    /**
     * Each Type from 0 to 5 picks a page pair, a title and, except for 5, a tracking event; a
     * missing extra reads as 0. Example: Type 3 in a store build loads the store
     * special-announcement page under the more_special title and tracks "51".
     */
    private void loadContent()
    {
        String url = null;
        int type = getIntent().getIntExtra("Type", 0);
        int titleId = 0;
        switch (type)
        {
            case 0:
                if (NumberFormatUtil.isStoreApp(this))
                {
                    url = STORE_COMMON_PROBLEM_URL;
                } else
                {
                    url = APP_COMMON_PROBLEM_URL;
                }
                TrackingUtils.track(this, null, null, null, null, null, null, null, "48");
                titleId = R.string.more_usual_problem;
                break;
            case 1:
                if (NumberFormatUtil.isStoreApp(this))
                {
                    url = STORE_ABOUT_URL;
                } else
                {
                    url = APP_ABOUT_URL;
                }
                TrackingUtils.track(this, null, null, null, null, null, null, null, "49");
                titleId = R.string.more_about_calmebex;
                break;
            case 2:
                if (NumberFormatUtil.isStoreApp(this))
                {
                    url = STORE_SERVICE_ITEM_URL;
                } else
                {
                    url = APP_SERVICE_ITEM_URL;
                }
                TrackingUtils.track(this, null, null, null, null, null, null, null, "50");
                titleId = R.string.more_service_protocol;
                break;
            case 3:
                if (NumberFormatUtil.isStoreApp(this))
                {
                    url = STORE_SPECIAL_ANNOUNCEMENT_URL;
                } else
                {
                    url = APP_SPECIAL_ANNOUNCEMENT_URL;
                }
                TrackingUtils.track(this, null, null, null, null, null, null, null, "51");
                titleId = R.string.more_special;
                break;
            case 4:
                if (NumberFormatUtil.isStoreApp(this))
                {
                    url = STORE_VOUCHER_URL;
                } else
                {
                    url = APP_VOUCHER_URL;
                }
                TrackingUtils.track(this, null, null, null, null, null, null, null, "52");
                titleId = R.string.str_coupon_desc;
                break;
            case 5:
                titleId = R.string.more_point_desc;
                if (NumberFormatUtil.isStoreApp(this))
                {
                    url = STORE_JIFEN_URL;
                } else
                {
                    url = APP_JIFEN_URL;
                }
                break;

            default:
                break;
        }

        // Title and page are applied once after the switch, so each case only chooses the two
        // values.
        titleView.setText(titleId);
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back:
                goBack();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This replaces the default handler for every thread in the process, not just this screen,
        // until onDestroy puts the one before it back.
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // If the current default is another instance, that instance's saved handler is taken
        // instead. Example: with system handler H, instance A saves H; instance B opened on top
        // sees A and also saves H, so B never forwards to A.
        previousHandler = current instanceof NormalWebActivity
                ? ((NormalWebActivity) current).previousHandler : current;
        Thread.setDefaultUncaughtExceptionHandler(this);
        setContentView(R.layout.normal_web_layout);
        LayoutUtil.adjustLayout((ViewGroup)findViewById(R.id.root), this);

        backBtn = (TextView)findViewById(R.id.back);
        backBtn.setOnClickListener(this);

        titleView = (TextView)findViewById(R.id.title);
        webView = (WebView)findViewById(R.id.webview);

        loadContent();
        
    }

    @Override
    protected void onDestroy()
    {
        // Restores only while this instance is still the default. Destroying A while B is
        // installed leaves B in place, and B later restores H.
        if (Thread.getDefaultUncaughtExceptionHandler() == this)
        {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        }
        super.onDestroy();
    }

    /**
     * Passes every exception routed here on to the handler that was in place before this screen
     * first replaced it, or ends the process when there was none.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        // Without an earlier handler the process is killed; System.exit runs only if killProcess
        // returns.
        if (previousHandler != null)
        {
            previousHandler.uncaughtException(thread, ex);
        } else
        {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }
}
