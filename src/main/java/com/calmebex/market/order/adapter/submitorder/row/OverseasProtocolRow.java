/*
 * Builds the overseas purchase protocol row, with a checkbox for agreeing and a link to view the
 * protocol. createView inflates or reuses the layout, attaching ProtocolCheckListener and
 * ProtocolSeeListener only on inflation, then calls refresh. refresh shows the frame only when the
 * item's overseas value is nonzero and sets the box from the stored agreement. The agreement lives
 * on the item rather than on the row or view, so it is restored whenever the view is redrawn.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.order.adapter.submitorder.data.FinalPayPhoneData;
import com.calmebex.market.order.bean.SubmitOrderResponseInfo;
import com.calmebex.market.order.callback.InvoiceListener;

public class OverseasProtocolRow extends SubmitOrderRowBase {

    private ProtocolHolder holder4;

    /**
     * Package-visible for both protocol listeners, which do nothing when it is null.
     */
    InvoiceListener listener;

    public OverseasProtocolRow(Context context, FinalPayPhoneData item, InvoiceListener listener) {
        super(context, item);
        this.listener = listener;
    }

    private SubmitOrderResponseInfo getResponseInfo() {
        return getHolder().getResponseInfo();
    }

    /**
     * Stores the agreement on the item so refresh can restore the box state after the view is
     * rebound.
     */
    public void setAgreed(boolean agreed){
        ((FinalPayPhoneData)getHolder()).setProtocolAgreed(agreed);
    }

    @Override
    public View createView(View convertView, int postion, Context context) {
        if (convertView == null) {
            holder4 = new ProtocolHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_submit_order_overseas_protocol, null);
            holder4.protocolFrame = convertView.findViewById(R.id.ll_frame);
            holder4.protocolCheck = (CheckBox) convertView.findViewById(R.id.cb_protocol_check);
            holder4.protocolSee = (TextView) convertView.findViewById(R.id.tv_protocol_see);

            holder4.protocolCheck.setOnCheckedChangeListener(new ProtocolCheckListener(this));
            holder4.protocolSee.setOnClickListener(new ProtocolSeeListener(this));

            convertView.setTag(holder4);
        } else {
            holder4 = (ProtocolHolder) convertView.getTag();
        }

        refresh();

        return convertView;
    }

    private void refresh() {
        if (holder4 != null) {
            FinalPayPhoneData phoneData = (FinalPayPhoneData)getHolder();
            // An overseas value of 0 hides the frame and leaves the box untouched.
            if (phoneData.getOverseas() == 0){
                holder4.protocolFrame.setVisibility(View.GONE);
            } else {
                holder4.protocolFrame.setVisibility(View.VISIBLE);
                // If the box state differs, setChecked fires ProtocolCheckListener, which writes
                // the same value back and reports it to the listener.
                holder4.protocolCheck.setChecked(phoneData.isProtocolAgreed());
            }
        }
    }

    protected class ProtocolHolder {

        private View protocolFrame;
        private CheckBox protocolCheck;
        private TextView protocolSee;
    }

}
