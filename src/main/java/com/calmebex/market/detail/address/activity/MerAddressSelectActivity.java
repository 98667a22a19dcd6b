/*
 * Bottom-sheet page for picking a delivery address. Once the views are ready, it subscribes to an
 * AddressModel, shows a loading overlay and requests the address list. When the model notifies it,
 * update hides the overlay and picks a page: the common-address fragment if the list is non-empty,
 * otherwise the city picker. switchFragment shows only one of the two fragments at a time, and the
 * back arrow appears only on the city picker when common addresses exist, so the user can return
 * to them. The observer is removed in onDestroy.
 */
package com.calmebex.market.detail.address.activity;

import android.content.res.Resources;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.detail.address.fragment.CitySelectFragment;
import com.calmebex.market.detail.address.fragment.CommonAddressFragment;
import com.calmebex.market.order.bean.Consignee;
import com.calmebex.market.order.bean.ConsigneeAddressInfo;
import com.calmebex.market.order.model.AddressModel;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class MerAddressSelectActivity extends FNBaseActivity implements Observer {
    public static final String COMMON_ADDRESS_TAG = "commonAddress";
    public static final String CITY_SELECT_TAG = "citySelect";

    private ImageView backButton;
    private TextView titleView;
    /**
     * The model is observed from onViewsReady until onDestroy, and update only reacts to
     * notifications from this instance.
     */
    private AddressModel addressModel = new AddressModel();
    private CommonAddressFragment commonAddressFragment;
    private FrameLayout loadingLayout;
    private CitySelectFragment citySelectFragment;
    private View.OnClickListener backClickListener;
    /**
     * This starts as true and is overwritten by each update. switchFragment reads it to decide
     * whether the city page shows a back arrow.
     */
    private boolean hasCommonAddress = true;
    private String addressId;
    private String smSeq;
    private boolean addressFlag = false;
    private Resources resources;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mer_address_select;
    }

    @Override
    protected void readIntentExtras() {
        // The resources are cached here because switchFragment uses them for the title strings.
        resources = mContext.getResources();
        // The addressId is passed to the common-address fragment along with the fetched list, and
        // it may be null if the extra is absent.
        addressId = getIntent().getStringExtra("addressId");
    }

    @Override
    protected void initViews() {
        Utils.initWindowLayout(this);
        backButton = (ImageView) findViewById(R.id.iv_mer_back);
        titleView = (TextView) findViewById(R.id.tv_mer_address_title);
        loadingLayout = (FrameLayout) findViewById(R.id.layout_loading);
        findViewById(R.id.iv_mer_close_top).setOnClickListener(new TopCloseClickListener(this));
    }

    @Override
    protected void onViewsReady() {
        // The observer is registered before the request is sent, so a quick response is not
        // missed.
        addressModel.addObserver(this);
        addressModel.setFromDetail(true);
        showLoading();
        addressModel.requestAddressList(false);
    }

    @Override
    protected void onDestroy() {
        // Removing the observer stops the model from calling update on a destroyed activity.
        addressModel.deleteObserver(this);
        super.onDestroy();
    }

    /**
     * Each fragment is created once, kept in its field and reused on later switches. Both existing
     * fragments are hidden before the chosen one is handled.
     */
    public void switchFragment(String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (commonAddressFragment != null) {
            transaction.hide(commonAddressFragment);
        }
        if (citySelectFragment != null) {
            transaction.hide(citySelectFragment);
        }
        // A null tag throws from the string switch. An unknown tag leaves both fragments hidden,
        // shows nothing new, and still commits.
        switch (tag) {
            case COMMON_ADDRESS_TAG:
                if (commonAddressFragment == null) {
                    commonAddressFragment = new CommonAddressFragment();
                    // The fragment is created only on its first use. Later calls find the field
                    // set and show the same instance.
                    transaction.add(R.id.fl_content_fragment, commonAddressFragment, COMMON_ADDRESS_TAG);
                } else {
                    transaction.show(commonAddressFragment);
                }
                titleView.setVisibility(View.VISIBLE);

                titleView.setText(resources.getString (R.string.mer_address_select_send_to));
                backButton.setVisibility(View.GONE);
                break;
            case CITY_SELECT_TAG:
                if (citySelectFragment == null) {
                    citySelectFragment = new CitySelectFragment();
                    transaction.add(R.id.fl_content_fragment, citySelectFragment, CITY_SELECT_TAG);
                } else {
                    transaction.show(citySelectFragment);
                }
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(resources.getString(R.string.mer_address_select_title));
                if (hasCommonAddress) {
                    backButton.setVisibility(View.VISIBLE);
                    // The listener is created and attached only once, although the arrow's
                    // visibility is recomputed on every switch.
                    if (backClickListener == null) {
                        backClickListener = new BackClickListener(this);
                        backButton.setOnClickListener(backClickListener);
                    }
                } else {
                    backButton.setVisibility(View.GONE);
                }
                break;
        }

        // commitAllowingStateLoss lets the switch happen even after the activity state was saved,
        // but the change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }


    @Override
    public void back() {
        super.back();
        overridePendingTransition(R.anim.slide_out_to_bottom, 0);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch above the bottom panel closes the page
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int y = (int) event.getY();
            // Same rule as the other bottom panels: a down touch with 0 < y < screen height minus
            // 373 dp closes the page.
            int maxY = Utils.getScreenHeight() - Utils.dip2px(mContext, 373);
            if (y > 0 && y < maxY) {
                back();
            }
        }
        return super.onTouchEvent(event);
    }

    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void update(Observable observable, Object data) {
        // The overlay is hidden on any notification, before the source is checked.
        hideLoading();
        if (observable == addressModel) {
            ConsigneeAddressInfo body = addressModel.getBody();
            ArrayList<Consignee> addrList = null;
            // A missing body leaves addrList null, which takes the city-picker branch.
            if (body != null) {
                addrList = body.getAddrList();
            }
            if (!Utils.isEmpty(addrList)) {
                hasCommonAddress = true;
                switchFragment(COMMON_ADDRESS_TAG);
                // The fragment field is non-null here because switchFragment(COMMON_ADDRESS_TAG)
                // has just created it or already held it.
                commonAddressFragment.setAddressList(addrList, addressId);
            } else {
                hasCommonAddress = false;
                switchFragment(CITY_SELECT_TAG);
            }
        }
    }
}
