/*
 * Collects the settings for one order submission: origin type, prepaid-card amounts, payment code
 * and password, consignee, chosen vouchers, points use, overseas and split flags, presale
 * settings, group-buy and merchant ids, VVIP card details and account balance. String constants
 * give key names for these values, and two nested enums give the integer codes for order types and
 * presale final-payment types. All of it is plain state set through setters or, for the public
 * fields, directly; no method checks or derives anything.
 */
package com.calmebex.market.order.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SubmitOrderBean implements Serializable {
    /**
     * Key names for the values held below; nothing inside this class reads them, so changing a
     * string changes the key everywhere these constants are used.
     */
    public static final String FROM_TYPE = "from_type";
    public static final String CARD_REMAIN = "card_remain";
    public static final String CARD_REAL_REMAIN = "card_real_remain";
    public static final String CARD_USED = "card_used";
    public static final String PASSWORD = "pay_pwd";
    public static final String PAY_CODE = "pay_code";
    public static final String SEPARATE = "is_seperate";
    public static final String OVERSEAS = "is_overseas";
    public static final String CONSIGNEE = "consignee";
    public static final String VOUCHERS = "vouchers";
    public static final String USE_SCORE = "use_score";
    public static final String PRESALE_PAY_TYPE = "presale_pay_type";
    public static final String VVIP_SHOP_POINTS = "shop_point";
    public static final String VVIP_CARD_NO = "vvip_card_num";
    public static final String VVIP_CARD_PHONE = "vvip_card_phone";
    /**
     * Same string as OVERSEAS, so both constants select the same key.
     */
    public static final String IS_OVERSEAS = "is_overseas";

    public static final String ACCOUNT_BALANCE = "account_balance";
    /**
     * The INTENT_ keys spell some of the same ideas differently from the keys above, such as
     * "fromType" against "from_type", so the two sets are not interchangeable.
     */
    public static final String INTENT_FROM_TYPE = "fromType";
    public static final String INTENT_IS_OVERSEAS = "isOverseas";
    public static final String INTENT_MERCHANT_ID = "merchant_id";
    public static final String INTENT_GROUP_ID = "group_id";
    public static final String INTENT_ACT_ID = "act_id";
    public static final String GROUP_SEQ = "group_seq";
    public static final String GROUP_ACT_SEQ = "group_act_seq";
    private static final long serialVersionUID = 8078587825140444703L;
    private String fromType;
    /**
     * Card amounts are kept as strings, so any number formatting or parsing is left to whoever
     * sets or reads them.
     */
    private String cardUsed;
    private String cardRemain;
    private String cardRealRemain;
    private Consignee consignee;
    /**
     * Int flags with no range check, so the setters accept any int.
     */
    private int isSeperate;
    private String password;
    /**
     * Null until set; the setter keeps the caller's list itself, so later edits to that list show
     * through this bean.
     */
    private ArrayList<Amount.VoucherDiscount> vouchers;
    private int payCode;
    private int useScore;
    private int overseas;
    /**
     * Starts at -1, the same number as PreSalePayType.NOT_KNOW, so an untouched bean reports an
     * unknown final-payment type; as a plain int it also accepts values outside the enum.
     */
    private int preSalePayType = -1;
    /**
     * Empty rather than null by default, so the getter yields null only if null is set explicitly.
     */
    private String preSalePhone = "";
    //企业购ID
    public String merchantId;
    //拼购团ID
    public String groupId;
    //拼购活动的skuID
    public String groupActId;

    /**
     * Public like merchantId, groupId and groupActId above, so they can be written directly
     * without going through the setters.
     */
    public String VVIPShopPoints;
    public String VVIPCardNo;
    public String VVIPCardPhone;

    /**
     * Starts at zero until setAccount_balance runs or the public field is written.
     */
    public double account_balance = 0.00D;

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public int getIsSeperate() {
        return isSeperate;
    }

    public void setIsSeperate(int isSeperate) {
        this.isSeperate = isSeperate;
    }

    public int getOverseas() {
        return overseas;
    }

    public void setOverseas(int overseas) {
        this.overseas = overseas;
    }

    public int getPreSalePayType() {
        return preSalePayType;
    }

    public void setPreSalePayType(int preSalePayType) {
        this.preSalePayType = preSalePayType;
    }

    public String getPreSalePhone() {
        return preSalePhone;
    }

    public void setPreSalePhone(String preSalePhone) {
        this.preSalePhone = preSalePhone;
    }

    public ArrayList<Amount.VoucherDiscount> getVouchers() {
        return vouchers;
    }

    public void setVouchers(ArrayList<Amount.VoucherDiscount> vouchers) {
        this.vouchers = vouchers;
    }

    public int getPayCode() {
        return payCode;
    }

    public void setPayCode(int payCode) {
        this.payCode = payCode;
    }

    public String getCardUsed() {
        return cardUsed;
    }

    public void setCardUsed(String cardUsed) {
        this.cardUsed = cardUsed;
    }

    public String getCardRemain() {
        return cardRemain;
    }

    public void setCardRemain(String cardRemain) {
        this.cardRemain = cardRemain;
    }

    public String getCardRealRemain() {
        return cardRealRemain;
    }

    public void setCardRealRemain(String cardRealRemain) {
        this.cardRealRemain = cardRealRemain;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Consignee getConsignee() {
        return consignee;
    }

    public void setConsignee(Consignee consignee) {
        this.consignee = consignee;
    }

    public int getUseScore() {
        return useScore;
    }

    public void setUseScore(int useScore) {
        this.useScore = useScore;
    }

    public String getVVIPShopPoints() {
        return VVIPShopPoints;
    }

    public void setVVIPShopPoints(String VVIPShopPoints) {
        this.VVIPShopPoints = VVIPShopPoints;
    }

    public String getVVIPCardNo() {
        return VVIPCardNo;
    }

    public void setVVIPCardNo(String VVIPCardNo) {
        this.VVIPCardNo = VVIPCardNo;
    }

    public String getVVIPCardPhone() {
        return VVIPCardPhone;
    }

    public void setVVIPCardPhone(String VVIPCardPhone) {
        this.VVIPCardPhone = VVIPCardPhone;
    }

    public double getAccount_balance() {
        return account_balance;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupActId() {
        return groupActId;
    }

    public void setGroupActId(String groupActId) {
        this.groupActId = groupActId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setAccount_balance(double account_balance) {
        this.account_balance = account_balance;
    }

    /**
     * 定义订单类型
     */
    public static enum OrderType implements Serializable {
        /**
         * Codes are not contiguous (2 is not among them) and getValue returns them; this enum has
         * no lookup from an int, so callers map codes to constants themselves. Enum constants
         * serialize by name, so renaming one breaks stored data while changing its code does not.
         */
        NOT_KNOW(-1), NORMAL(0), PRE_BUY(1), PRE_SALE(3), CONTRACT(4), COMBINATION(5);
        private static final long serialVersionUID = 75430898371589L;
        private int value;

        OrderType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * 定义尾款支付类型
     */
    public static enum PreSalePayType implements Serializable {
        //预约打折，一次性付清
        NOT_KNOW(-1), BARGAIN_PAY(0), TOTAL_PAY(1);
        /**
         * Compare through getValue(), because SubmitOrderBean stores the chosen type as a plain
         * int whose default -1 matches NOT_KNOW.
         */
        private static final long serialVersionUID = 75430098371589L;
        private int value;

        PreSalePayType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
}
