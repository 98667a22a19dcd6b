package com.calmebex.market.order.adapter.submitorder.row;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.order.adapter.submitorder.data.ConsigneeData;
import com.calmebex.market.order.bean.Consignee;
import com.calmebex.market.order.bean.SubmitOrderResponseInfo;
import com.calmebex.market.order.callback.InvoiceListener;

/**
 * 确认订单页面中收货人信息
 */
public class ConsigneeRow extends SubmitOrderRowBase {
    private ConsigneeHolder holder9;
    private Consignee consignee;
    private int supportStore = 0;
    InvoiceListener callback;

    public ConsigneeRow(Context context, ConsigneeData holder, InvoiceListener callback) {
        super(context, holder);
        this.callback = callback;
    }

    public Consignee getConsignee() {
        return consignee;
    }

    public int getSupportStore() {
        return supportStore;
    }

    private SubmitOrderResponseInfo getResponseInfo() {
        return getHolder().getResponseInfo();
    }

    public void setData(SubmitOrderResponseInfo responseInfo) {
        getHolder().setResponseInfo(responseInfo);
        if (getResponseInfo() != null && getResponseInfo().getConsignee() != null &&
                getResponseInfo().getConsignee().getZip() != null) {
            consignee = getResponseInfo().getConsignee();
            supportStore = getResponseInfo().getSupport_store();
        } else {
            consignee = null;
            supportStore = 0;
        }
    }

    @Override
    public View createView(View convertView, int layoutId, Context context) {
        if (convertView == null) {
            holder9 = new ConsigneeHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_receiver, null);
            holder9.layoutView = convertView.findViewById(R.id.order_receiver_layout);
            holder9.layoutView.getBackground().setAlpha(5);
            holder9.nameView = (TextView) convertView.findViewById(R.id.tv_receiver_name);
            holder9.mobileView = (TextView) convertView.findViewById(R.id.tv_receiver_tel);
            holder9.addressView = (TextView) convertView.findViewById(R.id.tv_receiver_adr);
            holder9.storeTipView = (TextView) convertView.findViewById(R.id.tv_store_tip);
            holder9.storeTipView.setTextColor(Color.argb(178, 255, 150, 0));
            holder9.addressLayout = (LinearLayout) convertView.findViewById(R.id.ll_show_address);
            holder9.addressHintLayout = (LinearLayout) convertView.findViewById(R.id.ll_address_hint);
            holder9.addressLayout.setVisibility(View.GONE);
            holder9.addressHintLayout.setVisibility(View.VISIBLE);

            holder9.layoutView.setOnClickListener(new CouponCardClickListener(this));
            convertView.setTag(holder9);
        } else {
            holder9 = (ConsigneeHolder) convertView.getTag();
        }
        refresh();
        return convertView;
    }

    public void setConsignee(Consignee consignee) {
        this.consignee = consignee;
        refresh();
    }

    public void setSupportStore(int supportStore) {
        this.supportStore = supportStore;
        refresh();
    }

    private void refresh() {
        if (holder9 == null) return;
        final Consignee consignee = getConsignee();
        if (consignee != null) {
            holder9.nameView.setText(getConsignee().getName());
            holder9.mobileView.setText(consignee.getMask_telphone());
            final String province = StringHelper.getInstance().toSafeString(consignee.getProvince());
            final String city = StringHelper.getInstance().toSafeString(consignee.getCity());
            final String area = StringHelper.getInstance().toSafeString(consignee.getArea());
            final String town = StringHelper.getInstance().toSafeString(consignee.getTown());
            final String addr = StringHelper.getInstance().toSafeString(consignee.getAddr());

            final String result = province + city + area + town + addr;
            if (BooleanParser.getInstance().parseBoolean(consignee.getIs_market())) {
                final String tag = context.getString(R.string.store_address_tag);
                final String cvs_name = StringHelper.getInstance().toSafeString(consignee.getCvs_type_name()) + " " + StringHelper.getInstance().toSafeString(consignee.getCvs_name());
                final String phone = (consignee.getCvs_tel() != null && consignee.getCvs_tel().length() > 0 ? context.getString(R.string.storelist_item_phone) + consignee.getCvs_tel() : "");
                final String format = tag + cvs_name + " " + result + " " + phone;

                SpannableString span = new SpannableString(format);
                span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_deep_purple)), 0, tag.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                holder9.addressView.setText(span);
            } else {
                holder9.addressView.setText(result);
            }


            holder9.addressLayout.setVisibility(View.VISIBLE);
            holder9.addressHintLayout.setVisibility(View.GONE);

            if (BooleanParser.getInstance().parseBoolean(supportStore) && !BooleanParser.getInstance().parseBoolean(consignee.getIs_market())) {
                holder9.storeTipView.setVisibility(View.VISIBLE);
            } else {
                holder9.storeTipView.setVisibility(View.GONE);
            }
        } else {
            holder9.addressLayout.setVisibility(View.GONE);
            holder9.addressHintLayout.setVisibility(View.VISIBLE);
        }
    }

    /**收货人信息holder */
    protected class ConsigneeHolder {
        private View layoutView;
        private TextView nameView;
        private TextView mobileView;
        private TextView addressView;
        private TextView storeTipView;
        private LinearLayout addressLayout;
        private LinearLayout addressHintLayout;
    }
}
