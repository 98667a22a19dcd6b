/*
 * Html.ImageGetter that treats each img src as a decimal drawable resource id, in the form
 * setHtmlDesc writes it, and loads that drawable through the owning adapter's context.
 */
package com.calmebex.market.shopcart.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

class HtmlImageGetter implements Html.ImageGetter {
    final ChooseItemAdapter owner;

    HtmlImageGetter(ChooseItemAdapter owner) {
        this.owner = owner;
    }

    @Override
    public Drawable getDrawable(String s) {
        // A src that is not an integer throws NumberFormatException.
        int id = Integer.parseInt(s);
        Drawable drawable = owner.context.getResources().getDrawable(id);
        // Bounds at intrinsic size are required; a drawable with empty bounds would draw nothing
        // in the text.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
