/*
 * Implements AdapterProvider by returning a new SpecAdapter for the given context on each call.
 */
package com.calmebex.market.shopcart.adapter;

import android.content.Context;

import com.calmebex.market.shopcart.callback.AdapterProvider;

public class SpecAdapterFactory implements AdapterProvider {

    @Override
    public SpecAdapter createAdapter(Context ctx) {
        return new SpecAdapter(ctx);
    }

}
