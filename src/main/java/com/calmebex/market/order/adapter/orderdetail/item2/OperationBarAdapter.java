/*
 * Builds a horizontal row of outlined text buttons, one for each operation bar of an
 * UnsubscribeItem. createView inflates or reuses the row, clears old buttons and calls
 * addOperationBar for each bar. addOperationBar styles the button and picks a click listener from
 * the bar's type code. Every listener keeps a reference to this adapter and reaches the context or
 * the handler through it.
 */
package com.calmebex.market.order.adapter.orderdetail.item2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.common.bean.newbean.DsOperationBar;
import com.calmebex.market.order.adapter.orderdetail.item.UnsubscribeItem;

import java.util.List;

public class OperationBarAdapter extends OrderDetailBaseAdapter {

    /**
     * Set once in the constructor. It decides whether the divider line is made visible when bars
     * are present.
     */
    private boolean showDivider;

    public OperationBarAdapter(Context context, UnsubscribeItem unsubscribeItem, boolean showDivider) {
        super(context, unsubscribeItem);
        this.showDivider=showDivider;
    }

    @Override
    public View createView(View convertView, int position, Context context) {
        OperationBarHolder holder = null;
        View view = convertView;

        // The holder is cached in the view's tag so that recycled rows keep their container and
        // divider references.
        if (view == null) {
            holder = new OperationBarHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_order_detail_operation_info, null);
            holder.container = (LinearLayout) view.findViewById(R.id.iodpi_ll_content);
            holder.divider = view.findViewById(R.id.iodoi_v_line);
            view.setTag(holder);
        } else {
            holder = (OperationBarHolder) view.getTag();
        }
        UnsubscribeItem item2 = (UnsubscribeItem) getHolder();
        if (item2 != null) {
            List<DsOperationBar> operationBars = item2.getOperationBars();
            // A null or empty bar list leaves the row untouched, so no buttons are added.
            if (!StringHelper.getInstance().isEmpty(operationBars) && operationBars.size() > 0) {
                // The divider is only switched to VISIBLE here and is never hidden by this method.
                if (showDivider)
                    holder.divider.setVisibility(View.VISIBLE);
                // Recycled rows still hold their old buttons, and removing them first keeps
                // buttons from piling up on each bind.
                if (holder.container.getChildCount() > 0)
                    holder.container.removeAllViews();
                // Buttons are added in list order, so the first bar ends up leftmost.
                for (DsOperationBar ds : operationBars) {
                    addOperationBar(holder, ds, item2);
                }
            }
        }
        return view;
    }

    protected class OperationBarHolder {
        LinearLayout container;
        View divider;
    }

    /**
     * Creates one button for a bar. It is 27dp tall with a 10dp left margin and 10dp horizontal
     * padding, and has a white fill, a 0.5dp border and 2dp rounded corners. Its border and text
     * share one colour.
     */
    private void addOperationBar(OperationBarHolder holder, DsOperationBar ds, UnsubscribeItem item) {

        TextView tv = new TextView(getContext());

        tv.setText(ds.getTitle());
        tv.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.height = BooleanParser.getInstance().dip2px(getContext(), 27);
        params.setMargins(BooleanParser.getInstance().dip2px(getContext(), 10), 0, 0, 0);

        int horizontalPadding = BooleanParser.getInstance().dip2px(getContext(), 10);
        tv.setPadding(horizontalPadding, 0, horizontalPadding, 0);

        tv.setLayoutParams(params);

        int borderWidth = BooleanParser.getInstance().dip2px(getContext(), 0.5f);
        int radius = BooleanParser.getInstance().dip2px(getContext(), 2.0f);

        // A non-empty colour string is parsed with Color.parseColor, for example "#FF6600". An
        // unparseable string makes parseColor throw IllegalArgumentException. An empty colour
        // falls back to color_medium_grey.
        int color = StringHelper.getInstance().isEmpty(ds.getColor()) ? context.getResources().getColor(R.color.color_medium_grey) : Color.parseColor(ds.getColor());
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setStroke(borderWidth, color);
        drawable.setColor(Color.WHITE);
        tv.setBackgroundDrawable(drawable);
        tv.setTextColor(StringHelper.getInstance().isEmpty(ds.getColor()) ? context.getResources().getColor(R.color.color_medium_grey) : Color.parseColor(ds.getColor()));

        // The type checks are separate ifs, so each known code installs exactly one listener: 3
        // order action, 1 web link, 11 tracked web link, 2 ds-no action, 4 dial, 5 comment page, 6
        // comment list, 20 recharge. Any other code leaves the button without a click listener.
        if (ds.getType() == 3) {
            tv.setOnClickListener(new OrderActionClickListener(OperationBarAdapter.this, item));
        }

        if (ds.getType() == 1) {
            tv.setOnClickListener(new WebLinkClickListener(OperationBarAdapter.this, ds));
        }
        if(ds.getType() == 11){
            tv.setOnClickListener(new TrackedWebLinkClickListener(OperationBarAdapter.this, item, ds));
        }
        if (ds.getType() == 2) {
            tv.setOnClickListener(new DsNoActionClickListener(OperationBarAdapter.this, item));
        }

        if (ds.getType() == 4) {
            tv.setOnClickListener(new DialPhoneClickListener(OperationBarAdapter.this, ds));
        }

        if (ds.getType() == 5) {
            tv.setOnClickListener(new CommentPageClickListener(OperationBarAdapter.this));
        }

        if (ds.getType() == 6) {
            tv.setOnClickListener(new CommentListClickListener(OperationBarAdapter.this));
        }

        if (ds.getType() == 20) {
            tv.setOnClickListener(new RechargeClickListener(OperationBarAdapter.this, item));
        }

        // The button is appended to the container whether or not a listener was set.
        holder.container.addView(tv);
    }
}
