/*
 * start takes the receiver, coordinates, area and store id from the caller. exInitBundle reads
 * them back, exInitView builds the search box, the pull-to-refresh list and the paging scroll
 * listener, and exInitAfter loads page 1 behind the loading dialog. pageNo, keyword and noMoreData
 * are shared with the helper listeners and the request callback that handles each response.
 * Clicking a store either opens a switch-city dialog, or saves the store and opens the contact
 * screen, whose OK result ends this screen with OK.
 */
package com.calmebex.market.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.order.adapter.StoredistrictlistAdapter;
import com.calmebex.market.order.api.StoreApi;
import com.calmebex.market.order.bean.Storelist;
import com.calmebex.market.order.view.MapPullToRefreshRecyclerView;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

/**
 * The self pick-up stores of the consignee's area (the address book's pick-up entry), nearest
 * first, searchable by address or name and paged as the list scrolls. Choosing a store of the
 * current city asks for the pick-up contact (StoredistrictlistInfoActivity) and returns RESULT_OK
 * with the store kept on the account; a store of another city offers to switch the city.
 */
public class StoredistrictlistActivity extends FNBaseActivity implements
        StoredistrictlistAdapter.StoreSelectListener, StoredistrictlistAdapter.LoadMoreCallback {

    /**
     * Request code of the pick-up contact screen. onActivityResult acts only on this code.
     */
    private static final int REQUEST_RECEIVER = 1;

    /**
     * The page that loadStores requests. The scroll listener increases it by one before each
     * further page.
     */
    int pageNo = 1;
    ArrayList<Storelist> storeList;
    /**
     * Set to true by the scroll listener as soon as a page request starts, which blocks further
     * page requests until something sets it false again. hasMore reports the opposite to the
     * adapter.
     */
    boolean noMoreData;
    /**
     * Starts empty and is sent with every store request.
     */
    String keyword = "";
    EditText searchEdit;
    MapPullToRefreshRecyclerView refreshView;
    StoredistrictlistAdapter storeAdapter;
    private TextView noDataView;
    private String latitude;
    private String longitude;
    private String areaCode;
    /**
     * The store id given by the caller, sent with every page request.
     */
    private String storeId;
    private String receiverName;
    private String receiverPhone;
    private Storelist chosenStore;

    public static void start(Activity activity, String name, String phone, String latitude, String longitude,
                             String areaCode, String province, String city, String area, String townCode,
                             String storeId, int requestCode) {
        Intent intent = new Intent(activity, StoredistrictlistActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("phone", phone);
        intent.putExtra("lat", latitude);
        intent.putExtra("lng", longitude);
        // A non-empty town code takes the place of the area code. If townCode is null or empty,
        // areaCode is sent instead.
        intent.putExtra("areaCode", townCode != null && townCode.length() > 0 ? townCode : areaCode);
        intent.putExtra("province", province);
        intent.putExtra("city", city);
        intent.putExtra("area", area);
        intent.putExtra("storeId", storeId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_storedistrictlist;
    }

    @Override
    protected void exInitBundle() {
        Intent intent = getIntent();
        receiverName = intent.getStringExtra("name");
        receiverPhone = intent.getStringExtra("phone");
        latitude = intent.getStringExtra("lat");
        longitude = intent.getStringExtra("lng");
        areaCode = intent.getStringExtra("areaCode");
        storeId = intent.getStringExtra("storeId");
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        showFNNavigationBar();
        setTitle(R.string.storelist_title);
        searchEdit = (EditText) findViewById(R.id.et_store_search);
        searchEdit.setOnEditorActionListener(new StoreSearchEditorActionListener(this));
        noDataView = (TextView) findViewById(R.id.tv_store_no_data);
        refreshView = (MapPullToRefreshRecyclerView) findViewById(R.id.refresh_store_list);
        // Pulling works only from the top. Further pages come from the scroll listener below, not
        // from pulling.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.setOnRefreshListener(new StoreListPullRefreshListener(this));
        RecyclerView list = refreshView.getRefreshableView();
        list.setLayoutManager(new LinearLayoutManager(this));
        storeAdapter = new StoredistrictlistAdapter(new ArrayList<Storelist>(), this, this);
        list.setAdapter(storeAdapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The next page loads only when scrolling down, no page request is pending, no
                // refresh is running, and the last visible row is the adapter's last item. For
                // example, with 20 items, showing position 19 while pageNo is 1 requests page 2.
                if (dy > 0 && !noMoreData && !refreshView.isRefreshing()
                        && lm.findLastVisibleItemPosition() >= storeAdapter.getItemCount() - 1) {
                    // The flag is set before the request so that repeated scroll events cannot
                    // request the same page twice.
                    noMoreData = true;
                    pageNo++;
                    // No loading dialog is shown here, and the page is appended to the list
                    // instead of replacing it.
                    loadStores(false, false);
                }
            }
        });
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        // The first load shows the loading dialog and replaces the list with page 1.
        loadStores(true, true);
    }

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        // Retry callback handed over for the no-network case when the screen is created.
        return new StoreListOperaListener(this);
    }

    /** Loads page pageNo; with replace the page takes the place of the list, else it is added. */
    final void loadStores(boolean showProgress, boolean replace) {
        if (showProgress) {
            LoadingDialog.show(this);
        }
        // Both flags go to the request callback, which handles the response for this page.
        StoreApi.getInstance().fetchStoreList(pageNo, latitude, longitude, areaCode, keyword, storeId,
                new StoreListRequestCallback(this, showProgress, replace));
    }

    final void showNoData(boolean show) {
        // The empty message and the list are always shown opposite each other, never both at once.
        noDataView.setVisibility(show ? View.VISIBLE : View.GONE);
        refreshView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean hasMore() {
        return !noMoreData;
    }

    @Override
    public void onStoreDetailClick(Storelist store) {
        // Coordinates arrive as strings and pass through parse, so a missing or malformed value
        // becomes 0.
        TakeByselfDetailActivity.start(this, parse(latitude), parse(longitude), parse(store.getLat()), parse(store.getLng()),
                store.getStorePhone(), store.getStoreHours(), store.getStoreAddr(), store.getStoreName());
    }

    @Override
    public void onStoreClick(Storelist store) {
        String cityCode = FNApplication.getInstance().getAccount().cityCode;
        // The city dialog appears only when both city codes are known and differ. If either is
        // null, the store is taken directly.
        if (store.getCityCode() != null && cityCode != null && !store.getCityCode().equals(cityCode)) {
            // Cancel sits on the positive button and switching on the negative one.
            // StoreSelectDialogCallback receives the store so it can act on that choice.
            new MaterialDialog.Builder(this)
                    .content(getString(R.string.storelist_switch_city, store.getProvince()))
                    .positiveText(R.string.cancel)
                    .negativeText(R.string.storelist_switch_city_confirm)
                    .positiveColorRes(R.color.color_blue_009688)
                    .negativeColorRes(R.color.color_blue_009688)
                    .showListener(new StoreListDialogTextSizeListener(this))
                    .callback(new StoreSelectDialogCallback(this, store))
                    .show();
            return;
        }
        // Remembered so that onActivityResult can tell a store was chosen on this screen.
        chosenStore = store;
        // The store is saved on the account before the contact screen opens, so it stays saved
        // even if that screen is left without OK.
        FNApplication.getInstance().getAccount().updateStorelist(store);
        Intent intent = new Intent(this, StoredistrictlistInfoActivity.class);
        intent.putExtra("store_name", store.getStoreName());
        intent.putExtra("name", receiverName);
        intent.putExtra("phone", receiverPhone);
        startActivityForResult(intent, REQUEST_RECEIVER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A store must have been picked on this screen. Otherwise a result with this request code
        // is ignored.
        if (requestCode == REQUEST_RECEIVER && resultCode == RESULT_OK && chosenStore != null) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private static double parse(String value) {
        try {
            // A null or non-numeric value yields 0. For example, "31.2" gives 31.2 and "abc" gives
            // 0.
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
