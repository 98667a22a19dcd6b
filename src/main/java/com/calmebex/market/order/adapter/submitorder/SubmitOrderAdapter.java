/*
 * Builds and holds the rows of the order submission list. The constructor creates each fixed row
 * once, adding the VVIP row only when isGNumber parses true and the SubmitOrderFinalPayPhoneRow
 * only for pre_sale_type 3; bindData then clears the item list and re-adds those rows in a fixed
 * order, plus new package and comment rows, from one SubmitOrderResponseInfo. The coupon-card and
 * VVIP rows share one AmountInfo instance. The remaining methods forward reads and writes to the
 * matching row, falling back to "", null, 0, false or UNDEFINED when that row was never created.
 */
package com.calmebex.market.order.adapter.submitorder;

import android.content.Context;

import com.torsano.lib.core.cache.BooleanParser;
import com.calmebex.market.common.ItemAdapter;
import com.calmebex.market.order.adapter.submitorder.data.CommentData;
import com.calmebex.market.order.adapter.submitorder.data.CommentItem;
import com.calmebex.market.order.adapter.submitorder.data.ConsigneeData;
import com.calmebex.market.order.adapter.submitorder.data.CouponCardRowData;
import com.calmebex.market.order.adapter.submitorder.data.FinalPayPhoneData;
import com.calmebex.market.order.adapter.submitorder.data.InvoiceData;
import com.calmebex.market.order.adapter.submitorder.data.PackageData;
import com.calmebex.market.order.adapter.submitorder.data.PayData;
import com.calmebex.market.order.adapter.submitorder.data.PaymentTypeData;
import com.calmebex.market.order.adapter.submitorder.data.PreSaleData;
import com.calmebex.market.order.adapter.submitorder.data.SubmitOrderVVIPData;
import com.calmebex.market.order.adapter.submitorder.row.CommentRow;
import com.calmebex.market.order.adapter.submitorder.row.InvoiceRow;
import com.calmebex.market.order.adapter.submitorder.row.OverseasProtocolRow;
import com.calmebex.market.order.adapter.submitorder.row.PaymentTypeRow;
import com.calmebex.market.order.adapter.submitorder.row.SubmitOrderCouponCardRow;
import com.calmebex.market.order.adapter.submitorder.row.SubmitOrderFinalPayPhoneRow;
import com.calmebex.market.order.adapter.submitorder.row.SubmitOrderIdentityRow;
import com.calmebex.market.order.adapter.submitorder.row.SubmitOrderPackageRow;
import com.calmebex.market.order.adapter.submitorder.row.SubmitOrderPaymentRow;
import com.calmebex.market.order.adapter.submitorder.row.SubmitOrderRowBase;
import com.calmebex.market.order.adapter.submitorder.row.SubmitOrderVVIPRow;
import com.calmebex.market.order.adapter.submitorder.row.ConsigneeRow;
import com.calmebex.market.order.bean.Amount;
import com.calmebex.market.order.bean.Consignee;
import com.calmebex.market.order.bean.InvoiceBean;
import com.calmebex.market.order.bean.PackageWithTimeInfo;
import com.calmebex.market.order.bean.SubmitOrderBean;
import com.calmebex.market.order.bean.SubmitOrderPayment;
import com.calmebex.market.order.bean.SubmitOrderResponseInfo;
import com.calmebex.market.order.callback.InvoiceListener;
import com.calmebex.market.shopcart.bean.UsingType;

import java.util.ArrayList;
import java.util.List;

public class SubmitOrderAdapter extends ItemAdapter {


    /**
     * Row kinds with fixed int codes 0 to 11; lookups match on the code, not on the ordinal.
     */
    public enum Type {
        UNKNOWN(0),
        CONSIGNEE_ADDRESS(1),
        IDENTITY_CHECK(2),
        COUPON_CARD(3),
        PAY_TYPE(4),
        PACKAGE(5),
        INVOICE(6),
        PAYMENT(7),
        OVERSEAS_PROTOCOL(8),
        VVIP(9),
        FINAL_PAY_PHONE(10),//尾款短信通知手机号
        COMMENT(11);

        private final int value;

        Type(final int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear scan over the twelve constants; a code without a match, such as 12 or -1, maps to
         * UNKNOWN instead of throwing.
         */
        public static Type fromValue(int value) {
            for (Type type : Type.values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    private ConsigneeRow consigneeRow;
    /**
     * Holds the identity row, read by the payment-check, history and name/number methods below.
     */
    private SubmitOrderIdentityRow paymentTypeRow;
    private SubmitOrderCouponCardRow couponCardRow;
    /**
     * Stays null unless isGNumber parses true, so every VVIP getter then returns its fallback and
     * every VVIP setter does nothing.
     */
    private SubmitOrderVVIPRow vvipRow;
    private PaymentTypeRow payRow;
    private InvoiceListener orderContext;
    private InvoiceRow invoiceRow;
    /**
     * Holds the SubmitOrderPaymentRow exposed by getCommentRow; bindData adds it right after the
     * invoice row.
     */
    private SubmitOrderPaymentRow commentRow;
    /**
     * Holds the OverseasProtocolRow, always the last row bound; setFinalPayPhoneEnabled writes its
     * agreed flag.
     */
    private OverseasProtocolRow finalPayPhoneRow;
    /**
     * Holds the SubmitOrderFinalPayPhoneRow; stays null unless the constructor got pre_sale_type
     * 3, and then every pre-sale call on it is skipped.
     */
    private SubmitOrderFinalPayPhoneRow preSaleRow;

    public PaymentTypeRow getPayRow() {
        return payRow;
    }

    public SubmitOrderPaymentRow getCommentRow() {
        return commentRow;
    }

    /**
     * is_vvip is passed to the VVIP, invoice, comment and protocol data objects; isGNumber decides
     * whether the VVIP row exists and is also given to the coupon data.
     */
    public SubmitOrderAdapter(Context context, String cardNo, String real_points, int is_vvip, int isGNumber, int pre_sale_type, InvoiceListener orderContext) {
        super(context);
        this.orderContext = orderContext;
        consigneeRow = new ConsigneeRow(getContext(), new ConsigneeData(), orderContext);
        paymentTypeRow = new SubmitOrderIdentityRow(getContext(), new PaymentTypeData(), orderContext);

        // One AmountInfo is shared by the coupon-card row and, if created, the VVIP row, so both
        // work on the same amount state.
        SubmitOrderRowBase.AmountInfo amountInfo = new SubmitOrderRowBase.AmountInfo();
        couponCardRow = new SubmitOrderCouponCardRow(getContext(), new CouponCardRowData(isGNumber), amountInfo, orderContext);

        if (BooleanParser.getInstance().parseBoolean(isGNumber)) {
            vvipRow = new SubmitOrderVVIPRow(getContext(), new SubmitOrderVVIPData(is_vvip, cardNo, real_points), amountInfo, orderContext);
        }
        if (pre_sale_type == 3) {
            preSaleRow = new SubmitOrderFinalPayPhoneRow(getContext(), new PreSaleData(), orderContext);
            // Runs only after preSaleRow is assigned, because setPreSaleSelected does nothing
            // while that field is null; the phone field starts visible.
            setPreSaleSelected(true);
        }
        payRow = new PaymentTypeRow(getContext(), new PayData(), orderContext);
        invoiceRow = new InvoiceRow(getContext(), new InvoiceData(is_vvip), orderContext);
        commentRow = new SubmitOrderPaymentRow(getContext(), new CommentData(is_vvip, 1));
        //默认同意协议
        finalPayPhoneRow = new OverseasProtocolRow(getContext(), new FinalPayPhoneData(is_vvip, true), orderContext);
        // Called once per construction, before bindData creates any CommentRow.
        CommentRow.clearCache();
    }


    @Override
    protected int getTypeCount() {
        // Reports 12, one view type per Type constant including UNKNOWN.
        return Type.values().length;
    }

    /**
     * Rebuilds the whole list on every call: fixed rows are reused and refreshed, while package
     * and comment rows are created anew. With null data the VVIP, package and pre-sale rows are
     * left out, but the other fixed rows are still added and given the null.
     */
    public void bindData(SubmitOrderResponseInfo data) {
        // Clearing first keeps rows from an earlier bind from being added twice.
        getItemList().clear();
        //地址
        consigneeRow.setData(data);
        getItemList().addLast(consigneeRow);

        //身份证
        paymentTypeRow.setData(data);
        getItemList().addLast(paymentTypeRow);

        couponCardRow.setData(data);
        getItemList().addLast(couponCardRow);
        //VVIP卡，商城积分

        if (vvipRow != null && data != null) {
            // The VVIP row appears only when the response flags VVIP, open_modules is present and
            // its vvip-card flag parses true.
            if (BooleanParser.getInstance().parseBoolean(data.getIs_vvip())) {
                if (data.getOpen_modules() != null) {
                    if (BooleanParser.getInstance().parseBoolean(data.getOpen_modules().getOpen_vvip_card_num())) {
                        vvipRow.setData(data);
                        getItemList().addLast(vvipRow);
                    }
                }
            }
        }

        payRow.setData(data);
        getItemList().addLast(payRow);

        if (data != null) {
            boolean isOpenPackage = false;
            List<PackageWithTimeInfo> openPackages = data.getMainPackages();
            if (data.getOpen_modules() != null
                    && BooleanParser.getInstance().parseBoolean(data.getOpen_modules().getOpen_package())) {
                isOpenPackage = true;
            }
            // Each package gets its own row, followed by a CommentRow when its open_message is
            // non-zero; for example two packages with open_message 1 and 0 add package, comment,
            // package.
            if (isOpenPackage) {

                for (PackageWithTimeInfo packageItem : openPackages) {
                    // The response's pay code is handed to each new package row here; setPayment
                    // later updates it in place.
                    getItemList().addLast(new SubmitOrderPackageRow(getContext(), new PackageData(packageItem, data.getIcon_package()), orderContext, data.getPay_code()));
                    if (packageItem.getOpen_message() != 0) {
                        CommentItem commentItem = new CommentItem(packageItem.getFdl_seq(), packageItem.getFreight_number(), packageItem.getDefault_open_message());
                        CommentRow commentRow = new CommentRow(getContext(), commentItem);
                        getItemList().addLast(commentRow);
                    }
                }


            }

        }

        if (preSaleRow != null && data != null) {
            // The response's pre-sale type is checked apart from the constructor's and accepts 2
            // or 3, but the row can only appear if the constructor got 3.
            if (data.getPre_sale_list() != null &&
                    (data.getPre_sale_list().getPre_sale_type() == 2 || data.getPre_sale_list().getPre_sale_type() == 3)) {
                preSaleRow.setData(data);
                getItemList().addLast(preSaleRow);
                // The phone field is shown only when the response's default pre-sale pay type
                // equals BARGAIN_PAY.
                setPreSaleSelected(data.getPre_sale_list().getPresale_default() == SubmitOrderBean.PreSalePayType.BARGAIN_PAY.getValue());
            }
        }

        //发票
        invoiceRow.update(data);
        getItemList().addLast(invoiceRow);

        //支付并商品留言以及自提人信息
        commentRow.getHolder().setResponseInfo(data);
        getItemList().addLast(commentRow);


        finalPayPhoneRow.getHolder().setResponseInfo(data);
        getItemList().addLast(finalPayPhoneRow);

        // Tells the list to redraw once, after every row is in place.
        notifyDataSetChanged();
    }

    /**
     * Same as bindData; there is no partial update.
     */
    public void refresh(SubmitOrderResponseInfo data) {
        bindData(data);
    }

    public void setConsignee(Consignee consignee) {
        if (consigneeRow != null) {
            consigneeRow.setConsignee(consignee);
        }
    }

    public void setConsigneeIndex(int consigneeIndex) {
        if (consigneeRow != null) {
            consigneeRow.setSupportStore(consigneeIndex);
        }
    }

    /**
     * Starts the VVIP row's verification with the callback; without a VVIP row nothing happens and
     * this method never invokes the callback.
     */
    public void setVvipSelection(SubmitOrderVVIPRow.RefreshCallback callback) {
        if (vvipRow != null) {
            vvipRow.requestVerification(callback);
        }
    }


    public void setAmount(Amount amount) {
        if (couponCardRow != null) {
            couponCardRow.showBalanceEditDialog(amount);
        }
    }

    /**
     * "" when there is no coupon-card row, while getCouponCardStatus returns null in that case.
     */
    public String getPassword() {
        return couponCardRow != null ? couponCardRow.getPassword() : "";
    }

    public void setPassword(String pwd) {
        if (couponCardRow != null) {
            couponCardRow.setPassword(pwd);
        }
    }

    public SubmitOrderCouponCardRow.ShopCardStatus getCouponCardStatus() {
        return couponCardRow != null ? couponCardRow.getCardStatus() : null;
    }

    public SubmitOrderVVIPData.VVIPShopCardStatus getVvipCardStatus() {
        return vvipRow != null ? vvipRow.getVvipShopCardStatus() : null;
    }

    /**
     * Writes the agreed flag of the protocol row, which the constructor created from
     * FinalPayPhoneData built with true.
     */
    public void setFinalPayPhoneEnabled(boolean enabled) {
        if (finalPayPhoneRow != null) {
            finalPayPhoneRow.setAgreed(enabled);
        }
    }

    public boolean isVvipEnabled() {
        // False when there is no VVIP row; otherwise whether that row reports its points as used.
        return vvipRow != null ? vvipRow.isPointUsed() : false;
    }

    public void setVvipEnabled(boolean enabled) {
        if (vvipRow != null) {
            vvipRow.setPointUsed(enabled);
        }
    }

    /**
     * Passes the pre-sale pay type to the pay-type row, not to the pre-sale row.
     */
    public void setPreSalePayType(int type) {
        if (payRow != null) {
            payRow.setPreSalePayType(type);
        }
    }

    public void clearCouponCard() {
        if (couponCardRow != null) {
            couponCardRow.runNextAction();
        }
    }

    public boolean isPaymentChecked() {
        return paymentTypeRow != null ? paymentTypeRow.isChecked() : false;
    }

    /**
     * This and matchesPaymentNo ask the identity row whether the value is in its history, giving
     * false without that row.
     */
    public boolean matchesPaymentName(String name) {
        return paymentTypeRow != null ? paymentTypeRow.isNameInHistory(name) : false;
    }

    public boolean matchesPaymentNo(String no) {
        return paymentTypeRow != null ? paymentTypeRow.isIdentityInHistory(no) : false;
    }

    public String getName() {
        return paymentTypeRow != null ? paymentTypeRow.getName() : "";
    }

    public String getNo() {
        return paymentTypeRow != null ? paymentTypeRow.getNo() : "";
    }

    public void setVoucherList(ArrayList<Amount.VoucherDiscount> voucherList) {
        if (couponCardRow != null) {
            couponCardRow.setVoucherDiscounts(voucherList);
        }
    }

    /**
     * payment must not be null, since its pay code is read even without a pay row. Every package
     * row in the list then gets the code and its own list position; with no VVIP row, two packages
     * where the first has a comment row sit at positions 4 and 6, so they receive (code, 4) and
     * (code, 6).
     */
    public void setPayment(SubmitOrderPayment payment) {
        if (payRow != null) {
            payRow.setSelectedPayment(payment);
        }
        int paycode = payment.getPay_code();
        // Returns early when nothing has been bound yet.
        if (getItemList().getCount() == 0) {
            return;
        }
        for (int i = 0; i < getItemList().getCount(); i++) {
            if (getItemList().getItem(i) instanceof SubmitOrderPackageRow) {
                SubmitOrderPackageRow mSubmitOrderPackageRow = (SubmitOrderPackageRow) getItemList().getItem(i);
                if (mSubmitOrderPackageRow != null) {
                    mSubmitOrderPackageRow.updatePayType(paycode, i);
                }
            }
        }
    }

    /**
     * Shows or hides the pre-sale row's phone field; has no effect when the constructor did not
     * create that row.
     */
    public void setPreSaleSelected(boolean selected) {
        if (preSaleRow != null) {
            preSaleRow.setPhoneVisible(selected);
        }
    }

    /**
     * Without an invoice row the kind and type read UNDEFINED, and content and title read "".
     */
    public InvoiceBean.InvoiceKind getInvoiceKind() {
        return invoiceRow == null ? InvoiceBean.InvoiceKind.UNDEFINED : invoiceRow.getInvoiceKind();
    }

    public InvoiceBean.InvoiceType getInvoiceType() {
        return invoiceRow == null ? InvoiceBean.InvoiceType.UNDEFINED : invoiceRow.getInvoiceType();
    }

    public String getInvoiceContent() {
        return invoiceRow == null ? "" : invoiceRow.getInvoiceContent();
    }

    public String getInvoiceTitle() {
        return invoiceRow == null ? "" : invoiceRow.getInvoiceTitle();
    }

    public String getVvipCardNumber() {
        return vvipRow == null ? "" : vvipRow.getCardNo();
    }

    public void setVvipCardNumber(String number) {
        if (vvipRow != null) {
            vvipRow.setCardNo(number);
        }
    }

    public String getVVIPCardPhone() {
        return vvipRow == null ? "" : vvipRow.getVVIPCardPhone();
    }

    public void setVVIPCardPhone(String phoneNo) {
        if (vvipRow != null) {
            vvipRow.setVVIPCardPhone(phoneNo);
        }
    }

    public String getOgno() {
        return vvipRow == null ? "" : vvipRow.getOgno();
    }

    public void setOgno(String ogno) {
        if (vvipRow != null) {
            vvipRow.setOgno(ogno);
        }
    }

    public String getOgseq() {
        return vvipRow == null ? "" : vvipRow.getOgseq();
    }

    public void setOgseq(String ogseq) {
        if (vvipRow != null) {
            vvipRow.setOgseq(ogseq);
        }
    }

    /**
     * Reads and writes the VVIP row's card-used code, the same value getVVIPShopPoints returns.
     */
    public String getVvipPointsText() {
        return vvipRow == null ? "" : vvipRow.getCardUsedCode();
    }

    public void setVvipPointsText(String points) {
        if (vvipRow != null) {
            vvipRow.setCardUsedCode(points);
        }
    }

    /**
     * Reads the VVIP row's verification code; setVvipCardType writes the same value.
     */
    public String getVvipCardType() {
        return vvipRow == null ? "" : vvipRow.getVerificationCode();
    }

    public void setVvipCardType(String type) {
        if (vvipRow != null) {
            vvipRow.setVerificationCode(type);
        }
    }

    /**
     * Reads the VVIP row's payment info; setVvipCardLevel writes the same value.
     */
    public String getVvipCardLevel() {
        return vvipRow == null ? "" : vvipRow.getPaymentInfo();
    }

    public void setVvipCardLevel(String group) {
        if (vvipRow != null) {
            vvipRow.setPaymentInfo(group);
        }
    }

    /**
     * Passes all five invoice values to the invoice row in one call.
     */
    public void setInvoice(
            InvoiceBean.InvoiceKind invoiceKind,
            InvoiceBean.InvoiceType invoiceType,
            String companyName,
            String checkedContent,
            String taxpayerIdentity) {
        if (invoiceRow != null) {
            invoiceRow.updateInvoice(
                    invoiceKind,
                    invoiceType,
                    companyName,
                    checkedContent,
                    taxpayerIdentity);
        }
    }

    public void setVvipMessage(String msg) {
        if (vvipRow != null) {
            vvipRow.setCardNumberText(msg);
        }
    }

    /**
     * Forwards to the coupon-card row's queueSetPayPassword, while clearCouponCard forwards to
     * runNextAction instead.
     */
    public void resetCouponCard() {
        if (couponCardRow != null) {
            couponCardRow.queueSetPayPassword();
        }
    }

    /**
     * Null, not an empty list, when there is no coupon-card row.
     */
    public ArrayList<Amount.VoucherDiscount> getVoucherList() {
        return couponCardRow != null ? couponCardRow.getVoucherDiscounts() : null;
    }

    public SubmitOrderPayment getPayment() {
        return payRow != null ? payRow.getSelectedPayment() : null;
    }

    public Consignee getConsignee() {
        return consigneeRow != null ? consigneeRow.getConsignee() : null;
    }

    public int getConsigneeIndex() {
        // 0 when there is no consignee row; otherwise the row's support-store value that
        // setConsigneeIndex writes.
        return consigneeRow != null ? consigneeRow.getSupportStore() : 0;
    }

    public double getCouponAmount() {
        return couponCardRow != null ? couponCardRow.getBalanceUsed() : 0;
    }

    public String getCouponCardNo() {
        return couponCardRow != null ? couponCardRow.getCheckedCardBalance() : null;
    }

    public UsingType getUsingType() {
        return couponCardRow != null ? couponCardRow.getCardUsingType() : null;
    }

    public int getUsingScore() {
        return couponCardRow != null ? couponCardRow.getUsingScore() : 0;
    }

    /**
     * Unlike the public VVIP getters, this and getVVIPCardNo return null instead of "" when the
     * VVIP row is absent.
     */
    private String getVVIPShopPoints() {
        return vvipRow != null ? vvipRow.getCardUsedCode() : null;
    }

    private String getVVIPCardNo() {
        return vvipRow != null ? vvipRow.getCardNo() : null;
    }
}
