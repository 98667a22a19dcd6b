/*
 * Static and instance helpers for strings shown on screen: strikethrough spans set on a TextView,
 * URL flattening, e-mail, Chinese-text and phone checks, amounts written out in Chinese capital
 * numerals, duplicate word removal, full-width to half-width conversion, null handling and
 * grouping characters with a separator. The methods share no state and each works only on its
 * arguments. The e-mail, Chinese-text, currency and duplicate-word methods are instance methods,
 * so they need an object.
 */
package com.calmebex.market.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringFormatUtils {

    /** 中画线范围文字 */
    public static void strikeThroughRange(TextView txt, CharSequence str, int startIndex, int stopIndex) {
        SpannableString spanStr = new SpannableString(str);
        // startIndex is inclusive and stopIndex exclusive; setSpan throws when they fall outside
        // str or stopIndex is below startIndex, and with SPAN_EXCLUSIVE_EXCLUSIVE text inserted
        // later at either edge is not struck.
        spanStr.setSpan(new StrikethroughSpan(), startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt.setText(spanStr);
    }

    /** 中画线文字 */
    public static void strikeThroughView(TextView txt, CharSequence str) {
        SpannableString spanStr = new SpannableString(str);
        spanStr.setSpan(new StrikethroughSpan(), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt.setText(spanStr);
    }

    /** 中画线文字 */
    public static String strikeThroughText(CharSequence str) {
        SpannableString spanStr = new SpannableString(str);
        spanStr.setSpan(new StrikethroughSpan(), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanStr.toString();
    }

    /**
     * 简洁地Url
     *
     * @param url
     * @return
     */
    public static String simplifyUrl(String url) {
        if (url != null) {
            url = url.replaceAll("http://(.)*?/", ""); // 去除http://
            // Continuing the example, "b?x=1" becomes "b+x+1"; runs of '+' are then collapsed to
            // one.
            url = url.replaceAll("[.:/,%?&=]", "+"); // 去除特殊字符
            url = url.replaceAll("[+]+", "+"); // 去除多余的+号
            return url;
        } else {
            return null;
        }
    }

    /**
     * 判断是否是合法的电子邮件地址.
     *
     * @return true表示合法.
     */
    public boolean isEmail(String email) {
        // Null, empty and strings longer than 256 characters are rejected before the pattern runs.
        boolean b = false;
        // 先移开为空的情况
        if (email != null && 1 <= email.length() && email.length() <= 256) {
            // 邮件地址必须是 XXX@XXX的格式
            String expr = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
            Pattern pattern = Pattern.compile(expr);
            Matcher matcher = pattern.matcher(email);
            b = matcher.matches();
        }
        return b;
    }

    /**
     * 检查是否只包含汉字.
     *
     * @return true表示是.
     */
    public boolean isChineseOnly(String str) {

        // Every character must lie between U+0391 and U+FFE5, a range that also holds Greek
        // letters and full-width forms, so both "中文" and "ＡＢ" pass; an empty str fails the +
        // quantifier and a null one throws from matcher().
        String expr = "[\u0391-\uFFE5]+$";
        Pattern pattern = Pattern.compile(expr);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * 转换为人民币书写格式的字符串形式.
     *
     * @param amount 阿拉伯数字
     * @return 汉字形式的字符串表示
     */
    public String toChineseCurrency(String amount) {
        double money = 0;
        try {
            // A null or unparsable amount returns null, since the NullPointerException from trim()
            // is caught too.
            money = Double.parseDouble(amount.trim());
        } catch (Exception e) {
            return null;
        }
        // bits name the places inside a four-digit group, bigBits the groups above the first, and
        // nums the digits 0 to 9 by index.
        char[] bits = {'拾', '佰', '仟'};
        char[] bigBits = {'万', '亿'};
        char[] nums = {'零', '壹', '贰', '叁', '肆', '伍', '陆', '柒', '捌', '玖'};
        // The amount is scaled to cents and rounded, e.g. "12.5" gives 1250, which splits into
        // "12" and "50".
        String integer = String.valueOf(Math.round(money * 100));
        // An amount under one yuan rounds to at most one digit, e.g. 0.05 gives "5", padded to
        // "05" so the integer part is empty and the cents are "05".
        while (integer.length() < 2)
            integer = "0" + integer;
        String integerStr = integer.substring(0, integer.length() - 2);
        String cent = integer.substring(integer.length() - 2);
        String cent_chin = "";
        // A whole amount ends in 整 instead of jiao and fen.
        if (cent.equals("00")) {
            cent_chin = "整";
        } else {
            char j = cent.charAt(0);
            // Subtracting 48, the code of '0', turns a digit character into its index in nums, so
            // cents "05" give 零角伍分.
            int i = ((int) j) - 48;
            char k = cent.charAt(1);
            int l = ((int) k) - 48;
            cent_chin = nums[i] + "角" + nums[l] + "分";
        }
        char[] fig = integerStr.toCharArray();
        int zeroCount = 0; // 连续零的个数
        // ltr holds a pending 零 that is written only before a later non-zero digit, so a run of
        // zeros gives one 零 and trailing zeros give none.
        char ltr = '0';
        String chin = "";
        // For 10005 the leading 1 writes 壹万, the three zeros hold one pending 零, and 5 writes it
        // before 伍, giving 壹万零伍.
        for (int i = 0; i < fig.length; i++) {
            // digit is the position within a four-digit group (1 to 3 select 拾, 佰, 仟); bigBit is
            // the group index (1 is 万, 2 is 亿).
            int digit = ((fig.length - i - 1) % 4);
            int bigBit = ((fig.length - i - 1) / 4);
            if (fig[i] != '0') {
                zeroCount = 0;
                if (ltr != '0') {
                    chin = chin + ltr;
                    ltr = '0';
                }
                chin = chin + nums[fig[i] - 48];
                if (digit > 0)
                    chin = chin + bits[digit - 1];
                if (digit == 0 && bigBit > 0) {
                    chin = chin + bigBits[bigBit - 1];
                }
            } else {
                zeroCount++;
                // A zero ending a group still writes 万 or 亿 unless the whole group was zero; in
                // 100000000 the four zeros after 壹亿 reach zeroCount 4, so no 万 follows. Resetting
                // ltr drops a 零 pending from the same group, so 1001000 gives 壹佰万壹仟, not 壹佰万零壹仟.
                if (digit == 0 && bigBit > 0 && zeroCount < 4) {
                    chin = chin + bigBits[bigBit - 1];
                    ltr = '0';
                } else if (ltr == '0') {
                    ltr = nums[0];
                }
            }
        }
        // An amount below one yuan has no integer part, so it gets no 圆.
        if (chin.length() > 0)
            chin += '圆';

        chin += cent_chin;
        return chin;
    }

    /**
     * 删除字符串中的重复单词.
     *
     * @param originWords 原来的字符串
     * @return 删除重复单词后的字符串
     */
    public String removeDuplicateWords(String originWords) {
        // Keeps first occurrences in order. Splitting on single spaces makes an empty word from a
        // double space, and a non-empty result ends with a space.
        Set<String> mLinkedSet = new LinkedHashSet<String>();// set集合特点：不允许重复
        String[] words = originWords.split(" ");// 用空格分开
        StringBuffer sBuffer = new StringBuffer();// StringBuffer最终拼接的字符串
        for (int i = 0; i < words.length; i++) {
            if (!mLinkedSet.contains(words[i])) {// set里面有的单词不保留
                mLinkedSet.add(words[i]);
                sBuffer.append(words[i] + " ");// 将不重复的单词拼接起来
            }
        }
        return sBuffer.toString();
    }

    public static boolean isPhoneNumber(String str) {
        boolean b = false;
        try {
            // Requires exactly 11 digits starting with 1. A null str throws inside the try and
            // returns false.
            String expr = "^1[\\d]{10}$";
            Pattern pattern = Pattern.compile(expr);
            Matcher matcher = pattern.matcher(str);
            b = matcher.matches();
        } catch (RuntimeException e) {
            return b;
        }
        return b;
    }

    /**
     * @param input 全角字符
     * @return 半角字符串
     */
    public static String toHalfWidth(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Maps the full-width space to ' ' and U+FF01 to U+FF5E down by 65248 to ASCII, e.g.
            // 'Ａ' (U+FF21) becomes 'A'.
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);

            }
        }
        return new String(c);
    }

    /**
     * 检查字符串是否为空字符串.
     *
     * @return 字符串是空字符串或null,返回true.
     */
    public static boolean isEmpty(String str) {
        return (str == null || "".equals(str));
    }

    public static String nullToEmpty(String str) {
        return (str == null ? "" : str);
    }

    public static boolean isZeroAmount(String amount) {
        // null counts as zero; only these exact spellings do, not "0.000" or " 0".
        return amount == null || amount.equals("0.00") || amount.equals("0.0") || amount.equals("0");
    }

    public static String identity(String str) {
        return str;
    }

    /**
     * length must be positive. A separator follows every length characters, and only strings
     * longer than length are split, e.g. ("12345678", 4, " ") gives "1234 5678". A null value
     * returns "".
     */
    public static String insertSeparatorEvery(String value, int length, String separator) {
        StringBuffer sb = null;
        if (value == null) {
            value = "";
        } else {
            sb = new StringBuffer();
            int val_len = value.length();
            if (val_len > length) {
                for (int i = 0; i < value.length(); i++) {
                    sb.append(value.charAt(i));
                    if ((i + 1) % length == 0) {
                        sb.append(separator);
                    }
                }
                // trim() strips only whitespace, so a " " separator after the last full group is
                // dropped, but ("12345678", 4, "-") gives "1234-5678-"; spaces at the edges of
                // value go too.
                return sb.toString().trim();
            }

        }
        return value;
    }
}
