package com.calmebex.market.utils;

import com.facebook.common.internal.Supplier;

/**
 * Returns the same instance, given at construction, on every get().
 */
final class ConstantSupplier implements Supplier<com.facebook.imagepipeline.b.ad> {
    final com.facebook.imagepipeline.b.ad value;

    ConstantSupplier(com.facebook.imagepipeline.b.ad value) {
        this.value = value;
    }

    @Override
    public com.facebook.imagepipeline.b.ad get() {
        return this.value;
    }
}
