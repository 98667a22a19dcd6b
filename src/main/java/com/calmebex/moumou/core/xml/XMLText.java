/*
 * Holds raw text and escapes it only when it is serialized.
 */
package com.calmebex.moumou.core.xml;

/**
 * A text child; toXML escapes it.
 */
public class XMLText implements XMLElement {
    private String text;

    public XMLText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * Replaces the five XML special characters with entities, and null yields an empty string; for
     * example Tom's <b> becomes Tom&apos;s &lt;b&gt;.
     */
    public static String escape(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                // Each character is handled once, so escaping "&lt;" gives "&amp;lt;"; escaping
                // text twice double-escapes it.
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public CharSequence toXML() {
        return escape(text);
    }
}
