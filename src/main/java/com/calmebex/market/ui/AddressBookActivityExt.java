/*
 * Shows the user's addresses in a RecyclerView with a header row, supports deleting them and
 * reloads when a matching result comes back OK. onCreate reads the "action", "addressId" and
 * "fromType" extras, configures the title bar action and the list, registers an event callback
 * with EventCenter and requests city info, then starts the first address load. Network replies
 * arrive through callback objects built with this activity, and the static bridge methods give
 * other classes in the package access to the private formatAddress, setupRecyclerView and
 * deleteAddress. The static cityInfo is read by AddressEditActivity, and onDestroy unregisters the
 * event callback registered at creation.
 */
package com.calmebex.market.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.common.event.EventCenter;
import com.calmebex.market.utils.NetworkUtils;
import com.calmebex.market.utils.TrackingUtils;
import com.calmebex.market.view.recyclerview.HeaderRecyclerAdapter;
import com.calmebex.market.widget.animator.RecyclerItemAnimator;
import com.wellavia.core.NetworkClient;
import com.wellavia.datamodel.valuebean.bean.AddressItem;
import com.wellavia.datamodel.valuebean.bean.newbean.CityInfo;
import com.wellavia.datamodel.valuebean.request.AddressListRequest;
import com.wellavia.datamodel.valuebean.request.address.AddressDeleteRequest;
import com.wellavia.datamodel.valuebean.request.city.CityListRequest;
import com.rt.market.R;

import java.util.ArrayList;
import java.util.List;

public class AddressBookActivityExt extends com.calmebex.market.unused.base.BaseActivity2 {

  private static final String logTag = "AddressBookActivityExt";
  private static final boolean verboseLogging = false;

  public static final int selectAreaRequest = 0xF03;
  /**
   * 0xF03 is 3843 and 0xF04 is 3844, next to the action values 3841 and 3842; AddressEditActivity
   * uses selectAreaRequest as the request code for its area picker, and saveResultCode is compared
   * with the request code in onActivityResult.
   */
  public static final int saveResultCode = 0xF04;

  /*
   * The intent to select the item or to view the items.
   */
  public static int actionSelect = 3841;
  public static int actionView = 3842;

  /*
   * Holding the information of the address items.
   */
  List<AddressWrapper> addressWrappers = new ArrayList<>();

  String selectedAddrId;

  /**
   * True only when the "action" extra equals actionSelect; a missing extra means view mode.
   */
  boolean selectMode;

  /*
   * The source of this activity.
   */
  private String fromType;

  /*
   * The city data, shared with the address editing page.
   */
  public static CityInfo cityInfo;

  /*
   * Indicates whether the address list should be reloaded on resume.
   */
  boolean resultChanged = false;

  /*
   * The dialog of this page.
   */
  AlertDialog dialog;

  /*
   * The recycler view.
   */
  RecyclerView recyclerView;

  /*
   * The event callback registered with the event center.
   */
  private EventCallback eventCallback;

  /**
   * 组合地址：省、市、区、镇、详细地址和电话。
   */
  private final StringBuilder builder = new StringBuilder();

  /**
   * Static bridge giving other classes access to the private formatAddress.
   */
  static String access$700(AddressBookActivityExt ext, AddressItem item) {
    return ext.formatAddress(item);
  }

  private String formatAddress(final AddressItem addr) {
    // 首先，先清空字串
    builder.delete(0, builder.length());

    // Fields are joined by single spaces with four spaces before the phone label, and only the
    // town passes through AddressFormatUtils.format; for example province P, city C, area A,
    // formatted town T, detail D and phone N give "地址: P C A T D    电话: N", and a null field
    // prints as "null".
    builder
      .append("地址: ")
      .append(
        String.format(
          "%s %s %s %s %s    电话: %s",
          addr.getProvince(),
          addr.getCity(),
          addr.getArea(),
          com.wellavia.core.AddressFormatUtils.format(addr.getTown()),
          addr.getAddr(),
          addr.getTel()
        )
      );

    return builder.toString();
  }

  private void setupRecyclerView(RecyclerView rv, boolean selectMode, String selectedAddrId) {
    // First, initialize the header adapter
    HeaderRecyclerAdapter<AddressWrapper> appendedAdapter = new HeaderRecyclerAdapter<>(addressWrappers);
    appendedAdapter.setFooterVisible(false);
    // Inflated with the RecyclerView as parent so its layout parameters resolve, but not attached
    // to it.
    appendedAdapter.addHeader(getLayoutInflater().inflate(R.layout.address_book_row_header, rv, false), rv);

    // Second, set up the data
    appendedAdapter.setData(addressWrappers);

    // Third, set up the callback actions.
    appendedAdapter.setOnItemClickListener(new RowClickListener(this, selectedAddrId, appendedAdapter));

    // Fourth, bind the appended adapter
    rv.setAdapter(appendedAdapter);
  }

  /**
   * Static bridge giving other classes access to the private setupRecyclerView.
   */
  static void access$900(AddressBookActivityExt ext, RecyclerView rv, boolean selectMode, String selectedAddrId) {
    ext.setupRecyclerView(rv, selectMode, selectedAddrId);
  }

  /**
   * Static bridge giving other classes access to the private deleteAddress.
   */
  static void access$1000(AddressBookActivityExt ext, HeaderRecyclerAdapter adapter, int index) {
    ext.deleteAddress(adapter, index);
  }

  /*
   * 删除已有的地址。
   * Delete an existing address item.
   */
  private void deleteAddress(HeaderRecyclerAdapter<AddressWrapper> adapter, int index) {
    // Offline, only a toast is shown and the list stays unchanged.
    if (! NetworkUtils.isNetworkAvailable(this)) {
      Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
    } else {
      // The row wrapper is read before the request so the same object, together with the adapter,
      // goes to DeleteCallback, which handles the reply.
      final AddressWrapper aw = adapter.getData().get(index);

      // Show the loading dialog.
      com.calmebex.market.unused.loading.LoadingDialog.show(this);

      // Now fire the delete request for the data.
      NetworkClient nc = NetworkClient.getInstance();
      AddressDeleteRequest request = new AddressDeleteRequest(aw.addressItem);
      nc.execute(request, new DeleteCallback(this, adapter, aw));
    }
  }

  /*
   * Load addresses from server side.
   */
  private void loadAddressList(boolean refresh) {
    // Offline, the current list is kept and only a toast is shown.
    if (! NetworkUtils.isNetworkAvailable(this)) {
      Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
    } else {
      addressWrappers.clear();

      // Show the loading dialog.
      com.calmebex.market.unused.loading.LoadingDialog.show(this);

      NetworkClient nc = NetworkClient.getInstance();
      AddressListRequest request = new AddressListRequest();
      nc.submit(request, new AddressLoadCallback(this));
    }
  }

  /*
   * Locate the selected address index
   */
  final int findSelectedPosition() {
    // Returns -1 for a null list, a null or empty id, or no match; otherwise the first index whose
    // address id equals selectedAddrId, e.g. "b" in [a, b, c] gives 1.
    if (null == addressWrappers || null == selectedAddrId || selectedAddrId.equals("")) {
      return - 1;
    }

    for (int i = 0, n = addressWrappers.size(); i < n; ++ i) {
      if (selectedAddrId.equals(addressWrappers.get(i).addressItem.getAddrId())) {
        return i;
      }
    }
    return - 1;
  }

  /*
   * Register for events, then request the city info.
   */
  private void subscribeEvents() {
    // Stored so onDestroy can unregister the same instance; city info is requested only after the
    // callback is registered.
    eventCallback = new EventCallback(this);
    EventCenter.getInstance().register(eventCallback);
    requestCityInfo();
  }

  final void refreshCityInfo() {
    CityListRequest cityListRequest = new CityListRequest();
    // Differs from requestCityInfo only in setting the refresh flag and in sending the reply to
    // RefreshCityCallback.
    cityListRequest.setRefresh(true);

    NetworkClient nc = NetworkClient.getInstance();
    nc.execute(cityListRequest, new RefreshCityCallback(this));
  }

  /*
   * Request the city list information.
   */
  private void requestCityInfo() {
    NetworkClient nc = NetworkClient.getInstance();
    nc.execute(new CityListRequest(), new CityInfoCallback(this));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Every result reassigns the flag: only request code saveResultCode with RESULT_OK sets it,
    // and any other result clears it; Android delivers results before onResume, so onResume sees
    // the new value.
    resultChanged = requestCode == saveResultCode && resultCode == Activity.RESULT_OK;
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.address_book_layout_ext);

    setTitle(R.string.address_book_info);

    int intentAction = getIntent().getIntExtra("action", actionView);
    selectMode = (intentAction == actionSelect);

    selectedAddrId = getIntent().getStringExtra("addressId");
    fromType = getIntent().getStringExtra("fromType");

    /**
    * 设置状态栏 S
    */
    getTitleBar().getRedLine().setBackgroundColor(getResources().getColor(R.color.sep_line_color));
    getStateBar().setActionText(R.string.new_item);
    getStateBar().setOnActionClickListener(new ActionClickListener(this));
    /** 状态栏 E */

    /** RecyclerView S */
    recyclerView = (RecyclerView) findViewById(R.id.recycler);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.a(new RecyclerScrollListener(this));

    // 设置动画效果
    recyclerView.setItemAnimator(new RecyclerItemAnimator());
    recyclerView.getItemAnimator().b(150);
    recyclerView.getItemAnimator().c(150);
    /** RecyclerView E */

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

    // Paired with the unregister in onDestroy; the first address load is fired only after this.
    subscribeEvents();

    loadAddressList(false);
  }

  @Override
  protected void onPause() {
    super.onPause();
    TrackingUtils.onPageEnd("23");
  }

  @Override
  protected void onResume() {
    super.onResume();

    // The list loaded in onCreate is reloaded here only after a qualifying result; the flag is not
    // cleared here, so later resumes also reload until another result arrives.
    if (resultChanged) {
      loadAddressList(false);
    }

    TrackingUtils.onPageStart(this, "23");

  }

  @Override
  protected void onDestroy() {
    // The null check and reset mean a second pass, or a page whose callback was never registered,
    // skips unregistering.
    if (eventCallback != null) {
      EventCenter.getInstance().unregister(eventCallback);
      eventCallback = null;
    }
    super.onDestroy();
  }

}
