/*
 * Builds the small label views, coupon-screen intents and voucher text used on merchandise and
 * coupon screens. Each create method makes a new MerFlagView and fills it through setFlagInfo or
 * setFlagInfoWithFresh with a numeric kind, a name and a second text. The point and voucher
 * methods build strings from a PointDetail or Voucher by branching on its type id or on which
 * dates are present. The class holds no state apart from its single shared instance.
 */
package com.calmebex.market.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.calmebex.market.account.activity.CouponActivity;
import com.calmebex.market.bean.ActivityData;
import com.wellavia.datamodel.valuebean.bean.CampData;
import com.wellavia.datamodel.valuebean.bean.MerchandiseDetail;
import com.wellavia.datamodel.valuebean.bean.PointDetail;
import com.wellavia.datamodel.valuebean.bean.Voucher;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.utils.DateUtil;
import com.calmebex.market.utils.StringFormatUtils;
import com.calmebex.market.view.MerFlagView;

public class CardFlagFactory {
    /**
     * The one shared instance that getInstance returns; the class keeps no per-call state, so
     * every caller can share it.
     */
    static final CardFlagFactory INSTANCE = new CardFlagFactory();

    public static CardFlagFactory getInstance() {
        return INSTANCE;
    }

    //活动标签
    public MerFlagView createActivityFlag(ActivityData activityData, Context context) {
        MerFlagView merFlagView = new MerFlagView(context);
        // The second text is "-￥" followed by the discount exactly as the bean returns it, with no
        // rounding or formatting.
        merFlagView.setFlagInfo(4, activityData.getAct_name(), "-￥" + activityData.getDiscount());
        return merFlagView;
    }

    //营销标签
    public MerFlagView createCampFlag(CampData campData, Context context) {
        MerFlagView merFlagView = new MerFlagView(context);
        // A campaign flag passes an empty second text; only the campaign name is shown.
        merFlagView.setFlagInfo(5, campData.getCamp_name(), "");
        return merFlagView;
    }

    /**
     * Returns null when tabType is not 1 and couponSubType is not 1 to 4, so callers must check
     * for null before starting an activity.
     */
    public static Intent createCouponIntent(Context context, int tabType, int couponSubType) {

        Intent intent = null;

        // When tabType is 1, couponSubType is ignored and the intent opens MainActivity with extra
        // "flag" set to 3.
        if (tabType == 1) {
            intent = new Intent(context, MainActivity.class);
            intent.putExtra("flag", 3);
        } else {
            // Every listed sub-type opens CouponActivity with "tab" set to 1; only "page" changes:
            // sub-type 1 gives page 2, 2 gives 0, 3 gives 1 and 4 gives 3.
            switch (couponSubType) {
                case 1:
                    intent = new Intent(context, CouponActivity.class);
                    intent.putExtra("tab", 1);
                    intent.putExtra("page", 2);
                    break;
                case 2:
                    intent = new Intent(context, CouponActivity.class);
                    intent.putExtra("tab", 1);
                    intent.putExtra("page", 0);
                    break;

                case 3:
                    intent = new Intent(context, CouponActivity.class);
                    intent.putExtra("tab", 1);
                    intent.putExtra("page", 1);
                    break;
                case 4:
                    intent = new Intent(context, CouponActivity.class);
                    intent.putExtra("tab", 1);
                    intent.putExtra("page", 3);
                    break;
            }
        }

        return intent;
    }

    //商品标签
    public MerFlagView createItemFlag(MerchandiseDetail merchandiseDetail, Context context) {
        MerFlagView merFlagView = new MerFlagView(context);
        // Same "x" plus quantity text as the other item flags (quantity 3 gives "x3"), but the
        // product's fresh flag is also passed to the view.
        merFlagView.setFlagInfoWithFresh(1, merchandiseDetail.getItname(), "x" + merchandiseDetail.getQty(),merchandiseDetail.getIs_fresh_prod());
        return merFlagView;

    }

    public MerFlagView createQtyFlag(MerchandiseDetail merchandiseDetail, Context context) {
        MerFlagView merFlagView = new MerFlagView(context);
        // Same arguments as createCountFlag except that the first value is 2 instead of 3.
        merFlagView.setFlagInfo(2, merchandiseDetail.getItname(), "x" + merchandiseDetail.getQty());
        return merFlagView;
    }

    //商品数量
    public MerFlagView createCountFlag(MerchandiseDetail merchandiseDetail, Context context) {
        MerFlagView merFlagView = new MerFlagView(context);
        merFlagView.setFlagInfo(3, merchandiseDetail.getItname(), "x" + merchandiseDetail.getQty());
        return merFlagView;
    }

    public String pointDetailTitle(PointDetail pointDetail) {
        // A null name becomes "", so the title never starts with "null"; each known type id adds a
        // second line after "\n".
        String title = StringFormatUtils.nullToEmpty(pointDetail.getVa_name());
        if (2 == pointDetail
                .getVtypeId()) {// 免邮券
            title = title + "\n免邮券";
        } else if (1 == pointDetail
                .getVtypeId()) {// 代金券

            int price = pointDetail.getPrice();
            int discount = pointDetail.getDiscount();
            // With price 100 and discount 10 the added line is "满100减10元"; with a price of 0 or
            // less it is "无门槛" and the discount is not shown.
            title = title + "\n"
                    + (price > 0 ? "满" + price + "减" + discount + "元" : "无门槛");

        } else if (3 == pointDetail
                .getVtypeId()) {// 现金券

            int money = pointDetail.getDiscount();
            // With a discount of 5 the added line is "立减5元".
            title = title + "\n立减" + money + "元";
        }

        // For a type id other than 1, 2 or 3, only the name is returned, with no second line.
        return title;
    }

    public String pointDetailDesc(PointDetail pointDetail) {
        // Builds the same text as the second line of pointDetailTitle, without the name; an
        // unknown type id gives "".
        String desc = "";
        if (2 == pointDetail
                .getVtypeId()) {// 免邮券
            desc = "免邮券";
        } else if (1 == pointDetail
                .getVtypeId()) {// 代金券

            int price = pointDetail.getPrice();
            int discount = pointDetail.getDiscount();
            desc = price > 0 ? "满" + price + "减" + discount + "元"
                    : "无门槛";
        } else if (3 == pointDetail
                .getVtypeId()) {// 现金券

            int money = pointDetail.getDiscount();
            desc = "立减" + money + "元";
        }
        return desc;
    }

    public SpannableString pointDeadlineText(PointDetail pointDetail) {
        // Without a deadline nothing is shown, even when an effect date is present.
        if (StringFormatUtils.isEmpty(pointDetail.getDeadline())) {
            return new SpannableString("");
        }
        String deadLine = "";
        // With no effect date only the end is shown, in the "截至" form; otherwise the text shows a
        // start-to-end range, both dates cut to their date part by DateUtil.datePart.
        if(StringFormatUtils.isEmpty(pointDetail.getEffectdt())){
            deadLine = "有效期: 截至" + DateUtil.datePart(pointDetail.getDeadline());
        }else{
            deadLine = "有效期: " + DateUtil.datePart(pointDetail.getEffectdt()) + " - " + DateUtil.datePart(pointDetail.getDeadline());
        }
        SpannableString spanStr = new SpannableString(deadLine);
        // Both branches begin with "有效期:", which is exactly four characters, so the span colours
        // that prefix light grey and leaves the dates in the default colour.
        spanStr.setSpan(new ForegroundColorSpan(Color.LTGRAY), 0, 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }
    public String pointUsageText(PointDetail pointDetail) {
        // Same date rules as pointDeadlineText but with the "使用期限" prefix, returned as a plain
        // String with no colour span.
        if (StringFormatUtils.isEmpty(pointDetail.getDeadline())) {
            return "";
        }
        String deadLine = "";
        if(StringFormatUtils.isEmpty(pointDetail.getEffectdt())){
            deadLine = "使用期限: 截至" + DateUtil.datePart(pointDetail.getDeadline());
        }else{
            deadLine = "使用期限: " + DateUtil.datePart(pointDetail.getEffectdt()) + " - " + DateUtil.datePart(pointDetail.getDeadline());
        }
        return deadLine;
    }
    public SpannableString voucherValidText(Voucher voucher) {
        if (StringFormatUtils.isEmpty(voucher.getDeadline())) {
            return new SpannableString("");
        }
        String deadLine = "";
        //有效期：有开始有结束，无开始则截止
        if(StringFormatUtils.isEmpty(voucher.getEffectdt())){
             deadLine = "有效期: 截至" + DateUtil.datePart(voucher.getDeadline());
        }else{
          deadLine = "有效期: " + DateUtil.datePart(voucher.getEffectdt()) + " - " + DateUtil.datePart(voucher.getDeadline());
        }
        SpannableString spanStr = new SpannableString(deadLine);
        // As in pointDeadlineText, the first four characters are the "有效期:" prefix and are
        // coloured light grey.
        spanStr.setSpan(new ForegroundColorSpan(Color.LTGRAY), 0, 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }
}
