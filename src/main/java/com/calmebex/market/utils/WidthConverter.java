/*
 * Converts between printable ASCII characters and their full-width forms by shifting each one by a
 * fixed offset. The space is handled separately, because its full-width form lies outside that
 * block. Characters outside the mapped ranges are copied unchanged, and null input is returned as
 * null.
 */
package com.calmebex.market.utils;

public class WidthConverter {
    // 半角字符的Unicode取值从 '!' 到 '~' 之间,而全角字符的Unicode取值从 '！' 到 '～' 之间
    static final char ASCII_START = 0x21;
    static final char ASCII_END = 0x7E;
    static final char FULL_WIDTH_START = 0xFF01;
    static final char FULL_WIDTH_END = 0xFF5E;
    /**
     * 0xFF01 - 0x21 = 0xFEE0; for example, 'A' (0x41) maps to 0xFF21, the full-width A.
     */
    static final int WIDTH_OFFSET = FULL_WIDTH_START - ASCII_START;
    /**
     * The ideographic space, which the two methods map to and from the ASCII space.
     */
    static final char FULL_WIDTH_SPACE = 0x3000;
    static final char SPACE = 0x20;

    /**
     * 半角字符转换为全角字符
     * 半角空格为32,全角空格为 12288
     * 其他半角字符(字母以及符号)为33-126, 对应全角字符为65281-65374
     * 则半角跟全角之间的差值为 65281-33 = 65248
     * 即全角 =  半角+65248(except 空格)
     */
    public static String toFullWidth(String input) {
        if (input != null) {
            StringBuilder sb = new StringBuilder(input.length());
            char[] chArray = input.toCharArray();
            for (int i = 0; i < chArray.length; i++) {
                // The space is checked first because 0x20 lies just below ASCII_START, so the
                // range test would copy it unchanged.
                if (chArray[i] == SPACE) {
                    sb.append(FULL_WIDTH_SPACE);
                } else if (chArray[i] >= ASCII_START && chArray[i] <= ASCII_END) {
                    sb.append((char) (chArray[i] + WIDTH_OFFSET));
                } else {
                    sb.append(chArray[i]);
                }
            }
            return sb.toString();
        }
        return input;
    }

    /**
     * 将全角字符转换成半角字符
     */
    public static String toHalfWidth(String input) {
        if (input != null) {
            StringBuilder sb = new StringBuilder(input.length());
            char[] c = input.toCharArray();
            for (int i = 0; i < input.length(); i++) {
                // The full-width range maps back exactly onto 0x21 to 0x7E, so toHalfWidth
                // reverses toFullWidth for these characters.
                if (c[i] >= FULL_WIDTH_START && c[i] <= FULL_WIDTH_END) {
                    // The converted value is written into the char array, which toCharArray made
                    // as a copy, so the input string itself stays unchanged.
                    c[i] = (char) (c[i] - WIDTH_OFFSET);
                    sb.append(c[i]);
                } else if (c[i] == FULL_WIDTH_SPACE) {
                    sb.append((char) 32);
                } else {
                    sb.append(c[i]);
                }
            }
            return sb.toString();
        }
        return input;
    }
}
