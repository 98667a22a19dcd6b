/*
 * Offers a single operation for stopping pending work; the implementations define what the
 * returned flag means.
 */
package com.wellavia.async.future;

/**
 * A pending request that can be cancelled.
 */
public interface CancellableFuture {

    boolean cancel();
}
