/*
 * Binds the footer row of one order. When the first package awaits payment, it shows the amount
 * due, including presale deposit or final-payment labels, and a pay button whose look follows the
 * pay bar's can_pay value. Otherwise it rebuilds a row of operation buttons from the first
 * package's operation list. Each click listener keeps a reference to this holder and reads its
 * order field, which createView sets on every bind. Views are reused through a ViewCache stored in
 * the view tag.
 */
package com.calmebex.market.order.adapter.orderlist.action;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.ResourceUtils;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.bean.newbean.DsList;
import com.calmebex.market.common.bean.newbean.DsOperationBar;
import com.calmebex.market.common.bean.newbean.Order;
import com.calmebex.market.common.bean.newbean.PreSell;
import com.calmebex.market.order.adapter.orderlist.item.FooterItem;
import com.calmebex.market.utils.Utils;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class FooterHolder extends BaseOrderListAdapter {

    /**
     * Looked-up child views kept in the row's tag so a recycled row skips findViewById.
     */
    protected class ViewCache {
        LinearLayout convertView;
        LinearLayout contentLayout;
        TextView actionButton;
        TextView orderTimeView;
        RelativeLayout finalPaymentLayout;
        TextView finalPaymentView;
    }

    /**
     * Set on every createView from the footer item; listeners read it when clicked, not when
     * created.
     */
    Order order;
    private FooterItem footerItem;
    int type = 1;
    /**
     * Package passed in by the adapter; button binding below uses the order's first package
     * instead.
     */
    DsList dsList;
    /**
     * Button padding in pixels, computed once per holder from 2 dp and 5 dp.
     */
    private final int paddingVertical;
    private final int paddingHorizontal;

    public FooterHolder(Context ctx, BitmapUtils bitmapHelper, FooterItem fItem, DsList bItem) {
        super(ctx, bitmapHelper, fItem);
        this.dsList = bItem;
        this.paddingHorizontal = dpToPx(5);
        this.paddingVertical = dpToPx(2);
    }

    @Override
    public View createView(View convertView, int position, Context ctx) {
        ViewCache viewCache;

        // A new row inflates the layout and caches its children; a recycled row reuses the cached
        // ones.
        if (convertView == null) {
            viewCache = new ViewCache();
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_order_footer, null);
            viewCache.convertView = (LinearLayout) convertView.findViewById(R.id.convertView);
            viewCache.contentLayout = (LinearLayout) convertView.findViewById(R.id.iof_ll_content);

            viewCache.orderTimeView = (TextView) convertView.findViewById(R.id.tvOrderTime);
            viewCache.actionButton = (TextView) convertView.findViewById(R.id.btnAction);
            viewCache.finalPaymentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_order_list_final_payment);
            viewCache.finalPaymentView = (TextView) convertView.findViewById(R.id.tv_order_list_final_payment);
            convertView.setTag(viewCache);
        } else viewCache = (ViewCache) convertView.getTag();
        footerItem = (FooterItem) getHolder();
        // Hide the button, final-payment block and button row first, so a recycled row never shows
        // state from a different order.
        viewCache.actionButton.setVisibility(View.GONE);
        viewCache.finalPaymentLayout.setVisibility(View.GONE);
        viewCache.contentLayout.setVisibility(View.GONE);
        if (footerItem != null) {
            order = footerItem.getOrder();
            if (order != null) {
                DsList dsListItem = order.getDsList().get(0);
                //显示尾款
                if (order.getPreSell() != null && order.getPreSell().size() > 0
                        && order.getPayBar() != null && !Utils.isEmpty(order.getPayBar().getBottom_pay_bar1())) {
                    viewCache.finalPaymentLayout.setVisibility(View.VISIBLE);
                    viewCache.finalPaymentView.setText(order.getPayBar().getBottom_pay_bar1());
                }

                if (dsListItem.getStatus()==DsList.PackageStatus.WAITING_FOR_PAY.getVal()){
                    // Default text is the currency symbol plus total pay, which presale orders of
                    // preType 0 replace below.
                    String totalPayText = ResourceUtils.getInstance().getString(ctx, R.string.rmb) + order.getTotalPay();
                    viewCache.finalPaymentView.setVisibility(View.GONE);
                    if (!StringHelper.getInstance().isEmpty(order.getPreSell())) {
                        String action = "";
                        PreSell preSell = order.getPreSell().get(0);
                        String money = "";
                        //预售订单按阶段显示定金或尾款
                        if (order.getPreType()==0){
                            money = preSell.getPrice();
                            switch (preSell.getStatus()) {
                                case 1://定金未付。
                                    action = ResourceUtils.getInstance().getString(ctx, R.string.my_order_operation_ding_money);
                                    break;
                                case 2:
                                case 3:
                                    action = ResourceUtils.getInstance().getString(ctx, R.string.my_order_operation_wei_money);
                                    money = order.getPreSell().get(1).getPrice();
                                    break;
                                case 4://待付款
                                    money = order.getTotalPay();
                                    action = "";
                                    break;
                            }
                            totalPayText = action + ResourceUtils.getInstance().getString(ctx, R.string.rmb) + money;
                        }
                    }
                    viewCache.orderTimeView.setText(totalPayText);
                    if (order.getDsList() == null || order.getDsList().size() <= 0)
                        return convertView;
                    // Button starts hidden and disabled; a null pay bar or a can_pay value other
                    // than 0, 1 or 2 leaves it that way.
                    viewCache.actionButton.setVisibility(View.GONE);
                    viewCache.actionButton.setEnabled(false);
                    //去支付
                    if (order.getPayBar() != null && order.getPayBar().getCan_pay() == 1) {
                        // can_pay 1: a fixed 83 by 27 dp enabled button that starts payment for
                        // this order, with the pay-bar text shown as HTML.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewCache.actionButton.getLayoutParams();
                        layoutParams.height = BooleanParser.getInstance().dp2px(getContext(), 27);
                        layoutParams.width = BooleanParser.getInstance().dp2px(getContext(), 83);
                        viewCache.actionButton.setLayoutParams(layoutParams);
                        viewCache.actionButton.setVisibility(View.VISIBLE);
                        viewCache.actionButton.setBackgroundResource(R.drawable.bk_btn_normal);
                        viewCache.actionButton.setTextColor(Color.WHITE);
                        viewCache.actionButton.setText(FNApplication.getContext().getText(R.string.my_order_operation_go_pay));
                        viewCache.actionButton.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                        viewCache.actionButton.setEnabled(true);
                        viewCache.actionButton.setOnClickListener(new GoPayListener(this));
                        viewCache.finalPaymentView.setText(order.getPayBar().getBottom_pay_bar1() == null ? "" : Html.fromHtml(order.getPayBar().getBottom_pay_bar1()));
                        viewCache.finalPaymentView.setVisibility(View.VISIBLE);
                    } else if (order.getPayBar() != null && order.getPayBar().getCan_pay() == 2) {
                        // can_pay 2: shows the pay button with the other background but leaves it
                        // disabled from above, so it does not respond; the pay-bar text is still
                        // shown.
                        viewCache.actionButton.setVisibility(View.VISIBLE);
                        viewCache.actionButton.setBackgroundResource(R.drawable.bk_btn_enable);
                        viewCache.actionButton.setTextColor(Color.WHITE);
                        viewCache.actionButton.setText(FNApplication.getContext().getText(R.string.my_order_operation_go_pay));
                        viewCache.actionButton.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                        viewCache.finalPaymentView.setVisibility(View.VISIBLE);
                        viewCache.finalPaymentView.setText(order.getPayBar().getBottom_pay_bar1() == null ? "" : Html.fromHtml(order.getPayBar().getBottom_pay_bar1()));
                    } else if (order.getPayBar() != null && order.getPayBar().getCan_pay() == 0) {//订单不能支付，显示文案
                        // can_pay 0: the button becomes a plain wrap-content label on a
                        // transparent background, showing the pay-bar text or hidden when there is
                        // none, with its click listener removed.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewCache.actionButton.getLayoutParams();
                        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        viewCache.actionButton.setLayoutParams(layoutParams);
                        viewCache.actionButton.setVisibility(View.VISIBLE);
                        viewCache.actionButton.setBackgroundColor(0);
                        viewCache.actionButton.setTextColor(0xff3c3c3c);
                        if (order.getPayBar() == null || StringHelper.getInstance().isEmpty(order.getPayBar().getBottom_pay_bar1())) {
                            viewCache.actionButton.setVisibility(View.GONE);
                        } else {
                            viewCache.actionButton.setVisibility(View.VISIBLE);
                            viewCache.actionButton.setText(order.getPayBar().getBottom_pay_bar1());
                        }
                        viewCache.actionButton.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                        viewCache.actionButton.setOnClickListener(null);
                    }
                } else {
                    // Not awaiting payment: the amount line is blank unless the order has a group
                    // number, then it shows the total label, symbol and total pay.
                    viewCache.orderTimeView.setText("");
                    if (!StringHelper.getInstance().isEmpty(order.getOgNo())) {
                        String totalPayText = ResourceUtils.getInstance().getString(ctx, R.string.my_order_operation_total) + ResourceUtils.getInstance().getString(ctx, R.string.rmb) + order.getTotalPay();
                        viewCache.orderTimeView.setText(totalPayText);
                    }
                    if (StringHelper.getInstance().isEmpty(order.getDsList())) return convertView;
                    if (order.getDsList().size() > 0) {
                        DsList dsList = order.getDsList().get(0);
                        List<DsOperationBar> buttonLists = dsList.getOperationList();
                        viewCache.contentLayout.setVisibility(View.VISIBLE);
                        // Remove buttons left from an earlier bind of a recycled row before adding
                        // the current ones.
                        if (viewCache.contentLayout.getChildCount() > 0){
                            viewCache.contentLayout.removeAllViews();
                        }
                        // One button per operation entry, in list order, all bound to the order's
                        // first package.
                        for (DsOperationBar dsOperationBar : buttonLists) {
                            addOperationBar(viewCache, dsOperationBar, dsList);
                        }
                    }
                }
            }
        }
        return convertView;
    }

    // 按钮宽度不超过屏宽的四分之一
    private int getMaxButtonWidth() {
        // Returns the smaller of 83 dp and a quarter of the screen width minus 15 dp. At 3 px per
        // dp on a 1080 px screen, 249 and 270 - 45 = 225 give 225 px.
        int multiTemp = BooleanParser.getInstance().dp2px(getContext(), 83);
        int maxWidth = Utils.getScreenWidth() / 4 - BooleanParser.getInstance().dp2px(getContext(), 15);
        multiTemp = multiTemp >= maxWidth ? maxWidth : multiTemp;
        return multiTemp;
    }

    /**
     * Builds one operation button and appends it to the button row; its width, colours and click
     * listener come from the entry.
     */
    private void addOperationBar(ViewCache viewCache, DsOperationBar dsOperationBar, DsList dsList) {
        TextView operationView = new TextView(getContext());
        operationView.setText(dsOperationBar.getTitle());
        operationView.setGravity(Gravity.CENTER);
        operationView.setBackgroundResource(R.color.white);

        // Every button gets the same width from getMaxButtonWidth, a height of 27 dp and a 10 dp
        // left gap.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = BooleanParser.getInstance().dp2px(getContext(), 27);
        int maxWidth = getMaxButtonWidth();
        layoutParams.width = maxWidth;
        layoutParams.setMargins(BooleanParser.getInstance().dp2px(getContext(), 10), 0, 0, 0);
        operationView.setLayoutParams(layoutParams);

        int strokeSize = BooleanParser.getInstance().dp2px(getContext(), 0.5f);
        int cornerSize = BooleanParser.getInstance().dp2px(getContext(), 2);
        int textColor;
        // The entry's colour string goes through Color.parseColor when present, otherwise medium
        // grey; the same colour is used for the border and the text.
        textColor = StringHelper.getInstance().isEmpty(dsOperationBar.getColor()) ? context.getResources().getColor(R.color.color_medium_grey) : Color.parseColor(dsOperationBar.getColor());

        // This drawable replaces the white background set above, giving a white fill, rounded
        // corners and a 0.5 dp border in the text colour.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(cornerSize);
        background.setStroke(strokeSize, textColor);
        background.setColor(0xFFFFFFFF);
        operationView.setBackgroundDrawable(background);
        // set text color
        textColor = StringHelper.getInstance().isEmpty(dsOperationBar.getColor()) ? context.getResources().getColor(R.color.color_medium_grey) : Color.parseColor(dsOperationBar.getColor());
        operationView.setTextColor(textColor);

        // The entry type picks the listener: 3 package, 1 web page, 11 tracked web page, 2
        // sub-order action, 4 call seller, 5 and 6 comment listeners, 20 recharge, 21 cancel. Any
        // other type gets no listener.
        if (dsOperationBar.getType() == 3) {
            operationView.setOnClickListener(new DsActionListener(this, dsList));
        }
        if (dsOperationBar.getType() == 1) {
            operationView.setOnClickListener(new OpenWebListener(this, dsOperationBar));
        }
        if (dsOperationBar.getType() == 11) {
            // Type 11 overrides the entry colour for the text only; the border keeps the colour
            // chosen above.
            operationView.setTextColor(ResourceUtils.getInstance().getResources(context).getColor(R.color.color_medium_grey));
            operationView.setOnClickListener(new TrackWebListener(this, dsList, dsOperationBar));
        }
        if (dsOperationBar.getType() == 2) {
            operationView.setOnClickListener(new SubOrderActionListener(this));
        }
        if (dsOperationBar.getType() == 4) {
            operationView.setOnClickListener(new CallSellerListener(this, dsOperationBar));
        }
        if (dsOperationBar.getType() == 5) {
            operationView.setOnClickListener(new CommentListClickListener(this));
        }
        if (dsOperationBar.getType() == 6) {
            operationView.setOnClickListener(new CommentListOpenListener(this));
        }
        if (dsOperationBar.getType() == 20) {
            operationView.setOnClickListener(new RechargeOrderClickListener(this));
        }
        if (dsOperationBar.getType() == 21) {
            operationView.setOnClickListener(new CancelOrderListener(this));
        }

        viewCache.contentLayout.addView(operationView);
    }
}
