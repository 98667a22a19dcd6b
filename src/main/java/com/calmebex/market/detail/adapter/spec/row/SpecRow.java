/*
 * Renders one spec group as a title plus a list of choices driven by a SpecAdapter. The holder,
 * adapter and divider width are created once per inflation and kept in the tag, as in ContractRow.
 * On each bind the row is hidden when the group is missing, empty or has no named entry. Otherwise
 * the adapter's choices are refreshed and a new SpecItemSelectListener is installed for the row's
 * wrapper and group.
 */
package com.calmebex.market.detail.adapter.spec.row;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.detail.adapter.SpecAdapter;
import com.calmebex.market.detail.adapter.spec.item.BaseItem;
import com.calmebex.market.detail.adapter.spec.item.SpecItem;
import com.calmebex.market.detail.bean.detail.MerSpec;
import com.calmebex.market.detail.bean.detail.wrapper.MerSpecWrapper;
import com.calmebex.market.detail.bean.detail.wrapper.MerWrapper;
import com.calmebex.market.utils.Utils;

import custom.wrapcomponents.CustomListView;

public class SpecRow extends MerSpecRow {

    public SpecRow(Context context, SpecItem item) {
        super(context, item);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SpecHolder holder;
        // Recycled views reuse the adapter created here; each bind fetches it back from the list.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_merspec_specificat, parent, false);
            holder = new SpecHolder(convertView);
            SpecAdapter specAdapter = new SpecAdapter(mContext);
            holder.getSpecList().setAdapter(specAdapter);
            holder.getSpecList().setDividerWidth((int) mContext.getResources().getDimension(R.dimen.specificationactivity_dp3));
            convertView.setTag(holder);
        } else {
            holder = (SpecHolder) convertView.getTag();
        }

        BaseItem baseItem = getItem();
        if (baseItem != null && baseItem instanceof SpecItem) {
            MerSpecWrapper spec = ((SpecItem) baseItem).getSpec();
            final MerWrapper wrapper = ((SpecItem) baseItem).getWrapper();

            // Hides any group whose entries all have empty names; e.g. two entries both named ""
            // hide the row, while one named entry is enough to show it.
            if (spec == null || Utils.isEmpty(spec.getList()) || allNamesEmpty(spec.getList())) {
                convertView.setVisibility(View.GONE);
                return convertView;
            }
            convertView.setVisibility(View.VISIBLE);

            holder.getTitleView().setText(spec.getName());
            SpecAdapter adapter = (SpecAdapter) holder.getSpecList().getAdapter();
            adapter.setSpecs(position, spec.getList());
            // A new listener on each bind keeps taps tied to the group this recycled view now
            // shows.
            adapter.setListener(new SpecItemSelectListener(this, wrapper, spec));
        }
        return convertView;
    }

    /**
     * Returns false at the first entry with a non-empty name; an empty map gives true, though
     * getView tests for emptiness before calling it.
     */
    public boolean allNamesEmpty(ArrayMap<String, MerSpec> list) {
        for (int a = 0; a < list.size(); a++) {
            if (!Utils.isEmpty(list.valueAt(a).getName())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same shape as ContractHolder, over the same layout ids.
     */
    public class SpecHolder {

        public TextView titleView;
        public CustomListView specList;

        public SpecHolder(View view) {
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
