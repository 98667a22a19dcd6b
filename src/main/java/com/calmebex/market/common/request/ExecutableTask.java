/*
 * Marker interface that adds nothing to Task's execute method.
 */
package com.calmebex.market.common.request;

public interface ExecutableTask extends Task {

}
