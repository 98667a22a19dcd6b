package com.calmebex.market.detail.common;

public class HtmlClickSpan {
}
