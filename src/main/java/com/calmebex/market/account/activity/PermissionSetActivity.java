/*
 * Shows five switches for location, camera, record, contacts and call-phone access. Each switch
 * starts from the matching ImageSelectHelper "granted" check, and toggling one passes the new
 * state to the matching ImageSelectHelper setter. The navigation bar adds a back button and a
 * right-hand home button.
 */
package com.calmebex.market.account.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.calmebex.market.R;
import com.calmebex.market.common.oldBase.CalmebexActivityWithCreate;
import com.calmebex.market.utils.ImageSelectHelper;
import com.calmebex.market.view.FNNavigationBar;
import com.calmebex.switcher.FNSwitcher;

/**
 * 权限设置页
 */
public class PermissionSetActivity extends CalmebexActivityWithCreate implements
        CompoundButton.OnCheckedChangeListener {

    @ViewInject(R.id.tb_location)
    private FNSwitcher locationSwitch;
    @ViewInject(R.id.tb_camera)
    private FNSwitcher cameraSwitch;
    @ViewInject(R.id.tb_record)
    private FNSwitcher recordSwitch;
    @ViewInject(R.id.tb_contacts)
    private FNSwitcher contactsSwitch;
    @ViewInject(R.id.tb_call_phone)
    private FNSwitcher callPhoneSwitch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission_set;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        initView();
    }

    private void initView() {
        // The checked states are set before the listeners are attached, so this first setup does
        // not reach onCheckedChanged or call any setter.
        locationSwitch.setChecked(ImageSelectHelper.getInstance().isLocationGranted(this));
        cameraSwitch.setChecked(ImageSelectHelper.getInstance().isCameraGranted(this));
        recordSwitch.setChecked(ImageSelectHelper.getInstance().isRecordGranted(this));
        contactsSwitch.setChecked(ImageSelectHelper.getInstance().isContactsGranted(this));
        callPhoneSwitch.setChecked(ImageSelectHelper.getInstance().isCallPhoneGranted(this));
        locationSwitch.setOnCheckedChangeListener(this);
        cameraSwitch.setOnCheckedChangeListener(this);
        recordSwitch.setOnCheckedChangeListener(this);
        contactsSwitch.setOnCheckedChangeListener(this);
        callPhoneSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    public void initNavigationBar(FNNavigationBar bar) {
        super.initNavigationBar(bar);
        showBackButton();
        setTitle(getResources().getString(R.string.more_permission_set));
        // The right button is made visible, given the home icon and handled by a
        // HomeNavClickListener bound to this activity.
        getRightButton().setVisibility(View.VISIBLE);
        getRightButton().setImageResource(R.drawable.go_home);
        getRightButton().setOnClickListener(new HomeNavClickListener(this));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switch id selects which helper setter receives the new state. The switch is first
        // set to the value it already reports, and any id not listed is ignored.
        switch (buttonView.getId()) {
            case R.id.tb_location:
                locationSwitch.setChecked(isChecked);
                ImageSelectHelper.getInstance().setLocationEnabled(this, isChecked);
                break;
            case R.id.tb_camera:
                cameraSwitch.setChecked(isChecked);
                ImageSelectHelper.getInstance().setCameraEnabled(this, isChecked);
                break;
            case R.id.tb_record:
                recordSwitch.setChecked(isChecked);
                ImageSelectHelper.getInstance().setRecordEnabled(this, isChecked);
                break;
            case R.id.tb_contacts:
                contactsSwitch.setChecked(isChecked);
                ImageSelectHelper.getInstance().setContactsEnabled(this, isChecked);
                break;
            case R.id.tb_call_phone:
                callPhoneSwitch.setChecked(isChecked);
                ImageSelectHelper.getInstance().setCallPhoneEnabled(this, isChecked);
                break;
        }
    }
}
