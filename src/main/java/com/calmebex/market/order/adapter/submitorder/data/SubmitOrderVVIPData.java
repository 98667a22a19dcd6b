/*
 * Holds the VVIP row's state as one mutable bean. The overseas flag and the two group ids come in
 * through the constructor, and the card, points, verification and payment fields are filled in by
 * setters as the user works through the row. The nested status object is created once and
 * refreshed from the card number and the password flag each time it is requested, so callers
 * always get the same instance holding the bean's current values.
 */
package com.calmebex.market.order.adapter.submitorder.data;

import java.io.Serializable;

/**
 * The VVIP row's data: the order's kind (overseas flag, group ids), the chosen VVIP card and its
 * verification state, the points section and the card status that the pay list reads.
 */
public class SubmitOrderVVIPData extends SubmitOrderData {

    /**
     * Final and set only by the constructor. Together with groupActId it is the part of the
     * order's kind that cannot change later.
     */
    private final String groupId;
    private final String groupActId;
    /**
     * One instance per bean that is never replaced. getVVIPShopCardStatus writes into it, so a
     * reference kept from an earlier call also sees later values.
     */
    private final VVIPShopCardStatus cardStatus = new VVIPShopCardStatus();
    private String shopCardStatusText;
    /**
     * Plain flags with no link between them: setting pointUsed changes neither pointSectionEnabled
     * nor cardSectionEnabled.
     */
    private boolean pointUsed;
    private boolean pointSectionEnabled;
    private boolean cardSectionEnabled;
    private String cardNo;
    private String VVIPCardPhone;
    private String ogno;
    private String ogseq;
    private String cardUsedCode;
    private String pointDesc;
    private String discountText;
    private String pointValue;
    private String verificationCode;
    /**
     * An int flag. In the status object, only the value 1 turns on needsPassword, and any other
     * value turns it off.
     */
    private int isPaypwd;
    private String paymentInfo;
    private String zip;
    private int submitType;
    /**
     * Unlike the group ids this is not final: the constructor sets it and setIsOverseas can change
     * it afterwards.
     */
    private int isOverseas;

    public String getShopCardStatusText() {
        return shopCardStatusText;
    }

    public void setShopCardStatusText(String shopCardStatusText) {
        this.shopCardStatusText = shopCardStatusText;
    }

    public boolean isPointUsed() {
        return pointUsed;
    }

    public void setPointUsed(boolean pointUsed) {
        this.pointUsed = pointUsed;
    }

    public boolean isPointSectionEnabled() {
        return pointSectionEnabled;
    }

    public void setPointSectionEnabled(boolean pointSectionEnabled) {
        this.pointSectionEnabled = pointSectionEnabled;
    }

    public boolean isCardSectionEnabled() {
        return cardSectionEnabled;
    }

    public void setCardSectionEnabled(boolean cardSectionEnabled) {
        this.cardSectionEnabled = cardSectionEnabled;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getVVIPCardPhone() {
        return VVIPCardPhone;
    }

    public void setVVIPCardPhone(String VVIPCardPhone) {
        this.VVIPCardPhone = VVIPCardPhone;
    }

    public String getOgno() {
        return ogno;
    }

    public void setOgno(String ogno) {
        this.ogno = ogno;
    }

    public String getOgseq() {
        return ogseq;
    }

    public void setOgseq(String ogseq) {
        this.ogseq = ogseq;
    }

    public String getCardUsedCode() {
        return cardUsedCode;
    }

    public void setCardUsedCode(String cardUsedCode) {
        this.cardUsedCode = cardUsedCode;
    }

    public String getPointDesc() {
        return pointDesc;
    }

    public void setPointDesc(String pointDesc) {
        this.pointDesc = pointDesc;
    }

    public String getDiscountText() {
        return discountText;
    }

    public void setDiscountText(String discountText) {
        this.discountText = discountText;
    }

    public String getPointValue() {
        return pointValue;
    }

    public void setPointValue(String pointValue) {
        this.pointValue = pointValue;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public int getIsPaypwd() {
        return isPaypwd;
    }

    public void setIsPaypwd(int isPaypwd) {
        this.isPaypwd = isPaypwd;
    }

    public String getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(String paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public int getSubmitType() {
        return submitType;
    }

    public void setSubmitType(int submitType) {
        this.submitType = submitType;
    }

    public int getIsOverseas() {
        return isOverseas;
    }

    public void setIsOverseas(int isOverseas) {
        this.isOverseas = isOverseas;
    }

    /**
     * Sets the three values that describe the order's kind. Every other field starts at null,
     * false or 0 until its setter runs.
     */
    public SubmitOrderVVIPData(int isOverseas, String groupId, String groupActId) {
        this.isOverseas = isOverseas;
        this.groupId = groupId;
        this.groupActId = groupActId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupActId() {
        return groupActId;
    }

    /**
     * Copies the card number and the password flag into the shared status object before returning
     * it, so the object follows the latest setCardNo and setIsPaypwd. For example, after
     * setIsPaypwd(1) the returned status needs a password, and after setIsPaypwd(0) the same
     * object no longer does. The enabled and selected flags keep whatever their own setters gave
     * them.
     */
    public VVIPShopCardStatus getVVIPShopCardStatus() {
        cardStatus.cardId = cardNo;
        cardStatus.shopCardStatus = cardNo;
        cardStatus.payPwd = isPaypwd == 1;
        return cardStatus;
    }

    /** What the pay list needs to know of the VVIP card: enabled, chosen, its number, password needed. */
    public static class VVIPShopCardStatus implements Serializable {
        /**
         * Explicit serial version for the Serializable status, so its stream identity does not
         * depend on a computed default.
         */
        private static final long serialVersionUID = 1L;
        private boolean vvipEnabled;
        private boolean selected;
        private boolean payPwd;
        /**
         * Empty by default when built directly. Once the outer getter runs, both hold cardNo,
         * which is null if no card number was set.
         */
        private String cardId = "";
        private String shopCardStatus = "";

        /**
         * Reads vvipEnabled. The outer getter never writes this flag, so it stays as
         * setVvipEnabled left it.
         */
        public boolean isVvip() {
            return vvipEnabled;
        }

        public void setVvipEnabled(boolean vvipEnabled) {
            this.vvipEnabled = vvipEnabled;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean needsPassword() {
            return payPwd;
        }

        public void setPayPwd(boolean payPwd) {
            this.payPwd = payPwd;
        }

        public String getCardId() {
            return cardId;
        }

        public String getShopCardStatus() {
            return shopCardStatus;
        }
    }
}
