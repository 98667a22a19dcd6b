/*
 * Edits one existing consignee address and saves it through a presenter. The screen fills the form
 * from the "consignee" extra, then lets the user pick province, city and county on
 * AddressSelectionActivity once AreaPresenter has loaded province data, and optionally a
 * fourth-level town through TownPresenter. addressInfo is the shared working state: selection
 * results, town loading and collectConsignee all read or replace its names and code maps. Each
 * presenter is driven with the same call order, SET_MODEL_STATE and SET_REQUEST_DATA before
 * LOAD_DATA. Every reply arrives in onPresenterResult, which dispatches on the result type and
 * then dismisses the loading dialog.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.StringUtils;

import com.calmebex.market.R;
import com.calmebex.market.common.oldBase.CalmebexActivityWithCreate;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.order.activity.AddressBookBaseActivity.FromWhere;
import com.calmebex.market.order.bean.AddressInfo;
import com.calmebex.market.order.bean.Consignee;
import com.calmebex.market.order.bean.SubmitOrderPayment;
import com.calmebex.market.order.model.AddressDataModel;
import com.calmebex.market.order.model.AreaDataModel;
import com.calmebex.market.order.presenter.AddressSavePresenter;
import com.calmebex.market.order.presenter.AddressSavePresenter.ModifyResult;
import com.calmebex.market.order.presenter.AddressSelectionPresenter.SelectionResult;
import com.calmebex.market.order.presenter.AreaPresenter;
import com.calmebex.market.order.presenter.AreaPresenter.ProvinceResult;
import com.calmebex.market.order.presenter.BasePresenter;
import com.calmebex.market.order.presenter.BasePresenter.PresenterResult;
import com.calmebex.market.order.presenter.TownPresenter;
import com.calmebex.market.order.presenter.TownPresenter.TownResult;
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
import java.util.Arrays;
import java.util.HashMap;

public class AddressEditActivity extends CalmebexActivityWithCreate
        implements View.OnClickListener, PresenterCallback {

    private ImageView personImage;
    private RelativeLayout personLayout;
    private EditText nameEdit;
    private EditText telEdit;
    /**
     * Its tag holds the full cell phone number while the visible text is set from the masked
     * number; collectConsignee reads the tag, so the masked text is not what gets saved.
     */
    EditText phoneEdit;
    private TextView areaText;
    private LinearLayout townLayout;
    private TextView townText;
    private View townDivider;
    private EditText addressEdit;
    private TextView saveButton;
    private View areaSelect;
    private FrameLayout level4Tips;
    /**
     * Working copy of the selected region. It is replaced by a clone on each successful selection
     * result, and its "codes" and "parentCodes" maps are keyed by level names such as "county" and
     * "town".
     */
    AddressInfo addressInfo = new AddressInfo();
    Consignee consignee;
    /**
     * Comma-joined province, city and area taken from the incoming consignee; collectConsignee
     * requires it to be non-empty.
     */
    private String areaDesc;
    private boolean jumpToCart;
    boolean addressChanged = true;
    private FromWhere fromWhere = FromWhere.EXCEPTION;
    private SubmitOrderPayment payment;
    /**
     * Three presenters, each built with this activity as its callback, so all their results return
     * through onPresenterResult.
     */
    private BasePresenter modifyPresenter = new AddressSavePresenter(this);
    private BasePresenter areaPresenter = new AreaPresenter(this);
    private BasePresenter townPresenter = new TownPresenter(this);
    /**
     * From the "needTown" extra; when true, the town row is shown even if the consignee has no
     * town yet.
     */
    private boolean needTown = false;
    /**
     * Starts from the consignee's is_default (0 means false, any other value means true) and is
     * written back as 1 or 0 by collectConsignee.
     */
    boolean isDefault = false;
    /**
     * Holds the selected town code, or the county code when there is no town; collectConsignee
     * stores it as the consignee's zip.
     */
    private String zip;
    /**
     * Both default to 0 when the extras are absent and are passed unchanged into the save
     * parameters.
     */
    private int isOverseas;
    private int isSeparate;


    @Override
    protected int exInitLayout() {
        return R.layout.edit_address_layout;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        FontUtils.applyDefaultFont((ViewGroup) findViewById(R.id.root), this);
        pageId = "27";
        payment = (SubmitOrderPayment) getIntent().getSerializableExtra("payment");
        // The "consignee" extra is required: it is dereferenced right away, so launching without
        // it would throw here.
        consignee = (Consignee) getIntent().getSerializableExtra("consignee");
        areaDesc = String.format("%s,%s,%s", consignee.getProvince(), consignee.getCity(), consignee.getArea());
        zip = consignee.getZip();
        needTown = getIntent().getBooleanExtra("needTown", false);
        // Seeds the selection state from the stored address so a save without a new selection
        // keeps the old region.
        addressInfo.setProvince(consignee.getProvince());
        addressInfo.setCity(consignee.getCity());
        addressInfo.setCounty(consignee.getArea());
        addressInfo.setTown(consignee.getTown());
        jumpToCart = getIntent().getBooleanExtra("jump_to_cart", false);
        Serializable fw = getIntent().getSerializableExtra("fromWhere");
        if(fw != null){
            fromWhere = (FromWhere)fw;
        }
        isOverseas = getIntent().getIntExtra("isOverseas",0);
        isSeparate = getIntent().getIntExtra("isSeparate",0);
        // Any non-zero is_default counts as default.
        if(consignee.getIs_default()==0){
            isDefault = false;
        } else {
            isDefault = true;
        }
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        nameEdit = (EditText) findViewById(R.id.receiver_name_edit);
        nameEdit.setText(consignee.getName());
        personImage = (ImageView) findViewById(R.id.address_edit_person);
        personLayout = (RelativeLayout) findViewById(R.id.add_address_person);
        personLayout.setOnClickListener(new AddPersonClickListener(this));
        phoneEdit = (EditText) findViewById(R.id.receiver_phone_edit);
        // The full number goes into the tag and the masked number into the text; the watcher and
        // focus listener attached below both receive this activity.
        phoneEdit.setTag(consignee.getCellPhone());
        phoneEdit.setText(consignee.getMask_telphone());
        phoneEdit.addTextChangedListener(new AddressPhoneTextWatcher(this));
        phoneEdit.setOnFocusChangeListener(new AddressEditFocusListener(this));

        telEdit = (EditText) findViewById(R.id.receiver_tel_edit);
        telEdit.setText(consignee.getTel());
        areaText = (TextView) findViewById(R.id.area);
        areaText.setText(String.format("%s  %s  %s",
                consignee.getProvince(), consignee.getCity(), consignee.getArea()));

        townLayout = (LinearLayout) findViewById(R.id.ll_town_add);
        townText = (TextView) findViewById(R.id.receiver_town);
        townDivider = findViewById(R.id.view_town_add);
        // The town row appears when the consignee already has a town, or when needTown is set just
        // below.
        if (!StringUtils.isEmpty(consignee.getTown())) {
            townLayout.setVisibility(View.VISIBLE);
            townDivider.setVisibility(View.VISIBLE);
            townText.setText(consignee.getTown());
        }
        townText.setOnClickListener(new AddressCountyClickListener(this));
        if (needTown) {
            townLayout.setVisibility(View.VISIBLE);
            townDivider.setVisibility(View.VISIBLE);
        }
        addressEdit = (EditText) findViewById(R.id.receiver_detail_address_edit);
        addressEdit.setText(consignee.getAddr());
        saveButton = (TextView) findViewById(R.id.save);

        if (fromWhere == FromWhere.USER_CENTER) {
            saveButton.setText(getResources().getString(R.string.save));
        } else {
            saveButton.setText(getResources().getString(R.string.address_save_and_use));
        }
        saveButton.setOnClickListener(this);
        areaSelect = findViewById(R.id.area_select);
        areaSelect.setOnClickListener(this);
        level4Tips = (FrameLayout) findViewById(R.id.level_4_empty_tips);
        // The level-4 hint is shown only when no town is chosen and the screen was opened from
        // order submission; in every other case it stays hidden.
        level4Tips.setVisibility(StringUtils.isEmpty(addressInfo.getTown()) &&
                fromWhere.getVal().equals(FromWhere.SUBMIT_ORDER.getVal()) ? View.VISIBLE : View.GONE);

        View defaultAddressLayout = findViewById(R.id.default_address_select_layout);
        defaultAddressLayout.setSelected(isDefault);
        defaultAddressLayout.setOnClickListener(new DefaultAddressToggleListener(this,defaultAddressLayout));
    }


    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        Track mIBeeTrackData = new Track(2);
        mIBeeTrackData.setEventID("37");
        TrackUtils.onTrack(mIBeeTrackData);
    }

    @Override
    public void onBackPressed() {
        // The caller still gets the consignee back, but with RESULT_CANCELED so it can tell that
        // nothing was saved.
        if (consignee != null) {
            Intent data = new Intent();
            data.putExtra("consignee", consignee);
            setResult(RESULT_CANCELED, data);
        }
        super.onBackPressed();

    }

    @Override
    protected void onResume() {
        super.onResume();
        Track mIBeeTrackData = new Track(1);
        mIBeeTrackData.setPage_id("27").
                setPage_col("5037").setTrack_type("1");
        TrackUtils.onTrack(mIBeeTrackData);
    }

    protected void onPause() {
        super.onPause();
    }

    @Override
    public void back() {
        super.back();
        // Runs after the inherited back handling and also opens MainActivity with flag 1; unlike
        // the base screen, no CLEAR_TOP flag is set.
        if (jumpToCart) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("flag", 1);
            startActivity(intent);
        }
    }

    @Override
    public void initFNNavigationBar(FNNavigationBar movingNavigationBar) {
        super.initFNNavigationBar(movingNavigationBar);
        showFNNavigationBar();
        setTitle(R.string.edit_address);
        getRightTextButton().setVisibility(View.GONE);
        getNavigationBar().setBackgroundColor(getResources().getColor(R.color.color_line));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                // Any argument other than 3 makes save rebuild the consignee from the form.
                save(2);
                break;
            case R.id.area_select:
                showAreaPicker();
                break;
        }
    }

    final void showAreaPicker() {
        LoadingDialog.showDialog(this,false);
        // The provinces come back as a ProvinceResult in onPresenterResult, which then opens the
        // selection screen.
        areaPresenter.sendCommand(BasePresenter.Command.LOAD_DATA, false);
    }

    /**
     * The mode is sent as an ordinal and carried back in the TownResult state, which
     * onPresenterResult compares against AUTO to rebuild isAuto. State and code have to be set
     * before LOAD_DATA, or the load would run with the previous settings.
     */
    final void loadTownData(boolean isAuto, String code) {
        LoadingDialog.showDialog(this,false);
        townPresenter.sendCommand(BasePresenter.Command.SET_MODEL_STATE,
                isAuto ? AreaDataModel.State.AUTO.ordinal() : AreaDataModel.State.MANUAL.ordinal());
        townPresenter.sendCommand(BasePresenter.Command.SET_REQUEST_DATA, code);
        townPresenter.sendCommand(BasePresenter.Command.LOAD_DATA, false);
    }

    private void handleProvinceResult(ProvinceResult result) {
        Intent tIntent = new Intent(AddressEditActivity.this, AddressSelectionActivity.class);
        tIntent.putExtra("action_launching", "2");
        // which=false marks a province/city/county pick, so onActivityResult updates the area text
        // when the result returns.
        tIntent.putExtra("which",false);
        tIntent.putExtra("address_info", addressInfo);
        tIntent.putExtra("province_bean", result.getProvinceBean());
        startActivityForResult(tIntent, AddressBookBaseActivity.REQUEST_ADDRESS_SELECTION);
    }

    private void handleTownResult(TownResult result, boolean isAuto) {
        // Valid only when the reply holds at least one town; a null or empty list shows a failure
        // toast.
        boolean isValid = result.getData() != null &&
                result.getData().getAddress() != null &&
                result.getData().getAddress().size() > 0;
        if (isValid) {
            // In automatic mode with the town row visible, the first town is applied without
            // asking; otherwise the user picks from the list on the selection screen.
            if (townLayout.getVisibility() == View.VISIBLE && isAuto) {
                String town = result.getData().getAddress().get(0).getName();
                townText.setText(town);
                zip = result.getData().getAddress().get(0).getCode();
                addressInfo.setTown(town);
                // The code maps are copied into new HashMaps before "town" is put, so the map
                // instances previously returned by addressInfo are not written to directly.
                HashMap<String, String> mapParendCode = new HashMap<>
                        (addressInfo.getParentCodes());
                mapParendCode.put("town", result.getData().getAddress().get(0).getParentCode());
                addressInfo.setParentCodes(mapParendCode);
                HashMap<String, String> mapCodes = new HashMap<>(addressInfo.getCodes());
                mapCodes.put("town", result.getData().getAddress().get(0).getCode());
                addressInfo.setCodes(mapCodes);

                if (consignee != null) {
                    // Only a four-part code has its last part replaced; for example "11-22-33-44"
                    // becomes "11-22-33-" followed by the first town's code. Codes with any other
                    // number of parts are left as they are.
                    String[] areaCodes = consignee.getAreaCode().split("-");
                    if (areaCodes.length == 4 && areaCodes[3] != null) {
                        areaCodes[3] = result.getData().getAddress().get(0).getCode();
                        String areaCode2 = String.format("%s-%s-%s-%s",
                                areaCodes[0], areaCodes[1], areaCodes[2], areaCodes[3]);
                        consignee.setAreaCode(areaCode2);
                    }
                }
            } else {
                Intent tIntent = new Intent(AddressEditActivity.this, AddressSelectionActivity.class);
                tIntent.putExtra("action_launching", "2");
                // which=true marks a town pick, so onActivityResult leaves the area text as it is.
                tIntent.putExtra("which",true);
                tIntent.putExtra("address_info", addressInfo);
                tIntent.putExtra("towns", result.getData().getAddress());
                tIntent.putExtra("isAuto", isAuto);
                startActivityForResult(tIntent, AddressBookBaseActivity.REQUEST_ADDRESS_SELECTION);
            }
        } else {
            ToastUtils.showShortToast("读取数据失败！");
        }
    }

    private void save(int which) {
        // Without a network a toast is shown and nothing is collected or sent.
        if (!H5Helper.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
        } else {
            Consignee this_consignee;
            // With which == 3 the current consignee is sent as it is, skipping form validation;
            // any other value validates the form first and stops if it fails.
            if (which == 3) {
                this_consignee = consignee;
            } else {
                this_consignee = collectConsignee();
                if (this_consignee == null) {
                    return;
                }
            }
            // A visible town row makes the town mandatory.
            if (townLayout.getVisibility() == View.VISIBLE && Utils.isEmpty(this_consignee.getTown())) {
                ToastUtils.showShortToastRes(R.string.town_hint);
            } else {
                LoadingDialog.show(this);
                // Switches the shared model to MODIFY before passing the parameters and loading,
                // in the order the presenter expects.
                modifyPresenter.sendCommand(BasePresenter.Command.SET_MODEL_STATE, AddressDataModel.State.MODIFY.ordinal());
                AddressDataModel.AddressParams params = new AddressDataModel.AddressParams(this_consignee, fromWhere,isSeparate,isOverseas);
                modifyPresenter.sendCommand(BasePresenter.Command.SET_REQUEST_DATA, params);
                modifyPresenter.sendCommand(BasePresenter.Command.LOAD_DATA, false);
            }
        }
    }

    private void finishWithConsignee(ModifyResult result) {
        // On failure the screen stays open and shows the server's error text.
        if (result.isSuccess()) {
            if (consignee != null) {
                consignee.setProvince(addressInfo.getProvince());
                consignee.setCity(addressInfo.getCity());
                consignee.setArea(addressInfo.getCounty());
                consignee.setTown(addressInfo.getTown());
                boolean isTow = townLayout.getVisibility() == View.VISIBLE;
                // Overwrites the area code with the town's parent code only when one was recorded;
                // otherwise the code set during collection stays.
                if (!StringUtils.isEmpty(addressInfo.getParentCodes().get("town"))) {
                    consignee.setAreaCode(addressInfo.getParentCodes().get("town"));
                }

                Intent data = new Intent();
                // isTown tells the caller whether the town row was visible; offline comes from the
                // save response.
                data.putExtra("isTown", isTow);
                data.putExtra("consignee", consignee);
                data.putExtra("payment", payment);
                data.putExtra("offline", result.getData().getSupport_offline_pay());
                setResult(RESULT_OK, data);
            }
            // Finishes even when consignee is null, in which case no result data is set.
            finish();
        } else {
            ToastUtils.showShortToast(result.getErrorDesc());
        }
    }

    @Override
    public void onPresenterResult(PresenterResult result) {
        if (result instanceof SelectionResult) {
            if (((SelectionResult) result).isSuccess()) {
                Intent tIntent = new Intent(AddressEditActivity.this, AddressSelectionActivity.class);
                tIntent.putExtra("action_launching", "2");
                startActivityForResult(tIntent, AddressBookBaseActivity.REQUEST_ADDRESS_SELECTION);
            }
        } else if (result instanceof ModifyResult) {
            finishWithConsignee((ModifyResult) result);
        } else if (result instanceof ProvinceResult) {
            handleProvinceResult((ProvinceResult) result);
        } else if (result instanceof TownResult) {
            // isAuto is true only when the town load was started in AUTO state.
            handleTownResult((TownResult) result,result.getState() == AreaDataModel.State.AUTO.ordinal());
        }
        // Runs for every result type, including ones that open another screen, so the dialog shown
        // before each request is always dismissed.
        LoadingDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case AddressBookBaseActivity.REQUEST_ADDRESS_SELECTION: {
                if (RESULT_OK == resultCode && data != null) {
                    // The returned AddressInfo is cloned, so later edits to it do not reach the
                    // object that came back in the intent.
                    addressInfo = ((AddressInfo) data.getSerializableExtra("address_info")).clone();
                    // A missing "isAuto" extra counts as automatic.
                    boolean isAuto = data.getBooleanExtra("isAuto", true);
                    if (addressInfo != null) {
                        if (!data.getBooleanExtra("which", false)) {
                            areaText.setText(new StringBuilder().append(addressInfo.getProvince()).append(" ").append(addressInfo.getCity()).append(" ").append(addressInfo.getCounty()).append(" "));
                        }
                        townText.setText(addressInfo.getTown());
                        // Falls back to the county code when the town code is empty.
                        zip = addressInfo.getCodes().get("town");
                        if (StringUtils.isEmpty(zip)) {
                            zip = addressInfo.getCodes().get("county");
                        }
                        // After a new county is chosen, the towns for it are loaded again
                        // automatically when the town row is visible.
                        if (townLayout.getVisibility() == View.VISIBLE && isAuto) {
                            String code = addressInfo.getParentCodes().get("county");
                            if (StringUtils.isEmpty(code)) {
                                code = consignee.getAreaCode();
                                if (!StringUtils.isEmpty(code)) {
                                    // When the selection gives no county parent code, the stored
                                    // area code has its trailing word characters replaced by "0";
                                    // for example "11-22-33-44" becomes "11-22-33-0".
                                    code = code.replaceAll("\\w+$", "0");
                                }
                            }
                            if (!StringUtils.isEmpty(code)) {
                                loadTownData(true, code);
                            } else {
                                // With no usable code at all, the area picker is opened again.
                                showAreaPicker();
                            }
                        }
                    }
                }
                break;
            }
            case AddressBookBaseActivity.REQUEST_PICK_CONTACT: {
                if (RESULT_OK == resultCode && data != null) {
                    Uri contactData = data.getData();
                    ContentResolver cr = this.getContentResolver();
                    Cursor cursor = cr.query(contactData, null, null, null, null);
                    // For each picked contact row, the display name fills the name field, then
                    // that contact's phone rows are scanned.
                    while (cursor.moveToNext()) {
                        String personName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        nameEdit.setText(personName);
                        nameEdit.setSelection(personName.length());
                        String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId}, null);
                        while (phone.moveToNext()) {
                            String phoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            // Spaces are removed, and only the first number starting with "1" is
                            // used; the scan stops there.
                            phoneNumber = phoneNumber.replace(" ", "");
                            if (phoneNumber.startsWith("1")) {
                                phoneEdit.setText(phoneNumber);
                                phoneEdit.setSelection(phoneNumber.length());
                                break;
                            }
                        }
                        phone.close();
                    }
                    cursor.close();
                } else {
                    // Reached when the picker is cancelled or returns no data.
                    ToastUtils.showShortToastRes(R.string.open_phonebook_fail);
                }
                break;
            }
        }

        // Runs for every request code after the cases above, including codes not handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    private Consignee collectConsignee() {
        // Runs of whitespace collapse to one space in the name, the phone taken from the field's
        // tag, and the address.
        String contact = nameEdit.getText().toString().replaceAll("\\s+", " ");
        String phone = ((String) phoneEdit.getTag()).replaceAll("\\s+", " ");
        String address = addressEdit.getText().toString().replaceAll("\\s+", " ");

        // Checks run in the order name, phone, region, address; the first failure shows its toast
        // and returns null, and the consignee is not changed.
        if (StringUtils.isEmpty(contact)) {
            Toast.makeText(this, R.string.input_receiver_name_toast, Toast.LENGTH_SHORT).show();
            return null;
        } else if (!Utils.isPhoneNumber(phone)) {
            Toast.makeText(this, R.string.input_valid_phone_toast, Toast.LENGTH_SHORT).show();
            return null;
        } else if (StringUtils.isEmpty(areaDesc)) {
            Toast.makeText(this, R.string.select_city_toast, Toast.LENGTH_SHORT).show();
            return null;
        } else if (StringUtils.isEmpty(address)) {
            Toast.makeText(this, R.string.input_detail_address_toast, Toast.LENGTH_SHORT).show();
            return null;
        }

        // Writes straight into the consignee received in the intent, not a copy, so these changes
        // stay even if the save later fails.
        consignee.setName(contact);
        if(isDefault){
            consignee.setIs_default(1);
        } else {
            consignee.setIs_default(0);
        }
        if(addressInfo!=null){
            consignee.setProvince(addressInfo.getProvince());
            consignee.setCity(addressInfo.getCity());
            consignee.setArea(addressInfo.getCounty());
            consignee.setTown(addressInfo.getTown());
        }
        consignee.setTel(telEdit.getText().toString());
        consignee.setCellPhone(phone);
        consignee.setAddr(address);
        consignee.setZip(zip);
        // The town parent code is preferred, then the county parent code; when both are empty the
        // existing area code is kept.
        String areaCode = addressInfo.getParentCodes().get("town");
        if (StringUtils.isEmpty(areaCode)) {
            areaCode = addressInfo.getParentCodes().get("county");
        }
        if (!StringUtils.isEmpty(areaCode)) {
            consignee.setAreaCode(areaCode);
        }

        return consignee;
    }

    /**
     * Single shared instance whose StringBuilder is cleared and reused on every call.
     */
    private static final class PhoneMasker {

        private static final PhoneMasker INSTANCE = new PhoneMasker();

        private final StringBuilder buffer = new StringBuilder("");

        public static PhoneMasker getInstance() {
            return INSTANCE;
        }

        public String maskPhone(String phoneNumber) {
            String ret = "";
            if (!StringUtils.isEmpty(phoneNumber)) {
                final char[] chars = phoneNumber.toCharArray();
                // Replaces every character from index 3 up to the last four with '*'; for example
                // "12345678901" becomes "123****8901". An empty string returns "".
                Arrays.fill(chars, 3, chars.length - 4, '*');
                ret = buffer.delete(0, buffer.length()).append(String.valueOf(chars)).toString();
            }
            return ret;
        }

    }

}
