/*
 * Lists the user's saved delivery addresses and lets them delete one or mark one as default; after
 * a result from request 3844 it reloads and can hand the chosen address back to its caller. Work
 * goes through three presenters that are each given this activity as PresenterCallback, and
 * onPresenterResult sorts their results by type. Before running, values are deposited under string
 * keys, and the handlers read the same keys back from the result ("isNeedFinish" and "consignee"
 * for loading, "consignee" and "adapter" for deleting). Each load clears the inherited consignees
 * list, fills it from the reply and rebuilds the adapter. onActivityResult sets isTown,
 * selectedConsignee and dataChanged, and onResume reads them to decide whether to reload and
 * whether to finish afterwards.
 */
package com.calmebex.market.order.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.StringUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.order.bean.Consignee;
import com.calmebex.market.order.bean.ConsigneeAddressInfo;
import com.calmebex.market.order.bean.DefaultAddressBean;
import com.calmebex.market.order.model.AddressDataModel;
import com.calmebex.market.order.presenter.AddressSavePresenter;
import com.calmebex.market.order.presenter.BasePresenter;
import com.calmebex.market.order.presenter.DefaultPresenter;
import com.calmebex.market.order.presenter.LoadPresenter;
import com.calmebex.market.order.view.callback.PresenterCallback;
import com.calmebex.market.utils.H5Helper;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.header.HeaderRecyclerAdapter;

import java.util.List;

/**
 * <p/>
 * 获取地址列表 delete添加回调
 */
public class ManageAddressBookActivity extends AddressBookBaseActivity implements PresenterCallback {

    /**
     * Id of the address to look up in findAddressIndex; null or empty there gives -1.
     */
    String addressId;
    /**
     * True only when the "action" extra equals 3841; a missing extra falls back to 3842 and gives
     * false.
     */
    boolean selectMode;
    private final static String TAG = "ManageAddressBookActivity";
    private final static boolean DEBUG = false;
    /**
     * Reused by formatAddress, which empties it at the start of each call.
     */
    private final StringBuilder addressBuilder = new StringBuilder();
    /**
     * Set by a successful delete or by an OK result for request 3844, and read in onResume to
     * trigger a reload.
     */
    private boolean dataChanged = false;

    private BasePresenter loadPresenter = new LoadPresenter(this);
    private BasePresenter deletePresenter = new AddressSavePresenter(this);
    BasePresenter defaultPresenter = new DefaultPresenter(this);

    /**
     * Passed as isNeedFinish when onResume reloads, so true makes the activity finish once the
     * reload completes.
     */
    private boolean isTown = false;
    /**
     * Deposited with the reload only when isTown is true, and returned to the caller by
     * handleLoadResult.
     */
    private Consignee selectedConsignee = null;

    @Override
    protected void exInitBundle() {
        super.exInitBundle();

        this.pageId = "25";
        addressId = getIntent().getStringExtra("addressId");
        // The "action" extra selects select mode.
        selectMode = 3841 == getIntent().getIntExtra("action", 3842);
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        loadAddresses(false, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only an OK result for request 3844 keeps the returned data. Any other request code or
        // result clears both fields and dataChanged, and OK with null data still marks the list as
        // changed but does not finish.
        if (3844 == requestCode && RESULT_OK == resultCode) {
            if (data != null) {
                isTown = data.getBooleanExtra("isTown", false);
                selectedConsignee = (Consignee) data.getSerializableExtra("consignee");
            } else {
                isTown = false;
                selectedConsignee = null;
            }
            this.dataChanged = true;
        } else {
            isTown = false;
            selectedConsignee = null;
            dataChanged = false;
        }

        // The fields are updated before the base class sees the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (StringHelper.getInstance().isActive(mContext)) {
            if (dataChanged) {
                // For example, OK from 3844 with isTown true reloads and then returns
                // selectedConsignee through handleLoadResult.
                loadAddresses(false, isTown);
            }
        }
    }

    @Override
    public void onPresenterResult(BasePresenter.PresenterResult result) {
        if (result instanceof AddressSavePresenter.ModifyResult) {
            // The presenter reports the model state as an int, so it is compared with the enum's
            // ordinal.
            final int state = result.getState();
            AddressSavePresenter.ModifyResult modifyResult = (AddressSavePresenter.ModifyResult) result;
            if (AddressDataModel.State.DELETE.ordinal() == state) {
                handleDeleteResult(modifyResult);
            } else if (AddressDataModel.State.MODIFY.ordinal() == state) {
                //修改地址在修改界面处理回调
            }
        } else if (result instanceof LoadPresenter.LoadResult) {
            handleLoadResult((LoadPresenter.LoadResult) result);
        } else if (result instanceof DefaultPresenter.DefaultResult) {
            handleDefaultResult((DefaultPresenter.DefaultResult)result);
        }

        // Runs for every result type, closing the dialog opened by loadAddresses or deleteAddress.
        LoadingDialog.dismiss();
    }

    private void handleDefaultResult(DefaultPresenter.DefaultResult defaultResult) {
        if (defaultResult.isSuccess()) {

            final DefaultAddressBean bean = defaultResult.getDefaultAddressBean();
            if (bean != null) {
                HeaderRecyclerAdapter<ConsigneeItem> adapter = (HeaderRecyclerAdapter<ConsigneeItem>) defaultResult.get("adapter");
                ConsigneeItem wrapper = (ConsigneeItem) defaultResult.get("wrapper");
                // Status "1" makes the chosen row the only default; any other status leaves the
                // list as it is, because updateDefault then does nothing.
                updateDefault(adapter, wrapper, "1".equals(bean.getStatus()));
            }
        } else {
            ToastUtils.showShortToast(getString(R.string.default_address_error_hint));
        }
    }

    private void handleDeleteResult(AddressSavePresenter.ModifyResult modifyResult) {
        if (modifyResult.isSuccess()) {
            ToastUtils.showShortToastRes(R.string.del_success_msg);

            HeaderRecyclerAdapter<ConsigneeItem> adapter = (HeaderRecyclerAdapter<ConsigneeItem>) modifyResult.get("adapter");
            ConsigneeItem wrapper = (ConsigneeItem) modifyResult.get("consignee");
            // Per RecyclerView.ItemAnimator.isRunning(listener), the row is removed now only when
            // no item animation is running; otherwise the listener, given the adapter, is notified
            // when animations end.
            if (!recyclerView.getItemAnimator().isRunning(new ItemAnimatorFinishListener(this, adapter))) {
                adapter.removeItem(wrapper);
            }

            // Marks the list so the next onResume reloads it.
            this.dataChanged = true;
            if (adapter.getData().size() == 0) {
                this.noAddressLayout.setVisibility(View.VISIBLE);
            } else {
                this.noAddressLayout.setVisibility(View.GONE);
            }

        } else {
            this.dataChanged = false;
            ToastUtils.showShortToast(modifyResult.getErrorDesc());
        }
    }

    private void handleLoadResult(LoadPresenter.LoadResult loadResult) {
        // loadAddresses always deposits this key before loading, so the cast reads a stored
        // Boolean.
        final boolean isNeedFinish = (boolean) loadResult.get("isNeedFinish");
        // The deposited consignee is read only when finishing was requested.
        Consignee result = isNeedFinish ? (Consignee) loadResult.get("consignee") : null;
        ConsigneeAddressInfo info = loadResult.getAddressInfo();

        if (loadResult.isSuccess()) {
            if (info != null) {
                List<Consignee> allConsignees = info.getAddrList();
                if (allConsignees != null) {
                    for (Consignee consignee : allConsignees) {
                        // A non-zero is_default marks the row as the default; rows are appended to
                        // the list loadAddresses just cleared.
                        consignees.add(new ConsigneeItem(consignee, false, consignee.getIs_default() == 0 ? false : true));
                    }
                }
            }
        } else {
            // Error code 1000 is passed over silently; any other failure shows the server's
            // description.
            if (1000 != loadResult.getErrorCode()) {
                ToastUtils.showShortToast(loadResult.getErrorDesc());
            }
        }

        // The adapter is rebuilt even after a failure, showing whatever consignees holds, which is
        // empty after the clear.
        setupRecyclerView(recyclerView);
        // The empty-address layout appears only for an empty list from the server; a missing info
        // or missing list hides it.
        if (info != null && info.getAddrList() != null && info.getAddrList().size() == 0) {
            noAddressLayout.setVisibility(View.VISIBLE);
        } else {
            noAddressLayout.setVisibility(View.GONE);
        }

        // Returns the selected consignee with RESULT_OK and closes; with no consignee the activity
        // stays open.
        if (isNeedFinish && result != null) {
            Intent data = new Intent();
            data.putExtra("consignee", result);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Mutates the given consignee: an empty town is set to "". For example, province P, city C,
     * area A, empty town, addr S and tel T give "P C A  S    电话: T"; without a tel the text ends
     * in four spaces.
     */
    final String formatAddress(Consignee address) {
        // 省市 区 街道
        if (StringHelper.getInstance().isEmpty(address.getTown())) {
            address.setTown("");
        }

        addressBuilder.delete(0, addressBuilder.length()).append(String.format("%s %s %s %s %s    ", address.getProvince(), address.getCity(), address.getArea(), address.getTown(), address.getAddr())); // 地址
        if (!StringUtils.isEmpty(address.getTel())) {
            addressBuilder.append(String.format("电话: %s", address.getTel()));
        }
        return addressBuilder.toString();
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        // The same consignees list goes to both the constructor and setData, so the adapter shows
        // the activity's live list.
        HeaderRecyclerAdapter<ConsigneeItem> adapter = new HeaderRecyclerAdapter<ConsigneeItem>(consignees);
        adapter.setClipEnabled(false);

        adapter.attachHeader(null, recyclerView);

        adapter.setData(consignees);
        // The binder gets the activity and adapter so row actions can call back here with the
        // adapter.
        adapter.setInnerAdapter(new AddressBookAdapterBinder(this, adapter));
        recyclerView.setAdapter(adapter);
    }


    /**
     * Acts only when isDefault is true: the changed row, matched by reference, gets is_default 1
     * and its editable flag toggled, and every other row gets 0 and editable false.
     */
    private void updateDefault(HeaderRecyclerAdapter<ConsigneeItem> adapter, ConsigneeItem changed, boolean isDefault) {
       if (isDefault) {
            for (ConsigneeItem addressWrapper : adapter.getData()) {
                if (changed == addressWrapper) {
                    addressWrapper.consignee.setIs_default(1);

                    addressWrapper.editable = !addressWrapper.editable; //刷新重载
                } else {
                    addressWrapper.consignee.setIs_default(0);
                    addressWrapper.editable = false;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Linear scan comparing addrId, returning the first matching index in consignees or -1 when
     * there is no id or no match.
     */
    final int findAddressIndex() {
        if (consignees != null && addressId != null && !addressId.equals("")) {
            final int size = consignees.size();
            for (int i = 0; i < size; i++) {
                if (addressId.equals(consignees.get(i).consignee.getAddrId())) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Caches each row's views, looked up once by id when the holder is created.
     */
    static class AddressHolder extends RecyclerView.ViewHolder {

        FrameLayout rootLayout;
        TextView editView;
        TextView deleteView;
        TextView accountView; // 收货人
        TextView cellphoneView; // 手机号
        TextView addressView;
        LinearLayout defaultSelectLayout; //点击后设置为默认地址
        TextView defaultHintView;

        public AddressHolder(View itemView) {
            super(itemView);
            this.rootLayout = (FrameLayout) itemView.findViewById(R.id.root);
            this.editView = (TextView) itemView.findViewById(R.id.edit);
            this.deleteView = (TextView) itemView.findViewById(R.id.delete);
            this.accountView = (TextView) itemView.findViewById(R.id.account);
            this.cellphoneView = (TextView) itemView.findViewById(R.id.cellphone);
            this.addressView = (TextView) itemView.findViewById(R.id.address);
            this.defaultSelectLayout = (LinearLayout) itemView.findViewById(R.id.default_address_select);
            this.defaultHintView = (TextView) itemView.findViewById(R.id.tv_default_address_hint);
        }
    }

    /**
     * position indexes adapter.getData(). The row and adapter are deposited for
     * handleDeleteResult, then request data and the DELETE state are set before LOAD_DATA sends
     * the request.
     */
    final void deleteAddress(HeaderRecyclerAdapter<ConsigneeItem> adapter, int position) {
        if (!H5Helper.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
        } else {
            ConsigneeItem consignee = adapter.getData().get(position);
            LoadingDialog.show(this);
            deletePresenter.execute(BasePresenter.Command.DEPOSIT, "consignee", consignee);
            deletePresenter.execute(BasePresenter.Command.DEPOSIT, "adapter", adapter);
            // A null row passes a null consignee into the request parameters.
            AddressDataModel.AddressParams params = new AddressDataModel.AddressParams(consignee == null ? null : consignee.consignee, FromWhere.EXCEPTION, 0, 0);
            deletePresenter.execute(BasePresenter.Command.SET_REQUEST_DATA, params);
            deletePresenter.execute(BasePresenter.Command.SET_MODEL_STATE, AddressDataModel.State.DELETE.ordinal());
            deletePresenter.execute(BasePresenter.Command.LOAD_DATA, false);
        }
    }

    /**
     * isForced is passed on to LOAD_DATA, and isNeedFinish is deposited for handleLoadResult to
     * decide whether to finish.
     */
    private void loadAddresses(boolean isForced, boolean isNeedFinish) {
        if (!H5Helper.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
        } else {
            // Cleared before the request so results from the previous load are not duplicated;
            // without network the old list is kept.
            consignees.clear();
            LoadingDialog.show(this);
            loadPresenter.execute(BasePresenter.Command.DEPOSIT, "isNeedFinish", isNeedFinish);
            if (isNeedFinish) {
                loadPresenter.execute(BasePresenter.Command.DEPOSIT, "consignee", selectedConsignee);
            }
            loadPresenter.execute(BasePresenter.Command.LOAD_DATA, isForced);
        }
    }

    @Override
    protected Context getContext() {
        return this;
    }

    /**
     * A null consignee shows nothing. The message is formatted from the account's city name
     * followed by the consignee's province twice.
     */
    final void showAddressError(Consignee consignee) {
        if (consignee != null) {
            Spanned errMsg =
                Html.fromHtml(String.format(getString(R.string.order_address_error),
                    FNApplication.getInstance().getAccount().cityName,
                    consignee.getProvince(),
                    consignee.getProvince()));

            // The dialog cannot be cancelled, so the user must choose a button, and both buttons
            // go to AddressRegionDialogListener with this consignee.
            new MaterialDialog.Builder(this)
                .title(R.string.alert)
                .titleColorRes(R.color.color_grey_696969)
                .content(errMsg)
                .iconRes(R.drawable.toast_title_bg1)
                .showListener(new DialogTextSizeListener(this))
                .cancelable(false)
                .positiveText(R.string.dlg_btn_modify_address)
                .positiveColorRes(R.color.color_grey_009688)
                .negativeText(String.format(getString(R.string.dlg_btn_go_shopcart), consignee.getProvince()))
                .negativeColorRes(R.color.color_grey_009688)
                .callback(new AddressRegionDialogListener(this, consignee))
                .show();
        }
    }

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        // Supplies the base class with the retry callback it uses when there is no network at
        // creation.
        return new ManageAddressBookOperaCallback(this);
    }



}
