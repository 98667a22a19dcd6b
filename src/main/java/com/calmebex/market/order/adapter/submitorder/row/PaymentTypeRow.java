/*
 * Shows the payment method on the order submission list. For pre-sale orders it also shows the
 * choice between paying in full and paying a deposit then a balance. Its state is the server
 * response kept in the row's holder data, plus selectedPayment and preSaleType. refreshViews
 * pushes that state into the cached view holder when a view is created or reused, or when a
 * payment is set. Clicks go out through the InvoiceListener: the pay-type area through
 * PaymentTypeClickListener, and the two check boxes through PreSaleCheckListener, which reads
 * holder6 and checkedId from this row. Nothing is drawn until createView has made holder6.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.order.bean.PreSaleInfo;
import com.calmebex.market.order.bean.SubmitOrderBean;
import com.calmebex.market.order.bean.SubmitOrderPayment;
import com.calmebex.market.order.bean.SubmitOrderResponseInfo;
import com.calmebex.market.order.adapter.submitorder.data.PayData;
import com.calmebex.market.order.callback.InvoiceListener;
import com.calmebex.market.order.type.PayCode;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.Utils;
import com.togglebar.ToggleButton;

public class PaymentTypeRow extends SubmitOrderRowBase {
    /**
     * Receives pay-type clicks and pre-sale choice changes; it may be null, and both listeners
     * check it before calling.
     */
    InvoiceListener callback;

    /**
     * Null until createView runs, and refreshViews does nothing while it is null;
     * PreSaleCheckListener reaches the check boxes through it.
     */
    PaymentTypeViewHolder holder6;

    private SubmitOrderResponseInfo getResponseInfo() {
        return getHolder().getResponseInfo();
    }

    /**
     * Stores the response in the row's holder data and derives the selection from it. A payment is
     * kept only when pay_code is above zero and pay_name is set; otherwise the selection is
     * cleared. preSaleType takes the server default only when a pre-sale list is present, and
     * keeps its old value otherwise. The views are not redrawn here.
     */
    public void bindResponseInfo(SubmitOrderResponseInfo responseInfo) {
        getHolder().setResponseInfo(responseInfo);
        if (getResponseInfo() != null) {
            if (getResponseInfo().getPay_code() > 0 && getResponseInfo().getPay_name() != null) {
                selectedPayment = new SubmitOrderPayment();
                selectedPayment.setName(getResponseInfo().getPay_name());
                selectedPayment.setPay_code(getResponseInfo().getPay_code());
            } else {
                selectedPayment = null;
            }
            if (getResponseInfo().getPre_sale_list() != null) {
                preSaleType = getResponseInfo().getPre_sale_list().getPresale_default();
            }
        }
    }

    public PaymentTypeRow(Context context, PayData data, InvoiceListener callback) {
        super(context, data);
        this.callback = callback;
    }

    private SubmitOrderPayment selectedPayment;


    /**
     * Redraws at once, so the new name shows if the view already exists.
     */
    public void setSelectedPayment(SubmitOrderPayment selectedPayment) {
        this.selectedPayment = selectedPayment;
        refreshViews();
    }

    public SubmitOrderPayment getSelectedPayment() {
        return this.selectedPayment;
    }

    private int preSaleType;

    /**
     * Only stores the value; the check boxes follow it on the next refreshViews call.
     */
    public void setPreSalePayType(int preSaleType) {
        this.preSaleType = preSaleType;
    }

    /**
     * One listener instance serves both check boxes and tells them apart by view id.
     */
    private View.OnClickListener preSaleClickListener = new PreSaleCheckListener(this);
    /**
     * Set only when preSaleType matches one of the two pre-sale pay types; otherwise it keeps its
     * previous value.
     */
    int checkedId;//预售复选框选中数据

    @Override
    public View createView(View convertView, int position, Context context) {
        // A new view is inflated without a parent and its holder is kept as the view's tag, while
        // a recycled view gives its holder back. In both cases holder6 ends up pointing at the
        // most recent view.
        if (convertView == null) {
            holder6 = new PaymentTypeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_submit_order_pay_type, null);
            FontUtils.applyDefaultFont((ViewGroup) convertView, getContext());
            holder6.rootLayout = (LinearLayout) convertView.findViewById(R.id.llRoot);
            holder6.payTypeContainer = (FrameLayout) convertView.findViewById(R.id.pay_type_frm);
            holder6.payTypeText = (TextView) convertView.findViewById(R.id.pay_type);
            holder6.arrowImage = (ImageView) convertView.findViewById(R.id.ivArrow);
            // Placeholder text until refreshViews picks the real label.
            holder6.payTypeText.setText(R.string.pay_type_default);
            holder6.preSaleContainer = (FrameLayout) convertView.findViewById(R.id.fl_pre_sale_pay_type);
            holder6.multiStageContainer = (LinearLayout) convertView.findViewById(R.id.ll_pre_sale_multistage_pay);
            holder6.multiStageCheck = (CheckBox) convertView.findViewById(R.id.cb_pre_sale_multistage);
            holder6.stageOnePrice = (TextView) convertView.findViewById(R.id.tv_pre_sale_stage_one_price);
            holder6.stageTwoPrice = (TextView) convertView.findViewById(R.id.tv_pre_sale_stage_two_price);
            holder6.multiStageTip = (TextView) convertView.findViewById(R.id.tv_pre_sale_multi_stage_tip);
            holder6.preSaleExtTip = (TextView) convertView.findViewById(R.id.tv_pre_sale_ext_tip);
            holder6.bargainDiscountContainer = (LinearLayout) convertView.findViewById(R.id.ll_pre_sale_bargain_discount);
            holder6.bargainDiscountTip = (TextView) convertView.findViewById(R.id.tv_pre_sale_bargain_discount_tip);
            holder6.totalPayContainer = (LinearLayout) convertView.findViewById(R.id.ll_pre_sale_total_pay);
            holder6.totalPayCheck = (CheckBox) convertView.findViewById(R.id.cb_pre_sale_total);
            holder6.preSaleTotalPrice = (TextView) convertView.findViewById(R.id.tv_pre_sale_total_price);
            holder6.totalPayTip = (TextView) convertView.findViewById(R.id.tv_pre_sale_total_tip);
            convertView.setTag(holder6);
        } else {
            holder6 = (PaymentTypeViewHolder) convertView.getTag();
        }

        // Each creation or reuse redraws the view from this row's current state.
        refreshViews();

        return convertView;
    }

    private void refreshViews() {
        if (holder6 != null) {
            SubmitOrderResponseInfo responseInfo = getResponseInfo();
            // The pay-type area shows only when the response carries open_modules and its
            // open_pay_type parses as true; otherwise the area is hidden.
            if (responseInfo != null && responseInfo.getOpen_modules() != null
                    && BooleanParser.getInstance().parseBoolean(responseInfo.getOpen_modules().getOpen_pay_type())) {//判断是否显示支付
                holder6.payTypeContainer.setVisibility(View.VISIBLE);

                // When is_pay parses as false the area is read-only: no click listener and no
                // arrow. Its text comes from the response's pay_code: PAY_CASHCARD, PAY_GOUWUJIN
                // and PAY_YOUHUIQUAN share one label, and every other code gets the other label.
                if (!BooleanParser.getInstance().parseBoolean(responseInfo.getIs_pay())) {//判断是否需要支付
                    holder6.payTypeContainer.setOnClickListener(null);
                    holder6.arrowImage.setVisibility(View.GONE);
                    final PayCode payType = PayCode.fromCode(responseInfo.getPay_code());
                    switch (payType) {
                        case PAY_CASHCARD:
                        case PAY_GOUWUJIN:
                        case PAY_YOUHUIQUAN:
                            holder6.payTypeText.setText(R.string.pay_by_cashcard);
                            break;
                        default:
                            holder6.payTypeText.setText(R.string.pay_by_all);
                            break;
                    }
                } else {
                    // A fresh click listener is set on each refresh. The text is the chosen
                    // payment's name, or the default label when nothing is chosen.
                    holder6.payTypeContainer.setOnClickListener(new PaymentTypeClickListener(this));
                    holder6.arrowImage.setVisibility(View.VISIBLE);
                    String text = getContext().getString(R.string.pay_type_default);
                    if (selectedPayment != null) {
                        text = selectedPayment.getName();
                    }
                    holder6.payTypeText.setText(text);
                    holder6.rootLayout.setVisibility(View.VISIBLE);
                }
            } else {
                holder6.payTypeContainer.setVisibility(View.GONE);
            }
            // The pre-sale block shows only for a response with a pre-sale list whose is_seperate
            // equals the PRE_SALE order type value.
            if (responseInfo != null && responseInfo.getPre_sale_list() != null
                    && responseInfo.getIs_seperate() == SubmitOrderBean.OrderType.PRE_SALE.getValue()) {
                holder6.preSaleContainer.setVisibility(View.VISIBLE);
                PreSaleInfo info = responseInfo.getPre_sale_list();
                // pre_sale_type 1 shows only the full-payment option, 2 only the
                // deposit-and-balance option, and 3 both. Any other value hides the whole block,
                // though the check-box sync below still runs.
                switch (info.getPre_sale_type()) {
                    case 1: //全款预售
                        holder6.preSaleExtTip.setVisibility(View.GONE);
                        holder6.totalPayContainer.setVisibility(View.VISIBLE);
                        holder6.multiStageContainer.setVisibility(View.GONE);
                        holder6.preSaleTotalPrice.setText(info.getPresale_subtotal());
                        holder6.totalPayTip.setText(R.string.submit_order_paytype_presale_total_tip);
                        break;
                    case 2: //定金预售
                        holder6.multiStageContainer.setVisibility(View.VISIBLE);
                        holder6.totalPayContainer.setVisibility(View.GONE);
                        //处理预售扩展提示文字
                        String preSaleExtTipText = info.getPresale_reminder();
                        // The reminder is rendered as HTML, and the tip is hidden when the
                        // reminder is empty.
                        if (!Utils.isEmpty(preSaleExtTipText)) {
                            holder6.preSaleExtTip.setVisibility(View.VISIBLE);
                            holder6.preSaleExtTip.setText(Html.fromHtml(preSaleExtTipText));
                        } else {
                            holder6.preSaleExtTip.setVisibility(View.GONE);
                        }
                        holder6.stageOnePrice.setText(info.getPresale_deposit());
                        holder6.stageTwoPrice.setText(info.getPresale_surplus_amount());
                        // The staged tip gets its text when presale_way is 2 and is hidden for any
                        // other way.
                        if (info.getPresale_way() == 2) {
                            holder6.multiStageTip.setText(R.string.submit_order_paytype_presale_multistage_tip);
                        } else {
                            holder6.multiStageTip.setVisibility(View.GONE);
                        }
                        // The reduction is compared as text, so only the exact string "0.00"
                        // counts as no reduction. For example, "5.00" shows the discount line with
                        // that amount formatted in.
                        if (!StringHelper.getInstance().isEmpty(info.getPresale_deposit_reduce()) &&
                                !info.getPresale_deposit_reduce().equals("0.00")) { //定金降低的额度
                            holder6.bargainDiscountContainer.setVisibility(View.VISIBLE);
                            holder6.bargainDiscountTip.setText(getContext()
                                    .getString(R.string.submit_order_paytype_presale_discount, info.getPresale_deposit_reduce()));
                        } else {
                            holder6.bargainDiscountContainer.setVisibility(View.GONE);
                        }
                        break;
                    case 3: //支付类型定金预售-全款付款
                        // Both options are filled the same way as in cases 1 and 2. The extra tip
                        // is hidden first and shown again at the end if a reminder exists.
                        holder6.preSaleExtTip.setVisibility(View.GONE);
                        holder6.multiStageContainer.setVisibility(View.VISIBLE);
                        holder6.totalPayContainer.setVisibility(View.VISIBLE);
                        holder6.stageOnePrice.setText(info.getPresale_deposit());
                        holder6.stageTwoPrice.setText(info.getPresale_surplus_amount());
                        if (info.getPresale_way() == 2) {
                            holder6.multiStageTip.setText(R.string.submit_order_paytype_presale_multistage_tip);
                        } else {
                            holder6.multiStageTip.setVisibility(View.GONE);
                        }
                        if (!StringHelper.getInstance().isEmpty(info.getPresale_deposit_reduce()) &&
                                !info.getPresale_deposit_reduce().equals("0.00")) { //定金降低的额度
                            holder6.bargainDiscountContainer.setVisibility(View.VISIBLE);
                            holder6.bargainDiscountTip.setText(getContext()
                                    .getString(R.string.submit_order_paytype_presale_discount, info.getPresale_deposit_reduce()));
                        } else {
                            holder6.bargainDiscountContainer.setVisibility(View.GONE);
                        }
                        holder6.preSaleTotalPrice.setText(info.getPresale_subtotal());
                        holder6.totalPayTip.setText(R.string.submit_order_paytype_presale_total_tip);

                        //处理预售扩展提示文字
                        String preTipText = info.getPresale_reminder();
                        if (!Utils.isEmpty(preTipText)) {
                            holder6.preSaleExtTip.setVisibility(View.VISIBLE);
                            holder6.preSaleExtTip.setText(Html.fromHtml(preTipText));
                        } else {
                            holder6.preSaleExtTip.setVisibility(View.GONE);
                        }
                        break;
                    default:

                        holder6.preSaleContainer.setVisibility(View.GONE);
                        break;
                }
                //处理复选选中
                if (preSaleType == SubmitOrderBean.PreSalePayType.TOTAL_PAY.getValue()) {
                    // When preSaleType equals TOTAL_PAY, the full-payment box is checked and its
                    // id stored in checkedId, and BARGAIN_PAY does the same for the staged box.
                    // Any other value leaves both boxes and checkedId untouched.
                    holder6.totalPayCheck.setChecked(true);
                    holder6.multiStageCheck.setChecked(false);
                    checkedId = holder6.totalPayCheck.getId();
                } else if (preSaleType == SubmitOrderBean.PreSalePayType.BARGAIN_PAY.getValue()) {
                    holder6.totalPayCheck.setChecked(false);
                    holder6.multiStageCheck.setChecked(true);
                    checkedId = holder6.multiStageCheck.getId();
                }

                //处理点击事件
                holder6.multiStageCheck.setOnClickListener(preSaleClickListener);
                // Both boxes are wired to the shared listener on every refresh; the setChecked
                // calls above do not trigger click listeners.
                holder6.totalPayCheck.setOnClickListener(preSaleClickListener);

            } else {
                // Orders that are not pre-sale hide the block and leave checkedId as it was.
                holder6.preSaleContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Views of one inflated row, looked up once in createView and reused through the view's tag.
     */
    protected class PaymentTypeViewHolder {
        LinearLayout rootLayout;
        FrameLayout payTypeContainer;
        TextView payTypeText;
        ImageView arrowImage;
        FrameLayout preSaleContainer;
        LinearLayout multiStageContainer;
        CheckBox multiStageCheck;
        TextView stageOnePrice;
        TextView stageTwoPrice;
        TextView multiStageTip;
        TextView preSaleExtTip;
        LinearLayout bargainDiscountContainer;
        TextView bargainDiscountTip;
        LinearLayout totalPayContainer;
        CheckBox totalPayCheck;
        TextView preSaleTotalPrice;
        TextView totalPayTip;

        LinearLayout extraContainer;
        TextView extraText;
        ToggleButton extraToggle;
    }
}
