/*
 * Backs a list of return orders. Callers fill the adapter's own list with clear and addOrders, and
 * getView binds each Order to a recycled row. Each row gets a click on its container and, for
 * orders that allow it, a click on its apply button. Those clicks go through
 * ReturnItemClickListener and ReturnApplyClickListener, which read the adapter's two listener
 * fields when the click happens, so listeners can be set before or after rows are drawn.
 * setStatusColor picks the status text color from the numeric status id.
 */
package com.calmebex.market.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.calmebex.market.R;
import com.calmebex.market.common.bean.newbean.Order;

import java.util.ArrayList;
import java.util.List;

public class OrderReturnAdapter extends BaseAdapter {
    private Context context;
    /**
     * Created empty in the constructor and never reassigned in this class, so it is the one list
     * that getCount, getItem and getView read.
     */
    private ArrayList<Order> orderList;
    /**
     * Package-private so the click listener classes in this package can read these fields when a
     * click happens; either may be null, and then that click is ignored.
     */
    ReturnClickListener returnClickListener;
    ApplyReturnListener applyListener;

    public OrderReturnAdapter(Context context) {
        this.context = context;
        this.orderList = new ArrayList<>();
    }

    public void setReturnClickListener(ReturnClickListener returnClickListener) {
        this.returnClickListener = returnClickListener;
    }

    public void setApplyListener(ApplyReturnListener applyListener) {
        this.applyListener = applyListener;
    }

    /**
     * Only changes the backing list; neither this nor addOrders sends a change notification, so
     * the list redraws on the adapter's next notifyDataSetChanged.
     */
    public void clear() {
        orderList.clear();
    }

    /**
     * Appends in the given order after any orders already held, so calling it once per page
     * without clear builds up all the pages.
     */
    public void addOrders(List<Order> orders) {
        for (Order order : orders) {
            orderList.add(order);
        }
    }

    @Override
    public int getCount() {
        return orderList != null ? orderList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return orderList != null ? orderList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so an id names a different order after clear or
        // reordering.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderReturnViewHolder holder;
        // Views are looked up once per inflated row and cached in its tag, and a recycled row
        // reuses that holder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_return_list, null);
            holder = new OrderReturnViewHolder();
            holder.containerLayout = (LinearLayout) convertView.findViewById(R.id.ll_container);
            holder.returnIdView = (TextView) convertView.findViewById(R.id.return_id);
            holder.orderIdView = (TextView) convertView.findViewById(R.id.order_id);
            holder.priceView = (TextView) convertView.findViewById(R.id.order_price);
            holder.timeView = (TextView) convertView.findViewById(R.id.order_time);
            holder.statusView = (TextView) convertView.findViewById(R.id.order_status);
            holder.applyButton = (Button) convertView.findViewById(R.id.write_return_order_btn);
            convertView.setTag(holder);
        } else {
            holder = (OrderReturnViewHolder) convertView.getTag();
        }

        Order item = (Order) getItem(position);
        if (item != null) {
            holder.returnIdView.setText(StringUtils.isEmpty(item.getReturnId()) ? "" : item.getReturnId());
            holder.orderIdView.setText(StringUtils.isEmpty(item.getOrderId()) ? "" : item.getOrderId());
            // The price goes through a format string resource with the return total as argument;
            // an empty total leaves the view blank instead.
            holder.priceView.setText(StringUtils.isEmpty(item.getTotalReturn()) ? "" : context.getString(R.string.return_list_price_format,item.getTotalReturn()));
            holder.timeView.setText(StringUtils.isEmpty(item.getReturnTime()) ? "" : item.getReturnTime());
            holder.statusView.setText(StringUtils.isEmpty(item.getRsStatus()) ? "" : item.getRsStatus());
            setStatusColor(holder.statusView,item.getRsStatusId());
            // A fresh listener captures this position on every bind, so a recycled row reports the
            // position it currently shows.
            holder.containerLayout.setOnClickListener(new ReturnItemClickListener(this, position));
            // Only an is_return_apply value of exactly 1 shows the button; the GONE branch matters
            // because a recycled row may still show the button from an earlier order.
            if (item.getIs_return_apply() == 1) {
                holder.applyButton.setVisibility(View.VISIBLE);
                holder.applyButton.setOnClickListener(new ReturnApplyClickListener(this, item));
            } else {
                holder.applyButton.setVisibility(View.GONE);
            }
        } else {
            holder.returnIdView.setText("");
            holder.orderIdView.setText("");
            holder.priceView.setText("");
            holder.timeView.setText("");
            holder.statusView.setText("");
            holder.applyButton.setVisibility(View.GONE);
        }
        return convertView;
    }

    /*根据退款状态设置文字颜色*/
    public void setStatusColor(TextView textView, int rsStatusId) {
        // Statuses 3 and 5 share one color, 1, 2 and 6 share another, and 4 has a third; any other
        // id leaves the text color unchanged.
        switch (rsStatusId) {
            case 3:
            case 5:
                textView.setTextColor(0xffdb384c);
                break;
            case 1:
            case 2:
            case 6:
                textView.setTextColor(0xff6bb53d);
                break;
            case 4:
                textView.setTextColor(0xff6679b3);
                break;
        }
    }

    /**
     * Plain holder for one row's views, stored in the row's tag by getView.
     */
    public class OrderReturnViewHolder {
        LinearLayout containerLayout;
        TextView returnIdView;
        TextView orderIdView;
        TextView priceView;
        TextView timeView;
        TextView statusView;
        Button applyButton;
    }

    /**
     * Implemented by the screen to react to a tap on a row; it receives the position captured when
     * the row was bound.
     */
    public interface ReturnClickListener {
        void onContainerClick(int position);
    }

    /**
     * Receives the Order bound to the row whose apply button was tapped.
     */
    public interface ApplyReturnListener {
        void onApplyReturn(Order order);
    }
}
