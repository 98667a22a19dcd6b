/*
 * Carries the price breakdown of an order as a serializable bean: goods totals, tax, weight,
 * score, shop point, card, account balance and voucher amounts, most kept as preformatted Strings
 * beside matching description Strings. Two nested types hold list entries. VoucherDiscount
 * describes one voucher and bases equality, hashing and ordering on its type and voucher_id, while
 * Camp holds one campaign's sequence, name and discount. The two voucher lists and the campaign
 * list are stored by reference. No method computes or checks an amount, so every total stays
 * exactly as set.
 */
package com.calmebex.market.order.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Money values are Strings, so no arithmetic or rounding happens here; callers must parse them
 * before adding or comparing, since as text "10.5" orders before "9.9".
 */
public class Amount implements Serializable {
    /**
     * Fixed serial version; changing it breaks deserialization of instances written with the old
     * value.
     */
    private static final long serialVersionUID = -8543987589190468159L;

    /**
     * Natural order, equals and hashCode all depend on type and voucher_id only, so two entries
     * with the same pair but different names, amounts or dates count as equal; a HashSet or
     * TreeSet of them keeps just one.
     */
    public static class VoucherDiscount implements Serializable, Comparable<VoucherDiscount> {
        private static final long serialVersionUID = 8683885416252105251L;

        /**
         * 优惠券名称
         */
        private String voucher_name;


        /**
         * 优惠券段描述
         */
        private String desc;

        /**
         * 优惠券类型
         */
        private int type;

        /**
         * 优惠券有效期
         */
        private String deadline;

        /**
         * 优惠券生效日期
         */
        private String effectdt;

        /**
         * Held as a String, not a boolean, and not read by any method in this class.
         */
        private String canUse;
        /**
         * 名称:面额
         */
        private String value;
        /**
         * 优惠券id
         */
        private String voucher_id;

        /**
         * An int flag with no range check; this class never reads it.
         */
        private int multi_select;
        /**
         * 优惠券即将过期
         */
        private int will_expire;
        /**
         * 优惠金额
         */
        private String discount;


        /**
         * 优惠券范围
         */
        private String voucher_range;

        /**
         * 优惠券类型
         */
        private int voucherType;

        /**
         * 礼品卡名称
         */
        private String typeName;
        /**
         * 不可用原因
         */
        private String noUseReason;

        /**
         * 商家名称
         */
        private String merchantName;

        /**
         * A separate field from type: equals, hashCode, compareTo and toString all read type and
         * never voucherType.
         */
        public int getVoucherType() {
            return voucherType;
        }

        public void setVoucherType(int voucherType) {
            this.voucherType = voucherType;
        }

        public String getVoucher_range() {
            return voucher_range;
        }
        public void setVoucher_range(String voucher_range) {
            this.voucher_range = voucher_range;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
        public String getNoUseReason() {
            return noUseReason;
        }
        public void setNoUseReason(String noUseReason) {
            this.noUseReason = noUseReason;
        }
        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getCanUse() {
            return canUse;
        }
        public void setCanUse(String canUse) {
            this.canUse = canUse;
        }
        public String getEffectdt() {
            return effectdt;
        }
        public void setEffectdt(String effectdt) {
            this.effectdt = effectdt;
        }

        public String getDeadline() {
            return deadline;
        }
        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }
        public int getType() {
            return type;
        }
        public void setType(int type) {
            this.type = type;
        }

        public int getWill_expire() {
            return will_expire;
        }

        public void setWill_expire(int will_expire) {
            this.will_expire = will_expire;
        }

        public int getMulti_select() {
            return multi_select;
        }

        public void setMulti_select(int multi_select) {
            this.multi_select = multi_select;
        }

        public String getVoucher_id() {
            return voucher_id;
        }
        public void setVoucher_id(String voucher_id) {
            this.voucher_id = voucher_id;
        }
        public String getVoucher_name() {
            return voucher_name;
        }
        public void setVoucher_name(String voucher_name) {
            this.voucher_name = voucher_name;
        }
        public String getDesc() {
            return desc;
        }
        public void setDesc(String desc) {
            this.desc = desc;
        }


        @Override
        public int hashCode() {
            // Combines the same two fields that equals compares, so equal objects get equal
            // hashes; for type 2 and a null voucher_id, 31*17+2 gives 529, then 31*529+0 gives
            // 16399.
            final int prime = 31;
            int result = 17;
            result = prime * result + type;
            // A null voucher_id adds 0 instead of calling hashCode on it.
            result = prime * result + ((voucher_id == null) ? 0 : voucher_id.hashCode());
            return result;
        }
        @Override
        public boolean equals(Object obj) {
            // The same-object shortcut returns true before any field is read.
            if (obj == this) {
                return true;
            }
            // getClass is used rather than instanceof, so an instance of a subclass never equals a
            // plain VoucherDiscount, which keeps equals symmetric.
            if (obj == null || obj.getClass() != this.getClass()) {
                return false;
            }
            VoucherDiscount vd = (VoucherDiscount) obj;
            // Two null voucher_ids count as equal; otherwise String.equals decides, so ids that
            // differ only in letter case are different.
            return this.type == vd.type && (this.voucher_id == null ? vd.getVoucher_id() == null : this.voucher_id.equals(vd.getVoucher_id()));
        }

        @Override
        public int compareTo(VoucherDiscount vd) {
            // Returns 0 for the same object before any field is read.
            if (vd == this) {
                return 0;
            }
            // A null or other-class argument makes this entry sort first, because -1 is returned.
            if (vd == null || vd.getClass() != this.getClass()) {
                return -1;
            }
            // Orders by the int type ascending first; types 1 and 3 give -1 without looking at the
            // ids.
            if (this.type < vd.type) {
                return -1;
            }
            if (this.type > vd.type) {
                return 1;
            }
            // Equal types fall back to String.compareTo on voucher_id, which compares character by
            // character: "A10" sorts before "A9" because '1' is below '9'.
            return this.voucher_id.compareTo(vd.getVoucher_id());
        }

        @Override
        public String toString() {
            // The labels differ from the fields: voucherType shows type, pointName shows
            // voucher_name and value shows discount. The value field, desc, voucher_range and the
            // rest are left out, and %s prints the int type in decimal.
            return String.format("voucherType = %s, voucherId = %s , pointName = %s , value = %s, canUse = %s, effectdt = %s , deadline = %s",
                    type, this.voucher_id, this.voucher_name, this.discount, this.canUse, this.effectdt, this.deadline);
        }
    }



    /**
     * Plain holder for one campaign's figures. With no equals or hashCode of its own, list lookups
     * on Camp compare object identity.
     */
    public static class Camp implements Serializable {
        private static final long serialVersionUID = 6764536247079698100L;

        public String getCamp_seq() {
            return camp_seq;
        }
        public void setCamp_seq(String camp_seq) {
            this.camp_seq = camp_seq;
        }
        public String getDiscount() {
            return discount;
        }
        public void setDiscount(String discount) {
            this.discount = discount;
        }
        public String getCamp_name() {
            return camp_name;
        }
        public void setCamp_name(String camp_name) {
            this.camp_name = camp_name;
        }
        private String camp_seq;       //参与的活动号
        private String discount;       //获取本活动的优惠金额
        private String camp_name;       //活动名字
    }

    /**
     * A boxed Boolean, so the getter returns null until set; unboxing that null into a boolean
     * throws a NullPointerException.
     */
    private Boolean has_agent_bundle; // 是否包含集团商品

    public Boolean getHas_agent_bundle() {
        return has_agent_bundle;
    }
    public void setHas_agent_bundle(Boolean has_agent_bundle) {
        this.has_agent_bundle = has_agent_bundle;
    }
    private String shop_point_discount;     // 店铺积分抵减金额
    private String shop_point;              // 店铺积分
    private String shop_point_desc;         // 店铺积分描述

    private String vvip_discount;           //当前订单VVIP优惠券可减免金额
    private String vvip_discount_desc;

    /**
     * An int kept apart from vouchers_count and from the size of any voucher list; nothing here
     * recounts it.
     */
    private int total_vouchers_count;      // 优惠券最佳组合数量
    public int getTotal_vouchers_count() {
        return total_vouchers_count;
    }
    public void setTotal_vouchers_count(int total_vouchers_count) {
        this.total_vouchers_count = total_vouchers_count;
    }

    public String getShop_point_discount() {
        return shop_point_discount;
    }

    public void setShop_point_discount(String shop_point_discount) {
        this.shop_point_discount = shop_point_discount;
    }

    public String getShop_point() {
        return shop_point;
    }

    public void setShop_point(String shop_point) {
        this.shop_point = shop_point;
    }

    public String getShop_point_desc() {
        return shop_point_desc;
    }

    public void setShop_point_desc(String shop_point_desc) {
        this.shop_point_desc = shop_point_desc;
    }

    public String getVvip_discount() {
        return vvip_discount;
    }

    public void setVvip_discount(String vvip_discount) {
        this.vvip_discount = vvip_discount;
    }

    public String getVvip_discount_desc() {
        return vvip_discount_desc;
    }

    public void setVvip_discount_desc(String vvip_discount_desc) {
        this.vvip_discount_desc = vvip_discount_desc;
    }

    private String shop_point_discount_desc; // 店铺积分抵扣优惠金额描述
    public String getShop_point_discount_desc() {
        return shop_point_discount_desc;
    }

    public void setShop_point_discount_desc(String shop_point_discount_desc) {
        this.shop_point_discount_desc = shop_point_discount_desc;
    }

    private String voucher_desc;	 // 优惠券优惠金额描述
    public String getVoucher_desc() {
        return voucher_desc;
    }

    public void setVoucher_desc(String voucher_desc) {
        this.voucher_desc = voucher_desc;
    }

    private String use_score_desc;   // 积分抵扣优惠金额描述
    public String getUse_score_desc() {
        return use_score_desc;
    }
    public void setUse_score_desc(String use_score_desc) {
        this.use_score_desc = use_score_desc;
    }
    private String card_used_desc;   // 卡支付优惠金额描述
    public String getCard_used_desc() {
        return card_used_desc;
    }
    public void setCard_used_desc(String card_used_desc) {
        this.card_used_desc = card_used_desc;
    }
    /**
     * Separate from each VoucherDiscount's discount and from voucher_total_discount; nothing here
     * sums the entries into it.
     */
    private String discount;          //优惠券优惠金额
    /**
     * An int score count, unlike the String money fields, so it can be added to directly.
     */
    private int gain_score;           //返回积分
    private String card_pay;          //纯虚拟卡的支付总共计
    private String voucher_total_discount; //优惠券部分 总共优惠了多少钱
    public String getVoucher_total_discount() {
        return voucher_total_discount;
    }
    public void setVoucher_total_discount(String voucher_total_discount) {
        this.voucher_total_discount = voucher_total_discount;
    }
    public String getDiscount() {
        return discount;
    }
    public void setDiscount(String discount) {
        this.discount = discount;
    }
    public int getGain_score() {
        return gain_score;
    }
    public void setGain_score(int gain_score) {
        this.gain_score = gain_score;
    }
    public String getCard_pay() {
        return card_pay;
    }
    public void setCard_pay(String card_pay) {
        this.card_pay = card_pay;
    }
    public int getVouchers_count() {
        return vouchers_count;
    }
    public void setVouchers_count(int vouchers_count) {
        this.vouchers_count = vouchers_count;
    }
    /**
     * Set only through its setter; it is not updated when voucher_discount_info or
     * all_voucher_discount_info changes.
     */
    private int vouchers_count;       //优惠券数量
    public String getScore_market_discount() {
        return score_market_discount;
    }
    public void setScore_market_discount(String score_market_discount) {
        this.score_market_discount = score_market_discount;
    }
    /**
     * vvip抵扣多少钱
     */
    private String score_market_discount;

    /**
     * 返回总金额
     */
    private String goods_total;
    public String getGoods_total() {
        return goods_total;
    }
    public void setGoods_total(String goods_total) {
        this.goods_total = goods_total;
    }
    /**
     * 总计积分数
     */
    private int total_score;
    public int getTotal_score() {
        return total_score;
    }
    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }
    /**
     * 积分抵扣多少钱（真积抵真钱）
     */
    private String use_score_discount;
    public String getUse_score_discount() {
        return use_score_discount;
    }
    public void setUse_score_discount(String use_score_discount) {
        this.use_score_discount = use_score_discount;
    }
    /**
     * 卡支付多少钱
     */
    private String card_used;
    public String getCard_used() {
        return card_used;
    }
    public void setCard_used(String card_used) {
        this.card_used = card_used;
    }
    /**
     * Two independent remaining-balance strings; neither is derived from card_used or from the
     * other.
     */
    private String card_remain;
    private String card_real_remain;
    public String getCard_remain() {
        return card_remain;
    }
    public void setCard_remain(String card_remain) {
        this.card_remain = card_remain;
    }
    public String getCard_real_remain() {
        return card_real_remain;
    }
    public void setCard_real_remain(String card_real_remain) {
        this.card_real_remain = card_real_remain;
    }
    /**
     * 当前用户使用的积分
     */
    private int use_score;
    public int getUse_score() {
        return use_score;
    }
    public void setUse_score(int use_score) {
        this.use_score = use_score;
    }

    /**
     * 使用优惠券活动名字及优惠
     */

    private ArrayList<VoucherDiscount> voucher_discount_info;

    public ArrayList<VoucherDiscount> getVoucher_discount_info() {
        return voucher_discount_info;
    }

    /**
     * Stores the list itself, so the caller and this bean share one list; duplicates by type and
     * voucher_id are allowed, since an ArrayList does not check equality on add.
     */
    public void setVoucher_discount_info(ArrayList<VoucherDiscount> voucher_discount_info) {
        this.voucher_discount_info = voucher_discount_info;
    }

    // 优惠券的总金额及可获得优惠的优惠券
    private ArrayList<VoucherDiscount> all_voucher_discount_info;

    public ArrayList<VoucherDiscount> getAll_voucher_discount_info() {
        return all_voucher_discount_info;
    }

    /**
     * Kept apart from voucher_discount_info; the same VoucherDiscount object may sit in both
     * lists, and a change to it shows in each.
     */
    public void setAll_voucher_discount_info(ArrayList<VoucherDiscount> all_voucher_discount_info) {
        this.all_voucher_discount_info = all_voucher_discount_info;
    }

    // 商品总重
    private String total_weight;

    // 报关税费
    private String total_taxfee;
    // 商品总价格
    private String total_price;
    // 商品应付款总额
    private String price_show;
    public String getTotal_weight() {
        return total_weight;
    }
    public void setTotal_weight(String total_weight) {
        this.total_weight = total_weight;
    }
    public String getTotal_taxfee() {
        return total_taxfee;
    }
    public void setTotal_taxfee(String total_taxfee) {
        this.total_taxfee = total_taxfee;
    }
    public String getTotal_price() {
        return total_price;
    }
    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }
    public String getPrice_show() {
        return price_show;
    }
    public void setPrice_show(String price_show) {
        this.price_show = price_show;
    }
    /**
     * 集团积分优惠明细
     */
    private ArrayList<Camp> total_camp ;
    /**
     * Returns the stored list itself, so changes made through the result change this bean.
     */
    public ArrayList<Camp> getTotal_camp() {
        return total_camp;
    }
    public void setTotal_camp(ArrayList<Camp> total_camp) {
        this.total_camp = total_camp;
    }
    private String account_balance_used_desc; // 使用了账户账户描述
    public String getAccount_balance_used_desc() {
        return account_balance_used_desc;
    }
    public void setAccount_balance_used_desc(String account_balance_used_desc) {
        this.account_balance_used_desc = account_balance_used_desc;
    }
    /**
     * No relation between these two balance strings is enforced here; each holds whatever text was
     * last set.
     */
    private String account_balance_able_used; // 现拥有账户余额（当前可使用额度）
    private String account_balance_used;      // 当前参与结算部分账户额度
    public String getAccount_balance_able_used() {
        return account_balance_able_used;
    }
    public void setAccount_balance_able_used(String account_balance_able_used) {
        this.account_balance_able_used = account_balance_able_used;
    }
    public String getAccount_balance_used() {
        return account_balance_used;
    }
    public void setAccount_balance_used(String account_balance_used) {
        this.account_balance_used = account_balance_used;
    }

}
