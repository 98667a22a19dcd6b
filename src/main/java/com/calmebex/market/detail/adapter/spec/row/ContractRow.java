/*
 * Renders one contract group as a title plus a list of choices driven by a SpecAdapter, reusing
 * the spec row layout. On first inflation the holder, adapter and divider width are set up once
 * and kept in the view's tag. On each bind the adapter gets the current choices and a new
 * ContractSelectListener tied to this row and its wrapper.
 */
package com.calmebex.market.detail.adapter.spec.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.detail.adapter.SpecAdapter;
import com.calmebex.market.detail.adapter.spec.item.BaseItem;
import com.calmebex.market.detail.adapter.spec.item.ContractItem;
import com.calmebex.market.detail.bean.detail.wrapper.MerSpecWrapper;
import com.calmebex.market.detail.bean.detail.wrapper.MerWrapper;
import com.calmebex.market.utils.Utils;

import custom.wrapcomponents.CustomListView;

public class ContractRow extends MerSpecRow {

    public ContractRow(Context context, ContractItem item) {
        super(context, item);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ContractHolder holder;
        // A recycled view already carries its holder and adapter, so only a fresh inflation
        // creates them.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_merspec_specificat, parent, false);
            holder = new ContractHolder(convertView);
            SpecAdapter specAdapter = new SpecAdapter(mContext);
            holder.getSpecList().setAdapter(specAdapter);
            holder.getSpecList().setDividerWidth((int) mContext.getResources().getDimension(R.dimen.specificationactivity_dp3));
            convertView.setTag(holder);
        } else {
            holder = (ContractHolder) convertView.getTag();
        }

        BaseItem baseItem = getItem();
        if (baseItem != null && baseItem instanceof ContractItem) {
            MerSpecWrapper spec = ((ContractItem) baseItem).getSpec();
            final MerWrapper wrapper = ((ContractItem) baseItem).getWrapper();

            // Hides the row when any piece is missing or when the first entry's name is empty;
            // only index 0 is tested here, while SpecRow checks every name.
            if (wrapper == null || spec == null || Utils.isEmpty(spec.getList()) || Utils.isEmpty(spec.getList().valueAt(0).getName())) {
                // The hidden view is still returned because getView must return a view; a later
                // bind with valid data sets it back to VISIBLE.
                convertView.setVisibility(View.GONE);
                return convertView;
            }
            convertView.setVisibility(View.VISIBLE);

            holder.getTitleView().setText(spec.getName());
            SpecAdapter adapter = (SpecAdapter) holder.getSpecList().getAdapter();
            adapter.setSpecs(position, spec.getList());
            // Replaced on every bind so that taps on a recycled view act on the wrapper this row
            // now shows.
            adapter.setListener(new ContractSelectListener(this, wrapper));
        }
        return convertView;
    }

    /**
     * Caches the title and choice-list views found in the shared spec layout.
     */
    public class ContractHolder {

        public TextView titleView;
        public CustomListView specList;

        public ContractHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.tv_title);
            specList = (CustomListView) view.findViewById(R.id.cl_spec);
        }

        public TextView getTitleView() {
            return titleView;
        }

        public CustomListView getSpecList() {
            return specList;
        }
    }

}
