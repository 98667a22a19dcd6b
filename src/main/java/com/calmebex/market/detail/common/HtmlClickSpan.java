package com.calmebex.market.detail.common;

public class HtmlClickSpan {
    public HtmlClickSpan(String p0, UrlClickListener p1) {
    }

}
