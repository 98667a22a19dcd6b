/*
 * Binds the header row of one order in the order list: the order number or store name on the left,
 * a status label on the right, and an optional store icon. createView reuses a recycled row
 * through the view holder kept in its tag, resets the click state on every bind, and then branches
 * on the first package's status and the order type. Taps go to small listener classes that call
 * the order-state listener or open the store page.
 */
package com.calmebex.market.order.adapter.orderlist.action;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.torsano.lib.core.cache.ResourceUtils;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.bean.newbean.DsList;
import com.calmebex.market.common.bean.newbean.Order;
import com.calmebex.market.order.adapter.orderlist.item.HeaderItem;
import com.calmebex.market.order.type.OrderType;
import com.calmebex.market.utils.Utils;
import com.lidroid.xutils.BitmapUtils;

/**
 * 订单号  配货中
 */
public class OrderHeaderHolder extends BaseOrderListAdapter {


    public OrderHeaderHolder(Context context, BitmapUtils bitmapUtils, HeaderItem holder) {
        super(context, bitmapUtils, holder);
    }


    @Override
    public View createView(View convertView, int position, Context context) {
        HeaderViewHolder viewHolder;
        // Rows are inflated once and their child views cached in HeaderViewHolder; recycled rows
        // get it back from the tag.
        if (convertView == null) {
            viewHolder = new HeaderViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_header, null);

            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.convertView);
            viewHolder.orderIdView = (TextView) convertView.findViewById(R.id.tvOrderId);
            viewHolder.priceView = (TextView) convertView.findViewById(R.id.tvOrderPrice);
            viewHolder.userIconView = (ImageView) convertView.findViewById(R.id.tvOrderUserIcon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HeaderViewHolder) convertView.getTag();
        }
        // Hidden on every bind; only bindIcon may show it again, and only in the store-name
        // branch.
        viewHolder.userIconView.setVisibility(View.GONE);
        HeaderItem headerItem = (HeaderItem) getHolder();
        if (headerItem == null) {
            viewHolder.orderIdView.setText("");
            viewHolder.priceView.setText("");
        } else {
            Order order = headerItem.getOrder();
            viewHolder.container.setOnClickListener(new OrderHeaderClickListener(this, order));
            // Recycled rows may still carry the store arrow and listeners from another order, so
            // these are cleared before the branches below set them again.
            viewHolder.orderIdView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    null, null);
            viewHolder.orderIdView.setOnClickListener(null);
            viewHolder.orderIdView.setClickable(false);
            viewHolder.priceView.setOnClickListener(null);
            viewHolder.priceView.setClickable(false);
            // The first package is read only when the order carries at least one package.
            if (!Utils.isEmpty(order.getDsList()) && order.getDsList().get(0) != null
                    && order.getDsList().get(0).getStatus() == DsList.PackageStatus.WAITING_FOR_PAY.getVal()) {
                // Awaiting payment: a non-empty pre-sell value picks the wait-id string, otherwise
                // the plain order-id string; an empty order id shows blank.
                if (!Utils.isEmpty(order.getPreSell())) {
                    viewHolder.orderIdView.setText(StringUtils.isEmpty(order.getOrderId()) ? "" : FNApplication.getContext().getString(R.string.my_order_header_order_wait_id, order.getOrderId()));
                } else {
                    viewHolder.orderIdView.setText(StringUtils.isEmpty(order.getOrderId()) ? "" : FNApplication.getContext().getString(R.string.my_order_header_order_id, order.getOrderId()));
                }
                viewHolder.priceView.setTextColor(context.getResources().getColor(R.color.app_color_primary));
                // The status label shows the fixed waiting-for-payment text in the primary colour
                // instead of the package's status name.
                viewHolder.priceView.setText(R.string.order_waiting_for_payment);
            } else {
                if (!Utils.isEmpty(order.getDsList()) && order.getDsList().get(0) != null) {
                    DsList dsList = order.getDsList().get(0);

                    // Status colour: values up to 3 use the primary colour, larger ones grey; for
                    // example status 2 is primary and status 5 is grey.
                    if (dsList.getStatus() <= 3) {
                        viewHolder.priceView.setTextColor(context.getResources().getColor(R.color.app_color_primary));
                    } else {
                        viewHolder.priceView.setTextColor(context.getResources().getColor(R.color.color_light_grey));
                    }
                    viewHolder.priceView.setText(dsList.getStatus_name());
                    // For orders whose type maps to WAIT_FOR_PAY the left side shows the order
                    // number and no icon; all others show the store description and icon.
                    if ((OrderType.fromType(order.getOrderType()) == OrderType.WAIT_FOR_PAY)) {
                        viewHolder.orderIdView.setText(StringUtils.isEmpty(order.getOrderId()) ? "" : FNApplication.getContext().getString(R.string.my_order_header_order_id, order.getOrderId()));
                    } else {
                        // The arrow, store link and status-label tap only appear when a store URL
                        // exists and isVirtual is not 1.
                        if (!StringHelper.getInstance().isEmpty(dsList.getStore_url()) && order.getIsVirtual() != 1) {//充值卡
                            viewHolder.orderIdView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                    ResourceUtils.getInstance().getResources(context).getDrawable(R.drawable.view_order_icon_rightarrow), null);
                            viewHolder.orderIdView.setClickable(true);
                            viewHolder.orderIdView.setOnClickListener(new StoreLinkClickListener(this, dsList, context));
                            viewHolder.priceView.setClickable(true);
                            viewHolder.priceView.setOnClickListener(new OrderActionClickListener(this, order));
                        }
                        // The description is set whether or not the store link was added.
                        viewHolder.orderIdView.setText(dsList.getDs_desc());
                        bindIcon(viewHolder.userIconView, dsList);
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Shows the store icon through BitmapUtils when the package has an icon URL, and hides it
     * otherwise.
     */
    private void bindIcon(ImageView userIconView, DsList dsList) {
        if (!StringHelper.getInstance().isEmpty(dsList.getDs_icon())) {
            userIconView.setVisibility(View.VISIBLE);
            getBitmapUtils().display(userIconView, dsList.getDs_icon());
        } else {
            userIconView.setVisibility(View.GONE);
        }
    }

    /**
     * Cached child views of one header row, stored in the row's tag.
     */
    protected class HeaderViewHolder {
        LinearLayout container;
        TextView orderIdView;
        TextView priceView;
        ImageView userIconView;
    }

}
