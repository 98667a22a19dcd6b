/*
 * Collects where an invoice for one order should be sent and what title it carries, then submits
 * it. onCreate reads the order id, delivery address and order detail from the intent, and
 * substitutes an empty AddressItem when no address came. onClick keeps two pairs of radio buttons
 * exclusive by hand and records the choices in addressType and invoiceType. The region picker
 * fills province, city, area and zip through onActivityResult. On confirm, submitInvoice validates
 * the input, signs a parameter map and runs the request with MakeInvoiceListener.
 */
package com.calmebex.market.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.calmebex.market.http.ApiRequestTask;
import com.calmebex.market.http.HttpRequest;
import com.calmebex.market.http.RequestSigner;
import com.calmebex.market.parser.JsonResponseParser;
import com.calmebex.market.unused.dialog.LoadingDialog;
import com.calmebex.market.utils.LayoutUtil;
import com.calmebex.market.utils.NumberFormatUtil;
import com.calmebex.market.utils.TrackingUtils;
import com.wellavia.core.NetworkClient;
import com.wellavia.datamodel.valuebean.request.address.CityListRequest;
import com.wellavia.datamodel.valuebean.bean.AddressItem;
import com.wellavia.datamodel.valuebean.bean.EmptyEntity;
import com.wellavia.datamodel.valuebean.bean.InvoiceAddress;
import com.wellavia.datamodel.valuebean.bean.OrderDetail;
import com.rt.market.R;

import java.util.HashMap;

public class InvoiceAddressActivity extends BaseActivity implements View.OnClickListener {

    private TextView regionView;
    private String orderId;
    private OrderDetail orderDetail;
    /**
     * area, zip, city and province are written only by onActivityResult from the picked region,
     * and are read only when the new-address option is submitted.
     */
    private String area;
    private String zip;

    private String city;
    private String province;

    private int invoiceType = 0;//0: 个人   1: 单位
    private int addressType = 0;//0: 收货人地址 1: 新地址
    /**
     * The order's delivery address; never null after onCreate, because an empty AddressItem
     * replaces a missing one.
     */
    private AddressItem addressItem;

    /**
     * address_type 0 copies every field from addressItem. Type 1 takes the street from edit_2 and
     * the region from the picker fields, and stops with a toast unless all four values are
     * non-null and non-empty.
     */
    private void submitInvoice(int address_type) {
        // The title is required in both address modes and is checked first, so a blank title stops
        // the submit even when the address is complete.
        String invoiceTitle = ((EditText) findViewById(R.id.edit_3)).getText().toString().trim();
        if (invoiceTitle == null || (invoiceTitle != null && invoiceTitle.length() == 0)) {
            Toast.makeText(getApplication(), "请输入发票抬头", Toast.LENGTH_SHORT).show();
            return;
        }
        InvoiceAddress ia = new InvoiceAddress();
        if (address_type == 0) {  // 收货人地址
            // Concatenating with an empty string turns each getter result into a String before it
            // is stored; zip is copied as is.
            ia.setAddr("" + addressItem.getAddr());
            ia.setArea("" + addressItem.getArea());
            ia.setCity("" + addressItem.getCity());
            ia.setProvince("" + addressItem.getProvince());
            ia.setName("" + addressItem.getName());
            ia.setZip(addressItem.getZip());
        } else if (address_type == 1) {  //新地址
            String address = ((EditText) findViewById(R.id.edit_2)).getText().toString().trim();

            ia.setAddr(address);
            ia.setZip(zip);
            ia.setArea(area);
            ia.setCity(city);
            ia.setProvince(province);

            // The checks run after the values are copied into ia, but returning drops ia, so
            // nothing is sent for an incomplete address. Example: a picked region with a blank
            // street gives address "", and the second test shows the toast.
            if (area == null || city == null || province == null || address == null)  {
                Toast.makeText(getApplication(), "请输入您所在城市及详细地址", Toast.LENGTH_SHORT).show();
                return;
            } else if (area.length() == 0 || city.length() == 0 || province.length() == 0 || address.length() == 0) {
                Toast.makeText(getApplication(), "请输入您所在城市及详细地址", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        HashMap<String, Object> params = new HashMap<>();

        params.put("token", NumberFormatUtil.getToken((Context) this));
        params.put("orderId", orderId);
        params.put("invoiceAddr", ia);
        params.put("invoiceTitle", invoiceTitle);
        // Maps the screen's 0/1 choice to the values 1 and 2, which InvoiceActivity reads back as
        // the personal and company labels.
        if (invoiceType == 0) {
            params.put("invoiceType", 1);
        } else if (invoiceType == 1) {
            params.put("invoiceType", 2);
        }

        // The whole map, including the nested InvoiceAddress, is signed into one JSON string for
        // HttpRequest; the reply is parsed into EmptyEntity.
        String jsonData = RequestSigner.sign(this, params);

        HttpRequest request = new HttpRequest(
                this,
                "https://sapp.market.example/order/MakeInvoice",
                jsonData,
                new JsonResponseParser(EmptyEntity.class)
        );

        (new ApiRequestTask()).execute(
                this, false, request, new MakeInvoiceListener(this)
        );
    }

    private void initTitle() {
        ((TextView) findViewById(R.id.title_text)).setText(R.string.invoice_address_title);
    }

    /**
     * Returns RESULT_OK with NeedRefresh set to true for the caller, then closes the screen.
     */
    final void finishWithRefresh() {
        Intent intent = new Intent();
        intent.putExtra("NeedRefresh", true);
        this.setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 3843 has to match the request code passed to startActivityForResult when the region view
        // is clicked; any other result is ignored. A null item leaves the earlier region
        // untouched.
        if (Activity.RESULT_OK == resultCode && 3843 == requestCode) {
            AddressItem item = (AddressItem) data.getSerializableExtra("address_item_key");
            if(item != null) {
                province = item.getProvince();
                city = item.getCity();
                area = item.getArea();
                zip = item.getZip();
                regionView.setText(province + "/" + city + "/" + area );
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back: {
                goBack();
                break;
            }
            // The two address options are separate buttons, so each case unchecks the other.
            // Choosing the delivery address hides the region picker and the street field; choosing
            // a new address shows them. A region picked earlier is kept either way.
            case R.id.radio_address_type1: {
                ((RadioButton)findViewById(R.id.radio_address_type2)).setChecked(false);
                ((TextView)findViewById(R.id.edit_1)).setVisibility(View.GONE);
                ((EditText)findViewById(R.id.edit_2)).setVisibility(View.GONE);
                addressType = 0;
                break;
            }
            case R.id.radio_address_type2: {
                ((RadioButton)findViewById(R.id.radio_address_type1)).setChecked(false);
                ((TextView)findViewById(R.id.edit_1)).setVisibility(View.VISIBLE);
                ((EditText)findViewById(R.id.edit_2)).setVisibility(View.VISIBLE);
                addressType = 1;
                break;
            }
            case R.id.edit_1: {
                // the city list has to be loaded before the region can be picked
                if (AddressBookActivityExt.cityInfo == null) {
                    // The picker is not opened on this click; only the city list request goes out,
                    // with CityListListener and the loading dialog shown.
                    LoadingDialog.show(this);
                    NetworkClient.getInstance().sendRequest(new CityListRequest(), new CityListListener(this));
                } else {
                    Intent intent = new Intent(this, AddressSelectionActivity.class);
                    intent.putExtra("Action", "1");
                    // Action "1" goes to AddressSelectionActivity, and the picked address returns
                    // through onActivityResult under the same request code.
                    startActivityForResult(intent, 3843);
                }
                break;
            }

            // Both title types keep edit_3 visible, so the title field is required either way;
            // only the value sent as invoiceType changes.
            case R.id.invoic_title_type1: {
                ((RadioButton)findViewById(R.id.invoic_title_type2)).setChecked(false);
                invoiceType = 0;
                ((EditText)findViewById(R.id.edit_3)).setVisibility(View.VISIBLE);
                break;
            }
            case R.id.invoic_title_type2: {
                ((RadioButton)findViewById(R.id.invoic_title_type1)).setChecked(false);
                invoiceType = 1;
                ((EditText)findViewById(R.id.edit_3)).setVisibility(View.VISIBLE);
                break;
            }
            case R.id.confirm: {
                submitInvoice(addressType);
                break;
            }
            // Only the three text fields are emptied; province, city, area and zip keep their
            // picked values, and the radio choices stay as they are.
            case R.id.cancel_all: {
                ((TextView)findViewById(R.id.edit_1)).setText("");
                ((EditText)findViewById(R.id.edit_2)).setText("");
                ((EditText)findViewById(R.id.edit_3)).setText("");
                break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause and onResume use the same page id, so each visit is opened and closed under one
        // page.
        TrackingUtils.trackPageEnd("45");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackingUtils.trackPageStart(this,"45");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_address);
        LayoutUtil.applyLayout((ViewGroup) findViewById(R.id.root), this);
        // All three extras are read once here; orderId is sent unchanged in submitInvoice.
        orderId = this.getIntent().getStringExtra("OrderId");
        addressItem = (AddressItem) this.getIntent().getSerializableExtra("OrderAddress");
        orderDetail = (OrderDetail) this.getIntent().getSerializableExtra("OrderDetail");

        if (null == addressItem) {
            addressItem = new AddressItem();
        }

        initTitle();
        findViewById(R.id.back).setOnClickListener(this);

        // regionView and edit_1 are the same view; onActivityResult writes the picked region into
        // it as province/city/area.
        regionView =(TextView) findViewById(R.id.edit_1);
        regionView.setOnClickListener(this);

        ((TextView)findViewById(R.id.edit_1)).setVisibility(View.GONE);
        ((EditText)findViewById(R.id.edit_2)).setVisibility(View.GONE);
        ((EditText)findViewById(R.id.edit_3)).setVisibility(View.VISIBLE);

        // These defaults match the initial values addressType 0 and invoiceType 0, and the hidden
        // region and street fields above match address type 0.
        RadioButton type1 = ((RadioButton) findViewById(R.id.radio_address_type1));
        type1.setOnClickListener(this);
        type1.setChecked(true);
        ((RadioButton) findViewById(R.id.radio_address_type2)).setOnClickListener(this);
        RadioButton invoic_type1 = ((RadioButton) findViewById(R.id.invoic_title_type1));
        invoic_type1.setOnClickListener(this);
        invoic_type1.setChecked(true);
        ((RadioButton) findViewById(R.id.invoic_title_type2)).setOnClickListener(this);
        ((TextView) findViewById(R.id.cancel_all)).setOnClickListener(this);
        ((TextView) findViewById(R.id.confirm)).setOnClickListener(this);
        ((TextView)findViewById(R.id.name)).setText(addressItem.getName());
        ((TextView)findViewById(R.id.good_address)).
                setText(addressItem.getProvince() + addressItem.getCity() +
                        addressItem.getArea() + addressItem.getAddr());

        // Records the page event once per creation, under the same page id as the page-time calls.
        TrackingUtils.trackEvent(this, null, null, null, null, null, null, null, "45");
    }
}
