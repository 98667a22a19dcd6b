/*
 * Lists the user's saved delivery addresses in a ListView and, when started with the select
 * action, hands the tapped address back to the caller. onCreate reads the "action", "addressId"
 * and "fromType" extras and binds an AddressItemAdapter to the addressItems list, which each later
 * load clears and refills. Every onResume reloads the list through the shared NetworkClient and
 * fills the static cityList if it is still empty, from the server when online and from local data
 * otherwise. Both back paths reset selectedIndex and call returnResult before finishing, so the
 * caller gets the item whose id matches selectedAddrId.
 */
package com.calmebex.market.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calmebex.market.adapter.AddressItemAdapter;
import com.calmebex.market.http.ApiRequestTask;
import com.calmebex.market.http.HttpRequest;
import com.calmebex.market.http.ParamsBuilder;
import com.calmebex.market.parser.JsonResponseParser;
import com.calmebex.market.utils.LayoutUtil;
import com.calmebex.market.utils.NetworkUtils;
import com.calmebex.market.utils.TrackingUtils;
import com.calmebex.market.view.LoadingView;
import com.wellavia.datamodel.valuebean.bean.AddressItem;
import com.wellavia.datamodel.valuebean.bean.newbean.CityChild;
import com.wellavia.datamodel.valuebean.bean.newbean.CityInfo;
import com.wellavia.datamodel.valuebean.request.AddressListRequest;
import com.rt.market.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AddressBookActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
  /**
   * 主要功能：列出已经设置好的收货地址，由用户选择地址。
   */

  private static final String logTag = "AddressBookActivity";
  private static final boolean debugEnabled = true;

  private TextView backButton;
  private TextView titleView;
  private TextView actionButton;

  private ListView addressListView;

  /*
   * Values of the "action" extra: select an item or just view the list.
   */
  public static int actionSelect = 3841;
  /**
   * Compared with the "action" extra in onCreate and onItemClick; a missing extra defaults to
   * actionView, so only callers that pass actionSelect (3841) get the pick-and-return behavior.
   */
  public static int actionView = 3842;

  private LoadingView loadingDialog;

  /**
   * Handed to the adapter in onCreate; loadAddresses clears it and calls notifyDataSetChanged so
   * the list view drops the old rows.
   */
  ArrayList<AddressItem> addressItems = new ArrayList<>();

  com.calmebex.market.adapter.AddressItemAdapter adapter;

  /**
   * Static, so its value is shared by every instance of this page; -1 means no row is chosen, and
   * both back paths set it back to -1.
   */
  static int selectedIndex = -1;

  private String selectedAddrId;

  private String fromType;

  TextView timeDescView;

  /**
   * Static and shared across instances: loadCityData fetches only while it is null or empty, so a
   * non-empty list is reused by later resumes instead of being fetched again.
   */
  public static ArrayList<CityChild> cityList;

  /*
   * 标记数据是否发生变化，地址列表为空时用于决定返回时是否设置结果。
   */
  boolean resultChanged = false;

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back: {
        // 把用户选择的地址返回给上一级页面
        selectedIndex = -1;
        returnResult();
        finish();
      }
      break;
      case R.id.action: {
        Intent intent = new Intent(this, NewAddressActivity.class);
        startActivity(intent);
      }
      default:
        break;
    }
  }

  /*
   * Load addresses from server side.
   */
  private void loadAddresses(boolean refresh) {
    // Without a network connection nothing is cleared: the current rows stay on screen and only a
    // toast is shown.
    if (! com.calmebex.market.utils.NetworkUtils.isNetworkAvailable(this)) {
      Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
    } else {
      // Reset before each reload; returnResult reads it only when the address list is empty.
      resultChanged = false;

      // Clear the current data.
      addressItems.clear();
      // Notifying right after clearing makes the list show empty while the request is in flight,
      // instead of the previous rows.
      adapter.notifyDataSetChanged();

      // Now show the loading dialog and fire a new request for the data.
      com.calmebex.market.unused.loading.LoadingDialog.showLoading(this);
      com.wellavia.core.NetworkClient nc = com.wellavia.core.NetworkClient.getInstance();
      AddressListRequest request = new AddressListRequest();
      // Only starts the request; AddressListCallback, built with this activity, receives the
      // reply.
      nc.submit(request, new AddressListCallback(this));
    }
  }

  /*
   * Locate the selected address index
   */
  final void findSelectedIndex() {
    // If no selected id was specified, just return.
    selectedIndex = -1;
    if (null == selectedAddrId || selectedAddrId.equals("")) {
      return;
    }

    // Linear scan where the first match wins, e.g. id "b" in [a, b, b] gives 1; no match leaves
    // the -1 set above.
    for (int i = 0; i < addressItems.size(); ++i) {
      if (addressItems.get(i).getAddrId().equals(selectedAddrId)) {
        selectedIndex = i;
        break;
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.address_book_layout);
    LayoutUtil.adapt((ViewGroup) findViewById(R.id.root), this);

    // Init backButton, titleView, actionButton
    backButton = (TextView) findViewById(R.id.back);
    backButton.setOnClickListener(this);

    titleView = (TextView) findViewById(R.id.title);
    titleView.setText(R.string.address_book_info);

    actionButton = (TextView) findViewById(R.id.action);
    actionButton.setText(R.string.new_item);
    actionButton.setOnClickListener(this);

    addressListView = (ListView) findViewById(R.id.address_list);

    // A missing extra means view mode; the resulting flag is passed into the adapter when it is
    // constructed.
    int intentAction = getIntent().getIntExtra("action", actionView);
    boolean selectMode = (intentAction == actionSelect);

    // Either extra may be absent and yield null; findSelectedIndex and returnResult treat a null
    // selectedAddrId as no preselected address.
    selectedAddrId = getIntent().getStringExtra("addressId");
    fromType = getIntent().getStringExtra("fromType");

    adapter = new AddressItemAdapter(AddressBookActivity.this, addressItems, selectMode);
    addressListView.setAdapter(adapter);
    addressListView.setOnItemClickListener(this);
    timeDescView = (TextView) findViewById(R.id.support_set_time_desc);

    // Registers the page with the tracking helper under the same page id that onResume and onPause
    // pass to onPageStart and onPageEnd.
    TrackingUtils.trackPage(
      this,
      "5019",
      null,
      null,
      fromType,
      null,
      "https://api.shop.example/misc/GetAddrList",
      null,
      "23",
      new Object[]{}
    );
  }

  @Override
  public void onBackPressed() {
    selectedIndex = -1;
    returnResult();
    super.onBackPressed();
  }

  @Override
  public void returnResult() {
    /*
     * 把选中的地址返回给上一级页面
     */
    TrackingUtils.returnedFromAddressBook = true;
    // With at least one address the result is RESULT_OK, even when no item id equals
    // selectedAddrId; in that case the intent simply carries no "AddressItem" extra.
    if (null != addressItems && addressItems.size() > 0) {
      Intent intent = new Intent();
      for (int i = 0; i < addressItems.size(); ++i) {
        if (null != selectedAddrId && selectedAddrId.equals(addressItems.get(i).getAddrId())) {
          intent.putExtra("AddressItem", addressItems.get(i));
          break;
        }
      }

      this.setResult(Activity.RESULT_OK, intent);
    } else {
      // With an empty list a result is set only when resultChanged is true; otherwise the caller
      // keeps whatever result was set earlier, which by default is canceled.
      if (resultChanged) {
        Intent newIntent = new Intent();
        this.setResult(Activity.RESULT_OK, newIntent);
      }
    }
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
    // Read from the intent again rather than cached, with the same actionView default as onCreate.
    final int intentAction = getIntent().getIntExtra("action", actionView);

    // The row is highlighted in both modes; only select mode also returns the tapped item as
    // RESULT_OK and closes the page.
    selectedIndex = index;
    adapter.setSelectedPosition(index);

    if (intentAction == actionSelect) {
      Intent intent = new Intent();
      // No header row is added to this ListView, so the click position indexes addressItems
      // directly.
      intent.putExtra("AddressItem", addressItems.get(index));
      setResult(Activity.RESULT_OK, intent);
      finish();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Ends the tracking period begun by onPageStart in onResume; both calls use the same page id.
    TrackingUtils.onPageEnd("23");
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every return to the foreground, including after NewAddressActivity closes, so the
    // list is rebuilt each time.
    loadAddresses(false);
    loadCityData();

    TrackingUtils.onPageStart(this, "23");
  }


  /*
   * Request the city list from the server side.
   */
  public void requestCityList(com.calmebex.market.utils.CityLoader cityLoader) {
    ApiRequestTask task = new ApiRequestTask();

    HashMap<String, Object> params = new HashMap<>();
    // The body is built by ParamsBuilder from downLevel 3 and versionNo "4.4"; the JSON reply is
    // parsed into CityInfo and handed to CityLoadCallback together with the loader.
    params.put("downLevel", Integer.valueOf(3));
    params.put("versionNo", "4.4");
    String body = ParamsBuilder.build(this, params);

    HttpRequest req = new HttpRequest();
    req.url = "http://app.shop.example/general/GetCityList";
    req.parser = new JsonResponseParser<>(CityInfo.class);
    req.context = this;
    req.body = body;

    task.execute(this, true, req, new CityLoadCallback(this, cityLoader));
  }

  private void loadCityData() {
    // Nothing happens while a city list is already cached; offline, the loader's local copy is
    // assigned straight to the static field, while online the reply goes to the request's
    // callback.
    if (null == cityList || cityList.isEmpty()) {
      com.calmebex.market.utils.CityLoader cityLoader = new com.calmebex.market.utils.CityLoader();
      if (NetworkUtils.isNetworkAvailable(this)) {
        // There is network, we need to load the data from the server.
        requestCityList(cityLoader);
      } else {
        // There is no network connection, load the city list locally.
        cityList = cityLoader.loadLocal(this);
      }
    }
  }
}
