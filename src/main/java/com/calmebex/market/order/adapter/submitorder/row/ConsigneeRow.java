/*
 * Shows the receiver block of the order-confirmation list: name, masked phone and a one-line
 * address, or an add-address hint when no consignee is held. setData takes the consignee and the
 * store-support flag from the server response, and setConsignee and setSupportStore replace them
 * later. The two setters call refresh right away, but setData does not, so its values reach the
 * screen on the next createView. createView inflates the row view or reuses it, caches its widgets
 * in a ConsigneeHolder kept as the view tag, and then calls refresh.
 */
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
    /**
     * Null until createView has run, so refresh does nothing while the row has never been shown.
     */
    private ConsigneeHolder viewHolder;
    private Consignee consignee;
    /**
     * Read as a flag through BooleanParser. It stays 0 by default and is reset to 0 whenever
     * setData finds no usable consignee.
     */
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

    /**
     * A consignee is kept only if the response, its consignee and that consignee's zip are all
     * non-null. For example, a response whose consignee has a null zip clears the consignee to
     * null and supportStore to 0, and refresh then shows the hint layout.
     */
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
            viewHolder = new ConsigneeHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_receiver, null);
            viewHolder.layoutView = convertView.findViewById(R.id.order_receiver_layout);
            // An alpha of 5 out of 255 leaves the background almost fully transparent.
            viewHolder.layoutView.getBackground().setAlpha(5);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_receiver_name);
            viewHolder.mobileView = (TextView) convertView.findViewById(R.id.tv_receiver_tel);
            viewHolder.addressView = (TextView) convertView.findViewById(R.id.tv_receiver_adr);
            viewHolder.storeTipView = (TextView) convertView.findViewById(R.id.tv_store_tip);
            // An alpha of 178 out of 255 draws the store tip at about 70% opacity.
            viewHolder.storeTipView.setTextColor(Color.argb(178, 255, 150, 0));
            viewHolder.addressLayout = (LinearLayout) convertView.findViewById(R.id.ll_show_address);
            viewHolder.addressHintLayout = (LinearLayout) convertView.findViewById(R.id.ll_address_hint);
            // A newly inflated row starts in the hint state, and the refresh below switches it
            // over when a consignee exists.
            viewHolder.addressLayout.setVisibility(View.GONE);
            viewHolder.addressHintLayout.setVisibility(View.VISIBLE);

            viewHolder.layoutView.setOnClickListener(new CouponCardClickListener(this));
            convertView.setTag(viewHolder);
        } else {
            // A recycled view already carries its holder in the tag, so the widgets are not looked
            // up again.
            viewHolder = (ConsigneeHolder) convertView.getTag();
        }
        // Runs on both paths so a recycled view shows this row's current consignee and not the one
        // it last displayed.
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
        if (viewHolder == null) return;
        final Consignee consignee = getConsignee();
        if (consignee != null) {
            viewHolder.nameView.setText(getConsignee().getName());
            viewHolder.mobileView.setText(consignee.getMask_telphone());
            final String province = StringHelper.getInstance().toSafeString(consignee.getProvince());
            final String city = StringHelper.getInstance().toSafeString(consignee.getCity());
            final String area = StringHelper.getInstance().toSafeString(consignee.getArea());
            final String town = StringHelper.getInstance().toSafeString(consignee.getTown());
            final String addr = StringHelper.getInstance().toSafeString(consignee.getAddr());

            // The parts are joined with no separator, each passed through toSafeString first. For
            // example, province "P", city "C", empty area and town, and addr "X" give "PCX".
            final String result = province + city + area + town + addr;
            // For a store pickup address the text becomes tag, store type and name, the joined
            // address, then the labelled store phone, all separated by spaces.
            if (BooleanParser.getInstance().parseBoolean(consignee.getIs_market())) {
                final String tag = context.getString(R.string.store_address_tag);
                final String cvs_name = StringHelper.getInstance().toSafeString(consignee.getCvs_type_name()) + " " + StringHelper.getInstance().toSafeString(consignee.getCvs_name());
                // The phone label is added only when cvs_tel is non-empty. Otherwise an empty
                // string is appended after the trailing space.
                final String phone = (consignee.getCvs_tel() != null && consignee.getCvs_tel().length() > 0 ? context.getString(R.string.storelist_item_phone) + consignee.getCvs_tel() : "");
                final String format = tag + cvs_name + " " + result + " " + phone;

                SpannableString span = new SpannableString(format);
                // Only the leading tag, characters 0 to tag.length, is coloured, and the address
                // after it keeps the view's default colour.
                span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_deep_purple)), 0, tag.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                viewHolder.addressView.setText(span);
            } else {
                viewHolder.addressView.setText(result);
            }


            viewHolder.addressLayout.setVisibility(View.VISIBLE);
            viewHolder.addressHintLayout.setVisibility(View.GONE);

            // The store tip shows only when the order supports stores and the chosen address is
            // not already a store address.
            if (BooleanParser.getInstance().parseBoolean(supportStore) && !BooleanParser.getInstance().parseBoolean(consignee.getIs_market())) {
                viewHolder.storeTipView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.storeTipView.setVisibility(View.GONE);
            }
        } else {
            // Without a consignee only the visibility changes, so the text views keep whatever
            // they last showed while they are hidden.
            viewHolder.addressLayout.setVisibility(View.GONE);
            viewHolder.addressHintLayout.setVisibility(View.VISIBLE);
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
