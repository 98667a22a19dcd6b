/*
 * Collects a pick-up name and mobile for a store and sends them to StoreApi for checking.
 * exInitBundle reads the name and phone extras, and exInitView then fills the fields from them, so
 * the extras must be read first. exInitView also wires the phone field's focus listener and the
 * confirm button. phoneModifiable is state that onClick checks: while it is true, the full number
 * from the intent is sent rather than the field's text.
 */
package com.calmebex.market.order.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.order.api.StoreApi;

/**
 * The pick-up contact of the chosen store: name and mobile, checked by the server; on success the
 * contact is kept on the chosen store and the caller gets RESULT_OK. The mobile handed in shows
 * masked and is cleared when the field is first focused, so that a new one is typed in full.
 */
public class StoredistrictlistInfoActivity extends FNBaseActivity implements View.OnClickListener {

    EditText receiverNameEdit;
    EditText receiverPhoneEdit;
    /** True while the phone field still shows the number handed in. */
    boolean phoneModifiable;
    String name;
    String phone;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_storedistrictlist_info;
    }

    @Override
    protected void exInitBundle() {
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        phone = intent.getStringExtra("phone");
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        showFNNavigationBar();
        setTitle(R.string.storelist_receiver_title);
        ((TextView) findViewById(R.id.tv_store_info_name)).setText(getIntent().getStringExtra("store_name"));
        receiverNameEdit = (EditText) findViewById(R.id.et_store_receiver_name);
        receiverPhoneEdit = (EditText) findViewById(R.id.et_store_receiver_phone);
        receiverNameEdit.setText(name == null ? "" : name);
        // Only an 11-digit value is masked. For "12345678901" the field shows "123****8901". Null
        // or any other length leaves the field empty and phoneModifiable false.
        if (phone != null && phone.length() == 11) {
            receiverPhoneEdit.setText(phone.substring(0, 3) + "****" + phone.substring(7));
            phoneModifiable = true;
        }
        receiverPhoneEdit.setOnFocusChangeListener(new StoreInfoFocusChangeListener(this));
        findViewById(R.id.tv_store_info_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        name = receiverNameEdit.getText().toString().trim();
        // While the masked text is still shown, the field is not read, so the full handed-in
        // number goes to the server instead of the asterisks.
        if (!phoneModifiable) {
            phone = receiverPhoneEdit.getText().toString().trim();
        }
        StoreApi.getInstance().fetchCheckUserInfo(name, phone, new StoreInfoRequestCallback(this));
    }
}
