/*
 * Renders the payment summary block of the order-submit list: price, transport, discount, tax,
 * card, point, balance and total lines, plus promotion and voucher rows and a hide-price toggle.
 * On first use, createView inflates the layout and caches its child views in a ViewHolder kept as
 * the view's tag. On every call it refreshes the toggle and rebinds all amounts from the response
 * info held by the row's data. Promotion and voucher rows come from one shared RowPool of inflated
 * TableRows, so redraws reuse them. The toggle state lives in priceHidden, which
 * HideOrderPriceListener writes and getPriceHidden exposes.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.order.adapter.submitorder.data.CommentData;
import com.calmebex.market.order.bean.Amount;
import com.calmebex.market.order.bean.PreSaleInfo;
import com.calmebex.market.order.bean.SubmitOrderBean;
import com.calmebex.market.order.bean.SubmitOrderResponseInfo;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SubmitOrderPaymentRow extends SubmitOrderRowBase {
    /**
     * Created lazily by the first addCampRows or addVoucherRows call that has rows to show, and
     * shared by both, so one set of inflated rows serves promotions and vouchers.
     */
    private RowPool rowPool;
    private LayoutInflater layoutInflater;
    /**
     * 1 while the hide-price checkbox is checked, 0 otherwise; package-visible so
     * HideOrderPriceListener can write it, and forced back to 0 when the server does not open that
     * module.
     */
    int priceHidden;

    public int getPriceHidden() {
        return priceHidden;
    }

    /**
     * Caches every child view looked up in createView, so a recycled view is rebound without
     * repeated findViewById calls; the same instance is stored as the root view's tag.
     */
    protected class ViewHolder {
        View bottomPack;
        LinearLayout detailLayout;
        CheckBox dispatchToggle;
        TextView dispatchInfoText;
        TextView shopCardName;
        TextView pointName;
        TextView balanceName;

        LinearLayout dispatchLayout;

        TableLayout amountContainer;
        TableRow realPriceRow;
        TextView realPriceName;
        TextView realPriceValue;

        TableRow bargainRow;
        TextView bargainName;
        TextView bargainValue;
        TableRow finalPaymentRow;
        TextView finalPaymentName;
        TextView finalPaymentValue;

        TableRow transportRow;
        TextView transportName;
        TextView transportValue;
        TableRow discountRow;
        TextView discountName;
        TextView discountValue;
        //vvip折扣
        TableRow vvipDiscountRow;
        TextView vvipDiscountName;
        TextView vvipDiscountValue;
        TableRow taxRow;
        TextView taxName;
        TextView taxValue;
        TableLayout campContainer;
        TableLayout voucherContainer;
        TableRow shopCardRow;
        TableRow pointRow;
        //vvip积分
        TableRow vvipPointRow;
        TextView vvipPointName;
        TextView vvipPointValue;

        TableRow balanceRow;
        TextView shopCardValue;
        TextView pointValue;
        TextView balanceValue;
        TextView totalText;
        LinearLayout pointsLayout;
        TextView pointsText;


        LinearLayout exchangeLayout;
        TextView exchangePointsText;
        /**
         * Rows currently added to the promotion and voucher tables, recorded so the next redraw
         * can hand them back to the pool before refilling.
         */
        List<TableRow> campRows;
        List<TableRow> voucherRows;
    }

    /**
     * Holder of the view most recently passed through createView; every bind helper writes through
     * it, so they only work after createView has set it.
     */
    private ViewHolder holder7;

    /**
     * The inflater kept here is used for promotion and voucher rows; createView inflates the main
     * layout from its own context argument.
     */
    public SubmitOrderPaymentRow(Context context, CommentData holder) {
        super(context, holder);
        layoutInflater = LayoutInflater.from(context);
    }

    private SubmitOrderResponseInfo getResponseInfo() {
        return getHolder().getResponseInfo();
    }

    @Override
    public View createView(View v, int position, Context context) {
        // A null view means nothing to recycle: inflate the layout, look up every child once, fill
        // the fixed labels and the initial promotion and voucher rows, and tag the view with its
        // holder.
        if (v == null) {
            holder7 = new ViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.item_submit_order_payment, null);

            holder7.detailLayout = (LinearLayout) v.findViewById(R.id.ll_pay_type_detail_list);
            //金额项
            holder7.amountContainer = (TableLayout) v.findViewById(R.id.container);
            // Each amount line is a TableRow that reuses the same two child ids, so its name and
            // price views are looked up inside that row rather than from the root.
            holder7.realPriceRow = (TableRow) holder7.amountContainer.findViewById(R.id.real_price);
            holder7.realPriceName = (TextView) holder7.realPriceRow.findViewById(R.id.pay_type_name);
            holder7.realPriceValue = (TextView) holder7.realPriceRow.findViewById(R.id.pay_type_price);

            holder7.bargainRow = (TableRow) holder7.amountContainer.findViewById(R.id.bargain_money);
            holder7.bargainName = (TextView) holder7.bargainRow.findViewById(R.id.pay_type_name);
            holder7.bargainValue = (TextView) holder7.bargainRow.findViewById(R.id.pay_type_price);

            holder7.finalPaymentRow = (TableRow) holder7.amountContainer.findViewById(R.id.final_payment);
            holder7.finalPaymentName = (TextView) holder7.finalPaymentRow.findViewById(R.id.pay_type_name);
            holder7.finalPaymentValue = (TextView) holder7.finalPaymentRow.findViewById(R.id.pay_type_price);


            holder7.transportRow = (TableRow) holder7.amountContainer.findViewById(R.id.transport);
            holder7.transportName = (TextView) holder7.transportRow.findViewById(R.id.pay_type_name);
            holder7.transportValue = (TextView) holder7.transportRow.findViewById(R.id.pay_type_price);
            holder7.discountRow = (TableRow) holder7.amountContainer.findViewById(R.id.discount);
            holder7.discountName = (TextView) holder7.discountRow.findViewById(R.id.pay_type_name);
            holder7.discountValue = (TextView) holder7.discountRow.findViewById(R.id.pay_type_price);

            holder7.taxRow = (TableRow) holder7.amountContainer.findViewById(R.id.tax_overseas);
            holder7.taxName = (TextView) holder7.taxRow.findViewById(R.id.pay_type_name);
            holder7.taxValue = (TextView) holder7.taxRow.findViewById(R.id.pay_type_price);

            holder7.campContainer = (TableLayout) holder7.amountContainer.findViewById(R.id.marketing_activities);
            holder7.campRows = new ArrayList<>();
            //vvip折扣
            holder7.vvipDiscountRow = (TableRow) holder7.amountContainer.findViewById(R.id.vvip_discount);
            holder7.vvipDiscountName = (TextView) holder7.vvipDiscountRow.findViewById(R.id.pay_type_name);
            holder7.vvipDiscountValue = (TextView) holder7.vvipDiscountRow.findViewById(R.id.pay_type_price);

            holder7.shopCardRow = (TableRow) holder7.amountContainer.findViewById(R.id.shop_card);
            holder7.shopCardName = (TextView) holder7.shopCardRow.findViewById(R.id.pay_type_name);
            holder7.shopCardValue = (TextView) holder7.shopCardRow.findViewById(R.id.pay_type_price);

            holder7.pointRow = (TableRow) holder7.amountContainer.findViewById(R.id.point);
            holder7.pointName = (TextView) holder7.pointRow.findViewById(R.id.pay_type_name);
            holder7.pointValue = (TextView) holder7.pointRow.findViewById(R.id.pay_type_price);

            holder7.balanceRow = (TableRow) holder7.amountContainer.findViewById(R.id.balance_use);
            holder7.balanceName = (TextView) holder7.balanceRow.findViewById(R.id.pay_type_name);
            holder7.balanceValue = (TextView) holder7.balanceRow.findViewById(R.id.pay_type_price);
            //vvip积分
            holder7.vvipPointRow = (TableRow) holder7.amountContainer.findViewById(R.id.vvip_point);
            holder7.vvipPointName = (TextView) holder7.vvipPointRow.findViewById(R.id.pay_type_name);
            holder7.vvipPointValue = (TextView) holder7.vvipPointRow.findViewById(R.id.pay_type_price);

            //获得积分
            holder7.exchangeLayout = (LinearLayout) v.findViewById(R.id.ll_integral_exchange);
            holder7.exchangePointsText = (TextView) v.findViewById(R.id.tv_exchange_points);
            holder7.totalText = (TextView) v.findViewById(R.id.total);
            holder7.pointsLayout = (LinearLayout) v.findViewById(R.id.ll_points);
            holder7.pointsText = (TextView) v.findViewById(R.id.tv_points);
            holder7.voucherContainer = (TableLayout) v.findViewById(R.id.tlVoucher);
            holder7.voucherRows = new ArrayList<TableRow>();
            holder7.bottomPack = v.findViewById(R.id.bottom_pack);
            //隐藏订单价格
            holder7.dispatchLayout = (LinearLayout) v.findViewById(R.id.ll_dispatching);
            holder7.dispatchInfoText = (TextView) v.findViewById(R.id.tv_dispatching_info);
            holder7.dispatchToggle = (CheckBox) v.findViewById(R.id.tb_dispatching_toggle);


            // Labels and dynamic rows are built here only at inflate time; bindAmounts below
            // rebuilds the dynamic rows on every call as well.
            bindPayTypeNames();
            addCampRows(holder7.campContainer, layoutInflater);
            addVoucherRows(holder7.voucherContainer, layoutInflater);

            v.setTag(holder7);

        } else {
            holder7 = (ViewHolder) v.getTag();
        }
        // Runs for both new and recycled views, so the toggle and amounts always reflect the
        // current response info rather than whatever the view showed before.
        updateHidePriceToggle();
        bindAmounts(layoutInflater);
        return v;
    }


    private void updateHidePriceToggle() {
        SubmitOrderResponseInfo submitOrderResponseInfo = getResponseInfo();

        // Nothing is touched until both the response info and a holder exist.
        if (submitOrderResponseInfo!=null&&holder7!=null) {
            if (submitOrderResponseInfo.getOpen_modules() != null && submitOrderResponseInfo.getOpen_modules().getOpen_hideOrderPrice() > 0) {
                holder7.dispatchLayout.setVisibility(View.VISIBLE);
                //根据是否勾选隐藏订单价格并提供控件
                if (priceHidden > 0) {
                    holder7.dispatchToggle.setChecked(true);
                } else {
                    holder7.dispatchToggle.setChecked(false);
                }
                //隐藏订单价格控件监听
                holder7.dispatchToggle.setOnCheckedChangeListener(new HideOrderPriceListener(this));
            } else {
                holder7.dispatchLayout.setVisibility(View.GONE);
                // Clearing the flag when the module is closed keeps getPriceHidden from reporting
                // a hidden price that the user can no longer see or change.
                priceHidden = 0;
            }
        }
    }

    private void bindPayTypeNames() {
        // The pay_type array must hold at least seven entries: indices 0 to 6 label the real
        // price, transport, discount, tax, shop card, point and balance rows in that order, and
        // fewer entries throw ArrayIndexOutOfBoundsException. The bargain, final-payment and VVIP
        // names are set on each bind instead.
        String[] names = getContext().getResources().getStringArray(R.array.pay_type);
        holder7.realPriceName.setText(names[0]);
        holder7.transportName.setText(names[1]);
        holder7.discountName.setText(names[2]);
        holder7.taxName.setText(names[3]);
        holder7.shopCardName.setText(names[4]);
        holder7.pointName.setText(names[5]);
        holder7.balanceName.setText(names[6]);
    }

    private void resetAmounts() {
        // Clears every value a previous bind may have left on a recycled view. The third
        // formatting argument is true on the same lines bindAmounts fills with discount, VVIP,
        // card, point and balance values, and false on price, transport, tax and total. The
        // exchange layout and the bargain rows are not reset here.
        holder7.realPriceValue.setText(Utils.formatAmountWithSign(context, "0.00", false, false));
        holder7.vvipDiscountValue.setText(Utils.formatAmountWithSign(context, "0.00", true, false));
        holder7.vvipPointValue.setText(Utils.formatAmountWithSign(context, "0.00", true, false));
        holder7.transportValue.setText(Utils.formatAmountWithSign(context, "0.00", false, false));
        holder7.discountValue.setText(Utils.formatAmountWithSign(context, "0.00", true, false));
        holder7.taxValue.setText(Utils.formatAmountWithSign(context, "0.00", false, false));
        holder7.shopCardValue.setText(Utils.formatAmountWithSign(context, "0.00", true, false));
        holder7.pointValue.setText(Utils.formatAmountWithSign(context, "0.00", true, false));
        holder7.balanceValue.setText(Utils.formatAmountWithSign(context, "0.00", true, false));
        holder7.totalText.setText(Utils.formatAmountWithSign(context, "0.00", false, false));
        holder7.pointsLayout.setVisibility(View.GONE);
        holder7.pointsText.setText("0点");
    }

    private void addCampRows(TableLayout campContainer, LayoutInflater layoutInflater) {

        if (null != campContainer) {
            // Hidden up front so an empty or missing promotion list leaves the table invisible; it
            // is shown again only after at least one row is added.
            campContainer.setVisibility(View.GONE);

            if (getResponseInfo() != null && getResponseInfo().getAmount() != null) {
                List<Amount.Camp> camps = getResponseInfo().getAmount().getTotal_camp();
                if (camps != null && camps.size() > 0) {
                    if (null == rowPool) {
                        rowPool = new RowPool();
                    }

                    //put all rows back in the pool
                    campContainer.removeAllViews();
                    for (TableRow row : holder7.campRows) {
                        rowPool.recycleRow(row);
                    }
                    for (Amount.Camp camp : camps) {
                        RowPool.PooledRow row = rowPool.obtainFreeRow();
                        // Pool miss: a freshly inflated row is registered as free and then
                        // obtained. Because the pool had no free row, the new one is its only free
                        // entry, so obtainFreeRow returns it and marks it in use.
                        if (row == null) {
                            TableRow tableRow = (TableRow) layoutInflater.inflate(R.layout.item_submit_order_pay_type_list_row, null);
                            rowPool.recycleRow(tableRow);
                            row = rowPool.obtainFreeRow();
                        }


                        // Promotion names are converted from full-width to half-width characters
                        // before display; voucher names are shown as they arrive.
                        row.nameText.setText(StringUtils.fullWidthToHalfWidth(camp.getCamp_name()));
                        row.priceText.setText(Utils.formatAmountWithSign(context, camp.getDiscount(), true, false));
                        campContainer.addView(row.rowView);
                        holder7.campRows.add(row.rowView);
                    }
                    campContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void addVoucherRows(TableLayout campContainer, LayoutInflater layoutInflater) {

        if (null != campContainer) {
            // Despite the parameter name, this table is the voucher container; the flow matches
            // addCampRows: hide it, recycle the rows recorded in voucherRows, refill, then show.
            campContainer.setVisibility(View.GONE);

            if (getResponseInfo() != null && getResponseInfo().getAmount() != null) {
                ArrayList<Amount.VoucherDiscount> vouchers = getResponseInfo().getAmount().getVoucher_discount_info();
                if (vouchers != null && vouchers.size() > 0) {
                    if (null == rowPool) {
                        rowPool = new RowPool();
                    }

                    //put all rows back in the pool
                    campContainer.removeAllViews();
                    for (TableRow row : holder7.voucherRows) {
                        rowPool.recycleRow(row);
                    }
                    addVoucherRowViews(getResponseInfo().getAmount().getVoucher_discount_info(), rowPool, layoutInflater, campContainer, holder7.voucherRows);

                    campContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Adds one pooled row per voucher to the table and records it in campRows. The only caller
     * passes this.rowPool, so the fallback that inflates through this.rowPool uses the same pool
     * as the parameter.
     */
    private void addVoucherRowViews(ArrayList<Amount.VoucherDiscount> finiulabels, RowPool rowPool, LayoutInflater layoutInflater, TableLayout campContainer, List<TableRow> campRows) {
        for (Amount.VoucherDiscount camp : finiulabels) {
            RowPool.PooledRow row = rowPool.obtainFreeRow();
            if (row == null) {
                TableRow tableRow = (TableRow) layoutInflater.inflate(R.layout.item_submit_order_pay_type_list_row, null);
                this.rowPool.recycleRow(tableRow);
                row = this.rowPool.obtainFreeRow();
            }


            row.nameText.setText(camp.getVoucher_name());
            // The discount is turned into text by string concatenation before formatting, so its
            // own toString form is what gets formatted.
            row.priceText.setText(Utils.formatAmountWithSign(context, camp.getDiscount() + "", true, false));
            campContainer.addView(row.rowView);
            campRows.add(row.rowView);
        }

    }

    private void hideAmountContainer() {
        holder7.amountContainer.setVisibility(View.GONE);
    }

    private void showAmountContainer() {
        holder7.amountContainer.setVisibility(View.VISIBLE);
    }

    private void bindAmounts(LayoutInflater layoutInflater) {
        // The whole detail block depends on the open_amount module flag as read by BooleanParser;
        // when that flag is off or there is no response info, only detailLayout is hidden and no
        // value is touched.
        if ((getResponseInfo() != null) && (getResponseInfo().getOpen_modules() != null) && (BooleanParser.getInstance().parseBoolean(getResponseInfo().getOpen_modules().getOpen_amount()))) {

            holder7.detailLayout.setVisibility(View.VISIBLE);
            // Zeroes every line first so a recycled view never shows amounts from an earlier bind.
            resetAmounts();
            Amount amount = getResponseInfo().getAmount();

            // The cast relies on the row having been built with CommentData, which the constructor
            // requires.
            CommentData holderData = (CommentData) getHolder();

            // Without an amount object the table is hidden, but the detail block stays visible and
            // bottomPack is still set from the overseas flag below.
            if (amount != null) {
                showAmountContainer();
                holder7.realPriceValue.setText(Utils.formatAmountWithSign(context, amount.getGoods_total(), false, false));

                //和预售项目分开结算
                if (getResponseInfo().getIs_seperate() == SubmitOrderBean.OrderType.PRE_SALE.getValue() && getResponseInfo().getPre_sale_list().getPresale_default() == SubmitOrderBean.PreSalePayType.BARGAIN_PAY.getValue()) {
                    holder7.bargainRow.setVisibility(View.VISIBLE);
                    holder7.finalPaymentRow.setVisibility(View.VISIBLE);
                    PreSaleInfo preSaleInfo = getResponseInfo().getPre_sale_list();
                    holder7.bargainName.setText("定金");
                    holder7.bargainValue.setText(preSaleInfo.getPresale_deposit_subtotal());
                    // The final-payment label gains the discounted suffix whenever the deposit
                    // reduction is non-empty and not the literal string "0.00", so a value such as
                    // "0" still counts as a reduction here.
                    if (StringHelper.getInstance().isEmpty(preSaleInfo.getPresale_deposit_reduce()) || preSaleInfo.getPresale_deposit_reduce().equals("0.00")) {
                        holder7.finalPaymentName.setText("尾款");
                    } else {
                        holder7.finalPaymentName.setText("尾款(已优惠)");
                    }
                    holder7.finalPaymentValue.setText(preSaleInfo.getPresale_surplus_amount_subtotal());

                } else {
                    holder7.bargainRow.setVisibility(View.GONE);
                    holder7.finalPaymentRow.setVisibility(View.GONE);
                }
                holder7.transportValue.setText(Utils.formatAmountWithSign(context, amount.getPrice_show(), false, false));
                //vvip折扣
                if (isZeroString(amount.getVvip_discount())) {
                    holder7.vvipDiscountRow.setVisibility(View.GONE);
                } else {
                    holder7.vvipDiscountRow.setVisibility(View.VISIBLE);
                    holder7.vvipDiscountName.setText(amount.getVvip_discount_desc());
                    holder7.vvipDiscountValue.setText(Utils.formatAmountWithSign(context, amount.getVvip_discount(), true, false));
                }

                //VVIP积分
                if (isZeroString(amount.getShop_point_discount())) {
                    holder7.vvipPointRow.setVisibility(View.GONE);
                } else {
                    holder7.vvipPointRow.setVisibility(View.VISIBLE);
                    holder7.vvipPointName.setText(amount.getShop_point_discount_desc());
                    holder7.vvipPointValue.setText(Utils.formatAmountWithSign(context, amount.getShop_point_discount(), true, false));
                }

                if (isZeroString(amount.getDiscount())) {
                    holder7.discountRow.setVisibility(View.GONE);
                } else {
                    holder7.discountRow.setVisibility(View.VISIBLE);
                    holder7.discountValue.setText(Utils.formatAmountWithSign(context, amount.getDiscount(), true, false));
                }

                // Tax shows only for overseas orders with a non-empty tax fee; unlike the other
                // lines, a tax of "0.00" is still displayed.
                if (holderData.getOverseas() != 0 && !StringHelper.getInstance().isEmpty(amount.getTotal_taxfee())) {
                    holder7.taxRow.setVisibility(View.VISIBLE);
                    holder7.taxValue.setText(Utils.formatAmountWithSign(context, amount.getTotal_taxfee(), false, false));
                } else {
                    holder7.taxRow.setVisibility(View.GONE);
                }

                // addCampRows does its own emptiness check and visibility handling; this branch
                // only decides whether to call it.
                if (amount.getTotal_camp() == null || amount.getTotal_camp().size() == 0) {
                    holder7.campContainer.setVisibility(View.GONE);
                } else {
                    holder7.campContainer.setVisibility(View.VISIBLE);
                    addCampRows(holder7.campContainer, layoutInflater);
                }
                // Vouchers are rebuilt on every bind; addVoucherRows hides the table itself when
                // the list is empty.
                addVoucherRows(holder7.voucherContainer, layoutInflater);
                if (isZeroString(amount.getCard_used())) {
                    holder7.shopCardRow.setVisibility(View.GONE);
                } else {
                    holder7.shopCardRow.setVisibility(View.VISIBLE);
                    holder7.shopCardValue.setText(Utils.formatAmountWithSign(context, amount.getCard_used(), true, false));
                }

                if (isZeroString(amount.getUse_score_discount())) {
                    holder7.pointRow.setVisibility(View.GONE);
                } else {
                    holder7.pointRow.setVisibility(View.VISIBLE);
                    holder7.pointValue.setText(Utils.formatAmountWithSign(context, amount.getUse_score_discount(), true, false));
                }

                if (isZeroString(amount.getAccount_balance_used())) {
                    holder7.balanceRow.setVisibility(View.GONE);
                } else {
                    holder7.balanceRow.setVisibility(View.VISIBLE);
                    holder7.balanceValue.setText(Utils.formatAmountWithSign(context, amount.getAccount_balance_used(), true, false));
                }

                // Earned points are a float shown with a 点 suffix through string concatenation, so
                // 12f displays as "12.0点".
                if (isZeroFloat(amount.getGain_score())) {
                    holder7.pointsLayout.setVisibility(View.GONE);
                } else {
                    holder7.pointsText.setText(amount.getGain_score() + "点");
                    holder7.pointsLayout.setVisibility(View.VISIBLE);
                }

                if (isZeroString(amount.getScore_market_discount())) {
                    holder7.exchangeLayout.setVisibility(View.GONE);
                } else {
                    holder7.exchangeLayout.setVisibility(View.VISIBLE);
                    holder7.exchangePointsText.setText(Utils.formatAmountWithSign(context, amount.getScore_market_discount(), true, false));
                }

                holder7.totalText.setText(Utils.formatAmountWithSign(context, amount.getTotal_price(), false, false));
            } else {
                hideAmountContainer();
            }
            // bottomPack is visible only for overseas orders, whether or not amount data exists.
            holder7.bottomPack.setVisibility(holderData.getOverseas() == 0 ? View.GONE : View.VISIBLE);
        } else {
            holder7.detailLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Free list of promotion and voucher TableRows. Rows are matched by identity and flagged inUse
     * rather than removed, so the pool only grows and every row ever inflated stays reusable.
     */
    private class RowPool {
        private List<PooledRow> rows;

        class PooledRow {
            TableRow rowView;
            TextView nameText;
            TextView priceText;
            boolean inUse;

            /**
             * Looks up the shared name and price child ids once, so callers fill a pooled row
             * without searching it again.
             */
            PooledRow(TableRow row, boolean inUse) {
                rowView = row;
                nameText = (TextView) row.findViewById(R.id.pay_type_name);
                priceText = (TextView) row.findViewById(R.id.pay_type_price);
                this.inUse = inUse;
            }
        }

        public RowPool() {
            rows = new ArrayList<PooledRow>();
        }

        /**
         * Returns the first row not in use and marks it in use, or returns null when all rows are
         * taken; callers must then inflate and register a new row.
         */
        public PooledRow obtainFreeRow() {
            for (PooledRow row : rows) {
                if (!row.inUse) {
                    row.inUse = true;
                    return row;
                }
            }
            return null;
        }

        /**
         * Marks a known row free; a row the pool has never seen is added as a new free entry,
         * which is how freshly inflated rows join the pool. Detaching the row from its parent is
         * left to the caller.
         */
        public void recycleRow(TableRow row) {
            for (PooledRow pooledRow : rows) {
                if (row == pooledRow.rowView) {
                    pooledRow.inUse = false;
                    return;
                }
            }
            rows.add(new PooledRow(row, false));
        }
    }

    /**
     * Float.compare treats -0.0 as less than 0.0, so only positive zero counts here; a value
     * parsed from "-0.00" is non-zero.
     */
    private boolean isZeroFloat(float value) {
        return Float.compare(value, 0) == 0;
    }

    /**
     * Unparsable input, including null (NullPointerException) and empty text
     * (NumberFormatException), keeps num at 0 and so reads as zero, which hides the matching row.
     * "NaN" parses to NaN and counts as non-zero.
     */
    private boolean isZeroString(String value) {
        float num = 0;
        try {
            num = Float.parseFloat(value);
        } catch (Exception e) {
            //如果为空采用默认值

        }
        return isZeroFloat(num);
    }
}
