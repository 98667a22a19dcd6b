/*
 * Renders the pickup header of the address book. createViewHolder wires help, tip, item and edit
 * clicks to the shared AddressActionListener. bindViewHolder shows the chosen store with its
 * contact and formatted address, or hides the store part when no store is chosen. The store,
 * contact and recommended flag live in fields that updatePickup replaces, and the new values
 * appear on the next bind.
 */
package com.calmebex.market.order.adapter.addressbook.row;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.calmebex.market.R;
import com.calmebex.market.order.adapter.addressbook.AddressBookAdapter.AddressActionListener;
import com.calmebex.market.order.bean.Storelist;
import com.calmebex.market.utils.Utils;

public class PickupRow extends BaseAddressBookRow {
    /**
     * Package-private so the pickup click listener classes can call it; a null listener makes
     * every pickup click do nothing.
     */
    AddressActionListener listener;
    /**
     * Compared with the chosen store's id to decide whether the check mark is shown.
     */
    private String storeId;
    private String mName, mPhone;
    private Storelist selectedStore;
    private boolean recommendedFlag;

    public PickupRow(Context context, String selectedAddrId, String storeId, Storelist selectedStore, String mName, String mPhone,boolean recommendedFlag, AddressActionListener listener) {
        super(context);
        this.mContext = context;
        this.selectedAddrId = selectedAddrId;
        this.storeId = storeId;
        this.selectedStore = selectedStore;
        this.mName = mName;
        this.mPhone = mPhone;
        this.recommendedFlag = recommendedFlag;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View rowView = LayoutInflater.from(mContext).inflate(R.layout.view_address_pickup, parent, false);
        PickupViewHolder pickupViewHolder = new PickupViewHolder(rowView);
        pickupViewHolder.helpView.setOnClickListener(new PickupHelpClickListener(this));
        pickupViewHolder.tipView.setOnClickListener(new PickupTipClickListener(this));
        pickupViewHolder.pickupItemView.setOnClickListener(new PickupItemClickListener(this));
        pickupViewHolder.editView.setOnClickListener(new PickupEditClickListener(this));
        return pickupViewHolder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Without a chosen store, the divider and the store item are hidden and nothing else is
        // bound.
        if (selectedStore != null) {
            ((PickupViewHolder) viewHolder).lineView.setVisibility(View.VISIBLE);
            ((PickupViewHolder) viewHolder).pickupItemView.setVisibility(View.VISIBLE);
            // The check mark and the change text appear only when selectedAddrId is the literal
            // "market" and the chosen store's id equals storeId; any other case shows the choose
            // text.
            if ("market".equals(selectedAddrId) && selectedStore.getStoreId().equals(storeId)) {
                ((PickupViewHolder) viewHolder).selectedView.setVisibility(View.VISIBLE);
                ((PickupViewHolder) viewHolder).chooseTextView.setText(R.string.change_pickup_address);
            } else {
                ((PickupViewHolder) viewHolder).selectedView.setVisibility(View.GONE);
                ((PickupViewHolder) viewHolder).chooseTextView.setText(R.string.choose_pickup_address);
            }
            // Contact and phone are set only when both are non-empty; otherwise these views are
            // left untouched on this bind.
            if (mName != null && mName.length() > 0 && mPhone != null && mPhone.length() > 0) {
                ((PickupViewHolder) viewHolder).contactView.setText(mName);
                ((PickupViewHolder) viewHolder).telephoneView.setText(Utils.maskPhoneEdges(mPhone));
            }
            // A true recommendedFlag shows the plain address; false adds the recommend tag in
            // front, colored over exactly the tag's own characters.
            if(recommendedFlag){
                ((PickupViewHolder) viewHolder).addressView.setText(formatStoreAddress(selectedStore));
            }else{
                String tip = mContext.getString(R.string.recommend_pick_address_tag);
                String addr = tip+formatStoreAddress(selectedStore);
                SpannableString spannbleString = new SpannableString(addr);
                spannbleString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_deep_purple)), 0, tip.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                ((PickupViewHolder) viewHolder).addressView.setText(spannbleString);
            }
        }else{
            ((PickupViewHolder) viewHolder).lineView.setVisibility(View.GONE);
            ((PickupViewHolder) viewHolder).pickupItemView.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the values; they appear on the row's next bind.
     */
    public void updatePickup(Storelist selectedStore, String mName, String mPhone,boolean recommendedFlag) {
        this.selectedStore = selectedStore;
        this.mName = mName;
        this.mPhone = mPhone;
        this.recommendedFlag = recommendedFlag;
    }

    private String formatStoreAddress(Storelist storelist) {
        StringBuilder addressBuffer = new StringBuilder();
        // The line is the store type name, a space, the store name, then the address resource
        // filled with province, county, district and street address.
        addressBuffer.delete(0, addressBuffer.length()).append(storelist.getStoreTypeName()).append(" ").append(storelist.getStoreName()).append(String.format(mContext.getString(R.string.address_detail), //提货地址
                storelist.getProvince(),
                storelist.getCounty(),
                storelist.getDistrict(),
                storelist.getStoreAddr()));
        // Hours are appended only inside the phone branch, so a store with hours but an empty
        // phone shows no hours.
        if (!StringUtils.isEmpty(storelist.getStorePhone())) {
            addressBuffer.append(String.format(mContext.getString(R.string.telephone_detail), storelist.getStorePhone()));
            if (!StringUtils.isEmpty(storelist.getStoreHours())) {
                addressBuffer.append(String.format(mContext.getString(R.string.store_hours), storelist.getStoreHours())); //营业时间
            }
        }
        return addressBuffer.toString();
    }

    @Override
    public int getViewType() {
        // HEADER keeps this row a different view type from the consignee rows.
        return Type.HEADER.getValue();
    }

    /**
     * Caches the header's views and holds no data; the row's fields supply it on each bind.
     */
    static class PickupViewHolder extends RecyclerView.ViewHolder {
        private View tipView;
        private TextView chooseTextView;
        private ImageView helpView;
        private View lineView;
        private View pickupItemView;
        private ImageView selectedView;
        private TextView contactView;
        private TextView telephoneView;
        private TextView addressView;
        private ImageView editView;

        public PickupViewHolder(View view) {
            super(view);
            tipView = view.findViewById(R.id.v_pickup_tip);
            chooseTextView = (TextView) view.findViewById(R.id.tv_choose_pick_address);
            helpView = (ImageView) view.findViewById(R.id.img_help);
            lineView = view.findViewById(R.id.v_line);
            pickupItemView = view.findViewById(R.id.v_pickup_item);
            selectedView = (ImageView) view.findViewById(R.id.selected);
            contactView = (TextView) view.findViewById(R.id.contact);
            telephoneView = (TextView) view.findViewById(R.id.telephone);
            addressView = (TextView) view.findViewById(R.id.address);
            editView = (ImageView) view.findViewById(R.id.edit);
        }
    }
}
