package com.torsano.lib.core;

/**
 * The request engine (BaseRequest and its subclasses) under the name request objects return it.
 */
public interface RequestEngine extends ExRequest {
}
