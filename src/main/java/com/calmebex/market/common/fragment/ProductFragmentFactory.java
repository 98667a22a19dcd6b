/*
 * Each call builds a new CategoryFragment with its own argument Bundle; create is the same as
 * createWithCategory with an empty categoryId.
 */
package com.calmebex.market.common.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.calmebex.market.common.category.CategoryFragment;

/**
 * The goods-by-category tab of the main screens: the category fragment, with the fast-delivery
 * flag and the category to open in its arguments ("isFast", "categoryId").
 */
public final class ProductFragmentFactory {

    /**
     * Private so that the class is only used through its static methods.
     */
    private ProductFragmentFactory() {
    }

    public static Fragment create(boolean isFast) {
        return createWithCategory(isFast, "");
    }

    public static Fragment createWithCategory(boolean isFast, String categoryId) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putBoolean("isFast", isFast);
        // categoryId is stored as given, null included.
        args.putString("categoryId", categoryId);
        fragment.setArguments(args);
        return fragment;
    }
}
