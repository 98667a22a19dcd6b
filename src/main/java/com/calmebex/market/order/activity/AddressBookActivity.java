/*
 * Shows the user's saved consignee addresses and lets them pick, edit, delete or make one the
 * default, plus a pickup-store row when pickup is supported. On start it reads the intent extras,
 * resolves coordinates (from the saved store, a POI search or a one-shot location fix) so nearby
 * stores can be fetched, and loads the address list through a presenter. Presenter results come
 * back to onPresenterResult and are dispatched by result type, while adapter callbacks open
 * dialogs and other screens. When opened from an order, a selection ends the screen with the
 * chosen consignee, or with an isMarket flag for pickup, as its result.
 */
package com.calmebex.market.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.torsano.lib.core.utils.CommonUtils;
import com.torsano.lib.core.utils.TypeUtils;
import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.model.CityManager;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.order.adapter.addressbook.AddressBookAdapter;
import com.calmebex.market.order.bean.Consignee;
import com.calmebex.market.order.bean.ConsigneeAddressInfo;
import com.calmebex.market.order.bean.DefaultAddressBean;
import com.calmebex.market.order.bean.Storelist;
import com.calmebex.market.order.bean.SubmitOrderBean;
import com.calmebex.market.order.model.AddressDataModel;
import com.calmebex.market.order.presenter.AddressLoadPresenter;
import com.calmebex.market.order.presenter.AddressSavePresenter;
import com.calmebex.market.order.presenter.BasePresenter;
import com.calmebex.market.order.presenter.DefaultAddressPresenter;
import com.calmebex.market.order.api.StoreApi;
import com.calmebex.market.order.view.callback.PresenterCallback;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.NetUtils;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.ProgressUtils;

import java.util.List;

/**
 * Serves as its own presenter callback, adapter listener, location listener and POI search
 * listener, so every async answer lands on this instance's fields.
 */
public class AddressBookActivity extends AddressBookBaseActivity
        implements PresenterCallback, AddressBookAdapter.AddressActionListener,
        AMapLocationListener, PoiSearch.OnPoiSearchListener {
    /**
     * Address id used in place of a real one to mark the pickup-store row as selected.
     */
    public static final String MARKET = "market";
    private static final boolean DEBUG = false;
    private static final String TAG = "AddressBookActivity";
    /**
     * Request code for the store picker opened in onPickupEdit; an OK result ends this screen with
     * isMarket true.
     */
    private static final int REQUEST_STORE = 161;
    AddressBookAdapter addressAdapter;
    int orderType;
    private boolean isFromOrder;
    private String addressId;
    /**
     * Set in onActivityResult and handleDeleteResult; onResume reloads the list only while it is
     * true.
     */
    private boolean needRefresh = false;
    /**
     * Loads the address list; values deposited on it are read back from its result in
     * handleLoadResult.
     */
    private BasePresenter editPresenter = new AddressLoadPresenter(this);
    /**
     * Runs deletions; its ModifyResult is routed to handleDeleteResult.
     */
    private BasePresenter deletePresenter = new AddressSavePresenter(this);
    BasePresenter defaultPresenter = new DefaultAddressPresenter(this);

    /**
     * Taken from the edit screen's result and passed as isNeedFinish on the next reload in
     * onResume.
     */
    private boolean isTown = false;
    /**
     * Consignee returned by the edit screen; deposited with a reload when isTown asks that reload
     * to finish with it.
     */
    private Consignee selectedConsignee = null;
    /**
     * Coordinates for the store query, kept as strings; empty means unresolved, which makes
     * onPoiSearched fall back to a location fix.
     */
    private String latitude = "";
    private String longitude = "";
    private String storeHelpUrl;
    Storelist storelist = null;
    // 是否支持到店自提
    private int isSupportStore;
    // 消费者收货信息
    Consignee consignee = null;
    /**
     * True when the account already holds a pickup store, in which case no store list is fetched.
     */
    private boolean hasStore = false;

    /**
     * 定位服务
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Third dash-separated part of the consignee area code, or empty when the code has fewer than
     * three parts.
     */
    private String townCode = "";

    @Override
    protected Context getContext() {
        return AddressBookActivity.this;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        pageId = "25";
        addressId = getIntent().getStringExtra("addressId");
        // isFromOrder is true only when the action extra equals 3841; an absent extra falls back
        // to 3842 and reads false.
        isFromOrder = 3841 == getIntent()
                .getIntExtra("action", 3842);
        orderType = getIntent().getIntExtra(
                "isSeparate",
                SubmitOrderBean.OrderType.NORMAL.getValue());
        isSupportStore = getIntent().getIntExtra("isSupportStore", 0);
        consignee = (Consignee) getIntent().getSerializableExtra("consignee");
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        // Without a consignee, pickup is switched off, so the block below can use consignee
        // without its own null check.
        if (consignee == null) {
            isSupportStore = 0;
        }
        if (TypeUtils.getInstance().parseBoolean(isSupportStore)) {
            String code = consignee.getAreaCode();
            // Example: area code "a-b-c" splits into three parts and townCode becomes "c"; "a-b"
            // leaves townCode empty.
            if (code != null && code.contains("-")) {
                String str[] = code.split("-");
                if (!CommonUtils.getInstance().isEmpty(str)) {
                    if (str.length > 2) {
                        townCode = str[2];
                    }
                }
            }
            // A consignee flagged as a market pickup starts with the pickup row selected through
            // the MARKET id.
            if (TypeUtils.getInstance().parseBoolean(consignee.getIs_market())) {
                addressId = AddressBookActivity.MARKET;
            }
            storelist = FNApplication.getInstance().getAccount().fnUserInfo.storelist;
            if (storelist == null) {
                hasStore = false;
            } else {
                hasStore = true;
            }

            // Coordinates come from the saved store only when one exists and the consignee is a
            // market pickup; otherwise a POI search on the consignee's address resolves them
            // asynchronously.
            if (hasStore && TypeUtils.getInstance().parseBoolean(consignee.getIs_market())) {
                latitude = storelist.getLat();
                longitude = storelist.getLng();
            } else {
                searchNearbyPoi();
            }
        }
        // The list loads alongside any coordinate lookup; isNeedFinish is false, so the screen
        // stays open after loading.
        loadAddressList(false, false);
        Track track = new Track(2);
        track.setEventID("23");
        TrackUtils.onTrack(track);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 3844 is the request code used by onConsigneeEdit; with data, the edited consignee is
        // returned at once and the screen finishes.
        if (3844 == requestCode
                && Activity.RESULT_OK == resultCode) {
            isTown = false;
            selectedConsignee = null;
            if (data != null) {
                isTown = data.getBooleanExtra("isTown", false);
                selectedConsignee = (Consignee) data
                        .getSerializableExtra("consignee");
                returnSelectedConsignee(selectedConsignee);
            }
            needRefresh = true;
        } else {
            // Any other result, including a cancelled edit or the store picker, clears the pending
            // reload state.
            isTown = false;
            selectedConsignee = null;
            needRefresh = false;
        }

        // Checked apart from the branch above, so a store picker OK both clears the refresh state
        // and finishes with isMarket true.
        if (requestCode == REQUEST_STORE && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("isMarket", true);
            setResult(RESULT_OK, intent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when the network is up and an earlier result set needRefresh; otherwise the
        // current list stays as it is.
        if (CommonUtils.getInstance().isNetworkAvailable(mContext)) {
            if (needRefresh) {
                loadAddressList(false, isTown);
            }
        }
    }

    /**
     * Builds a new adapter on every load from the shared consignees list, the current selection id
     * and the consignee's cvs number, which is empty when absent.
     */
    private void setupAdapter(RecyclerView rvAddressList) {
        String cvs_no = "";

        if (consignee != null) {
            if (consignee.getCvs_no() != null)
                cvs_no = consignee.getCvs_no();
        }

        addressAdapter = new AddressBookAdapter(mContext, consignees, addressId, cvs_no, isFromOrder, isSupportStore, this);
        // The pickup row is filled only when pickup is supported and a store exists; receiver name
        // and phone fall back from the account's store to the consignee, then to an empty string.
        if (TypeUtils.getInstance().parseBoolean(isSupportStore) && storelist != null) {
            String name = FNApplication.getInstance().getAccount().fnUserInfo.storelist == null ? null : FNApplication.getInstance().getAccount().fnUserInfo.storelist.getReceiverName();
            if (name == null || name.length() == 0) {
                if (consignee != null) {
                    name = consignee.getName();
                } else {
                    name = "";
                }
            }
            String mobile = FNApplication.getInstance().getAccount().fnUserInfo.storelist == null ? null : FNApplication.getInstance().getAccount().fnUserInfo.storelist.getReceiverPhone();
            if (mobile == null || mobile.length() == 0) {
                if (consignee != null) {
                    mobile = consignee.getCellPhone();
                } else {
                    mobile = "";
                }
            }
                addressAdapter.updatePickup(storelist, name, mobile, hasStore);
        }
        addressAdapter.setData(consignees);

        rvAddressList.setAdapter(addressAdapter);
    }

    /**
     * Sends a tracking event, then ends the screen with the consignee and isMarket false as an OK
     * result.
     */
    private void returnSelectedConsignee(Consignee consignee) {
        Track track = new Track(1);
        track.setPage_id("25")
                .setPage_col("5047")
                .setTrack_type("2");
        TrackUtils.onTrack(track);

        Intent data = new Intent();
        data.putExtra("isMarket", false);
        data.putExtra("consignee", consignee);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Searches for the consignee's city, area and address text within its province, with null
     * parts turned into empty strings; the answer arrives in onPoiSearched.
     */
    protected void searchNearbyPoi() {
        PoiSearch.Query query = new PoiSearch.Query(
                CommonUtils.getInstance().nullToEmpty(consignee.getCity())
                        + CommonUtils.getInstance().nullToEmpty(consignee.getArea())
                        + CommonUtils.getInstance().nullToEmpty(consignee.getAddr()), "", CommonUtils
                .getInstance().nullToEmpty(consignee.getProvince()));
        // Page size and page number of 1 fetch only the best match, and onPoiSearched reads only
        // the first item.
        query.setPageSize(1);
        query.setPageNum(1);

        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * Asks for confirmation before making the item the default; the dialog callback is handed both
     * this activity and the item.
     */
    final void confirmSetDefault(final ConsigneeItem wrapper) {
        new MaterialDialog.Builder(AddressBookActivity.this)
                .content(getString(R.string.default_address_set))
                .positiveText(getString(R.string.confirm))
                .negativeText(getString(R.string.cancel))
                .positiveColorRes(R.color.color_blue_009688)
                .negativeColorRes(R.color.color_blue_009688)
                .callback(new AddressDialogCallback(this, wrapper))
                .show();
    }

    /**
     * Same dialog layout as confirmSetDefault, but for deletion and with its own callback.
     */
    final void confirmDelete(final ConsigneeItem wrapper) {
        new MaterialDialog.Builder(AddressBookActivity.this)
                .content(getString(R.string.delete_alert_msg))
                .positiveText(getString(R.string.confirm))
                .negativeText(getString(R.string.cancel))
                .positiveColorRes(R.color.color_blue_009688)
                .negativeColorRes(R.color.color_blue_009688)
                .callback(new AddressDeleteDialogCallback(this, wrapper))
                .show();
    }

    /**
     * On success the chosen item becomes the only default (1) and every other item gets 0 and
     * loses editable; the chosen item's editable flag is toggled rather than set.
     */
    private void updateDefaultState(ConsigneeItem wrapper, boolean isSuccess) {
        // 更新按钮状态，如果成功则刷新该条目
        if (isSuccess) {
            for (ConsigneeItem w : addressAdapter.getData()) {
                if (wrapper == w) {
                    w.consignee.setIs_default(1);
                    w.editable = !w.editable;
                } else {
                    w.consignee.setIs_default(0);
                    w.editable = false;
                }
            }
            addressAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns with a toast when offline, before the list is touched. Otherwise it clears
     * consignees and shows progress, which onPresenterResult dismisses.
     */
    private void loadAddressList(boolean isRefresh, boolean isNeedFinish) {
        if (!NetUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
            return;
        }
        consignees.clear();
        ProgressUtils.show(this);
        // handleLoadResult reads this flag back and unboxes it, so it has to be deposited on every
        // load.
        editPresenter.execute(BasePresenter.Command.DEPOSIT, "isNeedFinish", isNeedFinish);
        if (isNeedFinish) {
            editPresenter.execute(BasePresenter.Command.DEPOSIT, "consignee",
                    selectedConsignee);
        }
        editPresenter.execute(BasePresenter.Command.LOAD_DATA, isRefresh);
    }

    /**
     * On success each address becomes an unchecked item, marked default when is_default is
     * non-zero; on failure a toast appears unless the error code is 1000.
     */
    private void handleLoadResult(AddressLoadPresenter.AddressLoadResult result) {
        boolean isNeedFinish = (Boolean) result.get("isNeedFinish");
        Consignee consignee = null;
        if (isNeedFinish) {
            consignee = (Consignee) result.get("consignee");
        }
        ConsigneeAddressInfo info = result.getAddressInfo();
        if (result.isSuccess()) {
            if (info != null) {
                storeHelpUrl = info.getStore_arayacak_help();
                List<Consignee> list = info.getAddrList();
                if (list != null) {
                    for (Consignee c : list) {
                        consignees.add(new ConsigneeItem(c, false, c
                                .getIs_default() != 0));
                    }
                }
            }
        } else {
            int errorCode = result.getErrorCode();
            if (1000 != errorCode) {
                ToastUtils.showShortToast(result.getErrorDesc());
            }
        }
        // The adapter is rebuilt even after a failed load, which leaves the list empty.
        setupAdapter(recyclerView);
        // The empty-state view shows only for a list that is present but empty; a null info or a
        // null list hides it.
        if (info != null && info.getAddrList() != null
                && info.getAddrList().size() == 0) {
            noAddressLayout.setVisibility(View.VISIBLE);
        } else {
            noAddressLayout.setVisibility(View.GONE);
        }

        // A reload requested with isNeedFinish ends the screen with the deposited consignee after
        // the list has been drawn.
        if (isNeedFinish && consignee != null) {
            Intent data = new Intent();
            data.putExtra("consignee", consignee);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * A status of "1" counts as success; any other status leaves the list unchanged, and a failed
     * request only shows a toast.
     */
    private void handleDefaultResult(DefaultAddressPresenter.DefaultAddressResult result) {
        if (result.isSuccess()) {
            DefaultAddressBean resultInfo = result.getDefaultAddressBean();
            if (resultInfo != null) {
                ConsigneeItem wrapper = (ConsigneeItem) result.get("wrapper");
                updateDefaultState(wrapper,
                        "1".equals(resultInfo.getStatus()));
            }
        } else {
            ToastUtils.showShortToast(getString(R.string.default_address_error_hint));
        }
    }

    /**
     * Routes each presenter result by its type, and a MODIFY-state save result is ignored.
     * Progress is dismissed after every result, which pairs with the show calls in loadAddressList
     * and deleteAddress.
     */
    @Override
    public void onPresenterResult(BasePresenter.PresenterResult result) {
        if (result instanceof AddressSavePresenter.ModifyResult) {
            int currentState = result.getState();
            AddressSavePresenter.ModifyResult r = (AddressSavePresenter.ModifyResult) result;
            if (AddressDataModel.State.DELETE.ordinal() == currentState) {
                handleDeleteResult(r);
            } else if (AddressDataModel.State.MODIFY.ordinal() == currentState) {
            }
        } else if (result instanceof AddressLoadPresenter.AddressLoadResult) {
            handleLoadResult((AddressLoadPresenter.AddressLoadResult) result);
        } else if (result instanceof DefaultAddressPresenter.DefaultAddressResult) {
            handleDefaultResult((DefaultAddressPresenter.DefaultAddressResult) result);
        }
        ProgressUtils.dismiss();

    }

    /**
     * The item deposited in deleteAddress comes back under the key "consignee". Success sets
     * needRefresh and updates the empty-state view from the adapter's remaining count; failure
     * clears needRefresh and shows the server message.
     */
    private void handleDeleteResult(AddressSavePresenter.ModifyResult result) {
        if (result.isSuccess()) {
            ToastUtils.showShortToastRes(R.string.del_success_msg);
            ConsigneeItem wrapper = (ConsigneeItem) result
                    .get("consignee");
            // 删除动画未在运行时才直接移除条目
            if (!recyclerView.getItemAnimator().isRunning(
                    new DeleteAnimationFinishedListener(this))) {
                addressAdapter.removeConsignee(wrapper);
            }
            needRefresh = true;
            int size = addressAdapter.getData().size();
            if (size == 0) {
                noAddressLayout.setVisibility(View.VISIBLE);
            } else {
                noAddressLayout.setVisibility(View.GONE);
            }
        } else {
            needRefresh = false;
            ToastUtils.showShortToast(result.getErrorDesc());
        }
    }

    /**
     * Requests stores near the resolved coordinates and town code, passing the consignee's cvs
     * number; the reply goes to StorelistCallback.
     */
    private void requestStoreList() {
        StoreApi.getInstance().fetchStoreList(
                1, latitude,
                longitude, townCode, "", consignee.getCvs_no(),
                new StorelistCallback(AddressBookActivity.this));
    }

    /**
     * Order matters here: the item is deposited for the result, then the request data and the
     * DELETE state are set before LOAD_DATA starts the request, so the result carries the state
     * that onPresenterResult dispatches on.
     */
    final void deleteAddress(ConsigneeItem wrapper) {
        if (!NetUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
            return;
        }
        ProgressUtils.show(this);

        deletePresenter.execute(BasePresenter.Command.DEPOSIT, "consignee", wrapper);
        AddressDataModel.AddressParams params2 = new AddressDataModel.AddressParams(
                wrapper == null ? null : wrapper.consignee, FromWhere.EXCEPTION,
                0, 0);
        deletePresenter.execute(BasePresenter.Command.SET_REQUEST_DATA, params2);
        deletePresenter.execute(BasePresenter.Command.SET_MODEL_STATE,
                AddressDataModel.State.DELETE.ordinal());
        deletePresenter.execute(BasePresenter.Command.LOAD_DATA, false);
    }

    /**
     * Shown when the chosen address's first area-code part does not match the current city code;
     * contract orders use a message naming only the province, others also name the account's city.
     */
    private void showAddressErrorDialog(final Consignee consignee) {
        if (consignee != null) {
            Spanned msg = Html
                    .fromHtml((orderType == SubmitOrderBean.OrderType.CONTRACT
                            .getValue()) ? String
                            .format(getString(R.string.order_address_error_of_contract),
                                    consignee.getProvince()) : String
                            .format(getString(R.string.order_address_error),
                                    FNApplication.getInstance().getAccount().cityName,
                                    consignee.getProvince(),
                                    consignee.getProvince()));
            new MaterialDialog.Builder(
                    AddressBookActivity.this).title(R.string.alert)
                    .titleColorRes(R.color.color_grey_696969).content(msg)
                    .iconRes(R.drawable.toast_title_bg1)
                    .showListener(new AddressBookDialogShowListener(this)).cancelable(false)
                    .positiveText(R.string.dlg_btn_modify_address)
                    // 修改收件地址
                    .positiveColorRes(R.color.color_grey_009688)
                    .negativeText(
                            String.format(
                                    getString(R.string.dlg_btn_go_shopcart),
                                    consignee.getProvince()))
                    .negativeColorRes(R.color.color_grey_009688)
                    .callback(new AddressBookConsigneeSelectDialogCallback(this, consignee)).show();
        }
    }

    /**
     * Same warning for a pickup store, always built from the non-contract message and the store's
     * province.
     */
    private void showStoreErrorDialog(final Storelist storelist) {
        if (storelist != null) {
            Spanned msg = Html.fromHtml(String.format(
                    getString(R.string.order_address_error),
                    FNApplication.getInstance().getAccount().cityName,
                    storelist.getProvince(),
                    storelist.getProvince()));
            new MaterialDialog.Builder(
                    AddressBookActivity.this).title(R.string.alert)
                    .titleColorRes(R.color.color_grey_696969).content(msg)
                    .iconRes(R.drawable.toast_title_bg1)
                    .showListener(new AddressDialogTextStyleListener(this)).cancelable(false)
                    .positiveText(R.string.dlg_btn_modify_address)
                    // 修改收件地址
                    .positiveColorRes(R.color.color_grey_009688)
                    .negativeText(
                            String.format(
                                    getString(R.string.dlg_btn_go_shopcart),
                                    storelist.getProvince()))
                    .negativeColorRes(R.color.color_grey_009688)
                    .callback(new AreaSelectDialogCallback(this,storelist)).show();
        }
    }

    /**
     * Opens the edit screen with request code 3844, which onActivityResult handles.
     */
    @Override
    public void onConsigneeEdit(ConsigneeItem itemWrapper) {
        Intent intent = new Intent(getContext(),
                AddressEditActivity.class);
        intent.putExtra("fromWhere", FromWhere.EXCEPTION);
        intent.putExtra("consignee", itemWrapper.consignee);
        startActivityForResult(intent, 3844);
    }

    /**
     * A checked item goes straight to the set-default dialog and the current default straight to
     * delete; any other item gets a dialog that offers both.
     */
    @Override
    public void onConsigneeLongPress(ConsigneeItem itemWrapper) {
        if (itemWrapper.checked) {
            confirmSetDefault(itemWrapper);
        } else if (itemWrapper.consignee.getIs_default() == 1){
            confirmDelete(itemWrapper);
        } else {
            new MaterialDialog.Builder(AddressBookActivity.this)
                    .content(getString(R.string.address_select_operate))
                    .positiveText(getString(R.string.address_set_default))
                    .negativeText(getString(R.string.address_delete))
                    .positiveColorRes(R.color.color_blue_009688)
                    .negativeColorRes(R.color.color_blue_009688)
                    .callback(new AddressOperateCallback(this, itemWrapper))
                    .show();
        }
    }

    /**
     * From an order, the first area-code part must equal the current city code: "x-y-z" compares
     * "x". A mismatch shows a warning, a match returns the consignee and finishes. The check marks
     * below are updated in both cases.
     */
    @Override
    public void onConsigneeSelect(ConsigneeItem itemWrapper) {
        if(isFromOrder) {
            String province = itemWrapper.consignee.getAreaCode().split("-")[0];
            if(!CityManager.getInstance().getCityCode().equals(province)) {
                showAddressErrorDialog(itemWrapper.consignee);
            } else {
                Intent data = new Intent();
                data.putExtra("isMarket", false);
                data.putExtra("consignee", itemWrapper.consignee);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
        for (ConsigneeItem item : addressAdapter.getData()) {
            if (itemWrapper == item) {
                item.checked = true;
                // 记录选中ID
                addressId = itemWrapper.consignee.getAddrId();
            } else {
                item.checked = false;
            }
        }
        addressAdapter.setSelectedAddrId(addressId);
        addressAdapter.notifyDataSetChanged();
    }

    /**
     * Saves a loaded store to the account. From an order, the store's province code is checked
     * against the current city, and the screen either warns or returns isMarket with the adapter's
     * name and phone.
     */
    @Override
    public void onPickupSelect() {
        if (storelist != null) {
            FNApplication.getInstance().getAccount().updateStorelist(storelist);
        }
        if(isFromOrder) {
            String province = storelist.getProvinceCode();
            if(!CityManager.getInstance().getCityCode().equals(province)) {
                showStoreErrorDialog(storelist);
            } else {
                Intent data = new Intent();
                data.putExtra("isMarket", true);
                data.putExtra("market_name",addressAdapter.getName());
                data.putExtra("market_phone",addressAdapter.getPhone());
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
        // Choosing pickup unchecks every address and selects the MARKET id.
        for (ConsigneeItem item : addressAdapter.getData()) {
            item.checked = false;
        }
        addressAdapter.setSelectedAddrId(MARKET);
        addressAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the store picker with the consignee's details and the resolved coordinates under
     * REQUEST_STORE.
     */
    @Override
    public void onPickupEdit() {
        StoredistrictlistActivity.start(AddressBookActivity.this,
                consignee.getName(),
                consignee.getCellPhone(),
                latitude,
                longitude,
                consignee.getAreaCode(),
                consignee.getProvince(),
                consignee.getCity(),
                consignee.getArea(), consignee.getAreaCode(),
                consignee.getCvs_no(),REQUEST_STORE);
    }


    /**
     * Does nothing until a load has supplied the help URL, which then opens in the in-app web
     * page.
     */
    @Override
    public void onPickupHelp() {
        if (storeHelpUrl != null) {
            Track track = new Track(1);
            track.setPage_id("25")
                    .setPage_col("6154")
                    .setTrack_type("2");
            TrackUtils.onTrack(track);

            Intent intent = new Intent(mActivity, AppWebActivity.class);
            intent.putExtra("content", storeHelpUrl);
            startActivity(intent);
        }
    }

    /**
     * Returns the retry callback used when the screen opens without a network connection.
     */
    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        return new AddressBookOperaCallback(this);
    }

    /**
     * Uses the first POI's coordinates only when errcode is 1000. If either coordinate is still
     * empty, it starts a single battery-saving location fix reported to onLocationChanged, but a
     * client that already exists is stopped instead. Once coordinates are known, stores are
     * fetched unless one is already saved.
     */
    @Override
    public void onPoiSearched(PoiResult result, int errcode) {
        if (errcode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                List<PoiItem> poiItems = result.getPois();
                if (poiItems != null && poiItems.size() > 0) {
                    LatLonPoint languageTran = poiItems.get(0).getLatLonPoint();
                    latitude = languageTran.getLatitude() + "";
                    longitude = languageTran.getLongitude() + "";
                }
            }
        }
        if (CommonUtils.getInstance().isEmpty(latitude)
                || CommonUtils.getInstance().isEmpty(longitude)) {
            if (locationClient == null) {
                locationClient = new AMapLocationClient(mActivity);
                locationOption = new AMapLocationClientOption();
                locationOption
                        .setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
                locationOption.setOnceLocation(true);
                locationOption.setNeedAddress(true);
                locationClient.setLocationOption(locationOption);
                locationClient.setLocationListener(this);
                locationClient.startLocation();
            } else {
                locationClient.stopLocation();
            }
        } else {
            if (hasStore == false) {
                requestStoreList();
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rcode) {

    }

    /**
     * Stops the client first and takes the fix only when its error code is 0. It then fetches
     * stores when none is saved, even if locating failed and the coordinates are still empty.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        locationClient.stopLocation();

        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                latitude = amapLocation.getLatitude() + "";
                longitude = amapLocation.getLongitude() + "";
            }
        }
        if (hasStore == false) {
            requestStoreList();
        }
    }


    /**
     * Releases the location client if one was created and drops both references.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        locationClient = null;
        locationOption = null;


    }
}
