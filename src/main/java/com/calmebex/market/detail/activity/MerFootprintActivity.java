/*
 * Shows a paged list of browse history, loading page 1 in exInitAfter and appending each further
 * page to a FootprintAdapter through the base class's POST request and the onSuccess and onError
 * callbacks. Paging state (currentPage, loadEnded, loadingMore) sits in package-visible fields
 * that the scroll listener, built with this activity, can reach. A loading footer under the list
 * stays visible while more pages may follow. An empty view appears only when nothing at all could
 * be shown.
 */
package com.calmebex.market.detail.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.torsano.lib.core.cache.StringHelper;
import com.torsano.lib.core.ible.ExNetIble;
import com.calmebex.market.R;
import com.calmebex.market.account.api.ProductApi;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.detail.adapter.FootprintAdapter;
import com.calmebex.market.detail.bean.footprint.NetMerFootprint;
import com.calmebex.market.utils.Utils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MerFootprintActivity extends FNBaseActivity implements View.OnClickListener, ExNetIble {

    private static final String TAG = MerFootprintActivity.class.getName();
    private ListView footprintList;
    private TextView emptyView;
    private BitmapUtils bitmapUtils;
    private FootprintAdapter footprintAdapter;
    /**
     * Request code that routes the history responses in onInitNet, onSuccess and onError.
     */
    private static final int REQUEST_HISTORY = 1;

    int currentPage = 0;
    boolean loadEnded;
    private View loadingFooter;
    boolean loadingMore = false;
    private static final int PAGE_SIZE = 10;
    private AbsListView.OnScrollListener scrollListener = new FootprintScrollListener(this);

    @Override
    protected int exInitLayout() {
        return R.layout.activity_mer_footprint;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        // Registers this activity as the network callback before any request is made in
        // exInitAfter.
        initIble(this, null, null);
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        bitmapUtils = Utils.createBitmapUtils(mActivity, TAG);
        findViewById(R.id.v_mask).setOnClickListener(this);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        emptyView.setVisibility(View.GONE);
        footprintList = (ListView) findViewById(R.id.lv_footprint);
        loadingFooter = getLayoutInflater().inflate(R.layout.view_loading_progress, null);
        // The footer is added before setAdapter, which ListView requires on older Android
        // versions. It stays visible until the server reports the last page or a request fails.
        footprintList.addFooterView(loadingFooter);
        footprintAdapter = new FootprintAdapter(this, bitmapUtils);
        footprintList.setAdapter(footprintAdapter);
        footprintList.setOnScrollListener(scrollListener);
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        // Paging is 1-based. The first request asks for page 1 with PAGE_SIZE 10.
        currentPage = 1;
        loadHistory(currentPage);
    }

    final void loadHistory(int page) {
        // The page and size go in the POST body. The flag true and the NetMerFootprint class are
        // passed to the base request helper, which delivers a parsed object to onSuccess.
        Map<String, String> params = ProductApi.getInstance().buildPageSizeBody(page, PAGE_SIZE);
        requestPostByBody(AppConfig.EnvConfig.getNetConfig().wirelessAPI.browseGetquickhistory, params, REQUEST_HISTORY, true, NetMerFootprint.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released after super.onDestroy, and the field is nulled so the released instance is not
        // used again.
        Utils.releaseBitmapUtils(bitmapUtils);
        bitmapUtils = null;
    }

    @Override
    public void onError(int requestCode, int resultCode, String message, String url) {
        if (requestCode == REQUEST_HISTORY) {
            // The failed page is asked for again on the next scroll.
            currentPage--;
            loadingMore = false;
            loadingFooter.setVisibility(View.GONE);
            // The empty view appears only if no item was ever loaded. A later failure with items
            // on screen leaves the list as it is.
            if (footprintAdapter.getCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public Map<String, String> onInitNet(int requestCode) {
        // Only REQUEST_HISTORY gets a map, taken from MiscRequestManager; any other code returns
        // null.
        HashMap<String, String> params = null;
        switch (requestCode) {
            case REQUEST_HISTORY:
                params = MiscRequestManager.getInstance().getEmptyParams();
                break;
        }
        return params;
    }

    @Override
    public void onSuccess(int requestCode, Object resultObj, boolean resultCache, String url) {
        // A null result returns early, before loadingMore is reset.
        if (null == resultObj) return;
        switch (requestCode) {
            case REQUEST_HISTORY:
                if (resultObj instanceof NetMerFootprint) {
                    NetMerFootprint footprint = (NetMerFootprint) resultObj;
                    if (!isError(requestCode, footprint)) {
                        if (footprint.body != null) {
                            NetMerFootprint body = footprint.body;
                            ArrayList<NetMerFootprint.HistoryInfo> historylist = body.historylist;
                            // An empty page appends nothing. On page 1 it means there is no
                            // history, so the empty view is shown; on later pages the list simply
                            // stays as it is.
                            if (!StringHelper.getInstance().isEmpty(historylist)) {
                                footprintAdapter.appendItems(historylist);
                                footprintAdapter.notifyDataSetChanged();
                            } else {
                                if (currentPage == 1) {
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            }
                            // The server's end flag decides whether the loading footer stays.
                            // loadingMore is cleared here, on a successful response that has
                            // a body, and in onError when the request fails.
                            loadEnded = body.end;
                            if (loadEnded) {
                                loadingFooter.setVisibility(View.GONE);
                            } else {
                                loadingFooter.setVisibility(View.VISIBLE);
                            }
                            loadingMore = false;
                        }
                    }
                }
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the mask area outside the list leaves the screen.
            case R.id.v_mask:
                back();
                break;
        }
    }
}
