/*
 * A factory hook that builds a SpecAdapter for a given Context on demand.
 */
package com.calmebex.market.shopcart.callback;

import android.content.Context;

import com.calmebex.market.shopcart.adapter.SpecAdapter;

public interface AdapterProvider {
	SpecAdapter createAdapter(Context context);
}
