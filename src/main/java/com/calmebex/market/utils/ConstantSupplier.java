/*
 * Returns the same MemoryCacheParams object on every get call, so a fixed memory cache
 * configuration can be passed where the image pipeline expects a Supplier.
 */
package com.calmebex.market.utils;

import com.facebook.common.internal.Supplier;

final class ConstantSupplier implements Supplier<com.facebook.imagepipeline.cache.MemoryCacheParams> {
    final com.facebook.imagepipeline.cache.MemoryCacheParams value;

    ConstantSupplier(com.facebook.imagepipeline.cache.MemoryCacheParams value) {
        this.value = value;
    }

    @Override
    public com.facebook.imagepipeline.cache.MemoryCacheParams get() {
        return this.value;
    }
}
