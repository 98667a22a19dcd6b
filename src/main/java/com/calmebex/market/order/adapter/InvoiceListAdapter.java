/*
 * ListView adapter that shows one row per invoice, with its number, a download view and a divider
 * line. Rows are recycled through convertView. A caller-supplied click listener is wired to each
 * row's download view, with the row's NetInvoiceInfo attached as its tag, and setData appends
 * further invoices and refreshes.
 */
package com.calmebex.market.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torsano.lib.core.cache.ResourceUtils;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.order.bean.NetInvoiceInfo;

import java.util.List;

public class InvoiceListAdapter extends BaseAdapter {
    public static final String TAG = InvoiceListAdapter.class.getSimpleName();
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Raw list expected to hold NetInvoiceInfo, which getView casts to. It is the caller's own
     * list object, and setData adds to it in place.
     */
    private List invoices;
    private View.OnClickListener clickListener;

    public InvoiceListAdapter(Context context, List invoices) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.invoices = invoices;
    }

    @Override
    public int getCount() {
        return invoices.size();
    }

    @Override
    public Object getItem(int position) {
        return invoices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_invoice_listview, (ViewGroup) null);
        }

        NetInvoiceInfo info = (NetInvoiceInfo) invoices.get(position);
        TextView nameView = (TextView) ResourceUtils.getInstance().findView(convertView, R.id.iil_tv_name);
        TextView downView = (TextView) ResourceUtils.getInstance().findView(convertView, R.id.iil_tv_down);
        View lineView = ResourceUtils.getInstance().findView(convertView, R.id.iil_v_line);
        nameView.setText(ResourceUtils.getInstance().getString(this.mContext, R.string.invoice_layout_number) + "  " + info.binvnr);
        // The last row hides its divider so the list ends without a trailing line.
        if (position == this.getCount() - 1) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }

        if (clickListener != null) {
            // The tag carries the row's invoice so the one shared listener can tell, through
            // getTag, which invoice was tapped.
            downView.setTag(info);
            downView.setOnClickListener(clickListener);
        }

        return convertView;
    }

    public void setData(List list) {
        // Appends rather than replaces; a list that StringHelper judges empty leaves both the data
        // and the view untouched.
        if (!StringHelper.getInstance().isEmpty(list)) {
            invoices.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    public void setDetailClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }
}
