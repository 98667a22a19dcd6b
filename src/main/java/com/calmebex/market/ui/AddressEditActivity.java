/*
 * Edits one delivery address passed in as the serializable "AddressItem" extra. onCreate copies
 * the item's fields into the edit fields and the area label; tapping the area row either fetches
 * the city list, when AddressBookActivityExt.cityInfo is still null, or opens
 * AddressSelectionActivity for a result whose reply sets zipCode and areaText. Saving checks the
 * network, validates the form in buildAddressItem, writes the values back into the same
 * addressItem and sends an AddressSaveRequest whose reply goes to SaveCallback. The province, city
 * and district dialogs list names from the shared cityInfo tree, and the city and district
 * listeners receive the child lists the names came from.
 */
package com.calmebex.market.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calmebex.market.utils.LayoutUtil;
import com.calmebex.market.utils.NetworkUtils;
import com.calmebex.market.utils.NumberFormatUtil;
import com.calmebex.market.utils.TrackingUtils;
import com.wellavia.core.NetworkClient;
import com.wellavia.datamodel.valuebean.bean.AddressItem;
import com.wellavia.datamodel.valuebean.bean.newbean.CityChild;
import com.wellavia.datamodel.valuebean.request.address.AddressSaveRequest;
import com.wellavia.datamodel.valuebean.request.city.CityListRequest;
import com.rt.market.R;

import java.util.ArrayList;

public class AddressEditActivity extends com.calmebex.market.unused.base.BaseActivity2 implements
  View.OnClickListener {

  private EditText nameEdit;

  private EditText phoneEdit;

  private EditText telEdit;

  private EditText detailEdit;

  private TextView saveButton;

  TextView areaView;

  private View areaSelectView;

  private AddressItem addressItem;

  private AlertDialog dialog;

  /**
   * Region text that buildAddressItem splits on single spaces; set comma-joined in onCreate and
   * replaced by the picker's "address_key" value.
   */
  String areaText;

  /**
   * Starts as the item's zip, is replaced by the picker's "address_code_key" value and is written
   * back into the item on save.
   */
  String zipCode;

  /**
   * Name lists reused by the dialogs, filled in the same order as their CityChild lists so dialog
   * rows line up with those lists.
   */
  private ArrayList<String> provinceNames = new ArrayList<>();
  private ArrayList<String> cityNames = new ArrayList<>();
  private ArrayList<String> districtNames = new ArrayList<>();

  private void saveAddress(int editMode) {
    // Offline, only a toast is shown and nothing is sent.
    if (! NetworkUtils.isNetworkAvailable(this)) {
      Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
    } else {
      final AddressItem aiCopy;
      // Mode 3 sends addressItem unchanged without form validation; any other mode, such as 2 from
      // the save button, goes through buildAddressItem and stops on null, which has already shown
      // a toast.
      if (editMode == 3) {
        aiCopy = addressItem;
      } else {
        aiCopy = buildAddressItem();
        if (aiCopy == null) {
          return;
        }
      }

      // Show the loading dialog.
      com.calmebex.market.unused.loading.LoadingDialog.show(this);

      // Now fire the save request for the data.
      AddressSaveRequest saveRequest = new AddressSaveRequest(editMode, aiCopy);
      NetworkClient nc = NetworkClient.getInstance();
      // The reply goes to SaveCallback together with the same mode.
      nc.execute(saveRequest, new SaveCallback(this, editMode));
    }
  }

  /**
   * Static bridge giving other classes access to the private showCityDialog.
   */
  static void access$700(AddressEditActivity activity, CityChild child) {
    activity.showCityDialog(child);
  }

  private void showCityDialog(CityChild selectedProvince) {
    // A null province does nothing; a province with no children shows the no-data toast instead of
    // a dialog.
    if (null != selectedProvince) {
      ArrayList<CityChild> selectedCities = selectedProvince.getChild();
      if (null != selectedCities && ! selectedCities.isEmpty()) {
        if (null == cityNames) {
          cityNames = new ArrayList<>();
        }

        // Rebuilt on every call so row i of the dialog shows the name of selectedCities.get(i),
        // the list handed to CityClickListener.
        cityNames.clear();
        for (CityChild city : selectedCities) {
          cityNames.add(city.getName());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("市");
        builder.setItems(
          cityNames.toArray(new String[0]),
          new CityClickListener(this, selectedCities)
        );
        builder.create().show();
      } else {
        Toast.makeText(this, R.string.no_city_data_toast, Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * Static bridge giving other classes access to the private showDistrictDialog.
   */
  static void access$1000(AddressEditActivity activity, CityChild child) {
    activity.showDistrictDialog(child);
  }

  private void showDistrictDialog(CityChild selectedCity) {
    // Same steps as showCityDialog one level down: a null city does nothing, no children shows the
    // toast, otherwise row i shows the name of selectedDistricts.get(i).
    if (null != selectedCity) {
      ArrayList<CityChild> selectedDistricts = selectedCity.getChild();
      if (null != selectedDistricts && ! selectedDistricts.isEmpty()) {
        if (null == districtNames) {
          districtNames = new ArrayList<>();
        }

        districtNames.clear();
        for (CityChild district : selectedDistricts) {
          districtNames.add(district.getName());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("区");
        builder.setItems(
          districtNames.toArray(new String[0]),
          new DistrictClickListener(this, selectedDistricts)
        );
        builder.create().show();
      } else {
        Toast.makeText(this, R.string.no_city_data_toast, Toast.LENGTH_SHORT).show();
      }
    }
  }

  /*
   * 设置工具条上的视图效果。
   */
  private void setupToolbar() {
    setTitle(R.string.edit_address);
    // Hides the state bar action, which this page does not use.
    getStateBar().setActionVisibility(View.GONE);
    getTitleLayout().setBackgroundColor(getResources().getColor(R.color.citySelect_color1));
  }

  /*
   * 根据输入内容更新收货地址对象
   */
  private AddressItem buildAddressItem() {
    // Retrieve the data from the control and check them one by one.
    String name = nameEdit.getText().toString().replaceAll("\\s+", " ");
    String cellPhone = phoneEdit.getText().toString().replaceAll("\\s+", " ");
    String detailAddress = detailEdit.getText().toString().replaceAll("\\s+", " ");
    // Whitespace runs become one space but are not trimmed, so "a \t b" becomes "a b" and a field
    // of only spaces becomes " ", which passes these empty checks.
    if (null == name || name.equals("")) {
      Toast.makeText(this, R.string.input_receiver_name_toast, Toast.LENGTH_SHORT).show();
      return null;
    }
    // Checks run in the order name, cell phone, area, detail; the first failure shows its toast
    // and returns null before addressItem is touched.
    if (! NumberFormatUtil.isValidPhone(cellPhone)) {
      Toast.makeText(this, R.string.input_valid_phone_toast, Toast.LENGTH_SHORT).show();
      return null;
    }
    if (null == areaText || areaText.equals("")) {
      Toast.makeText(this, R.string.select_city_toast, Toast.LENGTH_SHORT).show();
      return null;
    }

    if (null == detailAddress || detailAddress.equals("")) {
      Toast.makeText(this, R.string.input_detail_address_toast, Toast.LENGTH_SHORT).show();
      return null;
    }

    addressItem.setName(name);
    // Region fields change only with at least three space-separated parts, and town only with
    // exactly four: "P C D T" sets all four, while the comma-joined text from onCreate, e.g.
    // "P,C,D", is one part and leaves them unchanged.
    String[] areas = areaText.split(" ");
    if (areas != null && areas.length >= 3) {
      addressItem.setProvince(areas[0]);
      addressItem.setCity(areas[1]);
      addressItem.setArea(areas[2]);
      if (areas.length == 4) {
        addressItem.setTown(areas[3]);
      }
    }
    // The landline is copied as typed, without the whitespace collapse or any check.
    addressItem.setTel(telEdit.getText().toString());
    addressItem.setCellPhone(cellPhone);
    addressItem.setAddr(detailAddress);
    addressItem.setZip(zipCode);

    // Returns the same instance read from the intent, now updated, not a new object.
    return addressItem;
  }

  private void showProvinceDialog() {
    // Needs the static cityInfo from AddressBookActivityExt with a non-empty city list; otherwise
    // only the no-data toast is shown.
    if (AddressBookActivityExt.cityInfo != null && AddressBookActivityExt.cityInfo.getCityList() != null
      && ! AddressBookActivityExt.cityInfo.getCityList().isEmpty()) {
      // Province names are built once and reused while the list is non-empty, so they reflect the
      // cityInfo seen on the first call.
      if (provinceNames == null || provinceNames.isEmpty()) {
        if (provinceNames == null) {
          provinceNames = new ArrayList<>();
        }

        provinceNames.clear();
        for (CityChild child : AddressBookActivityExt.cityInfo.getCityList()) {
          provinceNames.add(child.getName());
        }
      }

      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle("省");
      builder.setItems(
        provinceNames.toArray(new String[0]),
        new ProvinceClickListener(this)
      );
      builder.create().show();
    } else {
      Toast.makeText(AddressEditActivity.this, R.string.no_city_data_toast, Toast.LENGTH_SHORT).show();
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a successful reply to selectAreaRequest is read; zipCode and areaText are overwritten
    // even when an extra is missing, which makes that field null.
    if (AddressBookActivityExt.selectAreaRequest == requestCode && Activity.RESULT_OK == resultCode) {
      zipCode = data.getStringExtra("address_code_key");
      areaText = data.getStringExtra("address_key");
      areaView.setText(areaText);
    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.save:
        // The save button always uses mode 2, so it always runs the form checks.
        saveAddress(2);
        break;
      case R.id.area_select: {
        // With no city data yet, the list is fetched first and the picker is not opened on this
        // tap; once cityInfo is set, the tap opens AddressSelectionActivity with "Action" set to
        // "2".
        if (null == AddressBookActivityExt.cityInfo) {
          // Show the loading dialog.
          com.calmebex.market.unused.loading.LoadingDialog.show(this);

          // Now fire the request for the city list data.
          NetworkClient nc = NetworkClient.getInstance();
          CityListRequest request = new CityListRequest();
          nc.execute(request, new CityListCallback(this));
        } else {
          Intent intent = new Intent(this, AddressSelectionActivity.class);
          intent.putExtra("Action", "2");
          startActivityForResult(intent, AddressBookActivityExt.selectAreaRequest);
        }
        break;
      }
      default:
        break;
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.edit_address_layout);
    LayoutUtil.adapt((ViewGroup) findViewById(R.id.root), this);

    setupToolbar();
    // The caller must supply this extra, since every following line reads from the item.
    addressItem = (AddressItem) getIntent().getSerializableExtra("AddressItem");
    // areaText is comma-joined while the label uses two spaces, so until the picker replies
    // buildAddressItem finds fewer than three parts and keeps the item's region fields.
    areaText = String.format(
      "%s,%s,%s",
      addressItem.getProvince(), addressItem.getCity(), addressItem.getArea()
    );
    zipCode = addressItem.getZip();

    nameEdit = ((EditText) findViewById(R.id.receiver_name_edit));
    nameEdit.setText(addressItem.getName());
    phoneEdit = ((EditText) findViewById(R.id.receiver_phone_edit));
    phoneEdit.setText(addressItem.getCellPhone());
    telEdit = ((EditText) findViewById(R.id.receiver_tel_edit));
    telEdit.setText(addressItem.getTel());

    areaView = (TextView) findViewById(R.id.area);
    areaView.setText(
      String.format(
        "%s  %s  %s",
        addressItem.getProvince(), addressItem.getCity(), addressItem.getArea()
      )
    );

    detailEdit = ((EditText) findViewById(R.id.receiver_detail_address_edit));
    detailEdit.setText(addressItem.getAddr());

    saveButton = (TextView) findViewById(R.id.save);
    saveButton.setOnClickListener(this);

    areaSelectView = findViewById(R.id.area_select);
    areaSelectView.setOnClickListener(this);

    // Registers the page with the tracking helper under the same page id that onResume and onPause
    // use.
    TrackingUtils.trackPage(
      this,
      null, null, null, null, null, null, null,
      "37",
      new Object[0]
    );
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Ends the tracking period begun by onPageStart in onResume; both calls use the same page id.
    TrackingUtils.onPageEnd("37");
  }

  @Override
  protected void onResume() {
    super.onResume();
    TrackingUtils.onPageStart(this, "37");
  }
}
