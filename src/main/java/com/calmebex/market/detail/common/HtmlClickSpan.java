/*
 * Each span keeps the URL and listener it was built with; both fields are final and never change.
 */
package com.calmebex.market.detail.common;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** A link inside an HTML text: a tap hands its URL to the listener. */
public class HtmlClickSpan extends ClickableSpan {

    public interface OnUrlClickListener {
        void onUrlClick(View view, String url);
    }

    private final String url;
    private final OnUrlClickListener listener;

    public HtmlClickSpan(String url, OnUrlClickListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // A null listener makes a tap do nothing instead of throwing.
        if (listener != null) {
            listener.onUrlClick(widget, url);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the link colour and an underline; switching the underline off afterwards
        // keeps the colour but drops the line.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
