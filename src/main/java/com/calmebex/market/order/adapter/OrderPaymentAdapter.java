/*
 * Builds and renders the payment-method list for order submission. buildList flattens the raw
 * payments into rows of three kinds: an online header, a payment row, and an offline header placed
 * before the PAY_HUODAOFUKUAN payment. getView uses one layout for every row and shows only the
 * section that matches the row kind. selectedPosition, set through setSelected or selectByPayCode,
 * decides which payment row shows the check mark.
 */
package com.calmebex.market.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.calmebex.market.R;
import com.calmebex.market.order.bean.SubmitOrderPayment;
import com.calmebex.market.order.type.PayCode;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class OrderPaymentAdapter extends BaseAdapter {
    /**
     * Row kinds stored in PaymentItem.type. buildList and getView use the literal values 1, 2 and
     * 3, which must stay equal to these constants.
     */
    private static final int TYPE_ONLINE = 1;
    private static final int TYPE_PAYMENT = 2;
    private static final int TYPE_OFFLINE = 3;
    private Context context;
    private BitmapUtils bitmapUtils;
    private ArrayList<PaymentItem> list;
    /**
     * Index into list, headers included, of the row drawn with the check mark.
     */
    private int selectedPosition;

    public OrderPaymentAdapter(Context context, BitmapUtils bitmapUtils, ArrayList<SubmitOrderPayment> payments) {
        this.context = context;
        this.bitmapUtils = bitmapUtils;
        // Starts on row 1, which is the first payment row whenever buildList puts the online
        // header at row 0.
        this.setSelected(1);
        buildList(payments);
    }

    /**
     * Rebuilds the rows without calling notifyDataSetChanged, so the caller must refresh.
     * selectedPosition is kept as a plain index and may then point at a different row.
     */
    public void setList(ArrayList<SubmitOrderPayment> payments) {
        buildList(payments);
    }

    /**
     * Example: payments [A, PAY_HUODAOFUKUAN, B] become [online header, A, B, offline header,
     * PAY_HUODAOFUKUAN]. A lone PAY_HUODAOFUKUAN becomes [offline header, it], a lone A becomes
     * [online header, A], and null or empty input gives an empty list.
     */
    private void buildList(ArrayList<SubmitOrderPayment> payments) {
        ArrayList<PaymentItem> items = new ArrayList();
        if (payments != null && payments.size() > 0) {
            SubmitOrderPayment payment = payments.get(0);
            // The online header is left out only when the single payment is PAY_HUODAOFUKUAN,
            // since no online row would follow it.
            if (payments.size() > 1) {
                items.add(0, new PaymentItem(1, (SubmitOrderPayment) null));
            } else if (payment.getPay_code() != PayCode.PAY_HUODAOFUKUAN.getValue()) {
                items.add(0, new PaymentItem(1, (SubmitOrderPayment) null));
            }

            // Cash on delivery goes last, under its own offline header
            payment = null;
            Iterator iterator = payments.iterator();

            while (iterator.hasNext()) {
                SubmitOrderPayment current = (SubmitOrderPayment) iterator.next();
                if (current.getPay_code() != PayCode.PAY_HUODAOFUKUAN.getValue()) {
                    items.add(new PaymentItem(2, current));
                } else {
                    // If several entries carry this code, each one overwrites the one before, so
                    // only the last is listed.
                    payment = current;
                }
            }

            if (payment != null) {
                items.add(new PaymentItem(3, (SubmitOrderPayment) null));
                items.add(new PaymentItem(2, payment));
            }
        }

        this.list = items;
    }

    public ArrayList<PaymentItem> getList() {
        return this.list;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    public void setSelected(int position) {
        this.selectedPosition = position;
        this.notifyDataSetChanged();
    }

    public SubmitOrderPayment selectByPayCode(int payCode) {
        // Scans rows in order, skipping headers whose payment is null, and selects the first row
        // whose pay code matches. With no match it returns null and leaves the selection as it
        // was.
        for (int i = 0; i < this.getCount(); ++i) {
            SubmitOrderPayment payment = this.list.get(i).getPayment();
            if (payment != null && payCode == payment.getPay_code()) {
                this.setSelected(i);
                return payment;
            }
        }

        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderPaymentAdapter.PaymentViewHolder holder = null;
        OrderPaymentAdapter.PaymentItem item = this.list.get(position);
        // One layout serves every row kind, and the holder is cached through the view's tag, so a
        // recycled view may arrive from a row of another kind.
        if (convertView == null) {
            holder = new OrderPaymentAdapter.PaymentViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.payment_list_item, (ViewGroup) null);
            holder.logoView = (ImageView) convertView.findViewById(R.id.image);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.check);
            holder.descText = (TextView) convertView.findViewById(R.id.offline_pay_no_support);
            holder.offlineMask = (LinearLayout) convertView.findViewById(R.id.layout_gray);
            holder.divider = convertView.findViewById(R.id.view_divider);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.titleText = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (OrderPaymentAdapter.PaymentViewHolder) convertView.getTag();
        }

        // Exactly one of the three sections is visible per row: the online header for type 1, the
        // offline header for type 3, and the payment item otherwise.
        if (item.type == 1) {
            convertView.findViewById(R.id.online_pay).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.payment_item).setVisibility(View.GONE);
            convertView.findViewById(R.id.offline_pay).setVisibility(View.GONE);
        } else if (item.type == 3) {
            convertView.findViewById(R.id.online_pay).setVisibility(View.GONE);
            convertView.findViewById(R.id.payment_item).setVisibility(View.GONE);
            convertView.findViewById(R.id.offline_pay).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.online_pay).setVisibility(View.GONE);
            convertView.findViewById(R.id.payment_item).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.offline_pay).setVisibility(View.GONE);
            // Reset first, because a recycled view may still carry the mask from a
            // PAY_HUODAOFUKUAN row drawn earlier.
            holder.offlineMask.setVisibility(View.GONE);
            if (item.getPayment() != null) {
                holder.logoView.setVisibility(View.VISIBLE);
                // Loading and failure placeholders are set on the shared BitmapUtils before each
                // display call.
                this.bitmapUtils.configDefaultLoadingImage(R.drawable.default_image_small);
                this.bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_image_small);
                this.bitmapUtils.display(holder.logoView, this.list.get(position).getPayment().getLogo());
                if (this.selectedPosition == position) {
                    holder.checkIcon.setVisibility(View.VISIBLE);
                    holder.checkIcon.setImageResource(R.drawable.payment_list_check);
                } else {
                    holder.checkIcon.setVisibility(View.INVISIBLE);
                }

                // A divider is drawn only when the next row is another payment row, so none
                // appears before the offline header or after the last row. With [header, A, B,
                // offline header, C], only A gets one.
                if (position + 1 <= this.list.size() - 1) {
                    if (this.list.get(position + 1) != null && this.list.get(position + 1).type == 2) {
                        holder.divider.setVisibility(View.VISIBLE);
                    } else {
                        holder.divider.setVisibility(View.GONE);
                    }
                } else {
                    holder.divider.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(item.getPayment().getName())) {
                    holder.nameText.setVisibility(View.VISIBLE);
                    holder.nameText.setText(item.getPayment().getName());
                } else {
                    holder.nameText.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(item.getPayment().getTitle())) {
                    holder.titleText.setText(item.getPayment().getTitle());
                    holder.titleText.setVisibility(View.VISIBLE);
                } else {
                    holder.titleText.setVisibility(View.GONE);
                }

                if (item.getPayment().getDesc() != null && !"".equals(item.getPayment().getDesc())) {
                    holder.descText.setVisibility(View.VISIBLE);
                    holder.descText.setText(item.getPayment().getDesc());
                } else {
                    holder.descText.setVisibility(View.GONE);
                }

                // A PAY_HUODAOFUKUAN row whose support_pay_offline is not 1 is greyed out and
                // never shows the check mark, even when it is the selected row.
                if (item.getPayment().getPay_code() == PayCode.PAY_HUODAOFUKUAN.getValue() && item.getPayment().getSupport_pay_offline() != 1) {
                    holder.offlineMask.setVisibility(View.VISIBLE);
                    holder.checkIcon.setVisibility(View.INVISIBLE);
                }
            }
        }

        return convertView;
    }

    /**
     * One list row: type is 1, 2 or 3, and payment is null for both header kinds.
     */
    public class PaymentItem {
        private int type;
        SubmitOrderPayment payment;

        public PaymentItem(int type, SubmitOrderPayment payment) {
            this.type = type;
            this.payment = payment;
        }

        public SubmitOrderPayment getPayment() {
            return this.payment;
        }
    }

    /**
     * Caches the payment section's views from payment_list_item; the three section containers are
     * still looked up on every getView.
     */
    public class PaymentViewHolder {
        TextView nameText;
        ImageView logoView;
        TextView titleText;
        TextView descText;
        LinearLayout offlineMask;
        View divider;
        ImageView checkIcon;

        public PaymentViewHolder() {
        }
    }
}
