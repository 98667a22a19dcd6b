/*
 * Renders one consignee in the address book. createViewHolder inflates the row and attaches edit,
 * long-press and select listeners once per holder. bindViewHolder fills the row from the
 * ConsigneeItem, recomputes its checked flag and stores the item in the holder, so those listeners
 * act on whatever item the holder currently shows. formatAddress joins the address parts and an
 * optional telephone into the address line.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.order.activity.AddressBookBaseActivity.ConsigneeItem;
import com.calmebex.market.order.adapter.addressbook.AddressBookAdapter.AddressActionListener;
import com.calmebex.market.order.bean.Consignee;

public class ConsigneeRow extends BaseAddressBookRow {
    /**
     * Package-private so the click listener classes can call it; it may be null, and then clicks
     * are ignored.
     */
    AddressActionListener listener;
    private ConsigneeItem addressItem;

    public ConsigneeRow(Context context, ConsigneeItem addressItem, String selectedAddrId, boolean showCheck, AddressActionListener listener) {
        super(context);
        this.mContext = context;
        this.selectedAddrId = selectedAddrId;
        this.showCheck = showCheck;
        this.listener = listener;
        this.addressItem = addressItem;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View rowView = LayoutInflater.from(mContext).inflate(R.layout.address_book_row, parent, false);
        ConsigneeViewHolder consigneeViewHolder = new ConsigneeViewHolder(rowView);
        consigneeViewHolder.editView.setOnClickListener(new ConsigneeEditClickListener(this, consigneeViewHolder));
        consigneeViewHolder.rootView.setOnLongClickListener(new ConsigneeLongClickListener(this, consigneeViewHolder));
        consigneeViewHolder.rootView.setOnClickListener(new ConsigneeSelectClickListener(this, consigneeViewHolder));
        return consigneeViewHolder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // checked is recomputed from selectedAddrId on every bind, so it follows setSelectedAddrId
        // once the row is bound again; a null selection unchecks every row.
        if (selectedAddrId != null &&
                selectedAddrId.equals(addressItem.consignee.getAddrId()))
            addressItem.checked = true;
        else
            addressItem.checked = false;
        // Only is_default equal to 1 gets the tag. The color span covers exactly the tag's
        // characters, from 0 to tip.length(), so a 4-character tag colors characters 0 to 3.
        if (addressItem.consignee.getIs_default() == 1) {
            String tip = mContext.getString(R.string.default_address_tag);
            String addr = tip + formatAddress(addressItem.consignee);
            SpannableString spannbleString = new SpannableString(addr);
            spannbleString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_deep_purple)), 0, tip.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ((ConsigneeViewHolder) viewHolder).addressView.setText(spannbleString);
        } else {
            ((ConsigneeViewHolder) viewHolder).addressView.setText(formatAddress(addressItem.consignee));
        }
        ((ConsigneeViewHolder) viewHolder).nameView.setText(addressItem.consignee.getName());
        ((ConsigneeViewHolder) viewHolder).phoneView.setText(addressItem.consignee.getMask_telphone());
        //根据是否显示check和check结果选择
        ((ConsigneeViewHolder) viewHolder).selectedView.setVisibility(showCheck && addressItem.checked ? View.VISIBLE : View.GONE);
        ((ConsigneeViewHolder) viewHolder).setConsignee(addressItem);
    }

    @Override
    public int getViewType() {
        // CONTENT keeps consignee rows a different view type from the pickup header.
        return Type.CONTENT.getValue();
    }

    /**
     * 地址文案
     */
    private String formatAddress(Consignee consignee) {
        // An empty town, as judged by StringHelper, is written back as "" on the consignee object
        // itself, so anything else holding that object sees the change.
        if (StringHelper.getInstance().isEmpty(consignee.getTown()))
            consignee.setTown("");
        StringBuilder addressBuffer = new StringBuilder();
        // Province, city, area, town and street are joined by single spaces and followed by four
        // spaces, which separate them from the telephone part.
        addressBuffer.delete(0, addressBuffer.length()).append(
                String.format("%s %s %s %s %s    ",
                        consignee.getProvince(),
                        consignee.getCity(),
                        consignee.getArea(),
                        consignee.getTown(),
                        consignee.getAddr()));
        // The telephone text comes from a format resource and is appended only when tel is not
        // empty.
        if (!StringUtils.isEmpty(consignee.getTel())) {
            addressBuffer.append(String.format(mContext.getString(R.string.telephone_detail), consignee.getTel()));
        }
        return addressBuffer.toString();
    }


    /**
     * Holds the row views plus the ConsigneeItem last bound, which the click listeners read.
     */
    static class ConsigneeViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout rootView;
        private ImageView selectedView;
        private TextView editView;
        private TextView nameView;
        private TextView phoneView;
        private TextView addressView;
        /**
         * Set on each bind and null until the first bind.
         */
        private ConsigneeItem consignee;

        public ConsigneeViewHolder(View view) {
            super(view);
            rootView = (FrameLayout) view.findViewById(R.id.root);
            selectedView = (ImageView) view.findViewById(R.id.selected);
            editView = (TextView) view.findViewById(R.id.edit);
            nameView = (TextView) view.findViewById(R.id.account);
            phoneView = (TextView) view.findViewById(R.id.cellphone);
            addressView = (TextView) view.findViewById(R.id.address);
        }

        public void setConsignee(ConsigneeItem consignee) {
            this.consignee = consignee;
        }

        public ConsigneeItem getConsignee() {
            return consignee;
        }
    }
}
