/*
 * Collects a receiver name, mobile number, optional telephone, area and street address, and saves
 * them as a new address. The area comes from AddressSelectionActivity, which opens directly when
 * the city tree is already held in AddressBookActivityExt.cityInfo and otherwise after a
 * CityListRequest handled by CityListCallback. Its result fills areaCode and areaName in
 * onActivityResult. Saving checks connectivity, validates the form into an AddressItem, and sends
 * an AddressSaveRequest whose reply goes to SaveAddressCallback. The province, city and district
 * dialogs are built from the same tree, one level each.
 */
package com.calmebex.market.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calmebex.market.unused.activity.BaseActivity2;
import com.calmebex.market.unused.dialog.LoadingDialog;
import com.calmebex.market.utils.LayoutUtil;
import com.calmebex.market.utils.NetworkUtils;
import com.calmebex.market.utils.NumberFormatUtil;
import com.calmebex.market.utils.TrackingUtils;
import com.wellavia.datamodel.valuebean.request.address.AddressSaveRequest;
import com.wellavia.datamodel.valuebean.request.city.CityListRequest;
import com.wellavia.datamodel.valuebean.bean.AddressItem;
import com.wellavia.datamodel.valuebean.bean.newbean.CityChild;
import com.wellavia.net.NetworkClient;
import com.rt.market.R;

import java.util.ArrayList;

public class NewAddressActivity extends BaseActivity2 implements View.OnClickListener
{

    private View areaSelectionLayout;
    TextView areaSelectionText;
    private EditText receiverNameEdit;
    private EditText receiverPhoneEdit;
    private EditText receiverTelEdit;
    private EditText detailAddressEdit;
    /**
     * Set only from the selection screen's result. areaName holds space-separated region names
     * that buildAddressItem splits.
     */
    String areaCode;
    String areaName;
    private TextView saveBtn;

       
    private void initTitleBar()
    {
        setTitle(R.string.add_address);
        getTitleBar().setRightVisibility(View.GONE);
        getTitleLayout().setBackgroundColor(getResources().getColor(R.color.citySelect_color1));
    }

    /**
     * Validates the form in the order name, phone, area, detail address, and returns null after a
     * toast at the first failure, so callers must check for null. Runs of whitespace become one
     * space but are not trimmed: "Li  Ming\n" becomes "Li Ming ".
     */
    private AddressItem buildAddressItem()
    {
        String name = receiverNameEdit.getText().toString().replaceAll("\\s+", " ");
        String phone = receiverPhoneEdit.getText().toString().replaceAll("\\s+", " ");
        String detailAddress = detailAddressEdit.getText().toString().replaceAll("\\s+", " ");
        if (name == null || name.equals(""))
        {
            Toast.makeText(this, R.string.input_receiver_name_toast, Toast.LENGTH_SHORT).show();
            return null;
        }

        if (!NumberFormatUtil.isValidPhone(phone))
        {
            Toast.makeText(this, R.string.input_valid_phone_toast, Toast.LENGTH_SHORT).show();
            return null;
        }

        if (areaSelectionText.getText().toString() == null || areaSelectionText.getText().toString().equals(""))
        {
            Toast.makeText(this, R.string.select_city_toast, Toast.LENGTH_SHORT).show();
            return null;
        }

        if (detailAddress == null || detailAddress.equals(""))
        {
            Toast.makeText(this, R.string.input_detail_address_toast, Toast.LENGTH_SHORT).show();
            return null;
        }

        AddressItem addressItem = new AddressItem();
        addressItem.setName(name);
        // Three parts fill province, city and area, and a fourth adds the town. Example: "A B C D"
        // sets town D. A two-part name leaves all region fields unset, and more than four parts
        // use only the first three.
        String strs[] = areaName.split(" ");
        if (strs != null && strs.length >= 3)
        {
            addressItem.setProvince(strs[0]);
            addressItem.setCity(strs[1]);
            addressItem.setArea(strs[2]);
            if (strs.length == 4)
                addressItem.setTown(strs[3]);
        }
        // The telephone is neither validated nor whitespace-collapsed.
        addressItem.setTel(receiverTelEdit.getText().toString());
        addressItem.setCellPhone(phone);
        addressItem.setAddr(detailAddress);
        // The area code is stored in the zip field.
        addressItem.setZip(areaCode);
        return addressItem;

    }

    /**
     * Connectivity is checked before validation, so an offline user sees the network toast even
     * with an incomplete form. The loading dialog appears only once a valid item exists.
     */
    private void submitAddress()
    {
        if (!NetworkUtils.isConnected(this))
        {
            Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
            return;
        }

        AddressItem addressItem = buildAddressItem();
        if (addressItem == null)
            return;

        LoadingDialog.show(this);
        NetworkClient.getInstance().send(new AddressSaveRequest(addressItem), new SaveAddressCallback(this, addressItem));
    }

    /**
     * Province names are built once from the city tree and reused on later calls; a missing or
     * empty tree shows a toast instead.
     */
    private void showProvinceDialog()
    {
        if (AddressBookActivityExt.cityInfo == null || AddressBookActivityExt.cityInfo.getCityList() == null
                || AddressBookActivityExt.cityInfo.getCityList().isEmpty())
        {
            Toast.makeText(this, R.string.no_city_data_toast, Toast.LENGTH_SHORT).show();
            return;
        }
        if (provinceNames == null || provinceNames.isEmpty())
        {
            if (provinceNames == null)
            {
                provinceNames = new ArrayList<String>();
            }
            provinceNames.clear();

            for (CityChild child : AddressBookActivityExt.cityInfo.getCityList())
            {
                provinceNames.add(child.getName());
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("省");
        builder.setItems(provinceNames.toArray(new String[0]), new ProvinceItemClickListener(this));
        builder.create().show();
    }

    /**
     * Unlike province names, city names are rebuilt on every call because they depend on the
     * chosen province. The listener receives the city list in the same order as the names shown.
     */
    private void showCityDialog(CityChild province)
    {
        if (province == null)
        {
            return;
        }
        final ArrayList<CityChild> cities = province.getChild();
        if (cities == null || cities.isEmpty())
        {
            Toast.makeText(this, R.string.no_city_data_toast, Toast.LENGTH_SHORT).show();
            return;
        }

        if (cityNames == null)
        {
            cityNames = new ArrayList<String>();
        }
        cityNames.clear();

        for (CityChild child : cities)
        {
            cityNames.add(child.getName());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("市");
        builder.setItems(cityNames.toArray(new String[0]), new CityItemClickListener(this, cities));
        builder.create().show();
    }

    /**
     * Same pattern one level down, for the districts of the chosen city.
     */
    private void showDistrictDialog(CityChild city)
    {
        if (city == null)
        {
            return;
        }
        final ArrayList<CityChild> districts = city.getChild();
        if (districts == null || districts.isEmpty())
        {
            Toast.makeText(this, R.string.no_city_data_toast, Toast.LENGTH_SHORT).show();
            return;
        }

        if (districtNames == null)
        {
            districtNames = new ArrayList<String>();
        }
        districtNames.clear();

        for (CityChild child : districts)
        {
            districtNames.add(child.getName());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("区");
        builder.setItems(districtNames.toArray(new String[0]), new DistrictItemClickListener(this, districts));
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // 3843 is the request code used when onClick opens AddressSelectionActivity; any other
        // result goes straight to the superclass.
        if (3843 == requestCode && RESULT_OK == resultCode)
        {
            areaCode = intent.getStringExtra("address_code_key");
            areaName = intent.getStringExtra("address_key");
            areaSelectionText.setText(areaName);
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.area_selection_layout:

                // With the city tree present, the selection screen opens at once with an Action
                // extra of "1"; otherwise the tree is requested first.
                if (AddressBookActivityExt.cityInfo != null)
                {
                    Intent intent = new Intent(this, AddressSelectionActivity.class);
                    intent.putExtra("Action", "1");
                    startActivityForResult(intent, 3843);
                    return;
                }
                LoadingDialog.show(this);
                NetworkClient.getInstance().send(new CityListRequest(), new CityListCallback(this));

                break;
            case R.id.save:
                submitAddress();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_address_layout);

        LayoutUtil.adjustLayout((ViewGroup)findViewById(R.id.root), this);

        initTitleBar();

        areaSelectionLayout = findViewById(R.id.area_selection_layout);
        areaSelectionLayout.setOnClickListener(this);
        areaSelectionText = (TextView)findViewById(R.id.area_selection);

        saveBtn = (TextView)findViewById(R.id.save);
        saveBtn.setOnClickListener(this);

        receiverNameEdit = (EditText)findViewById(R.id.receiver_name_edit);
        receiverPhoneEdit = (EditText)findViewById(R.id.receiver_phone_edit);
        receiverTelEdit = (EditText)findViewById(R.id.receiver_tel_edit);
        detailAddressEdit = (EditText)findViewById(R.id.detail_address);

        // Records a fixed tracking event for this screen when it is created.
        TrackingUtils.track(this, "5020", null, null, null, null, null, null, "24");

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Page tracking for the same page id starts here and stops in onPause.
        TrackingUtils.onPageResume(this, "24");
    }

    @Override
    public void onPause()
    {
        super.onPause();
        TrackingUtils.onPagePause("24");
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so declaring these
     * last changes nothing. The null checks in the dialog methods matter only if the fields are
     * reassigned.
     */
    private ArrayList<String> provinceNames = new ArrayList<String>();
    private ArrayList<String> cityNames = new ArrayList<String>();
    private ArrayList<String> districtNames = new ArrayList<String>();

}
