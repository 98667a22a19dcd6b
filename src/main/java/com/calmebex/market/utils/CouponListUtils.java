/*
 * Coupon helpers with no state beyond one fixed colour: parseColor and setPriceText style a
 * coupon's colour and amount, and toReceiveCouponItems maps detail or cart coupon objects to
 * ReceiveCouponItem rows tagged with a source.
 */
package com.calmebex.market.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.calmebex.market.common.bean.ReceiveCouponItem;
import com.calmebex.market.detail.bean.coupon.Coupon;

import java.util.ArrayList;
import java.util.List;

/**
 * Coupon list helpers: the colour a coupon is drawn in, its amount text, and the rows of the
 * receive-coupon screen built from the three coupon lists it is opened with.
 */
public final class CouponListUtils {

    /** Row sources: a shop's page, the cart's coupons, the goods detail's coupons. */
    public static final int SOURCE_SHOP = 0;
    public static final int SOURCE_CART = 1;
    public static final int SOURCE_DETAIL = 2;

    /**
     * Parsed once at class load; it is also the fallback for every bad colour.
     */
    private static final int DEFAULT_COLOR = Color.parseColor("#FF5A5F");

    private CouponListUtils() {
    }

    /** "#RRGGBB" or "RRGGBB" as a colour; empty or bad text gives the default coupon red. */
    public static int parseColor(String color) {
        if (color == null || color.trim().length() == 0) {
            return DEFAULT_COLOR;
        }
        String c = color.trim();
        // Adds the missing "#": " FF0000 " trims to "FF0000" and becomes "#FF0000".
        if (!c.startsWith("#")) {
            c = "#" + c;
        }
        try {
            return Color.parseColor(c);
        } catch (IllegalArgumentException e) {
            // Anything Color.parseColor rejects, such as "#F00", or "#red" made from "red", falls
            // back to the default.
            return DEFAULT_COLOR;
        }
    }

    /**
     * Shows "¥" and the amount in the colour, the sign and the decimals at smallSp and the whole
     * part at bigSp: "¥50.5" has "50" big.
     */
    public static void setPriceText(TextView textView, String value, int color, int smallSp, int bigSp) {
        if (textView == null) {
            return;
        }
        String amount = value == null ? "" : value.trim();
        String text = "\u00a5" + amount;
        SpannableString span = new SpannableString(text);
        // The colour covers the whole text; the size spans below split it into three parts.
        span.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int dot = text.indexOf('.');
        // For "¥50.5" the dot is at 3, so "¥" (0..1) and ".5" (3..5) get smallSp and "50" (1..3)
        // gets bigSp; with no dot, as in "¥50", all digits are big.
        int bigEnd = dot < 0 ? text.length() : dot;
        // The true flag reads the sizes as dip values.
        span.setSpan(new AbsoluteSizeSpan(smallSp, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // An empty amount leaves just "¥", so no big span is set.
        if (bigEnd > 1) {
            span.setSpan(new AbsoluteSizeSpan(bigSp, true), 1, bigEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (bigEnd < text.length()) {
            span.setSpan(new AbsoluteSizeSpan(smallSp, true), bigEnd, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);
    }

    /**
     * One row a coupon, in list order; source is one of the SOURCE_ constants and goes with the
     * row into the take-coupon request. Null gives an empty list.
     */
    public static List<ReceiveCouponItem> toReceiveCouponItems(int source, List<?> coupons) {
        List<ReceiveCouponItem> items = new ArrayList<ReceiveCouponItem>();
        // A new list is made every call and is never null; null input simply returns it empty.
        if (coupons == null) {
            return items;
        }
        for (Object o : coupons) {
            ReceiveCouponItem item = new ReceiveCouponItem();
            // The source constant goes as text: SOURCE_DETAIL becomes "2".
            item.source = String.valueOf(source);
            if (o instanceof Coupon) {
                Coupon c = (Coupon) o;
                // Detail coupons carry their id as vaSeq and their own status; cart coupons set no
                // vaSeq and always have status "0".
                item.vaSeq = c.getId();
                item.status = String.valueOf(c.getStatus());
                item.amount = c.getAmount();
                item.title = c.getTitle();
                item.tips = c.getTips();
                item.validTime = c.getValidTime();
            } else if (o instanceof com.calmebex.market.shopcart.bean.Coupon) {
                com.calmebex.market.shopcart.bean.Coupon c = (com.calmebex.market.shopcart.bean.Coupon) o;
                item.status = "0";
                item.amount = c.getAmount();
                item.title = c.getTitle();
                item.tips = c.getTips();
                item.validTime = c.getValidTime();
            } else {
                // Null elements and other types fail both instanceof tests and add no row, so the
                // result can be shorter than the input.
                continue;
            }
            items.add(item);
        }
        return items;
    }
}
