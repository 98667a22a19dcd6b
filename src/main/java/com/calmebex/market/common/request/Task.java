/*
 * Single-method contract for a unit of work started through execute.
 */
package com.calmebex.market.common.request;

public interface Task {
    void execute();
}
