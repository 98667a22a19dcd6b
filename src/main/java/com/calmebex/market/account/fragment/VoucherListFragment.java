/*
 * Lists merchandise for a voucher on top of MerchandiseListFragment's paged list. requestData asks
 * the shared GetVoucherItem to load asynchronously with the point id and voucher type given to the
 * constructor. When loading finishes, GetVoucherItem notifies its observers, and update dismisses
 * the loading dialog and then either shows a re-login dialog for error code 9000 or copies the
 * loaded items into the list. An empty result calls this fragment's own onNoData, which hides the
 * list and shows the no-goods message and the shopping button.
 */
package com.calmebex.market.account.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.account.adapter.MerchandiseListAdapter;
import com.calmebex.market.account.model.GetVoucherItem;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.utils.progress.LoadingDialog;

import java.util.Observable;
import java.util.Observer;

@SuppressLint("ValidFragment")
public class VoucherListFragment extends MerchandiseListFragment implements CommonListFragment.OnNoDataListener, Observer {
    /**
     * Created lazily in requestData when the no-argument constructor was used; pointId and vtypeId
     * then keep their defaults of null and 0 and are sent as they are.
     */
    private GetVoucherItem voucherItem;
    private String pointId;
    private int vtypeId;

    public VoucherListFragment() {
    }

    public VoucherListFragment(Context context, String pointId, int vtypeId) {
        this.context = context;
        this.pointId = pointId;
        this.vtypeId = vtypeId;
        // The fragment is its own no-data listener, so an empty first result switches to the
        // no-goods layout.
        setNoDataListener(this);
        voucherItem = GetVoucherItem.oneInstance();
        // GetVoucherItem.oneInstance is shared, so this fragment registers as an observer,
        // deregisters in onDestroyView and registers again when a new view requests data.
        voucherItem.addObserver(this);
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        // Runs after the base setup so the list already exists when its dividers are removed.
        getListView().setDividerHeight(0);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Notifications from any other Observable are ignored.
        if (observable instanceof GetVoucherItem) {
            LoadingDialog.dismiss();
            // The host activity must be an FNBaseActivity, or this cast throws ClassCastException.
            if (voucherItem.getErrorCode() == 9000) {
                ((FNBaseActivity) getActivity()).alertReLoginDialog(voucherItem.getErrorDesc());
            } else {
                showVoucherItems(voucherItem);
            }
        }
    }

    @Override
    protected boolean requestData(boolean isLoadMore) {
        // Registers lazily when the argument constructor was not used, and again after
        // onDestroyView deregistered it (a second add of the same observer is ignored).
        if (voucherItem == null) {
            voucherItem = GetVoucherItem.oneInstance();
        }
        voucherItem.addObserver(this);
        // A first-page request shows the loading dialog and empties the list right away; a
        // load-more keeps the current rows until the update arrives.
        if (!isLoadMore) {
            LoadingDialog.show(getActivity());
            items.clear();
            adapter.notifyDataSetChanged();
        }
        return voucherItem.asnycGetVoucherItem(isLoadMore, pointId, vtypeId);
    }

    private void showVoucherItems(GetVoucherItem voucherItem) {
        footerView.setVisibility(View.GONE);
        // Copying the page counters lets CommonListFragment's scroll check decide whether another
        // load-more is allowed.
        totalPageCount = voucherItem.getTotalPageCount();
        currentPageIndex = voucherItem.getCurrentPageIndex();
        if (voucherItem.getVoucherItemList() != null && voucherItem.getVoucherItemList().size() != 0) {
            ((MerchandiseListAdapter) adapter).setBaseUrl(voucherItem.getBaseUrl());
            // items is cleared and refilled with the whole list held by voucherItem, not appended
            // to.
            items.clear();
            items.addAll(voucherItem.getVoucherItemList());
            adapter.notifyDataSetChanged();
        } else {
            // onNoData fires only when the adapter is still empty, so an empty response leaves
            // rows that are already shown in place.
            if (noDataListener != null && adapter.getCount() <= 0) {
                noDataListener.onNoData();
            }
        }
        // A list size is never negative, so the data listener receives voucherItem after every
        // update whenever one is set.
        if (items.size() >= 0 && dataListener != null) {
            dataListener.onDataLoaded(voucherItem);
        }
    }

    /** The listener of the goods pictures' cart buttons, set on the list's adapter once it exists. */
    public void setImageClickListener(MerchandiseListAdapter.OnImageClickListener listener) {
        if (adapter instanceof MerchandiseListAdapter) {
            ((MerchandiseListAdapter) adapter).setImageClickListener(listener);
        }
    }

    @Override
    public void onNoData() {
        // The list view is hidden rather than emptied, so it stays hidden until something makes it
        // visible again.
        listView.setVisibility(View.GONE);
        noDataTitle.setText(R.string.coupon_no_goods_to_use);
        noDataLayout.setVisibility(View.VISIBLE);
        shoppingButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // Deregistering here stops updates from reaching a fragment whose views are gone;
        // requestData registers again when a new view loads data.
        if (voucherItem != null) {
            voucherItem.deleteObserver(this);
        }
        super.onDestroyView();
    }
}
