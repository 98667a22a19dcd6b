/*
 * Backs the nested grid inside one extended-warranty content row. Each option bean becomes a
 * checkbox labeled with its description and price, checked when the bean's is_check is 1. Every
 * bound checkbox gets a new ExtendedWarrantyClickListener holding this adapter, the bean and the
 * holder. There are no header or footer rows and a single content view type.
 */
package com.calmebex.market.shopcart.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.common.adapter.BaseHeaderFooterAdapter;
import com.calmebex.market.shopcart.bean.ExtendedWarrantyList;

import java.util.ArrayList;

public class ExtendedContentAdapter extends BaseHeaderFooterAdapter<RecyclerView.ViewHolder> {

    private ArrayList<ExtendedWarrantyList.ExtendedWarrantyTypeBean> extended_warranty_type;
    /**
     * Package-visible, so classes in this package can read it directly.
     */
    ExtendedAdapter.WarrantyClickListener listener;

    public ExtendedContentAdapter(ArrayList<ExtendedWarrantyList.ExtendedWarrantyTypeBean> extended_warranty_type, ExtendedAdapter.WarrantyClickListener listener) {
        this.extended_warranty_type = extended_warranty_type;
        this.listener = listener;
    }

    @Override
    protected int getHeaderItemViewType(int position) {
        return ViewType.Header.value;
    }

    @Override
    protected int getFooterItemViewType(int position) {
        return ViewType.Footer.value;
    }

    @Override
    protected int getContentItemViewType(int position) {
        return ViewType.LIST.value;
    }

    @Override
    protected int getHeaderItemCount() {
        return 0;
    }

    @Override
    protected int getFooterItemCount() {
        return 0;
    }

    @Override
    protected int getContentItemCount() {
        // A null or empty list gives zero rows rather than throwing.
        return StringHelper.getInstance().isEmpty(extended_warranty_type) ? 0 : extended_warranty_type.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {


        // Every option cell uses the same layout; viewType is not consulted.
        View view = View.inflate(parent.getContext(), R.layout.extended_item_content_item, null);
        return new CheckHolder(view);
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Binding is skipped when the list is empty, and a null bean is skipped too, so its cell
        // keeps whatever it showed before.
        if (!StringHelper.getInstance().isEmpty(extended_warranty_type)) {
            ExtendedWarrantyList.ExtendedWarrantyTypeBean myExtendedWarantyDescription = extended_warranty_type.get(position);
            if (myExtendedWarantyDescription != null) {
                CheckHolder holder = (CheckHolder) viewHolder;
                // The label is the description, a space, the yuan sign and the price; for example,
                // description "One year" with price 99 gives "One year ￥99".
                holder.checkBox.setText(myExtendedWarantyDescription.getDesc() + " ￥" + myExtendedWarantyDescription.getPrice());
                // Only the value 1 counts as checked; any other value clears the box, which a
                // recycled holder needs.
                if (myExtendedWarantyDescription.getIs_check() == 1) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
                // A new listener on each bind replaces the one left from the holder's previous
                // position.
                holder.checkBox.setOnClickListener(new ExtendedWarrantyClickListener(this, myExtendedWarantyDescription, holder));
            }
        }
    }

    class CheckHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        public CheckHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.btn_extended);
        }
    }

    /**
     * Codes for this adapter's rows; content always reports LIST.
     */
    public enum ViewType {
        Header(0), Footer(1), LIST(2);
        public final int value;

        ViewType(int value) {
            this.value = value;
        }

        /**
         * Returns null when no code matches.
         */
        public static ViewType fromValue(int value) {
            ViewType retType = null;
            for (ViewType cur : ViewType.values()) {
                if (cur.value == value) {
                    retType = cur;
                    break;
                }
            }
            return retType;
        }
    }
}
