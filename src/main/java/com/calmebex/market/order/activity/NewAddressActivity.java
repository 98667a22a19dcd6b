/*
 * Collects a new delivery address from a form, checks it, submits it through a save presenter, and
 * hands the saved consignee back to the calling screen with RESULT_OK. Picking an area takes two
 * asynchronous steps: a presenter loads province or town data, onPresenterResult receives it and
 * opens AddressSelectionActivity for a result, and onActivityResult copies the chosen names and
 * codes into addressInfo, areaSelection and townView. A contact picker result can fill the
 * receiver name and a mobile number. Saving reads the shared fields addressInfo, areaCode and
 * isDefault, which the click listeners and result handlers keep up to date.
 */
package com.calmebex.market.order.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.StringUtils;

import com.calmebex.market.R;
import com.calmebex.market.common.oldBase.CalmebexActivityWithCreate;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.order.bean.AddressInfo;
import com.calmebex.market.order.bean.Consignee;
import com.calmebex.market.order.model.AddressDataModel;
import com.calmebex.market.order.presenter.AddressSavePresenter;
import com.calmebex.market.order.presenter.AreaPresenter;
import com.calmebex.market.order.presenter.BasePresenter;
import com.calmebex.market.order.presenter.TownPresenter;
import com.calmebex.market.order.view.callback.PresenterCallback;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.H5Helper;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.FNNavigationBar;

import java.io.Serializable;

public class NewAddressActivity
    extends CalmebexActivityWithCreate implements View.OnClickListener, PresenterCallback {

  /**
   * Request codes that onActivityResult switches on to tell the area selection result from the
   * contact picker result.
   */
  private static final int REQUEST_AREA_SELECTION = 3843;
  /**
   * Package-visible, unlike REQUEST_AREA_SELECTION, so other classes in this package can start a
   * picker with it.
   */
  static final int REQUEST_PICK_CONTACTS = 3845;
  private boolean jumpToCart;
  private View areaSelectionLayout;
  private TextView areaSelection;
  TextView saveButton;
  private EditText receiverNameEdit;
  private EditText receiverPhoneEdit;
  private EditText receiverTelEdit;
  private EditText detailAddressEdit;
  private RelativeLayout addPersonLayout;
  private ImageView addressEditPerson;
  /**
   * Replaced by a clone of the returned object each time area selection succeeds, and passed to
   * AddressSelectionActivity as the current selection.
   */
  AddressInfo addressInfo = new AddressInfo();
  private TextView townView;
  private BasePresenter addressSavePresenter = new AddressSavePresenter(this);
  //省市区信息
  private BasePresenter provincePresenter = new AreaPresenter(this);
  private BasePresenter townPresenter = new TownPresenter(this);
  /**
   * Town code of the chosen area, or the county code when the town code is empty; buildConsignee
   * sends it as the zip.
   */
  private String areaCode;
  /**
   * Both flags are read from the intent with a default of 0 and are only forwarded to the request
   * in AddressParams.
   */
  private int isOverseas;
  private int isSeparate;
  /**
   * Package-visible so the default-address listener can toggle it; buildConsignee maps true to
   * is_default 1 and false to 0.
   */
  boolean isDefault = false;

  /**
   * Stays EXCEPTION when the launching intent carries no "fromWhere" extra; it picks the save
   * button text and is forwarded with the save request.
   */
  private AddressBookBaseActivity.FromWhere fromWhere = AddressBookBaseActivity.FromWhere.EXCEPTION;


  @Override
  protected int exInitLayout() {
    return R.layout.new_address_layout;
  }

  @Override
  protected void exInitBundle() {
    super.exInitBundle();
    pageId = "26";
    // When true, back() opens MainActivity with flag 1 before closing this screen.
    jumpToCart = getIntent().getBooleanExtra("jump_to_cart", false);
    Serializable from = getIntent().getSerializableExtra("fromWhere");
    if (null != from) {
      fromWhere = (AddressBookBaseActivity.FromWhere) from;
    }

    isOverseas = getIntent().getIntExtra("isOverseas", 0);
    isSeparate = getIntent().getIntExtra("isSeparate", 0);
  }

  @Override
  protected void exInitView() {
    super.exInitView();
    FontUtils.applyDefaultFont((ViewGroup) findViewById(R.id.root), this);
    areaSelectionLayout = findViewById(R.id.area_selection_layout);
    areaSelectionLayout.setOnClickListener(this);
    areaSelection = (TextView) findViewById(R.id.area_selection);
    townView = (TextView) findViewById(R.id.town);
    townView.setOnClickListener(new CountySelectClickListener(this));
    saveButton = (TextView) findViewById(R.id.save);
    saveButton.setBackgroundResource(R.drawable.bg_button_grey_888);
    // For any other origin the button keeps the text set in the layout.
    if (fromWhere == AddressBookBaseActivity.FromWhere.USER_CENTER) {
      saveButton.setText(getResources().getString(R.string.save));
    } else if (fromWhere == AddressBookBaseActivity.FromWhere.SUBMIT_ORDER) {
      saveButton.setText(getResources().getString(R.string.address_save_and_use));
    }
    saveButton.setOnClickListener(this);
    receiverNameEdit = (EditText) findViewById(R.id.receiver_name_edit);
    receiverPhoneEdit = (EditText) findViewById(R.id.receiver_phone_edit);
    receiverTelEdit = (EditText) findViewById(R.id.receiver_tel_edit);
    detailAddressEdit = (EditText) findViewById(R.id.detail_address);

    // One watcher is shared by the four required inputs; the landline field is not watched, and
    // buildConsignee does not require it either.
    AddressTextWatcher watcher = new AddressTextWatcher(this);
    receiverNameEdit.addTextChangedListener(watcher);
    receiverPhoneEdit.addTextChangedListener(watcher);
    detailAddressEdit.addTextChangedListener(watcher);
    areaSelection.addTextChangedListener(watcher);

    addressEditPerson = (ImageView) findViewById(R.id.address_edit_person);

    addPersonLayout = (RelativeLayout) findViewById(R.id.add_address_person);
    addPersonLayout.setOnClickListener(new PersonClickListener(this));
    View defaultAddressSelection = findViewById(R.id.default_address_select_layout);
    defaultAddressSelection.setOnClickListener(new DefaultAddressClickListener(this,
        defaultAddressSelection));
  }

  @Override
  protected void exInitAfter() {
    super.exInitAfter();
    Track track = new Track(2);
    track.setEventID("24");
    TrackUtils.onTrack(track);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
  }


  @Override
  public void back() {
    // MainActivity is started before super.back(), so both the new screen and the close of this
    // one happen on the same back action.
    if (jumpToCart) {
      Intent i = new Intent(NewAddressActivity.this, MainActivity.class);
      i.putExtra("flag", 1);
      startActivity(i);
    }
    super.back();
  }

  @Override
  public void initFNNavigationBar(FNNavigationBar navigationBar) {
    super.initFNNavigationBar(navigationBar);
    showFNNavigationBar();
    setTitle(R.string.add_address);
    getRightTextButton().setVisibility(View.GONE);
    getNavigationLine().setBackgroundColor(getResources().getColor(R.color.color_line));
  }

  @Override
  public void onClick(View v) {

    switch (v.getId()) {
      case R.id.save:
        saveAddress();
        break;
      case R.id.area_selection_layout:
        openAreaSelection();
        break;
      default:
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case REQUEST_AREA_SELECTION:
        // A cancelled selection or one with no data leaves the current address untouched.
        if (RESULT_OK == resultCode && data != null) {
          addressInfo = ((AddressInfo) data.getSerializableExtra("address_info")).clone();
          if (addressInfo != null) {
            // "which" is false for a province-level pick, as startProvinceSelection sets it, so
            // the text is rebuilt as "province city county " with a trailing space; a town pick
            // (which true) leaves the area text unchanged.
            if (!data.getBooleanExtra("which", false)) {
              StringBuilder builder = new StringBuilder();
              builder.append(addressInfo.getProvince()).append(" ");
              builder.append(addressInfo.getCity()).append(" ");
              builder.append(addressInfo.getCounty()).append(" ");
              areaSelection.setText(builder);
            }
            // The town name is written only when the town row is shown.
            if (townView.getVisibility() == View.VISIBLE) townView.setText(addressInfo.getTown());
            // Example: codes {town: "", county: "X"} give areaCode "X"; a non-empty town code
            // wins.
            areaCode = addressInfo.getCodes().get("town");
            if (StringUtils.isEmpty(areaCode)) {
              areaCode = addressInfo.getCodes().get("county");
            }
          }
        }
        break;
      case REQUEST_PICK_CONTACTS:
        if (RESULT_OK == resultCode && data != null) {
          Uri uri = data.getData();
          try {
            ContentResolver resolver = getContentResolver();
            Cursor cursor = resolver.query(uri, null, null, null, null);
            // For each contact row returned, the name is written into the name field, with the
            // cursor at its end, and that contact's phone rows are queried by CONTACT_ID.
            while (cursor.moveToNext()) {
              String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
              receiverNameEdit.setText(contactName);
              receiverNameEdit.setSelection(contactName.length());
              String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
              Cursor phones =
                  resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                      ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
              while (phones.moveToNext()) {
                // Spaces are removed before the check, so "138 0000 0000" becomes "13800000000";
                // only the first number starting with "1" is used, and numbers that don't start
                // with "1" are skipped.
                String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ", "");
                if (phoneNumber.startsWith("1")) {
                  receiverPhoneEdit.setText(phoneNumber);
                  receiverPhoneEdit.setSelection(phoneNumber.length());
                  break;
                }
              }
              phones.close();
            }
            cursor.close();
          } catch (Exception e) {
            ToastUtils.showShortToastRes(R.string.open_phonebook_fail);
          }
        } else {
          ToastUtils.showShortToastRes(R.string.open_phonebook_fail);
        }
        break;
      default:
        break;
    }
    // The superclass still receives every result, including the two request codes handled here.
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * 获取填写的收货人信息
   */
  private Consignee buildConsignee() {
    // Stays null when any check fails; the checks run in order (name, phone, area, detail
    // address), and only the first failure shows a toast.
    Consignee consignee = null;
    // Runs of whitespace collapse to one space, so "Li \n Wei" becomes "Li Wei"; the text is not
    // trimmed, so a lone space still counts as non-empty.
    String name = receiverNameEdit.getText().toString().replaceAll("\\s+", " ");
    String cellPhone = receiverPhoneEdit.getText().toString().replaceAll("\\s+", " ");
    String detailAddress = detailAddressEdit.getText().toString().replaceAll("\\s+", " ");

    if (null == name || name.equals("")) {
      Toast.makeText(NewAddressActivity.this, R.string.input_receiver_name_toast, Toast.LENGTH_SHORT).show();
    } else if (!Utils.isPhoneNumber(cellPhone)) {
      Toast.makeText(NewAddressActivity.this, R.string.input_valid_phone_toast, Toast.LENGTH_SHORT).show();
    } else if (areaSelection.getText().toString() == null
        || areaSelection.getText().toString().equals("")) {
      Toast.makeText(NewAddressActivity.this, R.string.select_city_toast, Toast.LENGTH_SHORT).show();
    } else if (detailAddress == null || detailAddress.equals("")) {
      Toast.makeText(NewAddressActivity.this, R.string.input_detail_address_toast, Toast.LENGTH_SHORT).show();
    } else {
      consignee = new Consignee();
      consignee.setName(name);
      if (isDefault) {
        consignee.setIs_default(1);
      } else {
        consignee.setIs_default(0);
      }
      if (addressInfo != null) {
        consignee.setProvince(addressInfo.getProvince());
        consignee.setCity(addressInfo.getCity());
        consignee.setArea(addressInfo.getCounty());
        // The town is set only when the selected address has one, so county-level addresses carry
        // no town.
        if (!StringUtils.isEmpty(addressInfo.getTown())) consignee.setTown(addressInfo.getTown());
      }
      consignee.setTel(receiverTelEdit.getText().toString());
      consignee.setCellPhone(cellPhone);
      consignee.setAddr(detailAddress);
      consignee.setZip(areaCode);
      // The parent code of the town is preferred, with the county's parent code as the fallback;
      // when both are empty, areaCode is left unset here and handleSaveResult may fill it later.
      String parentCode = addressInfo.getParentCodes().get("town");
      if (StringUtils.isEmpty(parentCode)) {
        parentCode = addressInfo.getParentCodes().get("county");
      }
      if (!StringUtils.isEmpty(parentCode)) {
        consignee.setAreaCode(parentCode);
      }
    }

    return consignee;
  }

  /**
   * 弹出地区选择页
   */
  final void openAreaSelection() {
    // The province data loads asynchronously; onPresenterResult receives it, opens the selection
    // screen and dismisses this dialog.
    LoadingDialog.showDialog(this, false);
    provincePresenter.sendCommand(BasePresenter.Command.LOAD_DATA, false);
  }

  /**
   * The code must be set as request data before LOAD_DATA so that the town request uses it; the
   * result goes on to startTownSelection.
   */
  final void requestLoadWithData(String code) {
    LoadingDialog.showDialog(this, false);
    townPresenter.sendCommand(BasePresenter.Command.SET_REQUEST_DATA, code);
    townPresenter.sendCommand(BasePresenter.Command.LOAD_DATA, false);
  }

  private void startProvinceSelection(AreaPresenter.ProvinceResult provinceResult) {
    Intent addressSelectionIntent = new Intent(this, AddressSelectionActivity.class);
    addressSelectionIntent.putExtra("action_launching", "1");
    // which=false marks this as a province-level pick, which onActivityResult uses to rebuild the
    // area text.
    addressSelectionIntent.putExtra("which", false);
    addressSelectionIntent.putExtra("address_info", addressInfo);
    addressSelectionIntent.putExtra("province_bean", provinceResult.getProvinceBean());
    startActivityForResult(addressSelectionIntent, REQUEST_AREA_SELECTION);
  }

  private void startTownSelection(TownPresenter.TownResult townResult) {
    // Valid only with a non-empty town list; otherwise a toast is shown and no screen opens.
    boolean valid = townResult.getData() != null && townResult.getData().getAddress() != null &&
        townResult.getData().getAddress().size() > 0;
    if (valid) {
      Intent addressSelectionIntent = new Intent(this, AddressSelectionActivity.class);
      addressSelectionIntent.putExtra("action_launching", "1");
      addressSelectionIntent.putExtra("which", true);
      addressSelectionIntent.putExtra("address_info", addressInfo);
      addressSelectionIntent.putExtra("towns", townResult.getData().getAddress());
      startActivityForResult(addressSelectionIntent, REQUEST_AREA_SELECTION);
    } else {
      ToastUtils.showShortToast("读取数据失败！");
    }
  }

  @Override
  public void onPresenterResult(BasePresenter.PresenterResult result) {
    // MODIFY and DELETE states do nothing here, since this screen only adds addresses.
    if (result instanceof AddressSavePresenter.ModifyResult) {
      int state = result.getState();
      if (AddressDataModel.State.ADD.ordinal() == state) {
        handleSaveResult(result);
      } else if (AddressDataModel.State.MODIFY.ordinal() == state) {

      } else if (AddressDataModel.State.DELETE.ordinal() == state) {

      }
    } else if (result instanceof AreaPresenter.ProvinceResult) {
      startProvinceSelection((AreaPresenter.ProvinceResult) result);
    } else if (result instanceof TownPresenter.TownResult) {
      startTownSelection((TownPresenter.TownResult) result);
    }

    // Runs for every result type, so the loading dialog from either area loading or saving is
    // closed here.
    LoadingDialog.dismiss();
  }

  private void handleSaveResult(BasePresenter.PresenterResult result) {
    // On success the deposited consignee is read first, then replaced by the server's addrInfo;
    // the only caller passes a ModifyResult, so the server copy is the one returned.
    if (result.isSuccess()) {
      ToastUtils.showShortToastRes(R.string.save_success_msg);
      Intent intent = new Intent();
      Consignee consignee = (Consignee) result.get("consignee");
      if (result instanceof AddressSavePresenter.ModifyResult) {
        consignee = ((AddressSavePresenter.ModifyResult) result).getData().getAddrInfo();
      }
      // A missing area code is filled with the town parent code from the last area selection.
      if (consignee != null && StringUtils.isEmpty(consignee.getAreaCode())) {
        consignee.setAreaCode(addressInfo.getParentCodes().get("town"));
      }
      intent.putExtra("consignee", consignee);
      setResult(RESULT_OK, intent);
      finish();
    } else {
      ToastUtils.showShortToast(result.getErrorDesc());
    }
  }

  private void saveAddress() {
    // Without a network connection, nothing is validated or sent.
    if (!H5Helper.isNetworkAvailable(this)) {
      Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
    } else {
      Consignee consignee = buildConsignee();
      if (consignee != null) {
        LoadingDialog.show(this);
        // The commands run in order: store the consignee under the key handleSaveResult reads
        // back, set the model to ADD, set the request parameters, then LOAD_DATA starts the
        // request, whose result comes back through onPresenterResult.
        addressSavePresenter.sendCommand(BasePresenter.Command.DEPOSIT, "consignee", consignee);
        addressSavePresenter.sendCommand(BasePresenter.Command.SET_MODEL_STATE, AddressDataModel.State.ADD.ordinal());
        AddressDataModel.AddressParams addressParams =
            new AddressDataModel.AddressParams(consignee, fromWhere, isSeparate, isOverseas);
        addressSavePresenter.sendCommand(BasePresenter.Command.SET_REQUEST_DATA, addressParams);
        addressSavePresenter.sendCommand(BasePresenter.Command.LOAD_DATA, false);
      }
    }
  }

  /**
   * Looser than buildConsignee: the phone only has to be non-empty, not a valid number, and no
   * toast is shown.
   */
  final boolean isFormComplete() {
    String name = receiverNameEdit.getText().toString().replaceAll("\\s+", " ");
    String cellPhone = receiverPhoneEdit.getText().toString().replaceAll("\\s+", " ");
    String detailAddress = detailAddressEdit.getText().toString().replaceAll("\\s+", " ");
    return !(name == null
        || name.equals("")
        || cellPhone == null
        || cellPhone.equals("")
        || areaSelection.getText().toString() == null
        || areaSelection.getText().toString().equals("")
        || detailAddress == null || detailAddress.equals(""));
  }
}
